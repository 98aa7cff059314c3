/*
 * An immutable pair of a category name and its icon's drawable resource id, set once in the
 * constructor and only read back.
 */
package digital.lalganj.com.model;

/**
 * One tile of the home grid: a category name and its icon's drawable id.
 */
public class MainActivityRecyclerViewItem {
  private String categoryName;
  private int categoryImageId;

  public MainActivityRecyclerViewItem(String categoryName, int categoryImageId) {
    this.categoryName = categoryName;
    this.categoryImageId = categoryImageId;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public int getCategoryImageId() {
    return categoryImageId;
  }
}
