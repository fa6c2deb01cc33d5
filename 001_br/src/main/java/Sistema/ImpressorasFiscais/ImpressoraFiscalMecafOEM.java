/*
 * Drives a fiscal printer through the native ECF32M binding and implements the ImpressoraFiscal
 * operations for sales receipts, non-fiscal receipts, linked receipts, management reports, fiscal
 * memory reads and Z-reduction data. Each command returns an int code that trataRetorno checks. A
 * zero code makes it wait for the device reply, which lands in the shared byte buffer, and
 * getBuffer then extracts the reply text starting at offset 5. inicializa must run first: it binds
 * the native instance, allocates the buffer, writes a port configuration file, opens the device
 * and can load tax rates, payment names and non-fiscal totalizer names into inherited maps.
 * Document state is kept through inherited setValor/getValor entries that the open, close and
 * cancel methods update and some getters read back, while many methods return fixed answers
 * without contacting the device.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.ECF32M;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Periferico.Teclado.MapaTeclado;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Tef.Tef;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Silences FindBugs checks for default encoding and for hard-coded absolute file names; the
 * FileWriter in inicializa writes with the platform default encoding.
 */
@SuppressFBWarnings({"DM_DEFAULT_ENCODING", "DMI_HARDCODED_ABSOLUTE_FILENAME"})
public class ImpressoraFiscalMecafOEM extends ImpressoraFiscal {

    // Result codes of the ECF32M calls. trataRetorno treats 0 to 3 as success and gives the
    // negative codes their own messages. A code without a case falls to the default message, which
    // has the number appended.
    static private final int CIF_OK = 0;
    static private final int CIF_PPAPEL = 1;
    static private final int CIF_CANCCUP = 2;
    static private final int CIF_CUPNF = 3;
    static private final int CIF_ERR_FIMPAPEL = -83;
    static private final int CIF_ERR = -84;
    static private final int CIF_EMEXECUCAO = -85;
    static private final int CIF_ERR_CONFIG = -86;
    static private final int CIF_ERR_SERIAL = -87;
    static private final int CIF_ERR_SYS = -88;
    static private final int CIF_ERR_ANSWER = -89;
    static private final int CIF_ERR_READSER = -90;
    static private final int CIF_ERR_TEMP = -91;
    static private final int CIF_ERR_PPAPEL = -92;
    static private final int CIF_IRRECUPERAVEL = -94;
    static private final int CIF_ERR_MECANICO = -95;
    static private final int CIF_ERR_TABERTA = -96;
    static private final int CIF_SEMRETORNO = -97;
    static private final int CIF_OVERFLOW = -98;
    static private final int CIF_TIMEOUT = -99;

    public static final String MASCARA_DATA = MapaTeclado.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = Tef.IIiiIiiIIiIi("");

    // Shared reply area for every query. EsperaResposta inside trataRetorno and the TransStatus
    // probes write into it, and getBuffer reads it, so a reply must be read before the next
    // command overwrites it. It is null until inicializa allocates it.
    private byte[] buffer;
    // Length of buffer, set once in inicializa to 0x673C & 0x19EF = 300; getBuffer scans only
    // below this index.
    private int tamBuffer;
    // Native binding, assigned ECF32M.INSTANCE in inicializa; every device method dereferences it,
    // so calling one before inicializa throws NullPointerException.
    private ECF32M ecf32m;

    // Returns the reply text from byte 5 up to, but not including, the first zero byte at index 5
    // or later, decoded with the platform charset. If no zero byte occurs before tamBuffer it
    // returns an empty string rather than a partial reply. Example: four characters in bytes 5 to
    // 8 and a zero in byte 9 give a 4-character string.
    private String getBuffer() {
        int inicio = 4 + 1;
        for (int i = inicio; i < tamBuffer; i++) {
            if (buffer[i] == 0) {
                return new String(buffer, 4 + 1, i - inicio);
            }
        }
        return "";
    }

    // Turns a command's return code into success or failure. Final codes 0, 1, 2 and 3 clear
    // mensagemErro and return true. Any other code picks a message, logs it and returns false,
    // leaving mensagemErro set for the caller. Because success clears the message, a later
    // successful call erases the text of an earlier failure.
    private boolean trataRetorno(int retorno) {
        if (retorno == CIF_OK) {
            // Only a zero first code leads to the blocking reply wait, whose result replaces the
            // code; a non-zero first code is judged as it stands, and buffer keeps whatever the
            // previous reply left there.
            retorno = ecf32m.EsperaResposta(buffer);
        }
        if (retorno == CIF_OK || retorno == CIF_CANCCUP || retorno == CIF_PPAPEL || retorno == CIF_CUPNF) {
            mensagemErro = "";
        } else {
            switch (retorno) {
                case CIF_ERR:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_CANCCUP:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_CUPNF:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_EMEXECUCAO:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_CONFIG:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_FIMPAPEL:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_SERIAL:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_SYS:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_ANSWER:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_READSER:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_TEMP:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_PPAPEL:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_IRRECUPERAVEL:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_MECANICO:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_ERR_TABERTA:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_SEMRETORNO:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_OVERFLOW:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_TIMEOUT:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case CIF_OK:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case CIF_PPAPEL:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -82:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -62:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -61:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -60:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -59:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -58:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -57:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -56:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -55:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -54:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -53:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -52:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -51:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -50:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -49:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -48:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -47:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -46:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -45:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -44:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -43:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -42:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -41:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -40:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -39:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -38:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -37:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -36:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -33:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -32:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -31:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -30:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -29:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -28:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -27:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -26:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -25:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -24:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -23:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -22:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -21:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -20:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -19:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -18:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -17:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -16:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -15:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -13:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -12:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -11:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -10:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -9:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -7:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -6:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -5:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -4:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -3:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                case -2:
                    mensagemErro = Tef.IIiiIiiIIiIi("");
                    break;
                case -1:
                    mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
                    break;
                // Codes without a case of their own, such as -14, -8 or -34, still fail; the
                // number is appended to the default text so the log shows which code arrived.
                default:
                    mensagemErro = Tef.IIiiIiiIIiIi("") + retorno;
            }
            // Each failing code is written to the PDV log here, after mensagemErro has been set.
            getPdvControl().getLog().escreve(MapaTeclado.IIiiIiiIIiIi(""), mensagemErro);
            return false;
        }
        return true;
    }

