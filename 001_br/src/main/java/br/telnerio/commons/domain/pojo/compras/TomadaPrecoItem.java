/*
 * Holds the data of one TomadaPreco item for a product and supplier. Unmarked fields carry
 * identifiers, quantities, price, freight, tax values and choice flags, while a group marked
 * @BDTransient carries names, codes, derived prices, a colour status and decimal counts. An
 * instance is filled either through setters or by the constructor that copies a
 * CotacaoCompraAprovacao field by field. Most BigDecimal getters replace a null field with zero
 * and store that zero, so reading changes state. getValorTotal ties quantidadeFornecedor,
 * precoLiquido and the scale of preco together, so all three should be set before totals are read.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class TomadaPrecoItem extends AbstractPojo {

	/**
	 * Serialization version number; changing it stops previously serialized instances of this
	 * class from loading.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long idProduto;
	private Long idFornecedor;
	private Long idEntidadeContato;
	private Long idCotacaoCompra;
	/**
	 * Requested and supplier quantities; both getters return zero for null, and only
	 * quantidadeFornecedor enters getValorTotal.
	 */
	private BigDecimal quantidadeSolicitada;
	private BigDecimal quantidadeFornecedor;
	/**
	 * Its scale, not its value, fixes the scale of getValorTotal; when null, the getter stores
	 * BigDecimal.ZERO (scale 0) and the total is rounded to whole units.
	 */
	private BigDecimal preco;
	private BigDecimal valorFrete;
	private BigDecimal percentualICMS;
	private BigDecimal valorICMSST;
	private BigDecimal percentualIPI;
	private String variacao;
	/**
	 * The copy constructor fills escolhido from aprovacao.isSelecionado(), the same source as
	 * selecionado, so the two flags start equal and differ only after one of their setters is
	 * called.
	 */
	private boolean escolhido;
	private boolean pedidoEfetuado;
	private Long idComprador;
	private Integer rankingFornecedor;
	private String nomeProduto;
	private String unidadeMedida;
	private Long idTomadaPreco;
	private Long idUnidadeMedida;
	private String referencia;
	private String ean;
	private String observacaoCotador;

	@BDTransient
	private boolean selecionado;
	@BDTransient
	private Long idCfop;
	@BDTransient
	private String comprador;
	@BDTransient
	private List<CotacaoAnaliseCompraDetalhadaItem> itensAnalise;
	@BDTransient
	private String codigoFornecedor;
	@BDTransient
	private String nomeFornecedor;
	@BDTransient
	private String nomeEntidadeContato;
	@BDTransient
	private String estadoFornecedor;
	@BDTransient
	private String codigoProduto;
	/**
	 * Not copied by the copy constructor, so it stays null unless setCodigoProdutoFornecedor is
	 * called.
	 */
	@BDTransient
	private String codigoProdutoFornecedor;
	/**
	 * precoLiquido, precoPedidoCompra and precoVenda start at zero, but their getters have no null
	 * check, so a null passed to a setter or by the copy constructor comes back as null.
	 * getValorTotal needs precoLiquido non-null, or multiply throws NullPointerException.
	 */
	@BDTransient
	private BigDecimal precoLiquido = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal precoPedidoCompra = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal custoAquisicao;
	@BDTransient
	private String observacaoTomadaPreco;
	@BDTransient
	private String observacaoConcatenada;
	@BDTransient
	private String codigoPedidoCompraGerado;
	/**
	 * Starts as GREEN; the copy constructor overwrites it with whatever the aprovacao returns.
	 */
	@BDTransient
	private UnicoPaletaCor corStatusFlutuacao = UnicoPaletaCor.GREEN;
	@BDTransient
	private BigDecimal precoVenda = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal pedidoMinimo;
	/**
	 * The digit counts default to 0 as primitives and are not set by the copy constructor. Nothing
	 * in this class applies them to any BigDecimal.
	 */
	@BDTransient
	private int decimaisQtd;
	@BDTransient
	private int decimaisPreco;
	@BDTransient
	private int decimaisCusto;
	/**
	 * Created on the first getListaProdutoCotacao call, not by either constructor.
	 */
	@BDTransient
	private List<ProdutoCotacao> listaProdutoCotacao;


	public TomadaPrecoItem() {
	}

	
	/**
	 * Copies each listed value from aprovacao through the setters; a null aprovacao throws
	 * NullPointerException at the first call. pedidoEfetuado, idComprador, itensAnalise,
	 * codigoProdutoFornecedor, the decimal counts and listaProdutoCotacao are not copied and keep
	 * their defaults.
	 */
	public TomadaPrecoItem(CotacaoCompraAprovacao aprovacao) {
		super();
		
		this.setId(aprovacao.getIdTomadaPrecoItem());
		this.setIdProduto(aprovacao.getIdProduto());
		this.setIdFornecedor(aprovacao.getIdFornecedor());
		this.setIdEntidadeContato(aprovacao.getIdEntidadeContato());
		this.setIdCotacaoCompra(aprovacao.getIdCotacaoCompra());
		this.setQuantidadeSolicitada(aprovacao.getQuantidadeSolicitada());
		this.setQuantidadeFornecedor(aprovacao.getQuantidadeFornecedor());
		this.setPreco(aprovacao.getPreco());
		this.setValorFrete(aprovacao.getValorFrete());
		this.setPercentualICMS(aprovacao.getPercentualICMS());
		this.setValorICMSST(aprovacao.getValorICMSST());
		this.setPercentualIPI(aprovacao.getPercentualIPI());
		this.setVariacao(aprovacao.getVariacao());
		this.setEscolhido(aprovacao.isSelecionado());		
		this.setRankingFornecedor(aprovacao.getRankingFornecedor());
		this.setNomeProduto(aprovacao.getNomeProduto());
		this.setUnidadeMedida(aprovacao.getUnidadeMedida());
		this.setIdTomadaPreco(aprovacao.getIdTomadaPreco());
		this.setIdUnidadeMedida(aprovacao.getIdUnidadeMedida());
		this.setReferencia(aprovacao.getReferencia());
		this.setEan(aprovacao.getEan());
		this.setObservacaoCotador(aprovacao.getObservacaoCotador());
		this.setSelecionado(aprovacao.isSelecionado());
		this.setIdCfop(aprovacao.getIdCfop());
		this.setComprador(aprovacao.getComprador());
		this.setCodigoFornecedor(aprovacao.getCodigoFornecedor());
		this.setNomeFornecedor(aprovacao.getNomeFornecedor());
		this.setNomeEntidadeContato(aprovacao.getNomeEntidadeContato());
		this.setEstadoFornecedor(aprovacao.getEstadoFornecedor());
		this.setCodigoProduto(aprovacao.getCodigoProduto());
		this.setPrecoLiquido(aprovacao.getPrecoLiquido());
		this.setPrecoPedidoCompra(aprovacao.getPrecoPedidoCompra());
		this.setCustoAquisicao(aprovacao.getCustoAquisicao());
		this.setObservacaoTomadaPreco(aprovacao.getObservacaoTomadaPreco());
		this.setObservacaoConcatenada(aprovacao.getObservacaoConcatenada());
		this.setCodigoPedidoCompraGerado(aprovacao.getCodigoPedidoCompraGerado());
		this.setCorStatusFlutuacao(aprovacao.getCorStatusFlutuacao());
		this.setPrecoVenda(aprovacao.getPrecoVenda());
		this.setPedidoMinimo(aprovacao.getPedidoMinimo());
		
	}


	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	/**
	 * A null field is replaced by BigDecimal.ZERO and kept, so after the first read the field
	 * stays non-null until a setter stores null again. getPreco, getPercentualICMS,
	 * getQuantidadeSolicitada, getValorICMSST, getPercentualIPI, getCustoAquisicao and
	 * getValorFrete follow the same pattern.
	 */
	public BigDecimal getQuantidadeFornecedor() {
		if (quantidadeFornecedor == null) {
			quantidadeFornecedor = BigDecimal.ZERO;
		}
		return quantidadeFornecedor;
	}

	public void setQuantidadeFornecedor(BigDecimal quantidadeFornecedor) {
		this.quantidadeFornecedor = quantidadeFornecedor;
	}

	public BigDecimal getPreco() {
		if (preco == null) {
			preco = BigDecimal.ZERO;
		}
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getPercentualICMS() {
		if (percentualICMS == null) {
			percentualICMS = BigDecimal.ZERO;
		}
		return percentualICMS;
	}

	public void setPercentualICMS(BigDecimal percentualICMS) {
		this.percentualICMS = percentualICMS;
	}

	public String getVariacao() {
		return variacao;
	}

	public void setVariacao(String variacao) {
		this.variacao = variacao;
	}

	public String getCodigoFornecedor() {
		return codigoFornecedor;
	}

	public void setCodigoFornecedor(String codigoFornecedor) {
		this.codigoFornecedor = codigoFornecedor;
	}

	public String getNomeFornecedor() {
		return nomeFornecedor;
	}

	public void setNomeFornecedor(String nomeFornecedor) {
		this.nomeFornecedor = nomeFornecedor;
	}

	public String getNomeEntidadeContato() {
		return nomeEntidadeContato;
	}

	public void setNomeEntidadeContato(String nomeEntidadeContato) {
		this.nomeEntidadeContato = nomeEntidadeContato;
	}

	public Long getIdCotacaoCompra() {
		return idCotacaoCompra;
	}

	public void setIdCotacaoCompra(Long idCotacaoCompra) {
		this.idCotacaoCompra = idCotacaoCompra;
	}

	public boolean isEscolhido() {
		return escolhido;
	}

	public void setEscolhido(boolean escolhido) {
		this.escolhido = escolhido;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	/**
	 * Code of the product at the supplier (the supplier's own code for it).
	 */
	public String getCodigoProdutoFornecedor() {
		return codigoProdutoFornecedor;
	}

	public void setCodigoProdutoFornecedor(String codigoProdutoFornecedor) {
		this.codigoProdutoFornecedor = codigoProdutoFornecedor;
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

	/**
	 * Not set by the copy constructor, so a copied item starts with false.
	 */
	public boolean isPedidoEfetuado() {
		return pedidoEfetuado;
	}

	public void setPedidoEfetuado(boolean pedidoEfetuado) {
		this.pedidoEfetuado = pedidoEfetuado;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public BigDecimal getQuantidadeSolicitada() {
		if (quantidadeSolicitada == null) {
			quantidadeSolicitada = BigDecimal.ZERO;
		}
		return quantidadeSolicitada;
	}

	public void setQuantidadeSolicitada(BigDecimal quantidadeSolicitada) {
		this.quantidadeSolicitada = quantidadeSolicitada;
	}

	public BigDecimal getValorICMSST() {
		if (valorICMSST == null) {
			valorICMSST = BigDecimal.ZERO;
		}
		return valorICMSST;
	}

	public void setValorICMSST(BigDecimal valorICMSST) {
		this.valorICMSST = valorICMSST;
	}

	public BigDecimal getPercentualIPI() {
		if (percentualIPI == null) {
			percentualIPI = BigDecimal.ZERO;
		}
		return percentualIPI;
	}

	public void setPercentualIPI(BigDecimal percentualIPI) {
		this.percentualIPI = percentualIPI;
	}

	public String getEstadoFornecedor() {
		return estadoFornecedor;
	}

	public void setEstadoFornecedor(String estadoFornecedor) {
		this.estadoFornecedor = estadoFornecedor;
	}

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public Long getIdComprador() {
		return idComprador;
	}

	public void setIdComprador(Long idComprador) {
		this.idComprador = idComprador;
	}

	public String getComprador() {
		return comprador;
	}

	public void setComprador(String comprador) {
		this.comprador = comprador;
	}

	public List<CotacaoAnaliseCompraDetalhadaItem> getItensAnalise() {
		return itensAnalise;
	}

	public void setItensAnalise(List<CotacaoAnaliseCompraDetalhadaItem> itensAnalise) {
		this.itensAnalise = itensAnalise;
	}

	/**
	 * Multiplies the supplier quantity by precoLiquido and rounds to the scale of preco with
	 * HALF_EVEN. Example: quantity 3, precoLiquido 10.125 and preco 10.50 give 30.375, rounded to
	 * two places as 30.38 because 7 is odd and the tie goes up. With preco never set, the scale is
	 * 0 and the result is 30. Calling it also stores zeros into quantidadeFornecedor and preco if
	 * they were null.
	 */
	public BigDecimal getValorTotal() {
		return getQuantidadeFornecedor().multiply(getPrecoLiquido()).setScale(getPreco().scale(), RoundingMode.HALF_EVEN);
	}

	public Integer getRankingFornecedor() {
		return rankingFornecedor;
	}

	public void setRankingFornecedor(Integer rankingFornecedor) {
		this.rankingFornecedor = rankingFornecedor;
	}

	public Long getIdTomadaPreco() {
		return idTomadaPreco;
	}

	public void setIdTomadaPreco(Long idTomadaPreco) {
		this.idTomadaPreco = idTomadaPreco;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getObservacaoCotador() {
		return observacaoCotador;
	}

	public void setObservacaoCotador(String observacaoCotador) {
		this.observacaoCotador = observacaoCotador;
	}

	/**
	 * Unlike the defaulting getters, returns the field as is, null included.
	 */
	public BigDecimal getPrecoLiquido() {
		return precoLiquido;
	}

	public void setPrecoLiquido(BigDecimal precoLiquido) {
		this.precoLiquido = precoLiquido;
	}

	/**
	 * Same lazy zero as getQuantidadeFornecedor: a null field is replaced by zero and kept.
	 */
	public BigDecimal getCustoAquisicao() {
		if (this.custoAquisicao == null) {
			custoAquisicao = BigDecimal.ZERO;
		}
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public UnicoPaletaCor getCorStatusFlutuacao() {
		return corStatusFlutuacao;
	}

	public void setCorStatusFlutuacao(UnicoPaletaCor corStatusFlutuacao) {
		this.corStatusFlutuacao = corStatusFlutuacao;
	}

	public String getObservacaoTomadaPreco() {
		return observacaoTomadaPreco;
	}

	public void setObservacaoTomadaPreco(String observacaoTomadaPreco) {
		this.observacaoTomadaPreco = observacaoTomadaPreco;
	}

	public String getObservacaoConcatenada() {
		return observacaoConcatenada;
	}

	public void setObservacaoConcatenada(String observacaoConcatenada) {
		this.observacaoConcatenada = observacaoConcatenada;
	}

	public BigDecimal getValorFrete() {
		if (valorFrete == null) {
			valorFrete = BigDecimal.ZERO;
		}
		return valorFrete;
	}

	public void setValorFrete(BigDecimal valorFrete) {
		this.valorFrete = valorFrete;
	}

	public BigDecimal getPrecoPedidoCompra() {
		return precoPedidoCompra;
	}

	public void setPrecoPedidoCompra(BigDecimal precoPedidoCompra) {
		this.precoPedidoCompra = precoPedidoCompra;
	}

	public String getCodigoPedidoCompraGerado() {
		return codigoPedidoCompraGerado;
	}

	public void setCodigoPedidoCompraGerado(String codigoPedidoCompraGerado) {
		this.codigoPedidoCompraGerado = codigoPedidoCompraGerado;
	}

	public Long getIdEntidadeContato() {
		return idEntidadeContato;
	}

	public void setIdEntidadeContato(Long idEntidadeContato) {
		this.idEntidadeContato = idEntidadeContato;
	}

	public BigDecimal getPrecoVenda() {
		return precoVenda;
	}

	public void setPrecoVenda(BigDecimal precoVenda) {
		this.precoVenda = precoVenda;
	}

	/**
	 * pedidoMinimo has no default at all, so it is null until set.
	 */
	public BigDecimal getPedidoMinimo() {
		return pedidoMinimo;
	}

	public void setPedidoMinimo(BigDecimal pedidoMinimo) {
		this.pedidoMinimo = pedidoMinimo;
	}

	public int getDecimaisQtd() {
		return decimaisQtd;
	}

	public void setDecimaisQtd(int decimaisQtd) {
		this.decimaisQtd = decimaisQtd;
	}

	public int getDecimaisPreco() {
		return decimaisPreco;
	}

	public void setDecimaisPreco(int decimaisPreco) {
		this.decimaisPreco = decimaisPreco;
	}

	public int getDecimaisCusto() {
		return decimaisCusto;
	}

	public void setDecimaisCusto(int decimaisCusto) {
		this.decimaisCusto = decimaisCusto;
	}

	/**
	 * Creates and keeps an empty ArrayList on the first call, so callers can add to the returned
	 * list directly and the additions stay on this object. Setting null brings back lazy creation
	 * on the next read.
	 */
	public List<ProdutoCotacao> getListaProdutoCotacao() {
		if (listaProdutoCotacao == null) {
			listaProdutoCotacao = new ArrayList<ProdutoCotacao>();
		}
		return listaProdutoCotacao;
	}

	/**
	 * Stores the given reference itself, so later changes made through the caller's list show
	 * here.
	 */
	public void setListaProdutoCotacao(List<ProdutoCotacao> listaProdutoCotacao) {
		this.listaProdutoCotacao = listaProdutoCotacao;
	}
}
