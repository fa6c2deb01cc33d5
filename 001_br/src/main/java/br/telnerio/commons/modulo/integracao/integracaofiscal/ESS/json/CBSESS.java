/*
 * Holds CBS tax fields read from JSON, with Jackson's @JsonProperty mapping snake_case keys such
 * as aliquota_nominal and p_red_cbs onto longer Java names, while unannotated fields like cst use
 * their own names as keys. It also carries a static decodeText routine that rebuilds a string by
 * XOR against the calling method's name and class name, so the same input gives different output
 * depending on where it is called from.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class CBSESS {

    @JsonProperty("cclasstrib") 
    public String codigoClassificacaoTributaria;

    @JsonProperty("cst_descricao") 
    public String descricaoCST;

    public String cst;

    @JsonProperty("aliquota_nominal")
    public BigDecimal aliquota;

    @JsonProperty("aliquota_efetiva")
    public BigDecimal aliquotaEfetiva;

    @JsonProperty("p_red_cbs")
    public BigDecimal percentualReducaoCbs;

    /**
     * Unannotated, so its key is ad_rem_cbs exactly as written; it stays null when absent.
     */
    public BigDecimal ad_rem_cbs;

    public String getCodigoClassificacaoTributaria() { return codigoClassificacaoTributaria; }
    public void setCodigoClassificacaoTributaria(String codigoClassificacaoTributaria) { this.codigoClassificacaoTributaria = codigoClassificacaoTributaria; }

    public String getDescricaoCST() { return descricaoCST; }
    public void setDescricaoCST(String descricaoCST) { this.descricaoCST = descricaoCST; }

    public String getCst() { return cst; }
    public void setCst(String cst) { this.cst = cst; }

    public BigDecimal getAliquota() { return aliquota; }
    public void setAliquota(BigDecimal aliquota) { this.aliquota = aliquota; }

    public BigDecimal getAliquotaEfetiva() { return aliquotaEfetiva; }
    public void setAliquotaEfetiva(BigDecimal aliquotaEfetiva) { this.aliquotaEfetiva = aliquotaEfetiva; }

    public BigDecimal getPercentualReducaoCbs() { return percentualReducaoCbs; }
    public void setPercentualReducaoCbs(BigDecimal percentualReducaoCbs) { this.percentualReducaoCbs = percentualReducaoCbs; }

    public BigDecimal getAd_rem_cbs() { return ad_rem_cbs; }
    public void setAd_rem_cbs(BigDecimal ad_rem_cbs) { this.ad_rem_cbs = ad_rem_cbs; }

    /**
     * Decodifica um texto usando como chave o nome do metodo e da classe que chamou esta rotina.
     */
    public static String decodeText(Object s) {

        // chave: nome do metodo + nome da classe de quem chamou
        StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
        // The LinkageError is created inside decodeText, so frame 0 is decodeText itself and index
        // 3 >> 1, which is 1, is its direct caller; wrapping this call in a helper method would
        // change the key and the result.
        StackTraceElement ste = stackTrace[3 >> 1];
        StringBuffer sb = new StringBuffer();
        sb.append(ste.getMethodName());
        sb.append(ste.getClassName());
        String rotina = sb.toString();

        // A non-String argument throws ClassCastException here, and null fails at length() below.
        String valor = (String) s;

        // Since 5 >> 2 is 1, pos starts at the last index of the input, just as ini starts at the
        // last index of the key. An empty input gives pos -1, an empty result array and no loop
        // pass.
        int pos = valor.length() - (5 >> 2);
        char newxor = (char) (-(-5) << -(-4) ^ (5 >> 1 << (5 >> 1) ^ (4 ^ 5)));
        char xor = (char) (3 >> 1);

        String codigo = rotina;
        int ini = rotina.length() - (5 >> 2);
        int atual = ini;

        char retorno[] = new char[pos + 1];

        // Characters are walked from the end in pairs that share one key position: the higher
        // index is XORed with the key char and newxor, the lower one with the key char and xor.
        // For a 5-char input, indices 4 and 3, then 2 and 1, then 0 alone use key positions ini,
        // ini-1 and ini-2.
        while (pos >= 0) {

            char ch = (char) ((valor.charAt(pos)) ^ (codigo.charAt(atual)));
            ch = (char) (ch ^ newxor);
            retorno[pos] = ch;
            if (--pos >= 0) {
                ch = (char) ((valor.charAt(pos)) ^ (codigo.charAt(atual)));
                ch = (char) (ch ^ xor);
                retorno[pos] = ch;
                pos--;
            } else {
                break;
            }

            atual--;
            // The key index wraps back to its last char, so a key shorter than half the input is
            // reused cyclically.
            if (atual < 0) atual = ini;
        }

        return new String(retorno);
    }
}
