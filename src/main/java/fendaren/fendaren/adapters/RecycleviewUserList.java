/*
 * Lists user registrations with an advertisement row after every five users. mUserList holds the
 * users, and setAdvertisementSpace builds nUserList from it, inserting null entries as ad slots.
 * Binding, view type, count and removeAt all work on nUserList positions. Binding a user row fills
 * in name, up to two industries and subcategories, experience, address and photo, and sets the
 * heart icon from WishListDB. A row tap stores the Registration in GlobalData and opens
 * UserDetail, the heart adds or deletes the user's wishlist entry, and a null entry shows the ad
 * layout instead.
 */
package fendaren.fendaren.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.UserDetail;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.local.WishListDB;
import fendaren.fendaren.data.model.ArtistDetail;
import fendaren.fendaren.data.model.Industry;
import fendaren.fendaren.data.model.PersonalDetail;
import fendaren.fendaren.data.model.Registration;
import fendaren.fendaren.data.model.SubCategory;
import fendaren.fendaren.data.model.UserAddress;
import fendaren.fendaren.data.model.WishList;
import fendaren.fendaren.util.DecodeImageURL;

public class RecycleviewUserList extends RecyclerView.Adapter<RecycleviewUserList.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * mUserList is the list object given to the constructor, so changes here reach the caller's
     * list too; nUserList is the displayed list with nulls for ad slots, and RecyclerView
     * positions index into it.
     */
    private ArrayList<Registration> mUserList,nUserList;
    private Context mContext;
    /**
     * Scratch objects reassigned on each bind; the click listeners reassign registration before
     * using it.
     */
    Registration registration;
    PersonalDetail personalDetail;
    UserAddress userAddress;
    ArtistDetail artistDetail;
    int sequence=0;
    InputMethodManager inputMethodManager;

    /**
     * One layout holds both the user row and the ad, and onBindViewHolder shows one of them.
     * favStatus is "1" when the user is in the wishlist and "0" otherwise.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        String id,useraddress="",userindustry="",usersubcategory="",username,userid,userexperience,path="",favStatus="0";
        TextView textid,textuserid,textuserexperience,textusername,textuseraddress,textuserindustry,textsubcategory;
        RelativeLayout layoutadmob,layoutuserlist;
        ImageView imageviewuserimage,imageviewfavor;
        View view;
        public DataObjectHolder(View itemView) {
            super(itemView);
            layoutuserlist = (RelativeLayout)itemView.findViewById(R.id.layoutuserlist);
            layoutadmob = (RelativeLayout)itemView.findViewById(R.id.layoutadmob);
            imageviewuserimage = (ImageView) itemView.findViewById(R.id.imageviewuserimage);
            imageviewfavor = (ImageView) itemView.findViewById(R.id.imageviewfavor);
            textid = (TextView)itemView.findViewById(R.id.textid);
            textuserid = (TextView)itemView.findViewById(R.id.textuserid);
            textuserexperience = (TextView)itemView.findViewById(R.id.textuserexperience);
            textusername = (TextView)itemView.findViewById(R.id.textusername);
            textuseraddress = (TextView)itemView.findViewById(R.id.textuseraddress);
            textuserindustry = (TextView)itemView.findViewById(R.id.textuserindustry);
            textsubcategory = (TextView)itemView.findViewById(R.id.textsubcategory);
            Log.i(LOG_TAG, "Adding Listener");

            //Admob Advertizement
            AdView mAdView = (AdView)itemView. findViewById(R.id.adView);

            // A default request, loaded once when the holder is created rather than on each bind,
            // so every holder loads an ad whether or not it ends up showing one.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mAdView.loadAd(adRequest);
        }
    }

    public RecycleviewUserList(Context context, ArrayList<Registration> myDataset) {
        mUserList = myDataset;
        // nUserList must exist before RecyclerView asks for the count, so it is built from the
        // data set at once.
        setAdvertisementSpace();
        mContext=context;
    }

    @Override
    public RecycleviewUserList.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listofusers, parent, false);
        RecycleviewUserList.DataObjectHolder dataObjectHolder = new RecycleviewUserList.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {

        // A null entry is an ad slot placed by setAdvertisementSpace.
        if (nUserList.get(position) != null) {

            initializedData();

            // Both layouts are set on every bind because one inflated row carries both.
            holder.layoutadmob.setVisibility(View.GONE);
            holder.layoutuserlist.setVisibility(View.VISIBLE);

                registration = nUserList.get(position);
                // The registration must carry non-null personal, address and artist details, as
                // methods are called on each of them below.
                personalDetail = nUserList.get(position).getP_Detail();
                userAddress = nUserList.get(position).getU_Address();
                artistDetail = nUserList.get(position).getA_Detail();

                holder.id = personalDetail.getId();
                holder.userid = personalDetail.getUserId();
                holder.path = registration.getProfileImage();

                // The holder is reused across rows and the loops below append to these fields, so
                // without this reset the previous row's values would carry over.
                holder.userindustry = "";
                holder.usersubcategory = "";
                holder.useraddress = "";
                holder.username = "";
                holder.userexperience = "";

                DecodeImageURL decodeImageURL = new DecodeImageURL();
                holder.path = decodeImageURL.GetDecodeImageURL(holder.path);

                WishList wishList = new WishList();
                // Final so the heart listener can use the same helper; favStatus reflects the
                // database state at bind time.
                final WishListDB wishListDB = new WishListDB(mContext);
                if (wishListDB.DataExist(holder.id)) {
                    holder.imageviewfavor.setImageResource((R.drawable.ic_favorite_black_36dp));
                    holder.favStatus = "1";
                } else {
                    holder.imageviewfavor.setImageResource((R.drawable.ic_favorite_border_black_36dp));
                    holder.favStatus = "0";
                }

                if (personalDetail.getUsername() != null) {
                    holder.username = personalDetail.getUsername();
                }

                // Keeps the first two non-null values, joined by a newline, and then stops: values
                // null, "Film", "Music", "Theatre" give "Film\nMusic". The == "" test holds
                // because the field was just set to that same literal.
                for (Industry industrylist : personalDetail.getIndustry()) {
                    String localindustry = industrylist.getValue();
                    if (holder.userindustry == "") {
                        if (localindustry != null) {
                            holder.userindustry = localindustry;
                        }
                    } else {
                        if (localindustry != null) {
                            holder.userindustry = holder.userindustry + "\n" + localindustry;
                            break;
                        }
                    }
                }

                // Same rule for subcategories: at most two non-null values, one per line.
                for (SubCategory subCategory : personalDetail.getSubCategory()) {
                    String localsubcategory = subCategory.getValue();
                    if (holder.usersubcategory == "") {
                        if (localsubcategory != null) {
                            holder.usersubcategory = localsubcategory;
                        }
                    } else {
                        if (localsubcategory != null) {
                            holder.usersubcategory = holder.usersubcategory + "\n" + localsubcategory;
                            break;
                        }
                    }
                }

                // Without an experience value the label reads just "Experience: ".
                if (artistDetail.getExperience() != null) {
                    holder.userexperience = artistDetail.getExperience();
                }

                // City, state and country combine as "X (Y)\nZ". Without a city the result is
                // "Y\nZ", without a state "X\nZ", and with only a country it is just "Z".
                if (userAddress.getCity() != null) {
                    holder.useraddress = userAddress.getCity();
                }

                // With a state but no country, the text ends in a newline.
                if (userAddress.getState() != null) {
                    if (!holder.useraddress.equals("")) {
                        holder.useraddress += " (" + userAddress.getState() + ")\n";
                    } else {
                        holder.useraddress = userAddress.getState() + "\n";
                    }
                }

                if (userAddress.getCountry() != null) {
                    holder.useraddress += (userAddress.getState() == null && !holder.useraddress.equals("") ? "\n" : "") + userAddress.getCountry();
                }

                // A failed load falls back to the profile drawable, which is also used for an
                // empty path.
                if (!"".equals(holder.path)) {
                    Picasso.with(mContext).load(holder.path).error(R.drawable.profile).into(holder.imageviewuserimage);
                } else {
                    holder.imageviewuserimage.setImageResource(R.drawable.profile);
                }

                holder.textid.setText(holder.id);
                holder.textuserid.setText(holder.userid);
                holder.textuserexperience.setText("Experience: " + holder.userexperience);
                holder.textusername.setText(holder.username);
                holder.textuseraddress.setText(holder.useraddress);
                holder.textuserindustry.setText(holder.userindustry);
                holder.textsubcategory.setText(holder.usersubcategory);

                // The position is read at click time, so a row that has moved since binding still
                // opens its own registration; flagAdmin is cleared before UserDetail starts.
                holder.layoutuserlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        registration = nUserList.get(holder.getPosition());
                        GlobalData.flagAdmin = 0;

                        GlobalData.registration = registration;

                        Intent intent = new Intent(mContext, UserDetail.class);
                        mContext.startActivity(intent);
                    }
                });

            holder.imageviewfavor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     registration = nUserList.get(holder.getPosition());
                     // Not yet in the wishlist: store the registration as Gson JSON under the
                     // row's id. Otherwise delete the entry, then remove the row when
                     // GlobalData.wishliston is 1, or else only switch the icon back.
                     if(holder.favStatus.equals("0")){
                         WishList wishList = new WishList();
                         // The key is the text of textid, which is the same holder.id that
                         // DataExist checked at bind.
                         wishList.setWishList_Id(holder.textid.getText().toString());

                         Gson gson = new Gson();
                         String json = gson.toJson(registration);
                         wishList.setWishList_JSON(json);

                         wishListDB.InsertWishList(wishList);

                         holder.imageviewfavor.setImageResource((R.drawable.ic_favorite_black_36dp));
                         holder.favStatus = "1";
                     }else{
                         // Nothing changes when the delete reports failure.
                         if(wishListDB.DeleteData(holder.textid.getText().toString())){
                             if(GlobalData.wishliston==1){
                                 removeAt(holder.getPosition());
                             }else{
                                 holder.imageviewfavor.setImageResource((R.drawable.ic_favorite_border_black_36dp));
                                 holder.favStatus = "0";
                             }
                         }
                     }
                }
            });

        }else{
            // Ad slot: show the banner and hide the user row.
            holder.layoutadmob.setVisibility(View.VISIBLE);
            holder.layoutuserlist.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks an ad slot and 1 a user; onCreateViewHolder inflates the same layout for both.
        return nUserList.get(position) == null ? 0 : 1;
    }

    /**
     * Rebuilds nUserList from mUserList, so ad slots are recomputed for the new user count. The
     * user goes at the end, after an ad slot when one is due, and those rows are notified.
     */
    public void addItem(Registration userregister, int index) {
        int oldcount = nUserList.size();
        mUserList.add(userregister);
        setAdvertisementSpace();
        // Five users give five rows; adding a sixth gives seven, an ad slot at 5 and the user at
        // 6, so two rows from position 5 are notified.
        notifyItemRangeInserted(oldcount, nUserList.size() - oldcount);
    }

    /**
     * Removes the row only from nUserList; mUserList keeps the user, so the next
     * setAdvertisementSpace call, as made by addItem, brings the row back.
     */
    public void removeAt(int position) {
        nUserList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the gap so their listeners read the shifted positions.
        notifyItemRangeChanged(position, nUserList.size());
        // Once no rows remain, the search flag is cleared, UserList starts and the current screen
        // finishes; mContext must be an Activity for the cast.
        if(nUserList.size() == 0){
            GlobalData.searchFlag="";
            Intent intent = new Intent(mContext, UserList.class);
            mContext.startActivity(intent);
            ((Activity) (Activity) mContext).finish();
        }
    }

    /**
     * Empties mUserList and then the displayed list.
     */
    public void removeAllItems(){
        if(mUserList!=null){
            int size = mUserList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Removing index 0 size times empties the list, which is the caller's list
                    // object as well.
                    mUserList.remove(0);
                }
                // Every displayed row goes, ad slots included.
                notifyItemRangeRemoved(0, nUserList.size());
            }
        }
        // Runs after the notification, which needs the old nUserList size; with mUserList empty,
        // the rebuilt list is empty too.
        setAdvertisementSpace();
    }

    // Inserts a null placeholder (ad slot) before every fifth user
    public void setAdvertisementSpace(){
        // A new list each time, so rows dropped by removeAt reappear. Twelve users give fourteen
        // rows with ad slots at positions 5 and 11; exactly five users get no ad slot, since one
        // is placed only ahead of a sixth.
        nUserList = new ArrayList<Registration>();
        for(int i =0; i < mUserList.size(); i++){
            if(i!=0&&i%5==0){
                nUserList.add(null);
            }
            nUserList.add(mUserList.get(i));
        }
    }

    /**
     * Resets the scratch fields; onBindViewHolder then replaces them with the row's own objects.
     */
    public void initializedData(){
        registration = new Registration();
        personalDetail = new PersonalDetail();
        artistDetail = new ArtistDetail();
        userAddress = new UserAddress();
    }

    @Override
    public int getItemCount() {
        // Ad slots count as rows.
        return nUserList.size();
    }
}
