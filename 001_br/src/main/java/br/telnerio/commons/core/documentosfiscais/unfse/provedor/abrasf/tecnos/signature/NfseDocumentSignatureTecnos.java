/*
 * Signs NFS-e XML strings for one provider using the Java XML Digital Signature API. The send and
 * cancel methods parse the text into a namespace-aware DOM, then work through each chosen position
 * in the document. At each position they find the element carrying the identifier, register its
 * attribute as a DOM ID, and sign the matching target element or, if none exists, the document
 * root. The reference in each signature points at that identifier. Certificate and private key
 * live in fields, so setCertificate and setPrivateKey must be called before signing, and exporta
 * turns the signed DOM back into a string.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.signature;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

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

/**
 * Representa o assinador de um documento XML
 *
 */
@SuppressFBWarnings(
        value = "DM_DEFAULT_ENCODING",
        justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class NfseDocumentSignatureTecnos implements SignatureNFSe {
    /**
     * Static factories are shared by every instance; each instance builds its own parser and
     * transformer from them in the constructor.
     */
    private static final DocumentBuilderFactory DOC_FACTORY = DocumentBuilderFactory.newInstance();
    private static final TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();
    final DocumentBuilder docBuilder;
    private X509Certificate certificate;
    private PrivateKey key;
    private Transformer trans;

    /**
     * Expiry date of the current certificate; stays null until setCertificate is called.
     */
    private LocalDate dataCertificado;

    static {
        // XML signing resolves elements by namespace, so the parser must be namespace-aware; the
        // static block runs before any constructor can call newDocumentBuilder.
        DOC_FACTORY.setNamespaceAware(Boolean.TRUE);
    }

    /**
     * Builder and transformer are created once here and reused by every later call on this
     * instance; configuration failures surface as UnicoException.
     */
    public NfseDocumentSignatureTecnos() {
        try {
            docBuilder = DOC_FACTORY.newDocumentBuilder();
            trans = TRANSFORMER_FACTORY.newTransformer();
        } catch (ParserConfigurationException | TransformerConfigurationException e) {
            throw new UnicoException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public String assinarDocumento(String documentoXML, String tagAssinatura) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Assina o xml para envio
     *
     * @param documentoXML O xml que sera assinado
     * @return O xml formatado, assinado
     */
    @Override
    public String assinarDocumentoDeEnvio(String documentoXML, boolean alterarTagAssinatura) throws UnicoMensagemUsuarioException {
        Document dXML = null;
        try {
            // The string is encoded to bytes with a looked-up charset name before parsing; SAX and
            // I/O failures become user-message exceptions with the cause's message appended.
            dXML = docBuilder.parse(new ByteArrayInputStream(documentoXML.getBytes(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))));
        } catch (SAXException e) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") + e.getMessage());
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") + e.getMessage());
        }

        // Percorrendo a lista com todas as tags a assinar
        NodeList
                listaRPS = dXML.getElementsByTagName(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));

        // getElementsByTagName returns a live list, so its length is re-read on each pass. With 2
        // matches the loop runs i=0 and signs index 0 (j becomes 1), then runs i=1 and signs index
        // 1 (j becomes 2), then stops at i=2.
        for (int i = 0, j = 0; i < listaRPS.getLength(); i = j) {
            this.assinarDocumento(dXML, j++, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        }

        // Serialization happens only after every position has been signed, so all signatures land
        // in one output string.
        return exporta(dXML);
    }

    @Override
    public String assinarDocumentoDeCancelamento(String documentoXML) throws UnicoMensagemUsuarioException {
        Document dXML = null;

        try {
            dXML = docBuilder.parse(new ByteArrayInputStream(documentoXML.getBytes(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))));
        } catch (SAXException e) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), e);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), e);
        }

        // Cancellation signs only the first matching element, at index 0.
        this.assinarDocumento(dXML, 0, EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));

        return exporta(dXML);
    }

    /**
     * Assina o xml para envio
     *
     * @param documentoXML O xml que sera assinado
     * @return O xml formatado, assinado
     */
    @SuppressWarnings("unused")
    private String assinarLoteEnvio(String documentoXML, boolean alterarTagAssinatura) throws UnicoMensagemUsuarioException {
        Document dXML = null;
        try {
            dXML = docBuilder.parse(new ByteArrayInputStream(documentoXML.getBytes(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""))));
        } catch (SAXException e) {
            throw new UnicoMensagemUsuarioException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        }

        this.assinarDocumento(dXML, 0, AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        return exporta(dXML);
    }


    /**
     * The element at index must exist under nomeTagId; otherwise item returns null and the
     * following call throws NullPointerException.
     */
    private void assinarDocumento(Document node, int index, String nomeTagId, String nomeTagParaAssinatura) throws UnicoMensagemUsuarioException {
        // Procura pelo ID
        Element loteEl = (Element) node.getElementsByTagName(nomeTagId).item(index);
        // A same-document reference can only be resolved against an attribute the DOM knows is an
        // ID, so the attribute is registered before the signature is computed.
        loteEl.setIdAttribute(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), true);

        // The attribute's value becomes the suffix of the reference URI passed to assina.
        String uri = loteEl.getAttribute(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        loteEl.setIdAttribute(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), true);

        // The target is paired with the identifier element by the same index; when no element with
        // that tag exists at that index, the whole document root is signed instead.
        Node nodeToSign = node.getElementsByTagName(nomeTagParaAssinatura).item(index);
        if (nodeToSign == null) {
            nodeToSign = node.getDocumentElement();
        }

        this.assina(nodeToSign, uri);
    }

    private void assina(Node signNode, String id)
            throws UnicoMensagemUsuarioException {
        try {
            // The factory is chosen by a looked-up mechanism name and then supplies the key-info,
            // transform, digest and signature objects built below.
            XMLSignatureFactory signatureFactory =
                    XMLSignatureFactory.getInstance(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
            XMLSignatureFactory fac = signatureFactory;

            KeyInfoFactory keyInfoFactory = fac.getKeyInfoFactory();

            // Transforms are applied to the referenced data in list order before digesting.
            List<Transform> transformList = new ArrayList<>();
            Transform transform =
                    fac.newTransform
                            (AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), (TransformParameterSpec) null);

            Transform transform2 =
                    fac.newTransform
                            ("", (TransformParameterSpec) null);

            transformList.add(transform);
            transformList.add(transform2);

            // KeyInfo carries only the certificate set through setCertificate, inside one X509Data
            // entry; a null field is passed along unchanged.
            List<X509Certificate> x509Content = new ArrayList<>();
            x509Content.add(certificate);

            X509Data x509Data = keyInfoFactory.newX509Data(x509Content);

            KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(x509Data));

            // A single reference is built from a fixed prefix plus the id, with no type or
            // reference id of its own.
            Reference reference =
                    fac.newReference(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") + id,
                            fac.newDigestMethod(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), null),
                            transformList,
                            null,
                            null);

            // SignedInfo combines the canonicalization method, the signature method and the one
            // reference; its canonical form is what the private key signs.
            SignedInfo signedInfo =
                    fac.newSignedInfo(
                            fac.newCanonicalizationMethod("", (C14NMethodParameterSpec) null),
                            fac.newSignatureMethod(EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), null),
                            Collections.singletonList(reference));

            XMLSignature signature = fac.newXMLSignature(signedInfo, keyInfo);
            // With this constructor the Signature element is inserted as the last child of
            // signNode, so the signature ends up inside the node being signed.
            DOMSignContext domSignContext = new DOMSignContext(key, signNode);

            // sign computes the digest, signs SignedInfo with the key field and writes the result
            // into the DOM in place.
            signature.sign(domSignContext);
        } catch (NoSuchAlgorithmException e) {
            // All four checked signing exceptions are rethrown in the same way, keeping the cause.
            throw new UnicoMensagemUsuarioException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new UnicoMensagemUsuarioException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        } catch (MarshalException e) {
            throw new UnicoMensagemUsuarioException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        } catch (XMLSignatureException e) {
            throw new UnicoMensagemUsuarioException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Transforms the DOM into an in-memory byte stream with the shared transformer. The bytes are
     * decoded with the platform default charset, as the class-level FindBugs suppression allows,
     * and one looked-up string is then removed from the result.
     */
    private final String exporta(Document document) throws UnicoMensagemUsuarioException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        StreamResult resultado = new StreamResult(os);
        try {
            trans.transform(new DOMSource(document), resultado);
        } catch (TransformerException e) {
            throw new UnicoMensagemUsuarioException(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),
                    EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), e);
        }

        // converte o stream resultante em String
        return os.toString().replace(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""),"");
    }

    @Override
    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
        // The certificate's notAfter date is converted once and cached, so getDataCertificado
        // reports the expiry of the most recently set certificate; a null certificate throws here.
        this.dataCertificado = DataHoraFactory.date2LocalDate(certificate.getNotAfter());
    }

    @Override
    public void setPrivateKey(PrivateKey key) {
        this.key = key;
    }

    @Override
    public LocalDate getDataCertificado() {
        // Returns null until a certificate has been set.
        return this.dataCertificado;
    }
}
