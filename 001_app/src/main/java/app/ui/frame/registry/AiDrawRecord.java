/*
 * Singleton that hands out the AI drawing DAO from the database instance obtained for the
 * application-wide context.
 */
package app.ui.frame.registry;

import android.content.Context;

import com.ai.db.AiDrawDatabase;

import Stats.jvm.internal.PreviewPictureFragment;

import app.ui.frame.registry.dao.AiDrawDao;

import common.context.AppContextHolder;

public final class AiDrawRecord {

    public static final AiDrawRecord INSTANCE = new AiDrawRecord();

    /**
     * A new lookup runs on each call, so callers need not keep the DAO themselves.
     */
    public final AiDrawDao getDao() {
        AiDrawDatabase.Companion companion = AiDrawDatabase.Companion;
        Context context = AppContextHolder.getContext();
        PreviewPictureFragment.checkNotNullExpressionValue(context, "getContext()");
        return companion.getInstance(context)
                .aiDrawDao();
    }

}
