/*
 * Robolectric tests for the catalogue screens reached from Cadastros: the product list and its
 * search, the product detail tabs and site link, prices shown or hidden by module rights, the
 * image slider with sharing, and the lists of price tables, payment methods and carriers. Each
 * test first reaches a logged-in, synced state against the stub company server through loggedIn,
 * whose callback lets a test change server records first. Screens are then opened through
 * ClientesJobsTest.openFromCadastros. The helpers idle the main looper and lay out the
 * RecyclerView, so that a view holder exists for each row before the assertions read it.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.Launcher;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.model.dao.ImagemProdutoDao;
import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.ImageSliderActivity;
import br.com.brivora.mkmobile.view.adapter.BaseItemAdapter;
import br.com.rksoftware.mastermobile.R;
import stubs.companyserver.CompanyServer;

import static br.com.brivora.mkmobile.view.cadastros.ClientesJobsTest.column;
import static br.com.brivora.mkmobile.view.cadastros.ClientesJobsTest.openFromCadastros;
import static br.com.brivora.mkmobile.view.cadastros.ClientesJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CatalogoJobsTest extends AppTest {

    @Before
    public void searchCleared() throws Exception {
        // the screen keeps its last search for its next opening
        setStatic(ProdutosActivity.class, "searchQuery", "");
    }

    /** Logged in and synced, after the back office gave two products a site and an empty one. */
    static CompanyServer loggedIn(Consumer<CompanyServer> backOffice) throws Exception {
        // Product 1 gets a site and product 2 an empty one; productDetails relies on both,
        // expecting Arroz to open its site and Feijão to show the missing-site toast. The test's
        // own callback runs after these two changes, so it can override them.
        return ScreensState.loggedInAndSynced(company -> {
            change(company, "Produtos", 1, "PR_SITE", "www.arroz.example");
            change(company, "Produtos", 2, "PR_SITE", "");
            backOffice.accept(company);
        });
    }

    /**
     * Idling runs posted work, such as an adapter update after a search. The explicit measure and
     * layout at 1000x4000 then make the RecyclerView bind its rows, because
     * findViewHolderForAdapterPosition returns null for any row not laid out. The height is enough
     * for every row these tests list.
     */
    static RecyclerView laidOut(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The back office changes one field of a record. */
    static void change(CompanyServer company, String kind, Object key, String field, Object value) {
        // The record is read, changed and put back, so the change is stored however get hands out
        // the map. The key is an Integer for single-key kinds and a list such as ["demo", 125] for
        // ModuloSistema.
        Map<String, Object> record = company.get(kind, key);
        record.put(field, value);
        company.put(kind, record);
    }

    static List<String> descricoes(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads the adapter's items rather than the drawn views, so no layout is needed and the
        // order is the adapter's order after filtering. Each item must be a Produto or the cast
        // fails.
        for (Object item : ((BaseItemAdapter<?>) list.getAdapter()).items) rows.add(((Produto) item).getDescricao());
        return rows;
    }

    static void search(Activity activity, String text) {
        // Expands the action view first, as a tap on the search icon would. The query is then set
        // without submitting (false), so only the text-change path filters the list.
        MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(text, false);
    }

    @Test
    public void browseAndSearchProducts() throws Exception {
        loggedIn(company -> { });
        ProdutosActivity produtos = openFromCadastros(ProdutosActivity.class, R.id.btnProdutos);
        RecyclerView list = laidOut(produtos);
        // The full list comes in this order before any search.
        assertEquals("[Arroz Tipo 1 5kg, Camiseta Básica Algodão, Defensivo Agrícola Controlado 1L, Feijão Carioca 1kg, Óleo de Soja 900ml]",
                descricoes(list).toString());

        search(produtos, "feij");
        assertEquals("[Feijão Carioca 1kg]", descricoes(laidOut(produtos)).toString());
        // "OLS9" appears in no description, so the filter looks at more than the description.
        search(produtos, "OLS9");
        assertEquals("[Óleo de Soja 900ml]", descricoes(laidOut(produtos)).toString());
        search(produtos, "4");
        list = laidOut(produtos);
        assertEquals("[Camiseta Básica Algodão]", descricoes(list).toString());

        // Tapping the single remaining row starts the detail screen, with the product wrapped by
        // Parceler under "produto".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detalhe = shadowOf(produtos).getNextStartedActivity();
        assertEquals(ProdutoDetalheActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals("Camiseta Básica Algodão", ((Produto) Parcels.unwrap(detalhe.getParcelableExtra("produto"))).getDescricao());
    }

    /**
     * Walks the whole launcher chain each call, so every detail screen comes from a fresh list.
     * The description must be in the unfiltered list: indexOf gives -1 otherwise and no view
     * holder is found.
     */
    static ProdutoDetalheActivity openProduct(String descricao) {
        ProdutosActivity produtos = openFromCadastros(ProdutosActivity.class, R.id.btnProdutos);
        RecyclerView list = laidOut(produtos);
        list.findViewHolderForAdapterPosition(descricoes(list).indexOf(descricao)).itemView.performClick();
        ProdutoDetalheActivity detalhe = Robolectric.buildActivity(ProdutoDetalheActivity.class, shadowOf(produtos).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detalhe;
    }

    static void tab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(index).select();
        // Idling lets the selected tab's fragment attach before column looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productDetails() throws Exception {
        loggedIn(company -> { });
        ProdutoDetalheActivity arroz = openProduct("Arroz Tipo 1 5kg");
        assertEquals("ARZ5", text(arroz, R.id.edtCodAlfanumerico));
        // Stock is printed with a dot ("120.00"), while the price fields below use a comma.
        assertEquals("120.00", text(arroz, R.id.edtEstoque));
        assertEquals("18,00", text(arroz, R.id.edtPrecoCusto));
        assertEquals("24,90", text(arroz, R.id.edtPrecoVenda));
        assertEquals("3,00", text(arroz, R.id.edtComissao));
        arroz.findViewById(R.id.btnSiteProduto).performClick();
        Intent site = shadowOf(arroz).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.arroz.example", site.getDataString());

        tab(arroz, 1);
        assertEquals("[Atacado, Tabela Padrão]", column(arroz, TabelaPrecosFragment.class, R.id.nome).toString());
        // Price-table prices show three decimals, e.g. 24,900, where the detail's sale price shows
        // 24,90.
        assertEquals("[21,900, 24,900]", column(arroz, TabelaPrecosFragment.class, R.id.info).toString());
        tab(arroz, 2);
        assertEquals("[10,00, 50,00]", column(arroz, PrecoEscalonadoFragment.class, R.id.quantidade).toString());
        assertEquals("[3,00, 5,00]", column(arroz, PrecoEscalonadoFragment.class, R.id.percentualDesconto).toString());

        ProdutoDetalheActivity feijao = openProduct("Feijão Carioca 1kg");
        assertEquals("300.00", text(feijao, R.id.edtEstoque));
        feijao.findViewById(R.id.btnSiteProduto).performClick();
        // Feijão's site was set empty in loggedIn, so the button only toasts and starts nothing.
        assertEquals("Campo site obrigatório", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(feijao).getNextStartedActivity());
    }

    /** Without the cost right both values read INDISPONÍVEL when the price right is refused; a missing price right shows the price. */
    @Test
    public void pricesFollowModuleRights() throws Exception {
        loggedIn(company -> {
            // Rights 125 and 173 of user "demo" are both set to "Não" before the sync, so both are
            // refused from the start.
            change(company, "ModuloSistema", Arrays.asList("demo", 125), "MS_ACESSO", "Não");
            change(company, "ModuloSistema", Arrays.asList("demo", 173), "MS_ACESSO", "Não");
        });
        ProdutoDetalheActivity arroz = openProduct("Arroz Tipo 1 5kg");
        assertEquals("INDISPONÍVEL", text(arroz, R.id.edtPrecoCusto));
        assertEquals("INDISPONÍVEL", text(arroz, R.id.edtPrecoVenda));

        // Removing row 173 turns the price right from refused into missing, and a missing price
        // right shows the price.
        new ModuloSistemaDao().deleteWhere("seq = 173");
        assertEquals("24,90", text(openProduct("Arroz Tipo 1 5kg"), R.id.edtPrecoVenda));

        // with no module row for the cost right the cost is refused
        new ModuloSistemaDao().deleteWhere("seq = 125");
        // The session's module list is cleared so that the reopened screen does not keep a list
        // loaded before row 125 was deleted.
        Session.modulos = null;
        assertEquals("INDISPONÍVEL", text(openProduct("Arroz Tipo 1 5kg"), R.id.edtPrecoCusto));
    }

    @Test
    public void browseAndShareProductImages() throws Exception {
        loggedIn(company -> { });
        // Images are synced on top of the usual login sync; without it no product would have an
        // image to open.
        ScreensState.sync().syncImagens();
        ProdutosActivity produtos = openFromCadastros(ProdutosActivity.class, R.id.btnProdutos);
        RecyclerView list = laidOut(produtos);
        // Feijão has no image: its image does nothing
        list.findViewHolderForAdapterPosition(descricoes(list).indexOf("Feijão Carioca 1kg")).itemView.findViewById(R.id.image).performClick();
        // A click on an image-less row starts no activity at all.
        assertEquals(null, shadowOf(produtos).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(descricoes(list).indexOf("Arroz Tipo 1 5kg")).itemView.findViewById(R.id.image).performClick();
        Intent sliderIntent = shadowOf(produtos).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), sliderIntent.getComponent().getClassName());

        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class, sliderIntent).setup().get();
        ViewPager pager = slider.findViewById(R.id.myviewpager);
        // The slider holds two pages, Arroz then Camiseta, and it opens on the tapped product's
        // page (index 0).
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Arroz Tipo 1 5kg", text(slider, R.id.nomeProduto));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camiseta Básica Algodão", text(slider, R.id.nomeProduto));

        slider.findViewById(R.id.fab).performClick();
        // The share button starts a chooser; the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(slider).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The image shown (Camiseta's, 4), as the receiving app reads it
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(true, shared.toString().endsWith("/4.jpg"));
        // Launcher.received reads the shared URI as another app would, and its bytes must match
        // the stored file of image 4.
        assertArrayEquals(Files.readAllBytes(Paths.get(new ImagemProdutoDao().findById(4).getImagem())), Launcher.received(shared));

        ViewGroup page = (ViewGroup) pager.getChildAt(1);
        // Tapping a page opens that page's product detail and finishes the slider.
        page.performClick();
        Intent detalhe = shadowOf(slider).getNextStartedActivity();
        assertEquals(ProdutoDetalheActivity.class.getName(), detalhe.getComponent().getClassName());
        assertEquals("Camiseta Básica Algodão", ((Produto) Parcels.unwrap(detalhe.getParcelableExtra("produto"))).getDescricao());
        assertEquals(true, slider.isFinishing());
    }

    /** The text of one TextView over the shown rows of a screen's list. */
    static List<String> shown(Activity activity, int id) {
        // Unlike descricoes, this reads the drawn TextViews, so it checks what the rows show,
        // after the layout laidOut performs.
        RecyclerView list = laidOut(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void priceTablesPaymentMethodsCarriers() throws Exception {
        loggedIn(company -> { });
        TabelasPrecoActivity tabelas = openFromCadastros(TabelasPrecoActivity.class, R.id.btnTabelasPreco);
        assertEquals("[Atacado, Tabela Padrão]", shown(tabelas, R.id.tabelaPreco).toString());
        search(tabelas, "padr");
        assertEquals("[Tabela Padrão]", shown(tabelas, R.id.tabelaPreco).toString());

        FormaPagamentoActivity formas = openFromCadastros(FormaPagamentoActivity.class, R.id.btnFormasPagamento);
        // "À vista" sorts after "Cheque", which fits ordering by raw character value, where À
        // comes after the ASCII letters.
        assertEquals("[Boleto 30/60, Cheque 30 dias, À vista]", shown(formas, R.id.formaPagamento).toString());
        search(formas, "30");
        assertEquals("[Boleto 30/60, Cheque 30 dias]", shown(formas, R.id.formaPagamento).toString());
        laidOut(formas).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a row when the screen was not opened for a result leaves it open.
        assertEquals(false, formas.isFinishing());

        TransportadorasActivity transportadoras = openFromCadastros(TransportadorasActivity.class, R.id.btnTransportadoras);
        assertEquals("[Retira no local, Transportes Rápido Ltda]", shown(transportadoras, R.id.transportadora).toString());
        // The accented query "rápido" still matches "Rápido".
        search(transportadoras, "rápido");
        assertEquals("[Transportes Rápido Ltda]", shown(transportadoras, R.id.transportadora).toString());
    }
}
