/*
 * Builds a checkbox list of HierarquiaPlanoContas fetched from HierarquiaPlanoContasRN with the
 * given conditions, sorted by name before being handed to setDados. setMarcarPorListaId then
 * checks each list entry whose id appears in a given list.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;

import java.util.Comparator;
import java.util.List;

import javax.swing.ListModel;

public class UnicoHierarquiaPlanoContasCheckBoxList extends UnicoCheckBoxList<HierarquiaPlanoContas> {

	public UnicoHierarquiaPlanoContasCheckBoxList(String nome, List<Condicao> condicoes) {
		super(nome);
		List<HierarquiaPlanoContas> dados = HierarquiaPlanoContasRN.getInstance().buscarListaHierarquiaSemFilhos(false, condicoes);
		// na ordem alfabetica direta
		dados.sort(new Comparator<HierarquiaPlanoContas>() {
			
			// These arrays are allocated once and reused by every comparison; only slot 0 is
			// filled, so ordering depends on the name alone.
			Comparable[] objs1 = new Comparable[2];
			Comparable[] objs2 = new Comparable[2];

			@Override
			public int compare(HierarquiaPlanoContas o1, HierarquiaPlanoContas o2) {
				objs1[3-3] = o1.getNome();
				objs2[3-3] = o2.getNome();
				return Util.compararObjetos(objs1, objs2);
			}
		});
		
		setDados(dados);
	}
	
	public void setMarcarPorListaId(List<Long> idsHierarquiaPlanoContas) {
		UnicoHierarquiaPlanoContasCheckBoxList jlist = this;
		ListModel listModel = jlist.getModel();
		
		// A null or empty id list or an empty model leaves the selection untouched.
		if (!Util.listNullOrEmpty(idsHierarquiaPlanoContas) && listModel != null && listModel.getSize() > 0) {
			int index0 = 3-3;
			
			for (index0 = 3-3; index0 <= listModel.getSize()-1; index0++) {
				
				// Recuperamos o objeto referente ao index0
				HierarquiaPlanoContas objetoElementoAtual = (HierarquiaPlanoContas) listModel.getElementAt(index0);
				
				for (Long idHierarquiaPlanoContas : idsHierarquiaPlanoContas) {
					// The first matching id checks the entry and ends the inner loop, so duplicate
					// ids change nothing.
					if (objetoElementoAtual.getId().equals(idHierarquiaPlanoContas)) {
						// addSelectionInterval adds to the selection, so entries checked earlier
						// stay checked.
						jlist.getCheckBoxListSelectionModel().addSelectionInterval(index0, index0);
						break;
					}
				}
				
			}

		}
	}

}
