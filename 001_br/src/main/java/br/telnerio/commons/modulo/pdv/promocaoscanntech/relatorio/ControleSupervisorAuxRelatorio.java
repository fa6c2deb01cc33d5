/*
 * Collects the operations recorded for one supervisor in a supervisor-control report, typed to
 * RelatorioControleSupervisorPdv through the RegistroAuxRelatorio parent. Operations are appended
 * one at a time with addListOp or replaced all at once with setListOp.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.util.ArrayList;
import java.util.List;

public class ControleSupervisorAuxRelatorio extends RegistroAuxRelatorio<RelatorioControleSupervisorPdv> {

    private String codSupervisor;
    private String nomeSupervisor;
    /**
     * Starts as an empty mutable list, and getListOp returns it directly, so callers edit the same
     * list.
     */
    private List<ControleSupervisorOperacaoAuxRelatorio> listOp = new ArrayList<>();



    public String getCodSupervisor() {
        return codSupervisor;
    }

    public void setCodSupervisor(String codSupervisor) {
        this.codSupervisor = codSupervisor;
    }

    public String getNomeSupervisor() {
        return nomeSupervisor;
    }

    public void setNomeSupervisor(String nomeSupervisor) {
        this.nomeSupervisor = nomeSupervisor;
    }

    public List<ControleSupervisorOperacaoAuxRelatorio> getListOp() {
        return listOp;
    }

    /**
     * Replaces the list reference itself; after a null is set, addListOp throws a
     * NullPointerException.
     */
    public void setListOp(List<ControleSupervisorOperacaoAuxRelatorio> listOp) {
        this.listOp = listOp;
    }

    public void addListOp(ControleSupervisorOperacaoAuxRelatorio cso){
        listOp.add(cso);
    }

}
