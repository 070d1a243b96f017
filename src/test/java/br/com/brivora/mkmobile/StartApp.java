package br.com.brivora.mkmobile;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): starts the stand-ins from stubs/,
 * starts the app from its launcher under Robolectric and follows the screens it opens, then
 * prints the screen it reached and the texts on it. Its name is outside surefire's default
 * includes, so `mvn test` does not run it.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Company server stand-in: " + StandIns.company().baseUrl());
        StandIns.license();
        System.out.println("Licence server stand-in: port 443");

        Activity screen = Launcher.launch();
        for (Activity activity : Launcher.opened) System.out.println("Opened: " + activity.getClass().getName());
        System.out.println("Reached: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        for (String text : Launcher.texts(screen)) System.out.println("  " + text);
    }
}
