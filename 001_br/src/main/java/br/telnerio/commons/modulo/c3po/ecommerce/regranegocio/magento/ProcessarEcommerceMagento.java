/*
 * Synchronises local data with the shop's REST API on top of the base flow in
 * AbstractProcessarEcommerce. Products are created or updated by sku, and their stock is sent
 * afterwards. New orders are read page by page and turned into local orders through GeradorPedido.
 * Cancellations and authorised invoices are written back as order status changes. Every request
 * goes through the inherited enviar with one of the ServicoEcommerce fields; getUrlEnvio builds
 * its URL, and getTypeInvocarMetodo makes the HTTP call with the integration token. A call counts
 * as done only when its status is ENVIADO. Otherwise several paths throw
 * UnicoMensagemUsuarioException with the text from trataErroMagento, while getProdutoNoEcommerce
 * returns null and order paging collects errors instead.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.erro.ErroMagendoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoAtualizaStatusMegentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnderecoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioRemessaMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoItemMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidoAtualizarMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.ProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.estoque.EstoqueProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.estoque.RequisicaoEstoqueProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import com.google.api.client.util.ArrayMap;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import org.jsoup.Connection;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Integration with the Magento REST API: products and stock go out by sku, orders come in from the
 * order search and their status is written back when the order is cancelled or invoiced.
 */
public class ProcessarEcommerceMagento extends AbstractProcessarEcommerce {

	/** Platform code of an enabled product. */
	private static final int SITUACAO_PRODUTO_ATIVO = 1;

	/** Platform code of a disabled product. */
	private static final int SITUACAO_PRODUTO_INATIVO = 2;

	/**
	 * Page size requested when listing orders. A page with fewer entries than this ends the paging
	 * in getNovosPedido.
	 */
	private static final int PEDIDOS_POR_PAGINA = 50;

	/**
	 * Product services: each pairs a path from RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI with
	 * an HTTP method and a TipoSincronizacaoEcommerce value. PUT_PRODUTO and PUT_ESTOQUE use the
	 * same method but carry different sync types.
	 */
	ServicoEcommerce GET_PRODUTO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
	ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
	ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
	ServicoEcommerce PUT_ESTOQUE = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

