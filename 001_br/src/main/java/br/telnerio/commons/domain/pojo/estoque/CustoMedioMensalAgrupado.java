/*
 * Holds one grouped stock movement for a month: the amount and quantity moved, keyed by company,
 * branch, product, document type, stock type and operation. A flag marks whether the group counts
 * toward the average-cost base. Money and quantity default to zero and the flag defaults to false,
 * so a new instance represents an empty, non-base movement until filled.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;

import java.math.BigDecimal;

@Audit(isGravarAuditoria = false, isBuscarIdBanco = false)
public class CustoMedioMensalAgrupado extends AbstractPojo {

    private Long id;

    private Long idEmpresa;

    private Long idFilial;

    private Long idProduto;

    /**
     * An Integer rather than an enum or primitive, so it can be null, and no range of valid codes
     * is checked here.
     */
    private Integer tipoDocumento;

    private TipoEstoque tipoEstoque;

    private MesFiscal mes;

    private String ano;

    /**
     * The operation enum is stored as given; nothing here changes the sign of the value or
     * quantity according to the operation.
     */
    private OperacaoMotivoAjusteEstoque operacao;

    /**
     * A primitive boolean, so it is false unless set and never null; only groups with this set to
     * true are marked as part of the average-cost base.
     */
    private boolean baseCustoMedio;

    /**
     * Both start at BigDecimal.ZERO so sums over groups need no null check, but the setters accept
     * null.
     */
    private BigDecimal valorMovimentado = BigDecimal.ZERO;

    private BigDecimal quantidadeMovimentada = BigDecimal.ZERO;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Integer getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public TipoEstoque getTipoEstoque() {
        return tipoEstoque;
    }

    public void setTipoEstoque(TipoEstoque tipoEstoque) {
        this.tipoEstoque = tipoEstoque;
    }

    public MesFiscal getMes() {
        return mes;
    }

    public void setMes(MesFiscal mes) {
        this.mes = mes;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public OperacaoMotivoAjusteEstoque getOperacao() {
        return operacao;
    }

    public void setOperacao(OperacaoMotivoAjusteEstoque operacao) {
        this.operacao = operacao;
    }

    public boolean isBaseCustoMedio() {
        return baseCustoMedio;
    }

    public void setBaseCustoMedio(boolean baseCustoMedio) {
        this.baseCustoMedio = baseCustoMedio;
    }

    public BigDecimal getValorMovimentado() {
        return valorMovimentado;
    }

    public void setValorMovimentado(BigDecimal valorMovimentado) {
        this.valorMovimentado = valorMovimentado;
    }

    public BigDecimal getQuantidadeMovimentada() {
        return quantidadeMovimentada;
    }

    public void setQuantidadeMovimentada(BigDecimal quantidadeMovimentada) {
        this.quantidadeMovimentada = quantidadeMovimentada;
    }
}
