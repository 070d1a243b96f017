/*
 * Lets the user spread an order item's total quantity over its grade entries and returns the
 * edited entries to the caller. On first start it reads the item, the grade list and the total
 * from the intent extras "pp", "list" and "quantidadeTotal" and builds a
 * ProdutoPedidoGradePresenter. After recreation it restores that presenter and both counter labels
 * from the saved state. The adapter reports the distributed amount through quantityListener, and
 * the labels are recomputed from the presenter's total on each report. The done item hands the
 * presenter's grades back under "grades" only after verificaGrades accepts them.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.util.StringUtils;
import br.com.brivora.util.ToastUtils;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.presenter.pedidos.ProdutoPedidoGradePresenter;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.PedidoProdutoGradeAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.List;

import org.parceler.Parcels;

public class ProdutoPedidoGradeActivity extends BaseActivity
        implements PedidoContract.PedidoGradeContract.PedidoGradeView {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private PedidoProdutoGradeAdapter adapter;
    private TextView quantityToDistributeView;
    private TextView distributedView;
    /**
     * Saved whole through Parcels.wrap in onSaveInstanceState and unwrapped in onCreate, so the
     * grade quantities entered so far survive a recreation.
     */
    private PedidoContract.PedidoGradeContract.PedidoGradeDados presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedido_produto_grade);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        quantityToDistributeView = findViewById(R.id.tvADistribuir);
        distributedView = findViewById(R.id.tvDistribuido);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PedidoProduto pedidoProduto;
        List pedidoProdutoGrades;
        Double quantidadeTotal;

        if (savedInstanceState == null) {
            pedidoProduto = Parcels.unwrap(getIntent().getParcelableExtra("pp"));
            pedidoProdutoGrades = Parcels.unwrap(getIntent().getParcelableExtra("list"));
            // When the extra is missing the total defaults to 0, so the label starts at 0.00 to
            // distribute.
            quantidadeTotal = getIntent().getDoubleExtra("quantidadeTotal", 0);

            presenter = new ProdutoPedidoGradePresenter(this, pedidoProduto, pedidoProdutoGrades, quantidadeTotal);

            // Initialize quantity fields with values that reflect the initial state
            quantityToDistributeView.setText(StringUtils.formatDecimal(quantidadeTotal, 2));
            distributedView.setText(StringUtils.formatDecimal(0d, 2));
        } else {
            presenter = (PedidoContract.PedidoGradeContract.PedidoGradeDados)
                    Parcels.unwrap(savedInstanceState.getParcelable("presenter"));
            // The labels are restored as the saved text rather than recomputed, which keeps them
            // matching what the listener last wrote.
            quantityToDistributeView.setText(savedInstanceState.getString("aDistribuir"));
            distributedView.setText(savedInstanceState.getString("distribuido"));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter = new PedidoProdutoGradeAdapter(this, presenter.getItemsForAdapter());
        // Each report rewrites both labels. With a total of 10 and 4 distributed the screen shows
        // 6.00 to distribute and 4.00 distributed; with 12 distributed it shows -2.00.
        adapter.quantityListener = (quantidadeDistribuida) -> {

            quantityToDistributeView.setText(StringUtils.formatDecimal(presenter.getQuantidadeTotal() - quantidadeDistribuida, 2));
            distributedView.setText(StringUtils.formatDecimal(quantidadeDistribuida, 2));
        };
        recyclerView.setAdapter(adapter);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("presenter", Parcels.wrap(presenter));
        outState.putString("aDistribuir", quantityToDistributeView.getText().toString());
        outState.putString("distribuido", distributedView.getText().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filtro_grades, menu);
        getMenuInflater().inflate(R.menu.menu_done, menu);

        // The filter checkbox starts from the stored preference, so the choice persists between
        // openings of this screen.
        menu.findItem(R.id.miApenasGradesComSaldo).setChecked(Preferences.getFiltroGradesApenasComSaldo());

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            // When verificaGrades returns false no result is set and the screen stays open.
            if (presenter.verificaGrades()) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("grades", Parcels.wrap(presenter.getGrades()));
                setResult(Activity.RESULT_OK, returnIntent);
                hideKeyboard();
                finish();
            }
        } else if (item.getItemId() == R.id.miApenasGradesComSaldo) {
            // The checked state is flipped by hand and stored. The adapter then gets a fresh list
            // from getItemsForAdapter and is redrawn whole.
            item.setChecked(!item.isChecked());
            Preferences.setFiltroGradesApenasComSaldo(item.isChecked());
            adapter.setItems(presenter.getItemsForAdapter());
            adapter.notifyDataSetChanged();
        }

        // Every item, including the handled ones, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showInvalidQuantityError() {
        ToastUtils.showToast(this, "Alguma grade possuí quantidade inválida");
    }

    @Override
    public void showIncompleteDistributionError() {
        ToastUtils.showToast(this, "Grade não distribuída completamente, verifique");
    }

    @Override
    public void showInsufficientStockError(String nome) {
        ToastUtils.showToast(this, "Quantidade em estoque insuficiente na grade " + nome);
    }
}
