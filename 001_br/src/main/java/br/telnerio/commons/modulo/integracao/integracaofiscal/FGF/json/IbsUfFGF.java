/*
 * Maps the three IBSUF rate values from the JSON keys pIBSUF, pRedAliq_IBSUF and pAliqEfet_IBSUF
 * to readable field names through Jackson.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IbsUfFGF {

    /**
     * Each value is kept as the String received, with no numeric parsing. A missing key leaves its
     * field null, so callers must check before converting.
     */
    @JsonProperty("pIBSUF")
    public String aliquota;
    @JsonProperty("pRedAliq_IBSUF")
    public String percentualReducaoAliquota;
    @JsonProperty("pAliqEfet_IBSUF")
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
