/*
 * Carries one product's line in a sales analysis: identification, unit and decimal-place settings,
 * stock limits, last purchase, current cost and price, sold quantities and values with their
 * promotional parts, daily average, suggested purchase and a per-branch breakdown in
 * AnaliseVendasProdutoFilial objects. Callers fill the values through setters and addFilial; the
 * class derives none of them. Most BigDecimal getters turn a null field into a stored ZERO, so
 * totals can be used in arithmetic without null checks. It is Serializable, but the branch list is
 * transient and rebuilt empty on first access after deserialization.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.enuns.ClasseABC;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class AnaliseVendasProduto implements Serializable {

    /**
     * Java serialization compares this value when reading an instance back; a different value in
     * the stream causes InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Defaults to false; only the setter changes it.
     */
    private boolean selecionado;
    /**
     * Set by the caller; nothing here derives it from the sold values.
     */
    private ClasseABC classe;
    private Long idProduto;
    /**
     * An int, so an unset variation reads as 0 rather than null.
     */
    private int variacao;
    private String descricaoVariacao;
    private String codigoProduto;
    private String eanProduto;
    private String nomeProduto;
    private Long idFornecedorProduto;
    private Long idUnidadeMedida;
    private String unidadeMedida;
    /**
     * Decimal-place counts default to 0 and are stored as given; no getter in this class rounds
     * with them.
     */
    private int casasDecimaisVenda;
    private int casasDecimaisCusto;
    private int casasDecimaisUnidade;
    /**
     * The stock limits, last purchase price and last entry quantity and date have plain getters
     * and may come back null, unlike mediaVendasDiaria and every BigDecimal field from
     * saldoEstoque down, which read as a stored ZERO when null.
     */
    private BigDecimal estoqueMinimo;
    private BigDecimal estoqueMaximo;
    private BigDecimal ultimoPrecoCompra;
    private BigDecimal quantidadeUltimaEntrada;
    private LocalDate dataUltimaEntrada;
    private BigDecimal mediaVendasDiaria;

    private BigDecimal saldoEstoque;
    private BigDecimal saldoEstoqueProduto;
    private BigDecimal custoAquisicaoAtual;
    private BigDecimal custoAtual;
    private BigDecimal cmvAtual;
    private BigDecimal precoAtual;
    private BigDecimal quantidadeVendida;
    private BigDecimal quantidadeVendidaPromocao;
    private BigDecimal valorVendido;
    private BigDecimal valorVendidoPromocao;
    private BigDecimal quantidadeSugeridaCompra;

    /**
     * Transient because AnaliseVendasProdutoFilial does not implement Serializable, so serializing
     * a non-empty list of them would throw NotSerializableException. After an instance is read
     * back the field is null until getFiliais recreates it empty.
     */
    private transient List<AnaliseVendasProdutoFilial> filiais;

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(final boolean selecionado) {
        this.selecionado = selecionado;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public int getVariacao() {
        return variacao;
    }

    public void setVariacao(int variacao) {
        this.variacao = variacao;
    }

    public String getDescricaoVariacao() {
        return descricaoVariacao;
    }

    public void setDescricaoVariacao(String descricaoVariacao) {
        this.descricaoVariacao = descricaoVariacao;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getEanProduto() {
        return eanProduto;
    }

    public void setEanProduto(String eanProduto) {
        this.eanProduto = eanProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public Long getIdFornecedorProduto() {
        return idFornecedorProduto;
    }

    public void setIdFornecedorProduto(Long idFornecedorProduto) {
        this.idFornecedorProduto = idFornecedorProduto;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public int getCasasDecimaisVenda() {
        return casasDecimaisVenda;
    }

    public void setCasasDecimaisVenda(int casasDecimaisVenda) {
        this.casasDecimaisVenda = casasDecimaisVenda;
    }

    public int getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    public void setCasasDecimaisCusto(final int casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

    public int getCasasDecimaisUnidade() {
        return casasDecimaisUnidade;
    }

    public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }

    /**
     * Creating the list on first access also covers deserialized instances; the live list is
     * returned, so changes through it alter this object.
     */
    public List<AnaliseVendasProdutoFilial> getFiliais() {
        if (filiais == null) {
            filiais = new ArrayList<>();
        }
        return filiais;
    }

    /**
     * Goes through getFiliais so the list exists first; null and repeated entries are kept as
     * given.
     */
    public void addFilial(final AnaliseVendasProdutoFilial filial) {
        getFiliais().add(filial);
    }

    public ClasseABC getClasse() {
        return classe;
    }

    public void setClasse(final ClasseABC classe) {
        this.classe = classe;
    }

    public BigDecimal getEstoqueMinimo() {
        return estoqueMinimo;
    }

    public void setEstoqueMinimo(final BigDecimal estoqueMinimo) {
        this.estoqueMinimo = estoqueMinimo;
    }

    public BigDecimal getEstoqueMaximo() {
        return estoqueMaximo;
    }

    public void setEstoqueMaximo(final BigDecimal estoqueMaximo) {
        this.estoqueMaximo = estoqueMaximo;
    }

    public BigDecimal getUltimoPrecoCompra() {
        return ultimoPrecoCompra;
    }

    public void setUltimoPrecoCompra(final BigDecimal ultimoPrecoCompra) {
        this.ultimoPrecoCompra = ultimoPrecoCompra;
    }

    public BigDecimal getQuantidadeUltimaEntrada() {
        return quantidadeUltimaEntrada;
    }

    public void setQuantidadeUltimaEntrada(final BigDecimal quantidadeUltimaEntrada) {
        this.quantidadeUltimaEntrada = quantidadeUltimaEntrada;
    }

    public LocalDate getDataUltimaEntrada() {
        return dataUltimaEntrada;
    }

    public void setDataUltimaEntrada(final LocalDate dataUltimaEntrada) {
        this.dataUltimaEntrada = dataUltimaEntrada;
    }

    /**
     * Null is replaced by ZERO and kept, so callers can add to the result; setSaldoEstoque(null)
     * makes the next read zero again.
     */
    public BigDecimal getSaldoEstoque() {
        if (saldoEstoque == null) {
            saldoEstoque = BigDecimal.ZERO;
        }
        return saldoEstoque;
    }

    public void setSaldoEstoque(BigDecimal saldoEstoque) {
        this.saldoEstoque = saldoEstoque;
    }

    public BigDecimal getSaldoEstoqueProduto() {
        if (saldoEstoqueProduto == null) {
            saldoEstoqueProduto = BigDecimal.ZERO;
        }
        return saldoEstoqueProduto;
    }

    public void setSaldoEstoqueProduto(BigDecimal saldoEstoqueProduto) {
        this.saldoEstoqueProduto = saldoEstoqueProduto;
    }

    public BigDecimal getCustoAquisicaoAtual() {
        if (custoAquisicaoAtual == null) {
            custoAquisicaoAtual = BigDecimal.ZERO;
        }
        return custoAquisicaoAtual;
    }

    public void setCustoAquisicaoAtual(final BigDecimal custoAquisicaoAtual) {
        this.custoAquisicaoAtual = custoAquisicaoAtual;
    }

    public BigDecimal getCustoAtual() {
        if (custoAtual == null) {
            custoAtual = BigDecimal.ZERO;
        }
        return custoAtual;
    }

    public void setCustoAtual(final BigDecimal custoAtual) {
        this.custoAtual = custoAtual;
    }

    public BigDecimal getCmvAtual() {
        if (cmvAtual == null) {
            cmvAtual = BigDecimal.ZERO;
        }
        return cmvAtual;
    }

    public void setCmvAtual(final BigDecimal cmvAtual) {
        this.cmvAtual = cmvAtual;
    }

    public BigDecimal getPrecoAtual() {
        if (precoAtual == null) {
            precoAtual = BigDecimal.ZERO;
        }
        return precoAtual;
    }

    public void setPrecoAtual(BigDecimal precoAtual) {
        this.precoAtual = precoAtual;
    }

    /**
     * Sold totals are set here as whole values; the branch class builds its own with soma methods.
     */
    public BigDecimal getQuantidadeVendida() {
        if (quantidadeVendida == null) {
            quantidadeVendida = BigDecimal.ZERO;
        }
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        this.quantidadeVendida = quantidadeVendida;
    }

    public BigDecimal getQuantidadeVendidaPromocao() {
        if (quantidadeVendidaPromocao == null) {
            quantidadeVendidaPromocao = BigDecimal.ZERO;
        }
        return quantidadeVendidaPromocao;
    }

    public void setQuantidadeVendidaPromocao(final BigDecimal quantidadeVendidaPromocao) {
        this.quantidadeVendidaPromocao = quantidadeVendidaPromocao;
    }

    public BigDecimal getValorVendido() {
        if (valorVendido == null) {
            valorVendido = BigDecimal.ZERO;
        }
        return valorVendido;
    }

    public void setValorVendido(BigDecimal valorVendido) {
        this.valorVendido = valorVendido;
    }

    public BigDecimal getValorVendidoPromocao() {
        if (valorVendidoPromocao == null) {
            valorVendidoPromocao = BigDecimal.ZERO;
        }
        return valorVendidoPromocao;
    }

    public void setValorVendidoPromocao(BigDecimal valorVendidoPromocao) {
        this.valorVendidoPromocao = valorVendidoPromocao;
    }

    /**
     * Returns a constant 0 without reading any field; per-branch day counts come from
     * AnaliseVendasProdutoFilial.getDiasVendidos.
     */
    public int getDiasVendidos() {
        return 0;
    }

    /**
     * Likewise a constant 0; the branch class counts promotional days from its own date set.
     */
    public int getDiasVendidosPromocao() {
        return 0;
    }

    public void setMediaVendasDiaria(final BigDecimal mediaVendasDiaria) {
        this.mediaVendasDiaria = mediaVendasDiaria;
    }

    /**
     * Only stored, never computed here; reads as zero until set.
     */
    public BigDecimal getMediaVendasDiaria() {
        if (mediaVendasDiaria == null) {
            mediaVendasDiaria = BigDecimal.ZERO;
        }
        return mediaVendasDiaria;
    }

    /**
     * Stored as supplied; null reads as zero.
     */
    public BigDecimal getQuantidadeSugeridaCompra() {
        if (quantidadeSugeridaCompra == null) {
            quantidadeSugeridaCompra = BigDecimal.ZERO;
        }
        return quantidadeSugeridaCompra;
    }

    public void setQuantidadeSugeridaCompra(final BigDecimal quantidadeSugeridaCompra) {
        this.quantidadeSugeridaCompra = quantidadeSugeridaCompra;
    }

}
