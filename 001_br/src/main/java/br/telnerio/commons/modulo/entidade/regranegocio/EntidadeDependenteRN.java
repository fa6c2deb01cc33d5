package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.pojo.EntidadeDependente;
import br.telnerio.commons.domain.regranegocio.EntidadeDependenteCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.EntidadeDependenteDAO;

public class EntidadeDependenteRN extends EntidadeDependenteCommonRN {

    /**
     * Construtor padrão
     */
    public EntidadeDependenteRN() {
        super(new EntidadeDependenteDAO());
    }

    /**
     * Busca um registro na tabela de dependentes pelo ID do dependente
     * @param dependente Código do dependente de interesse
     * @return O registro de dependente encontrado
     */
    public EntidadeDependente buscarPorDependente(Long dependente) {
        return getDao().buscarPorDependente(dependente);
    }

    /**
     * Busca os IDs dos dependentes da entidade informada
     * @param idCliente ID da entidade
     * @return Os IDs dos dependentes
     */
    public Long[] buscarArrayIdDependentePorIdEntidade(Long idCliente ) {
        return getDao().buscarArrayIdDependentePorIdEntidade( idCliente );
    }

    public static EntidadeDependenteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeDependenteRN.class);
    }

    /**
     * Retorna o objeto utilizado para efetuar as operações na base de dados
     * @return O manipulador de acesso a dados referente ao POJO especificado
     */
    @Override
    public EntidadeDependenteDAO getDao() {
        return (EntidadeDependenteDAO) super.getDao();
    }
}
