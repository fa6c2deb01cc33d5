package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import java.math.BigDecimal;
import java.util.List;


public abstract class AbstractDavItem<IK extends ItemKit<IK>> extends AbstractPojo implements ItemKit<IK> {

	public static final long serialVersionUID = 1L;

	private boolean acessoPorApi;

	public boolean isAcessoPorApi() {
		return acessoPorApi;
	}

	public void setAcessoPorApi(boolean acessoPorApi) {
		this.acessoPorApi = acessoPorApi;
	}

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

	private Object codigoDav;

	public Object getCodigoDav() {
		return codigoDav;
	}

	public void setCodigoDav(Object codigoDav) {
		this.codigoDav = codigoDav;
	}

	private String codigoProduto;

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	private int contador;

	public int getContador() {
		return contador;
	}

	public void setContador(int contador) {
		this.contador = contador;
	}

	private String decimaisQuantidade;

	public String getDecimaisQuantidade() {
		return decimaisQuantidade;
	}

	public void setDecimaisQuantidade(String decimaisQuantidade) {
		this.decimaisQuantidade = decimaisQuantidade;
	}

	private BigDecimal desconto;

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	private BigDecimal descontoSubTotal;

	public BigDecimal getDescontoSubTotal() {
		return descontoSubTotal;
	}

	public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
		this.descontoSubTotal = descontoSubTotal;
	}

	private BigDecimal fatorConversao;

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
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

	private String idItemEcommerce;

	public String getIdItemEcommerce() {
		return idItemEcommerce;
	}

	public void setIdItemEcommerce(String idItemEcommerce) {
		this.idItemEcommerce = idItemEcommerce;
	}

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

	private Long idProdutoKit;

	public Long getIdProdutoKit() {
		return idProdutoKit;
	}

	public void setIdProdutoKit(Long idProdutoKit) {
		this.idProdutoKit = idProdutoKit;
	}

	private Long idUnidadeMedida;

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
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

	private List<DavItemLote> lotes;

	public List<DavItemLote> getLotes() {
		return lotes;
	}

	public void setLotes(List<DavItemLote> lotes) {
		this.lotes = lotes;
	}

	private String nomeProduto;

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	private Long pautaPreco;

	public Long getPautaPreco() {
		return pautaPreco;
	}

	public void setPautaPreco(Long pautaPreco) {
		this.pautaPreco = pautaPreco;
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

	private BigDecimal precoComAcrecimo;

	public BigDecimal getPrecoComAcrecimo() {
		return precoComAcrecimo;
	}

	public void setPrecoComAcrecimo(BigDecimal precoComAcrecimo) {
		this.precoComAcrecimo = precoComAcrecimo;
	}

	private BigDecimal precoOriginal;

	public BigDecimal getPrecoOriginal() {
		return precoOriginal;
	}

	public void setPrecoOriginal(BigDecimal precoOriginal) {
		this.precoOriginal = precoOriginal;
	}

	private String produto;

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	private BigDecimal quantidade;

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	private String situacaoTributaria;

	public String getSituacaoTributaria() {
		return situacaoTributaria;
	}

	public void setSituacaoTributaria(String situacaoTributaria) {
		this.situacaoTributaria = situacaoTributaria;
	}

	private int tipoKit;

	public int getTipoKit() {
		return tipoKit;
	}

	public void setTipoKit(int tipoKit) {
		this.tipoKit = tipoKit;
	}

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

	private BigDecimal total;

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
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

	private String variacoes;

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}
}
