/*
 * Collects the totals of one E080 record and renders them as a single layout line. The constructor
 * fixes the totalization, model, map number and summary date. Each monetary total starts at zero
 * and changes only through its soma method, which adds the argument, so the caller feeds in every
 * value of the period before calling getLayout. The COP code, entry number and observation
 * indicator are plain setters. Detail records of type RegistroE085 live in valoresParciais, filled
 * by the caller through the returned map, and getLayout does not write them.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;

@RegistroSefAnotacao(
		registro = "E080",
		descricao = "LAN\u00c7AMENTO-MAPA-RESUMO DE ECF/ICMS"
	)
public class RegistroE080 extends RegistroSef implements RegistroSefBlocoE {
	public static final long serialVersionUID = -296200211898877633L;
	private int totalizacao;
	private String codigoModelo;
	private int numeroMapa;
	private LocalDate dataResumo;
	/**
	 * Every amount starts at BigDecimal.ZERO, so an amount that never receives an addition is
	 * written as zero instead of null, and add never runs on a null total.
	 */
	private BigDecimal valorVendaBruta=BigDecimal.ZERO;
	private BigDecimal valorCancelamentoIcms=BigDecimal.ZERO;
	private BigDecimal valorDescontoIcms=BigDecimal.ZERO;
	private BigDecimal valorAcrescimoIcms=BigDecimal.ZERO;
	private BigDecimal valorOperacoesTributadasIss=BigDecimal.ZERO;
	private String codigoCOP;
	private String numeroLancamento;
	private BigDecimal valorVendaLiquida=BigDecimal.ZERO;
	private BigDecimal valorBaseCalculoIcms=BigDecimal.ZERO;
	private BigDecimal valorIcms=BigDecimal.ZERO;
	private BigDecimal valorIsentoNaoTributadoIcms=BigDecimal.ZERO;
	private BigDecimal valorIcmsSubstituicao=BigDecimal.ZERO;
	private String indicadorObservacoesMapaResumo;
	
	/**
	 * Details keyed by a string the caller chooses. A put with an existing key replaces the
	 * earlier RegistroE085.
	 */
	private HashMap<String, RegistroE085> valoresParciais = new HashMap<String, RegistroE085>();
	
	/**
	 * Only the identifying fields are taken here and no amount is set. A new record therefore
	 * prints zeros for all totals until soma calls arrive.
	 */
	public RegistroE080(int _totalizacao, String _codigoModelo, int _numeroMapa, LocalDate _dataResumo) {
		 totalizacao = _totalizacao;
		 codigoModelo = _codigoModelo;
		 numeroMapa = _numeroMapa;
		 dataResumo = _dataResumo;
	}
	
	public int getTotalizacao() {
		return totalizacao;
	}

	public void setTotalizacao(int totalizacao) {
		this.totalizacao = totalizacao;
	}

	public String getCodigoModelo() {
		return codigoModelo;
	}

	public void setCodigoModelo(String codigoModelo) {
		this.codigoModelo = codigoModelo;
	}

	public int getNumeroMapa() {
		return numeroMapa;
	}

	public void setNumeroMapa(int numeroMapa) {
		this.numeroMapa = numeroMapa;
	}

	public LocalDate getDataResumo() {
		return dataResumo;
	}
	
	public void setDataResumo(LocalDate dataResumo) {
		this.dataResumo = dataResumo;
	}
	
	public BigDecimal getValorVendaBruta() {
		return valorVendaBruta;
	}
	
	/**
	 * Adds to the running total: calls with 100.00 and 50.50 leave 150.50. A negative argument
	 * lowers the total, and null makes BigDecimal.add throw NullPointerException.
	 */
	public void somaValorVendaBruta(BigDecimal valor) {
		this.valorVendaBruta = this.valorVendaBruta.add(valor);
	}
	
	public BigDecimal getValorCancelamentoIcms() {
		return valorCancelamentoIcms;
	}

	public void somaValorCancelamentoIcms(BigDecimal valor) {
		this.valorCancelamentoIcms = this.valorCancelamentoIcms.add(valor);
	}

	public BigDecimal getValorDescontoIcms() {
		return valorDescontoIcms;
	}

	public void somaValorDescontoIcms(BigDecimal valor) {
		this.valorDescontoIcms = this.valorDescontoIcms.add(valor);
	}

	public BigDecimal getValorAcrescimoIcms() {
		return valorAcrescimoIcms;
	}

	public void somaValorAcrescimoIcms(BigDecimal valor) {
		this.valorAcrescimoIcms = this.valorAcrescimoIcms.add(valor);
	}
	
	public BigDecimal getValorOperacoesTributadasIss() {
		return valorOperacoesTributadasIss;
	}
	
	public void somaValorOperacoesTributadasIss(BigDecimal valor) {
		this.valorOperacoesTributadasIss = this.valorOperacoesTributadasIss.add(valor);
	}
	
	public String getCodigoCOP() {
		return codigoCOP;
	}

	public void setCodigoCOP(String codigoCOP) {
		this.codigoCOP = codigoCOP;
	}

	public String getNumeroLancamento() {
		return numeroLancamento;
	}

	public void setNumeroLancamento(String numeroLancamento) {
		this.numeroLancamento = numeroLancamento;
	}

	public BigDecimal getValorVendaLiquida() {
		return valorVendaLiquida;
	}

	public void somaValorVendaLiquida(BigDecimal valor) {
		this.valorVendaLiquida = this.valorVendaLiquida.add(valor);
	}

	public BigDecimal getValorBaseCalculoIcms() {
		return valorBaseCalculoIcms;
	}

	public void somaValorBaseCalculoIcms(BigDecimal valor) {
		this.valorBaseCalculoIcms = this.valorBaseCalculoIcms.add(valor);
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void somaValorIcms(BigDecimal valor) {
		this.valorIcms = this.valorIcms.add(valor);
	}

	public BigDecimal getValorIsentoNaoTributadoIcms() {
		return valorIsentoNaoTributadoIcms;
	}

	public void somaValorIsentoNaoTributadoIcms(BigDecimal valor) {
		this.valorIsentoNaoTributadoIcms = this.valorIsentoNaoTributadoIcms.add(valor);
	}

	public BigDecimal getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}

	public void somaValorIcmsSubstituicao(BigDecimal valor) {
		this.valorIcmsSubstituicao = this.valorIcmsSubstituicao.add(valor);
	}

	public String getIndicadorObservacoesMapaResumo() {
		return indicadorObservacoesMapaResumo;
	}

	public void setIndicadorObservacoesMapaResumo(String indicadorObservacoesMapaResumo) {
		this.indicadorObservacoesMapaResumo = indicadorObservacoesMapaResumo;
	}
	
	/**
	 * Returns the map itself, so entries the caller adds belong to this record.
	 */
	public HashMap<String, RegistroE085> getValoresParciais() {
		return valoresParciais;
	}

	/**
	 * MONTA O BLOCO E, REGISTRO E080 - LANÇAMENTO-MAPA-RESUMO DE ECF/ICMS
	 * DE ACORDO COM O LAY OUT
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), this.getRegistro());
		// Output order matches the order in which the fields are declared. Moving one call shifts
		// every later field of the line.
		appendString(getSb(), this.getTotalizacao());
		appendString(getSb(), this.getCodigoModelo());
		appendString(getSb(), this.getNumeroMapa());
		appendData(getSb(), this.getDataResumo());
		// All ten amounts are written with 2 as the scale argument, so they share one numeric
		// form.
		appendNumero(getSb(), this.getValorVendaBruta(),2);
		appendNumero(getSb(), this.getValorCancelamentoIcms(),2);
		appendNumero(getSb(), this.getValorDescontoIcms(),2);
		appendNumero(getSb(), this.getValorAcrescimoIcms(),2);
		appendNumero(getSb(), this.getValorOperacoesTributadasIss(),2);
		// The COP code and the entry number come only from setters, so each stays null if it is
		// never set.
		appendString(getSb(), this.getCodigoCOP());
		appendString(getSb(), this.getNumeroLancamento());
		appendNumero(getSb(), this.getValorVendaLiquida(),2);
		appendNumero(getSb(), this.getValorBaseCalculoIcms(),2);
		appendNumero(getSb(), this.getValorIcms(),2);
		appendNumero(getSb(), this.getValorIsentoNaoTributadoIcms(),2);
		appendNumero(getSb(), this.getValorIcmsSubstituicao(),2);
		// The observation indicator has no default, so unless it is set it reaches appendString as
		// null. appendFim then closes the line.
		appendString(getSb(), this.getIndicadorObservacoesMapaResumo());
		appendFim(getSb());
		return getSb().toString();
	}
}
