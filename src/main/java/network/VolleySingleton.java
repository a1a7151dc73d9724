package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley queue, made once per process. When the system property "backend" is
 * set (e.g. http://127.0.0.1:8123), the scheme and host of every https://<name>.example/ URL are
 * replaced by it and the path is kept.
 */
public final class VolleySingleton extends RequestQueue {
    private static VolleySingleton instance;

    private VolleySingleton(Context context) {
        super(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(VolleySingleton::rewriteUrl)));
    }

    public static synchronized VolleySingleton getInstance(Context ctx) {
        if (instance == null) {
            instance = new VolleySingleton(ctx.getApplicationContext());
            instance.start();
        }
        return instance;
    }

    public static RequestQueue getRequestQueue(Context ctx) {
        return getInstance(ctx);
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return add(request);
    }

    public static String rewriteUrl(String url) {
        String backend = System.getProperty("backend");
        if (backend == null || backend.isEmpty()) return url;
        return url.replaceFirst("^https://[A-Za-z0-9.-]+\\.example/", backend.replaceAll("/+$", "") + "/");
    }
}
