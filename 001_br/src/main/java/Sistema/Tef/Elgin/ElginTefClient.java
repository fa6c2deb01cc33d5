/*
 * Wraps the ElginTefJNA calls: each library function returns JSON text, which toResult logs and
 * maps to an ElginTefResult. iniciarClient has to run first and performs three steps (set the TCP
 * client, configure PDV data, start the TEF operation), stopping at the first failure.
 * iniciarTransacao records the transaction type so that continuarTransacao can resume it with new
 * parameters. executarFuncao then picks the payment, PIX or administrative function from the
 * type's payment form. The class also keeps a sequence counter and creates and lists the control
 * files that ElginTef uses to detect pending transactions.
 */
package Sistema.Tef.Elgin;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.Control.PdvControl;
import Sistema.JNA.ElginTefJNA;
import Sistema.RN.Estacionamento.CancelaEstacionamento;
import Sistema.View.DoInBackgroundEnhanced;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Map;

public class ElginTefClient {
    private final PdvControl pc;
    private final ElginTefJNA jna;
    /**
     * Written by iniciarTransacao and read by continuarTransacao, so a continuation must follow a
     * start.
     */
    private TipoTransacaoElgin transacaoAtual;
    private int sequencial;

    public ElginTefClient(ElginTefJNA jna) {
        this.pc = PdvControl.getPdvControl();
        this.jna = jna;
    }

    public ElginTefResult iniciarClient(ElginTefInicioOperacaoDTO dto) {
        pc.getLog().escreve(Log.TEF, DoInBackgroundEnhanced.IIiiIiiIIiIi(""));

        // Each step returns its failed result straight away, so later steps run only after earlier
        // ones succeed.
        ElginTefResult result = toResult(jna.SetClientTCP(dto.getIpClientTCP(), dto.getPortaClientTCP()));

        if (!result.isOk()) {
            return result;
        }

        pc.getLog().escreve(Log.TEF, CancelaEstacionamento.IIiiIiiIIiIi(""));

        result = toResult(jna.ConfigurarDadosPDV(
                dto.getTextoPinpad(),
                dto.getVersaoAC(),
                dto.getNomeEstabelecimento(),
                dto.getLoja(),
                dto.getIdentificadorPontoCaptura()
        ));

        if (!result.isOk()) {

            return result;
        }

        pc.getLog().escreve(Log.TEF, DoInBackgroundEnhanced.IIiiIiiIIiIi(""));
        return toResult(jna.IniciarOperacaoTEF(CancelaEstacionamento.IIiiIiiIIiIi("")));
    }

    public ElginTefResult iniciarTransacao(ElginTefTransacao transacao) {
        this.transacaoAtual = transacao.getTipo();

        // The parameter map is sent as JSON object text. true marks this call as the first step of
        // the exchange.
        return executarFuncao(transacao.getTipo(), true, JSONUtil.getJSONObject(transacao.getParametros()).toString());
    }

    public ElginTefResult continuarTransacao(Map<String, String> parametros) {
        // false tells the library this call continues the exchange already under way.
        return executarFuncao(transacaoAtual, false, JSONUtil.getJSONObject(parametros).toString());
    }

    private ElginTefResult executarFuncao(TipoTransacaoElgin transacao, boolean inicioTransacao, String parametros) {
        String resultado;
        TipoFormaPagamentoTef tipoFormaPagamento = transacao.getFormaPagamento();

        // Credit, debit and voucher go to the payment function and PIX to the PIX function. Any
        // other form, including null, goes to the administrative function.
        if (tipoFormaPagamento == TipoFormaPagamentoTef.CREDITO || tipoFormaPagamento == TipoFormaPagamentoTef.DEBITO || tipoFormaPagamento == TipoFormaPagamentoTef.VOUCHER) {
            resultado = realizarPagamentoTef(transacao, inicioTransacao, parametros);
        } else if (tipoFormaPagamento == TipoFormaPagamentoTef.PIX) {
            pc.getLog().escreve(Log.TEF, DoInBackgroundEnhanced.IIiiIiiIIiIi(""), inicioTransacao, CancelaEstacionamento.IIiiIiiIIiIi(""), parametros, DoInBackgroundEnhanced.IIiiIiiIIiIi(""));
            resultado = jna.RealizarPixTEF(parametros, inicioTransacao);
        } else {
            resultado = realizarAdmTef(transacao, inicioTransacao, parametros);
        }

        return toResult(resultado);
    }

