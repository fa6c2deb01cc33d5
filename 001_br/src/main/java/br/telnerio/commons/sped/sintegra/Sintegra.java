/*
 * Writes a Sintegra fiscal text file for one branch and date range and returns it packed in a
 * Remessa. gerarSintegra copies its options into fields, zeroes the per-type counters and calls
 * one registroNN method for each selected record type, in a fixed order. Each of those methods
 * queries the database through USelect and Sql, groups rows into holder objects kept in maps, and
 * appends fixed-width fields through the formatar overloads. Several methods register the products
 * they touch in produtosUtilizados, which records 75 and 88EAN later list, and record 90 closes
 * the file from the counters, so the call order matters. Problems found along the way go into the
 * excecoes set, which can be printed as a PDF beside the file.
 */
package br.telnerio.commons.sped.sintegra;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.InutilizacaoNfe;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.InutilizacaoNfeCommonRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import java.util.Set;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.regranegocio.TabelaConversaoCstCommonRN;
import java.util.Iterator;
import br.telnerio.commons.core.sql.usql.Formula;
import java.util.LinkedHashMap;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FiltroInventarioValorizado;
import br.telnerio.commons.domain.pojo.InventarioValorizado;
import br.telnerio.commons.domain.pojo.enuns.ModeloImpressaoInventario;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.regranegocio.InventarioValorizadoRN;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteNota;
import br.telnerio.commons.domain.pojo.conhecimento.InutilizacaoCte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;
import br.telnerio.commons.domain.regranegocio.CartaCorrecaoConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteCommonRN;
import br.telnerio.commons.domain.regranegocio.ConhecimentoTransporteNotaCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.InutilizacaoCteCommonRN;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import java.util.Arrays;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ReducaoZCommonRN;
import br.telnerio.commons.sped.fiscal.UtilSped;

/**
 * All state for one run lives in instance fields that gerarSintegra overwrites at its start, so
 * one instance should run one generation at a time. The private registro methods read the options
 * from fields rather than from parameters, and they communicate with each other only through those
 * fields: the counters, the product cache, the exception set and the 88ST lists.
 */
public class Sintegra extends AbstractRegraNegocioSimplificada {

	/**
	 * Start of the period, inclusive. Every query filters on it, and notaPeriodoValido checks rows
	 * against it again in Java; registro88STES also derives its inventory date from it.
	 */
	private LocalDate dataInicial;

	/**
	 * End of the period, inclusive, used with dataInicial in every period filter and as the
	 * default for dataEstoque when no stock date is given.
	 */
	private LocalDate dataFinal;

	/**
	 * Branch whose documents are exported; its id or code appears in almost every query condition,
	 * and registro10 and registro11 write its identification and address.
	 */
	private Filial filial;

	// totalizadores de registros gerados por tipo
	private int totalTipo10;

	/**
	 * Each totalTipoNN counter is incremented once per line its record method appends;
	 * totalRegistros sums them and getMapRegistros90 lists the non-zero ones in record 90, so a
	 * line written without its increment makes the closing totals wrong.
	 */
	private int totalTipo11;

	private int totalTipo50;

	private int totalTipo51;

	private int totalTipo53;

	private int totalTipo54;

	private int totalTipo57;

	private int totalTipo60;

	private int totalTipo61;

	private int totalTipo74;

	private int totalTipo75;

	private int totalTipo76;

	private int totalTipo77;

	private int totalTipo70;

	private int totalTipo71;

	private int totalTipo85;

	private int totalTipo86;

	private int totalTipo88;

	/**
	 * Counts the product lines of registro88EAN; getMapRegistros90 adds it to the other three 88
	 * counters and reports them under a single key.
	 */
	private int totalTipo88EAN;

	/**
	 * Counts the lines written by incluiRegistro88STES; reported in record 90 inside the combined
	 * 88 total.
	 */
	private int totalTipo88STES;

	/**
	 * Counts the lines written by incluiRegistro88STITNF, both the ones carried over from
	 * registro88STES and those of the period itself.
	 */
	private int totalTipo88STITNF;

	/**
	 * Set to true by registro60 as soon as its query returns any row; geraTipo88 reads it and
	 * skips its second fixed line when readings exist, so record 60 must run before geraTipo88.
	 */
	private boolean temReducaoZ;

	/**
	 * When true, registro54 adds one more summary line per note carrying the sum of two columns
	 * read from the row.
	 */
	private boolean informaPisCofins;

	/**
	 * Switches extra trailing fields on in registro60m and replaces the CFOP and CST of the
	 * registro54 summary lines with fixed constants.
	 */
	private boolean utilizaValidadorSEF;

	/**
	 * Cost method handed to the inventory filter of registro74Estoque through getIdInt;
	 * getTipoCalculoCusto substitutes a default when it is null.
	 */
	private TipoCalculoCusto tipoCalculoCusto;

	/**
	 * Problems found during the run; created lazily by getExcecoes, reset to null at the start of
	 * each run, and read at the end to decide whether the PDF report is produced.
	 */
	private HashSet<SintegraException> excecoes;

	/**
	 * Cached CFOP configured for ECF sales, loaded once by getCfopVendaECF and stored without its
	 * first character when it has four or more characters.
	 */
	private String cfopVendaECF;

	/**
	 * Turns isCfopVendaECF on; while false that method answers false for every CFOP, so no item is
	 * skipped or zeroed as an ECF sale.
	 */
	private boolean zerarNotasECF;

	/**
	 * Cached state code of the branch, filled on first use by getCodigoEstadoFilial and reset to
	 * null at the start of each run.
	 */
	private String codigoEstadoFilial;

	/**
	 * Product cache keyed by product code, filled by incluirProdutoPorCodigo from records 54, 60D,
	 * 60I, 60R, 61R and 74; registro75 and registro88EAN write one line per entry, so only
	 * products that appeared in earlier records are listed.
	 */
	private HashMap<String, Produto> produtosUtilizados;

	/**
	 * Codes already reported as not found, so incluirProdutoPorCodigo adds the missing-product
	 * exception only once per code even when the code appears on many lines.
	 */
	private List<String> produtosJaCriticados;

	/**
	 * Date written on every record 74 line and passed to the inventory query; defaults to
	 * dataFinal.
	 */
	private LocalDate dataEstoque;

	/**
	 * Passed to the inventory filter of registro74Estoque so inactive products can be included in
	 * the stock.
	 */
	private boolean enviarInativoEstoque;

	/**
	 * Optional product id list that restricts the inventory query of registro74Estoque.
	 */
	private List<Long> idProdutos;

	/**
	 * Product types that restrict the inventory query of registro74Estoque.
	 */
	private List<TipoProduto> listaTipoProduto;

	/**
	 * Product types that restrict the inventory query of registro88STES, kept apart from the list
	 * used for record 74.
	 */
	private List<TipoProduto> listaTipoProdutoRegistro88;

	/**
	 * Read by buscarValorOutrasRegistro50 to move a matching column value into the outras field of
	 * record 50.
	 */
	private boolean informarValorFreteEmOutras;

	/**
	 * When true, the reduced-base part of items matching the first special tax code goes to the
	 * isento field of record 50; when false buscarValorOutrasRegistro50 sends it to outras
	 * instead, so exactly one of the two helpers handles it.
	 */
	private boolean reducao20IsentoReg50;

	/**
	 * Same choice as reducao20IsentoReg50, for the second special tax code.
	 */
	private boolean reducao70IsentoReg50;

	/**
	 * When false, registro60i divides the item value by the quantity to get a unit price; when
	 * true the value is written as it is read.
	 */
	private boolean valorLiquidoRegistro60I;

	/**
	 * Affects records 53 and 54: it decides whether third-party ST notes are skipped in 53 and
	 * whether their ICMS base is kept in 54.
	 */
	private boolean naoEnviarICMSSTOutrasDespesas;

	/**
	 * When false, the manual-sale part of the registro61 query gets one more condition requiring a
	 * column to equal zero.
	 */
	private boolean enviarVendaManualJaRegistradaEmECF;

	/**
	 * When true, record 50 puts the value passed as IPI into outras and processarRegistro54 writes
	 * zero in the IPI field of record 54.
	 */
	private boolean somarValorIPIOutras;

	/**
	 * 88STITNF records built by registro88STES from the entry notes it consumed; registro88STITNF
	 * writes them before the period entries, which is why record 88STES must be generated first.
	 */
	private List<Sintegra88STITNF> lista88STITNFAnterior;

	/**
	 * Every 88STITNF record written, handed to the exception report at the end of gerarSintegra.
	 */
	private List<Sintegra88STITNF> lista88STITNFParaImpressao;

	/**
	 * Every 88STES record written, handed to the exception report at the end of gerarSintegra.
	 */
	private List<Sintegra88STES> lista88STESParaImpressao;

	/**
	 * Routes a column of ST values either into the ICMS ST sum of record 53 (false) or into the
	 * outras summary line of record 54 (true), so the amount lands in exactly one of the two.
	 */
	private boolean enviarFcpSTEmOutrasDespesas;

	/**
	 * Lazily created lookup cache for states, NCMs and natureza de operação, reset to null at each
	 * run.
	 */
	private CacheLocal cacheLocal;

	/**
	 * When true, record 50 moves the ICMS value and one more column into outras and zeroes ICMS
	 * and base for rows matching a fixed constant.
	 */
	private boolean enviarICMSEntradaEmOutras;

	/**
	 * Entry point. Each informarRegistroNN flag selects a record type, and the remaining
	 * parameters are copied into fields for the helpers. Records 10, 11 and 90 are always written.
	 * Records 51, 53 and 54 also need informarRegistro50. The file is returned together with the
	 * optional PDF of exceptions inside one Remessa; a UnicoMensagemUsuarioException can come from
	 * the inventory-based records 74 and 88STES.
	 */
	public Remessa gerarSintegra(String pathArquivoSintegra, LocalDate dataInicial, LocalDate dataFinal, Filial filial, boolean informarRegistro50, boolean informarRegistro51, boolean informarRegistro53, boolean informarRegistro54,
											boolean informarRegistro60A, boolean informarRegistro60B, boolean informarRegistro60C, boolean informarRegistro60D, boolean informarRegistro60E,
											boolean informarRegistro74, boolean informarRegistro75, boolean informarRegistro76, boolean informarRegistro77, boolean informarRegistro61,
											boolean informarRegistro61R, int codigoVersaoConvenio, boolean informarRegistro88, boolean informarRegistro70,
											boolean informaPisCofins, boolean utilizaValidadorSEF, TipoCalculoCusto tipoCalculoCusto, boolean zerarNotasECF, boolean imprimirExcecoes,
											boolean informarRegistro88EAN, LocalDate dataEstoque, boolean enviarInativoEstoque, Sessao sessao,
											boolean enviarCanceladasOudenegadas, List<Long> idProdutos, boolean informarValorFreteEmOutras, boolean reducao20IsentoReg50,
											boolean reducao70IsentoReg50, boolean valorLiquidoRegistro60I, boolean naoEnviarICMSSTOutrasDespesas, boolean enviarVendaManualJaRegistradaEmECF,
											boolean somarValorIPIOutras, List<TipoProduto> listaTipoProduto, boolean informarRegistro88STES, boolean informarRegistro88STITNF, List<TipoProduto> listaTipoProdutoRegistro88,
											boolean enviarFcpSTEmOutrasDespesas, boolean enviarICMSEntradaEmOutras) throws UnicoMensagemUsuarioException {

		// Stock date falls back to the end of the period, so records 74 and the inventory filter
		// always get a date.
		this.dataEstoque = dataEstoque;
		// Only a null date is replaced; any non-null date is used as given, even if it lies
		// outside the period.
		if (dataEstoque == null) {
			this.dataEstoque = dataFinal;
		}

		// zera os totalizadores de registros
		int valorInicial = 0;
		// The registro methods only ever add to these counters, so each one listed here starts
		// from zero before the first line is appended.
		this.totalTipo10 = valorInicial;
		this.totalTipo11 = valorInicial;
		this.totalTipo50 = valorInicial;
		this.totalTipo51 = valorInicial;
		this.totalTipo53 = valorInicial;
		this.totalTipo54 = valorInicial;
		this.totalTipo57 = valorInicial;
		this.totalTipo60 = valorInicial;
		this.totalTipo61 = valorInicial;
		this.totalTipo74 = valorInicial;
		this.totalTipo75 = valorInicial;
		this.totalTipo76 = valorInicial;
		this.totalTipo77 = valorInicial;
		this.totalTipo70 = valorInicial;
		this.totalTipo71 = valorInicial;
		this.totalTipo85 = valorInicial;
		this.totalTipo86 = valorInicial;
		this.totalTipo88 = valorInicial;
		this.totalTipo88EAN = valorInicial;

		// The helpers read these values from fields, so they must be assigned before the first
		// registro call.
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		this.informaPisCofins = informaPisCofins;
		this.utilizaValidadorSEF = utilizaValidadorSEF;
		this.tipoCalculoCusto = tipoCalculoCusto;
		this.filial = filial;
		this.zerarNotasECF = zerarNotasECF;
		this.enviarInativoEstoque = enviarInativoEstoque;
		this.idProdutos = idProdutos;
		this.informarValorFreteEmOutras = informarValorFreteEmOutras;
		this.reducao20IsentoReg50 = reducao20IsentoReg50;
		this.reducao70IsentoReg50 = reducao70IsentoReg50;
		this.valorLiquidoRegistro60I = valorLiquidoRegistro60I;
		this.naoEnviarICMSSTOutrasDespesas = naoEnviarICMSSTOutrasDespesas;
		this.enviarVendaManualJaRegistradaEmECF = enviarVendaManualJaRegistradaEmECF;
		this.somarValorIPIOutras = somarValorIPIOutras;
		this.listaTipoProduto = listaTipoProduto;
		this.listaTipoProdutoRegistro88 = listaTipoProdutoRegistro88;
		this.enviarFcpSTEmOutrasDespesas = enviarFcpSTEmOutrasDespesas;
		this.enviarICMSEntradaEmOutras = enviarICMSEntradaEmOutras;


		// Fresh collections per run: records 75 and 88EAN list whatever is in produtosUtilizados,
		// and the 88ST lists feed the report, so leftovers from an earlier call would leak into
		// this file.
		this.produtosUtilizados = new HashMap<>();
		this.produtosJaCriticados = new ArrayList<>();
		this.lista88STITNFAnterior = new ArrayList<>();
		this.lista88STITNFParaImpressao = new ArrayList<>();
		this.lista88STESParaImpressao = new ArrayList<>();

		// The lazy getters recreate these on first use, so setting them to null drops the data
		// cached by a previous run.
		this.excecoes = null;
		this.codigoEstadoFilial = null;
		this.cacheLocal = null;

		// All records are appended to this single buffer in call order; getFileClosed is taken
		// only once, after record 90.
		ArquivoSintegra arquivoSintegra = null;
		arquivoSintegra = new ArquivoSintegra();

		// gera automaticamente o registro 10.
		registro10(arquivoSintegra, codigoVersaoConvenio);

		// gera automaticamente o registro 11.
		registro11(arquivoSintegra);

		// registro 50
		if (informarRegistro50) {
			// The unused numbers are appended after the sorted regular record 50 lines instead of
			// being sorted in with them.
			registro50(arquivoSintegra);
			registro50Inutilizadas(arquivoSintegra);
		}

		// registro 51
		if (informarRegistro50 && informarRegistro51) {
			// Record 51 is only produced when record 50 is also selected.
			registro51(arquivoSintegra);
		}

		// registro 53
		if (informarRegistro50 && informarRegistro53) {
			registro53(arquivoSintegra);
		}

		// registro 54
		if (informarRegistro50 && informarRegistro54) {
			// The session is needed because registro54 reads the simples nacional status from the
			// session's branch.
			registro54(arquivoSintegra, sessao);
		}

		// registro 60
		if (informarRegistro60A || informarRegistro60B || informarRegistro60C || informarRegistro60D || informarRegistro60E) {
			// The five flags map in order onto the m, a, d, i and r parameters of registro60: 60A
			// to m, 60B to a, 60C to d, 60D to i and 60E to r.
			registro60(arquivoSintegra, informarRegistro60A, informarRegistro60B, informarRegistro60C, informarRegistro60D, informarRegistro60E);
		}

		// registro 61
		if (informarRegistro61) {
			// The second argument is the flag registro61 checks before processing each manual-sale
			// or NFC-e row.
			registro61(arquivoSintegra, enviarCanceladasOudenegadas);
		}

		// registro 61 complemento
		if (informarRegistro61R) {
			registro61R(arquivoSintegra, enviarCanceladasOudenegadas);
		}

		// registro 70
		if (informarRegistro70) {
			// Record 70 lines from notes are written first, then the conhecimento lines of
			// registro70CTe, each method adding to the same counter.
			registro70(arquivoSintegra);
			registro70CTe(arquivoSintegra);
		}

		// registro 74 - estoque
		if (informarRegistro74) {
			// Record 74 registers its products, so it must run before registro75 for them to
			// appear there.
			registro74Estoque(sessao, arquivoSintegra);
		}

		// registro 75
		if (informarRegistro75) {
			// Runs after every method that calls incluirProdutoPorCodigo, because it lists
			// produtosUtilizados as it stands at this point.
			registro75(arquivoSintegra);
		}

		// registro 76
		if (informarRegistro76) {
			registro76(arquivoSintegra);
		}

		// registro 77
		if (informarRegistro77) {
			registro77(arquivoSintegra);
		}

		// registros 85 e 86
		if (false) {
			registro85(arquivoSintegra);
			registro86(arquivoSintegra);
		}

		// tipo 88
		if (informarRegistro88EAN) {
			// Same dependency as record 75: it writes one line per product collected by the
			// earlier records.
			registro88EAN(arquivoSintegra);
		}

		// tipo 88
		if (informarRegistro88) {
			// Depends on temReducaoZ, which only registro60 sets, so it has to come after record
			// 60.
			geraTipo88(arquivoSintegra);
		}

		// STES - gerado antes do STITNF
		if(informarRegistro88STES) {
			// Must precede registro88STITNF, since it fills lista88STITNFAnterior, which that
			// method writes first.
			registro88STES(arquivoSintegra, sessao, filial);
		}

		//STITNF
		if(informarRegistro88STITNF) {
			registro88STITNF(arquivoSintegra);
		}

		// registro 90.
		registro90(arquivoSintegra, sessao);
		// registro90 does not end its last line, so the separator is appended here.
		arquivoSintegra.append(Util.lineSeparator);

		//Validando se existe redução Z faltando no período informado
		if(informarRegistro60A) {
			// Only adds exceptions for missing readings; it writes nothing to the file, so it can
			// run after record 90.
			verificaReducoesFaltantes();
		}

		// The report is produced when it was requested and there is at least one exception or one
		// 88ST record to print.
		boolean temExcecoes = this.getExcecoes().size() > 0;
		boolean temImpressoes = !Util.listNullOrEmpty(lista88STITNFParaImpressao) || !Util.listNullOrEmpty(lista88STESParaImpressao);
		Malote malote = new Malote();
		if (imprimirExcecoes && (temExcecoes || temImpressoes)) {
			// The PDF joins the malote before the Sintegra file itself.
			malote.inclui("pdf", SintegraRelatorioExcecao.getInstance().imprimirExcecoesArquivo(getExcecoes(), dataInicial, dataFinal, lista88STITNFParaImpressao, lista88STESParaImpressao));
		}

		// getFileClosed supplies the finished content under the caller's path; the malote is
		// closed before being wrapped in the Remessa.
		malote.incluiArquivo(pathArquivoSintegra, arquivoSintegra.getFileClosed());
		malote.fecha();
		Remessa remessa = new Remessa(malote);
		return remessa;
	}

	/**
	 * Writes the single header record 10 with the branch identification, the period and the
	 * convention version, and counts it.
	 */
	private void registro10(ArquivoSintegra arquivoSintegra, int codigoVersaoConvenio) {

		String nomeCidade = "";
		Cidade cidade = null;
		// The city is looked up only when the branch has a non-zero city id; otherwise, or when
		// the lookup returns null, the name field keeps its initial value.
		if ((!Util.longNullOuZero(this.filial.getIdCidade())) && ((cidade = CidadeCommonRN.getInstance().buscarPorId(this.filial.getIdCidade())) != null)) {
			nomeCidade = cidade.getNome();
		}

		String telefone = "";
		// Only the fixed-line phone type is written; for any other type the field keeps its
		// initial value.
		if (TipoTelefone.TELEFONE.equals(this.filial.getTipoTelefone())) {
			// somente tipo 'telefone', nao movel.
			// acima de 10 digitos, descarta o primeiro.
			telefone = Util.apenasNumeros(this.filial.getTelefone());

			// Keeps the last ten digits. For example "(011) 3333-4444" gives the digits
			// 01133334444, eleven of them, and the leading 0 is dropped, leaving 1133334444.
			if (telefone.length() > 10) {
				telefone = telefone.substring(1);
			}
		}

		// identificacao dos contribuintes
		arquivoSintegra.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
		// The true flag zero-pads the CNPJ on the left to 14 positions.
		arquivoSintegra.append(formatar(filial.getCnpj(), 14, true)); // CNPJ
		arquivoSintegra.append(formatar(filial.getInscricaoEstadual(), 14, false)); // incricao
																					// estadual
		arquivoSintegra.append(formatar(filial.getRazaoSocialCompleta(), 35));
		arquivoSintegra.append(formatar(nomeCidade, 30)); // municipio
		// getCodigoEstadoFilial never returns null, so toUpperCase is safe to call even when the
		// state could not be found.
		arquivoSintegra.append(formatar(getCodigoEstadoFilial().toUpperCase(), 2)); // UF
		arquivoSintegra.append(formatar(telefone, 10, true)); // fax
		arquivoSintegra.append(formatar(dataInicial)); // periodo inicial
		arquivoSintegra.append(formatar(dataFinal)); // periodo final

		if (isUtilizaValidadorSEF()) {
			arquivoSintegra.append(formatar("", 1));
		} else {
			arquivoSintegra.append(formatar("", 1));
		}

		arquivoSintegra.append(formatar("", 1));
		// The version code is one zero-padded digit; a larger number would overflow the field,
		// because this overload does not truncate.
		arquivoSintegra.append(formatar(codigoVersaoConvenio, 1, true));
		arquivoSintegra.append(Util.newLine());

		// atualiza o total de registros gerados neste tipo.
		totalTipo10 += 1;
	}

	/**
	 * Writes the single address record 11 of the branch and counts it.
	 */
	private void registro11(ArquivoSintegra arquivoSintegra) {

		arquivoSintegra.append(formatar("", 2));

		// Logradouro
		arquivoSintegra.append(formatar(filial.getEndereco(), 34));

		// Número - NNNNN
		String numeroFormatado = Util.apenasNumeros(filial.getNumero());

		// When the street number has no digits at all, a fixed constant is written instead,
		// keeping the five-position field filled.
		if (Util.stringNullOrEmpty(numeroFormatado)) {

			numeroFormatado = TcDadosServico1.IiIIiiiiiiIiiI("");
		}

		// Zero-padded to five positions, for example number 12 becomes 00012.
		arquivoSintegra.append(formatar(numeroFormatado, 5, true));

		// Complemento
		arquivoSintegra.append(formatar(filial.getComplemento(), 22));

		// Bairro
		arquivoSintegra.append(formatar(filial.getBairro(), 15));

		// CEP - NNNNNNNN
		arquivoSintegra.append(formatar(filial.getCep(), 8, true));

		// Pessoa a ser contactada
		arquivoSintegra.append(formatar(filial.getResponsavel(), 28));

		// A missing contact name adds an exception, but the line is still written with the field
		// padded.
		if (Util.stringNullOrEmpty(filial.getResponsavel())) {
			getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "",
					TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		}

		// Telefone de contato - NNNNNNNNNNNN
		arquivoSintegra.append(formatar(Util.apenasNumeros(filial.getTelefone()), 12, true));

		arquivoSintegra.append(Util.newLine());

		// atualiza o total de registros gerados
		totalTipo11 += 1;
	}

