/*
 * Changeset tagged 6.9.235 that alters one column, passing alterarColuna a value from
 * TransactionStartRequest and one from ExtratorCodigoBarrasBoletoPdf.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;

/**
 * ChangeSet26451 carries the same 6.9.235 tag, so the version alone does not tell these two apart.
 */
@DBChangeset("6.9.235")
public class ChangeSet26450 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        alterarColuna(TransactionStartRequest.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
    }
}
