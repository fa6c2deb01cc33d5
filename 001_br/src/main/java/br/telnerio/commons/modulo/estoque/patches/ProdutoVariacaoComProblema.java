package br.telnerio.commons.modulo.estoque.patches;

import java.math.BigDecimal;
public class ProdutoVariacaoComProblema {
    public String codigo;
    public String nome;
    public BigDecimal variacoes;
}
