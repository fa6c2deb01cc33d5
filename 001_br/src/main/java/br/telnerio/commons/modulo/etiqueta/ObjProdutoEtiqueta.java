package br.telnerio.commons.modulo.etiqueta;

import java.math.BigDecimal;
public class ObjProdutoEtiqueta {
    public String codigo;
    public String ean;
    public String embalagem;
    public String nome;
    public Object nomeecf;
    public BigDecimal quantidade;
    public String referencia;
    public String unidademedida;
    public Integer variacao;
}
