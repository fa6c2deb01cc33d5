/*
 * Throws a user-message exception when the license manager reports the UniPdv case; otherwise it
 * returns normally, which callers take as a pass.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.PedidoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem.PessoaApiCorreios;

public class ValidadorEvdeMex implements InterfaceValidadorLicenca
{

	@Override
	public void validar(String chaveGerenciador, String motivoExcecaoI18N) throws UnicoMensagemUsuarioException
	{
		// The outcome depends only on the LicencaManager singleton's answer at the moment of the
		// call.
		if (LicencaManager.getInstance().isUniPdv())
		{
			throw new UnicoMensagemUsuarioException(PessoaApiCorreios.IiIIiiiiiiIiiI(""), PedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		}
	}

}
