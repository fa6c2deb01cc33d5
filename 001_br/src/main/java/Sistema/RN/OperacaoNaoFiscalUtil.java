/*
 * Provides shared default behaviour for non-fiscal point-of-sale operations. The behaviour covers
 * closing an operation, building and printing its receipts, and cancelling it. Implementers supply
 * the controller, extra receipt text, TEF confirmation and the persistence steps. Closing runs in
 * a fixed order: finalize, clear digital-wallet transaction files, open the drawer, confirm TEF,
 * print, then transmit. Printing chooses one of three receipt builders and may join another
 * receipt and a copy to it. Cancellation writes a status string to the single Controle record
 * before the implementer's finalizer runs.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraDocumentoEletronico;
import Sistema.MEI.ComprovanteMei;
import Sistema.MEI.ComprovanteMei32Colunas;
import Sistema.MEI.ComprovanteMeiPDF;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.CateriraDigital.CarteiraDigitalManager;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.EvdeMexSistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.ControleSupervisorPdvCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;

import evdemex.AbstractComprovanteRps;
import evdemex.pojo.nfce.DanfeNfce;

/**
 * Implementers supply the abstract hooks, and every default method reaches configuration, log,
 * session and printer only through getPdvControl.
 */
public interface OperacaoNaoFiscalUtil {

    /**
     * The default methods dereference this result without a null check, so it must never return
     * null.
     */
    PdvControl getPdvControl();

    /**
     * Método que deve ser influenciado pela classe que implementá-lo, caso seja
     * necessário imprmir algum outro comprovante (como comprovante TEF)) em
     * conjunto
     */
    String getOutrosComprovantes(OperacaoContexto contexto);

    ImpressoraDocumentoEletronico getImpressoraDocE();

    /**
     * Implementa a confirmação da transação TEF, se for necessário
     */
    void finalizaTransacaoTef(OperacaoContexto contexto) throws UnicoMensagemUsuarioException;

    /**
     * Finaliza a operacao
     */
    void finalizarOperacaoNaoFiscal(Operacao operacao) throws UnicoMensagemUsuarioException;

    /**
     *
     * @param operacao Operação a ser cancelada
     * @param supervisor Supervisor utilizado para cancelar a operação.
     */
    void finalizarCancelamentoOperacaoNaoFiscal(Operacao operacao, ControleSupervisorPdv supervisor) throws UnicoMensagemUsuarioException;

    void trataOperacaoNaoFiscalInterrompida(Operacao operacao) throws UnicoMensagemUsuarioException;

    /**
     * Unlike cancelarOperacaoNaoFiscal, this receives the event time, user and reason explicitly
     * instead of reading the current supervisor and clock.
     */
    void trataCancelamentoOperacaoNaoFiscalInterrompida(Operacao operacao, LocalDateTime dataEvento, String usuario, String motivo) throws UnicoMensagemUsuarioException;

    /**
     * Exceptions from finalizarOperacaoNaoFiscal or finalizaTransacaoTef propagate and stop the
     * later steps. Printing errors are caught inside imprimirComprovante, so transmission still
     * runs after a failed print. The return value is the transmitter's result.
     */
    default boolean fecharOperacaoNaoFiscal(OperacaoContexto contexto) throws UnicoMensagemUsuarioException {
        finalizarOperacaoNaoFiscal(contexto.getOperacao());
        //apaga os arquivos de transação da carteira digital
        CarteiraDigitalManager.getInstance().excluirArquivoTransacoes();

        //abre gaveta
        OperacaoUtil.getInstance().abreGaveta();
        // TEF confirmation comes after the drawer opens and before printing; if it throws, nothing
        // is printed or transmitted.
        finalizaTransacaoTef(contexto);
        //imprime comprovante
        imprimirComprovante(contexto);
        //inicia a transmissao
        return new TransmiteNfceOperacaoNaoFiscal().transmitir();
    }

