/*
 * Holds the request keys and the two endpoint addresses for the social-login phone and OTP flow,
 * with extra keys for the social id and the image.
 */
package tech.branevia.retrofitapiintegration;

public class Phoneconfig_sociallogin {

    /**
     * Same value as PhoneConfig.TAG_RESPONSE, kept as a separate constant.
     */
    public static final String TAG_RESPONSE="ErrorMessage";
    public static final String KY_USERNAME="username";
    public static final String KY_NAME="name";
    public static final String KY_PHONE="phone";
    public static final String KY_OTP="otp";
    public static final String KY_DVID="device_id";
    public static final String KY_SOCIAL_ID="social_id";
    public static final String KY_IMG="img";
    public static final String RGSTR_URL = "http://backend.example/api/social_otp.php";
    public static final String CNFRM_URL = "http://backend.example/api/confirm_social_otp.php";

}
