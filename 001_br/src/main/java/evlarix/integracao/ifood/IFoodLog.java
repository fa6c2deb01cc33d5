/*
 * Holds one shared PdvLog, INT_FIS, through which the iFood classes write their debug output; the
 * private constructor prevents instances.
 */
package evlarix.integracao.ifood;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import evdemex.servidor.PdvLog;

public class IFoodLog {
    public static final PdvLog INT_FIS = new PdvLog(CargaFilialHelper.IiIIiiiiiiIiiI(""), IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));

    /** Construtor da classe IFoodLog. */
    private IFoodLog() {
    }
}
