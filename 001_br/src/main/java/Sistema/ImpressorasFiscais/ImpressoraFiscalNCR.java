/*
 * Drives a fiscal printer on a serial port through two native bindings: ncrProt carries a
 * command/response protocol, and ncrdll handles bulk exports of fiscal memory into files. Most
 * queries and print operations go through executa. It syncs a one-byte sequence, sends an opcode
 * with a text parameter and waits for the reply in the shared byte buffer, which getBuffer then
 * reads until the next command overwrites it. inicializa must run before anything else, because it
 * allocates the buffer, resolves the port number and bindings, opens the port and can load rate,
 * unit, totalizer, report and payment tables into inherited collections. Several export operations
 * close the protocol port with finaliza, run the library or an external command, and then call
 * inicializa again with every loading flag false. Failures are reported through the inherited
 * mensagemErro field.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.NCRDLL;
import Sistema.JNA.NCRPROT;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.Mercafacil.TratarFluxoMensagemMercafacil;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.INIFile;
import Sistema.Util.Log;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * Silences the static-analysis warning about default-charset conversions: getBuffer builds Strings
 * from raw bytes, and the download methods write String bytes with the platform charset.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalNCR extends ImpressoraFiscal {

    /**
     * Public date and date-time masks, each built once when the class loads from a helper call.
     */
    public static final String MASCARA_DATA = CarregaItemPromocao.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");

    /**
     * One-byte protocol sequence holder. NCREcfSync fills it, and executa increments it before
     * each send; executa also reallocates it on every call.
     */
    private byte[] NCRSeq;

    /**
     * Both bindings are taken from their INSTANCE fields in inicializa, so every method that
     * touches them needs inicializa to have run first.
     */
    private NCRPROT ncrProt;
    private NCRDLL ncrdll;
    /**
     * Reply buffer of tamBuffer bytes (8192, set in inicializa) shared by every command. Replies
     * are read only up to their first zero byte, so nothing clears it between commands.
     */
    private byte[] buffer;
    private int tamBuffer;
    /**
     * Port number taken from the last character of portaSerial in inicializa. It goes to the
     * protocol open call and to the coupon-recovery library calls as a byte.
     */
    private int numeroPortaSerial;

    private Log log;
    /**
     * Set by ativaLog. When true, executa writes each opcode, its parameters, the reply status and
     * text, and any error to log.
     */
    private boolean logAtiva;
    /**
     * Port name kept so the export methods can call inicializa again after closing the port.
     */
    private String portaSerial;

    /**
     * Running totals filled by atualizaValoresImpostos, which resets both to zero before summing
     * the per-rate values the printer reports.
     */
    private BigDecimal acumuladorIcms;
    private BigDecimal acumuladorIss;

    @Override
    public Integer getNumeroLoja() {
        // Store number is fixed at 1 and not read from the printer.
        return 1;
    }

    @Override
    public boolean capturaDadosAntesReducaoZ() {
        // Returning false tells the caller not to capture printer data before issuing a Z
        // reduction on this printer.
        return false;
    }

    /**
     * Runs an external command that writes a file at zPath, then renames that file to
     * arquivoDestino. Both files are deleted first so leftover output from an earlier run cannot
     * pass for fresh output. Success depends only on the output file existing and being renamed;
     * the process exit code is never read.
     */
    private boolean exeExterno(final String comando, final String arquivoDestino, final String zPath) {
        boolean retorno = false;

        try {
            // The serial number is read before anything is deleted, because the directory search
            // below matches generated file names against it.
            final String numeroSerie = getPdvControl().getEcfNumeroSerie();

            final File arqDest;
            File arquivoOrigem;

            // A destination that exists but cannot be deleted aborts at once, and the message
            // names the file. This early return skips the generic message at the end.
            if ((arqDest = new File(arquivoDestino)).exists() && !arqDest.delete()) {
                mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + arqDest;
                return false;
            }

            // Same rule for the expected output file: a copy that cannot be removed would look
            // like a new result.
            if ((arquivoOrigem = new File(zPath)).exists() && !arquivoOrigem.delete()) {
                mensagemErro = CarregaItemPromocao.IIiiIiiIIiIi("") + arquivoOrigem;
                return false;
            }

            // waitFor blocks until the external process exits, so the file checks below see its
            // final output.
            Runtime.getRuntime().exec(comando).waitFor();

            // Only for this one zPath value is the output located by scanning a directory for the
            // first entry whose name starts with the ECF serial number. The File is built from the
            // bare entry name.
            if (zPath.equals(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))) {
                String[] arquivosTemp;

                final File fileZTemp = new File(CarregaItemPromocao.IIiiIiiIIiIi(""));

                if ((arquivosTemp = fileZTemp.list()) != null) {
                    for (int i = 0; i < arquivosTemp.length; i++) {
                        if (new File(arquivosTemp[i]).getName()
                                .startsWith(numeroSerie)) {
                            arquivoOrigem = new File(arquivosTemp[i]);
                            break;
                        }
                    }
                }
            }

            // If no output file appeared, retorno stays false and the generic message below is
            // set.
            if (arquivoOrigem.exists()) {
                if (!arquivoOrigem.renameTo(arqDest)) {
                    mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + arquivoOrigem
                            + CarregaItemPromocao.IIiiIiiIIiIi("") + arqDest;
                    // A failed rename returns right away with a message naming both files, so the
                    // generic message is not applied.
                    return false;
                }

                retorno = true;
            }
        } catch (final InterruptedException | IOException ex) {
            retorno = false;
        }

        // Reached only when no early return set a specific message, which means either missing
        // output or an exception.
        if (!retorno) {
            mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
        }

        return retorno;
    }

    @Override
    public boolean leMemoriaFiscalPorData(final LocalDate dataInicial, final LocalDate dataFinal, final boolean completa, final String mf) {
        finaliza();

        final String inicio = Util.formataDataHora(dataInicial, CarregaItemPromocao.IIiiIiiIIiIi(""));
        final String fim = Util.formataDataHora(dataFinal, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        final String cmdExe;
        // The command line is assembled from fixed texts, the port number, a full-or-simplified
        // switch chosen by completa, and the two formatted dates.
        cmdExe = CarregaItemPromocao.IIiiIiiIIiIi("") + numeroPortaSerial
                + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")
                + (completa ? CarregaItemPromocao.IIiiIiiIIiIi("") : TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                + CarregaItemPromocao.IIiiIiiIIiIi("") + inicio
                + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + fim;

        final boolean resultado = exeExterno(cmdExe, mf, CarregaItemPromocao.IIiiIiiIIiIi(""));

        // Reopening with every flag false sets up the port and buffer again without reloading
        // tables. Because habilitaLog is false, command logging is switched off after every
        // export.
        inicializa(portaSerial, false, false, false, false);
        return resultado;
    }

    @Override
    public boolean leMemoriaFiscalPorReducao(final int reducaoInicial, final int reducaoFinal, final boolean completa, final String mf) {
        finaliza();

        // Counters are padded to width 4 with Util.zeroEsquerda before they go into the command
        // line.
        final String inicio = Util.zeroEsquerda(Integer.toString(reducaoInicial), 4);
        final String fim = Util.zeroEsquerda(Integer.toString(reducaoFinal), 4);
        final String cmdExe;

        cmdExe = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + numeroPortaSerial
                + CarregaItemPromocao.IIiiIiiIIiIi("")
                + (completa ? TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") : CarregaItemPromocao.IIiiIiiIIiIi(""))
                + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + inicio
                + CarregaItemPromocao.IIiiIiiIIiIi("") + fim;

        final boolean resultado = exeExterno(cmdExe, mf, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        inicializa(portaSerial, false, false, false, false);
        return resultado;
    }

    @Override
    public boolean leMFDPorCOO(final int cooInicial, final int cooFinal, final LocalDate data, final String mf) {
        boolean resultado = false;
        boolean arqCriado = false;

        final String dataCmd = Util.formataDataHora(data, CarregaItemPromocao.IIiiIiiIIiIi(""));
        finaliza();

        final File arquivoDestino = new File(mf);
        final File arquivoZ = new File(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        // Both files are removed first, so a successful copy can only come from the current
        // recovery job.
        Util.excluirArquivo(arquivoDestino);
        Util.excluirArquivo(arquivoZ);

        // Only the temporary file's name is passed, not its path. A return code of 0 means the job
        // started.
        int retorno = ncrdll.NCRRecuperaCuponsPorCOO((byte) numeroPortaSerial, arquivoZ.getName(), dataCmd,
                cooInicial, cooFinal);

        if (retorno == 0) {
            int[] statusAux = {0};

            // Consulta o status até que o arquivo gerado possa ser copiado
            while (!arqCriado && retorno == 0) {
                statusAux[0] = 0;
                retorno = ncrdll.NCRRecuperaCuponsStatus(statusAux);
                Util.espera(5000);
                arqCriado = Util.copyFile(arquivoZ, arquivoDestino);
            }

            resultado = arqCriado;

            // After the loop the method always pauses another 20 seconds before reopening the
            // port.
            Util.espera(20000);
        }
        if (!resultado) {
            // The message carries the last library code. A nonzero status that ended the loop is
            // reported here, and so is a failure to start the job.
            mensagemErro = CarregaItemPromocao.IIiiIiiIIiIi("") + retorno;
        }

        inicializa(portaSerial, false, false, false, false);

        // The temporary file is deleted only after the port is reopened. The copy at mf stays in
        // place.
        Util.excluirArquivo(arquivoZ);

        return resultado;
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        // The ICMS convention is fixed for this printer and is not queried.
        return ConvenioIcmsEcf.MFD_85_01;
    }

    private String converteTipoMemoria(final int tipoMemoria) {
        // Maps the memory type 0, 1 or 2 to the text ncrdll expects. Any other value keeps the
        // initial default text assigned before the switch.
        String tipo = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");

        switch (tipoMemoria) {
            case 0:
                tipo = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
                break;
            case 1:
                tipo = CarregaItemPromocao.IIiiIiiIIiIi("");
                break;
            case 2:
                tipo = CarregaItemPromocao.IIiiIiiIIiIi("");
                break;
            default:
        }

        return tipo;
    }

    @Override
    public boolean geraAtoCotepe1704PorData(final int tipoMemoria, final LocalDate dataInicial, final LocalDate dataFinal, final String mf) {
        finaliza();

        int retorno;
        final String inicio = Util.formataDataHora(dataInicial, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        final String fim = Util.formataDataHora(dataFinal, CarregaItemPromocao.IIiiIiiIIiIi(""));

        // Generation runs only if Open returns 0. If Open fails, retorno keeps its error code and
        // that code ends up in the message.
        if ((retorno = ncrdll.Open(portaSerial, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))) == 0) {
            retorno = ncrdll.GeraRegistrosParciaisTipoEEx(mf, converteTipoMemoria(tipoMemoria),
                    CarregaItemPromocao.IIiiIiiIIiIi(""), inicio, fim);
        }

        // Close is called even when Open failed, and the protocol port is then reopened without
        // tables and with logging off.
        ncrdll.Close();
        inicializa(portaSerial, false, false, false, false);

        if (retorno == 0) {
            return true;
        }

        mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + retorno;
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorCOO(final int tipoMemoria, final int cooInicial, final int cooFinal, final String mf) {
        if (tipoMemoria == 1) {
            return geraAtoCotepeCOOPesquisado(tipoMemoria, cooInicial, cooFinal, mf);
        }

        int retorno;

        finaliza();

        // COO values are padded to width 6, while the CRZ version uses width 4.
        final String coo1 = Util.zeroEsquerda(Integer.toString(cooInicial), 6);
        final String coo2 = Util.zeroEsquerda(Integer.toString(cooFinal), 6);
        // Type 0 selects one text. Every other type except 1, which returned above, selects the
        // other text.
        final String tipo = ((tipoMemoria == 0) ? TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")
                : CarregaItemPromocao.IIiiIiiIIiIi(""));

        if ((retorno = ncrdll.Open(portaSerial, CarregaItemPromocao.IIiiIiiIIiIi(""))) == 0) {
            retorno = ncrdll.GeraRegistrosParciaisTipoEEx(mf, tipo, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""),
                    coo1, coo2);
        }

        ncrdll.Close();
        inicializa(portaSerial, false, false, false, false);

        if (retorno == 0) {
            return true;
        }

        mensagemErro = CarregaItemPromocao.IIiiIiiIIiIi("") + retorno;
        return false;
    }

    @Override
    public boolean geraAtoCotepe1704PorCRZ(final int crzInicial, final int crzFinal, final String mf) {
        finaliza();

        int retorno;
        final String cnz1 = Util.zeroEsquerda(Integer.toString(crzInicial), 4);
        final String cnz2 = Util.zeroEsquerda(Integer.toString(crzFinal), 4);

        if ((retorno = ncrdll.Open(portaSerial, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))) == 0) {
            retorno = ncrdll.GeraRegistrosParciaisTipoEEx(mf, CarregaItemPromocao.IIiiIiiIIiIi(""),
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), cnz1, cnz2);
        }

        ncrdll.Close();
        inicializa(portaSerial, false, false, false, false);

        if (retorno == 0) {
            return true;
        }

        mensagemErro = CarregaItemPromocao.IIiiIiiIIiIi("") + retorno;
        return false;
    }

    @Override
    public String getFabricante() {
        return TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
    }

    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        ReducaoZPdv reducaoZPdv = getDadosReducaoZ();
        if (reducaoZPdv == null) {
            return null;
        }

        int croAtual = getCRO();

        DadosUltimaReducaoZ dadosUltimaReducaoZ = new DadosUltimaReducaoZ();

        dadosUltimaReducaoZ.setCro(reducaoZPdv.getCro());
        dadosUltimaReducaoZ.setCroAtual(croAtual);
        dadosUltimaReducaoZ.setCrz(reducaoZPdv.getCrz());
        dadosUltimaReducaoZ.setVendaBruta(reducaoZPdv.getVendaBruta());

        return dadosUltimaReducaoZ;
    }

    @Override
    public int getCCF() {
        // Opcode 220 is the counter query. Its parameter text selects which counter comes back,
        // and the reply is parsed as an integer. A failed query yields 0.
        if (executa(220, CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {
            return Util.string2int(getBuffer());
        }

        return 0;
    }

    @Override
    public int getGNF() {
        // Same counter query with the parameter text that selects GNF. A failed query yields 0.
        if (executa(220, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return Util.string2int(getBuffer());
        }

        return 0;
    }

    @Override
    public int getGRG() {
        // Counter query for GRG. A failed query yields 0.
        if (executa(220, CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {
            return Util.string2int(getBuffer());
        }

        return 0;
    }

    @Override
    public int getCDC() {
        // Counter query for CDC. A failed query yields 0.
        if (executa(220, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return Util.string2int(getBuffer());
        }

        return 0;
    }

    @Override
    public int getNumeroProprietario() {
        // Opcode 191 answers the proprietor number. A failed query falls back to 1, not 0.
        if (executa(191, CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {
            return Util.string2int(getBuffer());
        }

        return 1;
    }

    @Override
    public int getCRO() {
        // The CRO counter also falls back to 1 when the query fails, unlike CCF and the other
        // counters.
        if (executa(220, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return Util.string2int(getBuffer());
        }

        return 1;
    }

    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        // Uses the printer's current clock (opcode 12) rather than a stored timestamp for the last
        // document.
        return getDataHora();
    }

    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        // The reply holds the last Z date-time as 12 characters starting at offset 10, parsed with
        // a fixed mask. A failed query yields null.
        if (executa(60, CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {
            return DataHoraFactory.string2LocalDateTime(getBuffer().substring(10, 22),
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        }

        return null;
    }

    @Override
    public int getStatusImpressoraFiscal() {
        int retorno = 0;

        if (executa(65, "", 0)) {
            switch (getBuffer().charAt(0)) {
                case '9':
                    return 5;

                case '1':
                    // If this second query fails, the '1' case leaves the result at 0 instead of 4
                    // or 6.
                    if (executa(60, CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {

                        if (DataHoraFactory.string2LocalDate(getBuffer().substring(4, 10),
                                TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")).compareTo(DataHoraFactory.getData()) == 0) {
                            retorno = 6;
                        } else {
                            retorno = 4;
                        }
                    }
                    break;

                case '0':
                    retorno = 1;
                    break;

                default:
                    break;
            }

        }

        return retorno;
    }

    @Override
    public boolean intervencaoTecnica() {
        // Technical intervention is reported only when the whole opcode 63 reply equals one fixed
        // text.
        if (executa(63, "", 0)) {
            return getBuffer().equals(CarregaItemPromocao.IIiiIiiIIiIi(""));
        }

        return false;
    }

    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return false;
    }

    @Override
    public String getLetraMFAdicional() {
        // Opcode 1 returns the identification block. The extra fiscal-memory letter is the single
        // character at offset 20, right after the 20-character serial number that getNumeroSerie
        // reads.
        if (executa(1, "", 0)) {
            return getBuffer().substring(20, 21);
        }

        return "";
    }

    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        // Opcode 189 returns software-version data. Offsets 6–17 hold the install date-time, read
        // with a mask.
        if (executa(189, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return DataHoraFactory.string2LocalDateTime(getBuffer().substring(6, 18),
                    CarregaItemPromocao.IIiiIiiIIiIi(""));
        }

        return null;
    }

    @Override
    public String getVersaoSB() {
        // Same opcode 189 reply: the first 6 characters are the version. A failed query yields
        // null.
        if (executa(189, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return getBuffer().substring(0, 6);
        }

        return null;
    }

    @Override
    public void reset() {

    }

    @Override
    public Boolean arredonda() {
        // This driver never asks for rounding.
        return false;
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
    public boolean acrescimoItem(final DetalheItem detalheItem) {
        boolean resultado = true;

        final Item item = detalheItem.getItem();

        final StringBuilder comando = new StringBuilder();

        comando.append(item.getItemEcf())
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(decimalFormat[2].format(detalheItem.getItem().getAcrescimoItem()))
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        if (executa(33, comando.toString(), 0)) {
            atualizaTotalizadoresCupomFiscal();
        } else {
            resultado = false;
        }

        return resultado;
    }

    @Override
    public boolean cancelaAcrescimoItem(final DetalheItem detalheItem) {
        boolean resultado = false;

        final int numeroItemEcf = detalheItem.getItem().getItemEcf();
        final StringBuilder comando = new StringBuilder();

        comando.append(numeroItemEcf)
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""));

        if (executa(34, comando.toString(), 0)) {
            atualizaTotalizadoresCupomFiscal();
            resultado = true;
        }

        return resultado;
    }

    @Override
    public boolean defineRelatorioGerencial(final int posicao, final String nome) {
        return false;
    }

    @Override
    public boolean defineAliquota(final BigDecimal valorAliquota, final boolean tem_desconto) {
        return false;
    }

    @Override
    public boolean defineMeioPagamento(final int posicao, final String valor, final boolean vinculado) {
        return false;
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(final int posicao, final String nome) {
        return false;
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        return false;
    }

    @Override
    public byte programacaoRequerNumeros() {
        return 0;
    }

    @Override
    public boolean refazGrandeTotal() {
        return false;
    }

    /**
     * Returns the reply as the bytes before the first zero byte, decoded with the platform
     * charset. With the bytes '1', '2', 0 the result is "12". If no zero byte appears within
     * tamBuffer, the result is an empty string, not the raw buffer.
     */
    private String getBuffer() {
        String resposta = "";

        for (int i = 0; i < tamBuffer; i++) {
            if (buffer[i] == 0) {
                resposta = new String(buffer, 0, i);
                break;
            }
        }

        return resposta;
    }

    private void leRelatorioGerencial() {
        // Loads managerial report names. Opcode 175 returns how many exist, and opcode 174 with
        // each index from 1 upward returns that report's record. Indexes whose query fails are
        // skipped and leave no entry.
        int quantRel;

        if (executa(175, "", 0)) {
            quantRel = Util.string2int(getBuffer());

            for (int id = 1; id <= quantRel; id++) {
                if (executa(174, Integer.toString(id) + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
                    // Only the left part of the reply (Util.stringLeft, 15) is the name. getCER
                    // reads a counter from offsets 15–18 of this same reply.
                    getMapaRelatoriosGerenciais().put(id, Util.stringLeft(getBuffer(), 15));
                }
            }
        }
    }

    private void leTotalizadorNaoFiscal() {
        // Loads non-fiscal totalizer names the same way. Opcode 163 gives the count and opcode 162
        // each entry, stored by index.
        int quantTNF;

        if (executa(163, "", 0)) {
            quantTNF = Util.string2int(getBuffer());

            for (int id = 1; id <= quantTNF; id++) {

                if (executa(162, Integer.toString(id) + CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {
                    getMapaTotalizadoresNaoFiscais().put(id, Util.stringLeft(getBuffer(), 15));
                }
            }
        }
    }

    /**
     * Fills mapaAliquotas from the printer in two count-and-read passes using opcodes 160 and 161,
     * then adds fixed entries.
     */
    private void leAliqCadastrada() {

        int i;
        int totalAliquotas;

        if (executa(160, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            totalAliquotas = Util.string2int(getBuffer());

            for (i = 1; i <= totalAliquotas; i++) {

                if (executa(161, CarregaItemPromocao.IIiiIiiIIiIi("") + i + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
                    // Each rate is stored under a prefixed key built from the first 5 reply
                    // characters, and its value is the index plus one. Index 1 maps to "2", index
                    // 2 to "3", and so on.
                    mapaAliquotas.put(CarregaItemPromocao.IIiiIiiIIiIi("") + Util.stringLeft(getBuffer(), 5),
                            Integer.toString(i + 1));
                    // Only the first pass counts rates in numeroAliquotasLidas. The second pass
                    // adds keys without counting them.
                    numeroAliquotasLidas = numeroAliquotasLidas + 1;
                }

            }
        }

        if (executa(160, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            totalAliquotas = Util.string2int(getBuffer());

            for (i = 1; i <= totalAliquotas; i++) {

                if (executa(161, CarregaItemPromocao.IIiiIiiIIiIi("") + i + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
                    // The second pass builds its key from the first 4 characters of the reply.
                    mapaAliquotas.put(CarregaItemPromocao.IIiiIiiIIiIi("") + getBuffer().substring(0, 4),
                            Integer.toString(i + 1));
                }

            }
        }

        // These twelve fixed key/value pairs are put into the map whatever the printer returned,
        // after both passes.
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));
        mapaAliquotas.put(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));

    }

    private void leMeioPagamento() {
        // Loads payment methods. Opcode 167 gives the count and opcode 166 each entry. The
        // description is taken from reply offsets 1–13.
        int idFinal;
        int quantMP;

        if (executa(167, "", 0)) {
            quantMP = Util.string2int(getBuffer());

            for (idFinal = 1; idFinal <= quantMP; idFinal++) {

                if (executa(166, Integer.toString(idFinal) + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
                    String descr_mp = getBuffer().substring(1, 14);
                    // The first reply character is a flag. When it equals a fixed text, a fixed
                    // prefix is put in front of the description before it is stored by index in
                    // getMapaFinalizadores.
                    String tipo_mp = getBuffer().substring(0, 1).equals(CarregaItemPromocao.IIiiIiiIIiIi(""))
                            ? TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") : "";
                    descr_mp = tipo_mp + descr_mp;

                    getMapaFinalizadores().put(idFinal, descr_mp);
                }

            }
        }
    }

    /**
     * Builds mensagemErro from a status code. The code is split into a high part, code divided by
     * 256, and a low part, the remainder, each padded to 3 digits. For example, 770 gives 3 and 2,
     * shown as "003" and "002" with a separator between them.
     */
    private void montaMensagemDeError(final int codigoErro) {
        final StringBuilder mensagem = new StringBuilder();

        final int grupo_erro = codigoErro / 256;
        final int erro_grupo = codigoErro - (grupo_erro * 256);

        mensagem.append(Util.zeroEsquerda(Integer.toString(grupo_erro), 3))
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(Util.zeroEsquerda(Integer.toString(erro_grupo), 3));

        // A description is then looked up in an INI file using the formatted code as the key and
        // appended to the message.
        final INIFile iniFile = new INIFile(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        mensagemErro = mensagem.toString();
        mensagemErro += CarregaItemPromocao.IIiiIiiIIiIi("")
                + iniFile.getStringProperty(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), mensagemErro);

        // Every error goes to the main PDV log, even when the command log from ativaLog is off.
        getPdvControl().getLog().escreve(CarregaItemPromocao.IIiiIiiIIiIi(""), mensagemErro);
    }

    private void leUnidadesDeMedidas() {

        if (executa(171, "", 0)) {
            final int totalUnidadesMedidas = Util.string2int(getBuffer());

            for (int i = 1; i <= totalUnidadesMedidas; i++) {

                if (executa(170, i + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
                    getListaUnidades().add(Util.stringLeft(getBuffer(), 3));
                }
            }
        }
    }

    /**
     * Sends one command and waits for its reply. The sequence is sync, increment the sequence
     * byte, send the opcode with its parameters, then receive into buffer. It returns true only
     * when all three steps give status 0, and any other status is turned into mensagemErro. On
     * success the reply is available through getBuffer until the next call.
     */
    private boolean executa(final int opcode, final String parametros, int wait) {

        boolean resultado = false;
        NCRSeq = new byte[1];

        // A wait of 0 means the default of 15. imprimeReducaoZ passes 1200 to allow a much longer
        // wait.
        if (wait == 0) {
            wait = 15;
        }

        int statusLocal;

        // Clearing the message here means a successful command leaves mensagemErro null. A caller
        // must read the message before the next executa call, or it will be cleared or replaced.
        mensagemErro = null;

        if (logAtiva) {
            log.escreve(CarregaItemPromocao.IIiiIiiIIiIi(""), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + opcode
                    + CarregaItemPromocao.IIiiIiiIIiIi("") + parametros);
        }

        // Sync fills NCRSeq with the printer's current sequence, and any nonzero status stops the
        // command before sending.
        statusLocal = ncrProt.NCREcfSync(NCRSeq);

        if (statusLocal != 0) {

            montaMensagemDeError(statusLocal);
            resultado = false;
        } else {
            // The reply-matching sequence is the synced value plus one. A Java byte wraps, so 127
            // becomes -128.
            NCRSeq[0]++;
            statusLocal = ncrProt.NCREcfSend(NCRSeq[0], (byte) opcode, parametros);

            if (statusLocal == 0) {
                // The receive call's first argument is a one-byte array reset to 0 for each
                // command.
                final byte[] wait_byte = new byte[1];
                wait_byte[0] = 0;

                statusLocal = ncrProt.NCREcfReceive(wait_byte, buffer, wait);

                if (logAtiva) {
                    // Logging calls getBuffer again, so the logged text is the decoded reply up to
                    // its first zero byte.
                    final int lengthBuffer = getBuffer().length();
                    log.escreve(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi("")
                            + statusLocal + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")
                            + getBuffer().substring(0, lengthBuffer));
                }

                if (statusLocal == 0) {
                    resultado = true;
                } else {
                    montaMensagemDeError(statusLocal);
                    resultado = false;
                }
            } else {
                montaMensagemDeError(statusLocal);
                resultado = false;
            }
        }

        // The error is written to the command log here, in addition to the main log entry made by
        // montaMensagemDeError.
        if (!resultado && logAtiva) {
            log.escreve(CarregaItemPromocao.IIiiIiiIIiIi(""), mensagemErro);
        }

        return resultado;
    }

    @Override
    public boolean inicializa(final String porta, final boolean carregaAliquotas, final boolean carregaTotalizadores, final boolean validaParametros, final boolean habilitaLog) {

        final String portaNCR = porta;

        getPdvControl().getLog().escreve(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""));

        portaSerial = portaNCR;

        // Logging is switched on or off here. The export methods reopen with false, so they leave
        // logging off.
        ativaLog(habilitaLog);

        tamBuffer = 8192;
        NCRSeq = new byte[1];

        buffer = new byte[tamBuffer];
        // Only the last character of the port name becomes the port number. "COM3" gives 3, while
        // "COM12" gives 2.
        final String modeloPorta = portaNCR.substring(portaNCR.length() - 1);

        numeroPortaSerial = Util.string2int(modeloPorta);

        ncrProt = NCRPROT.INSTANCE;
        ncrdll = NCRDLL.INSTANCE;

        // The protocol port is opened with mode byte 2, and the result of the open call is not
        // checked.
        ncrProt.NCREcfOpen((byte) numeroPortaSerial, (byte) 2);

        // Only a positive sync status stops initialization, whereas executa treats any nonzero
        // status as failure.
        if (ncrProt.NCREcfSync(NCRSeq) > 0) {
            mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
            return false;
        }

        // Initialization also needs a file at a fixed path. If it is missing, the method returns
        // false before any table is loaded.
        final File arquivo = new File(CarregaItemPromocao.IIiiIiiIIiIi(""));

        if (!arquivo.exists()) {
            mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
            return false;
        }

        if (carregaAliquotas) {
            leAliqCadastrada();
            leUnidadesDeMedidas();

            if (carregaTotalizadores) {
                leTotalizadorNaoFiscal();
                leRelatorioGerencial();
                leMeioPagamento();

                if (validaParametros) {
                    // With every load flag set, the result comes from the inherited validation of
                    // rates, totalizers and payment methods instead of a plain true.
                    return validaConfiguracaoImpressoraFiscal(true, true, true);
                }

                return true;
            }

            return true;
        }

        return true;

    }

    @Override
    public boolean abreDia() {
        boolean resultado;

        resultado = executa(18, "", 0);
        posicionaPapel();

        return (resultado);
    }

    @Override
    public boolean autenticar(final String linha) {
        final StringBuilder comando = new StringBuilder();

        comando.append(linha)
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""));

        return (executa(213, comando.toString(), 0));
    }

    @Override
    public boolean beep(final boolean liga) {
        if (liga) {
            return (executa(234, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0));
        }

        return (executa(234, CarregaItemPromocao.IIiiIiiIIiIi(""), 0));
    }

    @Override
    public boolean abreGaveta() {
        // Opcode 206 opens the cash drawer.
        return (executa(206, "", 0));
    }

    @Override
    public boolean getGavetaAberta() {
        // The drawer counts as open when the opcode 67 reply starts with a fixed text. A failed
        // query counts as closed.
        if (executa(67, "", 0)) {
            return getBuffer().startsWith(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        }

        return (false);
    }

    @Override
    public boolean imprimeMemoriaFiscalPorData(final LocalDate dataInicial, final LocalDate dataFinal, final boolean simplificada) {
        final StringBuilder data = new StringBuilder();
        data.append(Util.formataDataHora(dataInicial, CarregaItemPromocao.IIiiIiiIIiIi("")))
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                .append(Util.formataDataHora(dataFinal, CarregaItemPromocao.IIiiIiiIIiIi("")))
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        final boolean resultado = executa(simplificada ? 25 : 23, data.toString(), 0);
        posicionaPapel();

        return resultado;
    }

    @Override
    public boolean imprimeMemoriaFiscalPorReducao(final int reducaoInicial, final int reducaoFinal, final boolean simplificada) {
        final StringBuilder reducao = new StringBuilder();
        reducao.append(reducaoInicial)
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(reducaoFinal)
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        final boolean resultado = (executa(simplificada ? 26 : 24, reducao.toString(), 0));
        posicionaPapel();

        return resultado;
    }

    @Override
    public boolean leMFDPorData(final LocalDate dataInicial, final LocalDate dataFinal, final String mf) {
        boolean resultado = false;

        boolean arqCriado = false;

        finaliza();

        final String dataDe = Util.formataDataHora(dataInicial, CarregaItemPromocao.IIiiIiiIIiIi(""));
        final String dataAte = Util.formataDataHora(dataFinal, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        final File arquivoDestino = new File(mf);
        final File arquivoZ = new File(CarregaItemPromocao.IIiiIiiIIiIi(""));

        Util.excluirArquivo(arquivoDestino);
        Util.excluirArquivo(arquivoZ);

        int retorno = ncrdll.NCRRecuperaCuponsPorData((byte) numeroPortaSerial, arquivoZ.getName(), dataDe, dataAte);

        if (retorno == 0) {
            int[] statusAux = {0};

            // Consulta o status até que o arquivo gerado possa ser copiado
            while (!arqCriado && retorno == 0) {
                statusAux[0] = 0;
                retorno = ncrdll.NCRRecuperaCuponsStatus(statusAux);
                Util.espera(5000);
                arqCriado = Util.copyFile(arquivoZ, arquivoDestino);
            }

            resultado = arqCriado;

            Util.espera(20000);
        }
        if (!resultado) {
            mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + retorno;
        }

        inicializa(portaSerial, false, false, false, false);

        Util.excluirArquivo(arquivoZ);

        return resultado;
    }

    @Override
    public ReducaoZPdv getDadosReducaoZ() {

        ReducaoZPdv reducao_zPdv = null;

        BigDecimal grandeTotal = BigDecimal.ZERO;
        BigDecimal grandeTotalAnterior = BigDecimal.ZERO;

        if (executa(230, "", 0)) {

            boolean lerLinha = true;
            String msg1 = "";

            // Lê os registros até o comando falhar, guardando o último registro do tipo '3'
            while (lerLinha) {

                if (executa(231, "", 0)) {

                    if ((char) buffer[0] == '3') {
                        msg1 = getBuffer();
                        getPdvControl().getLog().escreve(CarregaItemPromocao.IIiiIiiIIiIi(""),
                                TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + msg1);
                        // The total of the previous '3' record becomes the starting grand total.
                        // With totals 1000.00 then 1250.00, grandeTotalAnterior ends at 1000.00.
                        // With only one such record it stays zero.
                        grandeTotalAnterior = grandeTotal;
                        grandeTotal = Util.string2BigDecimal(msg1.substring(61, 79), 18, 2);
                    }

                } else {
                    lerLinha = false;
                }

            }

            // Fields are cut from the last '3' record at fixed widths, with inicio tracking the
            // offset. If no such record was read, msg1 is empty and these substring calls throw.
            int inicio = 1;
            // The date-time takes offsets 1–12. One character is then skipped, so the CRZ sits at
            // 14–17.
            String b = msg1.substring(inicio, inicio + 12);
            inicio += 12;
            LocalDateTime data_hora = DataHoraFactory.string2LocalDateTime(b, CarregaItemPromocao.IIiiIiiIIiIi(""));

            inicio += 1;
            int i = inicio;
            inicio += 4;
            int contador_rz = Util.string2int(msg1.substring(i, i + 4));

            b = msg1.substring(inicio, inicio + 6);
            inicio += 6;
            // Movement date at offsets 18–23, then the CRO at 24–27, the first COO at 28–33 and
            // the last COO at 34–39.
            LocalDate data_movimento = DataHoraFactory.string2LocalDate(b, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

            i = inicio;
            inicio += 4;
            int crocupom = Util.string2int(msg1.substring(i, i + 4));

            i = inicio;
            inicio += 6;
            int cooinicial = Util.string2int(msg1.substring(i, i + 6));

            i = inicio;
            inicio += 6;
            int coofinal = Util.string2int(msg1.substring(i, i + 6));

            // Three characters are skipped, so the non-fiscal total reads offsets 43–60 and the
            // final grand total reads 61–78. That is the same slice the loop used for grandeTotal.
            inicio += 3;
            BigDecimal valorOperacoesNaoFiscais = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal grandeTotalFinal = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            // Gross sales are the final grand total minus the previous record's total. For
            // example, 1250.00 minus 1000.00 gives 250.00.
            BigDecimal valor_vendabruta = grandeTotalFinal.subtract(grandeTotalAnterior);

            // Twelve 18-character amounts follow in a fixed order: ICMS substitution, exempt and
            // non-taxed, six ISSQN values, then ICMS discount, surcharge and cancellation. The
            // last one ends at offset 294.
            BigDecimal icmsSubTributaria = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal icmsIsento = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal icmsNaoTributado = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal issqnSubTributaria = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal issqnIsento = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal issqnNaoTributado = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal issqnDesconto = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal issqnAcrescimo = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal issqnCancelado = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal icmsDesconto = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal icmsAcrescimo = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;
            BigDecimal icmsCancelado = Util.string2BigDecimal(msg1.substring(inicio, inicio + 18), 18, 2);
            inicio += 18;

            i = inicio;
            inicio += 2;
            // A 2-digit accumulator count comes next. Each accumulator after it is 23 characters:
            // a 1-character type, a 4-character rate and an 18-character amount.
            int qntdeAcumuladores = Util.string2int(msg1.substring(i, i + 2));

            reducao_zPdv = new ReducaoZPdv();

            for (int indice = 0; indice < qntdeAcumuladores; indice++) {

                int tipo_acumulador = Util.string2int(msg1.substring(inicio, inicio + 1));
                inicio += 1;
                String aliquota_acumulador = msg1.substring(inicio, inicio + 4);
                inicio += 4;
                String valor_acumulador = msg1.substring(inicio, inicio + 18);
                inicio += 18;
                BigDecimal valor = Util.string2BigDecimal(valor_acumulador, 18, 2);
                BigDecimal aliquota = Util.string2BigDecimal(aliquota_acumulador, 4, 2);

                // Accumulators with a zero amount are skipped. Type 1 is stored as 0 and every
                // other type as 1, with the 1-based position as the index text.
                if (valor.compareTo(BigDecimal.ZERO) > 0) {

                    int tipo;
                    if (tipo_acumulador == 1) {
                        tipo = 0;
                    } else {
                        tipo = 1;
                    }
                    reducao_zPdv.addListAcumuladores(tipo, aliquota, valor, Integer.toString(indice + 1));
                }

            }

            // Equipment identification comes from the values cached in PdvControl, not from the
            // printer's reply.
            reducao_zPdv.setContadorProprietarios(getPdvControl().getEcfProprietario());

            reducao_zPdv.setCooInicial(cooinicial);
            reducao_zPdv.setCooFinal(coofinal);
            reducao_zPdv.setCro(crocupom);
            reducao_zPdv.setCrz(contador_rz);
            reducao_zPdv.setDataHora(data_hora);
            reducao_zPdv.setDataMovimento(data_movimento);
            reducao_zPdv.setGrandeTotalInicial(grandeTotalAnterior);
            reducao_zPdv.setGrandeTotalFinal(grandeTotalFinal);
            reducao_zPdv.setVendaBruta(valor_vendabruta);
            reducao_zPdv.setValorOperacoesNaoFiscais(valorOperacoesNaoFiscais);
            reducao_zPdv.setModelo(getPdvControl().getEcfModelo());
            reducao_zPdv.setMarca(getPdvControl().getEcfMarca());

            reducao_zPdv.setNumeroEquipamento(getPdvControl().getEcfNumeroEquipamento());
            reducao_zPdv.setNumeroSerie(getPdvControl().getEcfNumeroSerie());
            reducao_zPdv.setVersaoSB(getPdvControl().getEcfVersaoSB());
            reducao_zPdv.setDataHoraInstalacaoSB(getPdvControl().getEcfDataHoraInstalacaoSB());
            reducao_zPdv.setLetraMFAdicional(getPdvControl().getEcfLetraMFAdicional());

            // The exempt, non-taxed and substitution index labels are fixed texts, not values read
            // from the record.
            reducao_zPdv.setIndiceICMSIsentos(CarregaItemPromocao.IIiiIiiIIiIi(""));
            reducao_zPdv.setIndiceICMSNaoTributados(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
            reducao_zPdv.setIndiceICMSSubstituicaoTributaria(CarregaItemPromocao.IIiiIiiIIiIi(""));

            reducao_zPdv.setIndiceISSIsentos(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
            reducao_zPdv.setIndiceISSNaoTributados(CarregaItemPromocao.IIiiIiiIIiIi(""));
            reducao_zPdv.setIndiceISSSubstituicaoTributaria(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

            reducao_zPdv.setValorICMSAcrescimo(icmsAcrescimo);
            reducao_zPdv.setValorICMSCancelado(icmsCancelado);
            reducao_zPdv.setValorICMSDesconto(icmsDesconto);
            reducao_zPdv.setValorICMSIsento(icmsIsento);
            reducao_zPdv.setValorICMSNaoTributado(icmsNaoTributado);
            reducao_zPdv.setValorICMSSubTributaria(icmsSubTributaria);

            reducao_zPdv.setValorISSQNAcrescimo(issqnAcrescimo);
            reducao_zPdv.setValorISSQNCancelado(issqnCancelado);
            reducao_zPdv.setValorISSQNDesconto(issqnDesconto);
            reducao_zPdv.setValorISSQNIsento(issqnIsento);
            reducao_zPdv.setValorISSQNNaoTributado(issqnNaoTributado);
            reducao_zPdv.setValorISSQNSubTributaria(issqnSubTributaria);

        }

        return reducao_zPdv;
    }

    @Override
    public String getModelo() {
        String modeloECF;

        if (executa(187, "", 0)) {
            switch (Util.string2int(getBuffer().substring(0, 3))) {
                case 32:
                    modeloECF = CarregaItemPromocao.IIiiIiiIIiIi("");

                    break;

                case 36:
                    modeloECF = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");

                    break;

                case 161:
                    modeloECF = CarregaItemPromocao.IIiiIiiIIiIi("");

                    break;

                case 162:
                    modeloECF = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");

                    break;

                default:
                    modeloECF = CarregaItemPromocao.IIiiIiiIIiIi("");

                    break;
            }
        } else {
            modeloECF = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
        }

        return modeloECF;
    }

    @Override
    public boolean descontoItem(final Item item) {
        boolean resultado = true;

        final StringBuilder valor = new StringBuilder();

        valor.append(item.getItemEcf())
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(decimalFormat[2].format(item.getDescontoItemMaisPromocao()))
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        if (executa(31, valor.toString(), 0)) {
            atualizaTotalizadoresCupomFiscal();
        } else {
            resultado = false;
        }

        return resultado;
    }

    @Override
    public boolean cancelaDescontoItem(final DetalheItem detalheItem) {
        boolean resultado = false;

        final int numeroItemEcf = detalheItem.getItem().getItemEcf();

        final StringBuilder indice = new StringBuilder();
        indice.append(numeroItemEcf)
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""));

        if (executa(32, indice.toString(), 0)) {
            atualizaTotalizadoresCupomFiscal();
            resultado = true;
        }

        return resultado;
    }

    @Override
    public void finaliza() {
        ncrProt.NCREcfClose();
    }

    @Override
    public boolean imprimeLeituraX() {
        boolean resultado;

        resultado = (executa(19, "", 0));
        posicionaPapel();

        return (resultado);
    }

    @Override
    public boolean imprimeReducaoZ() {
        boolean resultado = false;

        if (executa(17, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 1200)) {
            resultado = true;
            posicionaPapel();
        }

        return (resultado);
    }

    @Override
    public boolean abreCupomFiscal() {
        boolean resultado;

        marcaAberturaCupomFiscal(true);
        inicializaTotalizadoresCupomFiscal();

        // When imprimeCupomMania is set, the per-rate tax totals are read before opening. That
        // sends one opcode 72 query per ICMS or ISS key.
        if (imprimeCupomMania) {
            atualizaValoresImpostos();
        }

        resultado = (executa(21, CarregaItemPromocao.IIiiIiiIIiIi(""), 0));

        marcaAberturaCupomFiscal(false);

        return (resultado);
    }

    @Override
    public boolean abreCupomNaoFiscal() {
        // Opcode 21 also opens the non-fiscal coupon, but with a different parameter text.
        return (executa(21, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0));
    }

    @Override
    public boolean fechaCupomNaoFiscal(final OperacaoContexto operacaoContexto) {
        valorCupomAtual = getValorCupom();

        MensagemCupomNaoFiscal msgNaoFiscal = new MensagemCupomNaoFiscal();
        final String msgPropagandaCupom = getMensagemCupom(msgNaoFiscal.getMensagem());

        final StringBuilder mensagem = new StringBuilder();
        mensagem.append(msgPropagandaCupom)
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""));

        executa(204, mensagem.toString(), 0);

        setValor(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 2);

        return (executa(22, "", 0));
    }

    @Override
    public boolean permiteVariosItensNaoFiscais() {
        // Several non-fiscal items can be registered in one document.
        return true;
    }

    @Override
    public boolean vendeItem(final DetalheItem detalheItem) {

        final Item item = detalheItem.getItem();

        boolean resultado = false;

        final ProdutoPdv produto = detalheItem.getProduto();

        final String codigoTotalizador = getCodigoTotalizadorImposto(produto);

        final String codUnidade = getUnidade(produto);

        if (codigoTotalizador != null && codUnidade != null) {

            final BigDecimal qtd = item.getQuantidade();
            final BigDecimal q = produto.getPreco();
            final BigDecimal desconto = item.getDescontoItemMaisPromocao();
            final BigDecimal acrecimo = item.getAcrescimoItem();

            // The quantity and unit price are formatted with the product's own number of decimal
            // places, used as an index into decimalFormat. The line total always uses 2 decimals.
            final String quantidadeFormatada = decimalFormat[produto.getCasasDecimaisUnidade()].format(qtd);
            final String valorUnitarioFormatado = decimalFormat[produto.getCasasDecimaisPreco()].format(q);

            final String codeAliquota;

            // The first matching prefix of the totalizer code picks the rate code sent to the
            // printer. If none matches, a default code is used.
            if (codigoTotalizador.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                codeAliquota = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
            } else if (codigoTotalizador.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                codeAliquota = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
            } else if (codigoTotalizador.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                codeAliquota = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
            } else if (codigoTotalizador.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                codeAliquota = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
            } else if (codigoTotalizador.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                codeAliquota = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
            } else if (codigoTotalizador.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                codeAliquota = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
            } else {
                codeAliquota = CarregaItemPromocao.IIiiIiiIIiIi("");
            }

            final String codigoPdv = produto.getCodigoVendavel(getPdvControl());

            final StringBuilder linha = new StringBuilder();
            // The description has its accents removed and is cut to 202 characters. The line total
            // is quantity times price, so 2 at 3.50 gives 7.00.
            linha.append(codigoPdv)
                    .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                    .append(Util.stringLeft(Util.removerAcentosPdv(detalheItem.getDescricao()), 202))
                    .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                    .append(quantidadeFormatada)
                    .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                    .append(codUnidade)
                    .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                    .append(valorUnitarioFormatado)
                    .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                    .append(decimalFormat[2].format(qtd.multiply(q)))
                    .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                    .append(codeAliquota);

            // Unless the rate code is one of two specific values, a fixed suffix ends the line.
            // For those two values, the product's ICMS taxation text is appended instead:
            // characters 1–2, then the rest from index 3, so "ABCDE" gives "BC" and "DE".
            if (!codeAliquota.equals(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                    && !codeAliquota.equals(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                linha.append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
            } else {
                linha.append(produto.getTributacao().getTributacaoIcms().substring(1, 3))
                        .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                        .append(produto.getTributacao().getTributacaoIcms().substring(3))
                        .append(CarregaItemPromocao.IIiiIiiIIiIi(""));
            }

            resultado = executa(30, linha.toString(), 15);
            if (resultado) {

                // Surcharge and discount are sent only when they are positive. Their parameter
                // starts with a fixed text instead of the item number used by acrescimoItem and
                // descontoItem.
                if (acrecimo.compareTo(BigDecimal.ZERO) > 0) {
                    final StringBuilder acrecimoLinha = new StringBuilder();
                    acrecimoLinha.append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                            .append(decimalFormat[2].format(acrecimo))
                            .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

                    resultado = executa(33, acrecimoLinha.toString(), 15);
                }

                // resultado holds the outcome of the last command sent, so the discount result
                // replaces the surcharge result.
                if (desconto.compareTo(BigDecimal.ZERO) > 0) {
                    final StringBuilder descontoLinha = new StringBuilder();
                    descontoLinha.append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                            .append(decimalFormat[2].format(desconto))
                            .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

                    resultado = executa(31, descontoLinha.toString(), 15);
                }
            }
        }

        // Coupon totals are refreshed only when that final result is true.
        if (resultado) {
            atualizaTotalizadoresCupomFiscal();
        }

        return resultado;
    }

    @Override
    public boolean cancelaItem(final DetalheItem detalheItem) {
        boolean resultado = false;

        final int numeroItemEcf = detalheItem.getItem().getItemEcf();

        final StringBuilder indice = new StringBuilder();
        indice.append(numeroItemEcf)
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""));

        if (executa(35, indice.toString(), 0)) {
            atualizaTotalizadoresCupomFiscal();
            resultado = true;
        }

        return resultado;
    }

    @Override
    public boolean registraItemNaoFiscal(final String descricaoItem, final BigDecimal valor, final String codTotalizador) {
        boolean resultado = false;

        final StringBuilder comando = new StringBuilder();
        comando.append(codTotalizador)
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                .append(descricaoItem)
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(decimalFormat[2].format(valor))
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        if (executa(201, comando.toString(), 0)) {
            resultado = true;
        }

        return resultado;
    }

    @Override
    public boolean subtotalizaCupomNaoFiscal(final OperacaoContexto operacaoContexto) {
        return subtotalizaCupomFiscal(operacaoContexto);
    }

    @Override
    public boolean cancelaCupomFiscalAberto() {
        boolean resultado;

        resultado = (executa(37, "", 0));
        posicionaPapel();

        return (resultado);
    }

    @Override
    public boolean cancelaCupomFiscalFechado() {
        boolean resultado;

        resultado = (executa(37, "", 0));
        posicionaPapel();

        return (resultado);
    }

    @Override
    public boolean subtotalizaCupomFiscal(final OperacaoContexto operacaoContexto) {
        boolean resultado;

        // For example, surcharges of 5.00 and discounts of 8.00 give -3.00, which is sent as 3.00
        // with opcode 38.
        final BigDecimal descImp = operacaoContexto.getTotalizadores().getTotalAcrescimosSubtotal()
                .subtract(operacaoContexto.getTotalizadores().getTotalDescontosSubtotal());

        if (descImp.compareTo(BigDecimal.ZERO) > 0) {
            final StringBuilder comando = new StringBuilder();
            comando.append(decimalFormat[2].format(descImp))
                    .append(CarregaItemPromocao.IIiiIiiIIiIi(""));
            resultado = executa(40, comando.toString(), 0);
        } else if (descImp.compareTo(BigDecimal.ZERO) < 0) {
            final StringBuilder comando = new StringBuilder();
            comando.append(decimalFormat[2].format(descImp.abs()))
                    .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
            resultado = executa(38, comando.toString(), 0);
        } else {
            resultado = true;
        }

        if (resultado) {
            return (executa(36, "", 0));
        }

        return false;
    }

    @Override
    public boolean efetuaPagamento(final boolean is64bits, final DetalhePagamento detalhePagamento) {

        final StringBuilder parametro = new StringBuilder();

        parametro.append(Integer.toString(detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal()))
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(decimalFormat[2].format(detalhePagamento.getValorLancado()))
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        return executa(42, parametro.toString(), 0);
    }

    @Override
    public boolean fechaCupomFiscal(final OperacaoContexto operacaoContexto) {

        final DadosCliente cliente = getClienteOuConsumidorIdentificado(operacaoContexto);

        final StringBuilder linha1 = new StringBuilder();
        linha1.append(cliente.getDocumento())
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(cliente.getNome())
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                .append(cliente.getEndereco())
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""));

        // The result of the customer identification is ignored, so a rejected identification does
        // not stop the close.
        executa(207, linha1.toString(), 0);

        final MensagemCupomFiscal msgFiscal = new MensagemCupomFiscal();
        final String[] mensagemCupom = msgFiscal.getMensagemCupomFiscal();

        imprimeMensagem(getMensagemCupom(mensagemCupom, 0, 4));

        imprimeMensagem(getMensagemCupom(mensagemCupom, 4, 8));

        setValor(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 1);

        final boolean resultado = (executa(22, "", 0));
        return resultado;
    }

    /**
     * Sends a free-text line with opcode 204 only when it is not null or empty, and ignores the
     * result.
     */
    private void imprimeMensagem(final String linha) {
        if (!Util.stringNullOrEmpty(linha)) {
            executa(204, linha, 0);
        }
    }

    /**
     * Joins the entries from index inicio up to fim, exclusive, with a separator. Null entries are
     * skipped and the loop goes on, so the array needs at least fim entries.
     */
    private String getMensagemCupom(final String[] msgCupom, final int inicio, final int fim) {
        final StringBuilder mensagemTa = new StringBuilder();

        for (int i = inicio; i < fim; i++) {
            final String linha = msgCupom[i];

            if (linha != null) {

                if (mensagemTa.length() > 0) {
                    mensagemTa.append(CarregaItemPromocao.IIiiIiiIIiIi(""));
                }

                mensagemTa.append(linha);
            }
        }

        return mensagemTa.toString();
    }

    /**
     * Joins up to the first 8 lines but stops at the first null, then strips formatting texts with
     * trataFonte.
     */
    private String getMensagemCupom(final String[] msgCupom) {
        final StringBuilder mensagemTa = new StringBuilder();

        for (int i = 0; i < 8; i++) {
            final String linha = msgCupom[i];

            if (linha == null) {
                break;
            }

            if (mensagemTa.length() > 0) {
                mensagemTa.append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
            }

            mensagemTa.append(linha);
        }

        return trataFonte(mensagemTa.toString());
    }

    @Override
    public String trataFonte(final String linha) {
        String mensagem = linha;

        mensagem = mensagem.replace(CarregaItemPromocao.IIiiIiiIIiIi(""), "");
        mensagem = mensagem.replace(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), "");
        mensagem = mensagem.replace(CarregaItemPromocao.IIiiIiiIIiIi(""), "");

        return mensagem;
    }

    @Override
    public boolean avancaPapel() {
        // Opcode 208 with one parameter text advances the paper.
        return (executa(208, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0));
    }

    @Override
    public boolean cortaPapel() {
        // Cutting sends opcode 208 twice with different parameters. Only the second result is
        // returned.
        executa(208, CarregaItemPromocao.IIiiIiiIIiIi(""), 0);
        return (executa(208, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0));
    }

    @Override
    public boolean ativaLog(final boolean ativa) {
        logAtiva = ativa;

        if (logAtiva) {
            log = new Log(CarregaItemPromocao.IIiiIiiIIiIi("")
                    + Util.formataDataHora(DataHoraFactory.getData(), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                    + CarregaItemPromocao.IIiiIiiIIiIi(""), getPdvControl());
        }

        return true;
    }

    @Override
    public boolean getCupomVinculadoPendente() {
        return false;
    }

    @Override
    public String getNumeroSerie() {
        // The serial number is the first 20 characters of the opcode 1 reply. A failed query
        // yields an empty string.
        if (executa(1, "", 0)) {
            return getBuffer().substring(0, 20);
        }

        return "";
    }

    @Override
    public Integer getNumeroEquipamento() {
        // Opcode 7 returns the equipment number. A failed query yields -1.
        if (executa(7, "", 0)) {

            return Util.string2int(getBuffer());
        }
        return -1;
    }

    @Override
    public int getCOO(final int contadorImpressorasFiscais) {
        int coo = 0;

        if (executa(220, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            coo = Util.string2int(getBuffer());

            if (contadorImpressorasFiscais == 1) {
                coo = coo + 1;
            }
        }

        return coo;
    }

    @Override
    public LocalDate getDataMovimento() {
        // The same opcode 65 reply that getStatusImpressoraFiscal reads for its state character
        // holds the movement date at offsets 1–6.
        if (executa(65, "", 0)) {
            return DataHoraFactory.string2LocalDate(getBuffer().substring(1, 7), CarregaItemPromocao.IIiiIiiIIiIi(""));
        }

        return null;
    }

    @Override
    public LocalDateTime getDataHora() {
        // Opcode 12 returns the printer clock, with the date-time in its first 12 characters.
        // isHorarioVerao reads the next character of the same reply.
        if (executa(12, "", 0)) {
            return DataHoraFactory.string2LocalDateTime(getBuffer().substring(0, 12),
                    TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        }

        return null;
    }

    @Override
    public BigDecimal getGrandeTotal() {
        // The grand total comes back as digits that include the cents. If the reply holds 123456,
        // moving the point left two places gives 1234.56.
        if (executa(69, CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {
            return Util.string2BigDecimal(getBuffer(), 0).movePointLeft(2);
        }

        return null;
    }

    @Override
    public boolean imprimeCheque(final BigDecimal valor, final LocalDate dataCheque, final String banco, final String favorecido, final String cidade, final String mensagem) {
        final INIFile iniFile = new INIFile(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        String codCheque = iniFile.getStringProperty(CarregaItemPromocao.IIiiIiiIIiIi(""), banco);
        if (codCheque == null) {
            codCheque = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
        }
        codCheque = codCheque.replace(CarregaItemPromocao.IIiiIiiIIiIi(""), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        final StringBuilder comando = new StringBuilder();
        // The value is formatted to width 12 with one text removed and then trimmed. Payee and
        // message are cut to 71 characters and the city to 21.
        comando.append(Util.formataNumero(valor, CarregaItemPromocao.IIiiIiiIIiIi(""), 12)
                .replace(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), "").trim())
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(Util.stringLeft(favorecido, 71))
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                .append(Util.stringLeft(cidade, 21))
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(Util.formataDataHora(dataCheque, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")))
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""))
                .append(Util.stringLeft(mensagem, 71))
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                .append(codCheque)
                .append(CarregaItemPromocao.IIiiIiiIIiIi(""));

        return executa(219, comando.toString(), 0);
    }

    @Override
    public String iniciaLeituraCMC7() {
        if (executa(216, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            final String linha = getBuffer();

            try {
                final StringBuilder cmc7 = new StringBuilder();

                cmc7.append(linha.substring(0, 8)).append(linha.substring(10, 20)).append(linha.substring(22, 34));

                return (cmc7.toString());
            } catch (Throwable e) {
                return ("");
            }

        }

        return ("");
    }

    @Override
    public void expulsaCheque() {

    }

    @Override
    public boolean abreCupomVinculado(final DetalhePagamento detalhePagamento) {
        return executa(210, detalhePagamento.getIndice() + CarregaItemPromocao.IIiiIiiIIiIi(""), 0);
    }

    @Override
    public boolean usaCupomVinculado(final String linha) {
        final String textoVinculado = linha.replace('\n', '|');
        return executa(204, textoVinculado + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0);
    }

    @Override
    public boolean fechaCupomVinculado() {
        setValor(CarregaItemPromocao.IIiiIiiIIiIi(""), 3);
        return executa(22, "", 0);
    }

    @Override
    public boolean cancelaCupomVinculadoFechado(final CupomVinculado cupomVinculado) {
        final StringBuilder comando = new StringBuilder();
        comando.append(cupomVinculado.getNumero())
                .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        if (executa(211, comando.toString(), 0)) {
            setValor(CarregaItemPromocao.IIiiIiiIIiIi(""), 3);
            return executa(22, "", 0);
        }

        return false;
    }

    @Override
    public boolean abreRelatorioGerencial(final String codRelatorio) {
        return executa(28, codRelatorio + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0);
    }

    @Override
    public boolean usaRelatorioGerencial(final String linha) {
        return usaCupomVinculado(linha);
    }

    @Override
    public boolean fechaRelatorioGerencial() {
        setValor(CarregaItemPromocao.IIiiIiiIIiIi(""), 4);
        return executa(22, "", 0);
    }

    @Override
    public int getTipoDocumentoAberto() {
        int tipoDocumento = 0;

        if (executa(64, "", 0)) {
            switch (Util.string2int(getBuffer().substring(0, 2))) {
                case 4:
                    tipoDocumento = 1;
                    break;

                case 7:
                    tipoDocumento = 2;
                    break;

                case 9:
                    tipoDocumento = 3;
                    break;

                case 14:
                    tipoDocumento = 4;
                    break;

                default:
                    tipoDocumento = 0;
                    break;
            }
        }

        return tipoDocumento;
    }

    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        return cancelaCupomFiscalAberto();
    }

    @Override
    public BigDecimal getValorCupom() {
        if (executa(70, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return Util.string2BigDecimal(getBuffer(), 14, 2);
        }

        return null;
    }

    @Override
    public boolean imprimeSangriaSuprimento(final String descricao, final boolean sangria, final String plano, final String descricaoSangria, final DetalhePagamento detalhePagamento) {
        boolean resultado = false;

        if (abreCupomNaoFiscal()) {
            if (!sangria) {
                resultado = registraItemNaoFiscal(plano, detalhePagamento.getPagamento().getValorTotal(),
                        CarregaItemPromocao.IIiiIiiIIiIi(""));
            } else {
                resultado = registraItemNaoFiscal(plano, detalhePagamento.getPagamento().getValorTotal(),
                        TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
            }
            // The subtotal, payment and close are still attempted after a failed registration, but
            // resultado stays false in that case.
            if (executa(36, "", 0)) {
                if (efetuaPagamento(false, detalhePagamento)) {
                    if (executa(22, "", 0)) {
                        posicionaPapel();
                    } else {
                        resultado = false;
                    }
                } else {
                    resultado = false;
                }
            } else {
                resultado = false;
            }
        }

        return resultado;
    }

    @Override
    public int getTipoDocumentoFechado() {
        // The closed-document type is read through the inherited getValorInteger under a fixed
        // key.
        return getValorInteger(CarregaItemPromocao.IIiiIiiIIiIi(""));
    }

    @Override
    public Boolean permiteDescontoVariosItens() {
        return true;
    }

    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        boolean resultado;

        resultado = (executa(37, "", 0));
        posicionaPapel();

        return (resultado);
    }

    @Override
    public boolean isHorarioVerao() {
        if (executa(12, "", 0)) {
            // Daylight saving time is on when the character at offset 12 of the clock reply equals
            // a fixed text.
            final boolean resultado = getBuffer().substring(12, 13).equals(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
            return resultado;
        }

        return false;
    }

    @Override
    public boolean setHorarioVerao(final boolean isHV) {
        // Sends 1 or 0 with opcode 11 to switch daylight saving time on or off.
        int tag = isHV ? 1 : 0;
        return executa(11, tag + CarregaItemPromocao.IIiiIiiIIiIi(""), 0);
    }

    @Override
    public String getCNPJPropriatario() {
        // The CNPJ is at offsets 3–22 of the opcode 3 reply. A failed query yields an empty
        // string.
        if (executa(3, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return getBuffer().substring(3, 23);
        }

        return "";
    }

    @Override
    public String getNomeProprietario() {
        // Opcode 5 returns the proprietor name, trimmed. A failed query yields an empty string.
        if (executa(5, CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {
            return getBuffer().trim();
        }

        return "";
    }

    @Override
    public int getNumeroColunas() {
        // The printer line width is fixed at 56 columns.
        return 56;
    }

    @Override
    public int getStatusPapel() {
        int status = 4;

        if (executa(66, "", 0)) {
            final String buffer = getBuffer();

            if (buffer.charAt(1) == '1') {
                status = 3;
            } else if (buffer.charAt(0) == '2') {
                status = 2;
            } else if (buffer.charAt(0) == '1') {
                status = 1;
            } else {
                status = 0;
            }
        }

        return status;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return true;
    }

    @Override
    public boolean geraNotaFiscalPaulista(final LocalDate dataInicial, final LocalDate dataFinal, final String caminho) {
        // The serial number has to be read before finaliza, because it needs the protocol port
        // that is about to close.
        final String numeroSerie = getNumeroSerie();

        finaliza();

        int retorno = ncrdll.Open(portaSerial, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));

        if (retorno == 0) {
            LocalDate data = dataInicial;

            while (data.compareTo(dataFinal) <= 0 && retorno == 0) {
                final String dataCmd = Util.formataDataHora(data, CarregaItemPromocao.IIiiIiiIIiIi(""));

                final StringBuilder arquivoXML = new StringBuilder();
                // The generated file name is appended to caminho without a separator, so caminho
                // must already end with one.
                arquivoXML.append(caminho)
                        .append(getNomeArquivoNotaFiscalPaulista(numeroSerie, data));

                retorno = ncrdll.GeraRegistrosParciaisTipoEEx(arquivoXML.toString(),
                        TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""),
                        dataCmd, dataCmd);
                data = data.plusDays(1);
            }
        }

        ncrdll.Close();
        inicializa(portaSerial, false, false, false, false);

        if (retorno == 0) {
            return true;
        }

        mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + retorno;
        return false;
    }

    /**
     * Sums tax totals per rate into acumuladorIcms and acumuladorIss. Each key starting with one
     * of two prefixes has its rate taken from the characters after the first, with the point moved
     * two places left, so "X1800" gives 18.00.
     */
    private void atualizaValoresImpostos() {
        acumuladorIcms = BigDecimal.ZERO;
        acumuladorIss = BigDecimal.ZERO;

        for (final String chave : mapaAliquotas.keySet()) {

            if (chave.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                final String aliquota = decimalFormat[2].format(Util.string2BigDecimal(chave.substring(1)).movePointLeft(2));

                // Opcode 72 returns totals for the rate, and the amount starts at offset 18 of the
                // reply. Failed queries add nothing.
                if (executa(72, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + aliquota, 0)) {
                    acumuladorIcms = acumuladorIcms.add(Util.string2BigDecimal(getBuffer().substring(18), 0).movePointLeft(2));
                }
            } else if (chave.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                final String aliquota = decimalFormat[2].format(Util.string2BigDecimal(chave.substring(1)).movePointLeft(2));

                if (executa(72, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + aliquota, 0)) {
                    acumuladorIss = acumuladorIss.add(Util.string2BigDecimal(getBuffer().substring(18), 0).movePointLeft(2));
                }
            }
        }
    }

    @Override
    public int getCER(final String indice) {
        int valor = 0;

        if (executa(174, indice + CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {
            valor = Util.string2int(getBuffer().substring(15, 19));
        }

        return valor;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        if (executa(9, "", 0)) {
            return getBuffer().substring(0, 1).equals(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        }

        return false;
    }

    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(final Map<String, TotalizadorOperacao> totTcoFiscal) {
        final Map<String, BigDecimal> mapa = new HashMap<>();

        for (final String chave : totTcoFiscal.keySet()) {
            if (chave.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))
                    || chave.startsWith(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))) {
                // The rate is the key after its first character, divided by 100 with 2 decimals,
                // so "X1200" gives 12.00. A zero rate is left as zero.
                BigDecimal aliquota = Util.string2BigDecimal(chave.substring(1));
                if (aliquota.compareTo(BigDecimal.ZERO) > 0) {
                    aliquota = aliquota.divide(Util.CEM, 2, RoundingMode.HALF_EVEN);
                }

                String prefixo;
                if (chave.startsWith(CarregaItemPromocao.IIiiIiiIIiIi(""))) {
                    prefixo = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("");
                } else {
                    prefixo = CarregaItemPromocao.IIiiIiiIIiIi("");
                }

                final StringBuilder parametro = new StringBuilder();
                parametro.append(prefixo)
                        .append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))
                        .append(decimalFormat[2].format(aliquota));

                if (executa(72, parametro.toString(), 0)) {
                    // The value is taken from the first 18 characters of the opcode 72 reply.
                    mapa.put(chave, Util.string2BigDecimal(getBuffer().substring(0, 18), 16, 2));
                } else {
                    getPdvControl().getLog().escreve(CarregaItemPromocao.IIiiIiiIIiIi(""),
                            TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + chave + CarregaItemPromocao.IIiiIiiIIiIi(""));
                    return null;
                }

            }
        }

        // Six special totalizers are queried with opcode 69, one per prefix. Keys that are absent
        // from totTcoFiscal are skipped rather than treated as errors.
        if (!adicionaTotalizador(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), totTcoFiscal, mapa)) {
            return null;
        }

        if (!adicionaTotalizador(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), totTcoFiscal, mapa)) {
            return null;
        }

        if (!adicionaTotalizador(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), totTcoFiscal, mapa)) {
            return null;
        }

        if (!adicionaTotalizador(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), totTcoFiscal, mapa)) {
            return null;
        }

        if (!adicionaTotalizador(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), totTcoFiscal, mapa)) {
            return null;
        }

        if (!adicionaTotalizador(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), CarregaItemPromocao.IIiiIiiIIiIi(""), totTcoFiscal, mapa)) {
            return null;
        }

        return mapa;
    }

    /**
     * Queries one special totalizer only if its key is in totTcoFiscal. On success the value is
     * added to mapa. A failed query is logged and returns false, which makes the caller return
     * null.
     */
    private boolean adicionaTotalizador(final String prefixo, final String chave, final Map<String, TotalizadorOperacao> totTcoFiscal, final Map<String, BigDecimal> mapa) {
        boolean resultado = true;

        if (totTcoFiscal.containsKey(chave)) {
            if (executa(69, prefixo + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
                final BigDecimal valor = Util.string2BigDecimal(getBuffer(), 16, 2);
                mapa.put(chave, valor);
            } else {
                resultado = false;
                getPdvControl().getLog().escreve(CarregaItemPromocao.IIiiIiiIIiIi(""),
                        TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + chave + CarregaItemPromocao.IIiiIiiIIiIi(""));
            }
        }

        return resultado;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {

        if (executa(222, "", 0)) {
            final int total = Util.string2int(getBuffer().substring(0, 6));
            final int livre = Util.string2int(getBuffer().substring(6, 12));
            final BigDecimal memoriaTotal = new BigDecimal(total);
            final BigDecimal memoriaLivre = new BigDecimal(livre);

            return memoriaLivre.divide(memoriaTotal, 4, RoundingMode.DOWN).movePointRight(2).setScale(2, RoundingMode.DOWN);
        }

        return BigDecimal.ZERO;
    }

    @Override
    public int getReducoesZRestantes() {

        if (executa(220, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return 2200 - Util.string2int(getBuffer());
        }

        return 0;
    }

    @Override
    public boolean downloadMF(final LocalDate dataInicial, final LocalDate dataFinal, final String caminhoArquivo) {
        boolean resultado = true;

        final File arquivoDestino = new File(caminhoArquivo);

        Util.excluirArquivo(arquivoDestino);

        if (executa(230, "", 0)) {
            // try-with-resources closes the file even if a write fails. Partial output stays on
            // disk, and the method returns false.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(arquivoDestino))) {
                boolean lerLinha = true;

                while (lerLinha) {
                    if (executa(231, "", 0)) {
                        bos.write(getBuffer().getBytes());
                    } else {
                        lerLinha = false;
                    }
                }
            } catch (final IOException e) {
                mensagemErro = CarregaItemPromocao.IIiiIiiIIiIi("") + caminhoArquivo;
                resultado = false;
            }
        } else {
            mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + caminhoArquivo;
            resultado = false;
        }

        return resultado;
    }

    @Override
    public boolean downloadMFD(final LocalDate dataInicial, final LocalDate dataFinal, final String caminhoArquivo) {
        boolean resultado = true;

        final File arquivoDestino = new File(caminhoArquivo);

        Util.excluirArquivo(arquivoDestino);

        if (executa(230, "", 0)) {
            if (executa(231, "", 0)) {
                final String cnpj = getBuffer().substring(1, 7);

                if (executa(245, cnpj + CarregaItemPromocao.IIiiIiiIIiIi(""), 0)) {

                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(arquivoDestino))) {

                        boolean lerLinha = true;

                        while (lerLinha) {
                            if (executa(246, "", 0)) {
                                bos.write(getBuffer().getBytes());
                            } else {
                                lerLinha = false;
                            }
                        }
                    } catch (final IOException e) {
                        mensagemErro = TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + caminhoArquivo;
                        resultado = false;
                    }

                } else {
                    mensagemErro = CarregaItemPromocao.IIiiIiiIIiIi("") + caminhoArquivo;
                    resultado = false;
                }

            } else {
                mensagemErro = CarregaItemPromocao.IIiiIiiIIiIi("") + caminhoArquivo;
                resultado = false;
            }
        } else {
            mensagemErro = CarregaItemPromocao.IIiiIiiIIiIi("") + caminhoArquivo;
            resultado = false;
        }

        return resultado;
    }

    @Override
    public int getCRZ() {
        if (executa(220, TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), 0)) {
            return Util.string2int(getBuffer()) + 1;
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
}
