/*
 * Change set marked 6.9.1 that adds one column in executa and defines nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;

@DBChangeset(value = "6.9.1")
public class ChangeSet18512 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // FeeDetail's result is passed first and TcInfPedidoCancelamento1's second, the same order
        // the other column additions use for their two helpers.
        adicionarColuna(FeeDetail.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
    }
}