	/**
	 * Gera um registro 50 para cada numeração de NF-e inutilizada no período.
	 *
	 * @param arquivoSintegra
	 */

	private void registro50Inutilizadas(ArquivoSintegra arquivoSintegra) {

		InutilizacaoNfeCommonRN commonRN = InutilizacaoNfeCommonRN.getInstance();

		List<InutilizacaoNfe> listaInutilizadas = commonRN.buscarNumeracoesInutilizadasPorPeriodo(dataInicial, dataFinal, filial.getId());

		for (InutilizacaoNfe inutilizada : listaInutilizadas) {

			// The range is inclusive at both ends: sequences 10 to 12 produce three lines.
			int sequencia = inutilizada.getSequenciaInicial();

			while (sequencia <= inutilizada.getSequenciaFinal()) {

				arquivoSintegra.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 14));
				arquivoSintegra.append(formatar("", 14));
				// The date written is the date of the inutilização, taken from its timestamp.
				arquivoSintegra.append(formatar(inutilizada.getData().toLocalDate())); // data
																								// da
																								// inutilizacao
				arquivoSintegra.append(formatar("", 2));
				arquivoSintegra.append(formatar(inutilizada.getModelo(), 2));
				arquivoSintegra.append(formatar(inutilizada.getSerie(), 3));
				// Each number is zero-padded to six digits, for example 45 becomes 000045.
				arquivoSintegra.append(formatar(Util.zeroEsquerda(sequencia, 6), 6));
				arquivoSintegra.append(formatar("", 4, true));
				arquivoSintegra.append(formatar("", 1));
				// Five zero amounts of 13 positions and a zero rate of 4 positions fill the value
				// fields of the layout.
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
				arquivoSintegra.append(formatar(BigDecimal.ZERO, 4));
				arquivoSintegra.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 1));

				arquivoSintegra.append(Util.newLine());

				// atualiza o total de registros gerados neste tipo.
				totalTipo50++;
				sequencia++;
			}

		}
	}


	/**
	 * Builds record 50 from note items: one line per note, CFOP and ICMS rate, with values summed
	 * across the items in that group. The query restricts status, branch, period and kit type, and
	 * the Java loop re-checks the period, resolves the CFOP and chooses the isento and outras
	 * split.
	 */
	private void registro50(ArquivoSintegra aS) {
		USelect s = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		s.add(new ColunaSQL("", "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		// Only the four listed statuses are read; CANCELADA and NFE_NEGADA rows are included so
		// the situation column can mark them.
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.CANCELADA.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId()));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		// The OR inside the parentheses accepts rows whose flag column equals NAO or is null.
		s.add(new Condicao(OperadorLogico.E));
		s.add(new Condicao(Separador.ABRE_PARENTESIS));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		s.add(new Condicao(OperadorLogico.OU));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		s.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Two date pairs joined by OR: a row passes when either pair falls within the period.
		s.add(new Condicao(OperadorLogico.E));
		s.add(new Condicao(Separador.ABRE_PARENTESIS));
		s.add(new Condicao(Separador.ABRE_PARENTESIS));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		s.add(new Condicao(OperadorLogico.E));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		s.add(new Condicao(Separador.FECHA_PARENTESIS));
		s.add(new Condicao(OperadorLogico.OU));
		s.add(new Condicao(Separador.ABRE_PARENTESIS));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		s.add(new Condicao(OperadorLogico.E));
		s.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		s.add(new Condicao(Separador.FECHA_PARENTESIS));
		s.add(new Condicao(Separador.FECHA_PARENTESIS));
		s.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId()));
		s.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(s);
		sql.executaQuery();
		Map<String, Sintegra50> mapa = new HashMap<>();
		while (sql.next()) {
			// The SQL filter lets a row through when either date pair fits; this Java check tests
			// only one date and drops the row when it falls outside the period, while a null date
			// passes.
			LocalDate dataEntSai = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (!notaPeriodoValido(dataEntSai)) {
				continue;
			}
			Long notaFiscal = sql.getLong("");
			BigDecimal percentualIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			// Integer read from the row; the values 1 and 5 blank the record below, and it also
			// chooses the situation letter.
			int notaEscrituradaSerie1 = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String inscricaoEstadual;
			// For simples nacional branches a first column is tried and a second one used when it
			// is null or empty; other branches use one column directly. The chosen code drives the
			// isento and outras helpers.
			if (filial.isSimplesNacional()) {
				inscricaoEstadual = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				if (Util.stringNullOrEmpty(inscricaoEstadual)) {
					inscricaoEstadual = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				}
			} else {
				inscricaoEstadual = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			}
			// The CFOP comes from getCfop, and a column comparison chooses whether it is resolved
			// as an entry or an exit.
			String cfop = getCfop(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA : TipoOperacao.ENTRADA);
			// The rate is set to zero before the key is built, so all items of such a note and
			// CFOP collapse into one record whatever their rates.
			if ((notaEscrituradaSerie1 == 1) || isCfopVendaECF(cfop)) {
				// Define aliquota zero para vendas pelo ECF.
				percentualIcms = BigDecimal.ZERO;
			}
			// Agrupa os itens por nota, CFOP e aliquota.
			String key = new StringBuilder().append(notaFiscal).append("").append(cfop).append("")
					.append(percentualIcms).toString();
			Sintegra50 sintegra50 = mapa.get(key);
			// Only the first row of a group fills the descriptive fields; later rows of the group
			// only add to the sums.
			if (sintegra50 == null) {
				sintegra50 = new Sintegra50();
				mapa.put(key, sintegra50);
				String numeroNotaFiscal = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				// Numbers longer than six characters keep their last six: 0001234567 becomes
				// 234567.
				if ((numeroNotaFiscal != null) && (numeroNotaFiscal.length() > 6)) {
					numeroNotaFiscal = numeroNotaFiscal.substring(numeroNotaFiscal.length() - 6,
							numeroNotaFiscal.length());
				}
				sintegra50.numeroNotaFiscal = numeroNotaFiscal;
				sintegra50.emissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				sintegra50.tipoEmissao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				sintegra50.serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("")
						? ""
						: sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				sintegra50.modelo = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				sintegra50.cnpjCpf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				sintegra50.inscricaoEstadual = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				if (Util.stringNullOrEmpty(sintegra50.inscricaoEstadual)) {
					sintegra50.inscricaoEstadual = "";
				}
				sintegra50.uf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).toUpperCase();
				sintegra50.percentualIcms = percentualIcms;
				sintegra50.cfop = cfop;
				// The situation gets its special value when the row has a date, and otherwise
				// depends on the status integer.
				sintegra50.status = getSituacaoNotaFiscal(notaEscrituradaSerie1, dataEntSai != null);
			}
			// Values of this single row; the isento and outras helpers derive their amounts from
			// them and from further columns of the same row.
			BigDecimal total = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			BigDecimal valorProduto = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			BigDecimal aliquotaIcms = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2);
			BigDecimal valorIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			BigDecimal valorIsento = buscarValorIsentoNaoTributadoRegistro50(inscricaoEstadual, valorProduto, sql,
					total, aliquotaIcms, cfop);
			BigDecimal valorOutras = buscarValorOutrasRegistro50(valorProduto, valorIsento, valorIcms, sql,
					aliquotaIcms, total, inscricaoEstadual, cfop);
			// When the option is on and a column equals the tested constant, the row's ICMS and
			// one more column move into outras and the row contributes no ICMS and no base.
			if (enviarICMSEntradaEmOutras && sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals(
					TcDadosServico1.IiIIiiiiiiIiiI(""))) {
				valorOutras = valorOutras.add(valorIcms).add(
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
				aliquotaIcms = BigDecimal.ZERO;
				valorIcms = BigDecimal.ZERO;
			}
			sintegra50.somaValorIcms(valorIcms);
			// The value held in aliquotaIcms here is what gets added to the base field of the
			// record.
			sintegra50.somaBaseIcms(aliquotaIcms);
			sintegra50.somaTotal(valorProduto);
			sintegra50.somaValorIsento(valorIsento);
			sintegra50.somaValorOutros(valorOutras);
			// This runs after the sums of every row, so a record of such a note is zeroed again
			// each time it is touched and ends with identity fields blank and all values zero, in
			// any row order.
			if ((notaEscrituradaSerie1 == 1) || (notaEscrituradaSerie1 == 5)) {
				sintegra50.cnpjCpf = "";
				sintegra50.inscricaoEstadual = "";
				sintegra50.uf = "";
				sintegra50.total = BigDecimal.ZERO;
				sintegra50.baseIcms = BigDecimal.ZERO;
				sintegra50.valorIcms = BigDecimal.ZERO;
				sintegra50.isentoNaoTributado = BigDecimal.ZERO;
				sintegra50.outros = BigDecimal.ZERO;
			} else if (isCfopVendaECF(cfop)) {
				// Se for venda pelo ECF, zera os valores mas mantem o UF e
				// Codigo cliente.
				sintegra50.total = BigDecimal.ZERO;
				sintegra50.baseIcms = BigDecimal.ZERO;
				sintegra50.valorIcms = BigDecimal.ZERO;
				sintegra50.isentoNaoTributado = BigDecimal.ZERO;
				sintegra50.outros = BigDecimal.ZERO;
			}
		}
		sql.close();
		List<Sintegra50> lista = new ArrayList<>(mapa.values());
		// Records are sorted by emission date, then by note number as text. The comparator reuses
		// its two key arrays between calls, which holds because Collections.sort calls it from one
		// thread.
		Collections.sort(lista, new Comparator<Sintegra50>() {
			Comparable[] chaves1 = new Comparable[2];
			Comparable[] chaves2 = new Comparable[2];

			@Override
			public int compare(Sintegra50 sintegra50a, Sintegra50 sintegra50b) {
				chaves1[0] = sintegra50a.emissao;
				chaves1[1] = sintegra50a.numeroNotaFiscal;
				chaves2[0] = sintegra50b.emissao;
				chaves2[1] = sintegra50b.numeroNotaFiscal;
				return Util.compararObjetos(chaves1, chaves2);
			}
		});
		for (Sintegra50 sintegra50 : lista) {
			aS.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			// When the UF equals the tested constant, the CNPJ field is written as zeros instead
			// of the partner's document.
			if (sintegra50.uf.equalsIgnoreCase(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
				aS.append(formatar("", 14, true));
			} else {
				aS.append(formatar(sintegra50.cnpjCpf, 14, true));
			}
			aS.append(formatar(sintegra50.inscricaoEstadual, 14));
			aS.append(formatar(sintegra50.emissao));
			aS.append(formatar(sintegra50.uf.toUpperCase(), 2));
			aS.append(formatar(sintegra50.modelo, 2, true));
			aS.append(formatar(sintegra50.serie, 3));
			aS.append(formatar(Util.zeroEsquerda(sintegra50.numeroNotaFiscal, 6), 6));
			aS.append(formatar(sintegra50.cfop, 4, true));
			aS.append(formatar(sintegra50.tipoEmissao, 1));
			// Every amount is rounded HALF_EVEN to two decimals before formatting, because
			// formatar writes the digits of the value as it stands and a different scale would
			// shift them.
			aS.append(formatar(sintegra50.total.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.baseIcms.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.valorIcms.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.isentoNaoTributado.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.outros.setScale(2, RoundingMode.HALF_EVEN), 13));
			aS.append(formatar(sintegra50.percentualIcms.setScale(2, RoundingMode.HALF_EVEN), 4));
			aS.append(formatar(sintegra50.status, 1));
			aS.append(Util.newLine());
			totalTipo50++;
		}
	}

    
    /**
     * Returns the outras amount for one record 50 item, reading its decision from the parameters
     * as named here. The two local constants both evaluate to 1 (3-2 and 3>>1), so intOutras
     * becomes 1 when situacaoTributaria matches either special code whose isento option is off.
     * That option also gates the branch of buscarValorIsentoNaoTributadoRegistro50, so the reduced
     * part goes either to outras here or to isento there.
     */
    private BigDecimal buscarValorOutrasRegistro50(BigDecimal bigValorProduto, BigDecimal bigValorBaseCalculo, BigDecimal bigPercentualReducao, Sql rs, final BigDecimal bigValorIsentoNaoTributado, final BigDecimal bigValorIPI, final String situacaoTributaria, final String strCodProduto) {
        int intOutras = 0;
        final int i20=3-2;
        final int i70=3>>1;
        
        if (situacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) &&
                        !this.reducao20IsentoReg50) {
            intOutras = i20;
        }
        if (situacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) &&
                        !this.reducao70IsentoReg50) {
            intOutras = i70;
        }
        
        BigDecimal bigValorOutras = BigDecimal.ZERO;
        // Ordinary case: with no reduction and no base the whole product value is outras, minus
        // the IPI parameter unless somarValorIPIOutras is on and as long as the value is positive.
        // For example 100.00 with IPI 10.00 gives 90.00.
        if (intOutras == 0) {
            if (Util.bigDecimalNullOrZero(bigPercentualReducao) && 
                    Util.bigDecimalNullOrZero(bigValorBaseCalculo)) {
                bigValorOutras = bigValorProduto;
                if (this.somarValorIPIOutras == false) {
                    if (bigValorOutras.compareTo(BigDecimal.ZERO) > 0) {
                        bigValorOutras = bigValorOutras.subtract(bigValorIPI);
                    }
                }
            } else {
                // With a base present, outras is the column value only when the product value
                // minus isento equals it exactly; otherwise it stays zero.
                if (this.informarValorFreteEmOutras) {
                    final BigDecimal bigValorFrete = rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
                    if (bigValorProduto.subtract(bigValorIsentoNaoTributado).compareTo(bigValorFrete) == 0) {
                        bigValorOutras = bigValorFrete;
                    }
                }
                // When somarValorIPIOutras is on, the IPI parameter replaces anything set just
                // above.
                if (this.somarValorIPIOutras) {
                    bigValorOutras = bigValorIPI;
                }
            }
        } else {
            // base of the reduced operation: product value without IPI and the column read from rs
            final BigDecimal bigValorBase = bigValorProduto
                    .subtract(bigValorIPI)
                    .subtract(rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
            // Reduced-base case: with no isento part the whole product value goes to outras.
            if (bigValorIsentoNaoTributado.compareTo(BigDecimal.ZERO) == 0) {
                bigValorOutras = bigValorProduto;
            } else if (bigValorIsentoNaoTributado.compareTo(bigValorBase) < 0) {
                final BigDecimal valorArredondado = bigValorBase.
                                subtract(bigValorIsentoNaoTributado).
                                setScale(5 >> 1, RoundingMode.HALF_EVEN);
                final BigDecimal valorReducao = this.buscaValorReducaoBC(rs.getLong(""), 
                                rs.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 
                                strCodProduto);
                if (valorReducao.compareTo(valorArredondado) >= 0) {
                    bigValorOutras = bigValorOutras.add(valorArredondado);
                } else {
                    bigValorOutras = bigValorOutras.add(valorReducao);
                }
            }
        }
        return bigValorOutras;
    }
    
    /**
     * Sums a reduction amount over the rows of one codigo de faturamento. It skips rows with a
     * non-positive base, a rate different from bigAliquota, or a column that does not start with
     * strCodProduto, and returns zero when nothing matches.
     */
    private BigDecimal buscaValorReducaoBC(final Long lCodFaturamento, final BigDecimal bigAliquota, final String strCodProduto) {
        final USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", new String[] {TcDadosServico1.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, lCodFaturamento));
        final Sql rs = new Sql(select);
        rs.executaQuery();
        BigDecimal bigValor = BigDecimal.ZERO;
        while (rs.next()) {
            final BigDecimal bigValorTotal = rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
            final BigDecimal bigBaseCalculo = rs.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            // Three skip tests: the base must be positive, the rate must compare equal by
            // compareTo (so 18 and 18.00 match), and the text column must start with the given
            // code.
            if (bigBaseCalculo.compareTo(BigDecimal.ZERO) <= 0 || 
                    (bigAliquota.compareTo(rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))) != 0) || 
                    !rs.getString("").startsWith(strCodProduto)) {
                continue;
            }
            final BigDecimal bigValorIsentoNT = rs.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            // Each row contributes what Util.valorDesconto derives from its total minus its isento
            // part and its base, at scale 2 (5>>1).
            final BigDecimal bigReducao = Util.valorDesconto(bigValorTotal.subtract(bigValorIsentoNT), bigBaseCalculo, 5 >> 1);
            bigValor = bigValor.add(bigReducao);
        }
        rs.close();
        return bigValor;
    }
    
    /**
     * Returns the isento and non-taxed amount of one record 50 item. The whole product value
     * counts as isento when the code is in the fixed list, or for simples nacional branches with
     * one of two codes; the IPI parameter is then taken off. The two reduction options may then
     * replace or extend the amount.
     */
    private BigDecimal buscarValorIsentoNaoTributadoRegistro50(final String strCodSituacaoTributaria, final BigDecimal bigValorProduto, final Sql rs, final BigDecimal bigValorIPI, final BigDecimal bigValorReferencia, final String strCodProduto) {
        BigDecimal bigValorIsentoNaoTributado = BigDecimal.ZERO;
        final boolean simplificado = this.filial.isSimplesNacional()
                && (strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")));
        if (strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) 
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))
                || strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                || simplificado) {
            bigValorIsentoNaoTributado = bigValorProduto;
        }
        // The IPI parameter is subtracted only from a positive amount, so items outside the list
        // stay at zero instead of going negative.
        if (bigValorIsentoNaoTributado.compareTo(BigDecimal.ZERO) > 0) {
            bigValorIsentoNaoTributado = bigValorIsentoNaoTributado
                    .subtract(bigValorIPI);
        }
        final boolean reducao20 = strCodSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) && this.reducao20IsentoReg50;
        final boolean reducao70 = strCodSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) && this.reducao70IsentoReg50;
        // Only when the option for that code is on; with the option off,
        // buscarValorOutrasRegistro50 handles the same code instead.
        if (reducao20 || reducao70) {
            final BigDecimal bigValorBase = bigValorProduto.subtract(bigValorIPI).subtract(rs.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
            // A zero reference value replaces the amount with the full reduced base, that is
            // product value minus IPI minus the column read from the row.
            if (bigValorReferencia.compareTo(BigDecimal.ZERO) == 0) {
                bigValorIsentoNaoTributado = bigValorBase;
            } else if (bigValorReferencia.compareTo(bigValorBase) < 0) {
                final BigDecimal valorArredondado = bigValorBase.
                        subtract(bigValorReferencia).
                        setScale(-(-2), RoundingMode.HALF_EVEN);
                final BigDecimal valorReducao = this.buscaValorReducaoBC(rs.getLong(""), 
                        rs.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), strCodProduto);
                if (valorReducao.compareTo(valorArredondado) >= 0) {
                    bigValorIsentoNaoTributado = bigValorIsentoNaoTributado.add(valorArredondado);
                } else {
                    bigValorIsentoNaoTributado = bigValorIsentoNaoTributado.add(valorReducao);
                }                
            }
        }
        return bigValorIsentoNaoTributado;
    }


    /**
     * Builds record 51 (IPI) from note items with positive IPI, one line per value of a CFOP-id
     * column combined with the resolved CFOP, with IPI and total summed across the items, sorted
     * by CNPJ and then note number.
     */
    private void registro51(ArquivoSintegra arquivoSintegra) {
        // Unlike record 50, CANCELADA is not in this status list.
        Integer[] statusValidos = { StatusNotaFiscal.NORMAL.getId(),
                StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFE_NEGADA.getId() };
        USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusValidos));
        // Only items whose tested value column is greater than zero are read.
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
                new String[] { "", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] { TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId() }));
        select.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        HashMap<String, Sintegra51> registros = new HashMap<>();
        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            String numerosNfs;
            Long cfopId;
            LocalDate dataSaida;
            dataSaida = sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI(""));

            // Rows with a date outside the period are dropped, and ECF sales are skipped entirely
            // rather than zeroed as in record 50.
            if (!notaPeriodoValido(dataSaida)) {
                continue;
            }
            if (isCfopVendaECF(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))) {
                continue;
            }
            TipoOperacao tipoOperacao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA
                    : TipoOperacao.ENTRADA;
            String cfop = getCfop(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")),
                    sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), tipoOperacao);
            cfopId = sql.getLong(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            // Items sharing the CFOP-id column and resolved CFOP are merged into one record, and
            // the first row of the group supplies its descriptive fields.
            String chave = cfopId + "" + cfop;
            Sintegra51 sintegra51 = registros.get(chave);
            if (sintegra51 == null) {
                numerosNfs = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                // mantem apenas os 6 ultimos caracteres do numero
                if ((numerosNfs != null) && (numerosNfs.length() > 6)) {
                    numerosNfs = numerosNfs.substring(numerosNfs.length() - 6, numerosNfs.length());
                }

                sintegra51 = new Sintegra51();
                sintegra51.cnpjCpf = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                sintegra51.inscricaoEstadual = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(sintegra51.inscricaoEstadual)) {
                    sintegra51.inscricaoEstadual = "";
                }
                sintegra51.emissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                sintegra51.estado = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).toUpperCase();
                sintegra51.serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? ""
                        : sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                sintegra51.numeroNotaFiscal = numerosNfs;
                sintegra51.cfop = cfop;
                sintegra51.situacao = getSituacaoNotaFiscal(
                        sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), dataSaida != null);

                registros.put(chave, sintegra51);
            }
            // IPI and total are both read at scale 2 and accumulated for the group.
            sintegra51.somaIPI(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
            sintegra51.somaTotal(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
        }
        sql.close();
        List<Sintegra51> listaRegistros = new ArrayList<Sintegra51>(registros.values());
        // Sort by CNPJ/CPF then note number as text; a new key array pair is created on every
        // compare call.
        Collections.sort(listaRegistros, new Comparator<Sintegra51>() {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            public int compare(Sintegra51 o1, Sintegra51 o2) {
                Comparable[] objs1 = new Comparable[2];
                objs1[0] = o1.cnpjCpf;
                objs1[1] = o1.numeroNotaFiscal;

                Comparable[] objs2 = new Comparable[2];
                objs2[0] = o2.cnpjCpf;
                objs2[1] = o2.numeroNotaFiscal;

                return Util.compararObjetos(objs1, objs2);
            }
        });
        for (Sintegra51 sintegra51 : listaRegistros) {
            arquivoSintegra.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
            // When the UF equals the tested constant, the CNPJ field is written as zeros.
            if (sintegra51.estado.equalsIgnoreCase(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))
                arquivoSintegra.append(formatar("", 14, true));
            else
                arquivoSintegra.append(formatar(sintegra51.cnpjCpf, 14, true));
            arquivoSintegra.append(formatar(sintegra51.inscricaoEstadual, 14));
            arquivoSintegra.append(formatar(sintegra51.emissao));
            arquivoSintegra.append(formatar(sintegra51.estado, 2));
            arquivoSintegra.append(formatar(sintegra51.serie, 3));
            arquivoSintegra.append(formatar(sintegra51.numeroNotaFiscal, 6, true));
            arquivoSintegra.append(formatar(sintegra51.cfop, 4, true));
            arquivoSintegra.append(formatar(sintegra51.total, 13));
            arquivoSintegra.append(formatar(sintegra51.valorIpi, 13));

            // Two zero amounts and 20 blanks fill the remaining fields of the layout before the
            // situation letter.
            arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
            arquivoSintegra.append(formatar(BigDecimal.ZERO, 13));
            arquivoSintegra.append(formatar("", 20));
            arquivoSintegra.append(formatar(sintegra51.situacao, 1));
            arquivoSintegra.append(Util.newLine());

            totalTipo51++;
        }

    }


	// Gera os registros tipo 53, um por chave e CFOP, ordenados por CNPJ/CPF e numero da nota
	private void registro53(ArquivoSintegra arquivo) {
		USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.CANCELADA.getId(),
						StatusNotaFiscal.NFE_AUTORIZADA.getId() }));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				dataInicial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
				dataFinal));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				dataInicial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
				dataFinal));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM,
				new String[] { "", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { TipoKit.KIT_COMPONENTE.getId(), TipoKit.SEM_KIT.getId() }));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		Map<String, Sintegra53> mapNotas = new HashMap<String, Sintegra53>();
		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			LocalDate data = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (!notaPeriodoValido(data)) {
				continue;
			}
			if (isCfopVendaECF(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
				continue;
			}
			// ST is sent unless a column equals 1 or naoEnviarICMSSTOutrasDespesas is on.
			boolean enviarICMSST = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) != 1 
					&& !naoEnviarICMSSTOutrasDespesas;
			TipoEmissaoNotaFiscal tipoEmissao = EnumUtils.getPorId(
					TipoEmissaoNotaFiscal.class, sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
			// Third-party emitted notes are left out of record 53 whenever ST would otherwise be
			// sent for them.
			if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao) && enviarICMSST) {
				continue;
			}

			String cfop = getCfop(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
					sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")),
					sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA
							: TipoOperacao.ENTRADA);

			// Groups by a long read from the row plus the resolved CFOP, so items of one such
			// group with the same CFOP form a single record.
			Long prefixoChave = sql.getLong(TcDadosServico1.IiIIiiiiiiIiiI(""));
			String key = "" + prefixoChave + "" + cfop;
			Sintegra53 s53 = mapNotas.get(key);
			if (s53 == null) {
				// Numbers longer than six characters keep their last six.
				String numeroNotaTmp = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

				// mantem apenas os 6 ultimos caracteres do numero da nota
				if (numeroNotaTmp != null && numeroNotaTmp.length() > 6) {
					numeroNotaTmp = numeroNotaTmp.substring(numeroNotaTmp.length() - 6, numeroNotaTmp.length());
				}

				s53 = new Sintegra53();

				s53.cnpjCpf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				s53.inscricaoEstadual = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				if (Util.stringNullOrEmpty(s53.inscricaoEstadual)) {
					s53.inscricaoEstadual = "";
				}
				s53.emissao = sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI(""));
				s53.estado = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).toUpperCase();
				s53.modelo = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				s53.serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? ""
						: sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				s53.numeroNotaFiscal = numeroNotaTmp;
				s53.cfop = cfop;
				s53.tipoEmissao = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				// When the tested column is non-zero its integer is written as text; otherwise a
				// fixed literal is used.
				s53.codigoAntecipacao = sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) != 0 ? ""
						+ sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) : "";
				s53.situacao = getSituacaoNotaFiscal(sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")),
						data != null);

				mapNotas.put(key, s53);
			}

			// Base and value of ICMS ST are read at scale 2 and summed for the group.
			s53.somaBaseIcmsST(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			s53.somaIcmsST(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			
			// A further ST column is added to the ICMS ST sum only when it is not being routed to
			// the outras line of record 54.
			if (!enviarFcpSTEmOutrasDespesas) {
				s53.somaIcmsST(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			}
			// Three expense columns are summed into the despesas field.
			s53.somaDespesas(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			s53.somaDespesas(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			s53.somaDespesas(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));

			int indicador = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			// When the indicator equals 1 the identity fields are cleared, and this is applied
			// again on every row of the group.
			if (indicador == 1) {
				s53.cnpjCpf = "";
				s53.inscricaoEstadual = "";
				s53.estado = "";
			}
		}
		sql.close();

		List<Sintegra53> list = new ArrayList<Sintegra53>(mapNotas.values());
		// Sorted by CNPJ/CPF then note number as text; the comparator reuses its key arrays, which
		// holds within a single-threaded sort.
		Collections.sort(list, new Comparator<Sintegra53>() {
			private Comparable[] objs1 = new Comparable[2];
			private Comparable[] objs2 = new Comparable[2];

			@Override
			public int compare(Sintegra53 nota1, Sintegra53 nota2) {
				objs1[0] = nota1.cnpjCpf;
				objs1[1] = nota1.numeroNotaFiscal;
				
				objs2[0] = nota2.cnpjCpf;
				objs2[1] = nota2.numeroNotaFiscal;

				return Util.compararObjetos(objs1, objs2);
			}
		});

		for (Sintegra53 s53 : list) {
			arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			arquivo.append(formatar(s53.cnpjCpf, 14, true));
			arquivo.append(formatar(s53.inscricaoEstadual, 14));
			arquivo.append(formatar(s53.emissao));
			arquivo.append(formatar(s53.estado, 2));
			arquivo.append(formatar(s53.modelo, 2, true));
			arquivo.append(formatar(s53.serie, 3));
			arquivo.append(formatar(s53.numeroNotaFiscal, 6, true));
			arquivo.append(formatar(s53.cfop, 4, true));
			arquivo.append(formatar(s53.tipoEmissao, 1));
			arquivo.append(formatar(s53.baseIcmsST, 13));
			arquivo.append(formatar(s53.icmsST, 13));
			arquivo.append(formatar(s53.despesas, 13));
			arquivo.append(formatar(s53.situacao, 1));
			arquivo.append(formatar(s53.codigoAntecipacao, 1));
			// 29 blanks close the line after the antecipação code.
			arquivo.append(formatar("", 29));
			arquivo.append(Util.newLine());
			totalTipo53++;
		}
	}


	/**
	 * Builds record 54 item lines plus per-note summary lines. Items are collected in a map from
	 * note id to list, the summary lines are merged by code inside each note, and each list is
	 * then sorted and numbered. The order of notes in the output follows HashMap iteration, not
	 * note number or date.
	 */
	private void registro54(ArquivoSintegra arquivo, Sessao sessao) {

		USelect usql = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(""));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") }));
		// Rows are restricted to the integers 0 and 3 in this column, and further down to 0 and 2
		// in another.
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { 0, 3 }));

		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));

		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));

		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				Operador.NAO_CONTIDO_EM, new String[] { "",
				TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 0, 2 }));
		usql.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		usql.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(usql);
		sql.executaQuery();

		// The simples nacional flag comes from the session's branch, not from this.filial, and is
		// passed to buscaSituacaoTributaria for every item.
		boolean simplesNacional = sessao.getFilial().getTipoEnquadramento() != null
				&& sessao.getFilial().getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL);

		// Raw map from note id (Long) to the list of its Sintegra54 lines, shared by
		// gerarRegistro54 and gerarRegistro54OutrosValores.
		Map mapUfCfopSintegra54 = new HashMap<>();

		while (sql.next()) {

			// Items outside the period and ECF sales are skipped before anything else is read.
			if (!notaPeriodoValido(sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
				continue;
			}

			String cfopVenda = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (isCfopVendaECF(cfopVenda))
				continue;

			String cfopVendaOriginal = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			String ufOrigem = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			TipoOperacao tipoOperacao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("")
					? TipoOperacao.SAIDA : TipoOperacao.ENTRADA;

			String cfop = getCfop(cfopVendaOriginal, ufOrigem, tipoOperacao);

			// Items whose resolved CFOP passes isCfopAnulacaoValorFrete are skipped and produce no
			// line.
			if (isCfopAnulacaoValorFrete(cfop))
				continue;

			String cpfCGC;

			// The partner document is blanked when the original CFOP equals the tested constant.
			if (cfopVendaOriginal.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
				cpfCGC = "";
			} else {
				cpfCGC = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			}

			// Mantém apenas os seis últimos caracteres do número
			String numero = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			if (numero != null && numero.length() > 6) {
				numero = numero.substring(numero.length() - 6, numero.length());
			}

			// The series is already padded to three positions here, and the summary lines reuse
			// this padded value.
			String serie = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("") ? ""
					: sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			serie = formatar(serie, 3);
			String modelo = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

			// Rows whose model equals the tested constant are skipped.
			if (modelo.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
				continue;
			}
			BigDecimal valorDoProduto = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
			// A zero stored product value is rebuilt as unit price times quantity: for example
			// 4.00 times 2.5 gives 10.00.
			if (valorDoProduto.compareTo(BigDecimal.ZERO) == 0) {
				BigDecimal valorUnitario = sql.getBigDecimal("");
				BigDecimal quantidade = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				valorDoProduto = valorUnitario.multiply(quantidade);
			}

			BigDecimal base = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			int servicoDeTerceiros = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			// An item counts as third party when a column equals 1 or when
			// naoEnviarICMSSTOutrasDespesas is on.
			boolean terceiro = (servicoDeTerceiros == 1 || naoEnviarICMSSTOutrasDespesas);

			TipoEmissaoNotaFiscal tipoEmissao = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class,
					sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));

			// For third-party emitted notes not counted as third party, the ICMS base is written
			// as zero; the last summary call below then carries a column for the same case.
			if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao) && terceiro == false) {
				base = BigDecimal.ZERO;
			}

			// Registers the product so records 75 and 88EAN list it; the note number is passed as
			// complemento.
			incluirProdutoPorCodigo(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), numero);

			Long nota = sql.getLong(TcDadosServico1.IiIIiiiiiiIiiI(""));

			// Column that feeds the summary line with the third code below.
			BigDecimal vlOutros = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

			// Adiciona o FCP da substituição tributária em outras despesas, quando
			// configurado desta forma.
			if (enviarFcpSTEmOutrasDespesas) {
				vlOutros = vlOutros.add(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
			}

			// The item line gets its order number later, when the list of its note is sorted and
			// numbered; the desconto field receives the sum of two columns.
			gerarRegistro54(formatar(cpfCGC, 14, true),
					formatar(modelo, 2, true),
					serie,
					formatar(numero, 6, true),
					formatar(cfop, 4, true),
					formatar(buscaSituacaoTributaria(sql, simplesNacional), 3, true),
					formatarSemLimparCaracter(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
							Dominio.CODIGOPRODUTO.getTamanho()),
					sql.getBigDecimal("", 3),
					valorDoProduto.setScale(2, RoundingMode.HALF_EVEN),
					sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2)
						.add(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2)),
					sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2),
					base,
					sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2),
					sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2),
					nota,
					mapUfCfopSintegra54);

				// Each summary call merges into one line per code and note, and a call with a null
				// or zero value does nothing, so a note only gets lines for codes with a value.
				gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
					sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), nota,
					mapUfCfopSintegra54, TcDadosServico1.IiIIiiiiiiIiiI(""));

				gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
					sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), nota,
					mapUfCfopSintegra54, TcDadosServico1.IiIIiiiiiiIiiI(""));
				gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
					vlOutros, nota,
					mapUfCfopSintegra54, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

				// PIS e COFINS somados, quando informados.
				if (informaPisCofins) {
					gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))
								.add(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))),
						nota, mapUfCfopSintegra54, TcDadosServico1.IiIIiiiiiiIiiI(""));
				}

				// The extra summary line for third-party emitted notes is added under the same
				// condition that zeroed their base above.
				if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao) && terceiro == false) {
					gerarRegistro54OutrosValores(cpfCGC, serie, modelo, numero, cfopVenda,
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
						nota, mapUfCfopSintegra54, TcDadosServico1.IiIIiiiiiiIiiI(""));
				}
			}
		// The query is closed before numbering, so everything needed for output has to be in the
		// map by now.
		sql.close();

			// Numera os itens de cada grupo, preservando o contador já definido
			for (Map.Entry entry : (Set<Map.Entry>) mapUfCfopSintegra54.entrySet()) {
				// Unchecked cast; the raw map only ever receives List<Sintegra54> values from the
				// two generators.
				List<Sintegra54> sintegra54s = (List<Sintegra54>) entry.getValue();

				// Sorting by counter places lines with counter 0 before the summary lines, whose
				// counters are 991, 992, 993 and 999.
				sintegra54s.sort((sintegra54, sintegra54_) -> {
					final Integer contador = sintegra54.getContador();
					final Integer contador2 = sintegra54_.getContador();
					return Util.compararObjetos(contador, contador2);
				});

				// Lines with counter 0 get 1, 2, 3 in sorted order, and summary lines keep their
				// own counter. For example three items and one 991 line come out as 001, 002, 003
				// and 991.
				int contador = 1;

				for (Sintegra54 registro54 : sintegra54s) {
					processarRegistro54(arquivo, registro54, registro54.getContador() == 0 ? contador : registro54.getContador());
					contador++;
				}
			}
	}


	/**
	 * Acumula o valor no registro 54 de outros valores do documento, conforme o codigo de situacao.
	 * 
	 * @param cnpj
	 * @param serie
	 * @param modelo
	 * @param documento
	 * @param cfop
	 * @param valor
	 * @param chave
	 * @param registro54OutrosValores
	 * @param codigoSituacao
	 */
	private void gerarRegistro54OutrosValores(String cnpj, String serie, String modelo, String documento, String cfop, BigDecimal valor, Long chave, Map<Long, List<Sintegra54>> registro54OutrosValores, String codigoSituacao)
	{
		// Null or zero values return before any list is created, so a note without any value gets
		// no summary line.
		if (Util.bigDecimalNullOrZero(valor))
		{
			return;
		}

		int contador = 0;

		// Fixed order numbers for the four recognised codes; they also serve as the identity used
		// to find the line again for the same note.
		if (codigoSituacao.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))
		{
			contador = 991;
		}
		else if (codigoSituacao.equals(TcDadosServico1.IiIIiiiiiiIiiI("")))
		{
			contador = 992;
		}
		else if (codigoSituacao.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))
		{
			contador = 993;
		}
		else if (codigoSituacao.equals(TcDadosServico1.IiIIiiiiiiIiiI("")))
		{
			contador = 999;
		}
		else
		{
			return;
		}

		Sintegra54 temp = null;
		// Looks for the line with the same counter in this note's list. When the note has no list
		// yet an empty one is stored, so the later get never returns null.
		final List<Sintegra54> lista54 = registro54OutrosValores.get(chave);
		if (lista54 != null)
		{
			final Iterator<Sintegra54> it = lista54.iterator();
			while (it.hasNext())
			{
				final Sintegra54 next = it.next();
				if (next.getContador() == contador)
				{
					temp = next;
					break;
				}
			}
		}
		else
		{
			final List<Sintegra54> list = new ArrayList<>();
			registro54OutrosValores.put(chave, list);
		}

		if (temp == null)
		{
			String cst = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
			// With the SEF validator option, the summary line gets fixed CFOP and CST constants
			// instead of the item CFOP and the default CST.
			if (this.isUtilizaValidadorSEF())
			{
				cfop = TcDadosServico1.IiIIiiiiiiIiiI("");
				cst = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
			}
			temp = new Sintegra54();
			temp.setCnpj(cnpj);
			temp.setModelo(modelo);
			temp.setSerie(serie);
			temp.setDocumento(documento);
			temp.setCfop(cfop);
			temp.setCst(cst);
			temp.setContador(contador);
			temp.setProduto("");
			// Quantity, price, bases, IPI and rate are zero on summary lines; only the accumulated
			// value through somaDesconto carries data.
			temp.setQuantidade(BigDecimal.ZERO);
			temp.setPrecoUnitario(BigDecimal.ZERO);
			temp.setBaseIcms(BigDecimal.ZERO);
			temp.setBaseIcmsSubstituicao(BigDecimal.ZERO);
			temp.setValorIpi(BigDecimal.ZERO);
			temp.setPercentualIcms(BigDecimal.ZERO);

			registro54OutrosValores.get(chave).add(temp);
		}

		// Repeated calls for the same note and code add up: 10.00 and then 5.00 leave one line
		// holding 15.00.
		temp.somaDesconto(valor);
	}

	/**
	 * @param cnpj
	 * @param modelo
	 * @param serie
	 * @param documento
	 * @param cfop
	 * @param cst
	 * @param produto
	 * @param quantidade
	 * @param precoUnitario
	 * @param desconto
	 * @param baseIcms
	 * @param baseIcmsSubstituicao
	 * @param valorIpi
	 * @param percentualIcms
	 * @param chave
	 * @param registro54List
	 */
	private void gerarRegistro54(String cnpj, String modelo, String serie, String documento, String cfop, String cst, String produto, BigDecimal quantidade, BigDecimal precoUnitario, BigDecimal desconto, BigDecimal baseIcms,
			BigDecimal baseIcmsSubstituicao, BigDecimal valorIpi, BigDecimal percentualIcms, Long chave, Map<Long, List<Sintegra54>> registro54List)
	{
		final Sintegra54 sintegra54Temp = new Sintegra54();
		sintegra54Temp.setCnpj(cnpj); // CNPJ
		sintegra54Temp.setModelo(modelo); // MODELO
		sintegra54Temp.setSerie(serie); // SERIE
		sintegra54Temp.setDocumento(documento); // NUMERO
		sintegra54Temp.setCfop(cfop); // CFOP
		sintegra54Temp.setCst(cst); // CST
		sintegra54Temp.setProduto(produto); // PRODUTO
		// A null or zero quantity is written as 1, so the quantity field is never zero.
		if (Util.bigDecimalNullOrZero(quantidade))
		{
			quantidade = BigDecimal.ONE;
		}
		sintegra54Temp.setQuantidade(quantidade); // QUANTIDADE
		sintegra54Temp.setPrecoUnitario(precoUnitario); // PRECO UNITARIO
		sintegra54Temp.setDesconto(desconto); // DESCONTO
		sintegra54Temp.setBaseIcms(baseIcms); // BASE ICMS
		sintegra54Temp.setBaseIcmsSubstituicao(baseIcmsSubstituicao); // BASE ICMS SUBSTITUICAO
		sintegra54Temp.setValorIpi(valorIpi); // IPI
		sintegra54Temp.setPercentualIcms(percentualIcms); // PERCENTUAL DE ICMS

		List<Sintegra54> temp54List = registro54List.get(chave);

		if (temp54List == null)
		{
			temp54List = new ArrayList<>();
			registro54List.put(chave, temp54List);
		}

		temp54List.add(sintegra54Temp);
	}

	/**
	 * @param arquivoSintegra
	 * @param registro54
	 * @param numero
	 */
	private void processarRegistro54(ArquivoSintegra arquivoSintegra, Sintegra54 registro54, int numero)
	{
		arquivoSintegra.append(this.formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2)); // TIPO DE REGISTRO
		arquivoSintegra.append(this.formatar(registro54.getCnpj(), 14, true)); // CNPJ
		arquivoSintegra.append(this.formatar(registro54.getModelo(), 2, true)); // CODIGO MODELO
		arquivoSintegra.append(this.formatar(registro54.getSerie(), 3)); // SERIE
		arquivoSintegra.append(this.formatar(registro54.getDocumento(), 6, true)); // NUMERO DOCUMENTO
		arquivoSintegra.append(this.formatar(registro54.getCfop(), 4, true)); // CFOP
		// The CST is padded to three positions; it is not zero-padded.
		arquivoSintegra.append(this.formatar(registro54.getCst(), 3)); // CST
		arquivoSintegra.append(this.formatar(numero, 3, true)); // NUMERO DE ORDEM
		arquivoSintegra.append(this.formatarSemLimparCaracter(registro54.getProduto(), 14)); // PRODUTO
		arquivoSintegra.append(this.formatar(registro54.getQuantidade(), 11)); // QUANTIDADE
		arquivoSintegra.append(this.formatar(registro54.getPrecoUnitario(), 12)); // PRECO UNITARIO
		arquivoSintegra.append(this.formatar(registro54.getDesconto(), 12)); // DESCONTO
		arquivoSintegra.append(this.formatar(registro54.getBaseIcms(), 12)); // BASE DE ICMS
		arquivoSintegra.append(this.formatar(registro54.getBaseIcmsSubstituicao(), 12)); // BASE DE ICMS SUBSTITUICAO
		// With somarValorIPIOutras on, the IPI field is always zero, whatever the line holds.
		if (this.somarValorIPIOutras)
		{
			arquivoSintegra.append(this.formatar(BigDecimal.ZERO, 12)); // VALOR DE IPI
		}
		else
		{
			arquivoSintegra.append(this.formatar(registro54.getValorIpi(), 12)); // VALOR DE IPI
		}
		arquivoSintegra.append(this.formatar(registro54.getPercentualIcms(), 4)); // ALIQUOTA DE ICMS
		arquivoSintegra.append(Util.newLine());

		this.totalTipo54 += 1;
	}

	/**
	 * @param camposPromissoria
	 * @param utilizaETO2
	 * @return
	 */
	private String buscaSituacaoTributaria(Sql camposPromissoria, boolean utilizaETO2)
	{
		String cstPromissoria = camposPromissoria.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).trim();
		String cstPromissoriaSped = camposPromissoria.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).trim();
		String cstComercializado = camposPromissoria.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).trim();

		// Regras de substituicao
		// 1 - se tiver o sped, utiliza o dado do sped.
		// 2 - se usar ETO2 e tiver CST comercializado, conforme o indicador utiliza o CST comercializado.
		// 3 - senao, se o CST do item estiver no CST enum, utiliza o CST do item.
		// 4 - se nao tem no CST enum, pega da tabela (ou o CST do item, se nao houver na tabela).
		// 5 - Se nao usar ETO2, utiliza o CST do item.
		boolean utilizaDe = camposPromissoria.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("");
		String retorno;
		if (!Util.stringNullOrEmpty(cstPromissoriaSped)) // #1
		{
			retorno = cstPromissoriaSped;
		}
		else if (utilizaETO2 && !Util.stringNullOrEmpty(cstComercializado)) // #2
		{
			if (utilizaDe)
			{
				retorno = cstComercializado;
			}
			else
			{
				String cst = cstPromissoria;
				// Only the last two characters are looked up in CstICMS, so a three-character code
				// 040 is looked up as 40.
				if (cst.length() > 2)
				{
					// o CST pode ter o codigo em 2 dig. e outros que a origem
					cst = cst.substring(cst.length() - 2);
				}
				/**
				 * Verifica se o CST promissoria esta no CST do Enum, senao, verifica na tabela de conversao de CST do de/para.
				 */
				final CstICMS cstIcms = (CstICMS) EnumUtils.getPorId(CstICMS.class, cst);

				if (cstIcms == null) // #4
				{
					// The conversion table is searched by the comercializado code as its target;
					// its source code is used when found, and the item code otherwise.
					TabelaConversaoCst tabelaConversaoCst = TabelaConversaoCstCommonRN.getInstance().buscarTabelaConversaoCstPorCstPara(cstComercializado);
					if (tabelaConversaoCst != null)
					{
						retorno = tabelaConversaoCst.getCstDe();
					}
					else
					{
						retorno = cstPromissoria;
					}
				}
				else // #3
				{
					retorno = cstPromissoria;
				}
			}
		}
		else // #5
		{
			retorno = cstPromissoria;
		}
		// Two-character results get the origin column in front: origin 0 and CST 40 become 040.
		if (retorno.length() == 2)
		{
			// se o CST tem so 2 digitos, monta a origem + CST
			retorno = new StringBuilder().insert(0, camposPromissoria.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))).append(retorno).toString();
		}
		return retorno;
	}

	/**
	 * Le as reducoes Z do periodo da filial e gera os registros 60 selecionados.
	 * 
	 * @param arquivoSintegra
	 * @param m
	 * @param a
	 * @param d
	 * @param i
	 * @param r
	 */
	private void registro60(ArquivoSintegra arquivoSintegra, boolean m, boolean a, boolean d, boolean i, boolean r)
	{
		USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));
		select.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
		select.add(new Ordem(""));
		select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		Sql camposPromissoria = new Sql(select);

		camposPromissoria.executaQuery();

		String serie;
		LocalDate data;
		Integer ccf;

		while (camposPromissoria.next())
		{
			// The flag is never set back to false inside the method.
			if (!this.temReducaoZ)
			{
				this.temReducaoZ = true;
			}
			serie = camposPromissoria.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			data = camposPromissoria.getDate("");
			ccf = camposPromissoria.getInt(TcDadosServico1.IiIIiiiiiiIiiI(""));
			if (m)
			{
				this.registro60m(arquivoSintegra, data, serie, ccf);
			}
			if (a)
			{
				this.registro60a(arquivoSintegra, data, serie, ccf);
			}
			if (d)
			{
				this.registro60d(arquivoSintegra, data, this.filial.getCodigo(), serie, ccf);
			}
			if (i)
			{
				this.registro60i(arquivoSintegra, data, this.filial.getCodigo(), serie, ccf);
			}
			if (r)
			{
				this.registro60r(arquivoSintegra, data, this.filial.getCodigo(), serie, ccf);
			}
		}
		camposPromissoria.close();
	}


	// Writes the 60M record for the given date, branch and key, when the query finds a row.
	private void registro60m(ArquivoSintegra arquivo, LocalDate data, String chave, Integer numero) {
		USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		// The first computed column adds nine columns together, the second subtracts four columns
		// from one; both are read by their aliases below.
		select.add(new ColunaSQL(new Formula(TcDadosServico1.IiIIiiiiiiIiiI(""))
				.mais(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).mais(TcDadosServico1.IiIIiiiiiiIiiI(""))
				.mais(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).mais(TcDadosServico1.IiIIiiiiiiIiiI(""))
				.mais(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).mais(TcDadosServico1.IiIIiiiiiiIiiI(""))
				.mais(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).mais(TcDadosServico1.IiIIiiiiiiIiiI("")),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(
				new Formula(TcDadosServico1.IiIIiiiiiiIiiI("")).menos(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
						.menos(TcDadosServico1.IiIIiiiiiiIiiI(""))
						.menos(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).menos(TcDadosServico1.IiIIiiiiiiIiiI(""))
				,
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao("", Operador.IGUAL, data));
		select.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, chave));
		// The equipment number condition is added only when numero is neither null nor zero;
		// otherwise the filter is date, branch and chave only.
		if (!Util.intNullOuZero(numero))
			select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, numero.intValue()));

		select.add(new Ordem(""));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			Long numeroEquipamento = sql.getLong(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			// A null or zero equipment number is written as 1.
			if (Util.longNullOuZero(numeroEquipamento))
				numeroEquipamento = 1L;

			arquivo.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
			arquivo.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			arquivo.append(formatar(sql.getDate("")));
			arquivo.append(formatar(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), 20));

			final Integer numeroReducoesZ = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			// The limit is 0x77ff & 0x0BE7, which is 999, and the call writes 3 zero-padded
			// positions (0x77ff & 0x0003 is 3 and the flag is true). Above 999 only the first
			// three digits are kept: 1234 is written as 123.
			if (numeroReducoesZ <= (0x77ff & 0x0BE7))
				arquivo.append(formatar(numeroReducoesZ, 0x77ff & 0x0003, (0x77ff & 0x0001) != 0));
			else {
				// values above 999 keep only their first three digits
				String z = numeroReducoesZ.toString().substring(0, 3);
				arquivo.append(formatar(z, 3, true));
			}
			arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));

			// 0x56 & 0x002f is 6, so the equipment number becomes six zero-padded digits.
			arquivo.append(formatar(numeroEquipamento, 0x56 & 0x002f));

			arquivo.append(formatar(sql.getLong(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 6));
			arquivo.append(formatar(sql.getLong(TcDadosServico1.IiIIiiiiiiIiiI("")), 6));
			arquivo.append(formatar(sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 0x0003, true));
			// Width 0x5c & 0x0033, which is 16, for this value at scale 2.
			arquivo.append(
					formatar(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2), 0x5c & 0x0033));
			// Scale 1 ^ 3, which is 2, and width 0x31 & 0x5e, which is 16.
			arquivo.append(
					formatar(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 1 ^ 3), 0x31 & 0x5e));
			arquivo.append(formatar("", 37));
			// With the SEF validator option three more amounts are appended, each 13 positions
			// wide (0x3d & 0x4f, 0x5d & 0x2f and 0x0f & 0x7d all equal 13), followed by 5 blanks.
			if (isUtilizaValidadorSEF()) {
				arquivo.append(
						formatar(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 1 ^ 3), 0x3d & 0x4f));
				arquivo.append(
						formatar(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2), 0x5d & 0x2f));
				arquivo.append(
						formatar(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2), 0x0f & 0x7d));
				arquivo.append(formatar("", 5));
			}
			arquivo.append(Util.newLine());
			this.totalTipo60++;
		}

		sql.close();
	}


	/**
	 * For each matching row, writes one analytic 60 line per rate position with values and then
	 * one line per non-zero totaliser group. The equipment condition is applied only when ecf is
	 * non-null and non-zero.
	 */
	private void registro60a(ArquivoSintegra arquivo, LocalDate data, String modelo, Integer ecf) {

		USelect uselect = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(""));
		uselect.add(new ColunaSQL(""));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uselect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uselect.add(new Condicao("", Operador.IGUAL, data));
		uselect.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
		uselect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
		if (!Util.intNullOuZero(ecf)) {
			uselect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ecf.intValue()));
		}
		uselect.add(new Ordem(""));
		uselect.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(uselect);
		sql.executaQuery();
		while (sql.next()) {
			// Shared prefix of every line for this row: the record type, the date and a
			// 20-position field (0x3e & 0x55 is 20).
			StringBuilder registro60 = new StringBuilder(TcDadosServico1.IiIIiiiiiiIiiI(""));

			registro60.append("");

			registro60.append(formatar(sql.getDate("")));

			registro60.append(formatar(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
					0x3e & 0x55));

			// Each line ends with 79 blanks (0x6f & 0x5f) and a line break.
			StringBuilder complemento = new StringBuilder(formatar("", 0x6f & 0x5f));

			complemento.append(Util.newLine());

			// Both builders use a value width of 12 (0x3e & 0x4d and 0x7d & 0xe are both 12); each
			// counts the lines it returns.
			arquivo.append(
					dadosEcf_monta_aliq(registro60.toString(), sql, complemento.toString(), 0x3e & 0x4d));

			arquivo.append(dadosEcf_monta_totalizadores(registro60.toString(),
					sql, complemento.toString(), 0x7d & 0xe));
		}
		sql.close();
	}

	/**
	 * Returns one line per rate position from 1 to 9 (5>>2 is 1, 0x9 is 9) where both columns of
	 * that position are greater than zero; the column names are built from a prefix plus a suffix
	 * and the position number. Each line holds the first column in 4 positions at scale 2 and the
	 * second in intTamanho positions.
	 */
	private String dadosEcf_monta_aliq(String registro60, Sql sql, String complemento, int intTamanho) {
		int inicio = 5 >> 2;
		int cont;
		StringBuilder linha = new StringBuilder();
		String aliquota = TcDadosServico1.IiIIiiiiiiIiiI("");
		for (cont = inicio; cont <= 0x9; cont++) {
			if (sql.getBigDecimal(new StringBuilder().append(aliquota)
					.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(cont).toString(), -(-2))
					.compareTo(BigDecimal.ZERO) > 0) {
				if ((sql
						.getBigDecimal(
								new StringBuilder().append(aliquota)
										.append(TcDadosServico1.IiIIiiiiiiIiiI(""))
										.append(Integer.toString(cont)).toString(),
								5 >> 1))
						.compareTo(BigDecimal.ZERO) > 0) {

					linha.append(registro60);

					linha.append(formatar(
							sql.getBigDecimal(
									new StringBuilder().append(aliquota)
											.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(cont)
											.toString(),
									1 ^ 3),
							-(-4)));

					linha.append(formatar(sql
							.getBigDecimal(new StringBuilder().append(aliquota)
									.append(TcDadosServico1.IiIIiiiiiiIiiI(""))
									.append(Integer.toString(cont)).toString(), 5 >> 1),
							intTamanho));

					linha.append(complemento);
					// -(-1) is 1, so each written line adds one to the record 60 counter.
					this.totalTipo60 += -(-1);
				}
			}
		}
		return linha.toString();
	}

	/**
	 * Sums the nine positioned value columns into a single total, then asks
	 * registraOutrosTotalizadores for six lines. Each group sums its columns and is written only
	 * when the sum is positive, and the fourth group also includes getTributadoAliquotaZero.
	 */
	private String dadosEcf_monta_totalizadores(String registro60, Sql sql, String complemento, int intTamanho) {
		int inicio = -(-1);
		int cont;
		StringBuilder linha = new StringBuilder();
		BigDecimal bTotal = BigDecimal.ZERO;
		// Positions run from 1 to 9, and the columns are read without an explicit scale.
		for (cont = inicio; cont <= 9; cont++) {
			bTotal = bTotal.add(sql
					.getBigDecimal(new StringBuilder()
							.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(cont).toString()));
		}
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho,
				TcDadosServico1.IiIIiiiiiiIiiI(""), new BigDecimal[] { bTotal }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho, "",
				new BigDecimal[] { sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")) }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho,
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new BigDecimal[] {
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho, "",
				new BigDecimal[] { sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
						getTributadoAliquotaZero(sql) }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho,
				TcDadosServico1.IiIIiiiiiiIiiI(""), new BigDecimal[] {
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")) }));
		linha.append(registraOutrosTotalizadores(registro60, complemento, intTamanho,
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new BigDecimal[] {
						sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")),
						sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) }));
		return linha.toString();
	}

	// Sums the values of the positions that have a value but a zero rate
	private BigDecimal getTributadoAliquotaZero(Sql sql) {
		int inicio = 5 >> 2;
		int cont;
		BigDecimal bSubTotal = BigDecimal.ZERO;

		for (cont = inicio; cont <= 0x9; cont++) {
			BigDecimal bAliquota = sql
					.getBigDecimal(new StringBuilder()
							.append(TcDadosServico1.IiIIiiiiiiIiiI("")).append(cont).toString(),
							-(-2));
			BigDecimal bValor = sql
					.getBigDecimal(new StringBuilder()
							.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
							.append(cont).toString(),
							-(-2));
			if (bValor.compareTo(BigDecimal.ZERO) > 0 && bAliquota.compareTo(BigDecimal.ZERO) == 0) {
				bSubTotal = bSubTotal.add(bValor);
			}
		}
		return bSubTotal;
	}


	/**
	 * Returns inicio, the code atEnd in 4 positions, the sum formatted in equals positions and
	 * andAlso, and counts a record 60 line, but only when the sum of the non-null values is
	 * greater than zero. Otherwise it returns a blank and counts nothing: values 10.00 and null
	 * give 10.00, values -5.00 and 3.00 give nothing.
	 */
	public String registraOutrosTotalizadores(String inicio, String andAlso, int equals, String atEnd, BigDecimal... valueOf) {
		BigDecimal objectBig = BigDecimal.ZERO;
		for (BigDecimal valorTotalizador : valueOf) {
			if (valorTotalizador != null) {
				objectBig = objectBig.add(valorTotalizador);
			}
		}
		String cashSimple = "";
		if (objectBig.compareTo(BigDecimal.ZERO) > 0) {
			cashSimple += inicio;
			cashSimple += formatar(atEnd, 4);
			cashSimple += formatar(objectBig, equals);
			cashSimple += andAlso;
			totalTipo60++;
		}
		return cashSimple;
	}

	/**
	 * Builds the 60D summary: item rows of one equipment and date are grouped by tax code and
	 * product, their net value and quantity summed, and one line written per group in query order
	 * (LinkedHashMap). The last parameter adds an equipment condition only when non-null and
	 * non-zero.
	 */
	private void registro60d(ArquivoSintegra pubicKey, LocalDate behaviour, String fridayLogo, String liquide, Integer polyline) {

		USelect uSelect = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia("", "", new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia("", "", new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { 1, 23, 30 }));
		uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { 0, 2 }));
		uSelect.add(new Condicao("", Operador.IGUAL, fridayLogo));
		uSelect.add(new Condicao("", Operador.IGUAL, behaviour));
		uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, liquide));
		uSelect.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));

		if (!Util.intNullOuZero(polyline)) {
			uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, polyline.intValue()));
		}

		Sql sql = new Sql(uSelect);

		sql.executaQuery();

		// Groups the items by tax status, product, serie and date
		Map<String, Sintegra60D> registro60d = new LinkedHashMap<String, Sintegra60D>();
		Sintegra60D sintegraExistente;
		String tributacaoGeral;
		String produto;
		String key;
		while (sql.next()) {
			tributacaoGeral = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

			// Items with either flag equal to 1 are grouped under a fixed tax code; otherwise one
			// tested code is mapped to a literal and any other code is kept.
			if (sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) == 1
					|| sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) == 1) {
				tributacaoGeral = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
			} else if (tributacaoGeral.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))) {
				tributacaoGeral = "";
			}

			produto = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

			// The key also contains the series and date parameters, which are the same for every
			// row of one call, so in practice it separates tax code and product.
			key = tributacaoGeral + produto + liquide + behaviour;
			sintegraExistente = registro60d.get(key);
			if (sintegraExistente == null) {
				sintegraExistente = new Sintegra60D();
				registro60d.put(key, sintegraExistente);
				sintegraExistente.setData(behaviour);
				sintegraExistente.setTributacaoGeral(tributacaoGeral);
				sintegraExistente.setSerie(liquide);
				sintegraExistente.setProduto(produto);
			}

			sintegraExistente.somaValorLiquido(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
			sintegraExistente.somaQuantidade(sql.getBigDecimal(""));

			// Registers the product on every row; the cache makes repeated codes cheap after the
			// first lookup.
			incluirProdutoPorCodigo(produto, null);
		}

		sql.close();

		for (Sintegra60D ss : registro60d.values()) {
			pubicKey.append(ss.getTipo());
			pubicKey.append(formatar(ss.getData()));
			pubicKey.append(formatar(ss.getSerie(), 20));
			pubicKey.append(formatarSemLimparCaracter(ss.getProduto(), 14));
			pubicKey.append(formatar(ss.getQuantidade(), 13));
			pubicKey.append(formatar(ss.getValorLiquido(), 16));
			pubicKey.append(formatar(ss.getBaseCalculo(), 16));
			pubicKey.append(formatar(ss.getTributacao(), 4));
			pubicKey.append(formatar(ss.getValorIcms(), 13));
			pubicKey.append(formatar("", 19));
			pubicKey.append(Util.newLine());
			totalTipo60++;
		}
	}


	/**
	 * Registro 60 I
	 */
	private void registro60i(ArquivoSintegra arquivo, LocalDate data, String numeroSerie, String modelo, Integer numeroCaixa){
		USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", "", TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA.getId(), br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.DESCARGA_PREVENDAS.getId(), br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()));
		select.add(new Condicao("", Operador.IGUAL, numeroSerie));
		select.add(new Condicao("", Operador.IGUAL, data));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, modelo));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()));

		if (!Util.intNullOuZero(numeroCaixa)) {
			select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroCaixa.intValue()));
		}

		select.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(""));
		select.add(new Ordem(""));
		Sql sql = new Sql(select);
		sql.executaQuery();
		List<Sintegra60I> lista = new ArrayList<Sintegra60I>();
		String coo = null;
		while (sql.next()) {
			Sintegra60I registro = new Sintegra60I();
			lista.add(registro);
			registro.setData(sql.getDate(""));
			registro.setNumeroSerie(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
			registro.setBaseCalculo(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			BigDecimal bigValorBaseItem = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
			BigDecimal bigQuant = sql.getBigDecimal("", 3);
			// Without the net-value option, the value is divided by the quantity at scale 10 (0x7f
			// & 0xa) and rounded to 2: 10.00 over quantity 3 gives 3.33. A result of zero or less
			// gets 0.01 added, so 0.01 over 3 becomes 0.01 rather than 0.00. A zero quantity skips
			// the division.
			if(!this.valorLiquidoRegistro60I && bigQuant.compareTo(BigDecimal.ZERO) > 0){
				bigValorBaseItem = bigValorBaseItem.divide(bigQuant, 0x7f & 0xa, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
				if(bigValorBaseItem.compareTo(BigDecimal.ZERO) <= 0){
					bigValorBaseItem = bigValorBaseItem.add(BigDecimal.valueOf(0.01));
				}
			}
			registro.setPrecoUnitario(bigValorBaseItem);
			registro.setCodigoProduto(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			registro.setCoo(sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")));
			registro.setNumeroItem(sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			registro.setQuantidade(bigQuant);
			String tipo = TcDadosServico1.IiIIiiiiiiIiiI("");
			// Either flag equal to 1 gives the fixed tax code held in tipo; otherwise the tax code
			// column is used.
			if(sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) == 1
					|| sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) == 1){
				registro.setTributacaoGeral(tipo);
			}else{
				registro.setTributacaoGeral(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			}
		}
		sql.close();

		for (Sintegra60I registro: lista) {
			arquivo.append(formatar(registro.getTipo(), 3));
			arquivo.append(formatar(registro.getData()));
			arquivo.append(formatar(registro.getNumeroSerie(), 20));
			arquivo.append(formatar(registro.getModeloDocumentoFiscal(), 2));
			arquivo.append(formatar(registro.getCoo(), 6, true));
			arquivo.append(formatar(registro.getNumeroItem(), 3, true));
			arquivo.append(formatarSemLimparCaracter(registro.getCodigoProduto(), 14));
			arquivo.append(formatar(registro.getQuantidade(), 13));
			arquivo.append(formatar(registro.getPrecoUnitario(), 13));
			arquivo.append(formatar(registro.getBaseCalculo(), 12));
			arquivo.append(formatar(registro.situacaoTributaria(), 4));
			arquivo.append(formatar(registro.getValorIcms(), 12));
			arquivo.append(formatar("", 16));
			arquivo.append(Util.newLine());
			this.totalTipo60++;
			incluirProdutoPorCodigo(registro.getCodigoProduto(), null);
		}
	}


    /**
     * Builds the 60R summary from item sums the query already groups, then regroups them in Java
     * by tax code, product and formatted date, writing one line per group in first-seen order and
     * registering each product.
     */
    private void registro60r(ArquivoSintegra arquivo, LocalDate data, String chaveAcesso, String numeroCupom, Integer numeroAcumulado) {
        USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", "", new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        select.add(new ColunaSQL(Funcao.SUM, TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(""));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia("", "", new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA.getId(),
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.DESCARGA_PREVENDAS.getId(),
                br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId() }));
        select.add(new Condicao("", Operador.IGUAL, chaveAcesso));
        select.add(new Condicao("", Operador.IGUAL, data));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroCupom));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
        if (!Util.intNullOuZero(numeroAcumulado)) {
            select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroAcumulado.intValue()));
        }
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(""));
        select.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        Sql sql;
        (sql = new Sql(select)).executaQuery();
        // Rows are grouped by tax code, product and date
        Map<String, Sintegra60R> map = new LinkedHashMap<>();
        while (sql.next()) {
            // The tax code starts from one column, and another column decides whether the literal
            // is used instead.
            String tributacao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).isEmpty() ? "" : sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            String produto = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
            String dataFormatada = Util.formataDataHora(sql.getDate(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            // When neither flag is 1, one tested code is mapped to a literal; when either flag is
            // 1 a fixed code replaces it.
            if (sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) != 1 && sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) != 1) {
                if (tributacao.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
                    tributacao = "";
                }
            } else {
                tributacao = TcDadosServico1.IiIIiiiiiiIiiI("");
            }
            // Rows with the same tax code, product and formatted date add their net price and
            // quantity into one record.
            String chave = new StringBuilder().insert(0, tributacao).append(produto).append(dataFormatada).toString();
            Sintegra60R sintegra60R;
            if ((sintegra60R = map.get(chave)) == null) {
                sintegra60R = new Sintegra60R();
                sintegra60R.setProduto(produto);
                sintegra60R.setTributacaoProduto(tributacao);
                sintegra60R.setData(dataFormatada);
                map.put(chave, sintegra60R);
            }
            sintegra60R.somaPrecoLiquido(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
            sintegra60R.somaQuantidade(sql.getBigDecimal(""));
        }
        sql.close();
        for (Sintegra60R sintegra60R : map.values()) {
            arquivo.append(sintegra60R.getTipoRegistro());
            arquivo.append(formatar(sintegra60R.getData(), 6));
            arquivo.append(formatarSemLimparCaracter(sintegra60R.getProduto(), 14));
            arquivo.append(formatar(sintegra60R.getQuantidade(), 13));
            arquivo.append(formatar(sintegra60R.getPrecoLiquido(), 16));
            arquivo.append(formatar(sintegra60R.getBaseCalculo(), 16));
            arquivo.append(formatar(sintegra60R.getTributacao(), 4));
            arquivo.append(formatar("", 54));
            arquivo.append(Util.newLine());
            this.totalTipo60++;
            incluirProdutoPorCodigo(sintegra60R.getProduto(), null);
        }
    }


	/*
	 * Gera os registros tipo 61: totaliza as notas do período por número e
	 * soma as vendas manuais e NFC-e, gravando uma linha por registro.
	 */
	private void registro61(ArquivoSintegra arquivo, boolean gerouRegistro60) {
		USelect usql = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		usql.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		usql.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
		usql.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
		
		usql.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.filial.getId()));
		
		Map<String, Sintegra61> mapaDeNotas61 = new HashMap<String, Sintegra61>();
		
		Sql sql = new Sql(usql);
		sql.executaQuery();
		// Rows outside the period are dropped even though the SQL already applies the two date
		// pairs.
		while(sql.next()){

		    if(!this.notaPeriodoValido(sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI("")))){
		        continue;
		    }
		    
			LocalDate dataEmissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			BigDecimal valorTotal = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
			BigDecimal naoTributado = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			BigDecimal baseIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
			String situacao = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String numero = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

			// mantém apenas os seis últimos dígitos do número
			if(numero!= null && numero.length() > 6){
				numero = numero.substring(numero.length()-6, numero.length());
			}
			
			Sintegra61 registro61 = mapaDeNotas61.get(numero);
			
			if(registro61 == null){
			    registro61 = new Sintegra61();
	            registro61.setDataEmissao(dataEmissao);
	            registro61.setSerie(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
	            registro61.setNumero(numero);
	            
	            mapaDeNotas61.put(numero, registro61);
			}
			
			registro61.somaValorTotal(valorTotal);
			registro61.somaBaseIcms(baseIcms);
			registro61.somaValorIcms(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
			// The non-taxed split of each row is delegated to Sintegra61, fed with the row's
			// total, non-taxed value, base and situation.
			registro61.setValoresNaoTributadosUnico(valorTotal, naoTributado, baseIcms, situacao);
			
		}
		sql.close();
		
		/* Vendas manuais e NFC-e do período */
		
		USelect vendaManualSelect = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		
		vendaManualSelect.add(new ColunaSQL("", "", new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		 
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		
		vendaManualSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia("", "", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
		vendaManualSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		
		vendaManualSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		vendaManualSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		
		// Rows pass either as manual sales (with an extra column equal to 0 when
		// enviarVendaManualJaRegistradaEmECF is off, and a flag equal to NAO) or as NFC-e rows
		// with a column equal to 1 and one of the listed statuses.
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA_MANUAL.getId().intValue()));
		if(!enviarVendaManualJaRegistradaEmECF){
			vendaManualSelect.add(new Condicao(OperadorLogico.E));
			vendaManualSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		}
		vendaManualSelect.add(new Condicao(OperadorLogico.E));
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		vendaManualSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		vendaManualSelect.add(new Condicao(OperadorLogico.OU));

		vendaManualSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
		
		vendaManualSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
		vendaManualSelect.add(new Condicao(OperadorLogico.E));
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		vendaManualSelect.add(new Condicao(OperadorLogico.E));
		vendaManualSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] {
                StatusNfce.AUTORIZADA.getId(),
                StatusNfce.AUTORIZADA_COM_PENDENCIA.getId(),
                StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(),
                StatusNfce.CONTIGENCIA_REJEITADA.getId(),
                StatusNfce.REJEITADA.getId(),
                StatusNfce.PROBLEMAS_NA_AUTORIZACAO.getId() }));
		vendaManualSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		vendaManualSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		vendaManualSelect.add(new Condicao("", Operador.IGUAL, this.filial.getCodigo()));
		vendaManualSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
		vendaManualSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		vendaManualSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		vendaManualSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
		
		Sql vendas = new Sql(vendaManualSelect);
		vendas.executaQuery();
		
		while(vendas.next()){
			
			String serieVenda = vendas.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String numeroVenda = vendas.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			StatusNfce statusVenda = EnumUtils.getPorId(StatusNfce.class, vendas.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			// When this column is 1 the row is handled as an NFC-e: processed once with its own
			// numbering and possibly again with an alternative numbering.
			boolean preencherSerieECF =  vendas.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")) == 1;

			processarNfceVendaManual(vendas, gerouRegistro60, mapaDeNotas61, serieVenda, numeroVenda, statusVenda, preencherSerieECF);
			
			if (preencherSerieECF) {
				String serieAlternativa = vendas.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				String numeroAlternativo = vendas.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
				StatusNfce statusAlternativo = EnumUtils.getPorId(StatusNfce.class, vendas.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
				// The alternative numbering is skipped when it is unused or cancelled, or when its
				// series or number is missing.
				boolean numeracaoEstaInvalida = StatusNfce.NUMERACAO_INUTILIZADA.equals(statusAlternativo) ||
											    StatusNfce.CANCELADA.equals(statusAlternativo);
												
				if (!Util.stringNullOrEmpty(serieAlternativa) &&  !Util.stringNullOrEmpty(numeroAlternativo) && !numeracaoEstaInvalida) {
					processarNfceVendaManual(vendas, gerouRegistro60, mapaDeNotas61, serieAlternativa, numeroAlternativo, statusAlternativo, preencherSerieECF);
				}
			}

		}
		vendas.close();

		// The map mixes the grouped notes and the manual or NFC-e groups, and its HashMap
		// iteration gives the output order.
		for(Iterator<Sintegra61> iterator = mapaDeNotas61.values().iterator(); iterator.hasNext();){
			
			Sintegra61 nota61 = iterator.next(); 
			
    		arquivo.append(formatar(nota61.getTipo(), 2));
        	arquivo.append(formatar( "",  14));
        	arquivo.append(formatar("", 14));
        	arquivo.append(formatar(nota61.getDataEmissao()));
        	arquivo.append(formatar(nota61.getModelo(), 2));
        	arquivo.append(formatar(nota61.getSerie(), 3));
        	arquivo.append(formatar(nota61.getSubSerie(), 2));
        	arquivo.append(formatar(nota61.getNumeroInicial(), 6));
        	arquivo.append(formatar(nota61.getNumeroFinal(), 6));
        	// Amounts are rounded HALF_EVEN to two decimals; the ICMS value field is 12 positions
        	// wide and the others 13.
        	arquivo.append(formatar(nota61.getValorTotal().setScale(2, RoundingMode.HALF_EVEN), 13));  
        	arquivo.append(formatar(nota61.getBaseIcms().setScale(2, RoundingMode.HALF_EVEN), 13)); 	
        	arquivo.append(formatar(nota61.getValorIcms().setScale(2, RoundingMode.HALF_EVEN), 12));
        	arquivo.append(formatar(nota61.getValorNaoTributado().setScale(2, RoundingMode.HALF_EVEN), 13));
        	arquivo.append(formatar(nota61.getValorOutras().setScale(2, RoundingMode.HALF_EVEN), 13));
        	arquivo.append(formatar(nota61.getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN), 4));
        	arquivo.append(formatar("", 1));
        	
        	arquivo.append(Util.newLine());
        	
        	totalTipo61++;
    	}
		
	}


	/**
	 * Adds one manual-sale or NFC-e row to the record 61 group for its model, date and series,
	 * summing the item total into the normal, non-taxed or outras part. The boolean vendaManual
	 * chooses between two ways of reading the row, and nfceValida can make the first way return
	 * without touching anything.
	 */
	private void processarNfceVendaManual(final Sql sql, boolean nfceValida, final Map<String, Sintegra61> registros,
			String numero, String serie, StatusNfce nfceStatus, boolean vendaManual) {

		if (vendaManual) {
			if (!nfceValida) {
				return;
			}

			/* NFC-e que nao esta autorizada nem negada gera uma excecao */
			if (!StatusNfce.AUTORIZADA.equals(nfceStatus) && !StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(nfceStatus)
					&& !StatusNfce.NEGADA.equals(nfceStatus)) {
				String mensagem = new StringBuilder().insert(0, TcDadosServico1.IiIIiiiiiiIiiI("")).append(numero)
						.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(nfceStatus.getDescricao())
						.append(TcDadosServico1.IiIIiiiiiiIiiI("")).toString();
				getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "", "", mensagem));
			}

			/* Montando a chave com modelo, data e serie */
			LocalDate dataEmissao = sql.getDate("");
			// Key made of the NFC-e model id, the emission date and the series, so all NFC-e items
			// of one day and series go into one record.
			String chave = new StringBuilder().insert(0, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()).append("").append(dataEmissao)
					.append("").append(serie).toString();

			/* Recuperando ou inicializando o registro 61 para esta chave */
			Sintegra61 registro61 = registros.get(chave);
			if (null == registro61) {
				registro61 = new Sintegra61();
				registro61.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
				registro61.setDataEmissao(dataEmissao);
				registro61.setSerie(serie);
				registro61.setSubSerie("");
				registros.put(chave, registro61);
			}

			// setNumero is called for every item, so the record is told about each number it
			// contains.
			registro61.setNumero(numero);

			BigDecimal baseCalcICMS = BigDecimal.ZERO;
			BigDecimal valorICMS = BigDecimal.ZERO;
			BigDecimal valorTotalItem = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
			CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class, sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			CstSNICMS cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));

			// Fully taxed items bring base and ICMS from their columns; isento or non-taxed items
			// (by CST or CSOSN) go to the non-taxed total; every other item goes to outras with
			// zero base and ICMS. The item total always joins the record total.
			if (CstICMS.TRIBUTADO_INTEGRALMENTE.equals(cstICMS)) {
				baseCalcICMS = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				valorICMS = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
				/* Contabilizando nos totais */
				registro61.somaValorTotal(valorTotalItem);
				registro61.somaBaseIcms(baseCalcICMS);
				registro61.somaValorIcms(valorICMS);
			} else if (CstICMS.ISENTA.equals(cstICMS) || CstICMS.NAO_TRIBUTADO.equals(cstICMS) || CstSNICMS.ISENTO_ICMS_SIMPLES_FAIXA_RECEITA_BRUTA.equals(cstSNICMS)
					|| CstSNICMS.NAO_TRIBUTADO_SIMPLES.equals(cstSNICMS)) {
				/* Contabilizando nos totais */
				registro61.somaTotalNaoTributado(valorTotalItem);
				registro61.somaValorTotal(valorTotalItem);
				registro61.somaBaseIcms(baseCalcICMS);
				registro61.somaValorIcms(valorICMS);
			} else {
				/* Contabilizando nos totais */
				registro61.somaTotalOutras(valorTotalItem);
				registro61.somaValorTotal(valorTotalItem);
				registro61.somaBaseIcms(baseCalcICMS);
				registro61.somaValorIcms(valorICMS);
			}
		} else {
			LocalDate dataEmissao = sql.getDate("");
			String numeroItem = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String serieItem = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			String chave = new StringBuilder().insert(0, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(dataEmissao).append("").append(serieItem).toString();
			Integer cancelado = sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI(""));
			BigDecimal valorTotalItem = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			String cstIcms = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

			/* Recuperando ou inicializando o registro 61 para esta chave */
			Sintegra61 registro61 = registros.get(chave);
			if (null == registro61) {
				registro61 = new Sintegra61();
				registro61.setDataEmissao(dataEmissao);
				registro61.setSerie(serieItem);
				registro61.setSubSerie(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
				registros.put(chave, registro61);
			}

			registro61.setNumero(numeroItem);

			// Items with a non-zero cancel flag are ignored entirely; they add nothing to the
			// record.
			if (Util.intNullOuZero(cancelado)) {
				BigDecimal baseCalcICMS = BigDecimal.ZERO;
				BigDecimal valorICMS = BigDecimal.ZERO;
				String cstOrigem = "";
				// The first character of the code is its origin and decides the branch below.
				if (!cstIcms.isEmpty()) {
					cstOrigem = cstIcms.substring(0, 1);
				}

				if (cstOrigem.equals("")) {

					// In this branch the whole item value is the base, and ICMS is that base times
					// characters 1 to 4 of the code divided twice by Util.CEM, rounded HALF_EVEN
					// to two decimals.
					baseCalcICMS = valorTotalItem;
					/* Aliquota lida das posicoes 1 a 5 do codigo */
					valorICMS = baseCalcICMS.multiply(new BigDecimal(cstIcms.substring(1, 5)).divide(Util.CEM).divide(Util.CEM)).setScale(2,
							RoundingMode.HALF_EVEN);
					/* Contabilizando nos totais */
					registro61.somaValorTotal(valorTotalItem);
					registro61.somaBaseIcms(baseCalcICMS);
					registro61.somaValorIcms(valorICMS);
				} else if (!cstOrigem.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) && !cstOrigem.equals("")) {

					/* Contabilizando nos totais */
					registro61.somaTotalOutras(valorTotalItem);
					registro61.somaValorTotal(valorTotalItem);
					registro61.somaBaseIcms(baseCalcICMS);
					registro61.somaValorIcms(valorICMS);
				} else {

					/* Contabilizando nos totais */
					registro61.somaTotalNaoTributado(valorTotalItem);
					registro61.somaValorTotal(valorTotalItem);
					registro61.somaBaseIcms(baseCalcICMS);
					registro61.somaValorIcms(valorICMS);
				}
			}
		}

	}

	/**
	 * Builds the 61R summary by product and ICMS rate: first from note items, then from
	 * manual-sale or ECF items, summing quantity, gross value and base into one Sintegra61R per
	 * key. Every product is registered for record 75, and one line is written per key.
	 */
	private void registro61R(ArquivoSintegra retorno,boolean desprezarCupom) {

		// agrupa os itens por código do produto e alíquota de ICMS
		Map<String, Sintegra61R> mapa = new HashMap<String, Sintegra61R>();
		USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("",""));
		select.add(new ColunaSQL(new Formula("").multiplicadoPor(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));		
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));				
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,""));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL,""));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,new Integer[] {0, 3, 6}));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,dataInicial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,dataFinal));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""),Operador.MAIOR_IGUAL_QUE,dataInicial));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.MENOR_IGUAL_QUE,dataFinal));						
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,new Integer[] {0, 2}));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.IGUAL,filial.getId()));		
		select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
		Sql sql = new Sql(select);
		sql.executaQuery();

		while(sql.next()) {
			if (!notaPeriodoValido(sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))) {
				continue;
			}
			String codigoProduto = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
			BigDecimal aliquotaIcms = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			// The key joins the code with BigDecimal.toString, so 18 and 18.00 produce different
			// keys and separate records.
			Sintegra61R sintegra61R = mapa.get(codigoProduto+aliquotaIcms);
			if (sintegra61R==null) {
				sintegra61R = new Sintegra61R(dataInicial);
				sintegra61R.setCodigoProduto(codigoProduto);
				sintegra61R.setAliquotaIcms(aliquotaIcms);
				// The product is registered only when its key is first seen, which is enough
				// because the cache keeps it.
				incluirProdutoPorCodigo(codigoProduto,null);
				mapa.put(codigoProduto+aliquotaIcms, sintegra61R);
			}
			sintegra61R.somaQuantidade(sql.getBigDecimal(""));
			sintegra61R.somaValorBruto(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
			sintegra61R.somaValorBaseIcms(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		
		select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") ,TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("","",CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("","",TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao.VENDA_MANUAL.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL,1));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,0));
		select.add(new Condicao("",Operador.MAIOR_IGUAL_QUE,dataInicial));
		select.add(new Condicao("",Operador.MENOR_IGUAL_QUE,dataFinal));		
		select.add(new Condicao("",Operador.IGUAL,filial.getCodigo()));
		select.add(new Condicao( TcDadosServico1.IiIIiiiiiiIiiI(""),Operador.CONTIDO_EM,new Integer[] {TipoKit.SEM_KIT.getId(),TipoKit.KIT_COMPONENTE.getId()}));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao( CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),Operador.IGUAL,TipoRegistroProduto.PRODUTO.getId()));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,""));
		sql = new Sql(select);
		sql.executaQuery();

		while(sql.next()) {
			BigDecimal baseICMS = BigDecimal.ZERO;
			BigDecimal aliquota = BigDecimal.ZERO;
			// When this column is 1, the item is skipped unless desprezarCupom is true, and it
			// takes base and rate only when its CST is fully taxed.
			boolean isNotaDeSaida = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))==1;
			if (isNotaDeSaida){
				if (!desprezarCupom) {
					continue;
				}
				CstICMS cst = EnumUtils.getPorId(CstICMS.class,sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
				if (cst!=null) {
					if (cst==CstICMS.TRIBUTADO_INTEGRALMENTE){
						baseICMS = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
						aliquota = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
					}
				}
			} else {
				// Other items take their rate from characters 1 to 4 of a five-character code
				// divided by Util.CEM; codes of any other length keep zero base and rate.
				String aliq= sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
				if (aliq.startsWith("") && aliq.length()==5){
					baseICMS = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
					aliquota = new BigDecimal(aliq.substring(1,5)).divide(Util.CEM);
				}
			}
			String codigoProduto = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
			Sintegra61R sintegra61R = mapa.get(codigoProduto+aliquota);
			if (sintegra61R==null) {
				sintegra61R = new Sintegra61R(dataInicial);
				sintegra61R.setCodigoProduto(codigoProduto);
				sintegra61R.setAliquotaIcms(aliquota);
				incluirProdutoPorCodigo(codigoProduto,null);
				mapa.put(""+codigoProduto+aliquota, sintegra61R);
			}			
			sintegra61R.somaQuantidade(sql.getBigDecimal(""));
			sintegra61R.somaValorBaseIcms(baseICMS);						
			sintegra61R.somaValorBruto(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
		}
		sql.close();
		
		Iterator<Sintegra61R> i = mapa.values().iterator();
		while (i.hasNext()) {
			Sintegra61R sintegra61R = i.next();
			retorno.append(formatar(sintegra61R.getTipo(),3));
			retorno.append(formatar(sintegra61R.getData(),6));
			retorno.append(formatar(sintegra61R.getCodigoProduto(),14));
			// Quantity is rounded to three decimals and amounts to two, all HALF_EVEN.
			retorno.append(formatar(sintegra61R.getQuantidade().setScale(3, RoundingMode.HALF_EVEN),13));
			retorno.append(formatar(sintegra61R.getValorBruto().setScale(2, RoundingMode.HALF_EVEN),16));
			retorno.append(formatar(sintegra61R.getValorBaseIcms().setScale(2, RoundingMode.HALF_EVEN),16));			
			retorno.append(formatar(sintegra61R.getAliquotaIcms().setScale(2, RoundingMode.HALF_EVEN),4));
			retorno.append(formatar("",54));
			retorno.append(Util.newLine());
			
			totalTipo61++;
		}
	}


    /**
     * Turns the valued inventory at dataEstoque into record 74 lines. Items with a partner entity
     * take its document, state and IE digits, the others the branch state. Items with a quantity
     * of zero or less are not written.
     */
    private void registro74Estoque(Sessao sessao, ArquivoSintegra arquivo) throws UnicoMensagemUsuarioException {
        InventarioValorizadoRN inventarioValorizadoRN = InventarioValorizadoRN.getInstance();
        // Positional filter built from the run options: this.filial both as the filial and as the
        // single-element list, the stock date, the SIMPLIFICADOS model, the cost method id, the
        // optional product ids, the inactive flag and the product types.
        List<InventarioValorizado> listaDados = inventarioValorizadoRN.buscaListaDados(new FiltroInventarioValorizado(filial,
                Collections.singletonList(filial),
                dataEstoque,
                ModeloImpressaoInventario.SIMPLIFICADOS.getId(),
                tipoCalculoCusto.getIdInt(),
                idProdutos,
                enviarInativoEstoque,
                false,
                listaTipoProduto,
                false,
                false,
                false));
        for (InventarioValorizado inventarioValorizado : listaDados) {
            Sintegra74 sintegra74 = new Sintegra74();
            sintegra74.setCodigoProduto(inventarioValorizado.getProdutoValorizado().getCodigo());
            sintegra74.setQuantidade(inventarioValorizado.getQuantidade());
            sintegra74.setPreco(inventarioValorizado.getCustoUnitario());
            sintegra74.setNomeProduto(inventarioValorizado.getProdutoValorizado().getNomeProduto());
            sintegra74.setCasasDecimaisPreco(inventarioValorizado.getProdutoValorizado().getCasasDecimaisPreco());
            sintegra74.setCasasDecimaisUnidadeMedida(inventarioValorizado.getProdutoValorizado().getCasasDecimaisUnidadeMedida());
            sintegra74.setPosseItem(inventarioValorizado.getPosse());
            if (inventarioValorizado.getEntidade() != null) {
                sintegra74.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(inventarioValorizado.getEntidade().getCnpjCpf()));
                // The state comes from the entity's address through the local cache; a null result
                // leaves the UF unset.
                Estado estado = getCacheLocal().getEstado(inventarioValorizado.getEntidade().getEndereco().getIdEstado());
                if (estado != null) {
                    sintegra74.setUf(estado.getCodigo());
                }
                sintegra74.setInscricaoEstadual(Util.apenasNumeros(inventarioValorizado.getEntidade().getInscricaoEstadual()));
            } else {
                sintegra74.setUf(getCodigoEstadoFilial());
            }
            // Only positive quantities are written, so zero or negative stock never reaches the
            // file or the product cache.
            if (sintegra74.getQuantidade().compareTo(BigDecimal.ZERO) > 0) {
                registraEstoqueProduto(arquivo, sintegra74);
            }
        }
    }

    /**
     * Writes one record 74 line and registers its product, so registro75 lists products that only
     * appear in stock.
     */
    private void registraEstoqueProduto(ArquivoSintegra arquivo, Sintegra74 sintegra74) {
        arquivo.append(formatar(sintegra74.getTipo(), 2));
        arquivo.append(formatar(dataEstoque));
        arquivo.append(formatarSemLimparCaracter(sintegra74.getCodigoProduto(), 14));
        arquivo.append(formatar(sintegra74.getQuantidade().setScale(3, RoundingMode.HALF_EVEN), 13));
        // The value comes from Sintegra74.valorItem and is rounded to two decimals.
        arquivo.append(formatar(sintegra74.valorItem().setScale(2, RoundingMode.HALF_EVEN), 13));
        arquivo.append(formatar(sintegra74.getPosseItem().getCodigoSintegra(), 1));
        arquivo.append(formatar(sintegra74.getCnpj(), 14));
        arquivo.append(formatar(sintegra74.getInscricaoEstadual(), 14));
        arquivo.append(formatar(sintegra74.getUf(), 2));
        arquivo.append(formatar("", 45));
        arquivo.append(Util.newLine());
        totalTipo74 += 1;

        incluirProdutoPorCodigo(sintegra74.getCodigoProduto(), null);
    }

    /**
     * Writes one record 70 line per matching note in the period, splitting its total into base,
     * ICMS, isento and outras.
     */
    private void registro70(ArquivoSintegra arquivo) {
        USelect uSelect = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        Sql sql = new Sql(uSelect);
        sql.executaQuery();
        while (sql.next()) {
            String serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            // The series is replaced when the model is the CTe one and the trimmed series column
            // equals the tested constant.
            if ((sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId())) &&
                    (sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).trim().equals(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
                serie = "";
            }
            CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class, sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
            CstSNICMS cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
            BigDecimal valorIcms = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal baseIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal valorTotal = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal icmsIsentasNaoTributadas = BigDecimal.ZERO;
            BigDecimal outrosIcms = BigDecimal.ZERO;
            // With no ICMS value, the whole total goes to outras for the OUTROS CST or CSOSN and
            // to isento otherwise.
            if (Util.bigDecimalNullOrZero(valorIcms)) {
                boolean uTrue = (CstICMS.OUTROS.equals(cstICMS) || CstSNICMS.OUTROS.equals(cstSNICMS));
                if (uTrue) {
                    outrosIcms = valorTotal;
                } else {
                    icmsIsentasNaoTributadas = valorTotal;
                }
            } else {
                // With ICMS and a CST or CSOSN that has a base reduction, the positive part of
                // total minus base is isento: total 100.00 with base 60.00 gives 40.00.
                boolean possuiReducaoICMS = (((cstICMS != null) && (cstICMS.isPossuiReducaoBaseIcms())) || ((cstSNICMS != null) && (cstSNICMS.isPossuiReducaoBaseIcms())));
                if (possuiReducaoICMS) {
                    BigDecimal bigDecimal = valorTotal.subtract(baseIcms);
                    if(bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                        icmsIsentasNaoTributadas = bigDecimal;
                    }
                }
            }

            arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
            arquivo.append(formatar(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 14));
            String inscricaoEstadual = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
            if (Util.stringNullOrEmpty(inscricaoEstadual)) {
                inscricaoEstadual = "";
            }
            // only the last six digits of the number are kept
            String numero = Util.apenasNumeros(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).trim());
            if (numero.length() > 6) {
                numero = numero.substring(numero.length() - 6, numero.length());
            }
            arquivo.append(formatar(inscricaoEstadual, 14));
            arquivo.append(formatar(sql.getDate(TcDadosServico1.IiIIiiiiiiIiiI(""))));
            arquivo.append(formatar(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 2));
            arquivo.append(formatar(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), 2, true));
            arquivo.append(formatar(serie, 1));
            arquivo.append(formatar("", 2));
            arquivo.append(formatarSemLimparCaracter(numero, 6, true));
            arquivo.append(formatar(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 4));

            arquivo.append(formatar(valorTotal, 13));
            arquivo.append(formatar(baseIcms, 14));
            arquivo.append(formatar(valorIcms, 14));
            arquivo.append(formatar(icmsIsentasNaoTributadas, 14));
            arquivo.append(formatar(outrosIcms, 14));

            String modalidadeFrete = "";
            // EMITENTE and DESTINATARIO each select a literal for the freight field, and any other
            // or unknown type keeps the initial value.
            TipoFrete tipoFrete = EnumUtils.getPorId(TipoFrete.class, sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")));
            if (tipoFrete != null) {
                if (tipoFrete.equals(TipoFrete.EMITENTE)) {
                    modalidadeFrete = "";
                } else if (tipoFrete.equals(TipoFrete.DESTINATARIO)) {
                    modalidadeFrete = "";
                }
            }
            arquivo.append(formatar(modalidadeFrete, 1));
            arquivo.append(formatar("", 1));
            arquivo.append(Util.newLine());
            totalTipo70 += 1;
        }
        sql.close();
    }


	/**
	 * Registro Conhecimento de Transporte (tipo 70)
	 */
	private void registro70CTe(final ArquivoSintegra arquivo) {
		// Entity cache keyed by id, shared by destinatário and remetente lookups so each entity is
		// fetched once per call.
		final HashMap<Long, Entidade> cache = new HashMap<Long, Entidade>();
		final List<String> listaRegistros70 = new ArrayList<String>();
		final List<String> listaRegistros71 = new ArrayList<String>();
		final List<ConhecimentoTransporte> conhecimentos = ConhecimentoTransporteCommonRN.getInstance().buscarConhecimentoPorPeriodo(this.dataInicial, this.dataFinal, this.filial.getId(), null, null, new StatusConhecimento[0]);
		for (final ConhecimentoTransporte conhecimento : conhecimentos) {
			Long tomadorServico = null;
			Long idRemetente = null;
			// Busca o tomador de servico
			if (conhecimento.isSimplificado()) {
				tomadorServico = conhecimento.getIdTomadorOutros();
				idRemetente = conhecimento.getIdRemetente();
			} else if (TomadorServico.DESTINATARIO.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdDestinatario();
				idRemetente = conhecimento.getIdRemetente();
			} else if (TomadorServico.REMETENTE.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdRemetente();
				idRemetente = conhecimento.getIdDestinatario();
			} else if (TomadorServico.RECEBEDOR.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdRecebedor();
				idRemetente = conhecimento.getIdExpedidor();
			} else if (TomadorServico.EXPEDIDOR.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdExpedidor();
				idRemetente = conhecimento.getIdRecebedor();
			} else if (TomadorServico.OUTROS.equals(conhecimento.getTomadorServico())) {
				tomadorServico = conhecimento.getIdTomadorOutros();
				idRemetente = conhecimento.getIdRemetente();
			}

			final String numeroDocumento = new StringBuilder().append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(conhecimento.getNumeroConhecimento()).append(TcDadosServico1.IiIIiiiiiiIiiI("")).append(conhecimento.getSerie()).append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).toString();
			// A missing taker adds an exception but the line is still built, with the document
			// fields left at their initial values.
			if (tomadorServico == null) {
				this.getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "", new StringBuilder().append(TcDadosServico1.IiIIiiiiiiIiiI("")).append(numeroDocumento).toString()));
			}

			Entidade destinatario = cache.get(tomadorServico);
			if (destinatario == null) {
				destinatario = EntidadeCommonRN.getInstance().buscarPorId(tomadorServico);
				cache.put(tomadorServico, destinatario);
			}

			String cnpjDestinatario = "";
			String inscricaoEstadualDestinatario = "";
			String estadoDestinatario = "";
			if (destinatario != null) {
				cnpjDestinatario = destinatario.getCnpjCpf();
				inscricaoEstadualDestinatario = destinatario.getInscricaoEstadual();
				final Estado estadoEntidade = EstadoCommonRN.getInstance().buscarPorId(destinatario.getEndereco().getIdEstado());
				if (estadoEntidade != null) {
					estadoDestinatario = estadoEntidade.getCodigo();
				}
			}
			Entidade remetente = cache.get(idRemetente);
			if (remetente == null) {
				remetente = EntidadeCommonRN.getInstance().buscarPorId(idRemetente);
				cache.put(idRemetente, remetente);
			}

			String cnpjRemetente = "";
			String inscricaoEstadualRemetente = "";
			String estadoRemetente = "";
			if (remetente != null) {
				cnpjRemetente = remetente.getCnpjCpf();
				inscricaoEstadualRemetente = remetente.getInscricaoEstadual();
				final Estado estadoEntidade = EstadoCommonRN.getInstance().buscarPorId(remetente.getEndereco().getIdEstado());
				if (estadoEntidade != null) {
					estadoRemetente = estadoEntidade.getCodigo();
				}
			}

			String situacaoCTe = "";

			// The three known statuses each select a literal; any other status adds an exception
			// and keeps the initial value.
			if (conhecimento.getStatus().equals(StatusConhecimento.CTE_AUTORIZADA)) {
				situacaoCTe = "";
			} else if (conhecimento.getStatus().equals(StatusConhecimento.CANCELADA)) {
				situacaoCTe = "";
			} else if (conhecimento.getStatus().equals(StatusConhecimento.CTE_NEGADA)) {
				situacaoCTe = "";
			} else {
				this.getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), "", new StringBuilder().append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).append(numeroDocumento).toString()));
			}

			String cfop = "";

			// Verifica se a carta de correção foi utilizada
			CartaCorrecaoConhecimentoTransporte ultimaCartaTransmitida = CartaCorrecaoConhecimentoTransporteCommonRN.getInstance().getUltimaCartaTransmitida(conhecimento.getId());

			NaturezaOperacao naturezaOperacao = null;
			// Aplica a natureza de operação da carta de correção
			if (ultimaCartaTransmitida != null && !Util.longNullOuZero(ultimaCartaTransmitida.getIdCfop())) {
				naturezaOperacao = getCacheLocal().getNaturezaOperacao(ultimaCartaTransmitida.getIdCfop());
			} else {
				naturezaOperacao = getCacheLocal().getNaturezaOperacao(conhecimento.getIdNaturezaOperacao());
			}
			if (naturezaOperacao != null) {
				cfop = naturezaOperacao.getCodigo();
				// Mantém apenas os 4 primeiros caracteres do CFOP
				if (cfop.length() > 4) {
					cfop = cfop.substring(0, 4);
				}
			}

			BigDecimal valorICMSIsenta = BigDecimal.ZERO;
			BigDecimal valorICMSOutras = BigDecimal.ZERO;

			// Com redução da base de cálculo, a parte fora da base vai para isenta
			if (!Util.bigDecimalNullOrZero(conhecimento.getPercentualReducaoBaseCalculo())) {
				valorICMSIsenta = conhecimento.getValorTotalPrestacaoServicos().subtract(conhecimento.getValorBaseCalculoIcms());
			} else if (conhecimento.getCstIcms() == null) {
				// Sem situação tributária, o valor total vai para outras
				valorICMSOutras = conhecimento.getValorTotalPrestacaoServicos();
			} else if (conhecimento.getCstIcms().equals(CstICMS.ISENTA) || conhecimento.getCstIcms().equals(CstICMS.NAO_TRIBUTADO)) {
				valorICMSIsenta = conhecimento.getValorTotalPrestacaoServicos();
			} else if (conhecimento.getCstIcms().equals(CstICMS.DIFERIMENTO) || conhecimento.getCstIcms().equals(CstICMS.SUBSTITUICAO_TRIBUTARIA)) {
				valorICMSOutras = conhecimento.getValorTotalPrestacaoServicos();
			} else if (conhecimento.getCstIcms().equals(CstICMS.OUTROS)) {
				if (Util.bigDecimalNullOrZero(conhecimento.getValorIcms())) {
					valorICMSOutras = conhecimento.getValorTotalPrestacaoServicos();
				}
			}

			String nCte = conhecimento.getNumeroConhecimento();
			// Mantém apenas os 6 últimos dígitos do número
			if (nCte.length() > 6) {
				nCte = nCte.substring(nCte.length() - 6, nCte.length());
			}

			// Only digits of the IE are kept.
			inscricaoEstadualDestinatario = Util.apenasNumeros(inscricaoEstadualDestinatario);
			if (Util.stringNullOrEmpty(inscricaoEstadualDestinatario)) {
				inscricaoEstadualDestinatario = "";
			}

			String tipoFrete = "";
			if (conhecimento.getTomadorServico() != null) {
				tipoFrete = conhecimento.getTomadorServico().getTipoFreteSintegra();
			}

			// Registro 70 - Conhecimento de Transporte
			final StringBuilder registro70 = new StringBuilder();
			registro70.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
			registro70.append(this.formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjDestinatario), 14, true));
			registro70.append(this.formatar(inscricaoEstadualDestinatario, 14));
			registro70.append(this.formatar(conhecimento.getDataHoraEmissao().toLocalDate()));
			registro70.append(this.formatar(estadoDestinatario, 2));
			registro70.append(this.formatar(conhecimento.getModelo().getModeloSpedFiscal(), 2));
			registro70.append(this.formatar(conhecimento.getSerie(), 1));
			registro70.append(this.formatar("", 2));
			registro70.append(this.formatar(nCte, 6, true));
			registro70.append(this.formatar(cfop, 4));
			registro70.append(this.formatar(conhecimento.getValorTotalPrestacaoServicos(), 13));
			registro70.append(this.formatar(conhecimento.getValorBaseCalculoIcms(), 14));
			registro70.append(this.formatar(conhecimento.getValorIcms(), 14));
			registro70.append(this.formatar(valorICMSIsenta, 14));
			registro70.append(this.formatar(valorICMSOutras, 14));
			registro70.append(this.formatar(tipoFrete, 1));
			registro70.append(this.formatar(situacaoCTe, 1));
			listaRegistros70.add(registro70.toString());

			// Record 71 lines are built only when the situation test passes here, one per linked
			// note.
			if (situacaoCTe.equals("")) {
				// Registro 71 - notas fiscais do conhecimento
				final List<ConhecimentoTransporteNota> finalidades = ConhecimentoTransporteNotaCommonRN.getInstance().buscaListaPorConhecimento(conhecimento.getId());
				for (final ConhecimentoTransporteNota finalidade : finalidades) {
					String numeroFinalidade = finalidade.getNumeroNota();
					// Numbers longer than six characters keep their last six.
					if (numeroFinalidade.length() > 6) {
						numeroFinalidade = numeroFinalidade.substring(numeroFinalidade.length() - 6, numeroFinalidade.length());
					}

					inscricaoEstadualRemetente = Util.apenasNumeros(inscricaoEstadualRemetente);
					if (Util.stringNullOrEmpty(inscricaoEstadualRemetente)) {
						inscricaoEstadualRemetente = "";
					}

					final StringBuilder registro71 = new StringBuilder();
					registro71.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
					registro71.append(this.formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjDestinatario), 14, true));
					registro71.append(this.formatar(inscricaoEstadualDestinatario, 14));
					registro71.append(this.formatar(conhecimento.getDataHoraEmissao().toLocalDate()));
					registro71.append(this.formatar(estadoDestinatario, 2));
					registro71.append(this.formatar(conhecimento.getModelo() != null ? conhecimento.getModelo().getModeloSpedFiscal() : "", 2));
					registro71.append(this.formatar(conhecimento.getSerie(), 1));
					registro71.append(this.formatar("", 2));
					registro71.append(this.formatar(nCte, 6, true));
					registro71.append(this.formatar(estadoRemetente, 2));
					registro71.append(this.formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpjRemetente), 14, true));
					registro71.append(this.formatar(inscricaoEstadualRemetente, 14));
					// A missing note date is written as eight blanks so the field width is kept.
					if (finalidade.getDataEmissaoNota() != null) {
						registro71.append(this.formatar(finalidade.getDataEmissaoNota()));
					} else {
						registro71.append(this.formatar("", 8));
					}
					registro71.append(this.formatar(finalidade.getModelo() != null ? finalidade.getModelo().getModeloSpedFiscal() : "", 2));
					registro71.append(this.formatar(finalidade.getSerie(), 3));
					registro71.append(this.formatar(numeroFinalidade, 6, true));
					registro71.append(this.formatar(finalidade.getValorNota(), 14));
					registro71.append(this.formatar("", 12));
					listaRegistros71.add(registro71.toString());
				}
			}
		}

		// Buscar CTes inutilizados
		final List<String> listaRegistros70CteInutilizados = buscaCTesInutilizados();
		// Unused numbers come first, then the conhecimentos, and the 71 lines last; each group
		// adds to its own counter.
		for (final String string : listaRegistros70CteInutilizados) {
			arquivo.append(string);
			arquivo.append(Util.newLine());
			this.totalTipo70++;
		}

		for (final String string : listaRegistros70) {
			arquivo.append(string);
			arquivo.append(Util.newLine());
			this.totalTipo70++;
		}

		for (final String string : listaRegistros71) {
			arquivo.append(string);
			arquivo.append(Util.newLine());
			this.totalTipo71++;
		}
	}

	/**
	 * Busca os ctes inutilizados
	 */
	private List<String> buscaCTesInutilizados() {

		final List<String> listaRetorno = new ArrayList<String>();

		final List<InutilizacaoCte> listaCteInutilizados = InutilizacaoCteCommonRN.getInstance().buscarNumeracoesInutilizadasPorPeriodo(dataInicial, dataFinal, filial.getId());

		for (final InutilizacaoCte inutilizacaoCte : listaCteInutilizados) {

			final int numeroInicial = inutilizacaoCte.getNumeroInicial().intValue();
			final int numeroFinal = inutilizacaoCte.getNumeroFinal().intValue();
			for (int i = numeroInicial; i <= numeroFinal; i++) {

				// Registro 70 - Cte Inutilizado
				final StringBuilder registro70 = new StringBuilder();
				registro70.append(TcDadosServico1.IiIIiiiiiiIiiI("")); // Tipo
				registro70.append(this.formatar("", 14, true)); // CNPJ
				registro70.append(this.formatar("", 14)); // IE
				registro70.append(this.formatar(inutilizacaoCte.getDataInutilizacao().toLocalDate())); // Data
																			// Emissao
				registro70.append(this.formatar("", 2)); // UF
				registro70.append(this.formatar(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.getId(), 2)); // Modelo
				registro70.append(this.formatar(inutilizacaoCte.getSerie(), 1)); // Serie
				registro70.append(this.formatar("", 2)); // Subserie
				registro70.append(this.formatar(i + "", 6, true)); // Numero CTe
				registro70.append(this.formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 4)); // CFOP
				registro70.append(this.formatar(BigDecimal.ZERO, 13)); // Valor total
				registro70.append(this.formatar(BigDecimal.ZERO, 14)); // Base ICMS
				registro70.append(this.formatar(BigDecimal.ZERO, 14)); // Valor ICMS
				registro70.append(this.formatar(BigDecimal.ZERO, 14)); // Isenta
				registro70.append(this.formatar(BigDecimal.ZERO, 14)); // Outras
				registro70.append(this.formatar("", 1)); // Tipo Frete
				registro70.append(this.formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 1)); // Situação
				listaRetorno.add(registro70.toString());
			}
		}
		return listaRetorno;
	}

	/**
	 * Registro 75 - Código de Produtos ou Serviços
	 */
	private void registro75(final ArquivoSintegra arquivo) {
		final List<Produto> listaProdutos = new ArrayList<Produto>(this.produtosUtilizados.values());

		Collections.sort(listaProdutos, new Comparator<Produto>() {

			@Override
			public int compare(final Produto p1, final Produto p2) {
				return Util.compararObjetos(p1.getCodigo(), p2.getCodigo());
			}
		});

		for (final Produto produto : listaProdutos) {
			arquivo.append(this.formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
			arquivo.append(this.formatar(this.dataInicial));
			arquivo.append(this.formatar(this.dataFinal));
			arquivo.append(this.formatarSemLimparCaracter(produto.getCodigo(), 14)); // Código
																						// produto

			final Ncm ncm = getCacheLocal().getNcm(produto.getIdNcm());

			// Campo 5 - Código da classificação do item (NCM)
			if (produto.getTipo() == null) {
				arquivo.append(this.formatar("", 8));
			} else if (produto.getTipo().equals(TipoRegistroProduto.SERVICO)) {
				arquivo.append(this.formatar(BigDecimal.ZERO, 8));
			} else if (ncm != null && produto.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
				arquivo.append(this.formatar(ncm.getCodigo(), 8));
			} else {
				arquivo.append(this.formatar("", 8));
			}

			arquivo.append(this.formatar(produto.getNome(), 53));
			arquivo.append(this.formatar(produto.getUnidadeMedida(), 6));
			// IPI is rounded to two decimals in 5 positions, and the internal ICMS rate in 4.
			arquivo.append(this.formatar(produto.getIpi().setScale(2, RoundingMode.HALF_EVEN), 5)); // Campo 8 - (Aliq.IPI)
			arquivo.append(this.formatar(produto.getAliquotaIcmsInterna().setScale(2, RoundingMode.HALF_EVEN), 4));
			arquivo.append(this.formatar(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN), 5));
			arquivo.append(this.formatar(BigDecimal.ZERO, 13));

			arquivo.append(Util.newLine());

			this.totalTipo75++;
		}
	}


    /**
     * Gera os registros do tipo 76 a partir das notas fiscais do período.
     */
    private void registro76(ArquivoSintegra arquivoSintegra) {

        USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", "", new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));

        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") }));

        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TcDadosServico1.IiIIiiiiiiIiiI("")));

        Integer[] situacaoNotaFiscalSql = new Integer[4];
        situacaoNotaFiscalSql[0] = StatusNotaFiscal.NORMAL.getId();
        situacaoNotaFiscalSql[1] = StatusNotaFiscal.CANCELADA.getId();
        situacaoNotaFiscalSql[2] = StatusNotaFiscal.NFE_AUTORIZADA.getId();
        situacaoNotaFiscalSql[3] = StatusNotaFiscal.NFE_NEGADA.getId();

        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, situacaoNotaFiscalSql));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        Integer[] tiposKits = new Integer[2];
        tiposKits[0] = TipoKit.KIT_COMPONENTE.getId();
        tiposKits[1] = TipoKit.SEM_KIT.getId();
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposKits));

        select.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        HashMap<String, Sintegra76> hashMap = new HashMap<>();
        while (sql.next()) {

            LocalDate dataEmissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

            if (!notaPeriodoValido(dataEmissao)) {
                continue;
            }

            Long idNotaFiscal = sql.getLong("");
            BigDecimal aliquotaIcms = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
            int status = sql.getInt(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
            String codigoSituacaoTributaria = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
            String cfop = getCfop(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA : TipoOperacao.ENTRADA);
            // Status 1 or an ECF CFOP forces the rate to zero before the key is built.
            if (status == 1 || isCfopVendaECF(cfop))
                aliquotaIcms = BigDecimal.ZERO;

            String hashMapKey = idNotaFiscal + "" + cfop + "" + aliquotaIcms;
            Sintegra76 sintegra76 = hashMap.get(hashMapKey);
            if (sintegra76 == null) {
                sintegra76 = new Sintegra76();
                hashMap.put(hashMapKey, sintegra76);

                String numeroNotaFiscal = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                if (numeroNotaFiscal != null && numeroNotaFiscal.length() > 6) {
                    numeroNotaFiscal = numeroNotaFiscal.substring(numeroNotaFiscal.length() - 6, numeroNotaFiscal.length());
                }

                sintegra76.numeroNotaFiscal = numeroNotaFiscal;
                sintegra76.subSerie = "";
                sintegra76.tipoReceita = "";
                sintegra76.emissao = sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                sintegra76.tipoEmissao = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                sintegra76.serie = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? "" : sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                sintegra76.modelo = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                sintegra76.cnpjCpf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));
                sintegra76.inscricaoEstadual = sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                if (Util.stringNullOrEmpty(sintegra76.inscricaoEstadual))
                    sintegra76.inscricaoEstadual = "";
                sintegra76.uf = sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).toUpperCase();
                sintegra76.percentualIcms = aliquotaIcms;
                sintegra76.cfop = cfop;
                sintegra76.status = getSituacaoNotaFiscal(status, dataEmissao != null);
            }

            BigDecimal desconto = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

            BigDecimal outros = BigDecimal.ZERO;
            BigDecimal isentoNaoTributado;

            BigDecimal valorTotal = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2);
            BigDecimal baseIcms = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2);

            isentoNaoTributado = BigDecimal.ZERO;

            // Items whose code is in this list count their full total as isento, then lose the
            // discount when positive.
            if (codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI("")) || codigoSituacaoTributaria.equals(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
                    || codigoSituacaoTributaria.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))) {
                isentoNaoTributado = valorTotal;
            }

            if (isentoNaoTributado.compareTo(BigDecimal.ZERO) > 0) {
                isentoNaoTributado = isentoNaoTributado.subtract(desconto);
            }

            BigDecimal baseIcmsMaisIsenta = baseIcms.add(isentoNaoTributado);
            BigDecimal diferenca = (valorTotal.subtract(desconto));

            // When base plus isento stays below total minus discount, the gap goes to isento and
            // outras. Example: total 100.00, discount 10.00, base 50.00, isento 0 give a gap of
            // 40.00. A negative column puts all 40.00 in outrosTemp; otherwise a reduction of
            // 30.00 moves 30.00 to isento and leaves 10.00. The discount is then added back, so
            // outros is 20.00.
            if (baseIcmsMaisIsenta.compareTo(diferenca) < 0) {

                diferenca = diferenca.subtract(baseIcmsMaisIsenta).setScale(2, RoundingMode.HALF_EVEN);

                BigDecimal outrosTemp;
                if (sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).compareTo(BigDecimal.ZERO) < 0) {
                    outrosTemp = diferenca;
                } else {

                    // The reduction is computed with the CFOP passed in the product-code parameter
                    // of buscaValorReducaoBC.
                    BigDecimal valorReducaoBC = buscaValorReducaoBC(sql.getLong(""), sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")), cfop);

                    if (valorReducaoBC.compareTo(diferenca) >= 0) {
                        isentoNaoTributado = isentoNaoTributado.add(diferenca);
                        outrosTemp = outros;
                    } else {
                        isentoNaoTributado = isentoNaoTributado.add(valorReducaoBC);
                        outrosTemp = diferenca.subtract(valorReducaoBC);
                    }
                }
                outros = outrosTemp.add(desconto);
            }

            sintegra76.somaValorIcms(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
            sintegra76.somaBaseIcms(baseIcms);
            sintegra76.somaTotal(valorTotal);
            sintegra76.somaValorIsento(isentoNaoTributado);
            sintegra76.somaValorOutros(outros);

            // Status 1 or 5 blanks the partner and zeroes every amount; ECF CFOPs only zero the
            // amounts, as in record 50.
            if (status == 1 || status == 5) {

                sintegra76.cnpjCpf = "";
                sintegra76.inscricaoEstadual = "";
                sintegra76.uf = "";

                sintegra76.total = BigDecimal.ZERO;
                sintegra76.baseIcms = BigDecimal.ZERO;
                sintegra76.valorIcms = BigDecimal.ZERO;
                sintegra76.isentoNaoTributado = BigDecimal.ZERO;
                sintegra76.outros = BigDecimal.ZERO;
            } else {
                if (isCfopVendaECF(cfop)) {
                    sintegra76.total = BigDecimal.ZERO;
                    sintegra76.baseIcms = BigDecimal.ZERO;
                    sintegra76.valorIcms = BigDecimal.ZERO;
                    sintegra76.isentoNaoTributado = BigDecimal.ZERO;
                    sintegra76.outros = BigDecimal.ZERO;
                }

            }
        }
        sql.close();

        List<Sintegra76> temp76List = new ArrayList<>(hashMap.values());
        Collections.sort(temp76List, new Comparator<Sintegra76>() {

            @Override
            public int compare(Sintegra76 s1, Sintegra76 s2) {

                Comparable<?>[] objs1 = new Comparable[2];
                objs1[0] = s1.emissao;
                objs1[1] = s1.numeroNotaFiscal;

                Comparable<?>[] objs2 = new Comparable[2];
                objs2[0] = s2.emissao;
                objs2[1] = s2.numeroNotaFiscal;

                return Util.compararObjetos(objs1, objs2);
            }
        });

        for (Sintegra76 sintegra76 : temp76List) {
            arquivoSintegra.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));

            // When the UF equals the tested constant, the CNPJ field is written as zeros.
            if (sintegra76.uf.equalsIgnoreCase(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) {
                arquivoSintegra.append(formatar("", 14, true));
            } else {
                arquivoSintegra.append(formatar(sintegra76.cnpjCpf, 14, true));
            }
            arquivoSintegra.append(formatar(sintegra76.inscricaoEstadual, 14));
            arquivoSintegra.append(formatar(sintegra76.modelo, 2, false));
            arquivoSintegra.append(formatar(sintegra76.serie, 2));
            arquivoSintegra.append(formatar(sintegra76.subSerie, 2));
            // The note number is zero-padded to ten digits here, unlike the six digits of records
            // 50 to 54.
            arquivoSintegra.append(formatar(Util.zeroEsquerda(sintegra76.numeroNotaFiscal, 10), 10));
            arquivoSintegra.append(formatar(sintegra76.cfop, 4, true));
            arquivoSintegra.append(formatar(sintegra76.tipoReceita, 1, false));
            arquivoSintegra.append(formatar(sintegra76.emissao));
            arquivoSintegra.append(formatar(sintegra76.uf.toUpperCase(), 2));
            arquivoSintegra.append(formatar(sintegra76.total.setScale(2, RoundingMode.HALF_EVEN), 13));
            arquivoSintegra.append(formatar(sintegra76.baseIcms.setScale(2, RoundingMode.HALF_EVEN), 13));
            arquivoSintegra.append(formatar(sintegra76.valorIcms.setScale(2, RoundingMode.HALF_EVEN), 12));
            arquivoSintegra.append(formatar(sintegra76.isentoNaoTributado.setScale(2, RoundingMode.HALF_EVEN), 12));
            arquivoSintegra.append(formatar(sintegra76.outros.setScale(2, RoundingMode.HALF_EVEN), 11));
            arquivoSintegra.append(formatar(sintegra76.percentualIcms.setScale(2, RoundingMode.HALF_EVEN), 2));
            arquivoSintegra.append(formatar(sintegra76.status, 1));
            arquivoSintegra.append(Util.newLine());
            totalTipo76++;
        }
    }


    /**
     * Reads item rows and writes one record 77 line per item in the period that is not an ECF
     * sale, through insereTipo77 with positional arguments.
     */
    private void registro77(ArquivoSintegra arquivoSintegra) {
        String descricao;
        BigDecimal valorUnidade;
        String codigoOperacao;
        String codigoUnidadeMedida;
        String descricaoProdutoFormatada;
        String classeProduto;
        String tipoOperacao;
        String numeroSerie;

        USelect uSelect = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
                CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                new String[]{TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));

        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, 3}));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.filial.getId()));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                this.dataInicial));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                this.dataFinal));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                this.dataInicial));
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                this.dataFinal));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new String[]{CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{0, 2}));
        uSelect.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI("")));
        uSelect.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

        Sql obSql = new Sql(uSelect);
        obSql.executaQuery();

        while (obSql.next()) {
            String numeroContador = "";
            String coo = "";

            if (notaPeriodoValido(obSql.getDate(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
                if (!isCfopVendaECF(obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")))) {
                    int numeroItem = obSql.getInt(TcDadosServico1.IiIIiiiiiiIiiI(""));
                    String numeroECF = "";
                    String numeroCupomFiscal = "";

                    codigoOperacao = obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

                    // When codigoOperacao equals the tested constant, codigoUnidadeMedida takes a
                    // literal instead of the column.
                    if (codigoOperacao.equals(TcDadosServico1.IiIIiiiiiiIiiI(""))) {
                        codigoUnidadeMedida = "";
                    } else {
                        codigoUnidadeMedida = obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
                    }

                    descricao = obSql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""));

                    // keeps only the last 6 characters
                    if (descricao.length() > 6) {
                        descricaoProdutoFormatada = descricao.substring(descricao.length() - 6, descricao.length());
                    } else {
                        descricaoProdutoFormatada = descricao;
                    }

                    classeProduto = obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

                    // A zero value is rebuilt as the product of two columns, like the fallback in
                    // record 54.
                    if ((valorUnidade = obSql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))).compareTo(BigDecimal.ZERO) == 0) {
                        valorUnidade = obSql.getBigDecimal("").multiply(obSql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
                    }

                    // Despite its name, tipoOperacao receives the resolved CFOP from getCfop.
                    tipoOperacao = this.getCfop(codigoOperacao, obSql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).equals("") ? TipoOperacao.SAIDA : TipoOperacao.ENTRADA);
                    numeroSerie = obSql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")).equals("") ? "" : obSql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

                    this.insereTipo77(
                            arquivoSintegra,
                            this.formatar(codigoUnidadeMedida, 14, true),
                            this.formatar(classeProduto, 2, true),
                            this.formatar(numeroSerie, 3),
                            this.formatar(descricaoProdutoFormatada, 6, true),
                            this.formatar(tipoOperacao, 4, true),
                            this.formatarSemLimparCaracter(obSql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")),
                                    Dominio.CODIGOPRODUTO.getTamanho()),
                            obSql.getBigDecimal("", 3),
                            valorUnidade.setScale(2, RoundingMode.HALF_EVEN),
                            obSql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
                                    2).add(obSql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2)),
                            obSql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2),
                            obSql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""), 2),
                            numeroItem,
                            numeroECF,
                            numeroCupomFiscal,
                            numeroContador,
                            coo
                    );
                }
            }
        }
        obSql.close();
    }

	
	/////////////////////////////////////////////
	//
	//          Construção do arquivo
	//
	////////////////////////////////////////////
	

	private void insereTipo77(ArquivoSintegra fOut, String tipoLinha, String descricaoItem, String codigoItem,
			String cnpj, String inscricaoEstadual, String razaoSocial, BigDecimal valorTotal, BigDecimal baseICMS,
			BigDecimal aliquota, BigDecimal valorICMS, BigDecimal valorIsenta, int quantidade,
			String classificacaoFiscal, String aliqIPI, String ir, String unidade) {
		
		// A null or zero valorTotal becomes BigDecimal.ONE before formatting.
		if( (valorTotal == null) || (valorTotal.compareTo(BigDecimal.ZERO) == 0) ){
			valorTotal = BigDecimal.ONE;
		}
		fOut.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 2));
		fOut.append(formatar(tipoLinha, 14, true));
		fOut.append(formatar(descricaoItem.trim(), 2, true));
		fOut.append(formatar(codigoItem, 2));
		fOut.append(formatar(classificacaoFiscal, 2));
		fOut.append(formatar(cnpj, 10, true));
		fOut.append(formatar(inscricaoEstadual, 4, true));
		fOut.append(formatar(aliqIPI, 1, true));
		fOut.append(formatar(quantidade, 3, true));
		fOut.append(formatarSemLimparCaracter(razaoSocial, 11));
		fOut.append(formatar(valorTotal, 13));
		fOut.append(formatar(baseICMS, 12));
		fOut.append(formatar(aliquota, 12));
		fOut.append(formatar(valorICMS, 12));
		fOut.append(formatar(valorIsenta, 2));
		fOut.append(formatar(ir, 14, true));
		fOut.append(formatar(unidade, 10, true));
		fOut.append(Util.newLine());

		totalTipo77 += 1;
	}
	
	/**
	 * Gera o registro 85.
	 * Será gerado apenas 1 registro.
	 */
	private void registro85(ArquivoSintegra fOut) {
		
		// Informações fixas
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append("");
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append("");
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(formatar("", 19));
		fOut.append(Util.newLine());
	
		totalTipo85 += 1;
	
	}

	
	
	/**
	 * Gera o registro 86.
	 * Será gerado apenas 1 registro.
	 */
	private void registro86(ArquivoSintegra fOut) {

		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 14));
		fOut.append(formatar("", 14));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(TcDadosServico1.IiIIiiiiiiIiiI(""));
		fOut.append("");
		fOut.append(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		fOut.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 14));
		fOut.append(formatar(BigDecimal.ONE, 11));
		fOut.append(formatar(new BigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 12));
		fOut.append(formatar(new BigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")), 12));
		fOut.append("");
		fOut.append(formatar("", 5));
		fOut.append(Util.newLine());
		
		totalTipo86 += 1;
	}
	
	
	
	/**
	 * Writes one 88EAN line per collected product with a valid GTIN, sorted by code. Products
	 * without an EAN or with a GTIN rejected by Gtin.isGtinOk produce an exception instead of a
	 * line.
	 */
	private void registro88EAN(ArquivoSintegra fOut) {
		// Produtos ordenados pelo código; os sem EAN ou com GTIN inválido viram exceções
		List<Produto> produtos = new ArrayList<Produto>(produtosUtilizados.values());
		produtos.sort((p1, p2) -> Util.compararObjetos(p1.getCodigo(), p2.getCodigo()));
		for (Produto produto : produtos) {
			String codigo = produto.getCodigo();
			String ean = produto.getEan();
			String nome = produto.getNome();
			String unidadeMedida = produto.getUnidadeMedida();
			if (Util.stringNullOrEmpty(ean)) {
				getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
						TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
						TcDadosServico1.IiIIiiiiiiIiiI("") + codigo + CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
			} else if (!Gtin.isGtinOk(ean)) {
				getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""),
						CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
						CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + codigo + TcDadosServico1.IiIIiiiiiiIiiI("")));
			} else {
				fOut.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 5));
				// The length of the EAN is written in two zero-padded digits: a 13-digit EAN
				// writes 13.
				fOut.append(formatar(ean.length(), 2, true));
				fOut.append(formatarSemLimparCaracter(codigo, 14));
				fOut.append(formatar(nome, 53));
				fOut.append(formatar(unidadeMedida, 6));
				fOut.append(formatar(ean, 14));
				fOut.append(formatar("", 32));
				fOut.append(Util.newLine());

				totalTipo88EAN += 1;
			}
		}
	}


	/**
	 * buscar a guia de informacao do ICMS-ST com base no produto e data
	 * 
	 * @param produtoId o produto para busca das informacoes
	 * @param dataLimite a data maxima das informacoes
	 * @param filialParam a filial
	 * @param limite o id limite da guia atual
	 * @return a query com os dados
	 */
	private Sql buscarSqlIcmsSTDoProdutoEmEstoque(Long produtoId, LocalDate dataLimite, Filial filialParam, Long limite) {
		USelect select = new USelect(TcDadosServico1.IiIIiiiiiiIiiI(""));

		adicionarColunasSQLEntradaProdutosComST(select);
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataLimite));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, produtoId));
		if (!Util.longNullOuZero(limite)) {
			select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_QUE, limite));
		}
		List<Ordem> ordens = new ArrayList<>();
		ordens.add(new Ordem(TcDadosServico1.IiIIiiiiiiIiiI(""), Boolean.TRUE));
		ordens.add(new Ordem(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Boolean.TRUE));
		select.addAllOrdem(ordens);
		// A limit of one row makes each call return at most one entry in the given order.
		select.setLimit(1);
		Sql sql = new Sql(select);
		return sql;
	}

	/**
	 * registro 88STES. Informacoes de ICMS-ST. Formato:
	 * <ul>
	 * <li>Tipo do Registro: 6 caracteres;
	 * <li>CNPJ: 14 caracteres;
	 * <li>Data Inventario: ultimo dia do mes anterior ao da data inicial;
	 * <li>Codigo do produto: 60 caracteres;
	 * <li>Quantidade: 13 caracteres, com 3 decimais;
	 * <li>Valor do Icms ST: 12 caracteres, com 2 decimais;
	 * <li>Valor Icms proprio: 12 caracteres, com 2 decimais;
	 * <li>Brancos: 1 caractere.
	 * </ul>
	 * 
	 * @param arquivo o arquivo a receber os dados
	 * @param sessao a sessao
	 * @param filialSintegra a filial a receber o arquivo
	 * @throws UnicoMensagemUsuarioException em caso de erro
	 */
	private void registro88STES(ArquivoSintegra arquivo, Sessao sessao, Filial filialSintegra) throws UnicoMensagemUsuarioException {
		// Produtos que tiveram ICMS ST
		List<Long> listaProduto = buscarProdutosPara88STES();

		// Nothing is written and no exception is added when no product matches the ST criteria.
		if (!Util.listNullOrEmpty(listaProduto)) {
			// Ultimo dia do mes anterior ao da data inicial
			LocalDate dataLimite = dataInicial.withDayOfMonth(1).minusDays(1L);

			// The inventory is taken for the same product ids, valued by the latest purchase cost,
			// and grouped by product.
			List<InventarioValorizado> listaInventarioValorizado = InventarioValorizadoRN.getInstance().buscaListaDadosAgrupadoPorProduto(
					new FiltroInventarioValorizado(sessao.getFilial(), Arrays.asList(filialSintegra), dataLimite, 0,
							TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL.getIdInt(), listaProduto, Boolean.TRUE, Boolean.FALSE,
							listaTipoProdutoRegistro88, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE));

			for (InventarioValorizado itemInventario : listaInventarioValorizado) {
				Sintegra88STES registro88STES = new Sintegra88STES();
				registro88STES.setCnpj(filialSintegra.getCnpj());
				registro88STES.setCodigoProduto(itemInventario.getProdutoValorizado().getCodigo());
				registro88STES.setData(dataLimite);

				registro88STES.setQuantidade(itemInventario.getQuantidade());

				registro88STES.setNomeProduto(itemInventario.getProdutoValorizado().getDescricao());

				// Quantity still to be explained by entry notes; each consumed entry subtracts its
				// own quantity.
				BigDecimal quantidadeRestante = itemInventario.getQuantidade();

				BigDecimal icmsSTTotal = BigDecimal.ZERO;
				BigDecimal icmsProprioTotal = BigDecimal.ZERO;

				// Enquanto a quantidade da entrada nao superar o saldo restante, use o valor total dessa entrada.
				// Caso contrario, rateie, conforme o saldo restante no estoque.
				Long id88 = null;
				boolean terminou = false;
				// Walks back through the product's ST entries one per query, using the id of the
				// previous row as limit, until the remaining quantity is covered or no entry is
				// left.
				while (!terminou) {
					Sql sql = buscarSqlIcmsSTDoProdutoEmEstoque(itemInventario.getProdutoValorizado().getId(), dataLimite, filialSintegra, id88);
					sql.executaQuery();

					if (sql.next()) {
						id88 = sql.getLong(TcDadosServico1.IiIIiiiiiiIiiI(""));

						// The entry quantity is the product of two columns, compared below with
						// the remaining stock.
						BigDecimal valorBaseSTDefitivo = sql.getBigDecimal("").multiply(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

						// The ST value comes from one column, or from a second one when the first
						// is null or zero.
						BigDecimal valorICMSSTDefinitivo = Util.bigDecimalNullOrZero(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")))
								? sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))
								: sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
						BigDecimal valorICMSProprioDefinitivo = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

						// A missing own ICMS value is taken from the item of the original NF-e
						// XML; if there is no XML an exception is added and the value stays as
						// read.
						if (Util.bigDecimalNullOrZero(valorICMSProprioDefinitivo)) {
							// Buscar valor icms da NFE original
							ImpostoIcmsNFE imposto = buscarDadosIcmsNotaOriginal(sql);
							if (imposto == null) {
								String descricaoExcecao = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""))
										+ CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + itemInventario.getProdutoValorizado().getCodigo()
										+ TcDadosServico1.IiIIiiiiiiIiiI("");
								getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
										TcDadosServico1.IiIIiiiiiiIiiI(""), descricaoExcecao));
							} else {
								if (imposto instanceof IcmsTributadoNFE) {
									IcmsTributadoNFE icmsTributadoNFE = (IcmsTributadoNFE) imposto;
									BigDecimal valorICMSOriginal = Util.getOrElse(icmsTributadoNFE.getValor(), BigDecimal.ZERO);
									valorICMSProprioDefinitivo = valorICMSOriginal;
								}
							}
						}

						// Caso o valorICMSST nao esteja preenchido, entao gerar a partir do ICMS ST anterior do item
						if (Util.bigDecimalNullOrZero(valorICMSSTDefinitivo)) {
							IcmsSTAnterior icmsSTAnterior = NotaFiscalItemCommonRN.getInstance().gerarIcmsSTAnterior(
									sql.getBytes(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), BigDecimal.ZERO, BigDecimal.ZERO);

							if (Util.bigDecimalNullOrZero(icmsSTAnterior.getValorIcmsSt())) {
								String descricaoExcecao = CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + sql.getString(TcDadosServico1.IiIIiiiiiiIiiI(""))
										+ CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + itemInventario.getProdutoValorizado().getCodigo()
										+ TcDadosServico1.IiIIiiiiiiIiiI("");
								getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
										TcDadosServico1.IiIIiiiiiiIiiI(""), descricaoExcecao));
							} else {
								valorICMSSTDefinitivo = icmsSTAnterior.getValorIcmsSt();
							}
						}

						// An entry equal to the remaining quantity ends the walk with its full
						// values; a smaller one adds its full values and continues.
						if (valorBaseSTDefitivo.compareTo(quantidadeRestante) == 0) {
							terminou = true;
							icmsSTTotal = icmsSTTotal.add(valorICMSSTDefinitivo);
							icmsProprioTotal = icmsProprioTotal.add(valorICMSProprioDefinitivo);
						} else if (valorBaseSTDefitivo.compareTo(quantidadeRestante) < 0) {
							icmsSTTotal = icmsSTTotal.add(valorICMSSTDefinitivo);
							icmsProprioTotal = icmsProprioTotal.add(valorICMSProprioDefinitivo);
						} else {
							// A larger entry ends the walk with a share: the value per unit is
							// rounded to two decimals and multiplied by what remains. For example
							// remaining 4, an entry of 10 units with ST 25.00 gives 2.50 times 4 =
							// 10.00.
							terminou = true;

							// Calcular o rateio ICMS ST
							BigDecimal valorICMSSTItemRateado = valorICMSSTDefinitivo.divide(valorBaseSTDefitivo, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN)
									.multiply(quantidadeRestante).setScale(2, RoundingMode.HALF_EVEN);
							icmsSTTotal = icmsSTTotal.add(valorICMSSTItemRateado);

							// Calcular o rateio ICMS proprio
							BigDecimal valorICMSProprioRateado = valorICMSProprioDefinitivo.divide(valorBaseSTDefitivo, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN)
									.multiply(quantidadeRestante).setScale(2, RoundingMode.HALF_EVEN);
							icmsProprioTotal = icmsProprioTotal.add(valorICMSProprioRateado);
						}

						quantidadeRestante = quantidadeRestante.subtract(valorBaseSTDefitivo);

						// Every consumed entry also becomes an 88STITNF record written later,
						// ahead of the period's own entries.
						lista88STITNFAnterior.add(montaRegistro88STITNF(sql, filialSintegra));
					} else {
						// No entry left before the quantity was covered: the walk stops with what
						// was summed and an exception names the product.
						terminou = true;

						String descricaoExcecao = TcDadosServico1.IiIIiiiiiiIiiI("") + itemInventario.getProdutoValorizado().getCodigo()
								+ CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
						getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
								CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), descricaoExcecao));
					}
					sql.close();
				}

				registro88STES.setValorIcmsST(icmsSTTotal);
				registro88STES.setValorIcmsProprio(icmsProprioTotal);

				incluiRegistro88STES(arquivo, registro88STES);
			}
		}
	}

	/**
	 * Fornece o metodo para inclusao do registro 88STES
	 * 
	 * @param arquivo o arquivo a receber o registro
	 * @param registro o registro a ser incluido
	 */
	private void incluiRegistro88STES(ArquivoSintegra arquivo, Sintegra88STES registro) {
		Sintegra88STES registro88STES = registro;

		arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 6));
		arquivo.append(formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(registro88STES.getCnpj()), 14));
		arquivo.append(formatar(registro88STES.getData()));
		// The product code is written as given, padded to 60 positions without character cleaning.
		arquivo.append(formatarSemLimparCaracter(registro88STES.getCodigoProduto(), 60));
		arquivo.append(formatar(registro88STES.getQuantidade().setScale(3, RoundingMode.HALF_EVEN), 13));
		arquivo.append(formatar(registro88STES.getValorIcmsST().setScale(2, RoundingMode.HALF_EVEN), 12));
		arquivo.append(formatar(registro88STES.getValorIcmsProprio().setScale(2, RoundingMode.HALF_EVEN), 12));
		arquivo.append(formatar("", 1));
		arquivo.append(Util.newLine());
		totalTipo88STES++;

		lista88STESParaImpressao.add(registro88STES);
	}

	/**
	 * Fornece a lista de produtos dos 88STES
	 * 
	 * @return a lista de produtos dos 88STES
	 */
	private List<Long> buscarProdutosPara88STES() {
		// Busca os produtos com tributacao de substituicao tributaria ou CST de ICMS ST
		String[] cstsST = CstICMS.getListaCstIcmsST();
		String[] csosnST = CstSNICMS.getListaCstIcmsST();

		USelect selectItem = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		selectItem.add(new ColunaSQL(""));
		selectItem.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI("")));
		selectItem.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));

		selectItem.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TributacaoProduto.SUBSTITUICAO_TRIBUTARIA.getId()));

		if (filial.isSimplesNacional()) {
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, csosnST));
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, csosnST));
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, csosnST));
		} else {
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, cstsST));
			selectItem.add(new Condicao(OperadorLogico.OU));
			selectItem.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, cstsST));
		}

		Sql sqlItem = new Sql(selectItem);
		sqlItem.executaQuery();

		List<Long> listaProdutos = new ArrayList<>();

		while (sqlItem.next()) {
			listaProdutos.add(sqlItem.getLong(""));
		}

		sqlItem.close();

		return listaProdutos;
	}


	// Entrada: columns, joins and filters for incoming items carrying ST
	private void adicionarColunasSQLEntradaProdutosComST(USelect select) {
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				new String[] { TcDadosServico1.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""),
				new String[] { CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TcDadosServico1.IiIIiiiiiiIiiI(""),
				CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				TcDadosServico1.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, TipoEmissaoNotaFiscal.TERCEIROS.getId()));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				TipoNotaFiscal.ENTRADA.getId()));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, filial.getId()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, CstICMS.SUBSTITUICAO_TRIBUTARIA.getId()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA.getId()));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
	}

	/**
	 * Returns the ICMS group of the item stored as XML in a byte column, parsed into DetalheNFE
	 * through XStreamUtil. Returns null when the column is null.
	 */
	private ImpostoIcmsNFE buscarDadosIcmsNotaOriginal(Sql qryItens) {
		ImpostoIcmsNFE imposto = null;
		byte[] parametrosBuffer;
		if ((parametrosBuffer = qryItens.getBytes(TcDadosServico1.IiIIiiiiiiIiiI(""))) != null) {
			DetalheNFE detalheNotaOriginal = (DetalheNFE) XStreamUtil
					.toObject(Util.byteArrayToString(parametrosBuffer), new Class[] { DetalheNFE.class });
			imposto = detalheNotaOriginal.getImposto().getIcms();
		}
		return imposto;
	}

	/**
	 * Writes the 88STITNF records carried over from registro88STES first, then one record per ST
	 * entry item of the period built from the shared column set.
	 */
	private void registro88STITNF(ArquivoSintegra arquivo) {
		// Processamento dos produtos do período anterior
		if (!Util.listNullOrEmpty(lista88STITNFAnterior)) {
			for (Sintegra88STITNF reg88 : lista88STITNFAnterior) {
				incluiRegistro88STITNF(arquivo, reg88);
			}
		}

		// Processamento do período
		USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
		adicionarColunasSQLEntradaProdutosComST(select);
		select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		Sql qryItens = new Sql(select);
		qryItens.executaQuery();
		while (qryItens.next()) {
			Sintegra88STITNF reg88 = montaRegistro88STITNF(qryItens, filial);
			incluiRegistro88STITNF(arquivo, reg88);
		}
		qryItens.close();
	}


    /**
     * Fills one Sintegra88STITNF from an entry item row. The own ICMS base and rate come from the
     * row when a column is non-zero, and otherwise from the original NF-e XML; the ST base and
     * rate fall back to gerarIcmsSTAnterior when the checked base is zero. Missing data adds
     * exceptions but still returns the record.
     */
    private Sintegra88STITNF montaRegistro88STITNF(Sql sql, Filial filial) {
        boolean isSimplesNacional = filial.getTipoEnquadramento() != null && filial.getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL);
        Sintegra88STITNF registro = new Sintegra88STITNF();
        registro.setCnpjRemetente(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setModelo(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        registro.setSerie(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setNumero(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        registro.setCfop(getCfop(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")), sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), TipoOperacao.ENTRADA));
        registro.setCst(buscaSituacaoTributaria(sql, isSimplesNacional));
        registro.setOrdem(sql.getInt(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setDataEntrada(sql.getDate(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        registro.setCodigoProduto(sql.getString(TcDadosServico1.IiIIiiiiiiIiiI("")));
        // Quantity is the product of two columns, and the product value is that quantity times a
        // unit column.
        registro.setQuantidade(sql.getBigDecimal("").multiply(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))));
        registro.setValorProduto(registro.getQuantidade().multiply(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))));
        registro.setValorDesconto(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")).add(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))));
        registro.setChaveNfe(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        registro.setValorIpi(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
        registro.setNomeProduto(sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        BigDecimal valorBaseIcmsST;
        // A non-zero column lets the row supply the own ICMS base and rate; otherwise only an
        // IcmsTributadoNFE from the XML supplies them, and a missing XML adds an exception.
        if (!Util.bigDecimalNullOrZero(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")))) {
            registro.setValorBaseIcms(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
            registro.setAliquotaIcmsOperacaoPropria(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")));
        } else {
            ImpostoIcmsNFE icmsNotaOriginal = buscarDadosIcmsNotaOriginal(sql);
            if (icmsNotaOriginal != null) {
                if (icmsNotaOriginal instanceof IcmsTributadoNFE) {
                    valorBaseIcmsST = Util.getOrElse(((IcmsTributadoNFE)icmsNotaOriginal).getValorBase(), BigDecimal.ZERO);
                    registro.setValorBaseIcms(valorBaseIcmsST);
                    registro.setAliquotaIcmsOperacaoPropria(Util.getOrElse(((IcmsTributadoNFE)icmsNotaOriginal).getAliquota(), BigDecimal.ZERO));
                }
            } else {
                getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") + sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + TcDadosServico1.IiIIiiiiiiIiiI("") + sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + TcDadosServico1.IiIIiiiiiiIiiI("")));
            }
        }

        // Each value takes a second column when the first is null or zero.
        BigDecimal baseIcmsSTVerificada = Util.bigDecimalNullOrZero(sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""))) ? sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI("")) : sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        valorBaseIcmsST = Util.bigDecimalNullOrZero(sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""))) ? sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) : sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
        BigDecimal aliquotaIcmsST = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        IcmsSTAnterior icmsSTAnterior;
        // When the checked ST base is zero, the ST rate and base come from gerarIcmsSTAnterior; if
        // it gives no ST value an exception is added and the row values are kept.
        if (Util.bigDecimalNullOrZero(baseIcmsSTVerificada)) {
            icmsSTAnterior = NotaFiscalItemCommonRN.getInstance().gerarIcmsSTAnterior(sql.getBytes(TcDadosServico1.IiIIiiiiiiIiiI("")), BigDecimal.ZERO, BigDecimal.ZERO);
            if (Util.bigDecimalNullOrZero(icmsSTAnterior.getValorIcmsSt())) {
                getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") + sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + TcDadosServico1.IiIIiiiiiiIiiI("") + sql.getString(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + TcDadosServico1.IiIIiiiiiiIiiI("")));
            } else {
                aliquotaIcmsST = icmsSTAnterior.getPercentualIcmsST();
                valorBaseIcmsST = icmsSTAnterior.getBaseIcmsSt();
            }
        }

        registro.setValorBaseIcmsST(valorBaseIcmsST);
        registro.setAliquotaIcmsST(aliquotaIcmsST);
        return registro;
    }

    /**
     * Writes one 88STITNF line, counts it and keeps the item for the printed report.
     */
    private void incluiRegistro88STITNF(ArquivoSintegra conteudo, Sintegra88STITNF item) {
        conteudo.append(this.formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 8));
        conteudo.append(this.formatar(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(item.getCnpjRemetente()), 14));
        conteudo.append(this.formatar(item.getModelo(), 2));
        conteudo.append(this.formatar(item.getSerie(), 3));
        conteudo.append(this.formatar(item.getNumero(), 9));
        conteudo.append(this.formatar(item.getCfop(), 4));
        conteudo.append(this.formatar(item.getCst(), 3));
        // The order number is written as text padded to three positions.
        conteudo.append(this.formatar(item.getOrdem() + "", 3));
        conteudo.append(this.formatar(item.getDataEntrada()));
        conteudo.append(this.formatarSemLimparCaracter(item.getCodigoProduto(), 60));
        conteudo.append(this.formatar(item.getQuantidade().setScale(3, RoundingMode.HALF_EVEN), 11));
        conteudo.append(this.formatar(item.getValorProduto().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getValorDesconto().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getValorBaseIcms().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getValorBaseIcmsST().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getAliquotaIcmsST().setScale(2, RoundingMode.HALF_EVEN), 4));
        conteudo.append(this.formatar(item.getAliquotaIcmsOperacaoPropria().setScale(2, RoundingMode.HALF_EVEN), 4));
        conteudo.append(this.formatar(item.getValorIpi().setScale(2, RoundingMode.HALF_EVEN), 12));
        conteudo.append(this.formatar(item.getChaveNfe(), 44));
        conteudo.append(Util.newLine());
        ++this.totalTipo88STITNF;
        this.lista88STITNFParaImpressao.add(item);
    }

    /**
     * Writes the closing record 90 lines. Each line starts with the type, the CNPJ and the IE of
     * the session's branch, then holds up to nine code and count pairs of ten positions each, and
     * ends with 5 blanks and the number of type-90 lines. A new line starts after every ninth
     * pair.
     */
    private void registro90(ArquivoSintegra conteudo, Sessao sessao) {
        Map<String, Integer> registros90 = this.getMapRegistros90();
        // Replaces the value under one key with the value of another entry plus the number of
        // type-90 lines, since totalRegistros does not count record 90 itself.
        registros90.put(TcDadosServico1.IiIIiiiiiiIiiI(""), registros90.get(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")) + this.quantidadeLinhas90(registros90.size()));
        // each line holds up to nine totals after the header fields
        int regAux = 1;
        int linha = 0;
        boolean possuiLinhaIncompleta = true;
        Iterator<Map.Entry<String, Integer>> iterator = registros90.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entrada = iterator.next();
            String key = entrada.getKey();
            Integer valor = entrada.getValue();
            possuiLinhaIncompleta = true;
            if (regAux == 1) {
                ++linha;
                // Line breaks go between lines only, so the last line is left open for
                // gerarSintegra to close.
                if (linha > 1) {
                    conteudo.append(Util.newLine());
                }

                conteudo.append(this.formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 2));
                conteudo.append(this.formatar(sessao.getFilial().getCnpj(), 14, true));
                conteudo.append(this.formatar(sessao.getFilial().getInscricaoEstadual(), 14, false));
            }

            conteudo.append(this.formatar(key, 2));
            conteudo.append(this.formatar(valor.intValue(), 8, true));
            if (regAux == 9) {
                conteudo.append(this.formatar("", 5));
                conteudo.append(this.formatar(this.quantidadeLinhas90(registros90.size()) + "", 1));
                regAux = 0;
                possuiLinhaIncompleta = false;
            }

            ++regAux;
        }

        // A partial last line is padded with blanks for each empty slot: with three pairs regAux
        // ends at 4, giving (10-4)*10 = 60 blanks, six empty slots.
        if (possuiLinhaIncompleta) {
            conteudo.append(this.formatar("", (10 - regAux) * 10));
            conteudo.append(this.formatar("", 5));
            conteudo.append(this.formatar(this.quantidadeLinhas90(registros90.size()) + "", 1));
        }

    }

    /**
     * Divides the number of entries by a constant at scale 2, rounding HALF_EVEN, and rounds up
     * any remaining fraction: a quotient of 1.11 gives 2, an exact 2.00 gives 2.
     */
    private int quantidadeLinhas90(int tamanho) {
        BigDecimal quantidade = (new BigDecimal(tamanho)).divide(new BigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")), 2, RoundingMode.HALF_EVEN);
        int intValor = quantidade.intValue();
        return quantidade.compareTo(new BigDecimal(intValor)) > 0 ? intValor + 1 : intValor;
    }

    /**
     * Sums every per-type counter, including the four 88 variants; record 90 lines are not
     * included.
     */
    private int totalRegistros() {
        return this.totalTipo10 + this.totalTipo11 + this.totalTipo50 + this.totalTipo51 + this.totalTipo53 + this.totalTipo54 + this.totalTipo57 + this.totalTipo60 + this.totalTipo61 + this.totalTipo70 + this.totalTipo71 + this.totalTipo74 + this.totalTipo75 + this.totalTipo76 + this.totalTipo77 + this.totalTipo85 + this.totalTipo86 + this.totalTipo88 + this.totalTipo88EAN + this.totalTipo88STES + this.totalTipo88STITNF;
    }

    /**
     * LinkedHashMap keeps insertion order, which is the order the pairs appear in record 90; only
     * types with lines are listed, while the grand total entry is always added last.
     */
    private Map<String, Integer> getMapRegistros90() {
        Map<String, Integer> mapa = new LinkedHashMap<>();
        if (this.totalTipo50 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo50);
        }

        if (this.totalTipo51 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo51);
        }

        if (this.totalTipo53 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo53);
        }

        if (this.totalTipo54 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo54);
        }

        if (this.totalTipo57 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo57);
        }

        if (this.totalTipo60 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo60);
        }

        if (this.totalTipo61 > 0) {
            mapa.put("", this.totalTipo61);
        }

        if (this.totalTipo70 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo70);
        }

        if (this.totalTipo71 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo71);
        }

        if (this.totalTipo74 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo74);
        }

        if (this.totalTipo75 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo75);
        }

        if (this.totalTipo76 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo76);
        }

        if (this.totalTipo77 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo77);
        }

        if (this.totalTipo85 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), this.totalTipo85);
        }

        if (this.totalTipo86 > 0) {
            mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalTipo86);
        }

        // The four 88 counters are reported together under one key.
        int totalRegistros88 = this.totalTipo88 + this.totalTipo88EAN + this.totalTipo88STES + this.totalTipo88STITNF;
        if (totalRegistros88 > 0) {
            mapa.put(TcDadosServico1.IiIIiiiiiiIiiI(""), totalRegistros88);
        }

        mapa.put(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), this.totalRegistros());
        return mapa;
    }


    /**
     * Writes the digits of the plain toString after removing two fixed character sequences,
     * left-padded with zeros. The scale therefore decides the digits: 12.5 and 12.50 give
     * different results, which is why callers set the scale first.
     */
    private String formatar(BigDecimal valor, int tamanho) {
        return Util.zeroEsquerda(valor.toString().replace(TcDadosServico1.IiIIiiiiiiIiiI(""), "").replace(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), ""), tamanho);
    }

    /**
     * texto must not be null, because replace is called on it directly. The result is zero-padded
     * or padded by Util.padl, then cut to exactly tamanho characters when longer.
     */
    private String formatar(String texto, int tamanho, boolean zeroEsquerda) {
        String retorno;

        if (zeroEsquerda) {
            retorno = Util.zeroEsquerda(texto.replace(TcDadosServico1.IiIIiiiiiiIiiI(""), "").replace("", "").replace("", ""), tamanho);
        } else {
            retorno = Util.padl(texto.replace(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), "").replace("", "").replace("", ""), tamanho);
        }

        if (retorno.length() >= tamanho) retorno = retorno.substring(0, tamanho);

        return retorno;
    }

    /**
     * Considera que o texto está tratado e não deve ter formatações de caractere executadas.
     *
     * @param texto
     * @param tamanho
     *
     * @return String
     */
    private String formatarSemLimparCaracter(String texto, int tamanho) {
        String retorno;

        if (texto == null) texto = "";

        retorno = Util.padl(texto, tamanho);

        if (retorno.length() >= tamanho) retorno = retorno.substring(0, tamanho);

        return retorno;
    }

    /**
     * Considera que o texto está tratado e não deve ter formatações de caractere executadas.
     *
     * @param texto
     * @param tamanho
     * @param zeroEsquerda
     *
     * @return String
     */
    private String formatarSemLimparCaracter(String texto, int tamanho, boolean zeroEsquerda) {
        String retorno;

        if (texto == null) texto = "";

        texto = texto.replace(" ", "");

        if (zeroEsquerda) {
            retorno = Util.zeroEsquerda(texto, tamanho);
        } else {
            retorno = Util.padl(texto, tamanho);
        }

        if (retorno.length() >= tamanho) retorno = retorno.substring(0, tamanho);

        return retorno;
    }

    /**
     * Método responsável por formatar uma data.
     *
     * @param data
     * @return
     */
    private String formatar(LocalDate data) {
        return Util.formataDataHora(data, CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
    }

    /**
     * Verifica se o produto existe, sendo:
     * 1 - utiliza cache para melhorar performance;
     * 2 - se o produto não for encontrado e não estiver já na lista de criticados, sendo informado o código, inclui exceção e adiciona código na lista para não repetir inúmeras vezes;
     * 3 - se o produto não for encontrado e houver complemento do produto (acessórios), inclui exceção.
     *
     * @param codigo
     * @param complemento - uso para identificação de dependência de acessórios, ao invés de código.
     */
    private void incluirProdutoPorCodigo(String codigo, String complemento) {
        Produto prod = this.produtosUtilizados.get(codigo);

        if (prod == null) {
            prod = ProdutoCommonRN.getInstance().buscarPorCodigo(codigo);
            if (prod != null) this.produtosUtilizados.put(codigo, prod);
        }

        if (prod == null) {
            if (!Util.stringNullOrEmpty(codigo)) {
                if (!this.produtosJaCriticados.contains(codigo)) {
                    this.getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + codigo + TcDadosServico1.IiIIiiiiiiIiiI("")));
                    this.produtosJaCriticados.add(codigo);
                }
            } else if (!Util.stringNullOrEmpty(complemento)) {
                this.getExcecoes().add(new SintegraException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("") + complemento));
            }
        }
    }

    /**
     * Writes up to two fixed 88 lines for the branch: one when the period has no entry notes, and
     * one when it has no exit notes and registro60 found no readings. Each query counts notes; the
     * loops keep the value of the last row read.
     */
    public void geraTipo88(ArquivoSintegra arquivo) {
        USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.COUNT, "", TcDadosServico1.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.CANCELADA.getId()}));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.filial.getId()));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
        select.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));

        USelect select2 = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        select2.add(new ColunaSQL(Funcao.COUNT, "", TcDadosServico1.IiIIiiiiiiIiiI(""), new Object[0]));
        select2.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select2.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select2.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI("")));
        select2.add(new Referencia(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        select2.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.CANCELADA.getId()}));
        select2.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        select2.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.filial.getId()));
        select2.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
        select2.add(new Condicao(TcDadosServico1.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));

        BigDecimal notasEntrada = BigDecimal.ZERO;
        BigDecimal notasSaida = BigDecimal.ZERO;

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            notasSaida = sql.getBigDecimal(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        sql = new Sql(select2);
        sql.executaQuery();
        while (sql.next()) {
            notasEntrada = sql.getBigDecimal(TcDadosServico1.IiIIiiiiiiIiiI(""));
        }
        sql.close();

        String cnpj = this.filial.getCnpj();

        // Both tests compare the counts with zero through compareTo, so a count read as 0.00 also
        // matches.
        if (notasEntrada.compareTo(BigDecimal.ZERO) == 0) {
            arquivo.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 5));
            arquivo.append(formatar(cnpj, 14));
            arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 34));
            arquivo.append(formatar("", 73));
            arquivo.append(Util.newLine());
            this.totalTipo88 += 1;
        }

        if (notasSaida.compareTo(BigDecimal.ZERO) == 0 && !this.temReducaoZ) {
            arquivo.append(formatar(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), 5));
            arquivo.append(formatar(cnpj, 14));
            arquivo.append(formatar(TcDadosServico1.IiIIiiiiiiIiiI(""), 34));
            arquivo.append(formatar("", 73));
            arquivo.append(Util.newLine());
            this.totalTipo88 += 1;
        }

    }

    /**
     * Resolves the CFOP through UtilSped from the cached natureza de operação, the item CFOP, the
     * direction and the branch.
     */
    private String getCfop(String cfop, String naturezaOperacao, TipoOperacao tipoOperacao) {
        return UtilSped.getCfop(getCacheLocal().getNaturezaOperacao(naturezaOperacao), cfop, tipoOperacao, this.filial);
    }

    /**
     * Callers pass whether the row had a date as incluido; then a fixed code is returned.
     * Otherwise the status maps through StatusNotaFiscal.getSituacaoSintegra, and an unknown
     * status gives a literal.
     */
    private String getSituacaoNotaFiscal(int status, boolean incluido) {
        if (incluido) {
            return CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("");
        }
        StatusNotaFiscal statusNF = EnumUtils.getPorId(StatusNotaFiscal.class, Integer.valueOf(status));
        if (statusNF != null) {
            return statusNF.getSituacaoSintegra();
        }
        return "";
    }

    /**
     * Adds one exception per date and PDV that ReducaoZCommonRN reports as missing a reading in
     * the period; the file is not changed.
     */
    private void verificaReducoesFaltantes() {
        Map<LocalDate, String> datas = ReducaoZCommonRN.getInstance().buscarReducoesZFaltantes(this.dataInicial, this.dataFinal, this.filial.getCodigo());
        Iterator<Map.Entry<LocalDate, String>> iterator = datas.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<LocalDate, String> data = iterator.next();
            LocalDate dataRetorno = data.getKey();
            String pdv = data.getValue();
            this.getExcecoes().add(new SintegraException(TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), TcDadosServico1.IiIIiiiiiiIiiI(""), CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("") + pdv + TcDadosServico1.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataRetorno, "") + CargaImagemPromocionalHelper.IiIIiiiiiiIiiI("")));
        }
    }

    public boolean isUtilizaValidadorSEF() {
        return utilizaValidadorSEF;
    }

    public TipoCalculoCusto getTipoCalculoCusto() {
        // A null cost method is replaced by CUSTO_ULTIMA_COMPRA_ATUAL and stored, so later calls
        // return the same value.
        if (this.tipoCalculoCusto == null) {
            this.tipoCalculoCusto = TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL;
        }
        return tipoCalculoCusto;
    }

    public HashSet<SintegraException> getExcecoes() {
        // Created on first use, so every registro method can add to it without a null check.
        if (excecoes == null) {
            excecoes = new HashSet<SintegraException>();
        }
        return excecoes;
    }

    public CacheLocal getCacheLocal() {
        if (cacheLocal == null) cacheLocal = new CacheLocal();

        return cacheLocal;
    }

    /**
     * Compares from the second character on, against the cached configured code, which also had
     * its first character removed. A configured code ABCD matches any four-character code ending
     * in BCD. cfop must not be null while zerarNotasECF is on.
     */
    public boolean isCfopVendaECF(String cfop) {
        if (this.zerarNotasECF) {
            if (cfop.length() >= 4) cfop = cfop.substring(1);
            return cfop.startsWith(this.getCfopVendaECF());
        } else {
            return false;
        }
    }

    /**
     * Tests the code from its second character against a fixed constant; null or empty codes never
     * match.
     */
    private boolean isCfopAnulacaoValorFrete(String cfop) {
        return !Util.stringNullOrEmpty(cfop) && cfop.substring(1).startsWith(TcDadosServico1.IiIIiiiiiiIiiI(""));
    }

    /**
     * Loaded once from NotaFiscalCommonRN; codes of four or more characters are stored without
     * their first character, matching how isCfopVendaECF cuts the compared code.
     */
    public String getCfopVendaECF() {
        if (this.cfopVendaECF == null) {
            this.cfopVendaECF = NotaFiscalCommonRN.getInstance().getCFOPVendaECF();
            if (this.cfopVendaECF.length() >= 4) this.cfopVendaECF = this.cfopVendaECF.substring(1);
        }

        return this.cfopVendaECF;
    }

    public String getCodigoEstadoFilial() {
        // Filled once; it stays at its initial value when the branch has no state id or the lookup
        // returns null, and, being non-null from then on, is not looked up again.
        if (this.codigoEstadoFilial == null) {
            this.codigoEstadoFilial = "";

            if (!Util.longNullOuZero(this.filial.getIdEstado())) {
                Estado estado = EstadoCommonRN.getInstance().buscarPorId(this.filial.getIdEstado());
                if (estado != null) this.codigoEstadoFilial = estado.getCodigo();
            }
        }

        return this.codigoEstadoFilial;
    }

    /**
     * Inclusive on both ends: a date equal to dataInicial or dataFinal is valid. A null date is
     * always accepted, so rows without that date are kept.
     */
    private boolean notaPeriodoValido(LocalDate data) {
        if (data != null) {
            return !(data.compareTo(this.dataInicial) < 0 || data.compareTo(this.dataFinal) > 0);
        } else {
            return true;
        }
    }


    /**
     * Null-safe text field: null becomes blank, fixed character sequences are removed, and the
     * result is padded and cut to tamanho.
     */
    private String formatar(String texto, int tamanho) {
        String retorno;

        if (texto == null) texto = "";

        retorno = Util.padl(texto.replace(TcDadosServico1.IiIIiiiiiiIiiI(""), "").replace("", "").replace("", ""), tamanho);

        if (retorno.length() >= tamanho) retorno = retorno.substring(0, tamanho);

        return retorno;
    }

    /**
     * Integers are zero-padded or padded without truncation, so a number longer than tamanho keeps
     * all its digits.
     */
    private String formatar(int numero, int tamanho, boolean zeroEsquerda) {
        if (zeroEsquerda)
            return Util.zeroEsquerda(Integer.toString(numero), tamanho);
        else
            return Util.padl(Integer.toString(numero), tamanho);
    }

    /**
     * numero must not be null, since toString is called on it; the value is zero-padded to
     * tamanho.
     */
    private String formatar(Long numero, int tamanho) {
        return Util.zeroEsquerda(numero.toString(), tamanho);
    }
}
