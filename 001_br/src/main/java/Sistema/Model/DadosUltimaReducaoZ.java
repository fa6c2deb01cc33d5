/*
 * Holds the last Z reduction's gross sales and the crz, cro and croAtual counters, plus a static
 * helper that XORs a string with a key taken from its caller.
 */
package Sistema.Model;

import java.math.BigDecimal;

public class DadosUltimaReducaoZ {

	private BigDecimal vendaBruta;
	private int crz;
	private int cro;
	private int croAtual;

	public BigDecimal getVendaBruta() {
		return vendaBruta;
	}
	public void setVendaBruta(BigDecimal vendaBruta) {
		this.vendaBruta = vendaBruta;
	}

	public int getCrz() {
		return crz;
	}
	public void setCrz(int crz) {
		this.crz = crz;
	}

	public int getCro() {
		return cro;
	}
	public void setCro(int cro) {
        this.cro = cro;
	}

	public int getCroAtual() {
		return croAtual;
	}
	public void setCroAtual(int croAtual) {
		this.croAtual = croAtual;
	}

	/**
	 * Decifra um texto criptografado
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		final String s = (String)texto;
		//a chave vem do nome do método e da classe que chamou
		StackTraceElement e = new LinkageError().getStackTrace()[1];
		// Inserting the method name at position 0 gives method name then class name, the same key
		// order as appending them in the other order.
		String se = new StringBuffer(e.getClassName()).insert(0, e.getMethodName()).toString();
		final int modPrimeiraChave = se.length()-1;
		final int k2 = 100;
		final int k3 = 125;
		final int l = s.length();
		final char[] c = new char[l];

		int chaveAtual = modPrimeiraChave, chaveInicial = chaveAtual;
		// Same pairing as DadosCliente's helper: each key character serves two text characters
		// from the end, and the constants here are 125 and 100.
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
