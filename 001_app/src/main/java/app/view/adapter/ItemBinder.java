/*
 * Describes how one model type picks its layout and fills a row.
 */
package app.view.adapter;

public abstract class ItemBinder<Model> {

    /*
     *  布局文件
     */
    public abstract int getLayoutRes();

    /*
     * 模型与视图绑定
     */
    public abstract void bind(Model value, BinderViewHolder holder);

    /*
     * 视图类型，默认为布局文件
     */
    public int getViewType(Model model) {
        // MultiTypeAdapter inflates the view type as a layout resource, so an override must still
        // return a valid layout id.
        return this.getLayoutRes();
    }
}
