/*
 * Immutable pair of a numeric id and a locality name, exposed only through two getters.
 */
package tech.branevia.retrofitapiintegration;

public class Locality {
    private int id;
    private String city_locality;

    public Locality(int id, String city_locality) {
        this.id = id;
        this.city_locality = city_locality;
    }

    public int getId() {
        return id;
    }

    public String getCity_locality() {
        return city_locality;
    }
}
