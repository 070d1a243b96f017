/*
 * Handles sign-in for the main screen, either offline against locally stored users or online
 * through the server, then fills the local database before opening the menu. The constructor
 * restores a saved session and opens the menu at once when the device is marked as logged in.
 * login picks the path: an unactivated device or unknown local credentials go online through
 * performLogin; otherwise the stored user is used. The online path runs on a worker thread in a
 * fixed order: version, user lookup, branch sync, license check, a chain of table syncs with
 * progress messages, and only then the session, login flag and default sync records.
 */
package br.com.brivora.mkmobile.presenter.login;

import br.com.brivora.license.LicenseService;
import br.com.brivora.mkmobile.presenter.base.LoginView;
import br.com.brivora.mkmobile.model.dao.FilialDao;
import br.com.brivora.mkmobile.model.dao.SincronizacaoMapper;
import br.com.brivora.mkmobile.model.dao.UsuarioDao;
import br.com.brivora.mkmobile.model.domain.Filial;
import br.com.brivora.mkmobile.model.domain.Synchronization;
import br.com.brivora.mkmobile.model.domain.User;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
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
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.login.MainActivity;
import br.com.rksoftware.mastermobile.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.transport.HttpResponseException;

import retrofit2.Response;

public final class LoginPresenter<V extends LoginView> extends BasePresenter<V> {

    private UsuarioDao usuarioDao;
    public MainActivity view;

    /**
     * This runs at construction, so a saved login skips the login form entirely. The user is
     * looked up by the login stored in Preferences and is not authenticated again.
     */
    public LoginPresenter(MainActivity view) {
        this.view = view;
        this.usuarioDao = UsuarioDao.getInstance();
        if (Preferences.getEstaLogado()) {
            Session.setSession(usuarioDao.findByLogin(Preferences.getUsuario()));
            view.openMenu();
        }
    }

