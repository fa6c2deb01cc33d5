/*
 * Declares a table typed NAO_UTILIZADO_NO_CONCENTRADOR with the same column types and sizes, in
 * the same order, as VisaoGridTB. The columns are a serial key, a big integer, and varChar columns
 * of 50, 30, 50 and 512 with a small integer among them. A hidden small integer comes last. The
 * table adds no indexes, foreign keys or listeners.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

public class VisaoTabelaTB extends Tabela {
    public VisaoTabelaTB() {
        super(TomadorIPM.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(TomadorIPM.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        // 0x32 & 0x7f leaves 0x32, so the third argument is 50.
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), 0x32 & 0x7f);
        // 0x7e & 0x1f is 0x1e, so the third argument is 30.
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), 0x7e & 0x1f);
        smallInt(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""));
        // 0x7f & 0x32 is 0x32, so the third argument is 50.
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), 0x7f & 0x32);
        // 0x7727 & 0xad8 shares only bit 0x200, giving 512.
        varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", 0x7727 & 0xad8);
        smallInt(TomadorIPM.IiIIiiiiiiIiiI(""), "").notMostrarGrid();
    }
}
