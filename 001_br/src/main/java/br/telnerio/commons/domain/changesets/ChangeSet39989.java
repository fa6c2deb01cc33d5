/*
 * A changeset tagged 6.11.75, the same tag ChangeSet40006 carries, with one adicionarColuna call.
 * Its arguments come from IiIIiiiiiiIiiI of ProdutoClienteFGF and of ContatoClienteREST, both
 * evaluated when executa runs.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

@DBChangeset("6.11.75")
public class ChangeSet39989 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""));
    }
}
