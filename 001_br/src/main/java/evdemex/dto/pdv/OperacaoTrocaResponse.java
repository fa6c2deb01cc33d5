/*
 * Response for an exchange that holds the Operacao, the TrocaPdv record, the client and the
 * exchanged items. valorTrocado and saldo have no setters. Both are worked out on first read and
 * cached: saldo is the sum of the TrocaPdv items' net values, and valorTrocado is the operation's
 * net value minus that saldo.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.TrocaPdv;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;

import java.math.BigDecimal;
import java.util.List;

import evdemex.pojo.Cliente;
import evdemex.pojo.ConsultaTroca;

public class OperacaoTrocaResponse {
    private Operacao operacao;
    private TrocaPdv trocaPdv;
    private Cliente cliente;
    private BigDecimal valorTrocado;
    private BigDecimal saldo;
    private List<ConsultaTroca> itensTrocados;

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        this.operacao = operacao;
    }

    public TrocaPdv getTrocaPdv() {
        return trocaPdv;
    }

    public void setTrocaPdv(TrocaPdv trocaPdv) {
        this.trocaPdv = trocaPdv;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public List<ConsultaTroca> getItensTrocados() {
        return itensTrocados;
    }

    public void setItensTrocados(List<ConsultaTroca> itensTrocados) {
        this.itensTrocados = itensTrocados;
    }

    /**
     * Example: an operation net of 100.00 with item nets 30.00 and 20.00 gives saldo 50.00 and
     * valorTrocado 50.00. operacao and trocaPdv must be set first or this throws
     * NullPointerException, and the cached result does not follow later changes to either.
     */
    public BigDecimal getValorTrocado() {
        if (valorTrocado == null) {
            valorTrocado = operacao.getValorLiquido().subtract(getSaldo());
        }
        return valorTrocado;
    }

    public BigDecimal getSaldo() {
        if (saldo == null) {
            saldo = calcularSaldo();
        }
        return saldo;
    }

    private BigDecimal calcularSaldo() {
        // Starts at zero, so a TrocaPdv with no items gives a saldo of 0; a null item value makes
        // add throw.
        BigDecimal saldo = BigDecimal.ZERO;
        for (TrocaPdvItem item : trocaPdv.getItens()) {//NOSONAR
            saldo = saldo.add(item.getValorLiquido());
        }
        return saldo;
    }
}
