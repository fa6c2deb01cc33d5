package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Checks run before a licence key is installed. An exception refuses the key.
 */
public interface InterfaceValidadorLicenca {

	void validar(String chaveGerenciador, String motivoExcecaoI18N) throws UnicoMensagemUsuarioException;
}
