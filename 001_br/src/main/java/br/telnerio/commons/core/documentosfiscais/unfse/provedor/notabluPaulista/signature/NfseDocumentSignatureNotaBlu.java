/*
 * Signs XML with an enveloped XML digital signature, using a private key and an X.509 certificate
 * supplied through the setters. assinarDocumento parses the text into a DOM and picks the first
 * element with the given tag. assina then builds the signature and appends it under that element,
 * and exporta serializes the whole document back to text. setPrivateKey and setCertificate must be
 * called before signing, because assina reads both fields. Each instance keeps one parser and one
 * transformer and reuses them on every call, so one instance should not be used by several threads
 * at the same time.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.signature;

import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.TipoDocumentoREST;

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
import javax.xml.crypto.dsig.spec.DigestMethodParameterSpec;
import javax.xml.crypto.dsig.spec.SignatureMethodParameterSpec;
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

public class NfseDocumentSignatureNotaBlu implements SignatureNFSe {
	/**
	 * Shared by all instances, but used only in the constructor to create each instance's own
	 * Transformer.
	 */
	private static final TransformerFactory TRANSOFORMER_FACTORY = TransformerFactory.newInstance();
	private static final DocumentBuilderFactory DOC_FACTORY;
	static {
		DOC_FACTORY = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed here: the XML signature API works on namespaced DOM nodes,
		// and a non-aware parser would leave elements without namespace URIs.
		DOC_FACTORY.setNamespaceAware(true);
		// no external entities or DTDs are resolved while parsing
		try {
			DOC_FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
			DOC_FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DOC_FACTORY.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (final ParserConfigurationException e) {
			// parser without these features keeps its default configuration
		}
	}
	/**
	 * Used by assina as the signing key; stays null until setPrivateKey is called.
	 */
	private PrivateKey key;
	private X509Certificate certificate;
	/**
	 * Expiry date of the certificate, derived in setCertificate; null until a certificate has been
	 * set.
	 */
	private LocalDate dataCertificado;
	
	/**
	 * Built once per instance and reused by every parse in assinarDocumento.
	 */
	final DocumentBuilder docBuilder;
	
	private Transformer trans;

	public NfseDocumentSignatureNotaBlu() {
		try {
			this.docBuilder = DOC_FACTORY.newDocumentBuilder();
			this.trans = TRANSOFORMER_FACTORY.newTransformer();
		} catch (final ParserConfigurationException
				| TransformerConfigurationException e) {
			// The constructor declares no checked exceptions, so a failure to create the parser or
			// the transformer is rethrown as UnicoException.
			throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), TipoDocumentoREST.decodeText(""));
		}
	}

	@Override
	public String assinarDocumentoDeEnvio(String xml, boolean lote) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String assinarDocumento(String xml, String tag)
		throws UnicoMensagemUsuarioException {
		try {
			// The charset name passed to getBytes comes from decodeText. If that name is not
			// supported, the UnsupportedEncodingException is an IOException and is caught by the
			// second catch below.
			final Document document = this.docBuilder.parse(new ByteArrayInputStream(xml.getBytes(CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""))));
			// 5 >> 3 evaluates to 0, so this is the first element with that tag in document order;
			// if the tag is absent, item returns null and that null is passed to assina.
			Node node = document.getElementsByTagName(tag).item(5 >> 3);
			// Signing must happen before export because it changes the DOM in place by adding the
			// Signature element, which exporta then serializes.
			assina(node);
			return exporta(document);
		} catch (SAXException e) {
			throw new UnicoMensagemUsuarioException(TipoDocumentoREST.decodeText(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), e);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(TipoDocumentoREST.decodeText(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), e);
		}
	}

	@Override
	public String assinarDocumentoDeCancelamento(String xml) throws UnicoMensagemUsuarioException {
		return null;
	}

	private void assina(final Node xmlDocument)
			throws UnicoMensagemUsuarioException {
			try {
				XMLSignatureFactory xmlSignatureFactory = javax.xml.crypto.dsig.XMLSignatureFactory.getInstance(TipoDocumentoREST.decodeText(""));
				
				KeyInfoFactory keyInfoFactory = xmlSignatureFactory.getKeyInfoFactory();
				
				// The transforms are applied in list order to the referenced data before its
				// digest is computed.
				List<Transform> transforms = new ArrayList<>();
				transforms.add(xmlSignatureFactory.newTransform(CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), (TransformParameterSpec) null));
				transforms.add(xmlSignatureFactory.newTransform("", (TransformParameterSpec) null));
				
				List<X509Certificate> x509Content = new ArrayList<>();
				// The certificate set through setCertificate goes into KeyInfo as X509Data, so it
				// travels inside the signature for the receiver to verify against.
				x509Content.add(certificate);
				KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(keyInfoFactory.newX509Data(x509Content)));
				
				Reference ref = xmlSignatureFactory.newReference("", xmlSignatureFactory.newDigestMethod(TipoDocumentoREST.decodeText(""), (DigestMethodParameterSpec) null), transforms, (String) null, (String) null);
				
				SignedInfo signedInfo = xmlSignatureFactory.newSignedInfo(
						xmlSignatureFactory.newCanonicalizationMethod("", (C14NMethodParameterSpec) null),
						xmlSignatureFactory.newSignatureMethod(CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), (SignatureMethodParameterSpec) null),
						Collections.singletonList(ref));

				// Combines what is signed (SignedInfo: canonicalization, signature method, one
				// reference) with the certificate data in KeyInfo.
				XMLSignature signature = xmlSignatureFactory.newXMLSignature(signedInfo, keyInfo);

				// With this constructor the Signature element is appended as the last child of the
				// given node, and it is signed with the key from setPrivateKey.
				DOMSignContext dsc = new DOMSignContext(key, xmlDocument);

				// Computes the reference digest, then the signature value over SignedInfo, and
				// marshals the result into the DOM.
				signature.sign(dsc);

			}  catch (NoSuchAlgorithmException excecao) {
				// Each signing failure is wrapped in the same user-message exception type, keeping
				// the original exception as the cause.
				throw new UnicoMensagemUsuarioException(TipoDocumentoREST.decodeText(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), excecao);
			} catch (InvalidAlgorithmParameterException excecao) {
				throw new UnicoMensagemUsuarioException(TipoDocumentoREST.decodeText(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), excecao);
			} catch (MarshalException excecao) {
				throw new UnicoMensagemUsuarioException(TipoDocumentoREST.decodeText(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), excecao);
			} catch (XMLSignatureException excecao) {
				throw new UnicoMensagemUsuarioException(TipoDocumentoREST.decodeText(""), CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), excecao);
			}

	}

	private final String exporta(final Document doc)
			throws UnicoMensagemUsuarioException {
			
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			StreamResult streamResult = new StreamResult(result);

			try {

				// A Transformer built without a stylesheet is an identity transform, so this
				// copies the signed DOM unchanged into the byte buffer.
				trans.transform(new DOMSource(doc), streamResult);

				// Decodes the bytes with the charset named by decodeText, then String.replace
				// removes every occurrence of the second decoded string, not just the first.
				return result.toString(TipoDocumentoREST.decodeText("")).replace(CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), "");

			} catch (TransformerException | UnsupportedEncodingException e) {
				throw new UnicoMensagemUsuarioException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.decodeText(""), TipoDocumentoREST.decodeText(""), e);
			}
	}

	@Override
	public void setCertificate(X509Certificate cert) {
		this.certificate = cert;
		// The certificate's notAfter date is kept as a LocalDate and exposed by
		// getDataCertificado; a null certificate fails here on getNotAfter.
		this.dataCertificado = DataHoraFactory.date2LocalDate(cert.getNotAfter());
	}

	@Override
	public void setPrivateKey(PrivateKey key) {
		this.key = key;
		
	}

	@Override
	public LocalDate getDataCertificado() {
		return dataCertificado;
	}

	public PrivateKey getKey() {
		return key;
	}
	

}
