/*
 * Represents one consumption item moved by a transfer, extending ItemConsumo with the owning
 * transfer's id, the source item's id and an optional reference to that source item. The copying
 * constructor builds from a ContaClienteItem and records both its id and the object, so they start
 * out consistent. The plain setters can later make them differ.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.dao.annotations.BDColuna;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TransferenciaContaClienteItem extends ItemConsumo {

    @BDColuna(nome = "idtransferenciamesa")
    private Long idTransferenciaContaCliente;

    private Long idContaClienteItem;

    @BDTransient
    private ContaClienteItem contaClienteItem;

    /**
     * Leaves both ids and the linked item null for callers that fill the fields later.
     */
    public TransferenciaContaClienteItem() {

    }

    /**
     * itemConta must not be null, because its getId is read after the ItemConsumo constructor
     * runs.
     */
    public TransferenciaContaClienteItem(ContaClienteItem itemConta) {
        super(itemConta);
        this.setIdContaClienteItem(itemConta.getId());
        this.setContaClienteItem(itemConta);
    }

    public Long getIdTransferenciaContaCliente() {
        return idTransferenciaContaCliente;
    }

    public void setIdTransferenciaContaCliente(Long idTransferenciaContaCliente) {
        this.idTransferenciaContaCliente = idTransferenciaContaCliente;
    }

    public Long getIdContaClienteItem() {
        return idContaClienteItem;
    }

    public void setIdContaClienteItem(Long idContaClienteItem) {
        this.idContaClienteItem = idContaClienteItem;
    }

    @JsonIgnore
    @Override
    public Object getCodigo() {
        return super.getCodigo();
    }

    public ContaClienteItem getContaClienteItem() {
        return contaClienteItem;
    }

    public void setContaClienteItem(ContaClienteItem contaClienteItem) {
        this.contaClienteItem = contaClienteItem;
    }

}
