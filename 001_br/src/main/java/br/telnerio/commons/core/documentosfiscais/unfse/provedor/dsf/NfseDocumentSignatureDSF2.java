/*
 * Signs XML documents with the XML signature API (javax.xml.crypto.dsig), using a private key and
 * an X.509 certificate that must first be set through setPrivateKey and setCertificate. Each
 * public entry point parses the input string with the instance's builder. assinarDocumento then
 * finds the element whose id attribute is referenced and the node that will receive the Signature,
 * assina builds and applies the signature, and exporta turns the DOM back into text.
 * assinarDocumentoDeEnvio signs notes one at a time unless a subclass turns that off, then hands
 * the serialized text to assinarLoteEnvio, which parses it again and adds a lot-level signature.
 * The ABRASF version and the id attribute name are static fields, so the most recent constructor
 * call sets them for every instance.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf;

import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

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
        value = {"DM_DEFAULT_ENCODING", "MS_CANNOT_BE_FINAL", "MS_PKGPROTECT", "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD"},
        justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class NfseDocumentSignatureDSF2 implements SignatureNFSe {

    protected static final DocumentBuilderFactory DOC_FACTORY;

    static {
        DOC_FACTORY = DocumentBuilderFactory.newInstance();
        // Namespace awareness is turned on so parsed elements keep their namespace URIs, which the
        // DOM-based signature API works with.
        DOC_FACTORY.setNamespaceAware(true);
        // Bloqueia a resolução de entidades e DTDs externos no XML recebido
        try {
            // If the parser rejects one of these features, those set before it stay applied and
            // the later ones are never set.
            DOC_FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
            DOC_FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DOC_FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // Parser sem suporte a esses recursos: segue com a configuração padrão
        }
    }
    protected static final TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();
    // Written by every constructor call. VERSAO_ABRASF chooses the note-signing branch and the lot
    // reference tag, and NOME_TAG_ID names the attribute read as each element's id.
    protected static String VERSAO_ABRASF;
    protected static String NOME_TAG_ID;
    // key and certificate start out null and are only filled by setPrivateKey and setCertificate;
    // assina needs both.
    private PrivateKey key;
    private X509Certificate certificate;
    private LocalDate dataCertificado;
    protected final DocumentBuilder docBuilder;
    private Transformer trans;

    // Falls back to a tag id name returned by Join.IiIIiiiiiiIiiI.
    public NfseDocumentSignatureDSF2(String versaoAbrasf) {
        this(versaoAbrasf, Join.IiIIiiiiiiIiiI(""));
    }

    public NfseDocumentSignatureDSF2(String versaoAbrasf, String nomeTagId) {
        try {
        	// The static fields are written only after both the builder and the transformer are
        	// created; if either fails, construction ends with UnicoException.
        	this.docBuilder = DOC_FACTORY.newDocumentBuilder();
        	this.trans = TRANSFORMER_FACTORY.newTransformer();
            
            VERSAO_ABRASF = versaoAbrasf;
            NOME_TAG_ID = nomeTagId;
        } catch (ParserConfigurationException | TransformerConfigurationException e) {
            throw new UnicoException(AdditionalInfo.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public String assinarDocumento(String xml, String documentTagName) throws UnicoMensagemUsuarioException {
        try {
            // Signs the first element named documentTagName with a null id, so the reference URI
            // is empty and covers the whole document; the Signature is appended inside that
            // element.
            Document document = docBuilder.parse(new ByteArrayInputStream(xml.getBytes(AdditionalInfo.IiIIiiiiiiIiiI(""))));
            assina(document.getElementsByTagName(documentTagName).item(0), null);
            return exporta(document);
        } catch (SAXException e) {
            // Parse and read failures are rethrown as UnicoMensagemUsuarioException with the
            // cause's message appended to a fixed text.
            throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("") + e.getMessage());
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI("") + e.getMessage());
        }
    }

    @Override
    public String assinarDocumentoDeEnvio(String xml, boolean assinarLote) throws UnicoMensagemUsuarioException {
        try {
            Document document = docBuilder.parse(new ByteArrayInputStream(xml.getBytes(Join.IiIIiiiiiiIiiI(""))));
            // Per-note signing runs unless a subclass overrides isAssinarNotaPorNota to return
            // false, in which case only the lot signature is added.
            if (isAssinarNotaPorNota()) {
                // Empty version: only the listed elements whose parent has the expected name are
                // signed. i indexes all listed elements while id counts only the signed ones, and
                // both start at 0 (3 & 4 and 1 ^ 1 evaluate to 0). For example, three elements
                // with matching parents at indexes 0 and 2 give calls with (id 0, i 0) and (id 1,
                // i 2).
                if (VERSAO_ABRASF.equals("")) {
                    NodeList listaInform = document.getElementsByTagName(AdditionalInfo.IiIIiiiiiiIiiI(""));
                    for (int i = 3 & 4, id = 1 ^ 1; i < listaInform.getLength(); i++) {
                        if (listaInform.item(i).getParentNode().getNodeName().equals(Join.IiIIiiiiiiIiiI(""))) {
                            assinarDocumento(document, id++, i, AdditionalInfo.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""));
                        }
                    }
                } else {
                    // Otherwise every element of that tag is signed, and i and id advance
                    // together, so the n-th id element is paired with the n-th reference element;
                    // the tag count is read again on each pass.
                    for (int i = 3 & 4, id = 1 ^ 1; i < document.getElementsByTagName(Join.IiIIiiiiiiIiiI("")).getLength(); i++) {
                        assinarDocumento(document, i, id++, AdditionalInfo.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
                    }
                }
            }
            // The per-note result is serialized first because assinarLoteEnvio takes a string and
            // parses it again. Line separators are stripped before and after that step only when a
            // subclass makes isRemoveQuebraLinha return true.
            String xmlNfse = exporta(document);
            if (isRemoveQuebraLinha())
                xmlNfse = xmlNfse.replaceAll(Util.lineSeparator, "");
            xmlNfse = assinarLoteEnvio(xmlNfse, assinarLote);
            if (isRemoveQuebraLinha())
                xmlNfse = xmlNfse.replaceAll(Util.lineSeparator, "");
            return xmlNfse;
        } catch (SAXException | IOException e) {
            throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI("") + e.getMessage());
        }
    }

    // Subclass hook; the default false leaves line separators in the output as the transformer
    // wrote them.
    protected boolean isRemoveQuebraLinha() {
        return false;
    }

    protected boolean isAssinarNotaPorNota() {
        return true;
    }

    @Override
    public String assinarDocumentoDeCancelamento(String xml) throws UnicoMensagemUsuarioException {
        try {
            Document document = docBuilder.parse(new ByteArrayInputStream(xml.getBytes(AdditionalInfo.IiIIiiiiiiIiiI(""))));
            // Uses index 0 for both lookups (2 & 5 is 0) and passes a sixth argument, so assina
            // may also give the Signature an Id derived from the element's id.
            assinarDocumento(document, 2 & 5, 2 & 5, Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""));
            String xmlNfse = exporta(document);
            if (isRemoveQuebraLinha())
                xmlNfse = xmlNfse.replaceAll(Util.lineSeparator, "");
            return xmlNfse;
        } catch (SAXException | IOException e) {
            throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), e);
        }
    }

    protected String assinarLoteEnvio(String xml, boolean assinarLote) throws UnicoMensagemUsuarioException {
        try {
            Document document = docBuilder.parse(new ByteArrayInputStream(xml.getBytes(AdditionalInfo.IiIIiiiiiiIiiI(""))));
            // Uses index 0 for both lookups (3 & 4 is 0). A non-empty version with assinarLote
            // true picks one reference tag, and every other case picks the other; if the chosen
            // tag is missing, the Signature goes under the root.
            assinarDocumento(document, 3 & 4, 3 & 4, Join.IiIIiiiiiiIiiI(""), !VERSAO_ABRASF.equals("") && assinarLote ? Join.IiIIiiiiiiIiiI("") : AdditionalInfo.IiIIiiiiiiIiiI(""));
            return exporta(document);
        } catch (SAXException | IOException e) {
            throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), e);
        }
    }

    protected void assinarDocumento(Document document, int idNoAssinado, int idNoReferencia, String nomeTagElementoId, String nomeTagElementoReferencia) throws UnicoMensagemUsuarioException {
    	assinarDocumento(document, idNoAssinado, idNoReferencia, nomeTagElementoId, nomeTagElementoReferencia, null);
    }

    protected void assinarDocumento(Document document, int idNoAssinado, int idNoReferencia, String nomeTagElementoId, String nomeTagElementoReferencia, String idFinalReferencia) throws UnicoMensagemUsuarioException {
        Element element = (Element) document.getElementsByTagName(nomeTagElementoId).item(idNoAssinado);
        // Registering the attribute as a DOM ID lets the reference URI built from idElemento
        // resolve to this element while signing.
        element.setIdAttribute(NOME_TAG_ID, (4 ^ 5) != 0);
        final String idElemento = element.getAttribute(NOME_TAG_ID);
        element.setIdAttribute(NOME_TAG_ID, (2 ^ 3) != 0);
        // The Signature's parent is the idNoReferencia-th element named nomeTagElementoReferencia;
        // when no such element exists, the document root is used instead.
        Node node = document.getElementsByTagName(nomeTagElementoReferencia).item(idNoReferencia);
        if (node == null) {
            node = document.getDocumentElement();
        }
       
        // Without idFinalReferencia the Signature gets no Id. With one, its Id is idElemento with
        // each match of a pattern from AdditionalInfo.IiIIiiiiiiIiiI replaced by a
        // Join.IiIIiiiiiiIiiI string followed by idFinalReferencia (3 >> 2 is 0, so the insert is
        // at the start of the builder).
        if (Util.stringNullOrEmpty(idFinalReferencia)) {
            assina(node, idElemento);
        } else {
            assina(node, idElemento, idElemento.replaceAll(AdditionalInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, Join.IiIIiiiiiiIiiI("")).append(idFinalReferencia).toString()));
        }
    }

    protected void assina(Node node, String id) throws UnicoMensagemUsuarioException {
        assina(node, id, null);
    }

    protected void assina(Node node, String id, String idSignature) throws UnicoMensagemUsuarioException {
        try {
            // A new factory is built on each call. Transforms, digest, canonicalization and
            // signature methods are chosen by algorithm strings, and KeyInfo carries one X509Data
            // holding only the certificate from setCertificate.
            final XMLSignatureFactory sig = XMLSignatureFactory.getInstance(AdditionalInfo.IiIIiiiiiiIiiI(""));
            final KeyInfoFactory key = sig.getKeyInfoFactory();
            final List<Transform> listaTransforms = new ArrayList<>();

            listaTransforms.add(sig.newTransform(Join.IiIIiiiiiiIiiI(""), (TransformParameterSpec) null));
            listaTransforms.add(sig.newTransform("", (TransformParameterSpec) null));
            final List<X509Certificate> listaCertificados = new ArrayList<X509Certificate>();
            listaCertificados.add(certificate);
            final KeyInfo keyInfo = key.newKeyInfo(Collections.singletonList(key.newX509Data(listaCertificados)));
            // A null id gives an empty URI, which refers to the whole document; otherwise the URI
            // is a prefix string followed by the id.
            final Reference reference = sig.newReference(id == null ? "" : new StringBuilder().insert(3 & 4, AdditionalInfo.IiIIiiiiiiIiiI("")).append(id).toString(), sig.newDigestMethod(Join.IiIIiiiiiiIiiI(""), null), listaTransforms, null, null);
            final SignedInfo signedInfo = sig.newSignedInfo(sig.newCanonicalizationMethod("", (C14NMethodParameterSpec) null), sig.newSignatureMethod(AdditionalInfo.IiIIiiiiiiIiiI(""), null), Collections.singletonList(reference));

            XMLSignature xmlSignature = null;
            // The Signature gets an Id attribute only when idSignature is non-empty.
            if (!Util.stringNullOrEmpty(idSignature)) {
                xmlSignature = sig.newXMLSignature(signedInfo, keyInfo, null, null, idSignature);
            } else {
                xmlSignature = sig.newXMLSignature(signedInfo, keyInfo);
            }
            // A DOMSignContext built with a parent node makes sign append the Signature element as
            // the last child of that node, signed with the key from setPrivateKey.
            xmlSignature.sign(new DOMSignContext(this.key, node));
        } catch (NoSuchAlgorithmException e) {
            throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), e);
        } catch (MarshalException e) {
            throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), e);
        } catch (XMLSignatureException e) {
            // Unlike the other branches, this one passes on only the exception message, not the
            // exception itself.
            throw new UnicoMensagemUsuarioException(Join.IiIIiiiiiiIiiI(""), e.getMessage());
        }
    }

    // Serializes the whole DOM with the transformer from newTransformer(), which copies the tree
    // unchanged. bos.toString() decodes the bytes with the platform default charset, and every
    // occurrence of a string from AdditionalInfo.IiIIiiiiiiIiiI is then removed.
    protected final String exporta(Document document) throws UnicoMensagemUsuarioException {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final StreamResult result = new StreamResult(bos);
        try {
            trans.transform(new DOMSource(document), result);
        } catch (TransformerException e) {
            throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), Join.IiIIiiiiiiIiiI(""), e);
        }
        return bos.toString().replace(AdditionalInfo.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
        // The certificate's notAfter instant is kept as a LocalDate for getDataCertificado. A null
        // certificate is stored, and the call then throws NullPointerException here.
        dataCertificado = DataHoraFactory.date2LocalDate(certificate.getNotAfter());
    }
    
    @Override
    public void setPrivateKey(PrivateKey privateKey) {
        this.key = privateKey;
    }

	@Override
	public LocalDate getDataCertificado() {
		// Null until setCertificate has been called.
		return dataCertificado;
	}
}
