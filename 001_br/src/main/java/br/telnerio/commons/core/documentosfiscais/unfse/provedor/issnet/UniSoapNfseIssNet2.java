/*
 * A second ISSNet SOAP adapter that only overrides envelope building. When a marker string is
 * present, it trims the leading part of the message. It then wraps the action name and the trimmed
 * message between helper fragments and tagPrincipal. Reading the response is left to UniSoapNfse.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoRateio;

public class UniSoapNfseIssNet2
    extends UniSoapNfse
{

    private String tagPrincipal;

    /**
     * Construtor.
     * 
     * @param urlServidor
     *            URL
     * @param pacoteOperacao
     *            pacote de operação
     */
    public UniSoapNfseIssNet2(final String urlServidor, final String pacoteOperacao, final String tagPrincipal)
    {

        super(urlServidor, pacoteOperacao);
        this.tagPrincipal = tagPrincipal;
    }

    @Override
    public String getEnvelope(final String acao, final String mensagem)
    {

        String string = mensagem;
        // The cut starts two characters after the position where the second marker is found; if
        // that marker is absent, indexOf returns -1 and the substring starts at index 1. A null
        // message throws NullPointerException at contains.
        if (string.contains(CalculoImpostoRateio.IiIIiiiiiiIiiI("")))
            string = string.substring(string.indexOf(ConsultaDataCertificado.IiIIiiiiiiIiiI("")) + 2);

        return CalculoImpostoRateio.IiIIiiiiiiIiiI("") + this.tagPrincipal + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + acao
            + CalculoImpostoRateio.IiIIiiiiiiIiiI("") + string + ConsultaDataCertificado.IiIIiiiiiiIiiI("") + this.tagPrincipal
            + CalculoImpostoRateio.IiIIiiiiiiIiiI("");
    }
}
