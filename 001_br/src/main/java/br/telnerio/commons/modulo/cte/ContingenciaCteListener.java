package br.telnerio.commons.modulo.cte;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;

/**
 * Asked by CTeManagerRN when the authorisation service is unavailable: decides (usually with the user) whether the
 * CT-e goes out in contingency, filling its contingency data, or throws to stop the transmission.
 */
@FunctionalInterface
public interface ContingenciaCteListener {

    void solicitarContingencia(Sessao sessao, ConhecimentoTransporte cte) throws UnicoMensagemUsuarioException;
}
