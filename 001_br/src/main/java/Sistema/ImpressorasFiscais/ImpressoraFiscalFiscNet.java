/*
 * Drives a fiscal printer through the G2 driver binding (DllG2), and uses the FiscNetLeitura and
 * FiscNetAto17 libraries for fiscal memory dumps. Almost every operation follows one pattern:
 * clear the parameter list with DLLG2_LimpaParams, add named parameters with DLLG2_AdicionaParam,
 * run a command with DLLG2_ExecutaComando, judge the return with trataRetorno, and for queries
 * pull a named result into the shared byte buffer through buscaRetorno. inicializa must run first,
 * because it opens the handle that every later call passes. When asked, it also fills
 * mapaAliquotas and the finalizer, management report and non-fiscal totalizer maps that later
 * sales, totals and reduction Z reads look up. Methods that read fiscal memory with the other
 * libraries call finaliza, run the library on portaSerial, and then call inicializa again with all
 * reading flags off.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.Model.CupomVinculado;
import Sistema.RN.GeraDanfeMei;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import Sistema.Util.INIFile;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import Sistema.JNA.FiscNetAto17;
import Sistema.JNA.FiscNetLeitura;
import Sistema.Model.DetalhePagamento;
import java.io.File;
import Sistema.Model.DadosCliente;
import Sistema.Model.DetalheItem;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import br.telnerio.commons.domain.pojo.Item;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.TotalizadorOperacao;
import java.util.HashMap;
import java.util.Map;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 
 * Esta classe é abstrata e representa portanto uma classe genérica 
 * capaz de oferecer os métodos mais comuns para uma impressora Fiscal
 *
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {

    /**
     * These values match the last argument given to DLLG2_AdicionaParam throughout the class. The
     * codes 0, 2, 4, 6, 7, 9 and 10 all appear there, mostly as literals or as constant
     * expressions that evaluate to them; for example, 71 & 63 and 1014 ^ 1009 both give 7.
     */
    public static final int INDICADOR = 0;
    public static final int DATA = 2;
    public static final int HORA = 3;
    public static final int INTEIRO = 4;
    public static final int LONG = 5;
    public static final String MASCARA_DATA = GeraDanfeMei.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = SelfServiceController.IIiiIiiIIiIi("");
    public static final int MOEDA = 6;
    public static final int STRING = 7;
    public static final int INTEIRO_SEM_SINAL = 9;
    public static final int LONG_SEM_SINAL = 10;

    /**
     * Driver binding shared by every command. inicializa assigns it again before opening the
     * handle, so a re-initialisation always uses the INSTANCE binding.
     */
    protected DllG2 DLLG2 = DllG2.INSTANCE;
    /**
     * Handle returned by DLLG2_IniciaDriver and passed to every DLLG2 call after inicializa. A
     * value of -1 makes inicializa stop and report failure.
     */
    protected int handle;
    /**
     * Port given to inicializa. It is kept so the memory-reading methods can hand it to
     * FiscNetLeitura and then reopen the driver on the same port.
     */
    protected String portaSerial;
    /**
     * Log flag from the last inicializa, passed again each time the memory-reading methods reopen
     * the driver.
     */
    protected boolean ativaLog;
    /**
     * Result buffer filled by DLLG2_Retorno. getBufferString reads it as text up to the first zero
     * byte, and geraArquivoBinario writes raw chunks from it. inicializa allocates a new one of
     * tamBuffer bytes on every call.
     */
    protected byte[] buffer;
    protected int tamBuffer;
    /**
     * Column counter used by converte while a text dump is written. geraArquivo sets it to 0
     * before the first chunk, and it then carries over between chunks, so a line begun in one
     * chunk is wrapped correctly in the next.
     */
    protected int colunaConversao;
    /**
     * Path of the binary memory image that FiscNetLeitura writes and FiscNetAto17 reads. It is set
     * only by an inicializa call with validaRedução true, from a driver reply plus a fixed suffix.
     * The re-initialisations that pass false keep the earlier value.
     */
    protected String arquivoBIN;

    /**
     * Called at the very start of inicializa, before DLLG2_IniciaDriver, on every initialisation
     * including the reopenings done by the memory-reading methods.
     */
    protected abstract void logarNomeDriver();

    /**
     * Opens the driver on the port. When validaRedução is true it also reads the rate table into
     * mapaAliquotas and records arquivoBIN; with lerFinalizadores as well, it reads finalizers,
     * management reports and non-fiscal totalizers. Returns false only if the handle is -1 or the
     * first command fails; with apenasIniciaLeitura the result comes from
     * validaConfiguracaoImpressoraFiscal(false, true, true). Passing all flags false just reopens
     * the handle and leaves the maps and arquivoBIN untouched.
     */
    @Override
    public boolean inicializa(String porta, boolean validaRedução, boolean lerFinalizadores, boolean apenasIniciaLeitura, boolean ativaLog) {
        portaSerial = porta;
        this.ativaLog = ativaLog;
        logarNomeDriver();
        DLLG2 = DllG2.INSTANCE;
        // 3999 bytes are reserved for each result; getBufferString returns an empty string when no
        // zero byte falls within this length.
        tamBuffer = 3999;
        buffer = new byte[tamBuffer];
        
        handle = DLLG2.DLLG2_IniciaDriver(porta);
        
        // -4>>2 evaluates to -1. That handle is treated as a failed start: mensagemErro gets a
        // fixed message and 5>>3 != 0, which is false, is returned before any other command is
        // sent.
        if (handle == -4>>2) {
            mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("");
            return 5>>3 != 0;
        }

        // Logging is switched on only after the handle exists, and only when the flag is true;
        // ativaLog never switches a log off.
        ativaLog(ativaLog);
        // 94 & 123 evaluates to 90, the same timeout that trataRetorno restores after every
        // successful command.
        DLLG2.DLLG2_DefineTimeout(handle, 94 & 123);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 63 & 71);
        // The first real command is the only one here whose failure aborts initialisation. Its
        // message stays in mensagemErro and 1 > 3, which is false, is returned.
        if (!trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            return 1 > 3;
        }
        if (validaRedução) {
            String s;
            // The reply read here, followed by a fixed suffix, becomes arquivoBIN. The
            // memory-reading methods rely on it, so at least one initialisation with validaRedução
            // true must come before them.
            s = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            arquivoBIN = s + SelfServiceController.IIiiIiiIIiIi("");

            //Aliquotas
            for (int i = (-(-(3 & 4))); i <= 15; i++) {
                // Probes rate positions 0 to 15 one at a time; the start value -(-(3 & 4)) is 0. A
                // position whose command returns 0 or less is skipped without trataRetorno, so an
                // empty slot does not log or set mensagemErro, although the buscaRetorno reads
                // still go through trataRetorno.
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(i), 4);
                if (DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")) > 0) {
                    // A rate that is empty after the fixed replace marks an unused position and
                    // produces no map entries.
                    String aliquota = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), "");
                    if (!aliquota.isEmpty()) {
                        // s1 is one of two fixed strings, chosen by comparing a second reply for
                        // the same position with a fixed value. It becomes the prefix of the key,
                        // which later code tests with startsWith.
                        String s1 = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).equals(SelfServiceController.IIiiIiiIIiIi("")) ? GeraDanfeMei.IIiiIiiIIiIi("") : SelfServiceController.IIiiIiiIIiIi("");
                        // Each used position adds two entries: the prefix plus the rate passed
                        // through Util.zeroEsquerda with width 4 maps to the position number, and
                        // the position number maps back to that key. For position 3 this gives
                        // key→"3" and "3"→key, which getDadosReducaoZ walks in both directions.
                        // insert at 3>>2 is insert at 0.
                        mapaAliquotas.put(new StringBuilder().insert(3>>2, s1).append(Util.zeroEsquerda(aliquota, 4)).toString(), Integer.toString(i));
                        mapaAliquotas.put(Integer.toString(i), new StringBuilder().insert(2 & 5, s1).append(Util.zeroEsquerda(aliquota, 4)).toString());
                        // 3>>1 is 1, so this counts the positions that produced entries.
                        numeroAliquotasLidas += 3>>1;
                    }
                }
            }

            // Twelve fixed pairs are added after the probed positions. A probed key equal to one
            // of these keys is overwritten here.
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));
            mapaAliquotas.put(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""));

            // The three tables below are read only when both validaRedução and lerFinalizadores
            // are true. Otherwise the maps keep whatever they held before.
            if(lerFinalizadores) {
                //Finalizadores
                for (int i = 0; i <= 14; i++) {
                    // Finalizer positions 0 to 14. A position whose description comes back empty
                    // is left out, so getMapaFinalizadores holds only configured positions, each
                    // keyed by its number.
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(i), 4);
                    if (DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")) > 0) {
                        String desc = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                        final String expressao = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
                        // s2 is a fixed string when expressao matches a fixed value and empty
                        // otherwise. It is placed in front of the description (insert at 3>>2,
                        // i.e. 0) before storing.
                        final String s2 = expressao.equals(GeraDanfeMei.IIiiIiiIIiIi("")) ? SelfServiceController.IIiiIiiIIiIi("") : "";
                        if (!desc.isEmpty()) {
                            getMapaFinalizadores().put(i, new StringBuilder().insert(3>>2, s2).append(desc).toString());
                        }
                    }
                }
                //Relatorios Gerenciais
                for (int i = 0; i <= 19; i++) {
                    // Management report positions 0 to 19, stored by position number with the
                    // description exactly as read.
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(i), 4);
                    if (DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")) > 0) {
                        String desc = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                        if (!desc.isEmpty()) {
                            getMapaRelatoriosGerenciais().put(i, desc);
                        }
                    }
                }

                //Obter desc totalizadores não fiscais
                for (int i = ((7 ^ 1) >> 2); i <= 14; i++) {
                    // Non-fiscal totalizers start at position 1 here, because (7 ^ 1) >> 2 is 6 >>
                    // 2 = 1, and run to 14.
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(i), 4);
                    if (DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")) > 0) {
                        String desc = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
                        if (!desc.isEmpty()) {
                            getMapaTotalizadoresNaoFiscais().put(i, desc);
                        }
                    }
                }
            }
            if(apenasIniciaLeitura) {
                // With apenasIniciaLeitura the result depends on the configuration check instead
                // of being true; the tables above have already been read either way.
                return validaConfiguracaoImpressoraFiscal(false, true, true);
            } else {
                return true;
            }
        }
        // Reached only when validaRedução is false; 5 > 0 is true, so a started driver is reported
        // as success without reading any table.
        return 5 > 0;
    }

    /**
     * Turns a driver return value into success or failure and leaves any text in mensagemErro. A
     * value above 0 is success unless DLLG2_ObtemCodErro reports a non-zero code; in that case the
     * circumstance text and the code form the message. A value of 0 or below is a failure with a
     * fixed message. On success the timeout is set back to 90, which ends any longer timeout a
     * caller set for one command. Every call clears mensagemErro first, so only the last check's
     * message survives.
     */
    protected boolean trataRetorno(int retorno) {
        mensagemErro = null;
        if (retorno > 0) {
            final int codigo = DLLG2.DLLG2_ObtemCodErro(handle);

            if (codigo != 0) {
                // The circumstance text is the call's return value; the last argument, 3 ^ 3, is
                // 0.
                final String msg2 = DLLG2.DLLG2_ObtemCircunstancia(handle, "", 3 ^ 3);

                final StringBuilder sb = new StringBuilder();
                sb.append(msg2).append(GeraDanfeMei.IIiiIiiIIiIi(""));
                sb.append(codigo);
                sb.append(SelfServiceController.IIiiIiiIIiIi(""));
                mensagemErro = sb.toString();
            }
        } else {
            mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("");
        }

        // (6 & 7) is 6, so success returns true after the timeout reset.
        if (mensagemErro == null) {
            DLLG2.DLLG2_DefineTimeout(handle, 90);
            return (6 & 7) != 0;
        }

        // The message is logged before the fixed prefix is added, so the log holds the bare text
        // while callers see the prefixed one; 5>>3 != 0 then returns false.
        getPdvControl().getLog().escreve(SelfServiceController.IIiiIiiIIiIi(""), mensagemErro);
        mensagemErro = new StringBuilder().insert(3>>2, GeraDanfeMei.IIiiIiiIIiIi("")).append(mensagemErro).toString();

        return 5>>3 != 0;
    }

    // Texto do buffer até o primeiro byte zero
    private String getBufferString() {
        // Scans at most tamBuffer bytes and decodes the bytes before the first zero with the
        // platform default charset, which is why the class suppresses DM_DEFAULT_ENCODING. A zero
        // at index 0 and no zero at all both give an empty string.
        for (int zero = 0; zero < tamBuffer; zero++) {
            if (buffer[zero] == (-(-0))) {
                // 5>>3 is 0, so decoding starts at the first byte and takes exactly the bytes
                // before the zero; for a zero at index 4 that is bytes 0 to 3.
                return new String(buffer, 5>>3, zero);
            }
        }
        return "";
    }

    /**
     * Reads one named result of the last command into buffer and returns it as text. Because
     * DLLG2_Retorno's return goes through trataRetorno, a failed read returns an empty string and
     * replaces mensagemErro, and a successful read also resets the timeout to 90. Every caller
     * passes the field handle as the first argument.
     */
    protected String buscaRetorno(int handle, String indice) {
        //Preenche buffer com o valor do retorno do comando
        if (trataRetorno(DLLG2.DLLG2_Retorno(handle, 0, indice, 0, buffer, tamBuffer))) {
            return getBufferString();
        }
        return "";
    }

    /**
     * Maps memory type 0, 1 or 2 to a fixed string for DLLATO17GeraArquivo; any other value gives
     * null, which geraAtoCotepe1704PorData passes on unchanged.
     */
    private String converteTipoMemoria(int tipoMemoria) {
        switch (tipoMemoria) {
            case 0:
                return GeraDanfeMei.IIiiIiiIIiIi("");
            case 1:
                return SelfServiceController.IIiiIiiIIiIi("");
            case 2:
                return SelfServiceController.IIiiIiiIIiIi("");
            default:
                break;
        }
        return null;
    }

    @Override
    public Boolean permiteDescontoVariosItens() {
        // ((9 & 14) >> 1) + 2 is (8 >> 1) + 2 = 6, so the result is always true.
        return (((9 & 14) >> 1) + 2) != 0;
    }

    /**
     * Nothing to release for this driver. The memory-reading methods still call it before handing
     * the port to FiscNetLeitura, and call inicializa afterwards.
     */
    @Override
    public void finaliza() {
    }

    /**
     * A closed non-fiscal coupon is cancelled through cancelaCupomFiscalAberto, so it uses the
     * same command and also positions the paper on success.
     */
    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        return cancelaCupomFiscalAberto();
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        // 7 & 9 is 1, so this is true.
        return (7 & 9) != 0;
    }

    @Override
    public byte programacaoRequerNumeros() {
        return (byte) 7;
    }

    @Override
    public void reset() {
        
    }

    
    @Override
    public Boolean arredonda() {
        // (1 | 2) is 3, so this is true.
        return (1 | 2) != 0;
    }

    @Override
    public boolean isSangriaSuprimentoInterno() {
        // 5 >> 3 is 0, so this is false.
        return 5 >> 3 != 0;
    }

    @Override
    public boolean permiteCancelarDescontoItem() {
        return true;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return true;
    }

    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return true;
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_85_01;
    }

    @Override
    public boolean permiteVariosItensNaoFiscais() {
        return true;
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return false;
    }

    @Override
    public boolean refazGrandeTotal() {
        // 1 > 0, so this is true.
        return 1 > 0;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        return false;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return true;
    }

    @Override
    public boolean beep(boolean somFalha) {
        // Sends nothing to the printer; 6 & 5 is 4, so the result is always true.
        return (6 & 5) != 0;
    }

    @Override
    public boolean getCupomVinculadoPendente() {
        // 8 < 6 is false.
        return 8 < 6;
    }

    /**
     * Obtem o número da versão da DLL.
     *
     * @return número da versão da DLL.
     */
    @Override
    public String getVersaoDLL() {
        return DLLG2.DLLG2_Versao("", 0);
    }

    /**
     * Ativa o log do driver FiscNet.
     *
     * @param ativaLog true para ativar o log.
     */
    @Override
    public boolean ativaLog(boolean ativaLog) {
        // Only switches logging on: with false no call is made, so a log file set earlier stays in
        // effect. The file name joins a fixed prefix, the current date formatted with a fixed
        // pattern, and a fixed suffix, so the name changes whenever the formatted date does. The
        // flag is returned unchanged.
        if (ativaLog) {
            final StringBuilder sb = new StringBuilder();
            sb.insert(0, GeraDanfeMei.IIiiIiiIIiIi(""));
            sb.append(Util.formataDataHora(DataHoraFactory.getData(), SelfServiceController.IIiiIiiIIiIi("")));
            sb.append(GeraDanfeMei.IIiiIiiIIiIi(""));
            final String zero = sb.toString();

            DLLG2.DLLG2_SetaArquivoLog(zero);
        }

        return ativaLog;
    }

    /**
     * Abre a gaveta de dinheiro
     *
     * @return true: gaveta aberta; false: falha ao abrir gaveta
     */
    @Override
    public boolean abreGaveta() {
        // Unlike most commands in this class, this runs without DLLG2_LimpaParams first.
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
    }

    /**
     * Obtem se a gaveta esta aberta ou fechada.
     *
     * @return gaveta aberta (true - aberta)
     */
    @Override
    public boolean getGavetaAberta() {
        // Returns true only when the command succeeds and Util.string2int reads the reply as 1; a
        // failed command or any other reply gives false.
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            if (Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""))) == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Comando para cortar o papel da impressora
     */
    @Override
    public boolean cortaPapel() {
        // The command's return is not checked. (6 | 5) >> 2 is 7 >> 2 = 1, so the method reports
        // true whatever the printer did.
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 4);
        DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));

        return ((6 | 5) >> 2) != 0;
    }

    @Override
    public boolean abreCupomFiscal() {
        boolean retorno;

        // (1 ^ 3) is 2, so the opening mark is raised before the totals are reset and the command
        // runs. (1 | 2) == 1 afterwards is false, so the mark drops again whether the command
        // succeeded or not.
        marcaAberturaCupomFiscal((1 ^ 3) != 0);
        inicializaTotalizadoresCupomFiscal();

        DLLG2.DLLG2_LimpaParams(handle);
        retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
        marcaAberturaCupomFiscal((1 | 2) == 1);

        return retorno;
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupom) {
        // (1 & 2) is 0, so the result stays false when the first command fails.
        boolean s = ((1 & 2) != 0);

        DLLG2.DLLG2_LimpaParams(handle);
        // The coupon is identified by its COO, sent with type 10.
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(cupom.getCoo()), 10);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            // The second command runs only after the first succeeded, without clearing parameters
            // in between, and its result is what the method returns.
            s = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
        }
        return s;
    }

    /**
     * Abre cupom não fiscal
     *
     * @return true - sucesso / false falha
     */
    @Override
    public boolean abreCupomNaoFiscal() {
        DLLG2.DLLG2_LimpaParams(handle);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
    }

    /**
     * Sends the description as type 9 and the value formatted by decimalFormat[2] as type 6 in a
     * single command.
     */
    @Override
    public boolean registraItemNaoFiscal(String identificador, BigDecimal valor, String descricao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), descricao, 9);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[2].format(valor), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        DLLG2.DLLG2_LimpaParams(handle);
        // The current user's code is the only parameter of the cancel command.
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    /**
     * Sends the current user's code. Paper is positioned only on success, and then 5 > 2, which is
     * true, is returned. cancelaCupomFiscalFechado and cancelaCupomNaoFiscalFechado both end up
     * here.
     */
    @Override
    public boolean cancelaCupomFiscalAberto() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            posicionaPapel();
            return 5 > 2;
        }
        return false;
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        return cancelaCupomFiscalAberto();
    }

    @Override
    public boolean avancaPapel() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 4);
        // The command's return is not checked; 4 < 5 is true.
        DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
        return 4 < 5;
    }

    /**
     * Prints a cheque with two commands. The first sends two fixed string parameters; its result
     * does not stop the method, and the later trataRetorno replaces any message it left. The
     * second sends payee, date, city, seventeen type 4 values from the INI section named by banco,
     * and the amount; its trataRetorno result is returned.
     */
    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String banco, String cidade, String favorecido, String observacao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));

        // The INI file is opened from a fixed path on every call; banco selects the section each
        // key is read from.
        INIFile iniFile = new INIFile(SelfServiceController.IIiiIiiIIiIi(""));
        // Util.formataNumero formats the amount with 2 decimal places; it is added last, as type
        // 6, just before the command runs.
        String valorStr = Util.formataNumero(valor, GeraDanfeMei.IIiiIiiIIiIi(""), 2);
        String dataStr = Util.formataDataHora(data, SelfServiceController.IIiiIiiIIiIi(""));

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), favorecido, 7);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), dataStr, 2);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), cidade, 7);

        // Cada parâmetro vem da seção do banco no INI, com um valor padrão quando vazio
        String usaArgsPerCodPag1 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag1.isEmpty()) {
            usaArgsPerCodPag1 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        // Each value is added right after its fallback is applied, so the parameters keep a fixed
        // order no matter which keys the section defines.
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag1, 4);

        String usaArgsPerCodPag2 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag2.isEmpty()) {
            usaArgsPerCodPag2 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag2, 4);

        String usaArgsPerCodPag3 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag3.isEmpty()) {
            usaArgsPerCodPag3 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag3, 4);

        String usaArgsPerCodPag4 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag4.isEmpty()) {
            usaArgsPerCodPag4 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag4, 4);

        String usaArgsPerCodPag5 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag5.isEmpty()) {
            usaArgsPerCodPag5 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag5, 4);

        String usaArgsPerCodPag6 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag6.isEmpty()) {
            usaArgsPerCodPag6 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag6, 4);

        String usaArgsPerCodPag7 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag7.isEmpty()) {
            usaArgsPerCodPag7 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag7, 4);

        String usaArgsPerCodPag8 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag8.isEmpty()) {
            usaArgsPerCodPag8 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag8, 4);

        String usaArgsPerCodPag9 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag9.isEmpty()) {
            usaArgsPerCodPag9 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag9, 4);

        String usaArgsPerCodPag10 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag10.isEmpty()) {
            usaArgsPerCodPag10 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag10, 4);

        String usaArgsPerCodPag11 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag11.isEmpty()) {
            usaArgsPerCodPag11 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag11, 4);

        String usaArgsPerCodPag12 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag12.isEmpty()) {
            usaArgsPerCodPag12 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag12, 4);

        String usaArgsPerCodPag13 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag13.isEmpty()) {
            usaArgsPerCodPag13 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag13, 4);

        String usaArgsPerCodPag14 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag14.isEmpty()) {
            usaArgsPerCodPag14 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag14, 4);

        String usaArgsPerCodPag15 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag15.isEmpty()) {
            usaArgsPerCodPag15 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag15, 4);

        String usaArgsPerCodPag16 = iniFile.getStringProperty(banco, GeraDanfeMei.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag16.isEmpty()) {
            usaArgsPerCodPag16 = SelfServiceController.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), usaArgsPerCodPag16, 4);

        String usaArgsPerCodPag17 = iniFile.getStringProperty(banco, SelfServiceController.IIiiIiiIIiIi(""));
        if (usaArgsPerCodPag17.isEmpty()) {
            usaArgsPerCodPag17 = GeraDanfeMei.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), usaArgsPerCodPag17, 4);

        // The amount is added after all seventeen section values.
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), valorStr, 6);

        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
    }

    /**
     * Returns the reply of the read command, or an empty string when the command fails.
     */
    @Override
    public String iniciaLeituraCMC7() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }
        return "";
    }

    @Override
    public void expulsaCheque() {
        DLLG2.DLLG2_LimpaParams(handle);
        trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean autenticar(String identificaCampoAutenticacao) {
        // Operator code and the caller's field identifier both go as type 7 in one command.
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""),
                getPdvControl().getUsuario().getCodigo(),
                7);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
                identificaCampoAutenticacao,
                7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean isHorarioVerao() {
        // True only when the reply's first character is '1'. A failed command gives false, but a
        // successful command whose read returns an empty string would make charAt(0) throw
        // StringIndexOutOfBoundsException.
        boolean verão = false;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
                SelfServiceController.IIiiIiiIIiIi(""),
                7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            verão = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).charAt(0) == '1' ? true : false;
        }
        return verão;
    }

    @Override
    public boolean setHorarioVerao(boolean horarioVerão) {
        // Runs one command without parameters and returns its trataRetorno result.
        DLLG2.DLLG2_LimpaParams(handle);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public String getNumeroSerie() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            // The reply is cut by Util.left to 20 characters before the last-character test. An
            // empty reply would make charAt(length - 1) throw. null means the query failed.
            String numeroserie = Util.left(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")), 20);
            // Descarta o último caractere quando não for dígito
            if (!Character.isDigit(numeroserie.charAt(numeroserie.length() - 1))) {
                numeroserie = Util.left(numeroserie, numeroserie.length() - 1);
            }
            return numeroserie;
        }
        return null;
    }

    @Override
    public String getLetraMFAdicional() {
        // Returns the reply's last character as a one-character string when it is not a digit, and
        // an empty string otherwise or when the query fails. An empty reply would throw on
        // charAt(-1).
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""))))
            {
            String dado = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            // the additional letter is the last character, when it is not a digit
            if (!Character.isDigit(dado.charAt(dado.length() - 1))) {
                return new String(new char[] {dado.charAt(dado.length() - 1)});
                }
            }
        return "";
        }

    @Override
    public Integer getNumeroEquipamento() {
        // Starts at -1, so a failed query is told apart from real numbers. Integer.valueOf throws
        // NumberFormatException if the reply is not a plain integer, including an empty one.
        Integer numeroEquipamento = -1;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""))))
            {
            numeroEquipamento = Integer.valueOf(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
            }
        return numeroEquipamento;
        }

    @Override
    public int getTipoDocumentoFechado() {
        // Maps the printer's document code: 4, 5, 6 and 14 (0xE) give 2, 12 and 13 give 3, 3 gives
        // 1, and 15 gives 4. Any other code is returned as read, so 7 stays 7, and a failed query
        // gives 0.
        int numeroDocumento = 0;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            numeroDocumento = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
            switch (numeroDocumento) {
                case 0x4:
                case 0x5:
                case 0x6:
                case 0xE: {
                    return 2;
                }
                case 0xC:
                case 0xD: {
                    return 3;
                }
                case 0x3: {
                    return 1;
                }
                case 0xF: {
                    return 4;
                }
                default:
                    break;
                }
            }
        return numeroDocumento;
        }

    @Override
    public int getTipoDocumentoAberto() {
        // Applies the same mapping as getTipoDocumentoFechado to its own reply; a change to one
        // switch belongs in the other too.
        int numeroDocumento = 0;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            numeroDocumento = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
            switch (numeroDocumento) {
                case 0x4:
                case 0x5:
                case 0x6:
                case 0xE: {
                    return 2;
                }
                case 0xC:
                case 0xD: {
                    return 3;
                }
                case 0x3: {
                    return 1;
                }
                case 0xF: {
                    return 4;
                }
                default:
                    break;
                }
            }
        return numeroDocumento;
        }

    @Override
    public int getStatusImpressoraFiscal() {
        // Asks up to three questions and returns at the first decisive answer. A first reply
        // starting with '1' gives 6. A second reply whose integer has bit 0x80 set gives 5; for
        // example, 130 (0x82) qualifies and 2 does not. A third reply starting with '0' gives 4,
        // and anything else gives 1. Any failed query returns 0, and an empty first or third reply
        // would throw on charAt(0).
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            if (buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).charAt(0) == '1')
                {
                return 6;
                }
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                // status flag in bit 0x80
                if ((Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))) & 0x80) == 0x80) {
                    return 5;
                    }
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
                if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                    if (buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).charAt(0) == '0')
                        {
                        return 4;
                        }
                    return 0x1;
                    }
                return 0;
                }
            return 0;
            }
        return 0;
        }

    @Override
    public int getStatusPapel() {
        // A first reply of 1 gives 2. Otherwise a second reply of 1 gives 1 and anything else
        // gives 0. If either query fails the result is 4, so 4 does not say which one failed.
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            if (Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))) == 1) {
                return 2;
                }
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                if (Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))) == 1) {
                    return 1;
                    }
                return 0x0;
                }
            return 4;
            }
        return 4;
        }

    @Override
    public int getCOO(int flag) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            int coo = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
            // With flag 1 the counter is incremented, so a reply of 120 gives 121; any other flag
            // returns it as read. 0 comes back when the query fails.
            if (flag == 1) {
                coo += 1;
                }
            return coo;
            }
        return 0;
        }

    @Override
    public LocalDate getDataMovimento() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            // Parses the reply with DataHoraFactory.string2LocalDate and a fixed pattern; a failed
            // query gives null.
            return DataHoraFactory.string2LocalDate(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")), SelfServiceController.IIiiIiiIIiIi(""));
            }
        return null;
        }

    @Override
    public LocalDateTime getDataHora() {
        // Date and time come from two separate queries and are joined before parsing, so the
        // pattern passed to string2LocalDateTime must cover the date text followed directly by the
        // time text. If either query fails the result is null.
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            String dataPura = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
                String horasPura = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
                return DataHoraFactory.string2LocalDateTime(dataPura + horasPura, GeraDanfeMei.IIiiIiiIIiIi(""));
                }
            }
        return null;
        }

    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        // Same two-query join as getDataHora, for the last document, with its own pattern; null if
        // either query fails.
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            String dataPura = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                String horaPura = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                return DataHoraFactory.string2LocalDateTime(dataPura + horaPura, SelfServiceController.IIiiIiiIIiIi(""));
                }
            }
        return null;
        }

    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        // Reads a counter first, then places it between fixed strings in the parameter of the date
        // and time queries; a counter of 57 yields prefix + "57" + suffix. Each step runs only if
        // the previous one succeeded, and any failure gives null, which makes getDadosReducaoZ
        // return an empty ReducaoZPdv.
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            int cro = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi("") + cro + GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                String dataPura = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi("") + cro + SelfServiceController.IIiiIiiIIiIi(""), 7);
                if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
                    String horaPura = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
                    return DataHoraFactory.string2LocalDateTime(dataPura + horaPura, GeraDanfeMei.IIiiIiiIIiIi(""));
                    }
                }
            }
        return null;
        }

    @Override
    public BigDecimal getGrandeTotal() {
        BigDecimal gt = BigDecimal.ZERO;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""))))
            {
            // A fixed substring is removed from the reply before parsing; a failed query leaves
            // BigDecimal.ZERO rather than null.
            gt = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            }
        return gt;
        }

    @Override
    public String getCNPJPropriatario() {
        String CNPJ = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""))))
            {
            CNPJ = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
            }
        return CNPJ;
        }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        // Always null; getDadosReducaoZ takes this date from getPdvControl instead.
        return null;
    }

    @Override
    public String getNomeProprietario() {
        String nomeProprietario = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            nomeProprietario = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }

        return nomeProprietario;
    }

    @Override
    public int getNumeroProprietario() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public Integer getNumeroLoja() {
        // Starts at 1, so a failed query reports store 1 rather than 0.
        Integer numLoja = 1;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            numLoja = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return numLoja;
    }

    @Override
    public String getModelo() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }

        // A failed query gives null here, while getFabricante and getVersaoSB give an empty
        // string.
        return null;
    }

    @Override
    public String getFabricante() {
        String fabricante = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            fabricante = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }

        return fabricante;
    }

    @Override
    public BigDecimal getValorCupom() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            // Parsed by Util.string2BigDecimal with 2 as its second argument; a failed query gives
            // null, unlike getGrandeTotal, which gives zero.
            return Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")), 2);
        }

        return null;
    }

    @Override
    public int getCCF() {
        // getCCF, getGNF, getGRG, getCDC and getCRO share one shape: a single query whose reply
        // Util.string2int reads as the result, with 0 when the query fails.
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public int getGNF() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public int getGRG() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public int getCDC() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public int getCRO() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public String getVersaoSB() {
        String versao = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            versao = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
        }

        return versao;
    }

    @Override
    public boolean abreCupomVinculado(DetalhePagamento pagamento) {
        DLLG2.DLLG2_LimpaParams(handle);
        // The payment is identified by its printer finalizer number as type 9; the posted value
        // uses decimalFormat[5 >> 1], i.e. decimalFormat[2], as type 6.
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), Integer.toString(pagamento.getFinalizador().getFinalizadorImpressoraFiscal()), 9);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[5 >> 1].format(pagamento.getValorLancado()), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
    }

    @Override
    public int getCER(String data) {
        // 2 & 5 is 0, so a failed query returns 0. The date text sits between two fixed strings in
        // the parameter value.
        int erros = 2 & 5;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""),
                GeraDanfeMei.IIiiIiiIIiIi("") + data + SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            erros = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return erros;
    }

    @Override
    public int getReducoesZRestantes() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
        }

        return 0;
    }

    @Override
    public boolean geraAtoCotepe1704PorData(int tipoMemoria, LocalDate dataInicial, LocalDate dataFinal, String caminho) {
        // First reads the serial and owner number through the G2 driver, then calls finaliza and
        // lets FiscNetLeitura copy the memories to arquivoBIN. If that copy fails, false is
        // returned with the code, before inicializa runs again. Otherwise FiscNetAto17 writes the
        // file at a fixed temporary path, the driver is reopened with all flags off, and the file
        // is renamed to caminho. A non-zero generation code or a failed rename gives false with a
        // message.
        FiscNetLeitura DLLReadLe = FiscNetLeitura.INSTANCE;
        FiscNetAto17 DllATO17 = FiscNetAto17.INSTANCE;

        String dataInicialString = Util.formataDataHora(dataInicial, GeraDanfeMei.IIiiIiiIIiIi(""));
        String dataFinalString = Util.formataDataHora(dataFinal, SelfServiceController.IIiiIiiIIiIi(""));

        String numeroSerie = this.getNumeroSerie();
        String numeroUsuario = Integer.toString(this.getNumeroProprietario());

        this.finaliza();
        int ret;
        // (byte) -(-1) is 1. The CRZ, COO, day-by-day and downloadMF paths pass the same byte.
        if ((ret = DLLReadLe.DLLReadLeMemorias(portaSerial, arquivoBIN, numeroSerie, (byte) -(-1))) != 0) {
            this.mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("") + ret;
            // (2 & 5) is 0, so this returns false.
            return (2 & 5) != 0;
        }

        String tempAto17 = SelfServiceController.IIiiIiiIIiIi("");
        // (0x7f & 0x4d) is 0x4d, i.e. 77, the byte geraNotaFiscalPaulista also passes; the COO and
        // CRZ variants pass 67. The memory type is translated by converteTipoMemoria.
        ret = DllATO17.DLLATO17GeraArquivo(arquivoBIN, tempAto17, dataInicialString, dataFinalString, (byte) (0x7f & 0x4d), numeroUsuario, this.converteTipoMemoria(tipoMemoria));

        // The driver is reopened before ret is checked, so it is restored whether generation
        // worked or not; with every flag false, the maps and arquivoBIN stay as they were.
        this.inicializa(portaSerial, 5 >> 3 != 0, 5 >> 3 != 0, 5 >> 3 != 0, ativaLog);

        if (ret == 0) {
            File oldname = new File(tempAto17);
            File newname = new File(caminho);

            // File.renameTo reports failure by returning false rather than throwing; the message
            // then names both the temporary path and caminho.
            if (!oldname.renameTo(newname)) {
                this.mensagemErro = SelfServiceController.IIiiIiiIIiIi("") + oldname.getPath() + GeraDanfeMei.IIiiIiiIIiIi("") + caminho;
                return (2 & 5) != 0;
            }

            return true;
        }

        this.mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("") + ret;
        // (3 ^ 3) is 0, so this returns false with the generation code in the message.
        return (3 ^ 3) != 0;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(int tipoMemoria, int cooInicial, int cooFinal, String caminho) {
        // Memory type 1 (3 >> 1) goes to geraAtoCotepeCOOPesquisado. For other types the COO range
        // is written straight to caminho, with no temporary file. Type 0 (16 & 4) selects one
        // fixed memory string, and any other type selects the second.
        if (tipoMemoria == 3 >> 1) {
            return geraAtoCotepeCOOPesquisado(tipoMemoria, cooInicial, cooFinal, caminho);
        }

        FiscNetLeitura DLLReadLe = FiscNetLeitura.INSTANCE;
        FiscNetAto17 DllATO17 = FiscNetAto17.INSTANCE;

        String numeroSerie = this.getNumeroSerie();
        String numeroUsuario = Integer.toString(this.getNumeroProprietario());

        this.finaliza();
        int ret;
        // A non-zero code from the reader stays in ret and skips generation. Either kind of
        // failure ends with the same fixed message, which does not include the code.
        if ((ret = DLLReadLe.DLLReadLeMemorias(portaSerial, arquivoBIN, numeroSerie, (byte) (3 ^ 2))) == 0) {
            ret = DllATO17.DLLATO17GeraArquivo(arquivoBIN, caminho, Integer.toString(cooInicial), Integer.toString(cooFinal), (byte) 67, numeroUsuario, (tipoMemoria == (16 & 4) ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi("")));
        }

        // Reopened before the result is checked, as in the date variant, but here the reader
        // failure path also reaches this call.
        this.inicializa(portaSerial, 5 >> 3 != 0, 5 >> 3 != 0, 5 >> 3 != 0, this.ativaLog);

        if (ret == 0) {
            // 5 >> 2 is 1, so success returns true; 3 >> 2 further down is 0, so failure returns
            // false.
            return 5 >> 2 != 0;
        }

        this.mensagemErro = SelfServiceController.IIiiIiiIIiIi("");
        return 3 >> 2 != 0;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(int crzInicial, int crzFinal, String caminho) {
        // Same sequence as the COO variant, with reduction numbers as the range and a fixed memory
        // string. (111 & 83) is 67, and (3 & 5) is 1 for the reader.
        FiscNetLeitura DLLReadLe = FiscNetLeitura.INSTANCE;
        FiscNetAto17 DllATO17 = FiscNetAto17.INSTANCE;

        String numeroSerie = this.getNumeroSerie();
        String numeroUsuario = Integer.toString(this.getNumeroProprietario());

        this.finaliza();
        int ret;
        if ((ret = DLLReadLe.DLLReadLeMemorias(portaSerial, arquivoBIN, numeroSerie, (byte) (3 & 5))) == 0) {
            ret = DllATO17.DLLATO17GeraArquivo(arquivoBIN, caminho, Integer.toString(crzInicial), Integer.toString(crzFinal), (byte) (111 & 83), numeroUsuario, GeraDanfeMei.IIiiIiiIIiIi(""));
        }
        // (3 & 4) is 0, so all three reading flags are false and only the handle is reopened.
        this.inicializa(portaSerial, (3 & 4) != 0, (3 & 4) != 0, (3 & 4) != 0, ativaLog);

        if (ret == 0) {
            return -(-1) != 0;
        }

        this.mensagemErro = SelfServiceController.IIiiIiiIIiIi("");
        return 3 >> 2 != 0;
    }

    @Override
    public String trataFonte(String frase) {
        // Removes three fixed substrings in this order; the order matters when one could leave
        // behind another after removal. getMensagemCupom applies this to the joined coupon
        // message.
        frase = frase.replace(GeraDanfeMei.IIiiIiiIIiIi(""), "");
        frase = frase.replace(SelfServiceController.IIiiIiiIIiIi(""), "");
        frase = frase.replace(GeraDanfeMei.IIiiIiiIIiIi(""), "");
        return frase;
    }

	// Joins up to seven message lines with a separator and applies the printer font handling
	protected String getMensagemCupom(String[] mensagens) {
	String mensagem = "";
	int linhas = 0;
	// Stops at index 7 or at the first null, so lines after a null are dropped. The array needs
	// seven entries or a null before its end, otherwise mensagens[i] throws
	// ArrayIndexOutOfBoundsException. For example, {"A","B",null,...} gives A, the separator, then
	// B.
	for (int i = 0; i < 7 && mensagens[i] != null; i++) {
	    linhas++;
	    // linhas > 1 puts the separator only between lines, never before the first.
	    if (linhas > 1) {
			mensagem = mensagem.concat(SelfServiceController.IIiiIiiIIiIi(""));
			}
	    mensagem = mensagem.concat(mensagens[i]);
	    }
	return(trataFonte(mensagem));
	}

	/**
	 * Closes the coupon with three dependent commands: the message, then the customer's address,
	 * document and name, then the operator code. Each runs only if the one before succeeded, and
	 * the result is that of the last command run, so false only says some step failed. Both type
	 * expressions, 71 & 63 and 1014 ^ 1009, evaluate to 7.
	 */
	@Override
	public boolean fechaCupomFiscal(OperacaoContexto contextoOperacao) {
	boolean retorno;
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal()), 71 & 63);
	if (retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
	    // The returned DadosCliente is used directly in the next three parameters, so it must not
	    // be null.
	    DadosCliente cliente = getClienteOuConsumidorIdentificado(contextoOperacao);
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), cliente.getEndereco(), 1014 ^ 1009);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), cliente.getDocumento(), 7);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), cliente.getNome(), 7);
	    if (retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
	    retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
	    }
	}
	return(retorno);
	}

	@Override
	public boolean fechaCupomNaoFiscal(OperacaoContexto contextoOperacao) {
	DLLG2.DLLG2_LimpaParams(handle);
	// Operator code and the joined non-fiscal message go in one command, both as type 7.
	DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getMensagemCupom(new MensagemCupomNaoFiscal().getMensagem()), 7);
	return(trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""))));
	}

	@Override
	public boolean subtotalizaCupomFiscal(OperacaoContexto contextoOperacao) {
	BigDecimal valorAcrescimosDescontos;
	// compareTo is used, so 0 and 0.00 both count as zero; then true is returned without sending
	// anything.
	if ((valorAcrescimosDescontos = contextoOperacao.getTotalizadores().getValorAcrescimosDescontosSubtotal()).compareTo(BigDecimal.ZERO) == 0) {
	    return(true);
	    }
	DLLG2.DLLG2_LimpaParams(handle);
	// A type 0 flag precedes the amount, which is formatted by decimalFormat[5 >> 1], i.e. [2],
	// and sent with type 118 & 0xF = 6.
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[5 >> 1].format(valorAcrescimosDescontos), 118 & 0xF);
	return(trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""))));
	}

	@Override
	public boolean subtotalizaCupomNaoFiscal(OperacaoContexto contextoOperacao) {
	BigDecimal valorAcrescimosDescontos;
	// Same zero shortcut as subtotalizaCupomFiscal; below, 3 >> 2 is 0 and -(-2) is 2, so the same
	// types and formatter are used.
	if ((valorAcrescimosDescontos = contextoOperacao.getTotalizadores().getValorAcrescimosDescontosSubtotal()).compareTo(BigDecimal.ZERO) == 0) {
	    return(true);
	    }
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 3 >> 2);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[-(-2)].format(valorAcrescimosDescontos), 6);
	return(trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""))));
	}

	@Override
	public boolean abreDia() {
	// The day is opened by printing a reading X, so it gets that method's timeout and paper
	// handling.
	return(imprimeLeituraX());
	}

	@Override
	public boolean imprimeLeituraX() {
	// Raises the timeout to 1200 for this command. A successful trataRetorno sets it back to 90,
	// while a failure leaves 1200 in place until the next successful check.
	DLLG2.DLLG2_DefineTimeout(handle, 1200);
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
	if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
	    posicionaPapel();
	    return(true);
	    }
	return(false);
	}

	@Override
	public boolean imprimeReducaoZ() {
	boolean sucesso = false;
	// Timeout 3600 for the reduction; the paper is positioned only when the command succeeds.
	DLLG2.DLLG2_DefineTimeout(handle, 3600);
	DLLG2.DLLG2_LimpaParams(handle);
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
	if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
	    sucesso = true;
	    posicionaPapel();
	    }
	return(sucesso);
	}

	@Override
	public boolean imprimeSangriaSuprimento(String titulo, boolean sangria, String descricao, String observacao, DetalhePagamento pagamento) {
	// Prints a withdrawal (sangria true) or a supply as a non-fiscal coupon: open it, register one
	// item whose last argument comes from one of two configuration strings, optionally pay, then
	// close and position the paper. Any failing step returns false, and no further command is
	// sent.
	if (abreCupomNaoFiscal()) {
	    boolean registrado;
	    boolean sucesso;
	    if (!sangria) {
		registrado = registraItemNaoFiscal(descricao, pagamento.getPagamento().getValorTotal(), getPdvControl().getConfiguracao().getString(SelfServiceController.IIiiIiiIIiIi("")));
		} else {
	    registrado = registraItemNaoFiscal(descricao, pagamento.getPagamento().getValorTotal(), getPdvControl().getConfiguracao().getString(GeraDanfeMei.IIiiIiiIIiIi("")));
	    }
	    sucesso = registrado;
	    if (registrado) {
	    // Only a configuration value of exactly 1 counts as enabled; every other value maps to 0.
	    int pagamentoNaSangria = (getPdvControl().getConfiguracao().getInt(SelfServiceController.IIiiIiiIIiIi(""), 0) == 1 ? 1 : 0);
	    // A sangria only registers the payment when the configuration asks for it
	    if ((sangria && pagamentoNaSangria != 0) || !sangria) {
		// A supply always registers the payment; a withdrawal registers it only when the setting
		// is enabled, and otherwise sucesso keeps the registration result and the coupon closes
		// straight after the item.
		sucesso = efetuaPagamento(false, pagamento);
		}
	    if (sucesso) {
		DLLG2.DLLG2_LimpaParams(handle);
		// The close command is sent with no parameters.
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
		    posicionaPapel();
		    return(true);
		    }
		}
	    }
	}
	return(false);
	}

	@Override
	public boolean acrescimoItem(DetalheItem detalheItem) {
	Item item = detalheItem.getItem();
	boolean sucesso = false;
	// Only a positive surcharge sends a command; zero or negative returns false without touching
	// the printer.
	if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
	    String valor = decimalFormat[-(-2)].format(item.getAcrescimoItem());
	    DLLG2.DLLG2_LimpaParams(handle);
	    // The flag is typed 3 >> 2 = 0, the amount uses decimalFormat[-(-2)], i.e. [2], and the
	    // item is addressed by its ECF number as type 4.
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 3 >> 2);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), valor, 6);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), -(-4));
	    sucesso = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
	    // Totals are refreshed after the command whether it succeeded or not.
	    atualizaTotalizadoresCupomFiscal();
	    }
	return(sucesso);
	}

	@Override
	public boolean cancelaAcrescimoItem(DetalheItem detalheItem) {
	Item item = detalheItem.getItem();
	boolean sucesso = false;
	// Same guard, amount and item number as acrescimoItem, with the names drawn in the other
	// order. Totals are also refreshed regardless of the outcome.
	if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
	    String valor = decimalFormat[-(-2)].format(item.getAcrescimoItem());
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), valor, 6);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), -(-4));
	    sucesso = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
	    atualizaTotalizadoresCupomFiscal();
	    }
	return(sucesso);
	}

	@Override
	public boolean descontoItem(Item item) {
	boolean sucesso = false;
	// The value, a fixed prefix plus decimalFormat[2] of the discount, is built before the check
	// but sent only when the discount is positive; otherwise false is returned and nothing reaches
	// the printer.
	String valor = SelfServiceController.IIiiIiiIIiIi("") + decimalFormat[5 >> 1].format(item.getDescontoItem());
	if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), valor, 6);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), -(-4));
	    sucesso = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
	    atualizaTotalizadoresCupomFiscal();
	    }
	return(sucesso);
	}

	@Override
	public boolean cancelaDescontoItem(DetalheItem detalheItem) {
	Item item = detalheItem.getItem();
	boolean sucesso = false;
	// 1 ^ 3 is 2, and 2 & 5 below is 0, so the formatter and flag type match descontoItem.
	String valor = SelfServiceController.IIiiIiiIIiIi("") + decimalFormat[1 ^ 3].format(item.getDescontoItem());
	if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
	    DLLG2.DLLG2_LimpaParams(handle);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 2 & 5);
	    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), valor, 6);
	    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), -(-4));
	    sucesso = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
	    atualizaTotalizadoresCupomFiscal();
	    }
	return(sucesso);
	}

	@Override
	public boolean cancelaItem(DetalheItem detalheItem) {
	DLLG2.DLLG2_LimpaParams(handle);
	// The item is addressed by the number the printer gave it, and totals are refreshed only when
	// the printer accepts the cancellation.
	DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(detalheItem.getItem().getItemEcf().intValue()), -(-4));
	if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
	    atualizaTotalizadoresCupomFiscal();
	    return(true);
	    }
	return(false);
	}

    @Override
    public boolean vendeItem(DetalheItem detalheItem) {
        boolean sucesso = false;
        final Item item = detalheItem.getItem();
        final ProdutoPdv produto = detalheItem.getProduto();
        final String codigoTotalizadorImposto = getCodigoTotalizadorImposto(produto);
        // When getCodigoTotalizadorImposto returns null for the product, nothing is sent and false
        // is returned. The return value reflects only the sale: discount and surcharge results
        // reach mensagemErro but not sucesso.
        if (codigoTotalizadorImposto != null) {
            final BigDecimal precoUnitario = produto.getPreco();
            BigDecimal desconto = item.getDescontoItemMaisPromocao();
            final BigDecimal acrescimoItem = item.getAcrescimoItem();
            final BigDecimal quantidade = item.getQuantidade();
            final int casasUnidade = produto.getCasasDecimaisUnidade();
            final int casasPreco = produto.getCasasDecimaisPreco();
            // Quantity and price use the formatter at the index of the product's own decimal
            // places, so 3 unit decimals select decimalFormat[3] for the quantity, while discount
            // and surcharge always use decimalFormat[2].
            final String qtdaFormatada = decimalFormat[casasUnidade].format(quantidade);
            final String precoFormatado =  decimalFormat[casasPreco].format(precoUnitario);
            final String descricao = Util.removerAcentosPdv(detalheItem.getDescricao());

            // Timeout 60 for the sale. trataRetorno sets it back to 90 once the sale succeeds, so
            // the discount and surcharge run under 90.
            this.DLLG2.DLLG2_DefineTimeout(this.handle, 60);
            this.DLLG2.DLLG2_LimpaParams(this.handle);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), codigoTotalizadorImposto, 4);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), produto.getCodigoVendavel(getPdvControl()), 7);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), descricao, 7);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), precoFormatado, 6);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), qtdaFormatada, 6);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), produto.getUnidade3Chars(), 7);
            // The extra type 4 parameter is added only for products marked to truncate; for other
            // products it is left out entirely.
            if (produto.isTruncar()) {
                this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 4);
            }
            int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
            sucesso = trataRetorno(ret);
            if (sucesso) {
                // desconto
                if (desconto.compareTo(BigDecimal.ZERO) > 0) {
                    // The discount is prefixed with a fixed string and sent with a type 0 flag,
                    // the same layout as descontoItem.
                    final String descontoFormatado = GeraDanfeMei.IIiiIiiIIiIi("") + decimalFormat[2].format(desconto);
                    this.DLLG2.DLLG2_LimpaParams(this.handle);
                    this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0);
                    this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), descontoFormatado, 6);
                    ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                    trataRetorno(ret);
                }
                // acrescimo
                if (acrescimoItem.compareTo(BigDecimal.ZERO) > 0) {
                    // Unlike the discount, the surcharge is sent without a prefix.
                    final String acrescimoFormatado =  decimalFormat[2].format(acrescimoItem);
                    this.DLLG2.DLLG2_LimpaParams(this.handle);
                    this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0);
                    this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), acrescimoFormatado, 6);
                    ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                    trataRetorno(ret);
                }
                // Totals are refreshed after any successful sale, even when the discount or
                // surcharge command failed.
                atualizaTotalizadoresCupomFiscal();
            }
        }// codigototalizadorimposto != null

        return sucesso;
    }

    @Override
    public boolean efetuaPagamento(boolean tefDisponivel, DetalhePagamento detalhePagamentoCartao) {
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        // The finalizer number goes as type 4 and the posted value from decimalFormat[2] as type
        // 6. imprimeSangriaSuprimento also registers its payment through this method.
        this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""),
                Integer.toString(detalhePagamentoCartao.getFinalizador().getFinalizadorImpressoraFiscal()), 4);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""),
                decimalFormat[2].format(detalhePagamentoCartao.getValorLancado()), 6);

        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        return trataRetorno(ret);
    }

    @Override
    public boolean usaCupomVinculado(String cupomNfs) {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), cupomNfs, 7);
        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public boolean fechaCupomVinculado() {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);

        // ID operador
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public boolean abreRelatorioGerencial(String nomeRelatorioGerencial) {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);
        // The report identifier is sent as type 4, the INTEIRO value.
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), nomeRelatorioGerencial, 4);

        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public boolean usaRelatorioGerencial(String textoRelatorioGerencial) {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), textoRelatorioGerencial, 7);

        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public boolean fechaRelatorioGerencial() {
        boolean sucesso = false;

        this.DLLG2.DLLG2_LimpaParams(this.handle);
        // The report closes with the operator code as its only parameter.
        this.DLLG2.DLLG2_AdicionaParam(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);

        final int ret = this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi(""));
        sucesso = trataRetorno(ret);

        return sucesso;
    }

    @Override
    public ReducaoZPdv getDadosReducaoZ() {
        LocalDateTime dt;
        BigDecimal vl;
        int i;
        int retorno;
        ReducaoZPdv reducao = new ReducaoZPdv();

        // Without a last-reduction date, an empty ReducaoZPdv is returned. Otherwise
        // identification fields are copied from getPdvControl, then counters, totals and tax
        // totals are read in a fixed order, one query each. The first failure returns the object
        // filled so far, so callers may get a partial result. The final per-rate loop needs the
        // maps built by inicializa with validaRedução true.
        dt = getDataHoraUltimaReducaoZ();
        if (dt != null) {
            reducao.setDataHora(dt);

            reducao.setNumeroSerie(this.getPdvControl().getEcfNumeroSerie());
            reducao.setModelo(this.getPdvControl().getEcfModelo());
            reducao.setMarca(this.getPdvControl().getEcfMarca());
            reducao.setVersaoSB(this.getPdvControl().getEcfVersaoSB());
            reducao.setDataHoraInstalacaoSB(this.getPdvControl().getEcfDataHoraInstalacaoSB());
            reducao.setLetraMFAdicional(this.getPdvControl().getEcfLetraMFAdicional());

            // Tribute Info
            reducao.setValorISSQNDesconto(BigDecimal.ZERO);
            // ISSQN discount and surcharge are never read from the printer; both stay zero.
            reducao.setValorISSQNAcrescimo(BigDecimal.ZERO);

            // Each query runs only while the previous one succeeded

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            // Every type expression in this method evaluates to 7, including 0x1f & 0x67, 0x5f &
            // 0x27, 0x47 & 0x3f, 333 ^ 330 and 444 ^ 443, so all these queries send a STRING-typed
            // parameter.
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x1f & 0x67);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            reducao.setContadorProprietarios(i);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x5f & 0x27);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            // A fixed substring is removed before parsing, as for each total that follows.
            vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            reducao.setValorOperacoesNaoFiscais(vl);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0x4f & 0x37);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            reducao.setDataMovimento(DataHoraFactory.string2LocalDate(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")),
                    SelfServiceController.IIiiIiiIIiIi("")));

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7 & 0x7f);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            reducao.setNumeroEquipamento(Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""))));

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x67 & 0x1f);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            // The counter as read is incremented, so a reply of 41 is stored as 42; getCRZ also
            // adds 1, while getDadosUltimaReducaoZ stores the counter unchanged.
            i += 1;
            reducao.setCrz(i);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x5f & 0x27);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            reducao.setCro(i);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x1f & 0x67);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            reducao.setCooInicial(i);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x47 & 0x3f);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            i = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            // 3 & 5 is 1, so the final COO is one past the reply; 1500 becomes 1501.
            i += 3 & 5;
            reducao.setCooFinal(i);

            //Grande Total
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0xf & 0x77);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            reducao.setGrandeTotalInicial(vl);

            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0x2F & 0x57);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setGrandeTotalFinal(vl);

            // ICMS Cancelado
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x1f & 0x67);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSCancelado(vl);

            // ISSQN Cancelado
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 6 | 1);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorISSQNCancelado(vl);

            // ICMS Desconto
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x1f & 0x67);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSDesconto(vl);

            // ICMS Acrescimo
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0x77 & 0xF);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSAcrescimo(vl);

            // Venda bruta: total vendido no dia
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 0x5f & 0x27);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            // A zero gross sale replaces the movement date read earlier with
            // DataHoraFactory.getData.
            if ((vl = Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), ""))).compareTo(BigDecimal.ZERO) == 0) {
                reducao.setDataMovimento(DataHoraFactory.getData());
            }
            reducao.setVendaBruta(vl);

            // ICMS isento
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 0x27&0x5f);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSIsento(vl);
            // The index strings stored with these tax totals are fixed values, not printer
            // replies.
            reducao.setIndiceICMSIsentos(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ICMS não tributado
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 333 ^ 330);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSNaoTributado(vl);
            reducao.setIndiceICMSNaoTributados(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ICMS substituição tributária
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorICMSSubTributaria(vl);
            reducao.setIndiceICMSSubstituicaoTributaria(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ISSQN isento
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorISSQNIsento(vl);
            reducao.setIndiceISSIsentos(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ISSQN não tributado
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorISSQNNaoTributado(vl);
            reducao.setIndiceISSNaoTributados(GeraDanfeMei.IIiiIiiIIiIi(""));

            // ISSQN substituição tributária
            // DLLG2
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 444 ^ 443);
            retorno = DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""));
            if (!trataRetorno(retorno)) {
                return reducao;
            }
            vl = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            reducao.setValorISSQNSubTributaria(vl);
            reducao.setIndiceISSSubstituicaoTributaria(GeraDanfeMei.IIiiIiiIIiIi(""));

            // Acumula todos os Totalizadores
            for (i = 0; i <= 15; i++) {
                // Walks rate positions 0 to 15 again. A failed query here only skips its position
                // instead of ending the method.
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), new StringBuilder().insert(0, GeraDanfeMei.IIiiIiiIIiIi("")).append(i).append(SelfServiceController.IIiiIiiIIiIi("")).toString(), 7);
                retorno = DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                if (trataRetorno(retorno)) {
                    String retornoTotalizador = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")).replace(GeraDanfeMei.IIiiIiiIIiIi(""), "").replace(SelfServiceController.IIiiIiiIIiIi(""), "");
                    // After two fixed substrings are removed, the last two characters are dropped,
                    // and the rest is parsed and shifted two places left. If the cleaned text were
                    // 123456, the value parsed from 1234 would become 12.34. A reply shorter than
                    // two characters makes substring throw.
                    vl = Util.string2BigDecimal(retornoTotalizador.substring(0, retornoTotalizador.length() - 2)).movePointLeft(2);
                    if (vl.compareTo(BigDecimal.ZERO) > 0) {
                        // A positive total needs an index entry from inicializa; a missing one
                        // leaves chaveTotalizador null, and the replace calls below then throw
                        // NullPointerException.
                        String chaveTotalizador = mapaAliquotas.get(Integer.toString(i));
                        // Formata impostoTotalizador
                        String impostoTotalizador = chaveTotalizador;
                        impostoTotalizador = impostoTotalizador.replace(GeraDanfeMei.IIiiIiiIIiIi(""), "");
                        impostoTotalizador = impostoTotalizador.replace(SelfServiceController.IIiiIiiIIiIi(""), "");
                        // Busca nomeTotalizador pela chave original
                        String nomeTotalizador = mapaAliquotas.get(chaveTotalizador);
                        // Only keys starting with one of two fixed prefixes are accumulated: the
                        // first prefix gives kind 0 and the other gives 1. The stripped key is
                        // parsed and shifted two places left as the rate, so 1800 would give
                        // 18.00.
                        if ((mapaAliquotas.get(Integer.toString(i)).startsWith(GeraDanfeMei.IIiiIiiIIiIi(""))) || (mapaAliquotas.get(Integer.toString(i)).startsWith(SelfServiceController.IIiiIiiIIiIi("")))) {
                            reducao.addListAcumuladores(mapaAliquotas.get(Integer.toString(i)).startsWith(GeraDanfeMei.IIiiIiiIIiIi(""))
                                    ? 0
                                    : 1,
                                    Util.string2BigDecimal(impostoTotalizador).movePointLeft(2),
                                    vl,
                                    nomeTotalizador);
                        }
                    }
                }
            }
        }
        return reducao;
    }

    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        // Reads the last reduction's counter, then places it inside the parameter of the next two
        // queries; the final query takes a fixed parameter. Each query runs only if the one before
        // succeeded, and any failure returns what was set so far. The counter is stored as read,
        // without the +1 that getCRZ adds.
        DadosUltimaReducaoZ dados = new DadosUltimaReducaoZ();
        int crz;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            dados.setCrz((crz = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")))));

            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi("") + String.valueOf(crz) + SelfServiceController.IIiiIiiIIiIi(""), 7);

            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
                dados.setCro(Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""))));

                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi("") + String.valueOf(crz) + GeraDanfeMei.IIiiIiiIIiIi(""), 7);

                if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                    dados.setVendaBruta(Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), "")));

                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

                    if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
                        dados.setCroAtual(Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""))));
                    }
                }
            }
        }

        return dados;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        // Always zero; no query is sent.
        return BigDecimal.ZERO; 
    }

    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> totalDoDia) {
        // For each key of totalDoDia that starts with one of two fixed prefixes, the value
        // mapaAliquotas holds for that key, normally the position number, is wrapped in fixed
        // strings to address the printer's totalizer. Six fixed totalizers follow. The first
        // failing query makes the whole result null.
        Map<String, BigDecimal> totalizadores = new HashMap<>();

        for (String tipo : totalDoDia.keySet()) {
            if (tipo.startsWith(GeraDanfeMei.IIiiIiiIIiIi("")) || tipo.startsWith(SelfServiceController.IIiiIiiIIiIi(""))) {
                // For a key without an entry in mapaAliquotas, the concatenation below inserts the
                // text null into the position.
                String aliquota = mapaAliquotas.get(tipo);

                if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi("") + aliquota + SelfServiceController.IIiiIiiIIiIi(""), tipo, totalDoDia, totalizadores)) {
                    return null;
                }
            }
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        if (!adicionaTotalizador(GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), totalDoDia, totalizadores)) {
            return null;
        }

        return totalizadores;
    }

    /**
     * Queries one totalizer only when chave is in totalDoDia, and stores the result under chave.
     * Returns false after logging chave if the query fails, and true otherwise, including when
     * nothing was queried.
     */
    private boolean adicionaTotalizador(String posicao, String chave, Map<String, TotalizadorOperacao> totalDoDia, Map<String, BigDecimal> totalizadores) {
        boolean ok = true;

        if (totalDoDia.containsKey(chave)) {
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), posicao, 7);

            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                totalizadores.put(chave, Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")), 2));
            } else {
                ok = false;
                getPdvControl().getLog().escreve(SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi("") + chave + SelfServiceController.IIiiIiiIIiIi(""));
            }
        }

        return ok;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean resumido) {
        // Reduction numbers go as type 4, and resumido picks one of two fixed type 0 values. The
        // timeout is 3600, and the paper is positioned only on success.
        String reducaoInicialFormatada = String.valueOf(reducaoInicial);
        String reducaoFinalFormatada = String.valueOf(reducaoFinal);

        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), reducaoInicialFormatada, 4);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), reducaoFinalFormatada, 4);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), resumido ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            posicionaPapel();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean resumido) {
        // Same as the reduction variant, but the dates are formatted with fixed patterns and sent
        // as type 2.
        String dtInicial = Util.formataDataHora(dataInicial, GeraDanfeMei.IIiiIiiIIiIi(""));
        String dtFinal = Util.formataDataHora(dataFinal, SelfServiceController.IIiiIiiIIiIi(""));

        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), dtInicial, 2);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), dtFinal, 2);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), resumido ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            posicionaPapel();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean geraNotaFiscalPaulista(LocalDate dataInicial, LocalDate dataFinal, String caminho) {
        // Reads the memories once into arquivoBIN, then writes one file per day from dataInicial
        // to dataFinal, both included, so a three-day range gives three generation calls. The loop
        // stops at the first day whose generation fails. With dataInicial after dataFinal nothing
        // is written and, if the read worked, true is returned. The driver is reopened in every
        // case.
        FiscNetLeitura fiscNetLeitura = FiscNetLeitura.INSTANCE;
        FiscNetAto17 fiscNetAto17 = FiscNetAto17.INSTANCE;

        int retorno;
        String serie = getNumeroSerie();
        String codUsuario = Integer.toString(getNumeroProprietario());
        LocalDate dtInicio = dataInicial;
        LocalDate dtAtual = dataInicial;

        finaliza();

        if ((retorno = fiscNetLeitura.DLLReadLeMemorias(portaSerial, arquivoBIN, serie, (byte) 1)) == 0) {
            // gera um arquivo por dia do período
            while (dtInicio.compareTo(dataFinal) <= 0 && retorno == 0) {
                // dtInicio and dtAtual always hold the same day. caminho and the generated name
                // are joined by plain concatenation, so any separator has to come from one of
                // them.
                String arquivo = caminho + getNomeArquivoNotaFiscalPaulista(serie, dtAtual);
                String dtAtualFormatada = Util.formataDataHora(dtAtual, GeraDanfeMei.IIiiIiiIIiIi(""));

                // Each day is both the start and the end of its own range, with mode byte 77, like
                // geraAtoCotepe1704PorData.
                if ((retorno = fiscNetAto17.DLLATO17GeraArquivo(arquivoBIN, arquivo, dtAtualFormatada, dtAtualFormatada, (byte) 77, codUsuario, SelfServiceController.IIiiIiiIIiIi(""))) != 0) {
                    mensagemErro = GeraDanfeMei.IIiiIiiIIiIi("");
                }

                dtInicio = dtAtual.plusDays(1);
                dtAtual = dtInicio;
            }
        } else {
            mensagemErro = SelfServiceController.IIiiIiiIIiIi("");
        }

        inicializa(portaSerial, false, false, false, ativaLog);

        return retorno == 0;
    }

    @Override
    public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo) {
        String dtInicial = Util.formataDataHora(dataInicial, GeraDanfeMei.IIiiIiiIIiIi(""));
        String dtFinal = Util.formataDataHora(dataFinal, SelfServiceController.IIiiIiiIIiIi(""));

        // Starts the dump for the date range with timeout 3600; geraArquivo then pulls the text
        // chunk by chunk into nomeArquivo.
        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), dtInicial, 2);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), dtFinal, 2);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return geraArquivo(nomeArquivo);
        }

        return false;
    }

    protected BigDecimal getTotalDiaImpostoIcms() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            // A failed query gives zero, so it reads the same as a day with no tax.
            return Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")), 2);
        } else {
            return BigDecimal.ZERO;
        }
    }

    protected BigDecimal getTotalDiaImpostoIss() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            return Util.string2BigDecimal(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")), 2);
        } else {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public int getNumeroColunas() {
        // 48 columns, the same width at which converte wraps dump lines.
        return 48;
    }

	@Override
	public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate dataAtual, String arquivo) {
		String cooInicialString = Integer.toString(cooInicial);
		String cooFinalString = Integer.toString(cooFinal);

		// COO bounds are sent as type 9 and followed by one fixed type 7 parameter before the text
		// is written by geraArquivo.
		DLLG2.DLLG2_DefineTimeout(handle, 3600);
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), cooInicialString, 9);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), cooFinalString, 9);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			return geraArquivo(arquivo);
		}

		return false;
	}

	@Override
	public boolean leMemoriaFiscalPorData(LocalDate dataAtual, LocalDate dataMenos1Mes, boolean completo, String arquivo) {
		// The first date is sent as the start of the range and the second as its end; completo
		// picks one of two fixed type 0 values.
		String dataInicioString = Util.formataDataHora(dataAtual, GeraDanfeMei.IIiiIiiIIiIi(""));
		String dataFinalString = Util.formataDataHora(dataMenos1Mes, SelfServiceController.IIiiIiiIIiIi(""));

		DLLG2.DLLG2_DefineTimeout(handle, 3600);
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), dataInicioString, 2);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), dataFinalString, 2);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
				completo ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			return geraArquivo(arquivo);
		}

		return false;
	}

	@Override
	public boolean leMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean completo, String arquivo) {
		String reducaoInicialString = Integer.toString(reducaoInicial);
		String reducaoFinalString = Integer.toString(reducaoFinal);

		// Reduction bounds go as type 9; as with the date variant, the text result is written by
		// geraArquivo.
		DLLG2.DLLG2_DefineTimeout(handle, 3600);
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), reducaoInicialString, 9);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), reducaoFinalString, 9);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
		DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
				completo ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			return geraArquivo(arquivo);
		}

		return false;
	}

	@Override
	public boolean downloadMF(LocalDate dataInicio, LocalDate dataFim, String arquivo) {
	  // Writes the memory image straight to arquivo with FiscNetLeitura instead of the G2 driver,
	  // using the serial read before finaliza. The driver is reopened before the code is checked,
	  // and a non-zero code is appended to a fixed message.
	  String numeroSerie = getNumeroSerie();
	  
    finaliza();

		int retorno = FiscNetLeitura.INSTANCE.DLLReadLeMemorias(portaSerial, arquivo, numeroSerie, (byte) 1);

		inicializa(portaSerial, false, false, false, ativaLog);

		if (retorno == 0) {
		  return true;
		}
    mensagemErro = new StringBuilder().insert(0, GeraDanfeMei.IIiiIiiIIiIi(""))
        .append(retorno)
        .toString();

		return false;
	}

	@Override
	public boolean downloadMFD(LocalDate dataInicio, LocalDate dataFim, String arquivo) {
		String downArquivo = arquivo;

		// Sends a fixed three-parameter request with timeout 3600, then saves the reply as raw
		// bytes through geraArquivoBinario.
		DLLG2.DLLG2_DefineTimeout(handle, 3600);
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 9);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 9);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			return geraArquivoBinario(downArquivo);
		}

		return false;
	}

	private boolean geraArquivoBinario(String arquivo) {
		// Deletes arquivo, then repeats a parameterless command followed by a DLLG2_Retorno read,
		// writing each chunk until a read returns 0 or below or the printer reports an error code.
		// A failing command returns false and leaves the partial file. An IOException returns
		// false with the file name in mensagemErro.
		boolean continua = true;
		File file;

		colunaConversao = 0;
		Util.excluirArquivo(file = new File(arquivo));

		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
			while (continua) {
				DLLG2.DLLG2_LimpaParams(handle);

				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
					int lidos = DLLG2.DLLG2_Retorno(handle, 0, SelfServiceController.IIiiIiiIIiIi(""), 0, buffer, tamBuffer);
					if (trataRetorno(lidos)) {
						continua = true;
						// DLLG2_Retorno's return is used as the byte count and capped at
						// tamBuffer, so a return of 5000 writes 3999 bytes and never runs past the
						// buffer.
						bos.write(buffer, 0, Math.min(lidos, tamBuffer));
					} else {
						// The read that ends the loop also passes through trataRetorno, which logs
						// it and leaves its message in mensagemErro even though true is returned.
						continua = false;
					}
				} else {
					return false;
				}
			}
		} catch (IOException e) {
		  mensagemErro = new StringBuilder().append(GeraDanfeMei.IIiiIiiIIiIi("")).append(file.getName()).toString();

			return false;
		}

		return true;
	}

	@Override
	public int getCRZ() {
		int leitura=0;
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
			// Adds 1 to the counter, so 41 gives 42; a failed query gives 0, not 1.
			leitura = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))) + 1;
		}

		return leitura;
	}

	private boolean geraArquivo(String arquivo) {
		// Deletes arquivo and writes the text dump with FileWriter's default encoding. Each round
		// runs a parameterless command and reads one chunk, which converte cleans. An empty chunk
		// ends the loop, and a fixed string is appended at the end. A failing command returns
		// false; try-with-resources still closes the writer and the partial file remains.
		boolean continua = true;
		String textoLido;
		File file;

		// Resetting the column here makes wrapping start fresh for each file while carrying over
		// between its chunks.
		colunaConversao = 0;
		Util.excluirArquivo(file = new File(arquivo));

		try (FileWriter fw = new FileWriter(file)) {
			while (continua) {
				DLLG2.DLLG2_LimpaParams(handle);

				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
					if ((textoLido = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))).length() != 0) {
						fw.append(converte(textoLido));
					} else {
						continua = false;
					}
				} else {
					return false;
				}
			}

			fw.append(SelfServiceController.IIiiIiiIIiIi(""));
		} catch (IOException e) {
		  mensagemErro = new StringBuilder().append(GeraDanfeMei.IIiiIiiIIiIi("")).append(file.getName()).toString();

			return false;
		}

		return true;
	}

	// Copia os caracteres imprimíveis, descarta sequências de escape e quebra a linha a cada 48 colunas
	private String converte(String texto) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < texto.length(); i++) {
			char caractere;

			// Line feed (10) emits a fixed break and resets the column. ESC (27) followed by '!'
			// (33) drops both characters; followed by 'E' (69), it drops ESC, 'E' and the next
			// character, so ESC E x A yields only A. An ESC in last position is dropped alone, and
			// other characters below 32 vanish.
			if ((caractere = texto.charAt(i)) == (char) 10) {
				builder.append(SelfServiceController.IIiiIiiIIiIi(""));
				colunaConversao = 0;
			} else if (caractere == (char) 27) {
				if (i < texto.length() - 1) {
					if ((caractere = texto.charAt(i + 1)) == 33) {
						i += 1;
					} else if (caractere == 69) {
						i += 2;
					}
				}
			} else if (caractere > 31) {
				builder.append(caractere);
				colunaConversao++;

				// colunaConversao > 47 fires on the 48th printable character, matching
				// getNumeroColunas, and the column restarts at 0 after the added break.
				if (colunaConversao > 47) {
					builder.append(GeraDanfeMei.IIiiIiiIIiIi(""));
					colunaConversao = 0;
				}
			}
		}

		return builder.toString();
	}
	
	@Override
	public boolean intervencaoTecnica() {
		
		this.DLLG2.DLLG2_LimpaParams(this.handle);
		this.DLLG2.DLLG2_AdicionaParam(this.handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);

		// True only when the reply starts with '1'; a failed query gives false, and an empty reply
		// would throw on charAt(0).
		if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, SelfServiceController.IIiiIiiIIiIi("")))){
  		String aux = this.buscaRetorno(this.handle, GeraDanfeMei.IIiiIiiIIiIi(""));
  		if (aux.charAt(0) == '1')
  			return true;
  		else
  			return false;
		} else {
			return false;
		}

	}

  @Override
  public boolean defineRelatorioGerencial(int relatorio, String descricao) {
    String desc = descricao;
    DLLG2.DLLG2_LimpaParams(handle);
    // Programs one report position, typed 0, with its description typed 7.
    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(relatorio), 0);
    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), desc, 7);

    return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
  }
  @Override
  public boolean defineAliquota(BigDecimal aliquota, boolean pisCofins) {
    boolean paraPisCofins = pisCofins;
    DLLG2.DLLG2_LimpaParams(handle);
    // pisCofins picks one of two fixed values for the type 0 flag, and the rate goes as type 6
    // formatted by decimalFormat[2]. mapaAliquotas learns the new rate only when inicializa reads
    // the table again with validaRedução true.
    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""),
        paraPisCofins ? SelfServiceController.IIiiIiiIIiIi("") : GeraDanfeMei.IIiiIiiIIiIi(""), 0);

    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), decimalFormat[2].format(aliquota), 6);

    return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
  }
  @Override
  public boolean defineMeioPagamento(int codigoMp, String descricao, boolean pisCofins) {
    boolean pagamento = pisCofins;
    DLLG2.DLLG2_LimpaParams(handle);
    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(codigoMp), 0);
    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), descricao, 7);
    // pisCofins chooses between two fixed values for the last parameter, which is sent as type 0
    // after the code and description.
    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""),
        pagamento ? GeraDanfeMei.IIiiIiiIIiIi("") : SelfServiceController.IIiiIiiIIiIi(""), 0);

    return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
  }

  @Override
  public boolean defineTotalizadorNaoFiscal(int codigoTotNF, String descricao) {
    String tot = descricao;
    DLLG2.DLLG2_LimpaParams(handle);
    // The totalizer code is typed 0 and its description 7; getMapaTotalizadoresNaoFiscais reflects
    // it only after inicializa reads the tables again.
    DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), Integer.toString(codigoTotNF), 0);
    DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), tot, 7);

    return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")));
  }
  @Override
  public boolean identificaApenasNomeOuEnderecoConsumidor() {
      return true;
}

	@Override
	public boolean capturaTotalizadores() {
		return true;
	}
}
