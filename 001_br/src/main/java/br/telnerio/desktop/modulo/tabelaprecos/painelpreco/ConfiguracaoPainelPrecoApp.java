/*
 * Holds the price panel application's settings: branch code, price table id, fullscreen start and
 * password flags, a password time value and six int shortcut codes for advancing, decrementing and
 * resetting normal and preferential passwords. It also provides a static helper that turns a
 * String into another String of the same length, using a key taken from the method and class that
 * call it.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

public class ConfiguracaoPainelPrecoApp {
	private String codigoFilial;
	private Long idTabelaPreco;
	private boolean iniciarFullscreen;
	private boolean senhaFullscreen;
	private int tempoSenhaFullscreen;
	private int atalhoSenha;
	private int atalhoSenhaPreferencial;
	private int atalhoDecrementarSenha;
	private int atalhoDecrementarSenhaPreferencial;
	private int atalhoZerarSenha;
	private int atalhoZerarSenhaPreferencial;

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public Long getIdTabelaPreco() {
		return idTabelaPreco;
	}

	public void setIdTabelaPreco(Long idTabelaPreco) {
		this.idTabelaPreco = idTabelaPreco;
	}

	public boolean isIniciarFullscreen() {
		return iniciarFullscreen;
	}

	public void setIniciarFullscreen(boolean iniciarFullscreen) {
		this.iniciarFullscreen = iniciarFullscreen;
	}

	public boolean isSenhaFullscreen() {
		return senhaFullscreen;
	}

	public void setSenhaFullscreen(boolean senhaFullscreen) {
		this.senhaFullscreen = senhaFullscreen;
	}

	public int getTempoSenhaFullscreen() {
		return tempoSenhaFullscreen;
	}

	public void setTempoSenhaFullscreen(int tempoSenhaFullscreen) {
		this.tempoSenhaFullscreen = tempoSenhaFullscreen;
	}

	public int getAtalhoSenha() {
		return atalhoSenha;
	}

	public void setAtalhoSenha(int atalhoSenha) {
		this.atalhoSenha = atalhoSenha;
	}

	public int getAtalhoSenhaPreferencial() {
		return atalhoSenhaPreferencial;
	}

	public void setAtalhoSenhaPreferencial(int atalhoSenhaPreferencial) {
		this.atalhoSenhaPreferencial = atalhoSenhaPreferencial;
	}

	public int getAtalhoDecrementarSenha() {
		return atalhoDecrementarSenha;
	}

	public void setAtalhoDecrementarSenha(int atalhoDecrementarSenha) {
		this.atalhoDecrementarSenha = atalhoDecrementarSenha;
	}

	public int getAtalhoDecrementarSenhaPreferencial() {
		return atalhoDecrementarSenhaPreferencial;
	}

	public void setAtalhoDecrementarSenhaPreferencial(
			int atalhoDecrementarSenhaPreferencial) {
		this.atalhoDecrementarSenhaPreferencial = atalhoDecrementarSenhaPreferencial;
	}

	public int getAtalhoZerarSenha() {
		return atalhoZerarSenha;
	}

	public void setAtalhoZerarSenha(int atalhoZerarSenha) {
		this.atalhoZerarSenha = atalhoZerarSenha;
	}

	public int getAtalhoZerarSenhaPreferencial() {
		return atalhoZerarSenhaPreferencial;
	}

	public void setAtalhoZerarSenhaPreferencial(
			int atalhoZerarSenhaPreferencial) {
		this.atalhoZerarSenhaPreferencial = atalhoZerarSenhaPreferencial;
	}

	/**
	 * Because getStackTrace()[1] is the direct caller, the result depends on which method and
	 * class call this, and calling it through a helper method changes the key. The argument must
	 * be a String: any other type throws ClassCastException at the cast, and null throws
	 * NullPointerException at length(). An empty input gives an empty result.
	 */
	public static String decodificar(final Object sourceObject) {
		Object src = sourceObject;

		// the key is the calling method's name followed by its class name
		StackTraceElement ste = new LinkageError().getStackTrace()[1];
		String name = new StringBuffer(ste.getMethodName()).append(ste.getClassName()).toString();
		// start is the last index of the key; the key is walked backward from there, in step with
		// the input.
		int start = name.length() - 1;
		int keyidx = start;

		String srcs = (String) src;
		int buflen = srcs.length();
		char[] dstc = new char[buflen];

		// characters are decoded in pairs from the end, each pair sharing one key character
		for (int i = buflen - 1; i >= 0;) {
			// One key character serves two positions before keyidx moves. For a 5-character input,
			// positions 4 and 3 use the key at start, 2 and 1 use start-1, and 0 uses start-2.
			// When keyidx drops below 0 it wraps to start, so inputs longer than twice the key
			// reuse it.
			dstc[i] = (char) (58 ^ (srcs.charAt(i) ^ name.charAt(keyidx)));
			i--;
			if (i < 0) break;
			dstc[i] = (char) (18 ^ (srcs.charAt(i) ^ name.charAt(keyidx)));
			i--;
			keyidx--;
			if (keyidx < 0) keyidx = start;
		}

		return new String(dstc);
	}

}
