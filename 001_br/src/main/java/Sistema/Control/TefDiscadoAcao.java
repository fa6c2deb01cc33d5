/*
 * Runs card payment transactions through an external payment manager by exchanging files. A
 * request is written to a temporary file and renamed to the request file. The code then polls for
 * a status file and a response file, and accepts only those whose sequence field matches the
 * request. Responses are parsed into key/value maps, turned into a ComprovanteTef, and recorded in
 * an INI control file so that pending transactions can later be confirmed or cancelled. Manager 4
 * uses a separate fixed-width protocol. The File fields, comprovanteTef, iniFile and parametros
 * are shared instance state that montaNomeArquivos and the transaction methods overwrite as they
 * go.
 */
package Sistema.Control;

import Requisitos.DadosPafEcf;

import Sistema.RN.ControladorReducaoZPdv;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.ComprovanteTef;
import Sistema.Util.INIFile;
import Sistema.View.Pdv;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import solnovex.BemaString;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.pojo.Cliente;

@SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING", "DMI_HARDCODED_ABSOLUTE_FILENAME"})
public class TefDiscadoAcao extends AbstractAcao {
    // Taken from getPC() when the instance is built; the payment buffer and identified customer
    // read and written below all come from this context.
    private final OperacaoContexto operacaoContexto = getPC().getOperacaoContexto();
    // Manager number used to pick file names and protocol. The no-argument constructor leaves it
    // 0, which montaNomeArquivos rejects with UnicoException, so executa needs the two-argument
    // constructor.
    private int gerenciador;
    // Amount sent with the request; executaTransacao compares it to zero, so it must not be null
    // when executa runs.
    private BigDecimal valor;
    // Set by montaNomeArquivos: the request is written here first and only renamed to
    // arquivoSolicitacao once it is complete.
    private File arquivoTemp;
    private File arquivoSolicitacao;
    private File arquivoStatus;
    private File arquivoResposta;
    // Assigned only for manager 4; it keeps the last approved response so a type 10 request can
    // rebuild the receipt without contacting the manager.
    private File arquivoCopia;
    // Replaced on every transaction; getComprovanteTef hands callers whatever the last run left
    // here.
    private ComprovanteTef comprovanteTef;
    // Reassigned by executaTransacao, confirmaTransacao and remontaIntPos001, so a method that
    // calls another one may find a different INIFile here afterwards.
    private INIFile iniFile;
    // Extra request lines written after the standard fields, in insertion order;
    // cancelaTransacoesConfirmadas replaces this map, which also changes what later transactions
    // on this instance send.
    private LinkedHashMap<String, String> parametros;

    public TefDiscadoAcao() {
        this.parametros = new LinkedHashMap<>();
    }

    // A repeated key replaces the earlier value but keeps its original position in the request.
    public void adicionaParametro(String chave, String valor) {
        this.parametros.put(chave, valor);
    }

    public TefDiscadoAcao(int gerenciador, BigDecimal valor) {
        this.gerenciador = gerenciador;
        this.valor = valor;
        this.parametros = new LinkedHashMap<>();
    }

