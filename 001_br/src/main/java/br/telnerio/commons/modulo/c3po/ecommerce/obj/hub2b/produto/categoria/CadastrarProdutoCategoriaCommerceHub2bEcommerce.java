/*
 * Jackson data holder for a category record whose name, code, parent code, map and structure are
 * plain Strings under fixed JSON keys. It also carries a static two-key XOR reverser and a cast
 * helper.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastrarProdutoCategoriaCommerceHub2bEcommerce {

    @JsonProperty("name")
    private String nome;

    @JsonProperty("code")
    private String codigo;

    @JsonProperty("parentCode")
    private String codigoPai;

    @JsonProperty("map")
    private String mapa;

    /**
     * The binding uses the key exactly as written, "struture", so only that spelling in the JSON
     * fills this field.
     */
    @JsonProperty("struture")
    private String estrutura;


    public CadastrarProdutoCategoriaCommerceHub2bEcommerce() {
    }


    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigoPai() {
        return codigoPai;
    }

    public void setCodigoPai(String codigoPai) {
        this.codigoPai = codigoPai;
    }

    public String getMapa() {
        return mapa;
    }

    public void setMapa(String mapa) {
        this.mapa = mapa;
    }

    public String getEstrutura() {
        return estrutura;
    }

    public void setEstrutura(String estrutura) {
        this.estrutura = estrutura;
    }


    // XOR-decodes the string from its end, alternating between two keys
    public static String decodificar(Object obj) {
        final String s = (String) obj;
        final int tamanho = s.length();
        final char[] resultado = new char[tamanho];
        int chave1 = 14;
        int chave2 = 101;
        int i = tamanho - 1;
        // Keys alternate from the end: for length 4, indices 3 and 1 use chave2 and indices 2 and
        // 0 use chave1.
        while (i >= 0) {
            resultado[i] = (char) (s.charAt(i) ^ chave2);
            i--;
            if (i < 0) {
                break;
            }
            resultado[i] = (char) (s.charAt(i) ^ chave1);
            i--;
        }
        return new String(resultado);
    }

    /**
     * Returns the argument unchanged as a String; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
