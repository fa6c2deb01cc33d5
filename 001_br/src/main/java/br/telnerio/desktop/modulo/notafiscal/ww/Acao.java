package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ImpressaoAdicionalListener;

/**
 * An extra print of the note window given as a plain action: it runs as the print of the menu item.
 */
public interface Acao extends ImpressaoAdicionalListener {

	void executar() throws Exception;

	@Override
	default String getDescricao() {
		return null;
	}

	@Override
	default String getIcone() {
		return null;
	}

	@Override
	default void imprimir() throws UnicoMensagemUsuarioException {
		try {
			executar();
		} catch (UnicoMensagemUsuarioException e) {
			throw e;
		} catch (Exception e) {
			throw new UnicoMensagemUsuarioException("", e.getMessage(), e);
		}
	}
}
