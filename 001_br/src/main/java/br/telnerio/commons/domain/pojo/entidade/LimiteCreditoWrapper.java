/*
 * Pairs a LimiteCreditoEntidade with its list of LimiteCreditoFormaPgmto so both travel as one
 * object, with no logic beyond storing and returning them.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;

import java.util.List;

public class LimiteCreditoWrapper {

    private LimiteCreditoEntidade limiteCreditoEntidade;
    private List<LimiteCreditoFormaPgmto> listaLimiteCreditoFormaPgmto;

    public LimiteCreditoWrapper(LimiteCreditoEntidade limiteCreditoEntidade, List<LimiteCreditoFormaPgmto> listaLimiteCreditoFormaPgmto) {
        this.limiteCreditoEntidade = limiteCreditoEntidade;
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through the getter.
        this.listaLimiteCreditoFormaPgmto = listaLimiteCreditoFormaPgmto;
    }

    public LimiteCreditoEntidade getLimiteCreditoEntidade() {
        return limiteCreditoEntidade;
    }

    public void setLimiteCreditoEntidade(LimiteCreditoEntidade limiteCreditoEntidade) {
        this.limiteCreditoEntidade = limiteCreditoEntidade;
    }

    public List<LimiteCreditoFormaPgmto> getListaLimiteCreditoFormaPgmto() {
        return listaLimiteCreditoFormaPgmto;
    }

    public void setListaLimiteCreditoFormaPgmto(List<LimiteCreditoFormaPgmto> listaLimiteCreditoFormaPgmto) {
        this.listaLimiteCreditoFormaPgmto = listaLimiteCreditoFormaPgmto;
    }

}
