/*
 * Shows one form with a single checkbox, which getChkRecebimento creates lazily so that the form
 * and its callers share one instance.
 */
package evdemex.view.pdvconf.local.aplicativo;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.AtualizacaoBase;

public class AplicativoRecebimentoPanelLocal extends UnicoFormPanel {

    private UnicoCheckBox chkRecebimento;

    public AplicativoRecebimentoPanelLocal() {
        // With no explicit super call, the no-argument UnicoFormPanel constructor runs before this
        // add.
        add(ItemFiltro.IIiiIiiiiIIii(""), getFormGeral(), 3 >> 1 != 0);
    }

    private UnicoForm getFormGeral() {
        UnicoForm form = new UnicoForm();
        // 0x7e & 0x3d evaluates to 60, and the booleans are false (3 ^ 3) and true (4 ^ 5).
        form.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), null, getChkRecebimento(), 0x7e & 0x3d, (3 ^ 3) != 0, (4 ^ 5) != 0);
        return form;
    }

    public UnicoCheckBox getChkRecebimento() {
        if (chkRecebimento == null) {
            chkRecebimento = new UnicoCheckBox(ItemFiltro.IIiiIiiiiIIii(""), "");
        }
        return chkRecebimento;
    }
}
