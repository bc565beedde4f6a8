package tech.branevia.retrofitapiintegration;

/**
 * One in-house package row: fimg is the food type image, tenure the package length.
 */
public class Inhouse_packages_list {
    private int id;
    private String title;
    private String shortdesc;
    private double rating;
    private String fimg;
    private String tenure;
    private double price;
    private String image;

    public Inhouse_packages_list(int id, String title, String shortdesc, double rating, String fimg,
                                 String tenure, double price, String image) {
        this.id = id;
        this.title = title;
        this.shortdesc = shortdesc;
        this.rating = rating;
        this.fimg = fimg;
        this.tenure = tenure;
        this.price = price;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public double getRating() {
        return rating;
    }

    public String getFtypimage() {
        return fimg;
    }

    public String getTenure() {
        return tenure;
    }

    public double getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
