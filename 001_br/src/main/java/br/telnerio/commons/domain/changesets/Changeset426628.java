/*
 * Schema changeset marked with @DBChangeset that adds indexes through the helpers inherited from
 * AbstractChangeSet. All of the change lives in executa, and each table and index name comes from
 * an obterNome("") call on the imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

@DBChangeset("6.12.64")
@SuppressWarnings({"all"})
public class Changeset426628 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		adicionarIndice(IBSCBSMunRetorno.obterNome(""), GoWebHelper.obterNome(""));
		adicionarIndice(IBSCBSMunRetorno.obterNome(""), GoWebHelper.obterNome(""));
	}

}
