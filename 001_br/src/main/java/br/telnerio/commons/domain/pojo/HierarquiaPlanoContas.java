/*
 * Extends the Hierarquia base with fields for a plan-of-accounts node: movement type, account
 * type, a DRE group id, and flags for inactive, mandatory cost center and export to accounting.
 * The accessors only read and write these fields, with no checks. Two fields carry @BDTransient,
 * unlike the rest of the class.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.TipoPlanoContas;

public class HierarquiaPlanoContas extends Hierarquia {
    
    public static final long serialVersionUID = 7973553549376445834L;
    
    /**
     * Starts as SAIDA, so a new instance has a movement type even if the setter is never called.
     */
    private TipoMovimentoPlanoContas    tipoMovimento               = TipoMovimentoPlanoContas.SAIDA;
    /**
     * No default, so it stays null until set.
     */
    private TipoPlanoContas             tipoConta;
    private Long                        idGrupoDRE;
    private boolean                     inativo;
    private boolean                     centroCustoObrigatorio;
    /**
     * Defaults to true, while the other boolean flags default to false.
     */
    private boolean                     exportaParaContabilidade    = true;

    @BDTransient
    private Long                        idContaContabilIntegracao;

    @BDTransient
    private boolean                     alterarStatusFilhos;

    /**
     * Reads the same field as isInativo, so both accessors always agree.
     */
    public boolean getInativo() {
        return this.inativo;
    }

    public boolean isInativo() {
        return this.inativo;
    }

    public void setInativo(boolean inativo) {
        this.inativo = inativo;
    }

    public TipoMovimentoPlanoContas getTipoMovimento() {
        return this.tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimentoPlanoContas tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public boolean isCentroCustoObrigatorio() {
        return centroCustoObrigatorio;
    }

    public void setCentroCustoObrigatorio(boolean centroCustoObrigatorio) {
        this.centroCustoObrigatorio = centroCustoObrigatorio;
    }

    public Long getIdContaContabilIntegracao() {
        return idContaContabilIntegracao;
    }

    public void setIdContaContabilIntegracao(Long idContaContabilIntegracao) {
        this.idContaContabilIntegracao = idContaContabilIntegracao;
    }

    public TipoPlanoContas getTipoConta() {
        return tipoConta;
    }

    public void setTipoConta(TipoPlanoContas tipoConta) {
        this.tipoConta = tipoConta;
    }

    public boolean isExportaParaContabilidade() {
        return exportaParaContabilidade;
    }

    public void setExportaParaContabilidade(boolean exportaParaContabilidade) {
        this.exportaParaContabilidade = exportaParaContabilidade;
    }

    public Long getIdGrupoDRE() {
        return idGrupoDRE;
    }

    public void setIdGrupoDRE(Long idGrupoDRE) {
        this.idGrupoDRE = idGrupoDRE;
    }

    public boolean isAlterarStatusFilhos() {
        return alterarStatusFilhos;
    }

    public void setAlterarStatusFilhos(boolean alterarStatusFilhos) {
        this.alterarStatusFilhos = alterarStatusFilhos;
    }

}
