/*
 * Carries one contagem result: a codigoAjuste, the produto, unidade de medida and embalagem ids,
 * and a BigDecimal quantidade. It also holds optional lotes, variacoes and numero de serie
 * collections. It extends AbstractPojoSimplificado and declares no id of its own, and every
 * accessor passes its field straight through with no copying or defaults.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class RetornoContagemMobile extends AbstractPojoSimplificado {

	private String codigoAjuste;
	private Long idProduto;
	private Long idUnidadeMedida;
	private Long idEmbalagem;
	private BigDecimal quantidade;

	/**
	 * The three collections start null, not empty, so readers must check for null, and the getters
	 * return the stored reference itself.
	 */
	private List<AjusteEstoqueItemLote> lotes;
	/**
	 * Despite the name this is a Map from Integer to Integer, so keys are unique and a second put
	 * for the same key replaces the earlier value.
	 */
	private Map<Integer, Integer> listaVariacoes;
	private List<String> listaNumeroSeries;

	public String getCodigoAjuste() {
		return codigoAjuste;
	}

	public void setCodigoAjuste(String codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public List<AjusteEstoqueItemLote> getLotes() {
		return lotes;
	}

	public void setLotes(List<AjusteEstoqueItemLote> lotes) {
		this.lotes = lotes;
	}

	public Map<Integer, Integer> getListaVariacoes() {
		return listaVariacoes;
	}

	public void setListaVariacoes(Map<Integer, Integer> listaVariacoes) {
		this.listaVariacoes = listaVariacoes;
	}

	public List<String> getListaNumeroSeries() {
		return listaNumeroSeries;
	}

	public void setListaNumeroSeries(List<String> listaNumeroSeries) {
		this.listaNumeroSeries = listaNumeroSeries;
	}

}
