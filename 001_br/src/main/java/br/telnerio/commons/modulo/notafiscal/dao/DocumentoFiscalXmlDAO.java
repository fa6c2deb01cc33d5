/*
 * Lookups over stored fiscal-document XML records through the AbstractDAO helpers. One method
 * finds a single record by event, origin type and origin id. The other returns a sorted,
 * size-limited batch of records for a set of companies where one column still equals zero.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.DocumentoFiscalXml;
import br.telnerio.commons.domain.pojo.enuns.EventoDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemDocumentoFiscal;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

import java.util.List;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class DocumentoFiscalXmlDAO extends AbstractDAO<DocumentoFiscalXml> {

    /**
     * All three conditions must match. The event and origin ids are passed as int values, and the
     * origin id is passed as given.
     */
    public DocumentoFiscalXml buscarPorEventoOrigemIdOrigem(
            EventoDocumentoFiscal evento,
            TipoOrigemDocumentoFiscal origem,
            Long idOrigem) {
        return buscarPor(
                new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, evento.getId().intValue()),
                new Condicao("", Operador.IGUAL, origem.getId().intValue()),
                new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
    }

    /**
     * limite caps how many rows the sorted list returns. The company ids are copied into a Long
     * array so CONTIDO_EM can turn them into an IN list.
     */
    public List<DocumentoFiscalXml> buscarDocumentosNaoExportados(List<Long> idsEmpresas, int limite) {
        return buscarLista(new Ordem("", true), limite,
                new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0),
                new Condicao(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) idsEmpresas.toArray(new Long[0])));
    }
}
