/*
 * Deletes the unit-of-measure type rows tied to one entity.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.conhecimento.EntidadeTipoUnidadeMedida;

public class EntidadeTipoUnidadeMedidaCommonDAO extends AbstractDAO<EntidadeTipoUnidadeMedida> {

    /**
     * Builds a single equality condition from the id and hands it, with the session, to the
     * inherited excluir. No rows are read first, and nothing is returned about how many were
     * removed.
     */
    public void excluirPorEntidade(Sessao info, Long idEntidade) {
        this.excluir(
                info,
                new Condicao(
                        CalculoTicketSelfParking.IiIIiiiiiiIiiI(""),
                        Operador.IGUAL,
                        idEntidade
                )
        );
    }

}
