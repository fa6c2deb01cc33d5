/*
 * Maps a Reference element of an XML signature through XStream annotations: uri becomes an
 * attribute, while the transforms, the digest method and the digest value become child elements
 * named by their aliases.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * Reference of an XML signature: the signed element (by URI), the transforms, and the digest.
 */
public class Reference {

    /**
     * Attribute named URI whose value points at the signed element.
     */
    @XStreamAsAttribute
    @XStreamAlias("URI")
    private String uri;

    @XStreamAlias("Transforms")
    private List<Transform> transforms;

    @XStreamAlias("DigestMethod")
    private DigestMethod digestMethod;

    /**
     * Digest kept as the text found in the XML; this class computes and checks nothing.
     */
    @XStreamAlias("DigestValue")
    private String digestValue;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<Transform> getTransforms() {
        return transforms;
    }

    public void setTransforms(List<Transform> transforms) {
        this.transforms = transforms;
    }

    public DigestMethod getDigestMethod() {
        return digestMethod;
    }

    public void setDigestMethod(DigestMethod digestMethod) {
        this.digestMethod = digestMethod;
    }

    public String getDigestValue() {
        return digestValue;
    }

    public void setDigestValue(String digestValue) {
        this.digestValue = digestValue;
    }
}
