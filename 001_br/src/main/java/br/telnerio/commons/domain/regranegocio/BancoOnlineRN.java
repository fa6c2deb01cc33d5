/*
 * Synchronizes each current account returned by ContaCorrenteRN.buscarContas(sessao, true) with an
 * online bank integration, writing progress to an optional SLF4J logger. For each account,
 * sincronizar first sends pending collection documents as boletos and then pulls settlement and
 * write-off movements back into return files. Each stage runs through executarEtapaSincronizacao,
 * which catches any Throwable, so a failure is logged and the loop moves on. An account on another
 * branch gets a session rebuilt for that branch. confirmarPagamentosAgendados uses the same
 * per-account, failure-isolated pattern for scheduled payments.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.bancoonline.IntegracaoBancoOnline;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.bancos.asaas.Asaas;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoGeracaoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.CobrancaEscrituralRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.ProcessarArquivoRetornoRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRetornoRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;

public class BancoOnlineRN extends AbstractRegraNegocioSimplificada {

    /**
     * For each account the send stage runs before the movement stage, and each is caught
     * separately, so the movement stage still runs when sending fails; a null or empty account
     * list does nothing.
     */
    public void sincronizar(Sessao sessao, Logger log) throws UnicoMensagemUsuarioException {
        List<ContaCorrente> contas = ContaCorrenteRN.getInstance().buscarContas(sessao, true);

        if (!Util.listNullOrEmpty(contas)) {
            for (ContaCorrente conta : contas) {
                escreveLog(log, CancelarNfseResposta1.IiIIiiiiiiIiiI("") + conta.getDescricao() + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + sessao.getUsuario());
                // Both stages use this per-account session, while the start and end log lines show
                // the caller's session user.
                Sessao sessaoConta = getSessaoDaConta(sessao, conta);

                executarEtapaSincronizacao(log, conta, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), () -> enviarDocumentosPendentes(sessaoConta, conta, log));

                executarEtapaSincronizacao(log, conta, GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), () -> processarLiquidacoesEBaixas(sessaoConta, conta, log));

                escreveLog(log, CancelarNfseResposta1.IiIIiiiiiiIiiI("") + conta.getDescricao() + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + sessao.getUsuario());
            }
        }
    }

    /**
     * Returns a new session only when the account has a non-null, non-zero branch id that differs
     * from the session's, e.g. session branch 1 and account branch 3 gives new Sessao(user, 3);
     * account branch 0, null or 1 returns the caller's session itself.
     */
    private Sessao getSessaoDaConta(Sessao sessao, ContaCorrente conta) {
        if (!Util.longNullOuZero(conta.getIdFilial()) && !conta.getIdFilial().equals(sessao.getIdFilial())) {
            return new Sessao(sessao.getIdUsuario(), conta.getIdFilial());
        }

        return sessao;
    }

    /**
     * Unlike sincronizar, this passes the caller's session unchanged to every account, and logs
     * only when at least one payment was confirmed.
     */
    public void confirmarPagamentosAgendados(Sessao sessao, Logger log) {
        List<ContaCorrente> contas = ContaCorrenteRN.getInstance().buscarContas(sessao, true);

        if (Util.listNullOrEmpty(contas)) {
            return;
        }

        for (ContaCorrente conta : contas) {
            // @formatter:off
            executarEtapaSincronizacao(log, conta, CancelarNfseResposta1.IiIIiiiiiiIiiI(""), () -> {

                int confirmados;

                if ((confirmados = FinanceiroDadoRN.getInstance().confirmarPagamentosAgendados(sessao, conta)) > 0) {
                    escreveLog(log, GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + confirmados + CancelarNfseResposta1.IiIIiiiiiiIiiI("") + conta.getDescricao() + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
                }
            });
            // @formatter:on
        }
    }

    /**
     * Catching Throwable, Errors included, keeps one failing stage from aborting the loop over
     * accounts; the short message goes to the optional logger and the full stack trace to
     * LogSistema at ERRO level.
     */
    private void executarEtapaSincronizacao(Logger log, ContaCorrente conta, String titulo, EtapaSincronizacao etapa) {
        try {
            etapa.executar();
        } catch (Throwable e) {
            escreveLog(log, GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + titulo + CancelarNfseResposta1.IiIIiiiiiiIiiI("") + conta.getDescricao() + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + e.getMessage());
            LogSistema.escreve(Log.ERRO, CancelarNfseResposta1.IiIIiiiiiiIiiI("") + titulo + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + conta.getDescricao() + CancelarNfseResposta1.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
        }
    }

    /**
     * Looks up the latest remittance of each pending document, groups documents by remittance so
     * each group is built with that remittance's wallet, observation, discount, protest
     * instruction and days, and sends all resulting boletos in a single INCLUIR call.
     */
    private void enviarDocumentosPendentes(Sessao sessao, ContaCorrente conta, Logger log) throws UnicoMensagemUsuarioException {
        escreveLog(log, GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
        List<Long> docs = FinanceiroDadoRN.getInstance().buscarIdsDocumentosPendentesParaRemessa(conta.getId());

        escreveLog(log, CancelarNfseResposta1.IiIIiiiiiiIiiI("") + docs.size() + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));

        Map<Long, DocumentoCobranca> ultimaRemessaDocs = ArquivoRemessaRN.getInstance().buscarUltimasRemessasPorDocumento(docs);

        Banco banco = BancoRN.getInstance().buscarPorId(conta.getIdbanco());

        Map<Long, List<DocumentoCobranca>> docsPorRemessa = ultimaRemessaDocs.values().stream().collect(Collectors.groupingBy(DocumentoCobranca::getIdArquivoRemessa));

        // @formatter:off
        List<Boleto> docsFinal = new ArrayList<>();
        for (Map.Entry<Long, List<DocumentoCobranca>> entry : docsPorRemessa.entrySet()) {
            ArquivoRemessa remessa = ArquivoRemessaRN.getInstance().buscarPorId(entry.getKey());

            ContaCorrenteCarteira conta_carteira = ContaCorrenteCarteiraRN.getInstance().buscarPorId(remessa.getIdContaCorrenteCarteira());

            // For an Asaas bank code the wallet read from the remittance is replaced by the one
            // Asaas.getContaCarteira returns for this account.
            if (BancoDisponivel.isAsaas(banco.getCodigo())) {
                conta_carteira = Asaas.getContaCarteira(conta.getId());
            }

            String observacao = remessa.getObservacao();

            // A fresh action object marked INCLUIR tells the boleto generation that these
            // documents are being registered with the bank.
            ContaCorrenteAcaoGeracaoRemessa cFinal = new ContaCorrenteAcaoGeracaoRemessa();
            cFinal.setAcaoCobrancaAPI(AcaoCobrancaBancoOnline.INCLUIR);
            
            BigDecimal percDescontoAteVencimento = remessa.getPercDescontoAteVencimento();
            InstrucaoCobranca instrucaoCobranca = InstrucaoCobranca.getPorId(remessa.getInstrucaoProtesto());
            Integer numeroDiasInstrucao = remessa.getNumeroDiasInstrucao();

            Map<String, List<Boleto>> result = CobrancaEscrituralRN.getInstance().geraUboleto(sessao, entry.getValue(), conta, banco, conta_carteira, false, false,
                    null, observacao, cFinal, null, percDescontoAteVencimento, instrucaoCobranca, numeroDiasInstrucao);

            // The string keys of the result are not used; all boleto lists are flattened into one
            // batch.
            for (Map.Entry<String, List<Boleto>> e : result.entrySet()) {
                docsFinal.addAll(e.getValue());
            }
        }
        // @formatter:on

        if (!Util.listNullOrEmpty(docsFinal)) {
            escreveLog(log, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));

            BancoOnlineRetorno rtn = null;
            // Only a non-null integration result is written back, and the boleto data update runs
            // between an explicit transaction start and commit.
            if ((rtn = new IntegracaoBancoOnline(sessao, conta).processar(AcaoCobrancaBancoOnline.INCLUIR, docsFinal)) != null) {
                escreveLog(log, GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));
                ConnectionSql.inicioTransacao();
                FinanceiroDadoRN.getInstance().atualizaDadosBoletoFinanceiro(rtn);
                ConnectionSql.commit();
                escreveLog(log, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Builds the query window as end = today minus diasIgnorarProcessamento and start = last
     * return date (today if none) minus the same days, e.g. today day 20, last return day 15, 2
     * days gives day 13 to day 18.
     */
    private void processarLiquidacoesEBaixas(Sessao sessao, ContaCorrente conta, Logger log) throws UnicoMensagemUsuarioException {
        LocalDate ultimoProcessamento = ArquivoRetornoRN.getInstance().buscaDataUltimoRetorno(conta.getId());

        LocalDate fim = DataHoraFactory.getData().minusDays(conta.getDiasIgnorarProcessamento());

        if (ultimoProcessamento == null) {
            ultimoProcessamento = DataHoraFactory.getData();
        }

        LocalDate ini = ultimoProcessamento.minusDays(conta.getDiasIgnorarProcessamento());

        escreveLog(log, GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + Util.formataDataHora(ini, CancelarNfseResposta1.IiIIiiiiiiIiiI("")) + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI("") + Util.formataDataHora(fim, ""));
        BancoOnlineRetorno rtn;

        // Continues only when the integration returns a result with at least one return file.
        if ((rtn = new IntegracaoBancoOnline(sessao, conta).buscarMovimentacoes(sessao, ini, fim, true)) != null && !Util.listNullOrEmpty(rtn.getArquivosRetorno())) {
            escreveLog(log, CancelarNfseResposta1.IiIIiiiiiiIiiI("") + rtn.getArquivosRetorno().size() + GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""));

            for (ArquivoRetorno aRetorno : rtn.getArquivosRetorno()) {

                // Each return file is tagged with the account id and its occurrences are processed
                // before the file itself is stored.
                aRetorno.setIdContaCorrente(conta.getId());
                ProcessarArquivoRetornoRN.getInstance().processarOcorrencias(sessao, aRetorno.getOcorrenciasCobranca(), conta);

                ArquivoRetornoRN.getInstance().incluir(aRetorno, sessao);
            }

            escreveLog(log, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
        }

    }

    /**
     * A null logger makes logging silent, which lets callers run the synchronization without
     * output.
     */
    public void escreveLog(Logger log, String msg) {
        if (log != null) {
            log.info(msg);
        }
    }

    /**
     * A custom functional interface is needed because the stage lambdas throw the checked
     * UnicoMensagemUsuarioException, which Runnable cannot declare.
     */
    @FunctionalInterface
    private interface EtapaSincronizacao {
        void executar() throws UnicoMensagemUsuarioException;
    }
}
