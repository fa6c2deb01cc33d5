/*
 * Fetches an iFood access token by sending an empty StatelessRequest through the inherited
 * consumir and returning its String result.
 */
package Sistema.Remoto;

import Sistema.Model.Promocao;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ClientTokenIfoodRest extends ClientRest implements ClientTokenIfood, IRest {

    public ClientTokenIfoodRest() {
        super(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
    }

    @Override
    public String getAccessToken() {
        return consumir(Promocao.IIiiIiiIIiIi(""), new StatelessRequest());
    }

}
