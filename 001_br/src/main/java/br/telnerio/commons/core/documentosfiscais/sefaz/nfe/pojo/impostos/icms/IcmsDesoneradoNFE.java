/*
 * Contract for ICMS groups that carry a relieved amount, so shared code can read and set the
 * value, its reason and the yes/no flag for a deducted relief on any such group, whatever its
 * concrete class.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import java.math.BigDecimal;

/**
 * ICMS group with a relieved (desonerado) value and its reason.
 */
public interface IcmsDesoneradoNFE {

	BigDecimal getValorIcmsDesonerado();

	void setValorIcmsDesonerado(BigDecimal valorIcmsDesonerado);

	MotivoDesoneracaoIcms getMotivoDesoneracao();

	void setMotivoDesoneracao(MotivoDesoneracaoIcms motivoDesoneracao);

	EnumSimNao getDesoneracaoDeduzida();

	void setDesoneracaoDeduzida(EnumSimNao desoneracaoDeduzida);
}
