/*
 * Gives default answers for a grid configuration window: every column and value pair is permitted,
 * and both description methods return null. It also holds a static decoder built like Coluna's.
 */
package br.telnerio.desktop;

public class CustomizadorJanelaConfiguracaoGrid {
	
	public boolean verificaPermissaoUsuarioColunaValor(String coluna, String valor) {
		// Grants permission for every column and value, whatever the arguments.
		return true;
	}
	
	public String getDescricaoNodePrincipal() {
		// Null here means no description is supplied.
		return null;
	}
	
	public String getDescricaoColuna(String coluna,String valor) {
		return null;
	}
	
	// Decodes a string XOR-ed with the caller's class name and method name
	public static  String decodificar(Object textoId) {
		StackTraceElement elem = new LinkageError().getStackTrace()[1];
		StringBuffer sb = new StringBuffer(elem.getClassName());
		// append puts the class name first, the reverse of Coluna's key order. The constants 18
		// and 113 also differ from Coluna's 24 and 114, so text encoded for one decoder does not
		// decode with the other.
		StringBuffer sel = sb.append(elem.getMethodName());
		String pass = sel.toString();
		int max = pass.length() - 1;
		int out = 18, min = 113, now = max;
		String chars = (String) textoId;
		int THN = chars.length();
		char[] retorno = new char[THN];

		for (int i = THN - 1; i >= 0; --i) {
            retorno[i] = (char)(out ^ (chars.charAt(i) ^ pass.charAt(now)));

            if (--i < 0) {
            	break;
            }
            
            retorno[i] = (char)(min ^ (chars.charAt(i) ^ pass.charAt(now--)));
            if (now < 0) {
            	now = max;
            }
		}

		return new String(retorno);
	}
}
