package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.AjusteEstoqueContagemRealizada;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.enuns.estoque.OrigemAjusteEstoqueContagemRealizada;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoAjusteEstoqueContagemRealizada;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.AjusteEstoqueContagemRealizadaDAO;

import java.util.List;

/**
 * Regra de Negócio para Manipular as entidades de Contagem realizadas
 */
public class AjusteEstoqueContagemRealizadaRN extends AbstractRegraNegocio<AjusteEstoqueContagemRealizada, AjusteEstoqueContagemRealizadaDAO> {

    /**
     * Construtor
     */
    public AjusteEstoqueContagemRealizadaRN() {
        super(new AjusteEstoqueContagemRealizadaDAO());
    }

    /**
     * Retorna a instancia
     */
    public static AjusteEstoqueContagemRealizadaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteEstoqueContagemRealizadaRN.class);
    }

    /**
     * Realiza a gravação de uma contagem após retorna da digitação pelo usuário
     * @param tipoGravacao Tipo de gravação realizada pelo usuario (0 inclusão, 1 alteração, 2 exclusão)
     * @param ajusteEstoqueItem dados do item
     * @param anterior dados que estavam contidos no item antes
     * @param sessao sessao do usuario
     * @param origemAjuste orgigem de onde foi realizado o ajuste
     * @param idAjusteEstoqueItem id do item de estoque
     * @throws UnicoMensagemUsuarioException Caso o tipo seja desconhecido exibira uma mensagem para o usuario
     */
    public void gravar(int tipoGravacao, AjusteEstoqueItem ajusteEstoqueItem, AjusteEstoqueItem anterior, Sessao sessao,
                       OrigemAjusteEstoqueContagemRealizada origemAjuste, Long idAjusteEstoqueItem)
            throws UnicoMensagemUsuarioException {

        AjusteEstoqueContagemRealizada estoqueContagemRealizada = new AjusteEstoqueContagemRealizada();

        //Se for diferente de exclusão deve-se usar o id do item
        if (tipoGravacao != 2) {
            estoqueContagemRealizada.setIdAjusteEstoqueItem(idAjusteEstoqueItem);
        }

        //Dados em comum
        estoqueContagemRealizada.setIdAjusteEstoque(ajusteEstoqueItem.getIdInventarioEstoque());
        estoqueContagemRealizada.setOrigem(origemAjuste);
        estoqueContagemRealizada.setIdUsuario(sessao.getIdUsuario());
        estoqueContagemRealizada.setNomeUsuario(sessao.getUsuario().getNome());
        estoqueContagemRealizada.setDataHora(DataHoraFactory.getDataHora());

        switch (tipoGravacao) {
            case 0:
                //Tipo inclui usa os dados do novo
                estoqueContagemRealizada.setTipo(TipoAjusteEstoqueContagemRealizada.INCLUSAO);
                estoqueContagemRealizada.setQuantidadeNova(ajusteEstoqueItem.getQuantidade());
                estoqueContagemRealizada.setUnidadeMedidaNova(ajusteEstoqueItem.getUnidadeMedida());
                break;
            case 1:
                //Tipo alterar precisa dos anterior e dados do novo
                estoqueContagemRealizada.setTipo(TipoAjusteEstoqueContagemRealizada.ALTERACAO);
                estoqueContagemRealizada.setQuantidadeAnterior(anterior.getQuantidade());
                estoqueContagemRealizada.setUnidadeMedidaAnterior(anterior.getUnidadeMedida());
                estoqueContagemRealizada.setQuantidadeNova(ajusteEstoqueItem.getQuantidade());
                estoqueContagemRealizada.setUnidadeMedidaNova(ajusteEstoqueItem.getUnidadeMedida());
                break;
            case 2:
                //Tipo excluir usa dados do anterior
                estoqueContagemRealizada.setTipo(TipoAjusteEstoqueContagemRealizada.EXCLUSAO);
                estoqueContagemRealizada.setQuantidadeAnterior(anterior.getQuantidade());
                estoqueContagemRealizada.setUnidadeMedidaAnterior(anterior.getUnidadeMedida());
                break;
            default:
                throw new UnicoMensagemUsuarioException(LogBalanca.IiIIiiiiiiIiiI(""), GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
        }
        incluir(estoqueContagemRealizada, sessao);
    }

    /**
     * Busca a lista para a realização
     * @param idAjusteEstoqueItem busca a lista referente ao item do ajuste
     * @return lista com resultados
     */
    public List<AjusteEstoqueContagemRealizada> buscarListaPorAjusteItem(Long idAjusteEstoqueItem) {
        return getDao().buscarListaPorAjusteItem(idAjusteEstoqueItem);
    }

    /**
     * Realiza a orquestração para excluir todos os elementos da entidade vinculado ao item do ajuste
     * @param sessao sessao do usuario
     * @param idItemAjuste id do item que quer excluir
     */
    public void excluirListaPorAjusteItem(Sessao sessao, Long idItemAjuste) {
        getDao().excluirListaPorAjusteItem(sessao, idItemAjuste);
    }

    /**
     * Realiza a orquestração para excluir todos os elementos da entidade vinculado ao ajuste de estoque
     * @param sessao sessao do usuario
     * @param idAjusteEstoque id do ajuste que quer excluir
     */
    public void excluirListaPorAjusteEstoque(Sessao sessao, Long idAjusteEstoque) {
        getDao().excluirListaPorAjusteEstoque(sessao, idAjusteEstoque);
    }
}
