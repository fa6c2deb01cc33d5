/*
 * Tax block that Jackson maps from the keys CST, cClassTrib, IBSUF, IBSMun, CBS and IS. It holds
 * two String codes plus four nested objects; the first three of those each hold aliquota,
 * reduction and effective-rate strings.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IbsCbsFGF {

    @JsonProperty("CST")
    public String cst;
    @JsonProperty("cClassTrib")
    public String codigoClassificacaoTributaria;
    /**
     * A nested key absent from the input leaves its field null. Callers reading ibsUF,
     * ibsMunicipio, cbs or is must therefore check for null before reading inside them.
     */
    @JsonProperty("IBSUF")
    public IbsUfFGF ibsUF;
    @JsonProperty("IBSMun")
    public IbsMunFGF ibsMunicipio;
    @JsonProperty("CBS")
    public CbsFGF cbs;
    @JsonProperty("IS")
    public IsFGF is;

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getCodigoClassificacaoTributaria() {
        return codigoClassificacaoTributaria;
    }

    public void setCodigoClassificacaoTributaria(String codigoClassificacaoTributaria) {
        this.codigoClassificacaoTributaria = codigoClassificacaoTributaria;
    }

    public IbsUfFGF getIbsUF() {
        return ibsUF;
    }

    public void setIbsUF(IbsUfFGF ibsUF) {
        this.ibsUF = ibsUF;
    }

    public IbsMunFGF getIbsMunicipio() {
        return ibsMunicipio;
    }

    public void setIbsMunicipio(IbsMunFGF ibsMunicipio) {
        this.ibsMunicipio = ibsMunicipio;
    }

    public CbsFGF getCbs() {
        return cbs;
    }

    public void setCbs(CbsFGF cbs) {
        this.cbs = cbs;
    }

    public IsFGF getIs() {
        return is;
    }

    public void setIs(IsFGF is) {
        this.is = is;
    }

}
