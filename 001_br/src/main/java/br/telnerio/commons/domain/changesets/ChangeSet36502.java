/*
 * Changeset tagged 6.11.27. Its executa first calls the inherited adicionarColuna, then calls
 * addScript with text built from static IiIIiiiiiiIiiI results.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

@DBChangeset("6.11.27")
public class ChangeSet36502 extends AbstractChangeSet {
    public ChangeSet36502() {}

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna("", DetalhePromocao.IiIIiiiiiiIiiI(""));
        // The script text joins three parts from left to right. String concatenation turns the int
        // in the middle into decimal text.
        this.addScript(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + Integer.parseInt("") + DetalhePromocao.IiIIiiiiiiIiiI(""));
    }
}
