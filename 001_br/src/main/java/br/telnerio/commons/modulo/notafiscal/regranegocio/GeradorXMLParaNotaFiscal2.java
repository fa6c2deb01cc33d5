/*
 * Builds an incoming NotaFiscal with its items from an NF-e XML file and from the choices stored
 * on a DocumentoNFeImportadoXML, and registers or updates products, NCM, CEST, packaging,
 * suppliers and carriers along the way. The constructor runs the whole import. It parses the XML,
 * fills header, supplier, transport and duplicates, and saves pending registrations. Then, for
 * each imported item, it matches the item to its XML detail, resolves a product or service, and
 * assigns taxes, CFOP, packaging, lots and kit components. Instance fields carry state between
 * these steps: the parsed nfeXML, the note under construction, its item list and a lazily read
 * carrier state. Callers read the results after construction through getNotaFiscal and
 * getIdsProdutosNovosOuReativados.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.thoughtworks.xstream.core.TreeMarshaller;
import com.thoughtworks.xstream.mapper.CannotResolveClassException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.StatusServidor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIINFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCnpjFabricante;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEan;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanTributavel;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEscala;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNcm;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOrigem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProdutoInativo;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.util.Iterator;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsSTAnteriorNFE;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOperacaoFiscal;
import br.telnerio.commons.domain.pojo.EnquadramentoIPI;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms02NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms15NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms51NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms53NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms61NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsFcpInterno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn900NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnTributado;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DuplicataNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAdicionalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import java.time.LocalDateTime;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RastreabilidadeProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsDesoneradoNFE;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEstadoTransportador;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import java.util.Comparator;

/**
 * Keeps the state of one import run in instance fields, so each instance serves a single XML.
 * Helpers read and write notaFiscal, listaItens and nfeXML directly instead of passing them as
 * arguments.
 */
