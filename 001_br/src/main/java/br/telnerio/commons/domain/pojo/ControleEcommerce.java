/*
 * Records the last synchronization marker for one TipoSincronizacaoIntegracaoEcommerce, per
 * idFilial and idConfiguracao. The accessors are plain except the marker getter, which never
 * returns null.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoSincronizacaoIntegracaoEcommerce;

public class ControleEcommerce extends AbstractPojo {

    private Long id;
    private Long idFilial;
    private Long idConfiguracao;
    private TipoSincronizacaoIntegracaoEcommerce tipoSincronizacao;
    private Long ultimaSincronizacao;

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;

    }

    public Long getIdFilial() {
        return this.idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public Long getIdConfiguracao() {
        return this.idConfiguracao;
    }

    public void setIdConfiguracao(Long idConfiguracao) {
        this.idConfiguracao = idConfiguracao;
    }

    public TipoSincronizacaoIntegracaoEcommerce getTipoSincronizacao() {
        return this.tipoSincronizacao;
    }

    public void setTipoSincronizacao(TipoSincronizacaoIntegracaoEcommerce tipoSincronizacao) {
        this.tipoSincronizacao = tipoSincronizacao;
    }

    public Long getUltimaSincronizacao() {
        // Turns a missing marker into 0 and stores it, so a fresh instance reports 0 and the field
        // is no longer null after the first read. Setting null again brings that behaviour back.
        if (this.ultimaSincronizacao == null) {
            this.ultimaSincronizacao = 0L;
        }

        return this.ultimaSincronizacao;

    }

    public void setUltimaSincronizacao(Long ultimaSincronizacao) {
        this.ultimaSincronizacao = ultimaSincronizacao;
    }
}
