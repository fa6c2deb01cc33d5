/*
 * Signs an XML document for the ISSNet provider using the JDK XML Digital Signature API. The
 * caller first sets the certificate and private key, then calls assinarDocumento. That method
 * parses the text with the instance's DocumentBuilder and finds the first element with the given
 * tag. assina appends an enveloped Signature carrying the certificate to that element, changing
 * the parsed document in place. exporta then serializes the same document with the instance's
 * Transformer. DocumentBuilder and Transformer are not thread-safe, so an instance should serve
 * one thread at a time.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.signature;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.core.util.DataHoraFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.XMLConstants;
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
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class NfseDocumentSignatureIssNet implements SignatureNFSe {
	final DocumentBuilder docBuilder;
	private static final DocumentBuilderFactory DOC_FACTORY = DocumentBuilderFactory.newInstance();
	private static final TransformerFactory TRANSOFORMER_FACTORY = TransformerFactory.newInstance();
	private PrivateKey key;
	private X509Certificate certificate;
	private Transformer trans;
	private LocalDate dataCertificado;
	
	static {
		// The XML signature DOM APIs look up elements and attributes by namespace, so the parser
		// must keep namespace information.
		DOC_FACTORY.setNamespaceAware(true);
		// Bloqueia o acesso a DTDs e schemas externos ao interpretar o XML
		try {
			DOC_FACTORY.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			DOC_FACTORY.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
		} catch (IllegalArgumentException e) {
			// parser sem suporte a estes atributos
		}
	}
	
	/**
	 * Each instance gets its own parser and transformer. A configuration failure is rethrown as
	 * UnicoException, which must be unchecked because the constructor declares no checked
	 * exceptions.
	 */
	public NfseDocumentSignatureIssNet() {
		try {
			docBuilder = DOC_FACTORY.newDocumentBuilder();
			trans = TRANSOFORMER_FACTORY.newTransformer();
		} catch (ParserConfigurationException | TransformerConfigurationException e) {
			throw new UnicoException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""));
		}
	}
	
	/**
	 * Assina o primeiro elemento com a tag informada e devolve o XML resultante
	 */
	@Override
	public String assinarDocumento(String xmlOriginal, String tagAAssinar) throws UnicoMensagemUsuarioException {
		Document doc = null;
		try {
			// String.getBytes(String) throws UnsupportedEncodingException if the named charset is
			// unknown. That exception is an IOException, so the second catch below handles it.
			doc = docBuilder.parse(new ByteArrayInputStream(xmlOriginal.getBytes(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""))));
		} catch (SAXException e) {
			// Malformed XML keeps the SAXException as the cause.
			throw new UnicoMensagemUsuarioException(Totals.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), e);
		} catch (IOException e) {
			// For I/O and charset errors only the message is passed on, and the original exception
			// is not chained.
			throw new UnicoMensagemUsuarioException(Totals.IiIIiiiiiiIiiI(""), e.getMessage());
		}
		// getElementsByTagName matches the qualified name in document order, ignoring namespaces.
		// If no element matches, item(0) returns null and assina cannot sign.
		Node node = doc.getElementsByTagName(tagAAssinar).item(0);
		// Signing changes doc in place, so exporting doc afterwards returns the signed XML.
		assina(node);
		return exporta(doc);
	}
	
	/**
	 * Builds two transforms, a reference with a digest method, a signature method and a
	 * canonicalization method. It wraps them in a SignedInfo and adds a KeyInfo holding the single
	 * X509 certificate. The signature value is computed with key, and the resulting Signature
	 * element is added as the last child of node.
	 */
	private void assina(Node node) throws UnicoMensagemUsuarioException {
		try {
			XMLSignatureFactory sig = XMLSignatureFactory.getInstance(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
			KeyInfoFactory kif = sig.getKeyInfoFactory();
			List<Transform> transformList = new ArrayList<>();
			Transform transform1 = sig.newTransform(Totals.IiIIiiiiiiIiiI(""), (TransformParameterSpec) null);
			Transform transform2 = sig.newTransform("", (TransformParameterSpec) null);
			transformList.add(transform1);
			transformList.add(transform2);
			List<X509Certificate> x509Content = new ArrayList<>();
			x509Content.add(certificate);
			X509Data xd = kif.newX509Data(x509Content);
			KeyInfo ki = kif.newKeyInfo(Collections.singletonList(xd));
			Reference ref = sig.newReference("", sig.newDigestMethod(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), null), transformList, null, null);
			SignatureMethod signatureMethd = sig.newSignatureMethod(Totals.IiIIiiiiiiIiiI(""), null);
			CanonicalizationMethod canonicalizationMethod = sig.newCanonicalizationMethod("", (C14NMethodParameterSpec) null);
			SignedInfo si = sig.newSignedInfo(canonicalizationMethod, signatureMethd, Collections.singletonList(ref));
			XMLSignature signature = sig.newXMLSignature(si, ki);
			// DOMSignContext throws NullPointerException when the key or the parent node is null.
			// Both setPrivateKey and a matching tag are therefore required before signing.
			DOMSignContext dsc = new DOMSignContext(key, node);
			signature.sign(dsc);
		} catch (NoSuchAlgorithmException e) {
			throw new UnicoMensagemUsuarioException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new UnicoMensagemUsuarioException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), e);
		} catch (MarshalException e) {
			throw new UnicoMensagemUsuarioException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), e);
		} catch (XMLSignatureException e) {
			throw new UnicoMensagemUsuarioException(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	/**
	 * Writes the whole DOM to an in-memory stream and decodes the bytes with the charset named by
	 * the helper call. Every occurrence of a second helper string is then removed from the text.
	 */
	private final String exporta(Document documento) throws UnicoMensagemUsuarioException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		StreamResult result = new StreamResult(bos);
		try {
			trans.transform(new DOMSource(documento), result);
			return bos.toString(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI("")).replace(Totals.IiIIiiiiiiIiiI(""), "");
		} catch (TransformerException | UnsupportedEncodingException e) {
			throw new UnicoMensagemUsuarioException(Totals.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	@Override
	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
		// getNotAfter is the certificate's expiry instant, stored as a LocalDate for
		// getDataCertificado. A null certificate fails here with NullPointerException.
		this.dataCertificado = DataHoraFactory.date2LocalDate(certificate.getNotAfter());
	}
	
	@Override
	public void setPrivateKey(PrivateKey key) {
		this.key = key;
	}
	
	@Override
	public LocalDate getDataCertificado() {
		// Returns null until setCertificate has been called.
		return dataCertificado;
	}
	
	@Override
	public String assinarDocumentoDeEnvio(String xml, boolean comLote) throws UnicoMensagemUsuarioException {
		// Não implementado para este provedor
		return null;
	}
	
	@Override
	public String assinarDocumentoDeCancelamento(String xml) throws UnicoMensagemUsuarioException {
		// Não implementado para este provedor
		return null;
	}
}
