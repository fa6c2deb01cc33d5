/*
 * Changeset tagged "6.12.12" whose executa makes one alterarColuna call, inherited from
 * AbstractChangeSet, with both of its arguments produced by obterTexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;

@DBChangeset("6.12.12")
public class Changeset379677 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Any UnicoMensagemUsuarioException from this single call propagates out of executa
        // unchanged.
        alterarColuna(UsuarioCresceVendas.obterTexto(""), Vendedor.obterTexto(""));
    }
}
