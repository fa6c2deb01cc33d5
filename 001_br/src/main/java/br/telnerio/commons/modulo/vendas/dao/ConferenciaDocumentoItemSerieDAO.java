/*
 * Reads and deletes ConferenciaDocumentoItemSerie rows matching one id: each method builds a
 * single equality Condicao and delegates to the inherited AbstractDAO buscarLista or excluirLista,
 * with deletion running under the caller's Sessao.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemSerie;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorFilialVenda;

import java.util.List;

import evlarix.unimobile.pojo.ContainerDav;

public class ConferenciaDocumentoItemSerieDAO extends AbstractDAO<ConferenciaDocumentoItemSerie> {

    public List<ConferenciaDocumentoItemSerie> buscarListaPorIdItem(Long id) {
        // The id is compared by equality against the column name this helper call returns.
        return buscarLista(new Condicao(ContainerDav.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public void excluirListaPorIdItem(Sessao sessao, Long id) {
        // The delete condition's column name comes from a different helper class than the
        // lookup's, so the two methods share no constant.
        excluirLista(sessao, new Condicao(VendasPorFilialVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }
}
