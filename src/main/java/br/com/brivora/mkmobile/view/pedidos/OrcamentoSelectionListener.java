/*
 * Forwards each change of the budget spinner to the fragment's presenter as a flag, true only at
 * position 1, which is "SIM" in that spinner's list.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.view.View;
import android.widget.AdapterView;

final class OrcamentoSelectionListener implements AdapterView.OnItemSelectedListener {
    final DadosPedidoFragment fragment;

    OrcamentoSelectionListener(DadosPedidoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        fragment.presenter.onOrcamentoChanged(pos == 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // do nothing...
    }
}
