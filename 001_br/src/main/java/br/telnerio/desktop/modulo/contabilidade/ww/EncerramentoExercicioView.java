/*
 * Builds a form with two required fields: a lazily loaded combo of accounting exercises and a
 * closing date, linked through a validator on the date. initComponents runs from the constructor,
 * creates both fields through their lazy getters, adds them to one form and packs it. The combo
 * gets its options from the exercise business rule whenever it asks its load listener for them.
 * When a date is validated, the selected exercise is looked up by id, and a date whose year
 * differs from that exercise's year is rejected with a user message.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.util.Objects;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class EncerramentoExercicioView extends UnicoFormPanel {

	public static final long serialVersionUID = 6286042988061598482L;
	
	UnicoAutoCompletionComboBox comboExercicioContabil;
	private UnicoDateField editDataEncerramento;
	
	public EncerramentoExercicioView() {
		this.initComponents();
	}
	
	public void initComponents() {
		UnicoForm formPrincipal = new UnicoForm(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		
		// Both rows pass the same values: 0x4f & 0x3f and 0x2f & 0x5f each evaluate to 15, and the
		// flag expressions on the next row reduce to false and true, as on this row. Adding the
		// combo first also creates it, so the date validator's direct field read finds it set.
		formPrincipal.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), this.getComboExercicioContabil(), 0x4f & 0x3f, false, true);
		formPrincipal.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), this.getEditDataEncerramento(), 0x2f & 0x5f, 5 >> 3 != 0, 2 << 1 != 0);
		this.add(WrapLayout.IIiiIiiiiIIii(""), formPrincipal, true);
		this.packAllForms();
	}

	public UnicoAutoCompletionComboBox getComboExercicioContabil() {
		if(this.comboExercicioContabil == null){
			// The numeric argument 0x67f7 & 0x1b8f evaluates to 903.
			this.comboExercicioContabil = new UnicoAutoCompletionComboBox("",0x67f7 & 0x1b8f);
			this.comboExercicioContabil.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

				@Override
				public UnicoComboboxControler getCombo() {
					// The flag 3 >> 2 != 0 is false, because 3 >> 2 is 0, and the session comes
					// from the shared context at the moment the combo loads.
					return ExercicioContabilRN.getInstance().getSelectCombo(Contexto.getInstance().getSessao(), 3 >> 2 != 0);
				}
			});
			this.comboExercicioContabil.setObrigatorio(true);
		}
		return this.comboExercicioContabil;
	}

	public UnicoDateField getEditDataEncerramento() {
		if(this.editDataEncerramento == null){
			this.editDataEncerramento = new UnicoDateField(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
			this.editDataEncerramento.setObrigatorio(true);
			this.editDataEncerramento.addValidador(new UnicoValidadorListener() {
				
				@Override
				public void validaCampo(UnicoFormComponent formComponent, String valor) throws UnicoMensagemUsuarioException {
					// With no exercise selected, the date passes without a year check, and an id
					// with no stored exercise is also let through at the next step.
					if(comboExercicioContabil.getValor() != null){
						ExercicioContabil exercicioContabil = ExercicioContabilRN.getInstance().buscarPorId(comboExercicioContabil.getValorLong());
						if(exercicioContabil != null){
							// o ano da data (posições 6 a 10) deve ser o ano do exercício selecionado
							if (!valor.substring(0x17 & 0x6e, 0x3a & 0x4f).equals(exercicioContabil.getAno())) {
								throw new UnicoMensagemUsuarioException(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), MetaVendasFaixaView.IIiiIiiiiIIii(""));
							}
						}
					}
				}
			});
		}
		return this.editDataEncerramento;
	}
	
	
}
