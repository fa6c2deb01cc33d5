/*
 * Holds the data of one DAV item as plain fields with getters and setters: product, quantity,
 * prices, discounts and surcharges, totals, dimensions, kit links, e-commerce data and a lot list.
 * No method computes or validates anything, and each setter only stores its argument. Keeping
 * fields such as preco, quantidade and total consistent with each other is therefore up to
 * callers. The type parameter lets a subclass link kit parents and children of its own concrete
 * type. A subclass must state whether the item has a serial number and may replace the rounding
 * mode.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;





















/**
 * IK is bounded by ItemKit of itself, so itemKitPai and filhosKit hold items of the same concrete
 * kind as the subclass that fixes IK.
 */
public abstract class AbstractDavItem<IK extends ItemKit<IK>> extends AbstractPojo implements ItemKit<IK>, ILogItem {

	/**
	 * Fixed at 1. If a supertype makes the class Serializable, changing this value makes items
	 * serialized earlier unreadable.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean, so a new item starts with false here, as cancelado and selecionado do.
	 */
	private boolean acessoPorApi;

	public boolean isAcessoPorApi() {
		return acessoPorApi;
	}

	public void setAcessoPorApi(boolean acessoPorApi) {
		this.acessoPorApi = acessoPorApi;
	}

	/**
	 * Like every BigDecimal field in this class, acrescimo starts as null, so code that adds or
	 * compares it must check for null or set it first.
	 */
	private BigDecimal acrescimo;

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	private BigDecimal acrescimoSubTotal;

	public BigDecimal getAcrescimoSubTotal() {
		return acrescimoSubTotal;
	}

	public void setAcrescimoSubTotal(BigDecimal acrescimoSubTotal) {
		this.acrescimoSubTotal = acrescimoSubTotal;
	}

	private BigDecimal aliquota;

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	/**
	 * altura, comprimento and largura are plain BigDecimal dimensions, null by default; nothing
	 * here multiplies them into quantidade.
	 */
	private BigDecimal altura;

