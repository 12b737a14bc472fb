package app.preview.classify;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A creation category (style group) from the backend: its name, picture and pages (styles with their prompt). */
public class ClassifyInfo implements Serializable {
    public String id;
    public String name;
    public String image;
    public List<Page> pages = new ArrayList<>();

    public static class Page implements Serializable {
        public String title;
        public String description;
        public String prompt;
    }
}