    default void imprimirComprovante(OperacaoContexto contexto) {
        // Without a configured printer the method returns silently, which also means getColunas is
        // never reached without a printer.
        if (getPdvControl().getImpressoraNaoFiscal() == null) {
            return;
        }

        Operacao operacao = contexto.getOperacao();
        String msg = null;
        // The MEI flag takes precedence over the operation type, so an MEI context never uses the
        // RPS or generic builders.
        if (contexto.isMei()) {
            msg = this.geraComprovanteMei(operacao.getId());
        } else if (operacao.getTipo() == TipoOperacao.RPS) {
            msg = geraComprovanteRps(operacao.getId());
        } else if (operacao.getTipo() != TipoOperacao.VALE_GAS || !Util.stringNullOrEmpty(operacao.getCodigoValeGas())) {
            msg = geraComprovanteNaoFiscal(contexto);
        }

        // A null msg for any non-VALE_GAS type, for example a declined MEI confirmation, ends
        // printing here. In that case getOutrosComprovantes is never consulted, so no other
        // receipt is printed either.
        if (operacao.getTipo() != TipoOperacao.VALE_GAS && msg == null) {
            return;
        }

        // Fallback for VALE_GAS without a code: only the header lines and the COO, sized to
        // element 1 of the printer columns.
        if (operacao.getTipo() == TipoOperacao.VALE_GAS && msg == null) {
            StringBuilder builder = new StringBuilder();
            for (String string : ImpressoraDocumentoEletronico.getCabecalhoComprovante(operacao.getTipo().getDescricao(), getColunas()[1])) {
                builder.append(string).append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            }
            builder.append(EvdeMexSistema.IIiiIiiIIiIi("")).append(operacao.getCoo()).append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            msg = builder.toString();
        }

        String msgOutro = getOutrosComprovantes(contexto);
        // geraComprovanteNaoFiscal can return "" for EMISSAO_NFE, which counts as empty here and
        // leaves printing to the other receipt alone.
        if (Util.stringNullOrEmpty(msg) && Util.stringNullOrEmpty(msgOutro)) {
            //não foi gerado nada interessante para imprimir
            return;
        }

        String dados = msg;
        if (!Util.stringNullOrEmpty(msgOutro)) {
            // A blank msg, including one made only of spaces, is dropped. The other receipt is
            // printed alone, with its leading text trimmed by limparInicioString.
            if (Util.stringNullOrEmptyOrOnlySpace(msg)) {
                dados = Util.limparInicioString(msgOutro, EvdeMexSistema.IIiiIiiIIiIi(""), true);
            } else {
                dados = msg + LancaDescontoCliente.IIiiIiiIIiIi("") + msgOutro;
            }
        }
        if (dados == null) {
            return;
        }
        // The copy repeats only msg; when msg is blank nothing is appended, so a lone other
        // receipt is never duplicated.
        if (isImprimirCopia(operacao)) {
            //a cópia repete somente o comprovante, sem os outros comprovantes
            dados = dados + (Util.stringNullOrEmptyOrOnlySpace(msg) ? "" : EvdeMexSistema.IIiiIiiIIiIi("") + msg);
        }
        try {
            // The document is marked non-definitive only for EMISSAO_NFE with that setting
            // enabled; every other type prints as definitive.
            boolean documentoDefinitivo = operacao.getTipo() != TipoOperacao.EMISSAO_NFE || !getPdvControl().getConfiguracao().isHabilitado(LancaDescontoCliente.IIiiIiiIIiIi(""));
            getPdvControl().getImpressoraNaoFiscal().imprimir(dados, documentoDefinitivo);
        } catch (UnicoMensagemUsuarioException ex) {
            getPdvControl().getLog().escreveErro(EvdeMexSistema.IIiiIiiIIiIi(""), ex);
            getPdvControl().exibeMensagem(LancaDescontoCliente.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
        }

    }

    /**
     * When the integer setting is non-zero the user must confirm. Declining returns null, which
     * makes imprimirComprovante skip printing for non-VALE_GAS types.
     */
    default String geraComprovanteMei(Long idOperacao) {
        //verificar parâmetro para imprimir comprovante ou não
        if (getPdvControl().getConfiguracao().getInt(LancaDescontoCliente.IIiiIiiIIiIi("")) != 0
                && !getPdvControl().confirma(EvdeMexSistema.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""))) {
            return null;
        }

        GeraDanfeMei geraDanfeMei = new GeraDanfeMei();
        DanfeNfce danfeNfce = geraDanfeMei.getDanfe(idOperacao);
        // A PDF printer wins regardless of width. Otherwise a width of 32 or less, such as 32,
        // selects the narrow layout, and 40 or 48 selects the standard one.
        if (isPDF()) {
            return new ComprovanteMeiPDF(danfeNfce, getColunas()).getDanfe().toString();
        }
        if (getColunas()[1].intValue() <= 32) {
            return new ComprovanteMei32Colunas(danfeNfce, getColunas()).getDanfe().toString();
        }
        return new ComprovanteMei(danfeNfce, getColunas()).getDanfe().toString();
    }

