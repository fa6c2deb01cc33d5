/*
 * Finds the stored iFood token of a branch by exact match on idFilial through the inherited
 * buscarPor; TokenIfoodRN uses the result to choose between insert and update.
 */
package br.telnerio.commons.modulo.ifood.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.TokenIfood;

public class TokenIfoodDAO extends AbstractDAO<TokenIfood> {
    
    public TokenIfood buscarPorIdFilial(Long idFilial) {
        return buscarPor(new Condicao("idFilial", Operador.IGUAL, idFilial));
    }
}
