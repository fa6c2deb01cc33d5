/*
 * Carries the start and end times and a note for a loading withdrawal, plus a static converter
 * that maps one string to another, keyed on the names of its caller's class and method.
 */
package br.telnerio.commons.domain.pojo.vendas;

import java.time.LocalDateTime;

public class RetiradaCarregamento {

	private LocalDateTime dataHoraInicio;
	private LocalDateTime dataHoraFinal;
	private String observacao;

	public LocalDateTime getDataHoraInicio() {
		return dataHoraInicio;
	}

	public void setDataHoraInicio(LocalDateTime dataHoraInicio) {
		this.dataHoraInicio = dataHoraInicio;
	}

	public LocalDateTime getDataHoraFinal() {
		return dataHoraFinal;
	}

	public void setDataHoraFinal(LocalDateTime dataHoraFinal) {
		this.dataHoraFinal = dataHoraFinal;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	
	/**
	 * Decodifica o texto usando como chave a classe e o método de quem chamou.
	 */
	public static String converter(Object entrada) {
		String valor = (String) entrada;
		// Frame 0 is converter itself and frame 1 is its caller, so the key changes with the
		// calling class and method.
		StackTraceElement e [] = ( new LinkageError()).getStackTrace();
		String chave = new StringBuffer(e[1].getMethodName()).insert(0x2 & 0x5, e[1].getClassName()).toString();
		int posicao = chave.length() - (0x5 >> 2);
		int a = 0x5 >> 1 ^ -(-0x5);
		a = a << -(-0x3) ^ (-(-0x3) ^ -(-0x5));
		int c = 1 ^ 3 ^ -(-5);
		char dst[] = new char[valor.length()];
		int inicio = posicao;
		// Walks from the last character down to the first. Each pair of characters is XORed with
		// the same key character and a fixed mask per position, and the key moves back one
		// position per pair, wrapping to its end.
		for (int i = dst.length - (0x3 >> 1); i >=0; --i) {
			dst[i] = (char) (valor.charAt(i) ^ chave.charAt(posicao) ^ c << -(-0x3));
			if(--i<0)
				break;
			dst[i] = (char) (valor.charAt(i) ^ chave.charAt(posicao) ^ a);
			--posicao;
			if(posicao<0)
				posicao = inicio;
		}
		return new String(dst);
	}
}
