/*
 * Holds the title text view and image view of one recycler row, found once when the holder is
 * built, so binding code can reach them without looking them up again.
 */
package digital.lalganj.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import digital.lalganj.com.R;

/**
 * Class to hold recyclerview row item
 */
public class MainActivityRecyclerViewItemHolder extends RecyclerView.ViewHolder
{
    private TextView title = null;
    private ImageView itemImage = null;

    public MainActivityRecyclerViewItemHolder(View view)
    {
        super(view);

        if(view!=null)
        {
            // Both ids must exist in the inflated row layout; otherwise findViewById returns null
            // and the getters pass that null on.
            title = view.findViewById(R.id.card_view_image_title);
            itemImage = view.findViewById(R.id.card_view_image);

        }
    }

    public TextView getTitle()
    {
        return title;
    }

    public ImageView getItemImage()
    {
        return itemImage;
    }
}
