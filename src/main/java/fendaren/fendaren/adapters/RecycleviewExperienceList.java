/*
 * Shows a list of experience entries. Each row gives an id, years, months and a line built from
 * those numbers plus the title, with edit and delete icons. The constructor and setArray fill
 * GlobalData.exeperiencelistposition with pairs of entry id and row index. addItem and removeItem
 * rebuild that table after changing the list, while addMultiItem and updateList leave it as it
 * was. Edit copies the row's values into a fresh Experience kept in GlobalData.experience and
 * starts EditExperience, and delete asks for confirmation before running RestGetDeleteExperience
 * with the row's id.
 */
package fendaren.fendaren.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import fendaren.fendaren.R;
import fendaren.fendaren.activities.EditExperience;
import fendaren.fendaren.data.local.GlobalData;
import fendaren.fendaren.data.model.Experience;
import fendaren.fendaren.services.RestGetDeleteExperience;

public class RecycleviewExperienceList extends RecyclerView.Adapter<RecycleviewExperienceList.DataObjectHolder> {
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<Experience> mExperience;
    private Context mContext;
    /**
     * Each openDialog call replaces this with a new dialog, and the dialog's button listeners
     * dismiss through this field.
     */
    Dialog dialog;
    /**
     * Scratch Experience shared by the constructor, setArray and the edit listener; each
     * overwrites it before use, so it carries no row state between calls.
     */
    Experience experience;

