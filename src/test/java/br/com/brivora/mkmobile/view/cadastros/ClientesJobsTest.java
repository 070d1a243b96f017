package br.com.brivora.mkmobile.view.cadastros;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.view.login.MenuActivity;
import br.com.rksoftware.mastermobile.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ClientesJobsTest extends AppTest {

    @Before
    public void loggedIn() throws Exception {
        CadastrosState.loggedInAndSynced();
    }

    /** Menu › Cadastros › the given button: the screen it starts. */
    static <T extends Activity> T openFromCadastros(Class<T> type, int button) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnCadastros).performClick();
        Intent cadastrosIntent = shadowOf(menu).getNextStartedActivity();
        CadastrosActivity cadastros = Robolectric.buildActivity(CadastrosActivity.class, cadastrosIntent).setup().get();
        cadastros.findViewById(button).performClick();
        Intent intent = shadowOf(cadastros).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<String> nomes(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> nomes = new ArrayList<>();
        for (Object c : ((br.com.brivora.mkmobile.view.adapter.ClienteAdapter) list.getAdapter()).items) nomes.add(((Cliente) c).getNome());
        return nomes;
    }

    @Test
    public void j07BrowseSearchFilterAndOpenCustomers() {
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        RecyclerView list = lista.findViewById(R.id.recycler_view);
        assertEquals("[Consumidor Final, José da Silva, Mercado Bom Preço Ltda, Padaria Pão Quente ME]", nomes(list).toString());

        MenuItem search = shadowOf(lista).getOptionsMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("quente", false);
        assertEquals("[Padaria Pão Quente ME]", nomes(list).toString());
        ((SearchView) search.getActionView()).setQuery("", false);

        shadowOf(lista).clickMenuItem(R.id.funnel);
        android.app.Dialog filtro = ShadowDialog.getLatestDialog();
        Spinner uf = filtro.findViewById(R.id.uf_spinner);
        ((CheckBox) uf.getAdapter().getDropDownView(1, null, uf).findViewById(R.id.checkbox)).performClick();
        filtro.findViewById(R.id.checkFinanceiro).performClick();
        filtro.findViewById(R.id.btn_Filtrar).performClick();
        assertEquals("[Mercado Bom Preço Ltda, Padaria Pão Quente ME]", nomes(list).toString());

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent aberto = shadowOf(lista).getNextStartedActivity();
        assertEquals(ClientesActivity.class.getName(), aberto.getComponent().getClassName());
    }

    static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void j08RegisterCustomer() {
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        lista.findViewById(R.id.fab).performClick();
        Intent formIntent = shadowOf(lista).getNextStartedActivity();
        ClientesActivity form = Robolectric.buildActivity(ClientesActivity.class, formIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.edtRazaoSocial, "Armazém Central Ltda");
        type(form, R.id.edtNomeFantasia, "Armazém Central");
        type(form, R.id.edtCnpj, "11222333000181");
        type(form, R.id.edtFone, "1130304040");
        ((Spinner) form.findViewById(R.id.spCidade)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(form).clickMenuItem(R.id.save);

        assertEquals("Cliente salvo com sucesso", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Cliente salvo = (Cliente) new br.com.brivora.mkmobile.model.dao.ClienteDao().findFirst("SELECT * FROM clientes WHERE idMasterKey IS NULL");
        assertEquals("11222333000181", salvo.getCnpj());
        assertEquals(Integer.valueOf(1), salvo.getSincronizar());
        System.out.println("SAVED " + salvo.getUf() + " " + salvo.getCidade() + " " + salvo.getIdVendedor() + " " + salvo.getIdPraca() + " " + salvo.getIdAtividade() + " " + salvo.getIdFilial());

        shadowOf(lista).receiveResult(formIntent, Activity.RESULT_OK, null);
        ListaClientesActivity recarregada = Robolectric.buildActivity(ListaClientesActivity.class, shadowOf(lista).getNextStartedActivity()).setup().get();
        assertEquals(true, nomes(recarregada.findViewById(R.id.recycler_view)).contains("Armazém Central Ltda"));
    }

    static ClientesActivity newCustomerForm() {
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        lista.findViewById(R.id.fab).performClick();
        ClientesActivity form = Robolectric.buildActivity(ClientesActivity.class, shadowOf(lista).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    static CharSequence errorOf(Activity activity, int id) {
        return ((android.widget.EditText) activity.findViewById(id)).getError();
    }

    /** Empty razão social, a CNPJ and a CPF with wrong check digits: each keeps the form open with its message. */
    @Test
    public void j08FormRefusesMissingNameAndBadDocuments() {
        ClientesActivity form = newCustomerForm();
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("Informe a razão social", String.valueOf(errorOf(form, R.id.edtRazaoSocial)));

        type(form, R.id.edtRazaoSocial, "Armazém Central Ltda");
        type(form, R.id.edtCnpj, "11222333000182");
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("CNPJ inválido", String.valueOf(errorOf(form, R.id.edtCnpj)));

        type(form, R.id.edtCnpj, "");
        type(form, R.id.edtCpf, "11111111111");
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("CPF inválido", String.valueOf(errorOf(form, R.id.edtCpf)));
        assertEquals(false, form.isFinishing());
        assertEquals(4, new br.com.brivora.mkmobile.model.dao.ClienteDao().findAll().size());
    }

    /** A user without sellers cannot save; before any state/city sync the FAB asks for one. */
    @Test
    public void j08NeedsSellerAndStateSync() {
        new br.com.brivora.mkmobile.model.dao.UsuarioVendedorDao().deleteWhere("1 = 1");
        ClientesActivity form = newCustomerForm();
        type(form, R.id.edtRazaoSocial, "Armazém Central Ltda");
        shadowOf(form).clickMenuItem(R.id.save);
        assertEquals("Vendedor não selecionado. Verifique!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, form.isFinishing());

        new br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao().deleteWhere("1 = 1");
        ListaClientesActivity lista = openFromCadastros(ListaClientesActivity.class, R.id.btnClientes);
        lista.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(lista).getNextStartedActivity());
        assertEquals(true, dialogText().startsWith("Sincronize os estados"));
    }

    /** The message of the latest dialog (the app's dialogs are androidx AlertDialogs). */
    static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
