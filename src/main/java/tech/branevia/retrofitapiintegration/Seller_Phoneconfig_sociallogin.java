/*
 * Holds fixed strings only: request field names prefixed with s, two seller OTP endpoint addresses
 * and the response key "ErrorMessage"; the class is package-private.
 */
package tech.branevia.retrofitapiintegration;

//Registration SERVER URL and KEY_NAMES
 class Seller_Phoneconfig_sociallogin {
     public static final String SLLRKY_NAME = "sname";
     public static final String SLLRKY_SOCIAL_ID = "ssocial_id";
     public static final String SLLRKY_USERNAME = "susername";
     public static final String SLLRKY_PHONE = "sphone";
     public static final String SLLRKY_OTP = "sotp";
     public static final String SLLRRGSTR_URL = "http://server.example/app/api/seller_social_otp.php";
    public static final String SLLRCNFRM_URL = "http://server.example/app/api/seller_confirm_otp.php";
    public static final String TAG_RESPONSE = "ErrorMessage";

}
