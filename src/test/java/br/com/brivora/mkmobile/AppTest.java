package br.com.brivora.mkmobile;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the Robolectric tests: each test starts the app from its manifest (MyApplication) and
 * gets a fresh database, since the helper singleton would otherwise outlive the test's files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void closeDatabase() throws Exception {
        Field instance = MkMobileDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        MkMobileDatabaseHelper helper = (MkMobileDatabaseHelper) instance.get(null);
        if (helper != null) helper.close();
        instance.set(null, null);
    }
}
