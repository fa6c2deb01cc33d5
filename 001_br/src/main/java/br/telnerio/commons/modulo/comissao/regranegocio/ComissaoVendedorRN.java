package br.telnerio.commons.modulo.comissao.regranegocio;

import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DevolucaoComissaoFinanceiro;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OperacaoValores;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.regranegocio.ComissaoVendedorCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TrocaPdvCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.dao.ComissaoVendedorDAO;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroOrigemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Commission business rules built on ComissaoVendedorCommonRN, whose incluir, alterar and excluir
 * methods write the ComissaoVendedor rows used throughout.
 */
public class ComissaoVendedorRN extends ComissaoVendedorCommonRN {

    /**
     * Binds the inherited logic to a ComissaoVendedorDAO; getDao relies on this when it casts back
     * to that type.
     */
    public ComissaoVendedorRN() {
        super(new ComissaoVendedorDAO());
    }
    
    /**
     * Shared instance kept by PoolRegraNegocio; the other business rules here are reached the same
     * way.
     */
    public static ComissaoVendedorRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ComissaoVendedorRN.class);
    }
    
    /**
     * Verifica se a o item faturado deve entrar no calculo da comissão
     * 
     * @param sessao
     * @param notaFiscal
     * @param atualizaComissoes
     * @throws UnicoMensagemUsuarioException
     */
    public void verificaGeraComissaoFaturamento(Sessao sessao, NotaFiscal notaFiscal, boolean atualizaComissoes, Long idEntidade, CacheLocal cache) throws UnicoMensagemUsuarioException {
        // A null invoice is rejected with a user-facing message before any lookup is made.
        if (notaFiscal == null) {
            throw new UnicoMensagemUsuarioException(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        }
        Long idNotaFiscal = notaFiscal.getId();
        Long idFilial = notaFiscal.getIdFilial();
        Long idRepresentante = notaFiscal.getIdRepresentante();
        Long idRepresentante2 = notaFiscal.getIdRepresentante2();
        LocalDate dataEmissao = notaFiscal.getEmissao();
        List notaFiscalItens;

        // Without a first representative the invoice yields no commission at all, even when a
        // second representative is set; nothing is refreshed or deleted.
        if (Util.longNullOuZero(idRepresentante)) {
            return;
        }

        // Items already attached to the invoice object are used as they are; only a null or empty
        // list triggers a reload by invoice id.
        notaFiscalItens = notaFiscal.getNotaFiscalItens();

        if (Util.listNullOrEmpty(notaFiscalItens)) {
            notaFiscalItens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(idNotaFiscal);
        }

        // When asked, the items' commission percentages and the settlement commission of the
        // invoice's financial documents are refreshed first, so the totals and the commission
        // below use the new values.
        if (atualizaComissoes) {
            NotaFiscalItemRN.getInstance().atualizaComissaoItensNota(sessao, notaFiscal, notaFiscalItens);
            FinanceiroDadoRN.getInstance().atualizaComissaoQuitacaoDocumentos(sessao, notaFiscal, cache);
        }
        // The totals are computed from the same item list that is later passed to the commission
        // calculation, so the net and exchange factors apply to the same values.
        HashMap<String, BigDecimal> totaisVenda = getTotaisVenda(sessao, notaFiscal, notaFiscalItens);
        BigDecimal valorTotalProdutos = totaisVenda.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        BigDecimal valorTotalCustoProdutos = totaisVenda.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        BigDecimal valorTotalDescontoProdutos = totaisVenda.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        // Card fees of the invoice are looked up separately for cash (AVISTA) and instalment
        // (APRAZO) payments; buscarValoresTotaisComissaoVenda nets their sum out of the commission
        // base.
        BigDecimal valorTaxaCartao = NotaFiscalRN.getInstance().getValorTaxaVendaComCartao(idNotaFiscal, TipoPagamentoPOS.AVISTA);
        BigDecimal valorTaxaCartaoAprazo = NotaFiscalRN.getInstance().getValorTaxaVendaComCartao(idNotaFiscal, TipoPagamentoPOS.APRAZO);

        // Invoice path: the operation id and the returned-note id are null, there is no exchange
        // data, and representantesDocumento is true, so the invoice's own representatives are the
        // salesmen. idEntidade, when not null, restricts the rewrite to that one salesman.
        geraComissaoItensFaturamento(sessao, dataEmissao, idFilial, idNotaFiscal, null, idRepresentante, idRepresentante2,
                valorTotalProdutos, valorTotalCustoProdutos, valorTotalDescontoProdutos, notaFiscalItens, valorTaxaCartao,
                valorTaxaCartaoAprazo, idEntidade, TipoMovimentoComissao.CREDITO, true, cache, null, null);
    }

    /**
     * Settlement commission of a PDV sale, of its first and second salesman: the salesman of the items, the value
     * of the settlement commission of the items that were not cancelled and the percentage it makes of their total.
     * Keys: idRepresentante, percentualComissao, valorComissao and the same ending in 2.
     */
    public HashMap<String, Object> buscarValorComissaoQuitacaoOperacao(Sessao sessao, Long idOperacao, CacheLocal cache) {
        // The first non-cancelled items that carry a first or second salesman fix the ids
        // returned. Later items with other salesmen still add their commission to the same sums.
        Long idRepresentante = null;
        Long idRepresentante2 = null;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal valorComissao = BigDecimal.ZERO;
        BigDecimal valorComissao2 = BigDecimal.ZERO;
        BigDecimal cem = BigDecimal.valueOf(100);
        // Items are read fresh by operation id, not from any cached operation.
        for (Item item : ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao)) {
            // Cancelled items add neither to the total nor to either commission.
            if (item.isCancelado()) {
                continue;
            }
            if (idRepresentante == null) {
                idRepresentante = item.getIdVendedor();
            }
            if (idRepresentante2 == null) {
                idRepresentante2 = item.getIdVendedor2();
            }
            BigDecimal totalItem = item.getTotal();
            total = total.add(totalItem);
            if (item.getComissaoQuitacao() != null) {
                // Each item's commission is rounded to cents before being summed, e.g. total
                // 150.00 at 3 gives 4.50. An item with no settlement percentage adds only to the
                // total.
                valorComissao = valorComissao.add(totalItem.multiply(item.getComissaoQuitacao()).divide(cem, 2, RoundingMode.HALF_EVEN));
            }
            if (item.getComissaoQuitacao2() != null) {
                valorComissao2 = valorComissao2.add(totalItem.multiply(item.getComissaoQuitacao2()).divide(cem, 2, RoundingMode.HALF_EVEN));
            }
        }
        HashMap<String, Object> valores = new HashMap<>();
        valores.put("idRepresentante", idRepresentante);
        valores.put("valorComissao", valorComissao);
        // Percentage of the first commission over the total of all non-cancelled items, at 4
        // places: 4.50 over 150.00 gives 3.0000. A zero total returns zero instead of dividing by
        // zero.
        valores.put("percentualComissao", total.signum() == 0 ? BigDecimal.ZERO : valorComissao.multiply(cem).divide(total, 4, RoundingMode.HALF_EVEN));
        valores.put("idRepresentante2", idRepresentante2);
        valores.put("valorComissao2", valorComissao2);
        // Same rule for the second salesman, over the same total, so items without a second
        // percentage lower this average.
        valores.put("percentualComissao2", total.signum() == 0 ? BigDecimal.ZERO : valorComissao2.multiply(cem).divide(total, 4, RoundingMode.HALF_EVEN));
        return valores;
    }

    /**
     * Loads the operation by id and generates its commissions without refreshing percentages and
     * for all salesmen.
     */
    public void verificaGeraComissaoOperacao(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        verificaGeraComissaoFaturamento(sessao, OperacaoRN.getInstance().buscarPorId(idOperacao));
    }

    /**
     * No refresh of item percentages and no salesman filter (idEntidade null).
     */
    public void verificaGeraComissaoFaturamento(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {
        verificaGeraComissaoFaturamento(sessao, operacao, false, null);
    }

    /**
     * Verifica se a o item faturado deve entrar no calculo da comissão
     * 
     * @param sessao
     * @param operacao
     * @param atualizaComissoes
     * @throws UnicoMensagemUsuarioException
     */
    public void verificaGeraComissaoFaturamento(Sessao sessao, Operacao operacao, boolean atualizaComissoes, Long idEntidade) throws UnicoMensagemUsuarioException {
        // A null operation is rejected before any lookup.
        if (operacao == null) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        }
        // An operation of type EMISSAO_NFE for which NotaFiscalRN reports an invoice transmitted
        // by the PDV with a salesman gets no commission on this path.
        if (TipoOperacao.EMISSAO_NFE == operacao.getTipo() && NotaFiscalRN.getInstance().temNotaFiscalTransmitidaPeloPdvComVendedor(operacao.getId()))
            return;

        // The exchange is attached to the operation before anything reads getTroca, which decides
        // below whether exchange data is gathered.
        operacao.setTroca(TrocaPdvCommonRN.getInstance().buscarPorOperacao(operacao.getId()));

        // The branch is looked up by the operation's branch code; an unknown code is rejected,
        // since its id is stored on each commission and needed to refresh item percentages.
        Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());

        if (filial == null) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        }

        // A new cache for this one operation, shared by the refresh, the exchange lookup and the
        // commission generation.
        CacheLocal cache = new CacheLocal();

        Long idOperacao = operacao.getId();
        Long idFilial = filial.getId();
        LocalDate dataEmissao = operacao.getData();
        List<Item> itensOperacao = ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao);

        // Only operations with at least one PRODUTO item produce commissions; otherwise the method
        // ends without deleting any existing row.
        if (itensOperacao.stream().anyMatch(item -> TipoRegistroProduto.PRODUTO.equals(item.getTipo()))) {
            if (atualizaComissoes) {
                // The refresh needs the branch to recompute the items' percentages before the
                // totals are taken.
                ItemRN.getInstance().atualizaComissaoItensOperacao(itensOperacao, sessao, filial);
                FinanceiroDadoRN.getInstance().atualizaComissaoQuitacaoDocumentos(sessao, operacao, cache);
            }
            HashMap<String, BigDecimal> totaisVenda = getTotaisVenda(sessao, operacao, itensOperacao);
            BigDecimal valorTotalProdutos = totaisVenda.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
            BigDecimal valorTotalCustoProdutos = totaisVenda.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
            BigDecimal valorTotalDescontoProdutos = totaisVenda.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
            // Card fees of the operation, true for cash and false for instalments, looked up under
            // the session's branch rather than the operation's.
            BigDecimal valorTaxaCartao = OperacaoRN.getInstance().getValorTaxaVendaComCartao(idOperacao, true, sessao.getIdFilial());
            BigDecimal valorTaxaCartaoAprazo = OperacaoRN.getInstance().getValorTaxaVendaComCartao(idOperacao, false, sessao.getIdFilial());
            HashMap<String, BigDecimal> dadosTroca = null;

            // Exchange data only for an operation with an exchange; otherwise null leaves the
            // exchange factor at one in geraComissaoItensFaturamento.
            if (operacao.getTroca() != null) {
                dadosTroca = buscaDadosComissaoOperacaoTroca(sessao, operacao, cache);
            }

            // Operation path: no invoice id and representantesDocumento false with null
            // representatives, so each PDV item supplies its own first and second salesman.
            geraComissaoItensFaturamento(sessao, dataEmissao, idFilial, null, idOperacao, null, null,
                    valorTotalProdutos,
                    valorTotalCustoProdutos, valorTotalDescontoProdutos, itensOperacao, valorTaxaCartao,
                    valorTaxaCartaoAprazo, idEntidade, TipoMovimentoComissao.CREDITO, false, cache, null, dadosTroca);
        }
    }

    /**
     * Exclui as comissões por operação
     * 
     * @param sessao
     * @param idOperacao
     * @throws UnicoMensagemUsuarioException
     */
    public void excluirComissoesPorOperacao(Sessao sessao, Long idOperacao) throws UnicoMensagemUsuarioException {
        // Nothing to delete for a null operation id.
        if (idOperacao == null) {
            return;
        }

        // If any commission of the operation was already settled, the whole deletion is refused
        // before a single row is removed.
        if (getDao().temComissaoOperacaoJaBaixada(idOperacao)) {
            throw new UnicoMensagemUsuarioException(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        }

        // Commissions are found by the coupon id column, which is where operation commissions
        // store the operation id.
        List<ComissaoVendedor> comissoes = getDao().buscarComissoesPorIdCupomFiscal(idOperacao);

        if (comissoes != null) {
            for (ComissaoVendedor comissao : comissoes) {
                // Rows are removed one by one through excluir, so the inherited per-row handling
                // runs for each.
                excluir(comissao, sessao);
            }
        }
    }

    public List<ComissaoVendedor> buscaComissoesPorVendedor(TipoEntidade entidade, int tipoFiltro, Long idVendedor, LocalDate dataInicial, LocalDate dataFinal,
              List<Long> listaFiliais, boolean manutencaoComissoes) {

        // Plain delegation to the DAO with the same filters.
        return getDao().buscaComissoesPorVendedor(entidade, tipoFiltro, idVendedor, dataInicial, dataFinal, listaFiliais, manutencaoComissoes);
    }

    public void geraDuplicataPagarDasComissoes(Sessao sessao, List<ComissaoVendedor> comissoes, Long idEntidade, LocalDate dataInicial, LocalDate dataFinal,
              TipoDocumentoFinanceiro tipoDocumentoFinanceiro, LocalDate dataEmissao, LocalDate dataVencimento, List<Long> listaFiliais)
              throws UnicoMensagemUsuarioException {
        // The salesman's entity supplies the code written into the payable document's number.
        Entidade entidadeVendedor = EntidadeRN.getInstance().buscarPorId(idEntidade);
        BigDecimal valorDebitos = BigDecimal.ZERO;
        BigDecimal valorCreditos = BigDecimal.ZERO;

        // A null or empty list is rejected by the else branch at the end.
        if (comissoes != null && comissoes.size() > 0) {
            for (ComissaoVendedor comissao : comissoes) {
                // Only DEBITO rows subtract; every other movement type counts as a credit.
                if (TipoMovimentoComissao.DEBITO.equals(comissao.getTipoMovimento())) {
                    valorDebitos = valorDebitos.add(comissao.getValorComissao());
                } else {
                    valorCreditos = valorCreditos.add(comissao.getValorComissao());
                }
            }
            // Net amount owed to the salesman, e.g. credits 300.00 and debits 50.00 give 250.00.
            BigDecimal saldoAPagarAFornecedor = valorCreditos.subtract(valorDebitos);

            // A zero or negative net is refused, so the payable document is always created with a
            // positive value.
            if (saldoAPagarAFornecedor.compareTo(BigDecimal.ZERO) == 0) {
                throw new UnicoMensagemUsuarioException(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
            } else if (saldoAPagarAFornecedor.compareTo(BigDecimal.ZERO) < 0) {
                throw new UnicoMensagemUsuarioException(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
            }
            // The financial event of type PAGAR and event kind CADASTRO stamped with the current
            // date and time and the session's user; the payable document is attached to it as its
            // destination.
            EventoFinanceiro eventoFinanceiro = new EventoFinanceiro(DataHoraFactory.getDataHora(), DataHoraFactory.getData(),
                  "", Integer.valueOf(-7), BigDecimal.ZERO,
                  null, "", null, sessao.getIdUsuario(),
                  TipoFinanceiro.PAGAR.getId(), TipoEventoFinanceiro.CADASTRO.getId());
            // A single-instalment payable document for the whole net amount, dated with the given
            // issue and due dates.
            FinanceiroDado finPagar = new FinanceiroDado();
            finPagar.setDocumento(""
                  + entidadeVendedor.getCodigo()
                  + ""
                  + Util.formataDataHora(dataInicial, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")) + BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")
                  + Util.formataDataHora(dataFinal, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));

            finPagar.setStatus("");
            finPagar.setParcela(1);
            // When the filter covered exactly one branch the document belongs to it; otherwise to
            // the session's branch.
            finPagar.setIdFilial(listaFiliais != null && listaFiliais.size() == 1 ? listaFiliais.get(0) : sessao.getIdFilial());
            finPagar.setIdEntidade(idEntidade);
            finPagar.setTipo("");
            finPagar.setTipoOrigem(-7);
            finPagar.setTipoDocumento(tipoDocumentoFinanceiro);
            finPagar.setEmissao(dataEmissao);
            finPagar.setEntrada(dataEmissao);
            finPagar.setRegistro(DataHoraFactory.getDataHora());
            finPagar.setVencimento(dataVencimento);
            // Value and open balance both start at the net amount.
            finPagar.setValor(saldoAPagarAFornecedor);
            finPagar.setSaldo(saldoAPagarAFornecedor);
            finPagar.setHistorico(new StringBuilder().insert(0, BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataInicial, "")).append(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataFinal, "")).toString());
            finPagar.setIdUsuario(sessao.getIdUsuario());
            eventoFinanceiro.addListaDestinos(finPagar);

            Long idFinanceiro = null;
            eventoFinanceiro.setIdEntidade(idEntidade);
            // After saving, the event is reloaded so its destinations carry the ids the save
            // generated.
            Long idEventoFinanceiro = EventoFinanceiroRN.getInstance().grava(eventoFinanceiro, false, sessao);
            eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(idEventoFinanceiro);

            if (eventoFinanceiro != null) {
                List<FinanceiroDado> listaDestinos = eventoFinanceiro.getListaDestinos();

                if (listaDestinos != null) {
                    // The first destination with a non-zero id is taken as the payable document.
                    for (FinanceiroDado destino : listaDestinos) {
                        idFinanceiro = destino.getId();

                        if (idFinanceiro != null && idFinanceiro != 0) {
                            break;
                        }
                    }
                }
            }
            // Every commission in the list, debits included, is linked to that document. If no id
            // was found, baixarComissoes raises after the event has already been saved.
            baixarComissoes(sessao, comissoes, idFinanceiro);
        } else {
            throw new UnicoMensagemUsuarioException(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        }
    }

    public void baixarComissoes(Sessao sessao, List<ComissaoVendedor> comissoes, Long idDuplicataPagar) throws UnicoMensagemUsuarioException {
        // A null or zero document id is rejected before any commission changes.
        if (idDuplicataPagar == null || idDuplicataPagar == 0) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        }
        if (comissoes != null) {
            // Each commission gets the payable document id and is saved through alterar; a null
            // list changes nothing.
            for (ComissaoVendedor comissaoVendedor : comissoes) {
                comissaoVendedor.setIdDuplicataPagar(idDuplicataPagar);

                alterar(comissaoVendedor, sessao);
            }
        }
    }

    public void recalcularComissoes(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, boolean atualizaComissoesProdutos) throws UnicoMensagemUsuarioException {
        // With a null salesman the DAO returns the period's commissions of all salesmen, which are
        // removed in one pass.
        List<ComissaoVendedor> listaComissoesVendedor = getDao().buscarComissoesPorIdVendedor(null, dataInicial, dataFinal);
        // Removes the non-manual rows and gives their values back to the financial documents'
        // commission balances before anything is regenerated.
        validaApagaComissoesLancada(sessao, listaComissoesVendedor);
        // Entry invoices originating from returns in the period, for all salesmen.
        List<Long> listaNotasFiscaisDevolucao = NotaFiscalRN.getInstance().buscaNotasFiscaisEntradaOriginadasDeDevolucao(null, dataInicial, dataFinal, true);

        if (listaNotasFiscaisDevolucao != null) {
            for (Long idNotaFiscalDevolucao : listaNotasFiscaisDevolucao) {
                // Reversal records tied to each return note are removed before regeneration.
                DevolucaoComissaoFinanceiroRN.getInstance().excluirPorIdNotaFiscalDevolucao(sessao, idNotaFiscalDevolucao, true, false, null);
            }
        }
        CacheLocal cache = new CacheLocal();
        // Every salesman is regenerated with ignorarDevolucoes true, because the deletion and
        // return cleanup for all of them already ran above.
        List<Entidade> listaVendedores = EntidadeRN.getInstance().buscarListaVendedores(null, null, false, true);

        if (listaVendedores != null) {
            for (Entidade vendedor : listaVendedores) {
                recalcularComissoes(sessao, vendedor, dataInicial, dataFinal, atualizaComissoesProdutos, true, listaNotasFiscaisDevolucao, cache);
            }
        }

        // Only after all salesmen are regenerated are the return reversals rebuilt, so they find
        // the new credit commissions; substituirExistentes true replaces any reversal already
        // written.
        if (listaNotasFiscaisDevolucao != null) {
            for (Long idNotaFiscalDevolucao : listaNotasFiscaisDevolucao) {
                NotaFiscal notaDevolucao = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscalDevolucao);
                verificaGeraEstornoDevolucaoComissao(sessao, notaDevolucao, atualizaComissoesProdutos, null, cache, true);
            }
        }
    }
    
    public void validaApagaComissoesLancada(Sessao sessao, List<ComissaoVendedor> listaComissoesVendedor) throws UnicoMensagemUsuarioException {
        // A null list is a no-op.
        if(listaComissoesVendedor == null) {
            return;
        }

        for (ComissaoVendedor comissao : listaComissoesVendedor) {
            // Manual commissions are neither deleted nor given back to any balance.
            if(comissao.getTipoComissao().equals(TipoComissao.MANUAL)) {
                continue;
            }

            // Only a settled commission (with a settlement id) moves value back into its financial
            // document's commission balances; unsettled ones are simply deleted below.
            if (!Util.longNullOuZero(comissao.getIdBaixaFinanceiro())) {
                // The system cache is cleared so the financial document and its entries are read
                // fresh.
                CacheSistema.getInstance().limparCache();
                FinanceiroDado financeiro = FinanceiroDadoRN.getInstance().buscarPorId(comissao.getIdFinanceiro());

                if (financeiro != null) {
                    List<FinanceiroLancamento> listaLancamento = FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(financeiro.getId());
                    
                    if (listaLancamento != null) {
                        for (FinanceiroLancamento lancamento : listaLancamento) {
                            // Entries with a substituted value may have a reversal share deducted
                            // by atualizarRegistrosComissaoPorDocumento; those shares are found
                            // through the entry's event.
                            if (!Util.bigDecimalNullOrZero(lancamento.getValorSubstituido())) {
                                List<DevolucaoComissaoFinanceiro> listaDevComissaoFinanceiro = DevolucaoComissaoFinanceiroRN.getInstance().buscarPorIdEventoFinanceiro(lancamento.getEvento());                                
                                
                                if (!Util.listNullOrEmpty(listaDevComissaoFinanceiro)) {
                                    for(DevolucaoComissaoFinanceiro devComFin : listaDevComissaoFinanceiro) {
                                        if (devComFin.getIdfinanceiro().equals(financeiro.getId())) {
                                            // Each share for this document goes back into the
                                            // original commission value, undoing the deduction.
                                            financeiro.setValorOriginalComissao(financeiro.getValorOriginalComissao().add(devComFin.getValor())); 
                                        
                                            // A share whose representative is set and differs from
                                            // the first representative returns to the second
                                            // balance only if it matches the second one. A share
                                            // with no representative, or that of the first,
                                            // returns to the first balance.
                                            if (!Util.longNullOuZero(devComFin.getIdRepresentante()) && !devComFin.getIdRepresentante().equals(financeiro.getIdRepresentante())) {
                                                if (devComFin.getIdRepresentante().equals(financeiro.getIdRepresentante2())) {
                                                    financeiro.setSaldoComissao2(financeiro.getSaldoComissao2().add(devComFin.getValor()));
                                                }
                                            } else {
                                                financeiro.setSaldoComissao(financeiro.getSaldoComissao().add(devComFin.getValor())); 
                                            }
                                            // The share record is deleted once its value is given
                                            // back, so a later pass cannot return it twice.
                                            DevolucaoComissaoFinanceiroRN.getInstance().excluir(devComFin, sessao);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The flag is cleared on the document before it is saved below.
                    financeiro.setVerificaFinanceiroCliente(false);

                    // The commission's own value returns to the balance of whichever
                    // representative it belongs to; a salesman matching neither changes no
                    // balance.
                    if (comissao.getIdVendedor().equals(financeiro.getIdRepresentante())) {
                        financeiro.setSaldoComissao(financeiro.getSaldoComissao().add(comissao.getValorComissao()));
                    } else {
                        if (comissao.getIdVendedor().equals(financeiro.getIdRepresentante2())) {
                            financeiro.setSaldoComissao2(financeiro.getSaldoComissao2().add(comissao.getValorComissao()));
                        }
                    }
                    FinanceiroDadoRN.getInstance().alterar(financeiro, sessao);
                }
            }
            // Every non-manual commission is deleted, settled or not.
            excluir(comissao, sessao);
        }
    }

    public List<ComissaoVendedor> buscarComissoesPorVendedorNotaFilial(Long idRepresentante, Long idNotaFiscal, Long idFilial) {
        // Plain delegation; the DAO applies the three filters.
        return getDao().buscarComissoesPorVendedorNotaFilial(idRepresentante, idNotaFiscal, idFilial);
    }

    public void recalcularComissoes(Sessao sessao, Entidade vendedor, LocalDate dataInicial, LocalDate dataFinal, boolean recalcularValoresDocumento, boolean ignorarDevolucoes, List<Long> notasDevolucao, CacheLocal cache) throws UnicoMensagemUsuarioException {
        // A null salesman is a no-op.
        if (vendedor == null) {
            return;
        }

        // Any commission of this salesman already settled in the period stops the recalculation
        // before any change.
        if (getDao().temComissaoJaBaixada(vendedor.getId(), dataInicial, dataFinal)) {
            throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        }

        // When the caller did not already clean up (ignorarDevolucoes false), this salesman's
        // non-manual commissions of the period are removed here.
        if (!ignorarDevolucoes) {
            List<ComissaoVendedor> listaComissoesVendedor = getDao().buscarComissoesPorIdVendedor(vendedor.getId(), dataInicial, dataFinal);
            validaApagaComissoesLancada(sessao, listaComissoesVendedor);
        }

        if (!ignorarDevolucoes) {
            // The notasDevolucao argument is replaced by a fresh query of this salesman's return
            // invoices, and their reversal records for him are removed.
            notasDevolucao = NotaFiscalRN.getInstance().buscaNotasFiscaisEntradaOriginadasDeDevolucao(vendedor.getId(), dataInicial, dataFinal, true);

            if (notasDevolucao != null) {
                for (Long idNotaFiscalDevolucao : notasDevolucao) {
                    DevolucaoComissaoFinanceiroRN.getInstance().excluirPorIdNotaFiscalDevolucao(sessao, idNotaFiscalDevolucao, true, false, vendedor.getId());
                }
            }
        }
        // The period's settlements of this salesman's documents; their events lead to reversal
        // records that are removed now, and the settlements themselves are recalculated later.
        List<FinanceiroLancamento> baixas = FinanceiroLancamentoRN.getInstance().buscarBaixasDocumentos(vendedor.getId(), dataInicial, dataFinal);

        for (Long idEvento : buscarIdsEventosFinanceirosDasBaixas(baixas)) {
            DevolucaoComissaoFinanceiroRN.getInstance().excluirPorIdEventoFinanceiro(sessao, idEvento, true, false);
        }

        // Each invoice is regenerated with idEntidade set to this salesman, so other salesmen's
        // rows on the same invoice are left untouched.
        List<NotaFiscal> listaNotas = NotaFiscalRN.getInstance().buscaNotasFiscaisPorVendedor(vendedor.getId(), dataInicial, dataFinal, true);

        if (listaNotas != null) {
            for (NotaFiscal notaFiscal : listaNotas) {
                verificaGeraComissaoFaturamento(sessao, notaFiscal, recalcularValoresDocumento, vendedor.getId(), cache);
            }
        }

        // PDV coupons are looked up by the salesman's code, not his id.
        List<Long> listaCuponsFiscais = OperacaoRN.getInstance().buscarIdsCuponsPorPeriodoVendedor(vendedor.getCodigo(), dataInicial, dataFinal);

        if (listaCuponsFiscais != null) {
            for (Long idCupom : listaCuponsFiscais) {
                Operacao cupom = OperacaoRN.getInstance().buscarPorId(idCupom);

                // Cancelled coupons produce no commission.
                if (!cupom.isCancelado()) {
                    verificaGeraComissaoFaturamento(sessao, cupom, recalcularValoresDocumento, vendedor.getId());
                }
            }
        }
        // Settlement commissions are rebuilt from the same settlements found above, after the
        // billing commissions.
        recalculaComissoesBaixas(sessao, baixas, vendedor.getId(), cache);

        // Return reversals are rebuilt here only when this call did its own cleanup; otherwise the
        // caller rebuilds them after all salesmen.
        if (!ignorarDevolucoes && notasDevolucao != null) {
            for (Long idNotaFiscalDevolucao : notasDevolucao) {
                NotaFiscal notaDevolucao = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscalDevolucao);
                verificaGeraEstornoDevolucaoComissao(sessao, notaDevolucao, recalcularValoresDocumento, vendedor.getId(), cache, ignorarDevolucoes);
            }
        }
        // Returns where this salesman is the second commissioned are handled on every call, with
        // whatever notasDevolucao holds, which may be null.
        verificaComissaDevolucoesSegundoComissionado(sessao, notasDevolucao, vendedor.getId(), dataInicial, dataFinal, cache);
    }

    private List<Long> buscarIdsEventosFinanceirosDasBaixas(List<FinanceiroLancamento> baixas) {
        // A null or empty list gives an empty result.
        if (Util.listNullOrEmpty(baixas)) {
            return Collections.emptyList();
        }

        // Each settlement maps to its event origin; missing origins and null or zero event ids are
        // dropped, and duplicates are removed so each event is cleaned once.
        return baixas
                .stream()
                .map(baixa -> EventoFinanceiroOrigemRN.getInstance().buscarPorIdFinanceiroLancamento(baixa.getId()))
                .filter(Objects::nonNull)
                .map(EventoFinanceiroOrigem::getIdEventoFinanceiro)
                .filter(idEvento -> !Util.longNullOuZero(idEvento))
                .distinct()
                .collect(Collectors.toList());
    }

    public void verificaComissaDevolucoesSegundoComissionado(Sessao sessao, List<Long> listaNotaDevolucao, Long idEntidade, LocalDate dataInicial, LocalDate dataFinal, CacheLocal cache) throws UnicoMensagemUsuarioException {
        // Stays empty when no return notes are given.
        List<Long> listaIdOrigem = new ArrayList<>();

        if(listaNotaDevolucao != null) {
            // For each return note, its origin records fetched with code 3 are flattened into one
            // list of origin ids.
            listaIdOrigem = listaNotaDevolucao.stream()
                    .map(idDevolucao -> NotaFiscalOrigemCommonRN.getInstance().buscaNotasFiscaisOrigemPorIdNota(idDevolucao, 3))
                    .filter(Objects::nonNull)
                    .flatMap(Collection::stream)
                    .map(NotaFiscalOrigem::getIdOrigem)
                    .collect(Collectors.toList());
        }
        // Returns in the period that carry an invoice and have this salesman as second
        // commissioned, passed those origin ids.
        List listaDevolucoes = DevolucaoRN.getInstance().buscarDevolucoesComNotaPorSegundoComissionadoNoPeriodo(listaIdOrigem, idEntidade, dataInicial, dataFinal);

        if (!Util.listNullOrEmpty(listaDevolucoes)) {
            // The list overload reloads each return and rebuilds its reversal for this salesman.
            verificaGeraEstornoDevolucaoComissao(sessao, listaDevolucoes, idEntidade, cache);
        }
    }

    /**
     * Metodo para realizar a atualização dos dados e obter a comissão dos itens de vendas para a tela de manutenção
     * de comissões.
     *
     * @param idVendedor
     * @param dataInicial
     * @param dataFinal
     */
    public List<ComissaoVendedor> buscaComissoesParaManutencao(Long idVendedor, LocalDate dataInicial, LocalDate dataFinal, List<Long> listaFiliais, boolean manutencaoComissoes) {
        // Filter type 1 with no entity type; the list is then enriched with display data and
        // sorted.
        List<ComissaoVendedor> listaComissoes = buscaComissoesPorVendedor(null, 
                    1, idVendedor, dataInicial, dataFinal, listaFiliais, manutencaoComissoes);
        
        if (listaComissoes != null) {

            for (ComissaoVendedor comissao : listaComissoes) {
                Entidade cliente = null;
                String nomeDocumento = null;
                String numeroNota = null;
                BigDecimal valorDocumento = BigDecimal.ZERO;
                // Display data comes from up to four sources in turn: financial document, invoice,
                // coupon and return note. Later sources can overwrite the document name and value.
                Long idFinanceiro = comissao.getIdFinanceiro();

                if (idFinanceiro != null) {
                    // Three fields of the financial document are read by name instead of loading
                    // the whole record.
                    Map<String, Object> mapFinanceiro = FinanceiroDadoRN.getInstance().buscarValoresPorID(idFinanceiro, new String[]{BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ""});

                    if (!Util.mapNullOrEmpty(mapFinanceiro)) {
                        Long idCliente = (Long) mapFinanceiro.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));

                        if (idCliente != null) {
                            cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
                        }
                        nomeDocumento = (String) mapFinanceiro.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
                        valorDocumento = (BigDecimal) mapFinanceiro.get("");
                    }
                }
                Long idNotaFiscal = comissao.getIdNotaFiscal();

                if (idNotaFiscal != null) {
                    Map<String, Object> mapNota = NotaFiscalRN.getInstance().buscarValoresPorID(idNotaFiscal, new String[]{BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")});

                    // The invoice fills the fields only when no client was found from the
                    // financial document.
                    if (!Util.mapNullOrEmpty(mapNota) && cliente == null) {
                        Long idCliente = (Long) mapNota.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));

                        if (idCliente != null) {
                            cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
                        }
                        nomeDocumento = BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("") + mapNota.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
                        numeroNota = (String) mapNota.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
                        valorDocumento = (BigDecimal) mapNota.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
                    }
                }
                Long idCupomFiscal = comissao.getIdCupomFiscal();

                if (idCupomFiscal != null) {
                    Map<String, Object> mapCupomFiscal = OperacaoRN.getInstance().buscarValoresPorID(idCupomFiscal, new String[]{BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")});

                    // The coupon likewise fills the fields only when no client has been found yet.
                    if (mapCupomFiscal != null && cliente == null) {
                        String codigoCliente = (String) mapCupomFiscal.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));

                        if (!Util.stringNullOrEmpty(codigoCliente)) {
                            // Coupon clients are looked up by code, not by id.
                            cliente = EntidadeRN.getInstance().buscarPorCodigo(codigoCliente);
                        }
                        String identificador = (String) mapCupomFiscal.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));

                        if (!Util.stringNullOrEmpty(identificador)) {
                            // A SAT coupon gets a different document name prefix from other coupon
                            // models.
                            if (mapCupomFiscal.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")).equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                                nomeDocumento = RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") + identificador;
                            } else {
                                nomeDocumento = BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("") + identificador;
                            }
                        } else {
                            // Without an identifier the name is built from two other coupon
                            // fields.
                            nomeDocumento = RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") + mapCupomFiscal.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")) + "" + mapCupomFiscal.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
                        }
                        valorDocumento = (BigDecimal) mapCupomFiscal.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
                    }
                }
                Long idNotaFiscalDevolucao = comissao.getIdNotaFiscalDevolucao();

                if (idNotaFiscalDevolucao != null) {
                    // A return note overwrites the name and value whatever was found before, but
                    // leaves the client alone.
                    Map<String, Object> mapNotaDevolucao = NotaFiscalRN.getInstance().buscarValoresPorID(idNotaFiscalDevolucao, new String[]{RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")});

                    if (!Util.mapNullOrEmpty(mapNotaDevolucao)) {
                        nomeDocumento = RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("") + mapNotaDevolucao.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
                        valorDocumento = (BigDecimal) mapNotaDevolucao.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
                    }
                }
                // The fields are written even when nothing was found, so stale values on the
                // object are replaced by null or zero.
                comissao.setNumeroNota(numeroNota);
                comissao.setDocumento(nomeDocumento);
                comissao.setNomeCliente(cliente != null ? cliente.getNome() : null);
                comissao.setValorDocumento(valorDocumento);
            }
        }
        // Sorted by movement date, then the commission kind's sequence, then id, compared in that
        // order by Util.compararObjetos.
        Collections.sort(listaComissoes, new Comparator<ComissaoVendedor>() {
            // Two arrays reused by every compare call of this one sort to avoid allocation; a new
            // comparator is created per call, so they are not shared between sorts.
            private final Comparable[] valores1 = new Comparable[3];
            private final Comparable[] valores2 = new Comparable[3];

            @Override
            public int compare(ComissaoVendedor dev1, ComissaoVendedor dev2) {
                valores1[0] = dev1.getDataMovimento();
                valores1[1] = dev1.getTipoComissao().getSequencia();
                valores1[2] = dev1.getId();

                valores2[0] = dev2.getDataMovimento();
                valores2[1] = dev2.getTipoComissao().getSequencia();
                valores2[2] = dev2.getId();
                return Util.compararObjetos(valores1, valores2);
            }
        });

        return listaComissoes;
    }

    public List<ComissaoVendedor> buscarListaComissaoPorIdBaixaFinanceiro(Long idBaixa) {
        // Commissions created by one settlement entry, found by its id.
        return getDao().buscarListaComissaoPorIdBaixaFinanceiro(idBaixa);
    }

    public void atualizarRegistrosComissaoPorDocumento(Sessao sessao, FinanceiroDado financeiro, FinanceiroLancamento lancamento) throws UnicoMensagemUsuarioException {
        // Commissions produced by this settlement entry; none means nothing to undo.
        List<ComissaoVendedor> listaComissaoPorIdBaixaFinanceiro = buscarListaComissaoPorIdBaixaFinanceiro(lancamento.getId());

        if (Util.listNullOrEmpty(listaComissaoPorIdBaixaFinanceiro)) {
            return;
        }

        for (ComissaoVendedor comissao : listaComissaoPorIdBaixaFinanceiro) {
            // A commission already paid to the salesman (linked to a payable document) cannot be
            // undone, and the call raises.
            if (comissao.getIdDuplicataPagar() != null && !comissao.getIdDuplicataPagar().equals(0L)) {
                throw new UnicoMensagemUsuarioException(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
            }
            BigDecimal valorTotalCreditos = BigDecimal.ZERO;
            // The document's credit total is recomputed for each commission of the loop, so it
            // reflects deletions made in earlier passes.
            List<ComissaoVendedor> listaCreditos = getDao().buscarComissoesPorIdFinanceiroTipoMovimento(financeiro.getId(), TipoMovimentoComissao.CREDITO);

            if (listaCreditos != null) {
                for (ComissaoVendedor credito : listaCreditos) {
                    valorTotalCreditos = valorTotalCreditos.add(credito.getValorComissao());
                }
            }
            // Share of the document's credits this commission represents, at 10 places: 30.00 of
            // 120.00 gives 0.25.
            BigDecimal fatorProporcao = comissao.getValorComissao().divide(valorTotalCreditos, 10, RoundingMode.HALF_EVEN);
            List<ComissaoVendedor> listaDebitos = getDao().buscarComissoesPorIdFinanceiroTipoMovimento(financeiro.getId(), TipoMovimentoComissao.DEBITO);

            if (listaDebitos != null) {
                for (ComissaoVendedor debito1 : listaDebitos) {
                    // The debits of the document are cut by the same share, e.g. a debit of 20.00
                    // times 0.25 gives 5.00, leaving 15.00; a share that reaches the whole debit
                    // deletes it.
                    BigDecimal rateioDebitos = debito1.getValorComissao().multiply(fatorProporcao).setScale(2, RoundingMode.HALF_EVEN);

                    if (rateioDebitos.compareTo(debito1.getValorComissao()) >= 0) {
                        excluir(debito1, sessao);
                    } else {
                        debito1.setValorComissao(debito1.getValorComissao().subtract(rateioDebitos));
                        alterar(debito1, sessao);
                    }

                    // The share comes off the original commission and the balance of the matching
                    // representative; a debit of neither representative only changes the row.
                    if (debito1.getIdVendedor().equals(financeiro.getIdRepresentante())) {
                        financeiro.setValorOriginalComissao(financeiro.getValorOriginalComissao().subtract(rateioDebitos));
                        financeiro.setSaldoComissao(financeiro.getSaldoComissao().subtract(rateioDebitos));
                    } else if (debito1.getIdVendedor().equals(financeiro.getIdRepresentante2())) {
                        financeiro.setValorOriginalComissao2(financeiro.getValorOriginalComissao2().subtract(rateioDebitos));
                        financeiro.setSaldoComissao2(financeiro.getSaldoComissao2().subtract(rateioDebitos));
                    }
                    // The share is recorded so validaApagaComissoesLancada can later give it back
                    // to the document.
                    DevolucaoComissaoFinanceiro devComissaoFinanceiro = new DevolucaoComissaoFinanceiro();

                    devComissaoFinanceiro.setIdRepresentante(debito1.getIdVendedor());
                    devComissaoFinanceiro.setIdfinanceiro(financeiro.getId());
                    devComissaoFinanceiro.setIdNotaFiscalDevolucao(debito1.getIdNotaFiscalDevolucao());
                    devComissaoFinanceiro.setValor(rateioDebitos);
                    DevolucaoComissaoFinanceiroRN.getInstance().incluir(devComissaoFinanceiro, sessao);
                }
            }

            // The undone commission's value returns to the representative's balance before the row
            // is deleted.
            if (comissao.getIdVendedor().equals(financeiro.getIdRepresentante())) {
                financeiro.setSaldoComissao(financeiro.getSaldoComissao().add(comissao.getValorComissao()));
            } else if (comissao.getIdVendedor().equals(financeiro.getIdRepresentante2())) {
                financeiro.setSaldoComissao2(financeiro.getSaldoComissao2().add(comissao.getValorComissao()));
            }
            // The changes to financeiro are not saved by this method.
            excluir(comissao, sessao);
        }
    }

    public void recalcularValoresComissaoDocumentos(Sessao sessao, List<Entidade> listaVendedores, LocalDate dataInicial, LocalDate dataFinal, CacheLocal cache) throws UnicoMensagemUsuarioException {
        // Only refreshes stored percentages and settlement commissions of the salesmen's
        // documents; no commission rows are written.
        for (Entidade vendedor : listaVendedores) {
            List<NotaFiscal> listaNotas = NotaFiscalRN.getInstance().buscaNotasFiscaisPorVendedor(vendedor.getId(), dataInicial, dataFinal, true);

            if (listaNotas != null) {
                for (NotaFiscal notaFiscal : listaNotas) {
                    List listaItensNotaFiscal = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
                    NotaFiscalItemRN.getInstance().atualizaComissaoItensNota(sessao, notaFiscal, listaItensNotaFiscal);
                    FinanceiroDadoRN.getInstance().atualizaComissaoQuitacaoDocumentos(sessao, notaFiscal, cache);
                }
            }
            List<Long> listaCuponsFiscais = OperacaoRN.getInstance().buscarIdsCuponsPorPeriodoVendedor(vendedor.getCodigo(), dataInicial, dataFinal);

            if (listaCuponsFiscais != null) {
                for (Long idCupom : listaCuponsFiscais) {
                    Operacao cupom = OperacaoRN.getInstance().buscarPorId(idCupom);

                    if (!cupom.isCancelado()) {
                        List<Item> listaItensOperacao = ItemRN.getInstance().buscarListaPorIdOperacao(idCupom);
                        // The coupon's branch is looked up by code so the items' percentages can
                        // be recomputed.
                        ItemRN.getInstance().atualizaComissaoItensOperacao(listaItensOperacao, sessao, FilialCommonRN.getInstance().buscarPorCodigo(cupom.getFilial()));
                        FinanceiroDadoRN.getInstance().atualizaComissaoQuitacaoDocumentos(sessao, cupom, cache);
                    }
                }
            }
        }
    }

    /**
     * Computes, without saving, the commission of a single item of an invoice or PDV sale; the
     * returned object is not persisted here.
     */
    public ComissaoVendedor buscaComissaoVenda(Sessao sessao, AbstractPojo documento, AbstractPojo item, boolean agruparCampanhas, CacheLocal cache, OperacaoValores operacaoValores) throws UnicoMensagemUsuarioException {
        NotaFiscal notaFiscal = null;
        ComissaoVendedor comissao;

        if (documento == null) {
            // A null document has no commission.
            return null;
        }
        Long idDocumento = documento.getId();
        Long idRepresentante = null;
        Long idRepresentante2 = null;

        // For an invoice the representatives come from the invoice, and one without a first
        // representative has no commission.
        if (documento instanceof NotaFiscal) {
            notaFiscal = (NotaFiscal) documento;
            idRepresentante = notaFiscal.getIdRepresentante();
            idRepresentante2 = notaFiscal.getIdRepresentante2();

            if (Util.longNullOuZero(idRepresentante)) {
                return null;
            }
        } else {
            // For a PDV sale the representatives come from the item, which must then be an Item.
            idRepresentante = ((Item) item).getIdVendedor() != null ? ((Item) item).getIdVendedor() : null;
            idRepresentante2 = ((Item) item).getIdVendedor2() != null ? ((Item) item).getIdVendedor2() : null;
        }

        // Totals of just this one item, so the net factor below comes from its own value.
        HashMap<String, BigDecimal> totaisVenda = getTotaisVenda(sessao, documento, Collections.singletonList(item), operacaoValores);
        BigDecimal valorTotalProdutos = totaisVenda.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        BigDecimal valorTotalCustoProdutos = totaisVenda.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        BigDecimal valorTotalDescontoProdutos = totaisVenda.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        BigDecimal valorTaxaCartao = null;
        BigDecimal valorTaxaCartaoAprazo = null;

        if (documento instanceof NotaFiscal) {
            // A null payment type asks the cache for all card fees; only when there is some fee
            // are the cash and instalment parts fetched, else both stay null.
            if (cache.getValorTaxaVendaComCartao(idDocumento, null).compareTo(BigDecimal.ZERO) > 0) {
                valorTaxaCartao = cache.getValorTaxaVendaComCartao(idDocumento, TipoPagamentoPOS.AVISTA);
                valorTaxaCartaoAprazo = cache.getValorTaxaVendaComCartao(idDocumento, TipoPagamentoPOS.APRAZO);
            }
        } else {
            // Without precomputed values the cache is asked under the session's branch; with them,
            // the fee maps keyed by document id are used, defaulting to zero.
            if (operacaoValores == null) {
                if (cache.getValorTaxaVendaComCartaoOperacao(idDocumento, null, sessao.getIdFilial()).compareTo(BigDecimal.ZERO) > 0) {
                    valorTaxaCartao = cache.getValorTaxaVendaComCartaoOperacao(idDocumento, true, sessao.getIdFilial());
                    valorTaxaCartaoAprazo = cache.getValorTaxaVendaComCartaoOperacao(idDocumento, false, sessao.getIdFilial());
                }
            } else {
                valorTaxaCartao = operacaoValores.getValoresTaxaAvista().getOrDefault(idDocumento, BigDecimal.ZERO);
                valorTaxaCartaoAprazo = operacaoValores.getValoresTaxaAprazo().getOrDefault(idDocumento, BigDecimal.ZERO);
            }
        }
        // Both salesmen are included and the billing percentages are used (comissaoQuitacao
        // false).
        HashMap<String, HashMap<Long, BigDecimal>> totaisVendaPessoa = buscarValoresTotaisComissaoVenda(sessao, idRepresentante, idRepresentante2, valorTotalProdutos, valorTotalCustoProdutos, valorTotalDescontoProdutos, Collections.singletonList(item), valorTaxaCartao, valorTaxaCartaoAprazo, true, true, notaFiscal, cache, false);

        HashMap<Long, BigDecimal> baseComissaoMono = totaisVendaPessoa.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        HashMap<Long, BigDecimal> baseComissaoCampanhas = totaisVendaPessoa.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        HashMap<Long, BigDecimal> baseComissaoPrioridades = totaisVendaPessoa.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        HashMap<Long, BigDecimal> comissaoMono = totaisVendaPessoa.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        HashMap<Long, BigDecimal> comissaoCampanhas = totaisVendaPessoa.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        HashMap<Long, BigDecimal> comissaoPrioridades = totaisVendaPessoa.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        HashMap<Long, BigDecimal> comissaoAposPcclDia = totaisVendaPessoa.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        HashMap<Long, BigDecimal> comissaoAposApuracao = totaisVendaPessoa.get(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
        HashMap<Long, BigDecimal> comissaoFechamento = totaisVendaPessoa.get(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
        // The base adds the three base maps over both salesmen, so with two salesmen the same item
        // value counts twice.
        BigDecimal baseCalculo = somaValorMap(baseComissaoMono).add(somaValorMap(baseComissaoCampanhas)).add(somaValorMap(baseComissaoPrioridades)).setScale(2, RoundingMode.HALF_EVEN);
        // Likewise the commission adds both salesmen's values, rounded to cents.
        BigDecimal comissao1 = somaValorMap(comissaoMono).add(somaValorMap(comissaoCampanhas)).add(somaValorMap(comissaoPrioridades)).setScale(2, RoundingMode.HALF_EVEN);

        // When campaigns are grouped, three more commission maps are added after the rounding.
        if (agruparCampanhas) {
            comissao1 = comissao1.add(somaValorMap(comissaoAposPcclDia)).add(somaValorMap(comissaoAposApuracao)).add(somaValorMap(comissaoFechamento));
        }
        comissao = new ComissaoVendedor();
        comissao.setValorBaseCalculo(baseCalculo);

        // Percentage from value over base, e.g. 4.50 over 150.00 gives 3.00; a zero base leaves it
        // unset.
        if (!Util.bigDecimalNullOrZero(baseCalculo)) {
            comissao.setPercentualComissao(comissao1.divide(baseCalculo, 10, RoundingMode.HALF_EVEN).multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN));
        }
        comissao.setValorComissao(comissao1);

        return comissao;
    }

    private BigDecimal somaValorMap(HashMap<Long, BigDecimal> valores) {
        // Zero for an empty map; the map must not be null.
        BigDecimal resultado = BigDecimal.ZERO;

        for (BigDecimal valor : valores.values()) {
            resultado = resultado.add(valor);
        }

        return resultado;
    }

    @Override
    protected ComissaoVendedorDAO getDao() {
        // Safe by construction because the constructor always passes a ComissaoVendedorDAO.
        return (ComissaoVendedorDAO) super.getDao();
    }

    public BigDecimal buscarValorComissaoJaGeradaPorDocumento(Long idDocumento, Long idBaixaFinanceiro) {
        // Commission value already generated for the document and settlement, as the DAO computes
        // it.
        return getDao().buscarValorComissaoJaGeradaPorDocumento(idDocumento, idBaixaFinanceiro);
    }

    public List<Map<String, Object>> buscarDocumentosComSaldoComissaoDivergente() {
        // Documents whose commission balance does not agree with their commissions, as the DAO
        // selects them.
        return getDao().buscarDocumentosComSaldoComissaoDivergente();
    }

    /** Drops the commissions generated by the invoice. */
    public void excluirComissoesPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        // Removes every row of the invoice, whatever its movement type, kind or payment state.
        getDao().excluirLista(sessao, new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
    }

    /**
     * Reverses, for a return note, the commissions of the sales it returns: each credit commission of a
     * returned sale (of the salesman, when given) gets a debit in the proportion of the returned value to
     * the sale's value. Reversals already written are kept unless they are to be calculated again.
     */
    public void verificaGeraEstornoDevolucaoComissao(Sessao sessao, NotaFiscal notaDevolucao, boolean recalcular, Long idVendedor,
            CacheLocal cache, boolean substituirExistentes) throws UnicoMensagemUsuarioException {
        // Only a saved entry invoice can be a return note; anything else is ignored.
        if (notaDevolucao == null || Util.longNullOuZero(notaDevolucao.getId()) || !notaDevolucao.isNotaEntrada()) {
            return;
        }
        List<Condicao> condicoes = new ArrayList<>();
        condicoes.add(new Condicao("idnotafiscaldevolucao", Operador.IGUAL, notaDevolucao.getId()));
        // Without a salesman the existing reversals of all salesmen on this return are considered.
        if (!Util.longNullOuZero(idVendedor)) {
            condicoes.add(new Condicao("idvendedor", Operador.IGUAL, idVendedor));
        }
        List<ComissaoVendedor> existentes = getDao().buscarLista(condicoes.toArray(new Condicao[0]));
        if (!Util.listNullOrEmpty(existentes)) {
            // Existing reversals are kept when neither recalculation nor replacement is asked for;
            // otherwise all of them are deleted before new ones are written.
            if (!recalcular && !substituirExistentes) {
                return;
            }
            getDao().excluirLista(sessao, existentes);
        }
        // Returned value per original sale invoice: returned items 40.00 and 60.00 from the same
        // sale give 100.00 for that sale.
        Map<Long, BigDecimal> devolvidoPorVenda = new HashMap<>();
        for (NotaFiscalItem item : NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaDevolucao.getId())) {
            // Return items not linked to a sold item are skipped, as are links whose sold item no
            // longer exists or items with no total.
            if (Util.longNullOuZero(item.getIdNotaFiscalItemDevolvido())) {
                continue;
            }
            NotaFiscalItem itemVendido = NotaFiscalItemRN.getInstance().buscarPorId(item.getIdNotaFiscalItemDevolvido());
            if (itemVendido != null && item.getTotal() != null) {
                devolvidoPorVenda.merge(itemVendido.getIdnotafiscal(), item.getTotal(), BigDecimal::add);
            }
        }
        for (Map.Entry<Long, BigDecimal> venda : devolvidoPorVenda.entrySet()) {
            // Commissions of the sale at the return's branch, for the salesman when given.
            for (ComissaoVendedor comissao : buscarComissoesPorVendedorNotaFilial(idVendedor, venda.getKey(), notaDevolucao.getIdFilial())) {
                // Only credit commissions with a document value can be reversed; the value is the
                // divisor below.
                if (!TipoMovimentoComissao.CREDITO.equals(comissao.getTipoMovimento())
                        || Util.bigDecimalNullOrZero(comissao.getValorDocumento())) {
                    continue;
                }
                // Proportion capped at one: 100.00 returned from a 400.00 sale gives 0.25, and
                // returning more than the sale value gives 1.
                BigDecimal proporcao = venda.getValue().min(comissao.getValorDocumento())
                        .divide(comissao.getValorDocumento(), 10, RoundingMode.HALF_EVEN);
                ComissaoVendedor estorno = new ComissaoVendedor();
                estorno.setTipoMovimento(TipoMovimentoComissao.DEBITO);
                estorno.setTipoComissao(comissao.getTipoComissao());
                estorno.setIdVendedor(comissao.getIdVendedor());
                estorno.setIdFilial(comissao.getIdFilial());
                estorno.setIdNotaFiscal(comissao.getIdNotaFiscal());
                estorno.setIdNotaFiscalDevolucao(notaDevolucao.getId());
                estorno.setNumeroNota(notaDevolucao.getNumeroNotaFiscal());
                estorno.setDocumento(comissao.getDocumento());
                // The reversal is dated on the return's entry or exit date, else its issue date.
                estorno.setDataMovimento(notaDevolucao.getEntradaSaida() != null ? notaDevolucao.getEntradaSaida() : notaDevolucao.getEmissao());
                estorno.setPercentualComissao(comissao.getPercentualComissao());
                // The reversed document value is the returned value, capped at the sale value.
                estorno.setValorDocumento(venda.getValue().min(comissao.getValorDocumento()));
                estorno.setValorBaseCalculo(comissao.getValorBaseCalculo() == null ? BigDecimal.ZERO
                        : comissao.getValorBaseCalculo().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
                // Commission 20.00 times 0.25 gives a debit of 5.00; a missing value gives zero.
                estorno.setValorComissao(comissao.getValorComissao() == null ? BigDecimal.ZERO
                        : comissao.getValorComissao().multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN));
                incluir(estorno, sessao);
            }
        }
    }

    /** Reversal of the commissions of the given returns (ids of the returns) for the salesman. */
    public void verificaGeraEstornoDevolucaoComissao(Sessao sessao, List idsDevolucao, Long idVendedor, CacheLocal cache)
            throws UnicoMensagemUsuarioException {
        // Each element must be a Long return id.
        for (Object idDevolucao : idsDevolucao) {
            Devolucao devolucao = DevolucaoRN.getInstance().buscarPorId((Long) idDevolucao);
            // Returns without an invoice are skipped; the rest are rebuilt with recalculation and
            // replacement.
            if (devolucao != null && !Util.longNullOuZero(devolucao.getIdNotaFiscal())) {
                verificaGeraEstornoDevolucaoComissao(sessao, NotaFiscalRN.getInstance().buscarPorId(devolucao.getIdNotaFiscal()),
                        true, idVendedor, cache, true);
            }
        }
    }

    /** Keys of the sale totals (getTotaisVenda), of the exchange data and of the commission maps. */
    public static final String TOTAL_PRODUTOS = "valorTotalProdutos";
    /**
     * The four total keys are those written by getTotaisVenda.
     */
    public static final String TOTAL_CUSTO_PRODUTOS = "valorTotalCustoProdutos";
    public static final String TOTAL_DESCONTO_PRODUTOS = "valorTotalDescontoProdutos";
    public static final String TOTAL_ACRESCIMO_PRODUTOS = "valorTotalAcrescimoProdutos";
    /**
     * Keys of the exchange map from buscaDadosComissaoOperacaoTroca; geraComissaoItensFaturamento
     * reads VALOR_TROCA.
     */
    public static final String VALOR_TROCA = "valorTroca";
    public static final String VALOR_BRUTO_TROCA = "valorBrutoTroca";
    /**
     * Keys of the maps from buscarValoresTotaisComissaoVenda; geraComissaoItensFaturamento sums
     * them per salesman.
     */
    public static final String BASE_COMISSAO_MONO = "baseComissaoMono";
    public static final String BASE_COMISSAO_CAMPANHAS = "baseComissaoCampanhas";
    public static final String BASE_COMISSAO_PRIORIDADES = "baseComissaoPrioridades";
    public static final String COMISSAO_MONO = "comissaoMono";
    public static final String COMISSAO_CAMPANHAS = "comissaoCampanhas";
    public static final String COMISSAO_PRIORIDADES = "comissaoPrioridades";
    public static final String COMISSAO_APOS_PCCL_DIA = "comissaoAposPcclDia";
    public static final String COMISSAO_APOS_APURACAO = "comissaoAposApuracao";
    public static final String COMISSAO_FECHAMENTO = "comissaoFechamento";

    private static BigDecimal valor(BigDecimal valor) {
        // Treats a missing amount as zero so the sums here never see null.
        return valor == null ? BigDecimal.ZERO : valor;
    }

    public HashMap<String, BigDecimal> getTotaisVenda(Sessao sessao, Object documento, List<? extends AbstractPojo> itens) {
        // Same totals without precomputed operation values.
        return getTotaisVenda(sessao, documento, itens, null);
    }

    /**
     * Totals of the products sold in the document (invoice items, or PDV items that are products and were not
     * cancelled): value, cost (cost price of the product times the quantity), discount and increase.
     */
    public HashMap<String, BigDecimal> getTotaisVenda(Sessao sessao, Object documento, List<? extends AbstractPojo> itens, OperacaoValores operacaoValores) {
        BigDecimal valorTotalProdutos = BigDecimal.ZERO;
        BigDecimal valorTotalCustoProdutos = BigDecimal.ZERO;
        BigDecimal valorTotalDescontoProdutos = BigDecimal.ZERO;
        BigDecimal valorTotalAcrescimoProdutos = BigDecimal.ZERO;

        if (itens != null) {
            for (AbstractPojo pojo : itens) {
                // Invoice items all count; cost is the item's recorded cost price times quantity,
                // e.g. 2.50 times 4 gives 10.00.
                if (pojo instanceof NotaFiscalItem) {
                    NotaFiscalItem item = (NotaFiscalItem) pojo;
                    valorTotalProdutos = valorTotalProdutos.add(valor(item.getTotal()));
                    valorTotalCustoProdutos = valorTotalCustoProdutos.add(valor(item.getPrecoCusto()).multiply(valor(item.getQuantidade())));
                    valorTotalDescontoProdutos = valorTotalDescontoProdutos.add(valor(item.getDesconto()));
                    valorTotalAcrescimoProdutos = valorTotalAcrescimoProdutos.add(valor(item.getAcrescimo()));
                } else if (pojo instanceof Item) {
                    Item item = (Item) pojo;
                    // Cancelled PDV items and those that are not products are left out, as in
                    // buscarValoresTotaisComissaoVenda.
                    if (item.isCancelado() || !TipoRegistroProduto.PRODUTO.equals(item.getTipo())) {
                        continue;
                    }
                    valorTotalProdutos = valorTotalProdutos.add(valor(item.getTotal()));
                    valorTotalDescontoProdutos = valorTotalDescontoProdutos.add(valor(item.getDesconto()));
                    valorTotalAcrescimoProdutos = valorTotalAcrescimoProdutos.add(item.getAcrescimoItem());
                    // PDV cost uses the product record's current cost price; an item without a
                    // product, or whose product is not found, adds no cost.
                    br.telnerio.commons.domain.pojo.Produto produto = item.getIdProduto() == null ? null
                            : br.telnerio.commons.domain.regranegocio.ProdutoCommonRN.getInstance().buscarPorId(item.getIdProduto());
                    if (produto != null) {
                        valorTotalCustoProdutos = valorTotalCustoProdutos.add(valor(produto.getPrecoCusto()).multiply(valor(item.getQuantidade())));
                    }
                }
            }
        }
        HashMap<String, BigDecimal> totais = new HashMap<>();
        totais.put(TOTAL_PRODUTOS, valorTotalProdutos);
        // Only the cost is rounded to cents; the other totals keep the items' own scale.
        totais.put(TOTAL_CUSTO_PRODUTOS, valorTotalCustoProdutos.setScale(2, RoundingMode.HALF_EVEN));
        totais.put(TOTAL_DESCONTO_PRODUTOS, valorTotalDescontoProdutos);
        totais.put(TOTAL_ACRESCIMO_PRODUTOS, valorTotalAcrescimoProdutos);
        return totais;
    }

    /** Commission percentage recorded on the item (invoice item, else the invoice's billing percentage; or PDV item). */
    public BigDecimal getComissaoGravadaItem(NotaFiscal notaFiscal, Object item) {
        // The invoice item's own percentage wins; only when it is null and an invoice is given is
        // the invoice's billing percentage used, and null becomes zero.
        if (item instanceof NotaFiscalItem) {
            BigDecimal comissao = ((NotaFiscalItem) item).getComissao();
            return valor(comissao != null || notaFiscal == null ? comissao : notaFiscal.getPercentualComissaoFaturamento());
        }
        // PDV items give their own percentage; any other object gives zero.
        return item instanceof Item ? valor(((Item) item).getComissao()) : BigDecimal.ZERO;
    }

    /** Gross value of the item (its total before its own discount); a cancelled PDV item has none. */
    public BigDecimal getValorBaseComissaoItem(Sessao sessao, Object item) {
        // Gross value adds the discount back, e.g. total 90.00 with discount 10.00 gives 100.00.
        if (item instanceof NotaFiscalItem) {
            return valor(((NotaFiscalItem) item).getTotal()).add(valor(((NotaFiscalItem) item).getDesconto()));
        }
        // A cancelled PDV item, or any other object, has a zero base.
        if (item instanceof Item && !((Item) item).isCancelado()) {
            return valor(((Item) item).getTotal()).add(valor(((Item) item).getDesconto()));
        }
        return BigDecimal.ZERO;
    }

    /**
     * Commission of the percentage on the base; when apportioned, the base is first brought to the sale's net value
     * in the proportion of the products' total with increases to their gross total (total plus discounts).
     */
    public BigDecimal getValorComissaoCalculado(BigDecimal percentual, BigDecimal valorBase, BigDecimal totalProdutos, BigDecimal totalDescontos,
            BigDecimal totalAcrescimos, boolean ratearDescontosAcrescimos) {
        // Example: base 100, products 90, discounts 10, increases 0 and 5 percent give gross 100,
        // apportioned base 90 and commission 4.50; without apportioning it is 5.00.
        BigDecimal base = valor(valorBase);
        BigDecimal totalBruto = valor(totalProdutos).add(valor(totalDescontos));
        // A zero or negative gross total skips apportioning, avoiding a division by zero.
        if (ratearDescontosAcrescimos && totalBruto.signum() > 0) {
            base = base.multiply(valor(totalProdutos).add(valor(totalAcrescimos))).divide(totalBruto, 10, RoundingMode.HALF_EVEN);
        }
        // Commission rounded to cents, half-even.
        return base.multiply(valor(percentual)).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
    }

    /** Value of the goods returned in the exchange made with the PDV sale (net and gross). */
    public HashMap<String, BigDecimal> buscaDadosComissaoOperacaoTroca(Sessao sessao, Operacao operacao, CacheLocal cache) {
        // An empty map when there is no operation or no exchange; callers then treat the exchange
        // value as zero.
        HashMap<String, BigDecimal> dadosTroca = new HashMap<>();
        if (operacao != null && operacao.getTroca() != null) {
            dadosTroca.put(VALOR_TROCA, valor(operacao.getTroca().getValorLiquido()));
            dadosTroca.put(VALOR_BRUTO_TROCA, valor(operacao.getTroca().getValorBruto()));
        }
        return dadosTroca;
    }

    /**
     * Commission bases and values of the sale by salesman (maps by id of the salesman). Each item gives its
     * salesmen (those of the document when given, else those of the PDV item) the commission percentage of the
     * item (of the billing, or of the settlement) on its value net of the card fees of the sale. Campaign,
     * priority and closing commissions come from goal programmes, which this calculation does not have: their
     * maps stay empty.
     */
    public HashMap<String, HashMap<Long, BigDecimal>> buscarValoresTotaisComissaoVenda(Sessao sessao, Long idRepresentante, Long idRepresentante2,
            BigDecimal valorTotalProdutos, BigDecimal valorTotalCustoProdutos, BigDecimal valorTotalDescontoProdutos, List<? extends AbstractPojo> itens,
            BigDecimal valorTaxaCartao, BigDecimal valorTaxaCartaoAprazo, boolean calcularRepresentante, boolean calcularRepresentante2,
            NotaFiscal notaFiscal, CacheLocal cache, boolean comissaoQuitacao) {
        HashMap<Long, BigDecimal> baseComissaoMono = new HashMap<>();
        HashMap<Long, BigDecimal> comissaoMono = new HashMap<>();
        // Both card fees are summed; null fees count as zero.
        BigDecimal taxas = valor(valorTaxaCartao).add(valor(valorTaxaCartaoAprazo));
        BigDecimal fatorLiquido = BigDecimal.ONE;

        // Net factor of the sale after fees, e.g. total 200.00 with fees 10.00 gives 0.95; fees
        // above the total give zero, and no fees or no total leave it at one.
        if (valor(valorTotalProdutos).signum() > 0 && taxas.signum() > 0) {
            fatorLiquido = valorTotalProdutos.subtract(taxas).max(BigDecimal.ZERO).divide(valorTotalProdutos, 10, RoundingMode.HALF_EVEN);
        }

        if (itens != null) {
            for (AbstractPojo pojo : itens) {
                BigDecimal valorItem;
                Long vendedor;
                Long vendedor2;
                BigDecimal percentual;
                BigDecimal percentual2 = BigDecimal.ZERO;

                if (pojo instanceof NotaFiscalItem) {
                    NotaFiscalItem item = (NotaFiscalItem) pojo;
                    valorItem = valor(item.getTotal());
                    // Representatives passed in override the invoice's; otherwise the invoice's
                    // own are used, for every invoice item alike.
                    vendedor = idRepresentante != null ? idRepresentante : (notaFiscal != null ? notaFiscal.getIdRepresentante() : null);
                    vendedor2 = idRepresentante2 != null ? idRepresentante2 : (notaFiscal != null ? notaFiscal.getIdRepresentante2() : null);
                    // comissaoQuitacao switches every percentage here from billing to settlement.
                    percentual = valor(comissaoQuitacao ? item.getComissaoQuitacao() : item.getComissao());
                    // The second representative's percentage is searched in the item's commission
                    // list; the last matching entry wins, and no match leaves zero.
                    if (vendedor2 != null && item.getListaComissoes() != null) {
                        for (br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemComissao comissaoItem : item.getListaComissoes()) {
                            if (vendedor2.equals(comissaoItem.getIdRepresentante())) {
                                percentual2 = valor(comissaoQuitacao ? comissaoItem.getComissaoQuitacao() : comissaoItem.getComissao());
                            }
                        }
                    }
                } else if (pojo instanceof Item) {
                    Item item = (Item) pojo;
                    // Cancelled or non-product PDV items are skipped, matching getTotaisVenda.
                    if (item.isCancelado() || !TipoRegistroProduto.PRODUTO.equals(item.getTipo())) {
                        continue;
                    }
                    valorItem = valor(item.getTotal());
                    // For PDV items each item supplies its own salesmen unless representatives
                    // were passed in.
                    vendedor = idRepresentante != null ? idRepresentante : item.getIdVendedor();
                    vendedor2 = idRepresentante2 != null ? idRepresentante2 : item.getIdVendedor2();
                    percentual = valor(comissaoQuitacao ? item.getComissaoQuitacao() : item.getComissao());
                    percentual2 = valor(comissaoQuitacao ? item.getComissaoQuitacao2() : item.getComissao2());
                } else {
                    // Any other object type is ignored.
                    continue;
                }
                BigDecimal base = valorItem.multiply(fatorLiquido);

                // The first salesman gets the base even when his percentage is zero, so his base
                // can exceed what the commission implies.
                if (calcularRepresentante && !Util.longNullOuZero(vendedor)) {
                    baseComissaoMono.merge(vendedor, base, BigDecimal::add);
                    // Values are kept at 10 places while summing and rounded only at the end, so
                    // per-item rounding does not pile up.
                    comissaoMono.merge(vendedor, base.multiply(percentual).divide(Util.CEM, 10, RoundingMode.HALF_EVEN), BigDecimal::add);
                }
                // The second salesman is credited only with a positive percentage; if he is the
                // same id as the first, both shares merge into one entry.
                if (calcularRepresentante2 && !Util.longNullOuZero(vendedor2) && percentual2.signum() > 0) {
                    baseComissaoMono.merge(vendedor2, base, BigDecimal::add);
                    comissaoMono.merge(vendedor2, base.multiply(percentual2).divide(Util.CEM, 10, RoundingMode.HALF_EVEN), BigDecimal::add);
                }
            }
        }
        // Base and commission per salesman rounded to cents once, after all items.
        baseComissaoMono.replaceAll((id, v) -> v.setScale(2, RoundingMode.HALF_EVEN));
        comissaoMono.replaceAll((id, v) -> v.setScale(2, RoundingMode.HALF_EVEN));

        HashMap<String, HashMap<Long, BigDecimal>> totais = new HashMap<>();
        totais.put(BASE_COMISSAO_MONO, baseComissaoMono);
        // The other maps are always present, though empty, so callers can read every key without a
        // null check.
        totais.put(BASE_COMISSAO_CAMPANHAS, new HashMap<>());
        totais.put(BASE_COMISSAO_PRIORIDADES, new HashMap<>());
        totais.put(COMISSAO_MONO, comissaoMono);
        totais.put(COMISSAO_CAMPANHAS, new HashMap<>());
        totais.put(COMISSAO_PRIORIDADES, new HashMap<>());
        totais.put(COMISSAO_APOS_PCCL_DIA, new HashMap<>());
        totais.put(COMISSAO_APOS_APURACAO, new HashMap<>());
        totais.put(COMISSAO_FECHAMENTO, new HashMap<>());
        return totais;
    }

    /**
     * Billing commissions of the items of an invoice (idNotaFiscal) or PDV sale (idOperacao): one commission of the
     * given movement per salesman (only the one given by idEntidade, when given) with the bases and values of
     * buscarValoresTotaisComissaoVenda; the salesmen are those of the document when representantesDocumento, else
     * those of each item. In an exchange the value of the returned goods is taken off proportionally. Commissions of
     * the same kind of the document not yet paid to the salesman are replaced.
     */
    public void geraComissaoItensFaturamento(Sessao sessao, LocalDate dataEmissao, Long idFilial, Long idNotaFiscal, Long idOperacao,
            Long idRepresentante, Long idRepresentante2, BigDecimal valorTotalProdutos, BigDecimal valorTotalCustoProdutos,
            BigDecimal valorTotalDescontoProdutos, List<? extends AbstractPojo> itens, BigDecimal valorTaxaCartao, BigDecimal valorTaxaCartaoAprazo,
            Long idEntidade, TipoMovimentoComissao tipoMovimento, boolean representantesDocumento, CacheLocal cache,
            Long idNotaFiscalDevolucao, HashMap<String, BigDecimal> dadosTroca) throws UnicoMensagemUsuarioException {
        // The invoice is read through the cache when one is given.
        NotaFiscal notaFiscal = idNotaFiscal != null ? (cache != null ? cache.getNotaFiscal(idNotaFiscal) : NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal)) : null;
        // Representatives are passed only when representantesDocumento is true; otherwise invoice
        // items still take the invoice's representatives and PDV items their own salesmen.
        HashMap<String, HashMap<Long, BigDecimal>> totais = buscarValoresTotaisComissaoVenda(sessao,
                representantesDocumento ? idRepresentante : null, representantesDocumento ? idRepresentante2 : null,
                valorTotalProdutos, valorTotalCustoProdutos, valorTotalDescontoProdutos, itens, valorTaxaCartao, valorTaxaCartaoAprazo,
                true, true, notaFiscal, cache, false);
        BigDecimal fatorTroca = BigDecimal.ONE;

        // Exchange factor takes the returned goods off the sale, e.g. products 300.00 with an
        // exchange of 60.00 gives 0.8; no exchange data, total or exchange value leaves it at one.
        if (dadosTroca != null && valor(valorTotalProdutos).signum() > 0 && valor(dadosTroca.get(VALOR_TROCA)).signum() > 0) {
            fatorTroca = valorTotalProdutos.subtract(dadosTroca.get(VALOR_TROCA)).max(BigDecimal.ZERO).divide(valorTotalProdutos, 10, RoundingMode.HALF_EVEN);
        }
        HashMap<Long, BigDecimal> bases = new HashMap<>();
        HashMap<Long, BigDecimal> comissoes = new HashMap<>();

        // Bases summed from the three base maps per salesman.
        for (String chave : new String[]{BASE_COMISSAO_MONO, BASE_COMISSAO_CAMPANHAS, BASE_COMISSAO_PRIORIDADES}) {
            totais.get(chave).forEach((id, v) -> bases.merge(id, v, BigDecimal::add));
        }
        // Commissions summed from all six commission maps per salesman; the salesmen found here
        // drive the loop below.
        for (String chave : new String[]{COMISSAO_MONO, COMISSAO_CAMPANHAS, COMISSAO_PRIORIDADES, COMISSAO_APOS_PCCL_DIA, COMISSAO_APOS_APURACAO, COMISSAO_FECHAMENTO}) {
            totais.get(chave).forEach((id, v) -> comissoes.merge(id, v, BigDecimal::add));
        }

        for (Map.Entry<Long, BigDecimal> comissaoVendedor : comissoes.entrySet()) {
            Long idVendedor = comissaoVendedor.getKey();
            // With idEntidade set, every other salesman's commission is skipped and his rows left
            // as they are.
            if (idEntidade != null && !idEntidade.equals(idVendedor)) {
                continue;
            }
            // Commission 15.00 with a factor of 0.8 gives 12.00; the base is scaled the same way.
            BigDecimal valorComissao = comissaoVendedor.getValue().multiply(fatorTroca).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal baseCalculo = valor(bases.get(idVendedor)).multiply(fatorTroca).setScale(2, RoundingMode.HALF_EVEN);
            List<Condicao> condicoes = new ArrayList<>();
            // Existing rows are matched on the invoice id when there is one, else on the operation
            // id in the coupon column.
            condicoes.add(new Condicao(idNotaFiscal != null ? "idnotafiscal" : "idcupomfiscal", Operador.IGUAL, idNotaFiscal != null ? idNotaFiscal : idOperacao));
            condicoes.add(new Condicao("idvendedor", Operador.IGUAL, idVendedor));
            condicoes.add(new Condicao("tipocomissao", Operador.IGUAL, TipoComissao.FATURAMENTO.getId()));
            condicoes.add(new Condicao("tipomovimento", Operador.IGUAL, tipoMovimento.getId()));
            // Unpaid rows of the same document, salesman, kind and movement with the same return
            // link are deleted; rows already on a payable document stay.
            for (ComissaoVendedor existente : getDao().buscarLista(condicoes.toArray(new Condicao[0]))) {
                if (Util.longNullOuZero(existente.getIdDuplicataPagar())
                        && Objects.equals(existente.getIdNotaFiscalDevolucao(), idNotaFiscalDevolucao)) {
                    excluir(existente, sessao);
                }
            }
            // A zero or negative commission writes nothing, but the old rows were already deleted
            // above.
            if (valorComissao.signum() <= 0) {
                continue;
            }
            ComissaoVendedor comissao = new ComissaoVendedor();
            comissao.setTipoComissao(TipoComissao.FATURAMENTO);
            comissao.setTipoMovimento(tipoMovimento);
            comissao.setIdVendedor(idVendedor);
            comissao.setIdFilial(idFilial);
            comissao.setIdNotaFiscal(idNotaFiscal);
            comissao.setIdCupomFiscal(idOperacao);
            comissao.setIdNotaFiscalDevolucao(idNotaFiscalDevolucao);
            comissao.setNumeroNota(notaFiscal != null ? notaFiscal.getNumeroNotaFiscal() : null);
            comissao.setDataMovimento(dataEmissao);
            // The document value is the products' total before the exchange factor.
            comissao.setValorDocumento(valor(valorTotalProdutos));
            comissao.setValorBaseCalculo(baseCalculo);
            comissao.setValorComissao(valorComissao);
            // The percentage is set only with a positive base, e.g. 12.00 on 240.00 gives 5.00.
            if (baseCalculo.signum() > 0) {
                comissao.setPercentualComissao(valorComissao.multiply(Util.CEM).divide(baseCalculo, 2, RoundingMode.HALF_EVEN));
            }
            incluir(comissao, sessao);
        }
    }

    /**
     * Settlement commission of an invoice, of its first and second salesman: the value of the settlement commission
     * of the items (or of the invoice's settlement percentage, when the items have none) and the percentage it makes
     * of the products' total. Keys: percentualComissao, valorComissao and the same ending in 2.
     */
    @SuppressWarnings("unchecked")
    public <V> HashMap<String, V> buscarValorComissaoQuitacaoNota(Sessao sessao, NotaFiscal notaFiscal, CacheLocal cache) {
        HashMap<String, Object> valores = new HashMap<>();
        // A null invoice gives an empty map.
        if (notaFiscal == null) {
            return (HashMap<String, V>) valores;
        }
        // Items already on the invoice are used; only an empty list with a known id triggers a
        // reload.
        List<NotaFiscalItem> itens = notaFiscal.getNotaFiscalItens();
        if (Util.listNullOrEmpty(itens) && notaFiscal.getId() != null) {
            itens = NotaFiscalItemRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
        }
        HashMap<String, BigDecimal> totaisVenda = getTotaisVenda(sessao, notaFiscal, itens);
        BigDecimal total = totaisVenda.get(TOTAL_PRODUTOS);
        // No card fees are passed, so the net factor stays one, and settlement percentages are
        // used.
        HashMap<String, HashMap<Long, BigDecimal>> totais = buscarValoresTotaisComissaoVenda(sessao, notaFiscal.getIdRepresentante(),
                notaFiscal.getIdRepresentante2(), total, totaisVenda.get(TOTAL_CUSTO_PRODUTOS), totaisVenda.get(TOTAL_DESCONTO_PRODUTOS), itens,
                null, null, true, true, notaFiscal, cache, true);
        // Each representative's value is read from the commission map under his id; a missing
        // representative gives zero.
        BigDecimal valorComissao = Util.longNullOuZero(notaFiscal.getIdRepresentante()) ? BigDecimal.ZERO
                : valor(totais.get(COMISSAO_MONO).get(notaFiscal.getIdRepresentante()));
        BigDecimal valorComissao2 = Util.longNullOuZero(notaFiscal.getIdRepresentante2()) ? BigDecimal.ZERO
                : valor(totais.get(COMISSAO_MONO).get(notaFiscal.getIdRepresentante2()));

        // When the items give no settlement commission, the invoice's settlement percentage is
        // applied to the products' total, e.g. 500.00 at 2 gives 10.00.
        if (valorComissao.signum() == 0 && !Util.longNullOuZero(notaFiscal.getIdRepresentante())) {
            valorComissao = total.multiply(valor(notaFiscal.getPercentualComissaoQuitacao())).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
        }
        if (valorComissao2.signum() == 0 && !Util.longNullOuZero(notaFiscal.getIdRepresentante2())) {
            valorComissao2 = total.multiply(valor(notaFiscal.getPercentualComissaoQuitacao2())).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
        }
        valores.put("valorComissao", valorComissao);
        // Percentage of the products' total at 4 places, e.g. 10.00 over 500.00 gives 2.0000; a
        // zero total gives zero.
        valores.put("percentualComissao", total.signum() == 0 ? BigDecimal.ZERO : valorComissao.multiply(Util.CEM).divide(total, 4, RoundingMode.HALF_EVEN));
        valores.put("valorComissao2", valorComissao2);
        valores.put("percentualComissao2", total.signum() == 0 ? BigDecimal.ZERO : valorComissao2.multiply(Util.CEM).divide(total, 4, RoundingMode.HALF_EVEN));
        return (HashMap<String, V>) valores;
    }
}
