/*
 * Holds one infCIOT entry for XStream: the CIOT code plus a CPF and a CNPJ, each sent through its
 * own converter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class InformacaoCIOT {

    @XStreamAlias("CIOT")
    private String ciot;

    /**
     * CPF goes through XStreamApenasNumeroConverter while CNPJ uses XStreamCNPJConverter, so the
     * two values are handled differently even though both are Strings.
     */
    @XStreamAlias("CPF")
    @XStreamConverter(XStreamApenasNumeroConverter.class)
    private String cpf;

    @XStreamAlias("CNPJ")
    @XStreamConverter(XStreamCNPJConverter.class)
    private String CNPJ;

    public String getCiot() {
        return ciot;
    }

    public void setCiot(String ciot) {
        this.ciot = ciot;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }
}
