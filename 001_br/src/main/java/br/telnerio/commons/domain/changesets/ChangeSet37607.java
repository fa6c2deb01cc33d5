/*
 * Changeset 6.11.38 makes two adicionarColuna calls and one alterarColuna call in executa. Through
 * adicionarScripts it also queues two scripts built around the id of
 * ResponsavelPromocao.SCANNTECH.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import evlarix.pojo.dto.selfservice.ComandaItem;

@DBChangeset("6.11.38")
public class ChangeSet37607 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The two adicionarColuna calls share the same second argument, and only their first
        // arguments differ.
        adicionarColuna(ComandaItem.IiIIiiiiiiIiiI("\uE5C0"), ShippingItem.IiIIiiiiiiIiiI("\uE5C0"));

        adicionarColuna(ComandaItem.IiIIiiiiiiIiiI("\uE5A9"), ShippingItem.IiIIiiiiiiIiiI("\uE5C0"));

        alterarColuna(ComandaItem.IiIIiiiiiiIiiI("\uE5B5"), ShippingItem.IiIIiiiiiiIiiI("\uE5A9"));
    }

    @Override
    public void adicionarScripts() {
        // Each script is assembled by string concatenation with the SCANNTECH id. The second
        // script appends a further string after the id, so the id sits in the middle of it.
        addScript(ComandaItem.IiIIiiiiiiIiiI("\uE5C5") + ResponsavelPromocao.SCANNTECH.getId());
        addScript(ShippingItem.IiIIiiiiiiIiiI("\uE5B9") + ResponsavelPromocao.SCANNTECH.getId() + ComandaItem.IiIIiiiiiiIiiI("\uE5A9"));
    }
}
