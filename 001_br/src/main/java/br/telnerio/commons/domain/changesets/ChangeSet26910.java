/*
 * Change set under version tag 6.9.252 whose executa makes one adicionarColuna call. The first
 * argument is the literal "filial" and the second comes from ProdutoItemWeb's IiIIiiiiiiIiiI on an
 * empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ProdutoItemWeb;

@DBChangeset("6.9.252")
public class ChangeSet26910 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna("filial", ProdutoItemWeb.IiIIiiiiiiIiiI(""));
    }
}
