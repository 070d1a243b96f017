/*
 * Bundles one Pedido with its PedidoProduto list, either read by Jackson from the keys PEDIDO and
 * ITENS or built through the public constructor. Unlike most classes in this package, it reports
 * neither an id nor a table: both HasTabela methods return null.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class PedidoItensVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    @JsonProperty("PEDIDO")
    public Pedido pedido;
    @JsonProperty("ITENS")
    public ArrayList<PedidoProduto> itens;

    /*==============================================================================
      Ctor
    ==============================================================================*/

    private PedidoItensVO() {

    }

    /**
     * Stores the caller's list by reference, not a copy, so later changes to that list show here;
     * a null list stays null. The private no-argument constructor, which Jackson can call, leaves
     * both fields null until binding fills them.
     */
    public PedidoItensVO(Pedido pedido, ArrayList<PedidoProduto> itens) {

        this.pedido = pedido;
        this.itens = itens;
    }

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public Integer getId() {
        // Callers of getId and getTabela must handle null for this type.
        return null;
    }

    @Override
    public TabelaSistema getTabela() {
        return null;
    }

}
