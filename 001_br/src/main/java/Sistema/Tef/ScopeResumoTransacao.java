/*
 * Runs one TEF transaction on a SwingWorker background thread. After starting the collection
 * action, it polls the scope client's status. While the status stays between 64512 and 64767
 * inclusive, it fetches the requested parameter, hands it to a step (user collection, menu, QR
 * code, cheque or receipt), then resumes the flow with the value placed in stDados.Work. Once the
 * status leaves that range, 0 leads to the success path, which reads the transaction fields into a
 * ComprovanteTef and the BufferPagamento. Any other status goes to error handling. Both paths then
 * run the next PdvControl action, chosen by tipoTransacao. The fields estado, stColeta, stDados
 * and comprovanteTef carry state between these steps.
 */
package Sistema.Tef;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.OutrasFuncoesAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.ScopeColetaAcao;
import Sistema.Model.BufferPagamento;
import Sistema.Util.UIUtil;
import Sistema.View.DoInBackGround;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IntegradorCarteiraDigital;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;

import com.itautec.scope.Buffer;
import com.itautec.scope.StColetaMsg;
import com.itautec.scope.StCupomEx;
import com.itautec.scope.StParamCheque;
import com.itautec.scope.StParamColeta;
import com.itautec.scope.stDados;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class ScopeResumoTransacao extends SwingWorker<Object, Void> {

    private PdvControl pc = PdvControl.getPdvControl();
    private ScopeColetaAcao acaoColeta = new ScopeColetaAcao();
    private UnicoScope scope = new UnicoScope() ;
    /**
     * Filled by getParam and passed on to every UI step, so the prompts and formats shown come
     * from the most recent request.
     */
    private StParamColeta stColeta = new StParamColeta();
    /**
     * Work holds the answer that devolverValorColetado sends back with resumeParam. The loop
     * clears it on each round so a stale value is never resent.
     */
    private stDados stDados = new stDados();
    private int tipoTransacao;
    private BigDecimal valorTransacao;
    private int formaPagamento;
    /**
     * Created lazily by the first step that needs it (cheque, receipt or field capture), so later
     * steps add to the same object.
     */
    private ComprovanteTef comprovanteTef;
    private TrataErroScope trataErro;
    /**
     * Set only when the flow asks for a confirmation. On failure it decides between showing the
     * error and just logging it.
     */
    private boolean aguardouConfirmacaoUsuario;
    /**
     * Last status read from the scope client. The loop, the step dispatch and finalizarTransacao
     * all read this value.
     */
    private int estado;

    public ScopeResumoTransacao(int tipoTransacao,
                                BigDecimal valorTransacao, int formaPagamento) {
        super();
        this.tipoTransacao = tipoTransacao;
        this.valorTransacao = valorTransacao;
        this.formaPagamento = formaPagamento;
        // The error handler is bound to the transaction type given here, so one worker handles
        // exactly one type.
        this.trataErro = new TrataErroScope(tipoTransacao);
    }

    /**
     * Executa depois que a campo acao em background é finalizada
     */
    @Override
    protected void done() {
        try {
            // get() rethrows any exception raised in doInBackground. It is wrapped in
            // UnicoException so it is not lost on the event thread.
            this.get();
        }
        catch (ExecutionException | InterruptedException e) {
            throw new UnicoException(DoInBackGround.IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * Método para rodar tarefas demoradas, em background.
     */
    @Override
    protected Object doInBackground() throws UnicoMensagemUsuarioException {

    	// The collection UI must be active before the first status poll, since every step below
    	// reports through acaoColeta.
    	pc.executaAcao(acaoColeta);
        while (true) {
            aguardouConfirmacaoUsuario = false;
            stDados.Work = "";
            aguardarTransacaoEmAndamento();
            
            // Statuses from 64512 through 64767 mean the flow needs a parameter. Anything below or
            // above ends the loop, with estado kept for finalizarTransacao.
            if (estado < 64512){
            	break;
            }
            
            if (estado > 64767){
            	break;
            }
            
            // Capture and resume must run in this order, because resumeParam sends the
            // stDados.Work value that the capture step just set.
            capturarParametroScope();
            devolverValorColetado();
        }

        finalizarTransacao();
        return null;
    }

    private void aguardarTransacaoEmAndamento() {

        logar(UIUtil.IIiiIiiIIiIi(""));

        // Busy-waits every 300 ms while the status equals 65024. The first other value is left in
        // estado for the caller.
        while ((estado = scope.status()) == 65024) {
            Util.espera(300);
        }

        logar(DoInBackGround.IIiiIiiIIiIi(""), estado);
    }

    private void capturarParametroScope() {

        logar(UIUtil.IIiiIiiIIiIi(""));

        int getParam = scope.getParam(estado, stColeta);

        logar(DoInBackGround.IIiiIiiIIiIi(""), getParam);

        logar(UIUtil.IIiiIiiIIiIi(""), stColeta.FormatoDado, DoInBackGround.IIiiIiiIIiIi(""),
                stColeta.MsgOp1, UIUtil.IIiiIiiIIiIi(""), stColeta.MsgOp2);

        // A nonzero getParam result goes to the error handler, and dispatch still continues
        // afterwards with the current stColeta.
        if (getParam != 0)
            trataErro.erro(DoInBackGround.IIiiIiiIIiIi(""), getParam, true);

        // Dispatches on the request code. Any code not listed falls to free-form user input in
        // coletarDadoDoUsuario.
        if (estado == 64767) {
            aguardarConfirmacaoUsuario();
        }
        else if (estado == 64766 || estado == 64764
                        || estado == 64765 || estado == 64539) {
            acaoColeta.exibeMensagem(stColeta);
        }
        else if (estado == 64520) {
            capturaCheque();
        }
        else if (estado == 64514) {
            capturaCupom();
        }
        else if (estado == 64755) {
            obterQrCode();
        }
        else if (estado == 64647) { 
            obterMenu();
        }
        else if (estado == 64564) { 
            coletarValorTransacao();
        }
        else {
            coletarDadoDoUsuario();
        }
    }

    private void selecionarItemMenu() {
        // The user picks items starting at 1 and the client expects them starting at 0. For
        // example, an entry of "3" sends item 2, narrowed to a byte.
        int dadoColetado = Util.string2int(acaoColeta.getDadoColetado()) - 1;
        int menuSelecionaItem = scope.menuSelecionaItem((byte) dadoColetado);
        if (menuSelecionaItem != 0) {
            trataErro.erro(UIUtil.IIiiIiiIIiIi(""), menuSelecionaItem, true);
        }
    }


    private void devolverValorColetado() {

        logar(DoInBackGround.IIiiIiiIIiIi(""));
        // Returns the collected value along with the action code chosen in the UI.
        int resumeParam = scope.resumeParam(estado, stDados, 4, acaoColeta.getAcao());

        logar(UIUtil.IIiiIiiIIiIi(""), estado);

        // On result 65296, the client's last message is copied into stColeta with HabTeclas set to
        // 2, and the user is shown a confirmation before the loop polls again.
        if (resumeParam == 65296) {
            logar(DoInBackGround.IIiiIiiIIiIi(""));
            StColetaMsg stLastMsg = new StColetaMsg();
            scope.getLastMsg(stLastMsg);
            stColeta.MsgCl1 = stLastMsg.Cl1;
            stColeta.MsgCl2 = stLastMsg.Cl2;
            stColeta.MsgOp1 = stLastMsg.Op1;
            stColeta.MsgOp2 = stLastMsg.Op2;
            stColeta.HabTeclas = 2;
            acaoColeta.confirmarAcao(stColeta, true);
        }
    }

    private void coletarValorTransacao() {
        // A positive preset amount is sent without asking the user. For example, 12.345 becomes
        // "12.34" (HALF_EVEN rounding) before the UIUtil replacement. Zero or a negative amount
        // falls back to user input.
        if (valorTransacao.compareTo(BigDecimal.ZERO) > 0) {
            String valor = valorTransacao.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();
            valor = valor.replace(UIUtil.IIiiIiiIIiIi(""), "");
            stDados.Work = valor;
            logar(DoInBackGround.IIiiIiiIIiIi(""), valor);
        }
        else {
            coletarDadoDoUsuario();
        }
    }

    private void coletarDadoDoUsuario() {
        acaoColeta.coleta(estado, stColeta);
        stDados.Work = acaoColeta.getDadoColetado();
        logar(UIUtil.IIiiIiiIIiIi(""), estado, DoInBackGround.IIiiIiiIIiIi(""), stDados.Work);
    }

    private void aguardarConfirmacaoUsuario() {
        aguardouConfirmacaoUsuario = true;
        // With a receipt of one or more lines, the flag passed is false (the line count is not 0).
        // Without a receipt, true is passed.
        if (comprovanteTef != null && comprovanteTef.getNumeroLinhasComprovante() > 0) {
            acaoColeta.confirmarAcao(stColeta, comprovanteTef.getNumeroLinhasComprovante() == 0);
        }
        else {
            acaoColeta.confirmarAcao(stColeta, true);
        }
    }

    private void obterMenu() {

        logar(UIUtil.IIiiIiiIIiIi(""));
        Buffer buffer = new Buffer();
        // The item list is read into a Buffer. A nonzero result is reported but parsing still runs
        // on that buffer.
        int menuRecuperaItens = scope.menuRecuperaItens((byte) 2, buffer);

        logar(DoInBackGround.IIiiIiiIIiIi(""), menuRecuperaItens);
        if (menuRecuperaItens != 0) {
            trataErro.erro(UIUtil.IIiiIiiIIiIi(""), menuRecuperaItens, true);
        }

        acaoColeta.menu(converteMenu(buffer.bArray), stColeta);
        // Work is set before selecting because the selection itself goes through menuSelecionaItem
        // and not through the value resumed later.
        stDados.Work = DoInBackGround.IIiiIiiIIiIi("");
        logar(UIUtil.IIiiIiiIIiIi(""), acaoColeta.getDadoColetado());
        selecionarItemMenu();
    }

    private String[] converteMenu(byte[] buf) {

        // Byte 1 holds the item count. Items start at byte 3 and are 41 bytes apart: 40 bytes of
        // text plus one separator.
        int recem = buf[1];
        int prox = 3;
        String[] retorno = new String[recem];
        int i = 0;

        // itens do menu em blocos de 41 bytes a partir do byte 3
        while (i < recem) {

            // With a count of 3, items are read at offsets 3, 44 and 85.
            retorno[i] = getString(buf, prox);
            logar(retorno[i]);
            prox += 41;
            i = (byte) (i + 1);
        }

        return retorno;
    }

    private String getString(byte[] buf, int ini) {

        // Reads at most 40 bytes, stopping early at the first NUL. For example, ini=3 scans bytes
        // 3 to 42.
        int end = ini + 40;
        int j = ini;

        while (j < end && buf[j] != '\0') {
            j = j + 1;
        }

        return new String(buf, ini, j - ini, StandardCharsets.UTF_8);
    }

    private String getString(final byte[] buf) {

        int j = 0;

        // Decodes the whole buffer up to the first NUL as UTF-8. A buffer without a NUL is decoded
        // in full.
        while (j < buf.length && buf[j] != '\0') {
            j = j + 1;
        }

        return new String(buf, 0, j, StandardCharsets.UTF_8);
    }


    private void obterQrCode() {

        // Handle 9 is used here, unlike the 0 used in capturaDadosTransacao. Field 32 of the
        // fourth mask word is shown as the QR code.
        int handler = obtemHandler(9); // Handler da transação para o GetCampo

        String BIT4 = getBit4(handler, 32);
        acaoColeta.exibQrCode(BIT4, stColeta, valorTransacao);
    }

    private void capturaCheque() {

        logar(DoInBackGround.IIiiIiiIIiIi(""));
        acaoColeta.exibeMensagem(stColeta);

        StParamCheque cheque = new StParamCheque();
        int retorno;
        // Only the result code of getCheque is checked. The step then makes sure an approved,
        // empty-message receipt exists.
        if ((retorno = scope.getCheque(cheque)) != 0) {
            trataErro.erro(UIUtil.IIiiIiiIIiIi(""), retorno, true);
        }
        if (comprovanteTef == null) {
            comprovanteTef = new ComprovanteTef(tipoTransacao);
            comprovanteTef.setMensagem("");
            comprovanteTef.setAprovado(true);
        }
    }

    private void capturaCupom() {

        logar(DoInBackGround.IIiiIiiIIiIi(""));
        acaoColeta.exibeMensagem(stColeta);
        logar(UIUtil.IIiiIiiIIiIi(""));
        StCupomEx cupomEx = new StCupomEx();

        int retorno;
        if ((retorno = scope.getCupomEx(cupomEx)) != 0) {
            trataErro.erro(DoInBackGround.IIiiIiiIIiIi(""), retorno, true);
        }

        String comprovante;
        String comprovanteReduzido = null;
        // A first print puts the store copy last, preceded by either the header and customer copy
        // with two separators, or nothing when the reduced customer copy is enabled in the
        // configuration and present.
        if (!acaoColeta.isReimpressao()) {
            String mensagem = "";
            logar(UIUtil.IIiiIiiIIiIi(""));
            logar(cupomEx.cpCliente);
            logar(DoInBackGround.IIiiIiiIIiIi(""));
            logar(cupomEx.cpLoja);
            if ((pc.getConfiguracao().getInt(UIUtil.IIiiIiiIIiIi("")) == 1)
                            && !Util.stringNullOrEmpty(cupomEx.cpReduzido)) {
                comprovanteReduzido = cupomEx.cpReduzido;
            }
            else {
                mensagem = mensagem + cupomEx.cabec + cupomEx.cpCliente + DoInBackGround.IIiiIiiIIiIi("")
                        + UIUtil.IIiiIiiIIiIi("");
            }
            comprovante = mensagem + cupomEx.cpLoja;
        }
        else {
            comprovante = cupomEx.cabec;
            // On a reprint, copy 0 prints both copies, copy 1 prints only the store copy, and any
            // other value prints only the customer copy, always after the header.
            if (acaoColeta.getViaReimpressao() == 0) {
                comprovante = comprovante + cupomEx.cpCliente + DoInBackGround.IIiiIiiIIiIi("") + UIUtil.IIiiIiiIIiIi(
                                "") + cupomEx.cpLoja;
            }
            else if (acaoColeta.getViaReimpressao() == 1) {
                comprovante = comprovante + cupomEx.cpLoja;
            }
            else {
                comprovante = comprovante + cupomEx.cpCliente;
            }
        }
        // An existing comprovanteTef keeps its approval and message. Only the receipt text and the
        // optional reduced copy are replaced.
        if (comprovanteTef == null) {
            comprovanteTef = new ComprovanteTef(tipoTransacao);
            comprovanteTef.setAprovado(true);
            comprovanteTef.setMensagem("");
        }
        if (comprovanteReduzido != null) {
            comprovanteTef.setComprovanteReduzido(comprovanteReduzido);
        }
        comprovanteTef.setComprovante(comprovante);
    }

    private void finalizarTransacao() throws UnicoMensagemUsuarioException {
        // Only status 0 counts as success. Every other value that ended the loop is handled as a
        // failure.
        if (estado != 0) {
            transacaoConcluidaSemSucesso();
        }
        else {
            transacaoConcluidaComSucesso();
        }
    }

    private void transacaoConcluidaComSucesso() throws UnicoMensagemUsuarioException {

        logar(DoInBackGround.IIiiIiiIIiIi(""));
        if (tipoTransacao == 0) {
            capturaDadosTransacao();
        }
        else if (tipoTransacao == 1) {
            // For type 1, a receipt with lines is printed, and the print result is what decides
            // how the pending transaction is finalized. Other transaction types do nothing here.
            if (comprovanteTef != null && comprovanteTef.getNumeroLinhasComprovante() > 0) {
                boolean imprimeComprovanteTef = pc.getImpressoraFiscalUtil().imprimeComprovanteTef(false, null,
                                comprovanteTef.getComprovante(), null);
                pc.getTef().finalizaTransacaoPendente(imprimeComprovanteTef, !imprimeComprovanteTef);
            }

            pc.executaAcao(new OutrasFuncoesAcao());
        }
    }

    private void transacaoConcluidaSemSucesso() throws UnicoMensagemUsuarioException {
        logar(UIUtil.IIiiIiiIIiIi(""));
        String msg;
        // When no confirmation was requested, the error goes to the handler. After a confirmation,
        // the message is only logged, since the user has already seen the flow's own prompt.
        if (!aguardouConfirmacaoUsuario) {
            trataErro.erro("", estado, false, false);
        }
        else {
            msg = ScopeUtils.getErro(estado, false);
            logar(DoInBackGround.IIiiIiiIIiIi(""), msg);
        }

        executaProximaAcao();
    }

    private int obtemHandler(int sendHandle) {
        logar(UIUtil.IIiiIiiIIiIi(""));
        int retorno = scope.obtemHandle(sendHandle);
        logar(DoInBackGround.IIiiIiiIIiIi(""), retorno);
        // Values below 65535 are treated as errors. The value is returned either way, so callers
        // use whatever the client gave.
        if (retorno < 65535) {
            trataErro.erro(UIUtil.IIiiIiiIIiIi(""), retorno, true);
        }
        return retorno;
    }

    private void capturaDadosTransacao() {

        int handler = obtemHandler(0); // Handler da transação para o GetCampo

        // Each getBitN call reads one field, picking which of the four mask words carries the
        // flag. For example, getBit1(handler, 256) calls getCampoEx3 with 256 in the first word
        // and 0 in the others.
        String valor = getBit1(handler, 2);
        String autorizacao = getBit1(handler, 256);
        String nsuHost = getBit1(handler, 16384);
        String nsu = getBit1(handler, 4);
        String nsuOriginal = getBit1(handler, 1);
        String hora = getBit1(handler, 8);
        String data = getBit1(handler, 16);

        String qtdParcelas = getBit1(handler, 4096);

        String codigoBandeira = getBit1(handler, 1 << 18);
        String nomeBandeira = getBit1(handler, 1 << 23).toUpperCase();
        String nomeRede = getBit1(handler, 1 << 22);
        String nomeIssuer = getBit1(handler, 1 << 24);
        String tipoCaptura = getBit1(handler, 1 << 19);

        String tipoPagamento = getBit2(handler, 256);

        String entradaModoLeitura = getBit3(handler, 1 << 29);

        String BIT4 = getBit4(handler, 16384);

        // A missing or zero installment count is stored as 1 below, so the due-date rule always
        // gets at least one installment.
        int numParc = Util.string2int(qtdParcelas);
        // This must run before setFormaPagamento and getIntegradorCarteiraDigital, because both
        // read the adjusted formaPagamento.
        ajustarFormaPagamento(nomeBandeira, entradaModoLeitura, tipoCaptura);
        if (comprovanteTef == null) {
            comprovanteTef = new ComprovanteTef(tipoTransacao);
            comprovanteTef.setAprovado(true);
            comprovanteTef.setMensagem("");
        }
        comprovanteTef.setNsuHost(nsuHost);
        comprovanteTef.setNsu(nsu);
        comprovanteTef.setNsuOriginal(nsuOriginal);
        comprovanteTef.setNomerede(nomeIssuer);
        comprovanteTef.setRede(nomeRede);
        comprovanteTef.setDataHora(data + hora);
        comprovanteTef.setValor(Util.string2BigDecimal(valor, 2));
        comprovanteTef.setNumeroParcelas(numParc == 0 ? 1 : numParc);
        
        TipoFormaPagamentoTef formaPagamentoTef = null;
        comprovanteTef.setTroco(acaoColeta.getValorSaque());
        comprovanteTef.setCodigoBandeira(codigoBandeira);
        comprovanteTef.setNomeBandeira(nomeBandeira);
        comprovanteTef.setAutorizacao(autorizacao);
        comprovanteTef.setFormaPagamento(formaPagamento);
        comprovanteTef.setParcelamento(getFormaParcelamento(tipoPagamento));
        comprovanteTef.setTxId(BIT4);

        // A due date is computed only when the payment form maps to a TipoFormaPagamentoTef.
        // Otherwise no payment date is set.
        if ((formaPagamentoTef = (TipoFormaPagamentoTef) EnumUtils.getPorId(TipoFormaPagamentoTef.class, comprovanteTef.getFormaPagamento())) != null) {
			LocalDate hoje = DataHoraFactory.getData();
			int numeroPrestacoes = comprovanteTef.getNumeroParcelas();
			LocalDate prazoVencimento = AdministradoraCartaoRN.getInstance().prazoVencimento(pc.getSessao(),
					nomeRede, nomeIssuer, codigoBandeira, nomeBandeira, hoje, formaPagamentoTef, numeroPrestacoes);
			comprovanteTef.setDataPagamento(prazoVencimento);

		}
        BufferPagamento bufferPagamento = pc.getOperacaoContexto().getBufferPagamento();
        // The document number is the authorization code, unless that code equals the value tested
        // in getDocumento, in which case the host NSU is used.
        bufferPagamento.setDocumento(getDocumento(autorizacao, nsuHost));
        bufferPagamento.setComprovanteTef(comprovanteTef);
        bufferPagamento.setIntegradorCarteiraDigital(getIntegradorCarteiraDigital());

        if (formaPagamento == 5) {
            bufferPagamento.setIdContaCorrente(pc.getTef().getIdContaCorrente());
        }

        // The payment buffer must be complete before this call, since the next finalization action
        // is chosen from the same operation context.
        pc.executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(pc.getOperacaoContexto()));
    }

    private String getDocumento(String autorizacao, String nsu) {
        String documento = autorizacao;
        if (documento.equals(DoInBackGround.IIiiIiiIIiIi(""))) {
            return nsu;
        }
        return documento;
     }

    private String getBit1(int handler, int dataSet) {
        return getCampo(handler, dataSet, 0, 0, 0);
    }

    private String getBit2(int handler, int dataSet) {
        return getCampo(handler, 0, dataSet, 0, 0);
    }

    private String getBit3(int handler, int dataSet) {
        return getCampo(handler, 0, 0, dataSet, 0);
    }

    private String getBit4(int handler, int dataSet) {
        return getCampo(handler, 0, 0, 0, dataSet);
    }

    private String getCampo(int handler, int dataSet, int bit2, int bit3, int bit4) {
        logar(UIUtil.IIiiIiiIIiIi(""), dataSet, DoInBackGround.IIiiIiiIIiIi(""), bit2,
                UIUtil.IIiiIiiIIiIi(""), bit3, DoInBackGround.IIiiIiiIIiIi(""), bit4);
        Buffer buffer = new Buffer();
        int getCampoEx3 = 0;

        // On a nonzero result, the code is logged and reported, and an empty string is returned.
        // Callers then compare against or parse "".
        if ((getCampoEx3 = scope.getCampoEx3(handler, dataSet, bit2, bit3, bit4, 0, buffer)) != 0) {
            logar(UIUtil.IIiiIiiIIiIi(""), getCampoEx3);
            trataErro.erro(DoInBackGround.IIiiIiiIIiIi(""), getCampoEx3, true);
            return "";
        }

        String retorno = getString(buffer.bArray);
        logar(UIUtil.IIiiIiiIIiIi(""), getCampoEx3, DoInBackGround.IIiiIiiIIiIi("") ,
                retorno);
        return retorno;
    }

    private int getFormaParcelamento(String tipo) {

        // Two specific codes map to 3 and 2. Every other value, including "", maps to 0.
        if (tipo.equals(UIUtil.IIiiIiiIIiIi(""))) {
            return 3;
        }
        else if (tipo.equals(DoInBackGround.IIiiIiiIIiIi(""))) {
            return 2;
        }

        return 0;
    }

    private void ajustarFormaPagamento(String nomeBandeira, String entradaModoLeitura, String tipoCaptura) {

        // Form 6 becomes 5 when the read mode or card brand matches. Otherwise, whatever the form,
        // either of two capture types turns it into 4.
        if (formaPagamento == 6
                && (entradaModoLeitura.equals(UIUtil.IIiiIiiIIiIi(""))
                        || nomeBandeira.toUpperCase().contains(DoInBackGround.IIiiIiiIIiIi("")))) {
            formaPagamento = 5;
        }
        else if (tipoCaptura.equals(UIUtil.IIiiIiiIIiIi("")) || tipoCaptura.equals(DoInBackGround.IIiiIiiIIiIi(""))) {
            formaPagamento = 4;
        }
    }

	/**
	 * Identifica o integrador de carteira digital
	 */
	private IntegradorCarteiraDigital getIntegradorCarteiraDigital() {

		// Reads formaPagamento after ajustarFormaPagamento has run, so a form changed from 6 to 5
		// still gets the SCOPE integrator, while one changed to 4 gets none.
		if (formaPagamento == 6
				|| formaPagamento == 5) {
			return IntegradorCarteiraDigital.SCOPE;
		}
		return null;
	}


    private void logar(Object... mensagem) {
        // Every log entry in this class goes through one call with a fixed first argument, so
        // entries can be grouped in the log.
        pc.getLog().escreve(UIUtil.IIiiIiiIIiIi(""), mensagem);
    }

    private void executaProximaAcao() throws UnicoMensagemUsuarioException {

        // The display message is reset before handing control on, whatever the transaction type.
        scope.setMensagemDisplay();

        if (tipoTransacao == 0) {
            pc.executaAcao(new FinalizaAcao());
        }
        else if (tipoTransacao == 1) {
            // Type 1 closes the pending transaction with both flags false, then returns to the
            // other-functions action. Type 0 goes to FinalizaAcao.
            pc.getTef().finalizaTransacaoPendente(false, false);
            pc.executaAcao(new OutrasFuncoesAcao());
        }
    }
}
