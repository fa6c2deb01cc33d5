/*
 * Request body that assigns an attribute, by its code, to a group within an attribute set at a
 * given sort position, using camelCase JSON keys. The ids and order are primitive ints, so an
 * unset field is sent as 0 rather than left out, and no value is checked here.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.atributo.atributoset;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastrarAtributoSetGrupoMagentoEcommerce {
    @JsonProperty(value = "attributeSetId")
    private int codigoAtributoSet;
    @JsonProperty(value = "attributeGroupId")
    private int codigoAtributoGrupo;
    /**
     * The attribute is referred to by its code string, unlike the numeric set and group ids.
     */
    @JsonProperty(value = "attributeCode")
    private String codigoAtributo;
    @JsonProperty(value = "sortOrder")
    private int ordem;

    public int getCodigoAtributoSet() {
        return this.codigoAtributoSet;
    }

    public void setCodigoAtributoSet(int codigoAtributoSet) {
        this.codigoAtributoSet = codigoAtributoSet;
    }


    public int getCodigoAtributoGrupo() {
        return this.codigoAtributoGrupo;
    }

    public void setCodigoAtributoGrupo(int codigoAtributoGrupo) {
        this.codigoAtributoGrupo = codigoAtributoGrupo;
    }


    public String getCodigoAtributo() {
        return this.codigoAtributo;
    }

    public void setCodigoAtributo(String codigoAtributo) {
        this.codigoAtributo = codigoAtributo;
    }


    public int getOrdem() {
        return this.ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }
}
