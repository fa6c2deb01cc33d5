/*
 * Holds an option record with an id, a description, an icon image and a price, exposed through
 * IOpcional. The icon array is copied on the way in and on the way out. JSON for that array goes
 * through the custom serializer and deserializer named on its accessors.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

import evlarix.deserialize.ByteArrayDeserializer;
import evlarix.serialize.ByteArraySerializer;

public class Opcional extends AbstractPojo implements IOpcional {
    private Long id;
    private String descricao;
    private byte[] icone;
    @BDTransient
    private BigDecimal precoOpcional;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    @JsonSerialize(using = ByteArraySerializer.class)
    public byte[] getIcone() {
        // Both accessors clone the array, so changing a returned or passed-in array never changes
        // this object's icon; null passes through as null.
        if (icone != null) {
            return icone.clone();
        }
        return null;
    }

    @JsonDeserialize(using = ByteArrayDeserializer.class)
    public void setIcone(byte[] icone) {
        this.icone = icone != null ? icone.clone() : null;
    }

    @Override
    @JsonIgnore
    public String getCodigo() {
        // Always returns an empty string, and @JsonIgnore keeps it out of Jackson output.
        return "";
    }

    @Override
    public BigDecimal getPrecoOpcional() {
        return precoOpcional;
    }

    @Override
    public void setPrecoOpcional(BigDecimal precoOpcional) {
        this.precoOpcional = precoOpcional;
    }
}