public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada
{

	/**
	 * The import document with the user's decisions. getNaturezaOperacaoMaisUtilizada and
	 * getEstadoTransportadoraAssociado read it again later for note-level details.
	 */
	private DocumentoNFeImportadoXML nFeImportadoXML;
	/**
	 * The parsed XML. It is set once in importarXML and used by every helper that looks up item
	 * details, totals, transport or billing.
	 */
	private NfeXML nfeXML;

	/**
	 * The note being built. importarXML replaces it with a fresh instance, and getNotaFiscal
	 * exposes it.
	 */
	private NotaFiscal notaFiscal;
	/**
	 * Ids of products created in processarCadastros, plus products reactivated and saved by
	 * atualizarProduto or associarProduto. The getter hands out this same list.
	 */
	private final List<Long> idsProdutosNovosOuReativados = new ArrayList<>();
	/**
	 * Filled lazily by getEstadoTransportadoraAssociado. setDadosTransporte also overwrites it
	 * when it takes a state from the associated detail. Null means not yet resolved.
	 */
	private String estadoTransportadoraAssociado;
	/**
	 * The session passed to importarXML. Its branch decides the Simples Nacional handling and the
	 * property lookups.
	 */
	private Sessao sessao;

	/**
	 * Items in output order, where each imported item is followed by its kit components. Item
	 * counters are derived from its current size.
	 */
	private List<NotaFiscalItem> listaItens;

	/**
	 * The import type. It drives DI handling, exterior-import totals, the access-key check and the
	 * forced-total rule, and it must be set before importarXML runs.
	 */
	private TipoImportacaoXML tipo;

	/**
	 * Leaves all import state empty and runs no import, so getNotaFiscal returns null.
	 */
	public GeradorXMLParaNotaFiscal2()
	{
	}

	/**
	 * Performs the whole import during construction. tipo is assigned first because importarXML
	 * reads it, and any failure surfaces from the constructor as UnicoMensagemUsuarioException.
	 */
	public GeradorXMLParaNotaFiscal2(Sessao sessao, byte[] arquivoXml, DocumentoNFeImportadoXML nFeImportadoXML, TipoImportacaoXML tipo)
			throws UnicoMensagemUsuarioException
	{

		this.nFeImportadoXML = nFeImportadoXML;
		this.tipo = tipo;
		importarXML(sessao, arquivoXml, this.nFeImportadoXML);
	}

	/**
	 * Drives the import in a fixed order: parse, spread exempted ICMS, header, supplier,
	 * transport, duplicates, pending registrations, one pass per imported item, and finally the
	 * header CFOP. Later steps read what earlier ones stored on notaFiscal. For example,
	 * setDuplicatas needs the emission date that setDadosCabecalho sets.
	 */
	private void importarXML(final Sessao sessao, final byte[] arquivoXml,
	                         final DocumentoNFeImportadoXML xmlDocumento)
			throws UnicoMensagemUsuarioException
	{

		// The system cache is cleared here and again at the end, so lookups during the import
		// start without entries loaded before it.
		CacheSistema.getInstance().limparCache();
		// A per-run cache shared by the helpers for product, CFOP and IPI framing lookups, so
		// repeated items do not repeat those reads.
		final CacheLocal cache = new CacheLocal();
		listaItens = new ArrayList<>();

		this.notaFiscal = new NotaFiscal();
		this.sessao = sessao;
		// Read once from the session's branch. Below, it decides whether exempted ICMS is added to
		// the item discount or stored as incentivized ICMS.
		final boolean simplesNacional = sessao.getFilial().isSimplesNacional();

		try
		{
			// The reader may return a distribution wrapper or a bare NfeXML. Both paths leave
			// nfeXML pointing at the note itself.
			final Object objetoLido = LeitorXmlNfeImportacao.ler(this.tipo, Util.byteArrayToString(arquivoXml));
			if (objetoLido instanceof NfeDistribuicao)
			{
				this.nfeXML = ((NfeDistribuicao) objetoLido).getNfeXML();
			}
			else if (objetoLido instanceof NfeXML)
			{
				this.nfeXML = (NfeXML) objetoLido;
			}
			else
			{
				// Any other parsed object stops the import with a user message before anything is
				// saved.
				throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""),
				                                        ContaClienteLocker.IiIIiiiiiiIiiI(""));
			}
		}
		catch (CannotResolveClassException e)
		{
			// An XML whose elements cannot be mapped to classes is reported as a user message, and
			// the cause is kept.
			throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""),
			                                        ContaClienteLocker.IiIIiiiiiiIiiI(""), e);
		}

		// Must run before anything reads item exempted values, because it may rewrite them on the
		// parsed items. verificaIcmsDesoneradoDescontouTotalNota and getValorIcmsDesonerado read
		// those values later.
		ratearDesoneracaoInvalida(this.nfeXML);
		// Sets type, number, dates and key first. The key check can abort the import before any
		// registration is saved.
		setDadosCabecalho(xmlDocumento, this.nfeXML);
		// The issuer's tax regime code is copied when an issuer block exists, and is left null
		// otherwise.
		this.notaFiscal.setCrtEmitente(this.nfeXML.getInformacao().getEmitente() == null ? null : this.nfeXML
				.getInformacao()
				.getEmitente()
				.getCodigoRegimeTributario());

		// For XML_55_DI imports, the supplier lookup is skipped and only the state code is set.
		// idEntidade then stays unset for the purchase order lookup inside the item loop.
		if (TipoImportacaoXML.XML_55_DI.equals(this.tipo))
		{
			this.notaFiscal.setEstado(StatusServidor.IiIIiiiiiiIiiI(""));
		}
		else
		{
			setDadosFornecedor(xmlDocumento, this.nfeXML);
		}

		setDadosTransporte(this.nfeXML);
		// Runs before processarCadastros, so the most-used CFOP it looks for only sees the ids
		// already present on the CFOP details at this point.
		setDuplicatas(this.nfeXML);

		// Computed once from the note totals and reused for every item. It decides whether an
		// item's exempted ICMS is treated as a discount or as an incentive.
		final boolean verificaIcmsDesoneradoDescontouTotalNota =
				verificaIcmsDesoneradoDescontouTotalNota(this.nfeXML.getInformacao().getTotal());
		final FinalidadeEmissaoNfe finalidadeEmissaoNfe =
				this.nfeXML.getInformacao().getIdentificacaoNFE().getFinalidadeEmissao();

		// The debit and credit note types are copied as they come from the identification block.
		this.notaFiscal.setTipoNotaDebito(this.nfeXML.getInformacao().getIdentificacaoNFE().getTipoNotaDebito());
		this.notaFiscal.setTipoNotaCredito(this.nfeXML.getInformacao().getIdentificacaoNFE().getTipoNotaCredito());
		// The emission purpose is mapped to its CFOP-side enum. The raw value stays in
		// finalidadeEmissaoNfe for setNaturezaOperacaoItem.
		this.notaFiscal.setFinalidadeEmissaoNfe(FinalidadeEmissaoNfeCFOP.getPorFinalidadeEmissaoNfe(
				finalidadeEmissaoNfe));
		// Set before getEscopoTributosLegados is called, because the scope is derived from the
		// note passed to it.
		this.notaFiscal.setDestacarTributosLegados(Boolean.TRUE);

		// The scope gates the ICMS/ISS, IPI and PIS/COFINS imports for every item below.
		final EscopoTributosLegados escopoTributosLegados =
				NotaFiscalCommonRN.getInstance().getEscopoTributosLegados(this.notaFiscal);

		// Saves the registrations the user chose to create and copies ids onto associated details.
		// The item loop then finds idAssociado filled for products, services and CFOPs.
		processarCadastros(xmlDocumento.getListaItens());

		// Creates one note item per imported item, in document order. Kit components are appended
		// right after their parent in the same pass.
		for (final ItemImportadoXML item : xmlDocumento.getListaItens())
		{
			// Matches the detail by item number. The lines below read the result without a null
			// check, so a matching detail must exist.
			final DetalheNFE nfe = getDetalheItemNfe(item.getId());
			final NotaFiscalItem notaFiscalItem = new NotaFiscalItem();
			// The counter is 1-based and includes kit components already appended. After a parent
			// with two components, the next item gets 4.
			notaFiscalItem.setContador(this.listaItens.size() + 1);

			try
			{
				// The whole XML detail is stored on the item as UTF-8 bytes, serialized with
				// DetalheNFE as the class list.
				notaFiscalItem.setDetalheNfe(XStreamUtil.toXml(nfe, false, new Class[] {DetalheNFE.class})
				                                        .getBytes(StandardCharsets.UTF_8));
			}
			catch (final TreeMarshaller.CircularReferenceException e)
			{
				// A circular reference during serialization stops the import with a user message.
				throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""),
				                                        StatusServidor.IiIIiiiiiiIiiI(""));
			}

			// Referenced-document data is set first and does not depend on product resolution.
			setDocumentoReferenciado(nfe, notaFiscalItem);

			final ProdutoNFE produtoNfe = nfe.getProduto();

			final String codigo = produtoNfe.getCodigo();
			// Only the digits of the EAN are kept for the product lookups below. The raw EAN is
			// still used in the taxable EAN comparison on the next lines.
			final String ean = Util.apenasNumeros(produtoNfe.getEan());
			final String descricao = produtoNfe.getDescricao();
			final String ncm = produtoNfe.getNcm();
			final String cest = produtoNfe.getCest();
			final IndicadorEscalaRelevante indicadorEscalaRelevante = produtoNfe.getEscalaRelevante();
			final String cnpjFabricante = produtoNfe.getCnpjFabricante();
			// The taxable EAN is passed on only when it differs from the EAN. An equal value
			// becomes empty, so no separate taxable EAN update happens.
			final String eanTrib = produtoNfe.getEan().equals(produtoNfe.getEanTrib()) ? "" : produtoNfe.getEanTrib();
			final String pedidoCompra = produtoNfe.getNumeroPedido();
			final String itemPedido = produtoNfe.getNumeroItemPedido();
			final BigDecimal quantidade = produtoNfe.getQuantidade();
			// A missing discount counts as zero, so the later addition, subtraction and division
			// never see null.
			final BigDecimal desconto =
					produtoNfe.getDesconto() == null ? BigDecimal.ZERO : produtoNfe.getDesconto();
			final BigDecimal frete = produtoNfe.getValorFrete();
			final BigDecimal seguro = produtoNfe.getValorSeguro();
			final BigDecimal despesasAcessorias = produtoNfe.getValorDespesaAcessorios();
			// The unit price may be recomputed from the gross value, as getValorUnitarioItem
			// shows. The discount is passed as its third argument.
			final BigDecimal valorUnitario = getValorUnitarioItem(quantidade, produtoNfe, desconto);
			final BigDecimal valorBruto = produtoNfe.getValorBruto();

			// Diferença de arredondamento entre o valor bruto do XML e o valor unitário vezes a quantidade
			BigDecimal diferenca = BigDecimal.ZERO;
			// Measures the rounding gap between the XML gross value and unit price times quantity,
			// rounded to cents. The gap is kept only when its absolute value equals the limit
			// exactly, and otherwise stays zero. For example, gross 10.00 with unit 3.333333 and
			// quantity 3 gives 10.00 minus 10.00, so nothing is kept.
			final BigDecimal diferencaCalculada =
					valorBruto.subtract(valorUnitario.multiply(quantidade).setScale(2, RoundingMode.HALF_EVEN));
			final BigDecimal limite = new BigDecimal(ContaClienteLocker.IiIIiiiiiiIiiI(""));

			if (diferencaCalculada.abs().compareTo(limite) == 0)
			{
				diferenca = diferencaCalculada;
			}

			// The item total is gross plus the ICMS ST, IPI and retained mono-phase ICMS read from
			// notaFiscalItem at this point. The sum is rounded to two decimals, and the kept gap
			// is added after that.
			final BigDecimal valorTotal =
					valorBruto.add(notaFiscalItem.getIcmsSubstituicao())
					          .add(notaFiscalItem.getIpi())
					          .add(notaFiscalItem.getValorIcmsMonoRetencao())
					          .setScale(-(-2), RoundingMode.HALF_EVEN)
					          .add(diferenca);

			final Produto produto;

			// Items whose XML ISS group has a service list code are resolved as services. All
			// others are resolved as products, with the origin read from the ICMS group.
			if (!Util.stringNullOrEmpty(getCodigoListaServico(item)))
			{
				produto = getServicoItem(descricao, item, cache);
			}
			else
			{
				final OrigemProduto origemProduto = getOrigemProduto(nfe);

				// The arguments are positional: EAN, NCM, description, item, CEST, origin, scale,
				// manufacturer CNPJ and taxable EAN. getProdutoItem forwards them in this order
				// under its own parameter names.
				produto = getProdutoItem(ean, ncm, descricao, item, cest, origemProduto, indicadorEscalaRelevante,
				                         cnpjFabricante, eanTrib, notaFiscalItem, cache);
			}

			// Fills item fields from the product first. setEmbalagemItem and the tax setters then
			// overwrite unit, packaging and origin where the XML gives other values.
			setInformacoesProduto(notaFiscalItem, produto, nfe);

			// Packaging is resolved only for PRODUTO records. Services keep the unit copied from
			// the product.
			if (TipoRegistroProduto.PRODUTO.equals(produto.getTipo()))
			{
				setEmbalagemItem(notaFiscalItem, item);
			}

			// ICMS and previously retained ST are imported only when the legacy scope allows
			// ICMS/ISS/II.
			if (escopoTributosLegados.isPermiteIcmsIssII())
			{
				// The positional values are gross, freight, insurance, accessory expenses, product
				// and discount. Inside, whenever a taxable value is needed, the expenses are added
				// and the discount is subtracted.
				setIcmsItem(nfe, notaFiscalItem, valorBruto, frete, seguro, despesasAcessorias, produto, desconto);
				setIcmsSTAnteriorItem(nfe, notaFiscalItem);
			}

			if (escopoTributosLegados.isPermiteIpi())
			{
				// Takes the values in the same order as the ICMS call, so the IPI taxable value
				// also adds expenses and subtracts the discount.
				setIpiItem(nfe, notaFiscalItem, cache, valorBruto, frete, seguro, despesasAcessorias, desconto);
			}

			if (escopoTributosLegados.isPermitePisCofins())
			{
				// PIS/COFINS reads the product through the id set on the item, so this call must
				// come after setInformacoesProduto.
				setPisCofinsItem(nfe, produtoNfe, notaFiscalItem, cache);
			}

			if (escopoTributosLegados.isPermiteIcmsIssII())
			{
				setIssItem(nfe, notaFiscalItem);
			}

			// IBS/CBS is imported for every item, regardless of the legacy scope.
			ImportadorIbsCbsXml.getInstance().importar(notaFiscalItem, nfe);

			// The calculation period comes from the first item that has an IBS/CBS competence
			// adjustment. Later items do not change it.
			if (this.notaFiscal.getPeriodoApuracao() == null
					&& nfe.getImposto() != null
					&& nfe.getImposto().getIbsCbs() != null
					&& nfe.getImposto().getIbsCbs().getAjusteCompetencia() != null)
			{
				this.notaFiscal.setPeriodoApuracao(parsePeriodoApuracao(nfe.getImposto()
				                                                           .getIbsCbs()
				                                                           .getAjusteCompetencia()
				                                                           .getPeriodo()));
			}

			// These calls run after the tax setters because atualizarProdutoServico reads the IPI
			// mode and rate from the item. It may also raise the product's price decimals, which
			// the price scaling on the next lines then uses.
			setNumeroSerieItem(produto, item, notaFiscalItem);
			atualizarProdutoServico(produto, notaFiscalItem, produtoNfe, valorUnitario);
			setVeiculoItem(produtoNfe, notaFiscalItem);
			// The unit price is rounded HALF_EVEN to the product's cost decimals. For example,
			// 1.234567 with 4 decimals becomes 1.2346.
			notaFiscalItem.setPrecoUnitario(valorUnitario.setScale(produto.getCasasDecimaisPrecoCusto()
			                                                              .intValue(),
			                                                       RoundingMode.HALF_EVEN));
			// Promotions never apply to imported items, so both promotion fields are cleared.
			notaFiscalItem.setDescontoPromocao(BigDecimal.ZERO);
			notaFiscalItem.setIdPromocao(null);
			notaFiscalItem.setDecimaisPreco(produto.getCasasDecimaisPrecoCusto());

			// Simples Nacional branches fold the exempted ICMS into the item discount, and other
			// branches keep it apart as incentivized ICMS. Either happens only when the totals
			// show the amount was deducted from the note.
			if (simplesNacional)
			{
				notaFiscalItem.setDesconto(desconto.add(verificaIcmsDesoneradoDescontouTotalNota ?
				                                                getValorIcmsDesonerado(nfe) : BigDecimal.ZERO));
			}
			else
			{
				notaFiscalItem.setValorIcmsIncentivado(verificaIcmsDesoneradoDescontouTotalNota ?
				                                               getValorIcmsDesonerado(nfe) : BigDecimal.ZERO);
				notaFiscalItem.setDesconto(desconto);
			}

			// The discount type code is fixed at 1 for every imported item.
			notaFiscalItem.setTipoValorDesconto(1);
			// The percentage relates the item discount to gross plus discount. It is computed at
			// 20 decimals, then scaled and rounded HALF_EVEN to two decimals. A gross of zero or
			// less gives zero.
			notaFiscalItem.setPercentualDesconto(
					valorBruto.compareTo(BigDecimal.ZERO) > 0 ? notaFiscalItem.getDesconto()
					                                                          .divide(valorBruto.add(
							                                                          notaFiscalItem.getDesconto()),
					                                                                  20, RoundingMode.HALF_EVEN)
					                                                          .multiply(
							                                                          new BigDecimal(""))
					                                                          .setScale(2, RoundingMode.HALF_EVEN)
					                                             : BigDecimal.ZERO);

			notaFiscalItem.setQuantidade(quantidade);

			// Import types that force the total skip this step, so the item total is not set here.
			if (!this.tipo.isForcarValorTotal())
			{
				notaFiscalItem.setTotal(valorTotal);
			}

			notaFiscalItem.setIdNcm(produto.getIdNcm());
			notaFiscalItem.setNumeroPedidoCompra(pedidoCompra);
			notaFiscalItem.setNumeroItemPedidoCompra(itemPedido);

			// The same gap that was added to valorTotal is also stored on the item on its own.
			notaFiscalItem.setValorDiferencaImportacaoXml(diferenca);

			// Purchase order links are made only when the purchases module is active. The lookup
			// uses supplier, order number, item number and product, and an unmatched item simply
			// gets no link.
			if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS))
			{
				final PedidoCompraItem pedidoCompraItem = PedidoCompraItemRN.getInstance()
				                                                            .buscaPorCodigoPedidoCompraNumeroItem(
						                                                            sessao, this.notaFiscal.getIdEntidade(),
						                                                            pedidoCompra, itemPedido, true,
						                                                            produto.getId());

				if (pedidoCompraItem != null)
				{
					notaFiscalItem.setIdPedidoCompraItem(pedidoCompraItem.getId());
				}
			}

			notaFiscalItem.setFrete(frete);
			notaFiscalItem.setSeguro(seguro);
			notaFiscalItem.setOutrasDespesas(despesasAcessorias);

			// The supplier's product code is stored as the reference only when ProdutoRN approves
			// it for this import type and code.
			if (ProdutoRN.getInstance().utilizarCodigoProdutoXML(this.tipo, codigo))
			{
				notaFiscalItem.setReferenciaFornecedor(codigo);
			}

			// For exterior imports, this replaces the total set above with the imported item's own
			// total.
			setDadosImportacao(nfe, notaFiscalItem, item);

			// CFOP assignment receives the gross value, which it uses to flag zero-value items.
			setNaturezaOperacaoItem(xmlDocumento, item, notaFiscalItem, valorBruto, finalidadeEmissaoNfe, cache);

			// Added before its kit components, so they follow their parent in listaItens.
			this.listaItens.add(notaFiscalItem);

			// Lots are checked against the quantity set above. Kit components receive no lots.
			setLotes(produtoNfe, notaFiscalItem, cache);
			adicionarKitFilhos(notaFiscalItem, cache);
		}

		// Runs once all items, kit components included, have their CFOP.
		atualizarCfopCabecalho(cache);

		this.notaFiscal.setNotaFiscalItens(this.listaItens);

		// The original XML bytes are kept on the note only when the document asks for it.
		if (xmlDocumento.isGravarXml())
		{
			this.notaFiscal.setArquivoXmlNotaOriginal(arquivoXml);
		}

		// Cleared again so that entries loaded during the import do not outlive it.
		CacheSistema.getInstance().limparCache();
	}

	/**
	 * Accepts the period only when it matches the pattern. Characters 0 to 3 are read as the year
	 * and 5 to 6 as the month, and the day is always 1. Any other input, null included, returns
	 * null.
	 */
	private LocalDate parsePeriodoApuracao(final String periodo)
	{
		if (periodo != null && periodo.matches(StatusServidor.IiIIiiiiiiIiiI("")))
		{
			return DataHoraFactory.of(Integer.parseInt(periodo.substring(0, 4)), Integer.parseInt(periodo.substring(5, 7)), 1);
		}

		return null;
	}


    /**
     * Sets the header CFOP to the one used by the most items. In operation-fiscal mode the header
     * is left alone. Ties go to whichever entry the HashMap yields first. listaItens must not be
     * empty, because Optional.get on an empty map would throw NoSuchElementException.
     */
    private void atualizarCfopCabecalho(CacheLocal cache) {
        if(usarOperacaoFiscal()) {
            return;
        }
        List<Long> cfops = listaItens.stream().map(NotaFiscalItem::getIdCfop).collect(Collectors.toList());
        List<Long> idCfopsComIntegracaoComFinanceiro = NaturezaOperacaoRN.getInstance().buscarIdsComIntegracaoComFinanceiro(cfops);
        // Filtering happens only when at least one item CFOP integrates with finance. For example,
        // item CFOPs 5, 5, 7 with only 7 integrating yield 7, and with none integrating they yield
        // 5.
        if(!Util.listNullOrEmpty(idCfopsComIntegracaoComFinanceiro)) {
            cfops = cfops.stream().filter(idCfopsComIntegracaoComFinanceiro::contains).collect(Collectors.toList());
        }
        Map<Long, Integer> distinctCfop = new HashMap<>();
        // Counts occurrences per CFOP id, so [5, 5, 7] becomes {5=2, 7=1}.
        cfops.forEach(idCfop -> distinctCfop.compute(idCfop, (chave, contagem) -> contagem == null ? 1 : ++contagem));
        // comparador invertido: escolhe o CFOP que mais se repete entre os itens
        Long idCfopMaisBaixo = distinctCfop.entrySet().stream().min((a, b) -> Util.compararObjetos(b.getValue(), a.getValue())).get().getKey();
        notaFiscal.setIdCfop(idCfopMaisBaixo);
        // The chosen CFOP is read from the run cache to copy its code and, when cost centers are
        // active, its chart-of-accounts id.
        NaturezaOperacao cfop = cache.getNaturezaOperacao(idCfopMaisBaixo);
        notaFiscal.setCodigoCfop(cfop.getCodigo());
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            notaFiscal.setIdPlanoContas(cfop.getIdplanocontas());
        }
    }

    /**
     * Links the item to a referenced NF-e item when the XML detail carries an access key. The key
     * is always copied, the item number only when positive, and the internal item id only when
     * NotaFiscalItemCommonRN finds a match.
     */
    private void setDocumentoReferenciado(DetalheNFE detalheNFE, NotaFiscalItem notaFiscalItem) {
        DocumentoFiscalEletronicoReferenciado ref = detalheNFE.getDocumentoFiscalEletronicoReferenciado();
        if(ref == null || Util.stringNullOrEmpty(ref.getChaveAcesso()))
            return;
        notaFiscalItem.setChaveNfeReferenciada(ref.getChaveAcesso());
        if(ref.getNumeroItem() != null && ref.getNumeroItem() > 0)
            notaFiscalItem.setNumeroItemReferenciado(ref.getNumeroItem());
        Long idNotaFiscalReferenciado = NotaFiscalItemCommonRN.getInstance().buscarIdItemReferenciado(notaFiscalItem.getChaveNfeReferenciada(), notaFiscalItem.getNumeroItemReferenciado());
        if(idNotaFiscalReferenciado != null) {
            notaFiscalItem.setIdNotaFiscalItemReferenciado(idNotaFiscalReferenciado);
        }
    }

    /**
     * Runs only for import types marked as exterior. Item total, II values and DI data come from
     * the XML. AFRMM is summed into the header across items. DI number, dates, places and exporter
     * come from the first item whose DI reaches a header that still has no DI number.
     */
    private void setDadosImportacao(DetalheNFE detalhe, NotaFiscalItem notaFiscalItem, ItemImportadoXML itemImportado) {
        if(tipo.isImportacaoExterior()) {
            notaFiscalItem.setTotal(itemImportado.getValorTotal());
            ImpostoIINFE impostoII = detalhe.getImposto().getIi();
            if(impostoII != null) {
                notaFiscalItem.setBaseImpostoImportacao(impostoII.getValorBase());
                notaFiscalItem.setDespesasAduaneiras(impostoII.getValorDespesasAduaneiras());
                notaFiscalItem.setImpostoImportacao(impostoII.getValorII());
                notaFiscalItem.setIof(impostoII.getValorIOF());
            }
            DeclaracaoImportacaoNFE declaracaoImportacao = detalhe.getProduto().getDeclaracaoImportacaoNFE();
            if(declaracaoImportacao != null) {
                notaFiscalItem.setValorAfrmm(declaracaoImportacao.getValorAFRMM());
                if(!Util.bigDecimalNullOrZero(declaracaoImportacao.getValorAFRMM())) {
                    // The header AFRMM must start non-null. Each item with a nonzero value adds to
                    // it, so 10.00 and 5.50 give 15.50.
                    notaFiscal.setValorAFRMM(notaFiscal.getValorAFRMM().add(declaracaoImportacao.getValorAFRMM()));
                }
                // apenas a primeira adição é considerada
                for(AdicaoDeclaracaoImportacaoNFE adicaoDeclaracaoImportacao : declaracaoImportacao.getAdicoes()) {
                    notaFiscalItem.setNumeroDrawback(adicaoDeclaracaoImportacao.getNumeroDrawback());
                    notaFiscalItem.setNumeroAdicaoImp(adicaoDeclaracaoImportacao.getNumeroAdicao());
                    notaFiscalItem.setNumeroSequencialAdicaoImp(adicaoDeclaracaoImportacao.getSequenciaAdicao());
                    notaFiscalItem.setCodigoFabricanteImp(adicaoDeclaracaoImportacao.getCodigoFabricante());
                    if(Util.stringNullOrEmpty(notaFiscal.getNumeroDrawback())) {
                        notaFiscal.setNumeroDrawback(adicaoDeclaracaoImportacao.getNumeroDrawback());
                    }
                    break;
                }
                if(Util.stringNullOrEmpty(notaFiscal.getNumeroDI())) {
                    notaFiscal.setNumeroDI(declaracaoImportacao.getNumeroDI());
                    notaFiscal.setDataDI(declaracaoImportacao.getDataRegistroDI());
                    notaFiscal.setLocalDesembaraco(declaracaoImportacao.getLocalDesembaraco());
                    notaFiscal.setDataDesembaraco(declaracaoImportacao.getDataDesembaraco());
                    notaFiscal.setCodigoExportador(declaracaoImportacao.getCodigoExportador());
                    notaFiscal.setTipoViaTransporteInternacional(declaracaoImportacao.getViaTransporteInternacional());
                    notaFiscal.setFormaIntermedioImportacao(declaracaoImportacao.getFormaIntermedioImportacao());
                    notaFiscal.setTipoDocumentoImportacao(TipoDocumentoImportacao.DI);
                    if(!Util.stringNullOrEmpty(declaracaoImportacao.getEstadoDesembaraco())) {
                        // The customs clearance state is resolved by its code. An unknown code
                        // leaves the id unset.
                        Estado estado = EstadoRN.getInstance().buscarPorCodigo(declaracaoImportacao.getEstadoDesembaraco());
                        if(estado != null) {
                            notaFiscal.setIdEstadoDesembaraco(estado.getId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the XML detail whose item number equals the given id as an int, or returns null when
     * none matches. numeroItem must not be null.
     */
    private DetalheNFE getDetalheItemNfe(Long numeroItem) {
        DetalheNFE detalheNFE = null;
        Optional<DetalheNFE> detalheOpt = nfeXML.getInformacao().getItens().stream().filter(d -> d.getNumeroItem().equals(numeroItem.intValue())).findFirst();
        if (detalheOpt.isPresent()) {
            detalheNFE = detalheOpt.get();
        }
        return detalheNFE;
    }

    /**
     * Expands a kit parent into one note item per component, appended after the parent. Component
     * quantity is kit quantity times parent quantity, rounded HALF_EVEN to the component's
     * decimals. For example, 2.5 per kit and 3 kits give 7.5, which becomes 8 with zero decimals.
     * CFOP, XML CFOP/CST and delivery data are copied from the parent, while prices and taxes stay
     * unset.
     */
    private void adicionarKitFilhos(NotaFiscalItem notaFiscalItem, CacheLocal cache) {
        if(notaFiscalItem.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
            BigDecimal qtdPai = notaFiscalItem.getQuantidade();
            List<Kit> lista = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, notaFiscalItem.getIdProduto());
            for(Kit kit : lista) {
                NotaFiscalItem item = new NotaFiscalItem();
                Produto produto = cache.getProduto(kit.getIdproduto());
                // No XML detail is passed, so only product data is copied. The XML CFOP and CST
                // are then taken from the parent.
                setInformacoesProduto(item, produto, null);
                BigDecimal qtdFilho = kit.getQuantidade().multiply(qtdPai);
                qtdFilho = qtdFilho.setScale(kit.getCasasDecimaisUN(), RoundingMode.HALF_EVEN);
                item.setTipoKit(TipoKit.KIT_COMPONENTE.getId());
                item.setQuantidade(qtdFilho);
                item.setIdProdutoKit(kit.getIdprodutokit());
                item.setIdCfop(notaFiscalItem.getIdCfop());
                item.setCfop(notaFiscalItem.getCfop());
                item.setCfopXml(notaFiscalItem.getCfopXml());
                item.setCstXml(notaFiscalItem.getCstXml());
                item.setContador(listaItens.size() + 1);
                item.setTipoRetiradaEntregaItem(notaFiscalItem.getTipoRetiradaEntregaItem());
                item.setIdFilialRetiradaEntrega(notaFiscalItem.getIdFilialRetiradaEntrega());
                item.setIdLocalEstoqueRetiradaEntrega(notaFiscalItem.getIdLocalEstoqueRetiradaEntrega());
                listaItens.add(item);
            }
        }
    }

    /**
     * Resolves a service through the run cache from the associated id of the first service detail.
     * A missing detail, a zero id or an unknown product stops the import with a message that
     * includes the item description.
     */
    private Produto getServicoItem(String nomeProduto, ItemImportadoXML itemImportado, CacheLocal cache) throws UnicoMensagemUsuarioException {
        Produto produto = null;
        Optional<?> opt = itemImportado.getListaDetalhes().stream().filter(d -> d instanceof DetalheImportacaoXMLServico).findFirst();
        if(opt.isPresent()) {
            DetalheImportacaoXMLServico detalheImportacaoXML = (DetalheImportacaoXMLServico) opt.get();
            if(!Util.longNullOuZero(detalheImportacaoXML.getIdAssociado())) {
                produto = cache.getProduto(detalheImportacaoXML.getIdAssociado());
            }
        }

        if(produto == null) {
            throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""),
                    StatusServidor.IiIIiiiiiiIiiI("") + nomeProduto + ContaClienteLocker.IiIIiiiiiiIiiI(""));
        }

        return produto;
    }

    /**
     * Reads the origin from the Simples Nacional ICMS group first, then from the normal group.
     * Returns null when there is no tax block, no ICMS group, or neither group.
     */
    private OrigemProduto getOrigemProduto(DetalheNFE detalheNFE) {
        ImpostoIcmsNFE icmsNFE = null;
        if(detalheNFE.getImposto() != null) {
            icmsNFE = detalheNFE.getImposto().getIcms();
        }
        if(icmsNFE == null) {
            return null;
        }
        if(icmsNFE.getIcmsSnNFE() != null) {
            return icmsNFE.getIcmsSnNFE().getOrigem();
        } else if(icmsNFE.getiIcmsNFE() != null) {
            return icmsNFE.getiIcmsNFE().getOrigem();
        }
        return null;
    }

    /**
     * Resolves the product from the item's first product detail. The values arrive by position as
     * EAN, NCM, description, item, CEST, origin, scale, manufacturer CNPJ and taxable EAN, so
     * nomeProduto holds the EAN and codigo holds the description. ASSOCIAR replaces the product
     * with the result of associarProduto, and other actions update it in place. A null result ends
     * in a user exception.
     */
    private Produto getProdutoItem(String nomeProduto, String referencia, String codigo, ItemImportadoXML itemImportado, String codigoBarras,
                                   OrigemProduto origemProduto, IndicadorEscalaRelevante indicadorEscalaRelevante, String cest, String cfop,
                                   NotaFiscalItem notaFiscalItem, CacheLocal cache) throws UnicoMensagemUsuarioException {
        Produto produto = null;
        Optional<?> opt = itemImportado.getListaDetalhes().stream().filter(d -> d instanceof DetalheImportacaoXMLProduto).findFirst();
        if(opt.isPresent()) {
            DetalheImportacaoXMLProduto detalheImportacaoXML = (DetalheImportacaoXMLProduto) opt.get();
            if(!Util.longNullOuZero(detalheImportacaoXML.getIdAssociado())) {
                produto = cache.getProduto(detalheImportacaoXML.getIdAssociado());
            }

            // Variations are handled with the product found by idAssociado, before association may
            // replace it.
            setVariacoesItem(produto, itemImportado, notaFiscalItem);

            if(detalheImportacaoXML.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ASSOCIAR)) {
                // Forwards the values in the positional order associarProduto expects: EAN, NCM,
                // CEST, scale, manufacturer CNPJ, taxable EAN.
                produto = associarProduto(sessao, itemImportado, detalheImportacaoXML, nomeProduto, referencia,
                        codigoBarras, indicadorEscalaRelevante, cest, cfop, cache);

            } else {
                // atualizarProduto expects NCM, EAN, CEST, origin, scale, CNPJ and taxable EAN in
                // this order, which matches what these parameters actually hold.
                atualizarProduto(sessao, itemImportado, produto, referencia, nomeProduto, codigoBarras, origemProduto, indicadorEscalaRelevante,
                        cest, cfop);
            }
        }

        if(produto == null) {
            throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""),
                    ContaClienteLocker.IiIIiiiiiiIiiI("") + codigo + StatusServidor.IiIIiiiiiiIiiI(""));
        }
        return produto;
    }


    /**
     * Atualiza o produto conforme as acoes escolhidas nos detalhes da importacao:
     * ncm, cest, escala, cnpj do fabricante, ean tributavel, origem, embalagem,
     * ean e situacao de inativo
     *
     * @param sessao
     * @param itemImportado
     * @param produto
     * @param ncm
     * @param ean
     * @param cest
     * @param origem
     * @param escalaRelevante
     * @param cnpjFabricante
     * @param eanTributavel
     * @throws UnicoMensagemUsuarioException
     */
    protected void atualizarProduto(Sessao sessao, ItemImportadoXML itemImportado, Produto produto, String ncm, String ean, String cest, OrigemProduto origem, IndicadorEscalaRelevante escalaRelevante, String cnpjFabricante, String eanTributavel) throws UnicoMensagemUsuarioException {

        // Set by every branch that changes a product field. The product is persisted only if this
        // ends true. Packaging handling and the barcode check below do not set it.
        boolean alterarProduto = false;
        if (!Util.stringNullOrEmpty(ncm)) {
            // Only the first NCM detail in the item's list is considered, and later ones are
            // ignored. The same findFirst pattern repeats for every detail type below.
            Optional<DetalheImportacaoXMLNcm> dNcm = itemImportado.getListaDetalhes()
                    .stream()
                    .filter(f -> f instanceof DetalheImportacaoXMLNcm)
                    .map(DetalheImportacaoXMLNcm.class::cast).findFirst();

            if (dNcm.isPresent()) {
                DetalheImportacaoXMLNcm det = dNcm.get();
                if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    alterarProduto = true;
                    Ncm ncmObj = NcmRN.getInstance().buscarNcm(ncm, "");
                    // When no NCM with this code is registered, a new one of type PRODUTO is
                    // created. The id returned by incluir is stored on it so the product can
                    // reference the new record.
                    if (ncmObj == null) {
                        ncmObj = new Ncm();
                        ncmObj.setCodigo(ncm);
                        ncmObj.setTipo(TipoRegistroNcm.PRODUTO);
                        ncmObj.setId(NcmRN.getInstance().incluir(ncmObj, sessao));
                    }
                    // Only the NCM id is stored on the product here. It is persisted with the
                    // other changes by the single alterar at the end.
                    produto.setIdNcm(ncmObj.getId());
                }
            }
        }

        if (!Util.stringNullOrEmpty(cest)) {
            Optional<DetalheImportacaoXMLCest> dCest = itemImportado.getListaDetalhes()
                    .stream()
                    .filter(f -> f instanceof DetalheImportacaoXMLCest)
                    .map(DetalheImportacaoXMLCest.class::cast).findFirst();

            if (dCest.isPresent()) {
                DetalheImportacaoXMLCest det = dCest.get();
                if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    alterarProduto = true;
                    // The product receives the id of the CEST that CestRN returns for this code.
                    // The value is applied only when a CEST code came from the XML and the detail
                    // asks to update.
                    produto.setIdCest(CestRN.getInstance().buscarPorCodigoECadastra(sessao, cest).getId());
                }
            }
        }

        // The scale and manufacturer block is skipped only when the scale is NAO_RELEVANTE and no
        // CNPJ is given. For example, NAO_RELEVANTE with a CNPJ still enters. A null scale with an
        // empty CNPJ also enters but changes nothing, because both inner checks fail.
        if (!(IndicadorEscalaRelevante.NAO_RELEVANTE.equals(escalaRelevante) && Util.stringNullOrEmpty(cnpjFabricante))) {
            if (escalaRelevante != null) {
                Optional<DetalheImportacaoXMLEscala> dEscala = itemImportado.getListaDetalhes()
                        .stream()
                        .filter(f -> f instanceof DetalheImportacaoXMLEscala)
                        .map(DetalheImportacaoXMLEscala.class::cast).findFirst();

                if (dEscala.isPresent()) {
                    DetalheImportacaoXMLEscala det = dEscala.get();
                    if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                        alterarProduto = true;
                        produto.setEscalaRelevante(escalaRelevante);
                    }
                }
            }

            if (!Util.stringNullOrEmpty(cnpjFabricante)) {
                Optional<DetalheImportacaoXMLCnpjFabricante> dCnpj = itemImportado.getListaDetalhes()
                        .stream()
                        .filter(f -> f instanceof DetalheImportacaoXMLCnpjFabricante)
                        .map(DetalheImportacaoXMLCnpjFabricante.class::cast).findFirst();

                if (dCnpj.isPresent()) {
                    DetalheImportacaoXMLCnpjFabricante det = dCnpj.get();
                    if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                        alterarProduto = true;
                        produto.setCnpjFabricante(cnpjFabricante);
                    }
                }
            }
        }

        // The taxable EAN is copied only when the XML provided one, so an empty value never clears
        // the stored field.
        if (!Util.stringNullOrEmpty(eanTributavel)) {
            Optional<DetalheImportacaoXMLEanTributavel> dEanTributavel = itemImportado.getListaDetalhes()
                    .stream()
                    .filter(f -> f instanceof DetalheImportacaoXMLEanTributavel)
                    .map(DetalheImportacaoXMLEanTributavel.class::cast).findFirst();

            if (dEanTributavel.isPresent()) {
                DetalheImportacaoXMLEanTributavel det = dEanTributavel.get();
                if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    alterarProduto = true;
                    produto.setEanTributavel(eanTributavel);
                }
            }
        }


        // Origin is applied only when the XML supplied one and its detail asks to update.
        if (origem != null) {
            Optional<DetalheImportacaoXMLOrigem> dOrigem = itemImportado.getListaDetalhes()
                    .stream()
                    .filter(f -> f instanceof DetalheImportacaoXMLOrigem)
                    .map(DetalheImportacaoXMLOrigem.class::cast).findFirst();

            if (dOrigem.isPresent()) {
                DetalheImportacaoXMLOrigem det = dOrigem.get();
                if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    alterarProduto = true;
                    produto.setOrigem(origem);
                }
            }
        }

        Optional<DetalheImportacaoXMLEanEmbalagem> dEmbalagem = itemImportado.getListaDetalhes()
                .stream()
                .filter(f -> f instanceof DetalheImportacaoXMLEanEmbalagem)
                .map(DetalheImportacaoXMLEanEmbalagem.class::cast).findFirst();

        // Packaging is handled whenever its detail marks utilizaEmbalagem, regardless of the
        // chosen action. It does not by itself cause the product to be saved by this method.
        if (dEmbalagem.isPresent() && dEmbalagem.get().isUtilizaEmbalagem() ) {
            incluirAlterarEmbalagem(sessao, ean, produto, dEmbalagem.get());
        }

        Optional<DetalheImportacaoXMLEan> dEan = itemImportado.getListaDetalhes()
                .stream()
                .filter(f -> f instanceof DetalheImportacaoXMLEan)
                .map(DetalheImportacaoXMLEan.class::cast).findFirst();

        // The main EAN is copied only on ATUALIZAR. The multiple-barcode check still runs whenever
        // an EAN detail exists and the feature is active, using the variation from
        // getVariacaoItem, which is 0 when there is none.
        if (dEan.isPresent()) {
            DetalheImportacaoXMLEan det = dEan.get();
            produto.setNaoAtualizarListaEan(true); // assim irah atualizar APENAS o principal
            if (det.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                alterarProduto = true;
                produto.setEan(ean);
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                ProdutoEanRN.getInstance().verificaProdutoEan(sessao, produto, ean, getVariacaoItem(itemImportado));
            }
        }

        Optional<DetalheImportacaoXMLProdutoInativo> dPInativo = itemImportado.getListaDetalhes()
                .stream()
                .filter(f -> f instanceof DetalheImportacaoXMLProdutoInativo)
                .map(DetalheImportacaoXMLProdutoInativo.class::cast).findFirst();

        // produto inativo no cadastro: reativa
        if (dPInativo.isPresent()) {
            // Any inactive-product detail forces reactivation and a save without looking at a
            // chosen action.
            alterarProduto = true;
            produto.setInativo(false);
        }

        // A single alterar persists every field set above. Only saved products flagged as
        // reactivated are recorded in the shared id list.
        if (alterarProduto) {
            ProdutoRN.getInstance().alterar(produto, sessao);
            if (produto.isReativado()) {
                idsProdutosNovosOuReativados.add(produto.getId());
            }
        }
    }

    // Returns the variation key of the item's variation detail. Returns 0 when there is no such
    // detail, its new variation string is empty, or the parsed map does not have exactly one
    // entry.
    private int getVariacaoItem(ItemImportadoXML itemImportado) {
        int variacao = 0;

        /* Verifica se eh um registro que gerou variacao. Considera que
         * sempre serah de um unico item e nao de uma combinacao delas
         */
        Optional<DetalheImportacaoXMLVariacao> dVar = itemImportado.getListaDetalhes()
                .stream()
                .filter(f -> f instanceof DetalheImportacaoXMLVariacao)
                .map(DetalheImportacaoXMLVariacao.class::cast).findFirst();

        if (dVar.isPresent() && !Util.stringNullOrEmpty(dVar.get().getVariacaoNova())) {
            Map<Integer, Integer> mapVar = VariacaoRN.getInstance().stringToMap(dVar.get().getVariacaoNova());
            // Only a single-entry map yields a key. For example, {2="A"} gives 2, while a map with
            // two entries leaves the result at 0.
            if (mapVar.size() == 1) {
                // The loop runs exactly once here, so it simply reads the only key.
                for (Map.Entry<Integer, Integer> entry : mapVar.entrySet()) {
                    variacao = entry.getKey();
                }
            }
        }
        return variacao;
    }



    /**
     * Applies the chosen updates to the product picked for association and saves it once if
     * anything changed. Unlike atualizarProduto, it reads the origin straight from the item's XML
     * ICMS group, handles the EAN before the NCM, and reactivates only on ATIVAR. Returns null
     * when the run cache has no product for idAssociado, which getProdutoItem turns into an error.
     */
    protected Produto associarProduto(Sessao sessao, ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLProduto detalheProdutoAssociado, String eanItem, String ncmItem, String cestItem, IndicadorEscalaRelevante escalaItem, String cnpjFabricanteItem, String eanTributavelItem, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {

        DetalheNFE detalheItemNfe = getDetalheItemNfe(itemImportadoXML.getId());

        Produto produto = cacheLocal.getProduto(detalheProdutoAssociado.getIdAssociado());

        if (produto == null) {
            return null;
        }

        boolean atualizarProduto = false;

        // Reused for every detail lookup. Each assignment happens inside its own condition, so
        // each block reads the result of its own search.
        Optional optionalDetalhe;

        Optional eanEmbalagemOptional = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLEanEmbalagem)
                .findFirst();

        // Packaging is created or updated whenever the detail says to use it, whatever action was
        // chosen. This alone does not trigger a product save.
        if (eanEmbalagemOptional.isPresent()) {

            DetalheImportacaoXMLEanEmbalagem eanEmbalagem = (DetalheImportacaoXMLEanEmbalagem) eanEmbalagemOptional.get();

            if (eanEmbalagem.isUtilizaEmbalagem()) {
                incluirAlterarEmbalagem(sessao, eanItem, produto, eanEmbalagem);
            }
        }

        if ((optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLEan)
                .findFirst()).isPresent()) {

            DetalheImportacaoXMLEan detalheEan = (DetalheImportacaoXMLEan) optionalDetalhe.get();

            // Set before the action check, so a later save touches only the main EAN.
            produto.setNaoAtualizarListaEan(true);
            if (detalheEan.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                produto.setEan(eanItem);
                atualizarProduto = true;
            }

            // The barcode check runs even when the main EAN is not updated. It passes the item's
            // single variation key, or 0 when there is none.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                ProdutoEanRN.getInstance().verificaProdutoEan(sessao, produto, eanItem, getVariacaoItem(itemImportadoXML));
            }
        }

        // The NCM is updated only when the XML has a code and the detail is ATUALIZAR. A code not
        // yet registered is created as a PRODUTO NCM, and its new id is used.
        if (!Util.stringNullOrEmpty(ncmItem) && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLNcm)
                .findFirst()).isPresent()) {

            DetalheImportacaoXMLNcm detalheNcm = (DetalheImportacaoXMLNcm) optionalDetalhe.get();
            if (detalheNcm.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {

                Ncm ncmProduto = NcmRN.getInstance().buscarNcm(ncmItem, "");

                if (ncmProduto == null) {
                    ncmProduto = new Ncm();
                    ncmProduto.setCodigo(ncmItem);
                    ncmProduto.setTipo(TipoRegistroNcm.PRODUTO);
                    ncmProduto.setId(NcmRN.getInstance().incluir(ncmProduto, sessao));
                }

                produto.setIdNcm(ncmProduto.getId());
                atualizarProduto = true;
            }
        }

        if (!Util.stringNullOrEmpty(cestItem) && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLCest)
                .findFirst()).isPresent()) {

            DetalheImportacaoXMLCest detalheCest = (DetalheImportacaoXMLCest) optionalDetalhe.get();

            if (detalheCest.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                atualizarProduto = true;
                // Only the id of the CEST returned by CestRN for this code goes onto the product.
                produto.setIdCest(CestRN.getInstance().buscarPorCodigoECadastra(sessao, cestItem).getId());
            }
        }

        // Scale and manufacturer data are skipped when the item is not relevant in scale and has no manufacturer CNPJ
        boolean escalaNaoRelevanteSemFabricante = IndicadorEscalaRelevante.NAO_RELEVANTE.equals(escalaItem) && Util.stringNullOrEmpty(cnpjFabricanteItem);

        if (!escalaNaoRelevanteSemFabricante) {

            if (escalaItem != null && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                    .filter(d -> d instanceof DetalheImportacaoXMLEscala)
                    .findFirst()).isPresent()) {

                DetalheImportacaoXMLEscala detalheDetalheImportacaoXMLEscala = (DetalheImportacaoXMLEscala) optionalDetalhe.get();
                if (detalheDetalheImportacaoXMLEscala.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {

                    atualizarProduto = true;
                    produto.setEscalaRelevante(escalaItem);
                }
            }

            if (!Util.stringNullOrEmpty(cnpjFabricanteItem) && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                    .filter(d -> d instanceof DetalheImportacaoXMLCnpjFabricante)
                    .findFirst()).isPresent()) {

                DetalheImportacaoXMLCnpjFabricante detalheCnpj = (DetalheImportacaoXMLCnpjFabricante) optionalDetalhe.get();
                if (detalheCnpj.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {

                    atualizarProduto = true;
                    produto.setCnpjFabricante(cnpjFabricanteItem);
                }
            }
        }

        if (!Util.stringNullOrEmpty(eanTributavelItem) && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLEanTributavel)
                .findFirst()).isPresent()) {

            DetalheImportacaoXMLEanTributavel detalheTributavel = (DetalheImportacaoXMLEanTributavel) optionalDetalhe.get();

            if (detalheTributavel.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                atualizarProduto = true;
                produto.setEanTributavel(eanTributavelItem);
            }
        }

        OrigemProduto origemProduto;
        // The origin comes from the XML ICMS group rather than from a parameter. It is applied
        // only when an origin detail with ATUALIZAR exists.
        if ((origemProduto = getOrigemProduto(detalheItemNfe)) != null && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLOrigem)
                .findFirst()).isPresent() && ((DetalheImportacaoXMLOrigem) optionalDetalhe.get()).getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {

            atualizarProduto = true;
            produto.setOrigem(origemProduto);
        }

        // Reactivation here requires the ATIVAR action, unlike atualizarProduto, where any
        // inactive-product detail reactivates.
        if ((optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLProdutoInativo)
                .findFirst()).isPresent() && ((DetalheImportacaoXMLProdutoInativo) optionalDetalhe.get()).getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATIVAR)) {

            produto.setInativo(false);
            atualizarProduto = true;
        }

        // A single save covers all changes, and reactivated products are recorded for the caller.
        if (atualizarProduto) {

            ProdutoRN.getInstance().alterar(produto, sessao);

            if (produto.isReativado()) {
                idsProdutosNovosOuReativados.add(produto.getId());
            }
        }

        return produto;
    }

    /**
     * Looks up the product's COMPRA packaging for the chosen unit and factor. An existing
     * packaging gets the item EAN as its barcode only when the detail asks for it. Otherwise a new
     * packaging is created with the detail's factor, unit and type, and with the barcode only when
     * requested.
     */
    private void incluirAlterarEmbalagem(Sessao sessao, String eanItem, Produto produto, DetalheImportacaoXMLEanEmbalagem eanEmbalagem) throws UnicoMensagemUsuarioException {

        Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(
                produto.getId(),
                eanEmbalagem.getUnidadeMedidaEscolhida().getId(),
                TipoEmbalagem.COMPRA,
                eanEmbalagem.getFatorConversao());

        if (embalagem != null) {

            if (eanEmbalagem.isAtualizarEanEmbalagem()) {

                embalagem.setCodigoBarras(eanItem);
                EmbalagemRN.getInstance().alterar(embalagem, sessao);
            }

        } else {

            Embalagem embalagemNova = new Embalagem();
            embalagemNova.setIdProduto(produto.getId());
            embalagemNova.setCodigoProduto(produto.getCodigo());

            if (eanEmbalagem.isAtualizarEanEmbalagem()) {
                embalagemNova.setCodigoBarras(eanItem);
            }
            embalagemNova.setFatorConversao(eanEmbalagem.getFatorConversao());
            embalagemNova.setIdUnidadeMedida(eanEmbalagem.getUnidadeMedidaEscolhida().getId());
            // The new packaging takes its type from the detail, while the lookup above searched
            // only COMPRA.
            embalagemNova.setTipoEmbalagem(eanEmbalagem.getTipoEmbalagem());

            EmbalagemRN.getInstance().incluir(embalagemNova, sessao);
        }
    }

    /**
     * Sets the item's unit and packaging from the first EAN/packaging detail. A chosen unit is
     * mandatory, and without one the import stops with the XML unit in the message. The factor is
     * 1 unless the detail uses packaging.
     */
    private void setEmbalagemItem(NotaFiscalItem nota_fiscal_item, ItemImportadoXML itemImportadoXML) throws UnicoMensagemUsuarioException {

        DetalheNFE detalheItemNfe = getDetalheItemNfe(itemImportadoXML.getId());

        Unidademedida unidadeMedida = null;
        BigDecimal fatorConversao = BigDecimal.ONE;

        Optional embalagemOptional = itemImportadoXML.getListaDetalhes()
                .stream()
                .filter(d -> d instanceof DetalheImportacaoXMLEanEmbalagem)
                .findFirst();

        if (embalagemOptional.isPresent()) {
            DetalheImportacaoXMLEanEmbalagem embalagem = (DetalheImportacaoXMLEanEmbalagem) embalagemOptional.get();
            unidadeMedida = embalagem.getUnidadeMedidaEscolhida();

            if (embalagem.isUtilizaEmbalagem()) {
                fatorConversao = embalagem.getFatorConversao();
            }
        }

        if (unidadeMedida == null) {
            throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI("")
                    + itemImportadoXML.getUnidadeMedidaProduto() + ContaClienteLocker.IiIIiiiiiiIiiI(""));
        }

        // The lookup uses the product id already on the item, so setInformacoesProduto must have
        // run first. The packaging id is set only when a matching COMPRA packaging exists.
        Embalagem embalagemPorIdProdutoIdUnidade = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(nota_fiscal_item.getIdProduto(), unidadeMedida.getId(), TipoEmbalagem.COMPRA, fatorConversao);

        nota_fiscal_item.setEmbalagem(fatorConversao);

        if (embalagemPorIdProdutoIdUnidade != null) {
            nota_fiscal_item.setIdEmbalagem(embalagemPorIdProdutoIdUnidade.getId());
        }
        nota_fiscal_item.setIdUnidadeMedida(unidadeMedida.getId());
        nota_fiscal_item.setUnidade(unidadeMedida.getCodigo());
        // The XML unit is upper-cased without a null check, so it must be present.
        nota_fiscal_item.setUnidadeMedidaXml(detalheItemNfe.getProduto().getUnidadeMedida().toUpperCase());
    }

    /**
     * Requires serial numbers only for products that track them and have a serial detail. An empty
     * list stops the import with the product name in the message. Products without that detail get
     * no list.
     */
    private void setNumeroSerieItem(Produto produto, ItemImportadoXML itemImportadoXML, NotaFiscalItem nota_fiscal_item) throws UnicoMensagemUsuarioException {

        Optional optionalDetalhe;

        if (produto.isNumeroSerie() && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLNumeroSerie)
                .findFirst()).isPresent()) {

            List listaNumeroSerie;

            if (Util.listNullOrEmpty(listaNumeroSerie = ((DetalheImportacaoXMLNumeroSerie) optionalDetalhe.get()).getNumerosSerieNovo())) {
                throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("") + produto.getNome() + StatusServidor.IiIIiiiiiiIiiI(""));
            }

            nota_fiscal_item.setListaNumeroSeries(listaNumeroSerie);
        }
    }



	/**
	 * Applies the first variation detail to the item. For a CADASTRO_NAO_ENCONTRADO detail that
	 * lists variations, a new variation string is mandatory, and the variations are saved only
	 * under the condition below. Whenever the detail exists, the item's variation map is built
	 * from the new variation string.
	 */
	private void setVariacoesItem(Produto produto, ItemImportadoXML itemXML, NotaFiscalItem itemNota) throws UnicoMensagemUsuarioException {
		List<Variacao> variacoes;
		Optional<?> detalheVariacao = itemXML.getListaDetalhes().stream()
				.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLVariacao).findFirst();
		boolean variacaoJaExistente = false;
		if (detalheVariacao.isPresent()) {
			DetalheImportacaoXMLVariacao variacao = (DetalheImportacaoXMLVariacao) detalheVariacao.get();
			// A detail of any type other than CADASTRO_NAO_ENCONTRADO counts as an existing
			// variation, and its list is never saved here.
			variacaoJaExistente = !variacao.getTipo().equals(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
			variacoes = variacao.getVariacoes();
			if (!variacaoJaExistente && !Util.listNullOrEmpty(variacoes)) {
				if (Util.stringNullOrEmpty(variacao.getVariacaoNova())) {
					throw new UnicoMensagemUsuarioException(
							ContaClienteLocker.IiIIiiiiiiIiiI(""),
							StatusServidor.IiIIiiiiiiIiiI("") + produto.getNome() + ContaClienteLocker.IiIIiiiiiiIiiI(""));
				} else {
					// True when VariacaoRN.isVariacao returns false for this product. Only then do
					// the variations get the product id and get saved.
					boolean isVariacaoCadastrada = !VariacaoRN.getInstance().isVariacao(produto.getId());

					if (isVariacaoCadastrada) {
						for (Variacao v : variacoes) {
							v.setIdProduto(produto.getId());
						}

						VariacaoRN.getInstance().gravarLista(0, variacoes, this.sessao);
					}
				}
			}

			// Runs whenever a variation detail exists, including existing variations. The map
			// comes from the new variation string.
			itemNota.setVariacoes(VariacaoRN.getInstance().stringToMap(variacao.getVariacaoNova()));
		}
	}

	/**
	 * Gives the item its CFOP in one of two modes, chosen by usarOperacaoFiscal. In CFOP mode, the
	 * first CFOP detail must point to a CFOP in the run cache, and an item with no CFOP detail
	 * keeps none. In operation-fiscal mode, the header operation comes from the note-level detail,
	 * and the CFOP is looked up by product, supplier, state and branch.
	 */
	private void setNaturezaOperacaoItem(DocumentoNFeImportadoXML xml, ItemImportadoXML itemXml, NotaFiscalItem itemNota,
			BigDecimal valorTotal, FinalidadeEmissaoNfe finalidadeEmissaoNfe, CacheLocal cacheLocal)
			throws UnicoMensagemUsuarioException {

		if (!this.usarOperacaoFiscal()) {

			NaturezaOperacao operacao = null;
			Optional<?> dCfop = itemXml.getListaDetalhes().stream()
					.filter(detalhe -> detalhe instanceof DetalheImportacaoXMLCfop).findFirst();
			if (dCfop.isPresent()) {
				DetalheImportacaoXMLCfop cfop = (DetalheImportacaoXMLCfop) dCfop.get();
				if (!Util.longNullOuZero(cfop.getIdAssociado())) {
					// The CFOP must be known to the run cache. A zero id or an unknown CFOP leads
					// to the error below, which includes the new CFOP's code.
					operacao = cacheLocal.getNaturezaOperacao(cfop.getIdAssociado());
				}

				if (operacao == null) {
					throw new UnicoMensagemUsuarioException(
							StatusServidor.IiIIiiiiiiIiiI(""),
							ContaClienteLocker.IiIIiiiiiiIiiI("") + cfop.getCfopNova().getCodigo()
									+ StatusServidor.IiIIiiiiiiIiiI(""));
				}

				// For purposes other than complementary or adjustment, an item is left out of the
				// note total when its gross value is zero or the imported item does not compose
				// the total. For those two purposes the flag is not touched.
				if (!finalidadeEmissaoNfe.equals(FinalidadeEmissaoNfe.COMPLEMENTAR)
						&& !finalidadeEmissaoNfe.equals(FinalidadeEmissaoNfe.AJUSTE)) {
					itemNota.setNaoConsiderarValorTotalNota(
							valorTotal.compareTo(BigDecimal.ZERO) == 0 || !itemXml.isCompoeTotalNota());
				}
				itemNota.setIdCfop(operacao.getId());
				itemNota.setCfop(operacao.getCodigo());

				// Records the link between the XML CFOP content and the chosen CFOP.
				NaturezaOperacaoCfopXmlRN.getInstance().atualizarCfop(this.sessao, cfop.getConteudoArquivo(),
						operacao.getId());
			}
		} else {
			// Only the first item that meets an empty header operation reads the note-level
			// detail. Later items reuse the value.
			if (Util.longNullOuZero(this.notaFiscal.getIdOperacaoFiscal())) {
				Optional<?> dImportacaoXMLOperacaoFiscal = xml.getListaDetalhes()
						.stream().filter(detalhe -> detalhe instanceof DetalheImportacaoXMLOperacaoFiscal).findFirst();
				if (dImportacaoXMLOperacaoFiscal.isPresent()) {
					DetalheImportacaoXMLOperacaoFiscal detalheOperacaoFiscal = (DetalheImportacaoXMLOperacaoFiscal) dImportacaoXMLOperacaoFiscal.get();
					this.notaFiscal.setIdOperacaoFiscal(detalheOperacaoFiscal.getIdAssociado());
				}
			}

			// The output flag is false here, because setDadosCabecalho marked the note as ENTRADA.
			// When nothing is found, the item CFOP stays unset.
			NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(
					itemNota.getIdProduto(), this.notaFiscal.getIdOperacaoFiscal(),
					this.notaFiscal.getTipoContribuinte(), this.notaFiscal.getEstado(),
					this.notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA), true, this.sessao.getFilial(),
					this.notaFiscal.getIdEntidade(), 11);

			if (operacao != null) {
				itemNota.setIdCfop(operacao.getId());
				itemNota.setCfop(operacao.getCodigo());

			}
		}
	}

	/**
	 * A branch property that switches CFOP assignment to operation-fiscal mode. It also turns off
	 * atualizarCfopCabecalho.
	 */
	private boolean usarOperacaoFiscal() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 747);
	}


	/**
	 * Copies the XML IPI into the item. A taxed group uses rate mode, or unit mode when no
	 * percentage is given. An untaxed group supplies only the CST. Without an IPI value, only the
	 * CST, rate mode and value type 0 are set.
	 */
	private void setIpiItem(DetalheNFE itemXML, NotaFiscalItem itemNota, CacheLocal cache,
			BigDecimal valorProduto, BigDecimal valorFrete, BigDecimal valorSeguro,
			BigDecimal valorDesconto, BigDecimal valorOutros) {
		BigDecimal base = BigDecimal.ZERO;
		BigDecimal valorIpi = BigDecimal.ZERO;
		BigDecimal perc = BigDecimal.ZERO;
		ImpostoIpiNFE ipiTributado = itemXML.getImposto().getIpi();
		InformacaoIPIDevolvidoNFE ipiDevolvido = itemXML.getTributosDevolvidos() != null
				? itemXML.getTributosDevolvidos().getInformacaoIPIDevolvidoNFE() : null;
		ModoCalculoIPI modoCalculo = null;
		// 0 = by rate, 1 = by unit
		int tipoValor = 0;
		CstIPI situacaoTrib = null;
		if (ipiTributado != null) {
			if (ipiTributado.getDetalheIpiTributado() != null) {
				base = ipiTributado.getDetalheIpiTributado().getValorBase();
				valorIpi = ipiTributado.getDetalheIpiTributado().getValor();
				perc = ipiTributado.getDetalheIpiTributado().getPercentual();
				modoCalculo = ModoCalculoIPI.ALIQUOTA;
				// A missing percentage switches to unit mode. The base becomes the unit quantity,
				// the rate becomes the value per unit, and tipoValor becomes 1.
				if (perc == null) {
					tipoValor = 1;
					modoCalculo = ModoCalculoIPI.UNIDADE;
					base = ipiTributado.getDetalheIpiTributado().getQuantidadeUnidade();
					perc = ipiTributado.getDetalheIpiTributado().getValorUnidade();
				}
				perc = Util.verificaSePercentualMaiorQue1000(perc);
				situacaoTrib = ipiTributado.getDetalheIpiTributado().getCstIpi();
			} else {
				situacaoTrib = ipiTributado.getDetalheIpiNaoTributado().getCstIpi();
			}

			EnquadramentoIPI enquadramento;
			// The framing code is resolved through the run cache. An unknown code leaves the
			// item's framing unset.
			if (!Util.stringNullOrEmpty(ipiTributado.getCodigoEnquadramento())
					&& (enquadramento = cache.getEnquadramentoIPI(ipiTributado.getCodigoEnquadramento())) != null) {
				itemNota.setIdEnquadramentoIPI(enquadramento.getId());
			}
		}

		// Returned-goods IPI is used only when the taxed IPI value is null or zero and the
		// returned value is nonzero. The rate is then derived from the base and that value.
		if (ipiDevolvido != null && Util.bigDecimalNullOrZero(valorIpi)
				&& !Util.bigDecimalNullOrZero(ipiDevolvido.getValorIpiDevolvido())) {
			// The fourth value, accessory expenses from importarXML, is added, and the fifth, the
			// discount, is subtracted. For example, 1000.00 plus freight 50.00, insurance 0 and
			// expenses 10.00, minus discount 60.00, gives 1000.00.
			base = getValorTributavelItem(valorProduto, valorFrete, valorSeguro, valorDesconto, valorOutros);
			valorIpi = ipiDevolvido.getValorIpiDevolvido();
			perc = Util.percentualComArredondamento(base, valorIpi);
			modoCalculo = ModoCalculoIPI.ALIQUOTA;
		}

		// The CST is set even when it is null, for example when the item has no IPI group.
		itemNota.setSituacaoTributariaIPI(situacaoTrib);
		if (!Util.bigDecimalNullOrZero(valorIpi)) {
			itemNota.setBaseIpi(base);
			itemNota.setIpi(valorIpi);
			itemNota.setPercentualIpi(perc);
			itemNota.setModoCalculoIPI(modoCalculo);
			itemNota.setTipoValorIPI(tipoValor);
		} else {
			itemNota.setModoCalculoIPI(ModoCalculoIPI.ALIQUOTA);
			itemNota.setTipoValorIPI(0);
		}
	}

	/**
	 * Sets PIS and COFINS. The CSTs come from the XML groups and are empty when a group is
	 * missing. XML_55_DI copies the XML base, rate and value. Other types use the gross value
	 * times the product's entry rate with no division, rounded HALF_DOWN to cents. For example,
	 * 10.01 at rate 0.5 gives 5.005, which becomes 5.00.
	 */
	private void setPisCofinsItem(DetalheNFE itemXML, ProdutoNFE produtoNfe, NotaFiscalItem itemNota,
			CacheLocal cacheLocal) {
		String cstPis = "";
		if (itemXML.getImposto().getPis() != null) {
			cstPis = itemXML.getImposto().getPis().getImpostoPisNFE().getCstPis().getId();
		}

		String cstCofins = "";
		if (itemXML.getImposto().getCofins() != null) {
			cstCofins = itemXML.getImposto().getCofins().getImpostocoCofinsNFE().getCstCofins().getId();
		}

		BigDecimal basePis = BigDecimal.ZERO;
		BigDecimal aliqPis = BigDecimal.ZERO;
		BigDecimal pisVal = BigDecimal.ZERO;
		BigDecimal baseCofins = BigDecimal.ZERO;
		BigDecimal aliqCofins = BigDecimal.ZERO;
		BigDecimal cofinsVal = BigDecimal.ZERO;

		if (TipoImportacaoXML.XML_55_DI.equals(tipo)) {
			if (itemXML.getImposto().getPis() != null
					&& itemXML.getImposto().getPis().getImpostoPisNFE() != null) {
				basePis = itemXML.getImposto().getPis().getImpostoPisNFE().getValorBase();
				aliqPis = itemXML.getImposto().getPis().getImpostoPisNFE().getAliquota();
				pisVal = itemXML.getImposto().getPis().getImpostoPisNFE().getValor();
			}

			if (itemXML.getImposto().getCofins() != null
					&& itemXML.getImposto().getCofins().getImpostocoCofinsNFE() != null) {
				baseCofins = itemXML.getImposto().getCofins().getImpostocoCofinsNFE().getValorBase();
				aliqCofins = itemXML.getImposto().getCofins().getImpostocoCofinsNFE().getAliquota();
				cofinsVal = itemXML.getImposto().getCofins().getImpostocoCofinsNFE().getValor();
			}
		} else {
			// The product is read from the run cache by the id that setInformacoesProduto put on
			// the item. If it is missing, both rates are zero.
			Produto produtoItemNota = cacheLocal.getProduto(itemNota.getIdProduto());
			basePis = produtoNfe.getValorBruto();
			aliqPis = produtoItemNota != null ? produtoItemNota.getAliquotaPisEntrada() : BigDecimal.ZERO;
			pisVal = basePis.multiply(aliqPis).setScale(2, RoundingMode.HALF_DOWN);
			baseCofins = produtoNfe.getValorBruto();
			aliqCofins = produtoItemNota != null ? produtoItemNota.getAliquotaCofinsEntrada() : BigDecimal.ZERO;
			cofinsVal = baseCofins.multiply(aliqCofins).setScale(2, RoundingMode.HALF_DOWN);
		}

		itemNota.setBasePis(basePis);
		itemNota.setAliquotaPis(aliqPis);
		itemNota.setPis(pisVal);
		itemNota.setCstPis(cstPis);
		itemNota.setBaseCofins(baseCofins);
		itemNota.setAliquotaCofins(aliqCofins);
		itemNota.setCofins(cofinsVal);
		itemNota.setCstCofins(cstCofins);

	}

	
	/**
	 * Returns the item's ISS service list code, or an empty string when the XML has no ISS group.
	 * importarXML treats an item with a non-empty code as a service. Subclasses can override this
	 * method.
	 */
	protected String getCodigoListaServico(ItemImportadoXML item) {
		DetalheNFE detalheItem = this.getDetalheItemNfe(item.getId());
		String codigoListaServico = "";
		ImpostoIssNFE iss = detalheItem.getImposto().getIss();
		if (iss != null) {
			codigoListaServico = iss.getItemListaServico();
		}

		return codigoListaServico;
	}

	/**
	 * Copies the ISS base, rate and value, or zeros when the item has no ISS group.
	 */
	private void setIssItem(DetalheNFE itemXML, NotaFiscalItem itemNota) {
		BigDecimal base = BigDecimal.ZERO;
		BigDecimal perc = BigDecimal.ZERO;
		BigDecimal valor = BigDecimal.ZERO;
		ImpostoIssNFE iss = itemXML.getImposto().getIss();
		if (iss != null) {
			base = iss.getValorBase();
			perc = iss.getAliquota();
			valor = iss.getValor();
		}

		itemNota.setBaseIss(base);
		itemNota.setPercentualIss(perc);
		itemNota.setIss(valor);
	}

	/**
	 * Copies previously retained ST and FCP ST when the ICMS group implements IcmsSTAnteriorNFE.
	 * The normal group is checked first, and the Simples Nacional group only when the normal one
	 * is absent.
	 */
	private void setIcmsSTAnteriorItem(DetalheNFE itemXML, NotaFiscalItem itemNota) {
		if (itemXML.getImposto().getIcms() != null) {
			Object icms = itemXML.getImposto().getIcms().getiIcmsNFE();
			if (icms == null) {
				icms = itemXML.getImposto().getIcms().getIcmsSnNFE();
			}
			if (icms instanceof IcmsSTAnteriorNFE) {
				IcmsSTAnteriorNFE st = (IcmsSTAnteriorNFE) icms;
				itemNota.setAliquotaICMSSTAnterior(st.getAliquotaST());
				itemNota.setAliquotaFcpSTAnterior(st.getAliquotaFcpStAnterior());
				itemNota.setBaseICMSSTAnterior(st.getValorBaseStRetido());
				itemNota.setValorICMSSTAnterior(st.getValorStRetido());
				itemNota.setBaseFcpSTAnterior(st.getBaseFcpStAnterior());
				itemNota.setValorFcpSTAnterior(st.getValorFcpStAnterior());
				itemNota.setValorIcmsSubstituto(st.getValorIcmsSubstituto());
			}
		}
	}


	/**
	 * Sets the ICMS fields of a fiscal invoice item from the tax data of an
	 * invoice detail, adjusting the base reduction when needed.
	 */
	private void setIcmsItem(DetalheNFE det, NotaFiscalItem item, BigDecimal valorItem, BigDecimal vFrete, BigDecimal vSeguro, BigDecimal vDesconto, Produto produto,
			BigDecimal vOutras) throws UnicoMensagemUsuarioException {
		// The branch regime from the session decides the CST conversion and whether the credit
		// path below can apply.
		boolean isSimplesNacional = this.sessao.getFilial().isSimplesNacional();
		String cst = "";
		String cstSN = "";
		Integer orig = null;
		BigDecimal baseIcms = BigDecimal.ZERO, aliqIcms = BigDecimal.ZERO, pRedBC = BigDecimal.ZERO, vIcms = BigDecimal.ZERO, margemValorAdic = BigDecimal.ZERO;
		BigDecimal aliqIcmsSt = BigDecimal.ZERO, percReducaoBaseSt = BigDecimal.ZERO, baseSt = BigDecimal.ZERO, vSt = BigDecimal.ZERO, aliquotaCredito = BigDecimal.ZERO;
		BigDecimal valorCredito = BigDecimal.ZERO, percDiferimentoIcms = BigDecimal.ZERO, vIcmsDif = BigDecimal.ZERO;
		BigDecimal baseFcpInterno = BigDecimal.ZERO, valorFcpInterno = BigDecimal.ZERO;
		BigDecimal baseFcpStRetencao = BigDecimal.ZERO, percFcpStRetencao = BigDecimal.ZERO, valorFcpStRetencao = BigDecimal.ZERO;
		BigDecimal aliquotaFcpInterno = BigDecimal.ZERO;
		String modalidadeBcIcmsSt = "";

		// Without an ICMS group, every value stays zero and both CSTs stay empty.
		if (det.getImposto().getIcms() != null) {
			// Simples Nacional groups are read through interface checks, so one group can fill ST,
			// internal FCP, ICMS 900 values and credit together.
			if (det.getImposto().getIcms().getIcmsSnNFE() != null) {
				IcmsSnNFE icmssn = det.getImposto().getIcms().getIcmsSnNFE();
				cstSN = icmssn.getSituacaoTributariaSN().getId();
				if (icmssn.getOrigem() != null) {
					orig = icmssn.getOrigem().getId();
				}
				if (icmssn instanceof IcmsStNFE) {
					if (((IcmsStNFE) icmssn).getModalidadeBaseST() != null) {
						modalidadeBcIcmsSt = ((IcmsStNFE) icmssn).getModalidadeBaseST().getId().toString();
					}
					margemValorAdic = ((IcmsStNFE) icmssn).getPercentualMargemValorAdicionado();
					aliqIcmsSt = Util.verificaSePercentualMaiorQue1000(((IcmsStNFE) icmssn).getAliquotaST());
					percReducaoBaseSt = Util.verificaSePercentualMaiorQue1000(((IcmsStNFE) icmssn).getPercentualReducaoBaseST());
					baseSt = ((IcmsStNFE) icmssn).getValorBaseST();
					vSt = ((IcmsStNFE) icmssn).getValorST();
					percFcpStRetencao = ((IcmsStNFE) icmssn).getPercentualFcpSt();
					baseFcpStRetencao = ((IcmsStNFE) icmssn).getBaseFcpSt();
					valorFcpStRetencao = ((IcmsStNFE) icmssn).getValorFcpSt();
				}
				if (icmssn instanceof IcmsFcpInterno) {
					aliquotaFcpInterno = ((IcmsFcpInterno) icmssn).getAliquotaFCPInterno();
					baseFcpInterno = ((IcmsFcpInterno) icmssn).getBaseFCPInterno();
					valorFcpInterno = ((IcmsFcpInterno) icmssn).getValorFCPInterno();
				}
				if (icmssn instanceof IcmsSn900NFE) {
					baseIcms = ((IcmsSn900NFE) icmssn).getValorBase();
					aliqIcms = Util.verificaSePercentualMaiorQue1000(((IcmsSn900NFE) icmssn).getAliquota());
					pRedBC = Util.verificaSePercentualMaiorQue1000(((IcmsSn900NFE) icmssn).getPercentualReducaoBase());
					vIcms = ((IcmsSn900NFE) icmssn).getValor();
				}
				if (icmssn instanceof IcmsSnTributado) {
					aliquotaCredito = ((IcmsSnTributado) icmssn).getPercentualCredito();
					valorCredito = ((IcmsSnTributado) icmssn).getValorCreditoICMSSN();
				}
			} else {
				IcmsNFE icms = det.getImposto().getIcms().getiIcmsNFE();
				cst = icms.getSituacaoTributaria().getId();
				if (icms.getOrigem() != null) {
					orig = icms.getOrigem().getId();
				}
				// Normal groups copy ST only when the ST is part of the NF-e total. Missing ST
				// values become zero.
				if (icms instanceof IcmsStNFE && ((IcmsStNFE) icms).isIcmsStCompoeTotalNFe()) {
					if (((IcmsStNFE) icms).getModalidadeBaseST() != null) {
						modalidadeBcIcmsSt = ((IcmsStNFE) icms).getModalidadeBaseST().getId().toString();
					}
					margemValorAdic = Util.getOrElse(((IcmsStNFE) icms).getPercentualMargemValorAdicionado(), BigDecimal.ZERO);
					aliqIcmsSt = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsStNFE) icms).getAliquotaST(), BigDecimal.ZERO));
					percReducaoBaseSt = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsStNFE) icms).getPercentualReducaoBaseST(), BigDecimal.ZERO));
					baseSt = Util.getOrElse(((IcmsStNFE) icms).getValorBaseST(), BigDecimal.ZERO);
					vSt = Util.getOrElse(((IcmsStNFE) icms).getValorST(), BigDecimal.ZERO);
					percFcpStRetencao = ((IcmsStNFE) icms).getPercentualFcpSt();
					baseFcpStRetencao = ((IcmsStNFE) icms).getBaseFcpSt();
					valorFcpStRetencao = ((IcmsStNFE) icms).getValorFcpSt();
				}
				if (icms instanceof IcmsFcpInterno) {
					aliquotaFcpInterno = ((IcmsFcpInterno) icms).getAliquotaFCPInterno();
					baseFcpInterno = ((IcmsFcpInterno) icms).getBaseFCPInterno();
					valorFcpInterno = ((IcmsFcpInterno) icms).getValorFCPInterno();
				}
				// Group 51 also carries deferral, and its FCP is replaced by the effective value
				// from buscarValorFcpEfetivo.
				if (icms instanceof Icms51NFE) {
					Icms51NFE icmsEspecifico = (Icms51NFE) icms;
					baseIcms = icmsEspecifico.getValorBase();
					aliqIcms = icmsEspecifico.getAliquota();
					pRedBC = icmsEspecifico.getPercentualReducaoBase();
					vIcms = icmsEspecifico.getValor();
					percDiferimentoIcms = icmsEspecifico.getPercentualDiferimento();
					vIcmsDif = icmsEspecifico.getValorDiferido();
					valorFcpInterno = buscarValorFcpEfetivo(icmsEspecifico, valorFcpInterno);
				} else if (icms instanceof Icms02NFE) {
					Icms02NFE icmsEspecifico = (Icms02NFE) icms;
					item.setBaseIcmsMonoProprio(icmsEspecifico.getQuantidade());
					item.setAliquotaIcmsMonoProprio(icmsEspecifico.getAliquota());
					item.setValorIcmsMonoProprio(icmsEspecifico.getValor());
				} else if (icms instanceof Icms15NFE) {
					Icms15NFE icmsEspecifico = (Icms15NFE) icms;
					item.setBaseIcmsMonoProprio(icmsEspecifico.getQuantidade());
					item.setAliquotaIcmsMonoProprio(icmsEspecifico.getAliquota());
					item.setValorIcmsMonoProprio(icmsEspecifico.getValor());
					item.setBaseIcmsMonoRetencao(icmsEspecifico.getQuantidadeRetencao());
					item.setAliquotaIcmsMonoRetencao(icmsEspecifico.getAliquotaRetencao());
					item.setValorIcmsMonoRetencao(icmsEspecifico.getValorRetencao());
				} else if (icms instanceof Icms53NFE) {
					Icms53NFE icmsEspecifico = (Icms53NFE) icms;
					item.setBaseIcmsMonoDiferido(icmsEspecifico.getQuantidadeDiferida());
					item.setAliquotaIcmsMonoDiferido(icmsEspecifico.getAliquotaDiferida());
					item.setValorIcmsMonoDiferido(icmsEspecifico.getValorDiferido());
				} else if (icms instanceof Icms61NFE){
					Icms61NFE icmsEspecifico = (Icms61NFE) icms;
					item.setBaseIcmsMonoRetAnterior(icmsEspecifico.getQuantidadeRetida());
					item.setAliquotaIcmsMonoRetAnterior(icmsEspecifico.getAliquotaRetida());
					item.setValorIcmsMonoRetAnterior(icmsEspecifico.getValorRetido());
				}

				// filial do Simples Nacional: usa o CST normal como CSOSN quando ele for um CSOSN valido
				if (isSimplesNacional && Util.stringNullOrEmpty(cstSN) && !Util.stringNullOrEmpty(cst) && EnumUtils.getPorId(CstSNICMS.class, cst) != null) {
					cstSN = cst;
				}

				// Taxed groups set base, rate, reduction and value with zero defaults, so these
				// values override any read above.
				if (icms instanceof IcmsTributadoNFE) {
					baseIcms = Util.getOrElse(((IcmsTributadoNFE) icms).getValorBase(), BigDecimal.ZERO);
					aliqIcms = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsTributadoNFE) icms).getAliquota(), BigDecimal.ZERO));
					pRedBC = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsTributadoNFE) icms).getPercentualReducaoBase(), BigDecimal.ZERO));

					vIcms = Util.getOrElse(((IcmsTributadoNFE) icms).getValor(), BigDecimal.ZERO);
				}
			}
		}
		// When a base reduction exists, checks it against the XML base. If the reduced taxable
		// value differs, the complement of the percentage is tried, and failing that the reduction
		// is computed from both values. For example, if valorComDesconto reduces by the percent,
		// 100.00 with reduction 60 gives 40.00. With an XML base of 60.00, the complement 40 gives
		// 60.00 and replaces 60.
		if (pRedBC != null && pRedBC.compareTo(BigDecimal.ZERO) > 0) {
			BigDecimal valorBase = getValorTributavelItem(valorItem, vFrete, vSeguro, vDesconto, vOutras);
			BigDecimal baseAutomatica = Util.valorComDesconto(valorBase, pRedBC, 2); //valorItem * (1 - (reducao/100))
			if (baseIcms == null) {
				baseIcms = BigDecimal.ZERO;
			}
			if (baseAutomatica.compareTo(baseIcms) != 0 && !Util.bigDecimalNullOrZero(valorBase)) {
				BigDecimal reducaoCalculada = Util.CEM.subtract(pRedBC);
				BigDecimal baseReducaoCalculada = Util.valorComDesconto(valorBase, reducaoCalculada, 2);
				if (baseReducaoCalculada.compareTo(baseIcms) == 0) {
					pRedBC = reducaoCalculada;
				} else {
					pRedBC = Util.calcularReducao(baseIcms, valorBase);
				}
			}
		}
		// A null ST value becomes zero, so the comparison below always has a value.
		if (vSt == null) {
			vSt = BigDecimal.ZERO;
		}
		// The origin falls back from the XML to the product, and then to NACIONAL when both are
		// null or zero.
		if (Util.intNullOuZero(orig) && produto.getOrigem() != null) {
			orig = produto.getOrigem().getId();
		}

		item.setOrigem(!Util.intNullOuZero(orig) ? orig : OrigemProduto.NACIONAL.getId());

		//atualiza a situacao tributaria do item
		atualizarSituacaoTributaria(item, produto, isSimplesNacional, cst, cstSN);

		//o valor do credito eh maior que zero?
		boolean temCredito = !Util.bigDecimalNullOrZero(aliquotaCredito) && !Util.bigDecimalNullOrZero(valorCredito);
		//verifica o valor do icms normal eh maior que zero
		boolean temICMSNormal = !Util.bigDecimalNullOrZero(vIcms);

		if (temCredito && !temICMSNormal && !isSimplesNacional) {//credito sem ICMS normal e filial fora do Simples Nacional
			//determina a base original com o percentual do credito, para saber o valor do produto
			BigDecimal valorProdutoSemimpostos = det.getValorLiquido();
			// The expected credit is the item's net value times the credit rate, at two decimals.
			// If it matches the XML credit, or differs from it by exactly the limit, the net value
			// becomes the base.
			BigDecimal valorBuscadoPeloCredito = Util.valorDesconto(valorProdutoSemimpostos, aliquotaCredito, 2);

			BigDecimal difEntreValorBuscadoPeloCreditoEValorCredito = valorBuscadoPeloCredito.subtract(valorCredito).abs();

			if (valorBuscadoPeloCredito.compareTo(valorCredito) == 0 || difEntreValorBuscadoPeloCreditoEValorCredito.compareTo(new BigDecimal(ContaClienteLocker.IiIIiiiiiiIiiI(""))) == 0) {
				item.setBaseIcms(valorProdutoSemimpostos);
			} else {
				// Otherwise, the base is derived from the credit value and its rate.
				item.setBaseIcms(Util.calcularValorBase(valorCredito, aliquotaCredito)); //corrige a base original
			}
			item.setPercentualIcms(aliquotaCredito);
			item.setIcms(valorCredito);//o valor do credito substitui o valor do icms()
		} else {
			// The normal path is the only one that stores reduction, deferral and internal FCP.
			// The credit path leaves them unset.
			item.setBaseIcms(baseIcms);
			item.setPercentualReducaoIcms(pRedBC);
			item.setPercentualIcms(aliqIcms);
			item.setIcms(vIcms);
			item.setIcmsDiferido(vIcmsDif);
			item.setPercentualIcmsDiferido(percDiferimentoIcms);
			item.setBaseFundoPobrezaInterno(baseFcpInterno);
			item.setIcmsFundoPobrezaInterno(valorFcpInterno);
			item.setPercIcmsFundoPobrezaInterno(aliquotaFcpInterno);
		}

		// A positive ST value marks the item's ST as manually informed.
		if (vSt.compareTo(BigDecimal.ZERO) > 0) {
			item.setIcmsStInformadoManualmente(true);
		}
		// The modality is parsed from the id text collected above. An empty text means no modality
		// was given, and the item keeps its own.
		Integer modalidadeBcIcmsSt2 = !modalidadeBcIcmsSt.trim().equals("") ? Integer.valueOf(modalidadeBcIcmsSt) : null;
		if (modalidadeBcIcmsSt2 != null) {
			item.setModalidadeIcmsSt(EnumUtils.getPorId(ModalidadeDeterminacaoBcIcmsSt.class, modalidadeBcIcmsSt2));
		}
		item.setMargemValorAdicionado(margemValorAdic);
		item.setBaseIcmsSubstituicao(baseSt);
		item.setPercentualIcmsSubstituicao(aliqIcmsSt);
		item.setIcmsSubstituicao(vSt);
		item.setPercReducaoIcmsSubstituicao(percReducaoBaseSt);
		item.setBaseFundoPobrezaST(baseFcpStRetencao);
		item.setIcmsFundoPobrezaST(valorFcpStRetencao);
		item.setPercentualIcmsFundoPobrezaST(percFcpStRetencao);
		// The XML ICMS values are kept as origin values as well, even on the credit path, where
		// base, rate and value were replaced.
		item.setIcmsOrigem(vIcms);
		item.setBaseIcmsOrigem(baseIcms);
		item.setPercentualIcmsOrigem(aliqIcms);
		item.setAliquotaReducaoIcmsOrigem(pRedBC);
	}


	/**
	 * Sets the CST and CSOSN for PRODUTO records. Simples Nacional branches derive a missing CSOSN
	 * from the CST through the conversion table. Other branches convert a given CSOSN to a CST the
	 * same way and keep the CSOSN as typed. A missing table row stops the import. The CST is
	 * stored only when it is longer than one character, so "00" is stored but an empty value is
	 * not. Services keep the XML CST.
	 */
	private void atualizarSituacaoTributaria(NotaFiscalItem nfItem, Produto pro, boolean optanteSimplesNacional,
			String cstString, String csosnString) throws UnicoMensagemUsuarioException {
		String situacaoTributaria = cstString;
		if (pro.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
			if (optanteSimplesNacional) {
				// Without a CSOSN, it is taken from the conversion table of the informed CST
				if (Util.stringNullOrEmpty(csosnString) && !Util.stringNullOrEmpty(situacaoTributaria)) {
					TabelaConversaoCst tabelaConversaoCST = TabelaConversaoCstRN.getInstance()
							.buscarTabelaConversaoCstPorCstDe(situacaoTributaria);
					if (tabelaConversaoCST == null) {
						throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""),
								ContaClienteLocker.IiIIiiiiiiIiiI("") + situacaoTributaria
										+ StatusServidor.IiIIiiiiiiIiiI(""));
					}

					// The CSOSN comes from the target column of the table row for this CST.
					csosnString = tabelaConversaoCST.getCstPara();
				}

				nfItem.setSituacaotributariaSN(csosnString);
				nfItem.setSituacaotributariaDigitada(situacaoTributaria);
			} else {
				// A CSOSN is converted to the CST used by the company
				if (!Util.stringNullOrEmpty(csosnString)) {
					TabelaConversaoCst tabelaConversaoCST = TabelaConversaoCstRN.getInstance()
							.buscarTabelaConversaoCstPorCstDe(csosnString);
					if (tabelaConversaoCST == null) {
						throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""),
								StatusServidor.IiIIiiiiiiIiiI("") + csosnString
										+ ContaClienteLocker.IiIIiiiiiiIiiI(""));
					}

					situacaoTributaria = tabelaConversaoCST.getCstPara();
					nfItem.setSituacaotributariaDigitada(csosnString);
				}
			}
		}

		if (situacaoTributaria != null && situacaoTributaria.length() > 1) {
			nfItem.setSituacaotributaria(situacaoTributaria);
		}
	}

	/**
	 * Picks the FCP for group 51. With nothing deferred it returns the given value. With an
	 * effective value present it returns that value. Otherwise it returns the given value minus
	 * the deferred part, with a floor of zero. For example, 10.00 with 4.00 deferred gives 6.00,
	 * and with 12.00 deferred gives 0.
	 */
	private BigDecimal buscarValorFcpEfetivo(Icms51NFE icms51, BigDecimal valorFcp) {
		if (Util.bigDecimalNullOrZero(icms51.getValorFCPDiferido())) {
			return valorFcp;
		} else if (!Util.bigDecimalNullOrZero(icms51.getValorFCPEfetivo())) {
			return icms51.getValorFCPEfetivo();
		} else {
			return Util.getOrElse(valorFcp, BigDecimal.ZERO).subtract(icms51.getValorFCPDiferido()).max(BigDecimal.ZERO);
		}
	}

	/**
	 * Adds freight, insurance and expenses when present, and subtracts the last argument when it
	 * is nonzero. The product value must not be null.
	 */
	private BigDecimal getValorTributavelItem(BigDecimal valorProdutoItem, BigDecimal frete, BigDecimal seguro,
			BigDecimal despesasAcessorias, BigDecimal descontoItem) {

		BigDecimal resultado = valorProdutoItem;

		if (frete != null) {
			resultado = resultado.add(frete);
		}

		if (seguro != null) {
			resultado = resultado.add(seguro);
		}

		if (despesasAcessorias != null) {
			resultado = resultado.add(despesasAcessorias);
		}

		if (!Util.bigDecimalNullOrZero(descontoItem)) {
			resultado = resultado.subtract(descontoItem);
		}

		return resultado;
	}

	/**
	 * Runs only when there is a billing block with duplicates. It copies each XML duplicate onto
	 * the note and sums them as the term amount, so 100.00 and 150.00 give 250.00. The payment
	 * condition is then looked up from the emission date and the duplicates.
	 */
	private void setDuplicatas(NfeXML nfeXML) throws UnicoMensagemUsuarioException {
		TipoDocumentoFinanceiro tdf = null;
		NaturezaOperacao natureza;

		if (nfeXML.getInformacao().getCobranca() != null && nfeXML.getInformacao().getCobranca().getDuplicatas() != null) {
			List<DuplicataNFE> duplicatas = nfeXML.getInformacao().getCobranca().getDuplicatas();

			BigDecimal totalPrazo = BigDecimal.ZERO;
			Iterator iteratorDuplicatas = duplicatas.iterator();

			while (iteratorDuplicatas.hasNext()) {
				DuplicataNFE duplicata = (DuplicataNFE) iteratorDuplicatas.next();
				this.notaFiscal.addDuplicata(duplicata.getNumero(), duplicata.getVencimento(), duplicata.getValor());
				totalPrazo = totalPrazo.add(duplicata.getValor());
			}

			// The document type and term amount are set only when the note ended up with
			// duplicates.
			if (!Util.listNullOrEmpty(this.notaFiscal.getDuplicatas())) {
				// The most used CFOP supplies the financial document type only when it has one.
				// Otherwise the XML import default is used.
				if ((natureza = this.getNaturezaOperacaoMaisUtilizada()) != null && !Util.longNullOuZero(natureza.getIdtipodocumentofinanceiro())) {
					tdf = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(natureza.getIdtipodocumentofinanceiro());
				}

				if (tdf == null) {
					tdf = TipoDocumentoFinanceiroRN.getInstance().buscarTipoDocumentoFinanceiroImportacaoXML();
				}

				if (tdf != null) {
					this.notaFiscal.setIdTipoDocumento(tdf.getId());
				}

				this.notaFiscal.setAPrazo(totalPrazo);
			}

			// Needs the emission date, which setDadosCabecalho sets before this method runs.
			this.notaFiscal.setIdCondicaoPagto(CondicaoPagamentoRN.getInstance().buscaIdCondicaoPagtoXmlNfe(this.sessao, this.notaFiscal.getDataHoraEmissao().toLocalDate(), duplicatas));
		}

	}

	/**
	 * Counts the associated id of each imported item's first CFOP detail and returns the CFOP with
	 * the highest count. Items without a CFOP detail, or with a zero id, are skipped. Ties keep
	 * the first entry in HashMap order. With no counts, id 0 is looked up.
	 */
	private NaturezaOperacao getNaturezaOperacaoMaisUtilizada() {
		HashMap<Long, Integer> contagem = new HashMap();
		long idNatureza = 0L;
		int qtdUtilizada = 0;
		int ultimaQtd;
		if (!Util.listNullOrEmpty(this.nFeImportadoXML.getListaItens())) {
			Iterator iteratorItens = this.nFeImportadoXML.getListaItens().iterator();

			// The labelled loop skips items that lack a CFOP detail and ends when the iterator is
			// exhausted.
			percorrerItens:
			while(true) {
				Optional cfopOptional;
				do {
					if (!iteratorItens.hasNext()) {
						break percorrerItens;
					}

					ItemImportadoXML itemXML = (ItemImportadoXML)iteratorItens.next();
					cfopOptional = itemXML.getListaDetalhes().stream().filter((detalheXml) -> {
						return detalheXml instanceof DetalheImportacaoXMLCfop;
					}).findFirst();
				} while(!cfopOptional.isPresent());

				DetalheImportacaoXMLCfop det = (DetalheImportacaoXMLCfop)cfopOptional.get();
				if (!Util.longNullOuZero(det.getIdAssociado())) {
					ultimaQtd = (Integer)contagem.getOrDefault(det.getIdAssociado(), 0);
					contagem.put(det.getIdAssociado(), ultimaQtd + 1);
				}
			}
		}

		Iterator iteratorContagem = contagem.entrySet().iterator();

		while(iteratorContagem.hasNext()) {
			Map.Entry<Long, Integer> entry;
			if ((entry = (Map.Entry)iteratorContagem.next()).getValue() > qtdUtilizada && !Util.longNullOuZero(entry.getKey())) {
				idNatureza = entry.getKey();
				qtdUtilizada = (Integer)entry.getValue();
			}
		}

		return NaturezaOperacaoRN.getInstance().buscarPorId(idNatureza);
	}

	/**
	 * Fills the header from the import document. The note is marked as an incoming note issued by
	 * third parties. Freight, insurance and other expenses come from the ICMS totals. A pattern is
	 * stripped from the complementary information, and missing information becomes empty.
	 */
	private void setDadosCabecalho(DocumentoNFeImportadoXML nFeImportadoXML, NfeXML nfeXML) throws UnicoMensagemUsuarioException {
		String chave = "";
		if (this.tipo.isImportarChaveAcesso()) {
			chave = Util.limpaChaveAlfaNumerica(nFeImportadoXML.getChave());
			Long idfilial = this.sessao.getFilial().getId();
			NotaFiscal notaExistente = NotaFiscalRN.getInstance().buscarPorChaveNFe(chave);
			// Only an existing note with the same cleaned key in the same branch blocks the
			// import. A note from another branch does not.
			if (notaExistente != null && notaExistente.getIdFilial().equals(idfilial)) {
				throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("") + notaExistente.getNumeroNotaFiscal());
			}
		}

		LocalDateTime dEmissao;
		if (nFeImportadoXML.getDataEmissao() == null) {
			dEmissao = nFeImportadoXML.getDataHoraEmissao();
		} else {
			// A date-only emission is set to midnight. Otherwise, the document's date-time is used
			// as given.
			dEmissao = DataHoraFactory.of(nFeImportadoXML.getDataEmissao().getYear(), nFeImportadoXML.getDataEmissao().getMonthValue(), nFeImportadoXML.getDataEmissao().getDayOfMonth(), 0, 0);
		}

		// The number must contain at least one digit. Long.valueOf drops leading zeros, so 000123
		// becomes 123.
		String numrnf = Long.valueOf(Util.apenasNumeros(nFeImportadoXML.getNumeroNotaFiscal())).toString();
		this.notaFiscal.setTipoDocumento(TipoNotaFiscal.ENTRADA);
		this.notaFiscal.setTipoEmissao(TipoEmissaoNotaFiscal.TERCEIROS);
		this.notaFiscal.setChaveNfe(chave);
		this.notaFiscal.setNumeroNotaFiscal(numrnf);
		this.notaFiscal.setModelo(nFeImportadoXML.getSerie());
		this.notaFiscal.setSerie(nFeImportadoXML.getModelo());
		this.notaFiscal.setDataHoraEmissao(dEmissao);
		// The entry date is the current time of the import.
		this.notaFiscal.setDataHoraEntradaSaida(DataHoraFactory.getDataHora());
		TotalIcmsNFE totalIcms = nfeXML.getInformacao().getTotal().getTotalIcms();
		if (totalIcms != null) {
			this.notaFiscal.setFrete(totalIcms.getFrete());
			this.notaFiscal.setSeguro(totalIcms.getSeguro());
			this.notaFiscal.setOutrasDespesas(totalIcms.getOutrasDespesas());
		}

		InformacaoAdicionalNFE infoAdic = nfeXML.getInformacao().getInformacoesAdicionais();
		if (infoAdic != null) {
			this.notaFiscal.setInfoCompPersonalizada(infoAdic.getInformacoesComplementares() == null ? "" : infoAdic.getInformacoesComplementares().replaceAll(StatusServidor.IiIIiiiiiiIiiI(""), ""));
		}

	}


    /**
     * Fills carrier data unless the freight is SEMFRETE or there is no carrier block. The carrier
     * is found by CNPJ, or by CPF when the CNPJ is null, and is registered from the XML when
     * unknown and named. Its state comes from the XML, else from its registered address, else from
     * the associated state. The city is matched by name within that state. Vehicle and volume data
     * are copied as well.
     */
    private void setDadosTransporte(NfeXML nfeXML) throws UnicoMensagemUsuarioException {
        // The XML transport block must be present. Only the carrier inside it may be missing.
        TipoFrete tipoFrete = nfeXML.getInformacao().getInformacaoTransporte().getTipoFrete();
        this.notaFiscal.setTipoFrete(tipoFrete);
        TransportadoraNFE transportadora = nfeXML.getInformacao().getInformacaoTransporte().getTransportadora();
        if (!TipoFrete.SEMFRETE.equals(tipoFrete) && transportadora != null) {
            String cpfCnpj = transportadora.getCnpj();
            if (cpfCnpj == null) {
                cpfCnpj = transportadora.getCpf();
            }

            Entidade tEntidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(this.sessao, cpfCnpj, new TipoEntidade[0]);
            // An existing entity whose carrier flag is not 1 is flagged and saved.
            if (tEntidade != null && tEntidade.getTransportadora().intValue() != 1) {
                tEntidade.setTransportadora(EnumSimNao.SIM.getId());
                EntidadeRN.getInstance().alterar(tEntidade, this.sessao);
            }

            VeiculoTransportadoraNFE veiculoTransportadoraNFE = nfeXML.getInformacao().getInformacaoTransporte().getVeiculoTransportadoraNFE();
            // New carriers are registered only with a document number and a name. The associated
            // state, if any, replaces the XML state first.
            if (cpfCnpj != null && tEntidade == null && !Util.stringNullOrEmpty(transportadora.getNome())) {
                if (!Util.stringNullOrEmpty(this.getEstadoTransportadoraAssociado())) {
                    transportadora.setEstado(this.getEstadoTransportadoraAssociado());
                }

                tEntidade = EntidadeRN.getInstance().cadastrarTransportadorNaoEncontradoXmlNfe(this.sessao, transportadora, veiculoTransportadoraNFE);
            }

            Long tIdEstado;
            if (tEntidade != null) {
                this.notaFiscal.setIdTransportadora(tEntidade.getId());
                this.notaFiscal.setNomeTransportadora(transportadora.getNome());
                this.notaFiscal.setCnpjCpfTransportadora(transportadora.getCnpj());
                this.notaFiscal.setIeTransportadora(transportadora.getInscricaoEstadual());
                this.notaFiscal.setEnderecoTransportadora(transportadora.getEndereco());
                tIdEstado = null;
                if (!Util.stringNullOrEmpty(transportadora.getEstado())) {
                    String tTranspoEstado = transportadora.getEstado();
                    this.notaFiscal.setEstadotransportadora(tTranspoEstado);
                    Estado estado;
                    // The state code is kept as text even when it is not found. The id is set only
                    // for a known state.
                    if (tTranspoEstado != null && (estado = EstadoRN.getInstance().buscarPorCodigo(tTranspoEstado)) != null) {
                        this.notaFiscal.setIdEstadoTransportadora(estado.getId());
                        this.notaFiscal.setEstadotransportadora(tTranspoEstado);
                        tIdEstado = estado.getId();
                    }
                } else {
                    // Without a state in the XML, use the registered address or fall back to the associated state
                    Entidade tEntidadeCadastrada = EntidadeRN.getInstance().buscarPorId(tEntidade.getId());
                    if (tEntidadeCadastrada.getEndereco() != null && !Util.longNullOuZero(tEntidadeCadastrada.getEndereco().getIdEstado())) {
                        // The state id comes from a second lookup of the same entity's address.
                        tIdEstado = EntidadeRN.getInstance().buscarPorId(tEntidadeCadastrada.getId()).getEndereco().getIdEstado();
                        this.notaFiscal.setIdEstadoTransportadora(tIdEstado);
                        this.notaFiscal.setEstadotransportadora(EstadoRN.getInstance().buscarPorId(tIdEstado).getCodigo());
                    } else {
                        Estado estado = EstadoRN.getInstance().buscarPorCodigo(this.getEstadoTransportadoraAssociado());
                        if (estado != null) {
                            this.notaFiscal.setIdEstadoTransportadora(estado.getId());
                            this.notaFiscal.setEstadotransportadora(estado.getCodigo());
                            // The resolved code replaces the cached associated state, and the
                            // entity's state is then updated.
                            this.estadoTransportadoraAssociado = estado.getCodigo();
                            tIdEstado = estado.getId();
                            EntidadeRN.getInstance().updadeEstado(this.sessao, tEntidadeCadastrada, estado.getId());
                        }
                    }
                }

                this.notaFiscal.setCidadeTransportadora(transportadora.getCidade());
                String tNomeCidadeTransp = transportadora.getCidade();
                Cidade cidadeTransportadora;
                // The city is searched by its XML name only when a state id was found.
                if (tNomeCidadeTransp != null && tIdEstado != null && (cidadeTransportadora = CidadeRN.getInstance().buscarPorNome(tNomeCidadeTransp, tIdEstado)) != null) {
                    this.notaFiscal.setIdCidadeTransportadora(cidadeTransportadora.getId());
                }
            }

            if (veiculoTransportadoraNFE != null) {
                this.notaFiscal.setPlacaVeiculo(veiculoTransportadoraNFE.getPlaca());
                this.notaFiscal.setEstadoVeiculo(veiculoTransportadoraNFE.getUf());
                String tEstadoTranspo = veiculoTransportadoraNFE.getUf();
                Estado estado;
                if (tEstadoTranspo != null && (estado = EstadoRN.getInstance().buscarPorCodigo(tEstadoTranspo)) != null) {
                    this.notaFiscal.setIdEstadoVeiculo(estado.getId());
                }
            }

            // Species, brand and numbering come from the first volume. Net weight, gross weight
            // and quantity are added across all volumes onto the header's current values, skipping
            // nulls and zeros.
            if (!Util.listNullOrEmpty(nfeXML.getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE())) {
                for(int i = 0; i < nfeXML.getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE().size(); ++i) {
                    VolumeTransportadoraNFE volumeTransportadora = (VolumeTransportadoraNFE)nfeXML.getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE().get(i);
                    if (i == 0) {
                        this.notaFiscal.setEspecie(volumeTransportadora.getEspecie());
                        this.notaFiscal.setMarca(volumeTransportadora.getMarca());
                        this.notaFiscal.setNumero(volumeTransportadora.getNumeracaoVolume());
                    }

                    if (!Util.bigDecimalNullOrZero(volumeTransportadora.getPesoLiquido())) {
                        this.notaFiscal.setPesoLiquido(this.notaFiscal.getPesoLiquido().add(volumeTransportadora.getPesoLiquido()));
                    }

                    if (!Util.bigDecimalNullOrZero(volumeTransportadora.getPesoBruto())) {
                        this.notaFiscal.setPesoBruto(this.notaFiscal.getPesoBruto().add(volumeTransportadora.getPesoBruto()));
                    }

                    if (!Util.bigDecimalNullOrZero(volumeTransportadora.getQuantidade())) {
                        this.notaFiscal.setQuantidade(this.notaFiscal.getQuantidade().add(volumeTransportadora.getQuantidade()));
                    }
                }
            }
        }

    }

    /**
     * Writes values learned from the item back to the product in one column update, and changes
     * the in-memory product to match. The values are purchase unit, price decimals, IPI entry
     * mode, rate and CST, and the FCI number. Only differing values are added, and no SQL runs
     * when nothing differs.
     */
    private void atualizarProdutoServico(Produto produto, NotaFiscalItem notaFiscalItem, ProdutoNFE produtoNFE, BigDecimal valorUnitario) {
        if (produto != null) {
            List<ColunaUPD> colunas = new ArrayList();
            if (!notaFiscalItem.getIdUnidadeMedida().equals(produto.getIdUnidadeMedidaCompra())) {
                colunas.add(new ColunaUPD(ContaClienteLocker.IiIIiiiiiiIiiI(""), notaFiscalItem.getIdUnidadeMedida()));
                produto.setIdUnidadeMedidaCompra(notaFiscalItem.getIdUnidadeMedida());
            }

            // Decimals grow only when the product has fewer than 6 and the price has more than the
            // product, with a cap of 6. A product with 2 decimals and a price of 1.2345678 moves
            // to 6.
            int qtdDecimaisValorUnitario = Util.getCasasDecimais(valorUnitario);
            if (produto.getCasasDecimaisPrecoCusto() != null && qtdDecimaisValorUnitario > produto.getCasasDecimaisPrecoCusto() && produto.getCasasDecimaisPrecoCusto() < 6) {
                if (qtdDecimaisValorUnitario > 6) {
                    qtdDecimaisValorUnitario = 6;
                }

                colunas.add(new ColunaUPD(StatusServidor.IiIIiiiiiiIiiI(""), qtdDecimaisValorUnitario));
                produto.setCasasDecimaisPrecoCusto(qtdDecimaisValorUnitario);
            }

            if (!Util.bigDecimalNullOrZero(notaFiscalItem.getIpi())) {
                if (!notaFiscalItem.getModoCalculoIPI().equals(produto.getModoCalculoIPIEntrada())) {
                    colunas.add(new ColunaUPD(ContaClienteLocker.IiIIiiiiiiIiiI(""), notaFiscalItem.getModoCalculoIPI().getId()));
                    produto.setModoCalculoIPIEntrada(notaFiscalItem.getModoCalculoIPI());
                }

                // Per-unit IPI is stored divided by the item's packaging factor, at the product's
                // price decimals. For example, 1.20 with factor 12 and 2 decimals gives 0.10.
                if (ModoCalculoIPI.UNIDADE.equals(notaFiscalItem.getModoCalculoIPI())) {
                    if (!Util.bigDecimalNullOrZero(notaFiscalItem.getPercentualIpi())) {
                        colunas.add(new ColunaUPD(StatusServidor.IiIIiiiiiiIiiI(""), notaFiscalItem.getPercentualIpi().divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN)));
                        produto.setIpiEntrada(notaFiscalItem.getPercentualIpi().divide(notaFiscalItem.getEmbalagem(), produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
                    }
                } else {
                    colunas.add(new ColunaUPD(ContaClienteLocker.IiIIiiiiiiIiiI(""), notaFiscalItem.getPercentualIpi()));
                    produto.setIpiEntrada(notaFiscalItem.getPercentualIpi());
                }

                // An IPI CST that is null or marked for outputs becomes OUTRAS_ENTRADAS.
                if (produto.getSituacaoTributariaIPIEntrada() == null || produto.getSituacaoTributariaIPIEntrada().isSaida()) {
                    colunas.add(new ColunaUPD(StatusServidor.IiIIiiiiiiIiiI(""), CstIPI.OUTRAS_ENTRADAS.getId()));
                    produto.setSituacaoTributariaIPI(CstIPI.OUTRAS_ENTRADAS);
                }
            }

            if (!Util.stringNullOrEmpty(produtoNFE.getNumeroFCI()) && !produtoNFE.getNumeroFCI().equals(produto.getNumeroFCI())) {
                colunas.add(new ColunaUPD(ContaClienteLocker.IiIIiiiiiiIiiI(""), produtoNFE.getNumeroFCI()));
                produto.setNumeroFCI(produtoNFE.getNumeroFCI());
            }

            if (!Util.listNullOrEmpty(colunas)) {
                // All collected columns are written to the product row by id in a single
                // statement, and the statement is closed right after.
                UUpdate update = new UUpdate(StatusServidor.IiIIiiiiiiIiiI(""), Produto.class, produto.getId(), Util.lista2Array(ColunaUPD.class, colunas));
                Sql sql = new Sql(update);
                sql.executaUpdate();
                sql.close();
            }
        }

    }

    /**
     * Returns the XML unit price unless unit price times quantity, at cents, differs from the XML
     * gross value according to Util.isDiferencaMaiorQueDoisCentavos and the quantity is positive.
     * In that case the price is gross plus the third argument, divided by the quantity at 6
     * decimals. For example, with that check true, gross 3.10, quantity 3 and zero discount give
     * 1.033333. Subclasses can override this method.
     */
    protected BigDecimal getValorUnitarioItem(BigDecimal tQuandidadeItem, ProdutoNFE produto, BigDecimal totalAcrescimos) {
        BigDecimal unitario = produto.getPreco();
        BigDecimal tValorTotalItemCalculado = unitario.multiply(tQuandidadeItem).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal tValorTotalItemXML = produto.getValorBruto();
        if (Util.isDiferencaMaiorQueDoisCentavos(tValorTotalItemCalculado, tValorTotalItemXML) && tQuandidadeItem.compareTo(BigDecimal.ZERO) > 0) {
            unitario = tValorTotalItemXML.add(totalAcrescimos).divide(tQuandidadeItem, 6, RoundingMode.HALF_EVEN);
        }

        return unitario;
    }

    /**
     * Copies vehicle data when the product carries a vehicle group. Fuel type, Denatran color and
     * vehicle type may be null. Operation type, species, vim, condition and restriction type are
     * dereferenced directly and must be present.
     */
    private void setVeiculoItem(ProdutoNFE produtoNFE, NotaFiscalItem notaFiscalItem) {
        VeiculoNFE veiculoNFE = produtoNFE.getVeiculoNFE();
        if (veiculoNFE != null) {
            notaFiscalItem.setTipoOperacao(veiculoNFE.getTipoOperacao().getId());
            notaFiscalItem.setChassi(veiculoNFE.getChassi());
            notaFiscalItem.setCor(veiculoNFE.getCor());
            notaFiscalItem.setDescricaoCor(veiculoNFE.getDescricaoCor());
            notaFiscalItem.setPotenciaMotor(veiculoNFE.getPotenciaMotor());
            notaFiscalItem.setCilindrada(veiculoNFE.getCilindrada());
            notaFiscalItem.setPesoLiquidoVeiculo(veiculoNFE.getPesoLiquidoVeiculo());
            notaFiscalItem.setPesoBrutoVeiculo(veiculoNFE.getPesoBrutoVeiculo());
            notaFiscalItem.setSerial(veiculoNFE.getSerial());
            notaFiscalItem.setTipoCombustivel(veiculoNFE.getTipoCombustivel() != null ? veiculoNFE.getTipoCombustivel().getId() : null);
            notaFiscalItem.setNumeroMotor(veiculoNFE.getNumeroMotor());
            notaFiscalItem.setCmkg(veiculoNFE.getCapacidadeMaximaTracao());
            notaFiscalItem.setDistanciaEixos(veiculoNFE.getDistanciaEixos());
            notaFiscalItem.setAnoModeloFabricacao(veiculoNFE.getAnoModeloFabricacao());
            notaFiscalItem.setAnoFabricacao(veiculoNFE.getAnoFabricacao());
            notaFiscalItem.setTipoPintura(veiculoNFE.getTipoPintura());
            if (veiculoNFE.getTipoVeiculo() != null) {
                notaFiscalItem.setTipoVeiculo(veiculoNFE.getTipoVeiculo().getId());
            }

            notaFiscalItem.setEspecieVeiculo(veiculoNFE.getEspecieVeiculo().getId());
            notaFiscalItem.setVim(veiculoNFE.getVim().getId());
            notaFiscalItem.setCondicaoVeiculo(veiculoNFE.getCondicaoVeiculo().getId());
            notaFiscalItem.setCodigoMarcaModelo(veiculoNFE.getCodigoMarcaModelo());
            notaFiscalItem.setCorDenatran(veiculoNFE.getCorDenatran() != null ? veiculoNFE.getCorDenatran().getId() : null);
            notaFiscalItem.setLotacao(veiculoNFE.getLotacao());
            notaFiscalItem.setTipoRestricao(veiculoNFE.getTipoRestricao().getId());
        }

    }


	/**
	 * Attaches lots from the XML traceability list when the system controls lots and the item's
	 * product has lots. Lots are applied only if their quantities sum to the item quantity by
	 * compareTo. For example, 4 plus 6 matches 10.000, while 4 plus 5 leaves the item without
	 * lots.
	 */
	private void setLotes(final ProdutoNFE produtoDetalheXML, final NotaFiscalItem item, final CacheLocal cache) {
		final List<RastreabilidadeProdutoNFE> rastreabilidades = produtoDetalheXML.getRastreabilidades();
		if(!Util.listNullOrEmpty(rastreabilidades) && LoteRN.getInstance().isSistemaControlaLote()
				&& cache.getProduto(item.getIdProduto()).isPossuiLote()) {
			final List<NotaFiscalItemLote> lotes = new ArrayList<>();
			BigDecimal totalQuantidadeLotes = BigDecimal.ZERO;
			for(final RastreabilidadeProdutoNFE rastreabilidade : rastreabilidades) {
				final NotaFiscalItemLote lote = new NotaFiscalItemLote();
				lote.setCodigoLote(rastreabilidade.getNumeroLote());
				lote.setQuantidade(rastreabilidade.getQuantidadeLote());
				lote.setEmissao(rastreabilidade.getDataFabricacao());
				lote.setVencimento(rastreabilidade.getDataValidade());
				totalQuantidadeLotes = totalQuantidadeLotes.add(rastreabilidade.getQuantidadeLote());
				lotes.add(lote);
			}
			// Lots are only applied when they add up to the item quantity
			if(totalQuantidadeLotes.compareTo(item.getQuantidade()) == 0) {
				item.setLotes(lotes);
			}
		}
	}

	/**
	 * Finds the supplier by the document's id, then by the issuer CNPJ, or by the CPF when the
	 * CNPJ is empty, and otherwise registers it from the issuer data. An existing entity with
	 * supplier flag 0 is flagged and saved. The found supplier's name, address, contact and
	 * delivery data are then copied to the note.
	 */
	private void setDadosFornecedor(final DocumentoNFeImportadoXML nfe, final NfeXML nfeXML) throws UnicoMensagemUsuarioException {
		final Long idFornecedor = nfe.getIdFornecedor();
		Entidade fornecedor = null;
		if(!Util.longNullOuZero(idFornecedor)) {
			fornecedor = EntidadeRN.getInstance().buscarPorId(idFornecedor);
		}
		if(fornecedor == null) {
			final String cnpjCpf = !Util.stringNullOrEmpty(nfeXML.getInformacao().getEmitente().getCnpj())
					? nfeXML.getInformacao().getEmitente().getCnpj()
							: nfeXML.getInformacao().getEmitente().getCpf();
			fornecedor = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(this.sessao, cnpjCpf, new TipoEntidade[0]);
		}

		if(fornecedor == null) {
			// The entity is created from the issuer data and read back by the returned id. A null
			// id leaves the note without a supplier.
			final Long idEntidade = EntidadeRN.getInstance().cadastraEntidadeNaoEncontradaXml(this.sessao, nfeXML.getInformacao().getEmitente(), EnumSimNao.SIM.getId(), EnumSimNao.NAO.getId());
			if(idEntidade != null) {
				fornecedor = EntidadeRN.getInstance().buscarPorId(idEntidade);
			}
		} else {
			// Marks the existing entity as a supplier
			if(fornecedor.getFornecedor().intValue() == 0) {
				fornecedor.setFornecedor(1);
				EntidadeRN.getInstance().alterar(fornecedor, this.sessao);
			}
		}

		if(fornecedor != null) {
			this.notaFiscal.setIdEntidade(fornecedor.getId());
			// Legal entities use the company name when it is filled. Everyone else uses the plain
			// name.
			this.notaFiscal.setRazaoSocial(TipoPessoa.JURIDICA.equals(fornecedor.getTipoPessoa()) && !Util.stringNullOrEmpty(fornecedor.getRazaoSocial()) ? fornecedor.getRazaoSocial() : fornecedor.getNome());
			this.notaFiscal.setInscricaoEstadual(fornecedor.getInscricaoEstadual());
			this.notaFiscal.setTipoContribuinte(fornecedor.getTipoContribuinte());
			// The address, delivery address and delivery contact are read without null checks, so
			// they must exist on the entity.
			this.notaFiscal.setCep(fornecedor.getEndereco().getCep());
			this.notaFiscal.setEndereco(fornecedor.getEndereco().getEndereco());
			this.notaFiscal.setNumeroEndereco(fornecedor.getEndereco().getNumero());
			this.notaFiscal.setComplemento(fornecedor.getEndereco().getComplemento());
			this.notaFiscal.setBairro(fornecedor.getEndereco().getBairro());
			this.notaFiscal.setIdCidade(fornecedor.getEndereco().getIdCidade());
			final Cidade cidade = CidadeRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdCidade());
			this.notaFiscal.setCidade(cidade != null ? cidade.getNome() : null);
			this.notaFiscal.setIdEstado(fornecedor.getEndereco().getIdEstado());
			this.notaFiscal.setIdPais(fornecedor.getEndereco().getIdPais());
			final Estado estado = EstadoRN.getInstance().buscarPorId(fornecedor.getEndereco().getIdEstado());
			this.notaFiscal.setEstado(estado != null ? estado.getCodigo() : null);
			this.notaFiscal.setTelefone(Util.normalizarTelefone(fornecedor.getTelefone(), TipoMascara.TELEFONE.getId()));
			this.notaFiscal.setCnpjCpf(fornecedor.getCnpjCpf());

			if(!Util.longNullOuZero(fornecedor.getPautaPreco())) {
				this.notaFiscal.setPautaPreco(fornecedor.getPautaPreco());
			}

			this.notaFiscal.setIdEstadoEntrega(fornecedor.getEnderecoEntrega().getIdEstado());
			this.notaFiscal.setIdCidadeEntrega(fornecedor.getEnderecoEntrega().getIdCidade());
			this.notaFiscal.setEnderecoEntrega(fornecedor.getEnderecoEntrega().getEndereco());
			this.notaFiscal.setNumeroEnderecoEntrega(fornecedor.getEnderecoEntrega().getNumero());
			this.notaFiscal.setComplementoEntrega(fornecedor.getEnderecoEntrega().getComplemento());
			this.notaFiscal.setBairroEntrega(fornecedor.getEnderecoEntrega().getBairro());
			this.notaFiscal.setCepEntrega(fornecedor.getEnderecoEntrega().getCep());
			this.notaFiscal.setTelefoneEntrega(Util.normalizarTelefone(fornecedor.getContatoEntrega().getTelefone(), TipoMascara.TELEFONE.getId()));
			this.notaFiscal.setCelularEntrega(Util.normalizarTelefone(fornecedor.getContatoEntrega().getCelular(), TipoMascara.TELEFONE_9_DIGITOS.getId()));
			this.notaFiscal.setRazaoSocialNomeEntrega(fornecedor.getContatoEntrega().getNome());
			this.notaFiscal.setEmailEntrega(fornecedor.getContatoEntrega().getEmail());
		}

		// Runs even for a found supplier whose address had no known state. In that case the
		// issuer's XML state is used when it is known.
		if(Util.stringNullOrEmpty(this.notaFiscal.getEstado())) {
			final String siglaEstado = nfeXML.getInformacao().getEmitente().getEndereco().getEstado();
			final Estado estado = EstadoRN.getInstance().buscarPorCodigo(siglaEstado);
			if(estado != null) {
				this.notaFiscal.setIdEstado(estado.getId());
				this.notaFiscal.setEstado(siglaEstado);
			}
		}
	}

	/**
	 * Fills item fields from the product and, when a detail is given, from the XML detail. The
	 * name is cut to 50 characters. Services also get the code of the Ncm returned for
	 * idLeiComplementar. With branch property 37 on, the product's extra information is appended
	 * to the XML information with no separator and cut to 500 characters, so 480 plus 30
	 * characters keep the first 500.
	 */
	private void setInformacoesProduto(final NotaFiscalItem item, final Produto produto, final DetalheNFE detalheNFE) {

		if(detalheNFE != null) {
			item.setInformacaoAdicional(detalheNFE.getInformacoesAdicionais());
			item.setCfopXml(detalheNFE.getProduto().getCfop());
			item.setCstXml(detalheNFE.getCodigoSituacaoTributariaIcms());
		}

		if(produto != null) {
			String nome = produto.getNome();
			// Item description is limited to 50 characters
			if(nome.length() > 50) {
				nome = nome.substring(0, 50);
			}

			item.setIdProduto(produto.getId());
			item.setProduto(produto.getCodigo());
			item.setDescricao(nome);
			item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
			item.setUnidade(produto.getUnidadeMedida());
			item.setEmbalagem(produto.getFatorConversao());
			item.setTributacao(produto.getTributacao());
			item.setIdNcm(produto.getIdNcm());

			if(produto.getOrigem() != null) {
				item.setOrigem(produto.getOrigem().getId());
			}

			item.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
			item.setTipo(produto.getTipo().getId());

			if(produto.getTipo().equals(TipoRegistroProduto.SERVICO)) {
				final Ncm lc116 = CacheSistema.getInstance().getNcm(produto.getIdLeiComplementar());
				if(lc116 != null) {
					item.setCodigoListaLC11603(lc116.getCodigo());
				}
			}
			if(PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 37)
					&& !Util.stringNullOrEmpty(produto.getInformacaoAdicional())) {
				final String informacaoAdicionalDafult = Util.stringNullOrEmpty(item.getInformacaoAdicional()) ? ""
						: item.getInformacaoAdicional() + "";
				String informacaoAdicional = informacaoAdicionalDafult + produto.getInformacaoAdicional();
				// Additional information is limited to 500 characters
				if(informacaoAdicional.length() > 500) {
					informacaoAdicional = informacaoAdicional.substring(0, 500);
				}
				item.setInformacaoAdicional(informacaoAdicional);
			}
		}
	}

	// Checks whether the note total already has the exempted ICMS discounted
	private boolean verificaIcmsDesoneradoDescontouTotalNota(final TotalNFE totalNFE) {
		// Rebuilds the note total: products minus discounts and exempted ICMS, plus ST, FCP ST,
		// freight, insurance, other expenses, import tax, IPI and ISS services. An exact match
		// with the XML total returns true. A mismatch returns false when the gap exceeds one limit
		// or the exempted value is at or below another, and no exempted ICMS also gives false. For
		// example, products 1000.00, exempted 100.00 and total 900.00 match, so the result is
		// true.
		final TotalIcmsNFE totalIcmsNFE = totalNFE.getTotalIcms();

		if(totalIcmsNFE != null && !Util.bigDecimalNullOrZero(totalIcmsNFE.getIcmsDesonerado())) {
			BigDecimal subtotal = totalIcmsNFE.getProdutos();
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getDescontos())) {
				subtotal = subtotal.subtract(totalIcmsNFE.getDescontos());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getIcmsDesonerado())) {
				subtotal = subtotal.subtract(totalIcmsNFE.getIcmsDesonerado());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getIcmsST())) {
				subtotal = subtotal.add(totalIcmsNFE.getIcmsST());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getValorFCPRetidoST())) {
				subtotal = subtotal.add(totalIcmsNFE.getValorFCPRetidoST());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getFrete())) {
				subtotal = subtotal.add(totalIcmsNFE.getFrete());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getSeguro())) {
				subtotal = subtotal.add(totalIcmsNFE.getSeguro());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getOutrasDespesas())) {
				subtotal = subtotal.add(totalIcmsNFE.getOutrasDespesas());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getImportacao())) {
				subtotal = subtotal.add(totalIcmsNFE.getImportacao());
			}
			if(!Util.bigDecimalNullOrZero(totalIcmsNFE.getIpi())) {
				subtotal = subtotal.add(totalIcmsNFE.getIpi());
			}
			BigDecimal totalIss = totalNFE.getTotalIss() != null ? totalNFE.getTotalIss().getServicos() : null;
			if(!Util.bigDecimalNullOrZero(totalIss)) {
				subtotal = subtotal.add(totalIss);
			}
			final BigDecimal totalCalculado = totalIcmsNFE.getTotal().subtract(subtotal).abs();

			if(totalIcmsNFE.getTotal().compareTo(subtotal) != 0 && (totalCalculado.compareTo(new BigDecimal(ContaClienteLocker.IiIIiiiiiiIiiI(""))) > 0 || totalIcmsNFE.getIcmsDesonerado().compareTo(new BigDecimal(StatusServidor.IiIIiiiiiiIiiI(""))) <= 0)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the exempted ICMS of the item's normal ICMS group. Returns zero when the group is
	 * missing, is not an IcmsDesoneradoNFE, or has a null value.
	 */
	private BigDecimal getValorIcmsDesonerado(final DetalheNFE detalheNFE) {
		BigDecimal valor = null;
		final ImpostoIcmsNFE impostoIcmsNFE = detalheNFE.getImposto().getIcms();
		if(impostoIcmsNFE != null) {
			final IcmsNFE icmsNFE = impostoIcmsNFE.getiIcmsNFE();
			if(icmsNFE instanceof IcmsDesoneradoNFE) {
				valor = ((IcmsDesoneradoNFE)icmsNFE).getValorIcmsDesonerado();
			}
		}
		if(valor == null) {
			valor = BigDecimal.ZERO;
		}
		return valor;
	}

	/**
	 * Resolves and caches the state code of the note-level carrier-state detail. While no detail
	 * with a nonzero id exists, it returns null and repeats the lookup on later calls.
	 */
	private String getEstadoTransportadoraAssociado() {
		if(this.estadoTransportadoraAssociado == null) {
			final Optional<?> detalhe = this.nFeImportadoXML.getListaDetalhes().stream().filter(obj -> obj instanceof DetalheImportacaoXMLEstadoTransportador).findFirst();
			if(detalhe.isPresent() && !Util.longNullOuZero(((DetalheImportacaoXMLEstadoTransportador)detalhe.get()).getIdAssociado())) {
				this.estadoTransportadoraAssociado = EstadoRN.getInstance().buscarPorId(((DetalheImportacaoXMLEstadoTransportador)detalhe.get()).getIdAssociado()).getCodigo();
			}
		}
		return this.estadoTransportadoraAssociado;
	}

	/**
	 * The note built by the constructor. It is null for an instance built with the no-argument
	 * constructor.
	 */
	public NotaFiscal getNotaFiscal() {
		return this.notaFiscal;
	}

	/**
	 * Returns the field itself, so callers see, and can change, the same list the import fills.
	 */
	public List<Long> getIdsProdutosNovosOuReativados() {
		return this.idsProdutosNovosOuReativados;
	}


    /**
     * Runs in two passes before the item loop. First it saves the products, services, CFOPs and
     * fiscal operations chosen for registration and stores their ids on the details. Then ASSOCIAR
     * details copy the id from the detail of the same class on their associated item.
     */
    private void processarCadastros(List<ItemImportadoXML> itens) throws UnicoMensagemUsuarioException {
        // Read once before the loops. When the feature is active, a new product with no companies
        // is given every id from EmpresaRN.
        boolean produtoEmpresaAtiva = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA);
        List<Long> idEmpresasTodas = EmpresaRN.getInstance().getIdsEmpresas();

        for (ItemImportadoXML itemImportado : itens) {

            // Sorts the item's own list in place, so details are saved in getOrdem order and the
            // second pass also sees that order.
            itemImportado.getListaDetalhes().sort(Comparator.comparing(DetalheImportacaoXML::getOrdem));

            for (DetalheImportacaoXML detalheImportacao : itemImportado.getListaDetalhes()) {
                // Only CADASTRAR and CADASTRAR_COM_GRADE details are saved here. Details with
                // other actions keep their id until the second pass.
                if (detalheImportacao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR)
                        || detalheImportacao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
                    Long id = null;

                    if (detalheImportacao instanceof DetalheImportacaoXMLProduto) {
                        // A product without a code gets a unique code from ProdutoRN before it is
                        // saved.
                        if (Util.stringNullOrEmpty(((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo().getCodigo())) {
                            ((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo().setCodigo(ProdutoRN.getInstance().getCodigoUnico(sessao));
                        }
                        // With no unit of measure set, the unit is taken from the first
                        // EAN/packaging detail of the same item, if that detail has a chosen unit.
                        // Otherwise the product is saved without a unit.
                        if (Util.longNullOuZero(((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo().getIdUnidadeMedida())) {
                            Optional<DetalheImportacaoXML> ean = itemImportado.getListaDetalhes().stream().filter(d -> d instanceof DetalheImportacaoXMLEanEmbalagem).findFirst();
                            if (ean.isPresent()) {
                                DetalheImportacaoXMLEanEmbalagem e = (DetalheImportacaoXMLEanEmbalagem) ean.get();
                                if (e.getUnidadeMedidaEscolhida() != null) {
                                    ((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo().setIdUnidadeMedida(e.getUnidadeMedidaEscolhida().getId());
                                }
                            }
                        }

                        Produto produtoNovo = ((DetalheImportacaoXMLProduto) detalheImportacao).getProdutoNovo();

                        // Only the grade action sets variacaoEan, using this item's variation.
                        if (detalheImportacao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
                            produtoNovo.setVariacaoEan(this.getVariacaoItem(itemImportado));
                        }
                        // When price-adjustment scheduling is on for the session's branch, the new
                        // product is saved with precoAlterado false.
                        if (PropriedadeRN.getInstance().isProgramacaoReajustePreco(this.sessao.getFilial())) {
                            produtoNovo.setPrecoAlterado(false);
                        }
                        if (produtoEmpresaAtiva && Util.listNullOrEmpty(produtoNovo.getIdsEmpresa())) {
                            produtoNovo.setIdsEmpresa(idEmpresasTodas);
                        }
                        // The returned id goes both into idsProdutosNovosOuReativados and, below,
                        // onto the detail.
                        id = ProdutoRN.getInstance().gravar(0, produtoNovo, this.sessao);
                        this.idsProdutosNovosOuReativados.add(id);
                    } else if (detalheImportacao instanceof DetalheImportacaoXMLServico) {
                        // Services, CFOPs and fiscal operations are saved in the same way, but
                        // their ids are not recorded in idsProdutosNovosOuReativados.
                        id = ProdutoRN.getInstance().gravar(0, ((DetalheImportacaoXMLServico) detalheImportacao).getServicoNovo(), this.sessao);
                    } else if (detalheImportacao instanceof DetalheImportacaoXMLCfop) {
                        id = NaturezaOperacaoRN.getInstance().gravar(0, ((DetalheImportacaoXMLCfop) detalheImportacao).getCfopNova(), this.sessao);
                    } else if (detalheImportacao instanceof DetalheImportacaoXMLOperacaoFiscal) {
                        id = OperacaoFiscalRN.getInstance().gravar(0, ((DetalheImportacaoXMLOperacaoFiscal) detalheImportacao).getOperacaoFiscalNova(), this.sessao);
                    }
                    // A detail type that matches none of the four branches gets
                    // setIdAssociado(null).
                    detalheImportacao.setIdAssociado(id);
                }
            }
        }

        // Copia o id do detalhe de mesma classe do item associado
        for (ItemImportadoXML itemImportado : itens) {
            for (DetalheImportacaoXML detalheImportacao : itemImportado.getListaDetalhes()) {
                // Runs only after every item has been saved, so an associated item later in the
                // list already has its id. The match uses exact class equality, not instanceof,
                // and takes the first such detail. If no detail matches, the id is left unchanged.
                if (detalheImportacao.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ASSOCIAR)
                        && detalheImportacao.getItemAssociado() != null
                        && detalheImportacao.getItemAssociado().getListaDetalhes().stream().filter(d -> d.getClass().equals(detalheImportacao.getClass())).findFirst().isPresent()) {
                    detalheImportacao.setIdAssociado(detalheImportacao.getItemAssociado().getListaDetalhes().stream().filter(d -> d.getClass().equals(detalheImportacao.getClass())).findFirst().get().getIdAssociado());
                }
            }
        }
    }

    /**
     * Rateia o valor desonerado da nota entre os itens com ICMS desonerado quando ele
     * foi usado como desconto e não está informado nos itens
     */
    private void ratearDesoneracaoInvalida(NfeXML nfe) {
        // Amount exempted at note level, as computed by the validator.
        BigDecimal valorDesonerado = ValidadorXMLEntrada2.buscarValorDesoneradoNota(nfe);

        // Spreads the amount only when the note value is nonzero, it was used as a discount, and
        // the items' own exempted values sum to null or zero.
        if (!Util.bigDecimalNullOrZero(valorDesonerado)
                && ValidadorXMLEntrada2.valorDesonaradoFoiUsadoComoDesconto(nfe)
                && Util.bigDecimalNullOrZero(ValidadorXMLEntrada2.buscarValorDesoneradoItens(nfe))) {
            // Only items whose ICMS object is an IcmsDesoneradoNFE take part. Other items keep
            // their values.
            List<DetalheNFE> itensDesonerados = nfe.getInformacao().getItens().stream().filter(e -> e.getImposto() != null
                    && e.getImposto().getIcms() != null
                    && e.getImposto().getIcms().getiIcmsNFE() instanceof IcmsDesoneradoNFE).collect(Collectors.toList());

            // The sum of every participating item's base is the denominator for each share.
            BigDecimal totalRateio = itensDesonerados.stream().map(item -> item.getProduto().valorParaRateioDesoneracao())
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // The running total of rounded shares, used later to find the rounding remainder.
            BigDecimal totalRateado = BigDecimal.ZERO;
            DetalheNFE itemMaiorRateio = null;

            for (DetalheNFE item : itensDesonerados) {
                // The share is divided at 30 decimals and only then rounded to cents with
                // HALF_EVEN. Example: 10.00 over three equal bases gives 3.33 each, so
                // totalRateado is 9.99.
                BigDecimal valor = item.getProduto().valorParaRateioDesoneracao()
                        .divide(totalRateio, 30, RoundingMode.HALF_EVEN)
                        .multiply(valorDesonerado).setScale(2, RoundingMode.HALF_EVEN);
                totalRateado = totalRateado.add(valor);
                ((IcmsDesoneradoNFE) item.getImposto().getIcms().getiIcmsNFE()).setValorIcmsDesonerado(valor);

                // The strict comparison keeps the first item when bases tie. In the
                // three-equal-bases example, the first item receives the missing 0.01 and ends at
                // 3.34.
                if (itemMaiorRateio == null
                        || item.getProduto().valorParaRateioDesoneracao().compareTo(itemMaiorRateio.getProduto().valorParaRateioDesoneracao()) > 0) {
                    itemMaiorRateio = item;
                }
            }

            // A diferença de arredondamento fica com o item de maior valor
            BigDecimal falta = valorDesonerado.subtract(totalRateado);
            // itemMaiorRateio is null only when no item qualified. In that case nothing is
            // written, even though falta equals the whole amount.
            if (itemMaiorRateio != null) {
                ((IcmsDesoneradoNFE) itemMaiorRateio.getImposto().getIcms().getiIcmsNFE()).setValorIcmsDesonerado(
                        ((IcmsDesoneradoNFE) itemMaiorRateio.getImposto().getIcms().getiIcmsNFE()).getValorIcmsDesonerado().add(falta)
                        );
            }
        }
    }
}
