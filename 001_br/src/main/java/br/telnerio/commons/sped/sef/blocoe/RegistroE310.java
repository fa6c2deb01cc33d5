/*
 * Accumulates the totals for one CFOP code. The CFOP and indicadorImunidade are set directly,
 * while the seven amounts start at zero and grow only through soma* calls. getLayout then appends
 * everything to the buffer from getSb() and returns its full text. Totals should be complete
 * before getLayout runs, since it reads the current values only once.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

@RegistroSefAnotacao(registro = "E310",  descricao = "CONSOLIDAÇÃO POR CFOP DOS VALORES DO ICMS")
public class RegistroE310 extends RegistroSef implements RegistroSefBlocoE {

	public static final long serialVersionUID = -4061127593624623937L;
	
	private String cfop;
	
	/**
	 * Starts at BigDecimal.ZERO like the other amounts, so a CFOP that never receives a value is
	 * written as zero rather than as null.
	 */
	private BigDecimal valorTributadoPeloIss = BigDecimal.ZERO;
	private BigDecimal valorContabil = BigDecimal.ZERO;
	private BigDecimal valorBaseIcms = BigDecimal.ZERO;
	private BigDecimal valorIcms = BigDecimal.ZERO;
	private BigDecimal valorIcmsSt = BigDecimal.ZERO;
	private BigDecimal valorIcmsIsentoNaoTributado = BigDecimal.ZERO;
	private BigDecimal valorIcmsOutras = BigDecimal.ZERO;
	private String indicadorImunidade;
	
	public String getCfop() {
		return cfop;
	}
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}
	public BigDecimal getValorContabil() {
		return valorContabil;
	}

	/**
	 * Replaces the field with the sum, for example 100.00 plus 20.5 gives 120.50. A null argument
	 * throws NullPointerException from BigDecimal.add. The other soma methods here behave the same
	 * way.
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
	
	public BigDecimal getValorIcmsSt() {
		return valorIcmsSt;
	}

	public void somaValorIcmsSt(BigDecimal valorIcmsSt) {
		this.valorIcmsSt = this.valorIcmsSt.add(valorIcmsSt);
	}

	public String getIndicadorImunidade() {
		return indicadorImunidade;
	}
	public void setIndicadorImunidade(String indicadorImunidade) {
		this.indicadorImunidade = indicadorImunidade;
	}
	
	/**
	 * The output order differs from the field order. The accounting value and the ISS amount come
	 * before the CFOP, and indicadorImunidade goes last, so editing this sequence changes column
	 * positions in the line.
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendNumero(getSb(), getValorContabil(), 2);
		appendNumero(getSb(), getValorTributadoPeloIss(), 2);
		appendString(getSb(), getCfop());
		appendNumero(getSb(), getValorBaseIcms(), 2);
		appendNumero(getSb(), getValorIcms(), 2);
		appendNumero(getSb(), getValorIcmsSt(), 2);
		appendNumero(getSb(), getValorIcmsIsentoNaoTributado(), 2);
		appendNumero(getSb(), getValorIcmsOutras(), 2);
		// Written as given, with no check on its content here.
		appendString(getSb(), getIndicadorImunidade());

		appendFim(getSb());
		
		return getSb().toString();
	}

}
