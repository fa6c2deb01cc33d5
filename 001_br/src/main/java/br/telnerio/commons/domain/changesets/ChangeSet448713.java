/*
 * Schema change set tagged with version 6.12.89 through @DBChangeset: its executa override calls
 * the inherited alterarColuna four times, then adicionarColuna twice, then adicionarIndice once.
 * Every call passes the String from NCMTIPI.IiIIiiiiiiIiiI as its first argument and the String
 * from FechamentoCancelamento.IiIIiiiiiiIiiI as its second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

@DBChangeset("6.12.89")
public class ChangeSet448713 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // The calls run strictly in source order, and a UnicoMensagemUsuarioException from any of
        // them ends executa at once, so the adicionarIndice step at the end is reached only if no
        // earlier call throws.
        alterarColuna(NCMTIPI.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        alterarColuna(NCMTIPI.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        alterarColuna(NCMTIPI.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        alterarColuna(NCMTIPI.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(NCMTIPI.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        adicionarColuna(NCMTIPI.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));
        adicionarIndice(NCMTIPI.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""));

    }
}
