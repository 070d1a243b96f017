/*
 * Prepares and checks how one order item's quantity is split across its color and size grades in
 * the session user's branch. The constructor queries those grades and copies quantities already on
 * the item into the matching rows. It then recomputes each row's stock through StockUpdater and
 * keeps the rows in mGrades along with the expected total. getGrades and getItemsForAdapter return
 * the same row objects, so quantities changed on them are what verificaGrades sums and checks.
 * verificaGrades reports the first problem it finds to mView. The no-argument constructor is the
 * one parcel restore calls, and restoring does not set mView.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import br.com.brivora.util.ListUtils;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoGradeVOMapper;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.PedidoProdutoGrade;
import br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.util.StockUpdater;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ProdutoPedidoGradePresenter implements PedidoContract.PedidoGradeContract.PedidoGradeDados {
    // Fonte de dados
    private ArrayList<PedidoProdutoGradeVO> mGrades = new ArrayList<>();
    // Total de itens para a grade
    private Double mQuantidadeTotal;
    // View alvo
    private PedidoContract.PedidoGradeContract.PedidoGradeView mView;

    public ProdutoPedidoGradePresenter() {
    }

    public ProdutoPedidoGradePresenter(final PedidoContract.PedidoGradeContract.PedidoGradeView view, final PedidoProduto produto, List<PedidoProduto> produtosPedido, Double quantidadeTotal) {
        // Inicializa inst. variálveis
        mView = view;

        // The query sets qtdPedido to 0 on every row, so grades with no match on the order item
        // keep a quantity of 0. A null ORDEM sorts as 9999, placing those rows after the ordered
        // ones, then by color and size name.
        PedidoProdutoGradeVOMapper mapper = new PedidoProdutoGradeVOMapper();

        Integer idProduto = produto.getIdProduto();
        Integer idFilial = Session.getUsuario().branch;

        // Obtem grades
        List<PedidoProdutoGradeVO> gradesProduto =
                mapper.queryList(
                        "" +
                                "SELECT CO.nome as nomeCor, TM.nome as nomeTamanho, FG.estoqueAtual," + "\n" +
                                "FG.idCor, FG.idTamanho, FG.id as produtoFilialGrade, 0 as qtdPedido" + "\n" +
                                "FROM FILIALPRODUTOGRADES FG" + "\n" +
                                "INNER JOIN CORES CO ON FG.idCor = CO.id" + "\n" +
                                "INNER JOIN TAMANHOS TM ON FG.idTamanho = TM.id" + "\n" +
                                "WHERE FG.idProduto =" + " " + idProduto + "\n" +
                                "AND FG.idFilial =" + " " + idFilial + "\n" +
                                "ORDER BY COALESCE(FG.ORDEM,9999), nomeCor, nomeTamanho"
                );


        for (PedidoProdutoGradeVO grade : ListUtils.orEmpty(gradesProduto)) {
            // Se grade pertence ao produto, pega o valor do mesmo, caso contrário, o valor é 0
            for (PedidoProdutoGrade gradePedido : ListUtils.orEmpty(produto.getGrades())) {
                // Mesmo id?
                if (grade.getIdFilialProdutoGrade().equals(gradePedido.getIdFilialProdutoGrade())) {
                    grade.setQuantidadePedido(gradePedido.getQuantidade());
                    grade.setQuantidadePedidoJaBaixadaNoEstoque(gradePedido.getQuantidadeJaBaixadaNoEstoque());
                    // achou!
                    break;
                }
            }

            // Mexe no estoque do produto // ID Produto //
            grade.setEstoqueAtual(StockUpdater.calcularEstoqueFilial(produto.getIdProduto(), grade.getIdFilialProdutoGrade(), produtosPedido, grade.getQuantidadePedido()));

            // Adiciona a grade a ser renderizada
            mGrades.add(grade);
        }

        // Obtem a quantidade total de itens para este pedido
        mQuantidadeTotal = quantidadeTotal;
    }

    /**
     * Keeps rows with positive stock or a nonzero ordered quantity, so an already ordered grade
     * stays visible at zero stock: stock 0 with quantity 2 is kept, while stock 0 with quantity 0
     * is dropped. The result is a new list holding the same row objects.
     */
    private ArrayList<PedidoProdutoGradeVO> getGradesComSaldo() {
        ArrayList<PedidoProdutoGradeVO> listaFiltrada = new ArrayList<>();

        for (PedidoProdutoGradeVO pedidoProdutoGradeVO : mGrades) {
            if (pedidoProdutoGradeVO.getEstoqueAtual() > 0 ||
                    pedidoProdutoGradeVO.getQuantidadePedido().doubleValue() != 0d) {
                listaFiltrada.add(pedidoProdutoGradeVO);
            }
        }

        return listaFiltrada;
    }

    @Override
    public ArrayList<PedidoProdutoGradeVO> getGrades() {
        return mGrades;
    }

    @Override
    public ArrayList<PedidoProdutoGradeVO> getItemsForAdapter() {
        // With the preference on, a filtered copy is returned; otherwise the backing list itself
        // is returned.
        if (Preferences.getFiltroGradesApenasComSaldo()) {
            return getGradesComSaldo();
        }

        return mGrades;
    }

    @Override
    public Double getQuantidadeTotal() {
        return mQuantidadeTotal;
    }

    @Override
    public boolean verificaGrades() {

        // The rows are summed while they are checked, and the first failing row returns false at
        // once, so later rows are never examined.
        Double qtdPedidoTemp = 0D;

        for (PedidoProdutoGradeVO grade : mGrades) {
            qtdPedidoTemp += grade.getQuantidadePedido();

            // Erro: Valor negativo
            if (grade.getQuantidadePedido() < 0) {
                mView.showInvalidQuantityError();
                return false;
            }

            // Erro: Estoque negativo
            if (grade.getQuantidadePedido() > 0) {
                // The stock check runs only when estq_negativo is "Nao" and EstoqueComPed is "S";
                // the defaults substituted by defaultIfEmpty ("Sim" and "N") skip it. With stock 3
                // and quantity 5, the difference is -2, so the check fails and names the row's
                // size and color.
                if (StringUtils.defaultIfEmpty(Session.getParametrosEspecificos().getEstq_negativo(), "Sim").equals("Nao")) {
                    if (StringUtils.defaultIfEmpty(Session.getParametrosEspecificos().getEstoqueComPed(), "N").equals("S")) {
                        if (grade.getEstoqueAtual() - grade.getQuantidadePedido() < 0) {
                            mView.showInsufficientStockError("tamanho: " + grade.getNomeTamanho() + ", cor: " + grade.getNomeCor());
                            return false;
                        }
                    }
                }
            }
        }

        // Erro: Total das grades diferente do total do produto?
        if (!qtdPedidoTemp.equals(mQuantidadeTotal)) {
            mView.showIncompleteDistributionError();
            return false;
        }

        return true;
    }
}
