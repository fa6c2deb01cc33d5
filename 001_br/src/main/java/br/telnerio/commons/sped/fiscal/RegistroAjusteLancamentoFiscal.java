package br.telnerio.commons.sped.fiscal;

import java.math.BigDecimal;

/**
 * Registro para ajuste da apuração do ICMS.
 */
public class RegistroAjusteLancamentoFiscal extends RegistroSped {

	/**
	 * Código do ajuste da apuração
	 */
	private String codigoAjuste;
	/** Descrição complementar do ajuste da apuração */
	private String descricaoComplementar;
	/**
	 * Código do item<br />
	 * Informar o código do item de acordo com o Registro 0200.
	 */
	private String codigoItem;
	/**
	 * Base de cálculo do ICMS<br />
	 * Informar o valor da base de cálculo.
	 */
	private BigDecimal baseIcms = BigDecimal.ZERO;
	/**
	 * Alíquota do ICMS<br />
	 * Informar o valor da alíquota do ICMS.
	 */
	private BigDecimal aliquotaIcms;
	/**
	 * Valor do ICMS<br />
	 * Informar o valor do ICMS.
	 */
	private BigDecimal valorIcms = BigDecimal.ZERO;
	/**
	 * Outros valores<br />
	 * Informar outros valores que não serão considerados na apuração da base de cálculo.
	 */
	private BigDecimal outrosValores;
	/** Código de ajuste do documento de arrecadação */
	private String codigoE116;
	
	
	
	/**
	 * @return the codigoAjuste
	 */
	public String getCodigoAjuste() {
		return codigoAjuste;
	}
	/**
	 * @param codigoAjuste the codigoAjuste to set
	 */
	public void setCodigoAjuste(String codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}
	/**
	 * @return the descricaoComplementar
	 */
	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}
	/**
	 * @param descricaoComplementar the descricaoComplementar to set
	 */
	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}
	/**
	 * @return the codigoItem
	 */
	public String getCodigoItem() {
		return codigoItem;
	}
	/**
	 * @param codigoItem the codigoItem to set
	 */
	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}
	/**
	 * @return the baseIcms
	 */
	public BigDecimal getBaseIcms() {
		return baseIcms;
	}
	/**
	 * @param baseIcms the baseIcms to set
	 */
	public void setBaseIcms(BigDecimal baseIcms) {
		this.baseIcms = baseIcms;
	}
	
	/**
	 * @param valorParcial - valor parcial para base ICMS
	 */
	public void somaBaseIcms(BigDecimal valorParcial) {
		this.baseIcms = this.baseIcms.add(valorParcial);
	}
	
	/**
	 * @return the aliquotaIcms
	 */
	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}
	/**
	 * @param aliquotaIcms the aliquotaIcms to set
	 */
	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}
	/**
	 * @return the valorIcms
	 */
	public BigDecimal getValorIcms() {
		return valorIcms;
	}
	/**
	 * @param valorIcms the valorIcms to set
	 */
	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}
	
	/**
	 * @param valorParcial - valor parcial para valor do ICMS
	 */
	public void somaValorIcms(BigDecimal valorParcial) {
		this.valorIcms = this.valorIcms.add(valorParcial);
	}
	
	/**
	 * @return the outrosValores
	 */
	public BigDecimal getOutrosValores() {
		return outrosValores;
	}
	/**
	 * @param outrosValores the outrosValores to set
	 */
	public void setOutrosValores(BigDecimal outrosValores) {
		this.outrosValores = outrosValores;
	}
	/**
	 * @return the codigoE116
	 */
	public String getCodigoE116() {
		return codigoE116;
	}
	/**
	 * @param codigoE116 the codigoE116 to set
	 */
	public void setCodigoE116(String codigoE116) {
		this.codigoE116 = codigoE116;
	}
	
	
	
	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		
		appendString(builder, getRegistro());
		appendString(builder, getCodigoAjuste());
		appendString(builder, getDescricaoComplementar());
		appendString(builder, getCodigoItem());
		appendNumero(builder, getBaseIcms());
		appendNumero(builder, getAliquotaIcms());
		appendNumero(builder, getValorIcms());
		appendNumero(builder, getOutrosValores());
		appendFim(builder);
		
		return builder.toString();
	}
}
