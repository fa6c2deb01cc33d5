/*
 * Spring PDV client for a secondary server, configured from the primary server's parameters
 * wrapped in a ConfiguracaoServidorPdv.
 */
package Sistema.Remoto;

import evdemex.pojo.ParametrosServidorPdv;

public class ClientPdvServidorSecundarioSpring extends ClientPdvSpring {
    public ClientPdvServidorSecundarioSpring(ParametrosServidorPdv parametrosServidorPrimario) {
        super(new ConfiguracaoServidorPdv(parametrosServidorPrimario));
    }
}
