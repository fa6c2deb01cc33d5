/*
 * Shows a dialog with a single combo listing the non-fiscal printers and returns the text of the
 * chosen one.
 */
package evdemex.view.pdvconf.local.controle;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.util.ProcessoManager;

import javax.swing.JPanel;

class SelecionaImpressoraView extends UnicoDialog  {
    
    private UnicoComboBox cmbImpressora;

    public SelecionaImpressoraView() {
        super(TemaFactory.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoForm form = new UnicoForm("");
        // Adds the combo through getCmbImpressora, so the dialog shows the same instance that
        // getImpressoraSelecionada later reads.
        form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getCmbImpressora(), (0x73 & 0x3e), (5 & 6) != 0);
        
        UnicoFormPanel painel = new UnicoFormPanel();
        painel.add(ProcessoManager.IIiiIiiiiIIii(""), form, (4 / 2) != 0);
        
        return painel;
    }

    public UnicoComboBox getCmbImpressora() {
        // The combo is created and filled only on the first call, and later calls return that same
        // combo, so each dialog reads the printer list from ImpressoraNaoFiscal once.
        if(cmbImpressora == null) {
            cmbImpressora = new UnicoComboBox("");
            ImpressoraNaoFiscal.getImpressoras().forEach(cmbImpressora::addItem);
        }
        return cmbImpressora;
    }
    
    public String getImpressoraSelecionada() {
        return getCmbImpressora().getTextoSelecionado();
    }
}
