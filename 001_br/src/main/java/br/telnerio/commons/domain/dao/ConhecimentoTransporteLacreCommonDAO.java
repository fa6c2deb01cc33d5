/*
 * Removes, on the caller's session, the seal rows tied to one transport document.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteLacre;

public class ConhecimentoTransporteLacreCommonDAO extends AbstractDAO<ConhecimentoTransporteLacre> {

    public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) {
        // Deletes every row whose compared column equals idConhecimento, using the session the
        // caller passes in.
        excluir(sessao, new Condicao(FechamentoFinalizador.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConhecimento));
    }
}
