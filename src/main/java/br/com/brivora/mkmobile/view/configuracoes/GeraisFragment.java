/*
 * Displays general parameters without letting the user change them. onCreateView creates a
 * ParametrosPresenter and binds four checkboxes, each made non-clickable and set from one of the
 * presenter's boolean getters. A text view shows the presenter's price location. The screen is
 * read once when the view is created.
 */
package br.com.brivora.mkmobile.view.configuracoes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.presenter.configuracoes.ParametrosPresenter;
import br.com.rksoftware.mastermobile.R;

public final class GeraisFragment extends Fragment {

    /**
     * Package-private, unlike the protected view fields, and recreated on every onCreateView.
     */
    SelecaoContract.Parametros.ParametrosContract<Object> presenter;
    protected CheckBox bloquearVendasCheck;
    protected CheckBox estoqueNegativoCheck;
    protected CheckBox pedidosUndEmbCheck;
    protected CheckBox pedidosQtdDevCheck;
    protected TextView localPrecoText;

    public GeraisFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_gerais, container, false);

        presenter = new ParametrosPresenter<>();

        bloquearVendasCheck = rootView.findViewById(R.id.cbBloquearVendas);
        // setClickable(false) stops taps from toggling the box, while setChecked on the next line
        // can still set its state in code.
        bloquearVendasCheck.setClickable(false);
        bloquearVendasCheck.setChecked(presenter.isBloqueioCliente());

        estoqueNegativoCheck = rootView.findViewById(R.id.cbEstoqueNegativo);
        estoqueNegativoCheck.setClickable(false);
        estoqueNegativoCheck.setChecked(presenter.isEstoqueNegativo());

        pedidosUndEmbCheck = rootView.findViewById(R.id.cbPedidosUndEmb);
        pedidosUndEmbCheck.setClickable(false);
        pedidosUndEmbCheck.setChecked(presenter.isUsaSegundaQuantidade());

        pedidosQtdDevCheck = rootView.findViewById(R.id.cbPedidosQtdDev);
        pedidosQtdDevCheck.setClickable(false);
        pedidosQtdDevCheck.setChecked(presenter.isUsaQuantidadeDevolucao());

        localPrecoText = rootView.findViewById(R.id.localPreco);
        // Shows whatever text getLocalPreco returns, with no formatting or fallback applied here.
        this.localPrecoText.setText(presenter.getLocalPreco());

        return rootView;
    }
}