    // Resets the menu and message area on the calling thread, then runs the blocking file exchange
    // on a SwingWorker so the UI stays responsive while the manager is polled.
    @Override
    public void executa() {
        getPC().getLog().escreve(SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelEntradaSaida().habilitaMensagem("");

        (new SwingWorker<Object, Void>() {
            @Override
            public Object doInBackground() throws UnicoMensagemUsuarioException {
                // Manager 4 takes the fixed-width protocol; every other manager uses the key/value
                // protocol with operation number 0.
                switch (gerenciador) {
                    case 4:
                        executaTransacaoBanese(getPC().getTef().getTipoTransacao(), valor);
                        break;
                    default:
                        executaTransacao(gerenciador, getPC().getTef().getTipoTransacao(), valor, 0);
                        break;
                }
                return null;
            }

            @Override
            protected void done() {
                // get() surfaces any exception from doInBackground; it is rethrown wrapped in
                // UnicoException on the event thread instead of being lost.
                try {
                    get();
                } catch (ExecutionException | InterruptedException ex) {
                    throw new UnicoException(ControladorReducaoZPdv.IIiiIiiIIiIi(""), ex);
                }
            }
        }).execute();
    }

    // Returns true only when the response status is one of the two success values. The screen flow
    // after the exchange depends on comprovanteTef.isAprovado, which can be set without that
    // status. The operacao argument is only stored in the control entry, and
    // cancelaTransacoesConfirmadas passes the entry number there.
    public boolean executaTransacao(int gerenciador, int tipoTransacao, BigDecimal valor, int operacao) throws UnicoMensagemUsuarioException {
        boolean retorno = false;
        comprovanteTef = new ComprovanteTef(tipoTransacao);
        LinkedHashMap<String, String> campos = null;
        // Indexed by tipoTransacao when the first request line is written; only indexes 0 to 8
        // exist, and indexes 2 to 4 hold empty text.
        String[] arrayTipoTransacao = new String[]{SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), "", "", "", SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi("")};
        iniFile = new INIFile(SelfServiceController.IIiiIiiIIiIi(""));
        Integer cupom = iniFile.getIntegerProperty(BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
        // Before a new sale (type 0) or type 6 starts, a control entry still flagged as pending is
        // settled first. The INI is reloaded afterwards because confirmaTransacao replaced the
        // shared iniFile field.
        if ((tipoTransacao == 0 || tipoTransacao == 6) && cupom != null) {
            if (iniFile.getBooleanProperty(Integer.toString(cupom), BemaString.IIiiIiiIIiIi(""))) {
                confirmaTransacao(true, false, false);
                iniFile = new INIFile(SelfServiceController.IIiiIiiIIiIi(""));
            }
        }

        // The screen is minimized while the manager's own window is in use; both normal return
        // paths below call restauraTela.
        getPC().minimizaTela();

        // With executa set to false the manager is probed once; if it does not answer, control
        // returns to the screen matching the transaction type and nothing is sent.
        if (!verificaTefDiscadoAtivo(gerenciador, false)) {
            if (tipoTransacao == 0) {
                getPC().executaAcao(new FinalizaAcao());
            } else if (tipoTransacao == 6) {
                comprovanteTef.setAprovado(false);
                comprovanteTef.setMensagem(BemaString.IIiiIiiIIiIi(""));
            } else if (tipoTransacao == 1) {
                getPC().executaAcao(new OutrasFuncoesAcao());
            } else if (tipoTransacao == 8) {
                getPC().executaAcao(new StandbyAcao());
            }
            getPC().restauraTela();
            return false;
        }

        // Clears leftover temporary, request, status and response files so an old response cannot
        // be read as the answer to this request.
        montaNomeArquivos(gerenciador, true);
        try {
            try (FileWriter fw = new FileWriter(arquivoTemp, true)) {
                // Taken from the persistent counter; the status and response loops below match on
                // it to ignore stale files.
                int sequencia = geraSequencia();
                fw.write(SelfServiceController.IIiiIiiIIiIi("") + arrayTipoTransacao[tipoTransacao] + Util.newLine());
                fw.write(BemaString.IIiiIiiIIiIi("") + sequencia + Util.newLine());

                // The amount line, and the line after it, are written only for a positive amount;
                // the value is formatted with a fixed pattern and its commas are stripped.
                if (valor.compareTo(BigDecimal.ZERO) > 0) {
                    fw.write(SelfServiceController.IIiiIiiIIiIi("") + Util.removeChar(Util.formataNumero(valor, BemaString.IIiiIiiIIiIi(""), 0), ',') + Util.newLine());
                    fw.write(SelfServiceController.IIiiIiiIIiIi("") + Util.newLine());
                }

                // Type 6 also sends the customer's CPF or CNPJ, marked by a line that depends on
                // which kind it is, followed by the bank, branch, account and document held in the
                // payment buffer.
                if (tipoTransacao == 6) {
                    Cliente clienteIdentificado = operacaoContexto.getClienteIdentificado();
                    if (clienteIdentificado != null && !Util.stringNullOrEmpty(clienteIdentificado.getCpfCnpj())) {
                        String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(clienteIdentificado.getCpfCnpj());
                        if (CPFCNPJ.isCPF(cpfCnpj)) {
                            fw.write(BemaString.IIiiIiiIIiIi("") + Util.newLine());
                        } else {
                            fw.write(SelfServiceController.IIiiIiiIIiIi("") + Util.newLine());
                        }
                        fw.write(BemaString.IIiiIiiIIiIi("") + cpfCnpj + Util.newLine());
                    }

                    fw.write(SelfServiceController.IIiiIiiIIiIi("") + operacaoContexto.getBufferPagamento().getBanco() + Util.newLine());
                    fw.write(BemaString.IIiiIiiIIiIi("") + operacaoContexto.getBufferPagamento().getAgencia() + Util.newLine());
                    fw.write(SelfServiceController.IIiiIiiIIiIi("") + operacaoContexto.getBufferPagamento().getConta() + Util.newLine());
                    fw.write(BemaString.IIiiIiiIIiIi("") + operacaoContexto.getBufferPagamento().getDocumento() + Util.newLine());
                }

                for (Map.Entry<String, String> parametro : parametros.entrySet()) {
                    fw.write(parametro.getKey() + SelfServiceController.IIiiIiiIIiIi("") + parametro.getValue() + Util.newLine());
                }

                // Writes product lines only for manager 6 sales and otherwise returns at once.
                gravarProdutoPetroCard(tipoTransacao, fw);

                // Manager 1 also gets identification lines for the system name, version and
                // developer on transaction types 0, 1, 6 and 7.
                if (gerenciador == 1) {
                    if (tipoTransacao == 1 || tipoTransacao == 0 || tipoTransacao == 7 || tipoTransacao == 6) {
                        fw.write(BemaString.IIiiIiiIIiIi("") + DadosPafEcf.NOME_SISTEMA + SelfServiceController.IIiiIiiIIiIi("") + DadosPafEcf.VERSAO + Util.newLine());
                        fw.write(BemaString.IIiiIiiIIiIi("") + Util.newLine());
                        fw.write(SelfServiceController.IIiiIiiIIiIi("") + DadosPafEcf.RAZAO_SOCIAL_DESENVOLVEDOR + Util.newLine());
                    }
                }
                fw.write(BemaString.IIiiIiiIIiIi("") + Util.newLine());
                // Closed explicitly so that the file is complete before the rename; the later
                // close by try-with-resources has no effect on an already closed writer.
                fw.flush();
                fw.close();

                // The manager only reads the request name, so the rename makes a fully written
                // request appear at once.
                Util.renomearArquivo(arquivoTemp, arquivoSolicitacao);

                boolean respondeu = false;
                // Each wait lasts up to 8 seconds. A status file carrying another sequence is
                // deleted and waiting starts again, so stale files can stretch the total wait
                // beyond 8 seconds.
                while (!respondeu && aguardaArquivo(arquivoStatus, 8)) {
                    campos = getCamposArquivoResposta(arquivoStatus);
                    if (Util.string2int(campos.get(SelfServiceController.IIiiIiiIIiIi(""))) == sequencia) {
                        respondeu = true;
                    } else {
                        Util.excluirArquivo(arquivoStatus);
                    }
                }
                if (respondeu) {
                    // Aguarda uma resposta com a mesma sequência da solicitação
                    boolean respostaRecebida = false;
                    // The response may take up to 999 seconds per wait, because the manager shows
                    // its own screens to the operator in the meantime.
                    while (!respostaRecebida && aguardaArquivo(arquivoResposta, 999)) {
                        campos = getCamposArquivoResposta(arquivoResposta);
                        if (Util.string2int(campos.get(BemaString.IIiiIiiIIiIi(""))) == sequencia) {
                            respostaRecebida = true;

                            String status = campos.get(SelfServiceController.IIiiIiiIIiIi(""));
                            // For type 6 one particular status value is replaced by another before
                            // the success check that follows.
                            if (tipoTransacao == 6 && status.equals(BemaString.IIiiIiiIIiIi(""))) {
                                status = SelfServiceController.IIiiIiiIIiIi("");
                            }
                            String mensagem = campos.get(BemaString.IIiiIiiIIiIi(""));
                            if (mensagem == null) {
                                mensagem = "";
                            }
                            if (status.equals(SelfServiceController.IIiiIiiIIiIi("")) || status.equals(BemaString.IIiiIiiIIiIi(""))) {
                                retorno = true;
                                // A receipt exists when the sum of four line-count fields is
                                // positive. Only then is the response stored as a new control
                                // entry and turned into a full ComprovanteTef; otherwise the
                                // existing object is simply marked approved.
                                if (existeComprovanteTef(campos)) {
                                    // The entry number follows the last one recorded: no previous
                                    // entry gives 1, and a stored 3 gives 4.
                                    cupom = cupom == null ? 1 : cupom + 1;
                                    geraArquivoControle(cupom, campos, gerenciador, operacao);

                                    comprovanteTef = getComprovanteTef(campos, tipoTransacao);
                                    // Change and discount are read as decimals with 12 digits and
                                    // 2 decimal places; they are set on the object built from the
                                    // response, not on the one created at the start.
                                    comprovanteTef.setTroco(Util.string2BigDecimal(campos.get(SelfServiceController.IIiiIiiIIiIi("")), 12, 2));

                                    //desconto
                                    BigDecimal desconto = Util.string2BigDecimal(campos.get(BemaString.IIiiIiiIIiIi("")), 12, 2);
                                    comprovanteTef.setDesconto(desconto);

                                } else {
                                    comprovanteTef.setAprovado(true);
                                    comprovanteTef.setMensagem(mensagem);
                                }
                            } else {
                                comprovanteTef.setMensagem(mensagem);
                            }
                        } else {
                            // A response with the wrong sequence is deleted and waiting continues;
                            // the message set here remains only if no matching response arrives.
                            Util.excluirArquivo(arquivoResposta);
                            comprovanteTef.setMensagem(SelfServiceController.IIiiIiiIIiIi(""));
                        }
                    }
                } else {
                    // Reached when no status with this sequence showed up, meaning the manager
                    // never accepted the request.
                    comprovanteTef.setMensagem(BemaString.IIiiIiiIIiIi(""));
                }
            }
        } catch (IOException e) {
            // Any failure to write the request ends the attempt with a fixed error message and
            // skips the waits.
            comprovanteTef.setMensagem(SelfServiceController.IIiiIiiIIiIi(""));
        }

        getPC().restauraTela();
        setaPainelInfo("");
        if (comprovanteTef.isAprovado()) {
            // The receipt line count decides whether the response carried printable lines; an
            // approval without them follows the else branch.
            if (comprovanteTef.getNumeroLinhasComprovante() > 0) {
                getPC().getPainelEntradaSaida().habilitaMensagem(comprovanteTef.getMensagem());
                setaPainelInfo(comprovanteTef.getMensagem());

                // For a sale, the host NSU and the receipt go into the payment buffer for the
                // finalization step; payment form 5 also records the checking account configured
                // in the TEF settings.
                if (tipoTransacao == 0) {
                    operacaoContexto.getBufferPagamento().setDocumento(comprovanteTef.getNsuHost());
                    operacaoContexto.getBufferPagamento().setComprovanteTef(comprovanteTef);
                    if (comprovanteTef.getFormaPagamento() == 5) {
                        operacaoContexto.getBufferPagamento().setIdContaCorrente(getPC().getTef().getIdContaCorrente());
                    }

                    getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
                } else if (tipoTransacao == 6) {
                    comprovanteTef.setTipoTransacao(tipoTransacao);
                } else if (tipoTransacao == 1) {
                    // Types 1 and 8 print right away, report the print result as the outcome of
                    // the pending transaction, and delete the control file because nothing is left
                    // pending.
                    boolean impresso = getPC().getImpressoraFiscalUtil().imprimeComprovanteTef(false, null, comprovanteTef.getComprovante(), null);
                    getPC().getTef().finalizaTransacaoPendente(impresso, true);
                    apagaArquivoControle();
                    getPC().executaAcao(new OutrasFuncoesAcao());
                } else if (tipoTransacao == 8) {
                    boolean impresso = getPC().getImpressoraFiscalUtil().imprimeComprovanteTef(false, null, comprovanteTef.getComprovante(), null);
                    getPC().getTef().finalizaTransacaoPendente(impresso, true);
                    apagaArquivoControle();
                    getPC().executaAcao(new StandbyAcao());
                }
            } else {
                // File names are rebuilt with cleanup so the manager's leftover response is
                // removed before the message is shown.
                montaNomeArquivos(gerenciador, true);
                getPC().exibeMensagem(BemaString.IIiiIiiIIiIi(""), comprovanteTef.getMensagem());
                if (tipoTransacao == 1) {
                    getPC().executaAcao(new OutrasFuncoesAcao());
                } else if (tipoTransacao == 8) {
                    getPC().executaAcao(new StandbyAcao());
                } else if (tipoTransacao == 6 && gerenciador == 2) {
                    geraArquivoControle(1, campos, gerenciador, operacao);
                    confirmaTransacao(true, true, false);
                }
            }
        } else {
            montaNomeArquivos(gerenciador, true);
            // A failure that never set a message, for example an approval flag never reached,
            // still gets a fixed text to show.
            if (comprovanteTef.getMensagem() == null) {
                comprovanteTef.setMensagem(SelfServiceController.IIiiIiiIIiIi(""));
            }
            getPC().exibeMensagem(BemaString.IIiiIiiIIiIi(""), comprovanteTef.getMensagem());
            if (tipoTransacao == 0) {
                getPC().executaAcao(new FinalizaAcao());
            } else if (tipoTransacao == 1) {
                getPC().executaAcao(new OutrasFuncoesAcao());
            } else if (tipoTransacao == 8) {
                getPC().executaAcao(new StandbyAcao());
            }
        }
        return retorno;
    }

    // Adds four integer fields from the response; for example, counts of 0, 0, 12 and 0 sum to 12,
    // so a receipt exists.
    private boolean existeComprovanteTef(Map<String, String> campos) {
        return Util.string2int(campos.get(SelfServiceController.IIiiIiiIIiIi(""))) + Util.string2int(campos.get(BemaString.IIiiIiiIIiIi(""))) + Util.string2int(campos.get(SelfServiceController.IIiiIiiIIiIi(""))) + Util.string2int(campos.get(BemaString.IIiiIiiIIiIi(""))) > 0;
    }

    // The info panel can be absent, so calls on it are skipped then.
    private void setaPainelInfo(String mensagem) {
        if (getPC().getPainelInfo() != null) {
            getPC().getPainelInfo().setaMensagem(mensagem);
        }
    }

    // Works on one line of fixed-width text instead of key/value lines. Type 1 is handed to
    // TefDiscadoBaneseAcao and returns true without any file exchange. Type 10 rebuilds the last
    // receipt from the copy file. Other types send a single code line and read the result code
    // from response characters 18 and 19.
    public boolean executaTransacaoBanese(int tipoTransacao, BigDecimal valor) throws UnicoMensagemUsuarioException {
        if (tipoTransacao == 1) {
            getPC().executaAcao(new TefDiscadoBaneseAcao());
            return true;
        }

        boolean retorno = false;
        montaNomeArquivos(4, true);
        String codigo = "";
        comprovanteTef = new ComprovanteTef(tipoTransacao);
        if (tipoTransacao == 10) {
            if (arquivoCopia.exists()) {
                String resposta = getArquivoRespostaBanese(arquivoCopia);
                montaComprovanteBanese(resposta);
            } else {
                comprovanteTef.setMensagem(SelfServiceController.IIiiIiiIIiIi(""));
            }
        } else {
            getPC().minimizaTela();
            try {
                try (FileWriter fw = new FileWriter(arquivoTemp, true)) {
                    if (tipoTransacao == 0) {
                        // A sale code is a fixed prefix plus the formatted amount, without commas,
                        // padded with zeros to 12 digits; a formatted 1550 becomes 000000001550.
                        codigo = BemaString.IIiiIiiIIiIi("") + Util.zeroEsquerda(Util.removeChar(Util.formataNumero(valor, SelfServiceController.IIiiIiiIIiIi(""), 0), ','), 12);
                    } else if (tipoTransacao == 7) {
                        codigo = BemaString.IIiiIiiIIiIi("");
                    } else if (tipoTransacao == 9) {
                        codigo = SelfServiceController.IIiiIiiIIiIi("");
                    }
                    // Types other than 0, 7 and 9 leave the code empty, so an empty request line
                    // is sent.
                    fw.write(codigo + Util.newLine());
                    fw.flush();
                    fw.close();

                    Util.renomearArquivo(arquivoTemp, arquivoSolicitacao);

                    boolean encontrouStatus = false;
                    // A single wait of up to 30 seconds; the status file is deleted afterwards
                    // whether or not it appeared.
                    while (!encontrouStatus && aguardaArquivo(arquivoStatus, 30)) {
                        encontrouStatus = true;
                    }
                    Util.excluirArquivo(arquivoStatus);
                    if (encontrouStatus) {
                        boolean respondeu = false;
                        while (!respondeu && aguardaArquivo(arquivoResposta, 999)) {
                            respondeu = true;

                            String resposta = getArquivoRespostaBanese(arquivoResposta);

                            // The whole response is read as one string with line breaks removed,
                            // so these offsets count across the original lines; a response shorter
                            // than 20 characters makes substring throw.
                            String codigoResp = resposta.substring(18, 20);
                            if (codigoResp.equals(BemaString.IIiiIiiIIiIi(""))) {
                                // The response is copied for later type 10 reprints; the
                                // transaction counts as approved only if that copy succeeds.
                                if (Util.copyFile(arquivoResposta, arquivoCopia)) {
                                    retorno = true;
                                    montaComprovanteBanese(resposta);
                                    // Sales and type 7 need a confirmation request written the
                                    // same way. The pauses give the manager time to pick it up
                                    // before the response and status files are deleted.
                                    if (tipoTransacao == 0 || tipoTransacao == 7) {
                                        FileWriter fwConfirma = new FileWriter(arquivoTemp, true);
                                        fwConfirma.write(SelfServiceController.IIiiIiiIIiIi("") + Util.newLine());
                                        fwConfirma.flush();
                                        fwConfirma.close();

                                        Util.renomearArquivo(arquivoTemp, arquivoSolicitacao);

                                        Util.espera(2000);
                                        Util.excluirArquivo(arquivoResposta);
                                    }
                                    Util.espera(1000);
                                    Util.excluirArquivo(arquivoStatus);
                                } else {
                                    comprovanteTef.setMensagem(BemaString.IIiiIiiIIiIi(""));
                                }
                            } else {
                                // On a refusal the manager's text starts at character 24; the
                                // pauses around the deletion give the manager time to react before
                                // the next request.
                                comprovanteTef.setAprovado(false);
                                comprovanteTef.setMensagem(resposta.substring(24));
                                Util.espera(2000);
                                Util.excluirArquivo(arquivoResposta);
                                Util.espera(2000);
                            }
                        }
                    } else {
                        comprovanteTef.setMensagem(BemaString.IIiiIiiIIiIi(""));
                    }
                }

            } catch (IOException e) {
                comprovanteTef.setMensagem(SelfServiceController.IIiiIiiIIiIi(""));
            }
            getPC().restauraTela();
        }
        setaPainelInfo("");
        // Unlike the key/value path, any approval here, not only one with receipt lines, prints or
        // feeds the sale.
        if (comprovanteTef.isAprovado()) {
            getPC().getPainelEntradaSaida().habilitaMensagem(comprovanteTef.getMensagem());
            setaPainelInfo(comprovanteTef.getMensagem());
            if (tipoTransacao == 0) {
                operacaoContexto.getBufferPagamento().setDocumento(comprovanteTef.getNsuHost());
                operacaoContexto.getBufferPagamento().setComprovanteTef(comprovanteTef);
                if (comprovanteTef.getFormaPagamento() == 5) {
                    operacaoContexto.getBufferPagamento().setIdContaCorrente(getPC().getTef().getIdContaCorrente());
                }
                getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
            } else {
                // Non-sale types print the full receipt together with the reduced one, if set, and
                // then return to the other-functions screen.
                getPC().getImpressoraFiscalUtil().imprimeComprovanteTef(false, null, comprovanteTef.getComprovante(), comprovanteTef.getComprovanteReduzido());
                getPC().executaAcao(new OutrasFuncoesAcao());
            }
        } else {
            getPC().exibeMensagem(BemaString.IIiiIiiIIiIi(""), comprovanteTef.getMensagem());
            if (tipoTransacao == 0) {
                getPC().executaAcao(new FinalizaAcao());
            } else {
                getPC().executaAcao(new OutrasFuncoesAcao());
            }
        }
        return retorno;
    }

    // From character 24 onward the text is cut into 40-character lines, so the remaining length
    // must be a multiple of 40 or substring throws. For example, a 104-character response gives
    // lines from 24 to 63 and from 64 to 103. The receipt holds two copies joined by a fixed
    // separator line. The NSU host comes from the fiscal printer's COO, since this protocol does
    // not supply one here.
    private void montaComprovanteBanese(String resposta) {
        // A partir da posição 24, a resposta traz linhas de 40 caracteres
        List<String> linhas = new ArrayList<>();
        int inicio = 24;
        while (inicio < resposta.length()) {
            linhas.add(resposta.substring(inicio, inicio + 40));
            inicio = inicio + 40;
        }

        List<String> comprovante = new ArrayList<>();
        comprovante.addAll(linhas);
        comprovante.add(SelfServiceController.IIiiIiiIIiIi(""));
        comprovante.addAll(linhas);
        comprovanteTef.setComprovante(comprovante);
        comprovanteTef.setMensagem(BemaString.IIiiIiiIIiIi(""));
        comprovanteTef.setAprovado(true);
        comprovanteTef.setNomerede(SelfServiceController.IIiiIiiIIiIi(""));
        comprovanteTef.setRede(BemaString.IIiiIiiIIiIi(""));
        comprovanteTef.setFormaPagamento(3);
        comprovanteTef.setNsuHost(Integer.toString(getPC().getImpressoraFiscal().getCOO(0)));
    }

    // Deletes the control file, which drops every pending entry in it at once.
    private void apagaArquivoControle() {
        Util.excluirArquivo(SelfServiceController.IIiiIiiIIiIi(""));
    }

    private void geraArquivoControle(Integer cupom, LinkedHashMap<String, String> campos, int gerenciador, int operacao) {
        iniFile.setIntegerProperty(BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), cupom, null);
        int linha = 0;
        for (Map.Entry<String, String> campo : campos.entrySet()) {
            iniFile.setStringProperty(Integer.toString(cupom), Integer.toString(++linha), campo.getKey() + BemaString.IIiiIiiIIiIi("") + campo.getValue(), null);
        }
        iniFile.setIntegerProperty(Integer.toString(cupom), SelfServiceController.IIiiIiiIIiIi(""), gerenciador, null);
        iniFile.setIntegerProperty(Integer.toString(cupom), BemaString.IIiiIiiIIiIi(""), linha, null);
        iniFile.setBooleanProperty(Integer.toString(cupom), SelfServiceController.IIiiIiiIIiIi(""), true, null);
        iniFile.setBooleanProperty(Integer.toString(cupom), BemaString.IIiiIiiIIiIi(""), false, null);
        iniFile.setBooleanProperty(Integer.toString(cupom), SelfServiceController.IIiiIiiIIiIi(""), false, null);
        iniFile.setIntegerProperty(Integer.toString(cupom), BemaString.IIiiIiiIIiIi(""), operacao, null);
        iniFile.save();
    }

