/*
 * Holds a beneficiary's registration type, number and name. Two static helpers sit beside them:
 * decode XORs a string against a key built from the caller's class name followed by its method
 * name, and IiIIiiiiiiIiiI only casts its argument to String.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral;

public class BeneficiarioFinalBB {
	
	private int tipoInscricao;
	private String numeroInscricao;
	private String nome;
	
	public int getTipoInscricao() {
		return tipoInscricao;
	}
	public void setTipoInscricao(int tipoInscricao) {
		this.tipoInscricao = tipoInscricao;
	}
	public String getNumeroInscricao() {
		return numeroInscricao;
	}
	public void setNumeroInscricao(String numeroInscricao) {
		this.numeroInscricao = numeroInscricao;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public static String decode(Object p) {

		String x = (String) p;

		// key is built from the calling class and method names
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		StringBuffer sb = new StringBuffer(ste.getMethodName());
		// Inserting at position 0 puts the class name first. This is the reverse of
		// TransacaoBB.decode, so the same caller gets a different key.
		sb.insert(0, ste.getClassName());
		String k = sb.toString();

		int last = k.length() - 1;
		char[] c = new char[x.length()];
		int y = last;
		int i = x.length() - 1;
		// walks backwards, two characters per key character, alternating masks
		while (i >= 0) {
			// The masks here are 34 then 48, used for each key character in the same backward
			// two-per-key walk as TransacaoBB.decode.
			c[i] = (char) (34 ^ (x.charAt(i) ^ k.charAt(y)));
			i--;
			if (i < 0) {
				break;
			}
			c[i] = (char) (48 ^ (x.charAt(i) ^ k.charAt(y)));
			i--;
			y--;
			if (y < 0) {
				y = last;
			}
		}
		return new String(c);
	}

	/**
	 * Performs a cast only: a non-String argument throws ClassCastException, while null passes
	 * through as null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
