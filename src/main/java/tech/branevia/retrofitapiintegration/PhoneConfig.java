/*
 * Holds the request parameter keys and the two endpoint addresses used for phone registration and
 * OTP confirmation.
 */
package tech.branevia.retrofitapiintegration;

public class PhoneConfig {

    public static final String TAG_RESPONSE="ErrorMessage";
    public static final String KEY_USERNAME="username";
    public static final String KEY_PASSWORD="password";
    public static final String KEY_NAME="name";
    public static final String KEY_PHONE="phone";
    public static final String KEY_OTP="otp";

    public static final String KEY_DVCE_ID="device_id";
    /**
     * Both addresses use plain HTTP on the same host and path.
     */
    public static final String REGISTER_URL = "http://backend.example/api/buyer_register.php";
    public static final String CONFIRM_URL = "http://backend.example/api/buyer_otp.php";
}
