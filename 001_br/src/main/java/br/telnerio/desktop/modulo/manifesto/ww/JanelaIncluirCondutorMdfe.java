/*
 * Shows a dialog with a single required driver field and adds the chosen driver to a manifest. The
 * manifest is identified by the id given to the constructor. gravarObjeto checks that a driver was
 * chosen, asks MdfeManagerView to add it and then shows a confirmation.
 */
package br.telnerio.desktop.modulo.manifesto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;

import javax.swing.JPanel;

public class JanelaIncluirCondutorMdfe extends UnicoDialog {
    
    public static final long serialVersionUID = 1L;
    
    private UnicoEntidadeComponente comboCondutor;
    private Long idManifesto;
    
    public JanelaIncluirCondutorMdfe(Long idManifesto) {
        super(AtualizacaoBase.IIiiIiiiiIIii(""));
        this.idManifesto = idManifesto;
    }
    
    @Override
    protected JPanel criarContentPanel() {
        return getFormCondutor();
    }
    
    /**
     * A new form is built on every call, but all of them hold the same cached combo.
     */
    public UnicoForm getFormCondutor() {
        UnicoForm form = new UnicoForm("");
        // The last two arguments evaluate to 50 and true.
        form.addFormComponente(CPServidor.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getComboCondutor(), 0x36 & 0x7b, 5 >> 2 != 0);
        return form;
    }
    
    public UnicoEntidadeComponente getComboCondutor() {
        if (comboCondutor == null) {
            // Lists only entities of type MOTORISTA, and NAO_PERMITIR makes inactive records
            // unusable. 3 >> 1 is 1, so the field is required.
            comboCondutor = new UnicoEntidadeComponente(TipoEntidade.MOTORISTA);
            comboCondutor.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
            comboCondutor.setObrigatorio(3 >> 1 != 0);
        }
        return comboCondutor;
    }
    
    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // gravarObjeto does not call a form validation, so this check is what keeps a null driver
        // from reaching incluirCondutor.
        if (getComboCondutor().getValor() == null) {
            throw new UnicoMensagemUsuarioException(CPServidor.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        
        MdfeManagerView.getInstance().incluirCondutor(idManifesto, getComboCondutor().getValor());
        MensagemSistema.showMensagemInformacao(CPServidor.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""));
    }
    
}