    // Sends a request carrying only the sequence and waits up to 7 seconds for a status file,
    // rebuilding and clearing file names before each attempt. With executa false it gives up after
    // one attempt and returns false. With executa true it keeps showing the message and retrying
    // until the manager answers, so the method blocks until then.
    private boolean verificaTefDiscadoAtivo(int gerenciador, boolean executa) {
        int sequencia = geraSequencia();
        boolean aguarda = false;
        boolean retorno = false;

        // Indexed by manager number to name the manager in the message; index 0 is empty and only
        // 1 to 6 exist.
        String arrayTipoTransacao[] = new String[]{"", SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi("")};

        try {
            while (!aguarda) {
                montaNomeArquivos(gerenciador, true);
                FileWriter fw = new FileWriter(arquivoTemp, true);
                fw.write(SelfServiceController.IIiiIiiIIiIi("") + Util.newLine());
                fw.write(BemaString.IIiiIiiIIiIi("") + sequencia + Util.newLine());
                fw.write(SelfServiceController.IIiiIiiIIiIi("") + Util.newLine());
                fw.flush();
                fw.close();

                Util.renomearArquivo(arquivoTemp, arquivoSolicitacao);

                if (aguardaArquivo(arquivoStatus, 7)) {
                    aguarda = true;
                    retorno = true;
                } else {
                    getPC().exibeMensagem(BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi("") + arrayTipoTransacao[gerenciador] + BemaString.IIiiIiiIIiIi(""));
                    if (!executa) {
                        aguarda = true;
                    }
                }
            }
        } catch (IOException e) {
            throw new UnicoException(SelfServiceController.IIiiIiiIIiIi(""), e);
        }
        return retorno;
    }

