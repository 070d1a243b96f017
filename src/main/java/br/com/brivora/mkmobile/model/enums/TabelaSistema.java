/*
 * Lists the system tables, each with a fixed integer codigo and an uppercase display name in
 * descricao. HasTabela implementations such as FormaPagamento and ImagemProduto return one of
 * these constants to name their table.
 */
package br.com.brivora.mkmobile.model.enums;

public enum TabelaSistema {
    ESTADO_CIDADES(1, "ESTADOS E CIDADES"),
    FILIAIS(3, "LOJAS"),
    TABELA_PRECOS(4, "TABELAS DE PRECO"),
    DETALHES_TRIBUTACAO(5, "DETALHES TRIBUTAÇÃO"),
    PRODUTOS(6, "PRODUTOS"),
    FILIAL_PRODUTOS(7, "ESTOQUE DOS PRODUTOS"),
    PRECO_ESCALONADO(8, "PREÇO ESCALONADO"),
    PRODUTO_TABELA_PRECOS(9, "PRODUTOS DAS TABELAS DE PREÇO"),
    FORMAS_PAGAMENTO(10, "FORMAS DE PAGAMENTO"),
    CLIENTES(11, "CLIENTES"),
    TRANSPORTADORAS(12, "TRANSPORTADORAS"),
    IMAGENS_PRODUTOS(13, "IMAGENS DOS PRODUTOS"),
    CORES(14, "CORES"),
    TAMANHOS(15, "TAMANHOS"),
    CONTAS_RECEBER(16, "CONTAS A RECEBER"),
    PARAMETROS_ESPECIFICOS(17, "PARÂMETROS ESPECÍFICOS"),
    MODULOS_SISTEMA(18, "MÓDULOS DO SISTEMA"),
    USUARIOS(19, "USUÁRIOS"),
    VENDEDORES(20, "VENDEDORES"),
    USUARIO_VENDEDORES(21, "VENDEDORES DO USUÁRIO"),
    STATUS(22, "STATUS"),
    ROTAS(23, "ROTAS"),
    ROTA_CLIENTES(24, "CLIENTES DAS ROTAS"),
    VISITAS(25, "VISITAS"),
    HISTORICO_PEDIDOS(26, "HISTORICO DE PEDIDOS"),
    VENDEDOR_TABELA_PRECO(27, "TABELAS DE PREÇO DO VENDEDOR"),
    METAS(28, "METAS"),
    CHEQUES(29, "CHEQUES"),
    HISTORICO(30, "HISTORICO"),
    PEDIDOS(31, "PEDIDOS"),
    PEDIDO_PRODUTOS(32, "PRODUTOS DO PEDIDO"),
    SINCRONIZACOES(33, "SINCRONIZACOES"),
    LICENCAS_PRODUTOS(34, "LICENCAS DOS PRODUTOS"),
    LICENCAS(35, "LICENCAS"),
    PRACAS(36, "PRACAS"),
    VENDAS(37, "VENDAS"),
    STATUS_PEDIDOS(38, "STATUS DOS PEDIDOS"),
    TIPO_ATIVIDADE(39, "TIPOS DE ATIVIDADE"),
    VENDEDOR_FORMA_PAGAMENTO(40, "FORMAS DE PAGAMENTO DO VENDEDOR"),
    FILIAL_PRODUTO_GRADES(41, "GRADES");


    /**
     * Codes are 1, then 3 through 41, with no repeats across the 40 constants. Because 2 is
     * absent, ordinal() does not equal codigo: PRODUTOS has ordinal 4 but codigo 6.
     */
    public final Integer codigo;
    public final String descricao;

    TabelaSistema(Integer codigo, String descricao){
        this.codigo = codigo;
        this.descricao = descricao;
    }
}
