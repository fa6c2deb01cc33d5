package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class AutorizacaoXml {
	
	
	@XStreamAlias("CNPJ")
	@XStreamConverter(XStreamCNPJConverter.class)
	private String cnpj;
	
	@XStreamAlias("CPF")
	@XStreamConverter(XStreamApenasNumeroConverter.class)
	private String cpf;
	

	/**
	 * @return the cnpj
	 */
	public String getCnpj() {
		return cnpj;
	}

	/**
	 * @param cnpj the cnpj to set
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * @return the cpf
	 */
	public String getCpf() {
		return cpf;
	}

	/**
	 * @param cpf the cpf to set
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	
	/**
	 * Decodes a string XOR-ed with two alternating keys and with a key built from the
	 * calling method and class names, walking from the last character backwards.
	 */
	public static String IiIIiiiiiiIiiI(Object encoded) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int keyStart = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int secondKey = 10;
		int firstKey = 55;
		int keyIndex = keyStart;
		int index = length - 1;
		while (index >= 0) {
			decoded[index] = (char) (firstKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (secondKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyStart;
			}
		}
		return new String(decoded);
	}
	
}
