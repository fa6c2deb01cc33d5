/*
 * Builds a grid column that reads one value from a single-row subquery. The subquery is matched to
 * the outer row by one external reference comparison, and the column is marked virtual and
 * filterable. The column passed in is ignored.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ColunaCustomizavelDataCargaNotaFiscal extends ColunaCustomizavelGrid {

    public ColunaCustomizavelDataCargaNotaFiscal(Sessao sessao) {
        super(sessao, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected ColunaSQL geraColunaCustomizavel(ColunaSQL colunaCustomizavelSQL) {
        final USelect selectData = new USelect(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));

        selectData.add(new ColunaSQL("", "", OperacaoFitaCaixa.IiIIiiiiiiIiiI("")));
        selectData.add(new Referencia(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")));
        // A single comparison against the outer row; no other condition narrows the match.
        selectData.add(new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        // Keeps the subquery to one row so it can act as a column value even if several rows
        // match.
        selectData.setLimit(1);

        ColunaSQL colunaSql = new ColunaSQL(selectData);
        // 0b11010101 XOR 0b01010000 is 0b10000101, which is not zero, so the column is always
        // virtual.
        colunaSql.setVirtual((0b11010101 ^ 0b01010000) != 0);
        // 0b01010101 shifted right by 4 is 5, which is not zero, so filtering is always enabled.
        colunaSql.setPermitiFiltrarColunaCustomizavel(0b01010101 >> 4 != 0);
        return colunaSql;
    }

}
