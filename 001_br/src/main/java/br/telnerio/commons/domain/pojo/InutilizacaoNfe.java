/*
 * Stores a request over a numbered range, sequenciaInicial to sequenciaFinal, within a modelo,
 * serie and ano, for a branch, a user, a CNPJ and a state code, with a justificativa text. Fields
 * for a reply sit alongside it: a status code, a message, a protocol, a receipt date kept as text,
 * and the XML bytes. Every field has a plain getter and setter, and none is checked or derived
 * here.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import java.time.LocalDateTime;

public class InutilizacaoNfe extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * No default is assigned, so this stays null until setAmbiente runs.
	 */
	private TipoAmbienteNfe ambiente;
	/**
	 * ano, modelo and serie are text, so a padded value keeps its leading zeros.
	 */
	private String ano;
	/**
	 * The getter returns the same array the setter received, with no copy made.
	 */
	private byte[] arquivoXml;
	private String cnpj;
	private Integer codigoEstado;
	private Integer codigoStatusRetorno;
	/**
	 * data is a LocalDateTime with no zone or offset, whereas dataRecebimento is stored as
	 * unparsed text.
	 */
	private LocalDateTime data;
	private String dataRecebimento;
	private Long idFilial;
	private Long idUsuario;
	private String justificativa;
	private String mensagemRetorno;
	private String modelo;
	private String protocolo;
	/**
	 * The bounds are independent boxed Integers, so a range from 10 to 15 needs both setters, and
	 * nothing here rejects an end below the start.
	 */
	private Integer sequenciaFinal;
	private Integer sequenciaInicial;
	private String serie;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TipoAmbienteNfe getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(TipoAmbienteNfe ambiente) {
		this.ambiente = ambiente;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public byte[] getArquivoXml() {
		return arquivoXml;
	}

	public void setArquivoXml(byte[] arquivoXml) {
		this.arquivoXml = arquivoXml;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Integer getCodigoEstado() {
		return codigoEstado;
	}

	public void setCodigoEstado(Integer codigoEstado) {
		this.codigoEstado = codigoEstado;
	}

	public Integer getCodigoStatusRetorno() {
		return codigoStatusRetorno;
	}

	public void setCodigoStatusRetorno(Integer codigoStatusRetorno) {
		this.codigoStatusRetorno = codigoStatusRetorno;
	}

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public String getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(String dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public Integer getSequenciaFinal() {
		return sequenciaFinal;
	}

	public void setSequenciaFinal(Integer sequenciaFinal) {
		this.sequenciaFinal = sequenciaFinal;
	}

	public Integer getSequenciaInicial() {
		return sequenciaInicial;
	}

	public void setSequenciaInicial(Integer sequenciaInicial) {
		this.sequenciaInicial = sequenciaInicial;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}
}
