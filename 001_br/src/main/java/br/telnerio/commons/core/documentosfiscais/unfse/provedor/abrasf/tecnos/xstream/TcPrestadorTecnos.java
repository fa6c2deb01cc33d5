/*
 * Provider block written as Prestador, with CpfCnpj, RazaoSocial and InscricaoMunicipal children
 * in that declaration order, each left out when null. The getters appear in a different order, but
 * only the field order affects the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcCpfCnpj;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Prestador")
public class TcPrestadorTecnos {

    private TcCpfCnpj CpfCnpj;
    private String RazaoSocial;
    private String InscricaoMunicipal;

    public TcPrestadorTecnos() {

    }

    public TcCpfCnpj getCpfCnpj() {
        return this.CpfCnpj;
    }

    public void setCpfCnpj(TcCpfCnpj cpfCnpj) {
        this.CpfCnpj = cpfCnpj;
    }

    public String getInscricaoMunicipal() {
        return this.InscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String i) {
        this.InscricaoMunicipal = i;
    }

    public String getRazaoSocial() {
        return RazaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        RazaoSocial = razaoSocial;
    }

}
