/*
 * Carries the data printed on one product label: the product (as a Produto entity or a
 * ProdutoDTOWeb), label count, prices, installment values, weight, lot, stock balances and a
 * variation map, each with a plain getter and setter. The one derived value is getPrecoCalculado.
 * It multiplies preco by peso and rounds to two decimal places. It truncates or rounds half-even
 * according to the IAT of produto when that is set, otherwise of produtoDTO. No field is checked
 * on assignment, so callers must keep preco and peso non-null before asking for the calculated
 * price.
 */
package br.telnerio.commons.modulo.etiqueta;

import br.telnerio.commons.core.impressao.Etiqueta;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.ItemWeb;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoDTOWeb;
import br.telnerio.commons.domain.pojo.enuns.IAT;

import java.awt.Image;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class EtiquetaProduto implements Etiqueta, ItemWeb {

    /**
     * Starts true, so a newly built label counts as selected until setSelecionado(false) is
     * called.
     */
    private boolean selecionado = true;

    private String numeroNotaFiscal = "";
    
    private Long idProduto;

    /**
     * Either this or produtoDTO supplies the IAT used by getPrecoCalculado, and this one is
     * checked first.
     */
    private Produto produto;

    private ProdutoDTOWeb produtoDTO;

    private Image imagem;

    /**
     * Defaults to one label; the two-argument constructor overwrites it with whatever is passed,
     * including null.
     */
    private BigDecimal qtdEtiquetas = BigDecimal.ONE;

    private BigDecimal peso = BigDecimal.ZERO;

    /**
     * getPrecoCalculado reads neither this nor casasDecimaisPeso; it always rounds to scale 2
     * whatever these hold.
     */
    private int casasDecimais;

    private int casasDecimaisPeso;

    private BigDecimal preco = BigDecimal.ZERO;

    private BigDecimal precoBase = BigDecimal.ZERO;

    private BigDecimal precoCadastroParcelado = BigDecimal.ZERO;

    private BigDecimal precoPrazo = BigDecimal.ZERO;

    private BigDecimal valorParcela = BigDecimal.ZERO;

    private Integer numeroParcelas;

    private Long idLote;

    private Map<Integer, Integer> variacoes;

    private BigDecimal quotaPromocao;

    private BigDecimal saldo;

    private BigDecimal saldoPrevisto;

    /**
     * Starts at one and is not applied by getPrecoCalculado, which uses price times weight as is.
     */
    private BigDecimal fatorConversao = BigDecimal.ONE;

    private BigDecimal precoFixo = BigDecimal.ZERO;

    @BDTransient
    private boolean isVariacaoJaConfigurada;

    public EtiquetaProduto() {
        super();
    }

    /**
     * Leaves every other field at its declared default, including preco and peso at zero, so
     * getPrecoCalculado returns 0.00 until setPreco and setPeso are called.
     */
    public EtiquetaProduto(Produto produto, BigDecimal qtdEtiquetas) {
        super();
        this.produto = produto;
        this.qtdEtiquetas = qtdEtiquetas;
    }

    public Image getImagem() {
        return imagem;
    }

    public void setImagem(Image imagem) {
        this.imagem = imagem;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public BigDecimal getQtdEtiquetas() {
        return qtdEtiquetas;
    }

    public void setQtdEtiquetas(BigDecimal qtdEtiquetas) {
        this.qtdEtiquetas = qtdEtiquetas;
    }

    public Map<Integer, Integer> getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(Map<Integer, Integer> variacoes) {
        this.variacoes = variacoes;
    }
    
    public boolean isVariacacoesNula() {
        return Util.mapNullOrEmpty(variacoes);
    }
    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public String getNumeroNotaFiscal() {
        return numeroNotaFiscal;
    }

    public void setNumeroNotaFiscal(String numeroNotaFiscal) {
        this.numeroNotaFiscal = numeroNotaFiscal;
    }

    public Long getIdLote() {
        return idLote;
    }

    public void setIdLote(Long idLote) {
        this.idLote = idLote;
    }

    public BigDecimal getPrecoBase() {
        return precoBase;
    }

    public void setPrecoBase(BigDecimal precoBase) {
        this.precoBase = precoBase;
    }

    public BigDecimal getPrecoCadastroParcelado() {
        return precoCadastroParcelado;
    }

    public void setPrecoCadastroParcelado(BigDecimal precoCadastroParcelado) {
        this.precoCadastroParcelado = precoCadastroParcelado;
    }

    public BigDecimal getPrecoPrazo() {
        return precoPrazo;
    }

    public void setPrecoPrazo(BigDecimal precoPrazo) {
        this.precoPrazo = precoPrazo;
    }

    public BigDecimal getValorParcela() {
        return valorParcela;
    }

    public void setValorParcela(BigDecimal valorParcela) {
        this.valorParcela = valorParcela;
    }

    public Integer getNumeroParcelas() {
        return numeroParcelas;
    }

    public void setNumeroParcelas(Integer numeroParcelas) {
        this.numeroParcelas = numeroParcelas;
    }

    public int getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(int casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    public int getCasasDecimaisPeso() {
        return casasDecimaisPeso;
    }

    public void setCasasDecimaisPeso(int casasDecimaisPeso) {
        this.casasDecimaisPeso = casasDecimaisPeso;
    }

    public BigDecimal getQuotaPromocao() {
        return quotaPromocao;
    }

    public void setQuotaPromocao(BigDecimal quotaPromocao) {
        this.quotaPromocao = quotaPromocao;
    }

    public boolean isVariacaoJaConfigurada() {
        return isVariacaoJaConfigurada;
    }

    public void setVariacaoJaConfigurada(boolean isVariacaoJaConfigurada) {
        this.isVariacaoJaConfigurada = isVariacaoJaConfigurada;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public ProdutoDTOWeb getProdutoDTO() {
        return produtoDTO;
    }

    public void setProdutoDTO(ProdutoDTOWeb produtoDTO) {
        this.produtoDTO = produtoDTO;
    }

    public BigDecimal getPrecoFixo() {
        return precoFixo;
    }

    public void setPrecoFixo(BigDecimal precoFixo) {
        this.precoFixo = precoFixo;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public BigDecimal getSaldoPrevisto() {
        return saldoPrevisto;
    }

    public void setSaldoPrevisto(BigDecimal saldoPrevisto) {
        this.saldoPrevisto = saldoPrevisto;
    }

    public BigDecimal getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    /**
     * Returns preco times peso at two decimal places, with the rounding mode taken from the
     * product's IAT; a null preco or peso makes the multiply throw NullPointerException.
     */
    public BigDecimal getPrecoCalculado() {
        EtiquetaProduto etiqueta = this;

        // Used only when both produto and produtoDTO are null; it is not TRUNCAMENTO, so that case
        // rounds half-even.
        IAT iat = IAT.ARREDONDAMENTO;
        // produto wins over produtoDTO: when produto is set its IAT is taken even if that IAT is
        // null, and produtoDTO is not consulted.
        if (etiqueta.produto != null) {
            iat = etiqueta.produto.getIat();
        }
        else if (etiqueta.produtoDTO != null) {
            iat = etiqueta.produtoDTO.getIat();
        }

        // Only TRUNCAMENTO selects DOWN; any other value, null included, gives HALF_EVEN. Example:
        // preco 3.99 and peso 1.255 give 5.00745, which becomes 5.00 under DOWN and 5.01 under
        // HALF_EVEN.
        RoundingMode mode = IAT.TRUNCAMENTO.equals(iat) ? RoundingMode.DOWN
                : RoundingMode.HALF_EVEN;

        return etiqueta
                .getPreco().multiply(etiqueta.getPeso())
                .setScale(2, mode);
    }
}
