/*
 * Lunch seller row that adds nothing to Allseller and forwards all six constructor values to it
 * unchanged.
 */
package tech.branevia.retrofitapiintegration;

/**
 * A lunch seller row.
 */
public class LunchOneSellers extends Allseller {

    public LunchOneSellers(int id, String title, String shortdesc, double rating, double price, String image) {
        super(id, title, shortdesc, rating, price, image);
    }
}
