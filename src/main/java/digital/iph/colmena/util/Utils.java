/*
 * Static helpers that format and pad millisecond timestamps, build timestamped media file paths
 * under external storage, and pull the extension and query parameters out of URLs. The helpers are
 * independent of each other; getOutputMediaFile alone calls another, using createDirectory for its
 * Images or Videos subfolder.
 */
package digital.iph.colmena.util;

import android.net.Uri;
import android.os.Environment;
import android.text.format.DateUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Utils {

    public static HashMap<String, Integer> msgtoTickList = new HashMap<String, Integer>();

    /**
     * Formats with an es_ES locale on a 12-hour clock with an am/pm marker. A timestamp that falls
     * today shows only the time; any other day also shows the day and the short month name.
     */
    public static String convertTimestampToDate(long timestamp1) {
        SimpleDateFormat sdf;
        Timestamp mTimestamp = new Timestamp(timestamp1);
        if (DateUtils.isToday(timestamp1)) {
            sdf = new SimpleDateFormat("hh:mm a", new Locale("es", "ES"));
            return sdf.format(mTimestamp);
        } else {
            sdf = new SimpleDateFormat("dd MMM hh:mm a", new Locale("es", "ES"));
            return sdf.format(mTimestamp);
        }
    }

    //Corrección de timestamp de entrada
    public static long correctTimestamp(long timestamp){
        // Pads a timestamp shorter than 13 digits to millisecond length. For example, 1600000000
        // has 10 digits, so the factor becomes 1000 and the result is 1600000000000 plus the
        // current millis modulo 1000. A timestamp of 13 or more digits is returned unchanged.
        int digitosDif =  13 - String.valueOf(timestamp).length();
        String facCorrection = "1";

        if (digitosDif > 0){
            //Corregimos si el nro tiene menos de 13 digitos
            for(int i = 0; i < digitosDif ;i++){
                facCorrection += "0";
            }
            //Obtenemos: timestamp nuevo + esos digitos (q tenemos del System.currentTimeMillis)
            timestamp = (timestamp*Long.parseLong(facCorrection))+(System.currentTimeMillis() % Long.parseLong(facCorrection));
        }
        return timestamp;
    }

    /**
     * Returns null when the COLMENA root cannot be created or when type is neither 1 (jpg in
     * Images) nor 2 (mp4 in Videos). Names have one-second resolution, so two calls within the
     * same second produce the same path.
     */
    public static Uri getOutputMediaFile(int type, boolean videoAvatar) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "COLMENA");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File mediaFile;
        String mImageName;
        String mDir;
        if (type == 1) {
            mDir = mediaStorageDir + "/Images/";
            mImageName = "IMG_" + timeStamp + ".jpg";
            createDirectory(mDir);
            mediaFile = new File(mDir + mImageName);
        } else if (type == 2) {
            mDir =  mediaStorageDir + "/Videos/";
            mImageName = "VID_"+ timeStamp + ".mp4";
            createDirectory(mDir);
            mediaFile = new File(mDir + mImageName);
        } else {
            return null;
        }
        return Uri.fromFile(mediaFile);
    }

    public static String getPath(Uri uri,boolean imagen) {
        return "";
    }

    public static void createDirectory(String mdir) {
        File dirs = new File(mdir);
        if (!dirs.exists()) {
            dirs = new File(mdir);
            dirs.mkdirs();
        }
    }

    /**
     * Drops the query, keeps the text after the last dot, cuts it at any '%' or '/', and
     * lower-cases it. For example, "a/photo.JPG%20x?s=1" gives "jpg". Returns null when no dot
     * remains.
     */
    public static String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

    /**
     * Groups parameters by key in first-seen order and appends each value, so "a=1&a=2&b" gives
     * a=[1,2], b=[null]. A pair with no '=' or a leading '=' becomes an undecoded key with a null
     * value, and "c=" also stores null. The URL must have a query, because getQuery returns null
     * otherwise.
     */
    public static Map<String, List<String>> splitQuery(URL url) {
        try {
            final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
            final String[] pairs = url.getQuery().split("&");
            for (String pair : pairs) {
                final int idx = pair.indexOf("=");
                final String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
                if (!query_pairs.containsKey(key)) {
                    query_pairs.put(key, new LinkedList<String>());
                }
                final String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
                query_pairs.get(key).add(value);
            }
            return query_pairs;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
