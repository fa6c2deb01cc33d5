/*
 * Holds one referenced judicial process for block 1: process number, section, court, nature,
 * description and sentence date. getLayout writes these in a fixed order into the inherited
 * getSb() buffer and closes the line with appendFim. The nature can be set either as the enum
 * constant or from its id text.
 */
package br.telnerio.commons.sped.contribuicoes.bloco1;

import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaAcaoJudicial;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBloco1PisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "1010", descricao = "Processo Referenciado – Ação Judicial")
public class Registro1010 extends RegistroSped implements RegistroBloco1PisCofins {

    private String numeroProcesso;
    private String secao;
    private String vara;
    /**
     * The nature is kept as an IndicadorNaturezaAcaoJudicial constant; only its id reaches the
     * output line.
     */
    private IndicadorNaturezaAcaoJudicial natureza;
    private String descricao;
    private LocalDate dataSentenca;

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public String getSecao() {
        return secao;
    }

    public void setSecao(String secao) {
        this.secao = secao;
    }

    public String getVara() {
        return vara;
    }

    public void setVara(String vara) {
        this.vara = vara;
    }

    public IndicadorNaturezaAcaoJudicial getNatureza() {
        return natureza;
    }

    public void setNatureza(IndicadorNaturezaAcaoJudicial natureza) {
        this.natureza = natureza;
    }

    /**
     * This overload is for callers holding only the id text. The constant is resolved by
     * EnumUtils.getPorId from the enum class and that id, replacing any earlier value.
     */
    public void setNatureza(String idNatureza) {
        this.natureza = br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(IndicadorNaturezaAcaoJudicial.class, idNatureza);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public LocalDate getDataSentenca() {
        return dataSentenca;
    }

    public void setDataSentenca(LocalDate dataSentenca) {
        this.dataSentenca = dataSentenca;
    }

    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getNumeroProcesso());
        appendString(getSb(), getSecao());
        appendString(getSb(), getVara());
        // A null nature is written as an empty field so the line keeps its field count. Otherwise
        // the constant's id is written, not its name.
        appendString(getSb(), getNatureza() != null ? getNatureza().getId() : "");
        appendString(getSb(), getDescricao());
        // The sentence date uses appendData, unlike Registro0175 and Registro0205, which format
        // their dates through Util.formataDataHora.
        appendData(getSb(), getDataSentenca());
        appendFim(getSb());

        return getSb().toString();
    }
}
