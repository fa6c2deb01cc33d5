package br.telnerio.commons.core.util;

/**
 * Text helpers.
 */
public class StringUtil {

	private StringUtil() {
	}

	public static boolean nullOrEmpty(String texto) {
		return texto == null || texto.isEmpty();
	}

	/**
	 * A duration in milliseconds as "1h 2min 3s 45ms", leaving out the leading zero units. Null
	 * reads as zero.
	 */
	public static String embelezarTempo(Long milissegundos) {
		long restante = milissegundos == null ? 0L : Math.abs(milissegundos);
		long horas = restante / 3_600_000L;
		restante %= 3_600_000L;
		long minutos = restante / 60_000L;
		restante %= 60_000L;
		long segundos = restante / 1_000L;
		long millis = restante % 1_000L;
		StringBuilder sb = new StringBuilder();
		if (horas > 0) {
			sb.append(horas).append("h ");
		}
		if (horas > 0 || minutos > 0) {
			sb.append(minutos).append("min ");
		}
		if (horas > 0 || minutos > 0 || segundos > 0) {
			sb.append(segundos).append("s ");
		}
		sb.append(millis).append("ms");
		return sb.toString();
	}
}
