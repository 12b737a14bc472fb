/*
 * Holds one category as parsed from the backend, together with its pages, and turns a page into a
 * creation request. Both types are Serializable, so they can travel in an Intent or a Bundle.
 * pages starts as an empty list, not null, unless a caller replaces it.
 */
package app.preview.classify;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import core.common.model.CreateAiBean;

/** A creation category (style group) from the backend: its name, picture and pages (styles with their prompt). */
public class ClassifyInfo implements Serializable {
    public String id;
    public String name;
    public String image;
    public List<Page> pages = new ArrayList<>();

    /** The styles (pages) of this category. */
    public List<Page> items() {
        return pages;
    }

    /** The category's name (the creation screen's title). */
    public String getList() {
        return name;
    }

    public static class Page implements Serializable {
        public String title;
        public String description;
        public String prompt;

        public String title() {
            return title;
        }

        public String subtitle() {
            return description;
        }

        /** A creation request for this style: its title as style id and its prompt. */
        public CreateAiBean getConfig() {
            // Each call builds a new bean, so a caller may change it without touching the page.
            // The page title becomes styleId, and the prompt is copied as it is.
            CreateAiBean bean = new CreateAiBean();
            bean.styleId = title;
            bean.prompt = prompt;
            return bean;
        }
    }
}
