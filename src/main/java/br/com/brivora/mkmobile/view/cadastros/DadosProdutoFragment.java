/*
 * Shows one product's details as read-only fields and acts as the view for a ProdutoFormPresenter.
 * onCreateView inflates the layout, creates the presenter, binds each field and disables most of
 * them, then calls bindProduto. preencherDados writes the product text into those fields, so it
 * only works after they have been bound. The site button opens the stored URL in a browser, and
 * the commission row is shown only when the session parameters place the commission on the
 * product.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.presenter.sales.ProdutoContract;
import br.com.brivora.mkmobile.presenter.lists.ProdutoFormPresenter;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.Session;
import br.com.rksoftware.mastermobile.R;

public final class DadosProdutoFragment extends Fragment implements ProdutoContract.ProdutoCadastro.ProdutoCadastroView {

    protected EditText descricao;
    protected EditText codAlfanumerico;
    protected EditText codBarras;
    protected EditText estoque;
    protected EditText unidade;
    protected EditText embalagem;
    protected EditText qtdEmbalagem;
    protected EditText site;
    protected EditText precoCusto;
    protected EditText precoVenda;
    protected EditText comissao;
    protected Button siteButton;
    protected TextView comissaoLabel;
    /**
     * Typed to this fragment's view interface, so the presenter can call back methods such as
     * preencherDados.
     */
    protected ProdutoContract.ProdutoCadastro.ProdutoCadastroPresenter<ProdutoContract.ProdutoCadastro.ProdutoCadastroView> presenter;

    public DadosProdutoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_dados_produto, container, false);

        // The presenter is created before the fields are looked up. It is used only at
        // bindProduto, once every field is assigned.
        presenter = new ProdutoFormPresenter<>(this, this);

        descricao = rootView.findViewById(R.id.edtDescricao);
        // Fields are disabled so the screen displays data but does not accept edits.
        descricao.setEnabled(false);
        codAlfanumerico = rootView.findViewById(R.id.edtCodAlfanumerico);
        codAlfanumerico.setEnabled(false);
        codBarras = rootView.findViewById(R.id.edtCodBarras);
        codBarras.setEnabled(false);
        estoque = rootView.findViewById(R.id.edtEstoque);
        estoque.setEnabled(false);
        unidade = rootView.findViewById(R.id.edtUnidade);
        unidade.setEnabled(false);
        embalagem = rootView.findViewById(R.id.edtEmbalagem);
        embalagem.setEnabled(false);
        qtdEmbalagem = rootView.findViewById(R.id.edtQtdEmbalagem);
        qtdEmbalagem.setEnabled(false);
        site = rootView.findViewById(R.id.edtSite);
        site.setEnabled(false);
        siteButton = rootView.findViewById(R.id.btnSiteProduto);
        // The site button stays enabled while the site field is disabled, so the URL can be opened
        // but not changed here.
        siteButton.setEnabled(true);
        siteButton.setOnClickListener(this::openSite);
        precoCusto = rootView.findViewById(R.id.edtPrecoCusto);
        precoCusto.setEnabled(false);
        precoVenda = rootView.findViewById(R.id.edtPrecoVenda);
        precoVenda.setEnabled(false);
        comissaoLabel = rootView.findViewById(R.id.txtComissao);
        // The commission label and field are neither disabled nor shown here; preencherDados alone
        // sets their visibility.
        comissao = rootView.findViewById(R.id.edtComissao);

        // Runs last because filling the screen writes into the fields bound above; calling it
        // earlier would hit null references.
        presenter.bindProduto();

        return rootView;
    }

    private void openSite(View view) {

        // An empty site field skips the browser entirely and shows the "required" toast instead.
        if (!site.getText().toString().equals("")) {
            try {
                String urlStr = site.getText().toString();
                if (!urlStr.startsWith("http://") && !urlStr.startsWith("https://")) {
                    urlStr = "http://" + urlStr;
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "Por favor instale um navegador ou verifique sua URL.",
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        } else {
            DialogUtil.showToast(getActivity(), "Campo site obrigatório");
        }
    }

    @Override
    public void preencherDados(String desc, String cod, String codBar, String est, String und,
                               String emb, String qtdEmb, String sit, String custo, String venda, Double comissaoValor) {
        descricao.setText(desc);
        codAlfanumerico.setText(cod);
        codBarras.setText(codBar);
        estoque.setText(est);
        unidade.setText(und);
        embalagem.setText(emb);
        qtdEmbalagem.setText(qtdEmb);
        site.setText(sit);
        precoCusto.setText(custo);
        precoVenda.setText(venda);

        // The null check comes first so equals is never called on null. The match is exact, so
        // only "Produto" reveals the commission row.
        if (Session.getParametrosEspecificos().getLocalComissao() != null &&
                Session.getParametrosEspecificos().getLocalComissao().equals("Produto")){
            comissaoLabel.setVisibility(View.VISIBLE);
            comissao.setVisibility(View.VISIBLE);
            // A null commission shows an empty field; otherwise the value is formatted with 2
            // decimal places by StringUtils.formatDecimal.
            comissao.setText(comissaoValor != null ? StringUtils.formatDecimal(comissaoValor, 2) : "");
        }
    }
}
