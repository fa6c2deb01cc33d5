/*
 * Holds the supplementary data of one CIOT operation: trip end, cargo classification, monetary
 * values, payment destination (Pix key or bank account) and tax amounts. Each value sits in a
 * private field behind a getter/setter pair with no validation or derivation. Every getter returns
 * exactly what the last setter call stored. Unset reference fields stay null, while the two
 * boolean flags default to false.
 */
package br.telnerio.commons.domain.pojo.ciot;

import br.telnerio.commons.domain.pojo.enuns.ciot.FormaPagamentoCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoCargaAntt;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoChavePixCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoContaBancariaCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoEmbalagemCiot;
import br.telnerio.commons.domain.pojo.enuns.ciot.TipoOperacaoCiot;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * equals and hashCode are not overridden, so two instances holding identical values still compare
 * unequal and hash differently, which matters if they are put in sets or used as map keys.
 */
public class DadosComplementaresCiot implements Serializable {
    /**
     * Java serialization compares this fixed value when reading a stream back. Changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -1L;

    private TipoOperacaoCiot tipoOperacao;
    /**
     * The participants are referenced only by numeric id here, not by embedded objects. A null id
     * means none was set, and nothing checks that the id exists.
     */
    private Long             idResponsavelCiot;
    private Long             idClienteOrigem;
    private Long             idClienteDestino;
    /**
     * BigDecimal keeps the scale it was given, so 120 and 120.00 are stored as distinct
     * representations. Compare them with compareTo rather than equals.
     */
    private BigDecimal       distanciaKm;
    /**
     * LocalDateTime carries no zone or offset, so whoever sets it decides which local time it
     * means.
     */
    private LocalDateTime    dataFimViagem;
    /**
     * Cargo type is an enum here, unlike the Integer code held for the same concept in
     * DadosOperacaoCiot. No mapping between the two exists in this class.
     */
    private TipoCargaAntt tipoCarga;
    private TipoEmbalagemCiot tipoEmbalagem;
    /**
     * Primitive flags cannot be null, so "not informed" and false look the same to any reader of
     * this object.
     */
    private boolean             altoDesempenho;
    private boolean             retornoVazio;
    /**
     * Kept as free text with no format check. Any string, including an empty one, is accepted.
     */
    private String              ncmNaturezaCarga;
    /**
     * Monetary fields accept any BigDecimal, including negative values or null. No totals or
     * relations between freight, cargo value and tolls are computed.
     */
    private BigDecimal          valorFrete;
    private BigDecimal          valorMercadoria;
    private BigDecimal          pesoCarga;
    /**
     * Pix fields and bank-account fields coexist. Nothing here enforces that only the group
     * matching formaPagamento is filled, so consumers must pick the group themselves.
     */
    private FormaPagamentoCiot formaPagamento;
    /**
     * Unlike DadosOperacaoCiot, where the same key type is a plain String, this field is the enum
     * TipoChavePixCiot.
     */
    private TipoChavePixCiot   tipoChavePix;
    private String              valorChavePix;
    private String              cpfCnpjCreditado;
    private String              instituicaoBancaria;
    private String              agenciaBancaria;
    private String              contaBancaria;
    private TipoContaBancariaCiot tipoContaBancaria;
    private BigDecimal          valorPedagio;
    private BigDecimal          valorCombustivel;
    private BigDecimal          valorSeguro;
    /**
     * Tax amounts are stored as given. None is derived from valorFrete or checked for sign.
     */
    private BigDecimal          impostoIrrf;
    private BigDecimal          impostoInss;
    private BigDecimal          impostoSestSenat;
    private BigDecimal          impostoIssqn;

