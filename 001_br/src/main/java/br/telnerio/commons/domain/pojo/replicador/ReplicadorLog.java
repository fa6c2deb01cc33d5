/*
 * Holds one replication log record as plain mutable state: table name, action, primary key text, a
 * fields-and-values string, a numeric miles value and its own id. It has no logic beyond getters
 * and setters. getId and setId override AbstractPojo, so generic code that reads identity through
 * the base type sees this id field.
 */
package br.telnerio.commons.domain.pojo.replicador;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;

@Audit(isBuscarIdBanco = false, isGravarAuditoria = false)
public class ReplicadorLog extends AbstractPojo {

    /**
     * Java serialization checks this value when reading a stream, so changing it makes instances
     * serialized earlier unreadable.
     */
    public static final long serialVersionUID = 2414744880761160528L;

    private Long id;
    private Long miles;
    private String tabela;
    private String acao;
    private String primaryKey;
    private String camposValores;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getAcao() {
        return acao;
    }

    public void setAcao(String acao) {
        this.acao = acao;
    }

    public String getCamposValores() {
        return camposValores;
    }

    public void setCamposValores(String camposValores) {
        this.camposValores = camposValores;
    }

    public Long getMiles() {
        return miles;
    }

    public void setMiles(Long miles) {
        this.miles = miles;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }
}
