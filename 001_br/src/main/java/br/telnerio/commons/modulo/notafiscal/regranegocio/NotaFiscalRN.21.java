package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaNotaFiscalRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoFaturamentoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import java.util.List;
import java.util.stream.Collectors;

public class NotaFiscalRN extends NotaFiscalCommonRN
{
    /**
     * Links the saved note to each origin document listed in its origin map, then updates those
     * documents by origin code. A null or empty map does nothing, and an origin whose list is null
     * is skipped entirely.
     */
    private void gravarDadosOutrasOrigensAoGravarNotaFiscal(int tipoNota, NotaFiscal notaFiscal, Sessao sessao, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException
    {
        Long idNotaFiscal = notaFiscal.getId();
        if (!Util.mapNullOrEmpty(notaFiscal.getMapOrigens()))
        {
            for (Integer origem : notaFiscal.getMapOrigens().keySet())
            {
                List<Long> lista = (List<Long>) notaFiscal.getMapOrigens().get(origem);
                if (lista != null)
                {
                    // The link is written for every non-null list, so an origin code with no
                    // branch below still gets its link.
                    NotaFiscalOrigemRN.getInstance().gravaLista(sessao, idNotaFiscal, lista, origem);

                    if (origem == 5)  // pedido
                    {
                        for (Long id : lista)
                        {
                            Pedido pedido = CacheSistema.getInstance().getPedido(id);
                            pedido.setIdNotaFiscal(idNotaFiscal);
                            pedido.setStatus(StatusDAV.NOTAFISCAL_GERADA);
                            pedido.setDataHoraFaturamento(DataHoraFactory.getDataHora());
                            pedido.setIgnoraValidacaoEstoque(true);
                            pedido.setIgnoraValidacaoValorZerado(true);
                            PedidoRN.getInstance().alterar(pedido, sessao);
                        }
                    }
                    else if (origem == 10)  // pedido de compra
                    {
                        // With purchase-order balance control active, this origin only gets the
                        // link above.
                        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA))
                        {
                            for (Long id : lista)
                            {
                                PedidoCompraRN.getInstance().baixarPedidoCompraComPedidoSaldo(sessao, id, idNotaFiscal, notaFiscal.getNotaFiscalItens(), notaFiscal.isGeraNovoPedidoSaldo());
                            }
                        }
                    }
                    else if (origem == 6)  // ordem de servico
                    {
                        ConfiguracaoOrdemServico configuracao = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);
                        for (Long id : lista)
                        {
                            OrdemServico ordemServico;
                            // The clone is taken before any setter runs, so the audit below
                            // records the state before invoicing against the changed one.
                            OrdemServico backup = (OrdemServico) (ordemServico = OrdemServicoRN.getInstance().buscarPorId(id)).clonar();

                            ordemServico.setIdDocumentoFiscal(idNotaFiscal);
                            ordemServico.setFaturouParaNota(true);

                            // In CUPOM_NFSE mode the order counts as fully billed only if the
                            // coupon was already issued or it has no product value; otherwise it
                            // is marked partially billed. In every other mode it is marked billed.
                            if (configuracao.getTipoGeracaoFaturamentoOS().equals(TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE))
                            {
                                if (ordemServico.isFaturouParaCupom() || Util.bigDecimalNullOrZero(ordemServico.getValorProdutos()))
                                {
                                    ordemServico.setStatus(StatusOrdemServico.FATURADA.getId());
                                }
                                else
                                {
                                    ordemServico.setStatus(StatusOrdemServico.FATURADO_PARCIALMENTE.getId());
                                }
                            }
                            else
                            {
                                ordemServico.setStatus(StatusOrdemServico.FATURADA.getId());
                            }

                            // Only in NFE mode does the order record whether this note generated
                            // financial documents.
                            if (TipoGeracaoFaturamentoOrdemServico.NFE.equals(configuracao.getTipoGeracaoFaturamentoOS()))
                            {
                                ordemServico.setGerouFinanceiro(!Util.listNullOrEmpty(notaFiscal.getListaDocumentoFinanceiro()));
                            }

                            OrdemServicoRN.getInstance().alterar(ordemServico, sessao);

                            // The audit runs after alterar, so it is written only if the update
                            // did not throw.
                            OrdemServicoRN.getInstance().gravaAuditoria(sessao, OrdemServicoRN.getInstance().getTabela(), 1, backup, ordemServico);
                        }
                        // One billing id is fetched after the loop, and all orders in the list are
                        // recorded under it for this note.
                        if (TipoGeracaoFaturamentoOrdemServico.NFE.equals(configuracao.getTipoGeracaoFaturamentoOS()))
                        {
                            Long ultimoId = OrdemServicoFaturamentoRN.getInstance().buscarIdFaturamento();
                            OrdemServicoFaturamentoRN.getInstance().gravarListaOsPorNotaFiscal(sessao, ultimoId, notaFiscal.getId(), lista);
                        }
                    }
                    else if (origem == 20)  // contrato de venda
                    {
                        // Contracts are recorded only for note type 0; other types keep just the
                        // link.
                        if (tipoNota == 0)
                        {
                            // When the note carries contract objects, those are used and the ids
                            // in the list are ignored. Otherwise each contract is loaded by id.
                            if (Util.listNullOrEmpty(notaFiscal.getListaContratosOrigem()))
                            {
                                for (Long idContrato : lista)
                                {
                                    ContratoVendaNotaFiscalRN.getInstance().gravaContratoNotaFiscal(sessao, ContratoVendaRN.getInstance().buscarPorId(idContrato),
                                            idNotaFiscal, notaFiscal.getMesAnoReferenciaContrato());
                                }
                            }
                            else
                            {
                                for (ContratoVenda contrato : notaFiscal.getListaContratosOrigem())
                                {
                                    ContratoVendaNotaFiscalRN.getInstance().gravaContratoNotaFiscal(sessao, contrato, idNotaFiscal, notaFiscal.getMesAnoReferenciaContrato());
                                }
                            }
                        }
                    }
                    else if (origem == 43)  // orcamento
                    {
                        for (Long id : lista)
                        {
                            OrcamentoFaturamento orcamento = OrcamentoFaturamentoRN.getInstance().buscarPorId(id);
                            orcamento.setIdNotaFiscal(idNotaFiscal);
                            orcamento.setDataHoraFaturamento(DataHoraFactory.getDataHora());
                            orcamento.setStatus(StatusDAV.NOTAFISCAL_GERADA);
                            orcamento.setIgnoraValidacaoValorZerado(true);
                            OrcamentoFaturamentoRN.getInstance().alterar(orcamento, sessao);
                        }
                    }

                    else if (origem == 3)  // devolucao
                    {
                        for (Long id : lista)
                        {
                            Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(id);
                            // A return that is not found is not updated, but the commission check
                            // below still runs for its id.
                            if (devolucao != null)
                            {
                                devolucao.setIdNotaFiscal(idNotaFiscal);
                                devolucao.setIdUsuarioFaturamento(sessao.getUsuario().getId());
                                devolucao.setNotaFiscalGerada(true);
                                devolucao.setStatus(StatusDevolucao.NOTA_FISCAL);

                                DevolucaoRN.getInstance().alterar(devolucao, sessao);
                            }

                            if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO))
                            {
                                // This call gets the note, not the return, so it runs once per id
                                // in the list with the same arguments.
                                ComissaoVendedorRN.getInstance().verificaGeraEstornoDevolucaoComissao(sessao, notaFiscal, false, null, cacheLocal, false);
                            }
                        }
                    }
                    else if (origem == 18)  // pedidos de venda
                    {
                        for (Long id : lista)
                        {
                            Pedido pedidoVenda = CacheSistema.getInstance().getPedido(id);

                            pedidoVenda.setIdNotaFiscal(idNotaFiscal);
                            pedidoVenda.setVerificarCredito(false);
                            // The note id and credit flag are set on this object before its status
                            // is computed. The status is taken from that computation rather than
                            // fixed, so an order may stay partial.
                            StatusDAV status = PedidoRN.getInstance().buscaStatusPedidoAtualizado(pedidoVenda);
                            // The billing time is stamped only when the computed status is
                            // NOTAFISCAL_GERADA or PARCIAL.
                            if (status.equals(StatusDAV.NOTAFISCAL_GERADA) || status.equals(StatusDAV.PARCIAL))
                            {
                                pedidoVenda.setDataHoraFaturamento(DataHoraFactory.getDataHora());
                            }
                            pedidoVenda.setStatus(status);
                            pedidoVenda.setGravandoNotaFiscal(true);
                            pedidoVenda.setIgnoraValidacaoEstoque(true);
                            pedidoVenda.setIgnoraValidacaoValorZerado(true);
                            PedidoRN.getInstance().alterar(pedidoVenda, sessao);
                        }
                    }
                    else if (origem == 21)  // requisicoes de transferencia
                    {
                        // This origin ignores its id list and collects transfer-request item ids
                        // from the note items, dropping null and zero ids. For example, items with
                        // ids 7, 0 and null give [7].
                        List<Long> idsRequisicao = notaFiscal.getNotaFiscalItens()
                                .stream()
                                .map(NotaFiscalItem::getIdRequisicaoTransferenciaItem)
                                .filter(idRequisicao -> !Util.longNullOuZero(idRequisicao))
                                .collect(Collectors.toList());

                        // The status update runs once for all collected ids, and only if at least
                        // one remains.
                        if (!Util.listNullOrEmpty(idsRequisicao))
                        {
                            RequisicaoTransferenciaRN.getInstance().atualizarStatusRequisicaoTransferencia(sessao, idsRequisicao);
                        }
                    }
                    else if (origem == 22)  // complemento de viagem do conhecimento de transporte
                    {
                        for (Long id : lista)
                        {
                            // Each travel complement is closed and tied to this note.
                            ConhecimentoTransporteRN.getInstance().alterarStatusComplementoViagem(sessao, id, StatusConhecimentoComplementoViagem.FECHADO, idNotaFiscal);
                        }
                    }
                }
            }
        }
    }
}
