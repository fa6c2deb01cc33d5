/*
 * Response holding two EnvioBlocoX lists, reducoes and estoques, which are set only through the
 * two-argument constructor. It also holds static helpers that turn an Object into a String: one
 * XORs each character, and the others just cast.
 */
package evdemex.dto.blocox;

import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;

import java.util.List;

public class BlocoXPendenteResponse {

	private List<EnvioBlocoX> reducoes;

	private List<EnvioBlocoX> estoques;

	public BlocoXPendenteResponse() {

	}

	public BlocoXPendenteResponse(List<EnvioBlocoX> reducoes, List<EnvioBlocoX> estoques) {
		this.reducoes = reducoes;
		this.estoques = estoques;
	}

	public List<EnvioBlocoX> getEstoques() {
		return this.estoques;
	}

	public List<EnvioBlocoX> getReducoes() {
		return this.reducoes;
	}

 // XORs the characters from the end with two alternating keys
 public static String decodeText(Object obj) {
     // A null argument throws NullPointerException at s.length(), and a non-String throws
     // ClassCastException; an empty string skips the loop and returns an empty string.
     String s = (String) obj;
     char[] abc = new char[s.length()];
     int odd = 89;
     int even = 110;
     // 8 >> 3 is 1, so i starts at the last index; for length 3, index 2 gets even, index 1 gets
     // odd, and index 0 gets even.
     for (int i = s.length() - (8 >> 3); i >= 0; i--) {
         abc[i] = (char) (s.charAt(i) ^ even);
         if (--i < 0) {
             break;
         }
         abc[i] = (char) (s.charAt(i) ^ odd);
     }
     return new String(abc);
 }

    /**
     * Only casts, so null comes back as null and a non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String ofuscado(Object texto) {
        return (String) texto;
    }

    public static String textoPendente(Object texto) {
        return (String) texto;
    }
}
