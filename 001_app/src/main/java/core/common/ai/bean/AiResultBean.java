/*
 * Plain holder that queryResult fills from one list entry; a missing url, thumbUrl or text stays
 * null.
 */
package core.common.ai.bean;

import java.io.Serializable;

/** One result of a creation job: its picture (url, thumbUrl) and, for text results, its text. */
public class AiResultBean implements Serializable {
    public String id;
    public String url;
    public String thumbUrl;
    public String text;
}
