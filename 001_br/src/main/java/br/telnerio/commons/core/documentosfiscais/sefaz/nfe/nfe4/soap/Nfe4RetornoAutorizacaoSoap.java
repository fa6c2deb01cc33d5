/*
 * Provides the constant endpoint, action and log file name for the service chosen at construction,
 * with UniSoapNfe doing the SOAP work. The state comes from the configuration's IBGE code when the
 * object is built. getPrefixo returns an empty prefix for one state and the parent's prefix for
 * the rest.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.mercadopago.pagamentos.MPConfig;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class Nfe4RetornoAutorizacaoSoap extends UniSoapNfe {

    private final String estado;

    public Nfe4RetornoAutorizacaoSoap(String servico, TransmissorNfeLocal configuracoes) {

        super(servico, configuracoes);
        // The state is resolved once here and not refreshed if the configuration changes
        // afterwards.
        estado = UF.getUF(configuracoes.getUfIBGE());
    }

    @Override
    public String getURLSoap() {
        return MPConfig.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        // The action is the same for every state, so only the prefix varies by state in this
        // class.
        return (
                ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected String getNomeArquivoLog() {
        return MPConfig.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getPrefixo() {
        // A match, ignoring case, returns an empty prefix. Any other state, including one that
        // differs only by surrounding spaces, falls through to super.getPrefixo.
        if(this.estado.equalsIgnoreCase(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))){
            return "";
        }
        return super.getPrefixo();
    }

}
