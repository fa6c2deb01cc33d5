/*
 * Builds a grid column whose value comes from a subquery. The overridden geraColunaCustomizavel
 * takes the column the base class passes in and attaches a select over two joined references that
 * collapses matches with ARRAY_TO_STRING. It then hands the same object back with filtering
 * switched on.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

public class ColunaCustomizavelNomeEmpresa extends ColunaCustomizavelGrid {

    public ColunaCustomizavelNomeEmpresa(Sessao sessao) {
        // The column key comes from the same static helper that names the subquery's table, alias
        // and columns below.
        super(sessao, CabecalhoConsulta.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaSQL) {
        USelect selectSubQuery = new USelect(InformacaoProtocolo.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""));
        selectSubQuery.add(new Referencia(InformacaoProtocolo.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), new String[]{InformacaoProtocolo.IiIIiiiiiiIiiI("")}));
        selectSubQuery.add(new Referencia(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
        // ARRAY_TO_STRING gets two extra arguments, so several matching rows become one text value
        // instead of a multi-row result, which a scalar subquery column could not hold.
        selectSubQuery.add(new ColunaSQL(Funcao.ARRAY_TO_STRING, InformacaoProtocolo.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI(""), new Object[]{InformacaoProtocolo.IiIIiiiiiiIiiI(""), CabecalhoConsulta.IiIIiiiiiiIiiI("")}));
        // Comparing against the outer-reference value makes the subquery produce one value per
        // outer row rather than one for the whole grid.
        selectSubQuery.add(new Condicao(InformacaoProtocolo.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        colunaSQL.setSubquery(selectSubQuery);
        // The incoming column is changed in place, so the caller gets back the same instance it
        // passed.
        colunaSQL.setPermitiFiltrarColunaCustomizavel(true);
        return colunaSQL;
    }

}
