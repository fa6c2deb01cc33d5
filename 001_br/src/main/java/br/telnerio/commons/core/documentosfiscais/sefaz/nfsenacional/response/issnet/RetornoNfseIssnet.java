/*
 * Static helpers that read NFS-e response XML. lerRaiz parses a string into a JDOM root, and
 * buscarElementos walks it depth-first for named elements. The public extractors turn the matches
 * into XML strings, trimmed text, a filtered Evento or ErroAlertaResponse lists. Empty input and
 * parse failures end as null or an empty list, and parse failures are logged. gravarXmlEmArquivo
 * writes raw XML to a log directory except on web installs, and decodificarTexto rebuilds strings
 * by XOR with its caller's class and method name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.issnet;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.TransmissorNFSeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoEvento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class RetornoNfseIssnet {

    private RetornoNfseIssnet() {
    }

    public static String extrairXmlNfse(String xml) {
        List<String> xmls = extrairElementos(xml, null, ObservacaoFisco.IiIIiiiiiiIiiI(""));
        // Index 3 >> 2 evaluates to 0, so the first match in document order is returned. The
        // result is null when nothing matches or parsing failed.
        return !xmls.isEmpty() ? xmls.get(3 >> 2) : null;
    }

    public static String extrairXmlEvento(String xml) {
        // Two element names are searched, and each match is renamed to the substitute name before
        // it is serialised. 3 & 4 is 0, so only the first match is returned.
        List<String> xmls = extrairElementos(xml, TotTribTinus.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""));
        return !xmls.isEmpty() ? xmls.get(3 & 4) : null;
    }

    public static String extrairXmlEventoCancelamento(String xml) {
        List<String> eventos = extrairElementos(xml, ObservacaoFisco.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""));
        // Each renamed candidate is parsed into an Evento and kept only if its id maps to a
        // TipoEvento flagged as cancelling the document. The first such XML in document order
        // wins, otherwise the result is null.
        return eventos.stream().filter((e) -> {
            try {
                Evento evento = (Evento) XStreamUtil.toObject(e, Evento.class);
                String id = evento.getInfEvento().getPedRegEvento().getInfPedReg().getId();
                // The key is id.substring(53, 59), since 0x75 & 0x3f = 0x35 and 0x7f & 0x3b =
                // 0x3b. That is six characters, so an id shorter than 59 characters throws and
                // ends in the catch.
                TipoEvento tipoEvento = EnumUtils.getPorId(TipoEvento.class, id.substring(0x75 & 0x3f, 0x7f & 0x3b));
                return tipoEvento != null && tipoEvento.isDocumentoCancelado();
            } catch (Exception ex) {
                LogSistema.escreve(Log.ERRO, ObservacaoFisco.IiIIiiiiiiIiiI("") + Util.lineSeparator + e);
                return false;
            }
        }).findFirst().orElse(null);
    }

    public static String extrairTexto(String xml, String tag) {
        Element root = lerRaiz(xml);
        if (root == null) {
            return null;
        }
        List<Element> elements = new ArrayList<>();
        buscarElementos(root, Arrays.asList(tag), elements);
        // Returns the trimmed text of the first match (3 >> 2 = 0). A same-named element nested
        // inside a match is never reached, because the search stops at a match.
        return elements.isEmpty() ? null : elements.get(3 >> 2).getTextTrim();
    }

    public static String getChaveAcesso(String xml) {
        if (Util.stringNullOrEmpty(xml)) {
            return null;
        }
        // The pattern is compiled on each call. Group 1 (3 >> 1) of the first match anywhere in
        // the raw string is returned, with no XML parsing.
        Pattern p = Pattern.compile(TotTribTinus.IiIIiiiiiiIiiI(""));
        Matcher m = p.matcher(xml);
        if (m.find()) {
            return m.group(3 >> 1);
        }
        return null;
    }

    public static List<ErroAlertaResponse> converterMensagens(ListaMensagemRetornoNacional... listasMensagens) {
        // Null lists and lists whose message list is null or empty are skipped. Messages keep
        // their order across all the given lists.
        return Stream.of(listasMensagens)
                .filter(l -> l != null && !Util.listNullOrEmpty(l.getMensagemRetorno()))
                .flatMap(l -> l.getMensagemRetorno().stream())
                .map(m -> {
                    ErroAlertaResponse e = new ErroAlertaResponse();
                    // codigo, mensagem and correcao map to codigo, descricao and complemento
                    // respectively.
                    e.setCodigo(m.getCodigo());
                    e.setDescricao(m.getMensagem());
                    e.setComplemento(m.getCorrecao());
                    return e;
                }).collect(Collectors.toList());
    }

    public static List<ErroAlertaResponse> converterMensagens(String xml) {
        List<ErroAlertaResponse> erros = new ArrayList<>();
        Element root = lerRaiz(xml);
        if (root == null) {
            return erros;
        }
        List<Element> elements = new ArrayList<>();
        buscarElementos(root, Arrays.asList(ObservacaoFisco.IiIIiiiiiiIiiI("")), elements);
        // Each matched message element becomes one response, and a missing child leaves that field
        // null. getTextoFilho returns the element's own text if its own name equals the child
        // name.
        for (Element element : elements) {
            ErroAlertaResponse e = new ErroAlertaResponse();
            e.setCodigo(getTextoFilho(element, TotTribTinus.IiIIiiiiiiIiiI("")));
            e.setDescricao(getTextoFilho(element, ObservacaoFisco.IiIIiiiiiiIiiI("")));
            e.setComplemento(getTextoFilho(element, TotTribTinus.IiIIiiiiiiIiiI("")));
            erros.add(e);
        }
        return erros;
    }

    public static void gravarXmlEmArquivo(TransmissorNFSeLocal transmissor, String tipo, String xml) {
        // Nothing is written on web installations, nor when the log directory or the XML is null
        // or empty.
        if (UnicoSistema.isWeb()) {
            return;
        }
        if (Util.stringNullOrEmpty(transmissor.getDiretorioLogXml()) || Util.stringNullOrEmpty(xml)) {
            return;
        }
        Util.criarDiretorio(transmissor.getDiretorioLogXml());
        try {
            // new String[3 & 4] is an empty array, so the path is the directory, a separator and
            // tipo, with tipo used as the file name.
            Path arquivo = Paths.get(transmissor.getDiretorioLogXml() + Util.fileSeparator + tipo, new String[3 & 4]);
            // Existing files are truncated, so a later write with the same tipo replaces the
            // earlier content.
            Files.write(arquivo, xml.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (Throwable t) {
            // Any Throwable, including I/O errors, is logged as fatal and swallowed, so the caller
            // sees no failure.
            LogSistema.escreveErroFatal(t);
        }
    }

    private static List<String> extrairElementos(String xml, String substituir, String... elemento) {
        List<String> elementoXml = new ArrayList<>();
        Element root = lerRaiz(xml);
        if (root == null) {
            return elementoXml;
        }
        List<Element> elements = new ArrayList<>();
        buscarElementos(root, Arrays.asList(elemento), elements);
        XMLOutputter outputter = new XMLOutputter();
        for (Element element : elements) {
            // Cloning detaches the element from the parsed document, so renaming it changes
            // neither the source tree nor the other matches.
            Element novo = (Element) element.clone();
            // With a null or empty substituir the original element name is kept.
            if (!Util.stringNullOrEmpty(substituir)) {
                novo.setName(substituir);
            }
            elementoXml.add(outputter.outputString(novo));
        }
        return elementoXml;
    }

    private static Element lerRaiz(String xml) {
        if (Util.stringNullOrEmpty(xml)) {
            return null;
        }
        try {
            SAXBuilder builder = new SAXBuilder();
            // External entities and DTDs are not resolved
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return builder.build(new StringReader(xml)).getRootElement();
        } catch (JDOMException | IOException ex) {
            // The log entry carries the full input XML. The caller receives null and treats it as
            // no matches.
            LogSistema.escreve(Log.ERRO, TotTribTinus.IiIIiiiiiiIiiI("") + Util.lineSeparator + xml);
            return null;
        }
    }

    // Collects the first matching element of each branch; matched elements are not searched further
    private static void buscarElementos(Element element, List<String> elementos, List<Element> result) {
        // The element itself is tested before its children, so calling this on a node whose name
        // is in the list returns that node alone.
        if (elementos.contains(element.getName())) {
            result.add(element);
            return;
        }
        for (Object child : element.getChildren()) {
            buscarElementos((Element) child, elementos, result);
        }
    }

    private static String getTextoFilho(Element element, String elementoFilho) {
        List<Element> elements = new ArrayList<>();
        buscarElementos(element, Arrays.asList(elementoFilho), elements);
        // 5 >> 3 is 0, so the first descendant with that name, or the element itself, supplies the
        // trimmed text.
        return !elements.isEmpty() ? elements.get(5 >> 3).getTextTrim() : null;
    }

    // Decodes a string using the calling class and method name as key
    public static String decodificarTexto(Object emreb) {
        // Frame 1 (-(-1)) of a fresh stack trace is the method that called this one, so the key
        // depends on where the call is made.
        StackTraceElement trace = (new LinkageError()).getStackTrace()[-(-1)];
        StringBuffer sb = new StringBuffer(trace.getClassName()).append(trace.getMethodName());
        String id = sb.toString();
        // lenId is the last index of the key, since 5 >> 2 = 1.
        int lenId = id.length() - (5 >> 2);
        // cifra is (4 << 3) ^ 2 = 34, and cifra2 below is (2 << 3) ^ 4 = 20.
        int cifra = (-(-4) << -(-3) ^ (1 ^ 3));
        int cifra2 = (5 >> 1 << -(-3) ^ -(-4));
        String cipher = (String) emreb;
        int lenCipher = cipher.length();
        char[] output = new char[lenCipher];
        // Walks the input from its last character (4 ^ 5 = 1) toward the start, two characters per
        // pass, while the key index starts at the key's last character.
        for (int k = lenCipher - (4 ^ 5),
                i = lenId; k >= 0; k--) {
            char cipherChar = cipher.charAt(k);
            char idChar = id.charAt(i);
            // The first character of each pair is XORed with the key character and 20, and the
            // second with the same key character and 34.
            char plainChar = (char) (cipherChar ^ idChar ^ cifra2);
            output[k] = plainChar;
            k--;
            if (k < 0) {
                break;
            }
            char charDois = cipher.charAt(k);
            char charTres = id.charAt(i);
            output[k] = (char) (cifra ^ charDois ^ charTres);
            // The key index moves back once per pair and wraps to its last index, so a key shorter
            // than half the input is reused in cycles.
            i--;
            if (i < 0) {
                i = lenId;
            }
        }
        return new String(output);
    }

}
