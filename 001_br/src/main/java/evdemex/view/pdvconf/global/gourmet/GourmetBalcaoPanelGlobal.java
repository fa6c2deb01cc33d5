/*
 * Builds a panel with a single form row holding a lazily created combo box of three fixed string
 * choices. The constructor calls getFormGeral, which calls the getter, so the combo box already
 * exists once construction finishes.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

import javax.swing.DefaultComboBoxModel;

public class GourmetBalcaoPanelGlobal extends UnicoFormPanel {

	private UnicoComboBox cmbModoImpressaoSenhaBalcao;

	public GourmetBalcaoPanelGlobal() {
		// -(-1) is 1, so the flag is true.
		this.add(FilaSMSUtil.IIiiIiiiiIIii(""), getFormGeral(), -(-1) != 0);
	}

	private UnicoForm getFormGeral() {
		final UnicoForm form = new UnicoForm();
		// 0x29 & 0x7e evaluates to 40 and (4 ^ 5) to 1, giving true.
		form.addFormComponente(GradeManager.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), getCmbModoImpressaoSenhaBalcao(), 0x29 & 0x7e, (4 ^ 5) != 0);
		return form;
	}

	public UnicoComboBox getCmbModoImpressaoSenhaBalcao() {
		// Created on first call only; later calls, including those from outside code, return the
		// same combo box.
		if (cmbModoImpressaoSenhaBalcao == null) {
			cmbModoImpressaoSenhaBalcao = new UnicoComboBox("");
			cmbModoImpressaoSenhaBalcao.setModel(new DefaultComboBoxModel<String>(new String[] { GradeManager.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii("") }));
		}
		return cmbModoImpressaoSenhaBalcao;
	}
}
