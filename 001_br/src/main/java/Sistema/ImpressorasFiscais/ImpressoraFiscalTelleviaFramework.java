/*
 * Drives a fiscal printer for the point of sale by calling native ECF functions and writing
 * settings through TelleviaUtil.regAlterarValor, and implements each ImpressoraFiscal operation on
 * top of them. Every device call returns an int code that goes through trataRetorno, which turns
 * it into a boolean, fills mensagemErro and can update statusPapel. Reads share one char buffer:
 * limparBuffer fills it with spaces, the native call writes into it, and getBufferString cuts a
 * fixed-width field from offset 0. inicializa must run before any other call, because it allocates
 * that buffer and loads the tax-rate, report, non-fiscal-total and payment maps that vendeItem,
 * extrairTotalizadores and getDadosReducaoZ look up. The open, close and cancel methods record
 * document-state numbers through setValor, and avancaPapel and getTipoDocumentoFechado read them
 * back through getValorInteger.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.Tellevia.TelleviaUtil;
import Sistema.JNA.Tellevia.ECF;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.PdvConf.PdvConf;
import Sistema.evlarix.BlocoOpcionalModel;
import Sistema.evlarix.TerminalFactory;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The fields mensagemErro, mapaAliquotas, numeroAliquotasLidas and decimalFormat used below are
 * inherited from ImpressoraFiscal, as are setValor, getValorInteger and the totalizer helpers.
 */
public class ImpressoraFiscalTelleviaFramework extends ImpressoraFiscal {

    static {
        // Runs once when the class is initialized. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class fails to load, so no
        // instance can be built.
        System.loadLibrary(TerminalFactory.IIiiIiiIIiIi(""));
    }

    private static final int TIPO_CORTE_PARCIAL = 1;
    private static final String NEW_LINE = PdvConf.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA = TerminalFactory.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = PdvConf.IIiiIiiIIiIi("");
    /**
     * Shared reply area for every native read. It stays null until inicializa allocates it, so
     * limparBuffer and getBufferString throw NullPointerException if called first.
     */
    private char[] buffer;
    /**
     * Length used when inicializa allocates buffer; 0x2fbe & 0x5bf9 gives 3000.
     */
    private int tamBuffer;
    /**
     * Mirrors the truncation setting last written to the device, so vendeItem only rewrites it
     * when a product needs the other mode.
     */
    private boolean truncar;
    /**
     * Set only by trataRetorno when it is asked to show paper messages (1 or 0), and returned by
     * getStatusPapel when neither status query reports a paper condition.
     */
    private int statusPapel;
    /**
     * Maps the 1-based position of each tax rate read in inicializa to its text. Keys run "1",
     * "2", … in read order, and extrairTotalizadores uses them to match the per-rate values in a
     * totalizer reply.
     */
    private Map<String, String> mapIndiceAliquotas = new LinkedHashMap<>();

    /**
     * Shorthand that never touches the paper message or statusPapel; only the -12 branch of the
     * two-argument form uses the flag.
     */
    private boolean trataRetorno(int codigo) {
        return trataRetorno(codigo, false);
    }

    /**
     * Converts a native return code into success or failure and leaves a readable text in
     * mensagemErro (empty on success). When imprimeMensagemErroCFE is true, a code of -12 also
     * updates statusPapel and the info panel.
     */
    private boolean trataRetorno(int codigo, boolean imprimeMensagemErroCFE) {
        boolean ok;

        // Both arrays have one slot (5 >> 2 and 3 >> 1 are 1) and serve as out-parameters for
        // rStatusUltimoCmdInt.
        int a3[] = new int[5 >> 2];
        int b3[] = new int[3 >> 1];

        // 0x0003 & 0x0005 is 1, so any code of 1 or more counts as success. Zero and every
        // negative code fall through to the error handling.
        if (codigo >= (0x0003 & 0x0005)) { //OK

            ok = (0x0003 & 0x0005) != 0;
            mensagemErro = "";

        } else {
            // ~0x0009 & ~0x0002 equals ~0x000B, which is -12. Only this code triggers a query of
            // the last command's detailed status; every other failure is looked up in the switch
            // below.
            if (codigo == (~0x0009 & ~0x0002)) {  //Erro dentro do ultimo comando enviado

                // After the call, a3[0] holds the detailed code that decides success, and b3[0] is
                // the value checked for the paper message.
                ECF.rStatusUltimoCmdInt(a3, b3);

                if (imprimeMensagemErroCFE) {
                    // When b3[0] is 1, statusPapel becomes 1 and a fixed message is shown on the
                    // panel. Any other value sets statusPapel to 0 and clears the panel text, so a
                    // later success does not leave a stale warning.
                    if (b3[0x0003 & 0x0004] == (0x0004 ^ 0x0005)) {
                        statusPapel = 0x0003 & 0x0005;

                        getPdvControl().getPainelInfo().setaMensagem(PdvConf.IIiiIiiIIiIi(""), 0x0003 >> 1 != 0);

                    } else {
                        statusPapel = 0x0003 ^ 0x0003;
                        getPdvControl().getPainelInfo().setaMensagem("", true);
                    }
                }

                // A zero detailed code means the command actually succeeded even though the call
                // returned -12, so the method returns true in that case.
                if (a3[0] != 0) {

                    // The buffer is cleared first so that the trimmed text taken below holds only
                    // what eInterpretarErro writes.
                    limparBuffer();  //Limpa o buffer  

                    codigo = a3[0x0003 ^ 0x0003];

                    ECF.eInterpretarErro(codigo, buffer);
                    // The message is the detailed code, a fixed separator, then the first 200
                    // characters of the interpreted text (0x57dc & 0x28eb is 200) with the space
                    // padding trimmed.
                    mensagemErro = Integer.toString(a3[0x0002 & 0x0005]) + TerminalFactory.IIiiIiiIIiIi("") + getBufferString(0x57dc & 0x28eb).trim();

                    getPdvControl().getLog().escreve(PdvConf.IIiiIiiIIiIi(""), mensagemErro);
                    ok = (0x0003 & 0x0004) != 0;

                } else { //Código Zero significa OK
                    ok = (0x0003 & 0x0005) != 0;
                    mensagemErro = "";
                }

            } else {
                // Each listed negative code, and 0, gets its own fixed message. Any other code
                // gets a fixed prefix followed by the number; for example, -200 becomes that
                // prefix with "-200" appended.
                switch (codigo) {

                    case -119:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -118:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -117:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -116:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -115:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -114:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -113:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -112:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -110:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -107:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -106:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -105:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -104:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -103:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -102:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -101:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -99:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -90:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -60:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -53:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -52:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -51:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -50:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -40:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -28:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -27:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -25:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -24:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -12:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -10:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -9:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -8:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -7:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -6:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -5:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -4:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -3:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case -2:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    case -1:
                        mensagemErro = PdvConf.IIiiIiiIIiIi("");
                        break;
                    case 0:
                        mensagemErro = TerminalFactory.IIiiIiiIIiIi("");
                        break;
                    default:
                        mensagemErro = new StringBuilder().insert(0x0003 & 0x0004, TerminalFactory.IIiiIiiIIiIi("")).append(codigo).toString();
                        break;
                }

                getPdvControl().getLog().escreve(PdvConf.IIiiIiiIIiIi(""), mensagemErro);

                //Limpa o buffer  
                limparBuffer();

                // 0x005c & 0x006b is 72. eInterpretarErro then writes the text for that fixed code
                // into the buffer, replacing whatever the cleared buffer held, and the call is
                // reported as failed.
                codigo = 0x005c & 0x006b;

                ECF.eInterpretarErro(codigo, buffer);
                ok = (0x0003 & 0x0004) != 0;
            }
        }

        return ok;
    }

    /**
     * Fills every slot of buffer with 0x0039 & 0x0066, which is 0x20, a space. Readers call this
     * before a native read and trim the result, so leftover characters from an earlier, longer
     * reply cannot leak into a shorter field.
     */
    private void limparBuffer() {

        //Limpa o buffer
        for (int i = 0x0003 >> 0x0002; i < buffer.length; buffer[i++] = 0x0039 & 0x0066) {
            ;
        }
    }