    private String realizarAdmTef(TipoTransacaoElgin transacao, boolean inicioTransacao, String parametros) {
        pc.getLog().escreve(Log.TEF, CancelaEstacionamento.IIiiIiiIIiIi(""), transacao, DoInBackgroundEnhanced.IIiiIiiIIiIi(""), inicioTransacao, CancelaEstacionamento.IIiiIiiIIiIi(""), parametros, DoInBackgroundEnhanced.IIiiIiiIIiIi(""));

        int tipo;

        // Library codes: ESTORNO is 1, REIMPRESSAO is 3, and any other type is 4.
        if (transacao == TipoTransacaoElgin.ESTORNO) {
            tipo = 1;
        } else if (transacao == TipoTransacaoElgin.REIMPRESSAO) {
            tipo = 3;
        } else {
            tipo = 4;
        }

        return jna.RealizarAdmTEF(tipo, parametros, inicioTransacao);
    }

    private String realizarPagamentoTef(TipoTransacaoElgin transacao, boolean inicioTransacao, String parametros) {
        pc.getLog().escreve(Log.TEF, CancelaEstacionamento.IIiiIiiIIiIi(""), transacao, DoInBackgroundEnhanced.IIiiIiiIIiIi(""), inicioTransacao, CancelaEstacionamento.IIiiIiiIIiIi(""), parametros, DoInBackgroundEnhanced.IIiiIiiIIiIi(""));

        TipoFormaPagamentoTef tipoFormaPagamento = transacao.getFormaPagamento();
        int tipo;

        // CREDITO maps to 1 and DEBITO to 2. Because executarFuncao routes only three forms here,
        // the remaining case of 3 is voucher.
        if (tipoFormaPagamento == TipoFormaPagamentoTef.CREDITO) {
            tipo = 1;
        } else if (tipoFormaPagamento == TipoFormaPagamentoTef.DEBITO) {
            tipo = 2;
        } else {
            tipo = 3;
        }

        return jna.RealizarPagamentoTEF(tipo, parametros, inicioTransacao);
    }

    public ElginTefResult finalizarTransacao(int recepcao, boolean confirmar) {
        pc.getLog().escreve(Log.TEF, CancelaEstacionamento.IIiiIiiIIiIi(""), recepcao, DoInBackgroundEnhanced.IIiiIiiIIiIi(""), confirmar, CancelaEstacionamento.IIiiIiiIIiIi(""));

        // Sends 1 to confirm and 0 otherwise.
        int codConfirmacao = 0;

        if (confirmar) {
            codConfirmacao = 1;
        }

        return toResult(jna.ConfirmarOperacaoTEF(recepcao, codConfirmacao));
    }

    public ElginTefResult finalizarOperacao() {
        pc.getLog().escreve(Log.TEF, DoInBackgroundEnhanced.IIiiIiiIIiIi(""));

        // The argument passed is always 1.
        return toResult(jna.FinalizarOperacaoTEF(1));
    }

    public ElginTefResult realizarColetaPinPad(int tipoColeta, boolean mascarar) {
        pc.getLog().escreve(Log.TEF, CancelaEstacionamento.IIiiIiiIIiIi(""), tipoColeta, DoInBackgroundEnhanced.IIiiIiiIIiIi(""), mascarar, CancelaEstacionamento.IIiiIiiIIiIi(""));

        return toResult(jna.RealizarColetaPinPad(tipoColeta, mascarar));
    }

