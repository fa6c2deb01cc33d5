/*
 * Changeset tagged 6.12.5, the same version as ChangeSet366021. Its executa makes one
 * adicionarColuna call with arguments from the IiIIiiiiiiIiiI calls of TcDadosTomador1 and
 * PedidoFaturadoEcommerceClimba, and it overrides no patch step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

@DBChangeset("6.12.5")
public class ChangeSet367347 extends AbstractChangeSet {

	public ChangeSet367347() {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(TcDadosTomador1.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
	}
}
