/*
 * Carries one creation request as public serializable fields, filled field by field or through the
 * ten-value constructor, and read by AiResultApi.createAi.
 */
package core.common.model;

import java.io.Serializable;

/**
 * A creation request: style, picture ratio, prompt and the picture to start from (the AI parameters). The
 * constructor's eighth value is the strength (the emoji screen gives "70"), its ninth the picture's address.
 */
public class CreateAiBean implements Serializable {
    public String styleId;
    public String ratio;
    public String prompt;
    public String negativePrompt;
    public String modelName;
    public String styleTag;
    public String styleCode;
    public String strength;
    public String imageUrl;
    /**
     * Path of a local picture, which createAi reads and sends base64-encoded, while imageUrl is
     * sent as it is. The constructor never sets this field.
     */
    public String image;
    public String extra;

    public CreateAiBean() {
    }

    public CreateAiBean(String styleId, String ratio, String prompt, String negativePrompt, String modelName,
                        String styleTag, String styleCode, String strength, String imageUrl, String extra) {
        this.styleId = styleId;
        this.ratio = ratio;
        this.prompt = prompt;
        this.negativePrompt = negativePrompt;
        this.modelName = modelName;
        this.styleTag = styleTag;
        this.styleCode = styleCode;
        this.strength = strength;
        this.imageUrl = imageUrl;
        this.extra = extra;
    }
}
