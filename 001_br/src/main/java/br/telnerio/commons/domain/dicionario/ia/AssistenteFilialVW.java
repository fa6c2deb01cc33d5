/*
 * Defines a second Visao view built the same way: its two constructor arguments and its SQL come
 * from static IiIIiiiiiiIiiI calls, and creating it grants SELECT by the view's name.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

public class AssistenteFilialVW extends Visao {

    public AssistenteFilialVW() {
        super(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ContatoClienteREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getSQL() {
        // Repeats the call that supplied the first constructor argument, evaluated afresh each
        // time the SQL is requested.
        return ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
    }

    // Grants the read-only user SELECT access on the newly created view
    @Override
    public void executaQuandoCriar() {
        UniplusUserLeia.concederSelectNaView(this.getNome());
    }

}
