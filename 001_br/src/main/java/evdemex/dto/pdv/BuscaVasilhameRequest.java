/*
 * Request bean holding lookup criteria for a vasilhame: optional id, codigo and nome, a product id
 * and an optional vasilhame id.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class BuscaVasilhameRequest extends StatelessRequest {

    /**
     * The Long fields id and idVasilhame stay null until set, so a consumer can tell an omitted
     * value from a given one.
     */
    private Long id;
    private String codigo;
    private String nome;
    /**
     * idProduto is primitive, so an unset value reads as 0 rather than null.
     */
    private long idProduto;
    private Long idVasilhame;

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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdVasilhame() {
        return idVasilhame;
    }

    public void setIdVasilhame(Long idVasilhame) {
        this.idVasilhame = idVasilhame;
    }
}
