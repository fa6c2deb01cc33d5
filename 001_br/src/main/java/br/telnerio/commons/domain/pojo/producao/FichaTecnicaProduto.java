/*
 * Models one item of a product's technical sheet as a tree node: filhos and fichaProdutoPai link
 * items, and nivel records the depth. Fields marked BDTransient sit beside the plain fields and
 * carry descriptive data, display flags, stock and substitution details. Costing runs through one
 * chain: possuiCusto decides whether the unit cost counts, getCusto(boolean, boolean) returns that
 * cost or zero, and getCustoTotal and getCustoTotalOperacao multiply a rounded quantity by the
 * gated cost. The totals read quantidade, the two decimal counts and, for operations,
 * fatorConversao and gestaoCustoPreco, so these must be set before any total is asked for.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.NivelTree;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoComponenteFichaTecnica;
import br.telnerio.commons.domain.pojo.enuns.TipoHierarquiaFichaTecnica;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Meets NivelTree through getFilhos and setFilhos. The tree links are plain references that
 * nothing here keeps consistent.
 */
public class FichaTecnicaProduto extends AbstractPojo implements NivelTree<FichaTecnicaProduto> {

    public static final long serialVersionUID = 1L;

    private Long id;
    private Integer sequencia;
    private BigDecimal quantidade;
    private BigDecimal percentualComposicao;
    private BigDecimal percentualPerda;
    private Long idProduto;
    private Long idProdutoPai;
    private Long idUnidadeMedida;
    private Long idFaseOperacaoOrdemProducao;
    private int variacaoProdutoPai;
    private int variacaoProduto;
    private TipoComponenteFichaTecnica tipoComponenteFichaTecnica;
    
    private boolean embalagem;
    private boolean mestre;
    private Long idEmbalagem;
    private BigDecimal fatorConversao;
    private String unidadeMedida;
    
    /**
     * Depth in the tree. When recursivo is false and gestaoCusto is true, possuiCusto lets only
     * level 0 keep its cost.
     */
    @BDTransient
    private int nivel;
    @BDTransient
    private String codigoProduto;
    @BDTransient
    private String descricaoProduto;
    @BDTransient
    private BigDecimal custo;
    /**
     * Stays 0 when never set, so getCustoTotal then rounds quantidade to a whole number, turning
     * 2.7 into 3.
     */
    @BDTransient
    private int decimaisUnidade;
    /**
     * Stays 0 when never set, so both totals are then rounded to whole numbers.
     */
    @BDTransient
    private int decimaisCusto;
    /**
     * In recursive mode under cost management, only the COMPONENTE value lets this item's cost
     * count.
     */
    @BDTransient
    private TipoHierarquiaFichaTecnica tipoComponente;
    /**
     * Setting the parent does not add this item to the parent's filhos, and setFilhos does not set
     * each child's parent, so callers must update both sides.
     */
    @BDTransient
    private FichaTecnicaProduto fichaProdutoPai;
    @BDTransient
    private Produto produto;
    @BDTransient
    private Long idOperacaoOrdemProducao;
    @BDTransient
    private String descricaoFaseOperacao;
    @BDTransient
    private boolean exibeGrupo = false;
    @BDTransient
    private boolean exibeLinha = false;
    @BDTransient
    private BigDecimal quantidadePadraoProdutoPai;
    @BDTransient
    private BigDecimal pesoEspecificoProdutoPai;
    @BDTransient
    private boolean colorirLinha = false;
    @BDTransient
    private Color corInsumoQuebrado;
    /**
     * The getter reads null as zero, but the setter still accepts null.
     */
    @BDTransient
    private BigDecimal saldoEstoque;
    
    // substituição de insumos
    @BDTransient
    private Long idProdutoSubstituido;
    @BDTransient
    private TipoSubstituicaoInsumo tipoSubstituicao;
    @BDTransient
    private BigDecimal quantidadeSubstituida;
    
    @BDTransient
    private Long idProdutoItem;
    @BDTransient
    private RegistroProducaoInsumo insumoSubtituido;

    @BDTransient
    private List<FichaTecnicaProduto> filhos;

