/*
 * Writes a report as an HTML file by implementing the Visualizador callbacks. inicioRelatorio
 * opens a UTF-8 writer on the file from getArquivo, copies a classpath resource into it and writes
 * the header rows. Callers then nest levels, rows, titles, cells and footers, and fimRelatorio
 * writes the closing footer and closes the writer. All methods share inherited state (pw, nivel,
 * colunaAtual, headerwidths, numeroColunas, mapaHeaderWidths). Each cell takes its width from
 * headerwidths[colunaAtual], so a row must be opened, which resets colunaAtual, before its cells
 * are written. getRemessa packages the same file, whose content may sit in the writer's buffers
 * until fimRelatorio closes it.
 */
package br.telnerio.commons.core.uviewer;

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

public class VisualizadorHTML extends Visualizador {
	/**
	 * Written into the markup of the full-width rows: the header, title, level opening, free-text
	 * and final footer rows. It is fixed at construction.
	 */
	private final int	colunasHtml;

	public VisualizadorHTML(final int colunasHtml) {
		this.colunasHtml = colunasHtml;
	}

	@Override
	public void inicioRelatorio() throws UnicoMensagemUsuarioException {
		try {
			// temp is kept in a field because getRemessa later packages this same file.
			this.temp = this.getArquivo("");
			// cria o arquivo HTML
			this.pw = new PrintWriter(new OutputStreamWriter(new BufferedOutputStream(Files.newOutputStream(this.temp.toPath())), StandardCharsets.UTF_8));
			final String cnpjfilial = Contexto.getInstance().getFilial().getCnpj();
			final String filial = Util.capitalizarString(Contexto.getInstance().getFilial().getNome().toLowerCase());
			// anexa o arquivo de recursos no início do HTML
			this.anexaArquivoRecursos("");
			this.pw.println("");
			this.pw.println("");
			// linha com o nome do relatório
			this.pw.println(new StringBuilder().append("").append(this.escapaHtml(this.titulo)).append("").toString());
			// linha com o nome e o CNPJ/CPF da filial
			this.pw.println(new StringBuilder().append("").append(this.colunasHtml).append("").append(this.escapaHtml(filial)).append("").append(this.escapaHtml(this.getLabelCNPJCPF(cnpjfilial))).append("").toString());
			// linha com o título do relatório
			this.pw.println(new StringBuilder().append("").append(this.colunasHtml).append("").append(this.escapaHtml(this.titulo)).append("").toString());
		} catch (final IOException e) {
			// Only IOException is wrapped here. UnicoException from anexaArquivoRecursos must be
			// unchecked, since that method declares no throws, so it passes through this catch
			// unchanged.
			throw new UnicoMensagemUsuarioException("", "", e);
		}
	}

	/**
	 * Copies a classpath resource line by line into pw. readLine drops each line terminator and
	 * println adds the platform separator back, so line breaks may change but the content does
	 * not.
	 */
	private void anexaArquivoRecursos(final String arquivo) {
		try {
			// A missing resource makes getResourceAsStream return null, and the InputStreamReader
			// constructor then throws. The catch below turns that, like any read failure, into
			// UnicoException.
			final InputStream file = VisualizadorHTML.class.getResourceAsStream(new StringBuilder().append("").append(arquivo).toString());
			final InputStreamReader is = new InputStreamReader(file, StandardCharsets.UTF_8);
			String linha;
			// lê o arquivo no buffer e escreve no stream do HTML
			final BufferedReader bf = new BufferedReader(is);
			while ((linha = bf.readLine()) != null) {
				this.pw.println(linha);
			}
			bf.close();
			is.close();
			file.close();
		} catch (final Throwable e) {
			throw new UnicoException("", e);
		}
	}

	/**
	 * Builds the style token from nivel + 1, so level 0 gives 1 and level 2 gives 3. Row,
	 * free-text and final footer markup all use it, so the styling follows the nesting depth.
	 */
	private String getClasseHtml() { return new StringBuilder().append("").append(this.nivel + 1).append("").toString(); }

