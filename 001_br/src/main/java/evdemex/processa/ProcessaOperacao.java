/*
 * Processes one point-of-sale operation after it is recorded. The public processa builds a session
 * for the operation, runs the private pipeline, and then marks the operation as processed and
 * replicated whenever the pipeline returns without an exception, including after its early
 * returns. The pipeline locks a table and marks any recovered held sale. It then filters out
 * operation kinds that must not produce effects, and skips operations whose stock or financial
 * records already exist so that a rerun does not duplicate them. Finally it dispatches to helper
 * processors and updates client accounts, daily payment totals and the PDV closing link.
 */
package evdemex.processa;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.ProcessamentoScanntechRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TotalDiarioMeiosPagamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import lombok.SneakyThrows;

import evlarix.regranegocio.ContaClienteRN;

import evdemex.CriarSessao;
import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class ProcessaOperacao {

    public void processa(Operacao operacao, boolean replicando) throws UnicoMensagemUsuarioException {
        Sessao sessao = CriarSessao.get(operacao);
        // Changes made in memory by the pipeline, such as the closing id or the vale-gas client
        // fields, reach OperacaoRN.alterar only through the next call.
        processa(operacao, replicando, sessao);
        alterarOperacaoParaProcessado(operacao, sessao);
    }

    private void processa(Operacao operacao, boolean replicando, Sessao sessao) throws UnicoMensagemUsuarioException {

        // Replicated operations produce no effects here, yet the caller still marks them processed
        // and replicated.
        if (replicando) {
            return;
        }

        if (OperacaoRN.getInstance().isOperacaoInvalida(operacao)) {
            return;
        }
        // The lock is taken before any read or write below, so concurrent processing of operations
        // is serialized on that table.
        SemaforoRN.getInstance().travarTabela(sessao, InformacoesDPS.IiIIiiiiiiIiiI(""));
        alterarVendaAguardando(operacao, sessao);
        // An operation with a client account hash, a non-positive type id and the cancel-account
        // flag closes that account without movement and stops. It never reaches the filter below.
        if (operacao.getHashContaCliente() != null && operacao.getTipo().getId().compareTo(0) <= 0 && operacao.isCancelarConta()) {
            ContaClienteRN.getInstance().fecharDadosContaSemMovimento(sessao, operacao.getHashContaCliente(), operacao.getCoo(), operacao.getEcfSerie(), true);
            return;
        }
        // Operações canceladas, NFC-e não autorizadas, vendas manuais com COO, descargas de pré-vendas e RPS não avulsos não são processadas
        boolean ignorarProcessamento = operacao.getTipo().getId().compareTo(0) <= 0 || operacao.isCancelado();
        // An NFC-e is processed only when its status is AUTORIZADA, EMITIDA_EM_CONTIGENCIA or
        // CONTIGENCIA_REJEITADA. Any other status, for example one still pending, is skipped.
        ignorarProcessamento = ignorarProcessamento || (operacao.isNfce() && operacao.getStatusNfce() != StatusNfce.AUTORIZADA && operacao.getStatusNfce() != StatusNfce.EMITIDA_EM_CONTIGENCIA && operacao.getStatusNfce() != StatusNfce.CONTIGENCIA_REJEITADA);
        ignorarProcessamento = ignorarProcessamento || (operacao.getTipo() == TipoOperacao.VENDA_MANUAL && !Util.intNullOuZero(operacao.getCoo()));
        ignorarProcessamento = ignorarProcessamento || operacao.getTipo() == TipoOperacao.DESCARGA_PREVENDAS;
        ignorarProcessamento = ignorarProcessamento || (operacao.getTipo() == TipoOperacao.RPS && !operacao.isRpsAvulso());
        if (!ignorarProcessamento) {
            // This guard makes reprocessing idempotent: a rerun of an operation that already
            // produced stock movements or financial events does nothing more.
            if (!isOperacaoProcessada(operacao)) {
                GeraPendenciaEnvioDotz.gerarSeNecessario(sessao, operacao, false);
                // Cash movements (sangria, suprimento, shortage, surplus, automatic suprimento)
                // take only the closing link and their own processor, and they skip every step
                // below.
                if (operacao.getTipo() == TipoOperacao.SANGRIA || operacao.getTipo() == TipoOperacao.SUPRIMENTO || operacao.getTipo() == TipoOperacao.FALTA_CAIXA || operacao.getTipo() == TipoOperacao.SOBRA_CAIXA || operacao.getTipo() == TipoOperacao.SUPRIMENTO_AUTOMATICO) {
                    atualizaOperacaoComFechamento(sessao, operacao);
                    new ProcessaSangriaSuprimento(sessao, operacao).processar();
                    return;
                }
                if (operacao.getTroca() != null) {
                    new ProcessaTroca().processar(sessao, operacao);
                }
                // VENDA_MANUAL reaches this line only without a COO, because one with a COO was
                // filtered out above.
                if (operacao.getTipo() == TipoOperacao.VENDA || (operacao.getTipo() == TipoOperacao.VENDA_MANUAL || operacao.getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE)) {
                    new ProcessaEstoque().processaEstoque(operacao, sessao);
                }
                new ProcessaVasilhame(operacao, sessao).processar();
                new ProcessaRodizio(operacao, sessao).processar();
                new ProcessaValePresente(operacao, sessao).processar();
                new ProcessaDav(operacao, sessao).processar();
                // The result is non-null only when the operation points to a separate RPS. That
                // RPS then also gets its DAV processed and lends its payments to the financial
                // step.
                Operacao operacaoRps = processarRps(operacao, sessao);
                if (operacaoRps != null) {
                    new ProcessaDav(operacaoRps, sessao).processar();
                }
                if (!Util.collectionNullOrEmpty(operacao.getPagamentos()) && operacao.getTipo() != TipoOperacao.EMISSAO_NFE) {
                    if (isGerarFinanceiro(operacao)) {
                        // RECEBIMENTO creates BAIXA events and every other type creates CADASTRO
                        // events. When a linked RPS exists, its payments are passed in as well.
                        new ProcessaFinanceiro(sessao, operacao, operacaoRps != null ? operacaoRps.getPagamentos() : null, operacao.getTipo() == TipoOperacao.RECEBIMENTO ? TipoEventoFinanceiro.BAIXA : TipoEventoFinanceiro.CADASTRO).processar();
                    }
                    new ProcessaContraVale(sessao, operacao).processar();
                }
                if (operacao.getTipo() == TipoOperacao.PRE_PAGO) {
                    new ProcessaPrePago().gerarPrePago(sessao, operacao);
                }
                ContaClienteRN.getInstance().fecharContaClienteFaturada(sessao, operacao.getHashContaCliente(), operacao.getCoo(), operacao.getEcfSerie(), true);
                TotalDiarioMeiosPagamentoRN.getInstance().gravarTotalDiaMeiosPagamento(sessao, operacao, false);
                atualizaOperacaoComFechamento(sessao, operacao);
                // Imported records are not sent to the Scanntech generation.
                if (!operacao.isRegistroImportado()) {
                    ProcessamentoScanntechRN.getInstance().buscaGeraPorOperacao(sessao, operacao.getId());
                }
                atualizaProdutoValeGas(operacao);
            }
        }
    }

    private Operacao processarRps(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        Operacao operacaoRps = null;
        // A linked RPS is loaded, its NFS-e generated, and it is marked processed right away,
        // since it will not pass through the public entry point itself. An operation that is
        // itself an RPS reaches this line only when avulso. It generates its own NFS-e and the
        // method returns null.
        if (!Util.longNullOuZero(operacao.getIdRps())) {
            operacaoRps = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacao.getIdRps());
            new ProcessaRps().gerarNfse(operacaoRps, sessao);
            alterarOperacaoParaProcessado(operacaoRps, sessao);
        } else if (operacao.getTipo() == TipoOperacao.RPS) {
            new ProcessaRps().gerarNfse(operacao, sessao);
        }
        return operacaoRps;
    }

    private void atualizaOperacaoComFechamento(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {
        // With the PDV closing feature off, the operation keeps whatever closing id it had.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
            return;
        }
        // A null or non-positive id, such as 0, counts as not linked. A closing movement is then
        // created for the session user, the operation's PDV and its final time. The id is only set
        // in memory here.
        if (operacao.getIdFechamento() == null || operacao.getIdFechamento().compareTo(0L) <= 0) {
            operacao.setIdFechamento(FechamentoPdvCommonRN.getInstance().criarMovimento(sessao, sessao.getIdUsuario(), operacao.getPdv(), operacao.getHoraFinal()).getId());
        }
    }

    private void alterarOperacaoParaProcessado(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        // A cancelled operation gets CANCELAMENTO_PROCESSADO instead of PROCESSADO.
        operacao.setStatusProcessamento(operacao.isCancelado() ? StatusProcessamento.CANCELAMENTO_PROCESSADO : StatusProcessamento.PROCESSADO);
        operacao.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
        OperacaoRN.getInstance().alterar(operacao, sessao);
    }

    private boolean isGerarFinanceiro(Operacao operacao) {
        // A RECEBIMENTO generates financial events on every pass. Other types generate them only
        // while no event of kind 1 exists for the operation, which keeps a second pass from
        // duplicating them.
        if (operacao.getTipo() == TipoOperacao.RECEBIMENTO) {
            return true;
        }
        return Util.collectionNullOrEmpty(EventoFinanceiroRN.getInstance().buscarListaEventos(operacao.getId(), 1));
    }

    // Operação com itens é considerada processada se já gerou movimento de estoque; sem itens, se já gerou eventos financeiros
    private boolean isOperacaoProcessada(Operacao operacao) {
        // With items, the check looks for stock movements of document type 1 from this operation.
        // Without items, such as a pure receipt, it looks for financial events of kind 1.
        if (!Util.collectionNullOrEmpty(operacao.getItens())) {
            return !Util.collectionNullOrEmpty(MovimentoEstoqueRN.getInstance().buscarListaPorTipoDocumentoIdOriginal(operacao.getId(), true, new Integer[] { 1 }));
        } else {
            return !Util.collectionNullOrEmpty(EventoFinanceiroRN.getInstance().buscarListaEventos(operacao.getId(), 1));
        }
    }

    @SneakyThrows
    private void atualizaProdutoValeGas(Operacao operacaoRecebimento) {
        // Only VALE_GAS operations with a product code and a non-blank TEF identifier update the
        // product. A missing product also ends the method quietly.
        if (operacaoRecebimento == null || operacaoRecebimento.getTipo() != TipoOperacao.VALE_GAS) {
            return;
        }
        String codigoProduto = operacaoRecebimento.getCodigoProdutoValeGas();
        String identificacao = operacaoRecebimento.getIdentificadorTefValeGas();
        if (Util.stringNullOrEmpty(codigoProduto) || Util.stringNullOrEmptyOrOnlySpace(identificacao)) {
            return;
        }
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        if (produto == null) {
            return;
        }
        // Each column write is guarded by a schema check, so databases lacking the column are left
        // untouched. The first write stores the TEF identifier and the second stores the current
        // date on the product row.
        if (SGBDManager.getInstance().existeColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""))) {
            try (Sql sql = new Sql(new UUpdate(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Produto.class, produto.getId(), new ColunaUPD[] { new ColunaUPD(InformacoesDPS.IiIIiiiiiiIiiI(""), identificacao) }))) {
                sql.executaUpdate();
            }
        }
        if (SGBDManager.getInstance().existeColuna(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""))) {
            try (Sql sql = new Sql(new UUpdate(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), Produto.class, produto.getId(), new ColunaUPD[] { new ColunaUPD(InformacoesDPS.IiIIiiiiiiIiiI(""), DataHoraFactory.getData()) }))) {
                sql.executaUpdate();
            }
        }
        String cpfCnpj = CPFCNPJ.formataCpfCnpj(operacaoRecebimento.getConsumidorCpfCnpj());
        // The consumer document is formatted first. Only a valid CPF/CNPJ that matches an active
        // entity copies that entity's id, code and name onto the operation, and those changes are
        // persisted later by the caller.
        if (CPFCNPJ.isCPFCNPJ(cpfCnpj)) {
            Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(cpfCnpj);
            if (entidade == null) {
                return;
            }
            operacaoRecebimento.setIdCliente(entidade.getId());
            operacaoRecebimento.setCliente(entidade.getCodigo());
            operacaoRecebimento.setConsumidorNome(entidade.getNome());
        }
    }

    private void alterarVendaAguardando(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (operacao.getUuidOperacaoRecuperada() != null) {
            Operacao operacaoRecuperada = OperacaoRN.getInstance().buscarPorUUID(operacao.getUuidOperacaoRecuperada());
            // The recovered sale is written only when it is not already RECUPERADA, so
            // reprocessing causes no redundant update.
            if (operacaoRecuperada != null && operacaoRecuperada.getStatusAguardarVenda() != StatusAguardarVenda.RECUPERADA) {
                operacaoRecuperada.setStatusAguardarVenda(StatusAguardarVenda.RECUPERADA);
                OperacaoRN.getInstance().alterar(operacaoRecuperada, sessao);
            }
        }
    }
}
