/*
 * Binds the shared GNRE SOAP client to the ServicoGNRE.RESULTADO_LOTE endpoint and supplies its
 * URL, action, log name and tag prefix. It also replaces the response-to-object step with a custom
 * XStream setup. That setup turns the returned XML into an instance of the class the caller asks
 * for.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.soap;

import br.telnerio.commons.core.documentosfiscais.gnre.TransmissorGnreLocal;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.ServicoGNRE;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;

public class GnreResultadoLoteSoap extends UniSoapGnre {

    public GnreResultadoLoteSoap(TransmissorGnreLocal transmissor) {
        super(ServicoGNRE.RESULTADO_LOTE.getURL(transmissor.getAmbiente()), transmissor.getVersaoGnre(), transmissor);
    }

    @Override
    public String getURLSoap() {
        return DadoFrancesaItau.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return UsuarioCresceVendas.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return DadoFrancesaItau.IiIIiiiiiiIiiI("");
    }

    @Override
    protected <E> E getXStreamObject(String xml, Class<E> classe) {
        // A new XStream is built on each call, so no parser state carries over between responses.
        // DomDriver gets an encoding string, and XmlFriendlyNameCoder gets a dollar replacement
        // and an escape replacement.
        XStream xstream = new XStream(new DomDriver(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), new XmlFriendlyNameCoder(DadoFrancesaItau.IiIIiiiiiiIiiI(""), UsuarioCresceVendas.IiIIiiiiiiIiiI(""))));

        // Default security restricts which types can be rebuilt from XML, so the wildcard patterns
        // below decide which classes fromXML may create; a response type outside them is rejected.
        XStream.setupDefaultSecurity(xstream);
        xstream.allowTypesByWildcard(new String[]{
            DadoFrancesaItau.IiIIiiiiiiIiiI(""),
            UsuarioCresceVendas.IiIIiiiiiiIiiI(""),
            DadoFrancesaItau.IiIIiiiiiiIiiI(""),
            UsuarioCresceVendas.IiIIiiiiiiIiiI(""),
            DadoFrancesaItau.IiIIiiiiiiIiiI(""),
            UsuarioCresceVendas.IiIIiiiiiiIiiI("")});
        // Response elements with no matching field are skipped instead of making fromXML throw.
        xstream.ignoreUnknownElements();

        // Registers the aliases and converters declared by annotations on the target class, which
        // map the response tags onto its fields.
        xstream.processAnnotations(classe);

        // The cast is unchecked, so a root element mapped to another type only fails with a
        // ClassCastException where the caller uses the result.
        return (E) xstream.fromXML(xml);
    }

    @Override
    protected String getPrefixo() {
        return DadoFrancesaItau.IiIIiiiiiiIiiI("");
    }
}
