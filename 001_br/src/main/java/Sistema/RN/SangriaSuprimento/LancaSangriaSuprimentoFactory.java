/*
 * Chooses the routine for a cash movement: a closing withdrawal, a plain withdrawal, or a supply.
 * The fechamento and perguntaReducaoz flags matter only for withdrawals.
 */
package Sistema.RN.SangriaSuprimento;

public class LancaSangriaSuprimentoFactory {

	private LancaSangriaSuprimentoFactory() {
	}

	public static LancaSangriaSuprimento getRotina(boolean sangria, boolean fechamento, boolean perguntaReducaoz) {
		if (sangria) {
			if (fechamento)
				return new LancaSangriaFechamento(perguntaReducaoz);
			return new LancaSangria();
		}
		return new LancaSuprimento();
	}

	public static String decodificar(Object val) {
		// a chave depende da classe e do metodo que chamam a decodificacao
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String methodName = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int pos = methodName.length() - 1;
		int cript_chave = 94;
		int cript_chave2 = 110;
		String source = (String) val;
		int size = source.length();
		char[] chars = new char[size];
		int count = size - 1;
		int next = pos;

		// Each pair of characters uses one character of the caller's class-plus-method name, XORed
		// with one of two fixed values, moving backward through the name and wrapping to its end.
		for (; count >= 0; count--) {
			chars[count] = (char) (source.charAt(count) ^ (methodName.charAt(pos) ^ cript_chave));
			if (count-- == 0) break;
			chars[count] = (char) (source.charAt(count) ^ (methodName.charAt(pos) ^ cript_chave2));
			pos--;
			if (pos < 0)
				pos = next;
		}
		return new String(chars);
	}
}
