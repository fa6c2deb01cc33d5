/*
 * Patch that hands its work to VariacaoRN.popularGradePadraoPelaGradeAntiga without passing the
 * session. The confirmation text shown before applying and the conclusion text shown afterwards
 * come from helper calls.
 */
package br.telnerio.desktop.modulo.produto.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;

public class PatchPopularGradePadraoPelaGradeAntiga extends AbstractPatch {

	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
		VariacaoRN.getInstance().popularGradePadraoPelaGradeAntiga();
	}

	@Override
	public String getMensagemConfirmacaoAntesAplicar() {
		return FilaSMSUtil.IIiiIiiiiIIii("");
	}

	@Override
	public String getMensagemConclusao() {
		return ControleFactory.IIiiIiiiiIIii("");
	}
	
	

}
