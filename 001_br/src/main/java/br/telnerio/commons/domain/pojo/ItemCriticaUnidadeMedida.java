/*
 * Holds a product id, a key, an EAN and an XML description as plain mutable fields. Equality looks
 * at idProduto alone, while the hash also mixes in chave.
 */
package br.telnerio.commons.domain.pojo;

import java.util.Objects;

public class ItemCriticaUnidadeMedida {

    private Long idProduto;
    private String chave;
    private String ean;

    private String descricaoDadoXml;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getDescricaoDadoXml() {
        return descricaoDadoXml;
    }

    public void setDescricaoDadoXml(String descricaoDadoXml) {
        this.descricaoDadoXml = descricaoDadoXml;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    /**
     * Starts from 1 and folds in chave, then idProduto, with factor 31, counting null as 0. With
     * chave null and idProduto 5 the result is 31*31 + 5 = 966.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode = 31 * hashCode + (chave == null ? 0 : chave.hashCode());
        return 31 * hashCode + (idProduto == null ? 0 : idProduto.hashCode());
    }

    /**
     * Compares only idProduto, null-safe through Objects.equals; chave, ean and descricaoDadoXml
     * are ignored. Any object that is not an ItemCriticaUnidadeMedida, null included, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ItemCriticaUnidadeMedida) {
            return Objects.equals(((ItemCriticaUnidadeMedida) obj).getIdProduto(), this.getIdProduto());
        }
        return false;
    }
}
