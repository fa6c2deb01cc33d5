/*
 * Records one serial-number movement as a mutable bean: the product and serial number, when it
 * happened, the kind of movement, the origin record that produced it (idOrigem with its integer
 * type tipoOrigem), and a cancel flag. All accessors only read or write their field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;

import java.time.LocalDateTime;

public class MovimentoNumeroSerie extends AbstractPojo {
    public static final long serialVersionUID = 4731319642448045952L;

    private Long id;
    private LocalDateTime data;
    private Long idProduto;
    private String numeroserie;
    private Long idOrigem;
    /**
     * Integer discriminator paired with idOrigem; no check here restricts its values.
     */
    private Integer tipoOrigem;
    private TipoMovimento tipoMovimento;
    /**
     * Primitive boolean, so a new movement starts as not cancelled and the flag can never be null.
     */
    private boolean cancelado;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdOrigem() {
        return idOrigem;
    }

    public void setIdOrigem(Long idOrigem) {
        this.idOrigem = idOrigem;
    }

    public String getNumeroserie() {
        return numeroserie;
    }

    public void setNumeroserie(String numeroserie) {
        this.numeroserie = numeroserie;
    }

    public Integer getTipoOrigem() {
        return tipoOrigem;
    }

    public void setTipoOrigem(Integer tipoOrigem) {
        this.tipoOrigem = tipoOrigem;
    }

    public TipoMovimento getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(TipoMovimento tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public boolean isCancelado() {
        return cancelado;
    }

    public void setCancelado(boolean cancelado) {
        this.cancelado = cancelado;
    }

    public LocalDateTime getData() {
        return data;
    }

    public void setData(LocalDateTime data) {
        this.data = data;
    }
}
