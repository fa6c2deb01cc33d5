package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.SituacaoPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.CategoriaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.DerivacaoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.DerivacaoItemMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoNotaFiscalEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.jsoup.Connection;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.MovimentaEstoqueMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ConsultaProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoCadastroMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoConsultaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import com.google.api.client.util.ArrayMap;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.TipoMovimentaEstoqueMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.TipoOperacaoMovimentaEstoqueMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.ConsultaProdutoDerivacaoMidiaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.MidiaItemEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.preco.PrecoProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.AtualizaProdutoDerivacaoImagemEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EstoqueFixoValores;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import java.math.BigDecimal;
import java.util.Map;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoSimplesEcommerceMagazord;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import java.math.RoundingMode;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.ConsultaLojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoLojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ConsultaProdutoDerivacaoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoDerivacoesEcommerceMagazord;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.RespostaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.ConsultaDerivacaoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.DerivacaoDataMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca.ConsultaMarcaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca.MarcaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca.RetornoCadastroMarcaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.MidiaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.PlataformaMidiaMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.RetornoCadastroDataMidiaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.TipoArquivoMidiaMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia.TipoMidiaMagazord;
import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.CategoriaDataEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.ConsultaCategoriaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.categoria.RetornoCadastroCategoriaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.ConsultaDerivacaoItemMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.DerivacaoItemDataMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.DerivacaoItemRetornoMagazordEcommerce;
import java.util.Optional;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.RespostaErroMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.ConsultaPedidoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.ConsultaPedidosSimplesMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoHistoricoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesMagazordEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.util.Comparator;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.TipoContatoPessoaEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoTipoPessoaMagazordEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoItemMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidoCompletoRastreioMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.time.LocalDate;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method here empties the five cache maps, so one instance keeps what it loaded across every
 * product and order it handles, and a new instance reloads everything from the API on first use.
 */
