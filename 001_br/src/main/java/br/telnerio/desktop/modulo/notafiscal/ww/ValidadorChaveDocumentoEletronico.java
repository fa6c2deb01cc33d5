/*
 * Field validator for electronic fiscal document keys that delegates the whole check to
 * Util.validaChaveFiscalQuantidadeCaracteres, ignoring the form component.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;

public class ValidadorChaveDocumentoEletronico implements
		UnicoValidadorListener {

	@Override
	public void validaCampo(UnicoFormComponent formComponent, String parameter)
			throws UnicoMensagemUsuarioException {
		Util.validaChaveFiscalQuantidadeCaracteres(parameter);
	}

}
