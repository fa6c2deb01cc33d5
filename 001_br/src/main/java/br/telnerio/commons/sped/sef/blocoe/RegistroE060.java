/*
 * Holds one E060 record of block E as plain fields that a caller sets one by one, then renders
 * them as a single layout line through getLayout. getLayout writes the record code and then each
 * field in a fixed order into the inherited builder returned by getSb. It uses appendString for
 * codes and counters, appendData for the date, and appendNumero with 2 as the scale for every
 * amount, and closes the line with appendFim. Detail entries of type RegistroE065 are kept in
 * valoresParciais, which the caller fills through the returned map. getLayout does not write those
 * entries.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;

/**
 * Binds this class to record code E060 through RegistroSefAnotacao; the description is left empty.
 */
@RegistroSefAnotacao(
	registro = "E060",
	descricao = ""
)
public class RegistroE060 extends RegistroSef implements RegistroSefBlocoE {
	public static final long serialVersionUID = 7346829475067299588L;
	
	private String codigoModelo;
	private String numeroCaixa;
	private String numeroSerie;
	private int cro;
	private int crz;
	private LocalDate data;
	/**
	 * Both COO counters start at 1 rather than null, so a record whose caller never sets them
	 * still passes 1 to appendString for those two fields. The Integer type still lets a caller
	 * set null explicitly.
	 */
	private Integer cooInicial = 1;
	private Integer cooFinal = 1;
	/**
	 * Unlike the amounts in RegistroE080, none of these BigDecimal fields has a starting value.
	 * Each one stays null until its setter is called, and getLayout passes that null straight to
	 * appendNumero.
	 */
	private BigDecimal gtInicial;
	private BigDecimal gtFinal;
	private BigDecimal valorBrutoVenda;
	private BigDecimal valorCancelado;
	private BigDecimal valorDescontos;
	private BigDecimal valorAcrescimos;
	private BigDecimal valorOperacoesTributadasISS;
	private BigDecimal vendaLiquida;
	private BigDecimal baseCalculoIcms;
	private BigDecimal valorIcms;
	private BigDecimal valorIcmsIsentas;
	private BigDecimal valorIcmsNaoTributada;
	private BigDecimal valorIcmsSubstituicaoTributariaIcms;
	private String codigoObservacao;
	
	
	/**
	 * Detail records keyed by a string the caller chooses. A put with an existing key replaces the
	 * earlier RegistroE065, as HashMap.put does.
	 */
	private HashMap<String, RegistroE065> valoresParciais = new HashMap<String, RegistroE065>();

	public String getCodigoModelo() {
		return codigoModelo;
	}

	public void setCodigoModelo(String codigoModelo) {
		this.codigoModelo = codigoModelo;
	}

	public String getNumeroCaixa() {
		return numeroCaixa;
	}

	public void setNumeroCaixa(String numeroCaixa) {
		this.numeroCaixa = numeroCaixa;
	}

	public int getCro() {
		return cro;
	}

	public void setCro(int cro) {
		this.cro = cro;
	}
	
	public int getCrz() {
		return crz;
	}

	public void setCrz(int crz) {
		this.crz = crz;
	}

	public LocalDate getData() {
		return data;
	}
	
	public void setData(LocalDate data) {
		this.data = data;
	}

	public Integer getCooInicial() {
		return cooInicial;
	}

	public void setCooInicial(Integer cooInicial) {
		this.cooInicial = cooInicial;
	}

	public Integer getCooFinal() {
		return cooFinal;
	}

	public void setCooFinal(Integer cooFinal) {
		this.cooFinal = cooFinal;
	}

	public BigDecimal getValorBrutoVenda() {
		return valorBrutoVenda;
	}

	public void setValorBrutoVenda(BigDecimal valorBrutoVenda) {
		this.valorBrutoVenda = valorBrutoVenda;
	}

	public BigDecimal getValorCancelado() {
		return valorCancelado;
	}

	public void setValorCancelado(BigDecimal valorCancelado) {
		this.valorCancelado = valorCancelado;
	}

	public BigDecimal getValorDescontos() {
		return valorDescontos;
	}

	public void setValorDescontos(BigDecimal valorDescontos) {
		this.valorDescontos = valorDescontos;
	}

	public BigDecimal getValorAcrescimos() {
		return valorAcrescimos;
	}
	
	public void setValorAcrescimos(BigDecimal valorAcrescimos) {
		this.valorAcrescimos = valorAcrescimos;
	}
	
	public BigDecimal getValorOperacoesTributadasISS() {
		return valorOperacoesTributadasISS;
	}

