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
 * The state a passed licence check and an online login leave (LoginPresenter.performLogin after
 * checkLicense): the same services run in the same order against the company stand-in, then the
 * session is set and the user logged in. Used by the tests of the sync jobs (J05, J06, J24).
 */
public final class SyncLoginState {

    public static User loginDemo() throws Exception {
        // the app's DAO singletons would keep the database of an earlier test
        java.lang.reflect.Field usuarios = br.com.brivora.mkmobile.model.dao.UsuarioDao.class.getDeclaredField("instance");
        usuarios.setAccessible(true);
        usuarios.set(null, null);
        br.com.brivora.mkmobile.model.dao.TributacaoMapper.instance = null;
        Preferences.saveVersion(new VersaoService().fetchVersion());
        User user = new UsuarioService().api.getLogin("demo", "demo123").execute().body().get(0);
        new FilialSyncService().syncFiliais();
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
        LoginPresenter.createDefaultSyncs();
        return user;
    }
}
