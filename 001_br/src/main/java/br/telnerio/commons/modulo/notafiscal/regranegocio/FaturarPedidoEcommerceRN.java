/*
 * Imports e-commerce orders into invoices for every branch and then transmits the resulting
 * electronic invoices, all started by the constructor. For each branch the session is replaced by
 * one bound to that branch. A query then selects order ids matching the branch, a status, a
 * document type, a date window and several other filters, and each id is imported inside its own
 * transaction. A failure on one order is rolled back and logged, and the loop moves on. Only
 * orders that produced a non-null, non-zero invoice id go on to transmission, whose errors are
 * also logged and swallowed.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ListenerLog;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.nfe.NfeManagerRN;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class FaturarPedidoEcommerceRN extends AbstractRegraNegocioSimplificada {

    /**
     * Receives info lines that identify the order or invoice, and error lines carrying the stack
     * trace.
     */
    private final ListenerLog logger;
    /**
     * Not final: it is replaced for each branch, so getSessao returns the session of the branch
     * being processed, or of the last branch once the constructor finishes.
     */
    private Sessao sessao;

    /**
     * All the work runs inside the constructor, so creating the object invoices and transmits
     * right away; the session passed in supplies only the user id.
     */
    public FaturarPedidoEcommerceRN(Sessao sessao, ListenerLog logger) {
        this.sessao = sessao;
        this.logger = logger;
        faturarPedidos();
    }

    private void faturarPedidos() {
        // Branches are handled one after another with no error handling at this level; failures
        // inside a branch are caught per order.
        for (Filial filial : FilialRN.getInstance().buscarLista()) {
            faturarPedidos(filial);
        }
    }

    private void faturarPedidos(Filial filial) {
        // Keeps the original user but binds the session to this branch, which the import and the
        // transmission later read through getSessao.
        sessao = Sessao.createSessao(sessao.getIdUsuario(), filial.getId());

        USelect select = new USelect(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(""));

        select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
            , ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
            , ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));

        // These conditions restrict rows to this branch, the awaiting-invoicing status and the
        // invoicing-order document type.
        select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")
            , Operador.IGUAL, filial.getId()));

        select.add(new Condicao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
            , Operador.IGUAL, StatusDAV.AGUARDANDO_FATURAMENTO.getId().intValue()));

        select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")
            , Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));

        // 0x27 & 0x5f is 7, so this keeps rows whose compared column is no older than seven days
        // before today's date.
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData().minusDays(0x27 & 0x5f)));

        select.add(new Condicao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
            , Operador.MAIOR_QUE, 0L));

        select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")
            , Operador.DIFERENTE, TransacaoFinanceiraEntidade.PROPRIO.getId().intValue()));

        select.add(new Condicao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
            , Operador.DIFERENTE, TransacaoFinanceiraMeioPagamento.DEFAULT.getId().intValue()));

        // The parenthesised group is joined with AND and accepts a row when either the first
        // column is not null or the second column differs from the given value.
        select.add(new Condicao(OperadorLogico.E));

        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI("")
            , Operador.IS_NOT_NULL));

        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
            , Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Each result row is mapped to one Long id, and the orders are then processed one by one.
        new Sql(select)
            .executaQuery(r -> {
                return r.getLong("");
            })
            .forEach(idPedidoDAV -> {
                Long idNotaFiscal = null;
                // Inserting at 0x5 >> 3, which is 0, on an empty builder is the same as appending,
                // so the text is the prefix followed by the order id.
                String logOrigem = new StringBuilder()
                    .insert(0x5 >> 3, ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""))
                    .append(idPedidoDAV).toString();
                try {
                    // One transaction per order, so a failed order does not undo the ones already
                    // committed.
                    UnicoTransacao.beginTransaction();
                    idNotaFiscal = NotaFiscalRN.getInstance().importarPedidoEcommerce(getSessao(), idPedidoDAV);
                    UnicoTransacao.commit();

                } catch (Throwable e) {
                    // Catches Throwable, errors included, rolls back, logs the order and its stack
                    // trace, and continues with the next id; idNotaFiscal then stays null.
                    UnicoTransacao.rollback();
                    logger.info(logOrigem);
                    logger.error(Util.getStackTrace(e));
                }

                // Transmission happens after the commit and outside the transaction; a null or
                // zero id skips it.
                if (!Util.longNullOuZero(idNotaFiscal)) {
                    transmitirNFe(idNotaFiscal);
                }
            });

    }

    /**
     * Loads the invoice, sends it through NfeManagerRN, and logs the last non-empty progress
     * message when the invoice ends up rejected.
     */
    private void transmitirNFe(Long idNotaFiscal) {
        // AtomicReference lets the listener lambda update a value that the method reads
        // afterwards; it starts as an empty message.
        AtomicReference<String> ultimaMensagem = new AtomicReference<>("");
        NotaFiscal nfe = NotaFiscalRN.getInstance().buscarPorId(idNotaFiscal);
        // 0x2 & 0x5 is 0, so the line break comes first, then the prefix and the invoice number.
        String logOrigem = new StringBuilder()
            .insert(0x2 & 0x5, Util.newLine())
            .append(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
            .append(nfe.getNumeroNotaFiscal()).toString();
        try {
            NfeManagerRN nfeManager = new NfeManagerRN(getSessao());
            nfeManager.setListenerProcesso((msg, idServico) -> {
                if (!Util.stringNullOrEmpty(msg)) {
                    ultimaMensagem.set(msg);
                }
            });
            // (0 ^ 3) == 0 is false, so processarNfe receives false as its second argument.
            nfeManager.processarNfe(Collections.singletonList(nfe), (0 ^ 3) == 0);
            // The status is read from the same object handed to processarNfe; a rejection with no
            // recorded message logs nothing.
            if (StatusNotaFiscal.NFE_REJEITADA.equals(nfe.getStatus())
                && !Util.stringNullOrEmpty(ultimaMensagem.get())) {
                logger.info(logOrigem);
                logger.info(ultimaMensagem.get());
            }
        } catch (Throwable e) {
            // Any failure is logged with the invoice, the last message if one arrived, and the
            // stack trace, and is not rethrown.
            logger.info(logOrigem);
            if (!Util.stringNullOrEmpty(ultimaMensagem.get())) {
                logger.info(ultimaMensagem.get());
            }
            logger.error(Util.getStackTrace(e));
        }
    }

    public Sessao getSessao() {
        return sessao;
    }

}
