/*
 * Holds the parsed reply to a DPS submission in the Betha format: protocol, receipt time, status
 * and a message list. The receipt time becomes a LocalDateTime through
 * XStreamLocalDateTimeConverter2. The other fields are plain text under elements named after them.
 * It also has an unkeyed XOR decode helper and two identity cast helpers.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("RecepcionarDpsResposta")
public class RecepcionarDpsRespostaBetha {
	
	private String protocolo;

    /**
     * Reading and writing the date text is delegated to the named converter, so the accepted
     * format depends on that converter.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter2.class)
    private LocalDateTime dhRecebimento;

    private String status;

    private ListaMensagensBetha listaMensagens;

    // Getters e setters
	public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

	public LocalDateTime getDhRecebimento() {
        return dhRecebimento;
    }

    public void setDhRecebimento(LocalDateTime dhRecebimento) {
        this.dhRecebimento = dhRecebimento;
    }

	public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

	public ListaMensagensBetha getListaMensagens() {
        return listaMensagens;
    }

    public void setListaMensagens(ListaMensagensBetha listaMensagens) {
        this.listaMensagens = listaMensagens;
    }

    // Decodes a string XOR-encoded with two alternating fixed masks
    public static String decode(Object str) {
		String encodedString;
		char[] result;
		int x;
		encodedString = (String) str;
		result = new char[encodedString.length()];
		// Indexes are decoded from the end with masks 107 and 86 in turn. For length 3, index 2
		// uses 107, index 1 uses 86 and index 0 uses 107.
		for (x = encodedString.length() - 1; x >= 0; x--) {
			result[x] = (char) (encodedString.charAt(x) ^ 107);
			if (--x < 0) {
				break;
			}
			result[x] = (char) (encodedString.charAt(x) ^ 86);
		}
		return new String(result);
	}

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Like IiIIiiiiiiIiiI, this is a plain cast of its argument to String.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
