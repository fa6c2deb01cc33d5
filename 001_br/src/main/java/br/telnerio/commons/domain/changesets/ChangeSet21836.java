/*
 * A changeset whose executa override makes one alterarColuna call, taking both string arguments
 * from static helper calls on two other classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import evlarix.integracao.food99.json.OtherFee;

@DBChangeset("6.9.47")
public class ChangeSet21836 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Java evaluates both helper calls left to right before alterarColuna runs.
        alterarColuna(OtherFee.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
