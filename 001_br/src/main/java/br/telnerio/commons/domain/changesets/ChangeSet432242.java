/*
 * Adds five columns in executa for version 6.12.73, each through adicionarColuna with strings from
 * PerfilIMendes and ResultadoPedidoNfseInfisc. The calls run strictly in sequence, so an exception
 * in one skips every later addition.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

@DBChangeset("6.12.73")
public class ChangeSet432242 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		this.adicionarColuna(PerfilIMendes.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));

		this.adicionarColuna(PerfilIMendes.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));

		this.adicionarColuna(PerfilIMendes.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));

		this.adicionarColuna(PerfilIMendes.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));

		// Last of the five additions. Nothing follows it, and no patch step is overridden.
		this.adicionarColuna(PerfilIMendes.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		
	}

}
