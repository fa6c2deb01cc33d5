/*
 * A grouping record with a fixed code and description, plus a list of EstoqueComprasAuxRel
 * entries. Callers fill the group by adding to the list that getLista returns.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.util.ArrayList;
import java.util.List;

public class ComprasAgrupamentoAuxRel extends RegistroAuxRelatorio {
    
    private String codigo;
    private String descricao;
    private List<EstoqueComprasAuxRel> lista;
    
    public ComprasAgrupamentoAuxRel(String codigo, String descricao){
        super();
        this.codigo = codigo;
        this.descricao = descricao;
    }
    
    public String getCodigo() {
        return codigo;
    }
    
    public String getDescricao() {
        return descricao;
    }
    
    /**
     * The list is created on the first call and the same instance is returned afterwards.
     * Additions made through the returned reference therefore persist. Lazy creation is not
     * synchronized.
     */
    public List<EstoqueComprasAuxRel> getLista() {
        if (lista == null) {
            lista = new ArrayList<EstoqueComprasAuxRel>();
        }
        return lista;
    }
}
