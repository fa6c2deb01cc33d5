/*
 * Fetches an iFood access token through the ClientSpring base, sending an empty StatelessRequest
 * and returning the String read by getString.
 */
package Sistema.Remoto;

import Sistema.Model.PagamentoFechamentoCupom;
import Sistema.Util.PdvConf.PdvConf;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ClientTokenIfoodSpring extends ClientSpring implements ClientTokenIfood{

    public ClientTokenIfoodSpring() {
        super(PdvConf.IIiiIiiIIiIi(""));
    }

    /**
     * Unlike the no-argument constructor, this one takes its first superclass argument from
     * PagamentoFechamentoCupom and also passes a ConfiguracaoServidorPdv, while getAccessToken
     * still uses the string from PdvConf.
     */
    public ClientTokenIfoodSpring(ConfiguracaoServidorPdv pdvConfiguracao) {
        super(PagamentoFechamentoCupom.IIiiIiiIIiIi(""), pdvConfiguracao);
    }

    @Override
    public String getAccessToken() {
        return getString(PdvConf.IIiiIiiIIiIi(""), new StatelessRequest());
    }
    
}
