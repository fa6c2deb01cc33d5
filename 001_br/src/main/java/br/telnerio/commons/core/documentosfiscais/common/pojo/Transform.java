package br.telnerio.commons.core.documentosfiscais.common.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A transform applied to the signed content before its digest, named by its algorithm URI.
 */
@XStreamAlias("Transform")
public class Transform {

    @XStreamAsAttribute
    @XStreamAlias("Algorithm")
    private String algorithm;

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }
}
