/*
 * Lists and deletes credit item rows of one invoice event, delegating both operations to
 * AbstractDAO with one equality condition on an event-id column.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCreditoItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

import java.util.List;

public class NotaFiscalEventoCreditoItemDAO extends AbstractDAO<NotaFiscalEventoCreditoItem> {

    /**
     * Returns every item whose event column equals idNotaFiscalEvento, in the order buscarLista
     * yields.
     */
    public List<NotaFiscalEventoCreditoItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {

        return buscarLista(new Condicao(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }

    /**
     * Runs the delete inside the caller's Sessao; the column name is taken from a different helper
     * than the lookup's.
     */
    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {

        excluir(sessao, new Condicao(Configuracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }
}
