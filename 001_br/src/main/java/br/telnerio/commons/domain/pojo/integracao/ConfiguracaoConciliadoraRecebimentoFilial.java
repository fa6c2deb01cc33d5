/*
 * Pairs one reconciliation configuration id with one branch id, so a configuration tied to three
 * branches needs three instances. The two-argument constructor fills both links and leaves id
 * null. The no-argument constructor leaves everything null for code that fills fields through
 * setters.
 */
package br.telnerio.commons.domain.pojo.integracao;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConfiguracaoConciliadoraRecebimentoFilial extends AbstractPojo {

    private Long id;
    private Long idconfiguracaoconciliadorarec;
    private Long idFilial;

    public ConfiguracaoConciliadoraRecebimentoFilial() {
        super();
    }

    /**
     * The first argument goes into idconfiguracaoconciliadorarec and the second into idFilial, so
     * swapping them links the wrong records.
     */
    public ConfiguracaoConciliadoraRecebimentoFilial(Long idConfiguracao, Long filial) {
        super();
        this.idconfiguracaoconciliadorarec = idConfiguracao;
        this.idFilial = filial;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdconfiguracaoconciliadorarec() {
        return idconfiguracaoconciliadorarec;
    }

    public void setIdconfiguracaoconciliadorarec(Long idconfiguracaoconciliadorarec) {
        this.idconfiguracaoconciliadorarec = idconfiguracaoconciliadorarec;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long filial) {
        this.idFilial = filial;
    }
}
