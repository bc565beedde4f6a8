/*
 * Constants for the seller sign-up and OTP flows: the two endpoint URLs, the form keys for phone,
 * password, OTP, user name and name, and the reply field that holds an error message.
 */
package tech.branevia.retrofitapiintegration;

class SellerPhoneConfig {
    public static final String SELLERREGISTER_URL="http://backend.example/api/seller_register.php";
    public static final String SELLERCONFIRM_URL = "http://backend.example/api/seller_otp.php";
    public static final String KEY_SPHONE="sllrphone";
    public static final String KEY_SPASSWORD="sllrpassword";
    public static final String KEY_SOTP="sllrotp";
    public static final String KEY_SUSERNAME="sllrusername";
    public static final String KEY_SNAME="sllrname";
    public static final String TAG_RESPONSE="ErrorMessage";

}
