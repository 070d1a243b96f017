/*
 * Owns the app's single SQLite database: it builds every table on a new install, and it brings
 * older files forward step by step when their stored schema version is below DATABASE_VERSION.
 * SQLiteOpenHelper sets the order. The first getReadableDatabase or getWritableDatabase call runs
 * onCreate for a new file or onUpgrade for an older one inside one transaction, then onOpen runs
 * on every open. getInstance hands every caller the same helper and so the same cached database.
 * New installs never run onUpgrade, and upgraded files never run onCreate, so a schema change has
 * to be written into both paths.
 */
package br.com.brivora.mkmobile;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import br.com.brivora.util.DatabaseMigrator;
import br.com.brivora.mkmobile.util.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The private constructor leaves getInstance as the only way for other classes to obtain a helper.
 */
public final class MkMobileDatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a missing file leads to
     * onCreate, and a lower stored version leads to onUpgrade. It has to match the highest
     * threshold in onUpgrade, which is 87 here. Raising it to 88 without adding an oldVersao < 88
     * block would stamp files as 88 without changing them. A file stored with a higher version
     * makes the default onDowngrade throw, because it is not overridden here.
     */
    private static final int DATABASE_VERSION = 87;
    /**
     * SQLiteOpenHelper resolves this name inside the app's database directory through the context
     * given to the constructor.
     */
    private static final String DATABASE_NAME = "MkMobile.bak";
    /**
     * getInstance fills this lazily and nothing resets it, so the helper stays alive for as long
     * as the process does.
     */
    private static MkMobileDatabaseHelper instance;

    /**
     * The first call builds the helper and later calls return that same object. Building it does
     * not open the file; the file is opened, and onCreate, onUpgrade and onOpen are run, at the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public static MkMobileDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new MkMobileDatabaseHelper();
        }

        return instance;
    }

    private MkMobileDatabaseHelper() {
        // Passes MyApplication.getInstance() as the context, along with the name and version
        // above. The null cursor factory makes SQLiteOpenHelper fall back to its default cursors.
        super(MyApplication.getInstance(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs on every open, after any onCreate or onUpgrade has finished. Calling super first keeps
     * the base class behaviour. Writable connections then turn foreign key enforcement off, so the
     * FOREIGN KEY clauses in the schema are not checked on insert, update or delete. Their ON
     * DELETE CASCADE actions also do not fire: deleting a pedidos row leaves its pedidoProdutos
     * rows in place.
     */
    @Override
    public final void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=OFF;");
        }
    }

    /**
     * Runs only when the file has no schema version yet, inside the transaction SQLiteOpenHelper
     * opens around it. If any CREATE throws, every table made before it is rolled back, and the
     * next open tries the whole set again. It creates the latest layout in one pass and inserts no
     * rows.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // CRIAR TABELAS
        db.execSQL("CREATE TABLE estados " +
                "(id INTEGER PRIMARY KEY, sigla TEXT NOT NULL, nome TEXT NOT NULL, selecionado INTEGER)");

        db.execSQL("CREATE TABLE cidades (id INTEGER PRIMARY KEY, cidade TEXT NOT NULL, " +
                "estado TEXT NOT NULL, idEstado INTEGER NOT NULL, selecionado INTEGER, " +
                "FOREIGN KEY (idEstado) REFERENCES estados (id))");

        // naoConsideraEscalonado defaults to 'N' here. The version 83 upgrade adds it to older
        // files with the same default, so both paths give existing and new rows 'N'.
        db.execSQL("CREATE TABLE tabelaPrecos (id INTEGER PRIMARY KEY, nome TEXT NOT NULL, naoExportar TEXT, naoConsideraEscalonado TEXT DEFAULT 'N')");

        db.execSQL("CREATE TABLE formaspagamento (id INTEGER PRIMARY KEY, nome TEXT NOT NULL, " +
                "inativo TEXT NOT NULL, idTabelaPreco INTEGER, naoExportar TEXT, " +
                "FOREIGN KEY (idTabelaPreco) REFERENCES tabelaPrecos (id))");

        db.execSQL("CREATE TABLE filiais (id INTEGER PRIMARY KEY, nomeFantasia TEXT NOT NULL, " +
                "razaoSocial TEXT NOT NULL, " +
                "cidade TEXT NOT NULL, uf TEXT NOT NULL, " +
                "cnpj TEXT NOT NULL, endereco TEXT, " +
                "bairro TEXT, cep TEXT, fone TEXT, fax TEXT, " +
                "ie TEXT, email TEXT, complemento TEXT, numero TEXT, cpf TEXT)");

        db.execSQL("CREATE TABLE vendedores (id INTEGER PRIMARY KEY, nome TEXT NOT NULL, " +
                "descontoMaximo DOUBLE DEFAULT '0', valorFlex DOUBLE, saldoTemporario DOUBLE, tipoFlex TEXT, " +
                "valorFlexMinimo INTEGER, valorFlexMaximo INTEGER)");

        // clientes has its own AUTOINCREMENT id plus idMasterKey, which is UNIQUE. A second row
        // with the same non-null idMasterKey fails to insert, while SQLite lets any number of rows
        // leave it null. Its FOREIGN KEY clauses name pracas and tiposAtividade, which are created
        // further down; SQLite does not check referenced tables at CREATE time, so this order is
        // accepted.
        db.execSQL("CREATE TABLE clientes (id INTEGER PRIMARY KEY AUTOINCREMENT, idMasterKey INTEGER UNIQUE, " +
                "bairro TEXT, celular TEXT, cep TEXT, " +
                "complemento TEXT, contato TEXT, cnpj TEXT, " +
                "cpf TEXT, email TEXT, endereco TEXT, " +
                "fax TEXT, fone TEXT, ie TEXT, " +
                "nome TEXT NOT NULL, nomeFantasia TEXT, tipo TEXT NOT NULL, " +
                "numero TEXT, inativo TEXT NOT NULL, sincronizar INTEGER NOT NULL, " +
                "situacao INTEGER NOT NULL DEFAULT '1', situacaoDesc TEXT, " +
                "cidade TEXT NOT NULL, estado TEXT NOT NULL, " +
                "pais INTEGER NOT NULL, idPraca INTEGER NULL, " +
                "dataFicha TEXT, idAtividade INTEGER NULL, " +
                "idFormaPagamento INTEGER, idFilial INTEGER NOT NULL, " +
                "idTabelaPreco INTEGER, idTransportadora INTEGER, " +
                "idVendedor INTEGER, limiteCredito DOUBLE DEFAULT '0.0', " +
                "validadeCredito TEXT, controlaLimite TEXT DEFAULT 'N', " +
                "isentoIPI TEXT DEFAULT 'N', " +
                "FOREIGN KEY (idFilial) REFERENCES filiais (id), " +
                "FOREIGN KEY (idFormaPagamento) REFERENCES formasPagamento (id), " +
                "FOREIGN KEY (idVendedor) REFERENCES vendedores (id), " +
                "FOREIGN KEY (cidade) REFERENCES cidades(nome), " +
                "FOREIGN KEY (estado) REFERENCES estados(sigla), " +
                "FOREIGN KEY (idPraca) REFERENCES pracas(id), " +
                "FOREIGN KEY (idAtividade) REFERENCES tiposAtividade(id))");

        // The version 78 upgrade empties this table, and the version 46 upgrade adds tipoConta to
        // it on older files.
        db.execSQL("CREATE TABLE cliente_contas_a_receber (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "controle INTEGER NOT NULL, pagamento INTEGER, vencimento TEXT NOT NULL, " +
                "documento TEXT NOT NULL, data TEXT, numeroNota TEXT, serieNota TEXT, " +
                "saldo DOUBLE, valor DOUBLE, valorPagamento DOUBLE, tipoConta TEXT, " +
                "idFilial INTEGER NOT NULL, idCliente INTEGER NOT NULL, " +
                "FOREIGN KEY (idFilial) REFERENCES filiais (id) ON DELETE CASCADE, " +
                "FOREIGN KEY (idCliente) REFERENCES clientes (idCliente) ON DELETE CASCADE);");

        db.execSQL("CREATE TABLE tributacoes (id INTEGER PRIMARY KEY, " +
                "tributacao INTEGER NOT NULL, UF TEXT, " +
                "percentualICMS DOUBLE, MVA DOUBLE, " +
                "percentualST DOUBLE, percentualIPI DOUBLE)");

        // Flag columns here and in other tables are TEXT with DEFAULT 'N', so rows inserted
        // without them read 'N' rather than null. Flags declared without a default, such as
        // naoEscalonadoPromo or naoPermiteFracionada, read null when left out.
        db.execSQL("CREATE TABLE produtos (id INTEGER PRIMARY KEY AUTOINCREMENT, codigoBarra TEXT, " +
                "descricao TEXT NOT NULL, unidade TEXT NOT NULL, " +
                "codigoAlfanumerico TEXT, unidadeEmbalagem TEXT, " +
                "referencia TEXT, inativo TEXT NOT NULL, " +
                "naoMobile TEXT NOT NULL, naoEscalonadoPromo TEXT, " +
                "precoCusto DOUBLE, valorUnitario DOUBLE, " +
                "pesoEmbalagem DOUBLE, descontoMaximo DOUBLE , " +
                "precoPromocional DOUBLE, inicioPromocao TEXT, " +
                "validadePromocao TEXT, idImagem INTEGER, " +
                "idTributacao INTEGER NOT NULL, " +
                "pesoLiquido DOUBLE DEFAULT '0.0', " +
                "pesoBruto DOUBLE DEFAULT '0.0', " +
                "naoPermiteFracionada TEXT, site TEXT, " +
                "controlado TEXT DEFAULT 'N', " +
                "percentualComissao DOUBLE DEFAULT '0.0', " +
                "estoqueNegativo TEXT DEFAULT 'N', utilizaDescricaoComplementar TEXT)");

        db.execSQL("CREATE TABLE transportadoras (id INTEGER NOT NULL PRIMARY KEY, " +
                "nome TEXT NOT NULL, inativo TEXT)");

        // tipoSincEstoque defaults to 'A', while every other flag column in this table defaults to
        // 'N'. The version 87 upgrade adds it with the same 'A' default.
        db.execSQL("CREATE TABLE usuarios (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "login TEXT NOT NULL, senha TEXT NOT NULL, naoImportarContasReceber TEXT DEFAULT 'N', " +
                "alterarFormaPagamento TEXT DEFAULT 'N', sincronizacaoAutomatica TEXT DEFAULT 'N', " +
                "idFilial INTEGER NOT NULL, idVendedor INTEGER, usaRota TEXT DEFAULT 'N', usaGps TEXT DEFAULT 'N', " +
                "bloquearLimite TEXT DEFAULT 'N', tipoSincEstoque TEXT DEFAULT 'A', " +
                "FOREIGN KEY (idFilial) REFERENCES filiais (id))");

        db.execSQL("CREATE TABLE usuariosvendedores (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "usuario TEXT NOT NULL, idVendedor INTEGER NOT NULL, " +
                "FOREIGN KEY (idVendedor) REFERENCES vendedores (id))");

        // Sync kinds keyed by id. onUpgrade inserts rows here with fixed ids such as 27, 29, 36,
        // 39, 40 and 41, and historicoSincronizacoes points at these ids through idSincronizacao.
        db.execSQL("CREATE TABLE sincronizacoes (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nome TEXT NOT NULL " +
                ");");

        // data is TEXT. The rows the version 46 upgrade puts here use the 'yyyy-MM-dd HH:mm:ss'
        // layout.
        db.execSQL("CREATE TABLE historicoSincronizacoes (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "data TEXT NOT NULL, quantidade INTEGER NOT NULL, idUsuario INTEGER NOT NULL, " +
                "idSincronizacao INTEGER NOT NULL, FOREIGN KEY (idSincronizacao) REFERENCES " +
                "sincronizacoes (id), FOREIGN KEY(idUsuario) REFERENCES usuarios(id))");

        db.execSQL("CREATE TABLE precoEscalonado (id INTEGER PRIMARY KEY, sequencia INTEGER NOT NULL, " +
                "percentualDesconto DOUBLE, quantidade DOUBLE NOT NULL, " +
                "valorDesconto DOUBLE, idProduto INTEGER NOT NULL, " +
                "FOREIGN KEY (idProduto) REFERENCES produtos (id))");

        // FOREIGN KEY(idProduto) REFERENCES produtos names no parent column, and SQLite reads that
        // as the parent's primary key, produtos.id. licencasProdutos uses the same short form for
        // licencas.
        db.execSQL("CREATE TABLE tabelaPrecoProdutos (id INTEGER PRIMARY KEY, " +
                "idTabelaPreco INTEGER NOT NULL, " +
                "idProduto INTEGER NOT NULL, valorUnitario DOUBLE NOT NULL, " +
                "inicioPromocao TEXT, validadePromocao TEXT, precoPromocional DOUBLE, " +
                "percentualComissao DOUBLE DEFAULT '0.0', " +
                "FOREIGN KEY (idTabelaPreco) REFERENCES tabelaPrecos (id), " +
                "FOREIGN KEY(idProduto) REFERENCES produtos)");

        // The header totals totalItens, somaQuantidades, desconto and valorTotal are NOT NULL with
        // no default, as are sincronizado and selecionado. Every insert has to supply them, while
        // idMasterKey may stay null.
        db.execSQL("CREATE TABLE pedidos (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "idCliente INTEGER NOT NULL, idFilial INTEGER NOT NULL, idFormaPagamento INTEGER NOT NULL, " +
                "idTransportadora INTEGER NOT NULL, usuario TEXT NOT NULL, nomeCliente TEXT, " +
                "idVendedor INTEGER NOT NULL, data TEXT NOT NULL, hora TEXT NOT NULL, " +
                "idMasterKey INTEGER, localizacao TEXT, " +
                "observacao TEXT, observacaoNf TEXT, orcamento TEXT NOT NULL, " +
                "frete TEXT NOT NULL, " +
                "previsaoEntrega TEXT NOT NULL, financeiro INTEGER, movel TEXT, " +
                "transfer TEXT DEFAULT 'N', valor_comissao DOUBLE DEFAULT '0.0', pedExterno INTEGER, pedidoExterno TEXT, sincronizado INTEGER NOT NULL, " +
                "totalItens DOUBLE NOT NULL, somaQuantidades DOUBLE NOT NULL, " +
                "selecionado INTEGER NOT NULL, desconto DOUBLE NOT NULL, valorTotal DOUBLE NOT NULL, " +
                "idStatus INTEGER NOT NULL, verificacaoID TEXT, pesoLiquido DOUBLE DEFAULT '0.0', " +
                "pesoBruto DOUBLE DEFAULT '0.0', " +
                "dataStatus TEXT, horaStatus TEXT, naoCalculaSt TEXT, " +
                "FOREIGN KEY (idVendedor) REFERENCES vendedores (id) ON DELETE NO ACTION " +
                "ON UPDATE NO ACTION MATCH NONE, " +
                "FOREIGN KEY (usuario) REFERENCES usuarios (id) ON DELETE NO " +
                "ACTION ON UPDATE NO ACTION MATCH NONE, " +
                "FOREIGN KEY (idTransportadora) REFERENCES transportadoras (id) " +
                "ON DELETE NO ACTION ON UPDATE NO ACTION MATCH NONE, " +
                "FOREIGN KEY (idFormaPagamento) REFERENCES " +
                "formasPagamento (id) ON DELETE NO ACTION ON UPDATE NO ACTION MATCH NONE, " +
                "FOREIGN KEY (idFilial) REFERENCES filiais (id) ON DELETE NO ACTION ON " +
                "UPDATE NO ACTION MATCH NONE, " +
                "FOREIGN KEY (idCliente) REFERENCES clientes (id) ON DELETE NO " +
                "ACTION ON UPDATE NO ACTION MATCH NONE);");

        // idPedidoMasterKey is the column whose FOREIGN KEY cascades from pedidos. idPedido is a
        // separate NOT NULL column with no FOREIGN KEY clause.
        db.execSQL("CREATE TABLE pedidoProdutos (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "idSequencia INTEGER NOT NULL, " +
                "idPedidoMasterKey INTEGER NOT NULL, quantidade DOUBLE NOT NULL, " +
                "descricao TEXT, valorDesconto DOUBLE, percDesconto DOUBLE, valorUnitario DOUBLE NOT NULL, " +
                "qtdEmbalagem DOUBLE, qtdUnidade DOUBLE, mva DOUBLE DEFAULT '0.0', " +
                "aliquotaSt DOUBLE DEFAULT '0.0', base DOUBLE, valorSt DOUBLE, " +
                "aliquotaIcms DOUBLE DEFAULT '0.0', qtdDevolucao DOUBLE DEFAULT '0.0', " +
                "idPedido INTEGER NOT NULL, qtdEstoque DOUBLE DEFAULT '0.0', " +
                "valorFlex DOUBLE DEFAULT '0.0', " +
                "valorTotal DOUBLE DEFAULT 0.0, idProduto INTEGER NOT NULL, " +
                "idTabelaPreco INTEGER, descontoEscalonado DOUBLE, descricaoComplementar TEXT, " +
                "aliquotaIPI DOUBLE DEFAULT 0.0, baseIPI DOUBLE DEFAULT 0.0, valorIPI DOUBLE DEFAULT 0.0, " +
                "FOREIGN KEY (idTabelaPreco) REFERENCES tabelaPrecos " +
                "(id) ON DELETE NO ACTION ON UPDATE NO ACTION MATCH NONE," +
                "FOREIGN KEY (idProduto) REFERENCES produtos (id) ON DELETE NO ACTION ON " +
                "UPDATE NO ACTION MATCH NONE," +
                "FOREIGN KEY (idPedidoMasterKey) REFERENCES pedidos (id) " +
                "ON DELETE CASCADE ON UPDATE NO ACTION MATCH NONE);");

        db.execSQL("CREATE TABLE filiaisProdutos (id INTEGER PRIMARY KEY, " +
                "estoqueAtual DOUBLE DEFAULT '0.0', " +
                "estoqueInicial DOUBLE DEFAULT '0.0', " +
                "estoqueMinimo DOUBLE DEFAULT '0.0', " +
                "estoqueTemporario DOUBLE, " +
                "idProduto INTEGER NOT NULL, " +
                "idFilial INTEGER NOT NULL, " +
                "FOREIGN KEY (idFilial) " +
                "REFERENCES filiais (id) ON DELETE " +
                "CASCADE, FOREIGN KEY (idProduto) " +
                "REFERENCES produtos (id) ON DELETE " +
                "CASCADE)");

        // id is both the primary key and a FOREIGN KEY to filiais, so there can be at most one
        // parameter row per branch id.
        db.execSQL("CREATE TABLE parametrosEspecificos (id INTEGER PRIMARY KEY, " +
                "bloq_cliente TEXT DEFAULT 'N', " +
                "estq_negativo TEXT NOT NULL, " +
                "local_preco TEXT NOT NULL, " +
                "frete TEXT NOT NULL, " +
                "ped_usa2qtd TEXT DEFAULT 'N', " +
                "ped_usaqtddev TEXT DEFAULT 'N', " +
                "idTabelaPreco INTEGER DEFAULT 0, " +
                "clientePadrao INTEGER, produtoControlado TEXT DEFAULT 'N', " +
                "estoqueComPed TEXT DEFAULT 'N', " +
                "bloqLimite TEXT DEFAULT 'N', " +
                "limiteCred TEXT DEFAULT 'N', " +
                "limiteCredMes TEXT DEFAULT 'N', " +
                "limiteCredConsCheque TEXT DEFAULT 'N', " +
                "local_comissao TEXT, consideraFinanceiroGerarNF TEXT DEFAULT 'N', " +
                "usaGrade TEXT DEFAULT 'N', " +
                "FOREIGN KEY (id) REFERENCES filiais (id))");

        // alterar, excluir and incluir are TEXT columns with the number 0 as default. TEXT
        // affinity stores a defaulted value as the text '0', not the 'N' used by flag columns
        // elsewhere.
        db.execSQL("CREATE TABLE modulosSistema (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "seq INTEGER NOT NULL, usuario TEXT NOT NULL, acesso TEXT NOT NULL, " +
                "descricao TEXT, menu1 TEXT, menu2 TEXT, menu3 TEXT, tipo TEXT, " +
                "alterar TEXT NOT NULL DEFAULT 0, excluir TEXT NOT NULL DEFAULT 0, " +
                "incluir TEXT NOT NULL DEFAULT 0, " +
                "FOREIGN KEY (usuario) REFERENCES usuarios (id))");

        db.execSQL("CREATE TABLE status (id INTEGER PRIMARY KEY, " +
                "descricao TEXT NOT NULL, " +
                "corLegenda INTEGER DEFAULT 0, " +
                "corFonte INTEGER DEFAULT 0)");

        db.execSQL("CREATE TABLE imagensProdutos (id INTEGER PRIMARY KEY, imagem TEXT NOT NULL)");

        db.execSQL("CREATE TABLE rotas (id INTEGER PRIMARY KEY, descricao TEXT, " +
                "idVendedor INTEGER NOT NULL, tipo TEXT, dia INTEGER, diaInicial INTEGER, " +
                "diaFinal INTEGER, " +
                "FOREIGN KEY " +
                "(idVendedor) REFERENCES vendedores (id) ON DELETE NO ACTION ON UPDATE " +
                "NO ACTION MATCH NONE);");

        db.execSQL("CREATE TABLE rotaClientes (id INTEGER PRIMARY KEY AUTOINCREMENT, idRota " +
                "INTEGER NOT NULL, idCliente INTEGER NOT NULL, posicao INTEGER, " +
                "FOREIGN KEY " +
                "(idRota) REFERENCES rotas (id) ON DELETE CASCADE ON UPDATE NO ACTION " +
                "MATCH NONE," +
                "FOREIGN KEY (idCliente) REFERENCES clientes " +
                "(id) ON DELETE NO ACTION ON UPDATE NO ACTION MATCH NONE);");

        db.execSQL("CREATE TABLE visitas (id INTEGER PRIMARY KEY, " +
                "idVendedor INTEGER NOT NULL, idCliente INTEGER NOT NULL, " +
                "data TEXT, hora TEXT, motivo TEXT, sincronizado INTEGER, " +
                "FOREIGN KEY (idVendedor) REFERENCES vendedores (id) " +
                "ON DELETE NO ACTION ON UPDATE NO ACTION MATCH NONE);");

        // onUpgrade creates this table with the same statement in its version 31 block. The same
        // holds for licencas, pracas, tiposAtividade, prazos, vendedor_forma_pgto and the four
        // grade tables in later blocks, so a change to one copy has to be made to its twin.
        db.execSQL("CREATE TABLE vendedor_tbl_preco (id INTEGER NOT NULL PRIMARY KEY " +
                "AUTOINCREMENT, idVendedor TEXT NOT NULL, idTabelaPreco INTEGER NOT NULL, " +
                "FOREIGN KEY (idVendedor) REFERENCES vendedores (id), " +
                " FOREIGN KEY (idTabelaPreco) REFERENCES tabelaPrecos (id))");

        db.execSQL("CREATE TABLE metas (id INTEGER PRIMARY KEY, " +
                "anoMes INTEGER, tipo TEXT, meta DOUBLE, valor DOUBLE, idVendedor INTEGER, " +
                "FOREIGN KEY(idVendedor) REFERENCES vendedores (id))");

        db.execSQL("CREATE TABLE licencas (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "idLicenca INTEGER NOT NULL, idCliente INTEGER NOT NULL, numero TEXT, " +
                "orgao TEXT, validade TEXT, " +
                "FOREIGN KEY(idCliente) REFERENCES clientes (id))");
        db.execSQL("CREATE TABLE licencasProdutos (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                "idLicenca INTEGER NOT NULL, idProduto INTEGER NOT NULL, " +
                "FOREIGN KEY(idProduto) REFERENCES produtos (id), " +
                "FOREIGN KEY(idLicenca) REFERENCES licencas)");

        db.execSQL("CREATE TABLE pracas (id INTEGER PRIMARY KEY, nome TEXT DEFAULT '')");

        db.execSQL("CREATE TABLE tiposAtividade (id INTEGER PRIMARY KEY, " +
                "nome TEXT NOT NULL, inativo TEXT NOT NULL)");

        // The reference is written inline on the column and in upper case. SQLite table names are
        // case-insensitive, so FORMASPAGAMENTO(ID) resolves to formaspagamento.id.
        db.execSQL("CREATE TABLE prazos (id INTEGER PRIMARY KEY, " +
                "idFormaPgto INTEGER NOT NULL REFERENCES FORMASPAGAMENTO(ID) ON DELETE CASCADE, " +
                "nroDias INTEGER NOT NULL DEFAULT 0)");

        db.execSQL("CREATE TABLE vendedor_forma_pgto (id INTEGER NOT NULL PRIMARY KEY " +
                "AUTOINCREMENT, idVendedor INTEGER NOT NULL, idFormaPgto INTEGER NOT NULL, " +
                "FOREIGN KEY (idVendedor) REFERENCES vendedores (id), " +
                " FOREIGN KEY (idFormaPgto) REFERENCES formaspagamento (id))");

        // cores and tamanhos are created before filialProdutoGrades, and that table before
        // pedidoProdutoGrades, so each grade table comes after the tables its FOREIGN KEY clauses
        // name.
        db.execSQL("CREATE TABLE cores (id INTEGER NOT NULL PRIMARY KEY " +
                "AUTOINCREMENT, nome TEXT)");

        db.execSQL("CREATE TABLE tamanhos (id INTEGER NOT NULL PRIMARY KEY " +
                "AUTOINCREMENT, nome TEXT)");

        db.execSQL("CREATE TABLE filialProdutoGrades (id INTEGER NOT NULL PRIMARY KEY " +
                "AUTOINCREMENT, idFilial INTEGER NOT NULL, idProduto INTEGER NOT NULL, " +
                "idTamanho INTEGER NOT NULL, idCor INTEGER NOT NULL, estoqueAtual DOUBLE NOT NULL, " +
                "estoqueTemporario DOUBLE, ordem INTEGER, " +
                "FOREIGN KEY (idFilial) REFERENCES filiais (id) ON DELETE CASCADE, " +
                "FOREIGN KEY (idProduto) REFERENCES produtos (id) ON DELETE CASCADE, " +
                "FOREIGN KEY (idTamanho) REFERENCES tamanhos (id) ON DELETE CASCADE, " +
                "FOREIGN KEY (idCor) REFERENCES cores (id) ON DELETE CASCADE)");

        // Links an order line (idPedidoProduto) to one filialProdutoGrades row with a quantity,
        // and carries its own idCor and idTamanho columns as well.
        db.execSQL("CREATE TABLE pedidoProdutoGrades (id INTEGER NOT NULL PRIMARY KEY " +
                "AUTOINCREMENT, idPedidoProduto INTEGER NOT NULL, idProdutoFilialGrade INTEGER NOT NULL, " +
                "quantidade DOUBLE NOT NULL, idCor INTEGER NOT NULL, idTamanho INTEGER NOT NULL, " +
                "FOREIGN KEY (idPedidoProduto) REFERENCES pedidoProdutos (id) ON DELETE CASCADE, " +
                "FOREIGN KEY (idProdutoFilialGrade) REFERENCES filialProdutoGrades (id) ON DELETE CASCADE)");

        // Reached only after every CREATE has succeeded, because an exception from any of them
        // leaves the method first.
        Log.i("DATABASE", "CRIANDO TABELAS");

    }

    /**
     * Runs inside SQLiteOpenHelper's transaction and applies, in ascending order, every block
     * whose threshold is above oldVersao; newVersao is never read. For example, oldVersao 79 runs
     * the blocks for 80 through 87, and oldVersao 86 runs only the 87 block. The blocks for 31 and
     * for 78 onward have no catch, so one failing statement aborts the upgrade. The transaction
     * then rolls back, the stored version stays, and the next open restarts from the same
     * oldVersao.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, int oldVersao, int newVersao) {

        Log.i("DATABASE", "ATUALIZANDO TABELA");

        if (oldVersao < 31) {
            // Adds the table and the selecionado and naoPermiteFracionada columns that onCreate
            // already declares, then inserts sync row 27.
            db.execSQL("CREATE TABLE vendedor_tbl_preco (id INTEGER NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT, idVendedor TEXT NOT NULL, idTabelaPreco INTEGER NOT NULL, " +
                    "FOREIGN KEY (idVendedor) REFERENCES vendedores (id), " +
                    " FOREIGN KEY (idTabelaPreco) REFERENCES tabelaPrecos (id))");

            //NOVOS CAMPOS
            db.execSQL("ALTER TABLE estados ADD COLUMN selecionado INTEGER");
            db.execSQL("ALTER TABLE cidades ADD COLUMN selecionado INTEGER");
            db.execSQL("ALTER TABLE produtos ADD COLUMN naoPermiteFracionada TEXT");

            //NOVO TIPO SINCRONIZAÇÃO
            db.execSQL("INSERT INTO sincronizacoes (id, nome) values (27, 'TABELAS DE PREÇO DO VENDEDOR')");
        }

        if (oldVersao < 46) {
            // Inside a try block, the first SQLiteException ends that block, and the later
            // statements in it are skipped. The error is only printed, and the upgrade still
            // commits with the new version, so the skipped statements never run again. Each
            // ALTER here therefore has its own try block, so a failing ALTER does not skip the
            // two history rows and the CHEQUES entry.
            try {

                db.execSQL("ALTER TABLE cliente_contas_a_receber " +
                        "ADD COLUMN tipoConta TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN clientePadrao INTEGER");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE transportadoras ADD COLUMN inativo TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {

                // id null lets AUTOINCREMENT assign the next id. Both history rows carry a fixed
                // early timestamp, quantidade 0 and idUsuario 1, and point at sync ids 12 and 11.
                db.execSQL("INSERT INTO historicoSincronizacoes (id, data, quantidade, idUsuario, idSincronizacao) values (null, '1980-01-01 00:00:00', 0, 1, 12)");

                // If id 29 already exists, the primary key conflict throws a subclass of
                // SQLiteException. The history row for sync id 11 below is then skipped, and the
                // catch still lets the upgrade go on.
                db.execSQL("INSERT INTO sincronizacoes (id, nome) values (29, 'CHEQUES')");

                db.execSQL("INSERT INTO historicoSincronizacoes (id, data, quantidade, idUsuario, idSincronizacao) values (null, '1980-01-01 00:00:00', 0, 1, 11)");

            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 48) {
            try {
                // ADD COLUMN fails with a duplicate column error when the column is already there.
                // The catch lets such a file keep upgrading instead of aborting.
                db.execSQL("ALTER TABLE usuarios ADD COLUMN usaGps " +
                        "TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 60) {
            try {
                // percDesconto and dataFicha sit in separate try blocks, so a file that already
                // has one of them still gets the other.
                db.execSQL("ALTER TABLE pedidoProdutos ADD COLUMN percDesconto DOUBLE");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE clientes ADD COLUMN dataFicha TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 63) {
            try {
                db.execSQL("ALTER TABLE formaspagamento ADD COLUMN naoExportar TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE pedidoProdutos ADD COLUMN descontoEscalonado DOUBLE");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 64) {
            try {
                db.execSQL("ALTER TABLE pedidos ADD COLUMN pedidoExterno TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 70) {
            try {
                db.execSQL("ALTER TABLE produtos ADD COLUMN site TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE produtos ADD COLUMN controlado TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {

                // Both CREATE statements share one try block. If licencas already exists, its
                // CREATE throws and licencasProdutos is not created here either.
                db.execSQL("CREATE TABLE licencas (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "idLicenca INTEGER NOT NULL, idCliente INTEGER NOT NULL, numero TEXT, " +
                        "orgao TEXT, validade TEXT, " +
                        "FOREIGN KEY(idCliente) REFERENCES clientes (id))");
                db.execSQL("CREATE TABLE licencasProdutos (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        "idLicenca INTEGER NOT NULL, idProduto INTEGER NOT NULL, " +
                        "FOREIGN KEY(idProduto) REFERENCES produtos (id), " +
                        "FOREIGN KEY(idLicenca) REFERENCES licencas)");

            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 71) {
            try {
                db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN produtoControlado TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 72) {
            try {
                // pracas exists from version 72 onward, ahead of the version 80 block that adds
                // clientes.idPraca referring to it.
                db.execSQL("CREATE TABLE pracas (id INTEGER PRIMARY KEY, nome TEXT DEFAULT '')");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 73) {
            try {
                // Sync id 36 has a block of its own. A conflict on an existing id is caught here
                // and does not stop the later blocks.
                db.execSQL("INSERT INTO sincronizacoes (id, nome) values (36, 'PRACAS')");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 74) {
            try {
                db.execSQL("ALTER TABLE pedidos ADD COLUMN dataStatus TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE pedidos ADD COLUMN horaStatus TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE status ADD COLUMN corLegenda INTEGER DEFAULT 0");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE status ADD COLUMN corFonte INTEGER DEFAULT 0");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE pedidos ADD COLUMN naoCalculaSt TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 75) {
            try {
                // The UPDATE shares the ALTER's try block. If the ALTER fails, the copy from
                // valorComissao is skipped. If the copy fails, the new column keeps its 0.0
                // default on every existing order.
                db.execSQL("ALTER TABLE pedidos ADD COLUMN valor_comissao DOUBLE DEFAULT '0.0'");
                db.execSQL("UPDATE pedidos set valor_comissao = valorComissao;");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 76) {
            try {
                db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN estoqueComPed TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 77) {
            try {
                // Each of the eight ALTERs in this block has its own try, so any subset of them
                // can already exist without blocking the rest. Existing rows take the given
                // defaults: 0.0 for limiteCredito, 'N' for the flags, and null for
                // validadeCredito.
                db.execSQL("ALTER TABLE clientes ADD COLUMN limiteCredito DOUBLE DEFAULT '0.0'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE clientes ADD COLUMN validadeCredito TEXT");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE clientes ADD COLUMN controlaLimite TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE usuarios ADD COLUMN bloquearLimite TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN bloqLimite TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN limiteCred TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN limiteCredMes TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN limiteCredConsCheque TEXT DEFAULT 'N'");
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

        if (oldVersao < 78) {
            // This block has no try. It removes the history rows for sync ids 16 and 29 and every
            // receivable row, and any SQL error here aborts the whole upgrade.
            db.execSQL("DELETE from historicoSincronizacoes WHERE idSincronizacao in (16,29)");
            db.execSQL("DELETE from cliente_contas_a_receber");
        }

        if (oldVersao < 79) {
            // These ALTERs assume the columns are absent. A file that already has one gets a
            // duplicate column error, which rolls the upgrade back, and the same error comes back
            // on every later open.
            db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN local_comissao TEXT");
            db.execSQL("ALTER TABLE tabelaPrecoProdutos ADD COLUMN percentualComissao " +
                    "DOUBLE DEFAULT '0.0'");
            db.execSQL("ALTER TABLE produtos ADD COLUMN percentualComissao DOUBLE DEFAULT '0.0'");
        }

        if (oldVersao < 80) {
            db.execSQL("ALTER TABLE produtos ADD COLUMN estoqueNegativo TEXT DEFAULT 'N'");

            // Sync row 39 and the tiposAtividade table go in before the clientes columns that
            // reference tiposAtividade are added below.
            db.execSQL("INSERT INTO sincronizacoes (id, nome) values (39,'TIPOS DE ATIVIDADE')");

            //NOVA TABELA
            db.execSQL("CREATE TABLE tiposAtividade (id INTEGER PRIMARY KEY, " +
                    "nome TEXT NOT NULL, inativo TEXT NOT NULL)");

            // This transaction is nested inside the one SQLiteOpenHelper holds for the upgrade. If
            // any step throws, endTransaction in the finally ends it without the success mark, the
            // exception still propagates, and the outer upgrade rolls back along with it.
            db.beginTransaction();
            try {
                //REMOVENDO COLUNA ATIVIDADE E PRAÇA DA TABELA DE CLIENTES
                db.execSQL("ALTER TABLE clientes ADD COLUMN idAtividade INTEGER REFERENCES tiposAtividade(id)");
                db.execSQL("ALTER TABLE clientes ADD COLUMN idPraca INTEGER REFERENCES pracas(id)");
                // The old atividade and praca values are copied into the new columns first,
                // because DatabaseMigrator.dropColumns is then given those two names. Swapping the
                // order would lose the values before they were copied.
                db.execSQL("UPDATE clientes set idAtividade = atividade, idPraca = praca");
                // Gives dropColumns a resizable ArrayList built over Arrays.asList with the two
                // column names.
                DatabaseMigrator.dropColumns("clientes", new ArrayList<String>(
                        Arrays.asList("atividade", "praca")), db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        if (oldVersao < 81) {
            //NOVA TABELA
            db.execSQL("CREATE TABLE prazos (id INTEGER PRIMARY KEY, " +
                    "idFormaPgto INTEGER NOT NULL REFERENCES FORMASPAGAMENTO(ID) ON DELETE CASCADE, " +
                    "nroDias INTEGER NOT NULL DEFAULT 0)");

            // Drops every history row whose idSincronizacao is 10. The statement runs without a
            // try, like the rest of this block.
            db.execSQL("DELETE from historicoSincronizacoes WHERE idSincronizacao = 10");

        }

        if (oldVersao < 82) {
            db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN consideraFinanceiroGerarNF TEXT DEFAULT 'N'");
        }

        if (oldVersao < 83) {
            // Existing price tables get 'N' through the ADD COLUMN default, matching what onCreate
            // declares for new installs.
            db.execSQL("ALTER TABLE tabelaPrecos ADD COLUMN naoConsideraEscalonado TEXT DEFAULT 'N'");
        }

        if (oldVersao < 84) {
            // The two ALTERs add utilizaDescricaoComplementar to produtos and
            // descricaoComplementar to order lines. Neither has a default, so existing rows read
            // null in both.
            db.execSQL("ALTER TABLE produtos ADD COLUMN utilizaDescricaoComplementar TEXT");
            db.execSQL("ALTER TABLE pedidoProdutos ADD COLUMN descricaoComplementar TEXT");
        }

        if (oldVersao < 85) {
            // The table is created before sync row 40 is inserted. Either statement failing aborts
            // the upgrade and rolls back the other.
            db.execSQL("CREATE TABLE vendedor_forma_pgto (id INTEGER NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT, idVendedor INTEGER NOT NULL, idFormaPgto INTEGER NOT NULL, " +
                    "FOREIGN KEY (idVendedor) REFERENCES vendedores (id), " +
                    " FOREIGN KEY (idFormaPgto) REFERENCES formaspagamento (id))");

            db.execSQL("INSERT INTO sincronizacoes (id, nome) values (40,'FORMAS DE PAGAMENTO DO VENDEDOR')");
        }

        if (oldVersao < 86) {
            // cpf on filiais and percentualIPI on tributacoes have no default, so existing rows
            // read null.
            db.execSQL("ALTER TABLE filiais ADD COLUMN cpf TEXT");
            db.execSQL("ALTER TABLE tributacoes ADD COLUMN percentualIPI DOUBLE");
            db.execSQL("ALTER TABLE pedidoProdutos ADD COLUMN aliquotaIPI DOUBLE DEFAULT 0.0");
            db.execSQL("ALTER TABLE pedidoProdutos ADD COLUMN baseIPI DOUBLE DEFAULT 0.0");
            db.execSQL("ALTER TABLE pedidoProdutos ADD COLUMN valorIPI DOUBLE DEFAULT 0.0");
        }

        if (oldVersao < 87) {
            // Creates the grade tables parents first, in the same order as onCreate: cores,
            // tamanhos, filialProdutoGrades, then pedidoProdutoGrades.
            db.execSQL("CREATE TABLE cores (id INTEGER NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT, nome TEXT)");

            db.execSQL("CREATE TABLE tamanhos (id INTEGER NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT, nome TEXT)");

            db.execSQL("CREATE TABLE filialProdutoGrades (id INTEGER NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT, idFilial INTEGER NOT NULL, idProduto INTEGER NOT NULL, " +
                    "idTamanho INTEGER NOT NULL, idCor INTEGER NOT NULL, estoqueAtual DOUBLE NOT NULL, " +
                    "estoqueTemporario DOUBLE, ordem INTEGER, " +
                    "FOREIGN KEY (idFilial) REFERENCES filiais (id) ON DELETE CASCADE, " +
                    "FOREIGN KEY (idProduto) REFERENCES produtos (id) ON DELETE CASCADE, " +
                    "FOREIGN KEY (idTamanho) REFERENCES tamanhos (id) ON DELETE CASCADE, " +
                    "FOREIGN KEY (idCor) REFERENCES cores (id) ON DELETE CASCADE)");

            db.execSQL("CREATE TABLE pedidoProdutoGrades (id INTEGER NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT, idPedidoProduto INTEGER NOT NULL, idProdutoFilialGrade INTEGER NOT NULL, " +
                    "quantidade DOUBLE NOT NULL, idCor INTEGER NOT NULL, idTamanho INTEGER NOT NULL, " +
                    "FOREIGN KEY (idPedidoProduto) REFERENCES pedidoProdutos (id) ON DELETE CASCADE, " +
                    "FOREIGN KEY (idProdutoFilialGrade) REFERENCES filialProdutoGrades (id) ON DELETE CASCADE)");

            // Registers sync id 41 and adds three columns. Through the ADD COLUMN defaults,
            // existing usuarios rows get 'A' for tipoSincEstoque, while parametrosEspecificos and
            // clientes rows get 'N'.
            db.execSQL("INSERT INTO sincronizacoes (id, nome) values (41,'GRADES')");
            db.execSQL("ALTER TABLE parametrosEspecificos ADD COLUMN usaGrade TEXT DEFAULT 'N'");
            db.execSQL("ALTER TABLE usuarios ADD COLUMN tipoSincEstoque TEXT DEFAULT 'A'");
            db.execSQL("ALTER TABLE clientes ADD COLUMN isentoIPI TEXT DEFAULT 'N'");

        }

    }

}
