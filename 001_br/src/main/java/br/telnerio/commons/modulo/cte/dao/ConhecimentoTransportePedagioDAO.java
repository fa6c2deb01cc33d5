/*
 * Adds two things to the inherited toll DAO: a list lookup by transport document and a query
 * builder that callers run themselves. getSelectComboPorIdConhecimento returns its USelect without
 * executing it, so the caller can extend it or hand it to Sql.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ConhecimentoTransportePedagioCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransportePedagio;

import java.util.List;

public class ConhecimentoTransportePedagioDAO extends ConhecimentoTransportePedagioCommonDAO {

    public List<ConhecimentoTransportePedagio> buscaListaPorConhecimento(Long idConhecimento) {
        // Returns every toll row whose column equals idConhecimento.
        return buscarLista(new Condicao(RetornoIPM.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, idConhecimento));
    }

    /**
     * Builds, without running it, a select of two columns plus a joined column, filtered to
     * idConhecimento and ordered. Each call returns a new USelect, so a caller can add clauses
     * without affecting other callers.
     */
    public USelect getSelectComboPorIdConhecimento(Long idConhecimento) {
        USelect select = new USelect(this.getTabela());
        select.add(new ColunaSQL("", ""));
        select.add(new ColunaSQL(PedidoEvento.IiIIiiiiiiIiiI(""),
                RetornoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PedidoEvento.IiIIiiiiiiIiiI(""),
                RetornoIPM.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(PedidoEvento.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                idConhecimento));
        select.add(new Ordem(""));
        return select;
    }
}
