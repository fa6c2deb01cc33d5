/*
 * Throws a user-message exception when the license manager's EvdeMex Plus check, given the reason
 * text, returns true. Otherwise it returns normally.
 */
package br.telnerio.commons.core.licenca.validador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;

import evlarix.integracao.abrahao.json.TablesResult;
import evlarix.integracao.food99.json.Customer;

public class ValidadorUniPdvPlus implements InterfaceValidadorLicenca
{
    @Override
    public void validar(String chaveGerenciador, String motivoExcecaoI18N) throws UnicoMensagemUsuarioException
    {
        if (LicencaManager.getInstance().isEvdeMexPlus(motivoExcecaoI18N))
        {
            // The reason text is passed both to the check and into the message, between two fixed
            // texts.
            throw new UnicoMensagemUsuarioException(Customer.IiIIiiiiiiIiiI(""), TablesResult.IiIIiiiiiiIiiI("") + motivoExcecaoI18N + Customer.IiIIiiiiiiIiiI(""));
        }
    }
}
