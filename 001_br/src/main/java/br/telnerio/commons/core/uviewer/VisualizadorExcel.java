/*
 * Renders a report as cells in a single-sheet XLS workbook built with Apache POI, implementing the
 * Visualizador writing calls. inicioRelatorio must run first: it opens the temporary output file,
 * creates the workbook, the sheet and the shared cell styles, and resets the cursor. Callers then
 * move a shared cursor of linha and colunaAtual: inicioLinha resets the column, each escreveColuna
 * variant writes one cell and advances the column, and fimLinha advances the row. fimRelatorio
 * writes the workbook into the file and closes it, and getRemessa then packages that file.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.RegionUtil;

import evlarix.microterminal.ListagemItemConta;

public class VisualizadorExcel extends Visualizador {

	protected HSSFWorkbook wb;
	private HSSFSheet sheet;
	private HSSFCellStyle estiloFonteNegrito;
	private HSSFCellStyle estiloFonteNegritoDireita;
	private HSSFCellStyle estiloFonteNegritoDireitaFundo;
	private HSSFCellStyle estiloFonteNegritoFundo;

	private HSSFCellStyle estiloFonteFundo;

	private HSSFCellStyle estiloFonteItalico;

	/**
	 * One right-aligned numeric style for each entry of decimalMasks, indexed by the number of
	 * decimal places; built in inicioRelatorio and chosen by the four-argument setCellValue.
	 */
	private HSSFCellStyle[] estilosNumericosPorCasasDecimais;

	private HSSFCellStyle estiloCelulaLiberada;

	private BufferedOutputStream os;

	protected String sheetName;
	
	/**
	 * Fixed to XLS, which sets the temp file extension and the Remessa type, and matches the 65535
	 * row-index limit enforced in validaTamanhoPlanilha.
	 */
	private final TipoExtensaoPlanilha tipoExtensao = TipoExtensaoPlanilha.XLS;
	/**
	 * Column span used to merge the generated-by line in fimRelatorio; the default of zero leaves
	 * that line unmerged.
	 */
	private int colunasMesclarGeradoPor;

	@Override
	public void inicioRelatorio() throws UnicoMensagemUsuarioException {
		try {
			temp = getArquivo(tipoExtensao.getExtensao());
			os = new BufferedOutputStream(Files.newOutputStream(temp.toPath()));

			wb = new HSSFWorkbook();

			// The sheet name stays empty unless a title is given; NFD normalization splits
			// accented letters into a base letter plus a combining mark, two regex replacements
			// follow, and Util.subString cuts the result.
			sheetName = "";
			if (titulo != null && !titulo.isEmpty()) {
				sheetName = Normalizer.normalize(titulo, Normalizer.Form.NFD);
				sheetName = sheetName.replaceAll(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
				sheetName = sheetName.replaceAll(ListagemItemConta.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				sheetName = Util.subString(sheetName, 1, 30);
			}
			sheet = wb.createSheet(sheetName);
			// Gridlines are hidden both on screen and in print, so only explicit borders show.
			sheet.setPrintGridlines(false);
			sheet.setGridsPrinted(false);
			sheet.setDisplayGridlines(false);

			estiloFonteNegrito = wb.createCellStyle();
			HSSFFont fonteNegrito = wb.createFont();
			fonteNegrito.setBold(true);
			estiloFonteNegrito.setFont(fonteNegrito);

			estiloFonteItalico = wb.createCellStyle();
			HSSFFont fonteItalico = wb.createFont();
			fonteItalico.setItalic(true);
			estiloFonteItalico.setFont(fonteItalico);

			estiloFonteNegritoDireita = wb.createCellStyle();
			// Reuses the bold font object created above instead of creating a second font.
			estiloFonteNegritoDireita.setFont(fonteNegrito);
			estiloFonteNegritoDireita.setAlignment(HorizontalAlignment.RIGHT);
			
			estiloFonteFundo = wb.createCellStyle();
			estiloFonteFundo.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			estiloFonteFundo.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			
			estiloFonteNegritoFundo = wb.createCellStyle();
			estiloFonteNegritoFundo.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			estiloFonteNegritoFundo.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			
			estiloFonteNegritoDireitaFundo = wb.createCellStyle();
			estiloFonteNegritoDireitaFundo.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			estiloFonteNegritoDireitaFundo.setFillPattern(FillPatternType.SOLID_FOREGROUND);

			HSSFCellStyle estiloDireita = wb.createCellStyle();
			estiloDireita.setAlignment(HorizontalAlignment.RIGHT);

			estilosNumericosPorCasasDecimais = new HSSFCellStyle[decimalMasks.length];

			// The array length follows decimalMasks, so index n holds the style for n decimal
			// places; each mask goes through a character replacement before becoming a POI data
			// format.
			for (int i = 0; i < decimalMasks.length; i++) {
				String s = decimalMasks[i].replace(ListagemItemConta.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
				estilosNumericosPorCasasDecimais[i] = wb.createCellStyle();
				estilosNumericosPorCasasDecimais[i].setAlignment(HorizontalAlignment.RIGHT);
				estilosNumericosPorCasasDecimais[i].setDataFormat(wb.createDataFormat().getFormat(s));
			}

			// Cursor reset; when a title exists it is written as row 0, so the body starts at row
			// 1, otherwise at row 0.
			linha = 0;
			colunaAtual = 0;

			if (titulo == null || titulo.isEmpty()) {
				return;
			}

			escreveTexto(titulo);

		} catch (IOException e) {
			// A failure to open the output file is wrapped in a user-message exception, leaving
			// the report unstarted.
			throw new UnicoMensagemUsuarioException(ListagemItemConta.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	public void fimRelatorio() throws UnicoMensagemUsuarioException {
		// The generated-by text is appended as a new row after the body; escreveTexto has already
		// advanced linha, and mesclaCelulas works on linha - 1, so the merge hits that same row.
		if (isEscreveGeradoPor()) {
			escreveTexto(getGeradoPor());
			if (colunasMesclarGeradoPor > 0) {
				mesclaCelulas(colunasMesclarGeradoPor, false);				
			}
		}
		// Only columns 0 to 31 are auto-sized, and this must happen before the workbook is
		// written.
		for (int i = 0; i < 32; i++) {
			sheet.autoSizeColumn((short) i);
		}
		try {
			// The workbook reaches the file only here; a write failure is rethrown as
			// UnicoException.
			wb.write(os);
			Util.closeOutputStream(os);
		} catch (IOException e) {
			throw new UnicoException(ListagemItemConta.IiIIiiiiiiIiiI(""), e);
		}
	}

	@Override
	public void inicioNivel(int[] larguras) {
		// Widths are stored per level in mapaHeaderWidths so that fimNivel can restore the
		// previous level's widths; the current level works on a copy.
		nivel++;
		mapaHeaderWidths.put(nivel, larguras);
		headerwidths = larguras != null ? larguras.clone() : null;
	}

	@Override
	public void fimNivel() {
		nivel--;
		// Restores the stored array for the outer level (not a copy); a level that never had
		// widths yields null.
		headerwidths = mapaHeaderWidths.get(nivel);
	}

	@Override
	public void escreveColuna(String s) {
		if (s == null) {
			escreveColuna("", 0);
		} else {
			// Passing the string's own length means the text is never shortened on this path.
			escreveColuna(s, s.length());
		}
	}

	@Override
	public void escreveColuna(String s, int tamanho) {
		if (s == null) {
			s = "";
		} else {
			// Null becomes an empty string cell; other text goes through Util.cortaString with
			// tamanho before it is written.
			s = Util.cortaString(s, tamanho);
		}
		setCellValue(linha, colunaAtual, s);
		colunaAtual++;
	}

	@Override
	public void escreveColuna(int i) {
		// The int widens to double and takes the zero-decimal numeric style when decimalMasks has
		// at least one entry.
		setCellValue(linha, colunaAtual, i);
		colunaAtual++;
	}

	@Override
	public void escreveColuna(long valor) {
		setCellValue(linha, colunaAtual, valor);
		colunaAtual++;
	}

	@Override
	public void escreveColuna(BigDecimal valor) {
		escreveColuna(valor, -1, true);
	}

	@Override
	public void escreveColuna(BigDecimal valor, int casasDecimais) {
		escreveColuna(valor, casasDecimais, true);
	}

	@Override
	public void escreveColuna(BigDecimal valor, boolean forcaEscrita) {
		escreveColuna(valor, -1, forcaEscrita);
	}

	@Override
	public void escreveColuna(BigDecimal valor, int casasDecimais, boolean forcaEscrita) {
		// Null counts as zero. A zero value is written only when forcaEscrita is set, but the
		// column always advances, so a skipped zero leaves a blank cell and keeps later columns
		// aligned.
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}
		if (valor.compareTo(BigDecimal.ZERO) != 0 || forcaEscrita) {
			// A negative casasDecimais falls back to the value's scale: 12.50 with -1 has scale 2
			// and takes style index 2, if decimalMasks has at least 3 entries.
			setCellValue(linha, colunaAtual, valor.doubleValue(), casasDecimais >= 0 ? casasDecimais : valor.scale());
		}
		colunaAtual++;
	}

	@Override
	public void escreveColuna(LocalDate valor) {
		// Dates are stored as text cells formatted by dtfData, not as numeric date cells; null
		// gives an empty text cell.
		if (valor == null) {
			setCellValue(linha, colunaAtual, "");
		} else {
			setCellValue(linha, colunaAtual, dtfData.format(valor));
		}
		colunaAtual++;
	}

	@Override
	public void escreveColuna(LocalDateTime valor) {
		if (valor == null) {
			setCellValue(linha, colunaAtual, "");
		} else {
			setCellValue(linha, colunaAtual, dtfDataHora.format(valor));
		}
		colunaAtual++;
	}

	@Override
	public void inicioLinha() {
		colunaAtual = 0;
	}

	@Override
	public void fimLinha() {
		linha++;
	}

	@Override
	public void escreveTexto(String s)  {
		// Writes s as a whole row at column 0 and leaves the cursor at the start of the next row.
		inicioLinha();
		escreveColuna(s);
		fimLinha();
	}
	
	@Override
	public void escreveTextoSemFundo(String s) {
		// No background styling exists in this output, so this matches escreveTexto.
		escreveTexto(s);
	}

	@Override
	public void saltaLinha()  {
		linha++;
	}

	@Override
	public void inicioTitulo() {
		inicioLinha();
	}

	@Override
	public void inicioTitulo(Boolean hasMenu) {
		inicioTitulo();
	}

	@Override
	public void escreveTitulo(String texto, boolean negrito, int tamanho) {
		HSSFCell cell = getOrCreateCell(linha, colunaAtual);
		cell.setCellValue(texto);
		cell.setCellType(CellType.STRING);
		// Both branches use a bold font; negrito only selects the right-aligned variant. tamanho
		// is not used.
		if (negrito) {
			cell.setCellStyle(estiloFonteNegritoDireita);
		} else {
			cell.setCellStyle(estiloFonteNegrito);
		}
		colunaAtual++;
	}

	@Override
	public void escreveTituloSemFundo(String texto, boolean negrito) {
		escreveTitulo(texto, negrito, 0);
	}

	@Override
	public void fimTitulo() {
		fimLinha();
	}

	@Override
	public void escreveParametro(String legenda, String valor) {
		// Each parameter takes its own row, with the caption in column 0 and the value in column
		// 1, and bumps the inherited parametro counter.
		parametro++;
		inicioLinha();
		setCellValue(linha, colunaAtual, legenda);
		colunaAtual++;
		setCellValue(linha, colunaAtual, valor);
		fimLinha();
	}

	@Override
	public void escreveParametro(String legenda, LocalDate data) {
		parametro++;
		inicioLinha();
		setCellValue(linha, colunaAtual, legenda);
		colunaAtual++;
		setCellValue(linha, colunaAtual, dtfData.format(data));
		fimLinha();
	}
	
	@Override
	public void inicioRodape() {
		inicioLinha();
	}

	@Override
	public void escreveRodape(int inicio, String s) {
		// inicio is 1-based: inicio 3 writes into column index 2; the row advances only in
		// fimRodape.
		colunaAtual = inicio - 1;
		escreveColuna(s);
	}
	
	@Override
	public void escreveRodape(int inicio, String s, boolean gerencial) {
		escreveRodape(inicio, s);
	}
	
	@Override
	public void escreveRodape(int inicio, BigDecimal valor, int casasDecimais) {
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}
		colunaAtual = inicio - 1;
		// This path sets forcaEscrita, so zero footer totals are still written.
		escreveColuna(valor, casasDecimais);
	}

	@Override
	public void escreveRodape(int inicio, BigDecimal valor) {
		// Without an explicit precision the value's scale picks the numeric style; null uses 0
		// places and is written as zero.
		escreveRodape(inicio, valor, valor != null ? valor.scale() : 0);
	}

	@Override
	public void escreveRodape(int inicio, LocalDate valor) {
		colunaAtual = inicio - 1;
		escreveColuna(valor);
	}
	
	@Override
	public void escreveRodape(int inicio, int valor) {
		colunaAtual = inicio - 1;
		escreveColuna(valor);
	}

	@Override
	public void escreveRodapeSemFundo(int inicio, String s) {
		escreveRodape(inicio, s);
	}

	@Override
	public void escreveRodapeSemFundo(int inicio, BigDecimal valor, int casasDecimais) {
		escreveRodape(inicio, valor, casasDecimais);
	}

	@Override
	public void escreveRodapeSemFundo(int inicio, BigDecimal valor) {
		escreveRodape(inicio, valor);
	}

	@Override
	public void escreveRodapeSemFundo(int inicio, LocalDate valor) {
		escreveRodape(inicio, valor);
	}

	@Override
	public void escreveRodapeSemFundo(int inicio, int valor) {
		escreveRodape(inicio, valor);
	}

	@Override
	public void fimRodape() {
		fimLinha();
	}

	@Override
	void posicionaColuna(int coluna)  {
	}

	@Override
	public void escreveColunaComFundo(String s) {
		// Background, centering and no-background variants all delegate to the plain writers, so
		// they produce the same unstyled cells.
		escreveColuna(s);
	}

	@Override
	public void escreveColunaComFundo(String s, int tamanho) {
		escreveColuna(s, tamanho);
	}

	@Override
	public void escreveColunaComFundo(int i) {
		escreveColuna(i);
	}

	@Override
	public void escreveColunaCentro(String s) {
		escreveColuna(s);
	}

	@Override
	public void escreveColunaComFundoCentro(String s) {
		escreveColuna(s);
	}

	@Override
	public void escreveColunaComFundo(long valor) {
		escreveColuna(valor);
	}

	@Override
	public void escreveColunaComFundo(BigDecimal valor) {
		escreveColuna(valor);
	}

	@Override
	public void escreveColunaComFundo(BigDecimal valor, int casasDecimais) {
		escreveColuna(valor, casasDecimais);
	}
	
	@Override
	public void escreveColunaComFundo(BigDecimal valor, boolean forcaEscrita) {
		escreveColuna(valor, forcaEscrita);
	}

	@Override
	public void escreveColunaComFundo(BigDecimal valor, int casasDecimais, boolean forcaEscrita) {
		escreveColuna(valor, casasDecimais, forcaEscrita);
	}
	
	@Override
	public void escreveColunaComFundo(LocalDate valor) {
		escreveColuna(valor);
	}

	@Override
	public Remessa getRemessa() {
		// The file holds the workbook only after fimRelatorio has written it; it is packaged under
		// an empty name with the XLS type.
		Malote malote = new Malote();
		malote.incluiArquivo("", temp);
		return new Remessa(malote, tipoExtensao);
	}

	private HSSFCell getOrCreateCell(int rowNum, int cellNum) {
		// Every cell access goes through the row limit check, so overflow is reported at the first
		// write past the limit.
		validaTamanhoPlanilha(rowNum);
		HSSFRow row = sheet.getRow(rowNum);
		if (row == null) {
			row = sheet.createRow(rowNum);
		}
		// Existing cells are reused, so writing twice to the same position overwrites the value.
		HSSFCell cell = row.getCell(cellNum);
		if (cell == null) {
			cell = row.createCell((short) cellNum);
		}
		return cell;
	}

	private void mesclaCelulas(int firstRow, int lastRow, int firstCol, int lastCol, boolean bordas) {
		validaTamanhoPlanilha(firstRow);
		// Only firstRow is checked against the limit; when bordas is set, thin borders are applied
		// to all four sides of the range.
		sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstCol, lastCol));
		if (bordas) {
			RegionUtil.setBorderBottom(BorderStyle.THIN, new CellRangeAddress(firstRow, lastRow, firstCol, lastCol), sheet);
			RegionUtil.setBorderLeft(BorderStyle.THIN, new CellRangeAddress(firstRow, lastRow, firstCol, lastCol), sheet);
			RegionUtil.setBorderRight(BorderStyle.THIN, new CellRangeAddress(firstRow, lastRow, firstCol, lastCol), sheet);
			RegionUtil.setBorderTop(BorderStyle.THIN, new CellRangeAddress(firstRow, lastRow, firstCol, lastCol), sheet);
		}
	}


	private void setCellValue(int row, int col, String value) {
		HSSFCell cell = getOrCreateCell(row, col);
		cell.setCellValue(value);
		cell.setCellType(CellType.STRING);
	}

	private void setCellValue(int row, int col, double value) {
		setCellValue(row, col, value, 0);
	}

	private void setCellValue(int row, int col, double value, int casasDecimais) {
		HSSFCell celula = getOrCreateCell(row, col);
		celula.setCellValue(value);
		celula.setCellType(CellType.NUMERIC);
		// An out-of-range place count leaves the cell style unchanged, so the cell keeps POI's
		// default numeric format.
		if (casasDecimais >= 0 && casasDecimais < estilosNumericosPorCasasDecimais.length) {
			celula.setCellStyle(estilosNumericosPorCasasDecimais[casasDecimais]);
		}
	}

	@Override
	public void escreveColunaComFundo(String s, boolean forcaEscrita) {
		escreveColunaComFundo(s);
	}

	@Override
	public void escreveColuna(String s, boolean forcaEscrita) {
		escreveColuna(s);
	}

	@Override
	public void separaBloco() {
	}

	@Override
	public void setSenha(String senha) {
		// The sheet is protected with the given password. A non-empty password also builds the
		// unlocked, green, bordered style that escreveColunaDesbloqueadaExcel applies, so setSenha
		// must run before those cells are written.
		sheet.protectSheet(senha);
		if (!senha.isEmpty()) {			
			sheet.protectSheet(senha);
			estiloCelulaLiberada = wb.createCellStyle();
			estiloCelulaLiberada.setLocked(false);
			estiloCelulaLiberada.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
			estiloCelulaLiberada.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			estiloCelulaLiberada.setBorderBottom(BorderStyle.THIN);
			estiloCelulaLiberada.setBorderTop(BorderStyle.THIN);
			estiloCelulaLiberada.setBorderRight(BorderStyle.THIN);
			estiloCelulaLiberada.setBorderLeft(BorderStyle.THIN);
		}
	}

	@Override
	public void escreveColunaDesbloqueadaExcel(String s) {
		// Uses the string's own length, so the text is not shortened; the cell stays editable once
		// the sheet is protected.
		if (s == null) {
			s = "";
		} else {
			s = Util.cortaString(s, s.length());
		}
		setCellValue(linha, colunaAtual, s, true);
		colunaAtual++;		
	}

	private void setCellValue(int row, int col, String value, boolean desbloqueada) {
		HSSFCell cell = getOrCreateCell(row, col);
		if (desbloqueada) {
			// The style is set before the value, and it relies on setSenha having created
			// estiloCelulaLiberada.
			cell.setCellStyle(estiloCelulaLiberada);
		}
		cell.setCellValue(value);
		cell.setCellType(CellType.STRING);
	}
	
	public void mesclaCelulas(int colspan, boolean bordas) {
		// Merges cells on the row just finished. With colunaAtual 1 (after escreveTexto) and
		// colspan 4, ini is 0 and colunas is 3, giving columns 0 to 3; with colunaAtual 3, ini is
		// 2 and colunas is 4, giving columns 2 to 6.
		int ini = colunaAtual > 0 ? colunaAtual - 1 : colunaAtual;
		int colunas = ini > 0 ? colspan : colspan - 1;
		int linhaAtual = linha > 0 ? linha - 1 : linha;
		mesclaCelulas(linhaAtual, linhaAtual, ini, ini + colunas,  bordas);						
	}
	
	public void setColunasMesclarGeradoPor(int colunasMesclarGeradoPor) {
		this.colunasMesclarGeradoPor = colunasMesclarGeradoPor;
	}

	public void escreveTextoItalico(String s) {
		// Unlike escreveTexto, this writes at the current cursor without starting or ending a row.
		HSSFCell cell = getOrCreateCell(linha, colunaAtual);
		cell.setCellValue(s);
		cell.setCellType(CellType.STRING);
		cell.setCellStyle(estiloFonteItalico);
		colunaAtual++;
	}

	/**
	 * Called for every cell creation and for merges; any row index above the XLS limit throws
	 * UViewerLimiteLinhasExcelException.
	 */
	private void validaTamanhoPlanilha(int linha) {
		// maior índice de linha permitido no formato XLS
		if (linha > 65535) {
			throw new UViewerLimiteLinhasExcelException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ListagemItemConta.IiIIiiiiiiIiiI(""));		
		}
	}
}
