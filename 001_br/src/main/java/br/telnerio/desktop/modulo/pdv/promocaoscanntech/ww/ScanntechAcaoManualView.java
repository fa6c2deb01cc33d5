/*
 * Form panel for the manual promotion action window, showing a read-only comment line and the
 * company and branch chooser in one form. When companies are enabled in the system, the chooser is
 * fixed to the company of the current context branch.
 */
package br.telnerio.desktop.modulo.pdv.promocaoscanntech.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.Color;

import javax.swing.BorderFactory;

@SuppressWarnings("serial")
public class ScanntechAcaoManualView extends UnicoFormPanel {

	private UnicoDateField txtData;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoTextField txtComentario;

	ScanntechAcaoManualView() {

		UnicoForm form = new UnicoForm(UnicoStatusBar.IIiiIiiiiIIii(""));
		form.addFormComponente(ItemFiltro.IIiiIiiiiIIii(""), "", this.getTxtComentarios(), 180, false,
				(( 1 & 7) != 0));
		form.addFormComponente(UnicoStatusBar.IIiiIiiiiIIii(""), null, this.getCbxFilial(),
				0, false, false);
		this.add(ItemFiltro.IIiiIiiiiIIii(""), form, ((( 2 ^ 6) >> 1) != 0));
	}

	public UnicoTextField getTxtComentarios() {

		if (this.txtComentario == null) {
			// Disabled, non-editable, borderless and drawn in black when disabled, so the text
			// reads as a label rather than an input.
			this.txtComentario = new UnicoTextField(180, "");
			this.txtComentario.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
			this.txtComentario.setEnabled(false);
			this.txtComentario.setEditable(false);
			this.txtComentario.setBorder(BorderFactory.createEmptyBorder());
			this.txtComentario.setDisabledTextColor(Color.BLACK);
		}
		return this.txtComentario;
	}

	public UnicoEscolhaEmpresaFilial getCbxFilial() {

		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
			if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
				// The company is set from the context branch and locked before the multi-branch
				// list is refreshed, so the refresh runs with that company already chosen and the
				// user cannot switch it.
				cbxFilial.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
				cbxFilial.getComboEmpresa().setEnabled(false);
				cbxFilial.getComboMultiFilial().atualizaDados();
			}
		}
		return cbxFilial;
	}

	public UnicoDateField getTxtData() {

		if (this.txtData == null) {
			// Made once on first call and defaulted to the current date.
			this.txtData = new UnicoDateField(ItemFiltro.IIiiIiiiiIIii(""));
			this.txtData.setValor(DataHoraFactory.getData());
		}
		return this.txtData;
	}
}
