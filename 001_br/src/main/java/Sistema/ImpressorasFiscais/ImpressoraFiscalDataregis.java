/*
 * Drives a fiscal printer through the DllG2_DataRegis native library and implements the
 * ImpressoraFiscal operations for receipts, reports, cheques, memory reads and register readings.
 * Nearly every method runs the same sequence on the shared handle: clear the parameters, add
 * parameters as (name, value, type code), execute a command, pass the status to trataRetorno, and
 * on success read reply fields with buscaRetorno through the shared byte buffer. inicializa must
 * run first, because it binds DLLG2, allocates buffer, opens handle and fills the aliquot,
 * payment, report and totalizer maps that later methods read. Bulk reads stream blocks into files
 * through geraArquivo and geraArquivoBinario. The export generators use the serial port directly,
 * and reinicializa then reopens the handle.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2_DataRegis;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import Sistema.Model.ProdutoPdv;
import Sistema.Util.INIFile;
import br.telnerio.commons.core.util.DataHoraFactory;
import java.time.LocalDate;
import java.time.LocalDateTime;
import Sistema.Model.CupomVinculado;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import Sistema.Model.ReducaoZPdv;
import Sistema.Control.EcfIndisponivelAcao;
import Sistema.JNA.DLLG2_Gerador;
import Sistema.Model.DadosCliente;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.JNA.FiscNetLeitura;
import Sistema.Model.TotalizadorOperacao;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe que controla as impressoras Fiscais Dataregis.
 *
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {

    /**
     * Type codes passed as the last argument of DLLG2_AdicionaParam. Many calls use the bare
     * numbers instead: 0 for INDICADOR, 2 for DATA, 4 for INTEIRO, 6 for MOEDA, 7 for STRING, 9
     * for INTEIRO_SEM_SINAL and 10 for LONG_SEM_SINAL. Masked forms such as 55&79 also evaluate to
     * one of these, here 7.
     */
    public static final int INDICADOR = 0;
    public static final int DATA = 2;
    public static final int HORA = 3;
    public static final int INTEIRO = 4;
    public static final int LONG = 5;
    public static final int MOEDA = 6;
    public static final int STRING = 7;
    public static final int INTEIRO_SEM_SINAL = 9;
    public static final int LONG_SEM_SINAL = 10;

    public static final String MASCARA_DATA = BuscaFechamento.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = DestaxaResult.IIiiIiiIIiIi("");

    /**
     * Native library binding. It is null until inicializa assigns DllG2_DataRegis.INSTANCE, so
     * every other method depends on inicializa having run first.
     */
    private DllG2_DataRegis DLLG2;
    /**
     * Driver session returned by DLLG2_IniciaDriver, where -1 means the driver could not be
     * opened. reinicializa reassigns it after the generator and memory-read libraries have used
     * the port.
     */
    private int handle;
    /**
     * Serial port given to inicializa. reinicializa reuses it, and it is passed straight to the
     * generator and FiscNetLeitura libraries, which open the port themselves.
     */
    private String portaSerial;
    /**
     * Shared reply buffer of tamBuffer bytes (3999 after inicializa), filled by DLLG2_Retorno.
     * Each read overwrites it, so a reply must be turned into a String before the next
     * buscaRetorno or block read.
     */
    private byte[] buffer;
    private int tamBuffer;

    /**
     * Output column that converte keeps between calls, so line wrapping carries on across the
     * blocks of one file. geraArquivo and geraArquivoBinario reset it to 0 before each file.
     */
    private int colunaConversao;

    @Override
    public boolean descontoItem(Item item) {
        boolean result = false;
        // The text is built before the guard, so it is formatted even when no command follows.
        // decimalFormat[2] is the formatter this class uses for every monetary amount.
        String descricao = BuscaFechamento.IIiiIiiIIiIi("") + decimalFormat[2].format(item.getDescontoItem());
        if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), INDICADOR);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), descricao, MOEDA);
            // The ECF item number tells the printer which registered item gets the adjustment, so
            // it must be the number the printer assigned at sale time.
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), INTEIRO);

            result = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
            // Runs even when trataRetorno reported a failure, so the local totalizers are
            // resynchronised with whatever state the printer now holds.
            atualizaTotalizadoresCupomFiscal();
        }
        return result;
    }

    @Override
    public boolean cancelaDescontoItem(DetalheItem itens) {
        Item item = itens.getItem();
        boolean result = false;
        String descricao = BuscaFechamento.IIiiIiiIIiIi("") + decimalFormat[2].format(item.getDescontoItem());
        if (item.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), INDICADOR);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), descricao, MOEDA);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), String.valueOf(item.getItemEcf()), INTEIRO);

            result = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
            atualizaTotalizadoresCupomFiscal();
        }
        return result;
    }

    @Override
    public boolean imprimeSangriaSuprimento(String folhaAux, boolean tipo, String descricao, String msgFundoCaixa, DetalhePagamento formaPagto) {
        boolean exec = false;
        boolean cupomAberto = abreCupomNaoFiscal();
        if (cupomAberto) {
            if (!tipo) {
                exec = registraItemNaoFiscal(descricao, formaPagto.getPagamento().getValorTotal(), getPdvControl().getConfiguracao().getString(BuscaFechamento.IIiiIiiIIiIi("")));
            } else {
                exec = registraItemNaoFiscal(descricao, formaPagto.getPagamento().getValorTotal(), getPdvControl().getConfiguracao().getString(DestaxaResult.IIiiIiiIIiIi("")));
            }

            if (exec) {
                // The configuration integer defaults to 0, so when the entry is missing a tipo
                // true operation skips payment.
                boolean forcarSangria = getPdvControl().getConfiguracao().getInt(BuscaFechamento.IIiiIiiIIiIi(""), 0) == 1;

                // Truth table: tipo false pays. tipo true with the flag at 1 pays. tipo true with
                // the flag at 0 keeps exec true from registration and goes straight to closing.
                if ((tipo && forcarSangria) || !tipo) {
                    exec = efetuaPagamento(false, formaPagto);
                }

                if (exec) {
                    // The closing command takes no parameters, so clearing them is the only
                    // preparation needed.
                    DLLG2.DLLG2_LimpaParams(handle);
                    if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
                        // Paper is positioned only after the receipt has been closed successfully,
                        // the same rule the report and cancel methods follow.
                        posicionaPapel();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int getTipoDocumentoFechado() {
        int modalidade = 0;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            modalidade = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")));
            switch (modalidade) {
                case 3:
                    return 1;
                case 4:
                case 5:
                case 6:
                case 14:
                    return 2;
                case 12:
                case 13:
                    return 3;
                case 15:
                    return 4;
            }
        }
        return modalidade;
    }

    @Override
    public Boolean permiteDescontoVariosItens() {
        return true;
    }

    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        return cancelaCupomFiscalAberto();
    }

    @Override
    public boolean isHorarioVerao() {
        boolean hverao = false;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            hverao = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).charAt(0) == '1';
        }
        return hverao;
    }

    @Override
    public boolean setHorarioVerao(boolean ativo) {
        boolean result = false;
        DLLG2.DLLG2_LimpaParams(handle);
        result = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        return result;
    }

    @Override
    public String getCNPJPropriatario() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            return buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        }
        return "";
    }

    @Override
    public String getNomeProprietario() {
        String cnpj = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            cnpj = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        }
        return cnpj;
    }

    @Override
    public Integer getNumeroLoja() {
        Integer numLoja = 1;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), STRING);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            numLoja = Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        }
        return numLoja;
    }

    /**
     * Reopens the driver on the stored portaSerial after a generator or memory reader has used the
     * port. A -1 handle sets mensagemErro and returns false, and the callers then run
     * EcfIndisponivelAcao.
     */
    private boolean reinicializa() {
        handle = DLLG2.DLLG2_IniciaDriver(portaSerial);
        if (handle == -1) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
            return false;
        }

        return true;
    }

    /**
     * Trata o retorno da DLL.
     *
     * @param retorno Valor de retorno
     * @return Boolean
     */
    private boolean trataRetorno(int retorno) {
        // Cleared first, so a later check of mensagemErro reflects only this status.
        mensagemErro = null;
        // A positive status means the exchange completed, but the driver may still hold a non-zero
        // error code. A status of zero or less is a failure and gets a generic message.
        if (retorno > 0) {
            int cod = DLLG2.DLLG2_ObtemCodErro(handle);
            if (cod != 0) {
                String circ = DLLG2.DLLG2_ObtemCircunstancia(handle, "", 0);
                // The message combines the driver's circumstance text and the numeric error code
                // between fixed texts.
                mensagemErro = circ + DestaxaResult.IIiiIiiIIiIi("") + cod + BuscaFechamento.IIiiIiiIIiIi("");
            }
        } else {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        }
        if (mensagemErro == null) {
            // Every successful command restores the timeout to 90. Longer timeouts set for reports
            // or memory reads therefore last only until the next success.
            DLLG2.DLLG2_DefineTimeout(handle, 90);
            return true;
        }
        // The failure is logged before the message gets its prefix, so the log holds the raw text
        // and callers see the prefixed one.
        getPdvControl().getLog().escreve(BuscaFechamento.IIiiIiiIIiIi(""), mensagemErro);
        mensagemErro = DestaxaResult.IIiiIiiIIiIi("") + mensagemErro;
        return false;
    }

    @Override
    public boolean inicializa(String porta, boolean carregaAliquotas, boolean carregaFinalizadores, boolean validaConfiguracao, boolean logAtivo) {
        portaSerial = porta;

        getPdvControl().getLog().escreve(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""));
        
        
        DLLG2 = DllG2_DataRegis.INSTANCE;
        
        // 3999 bytes. getBufferString scans up to this size for the NUL terminator, and
        // DLLG2_Retorno is given the same size.
        tamBuffer = 3999;
        buffer = new byte[tamBuffer];

        
        handle = DLLG2.DLLG2_IniciaDriver(porta);
        // (~3)>>2 evaluates to -1, the driver's failure handle, and the return expression (2&5)!=0
        // is false.
        if (handle == (~3)>>2) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
            return (2&5)!=0;
        }

        // Logging is enabled before the first command, so the probe itself is captured when
        // logAtivo is set.
        ativaLog(logAtivo);

        
        
        // 94&123 evaluates to 90, the same timeout trataRetorno restores after each success.
        DLLG2.DLLG2_DefineTimeout(handle, 94&123);

        
        
        DLLG2.DLLG2_LimpaParams(handle);
        // The type 103&31 evaluates to 7, STRING.
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 103&31);

        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        if (!ret) {
            // (4&2)!=0 is false, so a failed probe aborts before any table is read.
            return (4&2)!=0;
        }
        
        

        
        if (carregaAliquotas) {
            // Reads the tax rates programmed in the printer and maps them both ways
            for (int aliq = 0; aliq <= 15; aliq++) {
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Integer.toString(aliq), 4);
                String percentual;
                // The raw status is checked here instead of trataRetorno, so an empty slot is
                // skipped without a log entry. The field reads in buscaRetorno still go through
                // trataRetorno.
                if (DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))) > 0) {
                    // A fixed sequence is stripped from the percentage before use. An empty result
                    // means the slot is not programmed and nothing is stored.
                    percentual = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace((BuscaFechamento.IIiiIiiIIiIi("")), "");

                    if (!percentual.isEmpty()) {
                        String tipo;
                        // A second reply field selects the one-string prefix that separates the
                        // two tax families in the mapaAliquotas keys.
                        if (buscaRetorno(handle, (DestaxaResult.IIiiIiiIIiIi(""))).equals((BuscaFechamento.IIiiIiiIIiIi("")))) {
                            tipo = DestaxaResult.IIiiIiiIIiIi("");
                        } else {
                            tipo = BuscaFechamento.IIiiIiiIIiIi("");
                        }
                            
                        // Two-way entries: the prefix plus the percentage padded by
                        // Util.zeroEsquerda to four characters maps to the slot index, and the
                        // index string maps back. getDadosReducaoZ reads index to code;
                        // getTotalizadoresCupomFiscal reads code to index.
                        mapaAliquotas.put(tipo + Util.zeroEsquerda(percentual, 4), Integer.toString(aliq));
                        mapaAliquotas.put(Integer.toString(aliq), tipo + Util.zeroEsquerda(percentual, 4));
                        // numeroAliquotasLidas counts the programmed slots among the 16 queried
                        // (indices 0 to 15).
                        numeroAliquotasLidas++;
                    }
                }
            }
            // Fixed entries written after the loop. Map.put replaces earlier values, so these win
            // over any loop entry with the same key.
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put((DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi(""));
            mapaAliquotas.put(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""));

            
            // Payment, report and non-fiscal totalizer tables are read only inside the aliquot
            // branch, so carregaFinalizadores has no effect when carregaAliquotas is false.
            if (carregaFinalizadores) {
                // Payment methods
                for (int finalizador = 0; finalizador <= 14; finalizador++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), Integer.toString(
                            finalizador), 4);

                    if (DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))) > 0) {

                        String descricao = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
                        // When a second reply field matches a fixed value, a fixed prefix is
                        // placed before the stored description; otherwise no prefix is added.
                        // Payment indices 0 to 14 are queried, and empty descriptions are skipped.
                        String ehEstorno = buscaRetorno(
                                handle, (BuscaFechamento.IIiiIiiIIiIi("")))
                                .equals((DestaxaResult.IIiiIiiIIiIi("")))
                                ? BuscaFechamento.IIiiIiiIIiIi("")
                                : "";

                        if (!descricao.isEmpty()) {
                            getMapaFinalizadores().put(finalizador, ehEstorno + descricao);
                        }
                    }
                }
                
                // Management reports
                for (int gerencial = (4&0); gerencial <= 19; gerencial++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), Integer.toString(
                            gerencial), 4);

                    if (DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))) > 0) {

                        String descricao = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));

                        // Report slots 0 to 19 are queried (the start 4&0 is 0). Only non-empty
                        // descriptions are stored, keyed by slot index.
                        if (!descricao.isEmpty()) {
                            getMapaRelatoriosGerenciais().put(gerencial, descricao);
                        }
                    }
                }
                
                // Non-fiscal totalizers
                for (int totalizador = (4&0); totalizador <= 14; totalizador++) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (BuscaFechamento.IIiiIiiIIiIi("")), Integer.toString(
                            totalizador), 4);

                    if (DLLG2.DLLG2_ExecutaComando(handle, (DestaxaResult.IIiiIiiIIiIi(""))) > 0) {

                        String descricao = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));

                        if (!descricao.isEmpty()) {
                            // Non-fiscal totalizer slots 0 to 14, stored by index when their
                            // description is non-empty.
                            getMapaTotalizadoresNaoFiscais().put(totalizador, descricao);
                        }
                    }
                }
            }

            
            if (validaConfiguracao) {
                // The superclass check decides the result of initialisation; the flags passed
                // select which checks it performs.
                return validaConfiguracaoImpressoraFiscal(false, true, true);
            } else {
                return true;
            }
        } else {
            return true;
        }

    }

    @Override
    public void finaliza() {
        if (handle != (-4>>2)) {

        }
    }

    @Override
    public boolean imprimeLeituraX() {

        
        
        DLLG2.DLLG2_DefineTimeout(handle, 1200);

        
        
        DLLG2.DLLG2_LimpaParams(handle);
        // The operator code is typed 55&79, which evaluates to 7, STRING.
        DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), getPdvControl().getUsuario().getCodigo(),
                55&79);

        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));

        if (ret) {
            posicionaPapel();
        }

        return ret;
    }

    @Override
    public boolean imprimeReducaoZ() {

        
        
        DLLG2.DLLG2_DefineTimeout(handle, 3600);

        
        
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), getPdvControl().getUsuario().getCodigo(),
                95&39);

        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))));

        if (ret) {
            posicionaPapel();
        }

        return ret;
    }

    @Override
    public boolean abreCupomFiscal() {
        marcaAberturaCupomFiscal((~0>>31)!=0);
        inicializaTotalizadoresCupomFiscal();

        DLLG2.DLLG2_LimpaParams(handle);
        
        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));

        marcaAberturaCupomFiscal(false);

        return ret;
    }

    @Override
    public boolean abreCupomNaoFiscal() {
        DLLG2.DLLG2_LimpaParams(handle);

        
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean vendeItem(DetalheItem detalhe) {

        Item item = detalhe.getItem();
        ProdutoPdv produto = detalhe.getProduto();

        BigDecimal preco;
        BigDecimal desconto;
        BigDecimal acrescimo;
        BigDecimal quantidade;
        String qtdFormatada;
        String precoFormatado;
        int casas;
        int decCasas;

        boolean ok = false;

        String strTotalizador = getCodigoTotalizadorImposto(produto);
        if (strTotalizador != null) {
            preco = produto.getPreco();
            desconto = item.getDescontoItemMaisPromocao();
            acrescimo = item.getAcrescimoItem();
            quantidade = item.getQuantidade();
            casas = produto.getCasasDecimaisUnidade();
            decCasas = produto.getCasasDecimaisPreco();

            qtdFormatada = decimalFormat[casas].format(quantidade);
            precoFormatado = decimalFormat[decCasas].format(preco);

            // 126&61 evaluates to 60, a shorter timeout than the 90 that trataRetorno restores
            // afterwards.
            DLLG2.DLLG2_DefineTimeout(handle, 126&61);

            
            
            DLLG2.DLLG2_LimpaParams(handle);
            // Parameter types: totalizer as INTEIRO, code as STRING, description as 31&103 (7,
            // STRING), price as 62&71 (6, MOEDA), quantity as 31&102 (6, MOEDA) and unit as 55&79
            // (7, STRING).
            DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), strTotalizador, 4);
            DLLG2.DLLG2_AdicionaParam(handle, (BuscaFechamento.IIiiIiiIIiIi("")),
                    produto.getCodigoVendavel(getPdvControl()), 7);
            DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")),
                    Util.removerAcentosPdv(detalhe.getDescricao()), 31&103);
            DLLG2.DLLG2_AdicionaParam(handle, (BuscaFechamento.IIiiIiiIIiIi("")), precoFormatado,
                    62&71);
            DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), qtdFormatada,
                    31&102);
            DLLG2.DLLG2_AdicionaParam(handle, (BuscaFechamento.IIiiIiiIIiIi("")), produto.getUnidade3Chars(),
                    55&79);

            // An extra INTEIRO parameter is added only for products whose isTruncar is true.
            if(produto.isTruncar()){
            DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), 
                    (BuscaFechamento.IIiiIiiIIiIi("")), 4);
            }
            
            
            ok = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, (DestaxaResult.IIiiIiiIIiIi("")))
            );

            if (ok) {
                // Discount and surcharge results do not affect the sale result
                if (desconto.compareTo(BigDecimal.ZERO) > 0) {

                    // The discount includes promotions (getDescontoItemMaisPromocao) and is
                    // formatted by decimalFormat[5>>1], which is index 2, behind a fixed prefix.
                    String descPorc = BuscaFechamento.IIiiIiiIIiIi("") + decimalFormat[5>>1].format(desconto);

                    
                    DLLG2.DLLG2_LimpaParams(handle);
                    // The indicator is typed 2&5, which is 0 (INDICADOR); the amount is typed
                    // 71&62, which is 6 (MOEDA).
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")),
                            BuscaFechamento.IIiiIiiIIiIi(""), 2&5);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), descPorc, 71&62);

                    trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))
                    ));

                    
                }

                // The surcharge path mirrors the discount path: an indicator of type 0, then the
                // two-decimal amount typed 87&46, which is 6 (MOEDA).
                if (acrescimo.compareTo(BigDecimal.ZERO) > 0) {

                    
                    String acrescimoPorcFormatado = decimalFormat[2].format(acrescimo);

                    
                    DLLG2.DLLG2_LimpaParams(handle);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")),
                            BuscaFechamento.IIiiIiiIIiIi(""), 0);
                    DLLG2.DLLG2_AdicionaParam(handle, (DestaxaResult.IIiiIiiIIiIi("")), acrescimoPorcFormatado, 87&46);

                    trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, (BuscaFechamento.IIiiIiiIIiIi(""))
                    ));

                    
                }

                // Refreshed only after a successful sale, and after both adjustments, so both are
                // included.
                atualizaTotalizadoresCupomFiscal();
            }
        }
        return ok;
    }

    @Override
    public boolean cancelaCupomFiscalAberto() {

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 
                55&79);

        boolean ret = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));

        if (ret) {
            posicionaPapel();
        }

        return ret;
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        return cancelaCupomFiscalAberto();
    }

    @Override
    public boolean avancaPapel() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 4);
        DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return true;
    }

    @Override
    public String getNumeroSerie() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String numeroSerie = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            return Util.left(numeroSerie, 20);
        } else {
            return null;
        }
    }

    @Override
    public Integer getNumeroEquipamento() {
        Integer cupomFiscal = -1;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String numeroSerie = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            cupomFiscal = Integer.valueOf(numeroSerie);
        }
        return cupomFiscal;
    }

    @Override
    public int getCOO(int tipo) {
        int numeroCupom = 0;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String numeroCupomStr = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            numeroCupom = Util.string2int(numeroCupomStr);
            if (tipo == 1) {
                numeroCupom++;
            }
        }
        return numeroCupom;
    }

    @Override
    public LocalDate getDataMovimento() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String data = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            return DataHoraFactory.string2LocalDate(data, BuscaFechamento.IIiiIiiIIiIi(""));
        }
        return null;
    }

    @Override
    public LocalDateTime getDataHora() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            String data = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
                String hora = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
                return DataHoraFactory.string2LocalDateTime(data + hora, DestaxaResult.IIiiIiiIIiIi(""));
            }
        }
        return null;
    }

    @Override
    public BigDecimal getGrandeTotal() {
        BigDecimal grandeTotal = BigDecimal.ZERO;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String grandeTotalStr = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            grandeTotal = Util.string2BigDecimal(grandeTotalStr.replace(BuscaFechamento.IIiiIiiIIiIi(""), ""));
        }
        return grandeTotal;
    }

    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String banco, String estado, String cidade, String cabecalho) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));

        // The INI file is opened on every call. Each property read from the banco section falls
        // back to a fixed default when empty, so a bank without a section still prints with the
        // defaults.
        INIFile arquivoIni = new INIFile(BuscaFechamento.IIiiIiiIIiIi(""));

        // Formata valor e data
        String valorString = Util.formataNumero(valor, DestaxaResult.IIiiIiiIIiIi(""), 2);
        String dataString = Util.formataDataHora(data, BuscaFechamento.IIiiIiiIIiIi(""));

        // Monta o cheque
        DLLG2.DLLG2_LimpaParams(handle);
        // Types: city as STRING, date as DATA (2), state as STRING. The seventeen layout values
        // that follow are sent as INTEIRO (4), in a fixed order the command expects.
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), cidade, 7);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), dataString, 2);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), estado, 7);
        // Propriedades do layout lidas da seção do banco; vazias usam o valor padrão
        String propriedade1 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade1.isEmpty()) {
            propriedade1 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade1, 4);
        String propriedade2 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade2.isEmpty()) {
            propriedade2 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade2, 4);
        String propriedade3 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade3.isEmpty()) {
            propriedade3 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade3, 4);
        String propriedade4 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade4.isEmpty()) {
            propriedade4 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade4, 4);
        String propriedade5 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade5.isEmpty()) {
            propriedade5 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade5, 4);
        String propriedade6 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade6.isEmpty()) {
            propriedade6 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade6, 4);
        String propriedade7 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade7.isEmpty()) {
            propriedade7 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade7, 4);
        String propriedade8 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade8.isEmpty()) {
            propriedade8 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade8, 4);
        String propriedade9 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade9.isEmpty()) {
            propriedade9 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade9, 4);
        String propriedade10 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade10.isEmpty()) {
            propriedade10 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade10, 4);
        String propriedade11 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade11.isEmpty()) {
            propriedade11 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade11, 4);
        String propriedade12 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade12.isEmpty()) {
            propriedade12 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade12, 4);
        String propriedade13 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade13.isEmpty()) {
            propriedade13 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade13, 4);
        String propriedade14 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade14.isEmpty()) {
            propriedade14 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade14, 4);
        String propriedade15 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade15.isEmpty()) {
            propriedade15 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade15, 4);
        String propriedade16 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade16.isEmpty()) {
            propriedade16 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade16, 4);
        String propriedade17 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade17.isEmpty()) {
            propriedade17 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade17, 4);

        // The amount goes last, formatted by Util.formataNumero with two decimals and typed MOEDA
        // (6).
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), valorString, 6);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean permiteVariosItensNaoFiscais() {
        return true;
    }

    @Override
    public boolean subtotalizaCupomNaoFiscal(OperacaoContexto contexto) {
        boolean retorno = true;
        BigDecimal valorAcrescimo = contexto.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (valorAcrescimo.compareTo(BigDecimal.ZERO) != 0) {
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 0);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), decimalFormat[2].format(valorAcrescimo), 6);
            int status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
            retorno = trataRetorno(status);
        }
        return retorno;
    }

    @Override
    public boolean fechaCupomNaoFiscal(OperacaoContexto contexto) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                getPdvControl().getUsuario().getCodigo(), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), getMensagemCupom(new MensagemCupomNaoFiscal().getMensagem()), 7);
        int status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        return trataRetorno(status);
    }

    @Override
    public boolean registraItemNaoFiscal(String meioPagamento, BigDecimal valor, String observacao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), observacao, 9);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), decimalFormat[2].format(valor), 6);
        int status = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return trataRetorno(status);
    }

    @Override
    public boolean cancelaItem(DetalheItem itemCancelado) {
        boolean retorno;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), Integer.toString(itemCancelado.getItem().getItemEcf().intValue()), 4);
        retorno = this.trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
        if (retorno) { // Se conseguiu cancelar o item
            atualizaTotalizadoresCupomFiscal();
            return true;
        }
        return false;
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                getPdvControl().getUsuario().getCodigo(), 7);
        int status = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return trataRetorno(status);
    }

    @Override
    public boolean autenticar(String data) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                getPdvControl().getUsuario().getCodigo(), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                data, 7);
        int status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));

        return trataRetorno(status);
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado) {
        boolean retorno = false;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Integer.toString(cupomVinculado.getCoo()), 10);
        // O segundo comando só é executado se o primeiro tiver sucesso
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
        }
        return retorno;
    }

    @Override
    public boolean beep(boolean ativo) {
        return true;
    }

    @Override
    public boolean abreDia() {
        return imprimeLeituraX();
    }

    @Override
    public void expulsaCheque() {
        ImpressoraFiscalDataregis.this.DLLG2.DLLG2_LimpaParams(handle);
        int ok = ImpressoraFiscalDataregis.this.DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        trataRetorno(ok);
    }

    @Override
    public String iniciaLeituraCMC7() {
        String retorno = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7 & 127);
        int status = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        if (trataRetorno(status)) {
            retorno = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        }
        return retorno;
    }

    @Override
    public int getTipoDocumentoAberto() {
        int tipoDocumento = 3 >> 3;
        int status;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 15 & 119);
        status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        if (trataRetorno(status)) {
            tipoDocumento = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")));
            // Estados não mapeados são devolvidos como lidos da impressora
            switch (tipoDocumento) {
                case 3:
                    tipoDocumento = 1;
                    break;
                case 4:
                case 5:
                case 6:
                case 14:
                    tipoDocumento = 2;
                    break;
                case 12:
                case 13:
                    tipoDocumento = 3;
                    break;
                case 15:
                    tipoDocumento = 4;
                    break;
                default:
                    break;
            }
        }
        return tipoDocumento;
    }

    @Override
    public boolean abreGaveta() {
        int status;
        status = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));

        return trataRetorno(status);
    }

    @Override
    public boolean getGavetaAberta() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        if(trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""))))
        {
        	return (Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))) == 1 ? true : false);
        }
        return false;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean simplificado) {
        boolean retorno = false;
        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Util.formataDataHora(dataInicial, DestaxaResult.IIiiIiiIIiIi("")), 2);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), Util.formataDataHora(dataFinal, BuscaFechamento.IIiiIiiIIiIi("")), 2);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), simplificado ? BuscaFechamento.IIiiIiiIIiIi("") : DestaxaResult.IIiiIiiIIiIi(""), 0);
        retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        if (retorno) {
            posicionaPapel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean simplificado) {
        boolean retorno = false;
        String reducaolInicial = String.valueOf(reducaoInicial);
        String reducaoFin = String.valueOf(reducaoFinal);
        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), reducaolInicial, 5 ^ 1);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), reducaoFin, 5 ^ 1);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), simplificado ? BuscaFechamento.IIiiIiiIIiIi("") : DestaxaResult.IIiiIiiIIiIi(""), 0);

        retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        if (retorno) {
            posicionaPapel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String caminhoDefinitivoArquivo) {

        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Util.formataDataHora(dataInicial, DestaxaResult.IIiiIiiIIiIi("")), 2);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), Util.formataDataHora(dataFinal, BuscaFechamento.IIiiIiiIIiIi("")), 2);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            return geraArquivo(caminhoDefinitivoArquivo);
        } else {
            return false;
        }
    }

    @Override
    public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate data, String caminhoDefinitivoArquivo) {
        String tamanhoCOOInicial = Integer.toString(cooInicial);
        String tamanhoCOOFinal = Integer.toString(cooFinal);
        DLLG2.DLLG2_DefineTimeout(handle, 3600);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), tamanhoCOOInicial, 9);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), tamanhoCOOFinal, 9);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            return geraArquivo(caminhoDefinitivoArquivo);
        } else {
            return false;
        }
    }

    @Override
    public boolean leMemoriaFiscalPorData(final LocalDate emissaoInicial, final LocalDate emissaoFinal,
                                          final boolean detalhado, final String arquivo) {
        LocalDate emInicial = emissaoInicial;
        LocalDate emFinal = emissaoFinal;
        String periodoInicial = Util.formataDataHora(emInicial, DestaxaResult.IIiiIiiIIiIi(""));
        String periodoFinal = Util.formataDataHora(emFinal, BuscaFechamento.IIiiIiiIIiIi(""));

        DLLG2.DLLG2_DefineTimeout(handle, 0x6f74 & 0x1e9b);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), periodoInicial,
                1 ^ 3);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), periodoFinal,
                -(-2));
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""),
                0x67 & 0x1f);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), detalhado ? BuscaFechamento.IIiiIiiIIiIi("") : DestaxaResult.IIiiIiiIIiIi(""), 0);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""))))
            return geraArquivo(arquivo);

        return false;
    }

    /**
     * Writes the converted text of a prepared read to arquivo. It deletes any existing file, then
     * loops: execute the fetch command, read one block, stop on an empty block, otherwise append
     * converte's output. A failed fetch returns false with the partial file left on disk. An
     * IOException sets mensagemErro with the file name and returns false (5>>3 != 0 is false). Any
     * other throwable is rethrown unchecked through rethrow$.
     */
    private boolean geraArquivo(final String arquivo) {
        try {
            // 3>>2 is 0, so each file starts at column zero.
            colunaConversao = 3>>2;
            String conteudo;
            boolean continua = true;
            boolean sucesso = false;
            File arq = new File(arquivo);
            Util.excluirArquivo(arq);

            try (FileWriter fw = new FileWriter(arq)) {
                while (continua) {
                    DLLG2.DLLG2_LimpaParams(handle);
                    if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""))) == false)
                        return false;

                    conteudo = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));

                    if (conteudo.length() == 0)
                        continua = false;
                    else
                        fw.append(converte(conteudo));
                }

                // A fixed trailer is appended after the last block, and only when every fetch
                // succeeded.
                sucesso = true;

                fw.append(DestaxaResult.IIiiIiiIIiIi(""));
            } catch (IOException e) {
                mensagemErro = BuscaFechamento.IIiiIiiIIiIi("") + arq.getName();
                return 5>>3 != 0;
            }

            return sucesso;
        } catch (Throwable excecao) {
            throw rethrow$(excecao);
        }
    }

    /**
     * Filters one block into text. Line feeds (0x4F&0x3A is 10) become a fixed line break and
     * reset the column, ESC sequences are dropped, other control characters up to 31 are
     * discarded, and printable characters are copied while colunaConversao counts them. After the
     * 48th character of a line a fixed break is inserted; for example, a 100-character run without
     * line feeds gets breaks after characters 48 and 96.
     */
    private String converte (final String conteudo) {
        StringBuilder converte = new StringBuilder();

        for (int x = 3^3; x < conteudo.length(); x++) {
            char letra = conteudo.charAt(x);
            if (letra == (0x4F&0x3A)) {
                converte.append(DestaxaResult.IIiiIiiIIiIi(""));
                colunaConversao = 3>>2;
                continue;
            }

            // 0x1B&0x7F is 27, ESC. The ESC character itself is never copied to the output.
            if (letra == (0x1B&0x7F)) {
                // Sequências de escape: ESC '!' ocupa um caractere extra, ESC 'E' ocupa dois
                if (x + 1 < conteudo.length()) {
                    letra = conteudo.charAt(x+1);
                    if (letra == (0x7B&0x25))
                        x++;
                    else if (letra == (0x5D&0x67))
                        x += 2;
                }
                continue;
            }

            // 0x7F&0x1F is 31. 2^3 is 1, so each printable character advances the column by one.
            // When the column passes 0x2F (47) it resets to 5>>3, which is 0, matching
            // getNumeroColunas' 48.
            if (letra > (0x7F&0x1F)) {
                converte.append(letra);
                colunaConversao += 2^3;
                if (colunaConversao > (0x2F&0x7F)) {
                    converte.append(BuscaFechamento.IIiiIiiIIiIi(""));
                    colunaConversao = 5>>3;
                }
            }
        }

        return converte.toString();
    }

    @Override
    public boolean leMemoriaFiscalPorReducao(final int reducaoInicial, final int reducaoFinal, final boolean detalhado,
                                             final String arquivo) {
        int reducInicial = reducaoInicial;
        int reducFinal = reducaoFinal;
        String periodoInicial = Integer.toString(reducInicial);
        String periodoFinal = Integer.toString(reducFinal);

        DLLG2.DLLG2_DefineTimeout(handle, 0x4e90 & 0x3f7f);
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), periodoInicial,
                0x59 & 0x2f);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), periodoFinal,
                0xf & 0x79);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""),
                0x57 & 0x2f);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), detalhado ? BuscaFechamento.IIiiIiiIIiIi("")
                : DestaxaResult.IIiiIiiIIiIi(""), 0);

        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""))))
            return geraArquivo(arquivo);

        return false;
    }

  /**
   * Reads the data of the last Z reduction from the printer. Filling stops at the
   * first command that fails; the object filled so far is returned.
   */
  @Override
  public ReducaoZPdv getDadosReducaoZ() {
    LocalDateTime data;

    ReducaoZPdv reduZ = new ReducaoZPdv();

    // Without the last reduction's date and time nothing is read, and an empty object is returned.
    if (null == (data = this.getDataHoraUltimaReducaoZ())) {
      return reduZ;
    }

    reduZ.setDataHora(data);
    // The identification fields come from the PDV control, not from the printer. The ISSQN
    // discount and surcharge are fixed at zero.
    reduZ.setNumeroSerie(this.getPdvControl().getEcfNumeroSerie());
    reduZ.setModelo(this.getPdvControl().getEcfModelo());
    reduZ.setMarca(this.getPdvControl().getEcfMarca());
    reduZ.setVersaoSB(this.getPdvControl().getEcfVersaoSB());
    reduZ.setDataHoraInstalacaoSB(this.getPdvControl().getEcfDataHoraInstalacaoSB());
    reduZ.setLetraMFAdicional(this.getPdvControl().getEcfLetraMFAdicional());
    reduZ.setValorISSQNDesconto(BigDecimal.ZERO);
    reduZ.setValorISSQNAcrescimo(BigDecimal.ZERO);

    this.DLLG2.DLLG2_LimpaParams(this.handle);

    // Each block below clears the parameters, asks for one field (every masked type here evaluates
    // to 7, STRING), executes, and on failure returns the partially filled object.
    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x5F & 0x27);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setContadorProprietarios(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x7F & 0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }
    // Monetary fields have a fixed sequence removed before parsing, the same treatment as
    // getGrandeTotal.
    reduZ.setValorOperacoesNaoFiscais(Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x37 & 0x4F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setDataMovimento(DataHoraFactory.string2LocalDate(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi("")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x6F & 0x17);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setNumeroEquipamento(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x7F & 0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    // The CRZ is stored one above the counter read (0x01), so a reply of 41 gives 42, as getCRZ
    // also does.
    reduZ.setCrz(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))) + 0x01);

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x2F & 0x57);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setCro(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x27 & 0x5F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setCooInicial(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x6F & 0x17);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    // The final COO is likewise one above the value read: 5000 becomes 5001.
    reduZ.setCooFinal(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))) + 0x01);

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x17 & 0x6F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setGrandeTotalInicial(Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x4F & 0x37);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setGrandeTotalFinal(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x3F & 0x47);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSCancelado(Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x6F & 0x17);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorISSQNCancelado(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x47 & 0x3F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSDesconto(Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x77 & 0xF);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSAcrescimo(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x17 & 0x6F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    BigDecimal vlrVendaBruta;
    // When gross sales are zero, the current date replaces the movement date read earlier.
    if ((vlrVendaBruta = Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), ""))).compareTo(BigDecimal.ZERO) == 0) {
      reduZ.setDataMovimento(DataHoraFactory.getData());
    }
    reduZ.setVendaBruta(vlrVendaBruta);

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x5F & 0x27);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSIsento(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    // Each of these totals is stored together with a fixed index code.
    reduZ.setIndiceICMSIsentos(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSNaoTributado(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceICMSNaoTributados(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSSubTributaria(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceICMSSubstituicaoTributaria(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorISSQNIsento(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceISSIsentos(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorISSQNNaoTributado(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceISSNaoTributados(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }
    //------------------------

    int i;

    reduZ.setValorISSQNSubTributaria(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceISSSubstituicaoTributaria(DestaxaResult.IIiiIiiIIiIi(""));

    // partial totalizers, one per aliquot index; a failing index is skipped
    for (i = 0x02 & 0x05; i <= 0x0F; i++) {
      this.DLLG2.DLLG2_LimpaParams(this.handle);
      // The field name embeds the index between two fixed pieces. The loop starts at 0x02&0x05,
      // which is 0, and covers indices 0 to 15, the same slots inicializa reads.
      this.DLLG2.DLLG2_AdicionaParam(this.handle,
        BuscaFechamento.IIiiIiiIIiIi(""),
        DestaxaResult.IIiiIiiIIiIi("") + i + BuscaFechamento.IIiiIiiIIiIi(""),
        0x7);
      if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
        continue;
      }

      String result = this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))
        .replace(DestaxaResult.IIiiIiiIIiIi(""), "")
        .replace(BuscaFechamento.IIiiIiiIIiIi(""), "");

      BigDecimal valorAcumulado;

      // The accumulated value is the reply without its last two characters, with the decimal point
      // moved two places left (1^3 is 2). For an all-digit reply "1234500" this gives "12345" and
      // then 123.45. Only positive values are recorded.
      if ((valorAcumulado = Util.string2BigDecimal(result.substring(3 ^ 3, result.length() - (1 ^ 3))).movePointLeft(1 ^ 3)).compareTo(BigDecimal.ZERO) > 0) {
        // Relies on inicializa having loaded the aliquots. chave is the tax code stored for slot
        // i, and descricao is its reverse lookup.
        String chave = this.mapaAliquotas.get(Integer.toString(i));

        String aliquota = chave.replace(DestaxaResult.IIiiIiiIIiIi(""), "")
          .replace(BuscaFechamento.IIiiIiiIIiIi(""), "");

        String descricao = this.mapaAliquotas.get(chave);

        // Only codes starting with one of the two prefixes are accumulated. The first prefix gives
        // type 0x3>>0x2, which is 0, and the other gives 1. The rate from chave is moved two
        // places left, so code digits 1800 give 18.00.
        if (this.mapaAliquotas.get(Integer.toString(i)).startsWith(DestaxaResult.IIiiIiiIIiIi("")) || this.mapaAliquotas.get(Integer.toString(i)).startsWith(BuscaFechamento.IIiiIiiIIiIi(""))) {
          reduZ.addListAcumuladores(this.mapaAliquotas.get(Integer.toString(i)).startsWith(DestaxaResult.IIiiIiiIIiIi("")) ? 0x3 >> 0x2 : 0x1, Util.string2BigDecimal(aliquota).movePointLeft(1 ^ 3), valorAcumulado, descricao);
        }
      }
    }

    return reduZ;
  }

    @Override
    public String getModelo() {

        String modelo = null;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            modelo = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
        }

        return modelo;
    }

    @Override
    public BigDecimal getValorCupom() {

        BigDecimal valorCupom = null;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            valorCupom = Util.string2BigDecimal(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")), 2);
        }

        return valorCupom;
    }

    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto operacaoContexto) {

        BigDecimal valorDescricoesSubTotal = operacaoContexto.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        if (valorDescricoesSubTotal.compareTo(BigDecimal.ZERO) == 0) {
            return true;
        }
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 0);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), decimalFormat[2].format(valorDescricoesSubTotal), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean efetuaPagamento(boolean subtotalizado, DetalhePagamento dadosPagamento) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), Integer.toString(dadosPagamento.getFinalizador().getFinalizadorImpressoraFiscal()), 4);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), decimalFormat[2].format(dadosPagamento.getValorLancado()), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean fechaCupomFiscal(OperacaoContexto operacaoContexto) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal()), 7);
        boolean retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
        if (retorno) {
            // The consumer data comes from getClienteOuConsumidorIdentificado, and all three
            // fields are sent as STRING.
            DadosCliente dadosCliente = getClienteOuConsumidorIdentificado(operacaoContexto);
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), dadosCliente.getEndereco(), 7);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), dadosCliente.getDocumento(), 7);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), dadosCliente.getNome(), 7);
            retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
            if (retorno) {
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
                retorno = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
            }
        }
        return retorno;
    }

    // Junta até sete linhas da mensagem, com separador entre elas, parando na primeira nula
    private String getMensagemCupom(final String[] mensagens) {
        String mensagem = "";
        int linhasFinaliza = 0;
        // mensagens must have seven entries or a null before its end. With ["A","B",null,...] the
        // result is A, the separator, then B, which then passes through trataFonte.
        for (int linha = 0; linha < 7 && mensagens[linha] != null; linha++) {
            linhasFinaliza++;
            if (linhasFinaliza > 1) {
                mensagem += DestaxaResult.IIiiIiiIIiIi("");
            }
            mensagem += mensagens[linha];
        }
        return trataFonte(mensagem);
    }

    @Override
    public String trataFonte(final String mensagem) {
        String msg = mensagem.replace(BuscaFechamento.IIiiIiiIIiIi(""), "");
        msg = msg.replace(DestaxaResult.IIiiIiiIIiIi(""), "");
        msg = msg.replace(BuscaFechamento.IIiiIiiIIiIi(""), "");
        return msg;
    }

    @Override
    public boolean abreCupomVinculado(DetalhePagamento pagamento) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), Integer.toString(pagamento.getFinalizador().getFinalizadorImpressoraFiscal()), 9);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), decimalFormat[2].format(pagamento.getValorLancado()), 6);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean usaCupomVinculado(final String mensagem) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), mensagem, 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));

    }

    @Override
    public boolean fechaCupomVinculado() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean abreRelatorioGerencial(final String mensagem) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), mensagem, 4);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean usaRelatorioGerencial(final String mensagem) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), mensagem, 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean fechaRelatorioGerencial() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), getPdvControl().getUsuario().getCodigo(), 7);
        return trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean cortaPapel() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 4);
        DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        return true;
    }

    @Override
    public boolean getCupomVinculadoPendente() {
        return false;
    }

    @Override
    public boolean ativaLog(boolean ativar) {
        if (ativar) {
            String nomeArquivoLog = DestaxaResult.IIiiIiiIIiIi("") + Util.formataDataHora(DataHoraFactory.getData(), BuscaFechamento.IIiiIiiIIiIi("")) + DestaxaResult.IIiiIiiIIiIi("");
            DLLG2.DLLG2_SetaArquivoLog(nomeArquivoLog);
        }
        return ativar;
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
    public boolean geraAtoCotepe1704PorData(int operacao, LocalDate de, LocalDate para, String nomeArquivo) {

        // The generator reports success with 0. Any other code is appended to mensagemErro.
        final int RETORNO_SUCESSO = 0;
        int retorno = 1;
        boolean sucesso = false;
        String periodoInicial = Util.formataDataHora(de, BuscaFechamento.IIiiIiiIIiIi("")),
                periodoFinal = Util.formataDataHora(para, DestaxaResult.IIiiIiiIIiIi(""));
        String modelo = getModelo();
        finaliza();
        if (operacao == 0) {
            retorno = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704_Periodo_MFD(portaSerial, modelo, nomeArquivo, periodoInicial, periodoFinal);
        } else if (operacao == 1) {
            retorno = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704_Periodo_MF(portaSerial, modelo, nomeArquivo, periodoInicial, periodoFinal);
        } else {
            retorno = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704_Periodo(portaSerial, modelo, nomeArquivo, periodoInicial, periodoFinal);
            // The auxiliary files are looked for in the directory part of nomeArquivo, up to the
            // last occurrence of a fixed separator. Without that separator nothing is deleted.
            int posicaoBarra = nomeArquivo.lastIndexOf(BuscaFechamento.IIiiIiiIIiIi(""));
            if (posicaoBarra > -1) {
                // Remove os arquivos auxiliares deixados pelo gerador
                nomeArquivo = nomeArquivo.substring(0, posicaoBarra);
                Util.excluirArquivo(new File(nomeArquivo + DestaxaResult.IIiiIiiIIiIi("")));
                Util.excluirArquivo(new File(nomeArquivo + BuscaFechamento.IIiiIiiIIiIi("")));
                Util.excluirArquivo(new File(nomeArquivo + DestaxaResult.IIiiIiiIIiIi("")));
            }
        }
        sucesso = retorno == RETORNO_SUCESSO;
        if (!sucesso) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("") + retorno;
        }
        // Runs whatever the generator returned, so the handle is restored even after a failed
        // export.
        if (!reinicializa()) {
            getPdvControl().executaAcao(new EcfIndisponivelAcao());
        }
        return sucesso;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(int operacao, int de, int ate, String nomeArquivo) {
        if (operacao == 1) {
            return geraAtoCotepeCOOPesquisado(operacao, de, ate, nomeArquivo);
        }
        int retorno = 1;
        boolean sucesso = false;
        String modelo = getModelo();
        finaliza();
        retorno = DLLG2_Gerador.INSTANCE.Gera_PAF(portaSerial, modelo, nomeArquivo, Integer.toString(de), Integer.toString(ate));
        sucesso = retorno == 0;
        if (!sucesso) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("") + retorno;
        }
        if (!reinicializa()) {
            getPdvControl().executaAcao(new EcfIndisponivelAcao());
        }
        return sucesso;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(int deCRZ, int ateCRZ, final String nomeArquivo) {
        return geraAtoCotepe1704PorCOO(1, deCRZ, ateCRZ, nomeArquivo);
    }

	@Override
	public int getCCF() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public String getFabricante() {
		String fabricante = "";

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
			fabricante = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
		}
		return fabricante;
	}

	@Override
	public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
		int crz;

		DadosUltimaReducaoZ dadosUltimaReducaoZ = new DadosUltimaReducaoZ();

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
			crz = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")));
			dadosUltimaReducaoZ.setCrz(crz);

			DLLG2.DLLG2_LimpaParams(handle);
			DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
					"" + DestaxaResult.IIiiIiiIIiIi("") + crz + BuscaFechamento.IIiiIiiIIiIi(""), 7);
			if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
				dadosUltimaReducaoZ.setCro(Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

				DLLG2.DLLG2_LimpaParams(handle);
				DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
						"" + BuscaFechamento.IIiiIiiIIiIi("") + crz + DestaxaResult.IIiiIiiIIiIi(""),
						7);
				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
					dadosUltimaReducaoZ.setVendaBruta(
							Util.string2BigDecimal(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""))
									.replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));

					DLLG2.DLLG2_LimpaParams(handle);
					DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
							BuscaFechamento.IIiiIiiIIiIi(""), 7);
					if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
						dadosUltimaReducaoZ.setCroAtual(
								Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));
					}
				}
			}
		}
		return dadosUltimaReducaoZ;
	}

	@Override
	public int getGNF() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public int getGRG() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public int getCDC() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public int getNumeroProprietario() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public int getCRO() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			return Util.string2int(buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")));
		}
		return 0;
	}

	@Override
	public LocalDateTime getDataHoraUltimoDocumento() {
		String data = "";
		String hora = "";

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			data = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));

			DLLG2.DLLG2_LimpaParams(handle);
			DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
			if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
				hora = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
				return DataHoraFactory.string2LocalDateTime(data + hora, DestaxaResult.IIiiIiiIIiIi(""));
			}
		}

		return null;
	}

	@Override
	public LocalDateTime getDataHoraUltimaReducaoZ() {
		int crz;
		String data = "";
		String hora = "";

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
			crz = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")));

			DLLG2.DLLG2_LimpaParams(handle);
			DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
					"" + DestaxaResult.IIiiIiiIIiIi("") + crz + BuscaFechamento.IIiiIiiIIiIi(""),
					7);
			if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
				data = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));

				DLLG2.DLLG2_LimpaParams(handle);
				DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
						"" + BuscaFechamento.IIiiIiiIIiIi("") + crz + DestaxaResult.IIiiIiiIIiIi(""),
						7);
				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
					hora = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
					return DataHoraFactory.string2LocalDateTime(data + hora, BuscaFechamento.IIiiIiiIIiIi(""));
				}
			}
		}

		return null;
	}

	@Override
	public int getStatusImpressoraFiscal() {
		String status;
		int flags;

		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
				BuscaFechamento.IIiiIiiIIiIi(""), 7);

		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			status = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
			// '1' in the first position of the reply
			if (status.charAt(0) == 49) {
				return 6;
			}

			DLLG2.DLLG2_LimpaParams(handle);
			DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""),
					7);
			if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
				status = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
				// Util.string2int turns the reply into the flag set that is tested against bit
				// 128.
				flags = Util.string2int(status);
				if ((flags & 128) == 128) {
					return 5;
				}

				DLLG2.DLLG2_LimpaParams(handle);
				DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
						BuscaFechamento.IIiiIiiIIiIi(""), 7);
				if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
					status = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
					// '0' in the first position of the reply
					if (status.charAt(0) == 48) {
						return 4;
					}
					return 1;
				}
				return 0;
			}
			return 0;
		}
		return 0;

	}

	@Override
	public boolean intervencaoTecnica() {
		DLLG2.DLLG2_LimpaParams(handle);
		DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
				BuscaFechamento.IIiiIiiIIiIi(""), 7);
		if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
			// '1' in the first position of the reply
			if (buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).charAt(0) == 49) {
				return true;
			}
			return false;
		}

		return false;
	}

	/**
	 * Copies the named reply field into the shared buffer with DLLG2_Retorno and decodes it with
	 * getBufferString; a failed read gives an empty string. The read goes through trataRetorno, so
	 * it overwrites mensagemErro and restores the default timeout.
	 */
	private String buscaRetorno(int handle2, String cabecalhoStringNCaracteres) {
		if (trataRetorno(DLLG2.DLLG2_Retorno(handle2, 0, cabecalhoStringNCaracteres, 0, buffer, tamBuffer))) {
			return getBufferString();
		}
		return "";
	}

	// Reads the reply buffer up to its first NUL byte
	private String getBufferString() {
		int l;
		// Starting at 3^3, which is 0, returns the bytes before the first NUL, decoded with the
		// platform default charset (the class suppresses that warning). With no NUL in the 3999
		// bytes the result is empty.
		for (l = 3 ^ 3; l < tamBuffer; l++) {
			if (buffer[l] == 0)
				return new String(buffer, 5 >> 3, l);
		}
		return "";
	}

	@Override
	public boolean isUmaDataAtoCotepe1704() {
		return false;
	}
    
    @Override
    public String getLetraMFAdicional() {
        String letraMf = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                BuscaFechamento.IIiiIiiIIiIi(""), 7);
        int codigo = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        boolean okComando = trataRetorno(codigo);
        if(okComando) {
            String retorno = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
            if(retorno != null && retorno.length() == 21) {
                letraMf = retorno.substring(20);
            }
        }
        return letraMf;
    }
    
    @Override
    public LocalDateTime getDataHoraInstalacaoSB(){
        return null;
    }
    
    @Override
    public String getVersaoSB() {
        String versao = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                BuscaFechamento.IIiiIiiIIiIi(""), 7);
        int codigo = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        boolean ok = trataRetorno(codigo);

        if(ok) {
            versao = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        }

        return versao;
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
        return false;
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
    public boolean acrescimoItem(DetalheItem detalhe) {
        boolean confirmado = false;

        Item item = detalhe.getItem();
        if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
            String valor = decimalFormat[2].format(item.getAcrescimoItem());
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                    BuscaFechamento.IIiiIiiIIiIi(""), 0);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), valor, 6);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                    String.valueOf(item.getItemEcf()), 4);
            int r = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
            confirmado = trataRetorno(r);
            atualizaTotalizadoresCupomFiscal();
        }

        return confirmado;
    }
    
    @Override
    public boolean cancelaAcrescimoItem(DetalheItem detalhe) {
        boolean confirmado = false;

        Item item = detalhe.getItem();
        if (item.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
            String valor = decimalFormat[2].format(item.getAcrescimoItem());
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                    DestaxaResult.IIiiIiiIIiIi(""), 0);
            DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), valor, 6);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                    String.valueOf(item.getItemEcf()), 4);
            int r = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
            confirmado = trataRetorno(r);
            atualizaTotalizadoresCupomFiscal();
        }

        return confirmado;
    }
    
    @Override
    public boolean defineRelatorioGerencial(int indice, String descricao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                Integer.toString(indice), 0);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), descricao, 7);
        int r = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return trataRetorno(r);
    }

    @Override
    public boolean defineAliquota(BigDecimal aliquota, boolean icms) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                icms ? DestaxaResult.IIiiIiiIIiIi("") : BuscaFechamento.IIiiIiiIIiIi(""), 0);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                decimalFormat[2].format(aliquota), 6);
        int r = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        return trataRetorno(r);
    }

    @Override
    public boolean defineMeioPagamento(int indice, String meio, boolean edita) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                Integer.toString(indice), 0);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), meio, 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                edita ? BuscaFechamento.IIiiIiiIIiIi("") : DestaxaResult.IIiiIiiIIiIi(""), 0);
        int r = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        return trataRetorno(r);
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(int indice, String descricao) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""),
                Integer.toString(indice), 0);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), descricao, 7);
        int r = DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return trataRetorno(r);
    }
    
    @Override
    public boolean isProgramacaoHabilitada() {
        return true;
    }
    
    @Override
    public byte programacaoRequerNumeros() {
        return 7;
    }

    @Override
    public boolean refazGrandeTotal() {
        return true;
    }
    
    @Override
    public int getNumeroColunas() {
        return 48;
    }

    @Override
    public int getStatusPapel() {
        int status = 4;

        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                DestaxaResult.IIiiIiiIIiIi(""), 7);
        int codigo = DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi(""));
        boolean okComando = trataRetorno(codigo);

        if(okComando) {
            if(Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""))) == 1) {
                status = 2;
            } else {
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""),
                        DestaxaResult.IIiiIiiIIiIi(""), 7);
                okComando = trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")));
                if(okComando) {
                    status = Util.string2int(buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""))) == 1 ? 1 : 0;
                } else {
                    status = 4;
                }
            }
        }

        return status;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem(){
        return true;
    }

    // Sets the error message for a DllG2 generator return code; true when the code means success.
    private boolean trataRetornoDLL_Gerador(int c) {
        if (c == 0) {
            mensagemErro = null;
        } else if (c == -1) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -2) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -3) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -4) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -5) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -6) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -7) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -8) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -9) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -10) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -11) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -12) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -13) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -14) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else if (c == -15) {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        } else if (c == -16) {
            mensagemErro = DestaxaResult.IIiiIiiIIiIi("");
        } else {
            mensagemErro = BuscaFechamento.IIiiIiiIIiIi("");
        }

        return mensagemErro == null;
    }

    @Override
    public boolean geraNotaFiscalPaulista(LocalDate dataInicio, LocalDate dataFim, String pastaDestino) {
        LocalDate data = dataInicio;
        boolean sucesso = true;
        String modeloImpressora = this.getModelo();
        String serieImpressora = this.getNumeroSerie();
        this.finaliza();
        while (data.compareTo(dataFim) <= 0 && sucesso) {
            String parametroData = Util.formataDataHora(data, DestaxaResult.IIiiIiiIIiIi(""));
            String nomeArquivo = pastaDestino + this.getNomeArquivoNotaFiscalPaulista(serieImpressora, data);
            int resultado = DLLG2_Gerador.INSTANCE.Gera_AtoCotepe1704(this.portaSerial, modeloImpressora, nomeArquivo, parametroData);
            // -8 deletes that day's file and moves on without changing sucesso. Other codes go
            // through trataRetornoDLL_Gerador, and the first failure deletes its file and ends the
            // loop.
            if (resultado == -8) {
                Util.excluirArquivo(nomeArquivo);
            } else {
                sucesso = this.trataRetornoDLL_Gerador(resultado);
                if (!sucesso) {
                    Util.excluirArquivo(nomeArquivo);
                }
            }
            data = data.plusDays(1);
        }
        // Reopened even after a failure, so the printer can be used again.
        if (!this.reinicializa()) {
            this.getPdvControl().executaAcao(new EcfIndisponivelAcao());
        }
        return sucesso;
    }

    @Override
    public int getCER(String codigo) {
        int retorno = 0;
        String cer = String.format("%s%s%s", DestaxaResult.IIiiIiiIIiIi(""), codigo, BuscaFechamento.IIiiIiiIIiIi(""));
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), cer, 7);
        if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            retorno = Util.string2int(this.buscaRetorno(this.handle, BuscaFechamento.IIiiIiiIIiIi("")));
        }
        return retorno;
    }
    
    @Override
    public boolean isDescontoISSHabilitado() {
        return false;
    }

    @Override
    public String getVersaoDLL() {
        return this.DLLG2.DLLG2_Versao("", 0);
    }

    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> mapOperacao) {
        Map<String, BigDecimal> mapRetorno = new HashMap<>();
        for (String totalizador : mapOperacao.keySet()) {
            if (totalizador.startsWith(DestaxaResult.IIiiIiiIIiIi("")) || totalizador.startsWith(BuscaFechamento.IIiiIiiIIiIi(""))) {
                String aliquota = this.mapaAliquotas.get(totalizador);
                String conteudoTotalizador = String.format("%s%s%s", DestaxaResult.IIiiIiiIIiIi(""), aliquota, BuscaFechamento.IIiiIiiIIiIi(""));
                if(!this.adicionaTotalizador(conteudoTotalizador, totalizador, mapOperacao, mapRetorno)) {
                    return null;
                }
            }
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        if (!this.adicionaTotalizador(DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), mapOperacao, mapRetorno)) {
            return null;
        }
        return mapRetorno;
    }

    private boolean adicionaTotalizador(String retornoEnviado, String nomeRetornado, Map<String, TotalizadorOperacao> mapOperacao, Map<String, BigDecimal> mapRetorno) {
        // Keys absent from mapOperacao are skipped and count as success. A present key is queried
        // with retornoEnviado as STRING and its reply is stored with two decimals under
        // nomeRetornado. A failure is logged with that name and returns false.
        boolean retorno = true;
        if (mapOperacao.containsKey(nomeRetornado)) {
            this.DLLG2.DLLG2_LimpaParams(this.handle);
            this.DLLG2.DLLG2_AdicionaParam(this.handle, DestaxaResult.IIiiIiiIIiIi(""), retornoEnviado, 7);
            if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
                mapRetorno.put(nomeRetornado, Util.string2BigDecimal(this.buscaRetorno(this.handle, DestaxaResult.IIiiIiiIIiIi("")), 2));
            } else {
                retorno = false;
                this.getPdvControl().getLog().escreve(BuscaFechamento.IIiiIiiIIiIi(""), String.format("%s%s%s", DestaxaResult.IIiiIiiIIiIi(""), nomeRetornado, BuscaFechamento.IIiiIiiIIiIi("")));
            }
        }
        return retorno;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        return BigDecimal.ZERO;
    }

    @Override
    public int getReducoesZRestantes() {
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            return Util.string2int(this.buscaRetorno(this.handle, BuscaFechamento.IIiiIiiIIiIi("")));
        }
        return 0;
    }
    
    @Override
    public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal, String caminhoDestino) {
        String serie = this.getNumeroSerie();
        this.finaliza();
        int retorno = FiscNetLeitura.INSTANCE.DLLReadLeMemorias(this.portaSerial, caminhoDestino, serie, (byte) 1);
        if (!this.reinicializa()) {
            this.getPdvControl().executaAcao(new EcfIndisponivelAcao());
        }
        if (retorno == 0) {
            return true;
        }
        this.mensagemErro = DestaxaResult.IIiiIiiIIiIi("") + retorno;
        return false;
    }
    
    @Override
    public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal, String caminhoDestino) {
        this.DLLG2.DLLG2_DefineTimeout(this.handle, 3600);
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 9);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 9);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            return this.geraArquivoBinario(caminhoDestino);
        }
        return false;
    }

    /**
     * Copies raw blocks with no text conversion: each pass executes the fetch command and reads up
     * to tamBuffer bytes into buffer. A failed fetch command returns false, and an IOException
     * sets mensagemErro with the file name and returns false.
     */
    private boolean geraArquivoBinario(String caminhoDestino) {
        this.colunaConversao = 0;
        boolean sucesso = true;
        File out = new File(caminhoDestino);
        Util.excluirArquivo(out);
        try (BufferedOutputStream fileOutput = new BufferedOutputStream(new FileOutputStream(out))) {
            while (sucesso) {
                this.DLLG2.DLLG2_LimpaParams(this.handle);
                if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
                    int lidos = this.DLLG2.DLLG2_Retorno(this.handle, 0, BuscaFechamento.IIiiIiiIIiIi(""), 0, this.buffer, this.tamBuffer);
                    if (this.trataRetorno(lidos)) {
                        // Math.min keeps the write inside the 3999-byte buffer even if the library
                        // reports a larger count.
                        fileOutput.write(this.buffer, 0, Math.min(lidos, this.tamBuffer));
                    } else {
                        // sem mais blocos a ler: a leitura termina com sucesso
                        break;
                    }
                } else {
                    sucesso = false;
                    break;
                }
            }
        } catch (IOException ex) {
            this.mensagemErro = DestaxaResult.IIiiIiiIIiIi("") + out.getName();
            return false;
        }
        return sucesso;
    }

    @Override
    public int getCRZ() {
        this.DLLG2.DLLG2_LimpaParams(this.handle);
        this.DLLG2.DLLG2_AdicionaParam(this.handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            return Util.string2int(this.buscaRetorno(this.handle, DestaxaResult.IIiiIiiIIiIi(""))) + 1;
        }
        return 0;
    }
    
    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return true;
    }

    @Override
    public boolean capturaTotalizadores() {
        return true;
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
