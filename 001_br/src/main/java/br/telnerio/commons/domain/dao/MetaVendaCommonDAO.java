/*
 * Looks up MetaVenda sales targets through the query helpers inherited from AbstractDAO. Each
 * method builds Condicao filters on a seller id, and the current-target lookup also filters on the
 * date taken from DataHoraFactory.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.entidade.MetaVenda;

import java.time.LocalDate;
import java.util.List;

public class MetaVendaCommonDAO extends AbstractDAO<MetaVenda> {

    /**
     * Método para buscar a lista de metas do vendedor
     */
    public List<MetaVenda> buscaMetasPorVendedor(Long vendedorId) {
        // There is one equality filter on vendedorId and no date filter, so past and future
        // targets are returned as well.
        return buscarLista(new Condicao(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedorId));
    }

    /**
     * Método para buscar a meta atual de um vendedor na data atual
     */
    public MetaVenda buscaMetaVendaAtual(Long vendedorId) {
        // The date is read once so that both date conditions below compare against the same day.
        LocalDate agora = DataHoraFactory.getData();
        // A target counts as current when one column is on or before today and another is on or
        // after today; buscarPor returns a single MetaVenda.
        return buscarPor(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedorId)
                , new Condicao(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, agora)
                , new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, agora)
        );
    }

}
