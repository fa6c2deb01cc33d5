/*
 * Holds one kit component line: the kit, its quantity, gross price, and promotional discount and
 * surcharge.
 */
package evlarix.unipluspos;

import br.telnerio.commons.domain.pojo.Kit;

import java.math.BigDecimal;

public class ComponenteKitImpPos {

    private Kit kit;
    private BigDecimal quantidade;
    private BigDecimal precoBruto;
    private BigDecimal descontoPromocao;
    private BigDecimal acrescimoPromocao;

    /**
     * Unlike the BigDecimal getters, this one has no default and returns null until a kit is set.
     */
    public Kit getKit() {
        return kit;
    }

    public void setKit(Kit kit) {
        this.kit = kit;
    }

    /**
     * Each BigDecimal getter replaces a null field with BigDecimal.ZERO and keeps it, so callers
     * never receive null. Even after setQuantidade(null), the next read gives zero and arithmetic
     * on the result cannot hit a null.
     */
    public BigDecimal getQuantidade() {
        if(quantidade == null){
            this.quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getPrecoBruto() {
        if(precoBruto == null){
            this.precoBruto = BigDecimal.ZERO;
        }
        return precoBruto;
    }

    public void setPrecoBruto(BigDecimal precoBruto) {
        this.precoBruto = precoBruto;
    }

    public BigDecimal getDescontoPromocao() {
        if(descontoPromocao == null){
            this.descontoPromocao = BigDecimal.ZERO;
        }
        return descontoPromocao;
    }

    public void setDescontoPromocao(BigDecimal descontoPromocao) {
        this.descontoPromocao = descontoPromocao;
    }

    public BigDecimal getAcrescimoPromocao() {
        if(acrescimoPromocao == null){
            this.acrescimoPromocao = BigDecimal.ZERO;
        }
        return acrescimoPromocao;
    }

    public void setAcrescimoPromocao(BigDecimal acrescimoPromocao) {
        this.acrescimoPromocao = acrescimoPromocao;
    }
}
