/*
 * Declares a 6.9.6 changeset that works through scripts, not column calls. It overrides
 * adicionarScripts to register two scripts.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.ValorVariacaoCommerceNuvemShopEcommerce;

@DBChangeset("6.9.6")
public class ChangeSet20475 extends AbstractChangeSet{

	/**
	 * The empty body means nothing runs through this step.
	 */
	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		
	}

	@Override
	public void adicionarScripts() {
		// The scripts are registered in a fixed order: first the
		// ValorVariacaoCommerceNuvemShopEcommerce result, then the TcDadosIntermediario2 one.
		addScript(ValorVariacaoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		addScript(TcDadosIntermediario2.IiIIiiiiiiIiiI(""));

	}
}
