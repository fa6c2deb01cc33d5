/*
 * Remote transmitter for the version 4 layout, which passes branch and production flag to the base
 * class and supplies only the remote service name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeRemoto;
import br.telnerio.commons.domain.pojo.Filial;

public class TransmissorNfe4Remoto extends TransmissorNfeRemoto {

    public TransmissorNfe4Remoto(Filial filial, boolean producao) {
        super(filial, producao);
    }

    @Override
    public String getServicoRemoto() {
        return EmitenteMDFE.IiIIiiiiiiIiiI("");
    }

}
