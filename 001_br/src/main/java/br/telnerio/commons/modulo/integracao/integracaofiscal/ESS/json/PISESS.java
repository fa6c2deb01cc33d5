/*
 * Carries a group of codes, rates and indicators as plain public fields, each mirrored by a getter
 * and setter that only read or assign it. Rates and percentages are BigDecimal, while codes and
 * indicators are String. No field is defaulted, so anything never set stays null. Field names mix
 * snake_case and camelCase, and the accessor names follow each spelling exactly.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import java.math.BigDecimal;

public class PISESS {
	public String cst;
	public BigDecimal aliquota;
	/**
	 * reducao_da_base_de_calculo is a BigDecimal like aliquota, and null stays distinct from zero
	 * because nothing here substitutes zero for an unset value.
	 */
	public BigDecimal reducao_da_base_de_calculo;
	public String tipo_credito;
	public String codigo_credito_presumido;
	public String codigo_base_credito;
	public String natureza_credito;
	public String indicador_pauta;
	/**
	 * percentualPauta is the one camelCase field, with accessors getPercentualPauta and
	 * setPercentualPauta, unlike the underscored names around it. Code that looks fields up by
	 * name must use each spelling as written.
	 */
	public BigDecimal percentualPauta;
	public String natureza_da_receita;
	
	public BigDecimal getAliquota() {
		return aliquota;
	}
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	public String getCodigo_base_credito() {
		return codigo_base_credito;
	}
	public void setCodigo_base_credito(String codigo_base_credito) {
		this.codigo_base_credito = codigo_base_credito;
	}
	public String getCodigo_credito_presumido() {
		return codigo_credito_presumido;
	}
	public void setCodigo_credito_presumido(String codigo_credito_presumido) {
		this.codigo_credito_presumido = codigo_credito_presumido;
	}
	public String getCst() {
		return cst;
	}
	public void setCst(String cst) {
		this.cst = cst;
	}
	public String getNatureza_da_receita() {
		return natureza_da_receita;
	}
	public void setNatureza_da_receita(String natureza_da_receita) {
		this.natureza_da_receita = natureza_da_receita;
	}
	public BigDecimal getReducao_da_base_de_calculo() {
		return reducao_da_base_de_calculo;
	}
	public void setReducao_da_base_de_calculo(BigDecimal reducao_da_base_de_calculo) {
		this.reducao_da_base_de_calculo = reducao_da_base_de_calculo;
	}
	public String getTipo_credito() {
		return tipo_credito;
	}
	public void setTipo_credito(String tipo_credito) {
		this.tipo_credito = tipo_credito;
	}
	public String getIndicador_pauta() {
		return indicador_pauta;
	}
	public void setIndicador_pauta(String indicador_pauta) {
		this.indicador_pauta = indicador_pauta;
	}
	public BigDecimal getPercentualPauta() {
		return percentualPauta;
	}
	public void setPercentualPauta(BigDecimal percentualPauta) {
		this.percentualPauta = percentualPauta;
	}
	public String getNatureza_credito() {
		return natureza_credito;
	}
	public void setNatureza_credito(String natureza_credito) {
		this.natureza_credito = natureza_credito;
	}
}
