/*
 * Makes one alterarColuna call in executa for version 6.12.62, taking strings from
 * ResumoHistoricoAcessoIMendes and ClienteMercosEcommerce. No patch step is overridden, so
 * AbstractChangeSet's executarPatch is inherited unchanged.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

@DBChangeset("6.12.62")
public class ChangeSet431558 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		this.alterarColuna(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), ClienteMercosEcommerce.IiIIiiiiiiIiiI(""));

	}
	
}
