/*
 * Holds a customer's name, document and address; each getter returns an empty string instead of
 * null. A static helper XORs a string against a key taken from its caller.
 */
package Sistema.Model;

public class DadosCliente {

	private String nome;
	private String documento;
	private String endereco;

	public String getNome() {
		if (this.nome == null) {
			return "";
		}
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDocumento() {
		if (this.documento == null) {
			return "";
		}
		return documento;
	}
	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getEndereco() {
		if (endereco == null) {
			return "";
		}
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	/**
	 * Decifra um texto criptografado
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		final String s = (String)texto;
		//a chave vem do nome do método e da classe que chamou
		StackTraceElement e = new LinkageError().getStackTrace()[1];
		String se = new StringBuffer(e.getMethodName()).append(e.getClassName()).toString();
		final int modPrimeiraChave = se.length()-1;
		final int k2 = 7;
		final int k3 = 73;
		final int l = s.length();
		final char[] c = new char[l];

		int chaveAtual = modPrimeiraChave, chaveInicial = chaveAtual;
		// Characters are handled in pairs from the end. Both characters in a pair use the same key
		// character, the first also XORed with 73 and the second with 7. The key index then steps
		// back and wraps to the key's end below zero: with a 10-character key, indexes l-1 and l-2
		// use key[9], and l-3 and l-4 use key[8].
		for(int i = l-1; i >= 0 ;) {
			c[i] = (char)(k3^(s.charAt(i--)^se.charAt(chaveAtual)));
			if (i < 0) {
				break;
			}
			c[i] = (char)(k2^(s.charAt(i--)^se.charAt(chaveAtual--)));
			if (chaveAtual < 0) {
				chaveAtual = chaveInicial;
			}
		}
		return new String(c);
	}
}
