/*
 * Exercises the login and connection screens from the launcher through four helpers. enter
 * launches the app, fills usuario and senha with type, clicks Entrar and returns that screen.
 * error reads a field's error text as a String or null, and text resolves string resources for the
 * expected messages. Each test first sets up the servers and local state with StandIns and
 * ScreensState calls, then checks the result in Preferences, Session, dialogs, toasts and the
 * started-activity queue. ScreensState.afterLicence with true puts the next launch straight on the
 * menu; with false it puts it on the login screen.
 */
package br.com.brivora.mkmobile.view.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.Launcher;
import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.model.dao.FilialDao;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.rksoftware.mastermobile.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of access, each from the launcher: connection settings, login, logout, and the
 * database export of the connection screen.
 */
public class AccessJobsTest extends AppTest {

    /**
     * Replaces the whole field content, so an empty string clears the field, as the user, password
     * and port checks need.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Converts the error CharSequence to a String so it compares equal to getString results, and
     * passes null through when the field has no error.
     */
    private static String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Starts the app, types the credentials and presses Entrar. */
    private static Activity enter(String login, String password) {
        // Each call starts a new launch and returns that screen, so repeated calls in one test act
        // on separate activities.
        Activity screen = Launcher.launch();
        type(screen, R.id.usuario, login);
        type(screen, R.id.senha, password);
        screen.findViewById(R.id.btnEntrar).performClick();
        return screen;
    }

    private static String text(int id) {
        return MyApplication.getInstance().getString(id);
    }

    @Test
    public void conexaoSavesTheServerAddress() {
        Activity login = Launcher.launch();
        login.findViewById(R.id.btnConexao).performClick();
        Activity conexao = Launcher.follow(login);
        assertTrue(conexao instanceof ConexaoActivity);

        type(conexao, R.id.edtIp, "127.0.0.1");
        type(conexao, R.id.edtPort, "8080");
        conexao.findViewById(R.id.btnSalvar).performClick();

        assertEquals("http://127.0.0.1:8080/api/", Preferences.getBaseUrl());
        assertEquals(text(R.string.configuracaoSalva), ShadowToast.getTextOfLatestToast());
        // Saving sets RESULT_OK for the caller and finishes the connection screen.
        assertEquals(Activity.RESULT_OK, shadowOf(conexao).getResultCode());
        assertTrue(conexao.isFinishing());
    }

    /** Entrar with no address saved offers the connection screen instead of logging in. */
    @Test
    public void entrarWithoutAddressOpensConexao() throws Exception {
        // No address has been saved in this test, so Entrar shows the configureConexao dialog
        // instead of contacting a server.
        Activity login = enter("VENDEDOR", "123456");
        assertEquals(text(R.string.configureConexao), Launcher.message(org.robolectric.shadows.ShadowDialog.getLatestDialog()));

        Launcher.press(DialogInterface.BUTTON_POSITIVE);
        Activity conexao = Launcher.follow(login);
        assertTrue(conexao instanceof ConexaoActivity);
        // The port field comes prefilled with 44681 even though nothing was saved.
        assertEquals("44681", ((EditText) conexao.findViewById(R.id.edtPort)).getText().toString());
    }

    @Test
    public void emptyIpOrPortShowsItsMessage() {
        // Opened directly by intent instead of through the login screen, since only the field
        // checks matter here.
        Activity conexao = Launcher.open(new Intent(MyApplication.getInstance(), ConexaoActivity.class));
        type(conexao, R.id.edtPort, "8080");
        conexao.findViewById(R.id.btnSalvar).performClick();
        // Only the IP is empty, so the error lands on edtIp.
        assertEquals(text(R.string.ip_required), error(conexao, R.id.edtIp));

        type(conexao, R.id.edtIp, "127.0.0.1");
        // Now the IP is valid and the port is cleared, so the error moves to edtPort.
        type(conexao, R.id.edtPort, "");
        conexao.findViewById(R.id.btnSalvar).performClick();
        assertEquals(text(R.string.port_required), error(conexao, R.id.edtPort));
        // Neither failed save stored anything: the IP stays empty and the screen stays open.
        assertEquals("", Preferences.getIp());
        assertFalse(conexao.isFinishing());
    }

