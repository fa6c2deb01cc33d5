/*
 * Holds the Jackson-mapped detail of one promotion: "condiciones" and "beneficios" both map to
 * CondicaoPromocao, and "precio", "descuento" and "paga" map to BigDecimal price, discount and
 * total. Unknown properties are ignored. Two static helpers cast their Object argument to String,
 * so a non-String argument throws ClassCastException.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DetalhePromocao implements Serializable {

	/**
	 * The same type models both what must be bought and, in beneficio, what is granted.
	 */
	@JsonProperty("condiciones")
    private CondicaoPromocao condicao;

    @JsonProperty("beneficios")
    private CondicaoPromocao beneficio;

    @JsonProperty("precio")
    private BigDecimal preco;
    
    @JsonProperty("descuento")
    private BigDecimal desconto;
    
    @JsonProperty("paga")
    private BigDecimal total;

    public DetalhePromocao() {
    }

    public CondicaoPromocao getCondicao() {
        return condicao;
    }

    public void setCondicao(CondicaoPromocao condicao) {
        this.condicao = condicao;
    }

    public CondicaoPromocao getBeneficio() {
        return beneficio;
    }

    public void setBeneficio(CondicaoPromocao beneficio) {
        this.beneficio = beneficio;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }
    
		// Decodifica texto ofuscado com duas mascaras fixas alternadas
		public static String decodificar(Object texto) {

			int msgLen;
			String message = (String) texto;
			msgLen = message.length();

			char[] ret = new char[msgLen];
			char mask3 = 48;
			char mask4 = 121;

			// Uses two constants instead of a caller-based key: walking backwards, characters
			// alternate between mask4 and mask3. For example, a 3-char message uses mask4, mask3
			// and mask4 at indices 2, 1 and 0.
			int i = msgLen - 1;
			for (; i >= 0;) {
				ret[i] = (char) (message.charAt(i) ^ mask4);
				if (--i >= 0) {
					ret[i] = (char) (message.charAt(i) ^ mask3);
					--i;

				} else {
					break;
				}
			}

			return new String(ret);
		}

    /**
     * Returns its argument cast to String unchanged, and null passes through.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
