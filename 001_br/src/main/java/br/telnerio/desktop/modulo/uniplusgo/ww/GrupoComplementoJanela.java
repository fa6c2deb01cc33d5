/*
 * Shows a GrupoComplementoForm in a dialog. The form is built with habilitado false and
 * mostrarTipoAssociacao true, and bindGrupo and atualizarGrupo are passed straight through to it.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import javax.swing.JPanel;

public class GrupoComplementoJanela extends UnicoDialog {

	private GrupoComplementoForm form;

	public GrupoComplementoJanela() {
		super(UnicoFormItem.IIiiIiiiiIIii(""));
		pack();
		setLocationRelativeTo(getFramePai());
	}

	/**
	 * @return the form
	 */
	public GrupoComplementoForm getForm() {
		if (form == null) {
			form = new GrupoComplementoForm(false, true);
		}
		return form;
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.add(UnicoStatusBar.IIiiIiiiiIIii(""), getForm(), true);
		return panel;
	}

	public void bindGrupo(GrupoComplemento grupo) {
		getForm().bindGrupo(grupo);
	}

	public void atualizarGrupo(GrupoComplemento grupo) {
		getForm().atualizarGrupo(grupo);
	}

}
