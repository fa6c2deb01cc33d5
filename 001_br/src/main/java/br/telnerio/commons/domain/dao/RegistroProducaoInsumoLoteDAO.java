/*
 * Deletes and lists the lot rows attached to production inputs (RegistroProducaoInsumoLote). Each
 * method passes one equality condition to AbstractDAO's excluir or buscarLista, keyed either by
 * the input id or by the production record id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumoLote;
import br.telnerio.commons.domain.wrapper.ListaIDWrapper;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import java.util.List;

public class RegistroProducaoInsumoLoteDAO extends AbstractDAO<RegistroProducaoInsumoLote> {

    /**
     * This overload of the inherited excluir treats a bare Long as an input id and wraps it in an
     * equality condition.
     */
    public void excluir(Sessao sessao, Long idInsumo) {
        excluir(sessao, new Condicao(ListaIDWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInsumo));
    }

    public void excluirPorIdRegistroProducao(Sessao sessao, Long idRegistroProducao) {
        excluir(sessao, new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistroProducao));
    }

    /**
     * Lists the lots of a single input using the same condition that the deletion by input id
     * uses.
     */
    public List<RegistroProducaoInsumoLote> buscarListaPorIdInsumo(Long idInsumo) {
        return buscarLista(new Condicao(ListaIDWrapper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInsumo));
    }

}
