/*
 * Holds one seller listing. The constructor sets the hotel name, description, rating and image
 * URL, all as strings, and the getters return them unchanged.
 */
package tech.branevia.retrofitapiintegration;

public class SellerClass {
    private String hotel_name;
    private String hotel_desc;
    private String rating;
    private String imageUrl;

    public SellerClass(String hotel_name, String hotel_desc, String rating, String imageUrl) {
        this.hotel_name = hotel_name;
        this.hotel_desc = hotel_desc;
        this.rating = rating;
        this.imageUrl = imageUrl;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getHotel_desc() {
        return hotel_desc;
    }

    public String getRating() {
        return rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
