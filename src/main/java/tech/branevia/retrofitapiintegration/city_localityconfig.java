/*
 * Holds, as shared constants, the server addresses for locality and city lookups and the JSON key
 * names for reading their replies.
 */
package tech.branevia.retrofitapiintegration;

public class city_localityconfig {

    public static final String LOCALITY_URL ="http://preview.example/app/api/seller_locality.php";


    public static final String DATA_URL = "http://preview.example/app/api/seller_city_location.php";

    // Server jsonarray tag
    public static final String  JSON_ARRAY = "result";

    // Server city tag for json
    public static final String TAG_CITY = "city";


}
