/*
 * A change step tagged "6.9.1" whose executa makes one adicionarColuna call with both arguments
 * computed at run time.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

@DBChangeset("6.9.1")
public class ChangeSet19843 extends AbstractChangeSet {

	public ChangeSet19843() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The constructor only delegates to the superclass, so all the work of this class happens
		// in this call: RespostaPerguntaMercadoLivre supplies the first argument and TotTribTinus
		// the second.
		adicionarColuna(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""));
	}

}
