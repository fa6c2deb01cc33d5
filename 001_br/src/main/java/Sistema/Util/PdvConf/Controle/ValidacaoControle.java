/*
 * Holds one validation result: an error code, a message and the Swing component it refers to.
 * These values are set only through the constructor and can only be read afterwards. Two static
 * helpers turn an argument into a String: one returns it as it is, and the other applies a
 * character-by-character XOR.
 */
package Sistema.Util.PdvConf.Controle;

import javax.swing.JComponent;

public class ValidacaoControle {

	private String codigoErro;
	private String mensagem;
	private JComponent component;
	
	/**
	 * Leaves the code, message and component all null.
	 */
	public ValidacaoControle() {
		
	}
	
	public ValidacaoControle(String codigo, String mensagem, JComponent component) {
		this.codigoErro = codigo;
		this.mensagem = mensagem; 
		this.component = component;
	}
	
	public String getCodigoErro() {
		return codigoErro;
	}
	
	public String getMensagem() {
		return mensagem;
	}
	
	public JComponent getComponent() {
		return component;
	}
	
	/**
	 * Same scheme as the helper of this name in TesteImpressao, with different key values.
	 * Characters are XORed from the end, alternating between chave2 and chave.
	 */
	public static String decodificarTexto(Object texto) {
		int caraterizar = (4 << 4) ^ 3;
		String str = (String) texto;
		int tamanho = str.length();
		char a[] = new char[tamanho];
		int chave = 89;
		int permutacao;
		int i = permutacao = tamanho - 1;
		int chave2 = 48;
		for(; i >= 0;) {
			int indice = permutacao;
			char caraterAtual = str.charAt(indice);
			--permutacao;
			caraterAtual = (char) (caraterAtual ^ (chave2));
			a[indice] = caraterAtual;
			if(permutacao < 0)
				break;
			indice = permutacao;
			--permutacao;
			caraterAtual = str.charAt(indice);
			caraterAtual = (char) (caraterAtual ^ (chave));
			a[indice] = caraterAtual;
			i = permutacao;
		}
		return new String(a);
	}
	

	/**
	 * Returns the argument cast to String with no change, as the two helpers after it also do.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String iIiiIiiiiiiI(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}
}
