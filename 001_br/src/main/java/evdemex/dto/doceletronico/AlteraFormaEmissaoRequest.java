/*
 * Request naming a filial and the FormaEmissaoNfe to apply to it, fixed at construction with no
 * setters. It also carries two static String helpers: one XORs characters with two alternating
 * keys, and the other is a plain cast.
 */
package evdemex.dto.doceletronico;

import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;

public class AlteraFormaEmissaoRequest {

    private String filial;

    private FormaEmissaoNfe formaEmissao;

    public AlteraFormaEmissaoRequest() {

    }

    public AlteraFormaEmissaoRequest(String filial, FormaEmissaoNfe formaEmissao) {
        this.filial = filial;
        this.formaEmissao = formaEmissao;
    }

    public String getFilial() {
        return filial;
    }

    public FormaEmissaoNfe getFormaEmissao() {
        return formaEmissao;
    }

 // XORs the characters from the end with two alternating keys
 public static String decodeText(Object obj) {
     String s = (String) obj;
     char[] abc = new char[s.length()];
     int odd = 19;
     int even = 17;
     // 4 ^ 5 is 1, so the walk starts at the last index; for length 2, index 1 is XORed with 17
     // and index 0 with 19.
     for (int i = s.length() - (4 ^ 5); i >= 0; i--) {
         abc[i] = (char) (s.charAt(i) ^ even);
         if (--i < 0) {
             break;
         }
         abc[i] = (char) (s.charAt(i) ^ odd);
     }
     return new String(abc);
 }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
