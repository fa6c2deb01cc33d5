/*
 * Edit panel for a service-order event: date and time, event type, the technicians it goes from
 * and to, contact name, and a description. Components are created once by their lazy getters and
 * laid out in initComponents. Type and description are the required fields, and the type combo
 * receives the default focus.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.TipoOrdemServicoEventoCommonRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.PainelMensagemHTML;

/**
 * Evento (apontamento) de uma ordem de servico: data, tipo do evento, repasse entre tecnicos, contato e descricao.
 */
public class OrdemServicoEventoView extends UnicoFormPanel<OrdemServicoEvento> {

	public static final long serialVersionUID = 1L;

	private UnicoDateTimeField editData;
	private UnicoAutoCompletionComboBox comboTipo;
	private UnicoEntidadeComponente comboTecnicoDe;
	private UnicoEntidadeComponente comboTecnicoPara;
	private UnicoTextField txtNomeContato;
	private UnicoTextField txtDescricao;

	public OrdemServicoEventoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getEditData(), 20, false);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTipo(), 30, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTecnicoDe(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getComboTecnicoPara(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtNomeContato(), 50, true);
		form.addFormComponente(PainelMensagemHTML.IIiiIiiiiIIii(""), "", getTxtDescricao(), 80, true);
		// Focus starts on the type rather than on the date field, which comes first in the layout.
		setComponentDefault(getComboTipo());
		add(PainelMensagemHTML.IIiiIiiiiIIii(""), form, true);
	}

	public UnicoDateTimeField getEditData() {
		if (editData == null) {
			// Created on the first call; later calls return the same field.
			editData = new UnicoDateTimeField(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return editData;
	}

	public UnicoAutoCompletionComboBox getComboTipo() {
		if (comboTipo == null) {
			comboTipo = new UnicoAutoCompletionComboBox(PainelMensagemHTML.IIiiIiiiiIIii(""), null);
			// Event types come from the TipoOrdemServicoEventoCommonRN singleton, and a type must
			// be chosen.
			comboTipo.setRegraNegocio(TipoOrdemServicoEventoCommonRN.getInstance());
			comboTipo.setObrigatorio(true);
		}
		return comboTipo;
	}

	public UnicoEntidadeComponente getComboTecnicoDe() {
		if (comboTecnicoDe == null) {
			// Both technician pickers use TipoEntidade.TECNICO. They are separate instances, so
			// each keeps its own selection.
			comboTecnicoDe = new UnicoEntidadeComponente(TipoEntidade.TECNICO);
		}
		return comboTecnicoDe;
	}

	public UnicoEntidadeComponente getComboTecnicoPara() {
		if (comboTecnicoPara == null) {
			comboTecnicoPara = new UnicoEntidadeComponente(TipoEntidade.TECNICO);
		}
		return comboTecnicoPara;
	}

	public UnicoTextField getTxtNomeContato() {
		if (txtNomeContato == null) {
			txtNomeContato = new UnicoTextField(50, PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return txtNomeContato;
	}

	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			// Wider than the contact name (250 against 50) and required; both settings are applied
			// once, when the field is created.
			txtDescricao = new UnicoTextField(250, PainelMensagemHTML.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}
}
