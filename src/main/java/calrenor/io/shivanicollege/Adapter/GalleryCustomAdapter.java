/*
 * Lists gallery events as expandable rows: each row shows a name from the string list and the date
 * from the event at the same position. A tap on a row toggles a three-column image grid under it.
 * getView reuses row views through a ViewHolder kept in each view's tag, builds a GalleryAdapter
 * for the event's images on every call, and resets the row to collapsed before attaching the click
 * listener. The names and events must line up by index; an event list shorter than the names list
 * makes getView throw IndexOutOfBoundsException.
 */
package calrenor.io.shivanicollege.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import calrenor.io.shivanicollege.Model.GalleryEvents;
import calrenor.io.shivanicollege.R;

public class GalleryCustomAdapter extends ArrayAdapter<String> {
    int[] images;
    private List<String> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txtName;
        TextView date;
        ImageView expand;
        RecyclerView gallery;
    }
    /**
     * Parallel to the string data: entry i supplies the date and images for name i.
     */
    List<GalleryEvents> event_list;

    public GalleryCustomAdapter(Context context, List<String>data, List<GalleryEvents> images) {
        super(context, R.layout.row_galleryitem, data);
        this.dataSet = data;
        this.mContext=context;
        this.event_list = images;

    }

    private int lastPosition = -1;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final String dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // Inflating the row and finding its four views happens only for a new row; a recycled row
        // takes its holder from the tag instead.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_galleryitem, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.name);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.expand=(ImageView)convertView.findViewById(R.id.expand);
            viewHolder.gallery=convertView.findViewById(R.id.recyclerList);
            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }
        // Created on every bind, but attached to the grid only when the row is expanded.
        GalleryAdapter adapter=new GalleryAdapter(getContext(),event_list.get(position).getImages());

        viewHolder.txtName.setText(dataModel);
        viewHolder.date.setText(event_list.get(position).getDate());
        // Resetting the arrow and hiding the grid here means a recycled row never keeps the
        // expanded state of the event it showed before.
        viewHolder.expand.setImageResource(R.drawable.triangle_right);
        viewHolder.gallery.setVisibility(View.GONE);
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click hides or shows the clicked row's grid based on its current visibility.
                if(viewHolder.gallery.getVisibility() == View.VISIBLE) {
                    viewHolder.expand.setImageResource(R.drawable.triangle_right);
                    viewHolder.gallery.setVisibility(View.GONE);

                }
                else {
                    viewHolder.expand.setImageResource(R.drawable.triangle);
                    // The layout manager and adapter are set each time the row opens, so the grid
                    // always uses the adapter built for this row's event.
                    GridLayoutManager llm = new GridLayoutManager(getContext(),3);
                    viewHolder.gallery.setLayoutManager(llm);
                    viewHolder.gallery.setAdapter(adapter);
                    viewHolder.gallery.setVisibility(View.VISIBLE);
                }

            }
        });
        return convertView;
    }
}
