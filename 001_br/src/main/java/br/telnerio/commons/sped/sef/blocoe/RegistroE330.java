/*
 * Holds the running totals of one E330 line. indicadorResumo is set directly, and each of the
 * twelve amounts begins at BigDecimal.ZERO and only grows through its soma method. Callers fold in
 * values through repeated soma calls and then call getLayout. getLayout reads each getter in a
 * fixed order into the buffer from getSb() and returns that buffer's text. Unlike E305 in this
 * document, this record carries no date, document count, operation type or IPI amounts.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "E330",  descricao = "TOTALIZAÇÃO DAS APURAÇÕES DO ICMS")
public class RegistroE330 extends RegistroSef implements RegistroSefBlocoE {

	public static final long serialVersionUID = -8160588568600570932L;
	
	/**
	 * Not accumulated: the last setIndicadorResumo call wins, and the value stays 0 if it is never
	 * set.
	 */
	private int indicadorResumo;

	/**
	 * Starting from zero lets the first soma call add without a null check and makes untouched
	 * totals print as zero.
	 */
	private BigDecimal valorContabil = BigDecimal.ZERO;
	private BigDecimal valorTributadoPeloIss = BigDecimal.ZERO;
	
	private BigDecimal valorBaseIcms = BigDecimal.ZERO;
	private BigDecimal valorIcms = BigDecimal.ZERO;
	
	private BigDecimal valorIcmsSTRegistrado = BigDecimal.ZERO;
	private BigDecimal valorIcmsSTEntrada = BigDecimal.ZERO;
	private BigDecimal valorIcmsSTRetido = BigDecimal.ZERO;
	private BigDecimal valorIcmsSTSaidaInterno = BigDecimal.ZERO;
	private BigDecimal valorIcmsSTSaidaOutrosEstados = BigDecimal.ZERO;
	private BigDecimal valorIcmsAntecipado = BigDecimal.ZERO;
	private BigDecimal valorIcmsIsentoNaoTributado = BigDecimal.ZERO;
	private BigDecimal valorIcmsOutras = BigDecimal.ZERO;
	
	public int getIndicadorResumo() {
		return indicadorResumo;
	}

	public void setIndicadorResumo(int indicadorResumo) {
		this.indicadorResumo = indicadorResumo;
	}

	public BigDecimal getValorContabil() {
		return valorContabil;
	}

	/**
	 * Totals can only be added to; there is no way to reset or set one directly, so each source
	 * value must be passed exactly once. For example, 50.00, 25.00 and -5.00 leave 70.00. A null
	 * argument throws NullPointerException from BigDecimal.add. Each soma method below follows
	 * this pattern.
	 */
	public void somaValorContabil(BigDecimal valorContabil) {
		this.valorContabil = this.valorContabil.add(valorContabil);
	}
	
	public BigDecimal getValorTributadoPeloIss() {
		return valorTributadoPeloIss;
	}

	public void somaValorTributadoPeloIss(BigDecimal valorTributadoPeloIss) {
		this.valorTributadoPeloIss = this.valorTributadoPeloIss.add(valorTributadoPeloIss);
	}

	public BigDecimal getValorBaseIcms() {
		return valorBaseIcms;
	}

	public void somaValorBaseIcms(BigDecimal valorBaseIcms) {
		this.valorBaseIcms = this.valorBaseIcms.add(valorBaseIcms);
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void somaValorIcms(BigDecimal valorIcms) {
		this.valorIcms = this.valorIcms.add(valorIcms);
	}

	public BigDecimal getValorIcmsSTRegistrado() {
		return valorIcmsSTRegistrado;
	}

	public void somaValorIcmsSTRegistrado(BigDecimal valorIcmsSTRegistrado) {
		this.valorIcmsSTRegistrado = this.valorIcmsSTRegistrado.add(valorIcmsSTRegistrado);
	}

	public BigDecimal getValorIcmsSTEntrada() {
		return valorIcmsSTEntrada;
	}

	public void somaValorIcmsSTEntrada(BigDecimal valorIcmsSTEntrada) {
		this.valorIcmsSTEntrada = this.valorIcmsSTEntrada.add(valorIcmsSTEntrada);
	}

	public BigDecimal getValorIcmsSTRetido() {
		return valorIcmsSTRetido;
	}

	public void somaValorIcmsSTRetido(BigDecimal valorIcmsSTRetido) {
		this.valorIcmsSTRetido = this.valorIcmsSTRetido.add(valorIcmsSTRetido);
	}

	public BigDecimal getValorIcmsSTSaidaInterno() {
		return valorIcmsSTSaidaInterno;
	}

	public void somaValorIcmsSTSaidaInterno(BigDecimal valorIcmsSTSaidaInterno) {
		this.valorIcmsSTSaidaInterno = this.valorIcmsSTSaidaInterno.add(valorIcmsSTSaidaInterno);
	}

	public BigDecimal getValorIcmsSTSaidaOutrosEstados() {
		return valorIcmsSTSaidaOutrosEstados;
	}

	public void somaValorIcmsSTSaidaOutrosEstados(BigDecimal valorIcmsSTSaidaOutrosEstados) {
		this.valorIcmsSTSaidaOutrosEstados = this.valorIcmsSTSaidaOutrosEstados.add(valorIcmsSTSaidaOutrosEstados);
	}

	public BigDecimal getValorIcmsAntecipado() {
		return valorIcmsAntecipado;
	}

	public void somaValorIcmsAntecipado(BigDecimal valorIcmsAntecipado) {
		this.valorIcmsAntecipado = this.valorIcmsAntecipado.add(valorIcmsAntecipado);
	}

	public BigDecimal getValorIcmsIsentoNaoTributado() {
		return valorIcmsIsentoNaoTributado;
	}

	public void somaValorIcmsIsentoNaoTributado(BigDecimal valorIcmsIsentoNaoTributado) {
		this.valorIcmsIsentoNaoTributado = this.valorIcmsIsentoNaoTributado.add(valorIcmsIsentoNaoTributado);
	}

	public BigDecimal getValorIcmsOutras() {
		return valorIcmsOutras;
	}

	public void somaValorIcmsOutras(BigDecimal valorIcmsOutras) {
		this.valorIcmsOutras = this.valorIcmsOutras.add(valorIcmsOutras);
	}

	/**
	 * Column order comes from this sequence alone: getRegistro(), the indicator, then the twelve
	 * amounts from getValorContabil to getValorIcmsOutras, each written with appendNumero and the
	 * argument 2. Moving a line moves that column.
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), getIndicadorResumo()); 
		appendNumero(getSb(), getValorContabil(), 2);
		appendNumero(getSb(), getValorTributadoPeloIss(), 2);
		appendNumero(getSb(), getValorBaseIcms(), 2);
		appendNumero(getSb(), getValorIcms(), 2);
		appendNumero(getSb(), getValorIcmsSTRegistrado(), 2);
		appendNumero(getSb(), getValorIcmsSTEntrada(), 2);
		appendNumero(getSb(), getValorIcmsSTRetido(), 2);
		appendNumero(getSb(), getValorIcmsSTSaidaInterno(), 2);
		appendNumero(getSb(), getValorIcmsSTSaidaOutrosEstados(), 2);
		appendNumero(getSb(), getValorIcmsAntecipado(), 2);
		appendNumero(getSb(), getValorIcmsIsentoNaoTributado(), 2);
		appendNumero(getSb(), getValorIcmsOutras(), 2);
		appendFim(getSb());
		
		// The result is the whole buffer text, including anything the buffer already held before
		// this call.
		return getSb().toString();
	}

}
