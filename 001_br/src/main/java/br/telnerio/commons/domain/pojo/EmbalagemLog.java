/*
 * Holds a snapshot of a packaging's fields together with the user and time of the change
 * (idUsuarioAlteracao, dataHoraAlteracao). The class is annotated @Audit with both flags set to
 * false. It has no transient or display fields, and it lacks the packaging's peso, shop
 * dimensions, enviaEcommerce and idFilial, so those values are not kept in the snapshot. Callers
 * fill each field one by one through its setter. Its percentage getters report zero for null
 * without storing it, which differs from the packaging class.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;

import java.math.BigDecimal;
import java.time.LocalDateTime;

@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class EmbalagemLog extends AbstractPojo {

	// Atributos persistentes
	private Long id;
	private Long idProduto;
	private Long idUnidadeMedida;
	private BigDecimal fatorConversao;
	private TipoEmbalagem tipoEmbalagem;
	private BigDecimal preco;
	private BigDecimal precoUnitario;
	private String descricao;
	private String codigoBarras;
	private String codigoProduto;
	private Long idUltimoUsuarioInativo;
	private LocalDateTime dataUltimoInativo;
	private Long idUltimoUsuarioAtivo;
	private LocalDateTime dataUltimoAtivo;
	/**
	 * Starts with the id of EnumSimNao.NAO, like the packaging class, but no inactive-check helper
	 * exists here, so callers must read the code themselves.
	 */
	private Integer inativo = EnumSimNao.NAO.getId();
	private boolean imprimirEtiqueta;
	private boolean exportarBalanca;
	private BigDecimal lucroBruto;
	private BigDecimal percentualMarkup;
	private BigDecimal percentualDesconto;
	private boolean unidadeTributavel;
	private boolean enviaMobile;
	private boolean enviaPdv;
	private Long idUltimoPrecoDerivadoAplicado;
	/**
	 * Records who made the change and when. These are separate from the active and inactive user
	 * and time fields, which are copied values.
	 */
	private Long idUsuarioAlteracao;
	private LocalDateTime dataHoraAlteracao;

	// Construtor padrão
	public EmbalagemLog() {
		super();
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProduto() {
		return this.idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Long getIdUltimoUsuarioInativo() {
		return idUltimoUsuarioInativo;
	}

	public void setIdUltimoUsuarioInativo(Long idUltimoUsuarioInativo) {
		this.idUltimoUsuarioInativo = idUltimoUsuarioInativo;
	}

	public Long getIdUltimoUsuarioAtivo() {
		return idUltimoUsuarioAtivo;
	}

	public void setIdUltimoUsuarioAtivo(Long idUltimoUsuarioAtivo) {
		this.idUltimoUsuarioAtivo = idUltimoUsuarioAtivo;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public TipoEmbalagem getTipoEmbalagem() {
		return this.tipoEmbalagem;
	}

	public void setTipoEmbalagem(TipoEmbalagem tipoEmbalagem) {
		this.tipoEmbalagem = tipoEmbalagem;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	/**
	 * Unlike the packaging class, a null description is returned as null and not replaced.
	 */
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Integer getInativo() {
		return inativo;
	}

	public void setInativo(Integer inativo) {
		this.inativo = inativo;
	}

	public LocalDateTime getDataUltimoInativo() {
		return dataUltimoInativo;
	}

	public void setDataUltimoInativo(LocalDateTime dataUltimoInativo) {
		this.dataUltimoInativo = dataUltimoInativo;
	}

	public LocalDateTime getDataUltimoAtivo() {
		return dataUltimoAtivo;
	}

	public void setDataUltimoAtivo(LocalDateTime dataUltimoAtivo) {
		this.dataUltimoAtivo = dataUltimoAtivo;
	}

	public boolean isImprimirEtiqueta() {
		return imprimirEtiqueta;
	}

	public void setImprimirEtiqueta(boolean imprimirEtiqueta) {
		this.imprimirEtiqueta = imprimirEtiqueta;
	}

	public boolean isExportarBalanca() {
		return exportarBalanca;
	}

	public void setExportarBalanca(boolean exportarBalanca) {
		this.exportarBalanca = exportarBalanca;
	}

	public boolean isUnidadeTributavel() {
		return unidadeTributavel;
	}

	public void setUnidadeTributavel(boolean unidadeTributavel) {
		this.unidadeTributavel = unidadeTributavel;
	}

	public BigDecimal getPercentualDesconto() {
		// Returns BigDecimal.ZERO for null without assigning it, so the field stays null and
		// reading never changes the snapshot.
		if (percentualDesconto == null)
			return BigDecimal.ZERO;
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public BigDecimal getLucroBruto() {
		// Same rule as the discount: zero is reported, but a null field stays null.
		if (lucroBruto == null)
			return BigDecimal.ZERO;
		return lucroBruto;
	}

	public void setLucroBruto(BigDecimal lucroBruto) {
		this.lucroBruto = lucroBruto;
	}

	public BigDecimal getPercentualMarkup() {
		// Same rule again; a stored null stays null, so persistence of the raw field is unaffected
		// by reads.
		if (percentualMarkup == null)
			return BigDecimal.ZERO;
		return percentualMarkup;
	}

	public void setPercentualMarkup(BigDecimal percentualMarkup) {
		this.percentualMarkup = percentualMarkup;
	}

	public Long getIdUltimoPrecoDerivadoAplicado() {
		return idUltimoPrecoDerivadoAplicado;
	}

	public void setIdUltimoPrecoDerivadoAplicado(Long idUltimoPrecoDerivadoAplicado) {
		this.idUltimoPrecoDerivadoAplicado = idUltimoPrecoDerivadoAplicado;
	}

	public boolean isEnviaMobile() {
		return enviaMobile;
	}

	public void setEnviaMobile(boolean enviaMobile) {
		this.enviaMobile = enviaMobile;
	}

	public boolean isEnviaPdv() {
		return enviaPdv;
	}

	public void setEnviaPdv(boolean enviaPdv) {
		this.enviaPdv = enviaPdv;
	}

	public Long getIdUsuarioAlteracao() {
		return idUsuarioAlteracao;
	}

	public void setIdUsuarioAlteracao(Long idUsuarioAlteracao) {
		this.idUsuarioAlteracao = idUsuarioAlteracao;
	}

	public LocalDateTime getDataHoraAlteracao() {
		return dataHoraAlteracao;
	}

	public void setDataHoraAlteracao(LocalDateTime dataHoraAlteracao) {
		this.dataHoraAlteracao = dataHoraAlteracao;
	}
}
