/*
 * Parses XML text into a DOM, inserts XML digital signatures built from a stored private key and
 * X.509 certificate, and serializes the DOM back to text. Each public entry point parses the text,
 * signs through assinarDocumento(Document, ...) or assina, then calls exporta. The send path signs
 * note by note, exports, then re-parses that text in assinarLoteEnvio and signs the lot. Version
 * and ID-attribute name sit in static fields that every constructor call overwrites, so all
 * instances share the latest values. setCertificate and setPrivateKey must be called before any
 * signing method, because assina reads both.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.signature;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

/**
 * Subclasses tune behaviour by overriding isAssinarNotaPorNota and isRemoveQuebraLinha, or
 * assinarLoteEnvio and assinarDocumento, which are protected.
 */
@SuppressFBWarnings(
  value = {"DM_DEFAULT_ENCODING", "MS_CANNOT_BE_FINAL", "MS_PKGPROTECT", "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD"},
  justification = "Melhor não corrigir este bug para evitar problemas posteriores"
)
public class NfseDocumentSignatureGiss implements SignatureNFSe {

    // Namespace-aware factory shared by all instances; the static block configures it before any
    // constructor asks it for a builder.
    protected static final DocumentBuilderFactory DOC_FACTORY;
    protected static final TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();
    // Written by each constructor and read by assinarDocumentoDeEnvio and assinarLoteEnvio to
    // choose tag names, so the most recently constructed instance decides the value for every
    // instance.
    protected static String VERSAO_ABRASF ;
    // Name of the attribute that assinarDocumento declares as a DOM ID and whose value becomes the
    // signature reference target.
    protected static String NOME_TAG_ID ;

    static {
        DOC_FACTORY = DocumentBuilderFactory.newInstance();
        DOC_FACTORY.setNamespaceAware(true);
        // Prevent resolution of external entities and DTDs (XXE)
        try {
            DOC_FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
            DOC_FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DOC_FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // parser does not support these features
        }
    }

    // One builder per instance, reused for every parse this instance performs.
    protected final DocumentBuilder docBuilder;
    private PrivateKey key;
    private X509Certificate certificate;
    // Certificate expiry as a date, derived in setCertificate; null until that setter runs.
    private LocalDate dataCertificado;
    // Identity transformer used only by exporta to turn the DOM back into text.
    private Transformer trans;

