/*
 * Accumulates the partial values of one E085 detail entry and renders them as one layout line. The
 * entry is identified by the CFOP, ICMS rate and immunity code passed to the constructor. Each
 * amount starts at zero and grows only through its soma method, so a caller adds the values of
 * every item in this entry before calling getLayout. getLayout writes the record code and then the
 * fields in a fixed order, with 2 as the scale for amounts.
 */
package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

import java.math.BigDecimal;

@RegistroSefAnotacao(
		registro = "E085",
		descricao = "DETALHES - VALORES PARCIAIS"
	)
public class RegistroE085 extends RegistroSef implements RegistroSefBlocoE {
	
	public static final long serialVersionUID = -3946178298309833826L;
	private BigDecimal valorContabil = BigDecimal.ZERO;
	private BigDecimal valorTributadoIss = BigDecimal.ZERO;
	private String cfop;
	private BigDecimal baseIcms = BigDecimal.ZERO;
	/**
	 * The ZERO start is overwritten in the constructor, so the rate is whatever the caller passed,
	 * null included.
	 */
	private BigDecimal aliquotaIcms = BigDecimal.ZERO;
	private BigDecimal valorIcms = BigDecimal.ZERO;
	private BigDecimal valorIsentoNaoTributadoIcms = BigDecimal.ZERO;
	private BigDecimal valorIcmsSubstituicao = BigDecimal.ZERO;
	private String codigoImunidade;
	
	/**
	 * Every amount keeps its zero start here, so an entry that receives no soma call prints zeros.
	 */
	public RegistroE085(String _cfop, BigDecimal _aliquotaIcms, String _codigoImunidade) {
		cfop = _cfop;
		aliquotaIcms = _aliquotaIcms;
		codigoImunidade = _codigoImunidade;
	}
	
	public BigDecimal getValorContabil() {
		return valorContabil;
	}
	
	/**
	 * Each soma method adds its argument, so values 10.50 and 4.25 give 14.75. Null makes
	 * BigDecimal.add throw NullPointerException.
	 */
	public void somaValorContabil(BigDecimal valor) {
		this.valorContabil = this.valorContabil.add(valor);
	}
	
	public String getCfop() {
		return cfop;
	}
	
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}
	
	public BigDecimal getBaseIcms() {
		return baseIcms;
	}
	
	public void somaBaseIcms(BigDecimal baseIcms) {
		this.baseIcms = this.baseIcms.add(baseIcms);
	}
	
	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}
	
	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}
	
	public BigDecimal getValorIcms() {
		return valorIcms;
	}
	
	public void somaValorIcms(BigDecimal valorIcms) {
		this.valorIcms = this.valorIcms.add(valorIcms);
	}
	
	public BigDecimal getValorIsentoNaoTributadoIcms() {
		return valorIsentoNaoTributadoIcms;
	}
	
	public void somaValorIsentoNaoTributadoIcms(BigDecimal valorIsentoNaoTributadoIcms) {
		this.valorIsentoNaoTributadoIcms = this.valorIsentoNaoTributadoIcms.add(valorIsentoNaoTributadoIcms);
	}
	
	public BigDecimal getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}
	
	public void somaValorIcmsSubstituicao(BigDecimal valorIcmsSubstituicao) {
		this.valorIcmsSubstituicao = this.valorIcmsSubstituicao.add(valorIcmsSubstituicao);
	}
	
	public String getCodigoImunidade() {
		return codigoImunidade;
	}
	
	public void setCodigoImunidade(String codigoImunidade) {
		this.codigoImunidade = codigoImunidade;
	}

	public BigDecimal getValorTributadoIss() {
		return valorTributadoIss;
	}

	public void somaValorTributadoIss(BigDecimal valorTributadoIss) {
		this.valorTributadoIss = this.valorTributadoIss.add(valorTributadoIss);
	} 

	/**
	 * MONTA O BLOCO E, REGISTRO E085 - DETALHES - VALORES PARCIAIS
	 * DE ACORDO COM O LAY OUT
	 */
	@Override
	public String getLayout() {
		appendString(getSb(), this.getRegistro());
		// Output order follows field declaration order, not getter order: the ISS-taxed value is
		// written second although its getter comes last. Moving one call shifts every later field.
		appendNumero(getSb(), this.getValorContabil(),2);
		appendNumero(getSb(), this.getValorTributadoIss(),2);
		appendString(getSb(), this.getCfop());
		appendNumero(getSb(), this.getBaseIcms(),2);
		appendNumero(getSb(), this.getAliquotaIcms(),2);
		appendNumero(getSb(), this.getValorIcms(),2);
		appendNumero(getSb(), this.getValorIsentoNaoTributadoIcms(),2);
		appendNumero(getSb(), this.getValorIcmsSubstituicao(),2);
		appendString(getSb(), this.getCodigoImunidade());
		appendFim(getSb());
		return getSb().toString();
	}
}
