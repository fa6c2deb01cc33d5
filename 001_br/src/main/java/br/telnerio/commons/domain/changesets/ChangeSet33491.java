/*
 * Schema change tagged 6.11.75 with the same shape as ChangeSet33358: one column added in executa
 * and one native SQL command run in executarPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

@DBChangeset("6.11.75")
public class ChangeSet33491 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
 		// The command text comes from a static call on NfseTributacaoRegularIbsCbsIPM and goes
 		// directly to executaComandoSql. ConciliacaoApuracaoCbs is used only for the column step.
 		SqlNativo.executaComandoSql(NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI(""));
	}

}