	/**
	 * Order services: listing orders, reading one order, and the status change posted by
	 * atualizarStatusPedidoNoEcommerce.
	 */
	ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
	ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	ServicoEcommerce POST_PEDIDO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);

	@Override
	public String getUrlEnvio(ConfiguracaoEcommerce configuracaoEcommerce, ServicoEcommerce servicoEcommerce, Map<String, Object> atributos) {
		// The service path is used as written when atributos is null. Any non-null map, even an
		// empty one, goes through montaUrl. The result is appended to the configuration's base
		// URL.
		String url = servicoEcommerce.getUrl();
		if (atributos != null) {
			url = montaUrl(servicoEcommerce, atributos);
		}
		return configuracaoEcommerce.getUrl().concat(url);
	}

	@Override
	protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String corpo, ConfiguracaoEcommerce configuracao, TipoDadoEnvio tipoDadoEnvio) {
		// Through Jersey, this sets the content type and a header whose value is a fixed prefix
		// followed by getTokenIntegracao, then invokes the HTTP method with corpo as the entity.
		// The URI and the body are kept next to the response in ClientResponseEcommerce.
		ClientResponse resposta = webResource.type(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))
				.header(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("").concat(getTokenIntegracao(configuracao)))
				.method(metodo, ClientResponse.class, corpo);
		return new ClientResponseEcommerce(resposta, String.valueOf(webResource.getURI()), corpo);
	}

	/**
	 * Access token of the integration: the one stored on the configuration or, without it, the password.
	 */
	private String getTokenIntegracao(ConfiguracaoEcommerce configuracao) {
		// With no configuration the token is empty, so the header carries only its prefix.
		if (configuracao == null) {
			return "";
		}
		if (!Util.stringNullOrEmpty(configuracao.getTokenAcesso())) {
			return configuracao.getTokenAcesso();
		}
		// Tried in order: stored token, then password. For example, an empty token with a filled
		// password gives getSenha's result, and both empty gives an empty token.
		return Util.stringNullOrEmpty(configuracao.getSenha()) ? "" : getSenha(configuracao);
	}

	@Override
	public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listener) {
		return null;
	}

	/**
	 * Looks the product up by its code, which is also the sku that gets sent, and creates it with
	 * POST only when that lookup returns nothing. The product is then linked and handed to
	 * atualizarProdutoNoEcommerce. As a result, a create is followed by a PUT and a stock update,
	 * and an sku that already exists is simply linked and updated.
	 */
	@Override
	public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversor) throws UnicoMensagemUsuarioException {
		if (listener != null) {
			listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto);
		}
		ProdutoMagentoEcommerce produtoMagento = getProdutoNoEcommerce(sessao, configuracao, produto.getCodigo());
		if (produtoMagento == null) {
			RequisicaoProdutoMagentoEcommerce requisicao = new RequisicaoProdutoMagentoEcommerce();
			// The price comes from getProdutoPreco for this configuration; montaProdutoMagento
			// leaves it out when prices are kept in the shop.
			requisicao.setProdutoMagento(montaProdutoMagento(configuracao, produto, getProdutoPreco(produto.getId(), configuracao)));
			RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), POST_PRODUTO, null, requisicao);
			if (resposta == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + trataErroMagento(resposta));
			}
			// If the reply cannot be parsed into a product, the product that was sent is used
			// instead, so its sku and name can still be linked.
			produtoMagento = JSONUtil.getObject(resposta.getRetorno(), ProdutoMagentoEcommerce.class);
			if (produtoMagento == null) {
				produtoMagento = requisicao.getProdutoMagento();
			}
		}

		// Relaciona o produto do e-commerce com o do sistema pelo sku
		produtoEcommerce.setCodigoProdutoEcommerce(produtoMagento.getSku());
		produtoEcommerce.setDescricaoProdutoEcommerce(produtoMagento.getNome());
		produtoEcommerce.setCodigoProdutoUniplus(produto.getCodigo());
		// The price starts at zero; the update below replaces it with the price it sends, when
		// there is one.
		produtoEcommerce.setPrecoProdutoEcommerce(BigDecimal.ZERO);

		atualizarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, produtoMagento, listener, resultado, conversor);
	}

	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoObjetoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversor) throws UnicoMensagemUsuarioException {
		// With no linked sku, nothing is sent. The product is reported on resultado, and the
		// method returns without throwing.
		if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
			resultado.addErro(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoUniplus() + " " + produtoEcommerce.getDescricaoProdutoEcommerce());
			return;
		}
		if (listener != null) {
			listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto);
		}
		// ArrayMap from the Google HTTP client holds the sku attribute. The same map is reused for
		// the stock call, so the product PUT and the stock PUT address the same sku.
		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());

		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao);
		RequisicaoProdutoMagentoEcommerce requisicao = new RequisicaoProdutoMagentoEcommerce();
		requisicao.setProdutoMagento(montaProdutoMagento(configuracao, produto, produtoPreco));
		// The linked sku replaces the product code set by montaProdutoMagento. A product whose
		// local code differs from its shop sku therefore still updates the linked entry.
		requisicao.getProdutoMagento().setSku(produtoEcommerce.getCodigoProdutoEcommerce());
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), PUT_PRODUTO, parametros, requisicao);
		if (resposta == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + trataErroMagento(resposta));
		}
		// The price is recorded only when one was sent. When prices are kept in the shop, the
		// stored price stays as it was.
		if (requisicao.getProdutoMagento().getPreco() != null) {
			produtoEcommerce.setPrecoProdutoEcommerce(requisicao.getProdutoMagento().getPreco());
		}
		// The status follows the local inactive flag, in step with the situation code that
		// montaProdutoMagento sent.
		produtoEcommerce.setStatus(produto.isInativo() ? StatusProdutoEcommerce.INACTIVE : StatusProdutoEcommerce.ACTIVE);

		// Stock is sent last, after the product PUT has succeeded. If it fails, the price and
		// status already set on produtoEcommerce stay as set.
		atualizarEstoqueProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, parametros);
	}

	/**
	 * Sends the current balance for the sku in parametros, with getSaldoEstoque called using 0 as
	 * its second argument. A null or negative balance is sent as zero with the in-stock flag off.
	 * For example, -3 is sent as 0 with false. A balance of 7.9 is sent as 7.9 but stored as 7,
	 * because longValue drops the fraction, and it is stored only after the shop accepted the
	 * quantity.
	 */
	private void atualizarEstoqueProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
		BigDecimal saldo = getSaldoEstoque(sessao, produto, 0, configuracao, produtoEcommerce);
		if (saldo == null || saldo.signum() < 0) {
			saldo = BigDecimal.ZERO;
		}
		EstoqueProdutoMagentoEcommerce estoque = new EstoqueProdutoMagentoEcommerce();
		estoque.setQuantidade(saldo);
		estoque.setEmEstoque(saldo.signum() > 0);
		RequisicaoEstoqueProdutoMagentoEcommerce requisicao = new RequisicaoEstoqueProdutoMagentoEcommerce();
		requisicao.setEstoque(estoque);

		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), PUT_ESTOQUE, parametros, requisicao);
		if (resposta == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + trataErroMagento(resposta));
		}
		produtoEcommerce.setUltimoEstoqueInformado(saldo.longValue());
	}

	/**
	 * Builds the product body from the local product: the code as sku, the name from
	 * getNomeEcommerce following the enviarNome flag, and situation 2 when inactive or 1
	 * otherwise. The weight stays unset when null or zero, and the price is set only when prices
	 * are kept locally and a ProdutoPreco exists.
	 */
	private ProdutoMagentoEcommerce montaProdutoMagento(ConfiguracaoEcommerce configuracao, Produto produto, ProdutoPreco produtoPreco) {
		ProdutoMagentoEcommerce produtoMagento = new ProdutoMagentoEcommerce();
		produtoMagento.setSku(produto.getCodigo());
		produtoMagento.setNome(getNomeEcommerce(produto, configuracao.isEnviarNome()));
		produtoMagento.setSituacao(produto.isInativo() ? SITUACAO_PRODUTO_INATIVO : SITUACAO_PRODUTO_ATIVO);
		if (!Util.bigDecimalNullOrZero(produto.getPeso())) {
			produtoMagento.setPeso(produto.getPeso());
		}
		// Com precificação no e-commerce o preço não é enviado
		if (!configuracao.isPrecificarViaEcommerce() && produtoPreco != null) {
			produtoMagento.setPreco(produtoPreco.getPreco());
		}
		return produtoMagento;
	}

	/**
	 * Reads one product by sku. A failed call, a null response or a null body returns null, and
	 * cadastrarProdutoNoEcommerce treats that null as a product still to be created with POST.
	 */
	private ProdutoMagentoEcommerce getProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String sku) throws UnicoMensagemUsuarioException {
		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), sku);
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), GET_PRODUTO, parametros, null);
		if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) && resposta.getRetorno() != null) {
			return JSONUtil.getObject(resposta.getRetorno(), ProdutoMagentoEcommerce.class);
		}
		return null;
	}

	/**
	 * Pages through the order list from page 1, PEDIDOS_POR_PAGINA orders at a time, passing each
	 * order to consisteGravarPedido. A failed request adds its error to erros, when a response
	 * exists, and ends the method. An error on one order is recorded with that order's code, and
	 * the loop moves on to the next order. Paging stops at an empty page or a short one: 120
	 * orders take three requests returning 50, 50 and 20, while exactly 100 take a third request
	 * that comes back empty.
	 */
	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, List<String> erros) throws UnicoMensagemUsuarioException {
		int pagina = 1;
		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), PEDIDOS_POR_PAGINA);
		// Declared outside the loop because the while condition reads the size of the last page.
		List<PedidoMagentoEcommerce> pedidos;
		do {
			parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), pagina);
			RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), GET_PEDIDOS, parametros, null);
			if (resposta == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				if (resposta != null) {
					erros.add(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + trataErroMagento(resposta));
				}
				return;
			}
			RequisicaoPedidMagentoEcommerce consulta = JSONUtil.getObject(resposta.getRetorno(), RequisicaoPedidMagentoEcommerce.class);
			pedidos = consulta != null ? consulta.getListaPedidos() : null;
			if (Util.listNullOrEmpty(pedidos)) {
				return;
			}
			for (PedidoMagentoEcommerce pedido : pedidos) {
				try {
					consisteGravarPedido(sessao, configuracao, pedido, resultado, erros);
				} catch (UnicoMensagemUsuarioException e) {
					// Only UnicoMensagemUsuarioException is caught here; any other exception
					// leaves the whole paging run.
					erros.add(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pedido.getCodigoPedidoMagento() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
				}
			}
			pagina++;
		} while (pedidos.size() >= PEDIDOS_POR_PAGINA);
	}

	/**
	 * Reads one order using the shop code kept on the DAV. A failed call throws with the DAV's own
	 * code and the shop's error text; otherwise the body is parsed as PedidoMagentoEcommerce.
	 */
	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), GET_PEDIDO, parametros, null);
		if (resposta == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + trataErroMagento(resposta));
		}
		return JSONUtil.getObject(resposta.getRetorno(), PedidoMagentoEcommerce.class);
	}

	/**
	 * Works out the shop status to store on the DAV. The status text is codigoStatus or, when that
	 * is empty, the status read from the order. Cancellation is checked first, then an issued
	 * invoice, then approval. If none of these applies, the stored value is kept, and that value
	 * can be null.
	 */
	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractDav dav, String codigoStatus, PedidoEcommerce pedidoEcommerce) {
		StatusPedidoEcommerce retorno = dav.getIdStatusPedidoEcommerce();
		String status = codigoStatus;
		if (Util.stringNullOrEmpty(status) && pedidoEcommerce != null) {
			// The cast expects an order from this integration; any other PedidoEcommerce type
			// throws ClassCastException.
			status = ((PedidoMagentoEcommerce) pedidoEcommerce).getStatus();
		}

		// A stored pending or done cancellation, or a cancelled text, leads here. The result is
		// CANCELADO only when the DAV itself is CANCELADO and the text also says cancelled. For
		// example, a stored CANCELADO on a DAV whose status is not CANCELADO comes back as
		// CANCELAMENTO_PENDENTE.
		if ((retorno != null && retorno.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO)) || isStatusCancelado(status)) {
			if (StatusDAV.CANCELADO.equals(dav.getStatus()) && isStatusCancelado(status)) {
				return StatusPedidoEcommerce.CANCELADO;
			}
			return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
		}

		if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
			// Pedido concluído no e-commerce já recebeu a nota
			return isStatusConcluido(status) ? StatusPedidoEcommerce.NF_EMITIDA : StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
		}

		// Only an approved text changes the result, to the configured default for approved orders.
		if (isStatusAprovado(status)) {
			retorno = getStatusPadraoPedidoAprovado();
		}
		return retorno;
	}

	/**
	 * All three status checks share one shape: a null or empty text never matches, and the
	 * comparison ignores case.
	 */
	private boolean isStatusCancelado(String status) {
		return !Util.stringNullOrEmpty(status) && status.equalsIgnoreCase(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
	}

	private boolean isStatusConcluido(String status) {
		return !Util.stringNullOrEmpty(status) && status.equalsIgnoreCase(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
	}

	private boolean isStatusAprovado(String status) {
		return !Util.stringNullOrEmpty(status) && status.equalsIgnoreCase(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Writes local changes back to the shop in two cases. First, a DAV in CANCELADO or
	 * CANCELADO_PDV whose shop status is CANCELAMENTO_PENDENTE has its cancel status sent, then
	 * becomes CANCELADO, is counted once and is saved; any other cancelled DAV stops here. Second,
	 * a DAV marked NF_EMITIDA_NAO_SINC that has an invoice id is handled once its invoice is
	 * authorised. It then keeps the invoice key, becomes NF_EMITIDA, and is counted both as an
	 * invoice sent and as an update.
	 */
	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		// A DAV without a shop code did not come from the shop and is skipped.
		if (dav == null || Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
			return;
		}
		if (dav.getStatus().in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV)) {
			if (StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.equals(dav.getIdStatusPedidoEcommerce())) {
				// The remote call runs first. If it throws, the DAV is neither changed nor saved,
				// and it still matches this case on the next call.
				atualizarStatusPedidoNoEcommerce(sessao, configuracao, dav, PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
				dav.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELADO);
				resultado.somatQuantidadeAtualizadoEcommerce();
				gravarPedidoDav(1, sessao, dav);
			}
			return;
		}
		if (!StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce()) || Util.longNullOuZero(dav.getIdNotaFiscal())) {
			return;
		}
		NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
		// An invoice that is missing or not yet authorised leaves the DAV at NF_EMITIDA_NAO_SINC,
		// so a later call checks it again.
		if (nota == null || !StatusNotaFiscal.NFE_AUTORIZADA.equals(nota.getStatus())) {
			return;
		}
		atualizarStatusPedidoNoEcommerce(sessao, configuracao, dav, PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
		dav.setCodigoNotaEcommerce(nota.getChaveNfe());
		dav.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.NF_EMITIDA);
		resultado.somaQuantidadeNfeEnviadas();
		resultado.somatQuantidadeAtualizadoEcommerce();
		gravarPedidoDav(1, sessao, dav);
	}

	/**
	 * Posts a status change for the DAV's shop order. The code is read with Long.valueOf, so a
	 * non-numeric code throws NumberFormatException before any request is made.
	 */
	private void atualizarStatusPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, String status) throws UnicoMensagemUsuarioException {
		PedidoAtualizaStatusMegentoEcommerce pedidoStatus = new PedidoAtualizaStatusMegentoEcommerce();
		pedidoStatus.setCodigoPedidoMagento(Long.valueOf(dav.getCodigoECommerce()));
		pedidoStatus.setStatus(status);
		RequisicaoPedidoAtualizarMagentoEcommerce requisicao = new RequisicaoPedidoAtualizarMagentoEcommerce();
		requisicao.setEntidade(pedidoStatus);
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), POST_PEDIDO, null, requisicao);
		if (resposta == null || !StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + trataErroMagento(resposta));
		}
	}

	/**
	 * Turns one shop order into a local Pedido through GeradorPedido. An order whose code already
	 * exists for this configuration returns null, so reading the same order twice creates no
	 * duplicate. It throws when the payment method is missing, when the first shipment is missing
	 * or has no items, and when the item totals add up to zero.
	 */
	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce _pedidoEcommerce, Entidade entidade, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoGerarPedido) throws UnicoMensagemUsuarioException {
		PedidoMagentoEcommerce pedidoEcommerce = (PedidoMagentoEcommerce) _pedidoEcommerce;
		String codigoPedido = String.valueOf(pedidoEcommerce.getCodigoPedidoMagento());

		if (PedidoRN.getInstance().buscaPorCodigoECommerce(codigoPedido, configuracaoEcommerce.getId()) != null) {
			return null;
		}

		String metodoPagamento = pedidoEcommerce.getPagamento() != null ? pedidoEcommerce.getPagamento().getMetodo() : null;
		if (Util.stringNullOrEmpty(metodoPagamento)) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoPedido);
		}

		// Only the first shipment in the extension attributes is used; its items and address feed
		// the order, and any later shipments are ignored.
		PedidoEnvioRemessaMagentoEcommerce remessa = null;
		if (pedidoEcommerce.getExtensaoAtributo() != null && !Util.listNullOrEmpty(pedidoEcommerce.getExtensaoAtributo().getListaEnvio())) {
			remessa = pedidoEcommerce.getExtensaoAtributo().getListaEnvio().get(0);
		}
		if (remessa == null || Util.listNullOrEmpty(remessa.getItens())) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoPedido + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
		PedidoEnvioMagentoEcommerce envio = remessa.getEnvio();
		PedidoEnderecoMagentoEcommerce endereco = envio != null ? envio.getEnderecoEnvio() : null;

		// A customer passed in is used as it is. Otherwise one is found or created from the CPF or
		// CNPJ on the shipping address.
		Long idCliente = entidade != null ? entidade.getId() : buscarClienteEcommerce(sessao, endereco, codigoPedido).getId();

		// The payment method selects the financial router, which then feeds the lookups for the
		// document type and for the payment condition, the latter called with 1 as its second
		// argument.
		RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = getRoteadorTransacaoFinanceira(configuracaoEcommerce, metodoPagamento);
		Long idTipoDocumento = buscarTipoDocumentoFinanceiro(sessao, metodoPagamento, configuracaoEcommerce, roteadorTransacaoFinanceira);
		Long idCondicaoPagamento = condicaoPagamento(sessao, 1, metodoPagamento, configuracaoEcommerce, roteadorTransacaoFinanceira);
		// The cut creation text must come out in the yyyy-MM-dd form that LocalDate.parse accepts,
		// or DateTimeParseException is thrown.
		LocalDate dataPedido = LocalDate.parse(Util.subString(pedidoEcommerce.getDataCriacao(), 1, 10));
		// A missing grand total counts as zero. The same value feeds the generator, the financial
		// data and the stored financial total.
		BigDecimal valorTotal = pedidoEcommerce.getValorTotal() != null ? pedidoEcommerce.getValorTotal() : BigDecimal.ZERO;

		GeradorPedido geradorPedido = new GeradorPedido(idCliente, getVendedorPadrao(configuracaoEcommerce), null, idCondicaoPagamento, 0L, idTipoDocumento, dataPedido, BigDecimal.ZERO, BigDecimal.ZERO, getStatusPedidoGerado(configuracaoEcommerce), valorTotal, sessao, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, TipoVenda.DIRETA);

		// The configuration's branch is used when set; the session's branch is used only when the
		// configuration holds null or zero.
		Long idFilial = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();
		geradorPedido.setOutrasInformacoes(codigoPedido, null, idFilial);

		// Freight comes from the shipment total and is zero when any link in that chain is
		// missing.
		BigDecimal valorFrete = envio != null && envio.getTotal() != null && envio.getTotal().getValorEnvio() != null ? envio.getTotal().getValorEnvio() : BigDecimal.ZERO;
		TipoFrete tipoFrete = getTipoFretePedido(configuracaoEcommerce);
		geradorPedido.setDadosFrete(valorFrete, tipoFrete, configuracaoEcommerce.getIdTransportadora());
		geradorPedido.setDadosFinanceiro(BigDecimal.ZERO, valorTotal, BigDecimal.ZERO, BigDecimal.ZERO,
				BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

		// Address lookup failures here become warnings on resultadoGerarPedido instead of stopping
		// the order.
		gerarDadosEntrega(sessao, geradorPedido, endereco, resultadoGerarPedido);

		for (PedidoItemMagentoEcommerce itemMagento : remessa.getItens()) {
			// Os itens filhos de um produto configurável repetem o item pai
			if (itemMagento.getCodigoItemPai() != null) {
				continue;
			}
			// Each item is resolved through its sku to the linked product. The item price fills
			// the first three price arguments, and the quantity, discount and total come from the
			// mapped DavItem.
			DavItem itemEcommerce = getItemPedidoEcommerce(sessao, configuracaoEcommerce, itemMagento);
			PedidoItem pedidoItem = geradorPedido.adicionarItem(itemEcommerce.getIdProduto(), itemEcommerce.getIdUnidadeMedida(),
					itemEcommerce.getPreco(), itemEcommerce.getPreco(), itemEcommerce.getPreco(), itemEcommerce.getQuantidade(), itemEcommerce.getDesconto(), BigDecimal.ZERO,
					itemEcommerce.getPercentualDesconto(), itemEcommerce.getTotal(), itemEcommerce.getVariacoes(),
					itemEcommerce.getInformacaoAdicional(), 0, null, BigDecimal.ZERO, BigDecimal.ONE,
					null, null, null, null, null, null, itemEcommerce.getTipoKit(), null, null, null,
					itemEcommerce.getPautaPreco(), itemEcommerce.getPreco(), 1).getItem();
			// The shop's own item id is kept on the order item when present.
			if (itemMagento.getCodigoItem() != null) {
				pedidoItem.setIdItemEcommerce(itemMagento.getCodigoItem().toString());
			}
			Produto produto = ProdutoRN.getInstance().buscarPorId(itemEcommerce.getIdProduto());
			// Kits get their component items added under the item just created.
			if (produto != null && produto.isKit()) {
				adicionarItensKit(sessao, geradorPedido, produto, pedidoItem, configuracaoEcommerce);
			}
		}

		Pedido pedido = geradorPedido.getAbstractDav();
		pedido.setIdLocalEstoque(getIdLocalEstoque(configuracaoEcommerce));
		pedido.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
		// No status text is passed, so the status is taken from pedidoEcommerce itself.
		pedido.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedido, null, pedidoEcommerce));
		pedido.setValorTotalFinanceiro(valorTotal);

		NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedido, pedido.getItens());

		// Sums the item totals and refuses the order when the sum is zero. For example, items
		// totalling 10 and 5 give 15 and pass, while a single free item gives 0 and throws.
		BigDecimal valorTotalItens = pedido.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (Util.bigDecimalNullOrZero(valorTotalItens)) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoPedido);
		}
		return new PedidoDavEcommerce(pedido, null);
	}

	/**
	 * Maps a shop item to a DavItem through the product linked to its sku in this configuration.
	 * An unlinked sku, or a link whose product no longer exists, throws. Quantity defaults to one
	 * and discount to zero. The total is price times quantity minus discount: 10 × 3 − 5 gives 25.
	 * A non-zero discount also gets a percentage from Util.percentual against the gross 30. Kits
	 * are marked KIT_PAI and every other product SEM_KIT.
	 */
	private DavItem getItemPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, PedidoItemMagentoEcommerce itemPedido) throws UnicoMensagemUsuarioException {
		String sku = itemPedido.getSku();
		ProdutoEcommerce produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceConfiguracaoEcommerce(sku, configuracaoEcommerce.getId());
		if (produtoEcommerce == null) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + sku + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
		Produto produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto());
		if (produto == null) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + sku + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
		BigDecimal quantidade = itemPedido.getQuantidade() != null ? itemPedido.getQuantidade() : BigDecimal.ONE;
		BigDecimal desconto = itemPedido.getValorDesconto() != null ? itemPedido.getValorDesconto() : BigDecimal.ZERO;

		DavItem itemCriado = new DavItem();
		itemCriado.setIdproduto(produto.getId());
		itemCriado.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		itemCriado.setPreco(itemPedido.getPreco());
		itemCriado.setPautaPreco(getPautaPrecoItem(produto, configuracaoEcommerce, itemPedido.getPreco(), null));
		itemCriado.setQuantidade(quantidade);
		itemCriado.setDesconto(desconto);
		itemCriado.setTotal(itemPedido.getPreco().multiply(quantidade).subtract(desconto));
		if (!Util.bigDecimalNullOrZero(desconto)) {
			itemCriado.setPercentualDesconto(Util.percentual(desconto, itemCriado.getPreco().multiply(quantidade)));
		}
		itemCriado.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());

		// propriedade 37 da filial: copia a informação adicional do produto para o item
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
			itemCriado.setInformacaoAdicional(produto.getInformacaoAdicional());
		}
		return itemCriado;
	}

	/**
	 * Finds the customer by the formatted CPF or CNPJ on the shipping address, or creates and
	 * saves a new one. A missing address or document throws before anything is built, which also
	 * means the later reads of endereco never see a null. A new customer's name is first and last
	 * name joined by a space, or the first name alone when the last is empty, passed through
	 * Util.substringInversoSePossivel with 60. The customer is marked active and flagged as a
	 * customer.
	 */
	private Entidade buscarClienteEcommerce(Sessao sessao, PedidoEnderecoMagentoEcommerce endereco, String codigoPedido) throws UnicoMensagemUsuarioException {
		String cpfCnpj = endereco != null ? CPFCNPJ.formataCpfCnpj(endereco.getCpfCnpj()) : null;
		if (Util.stringNullOrEmpty(cpfCnpj)) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoPedido);
		}
		Entidade cliente = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj);
		if (cliente != null) {
			return cliente;
		}

		cliente = new Entidade();
		cliente.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
		String nome = Util.stringNullOrEmpty(endereco.getFinalNome()) ? endereco.getPrimeiroNome() : endereco.getPrimeiroNome() + " " + endereco.getFinalNome();
		cliente.setNome(Util.substringInversoSePossivel(nome, 60));
		cliente.setInativo(false);
		cliente.setCliente(EnumSimNao.SIM.getId());
		cliente.setCnpjCpf(cpfCnpj);
		setTipoPessoaCliente(cliente);
		cliente.setEmail(endereco.getEmail());
		cliente.setTelefone(endereco.getTelefone());

		Endereco enderecoCliente = new Endereco();
		// Street lines map by position: 0 street, 1 number, 2 complement, 3 district, with limits
		// of 60, 6, 50 and 50. A shorter list leaves the remaining parts null.
		List<String> rua = endereco.getListaRua() != null ? endereco.getListaRua() : new ArrayList<>();
		enderecoCliente.setEndereco(Util.substringInversoSePossivel(rua.size() > 0 ? rua.get(0) : null, 60));
		enderecoCliente.setNumero(Util.substringInversoSePossivel(rua.size() > 1 ? rua.get(1) : null, 6));
		enderecoCliente.setComplemento(Util.substringInversoSePossivel(rua.size() > 2 ? rua.get(2) : null, 50));
		enderecoCliente.setBairro(Util.substringInversoSePossivel(rua.size() > 3 ? rua.get(3) : null, 50));
		enderecoCliente.setCep(endereco.getCep());
		// City and country are filled only when the state code is found. The state id itself is
		// taken from the city that was found.
		Estado estado = EstadoRN.getInstance().buscarPorCodigo(endereco.getSiglaEstado());
		if (estado != null) {
			Cidade cidade = buscarCadastrarCidade(sessao, endereco.getCidade(), estado.getId(), enderecoCliente.getCep());
			if (cidade != null) {
				enderecoCliente.setIdCidade(cidade.getId());
				enderecoCliente.setIdEstado(cidade.getIdEstado());
			}
			enderecoCliente.setIdPais(estado.getIdPais());
		}
		cliente.setEndereco(enderecoCliente);
		// With no state resolved, nothing is saved. The check comes before gravarEntidade, so an
		// unusable address stores no customer.
		if (Util.longNullOuZero(enderecoCliente.getIdEstado())) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoPedido);
		}
		gravarEntidade(sessao, cliente);
		return cliente;
	}

	/**
	 * Fills the order's delivery data from the shipping address. It uses the same street-line
	 * positions as buscarClienteEcommerce, caps the CEP at 9, and builds the recipient name the
	 * same way. The complement is capped at 60 here, against 50 for the customer record. A null
	 * address sets nothing, and a failure becomes a warning while the order carries on.
	 */
	private void gerarDadosEntrega(Sessao sessao, GeradorPedido geradorPedido, PedidoEnderecoMagentoEcommerce endereco, ResultadoGerarPedido resultadoGerarPedido) {
		if (endereco == null) {
			return;
		}
		try {
			Long idCidade = null;
			Long idEstado = null;
			// An empty state code skips the lookup, which leaves both the state and the city null.
			Estado estado = Util.stringNullOrEmpty(endereco.getSiglaEstado()) ? null : EstadoRN.getInstance().buscarPorCodigo(endereco.getSiglaEstado());
			if (estado != null) {
				idEstado = estado.getId();
				Cidade cidade = buscarCadastrarCidade(sessao, endereco.getCidade(), idEstado, endereco.getCep());
				if (cidade != null) {
					idCidade = cidade.getId();
				}
			}
			List<String> rua = endereco.getListaRua() != null ? endereco.getListaRua() : new ArrayList<>();
			String nomeDestinatario = Util.stringNullOrEmpty(endereco.getFinalNome()) ? endereco.getPrimeiroNome() : endereco.getPrimeiroNome() + " " + endereco.getFinalNome();
			geradorPedido.setDadosEntrega(
					null,
					Util.substringInversoSePossivel(endereco.getCep(), 9),
					idCidade,
					Util.substringInversoSePossivel(rua.size() > 3 ? rua.get(3) : null, 50),
					idEstado,
					Util.substringInversoSePossivel(rua.size() > 0 ? rua.get(0) : null, 60),
					Util.substringInversoSePossivel(rua.size() > 2 ? rua.get(2) : null, 60),
					Util.substringInversoSePossivel(rua.size() > 1 ? rua.get(1) : null, 6),
					null,
					nomeDestinatario,
					null,
					null);
		} catch (UnicoMensagemUsuarioException e) {
			resultadoGerarPedido.addAviso(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
		}
	}

	/**
	 * Produces readable error text. A missing response or body gives an empty text. Otherwise it
	 * is the message of the parsed error object when that message is present, or else the raw body
	 * as text.
	 */
	private String trataErroMagento(RespostaTransacaoEcommerce resposta) {
		if (resposta == null || resposta.getRetorno() == null) {
			return "";
		}
		ErroMagendoEcommerce erro = JSONUtil.getObject(resposta.getRetorno(), ErroMagendoEcommerce.class);
		if (erro != null && !Util.stringNullOrEmpty(erro.getMensagem())) {
			return erro.getMensagem();
		}
		return resposta.getRetorno().toString();
	}
}
