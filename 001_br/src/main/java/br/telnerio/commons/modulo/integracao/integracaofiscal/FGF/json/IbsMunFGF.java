/*
 * Maps the three municipal IBS rate values from the JSON keys pIBSMun, pRedAliq_IBSMun and
 * pAliqEfet_IBSMun to readable field names through Jackson.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IbsMunFGF {

    /**
     * Each value is kept as the String received, with no numeric parsing. A missing key leaves its
     * field null, so callers must check before converting.
     */
    @JsonProperty("pIBSMun")
    public String aliquota;
    @JsonProperty("pRedAliq_IBSMun")
    public String percentualReducaoAliquota;
    @JsonProperty("pAliqEfet_IBSMun")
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
