package fendaren.fendaren;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;


import fendaren.fendaren.activities.AddVideoScreen;
import fendaren.fendaren.activities.CreateAlbumScreen;
import fendaren.fendaren.activities.DeactivateAccount;
import fendaren.fendaren.activities.EditExperience;
import fendaren.fendaren.activities.ExperienceScreen;
import fendaren.fendaren.activities.GalleryScreen;
import fendaren.fendaren.activities.ProfilePicture;
import fendaren.fendaren.activities.UserDetail;
import fendaren.fendaren.activities.UserList;
import fendaren.fendaren.activities.VideoScreen;
import fendaren.fendaren.data.local.ExperienceDB;
import fendaren.fendaren.data.local.PersonalDetailDB;
import fendaren.fendaren.util.OnSwipeTouchListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumTest extends AppCase {
    static final String ME = "9876543210";

    /** Signs up, browses a result list, then opens the own profile from the drawer header photo. */
    private UserDetail ownProfile() throws Exception {
        signUp("Asha Rao", ME);
        serverUser("Ravi Kumar", "9000000001", "2", "3", "Mumbai", "3-5", false);
        UserList home = open(UserList.class);
        type(home, R.id.edittxtquery, "ravi");
        click(home, R.id.btnSearch);
        return ownProfile(home);
    }

    private static void tap(Activity a, int grid, int position) {
        GridView g = (GridView) a.findViewById(grid);
        g.getAdapter().getView(position, null, g).performClick();
        settle();
    }

    private static RecyclerView.ViewHolder experienceRow(ExperienceScreen s, int position) {
        RecyclerView list = (RecyclerView) s.findViewById(R.id.recycleview_exeperience);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void addEditAndDeleteExperience() throws Exception {
        UserDetail own = ownProfile();
        click(own, R.id.imgaddexperience);
        ExperienceScreen screen = next(own, ExperienceScreen.class);
        click(screen, R.id.btnSave);
        assertEquals(text(R.string.msg_blankexperience), toast());
        choose(screen, R.id.spinneryearofexperience, "4");
        choose(screen, R.id.spinnermonthofexperience, "6");
        type(screen, R.id.edittxtexerience, "Assistant director");
        click(screen, R.id.btnSave);
        type(screen, R.id.edittxtexerience, "Actor");
        click(screen, R.id.btnSave);
        assertEquals(2, server.experiences.size());
        assertEquals(ME, server.experiences.get(0).get("Owner").getAsString());
        assertEquals("4 years 6 months Assistant director",
                ((TextView) experienceRow(screen, 0).itemView.findViewById(R.id.txtexperience)).getText().toString());
        assertEquals(2, new ExperienceDB(app).GetExperienceList().size());

        experienceRow(screen, 0).itemView.findViewById(R.id.edit).performClick();
        EditExperience edit = next(screen, EditExperience.class);
        // Opening the edit of the first row leaves the other rows as they were.
        ((RecyclerView) screen.findViewById(R.id.recycleview_exeperience)).getAdapter().notifyDataSetChanged();
        assertEquals("Actor", ((TextView) experienceRow(screen, 1).itemView.findViewById(R.id.txtexperience)).getText().toString());
        type(edit, R.id.edittxtexerience, "Associate director");
        click(edit, R.id.btnSave);
        screen = next(edit, ExperienceScreen.class);
        assertEquals("Associate director", server.experiences.get(0).get("Title").getAsString());
        assertEquals("4 years 6 months Associate director",
                ((TextView) experienceRow(screen, 0).itemView.findViewById(R.id.txtexperience)).getText().toString());

        experienceRow(screen, 1).itemView.findViewById(R.id.delete).performClick();
        clickInDialog(R.id.btnSubmit);
        assertEquals(1, server.experiences.size());
        assertEquals(1, new ExperienceDB(app).GetExperienceList().size());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycleview_exeperience)).getAdapter().getItemCount());
    }

    @Test
    public void albumsAndTheirImages() throws Exception {
        UserDetail own = ownProfile();
        tap(own, R.id.gridView, 0);
        CreateAlbumScreen create = next(own, CreateAlbumScreen.class);
        menu(create, R.id.action_createfolder);
        assertEquals(text(R.string.msg_validalbumnaem), toast());
        type(create, R.id.editFolderName, "Sets #2024");
        menu(create, R.id.action_createfolder);
        assertEquals(text(R.string.msg_folderadded), toast());
        own = next(create, UserDetail.class);
        assertTrue(server.folders.get(ME).containsKey("Sets #2024"));
        assertEquals(3, ((GridView) own.findViewById(R.id.gridView)).getCount());

        tap(own, R.id.gridView, 2);
        GalleryScreen gallery = next(own, GalleryScreen.class);
        ((android.widget.Gallery) gallery.findViewById(R.id.gallery)).performItemClick(null, 0, 0);
        ProfilePicture picture = choosePicture(next(gallery, ProfilePicture.class));
        click(picture, R.id.btnUpload);
        String file = server.folders.get(ME).get("Sets #2024").getAsJsonArray("ImageName").get(0).getAsString();
        assertTrue(server.files.containsKey("/gallery/" + ME + "/Sets #2024/" + file));
        gallery = next(picture, GalleryScreen.class);
        assertEquals(2, ((android.widget.Gallery) gallery.findViewById(R.id.gallery)).getCount());

        ((android.widget.Gallery) gallery.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
        menu(gallery, R.id.action_deleteimage);
        assertEquals(text(R.string.msg_imagedeleted), toast());
        assertEquals(0, server.folders.get(ME).get("Sets #2024").getAsJsonArray("ImageName").size());
        assertEquals(1, ((android.widget.Gallery) gallery.findViewById(R.id.gallery)).getCount());

        menu(gallery, R.id.action_deletefolder);
        clickInDialog(R.id.btnSubmit);
        assertEquals(text(R.string.msg_folderdeleted), toast());
        next(gallery, UserDetail.class);
        assertEquals(1, server.folders.get(ME).size());
    }

    @Test
    public void imagesAreDeletedOneAfterAnother() throws Exception {
        signUp("Asha Rao", ME);
        for (int i = 0; i < 3; i++) {
            post("PostUserImage", "{\"FolderName\":\"Stills\",\"UserImage\":\"AAAA\"}", ME);
        }
        UserDetail own = ownProfile(open(UserList.class));
        tap(own, R.id.gridView, 2);
        GalleryScreen gallery = next(own, GalleryScreen.class);
        android.widget.Gallery images = (android.widget.Gallery) gallery.findViewById(R.id.gallery);
        for (int left = 2; left > 0; left--) {
            images.performItemClick(null, 1, 1);
            menu(gallery, R.id.action_deleteimage);
            assertEquals(left, server.folders.get(ME).get("Stills").getAsJsonArray("ImageName").size());
        }
        assertEquals(2, images.getCount());
        // The one image left is the last one: a swipe runs no further.
        ((OnSwipeTouchListener) shadowOf(images).getOnTouchListener()).onSwipeLeft();
        assertEquals(text(R.string.msg_imagedeleted), toast());
    }

    @Test
    public void aViewerSwipesThroughAnAlbumWithoutRunningPastIt() throws Exception {
        serverUser("Ravi Kumar", "9000000001", "2", "3", "Mumbai", "3-5", false);
        for (int i = 0; i < 2; i++) {
            post("PostUserImage", "{\"FolderName\":\"Stills\",\"UserImage\":\"AAAA\"}", "9000000001");
        }
        UserDetail d = openProfile("ravi");
        tap(d, R.id.gridView, 1);
        GalleryScreen gallery = next(d, GalleryScreen.class);
        OnSwipeTouchListener swipe = (OnSwipeTouchListener) shadowOf(gallery.findViewById(R.id.gallery)).getOnTouchListener();
        swipe.onSwipeLeft();
        swipe.onSwipeLeft();
        assertEquals("left", toast());
        swipe.onSwipeRight();
        swipe.onSwipeRight();
        assertEquals("right", toast());
    }

    @Test
    public void addPlayAndDeleteAVideo() throws Exception {
        UserDetail own = ownProfile();
        tap(own, R.id.gridViewVideo, 0);
        AddVideoScreen add = next(own, AddVideoScreen.class);
        menu(add, R.id.action_add);
        assertEquals(text(R.string.msg_addYoutubeLink), toast());
        type(add, R.id.edityoutubelink, "https://www.youtube.com/watch?v=abc123");
        type(add, R.id.edityoutubetitle, "Showreel");
        offline();
        menu(add, R.id.action_add);
        assertEquals(text(R.string.msg_somethingwentwrong), toast());
        assertNull(shadowOf(add).getNextStartedActivity());
        online();
        menu(add, R.id.action_add);
        assertEquals(text(R.string.msg_videoadded), toast());
        JsonObject video = server.videos.get(0);
        assertEquals("abc123", video.get("Link").getAsString());
        assertEquals(ME, video.get("Owner").getAsString());
        own = next(add, UserDetail.class);
        tap(own, R.id.gridViewVideo, 1);
        VideoScreen play = next(own, VideoScreen.class);
        assertEquals("Showreel", ((TextView) play.findViewById(R.id.txtvideoname)).getText().toString());
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf((android.webkit.WebView) play.findViewById(R.id.webvideo)).getLastLoadedUrl());
        menu(play, R.id.action_deletevideo);
        assertEquals(text(R.string.msg_videodeleted), toast());
        assertTrue(server.videos.isEmpty());
        next(play, UserDetail.class);
    }

    @Test
    public void feedbackThenDeactivate() throws Exception {
        UserDetail own = ownProfile();
        click(own, R.id.imgdeactivate);
        DeactivateAccount screen = next(own, DeactivateAccount.class);
        click(screen, R.id.btnSubmit);
        assertEquals(text(R.string.msg_addFeedback), toast());
        type(screen, R.id.editFeedback, "Great directory");
        click(screen, R.id.btnSubmit);
        assertEquals(text(R.string.msg_thanksforfeedback), toast());
        assertEquals("Great directory", server.feedback.get(0).get("UserFeedback").getAsString());
        assertEquals(ME, server.feedback.get(0).get("Owner").getAsString());
        click(screen, R.id.txtaccountstatus);
        clickInDialog(R.id.btnSubmit);
        assertEquals("deactivated", server.states.get(ME));
        assertNull(new PersonalDetailDB(app).GetPersonalDetail().getMobileNo());
        next(screen, UserList.class);
    }
}
