/*
 * Holds the target value of one item for one month, keyed by the ids of the item, a branch target,
 * a seller target and the month.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class MetaVendasItemMes extends AbstractPojo {

	private Long id;
	private Long idMetaVendasItem;
	private Long idMetaVendasFilial;
	private Long idMetaVendasVendedor;
	/**
	 * Month kept as a Long; the class places no limit on its range.
	 */
	private Long mes;
	private BigDecimal valorMeta;

	public MetaVendasItemMes() {
		super();
	}

	/**
	 * Builds an unsaved row for the given keys: id stays null and valorMeta starts at
	 * BigDecimal.ZERO, so amounts can be added to it at once. The no-argument constructor instead
	 * leaves valorMeta null.
	 */
	public MetaVendasItemMes(Long idMetaVendasItem, Long idMetaVendasFilial,
			Long idMetaVendasVendedor, Long mes) {
		super();
		this.idMetaVendasItem = idMetaVendasItem;
		this.idMetaVendasFilial = idMetaVendasFilial;
		this.idMetaVendasVendedor = idMetaVendasVendedor;
		this.mes = mes;
		valorMeta = BigDecimal.ZERO;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdMetaVendasItem() {
		return idMetaVendasItem;
	}

	public Long getIdMetaVendasFilial() {
		return idMetaVendasFilial;
	}

	public Long getIdMetaVendasVendedor() {
		return idMetaVendasVendedor;
	}

	public Long getMes() {
		return mes;
	}

	public BigDecimal getValorMeta() {
		return valorMeta;
	}

	public void setIdMetaVendasItem(Long idMetaVendasItem) {
		this.idMetaVendasItem = idMetaVendasItem;
	}

	public void setIdMetaVendasFilial(Long idMetaVendasFilial) {
		this.idMetaVendasFilial = idMetaVendasFilial;
	}

	public void setIdMetaVendasVendedor(Long idMetaVendasVendedor) {
		this.idMetaVendasVendedor = idMetaVendasVendedor;
	}

	public void setMes(Long mes) {
		this.mes = mes;
	}

	public void setValorMeta(BigDecimal valorMeta) {
		this.valorMeta = valorMeta;
	}

}
