/*
 * Changeset tagged 6.9.235 that pairs one adicionarColuna call in executa with an executarPatch
 * override.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset(value = "6.9.235")
public class ChangeSet26644 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna("filial", ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
    }

    /**
     * The body is empty and does not call super, so the inherited executarPatch never runs for
     * this changeset.
     */
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
    }
}
