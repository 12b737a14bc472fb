/*
 * Plain mutable holder of public fields with no methods or checks; callers read and write them
 * directly.
 */
package app.core.resources.generated.core;

public class SettingsHolder {
  public String[] labels;
  public boolean enabled;
  public int height;
  public int width;
  public int offset;
  public int padding;
  public int position;
  public int index;
  public int getRecyclerView;
  public int initRecyclerViews;
  public int onDetach;
  public int goodsList;
}
