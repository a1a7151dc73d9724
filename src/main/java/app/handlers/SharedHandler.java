package app.handlers;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.mikepenz.materialize.view.ScrimInsetsFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;

public final class SharedHandler
        implements o0.m_2, p0.o_2, y2.a_2, i2.s_2, i2.a_2,
        c2.b_2, i2.e0_2, e3.b_2, m.y1_2, l0.b_2,
        l1.e_2, l2.l_2, c2.f_2, l.w_2 {

    public static volatile SharedHandler instance;
    public final int kind;
    public Object local;

    public SharedHandler(
            int c,
            Object value
    ) {
        kind = c;
        local = value;
    }

    public SharedHandler(
            Context ctx,
            int c
    ) {
        kind = c;
        switch (c) {
			case 13:
                local = new c3.k_2(ctx, 1);
                break;
            case 5:
                String folder = "picasso-cache";
                File f0 = new File(ctx.getApplicationContext().getCacheDir(), folder);
                if (!f0.exists()) {
                    f0.mkdirs();
                }

// cache size: 2% of the disk, kept between 5 MB and 50 MB
                long size = 5242880L;
                try {
                    StatFs fs = new StatFs(f0.getAbsolutePath());
                    size = fs.getBlockCountLong() * fs.getBlockSizeLong() / 50L;
                } catch (IllegalArgumentException e) {
                }
                long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);

                okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
                b.cache(new okhttp3.Cache(f0, maxSize));

                local = b.build();
                break;

            case 23:
                SharedPreferences preferences =
                        ctx.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                local = preferences;

                File backupFlag = new File(
                        ctx.getNoBackupFilesDir(),
                        "com.google.android.gms.appid-no-backup"
                );

                if (!backupFlag.exists()) {
                    try {
                        if (backupFlag.createNewFile()) {
                            boolean empty;
                            synchronized (this) {
                                empty = preferences.getAll().isEmpty();
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                clearPreferences();
                            }
                        }
                    } catch (IOException e) {
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                        }
                    }
                }
                break;

            default:
                local = network.VolleySingleton.getRequestQueue(ctx.getApplicationContext());
        }
    }

    public SharedHandler(
            int c
    ) {
        kind = c;
        switch (kind) {
            case 20:
                break;
            case 28:
                local = ByteBuffer.allocate(4);
                break;
            case 14:
                local = new okhttp3.ConnectionPool();
                break;
            case 16:
                local = new i2.b0_2(7);
                break;
            default:
                local = new ArrayDeque<>();
        }
    }

    public SharedHandler(
            EditText e
    ) {
        kind = 9;
        local = new androidx.emoji2.text.s_2(e);
    }

    public SharedHandler(
            Context ctx,
            Uri uri
    ) {
        kind = 25;
        local = ctx.getContentResolver()
                .acquireUnstableContentProviderClient(uri);
    }

    public static SharedHandler getInstance(
            Context ctx
    ) {
        if (instance == null) {
            synchronized (SharedHandler.class) {
                if (instance == null) {
                    instance = new SharedHandler(ctx, 0);
                }
            }
        }
        return instance;
    }

    public synchronized void clearPreferences() {
        ((SharedPreferences) local).edit().clear().commit();
    }

    @Override
    public Cursor a(
            Uri fontRequestUri,
            String[] projection,
            String[] args
    ) {
        ContentProviderClient client = (ContentProviderClient) local;
        if (client == null) {
            return null;
        }
        try {
            return client.query(
                    fontRequestUri,
                    projection,
                    "query = ?",
                    args,
                    null,
                    null
            );
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void b(
            l.l_2 root,
            boolean closedAll
    ) {
        if (root instanceof l.d0_2) {
            ((l.d0_2) root).F
                    .k()
                    .c(false);
        }
        l.w_2 cb =
                ((m.l_2) this.local).k;
        if (cb != null) {
            cb.b(root, closedAll);
        }
    }


    @Override
    public boolean c(
            View drawerView
    ) {
        DrawerLayout drawer = (DrawerLayout) local;
        if (drawer.isDrawerOpen(drawerView)
                && drawer.getDrawerLockMode(drawerView) != 2) {
            drawer.closeDrawer(drawerView, true);
            return true;
        }
        return false;
    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) local;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public void d(
            byte[] key,
            Object value,
            MessageDigest digest
    ) {
        Integer v = (Integer) value;
        if (v == null) {
            return;
        }
        digest.update(key);
        ByteBuffer b = (ByteBuffer) local;
        synchronized (b) {
            ((Buffer) b).position(0);
            digest.update(
                    b.putInt(v)
                            .array()
            );
        }
    }

    @Override
    public com.bumptech.glide.load.data.e_2 e(
            Uri model
    ) {
        return new com.bumptech.glide.load.data.a_2(
                (ContentResolver) local,
                model,
                1
        );
    }

    @Override
    public int f(
            byte[] buffer,
            int byteCount
    ) throws IOException {
        int total = 0, last = 0;
        InputStream in = (InputStream) local;
        while (total < byteCount) {
            last = in.read(
                    buffer,
                    total,
                    byteCount - total
            );
            if (last == -1) {
                break;
            }
            total += last;
        }
        if (total == 0 && last == -1) {
            throw new l2.k_2();
        }
        return total;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 j(
            AssetManager assetManager,
            String assetPath
    ) {
        return new com.bumptech.glide.load.data.k_2(assetManager, assetPath, 0);
    }

    @Override
    public int k() throws IOException {
        return (g() << 8) | g();
    }

    @Override
    public short g() throws IOException {
        int b = ((InputStream) local).read();
        if (b == -1) {
            throw new l2.k_2();
        }
        return (short) b;
    }

    @Override
    public Object get() {
        String packageName =
                ((Context) ((e7.a_2) local).get())
                        .getPackageName();
        if (packageName == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method"
            );
        }
        return packageName;
    }

    @Override
    public o0.i1_2 h(
            View view,
            o0.i1_2 insets
    ) {
        ScrimInsetsFrameLayout layout =
                (ScrimInsetsFrameLayout) local;

        if (layout.h == null) {
            layout.h = new Rect();
        }

        layout.h.set(
                insets.b(),
                insets.d(),
                insets.c(),
                insets.a()
        );

        layout.setWillNotDraw(layout.g == null);
        layout.postInvalidateOnAnimation();
        return insets.a.c();
    }

    @Override
    public void l(
            l.l_2 anchor,
            l.n_2 item
    ) {
        l.f_2 m =
                (l.f_2) local;

        m.m_3.removeCallbacksAndMessages(null);

        int idx = -1;
        for (int i = 0; i < m.o.size(); i++) {
            if (anchor == ((l.e_2) m.o.get(i)).b) {
                idx = i;
                break;
            }
        }

        if (idx == -1) return;

        l.e_2 toggleMenu = null;

        if (idx + 1 < m.o.size()) {
            toggleMenu = (l.e_2) m.o.get(idx + 1);
        }

        m.m_3.postAtTime(
                new l.d(
                        this,
                        toggleMenu,
                        item,
                        anchor
                ),
                anchor,
                SystemClock.uptimeMillis() + 200
        );
    }

    @Override
    public boolean m(
            l.l_2 subMenu
    ) {
        if (subMenu == ((m.l_2) this.local).i) {
            return false;
        }

        ((m.l_2) this.local)
                .E = ((l.d0_2) subMenu)
                .G
                .g;

        l.w_2 cb =
                ((m.l_2) this.local).k;

        if (cb != null) {
            return cb.m(subMenu);
        }
        return false;
    }

    @Override
    public Object i() {
        e2.l_2 bridge = (e2.l_2) this.local;
        return new e2.i_2(
                (c.a_2) bridge.c,
                (a3.c_2) bridge.d_2
        );
    }

    @Override
    public void o(
            l.l_2 menu,
            MenuItem item
    ) {
        ((l.f_2) this.local)
                .m_3
                .removeCallbacksAndMessages(menu);
    }


    @Override
    public void p() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void q(
            int code,
            Object cause
    ) {
        String TAG = "ProfileInstaller";
        String msg = "";
        switch (code) {
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        if (code == 6 || code == 7 || code == 8) {
            Log.e(TAG, msg, (Throwable) cause);
        } else {
            Log.d(TAG, msg);
        }

        ((ProfileInstallReceiver) this.local).setResultCode(code);
    }

    @Override
    public long skip(
            long byteCount
    ) throws IOException {
        InputStream in = (InputStream) local;
        if (byteCount < 0) return 0;

        long remaining = byteCount;

        while (remaining > 0) {
            long skipped = in.skip(remaining);
            if (skipped > 0) {
                remaining -= skipped;
                continue;
            }

            if (in.read() == -1) break;

            remaining--;
        }

        return byteCount - remaining;
    }

    @Override
    public boolean r(
            Object data,
            File file,
            c2.h_2 options
    ) {
        byte[] buffer = (byte[]) ((f2.f_2) local)
                .d(65536, byte[].class);
        boolean ok = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            int n;
            while ((n = ((InputStream) data).read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            output.close();
            ok = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            ((f2.f_2) local).h(buffer);
        }
        return ok;
    }

    public i5.d wrapWithDelay(
            i5.d delay
    ) {
        if (delay instanceof i5.j_2) {
            return delay;
        }
        return new i5.b_2(
                -((i5.i_2) local).j(),
                delay
        );
    }

    @Override
    public i2.r_2 s(
            i2.x_2 multiFactory
    ) {
        switch (this.kind) {
            case 16:
                return new i2.c_2(
                        1,
                        (i2.b0_2) local
                );
            case 15:
                break;
            default:
                return new i2.f0_2(this);
        }

        return new i2.b_2(
                (AssetManager) local,
                0,
                this
        );
    }

    public g2.b_2 obtainBuffer() {
        ArrayDeque<g2.b_2> pool = (ArrayDeque<g2.b_2>) this.local;

        synchronized (pool) {
            g2.b_2 buffer = pool.poll();
            if (buffer == null) {
                buffer = new g2.b_2();
            }
            return buffer;
        }
    }

    public void releaseBuffer(
            g2.b_2 buffer
    ) {
        ArrayDeque<g2.b_2> pool = (ArrayDeque<g2.b_2>) this.local;

        synchronized (pool) {
            if (pool.size() < 10) {
                pool.offer(buffer);
            }
        }
    }
}
