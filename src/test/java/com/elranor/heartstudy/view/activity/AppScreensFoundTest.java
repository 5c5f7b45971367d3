package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The discover tab and the screens it opens (jobs 29-36), as a logged-in user reaches them from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AppScreensFoundTest {
    @BeforeClass
    public static void startServer() {
        server();
    }

    /** Job 29: the discover tab shows the published banner, articles and activities. */
    @Test
    public void job29_discoverPage() throws Exception {
        logIn();
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_found);
        View page = main.getWindow().getDecorView();
        waitFor(() -> hasText(page, "What is atrial fibrillation"));
        assertTrue(hasText(page, "Breathing game"));
    }

    /** Job 30: the news module opens the health news pages; an article of the list opens its detail page. */
    @Test
    public void job30_healthNews() throws Exception {
        logIn();
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_found);
        tapText(main.getWindow().getDecorView(), main.getString(R.string.discovery_module_article));
        HealthyNewsActivity news = next(main, HealthyNewsActivity.class);
        tapText(news.getWindow().getDecorView(), "What is atrial fibrillation");
        ArticleDetailActivity article = next(news, ArticleDetailActivity.class);
        assertEquals("https://articles.example/af", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Jobs 32 and 33: the activities module opens the games list; a game's page, once loaded and the server allows it, leads to the game, which hands the page the user's token. */
    @Test
    public void job32and33_playGame() throws Exception {
        logIn();
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_found);
        tapText(main.getWindow().getDecorView(), main.getString(R.string.discovery_module_activity));
        EntertainmentActivity games = next(main, EntertainmentActivity.class);
        tapText(games.getWindow().getDecorView(), "Breathing game");
        GamePlayingActivity playing = next(games, GamePlayingActivity.class);
        WebView page = playing.findViewById(R.id.web_view);
        assertEquals("https://games.example/breathe", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://games.example/breathe");
        View participate = playing.findViewById(R.id.bt_participate);
        waitFor(() -> participate.isShown());
        assertEquals(playing.getString(R.string.activity_participate_now), ((TextView) participate).getText().toString());
        tap(playing.getWindow().getDecorView(), R.id.bt_participate);
        FinalGameActivity game = next(playing, FinalGameActivity.class);
        assertTrue(playing.isFinishing());
        JsonObject info = JsonParser.parseString(game.getNecessaryInfo()).getAsJsonObject();
        assertEquals(MyApplication.getToken(), info.get("token").getAsString());
    }
}
