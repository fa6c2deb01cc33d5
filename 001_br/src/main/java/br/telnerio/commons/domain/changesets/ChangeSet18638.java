/*
 * Schema changeset tagged 6.9.1 that makes two adicionarColuna calls. Each argument pair is
 * resolved at runtime through IiIIiiiiiiIiiI on ResponseErrorUniplusShop and
 * GrupoTotalIbsMunicipio.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

@DBChangeset("6.9.1")
public class ChangeSet18638 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The calls run top to bottom; if the first throws UnicoMensagemUsuarioException, the
		// second is never reached.
		this.adicionarColuna(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""));
	}

}
