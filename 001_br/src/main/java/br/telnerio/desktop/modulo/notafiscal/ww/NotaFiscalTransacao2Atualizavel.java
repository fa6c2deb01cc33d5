/*
 * A NotaFiscalTransacao2 whose save also calls atualizarTrabalharComPai once the inherited grava
 * completes; the constructor passes all six arguments through unchanged.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

class NotaFiscalTransacao2Atualizavel extends NotaFiscalTransacao2 {

	NotaFiscalTransacao2Atualizavel(String paramString1, String paramString2, TipoNotaFiscal paramTipoNotaFiscal,
			boolean paramBoolean1, boolean paramBoolean2, Long paramLong) {
		super(paramString1, paramString2, paramTipoNotaFiscal, paramBoolean1, paramBoolean2, paramLong);
	}

	@Override
	protected void grava(Sessao paramSessao) throws UnicoMensagemUsuarioException {
		// If super.grava throws, the exception leaves the method first and the parent update is
		// skipped.
		super.grava(paramSessao);
		atualizarTrabalharComPai();
	}
}
