/*
 * Base for the GNRE SOAP calls: it keeps the GNRE version and hands the endpoint URL and
 * transmitter to UniSoapDocumentoFiscal. setXmlEnvio wraps the caller's XML in a header and body
 * built from the subclass's getPrefixo, getURLSoap and getVersao, then passes both to setEnvelope.
 * getEnvelope joins them, and consumir sends through the transmitter's SSL socket factory.
 * getContent removes a fixed fragment from each response.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.soap;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorLocal;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapDocumentoFiscal;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.VersaoGnre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

import org.apache.http.HttpEntity;

public abstract class UniSoapGnre extends UniSoapDocumentoFiscal {

    /**
     * Used only through getVersao, whose description text is written into the envelope header.
     */
    private final VersaoGnre versao;

    public UniSoapGnre(String url, VersaoGnre versao, TransmissorLocal transmissor) {
        super(url, "", transmissor);
        this.versao = versao;
    }

    @Override
    public <E> E consumir(Class<E> classe) throws UnicoMensagemUsuarioException {
        // Routes every GNRE request through the transmitter's SSL connection socket factory rather
        // than a default connection.
        return this.consumir(this.getTransmissor().getSslConnectionSocketFactory(), classe);
    }

    public void setXmlEnvio(String xml) {
        StringBuilder cabecalho = new StringBuilder();

        // The header alternates getPrefixo() with fixed fragments and embeds getURLSoap() and
        // getVersao(). A subclass that overrides getPrefixo changes every occurrence at once.
        cabecalho.append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.getPrefixo()).append(LogManager.IiIIiiiiiiIiiI(""))
                .append(this.getPrefixo()).append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.getURLSoap()).append(LogManager.IiIIiiiiiiIiiI(""))
                .append(this.getPrefixo()).append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.getVersao()).append(LogManager.IiIIiiiiiiIiiI(""))
                .append(this.getPrefixo()).append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.getPrefixo())
                .append(LogManager.IiIIiiiiiiIiiI(""));

        StringBuilder corpo = new StringBuilder();

        // The body embeds the caller's XML as-is, with no escaping, so its markup becomes part of
        // the envelope; a null xml appends "null".
        corpo.append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.getPrefixo()).append(LogManager.IiIIiiiiiiIiiI(""))
                .append(this.getPrefixo()).append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.getURLSoap()).append(LogManager.IiIIiiiiiiIiiI(""))
                .append(xml).append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(this.getPrefixo())
                .append(LogManager.IiIIiiiiiiIiiI(""));

        this.setEnvelope(cabecalho.toString(), corpo.toString());
    }

    @Override
    public String getEnvelope(String cabecalho, String corpo) {
        StringBuilder soapEnvelope = new StringBuilder();

        // Header text comes before body text, and each is enclosed by fixed fragments.
        soapEnvelope.append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(cabecalho).append(LogManager.IiIIiiiiiiIiiI("")).append(corpo)
                .append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));

        return soapEnvelope.toString();
    }

    protected String getVersao() {
        // A null version from the transmitter fails here with a NullPointerException while the
        // header is being built.
        return this.versao.getDescricao();
    }

    protected String getPrefixo() {
        // Default prefix; GnreLoteRecepcaoSoap and GnreResultadoLoteSoap replace it.
        return LogManager.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getContent(HttpEntity entity, String content) throws UnicoMensagemUsuarioException {
        // The base class reads the entity first; the cleanup below works on its result.
        content = super.getContent(entity, content);

        // Guards against a null result, because calling replace on it would throw.
        if (content != null) {
            // String.replace removes every occurrence of the fragment, so the later parsing sees
            // the response without it.
            content = content.replace(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");
        }

        return content;
    }
}
