/*
 * Synchronises an online storefront with the local system in both directions. It pushes products,
 * their grid variations, packagings sent as variations, categories, properties and images. It
 * pulls new orders and turns them into local orders with customers, items, discounts and a
 * financial transaction, and it sends back order status, cancellation, tracking and invoice data.
 * Most requests go through enviar with a ServicoEcommerce and a parameter map that first receives
 * the token from getTokenAcesso, which renews and persists tokens on the configuration near
 * expiry. Categories, properties and order statuses are read page by page once and kept in
 * instance maps that later lookups reuse and extend.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaCadastroEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PedidoCompletoOrderEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarProdutoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarProdutoPrecoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ProdutoDisponibilidadeEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.CadastrarProdutoEcommerceTryCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ProdutoObjetoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.ConsultaCaracteristicaPropertyCommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import java.math.RoundingMode;
import java.util.HashMap;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoLog;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.CadastrarCategoriaPrincipalTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.CadastrarCategoriaTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.CategoriaTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.ConsultaCategoriaTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.ConsultaCategoryTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria.ConsultaListaCategoriesTrayCommerce;
import java.util.ArrayList;
import java.util.stream.Collectors;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.CadastrarCaracteristicaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.ConsultaCaracteristicaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.ConsultaCaracteristicaPropertiesCommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.CadastrarVariacaoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.ConsultaVariacaoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.ConsultaVariacaoSkuEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.ConsultaVariacaoVariantEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.ConsultaVariacaoVariantsEcommerceTrayCommerce;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoFiltroPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaStatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.StatusPedidosCadastradosEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import java.time.LocalDate;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaEnvioEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.StatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples.ConsultaListaPedidoSimplesEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples.ConsultaPedidosSimplesEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples.PedidoSimplesEcommerceTrayCommerce;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.ConsultaListaNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.ItemListaPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.ItemPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import java.util.Optional;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.PromocaoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoVariacaoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.EnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.EnderecoClienteListaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.TipoEnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.TipoStatusEnderecoClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PagamentoListaPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.PagamentoPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.UrlsPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.stream.Stream;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Contato;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaTokenChavesDeAcessoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente.ClienteEcommerceTrayCommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.LogSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.CadastraTrokenChaveDeAcessoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.MarketPlaceOrderPedidoCompletoTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import java.util.Collection;
import org.jsoup.Connection;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {

	/**
	 * Each service pairs a URL template from the helper with its HTTP method and sync type; path
	 * and query values are supplied per call through the parameter map given to enviar and
	 * getUrlEnvio. Several share a sync type, e.g. GET_PEDIDO and GET_STATUS_PEDIDO both log as
	 * CONSULTAR_PEDIDO, and the category and property services share the category-attribute types.
	 */
	ServicoEcommerce REFRESH_TOKEN = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.ATUALIZAR_TOKEN);
	ServicoEcommerce GET_PEDIDOS_STATUS = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
	ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	ServicoEcommerce GET_STATUS_PEDIDO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	ServicoEcommerce PUT_PEDIDO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);
	ServicoEcommerce PUT_CANCELAR_PEDIDOO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.CANCELAR_PEDIDO);
	ServicoEcommerce GET_PRODUTO_REFERENCIA = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
	ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
	ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);
	ServicoEcommerce GET_VARIACAO_PRODUTO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
	ServicoEcommerce POST_VARIACAO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);
	ServicoEcommerce PUT_VARIACAO = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);
	ServicoEcommerce POST_PRODUTO_IMAGEM = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
	ServicoEcommerce POST_VARIACAO_IMAGEM = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
	ServicoEcommerce GET_CATEGORIAS = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce GET_PROPERTIES = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce POST_PROPERTIES_PRINCIPAL = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce GET_NOTA_FISCAL = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);
	ServicoEcommerce POST_NOTA_FISCAL = new ServicoEcommerce(Bill.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);

	/**
	 * Sends one PUT that updates either the main product or one of its variations, chosen by
	 * whether idVariacao is empty. Stock is always sent. Price, cost and promotion go only when
	 * pricing is not managed by the storefront, and dimensions with weight only when all three
	 * dimensions are non-zero. Name, description, category, brand and availability go only for the
	 * main product. precoProduto is read only in the local-pricing branch, so callers may pass
	 * null when isPrecificarViaEcommerce is true. The price and status on produtoEcommerce are
	 * changed in memory.
	 */
	public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			String idVariacao, BigDecimal estoque, ProdutoPreco precoProduto, BigDecimal custo, BigDecimal peso,
			String ean, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener,
			ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
		// The access token is put first; getTokenAcesso may renew and persist the tokens before
		// the request is built.
		Map<String, Object> params = new ArrayMap<>();
		params.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
				getTokenAcesso(sessao, configuracao));
		// Variação e produto principal usam serviços distintos no e-commerce
		ServicoEcommerce servico = null;
		// A non-empty idVariacao targets PUT_VARIACAO with the variation id as path value;
		// otherwise the stored storefront product code targets PUT_PRODUTO.
		if (!Util.stringNullOrEmpty(idVariacao)) {
			params.put(Bill.IiIIiiiiiiIiiI(""), idVariacao);
			servico = PUT_VARIACAO;
		} else {
			params.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
			servico = PUT_PRODUTO;
		}

		AtualizarProdutoEcommerceTrayEcommerce atualizacao = null;
		// With local pricing the subtype carrying price and cost is used and its price is recorded
		// on produtoEcommerce; with storefront pricing only the base type is sent and the recorded
		// price is set to zero.
		if (!configuracao.isPrecificarViaEcommerce()) {
			atualizacao = new AtualizarProdutoPrecoEcommerceTrayEcommerce();
			((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setPreco(precoProduto.getPreco());
			((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setCusto(custo);
			// Promotion fields are sent only when both a promotion price and a promotion id exist.
			// The price comes from buscaPromocaoMenorPreco, which can pick a variation's cheaper
			// promotion, and the start and end dates are the promotion record's dates as toString
			// text.
			if (!Util.bigDecimalNullOrZero(precoProduto.getPrecoPromocao()) && !Util.longNullOuZero(precoProduto.getIdPromocao())) {
				((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setPrecoPromocao(buscaPromocaoMenorPreco(precoProduto, produto));
				
				Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(precoProduto.getIdPromocao());
				((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setDataInicioPromocao(promocao.getDataInicial().toString());
				((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).setDataFinalPromocao(promocao.getDataFinal().toString());
			}
			// The recorded price is set before the request is sent, so it stays on
			// produtoEcommerce even when the PUT later fails.
			produtoEcommerce.setPrecoProdutoEcommerce(((AtualizarProdutoPrecoEcommerceTrayEcommerce) atualizacao).getPreco());
		} else {
			atualizacao = new AtualizarProdutoEcommerceTrayEcommerce();
			produtoEcommerce.setPrecoProdutoEcommerce(BigDecimal.ZERO);
		}
		atualizacao.setEstoque(estoque);

		// Height, width, length and weight travel together: a product missing any one dimension
		// sends none of them.
		if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop())
				&& !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
			atualizacao.setAltura(produto.getAlturaShop());
			atualizacao.setLargura(produto.getLarguraShop());
			atualizacao.setComprimento(produto.getComprimentoShop());
			atualizacao.setPeso(getPesoProduto(peso));
		}
		// A variation update adds only the given EAN, when non-empty, so name, description, brand,
		// category and disponivel stay null, which later leaves the product status untouched.
		if (!Util.stringNullOrEmpty(idVariacao)) {
			if (!Util.stringNullOrEmpty(ean)) {
				atualizacao.setEan(ean);
			}
		} else {
			atualizacao.setNome(getNomeEcommerce(produto, configuracao.isEnviarNome()));
			String descricao = produto.getDescricaoShop();
			if (!Util.stringNullOrEmpty(descricao)) {
				// Line breaks in the shop description are replaced before sending, and a
				// description that ends up empty is sent as null.
				descricao = descricao.replace("\n", Bill.IiIIiiiiiiIiiI(""));
			}
			atualizacao.setDescricao(Util.stringNullOrEmpty(descricao) ? null : descricao);
			if (configuracao.isEnviarCategoria()) {
				// Resolving the category id may create categories in the storefront and store an
				// association, see getIdCategoria.
				atualizacao.setCategoria(getIdCategoriaProduto(sessao, configuracao, produto, listener));
			}
			atualizacao.setMarca(getMarcaProduto(produto));
			// Inactive local products are sent as unavailable and active ones as available.
			atualizacao.setDisponivel(produto.isInativo() ? ProdutoDisponibilidadeEcommerceTrayEcommerce.INDISPONIVEL.getId()
					: ProdutoDisponibilidadeEcommerceTrayEcommerce.DISPONIVEL.getId());
			if (!Util.stringNullOrEmpty(produto.getEan())) {
				atualizacao.setEan(produto.getEan());
			}
		}
		RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), servico, params, atualizacao);
		// A response without body skips all handling: no error, no status change and no exception.
		if (resposta.getRetorno() != null) {
			String descricaoNaoAtualizada = null;
			// On ENVIADO the body is parsed; a code that getRespostaOk rejects reports the current
			// storefront description as an error on resultado instead of throwing, so the sync of
			// other items goes on.
			if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				if (!getRespostaOk(
						(RespostaCadastroEcommerceTrayCommerce) JSONUtil.getObject(resposta.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class))) {
					descricaoNaoAtualizada = produtoEcommerce.getDescricaoProdutoEcommerce();
				}
				// Only main-product updates set disponivel, so only they map it back to ACTIVE or
				// INACTIVE on produtoEcommerce.
				if (atualizacao.getDisponivel() != null) {
					produtoEcommerce.setStatus(atualizacao.getDisponivel().equals(ProdutoDisponibilidadeEcommerceTrayEcommerce.DISPONIVEL.getId())
							? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE);
				}
				if (!Util.stringNullOrEmpty(descricaoNaoAtualizada)) {
					resultado.addErro(Bill.IiIIiiiiiiIiiI("") + produto + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + descricaoNaoAtualizada);
				}
			} else {
				// Any other transaction status with a body ends the sync of this product with a
				// user exception carrying the text from getMensagemRespostaErro.
				throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						Bill.IiIIiiiiiiIiiI("") + produto + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + getMensagemRespostaErro(resposta));
			}
		}
	}

	/**
	 * Pushes pending changes of one local order linked to a storefront order. A cancelled order
	 * whose ecommerce status is CANCELAMENTO_PENDENTE is cancelled remotely. Any other order is
	 * fetched again, then receives tracking data when it has a tracking code and invoice data when
	 * its status is NF_EMITIDA_NAO_SINC. Whichever branch ran, the order is saved through
	 * gravarPedidoDav; a null order or one without storefront code does nothing.
	 */
	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado)
			throws UnicoMensagemUsuarioException {
		if (dav != null && !Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
			if (dav.getStatus().in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV)) {
				if (dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
					cancelarPedidoNoEcommerce(sessao, configuracao, dav, resultado);
				}
			} else if(!Util.stringNullOrEmpty(dav.getCodigoECommerce())) {
					// The full order is needed because the tracking and invoice calls use its
					// storefront id and item list; a missing order throws before the save.
					PedidoCompletoOrderEcommerceTrayCommerce pedidoCompletoOrder = getPedidoCompletoDoEcommerce(sessao, configuracao,
							Long.valueOf(dav.getCodigoECommerce()));
					if (pedidoCompletoOrder == null) {
						throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""), 
								AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + dav.getCodigoECommerce() + Bill.IiIIiiiiiiIiiI(""));
					} 
					PedidoCompletoEcommerceTrayCommerce pedidoCompleto = pedidoCompletoOrder.getPedidoCompleto();
					if (!Util.stringNullOrEmpty(dav.getCodigoRastreio())) {
						enviarDadosRastreioParaEcommerce(sessao, configuracao, dav, pedidoCompleto, resultado);
					}
					boolean nfEnviada = false;
					// Invoice data goes out only for orders whose invoice was issued but not yet
					// synced, and a true return counts the order as updated.
					if (StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC.equals(dav.getIdStatusPedidoEcommerce())) {
						nfEnviada = enviarDadosNFeNFCe(sessao, dav, configuracao, pedidoCompleto, resultado);
					}
					if (nfEnviada) {
						resultado.somatQuantidadeAtualizadoEcommerce();
					}
			}
			// The save runs after the remote calls so that status and tracking flags they set on
			// dav are stored; an exception above skips it.
			gravarPedidoDav(1, sessao, dav);
		}
	}

	/**
	 * Refreshes the token, builds the list of storefront status texts to query and imports the
	 * orders of each status in turn. A user exception from any step is added to erros and ends the
	 * loop, so statuses after the failing one are not queried in this run.
	 */
	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado, List<String> erros)
			throws UnicoMensagemUsuarioException {
		try {
			// Called before the loop so that any renewal happens once up front instead of inside
			// the first listing request.
			getTokenAcesso(sessao, configuracao);
			for (String status : getStatusBuscarPedidoNoEcommerce(sessao, configuracao)) {
				gerarPedidosEcommerce(sessao, configuracao, getPedidosDoEcommerce(sessao, configuracao, status), resultado, erros);
			}
		} catch (UnicoMensagemUsuarioException e) {
			erros.add(e.getMessage());
		}
	}

	/**
	 * Fetches the full storefront order for dav's code after clearing the system cache and
	 * refreshing the token. The returned object is the full-order wrapper itself, which
	 * retornaStatusPedidoParaEcommerce later casts back to
	 * PedidoCompletoOrderEcommerceTrayCommerce. The code must parse as a Long, and a missing order
	 * raises a user exception with the local order code.
	 */
	@Override
	public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado)
			throws UnicoMensagemUsuarioException {
		CacheSistema.getInstance().limparCache();
		getTokenAcesso(sessao, configuracao);
		PedidoCompletoOrderEcommerceTrayCommerce pedidoCompletoOrder = getPedidoCompletoDoEcommerce(sessao, configuracao, Long.valueOf(dav.getCodigoECommerce()));
		if (pedidoCompletoOrder == null) {
			throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") + dav.getCodigo() + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		return pedidoCompletoOrder;
	}

	
	/**
	 * Storefront properties keyed by upper-cased, trimmed, accent-free name. The map is filled
	 * page by page the first time it is empty and extended as new properties are registered; it
	 * lives as long as this instance, so repeated product syncs reuse it.
	 */
	private final Map<String, ConsultaCaracteristicaPropertyCommerceTrayCommerce> mapCaracteristicasTray = new ArrayMap<String, ConsultaCaracteristicaPropertyCommerceTrayCommerce>();
	
	/**
	 * Full sync of a product already linked to the storefront, in a fixed order: images are
	 * uploaded and prepared, the main product is updated with stock, price and cost, its images
	 * are posted, then grid variations and finally packagings are sent as variations. A product
	 * without storefront code is reported as an error and skipped. The stock informed is first set
	 * from the main product and is replaced by the variations' total when variations run.
	 */
	@Override
	public void atualizarProdutoNoEcommerce(Sessao sessao,ConfiguracaoEcommerce configuracao,Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce ecommerce,ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversor) throws UnicoMensagemUsuarioException {
		
		if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
			resultado.addErro(Bill.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoUniplus() + " " + produtoEcommerce.getDescricaoProdutoEcommerce() + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			return;
		}
		
		if (listener != null) listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produto);
		
		
		Map<String, List<String>> imagensProduto = new HashMap<String, List<String>>();
		AtualizarImagemEcommerceTrayEcommerce imagemEcommerce = new AtualizarImagemEcommerceTrayEcommerce();
		
		// Images are sent only when enabled; when the product has ecommerce images and
		// isEnviarImagens agrees, they are uploaded and the main image set is built with variation
		// 0, which takes the images of every variation.
		if(configuracao.isEnviarImagem()) {
			
			// A product without ecommerce images receives a warning, not an error.
			if(isImagemEcommerce(produto.getId())){
				if(isEnviarImagens(sessao, configuracao, produto, produtoEcommerce)) {
					imagensProduto = upLoadImagensPublico(sessao, produto, conversor, resultado);
					
					ImagemEcommerceTrayEcommerce imagem = montarImagemProduto(imagensProduto, 0);
					imagemEcommerce.setImagem(imagem);
					
					// The image timestamp moves forward only when at least the first image slot
					// was filled.
					if(!Util.stringNullOrEmpty(imagem.getImagem1())) {
						produtoEcommerce.setMillisAtualizacaoImagem(DataHoraFactory.getCurrentTimeMillisServidor(true));
					}
				}
				
			} else {
				resultado.addAviso(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto + Bill.IiIIiiiiiiIiiI(""));
			}
			
		}
	
		// Stock, sale price and cost are read once here and reused for the main product, its
		// variations and its packagings.
		BigDecimal estoque = getSaldoEstoque(sessao, produto, 0, configuracao, produtoEcommerce);	
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao);
		BigDecimal precoCusto = getPrecoCusto(produto.getId(), configuracao);
		
		// Stored as a whole number: longValue truncates, e.g. 12.7 becomes 12.
		produtoEcommerce.setUltimoEstoqueInformado(estoque.longValue());
		
		// A null variation id makes the shared update method target the main product.
		String pai = null; 
		
		atualizarProdutoNoEcommerce(sessao, configuracao, produto, pai, estoque, produtoPreco, precoCusto,produto.getPeso(), null, produtoEcommerce, listener, resultado);
		
		// Posts the main-product images; with no image prepared above the call sends nothing.
		atualizarImagensProdutoVariacaoEcommerce(sessao, configuracao, produto, produtoEcommerce, null, listener, imagemEcommerce, resultado);		
		
		// imagensProduto is passed on so each variation can pick its own images by variation id.
		enviarVariacaoProdutoEcommerce(sessao, configuracao, produto, produtoEcommerce, produtoPreco, precoCusto, resultado, listener, imagensProduto);
		
		// Receives the main stock in the rateio position and the cost as valor. It returns at once
		// when the product has an active variation, while the call above returns when it has none,
		// so at most one of the two does work.
		enviarEmbalagemComoVariacaoEcommerce(sessao, configuracao, produto, produtoEcommerce, produtoPreco, precoCusto, estoque, resultado, listener);
		
		
	}

	/**
	 * Links a local product to the storefront, registering it when needed. It first searches by
	 * the product code as reference and registers a new product only when no hit with id comes
	 * back, then stores the storefront id and name on produtoEcommerce and runs the full update.
	 * Ending without a storefront id raises a user exception.
	 */
	@Override
	public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, final ConversorImagem conversor) throws UnicoMensagemUsuarioException {
		
		ProdutoObjetoEcommerceTrayCommerce produtoEcommerceTray = new ProdutoObjetoEcommerceTrayCommerce();
		
		Map<String, Object> paramsConsulta = new ArrayMap<String, Object>();
		
		paramsConsulta.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao,configuracao));
		// The local product code is the value searched, the same value
		// enviaCadastraProdutoNoEcommerce sets as referencia when registering.
		paramsConsulta.put(Bill.IiIIiiiiiiIiiI(""), produto.getCodigo());
		
		// Looks the product up by reference before registering it again
		RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), GET_PRODUTO_REFERENCIA, paramsConsulta, null);
		
		if(respostaTransacao.getRetorno() != null) {
			ConsultaProdutosEcommerceTrayCommerce respostaProdutosTray = JSONUtil.getObject(respostaTransacao.getRetorno(), ConsultaProdutosEcommerceTrayCommerce.class);
			// Only the first hit is used; an empty list or a hit without id falls through to
			// registration.
			if(!(Util.listNullOrEmpty(respostaProdutosTray.getListaProdutos())) && !(Util.stringNullOrEmpty(respostaProdutosTray.getListaProdutos().get(0).getProduto().getId()))) {
				produtoEcommerceTray.setId(respostaProdutosTray.getListaProdutos().get(0).getProduto().getId());	
			}
		}
		
		if(Util.stringNullOrEmpty(produtoEcommerceTray.getId())) {
			produtoEcommerceTray = enviaCadastraProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, listener, resultado);
		}
		
		if(!(Util.stringNullOrEmpty(produtoEcommerceTray.getId()))) {
			// The price is read before the full update rebuilds price data, and is kept on
			// produtoEcommerce only with storefront pricing.
			BigDecimal valorPreco = produtoEcommerceTray.getPreco();
			
			// Must run before the update, because atualizarProdutoNoEcommerce rejects a
			// produtoEcommerce without the storefront code set here.
			relacionaProdutoEcommerceNoUniplus(sessao, produto, produtoEcommerce, produtoEcommerceTray, listener);
			atualizarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, produtoEcommerceTray, listener, resultado, conversor);
			
			if(configuracao.isPrecificarViaEcommerce()) {
				produtoEcommerce.setPrecoProdutoEcommerce(valorPreco);
			}
		} else {
			throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") + produto + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		
	}

	/**
	 * Builds and POSTs a new storefront product from local data and returns the payload object
	 * with the storefront id set on success. It loads the storefront properties first when
	 * variations will be registered, resolves or creates the category and records the sale price
	 * on produtoEcommerce. A response with a body and a status other than ENVIADO adds an error
	 * and throws; an empty body returns the object without id, which the caller turns into an
	 * exception.
	 */
	private ProdutoObjetoEcommerceTrayCommerce enviaCadastraProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		ProdutoObjetoEcommerceTrayCommerce produtoEcommerceTray = new ProdutoObjetoEcommerceTrayCommerce();
		
		// Properties are loaded once per instance, only when variations will be registered and the
		// map is still empty.
		if (configuracao.isCadastraVariacaoEcommerce() && Util.mapNullOrEmpty(mapCaracteristicasTray)) {
			getCaracteristicasDoEcommerce(sessao, configuracao, listener);
		}

		if (listener != null)
			listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produto);

		produtoEcommerceTray.setReferencia(produto.getCodigo());

		String descricao = produto.getDescricaoShop();
		
		// A blank shop description is replaced by the storefront name.
		if(Util.stringNullOrEmpty(descricao)) {
			descricao = getNomeEcommerce(produto, configuracao.isEnviarNome());
		}
		
		produtoEcommerceTray.setDescricao(descricao);

		produtoEcommerceTray.setNome(getNomeEcommerce(produto, configuracao.isEnviarNome()));

		produtoEcommerceTray.setEan(produto.getEan());

		produtoEcommerceTray.setAltura(produto.getAlturaShop());

		produtoEcommerceTray.setLagura(produto.getLarguraShop());

		produtoEcommerceTray.setComprimento(produto.getComprimentoShop());

		BigDecimal estoque = getSaldoEstoque(sessao, produto, 0, configuracao, produtoEcommerce);

		produtoEcommerceTray.setEstoque(estoque);

		// The category is resolved here whatever isEnviarCategoria says, while the update path
		// checks that flag.
		final Long categoria = getIdCategoriaProduto(sessao, configuracao, produto, listener);

		produtoEcommerceTray.setCategoria(categoria);

		if (produto.isInativo()) {
			produtoEcommerceTray.setDisponivel(ProdutoDisponibilidadeEcommerceTrayEcommerce.INDISPONIVEL.getId());
		} else {
			produtoEcommerceTray.setDisponivel(ProdutoDisponibilidadeEcommerceTrayEcommerce.DISPONIVEL.getId());
		}
		
		// Weight is scaled by 1000 into an integer, with 1 when weight is missing, see
		// getPesoProduto.
		produtoEcommerceTray.setPeso(getPesoProduto(produto.getPeso()));
		
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao);

		produtoEcommerceTray.setCusto(getPrecoCusto(produto.getId(), configuracao));
		
		produtoEcommerceTray.setPreco(produtoPreco.getPreco());
		
		// The promotion price is rounded half-even to cents, e.g. 9.985 becomes 9.98 and 9.995
		// becomes 10.00, and the dates come from the promotion found by id.
		if(!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
			
			produtoEcommerceTray.setPrecoPromocional(produtoPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN));
			Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(produtoPreco.getIdPromocao());
			produtoEcommerceTray.setInicioPromocao(promocao.getDataInicial().toString());
			produtoEcommerceTray.setFinalPromocao(promocao.getDataFinal().toString());
			
		}
		
		// The local price is recorded even if the POST below fails.
		produtoEcommerce.setPrecoProdutoEcommerce(produtoEcommerceTray.getPreco());
		
		produtoEcommerceTray.setMarca(getMarcaProduto(produto));
		
		if(Util.stringNullOrEmpty(produtoEcommerceTray.getId())) {
			
			CadastrarProdutoEcommerceTryCommerce produtocadastrar = new CadastrarProdutoEcommerceTryCommerce();
			produtocadastrar.setProduto(produtoEcommerceTray);
			
			Map<String, Object> paramsConsulta = new ArrayMap<String, Object>();
			paramsConsulta.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
			
			RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), POST_PRODUTO, paramsConsulta, produtocadastrar);
			
			if (respostaTransacao.getRetorno() != null) {
				
				if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
					RespostaCadastroEcommerceTrayCommerce retornoJson = JSONUtil.getObject(respostaTransacao.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);
					
					// The id is taken only when the response code is accepted; the local status
					// follows the active flag either way.
					if(getRespostaOk(retornoJson)) {
						
						produtoEcommerceTray.setId(retornoJson.getId());
					}
					
					produtoEcommerce.setStatus(!produto.isInativo() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE); 
						
				} else {
					// The error is both added to resultado and thrown, so the caller's sync of
					// this product stops.
					String stgMensagemErroRespostaEcommerce = getMensagemRespostaErro(respostaTransacao);
					resultado.addErro(Bill.IiIIiiiiiiIiiI("") + produto + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + stgMensagemErroRespostaEcommerce);
					throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + stgMensagemErroRespostaEcommerce);
				}
				
			} 
			
		} 
		
		return produtoEcommerceTray;
	}

	/**
	 * Root categories of the storefront keyed by getNomeComparar of their name, each holding its
	 * subtree. Loaded once when empty by carregaCategoriasDoEcommerce and extended by
	 * montaCategoriaPaiFilho as categories are created, so it reflects what this instance has
	 * registered.
	 */
	private final Map<String, CategoriaTrayEcommerce> mapCategoriaPai = new HashMap<>();

	/**
	 * Reads all storefront categories in pages of 20 into a flat list, then builds the tree:
	 * entries without parent id become roots in mapCategoriaPai and their children are attached
	 * recursively. Paging ends at the first page with no body or no categories. An empty result
	 * leaves the map empty, so the next lookup loads again.
	 */
	private void carregaCategoriasDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {
		int pagina = 1;
		final int limite = 20;
		ConsultaListaCategoriesTrayCommerce retorno = null;
		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(Bill.IiIIiiiiiiIiiI(""),
				getTokenAcesso(sessao, configuracao));
		List<ConsultaCategoriaTrayCommerce> listaPadrao = new ArrayList<>();

		RespostaTransacaoEcommerce respostaEnvio;
		do {
			// Page and limit are put again on every pass; only the page number changes.
			parametros.put("", pagina);
			parametros.put("", limite);
			
			if (progresso != null) {
				progresso.setLabelAcao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
						+ pagina);
			}
			respostaEnvio = enviar(sessao, configuracao.getId(), GET_CATEGORIAS, parametros,	null);
			// retorno is assigned inside the condition so the loop test below sees the latest
			// parsed page.
			if (respostaEnvio.getRetorno() != null && !Util.listNullOrEmpty((retorno = JSONUtil.getObject(respostaEnvio.getRetorno(),
					ConsultaListaCategoriesTrayCommerce.class)).getListaCategoria())) {
				for (ConsultaCategoryTrayCommerce categoriaTrayCommerce : retorno.getListaCategoria()) {
					listaPadrao.add(categoriaTrayCommerce.getCategoria());
				}
			}
			pagina++;
		} while (respostaEnvio.getRetorno() != null && retorno != null && !Util.listNullOrEmpty(retorno.getListaCategoria()));

		if (Util.listNullOrEmpty(listaPadrao))
			return;

		// Roots are the entries with an empty parent id; a child whose parent is absent from the
		// list is never attached.
		List<ConsultaCategoriaTrayCommerce> listaCategoriaPaiNivel1 = listaPadrao.stream()
				.filter(categoriaLista -> Util.stringNullOrEmpty(categoriaLista.getIdPai()))
				.collect(Collectors.toList());
		for (ConsultaCategoriaTrayCommerce categoriaLista : listaCategoriaPaiNivel1) {
			final CategoriaTrayEcommerce categoria = new CategoriaTrayEcommerce();
			categoria.setId(categoriaLista.getId());
			categoria.setDescricao(categoriaLista.getDescricao());
			categoria.setNome(categoriaLista.getNome());
			categoria.setIdPai(categoriaLista.getIdPai());
			categoria.setFilhos(buscarFilhoCategoriaTray(categoria, listaPadrao));
			
			// Keyed by getNomeComparar, the same transform applied to local group names on lookup;
			// two roots with equal keys keep the last one.
			mapCategoriaPai.put(getNomeComparar(categoria.getNome()), categoria);
			
		}

	}

	/**
	 * Método para buscar a categoria filha e sua árvore
	 * 
	 * @param categoriaPai
	 * @param listaPadrao
	 * @return
	 */
	private List<CategoriaTrayEcommerce> buscarFilhoCategoriaTray(CategoriaTrayEcommerce categoriaPai,
			List<ConsultaCategoriaTrayCommerce> listaPadrao) {
		// Collects direct children by case-insensitive parent id match and recurses into each.
		// Every call scans the whole list, so the work grows with the square of the category
		// count, and the parent links are taken to form a tree without cycles.
		final List<ConsultaCategoriaTrayCommerce> listaCategoriaFilhaNivel2 = listaPadrao.stream().filter(
				categoriaLista -> !Util.stringNullOrEmpty(categoriaLista.getIdPai()) && categoriaLista.getIdPai().equalsIgnoreCase(categoriaPai.getId()))
				.collect(Collectors.toList());
		final List<CategoriaTrayEcommerce> listaCategoriaFilha = new ArrayList<>();
		if (!Util.listNullOrEmpty(listaCategoriaFilhaNivel2)) {
			for (ConsultaCategoriaTrayCommerce categoriaLista : listaCategoriaFilhaNivel2) {
				final CategoriaTrayEcommerce categoriaFilha = new CategoriaTrayEcommerce();
				categoriaFilha.setId(categoriaLista.getId());
				categoriaFilha.setIdPai(categoriaLista.getIdPai());
				categoriaFilha.setDescricao(categoriaLista.getDescricao());
				categoriaFilha.setNome(categoriaLista.getNome());
				categoriaFilha.setFilhos(buscarFilhoCategoriaTray(categoriaFilha, listaPadrao));
				listaCategoriaFilha.add(categoriaFilha);
			}
		}
		return listaCategoriaFilha;
	}

	/**
	 * Envia a categoria para o ecommerce
	 * 
	 * @param sessao
	 * @param configuracao
	 * @param grupo
	 * @param categoriaPai
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private CategoriaTrayEcommerce enviarCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			GrupoShop grupo, CategoriaTrayEcommerce categoriaPai, ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {
		// Registers one category named after the group, under categoriaPai when given, and returns
		// a node with the new id, normalised name and parent id. It returns null when the group
		// has no name, the response has no body or the code is not accepted. The trimmed group
		// name is used as name, description and title alike.
		CategoriaTrayEcommerce categoriaCadastrada = null;
		if (grupo != null && !Util.stringNullOrEmpty(grupo.getNome())) {
			Long idPai = null;
			if (categoriaPai != null)
				idPai = Long.valueOf(categoriaPai.getId());

			final CadastrarCategoriaPrincipalTrayEcommerce requisicaoCategoria = new CadastrarCategoriaPrincipalTrayEcommerce();
			final CadastrarCategoriaTrayCommerce categoria = new CadastrarCategoriaTrayCommerce();

			categoria.setIdCategoriaPai(idPai);
			categoria.setNome(grupo.getNome().trim());
			categoria.setDescricao(grupo.getNome().trim());
			categoria.setTitulo(grupo.getNome().trim());
			categoria.setAceitacao(0);

			requisicaoCategoria.setCategoria(categoria);

			final Map<String, Object> parametros = new ArrayMap<>();
			parametros.put(Bill.IiIIiiiiiiIiiI(""),
					getTokenAcesso(sessao, configuracao));
			final RespostaTransacaoEcommerce respostaEnvio = enviar(sessao, configuracao.getId(), POST_CATEGORIA,
					parametros, requisicaoCategoria);

			if (respostaEnvio.getRetorno()!= null) {
				final RespostaCadastroEcommerceTrayCommerce retornoRequisicao = JSONUtil
						.getObject(respostaEnvio.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);

				if (getRespostaOk(retornoRequisicao)) {
					categoriaCadastrada = new CategoriaTrayEcommerce();
					categoriaCadastrada.setId(retornoRequisicao.getId());
					// The node's name is normalised with getNomeComparar so it can serve as a
					// mapCategoriaPai key or be matched among children.
					categoriaCadastrada.setNome(getNomeComparar(grupo.getNome()));
					// Parent id is set only for a non-null, non-zero parent; a root node keeps an
					// empty parent id, which montaCategoriaPaiFilho uses to place it in the root
					// map.
					if (!Util.longNullOuZero(idPai))
						categoriaCadastrada.setIdPai(idPai.toString());

					// Each successful registration is written to the system log together with the
					// current root keys.
					gravaAuditoriaCadastroCategoria(grupo.getNome());
				}
				
				
			}
			
		}
		return categoriaCadastrada;
	}

	
	/* (non-Javadoc)
	 * @see br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce#getIdCategoriaProduto(br.telnerio.commons.core.sistema.Sessao, br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce, br.telnerio.commons.domain.pojo.Produto, br.telnerio.commons.core.util.ListenerAtualizarProgresso)
	 */
	@Override
	protected Long getIdCategoriaProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produtoEstabelecimento, ListenerAtualizarProgresso progresso)
			throws UnicoMensagemUsuarioException {
		// Resolves the product's shop group and delegates; a product without group gives null,
		// which is sent as no category.
		final GrupoShop grupoShop = getGrupoShop(produtoEstabelecimento);
		return getIdCategoria(sessao, configuracao, grupoShop, progresso);
	}
	
	/**
	 * Returns the storefront category id for a shop group. It checks the stored association keyed
	 * by group id for this configuration first; on a miss it resolves or creates the category path
	 * and stores a new association, so the next call skips the storefront. A null group or an
	 * unresolved id returns null and stores nothing.
	 */
	@Override
	protected Long getIdCategoria(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final GrupoShop grupoShop, final ListenerAtualizarProgresso progresso)
			throws UnicoMensagemUsuarioException {
		Long idCategoria = null;
		if (grupoShop != null) {
			final String chaveAssociacao = grupoShop.getId().toString();
			final AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN.getInstance().buscarAssociacaoEcommercePorChaveDeTipoAssociacao(chaveAssociacao,
					TipoAssociacaoEcommerce.CATEGORIA, configuracao.getId());
			if (associacaoEcommerce != null)
				return Long.valueOf(associacaoEcommerce.getIdPara());

			// gerarCategoria true lets missing levels be created in the storefront.
			idCategoria = getIdCategoriaEcommerce(sessao, configuracao, grupoShop, true, progresso);

			if (!Util.longNullOuZero(idCategoria))
				cadastraAssociacao(sessao, configuracao, TipoAssociacaoEcommerce.CATEGORIA, chaveAssociacao,
						idCategoria.toString());
		}
		return idCategoria;
	}

	/**
	 * Maps a group's hierarchy onto the storefront tree. The root is looked up by the first entry
	 * of the group's structure, or by the group's own name when the structure is empty. If the
	 * root exists, a group with no other levels gets the root id and deeper paths are walked by
	 * consisteCategoriasSistemaTray. If it is missing and gerarCategoria is true, every level is
	 * created top-down and the method calls itself once with gerarCategoria false to read the id
	 * from the updated map; with false it returns null.
	 */
	@Override
	public Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop,
			boolean gerarCategoria, ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {

		Long idCategoria = null;
		
		if (Util.mapNullOrEmpty(mapCategoriaPai)) {
			carregaCategoriasDoEcommerce(sessao, configuracao, progresso);
		}

		final String nomeGrupoShop = Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()) ? grupoShop.getNome() : grupoShop.getEstruturaGrupo().get(0).getNome();
		
		CategoriaTrayEcommerce categoriaPai = mapCategoriaPai.get(getNomeComparar(nomeGrupoShop));
		if (categoriaPai != null) {
			// Levels other than the group itself; an empty result means the group is the root, so
			// the root id is its category.
			final List<GrupoShop> grupoShops = grupoShop.getEstruturaGrupo().stream().filter(filho -> !filho.getCodigo().equalsIgnoreCase(grupoShop.getCodigo())).collect(Collectors.toList());
			/**
			 * Seta o id da categoria, se for apenas a pai
			 */
			if ((Util.listNullOrEmpty(grupoShop.getEstruturaGrupo()) || Util.listNullOrEmpty(grupoShops))) {
				idCategoria = Long.valueOf(categoriaPai.getId()); 
			} else {

				idCategoria = consisteCategoriasSistemaTray(sessao, configuracao, grupoShop, categoriaPai, progresso);				
				
			}

		} else if (gerarCategoria) {
			CategoriaTrayEcommerce categoriaPaimother = null;
			// Each created category becomes the parent of the next, so the structure must run from
			// root to leaf; a level whose creation fails passes null as parent, and the next level
			// is then registered as a root.
			for (final GrupoShop grupo : grupoShop.getEstruturaGrupo()) {
				final CategoriaTrayEcommerce categoriaTrayEcommerce = enviarCategoriaEcommerce(sessao, configuracao, grupo, categoriaPaimother, progresso);
				
				montaCategoriaPaiFilho(categoriaPaimother, categoriaTrayEcommerce);
				
				categoriaPaimother = categoriaTrayEcommerce;
			}
			
			// With gerarCategoria false this second pass cannot create again, so a tree that still
			// does not match yields null instead of repeating the creation.
			idCategoria = getIdCategoriaEcommerce(sessao, configuracao, grupoShop, false, progresso);
		}

		return idCategoria;
	}

	/**
	 * Places a newly created node: one without parent id goes into the root map under its
	 * normalised name, any other is appended to the parent's children. A null node is appended to
	 * the parent's children when a parent exists, which is why the child matcher checks for null.
	 */
	private void montaCategoriaPaiFilho(CategoriaTrayEcommerce categoriaPaimother, CategoriaTrayEcommerce categoriaTrayEcommerce) {
		if (categoriaTrayEcommerce != null && Util.stringNullOrEmpty(categoriaTrayEcommerce.getIdPai())) {
			mapCategoriaPai.put(categoriaTrayEcommerce.getNome(), categoriaTrayEcommerce);
		} else {
			if (categoriaPaimother != null)
				categoriaPaimother.getFilhos().add(categoriaTrayEcommerce);
		}
		
	}
