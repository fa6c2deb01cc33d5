/*
 * Describes a stock adjustment reason as a mutable bean: an id and an integer code, a description,
 * three enum choices (operacao, movimentacao, valorizacao), accounting and loss-control ids, and
 * several boolean flags. Two of the enum getters substitute a default when the field was never
 * set, so readers never get null from them. operacao has no default and may be null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.ValorizacaoMotivoAjusteEstoque;

public class MotivoAjusteEstoque extends AbstractPojo {
    public static final long serialVersionUID = 1233453623229102548L;

    private Long id;
    private Integer codigo;
    private String descricao;
    private OperacaoMotivoAjusteEstoque operacao;
    private MovimentacaoMotivoAjusteEstoque movimentacao;
    private ValorizacaoMotivoAjusteEstoque valorizacao;
    private boolean baseCalculoCustoMedio;
    private boolean centroCustoObrigatorio;
    private Long idPlanoContas;
    private boolean controlePerda;
    /**
     * Only an id reference; nothing in this class ties it to controlePerda being true.
     */
    private Long idCfopControlePerda;
    private boolean gerarK280;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Overrides the AbstractPojo code accessor with the Integer codigo; it is null until setCodigo
     * is called.
     */
    @Override
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public OperacaoMotivoAjusteEstoque getOperacao() {
        return operacao;
    }

    public void setOperacao(OperacaoMotivoAjusteEstoque operacao) {
        this.operacao = operacao;
    }

    public MovimentacaoMotivoAjusteEstoque getMovimentacao() {
        // Null means unset: the getter writes SOMENTE_QUANTIDADE into the field and returns it, so
        // a reason built without a movimentacao behaves as if that value was chosen, and the field
        // is no longer null afterwards. After setMovimentacao(null), the next read returns this
        // default again.
        if(movimentacao == null){
            this.movimentacao = MovimentacaoMotivoAjusteEstoque.SOMENTE_QUANTIDADE;
        }

        return movimentacao;
    }

    public void setMovimentacao(MovimentacaoMotivoAjusteEstoque movimentacao) {
        this.movimentacao = movimentacao;
    }

    public ValorizacaoMotivoAjusteEstoque getValorizacao() {
        // Same pattern as getMovimentacao, with NENHUM as the default; the first read of a null
        // value mutates the field.
        if(valorizacao == null){
            this.valorizacao = ValorizacaoMotivoAjusteEstoque.NENHUM;
        }

        return valorizacao;
    }

    public void setValorizacao(ValorizacaoMotivoAjusteEstoque valorizacao) {
        this.valorizacao = valorizacao;
    }

    public boolean isBaseCalculoCustoMedio() {
        return baseCalculoCustoMedio;
    }

    public void setBaseCalculoCustoMedio(boolean baseCalculoCustoMedio) {
        this.baseCalculoCustoMedio = baseCalculoCustoMedio;
    }

    public boolean isCentroCustoObrigatorio() {
        return centroCustoObrigatorio;
    }

    public void setCentroCustoObrigatorio(boolean centroCustoObrigatorio) {
        this.centroCustoObrigatorio = centroCustoObrigatorio;
    }

    public Long getIdPlanoContas() {
        return idPlanoContas;
    }

    public void setIdPlanoContas(Long idPlanoContas) {
        this.idPlanoContas = idPlanoContas;
    }

    public boolean isControlePerda() {
        return controlePerda;
    }

    public void setControlePerda(boolean controlePerda) {
        this.controlePerda = controlePerda;
    }

    public Long getIdCfopControlePerda() {
        return idCfopControlePerda;
    }

    public void setIdCfopControlePerda(Long idCfopControlePerda) {
        this.idCfopControlePerda = idCfopControlePerda;
    }

    public boolean isGerarK280() {
        return gerarK280;
    }

    public void setGerarK280(boolean gerarK280) {
        this.gerarK280 = gerarK280;
    }
}
