// Stand-in for the network channel utilities of Aliyun mobile push (anet.channel), which no
// registry serves: the application context the push SDK keeps, set when the app registers with
// PushServiceFactory's push service (null before that).
package anet.channel.util;

import android.content.Context;

public class Utils {

    public static Context context;
}
