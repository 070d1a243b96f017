/*
 * Drives an order-entry screen that has two views: one for the order header (client, payment
 * method, carrier, seller, status, freight, flags, totals) and one for the item list. start either
 * loads an existing order and its items or preselects a client; choosing a client cascades into a
 * default seller, payment method and carrier. Adding, editing and deleting items update
 * pedidoProdutosList, recompute totals, store a draft through Preferences and re-enable or disable
 * controls, while deleted items also get stock movements at once. savePedido validates the data,
 * then inserts or rewrites the order and its items and adjusts stock through StockUpdater.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.util.SparseBooleanArray;

import br.com.brivora.mkmobile.model.dao.StatusMapper;
import br.com.brivora.mkmobile.model.dao.TransportadoraMapper;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.dao.FormaPagamentoDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.dao.ClienteContasAReceberDao;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.ClienteContasAReceber;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Status;
import br.com.brivora.mkmobile.model.domain.Transportadora;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.vo.PedidoItensVO;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract;
import br.com.brivora.mkmobile.util.Buscas;
import br.com.brivora.mkmobile.util.ControlledProductUtil;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.util.FlexUtil;
import br.com.brivora.mkmobile.util.LocationUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.util.StockUpdater;
import br.com.brivora.util.DateUtils;
import br.com.brivora.util.ListUtils;
import br.com.brivora.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.parceler.Parcel;

@Parcel
public class PedidosPresenter<V extends PedidoContract.PedidoScreen.PedidoDados.PedidoView> implements PedidoContract.PedidoScreen.PedidoPresenter<V> {


    /**
     * Receives almost all header calls; viewProdutos receives only item-list calls. Both are null
     * after the presenter is restored from a Parcel, until the two setters are called again.
     */
    public PedidoContract.PedidoScreen.PedidoDados.PedidoView view;
    private PedidoContract.PedidoScreen.PedidoProdutos.PedidoProdutoView viewProdutos;

    private Cliente cliente;
    private FormaPagamento formaPagamento;
    private Transportadora transportadora;
    private Vendedor vendedor;
    private Status status;

    private Pedido pedido;

    /**
     * Items removed during this session. Their stock was already moved with darBaixa when they
     * were deleted; savePedido uses their ids to avoid a second darBaixa, and descartaPedido
     * reverses the movement.
     */
    private ArrayList<PedidoProduto> pedidoProdutosExcluidosList = new ArrayList<>();
    private ArrayList<PedidoProduto> pedidoProdutosList = new ArrayList<>();
    /**
     * Gross weight total recomputed by atualizaValoresPedido. It lives on the presenter because
     * criaPedido copies it onto the order, and it stays null until the first recompute. Example: 2
     * units of a product with gross weight 1.5 plus 1 unit of 0.4 gives 3.4.
     */
    private Double somaPesoBruto;

    /**
     * Set by abrirEdicaoItem and consumed by editarItem to remove the old version of the edited
     * item.
     */
    private int posicaoUltimoItemEditado;

    /**
     * Set when start preselects a client from view.getIdCliente(); ajustaBotoes then keeps client
     * selection disabled.
     */
    private boolean clienteRota = false;

    /**
     * Used when the presenter is rebuilt from a Parcel; views must be attached afterwards.
     */
    public PedidosPresenter() {
    }

    /**
     * Each setter also registers this presenter with its view.
     */
    public PedidosPresenter(PedidoContract.PedidoScreen.PedidoDados.PedidoView view, PedidoContract.PedidoScreen.PedidoProdutos.PedidoProdutoView viewProdutos) {

        setViewDadosPedido(view);
        setViewProdutos(viewProdutos);
    }

    @Override
    public void start() {
        // Fills in the defaults for a new order first; loadPedido overwrites them when an existing
        // order is being edited.
        view.selectFrete(getFretePadrao());
        view.setOrcamento(false);
        view.setCalculaSt(true);
        view.setPedidoTroca(false);
        view.setDataPedido(DateUtils.formatDate(new Date(System.currentTimeMillis()), "dd/MM/yyyy"));
        view.setDesconto(0d);
        view.setValorTotal(0d);
        view.setTotalItens(0d);
        view.setSomaQuantidades(0d);
        view.setPesoLiquido(0d);


        // The view supplies the order being edited; null means a new order.
        pedido = view.getPedido();

        if (pedido != null) {
            loadPedido();
        } else if (view.getIdCliente() > 0) {
            setCliente(view.getIdCliente(), false);
            clienteRota = true;
        }

        ajustaBotoes();
    }

    @Override
    public void restart() {
        // restart only refreshes which controls are enabled and reloads no data.
        ajustaBotoes();
    }

    private void loadPedido() {

        if (pedido == null) return;

        // With carregarPedido true, setCliente skips its default cascade, so the seller, payment
        // method and carrier stored on the order are applied next instead of being overwritten.
        setCliente(pedido.getIdCliente(), true);

        // For the default client, the name stored on the order replaces the client-record name
        // that setCliente just showed.
        if (isClientePadrao()) {
            view.setClienteText(pedido.getNomeCliente());
        }

        setFormaPagamento(pedido.getIdFormaPagamento());
        setTransportadora(pedido.getIdTransportadora());
        setVendedor(pedido.getIdVendedor(), true);
        setStatus(pedido.getIdStatus());

        view.selectFrete(pedido.getFrete());
        // Flag fields hold "S" or "N", and null or empty counts as "N". NaoCalculaSt is inverted:
        // "N" means ST is calculated, so the control is switched on.
        view.setCalculaSt(StringUtils.defaultIfEmpty(pedido.getNaoCalculaSt(), "N").equals("N"));
        view.setOrcamento(StringUtils.defaultIfEmpty(pedido.getOrcamento(), "N").equals("S"));
        view.setPedidoTroca(StringUtils.defaultIfEmpty(pedido.getTransfer(), "N").equals("S"));
        view.setDesconto(pedido.getDesconto());
        view.setValorTotal(pedido.getValorTotal());
        view.setTotalItens(pedido.getTotalItens());
        view.setSomaQuantidades(pedido.getSomaQuantidades());
        view.setPesoLiquido(pedido.getPesoLiquido());
        view.setObservacao(pedido.getObservacao());
        view.setObservacaoNf(pedido.getObservacaoNf());
        view.setPedidoExterno(pedido.getPedidoExterno());
        // The stored date is in yyyy-MM-dd and is shown as dd/MM/yyyy; if the reformat gives an
        // empty string, today's date is shown.
        view.setDataPedido(
                StringUtils.defaultIfEmpty(
                        DateUtils.reformatDate(
                                pedido.getData(), "yyyy-MM-dd", "dd/MM/yyyy"),
                        DateUtils.formatDate(new Date(System.currentTimeMillis()), "dd/MM/yyyy")));

        view.setDataPrevisao(
                StringUtils.defaultIfEmpty(
                        DateUtils.reformatDate(pedido.getPrevisaoEntrega(),
                                "yyyy-MM-dd", "dd/MM/yyyy"), ""));

        // Items held by the view take precedence. When they are present, pedido is set to null, so
        // a later save takes the insert path and criaPedido builds a new Pedido. Otherwise the
        // items are loaded from the database by order id.
        ArrayList<PedidoProduto> pedidoProdutosTemp = view.getItens();

        if (pedidoProdutosTemp != null) {
            pedido = null;
            pedidoProdutosList = pedidoProdutosTemp;
        } else {
            pedidoProdutosList = new PedidoProdutoMapper().findByPedidoId(pedido.getId());
        }
    }

    @Override
    public void validaCliente() {

        // Checks run in priority order and each one returns, so at most one alert is shown:
        // situacao 3 leads to showClienteBloqueado, situacao 2 leads to showClienteMonitorado, and
        // only otherwise are overdue receivables checked.
        if (cliente == null) return;

        if (cliente.getSituacao().equals(3)) {
            view.showClienteBloqueado(cliente.getSituacaoDesc());
            return;
        }

        if (cliente.getSituacao().equals(2)) {
            view.showClienteMonitorado(cliente.getSituacaoDesc());
            return;
        }

        if (isClienteInadimplemente()) {
            view.showContasAReceberAlert();
        }
    }

    /**
     * True when at least one receivable row for the client's idMasterKey has a due date before
     * today and a positive balance. The dates are compared as yyyy-MM-dd strings, which sort in
     * chronological order.
     */
    private boolean isClienteInadimplemente() {

        if (cliente == null) return false;

        ClienteContasAReceberDao dao = new ClienteContasAReceberDao();

        ClienteContasAReceber clienteContasAReceber = (ClienteContasAReceber) dao.findFirst(
                "SELECT * FROM cliente_contas_a_receber WHERE " +
                        "idCliente = " + cliente.getIdMasterKey() + " AND " +
                        "vencimento < '" + DateUtils.formatDate(DataUtil.getDataAtual(), "yyyy-MM-dd") + "' AND " +
                        "saldo > 0 LIMIT 1");

        return clienteContasAReceber != null;
    }

    private void limpaPedidoTemporario() {
        // Clears the stored draft by saving a PedidoItensVO with a null order and null items.
        PedidoItensVO pedidoItensVO = new PedidoItensVO(null, null);
        Preferences.savePedido(pedidoItensVO);
    }

    private void savePedidoTemporario() {

        // When an order is being edited, criaPedido writes into this.pedido, so the draft and the
        // edited order share the same Pedido object.
        Pedido pedido = criaPedido();
        PedidoItensVO pedidoItensVO = new PedidoItensVO(pedido, pedidoProdutosList);
        Preferences.savePedido(pedidoItensVO);
    }

    /**
     * Runs these steps in order: GPS gate, validaCampos, an optional offer of the last order's
     * items, insert or update, clearing the draft, refreshing flex balances, then onPedidoSaved.
     * An exception in the database steps is shown as error text, and the draft stays stored
     * because it is only cleared afterwards.
     */
    @Override
    public void savePedido(boolean verificarUltimoPedido) {

        // When the user's forceGps is "S", saving stops if the order being edited has no location
        // or GPS is off. A new order only needs GPS enabled, because criaPedido captures the
        // location.
        if (Session.getUsuario().forceGps.equals("S")) {
            if ((pedido != null && pedido.getLocalizacao() == null) || !LocationUtil.isGpsEnabled()) {
                view.showGpsAlert();
                return;
            }
        }

        if (!validaCampos()) return;

        // If the client's latest order has items that are not in the current list, the view is
        // asked to offer them and the save stops; callers pass false to skip this check.
        if (verificarUltimoPedido && hasItensUltimoPedido()) {
            if (cliente != null) {
                view.openUltimoPedido();
                return;
            }
        }

        if (pedidoProdutosList == null) return;

        try {

            PedidoMapper pedidoMapper = new PedidoMapper();
            Pedido pedido = criaPedido();

            // Insert path: the new order's id is read back as the highest id in pedidos. Each item
            // then gets that id and a 1-based idSequencia in list order; for example, three items
            // get 1, 2 and 3.
            if (this.pedido == null) {
                pedidoMapper.insert(pedido);

                Pedido pedidoGerado = (Pedido) pedidoMapper.findFirst("SELECT * FROM pedidos WHERE id = (SELECT MAX (id) FROM pedidos)");

                Integer idSequencia = 0;

                for (PedidoProduto produto : pedidoProdutosList) {

                    idSequencia++;

                    produto.setIdPedidoMasterKey(pedidoGerado.getId());
                    produto.setIdPedido(pedidoGerado.getId());
                    produto.setIdSequencia(idSequencia);

                    PedidoProdutoMapper itemMapper = new PedidoProdutoMapper();
                    itemMapper.insertWithGrades(produto);

                    // StockUpdater.cancelarBaixa is applied to each item as it is saved, using the
                    // order's branch.
                    StockUpdater.cancelarBaixa(produto, pedido.getIdFilial());
                }

            } else {

                // Update path: every stored item row is deleted and the current list is inserted
                // again. Deleted rows that are not in the excluded list get darBaixa here, so each
                // old row gets darBaixa exactly once, either here or at deletion, before the
                // reinserted rows get cancelarBaixa. Matching is by id, so an excluded item with a
                // null id never matches.
                pedidoMapper.update(pedido);

                PedidoProdutoMapper itemMapper = new PedidoProdutoMapper();

                // itens da lista de excluídos já passaram por darBaixa em deleteSelectedItems
                for (PedidoProduto item : itemMapper.findByPedidoId(pedido.getId())) {
                    itemMapper.delete(item);

                    boolean inserir = true;

                    for (PedidoProduto excl : ListUtils.orEmpty(pedidoProdutosExcluidosList)) {
                        if (excl.getId() != null && excl.getId().equals(item.getId())) {
                            inserir = false;
                            break;
                        }
                    }

                    if (inserir) {
                        StockUpdater.darBaixa(item, pedido.getIdFilial());
                    }
                }

                // Sequence numbers restart at 1 on every save.
                Integer idSequencia = 0;

                for (PedidoProduto item : pedidoProdutosList) {

                    idSequencia++;

                    item.setIdPedidoMasterKey(pedido.getId());
                    item.setIdPedido(pedido.getId());
                    item.setIdSequencia(idSequencia);

                    itemMapper.insertWithGrades(item);

                    StockUpdater.cancelarBaixa(item, pedido.getIdFilial());
                }
            }

            limpaPedidoTemporario();

            // Flex balances are refreshed only when the seller's tipoFlex is set to something
            // other than "N".
            if (!StringUtils.defaultIfEmpty(vendedor.getTipoFlex(), "N").equals("N")) {
                FlexUtil.updateTemporaryBalances();
            }

            view.onPedidoSaved();

        } catch (Exception e) {
            view.showError(e.getMessage());
        }
    }

    /**
     * Reuses and changes this.pedido in place when an order is being edited, and otherwise builds
     * a new Pedido. It dereferences cliente, formaPagamento, transportadora and vendedor, so all
     * four must be set before it is called.
     */
    private Pedido criaPedido() {

        Pedido p;

        if (pedido != null) {
            p = pedido;
        } else {
            p = new Pedido();
        }

        Date dataEmissao = view.getDataPedido();
        // The emission date comes from the view, falling back to now. The hour is always the
        // current time, even when an order is being edited.
        p.setData(DateUtils.formatDate(dataEmissao == null ? new Date(System.currentTimeMillis()) : dataEmissao, "yyyy-MM-dd"));
        p.setHora(DateUtils.formatDate(new Date(System.currentTimeMillis()), "HH:mm"));
        p.setDesconto(view.getDesconto());
        p.setValorTotal(view.getValorTotal());
        p.setPedidoExterno(view.getPedidoExterno());
        p.setObservacao(view.getObservacao());
        // Line breaks in the invoice note are replaced by spaces.
        p.setObservacaoNf(view.getObservacaoNf().replaceAll("\n", " "));

        p.setIdStatus(status != null ? status.getId() : 0);

        p.setTransfer(view.isPedidoTroca() ? "S" : "N");

        p.setValorComissao(0d);

        // The location is captured only once and kept if already set; it is stored as latitude and
        // longitude separated by a space.
        if (p.getLocalizacao() == null && view.getLocation() != null) {
            p.setLocalizacao(view.getLocation().getLatitude() + " " + view.getLocation().getLongitude());
        }

        p.setTotalItens(view.getTotalItens());
        p.setSomaQuantidades(view.getSomaQuantidades());
        p.setPesoLiquido(view.getPesoLiquido());
        p.setPesoBruto(somaPesoBruto);

        p.setIdCliente(cliente.getId());
        p.setIdFormaPagamento(formaPagamento.getId());
        p.setIdTransportadora(transportadora.getId());
        p.setNomeCliente(view.getClienteText());
        String frete = view.getSelectedFrete();
        // When the view returns null or an empty string, the freight falls back to the default.
        p.setFrete(StringUtils.isNullOrEmpty(frete) ? getFretePadrao() : frete);
        p.setIdVendedor(vendedor.getId());
        p.setIdFilial(Session.getUsuario().branch);
        p.setUsuario(Session.getUsuario().name);
        p.setIdMasterKey(1);
        p.setSelecionado(1);
        p.setSincronizado(0);

        // financeiro is 0 only when consideraFinanceiroAoGerarNF is "S"; otherwise it is null.
        if (Session.getParametrosEspecificos().getConsideraFinanceiroAoGerarNF() != null && Session.getParametrosEspecificos().getConsideraFinanceiroAoGerarNF().equals("S")) {
            p.setFinanceiro(0);
        } else {
            p.setFinanceiro(null);
        }

        p.setMovel("S");
        // A new random verification id is generated every time criaPedido runs, including on edits
        // and draft saves.
        p.setVerificacaoID(UUID.randomUUID().toString());
        p.setOrcamento(view.isOrcamento() ? "S" : "N");
        // The flag is inverted: when ST is being calculated, "N" is stored.
        p.setNaoCalculaSt(view.isCalculandoSt() ? "N" : "S");
        p.setPrevisaoEntrega(StringUtils.defaultIfEmpty(DateUtils.formatDate(view.getDataPrevisao(), "yyyy-MM-dd"), ""));

        return p;
    }

    @Override
    public ArrayList<PedidoProduto> getItensUltimoPedido() {

        // Returns the items of the client's most recent order minus those already in the current
        // list; removeAll relies on PedidoProduto.equals. The result is null when the client has
        // no order, and it may be an empty list.
        Pedido pedido = getUltimoPedido();

        ArrayList<PedidoProduto> itens = null;

        if (pedido != null) {
            itens = new ArrayList<>(new PedidoProdutoMapper().findByPedidoId(pedido.getId()));
            itens.removeAll(pedidoProdutosList);
        }

        return itens;
    }

    /**
     * Recomputes the totals from the list and looks up each product by id to get its weights. A
     * product that is not found adds nothing to the weights but still counts toward value and
     * quantity. Example: quantity 2 of a product with net weight 1.5 adds 3.0 to pesoLiquido. The
     * discount adds valorDesconto and descontoEscalonado, with nulls counted as 0.
     */
    private void atualizaValoresPedido() {

        Double desconto = 0d;
        Double valorTotal = 0d;
        Double totalItens;
        Double somaQuantidades = 0d;
        Double pesoLiquido = 0d;

        somaPesoBruto = 0d;

        for (PedidoProduto item : pedidoProdutosList) {
            if (item != null) {
                if (item.getValorDesconto() != null || item.getDescontoEscalonado() != null) {
                    desconto += (item.getValorDesconto() != null ? item.getValorDesconto() : 0) + (item.getDescontoEscalonado() != null ? item.getDescontoEscalonado() : 0);
                }

                valorTotal += item.getValorTotal();

                somaQuantidades += item.getQuantidade();

                Produto produto = (Produto) new ProdutoDao().findById(item.getIdProduto());

                if (produto != null) {

                    if (produto.getPesoLiquido() != null) {
                        pesoLiquido += (produto.getPesoLiquido() * item.getQuantidade());
                    } else  {
                        pesoLiquido += 0d;
                    }

                    if (produto.getPesoBruto() != null) {
                        somaPesoBruto += (produto.getPesoBruto() * item.getQuantidade());
                    } else {
                        somaPesoBruto += 0d;
                    }
                }
            }
        }

        // Counts list lines, not units: three lines give 3.0, and null entries are counted too.
        totalItens = Double.valueOf(String.valueOf(pedidoProdutosList.size()));

        view.setDesconto(desconto);
        view.setValorTotal(valorTotal);
        view.setSomaQuantidades(somaQuantidades);
        view.setTotalItens(totalItens);
        view.setPesoLiquido(pesoLiquido);
    }

    /**
     * Falls back to "Sem frete" when the parameter is null or empty.
     */
    public String getFretePadrao() {
        return StringUtils.defaultIfEmpty(Session.getParametrosEspecificos().getFrete(), "Sem frete");
    }

    @Override
    public Cliente getCliente() {
        return cliente;
    }

    private boolean hasItensUltimoPedido() {

        ArrayList<PedidoProduto> itensUltimoPedido = getItensUltimoPedido();

        return itensUltimoPedido != null && itensUltimoPedido.size() > 0;
    }

    @Override
    public Vendedor getVendedor() {
        return vendedor;
    }

    @Override
    public FormaPagamento getFormaPagamento() {
        return formaPagamento;
    }

    /**
     * Checks in order: required selections, a non-empty item list, a blocked client (situacao 3),
     * then overdue receivables, which block only when bloq_cliente is "S". Only the warning for
     * the first failing check is shown.
     */
    private boolean validaCampos() {

        if (cliente == null || formaPagamento == null || transportadora == null || vendedor == null) {
            view.showWarning("Campos obrigatórios (*) não informados");
            return false;
        }

        if (pedidoProdutosList.isEmpty()) {
            view.showWarning("Nenhum produto informado");
            return false;
        }

        if (cliente.getSituacao().equals(3)) {
            view.showWarning("Cliente Bloqueado");
            return false;
        }

        if (isClienteInadimplemente()) {
            if (Session.getParametrosEspecificos().getBloq_cliente().equals("S")) {
                view.showWarning("Cliente com contas em aberto");
                return false;
            }
        }

        return true;
    }

    private Pedido getUltimoPedido() {

        // The client's highest order id is taken as its latest order.
        String sql = "SELECT * FROM pedidos WHERE idCliente = " + cliente.getId() + " ORDER BY id DESC LIMIT 1";

        return (Pedido) new PedidoMapper().findFirst(sql);
    }

    /**
     * An id is valid when it is among the methods Buscas returns for the current seller and
     * client; a null result accepts any id.
     */
    private boolean isFormaPagamentoValida(Integer idFormaPagamento) {

        List<FormaPagamento> formasPagamento = Buscas.buscarFormasPagamento("", vendedor, cliente);

        if (formasPagamento != null) {
            for (FormaPagamento formaPagamento : formasPagamento) {
                if (formaPagamento.getId().equals(idFormaPagamento)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Priority: the client's own method if it is valid; otherwise the method of the latest order
     * for this seller and client, if valid; otherwise the first method Buscas returns.
     * setFormaPagamento assigns only when it finds a record, so an unknown id falls through to the
     * next option, and the field stays null if every option fails.
     */
    private void setFormaPagamentoDefault() {

        formaPagamento = null;

        if (cliente != null && cliente.getIdFormaPagamento() != null
                && isFormaPagamentoValida(cliente.getIdFormaPagamento())) {

            setFormaPagamento(cliente.getIdFormaPagamento());

        } else {

            if (vendedor != null && cliente != null) {

                Pedido p = (Pedido) new PedidoMapper().findFirst("select * from pedidos where idVendedor = " + vendedor.getId() + " and idCliente = " + cliente.getId() + " order by id desc");

                if (p != null && p.getIdFormaPagamento() != null) {
                    if (isFormaPagamentoValida(p.getIdFormaPagamento())) {
                        setFormaPagamento(p.getIdFormaPagamento());
                    }
                }
            }
        }

        if (formaPagamento == null) {

            List<FormaPagamento> formasPagamento = Buscas.buscarFormasPagamento("", vendedor, cliente);

            if (formasPagamento != null && formasPagamento.size() > 0) {
                setFormaPagamento(formasPagamento.get(0).getId());
            }
        }
    }

    /**
     * Tries the session user's seller, then the client's seller, then the first seller row.
     * carregando is true, so the payment method is not revalidated here.
     */
    private void setVendedorDefault() {

        vendedor = null;

        if (Session.getUsuario().seller != null) {

            setVendedor(Session.getUsuario().seller, true);

        } else if (cliente != null && cliente.getIdVendedor() != null) {

            setVendedor(cliente.getIdVendedor(), true);
        }

        if (vendedor == null) {
            // The row's id is passed back through setVendedor so the view text is updated as well.
            vendedor = (Vendedor) new VendedorDao().findFirst("select * from vendedores limit 1");
            if (vendedor != null) {
                setVendedor(vendedor.getId(), true);
            }
        }
    }

    /**
     * Uses the client's carrier, or else the active carrier (inativo 'N') with the lowest id.
     */
    private void setTransportadoraDefault() {

        transportadora = null;

        if (cliente != null && cliente.getIdTransportadora() != null) {
            setTransportadora(cliente.getIdTransportadora());
        }

        if (transportadora == null) {

            transportadora = (Transportadora)
                    new TransportadoraMapper().findFirst("SELECT * FROM transportadoras WHERE inativo = 'N' ORDER BY id LIMIT 1");

            if (transportadora != null) {
                setTransportadora(transportadora.getId());
            }
        }
    }

    @Override
    public void setFormaPagamento(Integer idFormaPagamento) {

        // A null id or an id with no record leaves the current selection unchanged;
        // setTransportadora and setStatus follow the same rule.
        if (idFormaPagamento == null) return;

        FormaPagamento formaPagamento =
                (FormaPagamento) new FormaPagamentoDao().findById(idFormaPagamento);

        if (formaPagamento != null) {
            this.formaPagamento = formaPagamento;
            view.setFormaPagamentoText(formaPagamento.getNome());
        }
    }

    @Override
    public void setCliente(Integer idCliente, boolean carregarPedido) {

        // An unknown client leaves every selection unchanged.
        if (idCliente == null) return;

        Cliente cliente = (Cliente) new ClienteDao().findById(idCliente);

        if (cliente == null) return;

        this.cliente = cliente;
        view.setClienteText(cliente.getNome());

        if (isClientePadrao()) {
            view.disableClienteSelection();
        } else {
            view.enableClienteSelection();
        }

        if (carregarPedido) return;

        // This order matters: the payment method is checked against both the seller and the
        // client, so the seller must be chosen first.
        setVendedorDefault();
        setFormaPagamentoDefault();
        setTransportadoraDefault();
    }

    @Override
    public void setTransportadora(Integer idTransportadora) {

        if (idTransportadora == null) return;

        Transportadora transportadora =
                (Transportadora) new TransportadoraMapper().findById(idTransportadora);

        if (transportadora != null) {
            this.transportadora = transportadora;
            view.setTransportadoraText(transportadora.getNome());
        }
    }

    @Override
    public void setVendedor(Integer idVendedor, boolean carregando) {

        if (idVendedor == null) return;

        Vendedor vendedor = (Vendedor) new VendedorDao().findById(idVendedor);

        if (vendedor != null) {
            this.vendedor = vendedor;
            view.setVendedorText(vendedor.getNome());
        }

        // When carregando is false, an existing payment method is cleared if it is not valid for
        // the current seller and client. This check also runs when the id was not found and the
        // seller did not change.
        if (carregando) return;

        if (formaPagamento != null) {
            if (!isFormaPagamentoValida(formaPagamento.getId())) {
                formaPagamento = null;
                view.setFormaPagamentoText("");
            }
        }
    }

    @Override
    public void setStatus(Integer idStatus) {

        if (idStatus == null) return;

        Status status = (Status) new StatusMapper().findById(idStatus);

        if (status != null) {
            this.status = status;
            view.setStatusText(status.getDescricao());
        }
    }

    @Override
    public void newProduto() {
        // Product selection opens only when all four selections are set; otherwise the first one
        // missing is reported.
        if (cliente == null) {
            viewProdutos.showMessage("Cliente não informado");
        } else if (formaPagamento == null) {
            viewProdutos.showMessage("Forma de pagamento não informada");
        } else if (vendedor == null) {
            viewProdutos.showMessage("Vendedor não informado");
        } else if (transportadora == null) {
            viewProdutos.showMessage("Transportadora não informada");
        } else {
            viewProdutos.openProductSelection();
        }
    }

    @Override
    public void abrirEdicaoItem(int posicao, PedidoProduto pedidoProduto) {

        // The position is stored even when the item is null.
        posicaoUltimoItemEditado = posicao;

        if (pedidoProduto != null) {
            viewProdutos.openEditItem(pedidoProduto);

        } else {
            viewProdutos.showError();
        }
    }

    @Override
    public void abrirEdicaoPrimeiroItemQueAchar(Integer idProduto) {

        // Opens the first item whose product id matches; nothing happens if no item matches.
        if (idProduto == null) return;

        for (int i = 0; i < pedidoProdutosList.size(); i++) {
            if (pedidoProdutosList.get(i).getIdProduto().equals(idProduto)) {
                abrirEdicaoItem(i, pedidoProdutosList.get(i));
                break;
            }
        }
    }

    @Override
    public ArrayList<PedidoProduto> getPedidoProdutoList() {

        return pedidoProdutosList;
    }

    @Override
    public void incluirItem(PedidoProduto pedidoProduto, Vendedor vendedor) {

        // Takes the seller passed back from the item screen.
        this.vendedor = vendedor;

        pedidoProdutosList.add(pedidoProduto);

        viewProdutos.updateList();
        // Totals are recomputed before the draft is saved, because criaPedido reads the totals
        // from the view.
        atualizaValoresPedido();
        savePedidoTemporario();
        ajustaBotoes();
    }

    @Override
    public void editarItem(PedidoProduto pedidoProduto, Vendedor vendedor) {
        // Replaces the item by removing the old entry and appending the new one, so the edited
        // item moves to the end of the list.
        pedidoProdutosList.remove(posicaoUltimoItemEditado);
        incluirItem(pedidoProduto, vendedor);
    }

    @Override
    public void onOrcamentoChanged(boolean checked) {
        // Only unchecking is checked: if any item's product is not permitted outside a budget for
        // this client, the box is switched back on and a warning is shown.
        if (!checked) {
            ProdutoDao produtoDao = new ProdutoDao();
            boolean existeItemSemLicenca = false;

            for (PedidoProduto item : pedidoProdutosList) {
                if (!ControlledProductUtil.isPermitted(checked,
                        (Produto) produtoDao.findById(item.getIdProduto()), cliente)) {
                    existeItemSemLicenca = true;
                    break;
                }
            }

            if (existeItemSemLicenca) {
                view.setOrcamento(true);
                view.showWarning("Você não pode desmarcar orçamento pois existem itens sem licença válida!");
            }
        }
    }

    @Override
    public boolean isOrcamento() {
        return view.isOrcamento();
    }

    @Override
    public boolean isCalculandoST() {
        return view.isCalculandoSt();
    }

    @Override
    public boolean permiteAlterarFormaPagamento(boolean exibirMensagem) {

        String msg = "";

        boolean permite = false;

        if (cliente == null) {
            msg = "Não é possível alterar a Forma de Pagamento antes de informar o cliente";
        } else if (vendedor == null) {
            msg = "Não é possível alterar a Forma de Pagamento antes de informar o vendedor";
        } else if (Session.getUsuario().changePayment.equals("N") && !pedidoProdutosList.isEmpty() && formaPagamento != null) {
            msg = "Não é possível alterar a Forma de Pagamento após incluir produtos";
        } else {
            permite = true;
        }

        // The message is shown only when the caller asks for it; the boolean is returned in every
        // case.
        if (!msg.equals("") && exibirMensagem) {
            view.showWarning(msg);
        }

        return permite;
    }

    @Override
    public void descartaPedido() {

        limpaPedidoTemporario();

        // Each deleted item's quantity is reset to quantidadeJaBaixadaNoEstoque before
        // cancelarBaixa, which reverses the darBaixa done in deleteSelectedItems. A new order uses
        // the session branch.
        for (PedidoProduto item : ListUtils.orEmpty(pedidoProdutosExcluidosList)) {

            item.setQuantidade(item.getQuantidadeJaBaixadaNoEstoque());

            StockUpdater.cancelarBaixa(item, pedido == null ? Session.getFilial().getId() : pedido.getIdFilial());
        }

        // Unlike savePedido, flex balances are refreshed here regardless of the seller's flex
        // type.
        FlexUtil.updateTemporaryBalances();
    }

    @Override
    public void deleteSelectedItems(SparseBooleanArray selectedItems) {
        // The keys of selectedItems are list positions.
        if (selectedItems == null || selectedItems.size() == 0) return;

        Double totalItensEstornados = 0d;

        // percorre de trás para frente para não deslocar as posições ainda não removidas
        for (int i = (selectedItems.size() - 1); i >= 0; i--) {

            int selectedItemsPosition = selectedItems.keyAt(i);

            PedidoProduto item = pedidoProdutosList.get(selectedItemsPosition);

            // Only negative flex values are added up; for example, -5 and -3 give -8, which is
            // then passed to debitTemporaryBalance.
            if (item.getValorFlex() != null && item.getValorFlex() < 0) {
                totalItensEstornados += (item.getValorFlex());
            }

            pedidoProdutosList.remove(selectedItemsPosition);
            pedidoProdutosExcluidosList.add(item);

            // Stock is moved at deletion using the user's branch, and the item is remembered so
            // that save and discard can account for it.
            StockUpdater.darBaixa(item, Session.getUsuario().branch);
        }

        FlexUtil.debitTemporaryBalance(totalItensEstornados, vendedor);

        atualizaValoresPedido();
        savePedidoTemporario();
        viewProdutos.updateList();
        ajustaBotoes();

        // The count reported is the number of entries in selectedItems.
        viewProdutos.showDeleteSuccess(selectedItems.size());
    }

    @Override
    public void setViewDadosPedido(PedidoContract.PedidoScreen.PedidoDados.PedidoView view) {
        // Registers this presenter back with the view; this is needed again after the presenter is
        // restored from a Parcel.
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void setViewProdutos(PedidoContract.PedidoScreen.PedidoProdutos.PedidoProdutoView viewProdutos) {
        this.viewProdutos = viewProdutos;
        this.viewProdutos.setPresenter(this);
    }

    /**
     * Later calls override earlier ones: all three controls are enabled only while the list is
     * empty, clienteRota disables the client selection, and a missing client or seller re-enables
     * its button.
     */
    private void ajustaBotoes() {

        view.setClienteEnabled(pedidoProdutosList.size() == 0);
        view.setVendedorEnabled(pedidoProdutosList.size() == 0);
        view.setCalculaStEnabled(pedidoProdutosList.size() == 0);

        if (clienteRota) {
            view.setClienteEnabled(false);
        }

        if (cliente == null) {
            view.setClienteEnabled(true);
        }

        if (vendedor == null) {
            view.setVendedorEnabled(true);
        }
    }

    private boolean isClientePadrao() {
        // True only when the client's idMasterKey equals the configured default-client parameter;
        // if either value is null, the result is false.
        if (cliente == null || cliente.getIdMasterKey() == null || Session.getParametrosEspecificos().getClientePadrao() == null) return false;
        return cliente.getIdMasterKey().equals(Session.getParametrosEspecificos().getClientePadrao());
    }
}
