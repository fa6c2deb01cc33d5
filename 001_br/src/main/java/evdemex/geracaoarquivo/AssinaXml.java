/*
 * Signs XML text or an XML file with an XML digital signature, using the key and certificate from
 * a CertificadoAssinatura. The constructor builds every reusable piece once: the namespace-aware
 * parser, the serializer, the digest and signature methods, the transform list and the KeyInfo.
 * Each assinar call parses its input into a DOM, signs it in assina, and serializes it through one
 * of the two exporta methods. The parser and serializer instances are shared by all calls on the
 * same object.
 */
package evdemex.geracaoarquivo;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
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
import org.xml.sax.SAXException;

public class AssinaXml {

    /**
     * Transforms applied, in list order, to the referenced content before digesting; filled once
     * in the constructor and passed to every new Reference.
     */
    private final ArrayList<Transform> transformList = new ArrayList<>();
    private final DocumentBuilder docBuilder;
    /**
     * Factory for every signature object; set at declaration so the constructor body can already
     * use it.
     */
    private XMLSignatureFactory xmlFactory = XMLSignatureFactory.getInstance(CargaFilialHelper.IiIIiiiiiiIiiI(""));
    private DigestMethod digestMethod;
    private SignatureMethod signatureMethod;
    private PrivateKey privateKey;
    private KeyInfo keyInfo;
    private Transformer transformer;

    /**
     * Any algorithm or configuration failure is rethrown as UnicoException, so an instance that is
     * built has its parser, serializer, methods and transforms set.
     */
    public AssinaXml(CertificadoAssinatura certificadoAssinatura) {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets the signature elements and canonicalization see the document's
        // namespaces.
        docBuilderFactory.setNamespaceAware(true);

        try {
            // External entities and DTDs are not resolved while parsing
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            docBuilderFactory.setExpandEntityReferences(false);
            this.docBuilder = docBuilderFactory.newDocumentBuilder();
            this.transformer = TransformerFactory.newInstance().newTransformer();
            this.transformer.setOutputProperty(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""));
            this.transformer.setOutputProperty(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), CargaFilialHelper.IiIIiiiiiiIiiI(""));
            this.digestMethod = this.xmlFactory.newDigestMethod(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), null);
            this.signatureMethod = this.xmlFactory.newSignatureMethod(CargaFilialHelper.IiIIiiiiiiIiiI(""), null);
            Transform envelopedTransform = this.xmlFactory.newTransform(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), (TransformParameterSpec) null);
            Transform c14NTransform = this.xmlFactory.newTransform("", (TransformParameterSpec) null);
            
            // Insertion order is the order the transforms run on the content.
            this.transformList.add(envelopedTransform);
            this.transformList.add(c14NTransform);
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | ParserConfigurationException | TransformerConfigurationException e) {
            throw new UnicoException(CargaFilialHelper.IiIIiiiiiiIiiI(""), e);
        }

        // Holds exactly one entry, the signer's certificate.
        List<X509Certificate> x509Content;
        (x509Content = new ArrayList<>()).add(certificadoAssinatura.getCertificate());
        
        KeyInfoFactory keyInfoFactory = this.xmlFactory.getKeyInfoFactory();
        
        // The KeyInfo carries one X509Data with that certificate and goes into every signature
        // this instance produces.
        this.keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(keyInfoFactory.newX509Data(x509Content)));
        
        this.privateKey = certificadoAssinatura.getPrivateKey();
        
    }

    public String assinar(String xml) {
        
        // The string is turned into UTF-8 bytes, and the parser then reads the XML from that byte
        // stream.
        try (final InputStream inputStream = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))) {
            final Document document = this.docBuilder.parse(inputStream);
            this.assina(document);
            return this.exporta(document);
        } catch (SAXException | IOException e) {
            throw new UnicoException(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), e);
        }

    }

    public void assinar(File file) {
        // The signed result goes to a sibling file named the original name plus a suffix, so the
        // original is not touched while parsing or signing can still fail.
        final File signed = new File(file.getParent(), file.getName() + CargaFilialHelper.IiIIiiiiiiIiiI(""));

        try (final InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
            final Document document = this.docBuilder.parse(inputStream);
            this.assina(document);
            this.exporta(signed, document);
        } catch (SAXException | IOException e) {
            throw new UnicoException(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), e);
        }

        // This runs only after the try block has closed the input stream, and it is skipped when
        // parsing, signing or writing throws.
        Util.renomearArquivo(signed, file);

    }

    private String exporta(Document document) {
        try (final ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            this.transformer.transform(new DOMSource(document), new StreamResult(outputStream));
            // The buffered bytes are decoded as UTF-8 to build the returned string.
            return outputStream.toString(StandardCharsets.UTF_8.name());
        } catch (IOException | TransformerException e) {
            throw new UnicoException(CargaFilialHelper.IiIIiiiiiiIiiI(""), e);
        }
    }

    private void exporta(File signed, Document document) {
        try (final BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(signed))) {
            this.transformer.transform(new DOMSource(document), new StreamResult(os));
        } catch (IOException | TransformerException e) {
            throw new UnicoException(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), e);
        }

    }

    private void assina(Document document) {
        Reference reference;
        try {
            // An empty URI refers to the whole document holding the signature. A new Reference is
            // built on each call from the shared digest method and transforms.
            reference = this.xmlFactory.newReference("", this.digestMethod, this.transformList, null, null);
        

        final SignedInfo si = this.xmlFactory.newSignedInfo(this.xmlFactory
                .newCanonicalizationMethod("", (C14NMethodParameterSpec) null), this.signatureMethod, Collections.singletonList(reference));

        // With the document element as parent, the Signature element is appended as its last
        // child. Signing digests the referenced content, then signs the SignedInfo with the
        // private key.
        this.xmlFactory.newXMLSignature(si, this.keyInfo).sign(new DOMSignContext(this.privateKey, document.getDocumentElement()));
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | MarshalException | XMLSignatureException e) {
            throw new UnicoException(CargaFilialHelper.IiIIiiiiiiIiiI(""), e);
        }
    }
}
