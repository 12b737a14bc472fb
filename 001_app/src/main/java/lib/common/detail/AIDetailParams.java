/*
 * Bundle of what the result screen shows, with every field final and set once in the constructor.
 * Being Serializable, it can be serialized whole because CreateAiBean, AiResultBean and
 * CouplesInfo are Serializable too.
 */
package lib.common.detail;

import java.io.Serializable;

import core.common.ai.bean.AiResultBean;
import core.common.config.CreatingConfig;
import core.common.model.CreateAiBean;

/** What the result screen shows: the creation type, its request, its result, the key word and the couplet. */
public class AIDetailParams implements Serializable {
    public final int type;
    public final CreateAiBean request;
    public final AiResultBean result;
    public final String keyWord;
    public final CreatingConfig.CouplesInfo couplesInfo;

    public AIDetailParams(int type, CreateAiBean request, AiResultBean result, String keyWord,
                          CreatingConfig.CouplesInfo couplesInfo) {
        this.type = type;
        this.request = request;
        this.result = result;
        this.keyWord = keyWord;
        this.couplesInfo = couplesInfo;
    }
}
