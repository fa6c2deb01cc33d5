/*
 * A change step whose executa calls the inherited alterarColuna eight times in a row. Each call
 * takes its first argument from JurosItau and its second from InformacaoResponsavelTecnicoSEFAZ.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

@DBChangeset("6.9.9")
public class ChangeSet19848 extends AbstractChangeSet {

	public ChangeSet19848() {
		super();
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The eight calls share the same source text, but each one re-evaluates both static calls,
		// and they run strictly one after another. An exception from any of them skips the rest
		// and propagates out of executa.
		alterarColuna(JurosItau.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		alterarColuna(JurosItau.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		alterarColuna(JurosItau.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		alterarColuna(JurosItau.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		alterarColuna(JurosItau.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		alterarColuna(JurosItau.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		alterarColuna(JurosItau.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
		alterarColuna(JurosItau.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
	}

}
