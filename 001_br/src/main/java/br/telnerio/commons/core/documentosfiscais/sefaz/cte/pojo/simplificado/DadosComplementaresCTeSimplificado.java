/*
 * Holds the compl block of a simplified CT-e, bound through XStream aliases: the additional
 * transport and service characteristics, the general remarks and the repeated ObsCont taxpayer
 * remarks. It implements the shared complementary-data interface. The issuing-employee property
 * has no field here, so its getter always returns null and its setter discards the value.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosComplementaresCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ObservacaoContribuinteCTe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class DadosComplementaresCTeSimplificado implements DadosComplementaresCTeInterface {

    @XStreamAlias(value = "xCaracAd")
    private String caracteristicaAdicionalTransporte;

    @XStreamAlias(value = "xCaracSer")
    private String caracteristicaAdicionalServico;

    @XStreamAlias(value = "xObs")
    private String observacoesGerais;

    /**
     * Each ObsCont element sits directly in the parent with no wrapper element. The list stays
     * null when there are none, because this getter does not create it, unlike the lazy lists of
     * the det item class.
     */
    @XStreamImplicit(itemFieldName = "ObsCont")
    private List<ObservacaoContribuinteCTe> listaObservacoesContribuinte;

    @Override
    public String getCaracteristicaAdicionalTransporte() {
        return caracteristicaAdicionalTransporte;
    }

    @Override
    public void setCaracteristicaAdicionalTransporte(String caracteristicaAdicionalTransporte) {
        this.caracteristicaAdicionalTransporte = caracteristicaAdicionalTransporte;
    }

    @Override
    public String getCaracteristicaAdicionalServico() {
        return caracteristicaAdicionalServico;
    }

    @Override
    public void setCaracteristicaAdicionalServico(String caracteristicaAdicionalServico) {
        this.caracteristicaAdicionalServico = caracteristicaAdicionalServico;
    }

    /**
     * Always null, whatever was passed to setFuncionarioEmissor.
     */
    @Override
    public String getFuncionarioEmissor() {
        return null;
    }

    @Override
    public void setFuncionarioEmissor(String funcionarioEmissor) {
        // not part of the simplified CT-e
    }

    @Override
    public String getObservacoesGerais() {
        return observacoesGerais;
    }

    @Override
    public void setObservacoesGerais(String observacoesGerais) {
        this.observacoesGerais = observacoesGerais;
    }

    @Override
    public List<ObservacaoContribuinteCTe> getListaObservacoesContribuinte() {
        return listaObservacoesContribuinte;
    }

    @Override
    public void setListaObservacoesContribuinte(List<ObservacaoContribuinteCTe> listaObservacoesContribuinte) {
        this.listaObservacoesContribuinte = listaObservacoesContribuinte;
    }


}
