package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.regranegocio.EntidadeContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.EntidadeContaContabilDAO;

public class EntidadeContaContabilRN extends EntidadeContaContabilCommonRN {

    /**
     * Construtor padrão
     */
    public EntidadeContaContabilRN() {
        super(new EntidadeContaContabilDAO());
    }

    /**
     * Retorna a instância compartilhada a partir do Pool de Regra de Negócios
     * @return A instância compartilhada desta Classe
     */
    public static EntidadeContaContabilRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeContaContabilRN.class);
    }

    @Override
    public EntidadeContaContabilDAO getDao() {
            return (EntidadeContaContabilDAO) super.getDao();
    }

    /**
     * Busca o código da conta contábil da entidade
     * @param idPlanoCusto Primeiro ID de busca
     * @param idEntidade ID da entidade
     * @param tipoEntidade Tipo da entidade
     * @return O código contábil da entidade
     */
    public String buscaCodigoContabilEntidade(Long idPlanoCusto, Long idEntidade, TipoEntidade tipoEntidade) {
        return getDao().buscaCodigoContabilEntidade(idPlanoCusto, idEntidade, tipoEntidade);
    }
}
