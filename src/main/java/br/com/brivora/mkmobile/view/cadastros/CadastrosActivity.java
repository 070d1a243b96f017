/*
 * Shows the registry menu, where each of five buttons opens its own screen through an explicit
 * Intent and the toolbar's up arrow goes back. The activity is the click listener for all buttons,
 * so onClick tells them apart by view id.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

/**
 * Activity com o menu de cadastros
 */
public class CadastrosActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastros);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar before the up arrow is enabled, and
        // getSupportActionBar is checked because it can return null.
        setSupportActionBar(toolbar);

        // Botão anterior
        if(getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Navigation clicks on the toolbar go straight to onBackPressed rather than through
        // onOptionsItemSelected.
        if (toolbar != null) toolbar.setNavigationOnClickListener(v -> navigateBack(v));



        // Each button id must exist in activity_cadastros, or findViewById returns null and
        // setOnClickListener throws.
        clientesButton = findViewById(R.id.btnClientes);
        clientesButton.setOnClickListener(this);

        formasPagamentoButton = findViewById(R.id.btnFormasPagamento);
        formasPagamentoButton.setOnClickListener(this);

        produtosButton = findViewById(R.id.btnProdutos);
        produtosButton.setOnClickListener(this);

        tabelasPrecoButton = findViewById(R.id.btnTabelasPreco);
        tabelasPrecoButton.setOnClickListener(this);

        transportadorasButton = findViewById(R.id.btnTransportadoras);
        transportadorasButton.setOnClickListener(this);
    }

    private void navigateBack(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Ids outside these five cases fall through and do nothing. Each case only starts the next
        // screen without finishing, so this menu stays on the back stack.
        switch (v.getId()) {
            case R.id.btnClientes:
                startActivity(new Intent(CadastrosActivity.this, ListaClientesActivity.class));
                break;
            case R.id.btnFormasPagamento:
                startActivity(new Intent(CadastrosActivity.this, FormaPagamentoActivity.class));
                break;
            case R.id.btnProdutos:
                startActivity(new Intent(CadastrosActivity.this, ProdutosActivity.class));
                break;
            case R.id.btnTabelasPreco:
                startActivity(new Intent(CadastrosActivity.this, TabelasPrecoActivity.class));
                break;
            case R.id.btnTransportadoras:
                startActivity(new Intent(CadastrosActivity.this, TransportadorasActivity.class));
                break;
        }
    }

    /**
     * The buttons are protected fields, so subclasses can reach them after onCreate has run.
     */
    protected Button clientesButton;

    protected Button formasPagamentoButton;

    protected Button produtosButton;

    protected Button tabelasPrecoButton;

    protected Button transportadorasButton;
}
