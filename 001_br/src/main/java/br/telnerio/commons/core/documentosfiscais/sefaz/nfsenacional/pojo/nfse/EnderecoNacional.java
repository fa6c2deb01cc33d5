/*
 * Mutable bean of two String fields, cMun and cep, with plain getters and setters.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class EnderecoNacional {

    private String cMun;

    /**
     * Written under the element name CEP, with its value passed through
     * XStreamApenasNumeroConverter; the setter itself stores whatever string it receives,
     * unfiltered.
     */
    @XStreamAlias("CEP")
    @XStreamConverter(XStreamApenasNumeroConverter.class)
    private String cep;

    public String getcMun() {
        return cMun;
    }

    public void setcMun(String cMun) {
        this.cMun = cMun;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }
}