	public BigDecimal getAltura() {
		return altura;
	}

	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}

	/**
	 * brinde is an int, not a boolean, so it defaults to 0 and can hold any integer.
	 */
	private int brinde;

	public int getBrinde() {
		return brinde;
	}

	public void setBrinde(int brinde) {
		this.brinde = brinde;
	}

	private boolean cancelado;

	public boolean isCancelado() {
		return cancelado;
	}

	public void setCancelado(boolean cancelado) {
		this.cancelado = cancelado;
	}

	/**
	 * Kept beside iddav. The two are set separately, and nothing here ties one to the other.
	 */
	private Long codigoDav;

	public Long getCodigoDav() {
		return codigoDav;
	}

	public void setCodigoDav(Long codigoDav) {
		this.codigoDav = codigoDav;
	}

	/**
	 * A String code stored apart from idProduto; keeping the two in step is up to the caller.
	 */
	private String codigoProduto;

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	private String complementoItem;

	public String getComplementoItem() {
		return complementoItem;
	}

	public void setComplementoItem(String complementoItem) {
		this.complementoItem = complementoItem;
	}

	private BigDecimal comprimento;

	public BigDecimal getComprimento() {
		return comprimento;
	}

	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}

	private ConferenciaDocumentoItemDivergencia conferencia;

	public ConferenciaDocumentoItemDivergencia getConferencia() {
		return conferencia;
	}

	public void setConferencia(ConferenciaDocumentoItemDivergencia conferencia) {
		this.conferencia = conferencia;
	}

	/**
	 * An Integer wrapper, so unlike the int fields it can be null.
	 */
	private Integer contador;

	public Integer getContador() {
		return contador;
	}

	public void setContador(Integer contador) {
		this.contador = contador;
	}

	/**
	 * Both decimal-count fields are plain ints that default to 0; no setter rejects negative
	 * values.
	 */
	private int decimaisPreco;

	public int getDecimaisPreco() {
		return decimaisPreco;
	}

	public void setDecimaisPreco(int decimaisPreco) {
		this.decimaisPreco = decimaisPreco;
	}

	private int decimaisQuantidade;

	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	/**
	 * desconto, descontoPromocao, descontoSubTotal and percentualDesconto are independent fields;
	 * setting a percentage does not change any amount.
	 */
	private BigDecimal desconto;

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	private BigDecimal descontoPromocao;

	public BigDecimal getDescontoPromocao() {
		return descontoPromocao;
	}

	public void setDescontoPromocao(BigDecimal descontoPromocao) {
		this.descontoPromocao = descontoPromocao;
	}

	private BigDecimal descontoSubTotal;

	public BigDecimal getDescontoSubTotal() {
		return descontoSubTotal;
	}

	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
		this.descontoSubTotal = descontoSubTotal;
	}

	/**
	 * Nothing here keeps fatorConversao away from zero or null, so code that divides by it must
	 * guard that itself.
	 */
	private BigDecimal fatorConversao;

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	/**
	 * flexEcommerce, valorFlex and idFlex are separate fields with no arithmetic between them in
	 * this class.
	 */
	private BigDecimal flexEcommerce;

	public BigDecimal getFlexEcommerce() {
		return flexEcommerce;
	}

	public void setFlexEcommerce(BigDecimal flexEcommerce) {
		this.flexEcommerce = flexEcommerce;
	}

	private BigDecimal frete;

	public BigDecimal getFrete() {
		return frete;
	}

	public void setFrete(BigDecimal frete) {
		this.frete = frete;
	}

	private Long idEmbalagem;

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	private Long idEntidadeDesconto;

	public Long getIdEntidadeDesconto() {
		return idEntidadeDesconto;
	}

	public void setIdEntidadeDesconto(Long idEntidadeDesconto) {
		this.idEntidadeDesconto = idEntidadeDesconto;
	}

	private Long idFamilia;

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}

	/**
	 * idFilialRetirada and idLocalEstoqueRetirada are set independently of
	 * tipoRetiradaEntregaItem; nothing here checks that they agree.
	 */
	private Long idFilialRetirada;

	public Long getIdFilialRetirada() {
		return idFilialRetirada;
	}

	public void setIdFilialRetirada(Long idFilialRetirada) {
		this.idFilialRetirada = idFilialRetirada;
	}

	private Long idFlex;

	public Long getIdFlex() {
		return idFlex;
	}

	public void setIdFlex(Long idFlex) {
		this.idFlex = idFlex;
	}

	/**
	 * A String, unlike the Long ids around it, so e-commerce item ids keep any letters or leading
	 * zeros.
	 */
	private String idItemEcommerce;

	public String getIdItemEcommerce() {
		return idItemEcommerce;
	}

	public void setIdItemEcommerce(String idItemEcommerce) {
		this.idItemEcommerce = idItemEcommerce;
	}

	/**
	 * Stores only the parent's id; the parent object lives in itemKitPai, and setting one does not
	 * update the other.
	 */
	private Long idItemKitPai;

	public Long getIdItemKitPai() {
		return idItemKitPai;
	}

	public void setIdItemKitPai(Long idItemKitPai) {
		this.idItemKitPai = idItemKitPai;
	}

	private Long idLocalEstoqueRetirada;

	public Long getIdLocalEstoqueRetirada() {
		return idLocalEstoqueRetirada;
	}

	public void setIdLocalEstoqueRetirada(Long idLocalEstoqueRetirada) {
		this.idLocalEstoqueRetirada = idLocalEstoqueRetirada;
	}

	private Long idMotivoDesconto;

	public Long getIdMotivoDesconto() {
		return idMotivoDesconto;
	}

	public void setIdMotivoDesconto(Long idMotivoDesconto) {
		this.idMotivoDesconto = idMotivoDesconto;
	}

	/**
	 * idProduto and idproduto below are two separate fields with their own accessors, so writing
	 * one leaves the other as it was.
	 */
	private Long idProduto;

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	private Long idProdutoKit;

	public Long getIdProdutoKit() {
		return idProdutoKit;
	}

	public void setIdProdutoKit(Long idProdutoKit) {
		this.idProdutoKit = idProdutoKit;
	}

	private Long idPromocao;

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	private Long idSupervisorVenda;

	public Long getIdSupervisorVenda() {
		return idSupervisorVenda;
	}

	public void setIdSupervisorVenda(Long idSupervisorVenda) {
		this.idSupervisorVenda = idSupervisorVenda;
	}

	private Long idUnidadeMedida;

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 * Holds only the id; nomeUsuarioDesconto holds the name separately and is not filled from it.
	 */
	private Long idUsuarioDesconto;

	public Long getIdUsuarioDesconto() {
		return idUsuarioDesconto;
	}

	public void setIdUsuarioDesconto(Long idUsuarioDesconto) {
		this.idUsuarioDesconto = idUsuarioDesconto;
	}

	private Long iddav;

	public Long getIddav() {
		return iddav;
	}

	public void setIddav(Long iddav) {
		this.iddav = iddav;
	}

	private Long idproduto;

	public Long getIdproduto() {
		return idproduto;
	}

	public void setIdproduto(Long idproduto) {
		this.idproduto = idproduto;
	}

	private String informacaoAdicional;

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	@BDTransient
	private IK itemKitPai;

	public IK getItemKitPai() {
		return itemKitPai;
	}

	public void setItemKitPai(IK itemKitPai) {
		this.itemKitPai = itemKitPai;
	}

	/** Gross margin of the item worked out for display (not stored). */
	@BDTransient
	private MargemBruta margemBruta;

	public MargemBruta getMargemBruta() {
		return margemBruta;
	}

	public void setMargemBruta(MargemBruta margemBruta) {
		this.margemBruta = margemBruta;
	}

	/**
	 * getFilhosKit returns the list itself, not a copy, so callers that change it change this
	 * item's children. It stays null until set.
	 */
	@BDTransient
	private List<IK> filhosKit;

	public List<IK> getFilhosKit() {
		return filhosKit;
	}

	public void setFilhosKit(List<IK> filhosKit) {
		this.filhosKit = filhosKit;
	}

	private BigDecimal largura;

	public BigDecimal getLargura() {
		return largura;
	}

	public void setLargura(BigDecimal largura) {
		this.largura = largura;
	}

	private List<DavItemLote> lotes;

	public List<DavItemLote> getLotes() {
		return lotes;
	}

	public void setLotes(List<DavItemLote> lotes) {
		this.lotes = lotes;
	}

	private String nomeFabricante;

	public String getNomeFabricante() {
		return nomeFabricante;
	}

	public void setNomeFabricante(String nomeFabricante) {
		this.nomeFabricante = nomeFabricante;
	}

	private String nomeProduto;

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	private String nomeUsuarioDesconto;

	public String getNomeUsuarioDesconto() {
		return nomeUsuarioDesconto;
	}

	public void setNomeUsuarioDesconto(String nomeUsuarioDesconto) {
		this.nomeUsuarioDesconto = nomeUsuarioDesconto;
	}

	/**
	 * The order numbers are Strings, so they compare as text: "10" sorts before "9".
	 */
	private String numeroItemPedidoCompra;

	public String getNumeroItemPedidoCompra() {
		return numeroItemPedidoCompra;
	}

	public void setNumeroItemPedidoCompra(String numeroItemPedidoCompra) {
		this.numeroItemPedidoCompra = numeroItemPedidoCompra;
	}

	private String numeroPedidoCliente;

	public String getNumeroPedidoCliente() {
		return numeroPedidoCliente;
	}

	public void setNumeroPedidoCliente(String numeroPedidoCliente) {
		this.numeroPedidoCliente = numeroPedidoCliente;
	}

	private String numeroPedidoCompra;

	public String getNumeroPedidoCompra() {
		return numeroPedidoCompra;
	}

	public void setNumeroPedidoCompra(String numeroPedidoCompra) {
		this.numeroPedidoCompra = numeroPedidoCompra;
	}

	private String numeroSerie;

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	private BigDecimal outrasDespesas;

	public BigDecimal getOutrasDespesas() {
		return outrasDespesas;
	}

	public void setOutrasDespesas(BigDecimal outrasDespesas) {
		this.outrasDespesas = outrasDespesas;
	}

	/**
	 * A Long set apart from valorPauta and descricaoPauta; changing one leaves the other two as
	 * they were.
	 */
	private Long pautaPreco;

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	/**
	 * percentualDesconto and percentualdesconto are distinct fields, so code must read the same
	 * one it wrote.
	 */
	private BigDecimal percentualDesconto;

	public BigDecimal getPercentualDesconto() {
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	private BigDecimal percentualdesconto;

	public BigDecimal getPercentualdesconto() {
		return percentualdesconto;
	}

	public void setPercentualdesconto(BigDecimal percentualdesconto) {
		this.percentualdesconto = percentualdesconto;
	}

	private BigDecimal preco;

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	/**
	 * Separate from preco and precoUnitario and never derived here, so a caller that changes the
	 * price must set this too.
	 */
	private BigDecimal precoComAcrecimo;

	public BigDecimal getPrecoComAcrecimo() {
		return precoComAcrecimo;
	}

	public void setPrecoComAcrecimo(BigDecimal precoComAcrecimo) {
		this.precoComAcrecimo = precoComAcrecimo;
	}

	/**
	 * Stored only; no setter here compares preco against this minimum.
	 */
	private BigDecimal precoMinimoVenda;

	public BigDecimal getPrecoMinimoVenda() {
		return precoMinimoVenda;
	}

	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}

	private BigDecimal precoOriginal;

	public BigDecimal getPrecoOriginal() {
		return precoOriginal;
	}

	public void setPrecoOriginal(BigDecimal precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	private BigDecimal precoUnitario;

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	/**
	 * A String distinct from nomeProduto and codigoProduto; each is set on its own.
	 */
	private String produto;

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	/**
	 * quantidade and quantidadepeca are stored apart, and this class converts neither through
	 * fatorConversao.
	 */
	private BigDecimal quantidade;

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	private BigDecimal quantidadepeca;

	public BigDecimal getQuantidadepeca() {
		return quantidadepeca;
	}

	public void setQuantidadepeca(BigDecimal quantidadepeca) {
		this.quantidadepeca = quantidadepeca;
	}

	private String referencia;

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	/**
	 * Stored as given; this class never derives it from quantidade or totalFaturado.
	 */
	private BigDecimal saldoItem;

	public BigDecimal getSaldoItem() {
		return saldoItem;
	}

	public void setSaldoItem(BigDecimal saldoItem) {
		this.saldoItem = saldoItem;
	}

	/**
	 * A working flag with no link to cancelado; as far as this class goes, both can be true at
	 * once.
	 */
	private boolean selecionado;

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	private String situacaoTributaria;

	public String getSituacaoTributaria() {
		return situacaoTributaria;
	}

	public void setSituacaoTributaria(String situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}

	private String tipoDocumento;

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	/**
	 * tipoKit and tipoValorDesconto are bare ints that default to 0, and this class gives their
	 * values no meaning.
	 */
	private int tipoKit;

	public int getTipoKit() {
		return tipoKit;
	}

	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

	/**
	 * An enum reference that stays null until set, so a switch over it throws NullPointerException
	 * unless null is checked first.
	 */
	private TipoRetiradaEntregaItem tipoRetiradaEntregaItem;

	public TipoRetiradaEntregaItem getTipoRetiradaEntregaItem() {
		return tipoRetiradaEntregaItem;
	}

	public void setTipoRetiradaEntregaItem(TipoRetiradaEntregaItem tipoRetiradaEntregaItem) {
		this.tipoRetiradaEntregaItem = tipoRetiradaEntregaItem;
	}

	private int tipoValorDesconto;

	public int getTipoValorDesconto() {
		return tipoValorDesconto;
	}

	public void setTipoValorDesconto(int tipoValorDesconto) {
		this.tipoValorDesconto = tipoValorDesconto;
	}

	/**
	 * total, totalBruto, totalFaturado and totalSemDecontoSubTotal are each set on their own, and
	 * none is recomputed when quantities or prices change.
	 */
	private BigDecimal total;

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	private BigDecimal totalBruto;

	public BigDecimal getTotalBruto() {
		return totalBruto;
	}

	public void setTotalBruto(BigDecimal totalBruto) {
		this.totalBruto = totalBruto;
	}

	private BigDecimal totalFaturado;

	public BigDecimal getTotalFaturado() {
		return totalFaturado;
	}

	public void setTotalFaturado(BigDecimal totalFaturado) {
		this.totalFaturado = totalFaturado;
	}

	private BigDecimal totalSemDecontoSubTotal;

	public BigDecimal getTotalSemDecontoSubTotal() {
		return totalSemDecontoSubTotal;
	}

	public void setTotalSemDecontoSubTotal(BigDecimal totalSemDecontoSubTotal) {
		this.totalSemDecontoSubTotal = totalSemDecontoSubTotal;
	}

	private String unidadeMedida;

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	private BigDecimal valorFlex;

	public BigDecimal getValorFlex() {
		return valorFlex;
	}

	public void setValorFlex(BigDecimal valorFlex) {
		this.valorFlex = valorFlex;
	}

	private BigDecimal valorPauta;

	public BigDecimal getValorPauta() {
		return valorPauta;
	}

	public void setValorPauta(BigDecimal valorPauta) {
		this.valorPauta = valorPauta;
	}

	private BigDecimal valorTarifaVendaEcommerce;

	public BigDecimal getValorTarifaVendaEcommerce() {
		return valorTarifaVendaEcommerce;
	}

	public void setValorTarifaVendaEcommerce(BigDecimal valorTarifaVendaEcommerce) {
		this.valorTarifaVendaEcommerce = valorTarifaVendaEcommerce;
	}

	/**
	 * A single String; any structure inside it is up to the code that sets and reads it.
	 */
	private String variacoes;

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}

	/**
	 * Rounding of the item values: truncation unless a subclass knows the product's IAT.
	 */
	public java.math.RoundingMode getRoundingModeIAT() {
		// DOWN rounds toward zero: at two places 2.349 becomes 2.34 and -2.349 becomes -2.34. A
		// subclass may override this method to pick another mode.
		return java.math.RoundingMode.DOWN;
	}

	private String descricaoPauta;

	public String getDescricaoPauta() {
		return descricaoPauta;
	}

	public void setDescricaoPauta(String descricaoPauta) {
		this.descricaoPauta = descricaoPauta;
	}

	private Long id;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * A LocalDate holds only the day, so no time of inclusion is kept here.
	 */
	private LocalDate dataInclusao;

	public LocalDate getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(LocalDate dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	/**
	 * Each concrete subclass must answer this. The class stores numeroSerie as a field but does
	 * not use it to decide the answer.
	 */
	public abstract boolean isPossuiNumeroSerie();
}
