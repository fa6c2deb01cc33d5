/*
 * Holds loyalty-card settings as plain fields: card numbering switches and sizes, the next card
 * number, a price table reference, a password switch, and points, value and expiry period. Only
 * getTipoGeradorPontuacao adds logic, by supplying a default type when none is stored. The numeric
 * settings are wrapper types, so any of them can be null when not configured, while the three
 * boolean switches default to false.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;

import java.math.BigDecimal;

public class CartaoFidelidadeConfiguracao extends AbstractPojo {
    private Long id;
    private boolean geraNumeracaoCartao;
    private boolean usarPrecoDiferenciado;
    private boolean usarSenha;
    /**
     * Nothing in this class ties pautaPreco to usarPrecoDiferenciado. Either one can be set
     * without the other, so code that relies on them must check both.
     */
    private Long pautaPreco;
    private Integer prefixoNumeroCartao;
    private Integer tamanhoNumeroCartao;
    private Integer tamanhoDigitoVerificador;
    /**
     * This value is only stored and read here. Nothing in this class advances it, so whatever
     * advances it has to write the new value back through the setter.
     */
    private Integer proximoNumeroCartao;
    private Integer pontos;
    /**
     * valor is a BigDecimal, so 10.0 and 10.00 are not equal under equals but compare as 0 with
     * compareTo.
     */
    private BigDecimal valor;
    private Integer prazoExpirarPontos;
    private TipoGeradorPontuacaoFidelidade tipoGeradorPontuacao;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public boolean isGeraNumeracaoCartao() {
        return geraNumeracaoCartao;
    }

    public void setGeraNumeracaoCartao(boolean geraNumeracaoCartao) {
        this.geraNumeracaoCartao = geraNumeracaoCartao;
    }

    public boolean isUsarPrecoDiferenciado() {
        return usarPrecoDiferenciado;
    }

    public void setUsarPrecoDiferenciado(boolean usarPrecoDiferenciado) {
        this.usarPrecoDiferenciado = usarPrecoDiferenciado;
    }

    public Long getPautaPreco() {
        return pautaPreco;
    }

    public void setPautaPreco(Long pautaPreco) {
        this.pautaPreco = pautaPreco;
    }

    public Integer getPrefixoNumeroCartao() {
        return prefixoNumeroCartao;
    }

    public void setPrefixoNumeroCartao(Integer prefixoNumeroCartao) {
        this.prefixoNumeroCartao = prefixoNumeroCartao;
    }

    public Integer getTamanhoNumeroCartao() {
        return tamanhoNumeroCartao;
    }

    public void setTamanhoNumeroCartao(Integer tamanhoNumeroCartao) {
        this.tamanhoNumeroCartao = tamanhoNumeroCartao;
    }

    public Integer getTamanhoDigitoVerificador() {
        return tamanhoDigitoVerificador;
    }

    public void setTamanhoDigitoVerificador(Integer tamanhoDigitoVerificador) {
        this.tamanhoDigitoVerificador = tamanhoDigitoVerificador;
    }

    public Integer getProximoNumeroCartao() {
        return proximoNumeroCartao;
    }

    public void setProximoNumeroCartao(Integer proximoNumeroCartao) {
        this.proximoNumeroCartao = proximoNumeroCartao;
    }

    public boolean isUsarSenha() {
        return usarSenha;
    }

    public void setUsarSenha(boolean usarSenha) {
        this.usarSenha = usarSenha;
    }

    public Integer getPontos() {
        return pontos;
    }

    public void setPontos(Integer pontos) {
        this.pontos = pontos;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public Integer getPrazoExpirarPontos() {
        return prazoExpirarPontos;
    }

    public void setPrazoExpirarPontos(Integer prazoExpirarPontos) {
        this.prazoExpirarPontos = prazoExpirarPontos;
    }

    /**
     * Never returns null: a missing value reads as MEIO_PAGAMENTO. Code that reads the field
     * directly still sees null where callers of this getter see the default.
     */
    public TipoGeradorPontuacaoFidelidade getTipoGeradorPontuacao() {
        if (tipoGeradorPontuacao == null) {
            return TipoGeradorPontuacaoFidelidade.MEIO_PAGAMENTO;
        }

        return tipoGeradorPontuacao;
    }

    /**
     * Accepts null, which the getter then turns back into MEIO_PAGAMENTO.
     */
    public void setTipoGeradorPontuacao(TipoGeradorPontuacaoFidelidade tipoGeradorPontuacao) {
        this.tipoGeradorPontuacao = tipoGeradorPontuacao;
    }
}
