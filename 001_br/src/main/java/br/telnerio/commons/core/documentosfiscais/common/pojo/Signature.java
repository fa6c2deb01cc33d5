/*
 * Maps the root Signature element through XStream: xmlns is written as an attribute, and
 * SignedInfo, SignatureValue and KeyInfo become child elements named by their aliases. The class
 * only holds the values that are read or written and computes nothing itself.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * XML signature (xmldsig) of a fiscal document: what was signed, the signature value and the
 * certificate.
 */
@XStreamAlias("Signature")
public class Signature {

    /**
     * Has no alias, so the attribute is written under the field name xmlns and declares the
     * namespace of the Signature element.
     */
    @XStreamAsAttribute
    private String xmlns;

    @XStreamAlias("SignedInfo")
    private SignedInfo signedInfo;

    /**
     * Signature value kept as text, exactly as it appears in the XML.
     */
    @XStreamAlias("SignatureValue")
    private String signatureValue;

    @XStreamAlias("KeyInfo")
    private KeyInfo keyInfo;

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public SignedInfo getSignedInfo() {
        return signedInfo;
    }

    public void setSignedInfo(SignedInfo signedInfo) {
        this.signedInfo = signedInfo;
    }

    public String getSignatureValue() {
        return signatureValue;
    }

    public void setSignatureValue(String signatureValue) {
        this.signatureValue = signatureValue;
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public void setKeyInfo(KeyInfo keyInfo) {
        this.keyInfo = keyInfo;
    }
}
