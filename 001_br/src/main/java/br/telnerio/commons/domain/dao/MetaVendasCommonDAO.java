/*
 * Loads the MetaVendas record shown on a dashboard by matching one column against a reference
 * year.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;

import java.time.LocalDate;

public class MetaVendasCommonDAO extends AbstractDAO<MetaVendas> {

    public MetaVendas carregarDadosDashboard(LocalDate anoReferencia) {
        // Only the year is used, and it is compared as a String, so any day of that year selects
        // the same record.
        return buscarPor(new Condicao(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, String.valueOf(anoReferencia.getYear())));
    }

}
