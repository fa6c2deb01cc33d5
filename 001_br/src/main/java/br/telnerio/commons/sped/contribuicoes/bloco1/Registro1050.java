/*
 * Holds one detail line of calculation-base adjustments with values outside the period's own
 * calculation. It carries a date, an adjustment code, a CNPJ, a total, amounts per CST (01 to 09,
 * 49 and 99), an appropriation indicator, a receipt number and complementary information.
 * getLayout writes the chosen values in a fixed order into the inherited getSb() buffer. It ends
 * the line with appendFim and returns the buffer's text.
 */
package br.telnerio.commons.sped.contribuicoes.bloco1;

import br.telnerio.commons.domain.pojo.fiscal.AjusteBaseCalculoContribuicoes;
import br.telnerio.commons.domain.pojo.fiscal.IndicadorApropriacaoAjuste;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "1050", descricao = "Detalhamento de Ajustes de Base de Cálculo – Valores Extra Apuração")
public class Registro1050 extends RegistroSped implements RegistroBloco1PisCofins {

	/**
	 * Reference date of the adjustment, written by appendData as the second field.
	 */
	private LocalDate data;
	private AjusteBaseCalculoContribuicoes codigoAjuste;
	/**
	 * Kept as plain text; its output form is decided by appendCnpj.
	 */
	private String cnpj;
	/**
	 * Total adjustment amount, written with 2 decimal places right after the CNPJ.
	 */
	private BigDecimal valorTotalAjuste;
	/**
	 * One amount per CST code: 01 through 09, then 49 and 99. They follow the total in that order,
	 * each with 2 decimal places.
	 */
	private BigDecimal valorAjusteCst01;
	private BigDecimal valorAjusteCst02;
	private BigDecimal valorAjusteCst03;
	private BigDecimal valorAjusteCst04;
	private BigDecimal valorAjusteCst05;
	private BigDecimal valorAjusteCst06;
	private BigDecimal valorAjusteCst07;
	private BigDecimal valorAjusteCst08;
	private BigDecimal valorAjusteCst09;
	private BigDecimal valorAjusteCst49;
	private BigDecimal valorAjusteCst99;
	/**
	 * Appropriation indicator as an enum constant, converted to text by appendEnum.
	 */
	private IndicadorApropriacaoAjuste indicadorApropriacao;
	/**
	 * Receipt number, written as plain text near the end of the line.
	 */
	private String numeroRecibo;
	/**
	 * Free-text complementary information, the last field before appendFim.
	 */
	private String informacaoComplementar;

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public AjusteBaseCalculoContribuicoes getCodigoAjuste() {
		return codigoAjuste;
	}

