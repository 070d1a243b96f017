/*
 * Checks that a newly created database holds a table for each listed DAO. It looks up each DAO's
 * getTableName in sqlite_master through the app's database helper and fails with the DAO's class
 * name and table name.
 */
package br.com.brivora.mkmobile.model.dao;

import android.database.Cursor;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.MkMobileDatabaseHelper;

import static org.junit.Assert.assertTrue;

public class DatabaseTest extends AppTest {

    /**
     * Every DAO's table exists in a new database (the four read-only VO mappers name no table).
     */
    @Test
    public void everyDaoTableExists() {
        // The list is written out by hand, so a DAO that is missing from it is never checked.
        List<BaseDao<?>> daos = Arrays.<BaseDao<?>>asList(new CidadeMapper(), new ClienteContasAReceberDao(), new ClienteDao(),
                new CorDao(), new EstadoDao(), new FilialDao(), new FilialProdutoDao(), new FilialProdutoGradeDao(),
                new FormaPagamentoDao(), new HistoricoSincronizacaoDao(), new ImagemProdutoDao(), new LicencaDao(),
                new LicencaProdutoDao(), new MetaDao(), new ModuloSistemaDao(), new ParametrosEspecificosMapper(),
                new PedidoMapper(), new PedidoProdutoGradeMapper(), new PedidoProdutoMapper(), new PracaMapper(),
                new PrazoPagamentoMapper(), new PrecoEscalonadoMapper(), new ProdutoDao(), new RotaClienteMapper(),
                new RotaMapper(), new SincronizacaoMapper(), new StatusMapper(), new TabelaPrecoMapper(),
                new TabelaPrecoProdutoMapper(), new TamanhoMapper(), new TipoAtividadeMapper(), new TransportadoraMapper(),
                new TributacaoMapper(), new UsuarioDao(), new UsuarioVendedorDao(), new VendedorDao(),
                new VendedorFormaPgtoDao(), new VendedorTabelaPrecoDao(), new VisitaDao());
        for (BaseDao<?> dao : daos) {
            // sqlite_master has one row per schema object, and filtering on type 'table' and the
            // exact name gives a count of 1 when the table exists and 0 when it does not. The name
            // is passed as a bound argument.
            Cursor c = MkMobileDatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                    "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{dao.getTableName()});
            // The message names both the DAO class and its table, so a failure shows which mapping
            // has no table.
            assertTrue(dao.getClass().getSimpleName() + ": " + dao.getTableName(), c.getCount() == 1);
            c.close();
        }
    }
}
