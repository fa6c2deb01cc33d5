/*
 * Stores the counts actually recorded for stock-adjustment items. Lists are read per item in a
 * fixed order, and deletions run in the caller's session either per item or per whole adjustment.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AjusteEstoqueContagemRealizada;

import java.util.List;

public class AjusteEstoqueContagemRealizadaDAO extends AbstractDAO<AjusteEstoqueContagemRealizada> {

    public List<AjusteEstoqueContagemRealizada> buscarListaPorAjusteItem(Long id) {
        // Filters on the same column expression that excluirListaPorAjusteEstoque deletes by, and
        // orders by the one excluirListaPorAjusteItem deletes by.
        return buscarLista(new Ordem(ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")), new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public void excluirListaPorAjusteItem(Sessao sessao, Long id) {
        // Deletes every row whose column equals id, within the given session.
        excluir(sessao, new Condicao(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }

    public void excluirListaPorAjusteEstoque(Sessao sessao, Long id) {
        // Same delete pattern as above, keyed on the other column expression.
        excluir(sessao, new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
    }
}
