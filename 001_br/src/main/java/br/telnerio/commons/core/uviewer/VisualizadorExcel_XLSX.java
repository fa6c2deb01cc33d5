/*
 * Streams report output into an XLSX workbook, putting each value at a row cursor (linha) and a
 * column cursor (colunaAtual). inicioRelatorio must run first: it opens the temporary output file,
 * creates the workbook, first sheet and cell styles, and writes the title. Callers then drive rows
 * with inicioLinha, escreveColuna and fimLinha, or the title, footer and parameter variants, each
 * of which moves the two cursors. fimRelatorio adds the optional generated-by line, autosizes
 * columns, writes the workbook to the file and closes it. getRemessa then hands that file on, and
 * the background, centred and unshaded variants all fall back to plain cells.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.xssf.streaming.SXSSFCell;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;

public class VisualizadorExcel_XLSX extends Visualizador {

	private SXSSFWorkbook wb;
	private SXSSFSheet sheet;

	private CellStyle estiloFonteNegrito;
	/**
	 * Indexed by number of decimal places: setCellValue uses the requested precision directly as
	 * the index into this array.
	 */
	private CellStyle[] estilosNumericosPorCasasDecimais;

	private BufferedOutputStream os;

	private String sheetName;

	private final TipoExtensaoPlanilha tipoExtensao = TipoExtensaoPlanilha.XLSX;

	/**
	 * Pre-incremented in incluiPlanilha, so the first sheet gets suffix 1, the next 2, and so on.
	 */
	private int numeroPlanilha;

	@Override
	public void inicioRelatorio() throws UnicoMensagemUsuarioException {
		try {

			// Streaming workbook that keeps a window of 1000 rows in memory and flushes older
			// rows, so large reports do not hold every row at once.
			wb = new SXSSFWorkbook(1000);

			// The same temp file is later packaged by getRemessa, so it must not be replaced after
			// this point.
			this.temp = getArquivo(tipoExtensao.getExtensao());

			os = new BufferedOutputStream(Files.newOutputStream(temp.toPath()));

			// With no title the sheet names are just the counter, e.g. "1", "2".
			sheetName = "";

			if (titulo != null && !titulo.isEmpty()) {
				sheetName = Normalizer.normalize(titulo, Normalizer.Form.NFD);
				sheetName = sheetName.replaceAll(DetalhePromocao.IiIIiiiiiiIiiI(""), "");
				sheetName = sheetName.replaceAll(FlexUtil.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""));
				// The cleaned title is shortened here, before incluiPlanilha appends the sheet
				// counter to it.
				sheetName = Util.subString(sheetName, 1, 28);
			}
			// Must come after sheetName is computed, because incluiPlanilha builds the sheet name
			// from it.
			incluiPlanilha();

			estiloFonteNegrito = wb.createCellStyle();
			Font font = wb.createFont();
			font.setBold(true);
			estiloFonteNegrito.setFont(font);

			CellStyle estiloNumerico = wb.createCellStyle();
			estiloNumerico.setAlignment(HorizontalAlignment.RIGHT);

			// One right-aligned style per entry of decimalMasks, each with a data format built
			// from that mask after a character substitution.
			estilosNumericosPorCasasDecimais = new XSSFCellStyle[decimalMasks.length];

			for (int i = 0; i < decimalMasks.length; i++) {
				String mascara = decimalMasks[i];
				mascara = mascara.replace(FlexUtil.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""));

				estilosNumericosPorCasasDecimais[i] = wb.createCellStyle();
				estilosNumericosPorCasasDecimais[i].setAlignment(HorizontalAlignment.RIGHT);
				estilosNumericosPorCasasDecimais[i].setDataFormat(wb.createDataFormat().getFormat(mascara));
			}
			// incluiPlanilha set linha to 1; resetting it to 0 puts the title in the very first
			// row of the first sheet only.
			linha = 0;
			colunaAtual = 0;

			if (titulo != null && !titulo.isEmpty()) {
				escreveTexto(titulo);
			}

		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(FlexUtil.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	public void fimRelatorio() throws UnicoMensagemUsuarioException {

		if (isEscreveGeradoPor()) {
			escreveTexto(getGeradoPor());
		}

		// Only the first 32 columns of the current (last) sheet are autosized; earlier rollover
		// sheets keep default widths.
		for (int i = 0; i < 32; i += 1) {
			sheet.trackColumnForAutoSizing(i);
			sheet.autoSizeColumn(i);
		}

		try {
			// The stream is closed only after a successful write; an IOException skips the close
			// and is rethrown as UnicoException.
			wb.write(os);
			Util.closeOutputStream(os);
		} catch (IOException e) {
			throw new UnicoException(FlexUtil.IiIIiiiiiiIiiI(""), e);
		}

	}

	@Override
	public void inicioNivel(int[] headerwidths) {
		// Widths are stored per nesting level, so fimNivel can restore the parent level's widths
		// after decrementing nivel.
		nivel += 1;
		mapaHeaderWidths.put(nivel, headerwidths);
		this.headerwidths = (int[]) headerwidths.clone();
	}

	@Override
	public void fimNivel() {
		nivel -= 1;
		headerwidths = mapaHeaderWidths.get(nivel);
	}

	@Override
	public void escreveColuna(String aString) {
 		// Passing the string's own length means the truncating overload keeps the whole text; null
 		// becomes an empty cell.
 		if (aString == null) {
            escreveColuna("", 0);
        } else {
            escreveColuna(aString, aString.length());
        }
	}

	@Override
	public void escreveColuna(String aString, int nBytes) {

		// Text is cut to nBytes by Util.cortaString before being stored as a string cell.
		String s = aString == null ? "" : Util.cortaString(aString, nBytes);

		setCellValue(linha, colunaAtual, s);
		colunaAtual += 1;

	}

	@Override
	public void escreveColuna(int aNumber) {
		// The int widens to double, so it takes the precision-0 style, i.e. the first numeric
		// mask.
		setCellValue(linha, colunaAtual, aNumber);
		colunaAtual += 1;
	}

	@Override
	public void escreveColuna(long aNumber) {
		setCellValue(linha, colunaAtual, aNumber);
		colunaAtual += 1;
	}

	@Override
	public void escreveColuna(BigDecimal aNumber) {
		escreveColuna(aNumber, -1, true);
	}

	@Override
	public void escreveColuna(BigDecimal aNumber, int casasDecimais) {
		escreveColuna(aNumber, casasDecimais, true);
	}

	@Override
	public void escreveColuna(BigDecimal aNumber, boolean exibeZero) {
		escreveColuna(aNumber, -1, exibeZero);
	}

	@Override
	public void escreveColuna(BigDecimal aNumber, int casasDecimais, boolean exibeZero) {
		// Null counts as zero, so with exibeZero false a null value leaves the cell empty but
		// still advances the column.
		aNumber = aNumber == null ? BigDecimal.ZERO : aNumber;

		boolean zerado = aNumber.compareTo(BigDecimal.ZERO) == 0;

		if (!zerado || exibeZero) {
			// When casasDecimais is negative the value's own scale picks the style, e.g. 12.345
			// has scale 3 and uses style index 3.
			setCellValue(linha, colunaAtual, aNumber.doubleValue(),
					casasDecimais >= 0 ? casasDecimais : aNumber.scale());

		}

		colunaAtual += 1;
	}

	@Override
	public void escreveColuna(LocalDate data) {
		if (data == null) {
			setCellValue(linha, colunaAtual, "");
		} else {
			// Dates are stored as formatted text, not as numeric Excel dates.
			setCellValue(linha, colunaAtual, dtfData.format(data));
		}

		colunaAtual += 1;
	}

	@Override
	public void escreveColuna(LocalDateTime dataHora) {
		if (dataHora == null) {
			setCellValue(linha, colunaAtual, "");
		} else {
			setCellValue(linha, colunaAtual, dtfDataHora.format(dataHora));
		}

		colunaAtual += 1;
	}

	@Override
	public void inicioLinha() {
		colunaAtual = 0;
	}

	@Override
	public void fimLinha() {
		linha += 1;
	}

	@Override
	public void escreveTexto(String aString) {
		inicioLinha();
		escreveColuna(aString);
		fimLinha();
	}

	@Override
	public void escreveTextoSemFundo(String texto) {
		escreveTexto(texto);
	}

	@Override
	public void saltaLinha() {
		linha += 1;
	}

	@Override
	public void inicioTitulo() {
		inicioLinha();
	}

	@Override
	public void inicioTitulo(Boolean comLinha) {
		inicioTitulo();
	}

	@Override
	public void escreveTitulo(String texto, boolean setorCompleto, int tamanho) {
		// Title cells are the only cells that get the bold style.
		SXSSFCell cell = getOrCreateCell(linha, colunaAtual);

		cell.setCellValue(texto == null ? "" : texto);
		cell.setCellType(CellType.STRING);
		cell.setCellStyle(estiloFonteNegrito);
		colunaAtual += 1;
	}

	@Override
	public void escreveTituloSemFundo(String texto, boolean setorCompleto) {
		escreveTitulo(texto, setorCompleto, 0);
	}

	@Override
	public void fimTitulo() {
		fimLinha();
	}

	@Override
	public void escreveParametro(String nome, String valor) {
		// Parameter rows put the name in the first column and the value in the second, then move
		// to the next row.
		parametro += 1;
		inicioLinha();
		setCellValue(linha, colunaAtual, nome);
		colunaAtual += 1;
		setCellValue(linha, colunaAtual, valor);
		fimLinha();
	}

	@Override
	public void escreveParametro(String nome, LocalDate valor) {
		parametro += 1;

		inicioLinha();
		setCellValue(linha, colunaAtual, nome);
		colunaAtual += 1;
		setCellValue(linha, colunaAtual, dtfData.format(valor));
		fimLinha();

	}

	@Override
	public void inicioRodape() {
		inicioLinha();
	}

	@Override
	public void escreveRodape(int coluna, String texto) {
		// Footer columns are 1-based: coluna 3 sets colunaAtual to 2, the third cell.
		colunaAtual = coluna - 1;
		escreveColuna(texto);
	}

	@Override
	public void escreveRodape(int coluna, String texto, boolean setorCompleto) {
		escreveRodape(coluna, texto);
	}

	@Override
	public void escreveRodape(int coluna, BigDecimal valor, int casasDecimais) {
		valor = valor == null ? BigDecimal.ZERO : valor;
		colunaAtual = coluna - 1;
		escreveColuna(valor, casasDecimais);
	}

	@Override
	public void escreveRodape(int coluna, BigDecimal valor) {
		// Without explicit decimals the value's scale is used; null gives 0 and becomes a zero
		// cell via the overload above.
		escreveRodape(coluna, valor, valor != null ? valor.scale() : 0);
	}

	@Override
	public void escreveRodape(int coluna, LocalDate valor) {
		colunaAtual = coluna - 1;
		escreveColuna(valor);
	}

	@Override
	public void escreveRodape(int coluna, int valor) {
		colunaAtual = coluna - 1;
		escreveColuna(valor);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, String texto) {
		escreveRodape(coluna, texto);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, BigDecimal valor, int casasDecimais) {
		escreveRodape(coluna, valor, casasDecimais);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, BigDecimal valor) {
		escreveRodape(coluna, valor);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, LocalDate valor) {
		escreveRodape(coluna, valor);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, int valor) {
		escreveRodape(coluna, valor);
	}

	@Override
	public void fimRodape() {
		fimLinha();
	}

	@Override
	void posicionaColuna(int coluna) {
	}

	@Override
	public void escreveColunaComFundo(String aString) {
		escreveColuna(aString);
	}

	@Override
	public void escreveColunaComFundo(String aString, int nBytes) {
		escreveColuna(aString, nBytes);
	}

	@Override
	public void escreveColunaComFundo(int aNumber) {
		escreveColuna(aNumber);
	}

    @Override
    public void escreveColunaCentro(String aString) {
         escreveColuna(aString);
    }

	@Override
	public void escreveColunaComFundoCentro(String aString) {
		escreveColuna(aString);

	}

	@Override
	public void escreveColunaComFundo(long aNumber) {
		escreveColuna(aNumber);
	}

	@Override
	public void escreveColunaComFundo(BigDecimal aNumber) {
		escreveColuna(aNumber);

	}

	@Override
	public void escreveColunaComFundo(BigDecimal aNumber, int casasDecimais) {
		escreveColuna(aNumber, casasDecimais);
	}

	@Override
	public void escreveColunaComFundo(BigDecimal aNumber, boolean exibeZero) {
		escreveColuna(aNumber, exibeZero);
	}

	@Override
	public void escreveColunaComFundo(BigDecimal aNumber, int casasDecimais, boolean exibeZero) {
		escreveColuna(aNumber, casasDecimais, exibeZero);
	}

	@Override
	public void escreveColunaComFundo(LocalDate data) {
		escreveColuna(data);
	}

	@Override
	public Remessa getRemessa() {

		// Packages just the single temp file, under an empty entry name, tagged with the XLSX
		// extension type.
		Malote malote = new Malote();
		malote.incluiArquivo("", temp);

		return new Remessa(malote, tipoExtensao);
	}

	private SXSSFCell getOrCreateCell(int rownum, int cellnum) {

		// starts a new sheet before the XLSX row limit is reached
		if (linha > 1048000) {
			incluiPlanilha();
			rownum = 1;
		}

		// Reuses an existing row so several columns written for the same linha share one row
		// object.
		SXSSFRow row = sheet.getRow(rownum);
		if (row == null) {
			row = sheet.createRow(rownum);

		}

		SXSSFCell cell = row.getCell(cellnum);
		if (cell == null) {

			// Column index is cast to short before creating the cell.
			cell = row.createCell((short) cellnum);
		}

		return cell;
	}

	private void setCellValue(int rownum, int cellnum, String aString) {

		SXSSFCell cell = getOrCreateCell(rownum, cellnum);

		cell.setCellValue(aString == null ? "" : aString);
		cell.setCellType(CellType.STRING);
	}

	private void setCellValue(int rownum, int cellnum, double valor) {
		setCellValue(rownum, cellnum, valor, 0);
	}

	private void setCellValue(int rownum, int cellnum, double valor, int precisao) {
		SXSSFCell cell = getOrCreateCell(rownum, cellnum);

		cell.setCellValue(valor);
		cell.setCellType(CellType.NUMERIC);
		// A precision outside the built styles leaves the cell's default style and no number
		// format.
		if (precisao >= 0 && precisao < estilosNumericosPorCasasDecimais.length) {
			cell.setCellStyle(estilosNumericosPorCasasDecimais[precisao]);
		}
	}

	@Override
	public void escreveColunaComFundo(String aString, boolean encriptografar) {
		escreveColunaComFundo(aString);
	}

	@Override
	public void escreveColuna(String aString, boolean encriptografar) {
		escreveColuna(aString);
	}

	@Override
	public void separaBloco() {

	}

	private void incluiPlanilha() {
		// The sheet counter is bumped before it is joined to the name, and each new sheet restarts
		// the row cursor at 1.
		sheet = wb.createSheet(sheetName + ++numeroPlanilha);
		linha = 1;
	}

	@Override
	public void setSenha(String senha) throws UnicoMensagemUsuarioException {
	}

	@Override
	public void escreveColunaDesbloqueadaExcel(String aString) {
	}
}
