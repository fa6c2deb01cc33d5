/*
 * Builds the SOAP envelope for the service named at construction by wrapping the caller's XML
 * between fixed fragments, some of which depend on the state passed in. setXmlEnvio reads
 * getPrefixo and getURLSoap, joins the pieces, then fills in or strips the namespace markers, and
 * hands the text to the parent's setEnvelope. UniSoapNfe supplies the parent prefix, the timeout
 * and the envelope storage.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.UniSoapNfe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

public class Nfe4ConsultaCadastroContribuinteSoap extends UniSoapNfe {

    /**
     * Compared case-insensitively with fixed strings to choose the envelope layout and the prefix.
     * It is not checked for null: a null value makes setXmlEnvio throw, while getPrefixo falls
     * back to the parent prefix.
     */
    private final String estado;

    public Nfe4ConsultaCadastroContribuinteSoap(String estado, String servico, TransmissorNfeLocal configuracoes) {
        super(servico, configuracoes);
        this.estado = estado;
        // Every instance gets a timeout of 60, whatever the state.
        this.setTimeOut(60);
    }

    @Override
    public String getURLSoap() {
        return PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
    }

    @Override
    public void setXmlEnvio(String xmlEnvio) {
        String prefixo = this.getPrefixo();
        String envelope;
        // Two header layouts. The matching state gets an extra fragment after the URL, and any
        // other state gets a shorter header around the URL.
        if (this.estado.equalsIgnoreCase(TcItemServico.IiIIiiiiiiIiiI(""))) {
            envelope = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + this.getURLSoap() + TcItemServico.IiIIiiiiiiIiiI("")
                    + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
        } else {
            envelope = TcItemServico.IiIIiiiiiiIiiI("") + this.getURLSoap() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
        }
        // The caller's XML goes in unchanged. A null xmlEnvio would be appended as the text
        // "null".
        envelope += xmlEnvio + TcItemServico.IiIIiiiiiiIiiI("");

        // A separate state check appends one more closing fragment, for that state only.
        if (this.estado.equalsIgnoreCase(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
            envelope += TcItemServico.IiIIiiiiiiIiiI("");
        }

        // aplica o prefixo do namespace ou remove os marcadores quando não houver prefixo
        if (!Util.stringNullOrEmpty(prefixo)) {
            envelope = envelope.replace(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    prefixo + TcItemServico.IiIIiiiiiiIiiI("")).
                    replace(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            TcItemServico.IiIIiiiiiiIiiI("") + prefixo);
        } else {
            // With no prefix, both markers are removed, so no empty prefix text is left in the
            // envelope.
            envelope = envelope.replace(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "").
                    replace(TcItemServico.IiIIiiiiiiIiiI(""), "");
        }
        // Nothing is sent here, so this method must run before the stored envelope is used.
        this.setEnvelope(envelope);
    }

    @Override
    public String getAcaoSoap() {
        return PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return TcItemServico.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getPrefixo() {
        // An estado equal to this constant, ignoring case, gets an empty prefix, which sends
        // setXmlEnvio down its marker-stripping branch.
        String prefixo = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
        if (prefixo.equalsIgnoreCase(this.estado)) {
            return "";
        }
        return super.getPrefixo();
    }
}
