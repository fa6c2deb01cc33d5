/*
 * Holds one report row pairing a product description with an error description. Both values are
 * set only by the constructor and are read through getters, and the row extends
 * RegistroAuxRelatorio.
 */
package br.telnerio.commons.modulo.custo.patches;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

public class RProdutoIncorretos extends RegistroAuxRelatorio {
    private String descricaoProduto;
    private String descricaoErro;
    
    public RProdutoIncorretos(String produto, String erro){
        this.descricaoProduto = produto;
        this.descricaoErro = erro;
    }
    /**
     * @return the descricaoProduto
     */
    public String getDescricaoProduto() {
        return descricaoProduto;
    }
    /**
     * @return the descricaoErro
     */
    public String getDescricaoErro() {
        return descricaoErro;
    }
     
}
