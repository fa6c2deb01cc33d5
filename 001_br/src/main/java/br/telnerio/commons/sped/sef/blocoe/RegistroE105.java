/*
 * Accumulates the partial values for one combination of CFOP, ICMS rate and fuel code given to the
 * constructor, and writes them as an E105 line. Every monetary total starts at zero and changes
 * only through its soma method, which adds the argument to the running total, so several items can
 * be folded into one entry. getLayout writes the totals and identifiers in a fixed order into the
 * builder from getSb.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "E105", descricao = "VALORES PARCIAIS")
public class RegistroE105 extends RegistroSef implements RegistroSefBlocoE {

	public static final long serialVersionUID = 5587508913200828552L;

	/**
	 * Totals start at BigDecimal.ZERO so the first soma call has something to add to and the
	 * layout never receives a null total.
	 */
	private BigDecimal valorContabil = BigDecimal.ZERO;

	private String cfop;

	private BigDecimal valorTributadoIss = BigDecimal.ZERO;

	private BigDecimal baseIcms = BigDecimal.ZERO;

	private BigDecimal aliquotaIcms = BigDecimal.ZERO;

	private BigDecimal valorIcms = BigDecimal.ZERO;

	private BigDecimal valorIcmsST = BigDecimal.ZERO;

	private BigDecimal valorIsentoNaoTributadoIcms = BigDecimal.ZERO;

	private BigDecimal valorOutrasIcms = BigDecimal.ZERO;

	private String codigoCombustivel;

	/**
	 * Only the identifying fields are set here; the rate may be null, and the layout writes it
	 * with appendNumeroEmBranco rather than appendNumero.
	 */
	public RegistroE105(final String cfop, final BigDecimal aliquotaIcms, final String codigoCombustivel) {
		this.cfop = cfop;
		this.aliquotaIcms = aliquotaIcms;
		this.codigoCombustivel = codigoCombustivel;
	}

	public BigDecimal getValorContabil() {
		return valorContabil;
	}

	/**
	 * Adds rather than replaces: calling with 10.00 and then 5.50 leaves 15.50. A null argument
	 * makes BigDecimal.add throw NullPointerException, and the other soma methods behave the same
	 * way.
	 */
	public void somaValorContabil(final BigDecimal valorContabil) {
		this.valorContabil = this.valorContabil.add(valorContabil);
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(final String cfop) {
		this.cfop = cfop;
	}

	public BigDecimal getValorTributadoIss() {
		return valorTributadoIss;
	}

	public void somaValorTributadoIss(final BigDecimal valorTributadoIss) {
		this.valorTributadoIss = this.valorTributadoIss.add(valorTributadoIss);
	}

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public void somaBaseIcms(final BigDecimal baseIcms) {
		this.baseIcms = this.baseIcms.add(baseIcms);
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	/**
	 * Replaces the rate; unlike the totals it is not accumulated.
	 */
	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void somaValorIcms(final BigDecimal valorIcms) {
		this.valorIcms = this.valorIcms.add(valorIcms);
	}

	public BigDecimal getValorIcmsST() {
		return valorIcmsST;
	}

	public void somaValorIcmsST(final BigDecimal valorIcmsST) {
		this.valorIcmsST = this.valorIcmsST.add(valorIcmsST);
	}

	public BigDecimal getValorIsentoNaoTributadoIcms() {
		return valorIsentoNaoTributadoIcms;
	}

	public void somaValorIsentoNaoTributadoIcms(final BigDecimal valorIsentoNaoTributadoIcms) {
		this.valorIsentoNaoTributadoIcms = this.valorIsentoNaoTributadoIcms.add(valorIsentoNaoTributadoIcms);
	}

	public BigDecimal getValorOutrasIcms() {
		return valorOutrasIcms;
	}

	public void somaValorOutrasIcms(final BigDecimal valorOutrasIcms) {
		this.valorOutrasIcms = this.valorOutrasIcms.add(valorOutrasIcms);
	}

	public String getCodigoCombustivel() {
		return codigoCombustivel;
	}

	public void setCodigoCombustivel(final String codigoCombustivel) {
		this.codigoCombustivel = codigoCombustivel;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendNumero(getSb(), getValorContabil(), 2);
		appendNumero(getSb(), getValorTributadoIss(), 2);
		appendString(getSb(), getCfop());
		appendNumero(getSb(), getBaseIcms(), 2);
		// The rate is the only numeric column written with appendNumeroEmBranco; every other
		// amount uses appendNumero with two decimals.
		appendNumeroEmBranco(getSb(), getAliquotaIcms(), 2);
		appendNumero(getSb(), getValorIcms(), 2);
		appendNumero(getSb(), getValorIcmsST(), 2);
		appendNumero(getSb(), getValorIsentoNaoTributadoIcms(), 2);
		appendNumero(getSb(), getValorOutrasIcms(), 2);
		appendString(getSb(), getCodigoCombustivel());
		appendFim(getSb());
		return getSb().toString();
	}
}
