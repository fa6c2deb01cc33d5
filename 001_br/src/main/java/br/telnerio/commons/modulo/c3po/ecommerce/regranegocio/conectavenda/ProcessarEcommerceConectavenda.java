/*
 * Publishes local products to an external e-commerce sales service and imports that service's
 * orders as local sales orders, along with their clients and financial transactions. Every
 * outgoing request goes through enviar, which loads the configuration, puts the app key into the
 * payload, posts it and retries on some error statuses. On the product side, a payload is built
 * from variations, prices, stock and photos, posted, and then the same ProdutoEcommerce is updated
 * with the code, stock total, status and lowest price. On the order side, orders are queried since
 * the last sync time and then turned into orders through getPedido and getItemPedidoEcommerce.
 * Variation ids are built as product code plus SEPERADOR_VARIACAO plus an EAN or barcode, and
 * incoming orders are split back along the same separator.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.conectavenda;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.StatusProdutoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.AbstractConectaVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.StatusEcommerceConectavenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.StatusPedidoEcommerceConectaVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.pedido.ConsultarPedidoEcommerceConectaVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.pedido.PedidoEcommerceConectavenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.pedido.ProdutoPedidoEcommerceConectavenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.pedido.RetornoPedidoEcommerceConectaVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.produto.EnviarProdutoEcommerceConectaVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.produto.PrecoProdutoEcommerceConectavenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.produto.ProdutoEcommerceConectavenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.produto.VariacaoProdutoEcommerceConectavenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import org.jsoup.Connection;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class ProcessarEcommerceConectavenda extends AbstractProcessarEcommerce {

	/**
	 * Joins the product code to an EAN or packaging barcode when variation ids are built, and
	 * getItemPedidoEcommerce splits incoming ids on the same value, so both sides must keep using
	 * this one constant.
	 */
	final String SEPERADOR_VARIACAO = "";
	/**
	 * Order query service: sent with POST and tagged CONSULTAR_PEDIDO; getUrlEnvio appends its URL
	 * to a fixed base.
	 */
	static ServicoEcommerce POST_PEDIDOS = new ServicoEcommerce(//
			GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	/**
	 * Product upload service: sent with POST and tagged CONSULTAR_PRODUTO; it uses the same base
	 * URL as the order service.
	 */
	static ServicoEcommerce POST_PRODUTOS = new ServicoEcommerce(//
			CancelaNfceDav.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);

	public ProcessarEcommerceConectavenda() {
		super();
	}

	/**
	 * Acts only on a DAV whose status is NOTAFISCAL_GERADA and whose e-commerce status is still
	 * NF_EMITIDA_NAO_SINC. When the linked invoice exists and is NFE_AUTORIZADA, NF_EMITIDA is
	 * recorded through atualizaDadosEcommercePedido; every other combination leaves the order
	 * untouched.
	 */
	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultadoConsulta) throws UnicoMensagemUsuarioException {
		// Stays null unless the invoice check succeeds, and null means there is nothing to update.
		StatusPedidoEcommerce statusPedido = null;
		if (StatusDAV.NOTAFISCAL_GERADA.equals(dav.getStatus()) && StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce())) {
			NotaFiscal nf;
			// A missing invoice record returns null here, so the order keeps waiting in
			// NF_EMITIDA_NAO_SINC until a later call finds it authorized.
			if ((nf = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal())) != null && StatusNotaFiscal.NFE_AUTORIZADA.equals(nf.getStatus())) {
				statusPedido = StatusPedidoEcommerce.NF_EMITIDA;
			}
		}
		if (statusPedido != null) {
			atualizaDadosEcommercePedido(sessao, dav, statusPedido, null, resultadoConsulta);
		}
	}

	/**
	 * Pulls orders created since the last sync, skips those still under analysis or open, and
	 * saves the rest one at a time. A failure on one order does not stop the others.
	 */
	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultadoConsulta, List<String> errosSincronizacaoPedidos) throws UnicoMensagemUsuarioException {
		List<PedidoEcommerceConectavenda> listaPedidos = new ArrayList<>();

		// The query date comes from ultimaSincronizacaoPedido, or from a fixed default when no
		// sync has run yet.
		ConsultarPedidoEcommerceConectaVenda novoPedido = getConsultarPedidoConectaVenda(configuracaoEcommerce);

		RespostaTransacaoEcommerce resposta;
		// The body is parsed only when the response status is ENVIADO. Any other status leaves the
		// list empty, but the sync time below is still updated.
		if ((resposta = enviar(sessao, configuracaoEcommerce.getId(), POST_PEDIDOS, null, novoPedido)) != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
			RetornoPedidoEcommerceConectaVenda retornoPedido = JSONUtil.getObject(resposta.getRetorno(), RetornoPedidoEcommerceConectaVenda.class);
			listaPedidos = retornoPedido.getListaPedidos();
		}
		if (!Util.listNullOrEmpty(listaPedidos)) {
			for (PedidoEcommerceConectavenda pedidoConectavenda : listaPedidos) {
				if (pedidoConectavenda == null) {
					continue;
				}
				// Situacao is compared case-insensitively with the EM_ANALISE and EM_ABERTO ids,
				// and matching orders are not saved in this pass.
				if (StatusPedidoEcommerceConectaVenda.EM_ANALISE.getId().compareToIgnoreCase(pedidoConectavenda.getSituacao()) == 0) {
					continue;
				}
				if (StatusPedidoEcommerceConectaVenda.EM_ABERTO.getId().compareToIgnoreCase(pedidoConectavenda.getSituacao()) == 0) {
					continue;
				}

				// An error while saving one order is recorded in errosSincronizacaoPedidos,
				// together with that order's remote id and the exception message, and the loop
				// moves on to the next order.
				try {
					consisteGravarPedido(sessao, configuracaoEcommerce, pedidoConectavenda, resultadoConsulta, errosSincronizacaoPedidos);
				} catch (UnicoMensagemUsuarioException e) {
					errosSincronizacaoPedidos.add(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + pedidoConectavenda.getId() + CancelaNfceDav.IiIIiiiiiiIiiI("") + e.getMessage());
					continue;
				}

			}
		}

		// The stamp is written even when the query returned nothing or some orders failed. The
		// next getConsultarPedidoConectaVenda call uses it as its starting date.
		configuracaoEcommerce.setUltimaSincronizacaoPedido(DataHoraFactory.getDataHora());
		ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracaoEcommerce, sessao);
	}

	/**
	 * Builds and posts the product payload. On success it writes the result back onto
	 * produtoEcommerce; any other status becomes an exception carrying the response body when
	 * there is one.
	 */
	private void enviarProduto(Sessao sessao, ConfiguracaoEcommerce ecommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		EnviarProdutoEcommerceConectaVenda produtoEcommerceConectavenda = getProdutoConectaVenda(sessao, ecommerce, produto, produtoEcommerce, conversorImagem, resultado);

		RespostaTransacaoEcommerce retorno = enviar(sessao, ecommerce.getId(), POST_PRODUTOS, null, produtoEcommerceConectavenda);
		if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
			// Reads the product from the payload that was sent, not from the response.
			// getProdutoConectaVenda always adds exactly one product, so index 0 is that product.
			ProdutoEcommerceConectavenda produtoConectavenda = produtoEcommerceConectavenda.getListaProduto().get(0);
			relacionaAtualizaProdutoEcommerce(ecommerce, produto, produtoConectavenda, produtoEcommerce);
		} else {
			// Fallback message, used when the response has no body to report.
			String msg = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
			if (retorno.getRetorno() != null) {
				msg = retorno.getRetorno().toString();
			}
			throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), //
					GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + produto + CancelaNfceDav.IiIIiiiiiiIiiI("") + msg);
		}
	}

	/**
	 * Builds a single-product payload. The variations are built before the photos, so a product
	 * with no variation fails before any image file is read.
	 */
	private EnviarProdutoEcommerceConectaVenda getProdutoConectaVenda(Sessao sessao, ConfiguracaoEcommerce ecommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultadoSincronizar) throws UnicoMensagemUsuarioException {
		EnviarProdutoEcommerceConectaVenda produtoEcommerceConectaVenda = new EnviarProdutoEcommerceConectaVenda();

		ProdutoEcommerceConectavenda produtoConectavenda = new ProdutoEcommerceConectavenda();

		// Reuses the stored e-commerce code when one exists, so the product keeps the same remote
		// id on every later send; otherwise the local product code is used.
		produtoConectavenda.setId(!Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()) ? produtoEcommerce.getCodigoProdutoEcommerce() : produto.getCodigo());
		produtoConectavenda.setReferencia(getNomeEcommerce(produto, ecommerce.isEnviarNome()));
		// Uses the shop description with its line breaks replaced, or falls back to the product
		// name, which is then always included.
		produtoConectavenda.setDescricao(!Util.stringNullOrEmpty(produto.getDescricaoShop()) ? produto.getDescricaoShop().replace("\n", GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")) : getNomeEcommerce(produto, true));
		produtoConectavenda.setGrupo(getGrupoProduto(produto));
		// The stored weight multiplied by 1000 and truncated to an integer, as computed in
		// getPesoProduto.
		produtoConectavenda.setPeso(getPesoProduto(produto));
		produtoConectavenda.setSolicitarObservacao(StatusEcommerceConectavenda.INATIVO.getId());
		produtoConectavenda.setEan(produto.getEan());
		// Always 1 for every product sent.
		produtoConectavenda.setMultiplicador(1);
		produtoConectavenda.setAtivo(produto.isInativo() ? StatusEcommerceConectavenda.INATIVO.getId() : StatusEcommerceConectavenda.ATIVO.getId());
		// This call also stores the lowest nonzero price on produtoEcommerce, and it throws when
		// no variation can be produced.
		produtoConectavenda.setListaVariacoes(getListaVaricoesProduto(sessao, ecommerce, produto, produtoEcommerce));

		produtoConectavenda.setListaFotos(getListaFotos(produto, conversorImagem, resultadoSincronizar));

		produtoEcommerceConectaVenda.getListaProduto().add(produtoConectavenda);

		return produtoEcommerceConectaVenda;
	}

	/**
	 * Produces the variations in one of three ways. Described EANs give one entry each. A product
	 * with no active variation and no packagings gets a single entry. A product with no active
	 * variation but with packagings gets a base-unit entry plus one entry per packaging. A running
	 * minimum of nonzero prices is kept across all entries.
	 */
	@SuppressWarnings("unchecked")
	private List<VariacaoProdutoEcommerceConectavenda> getListaVaricoesProduto(Sessao sessao, ConfiguracaoEcommerce ecommerce, Produto produto, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {
		List<VariacaoProdutoEcommerceConectavenda> listaVariacoes = new ArrayList<VariacaoProdutoEcommerceConectavenda>();
		VariacaoProdutoEcommerceConectavenda variacaoConectavenda = null;

		// Only decides between the packaging paths and the empty result. With an active variation
		// and no described EANs, nothing is added.
		boolean possuiVariacao = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());

		BigDecimal precoEnviado = BigDecimal.ZERO;

		// The product's e-commerce price, which every entry except the packaging ones passes to
		// getListaPreco.
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), ecommerce);

		// Loads the EAN records that carry variations for this product.
		List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
		// EANs without a variation description are dropped, so they never become variations.
		listaEan.removeIf(ean -> Util.stringNullOrEmpty(ean.getDescricaoVariacao()));

		if (!Util.listNullOrEmpty(listaEan)) {

			// Computed once for the whole EAN list and passed to each stock call, so the fixed
			// stock is shared across the variations instead of being given in full to each one.
			EstoqueFixoValores valoresEstoqueRatear = getValoresFixoRateadoProdutoEan(produtoEcommerce, listaEan);

			for (ProdutoEan infoVariacao : listaEan) {
				variacaoConectavenda = new VariacaoProdutoEcommerceConectavenda();

				// The id is product code, separator, EAN; getItemPedidoEcommerce looks the second
				// part up as a variation EAN.
				variacaoConectavenda.setId(produto.getCodigo() + SEPERADOR_VARIACAO + infoVariacao.getEan());
				variacaoConectavenda.setDescricao(infoVariacao.getDescricaoVariacao());
				variacaoConectavenda.setListaPrecos(getListaPreco(ecommerce, produto, produtoPreco, infoVariacao.getVariacao()));
				// intValue truncates fractional stock, so 2.7 is sent as 2.
				variacaoConectavenda.setEstoque(getSaldoEstoque(sessao, produto, infoVariacao, ecommerce, produtoEcommerce, valoresEstoqueRatear).intValue());
				variacaoConectavenda.setAtivo(StatusEcommerceConectavenda.ATIVO.getId());

				listaVariacoes.add(variacaoConectavenda);

				// Keeps the lowest nonzero price seen so far.
				precoEnviado = getPrecoEnviado(precoEnviado, variacaoConectavenda);
			}
		} else {
			// Runs only when no described EAN was found.
			if (!possuiVariacao) {
				List<Embalagem> listaEmbalagens = null;
				// The list assigned in this condition is reused by the packaging branch below.
				if (Util.listNullOrEmpty(listaEmbalagens = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId()))) {
					variacaoConectavenda = new VariacaoProdutoEcommerceConectavenda();

					// The id is the bare product code with no separator suffix, so orders for it
					// resolve to the product with no variation or packaging.
					variacaoConectavenda.setId(produto.getCodigo());
					variacaoConectavenda.setDescricao(CancelaNfceDav.IiIIiiiiiiIiiI(""));
					// 0 means no variation, so getListaPreco uses the product's own promotional
					// price.
					variacaoConectavenda.setListaPrecos(getListaPreco(ecommerce, produto, produtoPreco, 0));
					variacaoConectavenda.setEstoque(getSaldoEstoque(sessao, produto, Integer.valueOf(0), ecommerce, produtoEcommerce).intValue());
					variacaoConectavenda.setAtivo(StatusEcommerceConectavenda.ATIVO.getId());

					listaVariacoes.add(variacaoConectavenda);

					precoEnviado = getPrecoEnviado(precoEnviado, variacaoConectavenda);
				} else {
					// The product's total stock is read once and split between the base unit and
					// the packagings.
					EstoqueFixoValores valoresEmbalagemRatear = getValoresFixoRateadoProdutoEmbalagem(produtoEcommerce, listaEmbalagens, getSaldoEstoque(sessao, produto, Integer.valueOf(0), ecommerce, produtoEcommerce));

					variacaoConectavenda = new VariacaoProdutoEcommerceConectavenda();

					// The base-unit id ends with the product EAN; getItemPedidoEcommerce accepts
					// that suffix even when no variation or packaging matches it.
					variacaoConectavenda.setId(produto.getCodigo() + SEPERADOR_VARIACAO + produto.getEan());
					variacaoConectavenda.setDescricao(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + produto.getUnidadeMedida() + CancelaNfceDav.IiIIiiiiiiIiiI(""));
					variacaoConectavenda.setListaPrecos(getListaPreco(ecommerce, produto, produtoPreco, 0));
					// Only the base unit's share of the split stock is sent here.
					variacaoConectavenda.setEstoque(valoresEmbalagemRatear.getValorProdutoPrincipalEmbalagem().intValue());
					variacaoConectavenda.setAtivo(StatusEcommerceConectavenda.ATIVO.getId());

					listaVariacoes.add(variacaoConectavenda);

					precoEnviado = getPrecoEnviado(precoEnviado, variacaoConectavenda);

					// Each packaging gets its own price, its own share of stock and an id ending
					// in its barcode.
					for (Embalagem embalagem : listaEmbalagens) {
						BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, embalagem, ecommerce, produtoEcommerce, valoresEmbalagemRatear);

						// The packaging price is fetched separately for each packaging.
						ProdutoPreco preco = getProdutoPrecoPorEmbalagem(produto.getId(), ecommerce, embalagem);

						VariacaoProdutoEcommerceConectavenda variacaoEmbalagem = new VariacaoProdutoEcommerceConectavenda();
						variacaoEmbalagem.setId(produto.getCodigo() + SEPERADOR_VARIACAO + embalagem.getCodigoBarras());
						// The description starts with the conversion factor as an integer, so a
						// factor of 12.0 gives 12, followed by fixed text.
						variacaoEmbalagem.setDescricao(embalagem.getFatorConversao().intValue() + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
						variacaoEmbalagem.setListaPrecos(getListaPreco(ecommerce, produto, preco, 0));
						variacaoEmbalagem.setEstoque(saldoEstoque.intValue());
						variacaoEmbalagem.setAtivo(StatusEcommerceConectavenda.ATIVO.getId());

						listaVariacoes.add(variacaoEmbalagem);

						precoEnviado = getPrecoEnviado(precoEnviado, variacaoEmbalagem);
					}
				}
			}
		}

		// The list is empty only when the product has an active variation but no described EAN; in
		// that case the send stops here.
		if (Util.listNullOrEmpty(listaVariacoes)) {
			throw new UnicoMensagemUsuarioException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), //
					possuiVariacao ? CancelaNfceDav.IiIIiiiiiiIiiI("") + produto + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") : CancelaNfceDav.IiIIiiiiiiIiiI("") + produto);
		}

		// The lowest nonzero price across all entries, or zero when every price is zero.
		produtoEcommerce.setPrecoProdutoEcommerce(precoEnviado);

		return listaVariacoes;
	}

	/**
	 * Always returns a one-entry list made from the configured price table and the normal price.
	 * isVariacao holds a variation number, where 0 means none.
	 */
	private List<PrecoProdutoEcommerceConectavenda> getListaPreco(ConfiguracaoEcommerce ecommerce, Produto produto, ProdutoPreco precoEcommerce, int isVariacao) {
		List<PrecoProdutoEcommerceConectavenda> listaPrecos = new ArrayList<PrecoProdutoEcommerceConectavenda>();
		PrecoProdutoEcommerceConectavenda precoPromocaoConectaVenda;

		// pegando preco normal

		PrecoProdutoEcommerceConectavenda precoConectaVenda = new PrecoProdutoEcommerceConectavenda();
		// The configured table code goes on the entry.
		precoConectaVenda.setTabela(ecommerce.getCodigoTabelaPreco());
		precoConectaVenda.setValor(precoEcommerce.getPreco().doubleValue());
		listaPrecos.add(precoConectaVenda);

		// pegando preco promocao

		if (!Util.longNullOuZero(precoEcommerce.getIdPromocao())) {
			// Points to the same entry, so a promotional price replaces the normal value; it is
			// not added as a second entry.
			precoPromocaoConectaVenda = precoConectaVenda;

			// For a variation, its promotional price is used only when precoPromocaoVariacao
			// returns one that is nonzero; otherwise the normal price stays.
			if (!Util.intNullOuZero(isVariacao)) {
				ProdutoPreco precoVariacao = precoPromocaoVariacao(precoEcommerce, produto, isVariacao);
				if (precoVariacao != null && !Util.bigDecimalNullOrZero(precoVariacao.getPrecoPromocao())) {
					precoPromocaoConectaVenda.setValor(precoVariacao.getPrecoPromocao().doubleValue());
				}
			} else {
				// Without a variation, the product's precoPromocao is used directly.
				precoPromocaoConectaVenda.setValor(precoEcommerce.getPrecoPromocao().doubleValue());
			}
		}

		return listaPrecos;
	}

	/**
	 * Returns the product's e-commerce images as Base64 strings. With a ConversorImagem, images
	 * are read from files by their path; without one, the stored bytes are used.
	 */
	private List<String> getListaFotos(Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultadoSincronizar) throws UnicoMensagemUsuarioException {
		List<String> listaFotos = new ArrayList<String>();

		// A product with no e-commerce image gets a warning and an empty list, and the product is
		// still sent.
		if (!isImagemEcommerce(produto.getId())) {
			resultadoSincronizar.addAviso(CancelaNfceDav.IiIIiiiiiiIiiI("") + produto + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
			return listaFotos;
		}

		List<ProdutoImagem> listaImagensProduto = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
		for (ProdutoImagem produtoImagemCadastrar : listaImagensProduto) {
			// Skips an image that has no data for the source in use: no bytes when there is no
			// converter, or no path when there is one.
			if (conversorImagem == null && produtoImagemCadastrar.getImagem() == null) {
				continue;
			} else if (conversorImagem != null && Util.stringNullOrEmpty(produtoImagemCadastrar.getCaminhoImagem())) {
				continue;
			}

			String imagem = null;

			if (conversorImagem != null) {
				File arquivo = conversorImagem.getImagem(produtoImagemCadastrar.getCaminhoImagem());
				if (arquivo != null) {
					try {
						// Reads the whole file into memory and encodes it.
						imagem = Base64.encodeBase64String(FileUtils.readFileToByteArray(arquivo));
					} catch (IOException e) {
						// A read failure adds an error for the product but does not stop the send;
						// the image is just left out.
						resultadoSincronizar.addErro(CancelaNfceDav.IiIIiiiiiiIiiI("") + produto + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
					}
				} else {
					// The converter returned no file for this path, so an error is added and the
					// image is skipped.
					resultadoSincronizar.addErro(CancelaNfceDav.IiIIiiiiiiIiiI("") + produto + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
				}
			} else {
				// Stored bytes are encoded as they are.
				imagem = Base64.encodeBase64String(produtoImagemCadastrar.getImagem());
			}

			// Only non-empty encodings reach the list.
			if (!Util.stringNullOrEmpty(imagem)) {
				listaFotos.add(imagem);
			}

		}

		return listaFotos;
	}

	/**
	 * Returns the name of the GrupoShop found by buscarGrupoShopComPai, or an empty string when
	 * the product has no such group.
	 */
	private String getGrupoProduto(Produto produto) {
		String grupo = "";
		GrupoShop grupoShop = null;
		if ((grupoShop = GrupoShopRN.getInstance().buscarGrupoShopComPai(produto.getIdGrupoShop())) != null) {
			grupo = grupoShop.getNome();
		}

		return grupo;
	}

	/**
	 * Multiplies by 1000 and truncates, so a weight of 1.2345 becomes 1234.
	 */
	private Integer getPesoProduto(Produto produto) {
		return produto.getPeso().multiply(new BigDecimal(1000)).intValue();
	}

	/**
	 * Copies the result of a successful send onto produtoEcommerce. The variations' stock is
	 * summed, so 3, 0 and 5 give 8 as the last informed stock.
	 */
	private void relacionaAtualizaProdutoEcommerce(ConfiguracaoEcommerce ecommerce, Produto produto, ProdutoEcommerceConectavenda produtoEcommerceConectavenda, ProdutoEcommerce produtoEcommerce) {
		StatusProdutoEcommerce statusProdutoEcommerce = null;
		Integer saldoEstoqueProdutoEc = 0;

		// Adds up the stock of the variations that were sent.
		for (VariacaoProdutoEcommerceConectavenda variacaoConectavenda : produtoEcommerceConectavenda.getListaVariacoes()) {
			saldoEstoqueProdutoEc = saldoEstoqueProdutoEc + variacaoConectavenda.getEstoque();
		}

		// The sent id is stored, and getProdutoConectaVenda reuses it on later sends while
		// getItemPedidoEcommerce uses it to match incoming orders.
		produtoEcommerce.setCodigoProdutoEcommerce(produtoEcommerceConectavenda.getId());
		produtoEcommerce.setUltimoEstoqueInformado(saldoEstoqueProdutoEc.longValue());

		// Ativo is compared with the StatusProdutoEcommerceClimba ids. A value that matches
		// neither id leaves the status null.
		if (StatusProdutoEcommerceClimba.ATIVO.getId().equals(produtoEcommerceConectavenda.getAtivo())) {
			statusProdutoEcommerce = StatusProdutoEcommerce.ACTIVE;
		} else if (StatusProdutoEcommerceClimba.INATIVO.getId().equals(produtoEcommerceConectavenda.getAtivo())) {
			statusProdutoEcommerce = StatusProdutoEcommerce.INACTIVE;
		}

		produtoEcommerce.setStatus(statusProdutoEcommerce);
	}

	/**
	 * Builds the order query from the last sync time, or from a fixed default when no sync has
	 * run.
	 */
	private ConsultarPedidoEcommerceConectaVenda getConsultarPedidoConectaVenda(ConfiguracaoEcommerce ecommerce) {
		ConsultarPedidoEcommerceConectaVenda pedidoConectaVenda = new ConsultarPedidoEcommerceConectaVenda();
		LocalDateTime dataVerificao;
		// A null date means no sync has ever run.
		if ((dataVerificao = ecommerce.getUltimaSincronizacaoPedido()) == null) {
			dataVerificao = LocalDateTime.parse(CancelaNfceDav.IiIIiiiiiiIiiI(""), DateTimeFormatter.ofPattern(""));
		}

		// The ISO-8601 text from LocalDateTime.toString goes through a character replacement
		// before it is sent.
		pedidoConectaVenda.setData(dataVerificao.toString().replace("", " "));

		return pedidoConectaVenda;
	}

	/**
	 * Finds or creates the order's client. CNPJ is preferred and CPF is the fallback. A document
	 * and a state are both required. An existing entity is returned as found, and only a new one
	 * is built from the order data and saved.
	 */
	public Entidade buscarCliente(Sessao sessao, PedidoEcommerceConectavenda pedido) throws UnicoMensagemUsuarioException {
		Entidade cliente = null;
		Endereco enderecoCliente = null;

		String cnpjCpf = pedido.getCnpj();

		// The CPF is used when the CNPJ is empty.
		if (Util.stringNullOrEmpty(cnpjCpf)) {
			cnpjCpf = pedido.getCpf();
		}

		// An order with neither document is rejected.
		if (Util.stringNullOrEmpty(cnpjCpf)) {
			throw new UnicoMensagemUsuarioException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""));
		}

		// A state is required because the new client's address depends on it.
		if (Util.stringNullOrEmpty(pedido.getEstado())) {
			throw new UnicoMensagemUsuarioException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""));
		}

		// The lookup may reactivate an inactive entity. A client that is found is returned without
		// updating its name or address from the order.
		if ((cliente = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cnpjCpf, new TipoEntidade[0])) == null) {
			cliente = new Entidade();

			// A new client takes its next code from getCodigoUnico.
			cliente.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
			cliente.setNome(pedido.getComprador());
			// The document is stored formatted.
			cliente.setCnpjCpf(CPFCNPJ.formataCpfCnpj(cnpjCpf));
			cliente.setInscricaoEstadual(pedido.getInscricaoEstadual());
			cliente.setRazaoSocial(pedido.getRazaoSocial());
			cliente.setEmail(pedido.getEmail());
			cliente.setInativo(false);
			cliente.setCliente(EnumSimNao.SIM.getId());

			// Runs after the document is set on the new client.
			setTipoPessoaCliente(cliente);

			// tratar telefone e celular
			if (!Util.stringNullOrEmpty(pedido.getTelefone())) {
				// The phone is trimmed and adjusted at its start. More than 11 characters makes it
				// a mobile, left-padded to 12 with the 9-digit mask. Otherwise it is a landline,
				// so 10 characters get one leading zero to reach 11.
				String telefoneFormatar = pedido.getTelefone().trim();
				if (telefoneFormatar.startsWith("")) {
					telefoneFormatar = telefoneFormatar.substring(2);
				}
				if (!telefoneFormatar.startsWith("")) {
					telefoneFormatar = "" + telefoneFormatar;
				}
				// The length decides whether the number is stored as mobile or landline.
				if (telefoneFormatar.length() > 11) {
					cliente.setCelular(Util.formatarString(Util.zeroEsquerda(telefoneFormatar, 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
				} else {
					cliente.setTelefone(Util.formatarString(Util.zeroEsquerda(telefoneFormatar, 11), TipoMascara.TELEFONE.getId()));
				}
			}

			enderecoCliente = new Endereco();
			enderecoCliente.setBairro(pedido.getBairro());
			enderecoCliente.setEndereco(pedido.getEndereco());
			enderecoCliente.setNumero(pedido.getNumero());
			enderecoCliente.setCep(pedido.getCep());
			enderecoCliente.setComplemento(pedido.getComplemento());

			Estado estado = null;
			// Text longer than two characters is looked up as a state name; anything shorter is
			// looked up as a state code.
			if (pedido.getEstado().length() > 2) {
				estado = EstadoRN.getInstance().buscarPorNome(pedido.getEstado());
			} else {
				estado = EstadoRN.getInstance().buscarPorCodigo(pedido.getEstado());
			}

			// An unknown state leaves the address without city, state and country ids, and the
			// client is still saved.
			if (estado != null) {
				Cidade cidade = null;
				// The city is resolved from its name, the state id and the CEP; a null result
				// leaves the city id unset.
				if ((cidade = buscarCadastrarCidade(sessao, pedido.getCidade(), estado.getId(), pedido.getCep())) != null) {
					enderecoCliente.setIdCidade(cidade.getId());
				}

				enderecoCliente.setIdEstado(estado.getId());
				enderecoCliente.setIdPais(estado.getIdPais());
			}

			cliente.setEndereco(enderecoCliente);

			gravarEntidade(sessao, cliente);
		}

		return cliente;
	}

	/**
	 * Maps the local and remote state to an e-commerce status. Cancellation is checked first, then
	 * the invoice, then the paid or in-production states. Otherwise the DAV's current status is
	 * returned, which may be null.
	 */
	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce ecommerce, AbstractDav dav, String situacaoPedidoEcommerce, PedidoEcommerce pedidoEcommerce) {
		StatusPedidoEcommerce statusPedido = dav.getIdStatusPedidoEcommerce();
		PedidoEcommerceConectavenda pedidoEcommerceConectavenda = (PedidoEcommerceConectavenda) pedidoEcommerce;
		// && binds tighter than ||: the branch runs when the local status is a cancellation state,
		// or whenever the remote order is CANCELADO.
		if (statusPedido != null && statusPedido.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO) || StatusPedidoEcommerceConectaVenda.CANCELADO.getId().equals(pedidoEcommerceConectavenda.getSituacao())) {

			// The result is CANCELADO only when both the DAV and the remote order are cancelled;
			// otherwise it is CANCELAMENTO_PENDENTE.
			if (StatusDAV.CANCELADO.equals(dav.getStatus()) && StatusPedidoEcommerceConectaVenda.CANCELADO.getId().equals(pedidoEcommerceConectavenda.getSituacao())) {
				return StatusPedidoEcommerce.CANCELADO;
			} else {
				return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
			}
		}

		// Any linked invoice gives NF_EMITIDA_NAO_SINC, which becomes NF_EMITIDA only when the
		// invoice record exists and is authorized.
		if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
			statusPedido = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;

			NotaFiscal notaFiscal;
			if ((notaFiscal = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal())) != null) {
				if (notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA)) {
					statusPedido = StatusPedidoEcommerce.NF_EMITIDA;
				}
			}
		} else if (StatusPedidoEcommerceConectaVenda.PAGO.getId().equals(pedidoEcommerceConectavenda.getSituacao()) || //
				StatusPedidoEcommerceConectaVenda.EM_PRODUCAO.getId().equals(pedidoEcommerceConectavenda.getSituacao())) {
			// PAGO or EM_PRODUCAO maps to the default approved status from
			// getStatusPadraoPedidoAprovado.
			statusPedido = getStatusPadraoPedidoAprovado();
		}

		return statusPedido;
	}

	/**
	 * Turns a remote order into a new order with its financial transaction. When the remote id
	 * already has an order for this configuration, only its status and stored JSON are refreshed,
	 * and null is returned to show that nothing new was created.
	 */
	@Override
	public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade pessoa, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoGerar) throws UnicoMensagemUsuarioException {
		Pedido pedido = null;
		TransacaoFinanceira transacaoFinanceira = null;
		PedidoEcommerceConectavenda pedidoConectavenda = (PedidoEcommerceConectavenda) pedidoEcommerce;

		// Matching is done by remote order id and configuration id.
		if ((pedido = PedidoRN.getInstance().buscaPorCodigoECommerce(pedidoConectavenda.getId(), configuracaoEcommerce.getId())) != null) {

			StatusPedidoEcommerce statusEcommerce = retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedido, null, pedidoConectavenda);

			atualizaDadosEcommercePedido(sessao, pedido, statusEcommerce, JSONUtil.getJSONObject(pedidoEcommerce).toString(), null);

			return null;
		}

		// Orders without a payment type or without products are rejected before any client or
		// order is created.
		if (Util.stringNullOrEmpty(pedidoConectavenda.getPagamentoTipo())) {
			throw new UnicoMensagemUsuarioException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), //
					CancelaNfceDav.IiIIiiiiiiIiiI("") + pedidoConectavenda.getId() + //
							GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
		}
		if (Util.listNullOrEmpty(pedidoConectavenda.getListaProdutos())) {
			throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), //
					GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + //
							pedidoConectavenda.getId() + CancelaNfceDav.IiIIiiiiiiIiiI(""));
		}
		// The observation starts with fixed text; the remote note, when present, is added on a new
		// line.
		String observacao = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
		if (!Util.stringNullOrEmpty(pedidoConectavenda.getObservacao())) {
			observacao = observacao.concat(Util.newLine() + pedidoConectavenda.getObservacao());
		}
		// The first ten characters are parsed as an ISO date, so dataCriacao must begin with
		// yyyy-MM-dd.
		LocalDate dataEmissaoPedido = LocalDate.parse(pedidoConectavenda.getDataCriacao().substring(0, 10));
		// The client is resolved, and created and saved when new, before any payment check, so a
		// later failure can leave a new client behind.
		Entidade cliente = buscarCliente(sessao, pedidoConectavenda);
		Long idCliente = cliente.getId();
		Long idEntidadeVendedor = getVendedorPadrao(configuracaoEcommerce);

		// Installments come from parcelas when it is numeric, so 3 gives 3 and an empty value
		// gives 1.
		int condPag = Util.isInteger(pedidoConectavenda.getParcelas()) ? Integer.parseInt(pedidoConectavenda.getParcelas()) : 1;
		String tipoPagamento = pedidoConectavenda.getPagamentoTipo();

		// The router chosen by payment type is used for the condition, the document type and,
		// later, the financial transaction.
		RoteadorTransacaoFinanceira roteadorPagamento = getRoteadorTransacaoFinanceira(configuracaoEcommerce, tipoPagamento);

		Long idCondicaoPagamento = condicaoPagamento(sessao, condPag, tipoPagamento, configuracaoEcommerce, roteadorPagamento);
		Long idTipoDocumento = buscarTipoDocumentoFinanceiro(sessao, tipoPagamento, configuracaoEcommerce, roteadorPagamento);
		// The remote total becomes both the order value and the financial total.
		BigDecimal valorTotal = new BigDecimal(pedidoConectavenda.getValorPedido());

		GeradorPedido gerarPedido = new GeradorPedido(idCliente, //
				idEntidadeVendedor, null, idCondicaoPagamento, Long.valueOf(0), idTipoDocumento, dataEmissaoPedido, //
				BigDecimal.ZERO, BigDecimal.ZERO, getStatusPedidoGerado(configuracaoEcommerce), //
				valorTotal, sessao, observacao, BigDecimal.ZERO, TipoVenda.DIRETA);

		// The configuration's branch is used when set; otherwise the session's branch is used.
		Long idFilial;
		if (!Util.longNullOuZero(configuracaoEcommerce.getIdFilial())) {
			idFilial = configuracaoEcommerce.getIdFilial();
		} else {
			idFilial = sessao.getIdFilial();
		}

		gerarPedido.setOutrasInformacoes(pedidoConectavenda.getId(), null, idFilial);

		// The freight value comes from the order, while the freight type comes from the
		// configuration.
		BigDecimal valorFrete = new BigDecimal(pedidoConectavenda.getValorFrete());

		TipoFrete tipoFrete = getTipoFretePedido(configuracaoEcommerce);

		gerarPedido.setDadosFrete(valorFrete, tipoFrete, null);
		gerarPedido.setDadosFinanceiro(BigDecimal.ZERO, valorTotal, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, //
				BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

		PedidoItem itemPedido = null;
		DavItem itemPedidoEcommerce = null;
		// Each remote product becomes an item. Its unit price fills every price argument, and its
		// precomputed total is passed along.
		for (ProdutoPedidoEcommerceConectavenda produtoEcommerceConectavenda : pedidoConectavenda.getListaProdutos()) {

			itemPedidoEcommerce = getItemPedidoEcommerce(sessao, configuracaoEcommerce, produtoEcommerceConectavenda);

			itemPedido = gerarPedido.adicionarItem(itemPedidoEcommerce.getIdProduto(), //
					itemPedidoEcommerce.getIdUnidadeMedida(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getPreco(), itemPedidoEcommerce.getQuantidade(), //
					BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, itemPedidoEcommerce.getTotal(), //
					itemPedidoEcommerce.getVariacoes(), itemPedidoEcommerce.getInformacaoAdicional(), 0, null, BigDecimal.ZERO, BigDecimal.ONE, //
					itemPedidoEcommerce.getIdEmbalagem(), null, null, null, null, null, itemPedidoEcommerce.getTipoKit(), null, null, null,//
					itemPedidoEcommerce.getPautaPreco(), itemPedidoEcommerce.getPreco(), 1).getItem();

			// Keeps the remote product id on the item.
			itemPedido.setIdItemEcommerce(produtoEcommerceConectavenda.getIdproduto());

			Produto pai;
			// A kit parent has its components added right after its own item.
			if ((pai = ProdutoRN.getInstance().buscarPorId(itemPedidoEcommerce.getIdProduto())).isKit()) {
				adicionarItensKit(sessao, gerarPedido, pai, itemPedido, configuracaoEcommerce);
			}
		}

		// The built order then receives its stock location, configuration, status and raw JSON.
		pedido = gerarPedido.getAbstractDav();

		pedido.setIdLocalEstoque(getIdLocalEstoque(configuracaoEcommerce));
		pedido.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
		// The status uses the same rules as for an order that already exists.
		pedido.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedido, null, pedidoConectavenda));
		pedido.setValorTotalFinanceiro(valorTotal);
		pedido.setJsonPedidoEcommerce(JSONUtil.getJSONObject(pedidoEcommerce).toString());

		// Load information is recalculated from the items before the total is checked.
		NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedido, pedido.getItens());

		// Items summing to zero reject the whole order.
		BigDecimal valorItens = pedido.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (Util.bigDecimalNullOrZero(valorItens)) {
			throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), //
					GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + pedidoConectavenda.getId());
		}

		// A financial transaction is created only when the order has none yet, and it uses the
		// full creation timestamp, the installments and the order value.
		if (Util.longNullOuZero(pedido.getIdTransacaoFinanceira())) {
			// The full dataCriacao text is parsed with a formatter, not only its date part.
			LocalDateTime dataEmissao = LocalDateTime.parse(pedidoConectavenda.getDataCriacao(), DateTimeFormatter.ofPattern(""));
			transacaoFinanceira = gerarTransacaoFinanceira(roteadorPagamento, ParceiroIntegracao.CONECTAVENDA, condPag, pedido.getValor(), dataEmissao, //
					null, null, pedidoConectavenda.getId());
		}

		return new PedidoDavEcommerce(pedido, transacaoFinanceira);
	}

	/**
	 * Resolves a remote order line to a product. The first part of idVariacao is the stored
	 * e-commerce code, and an optional second part must match a variation EAN, a packaging barcode
	 * or the product's own EAN.
	 */
	private DavItem getItemPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce ecommerce, ProdutoPedidoEcommerceConectavenda produtoEcommerceConectavenda) throws UnicoMensagemUsuarioException {
		Produto produto = null;
		ProdutoEcommerce produtoEcommerce = null;

		// Lines without a variation id are rejected.
		if (Util.stringNullOrEmpty(produtoEcommerceConectavenda.getIdVariacao())) {
			throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), //
					GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
		}

		// The split undoes the id format built in getListaVaricoesProduto.
		String[] divisaoId = produtoEcommerceConectavenda.getIdVariacao().split(Pattern.quote(SEPERADOR_VARIACAO));
		String idEcommerce = divisaoId[0];

		// The first part must match a code saved by relacionaAtualizaProdutoEcommerce for this
		// branch and configuration.
		if ((produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(idEcommerce, ecommerce.getIdFilial(), ecommerce.getId())) == null) {
			throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), //
					GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + idEcommerce + //
							"" + produtoEcommerceConectavenda.getReferencia() + CancelaNfceDav.IiIIiiiiiiIiiI(""));
		}

		// The stored link must still point to an existing product.
		if ((produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto())) == null) {
			throw new UnicoMensagemUsuarioException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), //
					CancelaNfceDav.IiIIiiiiiiIiiI("") + idEcommerce + //
							"" + produtoEcommerceConectavenda.getReferencia() + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
		}

		String variacaoPedido = null;
		Embalagem embalagemPedido = null;

		// A second part means a variation, a packaging or the base-unit entry.
		if (divisaoId.length > 1) {
			ProdutoEan infoVariacao = null;
			// A variation match sets the variation text: the variation, fixed text, and the
			// quantity.
			if ((infoVariacao = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), divisaoId[1])) != null) {
				variacaoPedido = infoVariacao.getVariacao() + CancelaNfceDav.IiIIiiiiiiIiiI("") + produtoEcommerceConectavenda.getQuantidade();
			}

			// The packaging is looked up with the same suffix, independently of the variation.
			embalagemPedido = EmbalagemRN.getInstance().buscarEmbalagemIdProdutoCodigoBarras(produto.getId(), divisaoId[1]);

			// A suffix that matches nothing and differs from the product EAN rejects the line.
			if (infoVariacao == null && embalagemPedido == null && !produto.getEan().equalsIgnoreCase(divisaoId[1])) {
				throw new UnicoMensagemUsuarioException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), //
						CancelaNfceDav.IiIIiiiiiiIiiI("") + idEcommerce + //
								"" + produtoEcommerceConectavenda.getReferencia() + GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
			}
		}

		// The price pauta is chosen from the unit price and the variation.
		Long idPautaProdutoPedidoItem = getPautaPrecoItem(produto, ecommerce, produtoEcommerceConectavenda.getValorUnitario(), variacaoPedido);

		DavItem item = new DavItem();
		item.setIdproduto(produto.getId());
		item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
		item.setPreco(produtoEcommerceConectavenda.getValorUnitario());
		item.setPautaPreco(idPautaProdutoPedidoItem);
		item.setQuantidade(produtoEcommerceConectavenda.getQuantidade());
		item.setVariacoes(variacaoPedido);
		// The total is price times quantity, so 19.90 × 3 gives 59.70.
		item.setTotal(item.getPreco().multiply(item.getQuantidade()));
		// Kits are marked KIT_PAI, and getPedido then adds their components.
		item.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());

		// A packaging with a nonzero factor replaces the product's unit and sets the conversion
		// factor; a zero factor is ignored.
		if (embalagemPedido != null && !Util.bigDecimalNullOrZero(embalagemPedido.getFatorConversao())) {
			item.setFatorConversao(embalagemPedido.getFatorConversao());
			item.setIdUnidadeMedida(embalagemPedido.getIdUnidadeMedida());
			item.setIdEmbalagem(embalagemPedido.getId());
		}

		// propriedade 37 habilitada: copia a informacao adicional do produto para o item
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
			item.setInformacaoAdicional(produto.getInformacaoAdicional());
		}

		return item;
	}

	/**
	 * Always returns null; no remote lookup by id is made here.
	 */
	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce ecommerce, AbstractDav pedido, ResultadoConsultaPedidos resultado) {
		return null;
	}

	/**
	 * Loads the configuration, writes its app key into the payload, which must be an
	 * AbstractConectaVenda, builds the URL and posts the payload.
	 */
	@Override
	public RespostaTransacaoEcommerce enviar(Sessao sessao, Long idConfiguracaoEcommerce, ServicoEcommerce servico, Map<String, Object> mapParams, Object dadosIntegracao) throws UnicoMensagemUsuarioException {
		RespostaTransacaoEcommerce transacaoEcommerce = null;
		try {
			ConfiguracaoEcommerce ecommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracaoEcommerce);

			((AbstractConectaVenda) dadosIntegracao).setChave(ecommerce.getAppKey());

			// The URL depends only on the service.
			String urlEnvio = getUrlEnvio(ecommerce, servico, mapParams);
			ClientResponseEcommerce resposta = null;

			// ate 3 tentativas, repetindo quando o parceiro responde 400 ou 500
			int numTentativa = 3;
			// Each attempt reuses the same URL and payload.
			for (int i = 1; i <= numTentativa; i++) {
				resposta = invocarMetodo(ecommerce, urlEnvio, dadosIntegracao, servico.getMethod().name(), servico.getTipoSincronizacao());

				// A 400 or 500 waits one second and tries again, even after the third attempt. Any
				// other status ends the loop at once.
				if ((resposta.getStatus() == 400) || (resposta.getStatus() == 500)) {
					Thread.sleep(1000);
				} else {
					break;
				}
			}

			// The last response, successful or not, is converted by tratarRetorno.
			transacaoEcommerce = tratarRetorno(resposta, urlEnvio);

		} catch (Throwable e) {
			// Any Throwable, including an interrupted sleep or a failed cast, becomes a
			// user-facing exception carrying only its message.
			throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), e.getMessage());
		}
		return transacaoEcommerce;
	}

	/**
	 * Sends the payload string as the body with the given HTTP method, and wraps the response with
	 * the request URI and the payload.
	 */
	@Override
	protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String method, String dadosIntregacao) {
		ClientResponse resposta = webResource.method(method, ClientResponse.class, dadosIntregacao);

		return new ClientResponseEcommerce(resposta, String.valueOf(webResource.getURI()), dadosIntregacao);
	}

	/**
	 * A fixed base plus the service URL; the configuration and params are not used.
	 */
	@Override
	public String getUrlEnvio(ConfiguracaoEcommerce ecommerce, ServicoEcommerce servico, Map<String, Object> mapParams) {
		return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + servico.getUrl();
	}

	/**
	 * Creating and updating build and post the same full payload.
	 */
	@Override
	public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso atualizarProgresso, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
		enviarProduto(sessao, configuracaoEcommerce, produto, produtoEcommerce, conversorImagem, resultado);
	}

	/**
	 * The previous object state passed in is not used; the current product is sent as a whole.
	 */
	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoObjetoEcommerceAntes, ListenerAtualizarProgresso atualizarProgresso, ResultadoSincronizarProdutos resultado, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
		enviarProduto(sessao, configuracaoEcommerce, produto, produtoEcommerce, conversorImagem, resultado);
	}

	/**
	 * Every status change is reported as needing an update.
	 */
	@Override
	public boolean isAtualizarPedidoEcommerce(AbstractDav dav, StatusPedidoEcommerce statusParaEnviar) {
		return true;
	}

	/**
	 * Import is not performed; null is returned.
	 */
	@Override
	public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso atualizarProgresso) {
		return null;
	}

	/**
	 * Keeps the lowest nonzero price. Starting from 0, prices 25, 19.9 and 30 give 25, then 19.9,
	 * then 19.9; zero prices are skipped.
	 */
	private BigDecimal getPrecoEnviado(BigDecimal precoEnviado, VariacaoProdutoEcommerceConectavenda variacaoItem) {
		precoEnviado = !Util.bigDecimalNullOrZero(precoEnviado) ? precoEnviado : BigDecimal.ZERO;

		if (variacaoItem != null && !Util.listNullOrEmpty(variacaoItem.getListaPrecos())) {
			for (PrecoProdutoEcommerceConectavenda precoConectavenda : variacaoItem.getListaPrecos()) {
				if (precoConectavenda.getValor() == 0) {
					continue;
				} else if ((precoEnviado.compareTo(BigDecimal.ZERO) == 0) || BigDecimal.valueOf(precoConectavenda.getValor()).compareTo(precoEnviado) < 0) {
					precoEnviado = BigDecimal.valueOf(precoConectavenda.getValor());
				}
			}
		}

		return precoEnviado;
	}

	/**
	 * Runs only when the integration syncs packagings and the product has e-commerce packagings.
	 * Packaging entries are built only without an active variation, and they take their ids from
	 * the product EAN, so each conflict is collected and reported together with the product code.
	 */
	@Override
	protected void verificaInconsistenciaEmbalagemVariacao(Produto produto, ConfiguracaoEcommerce ecommerce) throws UnicoMensagemUsuarioException {
		if (ConfiguracaoEcommerceCommonRN.getInstance().isSincronizaEmbalagem(ecommerce.getTipoIntegracao())) {
			StringBuilder retorno = new StringBuilder();

			List<Embalagem> listaEmbalagens = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId());
			if (Util.listNullOrEmpty(listaEmbalagens)) {
				return;
			}

			boolean possuiVariacao = VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId());
			if (possuiVariacao) {
				retorno.append(CancelaNfceDav.IiIIiiiiiiIiiI(""));
			}
			if (Util.stringNullOrEmpty(produto.getEan())) {
				retorno.append(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
			}

			if (retorno.length() > 0) {
				throw new UnicoMensagemUsuarioException(CancelaNfceDav.IiIIiiiiiiIiiI(""), //
						GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + produto.getCodigo() + CancelaNfceDav.IiIIiiiiiiIiiI("") + retorno);
			}
		}

	}

}
