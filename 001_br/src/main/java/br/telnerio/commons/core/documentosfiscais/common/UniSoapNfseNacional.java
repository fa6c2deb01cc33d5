/*
 * Builds the SOAP request body for one named operation. The constructor passes the server, and the
 * operation after a decoded prefix, to the parent class. getEnvelope then wraps the content
 * between opening and closing pieces that repeat the operation name, with the optional SOAP
 * parameter placed after the opening.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.sistema.Atualizacao;

public class UniSoapNfseNacional extends UniSoapNfse {

    private static final String XMLNS_NACIONAL = "";
    private final String operacao;

    public UniSoapNfseNacional(String server, String operacao) {
        super(server, Atualizacao.IiIIiiiiiiIiiI("") + operacao);
        this.operacao = operacao;
    }

    @Override
    public String getEnvelope(String paramSoapWS, String conteudo) {
        String result = conteudo;
        if (result != null && result.contains(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""))) {
            // Keeps only the text that starts two characters past the first occurrence of the
            // decoded fragment. If that fragment is absent, indexOf gives -1 and the cut starts at
            // index 1.
            result = result.substring(result.indexOf(Atualizacao.IiIIiiiiiiIiiI("")) + 2);
        }
        StringBuilder envelope = new StringBuilder();
        envelope.append(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
        envelope.append(operacao);
        envelope.append(Atualizacao.IiIIiiiiiiIiiI(""));
        // A null parameter adds nothing, rather than the text null.
        envelope.append(paramSoapWS == null ? "" : paramSoapWS);
        envelope.append(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
        envelope.append(result);
        envelope.append(Atualizacao.IiIIiiiiiiIiiI(""));
        envelope.append(operacao);
        envelope.append(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
        return envelope.toString();
    }
}
