package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoqueContagem;
import br.telnerio.commons.domain.pojo.ListaProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoContagemEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.estoque.dao.AjusteEstoqueContagemDAO;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Regra de Negócios de AjusteEstoqueContagem
 */
public class AjusteEstoqueContagemRN extends AbstractRegraNegocio<AjusteEstoqueContagem, AjusteEstoqueContagemDAO> {

    /**
     * Construtor
     */
    public AjusteEstoqueContagemRN() {
        super(new AjusteEstoqueContagemDAO());
    }

    /**
     * Retorna a instancia
     */
    public static AjusteEstoqueContagemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AjusteEstoqueContagemRN.class);
    }

    /**
     * Busca a lista no banco de acordo com o id do AjusteEstoque
     * @param idAjusteEstoque Id do ajuste do estoque
     * @return lista
     */
    public List<AjusteEstoqueContagem> buscarListaPorAjuste(Long idAjusteEstoque) {
        return getDao().buscarListaPorAjuste(idAjusteEstoque);
    }

    /**
     * Realiza validações da contagem para conferência
     * @param tipoContagem tipo da contagem
     * @param listaContagem dados da contagem
     * @param idItem id do item para validação
     * @param tipoKit tipo do kit (COMPONETE ou VENDA)
     * @throws UnicoMensagemUsuarioException exceção realizada para mostrar ao usuario os erros
     */
    public void validarContagem(TipoContagemEstoque tipoContagem, List<AjusteEstoqueContagem> listaContagem, Long idItem,
                                int tipoKit) throws UnicoMensagemUsuarioException {
        Function<Map<String, Object>, Long> idFunction = null;
        Function<AjusteEstoqueContagem, Long> idClassFunction = null;
        Map<String, Object> valores = null;

        String mensagem = "";

        //Se o produto for Kit Componente deve ser ignorada a validação
        boolean isKit = (Objects.equals(TipoKit.KIT_COMPONENTE.getId(), tipoKit)
                && TipoContagemEstoque.PRODUTO.equals(tipoContagem));

        if (!isKit) {

            valores = ProdutoRN.getInstance().buscarValoresPorID(idItem, new String[] {
                    ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), FechamentoPdvParam.IiIIiiiiiiIiiI(""), "", "",
                    ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")});

            switch (tipoContagem) {
                case PRODUTO:
                    idFunction = hashMap -> (Long) hashMap.get("");
                    idClassFunction = AjusteEstoqueContagem::getIdProduto;
                    mensagem = FechamentoPdvParam.IiIIiiiiiiIiiI("");
                    break;
                case FAMILIA:
                    idFunction = hashMap -> (Long) hashMap.get(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                    idClassFunction = AjusteEstoqueContagem::getIdFamilia;
                    mensagem = FechamentoPdvParam.IiIIiiiiiiIiiI("");
                    break;
                case GRUPO:
                    idFunction = hashMap -> (Long) hashMap.get(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
                    idClassFunction = AjusteEstoqueContagem::getIdGrupoProduto;
                    mensagem = ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("");
                    break;
                case FORNECEDOR:
                    idFunction = hashMap -> (Long) hashMap.get(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
                    idClassFunction = AjusteEstoqueContagem::getIdFornecedor;
                    mensagem = ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("");
                    break;
                case LISTA_PRODUTOS:
                 validarPresencaNaContagem(listaContagem, idItem);
                    break;
                case TOTAL:
                    break;
                default:
                    throw new UnicoMensagemUsuarioException(FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                            ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""));
            }
        }
        if (idFunction != null) {
            validarPresencaNaContagem(valores, listaContagem, idFunction, idClassFunction, mensagem);
        }
    }

    /**
     * Verifica se um id indicado esta presente na lista
     * @param buscarValoresPorID Hash contendo o id a ser verificado
     * @param listaContagem lista a ser realizada a buscar
     * @param idFunction interface funcional que realiza a busca do id no hash
     * @param idClassFunction interface funcional que realiza a busca do id no pojo
     * @param mensagem formato da mensagem exibida caso o id seja vazio ou não esteja na lista
     * @throws UnicoMensagemUsuarioException caso não ache, exibira uma mensagem para o usuario
     */
    private void validarPresencaNaContagem(Map<String, Object> buscarValoresPorID, List<AjusteEstoqueContagem> listaContagem,
                                           Function<Map<String, Object>, Long> idFunction, Function<AjusteEstoqueContagem, Long> idClassFunction,
                                           String mensagem) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(idFunction.apply(buscarValoresPorID)) ||
                ! listaContagem.stream()
                        .map(idClassFunction)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList()).contains(idFunction.apply(buscarValoresPorID))) {

            throw new UnicoMensagemUsuarioException(FechamentoPdvParam.IiIIiiiiiiIiiI(""),
                    String.format(mensagem, buscarValoresPorID.get("")));
        }
    }



    /**
     * Realiza a validação do item quando pertence a lista indicada
     * @param listaContagem Lista a ser verificada
     * @param idItem Id do item que deve estar na lista
     * @throws UnicoMensagemUsuarioException caso não tenha encontrado exibira uma mensagem para o usuario
     */
    private void validarPresencaNaContagem(List<AjusteEstoqueContagem> listaContagem, Long idItem)
            throws UnicoMensagemUsuarioException {

        boolean existe = false;

        List<Long> listaIds = listaContagem.stream().map(AjusteEstoqueContagem::getIdListaProdutos)
                .filter(Objects::nonNull).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(listaIds)) {

            List<ListaProdutoItem> listaItens = ListaProdutoItemRN.getInstance().buscarListaPorIdsListaProdutos(listaIds, false).stream()
                    .filter(Objects::nonNull).collect(Collectors.toList());

            existe = listaItens.stream().anyMatch(item -> item.getIdProduto().equals(idItem));
        }

        if (!existe) {
            Map<String, Object> produto = ProdutoRN.getInstance().buscarValoresPorID(idItem,
                    new String[] {"", ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")});
            String campoReferencia = new StringBuilder().append(produto.get(""))
                    .append("").append(produto.get(FechamentoPdvParam.IiIIiiiiiiIiiI(""))).toString();

            throw new UnicoMensagemUsuarioException(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""),
                    new StringBuilder().insert(0, FechamentoPdvParam.IiIIiiiiiiIiiI("")).append(campoReferencia)
                            .append(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")).toString());
        }
    }

    /**
     * Orquestra a exclusão da lista atraves do id do ajuste
     * @param sessao Sessao do usuario
     * @param idAjuste id do ajuste que tera a lista excluida
     */
    public void excluirListaPorAjuste(Sessao sessao, Long idAjuste) {
        getDao().excluirListaPorAjuste(sessao, idAjuste);
    }
}
