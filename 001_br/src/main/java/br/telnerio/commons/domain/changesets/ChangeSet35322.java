/*
 * Changeset tagged 6.11.12 that adds a single column, with arguments from
 * AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI and
 * TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarRastreioPedidoEcommerceTrayCommerce;

/**
 * The 6.11.12 tag falls between ChangeSet35171 at 6.11.11 and ChangeSet35309 at 6.11.14, even
 * though this class has the highest number of these changesets.
 */
@DBChangeset("6.11.12")
public class ChangeSet35322 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(AtualizarRastreioPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
    }

}
