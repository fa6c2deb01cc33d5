/*
 * Holder for a list of ReducaoZ records and a list of advertencia strings, both marked
 * BDTransient; it only stores and returns them.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import java.util.List;

public class ReducaoZCorrigirGTAux extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	@BDTransient
	private List<String> advertencias;
	@BDTransient
	private List<ReducaoZ> reducoesZ;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the stored list itself, not a copy. Both lists are null until set.
	 */
	public List<String> getAdvertencias() {
		return advertencias;
	}

	public void setAdvertencias(List<String> advertencias) {
		this.advertencias = advertencias;
	}

	public List<ReducaoZ> getReducoesZ() {
		return reducoesZ;
	}

	public void setReducoesZ(List<ReducaoZ> reducoesZ) {
		this.reducoesZ = reducoesZ;
	}
}
