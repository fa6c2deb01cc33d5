/*
 * Declares a change set whose executa makes one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;

@DBChangeset(value = "6.10.31")
public class ChangeSet31136 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Unlike the other change sets shown, the first argument here is the literal "filial"
        // rather than a value returned by an IiIIiiiiiiIiiI call.
        adicionarColuna("filial", ProdutoGestor.IiIIiiiiiiIiiI(""));
    }
}
