/*
 * Carries a user message for transfer. It is either built empty for deserialization or built from
 * a MensagemUsuario, in which case the description is looked up from the linked MensagemMobile.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.core.util.LocalDateTimeMobileDeserializer;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MensagemMobile;
import br.telnerio.commons.domain.pojo.MensagemUsuario;
import br.telnerio.commons.modulo.r2d2rest.regranegocio.MensagemMobileRN;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.time.LocalDateTime;

public class MensagemREST implements Serializable {

	private Long idRepresentada;
    private String descricao;
    private String mensagem;

	/**
	 * Read from JSON through LocalDateTimeMobileDeserializer; the copying constructor never sets
	 * it, so only deserialization or the setter fills it.
	 */
	@JsonDeserialize(using = LocalDateTimeMobileDeserializer.class)
    private LocalDateTime dataLeitura;


	public MensagemREST() {
	}

	public MensagemREST(MensagemUsuario mensagemUsuario) {
		// Takes the MensagemUsuario's own id and stores it in idRepresentada.
		this.idRepresentada = mensagemUsuario.getId();
		// When Util.longNullOuZero returns false for the message id, the MensagemMobile is fetched
		// through the MensagemMobileRN instance; if no record is found, descricao stays null.
		if(!Util.longNullOuZero(mensagemUsuario.getIdMensagem())) {
			MensagemMobile mensagemMobile = MensagemMobileRN
					.getInstance()
					.buscarPorId(mensagemUsuario.getIdMensagem());
			if(mensagemMobile != null) {
				this.descricao = mensagemMobile.getDescricao();
			}
		}
		this.mensagem = mensagemUsuario.getMensagem();
	}

	public Long getIdRepresentada() {
		return idRepresentada;
	}

	public void setIdRepresentada(Long idRepresentada) {
		this.idRepresentada = idRepresentada;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public LocalDateTime getDataLeitura() {
		return dataLeitura;
	}

	public void setDataLeitura(LocalDateTime dataLeitura) {
		this.dataLeitura = dataLeitura;
	}
}
