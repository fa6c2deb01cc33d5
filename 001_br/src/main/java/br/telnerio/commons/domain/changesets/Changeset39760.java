/*
 * Changeset tagged "6.11.74" whose executa makes a single call to the inherited adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

@DBChangeset("6.11.74")
public class Changeset39760 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Unlike the other changesets here, the second argument is the literal "filial" and not an
        // obterNome result.
        this.adicionarColuna(RespostaPerguntaMercadoLivre.obterNome(""), "filial");
    }

}