    public void login(String login, String password) {
        // Example: an unactivated device with matching local credentials still goes online, and
        // with no network only showNoNetwork is called.
        if (!Preferences.getEstaAtivo()) {
            if (view.isConnected()) performLogin(login, password);
            else view.showNoNetwork();
        } else if (usuarioDao.findByLoginAndPassword(login, password) == null) {
            // The device is activated but no local user matches these credentials, so the server
            // is asked, which needs a network.
            if (view.isConnected()) performLogin(login, password);
            else view.showNoNetwork();
        } else {
            // Reached only when the device is activated and the local credentials match, so no
            // network is needed.
            final User user = usuarioDao.findByLoginAndPassword(login, password);
            view.showLoading();
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The activation flag is read again on the worker thread; if it is off by
                        // then, noLicenca is shown and no session is set.
                        if (Preferences.getEstaAtivo()) {
                            Session.setSession(user);
                            Preferences.login();
                            createDefaultSyncs();
                            view.openMenu();
                        } else {
                            view.showError(view.resources.getString(R.string.noLicenca));
                        }
                    } finally {
                        view.showProgress();
                    }
                }
            }.start();
        }

    }

    private void performLogin(final String login, final String password) {
        view.showLoading();
        new Thread() {
            @Override
            public void run() {
                UsuarioService service;
                User user;
                try {
                    // The server version is stored first, because the sync chain below checks
                    // Preferences.getVersion to decide which services to call.
                    Preferences.saveVersion(new VersaoService().fetchVersion());
                    service = new UsuarioService();
                    if (service.api != null) {
                        // A blocking Retrofit call, allowed here because this runs on the worker
                        // thread. Only the first user in the returned list is taken; an empty list
                        // leaves service.usuario unchanged.
                        Response<List<User>> response = service.api.getLogin(login, password).execute();
                        if (response != null) {
                            if (response.body() != null) {
                                Iterator<User> iterator = response.body().iterator();
                                if (iterator.hasNext()) {
                                    service.usuario = iterator.next();
                                }
                            } else if (!response.isSuccessful()) {
                                // A failed response with no body becomes a plain Exception whose
                                // message is shown by the last catch below.
                                throw new Exception(response.message());
                            }
                        }
                    }
                    user = service.usuario;

                    if (user != null) {
                        // Branches are synced before the lookup so the user's branch can be found
                        // locally by user.branch.
                        new FilialSyncService().syncFiliais();
                        Runtime.getRuntime().gc();
                        FilialDao filialDao = new FilialDao();
                        Filial branch = filialDao.findById(user.branch);
                        if (branch != null) {
                            LicenseService licenseService = new LicenseService(
                                    view, "MKMobile",
                                    branch.cgc,
                                    user.name, branch.cpf);
                            // When the license check fails, nothing is synced and the device is
                            // not activated.
                            if (licenseService.checkLicense()) {
                                // Activation is stored before the syncs, so if a later sync
                                // throws, the device stays activated but no session or login is
                                // saved.
                                Preferences.activate();
                                view.updateProgressMessage("PARAMETROS ESPECIFICOS");
                                new ParametrosEspecificosService(user).syncParametros();
                                Runtime.getRuntime().gc();
                                view.updateProgressMessage("MODULOS DE SISTEMA");
                                new ModuloSistemaService(user).syncModulos();
                                Runtime.getRuntime().gc();
                                view.updateProgressMessage("USUARIOS");
                                new UsuarioSyncService().syncUsuario(user);
                                Runtime.getRuntime().gc();
                                view.updateProgressMessage("VENDEDORES");
                                new VendedorSyncService().sync();
                                Runtime.getRuntime().gc();
                                view.updateProgressMessage("TABELAS DE PREÇO DO VENDEDOR");
                                new VendedorTabelaPrecoSyncService().sync();
                                Runtime.getRuntime().gc();
                                // Example: a stored version of 220 skips the payment-method sync,
                                // while 221 or higher runs it.
                                if (Preferences.getVersion() >= 221) {
                                    view.updateProgressMessage("FORMAS DE PAGAMENTO DO VENDEDOR");
                                    new VendedorFormaPagamentoSyncService().sync();
                                    Runtime.getRuntime().gc();
                                }
                                view.updateProgressMessage("USUARIO DE VENDEDORES");
                                new UsuarioVendedorSyncService(user).sync();
                                Runtime.getRuntime().gc();
                                view.updateProgressMessage("STATUS");
                                new StatusSyncService().syncStatus();
                                Runtime.getRuntime().gc();
                                view.updateProgressMessage("SESSÃO");
                                // The session, the login flag and the default sync rows are
                                // written only after every sync above has finished without
                                // throwing.
                                Session.setSession(user);
                                Preferences.login();
                                createDefaultSyncs();
                                view.showProgress();
                                view.openMenu();
                            } else {
                                view.showError(view.resources.getString(R.string.semLicenca));

                            }
                        } else view.showMessage("Erro", "Filial do usuário não localizada");
                    } else {
                        view.showError(view.resources.getString(R.string.loginInvalido));
                    }
                } catch (SocketTimeoutException | UnknownHostException | IllegalArgumentException e) {
                    e.printStackTrace();
                    view.showError(view.resources.getString(R.string.noResponseServer));
                } catch (HttpResponseException e) {
                    view.showMessage("Erro", view.getResources().getString(R.string.dataIncorreta));
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(e.getMessage());
                } finally {
                    // Runs on every path, including the success path, where showProgress has
                    // already been called once.
                    view.showProgress();
                }
            }
        }.start();
    }

    // Creates one sync record per system table when none exist yet.
    static void createDefaultSyncs() {
        SincronizacaoMapper mapper = new SincronizacaoMapper();
        // One existing row of any kind is enough to skip all inserts, so seeding happens only when
        // the sincronizacoes table is empty.
        Synchronization sync = (Synchronization) mapper.findFirst("SELECT id FROM sincronizacoes LIMIT 1");
        if (sync == null) {
            // EnumSet.allOf iterates in the enum's declaration order, so one row per constant is
            // inserted in that order.
            ArrayList<TabelaSistema> tabelaSistemas = new ArrayList<>(EnumSet.allOf(TabelaSistema.class));
            for (TabelaSistema ts : tabelaSistemas) {
                // A fresh object per table, so each insert writes its own key and description.
                sync = new Synchronization();
                sync.key = ts.codigo;
                sync.description = ts.descricao;
                mapper.insert(sync);
            }
        }
    }
}
