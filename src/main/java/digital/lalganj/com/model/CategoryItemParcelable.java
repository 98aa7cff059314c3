/*
 * An immutable category entry that can travel in an Intent. writeToParcel writes the six fields in
 * a fixed order, and the Parcel constructor reads them back in that order through the main
 * constructor. CREATOR is the hook Android uses to rebuild the object on the receiving side.
 */
package digital.lalganj.com.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category entry passed to DetailsPageActivity under the "categoryItemParcelable" extra.
 */
public class CategoryItemParcelable implements Parcelable {
  private String title;
  private String address;
  private String phone;
  private String categoryType;
  private String websiteAddress;
  private int imagePath;

  public CategoryItemParcelable(String title, String address, String phone, String categoryType, String websiteAddress, int imagePath) {
    this.title = title;
    this.address = address;
    this.phone = phone;
    this.categoryType = categoryType;
    this.websiteAddress = websiteAddress;
    this.imagePath = imagePath;
  }

  protected CategoryItemParcelable(Parcel in) {
    // Java evaluates these arguments left to right, so the reads follow the order of
    // writeToParcel; reordering either side would shift values into the wrong fields.
    this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
  }

  public static final Creator<CategoryItemParcelable> CREATOR = new Creator<CategoryItemParcelable>() {
    @Override
    public CategoryItemParcelable createFromParcel(Parcel in) {
      return new CategoryItemParcelable(in);
    }

    @Override
    public CategoryItemParcelable[] newArray(int size) {
      return new CategoryItemParcelable[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Must stay in step with the Parcel constructor: five strings in this order, then the int.
    dest.writeString(title);
    dest.writeString(address);
    dest.writeString(phone);
    dest.writeString(categoryType);
    dest.writeString(websiteAddress);
    dest.writeInt(imagePath);
  }

  @Override
  public int describeContents() {
    // Zero, because the contents hold no file descriptors.
    return 0;
  }

  public String getTitle() {
    return title;
  }

  public String getAddress() {
    return address;
  }

  public String getPhone() {
    return phone;
  }

  public String getWebsiteAddress() {
    return websiteAddress;
  }

  public int getImagePath() {
    return imagePath;
  }
}
