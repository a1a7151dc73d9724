/*
 * One class stands in for many small library callbacks. kind selects how an instance behaves, and
 * local holds the one object that behaviour works on: a preferences store, an HTTP client, a
 * content provider client, a stream, a byte buffer or a pool. The constructors set kind and fill
 * local, and each interface method then casts local to the type it needs, so calling a method on
 * an instance built for another kind throws ClassCastException. The only shared state is
 * getInstance's lazily built, process-wide instance of kind 0, whose local is the app's request
 * queue.
 */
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

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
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

import javax.inject.Provider;

import internals.ActionMenuPresenter;
import internals.AssetFetcher;
import internals.CascadingMenuInfo;
import internals.CascadingMenuPopup;
import internals.ContentQueryWrapper;
import internals.DecodeJob;
import internals.DecodeJobFactory;
import internals.EndOfFileException;
import internals.ImageHeaderReader;
import internals.MaterialShapeDrawable;
import internals.Opener;
import internals.OpenerModelLoader;
import internals.SubMenuHoverTask;
import internals.UriFetcher;
import internals.WriteLock;

public final class SharedHandler
        implements OnApplyWindowInsetsListener, AccessibilityViewCommand, FactoryPools.Factory,
        ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, Encoder, UriLoader.LocalUriFetcherFactory,
        Provider, MenuItemHoverListener, ContentQueryWrapper, ProfileInstaller.DiagnosticsCallback,
        ImageHeaderReader, Option.CacheKeyUpdater, MenuPresenter.Callback {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully built instance.
     */
    public static volatile SharedHandler instance;
    public final int kind;
    /**
     * Not final because each constructor branch assigns it separately; kind 20 leaves it null.
     */
    public Object local;

    /**
     * Wraps an object that is already built; the caller must pick a kind whose methods expect that
     * object's type.
     */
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
                // Builds an HTTP client with a disk cache in a folder under the app's cache
                // directory, creating the folder on first use.
                String folder = "picasso-cache";
                File f0 = new File(ctx.getApplicationContext().getCacheDir(), folder);
                if (!f0.exists()) {
                    f0.mkdirs();
                }

// cache size: 2% of the disk, kept between 5 MB and 50 MB
                long size = 5242880L;
                // If StatFs rejects the path with IllegalArgumentException, the 5 MB starting
                // value stands.
                try {
                    StatFs fs = new StatFs(f0.getAbsolutePath());
                    // For example, 1,000,000 blocks of 4096 bytes give 81,920,000 bytes, which the
                    // clamp below lowers to 52,428,800.
                    size = fs.getBlockCountLong() * fs.getBlockSizeLong() / 50L;
                } catch (IllegalArgumentException e) {
                }
                // A 100 MB volume gives 2,097,152 bytes, which is raised to the 5,242,880 floor.
                long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);

                okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder();
                b.cache(new okhttp3.Cache(f0, maxSize));

                local = b.build();
                break;

            case 23:
                // The preferences are kept in local so that clearPreferences can wipe them.
                SharedPreferences preferences =
                        ctx.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                local = preferences;

                // The flag file lives in the no-backup directory, so after a restore it is missing
                // while the restored preferences are present; that combination triggers the wipe
                // below.
                File backupFlag = new File(
                        ctx.getNoBackupFilesDir(),
                        "com.google.android.gms.appid-no-backup"
                );

                if (!backupFlag.exists()) {
                    try {
                        // createNewFile returns false when the file already exists, so the check
                        // runs only when the file is first made.
                        if (backupFlag.createNewFile()) {
                            boolean empty;
                            // Locks on this, the same monitor the synchronized clearPreferences
                            // uses.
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
                // Every other kind, including 0 from getInstance, wraps the request queue obtained
                // with the application context.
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
                // Four bytes hold the one int that update writes into the digest.
                local = ByteBuffer.allocate(4);
                break;
            case 14:
                local = new okhttp3.ConnectionPool();
                break;
            case 16:
                local = new Opener(7);
                break;
            default:
                // Other kinds get an empty deque, which obtain and offer use as the WriteLock
                // pool.
                local = new ArrayDeque<>();
        }
    }

    public SharedHandler(
            EditText e
    ) {
        kind = 9;
        local = new EmojiEditTextHelper(e);
    }

    public SharedHandler(
            Context ctx,
            Uri uri
    ) {
        // This call returns null when no provider matches the uri, which is why query and close
        // both check for null.
        kind = 25;
        local = ctx.getContentResolver()
                .acquireUnstableContentProviderClient(uri);
    }

    /**
     * Double-checked locking: the first read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads from both building one. The ctx passed on
     * later calls is ignored.
     */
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

    /**
     * commit rather than apply, so the wipe is written before the method returns.
     */
    public synchronized void clearPreferences() {
        ((SharedPreferences) local).edit().clear().commit();
    }

    @Override
    public Cursor query(
            Uri fontRequestUri,
            String[] projection,
            String[] args
    ) {
        ContentProviderClient client = (ContentProviderClient) local;
        if (client == null) {
            return null;
        }
        try {
            // The selection is fixed to the query column and args supplies its value; sort order
            // and cancellation signal are left null.
            return client.query(
                    fontRequestUri,
                    projection,
                    "query = ?",
                    args,
                    null,
                    null
            );
        } catch (RemoteException e) {
            // A RemoteException from the provider gives null, the same result as a missing client.
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onCloseMenu(
            MenuBuilder root,
            boolean closedAll
    ) {
        // Closing a submenu also closes its root menu, passing false so that not all menus are
        // closed, and then hands the event to the presenter's callback.
        if (root instanceof SubMenuBuilder) {
            ((SubMenuBuilder) root)
                    .getRootMenu()
                    .close(false);
        }
        MenuPresenter.Callback cb =
                ((ActionMenuPresenter) this.local).callback;
        if (cb != null) {
            cb.onCloseMenu(root, closedAll);
        }
    }


    @Override
    public boolean perform(
            View drawerView,
            CommandArguments arguments
    ) {
        DrawerLayout drawer = (DrawerLayout) local;
        // The drawer is closed only when it is open and not locked open; returning false reports
        // that the action was not performed.
        if (drawer.isDrawerOpen(drawerView)
                && drawer.getDrawerLockMode(drawerView) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawer.closeDrawer(drawerView, true);
            return true;
        }
        return false;
    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) local;
        if (client != null) {
            // release pairs with the acquire done in the Uri constructor.
            client.release();
        }
    }

    @Override
    public void update(
            byte[] key,
            Object value,
            MessageDigest digest
    ) {
        // A null value adds nothing to the digest, not even the key.
        Integer v = (Integer) value;
        if (v == null) {
            return;
        }
        digest.update(key);
        ByteBuffer b = (ByteBuffer) local;
        // The shared four-byte buffer is locked so concurrent updates cannot mix their position
        // resets and writes. position(0) lets putInt refill it from the start, so the value 256
        // adds the bytes 00 00 01 00, in ByteBuffer's default big-endian order.
        synchronized (b) {
            ((Buffer) b).position(0);
            digest.update(
                    b.putInt(v)
                            .array()
            );
        }
    }

    @Override
    public DataFetcher build(
            Uri model
    ) {
        return new UriFetcher(
                (ContentResolver) local,
                model,
                1
        );
    }

    @Override
    public int read(
            byte[] buffer,
            int byteCount
    ) throws IOException {
        // Keeps reading until byteCount bytes are in or the stream ends, because one read may
        // return fewer; asking for 8 bytes from a stream with 5 left returns 5.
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
        // Throws only when the stream was already at its end. A short read that got some bytes
        // returns its count, and a byteCount of 0 returns 0 without reading.
        if (total == 0 && last == -1) {
            throw new EndOfFileException();
        }
        return total;
    }

    @Override
    public DataFetcher buildFetcher(
            AssetManager assetManager,
            String assetPath
    ) {
        return new AssetFetcher(assetManager, assetPath, 0);
    }

    @Override
    public int getUInt16() throws IOException {
        // The first byte read is the high one, because Java evaluates the left operand first, so
        // bytes 0x12 then 0x34 give 0x1234.
        return (getUInt8() << 8) | getUInt8();
    }

    @Override
    public short getUInt8() throws IOException {
        // -1 marks the end of the stream; any other value lies between 0 and 255 and fits in a
        // short.
        int b = ((InputStream) local).read();
        if (b == -1) {
            throw new EndOfFileException();
        }
        return (short) b;
    }

    @Override
    public Object get() {
        // local is a Provider of a Context. The null check keeps the rule that this provided value
        // is never null.
        String packageName =
                ((Context) ((Provider) local).get())
                        .getPackageName();
        if (packageName == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method"
            );
        }
        return packageName;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            View view,
            WindowInsetsCompat insets
    ) {
        ScrimInsetsFrameLayout layout =
                (ScrimInsetsFrameLayout) local;

        // The Rect is created once and reused on later inset passes.
        if (layout.insets == null) {
            layout.insets = new Rect();
        }

        layout.insets.set(
                insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom()
        );

        // Drawing is turned on only when there is a foreground to paint over the insets.
        layout.setWillNotDraw(layout.insetForeground == null);
        layout.postInvalidateOnAnimation();
        // The system window insets are consumed here, so they are not passed on for further
        // handling.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public void onItemHoverEnter(
            MenuBuilder anchor,
            MenuItem item
    ) {
        CascadingMenuPopup popup =
                (CascadingMenuPopup) local;

        // Any pending hover task is cancelled before a new one is scheduled, so only the latest
        // hovered item acts.
        popup.subMenuHoverHandler.removeCallbacksAndMessages(null);

        int idx = -1;
        for (int i = 0; i < popup.showingMenus.size(); i++) {
            if (anchor == popup.showingMenus.get(i).menu) {
                idx = i;
                break;
            }
        }

        // Items from a menu that is not currently shown are ignored.
        if (idx == -1) return;

        CascadingMenuInfo nextInfo = null;

        // nextInfo is the menu shown after the anchor, or null when the anchor is the last one.
        if (idx + 1 < popup.showingMenus.size()) {
            nextInfo = popup.showingMenus.get(idx + 1);
        }

        // The task is posted with anchor as its token, which is what onItemHoverExit removes by,
        // and runs 200 ms later.
        popup.subMenuHoverHandler.postAtTime(
                new SubMenuHoverTask(
                        this,
                        nextInfo,
                        item,
                        anchor
                ),
                anchor,
                SystemClock.uptimeMillis() + 200
        );
    }

    @Override
    public boolean onOpenSubMenu(
            MenuBuilder subMenu
    ) {
        // The presenter's own menu is not recorded. Any other menu is cast to SubMenuBuilder, and
        // its item id is stored as openSubMenuId before the callback is told.
        if (subMenu == ((ActionMenuPresenter) this.local).menu) {
            return false;
        }

        ((ActionMenuPresenter) this.local)
                .openSubMenuId = ((SubMenuBuilder) subMenu)
                .getItem()
                .getItemId();

        MenuPresenter.Callback cb =
                ((ActionMenuPresenter) this.local).callback;

        if (cb != null) {
            return cb.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public Object create() {
        // Each object made for the pool is a new DecodeJob that shares the factory's disk cache
        // provider and pool.
        DecodeJobFactory factory = (DecodeJobFactory) this.local;
        return new DecodeJob(
                factory.diskCacheProvider,
                factory.pool
        );
    }

    @Override
    public void onItemHoverExit(
            MenuBuilder menu,
            MenuItem item
    ) {
        ((CascadingMenuPopup) this.local)
                .subMenuHoverHandler
                .removeCallbacksAndMessages(menu);
    }


    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Every diagnostic is logged with the same message, whatever its code.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResultReceived(
            int code,
            Object cause
    ) {
        String TAG = "ProfileInstaller";
        String msg = "";
        // Codes outside the listed ones leave msg empty, but they are still logged and stored
        // below.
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

        // Codes 6, 7 and 8 are logged as errors with cause as the Throwable; the others are logged
        // at debug level and cause is ignored. In every case the code then becomes the receiver's
        // result code.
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
        // A negative request skips nothing and returns 0.
        if (byteCount < 0) return 0;

        long remaining = byteCount;

        // skip may return 0 before the end, so one byte is read to tell a stall from the end of
        // the stream; skipping 10 where skip gives 4 and then 0 reads one byte and then tries to
        // skip the remaining 5.
        while (remaining > 0) {
            long skipped = in.skip(remaining);
            if (skipped > 0) {
                remaining -= skipped;
                continue;
            }

            if (in.read() == -1) break;

            remaining--;
        }

        // Returns how many bytes were actually passed over, which is fewer than asked only at the
        // end of the stream.
        return byteCount - remaining;
    }

    @Override
    public boolean encode(
            Object data,
            File file,
            Options options
    ) {
        // The buffer is borrowed from the array pool and returned in the finally block on every
        // path.
        byte[] buffer = ((ArrayPool) local)
                .get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean ok = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            int n;
            while ((n = ((InputStream) data).read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            // Closing inside the try makes a failure while closing count as a failure; the close
            // in finally covers paths where an exception skipped this one.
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
            ((ArrayPool) local).put(buffer);
        }
        return ok;
    }

    public CornerSize adjustCornerSizeForStrokeSize(
            CornerSize cornerSize
    ) {
        // Relative corner sizes pass through unchanged; any other size is reduced by the stroke
        // inset length.
        if (cornerSize instanceof RelativeCornerSize) {
            return cornerSize;
        }
        return new AdjustedCornerSize(
                -((MaterialShapeDrawable) local).getStrokeInsetLength(),
                cornerSize
        );
    }

    @Override
    public ModelLoader build(
            MultiModelLoaderFactory multiFactory
    ) {
        // Kind 16 wraps the Opener in local, kind 15 builds an asset loader over the AssetManager
        // in local, and every other kind builds a UriLoader with this as its fetcher factory.
        switch (this.kind) {
            case 16:
                return new OpenerModelLoader(
                        1,
                        (Opener) local
                );
            case 15:
                break;
            default:
                return new UriLoader(this);
        }

        return new AssetUriLoader(
                (AssetManager) local,
                this
        );
    }

    @Override
    public void teardown() {
    }

    /**
     * Hands out a pooled lock when one is free, otherwise a new one, while holding the deque's
     * monitor, which offer also holds.
     */
    public WriteLock obtain() {
        ArrayDeque<WriteLock> pool = (ArrayDeque<WriteLock>) this.local;

        synchronized (pool) {
            WriteLock writeLock = pool.poll();
            if (writeLock == null) {
                writeLock = new WriteLock();
            }
            return writeLock;
        }
    }

    public void offer(
            WriteLock writeLock
    ) {
        ArrayDeque<WriteLock> pool = (ArrayDeque<WriteLock>) this.local;

        synchronized (pool) {
            // At most 10 locks are kept; any extra lock is not stored.
            if (pool.size() < 10) {
                pool.offer(writeLock);
            }
        }
    }
}
