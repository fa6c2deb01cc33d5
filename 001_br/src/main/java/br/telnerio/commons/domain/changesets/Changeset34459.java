/*
 * Passes one pair to the inherited adicionarColuna under @DBChangeset("6.11.3"): a
 * TcInfPedidoCancelamento1 value first and an EmbalagemController value second, each built through
 * IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

@DBChangeset("6.11.3")
public class Changeset34459 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""));
    }
}
