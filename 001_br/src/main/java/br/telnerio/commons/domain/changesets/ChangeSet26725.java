/*
 * Changeset tagged 6.9.274 whose executa consists only of alterarColuna calls. They are split into
 * blank-line groups that alternate between WSUtils-first and Boleto-first arguments.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

@DBChangeset(value = "6.9.274")
public class ChangeSet26725 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        alterarColuna(WSUtils.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        // Some calls pass a literal empty string as the second argument instead of a computed one,
        // and such calls recur throughout the method.
        alterarColuna(WSUtils.IiIIiiiiiiIiiI(""), "");

        // This group takes its first argument from Boleto and its second from WSUtils, the reverse
        // of the group above, and ends with an empty-string call.
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), "");

        alterarColuna(WSUtils.IiIIiiiiiiIiiI(""), "");

        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), "");

        // Single-call groups like this one pass only a WSUtils argument plus the empty literal.
        alterarColuna(WSUtils.IiIIiiiiiiIiiI(""), "");

        alterarColuna(Boleto.IiIIiiiiiiIiiI(""), "");

        // The closing group returns to WSUtils first and Boleto second. Nothing here catches
        // exceptions, so a failure anywhere above means these calls never run.
        alterarColuna(WSUtils.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        alterarColuna(WSUtils.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        alterarColuna(WSUtils.IiIIiiiiiiIiiI(""), Boleto.IiIIiiiiiiIiiI(""));
        alterarColuna(WSUtils.IiIIiiiiiiIiiI(""), "");
    }
}
