/*
 * Data access for invoice events, with listing and deletion by invoice id through AbstractDAO.
 * Sequence numbering is not computed here: it is delegated to NotaFiscalCommonDAO, so both classes
 * share one rule for event sequence numbers.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.dao.NotaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;

import java.util.List;

public class NotaFiscalEventoDAO extends AbstractDAO<NotaFiscalEvento> {

    /**
     * Returns all events whose invoice column equals idNotaFiscal.
     */
    public List<NotaFiscalEvento> buscarListaPorIdNotaFiscal(Long idNotaFiscal) {

        return buscarLista(new Condicao(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Deletes the invoice's events within the caller's Sessao, matching on a column supplied by a
     * different helper than the lookup's.
     */
    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {

        excluir(sessao, new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Creates a new NotaFiscalCommonDAO on each call and returns its result unchanged.
     */
    public int getSequenciaPorIdNotaFiscal(Long idNotaFiscal) {

        return new NotaFiscalCommonDAO().getSequenciaEventoPorIdNotaFiscal(idNotaFiscal);
    }
}
