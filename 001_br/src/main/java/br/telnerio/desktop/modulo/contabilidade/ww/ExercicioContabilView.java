/*
 * Edit form for an accounting exercise, with a year text field, a closing date and a closed check
 * box; the last two are disabled, so they only show values. Each field is built once by its lazy
 * getter, and initComponents runs from the constructor and adds all three to one form. The year is
 * the sequencing component. It must pass a validator that requires exactly four characters, each
 * found in the string returned by getCamposValidos.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

public class ExercicioContabilView extends UnicoFormPanel<ExercicioContabil> {
	public static final long serialVersionUID = -5364568354691290314L;
	
	private UnicoTextField editAno;
	private UnicoCheckBox checkEncerrado;
	private UnicoDateField editDataEncerramento;
	
	public ExercicioContabilView() {
		initComponents();
	}
	
	public void initComponents() {
		UnicoForm formPrincipal = new UnicoForm(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		// The numeric arguments evaluate to 8 (0x49 & 0x3e), 15 (0x5f & 0x2f) and 20 (0x14 &
		// 0x7f). -(-1) != 0 is true and 3 >> 2 != 0 is false, so the year row passes true and the
		// check-box row passes false.
		formPrincipal.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 
				getEditAno(), 
				0x49 & 0x3e, -(-1) != 0);

		formPrincipal.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
				ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), 
				getEditDataEncerramento(), 
				0x5f & 0x2f, false, -(-1) != 0);
		
		formPrincipal.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 
				"", 
				getCheckEncerrado(), 
				0x14 & 0x7f, 3 >> 2 != 0);
		
		
		// 2 ^ 3 is 1, so the last argument is true.
		add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), formPrincipal, (2 ^ 3) != 0);
	}


	
	public UnicoTextField getEditAno() {
		if (editAno == null) {
			editAno = new UnicoTextField(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			editAno.setObrigatorio(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			this.setComponenteSequenciador(editAno);
			// o ano deve ter 4 caracteres, todos presentes em getCamposValidos()
			editAno.addValidador(new UnicoValidadorListener() {
				
				@Override
				public void validaCampo(UnicoFormComponent formComponent, String valor)
						throws UnicoMensagemUsuarioException {
					// A null or empty value skips both the length check and the character check.
					if (valor != null && !valor.isEmpty()) {
						// -(-4) is 4, so a value of any other length is rejected before the
						// character loop runs.
						if (valor.length() != -(-4)) {
							throw new UnicoMensagemUsuarioException(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
						}
						// Both indexes start at 0 (3 >> 3). The update step copies indice, already
						// incremented in the body, into contador, so the loop visits positions 0
						// to length - 1 once each. For a four-character value it checks the
						// substrings at 0, 1, 2 and 3, each one character long because 5 >> 2 is
						// 1.
						int indice = 3 >> 3;
						int contador = indice;
						for (; contador < valor.length(); contador =  indice) {
							String caractere = valor.substring(indice, indice + (5 >> 2));
							// Each character is matched by substring containment in the
							// valid-characters string, so its position in that string does not
							// matter.
							if (!getCamposValidos().contains(caractere)) {
								throw new UnicoMensagemUsuarioException(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""));
							}
							indice++;
						}
					}
				}
			});
		}
		return editAno;
	}
	
	public String getCamposValidos() {
		return ImportarAtivacaoRN.IIiiIiiiiIIii("");
	}

	public UnicoCheckBox getCheckEncerrado() {
		if(this.checkEncerrado == null){
			this.checkEncerrado = new UnicoCheckBox(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			this.checkEncerrado.setText(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			this.checkEncerrado.setEnabled(false);
		}
		return this.checkEncerrado;
	}

	public UnicoDateField getEditDataEncerramento() {
		if(this.editDataEncerramento == null){
			this.editDataEncerramento = new UnicoDateField("");
			this.editDataEncerramento.setEnabled(false);
		}
		return this.editDataEncerramento;
	}
	
}
