/*
 * Holds one E305 summary line and builds its text form. The identifying fields are set once
 * through setters. The document count and every monetary amount start at zero and only grow
 * through soma* calls, so a caller feeds in each document's values in turn and then calls
 * getLayout. getLayout reads every field through its getter, appends them in a fixed sequence to
 * the buffer from getSb(), calls appendFim, and returns that buffer's text. The record must
 * therefore be fully accumulated before getLayout runs, because amounts added afterwards are not
 * in a string already returned.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;

@RegistroSefAnotacao(registro = "E305",  descricao = "MAPA-RESUMO DE OPERAÇÕES")
public class RegistroE305 extends RegistroSef implements RegistroSefBlocoE {

	public static final long serialVersionUID = -116023044386552099L;

	/**
	 * Defaults to 0 when setIndicadorResumo is never called, and getLayout then writes that 0.
	 */
	private int indicadorResumo;
	private TipoOperacao tipoOperacao;
	private LocalDate data;
	private String cop;
	private String numeroLancamento;
	/**
	 * Has no setter: it starts at 0 and changes only through somaQuantidadeDocumentos, so it
	 * counts calls instead of taking a value from the caller.
	 */
	private int quantidadeDocumentos;
	
	/**
	 * Each amount starts at BigDecimal.ZERO rather than null, so the first soma call can add to it
	 * directly and a total that never received a value is still written as zero.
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
	
	private BigDecimal valorBaseIpi = BigDecimal.ZERO;
	private BigDecimal valorIpi = BigDecimal.ZERO;
	private BigDecimal valorIpiIsentoNaoTributado = BigDecimal.ZERO;
	private BigDecimal valorIpiOutras = BigDecimal.ZERO;

	
	public int getIndicadorResumo() {
		return indicadorResumo;
	}

	public void setIndicadorResumo(int indicadorResumo) {
		this.indicadorResumo = indicadorResumo;
	}

	public TipoOperacao getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getCop() {
		return cop;
	}

	public void setCop(String cop) {
		this.cop = cop;
	}

	public String getNumeroLancamento() {
		return numeroLancamento;
	}

	public void setNumeroLancamento(String numeroLancamento) {
		this.numeroLancamento = numeroLancamento;
	}

	public int getQuantidadeDocumentos() {
		return quantidadeDocumentos;
	}

	/**
	 * Adds exactly one per call, so call it once for each document folded into this record. As
	 * with any Java int, the count wraps to a negative number past Integer.MAX_VALUE.
	 */
	public void somaQuantidadeDocumentos() {
		this.quantidadeDocumentos += 1;
	}

	public BigDecimal getValorContabil() {
		return valorContabil;
	}

	/**
	 * BigDecimal is immutable, so add returns a new value that replaces the field, and the result
	 * keeps the larger scale of the two operands: 10.50 then 4.25 gives 14.75. A negative argument
	 * lowers the total. A null argument throws NullPointerException from BigDecimal.add and leaves
	 * the total as it was. Every soma method below follows the same rule.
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

	public BigDecimal getValorBaseIpi() {
		return valorBaseIpi;
	}

	public void somaValorBaseIpi(BigDecimal valorBaseIpi) {
		this.valorBaseIpi = this.valorBaseIpi.add(valorBaseIpi);
	}

	public BigDecimal getValorIpi() {
		return valorIpi;
	}

	public void somaValorIpi(BigDecimal valorIpi) {
		this.valorIpi = this.valorIpi.add(valorIpi);
	}

	public BigDecimal getValorIpiIsentoNaoTributado() {
		return valorIpiIsentoNaoTributado;
	}

	public void somaValorIsentoNaoTributadoIpi(BigDecimal valorIpiIsentoNaoTributado) {
		this.valorIpiIsentoNaoTributado = this.valorIpiIsentoNaoTributado.add(valorIpiIsentoNaoTributado);
	}

	public BigDecimal getValorIpiOutras() {
		return valorIpiOutras;
	}

	public void somaValorIpiOutras(BigDecimal valorIpiOutras) {
		this.valorIpiOutras = this.valorIpiOutras.add(valorIpiOutras);
	}

	/**
	 * The order of these append calls alone fixes the column order of the output line, independent
	 * of the order in which the fields are declared, so moving a call moves that column.
	 */
	@Override
	public String getLayout() {
		// The first column is whatever getRegistro() returns, ahead of every data field.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getIndicadorResumo());
		appendEnum(getSb(), getTipoOperacao()); 
		appendData(getSb(), getData());
		appendString(getSb(), getCop());
		appendString(getSb(), getNumeroLancamento());
		appendString(getSb(), getQuantidadeDocumentos());
		// All sixteen amounts, from getValorContabil through getValorIpiOutras, are written with
		// appendNumero and the same argument 2.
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
		appendNumero(getSb(), getValorBaseIpi(), 2);
		appendNumero(getSb(), getValorIpi(), 2);
		appendNumero(getSb(), getValorIpiIsentoNaoTributado(), 2);
		appendNumero(getSb(), getValorIpiOutras(), 2);
		appendFim(getSb());
		
		// The result is the whole content of getSb() after these appends, so anything the buffer
		// held before this call is part of the returned text as well.
		return getSb().toString();
	}
	
	
}
