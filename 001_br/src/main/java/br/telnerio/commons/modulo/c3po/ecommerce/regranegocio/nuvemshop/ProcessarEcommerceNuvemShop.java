/*
 * Keeps the local product catalog and sales orders in step with a Nuvemshop store through the REST
 * services declared as ServicoEcommerce fields. Products go up through
 * cadastrarProdutoNoEcommerce, which searches the store by SKU and then creates the product or
 * updates it; the update replaces the images first and then pushes price, stock and image ids to
 * each variation, zeroing stock on store variations that were not sent. Categories come from local
 * shop groups, through stored associations or through a tree of store categories downloaded once
 * and kept in memory. Orders come down by payment status and become DAV documents with client,
 * addresses, freight, items and a financial transaction, while enviarDadosPedidoEcommerce sends
 * cancellations, tracking and invoice data back. The category map, the set of known category ids
 * and the unit-of-measure cache stay on the instance between calls, so they fill lazily and are
 * reused for every later product.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.CategoriaNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.PedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.StatusPagamentoPedidoEcommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;

import com.google.api.client.util.ArrayMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jsoup.Connection;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.StatusPedidoCommercerNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.ControleImagemNuvemShop;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.ImagemCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.RetornoImagemCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.AtualizarVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.RetornoVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.VariacaoEcommerceNuvemShopEcommerce;
import java.math.BigDecimal;
import java.util.Optional;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.CategoriaEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.CategoriaEcommerceRN;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.RespostaTransacaoErrorNuvemShopCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.RetornoCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.net.HttpURLConnection;
import java.util.Collections;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.CadastroProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import java.util.stream.Stream;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import java.io.IOException;
import java.math.RoundingMode;
import java.util.Locale;
import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.CancelarPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.nota.ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.nota.DadosNotaPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.rastreio.RastreioPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import evdemex.nfce.UrlConsultaNfce;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.AmbienteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.DetalhePagamentoPedidoCommerceNuvemShopCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.EnderecoPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.cliente.ClientePedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.produto.ProdutoPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDate;
import java.time.LocalDateTime;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.autenticacao.CadastrarAutenticacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.autenticacao.RespostaAutenticacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.util.Iterator;
import org.json.JSONObject;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.TipoEnvioPedidoNuvemShopEcommerce;

/**
 * Inherits enviar, tratarRetorno, the stock, price and router lookups and the DAV persistence
 * helpers from AbstractProcessarEcommerce; the methods here supply the store's URLs, request
 * bodies and field mappings on top of them.
 */
