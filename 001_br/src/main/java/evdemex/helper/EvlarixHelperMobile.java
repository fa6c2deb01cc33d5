/*
 * Builds the payloads returned to mobile ordering clients: open customer accounts with their
 * items, blocked table statuses, the product-group hierarchy with observations, optionals, option
 * groups, product-option links, observations, cancellation reasons, and product lists priced by
 * the applicable price lists. buscarDadosGourmetMobile is the main assembler and its order
 * matters. getHierarquiaRP records every hierarchy id it emits in the static cacheIdHierarquia,
 * and getGrupoOpcionalRP later uses that set as a filter. The set lives for the class's lifetime
 * and is only added to here. mergeContasMobile works on its own: it merges an incoming account and
 * recomputes its totals.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.domain.pojo.GrupoOpcional;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Opcional;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoOpcional;
import br.telnerio.commons.domain.pojo.enuns.EnumMesaStatus;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.GrupoObservacaoRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.ObservacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.OpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.controller.ProdutoImagemController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ContainerContaRest;
import evlarix.pojo.MesaStatus;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.MesaStatusRN;
import evlarix.unimobile.pojo.GrupoOpcionalRP;
import evlarix.unimobile.pojo.HierarquiaRP;
import evlarix.unimobile.pojo.OpcionalRP;
import evlarix.unimobile.pojo.ProdutoOpcionalRP;
import evlarix.unimobile.pojo.ProdutoRP;

import evdemex.servidor.PdvSrvLog;

public class EvlarixHelperMobile {

    /** Cache dos ids das hierarquias carregadas */
    private static Collection<Long> cacheIdHierarquia 		= new HashSet<Long>();

    /**
     * Merges the incoming account through ContaEvlarixHelper.mergeContasSemaforo, passing true.
     * When a merged account comes back, it reloads that account's items and recomputes totals with
     * the paid amounts. A null merge result is returned unchanged, without totalling.
     */
    public static ContaCliente mergeContasMobile(ContaClienteTO contaTO, Sessao sessao, BigDecimal vlPago, BigDecimal vlTotalPago) throws UnicoMensagemUsuarioException
    {
        // Logs a fixed message followed by the account's toString, so contaTO.getConta() must be
        // non-null at this point.
        PdvSrvLog.PDV_SRV.info(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("") + contaTO.getConta().toString());
        ContaCliente contaCliente = ContaEvlarixHelper.mergeContasSemaforo(contaTO, true, sessao);
        if (contaCliente != null) {
            // Items are read back by the merged account's id, so totalling uses the items as
            // stored after the merge.
            List<ContaClienteItem> listaItens = ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId());
            ContaClienteRN.getInstance().totalizarConta(contaCliente, listaItens, vlPago, vlTotalPago, sessao);
        }

        return contaCliente;
    }

    public static ContainerContaRest buscarDadosGourmetMobile(Sessao sessao, TipoPedidoEvlarix... tipoPedidoFiltros) throws UnicoMensagemUsuarioException
    {

        // Open accounts come first. Hierarchies must be built before getGrupoOpcionalRP runs
        // further down, because that filter reads the ids getHierarquiaRP puts into
        // cacheIdHierarquia.
        ContainerContaRest containerContasRest = buscarContasEmAbertoMobile(sessao, tipoPedidoFiltros);
        containerContasRest.setHierarquias(getHierarquiaRP(GrupoProdutoEvlarixRN.getInstance().buscaHierarquiasPais()));
        // The optionals list is assembled in three passes: registered optionals, then products
        // flagged as optionals, then product-option ids not yet covered. getOpcionalRP returns a
        // new ArrayList even for null input, so the addAll calls here always have a mutable
        // target.
        Collection<OpcionalRP> colecaoOpcionalRP = getOpcionalRP(OpcionalRN.getInstance().buscarLista());
        colecaoOpcionalRP.addAll(getOpcionalProdutoRP(ProdutoRN.getInstance().buscarProdutosOpcionais()));
        // Receives the list that already holds the first two passes, so ids already present are
        // dropped before ProdutoRN builds entries for the rest.
        colecaoOpcionalRP.addAll(getOpcionalProdutoRP(colecaoOpcionalRP, ProdutoOpcionalRN.getInstance().buscarLista()));
        containerContasRest.setOpcionais(colecaoOpcionalRP);
        containerContasRest.setGruposOpcional(getGrupoOpcionalRP(GrupoOpcionalRN.getInstance().buscarLista()));
        containerContasRest.setProdutosOpcional(getProdutoOpcionalRP(ProdutoOpcionalRN.getInstance().buscarLista()));
        containerContasRest.setObservacoes(ObservacaoRN.getInstance().buscarLista());
        containerContasRest.setMotivosCancelamento(MotivoCancelamentoOperacaoRN.getInstance().buscarLista());
        return containerContasRest;

    }

    /**
     * For each requested order type, fetches the open accounts of the session's filial and
     * attaches their items. Blocked table statuses are added after all accounts are collected. An
     * empty filter array gives an empty container, and a null array fails in the for-each, unlike
     * the paged variant below.
     */
    public static ContainerContaRest buscarContasEmAbertoMobile(Sessao sessao, TipoPedidoEvlarix... tipoPedidoFiltros) {
        Sessao sessaoEvlarix = sessao;
        ContainerContaRest containerTO = new ContainerContaRest();

        for (TipoPedidoEvlarix tipoPedido : tipoPedidoFiltros) {
            for (ContaCliente conta : ContaClienteRN.getInstance().buscarContasAbertas(tipoPedido, sessaoEvlarix.getIdFilial(), 0, 0)) {
                tratarContaClienteContainerMobile(containerTO, conta);
            }
        }
        tratarStatusContaContainerMobile(containerTO, sessaoEvlarix.getIdFilial(), tipoPedidoFiltros);

        return containerTO;
    }

    /**
     * Loads the account's items by id and fills extra data on each one. It then attaches the list
     * even when null or empty, and appends the account to contasAbertas. It returns the same
     * container it received.
     */
    public static ContainerContaRest tratarContaClienteContainerMobile(ContainerContaRest containerTO, ContaCliente conta) {
        List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
        if (itens != null && !itens.isEmpty()) {
            for (ContaClienteItem item : itens) {
                ContaClienteItemRN.carregarDadosAdicionais(item);
            }
        }
        conta.setItens(itens);
        containerTO.getContasAbertas().add(conta);
        return containerTO;
    }

    /**
     * Must run after contasAbertas is filled, since it matches against it. Every table status of
     * each order type is compared with every collected account. A status is added to
     * contasBloqueadas when number and order type both match and it is BLOQUEADA. The inner loop
     * does not stop at the first match, so a status for table 5 matching two accounts numbered 5
     * of the same type is added twice.
     */
    public static void tratarStatusContaContainerMobile(ContainerContaRest containerTO, Long idFilial, TipoPedidoEvlarix... tipoPedidoFiltros) {
        for (TipoPedidoEvlarix tipoPedido : tipoPedidoFiltros) {
            List<MesaStatus> mesasStatus = MesaStatusRN.getInstance().buscarLista(tipoPedido, idFilial);
            for (MesaStatus mesaStatus : mesasStatus) {
                for (ContaCliente conta : containerTO.getContasAbertas()) {
                    boolean mesmoNumero = conta.getNumeroConta().equals(mesaStatus.getNumeroMesa());
                    boolean mesmoTipoPedido = conta.getTipoPedido().equals(mesaStatus.getTipoPedido());
                    if (mesmoNumero && mesmoTipoPedido && mesaStatus.getStatus() == EnumMesaStatus.BLOQUEADA) {
                        containerTO.getContasBloqueadas().add(mesaStatus);
                    }
                }
            }
        }
    }

    /**
     * Paged variant. The same offset and limit are passed to each order type's query separately,
     * and the results are concatenated. A null filter array returns an empty container without
     * checking statuses.
     */
    public static ContainerContaRest buscarContasEmAbertoMobileLimite(SessaoComanda sessaoEvlarix, Long offset, Long limit, TipoPedidoEvlarix... tipoPedidoFiltros)
    {
        ContainerContaRest containerTO = new ContainerContaRest();
        Long idFilial = sessaoEvlarix.getIdFilial();
        if (tipoPedidoFiltros != null) {
            for (TipoPedidoEvlarix tipoPedido : tipoPedidoFiltros) {
                for (ContaCliente conta : ContaClienteRN.getInstance().buscarContasAbertasLimite(idFilial, tipoPedido, offset, limit)) {
                    tratarContaClienteContainerMobile(containerTO, conta);
                }
            }
            tratarStatusContaContainerMobile(containerTO, sessaoEvlarix.getIdFilial(), tipoPedidoFiltros);
        }
        return containerTO;
    }

    /**
     * Collects idOpcional from every product-option link and removes the id of each optional
     * already in colecaoOpcionais. ProdutoRN.dadosProdutoOpcionalComanda then builds OpcionalRP
     * entries for the remaining ids. A null or empty link list still makes that final call, with
     * an empty id list.
     */
    public static Collection<OpcionalRP> getOpcionalProdutoRP(Collection<OpcionalRP> colecaoOpcionais, List<ProdutoOpcional> opcionais) throws UnicoMensagemUsuarioException
    {
        List<Long> produtoOpcionais = new ArrayList<Long>();
        if (opcionais != null && !opcionais.isEmpty()) {
            for (ProdutoOpcional produtoOpcional : opcionais) {
                produtoOpcionais.add(produtoOpcional.getIdOpcional());
            }
        }
        for (OpcionalRP opcionalRP : colecaoOpcionais) {
            produtoOpcionais.remove(opcionalRP.getId());
        }
        return ProdutoRN.getInstance().dadosProdutoOpcionalComanda(produtoOpcionais);
    }

    public static Collection<OpcionalRP> getOpcionalProdutoRP(Collection<Produto> opcionais) throws UnicoMensagemUsuarioException
    {
        Collection<OpcionalRP> produtoOpcionaiRPs = new ArrayList<OpcionalRP>();
        if (opcionais != null && !opcionais.isEmpty()) {
            for (Produto produto : opcionais) {
                // The lazily loaded instance replaces the loop variable, so id, description and
                // icon are read after loading.
                produto = ProdutoRN.getInstance().carregarAtributosLazy(produto);
                OpcionalRP opcionalRP = new OpcionalRP();
                opcionalRP.setId(produto.getId());
                opcionalRP.setDescricao(produto.getDescricao());
                // The icon is resolved through EvlarixHelper.getIconeProduto, using a fresh
                // ProdutoImagemController and null for the middle argument, in the same way as the
                // registered optionals below.
                opcionalRP.setIcone(EvlarixHelper.getIconeProduto(new ProdutoImagemController(), null, produto.getIcone()));
                produtoOpcionaiRPs.add(opcionalRP);
            }
        }

        return produtoOpcionaiRPs;
    }

    public static Collection<OpcionalRP> getOpcionalRP(Collection<Opcional> opcionais) throws UnicoMensagemUsuarioException
    {
        Collection<OpcionalRP> opsRP = new ArrayList<OpcionalRP>();
        if (opcionais != null && !opcionais.isEmpty()) {
            for (Opcional op : opcionais) {
                OpcionalRP opRP = new OpcionalRP();
                opRP.setId(op.getId());
                opRP.setDescricao(op.getDescricao());
                opRP.setIcone(EvlarixHelper.getIconeProduto(new ProdutoImagemController(), null, op.getIcone()));
                opsRP.add(opRP);
            }
        }
        return opsRP;
    }

    /**
     * Copies an option group only when its idGrupo is already in cacheIdHierarquia; others are
     * dropped without notice. For example, if getHierarquiaRP has emitted ids 3 and 4, a group
     * with idGrupo 8 is left out. Null or empty input yields an empty list.
     */
    public static Collection<GrupoOpcionalRP> getGrupoOpcionalRP(Collection<GrupoOpcional> grupoOpcional)
    {
        Collection<GrupoOpcionalRP> grupoOpcionalRP = new ArrayList<GrupoOpcionalRP>();
        if (grupoOpcional != null && !grupoOpcional.isEmpty()) {
            for (GrupoOpcional grupo : grupoOpcional) {
                GrupoOpcionalRP grupoOpcionalRPTemp = new GrupoOpcionalRP();
                if (cacheIdHierarquia.contains(grupo.getIdGrupo())) {
                    grupoOpcionalRPTemp.setId(grupo.getId());
                    grupoOpcionalRPTemp.setComSem(grupo.getComSem());
                    grupoOpcionalRPTemp.setDescricaoOpcional(grupo.getDescricaoOpcional());
                    grupoOpcionalRPTemp.setIdGrupo(grupo.getIdGrupo());
                    grupoOpcionalRPTemp.setIdOpcional(grupo.getIdOpcional());
                    grupoOpcionalRPTemp.setValorAdicional(grupo.getValorAdicional());
                    grupoOpcionalRP.add(grupoOpcionalRPTemp);
                }
            }
        }
        return grupoOpcionalRP;
    }

    /**
     * A field-for-field copy into ProdutoOpcionalRP with no filtering. Null or empty input gives
     * an empty list.
     */
    public static Collection<ProdutoOpcionalRP> getProdutoOpcionalRP(Collection<ProdutoOpcional> produtoOpcional)
    {
        Collection<ProdutoOpcionalRP> produtoOpcionalRP = new ArrayList<ProdutoOpcionalRP>();
        if (produtoOpcional != null && !produtoOpcional.isEmpty()) {
            for (ProdutoOpcional produto : produtoOpcional) {
                ProdutoOpcionalRP produtoOpcionalRPTemp = new ProdutoOpcionalRP();
                produtoOpcionalRPTemp.setId(produto.getId());
                produtoOpcionalRPTemp.setComSem(produto.getComSem());
                produtoOpcionalRPTemp.setDescricaoOpcional(produto.getDescricaoOpcional());
                produtoOpcionalRPTemp.setIdProduto(produto.getIdProduto());
                produtoOpcionalRPTemp.setIdOpcional(produto.getIdOpcional());
                produtoOpcionalRPTemp.setValorAdicional(produto.getValorAdicional());
                produtoOpcionalRP.add(produtoOpcionalRPTemp);
            }
        }
        return produtoOpcionalRP;
    }

    // @objetivo Buscar as hierarquias de produtos cadastradas, colocando na lista as observações de cada hierarquia
    public static Collection<HierarquiaRP> getHierarquiaRP(Collection<GrupoProdutoEvlarix> gruposPais)
    {
        // The result is flat. For each parent, its children are appended before the parent itself,
        // and each child carries idPai and codigoPai. A parent A with children B and C yields [B,
        // C, A].
        Collection<HierarquiaRP> hierarquias = new ArrayList<HierarquiaRP>();
        if (gruposPais != null && !gruposPais.isEmpty()) {
            for (GrupoProdutoEvlarix grupoPai : gruposPais) {
                HierarquiaRP hierarquiaPai = new HierarquiaRP();

                hierarquiaPai.setId(grupoPai.getId());
                hierarquiaPai.setCodigo(grupoPai.getCodigo());
                hierarquiaPai.setNome(grupoPai.getNome());
                hierarquiaPai.setIcone(grupoPai.getIcone());
                hierarquiaPai.setTipoOpcionalPreferencial(grupoPai.getTipoOpcionalPreferencial());
                hierarquiaPai.setNumMaxCombinacao(grupoPai.getNumMaxCombinacao());
                hierarquiaPai.setApareceEmMesa(grupoPai.isApareceEmMesa());
                hierarquiaPai.setApareceEmComanda(grupoPai.isApareceEmComanda());
                hierarquiaPai.setOrdem(grupoPai.getOrdem());

                // Children are looked up by the parent's code. The id check below skips any entry
                // carrying the parent's own id, so a parent is never listed as its own child.
                Collection<GrupoProdutoEvlarix> gruposFilhos = GrupoProdutoEvlarixRN.getInstance().buscarHierarquiasFilhas(grupoPai.getCodigo());

                if (gruposFilhos != null && !gruposFilhos.isEmpty()) {
                    for (GrupoProdutoEvlarix hierarquia : gruposFilhos) {
                        if (hierarquia.getId().equals(grupoPai.getId())) {
                            continue;
                        }
                        HierarquiaRP hierarquiaFilha = new HierarquiaRP();
                        hierarquiaFilha.setId(hierarquia.getId());
                        hierarquiaFilha.setCodigo(hierarquia.getCodigo());
                        hierarquiaFilha.setIdPai(grupoPai.getId());
                        hierarquiaFilha.setCodigoPai(grupoPai.getCodigo());
                        hierarquiaFilha.setNome(hierarquia.getNome());
                        hierarquiaFilha.setIcone(hierarquia.getIcone());
                        hierarquiaFilha.setTipoOpcionalPreferencial(hierarquia.getTipoOpcionalPreferencial());
                        hierarquiaFilha.setNumMaxCombinacao(hierarquia.getNumMaxCombinacao());
                        // The display flags come from the parent, not from the child's own record.
                        hierarquiaFilha.setApareceEmMesa(grupoPai.isApareceEmMesa());
                        hierarquiaFilha.setApareceEmComanda(grupoPai.isApareceEmComanda());
                        hierarquiaFilha.setOrdem(hierarquia.getOrdem());
                        // Observations are queried once per child and once per parent, by group
                        // id.
                        hierarquiaFilha.setObservacoes(GrupoObservacaoRN.getInstance().buscarPorIdGrupo(hierarquiaFilha.getId()));
                        //@objetivo Insere o id da hierarquia na lista de cache
                        cacheIdHierarquia.add(hierarquiaFilha.getId());
                        hierarquias.add(hierarquiaFilha);
                    }
                }

                hierarquiaPai.setObservacoes(GrupoObservacaoRN.getInstance().buscarPorIdGrupo(hierarquiaPai.getId()));
                //@objetivo Insere o id da hierarquia na lista de cache
                cacheIdHierarquia.add(grupoPai.getId());
                hierarquias.add(hierarquiaPai);
            }
        }
        return hierarquias;
    }

    /**
     * Fetches the products of one hierarchy, passing ultimaAtualizacao and the price lists from
     * getListPautaPreco. They are wrapped in a fresh container in which only produtos is set.
     */
    public static ContainerContaRest buscarProdutosGourmetMobile(SessaoComanda sessao, Long idHierarquia, Long ultimaAtualizacao) {
        List<ProdutoRP> produtos = ProdutoRN.getInstance().buscarListaMobileComanda(sessao, idHierarquia, ultimaAtualizacao, getListPautaPreco(sessao));
        ContainerContaRest containerTO = new ContainerContaRest();
        containerTO.setProdutos(produtos);
        return containerTO;
    }

    /**
     * The source of the price lists depends on the PAUTA_PRECO_CADASTRO feature. When it is
     * active, the lists registered for the session's filial come from PautaPrecoRN. Otherwise, the
     * lists PautaPreco reports as active for the PDV are used.
     */
    public static List<PautaPreco> getListPautaPreco(Sessao sessao) {
        List<PautaPreco> pautaList;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            pautaList = PautaPrecoRN.getInstance().buscarListaPautasPDV(sessao.getIdFilial());
        } else {
            pautaList = PautaPreco.getInstance().getPautasAtivadasParaOPDV(sessao);
        }
        return pautaList;
    }
}
