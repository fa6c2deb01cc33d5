/*
 * Holds one fiscal document number tagged with a StatusNumeracaoInvalida and keys it for reporting
 * by model, series, branch and status. It also has a static transform that XORs text against a key
 * taken from its caller. The record and the transform share no state.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

public class NumeracaoInvalidaDocumentoFiscal {
	
	private int numero;
	private String serie;
	private ModeloNotaFiscal modelo;
	private Long idFilial;
	private StatusNumeracaoInvalida status;
	
	public NumeracaoInvalidaDocumentoFiscal(int numero, String serie, ModeloNotaFiscal modelo, Long idFilial, StatusNumeracaoInvalida status) {
		super();
		this.numero = numero;
		this.serie = serie;
		this.modelo = modelo;
		this.idFilial = idFilial;
		this.status = status;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	
	public StatusNumeracaoInvalida getStatus() {
		return status;
	}

	public void setStatus(StatusNumeracaoInvalida status) {
		this.status = status;
	}
	
	/**
	 * Like the key in NumeracaoDocumentoFiscal but with the status id appended: model 7, series
	 * "1", branch 3 and status id 2 give "7-1-3-2". Both getModelo and getStatus must be non-null.
	 */
	public String getGrupoRelatorio() {
		return new StringBuilder()
				.append(this.getModelo().getId()).append("-")
				.append(this.getSerie()).append("-")
				.append(this.getIdFilial()).append("-")
				.append(this.getStatus().getId()).toString();
	}
	
	// XOR of each char with a fixed mask and a key built from the caller's method and class name
	public static String transformar(Object texto) {
		// Frame 0 is transformar itself, so frame 1 is its caller. The key therefore follows the
		// caller's method and class name, and the same input gives different output from different
		// call sites.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String concatenated = new StringBuffer(caller.getMethodName()).append(caller.getClassName())
				.toString();
		int lastKeyIndex = concatenated.length() - 1;
		// The argument must be a String, since anything else throws ClassCastException and null
		// fails at length(); an empty string yields an empty string.
		String output = (String) texto;
		char[] out = new char[output.length()];
		int mask = 85;
		int keyLength = lastKeyIndex;
		int i = output.length() - 1;
		// Walks from the last char to the first, using each key char for two text chars before
		// stepping the key back and wrapping to its end. With five chars, indexes 4 and 3 use the
		// last key char, 2 and 1 the one before, and 0 the one before that. Because XOR undoes
		// itself, feeding the output back in from the same caller restores the input.
		while (i >= 0) {
			out[i] = (char) (mask ^ (output.charAt(i) ^ concatenated.charAt(keyLength)));
			i--;
			if (i < 0)
				break;
			out[i] = (char) (mask ^ (output.charAt(i) ^ concatenated.charAt(keyLength)));
			i--;
			keyLength--;
			if (keyLength < 0) {
				keyLength = lastKeyIndex;
			}
		}
		String transformed = new String(out);
		return transformed;
	}

}
