/*
 * Signs XML documents with XML Digital Signature through the standard javax.xml.crypto API, using
 * a private key and X.509 certificate that callers must supply through the two setters before any
 * signing method runs. Each public method parses the input text into a DOM, finds elements by tag
 * name, appends a signature inside a chosen node and serializes the whole document back to text.
 * The send path signs in two passes: every matching inner element first, then the reparsed result
 * once more at index 0. Each instance keeps its own DocumentBuilder and Transformer, which are not
 * thread-safe, so an instance should serve one thread at a time.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.signature;

import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.PDVControlFacade;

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
import javax.xml.crypto.dsig.SignatureMethod;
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
import org.xml.sax.SAXException;

/**
 * Suppresses the platform-default-encoding warning, which applies to baos.toString() in exporta.
 */
@SuppressFBWarnings(
    value = "DM_DEFAULT_ENCODING",
    justification = "Melhor não corrigir este bug para evitar problemas posteriores"
)
public class NfseDocumentSignatureGinfes implements SignatureNFSe {

  /**
   * Shared by all instances and configured once in the static block; namespace awareness is needed
   * because the signature API works on namespaced DOM nodes.
   */
  private static final DocumentBuilderFactory DOC_FACTORY;

  /**
   * Shared factory; each instance builds its own Transformer from it in the constructor.
   */
  private static final TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();

  static {
    DOC_FACTORY = DocumentBuilderFactory.newInstance();
    DOC_FACTORY.setNamespaceAware(true);
    // The incoming XML must not be able to pull in external entities
    try {
      DOC_FACTORY.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException e) {
      // A parser that cannot honour the feature fails class initialization instead of going on to
      // accept DOCTYPE declarations.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Signing key, passed to every DOMSignContext; it must pair with the certificate's public key
   * for the signatures to verify.
   */
  private PrivateKey key;

  /**
   * Reused for every parse made by this instance.
   */
  final DocumentBuilder docBuilder;

  /**
   * Placed in the KeyInfo X509Data of each signature; only this one certificate is added, with no
   * chain.
   */
  private X509Certificate certificate;

  /**
   * Identity transformer with no output properties set, so serialization uses the transformer
   * defaults.
   */
  private Transformer trans;

  /**
   * Expiry date cached from the certificate's notAfter; null until setCertificate is called.
   */
  private LocalDate dataCertificado;
  
  /**
   * Configuration failures are rethrown as the unchecked UnicoException, so construction never
   * returns an object without a parser or transformer.
   */
  public NfseDocumentSignatureGinfes() {
    try {
      docBuilder = DOC_FACTORY.newDocumentBuilder();
      trans = TRANSFORMER_FACTORY.newTransformer();
    } catch (ParserConfigurationException | TransformerConfigurationException e) {
      throw new UnicoException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), e);
    }
  }

