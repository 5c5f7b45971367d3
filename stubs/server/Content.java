package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * What the study team publishes on the server: privacy-statement version, points rule, discover
 * page items, the app's latest version, announcements and app status per project code, study
 * questionnaires, sleep knowledge, measuring and instruction tips and the agreement pages. StudyServer.publish
 * replaces an entry.
 */
final class Content {
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private Content() {
    }

    static JsonObject seed() {
        return JsonParser.parseString("{"
                + "\"privacyProtocolVersion\": \"1\","
                + "\"scorePerEvent\": 10,"
                + "\"banners\": [{\"id\": \"b1\", \"type\": 1, \"title\": \"Heart health week\","
                + "  \"url\": \"https://articles.example/heart-week\", \"picture_objectid\": \"banner1.png\","
                + "  \"article\": {\"id\": \"b1\", \"title\": \"Heart health week\", \"url\": \"https://articles.example/heart-week\"}}],"
                + "\"activities\": [{\"id\": \"a1\", \"title\": \"Breathing game\", \"activityType\": 1,"
                + "  \"url\": \"https://games.example/breathe\", \"activityUrl\": \"https://games.example/breathe/play\","
                + "  \"picture_objectid\": \"game1.png\", \"status\": 1,"
                + "  \"start_time\": 1704067200000, \"end_time\": 4102358400000}],"
                + "\"articles\": [{\"id\": \"k1\", \"articleType\": \"1\", \"title\": \"What is atrial fibrillation\","
                + "  \"article_authorname\": \"Study team\", \"url\": \"https://articles.example/af\", \"picture_objectid\": \"af.png\"},"
                + " {\"id\": \"k2\", \"articleType\": \"2\", \"title\": \"Sleep and your heart\","
                + "  \"article_authorname\": \"Study team\", \"url\": \"https://articles.example/sleep\", \"picture_objectid\": \"sleep.png\"}],"
                + "\"popAd\": null,"
                + "\"appVersion\": {\"versionName\": \"1.0\", \"versionCode\": 0},"
                + "\"notices\": {},"
                + "\"appStatus\": {},"
                + "\"sdkVersion\": {},"
                + "\"questionnaires\": [],"
                + "\"heartQuestionnaire\": null,"
                + "\"dailyKnowledge\": [{\"id\": 1, \"title\": \"Sleep on your side\","
                + "  \"content\": \"Lying on your side keeps the airway more open than lying on your back.\"},"
                + " {\"id\": 2, \"title\": \"Alcohol and snoring\","
                + "  \"content\": \"Alcohol in the evening relaxes throat muscles and makes pauses in breathing more likely.\"}],"
                + "\"statements\": {"
                + "  \"userAgreement.html\": \"<html><body><h1>User agreement</h1><p>You take part in the heart study of your own will and may leave it at any time.</p></body></html>\","
                + "  \"privacyStatement.html\": \"<html><body><h1>Privacy statement</h1><p>Your measurements are used for the study only and kept under your study code.</p></body></html>\","
                + "  \"bindAgreement.html\": \"<html><body><h1>Binding agreement</h1><p>Binding a phone number lets you sign in with it and receive study messages.</p></body></html>\"},"
                + "\"measureTips\": [\"Wear the watch snugly above the wrist bone.\","
                + "  \"Keep the watch charged above 30 percent before sleep.\"],"
                + "\"instructionTips\": [\"See a doctor if you often wake up tired or gasping for air.\"]"
                + "}").getAsJsonObject();
    }
}
