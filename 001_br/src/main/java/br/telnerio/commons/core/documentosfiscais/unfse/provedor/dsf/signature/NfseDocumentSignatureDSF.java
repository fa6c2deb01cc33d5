/*
 * Signs an NFS-e XML document with an XML-DSig enveloped signature using a certificate and private
 * key set beforehand. assinarDocumento parses the text into a namespace-aware DOM, marks the
 * target element's identifier attribute as an ID and signs the element that reference points to.
 * The Signature is placed under the first element named by tagAssinatura, or under the document
 * root when there is none. The signed DOM is then serialized back to text. setCertificate and
 * setPrivateKey must be called first, because signing reads both fields.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.signature;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;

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
import javax.xml.crypto.dsig.CanonicalizationMethod;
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
import org.xml.sax.SAXException;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class NfseDocumentSignatureDSF implements SignatureNFSe {
	/**
	 * The factories are shared statically and configured once in the static block. The builder and
	 * transformer made from them are kept per instance, because JAXP builders and transformers are
	 * not meant for concurrent use.
	 */
	private static final DocumentBuilderFactory DOC_FACTORY = DocumentBuilderFactory.newInstance();
	private static final TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();
	private PrivateKey key;
	final DocumentBuilder docBuilder;
	private X509Certificate certificate;
	private Transformer trans;
	/**
	 * Expiry date of the certificate, derived in setCertificate.
	 */
	private LocalDate dataCertificado;

	static {
		// Namespace awareness is needed for XML-DSig to locate and insert signature elements
		// correctly.
		DOC_FACTORY.setNamespaceAware(true);
		try {
			// Recusa DOCTYPE para impedir entidades externas no XML a assinar
			DOC_FACTORY.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (final ParserConfigurationException e) {
			// Parser sem suporte ao recurso: mantém a configuração padrão
		}
	}

	public NfseDocumentSignatureDSF() {
		try {
			docBuilder = DOC_FACTORY.newDocumentBuilder();
			trans = TRANSFORMER_FACTORY.newTransformer();
		} catch (final ParserConfigurationException | TransformerConfigurationException e) {
			// The constructor declares no checked exception, so a factory failure surfaces as the
			// unchecked UnicoException.
			throw new UnicoException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public String assinarDocumento(String xml, String tagAssinatura) throws UnicoMensagemUsuarioException {
		final String xmlTexto = xml;
		final Document document;
		try {
			// The text is encoded with a named charset before parsing. Malformed XML
			// (SAXException) and read errors are both rethrown as user-message exceptions with the
			// cause.
			document = docBuilder.parse(new ByteArrayInputStream(
					xmlTexto.getBytes(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))));
		} catch (final SAXException e) {
			throw new UnicoMensagemUsuarioException(FechamentoPdvItem.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					e);
		} catch (final IOException e) {
			throw new UnicoMensagemUsuarioException(FechamentoPdvItem.IiIIiiiiiiIiiI(""), DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					e);
		}
		// 3 >> 2 evaluates to 0, so the first matching element in document order is used, both for
		// the ID element and for the signature's parent.
		this.assinarDocumento(document, 3 >> 2, FechamentoPdvItem.IiIIiiiiiiIiiI(""), tagAssinatura);
		return this.exporta(document);
	}

	@Override
	public String assinarDocumentoDeEnvio(String xml, boolean before) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String assinarDocumentoDeCancelamento(String xml) throws UnicoMensagemUsuarioException {
		return null;
	}

	private void assinarDocumento(Document doc, int tag, String nomeTag, String tagAssinatura)
			throws UnicoMensagemUsuarioException {
		// Marca o atributo de identificação como do tipo ID para que a referência da assinatura o encontre
		final Element el = (Element) doc.getElementsByTagName(nomeTag).item(tag);
		// -(-1) != 0 is true, so the attribute is registered as an ID.
		el.setIdAttribute(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), -(-1) != 0);
		final String id = el.getAttribute(FechamentoPdvItem.IiIIiiiiiiIiiI(""));
		el.setIdAttribute(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), -(-1) != 0);

		Node node = doc.getElementsByTagName(tagAssinatura).item(tag);
		// With no tagAssinatura element present, the signature goes under the document root.
		if (node == null) {
			node = doc.getDocumentElement();
		}
		this.assina(node, id);
	}

	private void assina(Node nodePai, String id) throws UnicoMensagemUsuarioException {
		final XMLSignatureFactory factory;
		try {
			factory = XMLSignatureFactory.getInstance(FechamentoPdvItem.IiIIiiiiiiIiiI(""));
			final KeyInfoFactory keys = factory.getKeyInfoFactory();
			final ArrayList<Transform> transforms = new ArrayList<>();
			final TransformParameterSpec transformParameterSpec = null;
			final Transform transform1 = factory
					.newTransform(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), transformParameterSpec);
			final Transform transform2 = factory.newTransform("", transformParameterSpec);
			transforms.add(transform1);
			transforms.add(transform2);
			// The certificate is embedded in KeyInfo so a verifier can read the public key from
			// the signature itself.
			final List<Object> x509Content = new ArrayList<>();
			x509Content.add(certificate);
			final KeyInfo keyInfo = keys.newKeyInfo(Collections.singletonList(keys.newX509Data(x509Content)));
			// The reference URI is a fixed prefix followed by the id read above, which is why that
			// attribute had to be declared an ID first.
			final Reference reference = factory.newReference(
					FechamentoPdvItem.IiIIiiiiiiIiiI("") + id,
					factory.newDigestMethod(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), null), transforms, null, null);
			final CanonicalizationMethod canon = factory.newCanonicalizationMethod(
					"", (C14NMethodParameterSpec) null);
			final SignatureMethod signatureMethod = factory
					.newSignatureMethod(FechamentoPdvItem.IiIIiiiiiiIiiI(""), null);
			final SignedInfo signedInfo = factory.newSignedInfo(canon, signatureMethod,
					Collections.singletonList(reference));
			final XMLSignature signature = factory.newXMLSignature(signedInfo, keyInfo);
			// DOMSignContext throws NullPointerException if the key is still null, which is what
			// happens when setPrivateKey was not called.
			final DOMSignContext signContext = new DOMSignContext(key, nodePai);
			// sign digests the referenced element, signs SignedInfo and appends the Signature as
			// the last child of nodePai. This changes the document in place, so exporta then
			// serializes the signed tree.
			signature.sign(signContext);
		} catch (final NoSuchAlgorithmException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					FechamentoPdvItem.IiIIiiiiiiIiiI(""), e);
		} catch (final InvalidAlgorithmParameterException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					FechamentoPdvItem.IiIIiiiiiiIiiI(""), e);
		} catch (final MarshalException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					FechamentoPdvItem.IiIIiiiiiiIiiI(""), e);
		} catch (final XMLSignatureException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					FechamentoPdvItem.IiIIiiiiiiIiiI(""), e);
		}
	}

	private final String exporta(Document doc) throws UnicoMensagemUsuarioException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final StreamResult result = new StreamResult(baos);
		try {
			trans.transform(new DOMSource(doc), result);
		} catch (final TransformerException e) {
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
					FechamentoPdvItem.IiIIiiiiiiIiiI(""), e);
		}
		// baos.toString() decodes with the platform default charset, which the class-level
		// annotation acknowledges. replace then removes a fixed literal rather than a regex match.
		return baos.toString().replace(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
		// getNotAfter gives the certificate's expiry, which is stored as a LocalDate and returned
		// by getDataCertificado. A null certificate throws here.
		this.dataCertificado = DataHoraFactory.date2LocalDate(certificate.getNotAfter());
	}

	@Override
	public void setPrivateKey(PrivateKey privateKey) {
		this.key = privateKey;
	}

	@Override
	public LocalDate getDataCertificado() {
		return dataCertificado;
	}

}
