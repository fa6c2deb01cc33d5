/*
 * Defines a sales table with two date columns, three numeric columns and two bounded varChar
 * columns, plus one foreign key. The constructor sets its names, primary key and reset flag in the
 * same way as the sibling tables.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ContratoVendaItemReajusteTB extends Tabela {

    public ContratoVendaItemReajusteTB() {
        super(ObservacaoFisco.IiIIiiiiiiIiiI(""), NfCancelamentoIPM.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(ObservacaoFisco.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        date(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        date(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        // Each numeric call ends with two int size arguments written as constant bitwise, negation
        // or shift expressions, which Java evaluates to fixed ints at compile time.
        numeric(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), 0x2d & 0x5e, -(-2));
        numeric(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), 0x7f & 0xc, 5 >> 1);
        numeric(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), 0x3c & 0x4f, -(-2));
        // The varChar length limits are also constant bitwise expressions, so changing a column
        // width means replacing the whole expression.
        varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), 0x1ffe & 0x61f5);
        varChar(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), 0x3eff & 0x41ff);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The table's only foreign key gets its label through descricao on the returned builder.
        addChaveEstrangeira(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""),
                NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "").descricao(ObservacaoFisco.IiIIiiiiiiIiiI(""));
    }
}