	public void setCodigoAjuste(AjusteBaseCalculoContribuicoes codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public BigDecimal getValorTotalAjuste() {
		return valorTotalAjuste;
	}

	public void setValorTotalAjuste(BigDecimal valorTotalAjuste) {
		this.valorTotalAjuste = valorTotalAjuste;
	}

	public BigDecimal getValorAjusteCst01() {
		return valorAjusteCst01;
	}

	public void setValorAjusteCst01(BigDecimal valorAjusteCst01) {
		this.valorAjusteCst01 = valorAjusteCst01;
	}

	public BigDecimal getValorAjusteCst02() {
		return valorAjusteCst02;
	}

	public void setValorAjusteCst02(BigDecimal valorAjusteCst02) {
		this.valorAjusteCst02 = valorAjusteCst02;
	}

	public BigDecimal getValorAjusteCst03() {
		return valorAjusteCst03;
	}

	public void setValorAjusteCst03(BigDecimal valorAjusteCst03) {
		this.valorAjusteCst03 = valorAjusteCst03;
	}

	public BigDecimal getValorAjusteCst04() {
		return valorAjusteCst04;
	}

	public void setValorAjusteCst04(BigDecimal valorAjusteCst04) {
		this.valorAjusteCst04 = valorAjusteCst04;
	}

	public BigDecimal getValorAjusteCst05() {
		return valorAjusteCst05;
	}

	public void setValorAjusteCst05(BigDecimal valorAjusteCst05) {
		this.valorAjusteCst05 = valorAjusteCst05;
	}

	public BigDecimal getValorAjusteCst06() {
		return valorAjusteCst06;
	}

	public void setValorAjusteCst06(BigDecimal valorAjusteCst06) {
		this.valorAjusteCst06 = valorAjusteCst06;
	}

	public BigDecimal getValorAjusteCst07() {
		return valorAjusteCst07;
	}

	public void setValorAjusteCst07(BigDecimal valorAjusteCst07) {
		this.valorAjusteCst07 = valorAjusteCst07;
	}

	public BigDecimal getValorAjusteCst08() {
		return valorAjusteCst08;
	}

	public void setValorAjusteCst08(BigDecimal valorAjusteCst08) {
		this.valorAjusteCst08 = valorAjusteCst08;
	}

	public BigDecimal getValorAjusteCst09() {
		return valorAjusteCst09;
	}

	public void setValorAjusteCst09(BigDecimal valorAjusteCst09) {
		this.valorAjusteCst09 = valorAjusteCst09;
	}

	public BigDecimal getValorAjusteCst49() {
		return valorAjusteCst49;
	}

	public void setValorAjusteCst49(BigDecimal valorAjusteCst49) {
		this.valorAjusteCst49 = valorAjusteCst49;
	}

	public BigDecimal getValorAjusteCst99() {
		return valorAjusteCst99;
	}

	public void setValorAjusteCst99(BigDecimal valorAjusteCst99) {
		this.valorAjusteCst99 = valorAjusteCst99;
	}

	public IndicadorApropriacaoAjuste getIndicadorApropriacao() {
		return indicadorApropriacao;
	}

	public void setIndicadorApropriacao(IndicadorApropriacaoAjuste indicadorApropriacao) {
		this.indicadorApropriacao = indicadorApropriacao;
	}

	public String getNumeroRecibo() {
		return numeroRecibo;
	}

	public void setNumeroRecibo(String numeroRecibo) {
		this.numeroRecibo = numeroRecibo;
	}

	public String getInformacaoComplementar() {
		return informacaoComplementar;
	}

	public void setInformacaoComplementar(String informacaoComplementar) {
		this.informacaoComplementar = informacaoComplementar;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendData(getSb(), getData());
		// The appropriation indicator is written here, between the date and the CNPJ, and again
		// after the CST amounts.
		appendEnum(getSb(), getIndicadorApropriacao());
		// appendCnpj rather than appendString writes the CNPJ, so any CNPJ-specific formatting
		// lives in that helper.
		appendCnpj(getSb(), getCnpj());
		// Each amount is passed with scale 2. For example, a total of 1234.5 reaches appendNumero
		// with 2 decimal places, and that helper decides how it is rendered and what happens when
		// the value is null.
		appendNumero(getSb(), getValorTotalAjuste(), 2);
		// The CST amounts follow in the fixed sequence 01 to 09, 49, 99. Adding, removing or
		// reordering any of these calls shifts every later field on the line.
		appendNumero(getSb(), getValorAjusteCst01(), 2);
		appendNumero(getSb(), getValorAjusteCst02(), 2);
		appendNumero(getSb(), getValorAjusteCst03(), 2);
		appendNumero(getSb(), getValorAjusteCst04(), 2);
		appendNumero(getSb(), getValorAjusteCst05(), 2);
		appendNumero(getSb(), getValorAjusteCst06(), 2);
		appendNumero(getSb(), getValorAjusteCst07(), 2);
		appendNumero(getSb(), getValorAjusteCst08(), 2);
		appendNumero(getSb(), getValorAjusteCst09(), 2);
		appendNumero(getSb(), getValorAjusteCst49(), 2);
		appendNumero(getSb(), getValorAjusteCst99(), 2);
		appendEnum(getSb(), getIndicadorApropriacao());
		// The receipt number and complementary information are plain text fields placed after the
		// second indicator and before appendFim.
		appendString(getSb(), getNumeroRecibo());
		appendString(getSb(), getInformacaoComplementar());
		appendFim(getSb());

		return getSb().toString();
	}
}