	// converte os caracteres especiais do texto em entidades HTML
	private String escapaHtml(final String texto) {
		// null passes through unchanged; callers appending the result to a StringBuilder would get
		// the text "null".
		if (texto == null)
			return null;
		// The capacity is only the starting size; the builder grows when entities make the text
		// longer.
		final StringBuilder sb = new StringBuilder(texto.length());
		// Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Every other character is copied as
		// is.
		for (final char c : texto.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	// obtém a célula da coluna atual com a largura definida para ela
	private String getHtmlTD(final boolean fundo) {
		// fundo only picks between two markup variants; both use the width at colunaAtual, so
		// colunaAtual must index the headerwidths array set by inicioNivel.
		if (fundo)
			return new StringBuilder().append("").append(this.headerwidths[this.colunaAtual]).append("").toString();
		else
			return new StringBuilder().append("").append(this.headerwidths[this.colunaAtual]).append("").toString();
	}

	@Override
	public void fimLinha() {
		this.pw.println("");
		// linha counts closed rows; escreveParametro for text also passes through here.
		this.linha++;
	}

	@Override
	public void fimRelatorio() throws UnicoMensagemUsuarioException {
		// The footer text is the company's full legal name, capitalized and escaped, followed by
		// getGeradoPor() as returned.
		final String rodape = new StringBuilder().append("").append(this.escapaHtml(Util.capitalizarString(Contexto.getInstance().getFilial().getRazaoSocialCompleta()))).append("").append(this.getGeradoPor()).toString();
		this.pw.println(new StringBuilder().append("").append(this.getClasseHtml()).append("").append(this.colunasHtml).append("").append(rodape).append("").toString());
		// fim do arquivo HTML
		this.pw.println("");
		// fecha o arquivo
		this.pw.close();
	}

	@Override
	public void escreveColuna(final String e) {
		// null becomes an empty cell with length 0; otherwise the full length is passed, so
		// cortaString is asked to keep the whole string.
		if (e == null)
			this.escreveColuna("", 0);
		else
			this.escreveColuna(e, e.length());
	}

	@Override
	public void escreveColuna(final String e, final int tamanho) {
		// Truncation is done on the raw text before escaping, so entities added by escaping never
		// count toward tamanho.
		final String texto = e == null ? "" : this.escapaHtml(Util.cortaString(e, tamanho));
		this.pw.println(new StringBuilder().append(this.getHtmlTD(false)).append(texto).append("").toString());
		// Advancing colunaAtual is what makes the next cell take the next width in headerwidths.
		this.colunaAtual++;
	}

	@Override
	public void escreveColuna(final String e, final boolean fundo) {
		final String texto = e == null ? "" : this.escapaHtml(Util.cortaString(e, e.length()));
		this.pw.println(new StringBuilder().append(this.getHtmlTD(fundo)).append(texto).append("").toString());
		this.colunaAtual++;
	}

	@Override
	public void escreveColuna(final int valor) {
		// Numeric cells always use the fundo=true variant, whatever the caller asked for.
		this.pw.println(new StringBuilder().append(this.getHtmlTD(true)).append(valor).append("").toString());
		this.colunaAtual++;
	}

	@Override
	public void escreveColuna(final long valor) {
		this.pw.println(new StringBuilder().append(this.getHtmlTD(true)).append(valor).append("").toString());
		this.colunaAtual++;
	}

	@Override
	public void escreveColuna(final BigDecimal valor) {
		// -1 tells the three-argument version to choose the decimals from the value's scale.
		this.escreveColuna(valor, -1, true);
	}

	@Override
	public void escreveColuna(final BigDecimal valor_, final int decimais) {
		this.escreveColuna(valor_, decimais, true);
	}

	@Override
	public void escreveColuna(final BigDecimal valor, final boolean exibeZeroOuNulo) {
		this.escreveColuna(valor, -1, true);
	}

	@Override
	public void escreveColuna(final BigDecimal valor_, final int decimais, final boolean exibeZeroOuNulo) {
		// null is treated as zero, so it follows the same empty-or-formatted rule as a real zero.
		final BigDecimal valor = valor_ == null ? BigDecimal.ZERO : valor_;
		// compareTo ignores scale, so 0.00 also counts as zero here. Decimals example: decimais 2
		// uses decimalFormat[2]; decimais -1 with 12.3456789 (scale 7) is capped to
		// decimalFormat[6]; with 5 (scale 0) it uses decimalFormat[0].
		if (valor.compareTo(BigDecimal.ZERO) == 0 && !exibeZeroOuNulo)
			this.pw.println(new StringBuilder().append(this.getHtmlTD(true)).append("").toString());
		else
			// sem decimais informados, usa a escala do valor limitada a 6
			this.pw.println(new StringBuilder().append(this.getHtmlTD(true)).append(this.decimalFormat[decimais >= 0 ? decimais : Math.min(valor.scale(), 6)].format(valor)).append("").toString());
		this.colunaAtual++;
	}

	@Override
	public void escreveColuna(final LocalDate data) {
		// A null date still writes a cell and advances the column, so later cells keep their
		// widths.
		if (data == null)
			this.pw.println(new StringBuilder().append(this.getHtmlTD(false)).append("").toString());
		else
			this.pw.println(new StringBuilder().append(this.getHtmlTD(false)).append(this.dtfData.format(data)).append("").toString());
		this.colunaAtual++;
	}

	@Override
	public void escreveColuna(final LocalDateTime dataHora) {
		if (dataHora == null)
			this.pw.println(new StringBuilder().append(this.getHtmlTD(false)).append("").toString());
		else
			this.pw.println(new StringBuilder().append(this.getHtmlTD(false)).append(this.dtfDataHora.format(dataHora)).append("").toString());
		this.colunaAtual++;
	}

	@Override
	public void inicioNivel(final int[] arrHeaderwidths) {
		// The caller's array is stored under the new level, while the working headerwidths is a
		// clone. fimNivel restores the stored array itself, not the clone.
		this.nivel++;
		this.mapaHeaderWidths.put(this.nivel, arrHeaderwidths);
		this.headerwidths = arrHeaderwidths != null ? arrHeaderwidths.clone() : null;
		this.pw.println(new StringBuilder().append("").append(this.colunasHtml).append("").toString());
	}

	@Override
	public void fimNivel() {
		this.pw.println("");
		// Must pair with inicioNivel; after the decrement the enclosing level's widths come back
		// from mapaHeaderWidths.
		this.nivel--;
		this.headerwidths = this.mapaHeaderWidths.get(this.nivel);
	}

	@Override
	public void inicioLinha() {
		// Resetting to 0 makes the first cell of the row use headerwidths[0].
		this.colunaAtual = 0;
		this.pw.println(new StringBuilder().append("").append(this.getClasseHtml()).append("").toString());
	}

	@Override
	public void escreveTexto(final String texto_) {
		// A free-text row spans colunasHtml and leaves colunaAtual untouched, so it does not count
		// as cells.
		String texto = texto_;
		// texto vazio é substituído pelo conteúdo padrão
		if (texto.isEmpty())
			texto = "";
		else
			texto = this.escapaHtml(texto);
		this.pw.println(new StringBuilder().append("").append(this.getClasseHtml()).append("").append(this.colunasHtml).append("").append(texto).append("").toString());
	}

	@Override
	public void escreveTextoSemFundo(final String texto) { this.escreveTexto(texto); }

	/**
	 * Goes through escreveTexto's empty-text branch, so a blank row gets the default content.
	 */
	@Override
	public void saltaLinha() { this.escreveTexto(""); }

	@Override
	public void inicioTitulo() {
		// Title rows reuse the cell writers, so they need the same column reset as data rows.
		this.colunaAtual = 0;
		this.pw.println("");
	}

	@Override
	public void inicioTitulo(final Boolean colorido) { this.inicioTitulo(); }

	@Override
	public void escreveTitulo(final String texto, final boolean obrigatorio, final int tamanho) {
		// obrigatorio picks the fundo variant and tamanho is not used; the column advances as with
		// data cells.
		this.pw.println(new StringBuilder().append(this.getHtmlTD(obrigatorio)).append(this.escapaHtml(texto)).append("").toString());
		this.colunaAtual++;
	}

	@Override
	public void escreveTituloSemFundo(final String texto, final boolean obrigatorio) { this.escreveTitulo(texto, obrigatorio, 0); }

	@Override
	public void fimTitulo() { this.pw.println(""); }

	@Override
	public void escreveParametro(final String titulo, final String parametro) {
		// The value cell receives numeroColunas[nivel] - 1, for example 4 when the level has 5
		// columns, next to the one title cell.
		this.parametro++;
		// inicioTitulo opens the row and resets the column; fimLinha closes it and increments
		// linha.
		this.inicioTitulo();
		this.pw.println(new StringBuilder().append("").append(this.escapaHtml(titulo)).append("").append(this.numeroColunas[this.nivel] - 1).append("").append(this.escapaHtml(parametro)).append("").toString());
		this.fimLinha();
	}

	@Override
	public void escreveParametro(final String titulo, final LocalDate valor) {
		this.parametro++;
		this.inicioTitulo();
		this.pw.println(new StringBuilder().append("").append(this.escapaHtml(titulo)).append("").append(this.numeroColunas[this.nivel] - 1).append("").append(this.dtfData.format(valor)).append("").toString());
		// This date version closes with fimTitulo, which does not increment linha, unlike the text
		// version.
		this.fimTitulo();
	}

	@Override
	public void inicioRodape() {
		// Uses the same nivel + 1 token that getClasseHtml would build, then resets the column for
		// the footer cells.
		this.pw.println(new StringBuilder().append("").append(this.nivel + 1).append("").toString());
		this.colunaAtual = 0;
	}

	@Override
	public void escreveRodape(final int celula, final String texto) {
		this.pw.println(new StringBuilder().append(this.getHtmlTD(false)).append(this.escapaHtml(texto)).append("").toString());
		// Footer cells jump colunaAtual to celula instead of adding one. For example, writing at
		// column 0 with celula 3 makes the next footer cell use headerwidths[3].
		this.colunaAtual = celula;
	}

	@Override
	public void escreveRodape(final int celula, final String texto, final boolean fundo) {
		this.pw.println(new StringBuilder().append(this.getHtmlTD(fundo)).append(this.escapaHtml(texto)).append("").toString());
		this.colunaAtual = celula;
	}

	@Override
	public void escreveRodape(final int celula, final BigDecimal valor_, final int decimais) {
		final BigDecimal valor = valor_ == null ? BigDecimal.ZERO : valor_;
		// decimais indexes decimalFormat directly, with no cap at 6 as in escreveColuna.
		this.pw.println(new StringBuilder().append(this.getHtmlTD(true)).append(this.decimalFormat[decimais].format(valor)).append("").toString());
		this.colunaAtual = celula;
	}

	@Override
	public void escreveRodape(final int celula, final BigDecimal valor) {
		// Without decimals the value's own scale is used: 10.50 has scale 2 and so uses
		// decimalFormat[2]; null gives 0.
		this.escreveRodape(celula, valor, valor != null ? valor.scale() : 0);
	}

	@Override
	public void escreveRodape(final int celula, final LocalDate data) {
		this.pw.println(new StringBuilder().append(this.getHtmlTD(false)).append(this.dtfData.format(data)).append("").toString());
		this.colunaAtual = celula;
	}

	@Override
	public void escreveRodape(final int celula, final int valor) {
		this.pw.println(new StringBuilder().append(this.getHtmlTD(true)).append(valor).append("").toString());
		this.colunaAtual = celula;
	}

	@Override
	public void escreveRodapeSemFundo(final int celula, final String texto) { this.escreveRodape(celula, texto); }

	@Override
	public void escreveRodapeSemFundo(final int celula, final BigDecimal valor, final int decimais) { this.escreveRodape(celula, valor, decimais); }

	@Override
	public void escreveRodapeSemFundo(final int celula, final BigDecimal valor) { this.escreveRodape(celula, valor); }

	@Override
	public void escreveRodapeSemFundo(final int celula, final LocalDate data) { this.escreveRodape(celula, data); }

	@Override
	public void escreveRodapeSemFundo(final int celula, final int valor) { this.escreveRodape(celula, valor); }

	@Override
	public void fimRodape() {// anexa as colunas que sobraram até a última
		// Pads the row with empty cells up to the level's column count before closing it.
		this.posicionaColuna(this.numeroColunas[this.nivel]);
		// fim da linha
		this.fimLinha();
	}

	// escreve células sem conteúdo até a coluna anterior à informada
	@Override
	void posicionaColuna(final int proxima) {
		// para cada coluna menos a última
		for (int cont = this.colunaAtual; cont < proxima - 1; cont++) {
			// colunaAtual is set before each padding cell so its width matches. With colunaAtual 2
			// and proxima 5, cells 2 and 3 are written; when colunaAtual is already at proxima - 1
			// or more, nothing is written.
			this.colunaAtual = cont;
			this.pw.println(new StringBuilder().append(this.getHtmlTD(false)).append("").toString());
		}
	}

	/**
	 * In HTML the ComFundo and Centro variants just delegate to the plain writers, so the
	 * background depends only on the value's type.
	 */
	@Override
	public void escreveColunaComFundo(final String texto) { this.escreveColuna(texto); }

	@Override
	public void escreveColunaComFundo(final String texto, final int tamanho) { this.escreveColuna(texto, tamanho); }

	@Override
	public void escreveColunaComFundo(final int valor) { this.escreveColuna(valor); }

	@Override
	public void escreveColunaCentro(final String texto) { this.escreveColuna(texto); }

	@Override
	public void escreveColunaComFundoCentro(final String texto) { this.escreveColuna(texto); }

	@Override
	public void escreveColunaComFundo(final long valor) { this.escreveColuna(valor); }

	@Override
	public void escreveColunaComFundo(final BigDecimal valor) { this.escreveColuna(valor); }

	@Override
	public void escreveColunaComFundo(final BigDecimal valor, final int decimais) { this.escreveColuna(valor, decimais); }

	@Override
	public void escreveColunaComFundo(final BigDecimal valor, final boolean exibeZeroOuNulo) { this.escreveColuna(valor, exibeZeroOuNulo); }

	@Override
	public void escreveColunaComFundo(final BigDecimal valor, final int decimais, final boolean exibeZeroOuNulo) { this.escreveColuna(valor, decimais, exibeZeroOuNulo); }

	@Override
	public void escreveColunaComFundo(final LocalDate data) { this.escreveColuna(data); }

	@Override
	public Remessa getRemessa() {
		// temp comes from inicioRelatorio, so this needs that call first, and fimRelatorio before
		// it for the full content.
		final Malote m = new Malote();
		m.incluiArquivo("", this.temp);
		return new Remessa(m);
	}

	@Override
	public void escreveColunaComFundo(final String texto, final boolean b) { this.escreveColunaComFundo(texto); }

	@Override
	public void separaBloco() {
		// sem efeito no HTML
	}

	@Override
	public void setSenha(final String senha) throws UnicoMensagemUsuarioException {
		// HTML não implementa essa feature
	}

	@Override
	public void escreveColunaDesbloqueadaExcel(final String texto) {
		// não se aplica ao HTML
	}

}
