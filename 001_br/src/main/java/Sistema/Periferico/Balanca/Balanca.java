/*
 * Abstract base for scale drivers: subclasses read a weight from a device and call setPeso, which
 * hands it to the registered listener on the Swing event thread. enviaPeso turns weight delivery
 * on or off. logar writes to the PDV log when one exists. The integer constants are the brand
 * codes that BalancaFactory switches on.
 */
package Sistema.Periferico.Balanca;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

public abstract class Balanca {

	
	/**
	 * Brand codes read from configuration; BalancaFactory maps each one to a driver, and any
	 * unlisted code falls back to BalancaDummy.
	 */
	public static final int SEM_BALANCA = 0;
	public static final int TOLEDO = 1;
	public static final int FILIZOLA = 2;
	public static final int URANO = 3;
	public static final int TESTE = 99;

	/**
	 * Volatile because driver threads read it while the UI thread may replace it.
	 */
	private volatile UnicoBalancaListener listener;
	private int casasDecimais;
	private PdvControl pdvControl;
	
	
	public Balanca(PdvControl pdvControl){
		this.pdvControl = pdvControl;
	}
	
	public abstract void enviaPeso(boolean envia);
	
	public void setListener(UnicoBalancaListener listener){
		this.listener = listener;
	}

	public UnicoBalancaListener getListener() {
		return listener;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	/**
	 * The listener is read once here and compared again on the event thread. If it was cleared or
	 * replaced in between, the weight is dropped instead of reaching the new listener. A null
	 * listener means nothing is queued.
	 */
	public void setPeso(final BigDecimal peso) {
		final UnicoBalancaListener listener = getListener();
		
		if (listener == null) {
			return;
		}
		
		SwingUtilities.invokeLater(() -> {
			if (listener == getListener()){
				listener.setPeso(peso);
			}
		});
		
	}	
	
	/**
	 * Does nothing when there is no PdvControl, as with BalancaDummy, or when that PdvControl has
	 * no log.
	 */
	protected void logar(String evento, String log){
		if(pdvControl != null && pdvControl.getLog() != null) {
			pdvControl.getLog().escreve(evento, log);
		}
	}
	
	
	// Decodifica o texto usando o nome da classe e do método chamador como chave
	public static String decifra(Object T) {
		StackTraceElement elemento = new LinkageError().getStackTrace()[3 & 5];
		String classe = new StringBuffer().append(elemento.getClassName()).append(elemento.getMethodName()).toString();
		int tamanho = classe.length();

		int posicaoInicial = tamanho - (3 >> 1);

		String srcText = (String) T;
		int tamanhoTexto = srcText.length();

		char[] resultadoTexto = new char[tamanhoTexto];

		int chave = 27;
		int chave2 = 55;
		int i = posicaoInicial;
		int j = posicaoInicial;
		for (int k = tamanhoTexto - ((4 ^ 5) | (2 ^ 3)); k >= 0; k--) {
			resultadoTexto[k] = ((char) (srcText.charAt(k) ^ classe.charAt(i) ^ chave));
			k--;
			if (k < 0)
				break;
			resultadoTexto[k] = ((char) (srcText.charAt(k) ^ classe.charAt(i) ^ chave2));
			i--;
			if (i < 0) {
				i = j;
			}
		}
		return new String(resultadoTexto);
	}
}
