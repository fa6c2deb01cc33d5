/*
 * Builds the accounting settings panel for ConfiguracaoContabilidade, choosing one of two layouts
 * from a branch property. The internal layout has a period combo, the plan's level count, nine
 * level sizes and, on a second tab, three account prompts. The external layout has only the level
 * count and the nine sizes. Every field is created lazily by its getter and reused, so the layout
 * methods and the listeners always share the same instances. Setting the level count runs
 * configuraCampos, which enables the first N size fields and zeroes the rest; one shared validator
 * checks all ten number fields.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ConfiguracaoContabilidade;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ExercicioContabilRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.contabilidade.prompt.UnicoPromptTextFieldContaContabil;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.AtualizadorArquivos;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

/**
 * Form panel bound to ConfiguracaoContabilidade; the constructor builds the layout at once, so the
 * branch property is read when each instance is created.
 */
public class ConfiguracaoContabilidadeView extends UnicoFormPanel<ConfiguracaoContabilidade> {

	 /**
	  * Package-private, unlike the other fields; it is created only in getComboExercicioContabil,
	  * which also attaches the setValor override, the loader and the focus listener.
	  */
	 UnicoAutoCompletionComboBox comboExercicioContabil;
	/**
	 * Holds the number of levels in the account plan; its setValor override decides which of the
	 * nine size fields below are enabled.
	 */
	private UnicoNumberField editNumeroNiveisPlano;
	/**
	 * Size fields for levels 1 to 9; each starts disabled, and configuraCampos enables it only
	 * when its level number is at or below the level count.
	 */
	private UnicoNumberField editTamanhoNivel1;
	private UnicoNumberField editTamanhoNivel2;
	private UnicoNumberField editTamanhoNivel3;
	private UnicoNumberField editTamanhoNivel4;
	private UnicoNumberField editTamanhoNivel5;
	private UnicoNumberField editTamanhoNivel6;
	private UnicoNumberField editTamanhoNivel7;
	private UnicoNumberField editTamanhoNivel8;
	private UnicoNumberField editTamanhoNivel9;
	/**
	 * Transient, so Java serialization skips it; getValidador rebuilds it whenever it is null.
	 */
	private transient UnicoValidadorListener validador;
    /**
     * Account prompts whose lookups are scoped to a period through setIdExercicio; only the
     * internal layout places them.
     */
    private UnicoPromptTextFieldContaContabil editContaResultado;
	private UnicoPromptTextFieldContaContabil editContaLucros;
	private UnicoPromptTextFieldContaContabil editContaPrejuizos;
	public ConfiguracaoContabilidadeView() {
		super(UnicoFormItem.IIiiIiiiiIIii(""),ParametrosLF.IIiiIiiiiIIii(""));
		initComponents();
	}

