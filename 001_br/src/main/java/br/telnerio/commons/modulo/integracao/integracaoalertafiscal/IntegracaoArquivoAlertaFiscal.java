/*
 * Exports the product list as an Excel (HSSF) spreadsheet and can save it to a directory.
 * geraRemessa fetches the products, writes a 21-column header row and then one row per product
 * into a workbook and sheet held by the instance, and returns the workbook bytes wrapped in an
 * ArquivoRemessaIntegracao. exportarArquivo calls geraRemessa and writes those bytes to a file
 * named by getNomeArquivo. The linha and coluna fields act as a shared write cursor: inicioLinha,
 * the two cell writers and fimLinha must be called in that order for each row.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;

public class IntegracaoArquivoAlertaFiscal implements IntegracaoArquivo {

    /**
     * Created once in the constructor and never replaced, so every call to geraRemessa on the same
     * instance writes into this same sheet.
     */
    private HSSFWorkbook wb;
    private HSSFSheet sheet;
    /**
     * Number of columns that ajustarColunas autosizes; it matches the 21 cells written per row in
     * geraRemessa.
     */
    private static final int NUMERO_MAXIMO_COLUNA = 21;
    /**
     * Row cursor; 2 & 5 evaluates to 0. Only fimLinha moves it and nothing resets it, so a second
     * geraRemessa on the same instance starts below the rows already written.
     */
    private int linha = 2 & 5;
    /**
     * Column cursor; 3 & 4 evaluates to 0, and inicioLinha sets it back to 0 at the start of each
     * row.
     */
    private int coluna = 3 & 4;

    public IntegracaoArquivoAlertaFiscal() {
        wb = new HSSFWorkbook();
        sheet = wb.createSheet();
    }

    @Override
    public void visualizaArquivo() {
    }

    @Override
    public void importaArquivo() {
    }

    public void exportarArquivo(String caminho) throws UnicoMensagemUsuarioException {
        IntegracaoArquivoAlertaFiscal integracao = this;
        // A null result means the workbook could not be written to the byte stream; it becomes a
        // user-facing exception below.
        ArquivoRemessaIntegracao remessaIntegracao = integracao.geraRemessa();
        if (remessaIntegracao == null) {
            throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        } else {
            File dir = new File(caminho);
            // The target is the directory, then Util.fileSeparator, then getNomeArquivo(). The
            // name is built at this moment, so it carries the current date and time.
            try (FileOutputStream out = new FileOutputStream(dir + Util.fileSeparator + this.getNomeArquivo())) {

                //Escreve os dados no arquivo e fecha o arquivo
                out.write(remessaIntegracao.getByteArrayOutputStream().toByteArray());

            } catch (IOException e) {
                // Any write or open failure is rethrown with the IOException message as the detail
                // text.
                throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), e.getMessage());
            }
        }
    }

    @Override
    public String getNomeArquivo() {
        // Builds the name as fixed text, then the current date formatted with a pattern from
        // VisualizadorExcelFactory, then more fixed text.
        return FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getData(), VisualizadorExcelFactory.IiIIiiiiiiIiiI("")) +
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        IntegracaoArquivoAlertaFiscal integracao = this;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Produto> produtos = ProdutoRN.getInstance().buscaDadosProdutoExportacaoAlertaFiscal();
        // A null or empty product list throws before any row is written, so no empty spreadsheet
        // is produced.
        if (Util.listNullOrEmpty(produtos))
            throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));

        // Header row: 21 calls to escreveColuna fill columns 0 to 20 of the current row.
        integracao.inicioLinha();

        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        integracao.escreveColuna(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));

        integracao.fimLinha();

        // Each product row holds code, EAN, two blanks, name and then blanks, 21 cells in total,
        // so it lines up with the header.
        for (Produto produto : produtos) {
            integracao.inicioLinha();

            integracao.escreveColuna(produto.getCodigo());
            integracao.escreveColuna(produto.getEan());
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula(produto.getNome());
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");
            integracao.escreveCelula("");

            integracao.fimLinha();
        }

        // Runs after all rows are written so the widths fit the longest content.
        integracao.ajustarColunas();

        try {
            integracao.wb.write(out);
        } catch (IOException e) {
            // Swallows the IOException; exportarArquivo turns the null into its own exception.
            return null;
        }

        return new ArquivoRemessaIntegracao(out);
    }

    /**
     * Writes a string at the cursor and moves one column right; -(-1) is 1.
     */
    private void escreveCelula(String value) {
        setCellValue(linha, coluna, value);
        coluna = coluna + (-(-1));
    }

    /**
     * Has the same effect as escreveCelula: a string cell at the cursor, then the column moves by
     * 4 ^ 5, which is 1.
     */
    private void escreveColuna(String str) {
        IntegracaoArquivoAlertaFiscal integracao = this;
        HSSFCell cell = integracao.getOrCreateCell(integracao.linha, integracao.coluna);
        cell.setCellValue(str);
        cell.setCellType(CellType.STRING);
        integracao.coluna = integracao.coluna + (4 ^ 5);
    }

    private void inicioLinha() {
        coluna = (2 & 5);
    }

    /**
     * Moves to the next row; 4 ^ 5 is 1. The column is left alone until the next inicioLinha.
     */
    private void fimLinha() {
        linha = linha + (4 ^ 5);
    }

    /**
     * Autosizes columns 0 to 20; i starts at 3 ^ 3, which is 0.
     */
    private void ajustarColunas() {
        IntegracaoArquivoAlertaFiscal integracao = this;
        int count = integracao.NUMERO_MAXIMO_COLUNA;
        int i = 3 ^ 3;
        while (i < count) {
            integracao.sheet.autoSizeColumn((short) i++);
        }
    }

    private void setCellValue(int linha, int coluna, String value) {
        HSSFCell cell = getOrCreateCell(linha, coluna);
        cell.setCellValue(value);
        cell.setCellType(CellType.STRING);
    }

    /**
     * Reuses an existing row or cell before creating one, so writing the same position twice
     * overwrites the value instead of failing.
     */
    private HSSFCell getOrCreateCell(int linha, int coluna) {
        HSSFRow row = (sheet.getRow(linha));
        if (row == null)
            row = (sheet.createRow(linha));
        HSSFCell cell = (row.getCell(coluna));
        if (cell == null)
            cell = (row.createCell((short) coluna));
        return cell;
    }
}
