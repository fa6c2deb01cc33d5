/*
 * Builds a schema-validating DocumentBuilder from an XSD file found in a folder, and then checks
 * XML streams against it. The constructor finds the file, compiles it, sets it on the shared
 * static factory and creates the builder with an ErrorPrinter attached. parse clears the error
 * flag, parses, copies the collected messages out and reports whether the ErrorPrinter recorded
 * any error.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

import evlarix.microterminal.ConexaoTerminal;

import evdemex.pojo.Tributacao;

public class XMLParser {

    /**
     * Static, so all instances share this one factory.
     */
    private static final SchemaFactory SCHEMA_FACTORY;

    static {
        SCHEMA_FACTORY = SchemaFactory.newInstance("");
    }

    private static final DocumentBuilderFactory FACTORY;

    static {
        FACTORY = DocumentBuilderFactory.newInstance();
        FACTORY.setNamespaceAware(true);
        FACTORY.setValidating(true);
        // impede a resolução de entidades externas no XML recebido
        try {
            FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
            FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            LogSistema.escreve(Log.ERRO, Util.getStackTrace(e));
        }
    }

    private DocumentBuilder builder;

    private ErrorPrinter errorPrinter;

    public XMLParser(String path, final String xsdName) throws UnicoMensagemUsuarioException {
        File folder = new File(path);

        if (!folder.exists()) {
            throw new UnicoMensagemUsuarioException(Tributacao.decode(""), new StringBuilder().insert(0, ConexaoTerminal.decode("")).append(path).toString());
        }

        // The name match ignores case. listFiles returns null when the path is not a directory or
        // cannot be read; the next check handles that.
        File[] schemasFiles = folder.listFiles((dir, name) -> name.equalsIgnoreCase(xsdName));

        if (schemasFiles == null || schemasFiles.length == 0) {
            throw new UnicoMensagemUsuarioException(Tributacao.decode(""), new StringBuilder().insert(0, ConexaoTerminal.decode("")).append(xsdName).toString());
        }

        try {
            // If several files match, each pass replaces builder and errorPrinter, so the last
            // file listed wins, and listFiles does not guarantee an order.
            for (File xsd : schemasFiles) {
                StreamSource source = new StreamSource(xsd);
                Schema schema = SCHEMA_FACTORY.newSchema(source);
                // The schema is set on the shared factory and the builder is created straight
                // away, because the builder picks up the factory's settings when it is created.
                FACTORY.setSchema(schema);
                builder = FACTORY.newDocumentBuilder();
                errorPrinter = new ErrorPrinter();
                builder.setErrorHandler(errorPrinter);
            }
        } catch (SAXException | ParserConfigurationException e) {
            throw new UnicoMensagemUsuarioException(Tributacao.decode(""), ConexaoTerminal.decode(""), e);
        }
    }

    public boolean parse(InputStream xml, StringBuilder errorLog) throws UnicoMensagemUsuarioException {
        // Clears the flag so an error from an earlier parse on this instance does not mark this
        // document as invalid.
        errorPrinter.setHasError(!true);
        try {
            builder.parse(xml);
            // A null errorLog is allowed; the messages are then simply not copied.
            if (errorLog != null) {
                errorLog.append(errorPrinter.getCompleteMessage());
            }
            // Returns the flag that the ErrorPrinter set during parsing. An IOException or
            // SAXException that escapes parse is rethrown as UnicoMensagemUsuarioException rather
            // than turned into false.
            return !errorPrinter.hasError();
        } catch (IOException | SAXException e) {
            throw new UnicoMensagemUsuarioException(Tributacao.decode(""), ConexaoTerminal.decode(""), e);
        }
    }
}
