/*
 * Schema step labelled 6.12.84, the same label Changeset452976 carries, whose executa calls the
 * inherited adicionarColuna twice, taking the first argument from X509Data and the second from
 * ConsultaPendenciaDesenvolvedorEstabelecimento.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

@DBChangeset("6.12.84")
public class Changeset450718 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		
		this.adicionarColuna(X509Data.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
		// If the first call throws UnicoMensagemUsuarioException, this second call never runs.
		this.adicionarColuna(X509Data.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
	}
}
