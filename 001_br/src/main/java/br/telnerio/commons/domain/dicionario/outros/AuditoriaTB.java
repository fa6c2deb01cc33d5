/*
 * Declares a NAO_UTILIZADO_NO_CONCENTRADOR table with a required serial key, two bigints, a text
 * column, a smallint and a 10-character varchar, plus one foreign key. The constructor fixes the
 * identifiers and the primary key before the hooks add the schema.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.CorrigeMovimentoHelper;

public class AuditoriaTB extends Tabela {

    public AuditoriaTB() {
        super(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "")
                    .notNull();
        bigInt(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "");
        bigInt(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "");
        // This is the only column whose name is written as a literal, and text takes no length, so
        // this definition does not cap the log content.
        text("log", "");
        smallInt(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "");
        // Ten-character limit on this varchar.
        varChar(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "", 10);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "", "");
    }
}
