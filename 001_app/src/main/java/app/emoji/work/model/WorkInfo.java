/*
 * Plain public-field holder for one work. Because it is Serializable, Java serialization writes it
 * whole, together with its request, result and couplesInfo fields, so those types must be
 * serializable as well or writing throws NotSerializableException.
 */
package app.emoji.work.model;

import java.io.Serializable;

import core.common.ai.bean.AiResultBean;
import core.common.config.CreatingConfig;
import core.common.model.CreateAiBean;

/** One of the signed-in user's works: its creation job (request, type) and, once made, its result. */
public class WorkInfo implements Serializable {
    public String taskId;
    public int playType;
    public String styleId;
    public String extra;
    public int status;
    public String imageUrl;
    public String keyWord;
    public CreateAiBean request;
    public AiResultBean result;
    public CreatingConfig.CouplesInfo couplesInfo;
}
