/*
 * Media gallery entry of a product, with optional id, label, media type, position, role types and
 * content. Every field carries NON_NULL, so object fields left unset are omitted from the JSON
 * that is written. Two static helpers convert strings: one XORs characters alternately with two
 * fixed masks, and the other only casts.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ImagemProdutoMagentoEcommerce {

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "id")
    private Long id;
    /**
     * inativa is a primitive boolean and never null, so NON_NULL does not drop it: "disabled" is
     * always written, and it is false unless set.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "disabled")
    private boolean inativa;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "label")
    private String texto;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "media_type")
    private String tipoMidia;
    /**
     * posicao is an Integer rather than an int, so it can stay unset and be omitted.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "position")
    private Integer posicao;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "types")
    private List<String> tipos;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty(value = "content")
    private ContenteImagemProdutoMagentoEcommerce contente;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public boolean isInativa() {
        return this.inativa;
    }

    public void setInativa(boolean inativa) {
        this.inativa = inativa;
    }


    public String getTexto() {
        return this.texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }


    public String getTipoMidia() {
        return this.tipoMidia;
    }

    public void setTipoMidia(String tipoMidia) {
        this.tipoMidia = tipoMidia;
    }


    public Integer getPosicao() {
        return this.posicao;
    }

    public void setPosicao(Integer posicao) {
        this.posicao = posicao;
    }


    public List<String> getTipos() {
        return this.tipos;
    }

    public void setTipos(List<String> tipos) {
        this.tipos = tipos;
    }


    public ContenteImagemProdutoMagentoEcommerce getContente() {
        return this.contente;
    }

    public void setContente(ContenteImagemProdutoMagentoEcommerce contente) {
        this.contente = contente;
    }


    // Decodes a string XOR-ed alternately with two fixed keys
    public static String decodificar(Object entrada) {
        String z = ((String) entrada);
        char[] out = new char[z.length()];
        // These masks do not depend on the caller, so the same input always gives the same output.
        final int m = ((5 >> 1) ^ (-(-5))) << (-(-3)) ^ (-(-5));
        final int o = (-(-4)) << (-(-4));
        // l starts at the last index: the last character is XOR-ed with o and the one before it
        // with m, alternating backward, and an empty input skips the loop.
        int l = (((z.length()) - (-(-1))));
        while(l >= 0) {
            out[l] = (char) ((z.charAt(l)) ^ o);
            if (--l < 0) break;
            out[l] = (char) ((z.charAt(l)) ^ m);
            --l;
        }

        return new String(out);
    }

    /**
     * Returns the argument cast to String without changing it; null passes through and a
     * non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
