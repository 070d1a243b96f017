/*
 * Shows one order's client, carrier, payment form, delivery date, discount and total, read from
 * DetalhesPedidoPresenter, together with its products in a list. onCreate fills the header views,
 * then asks the presenter to load the products with carregarProdutos. carregarItens is the view
 * callback that builds the RecyclerView from presenter.getProdutos(). Back navigation simply
 * finishes the screen.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoItemContract;
import br.com.brivora.mkmobile.presenter.pedidos.DetalhesPedidoPresenter;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.PedidoProdutoAdapter;
import br.com.rksoftware.mastermobile.R;

public class DetalhesPedidoActivity extends BaseActivity implements PedidoItemContract.PedidoItemView {
    protected PedidoProdutoAdapter adapter;
    protected RecyclerView recyclerView;
    protected TextView nomeClienteView;
    protected TextView nomeTransportadoraView;
    protected TextView formaPagamentoView;
    protected TextView dataEntregaView;
    protected TextView valorDescontoView;
    protected TextView valorTotalView;

    private PedidoItemContract.PedidoItemPresenter presenter;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed both as context and as view; the presenter must exist before the
        // getters below are read.
        this.presenter = new DetalhesPedidoPresenter<>(this, this);
        setContentView(R.layout.activity_detalhes_pedido);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.getClass();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> voltar(view));
        }

        nomeClienteView = findViewById(R.id.nomeCliente);
        nomeClienteView.setText(presenter.getNomeCliente());

        nomeTransportadoraView = findViewById(R.id.nomeTransportadora);
        nomeTransportadoraView.setText(presenter.getNomeTransportadora());

        formaPagamentoView = findViewById(R.id.formaPagamento);
        formaPagamentoView.setText(presenter.getNomeFormaPagamento());

        dataEntregaView = findViewById(R.id.dataEntrega);
        // The short delivery forecast is formatted through DataUtil before display.
        dataEntregaView.setText(DataUtil.formatarData(presenter.getPrevisaoEntregaCurta()));

        valorDescontoView = findViewById(R.id.valorDesconto);
        // Discount and total are shown with two decimals.
        valorDescontoView.setText(StringUtils.formatDecimal(presenter.getDesconto(), 2));

        valorTotalView = findViewById(R.id.valorTotal);
        valorTotalView.setText(StringUtils.formatDecimal(presenter.getValorTotal(), 2));

        presenter.carregarProdutos();
    }

    private void voltar(View view) {
        onBackPressed();
    }

    @Override
    public final void carregarItens() {
        // Needs the content view already set, because it looks up recycler_view; each call builds
        // a new adapter over the presenter's current product list.
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);

        adapter = new PedidoProdutoAdapter(this, presenter.getProdutos());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // The presenter reference is dropped before the activity is destroyed.
        presenter = null;
        super.onDestroy();
    }
}
