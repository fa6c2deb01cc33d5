/*
 * Holds the deferred monophasic fuel ICMS amounts of an NF-e item as XStream-aliased BigDecimal
 * fields with Lombok accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.domain.pojo.enuns.CstICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class Icms53NFE extends IcmsNFE {

    @XStreamAlias("qBCMonoDif")
    private BigDecimal quantidadeDiferida;

    @XStreamAlias("adRemICMSDif")
    private BigDecimal aliquotaDiferida;

    @XStreamAlias("vICMSMonoDif")
    private BigDecimal valorDiferido;

    /**
     * Every instance made with new starts with the situation code
     * TRIBUTACAO_MONOFASICA_DIFERIDA_COMBUSTIVEIS.
     */
    public Icms53NFE() {
        this.setSituacaoTributaria(CstICMS.TRIBUTACAO_MONOFASICA_DIFERIDA_COMBUSTIVEIS);
    }
}