    private ElginTefResult toResult(String json) {
        // The raw JSON is logged before parsing, so the library's reply is recorded even if
        // mapping it throws.
        pc.getLog().escreve(Log.TEF, DoInBackgroundEnhanced.IIiiIiiIIiIi(""), json);

        return JSONUtil.getObject(json, ElginTefResult.class);
    }

    /**
     * Returns the current value, then advances it. For example, seeded with 7 it returns 7 and the
     * next call returns 8.
     */
    public int somaSequencial() {
        int aux = sequencial;
        sequencial++;

        return aux;
    }

    public void setSequencial(int sequencial) {
        this.sequencial = sequencial;
    }

    public void criarControleTransacao(LocalDate dataInicial, String recepcao, BigDecimal valor) {
        // The sequence is one more than the number of existing control files, padded to two
        // digits; for example, two files give "03".
        Integer proximaSequencia = getProximaSequencia();

        String nomeArquivo = CancelaEstacionamento.IIiiIiiIIiIi("") +
                DoInBackgroundEnhanced.IIiiIiiIIiIi("") +
                Util.zeroEsquerda(proximaSequencia, 2) +
                CancelaEstacionamento.IIiiIiiIIiIi("") +
                Util.formataDataHora(dataInicial, DoInBackgroundEnhanced.IIiiIiiIIiIi("")) +
                CancelaEstacionamento.IIiiIiiIIiIi("") +
                recepcao +
                DoInBackgroundEnhanced.IIiiIiiIIiIi("") +
                valor.movePointRight(2).toString() +
                CancelaEstacionamento.IIiiIiiIIiIi("");

        File arquivo = new File(nomeArquivo);

        try {
            // createFile fails if the file already exists, so a repeated name raises
            // UnicoException wrapping the IOException.
            Files.createFile(arquivo.toPath());
        } catch (IOException e) {
            throw new UnicoException(DoInBackgroundEnhanced.IIiiIiiIIiIi(""), CancelaEstacionamento.IIiiIiiIIiIi(""), e);
        }
    }

    /**
     * The number is based on a count, so deleting control files lowers the next sequence.
     */
    private int getProximaSequencia() {
        File[] arquivos = getArquivosTransacao();

        if (arquivos != null) {
            return arquivos.length + 1;
        }

        return 1;
    }

    public File[] getArquivosTransacao() {
        // Accepts only names that have a fixed prefix and suffix.
        FileFilter filtro = arquivo -> {
            if (arquivo.getName().startsWith(CancelaEstacionamento.IIiiIiiIIiIi("")) && arquivo.getName().endsWith(DoInBackgroundEnhanced.IIiiIiiIIiIi(""))) {
                return true;
            }

            return false;
        };
        File diretorio = new File(DoInBackgroundEnhanced.IIiiIiiIIiIi(""));

        // listFiles returns null when the directory is missing or cannot be read; callers treat
        // null as no files.
        return diretorio.listFiles(filtro);
    }

    /**
     * Walks from the last character to the first, XORing them alternately with 5 and with 16 (2 <<
     * 3), starting with 5 on the last character. For example, code 65 XOR 5 gives 68, and 65 XOR
     * 16 gives 81. The output has the same length as the input, empty input gives an empty string,
     * and a non-String argument fails the cast.
     */
    public static String decodificar(final Object objeto) {
        String criptografia = (String) objeto;

        final int comprimento = criptografia.length();
        final char[] caracteres = new char[comprimento];

        final int chave = 5;
        final int chaveAuxiliar = ((3 ^ chave) << 4) ^ (4 << 1);
        final int chave2 = 2 << 3;

        // Percorre do fim para o início, alternando as duas chaves
        int i = comprimento - 1;

        while (i >= 0) {
            caracteres[i] = (char) (criptografia.charAt(i) ^ chave);
            i--;

            if (i < 0) {
                break;
            }

            caracteres[i] = (char) (criptografia.charAt(i) ^ chave2);
            i--;
        }

        return new String(caracteres);
    }

    /**
     * Casts the argument to String and returns it unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-and-return as IIiiIiiIIiIi.
     */
    public static String getTexto(Object texto) {
        return (String) texto;
    }
}
