/*
 * Public-field holder of a product code and name with its variation strings; the list starts
 * empty.
 */
package br.telnerio.commons.modulo.estoque.patches;

import java.util.ArrayList;
import java.util.List;

public class ProdutoVariacaoComProblema {
    public String codigo;
    public String nome;
    public List<String> variacoes = new ArrayList<>();
}
