/*
 * Version 3 remote transmitter that adds nothing to its superclass except the remote service name
 * returned by getServicoRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeRemoto;
import br.telnerio.commons.domain.pojo.Filial;

import unnamed.iIIiiiiiiIIiiI;

public class TransmissorNfe3Remoto extends TransmissorNfeRemoto {
    public TransmissorNfe3Remoto(Filial filial, boolean nfce) {
        super(filial, nfce);
    }

    @Override
    public String getServicoRemoto() {
        return iIIiiiiiiIIiiI.IiiIiiiiiIiIIi("");
    }
}
