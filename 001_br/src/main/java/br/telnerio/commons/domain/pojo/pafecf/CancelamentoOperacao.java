/*
 * Cancellation record for one operation. It holds the request side (filial, user, date and time,
 * consumer CPF/CNPJ, justification, model, environment, status) and the reply side (return status
 * and message, protocol number, transmission time as text, session number). It also carries a
 * UUID, a replication counter, a substitution flag, a deadline and the authorized XML as bytes.
 * Every member is a plain getter or setter except the XML pair, which copies the array both on the
 * way in and on the way out.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CancelamentoOperacaoStatus;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.UUID;

public class CancelamentoOperacao extends AbstractPojo {

	private Long id;

	private Long idOperacao;

	private String filial;

	private CancelamentoOperacaoStatus status;

	private TipoAmbienteNfe tipoAmbiente;

	private LocalDate data;

	private LocalDateTime dataHora;

	private String usuario;

	private String consumidorCpfCnpj;

	private String justificativa;

	/**
	 * Reply fields are boxed, so null means not yet received. dataHoraTransmissao is kept as text
	 * and is neither parsed nor checked here.
	 */
	private Integer statusRetorno;
	private String mensagemRetorno;
	private String numeroProtocolo;
	private String dataHoraTransmissao;
	private Integer numeroSessao;

	private String modelo;
	
	private UUID uuid;

	/**
	 * A primitive int starting at 0, not an enum like the replication status in
	 * CalculadoraFechamentoPdv.
	 */
	private int replicacao;

	private boolean substituicao;
	
	/**
	 * Only stored; nothing here compares it with data or dataHora.
	 */
	private LocalDateTime prazoCancelamento;

	/**
	 * Never handed out or taken in directly: both accessors clone it, so no caller shares this
	 * array.
	 */
	private byte[] xmlAutorizado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public CancelamentoOperacaoStatus getStatus() {
		return status;
	}

	public void setStatus(CancelamentoOperacaoStatus status) {
		this.status = status;
	}

	public TipoAmbienteNfe getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public Integer getStatusRetorno() {
		return statusRetorno;
	}

	public void setStatusRetorno(Integer statusRetorno) {
		this.statusRetorno = statusRetorno;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public String getDataHoraTransmissao() {
		return dataHoraTransmissao;
	}

	public Integer getNumeroSessao() {
		return numeroSessao;
	}

	public void setNumeroSessao(Integer numeroSessao) {
		this.numeroSessao = numeroSessao;
	}

	public String getConsumidorCpfCnpj() {
		return consumidorCpfCnpj;
	}

	public void setConsumidorCpfCnpj(String consumidorCpfCnpj) {
		this.consumidorCpfCnpj = consumidorCpfCnpj;
	}

	/**
	 * Stores the text as given, with no format check.
	 */
	public void setDataHoraTransmissao(String dataHoraTransmissao) {
		this.dataHoraTransmissao = dataHoraTransmissao;
	}

	/**
	 * Each call returns a new copy, so edits to the returned array never reach the stored bytes; a
	 * null field stays null.
	 */
	public byte[] getXmlAutorizado() {

		if (this.xmlAutorizado != null) {
			return this.xmlAutorizado.clone();
		}

		return null;
	}

	/**
	 * Copies the argument, so later writes to the caller's array leave this object unchanged; null
	 * clears the field.
	 */
	public void setXmlAutorizado(byte[] xml) {

		if (xml != null) {
			this.xmlAutorizado = xml.clone();
		} else {
			this.xmlAutorizado = null;
		}
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public int getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(int replicacao) {
		this.replicacao = replicacao;
	}

	public boolean isSubstituicao() {
		return substituicao;
	}

	public void setSubstituicao(boolean substituicao) {
		this.substituicao = substituicao;
	}

	public LocalDateTime getPrazoCancelamento() {
		return prazoCancelamento;
	}

	public void setPrazoCancelamento(LocalDateTime prazoCancelamento) {
		this.prazoCancelamento = prazoCancelamento;
	}

}
