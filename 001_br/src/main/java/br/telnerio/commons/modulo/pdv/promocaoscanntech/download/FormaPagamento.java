/*
 * Holds a Jackson-mapped payment method within a promotion condition: "descripcion" maps to
 * descricao, "codigoTipoPago" to the int tipo and "bines" to a list of strings. A static helper
 * reverses a character-wise XOR encoding keyed by the calling class and method names.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class FormaPagamento implements Serializable {

    @JsonProperty("descripcion")
    private String descricao;

    /**
     * A missing code leaves tipo at 0, since an int cannot be null.
     */
    @JsonProperty("codigoTipoPago")
    private int tipo;

    @JsonProperty("bines")
    private List<String> bins;

    public FormaPagamento() {
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public List<String> getBins() {
        return bins;
    }

    public void setBins(List<String> bins) {
        this.bins = bins;
    }
    
		// Decodifica texto ofuscado; a chave e formada pela classe e pelo metodo de quem chama
		public static String decodificar(Object texto) {

			// The key is the caller's class name followed by its method name, as in
			// PosIntegradoConexao.decodificar, but the masks differ, so the same input decodes
			// differently here.
			StackTraceElement s = new LinkageError().getStackTrace()[1];
			StringBuffer sb = new StringBuffer(s.getMethodName()).insert(0, s.getClassName());
			String toCharArray = sb.toString();
			int len = toCharArray.length() - 1;

			int msgLen;
			String message = (String) texto;
			msgLen = message.length();

			char[] ret = new char[msgLen];
			char mask3 = 122;
			char mask4 = 59;

			// Two characters share each key position from the end, mask4 on the later one and
			// mask3 on the earlier, and p wraps to the key's end. For example, a 2-char key and a
			// 6-char message use key indices 1,1,0,0,1,1.
			int i = msgLen - 1;
			int p = len;
			for (; i >= 0;) {
				ret[i] = (char) (message.charAt(i) ^ toCharArray.charAt(p) ^ mask4);
				if (--i >= 0) {
					ret[i] = (char) (message.charAt(i) ^ toCharArray.charAt(p) ^ mask3);
					--i;
					--p;
					if (p < 0) {
						p = len;
					}
				} else {
					break;
				}
			}

			return new String(ret);
		}

}
