/*
 * Schema update tagged with version 6.11.22 through DBChangeset; its executa override makes five
 * inherited adicionarColuna calls in sequence, each pairing a value from a static call on
 * OrderDetails with one from a static call on IProvedorSMS.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

@DBChangeset("6.11.22")
public class ChangeSet36047 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Calls run top to bottom, and none is wrapped in a try block, so if one throws
        // UnicoMensagemUsuarioException the remaining calls are skipped.
        adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""));
        adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""));
        adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""));
        adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""));
        adicionarColuna(OrderDetails.IiIIiiiiiiIiiI(""), IProvedorSMS.IiIIiiiiiiIiiI(""));
    }
}
