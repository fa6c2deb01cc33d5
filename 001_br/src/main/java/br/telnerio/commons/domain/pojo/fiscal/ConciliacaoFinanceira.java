/*
 * Records one financial-reconciliation transmission for a fiscal document. It holds the branch,
 * model, environment and access key, the timestamp and sequence, the returned code, message and
 * protocol, the status, and the authorization and cancellation XML as raw bytes. Detail lines
 * travel with it in a @BDTransient list. Accessors store and return values as given, including
 * array and list references.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import java.time.LocalDateTime;
import java.util.List;

public class ConciliacaoFinanceira extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private TipoAmbienteNfe ambiente;
	private String chaveAcesso;
	/**
	 * Integer object, so a missing return code is null rather than 0.
	 */
	private Integer codigoRetorno;
	private LocalDateTime data;
	/**
	 * Null until setDetalhes runs; getDetalhes returns that same list, so adding to it changes
	 * this object.
	 */
	@BDTransient
	private List<ConciliacaoFinanceiraDetalhe> detalhes;
	private Long idFilial;
	private String mensagemRetorno;
	private ModeloNotaFiscal modelo;
	private String numeroProtocolo;
	/**
	 * Integer object, null until set; no ordering rule is applied here.
	 */
	private Integer sequencia;
	private StatusConciliacaoFinanceira status;
	/**
	 * Primitive, so false until set; it is read through getTransmissao, not an is-prefixed method.
	 */
	private boolean transmissao;
	/**
	 * Raw bytes with no charset stated here; decoding them to text is up to the caller.
	 */
	private byte[] xmlAutorizacao;
	private byte[] xmlCancelamento;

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

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public Integer getCodigoRetorno() {
		return codigoRetorno;
	}

	public void setCodigoRetorno(Integer codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public List<ConciliacaoFinanceiraDetalhe> getDetalhes() {
		return detalhes;
	}

	public void setDetalhes(List<ConciliacaoFinanceiraDetalhe> detalhes) {
		this.detalhes = detalhes;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		this.numeroProtocolo = numeroProtocolo;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public StatusConciliacaoFinanceira getStatus() {
		return status;
	}

	public void setStatus(StatusConciliacaoFinanceira status) {
		this.status = status;
	}

	public boolean getTransmissao() {
		return transmissao;
	}

	public void setTransmissao(boolean transmissao) {
		this.transmissao = transmissao;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this object's data;
	 * the same holds for getXmlCancelamento.
	 */
	public byte[] getXmlAutorizacao() {
		return xmlAutorizacao;
	}

	public void setXmlAutorizacao(byte[] xmlAutorizacao) {
		this.xmlAutorizacao = xmlAutorizacao;
	}

	public byte[] getXmlCancelamento() {
		return xmlCancelamento;
	}

	public void setXmlCancelamento(byte[] xmlCancelamento) {
		this.xmlCancelamento = xmlCancelamento;
	}
}
