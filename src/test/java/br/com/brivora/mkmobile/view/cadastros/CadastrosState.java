package br.com.brivora.mkmobile.view.cadastros;

import android.Manifest;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.model.dao.UsuarioDao;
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
import br.com.brivora.mkmobile.presenter.login.LoginPresenter;
import br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter;
import br.com.brivora.mkmobile.sincronizacao.SincronizacaoContract.SincronizacaoView;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import stubs.companyserver.CompanyServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The state a passed licence check and login leave, then a "Geral" sync: the steps LoginPresenter
 * runs after its licence check (the licence stand-in always refuses, so the check itself is left
 * out), and SyncPresenter.syncGeral, the step SyncTask runs after its own check, against the
 * company stand-in.
 */
final class CadastrosState {

    static CompanyServer loggedInAndSynced() throws Exception {
        return loggedInAndSynced(company -> { });
    }

    /** As above, after the back office changed the stand-in's store. */
    static CompanyServer loggedInAndSynced(Consumer<CompanyServer> backOffice) throws Exception {
        // UsuarioDao is a singleton holding the database of the test that made it.
        Field dao = UsuarioDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        CompanyServer company = StandIns.company();
        backOffice.accept(company);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Preferences.saveVersion(new VersaoService().fetchVersion());
        User user = new UsuarioService().api.getLogin("demo", "demo123").execute().body().get(0);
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
        Session.setSession(user);
        Preferences.login();
        Method defaults = LoginPresenter.class.getDeclaredMethod("createDefaultSyncs");
        defaults.setAccessible(true);
        defaults.invoke(null);

        sync().syncGeral();
        return company;
    }

    /** SyncPresenter over a view that shows nothing: its steps run as SyncTask runs them after the licence check. */
    static SyncPresenter<SincronizacaoView> sync() {
        SincronizacaoView view = (SincronizacaoView) Proxy.newProxyInstance(SincronizacaoView.class.getClassLoader(),
                new Class<?>[]{SincronizacaoView.class}, (proxy, method, args) -> null);
        return new SyncPresenter<>(view);
    }
}
