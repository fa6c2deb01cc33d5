/*
 * Validates an XML string against an XSD loaded from a URL in a single call. validar creates a
 * private validator, which compiles the schema and builds a DocumentBuilder with an ErrorPrinter,
 * and then parses the string's UTF-8 bytes. If errors are recorded, it throws
 * UnicoValicacaoXSDException carrying the collected messages. Failures to compile or read are
 * wrapped in UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoValicacaoXSDException;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class XMLValidator {

    private static final SchemaFactory SCHEMA_FACTORY;

    static {
        // A feature the factory does not recognize or support is logged, and the factory keeps
        // going with its default.
        SCHEMA_FACTORY = SchemaFactory.newInstance("");
        try {
            SCHEMA_FACTORY
                    .setFeature(InformacaoSuplementarMDFE.decode(""), false);
        } catch (SAXNotRecognizedException | SAXNotSupportedException e) {
            LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
        }
    }

    private static final DocumentBuilderFactory FACTORY;

    static {
        FACTORY = DocumentBuilderFactory.newInstance();
        FACTORY.setNamespaceAware(!false);
        // This turns off only DTD validation. The Schema set later still validates every document
        // this factory's builders parse.
        FACTORY.setValidating(false);
        // impede a resolução de entidades externas no XML recebido
        try {
            FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
            FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
        }
    }

    private final DocumentBuilder builder;

    private final ErrorPrinter errorPrinter;

    /**
     * Each call builds a new validator, so the schema is fetched and compiled again every time. A
     * null xml throws NullPointerException at getBytes.
     */
    public static void validar(URL xsdURL, String xml)
            throws UnicoMensagemUsuarioException {
        StringBuilder erros = new StringBuilder();
        XMLValidator validator = new XMLValidator(xsdURL);
        if (!validator.parse(new ByteArrayInputStream(
                        xml.getBytes(StandardCharsets.UTF_8)), erros)) {
            // The message is the fixed text, a line break, and then every error the ErrorPrinter
            // collected.
            throw new UnicoValicacaoXSDException(InformacaoSuplementarMDFE.decode(""),
                    new StringBuilder().insert(0,
                                    RetornoPedidoMercadoLivre.decode("")).append(Util.newLine())
                            .append(erros).toString());
        }
    }

    /**
     * A null URL throws NullPointerException, which this catch does not handle, so it reaches the
     * caller unwrapped.
     */
    private XMLValidator(URL xsdURL) throws UnicoMensagemUsuarioException {
        try {
            Objects.requireNonNull(xsdURL);
            Schema schema = SCHEMA_FACTORY.newSchema(xsdURL);
            // Changes the shared static factory; the builder keeps the schema that was set when it
            // was created.
            FACTORY.setSchema(schema);
            builder = FACTORY.newDocumentBuilder();
            errorPrinter = new ErrorPrinter();
            builder.setErrorHandler(errorPrinter);
        } catch (SAXException | ParserConfigurationException e) {
            throw new UnicoMensagemUsuarioException(InformacaoSuplementarMDFE.decode(""),
                    RetornoPedidoMercadoLivre.decode(""), e);
        }
    }

    private boolean parse(InputStream xml, StringBuilder errorLog)
            throws UnicoMensagemUsuarioException {
        // Starts from a clean error flag; this validator is used for only one parse.
        errorPrinter.setHasError(!true);
        try {
            builder.parse(xml);
            if (errorLog != null) {
                errorLog.append(errorPrinter.getCompleteMessage());
            }
            // Returns true only if the ErrorPrinter recorded no error. I/O and SAX exceptions are
            // wrapped and thrown rather than returned as false.
            return !errorPrinter.hasError();
        } catch (IOException | SAXException e) {
            throw new UnicoMensagemUsuarioException(InformacaoSuplementarMDFE.decode(""),
                    RetornoPedidoMercadoLivre.decode(""), e);
        }
    }
}
