/*
 * Holds a Jackson-mapped group of items within a promotion condition or benefit, where "cantidad"
 * maps to quantidade and "articulos" to the ItemPromocao list. A static helper reverses a
 * character-wise XOR encoding whose key is built from the caller's method and class names.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CabecalhoItemPromocao implements Serializable {

	@JsonProperty("cantidad")
    private BigDecimal quantidade;

    @JsonProperty("articulos")
    private List<ItemPromocao> itens;
    
    public CabecalhoItemPromocao() {
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public List<ItemPromocao> getItens() {
        return itens;
    }

    public void setItens(List<ItemPromocao> itens) {
        this.itens = itens;
    }

    // Decodifica texto ofuscado; a chave e formada pelo metodo e pela classe de quem chama
    public static String decodificar(Object texto) {

		// The key is the caller's method name followed by its class name, the reverse of
		// PosIntegradoConexao.decodificar, so the two helpers build different keys for the same
		// caller.
		StackTraceElement s = new LinkageError().getStackTrace()[1];
		StringBuffer sb = new StringBuffer(s.getClassName()).insert(0, s.getMethodName());
		String toCharArray = sb.toString();
		int len = toCharArray.length() - 1;

		int msgLen;
		String message = (String) texto;
		msgLen = message.length();

		char[] ret = new char[msgLen];
		char mask3 = 4;
		char mask4 = 123;

		// Walking from the end, each pair of characters shares one key character: the later one is
		// XORed with mask4 and the earlier with mask3, and the key index wraps to its end after
		// zero. An empty message returns an empty string.
		int i = msgLen - 1;
		int start = len;
		for (; i >= 0;) {

			ret[i] = (char) (message.charAt(i) ^ toCharArray.charAt(start) ^ mask4);
			if (--i >= 0) {
				ret[i] = (char) (message.charAt(i) ^ toCharArray.charAt(start) ^ mask3);
				--i;
				--start;
				if (start < 0) {
					start = len;
				}
			} else {
				break;
			}

		}
		return new String(ret);
	}

}
