/*
 * Contract for ICMS groups taxed in the operation itself, so shared code can read and set the base
 * mode, the base, the base-reduction percentage, the rate and the tax value on any such group.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.domain.pojo.enuns.nfe.ModalidadeBaseIcmsNFE;
import java.math.BigDecimal;

/**
 * ICMS group with the tax of the operation itself: base, rate and value.
 */
public interface IcmsTributadoNFE {

	ModalidadeBaseIcmsNFE getModalidadeBaseIcms();

	void setModalidadeBaseIcms(ModalidadeBaseIcmsNFE modalidadeBaseIcms);

	BigDecimal getValorBase();

	void setValorBase(BigDecimal valorBase);

	BigDecimal getPercentualReducaoBase();

	void setPercentualReducaoBase(BigDecimal percentualReducaoBase);

	BigDecimal getAliquota();

	void setAliquota(BigDecimal aliquota);

	BigDecimal getValor();

	void setValor(BigDecimal valor);
}
