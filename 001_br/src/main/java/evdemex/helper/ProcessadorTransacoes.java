/*
 * Runs a background worker that polls for operations marked for processing or cancellation and
 * hands each one to ProcessaOperacao or ProcessaCancelamento. Each operation runs in its own
 * transaction. Its UUID is registered with SemaforoServidor for the duration and removed
 * afterwards. A failure is turned into a PendenciaProcessamento row in a separate transaction, so
 * it can later be retried through reprocessar. The secundario flag set at start decides whether
 * this instance also handles cancellations.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPendencia;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PendenciaProcessamentoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import java.util.UUID;

import evdemex.processa.ProcessaCancelamento;
import evdemex.processa.ProcessaOperacao;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public class ProcessadorTransacoes {

    private PdvLog LOG = PdvSrvLog.PDV_SRV;
    /**
     * Defaults to false when iniciar() is called without an argument, so such an instance handles
     * both statuses.
     */
    private boolean secundario;

    public void iniciar(boolean secundario) {
        // Must be set before the thread starts, because the loop reads it on every row.
        this.secundario = secundario;
        iniciar();
    }

    public void iniciar() {
        new Thread(() -> loop(), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")).start();
    }

    private void loop() {
        // The loop never exits. Catching Throwable keeps a single failed pass from killing the
        // worker thread.
        while (true) {
            try {

                this.processarOperacoes();

            } catch (Throwable ex) {
                LOG.erro(ex, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
            } finally {
                //Libera a conexão
                ConnectionSql.closeConnection();
            }
            // Pauses 10 * 1000 = 10,000 ms, so a new pass starts about 10 seconds after the
            // previous one ends.
            Util.espera(10 * 1000);
        }
    }

    public void processarOperacoes() throws UnicoMensagemUsuarioException {

        USelect select = new USelect(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        // Only rows whose status id is PROCESSAR or PROCESSAR_CANCELAMENTO are fetched. Any other
        // status is never read here.
        select.add(new Condicao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] { StatusProcessamento.PROCESSAR.getId(),
                        StatusProcessamento.PROCESSAR_CANCELAMENTO.getId() }));
        select.add(new Ordem(""));
        // Each pass handles at most 100 rows. Rows beyond that wait for a later pass.
        select.setLimit(100);

        Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {

            Long idOperacao = sql.getLong("");
            UUID uuid = Util.string2UUID(sql.getString(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
            StatusProcessamento statusProcessamento = EnumUtils.getPorId(StatusProcessamento.class,
                    sql.getInt(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")));

            // Dispatch depends on the status enum resolved from the stored id. A status outside
            // the two queried values would simply be skipped.
            if (statusProcessamento == StatusProcessamento.PROCESSAR) {
                this.processarOperacao(idOperacao, uuid);
            } else if (statusProcessamento == StatusProcessamento.PROCESSAR_CANCELAMENTO) {
                //somente nesse processador
                if (!secundario) {
                    this.processarCancelamento(idOperacao, uuid);
                }
            }
        }
        sql.close();
    }

    private void processarOperacao(Long idOperacao, UUID uuid) throws UnicoMensagemUsuarioException {

        // The lookup sits outside the try. If it throws, no pendency is recorded and the exception
        // ends the whole pass in loop.
        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idOperacao);

        try {

            // The UUID is registered before the transaction starts. The finally block removes it
            // whether processing succeeds or fails.
            SemaforoServidor.getInstance().addUUID(uuid, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""),
                    VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
            // ProcessaOperacao receives this instance's secundario flag. Its effect on processing
            // is decided inside that class.
            UnicoTransacao.persistir(() -> {

                LOG.logOperacao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), operacao);
                new ProcessaOperacao().processa(operacao, secundario);
                LOG.logOperacao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), operacao);

            });

        } catch (Throwable ex) {
            LOG.logOperacao(ex, GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), operacao);
            // The pendency is written in a new transaction of its own, so it is recorded even when
            // the processing transaction failed.
            UnicoTransacao.persistir(() -> PendenciaProcessamentoRN.getInstance().incluirPendencia(idOperacao,
                    TipoPendencia.PROCESSAMENTO, ex));

        } finally {
            SemaforoServidor.getInstance().removeUUID(uuid);
        }
    }

    private void processarCancelamento(Long idOperacao, UUID uuid) throws UnicoMensagemUsuarioException {

        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idOperacao);

        try {

            SemaforoServidor.getInstance().addUUID(uuid, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""),
                    GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
            UnicoTransacao.persistir(() -> {

                LOG.logOperacao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), operacao);
                new ProcessaCancelamento().processar(operacao);
                LOG.logOperacao(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), operacao);

            });

        } catch (Throwable ex) {
            LOG.logOperacao(ex, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""), operacao);
            UnicoTransacao.persistir(() -> PendenciaProcessamentoRN.getInstance().incluirPendencia(idOperacao,
                    TipoPendencia.CANCELAMENTO, ex));

        } finally {
            SemaforoServidor.getInstance().removeUUID(uuid);
        }

    }

    /**
     * Retries a recorded pendency outside the polling loop. It always passes false as the
     * secondary flag and does not register a UUID.
     */
    public static void reprocessar(PendenciaProcessamento pendencia, Sessao sessao) throws UnicoMensagemUsuarioException {

        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(pendencia.getIdOperacao());

        try {
            UnicoTransacao.persistir(() -> {

                if (pendencia.getTipo() == TipoPendencia.PROCESSAMENTO) {
                    new ProcessaOperacao().processa(operacao, false);
                } else {
                    new ProcessaCancelamento().processar(operacao);
                }

                // The pendency is deleted in the same transaction as the retry, so it disappears
                // only if the retry itself completes.
                PendenciaProcessamentoRN.getInstance().excluir(pendencia, sessao);
            });

        } catch (Throwable ex) {

            UnicoTransacao.persistir(() -> {

                // On failure, the old pendency is deleted and a new one is stored with the latest
                // exception, so at most one row remains for this attempt.
                PendenciaProcessamentoRN.getInstance().excluir(pendencia, sessao);
                PendenciaProcessamentoRN.getInstance().incluirPendencia(pendencia.getIdOperacao(),
                        pendencia.getTipo(), ex);

            });

            // The exception is rethrown after the pendency is replaced, so the caller still sees
            // the failure.
            throw ex;
        }
    }
}
