/*
 * Schema step labelled 6.12.80 with one inherited adicionarColuna call in executa and a separate
 * adicionarScripts that passes one value to addScript. The
 * RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce expression supplies both the column call's first
 * argument and that script value.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;

@DBChangeset("6.12.80")
public class Changeset455187 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		
		this.adicionarColuna(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""));		
	}
	
	/**
	 * executa does not call this; it hands a single value to the inherited addScript.
	 */
	public void adicionarScripts() {
		this.addScript(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}
}
