/*
 * Collects sales, sale items, payments and cancelled-sale identifiers for a set of branches and a
 * date range, and shapes them into the VendaAuxMercaFacil, VendaItemAuxMercaFacil and
 * VendaPagamentoAuxMercaFacil holders used by the MercaFácil integration. buscaVendas and
 * buscaItensVendas run two queries with the same four filters, and items carry the sale id in
 * idVenda. buscaPagamentosVendas takes a list of sales such as the one buscaVendas returns. For
 * each sale it reads payments either from a point-of-sale operation or from the fiscal note and
 * its financial installments. Payment rows and cancelled ids share one document key, the prefix
 * "1" for operations or "2" for notes followed by the padded id, so a cancellation can be matched
 * to the payments sent earlier.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.TipoDocumentoFinanceiroMercaFacil;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.VendaAuxMercaFacil;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.VendaItemAuxMercaFacil;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.VendaPagamentoAuxMercaFacil;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Keeps no per-call state: data comes in through the arguments and the lookups made on other RN
 * singletons, and leaves through the returned lists or the list passed in.
 */
public class VendasMercaFacilRN extends AbstractRegraNegocioSimplificada {
    /**
     * Created by getInstance on its first call and returned unchanged on every later call.
     */
    private static VendasMercaFacilRN instance;

