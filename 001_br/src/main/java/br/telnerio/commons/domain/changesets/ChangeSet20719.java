/*
 * Schema change tagged with version "6.9.2" whose executa makes one adicionarColuna call, passing
 * the strings returned by DeliveryAddress.IiIIiiiiiiIiiI and XStreamUtil.IiIIiiiiiiIiiI as its two
 * arguments.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

@DBChangeset("6.9.2")
public class ChangeSet20719 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(DeliveryAddress.IiIIiiiiiiIiiI(""), XStreamUtil.IiIIiiiiiiIiiI(""));
    }

}
