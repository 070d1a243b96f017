/*
 * Shows the detail entries of a synchronization history in a list. The activity creates its
 * presenter with itself as the view and calls load. The presenter then calls showHistoricos, which
 * builds the list from the presenter's listHistoricos.
 */
package br.com.brivora.mkmobile.view.sincronizacao;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.mkmobile.sincronizacao.HistoricoContract.HistoricoPresenter;
import br.com.brivora.mkmobile.sincronizacao.HistoricoContract.HistoricoView;
import br.com.brivora.mkmobile.presenter.sincronizacao.SincronizacaoHistoricoDetalhePresenter;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.HistoricoDetalheAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.Objects;

public class HistoricoDetalheActivity extends BaseActivity implements HistoricoView {

    protected HistoricoPresenter presenter;
    protected RecyclerView recyclerView;
    protected HistoricoDetalheAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout is set, but load runs only after
        // setContentView, because showHistoricos looks up the recycler view in that layout.
        presenter = new SincronizacaoHistoricoDetalhePresenter<>(this, this);
        setContentView(R.layout.activity_historico_detalhe);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getDelegate().getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }

        presenter.load();
    }

    private void onNavigationClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void showHistoricos() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter takes whatever list the presenter returns when this callback runs.
        adapter = new HistoricoDetalheAdapter(this, presenter.listHistoricos());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Clearing these references lets them be released once the activity is gone.
        adapter = null;
        presenter = null;
        super.onDestroy();
    }
}
