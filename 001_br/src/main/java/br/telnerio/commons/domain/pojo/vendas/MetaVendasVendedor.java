/*
 * Links one seller entity to a sales target through idMetaVendas and idEntidadeVendedor, with the
 * seller's name carried alongside on the same object.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class MetaVendasVendedor extends AbstractPojo{
	
	public static final long serialVersionUID = -4846129783548316027L;
	
	/**
	 * All three ids are boxed Longs, so null stands for a value not yet set.
	 */
	private Long id;	
	private Long idMetaVendas;
	private Long idEntidadeVendedor;
	
	//transient
	@BDTransient
	private String nomeVendedor;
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
	public Long getIdEntidadeVendedor() {
		return idEntidadeVendedor;
	}
	public void setIdEntidadeVendedor(Long idEntidadeVendedor) {
		this.idEntidadeVendedor = idEntidadeVendedor;
	}
	/**
	 * Returns only what setNomeVendedor stored; it is null until that setter is called.
	 */
	public String getNomeVendedor() {
		return nomeVendedor;
	}
	public void setNomeVendedor(String nomeVendedor) {
		this.nomeVendedor = nomeVendedor;
	}	
	
}
