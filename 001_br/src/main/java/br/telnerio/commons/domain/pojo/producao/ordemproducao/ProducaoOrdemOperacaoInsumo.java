/*
 * Holds one input consumed by a production order operation: stored values such as sequence,
 * quantity, composition and loss percentages, product and parent product ids with their variation
 * numbers, unit, packaging and conversion factor, followed by @BDTransient fields for product code
 * and description, cost, decimal places, stock balance and branch stock locations. Nearly every
 * member is a plain accessor. Only getFatorConversao and getCustoTotalOperacao compute anything,
 * and the latter needs quantity, cost and both decimal counts filled in before it is called.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoHierarquiaFichaTecnica;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProducaoOrdemOperacaoInsumo extends AbstractPojo {

	private java.lang.Long id;

	private java.lang.Integer sequencia;
	private java.math.BigDecimal quantidade;
	private java.math.BigDecimal percentualComposicao;
	private java.math.BigDecimal percentualPerda;
	private java.lang.Long idProduto;
	private java.lang.Long idProdutoPai;
	private java.lang.Long idUnidadeMedida;
	private java.lang.Long idFaseOperacaoOrdemProducao;
	/**
	 * Both variation numbers are primitive ints, so an object that never had them set reports 0
	 * rather than null.
	 */
	private int variacaoProdutoPai;
	private int variacaoProduto;
	/**
	 * Primitive flags that read false until a setter changes them.
	 */
	private boolean embalagem;
	private boolean mestre;
	private java.lang.Long idProducaoOrdemOperacao;
	private java.lang.Long idEmbalagem;
	/**
	 * May be null inside the object; getFatorConversao hides that by reporting one instead.
	 */
	private java.math.BigDecimal fatorConversao;
	private java.lang.String unidadeMedida;
	/**
	 * Kept apart from quantidade: nothing in this class copies one into the other, so it holds
	 * only what its own setter was given.
	 */
	private java.math.BigDecimal quantidadeOriginal;
	
	@BDTransient
	private TipoHierarquiaFichaTecnica tipoComponente;
	@BDTransient
	private String codigoProduto;
	@BDTransient
	private String descricaoProduto;
	@BDTransient
	private BigDecimal custo;
	/**
	 * decimaisUnidade and decimaisCusto are primitive ints that start at 0, so unless they are
	 * set, getCustoTotalOperacao rounds both the quantity and the total to whole numbers.
	 */
	@BDTransient
	private int decimaisUnidade;
	@BDTransient
	private int decimaisCusto;
	
	@BDTransient
	private BigDecimal saldoEstoque;
	
	@BDTransient
	private java.lang.Long idLocalEstoque;
	@BDTransient
	private java.lang.String nomeLocalEstoque;
	/**
	 * Location entries for this input, each a FilialLocalEstoque that can point back to it through
	 * idInsumoProducaoOrdemOperacao. The getter hands out the stored list itself and returns null
	 * until one is set.
	 */
	@BDTransient
	private List<ProducaoOrdemOperacaoInsumoLocalEstoque> listaFilialLocalEstoque;
	
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long value) {
		this.id = value;
	}

	public java.lang.Integer getSequencia() {
		return this.sequencia;
	}

	public void setSequencia(java.lang.Integer value) {
		this.sequencia = value;
	}

	public java.math.BigDecimal getQuantidade() {
		return this.quantidade;
	}

	public void setQuantidade(java.math.BigDecimal value) {
		this.quantidade = value;
	}

	public java.math.BigDecimal getPercentualComposicao() {
		return this.percentualComposicao;
	}

	public void setPercentualComposicao(java.math.BigDecimal value) {
		this.percentualComposicao = value;
	}

	public java.math.BigDecimal getPercentualPerda() {
		return this.percentualPerda;
	}

	public void setPercentualPerda(java.math.BigDecimal value) {
		this.percentualPerda = value;
	}

	public java.lang.Long getIdProduto() {
		return this.idProduto;
	}

	public void setIdProduto(java.lang.Long value) {
		this.idProduto = value;
	}

	public java.lang.Long getIdProdutoPai() {
		return this.idProdutoPai;
	}

	public void setIdProdutoPai(java.lang.Long value) {
		this.idProdutoPai = value;
	}

	public java.lang.Long getIdUnidadeMedida() {
		return this.idUnidadeMedida;
	}

	public void setIdUnidadeMedida(java.lang.Long value) {
		this.idUnidadeMedida = value;
	}

	public java.lang.Long getIdFaseOperacaoOrdemProducao() {
		return this.idFaseOperacaoOrdemProducao;
	}

	public void setIdFaseOperacaoOrdemProducao(java.lang.Long value) {
		this.idFaseOperacaoOrdemProducao = value;
	}

	public int getVariacaoProdutoPai() {
		return this.variacaoProdutoPai;
	}

	public void setVariacaoProdutoPai(int value) {
		this.variacaoProdutoPai = value;
	}

	public int getVariacaoProduto() {
		return this.variacaoProduto;
	}

	public void setVariacaoProduto(int value) {
		this.variacaoProduto = value;
	}

	public boolean isEmbalagem() {
		return this.embalagem;
	}

	public void setEmbalagem(boolean value) {
		this.embalagem = value;
	}

	public boolean isMestre() {
		return this.mestre;
	}

	public void setMestre(boolean value) {
		this.mestre = value;
	}

	public java.lang.Long getIdProducaoOrdemOperacao() {
		return this.idProducaoOrdemOperacao;
	}

	public void setIdProducaoOrdemOperacao(java.lang.Long value) {
		this.idProducaoOrdemOperacao = value;
	}

	public java.lang.Long getIdEmbalagem() {
		return this.idEmbalagem;
	}

	public void setIdEmbalagem(java.lang.Long value) {
		this.idEmbalagem = value;
	}

	/**
	 * Never returns null: an unset factor reads as BigDecimal.ONE while the field stays null, so
	 * passing null to the setter brings that default back.
	 */
	public java.math.BigDecimal getFatorConversao() {
		if (this.fatorConversao != null) {
			return this.fatorConversao;
		}
		
		return BigDecimal.ONE;
	}

	public void setFatorConversao(java.math.BigDecimal value) {
		this.fatorConversao = value;
	}

	public java.lang.String getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(java.lang.String value) {
		this.unidadeMedida = value;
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

	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getSaldoEstoque() {
		return saldoEstoque;
	}

	public void setSaldoEstoque(BigDecimal saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}

	public int getDecimaisUnidade() {
		return decimaisUnidade;
	}

	public void setDecimaisUnidade(int decimaisUnidade) {
		this.decimaisUnidade = decimaisUnidade;
	}

	public int getDecimaisCusto() {
		return decimaisCusto;
	}

	public void setDecimaisCusto(int decimaisCusto) {
		this.decimaisCusto = decimaisCusto;
	}
	
	/**
	 * Rounds quantidade to decimaisUnidade places with HALF_EVEN, multiplies by custo, then rounds
	 * the product to decimaisCusto places the same way. For example, quantity 2.345 with 2 unit
	 * decimals becomes 2.34 because the tie goes to the even digit. Multiplied by cost 1.5 that
	 * gives 3.510, and 2 cost decimals give 3.51. A null quantidade or custo throws
	 * NullPointerException, since both are dereferenced directly.
	 */
	public BigDecimal getCustoTotalOperacao(){
		return this.getQuantidade().setScale(this.getDecimaisUnidade(), RoundingMode.HALF_EVEN)
				.multiply(this.getCusto()).setScale(this.getDecimaisCusto(), RoundingMode.HALF_EVEN);
	}

	public TipoHierarquiaFichaTecnica getTipoComponente() {
		return tipoComponente;
	}

	public void setTipoComponente(TipoHierarquiaFichaTecnica tipoComponente) {
		this.tipoComponente = tipoComponente;
	}

	public java.math.BigDecimal getQuantidadeOriginal() {
		return quantidadeOriginal;
	}

	public void setQuantidadeOriginal(java.math.BigDecimal quantidadeOriginal) {
		this.quantidadeOriginal = quantidadeOriginal;
	}

	public java.lang.Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(java.lang.Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public java.lang.String getNomeLocalEstoque() {
		return nomeLocalEstoque;
	}

	public void setNomeLocalEstoque(java.lang.String nomeLocalEstoque) {
		this.nomeLocalEstoque = nomeLocalEstoque;
	}

	public List<ProducaoOrdemOperacaoInsumoLocalEstoque> getListaFilialLocalEstoque() {
		return listaFilialLocalEstoque;
	}

	public void setListaFilialLocalEstoque(List<ProducaoOrdemOperacaoInsumoLocalEstoque> listaFilialLocalEstoque) {
		this.listaFilialLocalEstoque = listaFilialLocalEstoque;
	}	

}
