/*
 * Public-field holder for one product on a label, with the quantity starting at BigDecimal.ZERO
 * rather than null.
 */
package br.telnerio.commons.modulo.etiqueta;

import java.math.BigDecimal;
public class ObjProdutoEtiqueta {
    public String codigo;
    public String ean;
    public BigDecimal embalagem;
    public String nome;
    public Object nomeecf;
    public BigDecimal quantidade = BigDecimal.ZERO;
    public String referencia;
    public String unidademedida;
    public String variacao;
}
