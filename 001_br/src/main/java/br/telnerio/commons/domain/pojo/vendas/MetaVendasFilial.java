/*
 * Links one branch to a sales goal through idMetaVendas and idFilial, with a transient branch
 * description for display.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class MetaVendasFilial extends AbstractPojo {

	/**
	 * This is the same number as in MetaVendas; serialization checks each class on its own, so the
	 * shared value does not mix the two.
	 */
	public static final long serialVersionUID = -4846129783548316027L;

	private Long id;
	private Long idMetaVendas;
	private Long idFilial;
	
	/**
	 * Filled by callers for display only; nothing here derives it from idFilial.
	 */
	@BDTransient
	private String descricaoFilial;
	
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
	
	public Long getIdFilial() {
		return idFilial;
	}
	
	public void setIdMetaVendas(Long idMetaVendas) {
		this.idMetaVendas = idMetaVendas;
	}
	
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getDescricaoFilial() {
		return descricaoFilial;
	}

	public void setDescricaoFilial(String descricaoFilial) {
		this.descricaoFilial = descricaoFilial;
	}

}