    // Settles the most recent control entry if its pending flag is set: it sends a confirm or an
    // undo request, depending on confirmarNaoImpressas, with the entry's network, NSU and host
    // NSU, and records the outcome in the INI. When nothing is pending it returns true. When the
    // header number is missing, unboxing it throws; the catch then logs the error, deletes a fixed
    // file and leaves the result false.
    public boolean confirmaTransacao(boolean confirmarNaoImpressas, boolean exibicaoTempo, boolean cancelaTransacoesConfirmadas) {
        boolean retorno = false;
        iniFile = new INIFile(BemaString.IIiiIiiIIiIi(""));
        try {
            int numeroArquivoNIF = iniFile.getIntegerProperty(SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""));
            if (iniFile.getBooleanProperty(Integer.toString(numeroArquivoNIF), SelfServiceController.IIiiIiiIIiIi(""))) {
                LinkedHashMap<String, String> campos = getCamposArquivoINI(iniFile, numeroArquivoNIF);
                int tipoGerenciador = iniFile.getIntegerProperty(Integer.toString(numeroArquivoNIF), BemaString.IIiiIiiIIiIi(""));
                // Blocks until the manager answers, because a confirmation must not be lost.
                verificaTefDiscadoAtivo(tipoGerenciador, true);

                montaNomeArquivos(tipoGerenciador, true);
                try {
                    FileWriter fw;
                    fw = new FileWriter(arquivoTemp, true);
                    fw.write(SelfServiceController.IIiiIiiIIiIi("") + (confirmarNaoImpressas ? BemaString.IIiiIiiIIiIi("") : SelfServiceController.IIiiIiiIIiIi("")) + Util.newLine());
                    int sequencia = geraSequencia();
                    fw.write(BemaString.IIiiIiiIIiIi("") + sequencia + Util.newLine());
                    String redeTefDisc = campos.get(SelfServiceController.IIiiIiiIIiIi(""));
                    // Fields missing from the stored entry are sent as empty values rather than
                    // the text null.
                    fw.write(BemaString.IIiiIiiIIiIi("") + (redeTefDisc == null ? "" : redeTefDisc) + Util.newLine());
                    String nsuTefDisc = campos.get(SelfServiceController.IIiiIiiIIiIi(""));
                    fw.write(BemaString.IIiiIiiIIiIi("") + (nsuTefDisc == null ? "" : nsuTefDisc) + Util.newLine());
                    String nsuHostTefDisc = campos.get(SelfServiceController.IIiiIiiIIiIi(""));
                    fw.write(BemaString.IIiiIiiIIiIi("") + (nsuHostTefDisc == null ? "" : nsuHostTefDisc) + Util.newLine());
                    fw.write(SelfServiceController.IIiiIiiIIiIi("") + Util.newLine());
                    fw.flush();
                    fw.close();
                    Util.renomearArquivo(arquivoTemp, arquivoSolicitacao);
                    // Only a status within 8 seconds counts as delivered; the pending flag is then
                    // cleared and the confirm choice stored before saving.
                    if (aguardaArquivo(arquivoStatus, 8)) {
                        iniFile.setBooleanProperty(Integer.toString(numeroArquivoNIF), BemaString.IIiiIiiIIiIi(""), false, null);
                        iniFile.setBooleanProperty(Integer.toString(numeroArquivoNIF), SelfServiceController.IIiiIiiIIiIi(""), confirmarNaoImpressas, null);

                        if (campos.get(BemaString.IIiiIiiIIiIi("")).equals(SelfServiceController.IIiiIiiIIiIi("")) && confirmarNaoImpressas == false) {
                            int linhas = iniFile.getIntegerProperty(Integer.toString(numeroArquivoNIF), BemaString.IIiiIiiIIiIi(""));
                            iniFile.setBooleanProperty(Integer.toString(linhas), SelfServiceController.IIiiIiiIIiIi(""), false, null);
                        }
                        iniFile.save();
                        retorno = true;

                        montaNomeArquivos(tipoGerenciador, true);
                    } else {
                        getPC().exibeMensagem(BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
                    }
                } catch (IOException e) {
                    throw new UnicoException(BemaString.IIiiIiiIIiIi(""), e);
                }
                // Only after an undo that reached the manager with display enabled is the operator
                // told which transaction was dropped. The message includes network text, date and
                // time when those fields exist, and the amount only when it is positive.
                if (retorno && exibicaoTempo && !confirmarNaoImpressas) {
                    String msg = SelfServiceController.IIiiIiiIIiIi("");
                    String mensagem = campos.get(BemaString.IIiiIiiIIiIi(""));
                    if (mensagem != null) {
                        msg = msg + SelfServiceController.IIiiIiiIIiIi("") + mensagem + BemaString.IIiiIiiIIiIi("");
                    }

                    String dataHora = campos.get(SelfServiceController.IIiiIiiIIiIi(""));
                    if (dataHora != null) {
                        msg = msg + BemaString.IIiiIiiIIiIi("") + dataHora + SelfServiceController.IIiiIiiIIiIi("");
                    }

                    BigDecimal valor = Util.string2BigDecimal(campos.get(BemaString.IIiiIiiIIiIi("")), 10, 2);
                    if (valor.compareTo(BigDecimal.ZERO) > 0) {
                        msg = msg + SelfServiceController.IIiiIiiIIiIi("") + Util.formataNumero(valor, BemaString.IIiiIiiIIiIi(""), 0);
                    }
                    getPC().exibeMensagem(SelfServiceController.IIiiIiiIIiIi(""), msg);
                }
            } else {
                retorno = true;
            }
            // Confirmed entries are cancelled only after the pending one was undone successfully
            // and the caller asked for it; the cancellation result then becomes the return value.
            if (retorno && !confirmarNaoImpressas && cancelaTransacoesConfirmadas) {
                retorno = cancelaTransacoesConfirmadas();
            }
        } catch (Throwable e) {
            getPC().getLog().escreveErro(BemaString.IIiiIiiIIiIi(""), e);
            Util.excluirArquivo(SelfServiceController.IIiiIiiIIiIi(""));
        }

        return retorno;
    }

