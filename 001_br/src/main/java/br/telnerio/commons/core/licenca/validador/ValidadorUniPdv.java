/*
 * Rejects the operation with a user-message exception when the license manager reports the EvdeMex
 * case, and returns silently otherwise.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.layouts.LayoutDotzSFTP;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.RetornoProcessamentoPromocaoScanntech;

public class ValidadorUniPdv implements InterfaceValidadorLicenca
{
    @Override
    public void validar(String chaveGerenciador, String motivoExcecaoI18N) throws UnicoMensagemUsuarioException
    {
        // The result depends only on the shared LicencaManager instance; neither argument is used
        // in the check.
        if (LicencaManager.getInstance().isEvdeMex())
        {
            throw new UnicoMensagemUsuarioException(LayoutDotzSFTP.IiIIiiiiiiIiiI(""), RetornoProcessamentoPromocaoScanntech.IiIIiiiiiiIiiI(""));
        }
    }
}
