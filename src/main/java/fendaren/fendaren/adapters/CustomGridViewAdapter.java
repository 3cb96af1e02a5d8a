/*
 * Fills a grid with one cell per folder. Each cell shows the folder name, its image count ("Empty"
 * when the count is "0") and a cover image that Picasso loads from a URL built from the prepath
 * string resource, GlobalData.rootFolder and the folder name. When GlobalData.flagAdmin is 1,
 * position 0 is an add-folder tile that opens CreateAlbumScreen, and every other cell maps to
 * GlobalData.alluserFolderses shifted by one. A tapped folder is copied into the one-element
 * GlobalData.userFolderses array before GalleryScreen starts, so that array hands the choice to
 * the next screen.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.CreateAlbumScreen;
import fendaren.fendaren.activities.GalleryScreen;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UserFolders;

public class CustomGridViewAdapter extends ArrayAdapter<UserFolders> {
    Context context;
    int layoutResourceId;
    /**
     * The constructor replaces this empty list with the list it receives, which is the same list
     * passed to the superclass. getCount and getItem read it.
     */
    ArrayList<UserFolders> data = new ArrayList<UserFolders>();

    public CustomGridViewAdapter(Context context, int layoutResourceId,
                                 ArrayList<UserFolders> data) {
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
            holder.imageCover = (ImageView) row.findViewById(R.id.imgfolder);
            holder.txtFolder = (TextView) row.findViewById(R.id.textfoldername);
            holder.txtCount = (TextView) row.findViewById(R.id.textfoldernumber);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        // A load still pending for the row's earlier folder would overwrite the icon set below.
        Picasso.with(context).cancelRequest(holder.imageCover);
        UserFolders item = data.get(position);
        // The count is compared as a string, so only the exact text "0" is shown as "Empty".
        if (item.getImageCount().equals("0")) {
            holder.txtCount.setText("Empty");
        } else {
            holder.txtCount.setText(item.getImageCount());
        }
        holder.txtFolder.setText(item.getFolderName());
        // The name is read back from the TextView just set, and spaces become %20 for the URL. For
        // example, "My Trip" under root "r" gives prepath + "r/My%20Trip".
        String childfolder = holder.txtFolder.getText().toString();
        String path = context.getResources().getString(R.string.prepath) + GlobalData.rootFolder + "/" + childfolder.replaceAll(" ", "%20");

        // For an admin, slot 0 always shows the add-folder icon, and a folder with zero images
        // gets a placeholder instead of a network load. Non-admins always load the cover, and
        // R.drawable.profile shows if the load fails.
        if (GlobalData.flagAdmin == 1) {
            if (position != 0) {
                if (item.getImageCount().equals("0")) {
                    holder.imageCover.setImageResource(R.drawable.ic_mountain_icon);
                } else {
                    Picasso.with(context)
                            .load(path + "/" + item.getCoverImage())
                            .error(R.drawable.profile).into(holder.imageCover);
                }
            } else {

                holder.imageCover.setImageResource(R.drawable.ic_folderplus);
            }
        } else {
            Picasso.with(context)
                    .load(path + "/" + item.getCoverImage())
                    .error(R.drawable.profile).into(holder.imageCover);
        }
        holder.imageCover.setScaleType(ImageView.ScaleType.FIT_XY);
        row.setId(position);
        // The anonymous click listener needs a final reference to the holder in order to read the
        // label when the cell is tapped.
        final RecordHolder finalHolder = holder;
        row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (GlobalData.flagAdmin == 1) {
                    if (position == 0) {
                        // The create screen opens only when slot 0 is labelled exactly "Add New
                        // Folder". GlobalData.newFolder is cleared before it starts.
                        if (finalHolder.txtFolder.getText().toString().equals("Add New Folder")) {
                            GlobalData.newFolder = "";
                            Intent intent = new Intent(context,
                                    CreateAlbumScreen.class);
                            context.startActivity(intent);
                        }
                    } else {
                        UserFolders currentFolder = new UserFolders();
                        GlobalData.userFolderses = null;
                        GlobalData.userFolderses = new UserFolders[1];
                        // With the add tile at position 0, grid position p maps to
                        // alluserFolderses[p - 1]. For example, tapping position 3 selects the
                        // element at index 2.
                        currentFolder = GlobalData.alluserFolderses[position - 1];
                        GlobalData.userFolderses[0] = currentFolder;
                        Intent intent = new Intent(context,
                                GalleryScreen.class);
                        intent.putExtra("rootfoldername", GlobalData.rootFolder);
                        context.startActivity(intent);
                    }
                }
                else
                {
                    UserFolders currentFolder = new UserFolders();
                    GlobalData.userFolderses = null;
                    GlobalData.userFolderses = new UserFolders[1];
                    // Without the add tile, grid positions and alluserFolderses indexes line up
                    // one to one.
                    currentFolder = GlobalData.alluserFolderses[position];
                    GlobalData.userFolderses[0] = currentFolder;
                    Intent intent = new Intent(context,
                            GalleryScreen.class);
                    intent.putExtra("rootfoldername", GlobalData.rootFolder);
                    context.startActivity(intent);
                }
            }
        });
        return row;

    }

    /**
     * Caches a cell's three views in the row's tag so recycled rows skip the lookups.
     */
    static class RecordHolder {
        TextView txtFolder;
        TextView txtCount;
        ImageView imageCover;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserFolders getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change whenever the list order changes.
        return position;
    }

}
