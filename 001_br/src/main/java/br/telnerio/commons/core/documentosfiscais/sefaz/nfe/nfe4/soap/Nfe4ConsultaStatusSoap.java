/*
 * Gives UniSoapNfe the fixed endpoint, action and log file name for the service passed in. The
 * state is taken from the configuration's IBGE code when the object is built. getPrefixo uses it
 * to drop the namespace prefix for one state and keep the parent's prefix for every other.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.EmitenteIMendes;

public class Nfe4ConsultaStatusSoap extends UniSoapNfe {

    private final String estado;

    public Nfe4ConsultaStatusSoap(String servico, TransmissorNfeLocal configuracoes) {
        super(servico, configuracoes);
        // Fixed for the object's lifetime, so build a new instance if the configuration's state
        // changes.
        estado = UF.getUF(configuracoes.getUfIBGE());
    }

    @Override
    public String getURLSoap() {
        return EmitenteIMendes.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return EmitenteIMendes.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getPrefixo() {
        // Only an exact match, ignoring case, empties the prefix; any other state defers to
        // super.getPrefixo.
        if(this.estado.equalsIgnoreCase(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""))){
            return "";
        }
        return super.getPrefixo();
    }
}
