/*
 * Writes a tabular report as a UTF-8 HTML file, with a Visualizador-style API. inicioRelatorio
 * opens the PrintWriter pw on the temporary file temp, and fimRelatorio closes it, so every other
 * write call must come between them. Markup fragments come from the two IiIIiiiiiiIiiI helpers.
 * Caller text such as titles, names, labels and column strings goes through escapaHtml first.
 * Nesting is tracked in nivel and mapaHeaderWidths, and the cell position in colunaAtual.
 * getRemessa then packages temp for delivery.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VisualizadorHTMLWeb extends Visualizador {

	private static final String COL_MD = "";
	private static final String TABULACAO_TABELA = "";
	private static final String CLASSE_TOTALIZADOR = "";
	public static final String ROLAGEM_TABELAS = "";

	/**
	 * Set once in the constructor and written into the markup by inicioNivel and escreveTexto; the
	 * value 18 selects a separate branch in escreveTexto.
	 */
	private final int colunasHtml;
	

	/**
	 * Starts at 0 (5 & 2); escreveTitulo sets it before each header cell, and getHtmlTH reads it.
	 */
	private int larguraColuna = 5 & 2;
	/**
	 * Starts at 0 and is raised by each inicioLinha; inicioTitulo picks its first fragment by
	 * whether it has reached 1.
	 */
	private int numeroTabelas = 5 & 2;
	
	/**
	 * One-shot flag: escreveTitulo sets it and getHtmlTH clears it after writing larguraColuna, so
	 * only that one header cell carries the width.
	 */
	private boolean aplicaStyle;

	private boolean multiTabelas;

	/**
	 * Starts at 0 (3 & 4) and grows by 1 (5 >> 2) on each inicioTitulo.
	 */
	private int linhasHtml = 3 & 4;
	
	public VisualizadorHTMLWeb(int colunasHtml) {
		super();
		this.colunasHtml = colunasHtml;
	}

	/**
	 * Replaces the five characters & < > " ' with entities and copies the rest as is, so "a<b"
	 * becomes "a&lt;b"; null returns null.
	 */
	private static String escapaHtml(String texto) {
		if (texto == null) {
			return null;
		}
		final StringBuilder sb = new StringBuilder(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			final char c = texto.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Lowercases, splits on single spaces and rejoins with one space. Words of 3 or more chars go
	 * to Util.capitalizarString, 2-char words are uppercased ("da" gives "DA"), and 1-char or
	 * empty pieces stay as they are, so runs of spaces survive the round trip.
	 */
	private String formataNomeCompleto(String nomeCompleto) {
		return Stream.of(nomeCompleto.toLowerCase().split(" ")).map(palavra -> {
			if (palavra.length() >= 3) {
				return Util.capitalizarString(palavra);
			} else if (palavra.length() > 1) {
				return palavra.toUpperCase();
			} else {
				return palavra;
			}
		}).collect(Collectors.joining(" "));
	}

	/**
	 * pw must exist before anexaArquivoRecursos runs, since that method copies resource lines into
	 * it. The title is escaped in two places and the branch name from Contexto is formatted, then
	 * escaped. An IOException from opening the file becomes a UnicoMensagemUsuarioException.
	 */
	@Override
	public void inicioRelatorio() throws UnicoMensagemUsuarioException {
		try {
			temp = getArquivo(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			pw = new PrintWriter(new OutputStreamWriter(new BufferedOutputStream(Files
					.newOutputStream(temp.toPath())), StandardCharsets.UTF_8));
			final String nomeCompleto = Contexto.getInstance().getFilial().getNome();
			pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
			pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			pw.println(Bridge.IiIIiiiiiiIiiI("") + escapaHtml(titulo)
					+ VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));

			anexaArquivoRecursos(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
			anexaArquivoRecursos(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			anexaArquivoRecursos(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));

			pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));

			pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
			pw.println(
					VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + escapaHtml(titulo) + Bridge.IiIIiiiiiiIiiI(""));
			pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI("")
					+ escapaHtml(formataNomeCompleto(nomeCompleto)) + Bridge.IiIIiiiiiiIiiI(""));

		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""),
					Bridge.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Copies a classpath resource into pw line by line, so each line ends with pw's line
	 * separator. If the resource is absent, getResourceAsStream returns null and the reader
	 * constructor throws. That error, like any other Throwable here, is rethrown as a
	 * UnicoException.
	 */
	private void anexaArquivoRecursos(String nomeArquivo) {
		try {
			final InputStream inputStream = getClass().getResourceAsStream(
					VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + nomeArquivo);
			final InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
			final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String linha;
			while ((linha = bufferedReader.readLine()) != null) {
				pw.println(linha);
			}
			bufferedReader.close();
			inputStreamReader.close();
			inputStream.close();
		} catch (Throwable e) {
			throw new UnicoException(Bridge.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Builds a class attribute from the depth plus one (2 ^ 3 = 1), so at nivel 2 the number
	 * written is 3.
	 */
	private String getClasseHtml() {
		return VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + (nivel + (2 ^ 3))
				+ br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI("");
	}

	/**
	 * Selects one of two cell-opening fragments; numbers and totals pass true, plain text and
	 * dates pass false.
	 */
	private String getHtmlTD(boolean totalizador) {
		if (totalizador) {
			return VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
		} else {
			return br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI("");
		}
	}

	/**
	 * Both branches build the tag the same way from different fragments. size stays empty unless
	 * aplicaStyle is set, and it is cleared once used.
	 */
	private String getHtmlTH(boolean totalizador) {
		String size = "";
		if (totalizador) {
			if (aplicaStyle) {
				size = VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + (larguraColuna)
						+ br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI("");
				aplicaStyle = false;
			}
			return VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + size
					+ br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI("");
		} else {
			if (aplicaStyle) {
				size = VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + (larguraColuna)
						+ br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI("");
				aplicaStyle = false;
			}

			return VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + size
					+ br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI("");
		}
	}

	/**
	 * fimLinha and fimLinhaWeb both add to the shared linha counter but close the row with
	 * different fragments.
	 */
	@Override
	public void fimLinha() {
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		linha++;
	}

	public void fimLinhaWeb() {
		pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
		linha++;
	}

	/**
	 * Reads the CNPJ label and the escaped, formatted company name from Contexto, writes the
	 * closing block with getGeradoPor, then closes pw. After this the file is complete and no
	 * further write may follow.
	 */
	@Override
	public void fimRelatorio() throws UnicoMensagemUsuarioException {

		final String cnpj = getLabelCNPJCPF(Contexto.getInstance().getFilial().getCnpj())
				+ VisualizadorExcelFactory.IiIIiiiiiiIiiI("");

		final String razaoSocial = Bridge.IiIIiiiiiiIiiI("")
				+ escapaHtml(formataNomeCompleto(Contexto.getInstance().getFilial().getRazaoSocialCompleta()))
				+ VisualizadorExcelFactory.IiIIiiiiiiIiiI("");

		pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + razaoSocial + cnpj
				+ getGeradoPor() + br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));

		pw.close();
	}

	/**
	 * A null value goes on as "" with a length of 0 (3 ^ 3).
	 */
	@Override
	public void escreveColuna(String valor) {
		if (valor == null) {
			escreveColuna("", 3 ^ 3);
		} else {
			escreveColuna(valor, valor.length());
		}
	}

	@Override
	public void escreveColuna(String valor, int tam) {
		// The value is cut to tam before escaping, so an entity such as &amp; is never split by
		// the cut.
		String dados = (valor == null) ? "" : Util.cortaString(valor, tam);
		pw.println(getHtmlTD(false) + escapaHtml(dados) + Bridge.IiIIiiiiiiIiiI(""));
		colunaAtual++;
	}

	@Override
	public void escreveColuna(String valor, boolean totalizador) {
		// Cutting to the value's own length keeps it whole; only the cell fragment depends on
		// totalizador.
		String dados = (valor == null) ? "" : Util.cortaString(valor, valor.length());
		pw.println(getHtmlTD(totalizador) + escapaHtml(dados) + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		colunaAtual++;
	}

	@Override
	public void escreveColuna(int valor) {
		// The int goes out without escaping, and colunaAtual moves on by 1 (3 >> 1).
		pw.println(getHtmlTD(true) + valor + Bridge.IiIIiiiiiiIiiI(""));
		colunaAtual = colunaAtual + (3 >> 1);
	}

	@Override
	public void escreveColuna(long valor) {
		pw.println(getHtmlTD(true) + valor + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		colunaAtual++;
	}

	@Override
	public void escreveColuna(BigDecimal valor) {
		// -4 >> 2 is -1, so the scale of the value decides the decimals; 2 > 1 is true, so a zero
		// still prints as a number.
		escreveColuna(valor, -4 >> 2, 2 > 1);
	}

	@Override
	public void escreveColuna(BigDecimal valor, int decimais) {
		escreveColuna(valor, decimais, 2 > 1);
	}

	@Override
	public void escreveColuna(BigDecimal valor, boolean totalizador) {
		// Forwards the same -1 and true as the one-argument overload.
		escreveColuna(valor, -4 >> 2, 2 > 1);
	}

	@Override
	public void escreveColuna(BigDecimal valor, int decimais, boolean totalizador) {
		// Null is treated as zero, so a cell is still written and colunaAtual still advances.
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}

		// A non-total zero prints a cell with no number in it.
		if (valor.compareTo(BigDecimal.ZERO) == 0 && !totalizador) {
			pw.println(getHtmlTD(true) + Bridge.IiIIiiiiiiIiiI(""));
		} else {
			// limita as casas decimais a no maximo 6; sem valor informado, usa a escala do numero
			if (decimais > 6) {
				decimais = 6;
			} else if (decimais < 0) {
				// Examples: decimais 9 becomes 6. With decimais -1, a value 1.50 (scale 2) prints
				// with 2 decimals and a value of scale 8 prints with 0. The result indexes
				// decimalFormat.
				if (valor.scale() > 6) {
					decimais = 0;
				} else {
					decimais = valor.scale();
				}
			}

			pw.println(getHtmlTD(true) + decimalFormat[decimais].format(valor)
					+ VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}

		colunaAtual++;
	}

	@Override
	public void escreveColuna(LocalDate data) {
		// A null date still writes an empty cell, keeping the column count aligned.
		if (data == null) {
			pw.println(getHtmlTD(false) + Bridge.IiIIiiiiiiIiiI(""));
		} else {
			pw.println(getHtmlTD(false) + dtfData.format(data) + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}
		colunaAtual++;
	}

	@Override
	public void escreveColuna(LocalDateTime dataHora) {
		if (dataHora == null) {
			pw.println(getHtmlTD(false) + Bridge.IiIIiiiiiiIiiI(""));
		} else {
			pw.println(getHtmlTD(false) + dtfDataHora.format(dataHora) + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}
		colunaAtual++;
	}

	/**
	 * Moves one level deeper (2 ^ 3 = 1) and records the widths under the new level so fimNivel
	 * can restore those of the outer level. The clone keeps later edits to the caller's array out
	 * of headerwidths.
	 */
	@Override
	public void inicioNivel(int largura[]) {
		nivel = nivel + (2 ^ 3);
		mapaHeaderWidths.put(nivel, largura);
		headerwidths = (largura == null) ? null : largura.clone();
		
		pw.println(Bridge.IiIIiiiiiiIiiI("") + colunasHtml + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Must pair with inicioNivel. After the decrement, headerwidths is the array saved for the
	 * enclosing level, or null if none was stored.
	 */
	@Override
	public void fimNivel() {
		pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
		nivel--;
		headerwidths = mapaHeaderWidths.get(nivel);
	}

	/**
	 * Resets the cell position to 0 and counts the row in numeroTabelas, which inicioTitulo
	 * checks.
	 */
	@Override
	public void inicioLinha() {
		colunaAtual = 3 & 4;
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		numeroTabelas++;
	}

	/**
	 * Empty text is replaced by a fragment first. Unlike column values, texto is not passed
	 * through escapaHtml. When colunasHtml is 18, a text equal to a fixed fragment (ignoring case)
	 * gets its own line instead of the wrapped one.
	 */
	@Override
	public void escreveTexto(String texto) {
		if (texto.isEmpty()) {
			texto = br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI("");
		}

		if (colunasHtml == 18) {
			if (!texto.equalsIgnoreCase(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""))) {
				pw.println(Bridge.IiIIiiiiiiIiiI("") + colunasHtml + "" + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + texto + Bridge.IiIIiiiiiiIiiI(""));
			} else {
				pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			}
		} else {
			pw.println(Bridge.IiIIiiiiiiIiiI("") + getClasseHtml() + VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + colunasHtml + Bridge.IiIIiiiiiiIiiI("") + texto + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public void escreveTextoSemFundo(String texto) {
		escreveTexto(texto);
	}

	/**
	 * A blank line is written as an escreveTexto call with a fixed fragment, so it follows the
	 * same colunasHtml branching.
	 */
	@Override
	public void saltaLinha() {
		escreveTexto(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Closes the current row through fimLinhaWeb, which also counts it in linha. Once any row
	 * exists (numeroTabelas >= 1), one fragment is written; before that, another is written unless
	 * multiTabelas is set.
	 */
	@Override
	public void inicioTitulo() {
		colunaAtual = 3 >> 2;
		fimLinhaWeb();

		if (numeroTabelas >= (2 ^ 3)) {
			pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		} else {
			if (!multiTabelas) {
				pw.println(Bridge.IiIIiiiiiiIiiI("") + (linhasHtml == 0 ? "" : "")
						+ VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			}
		}
		pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));

		linhasHtml += 5 >> 2;
	}

	@Override
	public void inicioTitulo(Boolean multiTabelas) {
		this.multiTabelas = multiTabelas;
		inicioTitulo();
	}

	/**
	 * Resets the cell position to 0 (5 >> 3) and opens the block that escreveParametro fills.
	 */
	public void inicioTituloWeb() {
		colunaAtual = 5 >> 3;
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void separaBloco() {
		pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
	}

	/**
	 * A width of 0 becomes 2 (1 ^ 3). Setting aplicaStyle makes the next getHtmlTH call put
	 * larguraColuna into this header cell.
	 */
	@Override
	public void escreveTitulo(String titulo, boolean totalizador, int width) {

		if (width == 0) {
			larguraColuna = 1 ^ 3;
		} else {
			larguraColuna = width;
		}
		aplicaStyle = true;
		pw.println(getHtmlTH(totalizador) + escapaHtml(titulo) + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		colunaAtual++;
	}

	@Override
	public void escreveTituloSemFundo(String titulo, boolean totalizador) {
		// Always passes a width of 2 (5 >> 1).
		escreveTitulo(titulo, totalizador, 5 >> 1);
	}

	@Override
	public void fimTitulo() {
		pw.println(br.telnerio.commons.bridge.Bridge.IiIIiiiiiiIiiI(""));
	}

	/**
	 * The counter goes up first, so the block opens only on the call where parametro reaches 1 (3
	 * & 5). The date overload counts too but never opens the block.
	 */
	@Override
	public void escreveParametro(String label, String valor) {
		parametro++;

		if (parametro == (3 & 5)) {
			inicioTituloWeb();
		}
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + escapaHtml(label) + " " + escapaHtml(valor) + Bridge.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void escreveParametro(String label, LocalDate dia) {
		parametro++;
		// The date is written through LocalDate's own toString rather than dtfData.
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + escapaHtml(label) + " " + dia + Bridge.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void inicioRodape() {
		pw.println(VisualizadorExcelFactory.IiIIiiiiiiIiiI("") + (nivel + (5 >> 2)) + Bridge.IiIIiiiiiiIiiI(""));
		colunaAtual = 5 >> 3;
	}

	@Override
	public void escreveRodape(int coluna, String valor) {
		pw.println(getHtmlTD(false) + escapaHtml(valor) + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		colunaAtual = coluna;
	}

	@Override
	public void escreveRodape(int coluna, String valor, boolean totalizador) {
		pw.println(getHtmlTD(totalizador) + escapaHtml(valor) + Bridge.IiIIiiiiiiIiiI(""));
		colunaAtual = coluna;
	}

	@Override
	public void escreveRodape(int coluna, BigDecimal valor, int decimais) {
		if (valor == null) {
			valor = BigDecimal.ZERO;
		}

		pw.println(getHtmlTD(true) + decimalFormat[decimais].format(valor)
				+ VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		colunaAtual = coluna;
	}

	@Override
	public void escreveRodape(int coluna, BigDecimal valor) {
		// Uses the value's own scale (12.345 gives 3), or 0 for null.
		escreveRodape(coluna, valor, (valor != null) ? valor.scale() : 0);
	}

	@Override
	public void escreveRodape(int coluna, LocalDate data) {
		pw.println(getHtmlTD(false) + dtfData.format(data) + Bridge.IiIIiiiiiiIiiI(""));
		colunaAtual = coluna;
	}

	@Override
	public void escreveRodape(int coluna, int valor) {
		pw.println(getHtmlTD(true) + valor + VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
		colunaAtual = coluna;
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, String valor) {
		escreveRodape(coluna, valor);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, BigDecimal valor, int decimais) {
		escreveRodape(coluna, valor, decimais);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, BigDecimal valor) {
		escreveRodape(coluna, valor);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, LocalDate data) {
		escreveRodape(coluna, data);
	}

	@Override
	public void escreveRodapeSemFundo(int coluna, int valor) {
		escreveRodape(coluna, valor);
	}

	@Override
	public void fimRodape() {
		posicionaColuna(numeroColunas[nivel]);
		fimLinha();
	}

	// preenche com celulas vazias ate a coluna informada
	@Override
	void posicionaColuna(int coluna) {
		// The loop stops at coluna - 1 (4 ^ 5 = 1). With colunaAtual 3 and coluna 6 it writes
		// cells for i = 3 and 4, and colunaAtual ends at 4.
		for (int i = colunaAtual; i < coluna - (4 ^ 5); i++) {
			colunaAtual = i;
			pw.println(getHtmlTD(false) + Bridge.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * The ComFundo and Centro variants have no styling of their own here; each forwards to the
	 * matching plain overload.
	 */
	@Override
	public void escreveColunaComFundo(String texto) {
		escreveColuna(texto);
	}

	@Override
	public void escreveColunaComFundo(String valor, int tam) {
		escreveColuna(valor, tam);
	}

	@Override
	public void escreveColunaComFundo(int valor) {
		escreveColuna(valor);
	}

	@Override
	public void escreveColunaCentro(String valor) {
		escreveColuna(valor);
	}

	@Override
	public void escreveColunaComFundoCentro(String valor) {
		escreveColuna(valor);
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
	public void escreveColunaComFundo(BigDecimal valor, int decimais) {
		escreveColuna(valor, decimais);
	}

	@Override
	public void escreveColunaComFundo(BigDecimal valor, boolean totalizador) {
		escreveColuna(valor, totalizador);
	}

	@Override
	public void escreveColunaComFundo(BigDecimal valor, int decimais, boolean totalizador) {
		escreveColuna(valor, decimais, totalizador);
	}

	@Override
	public void escreveColunaComFundo(LocalDate data) {
		escreveColuna(data);
	}

	@Override
	public Remessa getRemessa() {
		Malote malote;
		malote = new Malote();
		malote.incluiArquivo("", temp);
		return new Remessa(malote);
	}

	@Override
	public void escreveColunaComFundo(String dados, boolean apenasTotal) {
		escreveColunaComFundo(dados);
	}
	
	@Override
	public void setSenha(String senha) throws UnicoMensagemUsuarioException {		
		//Senha não ativada para html web
	}
	@Override
	public void escreveColunaDesbloqueadaExcel(String texto) {		
		//Metodo não ativado para html web
	}
		
}
