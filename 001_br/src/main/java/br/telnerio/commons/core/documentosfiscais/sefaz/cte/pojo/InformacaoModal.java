/*
 * Wraps the infModal group, made of the versaoModal attribute and the rodo group. Only a rodo
 * child is mapped here, into an InformacaoModalRodoviario that stays null when that element is
 * absent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * Grupo de informações do modal
 */
public class InformacaoModal {

    /**
     * Written as the versaoModal attribute of infModal rather than as a child element. The Java
     * field name versao is not what appears in the XML.
     */
    @XStreamAsAttribute
    @XStreamAlias("versaoModal")
    private String versao;
    @XStreamAlias("rodo")
    private InformacaoModalRodoviario modal;

    public InformacaoModal() {
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public InformacaoModalRodoviario getModal() {
        return modal;
    }

    public void setModal(InformacaoModalRodoviario modal) {
        this.modal = modal;
    }
}
