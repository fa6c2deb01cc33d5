/*
 * Drives a fiscal printer through the native Epson library bound in Sistema.JNA, carrying out each
 * ImpressoraFiscal operation as one or more library calls. Nearly every public method first calls
 * abreSerial, which opens the serial link once and keeps it open. It then sends a command and
 * passes the integer return to trataRetorno, which turns nonzero codes into mensagemErro. Query
 * commands write fixed-width text into the shared byte array buffer; getString cuts that text at
 * the first zero byte and callers slice it by character position, so each reply must be read
 * before the next library call overwrites it. inicializa must run first: it binds the library,
 * allocates the buffer and loads the rate, payment, report and non-fiscal tables into the
 * superclass maps.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.Epson;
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
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.View.TecladoNumericoPdv;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * FindBugs warns about DM_DEFAULT_ENCODING because both getString methods build Strings from bytes
 * with the platform default charset; this annotation suppresses that warning.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalEpson extends ImpressoraFiscal {
    public static final String MASCARA_DATA = TotalizadoresOperacao.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = TecladoNumericoPdv.IIiiIiiIIiIi("");
    /**
     * Native library handle, set to Epson.INSTANCE in inicializa. Every other method dereferences
     * it, so no command works on an object that has not been initialized.
     */
    protected Epson epson;
    /**
     * Shared reply area of tamBuffer bytes that query commands fill and getString reads. Any later
     * library call overwrites it, including the state query that trataRetorno sends after a
     * failure.
     */
    protected byte[] buffer;
    /**
     * Length passed with buffer to the memory-report commands; 2048 once inicializa has run.
     */
    private int tamBuffer;
    /**
     * Port number taken from the last character of the configured port name. inicializa skips the
     * assignment when the name equals one fixed value, and the field then keeps its old value (0
     * on a new object).
     */
    private int numeroPortaEpson;
    /**
     * True when the model name does not end with a fixed suffix. It selects the sale and
     * item-adjustment commands that take an item number (Vender_Item_AD, the ItemEX calls), and it
     * raises quantity decimals to at least 2.
     */
    private boolean modeloFBIII;
    /**
     * Three-state flag: vendeItem sets it to FALSE after every sale attempt and cancelaItem sets
     * it to null. permiteDescontoVariosItens ignores it on FBIII models.
     */
    private Boolean permiteDescontoVariosItens = Boolean.FALSE;
    /**
     * Output area of 553 bytes (0x62f & 0x7bf9) for the per-receipt rate table, parsed by
     * getTotalizadoresCupomFiscal.
     */
    private byte[] aliquotasCupom = new byte[0x62f & 0x7bf9];
    /**
     * ICMS and ISS total areas of 18 bytes each (0x77 & 0x1a), filled by the same per-receipt rate
     * query.
     */
    private byte[] totalIcmsCupom = new byte[0x77 & 0x1a];
    private byte[] totalIssCupom = new byte[0x77 & 0x1a];
    /**
     * Starts false because 3 & 0xfffffffc is 0. abreSerial sets it after a confirmed open and
     * fechaSerial clears it.
     */
    private boolean serialAberta = (3 & 0xfffffffc) != 0;

    /**
     * Converts the shared buffer to text, ending at the first zero byte or after size bytes,
     * whichever comes first. For example, with size 20 and a zero at index 6 the result is bytes 0
     * to 5; with no zero it is all 20. Both start expressions evaluate to 0.
     */
    protected String getString(final int size) {
        int pos;
        for (pos = 0x3 >> 0x2; pos < size; pos++) {
            if (this.buffer[pos] == 0) {
                return new String(this.buffer, 0x5 >> 0x3, pos);
            }
        }
        return new String(this.buffer, 0x5 >> 0x3, size);
    }

    /**
     * Same cut as getString(int), but over an array the caller supplies. Used for replies the
     * library writes somewhere other than the shared buffer.
     */
    private String getString(final byte[] buffer, final int size) {
        int pos;
        for (pos = 0x3 & 0xfffffffc; pos < size; pos++) {
            if (buffer[pos] == 0) {
                return new String(buffer, 0x3 >> 0x2, pos);
            }
        }
        return new String(buffer, 0x3 >> 0x2, size);
    }

    /**
     * Loads the payment-method table into getMapaFinalizadores. The 900-character reply (0x2f8e &
     * 0x53f5) is scanned as exactly 20 entries. Each entry has a two-digit code, a 14-character
     * description and a one-character change indicator 41 positions after the description starts.
     * Returns false only if the table query itself fails; bad entries are logged and skipped.
     */
    private boolean leFinalizador() {
        if (trataRetorno(this.epson.EPSON_Obter_Tabela_Pagamentos(this.buffer))) {
            final String buffer = getString(0x2f8e & 0x53f5);
            int fim = 0x3 & 0xfffffffc;
            int i = 0x3 & 0xfffffffc;

            while (i < 20) {
                // The counter moves before parsing, so an entry that throws still uses up one of
                // the 20 turns and the loop always ends.
                i++;
                try {
                    final String codigo = buffer.substring(fim, fim + 2);
                    fim += 2;
                    String descricao = buffer.substring(fim, fim + 14).trim();
                    fim += 41;
                    final String indicadorTroco = buffer.substring(fim, fim + 1);
                    if (!descricao.isEmpty()) {
                        // When the indicator character equals code 0x53 (0x5b & 0x77), a fixed
                        // prefix is put in front of the description before it is stored.
                        if (indicadorTroco.charAt(0x3 & 0xfffffffc) == (0x5b & 0x77)) {
                            descricao = TotalizadoresOperacao.IIiiIiiIIiIi("") + descricao;
                        }
                        fim++;
                        int cod = Util.string2int(codigo);
                        // Only codes above zero are stored, so an entry whose code parses to 0 is
                        // dropped even when its description is filled.
                        if (cod > 0) {
                            this.getMapaFinalizadores().put(cod, descricao);
                        }
                    }
                } catch (RuntimeException ex) {
                    this.getPdvControl().getLog().escreveErro(TecladoNumericoPdv.IIiiIiiIIiIi(""), ex);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Loads the management-report table into getMapaRelatoriosGerenciais from a 500-character
     * reply (0x9f5 & 0x77fe). Each of the 20 entries is 21 characters: a two-digit code, a
     * 14-character description and five more characters. getCER relies on the same 21-character
     * stride. Blank descriptions are skipped, and a parse error is logged for that entry only.
     */
    private boolean leRelatorioGerencial() {
        if (trataRetorno(this.epson.EPSON_Obter_Tabela_Relatorios_Gerenciais(this.buffer))) {
            final String buffer = getString(0x9f5 & 0x77fe);
            int fim = 0x5 & 0xfffffff8;
            int i = 0x3 & 0xfffffffc;

            while (i < 20) {
                i++;
                try {
                    final String codigo = buffer.substring(fim, fim + 2);
                    fim += 2;
                    final String descricao = buffer.substring(fim, fim + 14).trim();
                    fim += 19;
                    if (!descricao.isEmpty()) {
                        this.getMapaRelatoriosGerenciais().put(Util.string2int(codigo), descricao);
                    }
                } catch (RuntimeException ex) {
                    this.
                            getPdvControl().getLog().escreveErro(
                            TotalizadoresOperacao.IIiiIiiIIiIi(""), ex);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Loads the non-fiscal totalizer table into getMapaTotalizadoresNaoFiscais from a
     * 700-character reply (0x1ebc & 0x63ff). It reads 20 entries of 34 characters each (a
     * two-digit code, then a 14-character description), which span 680 characters. Blank
     * descriptions are skipped.
     */
    private boolean leTotalizadorNaoFiscal() {
        if (trataRetorno(this.epson.EPSON_Obter_Tabela_NaoFiscais(this.buffer))) {
            final String buffer = getString(0x1ebc & 0x63ff);
            int fim = 0x2 & 0xfffffffd;
            int i = 0x3 & 0xfffffffc;

            while (i < 20) {
                i++;
                try {
                    final String codigo = buffer.substring(fim, fim + 2);
                    fim += 2;
                    final String descricao = buffer.substring(fim, fim + 14).trim();
                    fim += 32;
                    if (!descricao.isEmpty()) {
                        this.
                                getMapaTotalizadoresNaoFiscais().put(Util.string2int(codigo), descricao);
                    }
                } catch (RuntimeException ex) {
                    this.
                            getPdvControl().getLog().escreveErro(TecladoNumericoPdv.IIiiIiiIIiIi(""), ex);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Turns a library return code into a boolean and an error text. Zero clears mensagemErro and
     * returns true; any other value returns false. On failure it asks for the printer's
     * 20-character state and looks up the message for the error code, which leaves new data in the
     * shared buffer in place of the failed command's reply.
     */
    protected boolean trataRetorno(final int retorno) {
        if (retorno == 0) {
            this.mensagemErro = "";
            return !!true;
        }
        // erro da impressora
        if (this.epson.EPSON_Obter_Estado_Impressora(this.buffer) == 0) {
            final String estado = this.getString(20);
            // Characters 16 to 19 of the state hold the error code; it is sent back to the library
            // to get its text, and the code, separator, text and full state are logged together.
            final String codigoErro = estado.substring(16, 20);
            this.epson.EPSON_Obter_Mensagem_Erro(codigoErro, this.buffer);
            this.mensagemErro = codigoErro + TotalizadoresOperacao.IIiiIiiIIiIi("") + this.getString(100);
            this.
                    getPdvControl().getLog().escreve(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    this.mensagemErro
                            + TotalizadoresOperacao.IIiiIiiIIiIi("") + estado);
        } else {
            // The state query failed too, so only a fixed message is stored and nothing is logged.
            this.mensagemErro = TecladoNumericoPdv.IIiiIiiIIiIi("");
        }
        return false;
    }

    /**
     * Opens the serial link only once; later calls just return the cached flag. The configured
     * speed falls back to 0, which becomes 38400 (75 << 9). When a second setting equals 1 (its
     * own fallback), the open without parameters (PortaEx) is used and speed and numeroPortaEpson
     * are not sent.
     */
    protected boolean abreSerial() {
        if (!this.serialAberta) {
            int velocidade;
            if ((velocidade = this.getPdvControl().getConfiguracao().getInt(TotalizadoresOperacao.IIiiIiiIIiIi(""), 0x5 >> 0x3)) == 0) {
                velocidade = 75 << 9;
            }
            if (this.
                    getPdvControl().getConfiguracao().getInt(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    0x3 & 0x5) == (0x5 >> 0x2)) {
                this.epson.EPSON_Serial_Abrir_PortaEx();
            } else {
                this.epson.EPSON_Serial_Abrir_Porta(velocidade, this.numeroPortaEpson);
            }
            // Success is decided by a separate port-state query, not by the open call. On failure
            // mensagemErro gets a fixed text, so every caller that sees false also has a reason.
            if (this.epson.EPSON_Serial_Obter_Estado_Com() == 0) {
                this.serialAberta = !!true;
            } else {
                this.mensagemErro = TotalizadoresOperacao.IIiiIiiIIiIi("");
                this.serialAberta = false;
            }
        }

        return this.serialAberta;
    }

    /**
     * Closes the port only if it was opened, and always clears the flag so that the next command
     * reopens it through abreSerial.
     */
    private void fechaSerial() {
        if (this.serialAberta) {
            this.epson.EPSON_Serial_Fechar_Porta();
        }
        this.serialAberta = false;
    }

    /**
     * Writes a fixed log entry; inicializa calls it first, so every initialization attempt is
     * logged, including ones that fail.
     */
    protected void logarNomeImpressora() {
        this.					getPdvControl().getLog().escreve(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                TotalizadoresOperacao.IIiiIiiIIiIi(
                        ""));
    }

    /**
     * Initializes in a fixed order. The library handle and the 2048-byte buffer are set before
     * anything else because getModelo and abreSerial need them. Returns true when carregaTabelas
     * is false and the port opens. With tables, the rate load must succeed; when
     * carregaTotalizaresNaoFiscais is set, all three further tables and, if requested,
     * validaConfiguracaoImpressoraFiscal must succeed too.
     */
    @Override
    public boolean inicializa(final String porta, final boolean carregaTabelas,
            final boolean carregaTotalizaresNaoFiscais, final boolean validaConfiguracaoImpressoraFiscal,
            final boolean simulaAliquotas) {
        logarNomeImpressora();
        this.epson = Epson.INSTANCE;
        this.tamBuffer = 2048;
        this.buffer = new byte[this.tamBuffer];

        // Captura o numero do COM que ficou gravado na string na configuração.
        if (!porta.equalsIgnoreCase(TecladoNumericoPdv.IIiiIiiIIiIi(""))) {
            // Only the last character of the port name is parsed, so a name like COM7 gives 7.
            this.numeroPortaEpson = Util.string2int(porta.substring(porta.length() - 1));
        }

        // Evaluates to 1 when the setting equals 1 and to 0 otherwise; the fallback passed to
        // getInt is 0.
        final int utilizaConvenio85 = this.getPdvControl().getConfiguracao()
                .getInt(TotalizadoresOperacao.IIiiIiiIIiIi(""), 0x5 >> 0x3) == (0x3 & 0x5) ? 0x5 >> 0x2 : 0x3
                & 0xfffffffc;
        // Without that setting, and unless the object is an ImpressoraFiscalEpsonConvenio0909, the
        // model name must appear in getModelosConvenio8501 once two fixed strings are removed from
        // it. getModelo already opens the port at this point. A model not in the set is logged and
        // initialization returns false.
        if (!(this instanceof ImpressoraFiscalEpsonConvenio0909) && utilizaConvenio85 == (0x3 & 0xfffffffc)) {
            final String modelo = this.getModelo().replaceAll(TecladoNumericoPdv.IIiiIiiIIiIi(""), "")
                    .replaceAll(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");
            if (!this.getModelosConvenio8501().contains(modelo)) {
                this.
                        getPdvControl().getLog().escreve(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                        TotalizadoresOperacao.IIiiIiiIIiIi("") + modelo
                                + TecladoNumericoPdv.IIiiIiiIIiIi(""));
                return false;
            }
        }

        if (this.abreSerial()) {
            // Starts true when tables are not requested, so a plain port open counts as success.
            boolean inicializando = !carregaTabelas;
            if (carregaTabelas) {
                // Model detection runs only when tables are loaded; otherwise modeloFBIII keeps
                // its previous value.
                this.modeloFBIII = !this.getModelo().endsWith(
                        TotalizadoresOperacao.IIiiIiiIIiIi(""));
                if (this.leAliquotas()) {
                    if (!carregaTotalizaresNaoFiscais) {
                        inicializando = true;
                    } else if (this.leTotalizadorNaoFiscal() && this.leFinalizador() && this.leRelatorioGerencial()) {
                        inicializando = validaConfiguracaoImpressoraFiscal
                                ? this.validaConfiguracaoImpressoraFiscal(true, true, true) : true;
                    }
                }
            }
            return inicializando;
        }
        return false;
    }

    /**
     * Reads up to 600 characters of the rate table and walks them in 23-character records: a
     * two-character code, a four-character rate, then 17 more characters. A record is kept when
     * its code starts with one of two fixed strings and its rate is not empty and differs from a
     * fixed value. Each kept record adds two keys to mapaAliquotas and increments
     * numeroAliquotasLidas.
     */
    private boolean leAliquotas() {

        if (trataRetorno(this.epson.EPSON_Obter_Tabela_Aliquotas(this.buffer))) {
            final String aliquotas = getString(600);
            int fim = 0x3 & 0xfffffffc;
            int posicao = 0x3 & 0xfffffffc;
            while (fim < aliquotas.length()) {
                // posicao counts every record, kept or not, so the stored positions follow table
                // order and start at 1. For example, when the third record is kept it is stored as
                // "3".
                posicao++;
                final String codigo = aliquotas.substring(fim, fim + 2);
                fim += 2;
                final String descricao = aliquotas.substring(fim, fim + 4);
                fim += 21;
                if ((codigo.startsWith(TecladoNumericoPdv.IIiiIiiIIiIi(""))
                        || codigo.startsWith(
                        TotalizadoresOperacao.IIiiIiiIIiIi("")))
                        && !descricao.equals(TecladoNumericoPdv.IIiiIiiIIiIi(""))
                        && !descricao.isEmpty()) {
                    // The first character of the code plus the rate text maps to the two-character
                    // code; the same text behind a fixed prefix maps to the record's position.
                    this.mapaAliquotas.put(String.valueOf(codigo.charAt(0)) + descricao,
                            codigo);
                    this.mapaAliquotas.put(TotalizadoresOperacao.IIiiIiiIIiIi("") + codigo
                            .charAt(0) + descricao, Integer.toString(posicao));
                    this.numeroAliquotasLidas++;
                }
            }
            // Twelve fixed pairs are added after the scan. They are present even when the table is
            // empty, and they replace any scanned entry that has the same key.
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            this.mapaAliquotas.put(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            return true;
        }
        return false;
    }

    @Override
    public void finaliza() {
        this.fechaSerial();
    }

    @Override
    public String getModelo() {
        String retorno = "";
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Impressora(this.buffer))) {
            final String modelo = getString(108).substring(60, 80);
            retorno = modelo.trim();
        }
        return retorno;
    }

    @Override
    public String getFabricante() {
        String retorno = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Impressora(this.buffer))) {
            final String fabricante = getString(108).substring(40, 60);
            retorno = fabricante.trim();
        }
        return retorno;
    }

    @Override
    public boolean imprimeLeituraX() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_RelatorioFiscal_LeituraX());
        }
        return retorno;
    }

    @Override
    public boolean imprimeReducaoZ() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_RelatorioFiscal_RZEx(9));
        }
        return retorno;
    }

    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return false;
    }

    @Override
    public boolean abreCupomFiscal() {
        this.marcaAberturaCupomFiscal(true);
        this.inicializaTotalizadoresCupomFiscal();
        boolean retorno = false;

        if (this.abreSerial()) {
            // The four identification fields are sent empty; the consumer is identified later, in
            // fechaCupomFiscal.
            retorno = trataRetorno(this.epson.EPSON_Fiscal_Abrir_Cupom("", "", "", "", 0));
        }
        this.marcaAberturaCupomFiscal(false);
        return retorno;
    }

    @Override
    public boolean abreCupomNaoFiscal() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Abrir_Comprovante(
                    "", "", "", "", 0x3 >> 0x2));
        }
        return retorno;
    }

    @Override
    public boolean fechaCupomNaoFiscal(final OperacaoContexto contexto) {
        boolean retorno = false;
        // Captura as mensagem
        if (this.abreSerial()) {
            final String[] mensagem = new MensagemCupomNaoFiscal().getMensagem();
            retorno = trataRetorno(this.epson.EPSON_Fiscal_Imprimir_Mensagem(
                    mensagem[0] == null ? ""
                            : trataFonte(Util.removerAcentosPdv(mensagem[0].trim())),
                    mensagem[1] == null ? ""
                            : trataFonte(Util.removerAcentosPdv(mensagem[1].trim())),
                    mensagem[-(-2)] == null ? ""
                            : trataFonte(Util.removerAcentosPdv(mensagem[-(-2)].trim())),
                    mensagem[-(-3)] == null ? ""
                            : trataFonte(Util.removerAcentosPdv(mensagem[-(-3)].trim())),
                    mensagem[-(-4)] == null ? ""
                            : trataFonte(Util.removerAcentosPdv(mensagem[-(-4)].trim())),
                    mensagem[-(-5)] == null ? ""
                            : trataFonte(Util.removerAcentosPdv(mensagem[-(-5)].trim())),
                    mensagem[6] == null ? ""
                            : trataFonte(Util.removerAcentosPdv(mensagem[6].trim())),
                    mensagem[7] == null ? ""
                            : trataFonte(Util.removerAcentosPdv(mensagem[7].trim())))
            );
            if (retorno) {
                // The close argument is true; if this step fails, the voucher stays open and false
                // is returned.
                retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Fechar_Comprovante(
                        !!true));
            }
        }
        return retorno;
    }

    @Override
    public boolean permiteVariosItensNaoFiscais() {
        return !!true;
    }

    /**
     * Returns the product's quantity decimals, raised to 2 (0x5 >> 0x1) on FBIII models when
     * lower; for example 0 becomes 2 and 3 stays 3. The result indexes decimalFormat, so it must
     * be a valid index there.
     */
    private int getDecimaisQuantidade(final ProdutoPdv produto) {
        int qtdCasasDecimais = produto.getCasasDecimaisUnidade();
        if (this.modeloFBIII && qtdCasasDecimais < 0x5 >> 0x1) {
            qtdCasasDecimais = 2;
        }
        return qtdCasasDecimais;
    }

    @Override
    public boolean vendeItem(final DetalheItem detalheItem) {
        boolean retorno = false;
        if (this.abreSerial()) {

            final ProdutoPdv produtoPdv = detalheItem.getProduto();
            final Item item = detalheItem.getItem();
            final int qtdCasaDecimalQuantidade = getDecimaisQuantidade(produtoPdv);
            final int qtdCasaDecimalPreco = produtoPdv.getCasasDecimaisPreco();
            final String codigoProduto = Util.trataCodigoProduto(
                    Util.stringLeft(produtoPdv.
                                    getCodigoVendavel(getPdvControl()),
                            14));
            final String descricao = Util.stringLeft(detalheItem.getDescricao(), 233).trim();
            final String qtd = this.decimalFormat[qtdCasaDecimalQuantidade].format(
                            item.getQuantidade())
                    .replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");
            final String unidade = produtoPdv.getUnidade3Chars();
            final String preco = this.decimalFormat[qtdCasaDecimalPreco].
                    format(produtoPdv.getPreco()).
                    replace(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");

            final String totalizadorImposto = getCodigoTotalizadorImposto(produtoPdv);
            // Imprimir o produto na nota
            final int iat = produtoPdv.isTruncar() ? 1 : 2;
            final int ippt = produtoPdv.getIppt().equals(
                    TecladoNumericoPdv.IIiiIiiIIiIi(""))
                    ? 2 : 1;
            // Descriptions of up to 13 characters are sent as type 1 and longer ones as type 2;
            // for example, a 20-character description goes as type 2.
            final int tipoDescricao = descricao.length() <= 13 ? 1 : 2;

            // FBIII models use the AD sale command, which adds iat and ippt; other models send the
            // same first nine arguments without them.
            if (this.modeloFBIII) {
                retorno = executaComandoVenda(() -> trataRetorno(
                        this.epson.EPSON_Fiscal_Vender_Item_AD(
                                codigoProduto,
                                Util.removerAcentosPdv(descricao),
                                qtd,
                                qtdCasaDecimalQuantidade,
                                Util.removerAcentosPdv(unidade),
                                preco,
                                qtdCasaDecimalPreco,
                                totalizadorImposto,
                                tipoDescricao,
                                iat,
                                ippt)));

            } else {
                retorno = executaComandoVenda(() -> trataRetorno(
                        this.epson.EPSON_Fiscal_Vender_Item(
                                codigoProduto,
                                Util.removerAcentosPdv(descricao),
                                qtd,
                                qtdCasaDecimalQuantidade,
                                Util.removerAcentosPdv(unidade),
                                preco,
                                qtdCasaDecimalPreco,
                                totalizadorImposto,
                                tipoDescricao)));
            }
            // Set to FALSE after every sale attempt, whether it succeeded or not.
            this.setPermiteDescontoVariosItens(Boolean.FALSE);

            if (retorno) {
                // Desconto Item
                BigDecimal descontoItem = item.getDescontoItemMaisPromocao();
                // Only a positive discount plus promotion is sent, always with two decimals. FBIII
                // models name the item by its ECF sequence number, while the other command takes
                // no item number.
                if (descontoItem.compareTo(BigDecimal.ZERO) > 0) {
                    final String valor = this.decimalFormat[2]
                            .format(
                                    descontoItem).
                            replace(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");
                    if (this.modeloFBIII) {
                        retorno = this.executaComandoVenda(() -> this.trataRetorno(
                                this.epson.EPSON_Fiscal_Desconto_Acrescimo_ItemEX(
                                        Integer.toString(item.getItemEcf()),
                                        valor,
                                        2,
                                        true,
                                        false)));

                    } else {
                        // The arguments evaluate to 2, true and false. The surcharge call below
                        // passes false where this one passes true, and that is the only difference
                        // between them.
                        retorno = this.executaComandoVenda(() -> this.trataRetorno(
                                this.epson.EPSON_Fiscal_Desconto_Acrescimo_Item(
                                        valor,
                                        0x5 >> 0x1,
                                        0x3 >> 0x1 != 0,
                                        0x3 >> 0x2 != 0)));
                    }
                }
                // Acrescimo Item
                BigDecimal acrescimoItem = item.getAcrescimoItem();
                // A positive surcharge is sent like the discount: two decimals and the item number
                // on FBIII, with false in the slot where the discount passes true.
                if (acrescimoItem.compareTo(BigDecimal.ZERO) > 0) {
                    final String valor = this.decimalFormat[-(-2)]
                            .format(
                                    acrescimoItem).
                            replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");
                    if (this.modeloFBIII) {
                        retorno = this.executaComandoVenda(() -> this.trataRetorno(
                                this.epson.EPSON_Fiscal_Desconto_Acrescimo_ItemEX(
                                        Integer.toString(item.getItemEcf()),
                                        valor,
                                        -(-2),
                                        false,
                                        false)));

                    } else {
                        retorno = this.executaComandoVenda(() -> this.trataRetorno(
                                this.epson.EPSON_Fiscal_Desconto_Acrescimo_Item(
                                        valor,
                                        0x5 >> 0x1,
                                        false,
                                        false)));
                    }

                }
                // Totals are refreshed only when the sale line itself succeeded.
                this.atualizaTotalizadoresCupomFiscal();
            }
        }
        return retorno;
    }

    @Override
    public boolean cancelaItem(final DetalheItem detalheItem) {
        final String numeroItem = Integer.toString(detalheItem.getItem().getItemEcf());
        boolean retorno = false;

        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_Fiscal_Cancelar_Item(numeroItem));
            this.setPermiteDescontoVariosItens(null);
            this.atualizaTotalizadoresCupomFiscal();
        }
        return retorno;
    }

    @Override
    public boolean descontoItem(final Item item) {
        final String valor = decimalFormat[2].format(item.getDescontoItemMaisPromocao()).
                replace(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");

        boolean retorno = false;

        if (this.abreSerial()) {
            if (this.modeloFBIII) {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Desconto_Acrescimo_ItemEX(
                        Integer.toString(item.getItemEcf()),
                        valor,
                        -(-2),
                        0x5 >> 0x2 != 0,
                        (0x2 & 0xfffffffd) != 0));
            } else {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Desconto_Acrescimo_Item(
                        valor,
                        2,
                        -(-1) != 0,
                        0x3 >> 0x2 != 0));
            }
            this.atualizaTotalizadoresCupomFiscal();
        }
        return retorno;
    }

    @Override
    public boolean cancelaDescontoItem(final DetalheItem detalheItem) {
        boolean retorno = false;

        if (this.abreSerial()) {
            if (this.modeloFBIII) {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Cancelar_Desconto_Acrescimo_ItemEX(
                        Integer.toString(detalheItem.getItem().getItemEcf()),
                        (0x5 >> 0x2) != 0));
            } else {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Cancelar_Desconto_Acrescimo_Item(
                        (0x3 ^ 0xfffffffc) != 0));
            }
            this.atualizaTotalizadoresCupomFiscal();
        }
        return retorno;
    }

    @Override
    public boolean registraItemNaoFiscal(final String descricao, final BigDecimal valor,
            final String codigoTotalizador) {
        final String preco = decimalFormat[0x5 >> 0x1].format(valor).
                replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");

        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Vender_Item(codigoTotalizador,
                    preco, -(-2)));
        }
        return retorno;
    }

    @Override
    public boolean subtotalizaCupomNaoFiscal(final OperacaoContexto contexto) {
        boolean retorno = true;
        BigDecimal valorAcrescimosDescontos = contexto.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (valorAcrescimosDescontos.compareTo(BigDecimal.ZERO) < 0) {
            valorAcrescimosDescontos = valorAcrescimosDescontos.abs();
            final String valor = decimalFormat[-(-2)].format(valorAcrescimosDescontos).
                    replace(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");
            if (this.abreSerial()) {
                retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Desconto_Acrescimo_Subtotal(
                        valor,
                        -(-2), true, false));
            }
        } else if (valorAcrescimosDescontos.compareTo(BigDecimal.ZERO) > 0) {
            final String valor = decimalFormat[2].format(valorAcrescimosDescontos).
                    replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");
            if (this.abreSerial()) {
                retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Desconto_Acrescimo_Subtotal(
                        valor,
                        0x5 >> 0x1, false, false));
            }
        }
        return retorno;
    }

    @Override
    public boolean cancelaCupomFiscalAberto() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Cancelar_Cupom());
        }
        return retorno;
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Cancelar_Cupom());
        }
        return retorno;
    }

    @Override
    public boolean cancelaCupomNaoFiscalFechado() {

        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = this.trataRetorno(this.epson.EPSON_NaoFiscal_Cancelar_Comprovante());
        }
        return retorno;
    }

    @Override
    public boolean subtotalizaCupomFiscal(final OperacaoContexto contexto) {
        boolean retorno = true;
        BigDecimal valorAcrescimosDescontos = contexto.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (valorAcrescimosDescontos.compareTo(BigDecimal.ZERO) < 0) {
            valorAcrescimosDescontos = valorAcrescimosDescontos.abs();
            final String valor = decimalFormat[0x5 >> 0x1].format(valorAcrescimosDescontos).
                    replace(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");
            if (this.abreSerial()) {
                retorno = trataRetorno(this.epson.EPSON_Fiscal_Desconto_Acrescimo_Subtotal(
                        valor, -(-2), 0x5 >> 0x2 != 0, false));
            }
        } else if (valorAcrescimosDescontos.compareTo(BigDecimal.ZERO) > 0) {
            final String valor = decimalFormat[2].format(valorAcrescimosDescontos).
                    replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");
            if (this.abreSerial()) {
                retorno = trataRetorno(this.epson.EPSON_Fiscal_Desconto_Acrescimo_Subtotal(
                        valor, 2, 0x3 >> 0x2 != 0,
                        0x3 >> 0x2 != 0));
            }
        }
        return retorno;
    }

    @Override
    public boolean efetuaPagamento(final boolean cupomFiscal,
            final DetalhePagamento detalhePagamento) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String codigoFinalizador = Integer.toString(
                    detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal());
            final String valorPagamento = decimalFormat[-(-2)]
                    .format(detalhePagamento.getValorLancado()).
                    replace(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");
            if (cupomFiscal) {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Pagamento(
                                codigoFinalizador, valorPagamento, -(-2),
                                detalhePagamento.getComplemento(), ""));

            } else {
                retorno = this.trataRetorno(this.epson.EPSON_NaoFiscal_Pagamento(
                        codigoFinalizador, valorPagamento, 2,
                        detalhePagamento.getComplemento(), ""));
            }
        }
        return retorno;
    }

    @Override
    public boolean fechaCupomFiscal(final OperacaoContexto contexto) {
        boolean retorno = false;
        // Identifica o Cliente
        if (this.abreSerial()) {
            DadosCliente cliente = this.getClienteOuConsumidorIdentificado(contexto);
            retorno = trataRetorno(this.epson.EPSON_Fiscal_Dados_Usuario(
                    cliente.getDocumento(), cliente.getNome(), cliente.getEndereco(), "", 3));
            if (retorno) {
                final String[] mensagem = new MensagemCupomFiscal()
                        .getMensagemCupomFiscal();
                retorno = trataRetorno(this.epson.EPSON_Fiscal_Imprimir_Mensagem(
                        mensagem[0x2 & 0xfffffffd] == null ? ""
                        : trataFonte(
                        Util.removerAcentosPdv(
                                mensagem[0x3 & 0xfffffffc].trim())),
                        mensagem[0x3 & 0xfffffffd] == null ? ""
                        : trataFonte(
                        Util.removerAcentosPdv(
                                mensagem[0x3 & 0xfffffffd].trim())),
                        mensagem[-(-2)] == null ? ""
                        : trataFonte(
                        Util.removerAcentosPdv(
                                mensagem[-(-2)].trim())),
                        mensagem[-(-3)] == null ? ""
                        : trataFonte(
                        Util.removerAcentosPdv(
                                mensagem[-(-3)].trim())),
                        mensagem[-(-4)] == null ? ""
                        : trataFonte(
                        Util.removerAcentosPdv(
                                mensagem[-(-4)].trim())),
                        mensagem[-(-5)] == null ? ""
                        : trataFonte(
                        Util.removerAcentosPdv(
                                mensagem[-(-5)].trim())),
                        mensagem[6] == null ? ""
                        : trataFonte(
                        Util.removerAcentosPdv(
                                mensagem[6].trim())),
                        mensagem[7] == null ? ""
                        : trataFonte(
                        Util.removerAcentosPdv(
                                mensagem[7].trim())))
                );
                if (retorno) {
                    retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Fechar_Cupom(true,
                                    (0x2 & 0xfffffffd) != 0));

                }
            }
        }
        return retorno;
    }

    @Override
    public String trataFonte(final String substring) {
        final String mensagem = substring.
                replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), TotalizadoresOperacao.IIiiIiiIIiIi("")).
                replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), TotalizadoresOperacao.IIiiIiiIIiIi(""));
        return mensagem;
    }

    @Override
    public boolean avancaPapel() {
        boolean retorno = false;
        if (this.abreSerial()) {
            // The feed amount evaluates to 5.
            retorno = trataRetorno(this.epson.EPSON_Impressora_Avancar_Papel(
                    -(-5)));
        }
        return retorno;
    }

    @Override
    public boolean cortaPapel() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_Impressora_Cortar_Papel());

        }
        return retorno;
    }

    @Override
    public boolean ativaLog(final boolean ativaLog) {
        return (0x3 ^ 0xfffffffc) != 0;
    }

    @Override
    public boolean getCupomVinculadoPendente() {
        return 0x3 >> 0x2 != 0;
    }

    @Override
    public String getNumeroSerie() {
        String retorno = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Impressora(this.buffer))) {
            retorno = getString(20).trim();
        }
        return retorno;
    }

    @Override
    public Integer getNumeroEquipamento() {
        Integer retorno = -4 >> 2;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Numero_ECF_Loja(this.buffer))) {
            final String numero = getString(7).substring(0x3 >> 0x2, -(-3));
            retorno = Util.string2int(numero);
        }
        return retorno;
    }

    @Override
    public Integer getNumeroLoja() {
        Integer retorno = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Numero_ECF_Loja(this.buffer))) {
            final String numero = getString(7).substring(0x4, 7);
            retorno = Util.string2int(numero);
        }
        return retorno;
    }

    @Override
    public int getCOO(final int mais1) {
        int coo = 0x5 >> 0x3;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
            final String temp = getString(84).substring(0x3 & 0xfffffffc, 6);
            coo = Util.string2int(temp);
            if (mais1 == 0x5 >> 0x2) {
                coo++;
            }
        }
        return coo;
    }

    @Override
    public int getCCF() {
        int ccf = 0x3 & 0xfffffffc;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
            final String temp = getString(84).substring(42, 48);
            ccf = Util.string2int(temp);
        }
        return ccf;
    }

    @Override
    public int getGNF() {
        int gnf = 0;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
            final String temp = getString(84).substring(18, 24);
            gnf = Util.string2int(temp);
        }
        return gnf;
    }

    @Override
    public int getGRG() {
        int grg = 0;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
            final String temp = getString(84).substring(36, 42);
            grg = Util.string2int(temp);
        }
        return grg;
    }

    @Override
    public int getCDC() {
        int cdc = 0x3 >> 0x2;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
            final String temp = getString(84).substring(24, 30);
            cdc = Util.string2int(temp);
        }
        return cdc;
    }

    @Override
    public int getCRO() {
        int cro = 0x3 & 0xfffffffc;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
            final String temp = getString(84).substring(12, 18);
            cro = Util.string2int(temp);
        }
        return cro;
    }

    @Override
    public LocalDate getDataMovimento() {
        LocalDate dataMovimento = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Data_Hora_Jornada(this.buffer))) {
            final String buf = getString(8);
            dataMovimento = DataHoraFactory.string2LocalDate(buf, TecladoNumericoPdv.IIiiIiiIIiIi(""));
        }
        return dataMovimento;
    }

    @Override
    public LocalDateTime getDataHora() {
        LocalDateTime dataHora = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Hora_Relogio(this.buffer))) {
            final String buf = getString(14);
            dataHora = DataHoraFactory.string2LocalDateTime(buf, TotalizadoresOperacao.IIiiIiiIIiIi(""));
        }
        return dataHora;
    }

    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        LocalDateTime data = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Informacao_Ultimo_Documento(this.buffer))) {
            final String buf = getString(30).substring(-(-2), 16);
            data = DataHoraFactory.string2LocalDateTime(buf, TecladoNumericoPdv.IIiiIiiIIiIi(""));
        }
        return data;
    }

    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        return this.getDataHoraUltimoDocumento();
    }

    @Override
    public BigDecimal getGrandeTotal() {
        BigDecimal gt = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_GT(this.buffer))) {
            final String teste = getString(18);
            gt = Util.string2BigDecimal(teste, 0);
            gt = gt.movePointLeft(0x5 >> 0x1);
        }
        return gt;
    }

    @Override
    public boolean imprimeCheque(final BigDecimal Valor, final LocalDate data,
            final String Favorecido, final String Extenso, final String Local,
            final String Linhas) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String vlr = this.decimalFormat[2].format(
                            Valor).
                    replace(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");
            retorno = this.trataRetorno(this.epson.EPSON_Cheque_Configurar_Moeda(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    TotalizadoresOperacao.IIiiIiiIIiIi("")));
            if (retorno) {
                retorno = trataRetorno(this.epson.EPSON_Cheque_ImprimirEX(Favorecido,
                        vlr, 0x5 >> 0x1,
                        Extenso,
                        Local,
                        Util.formataDataHora(data, TecladoNumericoPdv.IIiiIiiIIiIi("")),
                        Linhas));
            }
            final long tempo = System.currentTimeMillis();
            boolean aguarda = true;
            // aguarda a impressora liberar o cheque, por no maximo 30 segundos
            while (aguarda) {
                // While the state query itself fails, the loop tries again at once, with no pause,
                // until the 30-second limit.
                if (this.epson.EPSON_Obter_Estado_Impressora(this.buffer) != 0) {
                    aguarda = System.currentTimeMillis() - tempo <= 30000;
                    continue;
                }
                if (getString(20).charAt(10) != '0'
                        && System.currentTimeMillis() - tempo <= 30000) {
                    Util.espera(1000);
                } else {
                    aguarda = false;
                }
            }
        }
        return retorno;
    }

    @Override
    public String iniciaLeituraCMC7() {
        String retorno = "";
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Cheque_Ler_MICR(this.buffer))) {
            final String dados = getString(0x793e & 0x7ed);
            try {
                retorno = dados.substring(-(-2), 10)
                        + dados.substring(12, 22)
                        + dados.substring(24, 36);
            } catch (RuntimeException ex) {
                this.
                        getPdvControl().getLog().escreveErro(
                        TotalizadoresOperacao.IIiiIiiIIiIi(""), ex);
            }
        }
        return retorno;
    }

    @Override
    public void expulsaCheque() {

    }

    @Override
    public boolean abreCupomVinculado(final DetalhePagamento detalhePagamento) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String codigoFinalizador = Integer.toString(
                    detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal());
            final String valorPagamento = decimalFormat[0x5 >> 0x1].format(
                            detalhePagamento.getValorLancado()).
                    replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");
            final String numeroParcelas = Integer.toString(detalhePagamento.getNumeroParcelas());
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Abrir_CCD(
                    codigoFinalizador, valorPagamento, 0x5 >> 0x1, numeroParcelas));
        }
        return retorno;
    }

    @Override
    public boolean usaCupomVinculado(final String mensagem) {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Imprimir_LinhaEX(mensagem));
        }
        return retorno;
    }

    @Override
    public boolean fechaCupomVinculado() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Fechar_CCD(
                    (0x3 & 0xfffffffd) != 0));
        }
        return retorno;
    }

    @Override
    public boolean abreRelatorioGerencial(final String mensagemRelatorio) {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Abrir_Relatorio_Gerencial(
                    mensagemRelatorio));
        }
        return retorno;
    }

    @Override
    public boolean usaRelatorioGerencial(final String mensagemRelatorio) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String mensagem = trataFonte(mensagemRelatorio);
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Imprimir_LinhaEX(mensagem));
        }
        return retorno;
    }

    @Override
    public boolean fechaRelatorioGerencial() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Fechar_Relatorio_Gerencial(
                    -(-1) != 0));
        }
        return retorno;
    }

    @Override
    public int getTipoDocumentoAberto() {
        int tipoDocumento = 0;
        String estadoCupom;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Estado_Cupom(this.buffer))) {
            estadoCupom = getString(2);
            switch (Util.string2int(estadoCupom)) {
                case 1:
                    return 1;
                case 2:
                    return 3;
                case 3:
                case 5:
                    return 2;
                case 4:
                    return 4;
                default:
                    tipoDocumento = 0;
                    break;
            }
        }
        return tipoDocumento;
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Cancelar_Comprovante());
        }
        return retorno;
    }

    @Override
    public boolean autenticar(final String documento) {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_Autenticar_Imprimir(documento));
        }
        return retorno;
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cv) {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Cancelar_CCD(
                            "", "", 0, "", Integer.toString(cv.getCoo())))
                    && trataRetorno(this.epson.EPSON_NaoFiscal_Fechar_CCD(
                            (0x4 ^ 0xfffffffb) != 0));
        }
        return retorno;
    }

    @Override
    public boolean beep(final boolean alerta) {
        return (0x3 ^ 0xfffffffc) != 0;
    }

    @Override
    public BigDecimal getValorCupom() {
        BigDecimal valor = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Fiscal_Obter_SubTotal(this.buffer))) {
            valor = Util.string2BigDecimal(getString(13),
                    0x5 >> 0x3);
            valor = valor.movePointLeft(2);
        }
        return valor;
    }

    @Override
    public boolean abreGaveta() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = this.trataRetorno(this.epson.EPSON_Impressora_Abrir_Gaveta());
        }
        return retorno;
    }

    @Override
    public boolean getGavetaAberta() {
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Estado_Impressora(this.buffer))) {
            final String estado = getString(20);
            if (estado.charAt(8) == '0'
                    || estado.charAt(8) == '2') {
                return !!true;
            }
        }
        return false;
    }

    @Override
    public boolean abreDia() {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_RelatorioFiscal_Abrir_Dia());
        }
        return retorno;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorData(final LocalDate inicio,
            final LocalDate fim, final boolean simplificado) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String dataIni = Util.formataDataHora(inicio, TotalizadoresOperacao.IIiiIiiIIiIi(""));
            final String dataFim = Util.formataDataHora(fim, TecladoNumericoPdv.IIiiIiiIIiIi(""));
            final int tipoRelatorio = (simplificado ? 1 : 3) + 4;
            final int[] paridade = new int[-(-1)];
            paridade[0x2 & 0xfffffffd] = 0x2 & 0xfffffffd;
            retorno = trataRetorno(this.epson.EPSON_RelatorioFiscal_Leitura_MF(
                    dataIni,
                    dataFim,
                    tipoRelatorio,
                    this.buffer,
                    "", paridade, this.tamBuffer));
        }
        return retorno;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(final int inicio,
            final int fim, final boolean simplificado) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String reducaoX = Integer.toString(inicio);
            final String reducaoY = Integer.toString(fim);
            final int tipoRelatorio = (simplificado ? 0 : 2) + 4;
            final int[] paridade = new int[5 >> 0x2];
            paridade[0x3 & 0xfffffffc] = 0x3 & 0xfffffffc;
            retorno = trataRetorno(this.epson.EPSON_RelatorioFiscal_Leitura_MF(
                    reducaoX,
                    reducaoY,
                    tipoRelatorio,
                    this.buffer,
                    "", paridade, this.tamBuffer));
        }
        return retorno;
    }

    @Override
    public boolean leMemoriaFiscalPorData(final LocalDate inicio,
            final LocalDate fim, final boolean simplificado,
            final String caminhoSaida) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String dataIni = Util.formataDataHora(inicio, TotalizadoresOperacao.IIiiIiiIIiIi(""));
            final String dataFim = Util.formataDataHora(fim, TecladoNumericoPdv.IIiiIiiIIiIi(""));
            final int tipoRelatorio = 16 + (simplificado ? -(-1) : 3);
            final int[] paridade = new int[-(-1)];
            paridade[0] = 0;
            retorno = trataRetorno(this.epson.EPSON_RelatorioFiscal_Leitura_MF(
                            dataIni,
                            dataFim,
                            tipoRelatorio,
                            this.buffer,
                            caminhoSaida, paridade, this.tamBuffer));
        }
        return retorno;
    }

    @Override
    public boolean leMemoriaFiscalPorReducao(final int inicio, final int fim,
            final boolean simplificado, final String caminhoSaida) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String reducaoX = Integer.toString(inicio);
            final String reducaoY = Integer.toString(fim);
            final int tipoRelatorio = 16 + (simplificado ? 0x3 & 0xfffffffc : 0x2);
            final int[] paridade = new int[0x3 & 0xfffffffd];
            paridade[0] = 0;
            retorno = trataRetorno(this.epson.EPSON_RelatorioFiscal_Leitura_MF(
                    reducaoX,
                    reducaoY,
                    tipoRelatorio,
                    this.buffer,
                    caminhoSaida, paridade, this.tamBuffer));
        }
        return retorno;
    }

    @Override
    public boolean leMFDPorData(final LocalDate data1,
            final LocalDate data2, final String caminhoSaida) {
        final String dataInicio = Util.formataDataHora(data1, TotalizadoresOperacao.IIiiIiiIIiIi(""));
        final String dataFim = Util.formataDataHora(data2, TecladoNumericoPdv.IIiiIiiIIiIi(""));
        return this.geraArquivo(dataInicio, dataFim, caminhoSaida, 0,
                65535, 0, 0,
                TotalizadoresOperacao.IIiiIiiIIiIi(""));
    }

    @Override
    public boolean leMFDPorCOO(final int cooInicial, final int cooFinal,
            final LocalDate data1, final String caminhoSaida) {
        final String cooIni = Integer.toString(cooInicial);
        final String cooFin = Integer.toString(cooFinal);
        return this.geraArquivo(cooIni, cooFin, caminhoSaida, 0x5 >> 0x1,
                65535, 0x5 >> 0x3, 0x5 >> 0x3,
                TecladoNumericoPdv.IIiiIiiIIiIi(""));
    }

    /**
     * Maps the caller's type 0, 1 or 2 to the library's 2, 1 or 3; any other value throws
     * UnicoException before a command is sent.
     */
    private int converteTipoMemoria(final int tipo) {
        switch (tipo) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                throw new UnicoException(TotalizadoresOperacao.IIiiIiiIIiIi(""), TecladoNumericoPdv.IIiiIiiIIiIi(""));
        }
    }

    @Override
    public boolean geraAtoCotepe1704PorData(final int tipo,
            final LocalDate data1,
            final LocalDate data2, final String caminhoSaida) {
        final String inicio = Util.formataDataHora(data1, TotalizadoresOperacao.IIiiIiiIIiIi(""));
        final String fim = Util.formataDataHora(data2, TecladoNumericoPdv.IIiiIiiIIiIi(""));
        final int tipoMemoria = converteTipoMemoria(tipo);
        return this.geraArquivo(inicio, fim, caminhoSaida, 0,
                0, tipoMemoria, 0,
                TotalizadoresOperacao.IIiiIiiIIiIi(""));
    }

    /**
     * Writes a memory file produced by the library to caminhoSaida. The destination is deleted
     * first, so a failure leaves no earlier file behind. A temporary file is created and deleted
     * again, so only its unique path is used. If temp-file creation fails, mensagemErro is set and
     * false returned without contacting the printer.
     */
    private boolean geraArquivo(final String inicio, final String fim,
            final String caminhoSaida, final int tipoIntervalo, final int crf,
            final int tipo, final int tipoLeitura, final String extensao) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final File arquivoDestino = new File(caminhoSaida);
            Util.excluirArquivo(arquivoDestino);
            File arquivo;
            try {
                arquivo = File.createTempFile(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");
            } catch (IOException ex) {
                this.mensagemErro = TotalizadoresOperacao.IIiiIiiIIiIi("");
                return false;
            }
            Util.excluirArquivo(arquivo);
            retorno = trataRetorno(this.epson.EPSON_Obter_Dados_MF_MFD(
                    inicio,
                    fim,
                    tipoIntervalo,
                    crf,
                    tipo,
                    tipoLeitura,
                    arquivo.getAbsolutePath()));
            if (retorno) {
                // a DLL grava o arquivo no caminho informado acrescido da extensao
                final File arquivoGerado = new File(
                        arquivo.getAbsolutePath() + extensao);
                // On success the generated file is renamed onto the destination. If it does not
                // exist, a fixed message is set and the call is reported as failed even though the
                // library returned success.
                if (arquivoGerado.exists()) {
                    Util.renomearArquivo(arquivoGerado, arquivoDestino);
                    return true;
                }
                this.mensagemErro = TecladoNumericoPdv.IIiiIiiIIiIi("");
                retorno = false;
            }
        }
        return retorno;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(final int cooInicial,
            final int cooFinal, final int tipo, final String caminhoSaida) {
        return geraAtoCotepeCOOPesquisado(cooInicial, cooFinal, tipo, caminhoSaida);
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(final int crzInicial,
            final int crzFinal, final String caminhoSaida) {
        final String cri = Integer.toString(crzInicial);
        final String crf = Integer.toString(crzFinal);
        final int tipo = 0x5 >> 0x2;
        final int tipoMemoria = converteTipoMemoria(tipo);
        return this.geraArquivo(cri, crf, caminhoSaida, tipo, 0x3 >> 0x2, tipoMemoria,
                0x3 >> 0x2, TotalizadoresOperacao.IIiiIiiIIiIi(""));
    }

    @Override
    public ReducaoZPdv getDadosReducaoZ() {

        ReducaoZPdv reducaolist = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Jornada(this.buffer))) {

            final String jornada = this.getString(70);
            this.getPdvControl().getLog().escreve(
                            TecladoNumericoPdv.IIiiIiiIIiIi(""),
                            TotalizadoresOperacao.IIiiIiiIIiIi("") + jornada);
            // The day date is in characters 0-7, the reduction date and time in 14-27, and the
            // first and last COO in 28-33 and 34-39.
            LocalDate data = DataHoraFactory.string2LocalDate(jornada.substring(0x3 >> 0x2, 8),
                    TecladoNumericoPdv.IIiiIiiIIiIi(""));
            final String horaRZ = jornada.substring(14, 28);
            LocalDateTime dataHora = DataHoraFactory.string2LocalDateTime(horaRZ,
                    TotalizadoresOperacao.IIiiIiiIIiIi(""));
            int cooIni = Util.string2int(jornada.substring(28, 34));
            int cooFim = Util.string2int(jornada.substring(34, 40));
            if (this.
                    trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
                final String buffer2 = getString(84);
                // CRZ is taken from characters 6-11 of the counter reply without the +1 that
                // getCRZ adds.
                int crzContadores = Util.string2int(buffer2.substring(6, 12));
                this.
                        getPdvControl().getLog().escreve(
                        TecladoNumericoPdv.IIiiIiiIIiIi(""),
                        TotalizadoresOperacao.IIiiIiiIIiIi("") + crzContadores);

                if (this.
                        trataRetorno(this.epson.EPSON_Obter_Total_JornadaEX(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                        Integer.toString(crzContadores), this.buffer))) {
                    // This local String shadows the byte-array field. It is taken now because the
                    // next query overwrites the field.
                    final String buffer = this.getString(700);
                    this.getPdvControl().getLog().escreve(
                            TotalizadoresOperacao.IIiiIiiIIiIi(""),
                            TecladoNumericoPdv.IIiiIiiIIiIi("") + buffer);

                    if (this.
                            trataRetorno(this.epson.EPSON_Obter_Total_JornadaEX(TotalizadoresOperacao.IIiiIiiIIiIi(""),
                            Integer.toString(crzContadores), this.buffer))) {
                        final String response = this.getString(700);
                        this.getPdvControl().getLog().escreve(
                                TecladoNumericoPdv.IIiiIiiIIiIi(""),
                                TotalizadoresOperacao.IIiiIiiIIiIi("") + response);

                        // CRO sits in characters 10-15 of the first totals reply. The totals below
                        // are 13-digit fields at fixed offsets; the grand total is 17 digits at
                        // 278-294. All are parsed with the same 10 and 2 arguments.
                        String croPosicao = buffer.substring(10, 16);
                        int cro = Util.string2int(croPosicao);
                        // gtAnterior sends another query, but buffer and response are already
                        // Strings, so their contents stay valid.
                        BigDecimal gtAnterior = gtAnterior(crzContadores);
                        BigDecimal gtAtual = Util.string2BigDecimal(
                                buffer.substring(278,
                                        295),
                                10, 2);

                        BigDecimal vendaBruta = Util.string2BigDecimal(
                                buffer.substring(
                                        16,
                                        30),
                                10, -(-2));
                        BigDecimal operacoesNaoFiscais = Util.string2BigDecimal(
                                buffer.substring(
                                        251,
                                        264),
                                10,
                                -(-2));
                        BigDecimal totalAcrescimo = Util.string2BigDecimal(
                                buffer.substring(
                                        186,
                                        199),
                                10, 0x5 >> 0x1);
                        BigDecimal totalDesconto = Util.string2BigDecimal(
                                buffer.substring(
                                        147,
                                        160),
                                10, 2);

                        BigDecimal totalCancelado = Util.string2BigDecimal(
                                buffer.substring(
                                        108,
                                        121),
                                10, 2);
                        BigDecimal subTributaria = Util.string2BigDecimal(
                                buffer.substring(
                                        30,
                                        43),
                                10, 2);
                        BigDecimal isento = Util.string2BigDecimal(
                                buffer.substring(
                                        43,
                                        56),
                                10, -(-2));
                        BigDecimal naoTributada = Util.string2BigDecimal(
                                buffer.substring(
                                        56,
                                        69),
                                10, -(-2));

                        // The ISSQN values come from response, the second totals reply, at the
                        // same offsets as the ICMS fields read from buffer.
                        BigDecimal acrescimoIssqn = Util.string2BigDecimal(
                                response.substring(
                                        199,
                                        212),
                                10, 2);
                        BigDecimal descontoIssqn = Util.string2BigDecimal(
                                response.substring(
                                        160,
                                        173),
                                10, 2);
                        BigDecimal canceladoIssqn = Util.string2BigDecimal(
                                response.substring(
                                        121,
                                        134),
                                10, -(-2));
                        BigDecimal subtriburtariaIssqn = Util.string2BigDecimal(
                                response.substring(
                                        69,
                                        82),
                                10, 2);
                        BigDecimal isentoIssqn = Util.string2BigDecimal(
                                response.substring(
                                        82,
                                        95),
                                10, 0x5 >> 0x1);
                        BigDecimal naoTributadaIssqn = Util.string2BigDecimal(
                                response.substring(
                                        95,
                                        108),
                                10,
                                -(-2));
                        reducaolist = new ReducaoZPdv();
                        reducaolist.setContadorProprietarios(getPdvControl().getEcfProprietario());
                        reducaolist.setCooInicial(cooIni);
                        reducaolist.setCooFinal(cooFim);
                        reducaolist.setCro(cro);
                        reducaolist.setCrz(crzContadores);
                        reducaolist.setDataHora(dataHora);
                        reducaolist.setDataMovimento(data);
                        reducaolist.setGrandeTotalInicial(gtAnterior);
                        reducaolist.setGrandeTotalFinal(gtAtual);
                        reducaolist.setVendaBruta(vendaBruta);
                        reducaolist.setValorOperacoesNaoFiscais(operacoesNaoFiscais);
                        reducaolist.setModelo(this.getPdvControl().getEcfModelo());
                        reducaolist.setMarca(this.getPdvControl().getEcfMarca());
                        reducaolist.setNumeroEquipamento(this.getPdvControl().getEcfNumeroEquipamento());
                        reducaolist.setNumeroSerie(this.getPdvControl().getEcfNumeroSerie());
                        reducaolist.setVersaoSB(this.getPdvControl().getEcfVersaoSB());
                        reducaolist.setDataHoraInstalacaoSB(this.getPdvControl().getEcfDataHoraInstalacaoSB());
                        reducaolist.setLetraMFAdicional(this.getPdvControl().getEcfLetraMFAdicional());
                        reducaolist.setIndiceICMSIsentos(TecladoNumericoPdv.IIiiIiiIIiIi(""));
                        reducaolist.setIndiceICMSNaoTributados(TotalizadoresOperacao.IIiiIiiIIiIi(""));
                        reducaolist.setIndiceICMSSubstituicaoTributaria(TecladoNumericoPdv.IIiiIiiIIiIi(""));
                        reducaolist.setIndiceISSIsentos(TotalizadoresOperacao.IIiiIiiIIiIi(""));
                        reducaolist.setIndiceISSNaoTributados(TecladoNumericoPdv.IIiiIiiIIiIi(""));
                        reducaolist.setIndiceISSSubstituicaoTributaria(TotalizadoresOperacao.IIiiIiiIIiIi(""));
                        reducaolist.setValorICMSAcrescimo(totalAcrescimo);
                        reducaolist.setValorICMSCancelado(totalCancelado);
                        reducaolist.setValorICMSDesconto(totalDesconto);
                        reducaolist.setValorICMSIsento(isento);
                        reducaolist.setValorICMSNaoTributado(naoTributada);
                        reducaolist.setValorICMSSubTributaria(subTributaria);
                        reducaolist.setValorISSQNAcrescimo(acrescimoIssqn);
                        reducaolist.setValorISSQNCancelado(canceladoIssqn);
                        reducaolist.setValorISSQNDesconto(descontoIssqn);
                        reducaolist.setValorISSQNIsento(isentoIssqn);
                        reducaolist.setValorISSQNNaoTributado(naoTributadaIssqn);
                        reducaolist.setValorISSQNSubTributaria(subtriburtariaIssqn);

                        // 18 acumuladores de 17 posicoes: aliquota (4) seguida do valor (13)
                        for (int i = 0; i < 18; i++) {
                            // For i = 2 the rate is at 329-332 and its value at 333-345. The last
                            // one, i = 17, reads the rate at 584-587 and the value at 588-600,
                            // well inside the 700-character reply. A failing accumulator is logged
                            // and skipped.
                            int aliquotaInicial = 295 + 17 * i;
                            int valorInicial = 299 + 17 * i;
                            try {
                                String textoAliquota = buffer.substring(aliquotaInicial,
                                        aliquotaInicial + 4);
                                // The four rate characters are looked up behind a fixed prefix. A
                                // missing key gives a null code, and the accumulator is still
                                // added with it.
                                String codigoAliquota = mapaAliquotas.get(
                                        TecladoNumericoPdv.IIiiIiiIIiIi("") + textoAliquota);
                                reducaolist.addListAcumuladores(0, Util.string2BigDecimal(
                                        textoAliquota, 10, 2),
                                        Util.string2BigDecimal(buffer.substring(valorInicial,
                                                valorInicial + 13),
                                                10,
                                                2), codigoAliquota);
                            } catch (RuntimeException ex) {
                                this.getPdvControl().getLog().escreveErro(
                                        TotalizadoresOperacao.IIiiIiiIIiIi(""), ex);
                            }
                        }
                        // Second pass over the same layout, reading response and storing the
                        // results as kind 1 instead of kind 0.
                        for (int i = 0; i < 18; i++) {
                            int aliquotaInicial = 295 + 17 * i;
                            int valorInicial = 299 + 17 * i;
                            try {
                                String textoAliquota =
                                        response.substring(aliquotaInicial,
                                                aliquotaInicial + 4);
                                String codigoAliquota = mapaAliquotas.get(
                                        TecladoNumericoPdv.IIiiIiiIIiIi("") + textoAliquota);
                                reducaolist.addListAcumuladores(
                                        1,
                                        Util.string2BigDecimal(textoAliquota, 10,
                                                2),
                                        Util.string2BigDecimal(
                                                response.substring(
                                                        valorInicial,
                                                        valorInicial + 13),
                                                10, 2),
                                        codigoAliquota);
                            } catch (RuntimeException ex) {
                                this.getPdvControl().getLog().escreveErro(TotalizadoresOperacao.IIiiIiiIIiIi(""), ex);
                            }
                        }
                    }
                }
            }
        }

        return reducaolist;
    }

    /**
     * Returns the grand total from characters 278-294 of the day totals for CRZ minus one, e.g.
     * CRZ 40 reads the totals of reduction 39. The reply is read as 700 characters (0x1efc &
     * 0x63bf). Returns zero when the current CRZ is 1 or less, or when the query fails.
     */
    private BigDecimal gtAnterior(final int ecfCrzAtual) {
        BigDecimal gtAnterior = BigDecimal.ZERO;
        String buffer;
        if (ecfCrzAtual > 1
                && trataRetorno(this.epson.EPSON_Obter_Total_JornadaEX(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                Integer.toString(ecfCrzAtual - 1), this.buffer))) {
            buffer = this.getString(0x1efc & 0x63bf);
            gtAnterior = Util.string2BigDecimal(buffer.substring(278,
                    295), 10,
                    0x5 >> 0x1);
        }
        return gtAnterior;
    }

    @Override
    public boolean imprimeSangriaSuprimento(final String mensagem,
            final boolean sangria, final String finalizador1,
            final String finalizador2, final DetalhePagamento detalhePagamento) {
        boolean retorno = false;
        if (this.abreSerial()) {
            final String valorLancado = this.decimalFormat[-(-2)].format(
                            detalhePagamento.getValorLancado()).
                    replace(TotalizadoresOperacao.IIiiIiiIIiIi(""), "");
            if (sangria) {
                retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Sangria(valorLancado, 0x5 >> 0x1));
            } else {
                retorno = trataRetorno(this.epson.EPSON_NaoFiscal_Fundo_Troco(
                        valorLancado, -(-2)));
            }
        }
        return retorno;
    }

    @Override
    public int getTipoDocumentoFechado() {
        int tipoDocumento = 0x3 & 0xfffffffc;
        String buffer;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Informacao_Ultimo_Documento(this.buffer))) {
            buffer = getString(2);
            switch (Util.string2int(buffer)) {
                case 1:
                    return 1;
                case 24:
                    return 2;
                case 27:
                    return 3;
                case 29:
                    return 4;
                default:
                    tipoDocumento = 0;
                    break;
            }
        }
        return tipoDocumento;
    }

    @Override
    public Boolean permiteDescontoVariosItens() {
        if (this.modeloFBIII) {
            return Boolean.TRUE;
        }
        return permiteDescontoVariosItens;
    }

    public void setPermiteDescontoVariosItens(final Boolean permiteDescontoVariosItens) {
        this.permiteDescontoVariosItens = permiteDescontoVariosItens;
    }

    @Override
    public boolean isHorarioVerao() {
        boolean retorno = false;
        if (this.abreSerial()) {
            final boolean[] horarioVerao = new boolean[-(-1)];
            horarioVerao[0x5 >> 0x3] = !!true;
            if (trataRetorno(this.epson.EPSON_Obter_Estado_Horario_Verao(horarioVerao))) {
                retorno = horarioVerao[0x3 >> 0x2];
            }
        }
        return retorno;
    }

    @Override
    public boolean setHorarioVerao(final boolean horario) {
        boolean retorno = false;
        if (this.abreSerial()) {
            retorno = trataRetorno(this.epson.EPSON_Config_Horario_Verao());
        }
        return retorno;
    }

    @Override
    public String getCNPJPropriatario() {
        String retorno = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Usuario(this.buffer))) {
            retorno = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(
                    getString(18).substring(0x5 & 0xfffffff8,
                            18).
                            trim());
        }
        return retorno;
    }

    @Override
    public String getNomeProprietario() {
        String retorno = null;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Cliche_Usuario(this.buffer))) {
            retorno = getString(40).substring(0,
                    40).trim();
        }
        return retorno;
    }

    @Override
    public int getNumeroProprietario() {
        return 1;
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_85_01;
    }

    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        DadosUltimaReducaoZ duz = null;
        int ecfCroAtual = 0x3 >> 0x2;
        int ecfCrzAtual = 0x3 >> 0x2;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
            final String temp = getString(84).substring(12,
                    18);
            ecfCroAtual = Util.string2int(temp);
            final String temp2 = getString(84).substring(6,
                    12);
            ecfCrzAtual = Util.string2int(temp2);
            String buffer;
            if (trataRetorno(this.epson.EPSON_Obter_Total_JornadaEX(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                    Integer.toString(ecfCrzAtual), this.buffer))) {
                buffer = this.getString(0x36fc & 0x4bbf);
                this.
                        getPdvControl().getLog().escreve(TotalizadoresOperacao.IIiiIiiIIiIi(""),
                                TecladoNumericoPdv.IIiiIiiIIiIi("") + buffer);
                int ecfCro = Util.string2int(
                        buffer.substring(10,
                                16));
                // A 16-byte input area (0x1b & 0x74) with every element set to 0 before the
                // gross-sale query.
                byte[] totais = new byte[0x1b & 0x74];
                totais[0] = (byte) 0;
                totais[1] = (byte) 0;
                totais[2] = (byte) 0;
                totais[3] = (byte) 0;
                totais[4] = (byte) 0;
                totais[5] = (byte) 0;
                totais[6] = (byte) 0;
                totais[7] = (byte) 0;
                totais[8] = (byte) 0;
                totais[9] = (byte) 0;
                totais[10] = (byte) 0;
                totais[11] = (byte) 0;
                totais[0xc] = (byte) 0;
                totais[0xd] = (byte) 0;
                totais[0xe] = (byte) 0;
                totais[0xf] = (byte) 0;
                boolean resultado = trataRetorno(this.epson.EPSON_Obter_Venda_Bruta(totais, this.buffer));
                if (resultado) {
                    // vendaBruta refers to the shared buffer itself, and its first 15 characters
                    // are read right away, before any other call can overwrite them.
                    final byte[] vendaBruta = this.buffer;
                    final String temp6 = getString(vendaBruta, 0xf);
                    final BigDecimal vendaBrutaTotal = Util.string2BigDecimal(temp6, 10, 2);
                    duz = new DadosUltimaReducaoZ();
                    duz.setCro(ecfCro);
                    duz.setCroAtual(ecfCroAtual);
                    duz.setCrz(ecfCrzAtual);
                    duz.setVendaBruta(vendaBrutaTotal);
                }
            }
        }
        return duz;
    }

    @Override
    public int getStatusImpressoraFiscal() {
        int statusAtual = 0x5 >> 0x3;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Jornada(this.buffer))) {
            String statusImressoraFiscal = this.getString(67);
            if (statusImressoraFiscal.charAt(64) == '0'
                    && statusImressoraFiscal.charAt(66) == '0') {
                return 6;
            } else if (statusImressoraFiscal.charAt(64) == '1'
                    && statusImressoraFiscal.charAt(65) == '1') {
                return 5;
            } else if (statusImressoraFiscal.charAt(64) == '0'
                    && statusImressoraFiscal.charAt(66) == '1') {
                return 4;
            }
            statusAtual = 1;
        }
        return statusAtual;
    }

    @Override
    public boolean intervencaoTecnica() {
        boolean retorno = false;
        if (this.abreSerial() && this.epson.EPSON_Obter_Estado_Impressora(this.buffer) == 0) {
            // estado em hexadecimal; o bit menos significativo indica intervencao tecnica
            final int estado = Util.string2int(getString(20).substring(12,
                    13), 16);
            retorno = (estado & 1) == 1;
        }
        return retorno;
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return (0x2 & 0xfffffffd) != 0;
    }

    @Override
    public String getLetraMFAdicional() {
        return "";
    }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        LocalDateTime dhInstalacao = null;
        if (this.abreSerial()) {
            byte buffer2[] = new byte[7];
            byte buffer3[] = new byte[9];
            if (trataRetorno(this.epson.EPSON_Obter_Versao_SWBasicoEX(buffer3, this.buffer, buffer2))) {
                dhInstalacao = DataHoraFactory.string2LocalDateTime(this.getString(8)
                        + this.getString(buffer2, 6), TotalizadoresOperacao.IIiiIiiIIiIi(""));
            }
        }
        return dhInstalacao;
    }

    @Override
    public String getVersaoSB() {
        String retorno = "";
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Impressora(this.buffer))) {
            retorno = this.getString(108).substring(100,
                    108).
                    trim();
        }
        return retorno;
    }

    @Override
    public void reset() {
    }

    @Override
    public Boolean arredonda() {
        return true;
    }

    @Override
    public boolean isSangriaSuprimentoInterno() {
        return true;
    }

    @Override
    public boolean permiteCancelarDescontoItem() {
        return true;
    }

    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return (0x2 ^ 0xfffffffd) != 0;
    }

    @Override
    public boolean acrescimoItem(final DetalheItem detalheItem) {
        final Item item = detalheItem.getItem();
        final String valor = this.decimalFormat[-(-2)]
                .format(item.getAcrescimoItem()).
                replace(TecladoNumericoPdv.IIiiIiiIIiIi(""), "");
        boolean retorno = false;
        if (this.abreSerial()) {
            if (this.modeloFBIII) {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Desconto_Acrescimo_ItemEX(
                        Integer.toString(item.getItemEcf()),
                        valor,
                        0x5 >> 0x1,
                        (0x2 & 0xfffffffd) != 0,
                        (0x2 & 0xfffffffd) != 0));
            } else {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Desconto_Acrescimo_Item(
                        valor,
                        0x5 >> 0x1,
                        (0x5 >> 0x3) != 0,
                        (0x5 >> 0x3) != 0));
            }
            this.atualizaTotalizadoresCupomFiscal();
        }
        return retorno;
    }

    @Override
    public boolean cancelaAcrescimoItem(final DetalheItem detalheItem) {
        boolean retorno = false;
        if (this.abreSerial()) {
            if (this.modeloFBIII) {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Cancelar_Desconto_Acrescimo_ItemEX(
                        Integer.toString(detalheItem.getItem().getItemEcf()),
                        false));
            } else {
                retorno = this.trataRetorno(this.epson.EPSON_Fiscal_Cancelar_Desconto_Acrescimo_Item(
                        0x3 >> 0x2 != 0));
            }
            this.atualizaTotalizadoresCupomFiscal();
        }
        return retorno;
    }

    @Override
    public boolean defineRelatorioGerencial(final int ItemGerencial, final String descricao) {
        return this.trataRetorno(this.epson.EPSON_Config_Relatorio_Gerencial(descricao));
    }

    @Override
    public boolean defineAliquota(final BigDecimal aliquota, final boolean SomenteTributadoIcms) {
        int tipoT = !SomenteTributadoIcms ? 0x3 & 0xfffffffc : 0x3 & 0xfffffffe;
        final String ecfAliquota = Util.removeChar(Util.formataNumero(aliquota,
                        0x3 & 0xfffffffc),
                ',');
        return this.trataRetorno(this.epson.EPSON_Config_Aliquota(ecfAliquota, tipoT == 0));
    }

    @Override
    public boolean defineMeioPagamento(final int item, final String Nome, final boolean AceitaVinculado) {
        return this.trataRetorno(this.epson.EPSON_Config_Forma_Pagamento(
                AceitaVinculado, Integer.toString(item),
                Nome));
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(final int ecfItem, final String descricao) {
        final int[] tipoNF = new int[-(-1)];
        tipoNF[0] = 0;
        return this.trataRetorno(this.epson.EPSON_Config_Totalizador_NaoFiscal(
                descricao, tipoNF));
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        return (0x2 ^ 0xfffffffd) != 0;
    }

    @Override
    public byte programacaoRequerNumeros() {
        return (byte) (0x3 >> 0x1);
    }

    @Override
    public boolean refazGrandeTotal() {
        return (0x5 ^ 0xfffffffe) != 0;
    }

    @Override
    public int getNumeroColunas() {
        return 56;
    }

    @Override
    public int getStatusPapel() {
        if (this.epson.EPSON_Obter_Estado_Impressora(this.buffer) == 0) {
            final String estado = getString(20);
            if (estado.charAt(11) == '1') {
                return 1;
            } else if (getString(20).charAt(11) == '2') {
                return -(-2);
            } else if (getString(20).charAt(8) == '3') {
                return 3;
            } else {
                return 0x3 & 0xfffffffc;
            }
        } else {
            return 0x4;
        }
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return !!true;
    }

    @Override
    public boolean geraNotaFiscalPaulista(final LocalDate dataInicial,
            final LocalDate dataFinal, final String caminho) {
        LocalDate data = dataInicial;
        while (data.compareTo(dataFinal) <= 0) {
            final String dataCompacta = Util.formataDataHora(data, TotalizadoresOperacao.IIiiIiiIIiIi(""));
            final String caminhoCompleto = caminho + this.getNomeArquivoNotaFiscalPaulista(this.getNumeroSerie(), data);
            boolean valido = true;
            this.geraArquivo(dataCompacta, dataCompacta, caminhoCompleto, 3 >> 2, 3 >> 2, 3 >> 0, 3 >> 2,
                    TecladoNumericoPdv.IIiiIiiIIiIi(""));
            final File arquivo = new File(caminhoCompleto);
            if (arquivo.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(arquivo));
                    // The first line must start with a fixed prefix. A line of 122 or more
                    // characters whose characters 115-120 equal a fixed value is also invalid.
                    // When ready reports nothing to read, no check runs and the file is kept.
                    if (reader.ready()) {
                        final String prefixo = reader.readLine();
                        if (prefixo == null || !prefixo.startsWith(
                                TotalizadoresOperacao.IIiiIiiIIiIi(""))) {
                            valido = false;
                        } else if (prefixo.length() >= 122) {
                            valido = !prefixo.substring(115, 121).
                                    equals(TecladoNumericoPdv.IIiiIiiIIiIi(""));
                        }
                    }
                } catch (IOException ex) {
                    this.
                            getPdvControl().getLog().escreveErro(TecladoNumericoPdv.IIiiIiiIIiIi(""), ex);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ex) {
                            this.
                                    getPdvControl().getLog().escreveErro(TotalizadoresOperacao.IIiiIiiIIiIi(""), ex);
                        }
                    }
                }
            }
            // Invalid files are deleted, so caminho holds only the days whose file passed the
            // check.
            if (!valido) {
                Util.excluirArquivo(arquivo);
            }
            data = data.plusDays(1);
        }
        return !!true;
    }

    @Override
    public boolean imprimirCodigoBarras(final String codigoBarras) {
        return trataRetorno(this.epson.EPSON_NaoFiscal_Imprimir_Codigo_Barras(
                73,
                100,
                2,
                0x3 & 0xfffffffc,
                0x3 & 0xfffffffc,
                TotalizadoresOperacao.IIiiIiiIIiIi("") + codigoBarras
        ));
    }

    @Override
    public int getCER(final String codigoGerencial) {
        int cer = 0x5 >> 0x3;
        if (trataRetorno(this.epson.EPSON_Obter_Tabela_Relatorios_Gerenciais(this.buffer))) {
            String buffer = getString(500);
            final int item = (Util.string2int(codigoGerencial) - (0x3 & 0x5))
                    * 21 + 17;
            String cerString = buffer.substring(item, item + -(-4));
            cer = Util.string2int(cerString);
        }
        return cer;
    }

    @Override
    public String getCodigoNacionalEcf() {
        final byte[] codigo = new byte[0x1f & 0x67];
        if (trataRetorno(this.epson.EPSON_Obter_Codigo_Nacional_ECF(codigo, this.buffer))) {
            String buffer = getString(6);
            return buffer;
        } else {
            return null;
        }
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        if (trataRetorno(this.epson.EPSON_Obter_Desconto_Iss(this.buffer))) {
            final String habilitado = getString(0x3 & 0xfffffffd);
            return habilitado.equals(TecladoNumericoPdv.IIiiIiiIIiIi(""));
        }
        return false;
    }

    @Override
    public String getVersaoDLL() {
        if (trataRetorno(this.epson.EPSON_Obter_Versao_DLL(this.buffer))) {
            return getString(9);
        } else {
            return null;
        }
    }

    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(final Map<String, TotalizadorOperacao> mapaOperacao) {
        String buffer;
        String codigo;
        BigDecimal aliquota;
        Map<String, BigDecimal> totais = null;
        if (trataRetorno(
                this.epson.EPSON_Obter_Tabela_Aliquotas_Cupom(this.aliquotasCupom, this.totalIcmsCupom, this.totalIssCupom))) {
            totais = new HashMap<>();
            buffer = getString(this.aliquotasCupom, 0x67f9 & 0x1a2f);
            for (int w = 0; w + 23 <= buffer.length(); w += 23) {
                String bufferTrechoALiquota = buffer.substring(w, w + 23);
                // Characters 6-22 of each record hold the value parsed below.
                final String valor = bufferTrechoALiquota.substring(6, 23);
                if (!bufferTrechoALiquota.startsWith(TotalizadoresOperacao.IIiiIiiIIiIi(""))
                        && !bufferTrechoALiquota.startsWith(TecladoNumericoPdv.IIiiIiiIIiIi(""))) {
                    // Records not starting with either fixed string take their first two
                    // characters, trimmed, padded by Util.zeroEsquerda up to five characters.
                    final String prefixo = bufferTrechoALiquota.substring(0, 2).trim();
                    codigo = prefixo + Util.zeroEsquerda(TotalizadoresOperacao.IIiiIiiIIiIi(""), 5
                            - prefixo.length());
                } else {
                    // The other records join character 0 with characters 2-5 and skip character 1.
                    StringBuilder sb = new StringBuilder();
                    sb.append(bufferTrechoALiquota.substring(0, 1));
                    sb.append(bufferTrechoALiquota.substring(2, 6));
                    codigo = sb.toString();
                }

                aliquota = Util.string2BigDecimal(valor);

                if (aliquota.compareTo(BigDecimal.ZERO) > 0) {
                    // Positive values are divided by Util.CEM to two places with HALF_EVEN, so
                    // 12345 gives 123.45. Zero and negative values are stored as parsed.
                    aliquota = aliquota.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
                }
                totais.put(codigo, aliquota);
            }

        } else {
            this.
                    getPdvControl().getLog().
                    escreve(TecladoNumericoPdv.IIiiIiiIIiIi(""),
                            TotalizadoresOperacao.IIiiIiiIIiIi("") + mensagemErro);
        }
        return totais;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        BigDecimal percentual = BigDecimal.ZERO;
        if (this.abreSerial()) {
            if (trataRetorno(this.epson.EPSON_Obter_Estado_MFD(this.buffer))) {
                String buffer = getString(18);

                BigDecimal memTotal = Util.string2BigDecimal(buffer.substring(0x5 >> 0x3, 9));
                BigDecimal memUsada = Util.string2BigDecimal(buffer.substring(10, 18));

                percentual = memTotal.subtract(memUsada).divide(memTotal);
                percentual = percentual.movePointRight(0x5 >> 0x1);
                percentual = percentual.setScale(-(-2), RoundingMode.DOWN);
            }
        }
        return percentual;
    }

    @Override
    public int getReducoesZRestantes() {
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Jornada(this.buffer))) {
            final String dados = getString(70);
            return Util.string2int(dados.substring(46, 52));
        }
        return 0;
    }

    @Override
    public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal, String caminhoDestino) {
        boolean retorno = false;
        final File arquivoOrigem = new File(TecladoNumericoPdv.IIiiIiiIIiIi(""));
        if (trataRetorno(this.epson.EPSON_Obter_Arquivo_Binario_MF(arquivoOrigem.getName()))) {
            final File arquivoDestino = new File(caminhoDestino);
            Util.renomearArquivo(arquivoOrigem, arquivoDestino);
            retorno = true;
        }
        return retorno;
    }

    @Override
    public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal, String caminhoDestino) {
        boolean retorno = false;
        final File arquivoOrigem = new File(TotalizadoresOperacao.IIiiIiiIIiIi(""));
        if (trataRetorno(this.epson.EPSON_Obter_Arquivo_Binario_MFD(arquivoOrigem.getName()))) {
            final File arquivoDestino = new File(caminhoDestino);
            Util.renomearArquivo(arquivoOrigem, arquivoDestino);
            retorno = true;
        }
        return retorno;
    }

    @Override
    public int getCRZ() {
        int crz = 0;
        String buffer;
        String temp;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Contadores(this.buffer))) {
            buffer = getString(84);
            temp = buffer.substring(6, 12);
            crz = Util.string2int(temp) + 1;
        }
        return crz;
    }

    @Override
    public String getIEProprietario() {
        String ie = null;
        String buffer;
        if (this.abreSerial() && trataRetorno(this.epson.EPSON_Obter_Dados_Usuario(this.buffer))) {
            buffer = getString(33);
            ie = buffer.substring(18, 33).trim();
        }
        return ie;
    }

    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return !!true;
    }

    @Override
    public boolean capturaTotalizadores() {
        return -(-1) != 0;
    }

    @Override
    public boolean isAbrirDia() {
        if (this.epson.EPSON_Obter_Estado_Impressora(this.buffer) == 0) {
            final String buffer = getString(20);
            if (buffer.charAt(14) == '0') {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new set from five fixed model names on each call; inicializa checks the cleaned
     * model name against it.
     */
    private Set<String> getModelosConvenio8501() {
        final Set<String> modelos = new HashSet<>();
        modelos.add(TecladoNumericoPdv.IIiiIiiIIiIi(""));
        modelos.add(TotalizadoresOperacao.IIiiIiiIIiIi(""));
        modelos.
                add(TecladoNumericoPdv.IIiiIiiIIiIi(""));
        modelos.
                add(TotalizadoresOperacao.IIiiIiiIIiIi(""));
        modelos.
                add(TecladoNumericoPdv.IIiiIiiIIiIi(""));
        return modelos;
    }

    @Override
    public boolean geraAtoCotepe1704PorCoo() {
        return (0x3 ^ 0x3) != 0;
    }
}
