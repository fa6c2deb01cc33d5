/*
 * Handles the finalizadorcontacorrente rows that link a finalizer to filiais. It lists a
 * finalizer's rows, picks the one for a given filial, or deletes all of them.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;

import java.util.List;

public class FinalizadorContaCorrenteDAO extends AbstractDAO<FinalizadorContaCorrente> {

    @Override
    public String getTabela() {
        return "finalizadorcontacorrente";
    }

    public List<FinalizadorContaCorrente> buscarListaPorFinalizador(Long idFinalizador) {
        // Returns the rows of every filial for the finalizer, not only the session's filial.
        return buscarLista(new Condicao("idfinalizador", Operador.IGUAL, idFinalizador));
    }

    public FinalizadorContaCorrente buscarPorFinalizadorFilial(Long idFinalizador, Long idFilial) {
        return buscarPor(new Condicao("idfinalizador", Operador.IGUAL, idFinalizador),
                new Condicao("idfilial", Operador.IGUAL, idFilial));
    }

    public void excluirPorFinalizador(Long idFinalizador, Sessao sessao) {
        // Removes the rows of all filiais of the finalizer in one call; the session is passed on
        // to excluirLista.
        excluirLista(sessao, new Condicao("idfinalizador", Operador.IGUAL, idFinalizador));
    }
}
