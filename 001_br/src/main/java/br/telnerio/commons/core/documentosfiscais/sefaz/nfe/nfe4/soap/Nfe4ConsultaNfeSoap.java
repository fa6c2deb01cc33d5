/*
 * Supplies the fixed endpoint, SOAP action and log file name for the service chosen at
 * construction, and leaves the rest of the SOAP exchange to UniSoapNfe. The state is worked out
 * once from the configuration's IBGE code, and it only decides whether getPrefixo returns an empty
 * prefix or the parent's.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;

public class Nfe4ConsultaNfeSoap extends UniSoapNfe {

    private final String estado;

    public Nfe4ConsultaNfeSoap(String servico, TransmissorNfeLocal configuracoes) {
        super(servico, configuracoes);
        // The state is resolved once in the constructor, so a later change to the configuration's
        // state code is not seen by this instance.
        estado = UF.getUF(configuracoes.getUfIBGE());
    }

    @Override
    public String getURLSoap() {
        return BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getPrefixo() {
        // Case-insensitive match against one constant. If UF.getUF returned null, this call would
        // throw.
        if(this.estado.equalsIgnoreCase(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""))){
            return "";
        }
        return super.getPrefixo();
    }
}
