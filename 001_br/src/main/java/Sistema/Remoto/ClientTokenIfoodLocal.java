/*
 * Asks AutenticadorIfood for the token with this instance's HTTPS client and the current PDV
 * session.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;

import evlarix.integracao.ifood.IFoodLog;
import evlarix.integracao.ifood.client.AutenticadorIfood;
import evlarix.integracao.ifood.client.IfoodHttpsClient;

/**
 * Token de acesso ao iFood obtido pelo proprio PDV, sem servidor.
 */
public class ClientTokenIfoodLocal implements ClientTokenIfood {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * Created once per instance, reused on every token request, and tagged with the
     * IFoodLog.INT_FIS log.
     */
    private final IfoodHttpsClient httpsClient = new IfoodHttpsClient(IFoodLog.INT_FIS);

    @Override
    public String getAccessToken() {
        return AutenticadorIfood.getAccessToken(httpsClient, pc.getSessao());
    }
}
