/*
 * Turns a raw scale reading into a RetornoBalanca using per-instance settings: start and end
 * marker text, 1-based weight positions inside the frame and a decimal scale. getPeso locates the
 * frame, slices the weight, passes the whole frame to the subclass's isInstavel and parses the
 * number only for stable readings. Subclasses supply their positions through the setters before
 * use. A static helper rebuilds text from a string and the name of the method that calls it.
 */
package br.telnerio.commons.core.periferico.balanca.deluxe.extrator;

import br.telnerio.commons.core.periferico.balanca.deluxe.RetornoBalanca;
import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

public abstract class ExtratorPesoBalanca {

	private byte[] requisicao;
	private String inicioProtocolo;
	private String fimProtocolo;
	private int tamanhoBuffer;
	private int inicioPeso;
	private int fimPeso;
	private int casasDecimais;
	private BigDecimal divisor;
	private BigDecimal multiplicador;

	protected abstract boolean isInstavel(String peso);

	/**
	 * Defaults to request byte 5 and to start and end markers made of bytes 2 and 3, each decoded
	 * as ISO-8859-1.
	 */
	protected ExtratorPesoBalanca() {
		this(	new byte[]{5},
				new String(new byte[]{2}, StandardCharsets.ISO_8859_1),
				new String(new byte[]{3}, StandardCharsets.ISO_8859_1));
	}

	protected ExtratorPesoBalanca(byte[] requisicao, String inicioProtocolo, String fimProtocolo) {
		this.requisicao = requisicao;
		this.inicioProtocolo = inicioProtocolo;
		this.fimProtocolo = fimProtocolo;
		// Three decimals is the scale toBigDecimal applies; divisor and multiplier start at the
		// neutral value 1.
		this.casasDecimais = 3;
		this.divisor = BigDecimal.ONE;
		this.multiplicador = BigDecimal.ONE;
	}

	public RetornoBalanca getPeso(String leitura) {
		int posicaoInicial = leitura.indexOf(getInicioProtocolo());
		int posicaoFinal = -1;
		if (posicaoInicial > -1)
			posicaoFinal = leitura.indexOf(getFimProtocolo(), posicaoInicial);

		if (!(posicaoInicial > -1 && posicaoFinal > -1 && posicaoInicial < posicaoFinal))
			return protocoloInvalido(leitura);

		// The frame keeps both markers, so position 1 is the start marker. Example: "xx", byte 2,
		// "01250", byte 3 with positions 2 to 6 gives a seven-character frame, weight "01250" and
		// 1250.000.
		String filtroPosicoes = leitura.substring(posicaoInicial, posicaoFinal + 1);
		// Positions that are unset, reversed or past the frame give an invalid result whose
		// protocol is the frame.
		if (!(getInicioPeso() < getFimPeso() && filtroPosicoes.length() >= fimPeso))
			return protocoloInvalido(filtroPosicoes);

		String peso = filtroPosicoes.substring(getInicioPeso() - 1, getFimPeso());

		RetornoBalanca retorno = new RetornoBalanca();
		retorno.setProtocolo(filtroPosicoes);
		retorno.setStrPeso(peso);

		// An unstable result carries the weight text but no parsed weight.
		if (isInstavel(filtroPosicoes)) {
			retorno.setInstavel(true);
			return retorno;
		}

		retorno.setStrPeso(peso);
		retorno.setPeso(toBigDecimal(peso));
		return retorno;
	}

	private RetornoBalanca protocoloInvalido(String leitura) {
		RetornoBalanca retorno = new RetornoBalanca();
		retorno.setProtocoloInvalido(true);
		retorno.setProtocolo(leitura);
		return retorno;
	}

	protected BigDecimal toBigDecimal(String peso) {
		// Rounds half-even, so "1.2345" becomes 1.234 at the default scale.
		return Util.string2BigDecimal(peso.trim()).setScale(casasDecimais, RoundingMode.HALF_EVEN);
	}

	public byte[] getRequisicao() {
		return requisicao;
	}

	public void setRequisicao(byte[] _strRequisicao) {
		this.requisicao = _strRequisicao;
	}

	public String getInicioProtocolo() {
		return inicioProtocolo;
	}

	public void setInicioProtocolo(String _strInicioProtocolo) {
		this.inicioProtocolo = _strInicioProtocolo;
	}

	public String getFimProtocolo() {
		return fimProtocolo;
	}

	public void setFimProtocolo(String _strFimProtocolo) {
		this.fimProtocolo = _strFimProtocolo;
	}

	public int getTamanhoBuffer() {
		return tamanhoBuffer;
	}

	public void setTamanhoBuffer(int _iTamanhoBuffer) {
		this.tamanhoBuffer = _iTamanhoBuffer;
	}

	public int getInicioPeso() {
		return inicioPeso;
	}

	public void setInicioPeso(int inicioPeso) {
		this.inicioPeso = inicioPeso;
	}

	public int getFimPeso() {
		return fimPeso;
	}

	public void setFimPeso(int fimPeso) {
		this.fimPeso = fimPeso;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public BigDecimal getDivisor() {
		return divisor;
	}

	public void setDivisor(BigDecimal divisor) {
		this.divisor = divisor;
	}

	public BigDecimal getMultiplicador() {
		return multiplicador;
	}

	public void setMultiplicador(BigDecimal multiplicador) {
		this.multiplicador = multiplicador;
	}

	//####################################	DECODE
	// A chave é o nome da classe e do método chamador; o texto é percorrido do fim para o início
	public static String decodificar(Object k) {
		// Index 1 of a fresh throwable's stack trace is the direct caller, so the result changes
		// if the call moves to another method or class.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String nomeMetodoChamador = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int ultimaPosicaoChave = nomeMetodoChamador.length() - 1;

		// A non-String argument throws ClassCastException here.
		String str = (String) k;
		int tamanho = str.length();
		char[] c = new char[tamanho];
		int mascaraPar = 34;
		int mascaraImpar = 62;
		int j = ultimaPosicaoChave;
		int i = tamanho - 1;
		// Walking back from the last character, the first of each pair is XORed with mascaraImpar
		// and the second with mascaraPar, both with the same key character; the key then steps
		// back one and wraps to its end.
		while (i >= 0) {
			c[i] = (char) (mascaraImpar ^ (str.charAt(i) ^ nomeMetodoChamador.charAt(j)));
			i--;
			if (i < 0)
				break;
			c[i] = (char) (mascaraPar ^ (str.charAt(i) ^ nomeMetodoChamador.charAt(j)));
			i--;
			j--;
			if (j < 0)
				j = ultimaPosicaoChave;
		}
		return new String(c);
	}
}
