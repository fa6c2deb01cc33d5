/*
 * Data carrier for one CFOP entry of a tax reply, holding its code and the list of tax
 * characteristics that apply under it. It also holds a static string helper, decodificar, that
 * works like the one in CbsIMendes but builds its keys differently.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CfopIMendes {
	
	 public String cFOP;
	    
	 /**
	  * Binds the capitalized key CaracTrib; the list is null, not empty, when the key is absent.
	  */
	 @JsonProperty("CaracTrib")
	 public List<CaracteristicaTributacaoIMendes> caracTrib;
	    
	public String getcFOP() {
		return cFOP;
	}
	
	public void setcFOP(String cFOP) {
		this.cFOP = cFOP;
	}
	
	public List<CaracteristicaTributacaoIMendes> getCaracTrib() {
		return caracTrib;
	}
	
	public void setCaracTrib(List<CaracteristicaTributacaoIMendes> caracTrib) {
		this.caracTrib = caracTrib;
	}
	
	
    // Decodes the string from its end, XORing characters alternately with two keys
    public static String decodificar(Object valor) {
		String s = (String) valor;	
		char[] pares = new char[s.length()];		
        // This first value of m only feeds the reassignment below; the loop uses the reassigned m.
        int m = (4^5);        
        
        // 3^2 is 1, so i starts at the last index, the same as s.length() - 1.
        int i = s.length()-(((3^2)));
        m = ((((5>>1)|5)<<(2<<1))^(m<<m));
        
        char chave1_1 = (char)((1<<3)^(1^3));
        
        while (i >= 0) {
           // The last character and every second one before it use chave1_1, and the others use m;
           // for an odd length the break below stops the loop right after index 0.
           pares[i] = (char) (s.charAt(i--) ^ chave1_1);
           if (i < 0) {
              break;
           }
           pares[i] = (char) (s.charAt(i--) ^ m);
        }

        return new String(pares);
     }
	


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
