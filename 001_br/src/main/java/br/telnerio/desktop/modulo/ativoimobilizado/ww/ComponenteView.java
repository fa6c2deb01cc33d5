/*
 * Builds the general data panel for a component. It gathers the inherited code, description,
 * species, serial number and CIAP controls into one UnicoForm, adds an entry date only in
 * implantation mode, and wraps the form in a UnicoFormPanel.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.domain.pojo.ativoimobilizado.Componente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

public class ComponenteView extends AbstractAtivoImobilizadoView<Componente> {

	@Override
	protected UnicoFormPanel getFormGeral() {
		UnicoForm unicoForm = new UnicoForm();

		// Each getX call hands over a control the parent view keeps, so this form only arranges
		// the controls and the parent still reads and writes their values.
		unicoForm.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), "", this.getTxtCodigo(), 10, true);
		unicoForm.addFormComponente("", GradeManager.IIiiIiiiiIIii(""), this.getTxtDescricao(), 66, true);
		unicoForm.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""),
				this.getComboEspecie(), 30, true);
		unicoForm.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""),
				this.getTxtNumeroSerie(), 35, true);
		// The entry-date field exists only in implantation mode. Because the same flag is passed
		// on inside the branch, that argument is always true here.
		if (this.isModoImplantacao()) {
			unicoForm.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""),
					this.getEditDataEntrada(), 14, this.isModoImplantacao(), true);
		}
		unicoForm.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""), "", this.getCheckCalcularCiap(), 35, false,
				true);

		// A new form and panel are built on every call, and the panel holds the whole form as a
		// single entry.
		UnicoFormPanel unicoFormPanel = new UnicoFormPanel();
		unicoFormPanel.add(GradeManager.IIiiIiiiiIIii(""), unicoForm, true);

		return unicoFormPanel;
	}
}
