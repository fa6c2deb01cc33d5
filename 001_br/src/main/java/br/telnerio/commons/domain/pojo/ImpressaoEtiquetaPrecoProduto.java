/*
 * Bundles the outcome of a price-label print request. It holds a message about invalid products, a
 * map of invalid products, and the prices to print. All three are fixed at construction.
 * getMensagemListaProdutos turns the map into multi-line text.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ImpressaoEtiquetaPrecoProduto extends AbstractPojoSimplificado {

    private final String mensagemProdutosInvalidos;
    private final Map<String, String> mapProdutosInvalidos;
    private final List<PrecoProduto> precosParaEtiqueta;

    /**
     * Keeps the given references without copying, so later changes to the map or list made by the
     * caller show through the getters.
     */
    public ImpressaoEtiquetaPrecoProduto(final String mensagemProdutosInvalidos, final Map<String, String> mapProdutosInvalidos, final List<PrecoProduto> precosParaEtiqueta) {
        super();
        this.mensagemProdutosInvalidos = mensagemProdutosInvalidos;
        this.mapProdutosInvalidos = mapProdutosInvalidos;
        this.precosParaEtiqueta = precosParaEtiqueta;
    }

    public String getMensagemProdutosInvalidos() {
        return mensagemProdutosInvalidos;
    }

    public Map<String, String> getMapProdutosInvalidos() {
        return mapProdutosInvalidos;
    }

    public List<PrecoProduto> getPrecosParaEtiqueta() {
        return precosParaEtiqueta;
    }
    
    /**
     * Writes one line per map entry as the key, then the text returned by
     * RelatorioPagarReceber.IiIIiiiiiiIiiI(""), then the value. The lines are joined with
     * Util.lineSeparator, in the map's own iteration order. An empty map gives an empty string,
     * and a null map throws NullPointerException.
     */
    public String getMensagemListaProdutos() {
        return this.mapProdutosInvalidos.entrySet().stream()
                .map(entry -> entry.getKey() + RelatorioPagarReceber.IiIIiiiiiiIiiI("") + entry.getValue())
                .collect(Collectors.joining(Util.lineSeparator));
    }
}
