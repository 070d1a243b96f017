/*
 * Field-less Parceler type, so its instances are parceled as nothing but an identity key.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import org.parceler.Parcel;

@Parcel
public class ProdutosPedidoFragmentPresenter {
}
