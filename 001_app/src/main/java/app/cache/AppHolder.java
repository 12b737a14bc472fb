/*
 * Holds the Application given at construction in a final field, usable wherever an Emoji is
 * expected.
 */
package app.cache;

import android.app.Application;

import core.component.context.api.Emoji;

public final class AppHolder implements Emoji {
    public final Application application;

    public AppHolder(Application application) {
        super();
        this.application = application;
    }
}
