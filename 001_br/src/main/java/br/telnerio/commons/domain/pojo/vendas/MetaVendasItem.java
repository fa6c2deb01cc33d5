/*
 * Holds one item of a sales target: the owning target id, hierarchy and product ids, a target
 * value and a link type, plus two in-memory collections of child rows. Band rows sit in a list and
 * per-month rows in a map of arrays. Both collections are created empty with the object, so
 * callers can add to them straight away without a null check. toString yields componenteDesc, so
 * wherever the object is turned into a string, that description is what appears.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetaVendasItem extends AbstractPojo{
	
	public static final long serialVersionUID = -4846129783548316027L;
	
	private Long id;
	private Long idMetaVendas;
	private Long idHierarquiaFamilia;
	private Long idHierarquiaGrupo;
	private Long idHierarquiaSubGrupo;
	private Long idProduto;
	private BigDecimal valorMeta;
	
	/**
	 * Link type, kept exactly as set; nothing in this class ties it to which of the hierarchy or
	 * product ids are filled in.
	 */
	private TipoVinculoMetaVendaItem tipoVinculoMetaVendaItem;

	// transient
	@BDTransient
	private String componenteDesc;
	
	//lista que contem as faixas da meta
	@BDTransient
	private List<MetaVendasItemFaixa> listMetaVendasItemFaixa = new ArrayList<MetaVendasItemFaixa>();
	/**
	 * Map from a Long key to an array of MetaVendasItemMes. Each array is stored as handed in, and
	 * the map starts empty rather than null.
	 */
	@BDTransient
	private Map<Long, MetaVendasItemMes[]> listMetaVendasItemMes = new HashMap<Long, MetaVendasItemMes[]>();	

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdMetaVendas() {
		return idMetaVendas;
	}

	public void setIdMetaVendas(Long idMetaVendas) {
		this.idMetaVendas = idMetaVendas;
	}

	public Long getIdHierarquiaFamilia() {
		return idHierarquiaFamilia;
	}

	public void setIdHierarquiaFamilia(Long idHierarquiaFamilia) {
		this.idHierarquiaFamilia = idHierarquiaFamilia;
	}

	public Long getIdHierarquiaGrupo() {
		return idHierarquiaGrupo;
	}

	public Long getIdHierarquiaSubGrupo() {
		return idHierarquiaSubGrupo;
	}

	public Long getIdProduto() {
		return idProduto;
	}
	public void setIdHierarquiaGrupo(Long idHierarquiaGrupo) {
		this.idHierarquiaGrupo = idHierarquiaGrupo;
	}

	public void setIdHierarquiaSubGrupo(Long idHierarquiaSubGrupo) {
		this.idHierarquiaSubGrupo = idHierarquiaSubGrupo;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getValorMeta() {
		return valorMeta;
	}

	public TipoVinculoMetaVendaItem getTipoVinculoMetaVendaItem() {
		return tipoVinculoMetaVendaItem;
	}

	public void setTipoVinculoMetaVendaItem(
			TipoVinculoMetaVendaItem tipoVinculoMetaVendaItem) {
		this.tipoVinculoMetaVendaItem = tipoVinculoMetaVendaItem;
	}

	public void setValorMeta(BigDecimal valorMeta) {
		this.valorMeta = valorMeta;
	}
	

	public List<MetaVendasItemFaixa> getListMetaVendasItemFaixa() {
		return listMetaVendasItemFaixa;
	}

	/**
	 * Replaces the whole list rather than merging into it; passing null makes
	 * getListMetaVendasItemFaixa return null afterwards.
	 */
	public void setListMetaVendasItemFaixa(
			List<MetaVendasItemFaixa> listMetaVendasItemFaixa) {
		this.listMetaVendasItemFaixa = listMetaVendasItemFaixa;
	}

	public Map<Long, MetaVendasItemMes[]> getListMetaVendasItemMes() {
		return listMetaVendasItemMes;
	}

	/**
	 * Replaces the whole map; after a null argument, getListMetaVendasItemMes returns null instead
	 * of the initial empty map.
	 */
	public void setListMetaVendasItemMes(
			Map<Long, MetaVendasItemMes[]> listMetaVendasItemMes) {
		this.listMetaVendasItemMes = listMetaVendasItemMes;
	}

	public String getComponenteDesc() {
		return componenteDesc;
	}

	public void setComponenteDesc(String componenteDesc) {
		this.componenteDesc = componenteDesc;
	}

	/**
	 * Returns componenteDesc as is, so the result is null until setComponenteDesc has been called.
	 */
	@Override
	public String toString() {
		return componenteDesc;
	}
	
}
