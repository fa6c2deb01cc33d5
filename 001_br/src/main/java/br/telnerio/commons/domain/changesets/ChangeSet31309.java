/*
 * Changeset that adds a column in executa, using strings resolved from IiIIiiiiiiIiiI on
 * CadastrarProdudoCfopNotaEcommerceTrayCommerce and on IProvedorSMS.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

@DBChangeset("6.10.49")
public class ChangeSet31309 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The call spans two lines but is one adicionarColuna invocation, and any
        // UnicoMensagemUsuarioException it throws ends executa.
        this.adicionarColuna(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                IProvedorSMS.IiIIiiiiiiIiiI(""));
    }
}
