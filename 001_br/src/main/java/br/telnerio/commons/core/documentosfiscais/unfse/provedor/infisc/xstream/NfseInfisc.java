package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The annotation is required because NFS-e, with its hyphen, can't be a class name. infNFSe is the
 * only child.
 */
@XStreamAlias("NFS-e")
public class NfseInfisc {

    private InfNfseInfisc infNFSe;

    public InfNfseInfisc getInfNFSe() {
        return this.infNFSe;
    }

    public void setInfNFSe(InfNfseInfisc infNFSe) {
        this.infNFSe = infNFSe;
    }
}
