/*
 * Maps one CSTIbsCbs code and seven boolean group flags through AnotacaoClassificacaoTributaria.
 * The class-level annotation gives aba "CST" and colunaIdentificadora 1, the same coluna number
 * set on the cst field, while each flag takes its own coluna from 3 to 9; no field here uses
 * coluna 2. Apart from the annotations, every member is a plain accessor.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

@AnotacaoClassificacaoTributaria(aba = "CST", colunaIdentificadora = 1)
public class CSTIbsCbsDetalhada extends AbstractPojo {

    /**
     * Has no annotation, so it has no coluna number and stands outside the numbered columns.
     */
    private Long id;

    /**
     * Its coluna 1 equals the class's colunaIdentificadora, which makes cst the field named by
     * that identifying column.
     */
    @AnotacaoClassificacaoTributaria(coluna = 1)
    private CSTIbsCbs cst;

    /**
     * Primitive booleans start false, so any flag never set reads as false, never null.
     */
    @AnotacaoClassificacaoTributaria(coluna = 3)
    private boolean grupoIbsCbs;

    @AnotacaoClassificacaoTributaria(coluna = 4)
    private boolean grupoIbsMonofasico;

    @AnotacaoClassificacaoTributaria(coluna = 5)
    private boolean grupoReducaoAliquota;

    @AnotacaoClassificacaoTributaria(coluna = 6)
    private boolean grupoInformacoesDiferimento;

    @AnotacaoClassificacaoTributaria(coluna = 7)
    private boolean grupoTransferenciaCredito;

    @AnotacaoClassificacaoTributaria(coluna = 8)
    private boolean grupoCredPresIBSZFM;

    /**
     * Last of the consecutive columns 3 to 9, leaving numbers 2 and 10 onward unused by any field
     * in this class.
     */
    @AnotacaoClassificacaoTributaria(coluna = 9)
    private boolean grupoAjusteCompetencia;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public CSTIbsCbs getCst() {
        return cst;
    }

    public void setCst(CSTIbsCbs cst) {
        this.cst = cst;
    }

    public boolean isGrupoIbsCbs() {
        return grupoIbsCbs;
    }

    public void setGrupoIbsCbs(boolean grupoIbsCbs) {
        this.grupoIbsCbs = grupoIbsCbs;
    }

    public boolean isGrupoIbsMonofasico() {
        return grupoIbsMonofasico;
    }

    public void setGrupoIbsMonofasico(boolean grupoIbsMonofasico) {
        this.grupoIbsMonofasico = grupoIbsMonofasico;
    }

    public boolean isGrupoReducaoAliquota() {
        return grupoReducaoAliquota;
    }

    public void setGrupoReducaoAliquota(boolean grupoReducaoAliquota) {
        this.grupoReducaoAliquota = grupoReducaoAliquota;
    }

    public boolean isGrupoInformacoesDiferimento() {
        return grupoInformacoesDiferimento;
    }

    public void setGrupoInformacoesDiferimento(boolean grupoInformacoesDiferimento) {
        this.grupoInformacoesDiferimento = grupoInformacoesDiferimento;
    }

    public boolean isGrupoTransferenciaCredito() {
        return grupoTransferenciaCredito;
    }

    public void setGrupoTransferenciaCredito(boolean grupoTransferenciaCredito) {
        this.grupoTransferenciaCredito = grupoTransferenciaCredito;
    }

    public boolean isGrupoCredPresIBSZFM() {
        return grupoCredPresIBSZFM;
    }

    public void setGrupoCredPresIBSZFM(boolean grupoCredPresIBSZFM) {
        this.grupoCredPresIBSZFM = grupoCredPresIBSZFM;
    }

    public boolean isGrupoAjusteCompetencia() {
        return grupoAjusteCompetencia;
    }

    public void setGrupoAjusteCompetencia(boolean grupoAjusteCompetencia) {
        this.grupoAjusteCompetencia = grupoAjusteCompetencia;
    }
}
