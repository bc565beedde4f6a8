/*
 * Breakfast seller row with no fields of its own that forwards all six values to Allseller;
 * Breakfast builds one for each JSON object it parses.
 */
package tech.branevia.retrofitapiintegration;

/**
 * A breakfast seller row.
 */
public class Brkfast_Sellers_details extends Allseller {

    public Brkfast_Sellers_details(int id, String title, String shortdesc, double rating, double price, String image) {
        super(id, title, shortdesc, rating, price, image);
    }
}
