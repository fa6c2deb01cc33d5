package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.regranegocio.EntidadeDescontoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.entidade.dao.EntidadeDescontoDAO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class EntidadeDescontoRN extends EntidadeDescontoCommonRN {

    /**
     * Construtor padrão
     */
    public EntidadeDescontoRN() {
        super(new EntidadeDescontoDAO());
    }

    /**
     * Retorna a lista de descontos de entidade do cliente
     * @param idEntidade Código da entidade de interesse
     * @return A lista solicitada
     */
    public List<EntidadeDesconto> buscarListaPorIdCliente(Long idEntidade) {
        return getDao().buscaListaPorIdCliente(idEntidade);
    }
    
    /**
     * Grava os descontos da entidade, excluindo os que não constam mais na lista
     */
    public void gravarDescontosPorEntidade(Sessao sessao, Long idEntidade, List<EntidadeDesconto> listaDescontos) throws UnicoMensagemUsuarioException {
        final EntidadeDescontoRN entidadeDescontoRN = this;
        final List<Long> entidadeDescontosIds = listaDescontos.stream().map(EntidadeDesconto::getId)
                .filter(Objects::nonNull).collect(Collectors.toList());
        for (final Long id : entidadeDescontoRN.getDao().buscaListaIdPorCliente(idEntidade)) {
            if (!entidadeDescontosIds.contains(id)) {
                entidadeDescontoRN.excluir(entidadeDescontoRN.buscarPorId(id), sessao);
            }
        }
        for (final EntidadeDesconto desc : listaDescontos) {
            desc.setIdCliente(idEntidade);
            if (desc.getId() != null && desc.getId() > 0) {
                entidadeDescontoRN.alterar(desc, sessao);
            } else {
                entidadeDescontoRN.incluir(desc, sessao);
            }
        }
    }

    /**
     * Retorna a instância compartilhada a partir do Pool de Regra de Negócios
     * @return A instância compartilhada desta Classe
     */
    public static EntidadeDescontoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeDescontoRN.class);
    }

    /**
     * Retorna o objeto utilizado para efetuar as operações na base de dados
     * @return O manipulador de acesso a dados referente ao POJO especificado
     */
    @Override
    public EntidadeDescontoDAO getDao() {
        return (EntidadeDescontoDAO) super.getDao();
    }
}
