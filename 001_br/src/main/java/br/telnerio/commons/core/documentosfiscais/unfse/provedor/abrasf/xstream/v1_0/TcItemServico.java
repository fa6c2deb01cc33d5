/*
 * Represents one service line with a description, quantity and unit value, written by XStream
 * under the element name ItensServico, plus a static XOR routine for strings.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("ItensServico")
public class TcItemServico {

    private String Descricao;

    /**
     * Quantity and unit value go through different converter classes, so each can render its
     * decimal differently; change the annotation, not the field type, to alter the text.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter2.class)
    private BigDecimal Quantidade;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorUnitario;

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }

    public BigDecimal getQuantidade() {
        return Quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        Quantidade = quantidade;
    }

    public BigDecimal getValorUnitario() {
        return ValorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        ValorUnitario = valorUnitario;
    }

	// Decodes an obfuscated string by XOR with two alternating keys, from the last character backwards
	public static String decode(Object value) {
		// The argument is cast to String, so any other type throws ClassCastException, and null
		// throws NullPointerException at length().
		String encoded = (String) value;
		int length = encoded.length();
		char[] chars = new char[length];
		// Both keys are equal, so every character is XORed with the same value whatever its
		// position, and running decode on its own result gives back the input.
		int secondKey = 115;
		int firstKey = 115;
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (encoded.charAt(index) ^ firstKey);
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (encoded.charAt(index) ^ secondKey);
			index--;
		}
		return new String(chars);
	}

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
