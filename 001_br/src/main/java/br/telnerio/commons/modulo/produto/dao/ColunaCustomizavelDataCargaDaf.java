/*
 * Builds a grid column whose value is a single-row subquery over a joined pair of references. The
 * subquery matches the outer row by either of two external reference comparisons grouped in
 * parentheses. The column is marked virtual and allowed as a filter. It ignores the column passed
 * in and always builds the same subquery.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;

import evlarix.helper.PedidoUtil;

public class ColunaCustomizavelDataCargaDaf extends ColunaCustomizavelGrid {

    public ColunaCustomizavelDataCargaDaf(Sessao sessao) {
        super(sessao, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaCustomizavelSQL) {
        final USelect selectData = new USelect(PedidoUtil.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));

        // Selects one expression with empty table and name parts; its result is what the grid
        // shows.
        selectData.add(new ColunaSQL("", "", PedidoUtil.IiIIiiiiiiIiiI("")));
        selectData.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
        selectData.add(new Referencia(PedidoUtil.IiIIiiiiiiIiiI("")));
        // The two comparisons are wrapped in parentheses so the OR stays grouped if other
        // conditions are later added to this select.
        selectData.add(new Condicao(Separador.ABRE_PARENTESIS));
        selectData.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, PedidoUtil.IiIIiiiiiiIiiI("")));
        // OR means a row matches when either external reference equals the outer value.
        selectData.add(new Condicao(OperadorLogico.OU));
        selectData.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        selectData.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Limits the subquery to one row, since a subquery used as a column value must return at
        // most one row. Without this, several matches would make the query fail.
        selectData.setLimit(1);

        ColunaSQL colunaSql = new ColunaSQL(selectData);
        // 0b01000101 is 69, which is not zero, so the column is always set as virtual.
        colunaSql.setVirtual(0b01000101 != 0);
        // 0b10000001 shifted right by 7 is 1, which is not zero, so filtering on this column is
        // always allowed.
        colunaSql.setPermitiFiltrarColunaCustomizavel(0b10000001 >> 7 != 0);
        return colunaSql;
    }


}
