/*
 * Maps the three CBS rate values from the JSON keys pCBS, pRedAliq_CBS and pAliqEfet_CBS to
 * readable field names through Jackson.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CbsFGF {

    /**
     * All three fields are String, so the text is kept as received with no numeric parsing or
     * rounding. Callers must convert it before computing.
     */
    @JsonProperty("pCBS")
    public String aliquota;
    @JsonProperty("pRedAliq_CBS")
    public String percentualReducaoAliquota;
    @JsonProperty("pAliqEfet_CBS")
    public String aliquotaEfetiva;

    public String getAliquota() {
        return aliquota;
    }

    public void setAliquota(String aliquota) {
        this.aliquota = aliquota;
    }

    public String getPercentualReducaoAliquota() {
        return percentualReducaoAliquota;
    }

    public void setPercentualReducaoAliquota(String percentualReducaoAliquota) {
        this.percentualReducaoAliquota = percentualReducaoAliquota;
    }

    public String getAliquotaEfetiva() {
        return aliquotaEfetiva;
    }

    public void setAliquotaEfetiva(String aliquotaEfetiva) {
        this.aliquotaEfetiva = aliquotaEfetiva;
    }

}
