/*
 * Records one post-sale notification: the receiving entity, the product and sale item it concerns,
 * the sending user, its text, type and address, the send time, a sent flag and its origin. Every
 * accessor is a plain get or set with no checks. As a result, nothing links dataHoraEnvio to
 * marcadoComoEnviado, and a caller can set one without the other.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.OrigemNotificacao;
import br.telnerio.commons.core.util.TipoNotificacao;

import java.time.LocalDateTime;

public class NotificacaoPosVenda extends AbstractPojo {

	/**
	 * Set to -1; it is relevant only when instances go through Java serialization.
	 */
	public static final long serialVersionUID = -1L;
	
	private Long id;
	
	private Long idEntidade;

	private Long idProduto;
	
	private Long idItemVenda;
	
	private Long idUsuarioEnvio;
	
	private String texto;
	
	private TipoNotificacao tipo;
	
	/**
	 * Free-form text with no format check in this class.
	 */
	private String endereco;
	
	private LocalDateTime dataHoraEnvio;
	
	/**
	 * A primitive boolean, so it starts false and can never be null, unlike the reference fields
	 * around it.
	 */
	private boolean marcadoComoEnviado;
	
	private OrigemNotificacao origem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}
	
	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdItemVenda() {
		return idItemVenda;
	}

	public void setIdItemVenda(Long idItemVenda) {
		this.idItemVenda = idItemVenda;
	}

	public Long getIdUsuarioEnvio() {
		return idUsuarioEnvio;
	}

	public void setIdUsuarioEnvio(Long idUsuarioEnvio) {
		this.idUsuarioEnvio = idUsuarioEnvio;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public TipoNotificacao getTipo() {
		return tipo;
	}

	public void setTipo(TipoNotificacao tipo) {
		this.tipo = tipo;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public LocalDateTime getDataHoraEnvio() {
		return dataHoraEnvio;
	}

	public void setDataHoraEnvio(LocalDateTime dataHoraEnvio) {
		this.dataHoraEnvio = dataHoraEnvio;
	}

	public boolean isMarcadoComoEnviado() {
		return marcadoComoEnviado;
	}

	public void setMarcadoComoEnviado(boolean marcadoComoEnviado) {
		this.marcadoComoEnviado = marcadoComoEnviado;
	}

	public OrigemNotificacao getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemNotificacao origem) {
		this.origem = origem;
	}

}
