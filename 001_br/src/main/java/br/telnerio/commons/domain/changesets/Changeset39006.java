/*
 * Defines a changeset tagged "6.11.71" whose executa makes three adicionarColuna calls in
 * sequence. Each passes a value from DotzOptinRequest.IiIIiiiiiiIiiI first and one from
 * ImpostoIpiNFE.IiIIiiiiiiIiiI second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.71")
public class Changeset39006 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The three lines share identical source text, so any difference between them comes only
        // from what IiIIiiiiiiIiiI returns. An exception from one call skips the ones after it.
        adicionarColuna(DotzOptinRequest.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(DotzOptinRequest.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
        adicionarColuna(DotzOptinRequest.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
    }

}
