/*
 * Returns every MensagemFavoritaAssistente whose idUsuario column equals the given user id, using
 * the inherited buscarLista with a single equality Condicao.
 */
package br.telnerio.commons.domain.dao.ia;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ia.MensagemFavoritaAssistente;

import java.util.List;

public class MensagemFavoritaAssistenteDAO extends AbstractDAO<MensagemFavoritaAssistente> {

    /**
     * The column is named by the literal "idUsuario", so a rename of that column has to be
     * repeated here.
     */
    public List<MensagemFavoritaAssistente> buscarPorIdUsuario(Long idUsuario) {
        return buscarLista(
                new Condicao("idUsuario", Operador.IGUAL, idUsuario)
        );
    }
}
