package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Modelo de organização para enviar informações de cancelamento de NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("nfse")
public class NfseCancelamentoIPM {

    /**
     * Fields are written in declaration order, and the field names become the element names, so
     * reordering or renaming them changes the XML that is sent.
     */
    private NfCancelamentoIPM nf;
    private PrestadorIPM prestador;
    
    
    
    public NfCancelamentoIPM getNf() {
        return nf;
    }

    public void setNf(NfCancelamentoIPM nf) {
        this.nf = nf;
    }

    public PrestadorIPM getPrestador() {
        return prestador;
    }

    public void setPrestador(PrestadorIPM prestador) {
        this.prestador = prestador;
    }
}
