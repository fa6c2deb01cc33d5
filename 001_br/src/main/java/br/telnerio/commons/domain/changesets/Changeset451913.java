/*
 * Schema step labelled 6.12.79 that first runs a native SQL command through SqlNativo and then
 * calls the inherited adicionarChaveUnica. The command text and the key call's first argument both
 * come from TcNfse2.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.79")
public class Changeset451913 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {

		// Runs before the key call, so the key is added against data the native command has
		// already changed.
		this.renumerarDocumentosDuplicados();

		this.adicionarChaveUnica(TcNfse2.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
	}
	
	/**
	 * Called only from executa; it declares no checked exceptions, so only unchecked ones can
	 * leave it, and any value executaComandoSql returns is discarded.
	 */
	private void renumerarDocumentosDuplicados() {
		SqlNativo.executaComandoSql(TcNfse2.IiIIiiiiiiIiiI(""));
	}
}
