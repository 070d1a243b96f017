/*
 * Retrofit builds an implementation of this interface, and each of its methods returns a Call; no
 * request is sent until that Call is executed or enqueued. Reads are GETs whose query parameters,
 * such as the data and hora pair many endpoints share, are appended to the relative path. Writes
 * POST or PUT a domain object as the request body and decode the reply into the same type. A Call
 * can run only once, so a repeated request needs clone() or a new method call.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.ClienteContasAReceber;
import br.com.brivora.mkmobile.model.domain.Cor;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.model.domain.Filial;
import br.com.brivora.mkmobile.model.domain.FilialProduto;
import br.com.brivora.mkmobile.model.domain.FilialProdutoGrade;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.ImagemProduto;
import br.com.brivora.mkmobile.model.domain.Licenca;
import br.com.brivora.mkmobile.model.domain.LicencaProduto;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;
import br.com.brivora.mkmobile.model.domain.ParametrosEspecificos;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Praca;
import br.com.brivora.mkmobile.model.domain.PrecoEscalonado;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.domain.PriceTableProduct;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Route;
import br.com.brivora.mkmobile.model.domain.RouteClient;
import br.com.brivora.mkmobile.model.domain.SellerPaymentForm;
import br.com.brivora.mkmobile.model.domain.SellerPriceTable;
import br.com.brivora.mkmobile.model.domain.Size;
import br.com.brivora.mkmobile.model.domain.Status;
import br.com.brivora.mkmobile.model.domain.Taxation;
import br.com.brivora.mkmobile.model.domain.TipoAtividade;
import br.com.brivora.mkmobile.model.domain.Transportadora;
import br.com.brivora.mkmobile.model.domain.User;
import br.com.brivora.mkmobile.model.domain.UserSeller;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.domain.Visit;
import br.com.brivora.mkmobile.model.vo.FormaPagamentoPrazosVO;
import br.com.brivora.mkmobile.model.vo.PedidoItensVO;
import br.com.brivora.mkmobile.model.vo.PedidoStatusVO;
import br.com.brivora.mkmobile.model.vo.RegistroHistoricoVO;
import br.com.brivora.mkmobile.model.vo.UfCidadesVO;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitService {

    /*
     * GET
     */
    
    @GET("Cheques?")
    Call<List<ClienteContasAReceber>> getCheques(
            @Query("data") String data,
            @Query("hora") String hora,
            @Query("primeiraSincronizacao") Boolean primeiraSincronizacao
    );

    @GET("Cidades?")
    Call<List<Cidade>> getCidades(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Clientes?")
    Call<List<Cliente>> getClientes(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * This method shares the ImagensProdutos path with getImagensProdutos, but it sends data and
     * hora instead of ini and end and decodes the reply as RegistroHistoricoVO entries. The two
     * methods differ only in their parameters and result type.
     */
    @GET("ImagensProdutos?")
    Call<List<RegistroHistoricoVO>> getCodigoImagens(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * The result uses the same ClienteContasAReceber type as getCheques and getLogContasAReceber,
     * so the element type alone does not tell the three sources apart.
     */
    @GET("ContasReceber?")
    Call<List<ClienteContasAReceber>> getContasAReceber(
            @Query("data") String data,
            @Query("hora") String hora,
            @Query("primeiraSincronizacao") Boolean primeiraSincronizacao
    );

    @GET("Cores?")
    Call<List<Cor>> getCores(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("EstadoCidadesVo?")
    Call<List<UfCidadesVO>> getEstadoCidades(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Estados?")
    Call<List<EstadoCidade>> getEstados(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Filiais?")
    Call<List<Filial>> getFiliais(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * Two overloads target ProdutosFilial. This one sends no estoqueDisponivel parameter, which
     * gives the same URL as the other overload called with null.
     */
    @GET("ProdutosFilial?")
    Call<List<FilialProduto>> getFiliaisProdutos(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * Passing true or false sends the estoqueDisponivel flag as text, while null drops it.
     */
    @GET("ProdutosFilial?")
    Call<List<FilialProduto>> getFiliaisProdutos(
            @Query("data") String data,
            @Query("hora") String hora,
            @Query("estoqueDisponivel") Boolean estoqueDisponivel
    );

    @GET("FormasPagamento?")
    Call<List<FormaPagamento>> getFormasPagamento(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("FormasPagamentoVo?")
    Call<List<FormaPagamentoPrazosVO>> getFormasPagamentoVo(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * idPedido is a primitive int, so it is always sent and cannot be omitted.
     */
    @GET("PedidosItem?")
    Call<List<PedidoProduto>> getHistoricoPedidoProduto(
            @Query("idPedido") int idPedido
    );

    /**
     * Order history is filtered by usuario only, without the data and hora pair.
     */
    @GET("PedidoVo?")
    Call<List<PedidoItensVO>> getHistoricoPedidos(@Query("usuario") String usuario);

    /**
     * Product images are requested by the ini and end query values, and either value can be null
     * to omit it.
     */
    @GET("ImagensProdutos?")
    Call<List<ImagemProduto>> getImagensProdutos(
            @Query("ini") Integer ini,
            @Query("end") Integer end
    );

    /**
     * Because the result is declared as Call<Object>, the configured converter decides its runtime
     * shape; no model class is involved, so callers inspect the value themselves.
     */
    @GET("Indicadores?")
    Call<Object> getIndicadores(@Query("idVendedor") int idVendedor);

    /**
     * This call and getLicencasProdutos send no query parameters.
     */
    @GET("Licencas?")
    Call<List<Licenca>> getLicencas();

    @GET("LicencasProdutos?")
    Call<List<LicencaProduto>> getLicencasProdutos();

    @GET("LogContasReceber?")
    Call<List<ClienteContasAReceber>> getLogContasAReceber(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * The raw ResponseBody comes back unparsed, so the caller reads it and must close it; tabela
     * is passed as free text.
     */
    @GET("LogExclusao?")
    Call<ResponseBody> getLogExclusao(
            @Query("tabela") String tabela,
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * Login and senha are sent as URL query parameters of a GET. The result is a list, so the
     * caller decides what zero or several matches mean.
     */
    @GET("Login?")
    Call<List<User>> getLogin(@Query("login") String login,
                              @Query("senha") String senha);

    @GET("ModuloSistema?")
    Call<List<ModuloSistema>> getModuloSistema(@Query("usuario") String usuario);

    /**
     * filial is a primitive int and is always sent.
     */
    @GET("ParametrosEspecificos?")
    Call<List<ParametrosEspecificos>> getParametrosEspecificos(@Query("filial") int filial);

    @GET("Pracas?")
    Call<List<Praca>> getPracas(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * The endpoint reads PrecoEscalonado rows from the ProdutoPreco path, whose name differs from
     * the method name.
     */
    @GET("ProdutoPreco?")
    Call<List<PrecoEscalonado>> getPrecoEscalonado(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Produtos?")
    Call<List<Produto>> getProdutos(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * filial, nroRegistros and offSet are added to the data and hora pair; any of these Integer
     * values can be null, which leaves it out of the URL.
     */
    @GET("ProdutosFilialGrade?")
    Call<List<FilialProdutoGrade>> getProdutosFilialGrade(
            @Query("data") String data,
            @Query("hora") String hora,
            @Query("filial") Integer filial,
            @Query("nroRegistros") Integer nroRegistros,
            @Query("offSet") Integer offSet
    );

    @GET("RotasCliente?")
    Call<List<RouteClient>> getRotaClientes(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Rotas?")
    Call<List<Route>> getRotas(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Status?")
    Call<List<Status>> getStatus(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * This call reads PedidoStatusVO summaries rather than Status rows, which getStatus reads from
     * the Status path.
     */
    @GET("StatusPedidoVo?")
    Call<List<PedidoStatusVO>> getStatusPedidos(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("TabelasPreco?")
    Call<List<PriceTable>> getTabelasPreco(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("TabelasPrecoProdutos?")
    Call<List<PriceTableProduct>> getTabelasPrecoProdutos(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Tamanhos?")
    Call<List<Size>> getTamanhos(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("TipoAtividade?")
    Call<List<TipoAtividade>> getTiposAtividade(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Transportadoras?")
    Call<List<Transportadora>> getTransportadoras(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("Tributacao?")
    Call<List<Taxation>> getTributacao(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * Like getModuloSistema and getHistoricoPedidos, this call is keyed by usuario alone, with no
     * data and hora pair.
     */
    @GET("UsuarioVendedores?")
    Call<List<UserSeller>> getUsuarioVendedores(@Query("usuario") String usuario);

    /**
     * The call shares the login parameter name with getLogin but sends no senha and uses the
     * Usuario path.
     */
    @GET("Usuario?")
    Call<List<User>> getUsuarios(@Query("login") String login);

    @GET("Vendedor?")
    Call<List<Vendedor>> getVendedores(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("VendedorFormaPagamento?")
    Call<List<SellerPaymentForm>> getVendedoresFormaPagamento(
            @Query("data") String data,
            @Query("hora") String hora
    );

    @GET("VendedorTabelaPreco?")
    Call<List<SellerPriceTable>> getVendedoresTabelaPreco(
            @Query("data") String data,
            @Query("hora") String hora
    );

    /**
     * This is the only GET path with neither a trailing question mark nor parameters; the caller
     * must read and close the raw ResponseBody.
     */
    @GET("Version")
    Call<ResponseBody> getVersion();

    /*
     * POST
     */

    @POST("Clientes")
    Call<Cliente> postCliente(@Body Cliente cliente);

    /**
     * Java picks between the two postPedido overloads by argument type: a Pedido goes to Pedidos,
     * and a PedidoItensVO goes to PedidoVo.
     */
    @POST("Pedidos")
    Call<Pedido> postPedido(@Body Pedido pedido);

    /**
     * PedidoVo is also the path that getHistoricoPedidos reads with a GET.
     */
    @POST("PedidoVo")
    Call<PedidoItensVO> postPedido(@Body PedidoItensVO pedido);

    /**
     * A single order item is posted to PedidosItem, the same path that getHistoricoPedidoProduto
     * reads by idPedido.
     */
    @POST("PedidosItem")
    Call<PedidoProduto> postPedidoProduto(@Body PedidoProduto pedidoProduto);

    /**
     * The server's reply is decoded back into a Visit instance.
     */
    @POST("Visitas")
    Call<Visit> postVisita(@Body Visit visit);


    /*
     * PUT
     */

    @PUT("Clientes/{id}")
    Call<Cliente> putCliente(@Path("id") int id, @Body Cliente cliente);

}
