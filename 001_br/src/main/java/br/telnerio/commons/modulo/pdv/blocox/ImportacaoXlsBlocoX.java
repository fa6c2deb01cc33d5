/*
 * Reads the first sheet of an XLSX workbook and turns each data row into a LinhaXls handed to a
 * caller-supplied consumer. Before reading, it loads every branch into a map keyed by the digits
 * of its state registration. A row whose registration is not in that map stops the import with a
 * user message, and rows already consumed stay consumed. Each row also carries an XML built from a
 * RetornoManutencaoArquivoBlocoX that wraps the row's receipt. The sheet is walked twice: once to
 * count rows for the optional progress listener, and once to process them.
 */
package br.telnerio.commons.modulo.pdv.blocox;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import evdemex.geracaoarquivo.blocox.ArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoManutencaoArquivoBlocoX;

/**
 * Importa uma planilha de arquivos do Bloco X
 */
public class ImportacaoXlsBlocoX {

    /**
     * These are zero-based column indexes in the sheet; column 5 is never read.
     */
    private static final int INSCRICAO_ESTADUAL = 0;
    private static final int RECEPCAO = 1;
    private static final int TIPO = 2;
    private static final int NUMERO_SERIE = 3;
    private static final int RECIBO = 4;
    private static final int DATA = 6;
    private static final int SITUACAO = 7;

    public void consumirXls(InputStream is, ConsumirLinhaXml consumidor, ListenerProgresso asListenerProgresso) throws UnicoMensagemUsuarioException {

        //Carrega filiais
        Map<String, Filial> filiais = FilialRN.getInstance().buscarLista().stream().collect(
                Collectors.toMap(f -> Util.apenasNumeros(f.getInscricaoEstadual()), f -> f));

        // Closing the buffered wrapper also closes the caller's stream, so the stream is consumed
        // and closed by this method.
        try (BufferedInputStream bIs = new BufferedInputStream(is)) {

            try (Workbook wb = new XSSFWorkbook(bIs)) {
                Sheet sh = wb.getSheetAt(0);

                int lin = 0;
                int total = 0;
                Iterator<Row> itLinhas = sh.iterator();
                while (itLinhas.hasNext()) {
                    // The count includes the header row, so a sheet with a header and 10 data rows
                    // sets a maximum of 11.
                    ++total;
                    itLinhas.next();
                }

                if (asListenerProgresso != null) {
                    asListenerProgresso.setProgressoMaximo(total);
                }

                // A fresh iterator is needed because the counting pass used up the first one.
                itLinhas = sh.iterator();
                //Pula linha do cabeçalho
                if (itLinhas.hasNext()) {
                    itLinhas.next();
                }

                while (itLinhas.hasNext()) {
                    ++lin;

                    if (asListenerProgresso != null) {
                        asListenerProgresso.setProgresso(lin);
                    }

                    Row r = itLinhas.next();
                    String ie = getString(r, INSCRICAO_ESTADUAL);
                    // Both sides are reduced to digits, so formatting differences in the
                    // registration, such as dots or dashes, still match.
                    Filial f = filiais.get(Util.apenasNumeros(ie));
                    if (f == null) {
                        throw new UnicoMensagemUsuarioException(ImpostoNFE.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI("") + ie);
                    }

                    String tipo = getString(r, TIPO);
                    String recibo = getString(r, RECIBO);

                    ArquivoBlocoX arq = new ArquivoBlocoX();
                    arq.setRecibo(recibo);
                    // The wrapped file is given processing code 1 and the operation code 0,
                    // regardless of the sheet's own situation column.
                    arq.setSituacaoProcessamentoCodigo(1);
                    arq.setSituacaoProcessamentoDescricao(ImpostoNFE.IiIIiiiiiiIiiI(""));

                    RetornoManutencaoArquivoBlocoX ret = new RetornoManutencaoArquivoBlocoX();
                    ret.setSituacaoOperacaoCodigo(0);
                    ret.setSituacaoOperacaoDescricao(QrCodePixItau.IiIIiiiiiiIiiI(""));
                    ret.setArquivo(arq);

                    String xml = XStreamUtil.toXml(ret, false, RetornoManutencaoArquivoBlocoX.class);

                    LinhaXls lxl = new LinhaXls();
                    lxl.setFilial(f);
                    lxl.setNumeroSerie(getString(r, NUMERO_SERIE));
                    lxl.setRecibo(recibo);
                    lxl.setSituacao(getString(r, SITUACAO));
                    lxl.setData(getDate(r, DATA));
                    lxl.setRecepcao(getDate(r, RECEPCAO));
                    // tipo is never null because getString returns an empty string for a missing
                    // cell.
                    lxl.setEstoque(tipo.equals(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    lxl.setXml(xml);

                    consumidor.consumir(lxl);
                }
            }
        } catch (IOException ex) {
            throw new UnicoException(QrCodePixItau.IiIIiiiiiiIiiI(""), ex);
        }
    }

    /**
     * Missing cells become an empty string; a numeric cell makes POI's getStringCellValue throw,
     * so these columns must hold text.
     */
    private String getString(Row r, int col) {
        Cell cell = r.getCell(col);
        if (cell != null) {
            return cell.getStringCellValue();
        }
        return "";
    }

    /**
     * Returns null when the cell is missing or POI reports no date for it.
     */
    private LocalDate getDate(Row r, int col) {
        Cell cell = r.getCell(col);
        if (cell != null) {
            Date date = cell.getDateCellValue();
            if (date != null) {
                return DataHoraFactory.date2LocalDate(date);
            }
        }
        return null;
    }

    /**
     * Decodifica o texto usando como chave o nome da classe e do método chamador.
     */
    public static String decodificar(Object key) {
        // Frame 1 of a fresh throwable's stack trace is the calling method, so the key is the
        // caller's class name followed by its method name.
        StackTraceElement te = new LinkageError().getStackTrace()[1];
        String k = new StringBuffer(te.getClassName()).append(te.getMethodName()).toString();

        String dados = (String) key;

        // The key is walked from its last character backward and wraps back to the end when it
        // runs out.
        int fim = k.length() - 1;
        int pos = fim;

        char[] encoded = new char[dados.length()];
        int i = dados.length() - 1;
        int j;
        // Input is processed from its end in pairs that share one key character: the later
        // character is XORed with 10, the earlier with 98. For a 4-character input and a key of
        // length L, positions 3 and 2 use key[L-1], and positions 1 and 0 use key[L-2]. With an
        // odd length, position 0 gets only the XOR with 10 before the loop breaks. Because the key
        // comes from the caller, renaming or moving the calling method changes the output. A
        // non-String argument fails with ClassCastException.
        while (i >= 0) {

            j = i;
            --i;
            encoded[j] = (char) (k.charAt(pos) ^ dados.charAt(j) ^ 10);

            if (i >= 0) {
                j = i;
                --i;
                encoded[j] = (char) (k.charAt(pos) ^ dados.charAt(j) ^ 98);
                --pos;
                if (pos < 0) {
                    pos = fim;
                }
            } else {
                break;
            }
        }
        return new String(encoded);
    }
}
