/*
 * Describes one document within a reconciliation: three optional ids, document data such as model,
 * number, series, key, participant and two date-times, two tax amounts, a breakdown of further
 * monetary amounts, supplier flags, a pair of status fields and two lists. It has no logic of its
 * own, and each accessor reads or writes exactly one field. Every getter returns the stored
 * reference, so the alert and timeline lists it hands out are the ones held here.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class DocumentoConciliacaoApuracaoCbs {

    /**
     * The three ids are nullable Long wrappers. Nothing here requires any one of them to be set,
     * and unboxing a null one into long throws NullPointerException.
     */
    private Long idNotaFiscal;
    private Long idOperacao;
    private Long idConhecimentoTransporte;
    /**
     * Boolean wrapper, so it has three states: true, false, or null when never set. Testing a null
     * value in an if throws NullPointerException.
     */
    private Boolean notaSaida;
    private String modelo;
    private Long numero;
    private String serie;
    private String chave;
    private String participante;
    private LocalDateTime emissao;
    private LocalDateTime registro;
    /**
     * These two amounts start null, unlike the amounts declared after them, so arithmetic on them
     * needs a null check first.
     */
    private BigDecimal cbsUniplus;
    private BigDecimal cbsReceita;
    /**
     * Amounts from here on start at BigDecimal.ZERO, so sums over documents work without null
     * checks unless a setter has stored null. BigDecimal.equals treats 0 and 0.00 as different, so
     * compare these with compareTo.
     */
    private BigDecimal extinto = BigDecimal.ZERO;
    private BigDecimal saldo = BigDecimal.ZERO;
    private BigDecimal split = BigDecimal.ZERO;
    private BigDecimal pgtoAntecipado = BigDecimal.ZERO;
    private BigDecimal creditos = BigDecimal.ZERO;
    private BigDecimal darf = BigDecimal.ZERO;
    private BigDecimal multaJuros = BigDecimal.ZERO;
    private BigDecimal utilizado = BigDecimal.ZERO;
    private String cnpjParticipante;
    private Long idEntidade;
    /**
     * Nullable Integer, while simplesNacional below is a separate primitive flag; no code in this
     * class derives one from the other.
     */
    private Integer crtEmitente;
    /**
     * Primitive booleans default to false until set.
     */
    private boolean simplesNacional;
    private boolean cobravel;
    private boolean contestado;
    /**
     * The enum status and the text status are independent fields, and both stay null until set.
     */
    private SituacaoConciliacaoApuracaoCbs situacao;
    private String situacaoReceita;
    /**
     * Both lists start empty and non-null. The getters return them directly, so callers add alerts
     * and events in place, and the stored order is the insertion order.
     */
    private List<String> alertas = new ArrayList<>();
    private List<EventoConciliacaoApuracaoCbs> linhaTempo = new ArrayList<>();

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Long getIdConhecimentoTransporte() {
        return idConhecimentoTransporte;
    }

    public void setIdConhecimentoTransporte(Long idConhecimentoTransporte) {
        this.idConhecimentoTransporte = idConhecimentoTransporte;
    }

    public Boolean getNotaSaida() {
        return notaSaida;
    }

    public void setNotaSaida(Boolean notaSaida) {
        this.notaSaida = notaSaida;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getParticipante() {
        return participante;
    }

    public void setParticipante(String participante) {
        this.participante = participante;
    }

    public LocalDateTime getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDateTime emissao) {
        this.emissao = emissao;
    }

    public LocalDateTime getRegistro() {
        return registro;
    }

    public void setRegistro(LocalDateTime registro) {
        this.registro = registro;
    }

    public BigDecimal getCbsUniplus() {
        return cbsUniplus;
    }

    public void setCbsUniplus(BigDecimal cbsUniplus) {
        this.cbsUniplus = cbsUniplus;
    }

    public BigDecimal getCbsReceita() {
        return cbsReceita;
    }

    public void setCbsReceita(BigDecimal cbsReceita) {
        this.cbsReceita = cbsReceita;
    }

    public BigDecimal getExtinto() {
        return extinto;
    }

    public void setExtinto(BigDecimal extinto) {
        this.extinto = extinto;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public BigDecimal getSplit() {
        return split;
    }

    public void setSplit(BigDecimal split) {
        this.split = split;
    }

    public BigDecimal getCreditos() {
        return creditos;
    }

    public void setCreditos(BigDecimal creditos) {
        this.creditos = creditos;
    }

    public BigDecimal getDarf() {
        return darf;
    }

    public void setDarf(BigDecimal darf) {
        this.darf = darf;
    }

    public BigDecimal getMultaJuros() {
        return multaJuros;
    }

    public void setMultaJuros(BigDecimal multaJuros) {
        this.multaJuros = multaJuros;
    }

    public SituacaoConciliacaoApuracaoCbs getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoConciliacaoApuracaoCbs situacao) {
        this.situacao = situacao;
    }

    public String getSituacaoReceita() {
        return situacaoReceita;
    }

    public void setSituacaoReceita(String situacaoReceita) {
        this.situacaoReceita = situacaoReceita;
    }

    public List<String> getAlertas() {
        return alertas;
    }

    /**
     * Stores the given reference as is; passing null replaces the default empty list and makes
     * getAlertas return null.
     */
    public void setAlertas(List<String> alertas) {
        this.alertas = alertas;
    }

    public List<EventoConciliacaoApuracaoCbs> getLinhaTempo() {
        return linhaTempo;
    }

    /**
     * Works like setAlertas: the caller's list becomes the one held here, so later changes on
     * either side are shared.
     */
    public void setLinhaTempo(List<EventoConciliacaoApuracaoCbs> linhaTempo) {
        this.linhaTempo = linhaTempo;
    }

    public BigDecimal getUtilizado() {
        return utilizado;
    }

    public void setUtilizado(BigDecimal utilizado) {
        this.utilizado = utilizado;
    }

    public String getCnpjParticipante() {
        return cnpjParticipante;
    }

    public void setCnpjParticipante(String cnpjParticipante) {
        this.cnpjParticipante = cnpjParticipante;
    }

    public Long getIdEntidade() {
        return idEntidade;
    }

    public void setIdEntidade(Long idEntidade) {
        this.idEntidade = idEntidade;
    }

    public Integer getCrtEmitente() {
        return crtEmitente;
    }

    public void setCrtEmitente(Integer crtEmitente) {
        this.crtEmitente = crtEmitente;
    }

    public boolean isSimplesNacional() {
        return simplesNacional;
    }

    public void setSimplesNacional(boolean simplesNacional) {
        this.simplesNacional = simplesNacional;
    }

    public boolean isCobravel() {
        return cobravel;
    }

    public void setCobravel(boolean cobravel) {
        this.cobravel = cobravel;
    }

    public boolean isContestado() {
        return contestado;
    }

    public void setContestado(boolean contestado) {
        this.contestado = contestado;
    }

    /**
     * Unlike cbsUniplus and cbsReceita, this getter never returns null unless setPgtoAntecipado
     * was given null.
     */
    public BigDecimal getPgtoAntecipado() {
        return pgtoAntecipado;
    }

    public void setPgtoAntecipado(BigDecimal pgtoAntecipado) {
        this.pgtoAntecipado = pgtoAntecipado;
    }
}
