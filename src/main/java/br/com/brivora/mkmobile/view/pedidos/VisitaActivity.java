/*
 * Shows one client visit and saves it. VisitaPresenter loads the data in onCreate and writes the
 * client name, date, time and reason into the fields through showVisita. On save, only the reason
 * text is read back through setObservacao before saveVisita runs. A successful save returns
 * RESULT_OK and closes the screen.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import br.com.brivora.mkmobile.presenter.pedido.PedidoClienteContract;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.presenter.pedidos.VisitaPresenter;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.Objects;

public class VisitaActivity extends BaseActivity implements PedidoClienteContract.PedidoClienteView {

    private PedidoClienteContract.PedidoClientePresenter presenter;
    private EditText clientField;
    private EditText dateField;
    private EditText timeField;
    private EditText reasonField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita);

        clientField = findViewById(R.id.edtCliente);
        dateField = findViewById(R.id.edtData);
        timeField = findViewById(R.id.edtHora);
        reasonField = findViewById(R.id.edtMotivo);
        // The fields are bound before the presenter is built and loadData runs, because showVisita
        // writes into them.
        presenter = new VisitaPresenter(this, this);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws if the theme provides no action bar, rather than failing later on
        // a null.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        presenter.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The keyboard is hidden only when a view holds focus, because getCurrentFocus can be
        // null.
        if (getCurrentFocus() != null) {
            getApplicationContext();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Objects.requireNonNull(inputManager).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.save:
                presenter.setObservacao(reasonField.getText().toString());
                // A failed save shows a toast, sets no result and keeps the screen open for
                // another try.
                if (presenter.saveVisita()) {
                    DialogUtil.showToast(getApplicationContext(), "Salvo com sucesso!");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    DialogUtil.showToast(getApplicationContext(), "Falha ao salvar!");
                }
                break;
        }

        // Every item, including home after onBackPressed, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showVisita(Cliente cliente, String data, String hora, String obs) {
        clientField.setText(cliente.getNome());
        dateField.setText(data);
        timeField.setText(hora);
        reasonField.setText(obs);
        // Focus goes to the reason field, the only field that saving reads back.
        reasonField.requestFocus();
    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
    }
}
