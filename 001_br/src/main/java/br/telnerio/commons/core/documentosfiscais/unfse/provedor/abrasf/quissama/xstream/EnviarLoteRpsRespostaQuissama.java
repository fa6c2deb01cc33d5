/*
 * Holds the reply to a batch submission as a plain bean that XStream fills from XML under the
 * element name EnviarLoteRpsResposta, with the reception time parsed by a dedicated converter. It
 * also carries a static routine that turns a string into another by XOR against a key built from
 * its caller's method and class names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.quissama.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaMensagemRetornoLote2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("EnviarLoteRpsResposta")
public class EnviarLoteRpsRespostaQuissama {
	
	/**
	 * Field names start with capitals because XStream maps each field to an XML element of the
	 * same name by default; renaming a field stops that element from binding.
	 */
	private String NumeroLote;
	
	/**
	 * The text is turned into a LocalDateTime by XStreamLocalDateTimeConverter2 instead of
	 * XStream's default handling.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter2.class)
	private LocalDateTime DataRecebimento;
	
	private String Protocolo;
	/**
	 * Two message lists are kept, typed ListaMensagemRetorno and ListaMensagemRetornoLote2, each
	 * bound to its own element name.
	 */
	private ListaMensagemRetorno ListaMensagemRetorno;	
	private ListaMensagemRetornoLote2 ListaMensagemRetornoLote;
	private String Situacao;
	
	public String getNumeroLote() {
		return NumeroLote;
	}
	public void setNumeroLote(String numeroLote) {
		NumeroLote = numeroLote;
	}
	
	public LocalDateTime getDataRecebimento() {
		return DataRecebimento;
	}
	public void setDataRecebimento(LocalDateTime dataRecebimento) {
		DataRecebimento = dataRecebimento;
	}
	
	public String getProtocolo() {
		return Protocolo;
	}
	public void setProtocolo(String protocolo) {
		Protocolo = protocolo;
	}
	
	
	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}
	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
	public ListaMensagemRetornoLote2 getListaMensagemRetornoLote() {
		return ListaMensagemRetornoLote;
	}
	public void setListaMensagemRetornoLote(ListaMensagemRetornoLote2 listaMensagemRetornoLote) {
		ListaMensagemRetornoLote = listaMensagemRetornoLote;
	}
	
	public String getSituacao() {
		return Situacao;
	}
	public void setSituacao(String situacao) {
		Situacao = situacao;
	}
	
	// Decodes a string using the calling method and class names as the key
	public static String IiIIiiiiiiIiiI(Object value) {
	
		// The value must be a String: any other type fails with ClassCastException, and null fails
		// with NullPointerException at length().
		String extraData = (String) value;
		// index 1 of the stack trace is the caller of this method
		StackTraceElement caller = (new LinkageError()).getStackTrace()[3 >> 1];
		StringBuffer sb = new StringBuffer(caller.getMethodName());
		String keyValue = sb.append(caller.getClassName()).toString();
		// 5 >> 2 is 1, so the key index starts at the key's last character.
		int lastKeyIndex = keyValue.length() - (5 >> 2);
		// innerMask: 3 & 5 is 1, shifted left by 3 gives 8, XOR 5 gives 13; outerMask: 3 ^ 5 is 6,
		// shifted left by 4 gives 96.
		int innerMask = (3 & 5) << 3 ^ 5;
		int outerMask = (3 ^ 5) << 4;
		int length = extraData.length();
		char[] decoded = new char[length];
		int keyOffset = lastKeyIndex;
		
		// Walks the input backwards from its last character, two characters per key step. The
		// later character of each pair is XORed with 96 and the current key character, and the
		// earlier one with 13 and the same key character. The key index then moves back one,
		// wrapping to the key's end. With length 3, indexes 2 and 1 use one key character and
		// index 0 uses the next one with mask 96.
		for (int currentIndex = length - (3&5); currentIndex >= 0 ; currentIndex--){
			decoded[currentIndex] = (char) (outerMask ^ (extraData.charAt(currentIndex) ^ keyValue.charAt(keyOffset)));
			currentIndex--;
			if (currentIndex < 0){
				break;	
			}
			decoded[currentIndex] = (char) (innerMask ^ (extraData.charAt(currentIndex) ^ keyValue.charAt(keyOffset)));
			keyOffset--;
			if (keyOffset < 0){
				keyOffset = lastKeyIndex;
			}
		}
		
		return new String(decoded);
	}	
}
