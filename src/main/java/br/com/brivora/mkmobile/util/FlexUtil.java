package br.com.brivora.mkmobile.util;

import android.database.sqlite.SQLiteDatabase;

import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PriceTableProduct;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;

import java.util.List;

/**
 * Balance changes are written straight to the shared database, and the helper instance is cached
 * in the static field below.
 */
public final class FlexUtil {
    private static SQLiteDatabase database;

    /**
     * Cálculo do valor flex do vendedor para o item
     */
    public static Double calculateFlexCommission(Vendedor pVendedor, Produto pProduto, Double pQuantidade, Double pValorVenda, Double pDesconto, Integer pIndicePedido) {
        // Stays 0.0 for tipoFlex "N", for a "V" net price inside the min–max band, and whenever a
        // step throws.
        Double flexTotal = 0.0;

        // Any exception, such as a null argument unboxed in the arithmetic, is printed and yields
        // 0.0 instead of propagating.
        try {

            // vendedor não está flexível, não entra no cálculo
            if (!pVendedor.getTipoFlex().equals("N")) {

                Double precoVendaBase = pQuantidade * PrecoUtil.getPrecoAtual(pProduto);
                Double valorDescontoEscalonado = PrecoUtil.calcularDescontoEscalonado(pProduto, pQuantidade, pIndicePedido);
                // Only discount beyond the scaled discount counts against flex. For example,
                // desconto 10 with escalonado 4 gives 6, and escalonado 12 gives -2, which is
                // clamped to 0.
                Double descontoTotal = pDesconto - valorDescontoEscalonado;

                // Trunca o desconto caso fique menor que zero (negativo)
                descontoTotal = Math.max(0, descontoTotal);

                // Example: 10 units sold at 5.50, base 5.00, discount 2 gives 55 - 50 - 2 = 3.
                if (pVendedor.getTipoFlex().equals("F")) { // flex de vendedor

                    // quantidade * valor de venda (digitado pelo usuário) - preço base * quantidade - desconto
                    flexTotal = pQuantidade * pValorVenda - precoVendaBase - descontoTotal;

                } else if (pVendedor.getTipoFlex().equals("V")) { // se o vendedor tem faixas de comissão

                    // preços mínimo e máximo do vendedor para o produto
                    TabelaPrecoProdutoMapper tabelaPrecoProdutoMapper = new TabelaPrecoProdutoMapper();

                    // getValorFlexMinimo and getValorFlexMaximo are used as price table ids here,
                    // not as amounts.
                    PriceTableProduct vPrecoTabelaItemMinimo = tabelaPrecoProdutoMapper.findByTabelaAndProduto(pVendedor.getValorFlexMinimo(), pProduto.getId());
                    PriceTableProduct vPrecoTabelaItemMaximo = tabelaPrecoProdutoMapper.findByTabelaAndProduto(pVendedor.getValorFlexMaximo(), pProduto.getId());
                    Double vPrecoMinimo = PrecoUtil.getPrecoAtual(vPrecoTabelaItemMinimo);
                    Double vPrecoMaximo = PrecoUtil.getPrecoAtual(vPrecoTabelaItemMaximo);

                    // Preço unitário final - unitário de desconto (calculado acima)
                    Double precoLiquido = pValorVenda - (descontoTotal / pQuantidade);

                    // Example: net 9.00, minimum 10.00, quantity 5 gives -5.00, and a net price
                    // above the maximum gives a positive flex. Double division by a zero quantity
                    // gives Infinity or NaN instead of throwing.
                    if (precoLiquido < vPrecoMinimo) {

                        // se  o preço unitário for menor, menos o preço mínimo da tabela de preço padrão do vendedor
                        flexTotal = (precoLiquido - vPrecoMinimo) * pQuantidade;

                    } else if (precoLiquido > vPrecoMaximo) {

                        // ou preço for maior menos o preço máximo da tabela de preço padrão do vendedor
                        flexTotal = (precoLiquido - vPrecoMaximo) * pQuantidade;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flexTotal;
    }

    /**
     * Soma ao Flex do vendedor os valores flex negativos dos pedidos
     */
    public static void updateSellerFlexBalances(List<Pedido> pPedidos) {

        database = MkMobileDatabaseHelper.getInstance().getWritableDatabase();

        for (Pedido pedido : pPedidos) {

            // Adds only this order's negative item flex to its seller. Each run adds it again, so
            // processing the same order twice debits twice.
            database.execSQL("UPDATE vendedores SET valorFlex = " +
                    "coalesce(valorFlex,0) + " +
                    "coalesce((SELECT sum(valorFlex) FROM pedidoProdutos " +
                        "WHERE pedidoProdutos.idPedido = " +
                        pedido.getId() +
                        " AND vendedores.id = " +
                        pedido.getIdVendedor() +
                        " AND pedidoProdutos.valorFlex < 0),0)" +
                    "WHERE id = " + pedido.getIdVendedor() + ";");
        }
    }

    /**
     * Recalcula o saldo temporário do vendedor com os valores flex negativos dos pedidos não sincronizados
     */
    public static void updateTemporaryBalances() {

        database = MkMobileDatabaseHelper.getInstance().getWritableDatabase();

        // Recomputes every seller from valorFlex plus the negative flex of unsynchronised orders,
        // so repeating it gives the same result.
        database.execSQL("UPDATE vendedores SET saldoTemporario = " +
                "coalesce(valorFlex,0) + " +
                "coalesce((SELECT sum(valorFlex) " +
                        "FROM pedidoProdutos, pedidos " +
                        "WHERE pedidos.id = pedidoProdutos.idPedido " +
                            "AND vendedores.id = pedidos.idVendedor " +
                            "AND pedidos.sincronizado = 0 " +
                            "AND pedidoProdutos.valorFlex < 0 " +
                        "),0);");
    }

    /**
     * Ajusta o saldo temporário do vendedor com um valor flex negativo
     */
    public static void debitTemporaryBalance(Double value, Vendedor seller) {

        // Only a negative value with a non-null saldoTemporario changes anything. A null, zero or
        // positive value leaves the seller untouched.
        if(value == null || seller == null)
            return;

        if (value >= 0)
            return;

        if(seller.getSaldoTemporario() == null) {
            return;
        }

        // The value is negative, so subtracting it raises the balance: 100 - (-15) = 115.
        seller.setSaldoTemporario(seller.getSaldoTemporario() - value);

        // atualiza saldo
        database = MkMobileDatabaseHelper.getInstance().getWritableDatabase();
        database.beginTransaction();

        // atualiza saldo
        VendedorDao sellerDao = new VendedorDao();
        sellerDao.update(seller);

        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
