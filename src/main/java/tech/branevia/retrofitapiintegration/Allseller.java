/*
 * Holds one seller record whose six values are set once in the constructor and never changed,
 * since there are no setters; the meal-specific row classes extend it only to pass those six
 * values up, so code that reads rows works the same for every meal type.
 */
package tech.branevia.retrofitapiintegration;

/**
 * One seller row from the server: id, title, short description, rating, price and image URL.
 */
public class Allseller {
    private int id;
    private String title;
    private String shortdesc;
    private double rating;
    private double price;
    private String image;

    public Allseller(int id, String title, String shortdesc, double rating, double price, String image) {
        this.id = id;
        this.title = title;
        this.shortdesc = shortdesc;
        this.rating = rating;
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

    public double getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
