/*
 * Defines a changeset with an empty executa, so all its work sits in executarPatch. That method
 * asks ExtrasRN for entries matching a partial table name and sets a system property through
 * PropriedadeRN for the system session.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

@DBChangeset(value = "6.9.325")
public class ChangeSet28948 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The check is negated, so the property is written only when Util.listNullOrEmpty reports
		// the lookup result as neither null nor empty.
		if (!Util.listNullOrEmpty(ExtrasRN.getInstance().buscarPorParteNomeTabela(EmbalagemController.IiIIiiiiiiIiiI("")))) {
			// The key 0x3ff & 0x7f55 evaluates to 853. The third argument reduces to Boolean.TRUE:
			// logicalAnd(TRUE, TRUE) is true, negated it is false, logicalAnd(false, TRUE) is
			// false, and negated that is true. The fourth argument, logicalOr(FALSE, TRUE), is
			// true.
			PropriedadeRN.getInstance().setPropriedade(SessaoUtil.getSessaoSistema(), 0x3ff & 0x7f55, Boolean.valueOf(!Boolean.logicalAnd(!Boolean.logicalAnd(Boolean.TRUE, Boolean.TRUE), Boolean.TRUE)), Boolean.logicalOr(Boolean.FALSE, Boolean.TRUE));
		}
	}
}
