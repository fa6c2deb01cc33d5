/*
 * Holds one occurrence record read from JSON: amount, code, description, dates and reason. It also
 * has a static helper, decodificar, that XORs a string with a key taken from whichever method
 * calls it. The only derived value, isDebito, depends on tipo alone.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.ocorrencia;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.time.LocalDate;

public class OcorrenciaCresol {

      private Long id;
      private Long idParcela;
      private String tipo;
      private BigDecimal valor;
      private Integer codigoOcorrencia;
      private String descricaoOcorrencia;
      private LocalDate dtOcorrencia;
      private LocalDate dtCredito;
  	  private String motivo;
  	  
	public boolean isDebito() {
		// Compares the trimmed tipo, ignoring case, with a fixed literal; every other member is
		// plain storage.
		return "".equalsIgnoreCase(Util.trim(tipo));
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdParcela() {
		return idParcela;
	}
	
	public void setIdParcela(Long idParcela) {
		this.idParcela = idParcela;
	}
	
	public String getTipo() {
		return tipo;
	}
	
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	public BigDecimal getValor() {
		return valor;
	}
	
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	
	public Integer getCodigoOcorrencia() {
		return codigoOcorrencia;
	}
	
	public void setCodigoOcorrencia(Integer codigoOcorrencia) {
		this.codigoOcorrencia = codigoOcorrencia;
	}
	
	public String getDescricaoOcorrencia() {
		return descricaoOcorrencia;
	}
	
	public void setDescricaoOcorrencia(String descricaoOcorrencia) {
		this.descricaoOcorrencia = descricaoOcorrencia;
	}
	
	public LocalDate getDtOcorrencia() {
		return dtOcorrencia;
	}
	
	public void setDtOcorrencia(LocalDate dtOcorrencia) {
		this.dtOcorrencia = dtOcorrencia;
	}
	
	public LocalDate getDtCredito() {
		return dtCredito;
	}
	
	public void setDtCredito(LocalDate dtCredito) {
		this.dtCredito = dtCredito;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
	
	// The key is built from the calling method's name followed by the calling class's name
	public static String decodificar(Object objeto) {
		// Element 1 of a freshly built stack trace is the method that called decodificar, so the
		// key, and with it the output, changes whenever the call moves to another method or class.
		StackTraceElement[] blocos  = new LinkageError().getStackTrace();
		StackTraceElement bloco = blocos[1];
		String chave = new StringBuffer(bloco.getClassName())
				.insert(0, bloco.getMethodName()).toString();
		var indice = chave.length() - 1;
		// The argument must be a String: any other type fails this cast, and null fails at
		// length().
		var valor = (String) objeto;
		var tamanho = valor.length();
		var saida = new char[tamanho];
		var mascaraImpar = 82;
		var mascaraPar = 59;
		var indiceChave = indice;
		var indiceChaveOriginal = indice;
		int i;
		// Characters are handled from the end in pairs. The later character of each pair is XORed
		// with the current key character and 59, the earlier one with the same key character and
		// 82. The key index then steps back one place and wraps to the key's last character below
		// zero. For length 5 and starting key index k, positions 4 and 3 use k, positions 2 and 1
		// use k-1, and position 0 uses k-2.
		for (i = tamanho - 1; i >= 0; i--) {
			saida[i] = (char) (valor.charAt(i) ^ chave.charAt(indiceChave) ^ mascaraPar);
			// With an odd length, the first character is handled alone with mask 59, and the loop
			// ends here.
			if (--i < 0) {
				break;
			}
			saida[i] = (char) (valor.charAt(i) ^ chave.charAt(indiceChave) ^ mascaraImpar);
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = indiceChaveOriginal;
			}
		}
		return new String(saida);
	}
}
