/*
 * Finds and deletes ProdutoRodizio rows by rodizio id, using AbstractDAO's buscarLista and
 * excluir.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ProdutoRodizio;

import java.util.List;

public class ProdutoRodizioDAO extends AbstractDAO<ProdutoRodizio> {

    public List<ProdutoRodizio> buscarPorIdRodizio(Long idRodizio) {
        return buscarLista(new Ordem("", false), new Condicao("", Operador.IGUAL, idRodizio));
    }

    /**
     * Deletes every row matching the rodizio id inside the caller's session.
     */
    public void excluirPorIdRodizio(Sessao sessao, Long idRodizio){
        excluir(sessao,new Condicao("", Operador.IGUAL, idRodizio));
    }
}
