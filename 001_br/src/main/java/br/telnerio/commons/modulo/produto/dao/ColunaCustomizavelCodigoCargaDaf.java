/*
 * Replaces the incoming column with a virtual, filterable column computed by a subselect over two
 * references. The subselect matches a row when either of two outer-query columns equals its key,
 * and at most one row is taken.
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
import br.telnerio.commons.domain.pojo.NCMTIPI;

import evdemex.InicializacaoPDVWindowsUtil;

public class ColunaCustomizavelCodigoCargaDaf extends ColunaCustomizavelGrid {

    public ColunaCustomizavelCodigoCargaDaf(Sessao sessao) {
        super(sessao, InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaCustomizavel) {

        USelect select = new USelect(NCMTIPI.IiIIiiiiiiIiiI(""), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", "", NCMTIPI.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(NCMTIPI.IiIIiiiiiiIiiI("")));
        // The parentheses group the two correlated comparisons, so the OU applies only between
        // them.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // First alternative: a column of this subselect equals a column of the outer row.
        select.add(new Condicao(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, NCMTIPI.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(OperadorLogico.OU));
        // Second alternative: the same column compared with a different outer-query column.
        select.add(new Condicao(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // If both alternatives match different rows, only one row is kept, so the subquery stays
        // single-valued. Without an ordering, which row that is is not specified.
        select.setLimit(1);

        ColunaSQL coluna = new ColunaSQL(select);
        coluna.setVirtual(true);
        // Grid filters may target this column even though it is computed rather than stored.
        coluna.setPermitiFiltrarColunaCustomizavel(true);
        return coluna;
    }
}
