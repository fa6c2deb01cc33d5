/*
 * Describes a kit within a promotion: sequence, description, value, quantity, type and an
 * EAN-lookup flag. It also holds two BDTransient lists, the kit items and the card BIN rows. Both
 * lists are null until a setter or the first add call. addItem and addBin create an ArrayList on
 * demand. isProdutoIncluido and isFamiliaIncluida scan the item list through the private filter
 * helper, so they work on whatever items have been added so far.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoKit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class PromocaoKit extends AbstractPojo {
	
	private Long id;
	private Long idPromocao;
	private String codigo;
	private Integer sequencia;
	private String descricao;
	private BigDecimal valor;
	private BigDecimal quantidade;
	private TipoPromocaoKit tipo;
	/**
	 * Primitive boolean, so it defaults to false and can never be null.
	 */
	private boolean buscarPeloEan;
	
	/**
	 * Null by default. Read it through getItens or filter rather than assuming a list exists.
	 */
	@BDTransient
	private List<PromocaoItemKit> itens;
	
	@BDTransient
	private List<PromocaoKitBinCartao> binCartao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}
	
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	
	public Integer getSequencia() {
		return sequencia;
	}
	
	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	public BigDecimal getValor() {
		return valor;
	}
	
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public TipoPromocaoKit getTipo() {
		return tipo;
	}

	public void setTipo(TipoPromocaoKit tipo) {
		this.tipo = tipo;
	}
	
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public List<PromocaoItemKit> getItens() {
		return itens;
	}

	public void setItens(List<PromocaoItemKit> itens) {
		this.itens = itens;
	}
	
	public boolean isBuscarPeloEan() {
		return buscarPeloEan;
	}

	public void setBuscarPeloEan(boolean buscarPeloEan) {
		this.buscarPeloEan = buscarPeloEan;
	}

	/**
	 * Creates the list on the first call, then appends. If a list was supplied through setItens,
	 * the item is added to that same list object. Duplicates are not checked.
	 */
	public void addItem(PromocaoItemKit kit) {    	
    	if ( this.getItens() == null ) {
    		this.setItens(new ArrayList<PromocaoItemKit>());
    	}
		this.getItens().add(kit);
    }

	/**
	 * True when any kit item has a non-null idProduto equal to the argument's. Example: items with
	 * ids 5 and 9 and an argument with id 9 give true. An argument with a null idProduto gives
	 * false, because the null check and equals(null) both rule it out.
	 */
	public boolean isProdutoIncluido(PromocaoItemKit item) {
		return filter(i -> i.getIdProduto() != null && i.getIdProduto().equals(item.getIdProduto()));
	}
	
	/**
	 * Same rule as isProdutoIncluido, but compares idFamilia. Items without a family never match.
	 */
	public boolean isFamiliaIncluida(PromocaoItemKit item) {
		return filter(i -> i.getIdFamilia() != null && i.getIdFamilia().equals(item.getIdFamilia()));
	}
	
	/**
	 * Returns false when the list is null; anyMatch also returns false on an empty list. This lets
	 * both lookups be called before any item is added.
	 */
	private boolean filter(Predicate<PromocaoItemKit> predicate) {
		return this.getItens() == null ? false : this.getItens().stream().anyMatch(predicate); 
	}

	public List<PromocaoKitBinCartao> getBinCartao() {
		return binCartao;
	}
	
	public void setBinCartao(List<PromocaoKitBinCartao> binCartao) {
		this.binCartao = binCartao;
	}
	
	/**
	 * Creates the BIN list on the first call, then appends without a duplicate check.
	 */
	public void addBin(PromocaoKitBinCartao bin) {
		if (this.getBinCartao() == null) {
			this.setBinCartao(new ArrayList<PromocaoKitBinCartao>());
		}
		this.getBinCartao().add(bin);
	}
}
