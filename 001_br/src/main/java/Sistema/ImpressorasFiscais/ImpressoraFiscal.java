/*
 * Base class for fiscal printer drivers. It keeps the running receipt total and derives the last
 * item's value from successive readings of the printer's receipt total. Subclasses fill the
 * tax-rate, payment, report, non-fiscal-totalizer and unit tables, and
 * validaConfiguracaoImpressoraFiscal checks those tables against the store configuration. Static
 * helpers keep values in an INI file, and SQL lookups turn COO or CRZ numbers into dates for the
 * date-based file generation. The order of calls matters: inicializaTotalizadoresCupomFiscal must
 * run before atualizaValorCupomAtual, and gravarTotalizadores must write the opening snapshot for
 * a COO before getTotalizadores can compute that receipt's per-totalizer sales.
 */
package Sistema.ImpressorasFiscais;

import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.Control.PdvControl;
import Sistema.Model.DadosCliente;
import Sistema.Model.DetalheItem;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.INIFile;
import Sistema.View.TentarNovamente;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Classe para tratar a Impressora Fiscal.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public abstract class ImpressoraFiscal implements ImpressoraFiscalInterface {
	
	/**
	 * Obtained once from the PdvControl singleton in the constructor; used for configuration,
	 * logging, the operator panel and fatal-error handling throughout.
	 */
	private final PdvControl pdvControl;
	
	/**
	 * Set by failing operations such as getUnidade, geraAtoCotepeCRZPesquisado and
	 * validaConfiguracaoImpressoraFiscal. It is also the text shown when atualizaValorCupomAtual
	 * hits a fatal error.
	 */
	protected String mensagemErro;
	
	/**
	 * Map que contém os valores relativos a aliquota.
	 *
	 * Por padrão a implementação é um TreeMap
	 */
	protected SortedMap<String, String> mapaAliquotas;
	
	/**
	 * Guarda o valor atual do cupom
	 */
	protected BigDecimal valorCupomAtual;
	
	/**
	 * Guarda se cupom fiscal está aberto
	 */
	protected boolean cupomFiscalAberto;
	
	/**
	 * Four number formats built in the constructor from patterns supplied by helper calls;
	 * subclasses index them 0 to 3.
	 */
	protected DecimalFormat[] decimalFormat;
	
	/**
	 * Guarda a quantidade de aliquotas lidas.
	 */
	protected int numeroAliquotasLidas;
	
	/**
	 * Variavel para imprimir Ticket Cupom Mania.
	 */
	protected boolean imprimeCupomMania;
	
	/**
	 * Only stored and returned through isConvenio0909/setConvenio0909; no logic in this class
	 * reads it.
	 */
	private boolean convenio0909;
	
	/**
	 * Guarda o valor do preço total do último item
	 */
	private BigDecimal valorItemAtual;
	
	/**
	 * Os relatórios gerenciais de acordo com o
	 * configuração de cada ECF.
	 *
	 * Por padrão a implementação é um TreeMap
	 */
	private SortedMap<Integer, String> mapaRelatoriosGerenciais;
	
	/**
	 * Os totalizadores não fiscais de acordo com a
	 * configuração de cada ECF.
	 *
	 * Por padrão a implementação é um TreeMap
	 */
	private SortedMap<Integer, String> mapaTotalizadoresNaoFiscais;
	
	/**
	 * Os finalizadores de acordo com a
	 * configuração de cada ECF.
	 *
	 * Por padrão a implementação é um TreeMap
	 */
	private SortedMap<Integer, String> mapaFinalizadores = new TreeMap<>();
	
	/**
	 * As unidades de mercadoria com até 3 caracteres.
	 *
	 * Por padrão a implementação é um ArrayList
	 */
	private List<String> listaUnidades;
	
	/**
	 * Inicializa a Impressora Fiscal com os atributos básicos
	 */
	public ImpressoraFiscal() {
		// The maps and the unit list start empty and are filled by subclasses;
		// validaConfiguracaoImpressoraFiscal relies on numeroAliquotasLidas becoming nonzero once
		// tax rates are read.
		pdvControl = PdvControl.getPdvControl();
		mapaAliquotas = new TreeMap<>();
		decimalFormat = new DecimalFormat[4];
		decimalFormat[0] = new DecimalFormat(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		decimalFormat[1] = new DecimalFormat(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		decimalFormat[2] = new DecimalFormat(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		decimalFormat[3] = new DecimalFormat(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		numeroAliquotasLidas = 0;
		imprimeCupomMania = false;
		mapaRelatoriosGerenciais = new TreeMap<>();
		mapaTotalizadoresNaoFiscais = new TreeMap<>();
		listaUnidades = new ArrayList<>();
		mensagemErro = "";
	}
	
	/**
	 * Atualiza o valor atual do cupom e o preço total do item já lançado se houver algum.
	 * Caso de problema mostra a tela de erro fatal.
	 */
	@Override
	public void atualizaValorCupomAtual() {
		// The previous total is kept so the item value can be computed as a difference. It must be
		// non-null, so inicializaTotalizadoresCupomFiscal has to run first; otherwise subtract
		// throws.
		BigDecimal currentValorTotalAtual = valorCupomAtual;

		// A null from getValorCupom means the printer read failed; the fatal error then shows the
		// message the driver left in mensagemErro. Otherwise the item value is new minus old, e.g.
		// 15.50 minus 10.00 gives 5.50.
		valorCupomAtual = getValorCupom();
		pdvControl.getLog().escreve(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi("") + valorCupomAtual);
		if (valorCupomAtual == null) {
			pdvControl.erroFatal(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), mensagemErro);
		} else {
			valorItemAtual = valorCupomAtual.subtract(currentValorTotalAtual);
		}
	}
	
	
	@Override
	public String getMensagemErro() {
		return mensagemErro;
	}
	
	@Override
	public void setMensagemErro(String msg) {
		mensagemErro = msg;
	}
	
	/**
	 * Any non-null message counts as a failure, including the empty string the constructor
	 * assigns.
	 */
	@Override
	public boolean ultimoComandoFalhou() {
		return getMensagemErro() != null;
	}
	
	/**
	 * Fixed limit of 20 payment entries per receipt unless a subclass overrides it.
	 */
	@Override
	public int getNumeroMaximoPagamentos() {
		return 20;
	}
	
	/**
	 * Maps the product's ICMS taxation code to the printer's tax totalizer code; returns null when
	 * the code was not loaded into mapaAliquotas.
	 */
	@Override
	public String getCodigoTotalizadorImposto(ProdutoPdv produtoPdv) {
		return mapaAliquotas.get(produtoPdv.getTributacao().getTributacaoIcms());
	}
	
	@Override
	public boolean podeVenderCom3CasasPrecoUnitario() {
		return true;
	}
	
	/**
	 * Resets both running values to zero so the next atualizaValorCupomAtual computes the first
	 * item's value against zero.
	 */
	@Override
	public void inicializaTotalizadoresCupomFiscal() {
		valorCupomAtual = BigDecimal.ZERO;
		valorItemAtual = BigDecimal.ZERO;
		cupomFiscalAberto = false;
	}
	
	@Override
	public BigDecimal getPrecoTotalUltimoItem() {
		return (valorItemAtual);
	}
	
	/**
	 * A configuration value selects the action after closing: 1 cuts, 2 advances, and 3 advances
	 * and then cuts. Any other value does nothing.
	 */
	@Override
	public void posicionaPapel() {
		int acaoAposFechar = pdvControl.getConfiguracao().getInt(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		if (acaoAposFechar == 1) {
			cortaPapel();
		} else if (acaoAposFechar == 2) {
			avancaPapel();
		} else if (acaoAposFechar == 3) {
			avancaPapel();
			cortaPapel();
		}
	}
	
	/**
	 * The check runs only when a configuration flag equals 1. Statuses 1 to 4 each show a
	 * persistent panel message, and any other status clears the panel.
	 */
	@Override
	public void verificaStatusPapel() {
		int statusImpressoraFiscal;
		if (pdvControl.getConfiguracao().getInt(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")) == 1) {
			if ((statusImpressoraFiscal = getStatusPapel()) == 1) {
				pdvControl.getPainelInfo().setaMensagem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), true);
			} else if (statusImpressoraFiscal == 2) {
				pdvControl.getPainelInfo().setaMensagem(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), true);
			} else if (statusImpressoraFiscal == 3) {
				pdvControl.getPainelInfo().setaMensagem(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), true);
			} else if (statusImpressoraFiscal == 4) {
				pdvControl.getPainelInfo().setaMensagem(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), true);
			} else {
				pdvControl.getPainelInfo().setaMensagem("");
			}
		}
	}
	
	/**
	 * Delegates to the overload that takes the wrapped item.
	 */
	@Override
	public boolean descontoItem(DetalheItem item) {
		return descontoItem(item.getItem());
	}
	
	@Override
	public SortedMap<Integer, String> getMapaFinalizadores() {
		return (mapaFinalizadores);
	}
	
	@Override
	public int getTamanhoBufferImpressao() {
		// Reads the buffer size from configuration, falling back to 120 when the key is absent.
		return pdvControl.getConfiguracao().getInt(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), 120);
	}
	
	@Override
	public boolean isCupomFiscalAberto() {
		return cupomFiscalAberto;
	}
	
	@Override
	public void setCupomFiscalAberto(boolean cupomFiscalAberto) {
		this.cupomFiscalAberto = cupomFiscalAberto;
	}
	
	/**
	 * These defaults report success or return empty or null values; drivers whose printers support
	 * the feature override them.
	 */
	@Override
	public boolean imprimirCodigoBarras(String numero) {
		// Default.
		return true;
	}
	
	@Override
	public String getVersaoDLL() {
		return "";
	}
	
	@Override
	public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> totalizadoresCupom) {
		return null;
	}
	
	@Override
	public boolean geraNotaFiscalPaulista(LocalDate dataCOOInicial, LocalDate dataCOOFinal, String cgccpf) {
		return false;
	}
	
	@Override
	public int getNumeroColunas() {
		// Default line width of 40 characters for receipt text.
		return 40;
	}
	
	@Override
	public String getCodigoNacionalEcf() {
		return null;
	}
	
	/**
	 * Atualiza o valor atual do cupom e o Grande Total do controle da impressora fiscal.
	 */
	public void atualizaTotalizadoresCupomFiscal() {
		// Refreshes the receipt total first, so valorItemAtual is current before it is used as a
		// fallback below.
		atualizaValorCupomAtual();
		// The Grande Total is only tracked while a control file exists at a fixed path.
		if (new File(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")).exists()) {
			ImpressoraFiscalControle ecfControle = pdvControl.getImpressoraFiscalControle();
			BigDecimal gt = getGrandeTotal();
			pdvControl.getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + gt);
			// Tratar GT caso não capture o valor do ECF.
			if (gt == null) {
				gt = ecfControle.getGtAtual().add(valorItemAtual);
			}
			// Persists the new GT in the printer control record so it survives restarts.
			ecfControle.setGtAtual(gt);
			ecfControle.grava();
		}
	}
	
	/**
	 * Converts the COO range into a date range and delegates to geraAtoCotepe1704PorData.
	 */
	public boolean geraAtoCotepeCOOPesquisado(int intervalo, int coo1, int coo2, String nomeArquivoCriptografado) {
		final String numeroSerie = this.getNumeroSerie();
		LocalDate dataInicial = getDataCoo(numeroSerie, coo1);
		LocalDate dataFinal = getDataCoo(numeroSerie, coo2);
		
		// A COO with no recorded date widens the range: the start becomes 2010-01-01 and the end
		// 2050-12-31, so an unknown bound never makes generation fail.
		if (dataInicial == null) {
			dataInicial = DataHoraFactory.of(2010, 1, 1);
		}
		if (dataFinal == null) {
			dataFinal = DataHoraFactory.of(2050, 12, 31);
		}
		
		return geraAtoCotepe1704PorData(intervalo, dataInicial, dataFinal, nomeArquivoCriptografado);
	}
	
	/**
	 * Informa a data de um COO de uma ecf.
	 *
	 * @param numeroSerie
	 * 		o número de série da ECF
	 * @param coo
	 * 		o COO da venda
	 *
	 * @return a data do COO informado ou null caso não exista
	 */
	private LocalDate getDataCoo(String numeroSerie, int coo) {
		// Returns null when no row matches.
		LocalDate dataCoo = null;
		
		//Criptografa o número de série
		String numeroSerieCriptografado = ImpressoraFiscalControle.encriptaNumeroSerie(numeroSerie);
		
		USelect select = new USelect(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
		select.add(new Referencia(EnvioCompraCresceVendas.IIiiIiiIIiIi("")));
		select.add(new Referencia(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
		select.add(new Condicao(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), Operador.IGUAL, numeroSerieCriptografado));
		// The COO filter is less-than-or-equal, so a COO without its own row still yields the date
		// of a row at or below it. Only the first row returned is read.
		select.add(new Condicao(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, coo));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			//Recupera a Data
			dataCoo = sql.getDate(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		}
		sql.close();
		
		return dataCoo;
	}
	
	/**
	 * Every get and set call builds a new INIFile from the fixed path and logs one property, so
	 * each read sees the file as last saved.
	 */
	private static INIFile getINIFile() {
		INIFile iniFile = new INIFile(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		String msg = iniFile.getStringProperty(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		PdvControl.getPdvControl().getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + msg);
		return iniFile;
	}
	
	/**
	 * Removes the INI file entirely; later getValor* calls then fall back to their defaults.
	 */
	public static void deleteINIFile() {
		File arquivo = new File(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		PdvControl.getPdvControl().getLog().escreve(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		Util.excluirArquivo(arquivo);
	}
	
	/**
	 * Grava uma variavel no arquivo INI
	 *
	 * @param chave
	 * 		o nome da variável.
	 * @param valor
	 * 		o valor da variável.
	 */
	public static void setValor(String chave, int valor) {
		// Besides the key, the printer serial number is written on every call, tying the stored
		// values to the current printer before save() writes the file.
		INIFile iniFile = getINIFile();
		iniFile.setIntegerProperty(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), chave, valor, null);
		iniFile.setStringProperty(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), PdvControl.getPdvControl().getEcfNumeroSerie(), null);
		PdvControl.getPdvControl().getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + chave + EnvioCompraCresceVendas.IIiiIiiIIiIi("") + valor);
		iniFile.save();
	}
	
	/**
	 * Grava uma variavel no arquivo INI
	 *
	 * @param chave
	 * 		o nome da variável.
	 * @param valor
	 * 		o valor da variável.
	 */
	public static void setValor(String chave, String valor) {
		// Same as the int overload but stores the text unchanged.
		INIFile iniFile = getINIFile();
		iniFile.setStringProperty(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), chave, valor, null);
		iniFile.setStringProperty(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), PdvControl.getPdvControl().getEcfNumeroSerie(), null);
		PdvControl.getPdvControl().getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + chave + EnvioCompraCresceVendas.IIiiIiiIIiIi("") + valor);
		iniFile.save();
	}
	
	/**
	 * Grava uma variavel no arquivo INI
	 *
	 * @param chave
	 * 		o nome da variável.
	 * @param valor
	 * 		o valor da variável.
	 */
	public static void setValor(String chave, LocalDate valor) {
		// The date is stored as text in a fixed pattern, which getValorDate parses back with its
		// own pattern.
		INIFile iniFile = getINIFile();
		iniFile.setStringProperty(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), chave, Util.formataDataHora(valor, EnvioCompraCresceVendas.IIiiIiiIIiIi("")), null);
		iniFile.setStringProperty(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""), PdvControl.getPdvControl().getEcfNumeroSerie(), null);
		PdvControl.getPdvControl().getLog().escreve(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi("") + chave + BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + valor);
		iniFile.save();
	}
	
	/**
	 * A missing key yields 2000-01-01, which is never today's date, so isAbrirDia reports that the
	 * day must be opened.
	 */
	public static LocalDate getValorDate(String chave) {
		INIFile iniFile = getINIFile();
		String valorString;
		LocalDate localDate;
		if ((valorString = iniFile.getStringProperty(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), chave)) != null) {
			localDate = DataHoraFactory.string2LocalDate(valorString, BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
		} else {
			localDate = DataHoraFactory.of(2000, 1, 1);
		}
		PdvControl.getPdvControl().getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + chave + EnvioCompraCresceVendas.IIiiIiiIIiIi("") + localDate);
		return localDate;
	}
	
	/**
	 * A missing key yields 0; a present value is converted with Util.string2int.
	 */
	public static int getValorInteger(String chave) {
		int valorInt = 0;
		INIFile iniFile = getINIFile();
		String valorString;
		if ((valorString = iniFile.getStringProperty(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), chave)) != null) {
			valorInt = Util.string2int(valorString);
		}
		PdvControl.getPdvControl().getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + chave + EnvioCompraCresceVendas.IIiiIiiIIiIi("") + valorInt);
		return valorInt;
	}
	
	/**
	 * A missing key yields the empty string rather than null, so callers need no null check.
	 */
	public static String getValorString(String chave) {
		String valorString = null;
		INIFile iniFile = getINIFile();
		if ((valorString = iniFile.getStringProperty(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), chave)) == null) {
			valorString = "";
		}
		PdvControl.getPdvControl().getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + chave + EnvioCompraCresceVendas.IIiiIiiIIiIi("") + valorString);
		return valorString;
	}
	
	/**
	 * Retorna o map contendo os relatórios gerenciais cadastrados no sistema
	 *
	 * @return
	 */
	public SortedMap<Integer, String> getMapaRelatoriosGerenciais() {
		return mapaRelatoriosGerenciais;
	}
	
	/**
	 * Ponto de extensão chamado ao abrir ou fechar o cupom fiscal; por padrão não faz nada.
	 *
	 * @param cupomFiscalAberto
	 * 		se está aberto
	 */
	protected void marcaAberturaCupomFiscal(boolean cupomFiscalAberto) {
	}
	
	/**
	 * Retorna os totalizadores não fiscais cadastrados no sistema
	 *
	 * @return
	 */
	public SortedMap<Integer, String> getMapaTotalizadoresNaoFiscais() {
		return mapaTotalizadoresNaoFiscais;
	}
	
	/**
	 * Informa o COO seguinte ao COO final da última redução Z do ECF.
	 *
	 * @param numeroSerie
	 * 		o número de série do ECF
	 *
	 * @return o COO inicial ou 0 caso não exista redução Z
	 */
	public int getCooInicialBaseDados(String numeroSerie) {
		// Example: if the last reduction ended at COO 1234, the next starting COO is 1235; with no
		// reduction on record the result is 0.
		ReducaoZ z;
		if ((z = ReducaoZRN.getInstance().getUltimaReducao(numeroSerie)) != null) {
			return (z.getCooFinal().intValue() + 1);
		} else {
			return 0;
		}
	}
	
	/**
	 * Informa o nome do arquivo da nota fiscal paulista. Ele é composto pelos
	 * 2 primeiros caracteres do nome inicial, os 5 últimos caracteres do nome inicial,
	 * um ponto e os caracteres correspondentes ao dia, ao mês e ao ano.
	 *
	 * @param nomeArquivo
	 * 		o nome inicial do arquivo.
	 * @param dataMovimentoGerado
	 * 		a data do movimento.
	 *
	 * @return o nome do arquivo seguindo o padrão.
	 */
	public String getNomeArquivoNotaFiscalPaulista(String nomeArquivo, LocalDate dataMovimentoGerado) {
		// Each of day, month and year is encoded as one character taken from this lookup string by
		// index.
		String posicoesData = BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
		// The name must have at least 5 characters and the year must be 2000 or later, or
		// substring and charAt throw. Example: "ABCDEFGHIJ" on 2015-03-07 gives "AB" + "FGHIJ" +
		// "." followed by the lookup characters at indexes 7, 3 and 15.
		StringBuilder stringBuilder = new StringBuilder(nomeArquivo.substring(0, 2));
		int dia = dataMovimentoGerado.getDayOfMonth();
		int mes = dataMovimentoGerado.getMonthValue();
		int ano = dataMovimentoGerado.getYear() - 2000;
		stringBuilder.append(nomeArquivo.substring(nomeArquivo.length() - 5));
		stringBuilder.append('.');
		stringBuilder.append(posicoesData.charAt(dia));
		stringBuilder.append(posicoesData.charAt(mes));
		stringBuilder.append(posicoesData.charAt(ano));
		return stringBuilder.toString();
	}
	
	
	/**
	 * Each flag enables one group of checks. A missing tax rate table returns false at once, while
	 * the other problems are reported through pdvControl.erroFatal.
	 */
	protected boolean validaConfiguracaoImpressoraFiscal(
			boolean validaFinalizadoresCorretamente,
			boolean validaRelatoriosGerenciais,
			boolean validaTotalizadoresNaoFiscais) {
		// Dumps the four tables to the log before validating, so a failed check can be matched
		// against what the printer reported.
		pdvControl.getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + mapaAliquotas.toString());
		pdvControl.getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + getMapaFinalizadores().toString());
		pdvControl.getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + getMapaRelatoriosGerenciais().toString());
		pdvControl.getLog().escreve(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + getMapaTotalizadoresNaoFiscais().toString());
		
		// No tax rates read means the printer tables could not be loaded, so none of the remaining
		// checks are attempted.
		if (numeroAliquotasLidas == 0) {
			mensagemErro = EnvioCompraCresceVendas.IIiiIiiIIiIi("");
			return false;
		}
		StringBuilder msgFinalizadores = new StringBuilder(256);
		boolean encontrouErroFinalizador = false;
		if (validaFinalizadoresCorretamente) {
			// Every configured payment method must exist in the printer's table under its printer
			// index. Problems are collected into one message, so a single fatal error lists all of
			// them.
			for (FinalizadorPdv finalizador : pdvControl.getFinalizadores()) {
				String blh = getMapaFinalizadores().get(finalizador.getFinalizadorImpressoraFiscal());
				if (blh == null) {
					encontrouErroFinalizador = true;
					msgFinalizadores.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""))
							.append(finalizador.getNome()).append(EnvioCompraCresceVendas.IIiiIiiIIiIi("") + finalizador.getFinalizadorImpressoraFiscal())
							.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
				} else {
					// A printer payment entry whose text starts with a fixed prefix is treated as
					// linked to a bound receipt. This must agree with whether the payment method
					// has a bound-receipt number above 0.
					boolean isVinculado = blh.startsWith(EnvioCompraCresceVendas.IIiiIiiIIiIi("")) ? true : false;
					boolean isConfiguradaNaLeitora = finalizador.getNumeroCupomVinculadoImpressoraFiscal() > 0;
					if (isVinculado != isConfiguradaNaLeitora) {
						encontrouErroFinalizador = true;
						msgFinalizadores.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""))
								.append(finalizador.getNome()).append(EnvioCompraCresceVendas.IIiiIiiIIiIi("") + finalizador.getFinalizadorImpressoraFiscal())
								.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
					}
				}
			}
			if (encontrouErroFinalizador) {
				pdvControl.erroFatal(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), msgFinalizadores.toString());
			}
		}
		// The report indexes configured for cash settlement, X reading and cash cut must each
		// exist in the printer's report table.
		if (validaRelatoriosGerenciais) {
			int relatorioGerencialAcertoCaixa = pdvControl.getConfiguracao().getInt(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
			if (!mapaRelatoriosGerenciais.containsKey(relatorioGerencialAcertoCaixa)) {
				pdvControl.erroFatal(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + relatorioGerencialAcertoCaixa + EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
			}
			
			int relatorioGerencialLeituraX = pdvControl.getConfiguracao().getInt(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
			if (!mapaRelatoriosGerenciais.containsKey(relatorioGerencialLeituraX)) {
				pdvControl.erroFatal(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + relatorioGerencialLeituraX + EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
			}
			
			int relatorioGerencialCorteCaixa = pdvControl.getConfiguracao().getInt(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
			if (!mapaRelatoriosGerenciais.containsKey(relatorioGerencialCorteCaixa)) {
				pdvControl.erroFatal(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + relatorioGerencialCorteCaixa + EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
			}
		}
		
		// The configured index for cash supply must exist in the printer's non-fiscal totalizer
		// table.
		if (validaTotalizadoresNaoFiscais) {
			int ecfSuprimento = pdvControl.getConfiguracao().getInt(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
			if (!mapaTotalizadoresNaoFiscais.containsKey(ecfSuprimento)) {
				pdvControl.erroFatal(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + ecfSuprimento + EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
			}
		}
		
		return true;
	}
	
	/**
	 * Moves every file in pasta that matches the filter into a directory named by serie, keeping
	 * the file name. A null listing, such as when pasta is not a readable directory, moves
	 * nothing.
	 */
	protected void moverArquivosNotaFiscalPaulista(String pasta, String serie, FileFilter filtro) {
		File[] listaArquivos = new File(pasta).listFiles(filtro);
		if (listaArquivos != null) {
			for (File arquivos : listaArquivos) {
				File arquivoDestino = new File(serie + File.separator + arquivos.getName());
				Util.renomearArquivo(arquivos, arquivoDestino);
			}
		}
	}
	
	protected List<String> getListaUnidades() {
		return listaUnidades;
	}
	
	/**
	 * Only units the printer reported in listaUnidades are accepted. Otherwise the message is set
	 * and null is returned, so callers must check for null before sending the item.
	 */
	protected String getUnidade(ProdutoPdv produto) {
		String unidade = produto.getUnidade3Chars();
		if (listaUnidades.indexOf(unidade) > -1) {
			return unidade;
		}
		mensagemErro = BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("") + unidade + EnvioCompraCresceVendas.IIiiIiiIIiIi("");
		return null;
	}
	
	/**
	 * Unlike the COO variant, both CRZ dates must exist; a missing one sets the message and
	 * returns false without generating anything.
	 */
	public boolean geraAtoCotepeCRZPesquisado(int nrVias, int fromCrz, int toCrz, String arquivoCriptografado) {
		final String numSerie = this.getNumeroSerie();
		LocalDate currentDataInicial = getDataCrz(numSerie, fromCrz);
		LocalDate currentDataFinal = getDataCrz(numSerie, toCrz);
		if ((currentDataInicial == null) || (currentDataFinal == null)) {
			mensagemErro = BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
			return false;
		}
		return geraAtoCotepe1704PorData(nrVias, currentDataInicial, currentDataFinal, arquivoCriptografado);
	}
	
	
	/**
	 * Informa a data de um CRZ de uma ecf.
	 *
	 * @param numeroSerie
	 * 		o número de série da ECF
	 * @param crz
	 * 		o CRZ.
	 *
	 * @return a data do CRZ informado ou null caso não exista
	 */
	public LocalDate getDataCrz(String numeroSerie, int crz) {
		// The serial number is encrypted and the CRZ matched exactly; only the first row's date is
		// read, and null is returned when none matches.
		LocalDate dataCrz = null;
		
		//Criptografa o número de série
		String numeroSerieCriptografado = ImpressoraFiscalControle.encriptaNumeroSerie(numeroSerie);
		
		USelect select = new USelect(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
		select.add(new Referencia(EnvioCompraCresceVendas.IIiiIiiIIiIi("")));
		select.add(new Referencia(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
		select.add(new Condicao(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), Operador.IGUAL, numeroSerieCriptografado));
		select.add(new Condicao(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), Operador.IGUAL, crz));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			//Recupera a Data
			dataCrz = sql.getDate(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
		}
		sql.close();
		
		return dataCrz;
	}
	
	public boolean isRetornaIndiceTotalizadoresNaoFiscais() {
		return true;
	}
	
	@Override
	public BigDecimal getValorCupomAtual() {
		return valorCupomAtual;
	}
	
	public void setValorCupomAtual(BigDecimal valorCupomAtual) {
		this.valorCupomAtual = valorCupomAtual;
	}
	
	public BigDecimal getValorItemAtual() {
		return valorItemAtual;
	}
	
	public void setValorItemAtual(BigDecimal valorItemAtual) {
		this.valorItemAtual = valorItemAtual;
	}
	
	
	/**
	 * Indica se pode imprimir o Ticket Cupom Mania.
	 *
	 * @return
	 */
	public boolean isImprimeCupomMania() {
		return imprimeCupomMania;
	}
	
	public void setMapaAliquotas(SortedMap<String, String> mapaAliquotas) {
		this.mapaAliquotas = mapaAliquotas;
	}
	
	public SortedMap<String, String> getMapaAliquotas() {
		return mapaAliquotas;
	}
	
	@Override
	public boolean isClasseDe(Class<? extends ImpressoraFiscalInterface> classeParametro) {
		// True when this driver is the given class or a subclass of it.
		return (classeParametro.isAssignableFrom(this.getClass()));
	}
	
	@Override
	public String getCodigoTotalizadorImposto(String codigoTributacao) {
		return mapaAliquotas.get(codigoTributacao);
	}
	
	@Override
	public String getArquivoAtoCotepe1704(int tipo) {
		// The same timestamp is formatted twice with two patterns, so both parts of the name come
		// from a single moment.
		LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
		String inicialArquivo;
		
		// tipo 1, tipo 0 and any other value each choose a prefix; the serial number, the
		// timestamp parts and a suffix follow it.
		if (tipo == 1) {
			inicialArquivo = BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
		} else if (tipo == 0) {
			inicialArquivo = EnvioCompraCresceVendas.IIiiIiiIIiIi("");
		} else {
			inicialArquivo = BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
		}
		
		return inicialArquivo + pdvControl.getEcfNumeroSerie() + EnvioCompraCresceVendas.IIiiIiiIIiIi("") + Util.formataDataHora(dataHoraAtual, BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")) + EnvioCompraCresceVendas.IIiiIiiIIiIi("") + Util.formataDataHora(dataHoraAtual, BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")) + EnvioCompraCresceVendas.IIiiIiiIIiIi("");
	}
	
	public PdvControl getPdvControl() {
		return pdvControl;
	}
	
	/**
	 * Trata a fonte de acordo com o modelo da impressora
	 *
	 * @param fonte
	 * 		a fonte a tratar
	 */
	public abstract String trataFonte(String fonte);
	
	
	public boolean isConvenio0909() {
		return convenio0909;
	}
	
	public void setConvenio0909(boolean convenio0909) {
		this.convenio0909 = convenio0909;
	}
	
	@Override
	public boolean imprimirQrCode(String qrCode, int tipo) {
		return true;
	}
	
	@Override
	public boolean carregarQrCode(String qrCode, int tipo) {
		return true;
	}
	
	@Override
	public String getIEProprietario() {
		return Contexto.getInstance().getFilial().getInscricaoEstadual();
	}
	
	@Override
	public String getEncodeGeracaoArquivo() {
		return BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("");
	}
	
	/**
	 * Grava o arquivo com os totalizadores da venda.
	 */
	protected void gravarTotalizadores(Map<String, BigDecimal> totalizadores) {
		// Without an active operation no snapshot is written, and getTotalizadores then returns
		// null for the same reason.
		OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
		if (operacaoContexto == null) {
			return;
		}
		// The file holds the current COO on the first line, then one key, separator and value line
		// per totalizer. getTotalizadoresAbertura reads this layout back.
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(EnvioCompraCresceVendas.IIiiIiiIIiIi("")))) {
			writer.append(String.valueOf(getCOO(0)));
			writer.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
			for (Map.Entry<String, BigDecimal> totalizador : totalizadores.entrySet()) {
				writer.append(totalizador.getKey());
				writer.append(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
				writer.append(totalizador.getValue().toString());
				writer.append(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
			}
		} catch (IOException e) {
			// A write failure is rethrown as UnicoException, so the sale does not continue without
			// the snapshot.
			throw new UnicoException(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), e);
		}
	}
	
	protected Map<String, BigDecimal> getTotalizadores(Map<String, BigDecimal> mapaTotalizadoresEcf) {
		// Returns null when there is no operation or no valid opening snapshot.
		OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();
		if (operacaoContexto == null) {
			return null;
		}
		Map<String, BigDecimal> mapaTotalizadoresAbertura = getTotalizadoresAbertura();
		if (mapaTotalizadoresAbertura == null) {
			return null;
		}
		// Each value is the printer's current total minus the snapshot value, with a missing key
		// counted as zero. For example, 150.00 now against 100.00 at opening gives 50.00 sold in
		// this receipt.
		Map<String, BigDecimal> mapaTotalizadoresVenda = new HashMap<>(mapaTotalizadoresEcf.size());
		for (Map.Entry<String, BigDecimal> entry : mapaTotalizadoresEcf.entrySet()) {
			BigDecimal valorTotalizador = mapaTotalizadoresAbertura.get(entry.getKey());
			if (valorTotalizador == null) {
				valorTotalizador = BigDecimal.ZERO;
			}
			valorTotalizador = entry.getValue().subtract(valorTotalizador);
			mapaTotalizadoresVenda.put(entry.getKey(), valorTotalizador);
		}
		return mapaTotalizadoresVenda;
	}
	
	private Map<String, BigDecimal> getTotalizadoresAbertura() {
		// An IOException, including a missing file, is only logged, and the map built so far is
		// returned, which may be empty.
		Map<String, BigDecimal> mapaTotalizadores = new HashMap<>();
		try (BufferedReader fileTotalizadoresAbertura = new BufferedReader(new FileReader(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")))) {
			String linhaCOO, linhaTotalizadores;
			// An empty file, or one whose COO differs from the current operation's, is treated as
			// a snapshot from another receipt and yields null.
			if ((linhaCOO = fileTotalizadoresAbertura.readLine()) == null) {
				return null;
			}
			int coo = Util.string2int(linhaCOO);
			if (coo != pdvControl.getOperacaoContexto().getOperacao().getCoo().intValue()) {
				return null;
			}
			while (fileTotalizadoresAbertura.ready()) {
				if ((linhaTotalizadores = fileTotalizadoresAbertura.readLine()) != null) {
					// Each line is split at a separator into key and value; a line without both
					// parts throws ArrayIndexOutOfBoundsException.
					String[] aliquotaValor = linhaTotalizadores.split(EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
					mapaTotalizadores.put(aliquotaValor[0], new BigDecimal(aliquotaValor[1]));
				}
			}
		} catch (IOException e) {
			pdvControl.getLog().escreveErro(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), e);
		}
		return mapaTotalizadores;
	}
	
	/**
	 * Diz se é necessário ou não abrir o dia na ECF.
	 *
	 * @return
	 */
	@Override
	public boolean isAbrirDia() {
		// True unless the stored date equals today.
		return (getValorDate(EnvioCompraCresceVendas.IIiiIiiIIiIi("")).compareTo(DataHoraFactory.getData()) != 0);
	}
	
	@Override
	public boolean downloadMF(String tipoDownload) {
		// Passing null for both bounds asks the overload for a download without limits.
		return downloadMF(null, null, tipoDownload);
	}
	
	@Override
	public boolean downloadMFD(String tipoDownload) {
		return downloadMFD(null, null, tipoDownload);
	}
	
	
	@Override
	public boolean geraAtoCotepe1704PorCoo() {
		return true;
	}
	
	/**
	 * Informa o cliente ou consumidor identificado.
	 * Se não houver cliente ou consumidor identificado retorna apenas o DadosCliente vazio.
	 *
	 * @return o DadosCliente preenchido com o cliente ou consumidor identificado
	 */
	protected final DadosCliente getClienteOuConsumidorIdentificado(OperacaoContexto operacaoContexto) {
		// When the operation says to omit the customer, the object is returned with all fields
		// null.
		DadosCliente dadosCliente = new DadosCliente();
		
		if (pdvControl.getOperacaoContexto().getOperacao().isOmitirClienteDocFiscal()) {
			return dadosCliente;
		}
		
		String nome = null;
		String cpfCnpj = null;
		String endereco = null;
		
		// A registered customer takes precedence over a consumer typed in for this operation; with
		// neither, the fields stay null.
		if (operacaoContexto.isClienteIdentificado() && operacaoContexto.getClienteIdentificado() != null) {
			nome = operacaoContexto.getClienteIdentificado().getNome();
			cpfCnpj = operacaoContexto.getClienteIdentificado().getCpfCnpj();
			endereco = operacaoContexto.getClienteIdentificado().getEndereco();
		} else if (operacaoContexto.isConsumidorIdentificado()) {
			nome = operacaoContexto.getOperacao().getConsumidorNome();
			cpfCnpj = operacaoContexto.getOperacao().getConsumidorCpfCnpj();
			endereco = operacaoContexto.getOperacao().getConsumidorEndereco();
		}
		
		// Prepara para a impressora
		if (nome != null) {
			// The name and address are cut with Util.subString to bounds 30 and 79 and have their
			// accents removed. The document keeps only its characters, without the mask.
			nome = Util.removerAcentos(Util.subString(nome, 1, 30));
		}
		if (cpfCnpj != null) {
			cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
		}
		if (endereco != null) {
			endereco = Util.removerAcentos(Util.subString(endereco, 1, 79));
		}
		
		dadosCliente.setNome(nome);
		dadosCliente.setDocumento(cpfCnpj);
		dadosCliente.setEndereco(endereco);
		
		return dadosCliente;
	}
	
	public boolean executaComandoVenda(ExecutaComando executaComando) {
		// The receipt total is read before the command, so a failed report can be checked against
		// the printer's actual state.
		BigDecimal valorCupomAtualECF = getValorCupomTentarNovamente();
		while (!executaComando.executar()) {
			// Se o valor do cupom mudou, o comando foi executado pela impressora
			if (valorCupomAtualECF.compareTo(getValorCupomTentarNovamente()) != 0) {
				return true;
			}
			// Otherwise the operator is asked whether to retry; refusing raises a fatal error, and
			// accepting runs the command again.
			TentarNovamente tentarNovamente = new TentarNovamente();
			if (!tentarNovamente.tentar()) {
				getPdvControl().erroFatal(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
			}
		}
		return true;
	}
	
	/**
	 * A single printer command to be run by executaComandoVenda; it returns false when the command
	 * failed.
	 */
	public interface ExecutaComando {
		boolean executar();
	}
	
	public BigDecimal getValorCupomTentarNovamente() {
		BigDecimal valorCupom;
		// Keeps asking the printer for the receipt total until it answers, offering the operator a
		// retry prompt after each failed read.
		while ((valorCupom = getValorCupom()) == null) {
			TentarNovamente tentarNovamente = new TentarNovamente();
			if (!tentarNovamente.tentar()) {
				getPdvControl().erroFatal(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), EnvioCompraCresceVendas.IIiiIiiIIiIi(""));
			}
		}
		return valorCupom;
	}
	
	
}
