/*
 * Change set that adds one column in executa, with both arguments produced by helper calls on
 * ProdutoVariacaoMercadoLivre and CalculoTicketSelfParking.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

/**
 * Marked 6.9.273, rather than the 6.9.1 carried by most change sets alongside it.
 */
@DBChangeset(value = "6.9.273")
public class ChangeSet18482 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        adicionarColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), CalculoTicketSelfParking.IiIIiiiiiiIiiI(""));

    }
}
