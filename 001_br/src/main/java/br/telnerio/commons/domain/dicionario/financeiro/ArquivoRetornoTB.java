/*
 * Defines a financial table through the same Tabela hooks as ArquivoRemessaTB. It adds eight
 * columns, among them a date, a bytea column and two bigInt columns, plus two foreign keys built
 * the same way as that table's.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorRecebimento;

public class ArquivoRetornoTB extends Tabela {

    public ArquivoRetornoTB() {
        super(PatchModel.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(PatchModel.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("","").notNull();
        bigInt(ConversorRecebimento.IiIIiiiiiiIiiI(""),"");
        date(PatchModel.IiIIiiiiiiIiiI(""),"");
        varChar(ConversorRecebimento.IiIIiiiiiiIiiI(""),"",8);
        varChar(PatchModel.IiIIiiiiiiIiiI(""),"",200);
        // bytea holds raw bytes, with none of the width cap that the varChar columns here carry.
        bytea(ConversorRecebimento.IiIIiiiiiiIiiI(""),"");
        varChar(PatchModel.IiIIiiiiiiIiiI(""),"",100);
        bigInt(ConversorRecebimento.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), "", "");
        // As in ArquivoRemessaTB, the second key takes its third argument from a helper call.
        addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""), ConversorRecebimento.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");
    }
}
