/*
 * Holds the values of one F130 record of the PIS/COFINS contributions SPED file and turns them
 * into one text line. Callers fill the fields through the setters and then call getLayout.
 * getLayout writes each field with the RegistroSped append helper that matches its type, into the
 * builder returned by getSb(). Nothing here checks or derives a value: what is set is what gets
 * written, and an empty field stands for a null value only where the code tests for null.
 */
package br.telnerio.commons.sped.contribuicoes.blocof;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IdentificacaoBemPisCofins;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorUtilizacaoBem;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoFPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * The annotation ties the class to register code F130, which getRegistro() presumably supplies as
 * the first field; its descricao is left empty.
 */
@RegistroSpedFiscalAnotacao(
        registro = "F130",
        descricao = ""
)
public class RegistroF130 extends RegistroSped implements RegistroBlocoFPisCofins {
    /**
     * Kept as a String and written unchanged, unlike the amount fields, which are BigDecimal and
     * go through appendNumero.
     */
    private String baseCalculoCredito;
    /**
     * Only the enum's getCodigoSped() value reaches the output, not the enum itself.
     */
    private IdentificacaoBemPisCofins identificacaoBem;
    private IndicadorOrigemBem origemBemPisCofins;
    private IndicadorUtilizacaoBem utilizacaoBem;
    /**
     * Written with appendDataMesAno, so the field carries the month and year of the acquisition.
     */
    private LocalDate dataAquisicao;
    private BigDecimal valorOperacao;
    private BigDecimal valorExclusao;
    private BigDecimal valorBaseCalculoTotal;
    private IndicadorNumeroParcelas indicadorParcelas;
    /**
     * A single CST serves both taxes: getLayout writes it in the PIS group and again in the COFINS
     * group.
     */
    private CstPisCofins cst;
    /**
     * Like cst, this base is written twice, once for PIS and once for COFINS, so both taxes always
     * show the same base.
     */
    private BigDecimal baseCalculo;
    private BigDecimal aliquotaPis;
    private BigDecimal valorPis;
    private BigDecimal aliquotaCofins;
    private BigDecimal valorCofins;
    private String descricao;

    public String getBaseCalculoCredito() {
        return baseCalculoCredito;
    }

    public IdentificacaoBemPisCofins getIdentificacaoBem() {
        return identificacaoBem;
    }

    public IndicadorOrigemBem getOrigemBemPisCofins() {
        return origemBemPisCofins;
    }

    public IndicadorUtilizacaoBem getUtilizacaoBem() {
        return utilizacaoBem;
    }

    public LocalDate getDataAquisicao() {
        return dataAquisicao;
    }

    public BigDecimal getValorOperacao() {
        return valorOperacao;
    }

    public BigDecimal getValorExclusao() {
        return valorExclusao;
    }

    public BigDecimal getValorBaseCalculoTotal() {
        return valorBaseCalculoTotal;
    }

    public IndicadorNumeroParcelas getIndicadorParcelas() {
        return indicadorParcelas;
    }

    public CstPisCofins getCst() {
        return cst;
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public BigDecimal getAliquotaPis() {
        return aliquotaPis;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public BigDecimal getAliquotaCofins() {
        return aliquotaCofins;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setBaseCalculoCredito(String baseCalculoCredito) {
        this.baseCalculoCredito = baseCalculoCredito;
    }

    public void setIdentificacaoBem(IdentificacaoBemPisCofins identificacaoBem) {
        this.identificacaoBem = identificacaoBem;
    }

    public void setOrigemBemPisCofins(IndicadorOrigemBem origemBemPisCofins) {
        this.origemBemPisCofins = origemBemPisCofins;
    }

    public void setUtilizacaoBem(IndicadorUtilizacaoBem utilizacaoBem) {
        this.utilizacaoBem = utilizacaoBem;
    }

    public void setDataAquisicao(LocalDate dataAquisicao) {
        this.dataAquisicao = dataAquisicao;
    }

    public void setValorOperacao(BigDecimal valorOperacao) {
        this.valorOperacao = valorOperacao;
    }

    public void setValorExclusao(BigDecimal valorExclusao) {
        this.valorExclusao = valorExclusao;
    }

    public void setValorBaseCalculoTotal(BigDecimal valorBaseCalculoTotal) {
        this.valorBaseCalculoTotal = valorBaseCalculoTotal;
    }

    public void setIndicadorParcelas(IndicadorNumeroParcelas indicadorParcelas) {
        this.indicadorParcelas = indicadorParcelas;
    }

    public void setCst(CstPisCofins cst) {
        this.cst = cst;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public void setAliquotaPis(BigDecimal aliquotaPis) {
        this.aliquotaPis = aliquotaPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.aliquotaCofins = aliquotaCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Each call appends one field, and the order of the calls is the order of the fields in the
     * line. Inserting, removing or moving a call shifts every later field. No amount passes a
     * decimal-places argument here, unlike F150 and F550.
     */
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro());
        appendString(getSb(), getBaseCalculoCredito());
        // A null identificacaoBem gives an empty field instead of a NullPointerException from
        // getCodigoSped().
        appendString(getSb(), getIdentificacaoBem() != null ? getIdentificacaoBem().getCodigoSped() : "");
        appendEnum(getSb(), getOrigemBemPisCofins());
        appendEnum(getSb(), getUtilizacaoBem());
        appendDataMesAno(getSb(), getDataAquisicao());
        appendNumero(getSb(), getValorOperacao());
        appendNumero(getSb(), getValorExclusao());
        appendNumero(getSb(), getValorBaseCalculoTotal());
        appendEnum(getSb(), getIndicadorParcelas());
        // Starts the PIS group: CST, base, rate and PIS value.
        appendEnum(getSb(), getCst());
        appendNumero(getSb(), getBaseCalculo());
        appendNumero(getSb(), getAliquotaPis());
        appendNumero(getSb(), getValorPis());
        // Starts the COFINS group, which reuses the PIS CST and base and adds only the COFINS rate
        // and value.
        appendEnum(getSb(), getCst());
        appendNumero(getSb(), getBaseCalculo());
        appendNumero(getSb(), getAliquotaCofins());
        appendNumero(getSb(), getValorCofins());
        // These two fields are always written empty; they keep descricao in its position.
        appendString(getSb(), "");
        appendString(getSb(), "");
        appendString(getSb(), getDescricao());
        // Closes the line. The whole builder content is then returned, including anything getSb()
        // held before this call.
        appendFim(getSb());
        return getSb().toString();
    }
}
