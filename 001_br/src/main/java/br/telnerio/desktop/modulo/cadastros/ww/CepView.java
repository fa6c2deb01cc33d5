/*
 * Builds the Cep edit form: a masked CEP field, state and city combos, and address and
 * neighbourhood fields. When the EVLARIX module is active it also adds a delivery-fee combo and a
 * delivery check box. Every component is created lazily by its getter and cached in its field, so
 * the form and outside callers such as CepTransacao share one instance. The city combo loads its
 * options from the currently chosen state, and the state combo triggers that reload both when its
 * value is set in code and when focus leaves its editor with a new value. The CEP field fails
 * validation when CepRN reports the code as already existing.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TaxaEntregaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class CepView extends UnicoFormPanel<Cep>{
	public static final long serialVersionUID = -3656577514475543659L;
	private UnicoTextField editEndereco;
	private UnicoTextField editBairro;
	private UnicoMaskField editCep;
	private UnicoAutoCompletionComboBox comboCidade;	
        /**
         * Package-private, unlike the other fields; the anonymous listeners inside getComboEstado
         * read it directly.
         */
        UnicoAutoCompletionComboBox comboEstado;    
	private UnicoAutoCompletionComboBox comboTaxaEntrega;
        private UnicoCheckBox checkRealizaEntrega ;

	public CepView() {
		initComponents();		
	}

	private void initComponents() {
		final UnicoForm form = new UnicoForm("");
                
                form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getEditCep(), 0x2f & 0x5f, (4 ^ 5) != 0);
                // This call passes one more boolean than the others; (2 & 5) = 0, so both of those
                // arguments are false.
                form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getComboEstado(), 0x5a & 0x2f, (2 & 5) != 0, (2 & 5) != 0);
                form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getComboCidade(), 0x76 & 0x3b, (3 & 5) != 0);
                form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getEditEndereco(), 0x36 & 0x7b, (4 ^ 5) != 0);
                form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getEditBairro(), 0x7e & 0x33, 5 >> 2 != 0);
                
                // The module check runs only once, from the constructor, so an existing view does
                // not gain these two rows if the module becomes active later.
                if(ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)){
                    form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getComboTaxaEntrega(), 0x3e & 0x5f, (3 & 5) != 0);	
                    form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getCheckRealizaEntrega(), 0x5f & 0x3e, 3 >> 2 != 0);                    
                }                                                
		// Adiciona o formulário
                this.add(CPServidor.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);
	}

        public UnicoCheckBox getCheckRealizaEntrega() {
            if(checkRealizaEntrega == null){
                checkRealizaEntrega = new UnicoCheckBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
            }
            return checkRealizaEntrega;
        }

	public UnicoTextField getEditEndereco() {
		if (editEndereco == null) {
			editEndereco = new UnicoTextField(
                                CPServidor.IIiiIiiiiIIii(""));
		}
		return editEndereco;
	}

	public UnicoTextField getEditBairro() {
		if (editBairro == null) {
			editBairro = new UnicoTextField(
                                ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return editBairro;
	}

	public UnicoMaskField getEditCep() {
		if (editCep == null) {
                    editCep = new UnicoMaskField(TipoMascara.CEP.getId(),
                                    CPServidor.IIiiIiiiiIIii(""));
                    // (4 ^ 5) = 1, so setObrigatorio receives true.
                    editCep.setObrigatorio((4 ^ 5) != 0);
                    // The sequencer and default component are registered inside the getter, so
                    // this happens on the first call, which initComponents makes while building
                    // the form.
                    this.setComponenteSequenciador(editCep);
                    this.setComponentDefault(editCep);
                    editCep.addValidador(new UnicoValidadorListener() {

                        @Override
                        public void validaCampo(UnicoFormComponent componente, String valor)
                                        throws UnicoMensagemUsuarioException {
                                // The value is passed through Util.apenasNumeros before CepRN
                                // checks it. When existeCodigoUnico returns true, the field fails
                                // with a message exception.
                                if (CepRN.getInstance().existeCodigoUnico(Contexto.getInstance().getSessao(),
                                                Util.apenasNumeros(valor))) {
                                        throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
                                                LicencaView.IIiiIiiiiIIii(""));
                                }
                        }
                    });
		}
		return editCep;
	}

	public UnicoAutoCompletionComboBox getComboCidade() {
		if (comboCidade == null) {
                    comboCidade = new UnicoAutoCompletionComboBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 0x6f & 0x1f);
                    comboCidade.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
                        @Override				
                        public UnicoComboboxControler getCombo() {						
                            // The state's value is read each time the combo loads, not captured
                            // once, so the city list follows the current state. When
                            // Util.longNullOuZero reports the id as empty, null is returned
                            // instead of querying CidadeRN.
                            Long valor = getComboEstado().getValorLong();
                            if (!Util.longNullOuZero(valor)) {
                                return CidadeRN.getInstance().getComboPorEstado(valor);
                            }
                            return null;
                        }
                 });
                    // -(-1) = 1, so the city combo receives true.
                    comboCidade.setObrigatorio(-(-1) != 0);
		}
		return comboCidade;
	}

    
        public UnicoAutoCompletionComboBox getComboTaxaEntrega() {
            if(comboTaxaEntrega == null){
                comboTaxaEntrega = new UnicoAutoCompletionComboBox(CPServidor.IIiiIiiiiIIii(""),0xbbf & 0x765f);
                // (2 & 5) = 0, so setObrigatorio receives false here, unlike the state and city
                // combos.
                comboTaxaEntrega.setObrigatorio((2 & 5) != 0);
                comboTaxaEntrega.setRegraNegocio(TaxaEntregaRN.getInstance());
             }
                return comboTaxaEntrega;
        }

	public UnicoAutoCompletionComboBox getComboEstado() {
		if (comboEstado == null) {
		    comboEstado = new UnicoAutoCompletionComboBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 0x35 & 0x5a) {

				public static final long serialVersionUID = 8759777311112818345L;

				@Override
				public void setValor(Object newValue) {
					super.setValor(newValue);
					carregaComboCidade();
				}
			};
			comboEstado.setRegraNegocio(EstadoRN.getInstance());
			comboEstado.setObrigatorio(5 >> 2 != 0);
                        // Recarrega as cidades quando o estado muda ao sair do campo
                        comboEstado.getEditor().getEditorComponent().addFocusListener(new FocusListener() {
                            // Holds the state value captured when the editor gains focus; it is
                            // overwritten on each focus gain.
                            private Object valorAntigo = null;
                            @Override
                            public void focusGained(FocusEvent e) {
                                valorAntigo = comboEstado.getValor();
                            }

                            @Override
                            public void focusLost(FocusEvent e) {
                                Object valorNovo = null;
                                // && binds tighter than ||, so a reload happens when the new value
                                // is non-null and either differs from a non-null old value or the
                                // old value was null. For example, old 5 and new 5 do nothing, old
                                // null and new 5 reload, and old 5 and new null do nothing.
                                if((valorNovo = getComboEstado().getValor())!=null && valorAntigo !=null 
                                        && !valorNovo.equals(valorAntigo)|| (valorNovo != null && valorAntigo == null)){
                                    carregaComboCidade();
                                }
                            }
                        });
		}
		return comboEstado;
	}

	public void carregaComboCidade() {
            
            // Both the state combo's setValor override and its focus listener end here, so any
            // change to how cities are refreshed belongs in this one place.
            getComboCidade().atualizaDados();                        
	}
}
