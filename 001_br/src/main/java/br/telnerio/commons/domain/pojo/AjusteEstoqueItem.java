/*
 * Holds one line of an AjusteEstoque: product and unit ids, an entered quantidade with its
 * fatorConversao, two stock balances, lots, serial numbers, variations and links to a kit parent
 * and children. The derived getters build on each other: getQuantidadeTotal multiplies quantidade
 * by fatorConversao, and the two difference getters and getCorQuantidadeContagem compare that
 * total with saldoEstoque or saldoEstoqueFinalizado. The ItemKit and
 * ItemCriticaFaturamentoInterface contracts are met with fixed values: promotion id null, every
 * discount zero and discount setters doing nothing, while unit price and surcharge price both read
 * preco. Many getters replace a null field with a default and store it, so a read can change the
 * object's state.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AjusteEstoqueItem extends AbstractPojo implements ItemKit<AjusteEstoqueItem>, ItemCriticaFaturamentoInterface<AjusteEstoqueItemLote> {

	private Long id;
	
	private Long idInventarioEstoque;
	
	private Long idProduto; 
		
	private Long idUnidadeMedida;

	/**
	 * Entered quantity; getQuantidadeTotal scales it by fatorConversao before any comparison with
	 * a balance.
	 */
	private BigDecimal quantidade;

	private String variacoes;

	private String numerosSerie;

	/**
	 * Primitive int, so an item never given a kit type reports 0.
	 */
	private int tipoKit;

	private Long idProdutoKit;

	private Long idCentroCusto;
	private BigDecimal preco;
	private BigDecimal total;

	private String codigoProduto;
	private String descricaoProduto;
	private String centroCusto;
	private String unidadeMedida;
	private Integer casasDecimaisUN;
	private Integer casasDecimaisCusto;

	private Long idEmbalagem;
	private BigDecimal fatorConversao;
	private boolean produtoNaoContado;
	private boolean possuiLote;

	@BDTransient
	private boolean possuiNumeroSerie;

	/**
	 * Balance that getDiferencaEstoqueFinalizado compares with; unlike saldoEstoque it carries no
	 * BDTransient mark.
	 */
	private BigDecimal saldoEstoqueFinalizado;
	
	@BDTransient
	private BigDecimal saldoEstoque;

	@BDTransient
	private Map<Integer, Integer> listaVariacoes;

	@BDTransient
	private List<String> listaNumeroSeries;

	@BDTransient
	private boolean variacaoJaConfigurada;

	/**
	 * Kit links run both ways but are set independently; addKitFilho fills only filhosKit, and
	 * itemKitPai is set through setItemKitPai.
	 */
	@BDTransient
	private AjusteEstoqueItem itemKitPai;

	@BDTransient
	private List<AjusteEstoqueItem> filhosKit;

	@BDTransient
	private List<AjusteEstoqueItemLote> lotes;

	@BDTransient
	private boolean contagemSelecionada;

	/**
	 * @return the id
	 */
	@Override
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdInventarioEstoque() {
		return idInventarioEstoque;
	}

	public void setIdInventarioEstoque(Long idInventarioEstoque) {
		this.idInventarioEstoque = idInventarioEstoque;
	}

	/**
	 * @return the codigoProduto
	 */
	public String getCodigoProduto() {
		return codigoProduto;
	}

	/**
	 * @param codigoProduto the codigoProduto to set
	 */
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	/**
	 * @return the descricaoProduto
	 */
	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	/**
	 * @param descricaoProduto the descricaoProduto to set
	 */
	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	/**
	 * @return the idProduto
	 */
	@Override
	public Long getIdProduto() {
		return idProduto;
	}

	/**
	 * @param idProduto the idProduto to set
	 */
	@Override
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * @return the quantidade
	 */
	@Override
	public BigDecimal getQuantidade() {
		// A null quantity becomes ZERO and is stored, so getQuantidadeTotal and the comparisons
		// never multiply null.
		if (quantidade == null) {
			quantidade = BigDecimal.ZERO;
		}
		return quantidade;
	}

	/**
	 * @param quantidade the quantidade to set
	 */
	@Override
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * @return the listaNumeroSeries
	 */
	@Override
	public List<String> getListaNumeroSeries() {
		// The stored list itself is returned, so callers adding serials through it change this
		// item.
		if (listaNumeroSeries == null) {
			listaNumeroSeries = new ArrayList<>();
		}
		return listaNumeroSeries;
	}

	/**
	 * @param listaNumeroSeries the listaNumeroSeries to set
	 */
	@Override
	public void setListaNumeroSeries(List<String> listaNumeroSeries) {
		this.listaNumeroSeries = listaNumeroSeries;
	}

	/**
	 * @return the listaVariacoes
	 */
	public Map<Integer, Integer> getListaVariacoes() {
		// Created on first read and kept; returned by reference like the other lazy collections.
		if (this.listaVariacoes == null) {
			this.listaVariacoes = new HashMap<>();
		}
		return listaVariacoes;
	}

	/**
	 * @param listaVariacoes the listaVariacoes to set
	 */
	public void setListaVariacoes(Map<Integer, Integer> listaVariacoes) {
		this.listaVariacoes = listaVariacoes;
	}

	/**
	 * @return the unidadeMedida
	 */
	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida the unidadeMedida to set
	 */
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	@Override
	public Long getIdPromocao() {
		// Items here carry no promotion: the id is always null and getDescontoPromocao is always
		// zero.
		return null;
	}

	@Override
	public BigDecimal getDescontoPromocao() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getPrecoComAcrecimo() {
		// No surcharge is kept, so the surcharge price is the plain preco, and setPrecoComAcrecimo
		// below discards its argument.
		return getPreco();
	}

	@Override
	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 * @return the variacaoJaConfigurada
	 */
	public boolean isVariacaoJaConfigurada() {
		return variacaoJaConfigurada;
	}

	/**
	 * @param variacaoJaConfigurada the variacaoJaConfigurada to set
	 */
	public void setVariacaoJaConfigurada(boolean variacaoJaConfigurada) {
		this.variacaoJaConfigurada = variacaoJaConfigurada;
	}

	public Long getIdProdutoKit() {
		return idProdutoKit;
	}

	public void setIdProdutoKit(Long idProdutoKit) {
		this.idProdutoKit = idProdutoKit;
	}

	@Override
	public int getTipoKit() {
		return tipoKit;
	}

	/**
	 * Discount setters ignore their arguments, keeping getDesconto and getDescontoSubTotal at zero
	 * whatever callers pass.
	 */
	@Override
	public void setPercentualDesconto(BigDecimal percentualDesconto) {
	}

	@Override
	public void setIdEntidadeDesconto(Long idEntidadeDesconto) {
	}

	@Override
	public void setIdUsuarioDesconto(Long idUsuarioDesconto) {
	}

	@Override
	public void setNomeUsuarioDesconto(String nomeUsuarioDesconto) {
	}

	@Override
	public void setFilhosKit(List<AjusteEstoqueItem> filhosKit) {
		this.filhosKit = filhosKit;
	}

	@Override
	public List<AjusteEstoqueItem> getFilhosKit() {
		if (filhosKit == null) {
			filhosKit = new ArrayList<>();
		}
		return filhosKit;
	}

	/**
	 * Appends through getFilhosKit so the list exists first; the child's itemKitPai is left
	 * untouched.
	 */
	public void addKitFilho (AjusteEstoqueItem filho) {
		getFilhosKit().add(filho);
	}

	@Override
	public AjusteEstoqueItem getItemKitPai() {
		return itemKitPai;
	}

	@Override
	public void setItemKitPai(AjusteEstoqueItem itemKitPai) {
		this.itemKitPai = itemKitPai;
	}

	@Override
	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

	@Override
	public void setDesconto(BigDecimal desconto) {
	}

	/**
	 * Unit price is an alias of preco; setting either changes what both getters return.
	 */
	@Override
	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.setPreco(precoUnitario);
	}

	@Override
	public BigDecimal getPrecoUnitario() {
		return this.getPreco();
	}

	@Override
	public void setPrecoComAcrecimo(BigDecimal precoComAcrecimo) {
	}

	public String getNumerosSerie() {
		return numerosSerie;
	}

	public void setNumerosSerie(String numerosSerie) {
		this.numerosSerie = numerosSerie;
	}

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}

	@Override
	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public BigDecimal getFatorConversao() {
		// A null or zero factor becomes ONE and is stored, so the total equals the entered
		// quantity; for example quantidade 3 with no factor gives 3, while factor 12 gives 36.
		if (Util.bigDecimalNullOrZero(fatorConversao)) {
			fatorConversao = BigDecimal.ONE;
		}
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public boolean isProdutoNaoContado() {
		return produtoNaoContado;
	}

	public void setProdutoNaoContado(boolean produtoNaoContado) {
		this.produtoNaoContado = produtoNaoContado;
	}

	public boolean isPossuiLote() {
		return possuiLote;
	}

	public void setPossuiLote(boolean possuiLote) {
		this.possuiLote = possuiLote;
	}

	public boolean isPossuiNumeroSerie() {
		return possuiNumeroSerie;
	}

	public void setPossuiNumeroSerie(boolean possuiNumeroSerie) {
		this.possuiNumeroSerie = possuiNumeroSerie;
	}

	/**
	 * Hidden from Jackson JSON output; returns the same value as getDescricaoProduto.
	 */
	@Override
	@JsonIgnore
	public String getDescricao() {
		return this.descricaoProduto;
	}

	public BigDecimal getSaldoEstoque() {
		// Null reads as ZERO and is stored, so the differences and colour treat an unknown balance
		// as zero.
		if (saldoEstoque == null) {
			saldoEstoque = BigDecimal.ZERO;
		}
		return saldoEstoque;
	}

	public void setSaldoEstoque(BigDecimal saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	@Override
	public BigDecimal getTotal() {
		// May be null; getTotalBruto returns it unchanged because no discount exists to add back.
		return total;
	}

	@Override
	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	@Override
	public BigDecimal getDescontoSubTotal() {
		return BigDecimal.ZERO;
	}

	@Override
	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
	}

	@Override
	public BigDecimal getDesconto() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getTotalBruto() {
		return this.getTotal();
	}

	public Long getIdCentroCusto() {
		return idCentroCusto;
	}

	public void setIdCentroCusto(Long idCentroCusto) {
		this.idCentroCusto = idCentroCusto;
	}

	public String getCentroCusto() {
		return centroCusto;
	}

	public void setCentroCusto(String centroCusto) {
		this.centroCusto = centroCusto;
	}

	public Integer getCasasDecimaisUN() {
		// Defaults to 0 decimal places when unset and keeps that value.
		if (casasDecimaisUN == null) {
			casasDecimaisUN = 0;
		}
		return casasDecimaisUN;
	}

	public void setCasasDecimaisUN(Integer casasDecimaisUN) {
		this.casasDecimaisUN = casasDecimaisUN;
	}

	public Integer getCasasDecimaisCusto() {
		// Defaults to 6 decimal places when unset and keeps that value.
		if (casasDecimaisCusto == null) {
			casasDecimaisCusto = 6;
		}
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(Integer casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	@Override
	public List<AjusteEstoqueItemLote> getLotes() {
		if (lotes == null) {
			lotes = new ArrayList<>();
		}
		return lotes;
	}

	@Override
	public void setLotes(List<AjusteEstoqueItemLote> lotes) {
		this.lotes = lotes;
	}

	/**
	 * Same effect as getLotes().add, creating the list when it is null.
	 */
	public void addLote(AjusteEstoqueItemLote lote) {
		if(lotes == null) {
			lotes = new ArrayList<>();
		}
		lotes.add(lote);
	}

	@JsonIgnore
	public List<Long> getIdLotes() {
		List<Long> result = null;
		if (!Util.listNullOrEmpty(getLotes())) {
			result = getLotes().stream().map(AjusteEstoqueItemLote::getIdLote).filter(i -> !Util.longNullOuZero(i)).collect(Collectors.toList());
		}
		return result;
	}

	public boolean isContagemSelecionada() {
		return contagemSelecionada;
	}

	public void setContagemSelecionada(boolean contagemSelecionada) {
		this.contagemSelecionada = contagemSelecionada;
	}

	/**
	 * Both factors are null-safe through their getters; quantidade 2 with factor 6 gives 12.
	 */
	public BigDecimal getQuantidadeTotal() {
		return getQuantidade().multiply(getFatorConversao());
	}

	/**
	 * Positive when the total exceeds saldoEstoque: total 12 against balance 10 gives 2, total 8
	 * gives -2.
	 */
	public BigDecimal getDiferencaEstoque() {
		return getQuantidadeTotal().subtract(getSaldoEstoque());
	}

	/**
	 * Same as getDiferencaEstoque but against saldoEstoqueFinalizado, which also reads as zero
	 * when null.
	 */
	public BigDecimal getDiferencaEstoqueFinalizado() {
		return getQuantidadeTotal().subtract(getSaldoEstoqueFinalizado());
	}

	/**
	 * RED when the total is below saldoEstoque, YELLOW above, GREEN equal; compareTo ignores
	 * scale, so 10.0 against 10 is GREEN. The total is computed twice, once per comparison.
	 */
	public UnicoPaletaCor getCorQuantidadeContagem() {
		if (getQuantidadeTotal().compareTo(getSaldoEstoque()) < 0) {
			return UnicoPaletaCor.RED;
		} else if (getQuantidadeTotal().compareTo(getSaldoEstoque()) > 0) {
			return UnicoPaletaCor.YELLOW;
		} else {
			return UnicoPaletaCor.GREEN;
		}
	}

	public BigDecimal getSaldoEstoqueFinalizado() {
		// Null becomes ZERO and is stored, as with saldoEstoque.
		if(saldoEstoqueFinalizado == null) {
			saldoEstoqueFinalizado = BigDecimal.ZERO;
		}
		return saldoEstoqueFinalizado;
	}

	public void setSaldoEstoqueFinalizado(BigDecimal saldoEstoqueFinalizado) {
		this.saldoEstoqueFinalizado = saldoEstoqueFinalizado;
	}
}
