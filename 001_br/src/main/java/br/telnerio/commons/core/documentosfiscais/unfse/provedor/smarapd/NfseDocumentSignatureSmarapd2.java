/*
 * Signs XML documents given as strings with an XML digital signature, using a private key and an
 * X.509 certificate supplied through the setters, and returns the signed XML as text. Each public
 * signing method parses its input with the instance's builder, picks the parent element through
 * assinarDocumento, builds the signature in assina and serializes the result with exporta. Sending
 * documents are signed item by item first, then signed once more in assinarLoteEnvio on a
 * re-parsed copy. Two static fields written by the constructor steer the tag choice and the id
 * attribute, and two protected hooks let subclasses switch off per-item signing or strip line
 * separators.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd;

import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.ProdutoLicencaTelnerioDTO;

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

import javax.xml.XMLConstants;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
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

@SuppressFBWarnings(
    value = {
        "DM_DEFAULT_ENCODING",
        "MS_CANNOT_BE_FINAL",
        "MS_PKGPROTECT",
        "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD"
    },
    justification = "Melhor não corrigir este bug para evitar problemas posteriores"
)
public class NfseDocumentSignatureSmarapd2 implements SignatureNFSe {
  // A namespace-aware factory configured once in the static block; every instance builds its
  // parser from it, so these settings apply to all parsing in this class.
  protected static final DocumentBuilderFactory DOC_FACTORY;
  protected final static TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();

  // These fields are static and so shared by every instance. Each constructor call overwrites
  // both, and the values from the most recent construction drive tag choice and the id attribute
  // in all instances.
  protected static String VERSAO_ABRASF;
  protected static String NOME_TAG_ID;

  static {
    DOC_FACTORY = DocumentBuilderFactory.newInstance();
    DOC_FACTORY.setNamespaceAware(true);
    // Impede o carregamento de DTDs e schemas externos ao ler o XML
    try {
      DOC_FACTORY.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
      DOC_FACTORY.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
    } catch (IllegalArgumentException e) {
      // parser sem suporte a essas propriedades
    }
  }

  // The key and certificate start as null and must be set through setPrivateKey and setCertificate
  // before any signing method runs, because assina uses both.
  private PrivateKey key;
  // There is one builder and one transformer per instance, reused on every call. JAXP builders and
  // transformers are not thread-safe, so a single instance should not sign on several threads at
  // once.
  protected final DocumentBuilder docBuilder;
  private X509Certificate certificate;
  private Transformer trans;

  // The certificate's notAfter expiry date as a LocalDate. It is filled only by setCertificate and
  // stays null until then.
  private LocalDate dataCertificado;

  public NfseDocumentSignatureSmarapd2(String versaoAbrasf) {
    // Delegates to the two-argument constructor, using the id attribute name returned by the
    // lookup call.
    this(versaoAbrasf, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
  }

  public NfseDocumentSignatureSmarapd2(String versaoAbrasf, String idAttributeNPN) {
    // Failures while creating the builder or transformer become UnicoException, which must be
    // unchecked because the constructor declares no throws clause.
    try {
      this.docBuilder = DOC_FACTORY.newDocumentBuilder();
      this.trans = TRANSFORMER_FACTORY.newTransformer();
      VERSAO_ABRASF = versaoAbrasf;
      NOME_TAG_ID = idAttributeNPN;
    } catch (ParserConfigurationException | TransformerConfigurationException e) {
      throw new UnicoException(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
          ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
    }
  }

  @Override
  public String assinarDocumento(String xmlDoc, String tagNo) throws UnicoMensagemUsuarioException {
    Document doc = null;
    try {
      doc = this.docBuilder.parse(new ByteArrayInputStream(xmlDoc.getBytes(FechamentoFinalizador.IiIIiiiiiiIiiI(""))));
    } catch (SAXException e) {
      throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
          FechamentoFinalizador.IiIIiiiiiiIiiI("") + e.getMessage());
    } catch (IOException e) {
      throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
          FechamentoFinalizador.IiIIiiiiiiIiiI("") + e.getMessage());
    }
    // The first element named tagNo becomes the signature's parent. If no element has that name,
    // item(0) is null and DOMSignContext rejects it with a NullPointerException.
    Node give = doc.getElementsByTagName(tagNo).item(0);
    this.assina(give, null);
    return this.exporta(doc);
  }

  @Override
  public String assinarDocumentoDeEnvio(String xmlDoc, boolean assinarLote) throws UnicoMensagemUsuarioException {
    Document doc = null;
    try {
      doc = this.docBuilder.parse(new ByteArrayInputStream(xmlDoc.getBytes(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))));
    } catch (SAXException | IOException e) {
      throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
          ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("") + e.getMessage());
    }
    // Per-item signing is on by default and signs each item in place before serialization. A
    // subclass that returns false sends the parsed document straight to lot signing.
    if (this.isAssinarNotaPorNota()) {
      if (VERSAO_ABRASF.equals("")) {
        NodeList nodeList = doc.getElementsByTagName(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        int contador = 0;
        for (int x = 0; x < nodeList.getLength(); x++) {
          // Only matches whose parent has the given name are signed, and contador counts just
          // those. The element index and the parent index can therefore differ: with three matches
          // where items 0 and 2 qualify, the calls are (0,0) and (1,2).
          if (nodeList.item(x).getParentNode().getNodeName().equals(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))) {
            assinarDocumento(doc, contador, x, FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
            contador++;
          }
        }
      } else {
        // Both indices are x here. The count is re-read on every pass, because each call changes
        // the document.
        for (int x = 0; x < doc.getElementsByTagName(FechamentoFinalizador.IiIIiiiiiiIiiI("")).getLength(); x++) {
          assinarDocumento(doc, x, x, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
              FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        }
      }
    }
    String retorno = this.exporta(doc);
    if (this.isRemoveQuebraLinha()) {
      // Stripping uses replaceAll, so Util.lineSeparator is read as a regular expression.
      retorno = retorno.replaceAll(Util.lineSeparator, "");
    }
    // The lot step takes the serialized string and re-parses it, so the item signatures are
    // already fixed text by then. Its output comes from a fresh exporta call, which is why the
    // separators are stripped a second time.
    retorno = this.assinarLoteEnvio(retorno, assinarLote);
    if (this.isRemoveQuebraLinha()) {
      retorno = retorno.replaceAll(Util.lineSeparator, "");
    }
    return retorno;
  }

  protected boolean isRemoveQuebraLinha() {
    return false;
  }

  protected boolean isAssinarNotaPorNota() {
    return true;
  }

  @Override
  public String assinarDocumentoDeCancelamento(String xmlDoc) throws UnicoMensagemUsuarioException {

    Document doc = null;
    try {
      doc = this.docBuilder.parse(new ByteArrayInputStream(xmlDoc.getBytes(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""))));
    } catch (SAXException e) {
      throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
          ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), e);
    } catch (IOException e) {
      throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
          ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), e);
    }

    // Cancellation signs once. It reads from the first matching element and places the signature
    // in the first matching parent, or in the root when that tag is absent.
    assinarDocumento(doc, 0, 0, FechamentoFinalizador.IiIIiiiiiiIiiI(""),
        ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""));
    String retorno = this.exporta(doc);
    if (this.isRemoveQuebraLinha()) {
      retorno = retorno.replaceAll(Util.lineSeparator, "");
    }
    return retorno;
  }

  protected String assinarLoteEnvio(String xmlDoc, boolean assinarLote) throws UnicoMensagemUsuarioException {
    Document doc = null;
    try {
      doc = this.docBuilder.parse(new ByteArrayInputStream(xmlDoc.getBytes(FechamentoFinalizador.IiIIiiiiiiIiiI(""))));
    } catch (SAXException e) {
      throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
          FechamentoFinalizador.IiIIiiiiiiIiiI(""), e);
    } catch (IOException e) {
      throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
          FechamentoFinalizador.IiIIiiiiiiIiiI(""), e);
    }
    // Operator precedence groups the condition as (version differs from the literal &&
    // assinarLote). Only in that case is the first tag the parent; otherwise the second is used. A
    // parent tag missing from the document falls back to the root inside assinarDocumento.
    this.assinarDocumento(doc, 0, 0, ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), !VERSAO_ABRASF.equals("")
        && assinarLote ? ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI("") : FechamentoFinalizador.IiIIiiiiiiIiiI(""));
    return this.exporta(doc);
  }

  protected void assinarDocumento(Document doc, int numeroItem, int numerNo, String tagElemento, String tagNo)
      throws UnicoMensagemUsuarioException {
    // An element must exist at index numeroItem. A missing one gives null and a
    // NullPointerException on the next line, and setIdAttribute throws a DOMException when the
    // element lacks the NOME_TAG_ID attribute.
    Element el = (Element) doc.getElementsByTagName(tagElemento).item(numeroItem);
    el.setIdAttribute(NOME_TAG_ID, true);
    String id = el.getAttribute(NOME_TAG_ID);
    el.setIdAttribute(NOME_TAG_ID, true);
    Node give = doc.getElementsByTagName(tagNo).item(numerNo);
    // When the parent tag is missing, the document element is used instead, so the signature is
    // appended under the root.
    if (give == null) {
      give = doc.getDocumentElement();
    }
    this.assina(give, id);
  }

  protected void assina(Node give, String idAttributeNPN) throws UnicoMensagemUsuarioException {
    try {
      // getInstance throws the unchecked NoSuchMechanismException for an unsupported mechanism
      // name, not the NoSuchAlgorithmException caught below.
      XMLSignatureFactory fac = XMLSignatureFactory.getInstance(FechamentoFinalizador.IiIIiiiiiiIiiI(""));

      XMLSignatureFactory fac2 = fac;
      KeyInfoFactory kif = fac.getKeyInfoFactory();

      ArrayList<Transform> transformList = new ArrayList<>();
      Transform envelopedTransform =
          fac.newTransform(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), (TransformParameterSpec) null);
      Transform c14nTransform =
          fac.newTransform("", (TransformParameterSpec) null);

      // The transforms run on the referenced data in list order before the digest is computed.
      transformList.add(envelopedTransform);
      transformList.add(c14nTransform);

      ArrayList<X509Certificate> x509Content = new ArrayList<>();

      // KeyInfo embeds exactly this one certificate, so setCertificate must have been called
      // before signing.
      x509Content.add(this.certificate);

      KeyInfo ki = kif.newKeyInfo(
          Collections.singletonList(kif.newX509Data(x509Content)));

      SignatureMethod signatureMethod = fac.newSignatureMethod(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), null);
      CanonicalizationMethod canonicalizationMethod = fac
          .newCanonicalizationMethod("", (C14NMethodParameterSpec) null);
      DigestMethod digestMethod = fac2.newDigestMethod(FechamentoFinalizador.IiIIiiiiiiIiiI(""), null);
      // An empty URI references the whole document that holds the signature, not only the give
      // node. The give node only decides where the Signature element is placed.
      Reference ref = fac2.newReference("", digestMethod, transformList, null, null);
      SignedInfo si = fac2.newSignedInfo(canonicalizationMethod, signatureMethod, Collections.singletonList(ref));

      // DOMSignContext appends the new Signature element as the last child of give, and it throws
      // a NullPointerException when the key or give is null.
      DOMSignContext dsc = new DOMSignContext(this.key, give);

      XMLSignature signature = fac2.newXMLSignature(si, ki);
      signature.sign(dsc);
    } catch (NoSuchAlgorithmException e) {
      throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
          ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), e);
    } catch (InvalidAlgorithmParameterException e) {
      throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
          ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), e);
    } catch (MarshalException e) {
      throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
          ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), e);
    } catch (XMLSignatureException e) {
      // For signing failures, only the message text is forwarded; the exception is not attached as
      // the cause.
      throw new UnicoMensagemUsuarioException(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
          e.getMessage());
    }
  }

  protected final String exporta(Document doc) throws UnicoMensagemUsuarioException {

    // Serializes into memory with the identity transformer, then decodes the bytes with the
    // platform default charset through toString() and removes every literal occurrence of the
    // lookup string.
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    StreamResult res = new StreamResult(bo);
    try {
      this.trans.transform(new DOMSource(doc), res);
    } catch (TransformerException e) {
      throw new UnicoMensagemUsuarioException(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""),
          FechamentoFinalizador.IiIIiiiiiiIiiI(""), e);
    }

    return bo.toString().replace(ProdutoLicencaTelnerioDTO.IiIIiiiiiiIiiI(""), "");
  }

  @Override
  public void setCertificate(X509Certificate c) {
    this.certificate = c;
    // Records the expiry date from notAfter; a null certificate throws a NullPointerException
    // here.
    this.dataCertificado = DataHoraFactory.date2LocalDate(c.getNotAfter());
  }

  @Override
  public void setPrivateKey(PrivateKey key) {
    this.key = key;
  }

  @Override
  public LocalDate getDataCertificado() {
    return this.dataCertificado;
  }

}
