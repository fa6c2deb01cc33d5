/*
 * Builds a scheduling form with an optional status panel, seven lazily created weekday checkboxes
 * and twenty-four hour checkboxes, then loads them from an Agendamento. The constructor fixes the
 * order: it adds the status panel only when one is passed, builds the day and hour forms, and runs
 * carregaCampos last, because that method needs listChkBoxHoras and only getFormHoras creates it.
 * Filling from a schedule is handed to AgendamentoUtil, which receives the day form items and the
 * hour checkbox list exposed by the getters below.
 */
package br.telnerio.desktop.modulo.ferramentas.agendamento.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.PanelStatusAgendamento;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PanelAgendamento extends UnicoFormPanel {
	/**
	 * Schedule shown by carregaCampos; may be null, which selects the default state instead.
	 */
	private Agendamento 				agendamento;
	/**
	 * Null until getFormHoras runs, then holds the hour boxes in hour order 0 to 23.
	 */
	private List<UnicoCheckBox>			listChkBoxHoras;
	private PanelStatusAgendamento 		panelStatus;
	private UnicoCheckBox 				checkDom;
	private UnicoCheckBox 				checkSeg;
	private UnicoCheckBox 				checkTer;
	private UnicoCheckBox 				checkQua;
	private UnicoCheckBox 				checkQui;
	private UnicoCheckBox 				checkSex;
	private UnicoCheckBox 				checkSab;

	public PanelAgendamento(PanelStatusAgendamento painelStatusParam, Agendamento agendamentoParam) {
		super();
		this.panelStatus	= painelStatusParam;
		this.agendamento	= agendamentoParam;
		
		// The status section is optional; without it only the day and hour sections are added.
		if (panelStatus != null) add(MetaVendasFaixaView.decodeString(""), getPanelStatus(), true);
		
		add(CompatibilidadeMacOs.decodeString(""), getFormDias(), true);
		add(MetaVendasFaixaView.decodeString(""), getFormHoras(), true);
		
		// Must come after getFormHoras, since the null-schedule branch clears every box in
		// listChkBoxHoras.
		carregaCampos();
	}

	/**
	 * With a schedule, AgendamentoUtil sets the days and hours from its stored values; without
	 * one, every weekday is checked and every hour cleared.
	 */
	public void carregaCampos() {
		if (agendamento != null) {
			AgendamentoUtil.preencheDias(agendamento.getDias(), getListaFormItens());
			AgendamentoUtil.preencheHoras(agendamento.getHoras(), getListCheckBoxHoras());
		} else {
			habilitaDias();
			desmarcaCheckBoxHora();		
		}
	}

	/**
	 * Inicializa Painel asStatus.
	 */
	private UnicoPanel getPanelStatus() {
		// This local wrapper shadows the field; the supplied PanelStatusAgendamento is nested
		// inside this titled panel.
		UnicoPanel panelStatus = new UnicoPanel();
		panelStatus.setTitulo(CompatibilidadeMacOs.decodeString(""));

        panelStatus.add(this.panelStatus);
        return panelStatus;
	}
	
	/**
	 * Panel Dias Semana
	 * @return UnicoForm.
	 */
	public UnicoForm getFormDias() {
		// Each call builds a new form, but the day getters create each checkbox only once, so
		// every form holds the same seven boxes.
		UnicoForm formCheckBoxDias = new UnicoForm(MetaVendasFaixaView.decodeString(""));
				
		formCheckBoxDias.addFormComponente(CompatibilidadeMacOs.decodeString(""), null, getCheckDom(), 11, false);
		formCheckBoxDias.addFormComponente(MetaVendasFaixaView.decodeString(""), null, getCheckSeg(), 12, false);
		formCheckBoxDias.addFormComponente(CompatibilidadeMacOs.decodeString(""), null, getCheckTer(), 10, false);
		formCheckBoxDias.addFormComponente(MetaVendasFaixaView.decodeString(""), null, getCheckQua(), 10, false);
		formCheckBoxDias.addFormComponente(CompatibilidadeMacOs.decodeString(""), null, getCheckQui(), 10, false);
		formCheckBoxDias.addFormComponente(MetaVendasFaixaView.decodeString(""), null, getCheckSex(), 10, false);		
		formCheckBoxDias.addFormComponente(CompatibilidadeMacOs.decodeString(""), null, getCheckSab(), 11, false);
		
		return formCheckBoxDias;
	}
	
	/**
	 * Panel Horas Programa
	 * @return UnicoForm.
	 */
	private UnicoForm getFormHoras() {
		UnicoForm formHorasPrograma = new UnicoForm(MetaVendasFaixaView.decodeString(""));
		UnicoCheckBox checkBoxHora;
		String nomeCampo;

		// Recreated on each call, so calling getFormHoras again replaces the list with new,
		// unselected boxes.
		listChkBoxHoras = new ArrayList<UnicoCheckBox>();
		
		// Boxes go into the form and the list in the same order, so the list index equals the
		// hour.
		for (int hora = 0; hora < 24; hora++) {
			nomeCampo = CompatibilidadeMacOs.decodeString("") + hora;
			// The same hour text, built from the hour passed with width 2 to Util.zeroEsquerda, is
			// given twice to the UnicoCheckBox constructor.
			checkBoxHora = getCheckBoxHora(Util.zeroEsquerda(hora, 2) + MetaVendasFaixaView.decodeString(""));
			checkBoxHora.setNomeCampo(nomeCampo);
			// The last flag comes from isPulaLinha and is true only for hours 5, 11 and 17.
			formHorasPrograma.addFormComponente(nomeCampo, null, checkBoxHora, 10, false, isPulaLinha(hora));
			listChkBoxHoras.add(checkBoxHora);
		}

		return formHorasPrograma;
	}

	/**
	 * Marca CheckBox.
	 */
	public void habilitaDias() {
		getCheckDom().setSelected(true);
		getCheckSeg().setSelected(true);
		getCheckTer().setSelected(true);
		getCheckQua().setSelected(true);
		getCheckQui().setSelected(true);
		getCheckSex().setSelected(true);
		getCheckSab().setSelected(true);
	}

	private UnicoCheckBox getCheckDom() {
		if (checkDom == null) {
			checkDom = new UnicoCheckBox(CompatibilidadeMacOs.decodeString(""));
			checkDom.setText(MetaVendasFaixaView.decodeString(""));
		}

		return checkDom;
	}

	private UnicoCheckBox getCheckSeg() {
		if (checkSeg == null) {
			checkSeg = new UnicoCheckBox(CompatibilidadeMacOs.decodeString(""));
			checkSeg.setText(MetaVendasFaixaView.decodeString(""));
		}

		return checkSeg;
	}

	private UnicoCheckBox getCheckTer() {
		if (checkTer == null) {
			checkTer = new UnicoCheckBox(CompatibilidadeMacOs.decodeString(""));
			checkTer.setText(MetaVendasFaixaView.decodeString(""));
		}

		return checkTer;
	}

	private UnicoCheckBox getCheckQua() {
		if (checkQua == null) {
			checkQua = new UnicoCheckBox(CompatibilidadeMacOs.decodeString(""));
			checkQua.setText(MetaVendasFaixaView.decodeString(""));
		}

		return checkQua;
	}

	private UnicoCheckBox getCheckQui() {
		if (checkQui == null) {
			checkQui = new UnicoCheckBox(CompatibilidadeMacOs.decodeString(""));
			checkQui.setText(MetaVendasFaixaView.decodeString(""));
		}

		return checkQui;
	}

	private UnicoCheckBox getCheckSex() {
		if (checkSex == null) {
			checkSex = new UnicoCheckBox(CompatibilidadeMacOs.decodeString(""));
			checkSex.setText(MetaVendasFaixaView.decodeString(""));
		}

		return checkSex;
	}

	private UnicoCheckBox getCheckSab() {
		if (checkSab == null) {
			checkSab = new UnicoCheckBox(CompatibilidadeMacOs.decodeString(""));
			checkSab.setText(MetaVendasFaixaView.decodeString(""));
		}

		return checkSab;
	}

	private UnicoCheckBox getCheckBoxHora(String sHora) {
		return new UnicoCheckBox(sHora, sHora);
	}
	
	/**
	 * Splits the 24 hours into four groups of six: 0 to 5, 6 to 11, 12 to 17 and 18 to 23.
	 */
	private boolean isPulaLinha(int hora) {
		return (hora == 5 || hora == 11 || hora == 17); 
	}

	/**
	 * Desmarca CheckBox.
	 */
	public void desmarcaCheckBoxHora() {
		// Throws NullPointerException if called before getFormHoras has built the list.
		for (Iterator<UnicoCheckBox> iterator = listChkBoxHoras.iterator(); iterator.hasNext();) {
			UnicoCheckBox ckBox = (UnicoCheckBox) iterator.next();
			ckBox.setSelected(false);
		}
	}
	
	/**
	 * Builds a fresh day form on each call and returns that form's item map; its components are
	 * the shared day checkboxes.
	 */
	public Map<String, UnicoFormItem> getListaFormItens() {
		return getFormDias().getListaFormItens();
	}

	/**
	 * Returns the field itself, so changes made by callers affect the panel's own list.
	 */
	public List<UnicoCheckBox> getListCheckBoxHoras() {
		return listChkBoxHoras;
	}

	/**
	 * Only stores the value; call carregaCampos afterwards to show it in the checkboxes.
	 */
	public void setAgendamento(Agendamento agendamento) {
		this.agendamento = agendamento;
	}
}
