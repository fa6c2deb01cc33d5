/*
 * Adds one column for changeset 6.9.263, passing an InformacaoProtocolo string and an
 * EtiquetaEnvioEcommerce string to adicionarColuna. It defines no patch or script step.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

@DBChangeset("6.9.263")
public class ChangeSet27325 extends AbstractChangeSet { 

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(InformacaoProtocolo.IiIIiiiiiiIiiI( "" ),  EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI( "" ));
	}

}
