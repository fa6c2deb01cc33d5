/*
 * Simple-national ICMS item holding a credit percentage and credit value. The constructor stamps
 * CST TRIBUTADO_COM_PERMISSAO_CREDITO on every new instance, so callers need not set it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn;

import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class IcmsSn101NFE extends IcmsSnNFE implements IcmsSnTributado {

    @XStreamAlias("pCredSN")
    private BigDecimal percentualCredito;

    @XStreamAlias("vCredICMSSN")
    private BigDecimal valorCreditoICMSSN;

    public IcmsSn101NFE() {

        setSituacaoTributariaSN(CstSNICMS.TRIBUTADO_COM_PERMISSAO_CREDITO);
    }
}
