/*
 * Holds one note's header fields, tax totals and items for a report. Items are stored in a map
 * under a product string, looked up by that string, and returned as a new list sorted by each
 * item's nomeProduto.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RegistroNotaEspelhoNotaRelatorio {
    protected String cfop;
    protected String numeroNota;
    protected LocalDate dataEmissao;
    protected String codigoEntidade;
    protected String nomeEntidade;
    protected String endereco;
    protected String bairro;
    protected String cidade;
    protected String estado;
    protected String cep;
    protected String fone;
    protected TipoNotaFiscal tipoNotaFiscal;
    /**
     * Keyed by the product string given to addItem. HashMap iteration order is arbitrary, so
     * callers that need a stable order use getOrdenadoPorProduto.
     */
    protected Map<String, RegistroItemEspelhoNotaRelatorio> itens ;
    protected BigDecimal ipi;
    protected BigDecimal totalProdutos;
    protected BigDecimal totalNota;
    protected BigDecimal desconto;
    protected BigDecimal frete;
    protected BigDecimal seguro;
    protected BigDecimal outrasDespesas;
    protected BigDecimal ICMSST;
    protected BigDecimal ICMSSTFornecedor;
    protected BigDecimal ICMS;
    protected BigDecimal incentivosFiscais;
    protected BigDecimal diferencialIcmsEntrada;

    /**
     * Only the item map and three tax fields start set. The other BigDecimal fields stay null
     * until assigned, and adding one of them while still unset throws NullPointerException.
     */
    public RegistroNotaEspelhoNotaRelatorio() {
        itens = new HashMap<>();
        ICMSST = BigDecimal.ZERO;
        ICMSSTFornecedor = BigDecimal.ZERO;
        diferencialIcmsEntrada = BigDecimal.ZERO;
    }

    public void addItem(String produto, RegistroItemEspelhoNotaRelatorio item){
        // A second item under the same product key replaces the first rather than being added to
        // it.
        itens.put(produto, item);
    }
    public RegistroItemEspelhoNotaRelatorio getItem(String produto ){
        // Returns null when no item was added under that key.
        return itens.get(produto);
    }
    public List<RegistroItemEspelhoNotaRelatorio> getOrdenadoPorProduto(){
        // Sorts a copy, so the map itself is never reordered. The sort key is the item's
        // nomeProduto, not the map key, so items sharing a name keep whatever order the map
        // yielded them in.
        List<RegistroItemEspelhoNotaRelatorio> lista = new ArrayList<>(itens.values());
        Collections.sort(lista, new Comparator<RegistroItemEspelhoNotaRelatorio>(){
            @Override
            public int compare(RegistroItemEspelhoNotaRelatorio item1, RegistroItemEspelhoNotaRelatorio item2) {
                return Util.compararObjetos(item1.nomeProduto, item2.nomeProduto);
            }
        });

        return lista;
    }

}
