/*
 * Carries the attributes of one source record for a closing report: operation type, user, amount,
 * change, payment method with its TEF kind, change type, network, bandeira, digital wallet,
 * installment number and free-text fields. It also holds flags for cash, TEF and whether the
 * record belongs to closing the register. Besides the plain accessors it offers
 * isPixOuCarteiraDigital and two static string helpers.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;

import java.math.BigDecimal;

public class FechamentoPdvOrigem {

    private TipoOperacao tipoOperacao;
    private String usuario;
    private BigDecimal valor;
    private BigDecimal troco;
    private Integer codigoFinalizador;
    private String nomeFinalizador;
    private TipoDocumentoFinalizador tipoFinalizador;
    private TipoFormaPagamentoTef tipoTef;
    private TipoTroco tipoTroco;
    private boolean fechamentoCaixa;
    private String nomeRede;
    private String nomeBandeira;
    private String carteiraDigital;
    private int numeroParcela;
    private String historico;
    private String motivo;
    private boolean dinheiro;
    private boolean tef;

    public TipoOperacao getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(TipoOperacao tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getTroco() {
        return troco;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }

    public Integer getCodigoFinalizador() {
        return codigoFinalizador;
    }

    public void setCodigoFinalizador(Integer codigoFinalizador) {
        this.codigoFinalizador = codigoFinalizador;
    }

    public String getNomeFinalizador() {
        return nomeFinalizador;
    }

    public void setNomeFinalizador(String nomeFinalizador) {
        this.nomeFinalizador = nomeFinalizador;
    }

    public TipoDocumentoFinalizador getTipoFinalizador() {
        return tipoFinalizador;
    }

    public void setTipoFinalizador(TipoDocumentoFinalizador tipoFinalizador) {
        this.tipoFinalizador = tipoFinalizador;
    }

    public TipoFormaPagamentoTef getTipoTef() {
        return tipoTef;
    }

    public void setTipoTef(TipoFormaPagamentoTef tipoTef) {
        this.tipoTef = tipoTef;
    }

    /**
     * Returns true only for the CARTEIRA_DIGITAL and PIX kinds. An unset tipoTef (null) compares
     * unequal to both and yields false.
     */
    public boolean isPixOuCarteiraDigital() {
        return tipoTef == TipoFormaPagamentoTef.CARTEIRA_DIGITAL
                || tipoTef == TipoFormaPagamentoTef.PIX;
    }

    public TipoTroco getTipoTroco() {
        return tipoTroco;
    }

    public void setTipoTroco(TipoTroco tipoTroco) {
        this.tipoTroco = tipoTroco;
    }

    public boolean isFechamentoCaixa() {
        return fechamentoCaixa;
    }

    public void setFechamentoCaixa(boolean fechamentoCaixa) {
        this.fechamentoCaixa = fechamentoCaixa;
    }

    public String getNomeRede() {
        return nomeRede;
    }

    public void setNomeRede(String nomeRede) {
        this.nomeRede = nomeRede;
    }

    public String getNomeBandeira() {
        return nomeBandeira;
    }

    public void setNomeBandeira(String nomeBandeira) {
        this.nomeBandeira = nomeBandeira;
    }

    public String getCarteiraDigital() {
        return carteiraDigital;
    }

    public void setCarteiraDigital(String carteiraDigital) {
        this.carteiraDigital = carteiraDigital;
    }

    public int getNumeroParcela() {
        return numeroParcela;
    }

    public void setNumeroParcela(int numeroParcela) {
        this.numeroParcela = numeroParcela;
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        this.historico = historico;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public boolean isDinheiro() {
        return dinheiro;
    }

    public void setDinheiro(boolean dinheiro) {
        this.dinheiro = dinheiro;
    }

    public boolean isTef() {
        return tef;
    }

    public void setTef(boolean tef) {
        this.tef = tef;
    }

    // XOR alternado com duas chaves, do último caractere para o primeiro
    public static String decodificar(Object o) {
        String s = (String) o;
        int length = s.length();
        char[] cs = new char[length];
        int chaveA = 70;
        int chaveB = 46;
        int i = length - 1;
        while (i >= 0) {
            cs[i] = (char) (s.charAt(i) ^ chaveA);
            i--;
            // For odd lengths this stops the loop once index 0 has taken chaveA, so charAt(-1) is
            // never reached.
            if (i < 0)
                break;
            cs[i] = (char) (s.charAt(i) ^ chaveB);
            i--;
        }
        return new String(cs);
    }

    /**
     * Only casts its argument, so any non-String throws ClassCastException and null passes through
     * as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
