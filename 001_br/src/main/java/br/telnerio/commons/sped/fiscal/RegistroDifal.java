package br.telnerio.commons.sped.fiscal;

import java.math.BigDecimal;

public class RegistroDifal extends RegistroSped {

	/**
	 * Valor total do ICMS FCP<br />
	 * Informar o valor referente ao FCP – Fundo de Combate à Pobreza.
	 */
	private BigDecimal fundoCombatePobreza;
	
	/**
	 * Valor total do ICMS de partilha para o estado de destino<br />
	 * Informar o valor do ICMS partilhado com o estado do destinatário: 
	 * parcela de difal devida ao Estado onde estiver localizado o adquirente.
	 */
	private BigDecimal valorIcmsDestino;
	
	/**
	 * Valor total do ICMS de partilha para o estado do remetente<br />
	 * Informar o valor do ICMS partilhado com o estado do remetente: 
	 * parcela de difal devida ao Estado onde estiver localizado o remetente.
	 */
	private BigDecimal valorIcmsRemetente;
	
	
	public BigDecimal getFundoCombatePobreza() {
		return fundoCombatePobreza;
	}
	public void setFundoCombatePobreza(BigDecimal fundoCombatePobreza) {
		this.fundoCombatePobreza = fundoCombatePobreza;
	}
	public BigDecimal getValorIcmsDestino() {
		return valorIcmsDestino;
	}
	public void setValorIcmsDestino(BigDecimal valorIcmsDestino) {
		this.valorIcmsDestino = valorIcmsDestino;
	}
	public BigDecimal getValorIcmsRemetente() {
		return valorIcmsRemetente;
	}
	public void setValorIcmsRemetente(BigDecimal valorIcmsRemetente) {
		this.valorIcmsRemetente = valorIcmsRemetente;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		
		appendString(builder, getRegistro());
		appendNumero(builder, getFundoCombatePobreza(), 2);
		appendNumero(builder, getValorIcmsDestino(), 2);
		appendNumero(builder, getValorIcmsRemetente(), 2);
		appendFim(builder);
		
		return builder.toString();
	}
}
