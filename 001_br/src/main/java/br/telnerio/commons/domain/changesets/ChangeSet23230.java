/*
 * Holds a change set tagged 6.9.97, the same version label that ChangeSet23249 carries. Its
 * executa makes sixteen adicionarColuna calls inherited from AbstractChangeSet. Every call takes
 * its first argument from IiIIiiiiiiIiiI on PedidoItemGradeMercosEcommece and its second from
 * IiIIiiiiiiIiiI on TcCompNfseGiss. The class keeps no state of its own, and all of its work goes
 * through the inherited method.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;

@DBChangeset("6.9.97")
public class ChangeSet23230 extends AbstractChangeSet {

	/**
	 * Construtor único
	 */
	public ChangeSet23230() {
		// Explicit form of the implicit super() call; the class has no fields to initialise.
		super();
	}

	/** {@inheritDoc} */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each call is a separate step, run top to bottom. An exception from any step stops the
		// method there, so the steps before it have already run and those after it have not.
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		// Last of the sixteen steps, so a step added after it would run last.
		adicionarColuna(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""));
		}
}
