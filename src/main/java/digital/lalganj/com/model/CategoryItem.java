/*
 * A mutable holder for one directory entry with the same six fields as CategoryItemParcelable. It
 * has only the default constructor, so it is filled field by field through its setters.
 */
package digital.lalganj.com.model;

/**
 * One entry of a category, as read from the category's data file.
 */
public class CategoryItem {
  private String title;
  private String address;
  private String phone;
  private String categoryType;
  private String websiteAddress;
  /**
   * Despite its name, imagePath is an int, not a path string, and it is copied as an int wherever
   * it goes.
   */
  private int imagePath;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getCategoryType() {
    return categoryType;
  }

  public void setCategoryType(String categoryType) {
    this.categoryType = categoryType;
  }

  public String getWebsiteAddress() {
    return websiteAddress;
  }

  public void setWebsiteAddress(String websiteAddress) {
    this.websiteAddress = websiteAddress;
  }

  public int getImagePath() {
    return imagePath;
  }

  public void setImagePath(int imagePath) {
    this.imagePath = imagePath;
  }
}
