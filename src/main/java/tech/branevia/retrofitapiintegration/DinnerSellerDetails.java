/*
 * Dinner seller row that adds nothing to Allseller and forwards all six constructor values to it
 * unchanged.
 */
package tech.branevia.retrofitapiintegration;

/**
 * A dinner seller row.
 */
public class DinnerSellerDetails extends Allseller {

    public DinnerSellerDetails(int id, String title, String shortdesc, double rating, double price, String image) {
        super(id, title, shortdesc, rating, price, image);
    }
}
