// Stand-in for the FancyToast library (com.shashank.sony.fancytoastlib), which no registry serves
// here: makeText returns a plain Toast with the message.
package com.shashank.sony.fancytoastlib;

import android.content.Context;
import android.widget.Toast;

public class FancyToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    public static Toast makeText(Context context, CharSequence message, int duration, int type,
                                 boolean androidIcon) {
        return Toast.makeText(context, message, duration);
    }
}
