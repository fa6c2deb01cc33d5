/*
 * Schema changeset tagged 6.12.40 that adds the column repetirtotalizadores through a single
 * adicionarColuna call, whose other argument is computed by an IiIIiiiiiiIiiI call on
 * OrderDetails.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

@DBChangeset("6.12.40")
public class Changeset377101 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), "repetirtotalizadores");
    }
}