    @BDTransient
    private Long idLocalEstoque;
    @BDTransient
    private String nomeLocalEstoque;
    @BDTransient
    private BigDecimal custoTotalWeb;
    @BDTransient
    private boolean possuiCustoWeb;

    /**
     * Each entry is a FilialLocalEstoque with an extra idItemFichaTecnica.
     */
    @BDTransient
    private List<FichaTecnicaProdutoLocalEstoque> listaFilialLocalEstoque;
    
    private Long idFichaTecnicaOperacao;
    
    /**
     * getCustoTotalOperacao passes this as its gestaoCusto flag, so it decides whether that total
     * is gated at all.
     */
    @BDTransient
    private boolean gestaoCustoPreco;

    public FichaTecnicaProduto() {
        super();
    }

    /**
     * Sets only the id and leaves quantidade null, so both cost totals throw NullPointerException
     * until quantidade is set.
     */
    public FichaTecnicaProduto(Long id) {
        super();
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public Long getIdProdutoPai() {
        return idProdutoPai;
    }

    public BigDecimal getPercentualComposicao() {
        return percentualComposicao;
    }

    public void setPercentualComposicao(BigDecimal percentualComposicao) {
        this.percentualComposicao = percentualComposicao;
    }

    public BigDecimal getPercentualPerda() {
        return percentualPerda;
    }

    public void setPercentualPerda(BigDecimal percentualPerda) {
        this.percentualPerda = percentualPerda;
    }

    public void setIdProdutoPai(Long idProdutoPai) {
        this.idProdutoPai = idProdutoPai;
    }

    public int getVariacaoProdutoPai() {
        return variacaoProdutoPai;
    }

    public void setVariacaoProdutoPai(int variacaoProdutoPai) {
        this.variacaoProdutoPai = variacaoProdutoPai;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public int getVariacaoProduto() {
        return variacaoProduto;
    }

    public void setVariacaoProduto(int variacaoProduto) {
        this.variacaoProduto = variacaoProduto;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Long getIdFaseOperacaoOrdemProducao() {
        return idFaseOperacaoOrdemProducao;
    }

    public void setIdFaseOperacaoOrdemProducao(Long idFaseOperacaoOrdemProducao) {
        this.idFaseOperacaoOrdemProducao = idFaseOperacaoOrdemProducao;
    }

    public TipoComponenteFichaTecnica getTipoComponenteFichaTecnica() {
        return tipoComponenteFichaTecnica;
    }

    public void setTipoComponenteFichaTecnica(TipoComponenteFichaTecnica tipoComponenteFichaTecnica) {
        this.tipoComponenteFichaTecnica = tipoComponenteFichaTecnica;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public TipoHierarquiaFichaTecnica getTipoComponente() {
        return tipoComponente;
    }

    public void setTipoComponente(TipoHierarquiaFichaTecnica tipoComponente) {
        this.tipoComponente = tipoComponente;
    }

    public FichaTecnicaProduto getFichaProdutoPai() {
        return fichaProdutoPai;
    }

    public void setFichaProdutoPai(FichaTecnicaProduto fichaProdutoPai) {
        this.fichaProdutoPai = fichaProdutoPai;
    }

    /**
     * Returns the stored unit cost only when it is set and possuiCusto allows it, and otherwise
     * zero, so the result is never null. For example, an item at nivel 2 with custo 5.00 gives
     * zero when recursivo is false and gestaoCusto is true, because only nivel 0 counts in that
     * mode.
     */
    public BigDecimal getCusto(boolean recursivo, boolean gestaoCusto) {
        if (this.custo != null && possuiCusto(recursivo, gestaoCusto)) {
            return this.custo;
        }
        return BigDecimal.ZERO;
    }
    
    /**
     * Three cases, checked in order. Without cost management every item counts. In non-recursive
     * mode only the root level counts. In recursive mode only an item whose tipoComponente is
     * COMPONENTE counts.
     */
    public boolean possuiCusto(boolean recursivo, boolean gestaoCusto) {
      
        if (!gestaoCusto) {
            return true;
        }

        if (!recursivo) {
            
            if(this.nivel == 0) {
                return true;
            }
            
            return false;
        }
        
        // equals is called on the constant, so a null tipoComponente gives false instead of
        // throwing.
        return TipoHierarquiaFichaTecnica.COMPONENTE.equals(tipoComponente);
     }

    public void setCusto(BigDecimal custo) {
        this.custo = custo;
    }

    /**
     * Rounds quantidade to decimaisUnidade, multiplies it by the gated unit cost, then rounds the
     * product to decimaisCusto, both times with HALF_EVEN. For example, 2.345 with 2 unit decimals
     * becomes 2.34, because the tie goes to the even digit. Times custo 1.50 this gives 3.5100,
     * which is 3.51 at 2 cost decimals. quantidade must be non-null.
     */
    public BigDecimal getCustoTotal(boolean recursivo, boolean gestaoCusto) {
        return this.getQuantidade().setScale(this.getDecimaisUnidade(), RoundingMode.HALF_EVEN)
            .multiply(this.getCusto(recursivo, gestaoCusto)).setScale(this.getDecimaisCusto(), RoundingMode.HALF_EVEN);
    }

    /**
     * Uses the same rounding as getCustoTotal but also multiplies by fatorConversao. It always
     * asks for the non-recursive cost, with gestaoCustoPreco as the flag, so under cost management
     * only a nivel 0 item gets a non-zero total. For example, quantidade 3 with 0 unit decimals,
     * fatorConversao 0.5 and custo 4 gives 6. quantidade and fatorConversao must both be non-null.
     */
    public BigDecimal getCustoTotalOperacao() {
        return this.getQuantidade().setScale(this.getDecimaisUnidade(), RoundingMode.HALF_EVEN)
            .multiply(this.getFatorConversao()).multiply(this.getCusto(false, gestaoCustoPreco)).setScale(this.getDecimaisCusto(), RoundingMode.HALF_EVEN);
    }

    public int getDecimaisCusto() {
        return decimaisCusto;
    }

    public void setDecimaisCusto(int decimaisCusto) {
        this.decimaisCusto = decimaisCusto;
    }

    public int getDecimaisUnidade() {
        return decimaisUnidade;
    }

    public void setDecimaisUnidade(int decimaisUnidade) {
        this.decimaisUnidade = decimaisUnidade;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public boolean isEmbalagem() {
        return embalagem;
    }

    public void setEmbalagem(boolean embalagem) {
        this.embalagem = embalagem;
    }

    public boolean isMestre() {
        return mestre;
    }

    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public BigDecimal getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public void setMestre(boolean mestre) {
        this.mestre = mestre;
    }

    public Long getIdOperacaoOrdemProducao() {
        return idOperacaoOrdemProducao;
    }

    public void setIdOperacaoOrdemProducao(Long idOperacaoOrdemProducao) {
        this.idOperacaoOrdemProducao = idOperacaoOrdemProducao;
    }

    public String getDescricaoFaseOperacao() {
        return descricaoFaseOperacao;
    }

    public void setDescricaoFaseOperacao(String descricaoFaseOperacao) {
        this.descricaoFaseOperacao = descricaoFaseOperacao;
    }

    public boolean isExibeGrupo() {
        return exibeGrupo;
    }

    public void setExibeGrupo(boolean exibeGrupo) {
        this.exibeGrupo = exibeGrupo;
    }

    public boolean isExibeLinha() {
        return exibeLinha;
    }

    public void setExibeLinha(boolean exibeLinha) {
        this.exibeLinha = exibeLinha;
    }

    public BigDecimal getQuantidadePadraoProdutoPai() {
        return quantidadePadraoProdutoPai;
    }

    public void setQuantidadePadraoProdutoPai(BigDecimal quantidadePadraoProdutoPai) {
        this.quantidadePadraoProdutoPai = quantidadePadraoProdutoPai;
    }

    public BigDecimal getPesoEspecificoProdutoPai() {
        return pesoEspecificoProdutoPai;
    }

    public void setPesoEspecificoProdutoPai(BigDecimal pesoEspecificoProdutoPai) {
        this.pesoEspecificoProdutoPai = pesoEspecificoProdutoPai;
    }

    public boolean isColorirLinha() {
        return colorirLinha;
    }

    public void setColorirLinha(boolean colorirLinha) {
        this.colorirLinha = colorirLinha;
    }

    public Color getCorInsumoQuebrado() {
        return corInsumoQuebrado;
    }

    public void setCorInsumoQuebrado(Color corInsumoQuebrado) {
        this.corInsumoQuebrado = corInsumoQuebrado;
    }
    
    /**
     * Returns zero for a missing balance, so callers can do arithmetic on the result without
     * checking for null.
     */
    public BigDecimal getSaldoEstoque() {
        if (this.saldoEstoque == null) {
            return BigDecimal.ZERO;
        }
        return saldoEstoque;
    }

    public void setSaldoEstoque(BigDecimal saldoEstoque) {
        this.saldoEstoque = saldoEstoque;
    }
    
    public Long getIdProdutoSubstituido() {
        return idProdutoSubstituido;
    }

    public void setIdProdutoSubstituido(Long idProdutoSubstituido) {
        this.idProdutoSubstituido = idProdutoSubstituido;
    }
    
    public BigDecimal getQuantidadeSubstituida() {
        return quantidadeSubstituida;
    }

    public void setQuantidadeSubstituida(BigDecimal quantidadeSubstituida) {
        this.quantidadeSubstituida = quantidadeSubstituida;
    }
    
    public TipoSubstituicaoInsumo getTipoSubstituicao() {
        return this.tipoSubstituicao;
    }

    public void setTipoSubstituicao(TipoSubstituicaoInsumo tipoSubstituicao) {
        this.tipoSubstituicao = tipoSubstituicao;
    }
    
    public Long getIdProdutoItem() {
        return idProdutoItem;
    }

    public void setIdProdutoItem(Long idProdutoItem) {
        this.idProdutoItem = idProdutoItem;
    }

    public RegistroProducaoInsumo getInsumoSubtituido() {
        return insumoSubtituido;
    }

    public void setInsumoSubtituido(RegistroProducaoInsumo insumoSubtituido) {
        this.insumoSubtituido = insumoSubtituido;
    }

    /**
     * Returns the raw stored cost with no gating, and unlike getCusto(boolean, boolean) it can
     * return null.
     */
    public BigDecimal getCusto() {
        return this.custo;
    }
    
    public BigDecimal getCustoTotalWeb() {
        return custoTotalWeb;
    }

    public void setCustoTotalWeb(BigDecimal custoTotalWeb) {
        this.custoTotalWeb = custoTotalWeb;
    }

    public boolean isPossuiCustoWeb() {
        return possuiCustoWeb;
    }

    public void setPossuiCustoWeb(boolean possuiCustoWeb) {
        this.possuiCustoWeb = possuiCustoWeb;
    }

    /**
     * Returns the stored list itself, which is null when no children were set. Changes made
     * through the returned list affect this item.
     */
    @Override
    public List<FichaTecnicaProduto> getFilhos() {
        return filhos;
    }

    @Override
    public void setFilhos(List<FichaTecnicaProduto> filhos) {
        this.filhos = filhos;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    public String getNomeLocalEstoque() {
        return nomeLocalEstoque;
    }

    public void setNomeLocalEstoque(String nomeLocalEstoque) {
        this.nomeLocalEstoque = nomeLocalEstoque;
    }

    public List<FichaTecnicaProdutoLocalEstoque> getListaFilialLocalEstoque() {
        return listaFilialLocalEstoque;
    }

    public void setListaFilialLocalEstoque(List<FichaTecnicaProdutoLocalEstoque> listaFilialLocalEstoque) {
        this.listaFilialLocalEstoque = listaFilialLocalEstoque;
    }
    
    public Long getIdFichaTecnicaOperacao() {
        return idFichaTecnicaOperacao;
    }

    public void setIdFichaTecnicaOperacao(Long idFichaTecnicaOperacao) {
        this.idFichaTecnicaOperacao = idFichaTecnicaOperacao;
    }
    
    public boolean isGestaoCustoPreco() {
        return gestaoCustoPreco;
    }

    public void setGestaoCustoPreco(boolean gestaoCustoPreco) {
        this.gestaoCustoPreco = gestaoCustoPreco;
    }

}
