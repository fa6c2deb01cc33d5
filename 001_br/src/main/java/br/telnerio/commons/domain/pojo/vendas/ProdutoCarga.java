/*
 * Describes one product line of a load as a row of a simplified view. The class annotation gives
 * the view its code and caption, and each annotated field declares a column with a caption
 * (descricao) and a width (tamanho). Fields marked BDTransient hold product and packaging ids, a
 * route classification with its sequence number, a packaging amount and lot codes. The lot list is
 * created lazily, so getLotes never returns null.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.AnotacaoColunaPojoSimplificado;
import br.telnerio.commons.domain.pojo.AnotacaoVisaoPojoSimplificado;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@AnotacaoVisaoPojoSimplificado(codigo = "produtosCarga", descricao = "Produtos da Carga")
public class ProdutoCarga extends AbstractPojoSimplificado {

	@AnotacaoColunaPojoSimplificado(descricao = "Código", colunaDefault = true, tamanho=50)
	private String codigo;

	@AnotacaoColunaPojoSimplificado(descricao = "Referência", colunaDefault = true, tamanho=50)
	private String referencia;

	@AnotacaoColunaPojoSimplificado(descricao = "Produto", colunaDefault = true, tamanho=250)
	private String nomeProduto;
	
	@AnotacaoColunaPojoSimplificado(descricao = "UN", colunaDefault = true, tamanho=5)
	private String unidadeMedida;

	@AnotacaoColunaPojoSimplificado(descricao = "Quantidade", colunaDefault = true, tamanho=10)
	private BigDecimal quantidade;
	
	/**
	 * Unlike the fields above, this column does not set colunaDefault = true.
	 */
	@AnotacaoColunaPojoSimplificado(descricao = "Grupo", tamanho=250)
	private String grupoProduto;
	
	//Transient
	@BDTransient
	private Long idProduto;
	@BDTransient
	private Long idEmbalagem;
	@BDTransient
	private String classificacaoRota;
	/**
	 * This is a primitive int, so it reads 0 until set, never null, and an unset value cannot be
	 * told apart from an explicit zero.
	 */
	@BDTransient
	private int sequenciaClassificacaoRota;
	/**
	 * This BigDecimal amount is separate from idEmbalagem above. The two setters are independent,
	 * and nothing here keeps them in step.
	 */
	@BDTransient
	private BigDecimal embalagem;
	@BDTransient
	private List<String> lotes;
	
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}	
	
	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	
	public String getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(String grupoProduto) {
		this.grupoProduto = grupoProduto;
	}
	
	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public BigDecimal getEmbalagem() {
		return embalagem;
	}
	
	/**
	 * On the first call while lotes is null, this creates and stores an empty ArrayList. Callers
	 * can add to the returned list directly, and the additions stay on this object.
	 */
	public List<String> getLotes(){
		if (this.lotes == null) {
			this.lotes = new ArrayList<String>();
		}
		return this.lotes;
	}

	/**
	 * Stores the list as given. If null is passed, the next getLotes call swaps it for a new empty
	 * list.
	 */
	public void setLotes(List<String> lotes) {
		this.lotes = lotes;
	}

	public String getClassificacaoRota() {
		return classificacaoRota;
	}

	public void setClassificacaoRota(String classificacaoRota) {
		this.classificacaoRota = classificacaoRota;
	}

	public int getSequenciaClassificacaoRota() {
		return sequenciaClassificacaoRota;
	}

	public void setSequenciaClassificacaoRota(int sequenciaClassificacaoRota) {
		this.sequenciaClassificacaoRota = sequenciaClassificacaoRota;
	}	
	
}
