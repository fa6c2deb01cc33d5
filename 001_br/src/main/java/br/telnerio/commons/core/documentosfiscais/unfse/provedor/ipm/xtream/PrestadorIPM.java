package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Modelo de organização para informações do prestador da NFSe usando o provedor IPM.
 *
 ***/
@XStreamAlias("prestador")
public class PrestadorIPM {

    /**
     * Also sent inside NfseCancelamentoIPM. A renamed field changes the element name in both
     * messages.
     */
    private String cpfcnpj;
    private String cidade;
    
    

    public String getCpfcnpj() {
        return cpfcnpj;
    }

    public void setCpfcnpj(String cpfcnpj) {
        this.cpfcnpj = cpfcnpj;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

}
