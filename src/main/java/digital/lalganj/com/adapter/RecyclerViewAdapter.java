/*
 * Shows categories as image cards. Each card's title and image come from the list entry at its
 * position. Tapping the image shows a snackbar and opens CategoryListActivity with the card's
 * title text as the "category" extra. The click listener is attached once per created view, not
 * per bind.
 */
package digital.lalganj.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import digital.lalganj.com.CategoryListActivity;
import digital.lalganj.com.R;
import digital.lalganj.com.model.MainActivityRecyclerViewItem;

import java.util.List;

/**
 * Recyclerview adapter class
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<MainActivityRecyclerViewItemHolder>
{
    /**
     * May be null, in which case getItemCount reports zero rows and onBindViewHolder does nothing.
     */
    private List<MainActivityRecyclerViewItem> itemList;
    private Context con;

    public RecyclerViewAdapter(Context con, List<MainActivityRecyclerViewItem> itemList)
    {
        this.itemList = itemList;
        this.con = con;
    }

    @Override
    public MainActivityRecyclerViewItemHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        //Generate the view for row item
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_items, viewGroup, false);


        //Set listener for item
        final TextView title = view.findViewById(R.id.card_view_image_title);
        final ImageView cardImageView = view.findViewById(R.id.card_view_image);
        cardImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read when the image is clicked, not when the listener is created,
                // because recycled views are rebound to other positions. For example, after a view
                // is rebound to the entry at position 5, the extra carries that entry's category
                // name.
                String s = title.getText().toString();
                Snackbar.make(cardImageView, "You click " + s + " image", Snackbar.LENGTH_LONG).show();

                //Start new activity when image clicked
                Intent intent = new Intent(con, CategoryListActivity.class);
                // The key "category" must match the key CategoryListActivity reads.
                intent.putExtra("category", s);
                con.startActivity(intent);
            }
        });

        //Create the holder for the item
        return new MainActivityRecyclerViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(MainActivityRecyclerViewItemHolder mainActivityRecyclerViewItemHolder, int i)
    {
        if(itemList!=null)
        {
            MainActivityRecyclerViewItem item = itemList.get(i);
            // A null entry is skipped, so a recycled view keeps showing the title and image of the
            // entry it was last bound to.
            if(item!=null)
            {
                mainActivityRecyclerViewItemHolder.getTitle().setText(item.getCategoryName());
                mainActivityRecyclerViewItemHolder.getItemImage().setImageResource(item.getCategoryImageId());
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList!=null?itemList.size():0;
    }
}
