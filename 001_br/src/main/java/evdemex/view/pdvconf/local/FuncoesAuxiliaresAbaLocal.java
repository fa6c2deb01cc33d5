/*
 * A configuration tab with two sections, added in constructor order: a general form holding one
 * combo box, then a second form holding one checkbox. Each form is built by its own method, which
 * pulls its component from a caching getter. All components therefore exist after construction,
 * and any later getter call returns those same instances.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.sistema.ChamadaMenu;

import evdemex.view.pdvconf.PdvConfAba;

public class FuncoesAuxiliaresAbaLocal extends PdvConfAba {

    private UnicoComboBox cmbDescarregaFilaImpressao;
    private UnicoCheckBox chkSolicitarComandaCatraca;

    public FuncoesAuxiliaresAbaLocal() {
        super(WindowListenerBuilder.IIiiIiiiiIIii(""));

        // The first section is added with (2 & 5)!=0, which is false, and the second with (3 &
        // 5)!=0, which is true.
        this.add(ChamadaMenu.IIiiIiiiiIIii(""), getFormGeral(), (2 & 5)!=0);
        this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), getFormCatraca(), (3 & 5)!=0);
    }

    public UnicoForm getFormGeral() {
        UnicoForm f = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
        f.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getCmbDescarregaFilaImpressao(), 0x3b & 0x76, (3 & 5)!=0);
        return f;
    }
    
    public UnicoForm getFormCatraca(){
    	UnicoForm f = new UnicoForm(WindowListenerBuilder.IIiiIiiiiIIii(""));
        // Passes null as the second text, and -(-1)!=0 evaluates to true.
        f.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, getChkSolicitarComandaCatraca(), 0x7c & 0x3f, -(-1)!=0);
        return f;
    }

    public UnicoComboBox getCmbDescarregaFilaImpressao() {
        if (cmbDescarregaFilaImpressao == null) {
            cmbDescarregaFilaImpressao = new UnicoComboBox(WindowListenerBuilder.IIiiIiiiiIIii(""));

            // Items are added in this order, so their indexes are 0, 1 and 2. The first and third
            // come from the same ChamadaMenu call.
            cmbDescarregaFilaImpressao.addItem(ChamadaMenu.IIiiIiiiiIIii(""));
            cmbDescarregaFilaImpressao.addItem(WindowListenerBuilder.IIiiIiiiiIIii(""));
            cmbDescarregaFilaImpressao.addItem(ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return cmbDescarregaFilaImpressao;
    }

    
    
    public UnicoCheckBox getChkSolicitarComandaCatraca() {
        if (chkSolicitarComandaCatraca == null) {
        	// The checkbox takes two texts. It starts in whatever state UnicoCheckBox gives by
        	// default, because nothing here sets it.
        	chkSolicitarComandaCatraca = new UnicoCheckBox(WindowListenerBuilder.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
        return chkSolicitarComandaCatraca;
    }
    
 
}
