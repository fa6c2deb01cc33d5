/*
 * Adds two things to the inherited seal DAO: a list lookup by transport document and a query
 * builder that callers run themselves. getSelectComboPorIdConhecimento returns its USelect without
 * executing it, so the caller can extend it or hand it to Sql.
 */
package br.telnerio.commons.modulo.cte.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.ConhecimentoTransporteLacreCommonDAO;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteLacre;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.util.List;

public class ConhecimentoTransporteLacreDAO extends ConhecimentoTransporteLacreCommonDAO {

    public List<ConhecimentoTransporteLacre> buscaListaPorConhecimento(Long idConhecimento) {
        // Returns every seal whose column equals idConhecimento.
        return buscarLista(new Condicao(ItemDTO.IiIIiiiiiiIiiI(""),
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
        select.add(new ColunaSQL(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, idConhecimento));
        select.add(new Ordem(""));
        return select;
    }
}
