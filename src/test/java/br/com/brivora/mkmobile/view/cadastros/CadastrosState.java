package br.com.brivora.mkmobile.view.cadastros;

import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter;
import br.com.brivora.mkmobile.sincronizacao.SincronizacaoContract.SincronizacaoView;
import stubs.companyserver.CompanyServer;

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
        CompanyServer company = StandIns.company();
        backOffice.accept(company);
        ScreensState.afterLicence("demo", "demo123", true);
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
