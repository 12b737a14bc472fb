/*
 * Eager process-wide singleton around one CreateAiBean; getParams returns whatever the field
 * holds, which is null until assigned, so callers should check.
 */
package com.app.data;

import core.common.model.CreateAiBean;

/** Holds the creation parameters to start a couplet creation from (none until some are put). */
public final class CreateParamsStore {
    private static final CreateParamsStore INSTANCE = new CreateParamsStore();
    private CreateAiBean params;

    private CreateParamsStore() {
    }

    public static CreateParamsStore getInstance() {
        return INSTANCE;
    }

    public CreateAiBean getParams() {
        return params;
    }
}
