/*
 * Parses an XML string, signs the first element with a given tag using the configured private key
 * and certificate through the JDK XML digital signature API, and serializes the whole document
 * back to a string. assinarDocumento drives the flow: it parses with the instance DocumentBuilder,
 * lets assina build and append the Signature, and lets exporta write the DOM out through the
 * identity Transformer. setCertificate and setPrivateKey must run before signing, because assina
 * reads both fields as they are at that moment.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.util;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class NfseDocumentSignatureInfisc implements SignatureNFSe {

	private static final DocumentBuilderFactory DOC_FACTORY;
	private static final TransformerFactory TRANSOFORMER_FACTORY = TransformerFactory.newInstance();
	
	static {		
		DOC_FACTORY = DocumentBuilderFactory.newInstance();
		// Namespace awareness is set before any builder is made, because a DocumentBuilder keeps
		// the settings its factory had when it was created.
		DOC_FACTORY.setNamespaceAware(true);
		try {
			// impede a resolução de entidades externas (XXE)
			DOC_FACTORY.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both features share one try, so if the first setFeature is rejected the second is
			// never attempted.
			DOC_FACTORY.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser sem suporte a essas features; mantém a configuração padrão
		}
	}
	
	/**
	 * Both are null until setPrivateKey and setCertificate are called.
	 */
	private PrivateKey key;
	private X509Certificate certificate;

	/**
	 * The parser and the Transformer belong to this instance and are not thread-safe, so one
	 * signer must not be used by several threads at once.
	 */
	final DocumentBuilder docBuilder;

	private Transformer trans;
	/**
	 * The expiry (notAfter) date of the last certificate set; getDataCertificado returns null
	 * before setCertificate.
	 */
	private LocalDate dataCertificado;

	public NfseDocumentSignatureInfisc(){
		try{
			docBuilder = DOC_FACTORY.newDocumentBuilder();			
			trans = TRANSOFORMER_FACTORY.newTransformer();
		} catch (ParserConfigurationException | TransformerConfigurationException e){
			// UnicoException leaves a constructor that has no throws clause, so it is unchecked.
			throw new UnicoException(TransmissorRemoto.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""));		
		}
	}

	@Override
	public String assinarDocumento(String xml, String tagSuperior) throws UnicoMensagemUsuarioException {

		Document doc = null;
		try {
			// The text is encoded with the charset named by TransmissorRemoto; an unknown name
			// raises UnsupportedEncodingException, an IOException, which the second handler wraps.
			doc = docBuilder.parse(new ByteArrayInputStream(xml.getBytes(TransmissorRemoto.IiIIiiiiiiIiiI(""))));			
		} catch (SAXException e){
			throw new UnicoMensagemUsuarioException(RPSJoinville.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), e);
		} catch (IOException e){
			throw new UnicoMensagemUsuarioException(RPSJoinville.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), e);				
		}

		NodeList elems = doc.getElementsByTagName(tagSuperior);
		// 3 & 4 is 0, so only the first matching element in document order is signed; with no
		// match, item returns null and the DOMSignContext in assina throws NullPointerException.
		Node toSign = elems.item(3 & 4);

		// Signing changes doc in place, so exporta must run afterwards for the Signature to appear
		// in the output.
		assina(toSign);

		String xmlfinal = exporta(doc);
		return xmlfinal;
	}

	@Override
	public String assinarDocumentoDeEnvio(String xml, boolean hasNS) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String assinarDocumentoDeCancelamento(String xml) throws UnicoMensagemUsuarioException {
		return null;
	}

	private void assina(Node toSign) throws UnicoMensagemUsuarioException {

		try {
			XMLSignatureFactory fac = XMLSignatureFactory.getInstance(RPSJoinville.IiIIiiiiiiIiiI(""));

			KeyInfoFactory kif = fac.getKeyInfoFactory();

			// Transforms are applied to the referenced data in list order, so envtransform runs
			// before c14ntransform.
			ArrayList<Transform> transformList = new ArrayList<Transform>();
			Transform envtransform = fac.newTransform(TransmissorRemoto.IiIIiiiiiiIiiI(""), (TransformParameterSpec) null);
			Transform c14ntransform = fac.newTransform("", (TransformParameterSpec) null);

			transformList.add(envtransform);
			transformList.add(c14ntransform);

			ArrayList<X509Certificate> x509Content = new ArrayList<X509Certificate>();
			x509Content.add(certificate);
			X509Data xd = kif.newX509Data(x509Content);
			KeyInfo ki = kif.newKeyInfo(Collections.singletonList(xd));

			Reference ref = fac.newReference("", fac.newDigestMethod(RPSJoinville.IiIIiiiiiiIiiI(""), null), transformList, null, null);

			SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod("", (C14NMethodParameterSpec) null),
										fac.newSignatureMethod(TransmissorRemoto.IiIIiiiiiiIiiI(""), null), Collections
												.singletonList(ref));

			// Cria a assinatura e a insere no nó a ser assinado
			XMLSignature signature = fac.newXMLSignature(si, ki);
			// The Signature is appended as the last child of toSign and signed with key.
			DOMSignContext dsc = new DOMSignContext(key, toSign);

			signature.sign(dsc);
		} catch (NoSuchAlgorithmException e){
			// Each checked signing failure is wrapped with its cause, so
			// UnicoMensagemUsuarioException is the only checked exception callers see.
			throw new UnicoMensagemUsuarioException(RPSJoinville.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), e);
		} catch	(InvalidAlgorithmParameterException e){
			throw new UnicoMensagemUsuarioException(RPSJoinville.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), e);				
		} catch (MarshalException e){
			throw new UnicoMensagemUsuarioException(RPSJoinville.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), e);				
		} catch (XMLSignatureException e){
			throw new UnicoMensagemUsuarioException(RPSJoinville.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), e);				
		}
	}

	/**
	 * Serializes the whole document, not just the signed element, into bytes and decodes them with
	 * the charset named by RPSJoinville.
	 */
	private final String exporta(Document doc) throws UnicoMensagemUsuarioException {
		String xml = "";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		StreamResult result = new StreamResult(baos);

		try {
			trans.transform(new DOMSource(doc), result);
			xml = baos.toString(RPSJoinville.IiIIiiiiiiIiiI(""));
		} catch (TransformerException e){
			throw new UnicoMensagemUsuarioException(TransmissorRemoto.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), e);
		} catch (UnsupportedEncodingException e){
			throw new UnicoMensagemUsuarioException(TransmissorRemoto.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI(""), e);				
		}
		// Every occurrence of the TransmissorRemoto string is deleted from the serialized text.
		return xml.replace(TransmissorRemoto.IiIIiiiiiiIiiI(""), "");

	}


	@Override
	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
		// getNotAfter gives the end of the validity period; a null certificate throws
		// NullPointerException here.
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
