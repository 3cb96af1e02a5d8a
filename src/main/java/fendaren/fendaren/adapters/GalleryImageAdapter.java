/*
 * Supplies the images of the folder held in GlobalData.userFolderses[0] to a Gallery widget. The
 * constructor builds the URL array once, so that slot must be set before the adapter is created.
 * getView creates a fresh 200x200 ImageView on each call and loads the URL with Picasso. The
 * folder's name is also stored in GlobalData.imageFolder.
 */
package fendaren.fendaren.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import fendaren.fendaren.R;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.UserFolders;

public class GalleryImageAdapter extends BaseAdapter {
    private Context mContext;
    public String[] mImageIds;
    String rootFolderName;


    public GalleryImageAdapter(Context c, String foldername) {
        mContext = c;
        rootFolderName = foldername;
        addImagetoArray();
    }

    public int getCount() {
        return mImageIds.length;
    }

    /**
     * Returns the position itself rather than a URL.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int index, View view, ViewGroup viewGroup) {
        // A new ImageView is created for every call, and the recycled view parameter is not used.
        ImageView i = new ImageView(mContext);
        Picasso.with(mContext)
                .load(mImageIds[index])
                .error(R.drawable.ic_mountain_icon).into(i);
        i.setLayoutParams(new Gallery.LayoutParams(200, 200));
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        return i;
    }

    public void addImagetoArray() {
        UserFolders currentFolder = new UserFolders();
        currentFolder = GlobalData.userFolderses[0];
        String folder = currentFolder.getFolderName();
        GlobalData.imageFolder = folder;
        // Spaces in the folder name become %20. The root comes from the constructor argument, not
        // from GlobalData.
        String path = mContext.getResources().getString(R.string.prepath) + rootFolderName + "/" + folder.replace(" ", "%20");
        int size = currentFolder.getImageName().size();
        mImageIds = new String[size + 1];
        // For an admin, slot 0 holds an add icon and image j moves to j + 1. For example, three
        // images give four entries. Non-admins get exactly one entry per image.
        if (GlobalData.flagAdmin == 1) {
            mImageIds = new String[size + 1];
            mImageIds[0] = "http://icons.iconarchive.com/icons/custom-icon-design/flatastic-3/256/folder-add-icon.png";
            for (int j = 0; j < size; j++) {
                mImageIds[j + 1] = path + "/" + currentFolder.getImageName().get(j);
            }
        } else {
            mImageIds = new String[size];
            for (int j = 0; j < size; j++) {
                mImageIds[j] = path + "/" + currentFolder.getImageName().get(j);
            }
        }

    }
}
