/*
 * Fills a plain combo with the currencies returned for the current session and maps the selection
 * to and from the currency id as an Integer. The first currency is preselected when the list is
 * not empty.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.Moeda;
import br.telnerio.commons.domain.regranegocio.CotacaoMoedaCommonRN;

public class UnicoComboBoxMoeda extends UnicoComboBox {

	public static final long serialVersionUID = 6797894045738202500L;
	
	public UnicoComboBoxMoeda() {
		super("");
		add(CotacaoMoedaCommonRN.getInstance().getMoedas(Contexto.getInstance().getSessao()));
		if(getModel().getSize() > 0) {
			setSelectedIndex(0);
		}
	}
	
	@Override
	public Integer getValor() {
		Integer valor = null;
		if(getSelectedIndex() > -1) {
			valor = ((Moeda)this.getSelectedItem()).getId().intValue();
		}
		return valor;
	}
	
	@Override
	public void setValor(Object value) {
		if (value != null && value instanceof Integer) {
			int index = 0;
			Integer idMoeda = (Integer) value;

			// An id with no matching currency leaves index at 0, so the first currency gets
			// selected. A value that is not an Integer is ignored.
			for (int i = 0; i < getModel().getSize(); i++) {
				if (((Moeda) getModel().getElementAt(i)).getId() == idMoeda.intValue()) {
					index = i;
					break;
				}
			}
			if(getItemCount() > 0) {
				this.setSelectedIndex(index);
			}
		}
	}

}
