/*
 * Base service for NFS-e national transmitters. It keeps the local transmitter through ServicoBase
 * and gives subclasses two helpers. One compresses text with GZIP and encodes the bytes as Base64.
 * The other serializes a model to XML with XStreamUtil, signs it through the transmitter's
 * signature object, and prefixes a fixed text to the result.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

/**
 * T only constrains the constructor argument, because the superclass is parameterized with
 * TransmissorNFSeLocal itself and not with T.
 */
public class ServicoNFSe<T extends TransmissorNFSeLocal> extends ServicoBase<TransmissorNFSeLocal> {

    public ServicoNFSe(T transmissorLocal) {
        super(transmissorLocal);
    }
    protected String gerarGZipB64(String content) throws UnicoMensagemUsuarioException {
        try {

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(out);
            gz.write(content.getBytes(StandardCharsets.UTF_8));
            // The GZIP stream must be closed before the buffer is read, because close finishes the
            // deflate data and writes the GZIP trailer; otherwise toByteArray would return
            // incomplete output.
            gz.close();
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            // An IOException is logged as fatal and rethrown as UnicoMensagemUsuarioException, so
            // callers only have to handle that one exception type.
            LogSistema.escreveErroFatal(e);
            throw new UnicoMensagemUsuarioException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                    ServicoSmarapd.IiIIiiiiiiIiiI(""));
        }
    }


    protected String assinar(Class<?> classeAssinar, Object modelo){
        // The class to sign goes in XStreamUtil's class array, and false is passed as its second
        // flag.
        String xmlString = XStreamUtil.toXml(modelo, false, new Class[]{classeAssinar});

        // 2 & 5 evaluates to 0, so the first fixed text goes at the start of the empty builder.
        // Every occurrence of the second fixed text is then removed from the signed XML before it
        // is appended.
        return new StringBuilder().insert(2 & 5, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(getTransmissor().getAssinatura().assinarDocumento(xmlString).replace(ServicoSmarapd.IiIIiiiiiiIiiI(""), "")).toString();
    }

}
