/*
 * RegistroEDocC550 is a header record, marked as register "C550", that holds document data with a
 * list of RegistroEDocC560 items attached. getLayout writes only the header's own fields, in a
 * fixed column order, through the append helpers inherited from RegistroSef. It picks a helper by
 * field type: strings, the situacao enum, a LocalDate and BigDecimal amounts each get their own.
 * The items in the list are not written by this method; each item produces its own line through
 * its own getLayout.
 */
package br.telnerio.commons.sped.sef.blococ;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SituacaoDocumento;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSefAnotacao(registro = "C550", descricao = "DOCUMENTO - NOTA FISCAL DE VENDA A CONSUMIDOR (CÓDIGO 02)")
public class RegistroEDocC550 extends RegistroSef implements RegistroSefBlocoC {

    public static final long serialVersionUID = 1L;

    private String cpf;
    private String cnpj;
    private String modelo;
    /**
     * The value is written through appendEnum rather than as plain text. Stays null until
     * setSituacao is called.
     */
    private SituacaoDocumento situacao;
    private String serie;
    private String subSerie;
    private String numeroDocumento;
    private LocalDate dataDocumento;
    private String codigoCop;
    /**
     * Every monetary field starts at BigDecimal.ZERO, so amounts that are never set still reach
     * appendNumero as zero. A setter called with null does replace that zero with null.
     */
    private BigDecimal valorDocumento = BigDecimal.ZERO;
    private BigDecimal valorDesconto = BigDecimal.ZERO;
    private BigDecimal valorAcrescimo = BigDecimal.ZERO;
    private BigDecimal valorMercadoria = BigDecimal.ZERO;
    private BigDecimal valorBaseIcms = BigDecimal.ZERO;
    private BigDecimal valorIcms = BigDecimal.ZERO;
    private String codigoInformacoes;
    /**
     * The list starts empty and belongs to this record. getItens returns the same list object, so
     * a caller that adds items through the getter changes this record directly.
     */
    private List<RegistroEDocC560> itens = new ArrayList<RegistroEDocC560>();

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public SituacaoDocumento getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoDocumento situacao) {
        this.situacao = situacao;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSubSerie() {
        return subSerie;
    }

    public void setSubSerie(String subSerie) {
        this.subSerie = subSerie;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public LocalDate getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(LocalDate dataDocumento) {
        this.dataDocumento = dataDocumento;
    }

    public String getCodigoCop() {
        return codigoCop;
    }

    public void setCodigoCop(String codigoCop) {
        this.codigoCop = codigoCop;
    }

    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorAcrescimo() {
        return valorAcrescimo;
    }

    public void setValorAcrescimo(BigDecimal valorAcrescimo) {
        this.valorAcrescimo = valorAcrescimo;
    }

    public BigDecimal getValorMercadoria() {
        return valorMercadoria;
    }

    public void setValorMercadoria(BigDecimal valorMercadoria) {
        this.valorMercadoria = valorMercadoria;
    }

    public BigDecimal getValorBaseIcms() {
        return valorBaseIcms;
    }

    public void setValorBaseIcms(BigDecimal valorBaseIcms) {
        this.valorBaseIcms = valorBaseIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public String getCodigoInformacoes() {
        return codigoInformacoes;
    }

    public void setCodigoInformacoes(String codigoInformacoes) {
        this.codigoInformacoes = codigoInformacoes;
    }

    public List<RegistroEDocC560> getItens() {
        return itens;
    }

    /**
     * Replaces the list reference itself instead of copying its elements, so later changes made to
     * the caller's list show up here.
     */
    public void setItens(List<RegistroEDocC560> itens) {
        this.itens = itens;
    }
    /**
     * Columns follow the order of these calls, with each field name noted in the trailing comment.
     * The itens list is not read here.
     */
    @Override
    public String getLayout() {
        appendString(getSb(), getRegistro()); //C550
        appendString(getSb(), getCpf()); //CPF_CONS
        appendString(getSb(), getCnpj()); //CNPJ_CONS
        appendString(getSb(), getModelo()); //COD_MOD
        // The situation is the only enum column, so it goes through appendEnum.
        appendEnum(getSb(), getSituacao()); //COD_SIT
        appendString(getSb(), getSerie()); //SER
        appendString(getSb(), getSubSerie()); //SUB
        appendString(getSb(), getNumeroDocumento()); //NUM_DOC
        // dataDocumento is a LocalDate and goes through appendData; it is null until set.
        appendData(getSb(), getDataDocumento()); //DT_DOC
        appendString(getSb(), getCodigoCop()); //COP
        // Each of the six amount columns passes 2 as the last argument to appendNumero.
        appendNumero(getSb(), getValorDocumento(), 2); //VL_DOC
        appendNumero(getSb(), getValorDesconto(), 2); //VL_DESC
        appendNumero(getSb(), getValorAcrescimo(), 2); //VL_ACMO
        appendNumero(getSb(), getValorMercadoria(), 2); //VL_MERC
        appendNumero(getSb(), getValorBaseIcms(), 2); //VL_BC_ICMS
        appendNumero(getSb(), getValorIcms(), 2); //VL_ICMS
        // Last data column; appendFim then closes the line.
        appendString(getSb(), getCodigoInformacoes()); //COD_INF_OBS
        appendFim(getSb());
        return getSb().toString();
    }
}
