/*
 * Holds the single PdvLog, INT_FIS, that the Goomer HTTPS client and authenticator log through.
 */
package evlarix.integracao.goomer;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;
import evlarix.integracao.ifood.jsonv2.order.Phone;

import evdemex.servidor.PdvLog;

public class GoomerLog {

    public static final PdvLog INT_FIS = new PdvLog(Phone.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""));

    private GoomerLog() {
    }

}
