/*
 * Signs XML with the private key and certificate stored under the alias of a DadosCertificado
 * keystore, in two ways. assinarDocumento parses the XML and adds an XML digital signature for
 * each element whose tag is listed in elementosAssinaveis, then serializes the result.
 * assinarString instead returns a Base64 raw signature over a string's UTF-8 bytes. Both read the
 * key with the alias and an optional password, and every failure is rethrown as UnicoException;
 * getDataCertificado reads the certificate's expiry once and caches it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.common;

import br.telnerio.commons.core.documentosfiscais.common.pojo.DadosCertificado;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AssinaturaDigital {

    /**
     * Used both as the second transform of every reference and as the canonicalization method of
     * every SignedInfo, so changing it changes both at once.
     */
    private static final String C14N_TRANSFORM_METHOD = "";
    /**
     * Supplies keystore, alias and password to all three public methods; assigned only by the
     * constructor.
     */
    private DadosCertificado dadosCertificado;
    /**
     * Cache for getDataCertificado; null until the first successful call.
     */
    private LocalDate dataCertificado;
    /**
     * Tag names to sign; must be set through setElementosAssinaveis before assinarDocumento, whose
     * loop iterates this array directly.
     */
    private String[] elementosAssinaveis;

    public AssinaturaDigital(DadosCertificado dadosCertificado) {
        this.dadosCertificado = dadosCertificado;
    }

    public String assinarDocumento(String nfeXml) {

        try {

            String alias = this.dadosCertificado.getAlias();

            X509Certificate cert = (X509Certificate) this.dadosCertificado.getKeyStore().getCertificate(alias);

            // Stays null when no password is configured, so the key is then requested from the
            // keystore without one.
            char[] password = null;

            if (!Util.stringNullOrEmpty(this.dadosCertificado.getSenha())) {
                password = this.dadosCertificado.getSenha().toCharArray();
            }

            PrivateKey privateKey = (PrivateKey) this.dadosCertificado.getKeyStore().getKey(alias, password);

            XMLSignatureFactory fac = XMLSignatureFactory
                    .getInstance(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));

            // Built once and shared by every Reference created in the loop below.
            List<Transform> transforms = new ArrayList<>(2);
            transforms.add(fac.newTransform(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
                    (TransformParameterSpec) null));
            transforms.add(fac.newTransform(C14N_TRANSFORM_METHOD, (TransformParameterSpec) null));

            KeyInfoFactory kif = fac.getKeyInfoFactory();
            // KeyInfo carrying just this one certificate, reused for every signature created in
            // the loop.
            KeyInfo ki = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(cert))));

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace-aware parsing keeps the element and attribute namespaces that
            // canonicalization and signing operate on.
            dbf.setNamespaceAware(true);
            // Block resolution of external entities and DTDs in the incoming XML
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setXIncludeAware(false);
            dbf.setExpandEntityReferences(false);

            try (StringReader reader = new StringReader(nfeXml)) {
                Document doc = dbf.newDocumentBuilder().parse(new InputSource(reader));
                // Each listed tag is searched across the whole document; a tag with no matches is
                // skipped, and every match gets its own separate signature.
                for (String element : this.elementosAssinaveis) {
                    NodeList nodeListElement = doc.getElementsByTagName(element);

                    for (int j = 0; j < nodeListElement.getLength(); j++) {
                        Element el = (Element) nodeListElement.item(j);
                        // The id is read first so the reference URI below can point at this exact
                        // element.
                        String id = el.getAttribute(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));

                        // Registering the attribute as an ID lets the reference URI's fragment
                        // resolve to this element while signing; without it the reference could
                        // not be dereferenced.
                        el.setIdAttribute(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), true);

                        // One reference per element, built from a fixed prefix plus the id: two
                        // matching elements with ids A and B give two references and two
                        // independent signatures.
                        Reference ref = fac.newReference(
                                ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("") + id,
                                fac.newDigestMethod(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), null),
                                transforms, null, null);

                        SignedInfo si = fac.newSignedInfo(
                                fac.newCanonicalizationMethod(C14N_TRANSFORM_METHOD, (C14NMethodParameterSpec) null),
                                fac.newSignatureMethod(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), null),
                                Collections.singletonList(ref));

                        XMLSignature signature = fac.newXMLSignature(si, ki);

                        // The signature is appended as the last child of the signed element's
                        // parent, so it becomes a sibling of that element rather than a child.
                        DOMSignContext dsc = new DOMSignContext(privateKey, el.getParentNode());
                        signature.sign(dsc);
                    }
                }

                // Serialization happens only after all listed elements are signed, so the returned
                // string contains every signature.
                return this.converteDocumentParaXml(doc);
            }
        } catch (Throwable e) {

            // Any failure, from parsing through key access to signing, is wrapped with its cause;
            // no partially signed XML is returned.
            throw new UnicoException(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
                    ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Writes the whole DOM through an identity Transformer into memory, with one output property
     * set first, and decodes the bytes using the named charset.
     */
    private String converteDocumentParaXml(Document document) {

        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
                    ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));

            transformer.transform(new DOMSource(document), new StreamResult(os));
            return os.toString(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
        } catch (Throwable e) {
            throw new UnicoException(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                    TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Lazily reads the certificate's notAfter date and caches it as a LocalDate; if the lookup
     * fails the cache stays null, so the next call tries again.
     */
    public LocalDate getDataCertificado() {
        if (this.dataCertificado == null) {
            try {
                X509Certificate cert = (X509Certificate) this.dadosCertificado.getKeyStore()
                        .getCertificate(this.dadosCertificado.getAlias());
                this.dataCertificado = DataHoraFactory.date2LocalDate(cert.getNotAfter());

            } catch (Throwable e) {
                throw new UnicoException(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""),
                        TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), e);
            }
        }
        return this.dataCertificado;
    }

    /**
     * Produces a detached raw signature: no XML parsing happens, the string's bytes are signed
     * with the keystore's private key and the signature bytes are returned as standard Base64.
     */
    public String assinarString(String xml) {


        try {

            String alias = this.dadosCertificado.getAlias();

            char[] password = null;

            if (!Util.stringNullOrEmpty(this.dadosCertificado.getSenha())) {
                password = this.dadosCertificado.getSenha().toCharArray();
            }

            PrivateKey privateKey = (PrivateKey) this.dadosCertificado.getKeyStore().getKey(alias, password);

            Signature dsa = Signature.getInstance(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));

            dsa.initSign(privateKey);

            // Fixing UTF-8 makes the same text always yield the same signed bytes, independent of
            // the platform default charset.
            dsa.update(xml.getBytes(StandardCharsets.UTF_8));

            byte[] realSig = dsa.sign();

            Base64.Encoder encoder = Base64.getEncoder();
            return encoder.encodeToString(realSig);

        } catch (Throwable e) {

            // The message is a fixed text inserted at offset 0 (3 ^ 3) followed by the input xml,
            // so the failing payload is carried in the exception.
            throw new UnicoException(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
                    new StringBuilder().insert(3 ^ 3,
                            ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")).append(xml)
                            .toString(),
                    e);
        }
    }

    /**
     * Stores the varargs array as given; calling it with no arguments leaves an empty array, and
     * assinarDocumento then signs nothing.
     */
    public void setElementosAssinaveis(String... elementosAssinaveis) {
        this.elementosAssinaveis = elementosAssinaveis;
    }
}
