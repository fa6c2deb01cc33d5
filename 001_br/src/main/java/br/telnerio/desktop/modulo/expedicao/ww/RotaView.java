/*
 * A form panel for a Rota with two required text inputs, code and description. Both are created
 * lazily by their public getters and laid out by initComponents in a single UnicoForm.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.domain.pojo.expedicao.Rota;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;

public class RotaView extends UnicoFormPanel<Rota> {
	
	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	
	
	public RotaView() {
		initComponents();
	}


	private void initComponents() {
		UnicoForm panel = new UnicoForm("");
		// Widths of 10 and 50 are given to the code and description inputs. The code input uses a
		// literal label, while the description takes its label from IIiiIiiiiIIii.
		panel.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), "Código", getTxtCodigo(), 10, true);
		panel.addFormComponente("descricao", Controle.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
		this.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), panel, true);
	}


	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(Controle.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}


	public UnicoTextField getTxtCodigo() {
		if (txtCodigo == null) {
			txtCodigo = new UnicoTextField("Código");
			txtCodigo.setObrigatorio(true);
			// The code input is also registered as the panel's sequence component and as its
			// default component, so those panel features act on this field.
			setComponenteSequenciador(txtCodigo);
			setComponentDefault(txtCodigo);
		}
		return txtCodigo;
	}

}
