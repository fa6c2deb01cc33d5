/*
 * Registers version string 6.11.30 and makes four adicionarColuna calls, each built from
 * IiIIiiiiiiIiiI on ValoresNfseTinus and on EmitenteIMendes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * The annotation carries only the version string, and the class holds no fields, so every step
 * lives in executa.
 */
@DBChangeset("6.11.30")
public class Changeset36651 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException { 		
		// The four calls read the same in source, but each one runs both static calls again, so
		// each result is whatever those methods return at that moment. The calls run in order, and
		// an exception stops the rest.
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes.IiIIiiiiiiIiiI(""));
		adicionarColuna(br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus.IiIIiiiiiiIiiI(""), br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes.IiIIiiiiiiIiiI(""));
	}

}
