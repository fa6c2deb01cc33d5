/*
 * Keeps running daily payment totals keyed by branch, document type, payment-method label and
 * date, and updates them when fiscal notes or POS operations are recorded or reversed. For a note,
 * a private builder turns its cash and term values into paired NOTA_FISCAL and NFE entries, and
 * the record and reverse methods merge each entry into the matching stored row found through the
 * DAO. For an operation, the public entry point drops the operation types it does not total, picks
 * a document type and sends the payments to per-payment totalling or reversal, or, for non-taxable
 * operations, to rows kept per operation. All writes go through the inherited incluir, alterar and
 * excluir methods with the caller's session.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.model.PagamentoSelfParking;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTotalMeioPagamento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.TotalDiarioMeiosPagamento;
import br.telnerio.commons.domain.regranegocio.PagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.TotalDiarioMeiosPagamentoCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.dao.TotalDiarioMeiosPagamentoDAO;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import evlarix.microterminal.ConexaoTerminal;

public class TotalDiarioMeiosPagamentoRN
        extends TotalDiarioMeiosPagamentoCommonRN {

    /**
     * Shared instance built in the static block and returned by getInstance; the public
     * constructor still allows separate instances.
     */
    private static final TotalDiarioMeiosPagamentoRN instance;

    static {
        instance = new TotalDiarioMeiosPagamentoRN();
    }

    public static TotalDiarioMeiosPagamentoRN getInstance() {
        return instance;
    }

    public TotalDiarioMeiosPagamentoRN() {
        super(new TotalDiarioMeiosPagamentoDAO());
    }

    @Override
    public TotalDiarioMeiosPagamentoDAO getDao() {
        // The cast holds because the constructor hands a TotalDiarioMeiosPagamentoDAO to the
        // superclass, and it exposes the lookup methods used below.
        return (TotalDiarioMeiosPagamentoDAO) super.getDao();
    }

    /**
     * Builds unsaved entries for one note, each amount producing two entries with the same label
     * and value, one NOTA_FISCAL and one NFE. Example: aVista 100 with dinheiro 60 and outros 40,
     * and aPrazo 0, gives four entries: Dinheiro 60 twice and Outros 40 twice.
     */
    private List<TotalDiarioMeiosPagamento> buscarMeiosDePagamentoPorNotaFiscal(
            NotaFiscal notaFiscal, CacheLocal cache) {

        Filial filial = cache.getFilial(notaFiscal.getIdFilial());
        List<TotalDiarioMeiosPagamento> lista = new LinkedList<TotalDiarioMeiosPagamento>();

        String codigoFilial = filial.getCodigo();
        LocalDate data = notaFiscal.getEmissao();

        BigDecimal aVista = notaFiscal.getAVista();
        BigDecimal aPrazo = notaFiscal.getAPrazo();

        // When both cash and term values are zero, the whole product total is booked as Dinheiro
        // and the method returns early, so the breakdown below is skipped.
        if (aVista.compareTo(BigDecimal.ZERO) == 0 && aPrazo.compareTo(BigDecimal.ZERO) == 0) {
            lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, "Dinheiro", TipoTotalMeioPagamento.NOTA_FISCAL, notaFiscal.getTotalProduto()));
            lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, "Dinheiro", TipoTotalMeioPagamento.NFE, notaFiscal.getTotalProduto()));
            return lista;
        }

        // Only positive components are emitted; a zero or negative dinheiro, cheque, devolucao or
        // outros value adds no entry.
        if (aVista.compareTo(BigDecimal.ZERO) > 0) {

            BigDecimal dinheiro = notaFiscal.getDinheiro();
            BigDecimal cheques = notaFiscal.getCheque();
            BigDecimal devolucao = notaFiscal.getDevolucao();
            BigDecimal outros = notaFiscal.getOutros();

            if (dinheiro.compareTo(BigDecimal.ZERO) > 0) {
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, "Dinheiro", TipoTotalMeioPagamento.NOTA_FISCAL, dinheiro));
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, "Dinheiro", TipoTotalMeioPagamento.NFE, dinheiro));
            }

            if (cheques.compareTo(BigDecimal.ZERO) > 0) {
                // The labels here come from helper calls rather than literals, a different call
                // for the NOTA_FISCAL entry and for the NFE entry.
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, PagamentoSelfParking.IiIIiiiiiiIiiI(""), TipoTotalMeioPagamento.NOTA_FISCAL, cheques));
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, ConexaoTerminal.IiIIiiiiiiIiiI(""), TipoTotalMeioPagamento.NFE, cheques));
            }

            if (devolucao.compareTo(BigDecimal.ZERO) > 0) {
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, PagamentoSelfParking.IiIIiiiiiiIiiI(""), TipoTotalMeioPagamento.NOTA_FISCAL, devolucao));
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, ConexaoTerminal.IiIIiiiiiiIiiI(""), TipoTotalMeioPagamento.NFE, devolucao));
            }

            if (outros.compareTo(BigDecimal.ZERO) > 0) {
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, "Outros", TipoTotalMeioPagamento.NOTA_FISCAL, outros));
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, "Outros", TipoTotalMeioPagamento.NFE, outros));
            }

        }

        // The term amount is booked under the description of the note's financial document type;
        // if no type is found for that id, the term amount is left out of the totals.
        if (aPrazo.compareTo(BigDecimal.ZERO) > 0) {

            TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(notaFiscal.getIdTipoDocumento());
            if (tipoDocumento != null) {
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, tipoDocumento.getDescricao(), TipoTotalMeioPagamento.NOTA_FISCAL, aPrazo));
                lista.add(new TotalDiarioMeiosPagamento(codigoFilial, data, tipoDocumento.getDescricao(), TipoTotalMeioPagamento.NFE, aPrazo));
            }

        }

        return lista;

    }

    /**
     * Adds each entry to the stored row with the same branch, document type, label and date, or
     * inserts the entry as a new row when none exists. Running it twice for the same note counts
     * the note twice.
     */
    public void gravarTotalDiaMeiosPagamento(Sessao sessao, NotaFiscal notaFiscal,
                                             CacheLocal cache) throws UnicoMensagemUsuarioException {

        for (TotalDiarioMeiosPagamento totalizador : buscarMeiosDePagamentoPorNotaFiscal(notaFiscal, cache)) {
            TotalDiarioMeiosPagamento novoTotalizador = getDao().buscarPorFilialTipoMeioData(totalizador.getFilial(), totalizador.getTipoDocumento(), totalizador.getMeioPagamento(), totalizador.getData());
            if (novoTotalizador != null) {
                novoTotalizador.setValor(novoTotalizador.getValor().add(totalizador.getValor()));
                alterar(novoTotalizador, sessao);
            } else {
                incluir(totalizador, sessao);
            }
        }

    }

    /**
     * Subtracts each entry from its stored row, deleting the row once the result is zero or below
     * and updating it otherwise; entries with no stored row are ignored.
     */
    public void estornaTotalDiaMeiosPagamento(Sessao sessao, NotaFiscal notaFiscal,
                                              CacheLocal cache) throws UnicoMensagemUsuarioException {
        for (TotalDiarioMeiosPagamento totalizador : buscarMeiosDePagamentoPorNotaFiscal(notaFiscal, cache)) {
            TotalDiarioMeiosPagamento novoTotalizador = getDao().buscarPorFilialTipoMeioData(totalizador.getFilial(), totalizador.getTipoDocumento(), totalizador.getMeioPagamento(), totalizador.getData());
            if (novoTotalizador != null) {
                novoTotalizador.setValor(novoTotalizador.getValor().subtract(totalizador.getValor()));
                if (novoTotalizador.getValor().compareTo(BigDecimal.ZERO) <= 0) {
                    excluir(novoTotalizador, sessao);
                } else {
                    alterar(novoTotalizador, sessao);
                }
            }
        }
    }

    public void gravarTotalDiaMeiosPagamento(Sessao sessao, Operacao operacao, boolean isExclusao) throws UnicoMensagemUsuarioException {

        // Null operations and types whose id is zero or negative leave the totals untouched.
        if (operacao == null || operacao.getTipo().getId() <= 0) {
            return;
        }

        // Manual sales that carry a positive COO are not totalled here.
        if (operacao.getTipo() == TipoOperacao.VENDA_MANUAL && operacao.getCoo() > 0) {
            return;
        }

        // These operation types never reach the payment totals.
        if (operacao.getTipo() == TipoOperacao.SANGRIA
                || operacao.getTipo() == TipoOperacao.SUPRIMENTO
                || operacao.getTipo() == TipoOperacao.SOBRA_CAIXA
                || operacao.getTipo() == TipoOperacao.FALTA_CAIXA
                || operacao.getTipo() == TipoOperacao.DESCARGA_PREVENDAS
                || operacao.getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            return;
        }

        List<Pagamento> pagamentoList = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());

        // A null payment list ends the call; an empty list passes through the branches below but
        // changes nothing.
        if (pagamentoList == null) {
            return;
        }

        TipoTotalMeioPagamento tipoVenda;
        TipoTotalMeioPagamento tipoMeio;

        // VENDA gives NFCE or CUPOM_FISCAL by isNfce, VENDA_MANUAL gives NOTA_FISCAL, any other
        // type without an ECF serial gives OPERACAO_NAO_TRIBUTAVEL, and the rest get
        // COMPROVANTE_NAO_FISCAL; tipoVenda and tipoMeio end up equal in each branch.
        if (operacao.getTipo() == TipoOperacao.VENDA) {

            tipoVenda = operacao.isNfce() ? TipoTotalMeioPagamento.NFCE : TipoTotalMeioPagamento.CUPOM_FISCAL;
            tipoMeio = tipoVenda;

        } else if (operacao.getTipo() == TipoOperacao.VENDA_MANUAL) {

            tipoVenda = TipoTotalMeioPagamento.NOTA_FISCAL;
            tipoMeio = tipoVenda;

        } else if (Util.stringNullOrEmpty(operacao.getEcfSerie())) {

            tipoMeio = TipoTotalMeioPagamento.OPERACAO_NAO_TRIBUTAVEL;
            tipoVenda = tipoMeio;

        } else {

            tipoVenda = TipoTotalMeioPagamento.COMPROVANTE_NAO_FISCAL;
            tipoMeio = tipoVenda;

        }

        // Non-taxable operations are stored as rows of their own and removed by operation id,
        // while the other types update shared daily rows.
        if (tipoVenda == TipoTotalMeioPagamento.OPERACAO_NAO_TRIBUTAVEL) {
            if (isExclusao) {
                estornarOperacaoNaoTributavel(sessao, operacao);
            } else {
                totalizarOperacaoNaoTributavel(sessao, operacao, pagamentoList);
            }
        } else {
            if (isExclusao) {
                estornar(sessao, operacao, pagamentoList, tipoMeio);
            } else {
                totalizar(sessao, operacao, pagamentoList, tipoMeio);
            }
        }

    }

    /**
     * Deletes every row the DAO returns for the operation id; in this class only
     * totalizarOperacaoNaoTributavel sets that id on rows.
     */
    private void estornarOperacaoNaoTributavel(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {

        for (TotalDiarioMeiosPagamento item : getDao().buscarPorOperacao(operacao.getId())) {
            excluir(item, sessao);
        }

    }

    private void totalizarOperacaoNaoTributavel(Sessao sessao, Operacao operacao,
                                                List<Pagamento> pagamentoList) throws UnicoMensagemUsuarioException {

        // When no CPF/CNPJ remains once the mask is stripped, nothing is stored for the operation.
        String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(operacao.getConsumidorCpfCnpj());
        if (cpfCnpj.isEmpty()) {
            return;
        }

        Map<String, BigDecimal> mapPagamento = new HashMap<String, BigDecimal>();

        BigDecimal valor;

        // Sums parcel values per finalizer name, so payments of 10 and 15 under the same name
        // become one amount of 25.
        for (Pagamento pagamento : pagamentoList) {

            valor = mapPagamento.get(pagamento.getNomeFinalizador());
            valor = valor != null ? valor : BigDecimal.ZERO;

            valor = valor.add(pagamento.getValorParcela());

            mapPagamento.put(pagamento.getNomeFinalizador(), valor);

        }

        TotalDiarioMeiosPagamento novoTotalizador;

        // Inserts one new row per finalizer name, tagged with the operation id, COO and cpfCnpj;
        // existing rows are never merged here.
        for (Map.Entry<String, BigDecimal> item : mapPagamento.entrySet()) {

            novoTotalizador = new TotalDiarioMeiosPagamento();
            novoTotalizador.setCpfCnpj(cpfCnpj);
            novoTotalizador.setData(operacao.getData());
            novoTotalizador.setDocumento(operacao.getCoo());
            novoTotalizador.setFilial(operacao.getFilial());
            novoTotalizador.setIdOperacao(operacao.getId());
            novoTotalizador.setTipoDocumento(TipoTotalMeioPagamento.OPERACAO_NAO_TRIBUTAVEL);
            novoTotalizador.setMeioPagamento(item.getKey());
            novoTotalizador.setValor(item.getValue());

            incluir(novoTotalizador, sessao);

        }

    }

    /**
     * Only payments flagged as already counted by totalizar are subtracted, so a payment that was
     * never added is not taken off.
     */
    private void estornar(Sessao sessao, Operacao operacao,
                          List<Pagamento> pagamentoList, TipoTotalMeioPagamento tipoMeio) throws UnicoMensagemUsuarioException {

        TotalDiarioMeiosPagamento novoTotalizador;

        for (Pagamento pagamento : pagamentoList) {

            novoTotalizador = getDao().buscarPorFilialTipoMeioData(
                    operacao.getFilial(), tipoMeio, pagamento.getNomeFinalizador(), operacao.getData());

            if (novoTotalizador != null && pagamento.isContabilizouMeioPagamentos()) {
                // Parcel and change are both removed, mirroring totalizar. Example: row 100,
                // parcel 30, troco 5 leaves 65; the row is saved first and deleted afterwards if
                // the result is zero or below.
                novoTotalizador.setValor(novoTotalizador.getValor().subtract(pagamento.getValorParcela()).subtract(pagamento.getTroco()));
                alterar(novoTotalizador, sessao);

                if (novoTotalizador.getValor().compareTo(BigDecimal.ZERO) <= 0) {
                    excluir(novoTotalizador, sessao);
                }
            }

        }

    }

    /**
     * Adds each payment's parcel plus change to the daily row for its branch, document type,
     * finalizer name and date, creating the row when absent.
     */
    private void totalizar(Sessao sessao, Operacao operacao,
                           List<Pagamento> pagamentoList, TipoTotalMeioPagamento tipoMeio) throws UnicoMensagemUsuarioException {

        TotalDiarioMeiosPagamento novoTotalizador;

        for (Pagamento pagamento : pagamentoList) {

            novoTotalizador = getDao().buscarPorFilialTipoMeioData(
                    operacao.getFilial(), tipoMeio, pagamento.getNomeFinalizador(), operacao.getData());

            if (novoTotalizador != null) {
                novoTotalizador.setValor(novoTotalizador.getValor().add(pagamento.getValorParcela()).add(pagamento.getTroco()));
                alterar(novoTotalizador, sessao);
            } else {
                novoTotalizador = new TotalDiarioMeiosPagamento();
                novoTotalizador.setData(operacao.getData());
                novoTotalizador.setFilial(operacao.getFilial());
                novoTotalizador.setMeioPagamento(pagamento.getNomeFinalizador());
                novoTotalizador.setTipoDocumento(tipoMeio);
                // Example: parcel 50 with troco 10 starts the new row at 60.
                novoTotalizador.setValor(pagamento.getValorParcela().add(pagamento.getTroco()));
                incluir(novoTotalizador, sessao);
            }

            // Marks the payment as counted and saves it, which is what later lets estornar
            // subtract it.
            pagamento.setContabilizouMeioPagamentos(true);
            PagamentoCommonRN.getInstance().alterar(pagamento, sessao);

        }

    }

}
