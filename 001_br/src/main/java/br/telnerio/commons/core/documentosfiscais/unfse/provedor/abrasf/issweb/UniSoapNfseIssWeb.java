/*
 * Builds the SOAP request envelope for this service by concatenating text around the XML content.
 * The main tag name and the login credentials are fixed at construction and reused on every call
 * to getEnvelope.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issweb;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

public class UniSoapNfseIssWeb extends UniSoapNfse {

    private String tagPrincipal;
    private String usuario;
    private String senha;

    public UniSoapNfseIssWeb(String urlWsdl, String acaoWebService, String tagPrincipal, String usuario, String senha) {
        super(urlWsdl, acaoWebService);
        this.tagPrincipal = tagPrincipal;
        this.usuario = usuario;
        this.senha = senha;
    }

    @Override
    public String getEnvelope(String nomeOperacao, String content) {
        // Fixed text fragments alternate with the values. The main tag appears before and after
        // the body, the content sits between them, and the user and password follow the content.
        // All values are inserted verbatim, so they must already be valid XML in that position.
        String envlope = TcItemServico.IiIIiiiiiiIiiI("") +
                EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") + tagPrincipal +
                TcItemServico.IiIIiiiiiiIiiI("") + content +
                EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") + usuario +
                TcItemServico.IiIIiiiiiiIiiI("") + senha +
                EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") + tagPrincipal +
                TcItemServico.IiIIiiiiiiIiiI("");
        return envlope;
    }
}
