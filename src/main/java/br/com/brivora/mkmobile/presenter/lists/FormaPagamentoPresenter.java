/*
 * Backs the payment method picker. setCliente and setVendedor store the context that filtrar and
 * getFormasPagamentoBusca pass to Buscas.buscarFormasPagamento, so they must be called first to
 * take effect. filtrar keeps its result for getFormasPagamento. validarFormaPagamento returns an
 * error message, or an empty string when the change is allowed, and setFormaPagamento stores the
 * pick and hands control back to the view.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.FormaPagamentoContract;
import br.com.brivora.mkmobile.model.dao.PrazoPagamentoMapper;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;
import br.com.brivora.mkmobile.model.domain.PrazoPagamento;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.Buscas;
import br.com.brivora.mkmobile.util.Session;

import java.util.ArrayList;
import java.util.List;

public final class FormaPagamentoPresenter<V extends FormaPagamentoContract.FormaPagamentoView> extends BasePresenter<V> implements FormaPagamentoContract.FormaPagamentoPresenter<V> {
    private List<FormaPagamento> formasPagamento;
    private FormaPagamento formaPagamento;
    private FormaPagamentoContract.FormaPagamentoView view;
    private Vendedor vendedor;
    private ArrayList<FormaPagamento> formasPagamentoBusca;
    private Cliente cliente;

    public FormaPagamentoPresenter(FormaPagamentoContract.FormaPagamentoView formaPagamentoView) {
        this.view = formaPagamentoView;
    }

    /**
     * Only a client whose stored payment method differs from the new one is checked. The average
     * term in days of each method's prazos is compared: 30 days now against 45 days for the new
     * method triggers the permission check. The change is refused only when the
     * ALTERAR_FORMA_PAGAMENTO_PRAZO_MAIOR module exists with acesso "Não". A missing module, or an
     * equal or shorter average, passes.
     */
    @Override
    public final String validarFormaPagamento(FormaPagamento novaFormaPagamento) {
        Cliente clienteAtual = this.cliente;
        if (clienteAtual != null) {
            if (!(clienteAtual.getIdFormaPagamento() == null || this.cliente.getIdFormaPagamento() == novaFormaPagamento.getId())) {
                PrazoPagamentoMapper prazoPagamentoMapper = new PrazoPagamentoMapper();
                StringBuilder filtroAtual = new StringBuilder("idFormaPgto = ");
                filtroAtual.append(this.cliente.getIdFormaPagamento());
                Double prazoMedioAtual = PrazoPagamento.mediaDias(prazoPagamentoMapper.findWhere(filtroAtual.toString()));
                PrazoPagamentoMapper novoPrazoMapper = new PrazoPagamentoMapper();
                StringBuilder filtroNovo = new StringBuilder("idFormaPgto = ");
                filtroNovo.append(novaFormaPagamento.getId());
                if (PrazoPagamento.mediaDias(novoPrazoMapper.findWhere(filtroNovo.toString())) > prazoMedioAtual) {
                    ModuloSistema modulo = Session.getModuloSistema(Permissao.ALTERAR_FORMA_PAGAMENTO_PRAZO_MAIOR.codigo);
                    if (modulo != null && modulo.acesso.equals("Não")) {
                        return "Sem permissão para alterar para uma forma de pagamento com prazo médio maior";
                    }
                }
            }
            return "";
        }
        return "";
    }

    @Override
    public final void filtrar(String filtro) {
        // Replaces the list on each call; getFormasPagamento returns null until filtrar first
        // runs.
        this.formasPagamento = new ArrayList(Buscas.buscarFormasPagamento(filtro, this.vendedor, this.cliente));
    }

    @Override
    public final FormaPagamento getFormaPagamento() {
        return this.formaPagamento;
    }

    @Override
    public final List<FormaPagamento> getFormasPagamento() {
        return this.formasPagamento;
    }

    @Override
    public final void setFormaPagamento(FormaPagamento formaPagamento) {
        // The view returns the selection right after the choice is stored.
        this.formaPagamento = formaPagamento;
        this.view.returnSelection();
    }

    @Override
    public final void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    @Override
    public final void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    @Override
    public final ArrayList<FormaPagamento> getFormasPagamentoBusca() {
        // Runs the search again with an empty filter on every call instead of reusing
        // formasPagamento.
        this.formasPagamentoBusca = new ArrayList(Buscas.buscarFormasPagamento("", this.vendedor, this.cliente));
        return this.formasPagamentoBusca;
    }
}
