/*
 * Changeset labeled 6.9.262 whose executa makes two adicionarColuna calls in order, drawing names
 * from static helpers of imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

@DBChangeset("6.9.262")
public class ChangeSet27455 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna("", RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		// Runs only after the previous call returns normally, and its two arguments come from
		// helpers on two different imported classes, evaluated left to right.
		adicionarColuna(PerfilIMendes.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
	}
}
