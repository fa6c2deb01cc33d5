/*
 * Describes one transfer between two customer accounts: source and destination ids, the source
 * account number, the date and time, the total, whether the source was cancelled and a UUID
 * linking grouped transfers. Beside the ids it can hold the loaded ContaCliente objects, the
 * transferred items and the source account's items, all marked @BDTransient. Nothing here keeps
 * the ids and the loaded objects in agreement, so callers must set both. The items list is created
 * lazily, which lets isItensNulo tell whether a list was ever supplied or touched.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TransferenciaContaCliente extends AbstractPojo {

    private Long id;

    private Long idContaOrigem;
    private Long idContaDestino;
    private Long numeroContaOrigem;
    /**
     * The date and the time are set separately, and nothing checks that hora falls on data.
     */
    private LocalDate data;
    private LocalDateTime hora;
    private BigDecimal valorTotal;
    private boolean contaOrigemCancelada;
    /**
     * Shared UUID for transfers that belong together; it may be null.
     */
    private UUID hashUniao;

    @BDTransient
    private ContaCliente contaOrigem;
    @BDTransient
    private ContaCliente contaDestino;
    @BDTransient
    private List<TransferenciaContaClienteItem> itens;
    @BDTransient
    private List<ContaClienteItem> itensContaOrigem;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public LocalDateTime getHora() {
        return hora;
    }

    public void setHora(LocalDateTime hora) {
        this.hora = hora;
    }

    public Long getIdContaDestino() {
        return idContaDestino;
    }

    public void setIdContaDestino(Long idContaDestino) {
        this.idContaDestino = idContaDestino;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    /**
     * Never returns null: the first call creates and stores an empty list, and after that
     * isItensNulo reports false.
     */
    public List<TransferenciaContaClienteItem> getItens() {
        if (this.itens == null) {
            this.itens = new ArrayList<>();
        }
        return itens;
    }

    /**
     * Passing null returns the object to its lazy state, so the next getItens or addItem creates a
     * fresh list.
     */
    public void setItens(List<TransferenciaContaClienteItem> itens) {
        this.itens = itens;
    }

    @JsonIgnore
    public boolean isItensNulo() {
        return this.itens == null;
    }

    /**
     * Goes through getItens, so it works on a new object whose list has not been created yet.
     */
    public void addItem(TransferenciaContaClienteItem item) {
        this.getItens().add(item);
    }

    public ContaCliente getContaOrigem() {
        return contaOrigem;
    }

    public void setContaOrigem(ContaCliente contaOrigem) {
        this.contaOrigem = contaOrigem;
    }

    public ContaCliente getContaDestino() {
        return contaDestino;
    }

    public void setContaDestino(ContaCliente contaDestino) {
        this.contaDestino = contaDestino;
    }

    public Long getNumeroContaOrigem() {
        return numeroContaOrigem;
    }

    public void setNumeroContaOrigem(Long numeroContaOrigem) {
        this.numeroContaOrigem = numeroContaOrigem;
    }

    @JsonIgnore
    @Override
    public Object getCodigo() {
        return super.getCodigo();
    }

    /**
     * Unlike getItens, this getter has no lazy creation and returns null until a list is set.
     */
    public List<ContaClienteItem> getItensContaOrigem() {
        return itensContaOrigem;
    }

    public void setItensContaOrigem(List<ContaClienteItem> itensContaOrigem) {
        this.itensContaOrigem = itensContaOrigem;
    }

    public Long getIdContaOrigem() {
        return idContaOrigem;
    }

    public void setIdContaOrigem(Long idContaOrigem) {
        this.idContaOrigem = idContaOrigem;
    }

    public boolean isContaOrigemCancelada() {
        return contaOrigemCancelada;
    }

    public void setContaOrigemCancelada(boolean contaOrigemCancelada) {
        this.contaOrigemCancelada = contaOrigemCancelada;
    }

    public UUID getHashUniao() {
        return hashUniao;
    }

    public void setHashUniao(UUID hashUniao) {
        this.hashUniao = hashUniao;
    }

}
