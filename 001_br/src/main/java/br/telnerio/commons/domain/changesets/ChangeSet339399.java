/*
 * Adds six columns in one executa step, each from a ContainerContaRest name and a
 * TcInfPedidoCancelamento1 name. By its import, the TcInfPedidoCancelamento1 used here is the
 * issnet class, not the abrasf class of the same name.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.pojo.ContainerContaRest;

@DBChangeset("6.11.121")
public class ChangeSet339399 extends AbstractChangeSet {

	
    public ChangeSet339399() {
        super();
    }

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The six calls run in order; because their argument expressions are identical, what sets
        // each column apart is only the values those calls return.
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));
    }
}
