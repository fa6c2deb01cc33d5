/*
 * Builds a virtual, filterable column that shows a StatusCarga enum value, taken from a subselect
 * correlated to the outer row. The row is matched through either of two alternative conditions
 * joined by OU inside parentheses. The result is limited to a single row.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusCarga;

import evlarix.unipluspos.ContaMesaStatusPos;

public class ColunaCustomizavelStatusCargaDaf extends ColunaCustomizavelGrid {

    public ColunaCustomizavelStatusCargaDaf(Sessao sessao) {
        super(sessao, ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL coluna) {

        USelect select = new USelect(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), ContaMesaStatusPos.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ContaMesaStatusPos.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));

        // The parentheses keep the two correlated conditions together as one OR group. Without
        // them, any condition combined with the group could bind to only one side of the OU.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI("")));

        // Either condition alone is enough to match, so a row may be found by either external
        // reference.
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(ContaMesaStatusPos.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Because both branches of the OR can match different rows, the limit keeps the subselect
        // scalar. No ordering is set, so which matching row wins is not defined here.
        select.setLimit(1);
        ColunaSQL colunaSQL = new ColunaSQL(select);
        // Setting the enum class lets the grid show the stored value as a StatusCarga constant.
        colunaSQL.setClasseEnum(StatusCarga.class);
        colunaSQL.setVirtual(true);
        colunaSQL.setPermitiFiltrarColunaCustomizavel(true);

        return colunaSQL;
    }
}
