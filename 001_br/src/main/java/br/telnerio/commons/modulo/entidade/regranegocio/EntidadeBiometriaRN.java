package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.EntidadeBiometriaDAO;
import br.telnerio.commons.domain.pojo.EntidadeBiometria;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.util.List;

/**
 * Efetua as regras de negócios para acesso às Biometrias de Entidades
 */
public class EntidadeBiometriaRN extends AbstractRegraNegocio<EntidadeBiometria, EntidadeBiometriaDAO> {

    /**
     * Construtor padrão
     */
    public EntidadeBiometriaRN() {
        super(new EntidadeBiometriaDAO());
    }

    /**
     * Instância compartilhada
     */
    private static final EntidadeBiometriaRN instance = new EntidadeBiometriaRN();

    /**
     * Retorna a instância compartilhada desta regra de negócios
     */
    public static EntidadeBiometriaRN getInstance() {
        return instance;
    }

    /**
     * Remove todas as biometrias da entidade do banco de dados
     * @param sessao Sessão requerente da operação
     * @param idEntidade O ID da Entidade cujas biometrias serão removidas
     */
    public void excluirPorEntidade(Sessao sessao, Long idEntidade) {
        getDao().excluirPorEntidade(sessao, idEntidade);
    }

    /**
     * Busca todas as biometrias para o ID da entidade especificado
     * @param idEntidade O ID da Entidade cujas biometrias serão localizadas
     * @return A lista identificada
     */
    public List<EntidadeBiometria> buscarListaPorEntidade(Long idEntidade) {
        return getDao().buscarListaPorEntidade(idEntidade);
    }
}
