/*
 * Keeps the single accounting account linked to a chart-of-accounts entry within a company. It
 * saves by insert-or-update on that pair and can delete every link of one chart.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.PlanoContasContaContabilCommonDAO;
import br.telnerio.commons.domain.pojo.PlanoContasContaContabil;

public class PlanoContasContaContabilCommonRN extends AbstractRegraNegocio<PlanoContasContaContabil, PlanoContasContaContabilCommonDAO> {
    public PlanoContasContaContabilCommonRN() {
        super(new PlanoContasContaContabilCommonDAO());
    }

    public static PlanoContasContaContabilCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PlanoContasContaContabilCommonRN.class);
    }

    /**
     * Upsert keyed by chart and company. An existing row gets only idContaContabil replaced. A new
     * row gets all three ids before it is inserted.
     */
    public void gravarContaContabilPlanoContas(Sessao sessao, Long idPlanoContas, Long idEmpresa, Long idContaContabil) throws UnicoMensagemUsuarioException {
        PlanoContasContaContabil planoContaPlano = buscarPorPlanoContas(idPlanoContas, idEmpresa);
        // The flag is needed because planoContaPlano is no longer null once it has been created,
        // so the null check cannot be repeated.
        boolean inclusao = Boolean.FALSE;
        if (planoContaPlano == null) {
            inclusao = Boolean.TRUE;
            planoContaPlano = new PlanoContasContaContabil();
            planoContaPlano.setIdPlanoContas(idPlanoContas);
            planoContaPlano.setIdEmpresa(idEmpresa);
        }
        planoContaPlano.setIdContaContabil(idContaContabil);
        if (inclusao) {
            incluir(planoContaPlano, sessao);
        } else {
            alterar(planoContaPlano, sessao);
        }
    }

    public PlanoContasContaContabil buscarPorPlanoContas(Long idPlanoContas, Long idEmpresa) {
        return getDao().buscarPorPlanoContas(idPlanoContas, idEmpresa);
    }

    /**
     * Removes the links for the chart regardless of company.
     */
    public void excluirPorPlanoContas(Sessao sessao, Long idPlanoContas) {
        getDao().excluirPorPlanoContas(sessao, idPlanoContas);
    }

    public PlanoContasContaContabilCommonRN(PlanoContasContaContabilCommonDAO dao) {
        super(dao);
    }
}
