/*
 * Wraps one Visualizador, chosen at construction from a numeric output code, and forwards almost
 * every report call to it. Callers write a report the same way whether it becomes HTML, PDF,
 * delimited text, formatted text or a spreadsheet. The constructors chain down to the
 * seven-argument one, which picks the implementation and then applies title, widths, separator,
 * the refatorado flag and orientation. The inicio/fim methods pass straight through without
 * checks, so any ordering the report needs is enforced by the visualizer, not here. Logo settings
 * are static, and a static helper rebuilds strings using a key taken from its caller.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import evdemex.helper.InfoCargaBase;

/**
 * Objetivo: Gerenciador de visualizadores
 */
public class UViewer {
    
    /**
     * Static, so a logo set through the static setters is shared by every UViewer in the class
     * loader rather than stored per report; only the static getters read it here.
     */
    private static String LOGO_TIPO;
    private static int ALTURA_LOGO;
    private static int LARGURA_LOGO;
    
    /**
     * These are the output codes matched by the constructor's switch, and the SaidaRelatorio
     * presets hold the same values; any other number makes the constructor throw.
     */
    public static final int HTML = 0;
    public static final int PDF = 1;
    public static final int ARQUIVO_TEXTO_DELIMITADO = 2;
    public static final int ARQUIVO_TEXTO_FORMATADO = 3;
    public static final int EXCEL = 4;
    
    /**
     * Set once in the constructor and never null afterwards, since the switch either assigns it or
     * throws; every instance method dereferences it directly.
     */
    private Visualizador visualizador;
    
    /**
     * Always passes refatorado as true and takes code, delimiter, orientation and extension from
     * the preset; e.g. SaidaRelatorio.EXCEL_XLSX arrives as saida 4, delimiter "", portrait, XLSX.
     */
    public UViewer(final SaidaRelatorio saidaRelatorio, final String titulo, final int... larguras) {
        this(true, titulo, saidaRelatorio.getSaida(), saidaRelatorio.getDelimitador(),
                saidaRelatorio.isImprimirPaisagem(), saidaRelatorio.getExtensao(), larguras);
    }
    
    /**
     * This shortcut fixes portrait orientation and a null spreadsheet extension, so an EXCEL code
     * passed here reaches the factory with null.
     */
    public UViewer(final boolean refatorado, final String titulo, final int saida,
    		final String delimitador, final int... larguras) {
        this(refatorado, titulo, saida, delimitador, false, null, larguras);
    }
    
