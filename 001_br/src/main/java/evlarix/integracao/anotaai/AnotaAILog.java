/*
 * Holds one shared PdvLog instance for the AnotaAI integration, and the private constructor keeps
 * the class from being instantiated.
 */
package evlarix.integracao.anotaai;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;

import evdemex.servidor.PdvLog;

public class AnotaAILog {

    public static final PdvLog INT_FIS = new PdvLog(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""));

    private AnotaAILog() {
    }

}
