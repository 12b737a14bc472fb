package core.common.model;

import java.io.Serializable;

/** A creation request: style, picture ratio, prompt and the picture to start from (the AI parameters). */
public class CreateAiBean implements Serializable {
    public String styleId;
    public String ratio;
    public String prompt;
    public String negativePrompt;
    public String modelName;
    public String styleTag;
    public String styleCode;
    public String imageUrl;
    public String image;
    public String extra;

    public CreateAiBean() {
    }

    public CreateAiBean(String styleId, String ratio, String prompt, String negativePrompt, String modelName,
                        String styleTag, String styleCode, String imageUrl, String image, String extra) {
        this.styleId = styleId;
        this.ratio = ratio;
        this.prompt = prompt;
        this.negativePrompt = negativePrompt;
        this.modelName = modelName;
        this.styleTag = styleTag;
        this.styleCode = styleCode;
        this.imageUrl = imageUrl;
        this.image = image;
        this.extra = extra;
    }
}
