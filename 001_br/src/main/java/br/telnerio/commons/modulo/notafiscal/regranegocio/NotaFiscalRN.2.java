package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.AtivoNotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemOrigemRN;
import br.telnerio.commons.domain.regranegocio.DesmontagemRN;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.ManifestoNotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroProducaoRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.comissao.regranegocio.DevolucaoComissaoFinanceiroRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaNotaFiscalRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.DavItemBaixaRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaItemBaixaRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoDocumentoRN;
import br.telnerio.commons.modulo.manifesto.regranegocio.ManifestoNotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.enuns.StatusDesagregacaoNotaFiscal;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TotalDiarioMeiosPagamentoRN;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.BonificacaoOrigemRN;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    public void cancelaNotaFiscal(Sessao sessao, Long idNotaFiscal, TipoAcaoExcluir tipoAcao, boolean alterarStatus, NotaFiscal notaFiscalAlterada, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = buscarPorId(idNotaFiscal);
        if (notaFiscal == null) {
            throw new UnicoException(
                    FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + idNotaFiscal + FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        Filial filial = cacheLocal.getFilial(notaFiscal.getIdFilial());
        NotaFiscalObsContribuinteRN.getInstance().excluirPorIdNotaFiscal(sessao, idNotaFiscal);

        if (AtivoNotaFiscalItemCommonRN.getInstance().verificaSeNotaFiscalPossuiAtivo(idNotaFiscal)) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                    FinalizadorFacade.IiIIiiiiiiIiiI("") +
                            tipoAcao.getDescricao().toLowerCase() +
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Long idBonificacao = BonificacaoOrigemRN.getInstance().buscarBonificacaoPorNotaFiscal(idNotaFiscal);
        if (
                !Util.longNullOuZero(idBonificacao)
        ) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            (!TipoAcaoExcluir.NENHUMA.equals(tipoAcao) ? tipoAcao.getDescricao().toLowerCase() : FinalizadorFacade.IiIIiiiiiiIiiI("")) +
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            idBonificacao
                            + FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        List listaMovimentoEstoque = new ArrayList<>();
        if (!TipoAcaoExcluir.NENHUMA.equals(tipoAcao)) {
            boolean geraRastreioEntradasSaidas = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 718);
            if (geraRastreioEntradasSaidas) {
                listaMovimentoEstoque = MovimentoEstoqueRN.getInstance().buscarListaPorProdutoTipoDocumentoIdOriginal(2, idNotaFiscal);
            }
            List<ManifestoNotaFiscal> listaManifestos = ManifestoNotaFiscalRN.getInstance().buscarListaPorIdNotaFiscal(idNotaFiscal);
            if (!Util.listNullOrEmpty(listaManifestos)) {
                for (ManifestoNotaFiscal mtnf : listaManifestos) {
                    ManifestoDocumento md = ManifestoDocumentoRN.getInstance().buscarPorId(mtnf.getIdManifesto());
                    if (md != null) {
                        if (!md.getStatus().isPermiteCancelarDocumentos()) {
                            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                                    FinalizadorFacade.IiIIiiiiiiIiiI("") + tipoAcao.getDescricao()
                                            + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                        }
                    }

                }
            }
        }

        String acao = tipoAcao.getDescricao().toLowerCase();
        if (TipoAcaoExcluir.NENHUMA.equals(tipoAcao)) {
            acao = EventoEncerrarMDFE.IiIIiiiiiiIiiI("");
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO) &&
                notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) &&
                !getStatusNotaFiscalDesagregada(notaFiscal).equals(StatusDesagregacaoNotaFiscal.NAO_DESAGREGADO)
        ) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            acao +
                            FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                            acao +
                            FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
            CargaDocumento cargaDocumento = CargaDocumentoCommonRN.getInstance().buscarDocumentoPorNotaFiscal(notaFiscal.getId());
            if (cargaDocumento != null) {
                // Se nao estiver sendo cancelada
                if (!tipoAcao.equals(TipoAcaoExcluir.CANCELAR)) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                                    acao +
                                    FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +
                                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (!cargaDocumento.getStatus().equals(StatusCargaDocumento.NAO_ENTREGUE)) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                            FinalizadorFacade.IiIIiiiiiiIiiI("") +
                                    acao +
                                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +
                                    FinalizadorFacade.IiIIiiiiiiIiiI("") +
                                    cargaDocumento.getStatus().getDescricao() +
                                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
            }
            /*
                Validando se a NF possui um vinculo com uma retirada de expedicao,
                em caso positivo, impede a operacao
            */
            boolean retiradaExpedicao = NotaFiscalItemRN.getInstance().isNotaFiscalPossuiRetiradaExpedicao(notaFiscal.getId());
            if (retiradaExpedicao) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI("") +
                                acao +
                                FinalizadorFacade.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() +
                                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR) && notaFiscal.isNotaSaida()) {
                getDao().removerRelacionamentoNotaExpedicao(sessao, notaFiscal.getId());
            }
        }

        verificaInicioTransacao();

        if (ModuloManager.getInstance().isAtivo(Modulo.CTE)) {
            ConhecimentoTransporteRN.getInstance().estornarBaixaConhecimentoTransporteComplementoViagem(sessao, idNotaFiscal);
        }

        List<NotaFiscalItem> itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
        TransacaoFinanceira transacaoFinanceira = !Util.longNullOuZero(notaFiscal.getIdTransacaoFinanceira())
                ? TransacaoFinanceiraRN.getInstance().buscarPorId(notaFiscal.getIdTransacaoFinanceira()) : null;
        if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA) &&
                !Util.longNullOuZero(notaFiscal.getIdTransacaoFinanceira()) &&
                transacaoFinanceira != null &&
                !Util.longNullOuZero(transacaoFinanceira.getIdEventoFinanceiroCadastro())) {
            // Dereferenciando o evento financeiro gerado no cadastro da transacao financeira
            EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(transacaoFinanceira.getIdEventoFinanceiroCadastro());
            if (eventoFinanceiro != null) {
                eventoFinanceiro.setIdOrigem(null);
                eventoFinanceiro.setTipoOrigem(32);
                EventoFinanceiroRN.getInstance().alterar(eventoFinanceiro, sessao);
            }
        }

        if ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA) ||
                FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) &&
                notaFiscal.getOrigemPrincipal() == 18) {
            estornaLancamentosFinanceiroEntregaFuturaProgramada(sessao, notaFiscal, itens);
        }

        boolean atualizarFinanceiro = notaFiscalAlterada == null || !notaFiscalAlterada.isNaoEstornarFinanceiro();
        if ((tipoAcao.equals(TipoAcaoExcluir.NENHUMA) && transacaoFinanceira != null && !transacaoFinanceira.isFinanceiroProprio())) {
            atualizarFinanceiro = false;
        }

        if (atualizarFinanceiro) {
            // Estornando o financeiro
            List<EventoFinanceiro> listaEvento = EventoFinanceiroCommonRN.getInstance().buscarListaEventos(idNotaFiscal, 2);
            if (!Util.listNullOrEmpty(listaEvento)) {
                for (EventoFinanceiro evento : listaEvento) {
                    if (EventoFinanceiroCommonRN.getInstance().podeEstornarDocumento(evento, true, sessao)) {
                        EventoFinanceiroCommonRN.getInstance().estornaDocumentoNota(sessao, evento, tipoAcao.equals(TipoAcaoExcluir.CANCELAR));
                    } else {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                }
            }
        } else if (notaFiscalAlterada != null) {
            BigDecimal total = NotaFiscalDocumentoFinanceiroCommonRN.getInstance().calcularValorTotalFinanceiro(notaFiscalAlterada.getNotaFiscalItens(), filial, notaFiscal.getValorVendor());
            BigDecimal totalNotaFiscal = notaFiscal.getAPrazo().add(notaFiscal.getAVista());
            boolean mesmaEntidade = notaFiscalAlterada.getIdEntidade().equals(notaFiscal.getIdEntidade());
            if (total.compareTo(totalNotaFiscal) != 0 || notaFiscalAlterada.getValorTotalNota().compareTo(notaFiscal.getValorTotalNota()) != 0 || !mesmaEntidade) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
        }

        RegistroProducaoRN.getInstance().estornaRegistroProducaoOriginadoNotaFiscal(sessao, idNotaFiscal);

        if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
            ManifestoNotaFiscalCommonRN.getInstance().excluirPorNotaFiscalManifestoCancelado(sessao, idNotaFiscal);
        }
        if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
            ComissaoVendedorRN.getInstance().excluirComissoesPorNotaFiscal(sessao, idNotaFiscal);
            if (notaFiscal.isNotaEntrada()) {
                DevolucaoComissaoFinanceiroRN.getInstance().excluirPorIdNotaFiscalDevolucao(sessao, notaFiscal.getId(), false, false, null);
            }
        }

        if (ModuloManager.getInstance().isAtivo(Modulo.CONTRATO) && !tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            ContratoVendaNotaFiscalRN.getInstance().extornaContratoFaturamento(sessao, notaFiscal);
        }
        if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            CustoProdutoRN.getInstance().excluirListaPorNotaFiscal(sessao, idNotaFiscal);
            if (notaFiscal.isTransmissaoPdv()) {
                List<NotaFiscalOrigem> notasFiscaisOrigemPDV = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdNota(idNotaFiscal, 1);
                if (!Util.listNullOrEmpty(notasFiscaisOrigemPDV)) {
                    List<Long> idsOperacao = notasFiscaisOrigemPDV.stream().map(NotaFiscalOrigem::getIdOrigem).collect(Collectors.toList());

                    //Estornando operacao do PDV vinculada a nota fiscal
                    OperacaoRN.getInstance().cancelarOperacaoNotaFiscalPDV(idsOperacao, sessao.getUsuario().getCodigo());
                }
            }
        }

        //estornar saldo estoque venda
        MovimentoEstoqueRN.getInstance().cancela(sessao, idNotaFiscal, tipoAcao.equals(TipoAcaoExcluir.EXCLUIR), 2);

        // Estornando remessa estoque terceiros
        NotaFiscalItemRN.getInstance().estornaRemessaTerceiros(sessao, itens);

        Long idNotaFiscalOrigem = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)) {
            List<NotaFiscalOrigem> notasFiscaisOrigem = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdNota(idNotaFiscal, 37);
            if (!Util.listNullOrEmpty(notasFiscaisOrigem)) {
                Optional<NotaFiscalOrigem> optionalNotaOrigem = notasFiscaisOrigem.stream().filter(nfo -> !Util.longNullOuZero(nfo.getIdOrigem())).findFirst();
                if (optionalNotaOrigem.isPresent()) {
                    idNotaFiscalOrigem = optionalNotaOrigem.get().getIdOrigem();
                }
            }
        }

        NotaFiscalOrigemRN.getInstance().excluirPorNotaFiscal(sessao, idNotaFiscal);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)) {
            DesmontagemOrigemRN.getInstance().validaCancelamentoItensVendidos(EnumUtils.getPorId(ModeloNotaFiscal.class, notaFiscal.getSerie()),
                    itens.stream().map(NotaFiscalItem::getId).toArray(Long[]::new));
        }

        if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            NotaFiscalDocumentoReferenciadoRN.getInstance().excluirPorNotaFiscal(sessao, idNotaFiscal);
        }
        if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
            NotaFiscalObsFiscoRN.getInstance().excluirPorNotaFiscal(sessao, idNotaFiscal);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFERENCIA)) {
                ConferenciaDocumentoRN.getInstance().excluirConferenciaPorDocumento(sessao, notaFiscal);
            }
        }
        //remove as notas fiscais relacionadas como entrada de terceiros
        if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA) &&
                notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.TERCEIROS) && !tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            DocumentoFiscalFornecedorRN.getInstance().removerNotaFiscalRelacionada(sessao, notaFiscal.getId());
            //nula referencia da nota como transferencia_destino quando fiscal possuir referencia de tranferencia
            getDao().removerNotaFiscalTransferenciaDestino(notaFiscal.getId());
        }

        List<Long> idsRequisicao = new ArrayList<>();
        for (NotaFiscalItem item : itens) {
            if (!Util.longNullOuZero(item.getIdRequisicaoTransferenciaItem())) {
                // Atualizar o saldo da baixa e atualizar o status da requisicao
                idsRequisicao.add(item.getIdRequisicaoTransferenciaItem());
                if (tipoAcao.equals(TipoAcaoExcluir.CANCELAR)) {
                    RequisicaoTransferenciaItemBaixaRN.getInstance().incluirLancamentoEntradaSaida(
                            sessao,
                            item.getIdRequisicaoTransferenciaItem(),
                            TipoMovimento.ENTRADA,
                            item.getId(),
                            null,
                            item.getQuantidade(),
                            VariacaoRN.getInstance().mapToString(item.getVariacoes()));
                } else {
                    // Caso contrario, apenas exclui a baixa da requisicao
                    RequisicaoTransferenciaItemBaixaRN.getInstance().excluiBaixaPorIdNotaFiscalItem(sessao, item.getId());
                }
            }
            if (item.getListaNumeroSeries() != null) {
                if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
                    MovimentoNumeroSerieRN.getInstance().excluirMovimentoPorIdOrigemTipoOrigem(sessao, item.getId(), 2);
                } else if (tipoAcao.equals(TipoAcaoExcluir.CANCELAR) || tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
                    MovimentoNumeroSerieRN.getInstance().cancelarMovimento(sessao, item.getId(), 2);
                }
                for (String numeroSerie : item.getListaNumeroSeries()) {
                    if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)) {
                        ProdutoNumeroSerieRN.getInstance().estornaNumeroSerie(sessao, item.getIdProduto(), numeroSerie);
                    } else if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)) {
                        ProdutoNumeroSerieRN.getInstance().atualizaNumeroSerie(sessao, item.getId(), item.getIdProduto(), numeroSerie, 2);
                    }
                }
            }

        }
        if (!Util.listNullOrEmpty(idsRequisicao)) {
            RequisicaoTransferenciaRN.getInstance().atualizarStatusRequisicaoTransferencia(sessao, idsRequisicao);
        }
        if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)) {
            PedidoRN.getInstance().estornarPedidoNotaFiscalGerada(sessao, idNotaFiscal);
            if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
                OrdemServicoRN.getInstance().estornarOrdemServicoFaturada(sessao, idNotaFiscal);
            }
            DavItemBaixaRN.getInstance().excluiBaixaPorIdNotaFiscal(sessao, idNotaFiscal);
            NotaFiscalItemRN.getInstance().removerReferenciaItemNotaFiscal(idNotaFiscal);
        } else if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)) {
            PedidoCompraRN.getInstance().estornarBaixaPedidoCompraPelaNotaFiscal(sessao, idNotaFiscal);
            DevolucaoRN.getInstance().estornarDevolucaoPorIDNotaFiscal(sessao, idNotaFiscal);
        }
        if (!tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            if (notaFiscal.isNotaSaida()) {
                ParametrosNotaFiscalInterface pn = getParametrosNotaFiscal(notaFiscal);
                if (pn != null) {
                    if (pn.isConsideravenda()) {
                        TotalDiarioMeiosPagamentoRN.getInstance().estornaTotalDiaMeiosPagamento(sessao, notaFiscal, cacheLocal);
                    }
                }
            }

            List<String> produtos = itens.stream().map(NotaFiscalItem::getProduto).filter(p -> !Util.stringNullOrEmpty(p)).collect(Collectors.toList());
            if (!Util.listNullOrEmpty(produtos) && notaFiscal.isNotaSaida() && ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
                ItemRN.getInstance().apagarReferenciaNotaFiscalExpedicao(idNotaFiscal, produtos);
            }
        }
        AjusteEstoqueRN.getInstance().excluirReferenciaNotaFiscalControlePerda(sessao, idNotaFiscal);

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            CentroCustoRateioRN.getInstance().excluirRateios(sessao, OrigemRateioCentroCusto.NOTA_FISCAL, notaFiscal.getId());
        }

        if (tipoAcao.equals(TipoAcaoExcluir.CANCELAR)) {
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_TERCEIROS)) {
                SaldoFiscalBaixaRN.getInstance().cancelaBaixaSaldoFiscal(notaFiscal, sessao);
            }
            if (ModuloManager.getInstance().isAtivo(Modulo.GNRE)) {
                GnreRN.getInstance().cancelarPorIdNotaFiscal(sessao, idNotaFiscal);
            }
            DavItemBaixaRN.getInstance().cancelaBaixaPedido(sessao, notaFiscal);
            if (alterarStatus) {
                notaFiscal.setStatus(StatusNotaFiscal.CANCELADA);
                notaFiscal.setCancelamento(DataHoraFactory.getData());
                notaFiscal.setCodigoStatusProtocoloNfe(0);
            }
            notaFiscal.setIdUsuarioCancelamento(sessao.getIdUsuario());
            alterar(notaFiscal, sessao);
            for (NotaFiscalItem item : itens) {
                if (!Util.longNullOuZero(item.getIdNotaFiscalItemDevolvido())) {
                    item.setIdNotaFiscalItemDevolvido(null);
                    NotaFiscalItemRN.getInstance().alterar(item, sessao);
                }
            }
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)) {
                atualizaStatusReclassificacaoNotasFiscais(sessao, idNotaFiscalOrigem);
                DesmontagemRN.getInstance().estornaStatusDesmontagemPorNotaFiscal(sessao, idNotaFiscal);
            }
        } else if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
            NotaFiscalDefensivoAgricolaRN.getInstance().excluirPorNotaFiscal(sessao, notaFiscal.getId());

            if (ModuloManager.getInstance().isAtivo(Modulo.GNRE)) {
                GnreRN.getInstance().excluirPorIdNotaFiscal(notaFiscal.getId(), sessao);
            }

            // Se a serie for propria e for a ultima nota, o sequencial da serie
            // volta para o numero desta nota
            if (notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
                if (getDao().isUltimaNotaEmitida(notaFiscal)) {
                    Serie serie = SerieRN.getInstance().buscarPorId(notaFiscal.getIdSerie());
                    if (serie != null) {
                        serie.setSequencialnotafiscal(BigDecimal.valueOf(Long.parseLong(notaFiscal.getNumeroNotaFiscal())));
                        SerieRN.getInstance().gravar(1, serie, sessao);
                    }
                }
            }

            alterarStatusOrdemServico(sessao, idNotaFiscal);
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RECLASSIFICACAO)) {
                atualizaStatusReclassificacaoNotasFiscais(sessao, idNotaFiscalOrigem);
                DesmontagemRN.getInstance().estornaStatusDesmontagemPorNotaFiscal(sessao, idNotaFiscal);
            }
            excluir(notaFiscal, sessao);
        } else if (tipoAcao.equals(TipoAcaoExcluir.NENHUMA)) {
            excluirFilhosNotaFiscal(sessao, notaFiscal, cacheLocal, tipoAcao, notaFiscalAlterada != null ? notaFiscalAlterada.getNotaFiscalItens() : new ArrayList<>());
        }

        if (notaFiscal.isTransferencia() && notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)
                && !Util.longNullOuZero(notaFiscal.getIdNotaFiscalTransfDestino())) {
            NotaFiscal nfTransfDestino = buscarPorId(notaFiscal.getIdNotaFiscalTransfDestino());
            if (nfTransfDestino != null) {
                if (!tipoAcao.equals(TipoAcaoExcluir.EXCLUIR)) {
                    notaFiscal.setIdNotaFiscalTransfDestino(null);
                    alterar(notaFiscal, sessao);
                }
                cancelaNotaFiscal(sessao, nfTransfDestino.getId(), TipoAcaoExcluir.EXCLUIR, alterarStatus, cacheLocal);
            }
        } else if (notaFiscal.isNotaDesagregacaoInsumos() && notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)
                && !Util.longNullOuZero(notaFiscal.getIdNotaDesagregacaoInsumos())) {
            // aplica a mesma acao a nota de desagregacao de insumos
            cancelaNotaFiscal(sessao, notaFiscal.getIdNotaDesagregacaoInsumos(), tipoAcao, alterarStatus, cacheLocal);
        }

        if (tipoAcao.equals(TipoAcaoExcluir.EXCLUIR) || tipoAcao.equals(TipoAcaoExcluir.CANCELAR)) {
            if (!Util.listNullOrEmpty(listaMovimentoEstoque)) {
                LoteCommonRN.getInstance().validarSaldoLote(sessao.getFilial(), listaMovimentoEstoque);
            }
            for (NotaFiscalItem item : itens) {
                if (notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA)) {
                    NotaFiscalItemRN.getInstance().atualizarDataUltimaVendaProduto(item.getIdnotafiscal(), item.getIdProduto());
                }
            }
        }
        if (!notaFiscal.isTransferencia() && !notaFiscal.isTransferenciaEntradaAutomatica()) {
            boolean gestaoPrecoCusto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
            for (NotaFiscalItem notaFiscalItem : itens) {
                Integer geraProducao = (Integer) NaturezaOperacaoRN.getInstance().buscarValorPorID(
                        notaFiscalItem.getIdCfop(), FinalizadorFacade.IiIIiiiiiiIiiI(""), 0);
                Produto produto = ProdutoCommonRN.getInstance().buscarPorId(notaFiscalItem.getIdProduto());

                if (notaFiscal.isNotaEntrada() && geraProducao.equals(1)) {
                    if (!gestaoPrecoCusto) {
                        boolean gerarMovimentoEstoque = true;
                        HashMap model = MovimentoEstoqueRN.getInstance().buscarCustoAplicavelParaDesmontagem(produto.getId(), notaFiscal.getDataHoraEmissao(), null);
                        if ((Boolean) model.getOrDefault(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), false)) {
                            gerarMovimentoEstoque = false;
                        }
                        BigDecimal custoUnitario = (BigDecimal) model.getOrDefault(FinalizadorFacade.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
                        String idRegistroProducao = model.getOrDefault(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "").toString();
                        String idDesmontagem = model.getOrDefault(FinalizadorFacade.IiIIiiiiiiIiiI(""), "").toString();
                        LocalDate dataCusto = (LocalDate) model.getOrDefault(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), DataHoraFactory.getData());
                        boolean preencherDadosProduto = !Util.bigDecimalNullOrZero(custoUnitario) && !(Boolean) model.get(FinalizadorFacade.IiIIiiiiiiIiiI(""));
                        if (preencherDadosProduto) {
                            if (!Util.stringNullOrEmpty(idRegistroProducao)) {
                                produto.setOrigemCusto(OrigemCusto.REGISTRO_PRODUCAO);
                                produto.setCustoAlteradoPor(EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + idRegistroProducao);
                            } else if (!Util.stringNullOrEmpty(idDesmontagem)) {
                                produto.setOrigemCusto(OrigemCusto.DESMONTAGEM);
                                produto.setCustoAlteradoPor(FinalizadorFacade.IiIIiiiiiiIiiI("") + idDesmontagem);
                            }
                            FormacaoPrecoRN.getInstance().aplicaFormacaoPrecoProducao(sessao, produto,
                                    custoUnitario, idRegistroProducao, produto.getOrigemCusto(),
                                    produto.getCustoAlteradoPor(), null, dataCusto, idDesmontagem);
                            gerarMovimentoEstoque = false;
                        }

                        if (gerarMovimentoEstoque) {
                            NotaFiscalItemRN.getInstance().atualizaCustoUltimaNota(sessao, notaFiscal, notaFiscalItem, produto,
                                    notaFiscal.getEmissao(), tipoAcao, filial,
                                    notaFiscal.getNumeroNotaFiscal(), notaFiscal.getEntradaSaida(), cacheLocal);
                        }
                    }
                }
            }
        }

    }
}
