/*
 * Describes the content provider layout for stored places: the authority, the base URI and one
 * table whose entries live under the places path.
 */
package tech.branevia.retrofitapiintegration;

import android.net.Uri;
import android.provider.BaseColumns;

class PlaceContract {
    public static final String AUTHORITY = "tech.branevia.retrofitapiintegration";
    public static final Uri BASE_CONTENT_URI= Uri.parse("content://"+AUTHORITY);
    public static final String PATH_PLACES="places";

    public static final class PlaceEntry implements BaseColumns{
        public static final Uri CONTENT_URI=BASE_CONTENT_URI.buildUpon().appendPath(PATH_PLACES).build();

        public static final String TABLE_NAME="places";
        public static final String COLUMN_PLACE_ID="placeID";
    }
}
