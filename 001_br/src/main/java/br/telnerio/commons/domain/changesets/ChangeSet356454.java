/*
 * Changeset that calls adicionarColuna twice, in order, with the same argument expressions built
 * from InformacaoResponsavelTecnicoSEFAZ and PedidoReferenceSystemCommerceHub2bEcommerce.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

/**
 * Carries the version string 6.12.8 as its DBChangeset annotation value.
 */
@DBChangeset("6.12.8")
public class ChangeSet356454 extends AbstractChangeSet {
	
	/*
	 * (não-Javadoc)
	 * @see
	 * br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// In each call InformacaoResponsavelTecnicoSEFAZ.obterNome is evaluated first. If this
		// line throws, the next call is never reached and the exception leaves executa unchanged.
		adicionarColuna(InformacaoResponsavelTecnicoSEFAZ.obterNome(""), PedidoReferenceSystemCommerceHub2bEcommerce.obterNome(""));
		adicionarColuna(InformacaoResponsavelTecnicoSEFAZ.obterNome(""), PedidoReferenceSystemCommerceHub2bEcommerce.obterNome(""));
	}

}
