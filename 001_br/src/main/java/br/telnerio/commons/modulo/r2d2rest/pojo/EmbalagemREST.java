/*
 * Carries one packaging of a product over REST: its own id and code, the product it belongs to,
 * barcode, unit of measure, conversion factor, price, type, decimal places and an inactive flag. A
 * new instance starts with inativo set to EnumSimNao.NAO's id; every other field stays null until
 * set. A static decode helper reverses a pairwise XOR whose key is built from the names of the
 * class and method that call it.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.core.util.EnumSimNao;

import java.math.BigDecimal;

public class EmbalagemREST {

    private Long id;
    private String codigo;
    private Long idProduto;
    private String codigoProduto;
    private String codigoBarras;
    private Long idUnidadeMedida;
    private String nomeUnidadeMedida;
    private BigDecimal fatorConversao;
    private BigDecimal preco;
    private Integer tipoEmbalagem;
    /**
     * A new instance carries NAO's id rather than null. setInativo still stores any Integer,
     * including null.
     */
    private Integer inativo = EnumSimNao.NAO.getId();
    private String codigoUnidadeMedida;
    private Integer casasDecimais;

    public EmbalagemREST() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getNomeUnidadeMedida() {
        return nomeUnidadeMedida;
    }

    public void setNomeUnidadeMedida(String nomeUnidadeMedida) {
        this.nomeUnidadeMedida = nomeUnidadeMedida;
    }

    public BigDecimal getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public Integer getTipoEmbalagem() {
        return tipoEmbalagem;
    }

    public void setTipoEmbalagem(Integer tipoEmbalagem) {
        this.tipoEmbalagem = tipoEmbalagem;
    }

    public Integer getInativo() {
        return inativo;
    }

    public void setInativo(Integer inativo) {
        this.inativo = inativo;
    }

    public String getCodigoUnidadeMedida() {
        return codigoUnidadeMedida;
    }

    public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
        this.codigoUnidadeMedida = codigoUnidadeMedida;
    }

    public Integer getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(Integer casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    // Decodes an obfuscated string with a key built from the calling class and method names;
    // each key character is used for a pair of input characters.
    public static String decode(Object input) {
        String entrada = (String) input;
        // Creating a LinkageError captures the current stack. Element 1 is the frame that called
        // decode, and its class and method names become the key. Calling decode from another
        // method or class, or through a wrapper method, therefore gives a different result for the
        // same input.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        StringBuffer nomeClasseMetodo = new StringBuffer(caller.getMethodName());
        // The key is the class name followed by the method name; for example, class "a.B" and
        // method "m" give "a.Bm".
        String chaveSegura = nomeClasseMetodo.insert(0, caller.getClassName()).toString();
        int indiceChave = chaveSegura.length() - 1;
        int chave = 52;
        int tamanho = entrada.length();
        char[] saida = new char[tamanho];
        int secondKey = 33;
        // Walks the input from the end in pairs. The later character is XOR-ed with the current
        // key character and 33, the earlier one with the same key character and 52. The key index
        // then steps left and wraps to the key's last character after index 0. With a 2-character
        // key and 5-character input, indexes 4 and 3 use key index 1, indexes 2 and 1 use key
        // index 0, and index 0 uses key index 1 again. Empty input returns an empty string.
        for (int i = tamanho - 1; i >= 0; i--) {
            saida[i] = (char) (secondKey ^ (entrada.charAt(i) ^ chaveSegura.charAt(indiceChave)));
            if (--i < 0) {
                break;
            } else {
                saida[i] = (char) (chave ^ (entrada.charAt(i) ^ chaveSegura.charAt(indiceChave)));
            }
            indiceChave--;
            if (indiceChave < 0) {
                indiceChave = (chaveSegura.length() - 1);
            }
        }
        return new String(saida);
    }
}