    default String geraComprovanteRps(Long idOperacao) {
        String designRps = getPdvControl().getConfiguracao().getString(LancaDescontoCliente.IIiiIiiIIiIi(""));
        // The operation is reloaded by id with all its data rather than taken from the context, so
        // the receipt reflects what is persisted.
        Operacao operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idOperacao);

        AbstractComprovanteRps comprovanteRps = ComprovanteRpsFactory.getImpressao(getColunas(), isPDF());
        // Sensitive data is hidden only when the setting is exactly 1; any other value, 0 or 2
        // alike, shows it.
        comprovanteRps.setOcultarDadosSensiveis(getPdvControl().getConfiguracao().getInt(EvdeMexSistema.IIiiIiiIIiIi("")) == 1);

        return comprovanteRps.getComprovante(operacao, designRps);
    }

    default String geraComprovanteNaoFiscal(OperacaoContexto contexto) {
        Operacao operacao = contexto.getOperacao();

        // An empty string, not null, is returned here, so the caller still proceeds to print other
        // receipts.
        if (operacao.getTipo() == TipoOperacao.EMISSAO_NFE && getPdvControl().getConfiguracao().isHabilitado(LancaDescontoCliente.IIiiIiiIIiIi(""))) {
            return "";
        }

        StringBuilder builder = new StringBuilder(512);

        // Element 1 of the printer's column array is the line width used for the header, separator
        // runs and padded payment lines.
        int colunas = getColunas()[1];
        String msg = "";
        for (String string : ImpressoraDocumentoEletronico.getCabecalhoComprovante(operacao.getTipo().getDescricao(), colunas)) {
            builder.append(string).append(EvdeMexSistema.IIiiIiiIIiIi(""));
        }
        // NFE issues add the number and series line, and the access-key line only when a key is
        // present.
        if (operacao.getTipo() == TipoOperacao.EMISSAO_NFE) {
            builder.append(LancaDescontoCliente.IIiiIiiIIiIi("") + operacao.getNumeroNfce() + EvdeMexSistema.IIiiIiiIIiIi("") + operacao.getSerieNfce())
                    .append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            if (!Util.stringNullOrEmpty(operacao.getChaveAcessoNfce())) {
                builder.append(EvdeMexSistema.IIiiIiiIIiIi("") + operacao.getChaveAcessoNfce())
                        .append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            }
        }
        builder.append(EvdeMexSistema.IIiiIiiIIiIi("") + operacao.getCoo())
                .append(LancaDescontoCliente.IIiiIiiIIiIi(""));
        builder.append(EvdeMexSistema.IIiiIiiIIiIi("") + Util.formataDataHora(operacao.getHoraInicial(), LancaDescontoCliente.IIiiIiiIIiIi("")))
                .append(EvdeMexSistema.IIiiIiiIIiIi(""));
        builder.append(LancaDescontoCliente.IIiiIiiIIiIi("") + operacao.getPdv() + EvdeMexSistema.IIiiIiiIIiIi("") + getPdvControl().getUsuario().getCodigo())
                .append(LancaDescontoCliente.IIiiIiiIIiIi(""));

        if (!Util.stringNullOrEmpty(operacao.getDocumento())) {
            builder.append(EvdeMexSistema.IIiiIiiIIiIi("") + operacao.getDocumento())
                    .append(LancaDescontoCliente.IIiiIiiIIiIi(""));
        }
        // For VALE_GAS, msg is set so that its text lands at the very end, after the customer
        // messages.
        if (operacao.getTipo() == TipoOperacao.VALE_GAS) {
            if (!Util.stringNullOrEmpty(operacao.getAutorizacaoValeGas())) {
                builder.append(EvdeMexSistema.IIiiIiiIIiIi("") + operacao.getAutorizacaoValeGas())
                        .append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            }
            builder.append(EvdeMexSistema.IIiiIiiIIiIi(""));
            builder.append(LancaDescontoCliente.IIiiIiiIIiIi("")).append(Util.replicate(EvdeMexSistema.IIiiIiiIIiIi(""), colunas)).append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            builder.append(EvdeMexSistema.IIiiIiiIIiIi("")).append(LancaDescontoCliente.IIiiIiiIIiIi("")).append(EvdeMexSistema.IIiiIiiIIiIi(""));
            // The code must be non-null here. Through imprimirComprovante this holds, because a
            // VALE_GAS operation without a code never reaches this builder.
            String valeGas = operacao.getCodigoValeGas();
            StringBuilder formatado = new StringBuilder();
            //separa o código em grupos de 5 caracteres
            for (int i = 0; i < valeGas.length(); i++) {
                if (i > 0 && i % 5 == 0) {
                    formatado.append(LancaDescontoCliente.IIiiIiiIIiIi(""));
                }
                formatado.append(valeGas.charAt(i));
            }
            builder.append(EvdeMexSistema.IIiiIiiIIiIi("")).append(formatado.toString()).append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            builder.append(EvdeMexSistema.IIiiIiiIIiIi("")).append(Util.replicate(LancaDescontoCliente.IIiiIiiIIiIi(""), colunas)).append(EvdeMexSistema.IIiiIiiIIiIi(""));
            builder.append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            msg = EvdeMexSistema.IIiiIiiIIiIi("");

        }

        builder.append(LancaDescontoCliente.IIiiIiiIIiIi("")).append(EvdeMexSistema.IIiiIiiIIiIi(""));

        // Change is summed across all payments, and each payment's change must be non-null because
        // BigDecimal.add rejects null. The change line is printed only when the sum is positive,
        // so a total of zero prints nothing.
        BigDecimal troco = BigDecimal.ZERO;
        for (DetalhePagamento pagamento : contexto.getDetalhePagamentos()) {
            builder.append(Util.padSeparar(pagamento.getFinalizador().getNome(), LancaDescontoCliente.IIiiIiiIIiIi("") + Util.formataNumero(pagamento.getValorLancado(), EvdeMexSistema.IIiiIiiIIiIi(""), 10), colunas))
                    .append(LancaDescontoCliente.IIiiIiiIIiIi(""));
            troco = troco.add(pagamento.getPagamento().getTroco());
        }
        if (troco.compareTo(BigDecimal.ZERO) > 0) {
            builder.append(Util.padSeparar(EvdeMexSistema.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + Util.formataNumero(troco, LancaDescontoCliente.IIiiIiiIIiIi(""), 10), colunas)).append(LancaDescontoCliente.IIiiIiiIIiIi(""));
        }
        // The total shown is the context totals' net value, formatted in a 10-character field and
        // padded against a label to the full width.
        builder.append(Util.padSeparar(EvdeMexSistema.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + Util.formataNumero(contexto.getTotalizadores().getValorLiquido(), LancaDescontoCliente.IIiiIiiIIiIi(""), 10), colunas))
                .append(LancaDescontoCliente.IIiiIiiIIiIi(""));

        builder.append(Util.replicate(EvdeMexSistema.IIiiIiiIIiIi(""), colunas)).append(LancaDescontoCliente.IIiiIiiIIiIi(""));

        //mensagem para o cliente
        String[] mensagem = new MensagemCupomNaoFiscal().getMensagem();
        // Both a null message array and null lines inside it are skipped, so missing customer
        // messages just shorten the receipt.
        if (mensagem != null) {
            for (String msgLinha : mensagem) {
                if (msgLinha != null) {
                    builder.append(msgLinha).append(EvdeMexSistema.IIiiIiiIIiIi(""));
                }
            }
        }

        // msg is empty except for VALE_GAS, where it closes the receipt.
        builder.append(msg);

        return builder.toString();
    }

    default boolean isImprimirCopia(Operacao operacao) {
        String listaTiposOpercaoParaImprimrCopia = getPdvControl().getConfiguracao().getString(LancaDescontoCliente.IIiiIiiIIiIi(""));

        // An empty setting means no type prints a copy; the setting must not be null, since
        // isEmpty is called on it directly.
        if (listaTiposOpercaoParaImprimrCopia.isEmpty()) {
            return false;
        }
        String tipoOperacao = operacao.getTipo().getId().toString();

        // Matching is exact against the type id's string, with no trimming. For example, for a
        // type id of 7, an entry "7" matches, while " 7" or "07" do not.
        return Arrays.stream(listaTiposOpercaoParaImprimrCopia.split(EvdeMexSistema.IIiiIiiIIiIi(""))).anyMatch(t -> t.equals(tipoOperacao));

    }

    /**
     * Cancela a operação: marca a operação como cancelada, prepara o registro de liberação do supervisor
     * quando o usuário não é supervisor, grava o status do cancelamento no controle e finaliza o cancelamento.
     *
     * @param operacao Operação a ser cancelada
     * @param motivo Motivo do cancelamento
     */
    default void cancelarOperacaoNaoFiscal(Operacao operacao, String motivo) throws UnicoMensagemUsuarioException {

        getPdvControl().getLog().escreve(LancaDescontoCliente.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi("") + operacao.getCoo());
        operacao.setCancelado(Boolean.TRUE);
        // The cancelling user is always the current supervisor's code, even when the logged-in
        // user is a supervisor, so getSupervisor must be non-null.
        operacao.setCanceladoUsuario(getPdvControl().getSupervisor().getCodigo());
        operacao.setCanceladoData(DataHoraFactory.getDataHora());
        operacao.setHistorico(motivo);

        ControleSupervisorPdv controleSupervisorPdv = null;
        // The release record is built only for non-supervisor users, reusing the cancellation
        // timestamp; otherwise it stays null and the finalizer receives null.
        if (!getPdvControl().getUsuario().isSupervisor()) {
            controleSupervisorPdv = new ControleSupervisorPdv();
            controleSupervisorPdv.setIdOperacao(operacao.getId());
            controleSupervisorPdv.setDataHora(operacao.getCanceladoData());
            controleSupervisorPdv.setIdUsuario(getPdvControl().getUsuario().getId());
            controleSupervisorPdv.setIdUsuarioSupervisor(getPdvControl().getSupervisor().getId());
            controleSupervisorPdv.setTipoLiberacao(TipoLiberacaoSupervisorPdv.CANCELA_OPERACAO);
        }

        getPdvControl().getLog().escreve(LancaDescontoCliente.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
        // The cancellation status is written to Controle before the implementer's finalizer runs.
        marcaCancelamento(operacao);
        finalizarCancelamentoOperacaoNaoFiscal(operacao, controleSupervisorPdv);

        //Após a conclusão do cancelamento, força a sincronização imediatamente
        if (getPdvControl().isModoOperacaoRede()) {
            getPdvControl().getPdvMonitorRede().notificarTarefaReplicacao();
        }
        getPdvControl().getLog().escreve(LancaDescontoCliente.IIiiIiiIIiIi(""), EvdeMexSistema.IIiiIiiIIiIi(""));
    }

    default void gravarCancelamentoOperacaoNaoFiscal(Operacao operacao, ControleSupervisorPdv controleSupervisorPdv) throws UnicoMensagemUsuarioException {
        // Both writes share one persistence call, with the release record inserted before the
        // operation is updated; a null record skips the insert.
        UnicoTransacao.persistir(() -> {
            if (controleSupervisorPdv != null) {
                ControleSupervisorPdvCommonRN.getInstance().incluir(controleSupervisorPdv, getPdvControl().getSessao());
            }

            OperacaoRN.getInstance().alterar(operacao, getPdvControl().getSessao());
        });
    }

    default void desmarcaCancelamento() throws UnicoMensagemUsuarioException {
        // An empty string clears the status that marcaCancelamento wrote.
        gravarStatusCancelamento("");
    }

    default void marcaCancelamento(Operacao operacao) throws UnicoMensagemUsuarioException {
        // The status is the id, cancelling user, reason and formatted cancellation date, in that
        // order, joined by fixed text. A null reason appears as "null", as StringBuilder does with
        // a null String.
        final StringBuilder builder = new StringBuilder(256);
        builder.append(LancaDescontoCliente.IIiiIiiIIiIi(""));
        builder.append(EvdeMexSistema.IIiiIiiIIiIi(""));
        builder.append(operacao.getId());
        builder.append(LancaDescontoCliente.IIiiIiiIIiIi(""));
        builder.append(operacao.getCanceladoUsuario());
        builder.append(EvdeMexSistema.IIiiIiiIIiIi(""));
        builder.append(operacao.getHistorico());
        builder.append(LancaDescontoCliente.IIiiIiiIIiIi(""));
        builder.append(Util.formataDataHora(operacao.getCanceladoData(), EvdeMexSistema.IIiiIiiIIiIi("")));

        //grava o status do cancelamento no controle
        gravarStatusCancelamento(builder.toString());
    }

    default void gravarStatusCancelamento(final String cancelamento) throws UnicoMensagemUsuarioException {
        // A read-modify-write of the single Controle record; each call overwrites any previous
        // cancellation status.
        Controle controle = ControleRN.getInstance().buscar();
        controle.setCancelamentoNfce(cancelamento);
        ControleRN.getInstance().alterar(controle, getPdvControl().getSessao());
    }

    default void marcarOperacaoNaoFiscalNaoConcluida(Operacao operacao, StatusReplicacao statusReplicacao) throws UnicoMensagemUsuarioException {
        // The type is switched to its not-concluded counterpart, and the operation's own user is
        // recorded as canceller rather than a supervisor.
        operacao.setCancelado(Boolean.TRUE);
        operacao.setTipo(operacao.getTipo().getTipoNaoConcluido());

        operacao.setCanceladoData(DataHoraFactory.getDataHora());
        operacao.setCanceladoUsuario(operacao.getUsuario());
        operacao.setHistorico(LancaDescontoCliente.IIiiIiiIIiIi(""));

        operacao.setReplicacao(statusReplicacao);
        // The update is saved directly, without a UnicoTransacao wrapper, together with the
        // replication status passed by the caller.
        OperacaoRN.getInstance().alterar(operacao, getPdvControl().getSessao());
    }

    default void mensagemOperacaoInterrompida() {
        getPdvControl().exibeMensagem(EvdeMexSistema.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""));
    }

    default void mensagemCancelamentoNaoConcluido(boolean mensagemPadraoComErro) {
        // The flag selects between two fixed message pairs for a cancellation that did not
        // complete.
        if (mensagemPadraoComErro) {
            getPdvControl().exibeMensagem(EvdeMexSistema.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""));
        } else {
            getPdvControl().exibeMensagem(EvdeMexSistema.IIiiIiiIIiIi(""), LancaDescontoCliente.IIiiIiiIIiIi(""));
        }
    }

    default boolean isPDF() {
        // Detection is by printer class; with no printer, instanceof yields false.
        return getPdvControl().getImpressoraNaoFiscal() instanceof ImpressoraNaoFiscalPDF;
    }

    default Integer[] getColunas() {
        // There is no null check on the printer, so callers must first ensure one exists, as
        // imprimirComprovante does.
        return getPdvControl().getImpressoraNaoFiscal().getColunas();
    }
}
