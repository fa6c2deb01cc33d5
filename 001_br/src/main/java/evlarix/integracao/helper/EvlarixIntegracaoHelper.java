/*
 * Maps an integration type to the lookup of the Entidade registered under the given integration
 * id.
 */
package evlarix.integracao.helper;

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import evlarix.pojo.TipoIntegracaoEvlarix;

public class EvlarixIntegracaoHelper {

    public static Entidade buscarEntidadePorIdIntegracao(TipoIntegracaoEvlarix tipoIntegracaoEvlarix, String idIntegracao) {
        switch (tipoIntegracaoEvlarix) {
            case IFOOD:
                return EntidadeRN.getInstance().buscarPorIdIfood(idIntegracao);
            case FOOD_99:
                return EntidadeRN.getInstance().buscarPorId99Food(idIntegracao);
            case ANOTA_AI:
                return EntidadeRN.getInstance().buscarPorIdAnotaAI(idIntegracao);
            // Any other integration type, such as the GO ones, has no id lookup here and yields
            // null, so callers must handle a null entity.
            default:
                return null;
        }
    }
}
