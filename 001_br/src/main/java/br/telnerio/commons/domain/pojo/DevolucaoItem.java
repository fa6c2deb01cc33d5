/*
 * Holds one returned item of a return: quantity, price, discounts, freight, other expenses,
 * commissions and links to the invoice, operation and order items it came from. Fields marked
 * @BDTransient carry lots, display names, imported amounts and kit links. Many numeric getters
 * replace null with zero, but only some store that zero back in the field. As an ItemKit the item
 * can be a kit parent or child through itemKitPai and filhosKit. Several interface methods map
 * onto the one preco field or ignore their argument.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The type parameter is the class itself, so a kit's parent and its children are all DevolucaoItem
 * objects.
 */
public class DevolucaoItem extends AbstractPojo implements ItemKit<DevolucaoItem> {

    public static final long serialVersionUID = 1L;
    private Long id;
    private Long idDevolucao;
    private Integer contador;
    private BigDecimal quantidade;
    private BigDecimal preco;
    private Long idproduto;
    private Long idUnidadeMedida;
    private Long idEmbalagem;
    private BigDecimal total;
    private String observacao;
    private String numeroSerie;
    private String variacoes;
    /**
     * These four start at ZERO instead of null; fatorConversao's ZERO is turned into ONE by its
     * getter.
     */
    private BigDecimal percentualdesconto = BigDecimal.ZERO;
    private BigDecimal desconto = BigDecimal.ZERO;
    private BigDecimal descontoSubTotal = BigDecimal.ZERO;
    private BigDecimal fatorConversao = BigDecimal.ZERO;
    /**
     * outrasDespesas and frete start null, and their getters write ZERO into them on first read.
     */
    private BigDecimal outrasDespesas;
    private BigDecimal frete;
    private Long idMotivoDesconto;
    private int tipoKit;
    private Long idProdutoKit;
    private Long idNotaFiscalItem;
    private Long idOperacaoItem;
    private Long idPedidoItem;
    private String chaveNfeReferenciada;
    private Integer numeroItemReferenciado;
    /**
     * The array is cloned both on the way in and on the way out, so no caller holds the stored
     * instance.
     */
    private byte[] detalheNfeReferenciado;
    private BigDecimal comissao = BigDecimal.ZERO;
    private BigDecimal comissaoAVista = BigDecimal.ZERO;
    private BigDecimal comissaoAPrazo = BigDecimal.ZERO;
    private BigDecimal comissaoQuitacao = BigDecimal.ZERO;

    /**
     * Created lazily as an empty list by getLotes.
     */
    @BDTransient
    private List<DevolucaoItemLote> lotes;
    @BDTransient
    private String descricaoVariacoes;
    @BDTransient
    private boolean variacaoJaConfigurada;
    @BDTransient
    private boolean selecionado;
    @BDTransient
    private String produto;
    @BDTransient
    private String descricaoProduto;
    @BDTransient
    private String unidadeMedida;
    @BDTransient
    private BigDecimal quantidadeImportada;
    @BDTransient
    private BigDecimal descontoImportado;
    @BDTransient
    private BigDecimal descontoSubTotalImportado;
    @BDTransient
    private BigDecimal outrasDespesasImportada;
    @BDTransient
    private BigDecimal freteImportado;
    /**
     * Unlike the other imported amounts, its getter has no null guard, so setTotalImportado(null)
     * makes getTotalImportado return null.
     */
    @BDTransient
    private BigDecimal totalImportado = BigDecimal.ZERO;
    @BDTransient
    private BigDecimal quantidadeComposicaoKit = BigDecimal.ZERO;
    /**
     * A child points to its kit parent here, and the parent lists its children in filhosKit; the
     * setters do not keep the two sides in step.
     */
    @BDTransient
    private DevolucaoItem itemKitPai;
    @BDTransient
    private List<DevolucaoItem> filhosKit;

    public DevolucaoItem() {
        super();
    }

