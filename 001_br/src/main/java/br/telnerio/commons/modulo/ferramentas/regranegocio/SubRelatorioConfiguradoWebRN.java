/*
 * Delegates lookup and deletion of configured web sub-reports by parent report id to a
 * SubRelatorioConfiguradoWebDAO created in the constructor. The pooled instance is obtained from
 * PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.modulo.ferramentas.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.relatorioconfigurado.SubRelatorioConfiguradoWeb;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ferramentas.dao.SubRelatorioConfiguradoWebDAO;

import java.util.List;

public class SubRelatorioConfiguradoWebRN extends AbstractRegraNegocio<SubRelatorioConfiguradoWeb, SubRelatorioConfiguradoWebDAO>
{

    public SubRelatorioConfiguradoWebRN()
    {
        super(new SubRelatorioConfiguradoWebDAO());
    }

    public static SubRelatorioConfiguradoWebRN getInstance()
    {
        return PoolRegraNegocio.getInstance().getRegraNegocio(SubRelatorioConfiguradoWebRN.class);
    }

    public List<SubRelatorioConfiguradoWeb> buscarPorIdRelatorio(Long idRelatorioPai)
    {
        // The parent id is passed through unchecked, so a null id is handled however the DAO
        // handles it.
        return getDao().buscarPorIdRelatorio(idRelatorioPai);
    }

    public void excluirPorIdRelatorio(Sessao sessao, Long idRelatorioPai)
    {
        // Deletion runs with the caller's Sessao, whereas the lookup above takes no session.
        getDao().excluirPorIdRelatorio(sessao, idRelatorioPai);
    }

}
