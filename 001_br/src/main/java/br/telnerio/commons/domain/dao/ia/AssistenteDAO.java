/*
 * Looks up the single Assistente record for a branch id by passing one equality Condicao to the
 * inherited buscarPor of AbstractDAO.
 */
package br.telnerio.commons.domain.dao.ia;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ia.Assistente;

public class AssistenteDAO extends AbstractDAO<Assistente> {

    /**
     * The column name comes from DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI, and idFilial is
     * handed to the Condicao as given, null included.
     */
    public Assistente buscarPorIdFilial(Long idFilial) {
        return buscarPor(
               new Condicao(DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial)
        );
    }
}
