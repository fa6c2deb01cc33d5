/*
 * Declares a CADASTROS table with a grid-hidden serial key, a smallInt and a 12-character varchar.
 * adicionaPublicaApi marks the table for API publication and gives it a description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

public class DepartamentoTB extends Tabela {

    public DepartamentoTB() {
        super(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial key is required and is hidden from the grid.
        serial("", "").notNull().notMostrarGrid();
        smallInt("", ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
        // The length 45 & 94 is 12 (binary 0101101 AND 1011110 = 0001100).
        varChar(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), 45 & 94);
    }

    @Override
    protected void adicionaPublicaApi() {
        // 3 >> 1 is 1, so the comparison yields true and publication is switched on.
        setPublicaApi(3 >> 1 != 0);
        setDescricaoTabelaApi(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }
}
