/*
 * Persistent bean for one changed field inside an audit entry. It links to the parent entry
 * through idAuditoriaRegistro and names the table, original row id and field. The old and new
 * values are held as text, and an int transaction code is kept as well. Two extra fields are
 * marked @BDTransient.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class AuditoriaCampo extends AbstractPojo {

    /**
     * Public, and set to 1L, as in AuditoriaRegistroResumo.
     */
    public static final long serialVersionUID = 1L;

    private Long id;
    private Long idAuditoriaRegistro;
    private String nomeCampo;

    /**
     * Both values are Strings, so any column type fits; turning them to and from real types is
     * left to callers.
     */
    private String valorOriginal;
    private String valorNovo;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int transacao;
    private Long idOriginal;
    private String tabela;

    @BDTransient
    private String descTransacao;

    @BDTransient
    private String descCampo;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdAuditoriaRegistro() {
        return idAuditoriaRegistro;
    }

    public void setIdAuditoriaRegistro(Long idAuditoriaRegistro) {
        this.idAuditoriaRegistro = idAuditoriaRegistro;
    }

    public String getNomeCampo() {
        return nomeCampo;
    }

    public void setNomeCampo(String nomeCampo) {
        this.nomeCampo = nomeCampo;
    }

    public String getValorOriginal() {
        return valorOriginal;
    }

    public void setValorOriginal(String valorOriginal) {
        this.valorOriginal = valorOriginal;
    }

    public String getValorNovo() {
        return valorNovo;
    }

    public void setValorNovo(String valorNovo) {
        this.valorNovo = valorNovo;
    }

    public int getTransacao() {
        return transacao;
    }

    public void setTransacao(int transacao) {
        this.transacao = transacao;
    }

    public Long getIdOriginal() {
        return idOriginal;
    }

    public void setIdOriginal(Long idOriginal) {
        this.idOriginal = idOriginal;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public String getDescTransacao() {
        return descTransacao;
    }

    public void setDescTransacao(String descTransacao) {
        this.descTransacao = descTransacao;
    }

    public String getDescCampo() {
        return descCampo;
    }

    public void setDescCampo(String descCampo) {
        this.descCampo = descCampo;
    }
}
