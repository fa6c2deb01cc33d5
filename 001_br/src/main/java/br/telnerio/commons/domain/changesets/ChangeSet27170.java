/*
 * Adds two columns in executa and registers one SQL script. Every table or column argument and the
 * script text come from AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI and
 * GridMercafacilParam.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

@DBChangeset("6.9.266")
public class ChangeSet27170 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionarScripts() {
		// The script is only handed to addScript here. When it runs relative to executa is up to
		// AbstractChangeSet.
		addScript(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
	}

}
