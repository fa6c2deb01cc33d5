/*
 * Edit form for a CampoObsContribuinteNota with two mandatory inputs: a field-name text box and a
 * combo box of TipoCampoObsDocumentoFiscal values. The constructor calls initComponents, which
 * creates both through their lazy getters, adds them to a UnicoForm and places the form on the
 * panel.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCampoObsDocumentoFiscal;
import br.telnerio.commons.domain.pojo.fiscal.CampoObsContribuinteNota;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

public class CampoObsContribuinteNotaView extends UnicoFormPanel<CampoObsContribuinteNota> {

	public static final long serialVersionUID = 1L;
	private UnicoTextField editNomeCampo;
	private UnicoEnumComboBox<TipoCampoObsDocumentoFiscal> comboTipoCampo;

	public CampoObsContribuinteNotaView() {
		initComponents();
	}

	/**
	 * initComponents is public. Calling it again builds and adds another UnicoForm, while the
	 * getters hand back the same two components created the first time.
	 */
	public void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
				RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getEditNomeCampo(), 40, true);
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
				RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), getComboTipoCampo(), 15, true);
		add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoTextField getEditNomeCampo() {
		if (editNomeCampo == null) {
			editNomeCampo = new UnicoTextField(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			editNomeCampo.setObrigatorio(true);
		}
		return editNomeCampo;
	}


	/**
	 * The combo is built from TipoCampoObsDocumentoFiscal.class, so its options follow that enum's
	 * constants; like the name field, it is created once and cached.
	 */
	public UnicoEnumComboBox<TipoCampoObsDocumentoFiscal> getComboTipoCampo() {
		if (comboTipoCampo == null) {
			comboTipoCampo = new UnicoEnumComboBox<>(TipoCampoObsDocumentoFiscal.class,
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			comboTipoCampo.setObrigatorio(true);
		}
		return comboTipoCampo;
	}
	
}