    public NfseDocumentSignatureGiss(String versaoAbrasf) {
        // Uses the default ID attribute name returned by the helper.
        this(versaoAbrasf, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
    }

    public NfseDocumentSignatureGiss(String versaoAbrasf, String nomeTagId) {
        try {
            this.docBuilder = DOC_FACTORY.newDocumentBuilder();
            this.trans = TRANSFORMER_FACTORY.newTransformer();
            VERSAO_ABRASF = versaoAbrasf;
            NOME_TAG_ID = nomeTagId ;
        } catch (ParserConfigurationException | TransformerConfigurationException e) {
            // A failure creating either the builder or the transformer becomes UnicoException; the
            // original exception is not passed on.
            throw new UnicoException(TpNFe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public String assinarDocumento(String xml, String nodeName) throws UnicoMensagemUsuarioException {
        Document document;

        try {
            // Parse and read failures are both reported as UnicoMensagemUsuarioException, with the
            // parser message appended to the second text.
            document = this.docBuilder.parse(new ByteArrayInputStream(xml.getBytes(TpNFe.IiIIiiiiiiIiiI(""))));
        } catch (SAXException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("") + e.getMessage());
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI("") + e.getMessage());
        }

        // Takes the first element with the given tag name; if there is none, target is null and
        // DOMSignContext rejects a null parent with NullPointerException before anything is
        // signed.
        Node automaticTarget = document.getElementsByTagName(nodeName).item(0);
        // A null uri makes assina build a reference without any element ID.
        this.assina(automaticTarget, null);

        return this.exporta(document);
    }

    @Override
    public String assinarDocumentoDeEnvio(String xml, boolean exigeLoteId) throws UnicoMensagemUsuarioException {
        Document document;

        try {
            document = this.docBuilder.parse(new ByteArrayInputStream(xml.getBytes(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))));
        } catch (SAXException | IOException e) {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") + e.getMessage());
        }

        // Per-note signing runs only when the hook allows it; otherwise only the lot signature is
        // added.
        if ( this.isAssinarNotaPorNota() ) {
            if (VERSAO_ABRASF.equals("") ) {
                // Scans the elements with this tag and signs only those whose parent node has the
                // expected name; a counts the matches and i is the position in the scanned list.
                // Example: matches at positions 1 and 3 give calls (0,1) and (1,3).
                NodeList nodeList = document.getElementsByTagName(TpNFe.IiIIiiiiiiIiiI(""));
                int a = 0;
                for (int i = 0; i < nodeList.getLength(); i++) {
                    if (nodeList.item(i).getParentNode().getNodeName().equals(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))) {
                        this.assinarDocumento(document, a++, i, TpNFe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
                    }
                }
            } else {
                int i, a;
                // i and a advance together, so element k of the first tag is paired with element k
                // of the parent tag. With three elements the calls are (0,0), (1,1) and (2,2). The
                // length is re-read on every pass.
                for (i = 0, a = 0; i < document.getElementsByTagName(TpNFe.IiIIiiiiiiIiiI("")).getLength(); i++, a++) {
                    this.assinarDocumento(document, a, a, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""));
                }
            }
        }

        // The note signatures are serialized first. assinarLoteEnvio then re-parses that text, so
        // they are already in the document when the lot signature is computed.
        String xmlAssinado = this.exporta(document);
        if ( this.isRemoveQuebraLinha() )
            xmlAssinado = xmlAssinado.replaceAll(Util.lineSeparator, "");
        xmlAssinado = this.assinarLoteEnvio(xmlAssinado, exigeLoteId);
        if ( this.isRemoveQuebraLinha() )
            xmlAssinado = xmlAssinado.replaceAll(Util.lineSeparator, "");
        return xmlAssinado;
    }

    // Default true; subclasses override it to skip per-note signatures.
    protected boolean isAssinarNotaPorNota() {
        return true;
    }

    // Default true; controls removal of line separators from the signed output.
    protected boolean isRemoveQuebraLinha() {
        return true;
    }