    /**
     * Setters store the argument reference directly. BigDecimal, LocalDateTime, String and enum
     * values are immutable, so sharing them with the caller cannot change this object later.
     */
    public TipoOperacaoCiot getTipoOperacao() { return tipoOperacao; }
    public void setTipoOperacao(TipoOperacaoCiot tipoOperacao) { this.tipoOperacao = tipoOperacao; }
    public Long getIdResponsavelCiot() { return idResponsavelCiot; }
    public void setIdResponsavelCiot(Long idResponsavelCiot) { this.idResponsavelCiot = idResponsavelCiot; }
    public Long getIdClienteOrigem() { return idClienteOrigem; }
    public void setIdClienteOrigem(Long idClienteOrigem) { this.idClienteOrigem = idClienteOrigem; }
    public Long getIdClienteDestino() { return idClienteDestino; }
    public void setIdClienteDestino(Long idClienteDestino) { this.idClienteDestino = idClienteDestino; }
    public BigDecimal getDistanciaKm() { return distanciaKm; }
    public void setDistanciaKm(BigDecimal distanciaKm) { this.distanciaKm = distanciaKm; }
    public LocalDateTime getDataFimViagem() { return dataFimViagem; }
    public void setDataFimViagem(LocalDateTime dataFimViagem) { this.dataFimViagem = dataFimViagem; }
    public TipoCargaAntt getTipoCarga() { return tipoCarga; }
    public void setTipoCarga(TipoCargaAntt tipoCarga) { this.tipoCarga = tipoCarga; }
    public TipoEmbalagemCiot getTipoEmbalagem() { return tipoEmbalagem; }
    public void setTipoEmbalagem(TipoEmbalagemCiot tipoEmbalagem) { this.tipoEmbalagem = tipoEmbalagem; }
    public boolean isAltoDesempenho() { return altoDesempenho; }
    public void setAltoDesempenho(boolean altoDesempenho) { this.altoDesempenho = altoDesempenho; }
    public boolean isRetornoVazio() { return retornoVazio; }
    public void setRetornoVazio(boolean retornoVazio) { this.retornoVazio = retornoVazio; }
    public String getNcmNaturezaCarga() { return ncmNaturezaCarga; }
    public void setNcmNaturezaCarga(String ncmNaturezaCarga) { this.ncmNaturezaCarga = ncmNaturezaCarga; }
    public BigDecimal getValorFrete() { return valorFrete; }
    public void setValorFrete(BigDecimal valorFrete) { this.valorFrete = valorFrete; }
    public BigDecimal getValorMercadoria() { return valorMercadoria; }
    public void setValorMercadoria(BigDecimal valorMercadoria) { this.valorMercadoria = valorMercadoria; }
    public BigDecimal getPesoCarga() { return pesoCarga; }
    public void setPesoCarga(BigDecimal pesoCarga) { this.pesoCarga = pesoCarga; }
    public TipoChavePixCiot getTipoChavePix() { return tipoChavePix; }
    public void setTipoChavePix(TipoChavePixCiot tipoChavePix) { this.tipoChavePix = tipoChavePix; }
    public String getValorChavePix() { return valorChavePix; }
    public void setValorChavePix(String valorChavePix) { this.valorChavePix = valorChavePix; }
    public String getCpfCnpjCreditado() { return cpfCnpjCreditado; }
    public void setCpfCnpjCreditado(String cpfCnpjCreditado) { this.cpfCnpjCreditado = cpfCnpjCreditado; }
    public FormaPagamentoCiot getFormaPagamento() { return formaPagamento; }
    public void setFormaPagamento(FormaPagamentoCiot formaPagamento) { this.formaPagamento = formaPagamento; }
    public String getInstituicaoBancaria() { return instituicaoBancaria; }
    public void setInstituicaoBancaria(String instituicaoBancaria) { this.instituicaoBancaria = instituicaoBancaria; }
    public String getAgenciaBancaria() { return agenciaBancaria; }
    public void setAgenciaBancaria(String agenciaBancaria) { this.agenciaBancaria = agenciaBancaria; }
    public String getContaBancaria() { return contaBancaria; }
    public void setContaBancaria(String contaBancaria) { this.contaBancaria = contaBancaria; }
    public TipoContaBancariaCiot getTipoContaBancaria() { return tipoContaBancaria; }
    public void setTipoContaBancaria(TipoContaBancariaCiot tipoContaBancaria) { this.tipoContaBancaria = tipoContaBancaria; }
    public BigDecimal getValorPedagio() { return valorPedagio; }
    public void setValorPedagio(BigDecimal valorPedagio) { this.valorPedagio = valorPedagio; }
    public BigDecimal getValorCombustivel() { return valorCombustivel; }
    public void setValorCombustivel(BigDecimal valorCombustivel) { this.valorCombustivel = valorCombustivel; }
    public BigDecimal getValorSeguro() { return valorSeguro; }
    public void setValorSeguro(BigDecimal valorSeguro) { this.valorSeguro = valorSeguro; }
    public BigDecimal getImpostoIrrf() { return impostoIrrf; }
    public void setImpostoIrrf(BigDecimal impostoIrrf) { this.impostoIrrf = impostoIrrf; }
    public BigDecimal getImpostoInss() { return impostoInss; }
    public void setImpostoInss(BigDecimal impostoInss) { this.impostoInss = impostoInss; }
    public BigDecimal getImpostoSestSenat() { return impostoSestSenat; }
    public void setImpostoSestSenat(BigDecimal impostoSestSenat) { this.impostoSestSenat = impostoSestSenat; }
    public BigDecimal getImpostoIssqn() { return impostoIssqn; }
    public void setImpostoIssqn(BigDecimal impostoIssqn) { this.impostoIssqn = impostoIssqn; }
}