public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

	/**
	 * Root categories of the store, keyed by getNomeComparar of their name, each holding its
	 * subtree in getFilhos. The map is filled by getCategoriasDoEcommerce whenever a lookup finds
	 * it empty, and montaCategoriaPrincipalFilho adds categories created during the run. A store
	 * with no categories leaves it empty, so each lookup downloads the list again.
	 */
	private final Map<String, CategoriaNuvemShopEcommerce> mapCategoriaPrincipal = new HashMap<>();
	/**
	 * Cache of unit-of-measure values per unit id, filled through computeIfAbsent in
	 * getUnidadeProduto, so each unit is read from UnidademedidaRN once per instance however many
	 * products share it.
	 */
	private final Map<Long, Map<String, Object>> mapUnidadeMedida = new HashMap<>();

	/**
	 * Store category ids already known to exist: ids from the downloaded tree, ids of categories
	 * created here and ids confirmed by a single GET. getAssociacaoEcommerceNuvemShop asks the
	 * store about an associated id only when it is missing from this set.
	 */
	private final Set<Long> idsCategoriaEcommerce = new HashSet<>();

	public final String SEPARADOR_EAN_VARIACAO = "";

	/**
	 * Chooses the request path in invocarMetodo: true sends the request with the content type and
	 * authorization headers built there, false hands it to getTypeInvocarMetodo. It starts as
	 * true.
	 */
	private boolean isAutenticar = true;

	private final String URL_API = "";

	/**
	 * Each ServicoEcommerce pairs a URL template with an HTTP method and the
	 * TipoSincronizacaoEcommerce that invocarMetodo passes to gravaLogComunicacao. montaUrl fills
	 * the template's placeholders from the parameter map. This service is used only by
	 * gerarDadosAutenticacao, which calls invocarMetodo directly with its URL and declared method.
	 */
	ServicoEcommerce POST_AUTHORIZE_TOKEN = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.GERAR_TOKEN);

	/**
	 * Category services: creation, paged listing used by getCategoriasDoEcommerce, and the
	 * single-category GET whose not-found status isNaoExisteCategoriaNoEcommerce treats as a
	 * deleted category.
	 */
	ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce GET_CATEGORIAS = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce GET_CATEGORIA = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);

	/**
	 * Product services: creation, update by store product id, and two searches, one by SKU for
	 * cadastrarProdutoNoEcommerce and one by stored id for updates that do not already hold the
	 * store product.
	 */
	ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
	ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
	ServicoEcommerce GET_PRODUTO_SKU = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
	ServicoEcommerce GET_PRODUTO_ID = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

	/**
	 * Variation services; both are addressed through the parameter map by store product id, and
	 * the update also by store variation id. The update carries stock, price and image changes.
	 */
	ServicoEcommerce POST_VARIACAO_PRODUTO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);
	ServicoEcommerce PUT_VARIACAO_PRODUTO = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);

	/**
	 * Image upload and deletion, both under the store product id; deletion also needs the image id
	 * taken from the product returned by the store.
	 */
	ServicoEcommerce POST_IMAGEM = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
	ServicoEcommerce DELETE_IMAGEM = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.DELETE, TipoSincronizacaoEcommerce.EXCLUIR_IMAGEM);

	/**
	 * Order services: single order read, paged listing by payment status, tracking, cancellation,
	 * and the write and read of invoice metadata attached to an order.
	 */
	ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
	ServicoEcommerce POST_PEDIDO_RASTREIO = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_RASTREIO);
	ServicoEcommerce CANCELA_PEDIDO = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CANCELAR_PEDIDO);
	ServicoEcommerce POST_DADOS_NOTA = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);
	ServicoEcommerce GET_DADOS_NOTA = new ServicoEcommerce(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);

	/**
	 * Paged product listing used only by buscarProdutosNoEcommerce.
	 */
	ServicoEcommerce GET_PRODUTOS = new ServicoEcommerce(Query.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

	public boolean isAutenticar() {
		return this.isAutenticar;
	}

	/**
	 * Setting false sends every later request of this instance through getTypeInvocarMetodo
	 * without the authorization headers built in invocarMetodo.
	 */
	public void setAutenticar(boolean isAutenticar) {
		this.isAutenticar = isAutenticar;
	}

	/**
	 * Pushes local changes of one DAV to the store. A cancelled DAV sends a cancellation only
	 * while its e-commerce status is CANCELAMENTO_PENDENTE. Any other DAV must carry a store code;
	 * it then sends tracking once and invoice data when the status says the invoice is not yet
	 * synchronised. The updated-order counter goes up once per DAV even when both tracking and
	 * invoice data were sent.
	 */
	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {

		StatusDAV status = dav.getStatus();

		if (status.in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV)) {

			// getIdStatusPedidoEcommerce is dereferenced here, so a cancelled DAV must have an
			// e-commerce status. cancelarPedidoNoEcommerce raises the updated counter itself,
			// hence the early return.
			if (dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
				this.cancelarPedidoNoEcommerce(sessao, configuracao, dav.getCodigoECommerce(), resultado);
				return;
			}

		} else {

			// A DAV that did not come from the store has no store code and nothing to report, so
			// it is skipped without touching the counter.
			if (Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
				return;
			}

			boolean isAtualizado = false;

			// isRastreioEnviado is set by enviarDadosRastreioPedidoEcommerce after the first
			// attempt, so a tracking code is handled only once per DAV.
			if (!Util.stringNullOrEmpty(dav.getCodigoRastreio()) && !dav.isRastreioEnviado()) {
				this.enviarDadosRastreioPedidoEcommerce(sessao, configuracao, dav, resultado);
				isAtualizado = true;
			}

			// Both conditions are needed: isEnviarDadosNFeNFCe decides that the DAV has a fiscal
			// document worth sending, and NF_EMITIDA_NAO_SINC says the store does not hold it yet;
			// enviarDadosNFeNFCeEcommerce then moves the status to NF_EMITIDA.
			if (this.isEnviarDadosNFeNFCe(dav)) {
				if (StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce())) {
					this.enviarDadosNFeNFCeEcommerce(sessao, configuracao, dav, resultado);
					isAtualizado = true;
				}
			}

			if (isAtualizado) {
				resultado.somatQuantidadeAtualizadoEcommerce();
			}

		}

	}

	/**
	 * Downloads orders in two passes, first the authorised payments and then the paid ones, and
	 * converts each list on its own. An order listed in both passes is offered twice; getPedido
	 * returns null for an order whose store id already has a DAV.
	 */
	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, List<String> mensagens) throws UnicoMensagemUsuarioException {

		List<StatusPagamentoPedidoEcommerceNuvemShopEcommerce> listaStatus = new ArrayList<>();
		listaStatus.add(StatusPagamentoPedidoEcommerceNuvemShopEcommerce.AUTORIZADO);
		listaStatus.add(StatusPagamentoPedidoEcommerceNuvemShopEcommerce.PAGO);

		for (StatusPagamentoPedidoEcommerceNuvemShopEcommerce status : listaStatus) {
			List<PedidoCommerceNuvemShopEcommerce> listaPedido = this.getListaPedidoNoEcommerce(sessao, configuracao, status);
			this.gerarPedidos(sessao, configuracao, listaPedido, resultado, mensagens);
		}

	}

	/**
	 * Collects every order with the given payment status, 25 per page, starting at page 1. A null
	 * response or HTTP 401 aborts with an exception; a page whose transaction status is not
	 * ENVIADO ends the search and returns what was gathered, so three good pages followed by a
	 * failed one return up to 75 orders. The loop otherwise runs while the response carries an
	 * array.
	 */
	private List<PedidoCommerceNuvemShopEcommerce> getListaPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, StatusPagamentoPedidoEcommerceNuvemShopEcommerce status) throws UnicoMensagemUsuarioException {

		List<PedidoCommerceNuvemShopEcommerce> listaPedido = new ArrayList<>();

		Map<String, Object> parameters = new ArrayMap<>();
		// The payment status id goes into the parameter map, from which montaUrl fills the URL
		// template; the same map is reused for every page.
		parameters.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), status.getId());

		int per_page = 25;
		parameters.put(Query.IiIIiiiiiiIiiI(""), per_page);
		RespostaTransacaoEcommerce rt;
		int page = 0;
		// Pages through the orders until the response brings no more data
		do {

			page++;
			// Overwrites the page entry of the shared map, so each request asks for the next page
			// while keeping the status and page size.
			parameters.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), page);

			rt = this.enviar(sessao, configuracao.getId(), this.GET_PEDIDOS, parameters, null);

			// 401: not authorized
			if (rt == null || rt.getCodigoStatus() == 401) {
				throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			}

			if (!StatusTransacaoEcommerce.ENVIADO.equals(rt.getStatus())) {
				return listaPedido;
			}

			// Adds the page's orders as PedidoCommerceNuvemShopEcommerce objects parsed by
			// JSONUtil from the response array.
			listaPedido.addAll(JSONUtil.getObjectCollection(rt.getArrayRetorno(), PedidoCommerceNuvemShopEcommerce.class));

		} while (rt.getArrayRetorno() != null);

		return listaPedido;
	}

	/**
	 * Hands each order to consisteGravarPedido one at a time, so one bad order does not stop the
	 * rest. Null entries are skipped. A UnicoMensagemUsuarioException becomes a line in mensagens
	 * holding the store order id, the order number and the cause; other exceptions propagate and
	 * end the loop.
	 */
	private void gerarPedidos(Sessao sessao, ConfiguracaoEcommerce configuracao, List<PedidoCommerceNuvemShopEcommerce> listaPedido, ResultadoConsultaPedidos resultado, List<String> mensagens) {

		if (Util.listNullOrEmpty(listaPedido)) {
			return;
		}

		for (PedidoCommerceNuvemShopEcommerce pedido : listaPedido) {

			if (pedido == null) {
				continue;
			}

			try {
				this.consisteGravarPedido(sessao, configuracao, pedido, resultado, mensagens);
			} catch (UnicoMensagemUsuarioException e) {
				StringBuilder msg = new StringBuilder();
				msg.append(Query.IiIIiiiiiiIiiI(""));
				// getIdPedidoNoEcommerce is dereferenced while the message is built, so an order
				// without a store id raises NullPointerException here instead of being reported.
				msg.append(pedido.getIdPedidoNoEcommerce().toString());
				msg.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				msg.append(pedido.getNumeroPedido());
				msg.append(Query.IiIIiiiiiiIiiI(""));
				msg.append(e.getMessage());
				mensagens.add(msg.toString());
			}
		}

	}


	/**
	 * Works out the e-commerce status of a DAV from its current status and the store order.
	 * Cancellation wins first; an order without an invoice becomes the default approved status
	 * once paid; an order with an invoice is NF_EMITIDA or NF_EMITIDA_NAO_SINC depending on
	 * whether the store already holds the invoice data. pedidoOriginal must be a
	 * PedidoCommerceNuvemShopEcommerce, since it is cast without a check.
	 */
	@Override 
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce conf, AbstractDav dav, String statusPedidoEcommerce, PedidoEcommerce pedidoOriginal) throws UnicoMensagemUsuarioException {
		StatusPedidoEcommerce retorno = dav.getIdStatusPedidoEcommerce();
		String statusPag = ((PedidoCommerceNuvemShopEcommerce) pedidoOriginal).getStatusPagamento();
		String statusPedido = ((PedidoCommerceNuvemShopEcommerce) pedidoOriginal).getStatusPedido();

		// pedido ja em cancelamento localmente ou cancelado no Ecommerce
		if ((retorno != null && retorno.in(new AbstractEnum[] { StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO }))
				|| (statusPedido != null && statusPedido.equalsIgnoreCase(StatusPedidoCommercerNuvemShopEcommerce.CANCELLED.getId()))) {

			// Only a DAV already cancelled locally can reach CANCELADO. For example, a cancelled
			// DAV whose store payment is refunded becomes CANCELADO, while the same DAV with the
			// payment still paid stays CANCELAMENTO_PENDENTE, which enviarDadosPedidoEcommerce
			// later turns into a cancellation request.
			if (dav.getStatus().in(new AbstractEnum[] { StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV })) {
				// Any one of these marks the store side as finished: payment abandoned, voided or
				// refunded, the order itself cancelled, or a cancellation reason filled in.
				if (StatusPagamentoPedidoEcommerceNuvemShopEcommerce.ABANDONADO.getId().equalsIgnoreCase(statusPag)
						|| StatusPagamentoPedidoEcommerceNuvemShopEcommerce.ANULADO.getId().equalsIgnoreCase(statusPag)
						|| StatusPagamentoPedidoEcommerceNuvemShopEcommerce.REEMBOLSADO.getId().equalsIgnoreCase(statusPag)
						|| StatusPedidoCommercerNuvemShopEcommerce.CANCELLED.getId().equalsIgnoreCase(statusPedido)
						|| !Util.stringNullOrEmpty(((PedidoCommerceNuvemShopEcommerce) pedidoOriginal).getReacaoCancelamento())) {

					retorno = StatusPedidoEcommerce.CANCELADO;
				} else {

					retorno = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
				}
			} else {

				// The store cancelled the order but the DAV is still active locally, so it is
				// flagged for the local side to finish the cancellation.
				retorno = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
			}
		} else if (Util.longNullOuZero(dav.getIdNotaFiscal()) && !dav.getStatus().in(new AbstractEnum[] { StatusDAV.PDV }) && !this.isNFCeEnviada(dav)) {
			// This branch covers a DAV with no invoice id, not in PDV status and with no NFC-e
			// sent. Only a paid order changes status here; an authorised but unpaid order keeps
			// the status it had.
			if (StatusPagamentoPedidoEcommerceNuvemShopEcommerce.PAGO.getId().equalsIgnoreCase(statusPag)) {

				retorno = this.getStatusPadraoPedidoAprovado();
			}
		} else {
			// Asks the store for invoice metadata under a fixed key; no entry means the invoice
			// still has to be sent, which enviarDadosPedidoEcommerce acts on through
			// NF_EMITIDA_NAO_SINC.
			if (Util.longNullOuZero(this.buscaDadosNotaFiscalNoEcommerce(sessao, conf, ((PedidoCommerceNuvemShopEcommerce) pedidoOriginal).getIdPedidoNoEcommerce().toString(), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")))) {
				retorno = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
			} else {
				retorno = StatusPedidoEcommerce.NF_EMITIDA;
			}
		}

		return retorno;
	}

	/**
	 * Reads one order from the store by the DAV's store code. Returns null when the DAV is null,
	 * has no code or the transaction did not succeed; a successful transaction whose body cannot
	 * be parsed raises an exception naming the DAV code.
	 */
	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce conf, AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		PedidoCommerceNuvemShopEcommerce retorno = null;
		if (dav != null && !Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
			Map<String, Object> vars = new ArrayMap<>();
			vars.put(Query.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
			RespostaTransacaoEcommerce r = this.enviar(sessao, conf.getId(), this.GET_PEDIDO, vars, null);
			if (r != null && StatusTransacaoEcommerce.ENVIADO.equals(r.getStatus())) {
				retorno = JSONUtil.getObject(r.getRetorno(), PedidoCommerceNuvemShopEcommerce.class);
				if (retorno == null) {
					throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), (Query.IiIIiiiiiiIiiI("") + dav.getCodigo() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
				}
			}
		}
		return retorno;
	}

	/**
	 * Updates a product already linked to the store. The urlImagem argument holds the store
	 * product when the caller already found it; when null the product is read by the stored store
	 * id. Product data go first, then images are replaced, and the new image ids feed the
	 * variation update, since the image call is evaluated as an argument before atualizarVariacoes
	 * runs.
	 */
	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce conf, Produto prod, ProdutoEcommerce prodEcommerce, ProdutoObjetoEcommerce urlImagem, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversor) throws UnicoMensagemUsuarioException {
		ProdutoObjetoEcommerce retorno = urlImagem;
		if (listener != null) {
			listener.setLabelAcao(Query.IiIIiiiiiiIiiI("") + prod + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}

		if (retorno == null) {
			retorno = this.getProdutoPorIdNoEcommerce(sessao, conf, prodEcommerce.getCodigoProdutoEcommerce());
		}
		// The cast accepts only the store's product type, so any other ProdutoObjetoEcommerce
		// passed in fails here with ClassCastException.
		RetornoProdutoCommerceNuvemShopEcommerce produtoExistenteEcommerce = (RetornoProdutoCommerceNuvemShopEcommerce) retorno;
		if (retorno != null) {
			// The packaging list is computed once and shared by the product data update, which
			// decides from it whether to send attributes, and by the variation update, which turns
			// each packaging into a variation.
			List<Embalagem> listaEmbalagens = this.selecionarEmbalagensComoVariacao(conf, prod, resultado);
			this.atualizarDadosProduto(sessao, conf, prod, prodEcommerce, produtoExistenteEcommerce, listaEmbalagens, resultado);
			this.atualizarVariacoes(sessao, conf, prod, prodEcommerce, produtoExistenteEcommerce, this.atualizarImagens(sessao, conf, prod, prodEcommerce, produtoExistenteEcommerce, conversor, resultado), listaEmbalagens, resultado);

		} else {
			// Reached when the stored store id no longer finds a product, for instance after the
			// product was deleted in the store; the message carries the product and the stored id.
			throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + prod + Query.IiIIiiiiiiIiiI("") + prodEcommerce.getCodigoProdutoEcommerce() + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Builds and sends the product update body. Description, video, categories and attributes are
	 * sent only when there is something to send; name, brand and publish flag always go. publicar
	 * is the inverse of the product's inactive flag. On success the local link takes ACTIVE or
	 * INACTIVE to match; any other status throws with the store's error text.
	 */
	private void atualizarDadosProduto(Sessao sessao, ConfiguracaoEcommerce conf, Produto produto, ProdutoEcommerce prodEcommerce, RetornoProdutoCommerceNuvemShopEcommerce produtoExistenteEcommerce, List<Embalagem> listaEmbalagens, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		AtualizarProdutoNuvemShopEcommerce novoProd = new AtualizarProdutoNuvemShopEcommerce();
		if (!Util.stringNullOrEmpty(produto.getDescricaoShop())) {
			ValorProdutoCommerceNuvemShopEcommerce descricao = new ValorProdutoCommerceNuvemShopEcommerce();
			descricao.setValorPt(this.getDescricaoShop(produto));
			novoProd.setDescricao(descricao);
		}
		ValorProdutoCommerceNuvemShopEcommerce nome = new ValorProdutoCommerceNuvemShopEcommerce();
		nome.setValorPt(this.getNomeEcommerce(produto, conf.isEnviarNome()));
		novoProd.setNome(nome);
		novoProd.setMarca(this.getMarcaProduto(produto));

		if (!Util.stringNullOrEmpty(produto.getUrlVideo())) {
			novoProd.setUrlVideo(produto.getUrlVideo());
		}

		List<Long> listaIdCategoria;
		// The assignment inside the condition means getListaIdCategoria, which may create
		// categories in the store, runs only when category sending is on and the product has a
		// shop group.
		if (conf.isEnviarCategoria() && !Util.longNullOuZero(produto.getIdGrupoShop()) && !Util.listNullOrEmpty(listaIdCategoria = this.getListaIdCategoria(sessao, conf, produto, resultado))) {
			novoProd.setListaIdCategoria(listaIdCategoria);
		}
		novoProd.setPublicar(!produto.isInativo());

		// os atributos so sao enviados quando diferem dos ja cadastrados no Ecommerce
		List<ValorProdutoCommerceNuvemShopEcommerce> listaAtributoEmbalagem;
		// Attributes are sent only for packaging variations and only when their trimmed names
		// differ, in order, from the store's. Local names [A, B] against store [A, B] send
		// nothing; against store [B, A] or an empty list they are sent.
		if (!Util.listNullOrEmpty(listaEmbalagens) && !this.getNomesAtributo(listaAtributoEmbalagem = this.getListaAtributoEmbalagem(produto)).equals(this.getNomesAtributo(produtoExistenteEcommerce.getAtributo()))) {
			novoProd.setAtributo(listaAtributoEmbalagem);
		}

		Map<String, Object> vars = new ArrayMap<>();
		vars.put(Query.IiIIiiiiiiIiiI(""), prodEcommerce.getCodigoProdutoEcommerce());
		RespostaTransacaoEcommerce r = this.enviar(sessao, conf.getId(), this.PUT_PRODUTO, vars, novoProd);
		// r is dereferenced without a null check, so enviar must return a response for this
		// service.
		if (StatusTransacaoEcommerce.ENVIADO.equals(r.getStatus())) {
			prodEcommerce.setStatus(novoProd.isPublicar() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);
		} else {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("") + produto + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.trataRetornoErro(r));
		}

	}


	/**
	 * Returns the uploaded images with their store ids, or an empty list when images are off, the
	 * store product is missing, the product has no e-commerce images (which adds a warning) or
	 * isEnviarImagens decides nothing changed. An empty list makes getIdImagemVariacao return null
	 * for every variation.
	 */
	private List<ImagemCommerceNuvemShopEcommerce> atualizarImagens(Sessao sessao, ConfiguracaoEcommerce config, Produto produto, ProdutoEcommerce produtoEcommerce, RetornoProdutoCommerceNuvemShopEcommerce retProduto, ConversorImagem conversor, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<ImagemCommerceNuvemShopEcommerce> lista = new ArrayList<>();
		if (config.isEnviarImagem() && retProduto != null) {
			if (!isImagemEcommerce(produto.getId())) {
				resultado.addAviso(Query.IiIIiiiiiiIiiI("") + produto + 
						VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				return lista;
			}
			if (isEnviarImagens(sessao, config, produto, produtoEcommerce)) {
				// Se estamos mandando as imagens deve excluir todas as atuais e enviar as novas sempre
				this.excluirImagemProdutoNuvemShop(sessao, config, produto, produtoEcommerce, retProduto, resultado);
				lista = this.enviarImagemProdutoNuvemShop(sessao, config, produto, produtoEcommerce, conversor, resultado);
			}
		}
		return lista;
	}
	
	/*
	 * Excluindo imagens atuais
	 */
	private void excluirImagemProdutoNuvemShop(Sessao sessao, ConfiguracaoEcommerce config, Produto produto, ProdutoEcommerce produtoEcommerce, RetornoProdutoCommerceNuvemShopEcommerce retProduto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		// Deletes every image the store currently lists for the product, one request each. A
		// failed deletion is recorded as an error and the loop goes on, so the later upload may
		// add to images that were not removed.
		if (Util.listNullOrEmpty(retProduto.getListaImagens())) {
			return;
		}
		Map<String, Object> parametros = new HashMap<>();
		parametros.put(Query.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		for (RetornoImagemCommerceNuvemShopEcommerce retornoImagem : retProduto.getListaImagens()) {
			// The map keeps the product id and overwrites the image entry on each pass, so every
			// request addresses the next image of the same product.
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), retornoImagem.getIdImagemEcommerce());
			RespostaTransacaoEcommerce resposta = this.enviar(sessao, config.getId(), DELETE_IMAGEM, parametros, null);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()))
				resultado.addErro(Query.IiIIiiiiiiIiiI("") + produto + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			parametros.remove(Query.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Uploads the product's e-commerce images in position order and writes each returned store id
	 * into its ImagemCommerceNuvemShopEcommerce, which later links images to variations. The first
	 * failure throws, leaving earlier images uploaded. Only when every upload succeeds are the
	 * update time and the control value built from all local images stored on the link.
	 */
	private List<ImagemCommerceNuvemShopEcommerce> enviarImagemProdutoNuvemShop(Sessao sessao, ConfiguracaoEcommerce config, Produto produto, ProdutoEcommerce produtoEcommerce, ConversorImagem conversor, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		ControleImagemNuvemShop controle = this.getListaImagensProduto(produto, conversor, resultado);
		if (!Util.listNullOrEmpty(controle.getListaNuvemImagem())) {
			Map<String, Object> parametros = new HashMap<>();
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
			for (ImagemCommerceNuvemShopEcommerce nuvemImagem : controle.getListaNuvemImagem()) {
				RespostaTransacaoEcommerce resposta = this.enviar(sessao, config.getId(), POST_IMAGEM, parametros, nuvemImagem);
				if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					RetornoImagemCommerceNuvemShopEcommerce retorno = JSONUtil.getObject(resposta.getRetorno(), RetornoImagemCommerceNuvemShopEcommerce.class);
					// Assumes the success body parses; a null parse result raises
					// NullPointerException here.
					nuvemImagem.setId(retorno.getIdImagemEcommerce());
				} else {
					throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), 
							VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("")
							+ this.trataRetornoErro(resposta));
				}
			}
			produtoEcommerce.setMillisAtualizacaoImagem(DataHoraFactory.getCurrentTimeMillisServidor(true));
			produtoEcommerce.setControleAtualizacaoImagem(this.getControleAtualizacaoImagem(controle.getListaProdutoImagem()));
		}
		return controle.getListaNuvemImagem();
	}

	/**
	 * Brings the store variations in line with the ones built locally, matched by exact SKU. A SKU
	 * the store lacks is created when configuration allows; a SKU it has gets stock, price and
	 * image updated with the store's variation id. The store product must list at least one
	 * variation and every one must carry a SKU, since the matching compares SKUs directly. Store
	 * variations left out are zeroed at the end.
	 */
	private void atualizarVariacoes(Sessao sessao, ConfiguracaoEcommerce config, Produto produto, ProdutoEcommerce produtoEcommerce, RetornoProdutoCommerceNuvemShopEcommerce retProduto, List<ImagemCommerceNuvemShopEcommerce> nuvemImagem, List<Embalagem> embalagens, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		List<VariacaoEcommerceNuvemShopEcommerce> variacoes = this.getListaVariacaoProduto(sessao, config, produto, produtoEcommerce, nuvemImagem, embalagens);
		final boolean temEmbalagem = !Util.listNullOrEmpty(embalagens);
		List<RetornoVariacaoCommerceNuvemShopEcommerce> listaRetorno = retProduto.getListaVariacao();
		if (Util.listNullOrEmpty(listaRetorno)) {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
		}
		if (listaRetorno.stream().anyMatch(retorno -> Util.stringNullOrEmpty(retorno.getSku()))) {
			// Nao pode ter nenhuma variacao do produto sem SKU
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("") + produto);
		}
		for (VariacaoEcommerceNuvemShopEcommerce variacaoEnviada : variacoes) {
			// Se nao acha cadastra a variacao, senao atualiza estoque/preco
			if (listaRetorno.stream().noneMatch(item -> item.getSku().equals(variacaoEnviada.getSku()))) {
				this.cadastrarVariacaoNoEcommerce(sessao, config, produto, produtoEcommerce, variacaoEnviada, resultado);
			} else {
				Optional<RetornoVariacaoCommerceNuvemShopEcommerce> variacaoAtualizada =
						listaRetorno.stream().filter(item -> item.getSku().equals(variacaoEnviada.getSku())).findFirst();
				if (variacaoAtualizada.isPresent()) {
					Long codigoEcommerceVariacao = variacaoAtualizada.get().getIdVariacao();
					// The built variation's stock is already clamped at zero by montarVariacao; it
					// is turned into BigDecimal for atualizarPrecoEstoque, which compares it with
					// zero again.
					BigDecimal qtdEnviada = BigDecimal.valueOf(variacaoEnviada.getEstoque().intValue());
					ProdutoPreco precoVariacaoEnviado = new ProdutoPreco();
					precoVariacaoEnviado.setPreco(variacaoEnviada.getPreco());
					precoVariacaoEnviado.setPrecoPromocao(variacaoEnviada.getPrecoPromocao());
					
					ProdutoPreco precoEnviado = precoVariacaoEnviado;
											
					// temEmbalagem goes in as atualizadoListaPreco, so the attribute value list is
					// sent again only for packaging variations, where the values come from unit
					// and factor.
					this.atualizarPrecoEstoque(sessao, config, produto, variacaoEnviada, codigoEcommerceVariacao, qtdEnviada, precoEnviado, produtoEcommerce, listaRetorno, temEmbalagem);
				}
			}
		}
		
		this.zerarEstoqueVariacoesNaoEnviadas(sessao, config, produto, produtoEcommerce, variacoes, listaRetorno, resultado);
	}
	
	/**
	 * Sets stock to zero and in-stock to false on store variations of this product that were not
	 * sent in this run. It acts only when configuration registers variations or at least one store
	 * SKU matches a sent one. Candidates must belong to this product by SKU and must not already
	 * show stock zero; a null stock counts as not zero. For sent SKUs {X1, X2} and store X1, X2,
	 * X3 with stock 4, only X3 is zeroed; X3 with stock 0 is skipped.
	 */
	private void zerarEstoqueVariacoesNaoEnviadas(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, List<VariacaoEcommerceNuvemShopEcommerce> variacoesEnviadas, List<RetornoVariacaoCommerceNuvemShopEcommerce> variacoesRetorno, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		// SKUs are trimmed on both sides of the comparison, so a store SKU with trailing spaces
		// still matches the one sent.
		Set<String> setVariacoesEnviadas = variacoesEnviadas.stream().map(item -> item.getSku().trim()).collect(Collectors.toSet());
		boolean encontrouRemocao = configuracao.isCadastraVariacaoEcommerce() || variacoesRetorno.stream().anyMatch(retorno -> setVariacoesEnviadas.contains(retorno.getSku().trim()));
		if (!encontrouRemocao) {
			return;
		}
		String codigoProduto = produto.getCodigo().trim();
		List<RetornoVariacaoCommerceNuvemShopEcommerce> listaExcluidas = variacoesRetorno.stream()
				.filter(variacaoRet -> !setVariacoesEnviadas.contains(variacaoRet.getSku().trim()))
				.filter(variacaoRet -> _lambda$zerarEstoqueVariacoesNaoEnviadas$3(codigoProduto, variacaoRet))
				.filter(variacaoRet -> !Integer.valueOf(0).equals(variacaoRet.getEstoque()))
				.collect(Collectors.toList());
		// Zerar estoque das variações não enviadas nesta importação deste produto
		for (RetornoVariacaoCommerceNuvemShopEcommerce retornoAcc : listaExcluidas) {
			// Zerando estoque para desativa o produto
			AtualizarVariacaoCommerceNuvemShopEcommerce atualizarVariacao = new AtualizarVariacaoCommerceNuvemShopEcommerce();
			atualizarVariacao.setEstoque(Integer.valueOf(0));
			atualizarVariacao.setEmEstoque(Boolean.FALSE);
			Map<String, Object> parametros = new ArrayMap<>();
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
			parametros.put(Query.IiIIiiiiiiIiiI(""), retornoAcc.getIdVariacao());
			RespostaTransacaoEcommerce transacao = this.enviar(sessao, configuracao.getId(), PUT_VARIACAO_PRODUTO, parametros, atualizarVariacao);
			// Each result becomes a warning on success or an error with the store's text on
			// failure; neither stops the loop.
			if (StatusTransacaoEcommerce.ENVIADO.equals(transacao.getStatus())) {
				resultado.addAviso(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + retornoAcc.getSku() + Query.IiIIiiiiiiIiiI("") + produto + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			} else {
				resultado.addErro(Query.IiIIiiiiiiIiiI("") + retornoAcc.getSku() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("") + this.trataRetornoErro(transacao));
			}
		}
	}


    /**
     * Creates one variation under the store product, only when configuration allows registering
     * variations; otherwise the SKU simply stays missing in the store. A failed request throws
     * naming the product and the SKU.
     */
    private void cadastrarVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto
            , ProdutoEcommerce produtoEcommerce, VariacaoEcommerceNuvemShopEcommerce variacaoEcommerce, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (!configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
            return;
        }

        Map<String, Object> mapParamn = new ArrayMap<>();
        mapParamn.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_VARIACAO_PRODUTO, mapParamn, variacaoEcommerce);
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            throw new UnicoMensagemUsuarioException(
                    Query.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))
                            .append(produto).append(Query.IiIIiiiiiiIiiI("")).append(variacaoEcommerce.getSku())
                            .append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(trataRetornoErro(resposta))
                            .toString());
        }
    }

    /**
     * Sends stock, price and, when applicable, image, values and dimensions for one existing store
     * variation. With images on, the built variation's image id is sent, which may be null; with
     * images off, the image already linked to the store variation with the same barcode, compared
     * case-insensitively, is kept. A failed request throws naming the product.
     */
    public void atualizarPrecoEstoque(final Sessao sessao, final ConfiguracaoEcommerce configuracaoEcommerce, final Produto produto
            , final VariacaoEcommerceNuvemShopEcommerce variacaoEcommerce, final Long idVariacaoEcommerce, final BigDecimal quantidade
            , final ProdutoPreco produtoPreco, final ProdutoEcommerce produtoEcommerce, final List<RetornoVariacaoCommerceNuvemShopEcommerce> retornoVariacaoCommerceNuvemShopEcommerces, final boolean atualizadoListaPreco) throws UnicoMensagemUsuarioException {

        AtualizarVariacaoCommerceNuvemShopEcommerce variacaoCommerce = new AtualizarVariacaoCommerceNuvemShopEcommerce();
        if (configuracaoEcommerce.isEnviarImagem()) {
            variacaoCommerce.setIdImagem(variacaoEcommerce.getIdImagem());
        } else if (!Util.listNullOrEmpty(retornoVariacaoCommerceNuvemShopEcommerces)
                && !Util.stringNullOrEmpty(variacaoEcommerce.getCodigoBarras())) {
            RetornoVariacaoCommerceNuvemShopEcommerce retornoVariacaoEcommerce = retornoVariacaoCommerceNuvemShopEcommerces.stream()
                    .filter(p -> !Util.stringNullOrEmpty(p.getCodigoBarras()) && p.getCodigoBarras().equalsIgnoreCase(variacaoEcommerce.getCodigoBarras()))
                    .findFirst()
                    .orElse(null);
            if (retornoVariacaoEcommerce != null && !Util.intNullOuZero(retornoVariacaoEcommerce.getIdImagem())) {
                variacaoCommerce.setIdImagem(retornoVariacaoEcommerce.getIdImagem());
            }
        }

        variacaoCommerce.setEstoque(quantidade.intValue());
        variacaoCommerce.setPreco(produtoPreco.getPreco());

        // The promotion price is always present in the body: an absent or zero local promotion is
        // sent as zero rather than left out.
        variacaoCommerce.setPrecoPromocao(BigDecimal.ZERO);
        if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
            variacaoCommerce.setPrecoPromocao(produtoPreco.getPrecoPromocao());
        }
        variacaoCommerce.setEmEstoque(true);

        // Stock at or below zero is sent as 0 with in-stock false; a quantity of -3 therefore goes
        // out as stock 0.
        if (BigDecimal.ZERO.compareTo(quantidade) >= 0) {
            variacaoCommerce.setEmEstoque(false);
            variacaoCommerce.setEstoque(BigDecimal.ZERO.intValue());
        }

        if (atualizadoListaPreco) {
            variacaoCommerce.setListaValor(variacaoEcommerce.getListaValor());
        }

        // Weight, height, width, length and barcode go only when all three shop dimensions are
        // filled and non-zero; with any dimension missing the store keeps its current values for
        // these fields.
        if (!Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop()) && !Util.bigDecimalNullOrZero(produto.getAlturaShop())) {
            variacaoCommerce.setPreso(variacaoEcommerce.getPreso());
            variacaoCommerce.setAltura(produto.getAlturaShop());
            variacaoCommerce.setLargura(produto.getLarguraShop());
            variacaoCommerce.setComprimento(produto.getComprimentoShop());
            variacaoCommerce.setCodigoBarras(variacaoEcommerce.getCodigoBarras());
        }

        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put(Query.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
        parameters.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), idVariacaoEcommerce);

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), PUT_VARIACAO_PRODUTO, parameters, variacaoCommerce);
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            throw new UnicoMensagemUsuarioException(
                    Query.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))
                            .append(produto).append(Query.IiIIiiiiiiIiiI(""))
                            .append(trataRetornoErro(resposta)).toString()
            );
        }
    }

    /**
     * - Busca as categorias do ecommerce página a página
     * - Depois monta a estrutura das categorias com seus filhos no mapCategoriaPrincipal
     */
    private void getCategoriasDoEcommerce(final Sessao sessao, final ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {

        // Downloads every category page by page, 50 per page from page 1, and builds the tree once
        // all pages are in. A null response or HTTP 401 aborts with an exception.
        Integer i = 1;
        Integer tamanho = 50;

        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("", tamanho);

        List<CategoriaNuvemShopEcommerce> categorias = new ArrayList<>();
        while (true) {
            parameters.put("", i);
            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), GET_CATEGORIAS, parameters, null);

            if (resposta == null || resposta.getCodigoStatus() == 401) {
                throw new UnicoMensagemUsuarioException(
                        VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                        Query.IiIIiiiiiiIiiI(""));
            }

            // A missing or empty array ends the paging, as does a page that parses into no
            // categories.
            if (resposta.getArrayRetorno() == null || resposta.getArrayRetorno().length() == 0) {
                break;
            }
            List<CategoriaNuvemShopEcommerce> lista = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), CategoriaNuvemShopEcommerce.class);
            if (Util.listNullOrEmpty(lista)) {
                break;
            }
            categorias.addAll(lista);

            // The page counter advances before the next request; with 50 per page a store of 120
            // categories is read in three pages, and a fourth, empty page ends the loop.
            i = i + 1;
            if (resposta.getArrayRetorno() != null && resposta.getArrayRetorno().length() > 0) {
                continue;
            } else {
                break;
            }
        }
        // The tree is built from the complete list so that children on later pages still find
        // parents from earlier ones.
        montaEstruturaCategorias(categorias);
    }

    /**
     * Monta a estrutura de categoria, colocando seus respectivos filhos
     */
    private void montaEstruturaCategorias(final List<CategoriaNuvemShopEcommerce> categorias) {
        // Does nothing for a null or empty list, which leaves the root map empty.
        if (Util.listNullOrEmpty(categorias)) {
            return;
        }

        // Only categories with an id and a Portuguese name enter the tree, since the name is the
        // lookup key and the id is the parent link.
        List<CategoriaNuvemShopEcommerce> categoriasFiltradas = categorias.stream()
                .filter(categoria -> _lambda$montaEstruturaCategorias$0(categoria))
                .collect(Collectors.toList());

        // Every usable category id is recorded as existing, so associations pointing to them need
        // no extra GET.
        categoriasFiltradas.forEach(categoria -> _lambda$montaEstruturaCategorias$1(categoria));

        // Roots are categories with null or zero parent; each gets its full subtree. putIfAbsent
        // keeps the first root when two roots share the same getNomeComparar key, so the later one
        // is never found by name.
        for (CategoriaNuvemShopEcommerce categoria : categoriasFiltradas.stream().filter(categoria -> Util.longNullOuZero(categoria.getParent())).collect(Collectors.toList())) {
            categoria.setFilhos(buscarFilhosCategoria(categoria, categoriasFiltradas));
            mapCategoriaPrincipal.putIfAbsent(getNomeComparar(getNomeCategoria(categoria)), categoria);
        }
    }

    /**
     * Busca os filhos da categoria
     *
     * @return lista de categorias filha
     */
    private List<CategoriaNuvemShopEcommerce> buscarFilhosCategoria(CategoriaNuvemShopEcommerce categoriaPai, List<CategoriaNuvemShopEcommerce> categorias) {
        // Collects the direct children of categoriaPai by parent id, then fills each child's own
        // children through the helper lambda, so the whole subtree is built depth first from the
        // flat list.
        List<CategoriaNuvemShopEcommerce> filhos = categorias.stream()
                .filter(categoria -> !Util.longNullOuZero(categoria.getParent()) && categoria.getParent().equals(categoriaPai.getIdCategoria()))
                .collect(Collectors.toList());

        filhos.forEach(filho -> _lambda$buscarFilhosCategoria$1(categorias, filho));

        return filhos;
    }

    /**
     * Resolves the product's store category ids: the main shop group first, then each extra
     * category linked to the product. Null or zero ids are dropped and duplicates removed keeping
     * first-seen order, so main 7 and extras 7, null, 9 give [7, 9].
     */
    private List<Long> getListaIdCategoria(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        List<Long> listaIdCategoria = new ArrayList<>();
        if (produto != null) {
            if (!Util.longNullOuZero(produto.getIdGrupoShop())) {
                listaIdCategoria.add(getIdCategoria(sessao, configuracaoEcommerce, produto.getIdGrupoShop(), resultado));
            }
            List<CategoriaEcommerce> categorias = CategoriaEcommerceRN.getInstance().buscarListaCategoriaPorProduto(produto.getId());
            if (!Util.listNullOrEmpty(categorias)) {
                for (CategoriaEcommerce categoriaEcommerce : categorias) {
                    listaIdCategoria.add(getIdCategoria(sessao, configuracaoEcommerce, categoriaEcommerce.getIdGrupoShop(), resultado));
                }
            }
        }
        listaIdCategoria = listaIdCategoria.stream().filter(id -> !Util.longNullOuZero(id)).distinct().collect(Collectors.toList());
        return listaIdCategoria;
    }

    /**
     * Devolve o idCategoria encontrado na associação ou buscando no ecommerce; quando o encontra no ecommerce gera a associação
     */
    private Long getIdCategoria(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idGrupo, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        // A null or zero group gives null. An association still valid in the store gives its
        // stored id, which must be numeric for parseLong; otherwise the category is found or
        // created by name and a new association stores the result for later calls.
        Long idCategoria = null;
        if (!Util.longNullOuZero(idGrupo)) {
            AssociacaoEcommerce associacao = getAssociacaoEcommerceNuvemShop(sessao, configuracao, idGrupo);
            if (associacao != null) {
                idCategoria = Long.parseLong(associacao.getIdPara());
            } else {
                idCategoria = getIdCategoriaEcommerce(sessao, configuracao, getGrupoShop(idGrupo), resultado);
                if (!Util.longNullOuZero(idCategoria)) {
                    cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, idGrupo, idCategoria.toString());
                }
            }
        }
        return idCategoria;
    }

    /**
     * Loads the stored association of a shop group and checks that its category still exists. The
     * tree is downloaded first when empty, which fills the known ids. An id not known is checked
     * with one GET: not-found deletes the association and returns null so the caller resolves by
     * name, any other answer adds the id to the known set.
     */
    private AssociacaoEcommerce getAssociacaoEcommerceNuvemShop(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Long idGrupo) throws UnicoMensagemUsuarioException {
        AssociacaoEcommerceRN associacaoEcommerceRN = AssociacaoEcommerceRN.getInstance();

        AssociacaoEcommerce associacao = associacaoEcommerceRN.buscarAssociacaoEcommercePorIdDeTipoAssociacao(idGrupo, TipoAssociacaoEcommerce.CATEGORIA, configuracaoEcommerce.getId());
        if (associacao != null) {
            if (Util.mapNullOrEmpty(mapCategoriaPrincipal)) {
                getCategoriasDoEcommerce(sessao, configuracaoEcommerce);
            }

            // Associação cuja categoria não existe mais no ecommerce é excluída
            Long idCategoriaEcommerce = Long.parseLong(associacao.getIdPara());
            if (!idsCategoriaEcommerce.contains(idCategoriaEcommerce)) {
                if (isNaoExisteCategoriaNoEcommerce(sessao, configuracaoEcommerce, associacao.getIdPara())) {
                    associacaoEcommerceRN.excluir(associacao, sessao);
                    return null;
                } else {
                    idsCategoriaEcommerce.add(idCategoriaEcommerce);
                }
            }
        }
        return associacao;
    }


    /**
     * Only HTTP 404 counts as missing; any other status, including a failed transaction, counts as
     * existing and keeps the association. The response must not be null.
     */
    private boolean isNaoExisteCategoriaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, String codigoGrupo) throws UnicoMensagemUsuarioException {
        Map<String, Object> paramQueryStrings = new ArrayMap<String, Object>();
        paramQueryStrings.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), codigoGrupo);
        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), GET_CATEGORIA, paramQueryStrings, null);
        return resposta.getCodigoStatus() == HttpURLConnection.HTTP_NOT_FOUND;
    }

    /**
     * Maps a shop group to a store category id following the group's path from root to leaf. A
     * level without a name adds an error naming the group and that level's code, and gives null.
     * When the root name is not in the tree the whole path is created; a one-level path returns
     * the root id; a deeper path is walked level by level.
     */
    private Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, GrupoShop grupoShop, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (grupoShop == null || Util.stringNullOrEmpty(grupoShop.getNome()))
        return null;
        if (Util.mapNullOrEmpty(this.mapCategoriaPrincipal))
        getCategoriasDoEcommerce(sessao, configuracaoEcommerce);
        List<GrupoShop> estruturaGrupo = getEstruturaGrupo(grupoShop);
        Optional<GrupoShop> optionalCodigoNulo = estruturaGrupo.stream().filter(s -> Util.stringNullOrEmpty(s.getNome())).findFirst();
        if (optionalCodigoNulo.isPresent()) {
            resultado.addErro(new StringBuilder().append(Query.IiIIiiiiiiIiiI("")).append(grupoShop.getNome()).append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(optionalCodigoNulo.get().getCodigo().trim()).append(Query.IiIIiiiiiiIiiI("")).toString());
            return null;
        }
        String nomeCategoria = getNomeComparar(estruturaGrupo.get(0).getNome());
        CategoriaNuvemShopEcommerce categoriaPrincipal = this.mapCategoriaPrincipal.get(nomeCategoria);
        if (categoriaPrincipal == null)
        return enviarEstruturaCategoriaEcommerce(sessao, configuracaoEcommerce, estruturaGrupo, resultado);
        // 1 ^ 0 is 1, so this is the one-level case where the root is the category itself.
        if (estruturaGrupo.size() == (1 ^ 0))
        return categoriaPrincipal.getIdCategoria();
        return consisteSubcategoriasEcommerce(sessao, configuracaoEcommerce, estruturaGrupo, categoriaPrincipal, resultado);
    }

    /**
     * A group with no structure list is handled as a one-level path made of itself.
     */
    private List<GrupoShop> getEstruturaGrupo(GrupoShop grupoShop) {
        if (Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()))
        return Collections.singletonList(grupoShop);
        return grupoShop.getEstruturaGrupo();
    }

    /**
     * Creates every level of the path in order, each under the one created before it, and returns
     * the leaf id. For [A, B, C] it posts A without parent, B under A and C under B and returns
     * C's id. A failure returns null; levels already created stay in the store and in the
     * in-memory tree.
     */
    private Long enviarEstruturaCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, List<GrupoShop> estruturaGrupo, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Long idCategoria = null;
        CategoriaNuvemShopEcommerce categoriaEcommercePai = null;
        for (GrupoShop grupo : estruturaGrupo) {
            CategoriaNuvemShopEcommerce categoria = enviarCategoriaEcommerce(sessao, configuracaoEcommerce, grupo, categoriaEcommercePai, resultado);
            if (categoria == null)
            return null;
            idCategoria = categoria.getIdCategoria();
            categoriaEcommercePai = categoria;
        }
        return idCategoria;
    }

    /**
     * Walks the path below an existing root, reusing children found by name and creating missing
     * ones under the current parent. subList starts at 4 >> 2, which is 1, so the root is not
     * searched again. With store tree A > B and path [A, B, C], B is reused, C is created under B
     * and C's id is returned.
     */
    private Long consisteSubcategoriasEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, List<GrupoShop> estruturaGrupo, CategoriaNuvemShopEcommerce categoriaEcommercePrincipal, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Long idCategoria = categoriaEcommercePrincipal.getIdCategoria();
        CategoriaNuvemShopEcommerce categoriaEcommercePai = categoriaEcommercePrincipal;
        List<CategoriaNuvemShopEcommerce> filhos = categoriaEcommercePrincipal.getFilhos();
        List<GrupoShop> grupos = estruturaGrupo.subList(4 >> 2, estruturaGrupo.size());
        for (GrupoShop grupo : grupos) {
            CategoriaNuvemShopEcommerce categoriaEcommerceFilha = getCategoriaFilhaPorNome(filhos, grupo.getNome());
            if (categoriaEcommerceFilha == null) {
                categoriaEcommerceFilha = enviarCategoriaEcommerce(sessao, configuracaoEcommerce, grupo, categoriaEcommercePai, resultado);
                if (categoriaEcommerceFilha == null)
                return null;
            }
            idCategoria = categoriaEcommerceFilha.getIdCategoria();
            filhos = categoriaEcommerceFilha.getFilhos();
            categoriaEcommercePai = categoriaEcommerceFilha;
        }
        return idCategoria;
    }

    /**
     * Returns the first child whose name has the same getNomeComparar key as the searched name, or
     * null for no children or a blank name.
     */
    private CategoriaNuvemShopEcommerce getCategoriaFilhaPorNome(List<CategoriaNuvemShopEcommerce> filhos, String nome) {
        if (Util.listNullOrEmpty(filhos) || Util.stringNullOrEmpty(nome))
        return null;
        return filhos.stream().filter(c -> _lambda$getCategoriaFilhaPorNome$0(nome, c)).findFirst().orElse(null);
    }

    /**
     * Posts one category with its trimmed name also used as SEO title, under the given parent or
     * at root when the parent is null. A null body, a failed status or a success without an id
     * each add an error and give null; a failed status includes the store's error code and
     * description when the body parses as an error. A created category is recorded as existing and
     * added to the in-memory tree.
     */
    private CategoriaNuvemShopEcommerce enviarCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, GrupoShop grupo, CategoriaNuvemShopEcommerce categoriaEcommercePai, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (grupo == null || Util.stringNullOrEmpty(grupo.getNome()))
        return null;
        ValorCategoriaCommerceNuvemShopEcommerce nomeCategoriaECommerce = new ValorCategoriaCommerceNuvemShopEcommerce();
        nomeCategoriaECommerce.setValorPt(grupo.getNome().trim());
        RetornoCategoriaCommerceNuvemShopEcommerce categoriaEcommerce = new RetornoCategoriaCommerceNuvemShopEcommerce();
        categoriaEcommerce.setNome(nomeCategoriaECommerce);
        categoriaEcommerce.setSeoTitle(nomeCategoriaECommerce);
        categoriaEcommerce.setParent(categoriaEcommercePai != null ? categoriaEcommercePai.getIdCategoria() : null);
        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_CATEGORIA, null, categoriaEcommerce);
        if (resposta.getRetorno() == null) {
            resultado.addErro(new StringBuilder().append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(Query.IiIIiiiiiiIiiI("")).toString());
            return null;
        }
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            RespostaTransacaoErrorNuvemShopCommerce respostaComErro = JSONUtil.getObject(resposta.getRetorno(), RespostaTransacaoErrorNuvemShopCommerce.class);
            if (respostaComErro != null) {
                resultado.addErro(new StringBuilder().append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(Query.IiIIiiiiiiIiiI("")).append(respostaComErro.getCodigo()).append(" ").append(respostaComErro.getDescricao()).toString());
            } else {
                resultado.addErro(new StringBuilder().append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(Query.IiIIiiiiiiIiiI("")).toString());
            }
            return null;
        }
        CategoriaNuvemShopEcommerce categoriaRetorno = JSONUtil.getObject(resposta.getRetorno(), CategoriaNuvemShopEcommerce.class);
        if (categoriaRetorno != null && !Util.longNullOuZero(categoriaRetorno.getIdCategoria())) {
            this.idsCategoriaEcommerce.add(categoriaRetorno.getIdCategoria());
            // The tree is extended in step with creation, so later products in the same run find
            // the new category by name without downloading the list again.
            montaCategoriaPrincipalFilho(categoriaEcommercePai, categoriaRetorno, grupo.getNome());
            return categoriaRetorno;
        }
        resultado.addErro(new StringBuilder().append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(grupo.getNome()).append(Query.IiIIiiiiiiIiiI("")).toString());
        return null;
    }

    /**
     * New roots go into the root map under the local group name's key, not the name returned by
     * the store; children go into the parent's list, which must not be null.
     */
    private void montaCategoriaPrincipalFilho(CategoriaNuvemShopEcommerce categoriaEcommercePai, CategoriaNuvemShopEcommerce categoriaRetorno, String nomeGrupo) {
        if (categoriaEcommercePai == null) {
            this.mapCategoriaPrincipal.put(getNomeComparar(nomeGrupo), categoriaRetorno);
        } else {
            categoriaEcommercePai.getFilhos().add(categoriaRetorno);
        }
    }

    /**
     * Null-safe read of the Portuguese name; a category or name object that is missing gives null,
     * which the tree filters treat as unusable.
     */
    private String getNomeCategoria(RetornoCategoriaCommerceNuvemShopEcommerce categoriaNuvemShopEcommerce) {
        return categoriaNuvemShopEcommerce != null && categoriaNuvemShopEcommerce.getNome() != null ? categoriaNuvemShopEcommerce.getNome().getValorPt() : null;
    }

    /**
     * Entry point for sending a product. A product with an active grade variation must have
     * e-commerce EAN variations when configuration registers variations, otherwise it stops with
     * an error. The store is searched by SKU: no match creates the product; a match is linked
     * locally and then updated, passing the found product so it is not read again.
     */
    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem imagem) throws UnicoMensagemUsuarioException {
        if (listener != null) listener.setLabelAcao(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI(""));
        List produtosEanVariacao = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        if (configuracaoEcommerce.isCadastraVariacaoEcommerce() && VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) && Util.listNullOrEmpty(produtosEanVariacao)) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().append(Query.IiIIiiiiiiIiiI("")).append(produto).append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).toString());
        }
        RetornoProdutoCommerceNuvemShopEcommerce produtoEcommerceRetorno = getProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtosEanVariacao);
        if (produtoEcommerceRetorno == null) {
            enviarRelacionaProdutoEcommerceNuvemShop(sessao, configuracaoEcommerce, produto, produtoEcommerce, resultado, imagem);
        } else {
            relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoEcommerceRetorno);
            atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoEcommerceRetorno, listener, resultado, imagem);
        }
    }


	/**
	 * Creates the product in the store with name, description, brand, video, categories,
	 * attributes and all variations in one request. Variations are built without image ids because
	 * images can only be posted once the product exists. After a successful post the local link
	 * receives the store id, which enviarImagemProdutoNuvemShop needs as its parameter, and then
	 * the uploaded images are attached to variations.
	 */
	private void enviarRelacionaProdutoEcommerceNuvemShop(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce,
			ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
		var cadastro = new CadastroProdutoCommerceNuvemShopEcommerce();
		cadastro.setPublicar(!produto.isInativo());

		var valorNome = new ValorProdutoCommerceNuvemShopEcommerce();
		valorNome.setValorPt(getNomeEcommerce(produto, configuracaoEcommerce.isEnviarNome()));
		cadastro.setNome(valorNome);

		var valorDescricao = new ValorProdutoCommerceNuvemShopEcommerce();
		valorDescricao.setValorPt(getDescricaoShop(produto));
		cadastro.setDescricao(valorDescricao);
		cadastro.setMarca(getMarcaProduto(produto));

		if (Util.stringNullOrEmpty(produto.getUrlVideo()) == false)
			cadastro.setUrlVideo(produto.getUrlVideo());

		if (configuracaoEcommerce.isEnviarCategoria() && Util.longNullOuZero(produto.getIdGrupoShop()) == false) {
			var listaIdCategoria = getListaIdCategoria(sessao, configuracaoEcommerce, produto, resultado);
			if (Util.listNullOrEmpty(listaIdCategoria) == false)
				cadastro.setListaCategorias(listaIdCategoria);
		}

		var listaEmbalagens = selecionarEmbalagensComoVariacao(configuracaoEcommerce, produto, resultado);
		cadastro.setAtributo(getListaAtributoProduto(configuracaoEcommerce, produto, listaEmbalagens));
		// getListaVariacaoProduto also writes the final price and the total stock into
		// produtoEcommerce, so the local link reflects what was sent.
		cadastro.setListaVariacao(getListaVariacaoProduto(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, listaEmbalagens));

		var resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_PRODUTO, null, cadastro);
		if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()))
			throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""),
					VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("") + trataRetornoErro(resposta));

		var retornoProduto = JSONUtil.getObject(resposta.getRetorno(), RetornoProdutoCommerceNuvemShopEcommerce.class);
		relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, retornoProduto);

		if (retornoProduto != null && configuracaoEcommerce.isEnviarImagem())
			atualizaImagemNaVariacao(sessao, configuracaoEcommerce,
					produto, retornoProduto, enviarImagemProdutoNuvemShop(sessao,
							configuracaoEcommerce, produto, produtoEcommerce, conversorImagem, resultado),
					resultado);

	}

	/**
	 * Looks the product up by SKU. For a grade product each EAN variation's SKU is tried in turn
	 * until one returns a product with a store id. If none does, the value left is the last search
	 * result, which is null when that search found nothing. Other products are searched by their
	 * own code.
	 */
	private RetornoProdutoCommerceNuvemShopEcommerce getProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			List<ProdutoEan> eans) throws UnicoMensagemUsuarioException {
		RetornoProdutoCommerceNuvemShopEcommerce retornoPesquisa = null;
		if (VariacaoRN.getInstance().isVariacao(produto.getId())) {
			// Stops at the first SKU of the variations already registered in the store
			for (var ean : eans)
				if ((retornoPesquisa = getProdutoPorSkuNoEcommerce(sessao, configuracaoEcommerce, getCodigoSkuProduto(produto, ean))) != null
						&& Util.longNullOuZero(retornoPesquisa.getIdProdutoEcommerce()) == false)
					break;
		} else
			retornoPesquisa = getProdutoPorSkuNoEcommerce(sessao, configuracaoEcommerce, produto.getCodigo());
		return retornoPesquisa;
	}

	/**
	 * Returns the store product with this SKU, or null for a blank SKU, a null response, a failed
	 * transaction or a body that does not parse. A blank SKU sends no request.
	 */
	private RetornoProdutoCommerceNuvemShopEcommerce getProdutoPorSkuNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			String codigoSku) throws UnicoMensagemUsuarioException {

		RetornoProdutoCommerceNuvemShopEcommerce retornoPesquisa = null;
		if (Util.stringNullOrEmpty(codigoSku) == false) {
			var parametros = new ArrayMap<String, Object>();
			parametros.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), codigoSku);
			var resposta = enviar(sessao, configuracao.getId(), GET_PRODUTO_SKU, parametros, null);
			if (resposta != null && resposta.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
				var retorno = JSONUtil.getObject(resposta.getRetorno(), RetornoProdutoCommerceNuvemShopEcommerce.class);
				if (retorno != null)
					retornoPesquisa = retorno;
			}
		}
		return retornoPesquisa;
	}

	/**
	 * Same pattern as the SKU search, by the trimmed store product id; null session, configuration
	 * or id return null without a request.
	 */
	private RetornoProdutoCommerceNuvemShopEcommerce getProdutoPorIdNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			String idProdutoEcommerce) throws UnicoMensagemUsuarioException {
		RetornoProdutoCommerceNuvemShopEcommerce retornoPesquisa = null;
		if (sessao != null && configuracao != null && Util.stringNullOrEmpty(idProdutoEcommerce) == false) {
			var parametros = new ArrayMap<String, Object>();
			parametros.put(Query.IiIIiiiiiiIiiI(""), idProdutoEcommerce.trim());
			var resposta = enviar(sessao, configuracao.getId(), GET_PRODUTO_ID, parametros, null);
			if (resposta != null && resposta.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
				var retorno = JSONUtil.getObject(resposta.getRetorno(), RetornoProdutoCommerceNuvemShopEcommerce.class);
				if (retorno != null)
					retornoPesquisa = retorno;
			}
		}
		return retornoPesquisa;
	}

	/**
	 * Builds the product-level attribute names for creation. Packaging variations always give the
	 * two grade attributes with defaults. Otherwise a product with e-commerce EANs gets a list,
	 * possibly empty, holding the line and column attributes whose descriptions exist for the
	 * first EAN's variation; 5 >> 3 is 0, so that first EAN decides. A product without such EANs
	 * gives null.
	 */
	private List<ValorProdutoCommerceNuvemShopEcommerce> getListaAtributoProduto(ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			List<Embalagem> listaEmbalagem) {
		List<ValorProdutoCommerceNuvemShopEcommerce> listaAtributos = null;
		if (Util.listNullOrEmpty(listaEmbalagem) == false)
			return getListaAtributoEmbalagem(produto);
		List<ProdutoEan> listaEanVariacao = null;
		if (Util.listNullOrEmpty(listaEanVariacao = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId())) == false) {
			listaAtributos = new ArrayList<>();
			if (configuracaoEcommerce.isCadastraVariacaoEcommerce()
					&& VariacaoRN.getInstance().isVariacao(produto.getId())) {
				var produtoEan = listaEanVariacao.get(5 >> 3);
				if (Util.stringNullOrEmpty(VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao())) == false) {
					var atributo = new ValorProdutoCommerceNuvemShopEcommerce();
					atributo.setValorPt(getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA,
							VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
					listaAtributos.add(atributo);
				}
				if (Util.stringNullOrEmpty(VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao())) == false) {
					var atributo = new ValorProdutoCommerceNuvemShopEcommerce();
					atributo.setValorPt(getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA,
							Query.IiIIiiiiiiIiiI("")));
					listaAtributos.add(atributo);
				}
			}
		}
		return listaAtributos;
	}

	/**
	 * Always returns two attributes, line then column, each falling back to a fixed default when
	 * the product's grade description is blank; the order matches the two values produced for each
	 * packaging variation.
	 */
	private List<ValorProdutoCommerceNuvemShopEcommerce> getListaAtributoEmbalagem(Produto produto) {
		return Stream.of(
				getNomeAtributoEmbalagem(produto.getDescricaoLinhaGrade(), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")),
				getNomeAtributoEmbalagem(produto.getDescricaoColunaGrade(), Query.IiIIiiiiiiIiiI("")))
				.map(descricaoAtributo -> {
					var atributo = new ValorProdutoCommerceNuvemShopEcommerce();
					atributo.setValorPt(descricaoAtributo);
					return atributo;
				}).collect(Collectors.toList());
	}

	/**
	 * Turns attributes into trimmed names for comparison; null or empty input gives an empty list
	 * and blank names become empty entries, so lists of different length never compare equal.
	 */
	private List<String> getNomesAtributo(List<ValorProdutoCommerceNuvemShopEcommerce> atributos) {
		List<String> nomesAtributos = new ArrayList<>();
		if (Util.listNullOrEmpty(atributos) == false)
			nomesAtributos = atributos.stream().map(atributo -> {
				if (Util.stringNullOrEmpty(atributo.getValorPt()))
					return "";
				else
					return atributo.getValorPt().trim();
			}).collect(Collectors.toList());
		return nomesAtributos;
	}

	private String getNomeAtributoEmbalagem(String nomesAtributo, String padrao) {
		if (Util.stringNullOrEmpty(nomesAtributo) == false)
			return nomesAtributo;
		return padrao;
	}

	/**
	 * Packagings are used as variations only when configuration registers variations and the
	 * product has no active grade variation; otherwise the list is empty and the product goes out
	 * with its grade variations or as a single variation.
	 */
	private List<Embalagem> selecionarEmbalagensComoVariacao(ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			ResultadoSincronizarProdutos resultado) {
		List<Embalagem> listaEmbalagens = new ArrayList<>();
		List<Embalagem> embalagens;
		if (configuracaoEcommerce.isCadastraVariacaoEcommerce()
				&& VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) == false) {
			if (Util.listNullOrEmpty(embalagens = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId())) == false)
				listaEmbalagens = descartarEmbalagensRepetidas(produto, embalagens, resultado);
		}
		return listaEmbalagens;
	}

	/**
	 * Drops packagings whose unit and quantity would repeat a variation already chosen. The key of
	 * the product's own unit at factor one is seeded first, so a packaging producing that same key
	 * is dropped, and of two packagings with the same unit and factor only the first is kept. Each
	 * dropped packaging adds a warning with its barcode.
	 */
	private List<Embalagem> descartarEmbalagensRepetidas(Produto produto, List<Embalagem> embalagens,
			ResultadoSincronizarProdutos resultado) {
		var mapUnidadeProduto = getUnidadeProduto(produto);
		var nomeUnidadeProduto = (String) mapUnidadeProduto.get("");

		// The product's own unit counts as already taken, so packagings equal to it are discarded too
		Set<String> embalagensSelecionadas = new HashSet<>();
		embalagensSelecionadas.add(getChaveValoresVariacao(getValoresVariacaoEmbalagem(
				(String) mapUnidadeProduto.get(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")),
				BigDecimal.ONE, nomeUnidadeProduto)));

		List<Embalagem> listaEmbalagenEcommerce = new ArrayList<>();
		// Set.add returns false for a key already present, which is what marks the packaging as a
		// repeat.
		for (var embalagem : embalagens)
			if (embalagensSelecionadas.add(getChaveValoresVariacao(getValoresVariacaoEmbalagem(embalagem.getNomeUnidadeMedida(),
					embalagem.getFatorConversao(), nomeUnidadeProduto))))
				listaEmbalagenEcommerce.add(embalagem);
			else
				resultado.addAviso(Query.IiIIiiiiiiIiiI("") +
						embalagem.getCodigoBarras() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("")
				);
		return listaEmbalagenEcommerce;
	}

	/**
	 * Returns the two unit-of-measure values read for the product's unit, caching them per unit
	 * id.
	 */
	private Map<String, Object> getUnidadeProduto(Produto produto) {
		return mapUnidadeMedida.computeIfAbsent(produto.getIdUnidadeMedida(), idUnidade -> UnidademedidaRN.getInstance()
				.buscarValoresPorID(idUnidade,
						new String[] { VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "" }));
	}


	/**
	 * Retorna lista de imagens do produto, apenas do catálogo e-commerce
	 */
	private ControleImagemNuvemShop getListaImagensProduto(Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		// Collects the product's e-commerce images ready for upload, together with the control
		// list of every local image. Without a converter the stored bytes are used; with one the
		// file at the image path is read. Each image that passes the source check takes the next
		// position even if reading then fails, so with images ok, unreadable, ok the uploaded ones
		// get positions 1 and 3.
		var controleImagem = new ControleImagemNuvemShop();
		var listaImagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
		if (Util.listNullOrEmpty(listaImagens))
			return controleImagem;
		var contadorPosicao = 0;
		for (ProdutoImagem imagem : listaImagens) {

			// Every image enters the control list before the checks, so the stored control value
			// covers skipped images as well.
			controleImagem.addProdutoImagem(imagem);
			if (conversorImagem == null && imagem.getImagem() == null)
				continue;

			if (conversorImagem != null && Util.stringNullOrEmpty(imagem.getCaminhoImagem()))
				continue;

			contadorPosicao++;
			byte[] arquivoBin = null;
			if (conversorImagem != null) {

				var arquivoImagem = conversorImagem.getImagem(imagem.getCaminhoImagem());
				if (arquivoImagem == null) {
					resultado.addErro(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI(""));
				} else {
					try {
						arquivoBin = FileUtils.readFileToByteArray(arquivoImagem);
					} catch (IOException e) {
						resultado.addErro(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI(""));
					}
				}
			} else {
				arquivoBin = imagem.getImagem();
			}

			// A missing byte array, from a failed conversion or read or a null stored image, adds
			// an error with the position and the image is not uploaded.
			if (arquivoBin == null) {
				resultado.addErro(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + produto + Query.IiIIiiiiiiIiiI("") + contadorPosicao);
				continue;
			}

			try {
				String imagemCodificada = Base64.encodeBase64String(arquivoBin);
				var imagemEcommerce = new ImagemCommerceNuvemShopEcommerce();

				//Nome do Arquivo
				String nomeArquivo = imagem.getDescricao();
				// A blank description falls back to product id and image id, so every uploaded
				// file gets a name; the extension comes from getFormatoImagem, and a
				// UnicoMensagemUsuarioException from it turns into an error for that image only.
				if (Util.stringNullOrEmpty(nomeArquivo))
					nomeArquivo = imagem.getIdProduto() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + imagem.getId();

				imagemEcommerce.setNomeArquivo(nomeArquivo.concat(Query.IiIIiiiiiiIiiI("").concat(getFormatoImagem(arquivoBin))));
				imagemEcommerce.setArquivo(imagemCodificada);
				imagemEcommerce.setPosicao(contadorPosicao);
				// The variation code travels with the image so getIdImagemVariacao and
				// atualizaImagemNaVariacao can pair images with grade variations.
				imagemEcommerce.setCodigoVariacao(imagem.getCodigoVariacao());
				controleImagem.addNuvemImagem(imagemEcommerce);
			} catch (UnicoMensagemUsuarioException e) {
				resultado.addErro(e.getMessage());
			}
		}
		return controleImagem;

	}

	/**
	 * Retorna lista de Variações do Produto, Produtos Pai contendo apenas variações ecommerce.
	 */
	private List<VariacaoEcommerceNuvemShopEcommerce> getListaVariacaoProduto(Sessao usuario,
																			  ConfiguracaoEcommerce configuracao,
																			  Produto produto,
																			  ProdutoEcommerce produtoEcommerce,
																			  List<ImagemCommerceNuvemShopEcommerce> listaImagemProduto,
																			  List<Embalagem> embalagens) throws UnicoMensagemUsuarioException {

		// Builds every variation sent for the product and stores the final price and total stock
		// on the link. Grade variations are built when configuration registers variations, the
		// product has an active grade variation and e-commerce EANs remain; otherwise the product
		// is one variation, or one per packaging plus the base unit.
		List<VariacaoEcommerceNuvemShopEcommerce> listaVariacao = new ArrayList<>();
		List<ProdutoEan> possuiVariacaoEcommerce = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
		// EANs with an empty variation description are dropped; getDescricaoVariacao must not be
		// null here.
		possuiVariacaoEcommerce.removeIf(e -> e.getDescricaoVariacao().isEmpty());

		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao);

		Integer saldoEstoque = 0;
		BigDecimal precoFinalProduto = BigDecimal.ZERO;
		//Possui Variações
		if (configuracao.isCadastraVariacaoEcommerce() && VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) && !Util.listNullOrEmpty(possuiVariacaoEcommerce)) {

			EstoqueFixoValores fixoValores = getValoresFixoRateadoProdutoEan(produtoEcommerce, possuiVariacaoEcommerce);

			for (ProdutoEan variacaoEcommerce : possuiVariacaoEcommerce) {

				// A product with an e-commerce percentage uses the product price for every
				// variation; without it each variation gets the promotion price computed for its
				// own grade variation.
				ProdutoPreco pPreco = !Util.bigDecimalNullOrZero(produto.getPercentualPrecoEcommerce()) ? produtoPreco : precoPromocaoVariacao(produtoPreco, produto, variacaoEcommerce.getVariacao());
				int saldoEstoqueProduto = getSaldoEstoque(usuario, produto, variacaoEcommerce, configuracao, produtoEcommerce, fixoValores).intValue();

				var variacaoNuvemShop = montarVariacao(produto, getCodigoSkuProduto(produto, variacaoEcommerce), variacaoEcommerce.getEan(), produto.getPeso(), saldoEstoqueProduto, pPreco);
				variacaoNuvemShop.setIdImagem(getIdImagemVariacao(configuracao, variacaoEcommerce, listaImagemProduto));

				//Montando Valores de Variação
				String descricaoVariacaoLinha = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), variacaoEcommerce.getVariacao());
				String descricaoVariacaoColuna = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), variacaoEcommerce.getVariacao());

				String[] valoresVariacao = Stream.of(descricaoVariacaoLinha, descricaoVariacaoColuna)
						.filter(e -> !Util.stringNullOrEmpty(e))
						.toArray(String[]::new);

				variacaoNuvemShop.setListaValor(getListaValorVariacao(valoresVariacao));
				listaVariacao.add(variacaoNuvemShop);
				// The price is overwritten on each pass, so the link ends up with the last
				// variation's effective price, promotion when set, otherwise list price.
				precoFinalProduto = Util.bigDecimalNullOrZero(variacaoNuvemShop.getPrecoPromocao()) ? variacaoNuvemShop.getPreco() : variacaoNuvemShop.getPrecoPromocao();
				// Stock is summed after montarVariacao clamps negatives, so variation stocks 3, -2
				// and 5 give a total of 8.
				saldoEstoque += variacaoNuvemShop.getEstoque().intValue();

			}

		} else {

			//Saldo do Produto
			BigDecimal qtdeSaldo = getSaldoEstoque(usuario, produto, Integer.valueOf(0), configuracao, produtoEcommerce);
			// Without packagings the product is a single variation whose SKU is the product code
			// itself.
			if (Util.listNullOrEmpty(embalagens)) {

				listaVariacao.add(montarVariacao(produto, produto.getCodigo(), produto.getEan(), produto.getPeso(), qtdeSaldo.intValue(), produtoPreco));

			} else {

				listaVariacao.addAll(getListaVariacaoEmbalagem(usuario, configuracao, produto, produtoEcommerce, embalagens, produtoPreco, qtdeSaldo));

			}

			//Preço final a partir da primeira variação
			VariacaoEcommerceNuvemShopEcommerce variacaoNuvemShop = listaVariacao.get(0);
			precoFinalProduto = Util.bigDecimalNullOrZero(variacaoNuvemShop.getPrecoPromocao()) ? variacaoNuvemShop.getPreco() : variacaoNuvemShop.getPrecoPromocao();
			// The total is the product's own balance, not a sum over packaging variations, since
			// those split the same stock.
			saldoEstoque += qtdeSaldo.intValue();

		}
		produtoEcommerce.setPrecoProdutoEcommerce(precoFinalProduto);
		produtoEcommerce.setUltimoEstoqueInformado(saldoEstoque.longValue());

		return listaVariacao;

	}

	/**
	 * Turns packagings into variations on top of a base-unit variation. The stock split across
	 * base unit and packagings comes from getValoresFixoRateadoProdutoEmbalagem. The base
	 * variation uses the product code, EAN, weight and price; each packaging uses product code
	 * plus barcode as SKU, its own price and its weight when set.
	 */
	private List<VariacaoEcommerceNuvemShopEcommerce> getListaVariacaoEmbalagem(Sessao usuario,
																				ConfiguracaoEcommerce configuracao,
																				Produto produto,
																				ProdutoEcommerce produtoEcommerce,
																				List<Embalagem> listaEmbalagem,
																				ProdutoPreco produtoPreco,
																				BigDecimal saldoEstoque) throws UnicoMensagemUsuarioException {

		//Cria estruturação de Valores
		EstoqueFixoValores embalagemPrincipal = getValoresFixoRateadoProdutoEmbalagem(produtoEcommerce, listaEmbalagem, saldoEstoque);

		Map<String, Object> mapaUnidade = getUnidadeProduto(produto);
		String unidadePrincipal = (String) mapaUnidade.get("");
		List<VariacaoEcommerceNuvemShopEcommerce> listaVariacao = new ArrayList<>();

		//Adiciona Produto Padrão em uma das variações
		var variacaoProdutoPadrao = montarVariacao(produto, produto.getCodigo(), produto.getEan(), produto.getPeso(), embalagemPrincipal.getValorProdutoPrincipalEmbalagem().intValue(), produtoPreco);
		// The base unit is described at factor one, the same key descartarEmbalagensRepetidas
		// seeded, so no packaging can duplicate it.
		String[] valoresVariacao = getValoresVariacaoEmbalagem((String) mapaUnidade.get(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")), BigDecimal.ONE, unidadePrincipal);
		variacaoProdutoPadrao.setListaValor(getListaValorVariacao(valoresVariacao));
		listaVariacao.add(variacaoProdutoPadrao);

		for (var embalagem : listaEmbalagem) {

			int saldoEmbalagem = getSaldoEstoque(usuario, produto, embalagem, configuracao, produtoEcommerce, embalagemPrincipal).intValue();

			ProdutoPreco precoEmbalagem = getProdutoPrecoPorEmbalagem(produto.getId(), configuracao, embalagem);
			var variacaoEmbalagem = montarVariacao(produto, getCodigoSku(produto, embalagem.getCodigoBarras()), embalagem.getCodigoBarras(), getPesoEmbalagem(produto, embalagem), saldoEmbalagem, precoEmbalagem);

			//Configura valores Embalagem
			valoresVariacao = getValoresVariacaoEmbalagem(embalagem.getNomeUnidadeMedida(), embalagem.getFatorConversao(), unidadePrincipal);
			variacaoEmbalagem.setListaValor(getListaValorVariacao(valoresVariacao));
			listaVariacao.add(variacaoEmbalagem);
		}

		return listaVariacao;
	}

	/**
	 * The same two values, unit name and quantity description, feed both the duplicate key and the
	 * variation values, so what is compared is exactly what is sent.
	 */
	private String[] getValoresVariacaoEmbalagem(String unidadeEmbalagem, BigDecimal fatorConversao, String unidadePrincipal) {
		return new String[] { unidadeEmbalagem, getDescricaoQuantidadeEmbalagem(fatorConversao, unidadePrincipal) };
	}

	/**
	 * Monta componente para valor da Variação no NuvemShop
	 * @param precoProduto preço produto ecommerce
	 */
	private VariacaoEcommerceNuvemShopEcommerce montarVariacao(Produto produto, String sku, String ean, BigDecimal peso, int saldoEstoque, ProdutoPreco precoProduto) {

		// Copies dimensions, SKU, stock, weight and barcode; stock at or below zero becomes 0 with
		// in-stock false. The promotion price is set only when non-zero and stays null otherwise,
		// which callers read as no promotion.
		var variacao = new VariacaoEcommerceNuvemShopEcommerce();

		//Dados Produto
		variacao.setAltura(produto.getAlturaShop());
		variacao.setComprimento(produto.getComprimentoShop());
		variacao.setLargura(produto.getLarguraShop());
		//Dados Variação
		variacao.setSku(sku);
		variacao.setEstoque(saldoEstoque);
		variacao.setPreso(peso);
		variacao.setCodigoBarras(ean);
		variacao.setEmEstoque(true);
		if (saldoEstoque <= 0) {
			variacao.setEmEstoque(false);
			variacao.setEstoque(0);
		}

		//Preços
		variacao.setPreco(precoProduto.getPreco());
		if (!Util.bigDecimalNullOrZero(precoProduto.getPrecoPromocao()))
			variacao.setPrecoPromocao(precoProduto.getPrecoPromocao());

		return variacao;

	}

	/**
	 * Retorna lista de valor de Variação NuvemShop
	 * @param descricao valor que será atribuido a lista de valores
	 * @return componente de lista valor variação
	 */
	private List<ValorVariacaoCommerceNuvemShopEcommerce> getListaValorVariacao(String...descricao) {
		// Makes one Portuguese value per description, keeping argument order, so line comes before
		// column.
		return Stream.of(descricao)
				.map(e -> {
					var valorVariacaoNuvemShop = new ValorVariacaoCommerceNuvemShopEcommerce();
					valorVariacaoNuvemShop.setValorPt(e);
					return valorVariacaoNuvemShop;
				})
				.collect(Collectors.toList());
	}

	/**
	 * Retorna chave de Variação com todos os valores dentro do array de valores cadastrados, concatenando os resultados em string.
	 * @param arrayValoresVariacao Valores variação
	 * @return chave com resultados concatenados.
	 */
	private String getChaveValoresVariacao(String[] arrayValoresVariacao) {
		// Trims each value, uppercases it with Locale.ROOT and joins without a separator; null or
		// blank values add nothing. Values [" cx ", "12 un"] give "CX12 UN", so keys ignore case
		// and surrounding spaces.
		return Stream.of(arrayValoresVariacao)
				.map(e -> {
					if (Util.stringNullOrEmpty(e))
						return "";
					return e.trim().toUpperCase(Locale.ROOT);
				}).collect(Collectors.joining(""));
	}

	/**
	 * Descrição rápida a quantidade da embalagem quando não possuir variação.
	 */
	private String getDescricaoQuantidadeEmbalagem(BigDecimal quantidadeMultiplo, String unidadePrincipal) {
		// Describes a packaging's quantity as factor, fixed text, base unit and fixed text.
		// toPlainString keeps a value such as 1E+1 written as 10.
		StringBuilder descricaoEmbalagem = new StringBuilder();
		descricaoEmbalagem.insert(0, Util.removeZerosDireita(quantidadeMultiplo, 0, RoundingMode.HALF_EVEN).toPlainString());
		descricaoEmbalagem.append(Query.IiIIiiiiiiIiiI(""));
		descricaoEmbalagem.append(unidadePrincipal);
		descricaoEmbalagem.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		return descricaoEmbalagem.toString();
	}

	/**
	 * Usa o peso da embalagem quando informado e maior que zero, senão o peso do produto
	 */
	private BigDecimal getPesoEmbalagem(Produto produto, Embalagem embalagem) {
		// A null, zero or negative packaging weight falls back to the product weight.
		if (!Util.bigDecimalNullOrZeroOrMenorZero(embalagem.getPeso()))
			return embalagem.getPeso();
		return  produto.getPeso();
	}


	/**
	 * Null product or EAN gives a null SKU, which getProdutoPorSkuNoEcommerce then skips without a
	 * request.
	 */
	public String getCodigoSkuProduto(Produto produto, ProdutoEan produtoEan) {
		String codigoSku = null;

		if (produto != null && produtoEan != null) {
			codigoSku = getCodigoSku(produto, produtoEan.getEan());
		}

		return codigoSku;
	}

	/**
	 * SKU composition shared by creation, search, the stock-zeroing filter and
	 * getItemPedidoEcommerce, which splits an order SKU back into product code and barcode; the
	 * product code is trimmed, the EAN is used as given.
	 */
	private String getCodigoSku(Produto produto, String ean) {
		return produto.getCodigo().trim().concat("").concat(ean);
	}

	/**
	 * Copies the store id, store name and publish status into the local link and records the local
	 * product code. A null search result leaves the link untouched; otherwise the store id and
	 * name object must be present.
	 */
	private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produtoUniplus, ProdutoEcommerce produtoEcommerce,
			RetornoProdutoCommerceNuvemShopEcommerce retornoConsultaProduto) {
		if (retornoConsultaProduto == null) {
			return;
		}

		produtoEcommerce.setCodigoProdutoEcommerce(retornoConsultaProduto.getIdProdutoEcommerce().toString());
		produtoEcommerce.setDescricaoProdutoEcommerce(retornoConsultaProduto.getNome().getValorPt());
		produtoEcommerce.setCodigoProdutoUniplus(produtoUniplus.getCodigo());
		produtoEcommerce.setStatus(retornoConsultaProduto.isPublicar() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);

	}

	/**
	 * Cancels the order in the store with a fixed reason, asking the store to notify the customer
	 * and restore stock (3 == 3 and 5 == 5 are both true). A response with a status other than
	 * ENVIADO throws; a null response is treated as done, and the counter goes up in both of those
	 * non-throwing cases.
	 */
	private void cancelarPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoCommerce, String id, ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
		CancelarPedidoCommerceNuvemShopEcommerce cancelarPedido = new CancelarPedidoCommerceNuvemShopEcommerce();
		cancelarPedido.setMotivo(Query.IiIIiiiiiiIiiI(""));
		cancelarPedido.setEnviarEmail(3 == 3);
		cancelarPedido.setAtualizarEstoque(5 == 5);

		ArrayMap<String, Object> hm = new ArrayMap<String, Object>();
		hm.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), id);

		RespostaTransacaoEcommerce resp = enviar(sessao, configuracaoCommerce.getId(), CANCELA_PEDIDO, hm, cancelarPedido);

		if (resp != null && !StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
			throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""),
					VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.trataRetornoErro(resp));
		}

		resultadoConsultaPedidos.somatQuantidadeAtualizadoEcommerce();
	}

	/**
	 * Sends the tracking code and URL with notification on, only when the invoice has been issued.
	 * The flag is set and the DAV saved in either case, so enviarDadosPedidoEcommerce will not try
	 * this DAV's tracking again; a failed request throws before that point and leaves the flag
	 * unset.
	 */
	private void enviarDadosRastreioPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoCommerce, AbstractDav dav,
			ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
		if (dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.NF_EMITIDA, StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) {
			RastreioPedidoCommerceNuvemShopEcommerce rastreioCommerce = new RastreioPedidoCommerceNuvemShopEcommerce();
			rastreioCommerce.setNumeroRastreio(dav.getCodigoRastreio());
			rastreioCommerce.setUrlRastreio(dav.getUrlRastreio());
			rastreioCommerce.setNotificar(3 / 3 == 1);

			ArrayMap<String, Object> params = new ArrayMap<String, Object>();
			params.put(Query.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
			RespostaTransacaoEcommerce resp = enviar(sessao, configuracaoCommerce.getId(), POST_PEDIDO_RASTREIO, params, rastreioCommerce);

			if (!StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
				throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
						Query.IiIIiiiiiiIiiI("") + this.trataRetornoErro(resp));
			}

			resultadoConsultaPedidos.somaQuantidadeRastreioEnviados();
		}

		dav.setRastreioEnviado(EnumSimNao.SIM.getValorBoolean());
		gravarPedidoDav(2 ^ 3, sessao, dav);
	}

	/**
	 * Attaches invoice data to the store order: the access key and then a consultation URL. A Dav
	 * gets its fiscal document through getOperacao, a Pedido through its invoice id; a NotaFiscal
	 * provides the NF-e key and a URL built from it, anything else is treated as an Operacao with
	 * the NFC-e key and the state's QR-code URL. No document at all throws with the DAV code.
	 */
	private void enviarDadosNFeNFCeEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoCommerce, AbstractDav dav,
			ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
		String chaveAcesso = null;
		String descricao = null;
		String urlConsultaNfce = null;
		AbstractPojo pojo = null;
		
		if (dav instanceof Dav) {
			pojo = getOperacao(dav);
		} else if (dav instanceof Pedido) {
			pojo = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
		}
		
		if (pojo != null) {
			if (pojo instanceof NotaFiscal) {
				NotaFiscal notaFiscal = (NotaFiscal) pojo;
				chaveAcesso = notaFiscal.getChaveNfe();
				descricao = VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
				urlConsultaNfce = Query.IiIIiiiiiiIiiI("") + chaveAcesso + VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
			} else {
				Operacao operacao = (Operacao) pojo;
				chaveAcesso = operacao.getChaveAcessoNfce();
				descricao = Query.IiIIiiiiiiIiiI("");
				urlConsultaNfce = UrlConsultaNfce.getUrlQrCode(sessao.getFilial().getEstado(), configuracaoCommerce.getAmbiente().getTipoAmbienteNfe());
			}
			
			// Each entry is posted only when the store has none under its key, so running again
			// after a partial failure sends just what is still missing.
			Long nfeEnviada = buscaDadosNotaFiscalNoEcommerce(sessao, configuracaoCommerce, dav.getCodigoECommerce(), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
	
			if (Util.longNullOuZero(nfeEnviada)) {
				DadosNotaPedidoCommerceNuvemShopEcommerce dadosNota = new ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce();
				dadosNota.setNome(Query.IiIIiiiiiiIiiI(""));
				dadosNota.setKey(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				dadosNota.setValor(chaveAcesso);
				dadosNota.setDescricao(Query.IiIIiiiiiiIiiI("") + descricao);
				dadosNota.setRecurso(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
				dadosNota.setIdRecurso(dav.getCodigoECommerce());
	
				RespostaTransacaoEcommerce resp = enviar(sessao, configuracaoCommerce.getId(), POST_DADOS_NOTA, null, dadosNota);
	
				if (resp == null || !StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
					throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""),
							VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + this.trataRetornoErro(resp));
				}
			}
	
			if (!Util.stringNullOrEmpty(urlConsultaNfce)) {
				nfeEnviada = buscaDadosNotaFiscalNoEcommerce(sessao, configuracaoCommerce, dav.getCodigoECommerce(), Query.IiIIiiiiiiIiiI(""));
	
				if (Util.longNullOuZero(nfeEnviada)) {
					DadosNotaPedidoCommerceNuvemShopEcommerce dadosNota = new ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce();
					dadosNota.setNome(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
					dadosNota.setKey(Query.IiIIiiiiiiIiiI(""));
					dadosNota.setValor(urlConsultaNfce);
					dadosNota.setDescricao(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + descricao);
					dadosNota.setRecurso(Query.IiIIiiiiiiIiiI(""));
					dadosNota.setIdRecurso(dav.getCodigoECommerce());
	
					RespostaTransacaoEcommerce resp = enviar(sessao, configuracaoCommerce.getId(), POST_DADOS_NOTA, null, dadosNota);
	
					if (resp == null || !StatusTransacaoEcommerce.ENVIADO.equals(resp.getStatus())) {
						throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
								Query.IiIIiiiiiiIiiI("") + this.trataRetornoErro(resp));
					}
				}
			}
	
			// Both entries present or sent, so the counter goes up and the DAV moves to
			// NF_EMITIDA, which stops enviarDadosPedidoEcommerce from sending again.
			resultadoConsultaPedidos.somaQuantidadeNfeEnviadas();
			atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, null, resultadoConsultaPedidos);
		} else {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
					Query.IiIIiiiiiiIiiI("") + dav.getCodigo() + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Returns the id of the first invoice metadata entry the store holds for this order and key,
	 * or null when there is none or the request failed; callers read null as not sent yet.
	 */
	private Long buscaDadosNotaFiscalNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoCommerce, String pedidoId,
			String keyDadoNota) throws UnicoMensagemUsuarioException {
		Long idDadosNFe = null;

		Map<String, Object> params = new ArrayMap<String, Object>();
		params.put(Query.IiIIiiiiiiIiiI(""), pedidoId);
		params.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), keyDadoNota);

		RespostaTransacaoEcommerce retorno = enviar(sessao, configuracaoCommerce.getId(), GET_DADOS_NOTA, params, null);

		if (retorno != null && retorno.getArrayRetorno() != null && StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			List<ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce> listaResposta =
					JSONUtil.getObjectCollection(retorno.getArrayRetorno(), ConsultaDadosNotaPedidoCommerceNuvemShopEcommerce.class);

			if (!Util.listNullOrEmpty(listaResposta)) {
				idDadosNFe = listaResposta.get(0).getId();
			}
		}

		return idDadosNFe;
	}


    /**
     * Text for error messages: a fixed text when the response is null or succeeded, otherwise the
     * response body as text or, without a body, the response message.
     */
    private String trataRetornoErro(RespostaTransacaoEcommerce resposta) {
        String erro = (Query.IiIIiiiiiiIiiI(""));
        if (resposta == null) {
            return erro;
        }
        if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            if (resposta.getRetorno() != null) {
                return resposta.getRetorno().toString();
            } else {
                return resposta.getMensagem();
            }

        }
        return erro;
    }

    /**
     * Converts a store order into a DAV plus financial transaction. Returns null when a DAV with
     * this store id already exists. It resolves and saves the client, picks payment method and
     * installments, builds the document through GeradorAbstractDav with freight, delivery address
     * and items, then sets store fields and status and checks totals and kit values. A transaction
     * is generated only when the DAV has none.
     */
    @Override
    public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade cliente, ConfiguracaoEcommerce configuracao, ResultadoGerarPedido resultado)
            throws UnicoMensagemUsuarioException {

        // objetos de sistema
        Long cdFilial = null;
        int parcelas = 1;

        Long cdTransportadora = null;

        // objetos da nuvem shop
        PedidoCommerceNuvemShopEcommerce pedidoEcommerce = (PedidoCommerceNuvemShopEcommerce) pedido;

        // busca se o pedido já foi cadastrado no sistema
        AbstractDav pedSis = this.buscaPedidoDavPorCodigoECommerce(configuracao, pedidoEcommerce.getIdPedidoNoEcommerce().toString());
        if (pedSis != null) {
            pedSis = null;
            return null;
        }

        StringBuilder mensagem = new StringBuilder((VisualizadorExcelFactory.IiIIiiiiiiIiiI("")));
        if (!Util.stringNullOrEmpty(pedidoEcommerce.getAnotacao())) {
            mensagem.append(Util.newLine()).append(pedidoEcommerce.getAnotacao());
        }

        Entidade entidadePedido = this.buscarClienteEcommerce(sessao, configuracao, pedidoEcommerce);
        Long cdEntidade = entidadePedido.getId();

        String meioPagamento = pedidoEcommerce.getMeioPagamento();

        // pega o detalhe do pagamento se houver
        DetalhePagamentoPedidoCommerceNuvemShopCommerce detalhePagamento = pedidoEcommerce.getDetalhePagamento();
        // Payment detail with a method overrides both the order's payment method and the
        // single-installment default.
        if (detalhePagamento != null && !Util.stringNullOrEmpty(detalhePagamento.getMetodo())) {
            parcelas = detalhePagamento.getParcelas();
            meioPagamento = detalhePagamento.getMetodo();
        }

        // em homologação usa um meio de pagamento fixo
        if (AmbienteEcommerce.HOMOLOGACAO.equals(configuracao.getAmbiente())) {
            meioPagamento = Query.IiIIiiiiiiIiiI("");
        }

        // Without a payment method there is no way to choose condition and document type, so the
        // order is rejected with its number.
        if (Util.stringNullOrEmpty(meioPagamento)) {
            throw new UnicoMensagemUsuarioException((VisualizadorExcelFactory.IiIIiiiiiiIiiI("")),
                    new StringBuilder().insert(0x0, Query.IiIIiiiiiiIiiI(""))
                    .append(pedidoEcommerce.getNumeroPedido())
                    .append((VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))).toString());
        }

        // condição e tipo documento
        RoteadorTransacaoFinanceira rotTransacaoFinan = this.getRoteadorTransacaoFinanceira(configuracao, meioPagamento);
        Long cdcondicaoPagamento = this.condicaoPagamento(sessao, parcelas, meioPagamento, configuracao, rotTransacaoFinan);
        Long cdtipoDocumento = this.buscarTipoDocumentoFinanceiro(sessao, meioPagamento, configuracao, rotTransacaoFinan);

        LocalDate dataPedido = null;
        if (!Util.stringNullOrEmpty(pedidoEcommerce.getDataCriacao())) {
            String dataCriacao = pedidoEcommerce.getDataCriacao();
            int dataTamanho = dataCriacao.length();
            // 0xA is 10: a longer timestamp is cut to its first ten characters, the yyyy-MM-dd
            // part that LocalDate.parse reads; a value not in that form makes parse throw
            // DateTimeParseException.
            if (dataTamanho > 0xA) {
                dataCriacao = dataCriacao.substring(0x0, 0xA);
            }

            dataPedido = LocalDate.parse(dataCriacao);
        }

        BigDecimal desconto = BigDecimal.ZERO;
        if (!Util.bigDecimalNullOrZero(pedidoEcommerce.getDesconto())) {
            desconto = pedidoEcommerce.getDesconto();
        }

        Long cdPedido = 0L;
        GeradorAbstractDav gerador = this.getGeradorPedidoDAV(configuracao, cdEntidade, this.getVendedorPadrao(configuracao), cdcondicaoPagamento,
                cdPedido, cdtipoDocumento, dataPedido, desconto, BigDecimal.ZERO, pedidoEcommerce.getValorTotal(), sessao, mensagem.toString(),
                BigDecimal.ZERO, TipoVenda.DIRETA);

        // The configured branch wins; when none is set the session's branch is used.
        cdFilial = (Util.longNullOuZero(configuracao.getIdFilial()) ? sessao.getIdFilial() : configuracao.getIdFilial());
        String observacao = null;
        gerador.setOutrasInformacoes(pedidoEcommerce.getIdPedidoNoEcommerce().toString(), observacao, cdFilial);

        BigDecimal valorFrete = pedidoEcommerce.getCustoFreteCliente();
        TipoFrete tipofrete = this.getTipoFretePedido(pedidoEcommerce, configuracao);
        cdTransportadora = this.getTransportadora(sessao, tipofrete, pedidoEcommerce, configuracao, resultado);

        gerador.setDadosFrete(valorFrete, tipofrete, cdTransportadora);
        gerador.setDadosFinanceiro(BigDecimal.ZERO, pedidoEcommerce.getValorTotal(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        EnderecoPedidoCommerceNuvemShopEcommerce enderecoNvShop = pedidoEcommerce.getEnderecoEntrega();

        // A pickup order gets SEMFRETE from getTipoFretePedido and so no delivery address;
        // otherwise the state must be found and the city valid. Neighbourhood, street and
        // complement are cut to 0x32 (50) characters and number to 6 by
        // substringInversoSePossivel.
        if (enderecoNvShop != null && (tipofrete == null || !tipofrete.equals(TipoFrete.SEMFRETE))) {
            Estado estado = this.buscarEstado(enderecoNvShop.getEstado());
            if (estado != null) {
                if (this.isCidadeValida(enderecoNvShop.getCidade())) {
                    Long cdCidade = null;
                    Cidade cidade = this.buscarCadastrarCidade(sessao, enderecoNvShop.getCidade(), estado.getId(), enderecoNvShop.getCep());

                    if (cidade != null) {
                        cdCidade = cidade.getId();
                    }

                    // entrega
                    gerador.setDadosEntrega(null, enderecoNvShop.getCep(), cdCidade,
                            Util.substringInversoSePossivel(enderecoNvShop.getBairro(), 0x32),
                            estado.getId(), Util.substringInversoSePossivel(enderecoNvShop.getEndereco(), 0x32),
                            Util.substringInversoSePossivel(enderecoNvShop.getComplemento(), 0x32),
                            Util.substringInversoSePossivel(enderecoNvShop.getNumero(), 0x6), null, null, null, null);
                }
            }
        }

        // Every item must be mapped; a null entry aborts the whole order with its store id, while
        // getItemPedidoEcommerce throws for items it cannot resolve.
        List listaProdutos = pedidoEcommerce.getListaProdutos();
        if (!Util.listNullOrEmpty(listaProdutos)) {
            for (ProdutoPedidoCommerceNuvemShopEcommerce itemPedido : (List<ProdutoPedidoCommerceNuvemShopEcommerce>) listaProdutos) {
                if (itemPedido != null) {
                    DavItem itemSistemaEcommerce = this.getItemPedidoEcommerce(sessao, itemPedido, configuracao);

                    Produto produtoSis = ProdutoRN.getInstance().buscarPorId(itemSistemaEcommerce.getIdProduto());

                    // Kit products are added as the kit parent and then expanded by
                    // adicionarItensKit, which needs the generated item to hang the components on.
                    boolean isKit = produtoSis.isKit();
                    TipoKit tipoKit = isKit ? TipoKit.KIT_PAI : TipoKit.SEM_KIT;

                    AbstractDavItem itemGerado = gerador.adicionarItem(produtoSis.getId(), itemSistemaEcommerce.getIdUnidadeMedida(),
                            itemSistemaEcommerce.getPreco(), itemSistemaEcommerce.getPreco(), itemSistemaEcommerce.getPreco(),
                            itemSistemaEcommerce.getQuantidade(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                            itemSistemaEcommerce.getTotal(), itemSistemaEcommerce.getVariacoes(), itemSistemaEcommerce.getInformacaoAdicional(),
                            itemSistemaEcommerce.getBrinde(), null, BigDecimal.ZERO, itemSistemaEcommerce.getFatorConversao(),
                            itemSistemaEcommerce.getIdEmbalagem(), null, null, null, null, null, tipoKit.getId().intValue(),
                            null, null, null, itemSistemaEcommerce.getPautaPreco(), itemSistemaEcommerce.getPreco(), 0).getItem();

                    // The store item id is kept on the generated item, linking DAV lines to store
                    // lines; getIdItem must not be null.
                    itemGerado.setIdItemEcommerce(itemPedido.getIdItem().toString());
                    if (produtoSis.isKit()) {
                        this.adicionarItensKit(sessao, gerador, produtoSis, itemGerado, configuracao);
                    }
                } else {
                    throw new UnicoMensagemUsuarioException((Query.IiIIiiiiiiIiiI("")), new StringBuilder().insert(0x0, (VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))).append(pedidoEcommerce.getIdPedidoNoEcommerce()).toString());
                }
            }
        }

        AbstractDav pedidoDav = gerador.getAbstractDav();
        pedidoDav.setIdLocalEstoque(this.getIdLocalEstoque(configuracao));
        pedidoDav.setIdConfiguracaoEcommerce(configuracao.getId());
        pedidoDav.setCodigoECommerce(pedidoEcommerce.getIdPedidoNoEcommerce().toString());
        pedidoDav.setCodigoOrigemEcommerce(pedidoEcommerce.getNumeroPedido());
        // Status is computed from the freshly built DAV, which has no invoice yet, so an order
        // arrives cancelled, pending cancellation, approved when paid, or unchanged.
        pedidoDav.setIdStatusPedidoEcommerce(this.retornaStatusPedidoParaEcommerce(sessao, configuracao, pedidoDav, null, pedidoEcommerce));

        this.consisteDadosFinanceiro(pedidoDav, pedidoEcommerce.getValorTotal(), pedidoEcommerce.getNumeroPedido());
        this.vericarValoresKitPedido(gerador, pedidoDav);

        TransacaoFinanceira transacao = null;
        // Payment date is read only when present and not equal to a fixed marker; a value that
        // does not convert leaves it null.
        if (Util.longNullOuZero(pedidoDav.getIdTransacaoFinanceira())) {
            LocalDateTime dataPagamento = null;
            if (!Util.stringNullOrEmpty(pedidoEcommerce.getDataPagamento()) && !(pedidoEcommerce.getDataPagamento().equalsIgnoreCase((Query.IiIIiiiiiiIiiI("")))) ) {
                 LocalDate dataTemp = DataHoraFactory.string2LocalDate(pedidoEcommerce.getDataPagamento(), "");
                 if (dataTemp != null) {
                     dataPagamento = dataTemp.atStartOfDay();
                 }
            }

            transacao = this.gerarTransacaoFinanceira(rotTransacaoFinan, ParceiroIntegracao.NUVEM_SHOP, parcelas,
                    pedidoDav.getValor(), dataPagamento, null, null, pedidoEcommerce.getIdPedidoNoEcommerce().toString());
        }
        return new PedidoDavEcommerce(pedidoDav, transacao);
    }

    /**
     * Finds the client for the order and then creates or refreshes it, so the returned entity is
     * the one the DAV is built for.
     */
    private Entidade buscarClienteEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoCommerceNuvemShopEcommerce pedido) throws UnicoMensagemUsuarioException {
        Entidade cliente = this.buscarCliente(sessao, pedido);
        return this.cadastrarAtualizaCliente(sessao, configuracao, cliente, pedido);
    }

    /**
     * Looks up the client by the store customer id first, then by CPF/CNPJ taken from the customer
     * or, failing that, the order contact, activating an inactive match. With no match and no
     * document it throws; with a document but no match it returns null and
     * cadastrarAtualizaCliente creates the client.
     */
    private Entidade buscarCliente(Sessao sessao, PedidoCommerceNuvemShopEcommerce pedido) throws UnicoMensagemUsuarioException {
        String cpfCnpj = "";
        Entidade cliente = null;

        if (pedido.getCliente() != null) {
            ClientePedidoCommerceNuvemShopEcommerce clienteNS = pedido.getCliente();

            // busca pelo código do cliente na nuvem shop
            if (!Util.longNullOuZero(clienteNS.getIdCliente())) {
                cliente = EntidadeRN.getInstance().buscarPorCodigoNuvemShop(clienteNS.getIdCliente());
            }

            cpfCnpj = clienteNS.getIdentificador();
        }

        // utiliza a identificação do contato do pedido
        if (Util.stringNullOrEmpty(cpfCnpj)) {
            cpfCnpj = pedido.getIdentificacaoContato();
        }

        // busca pelo CNPJ ou CPF
        if (cliente == null) {
            cliente = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj, new TipoEntidade[0]);
        }

        if (cliente == null && Util.stringNullOrEmpty(cpfCnpj)) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        }

        return cliente;
    }


    /**
     * Creates the client or refreshes an existing one when configuration allows updates, then
     * saves it. Name, document, phone and e-mail come from the store customer with the order
     * contact as fallback. The main address starts from the customer's default address and is
     * replaced by the delivery address when it has no state, then by the billing address when it
     * still has no state or number. A client left without an address or state throws.
     */
    private Entidade cadastrarAtualizaCliente(Sessao sessao, ConfiguracaoEcommerce configuracao, Entidade entidade,
                                              PedidoCommerceNuvemShopEcommerce pedidoCommerceNuvemShop)
            throws UnicoMensagemUsuarioException {

        // An existing client is returned untouched, without saving, when configuration does not
        // allow updating client data.
        if (entidade != null && !configuracao.isAtualizarDadosCliente()) {
            return entidade;
        }

        Endereco endereco = null;
        if (entidade == null) {
            entidade = new Entidade();
            entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
            entidade.setInativo(false);
            entidade.setCliente(EnumSimNao.SIM.getId());
        }

        String nome = "";
        String identificador = "";
        String email = "";
        String telefone = "";
        if (pedidoCommerceNuvemShop.getCliente() != null) {
            ClientePedidoCommerceNuvemShopEcommerce cliente = pedidoCommerceNuvemShop.getCliente();
            nome = cliente.getNome();
            identificador = cliente.getIdentificador();

            entidade.setCodigoNuvemShop(cliente.getIdCliente());

            telefone = cliente.getTelefone();

            email = cliente.getEmail();

            // The default address overwrites the client's current main address object when one
            // exists, so fields not filled here keep their old values.
            if (cliente.getEnderecoPadrao() != null) {
                EnderecoPedidoCommerceNuvemShopEcommerce enderecoPadrao = cliente.getEnderecoPadrao();

                if (entidade.getEndereco() != null) {
                    endereco = entidade.getEndereco();
                } else {
                    endereco = new Endereco();
                }

                String numero = "";
                if (!Util.stringNullOrEmpty(enderecoPadrao.getNumero())) {
                    numero = enderecoPadrao.getNumero();
                }
                endereco.setEndereco(getSubStringSePossivel(enderecoPadrao.getEndereco(), 0x7b & 0x36));
                endereco.setBairro(getSubStringSePossivel(enderecoPadrao.getBairro(), 0x7b & 0x36));
                endereco.setNumero(getSubStringSePossivel(numero, 0x3f & 0x46));
                endereco.setComplemento(getSubStringSePossivel(enderecoPadrao.getComplemento(), 0x3c & 0x7f));
                endereco.setCep(Util.formatarString(enderecoPadrao.getCep(), ""));

                Estado estado = buscarEstado(enderecoPadrao.getEstado());
                if (estado != null) {

                    if (isCidadeValida(enderecoPadrao.getCidade()) && !Util.stringNullOrEmpty(enderecoPadrao.getCep())) {
                        Cidade cidade = this
                                .buscarCadastrarCidade(sessao, enderecoPadrao.getCidade(), estado.getId(),
                                        enderecoPadrao.getCep());
                        if (cidade != null) {
                            endereco.setIdCidade(cidade.getId());
                            endereco.setIdEstado(cidade.getIdEstado());
                        } else {
                            endereco.setIdEstado(estado.getId());
                        }
                    }
                    // For one specific state code the country is looked up by name; every other
                    // state gives its own country.
                    if (estado.getCodigo().equalsIgnoreCase(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))) {
                        endereco.setIdPais(buscaPaisPorNome(enderecoPadrao.getPais(), estado));
                    } else {
                        endereco.setIdPais(estado.getIdPais());
                    }
                } else {
                    // Without a known state the postal code lookup supplies city, state and
                    // country instead.
                    if (!Util.stringNullOrEmpty(enderecoPadrao.getCep())) {
                        String cepFormatado = enderecoPadrao.getCep().replace("", "");

                        Cep cep = CepCommonRN.getInstance().buscarPorCep(sessao, cepFormatado, true);

                        if (cep != null ) {
                            endereco.setIdCidade(cep.getIdCidade());
                            endereco.setIdEstado(cep.getIdEstado());

                            Estado estadoCep = EstadoRN.getInstance().buscarPorId(cep.getIdEstado());
                            if (estadoCep != null) {
                                endereco.setIdPais(estadoCep.getIdPais());
                            }
                        }
                    }
                }
            }
        }
        // Contact fields from the order fill whatever the customer record left blank.
        if (Util.stringNullOrEmpty(nome)) {
            nome = pedidoCommerceNuvemShop.getNomeContato();
        }
        if (Util.stringNullOrEmpty(identificador)) {
            identificador = pedidoCommerceNuvemShop.getIdentificacaoContato();
        }
        if (Util.stringNullOrEmpty(telefone)) {
            telefone = pedidoCommerceNuvemShop.getTelefoneContato();
        }
        entidade.setNome(getSubStringSePossivel(nome, 0x3e & 0x7d));
        entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(identificador));
        setTipoPessoaCliente(entidade);

        preencherTelefone(entidade, telefone);
        if (Util.stringNullOrEmpty(email)) {
            email = pedidoCommerceNuvemShop.getEmailContato();
        }
        entidade.setEmail(email);

        // The delivery address counts only with a valid city; it is stored on the client and
        // becomes the main address when the main one is missing or has no state.
        EnderecoPedidoCommerceNuvemShopEcommerce enderecoEntrega = pedidoCommerceNuvemShop.getEnderecoEntrega();
        if (enderecoEntrega != null && isCidadeValida(enderecoEntrega.getCidade())) {
            Endereco enderecoEntregaEntidade;

            if (entidade.getEnderecoEntrega() != null) {
                enderecoEntregaEntidade = entidade.getEnderecoEntrega();
            } else {
                enderecoEntregaEntidade = new Endereco();
            }

            if (!Util.stringNullOrEmpty(enderecoEntrega.getNome())) {
                Contato contatoEntrega = new Contato();
                contatoEntrega.setNome(getSubStringSePossivel(enderecoEntrega.getNome(), 0x7b & 0x36));
                entidade.setContatoEntrega(contatoEntrega);
            }

            enderecoEntregaEntidade.setEndereco(getSubStringSePossivel(enderecoEntrega.getEndereco(), 0x7a & 0x37));
            enderecoEntregaEntidade.setBairro(getSubStringSePossivel(enderecoEntrega.getBairro(), 0x37 & 0x7a));
            enderecoEntregaEntidade.setComplemento(getSubStringSePossivel(enderecoEntrega.getComplemento(), 0x7b & 0x36));
            enderecoEntregaEntidade.setNumero(getSubStringSePossivel(enderecoEntrega.getNumero(), 0x47 & 0x3e));
            enderecoEntregaEntidade.setCep(Util.formatarString(enderecoEntrega.getCep(), ""));

            Estado estado = buscarEstado(enderecoEntrega.getEstado());
            if (estado != null) {

                if (isCidadeValida(enderecoEntrega.getCidade()) && !Util.stringNullOrEmpty(enderecoEntrega.getCep())) {
                    Cidade cidade = this
                            .buscarCadastrarCidade(sessao, enderecoEntrega.getCidade(), estado.getId(),
                                    enderecoEntrega.getCep());

                    if (cidade != null) {
                        enderecoEntregaEntidade.setIdCidade(cidade.getId());
                        enderecoEntregaEntidade.setIdEstado(estado.getId());
                    }
                }
                enderecoEntregaEntidade.setIdPais(estado.getIdPais());
            }

            entidade.setEnderecoEntrega(enderecoEntregaEntidade);
            // For example, a default address without state and without a postal code match, plus a
            // delivery address with state, leaves the delivery address as main.
            if (endereco == null || Util.longNullOuZero(endereco.getIdEstado())) {
                endereco = enderecoEntregaEntidade;
            }
        }
        // The billing address counts only with a valid city and also takes over when the main
        // address lacks a number, a stricter test than the one for delivery.
        if (isCidadeValida(pedidoCommerceNuvemShop.getCobrancaCidade())) {
            Endereco enderecoCobrancaEntidade;

            if (entidade.getEnderecoCobranca() != null) {
                enderecoCobrancaEntidade = entidade.getEnderecoCobranca();
            } else {
                enderecoCobrancaEntidade = new Endereco();
            }

            if (!Util.stringNullOrEmpty(pedidoCommerceNuvemShop.getCobrancaNome())) {
                Contato contatoCobranca = new Contato();
                contatoCobranca.setNome(Util.substringSePossivel(pedidoCommerceNuvemShop.getCobrancaNome(),
                        0x36 & 0x7b));
                entidade.setContatoCobranca(contatoCobranca);
            }

            enderecoCobrancaEntidade.setEndereco(getSubStringSePossivel(pedidoCommerceNuvemShop.getCobrancaRua(), 0x3e & 0x73));
            enderecoCobrancaEntidade.setBairro(getSubStringSePossivel(pedidoCommerceNuvemShop.getCobrancaBairro(), 0x3f & 0x72));
            enderecoCobrancaEntidade.setComplemento(getSubStringSePossivel(pedidoCommerceNuvemShop.getCobrancaComplemento(), 0x3a & 0x77));
            enderecoCobrancaEntidade.setNumero(getSubStringSePossivel(pedidoCommerceNuvemShop.getCobrancaNumero(), 0x26 & 0x5f));

            enderecoCobrancaEntidade.setCep(Util.formatarString(pedidoCommerceNuvemShop.getCobrancaCep(), ""));

            Estado estado = buscarEstado(pedidoCommerceNuvemShop.getCobrancaEstado());
            if (estado != null) {

                if (isCidadeValida(pedidoCommerceNuvemShop.getCobrancaCidade()) && !Util
                        .stringNullOrEmpty(pedidoCommerceNuvemShop.getCobrancaCep())) {
                    Cidade cidade = this.buscarCadastrarCidade(sessao, pedidoCommerceNuvemShop.getCobrancaCidade(),
                            estado.getId(), pedidoCommerceNuvemShop.getCobrancaCep());
                    if (cidade != null) {
                        enderecoCobrancaEntidade.setIdCidade(cidade.getId());
                        enderecoCobrancaEntidade.setIdEstado(cidade.getIdEstado());
                    }
                }
                if (estado.getCodigo().equalsIgnoreCase(Query.IiIIiiiiiiIiiI(""))) {
                    enderecoCobrancaEntidade.setIdPais(buscaPaisPorNome(pedidoCommerceNuvemShop.getCobrancaPais(),
                            estado));
                } else {
                    enderecoCobrancaEntidade.setIdPais(estado.getIdPais());
                }
            }
            entidade.setEnderecoCobranca(enderecoCobrancaEntidade);
            if (endereco == null || Util.longNullOuZero(endereco.getIdEstado())
                    || Util.stringNullOrEmpty(endereco.getNumero())) {

                endereco = enderecoCobrancaEntidade;
            }
        }
        entidade.setEndereco(endereco);
        // An address is required, and it must have a state; the client is not saved without both.
        if (endereco == null) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                    Query.IiIIiiiiiiIiiI(""));
        }
        if (Util.longNullOuZero(endereco.getIdEstado())) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
                    Query.IiIIiiiiiiIiiI(""));
        }

        gravarEntidade(sessao, entidade);
        return entidade;
    }

    /**
     * Strips fixed characters from the phone, ensures a fixed prefix, and stores it as mobile or
     * landline depending on the cleaned length, left-padded with zeros and masked with the
     * matching TipoMascara.
     */
    private void preencherTelefone(Entidade entidade, String telefone) {
        if (!Util.stringNullOrEmpty(telefone)) {
            String telefoneLimpo = telefone.replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");

            telefoneLimpo = telefoneLimpo.replace(Query.IiIIiiiiiiIiiI(""), "");
            telefoneLimpo = telefoneLimpo.replace("", "");
            telefoneLimpo = telefoneLimpo.replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), "");
            telefoneLimpo = telefoneLimpo.startsWith("") ? telefoneLimpo : "".concat(telefoneLimpo);

            if (telefoneLimpo.length() > (0x2b & 0x5f)) {
                entidade.setCelular(Util.formatarString(Util.zeroEsquerda(telefoneLimpo, 0xd & 0x7e), TipoMascara.TELEFONE_9_DIGITOS.getId()));
            } else {
                entidade.setTelefone(Util.formatarString(Util.zeroEsquerda(telefoneLimpo, 0x6b & 0x1f), TipoMascara.TELEFONE.getId()));
            }
        }
    }

    /**
     * A city is usable when it is not blank and its uppercased text contains neither of the
     * markers checked here; addresses with other cities are skipped.
     */
    private boolean isCidadeValida(String cidade) {
        boolean ehValida = !Util.stringNullOrEmpty(cidade) && !cidade.toUpperCase().contains("")
                && !cidade.toUpperCase().contains(Query.IiIIiiiiiiIiiI(""));

        return ehValida;
    }

    /**
     * Null or empty text gives an empty value, so entity fields receive empty text instead of
     * null.
     */
    private String getSubStringSePossivel(String texto, int tamanhoMaximo) {
        String texto_ = "";
        if (!Util.stringNullOrEmpty(texto)) {
            texto_ = Util.substringSePossivel(texto, tamanhoMaximo);
        }
        return texto_;
    }


    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso listener) {
        return null;
    }

    /**
     * Maps one store order item to a DavItem. An item whose SKU is blank or lacks the separator is
     * found through the product link by store product id; a composite SKU is split into product
     * code and barcode, the barcode naming either a grade variation or a packaging. Gift items may
     * take their price from the price list and default to quantity 1; a final price of zero or
     * less throws.
     */
    private DavItem getItemPedidoEcommerce(Sessao sessao, ProdutoPedidoCommerceNuvemShopEcommerce item, ConfiguracaoEcommerce configuracaoEcommerce)
            throws UnicoMensagemUsuarioException {
        ProdutoEcommerce produtoEcommerce = null;
        String variacoes = null;
        Embalagem embalagem = null;
        Produto produto = null;
        if (Util.stringNullOrEmpty(item.getSku()) || !item.getSku().contains("")) {
            produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(item.getIdProdutoNoEcommerce().toString(), configuracaoEcommerce.getIdFilial(), configuracaoEcommerce.getId());
        } else {
            // SKU composto: codigo do produto e codigo de barras
            String[] vetSku = item.getSku().split("");
            // A split that yields fewer than two parts resolves nothing and ends in the
            // missing-link exception below.
            if (vetSku.length >= 2) {
                String codigo = vetSku[0];
                String codigoBarras = vetSku[1];
                produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
                if (produto != null) {
                    produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorProdutoFilialConfiguracaoEcommerce(produto.getId(), configuracaoEcommerce.getIdFilial(), configuracaoEcommerce.getId());
                    ProdutoEan ean = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), codigoBarras);
                    // Grade variations are encoded as variation id, fixed text and the whole part
                    // of the quantity; toBigInteger drops any fraction, so 2.5 becomes 2.
                    if (ean != null) {
                        variacoes = ean.getVariacao() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + item.getQuantidade().toBigInteger();
                    } else {
                        // A barcode that is neither a grade variation nor a packaging of the
                        // product throws with the product and the SKU.
                        embalagem = EmbalagemRN.getInstance().buscarEmbalagemIdProdutoCodigoBarras(produto.getId(), codigoBarras);
                        if (embalagem == null) {
                            throw new UnicoMensagemUsuarioException(Query.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(produto).append(Query.IiIIiiiiiiIiiI("")).append(item.getSku()).toString());
                        }
                    }
                }
            }
        }

        if (produtoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI("")).append(item.getNomeProduto()).toString());
        }

        if (produto == null) {
            produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto());
        }

        Long idPauta = getPautaPrecoItem(produto, configuracaoEcommerce, item.getPreco(), variacoes, embalagem);

        DavItem davItem = new DavItem();
        davItem.setIdproduto(produto.getId());
        davItem.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        davItem.setPreco(item.getPreco());
        davItem.setPautaPreco(idPauta);
        davItem.setQuantidade(item.getQuantidade());
        davItem.setVariacoes(variacoes);
        davItem.setFatorConversao(BigDecimal.ONE);
        // A packaging with a factor switches the item to the packaging's unit, factor and id;
        // otherwise the factor stays one and the product unit is used.
        if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
            davItem.setFatorConversao(embalagem.getFatorConversao());
            davItem.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
            davItem.setIdEmbalagem(embalagem.getId());
        }

        // A gift without price takes the list price, or the promotion price when the price entry
        // has a promotion id, so the item passes the zero-price check below.
        if (isItemBrinde(item)) {
            davItem.setBrinde(EnumSimNao.SIM.getId());
            if (Util.bigDecimalNullOrZeroOrMenorZero(davItem.getPreco())) {
                ProdutoPreco produtoPrecoEmbalagem = getProdutoPrecoPorEmbalagem(produto.getId(), configuracaoEcommerce, embalagem);
                if (produtoPrecoEmbalagem != null) {
                    davItem.setPreco(Util.longNullOuZeroOuNegativo(produtoPrecoEmbalagem.getIdPromocao()) ? produtoPrecoEmbalagem.getPreco() : produtoPrecoEmbalagem.getPrecoPromocao());
                }
            }
            if (Util.bigDecimalNullOrZeroOrMenorZero(davItem.getQuantidade())) {
                davItem.setQuantidade(BigDecimal.ONE);
            }
        }

        if (Util.bigDecimalNullOrZeroOrMenorZero(davItem.getPreco())) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI("")).append(item.getNomeProduto()).append(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(item.getSku()).append(Query.IiIIiiiiiiIiiI("")).toString());
        }

        // Total is price times quantity: 10.00 times 3 gives 30.00.
        davItem.setTotal(davItem.getPreco().multiply(davItem.getQuantidade()));
        // The product's additional information is copied only when this branch property is on.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            davItem.setInformacaoAdicional(produto.getInformacaoAdicional());
        }

        return davItem;
    }

    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce configuracaoEcommerce, ServicoEcommerce servicoEcommerce, Map<String, Object> parametros) {
        return montaUrl(servicoEcommerce, parametros, configuracaoEcommerce);
    }

    /**
     * Fills the service's URL template: the tenant placeholder is replaced with the
     * configuration's tenant id, then every parameter key found in the URL is replaced by its
     * value's text. For a key K with value 123, each K in the template becomes 123; keys absent
     * from the template leave the URL unchanged. A blank template is returned as is.
     */
    @Override
    public String montaUrl(ServicoEcommerce servicoEcommerce, Map<String, Object> parametros, ConfiguracaoEcommerce configuracaoEcommerce) {
        String url = "".concat(servicoEcommerce.getUrl());
        if (!Util.stringNullOrEmpty(url)) {
            url = url.replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), configuracaoEcommerce.getIdTenant());
            if (!Util.mapNullOrEmpty(parametros)) {
                // Every parameter value must be non-null because toString is called on it.
                for (Iterator iterator = parametros.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, Object> mapEntry = (Map.Entry) iterator.next();
                    url = url.replace((CharSequence) mapEntry.getKey(), mapEntry.getValue().toString());
                }
            }
        }

        return url;
    }

    /**
     * Sends one request and logs it. The entity is converted to JSON and passed through
     * encryptJson before sending; a null entity sends no body. ClientHandlerException is rethrown
     * unchanged, and any other failure, including one from logging, is wrapped in
     * UnicoMensagemUsuarioException.
     */
    @Override
    public ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce configuracaoEcommerce, String url, Object entity, String method, TipoSincronizacaoEcommerce tipoSincronizacaoEcommerce)
            throws UnicoMensagemUsuarioException {

        String jsonString = null;
        try {
            WebResource webResource = getWrapperComunicationService().create(url, configuracaoEcommerce.getTimeOut());
            if (entity != null) {
                JSONObject jsonObj = JSONUtil.getJSONObject(entity);
                jsonString = getWrapperComunicationService().encryptJson(jsonObj.toString(), false);
            }
            // Waits for the configuration's request limit before each call, so bursts over the
            // store's quota are spaced out here rather than rejected.
            aguardarLimiteRequisicoes(configuracaoEcommerce);

            ClientResponseEcommerce responseEcommerce;
            // The authenticated path sets a fixed content type and headers, one of them carrying
            // the configuration's app key after a fixed prefix.
            if (isAutenticar()) {
                WebResource.Builder builder = webResource.type(Query.IiIIiiiiiiIiiI("")).header(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("")).header(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI("")).append(configuracaoEcommerce.getAppKey()).toString());
                ClientResponse response = builder.method(method, ClientResponse.class, jsonString);
                responseEcommerce = new ClientResponseEcommerce(response, url, jsonString);

            } else {
                responseEcommerce = getTypeInvocarMetodo(webResource, method, jsonString);
            }

            gravaLogComunicacao(configuracaoEcommerce, responseEcommerce, jsonString, tipoSincronizacaoEcommerce);
            return responseEcommerce;
        } catch (ClientHandlerException e) {
            throw e;
        } catch (Throwable e) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Exchanges the configuration's authorisation code for an access token and tenant id and
     * writes both into the configuration object; saving it is left to the caller. A null
     * configuration does nothing and a missing code throws. The tenant comes from the store id,
     * falling back to the user id.
     */
    public void gerarDadosAutenticacao(ConfiguracaoEcommerce configuracaoEcommerce)
            throws UnicoMensagemUsuarioException {
        if (configuracaoEcommerce == null) {
            return;
        }

        if (Util.stringNullOrEmpty(configuracaoEcommerce.getCode())) {
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI(""));
        }

        CadastrarAutenticacaoCommerceNuvemShopEcommerce cadastro = new CadastrarAutenticacaoCommerceNuvemShopEcommerce();
        cadastro.setClientId(3757);
        cadastro.setClienteSecret(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        cadastro.setCodigo(configuracaoEcommerce.getCode());
        cadastro.setTipo(Query.IiIIiiiiiiIiiI(""));

        ClientResponseEcommerce clientResponseEcommerce = invocarMetodo(configuracaoEcommerce, POST_AUTHORIZE_TOKEN.getUrl(), cadastro, POST_AUTHORIZE_TOKEN.getMethod().name(), POST_AUTHORIZE_TOKEN.getTipoSincronizacao());
        RespostaTransacaoEcommerce retorno = tratarRetorno(clientResponseEcommerce, POST_AUTHORIZE_TOKEN.getUrl());
        // A response without a body leaves the configuration unchanged and raises nothing.
        if (retorno.getRetorno() != null) {
            StringBuilder builder = new StringBuilder();
            RespostaAutenticacaoCommerceNuvemShopEcommerce respostaAutenticacao = JSONUtil.getObject(retorno.getRetorno(), RespostaAutenticacaoCommerceNuvemShopEcommerce.class);

            String idTenant = respostaAutenticacao.getIdLoja();
            if (Util.stringNullOrEmpty(idTenant)) {
                idTenant = respostaAutenticacao.getIdUsuario();
            }

            if (Util.stringNullOrEmpty(idTenant)) {
                builder.append(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
            }

            if (Util.stringNullOrEmpty(respostaAutenticacao.getToken())) {
                builder.append(Query.IiIIiiiiiiIiiI(""));
            }

            // Missing tenant and missing token are collected into one message so both problems are
            // reported in a single exception.
            if (!Util.stringNullOrEmpty(builder.toString())) {
                throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, Query.IiIIiiiiiiIiiI("")).append(builder).toString());
            }

            configuracaoEcommerce.setTokenAcesso(respostaAutenticacao.getToken());
            configuracaoEcommerce.setIdTenant(idTenant);
        }
    }

    /**
     * Wraps the shop description in fixed text and replaces its line breaks. The separator held by
     * Util is replaced before the lone \n, so a multi-character separator is replaced as one unit
     * instead of leaving part of it behind.
     */
    private String getDescricaoShop(Produto produto) {
        return new StringBuilder().insert(0, VisualizadorExcelFactory.IiIIiiiiiiIiiI("")).append(produto.getDescricaoShop().replace(Util.lineSeparator, Query.IiIIiiiiiiIiiI("")).replace(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), Query.IiIIiiiiiiIiiI("")).replace("\n", VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))).append(Query.IiIIiiiiiiIiiI("")).toString();
    }

    /**
     * Performs no packaging-versus-variation check for this store.
     */
    @Override
    protected void verificaInconsistenciaEmbalagemVariacao(Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) {
    }


	/**
	 * Pickup orders have no freight; every other delivery type uses the base class rule from
	 * configuration.
	 */
	public TipoFrete getTipoFretePedido(PedidoCommerceNuvemShopEcommerce pedido, ConfiguracaoEcommerce ecommerce) {
		if (TipoEnvioPedidoNuvemShopEcommerce.PICKUP.getId().equalsIgnoreCase(pedido.getEnvioTipo())) {
			return TipoFrete.SEMFRETE;
		}
		return super.getTipoFretePedido(ecommerce);
	}

	/**
	 * Picks the carrier for a shipped order: the router key is the delivery option code, fixed
	 * text and option name, accents removed and lowercased, and a matching router entity wins;
	 * otherwise the configuration's default carrier is used. Other delivery types and SEMFRETE
	 * give null, and a lookup exception becomes a warning with null result.
	 */
	public Long getTransportadora(Sessao sessao, TipoFrete tipoFrete,
			PedidoCommerceNuvemShopEcommerce pedido,
			ConfiguracaoEcommerce ecommerce, ResultadoGerarPedido resultado) {
		Long idTransportadora = null;

		try {
			if (tipoFrete != null && !TipoFrete.SEMFRETE.equals(tipoFrete)) {
				if (TipoEnvioPedidoNuvemShopEcommerce.SHIP.getId().equalsIgnoreCase(pedido.getEnvioTipo())) {
					// chave do roteador: codigo da opcao de envio + separador + nome da opcao
					String chaveRoteador = pedido.getEnvioOpcaoCodigo();
					chaveRoteador = Util.removerAcentos(chaveRoteador);
					String opcaoEnvio = VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
					opcaoEnvio += Util.removerAcentos(pedido.getEnvioOpcao());
					chaveRoteador = chaveRoteador + opcaoEnvio;
					if (!Util.stringNullOrEmpty(chaveRoteador)) {
						RoteadorEcommerce roteador = getRoteadorEcommerce(sessao, ecommerce.getId(),
								chaveRoteador.toLowerCase(), TipoRoteadorEcommerce.TRANSPORTADORA);

						if (roteador != null && !Util.longNullOuZero(roteador.getIdEntidade())) {
							idTransportadora = roteador.getIdEntidade();
						}
					}

					if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(ecommerce.getIdTransportadora())) {
						idTransportadora = ecommerce.getIdTransportadora();
					}
				}
			}
		} catch (UnicoMensagemUsuarioException ex) {
			resultado.addAviso(Query.IiIIiiiiiiIiiI("") + ex.getMessage());
		}

		return idTransportadora;
	}

	/**
	 * Lists every store product page by page from page 1, stopping at the first failed
	 * transaction, missing array or empty page; the response is dereferenced directly, so enviar
	 * must return one.
	 */
	public List<RetornoProdutoCommerceNuvemShopEcommerce> buscarProdutosNoEcommerce(Sessao sessao,
			ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		List<RetornoProdutoCommerceNuvemShopEcommerce> listaRetorno = new ArrayList<>();
		int pagina = 0;
		// busca pagina a pagina ate vir uma pagina vazia ou a transacao falhar
		while (true) {
			Map<String, Object> params = new HashMap<>();
			pagina = pagina + 1;
			params.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), pagina);
			RespostaTransacaoEcommerce response = enviar(sessao, configuracao.getId(), GET_PRODUTOS, params, null);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(response.getStatus())) {
				break;
			}
			if (response.getArrayRetorno() == null) {
				break;
			}

			List<RetornoProdutoCommerceNuvemShopEcommerce> listaNovos = JSONUtil
					.getObjectCollection(response.getArrayRetorno(), RetornoProdutoCommerceNuvemShopEcommerce.class);

			if (Util.listNullOrEmpty(listaNovos)) {
				break;
			}

			listaRetorno.addAll(listaNovos);
		}
		return listaRetorno;
	}

	/**
	 * Delegates to getSaldoEstoque with 0 as its stock argument.
	 */
	public BigDecimal getsaldoEstoqueNuvem(Sessao sessao, Produto produto, Integer idEstoque,
			ConfiguracaoEcommerce configuracao, ProdutoEcommerce pe) throws UnicoMensagemUsuarioException {

		return getSaldoEstoque(sessao, produto, 0, configuracao, pe);

	}

	/**
	 * After creation, links each grade variation to its uploaded image. Only EANs with a variation
	 * id are used; for each, the image with that variation code and the store variation with the
	 * same barcode, compared case-insensitively, are paired, and the image must have a store id. A
	 * failed update adds an error and the loop goes on. Nothing is sent when images are off or any
	 * list is empty.
	 */
	private void atualizaImagemNaVariacao(
			Sessao sessao,
			ConfiguracaoEcommerce configuracaoEcommerce,
			Produto produto,
			RetornoProdutoCommerceNuvemShopEcommerce produtoNuvemShop,
			List<ImagemCommerceNuvemShopEcommerce> imagens,
			ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
		listaEan.removeIf(pe -> Util.intNullOuZero(pe.getVariacao()));

		if (!configuracaoEcommerce.isEnviarImagem()) {
			return;
		}

		if (Util.listNullOrEmpty(imagens)) {
			return;
		}

		if (Util.listNullOrEmpty(produtoNuvemShop.getListaVariacao())) {
			return;
		}

		if (Util.listNullOrEmpty(listaEan)) {
			return;
		}

		for (ProdutoEan ean : listaEan) {
			if (Util.intNullOuZero(ean.getVariacao())) {
				continue;
			}

			ImagemCommerceNuvemShopEcommerce imagem =
					imagens.stream().filter(i -> ean.getVariacao().equals(i.getCodigoVariacao())).findFirst().orElse(null);
			if (imagem == null) {
				continue;
			}
			RetornoVariacaoCommerceNuvemShopEcommerce variacao =
					produtoNuvemShop.getListaVariacao().stream()
							.filter(v -> v.getCodigoBarras().equalsIgnoreCase(ean.getEan()))
							.findFirst()
							.orElse(null);
			if (variacao == null) {
				continue;
			}

			if (Util.longNullOuZero(imagem.getId())) {
				continue;
			}

			AtualizarVariacaoCommerceNuvemShopEcommerce nuvemShopEcommerce =
					new AtualizarVariacaoCommerceNuvemShopEcommerce();
			nuvemShopEcommerce.setIdImagem(imagem.getId().intValue());

			Map<String, Object> params = new ArrayMap<>();
			params.put(Query.IiIIiiiiiiIiiI(""), variacao.getIdProdutoEcommerce());
			params.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), variacao.getIdVariacao());

			RespostaTransacaoEcommerce response =
					enviar(sessao, configuracaoEcommerce.getId(), PUT_VARIACAO_PRODUTO, params, nuvemShopEcommerce);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(response.getStatus())) {
				resultado.addErro(Query.IiIIiiiiiiIiiI("") + ean.getDescricaoVariacao()
						+ VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			}

		}
	}

	/**
	 * Chooses a variation's image: its own image by variation code first, otherwise the first
	 * image not tied to a variation, otherwise null. Images off or an empty list also give null,
	 * which is the case at creation, where images are uploaded only later.
	 */
	private Integer getIdImagemVariacao(ConfiguracaoEcommerce ecommerce, ProdutoEan ean, List<ImagemCommerceNuvemShopEcommerce> listaImagens) {
		if (Util.listNullOrEmpty(listaImagens)) {
			return null;
		}

		if (!ecommerce.isEnviarImagem()) {
			return null;
		}

		Optional<Long> opImagemVariacao = listaImagens.stream().filter(i -> {
			if (!Util.intNullOuZero(i.getCodigoVariacao())) {
				if (i.getCodigoVariacao().equals(ean.getVariacao())) {
					return true;
				}
			}
			return false;
		}).map(ImagemCommerceNuvemShopEcommerce::getId).findFirst();

		// sem imagem propria da variacao, usa a primeira imagem geral do produto
		if (!opImagemVariacao.isPresent()) {
			opImagemVariacao =
					listaImagens.stream().filter(i -> Util.intNullOuZero(i.getCodigoVariacao())).map(ImagemCommerceNuvemShopEcommerce::getId).findFirst();
		}

		return opImagemVariacao.map(Long::intValue).orElse(null);

	}

	/**
	 * An item is a gift when its properties are a map holding a non-empty value under the key
	 * checked here; any other shape of properties is not a gift.
	 */
	private boolean isItemBrinde(ProdutoPedidoCommerceNuvemShopEcommerce item) {
		if (item == null) {
			return false;
		}

		if (item.getPropriedades() == null) {
			return false;
		}

		boolean isBrinde = false;
		if (item.getPropriedades() instanceof Map) {
			Map mapPropriedades = (Map) item.getPropriedades();

			Object propertieBrinde = mapPropriedades.get(Query.IiIIiiiiiiIiiI(""));
			if (propertieBrinde != null) {
				isBrinde = !Util.stringNullOrEmpty(propertieBrinde.toString());
			}
		}

		return isBrinde;
	}

	/**
	 * Name comparison for child lookup: both names go through getNomeComparar, and a category
	 * without a name never matches.
	 */
	private boolean _lambda$getCategoriaFilhaPorNome$0(String nome, CategoriaNuvemShopEcommerce categoria) {
		if (Util.stringNullOrEmpty(getNomeCategoria(categoria))) {
			return false;
		}

		String nomeCategoria = getNomeComparar(getNomeCategoria(categoria));
		String nomeBusca = getNomeComparar(nome);
		return nomeCategoria.equals(nomeBusca);
	}

	/**
	 * Recursion step of buscarFilhosCategoria: each child receives its own children from the same
	 * flat list.
	 */
	private void _lambda$buscarFilhosCategoria$1(List<CategoriaNuvemShopEcommerce> listaCategorias, CategoriaNuvemShopEcommerce categoria) {
		categoria.setFilhos(buscarFilhosCategoria(categoria, listaCategorias));
	}

	/**
	 * Marks a category id as existing in the store.
	 */
	private void _lambda$montaEstruturaCategorias$1(CategoriaNuvemShopEcommerce c) {
		idsCategoriaEcommerce.add(c.getIdCategoria());
	}

	/**
	 * A category needs a non-zero id and a Portuguese name to enter the tree.
	 */
	private boolean _lambda$montaEstruturaCategorias$0(CategoriaNuvemShopEcommerce c) {
		return !Util.longNullOuZero(c.getIdCategoria())
				&& !Util.stringNullOrEmpty(getNomeCategoria(c));
	}

	/**
	 * A store variation belongs to this product when its trimmed SKU equals the product code or
	 * its SKU starts with the code followed by the separator used in getCodigoSku; the prefix test
	 * works on the untrimmed SKU.
	 */
	private boolean _lambda$zerarEstoqueVariacoesNaoEnviadas$3(String codigoPeca, RetornoVariacaoCommerceNuvemShopEcommerce variacao) {
		return variacao.getSku().trim().equals(codigoPeca) || variacao.getSku().startsWith(codigoPeca + "");
	}

	/**
	 * Calls the base class freight rule directly, without this class's pickup check.
	 */
	private TipoFrete super$getTipoFretePedido(ConfiguracaoEcommerce configuracao) {
		return super.getTipoFretePedido(configuracao);
	}
}
