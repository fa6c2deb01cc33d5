package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class Desmontagem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private int casasDecimaisPreco;
	private Integer casasDecimaisQuantidade;
	private String codigo;
	private String codigoProduto;
	private LocalDateTime data;
	private Long idFilial;
	private Long idProduto;
	@BDTransient
	private List<DesmontagemItem> itens;
	@BDTransient
	private List<DesmontagemOrigem> listaOrigens;
	@BDTransient
	private List<DesmontagemLote> lotes;
	private String nomeProduto;
	@BDTransient
	private List<DesmontagemNotaFiscal> notaFiscalGeradas;
	private String notasFiscaisGeradas;
	private String observacao;
	private BigDecimal precoUnitario;
	private BigDecimal quantidade;
	private BigDecimal saldoEstoque;
	private BigDecimal saldoEstoquePrevisto;
	private StatusDesmontagem status;
	private StatusGeracaoDesmontagem statusGeracao;
	private boolean utilizarLote;
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public Integer getCasasDecimaisQuantidade() {
		return casasDecimaisQuantidade;
	}

	public void setCasasDecimaisQuantidade(Integer casasDecimaisQuantidade) {
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public List<DesmontagemItem> getItens() {
		return itens;
	}

	public void setItens(List<DesmontagemItem> itens) {
		this.itens = itens;
	}

	public List<DesmontagemOrigem> getListaOrigens() {
		return listaOrigens;
	}

	public void setListaOrigens(List<DesmontagemOrigem> listaOrigens) {
		this.listaOrigens = listaOrigens;
	}

	public List<DesmontagemLote> getLotes() {
		return lotes;
	}

	public void setLotes(List<DesmontagemLote> lotes) {
		this.lotes = lotes;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public List<DesmontagemNotaFiscal> getNotaFiscalGeradas() {
		return notaFiscalGeradas;
	}

	public void setNotaFiscalGeradas(List<DesmontagemNotaFiscal> notaFiscalGeradas) {
		this.notaFiscalGeradas = notaFiscalGeradas;
	}

	public String getNotasFiscaisGeradas() {
		return notasFiscaisGeradas;
	}

	public void setNotasFiscaisGeradas(String notasFiscaisGeradas) {
		this.notasFiscaisGeradas = notasFiscaisGeradas;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getSaldoEstoque() {
		return saldoEstoque;
	}

	public void setSaldoEstoque(BigDecimal saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}

	public BigDecimal getSaldoEstoquePrevisto() {
		return saldoEstoquePrevisto;
	}

	public void setSaldoEstoquePrevisto(BigDecimal saldoEstoquePrevisto) {
		this.saldoEstoquePrevisto = saldoEstoquePrevisto;
	}

	public StatusDesmontagem getStatus() {
		return status;
	}

	public void setStatus(StatusDesmontagem status) {
		this.status = status;
	}

	public StatusGeracaoDesmontagem getStatusGeracao() {
		return statusGeracao;
	}

	public void setStatusGeracao(StatusGeracaoDesmontagem statusGeracao) {
		this.statusGeracao = statusGeracao;
	}

	public boolean getUtilizarLote() {
		return utilizarLote;
	}

	public void setUtilizarLote(boolean utilizarLote) {
		this.utilizarLote = utilizarLote;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public void addNotaFiscalGerada(DesmontagemNotaFiscal desmontagemNotaFiscal) {
		if (notaFiscalGeradas == null) {
			notaFiscalGeradas = new ArrayList<>();
		}
		notaFiscalGeradas.add(desmontagemNotaFiscal);
	}

	public void addLote(DesmontagemLote desmontagemLote) {
		if (lotes == null) {
			lotes = new ArrayList<>();
		}
		lotes.add(desmontagemLote);
	}

	public void addOrigem(DesmontagemOrigem desmontagemOrigem) {
		if (listaOrigens == null) {
			listaOrigens = new ArrayList<>();
		}
		listaOrigens.add(desmontagemOrigem);
	}

	public void addItem(DesmontagemItem desmontagemItem) {
		if (itens == null) {
			itens = new ArrayList<>();
		}
		itens.add(desmontagemItem);
	}
}
