/*
 * Records a CFOP for a product in one branch under a combination of tipo, destino, movimento and
 * contribuinteICMS. The branch code and description and the CFOP code are stored as ordinary
 * fields beside their ids. They are not marked BDTransient the way display labels are in the
 * sibling classes.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;

public class ProdutoNaturezaOperacao extends AbstractPojo {

    private Long id;
    private Long idProduto;
    private Long idFilial;
    /**
     * Plain field kept next to idFilial, and nothing here keeps the two in step, so setting one
     * does not update the other.
     */
    private String codigoFilial;
    private String descricaoFilial;
    private Long idCfop;
    /**
     * Likewise set independently of idCfop.
     */
    private String codigoCfop;
    private TipoNaturezaOperacaoProduto tipo;
    private LocalDestinoOperacaoNFE destino;
    private TipoMovimento movimento;
    /**
     * EnumSimNao instead of boolean, so this starts null and can hold an unset state besides the
     * enum's values.
     */
    private EnumSimNao contribuinteICMS;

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

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getDescricaoFilial() {
        return descricaoFilial;
    }

    public void setDescricaoFilial(String descricaoFilial) {
        this.descricaoFilial = descricaoFilial;
    }

    public Long getIdCfop() {
        return idCfop;
    }

    public void setIdCfop(Long idCfop) {
        this.idCfop = idCfop;
    }

    public String getCodigoCfop() {
        return codigoCfop;
    }

    public void setCodigoCfop(String codigoCfop) {
        this.codigoCfop = codigoCfop;
    }

    public TipoNaturezaOperacaoProduto getTipo() {
        return tipo;
    }

    public void setTipo(TipoNaturezaOperacaoProduto tipo) {
        this.tipo = tipo;
    }

    public LocalDestinoOperacaoNFE getDestino() {
        return destino;
    }

    public void setDestino(LocalDestinoOperacaoNFE destino) {
        this.destino = destino;
    }

    public TipoMovimento getMovimento() {
        return movimento;
    }

    public void setMovimento(TipoMovimento movimento) {
        this.movimento = movimento;
    }

    public EnumSimNao getContribuinteICMS() {
        return contribuinteICMS;
    }

    public void setContribuinteICMS(EnumSimNao contribuinteICMS) {
        this.contribuinteICMS = contribuinteICMS;
    }
}
