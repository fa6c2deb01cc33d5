/*
 * Adds one column to the schema. The strings come from static calls on GrupoIBSUF and
 * ResultadoSincronizarAnuncios.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

@DBChangeset("6.11.85")
public class Changeset302272 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// This is the only schema step. Both arguments are evaluated before adicionarColuna runs.
		adicionarColuna(GrupoIBSUF.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));

	}

}
