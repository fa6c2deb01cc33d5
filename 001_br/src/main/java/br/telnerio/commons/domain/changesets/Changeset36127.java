/*
 * Changeset labelled "6.11.27" by @DBChangeset that makes one adicionarColuna call in executa and,
 * in executarPatch, runs a native SQL update whose text comes from
 * BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

@DBChangeset("6.11.27")
public class Changeset36127 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument is the literal empty string, and only the second is computed.
		adicionarColuna("", IcmsCTe.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		SqlNativo sql = new SqlNativo(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
		sql.executaUpdate(false);
		sql.close();
	}

}
