/*
 * Shows one form with a single checkbox, which is created lazily and added to the form from the
 * constructor. So the panel's layout and the public getter share one checkbox instance.
 */
package evdemex.view.pdvconf.global.tef;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.util.AtualizadorArquivos;

public class POSPanelGlobal extends UnicoFormPanel {

    private UnicoCheckBox chkPermiteLetrasAutorizacaoPOS;

    public POSPanelGlobal() {
        add(MainPvDav.IIiiIiiiiIIii(""), this.getFormGeral(), true);
    }

    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        form.addFormComponente(AtualizadorArquivos.IIiiIiiiiIIii(""), null, this.getChkPermiteLetrasAutorizacaoPOS(), 60, true);
        return form;
    }

    public UnicoCheckBox getChkPermiteLetrasAutorizacaoPOS() {
        // Checked for null so that repeated calls keep returning the checkbox already placed in
        // the form.
        if (chkPermiteLetrasAutorizacaoPOS == null) {
            chkPermiteLetrasAutorizacaoPOS = new UnicoCheckBox(MainPvDav.IIiiIiiiiIIii(""), AtualizadorArquivos.IIiiIiiiiIIii(""));
        }
        return chkPermiteLetrasAutorizacaoPOS;
    }
}