public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

	/**
	 * Keyed by derivation name, uppercased and trimmed. Every reader applies the same
	 * normalization before get, so a grade description such as " Cor " finds the entry loaded as
	 * "COR".
	 */
	private final HashMap<String, DerivacaoMagazordEcommerce> mapDerivacoes = new HashMap<String, DerivacaoMagazordEcommerce>();

	/**
	 * Keyed by remote derivation id. getDerivacaoItemNoEcommerce replaces the entry with the list
	 * from each page it reads, and enviarDerivacaoitemEcommerce appends each newly created item to
	 * that same list.
	 */
	private final HashMap<Long, List<DerivacaoItemMagazordEcommerce>> mapDerivacaoItem = new HashMap<Long, List<DerivacaoItemMagazordEcommerce>>();

	/**
	 * Brand name, trimmed then uppercased, mapped to the remote brand id. getIdMarcaEcommerce
	 * uppercases before trimming, which yields the same key.
	 */
	private final HashMap<String, Long> mapMarcas = new HashMap<String, Long>();

	/**
	 * Remote store id mapped to the store. getProdutoLojaEcommerce builds one store entry per
	 * element here, so a product or derivation is linked to every store loaded into this map.
	 */
	private final HashMap<Long, LojaMagazordEcommerce> mapLojaProduto = new HashMap<Long, LojaMagazordEcommerce>();

	/**
	 * Category name, uppercased and trimmed, mapped to the remote category. Categories created
	 * through enviarCategoriaEcommerce are added here too, so a later lookup by the same name
	 * finds them without another page load.
	 */
	private final HashMap<String, CategoriaEcommerceMagazord> mapCategoria = new HashMap<String, CategoriaEcommerceMagazord>();

	public static final String SEPARADOR_VARIACAO = "";


	/**
	 * Entry point for pushing one local order's invoice or cancellation to the store. It returns
	 * early when the remote order is missing, when the DAV is canceled, or when the DAV does not
	 * need invoice sync, and throws when fetching the remote order reported errors.
	 */
	@Override
	public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
		CacheSistema.getInstance().limparCache();
		// Runs before the remote order is read, so a stale invoice is removed and the order set
		// back to the integrated situation before the invoice checks below look at the DAV's
		// stored invoice key.
		this.excluirNotaNoEcommerce(sessao, configuracao, dav, resultado);
		List<String> mensagens = new ArrayList<String>();
		// Errors from the fetch are collected in mensagens instead of being thrown, so the check
		// right after turns any of them into a single exception holding the whole list.
		PedidoCompletoMagazordEcommerce pedidoEcommerce = getPedidoCompletoEcommerce(sessao, configuracao.getId(), dav.getCodigoECommerce(), mensagens);
		if (!Util.listNullOrEmpty(mensagens)) {
			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), mensagens.toString());
		}
		// A null order with no collected errors happens when the response was successful but did
		// not parse into an order; the method then does nothing.
		if (pedidoEcommerce == null) {
			return;
		}
		// A canceled DAV is pushed only while its e-commerce status is CANCELAMENTO_PENDENTE, and
		// it uses the order's raw situation field, not the history-derived one used below; either
		// way the invoice flow is skipped.
		if (StatusDAV.CANCELADO.equals(dav.getStatus())) {
			if (dav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
				this.cancelaPedidoEcommerce(sessao, configuracao, pedidoEcommerce.getSituacaoPedido(), dav.getCodigoECommerce(), resultado);
				return;
			}
			return;
		}
		// Continues only in two cases: the DAV has a generated invoice and is marked
		// NF_EMITIDA_NAO_SINC, or it has a local invoice id but no stored remote invoice key. For
		// example, a DAV with invoice id 42 and no key passes even if its e-commerce status is
		// something else.
		if (!((dav.getStatus().equals(StatusDAV.NOTAFISCAL_GERADA) && dav.getIdStatusPedidoEcommerce().equals(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) || (!Util.longNullOuZero(dav.getIdNotaFiscal()) && Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())))) {
			return;
		}
		NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
		// An invoice that is not authorized, or a remote order whose latest history situation is
		// one of the four canceled situations, stops the flow without sending anything.
		if (nota == null || !StatusNotaFiscal.NFE_AUTORIZADA.equals(nota.getStatus()) || this.isStatusCanceladoEcommerce(this.getSituacaoPedidoMagazord(pedidoEcommerce))) {
			return;
		}
		// faturarPedidoEcommerce moves the remote order forward first. When the invoice is already
		// on the store, faturarNf is true and the order can reach the invoice-issued situation
		// here; when it is not, only APROVADO to APROVADO_INTEGRADO can happen now, and
		// enviaDadosPedidoNotaFiscalEcommerce completes the step after posting the invoice.
		boolean isNotaFiscalEnviada = this.isNotaFiscalEnviada(sessao, configuracao, nota);
		this.faturarPedidoEcommerce(sessao, configuracao, this.getSituacaoPedidoMagazord(pedidoEcommerce), dav.getCodigoECommerce(), isNotaFiscalEnviada);
		if (!isNotaFiscalEnviada) {
			AlteraPedidoEcommerceMagazord alteraPedidoMagazord = new AlteraPedidoEcommerceMagazord();
			alteraPedidoMagazord.setSituacao(SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().longValue());
			// The invoice date comes from the invoice's exit time, placed at the offset of the
			// system time zone and then formatted with Util.formataDataHora.
			String dataCriacao = Util.formataDataHora(nota.getHoraSaida().atZone(DataHoraFactory.getDataHoraTimeZone().getOffset()), TomadorIPM.IiIIiiiiiiIiiI(""));
			List<PedidoNotaFiscalEcommerceMagazord> listaNotaFiscal = new ArrayList<PedidoNotaFiscalEcommerceMagazord>();
			PedidoNotaFiscalEcommerceMagazord notaFiscal = new PedidoNotaFiscalEcommerceMagazord();
			// Number and series are parsed with Long.parseLong, so a non-numeric invoice number or
			// model throws NumberFormatException, which is not caught here. The series is filled
			// from the invoice's model field.
			notaFiscal.setNumero(Long.parseLong(nota.getNumeroNotaFiscal()));
			notaFiscal.setSerie(Long.parseLong(nota.getModelo()));
			notaFiscal.setChave(nota.getChaveNfe());
			notaFiscal.setData(dataCriacao);
			notaFiscal.setValorFrete(nota.getFrete().doubleValue());
			notaFiscal.setValor(nota.getValorTotalNota().doubleValue());
			notaFiscal.setSituacao(StatusNotaFiscal.NFE_AUTORIZADA.getId());
			// 5 >> 2 evaluates to 1.
			notaFiscal.setTipo(5 >> 2);
			notaFiscal.setXml(Util.byteArrayToString(nota.getArquivoXmlAutorizada()));
			// 3 & 5 evaluates to 1, so the flag is set to true.
			notaFiscal.setNotificaTransportadora((3 & 5) != 0);
			listaNotaFiscal.add(notaFiscal);
			alteraPedidoMagazord.setListaNotaFiscal(listaNotaFiscal);
			// Posting the invoice also stores its key on the DAV and may advance the remote
			// situation; the two counters only increase when that call returns without throwing.
			this.enviaDadosPedidoNotaFiscalEcommerce(sessao, configuracao, alteraPedidoMagazord, dav);
			resultado.somaQuantidadeNfeEnviadas();
			resultado.somatQuantidadeAtualizadoEcommerce();
		}
	}


	/**
	 * Each descriptor pairs a path template, an HTTP method and a sync type. getUrlEnvio fills the
	 * template with the parameter map passed to enviar and prefixes the configured base URL. These
	 * are instance fields, so each processor builds its own set.
	 */
	ServicoEcommerce GET_PRODUTO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO);
	ServicoEcommerce POST_PRODUTO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_PRODUTO);
	ServicoEcommerce PUT_PRODUTO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO);

	ServicoEcommerce GET_PRODUTOS_DERIVACAO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
	ServicoEcommerce POST_PRODUTO_DERIVACAO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);
	ServicoEcommerce PUT_PRODUTO_DERIVACAO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_VARIACAO);

	ServicoEcommerce GET_PRODUTO_MIDIA = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_IMAGEM);
	ServicoEcommerce POST_PRODUTO_MIDIA = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);
	/**
	 * The GET, POST and PUT variants for derivation media all share the ENVIAR_IMAGEM_PRODUTO sync
	 * type, as does POST_MIDIA below, so anything keyed on sync type alone cannot tell these
	 * requests apart.
	 */
	ServicoEcommerce PUT_PRODUTO_MIDIA = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);

	ServicoEcommerce GET_LOJAS = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.BUSCAR_LOJAS);

	ServicoEcommerce GET_CATEGORIAS = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_ATRIBUTO_CATEGORIA);
	ServicoEcommerce POST_CATEGORIA = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_ATRIBUTO_CATEGORIA);

	ServicoEcommerce GET_MARCAS = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_MARCA);
	ServicoEcommerce POST_MARCA = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_MARCA);

	ServicoEcommerce POST_MIDIA = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ENVIAR_IMAGEM_PRODUTO);

	ServicoEcommerce GET_DERIVACOES = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);

	ServicoEcommerce GET_DERIVACOES_ITEM = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_VARIACAO);
	ServicoEcommerce POST_DERIVACOES_ITEM = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_VARIACAO);

	/**
	 * invocarMetodoIsArray compares request URLs against this descriptor's URL, so changing its
	 * template changes which requests are flagged as array requests.
	 */
	ServicoEcommerce POST_PRECO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_PRECO);
	ServicoEcommerce GET_PRECO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO_PRECO);

	ServicoEcommerce GET_ESTOQUES = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PRODUTO_ESTOQUE);
	ServicoEcommerce POST_ESTOQUE = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.ATUALIZAR_PRODUTO_ESTOQUE);

	ServicoEcommerce GET_PEDIDOS = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDOS);
	ServicoEcommerce GET_PEDIDO = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_PEDIDO);
	ServicoEcommerce PUT_PEDIDO = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_PEDIDO);


	ServicoEcommerce POST_NOTA_FISCAL = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoSincronizacaoEcommerce.CADASTRAR_DADOS_NOTA);
	ServicoEcommerce PUT_NOTA_FISCAL = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.PUT, TipoSincronizacaoEcommerce.ATUALIZAR_DADOS_NOTA);
	ServicoEcommerce GET_NOTA_FISCAL = new ServicoEcommerce(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoSincronizacaoEcommerce.CONSULTAR_DADOS_NOTA);
	ServicoEcommerce DELETE_NOTA_FISCAL = new ServicoEcommerce(TomadorIPM.IiIIiiiiiiIiiI(""), Connection.Method.DELETE, TipoSincronizacaoEcommerce.DELETAR_DADOS_NOTA);


    /**
     * Looks a product up by code and returns null for a failed request, an unparsable body or a
     * body without a product, so callers cannot distinguish "not found" from "request failed".
     */
    private ProdutoMagazordEcommerce getProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, String codigoProduto) throws UnicoMensagemUsuarioException {
        ProdutoMagazordEcommerce produtoObjeto = null;

        ArrayMap parametros = new ArrayMap<>();
        parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoProduto);
        RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), this.GET_PRODUTO, parametros, null);
        if (respostaTransacaoEcommerce != null && respostaTransacaoEcommerce.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
            ConsultaProdutoMagazordEcommerce produto = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), ConsultaProdutoMagazordEcommerce.class);
            if (produto != null && produto.getProdutoMagazord() != null) {
                produtoObjeto = produto.getProdutoMagazord();
            }
        }
        return produtoObjeto;
    }

    /**
     * Runs six update steps in order and wraps any failure, including the
     * UnicoMensagemUsuarioException thrown by the steps themselves, into a new exception whose
     * message names the product and appends the original message.
     */
    @Override
    public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoObjetoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        ProdutoMagazordEcommerce produtoObjeto = this.getProdutoNoEcommerce(sessao, configuracao, produtoEcommerce.getCodigoProdutoEcommerce());
        // The passed-in object is overwritten by a fresh lookup using the code stored on
        // produtoEcommerce, so the caller must have set that code first, as
        // relacionaProdutoNoUniplus does in cadastrarProdutoNoEcommerce.
        produtoObjetoEcommerce = produtoObjeto;
        if (produtoObjetoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + TomadorIPM.IiIIiiiiiiIiiI(""));
        } else {
            try {
                // Derivations are created before stock and price because both of those address
                // remote items by the derivation code built from product code and EAN.
                this.cadastraProdutoDerivacaoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, (ProdutoMagazordEcommerce) produtoObjetoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);

                // Images are uploaded before the derivation update so that their remote ids are
                // saved locally; autalizarDadosProdutoMidiaNoEcommerce links only images that
                // already have such an id.
                this.cadastrarImagemProdutoNoEcommerce(sessao, configuracao, produto, resultadoSincronizarProdutos, conversorImagem, listenerAtualizarProgresso);

                this.atualizarEstoqueProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);

                this.atualizarPrecoProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);

                this.atualizarDadosProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);

                this.autalizarDadosProdutoDerivacaoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, (ProdutoMagazordEcommerce) produtoObjetoEcommerce, resultadoSincronizarProdutos, listenerAtualizarProgresso);
            } catch (Throwable t) {
                // Catching Throwable also turns runtime failures such as a NullPointerException
                // into a message for the user; a null message becomes the initial text of erro.
                String erro = t.getMessage() != null ? t.getMessage() : "";
                throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + erro);
            }
        }
    }

    /**
     * Sends one stock movement per variation EAN and deposit, stopping at the first rejected
     * request. Movements already posted before a failure stay on the store, and the last informed
     * stock is only saved when every movement succeeds.
     */
    private void atualizarEstoqueProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        if(listenerAtualizarProgresso != null){
            listenerAtualizarProgresso.setLabelAcao(TomadorIPM.IiIIiiiiiiIiiI("") + produto);
        }
        int estoqueTotal = 0;
        List<MovimentaEstoqueMagazordEcommerce> listaEstoque = this.montaListaEstoqueAtualizarNoEcommerce(sessao, produto, produtoEcommerce, configuracao);
        for (MovimentaEstoqueMagazordEcommerce estoque : listaEstoque) {
            RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), POST_ESTOQUE, null, estoque);
            if (respostaTransacaoEcommerce.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
                // The total adds the quantity of every movement, so it counts each variation once
                // per deposit. With two variations at 5 and 3 and two deposits, 16 is stored.
                estoqueTotal += estoque.getQuantidade().intValue();
            } else {
                throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + this.trataErroMagazord(respostaTransacaoEcommerce));
            }
        }
        produtoEcommerce.setUltimoEstoqueInformado((long) estoqueTotal);
    }

    /**
     * Sends every derivation's price in one request. A missing price record leads to an empty list
     * and an exception instead of a request; on success the base price, not the promotional one,
     * is saved as the last price sent.
     */
    private void atualizarPrecoProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        if(listenerAtualizarProgresso != null){
            listenerAtualizarProgresso.setLabelAcao(TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        ProdutoPreco produtoPreco = this.getProdutoPreco(produto.getId(), configuracao);
        // The list has one entry per variation EAN, or a single entry built from the product EAN
        // when there are none.
        List listaPreco = this.montaListaPrecoAtualizar(produto, produtoEcommerce, configuracao, produtoPreco);
        if (!Util.listNullOrEmpty(listaPreco)) {
            RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), POST_PRECO, null, listaPreco);
            if (respostaTransacaoEcommerce.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
                produtoEcommerce.setPrecoProdutoEcommerce(produtoPreco.getPreco());
            } else {
                throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + this.trataErroMagazord(respostaTransacaoEcommerce));
            }
        } else {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
    }


    /**
     * Sends the product-level fields with a PUT on the product code and, on success, sets the
     * local status from the same active flag that was sent.
     */
    private void atualizarDadosProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {

        // The store list in the body comes from mapLojaProduto, so the stores are loaded before
        // the body is built whenever the cache is empty.
        if (Util.mapNullOrEmpty(this.mapLojaProduto)) {
            this.getLojasNoEcommerce(sessao, configuracao, listenerAtualizarProgresso);
        }
        ProdutoCadastroMagazordEcommerce dadosProduto = this.montaAtualizarDadosProduto(sessao, configuracao, produto, resultadoSincronizarProdutos, listenerAtualizarProgresso);
        // The name is set after the body is built because montaAtualizarDadosProduto does not set
        // it; getNomeEcommerce decides the text from the enviarNome setting.
        dadosProduto.setNome(this.getNomeEcommerce(produto, configuracao.isEnviarNome()));
        ArrayMap parametros = new ArrayMap<>();
        parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
        RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), this.PUT_PRODUTO, parametros, dadosProduto);
        if (StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
            StatusProdutoEcommerce status = dadosProduto.isAtivo() ? StatusProdutoEcommerce.ACTIVE : StatusProdutoEcommerce.INACTIVE;
            produtoEcommerce.setStatus(status);
        } else {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + trataErroMagazord(respostaTransacaoEcommerce));
        }
    }

    /**
     * Builds the body for a product update. Brand and category lookups may create them on the
     * store, and a brand that cannot be resolved throws.
     */
    private ProdutoCadastroMagazordEcommerce montaAtualizarDadosProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        ProdutoCadastroMagazordEcommerce dadosProduto = new ProdutoCadastroMagazordEcommerce();
        dadosProduto.setAtivo(!produto.isInativo());
        // Dimensions and weight are sent only when height, width and length are all non-zero;
        // weight itself is not checked and is read whenever the three dimensions are present.
        if (!Util.bigDecimalNullOrZero(produto.getAlturaShop()) && !Util.bigDecimalNullOrZero(produto.getLarguraShop()) && !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {
            dadosProduto.setAltura(produto.getAlturaShop().doubleValue());
            dadosProduto.setLargura(produto.getLarguraShop().doubleValue());
            dadosProduto.setComprimento(produto.getComprimentoShop().doubleValue());
            dadosProduto.setPeso(produto.getPeso().doubleValue());
        }

        // The true flag creates the brand on the store when the name is not found; a product with
        // neither manufacturer nor brand makes this call throw.
        dadosProduto.setMarca(this.getIdMarcaEcommerce(sessao, configuracao, produto, null, listenerAtualizarProgresso, true));
        dadosProduto.setUnidadeMedida(produto.getUnidadeMedida());
        dadosProduto.setListaLojas(this.getProdutoLojaEcommerce(produto));
        // The origin id is turned into text and parsed back to a Long, so an id whose text is not
        // a plain integer throws NumberFormatException.
        dadosProduto.setOrigemFiscal(Long.parseLong(produto.getOrigem().getId().toString()));
        dadosProduto.setListaCategorias(this.getListaCatogoriaEcommerce(sessao, configuracao, produto, resultadoSincronizarProdutos));
        return dadosProduto;
    }

    
    /**
     * Rebuilds every derivation body, as in cadastraProdutoDerivacaoNoEcommerce, and sends each
     * one with a PUT; after each successful PUT the derivation's image links are updated. The
     * first rejected PUT throws and stops the remaining derivations.
     */
    private void autalizarDadosProdutoDerivacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, 
            ProdutoMagazordEcommerce produtoMagazordEcommerce, ResultadoSincronizarProdutos historicoImportacao, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        if (listenerAtualizarProgresso != null) {
            listenerAtualizarProgresso.setLabelAcao(TomadorIPM.IiIIiiiiiiIiiI("")+produto+
                    RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        List<ProdutoDerivacaoEcommerceMagazord> listaProdutoDerivacoes = new ArrayList<>();
        
        // Maps each derivation code to the local variation number, so the media step can look up
        // the images of that variation; the single derivation of a product without variations maps
        // to 0.
        Map<String, Integer> mapProdCodEanVariacao = new HashMap<>();
        
        List<ProdutoEan> listaEan = new ArrayList<>();
        if (configuracaoEcommerce.isCadastraVariacaoEcommerce()) {
            // Variation EANs are read only when the configuration enables variation sync;
            // otherwise the product is handled as a single derivation.
            listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            // Regra para tratar quando estiver marcado o campo: CADASTRAR VARIAÇÃO...
            //...porem nao for feito a configuracao com o conteudo nos campos em AUXILIAR EAN
            listaEan.removeIf(ean -> Util.stringNullOrEmpty(ean.getDescricaoVariacao()));
        }
        
        if (!Util.listNullOrEmpty(listaEan)) {
            String descricaoTipoVariacaoLinha = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, TomadorIPM.IiIIiiiiiiIiiI(""));
            String descricaoTipoVariacaoColuna = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            
            for (ProdutoEan ean : listaEan) {
                ProdutoDerivacaoEcommerceMagazord produtoDerivacaoEcommerceMagazord = montaProdutoDerivacao(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoMagazordEcommerce, ean, descricaoTipoVariacaoLinha, descricaoTipoVariacaoColuna);
                listaProdutoDerivacoes.add(produtoDerivacaoEcommerceMagazord);
                
                // putIfAbsent keeps the first variation when two EANs yield the same derivation
                // code.
                mapProdCodEanVariacao.putIfAbsent(produtoDerivacaoEcommerceMagazord.getCodigoProdutoDerivacao(), ean.getVariacao());
            }
        } else {
            ProdutoDerivacaoEcommerceMagazord produtoDerivacaoEcommerceMagazord = montaProdutoDerivacao(sessao, configuracaoEcommerce, produto, produtoEcommerce, produtoMagazordEcommerce);
            listaProdutoDerivacoes.add(produtoDerivacaoEcommerceMagazord);
            mapProdCodEanVariacao.putIfAbsent(produtoDerivacaoEcommerceMagazord.getCodigoProdutoDerivacao(), 0);
        }
        
        if (Util.listNullOrEmpty(listaProdutoDerivacoes)) {
            return;
        }

        Map<String,Object> mapParam = new ArrayMap<>();
        mapParam.put(TomadorIPM.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
        
        for (ProdutoDerivacaoEcommerceMagazord produtoDerivacaoEcommerceMagazord : listaProdutoDerivacoes) {
            String codigoProdutoDerivacao = produtoDerivacaoEcommerceMagazord.getCodigoProdutoDerivacao();
            
            if (listenerAtualizarProgresso != null) {
                listenerAtualizarProgresso.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+codigoProdutoDerivacao+
                        TomadorIPM.IiIIiiiiiiIiiI(""));
            }
            
            // The code is removed from the body and sent in the parameter map instead; the local
            // variable keeps it for the label, the error message and the media step.
            produtoDerivacaoEcommerceMagazord.setCodigoProdutoDerivacao(null);
            
            // mapParam is reused across iterations, and each put replaces the previous derivation
            // code under the same key while the product code entry stays.
            mapParam.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoProdutoDerivacao);
            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracaoEcommerce.getId(), PUT_PRODUTO_DERIVACAO, mapParam, produtoDerivacaoEcommerceMagazord);
            // The media step runs only after the derivation PUT succeeds, and the variation number
            // it receives comes from mapProdCodEanVariacao.
            if (resposta != null && StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                //------------------- MIDIA ----------------------
                autalizarDadosProdutoMidiaNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerce, codigoProdutoDerivacao, 
                        mapProdCodEanVariacao.get(codigoProdutoDerivacao), historicoImportacao, listenerAtualizarProgresso);
            } else {
                throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), 
                        RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+codigoProdutoDerivacao+
                        TomadorIPM.IiIIiiiiiiIiiI("")+
                        trataErroMagazord(resposta));
            }
        }
    }
    
    /**
     * Links already uploaded images to one derivation. It merges the local image ids with those
     * the derivation already has and chooses POST or PUT depending on whether the store reported
     * existing media.
     */
    private void autalizarDadosProdutoMidiaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, 
            String codigoProdutoDerivacao, int codigoVariacao, ResultadoSincronizarProdutos historicoImportacao, ListenerAtualizarProgresso listenerAtualizarProgresso) throws UnicoMensagemUsuarioException {
        if (!configuracaoEcommerce.isEnviarImagem()) return;
        
        // Only images already holding a remote id can be linked, so the rest are dropped. Those
        // ids are set by cadastrarImagemProdutoNoEcommerce, which runs earlier in
        // atualizarProdutoNoEcommerce.
        List<ProdutoImagem> listaProdutoImagem = ProdutoImagemRN.getInstance().buscarImagensEcommerceCodigoVariacao(produto.getId(), codigoVariacao);
        listaProdutoImagem.removeIf(p -> Util.longNullOuZero(p.getIdMagazord()));
        
        List<Long> idsImagens = new ArrayList<>();
        // With a non-zero variation every fetched image is kept; with variation 0 only images that
        // have no variation of their own are kept.
        for (ProdutoImagem produtoImagem : listaProdutoImagem) {
            // Sem variacao informada, ignora as imagens vinculadas a alguma variacao
            if (!Util.intNullOuZero(codigoVariacao) || Util.intNullOuZero(produtoImagem.getCodigoVariacao())) {
                idsImagens.add(produtoImagem.getIdMagazord());
            }
        }
        
        if (!Util.listNullOrEmpty(idsImagens)) {
            if (listenerAtualizarProgresso != null) {
                listenerAtualizarProgresso.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+produto+
                        TomadorIPM.IiIIiiiiiiIiiI(""));
            }
            
            Map<String,Object> mapParam = new ArrayMap<>();
            mapParam.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
            mapParam.put(TomadorIPM.IiIIiiiiiiIiiI(""), codigoProdutoDerivacao);
            
            AtualizaProdutoDerivacaoImagemEcommerceMagazord atualizaProdutoDerivacaoImagemEcommerceMagazord = new AtualizaProdutoDerivacaoImagemEcommerceMagazord();
            atualizaProdutoDerivacaoImagemEcommerceMagazord.setListaIdImagens(idsImagens);
            
            /*******
             * Primeiro verifica se a derivacao ja possui imagens
             * Se ja possuir, entao utiliza o metodo PUT em vez do POST
             */
            ServicoEcommerce servicoEnviarRequisicao = POST_PRODUTO_MIDIA;
            
            // If the GET fails, the request is still sent, as a POST with only the local ids. If
            // it succeeds and lists media, the method switches to PUT and merges both id lists.
            RespostaTransacaoEcommerce respostaGet = enviar(sessao, configuracaoEcommerce.getId(), GET_PRODUTO_MIDIA, mapParam, null);
            if (respostaGet != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaGet.getStatus())) {
                ConsultaProdutoDerivacaoMidiaEcommerceMagazord consultaListaProdutoMidia = JSONUtil.getObject(respostaGet.getRetorno(), ConsultaProdutoDerivacaoMidiaEcommerceMagazord.class);
                List<MidiaItemEcommerceMagazord> listaItens = consultaListaProdutoMidia.getDados().getListaItens();
                if (!Util.listNullOrEmpty(listaItens)) {
                    servicoEnviarRequisicao = PUT_PRODUTO_MIDIA;
                    // Example: local ids [10, 11] and remote ids [11, 12] give [10, 11, 11, 12],
                    // which distinct below reduces to [10, 11, 12], keeping first-seen order.
                    idsImagens.addAll(listaItens.stream().map(MidiaItemEcommerceMagazord::getIdMidia).collect(Collectors.toList()));
                }
                
                /*******
                 * Acrescenta as imagens ja usadas + as importadas e tira as redundantes
                 */
                List<Long> idsImagensSemRedudancia = idsImagens.stream().distinct().collect(Collectors.toList());
                atualizaProdutoDerivacaoImagemEcommerceMagazord.setListaIdImagens(idsImagensSemRedudancia);
            }
            
            RespostaTransacaoEcommerce respostaPost = enviar(sessao, configuracaoEcommerce.getId(), servicoEnviarRequisicao, mapParam, atualizaProdutoDerivacaoImagemEcommerceMagazord);
            if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaPost.getStatus())) {
                throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 
                        TomadorIPM.IiIIiiiiiiIiiI("")+produto+
                        RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")+
                        trataErroMagazord(respostaPost));
            }
        }
    }
    
    /**
     * Builds every stock movement for a product. The deposit list is parsed first, so a
     * configuration without deposit codes throws before any stock is computed.
     */
    private List<MovimentaEstoqueMagazordEcommerce> montaListaEstoqueAtualizarNoEcommerce(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        List<MovimentaEstoqueMagazordEcommerce> listaMovimentaEstoqueMagento = new ArrayList<>();
        List<Long> listaIdDeposito = getDepositoProdutoEcommerce(configuracaoEcommerce);
        
        List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        // Unlike the update flow, this filter calls isEmpty directly, and variations are used here
        // regardless of the configuration's variation-sync setting.
        listaEan.removeIf(e -> e.getDescricaoVariacao().isEmpty());
        if (!Util.listNullOrEmpty(listaEan)) {
            //----------------- Calculo do ESTOQUE de valores FIXOS
            EstoqueFixoValores estoqueFixoValores = getValoresFixoRateadoProdutoEan(produtoEcommerce, listaEan);
            
            for (ProdutoEan ean : listaEan) {
                // getSaldoEstoque receives the shared EstoqueFixoValores built from the whole EAN
                // list, so the fixed-value stock is spread across all variations instead of
                // applied to each one in full.
                BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, ean, configuracaoEcommerce, produtoEcommerce, estoqueFixoValores);
                listaMovimentaEstoqueMagento.addAll(montaMovimentaEstoque(produto, produtoEcommerce, ean, saldoEstoque, listaIdDeposito));
            }
        } else {
            // Without variations the balance is taken for variation 0 and the movement uses the
            // product's own EAN.
            BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, 0, configuracaoEcommerce, produtoEcommerce);
            listaMovimentaEstoqueMagento.addAll(montaMovimentaEstoque(produto, produtoEcommerce, null, saldoEstoque, listaIdDeposito));
        }
        
        return listaMovimentaEstoqueMagento;
    }

    /**
     * Turns one balance into one movement per deposit, all for the same derivation code, typed as
     * physical stock and adjustment operation.
     */
    private List<MovimentaEstoqueMagazordEcommerce> montaMovimentaEstoque (Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEan produtoEan, BigDecimal quantidade, List<Long> listaIdDeposito) {
        List<MovimentaEstoqueMagazordEcommerce> listaMovimentaEstoqueMagento = new ArrayList<>();
        
        // The e-commerce code takes priority over the local code, matching the derivation code
        // built in montaProdutoDerivacao, so stock lands on the derivation created there.
        String codigo = "";
        if (!Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
            codigo = produtoEcommerce.getCodigoProdutoEcommerce();
        } else {
            codigo = produto.getCodigo();
        }
        
        String ean = produto.getEan();
        if (produtoEan != null) {
            ean = produtoEan.getEan();
        }
        
        String codigoProdutoDerivacao = codigo.concat("").concat(ean);
        
        for (Long idDeposito : listaIdDeposito) {
            MovimentaEstoqueMagazordEcommerce movimentaEstoqueMagazordEcommerce = new MovimentaEstoqueMagazordEcommerce();
            
            movimentaEstoqueMagazordEcommerce.setCodigoProduto(codigoProdutoDerivacao);
            // intValue drops the fractional part: a balance of 7.9 is sent as 7 and -2.5 as -2.
            movimentaEstoqueMagazordEcommerce.setQuantidade(quantidade.intValue());
            movimentaEstoqueMagazordEcommerce.setIdDeposito(idDeposito);
            movimentaEstoqueMagazordEcommerce.setTipoMovimentaEstoque(TipoMovimentaEstoqueMagazordEcommerce.FISICO.getId());
            movimentaEstoqueMagazordEcommerce.setTipoOperacaoMovimentaEstoque(TipoOperacaoMovimentaEstoqueMagazordEcommerce.AJUSTE.getId());
            
            listaMovimentaEstoqueMagento.add(movimentaEstoqueMagazordEcommerce);
        }
        
        return listaMovimentaEstoqueMagento;
    }
    
    /**
     * Builds price entries keyed by the same derivation codes used for stock and derivation
     * creation; a null price record yields an empty list.
     */
    private List<PrecoProdutoMagazordEcommerce> montaListaPrecoAtualizar(Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoPreco produtoPreco) {
        List<PrecoProdutoMagazordEcommerce> listaPrecoProdutoMagazordEcommerce = new ArrayList<>();
        
        if (produtoPreco != null) {
            String codigo = "";
            if (!Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
                codigo = produtoEcommerce.getCodigoProdutoEcommerce();
            } else {
                codigo = produto.getCodigo();
            }
            
            List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            listaEan.removeIf(e -> e.getDescricaoVariacao().isEmpty());
            if (!Util.listNullOrEmpty(listaEan)) {
                for (ProdutoEan ean : listaEan) {
                    // Every variation gets the same price entry; no per-variation price is looked
                    // up here.
                    String codigoProdutoDerivacao = codigo.concat("").concat(ean.getEan());
                    listaPrecoProdutoMagazordEcommerce.add(montaPrecoAtualizar(codigoProdutoDerivacao, produtoEcommerce, configuracaoEcommerce, produtoPreco));
                }
            } else {
                String codigoProdutoDerivacao = codigo.concat("").concat(produto.getEan());
                listaPrecoProdutoMagazordEcommerce.add(montaPrecoAtualizar(codigoProdutoDerivacao, produtoEcommerce, configuracaoEcommerce, produtoPreco));
            }
            
        }
        
        return listaPrecoProdutoMagazordEcommerce;
    }


    /**
     * Builds one price entry. The old price and the sale price are both set to the base price, and
     * any promotion is expressed only as a discount percentage.
     */
    private PrecoProdutoMagazordEcommerce montaPrecoAtualizar(String codigoProduto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracao, ProdutoPreco produtoPreco) {
        PrecoProdutoMagazordEcommerce precoProduto = new PrecoProdutoMagazordEcommerce();

        // HALF_EVEN rounding to 2 places turns 10.125 into 10.12 and 10.135 into 10.14 before the
        // double conversion.
        Double preco = produtoPreco.getPreco().setScale(2, RoundingMode.HALF_EVEN).doubleValue();

        precoProduto.setCodigoProduto(codigoProduto);
        precoProduto.setPrecoAntigo(preco);
        precoProduto.setPrecoVenda(preco);
        // The price table code from the configuration must be a plain integer, or Long.parseLong
        // throws NumberFormatException.
        precoProduto.setCodigoTabelaPreco(Long.parseLong(configuracao.getCodigoTabelaPreco()));

        // Percentual de desconto = (1 - promoção / preço) * 100
        if (!Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao())) {
            // Example: price 200 and promotion 150 give 150/200 = 0.75, then (1 - 0.75) * 100 =
            // 25.0. A base price of 0 with a promotion makes divide throw ArithmeticException.
            precoProduto.setPercentualDescontoProduto(BigDecimal.ONE.subtract(produtoPreco.getPrecoPromocao().divide(produtoPreco.getPreco(), 10, RoundingMode.HALF_EVEN)).multiply(new BigDecimal(100)).doubleValue());
        }

        return precoProduto;
    }

    /**
     * Creates the product on the store only when a lookup by the local code finds nothing, then
     * links it locally and runs the full update, so a product that already exists remotely still
     * goes through every update step.
     */
    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listener, ResultadoSincronizarProdutos resultado, ConversorImagem conversor) throws UnicoMensagemUsuarioException {
        ProdutoMagazordEcommerce retorno;

        //Buscando no Magazord o produto pelo código informado
        ProdutoConsultaMagazordEcommerce produtoMagazordEcommerce = (ProdutoConsultaMagazordEcommerce) getProdutoNoEcommerce(sessao, configuracao, produto.getCodigo());

        //Se o produto não existir no e-commerce, efetua a criação
         if (produtoMagazordEcommerce != null) {
             retorno = produtoMagazordEcommerce;
         } else {
             // The creation body lists stores from mapLojaProduto, so the stores are loaded first
             // when the cache is empty.
             if (Util.mapNullOrEmpty(mapLojaProduto))
                 getLojasNoEcommerce(sessao, configuracao, listener);

            ProdutoCadastroMagazordEcommerce produtoCadastroMagazord= new ProdutoCadastroMagazordEcommerce();
            produtoCadastroMagazord.setCodigo(produto.getCodigo());
            produtoCadastroMagazord.setNome(getNomeEcommerce(produto, configuracao.isEnviarNome()));
            produtoCadastroMagazord.setMarca(getIdMarcaEcommerce(sessao, configuracao, produto, null, listener, true));
            produtoCadastroMagazord.setAtivo(!produto.isInativo());
            // Unlike montaAtualizarDadosProduto, weight and dimensions are read here without the
            // non-zero checks, so null values surface as a NullPointerException.
            produtoCadastroMagazord.setPeso(produto.getPeso().doubleValue());
            produtoCadastroMagazord.setAltura(produto.getAlturaShop().doubleValue());
            produtoCadastroMagazord.setLargura(produto.getLarguraShop().doubleValue());
            produtoCadastroMagazord.setComprimento(produto.getComprimentoShop().doubleValue());

            // The NCM code is sent only when the product points to an NCM record and that record
            // exists.
            if (!Util.longNullOuZero(produto.getIdNcm())) {
                Ncm ncm = NcmRN.getInstance().buscarPorId(produto.getIdNcm());
                if (ncm != null)
                    produtoCadastroMagazord.setNcm(ncm.getCodigo());
            }

            produtoCadastroMagazord.setUnidadeMedida(produto.getUnidadeMedida());
            produtoCadastroMagazord.setOrigemFiscal(Long.parseLong(produto.getOrigem().getId().toString()));
            produtoCadastroMagazord.setAtivo(!produto.isInativo());
            produtoCadastroMagazord.setListaLojas(getProdutoLojaEcommerce(produto));
            // getDerivacaoProduto throws when the needed derivation types are missing from the
            // store, which aborts creation before the POST.
            produtoCadastroMagazord.setListaDerivacoes(getDerivacaoProduto(sessao, configuracao, produto));
            produtoCadastroMagazord.setListaCategorias(getListaCatogoriaEcommerce(sessao, configuracao, produto, resultado));


            //Tentando criar o produto no e-commerce
            RespostaTransacaoEcommerce ecommerce;
             // A null response is passed to trataErroMagazord, which then returns its initial
             // text, so the message has no API detail.
             if ((ecommerce = enviar(sessao, configuracao.getId(), this.POST_PRODUTO, null, produtoCadastroMagazord)) == null || !StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                String mensagemErro = trataErroMagazord(ecommerce);

                throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + TomadorIPM.IiIIiiiiiiIiiI("") + mensagemErro);
            }

            // The request body itself becomes the result, so the local product is linked using the
            // code and name that were just sent.
            retorno = produtoCadastroMagazord;
        }

        //Relacionando o produto do ecommerce com o mesmo no Uniplus
        relacionaProdutoNoUniplus(produto, produtoEcommerce, retorno, listener);

        //Atualizando o produto da loja
        atualizarProdutoNoEcommerce(sessao, configuracao, produto, produtoEcommerce, retorno, listener, resultado, conversor);
    }

    /**
     * Creates on the store only the derivations whose EAN is not yet registered for the product,
     * one POST each; the first rejected POST throws, and derivations posted before it stay.
     */
    private void cadastraProdutoDerivacaoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoMagazordEcommerce produtoMagazordEcommerce, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
        if (Util.mapNullOrEmpty(mapDerivacoes))
            getDerivacoesNoEcommerce(sessao, configuracao);

        List<ProdutoDerivacaoEcommerceMagazord> listaProdutoDerivacao = new ArrayList<>();
        List<ProdutoEan> listaEan = new ArrayList<>();

        // Variation EANs are used only when variation sync is enabled; without them the product
        // itself becomes the single derivation.
        if (configuracao.isCadastraVariacaoEcommerce()) {
            listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            listaEan.removeIf(ean -> ean.getDescricaoVariacao().isEmpty());
        }

        List<ProdutoDerivacaoSimplesEcommerceMagazord> listaProdutosVariacoesCadastrados = buscaProdutoDerivacaoNoEcommerce(sessao, configuracao, produtoMagazordEcommerce);

        // Without variations, the product is added only when no existing remote derivation has the
        // product's EAN, so rerunning the sync does not post it again.
        if (Util.listNullOrEmpty(listaEan)) {
            // Sem variações: envia o próprio produto como derivação, se o EAN ainda não estiver cadastrado
            if (listaProdutosVariacoesCadastrados.stream().noneMatch(x -> x.getEan() != null && x.getEan().compareTo(produto.getEan()) == 0)) {
                listaProdutoDerivacao.add(montaProdutoDerivacao(sessao, configuracao, produto, produtoEcommerce, produtoMagazordEcommerce));
            }
        } else {
            String descricaoVariacaoLinha = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            String descricaoVariacaoColuna = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, TomadorIPM.IiIIiiiiiiIiiI(""));

            for (ProdutoEan produtoEan : listaEan) {
                // Variation EANs shorter than 13 characters stop the whole run with an exception
                // naming the variation; the product's own EAN is not checked this way.
                if (produtoEan.getEan().length() < 13) {
                    throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produtoEan.getDescricaoVariacao() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }

                // Variations whose EAN already exists remotely are skipped, so only new ones are
                // posted.
                if (listaProdutosVariacoesCadastrados.stream().anyMatch(x -> x.getEan() != null && x.getEan().compareTo(produtoEan.getEan()) == 0)) {
                    continue;
                }

                listaProdutoDerivacao.add(montaProdutoDerivacao(sessao, configuracao, produto, produtoEcommerce, produtoMagazordEcommerce, produtoEan, descricaoVariacaoLinha, descricaoVariacaoColuna));
            }
        }

        if (!Util.listNullOrEmpty(listaProdutoDerivacao)) {
            ArrayMap parametros = new ArrayMap();
            // The parent product is addressed by the code from the remote product object, not by
            // the local code.
            parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), produtoMagazordEcommerce.getCodigo());

            for (ProdutoDerivacaoEcommerceMagazord produtoDerivacao : listaProdutoDerivacao) {
                if (listener != null)
                    listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produtoDerivacao.getCodigoProdutoDerivacao() + TomadorIPM.IiIIiiiiiiIiiI(""));
                RespostaTransacaoEcommerce ecommerce;
                if ((ecommerce = enviar(sessao, configuracao.getId(), this.POST_PRODUTO_DERIVACAO, parametros, produtoDerivacao)) == null || !StatusTransacaoEcommerce.ENVIADO.equals(ecommerce.getStatus())) {
                    throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + produtoDerivacao.getCodigoProdutoDerivacao() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    /**
     * Builds the single derivation for a product without variation EANs by passing null for the
     * EAN and both grade descriptions.
     */
    private ProdutoDerivacaoEcommerceMagazord montaProdutoDerivacao(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoMagazordEcommerce produtoMagazordEcommerce) throws UnicoMensagemUsuarioException {
        return montaProdutoDerivacao(sessao, configuracao, produto, produtoEcommerce, produtoMagazordEcommerce, null, null, null);
    }


	/**
	 * Builds one derivation body. Its code is the e-commerce code, or the local code when none is
	 * stored, combined with the EAN; the variation EAN replaces the product EAN when one is given.
	 */
	private ProdutoDerivacaoEcommerceMagazord montaProdutoDerivacao(Sessao sessao, ConfiguracaoEcommerce configuracao,
			Produto produto, ProdutoEcommerce produtoRelacionados, ProdutoMagazordEcommerce prodEcommerce,
			ProdutoEan prodEan, String derivLinha, String derivColuna) throws UnicoMensagemUsuarioException {

		String desc = "";
		String ean = produto.getEan();
		if (prodEan != null) {
			desc = prodEan.getDescricaoVariacao();
			ean = prodEan.getEan();
		}

		String codigo = produto.getCodigo();
		if (!Util.stringNullOrEmpty(produtoRelacionados.getCodigoProdutoEcommerce())) {
			codigo = produtoRelacionados.getCodigoProdutoEcommerce();
		}

		ProdutoDerivacaoEcommerceMagazord produtoDerivacao = new ProdutoDerivacaoEcommerceMagazord();
		produtoDerivacao.setCodigoProdutoDerivacao(codigo.concat("").concat(ean));

		// The name is the variation description when an EAN is given; otherwise desc keeps its
		// initial value.
		produtoDerivacao.setNomeProdutoDerivacao(desc);

		// Dimensions and weight are copied only when all three dimensions are non-zero, as in
		// montaAtualizarDadosProduto.
		if (!Util.bigDecimalNullOrZero(produto.getAlturaShop())
				&& !Util.bigDecimalNullOrZero(produto.getLarguraShop())
				&& !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {

			produtoDerivacao.setAltura(produto.getAlturaShop().doubleValue());
			produtoDerivacao.setLargura(produto.getLarguraShop().doubleValue());
			produtoDerivacao.setComprimento(produto.getComprimentoShop().doubleValue());
			produtoDerivacao.setPeso(produto.getPeso().doubleValue());
		}

		// The active flag is set only for active products, so an inactive product leaves the field
		// at whatever the body object holds by default.
		if (!produto.isInativo()) {
			produtoDerivacao.setAtivo(!produto.isInativo());
		}

		produtoDerivacao.setCodigoAlternativo(ean);

		// Both the alternative code and the EAN field carry the same EAN.
		produtoDerivacao.setEan(produtoDerivacao.getCodigoAlternativo());

		List<ProdutoDerivacaoDerivacoesEcommerceMagazord> listaDerivacoes = new ArrayList<ProdutoDerivacaoDerivacoesEcommerceMagazord>();
		if (prodEan != null) {
			VariacaoRN instanciaVariacaoRN = VariacaoRN.getInstance();

			// Derivacao da Linha
			String descDerivLinha = instanciaVariacaoRN.getDescricaoLinhaVariacao(produto.getId(),
					prodEan.getVariacao());

			ProdutoDerivacaoDerivacoesEcommerceMagazord prodDerivacaoLinha = new ProdutoDerivacaoDerivacoesEcommerceMagazord();

			// The line grade description must name a derivation already in mapDerivacoes; a
			// missing entry makes getIdDerivacao throw a NullPointerException.
			DerivacaoMagazordEcommerce derivacaoLinha = mapDerivacoes.get(derivLinha.toUpperCase().trim());

			prodDerivacaoLinha.setDerivacao(derivacaoLinha.getIdDerivacao());
			prodDerivacaoLinha.setValor(descDerivLinha);

			listaDerivacoes.add(prodDerivacaoLinha);

			// Ensures the line value exists as an item of that derivation on the store, creating
			// it if needed, before the derivation body is sent.
			verificaDerivacaoItemNoEcommerce(sessao, configuracao, derivacaoLinha.getIdDerivacao(), descDerivLinha);

			// Derivacao da Coluna
			String descDerivColuna = instanciaVariacaoRN.getDescricaoColunaVariacao(produto.getId(),
					prodEan.getVariacao());

			ProdutoDerivacaoDerivacoesEcommerceMagazord prodDerivacaoColuna = new ProdutoDerivacaoDerivacoesEcommerceMagazord();

			// Same precondition as the line: the column grade description must already be a cached
			// derivation name.
			DerivacaoMagazordEcommerce derivacaoColuna = mapDerivacoes.get(derivColuna.toUpperCase().trim());

			prodDerivacaoColuna.setDerivacao(derivacaoColuna.getIdDerivacao());
			prodDerivacaoColuna.setValor(descDerivColuna);

			listaDerivacoes.add(prodDerivacaoColuna);

			// Creates the column value on the store when it is missing, exactly as for the line
			// value.
			verificaDerivacaoItemNoEcommerce(sessao, configuracao, derivacaoColuna.getIdDerivacao(), descDerivColuna);
		} else {

			ProdutoDerivacaoDerivacoesEcommerceMagazord prodDerivacao = new ProdutoDerivacaoDerivacoesEcommerceMagazord();

			// Without a variation EAN, a single derivation looked up by a fixed name is used with
			// a fixed value; that name must already be cached.
			DerivacaoMagazordEcommerce derivacao = mapDerivacoes.get(TomadorIPM.IiIIiiiiiiIiiI("").toUpperCase().trim());

			prodDerivacao.setDerivacao(derivacao.getIdDerivacao());
			prodDerivacao.setValor(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

			listaDerivacoes.add(prodDerivacao);
		}

		produtoDerivacao.setListaDerivacoes(listaDerivacoes);

		/**
		 * Adiciona lojas do produto ao documento, lista de Long com ID das lojas
		 */
		List<Long> lojasProduto = new ArrayList<Long>();
		// Stores come from the given remote product: on creation that is the body's list built
		// from mapLojaProduto, and on update it is the list returned by the product lookup.
		for (ProdutoLojaMagazordEcommerce prodLoja : prodEcommerce.getListaLojas()) {
			lojasProduto.add(prodLoja.getLoja());
		}

		produtoDerivacao.setListaLojas(lojasProduto);

		return produtoDerivacao;
	}

	/**
	 * Reads the derivations already registered for a product. A failed request returns an empty
	 * list, while a parsed response returns whatever list it holds.
	 */
	private List<ProdutoDerivacaoSimplesEcommerceMagazord> buscaProdutoDerivacaoNoEcommerce(Sessao sessao,
			ConfiguracaoEcommerce configuracao, ProdutoMagazordEcommerce prodEcommerce) throws UnicoMensagemUsuarioException {
		List<ProdutoDerivacaoSimplesEcommerceMagazord> listaDerivacoes = new ArrayList<ProdutoDerivacaoSimplesEcommerceMagazord>();

		Map<String, Object> parametros = new ArrayMap<String, Object>();
		parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), prodEcommerce.getCodigo());

		RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(),
				GET_PRODUTOS_DERIVACAO, parametros, null);

		if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

			ConsultaProdutoDerivacaoEcommerceMagazord consultaProduto = JSONUtil.getObject(resposta.getRetorno(),
					ConsultaProdutoDerivacaoEcommerceMagazord.class);
			if (consultaProduto != null) {
				listaDerivacoes = consultaProduto.getListaProdutoDerivacao();
			}
		}

		return listaDerivacoes;
	}

	/**
	 * Collects every missing required field into one message instead of stopping at the first one,
	 * adding a separator before each entry after the first; a null product passes without checks.
	 */
	@Override
	protected void validaCamposObrigatoriosProduto(Produto produto) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();

		if (produto == null) {
			return;
		}

		if (Util.stringNullOrEmpty(getNomeEcommerce(produto, Boolean.TRUE))) {
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		// Either a manufacturer or a brand is enough, since getIdMarcaEcommerce can take the brand
		// name from either.
		if (Util.longNullOuZero(produto.getIdFabricante()) && Util.longNullOuZero(produto.getIdMarca())) {
			sb.append(sb.length() > 0 ? TomadorIPM.IiIIiiiiiiIiiI("") : "");
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(produto.getUnidadeMedida())) {
			sb.append(sb.length() > 0 ? TomadorIPM.IiIIiiiiiiIiiI("") : "");
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		// The shop group is required because it becomes the product's category in
		// getListaCatogoriaEcommerce.
		if (Util.longNullOuZero(produto.getIdGrupoShop())) {
			sb.append(sb.length() > 0 ? TomadorIPM.IiIIiiiiiiIiiI("") : "");
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(produto.getEan())) {
			sb.append(sb.length() > 0 ? TomadorIPM.IiIIiiiiiiIiiI("") : "");
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		// A final text is appended after the list, and the whole message is prefixed with the
		// product before being thrown.
		if (sb.length() > 0) {
			sb.append(TomadorIPM.IiIIiiiiiiIiiI(""));

			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
					(TomadorIPM.IiIIiiiiiiIiiI("") 
							+ produto +
									RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))
					.concat(sb.toString()));
		}
	}

	/**
	 * Produces one store entry per cached store, each with the same shop description; an empty
	 * cache yields an empty list.
	 */
	private List<ProdutoLojaMagazordEcommerce> getProdutoLojaEcommerce(Produto produto) {
		final List<ProdutoLojaMagazordEcommerce> produtoLojaEcommerceLista = new ArrayList<ProdutoLojaMagazordEcommerce>();

		this.mapLojaProduto.forEach((Long id, LojaMagazordEcommerce loja) -> {
			ProdutoLojaMagazordEcommerce prodLojaMagazord = new ProdutoLojaMagazordEcommerce();
			prodLojaMagazord.setLoja(loja.getId());

			// Line breaks in the shop description are replaced, and a blank description is sent as
			// null.
			String descShopSemQuebraLinha = (!Util.stringNullOrEmpty(produto.getDescricaoShop())
                    ? produto.getDescricaoShop().replace("\n", RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")) : null);
			prodLojaMagazord.setDescricao(descShopSemQuebraLinha);

			produtoLojaEcommerceLista.add(prodLojaMagazord);
		});

		return produtoLojaEcommerceLista;
	}

	/**
	 * Reads the configured deposit codes and parses each part as a Long. A null configuration or
	 * blank code throws a user message, while a non-numeric part throws NumberFormatException.
	 */
	private List<Long> getDepositoProdutoEcommerce(ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		if (configuracao == null || Util.stringNullOrEmpty(configuracao.getCodigoDeposito())) {
			throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""),
					RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		List<Long> listaDepositos = new ArrayList<Long>();

		String[] vetor = configuracao.getCodigoDeposito().split(TomadorIPM.IiIIiiiiiiIiiI(""));

		if (vetor.length > 0) {
			for (String val : vetor) {
				listaDepositos.add(Long.parseLong(val));
			}
		}

		return listaDepositos;
	}

	/**
	 * Copies the remote code and name onto the local link and resets the stored price to zero;
	 * atualizarPrecoProdutoNoEcommerce sets it again once a price is accepted.
	 */
	private void relacionaProdutoNoUniplus(Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoMagazordEcommerce prodLojaMagazord, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException {

		if (listener != null) {
			listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto
					+ TomadorIPM.IiIIiiiiiiIiiI(""));
		}

		produtoEcommerce.setCodigoProdutoEcommerce(prodLojaMagazord.getCodigo());
		produtoEcommerce.setDescricaoProdutoEcommerce(prodLojaMagazord.getNome());
		produtoEcommerce.setCodigoProdutoUniplus(produto.getCodigo());
		produtoEcommerce.setPrecoProdutoEcommerce(BigDecimal.ZERO);
	}

	/**
	 * Loads stores page by page starting at page 1, with 100 sent in each request alongside the
	 * page number. Any failed request or empty page ends the load quietly, keeping stores already
	 * cached.
	 */
	private void getLojasNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
		Boolean maisRegistros;
		int pagina = 1;

		Map<String, Object> parametros = new ArrayMap<String, Object>();
		parametros.put("", 100);

		// Busca as lojas página a página enquanto a API indicar mais registros
		do {
			if (listener != null) {
				listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + (pagina)
						+ TomadorIPM.IiIIiiiiiiIiiI(""));
			}
			parametros.put("", pagina);

			RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(),
					GET_LOJAS, parametros, null);

			if (resposta == null) {
				return;
			}

			if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				return;
			}

			ConsultaLojaMagazordEcommerce lojaMagazord = JSONUtil.getObject(resposta.getRetorno(), ConsultaLojaMagazordEcommerce.class);

			if(lojaMagazord == null || lojaMagazord.getData() == null)
				return;
			
			if(Util.listNullOrEmpty(lojaMagazord.getData().getListaLoja()))
				return;

			for (LojaMagazordEcommerce loja : lojaMagazord.getData().getListaLoja()) {
				mapLojaProduto.put(loja.getId(), loja);
			}

			pagina++;
			// Paging continues only while the response flags more records; a page with stores but
			// without that flag is the last one read.
			maisRegistros = (lojaMagazord != null && lojaMagazord.getData() != null)
					&& lojaMagazord.getData().isMaisRegistros();

		} while (maisRegistros);
	}


	/**
	 * Sends the product's images to the e-commerce, linking them by id.
	 *
	 * @param sessao
	 * @param config
	 * @param produto
	 * @param resultado
	 * @param conversorImagem
	 * @param listener
	 * @throws UnicoMensagemUsuarioException
	 */
	private void cadastrarImagemProdutoNoEcommerce(
			Sessao sessao,
			ConfiguracaoEcommerce config,
			Produto produto,
			ResultadoSincronizarProdutos resultado,
			ConversorImagem conversorImagem,
			ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException
	{
		if (!config.isEnviarImagem()) {
			return;
		}

		// A product without e-commerce images only gets a warning here; the method still goes on
		// to the image list.
		if (!isImagemEcommerce(produto.getId())) {
			resultado.addAviso(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + TomadorIPM.IiIIiiiiiiIiiI(""));
		}

		List<ProdutoImagem> imagens = ProdutoImagemRN.getInstance().buscarImagensEcommerce(produto.getId());
		// Remove as imagens que já possuem id do magazord
		imagens.removeIf(p -> !Util.longNullOuZero(p.getIdMagazord()));

		if (Util.listNullOrEmpty(imagens)) {
			return;
		}

		for (ProdutoImagem pi : imagens) {
			if (listener != null) {
				listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto + "" + pi.getDescricao());
			}

			// Without a converter an image needs its in-memory bytes; with a converter it needs a
			// file path. Images missing the needed source are skipped.
			if (conversorImagem == null &&
					pi.getImagem() == null)
			{
				continue;
			}

			if (conversorImagem != null &&
					Util.stringNullOrEmpty(pi.getCaminhoImagem()))
			{
				continue;
			}

			String imageBase64 = null;
			if (conversorImagem != null) {
				File file = conversorImagem.getImagem(pi.getCaminhoImagem());

				if (file != null) {
					try {
						// A read failure or missing file is recorded as an error, and imageBase64
						// stays null, so the image is skipped by the check below and the loop goes
						// on.
						imageBase64 = Base64.encodeBase64String(FileUtils.readFileToByteArray(file));
					}
					catch (IOException e) {
						resultado.addErro(TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
					}
				} else {
					resultado.addErro(TomadorIPM.IiIIiiiiiiIiiI("") + produto + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
				}
			} else {
				imageBase64 = Base64.encodeBase64String(pi.getImagem());
			}

			if (!Util.stringNullOrEmpty(imageBase64)) {
				MidiaEcommerceMagazord midiaEcommerce = new MidiaEcommerceMagazord();
				midiaEcommerce.setTipoMidia(TipoMidiaMagazord.PRODUTO.getId());
				midiaEcommerce.setPlataformaMidia(PlataformaMidiaMagazord.TODAS.getId());
				midiaEcommerce.setTipoArquivoMidia(TipoArquivoMidiaMagazord.IMAGEM.getId());
				midiaEcommerce.setArquivoMida(imageBase64);
				// The file name is built from the product id and the image id, so each local image
				// gets its own name.
				midiaEcommerce.setNomeArquivoMidia(pi.getIdProduto() + TomadorIPM.IiIIiiiiiiIiiI("") + pi.getId() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

				RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), POST_MIDIA, null, midiaEcommerce);

				if (retorno != null) {
					Long idImagem = null;

					if (StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
						RetornoCadastroDataMidiaEcommerceMagazord imagemMagazord = JSONUtil.getObject(retorno.getRetorno(), RetornoCadastroDataMidiaEcommerceMagazord.class);

						// On success the remote image id is read from the parsed response; a body
						// without data throws a NullPointerException here.
						idImagem = imagemMagazord.getData().getIdImagem();
					} else {
						// Obtém a mensagem de erro
						String msgErro = "";
						RespostaMagazordEcommerce respostaMagazord = JSONUtil.getObject(retorno.getRetorno(), RespostaMagazordEcommerce.class);
						if (!Util.stringNullOrEmpty(respostaMagazord.getMessage())) {
							msgErro = respostaMagazord.getMessage();
						}

						// When the error message contains a given marker, the remote id is taken
						// from inside the message: the text after the first occurrence of one
						// marker up to the last occurrence of another. Both positions must be
						// above 0 and the text must be digits only.
						if (!Util.stringNullOrEmpty(msgErro) && msgErro.contains(TomadorIPM.IiIIiiiiiiIiiI(""))) {
							// Extrai o id da imagem de dentro da mensagem de erro
							int nIni = msgErro.indexOf(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
							int nFim = msgErro.lastIndexOf(TomadorIPM.IiIIiiiiiiIiiI(""));

							if (nIni > 0 && nFim > 0) {
								String idImagemStr = msgErro.substring(nIni + 1, nFim);

								if (!Util.stringNullOrEmpty(idImagemStr) && Util.isApenasNumeros(idImagemStr)) {
									idImagem = Long.parseLong(idImagemStr);
								}
							}
						} else {
							resultado.addErro(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pi.getDescricao() + TomadorIPM.IiIIiiiiiiIiiI("") + msgErro);
						}
					}
					// A recovered or returned id is saved on the local image so later runs skip
					// it, followed by Util.espera(2000) after each saved id.
					if (!Util.longNullOuZero(idImagem)) {
						pi.setIdMagazord(idImagem);
						ProdutoImagemRN.getInstance().alterar(pi, sessao);
						Util.espera(2000);
					}
				}
			}
		}
	}

	/**
	 * Carrega marcas criadas nos e-commerce
	 *
	 * @param sessao
	 * @param config
	 * @param listener
	 * @throws UnicoMensagemUsuarioException
	 */
	private void getMarcasNoEcommerce(Sessao sessao, ConfiguracaoEcommerce config, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
		// Unlike the other paged loaders, brand pages start at 0. Loading stops on a failed
		// request, a missing body, an empty page or a response not flagging more records.
		int pagina = 0;
		Map<String, Object> queryParam = new ArrayMap<String, Object>();
		queryParam.put("", 100);

		while (true) {
			if (listener != null) {
				listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pagina + 1);
			}

			queryParam.put("", pagina);
			RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), GET_MARCAS, queryParam, null);

			if (retorno == null) {
				break;
			}

			if (!retorno.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
				break;
			}

			if (retorno.getRetorno() == null) {
				break;
			}

			boolean buscarMais = false;

			ConsultaMarcaEcommerceMagazord consultaMarcaEcommerce = JSONUtil.getObject(retorno.getRetorno(), ConsultaMarcaEcommerceMagazord.class);

			if (consultaMarcaEcommerce != null && consultaMarcaEcommerce.getData() != null && !Util.listNullOrEmpty(consultaMarcaEcommerce.getData().getListaMarca())) {
				for (MarcaEcommerceMagazord marca : consultaMarcaEcommerce.getData().getListaMarca()) {
					// Names are trimmed and uppercased so lookups are case-insensitive; a repeated
					// name keeps the id read last.
					mapMarcas.put(marca.getNomeMarca().trim().toUpperCase(), marca.getIdMarca());
				}

				// The more-records flag here is read from the top-level response, while the other
				// loaders read it from the data object.
				buscarMais = consultaMarcaEcommerce.isMaisRegistros();
			}

			if (!buscarMais) {
				break;
			}
			pagina++;
		}
	}

	/**
	 * Serializa o POJO MarcaEcommerceMagazord para objeto JSON e envia para gravação no e-commerce.
	 *
	 * @param sessao
	 * @param config
	 * @param nomeMarca
	 * @throws UnicoMensagemUsuarioException
	 */
	private void enviarMarcaEcommerce(Sessao sessao, ConfiguracaoEcommerce config, String nomeMarca) throws UnicoMensagemUsuarioException {
		// A blank name sends nothing. A rejected POST throws, and a parsed reply is cached so the
		// lookup that follows can find the new brand.
		if (!Util.stringNullOrEmpty(nomeMarca)) {
			MarcaEcommerceMagazord marcaEcommerce = new MarcaEcommerceMagazord();
			marcaEcommerce.setNomeMarca(nomeMarca);

			RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), POST_MARCA, null, marcaEcommerce);

			if (retorno == null || !retorno.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
				throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
			}

			RetornoCadastroMarcaEcommerceMagazord cadastrarMarca = JSONUtil.getObject(retorno.getRetorno(), RetornoCadastroMarcaEcommerceMagazord.class);
			if (cadastrarMarca != null) {
				MarcaEcommerceMagazord marcaRetorno = cadastrarMarca.getMarcaEcommerceMagazord();
				mapMarcas.put(marcaRetorno.getNomeMarca().trim().toUpperCase(), marcaRetorno.getIdMarca());
			}
		}
	}

	/**
	 * Obtem o id da marca do e-commerce.
	 * <p>
	 * Tenta encontrar a marca segundo o nome da marca passada no parâmetro.
	 * Se o nome da marca estiver vazio e o produto não estiver vazio, tenta obter o nome da marca pelo produto.
	 * Se for encontrada o nome da marca e não encontrar seu id no e-commerce e o parâmetro cadastra marca estiver true
	 * envia a marca para o e-commerce.
	 *
	 * @param sessao
	 * @param configuracaoEcommerce
	 * @param produto
	 * @param nomeMarca
	 * @param listener
	 * @param cadastrarSeNaoExistir
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Long getIdMarcaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, String nomeMarca, ListenerAtualizarProgresso listener, boolean cadastrarSeNaoExistir) throws UnicoMensagemUsuarioException {
		// Resolves a brand id, creating the brand when allowed, and throws when no id is found.
		// The brand cache is loaded on first use.
		if (Util.mapNullOrEmpty(mapMarcas)) {
			getMarcasNoEcommerce(sessao, configuracaoEcommerce, listener);
		}
		Long idMarcaEcommerce = null;

		// The name comes from the product only when no name was passed and the product has a
		// manufacturer or brand id.
		if (Util.stringNullOrEmpty(nomeMarca) && produto != null) {
			//Pega o nome da marca se o produto estiver preenchido
			if (!Util.longNullOuZero(produto.getIdFabricante()) || !Util.longNullOuZero(produto.getIdMarca())) {
				nomeMarca = getMarcaProduto(produto);
			}
		}

		if (!Util.stringNullOrEmpty(nomeMarca)) {
			// If the name is missing from the cache and creation is allowed, the brand is posted
			// and looked up again with creation disabled, so a brand that still cannot be found
			// throws instead of being posted again.
			idMarcaEcommerce = mapMarcas.get(nomeMarca.toUpperCase().trim());
			//Id da marca não encontrado: envia a marca para o e-commerce e busca o id novamente, sem cadastrar outra vez.
			if (Util.longNullOuZero(idMarcaEcommerce) && cadastrarSeNaoExistir) {
				enviarMarcaEcommerce(sessao, configuracaoEcommerce, nomeMarca);
				idMarcaEcommerce = getIdMarcaEcommerce(sessao, configuracaoEcommerce, null, nomeMarca, listener, false);
			}
		}

		if (Util.longNullOuZero(idMarcaEcommerce)) {
			throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		return idMarcaEcommerce;
	}

	/**
	 * Carrega derivacoes criadas nos ecommerce
	 *
	 * @param sessao
	 * @param config
	 * @throws UnicoMensagemUsuarioException
	 */
	private void getDerivacoesNoEcommerce(Sessao sessao, ConfiguracaoEcommerce config) throws UnicoMensagemUsuarioException {

		// Loads all derivation types, starting at page 1 and sending 100 with each page number,
		// until a request fails, a response lacks data, or no more records are flagged.
		int pagina = 1;
		Map<String, Object> queryParam = new ArrayMap<String, Object>();
		queryParam.put("", 100);

		while (true) {
			queryParam.put("", pagina);

			RespostaTransacaoEcommerce retorno = enviar(sessao, config.getId(), GET_DERIVACOES, queryParam, null);

			if (retorno == null) {
				break;
			}

			if (!StatusTransacaoEcommerce.ENVIADO.equals(retorno.getStatus())) {
				break;
			}

			ConsultaDerivacaoMagazordEcommerce consultaDerivacaoEcommerce = JSONUtil.getObject(retorno.getRetorno(), ConsultaDerivacaoMagazordEcommerce.class);
			if (consultaDerivacaoEcommerce == null) {
				break;
			}

			if (consultaDerivacaoEcommerce.getData() == null) {
				break;
			}

			DerivacaoDataMagazordEcommerce data = consultaDerivacaoEcommerce.getData();

			if (!Util.listNullOrEmpty(data.getListaDerivacao())) {
				for (DerivacaoMagazordEcommerce derivacao : data.getListaDerivacao()) {
					mapDerivacoes.put(derivacao.getNomeDerivacao().toUpperCase().trim(), derivacao);
				}
			}

			if (!data.isMaisRegistros()) {
				break;
			}
			pagina++;
		}
	}

    
    /**
     * Returns the derivation type ids for product creation: the line and column types when the
     * product has variations, otherwise the single type with a fixed name. When any needed type is
     * missing, it throws with the missing name.
     */
    private List<Long> getDerivacaoProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto) throws UnicoMensagemUsuarioException {
        List<Long> retorno = new ArrayList<>();

        if (Util.mapNullOrEmpty(mapDerivacoes)) {
            getDerivacoesNoEcommerce(sessao, configuracao);
        }

        String nomeVariacao = null;

        List<ProdutoEan> variacoes = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
        variacoes.removeIf((vr) -> {
            return vr.getDescricaoVariacao().isEmpty();
        });
        if (!Util.listNullOrEmpty(variacoes)) {
            String nomeLinha = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_LINHA, TomadorIPM.IiIIiiiiiiIiiI(""));
            String nomeColuna = getDescricaoVariacaoGrade(produto, TipoVariacao.TIPO_COLUNA, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
            // Both grade descriptions must be cached names; if either is missing, no id is added
            // and the combined name goes into the error.
            DerivacaoMagazordEcommerce derivacaoLinha = mapDerivacoes.get(nomeLinha.toUpperCase().trim());
            DerivacaoMagazordEcommerce derivacaoColuna = mapDerivacoes.get(nomeColuna.toUpperCase().trim());

            if (derivacaoLinha != null && derivacaoColuna != null) {
                retorno.add(derivacaoLinha.getIdDerivacao());
                retorno.add(derivacaoColuna.getIdDerivacao());
            } else {
                nomeVariacao = nomeLinha + TomadorIPM.IiIIiiiiiiIiiI("") + nomeColuna;
            }
        } else {
            DerivacaoMagazordEcommerce der = mapDerivacoes.get(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("").toUpperCase().trim());
            if (der != null) {
                retorno.add(der.getIdDerivacao());
            } else {
                nomeVariacao = TomadorIPM.IiIIiiiiiiIiiI("");
            }
        }

        if (Util.listNullOrEmpty(retorno)) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + nomeVariacao + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        return retorno;
    }

    /**
     * Reads a derivation's items starting at page 1 (-(-1) is 1). Each page replaces the cached
     * list instead of adding to it. The loop repeats only while the page reports no more records,
     * and any failure or empty page returns.
     */
    private void getDerivacaoItemNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idDerivacao) throws UnicoMensagemUsuarioException {
        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), idDerivacao);
        parametros.put("", 100);
        int cursor = -(-1);
        DerivacaoItemDataMagazordEcommerce data;
        do {
            parametros.put("", cursor);
            RespostaTransacaoEcommerce enviarGetEcommerce = enviar(sessao, configuracao.getId(), GET_DERIVACOES_ITEM, parametros, null);
            if (enviarGetEcommerce == null) {
                return;
            }
            if (!StatusTransacaoEcommerce.ENVIADO.equals(enviarGetEcommerce.getStatus())) {
                return;
            }
            ConsultaDerivacaoItemMagazordEcommerce consultarRetorno = JSONUtil.getObject(enviarGetEcommerce.getRetorno(), ConsultaDerivacaoItemMagazordEcommerce.class);
            if (consultarRetorno == null || consultarRetorno.getData() == null) {
                return;
            }
            if (Util.listNullOrEmpty(consultarRetorno.getData().getListaDerivacao())) {
                return;
            }
            data = consultarRetorno.getData();
            mapDerivacaoItem.put(idDerivacao, data.getListaDerivacao());
            cursor++;
        } while (!data.isMaisRegistros());
    }

    /**
     * With atualizarNoEcommerce true it reloads from the store and calls itself with false to read
     * the refreshed cache; the value read at the start is then not used. With false it returns the
     * cached list, which may be null.
     */
    private List<DerivacaoItemMagazordEcommerce> getListaDerivacaoItemEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idDerivacao, boolean atualizarNoEcommerce) throws UnicoMensagemUsuarioException {
        List<DerivacaoItemMagazordEcommerce> retorno = mapDerivacaoItem.get(idDerivacao);
        if (atualizarNoEcommerce) {
            getDerivacaoItemNoEcommerce(sessao, configuracao, idDerivacao);
            return getListaDerivacaoItemEcommerce(sessao, configuracao, idDerivacao, false);
        }
        return retorno;
    }

    /**
     * Compares names case-insensitively by uppercasing both sides, so "azul" matches a remote
     * "AZUL". A missing value is created on the store. Each call reloads the item list first.
     */
    private void verificaDerivacaoItemNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idDerivacao, String nomeDerivacaoItem) throws UnicoMensagemUsuarioException {
        List<DerivacaoItemMagazordEcommerce> listaDerivacaoItem = getListaDerivacaoItemEcommerce(sessao, configuracao, idDerivacao, true);
        boolean enviarDerivaItem = false;
        if (Util.listNullOrEmpty(listaDerivacaoItem)) {
            enviarDerivaItem = true;
        } else {
            Optional<DerivacaoItemMagazordEcommerce> findFirst = listaDerivacaoItem.stream().filter((t) -> {
                if (t.getNomeDerivacaoItem().toUpperCase().compareTo(nomeDerivacaoItem.toUpperCase()) == 0) {
                    return true;
                }
                return false;
            }).findFirst();
            if (!findFirst.isPresent()) {
                enviarDerivaItem = true;
            }
        }

        if (enviarDerivaItem) {
            enviarDerivacaoitemEcommerce(sessao, configuracao, idDerivacao, nomeDerivacaoItem);
        }
    }

    /**
     * Posts one new item for a derivation and throws with the API message when rejected. A parsed
     * reply is appended to the cached list.
     */
    private void enviarDerivacaoitemEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Long idDerivacao, String nomeDerivacaoItem) throws UnicoMensagemUsuarioException {
        DerivacaoItemMagazordEcommerce derivacaoItemEnvio = new DerivacaoItemMagazordEcommerce();
        derivacaoItemEnvio.setNomeDerivacaoItem(nomeDerivacaoItem);

        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), idDerivacao);

        RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), POST_DERIVACOES_ITEM, parametros, derivacaoItemEnvio);
        if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
            String erro = trataErroMagazord(respostaTransacaoEcommerce);
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + nomeDerivacaoItem + TomadorIPM.IiIIiiiiiiIiiI("") + erro);
        }

        DerivacaoItemRetornoMagazordEcommerce retorno = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), DerivacaoItemRetornoMagazordEcommerce.class);
        if (retorno != null) {
            DerivacaoItemMagazordEcommerce derivacaoRetorno = retorno.getDerivacaoItem();
            // a derivação pode ainda não ter itens carregados
            mapDerivacaoItem.computeIfAbsent(idDerivacao, k -> new ArrayList<>()).add(derivacaoRetorno);
        }

    }

    /**
     * Loads every category starting at page 1, adding each page to the cache and continuing while
     * the data object flags more records; any failure returns quietly.
     */
    private void getCategoriaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        Map<String, Object> parametros = new ArrayMap<>();
        parametros.put("", 100);
        int cursor = -(-1);
        CategoriaDataEcommerceMagazord data;
        do {
            parametros.put("", cursor);
            RespostaTransacaoEcommerce enviarGetEcommerce = enviar(sessao, configuracao.getId(), GET_CATEGORIAS, parametros, null);
            if (enviarGetEcommerce == null) {
                return;
            }
            if (!StatusTransacaoEcommerce.ENVIADO.equals(enviarGetEcommerce.getStatus())) {
                return;
            }
            ConsultaCategoriaEcommerceMagazord consultarRetorno = JSONUtil.getObject(enviarGetEcommerce.getRetorno(), ConsultaCategoriaEcommerceMagazord.class);
            if (consultarRetorno == null) {
                return;
            }
            if (consultarRetorno.getData() == null) {
                return;
            }

            data = consultarRetorno.getData();
            if (!Util.listNullOrEmpty(data.getListaCategorias())) {
                for (CategoriaEcommerceMagazord c : data.getListaCategorias()) {
                    mapCategoria.put(c.getNomeCategoria().toUpperCase().trim(), c);
                }
            }
            cursor++;
        } while (data.isMaisRegistros());
    }

    /**
     * Returns at most one category id, from the product's shop group; the group is loaded with its
     * parent chain for creating missing parents. A missing group returns an empty list.
     */
    private List<Long> getListaCatogoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        List<Long> listaCategorias = new ArrayList<>();
        GrupoShop grupoShop = GrupoShopRN.getInstance().buscarGrupoShopComPai(produto.getIdGrupoShop());
        if (grupoShop != null) {
            Long categoria = getIdCategoriaEcommerce(sessao, configuracao, grupoShop, true, resultado);
            // The list is empty at this point, so noneMatch is true and the category is always
            // added.
            boolean temCategoria = listaCategorias.stream().noneMatch((t) -> {
                if (t.compareTo(categoria) == 0) {
                    return true;
                }
                return false;
            });

            if (temCategoria) {
                listaCategorias.add(categoria);
            }
        }
        return listaCategorias;
    }

    /**
     * Resolves a shop group to its category id, creating it when missing, then looking it up once
     * more without creation. A category still missing after that, for example because creation
     * failed and only recorded an error, throws.
     */
    private Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop, boolean recursivo, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (Util.mapNullOrEmpty(mapCategoria)) {
            getCategoriaNoEcommerce(sessao, configuracao);
        }

        CategoriaEcommerceMagazord categoria = mapCategoria.get(grupoShop.getNome().toUpperCase().trim());

        if (categoria == null) {
            if (recursivo) {
                enviarCategoriaEcommerce(sessao, configuracao, grupoShop, resultado);
                return getIdCategoriaEcommerce(sessao, configuracao, grupoShop, false, resultado);
            }
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        }
        return categoria.getIdCategoria();
    }

    /**
     * Resolves or creates the parent first, so the whole chain exists before the child is posted.
     * A group "Camisetas" under "Roupas" creates "Roupas" when absent, then posts "Camisetas" with
     * its id as parent.
     */
    private void enviarCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop grupoShop, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Long idPai = null;
        if (grupoShop.getGrupoShopPai() != null) {
            idPai = getIdCategoriaEcommerce(sessao, configuracao, grupoShop.getGrupoShopPai(), true, resultado);
        }
        CategoriaEcommerceMagazord categoriaRetorno = null;
        CategoriaEcommerceMagazord categoriaEntrada = new CategoriaEcommerceMagazord();
        categoriaEntrada.setNomeCategoria(grupoShop.getNome());
        categoriaEntrada.setDescricaoCategoria(grupoShop.getNome());
        categoriaEntrada.setIdPaiCategoria(idPai);

        RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, configuracao.getId(), POST_CATEGORIA, null, categoriaEntrada);
        if (respostaTransacaoEcommerce != null && StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
            RetornoCadastroCategoriaEcommerceMagazord retorno = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), RetornoCadastroCategoriaEcommerceMagazord.class);
            categoriaRetorno = retorno.getCategoria();
            categoriaEntrada.setIdCategoria(categoriaRetorno.getIdCategoria());
            // The cache entry is the body that was sent, filled with the returned id, and is keyed
            // by the local group name.
            mapCategoria.put(categoriaEntrada.getNomeCategoria().toUpperCase().trim(), categoriaEntrada);
        } else {
            String erro = trataErroMagazord(respostaTransacaoEcommerce);
            // A failed creation is only recorded in the result; getIdCategoriaEcommerce then finds
            // no entry and throws.
            resultado.addErro(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + grupoShop.getNome() + TomadorIPM.IiIIiiiiiiIiiI("") + erro);
        }
    }


	/**
	 * Pages through remote orders in the listed situations, starting at page 1. Each order is
	 * fetched in full and given to consisteGravarPedido; a failure on one order is added to erros
	 * and the loop moves on.
	 */
	@Override
	public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, ResultadoConsultaPedidos resultado,
			List<String> erros) throws UnicoMensagemUsuarioException {
		ProcessarEcommerceMagazord processar = this;
		int limite = 100;
		int pagina = 1;

		ArrayList<SituacaoPedidoEcommerceMagazord> situacoes = new ArrayList<>();
		situacoes.add(SituacaoPedidoEcommerceMagazord.AGUARDANDO_PAGAMENTO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.ANALISE_PAGAMENTO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.APROVADO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.APROVADO_ANALISE_PAGAMENTO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.ANALISE_PAGAMENTO_INTERNA);
		situacoes.add(SituacaoPedidoEcommerceMagazord.AGUARDANDO_PAGAMENTO_DIFERENCIADO);
		situacoes.add(SituacaoPedidoEcommerceMagazord.APROVADO_PARCIAL);

		Map<String, Object> body = new ArrayMap<>();
		body.put("", limite);
		// All situations go in as a single filter value built by getStatusBuscaPedido.
		body.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), processar.getStatusBuscaPedido(situacoes));

		ConsultaPedidosSimplesMagazordEcommerce consultaPedidos;
		do {
			body.put("", pagina);

			RespostaTransacaoEcommerce retapiPedidos = processar.enviar(sessao, configuracao.getId(), GET_PEDIDOS, body,
					null);

			// A failed page request ends the scan quietly, keeping whatever was already processed
			// from earlier pages.
			if (retapiPedidos == null) {
				return;
			} else if (!StatusTransacaoEcommerce.ENVIADO.equals(retapiPedidos.getStatus())) {
				return;
			}

			consultaPedidos = JSONUtil.getObject(retapiPedidos.getRetorno(),
					ConsultaPedidosSimplesMagazordEcommerce.class);

			PedidosSimplesItemsMagazordEcommerce pedidosItems = consultaPedidos.getData();

			if (pedidosItems != null && !Util.listNullOrEmpty(pedidosItems.getListaPedidos())) {

				for (PedidosSimplesMagazordEcommerce pedidoSimples : pedidosItems.getListaPedidos()) {
					try {
						PedidoCompletoMagazordEcommerce pedidoCompleto = processar.getPedidoCompletoEcommerce(sessao,
								configuracao.getId(), pedidoSimples.getCodigoPedido(), erros);
						processar.consisteGravarPedido(sessao, configuracao, pedidoCompleto, resultado, erros);
					} catch (UnicoMensagemUsuarioException e) {
						erros.add(TomadorIPM.IiIIiiiiiiIiiI("") + pedidoSimples.getCodigoPedido()
								+ RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
					}
				}
			}

			pagina++;
		} while (consultaPedidos.isTemMais());
	}

	/**
	 * Fetches one complete order by code. A rejected request adds an error naming the order and
	 * returns null; a successful response without an order also returns null but adds no error.
	 */
	private PedidoCompletoMagazordEcommerce getPedidoCompletoEcommerce(Sessao sessao, Long idEcommerce,
			String codigoPedido, List<String> erros) throws UnicoMensagemUsuarioException {
		ProcessarEcommerceMagazord processar = this;
		PedidoCompletoMagazordEcommerce pedidoCompleto = null;

		Map<String, Object> body = new ArrayMap<>();
		body.put(TomadorIPM.IiIIiiiiiiIiiI(""), codigoPedido);

		RespostaTransacaoEcommerce retapiPedidoCompleto = processar.enviar(sessao, idEcommerce, GET_PEDIDO, body, null);
		if (retapiPedidoCompleto != null
				&& StatusTransacaoEcommerce.ENVIADO.equals(retapiPedidoCompleto.getStatus())) {
			ConsultaPedidoMagazordEcommerce consultaPedidoCompleto = JSONUtil.getObject(retapiPedidoCompleto.getRetorno(),
					ConsultaPedidoMagazordEcommerce.class);
			if (consultaPedidoCompleto != null && consultaPedidoCompleto.getPedido() != null) {
				pedidoCompleto = consultaPedidoCompleto.getPedido();
			}
		} else {
			String mensagemErro = processar.trataErroMagazord(retapiPedidoCompleto);
			erros.add(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoPedido
					+ TomadorIPM.IiIIiiiiiiIiiI("") + mensagemErro);
		}

		return pedidoCompleto;
	}

	/**
	 * Joins the situation ids with a separator in list order: three situations produce id,
	 * separator, id, separator, id. An empty list returns the initial value.
	 */
	private String getStatusBuscaPedido(List<SituacaoPedidoEcommerceMagazord> situacoes) {
		ProcessarEcommerceMagazord processar = this;
		String retorno = "";
		for (SituacaoPedidoEcommerceMagazord situacao : situacoes) {

			if (!Util.stringNullOrEmpty(retorno)) {
				retorno += RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + situacao.getId();
			} else {
				retorno = situacao.getId().toString();
			}

		}
		return retorno;
	}

	/**
	 * Builds the user-facing error text from a failed response: the first non-blank of mensagem,
	 * mensage and message, followed by the details of the first listed error. A null or successful
	 * response returns the initial value.
	 */
	private String trataErroMagazord(RespostaTransacaoEcommerce respostaTransacao) {
		ProcessarEcommerceMagazord processar = this;
		String retorno = "";

		if (respostaTransacao != null && !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacao.getStatus())) {
			RespostaMagazordEcommerce respostaMagazord = JSONUtil.getObject(respostaTransacao.getRetorno(),
					RespostaMagazordEcommerce.class);
			if (!respostaMagazord.isSucesso()) {

				if (!Util.stringNullOrEmpty(respostaMagazord.getMensagem())) {
					retorno = respostaMagazord.getMensagem();
				} else if (!Util.stringNullOrEmpty(respostaMagazord.getMensage())) {
					retorno = respostaMagazord.getMensage();
				} else if (!Util.stringNullOrEmpty(respostaMagazord.getMessage())) {
					retorno = respostaMagazord.getMessage();
				}
				retorno += processar.trataListaErroMagazord(respostaMagazord);
			}
		}

		return retorno;
	}

	/**
	 * Only the first entry of the error list is used; its non-blank fields are joined in the order
	 * listing, product code, price table, message.
	 */
	private String trataListaErroMagazord(RespostaMagazordEcommerce respostaMagazord) {
		ProcessarEcommerceMagazord processar = this;
		String retorno = "";

		if (respostaMagazord != null && !Util.listNullOrEmpty(respostaMagazord.getListaErros())) {

			RespostaErroMagazordEcommerce respostaErro = respostaMagazord.getListaErros().get(0);
			if (respostaErro != null) {
				retorno = processar.concatenaMensagem(retorno, respostaErro.getAnuncio());
				retorno = processar.concatenaMensagem(retorno, respostaErro.getCodigoProduto());
				retorno = processar.concatenaMensagem(retorno, respostaErro.getTabelaPreco());
				retorno = processar.concatenaMensagem(retorno, respostaErro.getMensagem());
			}
		}

		return retorno;
	}

	/**
	 * Joins two messages with a separator, skipping a blank new message and returning the new one
	 * alone when the current text is blank.
	 */
	private String concatenaMensagem(String mensagem, String novaMensagem) {
		String retorno = mensagem;
		ProcessarEcommerceMagazord processar = this;

		if (Util.stringNullOrEmpty(novaMensagem)) {
			return retorno;
		}

		if (Util.stringNullOrEmpty(retorno)) {
			return retorno = novaMensagem;
		}

		retorno += TomadorIPM.IiIIiiiiiiIiiI("") + novaMensagem;

		return retorno;
	}

	/**
	 * Decides the local e-commerce status from the DAV and the remote order, in priority order:
	 * cancellation, then invoice, then approval; otherwise the DAV's current status is kept.
	 */
	@Override
	public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			AbstractDav dav, String codigoStatus, PedidoEcommerce pedidoEcommerce) {
		ProcessarEcommerceMagazord processar = this;
		StatusPedidoEcommerce retorno = dav.getIdStatusPedidoEcommerce();

		PedidoCompletoMagazordEcommerce pedidoCompleto = (PedidoCompletoMagazordEcommerce) pedidoEcommerce;
		Integer situacaoPedido = processar.getSituacaoPedidoMagazord(pedidoCompleto);

		// && binds tighter than ||, so this branch is taken when the local status is
		// pending-cancel or canceled, or when the remote situation is canceled, even if the local
		// status is null.
		if (retorno != null && retorno.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.CANCELADO)
				|| processar.isStatusCanceladoEcommerce(situacaoPedido)) {
			// CANCELADO is reached only when both sides are canceled. A DAV canceled locally while
			// the remote order is still approved becomes CANCELAMENTO_PENDENTE, which
			// enviarDadosPedidoEcommerce then pushes.
			if (StatusDAV.CANCELADO.equals(dav.getStatus()) && processar.isStatusCanceladoEcommerce(situacaoPedido)) {
				retorno = StatusPedidoEcommerce.CANCELADO;
			} else {
				retorno = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
			}
			return retorno;
		}

		if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
			// With a local invoice, the remote order counts as synced once it is in the
			// invoice-issued, delivered or in-transport situation.
			if (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().equals(situacaoPedido)
					|| SituacaoPedidoEcommerceMagazord.ENTREGUE.getId().equals(situacaoPedido)
					|| SituacaoPedidoEcommerceMagazord.TRANSPORTE.getId().equals(situacaoPedido)) {
				retorno = StatusPedidoEcommerce.NF_EMITIDA;
			} else {
				// Aguardando sincronização de status
				retorno = StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC;
			}
			return retorno;
		}

		if (SituacaoPedidoEcommerceMagazord.APROVADO.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.APROVADO_ANALISE_PAGAMENTO.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().equals(situacaoPedido)) {
			// Any of the three approved situations maps to the configured default status for
			// approved orders.
			retorno = processar.getStatusPadraoPedidoAprovado();
		}

		return retorno;
	}

	/**
	 * Takes the order's current situation from the history entry with the highest id and falls
	 * back to the situation field when there is no history. The history list is sorted in place.
	 */
	private Integer getSituacaoPedidoMagazord(PedidoCompletoMagazordEcommerce pedidoCompleto) {
		PedidoCompletoMagazordEcommerce pedidoMagazordEcommerce = pedidoCompleto;
		ProcessarEcommerceMagazord processar = this;
		Integer retorno = pedidoMagazordEcommerce.getSituacaoPedido();

		if (!Util.listNullOrEmpty(pedidoMagazordEcommerce.getListaHistorico())) {

			// History ids 3, 1, 2 are sorted to 1, 2, 3 and the situation of entry 3 is used,
			// whatever order the API sent them in.
			pedidoMagazordEcommerce.getListaHistorico()
					.sort(Comparator.comparing(PedidoHistoricoMagazordEcommerce::getId));

			// A situação atual é a do último registro do histórico
			PedidoHistoricoMagazordEcommerce historicoPedido = pedidoMagazordEcommerce.getListaHistorico()
					.get(pedidoMagazordEcommerce.getListaHistorico().size() - 1);
			if (historicoPedido != null) {
				retorno = historicoPedido.getPedidoSituacao();
			}
		}

		return retorno;
	}

	/**
	 * Four situations count as canceled; a null situation matches none and returns false.
	 */
	private boolean isStatusCanceladoEcommerce(Integer situacaoPedido) {
		ProcessarEcommerceMagazord processar = this;

		return SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO_ANALISE.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.EM_CANCELAMENTO.getId().equals(situacaoPedido)
				|| SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_CANCELADA.getId().equals(situacaoPedido);
	}

	/**
	 * Reuses a local entity found by CPF/CNPJ and registers a new one only when the lookup returns
	 * null.
	 */
	public Entidade buscarClienteEcommerce(Sessao sessao, PedidoCompletoMagazordEcommerce pedidoCompletoEcommerce)
			throws UnicoMensagemUsuarioException {
		ProcessarEcommerceMagazord processar = this;
		String cpfCnpj = pedidoCompletoEcommerce.getCnpjCpfCliente();
		Entidade retorno = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cpfCnpj);
		if (retorno == null) {
			retorno = processar.cadastrarClienteEcommerce(sessao, pedidoCompletoEcommerce);
		}

		return retorno;
	}


    /**
     * Registers the order's customer as a new active client entity. It throws when the CPF/CNPJ
     * cannot be formatted or when no state can be resolved for the address, and in both cases
     * nothing is saved.
     */
    private Entidade cadastrarClienteEcommerce(Sessao sessao, PedidoCompletoMagazordEcommerce pedido) throws UnicoMensagemUsuarioException {
        Entidade entidade = new Entidade();
        entidade.setCodigo(EntidadeRN.getInstance().getCodigoUnico(sessao));
        // Text fields are cut to the column sizes with Util.substringInversoSePossivel: 60 for
        // name and street, 50 for district and complement, 6 for number.
        entidade.setNome(Util.substringInversoSePossivel(pedido.getNomeCliente(), 60));
        entidade.setInativo(false);
        entidade.setCliente(EnumSimNao.SIM.getId());
        String cpfCnpj = CPFCNPJ.formataCpfCnpj(pedido.getCnpjCpfCliente());
        if (Util.stringNullOrEmpty(cpfCnpj)) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        }
        entidade.setCnpjCpf(cpfCnpj);
        this.setTipoPessoaCliente(entidade);
        entidade.setEmail(pedido.getEmailCliente());
        if (!Util.listNullOrEmpty(pedido.getContatoPessoa())) {
            String telefone;
            for (PedidoTipoPessoaMagazordEcommerce contato : pedido.getContatoPessoa()) {
                if (TipoContatoPessoaEcommerceMagazord.PRINCIPAL.getId().equals(contato.getTipo()) || TipoContatoPessoaEcommerceMagazord.CELULAR.getId().equals(contato.getTipo())) {
                    // Only main and mobile contacts are used. A formatted number of 17 or more
                    // characters becomes the mobile phone and a shorter one the phone, and a later
                    // contact of the same kind overwrites an earlier one.
                    if ((telefone = this.tratarTelefone(contato.getContato())).length() >= 17) {
                        entidade.setCelular(telefone);
                    } else {
                        entidade.setTelefone(telefone);
                    }
                }
            }
        }
        Endereco endereco = new Endereco();
        endereco.setBairro(Util.substringInversoSePossivel(pedido.getBairro(), 50));
        endereco.setEndereco(Util.substringInversoSePossivel(pedido.getLogradouro(), 60));
        endereco.setNumero(Util.substringInversoSePossivel(pedido.getNumero(), 6));
        endereco.setComplemento(Util.substringInversoSePossivel(pedido.getComplemento(), 50));
        endereco.setCep(pedido.getCep());
        // The state comes from its code. The city is found or created under that state using the
        // CEP, and the country comes from the state. The state id saved is the city's, so an
        // unresolved city leaves it empty and the check below throws.
        Estado estado = EstadoRN.getInstance().buscarPorCodigo(pedido.getSiglaEstado());
        if (estado != null) {
            Cidade cidade = this.buscarCadastrarCidade(sessao, pedido.getCidade(), estado.getId(), endereco.getCep());
            if (cidade != null) {
                endereco.setIdCidade(cidade.getId());
                endereco.setIdEstado(cidade.getIdEstado());
            }
            endereco.setIdPais(estado.getIdPais());
        }
        entidade.setEndereco(endereco);
        if (Util.longNullOuZero(endereco.getIdEstado())) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        }
        this.gravarEntidade(sessao, entidade);
        return entidade;
    }

    /**
     * Keeps only digits, adds a fixed prefix when missing, then masks: more than 11 digits uses
     * the 9-digit mask, so a 12-digit string gets TELEFONE_9_DIGITOS and an 11-digit one gets
     * TELEFONE. Blank input returns the initial value.
     */
    private String tratarTelefone(String telefone) {
        String telefoneTratado = "";
        if (!Util.stringNullOrEmpty(telefone)) {
            String combinacao = "";
            telefone = Util.apenasNumeros(telefone);
            if (!telefone.startsWith(combinacao)) {
                telefone = combinacao + telefone;
            }
            if (telefone.length() > 11) {
                return telefoneTratado = Util.formatarString(telefone, TipoMascara.TELEFONE_9_DIGITOS.getId());
            } else {
                telefoneTratado = Util.formatarString(telefone, TipoMascara.TELEFONE.getId());
            }
        }
        return telefoneTratado;
    }

    /**
     * Posts the invoice for one order, saves the invoice key on the DAV, then reads the order
     * again and advances its situation if the store has not yet reached invoice-issued.
     */
    private void enviaDadosPedidoNotaFiscalEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AlteraPedidoEcommerceMagazord alteraPedidoEcommerce, AbstractDav dav) throws UnicoMensagemUsuarioException {
        String chave;
        String codigoECommerce = dav.getCodigoECommerce();
        List<String> listaErro = new ArrayList<>();
        RespostaTransacaoEcommerce respostaTransacaoEcommerce;
        ArrayMap pathParameter = new ArrayMap<>();
        pathParameter.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoECommerce);
        respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), POST_NOTA_FISCAL, pathParameter, alteraPedidoEcommerce);
        // The response is used without a null check; a rejected post throws with the order code
        // and the API message.
        if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
            String erro = this.trataErroMagazord(respostaTransacaoEcommerce);
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).append(codigoECommerce).append(TomadorIPM.IiIIiiiiiiIiiI("")).append(erro).toString());
        }
        PedidoNotaFiscalEcommerceMagazord notaFiscal = alteraPedidoEcommerce.getListaNotaFiscal().get(0);
        if ((notaFiscal != null) && (!Util.stringNullOrEmpty(notaFiscal.getChave()))) {
            chave = notaFiscal.getChave();
            dav.setCodigoNotaEcommerce(chave);
            // Saving the key is what lets enviarDadosPedidoEcommerce and
            // deveExcluirNotaNoEcommerce know later that this invoice is already on the store.
            this.gravarPedidoDav(1, sessao, dav);
        }
        PedidoCompletoMagazordEcommerce pedido = this.getPedidoCompletoEcommerce(sessao, configuracao.getId(), codigoECommerce, listaErro);
        // Situation ids are compared numerically: a current id lower than the invoice-issued id
        // means the order has not reached that step, so it is advanced with faturarNf set.
        if (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().compareTo(pedido.getSituacaoPedido()) > 0) {
            this.faturarPedidoEcommerce(sessao, configuracao, pedido.getSituacaoPedido(), codigoECommerce, true);
        }
    }

    /**
     * Sends a situation change with a PUT on the order code. A missing or zero situation sends
     * nothing, and a rejected request throws.
     */
    private void enviaStatusPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AlteraPedidoEcommerceMagazord alteraPedidoEcommerce, String codigoECommerce) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(alteraPedidoEcommerce.getSituacao())) {
            ArrayMap pathParameter = new ArrayMap<>();
            pathParameter.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), codigoECommerce);
            RespostaTransacaoEcommerce respostaTransacaoEcommerce = this.enviar(sessao, configuracao.getId(), PUT_PEDIDO, pathParameter, alteraPedidoEcommerce);
            if (respostaTransacaoEcommerce == null || !StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
                String erro = this.trataErroMagazord(respostaTransacaoEcommerce);
                throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).append(codigoECommerce).append(TomadorIPM.IiIIiiiiiiIiiI("")).append(erro).toString());
            }
        }
    }

    /**
     * Moves an order one step toward invoice-issued, only when its situation id is below that
     * step. APROVADO goes to APROVADO_INTEGRADO; APROVADO_INTEGRADO goes to invoice-issued only
     * when faturarNf is true; any other situation sends nothing.
     */
    private void faturarPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Integer situacaoAtualC3po, String codigoECommerce, boolean faturarNf) throws UnicoMensagemUsuarioException {
        if (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().compareTo(situacaoAtualC3po) > 0) {
            AlteraPedidoEcommerceMagazord alteraPedidoEcommerce = new AlteraPedidoEcommerceMagazord();
            if (SituacaoPedidoEcommerceMagazord.APROVADO.getId().compareTo(situacaoAtualC3po) == 0) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().longValue());
            } else if (SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().compareTo(situacaoAtualC3po) == 0 && faturarNf) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().longValue());
            }
            // Example: starting at APROVADO with faturarNf true, the first PUT sets
            // APROVADO_INTEGRADO, then the recursive call sends the invoice-issued situation. With
            // faturarNf false, only the first PUT happens.
            if (!Util.longNullOuZero(alteraPedidoEcommerce.getSituacao())) {
                this.enviaStatusPedidoEcommerce(sessao, configuracao, alteraPedidoEcommerce, codigoECommerce);
                // An approved order is first marked as integrated, then moved on to invoice issued
                if (faturarNf && SituacaoPedidoEcommerceMagazord.APROVADO.getId().compareTo(situacaoAtualC3po) == 0) {
                    this.faturarPedidoEcommerce(sessao, configuracao, SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId(), codigoECommerce, true);
                }
            }
        }
    }

    /**
     * Maps the remote situation to a cancellation situation and sends it, skipping orders already
     * in any of the four canceled situations. AGUARDANDO_PAGAMENTO and APROVADO_INTEGRADO go to
     * EM_CANCELAMENTO, APROVADO to CANCELADO_PAGAMENTO, invoice-issued to NOTA_FISCAL_CANCELADA;
     * other situations send nothing.
     */
    private void cancelaPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Integer situacaoAtualC3po, String codigoECommerce, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        if ((SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO.getId().compareTo(situacaoAtualC3po) != 0) && (SituacaoPedidoEcommerceMagazord.EM_CANCELAMENTO.getId().compareTo(situacaoAtualC3po) != 0) && (SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO_ANALISE.getId().compareTo(situacaoAtualC3po) != 0) && (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_CANCELADA.getId().compareTo(situacaoAtualC3po) != 0)) {
            AlteraPedidoEcommerceMagazord alteraPedidoEcommerce = new AlteraPedidoEcommerceMagazord();
            if ((SituacaoPedidoEcommerceMagazord.AGUARDANDO_PAGAMENTO.getId().compareTo(situacaoAtualC3po) == 0) || (SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().compareTo(situacaoAtualC3po) == 0)) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.EM_CANCELAMENTO.getId().longValue());
            } else if (SituacaoPedidoEcommerceMagazord.APROVADO.getId().compareTo(situacaoAtualC3po) == 0) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.CANCELADO_PAGAMENTO.getId().longValue());
            } else if (SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_EMITIDA.getId().compareTo(situacaoAtualC3po) == 0) {
                alteraPedidoEcommerce.setSituacao(SituacaoPedidoEcommerceMagazord.NOTA_FISCAL_CANCELADA.getId().longValue());
            }
            if (!Util.longNullOuZero(alteraPedidoEcommerce.getSituacao())) {
                this.enviaStatusPedidoEcommerce(sessao, configuracao, alteraPedidoEcommerce, codigoECommerce);
                // The counter grows only when a situation was actually sent and accepted.
                resultado.somatQuantidadeAtualizadoEcommerce();
            }
        }
    }

    /**
     * Returns the complete remote order for the DAV, turning the first fetch error into an
     * exception; a successful but empty response returns null.
     */
    @Override
    public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        List<String> listaErro = new ArrayList<>();
        PedidoCompletoMagazordEcommerce pedido = this.getPedidoCompletoEcommerce(sessao, configuracao.getId(), dav.getCodigoECommerce(), listaErro);
        if (!Util.listNullOrEmpty(listaErro)) {
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), listaErro.get(0));
        }
        return pedido;
    }


    /**
     * Builds a local order from a complete remote order, or returns null when an order with the
     * same e-commerce code already exists for this configuration, so repeated imports do not
     * duplicate orders.
     */
    @Override
    public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce _pedidoEcommerce,
        Entidade entidade, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultadoGerarPedido)
        throws UnicoMensagemUsuarioException {
        PedidoCompletoMagazordEcommerce pedidoEcommerce = (PedidoCompletoMagazordEcommerce) _pedidoEcommerce;

        PedidoRN pedidoRN = PedidoRN.getInstance();

        Pedido davBD = pedidoRN.buscaPorCodigoECommerce(pedidoEcommerce.getCodigoPedido(), configuracaoEcommerce.getId());
        if (davBD != null) {
            return null;
        }

        // The payment name is taken from the payment condition, then the payment form, then the
        // receipt form; none of them filled throws.
        String codigoFormaPagamento = pedidoEcommerce.getNomeCondicaoPagamentoPedido();
        if (Util.stringNullOrEmpty(codigoFormaPagamento))
            codigoFormaPagamento = pedidoEcommerce.getNomeFormaPagamentoPedido();
        if (Util.stringNullOrEmpty(codigoFormaPagamento))
            codigoFormaPagamento = pedidoEcommerce.getNomeFormaRecibimentoPedido();
        if (Util.stringNullOrEmpty(codigoFormaPagamento)) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pedidoEcommerce.getCodigoPedido()
                + TomadorIPM.IiIIiiiiiiIiiI(""));
        }

        String observacao = RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("");

        Long idCliente = buscarClienteEcommerce(sessao, pedidoEcommerce).getId();
        Long idFrenteLoja = null;
        // The condition count is fixed at 1 and is passed both to the condition lookup and to the
        // financial transaction below.
        int condicaoPagamento = 1;

        String nomeFormaPagamento = pedidoEcommerce.getNomeFormaPagamentoPedido();

        RoteadorTransacaoFinanceira roteadorTransacaoFinanceira = getRoteadorTransacaoFinanceira(configuracaoEcommerce, codigoFormaPagamento);

        Long idTipoDocumento = buscarTipoDocumentoFinanceiro(sessao, nomeFormaPagamento, configuracaoEcommerce, roteadorTransacaoFinanceira);
        Long idCondicaoPagamento = condicaoPagamento(sessao, condicaoPagamento, nomeFormaPagamento, configuracaoEcommerce, roteadorTransacaoFinanceira);
        // The ten characters taken from the order date must be an ISO date such as 2024-03-05, or
        // LocalDate.parse throws DateTimeParseException.
        LocalDate dataPedido = LocalDate.parse(Util.subString(pedidoEcommerce.getDataHoraPedido(), 1, 10));

        List<PedidoCompletoItemMagazordEcommerce> listaItens = new ArrayList<>();
        Long idRastreio = null;
        // Items come only from the first tracking entry, whose id is also stored on the order; an
        // order without tracking, or with no items there, throws.
        if (!Util.listNullOrEmpty(pedidoEcommerce.getListaRastreio())) {
            PedidoCompletoRastreioMagazordEcommerce rastreioAtual = pedidoEcommerce.getListaRastreio().get(0);
            idRastreio = rastreioAtual.getIdRastreio();
            listaItens = rastreioAtual.getListaItensPedido();
        }

        if (Util.listNullOrEmpty(listaItens)) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), pedidoEcommerce.getCodigoPedido() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }

        GeradorPedido geradorPedido = new GeradorPedido(idCliente, getVendedorPadrao(configuracaoEcommerce), idFrenteLoja, idCondicaoPagamento, 0L, idTipoDocumento, dataPedido, BigDecimal.ZERO, BigDecimal.ZERO, getStatusPedidoGerado(configuracaoEcommerce), pedidoEcommerce.getValorTotalPedido(), sessao, observacao, BigDecimal.ZERO, TipoVenda.DIRETA);

        // The branch comes from the configuration when set, otherwise from the session.
        Long idFilial = !Util.longNullOuZero(configuracaoEcommerce.getIdFilial()) ? configuracaoEcommerce.getIdFilial() : sessao.getIdFilial();

        geradorPedido.setOutrasInformacoes(pedidoEcommerce.getCodigoPedido(), null, idFilial);

        TipoFrete tipoFrete = getTipoFretePedido(configuracaoEcommerce);
        geradorPedido.setDadosFrete(pedidoEcommerce.getValorFretePedido(), tipoFrete, getTransportadora(sessao, tipoFrete, configuracaoEcommerce, pedidoEcommerce, resultadoGerarPedido));
        geradorPedido.setDadosFinanceiro(BigDecimal.ZERO, pedidoEcommerce.getValorTotalPedido(), BigDecimal.ZERO, BigDecimal.ZERO,
            BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

        gerarDadosEntrega(sessao, geradorPedido, pedidoEcommerce, resultadoGerarPedido);

        // Each remote item becomes one order item; items whose product is a kit also get their
        // component items added by adicionarItensKit.
        for (PedidoCompletoItemMagazordEcommerce itemCompleto : listaItens) {
            DavItem itemEcommerce = getItemPedidoEcommerce(sessao, configuracaoEcommerce, itemCompleto);
            PedidoItem pedidoItem = geradorPedido.adicionarItem(itemEcommerce.getIdProduto(), itemEcommerce.getIdUnidadeMedida(),
                itemEcommerce.getPreco(), itemEcommerce.getPreco(), itemEcommerce.getPreco(), itemEcommerce.getQuantidade(), itemEcommerce.getDesconto(), BigDecimal.ZERO,
                itemEcommerce.getPercentualDesconto(), itemEcommerce.getTotal(), itemEcommerce.getVariacoes(),
                itemEcommerce.getInformacaoAdicional(), 0, null, BigDecimal.ZERO, BigDecimal.ONE,
                null, null, null, null, null, null, itemEcommerce.getTipoKit(), null, null, null,
                itemEcommerce.getPautaPreco(), itemEcommerce.getPreco(), 1).getItem();


            // The remote item id is stored on the local item so the two can be matched later.
            pedidoItem.setIdItemEcommerce(itemCompleto.getIdItem().toString());
            Produto produto;
            if ((produto = ProdutoRN.getInstance().buscarPorId(itemEcommerce.getIdProduto())).isKit()) {
                adicionarItensKit(sessao, geradorPedido, produto, pedidoItem, configuracaoEcommerce);
            }
        }

        Pedido pedido = geradorPedido.getAbstractDav();
        pedido.setIdLocalEstoque(getIdLocalEstoque(configuracaoEcommerce));
        pedido.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
        pedido.setIdRastreioEcommerce(idRastreio);

        // The status is computed before saving, with a null status code, from the new order and
        // the remote situation.
        pedido.setIdStatusPedidoEcommerce(retornaStatusPedidoParaEcommerce(sessao, configuracaoEcommerce, pedido, null, pedidoEcommerce));
        pedido.setValorTotalFinanceiro(pedidoEcommerce.getValorTotalPedido());

        NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedido, pedido.getItens());

        // Items adding up to zero throw, so no order without value is produced.
        BigDecimal valorTotalTitulos = pedido.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        if (Util.bigDecimalNullOrZero(valorTotalTitulos)) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + pedidoEcommerce.getCodigoPedido());
        }

        TransacaoFinanceira transacaoFinanceira = null;
        // A financial transaction is built only when the order has none yet; the routing found
        // from the payment name decides its setup.
        if (Util.longNullOuZero(pedido.getIdTransacaoFinanceira())) {
            transacaoFinanceira = gerarTransacaoFinanceira(roteadorTransacaoFinanceira, ParceiroIntegracao.MAGAZORD, condicaoPagamento, pedido.getValor(), DataHoraFactory.getDataHora(), null, null, pedidoEcommerce.getCodigoPedido());
        }
        return new PedidoDavEcommerce(pedido, transacaoFinanceira);
    }

    /**
     * Resolves a remote order item to a local product and variation. The first segment of the
     * derivation code is the product's e-commerce code; the item EAN tells apart the product
     * itself from one of its variation EANs.
     */
    private DavItem getItemPedidoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, PedidoCompletoItemMagazordEcommerce itemPedido) throws UnicoMensagemUsuarioException {
        String codigoItemPedido = itemPedido.getCodigoDerivacaoProduto();
        String eanProdutoEcommerce = itemPedido.getEanProduto();
        String codigoEcommerce = codigoItemPedido.split("")[0];
        Produto produto;

        if (Util.stringNullOrEmpty(eanProdutoEcommerce))
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoItemPedido + TomadorIPM.IiIIiiiiiiIiiI(""));

        // The link is searched by e-commerce code, configured branch and configuration id, so a
        // code linked under another configuration is not found.
        ProdutoEcommerce produtoEcommerce = ProdutoEcommerceCommonRN.getInstance().buscarPorCodigoEcommerceFilialConfiguracaoEcommerce(codigoEcommerce, configuracaoEcommerce.getIdFilial(), configuracaoEcommerce.getId());
        if (produtoEcommerce == null)
            throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + codigoItemPedido + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
        if ((produto = ProdutoRN.getInstance().buscarPorId(produtoEcommerce.getIdProduto())) == null) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + codigoItemPedido + TomadorIPM.IiIIiiiiiiIiiI(""));
        }

        String variacao = null;
        // An item EAN different from the product EAN must match one of the product's variation
        // EANs, or the item throws. The variation text then combines the variation number with the
        // item quantity.
        if (produto.getEan().compareTo(eanProdutoEcommerce) != 0) {
            ProdutoEan produtoEan;
            if ((produtoEan = ProdutoEanRN.getInstance().buscaPorEanProduto(produto.getId(), eanProdutoEcommerce)) == null)
                throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("") + codigoItemPedido + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

            variacao = produtoEan.getVariacao() + TomadorIPM.IiIIiiiiiiIiiI("") + itemPedido.getQuantidadesItens();
        }
        Long pautaPreco = getPautaPrecoItem(produto, configuracaoEcommerce, itemPedido.getValorUnitarioItem(), variacao);

        DavItem itemCriado = new DavItem();
        itemCriado.setIdproduto(produto.getId());
        itemCriado.setIdUnidadeMedida(produto.getIdUnidadeMedida());
        itemCriado.setPreco(itemPedido.getValorUnitarioItem());
        itemCriado.setPautaPreco(pautaPreco);
        // The quantity is truncated to an integer via intValue before being turned into a
        // BigDecimal.
        itemCriado.setQuantidade(new BigDecimal(itemPedido.getQuantidadesItens().intValue()));
        itemCriado.setVariacoes(variacao);
        itemCriado.setTotal(itemPedido.getValorItem());
        itemCriado.setDesconto(itemPedido.getValorDescontoItem());
        // The percentage is computed against price times quantity, and only when a discount is
        // present.
        if (!Util.bigDecimalNullOrZero(itemPedido.getValorDescontoItem())) {
            itemCriado.setPercentualDesconto(Util.percentual(itemPedido.getValorDescontoItem(), itemCriado.getPreco().multiply(itemCriado.getQuantidade())));
        }
        itemCriado.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());

        // propriedade 37 da filial: copia a informação adicional do produto para o item
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37))
            itemCriado.setInformacaoAdicional(produto.getInformacaoAdicional());
        return itemCriado;
    }

    /**
     * Returns true for any URL containing the price descriptor's URL, marking those requests for
     * the base class's array handling; every other URL returns false.
     */
    @Override
    protected boolean invocarMetodoIsArray(String url) {
        if (url.contains(POST_PRECO.getUrl()))
            return true;
        else return false;
    }

    /**
     * Fills the descriptor's template from the parameter map when one is given, then prefixes the
     * base URL from the configuration.
     */
    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce configuracaoEcommerce, ServicoEcommerce servicoEcommerce, Map<String, Object> atributos) {
        String url = servicoEcommerce.getUrl();
        if (atributos != null) {
            url = montaUrl(servicoEcommerce, atributos);
        }
        return configuracaoEcommerce.getUrl().concat(url);
    }


    @Override
    protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String corpo, ConfiguracaoEcommerce configuracao, TipoDadoEnvio tipoDadoEnvio) {
        // Each request carries a content type and an authorization header built from
        // getTokenSerealizado, and the response is wrapped together with the final URI and the
        // body sent.
        ClientResponse resposta = webResource.type(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .header("", TomadorIPM.IiIIiiiiiiIiiI("").concat(getTokenSerealizado(configuracao))).method(metodo, ClientResponse.class, corpo);
        return new ClientResponseEcommerce(resposta, String.valueOf(webResource.getURI()), corpo);
    }


    /**
     * Joins the configured user and password with a separator, encodes the UTF-8 bytes as standard
     * Base64 and returns the result; a null configuration returns the initial value.
     */
    @SuppressFBWarnings("DM_DEFAULT_ENCODING")
    private String getTokenSerealizado(ConfiguracaoEcommerce configuracao) {
        String keys = "";
        if (configuracao != null) {
            String tokenAcess = configuracao.getSenha();
            keys = java.util.Base64.getEncoder().encodeToString((configuracao.getUsuario() + RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + tokenAcess).getBytes(StandardCharsets.UTF_8));
        }
        return keys;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listener) {
        return null;
    }

    /**
     * Picks the carrier for the order. It first looks up the carrier name from tracking in the
     * e-commerce routing table, then falls back to the configured carrier. Lookup exceptions
     * become a warning, and the id found so far, possibly null, is returned.
     */
    private Long getTransportadora(Sessao sessao, TipoFrete tipoFrete, ConfiguracaoEcommerce configuracao, PedidoCompletoMagazordEcommerce pedidoCompletoEcommerce, ResultadoGerarPedido resultadoGerarPedido) {
        Long idEntidade = null;
        try {
            String transportadora = null;
            // The tracking name is used only when a freight type is set and is not SEMFRETE. The
            // first tracking entry with a carrier name is used.
            if (tipoFrete != null &&
                    !TipoFrete.SEMFRETE.equals(tipoFrete) &&
                    !Util.listNullOrEmpty(pedidoCompletoEcommerce.getListaRastreio())) {

                PedidoCompletoRastreioMagazordEcommerce tracking = pedidoCompletoEcommerce.getListaRastreio()
                        .stream()
                        .filter(objeto -> !Util.stringNullOrEmpty(objeto.getTransportadoraNome()))
                        .findFirst()
                        .orElse(null);
                if (tracking != null) {
                    if (!Util.stringNullOrEmpty(tracking.getTransportadoraNome())) {
                        transportadora = tracking.getTransportadoraNome();
                    } else if (!Util.stringNullOrEmpty(tracking.getTransportadoraAgenciaNome())) {
                        transportadora = tracking.getTransportadoraAgenciaNome();
                    } else if (!Util.stringNullOrEmpty(tracking.getTransportadoraServicoDescricao())) {
                        transportadora = tracking.getTransportadoraServicoDescricao();
                    }
                }
            }
            if (!Util.stringNullOrEmpty(transportadora)) {
                // Accents are removed and the name lowercased, so the routing key must be stored
                // in that form to match.
                RoteadorEcommerce routing = getRoteadorEcommerce(sessao, configuracao.getId(), Util.removerAcentos(transportadora).toLowerCase()
                        , TipoRoteadorEcommerce.TRANSPORTADORA);
                if (routing != null) {
                    idEntidade = routing.getIdEntidade();
                }
            }
            if (Util.longNullOuZero(idEntidade) && !Util.longNullOuZero(configuracao.getIdTransportadora())) {
                idEntidade = configuracao.getIdTransportadora();
            }
        } catch (UnicoMensagemUsuarioException e) {
            resultadoGerarPedido.addAviso(TomadorIPM.IiIIiiiiiiIiiI("") + e.getMessage());
        }
        return idEntidade;
    }


    /**
     * Turns an HTTP response into a transaction result. 200, 201 and 204 become ENVIADO, with the
     * body parsed as a JSON array or, failing that, as an object. 400, 404, 405, 409, 412 and 429
     * become ERRO with the body as an object. 408 and any 5xx become PENDENTE. 422 becomes
     * ERRO_VALIDACAO, and anything else is ERRO.
     */
    @Override
    public RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce retornoRequisicao, String informacao) throws UnicoMensagemUsuarioException {
        try {
            JSONObject objeto = null;
            JSONArray arrayRetorno = null;
            RespostaTransacaoEcommerce resposta = new RespostaTransacaoEcommerce();
            String retorno = retornoRequisicao.getRetorno();
            StatusTransacaoEcommerce status;
            if (retornoRequisicao.getStatus() == 200 || retornoRequisicao.getStatus() == 201 || retornoRequisicao.getStatus() == 204) {
                status = StatusTransacaoEcommerce.ENVIADO;
                if (!Util.stringNullOrEmpty(retorno)) {
                    try {
                        arrayRetorno = new JSONArray(retorno);
                    } catch (JSONException e) {
                        objeto = new JSONObject(retorno);
                    }
                }
            } else if (retornoRequisicao.getStatus() == 400 || retornoRequisicao.getStatus() == 404 || retornoRequisicao.getStatus() == 405
                    || retornoRequisicao.getStatus() == 409 || retornoRequisicao.getStatus() == 412 || retornoRequisicao.getStatus() == 429) {
                status = StatusTransacaoEcommerce.ERRO;
                if (!Util.stringNullOrEmpty(retorno)) {
                    objeto = new JSONObject(retorno);
                }
            } else if (retornoRequisicao.getStatus() == 408 || (retornoRequisicao.getStatus() >= 500 && retornoRequisicao.getStatus() <= 599)) {
                status = StatusTransacaoEcommerce.PENDENTE;
            } else if (retornoRequisicao.getStatus() == 404) {
                status = StatusTransacaoEcommerce.ERRO;
            } else if (retornoRequisicao.getStatus() == 422 || retornoRequisicao.getStatus() == 500) {
                // Example: a 422 with a JSON body ends up as ERRO_VALIDACAO with that body as the
                // object, while a 503 is PENDENTE with no body parsed.
                status = StatusTransacaoEcommerce.ERRO_VALIDACAO;
                if (!Util.stringNullOrEmpty(retorno)) {
                    objeto = new JSONObject(retorno);
                }
            } else {
                status = StatusTransacaoEcommerce.ERRO;
            }
            resposta.setStatus(status);
            resposta.setRetorno(objeto);
            resposta.setArrayRetorno(arrayRetorno);
            resposta.setCodigoStatus(retornoRequisicao.getStatus());
            resposta.setMensagem(retornoRequisicao.getStatusInfo().getReasonPhrase());
            resposta.setInformacoesAdicionaisLog(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + informacao);
            return resposta;
        } catch (JSONException e) {
            throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""), getMensagemTrataRetorno(String.valueOf(retornoRequisicao.getStatus()), informacao));
        }
    }

    /**
     * Fills the delivery address of the order being built. The city is found or created with the
     * CEP when one is present, otherwise searched by name only. A lookup exception becomes a
     * warning, and the delivery data is then not set at all.
     */
    public void gerarDadosEntrega(Sessao sessao, GeradorPedido geradorPedido, PedidoCompletoMagazordEcommerce pedidoCompletoEcommerce, ResultadoGerarPedido resultadoGerarPedido) {
        try {
            Long idCidade = null;
            Long idEstado = null;
            if (!Util.stringNullOrEmpty(pedidoCompletoEcommerce.getSiglaEstado())) {
                Estado estado = EstadoRN.getInstance().buscarPorCodigo(pedidoCompletoEcommerce.getSiglaEstado());
                if (estado != null) {
                    idEstado = estado.getId();
                }
            }
            if (!Util.longNullOuZero(idEstado) && !Util.stringNullOrEmpty(pedidoCompletoEcommerce.getCidade())) {
                Cidade cidade = null;
                if (!Util.stringNullOrEmpty(pedidoCompletoEcommerce.getCep())) {
                    cidade = buscarCadastrarCidade(sessao, pedidoCompletoEcommerce.getCidade(), idEstado, pedidoCompletoEcommerce.getCep());
                } else {
                    cidade = CidadeRN.getInstance().buscarPorNome(pedidoCompletoEcommerce.getCidade(), idEstado);
                }
                if (cidade != null) {
                    idCidade = cidade.getId();
                }
            }
            // Fields are cut to column sizes with Util.substringInversoSePossivel: 9 for CEP, 50
            // for district, 60 for street and complement, 6 for number.
            geradorPedido.setDadosEntrega(
                    null,
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getCep(), 9)
                    , idCidade,
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getBairro(), 50),
                    idEstado,
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getLogradouro(), 60),
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getComplemento(), 60),
                    Util.substringInversoSePossivel(pedidoCompletoEcommerce.getNumero(), 6)
                    , null,
                    pedidoCompletoEcommerce.getNomeDestinatario(),
                    null,
                    null);
        } catch (UnicoMensagemUsuarioException e) {
            resultadoGerarPedido.addAviso(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
        }
    }

    /**
     * Asks the store for an invoice by its key; a successful response counts as sent, and any
     * other status, including a pending one, counts as not sent.
     */
    private boolean isNotaFiscalEnviada(Sessao sessao, ConfiguracaoEcommerce configuracao, NotaFiscal nota) throws UnicoMensagemUsuarioException {
        boolean enviada = false;
        Map parametros = new ArrayMap<>();
        parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), nota.getChaveNfe());
        RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), GET_NOTA_FISCAL, parametros, null);
        if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
            enviada = true;
        }
        return enviada;
    }

    /**
     * Deletes the invoice stored on the store when deveExcluirNotaNoEcommerce says it no longer
     * matches. On success it clears the local key, saves the DAV and sets the order back to
     * APROVADO_INTEGRADO; on failure it only records an error.
     */
    private void excluirNotaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, AbstractDav dav, ResultadoConsultaPedidos resultadoConsultaPedidos) throws UnicoMensagemUsuarioException {
        if (deveExcluirNotaNoEcommerce(dav)) {
            Map parametros = new HashMap<>();
            parametros.put(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), dav.getCodigoECommerce());
            parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), dav.getCodigoNotaEcommerce());
            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), DELETE_NOTA_FISCAL, parametros, null);
            if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                resultadoConsultaPedidos.addAviso(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() +
                        TomadorIPM.IiIIiiiiiiIiiI(""));
                dav.setCodigoNotaEcommerce("");
                gravarPedidoDav(1, sessao, dav);
                AlteraPedidoEcommerceMagazord alterarDados = new AlteraPedidoEcommerceMagazord();
                alterarDados.setSituacao(SituacaoPedidoEcommerceMagazord.APROVADO_INTEGRADO.getId().longValue());
                enviaStatusPedidoEcommerce(sessao, configuracao, alterarDados, dav.getCodigoECommerce());
            } else {
                resultadoConsultaPedidos.addErros(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + dav.getCodigo() +
                        TomadorIPM.IiIIiiiiiiIiiI(""));
            }
        }
    }


    /**
     * Two cases need deletion: the DAV has a remote invoice key but no local invoice, or both
     * exist and the local invoice key differs from the stored one, compared ignoring case. A
     * replaced invoice is an example of the second case.
     */
    private boolean deveExcluirNotaNoEcommerce(AbstractDav dav) {
        boolean deveExcluir = false;
        if (Util.longNullOuZero(dav.getIdNotaFiscal()) &&
                !Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())) {
            deveExcluir = true;
        } else if (!Util.longNullOuZero(dav.getIdNotaFiscal()) &&
                !Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce())) {
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
            if (notaFiscal != null && !notaFiscal.getChaveNfe().equalsIgnoreCase(dav.getCodigoNotaEcommerce())) {
                deveExcluir = true;
            }
        }
        return deveExcluir;
    }


    /**
     * Tells the caller whether the order needs another push. It does when the computed status
     * differs from the stored one, when the status is pending-cancel or invoice-not-synced, when
     * tracking was not sent yet, or when a remote invoice key exists while the status is not
     * NF_EMITIDA. Null arguments return false.
     */
    @Override
    public boolean isAtualizarPedidoEcommerce(AbstractDav dav, StatusPedidoEcommerce statusPedidoEcommerce) {
        boolean atualizar = false;
        if (dav != null && statusPedidoEcommerce != null) {
            if (!dav.getIdStatusPedidoEcommerce().equals(statusPedidoEcommerce)) {
                atualizar = true;
            } else if (statusPedidoEcommerce.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)
                    || !dav.isRastreioEnviado()
                    || (!Util.stringNullOrEmpty(dav.getCodigoNotaEcommerce()) &&
                    !StatusPedidoEcommerce.NF_EMITIDA.equals(statusPedidoEcommerce))) {
                atualizar = true;
            }
        }
        return atualizar;
    }
}
