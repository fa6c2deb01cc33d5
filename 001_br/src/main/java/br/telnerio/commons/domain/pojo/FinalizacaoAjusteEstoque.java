/*
 * Splits stock-adjustment items into counted and uncounted lists. Both getters create and keep an
 * empty list when the field is null, so callers can add items without a null check.
 */
package br.telnerio.commons.domain.pojo;

import java.util.ArrayList;
import java.util.List;

public class FinalizacaoAjusteEstoque extends AbstractPojoSimplificado {

	private List<AjusteEstoqueItem> itensContados;
	private List<AjusteEstoqueItem> itensNaoContados;

	/**
	 * Returns the stored list, so adding to it fills this object. A list passed to the setter
	 * replaces it without a copy.
	 */
	public List<AjusteEstoqueItem> getItensContados() {
		if (itensContados == null) {
			itensContados = new ArrayList<>();
		}
		return itensContados;
	}

	public void setItensContados(List<AjusteEstoqueItem> itensContados) {
		this.itensContados = itensContados;
	}

	public List<AjusteEstoqueItem> getItensNaoContados() {
		if (itensNaoContados == null) {
			itensNaoContados = new ArrayList<>();
		}
		return itensNaoContados;
	}

	public void setItensNaoContados(List<AjusteEstoqueItem> itensNaoContados) {
		this.itensNaoContados = itensNaoContados;
	}
}
