/*
 * Links a rodizio id to one item id and keeps that item's code and description alongside, with an
 * int maximum count. It supplies its id to AbstractPojo through getId/setId.
 */
package br.telnerio.commons.domain.pojo;

public class ProdutoRodizio extends AbstractPojo{
    
    private Long id;
    private Long idRodizio;
    private Long idItemRodizio;
    private String codigoItemRodizio;
    private String descricaoItemRodizio;
    /**
     * Primitive int, so it reads 0 until set; no range check is applied to it here.
     */
    private int numMaximoItens;
    
    /**
     * Satisfies the id contract of AbstractPojo with the plain id field.
     */
    @Override
    public Long getId() {
        return id;
    }
    
    @Override
    public void setId(Long id) {
        this.id = id;
    }    
    
    public Long getIdRodizio() {
        return idRodizio;
    }
    
    public void setIdRodizio(Long idRodizio) {
        this.idRodizio = idRodizio;
    }
    
    public Long getIdItemRodizio() {
        return idItemRodizio;
    }
    
    public void setIdItemRodizio(Long idItemRodizio) {
        this.idItemRodizio = idItemRodizio;
    }
    
    public int getNumMaximoItens() {
        return numMaximoItens;
    }
    
    public void setNumMaximoItens(int numMaximoItens) {
        this.numMaximoItens = numMaximoItens;
    }    

    public String getCodigoItemRodizio(){
        return codigoItemRodizio;
    }
    
    public void setCodigoItemRodizio(String codigoItemRodizio){
        this.codigoItemRodizio = codigoItemRodizio;
    }
    
    public String getDescricaoItemRodizio(){
        return descricaoItemRodizio;
    }
    
    public void setDescricaoItemRodizio(String descricaoItemRodizio){
        this.descricaoItemRodizio = descricaoItemRodizio;
    }
}
