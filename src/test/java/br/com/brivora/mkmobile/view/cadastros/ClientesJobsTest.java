/*
 * Robolectric tests for the customer screens: the list with search, filter dialog, paging and
 * return-for-result, the new-customer form and its checks, viewing, editing and contacting a
 * customer, and the receivables and purchased-products tabs. Before each test the user is logged
 * in and synced against the stub company server, which is kept in company so a test can rewrite
 * server records and sync again. The static helpers openFromCadastros, text and column are also
 * used by CatalogoJobsTest. Each screen is reached by walking splash, login, menu and Cadastros
 * anew, building every activity from the intent its predecessor started.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao;
import br.com.brivora.mkmobile.model.dao.UsuarioVendedorDao;
import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.view.SplashActivity;
import br.com.brivora.mkmobile.view.adapter.ClienteAdapter;
import br.com.brivora.mkmobile.view.login.MainActivity;
import br.com.brivora.mkmobile.view.login.MenuActivity;
import br.com.rksoftware.mastermobile.R;
import stubs.companyserver.CompanyServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ClientesJobsTest extends AppTest {

    /**
     * The stub server returned by the setup; historyOrder edits it before a later sync.
     */
    private CompanyServer company;

    @Before
    public void loggedIn() throws Exception {
        // An empty callback keeps the server data as it is before syncing.
        company = ScreensState.loggedInAndSynced(c -> { });
    }

    /** From the launcher (logged in: splash, login screen, menu) › Cadastros › the given button: the screen it starts. */
    static <T extends Activity> T openFromCadastros(Class<T> type, int button) {
        // Each step builds the next activity from the intent the previous one started. A logged-in
        // session is expected to take MainActivity straight on to MenuActivity, which the
        // assertion checks.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent menuIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.btnCadastros).performClick();
        Intent cadastrosIntent = shadowOf(menu).getNextStartedActivity();
        CadastrosActivity cadastros = Robolectric.buildActivity(CadastrosActivity.class, cadastrosIntent).setup().get();
        cadastros.findViewById(button).performClick();
        Intent intent = shadowOf(cadastros).getNextStartedActivity();
        // Checks the started screen's class before building it, so a wrong button fails here
        // rather than later with a cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<String> nomes(RecyclerView list) {
        // Idling first applies filter results posted to the main thread. Items are read from the
        // adapter, so no layout is needed.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> nomes = new ArrayList<>();
        for (Object c : ((ClienteAdapter) list.getAdapter()).items) nomes.add(((Cliente) c).getNome());
        return nomes;
    }

    @Test
    public void browseSearchFilterAndOpenCustomers() {
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        RecyclerView list = lista.findViewById(R.id.recycler_view);
        assertEquals("[Consumidor Final, José da Silva, Mercado Bom Preço Ltda, Padaria Pão Quente ME]", nomes(list).toString());

        MenuItem search = shadowOf(lista).getOptionsMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("quente", false);
        assertEquals("[Padaria Pão Quente ME]", nomes(list).toString());
        ((SearchView) search.getActionView()).setQuery("", false);
        // a city filter without a state filter holds for every customer, the default one included
        ((ClienteAdapter) list.getAdapter()).filter("", new ArrayList<>(), new ArrayList<>(Arrays.asList(new Cidade(0, "Campinas", "SP", 0, 1))), false, false);
        assertEquals("[Mercado Bom Preço Ltda]", nomes(list).toString());

        shadowOf(lista).clickMenuItem(R.id.funnel);
        Dialog filtro = ShadowDialog.getLatestDialog();
        Spinner uf = filtro.findViewById(R.id.uf_spinner);
        ((CheckBox) uf.getAdapter().getDropDownView(1, null, uf).findViewById(R.id.checkbox)).performClick();
        filtro.findViewById(R.id.checkFinanceiro).performClick();
        filtro.findViewById(R.id.btn_Filtrar).performClick();
        assertEquals("[Mercado Bom Preço Ltda, Padaria Pão Quente ME]", nomes(list).toString());

        // The list must be measured and laid out before any view holder can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent aberto = shadowOf(lista).getNextStartedActivity();
        assertEquals(ClientesActivity.class.getName(), aberto.getComponent().getClassName());
        assertEquals("Mercado Bom Preço Ltda", ((Cliente) Parcels.unwrap(aberto.getParcelableExtra("cliente"))).getNome());

        shadowOf(lista).clickMenuItem(R.id.funnel);
        // Clicks go to the dialog found at the first opening. Its earlier state and financial
        // choices stay set, so adding inadimplente narrows the list to Padaria.
        filtro.findViewById(R.id.checkInadimplente).performClick();
        filtro.findViewById(R.id.btn_Filtrar).performClick();
        assertEquals("[Padaria Pão Quente ME]", nomes(list).toString());

        // opened for a result (order header, order filter), the tapped customer goes back
        shadowOf(lista).setCallingActivity(new ComponentName(lista, MenuActivity.class));
        // The list changed after the last filter, so it is laid out again before the holder
        // lookup.
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The result code is 1, not RESULT_OK (-1), with the tapped customer under "cliente"; the
        // screen then finishes.
        assertEquals(1, shadowOf(lista).getResultCode());
        assertEquals("Padaria Pão Quente ME", ((Cliente) Parcels.unwrap(shadowOf(lista).getResultIntent().getParcelableExtra("cliente"))).getNome());
        assertEquals(true, lista.isFinishing());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerCustomer() {
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        // State position 1 with city 0 gives SP/Campinas, and 0 with 1 gives MG/Uberlândia, as the
        // database checks below confirm. Each call returns the reopened list, which the next call
        // must use.
        lista = register(lista, "Armazém Central Ltda", R.id.edtCnpj, "11222333000181", 1, 0);
        lista = register(lista, "Maria Souza", R.id.edtCpf, "11144477735", 0, 1);
        List<String> nomes = nomes(lista.findViewById(R.id.recycler_view));
        assertEquals(true, nomes.contains("Armazém Central Ltda") && nomes.contains("Maria Souza"));

        ClienteDao dao = new ClienteDao();
        Cliente armazem = (Cliente) dao.findFirst("SELECT * FROM clientes WHERE nome = 'Armazém Central Ltda'");
        // New customers are saved with sincronizar 1, and with the digits-only document number.
        assertEquals("11222333000181 SP Campinas 1", armazem.getCnpj() + " " + armazem.getUf() + " " + armazem.getCidade() + " " + armazem.getSincronizar());
        Cliente maria = (Cliente) dao.findFirst("SELECT * FROM clientes WHERE nome = 'Maria Souza'");
        assertEquals("11144477735 MG Uberlândia 1", maria.getCpf() + " " + maria.getUf() + " " + maria.getCidade() + " " + maria.getSincronizar());
        // A customer made on the device has no master key id.
        assertEquals(null, maria.getIdMasterKey());
    }

    /** FAB, fill the form (state and city by position), save: the list the screen reopens. */
    static ListaClientesActivity register(ListaClientesActivity lista, String nome, int documento, String numero, int estado, int cidade) {
        // The form is built from the intent the FAB started; that same intent is later handed back
        // to the list as the request.
        lista.findViewById(R.id.fab).performClick();
        Intent formIntent = shadowOf(lista).getNextStartedActivity();
        ClientesActivity form = Robolectric.buildActivity(ClientesActivity.class, formIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.edtRazaoSocial, nome);
        type(form, documento, numero);
        ((Spinner) form.findViewById(R.id.spEstado)).setSelection(estado);
        // Idling after the state choice lets the city spinner fill for that state; selecting the
        // city before it would pick from the wrong list.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) form.findViewById(R.id.spCidade)).setSelection(cidade);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("Cliente salvo com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Feeding the OK result back makes the list start a new copy of itself, which is built and
        // returned; the old lista is not reused.
        shadowOf(lista).receiveResult(formIntent, Activity.RESULT_OK, null);
        return Robolectric.buildActivity(ListaClientesActivity.class, shadowOf(lista).getNextStartedActivity()).setup().get();
    }

    static ClientesActivity newCustomerForm() {
        // Always opens a blank form from a fresh list through the FAB.
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        lista.findViewById(R.id.fab).performClick();
        ClientesActivity form = Robolectric.buildActivity(ClientesActivity.class, shadowOf(lista).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    static CharSequence errorOf(Activity activity, int id) {
        // Reads the inline field error set by the form's checks, or null when none is set.
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** Empty razão social, a CNPJ and a CPF with wrong check digits: each keeps the form open with its message. */
    @Test
    public void formRefusesMissingNameAndBadDocuments() {
        ClientesActivity form = newCustomerForm();
        shadowOf(form).clickMenuItem(R.id.save);
        // String.valueOf turns a missing error into "null", so the assertion fails clearly instead
        // of throwing.
        assertEquals("Informe a razão social", String.valueOf(errorOf(form, R.id.edtRazaoSocial)));

        type(form, R.id.edtRazaoSocial, "Armazém Central Ltda");
        // Same digits as the valid CNPJ 11222333000181 but for the last check digit.
        type(form, R.id.edtCnpj, "11222333000182");
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("CNPJ inválido", String.valueOf(errorOf(form, R.id.edtCnpj)));

        // The CNPJ is cleared so that only the CPF check can fail on this save.
        type(form, R.id.edtCnpj, "");
        type(form, R.id.edtCpf, "11111111111");
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("CPF inválido", String.valueOf(errorOf(form, R.id.edtCpf)));
        assertEquals(false, form.isFinishing());
        // Four is the synced customer count, so none of the three refused saves stored a row.
        assertEquals(4, new ClienteDao().findAll().size());
    }

    /** A user without sellers cannot save; before any state/city sync the FAB asks for one. */
    @Test
    public void needsSellerAndStateSync() {
        // "1 = 1" matches every row, so the user is left with no seller at all.
        new UsuarioVendedorDao().deleteWhere("1 = 1");
        ClientesActivity form = newCustomerForm();
        type(form, R.id.edtRazaoSocial, "Armazém Central Ltda");
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("Vendedor não selecionado. Verifique!", ShadowToast.getTextOfLatestToast());
        assertEquals(false, form.isFinishing());

        // With the sync history emptied, the FAB shows a dialog instead of starting the form.
        new HistoricoSincronizacaoDao().deleteWhere("1 = 1");
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        lista.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(lista).getNextStartedActivity());
        assertEquals(true, dialogText().startsWith("Sincronize os estados"));
    }

    /** The message of the latest dialog (the app's dialogs are androidx AlertDialogs). */
    static String dialogText() {
        // Idling lets a dialog shown through posted work appear before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * Opens the list anew and taps the named customer. The index comes from the adapter before
     * layout, and a height of 2000 fits the four synced rows.
     */
    static ClientesActivity openCustomer(String nome) {
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        RecyclerView list = lista.findViewById(R.id.recycler_view);
        int position = nomes(list).indexOf(nome);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ClientesActivity form = Robolectric.buildActivity(ClientesActivity.class, shadowOf(lista).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void viewEditAndContactCustomer() {
        ClientesActivity form = openCustomer("Mercado Bom Preço Ltda");
        assertEquals("Mercado Bom Preço", text(form, R.id.edtNomeFantasia));
        // The CNPJ is shown masked, while the save below stores it unmasked.
        assertEquals("11.444.777/0001-61", text(form, R.id.edtCnpj));
        assertEquals("Boleto 30/60", text(form, R.id.edtFormaPgto));
        assertEquals("Campinas", ((Spinner) form.findViewById(R.id.spCidade)).getSelectedItem().toString());

        form.findViewById(R.id.btnFoneCliente).performClick();
        Intent dial = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1932325555", dial.getDataString());
        form.findViewById(R.id.btnCelCliente).performClick();
        assertEquals("tel:19988887777", shadowOf(form).getNextStartedActivity().getDataString());
        form.findViewById(R.id.btnEmailCliente).performClick();
        // The e-mail button starts a chooser, and the mailto intent travels inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("compras@bompreco.example", mail.getData().getSchemeSpecificPart());
        form.findViewById(R.id.btnFaxCliente).performClick();
        // An empty fax field toasts and starts no activity, like the empty e-mail for José below.
        assertEquals("Campo FAX obrigatório", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());

        type(form, R.id.edtNomeFantasia, "Bom Preço Campinas");
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The edited customer is found again by master key 2, and saving it updates that row
        // rather than adding one, so the count stays 4. The row is also flagged sincronizar 1.
        Cliente salvo = new ClienteDao().findByIdMasterKey(2);
        assertEquals("Bom Preço Campinas", salvo.getNomeFantasia());
        assertEquals("11444777000161", salvo.getCnpj());
        assertEquals("Campinas", salvo.getCidade());
        assertEquals(Integer.valueOf(1), salvo.getSincronizar());
        assertEquals(4, new ClienteDao().findAll().size());

        ClientesActivity jose = openCustomer("José da Silva");
        assertEquals("529.982.247-25", text(jose, R.id.edtCpf));
        assertEquals("Belo Horizonte", ((Spinner) jose.findViewById(R.id.spCidade)).getSelectedItem().toString());
        jose.findViewById(R.id.btnCelCliente).performClick();
        assertEquals("tel:31977776666", shadowOf(jose).getNextStartedActivity().getDataString());
        jose.findViewById(R.id.btnEmailCliente).performClick();
        assertEquals("Campo E-mail obrigatório", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(jose).getNextStartedActivity());
    }

    /** The texts of one column (a TextView id) over the rows of a fragment's list. */
    static List<String> column(FragmentActivity form, Class<?> fragmentType, int id) {
        // Returns the texts of the first attached fragment of the given type; throws
        // AssertionError when none is attached, e.g. before its tab was shown. Idling first lets a
        // just-selected tab's fragment attach.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (!fragmentType.isInstance(f)) continue;
            RecyclerView list = f.getView().findViewById(R.id.recycler_view);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
            }
            return texts;
        }
        throw new AssertionError("no " + fragmentType.getSimpleName());
    }

    /** A sent order in the server's history, as the back office records it. */
    @SuppressWarnings("unchecked")
    private void historyOrder(int codigo, String data, int produto, double quantidade) {
        // Uses the server's order 1 as a template and rewrites its header code and date and its
        // first item's product and quantity. PI_PEDIDO is set to the same code so the item stays
        // tied to its header.
        Map<String, Object> order = company.get("PedidoVo", 1);
        Map<String, Object> head = (Map<String, Object>) order.get("PEDIDO");
        head.put("PE_CODIGO", codigo);
        head.put("PE_DATA", data);
        Map<String, Object> item = ((List<Map<String, Object>>) order.get("ITENS")).get(0);
        item.put("PI_PEDIDO", codigo);
        item.put("PI_PRODUTO", produto);
        item.put("PI_QUANTIDADE", quantidade);
        company.put("PedidoVo", order);
    }

    @Test
    public void receivablesAndPurchasedProducts() throws Exception {
        // Two orders, codes 2 and 3, for products 2 and 3 a month apart; the history sync then
        // brings them to the device.
        historyOrder(2, "2024-02-10", 2, 12.0);
        historyOrder(3, "2024-03-10", 3, 6.0);
        ScreensState.sync().syncHistorico();

        ClientesActivity padaria = openCustomer("Padaria Pão Quente ME");
        assertEquals("[778/1, CHQ 000123]", column(padaria, ClienteFinanceiroFragment.class, R.id.documento).toString());
        // Server dates come out as day/month/year on the receivables tab.
        assertEquals("[15/02/2024, 15/03/2030]", column(padaria, ClienteFinanceiroFragment.class, R.id.vencimento).toString());

        ClientesActivity mercado = openCustomer("Mercado Bom Preço Ltda");
        assertEquals("[12345/1, 12345/2]", column(mercado, ClienteFinanceiroFragment.class, R.id.documento).toString());
        ((TabLayout) mercado.findViewById(R.id.tabs)).getTabAt(2).select();
        List<String> comprados = column(mercado, MovimentacaoClienteFragment.class, R.id.tvDescPedProduto);
        assertEquals(true, comprados.indexOf("Óleo de Soja 900ml") >= 0);
        // Óleo must come right before Feijão in the purchased-products list.
        assertEquals(comprados.indexOf("Óleo de Soja 900ml") + 1, comprados.indexOf("Feijão Carioca 1kg"));
    }

    /** More customers than a page: scrolling loads the next page, each customer once. */
    @Test
    public void pagesThroughCustomers() {
        ClienteDao dao = new ClienteDao();
        // Inserts 25 customers (i from 10 to 34, master keys 110 to 134), giving 29 with the 4
        // synced ones.
        for (int i = 10; i < 35; i++) {
            Cliente c = new Cliente();
            c.setIdMasterKey(100 + i);
            c.setNome("Cliente " + i);
            c.setTipo("C");
            c.setInativo("N");
            c.setSincronizar(0);
            c.setSituacao(1);
            c.setCidade("Santos");
            c.setUf("SP");
            c.setPais(1058);
            c.setIdFilial(1);
            c.setIdVendedor(2);
            dao.insert(c);
        }
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        RecyclerView list = lista.findViewById(R.id.recycler_view);
        // Only the first page, 20 customers, is loaded on opening.
        assertEquals(20, nomes(list).size());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The 4000-high layout holds the first page, and scrolling the list then loads the
        // remaining 9.
        list.scrollBy(0, 100);
        List<String> todos = nomes(list);
        assertEquals(29, todos.size());
        // A set of the same size as the list proves no customer was loaded twice across pages.
        assertEquals(29, new HashSet<>(todos).size());
    }
}
