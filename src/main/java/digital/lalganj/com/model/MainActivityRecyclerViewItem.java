package digital.lalganj.com.model;

/**
 * One tile of the home grid: a category name and its icon's drawable id.
 */
public class MainActivityRecyclerViewItem {
  private String carName;
  private int carImageId;

  public MainActivityRecyclerViewItem(String carName, int carImageId) {
    this.carName = carName;
    this.carImageId = carImageId;
  }

  public String getCarName() {
    return carName;
  }

  public int getCarImageId() {
    return carImageId;
  }
}
