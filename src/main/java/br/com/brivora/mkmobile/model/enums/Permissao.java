/*
 * Named permissions, each with a fixed integer code in the public codigo field. The codes are set
 * explicitly, not taken from position, so reordering the constants does not change any code.
 */
package br.com.brivora.mkmobile.model.enums;

public enum Permissao {
    CADASTRAMENTO_CLIENTES(223),
    ALTERACAO_TABELA_PRECO(189),
    ALTERACAO_PRECO_VENDA(72),
    ALTERACAO_PRECO_VENDA_PARA_MENOR(124),
    VISUALIZA_CUSTO_PRODUTOS(125),
    VISUALIZA_PRECO_PRODUTOS(173),
    ALTERAR_ROTA(239),
    ALTERAR_DATA_PEDIDO(219),
    DESABILITAR_CALCULO_ST(252),
    ALTERAR_FORMA_PAGAMENTO_PRAZO_MAIOR(259);

    public final Integer codigo;

    Permissao(Integer codigo) {
        this.codigo = codigo;
    }
}
