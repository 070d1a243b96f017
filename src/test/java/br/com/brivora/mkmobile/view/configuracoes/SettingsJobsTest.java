/*
 * Drives the Configurações screen end to end. openSettings starts the app already logged in,
 * clicks the menu's settings button and keeps the resulting activity in configuracoes. The tab and
 * checked helpers and the assertions all read that field, so every test must call openSettings
 * before touching views. tab moves the ViewPager by index: 1 Usuário, 2 Flex, 3 Ferramentas and 4
 * the licence status with Inativar, as the tests use them. The tests check the values each tab
 * shows, the database export through a share chooser, and two ways Inativar leaves the device
 * active.
 */
package br.com.brivora.mkmobile.view.configuracoes;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.Launcher;
import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.rksoftware.mastermobile.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings jobs (the table tabs, Inativar, and the export from the Ferramentas tab): the app is started from the
 * launcher with the demo user logged in, and the menu opens Configurações.
 */
public class SettingsJobsTest extends AppTest {

    /**
     * Settings activity of the current test. It is null until openSettings assigns it, and every
     * helper below dereferences it.
     */
    private Activity configuracoes;

    /**
     * afterLicence with true makes Launcher.launch land on the menu rather than the login screen,
     * so the menu's Configurações button can be clicked at once.
     */
    private void openSettings() throws Exception {
        StandIns.company();
        ScreensState.afterLicence("demo", "demo123", true);
        Activity menu = Launcher.launch();
        menu.findViewById(R.id.btnConfiguracoes).performClick();
        // follow returns the activity the click started, and the instanceof check fails early if
        // the button opened anything else.
        configuracoes = Launcher.follow(menu);
        assertTrue(configuracoes instanceof ConfiguracoesActivity);
    }

    private void tab(int position) {
        ((ViewPager) configuracoes.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idles after the page change so the new page's views hold their values before the next
        // findViewById.
        Launcher.idle();
    }

    private boolean checked(int id) {
        return ((CheckBox) configuracoes.findViewById(id)).isChecked();
    }

    /**
     * Resolves a string resource, so expected texts come from the same resources the screen uses
     * instead of hard-coded copies.
     */
    private static String text(int id) {
        return MyApplication.getInstance().getString(id);
    }

    @Test
    public void tabsShowTheLocalTables() throws Exception {
        openSettings();
        List<String> shown = Launcher.texts(configuracoes);
        assertTrue(shown.containsAll(Arrays.asList("GERAIS", "USUÁRIO", "FLEX", "FERRAMENTAS", "LICENÇA")));

        // Gerais: the branch's parameters (BLOQ_CLIDEVE N, ESTQ_NEGAT Sim, PED_USA2QTD N, LOCL_PRECO Ambos)
        assertFalse(checked(R.id.cbBloquearVendas));
        assertTrue(checked(R.id.cbEstoqueNegativo));
        assertFalse(checked(R.id.cbPedidosUndEmb));
        assertEquals("Ambos", ((TextView) configuracoes.findViewById(R.id.localPreco)).getText().toString());

        // Usuário: the user's flags and module rights
        tab(1);
        assertTrue(checked(R.id.cbAlterarFormaPgto));
        assertFalse(checked(R.id.cbNaoImpContasAReceber));
        assertTrue(checked(R.id.cbUsaControleRota));
        RecyclerView modulos = configuracoes.findViewById(R.id.rvModulos);
        // The module list gets its adapter only after the tab shows, so the count is read once
        // waitFor sees a non-null adapter.
        Launcher.waitFor(() -> modulos.getAdapter() != null);
        // Ten rows are expected for the demo user's module rights, and the [A] row checks the
        // label format.
        assertEquals(10, modulos.getAdapter().getItemCount());
        assertTrue(Launcher.texts(modulos).contains("[A] Alterar data do pedido"));

        // Flex: the user's sellers with their flex balance
        tab(2);
        List<String> flex = Launcher.texts(configuracoes.findViewById(R.id.recycler_view));
        // Texts come in screen order: each seller's name, then its flex label. Only Ana Lima's
        // FLEX FIXO carries a balance (R$ 100,00); Carlos Souza with SEM FLEX shows no amount.
        assertEquals(Arrays.asList("Ana Lima", "FLEX FIXO", "R$ 100,00", "Carlos Souza", "SEM FLEX"), flex);
    }

    @Test
    public void exportFromFerramentasSharesTheDatabase() throws Exception {
        openSettings();
        ScreensState.installShareApp();
        tab(3);

        configuracoes.findViewById(R.id.btnExportarDados).performClick();
        // The request code is read back from the last permission request rather than fixed, and is
        // passed unchanged to onRequestPermissionsResult.
        int request = shadowOf(configuracoes).getLastRequestedPermission().requestCode;
        // Discards the activity start the click queued first, so the getNextStartedActivity below
        // returns the chooser.
        shadowOf(configuracoes).getNextStartedActivity();
        // Robolectric does not answer the permission prompt, so the grant is set on the
        // application shadow and the result callback is invoked by hand with PERMISSION_GRANTED.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        configuracoes.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent chooser = shadowOf(configuracoes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://br.com.brivora.mkmobile.provider/external/MkMobile.bak", shared.toString());
        // The shared content, read back through Launcher.received, must match the database file
        // byte for byte.
        assertArrayEquals(Files.readAllBytes(MyApplication.getBancoDados().toPath()), Launcher.received(shared));
    }

    /** The licence server refuses to deactivate: the screen says so and the device stays active. */
    @Test
    public void inativarIsRefusedByTheLicenceServer() throws Exception {
        StandIns.license();
        openSettings();
        tab(4);
        // Starting from ATIVO lets the later checks show that the refusal changed nothing.
        assertEquals(text(R.string.ATIVO), ((TextView) configuracoes.findViewById(R.id.status)).getText().toString());

        configuracoes.findViewById(R.id.btnInativar).performClick();
        Launcher.idle();
        // Inativar first asks for confirmation, and BUTTON_POSITIVE confirms it.
        assertEquals(text(R.string.inativar_licenca_question), Launcher.message(ShadowDialog.getLatestDialog()));
        Launcher.press(DialogInterface.BUTTON_POSITIVE);

        // The refusal only arrives after the button press returns, so the toast is awaited before
        // its text is compared.
        Launcher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text(R.string.inativar_licenca_failed), ShadowToast.getTextOfLatestToast());
        // The refusal must leave both flags as they were: active and logged in.
        assertTrue(Preferences.getEstaAtivo());
        assertTrue(Preferences.getEstaLogado());
    }

    @Test
    public void inativarWithoutNetworkSaysSo() throws Exception {
        openSettings();
        tab(4);
        ConnectivityManager network = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that there is no connectivity.
        shadowOf(network).setActiveNetworkInfo(null);

        configuracoes.findViewById(R.id.btnInativar).performClick();

        // Nothing is pressed here. The alert comes straight from the click, so the network check
        // runs before any confirmation dialog.
        assertEquals(text(R.string.nenhumaRedeEncontrada), Launcher.waitForAlert());
        assertTrue(Preferences.getEstaAtivo());
    }
}
