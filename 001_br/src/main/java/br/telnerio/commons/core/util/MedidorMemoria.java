/*
 * Samples used heap memory on a background thread and keeps the minimum, maximum, sum and count in
 * MiB. iniciar must be called before finalizar, which stops the loop, records the elapsed time and
 * waits for the thread to end.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;

public class MedidorMemoria {
	private Thread t;
	private long maximo = Long.MIN_VALUE;
	private long minimo = Long.MAX_VALUE;
	private long inicio;
	private long soma;
	private int qtd;
	private boolean finalizar;
	private long tempo;
	
	public void iniciar() {
		(this.t = new Thread(() -> loop())).start();
	}
	
	public void finalizar() {
		finalizar = true;
		tempo = System.currentTimeMillis() - inicio;
		try {
			this.t.join();
		} catch (InterruptedException e) {
			throw new UnicoException("", e);
		}
	}

	private void loop() {
		inicio = System.currentTimeMillis();
		long utilizado;
		Runtime rt = Runtime.getRuntime();
		while(!finalizar) {
			utilizado = (rt.totalMemory() - rt.freeMemory());
	        // Integer division truncates, so 52,428,800 used bytes become 50.
	        utilizado /= 1024l * 1024l;
			if(utilizado > maximo)
				maximo = utilizado;
			if(utilizado < minimo)
				minimo = utilizado;
			this.soma += utilizado;
			this.qtd++;
			Util.espera(100);
		}
	
	}

	public long getMaximo() {
		return maximo;
	}

	public long getMinimo() {
		return minimo;
	}

	public long getMedia() {
		// Integer mean of the samples, so samples of 100, 120 and 110 give 110. With no samples
		// yet, qtd is 0 and this throws ArithmeticException.
		return soma / qtd;
	}

	public long getTempo() {
		return tempo;
	}


	@Override
	public String toString() {
		return "" + minimo + "" + maximo + "" + getMedia() + "" + tempo;
	}
	
}
