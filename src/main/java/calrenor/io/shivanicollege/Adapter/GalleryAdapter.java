/*
 * Shows a list of image paths as ImageView cells built in code, each full width, 100 dp tall and
 * centre-cropped. Each cell is filled by asking Picasso to load the path at that position.
 */
package calrenor.io.shivanicollege.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One square-cropped cell per image path of an event, loaded with Picasso.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context mContext;
    private List<String> images;

    public GalleryAdapter(Context context, List<String> images) {
        this.mContext = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // Converts 100 dp to pixels; on a screen with density 2.0 the cell is 200 px tall.
        int size = (int) (100 * mContext.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Picasso treats the ImageView as its target, so a new load into a recycled cell replaces
        // any earlier pending load for it.
        Picasso.with(mContext).load(images.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(ImageView itemView) {
            super(itemView);
            // The item view is itself the image, since onCreateViewHolder wraps it in no layout.
            image = itemView;
        }
    }
}