    // Walks control entries 1 up to the number in the header. It picks entries whose type field
    // matches one of two values and whose flags show them confirmed but not yet cancelled. Each
    // one is replayed as a type 7 transaction with its original fields as extra parameters and the
    // entry number as operation. The method returns the last print result, or true when nothing
    // was cancelled, and deletes the control file at the end.
    private boolean cancelaTransacoesConfirmadas() throws UnicoMensagemUsuarioException {
        boolean retorno = true;
        LinkedHashMap<String, String> campos;
        String linha;
        boolean cancelar;
        int linhas = iniFile.getIntegerProperty(BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
        int tipoGerenciador;
        BigDecimal valor;
        for (int linha2 = 1; linha2 <= linhas; linha2++) {
            campos = getCamposArquivoINI(iniFile, linha2);
            linha = campos.get(BemaString.IIiiIiiIIiIi(""));
            cancelar = linha.equals(SelfServiceController.IIiiIiiIIiIi("")) || linha.equals(BemaString.IIiiIiiIIiIi(""));
            cancelar = cancelar && !iniFile.getBooleanProperty(Integer.toString(linha2), SelfServiceController.IIiiIiiIIiIi("")) && iniFile.getBooleanProperty(Integer.toString(linha2), BemaString.IIiiIiiIIiIi(""));
            cancelar = cancelar && !iniFile.getBooleanProperty(Integer.toString(linha2), SelfServiceController.IIiiIiiIIiIi(""));
            if (cancelar) {
                tipoGerenciador = iniFile.getIntegerProperty(Integer.toString(linha2), BemaString.IIiiIiiIIiIi(""));
                // A fresh map keeps an earlier entry's parameters out of this request; the
                // replacement stays on the instance afterwards.
                parametros = new LinkedHashMap<>();
                valor = Util.string2BigDecimal(campos.get(SelfServiceController.IIiiIiiIIiIi("")), 10, 2);
                adicionaParametro(BemaString.IIiiIiiIIiIi(""), campos.get(SelfServiceController.IIiiIiiIIiIi("")));
                adicionaParametro(BemaString.IIiiIiiIIiIi(""), campos.get(SelfServiceController.IIiiIiiIIiIi("")));
                adicionaParametro(BemaString.IIiiIiiIIiIi(""), campos.get(SelfServiceController.IIiiIiiIIiIi("")));
                adicionaParametro(BemaString.IIiiIiiIIiIi(""), campos.get(SelfServiceController.IIiiIiiIIiIi("")));
                // Repete o cancelamento até que o comprovante seja impresso
                boolean tentar = true;
                // There is no attempt limit: the loop exits only once a print reports success, so
                // a manager that keeps refusing keeps this loop running.
                while (tentar) {
                    if (executaTransacao(tipoGerenciador, 7, valor, linha2) && comprovanteTef.isAprovado()) {
                        // The cancellation approved just now was stored by executaTransacao as the
                        // newest entry, so the header number read here points at it.
                        montaComprovanteCancelamentoParaImpressao(iniFile, iniFile.getIntegerProperty(BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi("")));
                        retorno = getPC().getImpressoraFiscalUtil().imprimeComprovanteTef(false, null, comprovanteTef.getComprovante(), comprovanteTef.getComprovanteReduzido());
                        // Confirms with the print result, so a failed print is undone and tried
                        // again on the next pass.
                        confirmaTransacao(retorno, true, false);
                        if (retorno) {
                            iniFile.setBooleanProperty(Integer.toString(linha2), BemaString.IIiiIiiIIiIi(""), true, null);
                            iniFile.save();
                            tentar = false;
                        }
                    }
                }
            }

        }

        apagaArquivoControle();
        return retorno;
    }

    // Starts from an empty type 7 receipt and fills it from the entry only when its type field
    // matches a fixed value and one of two flags is set; otherwise the empty receipt is what gets
    // printed.
    private void montaComprovanteCancelamentoParaImpressao(INIFile iniFile, int cancelamento) {
        comprovanteTef = new ComprovanteTef(7);
        LinkedHashMap<String, String> campos = getCamposArquivoINI(iniFile, cancelamento);
        String linha = campos.get(SelfServiceController.IIiiIiiIIiIi(""));
        if (linha.equals(BemaString.IIiiIiiIIiIi("")) && ((iniFile.getBooleanProperty(Integer.toString(cancelamento), SelfServiceController.IIiiIiiIIiIi("")) == true) || iniFile.getBooleanProperty(Integer.toString(cancelamento), BemaString.IIiiIiiIIiIi("")) == true)) {
            comprovanteTef = getComprovanteTef(campos, 7);
        }
    }

    // Lines shorter than 10 characters are skipped. The key is the first 7 characters and the
    // value starts at index 10, so a line of exactly 10 characters gives an empty value. A
    // repeated key keeps its first position but takes the last value.
    private LinkedHashMap<String, String> getCamposArquivoResposta(File arquivo) {
        LinkedHashMap<String, String> retorno = new LinkedHashMap<String, String>();

        try {
            BufferedReader br = new BufferedReader(new FileReader(arquivo));
            String linha;
            while ((linha = br.readLine()) != null) {
                if (linha.length() >= 10) {
                    String campo = linha.substring(0, 7);
                    String valor = linha.substring(10, linha.length());
                    retorno.put(campo, valor);
                }
            }
            br.close();
        } catch (IOException ioException) {
            throw new UnicoException(SelfServiceController.IIiiIiiIIiIi(""), ioException);
        }

        return retorno;
    }

    // Line breaks are dropped, so the fixed offsets used by the caller count across the joined
    // text.
    private String getArquivoRespostaBanese(File arquivoResposta) {
        String strLine = "";
        try (BufferedReader br = new BufferedReader(new FileReader(arquivoResposta))) {
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            strLine = sb.toString();
        } catch (IOException ioException) {
            throw new UnicoException(BemaString.IIiiIiiIIiIi(""), ioException);
        }

        return strLine;
    }

    // The line count is read as an Integer and unboxed, so an entry without it throws
    // NullPointerException. Each stored line must be at least 7 characters long; lines of 9
    // characters or fewer give an empty value.
    private LinkedHashMap<String, String> getCamposArquivoINI(INIFile iniFile, int cupom) {

        LinkedHashMap<String, String> retorno = new LinkedHashMap<String, String>();

        int linhas = iniFile.getIntegerProperty(Integer.toString(cupom), SelfServiceController.IIiiIiiIIiIi(""));
        String linha;
        for (int linha2 = 0; linha2 < linhas; linha2++) {
            linha = iniFile.getStringProperty(Integer.toString(cupom), Integer.toString(linha2 + 1));
            String campo = linha.substring(0, 7);
            String valor = "";
            if (linha.length() > 9) {
                valor = linha.substring(10, linha.length());
            }
            retorno.put(campo, valor);
        }

        return retorno;
    }

    // Reads the control record, increments the TEF counter and saves it, so every call uses up a
    // number. For example, a stored 41 is saved and returned as 42. The probe in
    // verificaTefDiscadoAtivo therefore uses a different number from the transaction that follows
    // it. With no record, or after the fatal error call, 0 is returned.
    private int geraSequencia() {
        int retorno = 0;

        Controle controle;
        try {
            controle = ControleRN.getInstance().buscar();
            if (controle != null) {
                retorno = controle.getContadorTefDiscado();
                retorno++;
                controle.setContadorTefDiscado(retorno);
                ControleRN.getInstance().alterar(controle, getPC().getSessao());
            }
        } catch (UnicoMensagemUsuarioException ex) {
            getPC().erroFatal(BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), ex);
        }

        return retorno;
    }

