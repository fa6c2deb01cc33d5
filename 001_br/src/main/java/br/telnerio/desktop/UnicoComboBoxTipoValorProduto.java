/*
 * Editable combo listing product value types for a session. It is filled at construction with the
 * first entry preselected, and its items are read as PautaPreco and mapped to and from their Long
 * id.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.TipoValorProduto;

import java.awt.event.FocusListener;

import javax.swing.DefaultComboBoxModel;

public class UnicoComboBoxTipoValorProduto extends UnicoAutoCompletionComboBox {

	/**
	 * @param mostrarDescricaoCombo
	 */
	public UnicoComboBoxTipoValorProduto(Sessao sessao, boolean ativo, boolean mostrarDescricaoCombo) {
		super("", null);
		carregaItens(sessao, ativo, mostrarDescricaoCombo);
		this.setIdTrabalharCom(null);
	}

	public void carregaItens(Sessao sessao, boolean ativo, boolean mostrarDescricaoCombo) {
		this.removeAllItems();
		this.setModel(new DefaultComboBoxModel(new TipoValorProduto().getListTipoValorProduto(sessao, ativo, mostrarDescricaoCombo)));
		if (this.getModel().getSize() > 0) {
			this.setSelectedIndex(0);
		}
		this.setValorDefault(0);
	}

	@Override
	public Long getValor() {
		Long valor = null;
		// Unlike the price-schedule combo, an empty selection yields null, not 0.
		if (this.getSelectedIndex() > -1) {
			valor = ((PautaPreco) this.getSelectedItem()).getId();
		}
		return valor;
	}

	@Override
	public void setValor(Object value) {
		if (value instanceof Long) {
			int index = 0;
			Long idPautaPreco = (Long) value;

			// Ids are compared with compareTo. An unmatched id leaves index at 0, which selects
			// the first item, and values that are not Long are ignored.
			for (int i = 0; i < getModel().getSize(); i++) {
				if (((PautaPreco) getModel().getElementAt(i)).getId().compareTo(idPautaPreco) == 0) {
					index = i;
					break;
				}
			}
			this.setSelectedIndex(index);
		}
	}

	@Override
	public synchronized void addFocusListener(FocusListener listener) {
		// Focus listeners attach to the editor's text component rather than to the combo.
		this.getEditor().getEditorComponent().addFocusListener(listener);
	}

}
