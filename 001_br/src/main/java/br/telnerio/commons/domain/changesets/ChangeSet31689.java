/*
 * Changeset with two hooks: executa makes one adicionarColuna call with names from
 * ConsultaPendenciaDesenvolvedorEstabelecimento and ResponseVariacao, and adicionarScripts
 * registers one script through addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

@DBChangeset("6.10.66")
public class ChangeSet31689 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(ConsultaPendenciaDesenvolvedorEstabelecimento.obterNome(""), ResponseVariacao.obterNome(""));
	}
	
	@Override
	public void adicionarScripts() {
		// The script argument comes from the same class as the first adicionarColuna argument, and
		// unlike executa this override declares no checked exception.
		addScript(ConsultaPendenciaDesenvolvedorEstabelecimento.obterNome(""));
	}
}
