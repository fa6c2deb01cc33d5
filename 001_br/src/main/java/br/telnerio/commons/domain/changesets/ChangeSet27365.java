/*
 * Applies one database step through the inherited AbstractChangeSet helpers and carries the label
 * 6.9.256 on its DBChangeset annotation; executa is its only step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario.EnderecoUsuarioMercadoLivre;

@DBChangeset("6.9.256")
public class ChangeSet27365 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Only the second argument is computed, by a static helper of an imported class, while the
		// first is the fixed literal filial.
		adicionarColuna("filial", EnderecoUsuarioMercadoLivre.IiIIiiiiiiIiiI(""));
	}
}
