/*
 * Maps a MarcaTerminal to its MicroTerminal subclass and returns null for a null value or any
 * brand not listed. It also has two static string helpers: one XORs characters with alternating
 * keys, and one casts its argument to String.
 */
package evlarix.microterminal;

public class MicroTerminalFactory {

	public static MicroTerminal get(MarcaTerminal marcaTerminal, TerminalListener terminalListener) {
		MicroTerminal microTerminal = null;
		if (marcaTerminal == MarcaTerminal.GERTEC) { // GERTEC
			microTerminal = new MTGertec(terminalListener);
		} else if (marcaTerminal == MarcaTerminal.WILBOR) {
			microTerminal = new MTWilbor(terminalListener);
		} else if (marcaTerminal == MarcaTerminal.WILLTECH) { // WILLTECH
			microTerminal = new MTWillTech(terminalListener);
		} else if (marcaTerminal == MarcaTerminal.BEMATECH) { // BEMATECH
			microTerminal = new MTBematech(terminalListener);
		} else if (marcaTerminal == MarcaTerminal.SMAK) {
			microTerminal = new MTSmak(terminalListener);
		}
		return microTerminal;
	}

	public static String decodificaTexto(Object texto) {
		// Any argument that is not a String throws ClassCastException.
		String valorEntrada = (String) texto;
		int valorXOR = 19;
		int valorXOR1 = 73;
		char[] val = new char[valorEntrada.length()];
		// percorre do fim para o inicio, alternando as chaves de XOR
		for (int posicao = valorEntrada.length() - 1; posicao >= 0; posicao--) {
			val[posicao] = (char) (valorEntrada.charAt(posicao) ^ valorXOR1);
			posicao--;
			if (posicao < 0) {
				break;
			}
			val[posicao] = (char) (valorEntrada.charAt(posicao) ^ valorXOR);
		}
		return new String(val);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
