/*
 * Collects a state, a person type and a CNPJ or CPF number, then runs
 * JanelaProcessoConsultaContribuinte with them and keeps the Contribuinte it returns. The type
 * combo switches the number field's mask and caption between CNPJ and CPF, and makes the state
 * required only for an individual. gravarObjeto clears the ok flag first and sets it only when a
 * contribuinte comes back, so getContribuinte is meaningful once ok is true.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.event.ItemEvent;

import javax.swing.JPanel;

public class JanelaConsultaContribuinte extends UnicoDialog {

	private UnicoAutoCompletionComboBox comboEstados;
	private UnicoEnumComboBox<TipoPessoa> comboTipoPessoa;
	private UnicoMaskField txtCnpj;
	private Contribuinte contribuinte;
	private UnicoLabel labelCNPJ;
	
	public JanelaConsultaContribuinte(){
		super(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
	}

	private UnicoAutoCompletionComboBox getComboEstados() {
		if (comboEstados == null) {
			comboEstados = new UnicoAutoCompletionComboBox(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), null);
			// The item list comes from a listener that returns EstadoRN's getComboComNomeSemEX
			// list, not from a rule set at construction.
			comboEstados.setCarregarComboboxListener(() -> {
				return EstadoRN.getInstance().getComboComNomeSemEX();
			});
		}
		return comboEstados;
	}
	
	private UnicoMaskField getTxtCnpj() {
		if (txtCnpj == null) {
			txtCnpj = new UnicoMaskField(TipoMascara.CNPJ.getId(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			txtCnpj.setObrigatorio(true);
		}
		return txtCnpj;
	}
	
	private UnicoLabel getLabelCNPJ() {
		if (labelCNPJ == null) {
			labelCNPJ = new UnicoLabel(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		}
		return labelCNPJ;
	}
	
	public UnicoEnumComboBox<TipoPessoa> getComboTipoPessoa() {
		if (comboTipoPessoa == null) {
			comboTipoPessoa = new UnicoEnumComboBox<TipoPessoa>(TipoPessoa.class, TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			// Starts as JURIDICA, which matches the CNPJ mask the number field is created with.
			comboTipoPessoa.setValor(TipoPessoa.JURIDICA);
			comboTipoPessoa.addItemListener(evento -> {
				// Acts only on SELECTED events and ignores the paired DESELECTED one. For example,
				// choosing FISICA gives the CPF mask and a required state, and going back to
				// JURIDICA gives CNPJ and an optional state. Mask and caption change only when the
				// field's current format differs.
				if (evento.getStateChange() == ItemEvent.SELECTED) {
					TipoMascara mascara = TipoPessoa.FISICA.equals(comboTipoPessoa.getValor()) ? TipoMascara.CPF : TipoMascara.CNPJ;
					comboEstados.setObrigatorio(TipoPessoa.FISICA.equals(comboTipoPessoa.getValor()));
					if (!mascara.getId().equalsIgnoreCase(getTxtCnpj().getFormato())) {
						getTxtCnpj().setMascara(mascara.getId(), true);
						getLabelCNPJ().setText(mascara.getDescricao().toUpperCase());
					}
				}
			});
		}
		return comboTipoPessoa;
	}
	
	@Override
	protected JPanel criarContentPanel(){
		UnicoForm form = new UnicoForm("");
		
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
				getComboEstados(), 40, true);
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
				getComboTipoPessoa(), 15, true);
		// This label row holds the caption for the number field below it, which has no label of
		// its own.
		form.addFormComponente(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getLabelCNPJ(), false);
		form.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), null, getTxtCnpj(), 40, true);
		return form;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// Cleared first so that every early return below leaves the dialog not ok.
		setOk(false);
		
		if (!getTxtCnpj().isValido()) {
			getTxtCnpj().requestFocus();
			return;
		}
		
		// For FISICA the state must be valid and must have a selected item. For JURIDICA neither
		// check applies, so the state may stay empty.
		if ((!getComboEstados().isValido()) && TipoPessoa.FISICA.equals(getComboTipoPessoa().getValor())
				|| TipoPessoa.FISICA.equals(getComboTipoPessoa().getValor()) && getComboEstados().getSelectedItem() == null) {
			getComboEstados().requestFocus();
			return;
		}
		
		// doProcesso runs before the process window is shown. Ok turns true only when that window
		// produced a contribuinte.
		JanelaProcessoConsultaContribuinte janelaProcesso = new JanelaProcessoConsultaContribuinte(
				getComboEstados().getValorLong(), getTxtCnpj().getValorString(), (TipoPessoa) getComboTipoPessoa().getValor());
		janelaProcesso.doProcesso();
		janelaProcesso.setVisible(true);

		if (janelaProcesso.getContribuinte() != null) {
			this.contribuinte = janelaProcesso.getContribuinte();
			setOk(true);
		}

	}

	public Contribuinte getContribuinte() {
		return contribuinte;
	}
	
}