    /**
     * First login: the user is known to the company server, the branch is stored, and the licence
     * server refuses the device, so nobody is logged in.
     */
    @Test
    public void firstLoginEndsInSemLicenca() throws Exception {
        StandIns.company();
        StandIns.license();
        ScreensState.grantPhoneState();

        Activity login = enter("vendedor", "123456");

        // The semLicenca alert ends this path. The branch with id 1 was stored before the refusal,
        // while the logged-in flag, the session user and the next-activity queue stay empty.
        assertEquals(text(R.string.semLicenca), Launcher.waitForAlert());
        assertNotNull(new FilialDao().findById(1));
        assertFalse(Preferences.getEstaLogado());
        assertNull(Session.usuario);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** After a licence that passed, the same user logs in with no server at all. */
    @Test
    public void offlineLoginOpensTheMenu() throws Exception {
        StandIns.company();
        // afterLicence with false leaves a licensed local user who is not logged in, and stopping
        // the company side afterwards forces the login to succeed from local data alone.
        ScreensState.afterLicence("VENDEDOR", "123456", false);
        StandIns.stopCompany();

        Activity login = enter("VENDEDOR", "123456");
        // Login finishes asynchronously, so the test waits until an activity start is queued
        // before following it.
        Launcher.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertTrue(Launcher.follow(login) instanceof MenuActivity);
        // The login screen finishes once the menu opens, and both Session and Preferences hold the
        // user name as typed.
        assertTrue(login.isFinishing());
        assertEquals("VENDEDOR", Session.getUsuario().name);
        assertEquals("VENDEDOR", Preferences.getUsuario());
        assertTrue(Preferences.getEstaLogado());
    }

    @Test
    public void loggedInStartGoesStraightToTheMenu() throws Exception {
        StandIns.company();
        ScreensState.afterLicence("demo", "demo123", true);
        StandIns.stopCompany();
        // Session.usuario is cleared first, so the name checked below can only come from the
        // launch restoring it.
        Session.usuario = null;

        assertTrue(Launcher.launch() instanceof MenuActivity);
        assertEquals("demo", Session.usuario.name);
        // The restored session also carries branch 1.
        assertEquals(1, Session.filial.getId().intValue());
    }

    @Test
    public void emptyUserOrPasswordShowsItsMessage() {
        // Saving an address first makes Entrar reach the field checks instead of the
        // configureConexao dialog.
        Preferences.saveServerAddress("127.0.0.1", "44681");
        ScreensState.grantPhoneState();
        Activity login = enter("", "123456");
        assertEquals(text(R.string.user_required), error(login, R.id.usuario));

        // A second launch gives a new screen, so the user error from the first attempt cannot
        // carry over into this check.
        login = enter("VENDEDOR", "");
        assertEquals(text(R.string.login_password_required), error(login, R.id.senha));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A password the company server does not know for the user (no local user either). */
    @Test
    public void wrongPasswordShowsLoginInvalido() throws Exception {
        StandIns.company();
        ScreensState.grantPhoneState();

        // 654321 is rejected while the company side is running, which gives loginInvalido rather
        // than a connection message.
        enter("VENDEDOR", "654321");

        assertEquals(text(R.string.loginInvalido), Launcher.waitForAlert());
        assertFalse(Preferences.getEstaLogado());
    }

    /** Server down, server host unknown, and no network at all. */
    @Test
    public void loginWithoutTheServerSaysWhy() throws Exception {
        StandIns.company();
        StandIns.stopCompany();
        ScreensState.grantPhoneState();
        enter("VENDEDOR", "123456");
        // With the company side stopped, the alert shows the connection error text itself, so only
        // its prefix with the address is checked.
        assertTrue(Launcher.waitForAlert().startsWith("Failed to connect to /127.0.0.1"));

        // A host under .invalid cannot be resolved, and the screen reports that as
        // noResponseServer.
        Preferences.saveServerAddress("servidor.invalid", "44681");
        enter("VENDEDOR", "123456");
        assertEquals(text(R.string.noResponseServer), Launcher.waitForAlert());

        ConnectivityManager network = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Last, all connectivity is removed. The network message then shows even though an address
        // is saved.
        shadowOf(network).setActiveNetworkInfo(null);
        enter("VENDEDOR", "123456");
        assertEquals(text(R.string.nenhumaRedeEncontrada), Launcher.waitForAlert());
        // None of the three failures logged the user in.
        assertFalse(Preferences.getEstaLogado());
    }

    @Test
    public void sairLogsOutAndTheNextStartShowsLogin() throws Exception {
        StandIns.company();
        ScreensState.afterLicence("demo", "demo123", true);
        Activity menu = Launcher.launch();

        // Sair asks for confirmation. Confirming logs out, sends the device to the home screen and
        // makes the next launch open MainActivity instead of the menu.
        menu.findViewById(R.id.btnSair).performClick();
        assertEquals(text(R.string.confirmaSaidaApp), Launcher.message(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
        Launcher.press(DialogInterface.BUTTON_POSITIVE);

        assertFalse(Preferences.getEstaLogado());
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(Launcher.launch() instanceof MainActivity);
    }

    /** Exportar dados asks for storage access, then shares a copy of the database file. */
    @Test
    public void exportFromConexaoSharesTheDatabase() throws Exception {
        StandIns.company();
        // afterLicence with false, so the launch shows the login screen, whose Conexão button
        // leads to the export.
        ScreensState.afterLicence("demo", "demo123", false);
        ScreensState.installShareApp();
        Activity login = Launcher.launch();
        login.findViewById(R.id.btnConexao).performClick();
        Activity conexao = Launcher.follow(login);

        conexao.findViewById(R.id.btnExportarDados).performClick();
        // This screen requests the permission with code 101, and the same code is fed back along
        // with the grant.
        assertEquals(101, shadowOf(conexao).getLastRequestedPermission().requestCode);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        conexao.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Unlike the settings export, the chooser is the first activity started here, so no
        // earlier start is discarded.
        Intent chooser = shadowOf(conexao).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share points at MkMobile.bak under the app's provider, and its bytes must equal the
        // database file.
        assertEquals(Uri.parse("content://br.com.brivora.mkmobile.provider/external/MkMobile.bak"), shared);
        assertArrayEquals(Files.readAllBytes(MyApplication.getBancoDados().toPath()), Launcher.received(shared));
    }
}
