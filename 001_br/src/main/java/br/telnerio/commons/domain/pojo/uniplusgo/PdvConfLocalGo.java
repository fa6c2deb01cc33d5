/*
 * Holds one point-of-sale's local configuration record: its id, branch id, PDV number,
 * description, a configuration string and a typed PdvConfigLocalGoDTO. Assigning the typed object
 * clears the string, but assigning the string leaves the typed object alone. Equality and hashing
 * combine the superclass result with id alone.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.Objects;

public class PdvConfLocalGo extends AbstractPojo {
    private Long id;

    private Long idFilial;
    private Integer pdv;

    private String descricao;

    private String configuracao;

    /**
     * Annotated BDTransient, unlike every other field here. Its content can also sit in
     * configuracao.
     */
    @BDTransient
    private PdvConfigLocalGoDTO configuracoesLocais;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Integer getPdv() {
        return pdv;
    }

    public void setPdv(Integer pdv) {
        this.pdv = pdv;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getConfiguracao() {
        return configuracao;
    }

    public void setConfiguracao(String configuracao) {
        this.configuracao = configuracao;
    }

    public PdvConfigLocalGoDTO getConfiguracoesLocais() {
        return configuracoesLocais;
    }

    public void setConfiguracoesLocais(PdvConfigLocalGoDTO configuracoesLocais) {
        this.configuracoesLocais = configuracoesLocais;
        // The string is cleared after the object is stored, so getConfiguracao returns null until
        // something assigns it again.
        this.setConfiguracao(null);
    }

    /*
     *   hashCode, equals
     */
    @Override
    public int hashCode() {
        // A null id still adds a fixed term: Objects.hash(null) gives 31, so the result is 31 *
        // super.hashCode() + 31.
        return 31 * super.hashCode() + Objects.hash(id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Any mismatch reported by the superclass decides the result before the class or id is
        // checked.
        if (!super.equals(obj))
            return false;
        // The classes must match exactly, so an instance of a subclass never equals an instance of
        // this class.
        if (getClass() != obj.getClass())
            return false;
        PdvConfLocalGo other = (PdvConfLocalGo) obj;
        // Two records whose ids are both null count as equal here if the superclass agreed.
        return Objects.equals(id, other.id);
    }
}
