package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Modelo de organização para enviar informações de consulta de NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("nfse")
public class NfseConsultaIPM {

    /**
     * The field alias matches PesquisaIPM's class alias, so the element is still named pesquisa
     * whatever the field is called.
     */
    @XStreamAlias("pesquisa")
    private PesquisaIPM pesquisaIPM;
    
    
    
    public PesquisaIPM getPesquisaIPM() {
        return pesquisaIPM;
    }

    public void setPesquisaIPM(PesquisaIPM pesquisaIPM) {
        this.pesquisaIPM = pesquisaIPM;
    }

}
