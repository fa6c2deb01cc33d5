/*
 * Represents one line of a production sheet broken down into its inputs. Each line links a product
 * and variation to a parent product and variation, with a sequence, a quantity share and a cost
 * grade. Fields marked BDTransient carry looked-up product details, costs and validation totals.
 * fichaProdutoPai lets a line point at its parent's line, so lines nest under their parent item.
 * Numeric getters turn null into zero, so getCustoTotal and callers can do arithmetic without null
 * checks.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoHierarquiaFichaTecnica;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoReclassificacao;

import java.math.BigDecimal;

/**
 * Classe para a listagem dos itens de uma ficha tecnica, com os insumos
 * aninhados ao item pai.
 */
public class FichaTecnicaDesagregacao extends AbstractPojo {
	
	public static final long serialVersionUID = 1L; 

	/**
	 * Kept here rather than in AbstractPojo; getId and setId override the base accessors to read
	 * and write this field.
	 */
	private Long id;
	
	private Integer sequencia;
	
	private BigDecimal quantidadePercentual;	
	
	private BigDecimal grauCusto;	

	/**
	 * Parent identity is the pair of id and variation. The variation is a primitive int, so it
	 * reads 0 when never set, while the Long ids stay null.
	 */
	private Long idProdutoPai;

	private int variacaoProdutoPai;

	private Long idProduto;
	
	private int variacaoProduto;

	private Long idUnidadeMedida;
		
	@BDTransient
	private String codigoProduto;
		
	@BDTransient
	private String descricaoProduto;
	
	@BDTransient
	private String unidadeMedida;
	
	@BDTransient
	private BigDecimal custo;

	@BDTransient
	private int decimaisUnidade;	
	
	@BDTransient
	private int decimaisCusto;
	
	@BDTransient
	private TipoHierarquiaFichaTecnica tipoComponente;	
	
	/**
	 * Set separately from idProdutoPai, so nothing here keeps the reference and the id consistent.
	 */
	@BDTransient
	private FichaTecnicaDesagregacao fichaProdutoPai;
	
	@BDTransient
	private Produto produto;
	
	@BDTransient
	private BigDecimal quantidadeItemValidacao;
	
	@BDTransient
	private BigDecimal precoCusto;
	
	@BDTransient
	private BigDecimal precoCustoReal;
	
	@BDTransient
	private BigDecimal valorTotalValidacao;
	
	/**
	 * Public unlike the other fields, so it can be written directly as well as through its setter.
	 */
	@BDTransient
	public TipoProdutoReclassificacao tipoProdutoReclassificacao;
	
	/**
	 * Leaves every field at its default; the BigDecimal getters fill in zeros on first read.
	 */
	public FichaTecnicaDesagregacao(){}
	
	public FichaTecnicaDesagregacao(Long id) {
		this.id = id;
	}
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public BigDecimal getQuantidadePercentual() {
		
		// Replaces null with BigDecimal.ZERO and stores it, so callers never see null. The other
		// BigDecimal getters repeat this pattern.
		if(quantidadePercentual == null){
			quantidadePercentual = BigDecimal.ZERO;
		}
		
		return quantidadePercentual;
	}

	public void setQuantidadePercentual(BigDecimal quantidadePercentual) {
		this.quantidadePercentual = quantidadePercentual;
	}

	public BigDecimal getGrauCusto() {
		
		if(grauCusto == null){
			grauCusto = BigDecimal.ZERO;
		}
		
		return grauCusto;
	}

	public void setGrauCusto(BigDecimal grauCusto) {
		this.grauCusto = grauCusto;
	}

	public Long getIdProdutoPai() {
		return idProdutoPai;
	}

	public void setIdProdutoPai(Long idProdutoPai) {
		this.idProdutoPai = idProdutoPai;
	}

	public int getVariacaoProdutoPai() {
		return variacaoProdutoPai;
	}

	public void setVariacaoProdutoPai(int variacaoProdutoPai) {
		this.variacaoProdutoPai = variacaoProdutoPai;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public int getVariacaoProduto() {
		return variacaoProduto;
	}

	public void setVariacaoProduto(int variacaoProduto) {
		this.variacaoProduto = variacaoProduto;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public TipoHierarquiaFichaTecnica getTipoComponente() {
		return tipoComponente;
	}

	public void setTipoComponente(TipoHierarquiaFichaTecnica tipoComponente) {
		this.tipoComponente = tipoComponente;
	}

	public FichaTecnicaDesagregacao getFichaProdutoPai() {
		return fichaProdutoPai;
	}

	public void setFichaProdutoPai(FichaTecnicaDesagregacao fichaProdutoPai) {
		this.fichaProdutoPai = fichaProdutoPai;
	}

	public BigDecimal getCusto() {
		
		if(custo == null){
			custo = BigDecimal.ZERO;
		}
		
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	/**
	 * Multiplies the quantity share by the unit cost, both read through their null-to-zero
	 * getters, so an unset side yields zero. For example, 0.25 times 12.00 gives 3.0000, because
	 * BigDecimal.multiply adds the scales and nothing rounds the result.
	 */
	public BigDecimal getCustoTotal() {
		return this.getQuantidadePercentual().multiply(this.getCusto());
	}

	/**
	 * Both decimal counts are only stored; getCustoTotal does not round to them.
	 */
	public int getDecimaisCusto() {
		return decimaisCusto;
	}

	public void setDecimaisCusto(int decimaisCusto) {
		this.decimaisCusto = decimaisCusto;
	}

	public int getDecimaisUnidade() {
		return decimaisUnidade;
	}

	public void setDecimaisUnidade(int decimaisUnidade) {
		this.decimaisUnidade = decimaisUnidade;
	}
	
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * This value and valorTotalValidacao are plain holders; the class never derives them from its
	 * other fields.
	 */
	public BigDecimal getQuantidadeItemValidacao() {
		
		if(quantidadeItemValidacao == null){
			quantidadeItemValidacao = BigDecimal.ZERO;
		}
		
		return quantidadeItemValidacao;
	}

	public void setQuantidadeItemValidacao(BigDecimal quantidadeItemValidacao) {
		this.quantidadeItemValidacao = quantidadeItemValidacao;
	}	
	
	public BigDecimal getPrecoCusto() {
		
		if(precoCusto == null){
			precoCusto = BigDecimal.ZERO;
		}
		
		return precoCusto;
	}

	public void setPrecoCusto(BigDecimal precoCusto) {
		this.precoCusto = precoCusto;
	}
	
	public BigDecimal getPrecoCustoReal() {
		
		// Kept apart from precoCusto and custo; none of the three is computed from another here.
		if(precoCustoReal == null){
			precoCustoReal = BigDecimal.ZERO;
		}
		
		return precoCustoReal;
	}

	public void setPrecoCustoReal(BigDecimal precoCustoReal) {
		this.precoCustoReal = precoCustoReal;
	}	
	
	public BigDecimal getValorTotalValidacao() {
		
		if(valorTotalValidacao == null){
			valorTotalValidacao = BigDecimal.ZERO;
		}
		
		return valorTotalValidacao;
	}

	public void setValorTotalValidacao(BigDecimal valorTotalValidacao) {
		this.valorTotalValidacao = valorTotalValidacao;
	}

	public TipoProdutoReclassificacao getTipoProdutoReclassificacao() {
		return tipoProdutoReclassificacao;
	}

	public void setTipoProdutoReclassificacao(
			TipoProdutoReclassificacao tipoProdutoReclassificacao) {
		this.tipoProdutoReclassificacao = tipoProdutoReclassificacao;
	}
	
}
