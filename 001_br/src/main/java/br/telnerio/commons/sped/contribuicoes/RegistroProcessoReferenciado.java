/*
 * Represents a referenced-process SPED line holding a process number and an IndicadorProcesso.
 * getLayout writes the register code, the number and the indicator id in that order. The last
 * field is empty when no indicator is set. idProcessoReferenciado is stored but not written to the
 * line.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.sped.fiscal.RegistroSped;

public class RegistroProcessoReferenciado extends RegistroSped {

    private String numeroProcesso;
    private IndicadorProcesso indicadorProcesso;

    private Long idProcessoReferenciado;

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public IndicadorProcesso getIndicadorProcesso() {
        return indicadorProcesso;
    }

    public void setIndicadorProcesso(IndicadorProcesso indicadorProcesso) {
        this.indicadorProcesso = indicadorProcesso;
    }

    /**
     * This String overload finds the indicator by its id through EnumUtils.getPorId, for callers
     * that hold only the stored code.
     */
    public void setIndicadorProcesso(String idIndicadorProcesso) {
        this.indicadorProcesso = br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(IndicadorProcesso.class, idIndicadorProcesso);
    }

    public Long getIdProcessoReferenciado() {
        return idProcessoReferenciado;
    }

    public void setIdProcessoReferenciado(Long idProcessoReferenciado) {
        this.idProcessoReferenciado = idProcessoReferenciado;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getNumeroProcesso());
        appendString(getSb(), getIndicadorProcesso() != null ? getIndicadorProcesso().getId() : "");
        appendFim(getSb());

        return getSb().toString();
    }
}
