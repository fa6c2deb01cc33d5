/*
 * A prompt text field for picking an AdministradoraCartao, using the digital-wallet prompt
 * controller from the card-administrator rules singleton.
 */
package br.telnerio.desktop.domain.prompt;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.desktop.UnicoPromptTextField;

import unnamed.TextoUtil;

public class PromptCarteiraDigital extends UnicoPromptTextField<AdministradoraCartao, AdministradoraCartaoRN> {

    public PromptCarteiraDigital() {
        super(20, TextoUtil.preparaTexto(""));
        // The controller is built from the session active when the field is constructed, so its
        // options follow that session rather than any later one.
        setPromptControler(AdministradoraCartaoRN.getInstance().getPromptCarteiraDigital(Contexto.getInstance().getSessao()));
    }

}
