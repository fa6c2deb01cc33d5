/*
 * Builds SOAP request envelopes for fiscal document services by wrapping an optional header and
 * the body in fixed fragments. It also exposes the prefix fragment and can set the envelope to a
 * GZIP-compressed, Base64-encoded copy of an XML string. The code and transmitter are handed to
 * UniSoapDocumentoFiscal unchanged.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.common;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorLocal;
import br.telnerio.commons.core.documentosfiscais.common.UniSoapDocumentoFiscal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

public abstract class UniSoapSefaz extends UniSoapDocumentoFiscal {

    public UniSoapSefaz(String codigo, TransmissorLocal transmissorLocal) {
        super(codigo, "", transmissorLocal);

    }

    /**
     * Order is fixed: the opening fragments, then a header section only when cabecalho is non-null
     * and non-empty, then the body section, then a closing fragment; both texts are inserted as
     * given, without escaping.
     */
    @Override
    public String getEnvelope(String cabecalho, String envelope) {

        StringBuilder envelopeFormatado = new StringBuilder(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        envelopeFormatado.append(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));

        if (!Util.stringNullOrEmpty(cabecalho)) {
            envelopeFormatado.append(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")).append(cabecalho)
                    .append(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        }

        envelopeFormatado.append(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")).append(envelope)
                .append(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        envelopeFormatado.append(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));

        return envelopeFormatado.toString();
    }

    /**
     * Uses the same fragment lookup that getEnvelope appends after its opening and after each
     * section.
     */
    public String getPrefixo() {
        return AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("");
    }

    /**
     * Replaces the envelope with compressed text: the UTF-8 bytes are gzipped in memory and
     * Base64-encoded, overwriting any envelope set before.
     */
    public void setXmlEnvioCompactado(String xml) throws IOException {
        byte[] data;
        GZIPOutputStream gzip;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        gzip = new GZIPOutputStream(out);
        gzip.write(xml.getBytes(StandardCharsets.UTF_8));
        // Close must precede toByteArray because it writes the remaining compressed data and the
        // GZIP trailer; reading the bytes earlier would give a truncated stream.
        gzip.close();
        data = out.toByteArray();
        this.setEnvelope(Base64.getEncoder().encodeToString(data));
    }

}
