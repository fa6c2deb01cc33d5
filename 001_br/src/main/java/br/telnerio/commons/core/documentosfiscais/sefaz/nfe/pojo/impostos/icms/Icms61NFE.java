/*
 * Holds the monophasic fuel ICMS amounts retained earlier for an NF-e item as XStream-aliased
 * BigDecimal fields with Lombok accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class Icms61NFE extends IcmsNFE {

    @XStreamAlias("qBCMonoRet")
    private BigDecimal quantidadeRetida;

    @XStreamAlias("adRemICMSRet")
    private BigDecimal aliquotaRetida;

    @XStreamAlias("vICMSMonoRet")
    private BigDecimal valorRetido;

    /**
     * Every instance made with new starts with TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.
     */
    public Icms61NFE() {
        this.setSituacaoTributaria(CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS);
    }
}
