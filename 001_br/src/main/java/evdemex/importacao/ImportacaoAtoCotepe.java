/*
 * Reads a fixed-width, line-based text source taken from a Malote and passes each line to the
 * subclass through tratarRegistro, tagged with its first three characters and its 1-based line
 * number, while updating the model's progress label. getPrimeiraLinha reads only the first line,
 * updates the progress title and stores an ExtrairAtoCotepe1704 implementation chosen from that
 * line's layout-version and type fields. Static helpers cut 1-based fixed-width fields and convert
 * them to int, date, date-time and BigDecimal. validaRegistroE01 checks a parsed E01 header and
 * settles the model's PDV. Call setFile before either read, because it decides whether the Malote
 * content is a path or the raw bytes.
 */
package evdemex.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import evdemex.Genexus.Encryption;

public abstract class ImportacaoAtoCotepe {

    private ImportacaoAtoCotepeModel model;
    private ExtrairAtoCotepe1704 extrairAtoCotepe1704;

    /**
     * Charset name given to every Scanner this class creates.
     */
    private final String encode;
    /**
     * Starts as true, so the Malote content is read as a file path unless setFile(false) is called
     * before a read.
     */
    private boolean isFile = true;

    public ImportacaoAtoCotepe(ImportacaoAtoCotepeModel model, String encode) {
        this.model = model;
        this.encode = encode;
    }

    /**
     * Called once per line, in file order, with line numbers starting at 1.
     */
    protected abstract void tratarRegistro(String tipoRegistro, String registro, int linha);

    public abstract void leArquivo(Malote malote, String filename) throws UnicoMensagemUsuarioException;

