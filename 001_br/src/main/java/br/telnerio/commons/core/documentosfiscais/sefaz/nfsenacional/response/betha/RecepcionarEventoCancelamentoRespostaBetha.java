package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

/**
 * Answer of the Betha web service to a cancellation event: protocol, time of receipt, status and messages.
 */
@XStreamAlias("RecepcionarEventoCancelamentoResposta")
public class RecepcionarEventoCancelamentoRespostaBetha {
	
	private String protocolo;

    /**
     * The only field parsed into a type; its accepted text format is set by
     * XStreamLocalDateTimeConverter2.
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
}