    @Override
    public String assinarDocumentoDeCancelamento(String xml) throws UnicoMensagemUsuarioException {
        Document document;

        try {
            document = this.docBuilder.parse(new ByteArrayInputStream(xml.getBytes(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""))));
        } catch (SAXException e) {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), e);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), e);
        }

        // A cancellation signs only the first element of the tag, placing its signature in the
        // first element of the parent tag, or in the root element when no such parent exists. No
        // lot signature is added.
        this.assinarDocumento(document, 0, 0, TpNFe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));

        String xmlAssinado = this.exporta(document);
        if ( this.isRemoveQuebraLinha() )
            xmlAssinado = xmlAssinado.replaceAll(Util.lineSeparator, "");

        return xmlAssinado;
    }

    // Receives already-exported text and parses it again, so it can be called on any serialized
    // document.
    protected String assinarLoteEnvio(String xml, boolean exigeLoteId) throws UnicoMensagemUsuarioException {
        Document document;

        try {
            document = this.docBuilder.parse(new ByteArrayInputStream(xml.getBytes(TpNFe.IiIIiiiiiiIiiI(""))));
        } catch (SAXException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), e);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), e);
        }

        // The lot-level parent tag is used only when the version check passes and exigeLoteId is
        // true; otherwise the other tag name is used as the parent.
        this.assinarDocumento(document, 0, 0, ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), !VERSAO_ABRASF.equals("") && exigeLoteId ?
                                                                                    ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("") :
                                                                                    TpNFe.IiIIiiiiiiIiiI(""));

        return this.exporta(document);
    }

    // countAlternativo selects the element carrying the ID, and count selects the element that
    // receives the signature.
    protected void assinarDocumento(Document document, int countAlternativo, int count, String tagName, String tagPai) throws UnicoMensagemUsuarioException {
        // If the index is past the last matching element, item returns null and the next line
        // throws NullPointerException.
        Element elem = (Element) document.getElementsByTagName(tagName).item(countAlternativo);
        // Declaring the attribute as an ID lets the reference's ID lookup find this element during
        // signing. Per DOM, this throws DOMException when the element lacks the attribute.
        elem.setIdAttribute(NOME_TAG_ID, true);
        String codigoCertificacao = elem.getAttribute(NOME_TAG_ID);
        elem.setIdAttribute(NOME_TAG_ID, true);

        NodeList nodeList = document.getElementsByTagName(tagPai);
        Node target = nodeList.item(count);

        // Falls back to the root element so a missing parent still yields a signature.
        if (target == null)
            target = document.getDocumentElement();

        this.assina(target, codigoCertificacao);
    }

    // Builds one reference with two transforms, a digest method, a canonicalization method and a
    // signature method, then signs with this.key. The KeyInfo carries this.certificate.
    protected void assina(Node target, String uri) throws UnicoMensagemUsuarioException {

        try {
            XMLSignatureFactory fac = XMLSignatureFactory.getInstance(TpNFe.IiIIiiiiiiIiiI(""));
            KeyInfoFactory kif = fac.getKeyInfoFactory();

            List<Transform> transformList = new ArrayList<>();
            Transform transform = fac.newTransform(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), (TransformParameterSpec) null);
            Transform transform2 = fac.newTransform("", (TransformParameterSpec) null);

            transformList.add(transform);
            transformList.add(transform2);

            List x509Content = new ArrayList();
            x509Content.add(this.certificate);

            X509Data xd = kif.newX509Data(x509Content);
            KeyInfo keyInfo = kif.newKeyInfo(Collections.singletonList(xd));

            // With a non-null uri, the reference is the helper's prefix followed by the ID value
            // read in assinarDocumento.
            Reference ref = fac.newReference(
              uri == null ? "" : TpNFe.IiIIiiiiiiIiiI("") + uri,
              fac.newDigestMethod(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), null),
              transformList,
              null, null
            );
            SignedInfo signedInfo = fac.newSignedInfo(
              fac.newCanonicalizationMethod("", (C14NMethodParameterSpec) null),
              fac.newSignatureMethod(TpNFe.IiIIiiiiiiIiiI(""), null),
              Collections.singletonList(ref)
            );
            XMLSignature xmlSignature = fac.newXMLSignature(signedInfo, keyInfo);
            // DOMSignContext appends the Signature element as the last child of target, so the
            // signature lands inside the chosen parent.
            DOMSignContext domSignContext = new DOMSignContext(this.key, target);
            xmlSignature.sign(domSignContext);
        } catch (NoSuchAlgorithmException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), e);
        } catch (MarshalException e) {
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), e);
        } catch (XMLSignatureException e) {
            // Only this branch puts the library message into the user text; the other branches
            // pass the exception as the cause.
            throw new UnicoMensagemUsuarioException(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), e.getMessage());
        }
    }

    // Shared by all paths and final, so every signed result passes through the same serialization.
    protected final String exporta(Document doc) throws UnicoMensagemUsuarioException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamResult result = new StreamResult(out);
        DOMSource source = new DOMSource(doc);
        try {
            this.trans.transform(source, result);
        } catch (TransformerException e) {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), e);
        }
        // toString() decodes the bytes with the platform default charset, and then every
        // occurrence of the helper's string is removed.
        return out.toString().replace(TpNFe.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void setCertificate(X509Certificate x509Certificate) {
        this.certificate = x509Certificate;
        // Stores the expiry date alongside the certificate. A null certificate throws
        // NullPointerException here, before either field is assigned.
        this.dataCertificado = DataHoraFactory.date2LocalDate(x509Certificate.getNotAfter());
    }

    @Override
    public void setPrivateKey(PrivateKey privateKey) {
        this.key = privateKey;
    }

    @Override
    public LocalDate getDataCertificado() {
        // Returns null until setCertificate has been called.
        return this.dataCertificado;
    }
}
