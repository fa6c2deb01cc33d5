/*
 * Models a sale return as a mutable bean. It holds the ids of branch, representatives, customer,
 * user, invoice and stock location, a status, money values, data about a referenced NF-e or an
 * imported ECF coupon, and a group of BDTransient working fields. Callers fill it through setters
 * and read it back. The @Override accessors getId, getCodigo, getData and getIdFilial satisfy its
 * supertypes, including ControllerBIInterface. Only a few accessors do more than pass a field
 * through: the XML byte array is copied on the way in and out, freight defaults to zero, and
 * addItem appends to the item list.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.DevolucaoTipoVenda;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class Devolucao extends AbstractPojo implements ControllerBIInterface {

	public static final long serialVersionUID = 5243805495100812548L;

	private Long id;
	private Long codigo;
	/**
	 * The same field is read by getIdfilial and by the interface getter getIdFilial, and
	 * setIdfilial is the only setter for both.
	 */
	private Long idfilial;
	private Long idrepresentante;
	private Long idrepresentante2;
	private Long idcliente;
	private StatusDevolucao status;
	private BigDecimal valor;
	private LocalDate data;
	private Long idUsuarioFaturamento;
	private String observacao;
	private Long idusuario;
	private String numeroserie;
	private Long idNotaFiscal;
	private BigDecimal saldo;
	/**
	 * This primitive flag is false until setNotaFiscalGerada(true) is called. It is stored apart
	 * from idNotaFiscal, and nothing here keeps the two in step.
	 */
	private boolean notaFiscalGerada;
	private DevolucaoTipoVenda tipoVenda;
	private BigDecimal desconto;
	private BigDecimal descontoSubTotal;
	private BigDecimal outrasDespesas;
	private Long idOrigem;
	/**
	 * This is a primitive int, so an unset origin reads 0, while idOrigem reads null when unset.
	 */
	private int origem;
	private BigDecimal percentualComissaoFaturamento;
	private BigDecimal percentualComissaoQuitacao;
	private ModeloNotaFiscal modelo;	
	private String chaveNfeReferenciada;
	/**
	 * The array is kept private and copied in both the setter and the getter, so no caller shares
	 * the stored array.
	 */
	private byte[] arquivoXmlReferenciado;
	
	/**
	 * The invoice number and series are Strings, unlike the numeric idNotaFiscal, so leading zeros
	 * are kept exactly as given.
	 */
	private String numeroNotaFiscal;
	private String serieNotaFiscal;
	private Integer cooImportado;
	private Integer pdvImportado;
	private LocalDate dataVenda;
	private String ecfSerieImportado;
	private Long idLocalEstoque;
	
	/**
	 * The fields from here down carry BDTransient for the DAO layer. Unlike the fields above, they
	 * hold working values such as totals, discount percentage, freight, items and the PDV exchange
	 * flag.
	 */
	@BDTransient
	private BigDecimal totalProdutos;
	@BDTransient
	private BigDecimal percentualDescontoSubTotal;
	@BDTransient
	private BigDecimal frete;	
	@BDTransient
	private List<DevolucaoItem> itens;
	/**
	 * This field also carries JsonIgnore, so Jackson leaves it out of JSON in both directions, and
	 * it comes back false after deserialization.
	 */
	@BDTransient
	@JsonIgnore
	private boolean trocaPdv;

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}
	
	@Override
	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	@Override
	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdcliente() {
		return idcliente;
	}

	public void setIdcliente(Long idcliente) {
		this.idcliente = idcliente;
	}

	public Long getIdfilial() {
		return idfilial;
	}

	public void setIdfilial(Long idfilial) {
		this.idfilial = idfilial;
	}

	/**
	 * This interface getter returns the same idfilial as getIdfilial, so keep the two in step if
	 * the field is renamed.
	 */
	@Override
	public Long getIdFilial() {
		return idfilial;
	}

	public Long getIdrepresentante() {
		return idrepresentante;
	}

	public void setIdrepresentante(Long idrepresentante) {
		this.idrepresentante = idrepresentante;
	}

	public Long getIdrepresentante2() {
		return idrepresentante2;
	}

	public void setIdrepresentante2(Long idrepresentante2) {
		this.idrepresentante2 = idrepresentante2;
	}

	public Long getIdusuario() {
		return idusuario;
	}

	public void setIdusuario(Long idusuario) {
		this.idusuario = idusuario;
	}

	public String getNumeroserie() {
		return numeroserie;
	}

	public void setNumeroserie(String numeroserie) {
		this.numeroserie = numeroserie;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public StatusDevolucao getStatus() {
		return status;
	}

	public void setStatus(StatusDevolucao status) {
		this.status = status;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public Long getIdUsuarioFaturamento() {
		return idUsuarioFaturamento;
	}

	public void setIdUsuarioFaturamento(Long idUsuarioFaturamento) {
		this.idUsuarioFaturamento = idUsuarioFaturamento;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public boolean isNotaFiscalGerada() {
		return notaFiscalGerada;
	}

	public void setNotaFiscalGerada(boolean notaFiscalGerada) {
		this.notaFiscalGerada = notaFiscalGerada;
	}

	public DevolucaoTipoVenda getTipoVenda() {
		return tipoVenda;
	}

	public void setTipoVenda(DevolucaoTipoVenda tipoVenda) {
		this.tipoVenda = tipoVenda;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public List<DevolucaoItem> getItens() {
		return itens;
	}

	public void setItens(List<DevolucaoItem> itens) {
		this.itens = itens;
	}

	public boolean isTrocaPdv() {
		return trocaPdv;
	}

	public void setTrocaPdv(boolean trocaPdv) {
		this.trocaPdv = trocaPdv;
	}

	/**
	 * Appends to the list given to setItens and returns the result of List.add. Because itens has
	 * no initial value, calling this before setItens throws NullPointerException. A fixed-size or
	 * immutable list throws UnsupportedOperationException.
	 */
	public boolean addItem(DevolucaoItem item) {
		return this.getItens().add(item);
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getDescontoSubTotal() {
		return descontoSubTotal;
	}

	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
		this.descontoSubTotal = descontoSubTotal;
	}

	public BigDecimal getOutrasDespesas() {
		return outrasDespesas;
	}

	public void setOutrasDespesas(BigDecimal outrasDespesas) {
		this.outrasDespesas = outrasDespesas;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}	
	
	

	public BigDecimal getPercentualComissaoFaturamento() {
		return percentualComissaoFaturamento;
	}

	public void setPercentualComissaoFaturamento(BigDecimal percentualComissaoFaturamento) {
		this.percentualComissaoFaturamento = percentualComissaoFaturamento;
	}

	public BigDecimal getPercentualComissaoQuitacao() {
		return percentualComissaoQuitacao;
	}

	public void setPercentualComissaoQuitacao(BigDecimal percentualComissaoQuitacao) {
		this.percentualComissaoQuitacao = percentualComissaoQuitacao;
	}	

	public String getChaveNfeReferenciada() {
		return chaveNfeReferenciada;
	}

	public void setChaveNfeReferenciada(String chaveNfeReferenciada) {
		this.chaveNfeReferenciada = chaveNfeReferenciada;
	}		

	public byte[] getArquivoXmlReferenciado() {
		// Returns a fresh copy on each call so callers cannot change the stored bytes; a null
		// field is returned as null.
		if (arquivoXmlReferenciado != null) {
			return arquivoXmlReferenciado.clone();
		}
		return null;
	}

	public void setArquivoXmlReferenciado(byte[] arquivoXmlReferenciado) {
		// Copies the incoming array, so later changes to the caller's array do not reach this
		// object. Passing null clears the field.
		this.arquivoXmlReferenciado = arquivoXmlReferenciado != null ? arquivoXmlReferenciado.clone() : null;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
	}

	public Integer getCooImportado() {
		return cooImportado;
	}

	public void setCooImportado(Integer cooImportado) {
		this.cooImportado = cooImportado;
	}

	public Integer getPdvImportado() {
		return pdvImportado;
	}

	public void setPdvImportado(Integer pdvImportado) {
		this.pdvImportado = pdvImportado;
	}

	public LocalDate getDataVenda() {
		return dataVenda;
	}

	public void setDataVenda(LocalDate dataVenda) {
		this.dataVenda = dataVenda;
	}

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public String getEcfSerieImportado() {
		return ecfSerieImportado;
	}

	public void setEcfSerieImportado(String ecfSerieImportado) {
		this.ecfSerieImportado = ecfSerieImportado;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public BigDecimal getTotalProdutos() {
		return totalProdutos;
	}

	public void setTotalProdutos(BigDecimal totalProdutos) {
		this.totalProdutos = totalProdutos;
	}

	public BigDecimal getPercentualDescontoSubTotal() {
		return percentualDescontoSubTotal;
	}

	public void setPercentualDescontoSubTotal(BigDecimal percentualDescontoSubTotal) {
		this.percentualDescontoSubTotal = percentualDescontoSubTotal;
	}

	public BigDecimal getFrete() {
		// Unset freight becomes BigDecimal.ZERO and is stored, so this getter never returns null
		// and totals can add it directly. setFrete(null) only resets it to zero on the next read.
		if (frete == null) {
			frete = BigDecimal.ZERO;
		}
		return frete;
	}

	public void setFrete(BigDecimal frete) {
		this.frete = frete;
	}			
	
}
