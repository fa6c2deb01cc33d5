/*
 * Lists and deletes installation order items by order id, through the inherited buscarLista and
 * excluir.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PedidoInstalacaoItem;

import java.util.List;

public class PedidoInstalacaoItemDAO extends AbstractDAO<PedidoInstalacaoItem> {

    /**
     * Returns the matching items sorted by the given Ordem, and no extra fields are filled in
     * because getObjeto is not overridden here.
     */
    public List<PedidoInstalacaoItem> buscarPorIdPedido(Long idPedido) {
        return buscarLista(new Ordem(""), new Condicao(PesoDados.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
    }    

    /**
     * Removes the items matched by idPedido through the caller's Sessao.
     */
    public void excluirPorIdPedido(final Sessao sessao, final Long idPedido) {
        excluir(sessao, new Condicao(Join.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
    }
}
