package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.nfe.StatusNfePDV;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.domain.regranegocio.DevolucaoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaItemRN;
import br.telnerio.commons.modulo.contrato.regranegocio.TipoContratoRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoItemRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.dto.pdv.TransmissaoNFeResponse;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    /**
     * método responsavél por importar as informações do contrato para a nota
     * fiscal.
     */
    public NotaFiscal importarContrato(Sessao sessao, TipoContrato contrato, Entidade cliente, Long idCondicaoPagamento,
            List<ContratoVenda> contratos, Long idOperacao, Long cfopReload, Serie serie, LocalDate dataEmissao,
            HashMap<Long, Produto> cachedProdutos,
            HashMap<Long, TipoContrato> cachedTiposContrato) throws UnicoMensagemUsuarioException {

        GeradorNotaFiscal geradorNF = null;
        if (cachedProdutos == null) {
            cachedProdutos = new HashMap<>();
        }
        if (cachedTiposContrato == null) {
            cachedTiposContrato = new HashMap<>();
        }

        if (Util.longNullOuZero(idCondicaoPagamento)) {
            idCondicaoPagamento = CondicaoPagamentoRN.getInstance().buscarCondicaoAVista();
        }

        HashMap<Integer, List<Long>> referenciaContrato = new HashMap<>();
        referenciaContrato.put(20, contratos.stream().map(ContratoVenda::getId).collect(Collectors.toList()));

        // o gerador é criado a partir do primeiro contrato
        for (ContratoVenda cv : contratos) {
            TipoContrato tipoContratoVenda = cachedTiposContrato.get(cv.getIdTipoContrato());
            if (tipoContratoVenda == null) {
                tipoContratoVenda = TipoContratoRN.getInstance().buscarPorId(cv.getIdTipoContrato());
                cachedTiposContrato.put(cv.getIdTipoContrato(), tipoContratoVenda);
            }
            if (cliente == null) {
                cliente = EntidadeRN.getInstance().buscarPorId(cv.getIdCliente());
            }
            if (Util.longNullOuZero(cfopReload) && Util.longNullOuZero(idOperacao) && cliente != null
                    && tipoContratoVenda != null) {
                if (cliente.getEndereco().getIdEstado().compareTo(sessao.getFilial().getIdEstado()) == 0) {
                    // Dentro do estado
                    cfopReload = tipoContratoVenda.getIdCfopDentroEstado();
                } else {
                    // Fora do Estado
                    cfopReload = tipoContratoVenda.getIdCfopForaEstado();
                }
                idOperacao = tipoContratoVenda.getIdOperacaoFiscal();
            }

            geradorNF = new GeradorNotaFiscal(cliente, idCondicaoPagamento, null, null, null, TipoNotaFiscal.SAIDA,
                    idOperacao, 20, 20, 20, TipoEmissaoNotaFiscal.PROPRIA, cv.getIdFilial(), serie,
                    sessao.getUsuario().getId(), cv.getDiaFaturamento(), tipoContratoVenda, cfopReload, dataEmissao,
                    null, null, referenciaContrato);

            break;

        }

        if (geradorNF != null) {
            // GERAR OS ITENS
            for (ContratoVenda cv : contratos) {
                List<ContratoVendaItem> itens = cv.getItens();
                if (Util.listNullOrEmpty(itens)) {
                    itens = ContratoVendaItemRN.getInstance().buscaListaPorContrato(cv.getId());

                }
                TipoContrato tipoContratoVenda = cachedTiposContrato.get(cv.getIdTipoContrato());
                if (tipoContratoVenda == null) {
                    tipoContratoVenda = TipoContratoRN.getInstance().buscarPorId(cv.getIdTipoContrato());
                    cachedTiposContrato.put(cv.getIdTipoContrato(), tipoContratoVenda);
                }
                Long idCfopItem = null;
                if (tipoContratoVenda != null && cliente != null && Util.longNullOuZero(idOperacao)) {
                    if (cliente.getEndereco().getIdEstado().compareTo(sessao.getFilial().getIdEstado()) == 0) {
                        // Dentro do estado
                        idCfopItem = tipoContratoVenda.getIdCfopDentroEstado();
                    } else {
                        // Fora do Estado
                        idCfopItem = tipoContratoVenda.getIdCfopForaEstado();
                    }
                }
                for (ContratoVendaItem contratoItem : itens) {
                    Produto prod = cachedProdutos.get(contratoItem.getIdServico());
                    if (prod == null) {
                        prod = CacheSistema.getInstance().getProduto(contratoItem.getIdServico());
                        cachedProdutos.put(contratoItem.getIdServico(), prod);
                    }
                    BigDecimal valorItem = contratoItem.getValorParaFaturar();
                    BigDecimal valorBase = valorItem.divide(contratoItem.getQuantidade(), 6, RoundingMode.HALF_EVEN)
                            .setScale(2, RoundingMode.HALF_EVEN);
                    geradorNF.adicicionarItem(prod, contratoItem.getQuantidade(), valorBase, valorItem, idCfopItem);
                }
            }

            NotaFiscal notaFiscal = null;

            if (idOperacao != null) {
                PropriedadeRN.getInstance().setPropriedade(sessao, 351, idOperacao);
            }

            notaFiscal = geradorNF.getNotaFiscal(true, true);
            notaFiscal.setAPrazo(notaFiscal.getValorTotalNota());
            notaFiscal.setTotalFinanceiroItens(notaFiscal.getAPrazo());

            return notaFiscal;
        }

        return null;

    }

    /**
     * método responsavél por importar as informações da devolução para a nota
     * fiscal.
     */
    public NotaFiscal importarDevolucao(Sessao sessao, List<Long> idsDevolucao, Long cfopReload)
            throws UnicoMensagemUsuarioException {
        HashMap<Integer, List<Long>> referenciaDevolucao = new HashMap<>();
        referenciaDevolucao.put(3, idsDevolucao);

        GeradorNotaFiscal geradorNF = null;
        // o gerador é criado a partir da primeira devolução encontrada
        for (Long id : idsDevolucao) {
            Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId(id);
            if (devolucao == null) {
                continue;
            }

            Long idcliente = devolucao.getIdcliente();
            Long idrepresentante = devolucao.getIdrepresentante();
            Long idrepresentante2 = devolucao.getIdrepresentante2();
            String observacao = devolucao.getObservacao();

            geradorNF = new GeradorNotaFiscal(idcliente, null, idrepresentante, idrepresentante2, observacao,
                    TipoNotaFiscal.ENTRADA, cfopReload, 3, 3, 3,
                    TipoEmissaoNotaFiscal.PROPRIA, devolucao.getIdfilial(), referenciaDevolucao);

            geradorNF.setLocalEstoque(devolucao.getIdLocalEstoque());
            geradorNF.setDadosComissaoNotaFiscal(devolucao.getPercentualComissaoFaturamento(),
                    devolucao.getPercentualComissaoQuitacao());

            if (devolucao.getOrigem() == 2) {
                geradorNF.adicionaNotaReferenciada(devolucao.getIdOrigem());
            } else if (devolucao.getOrigem() == 1) {
                geradorNF.adicionarIdCupomFiscalReferenciado(devolucao.getIdOrigem());
            } else if (devolucao.getOrigem() == 35) {
                geradorNF.adicionarIdNfceReferenciada(devolucao.getIdOrigem());
            } else {
                geradorNF.setDocumentoFiscalReferenciadoManual(devolucao.getModelo(),
                        devolucao.getNumeroNotaFiscal(), devolucao.getSerieNotaFiscal(),
                        devolucao.getChaveNfeReferenciada(), devolucao.getCooImportado(),
                        devolucao.getPdvImportado(), devolucao.getDataVenda(), devolucao.getEcfSerieImportado());
            }

            break;

        }

        if (geradorNF != null) {
            // GERAR OS ITENS
            Map<NotaFiscalItem, DevolucaoItem> itensGerados = new LinkedHashMap<>();
            for (Long idDevolucao : idsDevolucao) {
                Devolucao devolucao = CacheSistema.getInstance().getDevolucao(idDevolucao);
                List<DevolucaoItem> itens = DevolucaoItemRN.getInstance().buscarListaPorIdDevolucao(idDevolucao);
                for (DevolucaoItem di : itens) {
                    BigDecimal total = di.getQuantidade().multiply(di.getPreco()).setScale(2, RoundingMode.HALF_EVEN);
                    Produto produto = CacheSistema.getInstance().getProduto(di.getIdproduto());
                    List lotes = DevolucaoItemCommonRN.getInstance()
                            .buscaLotesItemDevolucao(produto, devolucao, di);
                    GeradorNotaFiscalItem itemNotaFiscal = geradorNF.adicionarItem(produto, di.getQuantidade(),
                            di.getPreco(), BigDecimal.ZERO, null, di.getIdUnidadeMedida(), di.getIdEmbalagem(),
                            di.getDesconto(), di.getPercentualdesconto(), di.getDescontoSubTotal(), total,
                            di.getTotal(), di.getTipoKit(), di.getIdProdutoKit(), lotes, di.getFatorConversao(),
                            null, null, false, 0l, null, di.getVariacoes(), false, di,
                            Util.string2List(new String[] { di.getNumeroSerie() }), null,
                            null, null);
                    itemNotaFiscal.setDadosComissaoManual(di.getComissao(), di.getComissaoAVista(),
                            di.getComissaoAPrazo(), di.getComissaoQuitacao());
                    itemNotaFiscal.setDadosFreteSeguroOutrasDespesas(di.getFrete(), BigDecimal.ZERO,
                            di.getOutrasDespesas());
                    preencherReferenciaPorItemDevolucao(devolucao, di, itemNotaFiscal.getItem());
                    itensGerados.put(itemNotaFiscal.getItem(), di);
                }
            }

            if (!Util.longNullOuZero(cfopReload)) {
                PropriedadeRN.getInstance().setPropriedade(sessao, 378, cfopReload);
            }

            NotaFiscal nova = geradorNF.getNotaFiscal();
            espelharIbsCbsDevolucao(itensGerados);
            return nova;
        }

        return null;

    }

    private void espelharIbsCbsDevolucao(Map<NotaFiscalItem, DevolucaoItem> itensGerados) {

        itensGerados.keySet().forEach(this::espelharIbsCbsItemDevolucao);
    }

    private void preencherReferenciaPorItemDevolucao(Devolucao devolucao, DevolucaoItem di, NotaFiscalItem notaItem) {
        if (devolucao.getOrigem() == 2) {
            if (isNotaOrigemEletronica(devolucao)) {
                notaItem.setIdNotaFiscalItemReferenciado(di.getIdNotaFiscalItem());
            }
        } else if (devolucao.getOrigem() == 35) {
            notaItem.setIdOperacaoItemReferenciado(di.getIdOperacaoItem());
        } else if (devolucao.getOrigem() != 1
                && isModeloDevolucaoReferenciadaPorItem(devolucao.getModelo())) {
            String chave = !Util.stringNullOrEmpty(di.getChaveNfeReferenciada()) ? di.getChaveNfeReferenciada()
                    : devolucao.getChaveNfeReferenciada();
            if (!Util.stringNullOrEmpty(chave)) {
                notaItem.setChaveNfeReferenciada(chave);
                notaItem.setNumeroItemReferenciado(di.getNumeroItemReferenciado());
                notaItem.setDetalheNfeReferenciado(di.getDetalheNfeReferenciado());
            }
        }
    }

    private boolean isNotaOrigemEletronica(Devolucao devolucao) {
        if (devolucao.getModelo() != null) {
            return ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(devolucao.getModelo());
        }

        return ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId()
                .equals(buscarValorPorID(devolucao.getIdOrigem(), EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
    }

    private boolean isModeloDevolucaoReferenciadaPorItem(ModeloNotaFiscal modelo) {
        return ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(modelo)
                || ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(modelo);
    }

    private boolean possuiItemComDocumentoReferenciado(List<NotaFiscalItem> listaItens) {
        return !Util.listNullOrEmpty(listaItens) && listaItens.stream().anyMatch(nota -> {
            if (!Util.longNullOuZero(nota.getIdNotaFiscalItemReferenciado())
                    || !Util.longNullOuZero(nota.getIdOperacaoItemReferenciado())
                    || !Util.stringNullOrEmpty(nota.getChaveNfeReferenciada())) {
                return true;
            }
            return false;
        });
    }

    public NotaFiscal importarCupomFiscal(Sessao sessao, List<Long> idsCupom, Long cfopReload)
            throws UnicoMensagemUsuarioException {
        GeradorPDVNotaFiscalRN gerador = new GeradorPDVNotaFiscalRN(sessao, idsCupom, cfopReload);
        NotaFiscal nf = gerador.gerarNotaFiscal();
        return nf;

    }

    public TransmissaoNFeResponse transmitirNfePDV(Sessao sessao, Operacao operacao) {
        TransmissaoNFeResponse resposta = gravarOperacao(operacao, sessao);
        if (resposta != null) {
            return resposta;
        }

        TransmissaoPDVNotaFiscalRN transmissaoNFe = new TransmissaoPDVNotaFiscalRN(sessao, operacao.getId(),
                operacao.getIdOperacaoFiscal());
        return transmissaoNFe.gravarTransmitirNotaFiscal();
    }

    /**
     * @return o objeto com o possivel erro ou nulo em caso de nenhum erro
     */
    private TransmissaoNFeResponse gravarOperacao(Operacao operacao, Sessao sessao) {
        if (operacao.isOperacaoLocal()) {
            // operação local não é gravada aqui
            return null;
        }
        Operacao operacaoNuvem = OperacaoRN.getInstance().buscarPorUUID(operacao.getUuid());
        if (operacaoNuvem != null) {
            // operação já gravada: reaproveita o id existente
            operacao.setId(operacaoNuvem.getId());
        } else {
            try {
                UnicoTransacao.beginTransaction();
                operacao.setCancelado(Boolean.TRUE);
                operacao.setTipo(operacao.getTipo().getTipoNaoConcluido());
                operacao.setCanceladoUsuario(operacao.getUsuario());
                operacao.setCanceladoData(operacao.getHoraInicial());
                OperacaoCommonRN.getInstance().incluirOperacaoCompleta(operacao, sessao);
                UnicoTransacao.commit();
                return null;
            } catch (Throwable e) {
                UnicoTransacao.rollback();
                String msgErro = null;
                String errorStack = null;
                if (e instanceof UnicoMensagemUsuarioException) {
                    msgErro = e.getMessage();
                } else {
                    errorStack = Util.getStackTrace(e);
                }
                return new TransmissaoNFeResponse(StatusNfePDV.ERRO, //
                        msgErro, errorStack, //
                        this.getClass().getPackage().getImplementationVersion());
            }
        }
        return null;
    }

}
