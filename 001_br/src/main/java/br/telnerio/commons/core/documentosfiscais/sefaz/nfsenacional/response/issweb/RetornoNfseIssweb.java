/*
 * Turns response XML text into a JDOM tree and pulls pieces out of it: the first matching element
 * re-serialised as XML, the trimmed text of a named element, and a list of ErroAlertaResponse
 * built from message elements. getChaveAcesso instead runs a regex over a raw string. Every XML
 * reader goes through lerRaiz, which returns null on empty or unparsable input, and
 * buscarElementos, which turns a null root into an empty list, so bad input gives null or an empty
 * list instead of an exception. gravarXmlEmArquivo writes a payload into the transmitter's log
 * directory, and decodificar XORs a string with a key taken from its caller's method and class
 * name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issweb;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import evdemex.helper.CorrigeMovimentoHelper;

public class RetornoNfseIssweb {

    public static final String XMLNS_ISSWEB = "";

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private RetornoNfseIssweb() {}

    /**
     * Returns the first element with the searched name, in depth-first document order, as an XML
     * string, or null when there is no match or the XML could not be parsed.
     */
    public static String extrairXmlNfse(String xml) {
        List<Element> nfse;
        if ((nfse = buscarElementos(lerRaiz(xml), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""))).isEmpty()) {
            return null;
        } else {
            // Index 3 >> 2 is 0, so this is the first match; it is cloned so the outputter gets a
            // copy detached from the parsed tree.
            return new XMLOutputter().outputString((Element) nfse.get(3 >> 2).clone());
        }
    }

    /**
     * Returns capture group 1 of the first regex match found anywhere in the text (3 & 5 is 1);
     * null for null or empty input or when nothing matches. The pattern is compiled again on every
     * call.
     */
    public static String getChaveAcesso(String nfse) {
        if (Util.stringNullOrEmpty(nfse)) {
            return null;
        } else {
            Matcher m = Pattern.compile(ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")).matcher(nfse);
            if (m.find()) {
                return m.group(3 & 5);
            } else {
                return null;
            }
        }
    }

    /**
     * Gives the trimmed text of the first element with this name (3 & 4 is 0), searching the whole
     * tree; null when the element is absent or the XML is empty or invalid.
     */
    public static String extrairTexto(String xml, String nomeElemento ) {
        List<Element> elementoEncontrado;
        if ((elementoEncontrado = buscarElementos(lerRaiz(xml), nomeElemento)).isEmpty()) {
            return null;
        } else {
            return elementoEncontrado.get(3 & 4).getTextTrim();
        }
    }

    /**
     * For each container element found, every direct child becomes one message, but only if it has
     * a description child; code and complement stay null when their children are missing. Empty or
     * invalid XML gives an empty list, never null.
     */
    public static List<ErroAlertaResponse> converterMensagens(String xml) {
        List<ErroAlertaResponse> response = new ArrayList<>();
        for (Element element
          : buscarElementos(lerRaiz(xml),
            CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""))) {
            for (Element mensagemElement : (List<Element>) element.getChildren()) {
                Element descricao = getFilho(mensagemElement, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI(""));
                if (descricao != null) {
                    ErroAlertaResponse mensagem = new ErroAlertaResponse();
                    mensagem.setCodigo(getTextoFilho(mensagemElement, CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")));
                    mensagem.setDescricao(getTextoFilho(mensagemElement, ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("")));
                    mensagem.setComplemento(getTextoFilho(mensagemElement, CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")));
                    response.add(mensagem);
                }
            }
        }
        return response;
    }

    /**
     * Skips the write in web mode, or when the log directory or the content is empty; nfse must
     * not be null, because its directory is read first. Any Throwable is logged as fatal and not
     * rethrown, so the caller cannot tell that the write failed.
     */
    public static void gravarXmlEmArquivo(TransmissorNFSeLocal nfse, String nomeArquivo, String xmlGZip) {
        if (UnicoSistema.isWeb() || Util.stringNullOrEmpty(nfse.getDiretorioLogXml())
          || Util.stringNullOrEmpty(xmlGZip)) {
            return;
        }
        Util.criarDiretorio(nfse.getDiretorioLogXml());
        try {
            // The path is the log directory, a separator, a fixed prefix and the file name; the
            // zero-length varargs array (2 & 5 is 0) adds no further segments.
            Path arquivoSaida = Paths.get(nfse.getDiretorioLogXml() + Util.fileSeparator
              + ProdutoMercadoLivreWEB.IiIIiiiiiiIiiI("") + nomeArquivo, new String[2 & 5]);
            // Three options: CREATE makes the file when it is missing, and TRUNCATE_EXISTING makes
            // sure a shorter payload does not leave the tail of an earlier, longer file behind.
            OpenOption[] openOptions = new OpenOption[-(-3)];
            openOptions[3 & 4] = StandardOpenOption.CREATE;
            openOptions[5 >> 2] = StandardOpenOption.WRITE;
            openOptions[5 >> 1] = StandardOpenOption.TRUNCATE_EXISTING;
            Files.write(arquivoSaida, xmlGZip.getBytes(StandardCharsets.UTF_8), openOptions);
        } catch (Throwable ex) {
            LogSistema.escreveErroFatal(ex);
        }
    }

    /**
     * Returns the root element, or null for empty text or on a parse error; on error the whole
     * received XML is logged after the message.
     */
    private static Element lerRaiz(String xml) {
        if (Util.stringNullOrEmpty(xml)) {
            return null;
        } else {
            try {
                SAXBuilder builder = new SAXBuilder();
                // Impede a resolução de entidades e DTDs externos no XML recebido
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                return builder.build(new StringReader(xml)).getRootElement();
            } catch (JDOMException | IOException e) {
                LogSistema.escreve(Log.ERRO,
                  CorrigeMovimentoHelper.IiIIiiiiiiIiiI("")
                    + Util.lineSeparator + xml);
                return null;
            }
        }
    }

    /**
     * Depth-first search in document order that stops descending once a node matches. For
     * <a><b><b/></b><b/></a>, searching "b" returns the outer b and the last b, not the nested
     * one. Names are compared with getName, so any namespace prefix is ignored.
     */
    private static List<Element> buscarElementos(Element root, String elemento) {
        List<Element> elementos = new ArrayList<>();
        if (root == null) {
            return elementos;
        }
        Iterator<Element> childs;
        if (elemento.equals(root.getName())) {
            elementos.add(root);
        } else {
            // atual and childs are the same iterator; next() in the body advances it, and the
            // update step only reassigns it.
            for (Iterator<Element> atual = childs = root.getChildren().iterator(); atual.hasNext(); atual = childs) {
                elementos.addAll(buscarElementos(childs.next(), elemento));
            }
        }
        return elementos;
    }

    /**
     * Looks only at direct children and returns the first one whose name matches, or null.
     */
    private static Element getFilho(Element root, String nomeElemento) {
        for (Object o : root.getChildren()) {
            if (nomeElemento.equals(((Element) o).getName())) {
                return (Element) o;
            }
        }
        return null;
    }

    /**
     * Trimmed text of the first direct child with this name, or null when there is no such child.
     */
    private static String getTextoFilho(Element root, String nomeElemento) {
        Element filho;
        if ((filho = getFilho(root, nomeElemento)) == null) {
            return null;
        } else {
            return filho.getTextTrim();
        }
    }

    /**
     * Decodifica o texto usando como chave o nome do método e da classe que chamou.
     */
    public static String decodificar(Object txt) {
        Object texto = txt;
        // Frame 1 (2 ^ 3) of a throwable created here is the direct caller, so the key depends on
        // which method and class call decodificar.
        StackTraceElement chamador = new LinkageError().getStackTrace()[2 ^ 3];
        String chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
        // 4 ^ 5 is 1, so the key index starts at the last character of the key.
        int ultimoIndiceChave = chave.length() - (4 ^ 5);
        int deslocamento = (-(-3) ^ -(-5)) << -(-3);
        int base = -(-4);
        String cifrado;
        // The argument must be a String, or the cast throws ClassCastException. An empty string
        // skips the loop and comes back empty.
        int tamanho = (cifrado = (String) texto).length();
        char[] resultado = new char[tamanho];
        int mascaraImpar = base << base ^ (-(-3) ^ -(-5)) << -(-1);
        int mascaraPar = -(-5) << -(-4) ^ (-(-3) ^ -(-5)) << -(-1);
        int indiceChave = ultimoIndiceChave;
        int reinicioChave = ultimoIndiceChave;
        int indiceTexto;
        int controle = indiceTexto = tamanho - -(-1);
        String chaveAtual = chave;
        // Walks the text from its end to its start, two characters per pass. The first character
        // of a pass uses mascaraPar and the second uses mascaraImpar, and both use the same key
        // character. After that the key index moves back one and wraps to the last key character
        // when it drops below zero.
        for (; controle >= 0; controle = indiceTexto) {
            int posicao = indiceTexto;
            indiceTexto--;
            resultado[posicao] = (char) (mascaraPar ^ (cifrado.charAt(posicao) ^ chaveAtual.charAt(indiceChave)));
            if (indiceTexto < 0) {
                break;
            }
            int posicaoSeguinte = indiceTexto;
            char caractere = (char) (mascaraImpar ^ (cifrado.charAt(posicaoSeguinte) ^ chaveAtual.charAt(indiceChave)));
            indiceTexto--;
            indiceChave--;
            resultado[posicaoSeguinte] = caractere;
            if (indiceChave < 0) {
                indiceChave = reinicioChave;
            }
        }
        return new String(resultado);
    }


    /**
     * Returns its argument cast to String, with no other change; any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
