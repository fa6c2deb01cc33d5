/*
 * Gives callers one interface to the scale. Each call goes to the UnicoBalanca supplied by
 * PdvControl or, when there is none, to the configured Balanca. The constructor fetches both from
 * the global PdvControl. When a UnicoBalanca exists, it sets continuous sending as requested,
 * whole-frame capture, buffer size 200 and read time 100.
 */
package Sistema.Periferico.Balanca;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;

public class BalancaWrapper {
	private PdvControl pc;
	private Balanca balanca;
	private UnicoBalanca unicoBalanca;
	
	public BalancaWrapper() {
		// The no-argument form keeps the scale sending weights continuously.
		this(true);
	}
	
	public BalancaWrapper(boolean continuaEnviandoPeso) {
		pc = PdvControl.getPdvControl();
		balanca = pc.getBalanca();
		unicoBalanca = pc.getUnicoBalanca();
		if(unicoBalanca != null){
			unicoBalanca.setContinuaEnviandoPeso(continuaEnviandoPeso);
			unicoBalanca.setCapturarFrameDeUmaVez(true);
			unicoBalanca.setTamanhoBuffer(200);
			unicoBalanca.setTempoLeitura(100);
		}
	}

	public void enviaPeso(boolean b) {
		if (unicoBalanca != null) {
			unicoBalanca.setEnvia(b);
		} else {
			balanca.enviaPeso(b);
		}
	}

	public void setListener(UnicoBalancaListener listener) {
		if (unicoBalanca != null) {
			unicoBalanca.setListener(listener);
		} else {
			balanca.setListener(listener);
		}
	}

	public void setCasasDecimais(int casasDecimais) {
		if (unicoBalanca != null) {
			unicoBalanca.setCasasDecimais(casasDecimais);
		} else {
			balanca.setCasasDecimais(casasDecimais);
		}
	}

	/**
	 * A scale counts as configured if a UnicoBalanca exists or the Balanca is anything other than
	 * BalancaDummy. A null Balanca with no UnicoBalanca gives false.
	 */
	public boolean isBalancaConfigurada() {
		if (unicoBalanca != null)
			return true;
		if (balanca != null && !(balanca instanceof BalancaDummy))
			return true;
		return false;
	}

	// Decodes a string using the calling method and class names as key
	public static String IIiiIiiIIiIi(Object codificado) {
		// The key is the caller's method name followed by its class name, taken from stack frame
		// 1. Characters are handled from the end in pairs: the later one is XORed with mask 77 and
		// the current key character, and the earlier one with 74 and the same key character. The
		// key index then steps back and wraps to the key's end.
		StackTraceElement elemento = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(elemento.getMethodName()).append(elemento.getClassName()).toString();
		int ultimaPosChave = chave.length() - 1;
		String texto = (String) codificado;
		// An empty input yields an empty string, since the loop never runs.
		char[] decodificado = new char[texto.length()];
		int mascara1 = 77;
		int mascara2 = 74;
		int posChave = ultimaPosChave;
		int pos = texto.length() - 1;
		while (pos >= 0) {
			decodificado[pos] = (char) (mascara1 ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			if (pos < 0) {
				break;
			}
			decodificado[pos] = (char) (mascara2 ^ (texto.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			posChave--;
			if (posChave < 0) {
				posChave = ultimaPosChave;
			}
		}
		return new String(decodificado);
	}
}
