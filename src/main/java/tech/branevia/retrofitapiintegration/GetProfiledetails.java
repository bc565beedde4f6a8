/*
 * Holds one user profile: an id plus name, email, mobile and image strings, all fixed by the
 * constructor and exposed through getters with no setters.
 */
package tech.branevia.retrofitapiintegration;

class GetProfiledetails {
    private int id;
    private String username, useremail, usermobile, userimage;

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public GetProfiledetails(int id, String username, String useremail, String usermobile, String userimage) {
        this.id = id;
        this.username = username;
        this.useremail = useremail;
        this.usermobile = usermobile;
        this.userimage = userimage;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public String getUserimage() {
        return userimage;
    }
}