	public void setValorOperacoesTributadasISS(BigDecimal valorOperacoesTributadasISS) {
		this.valorOperacoesTributadasISS = valorOperacoesTributadasISS;
	}

	public BigDecimal getVendaLiquida() {
		return vendaLiquida;
	}

	public void setVendaLiquida(BigDecimal vendaLiquida) {
		this.vendaLiquida = vendaLiquida;
	}

	public BigDecimal getBaseCalculoIcms() {
		return baseCalculoIcms;
	}

	public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
		this.baseCalculoIcms = baseCalculoIcms;
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	public BigDecimal getValorIcmsIsentas() {
		return valorIcmsIsentas;
	}

	public void setValorIcmsIsentas(BigDecimal valorIcmsIsentas) {
		this.valorIcmsIsentas = valorIcmsIsentas;
	}

	public BigDecimal getValorIcmsNaoTributada() {
		return valorIcmsNaoTributada;
	}

	public void setValorIcmsNaoTributada(BigDecimal valorIcmsNaoTributada) {
		this.valorIcmsNaoTributada = valorIcmsNaoTributada;
	}

	public BigDecimal getValorIcmsSubstituicaoTributariaIcms() {
		return valorIcmsSubstituicaoTributariaIcms;
	}

	public void setValorIcmsSubstituicaoTributariaIcms(BigDecimal valorIcmsSubstituicaoTributariaIcms) {
		this.valorIcmsSubstituicaoTributariaIcms = valorIcmsSubstituicaoTributariaIcms;
	}

	public String getCodigoObservacao() {
		return codigoObservacao;
	}

	public void setCodigoObservacao(String codigoObservacao) {
		this.codigoObservacao = codigoObservacao;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}
	
	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	
	public BigDecimal getGtInicial() {
		return gtInicial;
	}

	public void setGtInicial(BigDecimal gtInicial) {
		this.gtInicial = gtInicial;
	}
	
	public BigDecimal getGtFinal() {
		return gtFinal;
	}

	public void setGtFinal(BigDecimal gtFinal) {
		this.gtFinal = gtFinal;
	}

	/**
	 * Returns the map itself, not a copy, so entries the caller adds or removes change this record
	 * directly.
	 */
	public HashMap<String, RegistroE065> getValoresParciais() {
		return valoresParciais;
	}

	/**
	 * MONTA A LINHA DO BLOCO E, REGISTRO E060, DE ACORDO COM O LAY OUT
	 */
	@Override
	public String getLayout() {
		// The order of these calls fixes the field order of the output line: record code first,
		// then model, cash register number and serial number. Moving one call shifts every later
		// field.
		appendString(getSb(), this.getRegistro());
		appendString(getSb(), this.getCodigoModelo());
		appendString(getSb(), this.getNumeroCaixa());
		appendString(getSb(), this.getNumeroSerie());
		// cro and crz are primitive ints, so they can never be null and are written as 0 when
		// never set.
		appendString(getSb(), this.getCro());
		appendString(getSb(), this.getCrz());
		appendData(getSb(), this.getData());
		appendString(getSb(), this.getCooInicial());
		appendString(getSb(), this.getCooFinal());
		// Every amount from the initial GT value to the ICMS substitution value is written with 2
		// as the scale argument. Changing it on one line would make that field's numeric form
		// differ from all the others.
		appendNumero(getSb(), this.getGtInicial(),2);
		appendNumero(getSb(), this.getGtFinal(),2);
		appendNumero(getSb(), this.getValorBrutoVenda(),2);
		appendNumero(getSb(), this.getValorCancelado(),2);
		appendNumero(getSb(), this.getValorDescontos(),2);
		appendNumero(getSb(), this.getValorAcrescimos(),2);
		appendNumero(getSb(), this.getValorOperacoesTributadasISS(),2);
		appendNumero(getSb(), this.getVendaLiquida(),2);
		appendNumero(getSb(), this.getBaseCalculoIcms(),2);
		appendNumero(getSb(), this.getValorIcms(),2);
		appendNumero(getSb(), this.getValorIcmsIsentas(),2);
		appendNumero(getSb(), this.getValorIcmsNaoTributada(),2);
		appendNumero(getSb(), this.getValorIcmsSubstituicaoTributariaIcms(),2);
		// The observation code is the last data field, and appendFim follows to close the line.
		// The whole content of the builder from getSb is returned, so anything it already held is
		// part of the result.
		appendString(getSb(), this.getCodigoObservacao());
		appendFim(getSb());
		return getSb().toString();
	}
}
