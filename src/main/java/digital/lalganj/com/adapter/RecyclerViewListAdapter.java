/*
 * Binds a list of CategoryItem objects to rows that each show a title and an icon. Picasso loads
 * the icon from the item's image path. A tap on a row is reported back through the
 * OnItemClickListener given to the constructor.
 */
package digital.lalganj.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import digital.lalganj.com.R;
import digital.lalganj.com.model.CategoryItem;
import digital.lalganj.com.widgets.CustomTextView;

import java.util.List;

/**
 * Recyclerview adapter to show category list items
 */
public class RecyclerViewListAdapter extends RecyclerView.Adapter<RecyclerViewListAdapter.MyViewHolder> {
/**
 * Must not be null, because getItemCount and onBindViewHolder use it directly.
 */
private List<CategoryItem> itemList;
private Context context;
private OnItemClickListener listener;

public class MyViewHolder extends RecyclerView.ViewHolder {
    public CustomTextView title;
    public ImageView categoryIcon;
    public RelativeLayout relativeLayout;

    public MyViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.title);
        categoryIcon = view.findViewById(R.id.icon);
        relativeLayout = view.findViewById(R.id.recycler_view_row_layout);
    }

    //Bind the Recyclerview row with clickListener callback
    public void bind(final CategoryItem item, final OnItemClickListener listener) {
        // Each bind replaces the row's earlier listener, so a recycled row reports only the item
        // it was last bound to.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener from the constructor is called as is. If it is null, this line
                // throws when a row is tapped.
                listener.onItemClick(item);
            }
        });
    }
}
/**
 * Interface to notify recyclerview item selection
 */
public interface OnItemClickListener {
    void onItemClick(CategoryItem item);
}

public RecyclerViewListAdapter(Context context, List<CategoryItem> itemList, OnItemClickListener listener) {
    this.itemList = itemList;
    this.context = context;
    this.listener = listener;
}

@Override
public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    //Inflate the layout
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recylerview_row, parent, false);
    return new MyViewHolder(view);
}

@Override
public void onBindViewHolder(MyViewHolder holder, int position) {
    CategoryItem categoryItem = itemList.get(position);

    //Set the values
    holder.title.setText(categoryItem.getTitle());
    // fit() scales the image to the icon view's measured size, and centerCrop() fills that size by
    // cropping the overflow. Loading is asynchronous, so the icon may appear after binding has
    // returned.
    Picasso.with(context).load(categoryItem.getImagePath())
            .fit()
            .centerCrop()
            .into(holder.categoryIcon);

    //Do the binding
    holder.bind(itemList.get(position), listener);
}

@Override
public int getItemCount() {
    return itemList.size();
}
}
