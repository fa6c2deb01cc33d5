/*
 * Holds one record of a destinatario document query, with its kind given by
 * TipoRegistroConsultaDocumentoDestinatario. It stores the chaveAcesso, party details (cnpj,
 * inscricaoEstadual, razaoSocial), three LocalDateTime stamps and a BigDecimal valor. It also
 * keeps NF-e and manifestation states and event fields. It has accessors only, with no validation
 * or derived values, so keeping the fields consistent is left to whoever fills the object.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroConsultaDocumentoDestinatario;
import java.math.BigDecimal;
import java.time.LocalDateTime;

public class DocumentoDestinado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * autorizacao, dataHora and emissao are separate LocalDateTime values with no zone or offset,
	 * so any time zone of the source is not kept.
	 */
	private LocalDateTime autorizacao;
	/**
	 * Kept as a String, and the setter applies no length or digit check.
	 */
	private String chaveAcesso;
	private String cnpj;
	/**
	 * A free String, and no length limit is applied here.
	 */
	private String correcao;
	private LocalDateTime dataHora;
	private String descricaoEvento;
	private LocalDateTime emissao;
	/**
	 * idFilial and idNotaFiscal are boxed Longs, so they can be null, unlike the primitive
	 * tipoEvento.
	 */
	private Long idFilial;
	private Long idNotaFiscal;
	private String inscricaoEstadual;
	private String razaoSocial;
	/**
	 * An Integer rather than an int, so an unset sequencia reads as null instead of 0.
	 */
	private Integer sequencia;
	/**
	 * The manifestation state and situacaoNfe are independent enums. The class does not keep them
	 * consistent with each other.
	 */
	private SituacaoManifestacaoDestinatario situacaoManifestacaoDest;
	private SituacaoNfe situacaoNfe;
	private TipoRegistroConsultaDocumentoDestinatario tipo;
	/**
	 * A primitive int, so it reads as 0 when never set and cannot signal absence the way sequencia
	 * can.
	 */
	private int tipoEvento;
	private TipoOperacao tipoOperacao;
	/**
	 * Scale and sign are whatever the setter receives.
	 */
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDateTime getAutorizacao() {
		return autorizacao;
	}

	public void setAutorizacao(LocalDateTime autorizacao) {
		this.autorizacao = autorizacao;
	}

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCorrecao() {
		return correcao;
	}

	public void setCorrecao(String correcao) {
		this.correcao = correcao;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	public void setDescricaoEvento(String descricaoEvento) {
		this.descricaoEvento = descricaoEvento;
	}

	public LocalDateTime getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDateTime emissao) {
		this.emissao = emissao;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public SituacaoManifestacaoDestinatario getSituacaoManifestacaoDest() {
		return situacaoManifestacaoDest;
	}

	public void setSituacaoManifestacaoDest(SituacaoManifestacaoDestinatario situacaoManifestacaoDest) {
		this.situacaoManifestacaoDest = situacaoManifestacaoDest;
	}

	public SituacaoNfe getSituacaoNfe() {
		return situacaoNfe;
	}

	public void setSituacaoNfe(SituacaoNfe situacaoNfe) {
		this.situacaoNfe = situacaoNfe;
	}

	public TipoRegistroConsultaDocumentoDestinatario getTipo() {
		return tipo;
	}

	public void setTipo(TipoRegistroConsultaDocumentoDestinatario tipo) {
		this.tipo = tipo;
	}

	public int getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(int tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	public TipoOperacao getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(TipoOperacao tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