    // A manager counts as installed when its fixed directory exists; unknown numbers check a
    // default directory, and debug mode reports every manager as installed.
    public static boolean gerenciadorInstalado(int tipoGerenciador) {
        File dir;
        switch (tipoGerenciador) {
            case 1:
                dir = new File(BemaString.IIiiIiiIIiIi(""));
                break;
            case 2:
                dir = new File(SelfServiceController.IIiiIiiIIiIi(""));
                break;
            case 3:
                dir = new File(BemaString.IIiiIiiIIiIi(""));
                break;
            case 4:
                dir = new File(BemaString.IIiiIiiIIiIi(""));
                break;
            case 5:
                dir = new File(SelfServiceController.IIiiIiiIIiIi(""));
                break;
            case 6:
                dir = new File(SelfServiceController.IIiiIiiIIiIi(""));
                break;
            default:
                dir = new File(BemaString.IIiiIiiIIiIi(""));
                break;
        }

        if (Pdv.isDebug()) {
            return true;
        } else {
            return dir.isDirectory();
        }
    }

    // Checks managers 1, 2 and 3 in that order without clearing files. The first response file
    // found is rewritten as control entry 1 with operation 1, replacing whatever entry 1 held. The
    // manager stored is the instance's gerenciador field, not the number where the file was found.
    public boolean remontaIntPos001() {
        boolean retorno = false;

        montaNomeArquivos(1, false);
        if (arquivoResposta.exists()) {
            iniFile = new INIFile(SelfServiceController.IIiiIiiIIiIi(""));
            LinkedHashMap<String, String> campos = getCamposArquivoResposta(arquivoResposta);
            geraArquivoControle(1, campos, gerenciador, 1);
            retorno = true;
        } else {
            montaNomeArquivos(2, false);
            if (arquivoResposta.exists()) {
                iniFile = new INIFile(BemaString.IIiiIiiIIiIi(""));
                LinkedHashMap<String, String> campos = getCamposArquivoResposta(arquivoResposta);
                geraArquivoControle(1, campos, gerenciador, 1);
                retorno = true;
            } else {
                montaNomeArquivos(3, false);
                if (arquivoResposta.exists()) {
                    iniFile = new INIFile(SelfServiceController.IIiiIiiIIiIi(""));
                    LinkedHashMap<String, String> campos = getCamposArquivoResposta(arquivoResposta);
                    geraArquivoControle(1, campos, gerenciador, 1);
                    retorno = true;
                }
            }
        }

        return retorno;
    }

