/*
 * Describes one account as shown on the POS: its number, status, customer contact, head count,
 * time-without-consumption data, ready production orders and payment flags. It can be built empty,
 * from a number and a status, or from a ReservaConta, which marks it RESERVADO. Setting the
 * ready-order list also sets possuiOpPronta, so the flag matches the list unless setPossuiOpPronta
 * is called afterwards. The two static methods only cast their argument to String.
 */
package evlarix.unipluspos;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusContaMesaUniplusPos;

import java.util.List;
import java.util.UUID;

import evlarix.pojo.ReservaConta;
import evlarix.unimobile.pojo.OrdemProducaoRP;

public class ContaMesaStatusPos {

    private long numero;
    private StatusContaMesaUniplusPos status;
    private String nome;
    private String telefone;
    private String celular;
    private int pessoas;
    private long mesaComanda;
    /**
     * The flag and the minute count are set independently by callers, and nothing here ties one to
     * the other.
     */
    private boolean atingiuTempoSemConsumo;
    private long minutosSemConsumo;
    /**
     * Starts null and changes only through setHash.
     */
    private UUID hash;
    private List<OrdemProducaoRP> opsProntas;
    private boolean possuiOpPronta;
    private boolean possuiPagamentoParcial;
    private boolean possuiDivisaoEmAberto;
    private String observacao;

    public ContaMesaStatusPos() {
    }

    public ContaMesaStatusPos(long numero, StatusContaMesaUniplusPos status) {
        this.numero = numero;
        this.status = status;
    }

    /**
     * Copies the name, phone and head count from the reservation, while celular, mesaComanda,
     * observacao and all flags keep their defaults. The account number is read through intValue
     * and then widened to long.
     */
    public ContaMesaStatusPos(ReservaConta reservaConta) {
        this.numero = reservaConta.getConta().intValue();
        this.status = StatusContaMesaUniplusPos.RESERVADO;
        this.nome = reservaConta.getNome();
        this.telefone = reservaConta.getTelefone();
        this.pessoas = reservaConta.getPessoas();
    }

    public long getNumero() {
        return numero;
    }

    public void setNumero(long numero) {
        this.numero = numero;
    }

    public StatusContaMesaUniplusPos getStatus() {
        return status;
    }

    public void setStatus(StatusContaMesaUniplusPos status) {
        this.status = status;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public int getPessoas() {
        return pessoas;
    }

    public void setPessoas(int pessoas) {
        this.pessoas = pessoas;
    }

    public long getMesaComanda() {
        return mesaComanda;
    }

    public void setMesaComanda(long mesaComanda) {
        this.mesaComanda = mesaComanda;
    }

    public boolean isAtingiuTempoSemConsumo() {
        return atingiuTempoSemConsumo;
    }

    public long getMinutosSemConsumo() {
        return minutosSemConsumo;
    }

    public void setMinutosSemConsumo(long minutosSemConsumo) {
        this.minutosSemConsumo = minutosSemConsumo;
    }

    public void setAtingiuTempoSemConsumo(boolean atingiuTempoSemConsumo) {
        this.atingiuTempoSemConsumo = atingiuTempoSemConsumo;
    }

    public UUID getHash() {
        return hash;
    }

    public void setHash(UUID hash) {
        this.hash = hash;
    }

    public List<OrdemProducaoRP> getOpsProntas() {
        return opsProntas;
    }

    public void setOpsProntas(List<OrdemProducaoRP> opsProntas) {
        // The flag is computed from the incoming list before the list is stored. A null or empty
        // list clears possuiOpPronta, and a list with at least one order sets it.
        this.setPossuiOpPronta(!Util.listNullOrEmpty(opsProntas));
        this.opsProntas = opsProntas;
    }

    public boolean isPossuiOpPronta() {
        return possuiOpPronta;
    }

    public void setPossuiOpPronta(boolean possuiOpPronta) {
        this.possuiOpPronta = possuiOpPronta;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public boolean isPossuiPagamentoParcial() {
        return possuiPagamentoParcial;
    }

    public void setPossuiPagamentoParcial(boolean possuiPagamentoParcial) {
        this.possuiPagamentoParcial = possuiPagamentoParcial;
    }

    public boolean isPossuiDivisaoEmAberto() {
        return possuiDivisaoEmAberto;
    }

    public void setPossuiDivisaoEmAberto(boolean possuiDivisaoEmAberto) {
        this.possuiDivisaoEmAberto = possuiDivisaoEmAberto;
    }

    /**
     * A plain cast: null comes back as null and any non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
