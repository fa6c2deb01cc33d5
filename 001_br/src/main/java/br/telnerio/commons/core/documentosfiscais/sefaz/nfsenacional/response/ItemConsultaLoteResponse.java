/*
 * Holds one item of a batch query (access key, event type, request number, receipt time and XML)
 * and also provides two static string helpers.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import java.time.LocalDateTime;

public class ItemConsultaLoteResponse {

	public String chaveAcesso;
	public String tipoEvento;
	public int numeroPedidoRegistroEvento;
	public LocalDateTime dataHoraRecebimento;
	public String arquivoXml;

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(String tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	public int getNumeroPedidoRegistroEvento() {
		return numeroPedidoRegistroEvento;
	}

	public void setNumeroPedidoRegistroEvento(int numeroPedidoRegistroEvento) {
		this.numeroPedidoRegistroEvento = numeroPedidoRegistroEvento;
	}

	public LocalDateTime getDataHoraRecebimento() {
		return dataHoraRecebimento;
	}

	public void setDataHoraRecebimento(LocalDateTime dataHoraRecebimento) {
		this.dataHoraRecebimento = dataHoraRecebimento;
	}

	public String getArquivoXml() {
		return arquivoXml;
	}

	public void setArquivoXml(String arquivoXml) {
		this.arquivoXml = arquivoXml;
	}

	// Decodes a string by XOR-ing its characters from the end, alternating two keys.
	public static String decodeScrambled(Object encoded) {
	      // A non-String argument makes this cast throw ClassCastException.
	      String text = (String)encoded;
	      int length = text.length();
	      char[] decoded = new char[length];
	      int firstKey = 24;
	      int secondKey = 23;
	      // The walk starts at the last character, so the key pattern is anchored at the end of
	      // the string. For a length-3 string, index 2 uses firstKey 24, index 1 uses secondKey 23
	      // and index 0 uses 24 again.
	      int index = length - 1;

	      while(true) {
	         if(index >= 0) {
	            int current = index--;
	            decoded[current] = (char)(text.charAt(current) ^ firstKey);
	            if(index >= 0) {
	               int next = index--;
	               decoded[next] = (char)(text.charAt(next) ^ secondKey);
	               // The loop repeats only after a full pair has been written. Once index drops
	               // below 0 after either step, control falls through to the return, and the
	               // result has the same length as the input.
	               continue;
	            }
	         }

	         return new String(decoded);
	      }
	    }


	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
