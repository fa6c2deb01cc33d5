/*
 * A form panel for ObservacaoLancamentoFiscal with a code field, a required description area and a
 * calculation-base combo. initComponents() lays all three onto one UnicoForm. Each field is built
 * on the first call to its getter. The code field checks a typed value against the database
 * through ObservacaoLancamentoFiscalRN and against Util.validarCaracteres. Failed checks throw
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;
import br.telnerio.commons.domain.pojo.sped.ObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.regranegocio.ObservacaoLancamentoFiscalRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

public class ObservacaoLancamentoFiscalView extends UnicoFormPanel<ObservacaoLancamentoFiscal> {

    private UnicoTextField txtCodigo;
    private UnicoTextArea txtDescricao;
    private UnicoEnumComboBox<TipoBaseCalculoObservacoesFiscais> comboTipoBase;
    

    public ObservacaoLancamentoFiscalView() {
        initComponents();
    }

    private void initComponents() {
        // Fields are added in display order: code, then description, then base type; the form is
        // then added to the panel as one block.
        UnicoForm form = new UnicoForm();
         
        form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), 
                              "", 
                              getTxtCodigo(), 
                              30, 
                              true);
        
        form.addFormComponente("", 
                MouseListenerBuilder.IIiiIiiiiIIii(""), 
                getTxtDescricao(), 
                80, 
                3, 
                true);
        
        form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), 
                MouseListenerBuilder.IIiiIiiiiIIii(""), 
                getComboTipoBase(), 30, true);
        
        add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
        
    }

    public UnicoTextField getTxtCodigo() {
        if (txtCodigo == null) {
            txtCodigo = new UnicoTextField("");
            txtCodigo.setObrigatorio(false);
            // The code field is registered as the panel's sequencer component; it is optional, so
            // a blank code passes the required-field check.
            setComponenteSequenciador(txtCodigo);
            txtCodigo.setComportamentoDigitacao(2);
            
            txtCodigo.addValidador(
                    (c, valor) ->{
                        // The duplicate check receives the typed code and getObjetoOriginal(), so
                        // the RN can tell the record being edited apart from other records with
                        // that code.
                        if (ObservacaoLancamentoFiscalRN.getInstance().
                                codigoExisteNaBase(((String) valor), getObjetoOriginal())) {
                            throw new UnicoMensagemUsuarioException(MouseListenerBuilder.IIiiIiiiiIIii(""),
                                    WindowListenerBuilder.IIiiIiiiiIIii(""));
                        }
                        
                        // Runs after the duplicate check, so a code that is both duplicated and
                        // has invalid characters reports only the duplicate.
                        if (!Util.validarCaracteres(valor)) {
                            throw new UnicoMensagemUsuarioException(MouseListenerBuilder.IIiiIiiiiIIii(""),
                                    WindowListenerBuilder.IIiiIiiiiIIii(""));
                        }
                    });
        }
        return txtCodigo;
    }
    
    public UnicoTextArea getTxtDescricao() {
        if(txtDescricao == null) {
            txtDescricao = new UnicoTextArea("");
            txtDescricao.setObrigatorio(true);
        }
        return txtDescricao;
    }
    
    public UnicoEnumComboBox<TipoBaseCalculoObservacoesFiscais> getComboTipoBase() {
        if(comboTipoBase == null) {
            comboTipoBase = new UnicoEnumComboBox<>(TipoBaseCalculoObservacoesFiscais.class, "");
            // New records start with NF as the calculation base unless the user picks another
            // value.
            comboTipoBase.setValorDefault(TipoBaseCalculoObservacoesFiscais.NF);
        }
        return comboTipoBase;
    }
}
