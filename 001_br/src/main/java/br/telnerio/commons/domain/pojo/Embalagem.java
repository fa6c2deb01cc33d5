/*
 * Holds one packaging of a product: its unit of measure, conversion factor, prices, bar code,
 * active and inactive tracking, pricing percentages, channel flags, weight and shop dimensions,
 * and the branch. Fields marked @BDTransient carry display or lookup data, such as unit names,
 * decimal places, cost price and branch name. Several getters turn null into a default and write
 * it back, so reading can change the object's state. getCodigo is answered by the bar code, and
 * isEmbalagemInativa reads the inativo code.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class Embalagem extends AbstractPojo {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	public static final long serialVersionUID = -4867293556594979704L;

	// Atributos persistentes
	private Long id;
	private Long idProduto;
	private Long idUnidadeMedida;
	private Long idUltimoUsuarioInativo;
	private Long idUltimoUsuarioAtivo;
	private BigDecimal fatorConversao;
	private TipoEmbalagem tipoEmbalagem;
	private BigDecimal preco;
	private BigDecimal precoUnitario;
	private String descricao;
	private String codigoBarras;
	private String codigoProduto;
	/**
	 * New instances start with the id carried by EnumSimNao.NAO; isEmbalagemInativa treats only
	 * the value 1 as inactive.
	 */
	private Integer inativo = EnumSimNao.NAO.getId();
	private LocalDateTime dataUltimoInativo;
	private LocalDateTime dataUltimoAtivo;
	/**
	 * These booleans default to false, so an unset flag means the packaging is not printed,
	 * exported to the scale, tributable or sent to any channel.
	 */
	private boolean imprimirEtiqueta;
	private boolean exportarBalanca;
	private boolean unidadeTributavel;
	private BigDecimal percentualDesconto;
	private BigDecimal lucroBruto;
	private BigDecimal percentualMarkup;
	private Long idUltimoPrecoDerivadoAplicado;
	private boolean enviaMobile;
	private boolean enviaPdv;
	private boolean enviaEcommerce;
	private BigDecimal peso;
	private BigDecimal alturaShop;
	private BigDecimal larguraShop;
	private BigDecimal comprimentoShop;
	private Long idFilial;
	
	// Atributos da relação 1 - n
	@BDTransient
	private String nomeUnidadeMedida;
	
	/**
	 * Filled alongside the record but kept apart from the persistent attributes above. Setting
	 * idUnidadeMedida does not update this code or nomeUnidadeMedida.
	 */
	@BDTransient
	private String codigoUnidadeMedida;

	// Número de casas Decimais para exibição na tela
	@BDTransient
	private int casasDecimais;

	// Atributo para consultar custo
	@BDTransient
	private BigDecimal precoCusto;
	/**
	 * nomeFilial is not derived from idFilial here, so the two can disagree until a caller sets
	 * both.
	 */
	@BDTransient
	private String nomeFilial;

	// Construtor padrão
	public Embalagem() {
		super();
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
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

	public TipoEmbalagem getTipoEmbalagem() {
		return this.tipoEmbalagem;
	}

	public void setTipoEmbalagem(TipoEmbalagem tipoEmbalagem) {
		this.tipoEmbalagem = tipoEmbalagem;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getNomeUnidadeMedida() {
		return nomeUnidadeMedida;
	}

	public void setNomeUnidadeMedida(String nomeUnidadeMedida) {
		this.nomeUnidadeMedida = nomeUnidadeMedida;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public String getDescricao() {
		// A null description is replaced by an empty string and stored, so after the first read
		// the field is non-null until setDescricao(null) is called again.
		if (descricao == null) {
			this.descricao = "";
		}
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/** The packaging is known by its bar code. */
	@Override
	public String getCodigo() {
		// getCodigo and getCodigoBarras both read codigoBarras, so setCodigoBarras changes what
		// both return; codigoProduto plays no part in either.
		return codigoBarras;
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

	public Integer getInativo() {
		return inativo;
	}

	public void setInativo(Integer inativo) {
		this.inativo = inativo;
	}

	/**
	 * Requires inativo to be non-null, since it is unboxed here. It returns true only for 1, and
	 * any other code, including 0 or 2, counts as active.
	 */
	public boolean isEmbalagemInativa() {
		if (getInativo().intValue() == 1) {
			return true;
		}
		return false;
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

	public String getCodigoUnidadeMedida() {
		return codigoUnidadeMedida;
	}

	public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
		this.codigoUnidadeMedida = codigoUnidadeMedida;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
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
		// Like the two getters below, this lazily stores BigDecimal.ZERO when the field is null,
		// so callers never get null and the object keeps the zero afterwards.
		if (percentualDesconto == null) {
			percentualDesconto = BigDecimal.ZERO;
		}
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public BigDecimal getLucroBruto() {
		if (lucroBruto == null) {
			lucroBruto = BigDecimal.ZERO;
		}
		return lucroBruto;
	}

	public void setLucroBruto(BigDecimal lucroBruto) {
		this.lucroBruto = lucroBruto;
	}

	public BigDecimal getPercentualMarkup() {
		if (percentualMarkup == null) {
			percentualMarkup = BigDecimal.ZERO;
		}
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

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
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

	public boolean isEnviaEcommerce() {
		return enviaEcommerce;
	}

	public void setEnviaEcommerce(boolean enviaEcommerce) {
		this.enviaEcommerce = enviaEcommerce;
	}

	public BigDecimal getPrecoCusto() {
		return precoCusto;
	}

	public void setPrecoCusto(BigDecimal precoCusto) {
		this.precoCusto = precoCusto;
	}

	public String getTipoEmbalagemDescricaoGrid() {
		// Returns an empty string when no packaging type is set, so grids never receive null.
		return getTipoEmbalagem() != null ? getTipoEmbalagem().getDescricaoGrid() : "";
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public BigDecimal getAlturaShop() {
		return alturaShop;
	}

	public void setAlturaShop(BigDecimal alturaShop) {
		this.alturaShop = alturaShop;
	}

	public BigDecimal getLarguraShop() {
		return larguraShop;
	}

	public void setLarguraShop(BigDecimal larguraShop) {
		this.larguraShop = larguraShop;
	}

	public BigDecimal getComprimentoShop() {
		return comprimentoShop;
	}

	public void setComprimentoShop(BigDecimal comprimentoShop) {
		this.comprimentoShop = comprimentoShop;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getNomeFilial() {
		return nomeFilial;
	}

	public void setNomeFilial(String nomeFilial) {
		this.nomeFilial = nomeFilial;
	}
}
