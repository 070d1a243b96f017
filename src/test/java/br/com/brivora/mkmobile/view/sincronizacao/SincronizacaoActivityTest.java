/*
 * Robolectric tests of SincronizacaoActivity: loggedIn prepares the licence, the company server
 * and the login state before each test, and stopServer shuts that server down after it. Tests
 * press the floating button and the buttons of the dialogs it opens, read the newest dialog's text
 * through message, and check the history list and the detail screen it opens. AsyncTask work runs
 * inline on the calling thread, so idling the main looper is enough to deliver every result before
 * asserting.
 */
package br.com.brivora.mkmobile.view.sincronizacao;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.model.vo.SincronizacaoHistoricoVO;
import br.com.brivora.mkmobile.view.adapter.SincronizacaoAdapter;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter;
import br.com.rksoftware.mastermobile.R;
import stubs.companyserver.CompanyServer;

import static br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenterTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sync and its history from the Sincronização screen, from the state a passed licence and login leave.
 */
public class SincronizacaoActivityTest extends AppTest {

    /**
     * Kept so a test can change the server's data between two syncs.
     */
    private CompanyServer server;

    @Before
    public void loggedIn() throws Exception {
        StandIns.license();
        server = StandIns.company();
        ScreensState.afterLicence("demo", "demo123", true);
        // SyncTask runs where it is started; its result is posted to the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        StandIns.stopCompany();
    }

    /**
     * Casts without a check: this works only for dialogs that have the platform message TextView,
     * such as an AlertDialog with a message.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void everyKindEndsInTheLicenceRefusalAndSyncsNothing() throws Exception {
        SincronizacaoActivity activity = Robolectric.buildActivity(SincronizacaoActivity.class).setup().get();
        // Taken before the loop so the check at the end can show that no sync run was recorded.
        long runs = count("historicoSincronizacoes");
        int[] kinds = {R.id.btnGeral, R.id.btnCliente, R.id.btnConfiguracoes, R.id.btnProdutos, R.id.btnImagens,
                R.id.btnTransportadoras, R.id.btnRotas, R.id.btnStatus, R.id.btnHistorico};
        for (int kind : kinds) {
            activity.findViewById(R.id.fab).performClick();
            ShadowDialog.getLatestDialog().findViewById(kind).performClick();
            // The history kind asks for confirmation in an AlertDialog, so its positive button has
            // to be pressed before anything runs.
            if (kind == R.id.btnHistorico) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // Runs the posted task results so the refusal dialog exists before its text is read.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(activity.getString(R.string.semLicenca), message(ShadowDialog.getLatestDialog()));
        }
        // The history count is unchanged and no customers or products were stored, so none of the
        // nine kinds synced.
        assertEquals(runs, count("historicoSincronizacoes"));
        assertEquals(0, count("clientes"));
        assertEquals(0, count("produtos"));
    }

    @Test
    public void fabOffersTheKindsOnlineAndSaysNoConnectionOffline() {
        SincronizacaoActivity activity = Robolectric.buildActivity(SincronizacaoActivity.class).setup().get();
        activity.findViewById(R.id.fab).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        // Closes the choice dialog so the second click starts from the plain screen.
        choice.findViewById(R.id.btCancelar).performClick();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity see no connection, so the next click must show
        // the no-network message instead of the choice.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.fab).performClick();

        assertEquals(activity.getString(R.string.nenhumaRedeEncontrada), message(ShadowDialog.getLatestDialog()));
    }

    /**
     * A row per table with its last sync; a tap opens every run of that table.
     */
    @Test
    public void historyListsEachTableAndOpensEveryRunOfIt() throws Exception {
        SincronizacaoActivity first = Robolectric.buildActivity(SincronizacaoActivity.class).setup().get();
        // Calls the presenter directly, and deletes Transportadoras record 2 on the server between
        // the two calls, so that table gets two runs in its history.
        SyncPresenter<SincronizacaoActivity> presenter = new SyncPresenter<>(first);
        presenter.syncTransportadoras();
        server.delete("Transportadoras", 2);
        presenter.syncTransportadoras();

        // Built after the syncs, so its list is loaded from the stored history; the idle below
        // lets that loading finish.
        SincronizacaoActivity activity = Robolectric.buildActivity(SincronizacaoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SincronizacaoAdapter rows = (SincronizacaoAdapter) list.getAdapter();
        assertEquals(10, rows.getItemCount());
        int row = 0;
        while (!((SincronizacaoHistoricoVO) rows.items.get(row)).getNome().equals("TRANSPORTADORAS")) row++;
        // A RecyclerView only binds positions it lays out, so the row is scrolled into view and
        // laid out before its holder is read.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.historico);
        assertTrue(shown.getText().toString().startsWith("Sincronizado em "));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        Intent detalhe = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoricoDetalheActivity.class.getName(), detalhe.getComponent().getClassName());
        HistoricoDetalheActivity runs = Robolectric.buildActivity(HistoricoDetalheActivity.class, detalhe).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView detail = runs.findViewById(R.id.recycler_view);
        // Two items, one per sync run; the first shown reports 2 records and the second 1, which
        // checks both the counts and their order.
        assertEquals(2, detail.getAdapter().getItemCount());
        String first0 = ((TextView) detail.getChildAt(0).findViewById(R.id.registro)).getText().toString();
        String first1 = ((TextView) detail.getChildAt(1).findViewById(R.id.registro)).getText().toString();
        assertTrue(first0 + " / " + first1, first0.startsWith("2 registro(s) sincronizado(s) em ") && first1.startsWith("1 registro(s)"));
    }
}
