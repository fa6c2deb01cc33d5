/*
 * Holds the COFINS rule carried in an XML response, bound field by field through XStream aliases.
 * The fields are CST, base composition, reduction percent, aliquota and aliquota_especifica,
 * validity dates, legal basis, notes, revenue nature code and severity. XStreamLocalDateConverter
 * parses the two validity dates, while the BigDecimal and Integer fields use XStream's built-in
 * conversion. Nothing here chooses between the two rates or checks that vigenciaDe comes before
 * vigenciaAte; the object only keeps what was parsed.
 */
package br.telnerio.commons.domain.pojo.systax;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SystaxCofins {

    /**
     * CST is a String here, unlike the CstPisCofins enum in LancamentosGerais, so any code text is
     * accepted and leading zeros are kept.
     */
    @XStreamAlias("cst")
    private String cst;

    @XStreamAlias("bc_composicao")
    private String composicaoBaseCalculo;

    /**
     * BigDecimal fields without a converter go through XStream's default BigDecimal conversion,
     * which builds the value from the raw text. So 7.6 parses, but a comma decimal such as 7,6
     * does not.
     */
    @XStreamAlias("p_red_bc")
    private BigDecimal percentualReducaoBase;

    @XStreamAlias("aliquota")
    private BigDecimal aliquota;

    /**
     * This is filled from aliquota_especifica. Both it and aliquota may be set at once, and the
     * class does not say which one applies.
     */
    @XStreamAlias("aliquota_especifica")
    private BigDecimal aliquotaReais;

    @XStreamAlias("generico")
    private String generico;

    /**
     * The element text is handed to XStreamLocalDateConverter, so the accepted date format is
     * whatever that converter parses. A missing element leaves the field null.
     */
    @XStreamAlias("vigencia_de")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate vigenciaDe;

    /**
     * No order is enforced between vigenciaDe and vigenciaAte, and either may be null when its
     * element is absent.
     */
    @XStreamAlias("vigencia_ate")
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate vigenciaAte;

    @XStreamAlias("dispositivo_legal")
    private String dispositivoLegal;

    @XStreamAlias("observacoes")
    private String observacoes;

    @XStreamAlias("inf_adicionais")
    private String informacoesAdicionais;

    /**
     * This code is kept as text so its exact digits are preserved.
     */
    @XStreamAlias("codigo_natureza_receita")
    private String codigoNaturezaReceita;

    @XStreamAlias("estatistica")
    private String estatistica;

    /**
     * Parsed as an Integer, so non-numeric text makes unmarshalling fail instead of being stored.
     */
    @XStreamAlias("severidade")
    private Integer severidade;

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getComposicaoBaseCalculo() {
        return composicaoBaseCalculo;
    }

    public void setComposicaoBaseCalculo(String composicaoBaseCalculo) {
        this.composicaoBaseCalculo = composicaoBaseCalculo;
    }

    public BigDecimal getPercentualReducaoBase() {
        return percentualReducaoBase;
    }

    public void setPercentualReducaoBase(BigDecimal percentualReducaoBase) {
        this.percentualReducaoBase = percentualReducaoBase;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquotaReais() {
        return aliquotaReais;
    }

    public void setAliquotaReais(BigDecimal aliquotaReais) {
        this.aliquotaReais = aliquotaReais;
    }

    public String getGenerico() {
        return generico;
    }

    public void setGenerico(String generico) {
        this.generico = generico;
    }

    public LocalDate getVigenciaDe() {
        return vigenciaDe;
    }

    public void setVigenciaDe(LocalDate vigenciaDe) {
        this.vigenciaDe = vigenciaDe;
    }

    public LocalDate getVigenciaAte() {
        return vigenciaAte;
    }

    public void setVigenciaAte(LocalDate vigenciaAte) {
        this.vigenciaAte = vigenciaAte;
    }

    public String getDispositivoLegal() {
        return dispositivoLegal;
    }

    public void setDispositivoLegal(String dispositivoLegal) {
        this.dispositivoLegal = dispositivoLegal;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public String getInformacoesAdicionais() {
        return informacoesAdicionais;
    }

    public void setInformacoesAdicionais(String informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais;
    }

    public String getCodigoNaturezaReceita() {
        return codigoNaturezaReceita;
    }

    public void setCodigoNaturezaReceita(String codigoNaturezaReceita) {
        this.codigoNaturezaReceita = codigoNaturezaReceita;
    }

    public String getEstatistica() {
        return estatistica;
    }

    public void setEstatistica(String estatistica) {
        this.estatistica = estatistica;
    }

    public Integer getSeveridade() {
        return severidade;
    }

    public void setSeveridade(Integer severidade) {
        this.severidade = severidade;
    }
}
