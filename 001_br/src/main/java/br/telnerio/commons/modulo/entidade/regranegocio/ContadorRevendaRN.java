package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.pojo.ContadorRevenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.ContadorRevendaDAO;

/**
 * Efetua as regras de negócio de Contadores de Revenda
 */
public class ContadorRevendaRN extends AbstractRegraNegocio<ContadorRevenda, ContadorRevendaDAO> {

    /**
     * Construtor padrão
     */
    public ContadorRevendaRN() {
        super(new ContadorRevendaDAO());
    }

    /**
     * Retorna a instância compartilhada a partir do Pool de Regra de Negócios
     * @return A instância compartilhada desta Classe
     */
    public static ContadorRevendaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContadorRevendaRN.class);
    }

    /**
     * Busca o Contador pelos IDs informados
     * @param idLoja Primeiro ID de busca
     * @param idProduto Segundo ID de busca
     * @return O Contador encontrado
     */
    public ContadorRevenda buscarContador(final Long idLoja, final Long idProduto) {
        return getDao().buscarContador(idLoja, idProduto);
    }
}
