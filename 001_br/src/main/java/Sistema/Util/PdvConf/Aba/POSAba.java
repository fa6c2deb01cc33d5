/*
 * A form, not an Aba, holding a single checkbox. The constructor adds the checkbox through its
 * lazy getter, and later getter calls return that same instance.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.TrataExceptionSwingWorker;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;

public class POSAba extends UnicoForm {

    private UnicoCheckBox chkPermiteLetrasAutorizacaoPOS;

    public POSAba() {
        // (3 & 5) is 1, so the last argument is true.
        addFormComponente(MapaTeclado.IIiiIiiIIiIi(""), null, getChkPermiteLetrasAutorizacaoPOS(), 0x3c & 0x7f, (3 & 5) != 0);
    }

    public UnicoCheckBox getChkPermiteLetrasAutorizacaoPOS() {
        if (chkPermiteLetrasAutorizacaoPOS == null) {
            chkPermiteLetrasAutorizacaoPOS = new UnicoCheckBox(TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            chkPermiteLetrasAutorizacaoPOS.setText(MapaTeclado.IIiiIiiIIiIi(""));
        }
        return chkPermiteLetrasAutorizacaoPOS;
    }
}