/**
 * Consiste as categorias já criadas e cadastradas na plataforma Tray
 * 
 * @param sessao
 * @param configuracao
 * @param grupoShop
 * @param categoriaPai
 * @param progresso
 * @return
 * @throws UnicoMensagemUsuarioException
 */
	private Long consisteCategoriasSistemaTray(final Sessao sessao, final ConfiguracaoEcommerce configuracao,
			final GrupoShop grupoShop, CategoriaTrayEcommerce categoriaPai, final ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {
		// Walks the group's levels below the root, starting at the root node. Example: structure
		// Roupas, Masculino, Camisas with Roupas as categoriaPai; Masculino is found among Roupas'
		// children and, not being last, becomes the current node; Camisas, the last level, is
		// found and its id returned. A level not found is created under the current node and the
		// id is then read again through getIdCategoriaEcommerce without creation.
		Long idCategoria = null;
		int iLista = 0;
		CategoriaTrayEcommerce categoriaAndamento = categoriaPai;

		List<CategoriaTrayEcommerce> categoriaFilhas = categoriaPai.getFilhos();

		// Index 0 is the root already matched by the caller, so the walk starts at index 1.
		final List<GrupoShop> gruposFilhos = grupoShop.getEstruturaGrupo().subList(1, grupoShop.getEstruturaGrupo().size());
		for (GrupoShop grupo : gruposFilhos) {
			// iLista counts the levels handled so far, so iLista equal to the list size marks the
			// last level.
			iLista++;
			CategoriaTrayEcommerce categoriaEncontrada = categoriaFilhas.stream().filter(catFilha -> _lambda$consisteCategoriasSistemaTray$0(grupo, catFilha)).findFirst().orElse(null);  
			
			if (categoriaEncontrada == null) {
				// Cadastra a categoria
				
				categoriaEncontrada = enviarCategoriaEcommerce(sessao, configuracao, grupo, categoriaAndamento, progresso);
				montaCategoriaPaiFilho(categoriaAndamento, categoriaEncontrada);
				categoriaAndamento = categoriaEncontrada;
				// After a creation the id comes from a full lookup of the group, which sees the
				// node just attached to the tree.
				idCategoria = getIdCategoriaEcommerce(sessao, configuracao, grupoShop, false, progresso);
			} else if (iLista < gruposFilhos.size()) {
				// Caso não seja o último item
			    // Recupera a categoria filha dessa categoria
				categoriaFilhas = getCategoriaFilha(categoriaEncontrada);
				categoriaAndamento = categoriaEncontrada;
			} else {
				categoriaAndamento = categoriaEncontrada;
				idCategoria = Long.valueOf(categoriaAndamento.getId());
			}						
		}

		return idCategoria;
	}

	

	/**
	 * Both names pass through getNomeComparar before comparison; null children or children without
	 * name never match.
	 */
	private boolean _lambda$consisteCategoriasSistemaTray$0(GrupoShop grupo, CategoriaTrayEcommerce catFilha) {
		return catFilha != null && !Util.stringNullOrEmpty(catFilha.getNome())
				&& getNomeComparar(catFilha.getNome()).equals(getNomeComparar(grupo.getNome()));
	}

	private List<CategoriaTrayEcommerce> getCategoriaFilha(CategoriaTrayEcommerce categoriaAndamento) {
		return categoriaAndamento.getFilhos();
	}

	/**
	 * Writes an ecommerce log entry naming the new category followed by the current root keys, or
	 * a fixed text when there are none.
	 */
	private void gravaAuditoriaCadastroCategoria(String nomeCategoria) {
		final List<String> categorias = new ArrayList<>(mapCategoriaPai.keySet());

		final String categoriasCadastradas = !Util.listNullOrEmpty(categorias)
				? Util.array2String(categorias.toArray(), "")
				: AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
		final String mensagem = new StringBuilder().insert(0, Bill.IiIIiiiiiiIiiI(""))
				.append(nomeCategoria)
				.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(
						categoriasCadastradas)
				.toString();
		LogSistema.escreve(TipoLog.ECOMMERCE.getDescricao(), mensagem, true, false);

	}


	/**
	 * Reads all storefront properties in pages of 10 into mapCaracteristicasTray, keyed by
	 * upper-cased, trimmed, accent-free name. putIfAbsent keeps the first property seen for a key,
	 * so names differing only in accents or case map to the earlier one. Paging stops at the first
	 * page without body or properties.
	 */
	private void getCaracteristicasDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException {

		ConsultaCaracteristicaEcommerceTrayCommerce caracteristica = null;

		final int rows = 10;

		Integer page = 1;

		Map<String, Object> parametros = new ArrayMap<>();

		parametros.put(Bill.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		// The page size is set once; only the page number is updated inside the loop.
		parametros.put("", rows);

		RespostaTransacaoEcommerce resposta = null;
		do 
		{
			parametros.put("", page);

			if (listener != null) 
			{
				listener.setLabelAcao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + page);
			}

			resposta = enviar(sessao, configuracao.getId(), GET_PROPERTIES, parametros, null);

			if (resposta.getRetorno() != null) 
			{
				caracteristica = JSONUtil.getObject(resposta.getRetorno(), ConsultaCaracteristicaEcommerceTrayCommerce.class);

				if (!Util.listNullOrEmpty(caracteristica.getCaracteristica())) 
				{
					Iterator<ConsultaCaracteristicaPropertiesCommerceTrayCommerce> iteratorCaracteristica = caracteristica.getCaracteristica()
							.iterator();

					while (iteratorCaracteristica.hasNext()) 
					{
						ConsultaCaracteristicaPropertyCommerceTrayCommerce consultaCaracteristica = iteratorCaracteristica.next()
								.getConsultaCategoria();

						String key = Util.removerAcentos(consultaCaracteristica.getNome().toUpperCase().trim());
						mapCaracteristicasTray.putIfAbsent(key, consultaCaracteristica);
					}
				}
			}
			page += 1;
		} while (resposta.getRetorno() != null && caracteristica != null
				&& !Util.listNullOrEmpty(caracteristica.getCaracteristica()));

	}

	/**
	 * Makes sure a property named descricaoCaracteristica exists in the storefront before a
	 * variation refers to it. When absent from the cache it is registered with a single value,
	 * nomeValor or a fixed default when nomeValor is empty, and cached with the returned id. A
	 * failed registration leaves the cache unchanged, so the next call tries again; a property
	 * already cached is not checked for the value.
	 */
	private void enviarCaracteristicaPrincipalNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			String descricaoCaracteristica, String nomeValor, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException {

		RespostaCadastroEcommerceTrayCommerce resposta = null;

		if (Util.mapNullOrEmpty(mapCaracteristicasTray)) 
		{
			getCaracteristicasDoEcommerce(sessao, configuracao, listener);
		}

		ConsultaCaracteristicaPropertyCommerceTrayCommerce consultaCaracteristica = mapCaracteristicasTray
				.get(Util.removerAcentos(descricaoCaracteristica.toUpperCase().trim()));

		if (consultaCaracteristica == null) 
		{
			if (listener != null) 
			{
				listener.setLabelAcao(Bill.IiIIiiiiiiIiiI(""));
			}

			CadastrarCaracteristicaEcommerceTrayCommerce caracteristica = new CadastrarCaracteristicaEcommerceTrayCommerce();

			caracteristica.setNome(descricaoCaracteristica);

			String nome = AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");

			if (!Util.stringNullOrEmpty(nomeValor)) 
			{
				nome = nomeValor;
			}

			List<CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce> listaValorCaracteristica = new ArrayList<>();

			CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce valorCaracteristica = new CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce();
			valorCaracteristica.setNome(nome);

			listaValorCaracteristica.add(valorCaracteristica);

			caracteristica.setListaCaracteristicas(listaValorCaracteristica);

			Map<String, Object> parametros = new ArrayMap<>();
			parametros.put(Bill.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));

			RespostaTransacaoEcommerce transacao = enviar(sessao, configuracao.getId(), POST_PROPERTIES_PRINCIPAL, parametros, caracteristica);

			if (transacao.getRetorno() != null) 
			{
				resposta = JSONUtil.getObject(transacao.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);
			}

			// getRespostaOk returns false for null, so resposta.getId is read only after a parsed,
			// accepted response.
			if (getRespostaOk(resposta) && !Util.stringNullOrEmpty(resposta.getId())) 
			{
				consultaCaracteristica = new ConsultaCaracteristicaPropertyCommerceTrayCommerce();
				// The returned id must be an integer string.
				consultaCaracteristica.setId(Integer.valueOf(resposta.getId()));
				consultaCaracteristica.setNome(descricaoCaracteristica);
				
				mapCaracteristicasTray.put(Util.removerAcentos(descricaoCaracteristica.toUpperCase().trim()), consultaCaracteristica);
			}
		}
	}

	/**
	 * Lists every storefront variation of the product in pages of 50 and returns a map from lookup
	 * key to variation id. Each variation is indexed twice, by the normalised barcode taken from
	 * its reference and by its grid key, so a local variation can match by either. A transaction
	 * status other than ENVIADO throws UnicoServicoIndisponivelException, which
	 * enviarVariacaoProdutoEcommerce lets through while it absorbs other errors.
	 */
	private Map<String, Long> getVariacaoProdutoDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		Map<String, Long> mapVariacoesEcommerce = new HashMap<>();

		ConsultaVariacaoVariantsEcommerceTrayCommerce consulta = null;
		
		Integer page = 1;
		Integer limit = 50;

		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		parametros.put(Bill.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());

		RespostaTransacaoEcommerce resposta = null;
		do 
		{
			parametros.put("", page);
			parametros.put("", limit);

			resposta = enviar(sessao, configuracao.getId(), GET_VARIACAO_PRODUTO, parametros, null);

			// Checked before the body, so an unavailable service aborts even when a body is
			// present.
			if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) 
			{
				throw new UnicoServicoIndisponivelException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
						new StringBuilder().insert(3 & 4, Bill.IiIIiiiiiiIiiI(""))
								.append(produto).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
								.append(resposta.getCodigoStatus()).append(Bill.IiIIiiiiiiIiiI("")).toString());
			}

			if (resposta.getRetorno() != null) 
			{
				consulta = JSONUtil.getObject(resposta.getRetorno(), ConsultaVariacaoVariantsEcommerceTrayCommerce.class);

				if (!Util.listNullOrEmpty(consulta.getListaVariacao())) 
				{
					for (ConsultaVariacaoVariantEcommerceTrayCommerce variant : consulta.getListaVariacao()) {
						ConsultaVariacaoEcommerceTrayCommerce variacao = variant.getVariacao();
						String textoBuscar = variacao.getReferencia();

						String keyGrade = getChaveGradeVariacaoEcommerce(variacao);

						// a referência composta guarda o código na segunda parte
						if (!Util.stringNullOrEmpty(textoBuscar) && textoBuscar.split(Pattern.quote("")).length >= (1 ^ 3)) 
						{
							textoBuscar = textoBuscar.split(Pattern.quote(""))[5 >> 2];
						}
						if (!Util.stringNullOrEmpty(textoBuscar)) 
						{
							// Keys pass through consisteCodigoBarras, the same normalisation
							// applied to local barcodes before lookup.
							mapVariacoesEcommerce.put(consisteCodigoBarras(textoBuscar), (long) variacao.getId().intValue());
						}
						if (!Util.stringNullOrEmpty(keyGrade)) 
						{
							mapVariacoesEcommerce.put(keyGrade, (long) variacao.getId().intValue());
						}

						// A variation with neither a usable reference nor grid values cannot be
						// matched and is reported as an error on resultado.
						if (Util.stringNullOrEmpty(textoBuscar) && Util.stringNullOrEmpty(keyGrade)) 
						{
							resultado.addErro(new StringBuilder().append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
									.append(produtoEcommerce.getCodigoProdutoUniplus()).append(" ")
									.append(produtoEcommerce.getDescricaoProdutoEcommerce()).append(Bill.IiIIiiiiiiIiiI("")).toString());
						}
					}
				}
			}

			// 4 ^ 5 is 1, so pages advance one at a time.
			page += (4 ^ 5);

		} while (resposta.getRetorno() != null && consulta != null && !Util.listNullOrEmpty(consulta.getListaVariacao()));

		return mapVariacoesEcommerce;
	}

	/**
	 * Grid key built from the SKU values of a storefront variation; an empty SKU list gives the
	 * key of an empty list.
	 */
	private String getChaveGradeVariacaoEcommerce(ConsultaVariacaoEcommerceTrayCommerce variacao) {
		List<String> listaNomeValores = new ArrayList<>();

		if (!Util.listNullOrEmpty(variacao.getListaSku())) 
		{
			listaNomeValores = variacao.getListaSku().stream()
					.map(ConsultaVariacaoSkuEcommerceTrayCommerce::getValor)
					.collect(Collectors.toList());
		}

		return getChaveGradeVariacao(listaNomeValores);
	}

	/**
	 * Grid key of a local variation from its line and column descriptions, built the same way as
	 * getChaveGradeVariacaoEcommerce so the two can match.
	 */
	private String getChaveGradeVariacao(Produto produto, ProdutoEan ean) {

		List<String> listaGradeVariacao = Arrays.asList(VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), ean.getVariacao()),
				VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), ean.getVariacao()));

		return getChaveGradeVariacao(listaGradeVariacao);
	}

	/**
	 * Drops empty entries, upper-cases, trims and strips accents, then sorts before joining, so
	 * the same values in any order give one key, e.g. P with Azul matches Azul with P. All-empty
	 * input joins to an empty key, which getVariacaoProdutoDoEcommerce does not store.
	 */
	private String getChaveGradeVariacao(List<String> listaGrade) {
		return listaGrade.stream().filter(grade -> !Util.stringNullOrEmpty(grade))
				.map(grade -> Util.removerAcentos(grade.toUpperCase().trim())).
				sorted().collect(Collectors.joining(""));
	}

	/**
	 * Registers one grid variation of the product and, on success, posts its images against the
	 * new id. The parameters named precoTabIntegracao and precoTabelaBrutoSemEncargos are passed
	 * on as cost and stock, and enviarVariacaoProdutoEcommerce gives them the product cost and the
	 * variation's stock. A non-ENVIADO response with body throws with the parsed error; an empty
	 * body only records an error and returns null.
	 */
	private Long cadastrarVariacaoProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEcommerce produtoEcommerce, ProdutoEan produtoEan, ProdutoPreco preco, BigDecimal precoTabIntegracao,
			BigDecimal precoTabelaBrutoSemEncargos, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener,
			AtualizarImagemEcommerceTrayEcommerce atualizarImagem) throws UnicoMensagemUsuarioException {
		Long idVariacao = null;

		if (listener != null) 
		{
			listener.setLabelAcao(new StringBuilder().append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
					.append(produtoEan.getDescricaoVariacao()).append(Bill.IiIIiiiiiiIiiI("")).append(produto).toString());
		}

		CadastrarVariacaoEcommerceTrayCommerce variacao = montaCadastrarVariacao(sessao, configuracao, produto, produtoEan, null,
				produtoEcommerce, produtoEan.getEan(), preco, precoTabIntegracao, precoTabelaBrutoSemEncargos, listener);

		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));

		RespostaTransacaoEcommerce transacao = enviar(sessao, configuracao.getId(), POST_VARIACAO, parametros, variacao);

		if (transacao.getRetorno() != null) 
		{
			if (StatusTransacaoEcommerce.ENVIADO.equals(transacao.getStatus())) 
			{
				RespostaCadastroEcommerceTrayCommerce resposta = JSONUtil.getObject(transacao.getRetorno(),
						RespostaCadastroEcommerceTrayCommerce.class);

				// The id is taken only on an accepted code; ENVIADO with an unaccepted code
				// returns null and records no error.
				if (getRespostaOk(resposta)) 
				{
					idVariacao = Long.valueOf(resposta.getId());
					atualizarImagensProdutoVariacaoEcommerce(sessao, configuracao, produto, produtoEcommerce,
							idVariacao, listener, atualizarImagem, resultado);
				}
			}
			else 
			{
				String descricaoErro = getMensagemRespostaErro(transacao);
				throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
						new StringBuilder().insert(2 & 5, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
								.append(produtoEan.getDescricaoVariacao()).append(Bill.IiIIiiiiiiIiiI(""))
								.append(produto).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
								.append(descricaoErro).toString());
			}
		}
		else 
		{
			resultado.addErro(new StringBuilder().insert(3 ^ 3, Bill.IiIIiiiiiiIiiI(""))
					.append(produtoEan.getDescricaoVariacao()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
					.append(produto).toString());
		}

		return idVariacao;
	}


    /**
     * Registers a packaging, or the main product when embalagem is null, as a storefront variation
     * identified by its barcode. Unlike grid variations no images are posted, and every
     * non-ENVIADO response throws, with the packaging description when there is one.
     */
    private Long cadastrarEmbalagemComoVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
                                                           ProdutoEcommerce produtoEcommerce, Embalagem embalagem, ProdutoPreco produtoPreco,
                                                           BigDecimal custo, BigDecimal estoque, ResultadoSincronizarProdutos produtos,
                                                           ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        Long idVariacao = null;
        // Without a packaging the product's own EAN is used as barcode.
        String codigoBarras = embalagem != null ? embalagem.getCodigoBarras() : produto.getEan();
        if (listener != null) {
            listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + codigoBarras
                    + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto);
        }
        CadastrarVariacaoEcommerceTrayCommerce variacaoEan = montaCadastrarVariacao(sessao, configuracao,
                produto, null, embalagem, produtoEcommerce, codigoBarras, produtoPreco, custo, estoque, listener);

        ArrayMap<String, Object> headers = new ArrayMap<>();
        headers.put(Bill.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), POST_VARIACAO, headers, variacaoEan);
        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            RespostaCadastroEcommerceTrayCommerce retorno =
                    JSONUtil.getObject(resposta.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);
            if (getRespostaOk(retorno)) {
                idVariacao = Long.valueOf(retorno.getId());
            }
        } else {
            String erro = getMensagemRespostaErro(resposta);
            String descVariacao = "";
            if (embalagem != null) {
                descVariacao = embalagem.getDescricao();
            }
            throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                    Bill.IiIIiiiiiiIiiI("") + descVariacao + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
                            + produto + Bill.IiIIiiiiiiIiiI("") + erro);
        }

        return idVariacao;

    }

    /**
     * Builds the variation payload shared by grid variations, where produtoEan is set, and by
     * packagings or the main product, where it is null. Base fields come from the product and the
     * given barcode, stock, cost and price; the reference is the product code followed by the
     * barcode, the composite form getItemPedido splits. The branches below choose up to two
     * property types and values, and each non-empty value also ensures its property exists in the
     * storefront.
     */
    private CadastrarVariacaoEcommerceTrayCommerce montaCadastrarVariacao(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
                                                                          ProdutoEan produtoEan, Embalagem embalagem,
                                                                          ProdutoEcommerce produtoEcommerce, String codigoBarras,
                                                                          ProdutoPreco produtoPreco, BigDecimal custo, BigDecimal estoque,
                                                                          ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        CadastrarVariacaoEcommerceTrayCommerce variacaoEan = new CadastrarVariacaoEcommerceTrayCommerce();
        // The product must already have a numeric storefront code.
        variacaoEan.setIdProduto(Long.valueOf(produtoEcommerce.getCodigoProdutoEcommerce()));
        variacaoEan.setEan(codigoBarras);
        variacaoEan.setEstoque(estoque);
        variacaoEan.setCusto(custo);
        variacaoEan.setPreco(produtoPreco.getPreco());
        variacaoEan.setAltura(produto.getAlturaShop());
        variacaoEan.setComprimento(produto.getComprimentoShop());
        variacaoEan.setLagura(produto.getLarguraShop());
        variacaoEan.setReferencia(produto.getCodigo() + "" + codigoBarras);
        variacaoEan.setPeso(getPesoProduto(produto.getPeso()));

        String tipoVariacao1 = null;
        String tipoVariacao2 = null;
        String valorVariacao1 = null;
        String valorVariacao2 = null;
        if (produtoEan != null) {
            // Grid variations carry their variation id as order value.
            variacaoEan.setOrder(produtoEan.getVariacao());
            // Old-style grids and products with both a line and a column grid send two properties;
            // a product with only one grid sends one, always in slot 1.
            if (ProdutoRN.getInstance().isPossuiGradeAntiga(produto.getId())) {
                tipoVariacao1 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA,
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                valorVariacao1 = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao());
                tipoVariacao2 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, Bill.IiIIiiiiiiIiiI(""));
                valorVariacao2 = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao());
            } else if (!Util.longNullOuZero(produto.getIdGradeLinha()) && !Util.longNullOuZero(produto.getIdGradeColuna())) {
                tipoVariacao1 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA,
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                valorVariacao1 = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao());
                tipoVariacao2 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, Bill.IiIIiiiiiiIiiI(""));
                valorVariacao2 = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao());
            } else if (!Util.longNullOuZero(produto.getIdGradeLinha())) {
                tipoVariacao1 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA,
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                valorVariacao1 = VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), produtoEan.getVariacao());
            } else if (!Util.longNullOuZero(produto.getIdGradeColuna())) {
                tipoVariacao1 = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, Bill.IiIIiiiiiiIiiI(""));
                valorVariacao1 = VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), produtoEan.getVariacao());
            }
            // Grid variations replace the base price with the variation's price and promotion from
            // precoPromocaoVariacao, and the promotion record supplies the dates.
            ProdutoPreco pp = precoPromocaoVariacao(produtoPreco, produto, produtoEan.getVariacao());
            variacaoEan.setPreco(pp.getPreco());
            if (!Util.bigDecimalNullOrZero(pp.getPrecoPromocao())) {
                variacaoEan.setPrecoPromocao(pp.getPrecoPromocao());
                Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(pp.getIdPromocao());
                variacaoEan.setDataInicioPromocao(promocao.getDataInicial().toString());
                variacaoEan.setDataFinalPromocao(promocao.getDataFinal().toString());
            }

        } else {
            // Packagings and the main product use the product's line and column grid descriptions
            // as property names.
            tipoVariacao1 = produto.getDescricaoLinhaGrade();
            tipoVariacao2 = produto.getDescricaoColunaGrade();
            // Main product: unit name in slot 1 and the unit code wrapped in fixed text in slot 2;
            // with no unit found both stay empty and no properties are sent.
            if (embalagem == null) {
                Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
                if (unidade != null) {
                    valorVariacao1 = unidade.getNome();
                    valorVariacao2 = AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + unidade.getCodigo()
                            + Bill.IiIIiiiiiiIiiI("");
                }
            } else {
                // Packaging: unit name in slot 1 and the conversion factor as a whole number in
                // slot 2, e.g. 12.000 is sent as 12 followed by fixed text. Only packagings copy
                // the product promotion here; the main-product variation gets none.
                valorVariacao1 = embalagem.getNomeUnidadeMedida();
                valorVariacao2 = embalagem.getFatorConversao().intValue()
                        + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
                if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
                    variacaoEan.setPrecoPromocao(produtoPreco.getPrecoPromocao());
                    Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(produtoPreco.getIdPromocao());
                    variacaoEan.setDataInicioPromocao(promocao.getDataInicial().toString());
                    variacaoEan.setDataFinalPromocao(promocao.getDataFinal().toString());
                }
            }

        }
        // Type and value are set only for a non-empty value, and the property is registered before
        // the variation that refers to it is sent.
        if (!Util.stringNullOrEmpty(valorVariacao1)) {
            variacaoEan.setTipoVariacao1(tipoVariacao1);
            variacaoEan.setValorVariacao1(valorVariacao1);
            enviarCaracteristicaPrincipalNoEcommerce(sessao, configuracao, tipoVariacao1, valorVariacao1, listener);
        }
        if (!Util.stringNullOrEmpty(valorVariacao2)) {
            variacaoEan.setTipoVariacao2(tipoVariacao2);
            variacaoEan.setValorVariacao2(valorVariacao2);
            enviarCaracteristicaPrincipalNoEcommerce(sessao, configuracao, tipoVariacao2, valorVariacao2, listener);
        }
        return variacaoEan;
    }

    /**
     * Updates an existing grid variation and posts its images. With local pricing the variation's
     * own price is computed; with storefront pricing null is passed, which the shared update
     * method does not read in that case.
     */
    private void atualizarVariacaoProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
                                                     ProdutoEcommerce produtoEcommerce,
                                                     ProdutoEan produtoEan, Long idVariacao, ProdutoPreco produtoPreco,
                                                     BigDecimal custo, BigDecimal estoque, ResultadoSincronizarProdutos produtos,
                                                     ListenerAtualizarProgresso listener, AtualizarImagemEcommerceTrayEcommerce imagem) throws UnicoMensagemUsuarioException {
        if (listener != null) {
            listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produtoEan.getDescricaoVariacao()
                    + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto);
        }
        ProdutoPreco pp = null;
        if (!configuracao.isPrecificarViaEcommerce()) {
            pp = precoPromocaoVariacao(produtoPreco, produto, produtoEan.getVariacao());
        }
        atualizarProdutoNoEcommerce(sessao, configuracao, produto, idVariacao.toString(), estoque,
                pp, custo, produto.getPeso(), produtoEan.getEan(), produtoEcommerce, listener, produtos);
        atualizarImagensProdutoVariacaoEcommerce(sessao, configuracao, produto, produtoEcommerce, idVariacao, listener, imagem, produtos);
    }

    /**
     * Updates an existing packaging variation, or the main-product variation when embalagem is
     * null, through the shared update with the barcode as EAN; no images are posted.
     */
    private void atualizarEmbalagemComoVariacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
                                                           ProdutoEcommerce produtoEcommerce,
                                                           Embalagem embalagem, Long idVariacao, ProdutoPreco produtoPreco,
                                                           BigDecimal custo, BigDecimal estoque, ResultadoSincronizarProdutos produtos,
                                                           ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        String codigoBarras = embalagem != null ? embalagem.getCodigoBarras() : produto.getEan();
        if (listener != null) {
            listener.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + codigoBarras
                    + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto);
        }
        ProdutoPreco pp = null;
        if (!configuracao.isPrecificarViaEcommerce()) {
            pp = produtoPreco;
        }
        atualizarProdutoNoEcommerce(sessao, configuracao, produto, idVariacao.toString(), estoque, pp, custo,
                produto.getPeso(), codigoBarras, produtoEcommerce, listener, produtos);
    }


    /**
     * Storefront order statuses keyed by their status text. Filled by
     * getStatusPedidoCadastradoNoEcommerce and read by atualizarStatusPedidoNoEcommerce and
     * getStatusBuscarPedidoNoEcommerce, so it must be loaded before a status update can find an
     * id.
     */
    protected Map<String, StatusPedidosCadastradosEcommerceTrayCommerce> mapStatusPedidosEcommerce = new ArrayMap<>();

    /**
     * Creates or updates a storefront variation for every local EAN flagged for ecommerce that has
     * a variation description, when variation registration is on and the product has an active
     * variation. Each EAN is matched first by normalised barcode, then by grid key, against the
     * storefront list read once up front. A service-unavailable error stops at once; other user
     * errors are logged per EAN and the last one is rethrown after the loop, so one bad variation
     * does not block the rest.
     */
    private void enviarVariacaoProdutoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
            ProdutoEcommerce produtoEcommerce, ProdutoPreco produtoPreco, BigDecimal valor, ResultadoSincronizarProdutos result, ListenerAtualizarProgresso progress, Map<String, List<String>> listaVariacaoImagensProduto) throws UnicoMensagemUsuarioException {
		if (!configuracaoEcommerce.isCadastraVariacaoEcommerce() || !VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId())) {
			return;
		}
		List <ProdutoEan> listaProdutoEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());

		listaProdutoEan.removeIf(x-> Util.stringNullOrEmpty(x.getDescricaoVariacao()));

		// Fixed values from the base class, computed once and passed to every per-EAN stock
		// computation.
		EstoqueFixoValores valoresFixoRateioProdutoEan = this.getValoresFixoRateadoProdutoEan(produtoEcommerce, listaProdutoEan);

        BigDecimal estoqueTotal = BigDecimal.ZERO;
		Map<String, Long> cacheVariacaoProdutoEcommerce = this.getVariacaoProdutoDoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, result);
        UnicoMensagemUsuarioException erroOcorrido = null;
		for (ProdutoEan produtoEan : listaProdutoEan) {
			Long idVariacao = null;
			AtualizarImagemEcommerceTrayEcommerce imagemAtualizar = new AtualizarImagemEcommerceTrayEcommerce();

			if (configuracaoEcommerce.isEnviarImagem()) {
				imagemAtualizar.setImagem(this.montarImagemProduto(listaVariacaoImagensProduto, produtoEan.getVariacao()));
			}

			// The barcode match is tried first; the grid key only when the barcode finds nothing.
			idVariacao = cacheVariacaoProdutoEcommerce.get(this.consisteCodigoBarras(produtoEan.getEan()));
			if (Util.longNullOuZero(idVariacao)) {
				idVariacao = cacheVariacaoProdutoEcommerce.get(this.getChaveGradeVariacao(produto, produtoEan));
			}
			BigDecimal saldoEstoque = this.getSaldoEstoque(sessao, produto, produtoEan, configuracaoEcommerce, produtoEcommerce, valoresFixoRateioProdutoEan);
            try {
                if (Util.longNullOuZero(idVariacao)) {
                    idVariacao = this.cadastrarVariacaoProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoEan, produtoPreco, valor, saldoEstoque, result, progress,imagemAtualizar);
                    // The new id is stored under the variation description in this local map.
                    cacheVariacaoProdutoEcommerce.put(produtoEan.getDescricaoVariacao(), idVariacao);
                } else {
                    this.atualizarVariacaoProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoEan, idVariacao,
                            produtoPreco, valor, saldoEstoque, result, progress, imagemAtualizar);
                }
                // Only stock of variations sent without error is summed.
                estoqueTotal=estoqueTotal.add(saldoEstoque);
            } catch (UnicoServicoIndisponivelException ex) {
                throw ex;
            } catch (UnicoMensagemUsuarioException ex) {
                // The map passed holds every key known so far, which the log entry lists.
                this.gravaInconsistenciaNoLog(configuracaoEcommerce, produto, produtoEan, cacheVariacaoProdutoEcommerce);
                erroOcorrido = ex;
            }
		}
        // Replaces the main product's stock informed with the variations' total, e.g. EANs with 3,
        // 5 and 2 units give 10, even when an error is rethrown next.
        produtoEcommerce.setUltimoEstoqueInformado(estoqueTotal.longValue());
        if (erroOcorrido != null) {
            throw erroOcorrido;
        }
	}

	/**
	 * Sends the product's packagings as storefront variations when variation registration is on,
	 * the product has no active grid variation and it has packagings for ecommerce. The main
	 * product is sent first as its own variation identified by its EAN, then each packaging by its
	 * barcode, each created or updated after a lookup in the storefront list. valorRateio receives
	 * the main product stock and valor the cost; unlike grid variations, any error stops the loop.
	 */
	private void enviarEmbalagemComoVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto,
			ProdutoEcommerce produtoEcommerce, ProdutoPreco produtoPreco, BigDecimal valor,
			BigDecimal valorRateio, ResultadoSincronizarProdutos result, ListenerAtualizarProgresso progress) throws UnicoMensagemUsuarioException {
		List<Embalagem> listaEmbalagem = EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId());
		if (!configuracaoEcommerce.isCadastraVariacaoEcommerce() || VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) || Util.listNullOrEmpty(listaEmbalagem)) {
			return;
		}
		EstoqueFixoValores valoresFixoRateioProdutoEmbalagem = this.getValoresFixoRateadoProdutoEmbalagem(produtoEcommerce, listaEmbalagem, valorRateio);
		Map<String, Long> cacheVariacaoProdutoEcommerce = this.getVariacaoProdutoDoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, result);

		// This value from the fixed values is sent in the stock position of the main-product
		// variation.
		BigDecimal precoVariacaoPrincipalEmbalagemDefinidoPeloUsuario = valoresFixoRateioProdutoEmbalagem.getValorProdutoPrincipalEmbalagem();
		Long idVariacao = cacheVariacaoProdutoEcommerce.get(this.consisteCodigoBarras(produto.getEan()));
		if (Util.longNullOuZero(idVariacao)) {
			idVariacao = this.cadastrarEmbalagemComoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, produtoPreco, valor, precoVariacaoPrincipalEmbalagemDefinidoPeloUsuario, result, progress);
			// The map is local to this call, so the new entry only serves lookups in the loop
			// below.
			cacheVariacaoProdutoEcommerce.put(produto.getEan(), idVariacao);
		} else {
			this.atualizarEmbalagemComoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, null, idVariacao,
					produtoPreco, valor, precoVariacaoPrincipalEmbalagemDefinidoPeloUsuario, result, progress);
		}

		for (Embalagem embalagem : listaEmbalagem) {
			BigDecimal saldoEstoque = this.getSaldoEstoque(sessao, produto, embalagem, configuracaoEcommerce, produtoEcommerce, valoresFixoRateioProdutoEmbalagem);
			// Each packaging gets its own price, read from the base class for that packaging.
			ProdutoPreco produtoPrecoEmbalagem = this.getProdutoPrecoPorEmbalagem(produto.getId(), configuracaoEcommerce, embalagem);
			idVariacao = cacheVariacaoProdutoEcommerce.get(this.consisteCodigoBarras(embalagem.getCodigoBarras()));
			if (Util.longNullOuZero(idVariacao)) {
				idVariacao = this.cadastrarEmbalagemComoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, embalagem, produtoPrecoEmbalagem, valor, saldoEstoque, result, progress);
				cacheVariacaoProdutoEcommerce.put(embalagem.getCodigoBarras(), idVariacao);
			} else {
				this.atualizarEmbalagemComoVariacaoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, embalagem, idVariacao, produtoPrecoEmbalagem, valor, saldoEstoque, result, progress);
			}
		}
	}

	/**
	 * Posts prepared images to a variation when idVariacao is non-zero, otherwise to the main
	 * product. Nothing is sent unless the image feature is active, images are enabled and the
	 * first slot is filled. With a body, a non-ENVIADO status throws and an unaccepted code only
	 * adds an error.
	 */
	private void atualizarImagensProdutoVariacaoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce,
            Long idVariacao, ListenerAtualizarProgresso progress, AtualizarImagemEcommerceTrayEcommerce imagemAtualizar,
			ResultadoSincronizarProdutos result) throws UnicoMensagemUsuarioException {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMAGEM_PRODUTO)
			&& configuracaoEcommerce.isEnviarImagem()
				&& imagemAtualizar.getImagem() != null
				&& !Util.stringNullOrEmpty(imagemAtualizar.getImagem().getImagem1())) {
			if (progress != null) {
				progress.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produto);
			}
			Map<String, Object> parametros = new ArrayMap<>();
			parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), this.getTokenAcesso(sessao, configuracaoEcommerce));
			RespostaTransacaoEcommerce respostaTransacao;
			ServicoEcommerce servicoEcommerce;
			if (!Util.longNullOuZero(idVariacao)) {
				parametros.put(Bill.IiIIiiiiiiIiiI(""), idVariacao);
				servicoEcommerce = POST_VARIACAO_IMAGEM;
			} else {
				parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
				servicoEcommerce = POST_PRODUTO_IMAGEM;
			}
			respostaTransacao = this.enviar(sessao, configuracaoEcommerce.getId(), servicoEcommerce, parametros, imagemAtualizar);
			if (respostaTransacao.getRetorno() != null) {
				if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
					throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")+produto + Bill.IiIIiiiiiiIiiI("")+getMensagemRespostaErro(respostaTransacao));
				}
				RespostaCadastroEcommerceTrayCommerce resposta = JSONUtil.getObject(respostaTransacao.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);
				if (!getRespostaOk(resposta)) {
					result.addErro(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")+produto);
				}
			}
		}
	}

	/**
	 * Links the local record to the storefront product by id and name; updating the progress label
	 * is the only other effect.
	 */
	private void relacionaProdutoEcommerceNoUniplus(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerceTrayCommerce produtoObjeto, ListenerAtualizarProgresso progress) {
		if (progress != null) {
			progress.setLabelAcao(Bill.IiIIiiiiiiIiiI("") + produto);
		}
		produtoEcommerce.setCodigoProdutoEcommerce(produtoObjeto.getId());
		produtoEcommerce.setDescricaoProdutoEcommerce(produtoObjeto.getNome());
	}

	/**
	 * Realiza a busca paginada dos status de pedidos cadastrados no e-commerce e os guarda em mapStatusPedidosEcommerce.
	 */
	private void getStatusPedidoCadastradoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
		Map<String, Object> parametros;
		// Pages of 30; a page without body, or with a body but no statuses, ends the loop, and an
		// entry with the same status text replaces the earlier one in the map.
		Integer pagina = 1;
		Integer limite = 30;
		RespostaTransacaoEcommerce respostaTransacao;
		List<ConsultaStatusPedidosCadastradosEcommerceTrayCommerce> statusPedidosCadastradosEcommerce = null;

		parametros = new ArrayMap<>();
		parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracaoEcommerce));
		parametros.put("", limite);
		do {
			parametros.put("", pagina);
			respostaTransacao = this.enviar(sessao, configuracaoEcommerce.getId(), GET_STATUS_PEDIDO, parametros, null);
			if (respostaTransacao.getRetorno() != null) {
				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce consultarStatusPedido = JSONUtil.getObject(respostaTransacao.getRetorno(),
                        ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.class);
				statusPedidosCadastradosEcommerce = consultarStatusPedido.getStatusPedidos();

				if (!Util.listNullOrEmpty(statusPedidosCadastradosEcommerce)) {
					for (ConsultaStatusPedidosCadastradosEcommerceTrayCommerce statusCadastro : statusPedidosCadastradosEcommerce) {
						StatusPedidosCadastradosEcommerceTrayCommerce status = statusCadastro.getStatusCadastrados();
						mapStatusPedidosEcommerce.put(status.getStatus(), status);
					}
				}
			}
			pagina+=1;
		} while (respostaTransacao.getRetorno() != null && !Util.listNullOrEmpty(statusPedidosCadastradosEcommerce));
	}

	/**
	 * Builds the date filter for order queries: from the configured start date, which must exist,
	 * or from today minus the configured number of days, e.g. 7 gives the date a week before
	 * today. Any other filter type, or a days value that is missing or not positive, builds no
	 * filter, and the fixed prefix is added only when a filter was built.
	 */
	private String getPeriodoBuscaPedido (ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
		String filtroPedido = "";
		TipoFiltroPedido tipoFiltroPedido = configuracaoEcommerce.getTipoFiltroPedido();
		if(TipoFiltroPedido.APARTIR_DATA.equals(tipoFiltroPedido)){
			if (configuracaoEcommerce.getDataInicioFiltroPedido() == null) {
				throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""), AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			}
			filtroPedido = Util.formataDataHora(configuracaoEcommerce.getDataInicioFiltroPedido(), "");
		} else if (TipoFiltroPedido.NUMERO_DIAS.equals(tipoFiltroPedido)){
			LocalDate dataAtual = DataHoraFactory.getData();
			if (!Util.intNullOuZero(configuracaoEcommerce.getDiasFiltroPedido()) && configuracaoEcommerce.getDiasFiltroPedido() > 0) {
				filtroPedido = Util.formataDataHora(dataAtual.minusDays(configuracaoEcommerce.getDiasFiltroPedido()), "");
			}
		}

		if (!Util.stringNullOrEmpty(filtroPedido)) {
			filtroPedido = Bill.IiIIiiiiiiIiiI("") + filtroPedido;
		}

		return filtroPedido;
	}


    
    /**
     * Collects every order of one storefront status in pages of 10, with spaces in the status text
     * replaced and the date filter applied. The loop ends at the first page without orders.
     */
    private List<ConsultaPedidosSimplesEcommerceTrayCommerce> getPedidosDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String status) throws UnicoMensagemUsuarioException {

        List<ConsultaPedidosSimplesEcommerceTrayCommerce> listaConsulta = new ArrayList<>();
        Integer pagina = 1;
        Integer pedidoNoRegistro = 10;

        Map<String, Object> parametros = new ArrayMap<String, Object>();
        parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
        parametros.put(Bill.IiIIiiiiiiIiiI(""), status.replace(" ", AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        parametros.put(Bill.IiIIiiiiiiIiiI(""), getPeriodoBuscaPedido(configuracao));
        parametros.put("", pedidoNoRegistro);
        RespostaTransacaoEcommerce respostaTransacao;
        ConsultaListaPedidoSimplesEcommerceTrayCommerce tempConsultaListaPedido;
        // busca página a página até o retorno vir sem pedidos
        do {

            parametros.put("", pagina);
            respostaTransacao = enviar(sessao, configuracao.getId(), GET_PEDIDOS_STATUS, parametros, null);

            // Any page, not only the first, without body or with an HTTP code other than 200
            // throws for the whole status, discarding the pages already read; getNovosPedido
            // catches it.
            if ((respostaTransacao.getRetorno() == null) || (respostaTransacao.getCodigoStatus() != 200)) {
                throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("").concat(status).concat(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).concat(String.valueOf(respostaTransacao.getCodigoStatus())));
            }

            tempConsultaListaPedido = JSONUtil.getObject(respostaTransacao.getRetorno(), ConsultaListaPedidoSimplesEcommerceTrayCommerce.class);

            if (!Util.listNullOrEmpty(tempConsultaListaPedido.getListaPedido())) {
                listaConsulta.addAll(tempConsultaListaPedido.getListaPedido());
            }

            pagina = pagina+1;

        } while ((respostaTransacao.getRetorno() != null) && (!Util.listNullOrEmpty(tempConsultaListaPedido.getListaPedido())));

        return listaConsulta;
    }

    /**
     * Turns each listed order into a local order through consisteGravarPedido. Entries without
     * order data or with a zero id are skipped silently. An order whose full data cannot be
     * fetched, and one whose save fails with a user exception, are added to listaErros and the
     * loop continues, so one bad order does not stop the rest.
     */
    private void gerarPedidosEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, List<ConsultaPedidosSimplesEcommerceTrayCommerce> listaConsultaPedidoSimples,
            ResultadoConsultaPedidos resultado, List<String> listaErros) throws UnicoMensagemUsuarioException {

        if (Util.listNullOrEmpty(listaConsultaPedidoSimples)) {
            return;
        }

        Iterator<ConsultaPedidosSimplesEcommerceTrayCommerce> itera = listaConsultaPedidoSimples.iterator();

        ConsultaPedidosSimplesEcommerceTrayCommerce tempConsultaPedidoSimple;
        PedidoSimplesEcommerceTrayCommerce tempPedidoSimples;
        PedidoCompletoOrderEcommerceTrayCommerce tempPedidoCompletoEcommerce;

        while (itera.hasNext()) {
            tempConsultaPedidoSimple = itera.next();

            if ((tempPedidoSimples = tempConsultaPedidoSimple.getPedidoSimples()) == null) {
                continue;
            }

            if (Util.longNullOuZero(tempPedidoSimples.getId())) {
                continue;
            }

            if ((tempPedidoCompletoEcommerce = getPedidoCompletoDoEcommerce(sessao, configuracao, tempPedidoSimples.getId())) == null) {
                listaErros.add(Bill.IiIIiiiiiiIiiI("").concat(String.valueOf(tempConsultaPedidoSimple.getPedidoSimples().getId())));
                continue;
            }

            try {
                consisteGravarPedido(sessao, configuracao, tempPedidoCompletoEcommerce.getPedidoCompleto(), resultado, listaErros);
            } catch (UnicoMensagemUsuarioException e) {
                listaErros.add(Bill.IiIIiiiiiiIiiI("").concat(tempPedidoCompletoEcommerce.getPedidoCompleto().getIdPedidoEcommerce().toString()).concat(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).concat(String.valueOf(e.getMessage())));
            }

        }

    }

    /**
     * Fetches the full order by storefront id; returns null when the response has no body, leaving
     * the caller to report it.
     */
    private PedidoCompletoOrderEcommerceTrayCommerce getPedidoCompletoDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idPedidoEcommerce)
            throws UnicoMensagemUsuarioException {

        Map<String, Object> parametros = new ArrayMap<String, Object>();
        parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
        parametros.put(Bill.IiIIiiiiiiIiiI(""), idPedidoEcommerce);

        PedidoCompletoOrderEcommerceTrayCommerce orderTray = null;
        RespostaTransacaoEcommerce respostaTransacao = enviar(sessao, configuracao.getId(), GET_PEDIDO, parametros, null);

        if (respostaTransacao.getRetorno() != null) {
            orderTray = JSONUtil.getObject(respostaTransacao.getRetorno(), PedidoCompletoOrderEcommerceTrayCommerce.class);
        }
        return orderTray;
    }

    
    /**
     * Derives the local ecommerce status of an order from the storefront situation, taken from
     * status when given, else from the full order passed as pedido; with neither, the situation
     * stays blank and matches no storefront status. getPedido calls it with pedido null and the
     * status of the order being imported.
     */
    @Override
    public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, String status,
            PedidoEcommerce pedido) throws UnicoMensagemUsuarioException {

        StatusPedidoEcommerce statusPedidoEcommerce = dav.getIdStatusPedidoEcommerce();
        String situacaoPedido = "";

        if (!Util.stringNullOrEmpty(status)) {
            situacaoPedido = status;
        } else {
            if (pedido != null) {
                situacaoPedido = ((PedidoCompletoOrderEcommerceTrayCommerce) pedido).getPedidoCompleto().getStatus();
            }
        }

        // Orders not yet in cancellation whose storefront situation is none of the three cancelled
        // forms follow the invoice rules below; all others drop to the cancellation rules at the
        // end.
        if ((statusPedidoEcommerce == null) || (!statusPedidoEcommerce.in(new AbstractEnum[] { StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO }))) {

            if (!situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.CANCELADO.toString())
                    && !situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.CANCELADO_ENCERRADO.toString())
                    && !situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.ENCERRADO_CANCELADO.toString())) {

                // No invoice, not PDV and no NFCe sent: an approved-family situation such as PAGO
                // yields the default approved status, and any other situation keeps the current
                // status, which may be null for a new order.
                if (Util.longNullOuZero(dav.getIdNotaFiscal())
                        && !StatusDAV.PDV.equals(dav.getStatus())
                        && !isNFCeEnviada(dav)) {
                    if (situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.A_ENVIAR.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.A_ENVIAR_VINDI.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.A_ENVIAR_YAPAY.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.ENVIADO.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.PAGAMENTO_CONFIRMADO.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.APROVADO.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.PAGO.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.A_RETIRAR.toString())
                            || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.AGUARDANDO_RETIRADA.toString())) {
                        statusPedidoEcommerce = getStatusPadraoPedidoAprovado();
                    }
                    return statusPedidoEcommerce;
                }

                // Short-circuit evaluation runs the remote invoice query only when the situation
                // is not NOTA_FISCAL; an invoice found remotely counts as synced, otherwise it
                // still needs sending.
                if (situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.NOTA_FISCAL.toString()) || consultaNotaFicalPedidoNoEcommerce(sessao, configuracao, dav)) {
                    return StatusPedidoEcommerce.NF_EMITIDA;
                }
                return StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
            }
        }

        // CANCELADO needs both the local order and the storefront situation cancelled; a
        // cancellation on only one side gives CANCELAMENTO_PENDENTE, the status
        // cancelarPedidoNoEcommerce requires before sending a cancellation.
        if (dav.getStatus().in(new AbstractEnum[] { StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV })
                && (StatusPedidoEcommerceTrayCommerce.CANCELADO.toString().equalsIgnoreCase(situacaoPedido)
                        || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.CANCELADO_ENCERRADO.toString())
                        || situacaoPedido.equalsIgnoreCase(StatusPedidoEcommerceTrayCommerce.ENCERRADO_CANCELADO.toString()))) {
            return StatusPedidoEcommerce.CANCELADO;
        }
        return StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
    }

    /**
     * Sets the storefront status of an order from a status text, translated to the storefront id
     * through mapStatusPedidosEcommerce. A text not in the map sends nothing and returns quietly;
     * a response code other than 200 throws; success counts the order as updated.
     */
    public void atualizarStatusPedidoNoEcommerce(
            Sessao sessao, ConfiguracaoEcommerce configuracao, String pedidoCodigoEcommerce,
            String statusPedido, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        
        AtualizarStatusPedidoEcommerceTrayCommerce atualizarStatusPedidoEcommerceTrayCommerce;

        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
        parametros.put(Bill.IiIIiiiiiiIiiI(""), pedidoCodigoEcommerce);

        StatusPedidosCadastradosEcommerceTrayCommerce statusPedidoCadastrado = mapStatusPedidosEcommerce.get(statusPedido);
        if (statusPedidoCadastrado != null) {

            atualizarStatusPedidoEcommerceTrayCommerce = new AtualizarStatusPedidoEcommerceTrayCommerce();

            atualizarStatusPedidoEcommerceTrayCommerce.setStatus(statusPedidoCadastrado.getId());

            RespostaTransacaoEcommerce retorno = enviar(sessao, configuracao.getId(), PUT_PEDIDO, parametros, atualizarStatusPedidoEcommerceTrayCommerce);

            if (retorno.getCodigoStatus() != 200) {
                throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("").concat(String.valueOf(pedidoCodigoEcommerce)).concat(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
            }

            resultado.somatQuantidadeAtualizadoEcommerce();
        }

    }

    /**
     * Cancels the order in the storefront only while its local status is CANCELAMENTO_PENDENTE.
     * HTTP 200 marks the order CANCELADO in memory and counts it; any other code parses the body
     * and throws with its first cause.
     */
    public void cancelarPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado)
            throws UnicoMensagemUsuarioException {

        if (!StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.equals(dav.getIdStatusPedidoEcommerce())) {
            return;
        }

        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put(Bill.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
        parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());

        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), PUT_CANCELAR_PEDIDOO, parametros, null);

        // Only HTTP 200 counts as success; any other code goes to the error path.
        if (resposta.getCodigoStatus() == 200) {
            dav.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELADO);
            resultado.somatQuantidadeAtualizadoEcommerce();
            return;
        }

        RespostaEnvioEcommerceTrayCommerce respostaEcommerceTrayCommerce;
        respostaEcommerceTrayCommerce = JSONUtil.getObject(resposta.getRetorno(), RespostaEnvioEcommerceTrayCommerce.class);

        throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("").concat(String.valueOf(dav.getCodigoECommerce())).concat(Bill.IiIIiiiiiiIiiI("")).concat(String.valueOf(respostaEcommerceTrayCommerce.getCausa().get(0))));
    }

	/**
	 * Sends invoice data for an order: a Pedido uses its NFe record and a Dav its sale operation's
	 * NFCe. When a payload can be built and the response is ENVIADO, it counts the invoice, stores
	 * NF_EMITIDA with the order JSON on the local order, sets the storefront status to NOTA_FISCAL
	 * and returns true. A body with another status throws; no payload or no body returns false.
	 */
	private boolean enviarDadosNFeNFCe(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, PedidoCompletoEcommerceTrayCommerce pedidoCompleto, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		boolean enviadoOk = false;

		Map<String, Object> propertiesOperacao = new ArrayMap<>();
		propertiesOperacao.put(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), this.getTokenAcesso(sessao, configuracao));
		propertiesOperacao.put(Bill.decodificar(""), pedidoCompleto.getIdPedidoEcommerce().toString());

		CadastrarNotaEcommerceTrayCommerce ecommerceCadastrarNota = null;
		if (dav instanceof Pedido) {
			if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
				NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
				ecommerceCadastrarNota = this.montaDadosNfeParaEcommere(dav, pedidoCompleto, notaFiscal);
			}

		} else if (dav instanceof Dav) {
			Operacao operacao = this.getOperacao(dav);
			if (operacao != null) {
				ecommerceCadastrarNota = this.montaDadosNFCeParaEcommere(dav, pedidoCompleto, operacao);
			}
		}

		if (ecommerceCadastrarNota != null) {
			RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), POST_NOTA_FISCAL, propertiesOperacao, ecommerceCadastrarNota);
			if (resposta.getRetorno() != null) {
				if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
					resultado.somaQuantidadeNfeEnviadas();
					// The local status is updated before the storefront status, so if the second
					// call throws the local change has already been applied.
					this.atualizaDadosEcommercePedido(sessao, dav, StatusPedidoEcommerce.NF_EMITIDA, JSONUtil.getJSONObject(pedidoCompleto).toString(), resultado);
					// Needs mapStatusPedidosEcommerce to hold the NOTA_FISCAL text; otherwise the
					// status update is skipped quietly.
					this.atualizarStatusPedidoNoEcommerce(sessao, configuracao, dav.getCodigoECommerce(), StatusPedidoEcommerceTrayCommerce.NOTA_FISCAL.toString(), resultado);
					enviadoOk = true;
				} else {
					throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""),
							Bill.decodificar("") + resposta.getRetorno().toString());
				}
			}

		}

		return enviadoOk;
	}

	/**
	 * Builds the NFe payload only for an authorised invoice with stored XML; otherwise, or with
	 * any null input, it returns null. Each storefront item is matched to a local order item by
	 * ecommerce item id and then to the invoice item by order item id, and its CFOP is listed with
	 * the storefront product and variation ids. Items without a match or without CFOP are left out
	 * of the list.
	 */
	private CadastrarNotaEcommerceTrayCommerce montaDadosNfeParaEcommere(AbstractDav dav, PedidoCompletoEcommerceTrayCommerce pedidoCompleto, NotaFiscal notaFiscal) {
		if ((dav == null) || (pedidoCompleto == null) || (notaFiscal == null)) {
			return null;
		}

		CadastrarNotaEcommerceTrayCommerce nota = null;

		if ((StatusNotaFiscal.NFE_AUTORIZADA.equals(notaFiscal.getStatus())) && (notaFiscal.getArquivoXmlAutorizada() != null)) {
			List<PedidoItem> itens = PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(dav.getId());
			List<NotaFiscalItem> itensNota = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());

			nota = new CadastrarNotaEcommerceTrayCommerce();
			nota.setEmissao(notaFiscal.getEmissao().toString());
			nota.setNumero(notaFiscal.getNumeroNotaFiscal());
			nota.setSerie(notaFiscal.getSerie());
			nota.setChaveNfe(notaFiscal.getChaveNfe());
			nota.setValor(notaFiscal.getValorTotalNota());
			nota.setXml(Util.byteArrayToString(notaFiscal.getArquivoXmlAutorizada()));

			for (ItemListaPedidoCompletoEcommerceTrayCommerce item : pedidoCompleto.getListaItens()) {
				ItemPedidoCompletoEcommerceTrayCommerce itemPedido = item.getItemPedido();

				Optional<PedidoItem> optItem = itens.stream().filter(pedidoItem -> {
					if ((!Util.stringNullOrEmpty(pedidoItem.getIdItemEcommerce())) && (pedidoItem.getIdItemEcommerce().compareTo(itemPedido.getId().toString()) == 0)) {
						return true;
					}
					return false;
				}).findFirst();

				if (optItem.isPresent()) {
					PedidoItem pedidoItem = optItem.get();
					String cfop = "";

					Optional<NotaFiscalItem> optItemNota = itensNota.stream().filter(notaItem -> {
						if (notaItem.getIdDavItem().compareTo(pedidoItem.getId()) == 0) {
							return true;
						}
						return false;
					}).findFirst();

					if (optItemNota.isPresent()) {
						NotaFiscalItem notaItem = optItemNota.get();
						cfop = notaItem.getCfop();
					}

					if (!Util.stringNullOrEmpty(cfop)) {
						CadastrarProdudoCfopNotaEcommerceTrayCommerce nItem = new CadastrarProdudoCfopNotaEcommerceTrayCommerce();
						nItem.setIdProdutoEcommerce(itemPedido.getIdProdutoEcommerce());
						nItem.setIdVariacaoEcommerce(itemPedido.getIdVariacaoEcommerce());
						nItem.setCfop(cfop);
						nota.getListaItens().add(nItem);
					}
				}
			}
		}
		return nota;
	}

	/**
	 * Same as the NFe payload but from the PDV sale, only for a PDV-status order whose NFCe is
	 * authorised with XML. The series is the PDV number, and sale items are matched to order items
	 * by product code, so a product sold twice uses the first sale item's CFOP for both.
	 */
	private CadastrarNotaEcommerceTrayCommerce montaDadosNFCeParaEcommere(AbstractDav dav, PedidoCompletoEcommerceTrayCommerce pedidoCompleto, Operacao operacao) {
		if ((dav == null) || (pedidoCompleto == null) || (operacao == null)) {
			return null;
		}

		CadastrarNotaEcommerceTrayCommerce nota = null;

		if ((StatusDAV.PDV.equals(dav.getStatus()) && (operacao.getStatusNfce().in(new AbstractEnum[] { StatusNfce.AUTORIZADA }) && (operacao.getXmlNfceAutorizado() != null)))) {
			nota = new CadastrarNotaEcommerceTrayCommerce();
			nota.setEmissao(operacao.getData().toString());
			nota.setNumero(operacao.getNumeroNfce());
			nota.setSerie(operacao.getPdv().toString());
			nota.setChaveNfe(operacao.getChaveAcessoNfce());
			nota.setValor(operacao.getValorBruto());
			nota.setXml(Util.byteArrayToString(operacao.getXmlNfceAutorizado()));

			List<PedidoItem> itens = PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(dav.getId());
			List<Item> itensNota = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());

			for (ItemListaPedidoCompletoEcommerceTrayCommerce item : pedidoCompleto.getListaItens()) {
				ItemPedidoCompletoEcommerceTrayCommerce itemPedido = item.getItemPedido();

				Optional<PedidoItem> optItem = itens.stream().filter(pedidoItem -> {
					if ((!Util.stringNullOrEmpty(pedidoItem.getIdItemEcommerce())) && (pedidoItem.getIdItemEcommerce().compareTo(itemPedido.getId().toString()) == 0)) {
						return true;
					}
					return false;
				}).findFirst();

				if (optItem.isPresent()) {
					PedidoItem pedidoItem = optItem.get();
					String cfop = "";

					Optional<Item> optItemNota = itensNota.stream().filter(notaItem -> notaItem.getProduto().equalsIgnoreCase(pedidoItem.getCodigoProduto())).findFirst();
					if (optItemNota.isPresent()) {
						Item notaItem = optItemNota.get();
						cfop = notaItem.getCfop();
					}

					if (!Util.stringNullOrEmpty(cfop)) {
						CadastrarProdudoCfopNotaEcommerceTrayCommerce nItem = new CadastrarProdudoCfopNotaEcommerceTrayCommerce();
						nItem.setIdProdutoEcommerce(itemPedido.getIdProdutoEcommerce());
						nItem.setIdVariacaoEcommerce(itemPedido.getIdVariacaoEcommerce());
						nItem.setCfop(cfop);
						nota.getListaItens().add(nItem);
					}
				}
			}
		}
		return nota;
	}

	/**
	 * True when the storefront lists at least one invoice for the order; any other outcome,
	 * including a non-ENVIADO response, gives false.
	 */
	private boolean consultaNotaFicalPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav) throws UnicoMensagemUsuarioException {

		boolean retorno = false;
		Map<String, Object> propertiesConsultaNotaFiscal = new ArrayMap<>();
		propertiesConsultaNotaFiscal.put(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), this.getTokenAcesso(sessao, configuracao));
		propertiesConsultaNotaFiscal.put(Bill.decodificar(""), dav.getCodigoECommerce());

		RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), GET_NOTA_FISCAL, propertiesConsultaNotaFiscal, null);
		if (resposta != null) {
			if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

				ConsultaListaNotaEcommerceTrayCommerce consulta = JSONUtil.getObject(resposta.getRetorno(), ConsultaListaNotaEcommerceTrayCommerce.class);
				if (consulta != null) {
					if (!Util.listNullOrEmpty(consulta.getListaNotas())) {
						retorno = true;
					}
				}
			}
		}
		return retorno;
	}

	/**
	 * Sends the tracking code, dispatch date and tracking URL through the order PUT. HTTP 200
	 * counts it and marks tracking as sent on the order; any other code throws. The dispatch
	 * date-time must be set, since its date part is sent.
	 */
	private void enviarDadosRastreioParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, PedidoCompletoEcommerceTrayCommerce pedidoCompleto, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {

		if (!Util.stringNullOrEmpty(dav.getCodigoRastreio())) {
			Map<String, Object> propertiesOperacao = new ArrayMap<>();
			propertiesOperacao.put(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), this.getTokenAcesso(sessao, configuracao));
			propertiesOperacao.put(Bill.decodificar(""), pedidoCompleto.getIdPedidoEcommerce().toString());

			AtualizarRastreioPedidoEcommerceTrayCommerce novoRastreio = new AtualizarRastreioPedidoEcommerceTrayCommerce();
			novoRastreio.setCodigoRastreio(dav.getCodigoRastreio());
			novoRastreio.setDataDespacho(dav.getDataHoraDespacho().toLocalDate().toString());
			novoRastreio.setUrl(dav.getUrlRastreio());

			RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), PUT_PEDIDO, propertiesOperacao, novoRastreio);
			if (resposta.getCodigoStatus() == 200) {
				resultado.somaQuantidadeRastreioEnviados();
				dav.setRastreioEnviado(true);
			} else {
				throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""), Bill.decodificar("") + pedidoCompleto.getIdPedidoEcommerce().toString());
			}
		}
	}

	/**
	 * A response is accepted when its code equals either of two fixed values, ignoring case; a
	 * null response is not accepted.
	 */
	private boolean getRespostaOk(RespostaEcommerceTrayEcommerce respostaEcommerceTray) {
		if (respostaEcommerceTray != null) {

			if ((respostaEcommerceTray.getCodigo().equalsIgnoreCase(AtualizarStatusPedidoEcommerceTrayCommerce.decodificar(""))) || (respostaEcommerceTray.getCodigo().equalsIgnoreCase(Bill.decodificar("")))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Error text for a failed response: the raw body, replaced by its joined causes when it parses
	 * as a storefront error object. Any failure while parsing falls back to the raw body, and a
	 * response without body gives the initial value.
	 */
	private String getMensagemRespostaErro(RespostaTransacaoEcommerce resposta) {

		String mensagemRetorno = "";

		if ((resposta != null) && (resposta.getRetorno() != null)) {

			try {
				mensagemRetorno = resposta.getRetorno().toString();

				RespostaEnvioEcommerceTrayCommerce json = JSONUtil.getObject(resposta.getRetorno(), RespostaEnvioEcommerceTrayCommerce.class);
				if (json != null) {
					mensagemRetorno = this.tratarMensagemError(json);
				}
			} catch (Throwable e) {
				mensagemRetorno = resposta.getRetorno().toString();
			}
		}

		return mensagemRetorno;
	}

	/**
	 * Lists the storefront status texts to query for new orders. It reloads the status map, then
	 * for each of the eight wanted statuses keeps the map keys starting with its id, accent-free
	 * and upper-cased. Keys come out grouped in the order of that list.
	 */
	private List<String> getStatusBuscarPedidoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {

		List<String> listaStatusBuscar = null;

		this.getStatusPedidoCadastradoNoEcommerce(sessao, configuracao);

		List<StatusPedidoEcommerceTrayCommerce> listaStatusRetorno = new ArrayList<>();

		// status da tray cujos pedidos devem ser buscados
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.A_ENVIAR);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.A_ENVIAR_VINDI);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.A_ENVIAR_YAPAY);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.PAGAMENTO_CONFIRMADO);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.APROVADO);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.PAGO);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.A_RETIRAR);
		listaStatusRetorno.add(StatusPedidoEcommerceTrayCommerce.AGUARDANDO_RETIRADA);

		listaStatusBuscar = new ArrayList<String>();

		for (StatusPedidoEcommerceTrayCommerce statusRetorno : listaStatusRetorno) {
			Iterator<String> iter = this.mapStatusPedidosEcommerce.keySet().iterator();
			while (iter.hasNext()) {
				String statusPedidos = iter.next();
				if (statusPedidos.startsWith(statusRetorno.getId())) {
					listaStatusBuscar.add(Util.removerAcentos(statusPedidos).toUpperCase());
				}
			}
		}

		// elimina os status duplicados
		listaStatusBuscar = listaStatusBuscar.stream().distinct().collect(Collectors.toList());

		return listaStatusBuscar;
	}


    /**
     * Integer weight for the storefront: the value scaled by 1000 and truncated, e.g. 0.2505 gives
     * 250; a missing or zero weight gives 1.
     */
    private Integer getPesoProduto(BigDecimal pesoBruto) {

        Integer desconto = 1;

        if (!Util.bigDecimalNullOrZero(pesoBruto)) {
            desconto = pesoBruto.multiply(new BigDecimal(1000)).intValue();
        }

        return desconto;
    }

    /**
     * Promotion price to send for the product. It starts from the product's promotion price; when
     * the product has ecommerce variations and the promotion has more than one product entry plus
     * variation entries, each variation entry is compared with the first product entry. A
     * percentage above zero replaces the fixed value of an entry, computed on the sale price at
     * two decimals.
     */
    private BigDecimal buscaPromocaoMenorPreco(ProdutoPreco produtoPreco, Produto produto) {
        BigDecimal valorPromocao = produtoPreco.getPrecoPromocao();
        List<ProdutoEan> listaEan;
        if (!Util.listNullOrEmpty(listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId()))) {

            List<PromocaoProduto> promocoesProduto = PromocaoProdutoCommonRN.getInstance().buscaListaPorProdutoPromocao(produto.getId(), produtoPreco.getIdPromocao());
            List<PromocaoVariacao> promocoesVariacao = PromocaoVariacaoCommonRN.getInstance().buscarListPorPromocaoProduto(produtoPreco.getIdPromocao(), produto.getId());

            if (!Util.listNullOrEmpty(promocoesProduto) && !Util.listNullOrEmpty(promocoesVariacao) && promocoesProduto.size() > 1) {
                // Keeps only variation promotions whose variation belongs to one of the product's
                // ecommerce EANs.
                promocoesVariacao.removeIf(promocaoVariacao -> listaEan.stream().noneMatch(ean -> promocaoVariacao.getVariacao().equals(ean.getVariacao())));

                PromocaoProduto promocaoBase = promocoesProduto.get(0);

                for (PromocaoVariacao variacao : promocoesVariacao) {
                    PromocaoProduto promocaoVariacao;
                    if ((promocaoVariacao = promocoesProduto.stream().filter(promocao -> {
                        if (variacao.getIdPromocaoProduto().compareTo(promocao.getId()) == 0) {
                            return true;
                        }
                        return false;
                    }).findFirst().orElse(null)) != null) {

                        BigDecimal valorBase = promocaoBase.getValor();
                        if (promocaoBase.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
                            valorBase = Util.valorComDesconto(produtoPreco.getPreco(), promocaoBase.getPercentual(), 2);
                        }

                        BigDecimal valorPromocaoVariacao = promocaoVariacao.getValor();
                        if (promocaoVariacao.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
                            valorPromocaoVariacao = Util.valorComDesconto(produtoPreco.getPreco(), promocaoVariacao.getPercentual(), 2);
                        }

                        // Each candidate is compared with the base entry, not with the value kept
                        // so far, so when several are below the base the last one in list order is
                        // kept.
                        if (valorBase.compareTo(valorPromocaoVariacao) > 0) {
                            valorPromocao = valorPromocaoVariacao;
                        }
                    }
                }
            }
        }

        return valorPromocao;
    }

    /**
     * Builds a local order from a full storefront order, or returns null when an order with the
     * same storefront code already exists, so nothing is imported twice. It resolves payment
     * method, customer, instalments, payment condition and document type, fills header, freight,
     * totals, delivery address and items, spreads the order discount over items, then sets
     * storefront code, status and sale origin and creates a financial transaction when the order
     * has none.
     */
    @Override
    public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade venda, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoGerarPedido) throws UnicoMensagemUsuarioException {
        PedidoCompletoEcommerceTrayCommerce pedidoTray = (PedidoCompletoEcommerceTrayCommerce) pedido;

        AbstractDav abstractDav;
        if ((abstractDav = this.buscaPedidoDavPorCodigoECommerce(configuracaoEcommerce, pedidoTray.getIdPedidoEcommerce().toString())) != null) {
            return null;
        }
        String status = pedidoTray.getStatus();

        String meioPagamento = "";
        if (!Util.stringNullOrEmpty(pedidoTray.getMeioPagamento())) meioPagamento = pedidoTray.getMeioPagamento();

        List<PagamentoListaPedidoCompletoEcommerceTrayCommerce> listaPagamentos;
        if (!Util.listNullOrEmpty(listaPagamentos = pedidoTray.getListaPagamentos())) {
            // 3 & 4 is 0, so the first payment's method replaces the order's method field when
            // payments exist.
            PagamentoListaPedidoCompletoEcommerceTrayCommerce primeiroPagamento = listaPagamentos.get(3 & 4);
            PagamentoPedidoCompletoEcommerceTrayCommerce pagamentoPedido = primeiroPagamento.getPagamentoPedido();
            meioPagamento = pagamentoPedido.getMetodoPagamento();
        }

        // An order without payment method cannot be imported.
        if (Util.stringNullOrEmpty(meioPagamento)) {
            throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5 >> 3, Bill.IiIIiiiiiiIiiI("")).append(pedidoTray.getIdPedidoEcommerce()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).toString());
        }

        String observacao = Bill.IiIIiiiiiiIiiI("");
        if (!Util.stringNullOrEmpty(pedidoTray.getAnotacao())) {
            observacao = observacao.concat(new StringBuilder().append(Util.newLine()).append(pedidoTray.getAnotacao()).toString());
        }

        Entidade cliente = this.buscarClienteEcommerce(sessao, pedidoTray);
        Long idCliente;
        idCliente = cliente.getId();

        // 3 & 5 is 1, so one instalment is used unless the order gives a non-zero count.
        int quantidadeParcelas = 3 & 5;
        if (!Util.intNullOuZero(pedidoTray.getQuantidadeParcelas())) {
            quantidadeParcelas = pedidoTray.getQuantidadeParcelas();
        }

        RoteadorTransacaoFinanceira routFinanceiro = this.getRoteadorTransacaoFinanceira(configuracaoEcommerce, meioPagamento);
        // Condition and document type use the order's own method field, while the router was
        // chosen with the method replaced by the first payment.
        Long idCondicaoPagamento = this.condicaoPagamento(sessao, quantidadeParcelas, pedidoTray.getMeioPagamento(), configuracaoEcommerce, routFinanceiro);
        Long idTipoDocumentoFinanceiro = this.buscarTipoDocumentoFinanceiro(sessao, pedidoTray.getMeioPagamento(), configuracaoEcommerce, routFinanceiro);

        // LocalDate.parse needs ISO year-month-day text; anything else throws
        // DateTimeParseException.
        LocalDate hoje = LocalDate.parse(pedidoTray.getDataCriacao());
        Long idVendedor = this.getVendedorPadrao(configuracaoEcommerce);
        GeradorAbstractDav davBuilder = this.getGeradorPedidoDAV(configuracaoEcommerce, idCliente, idVendedor, idCondicaoPagamento, 0L, idTipoDocumentoFinanceiro, hoje, BigDecimal.ZERO, BigDecimal.ZERO, pedidoTray.getValorTotal(), sessao, observacao, BigDecimal.ZERO, TipoVenda.DIRETA);
        // The configuration's branch when set, else the session's branch.
        Long idFilialGerador = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();
        davBuilder.setOutrasInformacoes(pedidoTray.getIdPedidoEcommerce().toString(), null, idFilialGerador);

        TipoFrete tipoFrete = this.getTipoFretePedido(configuracaoEcommerce);
        davBuilder.setDadosFrete(pedidoTray.getValorEnvio(), tipoFrete, this.getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoTray.getEnvio(), resultadoGerarPedido));

        davBuilder.setDadosFinanceiro(BigDecimal.ZERO, pedidoTray.getValorTotal(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        // A positive payment fee becomes an extra expense; a negative one is counted as discount
        // by getDescontoTotalPedido.
        if (!Util.bigDecimalNullOrZero(pedidoTray.getTaxaMeioPagamento()) && pedidoTray.getTaxaMeioPagamento().compareTo(BigDecimal.ZERO) > 0) {
            davBuilder.setOutrasDespesas(pedidoTray.getTaxaMeioPagamento());
        }

        // Primeiro endereço de entrega ativo do cliente
        EnderecoClienteEcommerceTrayCommerce enderecoEntrega = null;
        // Addresses marked unavailable are skipped.
        for (EnderecoClienteListaEcommerceTrayCommerce enderecoTray : pedidoTray.getCliente().getListaEnderecoCliente()) {
            EnderecoClienteEcommerceTrayCommerce enderecoClienteTray = enderecoTray.getEnderecoCliente();

            if (enderecoClienteTray.getAtivo().equals(TipoStatusEnderecoClienteEcommerceTrayCommerce.INDISPONIVEL.getId())) {
                continue;
            }

            if (enderecoClienteTray.getTipo().equals(TipoEnderecoClienteEcommerceTrayCommerce.ENTREGA.getId())) {
                enderecoEntrega = enderecoClienteTray;
                break;
            }
        }

        // No active delivery address, or a state code that is not found, leaves delivery data
        // unset.
        if (enderecoEntrega != null) {

            Estado estado;
            if ((estado = EstadoRN.getInstance().buscarPorCodigo(enderecoEntrega.getEstado())) != null) {
                Cidade cidade = this.buscarCadastrarCidade(sessao, enderecoEntrega.getCidade(), estado.getId(), enderecoEntrega.getCep());
                Long idCidade = null;
                if (cidade != null) {
                    idCidade = cidade.getId();
                }
                // Delivery fields are cut to 40, 50, 40 and 6 characters for district, street,
                // complement and number.
                davBuilder.setDadosEntrega(null, enderecoEntrega.getCep(), idCidade, Util.substringInversoSePossivel(enderecoEntrega.getBairro(), 40), estado.getId(), Util.substringInversoSePossivel(enderecoEntrega.getEndereco(), 50), Util.substringInversoSePossivel(enderecoEntrega.getComplemento(), 40), Util.substringInversoSePossivel(enderecoEntrega.getNumero(), 6), null, null, null, null, null);
            }
        }

        List<ItemListaPedidoCompletoEcommerceTrayCommerce> listaItens;
        if (!Util.listNullOrEmpty(listaItens = pedidoTray.getListaItens())) {

            // Order-level discount to spread over items in proportion to each item's total.
            BigDecimal descontoTotalItensPedido = this.getDescontoTotalPedido(pedidoTray);
            BigDecimal descontoTotalItensCalculado = BigDecimal.ZERO;

            for (ItemListaPedidoCompletoEcommerceTrayCommerce itemListaTray : listaItens) {

                DavItem davItem = this.getItemPedido(sessao, itemListaTray.getItemPedido(), configuracaoEcommerce);

                // An item with zero price stops the import of the whole order.
                if (Util.bigDecimalNullOrZero(davItem.getPreco())) {
                    throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, Bill.IiIIiiiiiiIiiI("")).append(davItem.getIdItemEcommerce()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).toString());
                }

                // Running sum of the item shares, compared afterwards with the total to find the
                // rounding remainder.
                BigDecimal valorDescontoItem = this.getDescontoItem(descontoTotalItensPedido, pedidoTray.getValorParcial(), davItem);
                descontoTotalItensCalculado = descontoTotalItensCalculado.add(valorDescontoItem);

                // The item total sent is the storefront item total minus its discount share.
                AbstractDavItem item = davBuilder.adicionarItem(davItem.getIdProduto(), davItem.getIdUnidadeMedida(), davItem.getPreco(), davItem.getPreco(), davItem.getPreco(), davItem.getQuantidade(), valorDescontoItem, BigDecimal.ZERO, BigDecimal.ZERO, davItem.getTotal().subtract(valorDescontoItem), davItem.getVariacoes(), davItem.getInformacaoAdicional(), davItem.getBrinde(), null, BigDecimal.ZERO, davItem.getFatorConversao(), davItem.getIdEmbalagem(), null, null, null, null, null, davItem.getTipoKit(), null, null, null, davItem.getPautaPreco(), davItem.getPreco(), 3 & 5).getItem();
                item.setIdItemEcommerce(davItem.getIdItemEcommerce());

                Produto produto = ProdutoRN.getInstance().buscarPorId(davItem.getIdProduto());

                // Kit products also receive their component items.
                if (produto.isKit()) {
                    this.adicionarItensKit(sessao, davBuilder, produto, item, configuracaoEcommerce);
                }

            }

            // Rounding remainder of the discount split, e.g. shares adding to 9.99 against a total
            // of 10.00 leave 0.01 to place on one item.
            this.consisteDescontoItemPedido(davBuilder, descontoTotalItensPedido.subtract(descontoTotalItensCalculado));

        }

        AbstractDav pedidoDav = davBuilder.getAbstractDav();
        pedidoDav.setIdLocalEstoque(this.getIdLocalEstoque(configuracaoEcommerce));
        pedidoDav.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        pedidoDav.setCodigoECommerce(pedidoTray.getIdPedidoEcommerce().toString());
        // The status comes from the storefront situation alone, since pedido is passed as null.
        pedidoDav.setIdStatusPedidoEcommerce(this.retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedidoDav, status, null));
        pedidoDav.setOrigemVendaEcommerce(this.montaPontoVenda(pedidoTray));
        this.consisteDadosFinanceiro(pedidoDav, pedidoTray.getValorTotal(), pedidoTray.getIdPedidoEcommerce().toString());
        this.vericarValoresKitPedido(davBuilder, pedidoDav);

        TransacaoFinanceira transacaoFinanceira = null;
        // A financial transaction is created only when the order has none, with the first payment
        // URL as link and a due date from the payment date when it parses; a fixed text compared
        // without case is treated as no date.
        if (Util.longNullOuZero(pedidoDav.getIdTransacaoFinanceira())) {
            String urlPagamento = null;
            List<UrlsPedidoCompletoEcommerceTrayCommerce> listaUrlPagamento;
            if (!Util.listNullOrEmpty(listaUrlPagamento = pedidoTray.getListaUrls())) {
                // 2 & 5 is 0, the first URL entry.
                urlPagamento = listaUrlPagamento.get(2 & 5).getPagamento();
            }

            LocalDateTime dataVencimento = null;

            if (!Util.stringNullOrEmpty(pedidoTray.getDataPagamento()) && !pedidoTray.getDataPagamento().equalsIgnoreCase(Bill.IiIIiiiiiiIiiI(""))) {
                LocalDate data;
                if ((data = DataHoraFactory.string2LocalDate(pedidoTray.getDataPagamento(), "")) != null) {
                    dataVencimento = data.atStartOfDay();
                }
            }

            transacaoFinanceira = this.gerarTransacaoFinanceira(routFinanceiro, ParceiroIntegracao.TRAY, quantidadeParcelas, pedidoDav.getValor(), dataVencimento, null, null, pedidoTray.getIdPedidoEcommerce().toString());
            transacaoFinanceira.setLink(urlPagamento);
        }

        PedidoDavEcommerce pedidoDavEcommerce = new PedidoDavEcommerce(pedidoDav, transacaoFinanceira);
        return pedidoDavEcommerce;
    }

    /**
     * Puts the rounding remainder on one item so item discounts add up to the order discount: a
     * negative remainder goes to the item with the largest discount, a positive one to the item
     * with the smallest, among items that are not kit parents and already have a discount. With no
     * such item the remainder is not applied.
     */
    private void consisteDescontoItemPedido(GeradorAbstractDav<?, ?, ?> davBuilder, BigDecimal valorDescontoItens) {
        if (!Util.bigDecimalNullOrZero(valorDescontoItens)) {

            Comparator<AbstractDavItem> comparatorDesconto = Comparator.comparing(AbstractDavItem::getDesconto);

            Stream<? extends AbstractDavItem> stream = davBuilder.getListaItens().stream().filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() && item.getDesconto().compareTo(BigDecimal.ZERO) > 0);

            (valorDescontoItens.compareTo(BigDecimal.ZERO) < 0 ? stream.max(comparatorDesconto) : stream.min(comparatorDesconto)).ifPresent(item -> item.setDesconto(item.getDesconto().add(valorDescontoItens)));

        }
    }

    /**
     * Item's share of the total discount by its total relative to valorProdutos, computed by
     * Util.percentual at 10 decimals, divided by the literal divisor and rounded half-even to 2
     * places, 1 ^ 3 being 2. Gift items, a zero total discount or a zero product value give zero.
     */
    private BigDecimal getDescontoItem(BigDecimal valorDescontoTotal, BigDecimal valorProdutos, DavItem davItem) {

        BigDecimal desconto = BigDecimal.ZERO;
        if (davItem.getBrinde() == EnumSimNao.NAO.getId().intValue() && !Util.bigDecimalNullOrZero(valorDescontoTotal) && !Util.bigDecimalNullOrZero(valorProdutos)) {
            desconto = valorDescontoTotal.multiply(Util.percentual(davItem.getTotal(), valorProdutos, 10)).divide(new BigDecimal(""), 1 ^ 3, RoundingMode.HALF_EVEN);
        }

        return desconto;
    }


    /**
     * Total order discount: the discount field, plus the absolute value of a negative payment fee,
     * plus the coupon discount, e.g. 5.00 with a fee of -2.00 and a coupon of 3.00 gives 10.00.
     */
    private BigDecimal getDescontoTotalPedido(final PedidoCompletoEcommerceTrayCommerce pedido) {
        BigDecimal desconto = BigDecimal.ZERO;

        if (!Util.bigDecimalNullOrZero(pedido.getValorDesconto())) {
            desconto = pedido.getValorDesconto();
        }

        if (!Util.bigDecimalNullOrZero(pedido.getTaxaMeioPagamento())
                && (BigDecimal.ZERO.compareTo(pedido.getTaxaMeioPagamento()) > 0)) {
            desconto = desconto.add(pedido.getTaxaMeioPagamento().abs());
        }

        if (pedido.getCupom() != null && !Util.bigDecimalNullOrZero(pedido.getCupom().getDesconto())) {
            desconto = desconto.add(pedido.getCupom().getDesconto());
        }

        return desconto;
    }

    /**
     * Turns a storefront order item into a local item. A composite reference names the product by
     * code and the variation or packaging by barcode; a reference without separator finds the
     * product link by the storefront product id. The barcode must match a variation EAN, a
     * packaging or the product's own EAN, and finding no product link throws. Campaign items with
     * zero price become gifts priced from the catalogue.
     */
    private DavItem getItemPedido(final Sessao sessao,
            final ItemPedidoCompletoEcommerceTrayCommerce itemPedido, final ConfiguracaoEcommerce configuracao)
            throws UnicoMensagemUsuarioException {
        String[] codigoBarrasProduto;
        ProdutoEcommerce produtoEcommerce = null;
        String consisteCodigoBarras = null;
        String variacoes = null;
        Embalagem embalagem = null;
        if (!Util.stringNullOrEmpty(itemPedido.getReferencia())) {
            if (itemPedido.getReferencia().contains("")) {
                // Referência composta: posição 0 = código do produto, posição 1 = código de barras
                codigoBarrasProduto = itemPedido.getReferencia().split(Pattern.quote(""));
                // Fewer than two parts leaves no product link, which throws below.
                if (codigoBarrasProduto.length >= 2) {
                    final String codigoProduto = codigoBarrasProduto[0];
                    consisteCodigoBarras = consisteCodigoBarras(codigoBarrasProduto[1]);
                    final Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
                    if (produto != null) {
                        produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorProdutoFilialConfiguracaoEcommerce(produto.getId(),
                                configuracao.getIdFilial(), configuracao.getId());
                        final ProdutoEan ean = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), consisteCodigoBarras);
                        if (ean != null) {
                            // The variation text is the variation id, a fixed separator and the
                            // whole-number quantity, e.g. 2.5 units gives 2.
                            variacoes = ean.getVariacao() + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + itemPedido.getQuantidade().toBigInteger();
                        }

                        embalagem = EmbalagemRN.getInstance().buscarEmbalagemIdProdutoCodigoBarras(produto.getId(), consisteCodigoBarras);
                        // A barcode matching nothing on the product is rejected with the product
                        // and reference in the message.
                        if (variacoes == null && embalagem == null && !produto.getEan().equalsIgnoreCase(consisteCodigoBarras)) {
                            throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                                    AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produto + Bill.IiIIiiiiiiIiiI("") + itemPedido.getReferencia());
                        }
                    }
                }
            } else {
                produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(itemPedido.getIdProdutoEcommerce().toString(),
                        configuracao.getIdFilial(), configuracao.getId());
            }
        }

        if (produtoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI("") + itemPedido.getId() + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + itemPedido.getNome()  + Bill.IiIIiiiiiiIiiI("") + itemPedido.getReferencia());
        }

        final Produto produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto());

        // Price list for the item, chosen by the base class from price, variation and packaging.
        final Long pautaPrecoItem = super.getPautaPrecoItem(produto, configuracao, itemPedido.getPreco(), variacoes, embalagem);

        final DavItem item = new DavItem();
        item.setIdproduto(produto.getId());
        item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        item.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
        item.setPreco(itemPedido.getPreco());
        item.setQuantidade(itemPedido.getQuantidade());
        item.setTotal(itemPedido.getTotalItem());
        item.setIdItemEcommerce(itemPedido.getId().toString());
        item.setVariacoes(variacoes);
        item.setPautaPreco(pautaPrecoItem);
        item.setFatorConversao(BigDecimal.ONE);
        // Packaging items take its conversion factor, unit and id; others keep factor 1 and the
        // product unit.
        if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
            item.setFatorConversao(embalagem.getFatorConversao());
            item.setIdUnidadeMedida(embalagem.getIdUnidadeMedida());
            item.setIdEmbalagem(embalagem.getId());
        }
        
        item.setBrinde(EnumSimNao.NAO.getId());
        
        // Item de campanha com preço zero é tratado como brinde
        if(!Util.stringNullOrEmpty(itemPedido.getCodigoCampanha()) && item.getPreco().compareTo(BigDecimal.ZERO) == 0) {
            final ProdutoPreco produtoPrecoPorEmbalagem = getProdutoPrecoPorEmbalagem(produto.getId(), configuracao, embalagem);
            // The gift price is the packaging's sale price, or its promotion price when a positive
            // promotion id exists; the quantity defaults to 1 and the total is recomputed.
            item.setPreco(Util.longNullOuZeroOuNegativo(produtoPrecoPorEmbalagem.getIdPromocao()) ? 
                    produtoPrecoPorEmbalagem.getPreco() : produtoPrecoPorEmbalagem.getPrecoPromocao());
            item.setQuantidade(!Util.bigDecimalNullOrZero(itemPedido.getQuantidade()) ? itemPedido.getQuantidade() : BigDecimal.ONE);
            item.setTotal(item.getQuantidade().multiply(item.getPreco()));
            item.setBrinde(EnumSimNao.SIM.getId());
        }

        // A boolean property of the session branch decides whether the product's additional
        // information is copied.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
            item.setInformacaoAdicional(produto.getInformacaoAdicional());
        }

        return item;
    }

    /**
     * Finds the local customer by CPF/CNPJ and registers a new one when none exists; an order
     * customer without CPF/CNPJ stops the import.
     */
    private Entidade buscarClienteEcommerce(final Sessao sessao, final PedidoCompletoEcommerceTrayCommerce pedido)
            throws UnicoMensagemUsuarioException {
        final ClienteEcommerceTrayCommerce cliente = pedido.getCliente();
        Entidade entidade;
        if (Util.stringNullOrEmpty(cliente.getCnpjCpf())) {
            throw new UnicoMensagemUsuarioException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                    Bill.IiIIiiiiiiIiiI(""));
        }
        entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cliente.getCnpjCpf(), new TipoEntidade[0]);

        if (entidade == null) {
            entidade = cadastrarClienteEcommerce(sessao, cliente);
        }
        return entidade;
    }

    /**
     * Creates and saves a local customer from the storefront data. Text fields are cut to local
     * sizes, phone numbers are left-padded with zeros before masking, and the main address comes
     * from the customer's own fields. Each active extra address becomes the delivery address with
     * its receiver as contact, or the billing address; with several of one type the last one wins.
     */
    private Entidade cadastrarClienteEcommerce(final Sessao sessao, final ClienteEcommerceTrayCommerce cliente)
            throws UnicoMensagemUsuarioException {

        final Entidade entidade = new Entidade();
        entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
        // Name cut to 60 characters.
        entidade.setNome(Util.substringSePossivel(cliente.getNome(), 60));
        entidade.setInativo(false);
        entidade.setCliente(EnumSimNao.SIM.getId());
        entidade.setInscricaoEstadual(cliente.getIncricaoEstadual());
        entidade.setCnpjCpf(CPFCNPJ.formataCpfCnpj(cliente.getCnpjCpf()));
        setTipoPessoaCliente(entidade);

        // Phone padded to 11 digits and mobile to 12 before the masks are applied; an empty mobile
        // is skipped.
        entidade.setTelefone(
            Util.formatarString(Util.zeroEsquerda(cliente.getTelefone(), 11), TipoMascara.TELEFONE.getId()));
        if (!Util.stringNullOrEmpty(cliente.getCelular())) {
            entidade.setCelular(Util.formatarString(Util.zeroEsquerda(cliente.getCelular(), 12), TipoMascara.TELEFONE_9_DIGITOS.getId()));
        }

        final Endereco endereco = new Endereco();
        endereco.setEndereco(Util.substringSePossivel(cliente.getEndereco(), 50));
        endereco.setBairro(Util.substringSePossivel(cliente.getBairro(), 50));
        endereco.setNumero(Util.substringSePossivel(cliente.getNumero(), 6));
        endereco.setComplemento(Util.substringSePossivel(cliente.getComplemento(), 50));
        endereco.setCep(Util.formatarString(cliente.getCep(), ""));

        Cidade cidade;
        final Estado estado = EstadoRN.getInstance().buscarPorCodigo(cliente.getEstado());
        if (estado != null) {
            cidade = buscarCadastrarCidade(sessao, cliente.getCidade(), estado.getId(), cliente.getCep());
            if (cidade != null) {
                endereco.setIdCidade(cidade.getId());
                endereco.setIdEstado(cidade.getIdEstado());
            }
            // The country comes from the state even when the city is not found.
            endereco.setIdPais(estado.getIdPais());
        }
        entidade.setEndereco(endereco);

        entidade.setEmail(cliente.getEmail());

        final List<EnderecoClienteListaEcommerceTrayCommerce> listaEnderecoCliente = cliente.getListaEnderecoCliente();
        if (!Util.listNullOrEmpty(listaEnderecoCliente)) {
            for (final EnderecoClienteListaEcommerceTrayCommerce enderecoClienteLista : listaEnderecoCliente) {
                final EnderecoClienteEcommerceTrayCommerce enderecoCliente = enderecoClienteLista.getEnderecoCliente();
                if (enderecoCliente == null) {
                    continue;
                }
                if (enderecoCliente.getAtivo().equals(TipoStatusEnderecoClienteEcommerceTrayCommerce.INDISPONIVEL.getId())) {
                    continue;
                }
                final Endereco enderecos = new Endereco();
                cidade = null;
                final Estado estadoEntrega = EstadoRN.getInstance().buscarPorCodigo(enderecoCliente.getEstado());
                if (!Util.stringNullOrEmpty(enderecoCliente.getCidade()) && estadoEntrega != null) {
                    cidade = buscarCadastrarCidade(sessao, enderecoCliente.getCidade(), estadoEntrega.getId(), enderecoCliente.getCep());
                }
                enderecos.setEndereco(Util.substringSePossivel(enderecoCliente.getEndereco(), 50));
                enderecos.setCep(Util.formatarString(enderecoCliente.getCep(), ""));
                if (cidade != null) {
                    enderecos.setIdCidade(cidade.getId());
                    enderecos.setIdEstado(cidade.getIdEstado());
                }
                // Extra addresses take the country of the main address's state, not of their own
                // state.
                if (estado != null) {
                    enderecos.setIdPais(estado.getIdPais());
                }
                if (enderecoCliente.getTipo().equals(TipoEnderecoClienteEcommerceTrayCommerce.ENTREGA.getId())) {
                    entidade.setEnderecoEntrega(enderecos);
                    final Contato contato = new Contato();
                    contato.setNome(Util.substringSePossivel(enderecoCliente.getRecebedor(), 50));
                    entidade.setContatoEntrega(contato);
                } else if (enderecoCliente.getTipo().equals(TipoEnderecoClienteEcommerceTrayCommerce.COBRANCA.getId())) {
                    entidade.setEnderecoCobranca(enderecos);
                }
            }
        }

        gravarEntidade(sessao, entidade);

        return entidade;
    }

    /**
     * Returns a current access token, renewing it when needed and saving the new tokens on the
     * configuration. A missing or nearly expired access token requests new tokens from the stored
     * code; only when that gives no response is an expiring refresh token used. The new refresh
     * expiry is stored two hours after the one returned, and without a renewal the stored token is
     * returned as is.
     */
    @Override
    public String getTokenAcesso(final Sessao sessao, final ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {

        final LocalDateTime dataHora = DataHoraFactory.getDataHora();

        final LocalDateTime dataExpiracaoTokenRefresh = configuracao.getDataExpiracaoTokenRefresh();
        final LocalDateTime dataExpiracaoTokenAcesso = configuracao.getDataExpiracaoTokenAcesso();

        // Os tokens são renovados 15 minutos antes de expirarem
        RespostaTransacaoEcommerce resposta = null;
        // Example: an access token expiring at 10:00 is renewed by any call from 09:45 on.
        if (dataExpiracaoTokenAcesso == null
                || dataHora.compareTo(dataExpiracaoTokenAcesso.minusMinutes(15)) >= 0) {
            resposta = criarTokenChavesDeAcesso(configuracao);
        }

        if (resposta == null && dataExpiracaoTokenRefresh != null
                && dataHora.compareTo(dataExpiracaoTokenRefresh.minusMinutes(15)) >= 0) {
            resposta = atualizarTokenChavesDeAcesso(configuracao);
        }

        RespostaTokenChavesDeAcessoEcommerceTrayCommerce respostaTokenChavesDeAcesso;
        // A response without body, or whose body does not parse, leaves the configuration as it
        // was.
        if (resposta != null && resposta.getRetorno() != null) {
            respostaTokenChavesDeAcesso = JSONUtil.getObject(resposta.getRetorno(), RespostaTokenChavesDeAcessoEcommerceTrayCommerce.class);
            if (respostaTokenChavesDeAcesso != null) {
                final LocalDateTime dataExpiracaoTokenRefresh1 = respostaTokenChavesDeAcesso.getDataExpiracaoTokenRefresh();
                final LocalDateTime novaExpiracaoRefresh = dataExpiracaoTokenRefresh1.plusHours(2);

                configuracao.setTokenRefresh(respostaTokenChavesDeAcesso.getTokenRefresh());
                configuracao.setTokenAcesso(respostaTokenChavesDeAcesso.getTokenAcesso());
                configuracao.setDataExpiracaoTokenRefresh(novaExpiracaoRefresh);
                configuracao.setDataExpiracaoTokenAcesso(respostaTokenChavesDeAcesso.getDataExpiracaoTokenAcesso());

                // Persisted so that later calls and later runs see the renewed tokens.
                ConfiguracaoEcommerceCommonRN.getInstance().alterar(configuracao, sessao);
            }

        }

        return configuracao.getTokenAcesso();
    }

    /**
     * Refreshes through the token URL with the refresh token put in place of a marker in the path;
     * without a refresh token it returns null.
     */
    private RespostaTransacaoEcommerce atualizarTokenChavesDeAcesso(final ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        final ConfiguracaoEcommerce config = configuracao;
        RespostaTransacaoEcommerce resposta = null;
        if (config != null && !Util.stringNullOrEmpty(config.getTokenRefresh())) {
            final String urlRefresh = config.getUrlGeracaoToken() + REFRESH_TOKEN.getUrl();
            final String enderecoRequisicao = urlRefresh.replace(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), config.getTokenRefresh());
            final ClientResponseEcommerce respostaRefresh = invocarMetodo(config, enderecoRequisicao, null, REFRESH_TOKEN.getMethod().name(), REFRESH_TOKEN.getTipoSincronizacao());
            resposta = tratarRetorno(respostaRefresh, enderecoRequisicao);
        }

        return resposta;
    }


    /**
     * Token-creation service, appended to the configuration's token URL.
     */
    ServicoEcommerce AUTH = new ServicoEcommerce(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
            Connection.Method.POST, TipoSincronizacaoEcommerce.GERAR_TOKEN);


    /**
     * Requests new tokens with the stored authorisation code, the body also carrying the consumer
     * key and secret. A missing token URL throws; HTTP 200 or 201 gives the processed response,
     * any other status throws, and no response returns null.
     */
    private RespostaTransacaoEcommerce criarTokenChavesDeAcesso(ConfiguracaoEcommerce config) throws UnicoMensagemUsuarioException {
        RespostaTransacaoEcommerce r = null;
        if (config != null) {
            if (Util.stringNullOrEmpty(config.getUrlGeracaoToken())) {
                throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                        AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            }
            String AUTH_URL = String.format("%s%s", config.getUrlGeracaoToken(), AUTH.getUrl());
            String code = config.getCode();
            CadastraTrokenChaveDeAcessoEcommerceTrayCommerce trokenChave = new CadastraTrokenChaveDeAcessoEcommerceTrayCommerce();
            trokenChave.setConsumer_key(Bill.IiIIiiiiiiIiiI(""));
            trokenChave.setConsumer_secret(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            trokenChave.setCode(code);

            ClientResponseEcommerce cres;
            if ((cres = invocarMetodo(config, AUTH_URL, trokenChave, AUTH.getMethod().name(), AUTH.getTipoSincronizacao())) != null) {
                if (cres.getStatus() == 200 || cres.getStatus() == 201) {
                    r = tratarRetorno(cres, AUTH_URL);
                } else {
                    throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
                            AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }
        return r;
    }

    /**
     * Full request URL: the configuration's base URL followed by the service path filled from
     * params by montaUrl.
     */
    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce config, ServicoEcommerce servico, Map<String, Object> params) {
        return String.format("%s%s", config.getUrl(), montaUrl(servico, params));
    }

    /**
     * Fills up to 15 image slots from a map of variation id text to image URLs. A non-zero id uses
     * that variation's list; otherwise, or when that list is empty, all lists are flattened in the
     * map's iteration order. Slot numbers count every entry, so an empty URL leaves its slot
     * empty, and e.g. 20 URLs fill slots 1 to 15 and drop the rest.
     */
    private ImagemEcommerceTrayEcommerce montarImagemProduto(Map<String, List<String>> mapImagens, int idVariationDe) {
        ImagemEcommerceTrayEcommerce imagemProdutoEcommerceTrayEcommerce = new ImagemEcommerceTrayEcommerce();

        if (!Util.mapNullOrEmpty(mapImagens)) {
            List<String> imagens = new ArrayList<>();
            int index = 0;
            //Se o idVariation de vier zero não tem imagens da variação para colocar, caso contrário pegar imagens pelo idVariation de
            if (!Util.intNullOuZero(idVariationDe)) {
                imagens = mapImagens.get(String.valueOf(idVariationDe));
            }
            //lista de imagens idVariationDe está nula ou vazia, mandar todas as imagens de todas as variações
            if (Util.listNullOrEmpty(imagens)) {
                Collection<List<String>> listaDeListas = mapImagens.values();

                imagens = listaDeListas.stream()
                        .flatMap(List::stream)
                        .collect(Collectors.toList());

            }
            if (!Util.listNullOrEmpty(imagens)) {
                for (String imagem : imagens) {
                    index++;
                    if (index <= 15 && !Util.stringNullOrEmpty(imagem)) {
                        BeanUtil.set(imagemProdutoEcommerceTrayEcommerce, Bill.IiIIiiiiiiIiiI("") + index, imagem);
                    }
                }
            }
        }
        return imagemProdutoEcommerceTrayEcommerce;
    }

    @Override
    protected int getMaxImagemSize(Sessao sessao) {
        // limite de imagens da Tray, restrito ao limite geral
        int result = 350;
        int maxImagemSize = super.getMaxImagemSize(sessao);
        // A general limit of 500 keeps 350, one of 200 gives 200.
        if (result > maxImagemSize) {
            result = maxImagemSize;
        }
        return result;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso pListener) {
        return null;
    }

    /**
     * Carrier for the order: none without freight; otherwise the router entry matching the
     * shipping method name, lower-cased and accent-free, and failing that the configuration's
     * default carrier. A lookup error becomes a warning on resultado and returns what was found so
     * far.
     */
    private Long getTransportadora(Sessao sessao, TipoFrete tipoFrete, ConfiguracaoEcommerce config, String shippingMethodName, ResultadoGerarPedido resultado) {
        Long idTransportadora = null;
        try {

            if (!TipoFrete.SEMFRETE.equals(tipoFrete)) {
                RoteadorEcommerce rotTransportadora;
                if (!Util.stringNullOrEmpty(shippingMethodName)) {
                    if ((rotTransportadora = getRoteadorEcommerce(sessao, config.getId(), Util.removerAcentos(shippingMethodName).toLowerCase(), TipoRoteadorEcommerce.TRANSPORTADORA)) != null) {
                        idTransportadora = rotTransportadora.getIdEntidade();
                    }
                }
                if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(config.getIdTransportadora())) {
                    idTransportadora = config.getIdTransportadora();
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultado.setAvisos(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + e.getMessage());
        }
        return idTransportadora;
    }

    /**
     * Joins the causes of a storefront error, one per line, replacing one known cause with a fixed
     * message; without causes it uses the object's text, and any failure appends that text to what
     * was built.
     */
    private String tratarMensagemError(RespostaEnvioEcommerceTrayCommerce erroTray) {
        final StringBuilder messageError = new StringBuilder();
        try {
            if (erroTray != null && !Util.listNullOrEmpty(erroTray.getCausa())) {
                for (String cause : erroTray.getCausa()) {
                    if (messageError.length() > 0) {
                        messageError.append(Util.newLine());
                    }
                    if (cause.equalsIgnoreCase(Bill.IiIIiiiiiiIiiI(""))) {
                        messageError.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                    } else {
                        messageError.append(cause);
                    }
                }
            } else {
                messageError.append(erroTray != null ? erroTray.toString() : Bill.IiIIiiiiiiIiiI(""));
            }
        } catch (Throwable t) {
            messageError.append(erroTray != null ? erroTray.toString()
                    : AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        }
        return messageError.toString();
    }

    /**
     * Records in the sync log which variation of the product could not be sent, with its
     * description and EAN plus the storefront keys that were known, so the mismatch can be traced.
     */
    private void gravaInconsistenciaNoLog(ConfiguracaoEcommerce config,
                                          Produto produto,
                                          ProdutoEan produtoEan,
                                          Map<String, Long> mosOpcoesInconsistentes) {

        LogSincronizacaoEcommerce log = new LogSincronizacaoEcommerce();
        String retorno = "";

        log.setEcommerce(config.getTipoIntegracao().toString());
        log.setConfiguracaoEcommerceNome(config.getNome());
        log.setIdConfiguracaoEcommerce(config.getId());
        String inicioMens = Bill.IiIIiiiiiiIiiI("") + produto
                + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + produtoEan.getDescricaoVariacao()
                + Bill.IiIIiiiiiiIiiI("") + produtoEan.getEan()
                + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");

        if (Util.mapNullOrEmpty(mosOpcoesInconsistentes)) {
            retorno = inicioMens + Bill.IiIIiiiiiiIiiI("");
        } else {
            String opcoes = String.join(Bill.IiIIiiiiiiIiiI(""), mosOpcoesInconsistentes.keySet());
            retorno = inicioMens + AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + opcoes;
        }
        log.setRetornoRequisicao(retorno);

        //Grava no sistema
        escreveLogSistema(TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO, log);
    }


    /**
     * Barcode normalisation used on both sides of every variation lookup: trimmed, accents and
     * special characters replaced, spaces removed; null or empty input is returned unchanged.
     */
    private String consisteCodigoBarras(String codigoBarras) {
        String codigoBarrasConsistido = codigoBarras;

        //se não for nulo remover acentos substituir caracteres especiais e remover espaços
        if (!Util.stringNullOrEmpty(codigoBarras)) {
            codigoBarrasConsistido = Util.removerAcentosSubstituiCaracteresEspeciais(codigoBarras.trim()).replace(" ", "");
        }
        return codigoBarrasConsistido;
    }


    /**
     * Sale origin text: marketplace name and seller name of the first marketplace order, joined
     * while skipping empty ones, or the order's own point of sale when that yields nothing.
     */
    private String montaPontoVenda(PedidoCompletoEcommerceTrayCommerce pedido) {
        String pontoVenda = "";

        if (pedido != null) {


            if (!Util.listNullOrEmpty(pedido.getListaMarketPlaceOrder())) {
                MarketPlaceOrderPedidoCompletoTrayEcommerce marketPlaceOrder = pedido.getListaMarketPlaceOrder().get(0).getMarketPlaceOrder();
                if (marketPlaceOrder != null) {
                    pontoVenda = Stream.of(marketPlaceOrder.getNome(), marketPlaceOrder.getNomeVendedor())
                            .filter(s -> !Util.stringNullOrEmpty(s))
                            .collect(Collectors.joining(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
                }
            }
            if (Util.stringNullOrEmpty(pontoVenda) &&
                    !Util.stringNullOrEmpty(pedido.getPontoVenda())) {
                pontoVenda = pedido.getPontoVenda();
            }
        }

        return pontoVenda;
    }
}