    // Fetches the tax-rate table and fills mapaAliquotas. The reply is read as 16 four-character
    // slots, 64 characters in all, so a shorter reply makes substring throw
    // StringIndexOutOfBoundsException. Each slot whose code differs from a fixed filler string
    // puts two entries keyed by a prefix plus the code, valued with a prefix plus the slot index
    // at width 2 and with the bare index, and increments numeroAliquotasLidas. Example: a code in
    // slot 3 gets the values built from 3.
    private boolean leAliquotas() {
        if (trataRetorno(ecf32m.TransTabAliquotas())) {
            String aliquotas = getBuffer();
            // i and j both start at 0 (3 & 4 and 5 >> 3); i walks the reply 4 characters per slot
            // while j counts the slot.
            int i = 3 & 4;
            int j = 5 >> 3;
            while (j < 16) {
                String codigoAliquota = aliquotas.substring(i, i + (-(-4)));
                if (!codigoAliquota.equals(Tef.IIiiIiiIIiIi(""))) {
                    mapaAliquotas.put(MapaTeclado.IIiiIiiIIiIi("") + codigoAliquota,
                            Tef.IIiiIiiIIiIi("") + Util.zeroEsquerda(Integer.toString(j), -(-2)));
                    mapaAliquotas.put(MapaTeclado.IIiiIiiIIiIi("") + codigoAliquota, Integer.toString(j));
                    numeroAliquotasLidas++;
                }
                i += 4;
                j++;
            }
            // These six fixed pairs are put after the table entries on every successful read, so
            // they replace any table entry that has the same key.
            mapaAliquotas.put(Tef.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""));
            mapaAliquotas.put(Tef.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""));
            mapaAliquotas.put(Tef.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""));
            mapaAliquotas.put(Tef.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""));
            mapaAliquotas.put(Tef.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""));
            mapaAliquotas.put(Tef.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""));
            return true;
        } else {
            return false;
        }
    }

    // Reads payment names from device parameters 50 to 65 (i plus 0x32 & 0x7F, which is 50). It
    // keeps the first 16 characters of each reply (0x32 & 0x5D) and trims them, skips blank names
    // and stores the rest under key i, 0 to 15. The first failed query returns false and leaves
    // the names already stored in the map.
    private boolean leFinalizadores() {
        for (int i = 5 >> 3; i < 16; i++) {
            if (!trataRetorno(ecf32m.EcfPar(Integer.toString(i + (0x32 & 0x7F))))) {
                return false;
            }
            String nome = Util.left(getBuffer(), 0x32 & 0x5D).trim();
            if (!nome.isEmpty()) {
                getMapaFinalizadores().put(i, nome);
            }
        }
        return true;
    }

    // Same scheme for non-fiscal totalizer names: parameters 66 to 81 (0x4A & 0x77 is 66), 16
    // characters each, stored under keys 16 to 31 (i + (0x38 & 0x57), which is i + 16). Example:
    // parameter 70 is slot 4 and lands under key 20. A failed query returns false at once.
    private boolean leTotalizadoresNaoFiscais() {
        for (int i = 3 & 4; i < 16; i++) {
            if (!trataRetorno(ecf32m.EcfPar(Integer.toString(i + (0x4A & 0x77))))) {
                return false;
            }
            String nome = Util.left(getBuffer(), 0x1A & 0x75).trim();
            if (!nome.isEmpty()) {
                getMapaTotalizadoresNaoFiscais().put(i + (0x38 & 0x57), nome);
            }
        }
        return true;
    }

    // Prepares the connection and must run before any other method that touches ecf32m or buffer.
    // It binds the native instance and allocates the 300-byte buffer, writes the port
    // configuration file and opens the device. It then reads tax rates when asked, and only if
    // those are read can it also read payment and totalizer names and run the configuration check.
    // Any failed step returns false, with mensagemErro set by trataRetorno or by the IOException
    // branch.
    @Override
    public boolean inicializa(String portaImpressoraFiscal, boolean lerAliquotasFiscais, boolean lerFinalizadoresNaoFiscais,
                              boolean validarConfiguracaoImpressoraFiscal, boolean isModoTeste) {
        getPdvControl().getLog().escreve(Tef.IIiiIiiIIiIi(""), MapaTeclado.IIiiIiiIIiIi(""));
        ecf32m = ECF32M.INSTANCE;
        tamBuffer = 0x673C & 0x19EF;
        buffer = new byte[tamBuffer];
        // Gravar arquivo de configuração da porta
        try (FileWriter arquivoSaida = new FileWriter(new File(Tef.IIiiIiiIIiIi("")), (3 & 4) != 0)) {
            // The writer opens with append false, because (3 & 4) != 0 is false, so the file is
            // replaced on every call.
            arquivoSaida.write(MapaTeclado.IIiiIiiIIiIi("") + Util.newLine());
            // substring(3) drops the first three characters of the port name. A shorter name
            // throws StringIndexOutOfBoundsException and a null one NullPointerException, and only
            // IOException is caught here.
            arquivoSaida.write(Tef.IIiiIiiIIiIi("") + portaImpressoraFiscal.substring(-(-3)) + Util.newLine());
            arquivoSaida.write(MapaTeclado.IIiiIiiIIiIi("") + Util.newLine());
            arquivoSaida.write(Tef.IIiiIiiIIiIi("") + Util.newLine());
        } catch (IOException e) {
            mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
            return false;
        }
        // With lerAliquotasFiscais false the method returns true right after opening, skipping
        // every table read and the configuration check.
        if (trataRetorno(ecf32m.OpenCif())) {
            if (lerAliquotasFiscais) {
                if (!leAliquotas()) {
                    return false;
                }
                if (lerFinalizadoresNaoFiscais) {
                    if (!leFinalizadores() || !leTotalizadoresNaoFiscais()) {
                        return false;
                    }
                    if (validarConfiguracaoImpressoraFiscal) {
                        // i is 3 ^ 2 = 1 and 2 & 5 is 0, so the inherited check receives true,
                        // false, true.
                        int i = 3 ^ 2;
                        return validaConfiguracaoImpressoraFiscal(i != 0, (2 & 5) != 0, i != 0);
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // Sends CloseCif and ignores its code; ecf32m and buffer stay as they are.
    @Override
    public void finaliza() {
        ecf32m.CloseCif();
    }

    // The byte argument 0x1E & 0x7F evaluates to 30; imprimeReducaoZ passes 0x5E & 0x3F, which is
    // also 30.
    @Override
    public boolean imprimeLeituraX() {
        return trataRetorno(ecf32m.LeituraX((byte) (0x1E & 0x7F)));
    }

    @Override
    public boolean imprimeReducaoZ() {
        return trataRetorno(ecf32m.ReducaoZ((byte) (0x5E & 0x3F)));
    }

    // Fixed at 0x79 & 0x7E = 120, with no device query.
    @Override
    public int getTamanhoBufferImpressao() {
        return 0x79 & 0x7E;
    }

    // Stores today's date and resets the totalizers before the command is sent, so both happen
    // even if opening fails. The customer's document and name come from
    // getClienteOuConsumidorIdentificado. On success it stores 2 ^ 3 = 1 via setValor and returns
    // true.
    @Override
    public boolean abreCupomFiscal() {
        setValor(Tef.IIiiIiiIIiIi(""), DataHoraFactory.getData());
        final OperacaoContexto oper = getPdvControl().getOperacaoContexto();
        inicializaTotalizadoresCupomFiscal();
        final DadosCliente dadosCliente = getClienteOuConsumidorIdentificado(oper);
        if (trataRetorno(ecf32m.AbreCupomFiscalCPF_CNPJ_NOME(dadosCliente.getDocumento(), dadosCliente.getNome()))) {
            setValor(MapaTeclado.IIiiIiiIIiIi(""), 2 ^ 3);
            return 0 == 0;
        }
        return false;
    }

    // Stores today's date and, on success, stores the value 2 (-(-2)); unlike abreCupomFiscal it
    // does not reset the totalizers.
    @Override
    public boolean abreCupomNaoFiscal() {
        setValor(Tef.IIiiIiiIIiIi(""), DataHoraFactory.getData());
        if (trataRetorno(ecf32m.AbreCupomNaoVinculado())) {
            setValor(MapaTeclado.IIiiIiiIIiIi(""), -(-2));
            return 4 < 5;
        }
        return false;
    }

    // The value is formatted with decimalFormat[2] (3 & 2), the comma ((char) 0x2C) is removed and
    // the result goes through Util.zeroEsquerda with width 15. The byte arguments are 0 (5 >> 3)
    // and 0x7B & 0x35 = 0x31, the character '1'.
    @Override
    public boolean registraItemNaoFiscal(String descricao, BigDecimal valor, String codigoTotalizador) {
        String valorTela = Util.zeroEsquerda(Util.removeChar(decimalFormat[3 & 2].format(valor), (char) (0x2C & 0x7F)), 15);
        return trataRetorno(ecf32m.OperRegNaoVinculado(codigoTotalizador, valorTela, (byte) (5 >> 3), (byte) (0x7B & 0x35),
                Tef.IIiiIiiIIiIi(""), ""));
    }

    // Sends one sale line. A null tax totalizer code returns false without contacting the device.
    // Fields have fixed widths and the comma is removed from each number: quantity from
    // decimalFormat[3] at width 6, price from decimalFormat indexed by the product's decimal
    // places at width 11, and discount from decimalFormat[2] at width 15. The unit takes 2
    // characters and the product code 13.
    @Override
    public boolean vendeItem(DetalheItem detalheItem) {
        Item item = detalheItem.getItem();
        ProdutoPdv produto = detalheItem.getProduto();
        String codigoTotalizadorImposto = getCodigoTotalizadorImposto(produto);
        if (codigoTotalizadorImposto != null) {
            String impressao = MapaTeclado.IIiiIiiIIiIi("");
            // The print mode changes only when the quantity compares equal to one, so 1.000 counts
            // too; it then depends on whether the price uses 3 decimal places.
            if (item.getQuantidade().compareTo(BigDecimal.ONE) == 0) {
                impressao = produto.getCasasDecimaisPreco() == (-(-3)) ? Tef.IIiiIiiIIiIi("") : MapaTeclado.IIiiIiiIIiIi("");
            }
            String quantidade = Util.zeroEsquerda(Util.removeChar(decimalFormat[(-(-3))].format(item.getQuantidade()),
                    (char) (0x6E & 0x3D)), 0x1E & 0x67);
            // getCasasDecimaisPreco indexes the inherited decimalFormat array directly, so it must
            // be a valid index or ArrayIndexOutOfBoundsException is thrown.
            String preco = Util.zeroEsquerda(Util.removeChar(decimalFormat[produto.getCasasDecimaisPreco()].format(
                    produto.getPreco()), (char) (0x6D & 0x3E)), 0x5B & 0x2F);
            String desconto = Util.zeroEsquerda(Util.removeChar(decimalFormat[(-(-2))].format(item.getDescontoItemMaisPromocao()),
                    (char) (0x7D & 0x2E)), 0x7F & 0x0F);
            String unidade = Util.padl(Util.left(produto.getUnidade(), (5 >> 1)), (5 >> 1));
            String codigoProduto = Util.padl(Util.left(produto.getCodigoVendavel(getPdvControl()), 0x3F & 0x4D), 0x6F & 0x1D);

            // The description picks a command string by length tier and is padded with Util.padl
            // to that tier's width. Descriptions of up to 20, 38, 76, 114 or 152 characters are
            // padded to that same width, and longer text is cut and padded to 190. Length is
            // measured after Util.removerAcentosPdv. Example: a 25-character description falls in
            // the second tier and is padded to 38.
            String comando = Tef.IIiiIiiIIiIi("");
            String descricao = Util.removerAcentosPdv(detalheItem.getDescricao());
            // 0x3C & 0x57 and 0x77 & 0x1C both evaluate to 20; the later pairs evaluate to 38 and
            // 38, 76 and 76, and 114 and 114.
            if (descricao.length() <= (0x3C & 0x57) ) {
                comando = MapaTeclado.IIiiIiiIIiIi("");
                descricao = Util.padl(descricao, 0x77 & 0x1C);
            } else if (descricao.length() <= (0x66 & 0x3F)) {
                comando = Tef.IIiiIiiIIiIi("");
                descricao = Util.padl(descricao, 0x66 & 0x3F);
            } else if (descricao.length() <= (0x4C & 0x7F) ) {
                comando = MapaTeclado.IIiiIiiIIiIi("");
                descricao = Util.padl(descricao, 0x5C & 0x6F);
            } else if (descricao.length() <= (0x72 & 0x7F)) {
                comando = Tef.IIiiIiiIIiIi("");
                descricao = Util.padl(descricao, 0x7E & 0x73);
            } else if (descricao.length() <= 152) {
                comando = MapaTeclado.IIiiIiiIIiIi("");
                descricao = Util.padl(descricao, 152);
            } else {
                comando = Tef.IIiiIiiIIiIi("");
                descricao = Util.padl(Util.left(descricao, 190), 190);
            }

            if (trataRetorno(ecf32m.VendaItemStr(impressao, quantidade, preco, codigoTotalizadorImposto,
                    MapaTeclado.IIiiIiiIIiIi(""), desconto, unidade, codigoProduto, comando, descricao, Tef.IIiiIiiIIiIi("")))) {
                // The inherited totals are refreshed only after the device accepts the item, so
                // they match what was printed.
                atualizaTotalizadoresCupomFiscal();
                return 3 % 2 == 1;
            }
        }
        return false;
    }

    // Sends CancelaCupomFiscal and on success stores 0 under two keys (5 >> 3 and 3 & 4 are both
    // 0).
    @Override
    public boolean cancelaCupomFiscalAberto() {
        if (trataRetorno(ecf32m.CancelaCupomFiscal())) {
            setValor(MapaTeclado.IIiiIiiIIiIi(""), 5 >> 3);
            setValor(Tef.IIiiIiiIIiIi(""), 3 & 4);
            return 3 % 2 == 1;
        }
        return false;
    }

    // Same command as cancelaCupomFiscalAberto; its stored values 3 ^ 3 and 3 >> 2 are also both
    // 0.
    @Override
    public boolean cancelaCupomFiscalFechado() {
        if (trataRetorno(ecf32m.CancelaCupomFiscal())) {
            setValor(MapaTeclado.IIiiIiiIIiIi(""), 3 ^ 3);
            setValor(Tef.IIiiIiiIIiIi(""), 3 >> 2);
            return 4 < 5;
        }
        return false;
    }

    // Chooses the subtotal command by the sign of the adjustment: zero sends none, positive a
    // surcharge and negative a discount. The amount is the absolute value formatted with
    // decimalFormat[2] (1 ^ 3), with the comma removed, at width 15 (0x3F & 0x4F). Example: an
    // adjustment of -5 goes through TotCupomDescValor as the formatted 5.
    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto oper) {
        BigDecimal vlrAcrescimoDescontoSubtotal = oper.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        String valor = Util.zeroEsquerda(Util.removeChar(decimalFormat[(1 ^ 3)].format(vlrAcrescimoDescontoSubtotal.abs()),
                (char) (0x7D & 0x2E)), 0x3F & 0x4F);
        if (vlrAcrescimoDescontoSubtotal.compareTo(BigDecimal.ZERO) == 0) {
            return trataRetorno(ecf32m.TotCupomSemDescAcres());
        } else if (vlrAcrescimoDescontoSubtotal.compareTo(BigDecimal.ZERO) > 0) {
            return trataRetorno(ecf32m.TotCupomAcresValor(valor, ""));
        } else {
            return trataRetorno(ecf32m.TotCupomDescValor(valor, ""));
        }
    }

    // The payment code is the finalizer number at width 2 (5 >> 1). The amount uses
    // decimalFormat[2] with the comma removed, at width 15, and the byte flag is 0x33 & 0x7D =
    // 0x31, the character '1'. When the payment carries change above zero, a Troco command with
    // the same code follows and its result is returned. Otherwise a successful Pagamento alone
    // returns true.
    @Override
    public boolean efetuaPagamento(boolean isPrimeiroPagamento, DetalhePagamento detPagamento) {
        String codigoFinalizador = Util.zeroEsquerda(Integer.toString(detPagamento.getFinalizador().getFinalizadorImpressoraFiscal()),
                5 >> 1);
        String valor = Util.zeroEsquerda(Util.removeChar(decimalFormat[(1 ^ 3)].format(detPagamento.getValorLancado()),
                (char) (0x2C & 0x7F)), 0x0F & 0x7F);
        if (trataRetorno(ecf32m.Pagamento(codigoFinalizador, valor, (byte) (0x33 & 0x7D)))) {
            if (detPagamento.getPagamento().getTroco().compareTo(BigDecimal.ZERO) > 0) {
                return trataRetorno(ecf32m.Troco(codigoFinalizador));
            } else {
                return true;
            }
        }
        return false;
    }

    // Builds the closing text from the fiscal message lines and sends a prefix plus that text's
    // length at width 3 as the observation field. Example: 42 characters give a length field built
    // from 42. On success it stores 0 (3 >> 2) and 1 (3 >> 1) under two keys.
    @Override
    public boolean fechaCupomFiscal(OperacaoContexto oper) {
        String dadosFiscaisAdicionais = getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal());

        String observacao = MapaTeclado.IIiiIiiIIiIi("") + Util.zeroEsquerda(Integer.toString(dadosFiscaisAdicionais.length()), -(-3));
        if (trataRetorno(ecf32m.FechaCupomFiscal(observacao, dadosFiscaisAdicionais))) {
            setValor(Tef.IIiiIiiIIiIi(""), 3 >> 2);
            setValor(MapaTeclado.IIiiIiiIIiIi(""), 3 >> 1);
            return 3 >> 1 != 0;
        }
        return false;
    }

    // Joins at most the first two entries and stops at the first null entry. linhaAtual exceeds 1
    // (3 >> 1) only from the second pass, so the fixed separator goes before the second entry
    // only. Example: {"A","B"} gives A, the separator and B, while {"A", null} gives A. A null
    // array throws NullPointerException, and a one-element array with a non-null entry throws
    // ArrayIndexOutOfBoundsException on the second pass.
    private String getMensagemCupom(String[] mensagem) {
        String mensagemNota = "";
        int linhaAtual = 2 & 5;
        int linha = 3 >> 2;
        while (linha < 2) {
            if (mensagem[linha] == null) {
                break;
            }
            linhaAtual++;
            if (linhaAtual > (3 >> 1)) {
                mensagemNota = mensagemNota.concat(Tef.IIiiIiiIIiIi("")).concat(mensagem[linha++]);
            } else {
                mensagemNota = mensagemNota.concat(mensagem[linha++]);
            }
        }
        return mensagemNota;
    }

    // Returns true (1 < 3) without sending any command.
    @Override
    public boolean avancaPapel() {
        return 1 < 3;
    }

    // Query pattern used throughout: EcfPar with a parameter code, trataRetorno waiting for the
    // reply into buffer, then getBuffer. Here the reply is trimmed, and null means the query
    // failed and mensagemErro holds the reason.
    @Override
    public String getNumeroSerie() {
        if (trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
            return getBuffer().trim();
        } else {
            return null;
        }
    }

    // Returns -1 when the query fails, otherwise the reply parsed by Util.string2int.
    @Override
    public Integer getNumeroEquipamento() {
        if (trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
            return Util.string2int(getBuffer());
        } else {
            return -1;
        }
    }

    // Reads a stored date and falls back to today's date when none is stored, so this never
    // returns null.
    @Override
    public LocalDate getDataMovimento() {
        LocalDate dataMovimento = getValorDate(MapaTeclado.IIiiIiiIIiIi(""));
        if (dataMovimento == null) {
            dataMovimento = DataHoraFactory.getData();
        }
        return dataMovimento;
    }

    // Parses the TransDataHora reply through DataHoraFactory with a fixed pattern; returns null
    // when the command fails.
    @Override
    public LocalDateTime getDataHora() {
        if (trataRetorno(ecf32m.TransDataHora())) {
            return DataHoraFactory.string2LocalDateTime(getBuffer(), Tef.IIiiIiiIIiIi(""));
        } else {
            return null;
        }
    }

    // Parses the reply with Util.string2BigDecimal using arguments 17 (0x3F & 0x51) and 2; returns
    // null when the query fails.
    @Override
    public BigDecimal getGrandeTotal() {
        if (trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
            return Util.string2BigDecimal(getBuffer(), 0x3F & 0x51, (-(-2)));
        } else {
            return null;
        }
    }

    // Returns true (5 >> 2 is 1) without printing. iniciaLeituraCMC7 and expulsaCheque below do
    // not contact the device either.
    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String favorecido, String cidade, String banco, String observacao) {
        return 5 >> 2 != 0;
    }

    @Override
    public String iniciaLeituraCMC7() {
        return "";
    }

    @Override
    public void expulsaCheque() {

    }

    // When tipoDocumento is 1 the counter grows by 4 ^ 5 = 1, so a reply of 123 yields 124; other
    // types get it unchanged. A failed query returns 0.
    @Override
    public int getCOO(int tipoDocumento) {
        if (trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
            int coo = Util.string2int(getBuffer());
            if (tipoDocumento == (-(-1))) {
                coo += 4 ^ 5;
            }
            return coo;
        } else {
            return 0;
        }
    }

    // Returns 0 (5 >> 3) without querying the device; getDadosReducaoZ reads its own counter
    // instead.
    @Override
    public int getCRZ() {
        return 5 >> 3;
    }

    // Reads the current receipt value with string2BigDecimal arguments 15 (0x2F & 0x5F) and 2;
    // returns null on failure.
    @Override
    public BigDecimal getValorCupom() {
        if (trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
            return Util.string2BigDecimal(getBuffer(), 0x2F & 0x5F, (-(-2)));
        } else {
            return null;
        }
    }

    // On success stores the value 3 via setValor and returns true.
    @Override
    public boolean abreCupomVinculado(DetalhePagamento detPagamento) {
        if (trataRetorno(ecf32m.AbreCupomVinculado())) {
            setValor(Tef.IIiiIiiIIiIi(""), (-(-3)));
            return 3 % 2 == 1;
        }
        return false;
    }

    // mensagem must not be null, because its length builds the width-3 size field before any
    // command is sent.
    @Override
    public boolean usaCupomVinculado(String mensagem) {
        // Comando: prefixo + tamanho da mensagem com 3 dígitos
        String comando = MapaTeclado.IIiiIiiIIiIi("") + Util.zeroEsquerda(Integer.toString(mensagem.length()), (-(-3)));
        return trataRetorno(ecf32m.ImprimeLinhaNaoFiscalTexto(comando, mensagem));
    }

    // Closes through EncerraCupomNaoFiscal, the same command fechaRelatorioGerencial and
    // fechaCupomNaoFiscal use. On success it stores 0 and 3 under two keys.
    @Override
    public boolean fechaCupomVinculado() {
        if (trataRetorno(ecf32m.EncerraCupomNaoFiscal())) {
            setValor(Tef.IIiiIiiIIiIi(""), 5 >> 3);
            setValor(MapaTeclado.IIiiIiiIIiIi(""), (-(-3)));
            return (2 ^ 3) != 0;
        }
        return false;
    }

    // Opens the report through LeituraXComRelGer; on success stores 4 and 0 (3 ^ 3) under two
    // keys.
    @Override
    public boolean abreRelatorioGerencial(String finalizadores) {
        if (trataRetorno(ecf32m.LeituraXComRelGer())) {
            setValor(Tef.IIiiIiiIIiIi(""), (-(-4)));
            setValor(MapaTeclado.IIiiIiiIIiIi(""), 3 ^ 3);
            return (3 & 5) != 0;
        }
        return false;
    }

    // Same framing as usaCupomVinculado with a different prefix; a null mensagem throws
    // NullPointerException.
    @Override
    public boolean usaRelatorioGerencial(String mensagem) {
        // Comando: prefixo + tamanho da mensagem com 3 dígitos
        String comando = Tef.IIiiIiiIIiIi("") + Util.zeroEsquerda(Integer.toString(mensagem.length()), (-(-3)));
        return trataRetorno(ecf32m.ImprimeLinhaNaoFiscalTexto(comando, mensagem));
    }

    // On success stores 0 (5 >> 3) and 4 under two keys.
    @Override
    public boolean fechaRelatorioGerencial() {
        if (trataRetorno(ecf32m.EncerraCupomNaoFiscal())) {
            setValor(MapaTeclado.IIiiIiiIIiIi(""), 5 >> 3);
            setValor(Tef.IIiiIiiIIiIi(""), (-(-4)));
            return 4 < 5;
        }
        return false;
    }

    // Returns true without a device command.
    @Override
    public boolean cortaPapel() {
        return 4 < 5;
    }

    // Always false, because 3 % 2 is 1 and the comparison fails.
    @Override
    public boolean getCupomVinculadoPendente() {
        return 3 % 2 != 1;
    }

    @Override
    public boolean ativaLog(boolean ativar) {
        // Não tem método para habilitar/desabilitar LOG
        return true;
    }

    // Uses the same closing command as the other document types; on success stores 0 (2 & 5) and 2
    // (5 >> 1).
    @Override
    public boolean fechaCupomNaoFiscal(OperacaoContexto oper) {
        if (trataRetorno(ecf32m.EncerraCupomNaoFiscal())) {
            setValor(MapaTeclado.IIiiIiiIIiIi(""), 2 & 5);
            setValor(Tef.IIiiIiiIIiIi(""), 5 >> 1);
            return true;
        }
        return false;
    }

    // Fixed capability answer, with no device command.
    @Override
    public boolean permiteVariosItensNaoFiscais() {
        return true;
    }

    @Override
    public boolean subtotalizaCupomNaoFiscal(OperacaoContexto oper) {
        // Não é necessário efetuar a subtotalização
        return true;
    }

    // The device item number comes from getItemEcf at width 3, and a null item number throws
    // NullPointerException on intValue. Totals are refreshed only after a successful cancel.
    @Override
    public boolean cancelaItem(DetalheItem detalheItem) {
        String numeroItem = Util.zeroEsquerda(Integer.toString(detalheItem.getItem().getItemEcf().intValue()), -(-3));
        if (trataRetorno(ecf32m.CancelamentoItem(numeroItem))) {
            atualizaTotalizadoresCupomFiscal();
            return 4 < 5;
        } else {
            return false;
        }
    }

    // Status probes bypass trataRetorno: TransStatus fills buffer and a positive return is taken
    // as the flag being set. Flag 8 (9 & 0x7E) returns 1, else flag 7 (0x4F & 0x37) returns the
    // stored integer, else 0. Zero or negative codes, failures included, count as not set and
    // leave mensagemErro as it was.
    @Override
    public int getTipoDocumentoAberto() {
        if (ecf32m.TransStatus((9 & 0x7E), buffer) > 0) {
            return (-(-1));
        } else if (ecf32m.TransStatus((0x4F & 0x37), buffer) > 0) {
            return getValorInteger(MapaTeclado.IIiiIiiIIiIi(""));
        } else {
            return 0;
        }
    }

    // Sends CancelaCupomNaoFiscal without touching stored values; cancelaCupomVinculadoFechado and
    // cancelaCupomNaoFiscalFechado send the same command.
    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        return trataRetorno(ecf32m.CancelaCupomNaoFiscal());
    }

    // Returns true (5 >> 2 is 1) with no device command.
    @Override
    public boolean abreDia() {
        return 5 >> 2 != 0;
    }

    @Override
    public boolean autenticar(String valor) {
        // Não tem esta funcionalidade
        return (2 ^ 3) != 0;
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado) {
        return trataRetorno(ecf32m.CancelaCupomNaoFiscal());
    }

    // Reports true, since -(-1) is 1, with no device command.
    @Override
    public boolean beep(boolean ativar) {
        return (-(-1)) != 0;
    }

    @Override
    public boolean abreGaveta() {
        return trataRetorno(ecf32m.AcionarGaveta());
    }

    // Probes status flag 23 (0x77 & 0x1F). A positive result reports the drawer as open, and
    // anything else, a failure included, reports it closed.
    @Override
    public boolean getGavetaAberta() {
        if (ecf32m.TransStatus((0x77 & 0x1F), buffer) > 0) {
            return 1 > 0;
        } else {
            return false;
        }
    }

    // Both dates are formatted with Util.formataDataHora and fixed patterns. The mode byte is 0x7B
    // & 0x34 = 0x30, the character '0', for the summary read and '1' otherwise.
    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean sintetica) {
        String di = Util.formataDataHora(dataInicial, Tef.IIiiIiiIIiIi(""));
        String df = Util.formataDataHora(dataFinal, MapaTeclado.IIiiIiiIIiIi(""));
        return trataRetorno(ecf32m.LeMemFiscalData(di, df, sintetica ? (byte) (0x7B & 0x34) : (byte) '1'));
    }

    // Reduction numbers go through Util.zeroEsquerda with width 4. The summary byte 0x75 & 0x3A is
    // also '0' (0x30).
    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean sintetica) {
        String ri = Util.zeroEsquerda(String.valueOf(reducaoInicial), (-(-4)));
        String rf = Util.zeroEsquerda(String.valueOf(reducaoFinal), (-(-4)));
        return trataRetorno(ecf32m.LeMemFiscalReducao(ri, rf, sintetica ? (byte) (0x75 & 0x3A) : (byte) '1'));
    }

    // Sets an error message and returns false ((2 & 5) is 0) without contacting the device;
    // leMFDPorCOO does the same.
    @Override
    public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo) {
        mensagemErro = Tef.IIiiIiiIIiIi("");
        return (2 & 5) != 0;
    }

    @Override
    public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate dataFinal, String nomeArquivo) {
        mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
        return 3 >= 4;
    }

    // Only the file variant reaches the device, through TransMemFiscalDataArq; with gravarArquivo
    // false it sets mensagemErro and returns false.
    @Override
    public boolean leMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean gravarArquivo, String nomeArquivo) {
        String di = Util.formataDataHora(dataInicial, Tef.IIiiIiiIIiIi(""));
        String df = Util.formataDataHora(dataFinal, MapaTeclado.IIiiIiiIIiIi(""));
        if (gravarArquivo) {
            return trataRetorno(ecf32m.TransMemFiscalDataArq(di, df, nomeArquivo));
        } else {
            mensagemErro = Tef.IIiiIiiIIiIi("");
            return 3 >= 4;
        }
    }

    // Same split as leMemoriaFiscalPorData, with reduction numbers at width 4.
    @Override
    public boolean leMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean gravarArquivo, String nomeArquivo) {
        String ri = Util.zeroEsquerda(String.valueOf(reducaoInicial), (-(-4)));
        String rf = Util.zeroEsquerda(String.valueOf(reducaoFinal), (-(-4)));
        if (gravarArquivo) {
            return trataRetorno(ecf32m.TransMemFiscalRedArq(ri, rf, nomeArquivo));
        } else {
            mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
            return (3 & 4) != 0;
        }
    }

    // Collects Z-reduction data through a fixed sequence of EcfPar queries, each read from buffer
    // before the next command overwrites it. A failure in the header queries returns null with
    // mensagemErro set, while failures in the per-rate and non-fiscal loops only skip that slot.
    // Any Throwable, such as a short reply making substring throw, is wrapped in UnicoException.
    // Surcharge and every ISS value stay zero.
    @Override
    public ReducaoZPdv getDadosReducaoZ() {
        try {
            BigDecimal desconto = BigDecimal.ZERO;
            BigDecimal cancelamento = BigDecimal.ZERO;
            BigDecimal acrescimo = BigDecimal.ZERO;
            BigDecimal isentoIcms = BigDecimal.ZERO;
            BigDecimal nTributadoIcms = BigDecimal.ZERO;
            BigDecimal subTributadoIcms = BigDecimal.ZERO;
            BigDecimal isentoIss = BigDecimal.ZERO;
            BigDecimal descontoIss = BigDecimal.ZERO;
            BigDecimal canceladoIss = BigDecimal.ZERO;
            BigDecimal nTributadoIss = BigDecimal.ZERO;
            BigDecimal subTributadoIss = BigDecimal.ZERO;

            LocalDate dataMovimento = getDataMovimento();

            if (dataMovimento == null) {
                return null;
            }
            if (!trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
                return null;
            }
            // The reply holds two counters: the first six characters (0x2F & 0x56 = 6) give
            // cooFinal and the rest, from index 6 (0x7E & 7), gives cooInicial. Example:
            // 000150000101 splits into 000150 and 000101, each parsed by Util.string2int.
            int cooFinal = Util.string2int(getBuffer().substring(5 >> 3, 0x2F & 0x56));
            int cooInicial = Util.string2int(getBuffer().substring(0x7E & 7));

            if (!trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
                return null;
            }
            int cro = Util.string2int(getBuffer());

            if (!trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
                return null;
            }
            // One (3 % 2) is added to the counter read, so a reply of 41 stores 42.
            int crz = Util.string2int(getBuffer()) + (3 % 2);

            if (!trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
                return null;
            }
            // Grand total and gross sales both use string2BigDecimal arguments 19 (0x1F & 0x73,
            // 0x77 & 0x1B) and 2; the next five amounts use 15 and 2.
            BigDecimal grandeTotalAtual = Util.string2BigDecimal(getBuffer(), 0x1F & 0x73, 5 >> 1);

            if (!trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
                return null;
            }

            BigDecimal vendaBruta = Util.string2BigDecimal(getBuffer(), 0x77 & 0x1B, 5 >> 1);

            if (!trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
                return null;
            }
            desconto = Util.string2BigDecimal(getBuffer(), 0x4F & 0x3F, (-(-2)));

            if (!trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
                return null;
            }
            cancelamento = Util.string2BigDecimal(getBuffer(), 0x7F & 0x0F, (-(-2)));

            if (!trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
                return null;
            }
            isentoIcms = Util.string2BigDecimal(getBuffer(), 0x7F & 0x0F, (-(-2)));

            if (!trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
                return null;
            }
            nTributadoIcms = Util.string2BigDecimal(getBuffer(), 0x3F & 0x4F, 1 ^ 3);

            if (!trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
                return null;
            }
            subTributadoIcms = Util.string2BigDecimal(getBuffer(), 0x5F & 0x2F, 5 >> 1);

            ReducaoZPdv dados = new ReducaoZPdv();
            // Alíquotas
            String codigoAliquota;
            BigDecimal iss;
            BigDecimal subTributaria;
            BigDecimal valorAcumulado;
            // Walks rate slots 0 to 15. Parameter i at width 2 gives the accumulated value, and
            // parameter i + 16 (0x73 & 0x1C) gives the rate code, which is looked up in
            // mapaAliquotas with a prefix, so an unknown code yields a null codigoAliquota. That
            // same reply is also parsed as subTributaria with arguments 2 and 2. Example: slot 3
            // queries 03 and then 19. A failure in either query skips the slot, and only
            // accumulated values above zero are added.
            int i = 3 ^ 3;
            while (i < 16) {
                if (trataRetorno(ecf32m.EcfPar(Util.zeroEsquerda(Integer.toString(i), (-(-2)))))) {
                    valorAcumulado = Util.string2BigDecimal(getBuffer(), 0x3F & 0x4F, 5 >> 1);
                } else {
                    i++;
                    continue;
                }
                if (trataRetorno(ecf32m.EcfPar(Util.zeroEsquerda(Integer.toString(i + (0x73 & 0x1C)), 5 >> 1))) == false) {
                    i++;
                    continue;
                }
                codigoAliquota = mapaAliquotas.get(Tef.IIiiIiiIIiIi("") + getBuffer());
                subTributaria = Util.string2BigDecimal(getBuffer(), -(-2), -(-2));
                if (valorAcumulado.compareTo(BigDecimal.ZERO) > 0) {
                    dados.addListAcumuladores((5 >> 3), subTributaria, valorAcumulado, codigoAliquota);
                }
                i++;
            }

            // The initial grand total is derived as the current total minus gross sales; for
            // example, 10500.00 minus 500.00 gives 10000.00.
            BigDecimal grandeTotalInicial = grandeTotalAtual.subtract(vendaBruta);
            iss = BigDecimal.ZERO;
            // Sums parameters 66 to 81 (0x72 & 0x4F = 66, plus i), the range
            // leTotalizadoresNaoFiscais reads names from. Characters 17 to 30 of each reply
            // (substring(17, 31)) are parsed with arguments 15 and 2. A RuntimeException from a
            // short reply or from the parse is logged and that slot is left out, and a failed
            // query is skipped too.
            for (i = (3 ^ 3); i < 16; i++) {
                if (trataRetorno(ecf32m.EcfPar(Integer.toString((0x72 & 0x4F) + i)))) {
                    try {
                        iss = iss.add(Util.string2BigDecimal(getBuffer().substring(0x1B & 0x75, 0x5F & 0x3F), 0x3F & 0x4F, 1 ^ 3));
                    } catch (RuntimeException e) {
                        getPdvControl().getLog().escreveErro(MapaTeclado.IIiiIiiIIiIi(""), e);
                    }
                }
            }

            // Equipment identity fields are copied from PDV control values, not queried again; the
            // iss sum is stored as the non-fiscal operations value.
            dados.setContadorProprietarios(getPdvControl().getEcfProprietario());
            dados.setCooInicial(cooInicial);
            dados.setCooFinal(cooFinal);
            dados.setCro(cro);
            dados.setCrz(crz);
            dados.setDataHora(DataHoraFactory.getDataHora());
            dados.setDataMovimento(dataMovimento);
            dados.setGrandeTotalInicial(grandeTotalInicial);
            dados.setGrandeTotalFinal(grandeTotalAtual);
            dados.setVendaBruta(vendaBruta);
            dados.setValorOperacoesNaoFiscais(iss);
            dados.setModelo(getPdvControl().getEcfModelo());
            dados.setMarca(getPdvControl().getEcfMarca());
            dados.setNumeroEquipamento(getPdvControl().getEcfNumeroEquipamento());
            dados.setNumeroSerie(getPdvControl().getEcfNumeroSerie());
            dados.setVersaoSB(getPdvControl().getEcfVersaoSB());
            dados.setDataHoraInstalacaoSB(getPdvControl().getEcfDataHoraInstalacaoSB());
            dados.setLetraMFAdicional(getPdvControl().getEcfLetraMFAdicional());
            dados.setIndiceICMSIsentos(Tef.IIiiIiiIIiIi(""));
            dados.setIndiceICMSNaoTributados(MapaTeclado.IIiiIiiIIiIi(""));
            dados.setIndiceICMSSubstituicaoTributaria(Tef.IIiiIiiIIiIi(""));
            dados.setIndiceISSIsentos(MapaTeclado.IIiiIiiIIiIi(""));
            dados.setIndiceISSNaoTributados(Tef.IIiiIiiIIiIi(""));
            dados.setIndiceISSSubstituicaoTributaria(MapaTeclado.IIiiIiiIIiIi(""));
            // acrescimo is never reassigned after its zero start, so both surcharge fields receive
            // zero.
            dados.setValorICMSAcrescimo(acrescimo);
            dados.setValorICMSCancelado(cancelamento);
            dados.setValorICMSDesconto(desconto);
            dados.setValorICMSIsento(isentoIcms);
            dados.setValorICMSNaoTributado(nTributadoIcms);
            dados.setValorICMSSubTributaria(subTributadoIcms);
            dados.setValorISSQNAcrescimo(acrescimo);
            dados.setValorISSQNCancelado(canceladoIss);
            dados.setValorISSQNDesconto(descontoIss);
            dados.setValorISSQNIsento(isentoIss);
            dados.setValorISSQNNaoTributado(nTributadoIss);
            dados.setValorISSQNSubTributaria(subTributadoIss);
            return dados;
        } catch (Throwable t) {
            throw new UnicoException(Tef.IIiiIiiIIiIi(""), t);
        }
    }

    // Trimmed reply, or null on failure, in the same shape as getNumeroSerie.
    @Override
    public String getModelo() {
        if (trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
            return getBuffer().trim();
        } else {
            return null;
        }
    }

    // The item's discount uses decimalFormat[2] with the comma ((char) (0x3D & 0x6E), which is
    // 0x2C) removed, at width 15 (0x1F & 0x6F).
    @Override
    public boolean descontoItem(Item item) {
        String valor = Util.zeroEsquerda(Util.removeChar(decimalFormat[(-(-2))].format(
                item.getDescontoItem()), (char) (0x3D & 0x6E)), 0x1F & 0x6F);
        return trataRetorno(ecf32m.DescontoItemValor(valor, Tef.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean cancelaDescontoItem(DetalheItem detalheItem) {
        // Não possui método para efetuar o cancelamento deste desconto
        mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
        // The message is set, yet the result is true because -(-1) is 1.
        return (-(-1)) != 0;
    }

    // Stores the value 2 (5 >> 1) first, then takes the totalizer code from configuration
    // according to sangria. It chains abreCupomNaoFiscal, registraItemNaoFiscal with
    // descricaoSangria and the launched value, subtotalizaCupomNaoFiscal, efetuaPagamento with
    // false (5 >> 3 != 0) and fechaCupomNaoFiscal. The result is true only when the last step
    // succeeds. A failing step stops the chain, and no step cancels the document already open.
    @Override
    public boolean imprimeSangriaSuprimento(String nomeUsuario, boolean sangria, String descricaoSangria, String descricaoSuprimento,
                                            DetalhePagamento detPagamento) {
        boolean registrouMovimento = false;
        setValor(Tef.IIiiIiiIIiIi(""), 5 >> 1);
        String codigoTotalizador;
        if (sangria) {
            codigoTotalizador = getPdvControl().getConfiguracao().getString(MapaTeclado.IIiiIiiIIiIi(""));
        } else {
            codigoTotalizador = getPdvControl().getConfiguracao().getString(Tef.IIiiIiiIIiIi(""));
        }
        if (abreCupomNaoFiscal()) {
            if (registraItemNaoFiscal(descricaoSangria, detPagamento.getValorLancado(), codigoTotalizador)) {
                if (subtotalizaCupomNaoFiscal(getPdvControl().getOperacaoContexto())) {
                    if (efetuaPagamento(5 >> 3 != 0, detPagamento)) {
                        registrouMovimento = fechaCupomNaoFiscal(getPdvControl().getOperacaoContexto());
                    }
                }
            }
        }
        return registrouMovimento;
    }

    // Reads the stored integer without a device command.
    @Override
    public int getTipoDocumentoFechado() {
        return getValorInteger(MapaTeclado.IIiiIiiIIiIi(""));
    }

    // Fixed false, because 3 ^ 3 is 0.
    @Override
    public Boolean permiteDescontoVariosItens() {
        return (3 ^ 3) != 0;
    }

    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        return trataRetorno(ecf32m.CancelaCupomNaoFiscal());
    }

    // Probes status flag 2. A positive result reports daylight saving time as active, and anything
    // else, a failure included, reports it inactive.
    @Override
    public boolean isHorarioVerao() {
        if (ecf32m.TransStatus((-(-2)), buffer) > 0) {
            return (3 & 5) != 0;
        } else {
            return false;
        }
    }

    // Sends one of two fixed mode strings chosen by horarioVerao.
    @Override
    public boolean setHorarioVerao(boolean horarioVerao) {
        String modoVerao = horarioVerao ? Tef.IIiiIiiIIiIi("") : MapaTeclado.IIiiIiiIIiIi("");
        return trataRetorno(ecf32m.ProgramaHorarioVeraoStr(modoVerao));
    }

    // Returns the first 18 characters (0x3B & 0x56) of the reply; a shorter reply throws
    // StringIndexOutOfBoundsException, which is not caught here.
    @Override
    public String getCNPJPropriatario() {
        if (trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
            return getBuffer().substring(3 & 4, 0x3B & 0x56);
        } else {
            return null;
        }
    }

    @Override
    public String getNomeProprietario() {
        if (trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
            return getBuffer().trim();
        } else {
            return null;
        }
    }

    // Fixed at 1 (3 & 5), with no device query.
    @Override
    public Integer getNumeroLoja() {
        return 3 & 5;
    }

    // Fixed true, because 3 & 5 is 1.
    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return (3 & 5) != 0;
    }

    // Fixed convention constant, with no device query.
    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MATRICIAL_156_94;
    }

    // The three Ato Cotepe generators set an error message and return false ((2 & 5) is 0 and 3 >=
    // 4 is false) without contacting the device.
    @Override
    public boolean geraAtoCotepe1704PorData(int tipo, LocalDate dataInicial, LocalDate dataFinal, String gerarArquivo) {
        mensagemErro = Tef.IIiiIiiIIiIi("");
        return (2 & 5) != 0;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(int tipo, int cooInicial, int cooFinal, String gerarArquivo) {
        mensagemErro = MapaTeclado.IIiiIiiIIiIi("");
        return 3 >= 4;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(int tipo, int crzInicial, String gerarArquivo) {
        mensagemErro = Tef.IIiiIiiIIiIi("");
        return (2 & 5) != 0;
    }

    // Returns the reply text before its first space, since 0x2E & 0x71 is 0x20. Example: a reply
    // of AAA BBB gives AAA. With no space, indexOf returns -1, substring throws and the catch
    // turns that into null.
    @Override
    public String getFabricante() {
        if (trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
            try {
                return getBuffer().substring(3 & 4, getBuffer().indexOf(0x2E & 0x71));
            } catch (Throwable t) {
                return null;
            }
        } else {
            return null;
        }
    }

    // Costs a full getDadosReducaoZ round of queries plus one counter query, and the CRZ copied is
    // the value getDadosReducaoZ already raised by one. A null from that collection returns null,
    // and its UnicoException propagates.
    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        ReducaoZPdv dadosReducaoZ = getDadosReducaoZ();
        if (dadosReducaoZ == null) {
            return null;
        }
        // getCRO returns 0 on a failed query, so a croAtual of 0 can mean failure.
        int croAtual = getCRO();
        DadosUltimaReducaoZ dados = new DadosUltimaReducaoZ();
        dados.setCro(dadosReducaoZ.getCro());
        dados.setCroAtual(croAtual);
        dados.setCrz(dadosReducaoZ.getCrz());
        dados.setVendaBruta(dadosReducaoZ.getVendaBruta());
        return dados;
    }

    // Fixed 0 (3 ^ 3) without a query; getGRG and getCDC below also return 0.
    @Override
    public int getCCF() {
        return 3 ^ 3;
    }

    // Returns the parsed counter, or 0 on failure. getNumeroProprietario and getCRO follow the
    // same pattern, so a 0 from them can also mean the query failed.
    @Override
    public int getGNF() {
        if (trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
            return Util.string2int(getBuffer());
        } else {
            return 0;
        }
    }

    @Override
    public int getGRG() {
        return 5 >> 3;
    }

    @Override
    public int getCDC() {
        return 3 ^ 3;
    }

    @Override
    public int getNumeroProprietario() {
        if (trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
            return Util.string2int(getBuffer());
        } else {
            return 0;
        }
    }

    @Override
    public int getCRO() {
        if (trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
            return Util.string2int(getBuffer());
        } else {
            return 0;
        }
    }

    // Returns the current host date and time from DataHoraFactory, not a value read from the
    // device.
    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        // Não possui este método para consulta
        return DataHoraFactory.getDataHora();
    }

    // Parses the reply with a fixed pattern; returns null on failure.
    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        if (trataRetorno(ecf32m.EcfPar(MapaTeclado.IIiiIiiIIiIi("")))) {
            return DataHoraFactory.string2LocalDateTime(getBuffer(), Tef.IIiiIiiIIiIi(""));
        } else {
            return null;
        }
    }

    // Checks status flag 3 first and returns 5. Otherwise flag 6 (0x16 & 0x6F) returns 4 when the
    // stored date is before today and 6 when it is not. Otherwise it returns 1 (3 - 2). A null
    // stored date makes compareTo throw NullPointerException, since there is no fallback as in
    // getDataMovimento.
    @Override
    public int getStatusImpressoraFiscal() {
        if (ecf32m.TransStatus((-(-3)), buffer) > 0) {
            return -(-5);
        } else if (ecf32m.TransStatus((0x16 & 0x6F), buffer) > 0) {
            if (getValorDate(MapaTeclado.IIiiIiiIIiIi("")).compareTo(DataHoraFactory.getData()) < 0) {
                return -(-4);
            } else {
                return 6;
            }
        } else {
            return -(-3) - 2;
        }
    }

    // Probes status flag 5. A positive result reports an intervention, and a failure counts as
    // none.
    @Override
    public boolean intervencaoTecnica() {
        if (ecf32m.TransStatus((-(-5)), buffer) > 0) {
            return (3 & 5) != 0;
        } else {
            return false;
        }
    }

    // Fixed false. getLetraMFAdicional returns empty text and getDataHoraInstalacaoSB returns
    // null, and none of the three queries the device.
    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return (2 & 5) != 0;
    }

    @Override
    public String getLetraMFAdicional() {
        return "";
    }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        return null;
    }

    // Trimmed reply, or null when the query fails.
    @Override
    public String getVersaoSB() {
        if (trataRetorno(ecf32m.EcfPar(Tef.IIiiIiiIIiIi("")))) {
            return getBuffer().trim();
        }
        return null;
    }

    // Does nothing, so no connection state or stored value is reset.
    @Override
    public void reset() {
    }

    // Probes status flag 38 (0x77 & 0x2E). A positive result reports rounding, and anything else
    // reports false.
    @Override
    public Boolean arredonda() {
        if (ecf32m.TransStatus((0x77 & 0x2E), buffer) > 0) {
            return (3 & 5) != 0;
        }
        return false;
    }

    // From here on most methods answer without a device command. Each boolean expression evaluates
    // to false except refazGrandeTotal (3 >> 1 is 1) and identificaApenasNomeOuEnderecoConsumidor
    // (4 ^ 5 is 1), which report true.
    @Override
    public boolean isSangriaSuprimentoInterno() {
        return (3 & 4) != 0;
    }

    @Override
    public boolean permiteCancelarDescontoItem() {
        return (3 ^ 3) != 0;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return (3 & 4) != 0;
    }

    @Override
    public boolean acrescimoItem(DetalheItem detalheItem) {
        return 5 >> 3 != 0;
    }

    @Override
    public boolean cancelaAcrescimoItem(DetalheItem detalheItem) {
        return 3 >= 4;
    }

    @Override
    public boolean defineRelatorioGerencial(int indice, String relatorioGerencial) {
        return (3 & 4) != 0;
    }

    @Override
    public boolean defineAliquota(BigDecimal aliquota, boolean substituicaoTributaria) {
        return 1 >= 2;
    }

    @Override
    public boolean defineMeioPagamento(int meio, String descricaoMeio, boolean aceitaTroco) {
        return (3 ^ 3) != 0;
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(int indice, String descricao) {
        return (3 ^ 3) != 0;
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        return 1 >= 2;
    }

    // This value and those of getStatusPapel, getCER and getReducoesZRestantes all evaluate to 0
    // (5 & 2, 4 & 3).
    @Override
    public byte programacaoRequerNumeros() {
        return (byte) (5 & 2);
    }

    // Reports true (3 >> 1 is 1) without sending a command.
    @Override
    public boolean refazGrandeTotal() {
        return 3 >> 1 != 0;
    }

    @Override
    public int getStatusPapel() {
        return 5 & 2;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return (3 ^ 3) != 0;
    }

    @Override
    public int getCER(String campo) {
        return 4 & 3;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        return (3 ^ 3) != 0;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        // Não possui este método para captura
        return BigDecimal.ZERO;
    }

    @Override
    public int getReducoesZRestantes() {
        return 5 & 2;
    }

    @Override
    public String trataFonte(String nomeFonte) {
        // Não possui este método para tratar a fonte
        return nomeFonte;
    }

    // Both download methods set a message through setMensagemErro and return false.
    @Override
    public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo) {
        setMensagemErro(MapaTeclado.IIiiIiiIIiIi(""));
        return (2 & 5) != 0;
    }

    @Override
    public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo) {
        setMensagemErro(Tef.IIiiIiiIIiIi(""));
        return (3 ^ 3) != 0;
    }

    // Fixed true, because 4 ^ 5 is 1.
    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return (4 ^ 5) != 0;
    }

    @Override
    public boolean capturaTotalizadores() {
        return (3 ^ 3) != 0;
    }
}
