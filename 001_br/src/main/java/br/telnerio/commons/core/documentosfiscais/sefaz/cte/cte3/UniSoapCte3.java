/*
 * Base for the CT-e 3 SOAP clients. It reads the transmitter's IBGE state code once at
 * construction. From an XML body, setXmlEnvio builds a SOAP header and body by joining fixed text
 * fragments around the SOAP URL, the state code and the version, and passes both to setEnvelope.
 * When getPrefixo returns a non-empty value, marker fragments are rewritten so the prefix appears
 * in the tags; otherwise the markers are removed. The service classes in this package build a SOAP
 * object from a URL and the transmitter, call setXmlEnvio, then consumir.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.UniSoapSefaz;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

public abstract class UniSoapCte3 extends UniSoapSefaz {

    /**
     * IBGE state code copied from the transmitter at construction. It is placed in every header
     * and returned unchanged by getUf.
     */
    private final String uf;

    public UniSoapCte3(final String url, final TransmissorCte3Local transmissoraLocal) {
        super(url, transmissoraLocal);
        this.uf = transmissoraLocal.getUfIBGE();
    }

    public void setXmlEnvio(final String xmlEnvio) {
        final String prefixo = getPrefixo();

        // The header is built from the SOAP URL, the state code and getVersao, each between fixed
        // fragments. The prefix is not applied yet; the replace step below does that.
        final String headerStr = new StringBuilder()
                .append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))
                .append(getURLSoap())
                .append(TotTribTinus.IiIIiiiiiiIiiI(""))
                .append(uf)
                .append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))
                .append(getVersao())
                .append(TotTribTinus.IiIIiiiiiiIiiI(""))
                .toString();

        // If there is a prefix, each of the two marker fragments is replaced by a form that joins
        // it with the prefix. If there is none, both markers are removed outright.
        final String header = !Util.stringNullOrEmpty(prefixo)
                ? headerStr.replace(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), new StringBuilder()
                .append(prefixo).append(TotTribTinus.IiIIiiiiiiIiiI("")).toString())
                .replace(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), new StringBuilder()
                        .append(TotTribTinus.IiIIiiiiiiIiiI(""))
                        .append(prefixo).toString())
                : headerStr.replace(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "")
                .replace(TotTribTinus.IiIIiiiiiiIiiI(""), "");

        final String envStr = new StringBuilder()
                .append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))
                .append(getURLSoap()).append(TotTribTinus.IiIIiiiiiiIiiI("")).toString();

        // The body is the opening built from the SOAP URL, then the caller's XML as given, then a
        // closing fragment. The XML is neither escaped nor checked here.
        final String envio = new StringBuilder()
                .append(envStr)
                .append(xmlEnvio)
                .append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))
                .toString();

        // The body gets the same prefix rule as the header, so both parts of the envelope either
        // carry the prefix or both lack it.
        final String envelope = !Util.stringNullOrEmpty(prefixo)
                ? envio.replace(TotTribTinus.IiIIiiiiiiIiiI(""), new StringBuilder()
                .append(prefixo).append(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")).toString())
                .replace(TotTribTinus.IiIIiiiiiiIiiI(""), new StringBuilder()
                        .append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""))
                        .append(prefixo)
                        .toString())
                : envio.replace(TotTribTinus.IiIIiiiiiiIiiI(""), "")
                .replace(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "");

        setEnvelope(header, envelope);
    }

    /**
     * Returns "" here. An override that returns a non-empty value makes setXmlEnvio take the
     * prefixed branch for both header and body.
     */
    @Override
    public String getPrefixo() {
        return "";
    }

    @Override
    public String getURLSoap() {
        return TotTribTinus.IiIIiiiiiiIiiI("");
    }

    private String getVersao() {
        return "";
    }

    public String getUf() {
        return uf;
    }
}