    protected void leituraArquivo(Malote malote) throws UnicoMensagemUsuarioException {
        // The source is reopened on every call, so this read and getPrimeiraLinha each start from
        // the first line.
        try (InputStream inputStream = getInputStream(malote); Scanner scanner = new Scanner(inputStream, encode)) {
            int linha = 1;
            String atualiza;
            while (scanner.hasNextLine()) {
                String registro = scanner.nextLine();
                // A line shorter than three characters gives an empty record type, because
                // getString returns "" when the line does not reach the field's end.
                String tipoRegistro = getString(registro, 1, 3);

                atualiza = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
                atualiza += linha + MensagemRetornoCampoItau.IiIIiiiiiiIiiI("") + tipoRegistro;
                model.getProgresso().atualizaLabelAcao(atualiza);

                // The post-increment passes the current number and then advances it, so the first
                // line is reported as 1.
                tratarRegistro(tipoRegistro, registro, linha++);
            }
            // Scanner does not throw read errors; it stops and keeps them. Rethrowing here keeps a
            // failed read from passing as a normal end of file, and the catch wraps it in
            // UnicoException.
            if (scanner.ioException() != null) {
                throw scanner.ioException();
            }
        } catch (IOException e) {
            throw new UnicoException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""),
                    MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), e);
        }
    }

    public ImportacaoAtoCotepeModel getModel() {
        return this.model;
    }

    public void setModel(ImportacaoAtoCotepeModel model) {
        this.model = model;
    }

    protected String getPrimeiraLinha(Malote malote) {
        // Stays null for an empty source; in that case no extractor is set and any earlier one is
        // kept.
        String primeiraLinha = null;
        String StringE01MP = TcPedidoCancelamento2.IiIIiiiiiiIiiI("");
        String StringE01FS = MensagemRetornoCampoItau.IiIIiiiiiiIiiI("");
        try (InputStream inputStream = getInputStream(malote); Scanner scanner = new Scanner(inputStream, encode)) {

            if (scanner.hasNextLine()) {
                primeiraLinha = scanner.nextLine();

                // 1-based columns: registro is 4–23, tipo is 52–71 and versaoLayout is 152–166,
                // each trimmed.
                String registro = getString(primeiraLinha, 4, 20);
                String tipo = getString(primeiraLinha, 52, 20).trim();
                String versaoLayout = getString(primeiraLinha, 152, 15);

                model.getProgresso().atualizaTitulo(TcPedidoCancelamento2.IiIIiiiiiiIiiI("") + tipo
                        + MensagemRetornoCampoItau.IiIIiiiiiiIiiI("") + registro);


                // When the version matches, the choice depends on a 16-character slice at column
                // 52. Otherwise it depends on tipo, compared case-insensitively against
                // StringE01FS and case-sensitively against StringE01MP, with
                // ExtrairAtoCotepe1704_V020000 as the fallback.
                if (versaoLayout.equalsIgnoreCase(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))) {

                    String mp = getString(primeiraLinha, 52, 16);

                    if (mp.equalsIgnoreCase(StringE01MP)) {
                        setExtrairAtoCotepe1704(new ExtrairAtoCotepe1704_V010000_MP4200_TH_FI_II());
                    } else {
                        setExtrairAtoCotepe1704(new ExtrairAtoCotepe1704_V010000());
                    }

                } else if (tipo.equalsIgnoreCase(StringE01FS)) {
                    setExtrairAtoCotepe1704(new ExtrairAtoCotepe1704_V020000_FS800I());
                } else if (tipo.equals(StringE01MP)) {
                    setExtrairAtoCotepe1704(new ExtrairAtoCotepe1704_V020000_MP4200());
                } else {
                    setExtrairAtoCotepe1704(new ExtrairAtoCotepe1704_V020000());
                }
            }
            if (scanner.ioException() != null) {
                throw scanner.ioException();
            }
        } catch (IOException e) {
            throw new UnicoException(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), e);
        }
        return primeiraLinha;
    }

    /**
     * Pega o valor da string com inicio e tamanho passado
     *
     * @param registro String registro
     * @param inicio   índice
     * @param tamanho  tamanho
     * @return String - com o valor trimado
     */
    public static String getString(String registro, int inicio, int tamanho) {
        String valor = "";
        // Example: inicio 4 and tamanho 20 give posicaoFinal 23 and substring(3, 23), which is
        // characters 4 to 23. A line shorter than 23 gives "" and never a partial field.
        int posicaoFinal = inicio + tamanho - 1;

        if (!Util.stringNullOrEmpty(registro) && registro.length() >= posicaoFinal) {
            valor = registro.substring(inicio - 1, posicaoFinal).trim();
        }

        return valor;
    }

    /**
     * Pega o valor inteiro com inicio e tamanho passado
     *
     * @param registro String registro
     * @param inicio   Inicio da String
     * @param tamanho  tamanho do valor
     * @return Int
     */
    public static int getInt(String registro, int inicio, int tamanho) {
        return Util.string2int(getString(registro, inicio, tamanho));
    }

    /**
     * getDataHora
     *
     * @param registro String registro
     * @param inicio   Inicio da String
     * @return LocalDateTime
     */
    public static LocalDateTime getDataHora(String registro, int inicio) {
        // Takes 14 characters starting at inicio and parses them with the pattern returned by
        // IiIIiiiiiiIiiI.
        return DataHoraFactory.string2LocalDateTime(getString(registro, inicio, 14),
                TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
    }

    /**
     * getData
     *
     * @param registro String registro
     * @param inicio   Inicio da String
     * @return LocalDate
     */
    public static LocalDate getData(String registro, int inicio) {
        // Takes 8 characters starting at inicio for the date.
        return DataHoraFactory.string2LocalDate(getString(registro, inicio, 8),
                MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
    }

    /**
     * getBigDecimal
     *
     * @param registro String registro
     * @param inicio   Inicio da String
     * @param tamanho  tamanho da String
     * @param casas    casas decimais
     * @return BigDecimal
     */
    public static BigDecimal getBigDecimal(String registro, int inicio, int tamanho, int casas) {
        // The field holds no decimal point; movePointLeft adds it, so "12345" with casas 2 becomes
        // 123.45.
        return Util.string2BigDecimal(getString(registro, inicio, tamanho)).movePointLeft(casas);
    }

    protected static String encriptaNumeroSerie(String numeroSerie) {
        return Encryption.encrypt64(numeroSerie);
    }

    /**
     * Returns ZERO unless the model counts the totalizer as taxed. Otherwise it reads characters
     * at indices 3–6, so the string needs at least seven characters. For example, "1800" there
     * becomes 1800/100 = 18.00, rounded half-even to two places. A zero value stays unscaled ZERO.
     */
    protected BigDecimal getAliquotaTotalizador(String aliquotaTotalizador) {
        BigDecimal aliquota = BigDecimal.ZERO;
        if (getModel().isTotalizadorTributado(aliquotaTotalizador)) {
            String valor = aliquotaTotalizador.substring(3, 7);
            aliquota = new BigDecimal(valor);
            if (aliquota.compareTo(BigDecimal.ZERO) > 0) {
                aliquota = aliquota.divide(Util.CEM, 2, BigDecimal.ROUND_HALF_EVEN);
            }
        }
        return aliquota;
    }

    /**
     * Checks run in order and the first failure throws: the record type, then that atoCotepe
     * contains the E01 memory, then that the version is in getVersaoDisponivel, then the PDV. The
     * replace on atoCotepe only changes the text of the error message.
     */
    public void validaRegistroE01(ImportaAtoCotepe1704_E01 e01, String atoCotepe) throws UnicoMensagemUsuarioException {

        if (!e01.getRegistro().equals(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""))) {
            throw new UnicoMensagemUsuarioException(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""),
                    TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        } else if (!atoCotepe.contains(e01.getMemoria())) {
            if (atoCotepe.contains(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""))) {
                atoCotepe = atoCotepe.replace(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""),
                        MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
            }

            throw new UnicoMensagemUsuarioException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""),
                    MensagemRetornoCampoItau.IiIIiiiiiiIiiI("") + atoCotepe);
        } else if (!getVersaoDisponivel().contains(e01.getVersao())) {
            throw new UnicoMensagemUsuarioException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""),
                    MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        } else {
            // The model's PDV wins. The E01's PDV is used only when the model holds 0, and when
            // both are 0 an error is thrown. The resulting value is written back to the model.
            int pdv = getModel().getPdv();

            if (pdv == 0) {
                pdv = e01.getPdv();
            }

            if (pdv == 0) {
                throw new UnicoMensagemUsuarioException(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""),
                        MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
            } else {
                getModel().setPdv(pdv);
            }
        }
    }

    public static Set<String> getVersaoDisponivel() {
        // A new mutable set is built on every call, so callers cannot change the accepted versions
        // seen by later calls.
        Set<String> versao = new HashSet<>();
        versao.add(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""));
        versao.add(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        return versao;
    }

    public ExtrairAtoCotepe1704 getExtrairAtoCotepe1704() {
        return this.extrairAtoCotepe1704;
    }

    public void setExtrairAtoCotepe1704(ExtrairAtoCotepe1704 extrairAtoCotepe1704) {
        this.extrairAtoCotepe1704 = extrairAtoCotepe1704;
    }

    private InputStream getInputStream(Malote malote) throws IOException {
        // In file mode the extracted bytes are decoded as UTF-8 to form the path to open.
        // Otherwise those bytes are the content itself.
        if (isFile) {
            return new FileInputStream(new String(malote.extrai(TcPedidoCancelamento2.IiIIiiiiiiIiiI("")),
                    StandardCharsets.UTF_8));
        }
        return new ByteArrayInputStream(malote.extrai(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")));
    }

    public void setFile(boolean file) {
        isFile = file;
    }
}
