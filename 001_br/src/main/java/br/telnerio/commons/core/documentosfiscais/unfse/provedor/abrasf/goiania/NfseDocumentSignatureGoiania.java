/*
 * Parses NFS-e XML strings, adds XML digital signatures to chosen nodes using a certificate and
 * private key supplied through setters, and serializes the signed DOM back to text. Each public
 * entry point parses its input with the per-instance DocumentBuilder and picks the referenced
 * element and the node that receives the Signature. Most paths go through
 * assinarDocumento(Document, ...) and then assina, and every path ends in exporta. setCertificate
 * and setPrivateKey must run before any signing call, because assina reads both fields. The
 * version and id-attribute name are static, so each construction overwrites them for every
 * instance.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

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

/**
 * Per-instance parsing and serializing objects plus the key and certificate; DocumentBuilder and
 * Transformer are not thread-safe, so an instance should not run concurrent signing calls.
 */
@SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING", "MS_CANNOT_BE_FINAL", "MS_PKGPROTECT", "ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD"}, justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class NfseDocumentSignatureGoiania implements SignatureNFSe {


	// Small int constants used as node-list indices and loop starts throughout the signing
	// methods.
	private static final int ZERO = 0;
	private static final int UM = 1;
	private static final int DOIS = 2;
	private static final int TRES = 3;

	private static final boolean RETURN_TRUE = true;

	// Shared factory made namespace-aware in the static block below; the javax.xml.crypto DOM
	// signing API works on namespace-aware documents.
	protected static final DocumentBuilderFactory DOC_FACTORY;
	protected static final TransformerFactory TRANSFORMER_FACTORY = TransformerFactory.newInstance();
	// Static but assigned in the constructor, so the last constructed instance decides the version
	// and id-attribute name for all instances.
	protected static String VERSAO_ABRASF;
	protected static String NOME_TAG_ID;

	// Null until setPrivateKey; DOMSignContext rejects a null key, so signing before the setter
	// fails.
	private PrivateKey key;
	protected final DocumentBuilder docBuilder;
	private X509Certificate certificate;
	private Transformer trans;
	// Certificate expiry as a LocalDate, filled by setCertificate.
	private LocalDate dataCertificado;

	static {
		DOC_FACTORY = DocumentBuilderFactory.newInstance();
		DOC_FACTORY.setNamespaceAware(RETURN_TRUE);
	}

	// Delegates with a default id-attribute name.
	public NfseDocumentSignatureGoiania(final String versaoAbrasf) {
		this(versaoAbrasf, MensagemItemBetha.IiIIiiiiiiIiiI(""));
	}

	public NfseDocumentSignatureGoiania(final String versao, final String nomeTagId) {
		try {
			this.docBuilder = DOC_FACTORY.newDocumentBuilder();
			this.trans = TRANSFORMER_FACTORY.newTransformer();
			VERSAO_ABRASF = versao;
			NOME_TAG_ID = nomeTagId;
		} catch(ParserConfigurationException | TransformerConfigurationException e) {
			// Parser or transformer configuration failures become an unchecked UnicoException, so
			// construction never returns a half-built object.
			throw new UnicoException(ProtestoItau.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public String assinarDocumento(final String xmlOriginal, final String tagName) throws UnicoMensagemUsuarioException {
		Document doc = null;
		try {
			doc = this.docBuilder.parse(new ByteArrayInputStream(xmlOriginal.getBytes(ProtestoItau.IiIIiiiiiiIiiI(""))));
		} catch(SAXException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("") + e.getMessage());
		} catch(IOException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("") + e.getMessage());
		}

		// Signs the first element named tagName with no id, so the reference does not point at an
		// element id; if no such element exists, item(0) is null and DOMSignContext throws
		// NullPointerException.
		this.assina(doc.getElementsByTagName(tagName).item(ZERO), null);

		return this.exporta(doc);
	}

	@Override
	public String assinarDocumentoDeEnvio(final String xmlOriginal, final boolean assinarNasNotas) throws UnicoMensagemUsuarioException {
		Document doc = null;
		try {
			doc = this.docBuilder.parse(new ByteArrayInputStream(xmlOriginal.getBytes(MensagemItemBetha.IiIIiiiiiiIiiI(""))));
		} catch(SAXException | IOException e) {
			throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI("") + e.getMessage());
		}

		// True by default (see isAssinarNotaPorNota), so each note is signed individually unless a
		// subclass overrides the hook.
		if(this.isAssinarNotaPorNota()) {

			if(VERSAO_ABRASF.equals("")) {
				final NodeList l = doc.getElementsByTagName(ProtestoItau.IiIIiiiiiiIiiI(""));
				// j walks every matched element while i counts only those whose parent has the
				// expected name, starting at 1. Each match is signed with element index i and node
				// position j.
				for(int i = UM, j = ZERO; j < l.getLength(); j++) {
					if(l.item(j).getParentNode().getNodeName().equals(MensagemItemBetha.IiIIiiiiiiIiiI(""))) {
						this.assinarDocumento(doc, i++, j, ProtestoItau.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""));
					}
				}
			} else {
				int i = ZERO;
				final NodeList l = doc.getElementsByTagName(ProtestoItau.IiIIiiiiiiIiiI(""));
				while(i < l.getLength()) {
					// Arguments are evaluated left to right, so both indices get the current i
					// before the increment: with i = 0 the node lookup uses item(-1), which is
					// null, so the signature goes on the root; with i = 1 it goes on item(0).
					this.assinarDocumento(doc, i, i++, MensagemItemBetha.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
				}
			}
		}

		String saida = this.exporta(doc);
		if(this.isRemoveQuebraLinha()) {
			// replaceAll treats the line separator as a regular expression.
			saida = saida.replaceAll(Util.lineSeparator, "");
		}

		return saida;
	}

	// Subclass hook; false keeps line breaks in the serialized output.
	protected boolean isRemoveQuebraLinha() {
		return false;
	}

	protected boolean isAssinarNotaPorNota() {
		// 3 & 3 is 3, which is non-zero, so this returns true unless overridden.
		return (TRES & TRES) != ZERO;
	}

	@Override
	public String assinarDocumentoDeCancelamento(final String xmlOriginal) throws UnicoMensagemUsuarioException {
		Document doc = null;
		try {
			doc = this.docBuilder.parse(new ByteArrayInputStream(xmlOriginal.getBytes(MensagemItemBetha.IiIIiiiiiiIiiI(""))));
		} catch(SAXException e) {
			throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""), e);
		} catch(IOException e) {
			throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""), e);
		}

		// 5 >> 3 is 0, so the first matching element is referenced and the node lookup uses
		// item(-1), which is null; the signature is therefore placed on the document element.
		this.assinarDocumento(doc, 5 >> 3, 5 >> 3, ProtestoItau.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""));

		String saida = this.exporta(doc);
		if(this.isRemoveQuebraLinha()) {
			saida = saida.replaceAll(Util.lineSeparator, "");
		}

		return saida;
	}

	protected String assinarLoteEnvio(final String xml, final boolean enviarLote) throws UnicoMensagemUsuarioException {
		Document doc = null;
		try {
			doc = this.docBuilder.parse(new ByteArrayInputStream(xml.getBytes(ProtestoItau.IiIIiiiiiiIiiI(""))));
		} catch(SAXException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), e);
		} catch(IOException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), e);
		}

		// DOIS ^ DOIS is 0, so the first matching element is referenced. The version and
		// enviarLote choose which tag's node would hold the signature; with position 0 the lookup
		// is item(-1), so the root receives it.
		this.assinarDocumento(doc, DOIS ^ DOIS, DOIS ^ DOIS, MensagemItemBetha.IiIIiiiiiiIiiI(""),
				VERSAO_ABRASF.equals("") || !enviarLote ? ProtestoItau.IiIIiiiiiiIiiI("") : MensagemItemBetha.IiIIiiiiiiIiiI(""));

		return this.exporta(doc);
	}

	protected void assinarDocumento(final Document doc, final int indice, final int posicaoNo, final String tagElemento, final String tagNo) throws UnicoMensagemUsuarioException {
		// indice must hit an existing element; otherwise the cast yields null and setIdAttribute
		// throws NullPointerException.
		Element elementoSerAssinado = (Element) doc.getElementsByTagName(tagElemento).item(indice);
		// Marks the attribute as a DOM ID so the signer can resolve the reference to this element;
		// without a DTD or schema, the attribute is not an ID otherwise.
		elementoSerAssinado.setIdAttribute(NOME_TAG_ID, true);
		String idAtributo = elementoSerAssinado.getAttribute(NOME_TAG_ID);
		elementoSerAssinado.setIdAttribute(NOME_TAG_ID, true);

		// posicaoNo is one-based here: 1 picks item(0), and 0 gives item(-1), which is null and
		// falls back to the document element below.
		Node no = doc.getElementsByTagName(tagNo).item(posicaoNo - UM);
		if(no == null) {
			no = doc.getDocumentElement();
		}
		this.assina(no, idAtributo);
	}

	protected void assina(final Node no, final String id) throws UnicoMensagemUsuarioException {
		try {
			final XMLSignatureFactory factory = XMLSignatureFactory.getInstance(ProtestoItau.IiIIiiiiiiIiiI(""));
			final KeyInfoFactory keyInfoFactory = factory.getKeyInfoFactory();
			final List<Transform> transforms = new ArrayList<>();
			// Two transforms are applied to the referenced data in list order before digesting.
			final Transform tn = factory.newTransform(MensagemItemBetha.IiIIiiiiiiIiiI(""), (TransformParameterSpec) null);
			final Transform t = factory.newTransform("", (TransformParameterSpec) null);
			transforms.add(tn);
			transforms.add(t);

			final List<X509Certificate> certificados = new ArrayList<>();
			certificados.add(this.certificate);
			// KeyInfo carries the signing certificate inside an X509Data entry, so the receiver
			// can check the signature without a separate lookup.
			final KeyInfo keyInfo = keyInfoFactory.newKeyInfo(Collections.singletonList(keyInfoFactory.newX509Data(certificados)));
			// A null id selects the empty-literal URI; otherwise the URI is a fixed prefix
			// followed by the id that assinarDocumento registered.
			final Reference ref = factory.newReference((id == null ? "" : ProtestoItau.IiIIiiiiiiIiiI("") + id), factory.newDigestMethod(MensagemItemBetha.IiIIiiiiiiIiiI(""), null), transforms, null, null);
			final SignedInfo signedInfo = factory.newSignedInfo(factory.newCanonicalizationMethod("", (C14NMethodParameterSpec) null), factory.newSignatureMethod(ProtestoItau.IiIIiiiiiiIiiI(""), null), Collections.singletonList(ref));
			final XMLSignature signature = factory.newXMLSignature(signedInfo, keyInfo);
			// DOMSignContext appends the generated Signature element as the last child of no,
			// modifying the parsed document in place.
			signature.sign(new DOMSignContext(this.key, no));
		} catch(final NoSuchAlgorithmException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), e);
		} catch(final InvalidAlgorithmParameterException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), e);
		} catch(final MarshalException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), e);
		} catch(final XMLSignatureException e) {
			throw new UnicoMensagemUsuarioException(MensagemItemBetha.IiIIiiiiiiIiiI(""), e.getMessage());
		}
	}

	protected final String exporta(final Document doc) throws UnicoMensagemUsuarioException {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		final StreamResult dest = new StreamResult(outputStream);

		try {
			this.trans.transform(new DOMSource(doc), dest);
		} catch(final TransformerException e) {
			throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), MensagemItemBetha.IiIIiiiiiiIiiI(""), e);
		}

		// ByteArrayOutputStream.toString uses the platform default charset, and one fixed fragment
		// is then stripped from the text.
		return outputStream.toString().replace(ProtestoItau.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void setCertificate(final X509Certificate certificado) {
		this.certificate = certificado;
		// Stores the certificate's notAfter (expiry) converted to a LocalDate; a null certificate
		// throws NullPointerException here.
		this.dataCertificado = DataHoraFactory.date2LocalDate(certificado.getNotAfter());
	}

	@Override
	public void setPrivateKey(final PrivateKey pk) {
		this.key = pk;
	}

	@Override
	public LocalDate getDataCertificado() {
		// Null until setCertificate has run.
		return this.dataCertificado;
	}
}
