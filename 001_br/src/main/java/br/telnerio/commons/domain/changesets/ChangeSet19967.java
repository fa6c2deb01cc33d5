/*
 * A change step tagged "6.9.3" that overrides two hooks. executa makes one adicionarColuna call,
 * and adicionarScripts passes a value from PromocaoREST to addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

@DBChangeset("6.9.3")
public class ChangeSet19967 extends AbstractChangeSet {

	public ChangeSet19967() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(PromocaoREST.IiIIiiiiiiIiiI(""), VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * Unlike executa, this hook declares no checked exception, and nothing in this class sets its
	 * order relative to executa.
	 */
	@Override
	public void adicionarScripts() {
		addScript(PromocaoREST.IiIIiiiiiiIiiI(""));
	}

}
