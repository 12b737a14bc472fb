/*
 * Supplies the Function0 that lazyFactory calls to construct the single shared AbstractIntIndex.
 */
package app.common.share.wechat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactory extends Lambda<AbstractIntIndex> implements Function0<AbstractIntIndex> {

    public static final DefaultFactory INSTANCE = new DefaultFactory();

    public DefaultFactory() {
        super(0);
    }

    @Override
    public final AbstractIntIndex invoke() {
        return new AbstractIntIndex();
    }
}