    /**
     * Sets only the id; every other field keeps its default.
     */
    public DevolucaoItem(Long key) {
        super();
        this.id = key;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdDevolucao() {
        return idDevolucao;
    }

    public void setIdDevolucao(Long idDevolucao) {
        this.idDevolucao = idDevolucao;
    }

    public Integer getContador() {
        return contador;
    }

    public void setContador(Integer contador) {
        this.contador = contador;
    }

    @Override
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    @Override
    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public Long getIdproduto() {
        return idproduto;
    }

    public void setIdproduto(Long idproduto) {
        this.idproduto = idproduto;
    }

    public String getProduto() {
        return produto;
    }

    public void setProduto(String produto) {
        this.produto = produto;
    }

    @Override
    public BigDecimal getTotal() {
        // Returns ZERO without storing it, so the field stays null until setTotal is called.
        if (total == null) {
            return BigDecimal.ZERO;
        }
        return total;
    }

    @Override
    public BigDecimal getTotalBruto() {
        return getTotal();
    }

    @Override
    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    /**
     * Returns items carry no promotion: the id is always null and the promotion discount always
     * zero.
     */
    @Override
    public Long getIdPromocao() {
        return null;
    }

    @Override
    public BigDecimal getDescontoPromocao() {
        return BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getPrecoComAcrecimo() {
        // Unit price and price with surcharge share the preco field, so setting either one
        // overwrites the other.
        return getPreco();
    }

    @Override
    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    @Override
    public void setIdProduto(Long idProduto) {
        setIdproduto(idProduto);
    }

    @Override
    public Long getIdProduto() {
        return getIdproduto();
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public String getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(String variacoes) {
        this.variacoes = variacoes;
    }

    @Override
    public BigDecimal getDesconto() {
        return desconto;
    }

    @Override
    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    @Override
    public void setPrecoUnitario(BigDecimal valor) {
        setPreco(valor);
    }

    @Override
    public BigDecimal getPrecoUnitario() {
        return getPreco();
    }

    @Override
    public void setPrecoComAcrecimo(BigDecimal precoComAcrecimo) {
        setPreco(precoComAcrecimo);
    }

    @Override
    public BigDecimal getDescontoSubTotal() {
        // Like getTotal, substitutes ZERO on read but leaves the field null.
        if (descontoSubTotal == null) {
            return BigDecimal.ZERO;
        }
        return descontoSubTotal;
    }

    @Override
    public void setDescontoSubTotal(BigDecimal descontoSubTotal) {
        this.descontoSubTotal = descontoSubTotal;
    }

    public BigDecimal getPercentualdesconto() {
        return percentualdesconto;
    }

    public void setPercentualdesconto(BigDecimal percentualdesconto) {
        this.percentualdesconto = percentualdesconto;
    }

    public Long getIdMotivoDesconto() {
        return idMotivoDesconto;
    }

    public void setIdMotivoDesconto(Long idMotivoDesconto) {
        this.idMotivoDesconto = idMotivoDesconto;
    }

    public BigDecimal getOutrasDespesas() {
        // Writes ZERO into the field, so after the first read the field itself is no longer null.
        if (outrasDespesas == null) {
            outrasDespesas = BigDecimal.ZERO;
        }
        return outrasDespesas;
    }

    public void setOutrasDespesas(BigDecimal outrasDespesas) {
        this.outrasDespesas = outrasDespesas;
    }

    public BigDecimal getFrete() {
        if (frete == null) {
            frete = BigDecimal.ZERO;
        }
        return frete;
    }

    public void setFrete(BigDecimal frete) {
        this.frete = frete;
    }

    @Override
    public int getTipoKit() {
        return tipoKit;
    }

    /**
     * Delegates to setPercentualdesconto, so both spellings write the same field.
     */
    @Override
    public void setPercentualDesconto(BigDecimal percentualDesconto) {
        setPercentualdesconto(percentualDesconto);
    }

    /**
     * The argument is discarded; the item has no field for who granted a discount. The same holds
     * for the next two setters.
     */
    @Override
    public void setIdEntidadeDesconto(Long idEntidadeDesconto) {
        // N/A
    }

    @Override
    public void setIdUsuarioDesconto(Long idUsuarioDesconto) {
        // N/A
    }

    @Override
    public void setNomeUsuarioDesconto(String nomeUsuarioDesconto) {
        // N/A
    }

    @Override
    public void setFilhosKit(List<DevolucaoItem> itensFilho) {
        this.filhosKit = itensFilho;
    }

    @Override
    public List<DevolucaoItem> getFilhosKit() {
        return filhosKit;
    }

    @Override
    public void setItemKitPai(DevolucaoItem itemPai) {
        this.itemKitPai = itemPai;
    }

    @Override
    public DevolucaoItem getItemKitPai() {
        return itemKitPai;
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

    public boolean isVariacaoJaConfigurada() {
        return variacaoJaConfigurada;
    }

    public void setVariacaoJaConfigurada(boolean variacaoJaConfigurada) {
        this.variacaoJaConfigurada = variacaoJaConfigurada;
    }

    public BigDecimal getFatorConversao() {
        // If Util.bigDecimalNullOrZero reports the factor as unset, ONE is stored and returned, so
        // the ZERO default reads as 1 and later reads return that same ONE.
        if (Util.bigDecimalNullOrZero(fatorConversao)) {
            fatorConversao = BigDecimal.ONE;
        }
        return fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public BigDecimal getQuantidadeImportada() {
        // Each imported-value getter stores ZERO on first read when the field is null.
        if (quantidadeImportada == null) {
            quantidadeImportada = BigDecimal.ZERO;
        }
        return quantidadeImportada;
    }

    public void setQuantidadeImportada(BigDecimal quantidadeImportada) {
        this.quantidadeImportada = quantidadeImportada;
    }

    public BigDecimal getDescontoImportado() {
        if (descontoImportado == null) {
            descontoImportado = BigDecimal.ZERO;
        }
        return descontoImportado;
    }

    public void setDescontoImportado(BigDecimal descontoImportado) {
        this.descontoImportado = descontoImportado;
    }

    public BigDecimal getDescontoSubTotalImportado() {
        if (descontoSubTotalImportado == null) {
            descontoSubTotalImportado = BigDecimal.ZERO;
        }
        return descontoSubTotalImportado;
    }

    public void setDescontoSubTotalImportado(BigDecimal descontoSubTotalImportado) {
        this.descontoSubTotalImportado = descontoSubTotalImportado;
    }

    public BigDecimal getOutrasDespesasImportada() {
        if (outrasDespesasImportada == null) {
            outrasDespesasImportada = BigDecimal.ZERO;
        }
        return outrasDespesasImportada;
    }

    public void setOutrasDespesasImportada(BigDecimal outrasDespesasImportada) {
        this.outrasDespesasImportada = outrasDespesasImportada;
    }

    public BigDecimal getFreteImportado() {
        if (freteImportado == null) {
            freteImportado = BigDecimal.ZERO;
        }
        return freteImportado;
    }

    public void setFreteImportado(BigDecimal freteImportado) {
        this.freteImportado = freteImportado;
    }

    public Long getIdNotaFiscalItem() {
        return idNotaFiscalItem;
    }

    public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
        this.idNotaFiscalItem = idNotaFiscalItem;
    }

    public Long getIdOperacaoItem() {
        return idOperacaoItem;
    }

    public void setIdOperacaoItem(Long idOperacaoItem) {
        this.idOperacaoItem = idOperacaoItem;
    }

    public String getChaveNfeReferenciada() {
        return chaveNfeReferenciada;
    }

    public void setChaveNfeReferenciada(String chaveNfeReferenciada) {
        this.chaveNfeReferenciada = chaveNfeReferenciada;
    }

    public Integer getNumeroItemReferenciado() {
        return numeroItemReferenciado;
    }

    public void setNumeroItemReferenciado(Integer numeroItemReferenciado) {
        this.numeroItemReferenciado = numeroItemReferenciado;
    }

    public byte[] getDetalheNfeReferenciado() {
        // Returns a copy, so changing the returned array leaves the item unchanged; a null array
        // stays null.
        if (detalheNfeReferenciado != null) {
            return detalheNfeReferenciado.clone();
        }
        return null;
    }

    public void setDetalheNfeReferenciado(byte[] detalheNfeReferenciado) {
        this.detalheNfeReferenciado = detalheNfeReferenciado != null ? detalheNfeReferenciado.clone() : null;
    }

    public Long getIdPedidoItem() {
        return idPedidoItem;
    }

    public void setIdPedidoItem(Long idPedidoItem) {
        this.idPedidoItem = idPedidoItem;
    }

    public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public BigDecimal getComissaoAVista() {
        return comissaoAVista;
    }

    public void setComissaoAVista(BigDecimal comissaoAVista) {
        this.comissaoAVista = comissaoAVista;
    }

    public BigDecimal getComissaoAPrazo() {
        return comissaoAPrazo;
    }

    public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
        this.comissaoAPrazo = comissaoAPrazo;
    }

    public BigDecimal getComissaoQuitacao() {
        return comissaoQuitacao;
    }

    public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
        this.comissaoQuitacao = comissaoQuitacao;
    }

    public BigDecimal getTotalImportado() {
        return totalImportado;
    }

    public void setTotalImportado(BigDecimal totalImportado) {
        this.totalImportado = totalImportado;
    }

    public String getDescricaoVariacoes() {
        return descricaoVariacoes;
    }

    public void setDescricaoVariacoes(String descricaoVariacoes) {
        this.descricaoVariacoes = descricaoVariacoes;
    }

    public BigDecimal getQuantidadeComposicaoKit() {
        return quantidadeComposicaoKit;
    }

    public void setQuantidadeComposicaoKit(BigDecimal quantidadeComposicaoKit) {
        this.quantidadeComposicaoKit = quantidadeComposicaoKit;
    }

    public List<DevolucaoItemLote> getLotes() {
        // Stores the new empty list, so items a caller adds to the returned list stay on this
        // object.
        if (lotes == null) {
            lotes = new ArrayList<>();
        }
        return lotes;
    }

    public void setLotes(List<DevolucaoItemLote> lotes) {
        this.lotes = lotes;
    }

    @JsonIgnore
    public List<Long> getIdLotes() {
        // Stays null when there are no lots, so callers receive null instead of an empty list.
        List<Long> idLotes = null;
        if (!Util.listNullOrEmpty(this.getLotes())) {
            // Lots whose id is rejected by Util.longNullOuZero are skipped. For example, if null
            // is rejected, lots with ids 5, null and 7 give [5, 7].
            idLotes = this.getLotes().stream()
                    .filter(c -> !Util.longNullOuZero(c.getIdLote()))
                    .map(DevolucaoItemLote::getIdLote)
                    .collect(Collectors.toList());
        }
        return idLotes;
    }

}
