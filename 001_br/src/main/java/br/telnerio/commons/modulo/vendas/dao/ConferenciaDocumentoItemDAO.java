/*
 * Lists and deletes ConferenciaDocumentoItem rows that belong to one conference id, through the
 * inherited buscarLista and excluirLista of AbstractDAO.
 */
package br.telnerio.commons.modulo.vendas.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;

import java.util.List;

public class ConferenciaDocumentoItemDAO extends AbstractDAO<ConferenciaDocumentoItem> {

    public List<ConferenciaDocumentoItem> buscarItensPorIdConferencia(Long idConferencia) {
        return buscarLista(new Condicao(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConferencia));
    }

    /**
     * Removes every item matching the conference id within the caller's Sessao; a conference with
     * no items just matches no rows.
     */
    public void excuirItensPorIdConferencia(Sessao sessao, Long idConferencia) {
        excluirLista(sessao, new Condicao(PointOfInteraction.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConferencia));
    }
}
