/*
 * Declares a schema change marked with version 6.9.94 through @DBChangeset. Its executa override
 * makes four adicionarColuna calls inherited from AbstractChangeSet, each with two arguments
 * computed by IiIIiiiiiiIiiI on BuscaCepApi and ImagemEcommerceTrayEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

@DBChangeset("6.9.94")
public class ChangeSet23180 extends AbstractChangeSet {

	/**
	 * Construtor único
	 */
	public ChangeSet23180() {
		super();
	}

	/** {@inheritDoc} */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run in source order. If one throws UnicoMensagemUsuarioException, the later
		// ones are not reached.
		adicionarColuna(BuscaCepApi.IiIIiiiiiiIiiI(""),
				ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(BuscaCepApi.IiIIiiiiiiIiiI(""),
				ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(BuscaCepApi.IiIIiiiiiiIiiI(""),
				ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
		adicionarColuna(BuscaCepApi.IiIIiiiiiiIiiI(""),
				ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
	}

}