    // The temporary name is shared by all managers, while request, status and response names
    // depend on the manager; arquivoCopia is assigned only for manager 4 and otherwise keeps its
    // previous value. Cleanup deletes the four exchange files but never the copy, so type 10
    // reprints stay possible.
    private void montaNomeArquivos(int gerenciador, boolean limpar) {
        arquivoTemp = new File(BemaString.IIiiIiiIIiIi(""));
        switch (gerenciador) {
            case 1:
                arquivoSolicitacao = new File(SelfServiceController.IIiiIiiIIiIi(""));
                arquivoStatus = new File(BemaString.IIiiIiiIIiIi(""));
                arquivoResposta = new File(SelfServiceController.IIiiIiiIIiIi(""));
                break;
            case 2:
                arquivoSolicitacao = new File(BemaString.IIiiIiiIIiIi(""));
                arquivoStatus = new File(SelfServiceController.IIiiIiiIIiIi(""));
                arquivoResposta = new File(BemaString.IIiiIiiIIiIi(""));
                break;
            case 3:
                arquivoSolicitacao = new File(SelfServiceController.IIiiIiiIIiIi(""));
                arquivoStatus = new File(BemaString.IIiiIiiIIiIi(""));
                arquivoResposta = new File(SelfServiceController.IIiiIiiIIiIi(""));
                break;
            case 4:
                arquivoSolicitacao = new File(BemaString.IIiiIiiIIiIi(""));
                arquivoStatus = new File(SelfServiceController.IIiiIiiIIiIi(""));
                arquivoResposta = new File(BemaString.IIiiIiiIIiIi(""));
                arquivoCopia = new File(SelfServiceController.IIiiIiiIIiIi(""));
                break;
            case 5:
                arquivoSolicitacao = new File(BemaString.IIiiIiiIIiIi(""));
                arquivoStatus = new File(SelfServiceController.IIiiIiiIIiIi(""));
                arquivoResposta = new File(BemaString.IIiiIiiIIiIi(""));
                break;
            case 6:
                arquivoSolicitacao = new File(SelfServiceController.IIiiIiiIIiIi(""));
                arquivoStatus = new File(BemaString.IIiiIiiIIiIi(""));
                arquivoResposta = new File(SelfServiceController.IIiiIiiIIiIi(""));
                break;
            default:
                throw new UnicoException(BemaString.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi("") + gerenciador + BemaString.IIiiIiiIIiIi(""));
        }

        if (limpar) {
            Util.excluirArquivo(arquivoTemp);
            Util.excluirArquivo(arquivoSolicitacao);
            Util.excluirArquivo(arquivoStatus);
            Util.excluirArquivo(arquivoResposta);
        }
    }

    // Turns the line count stored under the given key into an int for the receipt builders.
    private int getNumeroLinhasComprovante(Map<String, String> comprovante, String prefixo) {
        String str = comprovante.get(prefixo);
        int linhas = Util.string2int(str);
        return linhas;
    }

