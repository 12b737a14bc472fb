/*
 * Wraps a DrmManagerClient conversion session. open builds the client and opens a session for a
 * MIME type, and returns null if the arguments are missing or either step fails. convert passes
 * byte chunks through that session and returns the converted bytes, or null when conversion does
 * not succeed.
 */
package app.callback;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;

import app.common.util.Decoder;

public class DrmSession {

    public DrmManagerClient drmManager;
    public int convertId;

    public DrmSession(DrmManagerClient drmManager, int convertId) {
        this.drmManager = drmManager;
        this.convertId = convertId;
    }

    public static DrmSession open(Context context, String mimeType) {
        DrmManagerClient drmManager = null;
        // -1 stands for no session; the finally block checks for it.
        int convertId = -1;

        if (context == null || mimeType == null || mimeType.equals("")) {
            return null;
        }

        try {
            drmManager = new DrmManagerClient(context);
            try {
                convertId = drmManager.openConvertSession(mimeType);
            } catch (IllegalArgumentException e) {}
        } catch (IllegalArgumentException e) {

        } catch (IllegalStateException e) {

        } finally {
            // If openConvertSession threw, convertId is still -1, so the client is dropped and
            // open returns null.
            if (drmManager == null || convertId < 0) {
                drmManager = null;
            }
        }

        if (drmManager != null) {
            return new DrmSession(drmManager, convertId);
        }

        return null;
    }

    /**
     * size is the number of valid leading bytes in buf and must not exceed buf.length.
     */
    public byte[] convert(byte[] buf, int size) {
        byte[] converted = null;

        if (buf == null) {
            throw new IllegalArgumentException(Decoder.decrypt(""));
        }

        try {
            DrmConvertedStatus status = null;
            /* Convert to exact buffer size */
            if (size != buf.length) {
                // With a 4096-byte buffer and size 1000, only those first 1000 bytes are copied
                // and converted.
                byte[] b = new byte[size];

                System.arraycopy(buf, 0, b, 0, size);

                status = drmManager.convertData(convertId, b);
            } else {
                status = drmManager.convertData(convertId, buf);
            }

            // Only STATUS_OK with data yields a result; any other status, or a caught exception,
            // returns null.
            if (status != null && status.statusCode == DrmConvertedStatus.STATUS_OK && status.convertedData != null) {
                converted = status.convertedData;
            }
        } catch (IllegalArgumentException e) {

        } catch (IllegalStateException e) {

        }

        return converted;
    }
}
