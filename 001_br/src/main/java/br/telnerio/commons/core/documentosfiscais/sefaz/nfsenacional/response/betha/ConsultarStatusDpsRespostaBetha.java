/*
 * Holds the parsed status reply for a submitted DPS: processing status, receipt time, protocol, a
 * message list and, when present, the emission data in EmissaoBetha. No field has an alias, so
 * element names follow the field names. It also has a keyed XOR decode helper.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarStatusDpsResposta")
public class ConsultarStatusDpsRespostaBetha {
	
	private String statusProcessamento;

    /**
     * Kept as text, unlike RecepcionarDpsRespostaBetha, which converts its receipt time to
     * LocalDateTime.
     */
    private String dataHoraRecebimento;

    private String protocolo;

    private ListaMensagensBetha listaMensagens;

    private EmissaoBetha emissao;


    public String getStatusProcessamento() {
        return statusProcessamento;
    }

    public void setStatusProcessamento(String statusProcessamento) {
        this.statusProcessamento = statusProcessamento;
    }

	public String getDataHoraRecebimento() {
        return dataHoraRecebimento;
    }

    public void setDataHoraRecebimento(String dataHoraRecebimento) {
        this.dataHoraRecebimento = dataHoraRecebimento;
    }

	public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

	public ListaMensagensBetha getListaMensagens() {
        return listaMensagens;
    }

    public void setListaMensagens(ListaMensagensBetha listaMensagens) {
        this.listaMensagens = listaMensagens;
    }

	public EmissaoBetha getEmissao() {
        return emissao;
    }

    public void setEmissao(EmissaoBetha emissao) {
        this.emissao = emissao;
    }

    // Decodes a string XOR-encoded with a key built from the caller's class and method names
    public static String decode(Object str) {
		String encodingKey, encodedString;
		char[] result;
		int x, k, kln;
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// Inserting the class name at index 0 gives the class name then the method name, the same
		// key order as in ErroAbase.
		encodingKey = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		kln = encodingKey.length() - 1;
		k = kln;
		encodedString = (String) str;
		result = new char[encodedString.length()];
		for (x = encodedString.length() - 1; x >= 0; x--) {
			result[x] = (char) (98 ^ (encodedString.charAt(x) ^ encodingKey.charAt(k)));
			// With an odd length, index 0 is decoded with the 98 mask before this break. For
			// length 3, indexes 2 and 1 use key index kln, then index 0 uses kln-1.
			if (--x < 0) {
				break;
			}
			result[x] = (char) (56 ^ (encodedString.charAt(x) ^ encodingKey.charAt(k)));
			k--;
			if (k < 0) k = kln;
		}
		return new String(result);
	}
}
