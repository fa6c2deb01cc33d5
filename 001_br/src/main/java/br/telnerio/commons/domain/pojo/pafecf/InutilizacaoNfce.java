/*
 * Holds the data of one NFC-e inutilizacao. It covers identification (ano, cnpj, empresa, filial,
 * modelo, serie, numero, codigoIBGEEstado, tipoAmbiente), the justificativa, and the return fields
 * chave, numeroProtocolo, dataRecebimento, statusRetorno, mensagemRetorno, situacaoInutilizacao
 * and xmlAutorizado. No field is checked or derived here; every setter stores what it gets.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import java.time.LocalDate;

public class InutilizacaoNfce extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * ano, modelo, numero and serie are Strings, so leading zeros such as "001" survive, but no
	 * numeric range or format is enforced.
	 */
	private String ano;
	private String chave;
	private String cnpj;
	/**
	 * Integer, null until set; unboxing a missing code into an int throws NullPointerException.
	 */
	private Integer codigoIBGEEstado;
	/**
	 * data is a LocalDate while dataRecebimento is raw text, so the latter is not parsed or
	 * validated here.
	 */
	private LocalDate data;
	private String dataRecebimento;
	private String empresa;
	private String filial;
	private String justificativa;
	private String mensagemRetorno;
	private String modelo;
	private String numero;
	private String numeroProtocolo;
	/**
	 * Primitive int, so it reads 0 on a new instance rather than null.
	 */
	private int replicacao;
	private String serie;
	private SituacaoInutilizacaoNfce situacaoInutilizacao;
	/**
	 * Integer rather than int, so a missing return status is null, distinct from any numeric code.
	 */
	private Integer statusRetorno;
	private TipoAmbienteNfe tipoAmbiente;
	/**
	 * The array reference is stored as passed, and getXmlAutorizado hands back that same array, so
	 * writes to it by any holder change this object's content.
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

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Integer getCodigoIBGEEstado() {
		return codigoIBGEEstado;
	}

	public void setCodigoIBGEEstado(Integer codigoIBGEEstado) {
		this.codigoIBGEEstado = codigoIBGEEstado;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(String dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}

	public String getEmpresa() {
		return empresa;
	}

	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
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

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public int getReplicacao() {
		return replicacao;
	}

	public void setReplicacao(int replicacao) {
		this.replicacao = replicacao;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public SituacaoInutilizacaoNfce getSituacaoInutilizacao() {
		return situacaoInutilizacao;
	}

	public void setSituacaoInutilizacao(SituacaoInutilizacaoNfce situacaoInutilizacao) {
		this.situacaoInutilizacao = situacaoInutilizacao;
	}

	public Integer getStatusRetorno() {
		return statusRetorno;
	}

	public void setStatusRetorno(Integer statusRetorno) {
		this.statusRetorno = statusRetorno;
	}

	public TipoAmbienteNfe getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public byte[] getXmlAutorizado() {
		return xmlAutorizado;
	}

	public void setXmlAutorizado(byte[] xmlAutorizado) {
		this.xmlAutorizado = xmlAutorizado;
	}
}
