package br.com.brivora.mkmobile.presenter.login;

import br.com.brivora.mkmobile.model.domain.User;
import br.com.brivora.mkmobile.model.service.FilialSyncService;
import br.com.brivora.mkmobile.model.service.ModuloSistemaService;
import br.com.brivora.mkmobile.model.service.ParametrosEspecificosService;
import br.com.brivora.mkmobile.model.service.StatusSyncService;
import br.com.brivora.mkmobile.model.service.UsuarioService;
import br.com.brivora.mkmobile.model.service.UsuarioSyncService;
import br.com.brivora.mkmobile.model.service.UsuarioVendedorSyncService;
import br.com.brivora.mkmobile.model.service.VendedorFormaPagamentoSyncService;
import br.com.brivora.mkmobile.model.service.VendedorSyncService;
import br.com.brivora.mkmobile.model.service.VendedorTabelaPrecoSyncService;
import br.com.brivora.mkmobile.model.service.VersaoService;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;

/**
 * The state a passed licence leaves (device active, the user's data in the local tables, logged
 * in), built with the steps LoginPresenter.performLogin takes after the licence check, against
 * the company stand-in the settings point at.
 */
public final class ScreensState {

    /** Runs the login's steps for this user; logs in (session, estaLogado) when loggedIn. */
    public static User afterLicence(String login, String password, boolean loggedIn) throws Exception {
        grantPhoneState();
        Preferences.saveVersion(new VersaoService().fetchVersion());
        User user = new UsuarioService().api.getLogin(login, password).execute().body().get(0);
        new FilialSyncService().syncFiliais();
        Preferences.activate();
        new ParametrosEspecificosService(user).syncParametros();
        new ModuloSistemaService(user).syncModulos();
        new UsuarioSyncService().syncUsuario(user);
        new VendedorSyncService().sync();
        new VendedorTabelaPrecoSyncService().sync();
        if (Preferences.getVersion() >= 221) new VendedorFormaPagamentoSyncService().sync();
        new UsuarioVendedorSyncService(user).sync();
        new StatusSyncService().syncStatus();
        if (loggedIn) {
            Session.setSession(user);
            Preferences.login();
            LoginPresenter.createDefaultSyncs();
        }
        return user;
    }

    /** The logged-in state, then a general sync; backOffice first changes the stand-in's store. */
    public static stubs.companyserver.CompanyServer loggedInAndSynced(
            java.util.function.Consumer<stubs.companyserver.CompanyServer> backOffice) throws Exception {
        stubs.companyserver.CompanyServer company = br.com.brivora.mkmobile.StandIns.company();
        backOffice.accept(company);
        afterLicence("demo", "demo123", true);
        sync().syncGeral();
        Session.restoreSession();
        return company;
    }

    /** The sync screen's presenter: its steps run as its task runs them after the licence check. */
    public static br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter<?> sync() {
        return new br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter<>(org.robolectric.Robolectric
                .buildActivity(br.com.brivora.mkmobile.view.sincronizacao.SincronizacaoActivity.class).setup().get());
    }

    /**
     * An app on the device that receives shared files (ACTION_SEND), as a mail app does. Also
     * drops FileProvider's cache of storage roots, which would still name an earlier test's folders.
     */
    public static void installShareApp() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        android.content.ComponentName mail = new android.content.ComponentName("com.example.mail", "com.example.mail.Compose");
        org.robolectric.shadows.ShadowPackageManager packages = org.robolectric.Shadows.shadowOf(
                br.com.brivora.mkmobile.util.MyApplication.getInstance().getPackageManager());
        packages.addActivityIfNotPresent(mail);
        android.content.IntentFilter send = new android.content.IntentFilter(android.content.Intent.ACTION_SEND);
        send.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        send.addDataType("*/*");
        packages.addIntentFilterForActivity(mail, send);
    }

    /** The permission the login screen asks for before logging in, as the user granted it. */
    public static void grantPhoneState() {
        org.robolectric.Shadows.shadowOf(br.com.brivora.mkmobile.util.MyApplication.getInstance())
                .grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }
}
