/*
 * Under version string 6.11.33, executa makes twelve adicionarColuna calls in a fixed order. Each
 * call takes two values obtained from IiIIiiiiiiIiiI on WSUtils and on RegistroUsuarioResponse.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * Changeset36874 and Changeset36926 in this package carry the same version string, so the
 * annotation alone does not tell the three classes apart.
 */
@DBChangeset("6.11.33")
public class Changeset36701 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each call expression runs both static methods again before adicionarColuna is entered.
		// The WSUtils one runs first, then the RegistroUsuarioResponse one, because Java evaluates
		// arguments left to right.
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		// Statements run strictly in sequence. If any call throws UnicoMensagemUsuarioException,
		// control leaves executa and the calls after it are skipped, while the calls before it
		// have already run.
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.util.WSUtils.IiIIiiiiiiIiiI(""), evdemex.dto.pdv.RegistroUsuarioResponse.IiIIiiiiiiIiiI(""));
	}

}
