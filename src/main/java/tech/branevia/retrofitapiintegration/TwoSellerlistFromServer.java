/*
 * Seller row for the two-meal list that adds nothing to Allseller and forwards all six values to
 * it.
 */
package tech.branevia.retrofitapiintegration;

/**
 * A seller row of the two-meal list.
 */
public class TwoSellerlistFromServer extends Allseller {

    public TwoSellerlistFromServer(int id, String title, String shortdesc, double rating, double price, String image) {
        super(id, title, shortdesc, rating, price, image);
    }
}
