/*
 * Drives a RecyclerView navigation drawer. Position 0 is a header with the profile picture, name
 * and email, and positions 1 to n are menu rows taken from mNavTitles. Tapping a row either
 * reopens UserList for "Home Search" or starts a user search through RestGetSearchUserList or
 * RestGetUsersList. The search picks its subcategory id from GlobalData.globalsubCategoryCounts
 * and GlobalData.TITLESIDS. Header taps set GlobalData flags and then open UserDetail or
 * PersonalScreen. updateList swaps the titles and refreshes the drawer.
 */
package fendaren.fendaren.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.PersonalScreen;
import fendaren.fendaren.activities.UserDetail;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.SubCategoryCount;
import fendaren.fendaren.services.RestGetSearchUserList;
import fendaren.fendaren.services.RestGetUsersList;
import fendaren.fendaren.util.DecodeImageURL;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;

    private String[] mNavTitles;
    private int[] mIcons;

    private String name;
    private String email;
    private int profile;
    Activity mcontext;
    /**
     * The Profile constructor argument is kept here as the header picture's URL. The first header
     * bind may overwrite it with a decoded form.
     */
    String path;


    public NavigationDrawerAdapter(String Titles[], int Icons[], String Name, String Email, String Profile, Activity context) {
        mNavTitles = Titles;
        name = Name;
        email = Email;
        path = Profile;
        mcontext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            try {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false); //Inflating the layout

                ViewHolder vhItem = new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view
                return vhItem; // Returning the created object
            } catch (Exception e) {

            }
        } else if (viewType == TYPE_HEADER) {
            try {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false); //Inflating the layout

                ViewHolder vhHeader = new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view
                return vhHeader; // Returning the created object
            } catch (Exception e) {

            }
        }
        return null;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.Holderid == TYPE_ITEM) {
            // The header occupies position 0, so the menu title index is one less than the
            // position. For example, position 1 shows mNavTitles[0].
            holder.textView.setText(mNavTitles[position - 1]);
            holder.layoutmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.textView.getText().toString().trim().equals("Home Search")) {
                        GlobalData.searchFlag = "";
                        Intent intent = new Intent(mcontext, UserList.class);
                        mcontext.startActivity(intent);
                        mcontext.finish();
                    } else {
                        GlobalData.flagrestuserlistsequence = 1;
                        GlobalData.searchFlag = "";
                        // Finds the title index by matching the row's trimmed label against
                        // mNavTitles. The search depends on that index.
                        int index = Arrays.asList(mNavTitles).indexOf(holder.textView.getText().toString().trim());
                        if (GlobalData.globalsubCategoryCounts != null) {
                            SubCategoryCount sub = new SubCategoryCount();
                            // The counts array runs one behind the titles, while TITLESIDS uses
                            // the title index directly. For example, title index 3 reads counts[2]
                            // and TITLESIDS[3].
                            sub = GlobalData.globalsubCategoryCounts[index - 1];
                            // A subcategory with a non-zero count is searched by its id. A zero
                            // count searches with "-1" instead.
                            if (!sub.getCount().equals("0")) {
                                searchUserList("a", "0", GlobalData.TITLESIDS[index], "", "", "", "");
                            } else {
                                searchUserList("a", "0", "-1", "", "", "", "");
                            }
                        } else {
                            // When no counts have been loaded, this branch requests the user list
                            // for GlobalData.userId instead of searching.
                            RestGetUsersList restGetUsersList = new RestGetUsersList(mcontext);

                            restGetUsersList.execute(GlobalData.userId);
                        }
                    }
                }
            });
        } else {
            // A non-empty path that lacks GlobalData.mbaseURL is decoded, stored back into path
            // and loaded. A path that already contains mbaseURL leaves the image view as inflated.
            if (!path.trim().equals("")) {
                if (!path.contains(GlobalData.mbaseURL)) {
                    DecodeImageURL decodeImageURL = new DecodeImageURL();
                    path = decodeImageURL.GetDecodeImageURL(path);
                    holder.profile.setVisibility(View.VISIBLE);
                    Picasso.with(mcontext)
                            .load(path)
                            .error(R.drawable.profile).into(holder.profile);
                }
            } else {
                // With no picture, the default profile icon shows only when a name is present.
                // Otherwise the picture view is hidden.
                if (!"".equals(name)) {
                    holder.profile.setVisibility(View.VISIBLE);
                    holder.profile.setImageResource(R.drawable.profile);
                } else {
                    holder.profile.setVisibility(View.GONE);
                    holder.profile.setImageResource(R.drawable.profile);
                }
            }
            // The edit-profile control appears only together with a non-empty name.
            if (!"".equals(name)) {
                holder.Name.setVisibility(View.VISIBLE);
                holder.Name.setText(name);
                holder.layouteditProfile.setVisibility(View.VISIBLE);
            } else {
                holder.Name.setVisibility(View.GONE);
                holder.layouteditProfile.setVisibility(View.GONE);
            }
            if (!"".equals(email)) {
                holder.email.setVisibility(View.VISIBLE);
                holder.email.setText(email);
            } else {
                holder.email.setVisibility(View.GONE);
            }
            holder.profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting flagAdmin to 1 makes the grid adapters add their tiles at slot 0 and
                    // shift positions by one.
                    GlobalData.flagAdmin = 1;
                    Intent intent = new Intent(mcontext, UserDetail.class);
                    mcontext.startActivity(intent);
                }
            });
            holder.layouteditProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // PersonalScreen is opened with GlobalData.flagProfileEdit set to "1".
                    GlobalData.flagProfileEdit = "1";
                    Intent intent = new Intent(mcontext, PersonalScreen.class);
                    mcontext.startActivity(intent);

                }
            });

        }
    }


    /**
     * Each empty argument becomes "0". Search text, keyword, city and industry are then
     * URL-encoded as UTF-8, and experience is passed as it stands. A progress dialog is shown
     * before the request starts.
     */
    public void searchUserList(String searchtext, String searchcategoryid, String searchsubcategoryid, String keyword, String city, String experience, String industry) {
        if (searchtext.equals("")) {
            searchtext = "0";
        }
        if (keyword.equals("")) {
            keyword = "0";
        }
        if (city.equals("")) {
            city = "0";
        }
        if (experience.equals("")) {
            experience = "0";
        }
        if (industry.equals("")) {
            industry = "0";
        }
        try {
            searchtext = URLEncoder.encode(searchtext, "utf-8");

            searchtext.replace("+", "%20");
            keyword = URLEncoder.encode(keyword, "utf-8");

            keyword.replace("+", "%20");
            city = URLEncoder.encode(city, "utf-8");

            city.replace("+", "%20");
            industry = URLEncoder.encode(industry, "utf-8");

            industry.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The dialog is stored in GlobalData.dialog, where code outside this adapter can reach it.
        GlobalData.dialog = new ProgressDialog(mcontext);
        GlobalData.dialog = ProgressDialog.show(mcontext, "", mcontext.getResources().getString(R.string.loadertxtgetuserlist), true);
        GlobalData.dialog.setIndeterminate(true);
        GlobalData.dialog.setIndeterminateDrawable(mcontext.getResources().getDrawable(R.drawable.progressbar));
        RestGetSearchUserList restgetSearchUsersList = new RestGetSearchUserList(mcontext, "SearchUser");

        // Argument order: "0", category, subcategory, text, keyword, city, experience, industry.
        restgetSearchUsersList.execute("0", searchcategoryid, searchsubcategoryid, searchtext, keyword, city, experience, industry);
    }

    /**
     * Replaces the titles and redraws every row, including the header.
     */
    public void updateList(String[] Titles) {
        mNavTitles = Titles;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count adds one for the header. For example, five titles give six items.
        return mNavTitles.length + 1; // the number of Items in the list + the Header view
    }


    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /**
     * Holds the views for either kind of row. The constructor looks up only the ids that exist in
     * the layout for its type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * TYPE_ITEM for a menu row, TYPE_HEADER for the header. Only the fields for that type are
         * set; the others stay null.
         */
        int Holderid;

        TextView textView;
        ImageView imageView;
        ImageView profile;
        TextView Name;
        TextView email;
        RelativeLayout layoutmenu;
        RelativeLayout layouteditProfile;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView);

            if (ViewType == TYPE_ITEM) {
                layoutmenu = (RelativeLayout) itemView.findViewById(R.id.layoutNavMenu);
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                Holderid = TYPE_ITEM;
            } else {
                Name = (TextView) itemView.findViewById(R.id.name);
                email = (TextView) itemView.findViewById(R.id.email);
                profile = (ImageView) itemView.findViewById(R.id.circleView);
                layouteditProfile = (RelativeLayout) itemView.findViewById(R.id.layouteditProfile);
                Holderid = TYPE_HEADER;
            }
        }


    }
}