    public UViewer(
            final boolean refatorado,
            final String titulo,
            final int saida,
            final String delimitador,
            final boolean imprimirPaisagem,
            final TipoExtensaoPlanilha tipoExtensaoPlanilha,
            final int... larguras) {
        // Selects the implementation by output code; for HTML the column count is larguras.length,
        // so a call with no widths gives zero columns.
        switch (saida) {
        case HTML:
            // Which HTML variant is built depends on whether UnicoSistema reports a web
            // environment.
            if (UnicoSistema.isWeb()) {
                this.visualizador = new VisualizadorHTMLWeb(larguras.length);
            } else {
                this.visualizador = new VisualizadorHTML(larguras.length);
            }
            break;
        case PDF:
            this.visualizador = new VisualizadorPDF();
            break;
        case ARQUIVO_TEXTO_DELIMITADO:
            this.visualizador = new VisualizadorArquivoTextoDelimitado();
            break;
        case ARQUIVO_TEXTO_FORMATADO:
            this.visualizador = new VisualizadorArquivoTextoFormatado();
            break;
        case EXCEL:
        	// Excel is the only case that uses tipoExtensaoPlanilha; the factory picks the
        	// concrete class from it.
        	this.visualizador = VisualizadorExcelFactory.getVisualizador(tipoExtensaoPlanilha);
            break;    
        default:
            // Rejects an unknown output code before any setup is done; the message and detail come
            // from the two static calls shown.
            throw new UnicoException(ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""),
                    InfoCargaBase.IiIIiiiiiiIiiI(""));
        }
        // Configuration runs only after an implementation exists. The title goes through
        // Util.firstNonNull with an empty-string fallback, and the widths array is handed over as
        // given.
        this.visualizador.setTitulo(Util.firstNonNull(titulo, ""));
        this.visualizador.setHeaderwidths(larguras);
        this.visualizador.setSeparador(delimitador);
        this.visualizador.setRefatorado(refatorado);
        this.visualizador.setPaisagem(imprimirPaisagem);
    }
    
    /**
     * Propagates UnicoMensagemUsuarioException from the visualizer; fimRelatorio does the same.
     */
    public void inicioRelatorio() throws UnicoMensagemUsuarioException {
        this.visualizador.inicioRelatorio();
    }
    
    public void saltaLinha() {
        this.visualizador.saltaLinha();
    }
    
    /**
     * Calls saltaLinha once per requested line, so a zero or negative count writes nothing.
     */
    public void saltaLinhas(final int quantidadeLinhas) {
        for (int i = 0; i < quantidadeLinhas; i++) {
            this.visualizador.saltaLinha();
        }
    }
    
    public void saltaPagina() {
        this.visualizador.saltaPagina();
    }
    
    public void escreveTexto(final String texto) {
        this.visualizador.escreveTexto(texto);
    }
    
    public void escreveTextoSemFundo(final String texto) {
        this.visualizador.escreveTextoSemFundo(texto);
    }
    
    public void inicioLinha() {
        this.visualizador.inicioLinha();
    }
    
    public void fimLinha() {
        this.visualizador.fimLinha();
    }
    
    public void escreveColuna(final String texto) {
        this.visualizador.escreveColuna(texto);
    }
    
    public void escreveColunaComNegrito(final String texto) {
        this.visualizador.escreveColunaComNegrito(texto);
    }
    
    public void escreveColuna(final String texto, final int alinhamentoHorizontal) {
        this.visualizador.escreveColuna(texto, alinhamentoHorizontal);
    }
    
    public void escreveColuna(final String texto, final boolean negrito) {
        this.visualizador.escreveColuna(texto, negrito);
    }
    
    public void escreveColuna(final int inteiro) {
        this.visualizador.escreveColuna(inteiro);
    }
    
    public void escreveColuna(final long longo) {
        this.visualizador.escreveColuna(longo);
    }
    
    public void escreveColuna(final BigDecimal numero) {
        this.visualizador.escreveColuna(numero);
    }
    
    public void escreveColuna(final BigDecimal numero, final int quantidadeCasasDecimais) {
        this.visualizador.escreveColuna(numero, quantidadeCasasDecimais);
    }
    
    public void escreveColuna(final BigDecimal numero, final boolean negrito) {
        this.visualizador.escreveColuna(numero, negrito);
    }
    
    public void escreveColuna(final BigDecimal numero, final int quantidadeCasasDecimais, final boolean negrito) {
        this.visualizador.escreveColuna(numero, quantidadeCasasDecimais, negrito);
    }
    
    public void escreveColuna(final LocalDate data) {
        this.visualizador.escreveColuna(data);
    }
    
    public void escreveColuna(final LocalDateTime data) {
        this.visualizador.escreveColuna(data);
    }
    
    /**
     * The widths passed here go to the visualizer for the new level; closing it with fimNivel is
     * left to the caller.
     */
    public void inicioNivel(final int... larguras) {
        this.visualizador.inicioNivel(larguras);
    }
    
    public void fimNivel() {
        this.visualizador.fimNivel();
    }
    
    public void fimRelatorio() throws UnicoMensagemUsuarioException {
        this.visualizador.fimRelatorio();
    }
    
    public void inicioTitulo() {
        this.visualizador.inicioTitulo();
    }
    
    public void inicioTitulo(final boolean omitirLogo) {
        this.visualizador.inicioTitulo(omitirLogo);
    }
    
    /**
     * This overload defaults tipoAreaTitulo to 0, while the int overload below defaults omitirLogo
     * to false; both end in the three-argument form.
     */
    public void escreveTitulo(final String titulo, final boolean omitirLogo) {
        escreveTitulo(titulo, omitirLogo, 0);
    }
    
    public void escreveTitulo(final String titulo, final int tipoAreaTitulo) {
        escreveTitulo(titulo, false, tipoAreaTitulo);
    }
    
    public void escreveTitulo(final String titulo, final boolean omitirLogo, final int tipoAreaTitulo) {
        this.visualizador.escreveTitulo(titulo, omitirLogo, tipoAreaTitulo);
    }
    
    public void escreveTituloSemFundo(final String titulo, final boolean omitirLogo) {
        this.visualizador.escreveTituloSemFundo(titulo, omitirLogo);
    }
    
    public void fimTitulo() {
        this.visualizador.fimTitulo();
    }
    
    public void escreveParametro(final String nomeParametro, final String valorParametro) {
        this.visualizador.escreveParametro(nomeParametro, valorParametro);
    }
    
    public void escreveParametro(final String nomeParametro, final LocalDate valorParametro) {
        this.visualizador.escreveParametro(nomeParametro, valorParametro);
    }
    
    /**
     * Forwards the parameter columns and the percentage-formatting flag under a different method
     * name on the visualizer.
     */
    public void setParametrosRelatorio(final List<ColunaParametro> colunas, final boolean formatarPercentual) {
        this.visualizador.setColunasParametros(colunas, formatarPercentual);
    }
    
    public void inicioRodape() {
        this.visualizador.inicioRodape();
    }
    
    /**
     * Each footer writer first calls posicionaColuna with the same index and only then writes, so
     * the visualizer sits on the target column before the value lands; every footer overload below
     * keeps this two-step order.
     */
    public void escreveRodape(final int colunaIndex, final String texto) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodape(colunaIndex, texto);
    }
    
    public void escreveRodape(final int colunaIndex, final String texto, final boolean fundo) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodape(colunaIndex, texto, fundo);
    }
    
    public void escreveRodape(final int colunaIndex, final BigDecimal acumulador) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodape(colunaIndex, acumulador);
    }
    
    public void escreveRodape(final int colunaIndex, final BigDecimal acumulador, final int casas) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodape(colunaIndex, acumulador, casas);
    }
    
    public void escreveRodape(final int colunaIndex, final LocalDate data) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodape(colunaIndex, data);
    }
    
    public void escreveRodape(final int colunaIndex, final int quantidadeColunas) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodape(colunaIndex, quantidadeColunas);
    }
    
    public void escreveRodapeSemFundo(final int colunaIndex, final String texto) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodapeSemFundo(colunaIndex, texto);
    }
    
    public void escreveRodapeSemFundo(final int colunaIndex, final BigDecimal acumulador) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodapeSemFundo(colunaIndex, acumulador);
    }
    
    public void escreveRodapeSemFundo(final int colunaIndex, final BigDecimal acumulador, final int casas) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodapeSemFundo(colunaIndex, acumulador, casas);
    }
    
    public void escreveRodapeSemFundo(final int colunaIndex, final LocalDate data) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodapeSemFundo(colunaIndex, data);
    }
    
    public void escreveRodapeSemFundo(final int colunaIndex, final int quantidadeColunas) {
        posicionaColuna(colunaIndex);
        this.visualizador.escreveRodapeSemFundo(colunaIndex, quantidadeColunas);
    }
    
    public void fimRodape() {
        this.visualizador.fimRodape();
    }
    
    /**
     * The single point through which footer methods move to a column before writing.
     */
    private void posicionaColuna(int colunaIndex) {
        this.visualizador.posicionaColuna(colunaIndex);
    }
    
    /**
     * The font type comes from the iText library whatever the output kind.
     */
    public void setFonte(final Font fonte) {
        this.visualizador.setFonte(fonte);
    }
    
    public Font getFonte() {
        return this.visualizador.getFonte();
    }
    
    public void setPaisagem(final boolean paisagem) {
        this.visualizador.setPaisagem(paisagem);
    }
    
    public void setZebrado(final boolean zebrado) {
        this.visualizador.setZebrado(zebrado);
    }
    
    public void setGrauCinza(final float grauCinza) {
        this.visualizador.setGrauCinza(grauCinza);
    }
    
    public void setGrauCinzaTexto(final float grauCinza) {
        this.visualizador.setGrauCinzaTexto(grauCinza);
    }
    
    public void setGrauCinzaTitulo(final float grauCinza) {
        this.visualizador.setGrauCinzaTitulo(grauCinza);
    }
    
    public void setGrauCinzaRodape(final float grauCinza) {
        this.visualizador.setGrauCinzaRodape(grauCinza);
    }
    
    public void setPercentual(final int percentual) {
        this.visualizador.setPercentual(percentual);
    }
    
    public void setGeradoPor(final String geradoPor) {
        this.visualizador.setGeradoPor(geradoPor);
    }
    
    public void setColunasArquivoTexto(final int quantidadeColunas) {
        this.visualizador.setColunasArquivoTexto(quantidadeColunas);
    }
    
    public void setNomeArquivo(final String nomeArquivo) {
        this.visualizador.setNomeArquivo(nomeArquivo);
    }
    
    public void setSeparador(final String delimitador) {
        this.visualizador.setSeparador(delimitador);
    }
    
    public static void setLogoTipo(final String logoTipo) {
        LOGO_TIPO = logoTipo;
    }
    
    public static String getLogoTipo() {
        return LOGO_TIPO;
    }
    
    /**
     * Logo width and height stay 0 until their static setters run.
     */
    public static int getAlturaLogo() {
        return ALTURA_LOGO;
    }
    
    public static void setAlturaLogo(final int alturaLogo) {
        ALTURA_LOGO = alturaLogo;
    }
    
    public static int getLarguraLogo() {
        return LARGURA_LOGO;
    }
    
    public static void setLarguraLogo(final int larguraLogo) {
        LARGURA_LOGO = larguraLogo;
    }
    
    public void setNumeroPaginaInicial(final int paginaInicial) {
        this.visualizador.setNumeroPaginaInicial(paginaInicial);
    }
    
    public void setLogoVisible(final boolean logoVisivel) {
        this.visualizador.setLogoVisible(logoVisivel);
    }
    
    public void setGeradoEmVisible(final boolean visivel) {
        this.visualizador.setGeradoEmVisible(visivel);
    }
    
    public void setApenasNumeroPagina(final boolean apenasNumero) {
        this.visualizador.setApenasNumeroPagina(apenasNumero);
    }
    
    public void setFilialVisible(final boolean filialVisivel) {
        this.visualizador.setFilialVisible(filialVisivel);
    }
    
    public void setIdFilial(final Long idFilial) {
        this.visualizador.setIdFilial(idFilial);
    }
    
    public void escreveColunaComFundo(final String texto) {
        this.visualizador.escreveColunaComFundo(texto);
    }
    
    public void escreveColunaComFundo(final String texto, final int alinhamentoHorizontal) {
        this.visualizador.escreveColunaComFundo(texto, alinhamentoHorizontal);
    }
    
    public void escreveColunaComFundo(final String texto, final boolean negrito) {
        this.visualizador.escreveColunaComFundo(texto, negrito);
    }
    
    public void escreveColunaComFundo(final int inteiro) {
        this.visualizador.escreveColunaComFundo(inteiro);
    }
    
    public void escreveColunaComFundo(final long longo) {
        this.visualizador.escreveColunaComFundo(longo);
    }
    
    public void escreveColunaComFundo(final BigDecimal numero) {
        this.visualizador.escreveColunaComFundo(numero);
    }
    
    public void escreveColunaComFundo(final BigDecimal numero, final int quantidadeCasasDecimais) {
        this.visualizador.escreveColunaComFundo(numero, quantidadeCasasDecimais);
    }
    
    public void escreveColunaComFundo(final BigDecimal numero, final boolean negrito) {
        this.visualizador.escreveColunaComFundo(numero, negrito);
    }
    
    public void escreveColunaComFundo(final BigDecimal numero, final int quantidadeCasasDecimais, final boolean negrito) {
        this.visualizador.escreveColunaComFundo(numero, quantidadeCasasDecimais, negrito);
    }
    
    public void escreveColunaComFundo(final LocalDate data) {
        this.visualizador.escreveColunaComFundo(data);
    }
    
    /**
     * These result accessors return whatever the visualizer produced; what they give before
     * fimRelatorio has run is up to the chosen implementation.
     */
    public Remessa getRemessa() {
        return this.visualizador.getRemessa();
    }
    
    public byte[] getStream() {
        return this.visualizador.getStream();
    }
    
    public void setEscreveGeradoPor(final boolean escreveGeradoPor) {
        this.visualizador.setEscreveGeradoPor(escreveGeradoPor);
    }
    
    public boolean isEscreveGeradoPor() {
        return this.visualizador.isEscreveGeradoPor();
    }
    
    public void separaBloco() {
        this.visualizador.separaBloco();
    }
    
    /**
     * Unlike most setters here, this one can throw UnicoMensagemUsuarioException from the
     * visualizer.
     */
    public void setSenha(final String senha) throws UnicoMensagemUsuarioException {
        this.visualizador.setSenha(senha);
    }
    
    /**
     * The branch follows the tipoSaida argument, not the visualizer actually built. With tipoSaida
     * 4 (EXCEL) it writes an unlocked cell and ignores negrito; any other value writes a normal
     * column that honours negrito. Passing 4 on a PDF report still calls the unlocked-cell method
     * on the PDF visualizer.
     */
    public void escreveColunaDesbloqueadaExcel(final String texto, final int tipoSaida, final boolean negrito) {
        if (EXCEL == tipoSaida) {
            this.visualizador.escreveColunaDesbloqueadaExcel(texto);
        } else {
            this.visualizador.escreveColuna(texto, negrito);
        }
    }
    
    public float getGrauCinza() { return this.visualizador.getGrauCinza(); }
    public float getGrauCinzaTitulo() { return this.visualizador.getGrauCinzaTitulo(); }
    public float getGrauCinzaRodape() { return this.visualizador.getGrauCinzaRodape(); }
    public float getGrauCinzaTexto() { return this.visualizador.getGrauCinzaTexto(); }
    /**
     * Only VisualizadorPDF accepts images; for any other output the call does nothing and raises
     * no error.
     */
    public void adicionaImagem(final byte[] imagem) throws UnicoMensagemUsuarioException {
        if (this.visualizador instanceof VisualizadorPDF) {
            ((VisualizadorPDF) this.visualizador).adicionaImagem(imagem);
        }
    }
    
    /**
     * Follows the same PDF-only rule as adicionaImagem; other outputs ignore the image silently.
     */
    public void adicionaImagemFixaSuperiorDireito(final byte[] imagem) throws UnicoMensagemUsuarioException {
        if (this.visualizador instanceof VisualizadorPDF) {
            ((VisualizadorPDF) this.visualizador).adicionaImagemFixaSuperiorDireito(imagem);
        }
    }
    
    /**
     * Exposes the underlying visualizer for calls this wrapper does not forward.
     */
    public Visualizador getVisualizador() { return this.visualizador; }
    public void escreveColunaComFundoCentro(final String texto) { this.visualizador.escreveColunaComFundoCentro(texto); }
    public void escreveColunaCentro(final String texto) { this.visualizador.escreveColunaCentro(texto); }
    
	/**
	 * Decodifica uma string ofuscada; a chave é formada pelo nome da classe
	 * seguido do nome do método que chamou este decodificador.
	 */
	public static String decodifica(Object objectString) {
		// A fresh Throwable's stack trace has this method at index 0 and its direct caller at
		// index 1. The key therefore depends on which class and method invoked decodifica, so
		// moving a call elsewhere changes the result.
		Throwable valor = new LinkageError();
		StackTraceElement[] elementos = valor.getStackTrace();
		StackTraceElement elemento = elementos[1];
		
		String metodo = elemento.getMethodName();
		String classe = elemento.getClassName();
		
		// The key is the caller's fully qualified class name followed directly by its method name,
		// with no separator.
		StringBuffer buffer = new StringBuffer(metodo);
		buffer.insert(0, classe);
		String chave = buffer.toString();
		
		// The argument must be a String; anything else fails with ClassCastException at this cast.
		String string = (String) objectString;
		char[] resultado = new char[string.length()];
		
		// These fixed masks are combined with the key: the later character of each pair, counted
		// from the end, uses qtd, and the earlier one uses iedade.
		int iedade = 82;
		int qtd = 42;
		
		// The key is consumed from its last character backwards, one key character per pair of
		// input characters.
		int cPos = chave.length()-1;
		
		// Walks the input from the end two characters at a time; e.g. for length 5, positions 4
		// and 3 use the last key character, 2 and 1 the second-to-last, and 0 the third-to-last
		// with the qtd mask.
		for(int i=string.length()-1; i >= 0; i--) {
			resultado[i] = (char) (qtd ^ (string.charAt(i) ^ chave.charAt(cPos)));
			
			// Second step of the pair; for an odd length, the lone character at index 0 was
			// handled by the step above, and the loop ends here.
			i--;
			if(i<0) {
				break;
			}
			
			resultado[i] = (char) (iedade ^ (string.charAt(i) ^ chave.charAt(cPos--)));
			
			// Wraps back to the key's end when the input is longer than twice the key, so the key
			// repeats.
			if(cPos < 0) {
				cPos = chave.length()-1; 
			}			
		}
		
		// The output has the same length as the input, since each character is XOR-ed on its own.
		return (new String(resultado));
	}
}
