/*
 * Immutable request holding a single id; it stays null when the request is built with the empty
 * constructor.
 */
package evdemex.dto.doceletronico;

public class AutorizacaoPendenciaRequest {

    private Long id;

    public AutorizacaoPendenciaRequest() {

    }

    public AutorizacaoPendenciaRequest(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
