/*
 * Builds the edit form for a referenced-process record. It has three inputs: a text field for the
 * process number, an enum combo of process indicators, and an auto-completion combo bound to the
 * judicial-action business rule. The constructor runs initComponent once. That method places the
 * three inputs on one UnicoForm and adds the form to this panel. Each input is created lazily by
 * its getter on the first call and then kept in its field, so the layout and any outside caller
 * share the same instance.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.fiscal.ProcessoReferenciado;
import br.telnerio.commons.domain.regranegocio.AcaoJudicialRN;
import br.telnerio.commons.sped.contribuicoes.IndicadorProcesso;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.util.UnicoFocusTracker;

@SuppressWarnings("serial")
public class ProcessoReferenciadoView extends UnicoFormPanel<ProcessoReferenciado>
{
    private UnicoTextField            editNumeroProcesso;
    private UnicoEnumComboBox<IndicadorProcesso> comboIndicadorProcesso;
    private UnicoAutoCompletionComboBox         comboAcaoJudicial;
    
    public ProcessoReferenciadoView()
    {
        initComponent();
    }
    
    /**
     * Calling the getters here is what first creates the three inputs, so later getter calls
     * return these same placed components; each one is added with a masked int constant and true.
     */
    private void initComponent()
    {
        final UnicoForm form = new UnicoForm();
        
        form.addFormComponente
        (
            UnicoFocusTracker.IIiiIiiiiIIii(""), 
            ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 
            getEditNumeroProcesso(), 
            0x7F & 0x19, 
            true  
        );
        
        form.addFormComponente
        (
            UnicoFocusTracker.IIiiIiiiiIIii(""), 
            ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 
            getComboIndicadorProcesso(), 
            0x3F & 0x68, 
            true  
        );
        
        form.addFormComponente
        (
            UnicoFocusTracker.IIiiIiiiiIIii(""), 
            ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), 
            getComboAcaoJudicial(), 
            0x2B & 0x77, 
            true  
        );
        
        this.add(UnicoFocusTracker.IIiiIiiiiIIii(""), form, true);
    }

    /**
     * The first call builds the field and marks it mandatory with setObrigatorio(true); later
     * calls skip the block and return the cached field.
     */
    public UnicoTextField getEditNumeroProcesso()
    {
        if (editNumeroProcesso == null) {
            editNumeroProcesso = new UnicoTextField(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            editNumeroProcesso.setObrigatorio(true);
        }
        return editNumeroProcesso;
    }

    public UnicoEnumComboBox<IndicadorProcesso> getComboIndicadorProcesso()
    {
        if (comboIndicadorProcesso == null) {
            comboIndicadorProcesso = new UnicoEnumComboBox<>(IndicadorProcesso.class, UnicoFocusTracker.IIiiIiiiiIIii(""));
            comboIndicadorProcesso.setObrigatorio(true);
        }
        return comboIndicadorProcesso;
    }

    /**
     * Like the other inputs this combo is mandatory. It also gets AcaoJudicialRN's shared instance
     * as its business rule and takes a second masked int argument in its constructor.
     */
    public UnicoAutoCompletionComboBox getComboAcaoJudicial()
    {
        if (comboAcaoJudicial == null) {
            comboAcaoJudicial = new UnicoAutoCompletionComboBox(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),0x657D & 0x1EE7);
            comboAcaoJudicial.setObrigatorio(true);
            comboAcaoJudicial.setRegraNegocio(AcaoJudicialRN.getInstance());
        }
        return comboAcaoJudicial;
    }
}
