/*
 * Maps one product variation to and from JSON using the snake_case names on its fields, leaving
 * out any null field when writing. The two lists of attributes and combinations start null and are
 * created on the first add call, so a variation that never receives any omits those keys entirely.
 * Static helpers follow the pattern of the other product types, with different XOR keys.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProdutoVariacaoMercadoLivre {

    /**
     * NON_NULL on every field drops an unset value from the written JSON instead of sending it as
     * null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("id")
    private Long id;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("attribute_combinations")
    private List<AttributeCombinations> attributeCombinations;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("price")
    private BigDecimal price;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("available_quantity")
    private BigDecimal availableQuantity;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("attributes")
    private List<Atributo> attributes = null;
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("picture_ids")
    private List<String> pictureIds = null;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(BigDecimal availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public List<Atributo> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Atributo> attributes) {
        this.attributes = attributes;
    }

    public List<String> getPictureIds() {
        return pictureIds;
    }

    public void setPictureIds(List<String> pictureIds) {
        this.pictureIds = pictureIds;
    }

    public List<AttributeCombinations> getAttributeCombinations() {
        return attributeCombinations;
    }

    public void setAttributeCombinations(List<AttributeCombinations> attributeCombinations) {
        this.attributeCombinations = attributeCombinations;
    }

    /**
     * The list is created lazily so the NON_NULL rule still omits the key when nothing was added;
     * entries are appended without any duplicate check.
     */
    public void addAttributeCombination(AttributeCombinations attributeCombination){
        if (this.attributeCombinations == null) this.attributeCombinations = new ArrayList<>();
        this.attributeCombinations.add(attributeCombination);

    }

    /**
     * Same lazy creation as for combinations, so attributes appear in the JSON only after the
     * first add.
     */
    public void addAttribute(Atributo atributo){
        if (this.attributes == null) this.attributes = new ArrayList<>();
        this.attributes.add(atributo);

    }

    // Walks the string from the end, XOR-ing characters alternately with two fixed keys.
    public static String unscramble(Object obj) {

        // Same walk from the end as the other product types, but with 69 for the last character
        // and 67 for the one before it; for "ab", index 1 is XOR-ed with 69 and index 0 with 67.
        String original = (String) obj;
        char[] uncrypt = new char[original.length()];
        for (int i = original.length() - 1; i >= 0; i--) {
            uncrypt[i] = (char) (original.charAt(i) ^ 69);
            if (--i < 0) break;
            uncrypt[i] = (char) (original.charAt(i) ^ 67);
        }
        return new String(uncrypt);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Returns its argument cast to String; null passes through and any other type throws
     * ClassCastException.
     */
    public static String texto(Object texto) {
        return (String) texto;
    }
}
