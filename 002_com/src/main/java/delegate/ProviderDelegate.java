/*
 * Wraps another ContentProvider and forwards the data calls to it. attachInfo passes the same
 * context and info to the wrapped provider, and the platform's attachInfo also runs that
 * provider's onCreate. This wrapper's own onCreate does nothing.
 */
package delegate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/** A provider that hands every call to the provider it wraps (attached with the same context and info). */
public class ProviderDelegate extends ContentProvider {
    private final ContentProvider delegate;

    public ProviderDelegate(ContentProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // super runs first to set this wrapper's context and authority; the wrapped provider is
        // then attached and, through attachInfo, created.
        super.attachInfo(context, info);
        delegate.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        // Returns true without doing any work. The wrapped provider was already created in
        // attachInfo, and its onCreate result is not checked.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return delegate.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return delegate.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return delegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return delegate.update(uri, values, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A FileNotFoundException from the wrapped provider propagates unchanged. Methods that are
        // not overridden, such as call, keep ContentProvider's own behaviour.
        return delegate.openFile(uri, mode);
    }
}
