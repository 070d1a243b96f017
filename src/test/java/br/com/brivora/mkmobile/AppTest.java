package br.com.brivora.mkmobile;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

import br.com.brivora.mkmobile.model.dao.TributacaoMapper;
import br.com.brivora.mkmobile.model.dao.UsuarioDao;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;

/**
 * Base of the Robolectric tests: each test starts the app from its manifest (MyApplication) with a
 * fresh database, fresh preferences and no session, since the app's static singletons would
 * otherwise outlive the test that filled them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshAppState() throws Exception {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        setStatic(Preferences.class, "preferences", preferences);
        setStatic(Preferences.class, "editor", preferences.edit());
        Session.usuario = null;
        Session.filial = null;
        Session.parametrosEspecificos = null;
        Session.modulos = null;
        // UsuarioDao and TributacaoMapper keep one instance each, bound to the database of the test that made it.
        setStatic(UsuarioDao.class, "instance", null);
        TributacaoMapper.instance = null;
        // FileProvider keeps the paths it resolved, under the storage folders of an earlier test.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void closeDatabase() throws Exception {
        Field instance = MkMobileDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        MkMobileDatabaseHelper helper = (MkMobileDatabaseHelper) instance.get(null);
        if (helper != null) helper.close();
        instance.set(null, null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