    // Runs only for manager 6 sales. It looks up one item of the current operation that matches
    // the query conditions and writes its description and value lines. The value is set to 3
    // decimals with HALF_DOWN before a fixed character is removed: 12.3456 becomes 12.346, while
    // 1.2345 becomes 1.234 because an exact half rounds down.
    private void gravarProdutoPetroCard(int tipoTransacao, FileWriter fw) {
        try {
            if (gerenciador != 6 || tipoTransacao != 0) {
                return;
            }

            USelect select = new USelect(SelfServiceController.IIiiIiiIIiIi(""));
            select.add(new ColunaSQL(BemaString.IIiiIiiIIiIi("")));
            select.add(new ColunaSQL(SelfServiceController.IIiiIiiIIiIi(""), BemaString.IIiiIiiIIiIi(""), new String[]{SelfServiceController.IIiiIiiIIiIi("")}));
            select.add(new Referencia(BemaString.IIiiIiiIIiIi("")));
            select.add(new Referencia(SelfServiceController.IIiiIiiIIiIi("")));
            select.add(new Condicao(BemaString.IIiiIiiIIiIi(""), Operador.IGUAL, operacaoContexto.getOperacao().getId()));
            select.add(new Condicao(SelfServiceController.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
            select.add(new Condicao(BemaString.IIiiIiiIIiIi(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(SelfServiceController.IIiiIiiIIiIi(""), Operador.DIFERENTE, ""));
            select.setLimit(1);

            Sql sql = new Sql(select);
            sql.executaQuery();

            String descricaoProduto = "";
            String valorProduto = "";
            if (sql.next()) {
                descricaoProduto = sql.getString(BemaString.IIiiIiiIIiIi(""));
                valorProduto = sql.getBigDecimal(SelfServiceController.IIiiIiiIIiIi("")).setScale(3, RoundingMode.HALF_DOWN).toString().replace(BemaString.IIiiIiiIIiIi(""), "");
                fw.write(SelfServiceController.IIiiIiiIIiIi("") + descricaoProduto);
                fw.write(Util.newLine());
                fw.write(BemaString.IIiiIiiIIiIi("") + valorProduto);
                fw.write(Util.newLine());
            }
            sql.close();
        } catch (IOException e) {
            throw new UnicoException(SelfServiceController.IIiiIiiIIiIi(""), e);
        }
    }

    // Keys are the prefix plus a 3-digit line number starting at 001, so 3 lines read prefix001,
    // prefix002 and prefix003. Missing or empty lines are skipped; the others lose their first and
    // last characters and are joined with a fixed separator.
    private String getLinhasComprovante(Map<String, String> comprovante, String valorPrefixo, int linhas) {
        StringBuilder sb = new StringBuilder();
        String linha;
        for (int linha2 = 0; linha2 < linhas; linha2++) {
            if (!Util.stringNullOrEmpty(linha = comprovante.get(valorPrefixo + Util.zeroEsquerda(Integer.toString(linha2 + 1), 3)))) {
                sb.append(linha.substring(1, linha.length() - 1)).append(BemaString.IIiiIiiIIiIi(""));
            }
        }
        return sb.toString();
    }

    // Builds an approved receipt from a key/value response. A reduced copy is used only for sales
    // with reduced printing enabled in the configuration and a reduced section that is present and
    // not blank. When a section's count is zero, the customer lines read first are used instead.
    private ComprovanteTef getComprovanteTef(LinkedHashMap<String, String> campos, int tipoTransacao) {

        ComprovanteTef comprovanteTef = new ComprovanteTef(0);
        comprovanteTef.setAprovado(true);
        boolean imprimirViaReduzida = getPC().getConfiguracao().getInt(SelfServiceController.IIiiIiiIIiIi("")) == 1;
        int linhas = getNumeroLinhasComprovante(campos, BemaString.IIiiIiiIIiIi(""));
        String linhasCliente = getLinhasComprovante(campos, SelfServiceController.IIiiIiiIIiIi(""), linhas);
        linhas = getNumeroLinhasComprovante(campos, BemaString.IIiiIiiIIiIi(""));

        if ((linhas > 0) && !comprovanteEmBranco(campos, linhas, SelfServiceController.IIiiIiiIIiIi("")) && tipoTransacao == 0 && imprimirViaReduzida) {
            comprovanteTef.setComprovanteReduzido(getLinhasComprovante(campos, BemaString.IIiiIiiIIiIi(""), linhas));
            linhas = getNumeroLinhasComprovante(campos, SelfServiceController.IIiiIiiIIiIi(""));
            if (linhas > 0) {
                comprovanteTef.setComprovante(getLinhasComprovante(campos, BemaString.IIiiIiiIIiIi(""), linhas));
            } else {
                comprovanteTef.setComprovante(linhasCliente);
            }
        } else {
            linhas = getNumeroLinhasComprovante(campos, SelfServiceController.IIiiIiiIIiIi(""));
            if (linhas > 0) {
                comprovanteTef.setComprovante(getLinhasComprovante(campos, BemaString.IIiiIiiIIiIi(""), linhas));
            } else {
                comprovanteTef.setComprovante(linhasCliente);
            }
            comprovanteTef.setComprovante(SelfServiceController.IIiiIiiIIiIi(""));
            linhas = getNumeroLinhasComprovante(campos, BemaString.IIiiIiiIIiIi(""));
            if (linhas > 0) {
                comprovanteTef.setComprovante(getLinhasComprovante(campos, SelfServiceController.IIiiIiiIIiIi(""), linhas));
            } else {
                comprovanteTef.setComprovante(linhasCliente);
            }
        }
        comprovanteTef.setDataHora(campos.get(BemaString.IIiiIiiIIiIi("")) + campos.get(SelfServiceController.IIiiIiiIIiIi("")));
        comprovanteTef.setNsuHost(campos.get(BemaString.IIiiIiiIIiIi("")));
        comprovanteTef.setAutorizacao(getAutorizacao(campos));
        comprovanteTef.setMensagem(campos.getOrDefault(SelfServiceController.IIiiIiiIIiIi(""), ""));

        int tipoCartao;
        int formaPagamento;
        // Maps the card type code to both card type and payment form: 10 to 12 give 3, 20 to 25
        // give 2, 60 gives 4, and anything else gives 9; for example, 21 gives 2.
        switch (Util.string2int(campos.get(BemaString.IIiiIiiIIiIi("")))) {
            case 10:
            case 11:
            case 12:
                tipoCartao = 3;
                formaPagamento = 3;
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                tipoCartao = 2;
                formaPagamento = 2;
                break;
            case 60:
                tipoCartao = 4;
                formaPagamento = 4;
                break;
            default:
                tipoCartao = 9;
                formaPagamento = 9;
                break;
        }

        // Installment type is set only for type 3: financing 11 gives 2, 12 gives 3, 21, 24 and 25
        // give 1, and anything else gives 0.
        if (tipoCartao == 3) {
            int tipoFinanciamento = Util.string2int(campos.get(SelfServiceController.IIiiIiiIIiIi("")));
            if (tipoFinanciamento == 11) {
                comprovanteTef.setParcelamento(2);
            } else if (tipoFinanciamento == 12) {
                comprovanteTef.setParcelamento(3);
            } else if (tipoFinanciamento == 21 || tipoFinanciamento == 24 || tipoFinanciamento == 25) {
                comprovanteTef.setParcelamento(1);
            } else {
                comprovanteTef.setParcelamento(0);
            }
        }

        String nomeCartao = campos.getOrDefault(BemaString.IIiiIiiIIiIi(""), "");
        String nomeRede = campos.getOrDefault(SelfServiceController.IIiiIiiIIiIi(""), "");
        int parcelas = Util.string2int(campos.get(BemaString.IIiiIiiIIiIi("")));

        int tipoFinanciamento = Util.string2int(campos.get(SelfServiceController.IIiiIiiIIiIi("")));
        // Financing type 8 overrides the payment form with 5 or 6, depending on whether the
        // upper-cased card name contains a fixed text, and clears the installment type.
        if (tipoFinanciamento == 8) {
            formaPagamento = nomeCartao.toUpperCase().contains(BemaString.IIiiIiiIIiIi("")) ? 5 : 6;
            comprovanteTef.setParcelamento(0);
        }

        comprovanteTef.setFormaPagamento(formaPagamento);
        comprovanteTef.setRede(nomeRede);
        comprovanteTef.setNomerede(nomeRede);
        comprovanteTef.setNomeBandeira(nomeCartao != null ? nomeCartao.toUpperCase() : "");
        // Zero installments is stored as 1, so a single payment still has one installment.
        comprovanteTef.setNumeroParcelas(parcelas == 0 ? 1 : parcelas);
        comprovanteTef.setValor(Util.string2BigDecimal(campos.get(SelfServiceController.IIiiIiiIIiIi("")), 10, 2));

        // The payment date is looked up only when the payment form maps to a TipoFormaPagamentoTef
        // value; otherwise it stays unset.
        TipoFormaPagamentoTef tipoFormaPagamentoTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, Integer.valueOf(formaPagamento));
        if (tipoFormaPagamentoTef != null) {
            LocalDate dataAtual = DataHoraFactory.getData();
            comprovanteTef.setDataPagamento(AdministradoraCartaoRN.getInstance().prazoVencimento(getPC().getSessao(), "", nomeRede, "", nomeCartao, dataAtual, tipoFormaPagamentoTef, parcelas));
        }

        return comprovanteTef;
    }

    // Returns null for a missing or blank authorization, otherwise the trimmed value cut to at
    // most 50 characters.
    private String getAutorizacao(Map<String, String> campos) {
        String autorizacao = Util.trim(campos.get(BemaString.IIiiIiiIIiIi("")));
        if (Util.stringNullOrEmpty(autorizacao)) {
            return null;
        } else {
            return Util.left(autorizacao, 50);
        }
    }

    public ComprovanteTef getComprovanteTef() {
        return comprovanteTef;
    }

    // Polls every 500 ms until the file exists or the timeout in seconds runs out; a timeout of 8
    // allows about 16 checks. It returns as soon as the file appears, without checking whether the
    // manager has finished writing it.
    private boolean aguardaArquivo(File arquivo, int timeout) {
        boolean existe = false;
        long time = System.currentTimeMillis();
        while (!existe && (System.currentTimeMillis() - time) < (timeout * 1000)) {
            if (!arquivo.exists()) {
                Util.espera(500);
            } else {
                existe = true;
            }
        }

        return existe;
    }

    // A receipt section counts as blank when every line from 001 to the given count is missing or
    // empty once its first and last characters are removed.
    private boolean comprovanteEmBranco(LinkedHashMap<String, String> campos, int linhas, String tag) {
        for (int linha = 0; linha < linhas; linha++) {
            String str = campos.get(tag + Util.zeroEsquerda(Integer.toString(linha + 1), 3));
            if ((str != null) && (!Util.stringNullOrEmpty(str.substring(1, str.length() - 1)))) {
                return false;
            }
        }
        return true;
    }
}