	/**
	 * Builds exactly one of the two layouts. Both place the level count and the nine sizes, so the
	 * validator and configuraCampos behave the same in either mode.
	 */
	public void initComponents() { 
		// Propriedade 497 da filial indica contabilidade externa
		if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(),497)) {
			adicionaComponentesContabilidadeInterna();
		} else {
			adicionaComponentesContabilidadeExterna();
		}
	}

	/**
	 * One form holding the level count, added with the true flag, and the nine sizes, each 5 wide.
	 * This layout never calls the combo or account getters, so those components are not created in
	 * this mode.
	 */
	private void adicionaComponentesContabilidadeExterna() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getEditNumeroNiveisPlano(), 5, true);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getEditTamanhoNivel1(), 5, false);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getEditTamanhoNivel2(), 5, false);
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditTamanhoNivel3(), 5, false);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getEditTamanhoNivel4(), 5, false);
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditTamanhoNivel5(), 5, false);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getEditTamanhoNivel6(), 5, false);
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditTamanhoNivel7(), 5, false);
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getEditTamanhoNivel8(), 5, false);
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditTamanhoNivel9(), 5, false);
		add(UnicoFormItem.IIiiIiiiiIIii(""), form, true);
	}

	private void adicionaComponentesContabilidadeInterna() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getComboExercicioContabil(),13, true);
		add(ParametrosLF.IIiiIiiiiIIii(""), form, true);
		
		UnicoForm form1 = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
		form1.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditNumeroNiveisPlano(), 5, true);
		form1.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditTamanhoNivel1(), 5, false);
		form1.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditTamanhoNivel2(), 5, false);
		form1.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getEditTamanhoNivel3(), 5, false);
		form1.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditTamanhoNivel4(), 5, false);
		form1.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getEditTamanhoNivel5(), 5, false);
		form1.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditTamanhoNivel6(), 5, false);
		form1.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getEditTamanhoNivel7(), 5, false);
		form1.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), "", getEditTamanhoNivel8(), 5, false);
		form1.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), "", getEditTamanhoNivel9(), 5, false);
		add(ParametrosLF.IIiiIiiiiIIii(""), form1, true);

		addNovaTab(UnicoFormItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));

		UnicoForm form2 = new UnicoForm(UnicoFormItem.IIiiIiiiiIIii(""));
		form2.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditContaResultado(),20, false);
		// Each prompt is followed by its own getTextDisplay component, added in a 35-wide slot
		// with a null second label and an extra true flag.
		form2.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getEditContaResultado().getTextDisplay(),35, false,true);
		form2.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), getEditContaLucros(),20, false);
		form2.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, getEditContaLucros().getTextDisplay(),35, false,true);
		form2.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditContaPrejuizos(),20, false);
		form2.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, getEditContaPrejuizos().getTextDisplay(),35, false,true);
		add(UnicoFormItem.IIiiIiiiiIIii(""), form2, true);
	}
	
	/**
	 * Lazily creates the period combo and wires it to the three account prompts. Changing this
	 * combo is the only place in the shown code that changes their period.
	 */
	public UnicoAutoCompletionComboBox getComboExercicioContabil() {
		if(this.comboExercicioContabil == null){
			this.comboExercicioContabil = new UnicoAutoCompletionComboBox("",903) {
				@Override
				public void setValor(Object valor) {
					// Only Long values reach the prompts. A null or other-typed value still goes
					// to super.setValor but leaves the prompts' period as it was until the editor
					// loses focus.
					if(valor instanceof Long){
						getEditContaResultado().setIdExercicio((Long)valor);
						getEditContaLucros().setIdExercicio((Long)valor);
						getEditContaPrejuizos().setIdExercicio((Long)valor);
					}
					// The prompts are updated before super.setValor, so they already hold the new
					// period by the time the combo's own value changes.
					super.setValor(valor);
				}
			};
			// Marked required, so the internal layout cannot be saved without a period.
			this.comboExercicioContabil.setObrigatorio(true);
			// Options are loaded on demand from ExercicioContabilRN for the current session, not
			// when the combo is built.
			this.comboExercicioContabil.setCarregarComboboxListener(new UnicoCarregarComboboxListener() { 
				public UnicoComboboxControler getCombo() {
					return ExercicioContabilRN.getInstance().getSelectCombo(Contexto.getInstance().getSessao(),true); 
				} 
			});
			
			// Ao sair do combo, limpa as contas que não pertencem ao exercício selecionado
			this.comboExercicioContabil.getEditor().getEditorComponent().addFocusListener(new FocusAdapter() {
					// Unlike setValor, this passes whatever getValorLong returns, null included,
					// so the prompts follow the combo after every edit. Each selected account's
					// period is then compared with the combo's value. For example, a Resultado
					// account from period 7 is cleared when period 8 is selected, and kept when
					// period 8 stays selected.
					public void focusLost(FocusEvent e) {
						getEditContaResultado().setIdExercicio(ConfiguracaoContabilidadeView.this.comboExercicioContabil.getValorLong());
						getEditContaLucros().setIdExercicio(ConfiguracaoContabilidadeView.this.comboExercicioContabil.getValorLong());
						getEditContaPrejuizos().setIdExercicio(ConfiguracaoContabilidadeView.this.comboExercicioContabil.getValorLong());
						ContaContabil valor;
						// If the combo is empty, equals(null) returns false, so any chosen account
						// is cleared as well.
						if((valor = getEditContaResultado().getValor()) != null && !valor.getIdExercicioContabil().equals(ConfiguracaoContabilidadeView.this.comboExercicioContabil.getValorLong())){
							// Both setValor overloads are called with null, so neither the object
							// value nor the Long value survives the clear.
							getEditContaResultado().setValor((ContaContabil) null);
							getEditContaResultado().setValor((Long) null);
						}
						ContaContabil valor1;
						if((valor1 = getEditContaLucros().getValor()) != null && !valor1.getIdExercicioContabil().equals(ConfiguracaoContabilidadeView.this.comboExercicioContabil.getValorLong())){
							getEditContaLucros().setValor((ContaContabil) null);
							getEditContaLucros().setValor((Long) null);
						}
						ContaContabil valor2;
						if((valor2 = getEditContaPrejuizos().getValor()) != null && !valor2.getIdExercicioContabil().equals(ConfiguracaoContabilidadeView.this.comboExercicioContabil.getValorLong())){
							getEditContaPrejuizos().setValor((ContaContabil) null);
							getEditContaPrejuizos().setValor((Long) null);
						}
						super.focusLost(e);
					}
				}
			);

		}

		return this.comboExercicioContabil;
	}

	/**
	 * One listener instance is shared by all ten number fields. validaCampo tells them apart by
	 * comparing the component with the getters, so it only works on fields that belong to this
	 * view.
	 */
	public UnicoValidadorListener getValidador() {
		
		if (this.validador == null) {
			this.validador = new UnicoValidadorListener() {
				public void validaCampo(UnicoFormComponent component, String texto) throws UnicoMensagemUsuarioException {
					
					Integer numeroValor = null;
					Integer numero = null;
					
					// Text that does not parse as an integer, empty text included, counts as 0.
					// For example, "12" gives 12 and fails the next check, while "abc" gives 0.
					try {
						numeroValor = numero = Integer.valueOf(texto);
					} catch (NumberFormatException nfe) {
						numeroValor = numero = 0;
					} 
					
					// Applies to every field: neither the level count nor any level size may
					// exceed 9.
					if (numeroValor > 9) {
						throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
					} 
			           
					// Size fields are checked against the current level count; the count field
					// itself goes to the else branch.
					if(!component.equals(getEditNumeroNiveisPlano())){
						Integer numeroNiveis = null;
						
						// If the count field is empty, numeroNiveis stays null and all zero-size
						// checks are skipped.
						if(getEditNumeroNiveisPlano().getValor() != null)
							numeroNiveis = Integer.valueOf(getEditNumeroNiveisPlano().getValor().toString());
						
						// Níveis dentro do número de níveis do plano não podem ter tamanho zero
						if(numeroNiveis != null){
							
			    			// The zero test reads the field's BigDecimal value, not the parsed
			    			// text. For example, with a count of 3, a zero in level 3 is rejected
			    			// while a zero in level 4 passes, matching configuraCampos, which
			    			// zeroes the levels above the count.
			    			if(component.equals(getEditTamanhoNivel1()) && numeroNiveis >= 1 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    			if(component.equals(getEditTamanhoNivel2()) && numeroNiveis >= 2 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    			if(component.equals(getEditTamanhoNivel3()) && numeroNiveis >= 3 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    			if(component.equals(getEditTamanhoNivel4()) && numeroNiveis >= 4 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    			if(component.equals(getEditTamanhoNivel5()) && numeroNiveis >= 5 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    			if(component.equals(getEditTamanhoNivel6()) && numeroNiveis >= 6 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    			if(component.equals(getEditTamanhoNivel7()) && numeroNiveis >= 7 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    			if(component.equals(getEditTamanhoNivel8()) && numeroNiveis >= 8 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    			if(component.equals(getEditTamanhoNivel9()) && numeroNiveis >= 9 && (((UnicoNumberField) component).getValor()).compareTo(BigDecimal.ZERO) == 0){
			    				throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
			    			}
			    		}
					} else {
						// For the count field, 0 is rejected, and so is empty or unparsable text
						// because it was turned into 0 above.
						if (numero == 0) {
							throw new UnicoMensagemUsuarioException(AtualizadorArquivos.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
						}
					}
				}
			};
		}
		return validador;
	}
	

	/**
	 * When first called, this also creates the combo if it does not exist yet, and reads the
	 * combo's value at that moment as the starting period. The three account getters use the same
	 * setup, tipoPrompt 1 and idTrabalharCom 905, and differ only in the field they fill.
	 */
	public UnicoPromptTextFieldContaContabil getEditContaLucros() {
		if(this.editContaLucros == null){
			this.editContaLucros = new UnicoPromptTextFieldContaContabil();			
			this.editContaLucros.setIdExercicio(this.getComboExercicioContabil().getValorLong());
			this.editContaLucros.setTipoPrompt(1);
			this.editContaLucros.setIdTrabalharCom(905);
		}
		return this.editContaLucros;
	}		
	/**
	 * Same setup as getEditContaLucros; the combo's setValor and focus listener later keep its
	 * period in line with the other two prompts.
	 */
	public UnicoPromptTextFieldContaContabil getEditContaPrejuizos() {
		if(this.editContaPrejuizos == null){
			this.editContaPrejuizos = new UnicoPromptTextFieldContaContabil();
			this.editContaPrejuizos.setIdExercicio(this.getComboExercicioContabil().getValorLong());
			this.editContaPrejuizos.setTipoPrompt(1);
			this.editContaPrejuizos.setIdTrabalharCom(905);
		}
		return this.editContaPrejuizos;
	}		
	/**
	 * Same setup as the other two account getters; the focus listener checks this prompt first
	 * when clearing accounts from another period.
	 */
	public UnicoPromptTextFieldContaContabil getEditContaResultado() {
		if(this.editContaResultado == null){
			this.editContaResultado = new UnicoPromptTextFieldContaContabil();
			this.editContaResultado.setIdExercicio(this.getComboExercicioContabil().getValorLong());
			this.editContaResultado.setTipoPrompt(1);
			this.editContaResultado.setIdTrabalharCom(905);
		}
		return this.editContaResultado;
	}		
	/**
	 * The override calls super.setValor first, so the field already holds the new count when
	 * configuraCampos reads it. Every programmatic set therefore re-enables or zeroes the size
	 * fields.
	 */
	public UnicoNumberField getEditNumeroNiveisPlano() {
		if (this.editNumeroNiveisPlano == null) {
			this.editNumeroNiveisPlano = new UnicoNumberField("", ParametrosLF.IIiiIiiiiIIii("")) {

				@Override
				public void setValor(Object valor) {
					super.setValor(valor);
					configuraCampos(valor);
				}

				
			};
			// Required, and checked by the shared validator, which rejects 0 and values above 9
			// for this field.
			this.editNumeroNiveisPlano.addValidador(this.getValidador());
			this.editNumeroNiveisPlano.setObrigatorio(true);
		}
		return this.editNumeroNiveisPlano;
	}

	/**
	 * Starts disabled; configuraCampos enables it for any count of 1 or more, and configuraCampos
	 * also moves focus to this field.
	 */
	public UnicoNumberField getEditTamanhoNivel1() {
		if (this.editTamanhoNivel1 == null) {
			this.editTamanhoNivel1 = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
			this.editTamanhoNivel1.addValidador(this.getValidador());
			this.editTamanhoNivel1.setEnabled(false);
		}
		return this.editTamanhoNivel1;
	}

	/**
	 * Enabled only when the count is at least 2; otherwise configuraCampos sets it to zero.
	 */
	public UnicoNumberField getEditTamanhoNivel2() {
		if (this.editTamanhoNivel2 == null) {
			this.editTamanhoNivel2 = new UnicoNumberField("", ParametrosLF.IIiiIiiiiIIii(""));
			this.editTamanhoNivel2.addValidador(this.getValidador());
			this.editTamanhoNivel2.setEnabled(false);
		}
		return this.editTamanhoNivel2;
	}

	/**
	 * Enabled only when the count is at least 3; the validator rejects a zero here only in that
	 * case.
	 */
	public UnicoNumberField getEditTamanhoNivel3() {
		if (this.editTamanhoNivel3 == null) {
			this.editTamanhoNivel3 = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
			this.editTamanhoNivel3.addValidador(this.getValidador());
			this.editTamanhoNivel3.setEnabled(false);
		}
		return this.editTamanhoNivel3;
	}

	/**
	 * Enabled only when the count is at least 4; with a lower count it is disabled and zeroed.
	 */
	public UnicoNumberField getEditTamanhoNivel4() {
		if (this.editTamanhoNivel4 == null) {
			this.editTamanhoNivel4 = new UnicoNumberField("", ParametrosLF.IIiiIiiiiIIii(""));
			this.editTamanhoNivel4.addValidador(this.getValidador());
			this.editTamanhoNivel4.setEnabled(false);
		}
		return this.editTamanhoNivel4;
	}


	/**
	 * Enabled only when the count is at least 5; with a lower count it is disabled and zeroed.
	 */
	public UnicoNumberField getEditTamanhoNivel5() {
		if (this.editTamanhoNivel5 == null) {
			this.editTamanhoNivel5 = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
			this.editTamanhoNivel5.addValidador(this.getValidador());
			this.editTamanhoNivel5.setEnabled(false);
		}
		return this.editTamanhoNivel5;
	}

	/**
	 * Enabled only when the count is at least 6; with a lower count it is disabled and zeroed.
	 */
	public UnicoNumberField getEditTamanhoNivel6() {
		if (this.editTamanhoNivel6 == null) {
			this.editTamanhoNivel6 = new UnicoNumberField("", ParametrosLF.IIiiIiiiiIIii(""));
			this.editTamanhoNivel6.addValidador(this.getValidador());
			this.editTamanhoNivel6.setEnabled(false);
		}
		return this.editTamanhoNivel6;
	}


	/**
	 * Enabled only when the count is at least 7; with a lower count it is disabled and zeroed.
	 */
	public UnicoNumberField getEditTamanhoNivel7() {
		if (this.editTamanhoNivel7 == null) {
			this.editTamanhoNivel7 = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
			this.editTamanhoNivel7.addValidador(this.getValidador());
			this.editTamanhoNivel7.setEnabled(false);
		}
		return this.editTamanhoNivel7;
	}

	/**
	 * Enabled only when the count is at least 8; with a lower count it is disabled and zeroed.
	 */
	public UnicoNumberField getEditTamanhoNivel8() {
		if (this.editTamanhoNivel8 == null) {
			this.editTamanhoNivel8 = new UnicoNumberField("", ParametrosLF.IIiiIiiiiIIii(""));
			this.editTamanhoNivel8.addValidador(this.getValidador());
			this.editTamanhoNivel8.setEnabled(false);
		}
		return this.editTamanhoNivel8;
	}


	/**
	 * Enabled only when the count is 9, the highest count the validator allows.
	 */
	public UnicoNumberField getEditTamanhoNivel9() {
		if (this.editTamanhoNivel9 == null) {
			this.editTamanhoNivel9 = new UnicoNumberField("", UnicoFormItem.IIiiIiiiiIIii(""));
			this.editTamanhoNivel9.addValidador(this.getValidador());
			this.editTamanhoNivel9.setEnabled(false);
		}
		return this.editTamanhoNivel9;
	}

	public String getCamposValidos() {
		String campos = ParametrosLF.IIiiIiiiiIIii("");
		return campos;
	}

	/**
	 * Accepts the count as a BigDecimal or an Integer. Null, any other type, and 0 all lead to
	 * desabilitaCampos. For example, a count of 3 enables levels 1 to 3 and keeps their values,
	 * and disables levels 4 to 9 with the value 0.
	 */
	public void configuraCampos(Object valor){		
		Integer numeroNiveis = null;
		
		if(valor instanceof BigDecimal){
			// Parses the decimal's string form, so the BigDecimal must have no fractional digits:
			// 3 parses, but a form such as 3.0 would not pass Integer.valueOf.
			numeroNiveis = Integer.valueOf(((BigDecimal)valor).toString());
		} else if(valor instanceof Integer){
			numeroNiveis = (Integer) valor;
		}
		// Habilita somente os níveis até o número de níveis informado; os demais são zerados
		if(numeroNiveis != null && numeroNiveis != 0){
			getEditTamanhoNivel1().grabFocus();
			getEditTamanhoNivel1().setEnabled(numeroNiveis >= 1);
			// A level within the count is set back to its own current value; a level above the
			// count gets BigDecimal.ZERO, which the validator accepts for levels above the count.
			getEditTamanhoNivel1().setValor(numeroNiveis >= 1 ? getEditTamanhoNivel1().getValor() : BigDecimal.ZERO);
			getEditTamanhoNivel2().setEnabled(numeroNiveis >= 2);
			getEditTamanhoNivel2().setValor(numeroNiveis >= 2 ? getEditTamanhoNivel2().getValor() : BigDecimal.ZERO);
			getEditTamanhoNivel3().setEnabled(numeroNiveis >= 3);
			getEditTamanhoNivel3().setValor(numeroNiveis >= 3 ? getEditTamanhoNivel3().getValor() : BigDecimal.ZERO);
			getEditTamanhoNivel4().setEnabled(numeroNiveis >= 4);
			getEditTamanhoNivel4().setValor(numeroNiveis >= 4 ? getEditTamanhoNivel4().getValor() : BigDecimal.ZERO);
			getEditTamanhoNivel5().setEnabled(numeroNiveis >= 5);
			getEditTamanhoNivel5().setValor(numeroNiveis >= 5 ? getEditTamanhoNivel5().getValor() : BigDecimal.ZERO);
			getEditTamanhoNivel6().setEnabled(numeroNiveis >= 6);
			getEditTamanhoNivel6().setValor(numeroNiveis >= 6 ? getEditTamanhoNivel6().getValor() : BigDecimal.ZERO);
			getEditTamanhoNivel7().setEnabled(numeroNiveis >= 7);
			getEditTamanhoNivel7().setValor(numeroNiveis >= 7 ? getEditTamanhoNivel7().getValor() : BigDecimal.ZERO);
			getEditTamanhoNivel8().setEnabled(numeroNiveis >= 8);
			getEditTamanhoNivel8().setValor(numeroNiveis >= 8 ? getEditTamanhoNivel8().getValor() : BigDecimal.ZERO);
			getEditTamanhoNivel9().setEnabled(numeroNiveis >= 9);
			getEditTamanhoNivel9().setValor(numeroNiveis >= 9 ? getEditTamanhoNivel9().getValor() : BigDecimal.ZERO);
		} else {
			desabilitaCampos();
		}
	}

	/**
	 * Used when there is no usable count. All nine sizes are disabled first and then set to zero,
	 * so no level size is left over from an earlier count.
	 */
	public void desabilitaCampos(){
		getEditTamanhoNivel1().setEnabled(false);
		getEditTamanhoNivel2().setEnabled(false);
		getEditTamanhoNivel3().setEnabled(false);
		getEditTamanhoNivel4().setEnabled(false);
		getEditTamanhoNivel5().setEnabled(false);
		getEditTamanhoNivel6().setEnabled(false);
		getEditTamanhoNivel7().setEnabled(false);
		getEditTamanhoNivel8().setEnabled(false);
		getEditTamanhoNivel9().setEnabled(false);
		getEditTamanhoNivel1().setValor(BigDecimal.ZERO);
		getEditTamanhoNivel2().setValor(BigDecimal.ZERO);
		getEditTamanhoNivel3().setValor(BigDecimal.ZERO);
		getEditTamanhoNivel4().setValor(BigDecimal.ZERO);
		getEditTamanhoNivel5().setValor(BigDecimal.ZERO);
		getEditTamanhoNivel6().setValor(BigDecimal.ZERO);
		getEditTamanhoNivel7().setValor(BigDecimal.ZERO);
		getEditTamanhoNivel8().setValor(BigDecimal.ZERO);
		getEditTamanhoNivel9().setValor(BigDecimal.ZERO);
	}

}
