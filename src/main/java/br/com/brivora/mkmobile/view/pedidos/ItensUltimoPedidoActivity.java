/*
 * Shows the products of the last order in a list backed by ItensUltimoPedidoPresenter.produtos,
 * with a save button that closes the screen with result code 6. Up navigation uses the normal back
 * behaviour.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.mkmobile.presenter.pedidos.ItensUltimoPedidoPresenter;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.UltimoPedidoAdapter;
import br.com.rksoftware.mastermobile.R;

public class ItensUltimoPedidoActivity extends BaseActivity implements View.OnClickListener {
    Button btnSalvar;
    RecyclerView recyclerView;

    public UltimoPedidoAdapter adapter;
    private ItensUltimoPedidoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new ItensUltimoPedidoPresenter<>(this);
        setContentView((int) R.layout.activity_item_ultimo_pedido);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.getClass();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> voltar(view));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        (recyclerView = findViewById(R.id.recycler_view)).setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
        // The adapter reads presenter.produtos, so the presenter must be created first.
        adapter = new UltimoPedidoAdapter(this, presenter.produtos);
        recyclerView.setAdapter(adapter);
        (btnSalvar = findViewById(R.id.btnSave)).setOnClickListener(this);
    }

    private void voltar(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSave) {
            // Disabling the button keeps a repeated tap from running this again while the activity
            // closes.
            btnSalvar.setEnabled(false);
            adapter = null;
            recyclerView = null;
            presenter = null;
            // Result code 6 is positive, so a caller sees neither RESULT_OK (-1) nor
            // RESULT_CANCELED (0); no data Intent is attached.
            setResult(6);
            finish();
        }
    }
}