    /**
     * Protected so a subclass can log a different printer name; inicializa calls it first.
     */
    protected void logarNomeImpressora() {
        getPdvControl().getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi(""));
    }

    /**
     * Protected hook that writes one setting; inicializa calls it after the port and path are set
     * and before the fixed batch of settings.
     */
    protected void habilitarDesabilitaSCU() {
        TelleviaUtil.regAlterarValor(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi(""));
    }

    /**
     * Sets up the device and loads its tables. It returns false when the printer does not answer
     * or the tax-rate read fails. Otherwise it returns true, or, when both
     * carregarMapeamentoFormaPgt and chamouExterno are set, the result of
     * validaConfiguracaoImpressoraFiscal. Report, non-fiscal and payment reads that fail are
     * skipped without turning the result false.
     */
    @Override
    public boolean inicializa(String porta, boolean carregarAliquotas, boolean carregarMapeamentoFormaPgt, boolean chamouExterno, boolean selecionandoImp) {

        logarNomeImpressora();

        // 0x2fbe & 0x5bf9 is 3000, which is larger than every width read below; the widest is 1164
        // in getDadosReducaoZ.
        tamBuffer = 0x2fbe & 0x5bf9;
        buffer = new char[tamBuffer];

        TelleviaUtil.regAlterarValor(TerminalFactory.IIiiIiiIIiIi(""), porta);

        // The configured path is written only when it differs from a fixed default text, so a
        // default configuration leaves that setting untouched.
        String path = getPdvControl().getConfiguracao().getString(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));

        if (!path.equals(PdvConf.IIiiIiiIIiIi(""))) {
            TelleviaUtil.regAlterarValor(TerminalFactory.IIiiIiiIIiIi(""), path);
        }

        habilitarDesabilitaSCU();

        // Ten fixed settings are written before the device is probed, plus one more taken from
        // configuration, so the probe and later commands run with them in place.
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));

        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), getPdvControl().getConfiguracao().getString(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi("")));

        // The device's port and speed are looked up before the power-on check below.
        ECF.eBuscarPortaVelocidade_ECF_Tellevia();

        // If the printer is not reached, the else branch sets a fixed error text and returns false
        // without loading any table.
        if (trataRetorno(ECF.rVerificarImpressoraLigada_ECF_Tellevia())) {

            if (carregarAliquotas) {

                limparBuffer();

                if (trataRetorno(ECF.rLerAliquotas(buffer))) {

                    // The first 200 characters of the reply (0x12cc & 0x6dfb is 200) are trimmed
                    // and split on a fixed separator, giving one entry per programmed rate.
                    String[] aliquotas = getBufferString(0x12cc & 0x6dfb).trim().split(TerminalFactory.IIiiIiiIIiIi(""));
                    try {
                        String sAliquota;
                        // For a reply with two rates, the first gets index "1" and the second "2".
                        // Each rate text maps to its index in mapaAliquotas, and a prefixed copy
                        // maps to the running count in numeroAliquotasLidas.
                        for (int i = 0x0003 & 0x0004; i < aliquotas.length; i++) {

                            sAliquota = aliquotas[i];
                            mapIndiceAliquotas.put(Integer.toString(i + (0x0003 >> 0x0001)), sAliquota);
                            mapaAliquotas.put(sAliquota, Integer.toString(i + (0x0003 >> 0x0001)));

                            numeroAliquotasLidas += 0x0003 >> 0x0001;
                            mapaAliquotas.put(PdvConf.IIiiIiiIIiIi("") + sAliquota, Integer.toString(numeroAliquotasLidas));

                        }
                    } catch (RuntimeException e) {
                        getPdvControl().getLog().escreveErro(TerminalFactory.IIiiIiiIIiIi(""), e);

                    }

                    // The default of -4 >> 2 is -1, meaning no paper-advance setting. A configured
                    // value of 3 sends "4" to the device, because 0x0004 ^ 0x0005 adds 1. A
                    // failure here is only logged.
                    int avancarLinhas = getPdvControl().getConfiguracao().getInt(PdvConf.IIiiIiiIIiIi(""), -4 >> 2);

                    if (avancarLinhas > (-4 >> 2)) {
                        if (!trataRetorno(ECF.confProgramarAvancoPapel(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), String.valueOf(avancarLinhas + (0x0004 ^ 0x0005)), PdvConf.IIiiIiiIIiIi(""))))
                            getPdvControl().getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""), getPdvControl().getImpressoraFiscal().getMensagemErro());
                    }

                    // Twelve fixed aliases are added to mapaAliquotas after the rates read from
                    // the device, so they replace any device rate that has the same key.
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));
                    mapaAliquotas.put(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""));

                    // Only the first character of the value read back decides truncar, so the
                    // buffer does not need clearing first.
                    TelleviaUtil.regRetornaValorChave(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), buffer);
                    truncar = getBufferString(-(-0x0001)).equals(PdvConf.IIiiIiiIIiIi(""));

                    if (carregarMapeamentoFormaPgt) {

                        limparBuffer();

                        // The three reads are nested. If one fails, the later ones and all three
                        // mappings are skipped, and the method still goes on to its normal return.
                        if (trataRetorno(ECF.rLerRG(buffer))) {

                            // Reports, non-fiscal totals and payment means are each read as 400
                            // characters (0x2df7 & 0x5398, 0x7dbc & 0x3d3 and 0x9dc & 0x77b3 are
                            // all 400), with the buffer cleared before each read.
                            String sRelatoriosGerenciais = getBufferString(0x2df7 & 0x5398);

                            limparBuffer();

                            if (trataRetorno(ECF.rLerCNF(buffer))) {

                                String sCNFs = getBufferString(0x7dbc & 0x3d3);

                                limparBuffer();

                                if (trataRetorno(ECF.rLerMeiosPagto(buffer))) {

                                    String sMeiosPagamento = getBufferString(0x9dc & 0x77b3);
                                    getPdvControl().getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi("") + sMeiosPagamento);
                                    if (!sRelatoriosGerenciais.isEmpty()) {

                                        String[] arrRelatorios = sRelatoriosGerenciais.split(TerminalFactory.IIiiIiiIIiIi(""));
                                        String descricao;

                                        // Keys are 1-based positions in the split list. A blank
                                        // entry is skipped but still uses up its number, so the
                                        // third entry gets key 3 even if the second is empty.
                                        for (int i = 0x0003 ^ 0x0003; i < arrRelatorios.length; i++) {

                                            if (!(descricao = arrRelatorios[i].trim()).isEmpty()) {
                                                getMapaRelatoriosGerenciais().put(i + (0x0002 ^ 0x0003), descricao);
                                            }
                                        }
                                    }

                                    if (!sCNFs.isEmpty()) {

                                        String[] arrCNFs = sCNFs.split(PdvConf.IIiiIiiIIiIi(""));
                                        String descricao;

                                        for (int i = 0x0002 & 0x0005; i < arrCNFs.length; i++) {

                                            if (!(descricao = arrCNFs[i].trim()).isEmpty()) {
                                                getMapaTotalizadoresNaoFiscais().put(i + (0x0002 ^ 0x0003), descricao);
                                            }
                                        }
                                    }

                                    if (!sMeiosPagamento.isEmpty()) {

                                        String[] arrMeiosPgt = sMeiosPagamento.split(TerminalFactory.IIiiIiiIIiIi(""));
                                        String descricao;

                                        for (int i = 0x0002 & 0x0005; i < arrMeiosPgt.length; i++) {

                                            // Each payment name is cut to its first 16 characters
                                            // (0x0051 & 0x003e) before trimming, and keys are
                                            // 1-based in the same way as the reports.
                                            if (!(descricao = Util.stringLeft(arrMeiosPgt[i], 0x0051 & 0x003e).trim()).isEmpty()) {
                                                getMapaFinalizadores().put(i + (0x0003 & 0x0005), descricao);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (chamouExterno) {
                            // Called with false, true and true; its result becomes the result of
                            // inicializa.
                            return validaConfiguracaoImpressoraFiscal((0x0003 & 0x0004) != 0, 0x0003 >> 0x0001 != 0, 0x0003 >> 0x0001 != 0);
                        }
                    }

                    return true;

                } else {

                    return false;
                }
            }

            return true;

        } else {
            mensagemErro = PdvConf.IIiiIiiIIiIi("");
            return (0x0002 & 0x0005) != 0;
        }
    }

    @Override
    public void finaliza() {
        //Tellevia não tem finaliza
    }

    /**
     * The flag is true, so a -12 failure also refreshes the paper status.
     */
    @Override
    public boolean imprimeLeituraX() {

        return trataRetorno(ECF.iLeituraX_ECF_Tellevia(), -(-0x0001) != 0);
    }

    @Override
    public boolean imprimeReducaoZ() {

        return trataRetorno(ECF.iReducaoZ("", ""), (0x0002 ^ 0x0003) != 0);
    }

    /**
     * Opens a fiscal receipt and, when configured, captures the device totalizers at that moment.
     * The opening mark set here is cleared again before returning, whether or not the open
     * succeeds.
     */
    @Override
    public boolean abreCupomFiscal() {

        marcaAberturaCupomFiscal((0x0002 ^ 0x0003) != 0);
        inicializaTotalizadoresCupomFiscal();

        // abre cupom
        boolean album = trataRetorno(ECF.iCFAbrirPadrao_ECF_Tellevia(), (0x0004 ^ 0x0005) != 0);

        // The configuration value defaults to 1, and only the value 1 turns on the snapshot; any
        // other value skips it.
        if (album && (getPdvControl().getConfiguracao().getInt(TerminalFactory.IIiiIiiIIiIi(""), 0x0002 ^ 0x0003) == 0x0003 >> 0x0001 ? 0x0003 & 0x0005 : 0) != 0x0003 >> 0x0002) {

            // A fixed file is deleted before the totals are read and recorded.
            Util.excluirArquivo(PdvConf.IIiiIiiIIiIi(""));

            // The buffer is not cleared here, but only the first 364 characters are used, and the
            // success path reads exactly that span.
            if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
                HashMap<String, BigDecimal> totalizadoresCupom = new HashMap<>();

                // 0x317f & 0x4fec is 364, which is 28 fields of 13 characters, the layout
                // extrairTotalizadores expects.
                extrairTotalizadores(new String(buffer, 0x0003 ^ 0x0003, 0x317f & 0x4fec), totalizadoresCupom);

                gravarTotalizadores(totalizadoresCupom);

            } else {
                // A failed totals read is only logged; the receipt stays open and the method still
                // returns the open result.
                getPdvControl().getLog().escreve(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi("") + mensagemErro);
            }
        }

        marcaAberturaCupomFiscal(false);

        return album;
    }

    @Override
    public boolean abreCupomNaoFiscal() {

        return trataRetorno(ECF.iCNFAbrirPadrao_ECF_Tellevia(), (0x0002 ^ 0x0003) != 0);
    }

    /**
     * Only the description and the value go to the device, with the value formatted by
     * decimalFormat[2] (0x0001 ^ 0x0003).
     */
    @Override
    public boolean registraItemNaoFiscal(String idTecnoSpeed, BigDecimal valor, String descricao) {

        return trataRetorno(ECF.iCNFReceberSemDesc(descricao, decimalFormat[0x0001 ^ 0x0003].format(valor)), 0x0003 >> 0x0002 == 0x0003 >> 0x0002);
    }

    /**
     * Sells one item. It returns false at once, with no device call, when the product has no tax
     * code. After a successful sale the receipt totalizers are refreshed.
     */
    @Override
    public boolean vendeItem(DetalheItem detalheItem) {
        boolean retorno;
        Item itemPdv = detalheItem.getItem();
        ProdutoPdv produto = detalheItem.getProduto();

        String codigoTotalizadorImposto;

        if ((codigoTotalizadorImposto = getCodigoTotalizadorImposto(produto)) != null) {

            String idTecnoSpeed = detalheItem.getDescricao();
            BigDecimal quantidade = itemPdv.getQuantidade();
            int casasDecimaisValor = produto.getCasasDecimaisPreco();
            int casasDecimaisQuantidade = produto.getCasasDecimaisUnidade();
            BigDecimal valorItem = produto.getPreco();
            BigDecimal valorDesconto = itemPdv.getDescontoItemMaisPromocao();
            BigDecimal valorAcrescimo = itemPdv.getAcrescimoItem();
            // Quantity and unit price are formatted with the product's own decimal places, which
            // pick the decimalFormat entry. Discount and increase always use decimalFormat[2].
            String indiceQuantidadeStr = decimalFormat[casasDecimaisQuantidade].format(quantidade);
            String indiceValorStr = decimalFormat[casasDecimaisValor].format(valorItem);
            String valorDescontoStr = decimalFormat[0x0005 >> 0x0001].format(valorDesconto);
            String acrescimoDesconto = PdvConf.IIiiIiiIIiIi("");

            // A positive increase replaces the discount text with the increase amount and switches
            // the operation flag. If both are set, for example a 1.00 discount and a 0.50
            // increase, only 0.50 is sent, as an increase.
            if (valorAcrescimo.compareTo(BigDecimal.ZERO) > 0) {

                valorDescontoStr = decimalFormat[-(-0x0002)].format(valorAcrescimo);
                acrescimoDesconto = TerminalFactory.IIiiIiiIIiIi("");
            }

            String codigoProduto = produto.getCodigoVendavel(getPdvControl());

            //Controle de sobra de decimais
            if (produto.isTruncar() != truncar) {

                truncar = produto.isTruncar();
                TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), truncar ? TerminalFactory.IIiiIiiIIiIi("") : PdvConf.IIiiIiiIIiIi(""));
            }

            // With neither discount nor increase the short call is used with the 3-character unit.
            // Otherwise the full call takes the sign flag, the amount and the full unit text.
            if (valorDesconto.compareTo(BigDecimal.ZERO) == 0 && valorAcrescimo.compareTo(BigDecimal.ZERO) == 0) {

                retorno = trataRetorno(ECF.iCFVenderSemDesc(codigoTotalizadorImposto, indiceQuantidadeStr, indiceValorStr, codigoProduto, produto.getUnidade3Chars(), Util.removerAcentosPdv(idTecnoSpeed)), 0x0003 >> 0x0001 != 0x0003 >> 0x0002);
            } else {

                retorno = trataRetorno(ECF.iCFVender(codigoTotalizadorImposto, indiceQuantidadeStr, indiceValorStr, acrescimoDesconto, valorDescontoStr, codigoProduto, produto.getUnidade(), Util.removerAcentosPdv(idTecnoSpeed)), (0x0004 ^ 0x0005) != 0);
            }

            if (retorno) {

                atualizaTotalizadoresCupomFiscal();
            }

            return retorno;
        }

        return false;
    }

    /**
     * Uses the same device cancel as cancelaCupomFiscalFechado. On success it stores 0 under its
     * own key (0x0005 >> 0x0003 is 0).
     */
    @Override
    public boolean cancelaCupomFiscalAberto() {

        boolean album = trataRetorno(ECF.iCFCancelar_ECF_Tellevia());
        if (album) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), 0x0005 >> 0x0003);
        }
        return album;
    }

    /**
     * Same device call as cancelaCupomFiscalAberto. It stores 0 (0x0002 & 0x0005) under a
     * different fixed key.
     */
    @Override
    public boolean cancelaCupomFiscalFechado() {

        boolean album = trataRetorno(ECF.iCFCancelar_ECF_Tellevia());
        if (album) {
            setValor(PdvConf.IIiiIiiIIiIi(""), 0x0002 & 0x0005);
        }
        return album;
    }

    /**
     * With a zero adjustment the default subtotal call is used. Otherwise the sign picks one of
     * two fixed operation texts and the absolute amount is sent; for example, -2.00 is sent as
     * 2.00 with the deduction text.
     */
    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto ctxOperacao) {

        BigDecimal acrescmentoDescontosItensPdv = ctxOperacao.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (acrescmentoDescontosItensPdv.compareTo(BigDecimal.ZERO) == 0) {
            return trataRetorno(ECF.iCFTotalizarCupomPadrao_ECF_Tellevia());
        } else {
            String addDedu = TerminalFactory.IIiiIiiIIiIi("");
            if (acrescmentoDescontosItensPdv.compareTo(BigDecimal.ZERO) < 0) {
                addDedu = PdvConf.IIiiIiiIIiIi("");
                acrescmentoDescontosItensPdv = acrescmentoDescontosItensPdv.abs();
            }
            return trataRetorno(ECF.iCFTotalizarCupom(addDedu, decimalFormat[-(-0x0002)].format(acrescmentoDescontosItensPdv)));
        }
    }

    @Override
    public boolean efetuaPagamento(boolean cupomFiscal, DetalhePagamento detalhePagamento) {
        // The device payment index comes from the finalizer's printer mapping, not from the PDV's
        // own code.
        String indice = Integer.toString(detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal());

        if (cupomFiscal) {
            return trataRetorno(ECF.iCFEfetuarPagamentoFormatado(indice, decimalFormat[0x0005 >> 0x0001].format(detalhePagamento.getValorLancado())), (0x0002 ^ 0x0003) != 0);
        } else {
            return trataRetorno(ECF.iCNFEfetuarPagamentoFormatado(indice, decimalFormat[0x0005 >> 0x0001].format(detalhePagamento.getValorLancado())), (0x0002 ^ 0x0003) != 0);
        }
    }

    /**
     * Identifies the customer when the document number is a valid CPF or CNPJ, then closes the
     * receipt with the configured message. If identification fails, it returns false before
     * closing.
     */
    @Override
    public boolean fechaCupomFiscal(OperacaoContexto ctxOperacao) {

        DadosCliente cliente = getClienteOuConsumidorIdentificado(ctxOperacao);

        // An invalid or blank document skips identification completely, and the receipt still
        // closes.
        if (CPFCNPJ.isCPFCNPJValido(cliente.getDocumento())) {

            if (!trataRetorno(ECF.iCFIdentificarConsumidor(cliente.getNome(), cliente.getEndereco(), cliente.getDocumento()))) {
                return (0x0003 & 0x0004) != 0;
            }
        }

        String[] mensagemCupomFiscal = new MensagemCupomFiscal().getMensagemCupomFiscal();
        boolean ok = trataRetorno(ECF.iCFEncerrarConfigMsg(getMensagemCupom(mensagemCupomFiscal)), 0x0005 >> 0x0002 != 0);

        // On a successful close, 1 (0x0003 & 0x0005) is stored under a fixed key.
        if (ok) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), 0x0003 & 0x0005);
        }

        return ok;
    }

    /**
     * Joins the message lines with a fixed separator before each line except the first, and stops
     * at the first null or after 8 lines. For ["A", "B", null] the result is "A", the separator,
     * then "B". The array must have 8 slots or a null within its length, because the loop reads
     * each index until one of those limits is reached.
     */
    private String getMensagemCupom(String mensagemCupomFiscal[]) {
        String mensagemCupom = "";
        int linha = 0x0003 >> 0x0002;
        for (int i = 0x0003 ^ 0x0003; (i < 0x0008 && mensagemCupomFiscal[i] != null); i++) {

            if (++linha > 0x0005 >> 0x0002) {
                mensagemCupom = mensagemCupom.concat(PdvConf.IIiiIiiIIiIi(""));
            }

            mensagemCupom = mensagemCupom.concat(mensagemCupomFiscal[i]);
        }

        return trataFonte(mensagemCupom);
    }

    /**
     * Two fixed replacements run in order, and the second one also sees the text produced by the
     * first.
     */
    @Override
    public String trataFonte(String mensagemTellevia) {

        return mensagemTellevia.replace(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi("")).replace(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi(""));
    }

    /**
     * Feeds paper by printing six fixed lines into the document that is open. It uses the bound
     * coupon when the stored state is 3, the number abreCupomVinculado stores, and the management
     * report when the other state is 4, the number abreRelatorioGerencial stores. It always
     * returns true, even if a print fails.
     */
    @Override
    public boolean avancaPapel() {

        if (getValorInteger(TerminalFactory.IIiiIiiIIiIi("")) == -(-0x0003)) {
            usaCupomVinculado(PdvConf.IIiiIiiIIiIi(""));
            usaCupomVinculado(TerminalFactory.IIiiIiiIIiIi(""));
            usaCupomVinculado(PdvConf.IIiiIiiIIiIi(""));
            usaCupomVinculado(TerminalFactory.IIiiIiiIIiIi(""));
            usaCupomVinculado(PdvConf.IIiiIiiIIiIi(""));
            usaCupomVinculado(TerminalFactory.IIiiIiiIIiIi(""));
        }

        if (getValorInteger(PdvConf.IIiiIiiIIiIi("")) == -(-0x0004)) {
            usaRelatorioGerencial(TerminalFactory.IIiiIiiIIiIi(""));
            usaRelatorioGerencial(PdvConf.IIiiIiiIIiIi(""));
            usaRelatorioGerencial(TerminalFactory.IIiiIiiIIiIi(""));
            usaRelatorioGerencial(PdvConf.IIiiIiiIIiIi(""));
            usaRelatorioGerencial(TerminalFactory.IIiiIiiIIiIi(""));
            usaRelatorioGerencial(PdvConf.IIiiIiiIIiIi(""));
        }

        return (0x0003 & 0x0005) != 0;
    }

    /**
     * Returns the first 20 characters (0x1c & 0x77) untrimmed, or null on failure.
     */
    @Override
    public String getNumeroSerie() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            return getBufferString(0x1c & 0x77);
        }

        return null;
    }

    /**
     * Reads a 3-character field and parses it with Util.string2int; -1 on failure.
     */
    @Override
    public Integer getNumeroEquipamento() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
            return Util.string2int(getBufferString(-(-0x0003)));
        } else {
            return -1;
        }
    }

    /**
     * Parses the first 8 characters (0x4e & 0x39) with a fixed date mask; null on failure.
     */
    @Override
    public LocalDate getDataMovimento() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            return DataHoraFactory.string2LocalDate(getBufferString(0x4e & 0x39), PdvConf.IIiiIiiIIiIi(""));
        } else {
            return null;
        }
    }

    /**
     * The date and time arrive in separate arrays of 8 and 6 characters (0x4b & 0x3c and 0x16 &
     * 0x6f). They are trimmed, joined as date then time, and parsed with one fixed mask. Returns
     * null on failure.
     */
    @Override
    public LocalDateTime getDataHora() {

        char[] data = new char[0x4b & 0x3c];
        char[] hora = new char[0x16 & 0x6f];

        if (trataRetorno(ECF.rDataHoraImpressora(data, hora))) {
            return DataHoraFactory.string2LocalDateTime(new StringBuilder().insert(0x0002 & 0x0005, new String(data).trim()).append(new String(hora).trim()).toString(), TerminalFactory.IIiiIiiIIiIi(""));
        } else {
            return null;
        }
    }

    /**
     * Reads 18 characters (0x57 & 0x3a) and converts them with Util.string2BigDecimal, passing 16
     * and 2. Returns zero, not null, on failure.
     */
    @Override
    public BigDecimal getGrandeTotal() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
            return Util.string2BigDecimal(getBufferString(0x57 & 0x3a), 0x7e & 0x11, 0x0001 ^ 0x0003);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Reports success without sending anything to the device.
     */
    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String banco, String agencia, String praca, String favorecido) {
        return (0x0003 & 0x0005) != 0;
    }

    @Override
    public String iniciaLeituraCMC7() {
        return "";
    }

    @Override
    public void expulsaCheque() {
        //TODO Implementar 
    }

    /**
     * Reads the 6-character counter (0x3f & 0x46). With modo 1 the result is one more, so "000123"
     * gives 124. Returns 0 on failure.
     */
    @Override
    public int getCOO(int modo) {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {

            int coo = Util.string2int(getBufferString(0x3f & 0x46));

            if (modo == -(-0x0001)) {
                coo += 0x0003 >> 0x0001;
            }

            return coo;

        } else {
            return 0x0003 & 0x0004;
        }
    }

    /**
     * Reads the 12-character subtotal (0x1c & 0x6f) and converts it with 12 and 2 as arguments;
     * null on failure.
     */
    @Override
    public BigDecimal getValorCupom() {

        limparBuffer();

        if (trataRetorno(ECF.rCFSubTotal(buffer))) {
            return Util.string2BigDecimal(getBufferString(0x1c & 0x6f), 0x4c & 0x3f, -(-0x0002));
        } else {
            return null;
        }
    }

    /**
     * Opens a bound coupon for a payment. It sends the payment index, the installment count, the
     * current operation's COO and the value, then stores 3 under a fixed key for avancaPapel. The
     * operation context must hold an operation with a COO, or intValue throws.
     */
    @Override
    public boolean abreCupomVinculado(DetalhePagamento detalhePagamento) {
        String coo = Integer.toString(getPdvControl().getOperacaoContexto().getOperacao().getCoo().intValue());
        boolean album = trataRetorno(ECF.iCCDAbrirSimplificado(Integer.toString(detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal()), Integer.toString(detalhePagamento.getNumeroParcelas()), coo, decimalFormat[0x0005 >> 0x0001].format(detalhePagamento.getValorLancado())), -(-0x0001) != 0);
        if (album) {
            setValor(PdvConf.IIiiIiiIIiIi(""), -(-0x0003));
        }
        return album;
    }

    @Override
    public boolean usaCupomVinculado(String dadosCupomVinc) {
        return trataRetorno(ECF.iCCDImprimirTexto(dadosCupomVinc), 0x0003 >> 0x0001 != 0);
    }

    /**
     * On success it stores 0 under one key and 3 under another.
     */
    @Override
    public boolean fechaCupomVinculado() {

        boolean album = trataRetorno(ECF.iCCDFechar_ECF_Tellevia(), 0x0003 >> 0x0001 != 0);
        if (album) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), 0x0002 & 0x0005);
            setValor(PdvConf.IIiiIiiIIiIi(""), -(-0x0003));
        }
        return album;
    }

    /**
     * The index text is parsed with Util.string2int. On success 4 is stored for avancaPapel.
     */
    @Override
    public boolean abreRelatorioGerencial(String indice) {

        boolean album = trataRetorno(ECF.iRGAbrirIndice(Util.string2int(indice)), 0x0005 >> 0x0002 != 0);
        if (album) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), -(-0x0004));
            return 0x0003 >> 0x0001 != 0;
        } else {
            return false;
        }
    }

    @Override
    public boolean usaRelatorioGerencial(String mensagem) {
        return trataRetorno(ECF.iRGImprimirTexto(mensagem), (0x0004 ^ 0x0005) != 0);
    }

    /**
     * On success it stores 0 under one key and 4 under another.
     */
    @Override
    public boolean fechaRelatorioGerencial() {

        boolean album = trataRetorno(ECF.iRGFechar_ECF_Tellevia(), 0x0003 >> 0x0001 != 0);
        if (album) {
            setValor(PdvConf.IIiiIiiIIiIi(""), 0x0003 ^ 0x0003);
            setValor(TerminalFactory.IIiiIiiIIiIi(""), -(-0x0004));
        }
        return album;
    }

    /**
     * Prints the filler lines of avancaPapel, then fires the cutter with a configured mode
     * (default 5 >> 2, which is 1). The cutter's return code is not checked, so the method always
     * reports true.
     */
    @Override
    public boolean cortaPapel() {

        avancaPapel();
        ECF.eAcionarGuilhotina(String.valueOf(getPdvControl().getConfiguracao().getInt(PdvConf.IIiiIiiIIiIi(""), 0x0005 >> 0x0002)));

        return (0x0003 & 0x0005) != 0;
    }

    @Override
    public boolean getCupomVinculadoPendente() {
        return 0x0005 >> 0x0003 != 0;
    }

    @Override
    public boolean ativaLog(boolean ativaLog) {

        return -(-0x0001) != 0;
    }

    /**
     * Joins the non-fiscal message lines with getMensagemCupom; on a successful close it stores 2
     * (0x0001 ^ 0x0003).
     */
    @Override
    public boolean fechaCupomNaoFiscal(OperacaoContexto ctxOperacao) {

        String[] mensagemCupomNaoFiscal = new MensagemCupomNaoFiscal().getMensagem();

        boolean ok = trataRetorno(ECF.iCNFEncerrar(getMensagemCupom(mensagemCupomNaoFiscal)), 0x0005 >> 0x0002 != 0);

        if (ok) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), 0x0001 ^ 0x0003);
        }

        return ok;
    }

    @Override
    public boolean permiteVariosItensNaoFiscais() {

        return (0x0002 & 0x0005) != 0;
    }

    /**
     * Follows the same rule as subtotalizaCupomFiscal: zero uses the default total, and a negative
     * amount switches the operation text and is sent as its absolute value.
     */
    @Override
    public boolean subtotalizaCupomNaoFiscal(OperacaoContexto ctxOperacao) {

        BigDecimal acrescmentoDescontosItensPdv = ctxOperacao.getTotalizadores().getValorAcrescimosDescontosSubtotal();

        if (acrescmentoDescontosItensPdv.compareTo(BigDecimal.ZERO) == 0) {

            return trataRetorno(ECF.iCNFTotalizarComprovantePadrao_ECF_Tellevia());

        } else {

            String addDedu = PdvConf.IIiiIiiIIiIi("");

            if (acrescmentoDescontosItensPdv.compareTo(BigDecimal.ZERO) < 0) {

                addDedu = TerminalFactory.IIiiIiiIIiIi("");
                acrescmentoDescontosItensPdv = acrescmentoDescontosItensPdv.abs();
            }

            return trataRetorno(ECF.iCNFTotalizarComprovante(addDedu, decimalFormat[-(-0x0002)].format(acrescmentoDescontosItensPdv)));
        }
    }

    /**
     * The device identifies items by their ECF sequence number, not by the PDV's own index.
     * Totalizers are refreshed only after a successful cancel.
     */
    @Override
    public boolean cancelaItem(DetalheItem itemPdv) {
        boolean retorno = trataRetorno(ECF.iCFCancelarItem(Integer.toString(itemPdv.getItem().getItemEcf().intValue())));

        if (retorno) {
            atualizaTotalizadoresCupomFiscal();
            return 0x0005 >> 0x0002 != 0;
        } else {
            return false;
        }
    }

    /**
     * Only the first character of the reply counts: '1' to '4' map to 1 to 4. Any other character,
     * or a failed read, gives 0.
     */
    @Override
    public int getTipoDocumentoAberto() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {

            char tipoDoc = getBufferString(-(-0x0001)).charAt(0x0002 & 0x0005);
            switch (tipoDoc) {
                case '1':
                while (true) {
                        return 0x0001;
                }
                case '2':
                    return 0x0002;
                case '3':
                    return 0x0003;
                case '4':
                    return 0x0004;
            }
        }

        return 0x0003 & 0x0004;
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        boolean album = trataRetorno(ECF.iCNFCancelar_ECF_Tellevia());
        if (album) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), 0x0003 ^ 0x0003);
        }
        return album;
    }

    /**
     * Java's + and - bind tighter than >>, so 0x0003 >> 0x0002 + 0x0002 - 0x0003 is 3 >> 1, which
     * is 1. That makes getCOO return the next counter, and this value is stored before the X
     * reading is printed.
     */
    @Override
    public boolean abreDia() {

        setValor(PdvConf.IIiiIiiIIiIi(""), getCOO(0x0003 >> 0x0002 + 0x0002 - 0x0003));
        return trataRetorno(ECF.iLeituraX_ECF_Tellevia(), -(-0x0001) != 0);
    }

    @Override
    public boolean autenticar(String relatorio) {
        // TODO Alterar para chamar a função nova
        return (0x0002 ^ 0x0003) != 0;
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cv) {
        boolean album = trataRetorno(ECF.iCCDEstornarPadrao_ECF_Tellevia());
        if (album) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), 0x0003 ^ 0x0003);
        }
        return album;
    }

    @Override
    public boolean beep(boolean cliente) {

        return (0x0002 ^ 0x0003) != 0;
    }

    @Override
    public boolean abreGaveta() {
        return trataRetorno(ECF.eAbrirGaveta_ECF_Tellevia());
    }

    /**
     * The status array starts at 0 and the result of the call is ignored, so a failed query
     * normally leaves 0 and reports the drawer as closed. Only the value 1 means open.
     */
    @Override
    public boolean getGavetaAberta() {

        int status[] = {0x0003 >> 0x0002};

        trataRetorno(ECF.rStatusGaveta(status));

        if (status[0x0003 >> 0x0002] == -(-0x0001)) {
            return (0x0004 ^ 0x0005) != 0;
        } else {
            return false;
        }
    }

    /**
     * Both dates are formatted with fixed masks, and a fixed setting chosen by completa is written
     * before iMFLer runs.
     */
    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean completa) {//completa = true  / simplificada == false

        String dataInicialF = Util.formataDataHora(dataInicial, PdvConf.IIiiIiiIIiIi(""));
        String dataFinalF = Util.formataDataHora(dataFinal, TerminalFactory.IIiiIiiIIiIi(""));

        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), completa ? TerminalFactory.IIiiIiiIIiIi("") : PdvConf.IIiiIiiIIiIi(""));

        return trataRetorno(ECF.iMFLer(dataInicialF, dataFinalF));
    }

    /**
     * Same as the date version, but the reduction numbers are sent as plain decimal text.
     */
    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean completa) {//completa = true  / simplificada == false

        String strReducaoInicial = String.valueOf(reducaoInicial);
        String strReducaoFinal = String.valueOf(reducaoFinal);

        TelleviaUtil.regAlterarValor(TerminalFactory.IIiiIiiIIiIi(""), completa ? PdvConf.IIiiIiiIIiIi("") : TerminalFactory.IIiiIiiIIiIi(""));

        return trataRetorno(ECF.iMFLer(strReducaoInicial, strReducaoFinal));
    }

    /**
     * Returns false without calling the device when isOnLine fails. On success, any existing file
     * at arquivo is deleted before the fixed output file is renamed to it.
     */
    @Override
    public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String arquivo) {

        if (!isOnLine()) {
            return 0x0003 >> 0x0002 != 0;
        }

        String dataInicialF = Util.formataDataHora(dataInicial, PdvConf.IIiiIiiIIiIi(""));

        String dataFinalF = Util.formataDataHora(dataFinal, TerminalFactory.IIiiIiiIIiIi(""));

        boolean album = trataRetorno(ECF.rGerarEspelhoMFD(PdvConf.IIiiIiiIIiIi(""), dataInicialF, dataFinalF));

        if (album) {
            Util.excluirArquivo(arquivo);
            Util.renomearArquivo(new File(TerminalFactory.IIiiIiiIIiIi("")), new File(arquivo));
        }

        return album;
    }

    /**
     * Same flow as leMFDPorData, with the COO range sent as plain decimal text.
     */
    @Override
    public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate dataEmissao, String arquivo) {

        if (!isOnLine()) {
            return 0x0005 >> 0x0003 != 0;
        }

        String cooInicialF = String.valueOf(cooInicial);
        String cooFinalF = String.valueOf(cooFinal);

        boolean album = trataRetorno(ECF.rGerarEspelhoMFD(PdvConf.IIiiIiiIIiIi(""), cooInicialF, cooFinalF));

        if (album) {
            Util.excluirArquivo(arquivo);
            Util.renomearArquivo(new File(TerminalFactory.IIiiIiiIIiIi("")), new File(arquivo));
        }

        return album;
    }

    /**
     * Unlike the MFD readers, this neither checks isOnLine nor deletes an existing target before
     * renaming the fixed output file.
     */
    @Override
    public boolean leMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean completa, String arquivo) {

        String dataInicialF = Util.formataDataHora(dataInicial, PdvConf.IIiiIiiIIiIi(""));
        String dataFinalF = Util.formataDataHora(dataFinal, TerminalFactory.IIiiIiiIIiIi(""));

        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), completa ? TerminalFactory.IIiiIiiIIiIi("") : PdvConf.IIiiIiiIIiIi(""));
        boolean album = trataRetorno(ECF.iMFLerSerial(dataInicialF, dataFinalF));
        //Renomeia o arquivo gerado
        if (album) {
            Util.renomearArquivo(new File(TerminalFactory.IIiiIiiIIiIi("")), new File(arquivo));
        }

        return album;
    }

    @Override
    public boolean leMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean completa, String arquivo) {

        String strReducaoInicial = String.valueOf(reducaoInicial);
        String strReducaoFinal = String.valueOf(reducaoFinal);

        TelleviaUtil.regAlterarValor(PdvConf.IIiiIiiIIiIi(""), completa ? TerminalFactory.IIiiIiiIIiIi("") : PdvConf.IIiiIiiIIiIi(""));
        boolean album = trataRetorno(ECF.iMFLerSerial(strReducaoInicial, strReducaoFinal));
        //Renomeia o arquivo gerado
        if (album) {
            Util.renomearArquivo(new File(TerminalFactory.IIiiIiiIIiIi("")), new File(arquivo));
        }

        return album;
    }

    /**
     * Reads the last reduction record as one fixed-layout text of 1164 characters and builds a
     * ReducaoZPdv from it. It returns null when the read fails, and any error while parsing
     * becomes a UnicoException. The COO start comes from the database rather than the device.
     */
    @Override
    public ReducaoZPdv getDadosReducaoZ() {

        ReducaoZPdv reducaoZ = null;

        try {

            LocalDateTime dataHoraReducaoZ = getDataHoraUltimaReducaoZ();

            limparBuffer();

            if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {

                // 0x6ef & 0x7d9c is 1164. The width is trimmed, so a reply padded with spaces
                // shows up as a short length below.
                String bufferString = getBufferString(0x6ef & 0x7d9c).trim();

                getPdvControl().getLog().escreve(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi("") + bufferString);

                // Completa com zeros quando o retorno tem tamanho diferente do esperado
                if (bufferString.length() != (0x77bd & 0xcce)) {

                    // Both 0x77bd & 0xcce and 0x7fec & 0x49f are 1164. The missing count is 1164
                    // minus the length; a 1160-character reply is missing 4.
                    int qtdeSubstituirZeros = (0x7fec & 0x49f) - bufferString.length();

                    // 0x77ef & 0xb5a is 842 and 0x74 & 0x5b is 80, so indexData is 922 minus the
                    // missing count. For 4 missing characters the padding goes in at 918. That
                    // fills the end of the 80-character header block so that CRO, CRZ and COO land
                    // at their expected offsets 922, 926 and 934.
                    int indexData = (0x77ef & 0xb5a) + ((0x74 & 0x5b) - qtdeSubstituirZeros);

                    bufferString = new StringBuilder().insert(0x0003 ^ 0x0003, bufferString.substring(0x0003 ^ 0x0003, indexData)).append(Util.zeroEsquerda(TerminalFactory.IIiiIiiIIiIi(""), qtdeSubstituirZeros)).append(bufferString.substring(indexData)).toString();
                }

                int index = 0;

                // Fields are read one after another by moving index forward: an 8-character date,
                // then two 18-character grand totals that end at offset 44.
                String sData = bufferString.substring(index, index += 0x6b & 0x1c);
                LocalDate data = DataHoraFactory.string2LocalDate(sData, PdvConf.IIiiIiiIIiIi(""));

                String indiceGrandeTotalFinal = bufferString.substring(index, index += 0x56 & 0x3b);
                BigDecimal grandeTotalFinal = Util.string2BigDecimal(indiceGrandeTotalFinal, 0x36 & 0x5b, -(-0x0002));

                String indiceGrandeTotalInicial = bufferString.substring(index, index += 0x3e & 0x53);
                BigDecimal grandeTotalInicial = Util.string2BigDecimal(indiceGrandeTotalInicial, 0x7f & 0x12, 0x0005 >> 0x0001);

                // Gross sales is the final grand total minus the initial one, both converted with
                // 18 and 2 as arguments.
                BigDecimal vendaBruta = grandeTotalFinal.subtract(grandeTotalInicial);

                // Six 14-character amounts follow (0xe & 0x7f, 0x1f & 0x6e and so on are 14),
                // ending at offset 128.
                String aValorICMSDesconto = bufferString.substring(index, index += 0xe & 0x7f);
                BigDecimal valorICMSDesconto = Util.string2BigDecimal(aValorICMSDesconto, 0x6f & 0x1e, 0x0005 >> 0x0001);

                String aValorISSQNDesconto = bufferString.substring(index, index += 0x1f & 0x6e);
                BigDecimal valorISSQNDesconto = Util.string2BigDecimal(aValorISSQNDesconto, 0x1f & 0x6e, 0x0001 ^ 0x0003);

                String aValorICMSCancelado = bufferString.substring(index, index += 0x5f & 0x2e);
                BigDecimal valorICMSCancelado = Util.string2BigDecimal(aValorICMSCancelado, 0xf & 0x7e, 0x0001 ^ 0x0003);

                String aValorISSQNCancelado = bufferString.substring(index, index += 14);
                BigDecimal valorISSQNCancelado = Util.string2BigDecimal(aValorISSQNCancelado, 14, 0x0001 ^ 0x0003);

                String aValorICMSAcrescimo = bufferString.substring(index, index += 14);
                BigDecimal valorICMSAcrescimo = Util.string2BigDecimal(aValorICMSAcrescimo, 14, 0x0005 >> 0x0001);

                String aValorISSQNAcrescimo = bufferString.substring(index, index += 14);
                BigDecimal valorISSQNAcrescimo = Util.string2BigDecimal(aValorISSQNAcrescimo, 14, -(-0x0002));

                // 16 per-rate bases of 14 characters, 224 in all, read later in step with the 16
                // header entries.
                String bufferAliquotas = bufferString.substring(index, index += 14 * 16);

                // Each of these six totals uses the first 14 characters of a 28-character slot, so
                // index advances 28 while only 14 are read. They end at offset 520.
                String aValorICMSSubTributaria = bufferString.substring(index, index + 14);
                index += 14 * 2;
                BigDecimal valorICMSSubTributaria = Util.string2BigDecimal(aValorICMSSubTributaria, 14, 0x0005 >> 0x0001);

                String aValorICMSIsento = bufferString.substring(index, index + 14);
                index += 14 * 2;
                BigDecimal valorICMSIsento = Util.string2BigDecimal(aValorICMSIsento, 14, 0x0001 ^ 0x0003);

                String aValorICMSNaoTributado = bufferString.substring(index, index + 14);
                index += 14 * 2;
                BigDecimal valorICMSNaoTributado = Util.string2BigDecimal(aValorICMSNaoTributado, 14, 0x0005 >> 0x0001);

                String aValorISSQNSubTributaria = bufferString.substring(index, index + 14);
                index += 14 * 2;
                BigDecimal valorISSQNSubTributaria = Util.string2BigDecimal(aValorISSQNSubTributaria, 14, -(-0x0002));

                String aValorISSQNIsento = bufferString.substring(index, index + 14);
                index += 14 * 2;
                BigDecimal valorISSQNIsento = Util.string2BigDecimal(aValorISSQNIsento, 14, -(-0x0002));

                String aValorISSQNNaoTributado = bufferString.substring(index, index + 14);
                index += 14 * 2;
                BigDecimal valorISSQNNaoTributado = Util.string2BigDecimal(aValorISSQNNaoTributado, 14, -(-0x0002));

                // 20 non-fiscal totals of 14 characters, 280 in all, ending at 800; their sum is
                // the value of non-fiscal operations.
                String bufferAliquotasNaoFiscais = bufferString.substring(index, index += 14 * 20);

                int indexAliquotasNaoFiscais = 0x0003 ^ 0x0003;
                BigDecimal valorOperacoesNaoFiscais = BigDecimal.ZERO;

                for (int i = 0x0003 >> 0x0002; i < 20; i++) {

                    String aValorOperacoesNaoFiscais = bufferAliquotasNaoFiscais.substring(indexAliquotasNaoFiscais, indexAliquotasNaoFiscais += 14);
                    valorOperacoesNaoFiscais = valorOperacoesNaoFiscais.add(Util.string2BigDecimal(aValorOperacoesNaoFiscais, 14, 0x0001 ^ 0x0003));

                }

                // Skips 42 characters, bringing index to 842, where the 80-character header of
                // rate codes starts.
                index += 14 + 14 + 14;

                String cabecalho = bufferString.substring(index, index += 80);
                String indiceCRO = bufferString.substring(index, index += -(-0x0004));
                int cro = Util.string2int(indiceCRO);

                // CRZ is 4 characters read from a slot of 8, so index moves to 934, where the
                // 6-character final COO is read.
                String indiceCRZ = bufferString.substring(index, index + 4);
                index += 8;
                int crz = Util.string2int(indiceCRZ);

                // COO inicial obtido da base de dados
                int cooInicial = getCooInicialBaseDados(getPdvControl().getEcfNumeroSerie());

                int cooFinal = Util.string2int(bufferString.substring(index, index + 6));

                int indexBase = 0x0002 & 0x0005;
                int fator = 0x0003 >> 0x0002;

                int tipoAliquota;
                BigDecimal aliquota;
                BigDecimal base;
                String indiceAliquota;
                String indiceBaseICM;
                String identificadorAliquota;

                reducaoZ = new ReducaoZPdv();

                // The header holds 16 entries of 5 characters. The first digit is the type and the
                // remaining four are the rate. The type picks one of two fixed prefixes when
                // looking up the rate's identifier in mapaAliquotas, and the lookup gives null
                // when no key matches.
                for (int i = 0x0002 & 0x0005; i < 16; i++) {

                    indiceAliquota = cabecalho.substring(indexBase, indexBase += 5);
                    tipoAliquota = Util.string2int(indiceAliquota.substring(0x0003 & 0x0004, 0x0003 >> 0x0001));

                    identificadorAliquota = mapaAliquotas.get(new StringBuilder().insert(0x0003 >> 0x0002, TerminalFactory.IIiiIiiIIiIi("")).append(tipoAliquota == (0x0003 & 0x0005) ? PdvConf.IIiiIiiIIiIi("") : TerminalFactory.IIiiIiiIIiIi("")).append(indiceAliquota.substring(0x0003 & 0x0005, 5)).toString());

                    aliquota = Util.string2BigDecimal(indiceAliquota.substring(0x0002 ^ 0x0003, 5), 2, 2);

                    // fator steps 14 characters through the rate bases, in step with indexBase
                    // through the header.
                    indiceBaseICM = bufferAliquotas.substring(fator, fator += 14);
                    base = Util.string2BigDecimal(indiceBaseICM, 2, 2);

                    // Only rates with a positive base are added. Type 1 is passed as 0 and every
                    // other type as 1.
                    if (base.compareTo(BigDecimal.ZERO) > 0) { // Eliminar dados de aliquota vazio
                        reducaoZ.addListAcumuladores(tipoAliquota == -(-0x0001) ? 0x0002 & 0x0005 : 0x0001, aliquota, base, identificadorAliquota);
                    }
                }

                reducaoZ.setContadorProprietarios(getPdvControl().getEcfProprietario());
                reducaoZ.setCooInicial(cooInicial);
                reducaoZ.setCooFinal(cooFinal);
                reducaoZ.setCro(cro);
                reducaoZ.setCrz(crz);
                reducaoZ.setDataHora(dataHoraReducaoZ);
                reducaoZ.setDataMovimento(data);
                reducaoZ.setGrandeTotalInicial(grandeTotalInicial);
                reducaoZ.setGrandeTotalFinal(grandeTotalFinal);
                reducaoZ.setVendaBruta(vendaBruta);
                reducaoZ.setValorOperacoesNaoFiscais(valorOperacoesNaoFiscais);

                reducaoZ.setModelo(getPdvControl().getEcfModelo());
                reducaoZ.setMarca(getPdvControl().getEcfMarca());
                reducaoZ.setNumeroEquipamento(getPdvControl().getEcfNumeroEquipamento());
                reducaoZ.setNumeroSerie(getPdvControl().getEcfNumeroSerie());
                reducaoZ.setVersaoSB(getPdvControl().getEcfVersaoSB());
                reducaoZ.setDataHoraInstalacaoSB(getPdvControl().getEcfDataHoraInstalacaoSB());
                reducaoZ.setLetraMFAdicional(getPdvControl().getEcfLetraMFAdicional());
                reducaoZ.setIndiceICMSIsentos(PdvConf.IIiiIiiIIiIi(""));
                reducaoZ.setIndiceICMSNaoTributados(TerminalFactory.IIiiIiiIIiIi(""));
                reducaoZ.setIndiceICMSSubstituicaoTributaria(PdvConf.IIiiIiiIIiIi(""));
                reducaoZ.setIndiceISSIsentos(TerminalFactory.IIiiIiiIIiIi(""));
                reducaoZ.setIndiceISSNaoTributados(PdvConf.IIiiIiiIIiIi(""));
                reducaoZ.setIndiceISSSubstituicaoTributaria(TerminalFactory.IIiiIiiIIiIi(""));
                reducaoZ.setValorICMSAcrescimo(valorICMSAcrescimo);
                reducaoZ.setValorICMSCancelado(valorICMSCancelado);
                reducaoZ.setValorICMSDesconto(valorICMSDesconto);
                reducaoZ.setValorICMSIsento(valorICMSIsento);
                reducaoZ.setValorICMSNaoTributado(valorICMSNaoTributado);
                reducaoZ.setValorICMSSubTributaria(valorICMSSubTributaria);
                reducaoZ.setValorISSQNAcrescimo(valorISSQNAcrescimo);
                reducaoZ.setValorISSQNCancelado(valorISSQNCancelado);
                reducaoZ.setValorISSQNDesconto(valorISSQNDesconto);
                reducaoZ.setValorISSQNIsento(valorISSQNIsento);
                reducaoZ.setValorISSQNNaoTributado(valorISSQNNaoTributado);
                reducaoZ.setValorISSQNSubTributaria(valorISSQNSubTributaria);

            }
        } catch (Throwable e) {
            throw new UnicoException(PdvConf.IIiiIiiIIiIi(""), e);
        }

        return reducaoZ;
    }

    /**
     * Reads 20 characters (0x56 & 0x3d) and trims them; empty text on failure.
     */
    @Override
    public String getModelo() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {

            return getBufferString(0x56 & 0x3d).trim();
        } else {
            return "";
        }
    }

    /**
     * Formats the discount with decimalFormat[2] and addresses the item by its ECF number;
     * totalizers are refreshed only on success.
     */
    @Override
    public boolean descontoItem(Item itemPdv) {
        String desconto = decimalFormat[0x0001 ^ 0x0003].format(itemPdv.getDescontoItemMaisPromocao());

        boolean album = trataRetorno(ECF.iCFLancarDescontoItem(Integer.toString(itemPdv.getItemEcf().intValue()), PdvConf.IIiiIiiIIiIi(""), desconto));
        if (album) {
            atualizaTotalizadoresCupomFiscal();
            return (0x0002 ^ 0x0003) != 0;

        }

        return false;
    }

    @Override
    public boolean cancelaDescontoItem(DetalheItem itemPdv) {
        boolean album = trataRetorno(ECF.iCFCancelarDescontoItem(Integer.toString(itemPdv.getItem().getItemEcf().intValue())));
        if (album) {
            atualizaTotalizadoresCupomFiscal();
            return -(-0x0001) != 0;
        } else {
            return false;
        }
    }

    /**
     * sangria chooses withdrawal or supply. Both store 2 under a fixed key on success and return
     * the device result.
     */
    @Override
    public boolean imprimeSangriaSuprimento(String abrirGaveta, boolean sangria, String mensagemCombustivel, String cupomCancelado, DetalhePagamento detalhePagamento) {
        boolean ok;
        String sValor = decimalFormat[-(-0x0002)].format(detalhePagamento.getValorLancado());
        boolean album = 0x0005 >> 0x0003 != 0;

        if (sangria) {
            album = trataRetorno(ECF.iSangria(sValor, mensagemCombustivel), (0x0002 ^ 0x0003) != 0);
            ok = album;
        } else {

            album = trataRetorno(ECF.iSuprimento(sValor, mensagemCombustivel), -(-0x0001) != 0);
            ok = album;
        }

        if (album) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), 0x0001 ^ 0x0003);
        }

        return ok;
    }

    /**
     * Returns whatever is stored under this fixed key; the close and cancel methods above store
     * their numbers through setValor.
     */
    @Override
    public int getTipoDocumentoFechado() {
        return getValorInteger(PdvConf.IIiiIiiIIiIi(""));
    }

    @Override
    public Boolean permiteDescontoVariosItens() {
        return 0x0003 >> 0x0001 != 0;
    }

    /**
     * Same device cancel as cancelaCupomNaoFiscalAberto; it stores 0 (0x0003 >> 0x0002).
     */
    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        boolean album = trataRetorno(ECF.iCNFCancelar_ECF_Tellevia());
        if (album) {
            setValor(TerminalFactory.IIiiIiiIIiIi(""), 0x0003 >> 0x0002);
        }
        return album;
    }

    /**
     * Only the first buffer character counts: 0x0039 & 0x0077 is 49, the character '1', which
     * gives true. Anything else, or a failed read, gives false.
     */
    @Override
    public boolean isHorarioVerao() {
        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {

            if (buffer[0x0003 >> 0x0002] == (0x0039 & 0x0077)) {
                return -(-0x0001) != 0;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public boolean setHorarioVerao(boolean habilitar) {

        return habilitar ? trataRetorno(ECF.confHabilitarHorarioVerao_ECF_Tellevia()) : trataRetorno(ECF.confDesabilitarHorarioVerao_ECF_Tellevia());
    }

    /**
     * Reads 20 characters (0x5d & 0x36); empty text on failure.
     */
    @Override
    public String getCNPJPropriatario() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {

            return getBufferString(0x5d & 0x36).trim();
        } else {
            return "";
        }
    }

    /**
     * Reads 20 characters (0x7c & 0x17); empty text on failure.
     */
    @Override
    public String getIEProprietario() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {

            return getBufferString(0x7c & 0x17).trim();
        } else {
            return "";
        }
    }

    /**
     * Reads 40 characters (0x2f & 0x78); empty text on failure.
     */
    @Override
    public String getNomeProprietario() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {

            return getBufferString(0x2f & 0x78).trim();
        } else {
            return "";
        }
    }

    /**
     * Reads a 4-character number; returns 1 on failure.
     */
    @Override
    public Integer getNumeroLoja() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
            return Util.string2int(getBufferString(-(-0x0004)));
        } else {
            return 0x0003 >> 0x0001;
        }
    }

    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return (0x0003 ^ 0x0003) != 0;
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_85_01;
    }

    /**
     * Only 0 and 2 (0x0002 << 0) have their own text; every other value, including 1, falls to the
     * default.
     */
    private String converteTipoMemoria(int tipoMemoria) {

        String tipo = "";

        switch (tipoMemoria) {
            case -(-0x0000):
                tipo = PdvConf.IIiiIiiIIiIi("");
                break;
            case 0x0002 <<(0x0003 ^ 0x0003):
                tipo = TerminalFactory.IIiiIiiIIiIi("");
                break;
            default:
                tipo = TerminalFactory.IIiiIiiIIiIi("");
                break;
        }

        return tipo;
    }

    /**
     * Returns false when isOnLine fails. The renamed source file is chosen by tipoMemoria: 0, 1
     * and any other value each pick their own fixed file.
     */
    @Override
    public boolean geraAtoCotepe1704PorData(int tipoMemoria, LocalDate dataInicial, LocalDate dataFinal, String nome) {

        if (!isOnLine()) {
            return (0x0003 ^ 0x0003) != 0;
        }

        String dataInicialF = Util.formataDataHora(dataInicial, PdvConf.IIiiIiiIIiIi(""));
        String dataFinalF = Util.formataDataHora(dataFinal, TerminalFactory.IIiiIiiIIiIi(""));

        boolean album = trataRetorno(ECF.rGerarRelatorio(converteTipoMemoria(tipoMemoria), PdvConf.IIiiIiiIIiIi(""), dataInicialF, dataFinalF));

        if (album) {
            File arquivoOrigem;

            if (tipoMemoria == 0x0000) {
                arquivoOrigem = new File(TerminalFactory.IIiiIiiIIiIi(""));
            } else if (tipoMemoria == 0x0003 >> 0x0001) {
                arquivoOrigem = new File(PdvConf.IIiiIiiIIiIi(""));
            } else {
                arquivoOrigem = new File(TerminalFactory.IIiiIiiIIiIi(""));
            }

            Util.renomearArquivo(arquivoOrigem, new File(nome));
        }

        return album;
    }

    /**
     * Both COO values are widened to 6 characters with Util.zeroEsquerda (0x3f & 0x46 and 0xe &
     * 0x77 are 6). The source file depends only on whether tipoMemoria is 0.
     */
    @Override
    public boolean geraAtoCotepe1704PorCOO(int tipoMemoria, int cooInicial, int cooFinal, String nome) {

        if (!isOnLine()) {
            return (0x0002 & 0x0005) != 0;
        }
        String cooInicialF = Util.zeroEsquerda(Integer.toString(cooInicial), 0x3f & 0x46);
        String cooFinalF = Util.zeroEsquerda(Integer.toString(cooFinal), 0xe & 0x77);

        boolean album = trataRetorno(ECF.rGerarRelatorio(converteTipoMemoria(tipoMemoria), PdvConf.IIiiIiiIIiIi(""), cooInicialF, cooFinalF));

        if (album) {
            Util.renomearArquivo(new File(tipoMemoria == 0x0000 ? TerminalFactory.IIiiIiiIIiIi("") : PdvConf.IIiiIiiIIiIi("")), new File(nome));
        }

        return album;
    }

    /**
     * Passes 1 (0x0005 >> 0x0002) to converteTipoMemoria, which takes its default branch. The CRZ
     * values are widened to 4 characters.
     */
    @Override
    public boolean geraAtoCotepe1704PorCRZ(int crzInicial, int crzFinal, String nome) {

        if (!isOnLine()) {
            return (0x0003 ^ 0x0003) != 0;
        }

        String crzInicialF = Util.zeroEsquerda(Integer.toString(crzInicial), -(-0x0004));
        String crzFinalF = Util.zeroEsquerda(Integer.toString(crzFinal), -(-0x0004));

        boolean album = trataRetorno(ECF.rGerarRelatorio(converteTipoMemoria(0x0005 >> 0x0002), TerminalFactory.IIiiIiiIIiIi(""), crzInicialF, crzFinalF));

        if (album) {            
            Util.renomearArquivo(new File(PdvConf.IIiiIiiIIiIi("")), new File(nome));
        }

        return album;
    }

    @Override
    public String getFabricante() {
        return TerminalFactory.IIiiIiiIIiIi("");
    }

    /**
     * Builds on getDadosReducaoZ, so it can throw UnicoException. The current CRO comes from a
     * separate device read through getCRO.
     */
    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {

        ReducaoZPdv reducao = getDadosReducaoZ();
        if (reducao == null) {
            return null;
        }
        int croIntegrado = getCRO();

        DadosUltimaReducaoZ dados = new DadosUltimaReducaoZ();
        dados.setCro(reducao.getCro());
        dados.setCroAtual(croIntegrado);
        dados.setCrz(reducao.getCrz());
        dados.setVendaBruta(reducao.getVendaBruta());

        return dados;
    }

    /**
     * Reads a 6-character counter (0x27 & 0x5e); 0 on failure.
     */
    @Override
    public int getCCF() {
        int ccf = 0x0002 & 0x0005;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
            ccf = Util.string2int(getBufferString(0x27 & 0x5e));
        }

        return ccf;
    }

    /**
     * Reads 6 characters (0x7e & 7); 0 on failure.
     */
    @Override
    public int getGNF() {
        int gnf = 0x0003 ^ 0x0003;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            gnf = Util.string2int(getBufferString(0x7e & 7));
        }

        return gnf;
    }

    /**
     * Reads 6 characters (0x47 & 0x3e); 0 on failure.
     */
    @Override
    public int getGRG() {
        int grg = 0x0003 ^ 0x0003;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
            grg = Util.string2int(getBufferString(0x47 & 0x3e));
        }

        return grg;
    }

    /**
     * Reads 4 characters; 0 on failure.
     */
    @Override
    public int getCDC() {
        int cdc = 0x0003 ^ 0x0003;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            cdc = Util.string2int(getBufferString(-(-0x0004)));
        }

        return cdc;
    }

    /**
     * Reads 2 characters; 1 on failure.
     */
    @Override
    public int getNumeroProprietario() {
        int numero = 0x0003 >> 0x0001;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
            numero = Util.string2int(getBufferString(-(-0x0002)));
        }

        return numero;
    }

    /**
     * Reads 3 characters; 1 on failure.
     */
    @Override
    public int getCRO() {
        int cro = 0x0003 >> 0x0001;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            cro = Util.string2int(getBufferString(-(-0x0003)));
        }

        return cro;
    }

    /**
     * Adds 1 (0x0002 ^ 0x0003) to the stored counter, so "0041" gives 42. Returns 1 on failure.
     */
    @Override
    public int getCRZ() {
        int crz = 0x0003 >> 0x0001;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
            crz = Util.string2int(getBufferString(-(-0x0004))) + (0x0002 ^ 0x0003);
        }

        return crz;
    }

    /**
     * Starts from the current time, so a failed read returns now instead of null. The field is 14
     * characters (0x4e & 0x3f).
     */
    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {

        LocalDateTime dataHora = DataHoraFactory.getDataHora();

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            dataHora = DataHoraFactory.string2LocalDateTime(getBufferString(0x4e & 0x3f), PdvConf.IIiiIiiIIiIi(""));
        }

        return dataHora;
    }

    /**
     * Reads the 14-character timestamp (0x3e & 0x4f); null on failure.
     */
    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {

        LocalDateTime dataHora = null;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            dataHora = DataHoraFactory.string2LocalDateTime(getBufferString(0x3e & 0x4f), PdvConf.IIiiIiiIIiIi(""));
        }

        return dataHora;
    }

    /**
     * Returns 5 when the reduction status starts with a fixed text. Otherwise it reads an
     * 8-character indicator (0x49 & 0x3e). A non-matching indicator gives 1. A matching one
     * compares the printer's 8-character movement date (0xd & 0x7a) with the printer clock: 6 if
     * on or after that day, 4 if earlier. Any failed read gives 0.
     */
    @Override
    public int getStatusImpressoraFiscal() {

        char[] statusReducaoZ = new char[-(-3)];

        if (trataRetorno(ECF.rVerificarReducaoZ(statusReducaoZ))) {
            String status = new String(statusReducaoZ);
            if (status.startsWith(TerminalFactory.IIiiIiiIIiIi(""))) {
                return -(-0x0005);
            } else {// Verifica Data de Movimento.
                limparBuffer();

                if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
                    String indiceStatus = getBufferString(0x49 & 0x3e);

                    if (indiceStatus.equals(TerminalFactory.IIiiIiiIIiIi(""))) {
                        limparBuffer();

                        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
                            LocalDate dataMovimentoImp = DataHoraFactory.string2LocalDate(getBufferString(0xd & 0x7a), TerminalFactory.IIiiIiiIIiIi(""));//Data de movimento da impressora


                            if (dataMovimentoImp.compareTo(getDataHora().toLocalDate()) >= 0) {
                                return 0x0006;
                            } else {
                                return -(-0x0004);
                            }
                        } else {
                            return 0x0003 >> 0x0002;
                        }

                    } else {
                        return 0x0001;
                    }
                } else {
                    return 0x0003 >> 0x0002;
                }
            }

        } else {
            return 0x0003 >> 0x0002;
        }
    }

    @Override
    public boolean intervencaoTecnica() {
        //TODO: Implementar
        return (0x0003 ^ 0x0003) != 0;
    }

    /**
     * Always reads from offset 0. The length must not exceed the 3000 characters allocated in
     * inicializa, or new String throws.
     */
    private String getBufferString(int tamanho) {
        return new String(buffer, 0x0003 >> 0x0002, tamanho);
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return (0x0003 & 0x0004) != 0;
    }

    /**
     * Takes the first 21 characters (0x3f & 0x55) and keeps only what follows position 20 (0x1d &
     * 0x76), which is the 21st character, trimmed.
     */
    @Override
    public String getLetraMFAdicional() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {

            return getBufferString(0x3f & 0x55).substring(0x1d & 0x76).trim();
        } else {
            return "";
        }
    }

    /**
     * Reads a 14-character timestamp; null on failure.
     */
    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {

        LocalDateTime dataInstalacaoSB = null;

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            dataInstalacaoSB = DataHoraFactory.string2LocalDateTime(getBufferString(0x4e & 0x3f), PdvConf.IIiiIiiIIiIi(""));
        }

        return dataInstalacaoSB;
    }

    /**
     * Returns 6 characters untrimmed; null on failure.
     */
    @Override
    public String getVersaoSB() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            return getBufferString(6 & 0x7f);
        } else {
            return null;
        }

    }

    @Override
    public void reset() {
        //Não há implementação
    }

    @Override
    public Boolean arredonda() {
        return 0x0005 >> 0x0002 != 0;
    }

    @Override
    public boolean isSangriaSuprimentoInterno() {
        return (0x0004 ^ 0x0005) != 0;
    }

    @Override
    public boolean permiteCancelarDescontoItem() {
        return (0x0003 & 0x0005) != 0;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return -(-0x0001) != 0;
    }

    /**
     * Formats the increase with decimalFormat[2] and addresses the item by its ECF number;
     * totalizers are refreshed only on success.
     */
    @Override
    public boolean acrescimoItem(DetalheItem item) {

        Item itemPdv = item.getItem();
        String valorAcrescimo = decimalFormat[0x0001 ^ 0x0003].format(itemPdv.getAcrescimoItem());

        boolean album = trataRetorno(ECF.iCFLancarAcrescimoItem(Integer.toString(itemPdv.getItemEcf().intValue()), PdvConf.IIiiIiiIIiIi(""), valorAcrescimo));
        if (album) {
            atualizaTotalizadoresCupomFiscal();
            return (0x0002 ^ 0x0003) != 0;
        }

        return false;
    }

    @Override
    public boolean cancelaAcrescimoItem(DetalheItem item) {

        Item itemPdv = item.getItem();
        boolean album = trataRetorno(ECF.iCFCancelarAcrescimoItem(Integer.toString(itemPdv.getItemEcf().intValue())));
        if (album) {
            atualizaTotalizadoresCupomFiscal();
            return (0x0002 ^ 0x0003) != 0;
        }

        return false;
    }

    /**
     * Only the description and a fixed register type go to the device; the code chosen by the
     * device is what later reads return.
     */
    @Override
    public boolean defineRelatorioGerencial(int codigoTotalizador, String descricaoTotalizador) {
        return trataRetorno(ECF.confCadastrarPadrao(TerminalFactory.IIiiIiiIIiIi(""), descricaoTotalizador));
    }

    /**
     * The rate is formatted with 2 decimals and the character 0x003d & 0x006e, which is 44, a
     * comma, is removed. A formatted "18,00" is therefore sent as "1800" after a fixed ICMS or ISS
     * prefix.
     */
    @Override
    public boolean defineAliquota(BigDecimal aliquota, boolean icms) {
        return trataRetorno(ECF.confCadastrarPadrao(PdvConf.IIiiIiiIIiIi(""),
                new StringBuilder().append(icms ? TerminalFactory.IIiiIiiIIiIi("") : PdvConf.IIiiIiiIIiIi("")).append(Util.removeChar(Util.formataNumero(aliquota, 0x0001 ^ 0x0003), (char)(0x003d & 0x006e))).toString()));
    }

    @Override
    public boolean defineMeioPagamento(int codigoTotalizador, String descricaoTotalizador, boolean meioNFiscal) {
        return trataRetorno(ECF.confCadastrarPadrao(TerminalFactory.IIiiIiiIIiIi(""), descricaoTotalizador));
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(int codigoTotalizador, String descricaoTotalizador) {
        return trataRetorno(ECF.confCadastrarPadrao(PdvConf.IIiiIiiIIiIi(""), descricaoTotalizador));
    }

    @Override
    public boolean isProgramacaoHabilitada() {

        return (0x0002 ^ 0x0003) != 0;
    }

    @Override
    public byte programacaoRequerNumeros() {

        return (byte) (0x0003 ^ 0x0003);
    }

    @Override
    public boolean refazGrandeTotal() {

        return (0x0003 & 0x0005) != 0;
    }

    /**
     * 0x003f & 0x0070 is 48 columns.
     */
    @Override
    public int getNumeroColunas() {
        return 0x003f & 0x0070;
    }

    /**
     * The first query (selector 17) returning 1 in its one slot gives 3. Otherwise a second query
     * (selector 8) returning 1 gives 2. If neither holds, the last statusPapel set by trataRetorno
     * is returned, and a failed query gives 4.
     */
    @Override
    public int getStatusPapel() {

        int tamRetornoStatus = 0x0004 ^ 0x0005;
        int[] retorno = new int[tamRetornoStatus];

        if (trataRetorno(ECF.rConsultaStatusImpressoraInt(0x0073 & 0x001d, retorno))) {

            if (retorno[0x0005 >> 0x0003] == 0x0003 >> 0x0001) {
                return -(-0x0003);

            } else if (trataRetorno(ECF.rConsultaStatusImpressoraInt(0x003d & 0x004a, retorno))){
                int iRetorno = 0x0002 & 0x0005;

                if(retorno[iRetorno] == (0x0003 & 0x0005)){
                    return 0x0005 >> 0x0001;
                }

                return statusPapel;
            }else {
                return 0x0004;
            }

        } else {
            return 0x0004;
        }
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return 0x0003 >> 0x0001 != 0;
    }

    /**
     * On success the generated files whose names start with a fixed prefix are moved to arquivo by
     * moverArquivosNotaFiscalPaulista.
     */
    @Override
    public boolean geraNotaFiscalPaulista(LocalDate dataInicial, LocalDate dataFinal, String arquivo) {

        String dataInicialF = Util.formataDataHora(dataInicial, TerminalFactory.IIiiIiiIIiIi(""));
        String dataFinalF = Util.formataDataHora(dataFinal, PdvConf.IIiiIiiIIiIi(""));

        boolean album = trataRetorno(ECF.rGerarRelatorio(TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi(""), dataInicialF, dataFinalF));

        if (album) {
            FileFilter filtro = new FileFilter() {
                @Override
                public boolean accept(File f) {
                    return f.getName().startsWith(BlocoOpcionalModel.IIiiIiiIIiIi(""));
                }
            };

            moverArquivosNotaFiscalPaulista(TerminalFactory.IIiiIiiIIiIi(""), arquivo, filtro);
        }

        return album;
    }

    @Override
    public boolean imprimirCodigoBarras(String dadosCodigoBarras) {
        return trataRetorno(ECF.iImprimirCodigoBarras(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi(""), dadosCodigoBarras, PdvConf.IIiiIiiIIiIi(""), ""));
    }

    /**
     * Renders the QR code, writes it to a temporary image named with the current millisecond time,
     * and loads it into the device. The finally block deletes the temporary file on success,
     * failure or exception; an IOException becomes a UnicoException.
     */
    @Override
    public boolean carregarQrCode(String content, int logoDigest) {
        BufferedImage bufferedImage = BarCodeUtil.getQrCode(content, logoDigest);
        File tmpFile = new File(new StringBuilder().insert(0x0003 >> 0x0002, TerminalFactory.IIiiIiiIIiIi("")).append(System.currentTimeMillis()).append(PdvConf.IIiiIiiIIiIi("")).toString());
        try {
            ImageIO.write(bufferedImage, TerminalFactory.IIiiIiiIIiIi(""), tmpFile);
            return trataRetorno(ECF.eCarregarBitmapPromocional(tmpFile.getPath(), PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi("")));
        } catch (IOException e) {
            throw new UnicoException(PdvConf.IIiiIiiIIiIi(""), e);
        } finally {
            Util.excluirArquivo(tmpFile);
        }
    }

    /**
     * Prints a fixed text through usaRelatorioGerencial, so it succeeds only when that text can be
     * printed.
     */
    @Override
    public boolean imprimirQrCode(String qrCode, int centroSprinter) {
        return usaRelatorioGerencial(TerminalFactory.IIiiIiiIIiIi(""));
    }

    /**
     * The reply holds 80 characters (0x71 & 0x5e) of 4-digit counters, so indice n reads
     * characters (n-1)*4 to n*4; "3" reads 8 to 12. Valid indices are 1 to 20. Others make
     * substring throw.
     */
    @Override
    public int getCER(String indice) {
        int cer = 0x0002 & 0x0005;
        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {

            String retorno = getBufferString(0x71 & 0x5e);
            int posicaoInicial = (Util.string2int(indice) - (0x0003 & 0x0005)) * -(-0x0004);
            int posicaoFinal = posicaoInicial + -(-0x0004);

            String strCER = retorno.substring(posicaoInicial, posicaoFinal);
            cer = Util.string2int(strCER);
        }

        return cer;
    }

    /**
     * Reads 6 characters (0x36 & 0x4f), trimmed; null on failure.
     */
    @Override
    public String getCodigoNacionalEcf() {
        limparBuffer();

        if (trataRetorno(ECF.rCodigoModeloFiscal(buffer))) {

            return getBufferString(0x36 & 0x4f).trim();
        } else {
            return null;
        }
    }

    /**
     * Compares the first character with a fixed text; false on failure.
     */
    @Override
    public boolean isDescontoISSHabilitado() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {

            return getBufferString(0x0002 ^ 0x0003).equals(PdvConf.IIiiIiiIIiIi(""));
        } else {
            return false;
        }
    }

    /**
     * The buffer is not cleared first; 10 characters (0x6a & 0x1f) are read and trimmed. Returns
     * null on failure.
     */
    @Override
    public String getVersaoDLL() {

        if (trataRetorno(ECF.eVerificarVersaoDLL_Tellevia(buffer))) {

            return getBufferString(0x6a & 0x1f).trim();
        } else {
            return null;
        }
    }

    /**
     * Cuts the totalizer reply into 13-character fields (0x5f & 0x2d is 13), up to 28 of them
     * (-(-4 + 3) * 28). Fields 0 to 15 hold the per-rate values. Fields 16, 18, 20, 22, 24 and 26
     * go under fixed ids. The text must be at least 351 characters (27 × 13) to fill field 26; the
     * 364 passed by both callers fill all 28.
     */
    private void extrairTotalizadores(String dadosAliquotas, Map<String, BigDecimal> totalizadoresCupom) {

        int tamanhoAliquota = 0x0018 & 0x0077;
        int tamanhoTotalizador = 0x0073 & 0x001e;
        int aliquotaInicial = 0x005e & 0x0035;
        int cancelaItem = 0x0057 & 0x003e;
        int itemSubTotal = 0x0059 & 0x003e;
        int subTotal = 0x005a & 0x003f;
        int descontoAcrescimoSubTotal = 0x003f & 0x004d;
        String indiceAliquota;
        int tamanhoAliquotas = -(-0x0004 + -(-0x0003)) * (0x007f & 0x001c);
        String valoresTotalizadores[] = new String[tamanhoAliquotas];

        int inicioIndice = 0x0002 & 0x0005;
        int index = 0x0002 & 0x0005;
        int tamanhoValorTotalizador = 0x005f & 0x002d;

        while (inicioIndice + tamanhoValorTotalizador <= dadosAliquotas.length() && index < valoresTotalizadores.length) {
            indiceAliquota = dadosAliquotas.substring(inicioIndice, inicioIndice += tamanhoValorTotalizador);
            valoresTotalizadores[index++] = indiceAliquota;
        }

        String idAliquota;
        // Slot i is stored under the rate text found at key i + 1 in mapIndiceAliquotas. Slots
        // without a loaded rate are skipped, so a device with 5 rates fills only slots 0 to 4.
        for (int i = 0x0003 ^ 0x0003; i < 0x0004 + 0x000c; i++) {
            idAliquota = mapIndiceAliquotas.get(String.valueOf(i + (0x0003 ^ 0x0002)));
            if (idAliquota != null) {
                adicionaTotalizador(valoresTotalizadores[i], idAliquota, totalizadoresCupom);
            }
        }

        adicionaTotalizador(valoresTotalizadores[0x0072 & 0x001f], TerminalFactory.IIiiIiiIIiIi(""), totalizadoresCupom);
        adicionaTotalizador(valoresTotalizadores[0x0075 & 0x001e], PdvConf.IIiiIiiIIiIi(""), totalizadoresCupom);

        adicionaTotalizador(valoresTotalizadores[0x0054 & 0x003b], TerminalFactory.IIiiIiiIIiIi(""), totalizadoresCupom);
        adicionaTotalizador(valoresTotalizadores[0x001b & 0x007c], PdvConf.IIiiIiiIIiIi(""), totalizadoresCupom);

        adicionaTotalizador(valoresTotalizadores[0x007e & 0x001b], TerminalFactory.IIiiIiiIIiIi(""), totalizadoresCupom);
        adicionaTotalizador(valoresTotalizadores[0x0077 & 0x001e], PdvConf.IIiiIiiIIiIi(""), totalizadoresCupom);

    }

    //Carga de totalizadores de cupom fiscal

    private void adicionaTotalizador(String valorTotalizador, String idAliquota, Map<String, BigDecimal> totalizadorCupom) {
        // Only positive values are divided by Util.CEM, to 2 decimals with rounding mode 6 (0x006f
        // & 0x0016), which BigDecimal treats as half-even. Zero and negative values are stored as
        // parsed.
        BigDecimal valor = Util.string2BigDecimal(valorTotalizador);
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            valor = valor.divide(Util.CEM, -(-0x0002), 0x006f & 0x0016);
        }

        totalizadorCupom.put(idAliquota, valor);
    }

    /**
     * Reads the current totalizers, cuts the 364 characters (0xdee & 0x737d) with
     * extrairTotalizadores and hands the map to getTotalizadores. A failed read is logged and
     * gives null.
     */
    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> mapaTotalizadoresOperacao) {

        if (!trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {

            getPdvControl().getLog().escreve(PdvConf.IIiiIiiIIiIi(""), TerminalFactory.IIiiIiiIIiIi("") + mensagemErro);
            return null;
        }

        HashMap<String, BigDecimal> totalizadoresCupom = new HashMap<>();

        extrairTotalizadores(new String(buffer, 0x0005 >> 0x0003, 0xdee & 0x737d), totalizadoresCupom);

        return getTotalizadores(totalizadoresCupom);
    }

    /**
     * Reads 5 characters and converts them with 5 and 2 as arguments; zero on failure.
     */
    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(PdvConf.IIiiIiiIIiIi(""), buffer))) {
            return Util.string2BigDecimal(getBufferString(-(-0x0005)), -(-0x0005), 0x0001 ^ 0x0003);
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Reads 4 characters; 0 on failure.
     */
    @Override
    public int getReducoesZRestantes() {

        limparBuffer();

        if (trataRetorno(ECF.rRetornarInformacao(TerminalFactory.IIiiIiiIIiIi(""), buffer))) {
            return Util.string2int(getBufferString(-(-0x0004)));
        } else {
            return 0x0003 ^ 0x0003;
        }
    }

    /**
     * Only the file name, not its directory, goes to the device. The produced file is then renamed
     * to nome. Returns false without calling the device when isOnLine fails.
     */
    @Override
    public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal, String nome) {

        if (!isOnLine()) {
            return 0x0005 >> 0x0003 != 0;
        }

        File arquivoOrigem = new File(PdvConf.IIiiIiiIIiIi(""));

        if (trataRetorno(ECF.rEfetuarDownloadMF(arquivoOrigem.getName()))) {
            Util.renomearArquivo(arquivoOrigem, new File(nome));
            return 0x0005 >> 0x0002 != 0;
        }

        return false;
    }

    /**
     * Fixed defaults are sent unless both dates are given. In that case the dates are formatted
     * with fixed masks and a different fixed mode text is sent.
     */
    @Override
    public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal, String nome) {

        if (!isOnLine()) {
            return (0x0002 & 0x0005) != 0;
        }

        String dtInicial = TerminalFactory.IIiiIiiIIiIi("");
        String dtFinal = PdvConf.IIiiIiiIIiIi("");
        String atoCotepe1704 = TerminalFactory.IIiiIiiIIiIi("");
        File arquivoOrigem;

        if (dataInicial != null && dataFinal != null) {
            dtInicial = Util.formataDataHora(dataInicial, PdvConf.IIiiIiiIIiIi(""));
            dtFinal = Util.formataDataHora(dataFinal, TerminalFactory.IIiiIiiIIiIi(""));
            atoCotepe1704 = PdvConf.IIiiIiiIIiIi("");
        }

        arquivoOrigem = new File(TerminalFactory.IIiiIiiIIiIi(""));

        if (trataRetorno(ECF.rEfetuarDownloadMFD(atoCotepe1704, dtInicial, dtFinal, arquivoOrigem.getName()))) {
            Util.renomearArquivo(arquivoOrigem, new File(nome));
            return 0x0005 >> 0x0002 != 0;
        }

        return false;    
    }

    // Metodo para testar se a ECF esta ligada.
    private boolean isOnLine() {

        // Any exception here, such as a non-hex status character, is caught and reported as
        // offline.
        try {
            // The buffer is not cleared first; only position 5 of the reply is read.
            if (trataRetorno(ECF.rStatusImpressora(buffer))) {
                char status[] = new char[-(-0x0001)];
                status[0x0005 >> 0x0003] = buffer[-(-0x0005)];
                // The status character is parsed as a hex digit (radix 0x0056 & 0x0039 is 16), and
                // the printer counts as online only when bit value 2 is clear. 'C' (12) gives
                // online, while '3' (3 & 2 = 2) gives offline.
                return (Integer.parseInt(new String(status), 0x0056 & 0x0039) & (0x0001 ^ 0x0003)) == 0;
            } else {
                return (0x0003 & 0x0004) != 0;
            }
        } catch (Throwable erro) {
            return (0x0003 & 0x0004) != 0;
        }
    }

    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return (0x0003 ^ 0x0003) != 0;
    }

    @Override
    public boolean capturaTotalizadores() {

        return (0x0003 & 0x0005) != 0;
    }
}