    /**
     * Returns one VendaAuxMercaFacil per result row, in the query's sort order; an empty result
     * gives an empty list, not null.
     */
    public List<VendaAuxMercaFacil> buscaVendas(List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
        List<VendaAuxMercaFacil> listaVendas = new ArrayList<>();
        USelect select = new USelect(TotTribTinus.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

        // Both date bounds are inclusive (greater-or-equal and less-or-equal), so a one-day range
        // passes the same date as dataInicial and dataFinal.
        select.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        // Only rows whose status is in StatusNotaFiscal.getListaFaturadas() are read; rows with
        // any other status are left out here.
        select.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNotaFiscal.getListaFaturadas()));
        // Branches are matched by code, so the filter is the array of Filial.getCodigo values
        // taken from listaFilial.
        select.add(new Condicao("", Operador.CONTIDO_EM, listaFilial.stream()
                .map(Filial::getCodigo).toArray(String[]::new)));
        select.add(new Ordem(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each row becomes a new holder; the loop moves the cursor until next returns false, and
        // the Sql is closed only after the loop ends.
        while (sql.next()) {
            VendaAuxMercaFacil venda = new VendaAuxMercaFacil();
            venda.setId(sql.getLong(""));
            venda.setDocumento(sql.getString(TotTribTinus.IiIIiiiiiiIiiI("")));
            venda.setFilial(sql.getString(""));
            venda.setNumeroCaixa(sql.getInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            venda.setDataVenda(sql.getDate(TotTribTinus.IiIIiiiiiiIiiI("")));
            venda.setHoraVenda(sql.getDateTime(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            BigDecimal valorTotalLiquido = sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""));
            BigDecimal valorDesconto = sql.getBigDecimal(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            // The stored net value excludes the discount, so the gross total is rebuilt by adding
            // it back: net 90.00 with discount 10.00 gives valorTotal 100.00, valorTotalLiquido
            // 90.00 and valorDesconto 10.00.
            venda.setValorTotal(valorTotalLiquido.add(valorDesconto));
            venda.setValorTotalLiquido(valorTotalLiquido);
            venda.setValorDesconto(valorDesconto);
            venda.setCliente(sql.getString(TotTribTinus.IiIIiiiiiiIiiI("")));
            venda.setCodigoCliente(sql.getString(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            listaVendas.add(venda);
        }
        sql.close();
        return listaVendas;
    }

    /**
     * Applies the same date, status and branch conditions as buscaVendas, so both lists cover the
     * same period, statuses and branches; each item's idVenda holds the sale id used to pair it
     * with its sale.
     */
    public List<VendaItemAuxMercaFacil> buscaItensVendas(List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
        List<VendaItemAuxMercaFacil> listaItens = new ArrayList<>();
        USelect select = new USelect(TotTribTinus.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TotTribTinus.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Condicao(TotTribTinus.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNotaFiscal.getListaFaturadas()));
        select.add(new Condicao("", Operador.CONTIDO_EM, listaFilial.stream()
                .map(Filial::getCodigo).toArray(String[]::new)));
        select.add(new Ordem(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            VendaItemAuxMercaFacil venda = new VendaItemAuxMercaFacil();
            // The holder is named venda but describes one item line; idVenda holds the id of the
            // sale the item belongs to.
            venda.setIdVenda(sql.getLong(""));
            venda.setDocumento(sql.getString(TotTribTinus.IiIIiiiiiiIiiI("")));
            venda.setFilial(sql.getString(""));
            venda.setNumeroCaixa(sql.getInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")));
            venda.setProduto(sql.getString(TotTribTinus.IiIIiiiiiiIiiI("")));
            venda.setQuantidade(sql.getBigDecimal(""));

            BigDecimal precoUnitarioBruto = sql.getBigDecimal(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            BigDecimal precoUnitario = sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""));
            // The unit price is divided only when precoUnitarioBruto is non-null, non-zero and
            // greater than one; otherwise it is kept exactly as read. With precoUnitario 25.00 and
            // precoUnitarioBruto 4, the division gives 6.2500000000, and a scale of 2 read from
            // the row rounds it half-even to 6.25.
            if (!Util.bigDecimalNullOrZero(precoUnitarioBruto) && precoUnitarioBruto.compareTo(BigDecimal.ONE) > 0) {
                // Dividing at a fixed ten places keeps BigDecimal from throwing
                // ArithmeticException on non-terminating quotients such as 10/3. The result is
                // then rescaled to the precision read from the row, and HALF_EVEN sends ties to
                // the even digit, so 0.125 at two places becomes 0.12.
                precoUnitario = precoUnitario.divide(precoUnitarioBruto, 10, RoundingMode.HALF_EVEN).setScale(
                        sql.getInt(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
            }

            venda.setValorUnitario(precoUnitario);

            BigDecimal valorTotalLiquido = sql.getBigDecimal(TotTribTinus.IiIIiiiiiiIiiI(""));
            BigDecimal valorDesconto = sql.getBigDecimal(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
            // Same rule as for sales: the gross item total is net plus discount.
            venda.setValorTotal(valorTotalLiquido.add(valorDesconto));
            venda.setValorDesconto(valorDesconto);
            venda.setValorTotalLiquido(valorTotalLiquido);

            venda.setCodigoRepresentante(sql.getString(TotTribTinus.IiIIiiiiiiIiiI("")));

            listaItens.add(venda);
        }
        sql.close();
        return listaItens;
    }

    /**
     * Output order follows listaVendas and, within each sale, the order of its payments or
     * installments. An exception raised for any single sale propagates, so the call returns no
     * list at all.
     */
    public List<VendaPagamentoAuxMercaFacil> buscaPagamentosVendas(List<VendaAuxMercaFacil> listaVendas)
            throws UnicoMensagemUsuarioException {
        List<VendaPagamentoAuxMercaFacil> listaPagamentos = new ArrayList<>();
        for (VendaAuxMercaFacil venda : listaVendas) {
            // The register number decides how the sale id is read: non-zero sends it to the
            // operation payment lookup, zero to the fiscal-note lookup.
            if (venda.getNumeroCaixa() != 0) {
                this.buscaDadosOperacao(listaPagamentos, venda);
            } else {
                this.buscaDadosNotaFiscal(listaPagamentos, venda);
            }
        }
        return listaPagamentos;
    }

    /**
     * Adds one row for each Pagamento of the operation; a null or empty payment list adds nothing
     * for this sale.
     */
    private void buscaDadosOperacao(List<VendaPagamentoAuxMercaFacil> listaPagamentos, VendaAuxMercaFacil venda)
            throws UnicoMensagemUsuarioException {
        String identificacaoFormaPagamento;
        String descricaoFormaPagamento;

        List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(venda.getId());
        if (!Util.listNullOrEmpty(pagamentos)) {
            for (Pagamento pagamento : pagamentos) {
                VendaPagamentoAuxMercaFacil vendaPagamentoAux = new VendaPagamentoAuxMercaFacil();

                vendaPagamentoAux.setFilial(venda.getFilial());
                // The prefix "1" marks operation documents and keeps them apart from note
                // documents, which use "2" for the same numeric id.
                vendaPagamentoAux.setDocumento("1" + Util.zeroEsquerda(venda.getId(), 10));

                // The finalizer code stored on the payment is resolved to its Finalizador and then
                // to a financial document type; getTipoDocumento throws when no type can be
                // resolved.
                TipoDocumentoFinanceiro tipoDocumento = this.getTipoDocumento(FinalizadorRN.getInstance()
                        .buscarPorCodigo(pagamento.getFinalizador()));
                // Documentos fixos (id negativo) usam a identificação do MercaFácil
                if (tipoDocumento.getId().compareTo(0L) < 0) {
                    TipoDocumentoFinanceiroMercaFacil tipoDocFinMercaFacil =
                            TipoDocumentoFinanceiroMercaFacil.getTipoDocumento(tipoDocumento.getId());
                    identificacaoFormaPagamento = tipoDocFinMercaFacil.getIdMercaFacil().toString();
                    descricaoFormaPagamento = tipoDocFinMercaFacil.getDescricao();
                } else {
                    // Non-negative ids are sent unchanged, together with the document type's own
                    // description.
                    identificacaoFormaPagamento = tipoDocumento.getId().toString();
                    descricaoFormaPagamento = tipoDocumento.getDescricao();
                }

                vendaPagamentoAux.setIdentificacaoFormaPgmto(identificacaoFormaPagamento);
                vendaPagamentoAux.setDescricaoFormaPgmto(descricaoFormaPagamento);
                vendaPagamentoAux.setNumeroCaixa(venda.getNumeroCaixa());
                // Always one installment; the installment value and the paid value come straight
                // from the payment's parcel value and total.
                vendaPagamentoAux.setNumerosParcelas(1);
                vendaPagamentoAux.setValorParcela(pagamento.getValorParcela());
                vendaPagamentoAux.setValorPago(pagamento.getValorTotal());

                listaPagamentos.add(vendaPagamentoAux);
            }
        }
    }

    /**
     * Builds rows from the note's totals: up to three cash-side rows when the à vista total is
     * non-zero, plus one row per financial installment when the à prazo total is non-zero. Both
     * blocks can run for the same note.
     */
    private void buscaDadosNotaFiscal(List<VendaPagamentoAuxMercaFacil> listaPagamentos, VendaAuxMercaFacil venda)
            throws UnicoMensagemUsuarioException {
        VendaPagamentoAuxMercaFacil vendaPagamentoAux;
        // In this branch the sale id is read as a fiscal-note id.
        NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(venda.getId());

        String identificacaoFormaPagamento;
        String descricaoFormaPagamento;
        // buscaVendasCanceladas builds its identifiers the same way, so a cancelled note gives the
        // same key as the payment documents built here.
        String documento = "2" + Util.zeroEsquerda(venda.getId(), 10);

        // The à vista total only gates the three cash-side components. A component equal to zero
        // gives no row, so a note with dinheiro 50, devolução 0 and outros 20 yields two rows.
        if (nota.getAVista().compareTo(BigDecimal.ZERO) != 0) {
            if (nota.getDinheiro().compareTo(BigDecimal.ZERO) != 0) {
                vendaPagamentoAux = new VendaPagamentoAuxMercaFacil();
                vendaPagamentoAux.setFilial(venda.getFilial());
                vendaPagamentoAux.setDocumento(documento);

                identificacaoFormaPagamento = TipoDocumentoFinanceiroMercaFacil.DINHEIRO.getIdMercaFacil().toString();
                descricaoFormaPagamento = TipoDocumentoFinanceiroMercaFacil.DINHEIRO.getDescricao();

                vendaPagamentoAux.setIdentificacaoFormaPgmto(identificacaoFormaPagamento);
                vendaPagamentoAux.setDescricaoFormaPgmto(descricaoFormaPagamento);
                // Cash-side rows carry zero installments and a zero installment value; only
                // valorPago holds the amount.
                vendaPagamentoAux.setNumerosParcelas(0);
                vendaPagamentoAux.setValorParcela(BigDecimal.ZERO);
                vendaPagamentoAux.setValorPago(nota.getDinheiro());

                listaPagamentos.add(vendaPagamentoAux);
            }
            if (nota.getDevolucao().compareTo(BigDecimal.ZERO) != 0) {
                vendaPagamentoAux = new VendaPagamentoAuxMercaFacil();
                vendaPagamentoAux.setFilial(venda.getFilial());
                vendaPagamentoAux.setDocumento(documento);

                identificacaoFormaPagamento = TipoDocumentoFinanceiroMercaFacil.DEVOLUCAO.getIdMercaFacil().toString();
                descricaoFormaPagamento = TipoDocumentoFinanceiroMercaFacil.DEVOLUCAO.getDescricao();

                vendaPagamentoAux.setIdentificacaoFormaPgmto(identificacaoFormaPagamento);
                vendaPagamentoAux.setDescricaoFormaPgmto(descricaoFormaPagamento);
                vendaPagamentoAux.setNumerosParcelas(0);
                vendaPagamentoAux.setValorParcela(BigDecimal.ZERO);
                vendaPagamentoAux.setValorPago(nota.getDevolucao());

                listaPagamentos.add(vendaPagamentoAux);
            }
            if (nota.getOutros().compareTo(BigDecimal.ZERO) != 0) {
                vendaPagamentoAux = new VendaPagamentoAuxMercaFacil();
                vendaPagamentoAux.setFilial(venda.getFilial());
                vendaPagamentoAux.setDocumento(documento);

                identificacaoFormaPagamento = TipoDocumentoFinanceiroMercaFacil.OUTROS.getIdMercaFacil().toString();
                descricaoFormaPagamento = TipoDocumentoFinanceiroMercaFacil.OUTROS.getDescricao();

                vendaPagamentoAux.setIdentificacaoFormaPgmto(identificacaoFormaPagamento);
                vendaPagamentoAux.setDescricaoFormaPgmto(descricaoFormaPagamento);
                vendaPagamentoAux.setNumerosParcelas(0);
                vendaPagamentoAux.setValorParcela(BigDecimal.ZERO);
                vendaPagamentoAux.setValorPago(nota.getOutros());

                listaPagamentos.add(vendaPagamentoAux);
            }
        }

        // Checked whatever the à vista block did, so a note with both totals non-zero gets rows
        // from both blocks.
        if (nota.getAPrazo().compareTo(BigDecimal.ZERO) != 0) {
            // Loads the note's installments from the financial records; an empty list adds no rows
            // even when the à prazo total is non-zero.
            List<FinanceiroDado> parcelas = FinanceiroDadoRN.getInstance().buscarListaPorIdOrigemTipoOrigem(2, venda.getId());
            for (FinanceiroDado parcela : parcelas) {
                vendaPagamentoAux = new VendaPagamentoAuxMercaFacil();
                vendaPagamentoAux.setFilial(venda.getFilial());
                vendaPagamentoAux.setDocumento(documento);

                // Same negative-id rule as for operation payments: negative ids are translated
                // through TipoDocumentoFinanceiroMercaFacil, and the others are sent with their
                // own id and description.
                if (parcela.getTipoDocumento().getId().compareTo(0L) < 0) {
                    TipoDocumentoFinanceiroMercaFacil tipoDocFinMercaFacil =
                            TipoDocumentoFinanceiroMercaFacil.getTipoDocumento(parcela.getTipoDocumento().getId());
                    identificacaoFormaPagamento = tipoDocFinMercaFacil.getIdMercaFacil().toString();
                    descricaoFormaPagamento = tipoDocFinMercaFacil.getDescricao();
                } else {
                    identificacaoFormaPagamento = parcela.getTipoDocumento().getId().toString();
                    descricaoFormaPagamento = parcela.getTipoDocumento().getDescricao();
                }

                vendaPagamentoAux.setIdentificacaoFormaPgmto(identificacaoFormaPagamento);
                vendaPagamentoAux.setDescricaoFormaPgmto(descricaoFormaPagamento);
                vendaPagamentoAux.setNumerosParcelas(1);
                // Each installment row carries its own value in valorParcela, while valorPago
                // holds the note's whole à prazo total: with two installments of 30.00 on a 60.00
                // total, both rows show valorPago 60.00.
                vendaPagamentoAux.setValorParcela(parcela.getValor());
                vendaPagamentoAux.setValorPago(nota.getAPrazo());

                listaPagamentos.add(vendaPagamentoAux);
            }
        }
    }

    /**
     * Rewrites each cancelled note id as "2" plus Util.zeroEsquerda(id, 10), the same key
     * buscaDadosNotaFiscal writes. Every identifier returned starts with "2", so operation
     * documents with prefix "1" never appear here.
     */
    public List<String> buscaVendasCanceladas(List<Filial> listaFilial, LocalDate dataInicial, LocalDate dataFinal) {
        return NotaFiscalRN.getInstance().buscaIdsNotasCanceladas(listaFilial, dataInicial, dataFinal)
                .stream().map(idNota -> "2"
                        + Util.zeroEsquerda(idNota, 10)).collect(Collectors.toList());
    }

    /**
     * Resolves in priority order. A back-office document id set on the finalizer comes first.
     * Otherwise a money finalizer maps to the fixed document -1, and an "others" or no-document
     * finalizer maps to -4. Anything else throws.
     */
    private TipoDocumentoFinanceiro getTipoDocumento(Finalizador finalizador)
            throws UnicoMensagemUsuarioException {
        // When the back-office id is set but no document type is found, the else-if branches are
        // skipped and control goes straight to the exception, even for a money finalizer.
        if (!Util.stringNullOrEmpty(finalizador.getTipoDocumentoRetaguarda())) {
            TipoDocumentoFinanceiro tipoDocumento = TipoDocumentoFinanceiroRN.getInstance()
                    .buscarPorId(Long.valueOf(finalizador.getTipoDocumentoRetaguarda()));
            if (tipoDocumento != null) {
                return tipoDocumento;
            }

        } else if (FormaPagamentoNFE.DINHEIRO.equals(finalizador.getFormaPagamentoNfce())
                || TipoDocumentoFinalizador.DINHEIRO.equals(finalizador.getTipoDocumento())) {
            // Either the NFC-e payment form or the finalizer's own document type being DINHEIRO is
            // enough; the fixed document is taken from the map under key -1.
            return TipoDocumentoFinanceiroRN.getInstance().getListaDocumentosFixos().get(-1L);

        } else if (FormaPagamentoNFE.OUTROS.equals(finalizador.getFormaPagamentoNfce())
                || TipoDocumentoFinalizador.SEM_DOCUMENTO.equals(finalizador.getTipoDocumento())) {
            // The same either-or test for OUTROS or SEM_DOCUMENTO, mapped to the fixed document
            // under key -4.
            return TipoDocumentoFinanceiroRN.getInstance().getListaDocumentosFixos().get(-4L);

        }

        // The message ends with the finalizer's name, so the user can see which finalizer could
        // not be resolved.
        throw new UnicoMensagemUsuarioException(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
                TotTribTinus.IiIIiiiiiiIiiI("") + finalizador.getNome());
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static VendasMercaFacilRN getInstance() {
        if (instance == null) {
            instance = new VendasMercaFacilRN();
        }
        return instance;
    }
}
