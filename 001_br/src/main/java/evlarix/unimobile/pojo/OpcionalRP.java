/*
 * Optional item for the mobile app with an id, a description and an icon kept as Base64 text. The
 * icon can be set either as text or from raw bytes.
 */
package evlarix.unimobile.pojo;

import java.util.Base64;

public class OpcionalRP {

    private Long id;
    private String descricao;
    private String icone;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getIcone() {
        return icone;
    }

    public void setIcone(String icone) {
        this.icone = icone;
    }

    /**
     * Ícone em bytes, guardado em Base64.
     */
    public void setIcone(byte[] icone) {
        // Null bytes clear the icon. Three bytes encode to four Base64 characters.
        this.icone = icone != null ? Base64.getEncoder().encodeToString(icone) : null;
    }
}
