/*
 * Value holder pairing a produto, a pauta and a filial with the price for that combination. The
 * constructor takes all four at once, and the setters can later replace any of them without
 * checks.
 */
package evlarix.unipluspos;

import java.math.BigDecimal;

public class ProdutoPautaPrecoPos {

    private Long idProduto;
    private Long idPauta;
    private Long idFilial;
    private BigDecimal preco;

    /**
     * All four arguments are stored as given, so any of them may be null; there is no no-argument
     * constructor.
     */
    public ProdutoPautaPrecoPos(Long idProduto, Long idPauta, Long idFilial, BigDecimal preco) {
        this.idProduto = idProduto;
        this.idPauta = idPauta;
        this.idFilial = idFilial;
        this.preco = preco;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdPauta() {
        return idPauta;
    }

    public void setIdPauta(Long idPauta) {
        this.idPauta = idPauta;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }
}