  /**
   * Parses the text, signs the first element named tagId with the id-free overload of assina and
   * returns the serialized document; parse failures become UnicoMensagemUsuarioException carrying
   * the parser message.
   */
  @Override
  public String assinarDocumento(String xmlDoc, String tagId)
      throws UnicoMensagemUsuarioException {
    Document doc = null;
    try {
      doc = docBuilder.parse(new ByteArrayInputStream(xmlDoc.getBytes(PDVControlFacade.IiIIiiiiiiIiiI(""))));
    } catch (SAXException e) {
      throw new UnicoMensagemUsuarioException(
          ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (IOException e) {
      throw new UnicoMensagemUsuarioException(
          ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    }
    // item(0) takes only the first match, and the signature is appended inside that element.
    assina(doc.getElementsByTagName(tagId).item(0));
    return exporta(doc);
  }

  @Override
  public String assinarDocumentoDeEnvio(String xmlDoc, boolean loteNfse)
      throws UnicoMensagemUsuarioException {

    Document doc = null;
    int count = 0;
    try {
      doc = docBuilder.parse(new ByteArrayInputStream(xmlDoc.getBytes(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""))));
      // Each RPS of the batch is signed on its own before the batch itself
      for (count = 0; count < doc.getElementsByTagName(PDVControlFacade.IiIIiiiiiiIiiI("")).getLength(); count++) {
        assinarDocumento(doc, count, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
            PDVControlFacade.IiIIiiiiiiIiiI(""));
      }
      // Serialized to text because assinarLoteEnvio takes a string and parses it again rather than
      // reusing this DOM.
      xmlDoc = exporta(doc);
    } catch (SAXException | IOException e) {
      throw new UnicoMensagemUsuarioException(PDVControlFacade.IiIIiiiiiiIiiI(""),
          ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + e.getMessage());
    }
    // Second pass, outside the try, so its own parse errors are reported by assinarLoteEnvio.
    return assinarLoteEnvio(xmlDoc, loteNfse);
  }

  /**
   * Parses the text, signs element 0 of the given tag pair through the private helper and returns
   * the serialized document.
   */
  @Override
  public String assinarDocumentoDeCancelamento(String xmlDoc)
      throws UnicoMensagemUsuarioException {
    Document doc = null;
    try {
      doc = docBuilder.parse(new ByteArrayInputStream(xmlDoc.getBytes(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""))));
    } catch (SAXException e) {
      throw new UnicoMensagemUsuarioException(PDVControlFacade.IiIIiiiiiiIiiI(""),
          ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (IOException e) {
      throw new UnicoMensagemUsuarioException(PDVControlFacade.IiIIiiiiiiIiiI(""),
          ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + e.getMessage());
    }
    assinarDocumento(doc, 0, PDVControlFacade.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
    return exporta(doc);
  }

  /**
   * Reparses the first-pass output and adds one more signature at index 0 of a different tag pair,
   * so this signature is computed over a document that already holds the inner signatures.
   */
  private String assinarLoteEnvio(String xmlDoc, boolean loteNfse)
      throws UnicoMensagemUsuarioException {
    Document doc = null;
    try {
      doc = docBuilder.parse(new ByteArrayInputStream(xmlDoc.getBytes(PDVControlFacade.IiIIiiiiiiIiiI(""))));
    } catch (SAXException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (IOException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    }

    assinarDocumento(doc, 0, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), PDVControlFacade.IiIIiiiiiiIiiI(""));

    return exporta(doc);
  }

  /**
   * Signs the i-th element named tagIdAtributo: its id attribute becomes the reference target and
   * the signature goes inside the i-th element named tagAssinatura. The same index is applied to
   * both tag lists, so they must line up one to one.
   */
  private void assinarDocumento(Document doc, int i, String tagIdAtributo, String tagAssinatura)
      throws UnicoMensagemUsuarioException {
    Element element =
        (Element) doc.getElementsByTagName(tagIdAtributo).item(i);

    // Registers the id attribute so the signature reference can resolve it
    element.setIdAttribute(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), -(-1) != 0);
    String refID = element.getAttribute(PDVControlFacade.IiIIiiiiiiIiiI(""));
    // 5 >> 2 is 1, so this call also passes true.
    element.setIdAttribute(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), (5 >> 2) != 0);

    // Falls back to the root element when the signature tag is missing
    Node nodeToSign = null;
    // item(i) returns null when the document holds fewer than i + 1 such tags, which triggers the
    // fallback.
    if ((nodeToSign = doc.getElementsByTagName(tagAssinatura).item(i)) == null) {
      nodeToSign = doc.getDocumentElement();
    }
    assina(nodeToSign, refID);
  }

  /**
   * Builds a signature with two transforms, one reference to the element whose id is refID and the
   * certificate in KeyInfo, then appends it as the last child of nodeToSign. A new factory is
   * obtained on every call, so nothing is cached between signatures.
   */
  private void assina(Node nodeToSign, String refID) throws UnicoMensagemUsuarioException {
    try {
      XMLSignatureFactory fac = XMLSignatureFactory.getInstance(PDVControlFacade.IiIIiiiiiiIiiI(""));
      KeyInfoFactory kif = fac.getKeyInfoFactory();

      List<Transform> transformacoes = new ArrayList<Transform>();
      Transform transform = fac.newTransform(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          (TransformParameterSpec) null);

      Transform transCanon = fac.newTransform("",
          (TransformParameterSpec) null);

      // Transforms run on the referenced data in list order before digesting, so swapping these
      // two changes the digest.
      transformacoes.add(transform);
      transformacoes.add(transCanon);

      List<X509Certificate> x509Content = new ArrayList<>();
      x509Content.add(this.certificate);
      X509Data xd = kif.newX509Data(x509Content);
      KeyInfo info = kif.newKeyInfo(Collections.singletonList(xd));

      // The URI is a fixed prefix followed by refID, resolved through the ID attribute registered
      // by the caller.
      Reference ref = fac.newReference(
          new StringBuilder().append(PDVControlFacade.IiIIiiiiiiIiiI("")).append(refID).toString(),
          fac.newDigestMethod(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), null),
          transformacoes, null, null);

      SignatureMethod signatureMethod = fac.newSignatureMethod(PDVControlFacade.IiIIiiiiiiIiiI(""),
          null);

      SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod("",
          (C14NMethodParameterSpec) null), signatureMethod, Collections.singletonList(ref));

      XMLSignature sig = fac.newXMLSignature(si, info);
      // sign digests the reference, signs SignedInfo with the key and inserts the Signature
      // element into the caller's Document in place.
      sig.sign(new DOMSignContext(this.key, nodeToSign));

    } catch (NoSuchAlgorithmException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (InvalidAlgorithmParameterException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (MarshalException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (XMLSignatureException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    }
  }

  /**
   * Builds a signature the same way as the overload above, but the reference URI is a literal
   * rather than built from an id, and the factory and transform identifiers come from their own
   * lookups; only assinarDocumento(String, String) calls it.
   */
  private void assina(Node nodeToSign) throws UnicoMensagemUsuarioException {
    try {
      XMLSignatureFactory fac = XMLSignatureFactory.getInstance(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
      KeyInfoFactory kif = fac.getKeyInfoFactory();

      List<Transform> transformacoes = new ArrayList<Transform>();
      Transform transform = fac.newTransform(PDVControlFacade.IiIIiiiiiiIiiI(""),
          (TransformParameterSpec) null);

      Transform transCanon = fac.newTransform("",
          (TransformParameterSpec) null);

      transformacoes.add(transform);
      transformacoes.add(transCanon);

      List<X509Certificate> x509Content = new ArrayList<>();
      x509Content.add(this.certificate);
      X509Data xd = kif.newX509Data(x509Content);
      KeyInfo info = kif.newKeyInfo(Collections.singletonList(xd));

      Reference ref = fac.newReference(
          "",
          fac.newDigestMethod(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), null),
          transformacoes, null, null);

      SignatureMethod signatureMethod = fac.newSignatureMethod(PDVControlFacade.IiIIiiiiiiIiiI(""),
          null);

      SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod("",
          (C14NMethodParameterSpec) null), signatureMethod, Collections.singletonList(ref));

      XMLSignature sig = fac.newXMLSignature(si, info);
      sig.sign(new DOMSignContext(this.key, nodeToSign));

    } catch (NoSuchAlgorithmException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (InvalidAlgorithmParameterException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (MarshalException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (XMLSignatureException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    }
  }

  /**
   * Serializes the whole document with the identity transformer, decodes the bytes with the
   * platform default charset and removes each occurrence of one fixed string from the result.
   */
  private final String exporta(Document doc) throws UnicoMensagemUsuarioException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    StreamResult stResult = new StreamResult(baos);
    try {
      trans.transform(new DOMSource(doc), stResult);
    } catch (TransformerException e) {
      throw new UnicoMensagemUsuarioException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""),
          PDVControlFacade.IiIIiiiiiiIiiI("") + e.getMessage());
    }
    return baos.toString().replace(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), "");
  }

  /**
   * The certificate must be non-null, since getNotAfter is called on it to fill dataCertificado.
   */
  @Override
  public void setCertificate(X509Certificate certificate) {
    this.certificate = certificate;
    this.dataCertificado = DataHoraFactory.date2LocalDate(certificate.getNotAfter());
  }

  @Override
  public void setPrivateKey(PrivateKey key) {
    this.key = key;
  }

  /**
   * Returns null until setCertificate has been called.
   */
  @Override
  public LocalDate getDataCertificado() {
    return this.dataCertificado;
  }
}
