/*
 * Drives the screen for adding or editing one order item. The constructor reads the client, the
 * seller and the ST flag from the launching intent; iniciar then picks inclusion (a "produto"
 * extra) or editing (a "pp" item), loads the product, table prices, tax rule and available
 * quantity, and sets up the flex panel. While prices change, the view calls calcularValorSt, which
 * keeps the ST and IPI bases and values in fields that salvar later copies onto the item. salvar
 * validates the view's values, builds or updates the PedidoProduto, may hand off to grade
 * selection, and adjusts the seller's temporary flex balance. iniciar has to run before the
 * getters that read produto, and calcularValorSt before salvar, or the tax fields stay null.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.annotation.SuppressLint;
import android.util.Log;

import br.com.brivora.util.DocumentUtils;
import br.com.brivora.util.DoubleUtils;
import br.com.brivora.util.ListUtils;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoProdutoContract.ProdutoPedidoPresenterApi;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoProdutoContract.ProdutoPedidoView;
import br.com.brivora.mkmobile.model.dao.FilialProdutoGradeDao;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.TributacaoMapper;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.PedidoProdutoGrade;
import br.com.brivora.mkmobile.model.domain.PriceTableProduct;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Taxation;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.PrecoUtil;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.util.StockUpdater;
import br.com.brivora.mkmobile.view.pedidos.ProdutoPedidoActivity;

import com.crashlytics.android.Crashlytics;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public final class ProdutoPedidoPresenter<V extends ProdutoPedidoView> extends BasePresenter<V> implements ProdutoPedidoPresenterApi<V> {

    private ProdutoPedidoView view;

    private ProdutoPedidoActivity activity;

    /**
     * True when the screen was opened with a "produto" extra (new item) and false when editing a
     * "pp" item; it is set only in iniciar.
     */
    private Boolean incluindo;
    /**
     * Defaults to true when the intent carries no "calculaSt" value; when false, calcularValorSt
     * leaves the ST base and value at zero.
     */
    private Boolean calculaSt;

    private Produto produto;
    private Taxation tributacao;
    private Cliente cliente;
    private Vendedor vendedor;

    /**
     * On inclusion this is the intent's int extra, or 0 when that extra is absent; when editing it
     * is the edited item's table.
     */
    private Integer idTabelaPreco;

    /**
     * Results of the last calcularValorSt call; they stay null until it runs, and salvar copies
     * them as they are.
     */
    private Double base;
    private Double valorSt;
    private Double baseIPI;
    private Double valorIPI;
    private Double quantidadeOriginal;
    /**
     * The edited item's flex value as loaded; getSaldoFlex uses it so that a negative flex already
     * spent on this item counts as available again.
     */
    private Double valorFlexOriginal;

    private PedidoProduto pedidoProduto;
    /**
     * Set only by a salvar that finishes without handing off to the grade screen.
     */
    private PedidoProduto produtoSalvo;
    private List<PedidoProduto> itensPedido = new ArrayList<>();
    /**
     * Starts at 0 and holds the available quantity computed in iniciar, which getEstoque formats;
     * the item's scaled discount itself is read from the view.
     */
    private Double descontoEscalonado;

    public ProdutoPedidoPresenter(final ProdutoPedidoActivity activity, final ProdutoPedidoView view) {
        this.view = view;
        this.activity = activity;
        // When the extra is missing, the unwrap yields null and the next check falls back to true.
        this.calculaSt = Parcels.unwrap(activity.getIntent().getParcelableExtra("calculaSt"));
        if (calculaSt == null) {
            calculaSt = true;
        }
        this.cliente = Parcels.unwrap(activity.getIntent().getParcelableExtra("cliente"));
        this.vendedor = Parcels.unwrap(activity.getIntent().getParcelableExtra("vendedor"));

        this.descontoEscalonado = 0D;
    }

    @Override
    public void iniciar() {
        final ProdutoDao produtoDao = new ProdutoDao();
        // The tax mapper is a shared static instance, created on first use.
        if (TributacaoMapper.instance == null) {
            TributacaoMapper.instance = new TributacaoMapper();
        }
        final TributacaoMapper tributacaoMapper = TributacaoMapper.instance;
        if (activity.getIntent().hasExtra("produto")) {
            this.incluindo = true;
            this.produto = Parcels.unwrap(activity.getIntent().getParcelableExtra("produto"));
            // getIntExtra returns 0 when the intent has no price-table extra.
            this.idTabelaPreco = activity.getIntent().getIntExtra("idTabelaPreco", 0);
            if (produto == null) {
                Crashlytics.log(Log.INFO, "ProdutoPedidoPresenter", "Produto is null incluindo");
            }
        } else {
            this.incluindo = false;
            this.pedidoProduto = Parcels.unwrap(activity.getIntent().getParcelableExtra("pp"));
            // Editing requires the "pp" item in the intent; the product is reloaded from the
            // database by the item's product id.
            this.produto = (Produto) produtoDao.findById(pedidoProduto.getIdProduto());
            this.idTabelaPreco = pedidoProduto.getIdTabelaPreco();
            if (produto != null) {
                quantidadeOriginal = pedidoProduto.getQuantidade();
                valorFlexOriginal = pedidoProduto.getValorFlex();

                // When the item has a price table, the product's unit price and promo price and
                // dates are overwritten with that table's row, so later price reads of produto see
                // the table's values.
                if (pedidoProduto.getIdTabelaPreco() != null && pedidoProduto.getIdTabelaPreco() > 0) {
                    //FIXME Acessando DB dentro do P
                    final PriceTableProduct precoTabela = new TabelaPrecoProdutoMapper()
                            .findByTabelaAndProduto(pedidoProduto.getIdTabelaPreco(), produto.getId());
                    this.produto.setValorUnitario(precoTabela.unitPrice);
                    this.produto.setPrecoPromocional(precoTabela.promoPrice);
                    this.produto.setInicioPromocao(precoTabela.promoStart);
                    this.produto.setValidadePromocao(precoTabela.promoEnd);
                }
            } else {
                Crashlytics.log(Log.INFO, "ProdutoPedidoPresenter", "Produto is null editando");
            }
        }

        if (produto != null) {
            // The tax rule depends on the product's tax code and the client's state, so cliente
            // must be present here.
            this.tributacao = tributacaoMapper.findByTributacaoAndUF(produto.getIdTributacao(), cliente.getUf());

            this.itensPedido = Parcels.unwrap(activity.getIntent().getParcelableExtra("list"));
            // On inclusion pedidoProduto is still null, so the stock calculation is given no
            // current item.
            descontoEscalonado = StockUpdater.calcularEstoqueDisponivel(pedidoProduto, produto.getId(), itensPedido, Session.getFilial().getId());
        } else {
            Crashlytics.log(Log.INFO, "ProdutoPedidoPresenter", "FilialProduto is null");
        }

        // "N" hides the flex panel, while "F" and "V" show it labelled fixed or variable. Any
        // other code shows it with no label.
        if (!vendedor.getTipoFlex().equals("N")) {
            view.mostrarFlex(true);
            switch (vendedor.getTipoFlex()) {
                case "F":
                    view.setTipoFlex("FIXO");
                    break;
                case "V":
                    view.setTipoFlex("VARIÁVEL");
                    break;
            }
            // A new item starts with zero flex discount and an edited one with its stored value.
            final Double valorFlexInicial = incluindo ? 0d : pedidoProduto.getValorFlex();
            view.setDescontoFlex(valorFlexInicial);
            view.setValorFlex(getSaldoFlex());
        } else {
            view.mostrarFlex(false);
        }

    }

    @Override
    public void salvar(final boolean temGrade, final List<PedidoProdutoGradeVO> list) {
        final Double quantidade = view.getQuantidade();
        final Double qtdUnitaria = view.getQtdUnitaria();
        final Double qtdEmbalagem = view.getQtdEmbalagem();
        final Double valorUnitario = view.getValorUnitario();
        final Double valorDesconto = view.getDesconto();
        final Double valorTotal = view.getValorTotal();
        final Double qtdEstoque = view.getEstoque();
        final Double percDesconto = view.getDescPerc();
        final Double descEscalonado = view.getDescontoEscalonado();
        // The two flex strings are read crosswise: valorFlexStr holds the view's flex discount
        // field and descontoFlexStr its flex balance field.
        final String descontoFlexStr = view.getValorFlex();
        final String valorFlexStr = view.getDescontoFlex();
        final String descricaoComplementar = view.getDescrComplementar();
        Boolean valido = true;

        // The checks run in order, and only the first failing one shows its message.
        if (quantidade == 0D) {
            view.mostrarErro("Informe a quantidade");
            valido = false;
        } else if (quantidade % 1 != 0 &&
                produto.getNaoPermiteFracionada() != null && produto.getNaoPermiteFracionada().equals("S")) {
            view.mostrarErro("Não é permitido quantidade fracionada neste produto!");
            valido = false;
        } else if (valorUnitario == 0D) {
            view.mostrarErro("Informe o valor unitário");
            valido = false;
        } else if (!Session.getModuloSistema(Permissao.ALTERACAO_PRECO_VENDA_PARA_MENOR.codigo).acesso.equals("Sim") &&
                valorUnitario < PrecoUtil.getPrecoAtual(produto)) {
            view.mostrarErro("Não é possível diminuir o valor unitário");
            valido = false;
        } else if (Session.getParametrosEspecificos().getEstq_negativo().equals("Nao") &&
                Session.getParametrosEspecificos().getEstoqueComPed() != null && Session.getParametrosEspecificos().getEstoqueComPed().equals("S") &&
                qtdEstoque - quantidade < 0 && StringUtils.defaultIfEmpty(produto.getEstoqueNegativo(), "N").equals("N")) {
            view.mostrarErro("Quantidade indisponível no estoque");
            valido = false;
        } else if (percDesconto > getDescontoMaximo()) {
            view.mostrarErro("Desconto máximo permitido de " + String.format("%.2f", getDescontoMaximo()) + "%");
            valido = false;
        } else {
            boolean flexDisponivel = true;
            if (!vendedor.getTipoFlex().equals("N")) {
                // Decimal commas become dots before parsing; text that is not numeric throws here,
                // outside any catch.
                final Double valorFlex = Double.parseDouble(valorFlexStr.replace(',', '.'));
                // Flex is refused only when the discount is negative and the balance plus the
                // discount is also negative. For example, balance 10 and discount -15 give -5,
                // which is refused.
                if (!(valorFlex >= 0) && !(Double.parseDouble(descontoFlexStr.replace(',', '.')) + valorFlex >= 0)) {
                    flexDisponivel = false;
                }
            }
            if (!flexDisponivel) {
                view.mostrarErro("Desconto Flex não disponível");
                valido = false;
            } else if (descEscalonado > getDescontoEscalonadoMaximo(quantidade)) {
                view.mostrarErro("Desconto escalonado máximo permitido R$ " + StringUtils.formatDecimal(getDescontoEscalonadoMaximo(quantidade), 2));
                valido = false;
            }
        }

        if (valido) {
            PedidoProduto produto;
            // A new item is built from the product, while an edit changes the existing
            // pedidoProduto in place.
            if (incluindo) {
                produto = new PedidoProduto();
                produto.setIdProduto(this.produto.getId());
                produto.setDescricao(this.produto.getDescricao());
                produto.setIdTabelaPreco(idTabelaPreco);
            } else {
                produto = this.pedidoProduto;
            }
            produto.setQtdUnitaria(qtdUnitaria);
            produto.setQuantidade(quantidade);
            produto.setQtdEmbalagem(qtdEmbalagem);
            produto.setValorUnitario(valorUnitario);
            produto.setValorDesconto(valorDesconto);
            produto.setPercDesconto(percDesconto);
            produto.setDescontoEscalonado(descEscalonado);
            produto.setValorTotal(valorTotal);
            produto.setDescricaoComplementar(descricaoComplementar);
            // Only non-null tax fields overwrite the item, so an edited item keeps its earlier
            // rates for missing ones.
            if (tributacao != null) {
                if (tributacao.substitutionIcms != null) {
                    produto.setAliquotaSt(tributacao.substitutionIcms);
                }
                if (tributacao.icmsPercent != null) {
                    produto.setAliquotaIcms(tributacao.icmsPercent);
                }
                if (tributacao.substitutionPercent != null) {
                    produto.setMva(tributacao.substitutionPercent);
                }
                if (tributacao.ipiPercent != null) {
                    produto.setAliquotaIPI(tributacao.ipiPercent);
                }
            }
            produto.setBase(base);
            produto.setValorSt(valorSt);
            produto.setBaseIPI(baseIPI);
            produto.setValorIPI(valorIPI);

            // Stock is stored on the item only when the returned-quantity parameter is "S".
            if (Session.getParametrosEspecificos().getPed_usaqtddev().equals("S")) {
                produto.setQtdEstoque(qtdEstoque);
            }
            if (!vendedor.getTipoFlex().equals("N")) {
                produto.setValorFlex(Double.parseDouble(valorFlexStr.replace(',', '.')));
            }

            // When the caller allows grades, the parameter is "S" and grade rows exist for this
            // product and branch, the built item goes to the grade screen. The return then skips
            // the grade list, the flex update and finishing.
            if (temGrade && StringUtils.defaultIfEmpty(Session.getParametrosEspecificos().getUsaGrade(), "N").equals("S")) {
                //verificar se tem grade pra esse produto
                final FilialProdutoGradeDao filialProdutoGradeDao = new FilialProdutoGradeDao();
                final Integer id = this.produto.getId();
                final Integer idFilial = Session.getFilial().getId();
                if (filialProdutoGradeDao.exists("SELECT * FROM filialProdutoGrades WHERE idProduto = " + id + " AND idFilial = " + idFilial)) {
                    //chamar a activity de seleção de grades
                    view.abrirGrade(produto, itensPedido, quantidade);
                    return;
                }
            }
            final List<PedidoProdutoGrade> gradesPedido = new ArrayList<>();
            // A null list is treated as empty, and rows with zero in both quantities are dropped.
            for (final PedidoProdutoGradeVO vo : ListUtils.orEmpty(list)) {
                if (vo.getQuantidadePedido() == 0 && vo.getQuantidadePedidoJaBaixadaNoEstoque() == 0) {
                    continue;
                }
                final PedidoProdutoGrade grade = new PedidoProdutoGrade();
                grade.setIdFilialProdutoGrade(vo.getIdFilialProdutoGrade());
                grade.setQuantidade(vo.getQuantidadePedido());
                grade.setQuantidadeJaBaixadaNoEstoque(vo.getQuantidadePedidoJaBaixadaNoEstoque());
                grade.setIdTamanho(vo.getIdTamanho());
                grade.setIdCor(vo.getIdCor());
                gradesPedido.add(grade);
            }
            produto.setGrades(gradesPedido);
            try {
                //FIXME Acessando DB dentro do P
                VendedorDao vendedorDao = new VendedorDao();
                // A non-null pedidoProduto means an edit. There, getSaldoFlex already adds back
                // the original negative flex: balance 50 with original -10 gives 60, and a new -15
                // stores 45. A non-negative flex stores 60.
                if (pedidoProduto != null) {
                    if (!vendedor.getTipoFlex().equals("N")) {
                        final Double saldoFlex = getSaldoFlex();
                        final Double saldoFinal = produto.getValorFlex() < 0 ? saldoFlex + produto.getValorFlex() : saldoFlex;
                        vendedor.setSaldoTemporario(saldoFinal);
                        vendedorDao.update(vendedor);
                    }
                } else {
                    // On inclusion, the balance changes only for a negative flex. For example, 60
                    // + (-15) stores 45.
                    if (!vendedor.getTipoFlex().equals("N") && produto.getValorFlex() < 0) {
                        vendedor.setSaldoTemporario(getSaldoFlex() + produto.getValorFlex());
                        vendedorDao.update(vendedor);
                    }
                }
                // The item is kept before finishing so the activity can read it through
                // getProdutoSalvo.
                produtoSalvo = produto;
                view.finalizarComSucesso();
            } catch (final Exception e) {
                // A failure in the seller update or in finishing shows the view's generic error
                // instead of closing.
                view.mostrarErro();
            }
        }
    }

    @Override
    public void exibirPedidoProduto() {
        view.preencherProduto(pedidoProduto);
    }

    @Override
    public Double calcularValorSt(final Double precoAtual) {
        // The ST base adds the MVA margin to the price, and ST is the base times the ST rate minus
        // the item's own ICMS. Price 100, MVA 40, ST 18% and ICMS 12% give base 140 and ST 25.2 −
        // 12 = 13.2.
        if (calculaSt && tributacao != null && tributacao.substitutionPercent != null && tributacao.substitutionIcms != null) {
            base = precoAtual + precoAtual * tributacao.substitutionPercent / 100D;
            valorSt = base * tributacao.substitutionIcms / 100D - (
                    tributacao.icmsPercent != null ? precoAtual * tributacao.icmsPercent / 100D : 0D);
        } else {
            base = 0D;
            valorSt = 0D;
        }

        valorIPI = 0D;
        baseIPI = 0D;
        // IPI applies only for branches whose document digits match one of the two listed values,
        // with a positive IPI rate and a client whose exemption flag is "N" or empty. For example,
        // price 33.33 at 10% gives 3.333, rounded to 3.33.
        if ((DocumentUtils.onlyDigits(Session.getFilial().cgc).equals("04341741000197") || DocumentUtils.onlyDigits(Session.getFilial().cgc).equals("73766255000133")) &&
                tributacao != null &&
                DoubleUtils.isPositive(tributacao.ipiPercent) &&
                cliente != null &&
                StringUtils.defaultIfEmpty(cliente.getIsentoIPI(), "N").equals("N")) {
            baseIPI = precoAtual;
            final Double ipi = baseIPI * tributacao.ipiPercent / 100;
            // arredonda para duas casas decimais
            valorIPI = Math.round(ipi * Math.pow(10.0, 2.0)) / Math.pow(10.0, 2.0);
        }

        // Returns the sum, and the fields keep each part for salvar.
        return valorSt + valorIPI;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public String getPrecoComEmbalagem() {
        // Current price with three decimals; when a positive packaging quantity exists, the price
        // of a full package is appended. For example, 2.5 × 12 gives "2.500 | 30.000", with the
        // separator set by the default locale.
        final String peso = String.format("%.3f", PrecoUtil.getPrecoAtual(produto));
        if (produto.getPesoEmbalagem() != null && produto.getPesoEmbalagem() > 0) {
            return peso + " | " + String.format("%.3f", PrecoUtil.getPrecoAtual(produto) * produto.getPesoEmbalagem());
        }
        return peso;
    }

    @Override
    public boolean isInclusao() {
        return incluindo;
    }

    @Override
    public boolean usaEmbalagem() {
        return Session.getParametrosEspecificos().getPed_usa2qtd().equals("S");
    }

    @Override
    public boolean isSemFlex() {
        return vendedor.getTipoFlex().equals("N");
    }

    @Override
    public String getValorEmbalagem() {
        // An inclusion multiplies by the product's unit price, and an edit by the item's saved
        // unit price; without a packaging quantity the result is empty.
        if (produto.getPesoEmbalagem() != null) {
            return String.valueOf(incluindo ?
                    (produto.getPesoEmbalagem() * produto.getValorUnitario()) :
                    (produto.getPesoEmbalagem() * pedidoProduto.getValorUnitario()));
        } else {
            return "";
        }
    }

    @Override
    public String getUnidade() {
        return produto.getUnidade();
    }

    @Override
    public boolean isAlteraPrecoVenda() {
        return Session.getModuloSistema(Permissao.ALTERACAO_PRECO_VENDA.codigo).acesso.equals("Sim");
    }

    @Override
    public String getDescricao() {
        return produto.getDescricao();
    }

    @Override
    public String getPrecoCusto() {
        // Without the permission, or with no module row for it, this is "INDISPONÍVEL". With it, a
        // null cost gives an empty string.
        return Session.getModuloSistema(Permissao.VISUALIZA_CUSTO_PRODUTOS.codigo) != null && Session.getModuloSistema(Permissao.VISUALIZA_CUSTO_PRODUTOS.codigo).acesso.equals("Sim") ?
                produto.getPrecoCusto() == null ? "" : String.valueOf(produto.getPrecoCusto()) : "INDISPONÍVEL";
    }

    @Override
    public String getCodBarras() {
        return produto.getCodigoBarra();
    }

    @Override
    public String getQtdPorEmbalagem() {
        return produto.getPesoEmbalagem() != null ? String.valueOf(produto.getPesoEmbalagem()) : "";
    }

    @Override
    public String getEstoque() {
        return StringUtils.formatDecimal(descontoEscalonado, 2);
    }

    @Override
    public String getPrecoAtual() {
        return String.format("%.3f", PrecoUtil.getPrecoAtual(produto));
    }

    @Override
    public PedidoProduto getProdutoSalvo() {
        return produtoSalvo;
    }

    @Override
    public String getUnidadeEmbalagem() {
        return produto.getUnidadeEmbalagem();
    }

    @Override
    public Double getDescontoEscalonadoMaximo(final Double quantidade) {
        return PrecoUtil.calcularDescontoEscalonado(produto, quantidade, idTabelaPreco);
    }

    @Override
    public Integer getIdTabelaPreco() {
        return idTabelaPreco;
    }

    @Override
    public String getQtdUnitaria() {
        // A new item starts with "0.0" units.
        return incluindo ? "0.0" : String.valueOf(pedidoProduto.getQtdUnitaria());
    }

    @Override
    public String getCodigoAlfanumerico() {
        return produto.getCodigoAlfanumerico();
    }

    @Override
    public Produto getProduto() {
        return produto;
    }

    @Override
    public Vendedor getVendedor() {
        return vendedor;
    }

    /**
     * A null product or seller limit counts as 100%, and the smaller limit wins. For example,
     * product 15 and seller null return 15.
     */
    private Double getDescontoMaximo() {
        Double percDescontoProduto = 100D;
        Double percDescontoVendedor = 100D;

        if (produto.getDescontoMaximo() != null) {
            percDescontoProduto = produto.getDescontoMaximo();
        }

        if (vendedor.getDescontoMaximo() != null) {
            percDescontoVendedor = vendedor.getDescontoMaximo();
        }

        return percDescontoVendedor < percDescontoProduto ? percDescontoVendedor : percDescontoProduto;
    }

    /**
     * With no seller this is 0. A null base flex value is set to 0 on the seller object itself,
     * and the temporary balance is used only when it is lower than that base. When the edited
     * item's original flex was negative it is added back: 40 − (−10) = 50.
     */
    private Double getSaldoFlex() {
        final Double valorFlex;
        if (vendedor == null) {
            return 0D;
        }
        if (vendedor.getValorFlex() == null) {
            vendedor.setValorFlex(0d);
        }
        if (vendedor.getSaldoTemporario() != null && vendedor.getSaldoTemporario() < vendedor.getValorFlex()) {
            valorFlex = vendedor.getSaldoTemporario();
        } else {
            valorFlex = vendedor.getValorFlex();
        }

        if (valorFlexOriginal != null && valorFlexOriginal < 0d) {
            return valorFlex - valorFlexOriginal;
        }
        return valorFlex;
    }

}
