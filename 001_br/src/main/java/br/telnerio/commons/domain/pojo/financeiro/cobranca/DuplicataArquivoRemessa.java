/*
 * Shadows three private fields of DocumentoCobranca with same-named fields of its own and
 * overrides their getters and setters to use them. Since the parent's copies are private, values
 * set on an instance land only here and the parent's fields stay null.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

/**
 * Redeclara idContaCorrente, descricaoContaCorrente e codigoEntidade sem @BDTransient.
 */
public class DuplicataArquivoRemessa extends DocumentoCobranca {
    public static final long serialVersionUID = -8037905310605037696L;

    private Long idContaCorrente;
    private String descricaoContaCorrente;
    private String codigoEntidade;

    @Override
    public Long getIdContaCorrente() {
        return idContaCorrente;
    }

    @Override
    public void setIdContaCorrente(Long idContaCorrente) {
        this.idContaCorrente = idContaCorrente;
    }

    @Override
    public String getDescricaoContaCorrente() {
        return descricaoContaCorrente;
    }

    @Override
    public void setDescricaoContaCorrente(String descricaoContaCorrente) {
        this.descricaoContaCorrente = descricaoContaCorrente;
    }

    @Override
    public String getCodigoEntidade() {
        return codigoEntidade;
    }

    @Override
    public void setCodigoEntidade(String codigoEntidade) {
        this.codigoEntidade = codigoEntidade;
    }
}
