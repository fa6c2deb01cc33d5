/*
 * Removes the links between a profile and its branches through the inherited excluir.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.PerfilFilialCommonDAO;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

public class PerfilFilialDAO extends PerfilFilialCommonDAO {
    /**
     * Deletes through the caller's Sessao every row whose profile column equals idPerfil; a
     * profile with no links deletes nothing.
     */
    public void excluirByPerfil(Sessao sessao, Long idPerfil) {

        excluir(sessao, new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
    }
}
