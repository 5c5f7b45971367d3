package com.elranor.heartstudy.view.activity;

import static com.elranor.heartstudy.view.activity.AppUiStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elranor.heartstudy.R;
import com.elranor.heartstudy.base.MyApplication;
import com.elranor.heartstudy.view.fragment.AdPopupDialog;
import com.elranor.heartstudy.view.manager.AdPopupManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.study.heart.HeartConfig;
import com.study.heart.manager.RegisterPrefs;
import com.study.heart.ui.activity.MedicalReservationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StudyServer;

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

    /** Jobs 32 and 33: the activities module opens the games list; a game's page, once loaded and the server allows it, leads to the game at its activity address, which hands its own pages, and no other site's, the user's token; no https page loads http content. */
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
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://games.example/breathe");
        View participate = playing.findViewById(R.id.bt_participate);
        waitFor(() -> participate.isShown());
        assertEquals(playing.getString(R.string.activity_participate_now), ((TextView) participate).getText().toString());
        tap(playing.getWindow().getDecorView(), R.id.bt_participate);
        FinalGameActivity game = next(playing, FinalGameActivity.class);
        assertTrue(playing.isFinishing());
        WebView gamePage = game.findViewById(R.id.web_view);
        shadowOf(gamePage).getWebViewClient().onPageStarted(gamePage, loadedUrl(game, R.id.web_view), null);
        JsonObject info = JsonParser.parseString(game.getNecessaryInfo()).getAsJsonObject();
        assertEquals(MyApplication.getToken(), info.get("token").getAsString());
        assertEquals("https://games.example/breathe/play?sojumpparm=" + info.get("userCode").getAsString(), loadedUrl(game, R.id.web_view));
        shadowOf(gamePage).getWebViewClient().onPageStarted(gamePage, "https://other.example/page", null);
        assertNull(game.getNecessaryInfo());
    }

    private static String loadedUrl(android.app.Activity page, int webViewId) {
        return shadowOf((WebView) page.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Job 31: the published pop-up ad shows over the main screen and its cover opens the ad's page; the discover page's banner opens its article. */
    @Test
    public void job31_adPopupAndBanner() throws Exception {
        logIn();
        StudyServer.publish("popAd", "{\"type\": 3, \"title\": \"Heart week\", \"url\": \"https://ads.example/heart-week\", \"dialog_pictureid\": \"ad1.png\"}");
        MainActivity main = main();
        try {
            // the ad's popup as the main screen's popup queue shows it (the queue's other popups, such as
            // the Huawei ID binding, may come before it and wait for a sign-in)
            AdPopupManager ad = AdPopupManager.create(main);
            ad.setFinishListener(popup -> { });
            ad.setParent(popup -> {
                if (popup != null) {
                    popup.show();
                }
            });
            ad.load();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdPopupDialog);
        } finally {
            StudyServer.publish("popAd", "null");
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ad_cover).performClick();
        assertEquals("https://ads.example/heart-week", loadedUrl(next(main, CustomWebViewActivity.class), R.id.web_view));

        tap(main.getWindow().getDecorView(), R.id.content_rb_found);
        View page = main.getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.iv_found_header_banner) != null);
        tap(page, R.id.iv_found_header_banner);
        assertEquals("https://articles.example/heart-week", loadedUrl(next(main, ArticleDetailActivity.class), R.id.web_view));
    }

    /** Job 34: the discover page's treatment button opens the medical reservation page of the user's study id. */
    @Test
    public void job34_bookTreatment() throws Exception {
        logIn();
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.content_rb_found);
        View page = main.getWindow().getDecorView();
        waitFor(() -> page.findViewById(R.id.iv_heart_manager) != null);
        tap(page, R.id.iv_heart_manager);
        MedicalReservationActivity booking = next(main, MedicalReservationActivity.class);
        assertEquals(HeartConfig.mafaHomeUrl + RegisterPrefs.getMafaId(), loadedUrl(booking, R.id.web_view));
    }

    /** Job 35 (no screen starts it): a recommended hospital of the list opens its page. */
    @Test
    public void job35_recommendedHospitals() throws Exception {
        logIn();
        HospitalRecommendActivity hospitals = Robolectric.buildActivity(HospitalRecommendActivity.class).setup().get();
        tapText(hospitals.getWindow().getDecorView(), hospitals.getString(R.string.anzhen_hospital));
        HospitalRecommondDetailActivity hospital = next(hospitals, HospitalRecommondDetailActivity.class);
        assertEquals(hospitals.getString(R.string.anzhen_hospital_url), loadedUrl(hospital, R.id.wv_hospital_page));
    }

    /** Job 36 (no screen starts it): my collection lists the saved items; the first opens in the web page screen. */
    @Test
    public void job36_myCollection() throws Exception {
        logIn();
        CollectionMineActivity collection = Robolectric.buildActivity(CollectionMineActivity.class).setup().get();
        View list = collection.getWindow().getDecorView();
        waitFor(() -> hasText(list, collection.getString(R.string.found_content_2)));
        // eleven saved items, the first one listed once
        assertEquals(11, ((RecyclerView) collection.findViewById(R.id.rv_mine_collection)).getAdapter().getItemCount());
        tap(list, R.id.ll_collection);
        Intent open = nextIntent(collection);
        assertEquals(CustomWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getBundleExtra("bundle").getInt("FOUNDFLAG"));
    }
}
