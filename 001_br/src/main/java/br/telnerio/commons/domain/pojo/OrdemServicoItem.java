/*
 * Holds one line of a service order: the product and its unit, quantity, several prices,
 * discounts, surcharge, totals, kit links, lots and serial numbers. Discount, tax, billing-check,
 * web and kit code read it through the interfaces it implements. Several getters turn a missing
 * value into a default, and some also write that default back, so reading can change the item.
 * Derived amounts come only from quantidade, preco, desconto, total and descontoSubTotal. Nearly
 * every tax member of ItemTributavelInterface answers null, zero or false, and its setters keep
 * nothing.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoExigibilidadeSuspensa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoImunidade;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoDescontoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A mutable bean filled through setters. Real state covers identity, product, price, quantity,
 * discount, total, kit, lot and serial data. The long run of tax accessors below only satisfies
 * ItemTributavelInterface. An item can be a kit parent or child through itemKitPai and filhosKit,
 * which are plain references that callers must set on both sides.
 */
public class OrdemServicoItem extends AbstractPojo implements ILogItem, DescontoInterface, ItemTributavelInterface,
		ItemCriticaFaturamentoInterface<OrdemServicoItemLote>, ItemWeb, ItemKit<OrdemServicoItem> {
    
    /**
     * Fixed version id for Java serialization. Changing it makes instances serialized with the old
     * value fail to deserialize.
     */
    public static final long serialVersionUID = -1500053316195692623L;
	
	@BDTransient
	private boolean selecionado;
    /**
     * Returned and set through the getId and setId overrides, so the implemented interfaces share
     * this one field.
     */
    private Long id;
    /**
     * Also returned by getIddavOS, while getIddav always returns null, so code going through that
     * interface finds the order id only there.
     */
    private Long idOrdemServico;
    private Integer contador;
    /**
     * 3 ^ 3 is exclusive or and gives 0, so the field starts at 0, the same as an int's default
     * value.
     */
    private int brinde = 3 ^ 3;
    /**
     * Served under two getter spellings, getIdProduto and getIdproduto, which always return the
     * same value.
     */
    private Long idProduto;
    @BDTransient
    private TipoRegistroProduto tipoProduto;
    private Long idUnidadeMedida;
    @BDTransient
    private String descricaoUnidadeMedida;
    private Long idEmbalagem;
    /**
     * Starts null, unlike the price fields. getTotalBruto multiplies it without a null check, so
     * it must be set before any total is derived.
     */
    private BigDecimal quantidade;
    /**
     * Starts null. getFatorConversao replaces a null or zero value with one and stores that
     * result.
     */
    private BigDecimal fatorConversao;
    /**
     * The only stored unit price. getPrecoUnitario, getPrecoComAcrecimo and their setters all read
     * or write this field, so they cannot differ.
     */
    private BigDecimal preco = BigDecimal.ZERO;
    private BigDecimal precoOriginal = BigDecimal.ZERO;
    /**
     * Filled from preco on its first read while it is null or zero (see getPrecoInformado). After
     * that it no longer follows preco.
     */
    private BigDecimal precoInformado = BigDecimal.ZERO;
    @BDTransient
    private BigDecimal precoRecalculado = BigDecimal.ZERO;
    @BDTransient
    private BigDecimal saldo = BigDecimal.ZERO;
    @BDTransient
    private BigDecimal saldoPrevisto = BigDecimal.ZERO;
    /**
     * Left null until read. getTipoValorDesconto then stores PERCENTUAL, so a freshly built item
     * reports a percentage discount.
     */
    private TipoDescontoItem tipoValorDesconto;
    /**
     * Subtracted directly by getTotalSemDecontoSubTotal, so setting it to null makes that total
     * fail.
     */
    private BigDecimal desconto = BigDecimal.ZERO;
    private BigDecimal percentualDesconto = BigDecimal.ZERO;
    private Long idPromocao;
    private BigDecimal descontoPromocao = BigDecimal.ZERO;
    /**
     * Kept exactly as callers set it. Nothing here recomputes it from quantity, price or discount,
     * so it can disagree with getTotalBruto.
     */
    private BigDecimal total = BigDecimal.ZERO;
    /**
     * Read through two getters with different null handling. getDescontoSubTotal reports zero but
     * leaves the field null, while getDescontoSubtotal stores zero into it.
     */
    private BigDecimal descontoSubTotal = BigDecimal.ZERO;
    private Long idCfop;
    private String cfop;
    private String variacoes;
    @BDTransient
    private String descricaoVariacoes;
    private String numeroSerie;
    private Long idMotivoDesconto;
    private Long idTecnico;
    @BDTransient
    private String nomeTecnico;
    private Long idUsuarioDesconto;
    private boolean descontoClienteProdutoAplicado;
    private String observacao;
    private LocalDateTime dataHora;
    @BDTransient
    private boolean variacaoJaConfigurada;
    @BDTransient
    private String nomeFabricante;
    @BDTransient
    private Long codigoOrdemServico;
    private Long codigoDav;
    /**
     * Never added to any price or total in this class. getAcrescimo only turns null into zero.
     */
    private BigDecimal acrescimo = BigDecimal.ZERO;
    private String situacaoTributaria;
    private BigDecimal aliquota;
    private boolean cancelado;
    private LocalDate dataInclusao;
    private String codigoProduto;
    private String nomeProduto;
    private String unidadeMedida;
    /**
     * Neither decimais field is used for rounding here. getTotalBruto and
     * getTotalSemDecontoSubTotal always round to two places whatever these hold.
     */
    private int decimaisQuantidade;
    private int decimaisPreco;
    private Long hash;
    private String quantidadeHora;
    /**
     * The two LocalDateTime fields and the dataHoraServico string are independent. No code here
     * derives one from the others or keeps them consistent.
     */
    private LocalDateTime dataHoraInicialServico;
    private LocalDateTime dataHoraFinalServico;
    private String dataHoraServico;
    @BDTransient
	private List<OrdemServicoItemDataHora> listaDataHora;
    
    private Long idLocalEstoque; 
    
    private String numeroPedidoCompra;
    private String numeroItemPedidoCompra;
    private BigDecimal precoMinimoVenda = BigDecimal.ZERO;
    private Long idSupervisorVenda;
    /**
     * Null until getPautaPreco stores 0 in it.
     */
    private Long pautaPreco;
    
    /**
     * Starts at 0. getTipoKit replaces only negative values, so 0 is returned unchanged.
     */
    private int tipoKit;
    private Long idProdutoKit;
    /**
     * Identifier of the parent kit line. It is separate from the itemKitPai reference, and neither
     * setter updates the other.
     */
    private Long iditemkitpai;
    private Long idEntidadeDesconto;
 	@BDTransient
 	private EntidadeDesconto entidadeDesconto;
	private Long hashPafNfce;
    @BDTransient
	private Long idFamilia;
    
	@BDTransient
    private boolean itemPermiteDesconto;
	
	@BDTransient
	private List<OrdemServicoItemNumeroSerie> listaNumeroSerieOS;
	
	@BDTransient
    private List<OrdemServicoItemLote> lotes;

    @BDTransient
    private OrdemServicoItem itemKitPai;

    @BDTransient
    private List<OrdemServicoItem> filhosKit;
    
    @BDTransient
    private Map<Long, BigDecimal> mapPrecoUnitarioInformadoPorPauta;

    
    private String informacaoAdicional;
    
	/**
	 * Both alteracao amounts start null, and their getters report zero for null without storing
	 * it.
	 */
	private BigDecimal descontoAlteracao;
    
    private BigDecimal acrescimoAlteracao;
    
	@BDTransient
    private RegistroD4PafEcf registroD4;
    
    @BDTransient
    private String nomeUsuarioDesconto;	
    
    /**
     * The dimension fields and quantidadepeca default to zero. No calculation in this class reads
     * them.
     */
    private BigDecimal comprimento = BigDecimal.ZERO;
    private BigDecimal largura = BigDecimal.ZERO;
    private BigDecimal altura = BigDecimal.ZERO;
    private BigDecimal quantidadepeca = BigDecimal.ZERO;
    
    @BDTransient
    private boolean regravar;

	/**
	 * The other interfaces read codigoProduto, nomeProduto and unidadeMedida as stored.
	 * getDescricao returns nomeProduto, so a missing name gives a null description.
	 */
	public void setCodigoProduto(final String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	@Override
	public String getCodigoProduto() {
		return this.codigoProduto;
	}

	public Integer getContador() {
		return this.contador;
	}

	public void setContador(final Integer contador) {
		this.contador = contador;
	}

	/**
	 * Returns the stored value, which may be null if a caller set null. getTotalSemDecontoSubTotal
	 * subtracts this value as returned.
	 */
	@Override
	public BigDecimal getDesconto() {
		return desconto;
	}

	@Override
	public void setDesconto(final BigDecimal desconto) {
		this.desconto = desconto;
	}

	/**
	 * Writes preco, so getPreco, getPrecoUnitario and getPrecoComAcrecimo all return the new
	 * value. precoInformado changes only if it is still null or zero when next read.
	 */
	@Override
	public void setPrecoUnitario(BigDecimal decimal) {
		setPreco(decimal);
	}

	@Override
	public BigDecimal getDescontoPromocao() {
		return descontoPromocao;
	}

	/**
	 * Returns the plain unit price with no surcharge added. For example, preco 10.00 and acrescimo
	 * 2.00 still give 10.00.
	 */
	@Override
	public BigDecimal getPrecoComAcrecimo() {
		return getPrecoUnitario();
	}

	public void setDescontoPromocao(final BigDecimal descontoPromocao) {
		this.descontoPromocao = descontoPromocao;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public Long getIdMotivoDesconto() {
		return idMotivoDesconto;
	}

	public void setIdMotivoDesconto(final Long idMotivoDesconto) {
		this.idMotivoDesconto = idMotivoDesconto;
	}

	public Long getIdOrdemServico() {
		return idOrdemServico;
	}

	public void setIdOrdemServico(final Long idOrdemServico) {
		this.idOrdemServico = idOrdemServico;
	}

	@Override
	public Long getIdProduto() {
		return idProduto;
	}

	@Override
	public void setIdProduto(final Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdTecnico() {
		return idTecnico;
	}

	public void setIdTecnico(final Long idTecnico) {
		this.idTecnico = idTecnico;
	}

	@Override
	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(final Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 * Holds a single serial as text. getListaNumeroSeries reads only listaNumeroSerieOS and never
	 * includes this field.
	 */
	@Deprecated
	public String getNumeroSerie() {
		return numeroSerie;
	}

	@Deprecated
	public void setNumeroSerie(final String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public BigDecimal getPercentualDesconto() {
		return percentualDesconto;
	}

	@Override
	public void setPercentualDesconto(final BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	@Override
	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(final BigDecimal preco) {
		this.preco = preco;
	}

	@Override
	public BigDecimal getQuantidade() {
		return quantidade;
	}
		
	/**
	 * Always null rather than quantidade, so callers that need a taxable quantity must fall back
	 * to getQuantidade themselves.
	 */
	@Override
	public BigDecimal getQuantidadeTributavel() {
		return null;
	}

	@Override
	public void setQuantidade(final BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * Returns the stored total, not quantity times price. The two agree only if the caller kept
	 * them aligned.
	 */
	@Override
	public BigDecimal getTotal() {
		return total;
	}
	
	/**
	 * Subtracts the subtotal discount through getDescontoSubtotal, which first stores zero if that
	 * field is null, so this call can change the item. total must be non-null. No rounding is
	 * applied, so the scale follows the operands: 100.00 minus 7.5 gives 92.50.
	 */
	public BigDecimal getTotalLiquido(){
		return getTotal().subtract(getDescontoSubtotal());
	}

	@Override
	public void setTotal(final BigDecimal total) {
		this.total = total;
	}

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(final String variacoes) {
		this.variacoes = variacoes;
	}

	@Override
	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(final Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public boolean isDescontoClienteProdutoAplicado() {
		return descontoClienteProdutoAplicado;
	}

	public void setDescontoClienteProdutoAplicado(final boolean descontoClienteProdutoAplicado) {
		this.descontoClienteProdutoAplicado = descontoClienteProdutoAplicado;
	}

	@Override
	public BigDecimal getPrecoOriginal() {
		// A null original price is reported as zero without being stored, so the field stays null.
		if (precoOriginal != null) {
			return precoOriginal;
		} else {
			return BigDecimal.ZERO;
		}
	}

	public void setPrecoOriginal(final BigDecimal precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	public BigDecimal getPrecoInformado() {
		// Null and zero both count as "not informed"; compareTo is used so that 0.00 counts as
		// zero too. The current preco is copied in and kept. For example, with precoInformado 0
		// and preco 10, the result is 10 and 10 is stored, and a later setPreco(12) still leaves
		// 10 here.
		if (this.precoInformado == null || this.precoInformado.compareTo(BigDecimal.ZERO) == 0) {
			precoInformado = preco;
		}
		return precoInformado;
	}

	public void setPrecoInformado(final BigDecimal precoInformado) {
		this.precoInformado = precoInformado;
	}

	public boolean isVariacaoJaConfigurada() {
		return variacaoJaConfigurada;
	}

	public void setVariacaoJaConfigurada(final boolean variacaoJaConfigurada) {
		this.variacaoJaConfigurada = variacaoJaConfigurada;
	}

	public Long getIdUsuarioDesconto() {
		return idUsuarioDesconto;
	}

	@Override
	public void setIdUsuarioDesconto(final Long idUsuarioDesconto) {
		this.idUsuarioDesconto = idUsuarioDesconto;
	}

	public BigDecimal getFatorConversao() {
		// When Util.bigDecimalNullOrZero accepts the stored factor, it is replaced by one and
		// kept. A missing or zero factor therefore behaves as one-to-one conversion on every later
		// read.
		if(Util.bigDecimalNullOrZero(this.fatorConversao)){
			fatorConversao = BigDecimal.ONE;
		}
		return fatorConversao;
	}

	public void setFatorConversao(final BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	@Override
	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(final Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(final String observacao) {
		this.observacao = observacao;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(final LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public String getNomeTecnico() {
		return nomeTecnico;
	}

	public void setNomeTecnico(final String nomeTecnico) {
		this.nomeTecnico = nomeTecnico;
	}

	public int getBrinde() {
		return brinde;
	}

	public void setBrinde(int brinde) {
		this.brinde = brinde;
	}

	public BigDecimal getPrecoRecalculado() {
		return precoRecalculado;
	}

	public void setPrecoRecalculado(final BigDecimal precoRecalculado) {
		this.precoRecalculado = precoRecalculado;
	}

	public TipoRegistroProduto getTipoProduto() {
		return tipoProduto;
	}

	public void setTipoProduto(final TipoRegistroProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}
		
	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(final BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getSaldoPrevisto() {
		return saldoPrevisto;
	}

	public void setSaldoPrevisto(final BigDecimal saldoPrevisto) {
		this.saldoPrevisto = saldoPrevisto;
	}

	public Long getCodigoOrdemServico() {
		return codigoOrdemServico;
	}

	public void setCodigoOrdemServico(final Long codigoOrdemServico) {
		this.codigoOrdemServico = codigoOrdemServico;
	}
		
	@Override
	public Long getCodigoDav() {
		return codigoDav;
	}
		
	/**
	 * Always null. The order reference for this item comes through getIddavOS instead.
	 */
	@Override
	public Long getIddav() {
		return null;
	}

	@Override
	public Long getIdproduto() {
		return idProduto;
	}

	@Override
	public String getNomeProduto() {
		return nomeProduto;
	}
		
	@Override
	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(final String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	@Override
	public BigDecimal getAcrescimo() {
		// A null surcharge is reported as zero but not stored.
		if(acrescimo != null) {
			return acrescimo;
		} else {
			return BigDecimal.ZERO;
		}
	}

	@Override
	public String getSituacaoTributaria() {
		return situacaoTributaria;
	}
	
	@Override
	public BigDecimal getAliquota() {
		return aliquota;
	}

	@Override
	public boolean isCancelado() {
		return cancelado;
	}
	
	/**
	 * Maps the interface's document id to the service order id, the same value as
	 * getIdOrdemServico.
	 */
	@Override
	public Long getIddavOS() {
		return idOrdemServico;
	}

	public void setCodigoDav(final Long codigoDav) {
		this.codigoDav = codigoDav;
	}

	public void setAcrescimo(final BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public void setSituacaoTributaria(final String situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}

	public void setAliquota(final BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public void setCancelado(final boolean cancelado) {
		this.cancelado = cancelado;
	}

	public LocalDate getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(LocalDate dataInclusao) {
		this.dataInclusao = dataInclusao;
	}
		
	public int getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(final int decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	public int getDecimaisPreco() {
		return decimaisPreco;
	}

	public void setDecimaisPreco(final int decimaisPreco) {
		this.decimaisPreco = decimaisPreco;
	}
		
	public Long getHash() {
		return hash;
	}

	public void setHash(final Long hash) {
		this.hash = hash;
	}

	public void setNomeProduto(final String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getDescricaoVariacoes() {
		return descricaoVariacoes;
	}

	public void setDescricaoVariacoes(final String descricaoVariacoes) {
		this.descricaoVariacoes = descricaoVariacoes;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(final boolean selecionado) {
		this.selecionado = selecionado;
	}

	public TipoDescontoItem getTipoValorDesconto() {
		// A null type becomes PERCENTUAL and is stored, so later reads and persistence see
		// PERCENTUAL even if nothing set it.
		if(tipoValorDesconto == null) {
			tipoValorDesconto = TipoDescontoItem.PERCENTUAL;
		}
		return tipoValorDesconto;
	}

	public void setTipoValorDesconto(final TipoDescontoItem tipoValorDesconto) {
		this.tipoValorDesconto = tipoValorDesconto;
	}

	public String getQuantidadeHora() {
		return quantidadeHora;
	}

	public void setQuantidadeHora(String quantidadeHora) {
		this.quantidadeHora = quantidadeHora;
	}

	public LocalDateTime getDataHoraInicialServico() {
		return dataHoraInicialServico;
	}

	public void setDataHoraInicialServico(LocalDateTime dataHoraInicialServico) {
		this.dataHoraInicialServico = dataHoraInicialServico;
	}

	public LocalDateTime getDataHoraFinalServico() {
		return dataHoraFinalServico;
	}

	public void setDataHoraFinalServico(LocalDateTime dataHoraFinalServico) {
		this.dataHoraFinalServico = dataHoraFinalServico;
	}
	
	public String getDataHoraServico() {
		return dataHoraServico;
	}

	public void setDataHoraServico(String dataHoraServico) {
		this.dataHoraServico = dataHoraServico;
	}

	public List<OrdemServicoItemDataHora> getListaDataHora() {
		return listaDataHora;
	}

	public void setListaDataHora(List<OrdemServicoItemDataHora> listaDataHora) {
		this.listaDataHora = listaDataHora;
	}

	@Override
	public BigDecimal getDescontoSubTotal() {
		// Reports zero for null but, unlike getDescontoSubtotal further down, leaves the field
		// untouched.
		if(descontoSubTotal != null){
			return descontoSubTotal;
		} else{
			return BigDecimal.ZERO;
		}
	}

	@Override
	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
		this.descontoSubTotal = descontoSubTotal;
	}

	@Override
	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	@Override
	public BigDecimal getTotalBruto() {
		// 5 >> 1 is 2 and 0x1f & 0x66 is 6, the legacy BigDecimal.ROUND_HALF_EVEN code, so
		// quantity times price is rounded to two places half-even. For example, 3 × 1.335 = 4.005
		// becomes 4.00, and 3 × 1.345 = 4.035 becomes 4.04. Neither discount nor surcharge is
		// applied, and quantidade and preco must both be non-null.
		return getQuantidade().multiply(getPreco()).setScale(5 >> 1, 0x1f & 0x66);
	}
	
	public BigDecimal getTotalSemDecontoSubTotal() {
		// 1 ^ 3 is 2 and 0xf & 0x76 is 6, so the result is again two places with half-even
		// rounding. Only desconto is subtracted; descontoSubTotal is not. For example, a gross
		// 4.00 minus a desconto of 0.50 gives 3.50. Unlike getTotalLiquido, this starts from
		// quantity times price rather than the stored total.
		return getTotalBruto().subtract(getDesconto()).setScale(1 ^ 3, 0xf & 0x76);
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public boolean isItemPermiteDesconto() {
		return itemPermiteDesconto;
	}

	public void setItemPermiteDesconto(boolean itemPermiteDesconto) {
		this.itemPermiteDesconto = itemPermiteDesconto;
	}

	/**
	 * From here on, PIS, COFINS, credit and contribution members answer null. Each matching setter
	 * has an empty body, so a value a tax routine assigns is lost and the next get still returns
	 * null.
	 */
	@Override
	public BigDecimal getBasePis() {
		return null;
	}

	@Override
	public void setBasePis(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaPis() {
		return null;
	}

	@Override
	public void setAliquotaPis(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPis() {
		return null;
	}

	@Override
	public void setPis(BigDecimal valor) {
		
	}

	@Override
	public String getCstPis() {
		return null;
	}

	@Override
	public void setCstPis(String texto) {
		
	}

	@Override
	public BigDecimal getDeducaoIcmsBaseCofins() {
		return null;
	}

	@Override
	public void setDeducaoIcmsBaseCofins(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseCofins() {
		return null;
	}

	@Override
	public void setBaseCofins(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaCofins() {
		return null;
	}

	@Override
	public void setAliquotaCofins(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getCofins() {
		return null;
	}

	@Override
	public void setCofins(BigDecimal valor) {
		
	}

	@Override
	public String getCstCofins() {
		return null;
	}

	@Override
	public void setCstCofins(String texto) {
		
	}

	@Override
	public Long getIdTipoCredito() {
		return null;
	}

	@Override
	public void setIdTipoCredito(Long id) {
		
	}

	@Override
	public Long getIdReceitaSemContribuicao() {
		return null;
	}
	
	@Override
	public void setIdReceitaSemContribuicao(Long id) {
		
	}
	
	@Override
	public Long getIdContribuicaoSocialApurada() {
		return null;
	}

	@Override
	public void setIdContribuicaoSocialApurada(Long id) {
		
	}

	@Override
	public Long getIdContribuicaoSocialApurCofins() {
		return null;
	}

	@Override
	public void setIdContribuicaoSocialApurCofins(Long id) {
		
	}
	
	/**
	 * The IPI block follows the same pattern: getters return null and setters keep nothing, so
	 * code computing IPI for this item cannot store its results here.
	 */
	@Override
	public CstIPI getSituacaoTributariaIPI() {
		return null;
	}

	@Override
	public void setSituacaoTributariaIPI(CstIPI cst) {
		
	}

	@Override
	public ModoCalculoIPI getModoCalculoIPI() {
		return null;
	}
	
	@Override
	public void setModoCalculoIPI(ModoCalculoIPI modo) {
		
	}

	@Override
	public BigDecimal getBaseIpi() {
		return null;
	}

	@Override
	public void setBaseIpi(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualIpi() {
		return null;
	}

	@Override
	public void setPercentualIpi(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIpi() {
		return null;
	}

	@Override
	public void setIpi(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualIPINaoDestacado() {
		return null;
	}

	@Override
	public void setPercentualIPINaoDestacado(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIpiNaoDestacado() {
		return null;
	}

	@Override
	public void setIpiNaoDestacado(BigDecimal valor) {
		
	}

	@Override
	public Long getIdEnquadramentoIPI() {
		return null;
	}

	@Override
	public void setIdEnquadramentoIPI(Long id) {
		
	}

	/**
	 * The ICMS members, including the virtual, deferred and substitution variants below, all
	 * return null. Their setters ignore the argument.
	 */
	@Override
	public BigDecimal getPercentualReducaoIcms() {
		return null;
	}

	@Override
	public void setPercentualReducaoIcms(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseIcms() {
		return null;
	}

	@Override
	public void setBaseIcms(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualIcms() {
		return null;
	}

	@Override
	public void setPercentualIcms(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcms() {
		return null;
	}

	@Override
	public void setIcms(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualReducaoIcmsVirtual() {
		return null;
	}

	@Override
	public void setPercentualReducaoIcmsVirtual(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseIcmsVirtual() {
		return null;
	}

	@Override
	public void setBaseIcmsVirtual(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualIcmsVirtual() {
		return null;
	}

	@Override
	public void setPercentualIcmsVirtual(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsVirtual() {
		return null;
	}

	@Override
	public void setIcmsVirtual(BigDecimal valor) {
		
	}
	
	@Override
	public int getOrigem() {
		// 3 >> 2 is 0, so the origin is always 0, and setOrigem below keeps nothing.
		return 3 >> 2;
	}

	@Override
	public void setOrigem(int valor) {
		
	}

	@Override
	public String getSituacaotributaria() {
		return null;
	}

	@Override
	public void setSituacaotributaria(String valor) {
		
	}

	@Override
	public String getTributacao() {
		return null;
	}

	@Override
	public void setTributacao(String texto) {
		
	}

	@Override
	public String getSituacaotributariaSN() {
		return null;
	}

	@Override
	public void setSituacaotributariaSN(String texto) {
		
	}

	@Override
	public BigDecimal getPercentualIcmsAproveitamento() {
		return null;
	}

	@Override
	public void setPercentualIcmsAproveitamento(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorIcmsAproveitamento() {
		return null;
	}

	@Override
	public void setValorIcmsAproveitamento(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualIcmsDiferido() {
		return null;
	}

	@Override
	public void setPercentualIcmsDiferido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsDiferido() {
		return null;
	}
	
	@Override
	public void setIcmsDiferido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercentualReducaoIcmsDiferido() {
		return null;
	}

	@Override
	public void setPercentualReducaoIcmsDiferido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseIcmsDiferido() {
		return null;
	}

	@Override
	public void setBaseIcmsDiferido(BigDecimal valor) {
		
	}

	@Override
	public boolean isEnviarTagsDiferimentoTotal() {
		// 3 ^ 3 is 0 and 0 != 0 is false, so this always returns false.
		return (3 ^ 3) != 0;
	}
	
	@Override
	public void setEnviarTagsDiferimentoTotal(boolean valor) {
		
	}

	@Override
	public BigDecimal getPercentualIcmsSubstituicao() {
		return null;
	}

	@Override
	public void setPercentualIcmsSubstituicao(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercReducaoIcmsSubstituicao() {
		return null;
	}

	@Override
	public void setPercReducaoIcmsSubstituicao(BigDecimal valor) {
		
	}
	
	/**
	 * Substitution-tax mode, MVA and bases return null. Callers doing arithmetic on them must
	 * check for null first.
	 */
	@Override
	public ModalidadeDeterminacaoBcIcmsSt getModalidadeIcmsSt() {
		return null;
	}
	
	@Override
	public void setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt modalidade) {
		
	}
					
	@Override
	public BigDecimal getMargemValorAdicionado() {
		return null;
	}

	@Override
	public void setMargemValorAdicionado(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercentualReducaoMVA() {
		return null;
	}

	@Override
	public void setPercentualReducaoMVA(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseIcmsSubstituicao() {
		return null;
	}

	@Override
	public void setBaseIcmsSubstituicao(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsSubstituicao() {
		return null;
	}

	@Override
	public void setIcmsSubstituicao(BigDecimal valor) {
		
	}
	
	@Override
	public boolean isNaoPossuiICMSSTNotaOrigem() {
		// 3 & 4 is 0, so this always returns false, and its setter does not change that.
		return (3 & 4) !=  0;
	}
	
	@Override
	public void setNaoPossuiICMSSTNotaOrigem(boolean valor) {
		
	}
	
	@Override
	public BigDecimal getBaseICMSSTAnterior() {
		return null;
	}

	@Override
	public void setBaseICMSSTAnterior(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getValorICMSSTAnterior() {
		return null;
	}

	@Override
	public void setValorICMSSTAnterior(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercentualFunrural() {
		return null;
	}

	@Override
	public void setPercentualFunrural(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getFunrural() {
		return null;
	}

	@Override
	public void setFunrural(BigDecimal valor) {
		
	}
	
	/**
	 * Approximate-tax percentages, amounts and source texts are all null here. Code building a tax
	 * summary for this item gets no values from it.
	 */
	@Override
	public BigDecimal getPercImpostoAproximado() {
		return null;
	}
	
	@Override
	public void setPercImpostoAproximado(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseImpostoAproximado() {
		return null;
	}
	
	@Override
	public void setBaseImpostoAproximado(BigDecimal valor) {
		
	}
	
	@Override
	public String getChaveIbpt() {
		return null;
	}
	
	@Override
	public void setChaveIbpt(String texto) {
		
	}
	
	@Override
	public BigDecimal getPercImpostoAproximadoMunicipal() {
		return null;
	}
	
	@Override
	public void setPercImpostoAproximadoMunicipal(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getImpostoAproximadoMunicipal() {
		return null;
	}
	
	@Override
	public void setImpostoAproximadoMunicipal(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercImpostoAproximadoEstadual() {
		return null;
	}
	
	@Override
	public void setPercImpostoAproximadoEstadual(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getImpostoAproximadoEstadual() {
		return null;
	}
	
	@Override
	public void setImpostoAproximadoEstadual(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercImpostoAproximadoFederal() {
		return null;
	}
	
	@Override
	public void setPercImpostoAproximadoFederal(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getImpostoAproximadoFederal() {
		return null;
	}
	
	@Override
	public void setImpostoAproximadoFederal(BigDecimal valor) {
		
	}
		
	@Override
	public String getFonteIbpt() {
		return null;
	}

	@Override
	public void setFonteIbpt(String texto) {
		
	}
		
	@Override
	public BigDecimal getImpostoAproximado() {
		return null;
	}

	@Override
	public void setImpostoAproximado(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getValorImpostosIncentivados() {
		return null;
	}

	@Override
	public void setValorImpostosIncentivados(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getValorPisIncentivado() {
		return null;
	}

	@Override
	public void setValorPisIncentivado(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getValorCofinsIncentivado() {
		return null;
	}

	@Override
	public void setValorCofinsIncentivado(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorIcmsIncentivado() {
		return null;
	}

	@Override
	public void setValorIcmsIncentivado(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getAliquotaPisIncentivado() {
		return null;
	}

	@Override
	public void setAliquotaPisIncentivado(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaCofinsIncentivado() {
		return null;
	}

	@Override
	public void setAliquotaCofinsIncentivado(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsIncentivado() {
		return null;
	}

	@Override
	public void setAliquotaIcmsIncentivado(BigDecimal valor) {
		
	}

	/**
	 * Returns null. The matching setter appears further down, after the interstate and
	 * poverty-fund members, and also keeps nothing.
	 */
	@Override
	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
		return null;
	}
	
	@Override
	public BigDecimal getPercentualIcmsInterestadual() {
		return null;
	}

	@Override
	public void setPercentualIcmsInterestadual(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualIcmsDestino() {
		return null;
	}

	@Override
	public void setPercentualIcmsDestino(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualPartilhaIcmsEstados() {
		return null;
	}

	@Override
	public void setPercentualPartilhaIcmsEstados(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsDestino() {
		return null;
	}

	@Override
	public void setIcmsDestino(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsRemetente() {
		return null;
	}

	@Override
	public void setIcmsRemetente(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercentualIcmsFundoPobreza() {
		return null;
	}

	@Override
	public void setPercentualIcmsFundoPobreza(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsFundoPobreza() {
		return null;
	}

	@Override
	public void setIcmsFundoPobreza(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseCalculoIcmsDifal() {
		return null;
	}
	
	@Override
	public void setBaseCalculoIcmsDifal(BigDecimal valor) {
		
	}

	@Override
	public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivo) {
		
	}

	@Override
	public BigDecimal getBaseIcmsMonoProprio() {
		return null;
	}

	@Override
	public void setBaseIcmsMonoProprio(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsMonoProprio() {
		return null;
	}

	@Override
	public void setAliquotaIcmsMonoProprio(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorIcmsMonoProprio() {
		return null;
	}

	@Override
	public void setValorIcmsMonoProprio(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseIcmsMonoRetencao() {
		return null;
	}

	@Override
	public void setBaseIcmsMonoRetencao(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsMonoRetencao() {
		return null;
	}

	@Override
	public void setAliquotaIcmsMonoRetencao(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorIcmsMonoRetencao() {
		return null;
	}
	
	@Override
	public void setValorIcmsMonoRetencao(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseIcmsMonoDiferido() {
		return null;
	}

	@Override
	public void setBaseIcmsMonoDiferido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getAliquotaIcmsMonoDiferido() {
		return null;
	}

	@Override
	public void setAliquotaIcmsMonoDiferido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getValorIcmsMonoDiferido() {
		return null;
	}

	@Override
	public void setValorIcmsMonoDiferido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseIcmsMonoRetAnterior() {
		return null;
	}

	@Override
	public void setBaseIcmsMonoRetAnterior(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getAliquotaIcmsMonoRetAnterior() {
		return null;
	}

	@Override
	public void setAliquotaIcmsMonoRetAnterior(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getValorIcmsMonoRetAnterior() {
		return null;
	}

	@Override
	public void setValorIcmsMonoRetAnterior(BigDecimal valor) {
		
	}
	
	@Override
	public MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis() {
		return null;
	}
	
	@Override
	public void setMotivoDesoneracaoPis(MotivoDesoneracaoPisCofins motivo) {
		
	}

	@Override
	public MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins() {
		return null;
	}

	@Override
	public void setMotivoDesoneracaoCofins(MotivoDesoneracaoPisCofins motivo) {
		
	}
	
	/**
	 * ISS fields, including the national ISS enums below, return null and accept nothing, so no
	 * service-tax data is held on this item.
	 */
	@Override
	public BigDecimal getPercentualIss() {
		return null;
	}

	@Override
	public void setPercentualIss(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseIss() {
		return null;
	}

	@Override
	public void setBaseIss(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercentualReducaoIss() {
		return null;
	}

	@Override
	public void setPercentualReducaoIss(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getIss() {
		return null;
	}

	@Override
	public void setIss(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercentualRetencaoISS() {
		return null;
	}

	@Override
	public void setPercentualRetencaoISS(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getRetencaoISS() {
		return null;
	}

	@Override
	public void setRetencaoISS(BigDecimal valor) {
		
	}
	
	@Override
	public TributacaoISS getTributacaoISSNacional() {
		return null;
	}

	@Override
	public void setTributacaoISSNacional(TributacaoISS tributacao) {
	
	}
	
	@Override
	public String getNumeroBeneficioISSNacional() {
		return null;
	}

	@Override
	public void setNumeroBeneficioISSNacional(String texto) {
		
	}
	
	@Override
	public TipoExigibilidadeSuspensa getTipoSuspensaoISSNacional() {
		return null;
	}

	@Override
	public void setTipoSuspensaoISSNacional(TipoExigibilidadeSuspensa suspensa) {
		
	}
	
	@Override
	public String getNumeroProcessoISSNacional() {
		return null;
	}

	@Override
	public void setNumeroProcessoISSNacional(String texto) {
		
	}
	
	@Override
	public TipoImunidade getTipoImunidadeISSNacional() {
		return null;
	}

	@Override
	public void setTipoImunidadeISSNacional(TipoImunidade imunidade) {
		
	}

	@Override
	public TipoRetencaoISS getTipoRetencaoISSNacional() {
		return null;
	}

	@Override
	public void setTipoRetencaoISSNacional(TipoRetencaoISS tipoRetencao) {
		
	}
	
	/**
	 * Social contribution, income tax, INSS and retained PIS/COFINS members all return null, and
	 * their setters are empty.
	 */
	@Override
	public BigDecimal getPercContribuicaoSocial() {
		return null;
	}

	@Override
	public void setPercContribuicaoSocial(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseContribuicaoSocial() {
		return null;
	}

	@Override
	public void setBaseContribuicaoSocial(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getContribuicaoSocial() {
		return null;
	}

	@Override
	public void setContribuicaoSocial(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseImpostoRenda() {
		return null;
	}

	@Override
	public void setBaseImpostoRenda(BigDecimal valor) {
		
	}	
	
	@Override	
	public BigDecimal getPercImpostoRenda() {
		return null;
	}
	
	@Override
	public void setPercImpostoRenda(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getImpostoRenda() {
		return null;
	}

	@Override
	public void setImpostoRenda(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseInss() {
		return null;
	}

	@Override
	public void setBaseInss(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPercInss() {
		return null;
	}

	@Override
	public void setPercInss(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getInss() {
		return null;
	}

	@Override
	public void setInss(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getAliquotaPisRetido() {
		return null;
	}

	@Override
	public void setAliquotaPisRetido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getAliquotaCofinsRetido() {
		return null;
	}

	@Override
	public void setAliquotaCofinsRetido(BigDecimal valor) {
		
	}	
	
	@Override
	public BigDecimal getBasePisRetido() {
		return null;
	}

	@Override
	public void setBasePisRetido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getBaseCofinsRetido() {
		return null;
	}

	@Override
	public void setBaseCofinsRetido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getPisRetido() {
		return null;
	}

	@Override
	public void setPisRetido(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getCofinsRetido() {
		return null;
	}

	@Override
	public void setCofinsRetido(BigDecimal valor) {
		
	}
	
	/**
	 * Unlike getDescontoSubTotal above, this spelling stores zero when the field is null, so after
	 * one call the field is no longer null. getTotalLiquido goes through this getter.
	 */
	@Override
	public BigDecimal getDescontoSubtotal() {
		if(descontoSubTotal == null) {
			descontoSubTotal = BigDecimal.ZERO;
		}
		return descontoSubTotal;
	}
	
	/**
	 * Freight, insurance and other expenses return zero rather than null, so callers adding them
	 * to totals get no change. The customs members that follow return null instead.
	 */
	@Override
	public BigDecimal getFrete() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getSeguro() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getOutrasDespesas() {
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal getImpostoImportacao() {
		return null;
	}

	@Override
	public BigDecimal getBaseImpostoImportacao() {
		return null;
	}

	@Override
	public BigDecimal getDespesasAduaneiras() {
		return null;
	}

	@Override
	public BigDecimal getIof() {
		return null;
	}

	@Override
	public boolean isVeiculoNovo() {
		// 3 >> 2 is 0, so the comparison is false on every call.
		return 3 >> 2 != 0;
	}
	
	@Override
	public int getTipoValorICMS() {
		// 5 >> 3 is 0. getTipoValorIPI returns the same 0, and setTipoValorICMS further down
		// ignores its argument, so both stay 0.
		return 5 >> 3;
	}
	
	@Override
	public int getTipoValorIPI() {
		return 5 >> 3;
	}

	/**
	 * Goes through getPreco, so any override of getPreco also changes what interface callers see
	 * as the unit price.
	 */
	@Override
	public BigDecimal getPrecoUnitario() {
		return getPreco();
	}

	/**
	 * Writes preco directly, the same as setPrecoUnitario. A price passed in as "with surcharge"
	 * becomes the base unit price used by getTotalBruto.
	 */
	@Override
	public void setPrecoComAcrecimo(BigDecimal valor) {
		setPreco(valor);
	}

	@Override
	public int getTipoKit() {
		// Only negative values are replaced by the id of TipoKit.SEM_KIT and stored. For example,
		// -1 becomes that id, while 0 and positive values are returned unchanged.
		if(tipoKit < 0 ) {
			tipoKit = TipoKit.SEM_KIT.getId();
		}
		return tipoKit;
	}

	@Override
	public boolean isNaoConsiderarValorTotalNota() {
		// 2 & 5 is 0, so this always returns false.
		return (2 & 5) !=0;
	}
	
	@Override
	public BigDecimal getTaxaSiscomex() {
		return null;
	}

	@Override
	public BigDecimal getValorIcmsDiferencialEntrada() {
		return null;
	}

	@Override
	public void setValorIcmsDiferencialEntrada(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsDiferencialEntrada() {
		return null;
	}

	@Override
	public void setAliquotaIcmsDiferencialEntrada(BigDecimal valor) {
		
	}

	@Override
	public Long getIdObservacaoLancamentoFiscal() {
		return null;
	}

	@Override
	public void setIdObservacaoLancamentoFiscal(Long id) {
		
	}

	@Override
	public Long getIdAjusteDocumentoFiscal() {
		return null;
	}

	@Override
	public void setIdAjusteDocumentoFiscal(Long id) {
		
	}
	
	@Override
	public BigDecimal getPercRedBasePisCofins() {
		return null;
	}

	@Override
	public void setPercRedBasePisCofins(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getDeducaoIcmsBasePis() {
		return null;
	}

	@Override
	public void setDeducaoIcmsBasePis(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorDiferencaImportacaoXml() {
		// Returns zero rather than null, like freight and insurance above.
		return BigDecimal.ZERO;
	}

	public String getNumeroPedidoCompra() {
		return numeroPedidoCompra;
	}

	public void setNumeroPedidoCompra(String numeroPedidoCompra) {
		this.numeroPedidoCompra = numeroPedidoCompra;
	}

	public String getNumeroItemPedidoCompra() {
		return numeroItemPedidoCompra;
	}

	public void setNumeroItemPedidoCompra(String numeroItemPedidoCompra) {
		this.numeroItemPedidoCompra = numeroItemPedidoCompra;
	}

	/**
	 * Empty body, so getTipoValorICMS keeps returning 0 whatever is passed.
	 */
	@Override
	public void setTipoValorICMS(int tipo) {
		
	}

	public List<OrdemServicoItemNumeroSerie> getListaNumeroSerieOS() {
		return listaNumeroSerieOS;
	}

	public void setListaNumeroSerieOS(List<OrdemServicoItemNumeroSerie> listaNumeroSerieOS) {
		this.listaNumeroSerieOS = listaNumeroSerieOS;
	}

	@Override
	public List<String> getListaNumeroSeries() {
		// Builds a new list on each call, so adding to the result does not change the item. A null
		// listaNumeroSerieOS gives an empty, modifiable list.
		if(listaNumeroSerieOS != null) {
			return listaNumeroSerieOS.stream().map(OrdemServicoItemNumeroSerie::getNumeroSerie).collect(Collectors.toList());
		} else {
			return new ArrayList<>();
		}
	}

	@Override
	@JsonIgnore
	public void setListaNumeroSeries(List<String> numeros) {
		if(numeros != null) {
			this.listaNumeroSerieOS = numeros.stream().map(OrdemServicoItemNumeroSerie::new).collect(Collectors.toList());
		}
	}

	@Override
	public String getDescricao() {
		return getNomeProduto();
	}

	@Override
	public BigDecimal getCargaTributariaMedia() {
		// Always zero, and the setter below discards its argument, so the average tax load of this
		// item cannot be changed.
		return BigDecimal.ZERO;
	}

	@Override
	public void setCargaTributariaMedia(BigDecimal valor) {
		
	}

	/**
	 * The internal and substitution poverty-fund members, and the earlier-substitution values
	 * after them, return null with empty setters.
	 */
	@Override
	public BigDecimal getPercIcmsFundoPobrezaInterno() {
		return null;
	}

	@Override
	public void setPercIcmsFundoPobrezaInterno(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseFundoPobrezaInterno() {
		return null;
	}

	@Override
	public void setBaseFundoPobrezaInterno(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsFundoPobrezaInterno() {
		return null;
	}

	@Override
	public void setIcmsFundoPobrezaInterno(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercFcpInternoDiferido() {
		return null;
	}

	@Override
	public void setPercFcpInternoDiferido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorFcpInternoDiferido() {
		return null;
	}

	@Override
	public void setValorFcpInternoDiferido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorFcpInternoSemDif() {
		return null;
	}

	@Override
	public void setValorFcpInternoSemDif(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercRedFcpInterno() {
		return null;
	}

	@Override
	public void setPercRedFcpInterno(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercIcmsFundoPobInternoVirtual() {
		return null;
	}

	@Override
	public void setPercIcmsFundoPobInternoVirtual(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseFundoPobrezaInternoVirtual() {
		return null;
	}

	@Override
	public void setBaseFundoPobrezaInternoVirtual(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsFundoPobrezaInternoVirtual() {
		return null;
	}

	@Override
	public void setIcmsFundoPobrezaInternoVirtual(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getPercentualIcmsFundoPobrezaST() {
		return null;
	}

	@Override
	public void setPercentualIcmsFundoPobrezaST(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsFundoPobrezaST() {
		return null;
	}

	@Override
	public void setIcmsFundoPobrezaST(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseFundoPobrezaST() {
		return null;
	}

	@Override
	public void setBaseFundoPobrezaST(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseFcpSTAnterior() {
		return null;
	}

	@Override
	public void setBaseFcpSTAnterior(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorFcpSTAnterior() {
		return null;
	}

	@Override
	public void setValorFcpSTAnterior(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorAfrmm() {
		return null;
	}

	public String getNomeFabricante() {
		return nomeFabricante;
	}

	public void setNomeFabricante(String nomeFabricante) {
		this.nomeFabricante = nomeFabricante;
	}

	public BigDecimal getPrecoMinimoVenda() {
		return precoMinimoVenda;
	}

	public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
		this.precoMinimoVenda = precoMinimoVenda;
	}

	public Long getIdSupervisorVenda() {
		return idSupervisorVenda;
	}

	public void setIdSupervisorVenda(Long idSupervisorVenda) {
		this.idSupervisorVenda = idSupervisorVenda;
	}

	public Long getPautaPreco() {
		if(pautaPreco == null) {
			// 2 & 5 is 0, so a null pauta becomes 0L and is stored. Reads then return 0 until
			// setPautaPreco assigns another value.
			pautaPreco = (long) (2 & 5);
		}
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
	}

	@Override
	public BigDecimal getBaseSTUFDestino() {
		return null;
	}

	@Override
	public void setBaseSTUFDestino(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorSTUFDestino() {
		return null;
	}

	@Override
	public void setValorSTUFDestino(BigDecimal valor) {
		
	}

	@Override
	public List<OrdemServicoItemLote> getLotes() {
		// Creates and stores an empty list on first access, so callers can add lots to the
		// returned list and have them kept on the item.
		if(lotes == null){
			lotes = new ArrayList<>();
		}
		return lotes;
	}

	public List<Long> getIdLotes(){
		List<Long> retorno = null;
		// getLotes never returns null, so only the emptiness test matters. The result is null, not
		// an empty list, when there are no lots. It can also be empty when every lot is dropped
		// because Util.longNullOuZero flags its id, so callers must handle both cases.
		if(!Util.listNullOrEmpty(this.getLotes())){
			retorno = this.getLotes().stream()
					.filter(l->!Util.longNullOuZero(l.getIdLote()))
					.map(l->l.getIdLote())
					.collect(Collectors.toList());
		}
		return retorno;
	}

	@Override
	public void setLotes(List<OrdemServicoItemLote> lotes) {
		this.lotes = lotes;
	}

	@Override
	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

	public Long getIdProdutoKit() {
		return idProdutoKit;
	}

	public void setIdProdutoKit(Long idProdutoKit) {
		this.idProdutoKit = idProdutoKit;
	}

	public Long getIditemkitpai() {
		return iditemkitpai;
	}

	public void setIditemkitpai(Long iditemkitpai) {
		this.iditemkitpai = iditemkitpai;
	}

	/**
	 * The effective ICMS members and those that follow up to getIcmsOrigem return null with
	 * ignoring setters. The one exception is the unit-description pair, which holds a real field.
	 */
	@Override
	public BigDecimal getPercentualRedBaseIcmsEfetivo() {
		return null;
	}

	@Override
	public void setPercentualRedBaseIcmsEfetivo(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseIcmsEfetivo() {
		return null;
	}

	@Override
	public void setBaseIcmsEfetivo(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsEfetivo() {
		return null;
	}

	@Override
	public void setAliquotaIcmsEfetivo(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorIcmsEfetivo() {
		return null;
	}

	@Override
	public void setValorIcmsEfetivo(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaICMSSTAnterior() {
		return null;
	}

	@Override
	public void setAliquotaICMSSTAnterior(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaFcpSTAnterior() {
		return null;
	}

	@Override
	public void setAliquotaFcpSTAnterior(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getValorIcmsSubstituto() {
		return null;
	}

	@Override
	public void setValorIcmsSubstituto(BigDecimal valor) {
		
	}

	public String getDescricaoUnidadeMedida() {
		return descricaoUnidadeMedida;
	}

	public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
	}

	@Override
	public BigDecimal getBaseIcmsDesoneradoSemDesconto() {
		return null;
	}

	@Override
	public void setBaseIcmsDesoneradoSemDesconto(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsDesoneradoSemDesc() {
		return null;
	}

	@Override
	public void setAliquotaIcmsDesoneradoSemDesc(BigDecimal valor) {
		
	}
	
	@Override
	public BigDecimal getValorIcmsDesoneradoSemDesconto() {
		return null;
	}

	@Override
	public void setValorIcmsDesoneradoSemDesconto(BigDecimal valor) {
		
	}

	@Override
	public MotivoDesoneracaoIcms getMotivoDesoneracaoIcmsSemDesc() {
		return null;
	}

	@Override
	public void setMotivoDesoneracaoIcmsSemDesc(MotivoDesoneracaoIcms motivo) {
		
	}

	@Override
	public BigDecimal getBaseIcmsPresumidoNfe() {
		return null;
	}

	@Override
	public void setBaseIcmsPresumidoNfe(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsPresumidoNfe() {
		return null;
	}

	@Override
	public void setAliquotaIcmsPresumidoNfe(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorIcmsPresumidoNfe() {
		return null;
	}

	@Override
	public void setValorIcmsPresumidoNfe(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getIcmsOrigem() {
		return null;
	}

	public String getInformacaoAdicional() {
		return informacaoAdicional;
	}

	public void setInformacaoAdicional(String informacaoAdicional) {
		this.informacaoAdicional = informacaoAdicional;
	}

	@Override
	public Long getIdEntidadeDesconto() {
		return idEntidadeDesconto;
	}

	/**
	 * Stores only the id. The entidadeDesconto object is set separately through
	 * setEntidadeDesconto and is not updated or checked here, so the two can disagree.
	 */
	@Override
	public void setIdEntidadeDesconto(Long entidadeCampanha) {
		this.idEntidadeDesconto = entidadeCampanha;
		
	}

	@Override
	public BigDecimal getAliquotaReducaoBaseCalculoInss() {
		return null;
	}

	@Override
	public void setAliquotaReducaoBaseCalculoInss(BigDecimal valor) {
		
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}
		
	/**
	 * Always null, so code asking for a taxable unit must fall back to getIdUnidadeMedida.
	 */
	@Override
	public Long getIdUnidadeMedidaTributavel() {
		return null;
	}

	@Override
	public BigDecimal getBaseIcmsSTPresumido() {
		return null;
	}

	@Override
	public void setBaseIcmsSTPresumido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsSTPresumido() {
		return null;
	}

	@Override
	public void setAliquotaIcmsSTPresumido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorIcmsSTPresumido() {
		return null;
	}

	@Override
	public void setValorIcmsSTPresumido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getBaseIcmsPresumido() {
		return null;
	}

	@Override
	public void setBaseIcmsPresumido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getAliquotaIcmsPresumido() {
		return null;
	}

	@Override
	public void setAliquotaIcmsPresumido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getValorIcmsPresumido() {
		return null;
	}

	@Override
	public void setValorIcmsPresumido(BigDecimal valor) {
		
	}

	@Override
	public BigDecimal getDescontoAlteracao() {
		// Reports zero for null without storing it, matching getAcrescimoAlteracao below.
		if(descontoAlteracao != null) {
			return descontoAlteracao;
		} else {
			return BigDecimal.ZERO;
		}
	}

	public void setDescontoAlteracao(BigDecimal descontoAlteracao) {
		this.descontoAlteracao = descontoAlteracao;
	}

	@Override
	public BigDecimal getAcrescimoAlteracao() {
		if(acrescimoAlteracao != null) {
			return acrescimoAlteracao;
		} else {
			return BigDecimal.ZERO;
		}
	}
	
	public void setAcrescimoAlteracao(BigDecimal acrescimoAlteracao) {
		this.acrescimoAlteracao = acrescimoAlteracao;
	}

	public Long getHashPafNfce() {
		return hashPafNfce;
	}

	public void setHashPafNfce(Long hashPafNfce) {
		this.hashPafNfce = hashPafNfce;
	}

	/**
	 * The parent reference is independent of iditemkitpai. Setting it does not add this item to
	 * the parent's filhosKit list.
	 */
	@Override
	public OrdemServicoItem getItemKitPai() {
		return itemKitPai;
	}

	@Override
	public void setItemKitPai(final OrdemServicoItem item) {
		this.itemKitPai = item;
	}

	/**
	 * May be null. Unlike getLotes, no empty list is created here, so callers iterating children
	 * must check for null.
	 */
	@Override
	public List<OrdemServicoItem> getFilhosKit() {
		return filhosKit;
	}

	@Override
	public void setFilhosKit(List<OrdemServicoItem> filhosKit) {
		this.filhosKit = filhosKit;
	}

	public Map<Long, BigDecimal> getMapPrecoUnitarioInformadoPorPauta() {
		return mapPrecoUnitarioInformadoPorPauta;
	}

	public void setMapPrecoUnitarioInformadoPorPauta(Map<Long, BigDecimal> mapPrecoUnitarioInformadoPorPauta) {
		this.mapPrecoUnitarioInformadoPorPauta = mapPrecoUnitarioInformadoPorPauta;
	}

	public RegistroD4PafEcf getRegistroD4() {
		return registroD4;
	}

	public void setRegistroD4(RegistroD4PafEcf registroD4) {
		this.registroD4 = registroD4;
	}


	public String getNomeUsuarioDesconto() {
		return nomeUsuarioDesconto;
	}


	/**
	 * Holds a display name only. The discounting user's identity stays in idUsuarioDesconto, which
	 * this setter does not touch.
	 */
	@Override
	public void setNomeUsuarioDesconto(String nomeUsuarioDesconto) {
		this.nomeUsuarioDesconto = nomeUsuarioDesconto;
	}


	public BigDecimal getComprimento() {
		return comprimento;
	}


	public void setComprimento(BigDecimal comprimento) {
		this.comprimento = comprimento;
	}


	public BigDecimal getLargura() {
		return largura;
	}


	public void setLargura(BigDecimal largura) {
		this.largura = largura;
	}


	public BigDecimal getAltura() {
		return altura;
	}


	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}


	public BigDecimal getQuantidadepeca() {
		return quantidadepeca;
	}


	public void setQuantidadepeca(BigDecimal quantidadepeca) {
		this.quantidadepeca = quantidadepeca;
	}
	

	/**
	 * A plain flag with no logic here. It is read and written only through this pair.
	 */
	public boolean isRegravar() {
		return regravar;
	}


	public void setRegravar(boolean regravar) {
		this.regravar = regravar;
	}

	/**
	 * The object form of the discount entity. Only idEntidadeDesconto is exposed through the
	 * overridden interface accessors, and neither pair updates the other.
	 */
	public EntidadeDesconto getEntidadeDesconto() {
		return entidadeDesconto;
	}

	public void setEntidadeDesconto(EntidadeDesconto entidadeDesconto) {
		this.entidadeDesconto = entidadeDesconto;
	}
	
}