    /**
     * Caches the row's views plus the strings bound to them, so the click listeners read the
     * values of whatever row the holder shows when clicked.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder{
        View view;
        TextView txtid,txtexperience,txtyear,txtmonth;
        /**
         * experiencetext is the raw title; experiencetitle is the shown text, which puts the years
         * and months in front of it.
         */
        String experienceid,experiencetitle="",experienceyear="",experiencemoth="",experiencetext="";
        ImageView edit,delete;
        public DataObjectHolder(View itemView) {
            super(itemView);
            txtid = (TextView)itemView.findViewById(R.id.txtid);
            txtexperience = (TextView)itemView.findViewById(R.id.txtexperience);
            txtyear = (TextView)itemView.findViewById(R.id.txtyear);
            txtmonth = (TextView)itemView.findViewById(R.id.txtmonth);
            // A divider that is shown only on devices below Lollipop, as set in onBindViewHolder.
            view = (View) itemView.findViewById(R.id.view);
            edit = (ImageView) itemView.findViewById(R.id.edit);
            delete = (ImageView) itemView.findViewById(R.id.delete);
            Log.i(LOG_TAG, "Adding Listener");
        }
    }

    public RecycleviewExperienceList(Context context, ArrayList<Experience> experienceListArrayList) {
        mExperience = experienceListArrayList;
        mContext=context;

        // For an empty list the global table is not replaced and keeps whatever it held before.
        int exeperiencelistsize=experienceListArrayList.size();
        if(exeperiencelistsize > 0){
            int count;
            // One row per entry, holding the entry id and its index as a string; the third entry
            // gives {its id, "2"}.
            GlobalData.exeperiencelistposition = new String[exeperiencelistsize][2];
            for(count=0; count < exeperiencelistsize; count++){
                experience = new Experience();
                experience = experienceListArrayList.get(count);

                GlobalData.exeperiencelistposition[count][0]=experience.getMId();
                GlobalData.exeperiencelistposition[count][1]=String.valueOf(count);
            }
        }

    }

    @Override
    public RecycleviewExperienceList.DataObjectHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listofexperiences,parent, false);
        RecycleviewExperienceList.DataObjectHolder dataObjectHolder = new RecycleviewExperienceList.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder,final int position) {
        // Year and month must not be null, since equals is called on them below.
        holder.experienceid=mExperience.get(position).getMId();
        holder.experienceyear=mExperience.get(position).getExpYear();
        holder.experiencemoth=mExperience.get(position).getExpMonth();
        holder.experiencetext=mExperience.get(position).getTitle();

        // Year "2", month "6" and title "Dancer" give "2 years 6 months Dancer"; an empty year
        // gives "6 months Dancer", and both empty leave just the title.
        String tempData = "";
        if(!holder.experienceyear.equals("")){
            tempData = holder.experienceyear+" years ";
        }
        if(!holder.experiencemoth.equals("")){
            tempData+= holder.experiencemoth+" months ";
        }
        holder.experiencetitle = tempData+holder.experiencetext;

        // Lollipop is API 21: older versions show the divider view, newer ones hide it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            holder.view.setVisibility(View.VISIBLE);
        }else{
            holder.view.setVisibility(View.GONE);
        }

        holder.txtid.setText(holder.experienceid);
        holder.txtyear.setText(holder.experienceyear);
        holder.txtmonth.setText(holder.experiencemoth);
        holder.txtexperience.setText(holder.experiencetitle);

        // A new listener is set on every bind; it reads holder.experienceid at click time, so the
        // id is that of the row the holder shows then.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(holder.experienceid);
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new object, so no list item is changed by the edit.
                experience = new Experience();
                experience.setId(holder.experienceid);
                experience.setExpYear(holder.experienceyear);
                experience.setExpMonth(holder.experiencemoth);
                experience.setTitle(holder.experiencetext);
                // The holder keeps no description, so the copy carries an empty one.
                experience.setDescription("");

                // The copy is put in the shared GlobalData.experience before EditExperience
                // starts.
                GlobalData.experience=new Experience();
                GlobalData.experience=experience;

                Intent intent = new Intent(mContext, EditExperience.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Builds a fresh untitled confirmation dialog for one entry id.
     */
    public void openDialog(final String id){
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialofboxartistdetail);
        TextView txtView = (TextView) dialog.findViewById(R.id.txtTitle);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
        Button btnClose = (Button) dialog.findViewById(R.id.btnclose);

        txtView.setText("Are you sure ?");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs mContext to be an Activity, or it throws ClassCastException. The
                // row is not removed from this adapter here; the list changes only through its
                // mutator methods.
                RestGetDeleteExperience restGetDeleteExperience = new RestGetDeleteExperience((Activity) mContext);
                restGetDeleteExperience.execute(id);
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Touches outside the dialog do not close it, so it ends through one of its two buttons or
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The entry is appended at the end of the list; index is used only for the insert
     * notification.
     */
    public void addItem(Experience experienceList, int index) {
        mExperience.add(experienceList);
        notifyItemInserted(index);
        setArray();
    }

    /**
     * Same table build as the constructor, run on the current list; like it, it leaves the table
     * untouched when the list is empty.
     */
    public void setArray(){
        int exeperiencelistsize=mExperience.size();
        if(exeperiencelistsize > 0){
            int count;
            GlobalData.exeperiencelistposition = new String[exeperiencelistsize][2];
            for(count=0; count < exeperiencelistsize; count++){
                experience = new Experience();
                experience = mExperience.get(count);

                GlobalData.exeperiencelistposition[count][0]=experience.getMId();
                GlobalData.exeperiencelistposition[count][1]=String.valueOf(count);
            }
        }
    }

    /**
     * Each entry is appended and notified at its new last position; the global table is not
     * rebuilt here.
     */
    public void addMultiItem(ArrayList<Experience> exeperienceListArrayList,int startingindex){
        for(Experience experience1 : exeperienceListArrayList) {
            mExperience.add(experience1);
            notifyItemInserted(mExperience.size() - 1);
        }
    }

    /**
     * Replaces one entry and redraws every row; the global table is not rebuilt.
     */
    public void updateList(Experience experience,int index) {
        mExperience.set(index, experience);
        notifyDataSetChanged();
    }

    /**
     * Later entries shift down one place, so setArray renumbers them: removing index 1 of three
     * entries gives the former third entry "1".
     */
    public void removeItem(int position) {
        mExperience.remove(position);
        notifyItemRemoved(position);
        setArray();
    }

    @Override
    public int getItemCount() {
        return mExperience.size();
    }
}
