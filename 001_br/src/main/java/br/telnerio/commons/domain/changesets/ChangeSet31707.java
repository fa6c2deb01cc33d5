/*
 * Changeset that makes one adicionarColuna call in executa. In executarPatch it runs one native
 * SQL command, but only when ModuloManager reports Modulo.EVLARIX as active.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

@DBChangeset("6.10.49")
public class ChangeSet31707 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(RetornoApuracaoCbsJson.obterNome(""), AdditionalInfo.obterNome(""));
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// When the module is inactive, executarPatch does nothing and returns normally, and the
		// check is made afresh on each call through ModuloManager.getInstance().
		if (ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
			// The command text comes from RetornoApuracaoCbsJson.obterNome, the same class that
			// supplies the first adicionarColuna argument in executa.
			SqlNativo.executaComandoSql(RetornoApuracaoCbsJson.obterNome(""));
		}
	}

}
