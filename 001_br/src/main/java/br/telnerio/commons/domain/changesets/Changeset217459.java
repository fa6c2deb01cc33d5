/*
 * Change set for version 6.11.86 whose executa makes one adicionarColuna call. The value from
 * ECommerceWSClient.IiIIiiiiiiIiiI goes first and the value from
 * ErroRetornoEcommerce.IiIIiiiiiiIiiI goes second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

@DBChangeset("6.11.86")
public class Changeset217459 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ECommerceWSClient.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""));
    }
}
