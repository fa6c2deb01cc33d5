/*
 * Auto-completing combo box whose enabled state is limited by the view's
 * isPodeManipularTipoDocumento flag: while the flag is false the combo stays disabled whatever
 * value is requested.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.util.Objects;

import javax.swing.SwingUtilities;

class AbstractViewFinanceiro$10 extends UnicoAutoCompletionComboBox {
	
	final AbstractViewFinanceiro viewFinanceiro;
	
	AbstractViewFinanceiro$10(AbstractViewFinanceiro viewFinanceiro, String nomeCombo, Integer version) {
		// set before the superclass constructor, which may already call setEnabled
		this.viewFinanceiro = Objects.requireNonNull(viewFinanceiro);
		super(nomeCombo, version);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(viewFinanceiro.isPodeManipularTipoDocumento() && enabled);
		if (!viewFinanceiro.isPodeManipularTipoDocumento()) {
			// Queued on the Swing event thread, so the editor component is disabled after the
			// current event has been processed.
			SwingUtilities.invokeLater(() -> viewFinanceiro.getComboTipoDocumento().getEditor().getEditorComponent().setEnabled(false));
		}
	}
}
