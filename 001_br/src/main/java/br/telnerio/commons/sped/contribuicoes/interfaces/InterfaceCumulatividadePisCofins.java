/*
 * Decides from the implementing object's contribution code, plus an incidence indicator, whether
 * the regime counts as non-cumulative or cumulative. Implementors supply only
 * getCodigoContribuicaoSocialApurada, and both default methods call it again for every comparison
 * instead of caching it.
 */
package br.telnerio.commons.sped.contribuicoes.interfaces;

import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;

public interface InterfaceCumulatividadePisCofins {

    /**
     * Must not return null: both default methods call equals directly on this value, so a null
     * code throws NullPointerException.
     */
    public String getCodigoContribuicaoSocialApurada();

    public default boolean isNaoCumulativo(IndicadorIncidenciaTributaria indiIncidenciaTributaria) {
        // True only for indicator NAO_CUMULATIVO_1 or NAO_CUMULATIVO_E_CUMULATIVO_3; a null
        // indicator throws here, before any code is compared.
        boolean naoCumulativo = indiIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1) || indiIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3);
        // Codes "01", "02" and "04", or any code equal to one of the helper results, give true
        // whatever the indicator is; the indicator is read only in the last combined clause.
        if (this.getCodigoContribuicaoSocialApurada().equals("01") || this.getCodigoContribuicaoSocialApurada().equals("02")
                || this.getCodigoContribuicaoSocialApurada().equals(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")) || this.getCodigoContribuicaoSocialApurada().equals("04")
                || this.getCodigoContribuicaoSocialApurada().equals(AbstractRegraNegocio.IiIIiiiiiiIiiI(""))
                || (this.getCodigoContribuicaoSocialApurada().equals(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")) && naoCumulativo)) {
            return true;
        }
        return false;
    }

    public default boolean isCumulativo(IndicadorIncidenciaTributaria indicadorIncidenciaTributaria) {
        // Matches the code against several helper results. Only the final clause also requires the
        // indicator to equal CUMULATIVO_2, so unlike isNaoCumulativo a null indicator is
        // dereferenced only if that clause is reached.
        if (this.getCodigoContribuicaoSocialApurada().equals(AbstractRegraNegocio.IiIIiiiiiiIiiI("")) || this.getCodigoContribuicaoSocialApurada().equals(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")) || this.getCodigoContribuicaoSocialApurada().equals(AbstractRegraNegocio.IiIIiiiiiiIiiI("")) || this.getCodigoContribuicaoSocialApurada().equals(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""))
                || this.getCodigoContribuicaoSocialApurada().equals(AbstractRegraNegocio.IiIIiiiiiiIiiI("")) || this.getCodigoContribuicaoSocialApurada().equals(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")) || (this.getCodigoContribuicaoSocialApurada().equals(AbstractRegraNegocio.IiIIiiiiiiIiiI("")) && indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.CUMULATIVO_2))) {
            return true;
        }
        return false;
    }
}
