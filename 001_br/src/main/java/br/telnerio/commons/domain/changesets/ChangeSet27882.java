/*
 * Registers a schema change under version 6.9.300. Its executa override passes four values to the
 * inherited adicionarTabela and one pair to adicionarColuna, and each value comes from a static
 * IiIIiiiiiiIiiI call on an imported class.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

import evlarix.integracao.food99.json.SponsorshipValue;

@DBChangeset("6.9.300")
public class ChangeSet27882 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(SponsorshipValue.IiIIiiiiiiIiiI(""));
        adicionarTabela(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        // These two calls repeat the argument expressions of the two calls above, in the same
        // order.
        adicionarTabela(SponsorshipValue.IiIIiiiiiiIiiI(""));
        adicionarTabela(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        adicionarColuna(
                SponsorshipValue.IiIIiiiiiiIiiI(""), 
                RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
