/*
 * Fills a grid with video thumbnails, one per UTube entry, loading each thumbnail with Picasso
 * from a URL that wraps the video's link between two string resources. When GlobalData.flagAdmin
 * is 1, position 0 is an add-video tile that opens AddVideoScreen, and the other cells map to
 * GlobalData.alluserVideos shifted by one. A tapped video is placed in the one-element
 * GlobalData.userVideos array before VideoScreen starts, so that array hands the choice to the
 * next screen.
 */
package fendaren.fendaren.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.AddVideoScreen;
import fendaren.fendaren.activities.VideoScreen;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UTube;

public class CustomGridViewVideo extends ArrayAdapter<UTube> {
    Context context;
    int layoutResourceId;
    ArrayList<UTube> data = new ArrayList<UTube>();

    public CustomGridViewVideo(Context context, int layoutResourceId,
                               ArrayList<UTube> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.imageCover = (ImageView) row.findViewById(R.id.imgvideo);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        // A load still pending for the row's earlier video would overwrite the icon set below.
        Picasso.with(context).cancelRequest(holder.imageCover);
        final UTube item = data.get(position);
        // Thumbnail URL = preyouthumbpath + link + postyouthumbpath.
        String path = context.getResources().getString(R.string.preyouthumbpath) + item.getLink() + context.getResources().getString(R.string.postyouthumbpath);
        if (GlobalData.flagAdmin == 1) {
            if (position != 0) {
                // For an admin, a video with a null link shows the placeholder directly instead of
                // making a network request.
                if (item.getLink() != null) {
                    Picasso.with(context)
                            .load(path)
                            .error(R.drawable.ic_mountain_icon).into(holder.imageCover);
                } else {
                    holder.imageCover.setImageResource(R.drawable.ic_mountain_icon);
                }
            } else {

                // Slot 0 always shows the plus icon for an admin, whatever the data holds at that
                // position.
                holder.imageCover.setImageResource(R.drawable.ic_plus_icon);
            }
        } else {
            Picasso.with(context)
                    .load(path)
                    .error(R.drawable.ic_mountain_icon).into(holder.imageCover);
        }
        holder.imageCover.setScaleType(ImageView.ScaleType.FIT_XY);
        row.setId(position);
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalData.flagAdmin == 1) {
                    // Unlike the folder grid, slot 0 opens the add screen without checking any
                    // label.
                    if (position == 0) {

                        Intent intent = new Intent(context,
                                AddVideoScreen.class);
                        context.startActivity(intent);
                    } else {
                        UTube currentVideo = new UTube();
                        GlobalData.userVideos = null;
                        GlobalData.userVideos = new UTube[1];
                        // Position p maps to alluserVideos[p - 1] because the add tile occupies
                        // slot 0. For example, position 1 selects the first video.
                        currentVideo = GlobalData.alluserVideos[position - 1];
                        GlobalData.userVideos[0] = currentVideo;
                        Intent intent = new Intent(context,
                                VideoScreen.class);
                        context.startActivity(intent);
                    }
                }
                else
                {
                    UTube currentVideo = new UTube();
                    GlobalData.userVideos = null;
                    GlobalData.userVideos = new UTube[1];
                    // Non-admin positions index alluserVideos directly.
                    currentVideo = GlobalData.alluserVideos[position];
                    GlobalData.userVideos[0] = currentVideo;
                    Intent intent = new Intent(context,
                            VideoScreen.class);
                    context.startActivity(intent);
                }

            }
        });
        return row;

    }

    /**
     * Only the thumbnail view is cached in the row tag.
     */
    static class RecordHolder {
        ImageView imageCover;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UTube getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

}
