/*
 * Represents one approval row of a purchase quotation: a product taken from a ProdutoCotacao
 * paired with one supplier's offer taken from a TomadaPrecoItem. The two-argument constructor
 * copies the product identity and acquisition cost from the first source, and the supplier,
 * quantity, price, tax, ranking, note, colour and order fields from the second. It then derives
 * valorTotal from those values. The no-argument constructor leaves every object field null,
 * selecionado false and the three decimal counts 0, for callers to fill through the setters.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CotacaoCompraAprovacao extends AbstractPojoSimplificado {

    /**
     * Starts as the offer's isEscolhido flag when built from a TomadaPrecoItem; the setter can
     * flip it later without touching any other field.
     */
    private boolean selecionado;
    private Long idCotacaoCompra;
    private Long idProduto;
    private String codigoProduto;
    private String nomeProduto;
    private String ean;
    private String referencia;
    private Long idEmbalagem;
    private String unidadeMedida;
    private Long idUnidadeMedida;
    private String variacao;
    private BigDecimal custoAquisicao;
    private Long idTomadaPrecoItem;
    private Long idFornecedor;
    private String codigoFornecedor;
    private String nomeFornecedor;
    private Long idEntidadeContato;
    private String nomeEntidadeContato;
    private String estadoFornecedor;
    /**
     * Amount asked for; together with quantidadeFornecedor it decides which quantity the
     * constructor multiplies into valorTotal.
     */
    private BigDecimal quantidadeSolicitada;
    private BigDecimal quantidadeFornecedor;
    private BigDecimal preco;
    private BigDecimal valorFrete;
    private BigDecimal percentualICMS;
    private BigDecimal valorICMSST;
    private BigDecimal percentualIPI;
    private Integer rankingFornecedor;
    private Long idTomadaPreco;
    private String observacaoCotador;
    /**
     * Net unit price and the only price the constructor uses for valorTotal; preco, valorFrete and
     * the tax fields are copied but not combined here.
     */
    private BigDecimal precoLiquido;
    private BigDecimal precoPedidoCompra;
    private String observacaoTomadaPreco;
    private String observacaoConcatenada;
    /**
     * May stay null; getCorStatusFlutuacaoWeb turns that into an empty string instead of failing
     * on it.
     */
    private UnicoPaletaCor corStatusFlutuacao;
    private String codigoPedidoCompraGerado;
    private Long idCfop;
    private String comprador;
    private BigDecimal precoVenda;
    /**
     * Derived once in the two-argument constructor from quantity times precoLiquido. Changing
     * quantidadeSolicitada, quantidadeFornecedor or precoLiquido afterwards does not recompute it,
     * so a caller that edits those must also call setValorTotal.
     */
    private BigDecimal valorTotal;
    /**
     * Copied straight from the offer by the constructor, bypassing setPedidoMinimo; it plays no
     * part in the valorTotal calculation.
     */
    private BigDecimal pedidoMinimo;
    /**
     * Decimal place counts for quantity, cost and price. They are primitive ints that default to 0
     * and are filled only through their setters, never by either constructor.
     */
    private int decimaisQtd;
    private int decimaisCusto;
    private int decimaisPreco;

    /**
     * Leaves every field at its default so the row can be populated through setters; valorTotal
     * then stays null until setValorTotal is called.
     */
    public CotacaoCompraAprovacao() {
        super();
    }

    /**
     * Both arguments must be non-null, and the offer's getQuantidadeFornecedor,
     * getQuantidadeSolicitada and getPrecoLiquido must return non-null values, or the valorTotal
     * derivation below throws NullPointerException. Product fields come only from produtoCotacao;
     * every other copied field, including selecionado, comes from tomadaPrecoItem. Values are
     * assigned by reference through the setters, without copying.
     */
    public CotacaoCompraAprovacao(ProdutoCotacao produtoCotacao, TomadaPrecoItem tomadaPrecoItem) {
        super();
        setSelecionado(tomadaPrecoItem.isEscolhido());
        setIdCotacaoCompra(produtoCotacao.getIdCotacaoCompra());
        setIdProduto(produtoCotacao.getIdProduto());
        setCodigoProduto(produtoCotacao.getCodigo());
        setNomeProduto(produtoCotacao.getNomeProduto());
        setEan(produtoCotacao.getEan());
        setReferencia(produtoCotacao.getReferencia());
        setIdEmbalagem(produtoCotacao.getIdEmbalagem());
        setUnidadeMedida(produtoCotacao.getUnidadeMedida());
        setIdUnidadeMedida(produtoCotacao.getIdUnidadeMedida());
        setCustoAquisicao(produtoCotacao.getCustoAquisicao());
        setIdTomadaPrecoItem(tomadaPrecoItem.getId());
        setIdFornecedor(tomadaPrecoItem.getIdFornecedor());
        setCodigoFornecedor(tomadaPrecoItem.getCodigoFornecedor());
        setNomeFornecedor(tomadaPrecoItem.getNomeFornecedor());
        setIdEntidadeContato(tomadaPrecoItem.getIdEntidadeContato());
        setNomeEntidadeContato(tomadaPrecoItem.getNomeEntidadeContato());
        setEstadoFornecedor(tomadaPrecoItem.getEstadoFornecedor());
        setQuantidadeSolicitada(tomadaPrecoItem.getQuantidadeSolicitada());
        setQuantidadeFornecedor(tomadaPrecoItem.getQuantidadeFornecedor());
        setVariacao(tomadaPrecoItem.getVariacao());
        setPreco(tomadaPrecoItem.getPreco());
        setValorFrete(tomadaPrecoItem.getValorFrete());
        setPercentualICMS(tomadaPrecoItem.getPercentualICMS());
        setValorICMSST(tomadaPrecoItem.getValorICMSST());
        setPercentualIPI(tomadaPrecoItem.getPercentualIPI());
        setRankingFornecedor(tomadaPrecoItem.getRankingFornecedor());
        setIdTomadaPreco(tomadaPrecoItem.getIdTomadaPreco());
        setObservacaoCotador(tomadaPrecoItem.getObservacaoCotador());
        setPrecoLiquido(tomadaPrecoItem.getPrecoLiquido());
        setPrecoPedidoCompra(tomadaPrecoItem.getPrecoPedidoCompra());
        setObservacaoTomadaPreco(tomadaPrecoItem.getObservacaoTomadaPreco());
        setObservacaoConcatenada(tomadaPrecoItem.getObservacaoConcatenada());
        setCorStatusFlutuacao(tomadaPrecoItem.getCorStatusFlutuacao());
        setCodigoPedidoCompraGerado(tomadaPrecoItem.getCodigoPedidoCompraGerado());
        setCodigoPedidoCompraGerado(tomadaPrecoItem.getCodigoPedidoCompraGerado());
        setIdCfop(tomadaPrecoItem.getIdCfop());
        setComprador(tomadaPrecoItem.getComprador());
        setPrecoVenda(tomadaPrecoItem.getPrecoVenda());
        // Picks the quantity to price: the requested amount when the supplier offers at least that
        // much, otherwise the supplier's smaller amount. compareTo ignores scale, so 10.0 offered
        // against 10 requested counts as equal and picks the requested 10. Example: requested 10
        // and offered 15 gives 10; requested 10 and offered 8 gives 8.
        BigDecimal bdQtd = tomadaPrecoItem.getQuantidadeFornecedor().compareTo(tomadaPrecoItem.getQuantidadeSolicitada()) >= 0 ? tomadaPrecoItem.getQuantidadeSolicitada() : tomadaPrecoItem.getQuantidadeFornecedor();
        // Multiplies the chosen quantity by the net price and rounds to two places with banker's
        // rounding, so an exact half goes to the even neighbour. Example: quantity 10 and
        // precoLiquido 1.2345 give 12.3450, which becomes 12.34 rather than 12.35; quantity 8 and
        // 12.345 give 98.760, stored as 98.76.
        setValorTotal(bdQtd.multiply(tomadaPrecoItem.getPrecoLiquido()).setScale(2, RoundingMode.HALF_EVEN));
        this.pedidoMinimo = tomadaPrecoItem.getPedidoMinimo();
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public Long getIdCotacaoCompra() {
        return idCotacaoCompra;
    }

    public void setIdCotacaoCompra(Long idCotacaoCompra) {
        this.idCotacaoCompra = idCotacaoCompra;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getVariacao() {
        return variacao;
    }

    public void setVariacao(String variacao) {
        this.variacao = variacao;
    }

    public BigDecimal getCustoAquisicao() {
        return custoAquisicao;
    }

    public void setCustoAquisicao(BigDecimal custoAquisicao) {
        this.custoAquisicao = custoAquisicao;
    }

    public Long getIdFornecedor() {
        return idFornecedor;
    }

    public void setIdFornecedor(Long idFornecedor) {
        this.idFornecedor = idFornecedor;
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

    public Long getIdEntidadeContato() {
        return idEntidadeContato;
    }

    public void setIdEntidadeContato(Long idEntidadeContato) {
        this.idEntidadeContato = idEntidadeContato;
    }

    public String getNomeEntidadeContato() {
        return nomeEntidadeContato;
    }

    public void setNomeEntidadeContato(String nomeEntidadeContato) {
        this.nomeEntidadeContato = nomeEntidadeContato;
    }

    public String getEstadoFornecedor() {
        return estadoFornecedor;
    }

    public void setEstadoFornecedor(String estadoFornecedor) {
        this.estadoFornecedor = estadoFornecedor;
    }

    public BigDecimal getQuantidadeSolicitada() {
        return quantidadeSolicitada;
    }

    public void setQuantidadeSolicitada(BigDecimal quantidadeSolicitada) {
        this.quantidadeSolicitada = quantidadeSolicitada;
    }

    public BigDecimal getQuantidadeFornecedor() {
        return quantidadeFornecedor;
    }

    public void setQuantidadeFornecedor(BigDecimal quantidadeFornecedor) {
        this.quantidadeFornecedor = quantidadeFornecedor;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public BigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(BigDecimal valorFrete) {
        this.valorFrete = valorFrete;
    }

    public BigDecimal getPercentualICMS() {
        return percentualICMS;
    }

    public void setPercentualICMS(BigDecimal percentualICMS) {
        this.percentualICMS = percentualICMS;
    }

    public BigDecimal getValorICMSST() {
        return valorICMSST;
    }

    public void setValorICMSST(BigDecimal valorICMSST) {
        this.valorICMSST = valorICMSST;
    }

    public BigDecimal getPercentualIPI() {
        return percentualIPI;
    }

    public void setPercentualIPI(BigDecimal percentualIPI) {
        this.percentualIPI = percentualIPI;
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

    public String getObservacaoCotador() {
        return observacaoCotador;
    }

    public void setObservacaoCotador(String observacaoCotador) {
        this.observacaoCotador = observacaoCotador;
    }

    public BigDecimal getPrecoLiquido() {
        return precoLiquido;
    }

    public void setPrecoLiquido(BigDecimal precoLiquido) {
        this.precoLiquido = precoLiquido;
    }

    public BigDecimal getPrecoPedidoCompra() {
        return precoPedidoCompra;
    }

    public void setPrecoPedidoCompra(BigDecimal precoPedidoCompra) {
        this.precoPedidoCompra = precoPedidoCompra;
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

    public UnicoPaletaCor getCorStatusFlutuacao() {
        return corStatusFlutuacao;
    }

    /**
     * Returns the colour's getWeb value, or an empty string when no colour is set, so an unset
     * colour never reaches the caller as null.
     */
    public String getCorStatusFlutuacaoWeb() {
        if (corStatusFlutuacao != null) {
            return corStatusFlutuacao.getWeb();
        }
        return "";
    }

    public void setCorStatusFlutuacao(UnicoPaletaCor corStatusFlutuacao) {
        this.corStatusFlutuacao = corStatusFlutuacao;
    }

    public String getCodigoPedidoCompraGerado() {
        return codigoPedidoCompraGerado;
    }

    public void setCodigoPedidoCompraGerado(String codigoPedidoCompraGerado) {
        this.codigoPedidoCompraGerado = codigoPedidoCompraGerado;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public BigDecimal getPedidoMinimo() {
        return pedidoMinimo;
    }

    public void setPedidoMinimo(BigDecimal pedidoMinimo) {
        this.pedidoMinimo = pedidoMinimo;
    }

    /**
     * Overwrites the value derived in the constructor without checking it against quantity or
     * price, and keeps whatever scale the caller passes instead of forcing two places.
     */
    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Long getIdTomadaPrecoItem() {
        return idTomadaPrecoItem;
    }

    public void setIdTomadaPrecoItem(Long idTomadaPrecoItem) {
        this.idTomadaPrecoItem = idTomadaPrecoItem;
    }

    public Long getIdCfop() {
        return idCfop;
    }

    public void setIdCfop(Long idCfop) {
        this.idCfop = idCfop;
    }

    public String getComprador() {
        return comprador;
    }

    public void setComprador(String comprador) {
        this.comprador = comprador;
    }

    public BigDecimal getPrecoVenda() {
        return precoVenda;
    }

    public void setPrecoVenda(BigDecimal precoVenda) {
        this.precoVenda = precoVenda;
    }

    public int getDecimaisQtd() {
        return decimaisQtd;
    }

    public void setDecimaisQtd(int decimaisQtd) {
        this.decimaisQtd = decimaisQtd;
    }

    public int getDecimaisCusto() {
        return decimaisCusto;
    }

    public void setDecimaisCusto(int decimaisCusto) {
        this.decimaisCusto = decimaisCusto;
    }

    public int getDecimaisPreco() {
        return decimaisPreco;
    }

    public void setDecimaisPreco(int decimaisPreco) {
        this.decimaisPreco = decimaisPreco;
    }
}
