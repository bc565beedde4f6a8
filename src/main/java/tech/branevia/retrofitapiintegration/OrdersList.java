/*
 * Holds one order row as fixed values. The constructor sets every field, there are no setters, and
 * OrdersAdapter reads them through getters when binding a row. The amount and the delivery date
 * stay as strings, so the adapter shows them as-is and parses the date itself.
 */
package tech.branevia.retrofitapiintegration;

public class OrdersList {

    private int id;
    private String usrname;
    private String usradd;
    private String usrstreet;
    private String usrlndmrk;
    private String usrphone;
    private String seller_name;
    /**
     * Kept as text; the adapter displays it unchanged and forwards it as the payment amount.
     */
    private String prdct_amt;
    private String meal_typ;
    private String food_typ;
    /**
     * Must match the adapter's "dd-MMM-yyyy hh:mm:ss a" pattern. Otherwise the row's remaining
     * days cannot be computed.
     */
    private String del_time_date;
    private String package_time;


    public OrdersList(int id, String usrname, String usradd, String usrstreet, String usrlndmrk, String usrphone, String seller_name, String prdct_amt, String meal_typ, String food_typ, String del_time_date, String package_time) {
        this.id = id;
        this.usrname = usrname;
        this.usradd = usradd;
        this.usrstreet = usrstreet;
        this.usrlndmrk = usrlndmrk;
        this.usrphone = usrphone;
        this.seller_name = seller_name;
        this.prdct_amt = prdct_amt;
        this.meal_typ = meal_typ;
        this.food_typ = food_typ;
        this.del_time_date = del_time_date;
        this.package_time = package_time;
    }

    public int getId() {
        return id;
    }

    public String getUsrname() {
        return usrname;
    }

    public String getUsradd() {
        return usradd;
    }

    public String getUsrstreet() {
        return usrstreet;
    }

    public String getUsrlndmrk() {
        return usrlndmrk;
    }

    public String getUsrphone() {
        return usrphone;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getPrdct_amt() {
        return prdct_amt;
    }

    public String getMeal_typ() {
        return meal_typ;
    }

    public String getFood_typ() {
        return food_typ;
    }


    public String getDel_time_date() {
        return del_time_date;
    }

    public String getPackage_time() {
        return package_time;
    }

}
