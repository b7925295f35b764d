/*
 * Holds process-wide static values, including the caller name, number and picture that
 * AndroidCallActivity reads in onCreate.
 */
package elrirex.santavideocall;

import android.graphics.Bitmap;

public class Androtech {

    public static String name = "Aliza",
            number = "+91 90xxxxxx05",
            app_name = "Fake Video Call",
            GSM_link ="http://service.example/service/storeGCM/app",
            app_link = "https://play.google.com/store/apps/details?id=elrirex.santavideocall&hl=en",
            acc_link = "https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en",
            privacy_link = "http://privacy.example/";

    /**
     * Not read by any code in this document.
     */
    public static int appID = 523;

    /**
     * The call screen shows this bitmap as the caller's picture, so it should be assigned before
     * that screen opens.
     */
    public static Bitmap userPic;
}
