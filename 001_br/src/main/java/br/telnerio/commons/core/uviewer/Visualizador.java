/*
 * Holds the layout and formatting settings shared by concrete report writers: orientation, paper
 * percentage, grey shades, fonts, date and decimal formatters, and column widths kept per subtotal
 * level. It also declares the writing operations those writers must supply, which cover start and
 * end of report, level, row, title and footer, plus column and footer writers for each value type.
 * The fields are package-private, so implementations in this package read them directly. The
 * concrete helpers here resolve the output file, read the finished temporary output into bytes,
 * and build the generated-by text and the document label.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

import com.lowagie.text.Font;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;

@SuppressFBWarnings(value = {"UUF_UNUSED_FIELD", "URF_UNREAD_FIELD"}, justification = "Mantido por compatibilidade")
public abstract class Visualizador {

    // Stored as one less than the page number given to the setter; null or negative reads back as
    // 0.
    private Integer numeroPaginaInicial;
    
    // Null until first read, when isLogoVisible fixes it to true.
    private Boolean logoVisible;

    private Boolean geradoEmVisible;

    private boolean filialVisible = Boolean.TRUE;
    
    private List<ColunaParametro> colunasParametros;

    private boolean escreveParametrosAcima;

    // Null until first read, when isApenasNumeroPagina fixes it to false.
    private Boolean apenasNumeroPagina;

    private boolean escreveGeradoPor;

    // Matches the length of numeroColunas, which the constructor sizes to 5.
    static final int NUMERO_MAXIMO_NIVEIS = 5;

    static final int NUMERO_MAXIMO_COLUNAS = 32;

    static final float GRAU_CINZA_TITULO = 0.8f;

    static final float GRAU_CINZA_RODAPE = 0.8f;

    static final float GRAU_CINZA_TEXTO = 0.8f;

    // Per the grey setters, 1 is white, so the general background starts unshaded while title,
    // footer and text start at 0.8.
    static final float GRAU_CINZA_SEM = 1f;

    static final String CRLF = "\r\n";

    // getStream reads this file, so it must point to finished output before that call.
    File temp; // arquivo temporário para saída

    String titulo; // título do relatório

    DateTimeFormatter dtfData;

    // Used by getGeradoPor to stamp the current date and time.
    DateTimeFormatter dtfDataHora;

    // Seven entries, indices 0 to 6, all filled in the constructor.
    DecimalFormat[] decimalFormat; // formatação de todos os decimais

    // Seven entries, indices 0 to 6, all filled in the constructor.
    String[] decimalMasks; // masks a serem passadas para o formatador dos decimais

    // Starts at 0 and is the key under which setHeaderwidths stores widths in mapaHeaderWidths.
    int nivel; // nível de subtotal

    String geradoPor;

    // Five slots; setHeaderwidths only writes slot 0.
    int[] numeroColunas; // número de colunas por nível

    /**
     * Larguras de cada coluna em um registro.
     */
    int[] headerwidths; // largura de cada célula

    /**
     * Orientação: Paisagem ou Retrato.
     */
    boolean paisagem; // orientação paisagem ?

    boolean zebrado; // zebrado ?

    int percentual; // percentual de tamanho do papel

    int borda; // borda

    Font fonte; // fonte padrão para registros

    Font fonteTitulo; // Fonte padrão para título

    int padding; // padding (espaçamento em todos os lados da célula)

    String nomeArquivo;

    int colunaAtual;

    // Starts at 1, not 0.
    int linha; // linha a ser processada

    float grauCinza;

    float grauCinzaTitulo;

    float grauCinzaRodape;

    float grauCinzaTexto;

    String separador; // separador para saída para texto ou csv

    int parametro; // controla as colunas dos parâmetros

    // Set to 132 or 80 by setPaisagem, unless setColunasArquivoTexto is called afterwards.
    int colunasArquivoTexto; // número de colunas do arquivo texto

    // The constructor maps level 0 to the still-null headerwidths.
    HashMap<Integer, int[]> mapaHeaderWidths; // Armazena as larguras do cabeçalho

    // setComponent gives a non-null component the wait cursor.
    Component component; // componente da GUI, recebe o cursor de espera

    PrintWriter pw; // usado para quando for arquivo de texto ou csv

    boolean refatorado;
    
    Long idFilial;

    /**
     * Default constructor
     */
    public Visualizador() {

        // 3 >> 2 is 0, so the report starts at level 0; 5 >> 3 below is also 0, for both parametro
        // and borda.
        nivel = 3 >> 2;
        mapaHeaderWidths = new HashMap<Integer, int[]>();
        grauCinza = GRAU_CINZA_SEM;
        grauCinzaTitulo = GRAU_CINZA_TITULO;
        grauCinzaRodape = GRAU_CINZA_RODAPE;
        grauCinzaTexto = GRAU_CINZA_TEXTO;
        linha = 1;
        parametro = 5 >> 3;
        borda = 5 >> 3;
        padding = 2;
        // geradoPor must not be null, because getGeradoPor calls isEmpty on it.
        setGeradoPor("");
        // Besides the flag, this sets colunasArquivoTexto to 80.
        setPaisagem(Boolean.FALSE);
        setZebrado(Boolean.FALSE);
        setPercentual(100);
        // Record font is family 1, size 8, style 0 (plain), and the title font is family 1, size
        // 12, style 1 (bold).
        setFonte(new Font(-(-1), 8, (3 ^ 3) ^ (3 ^ 3)));
        fonteTitulo = new Font(1, 12.0F, 1);
        dtfData = DateTimeFormatter.ofPattern(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        dtfDataHora = DateTimeFormatter.ofPattern(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        // The indices below work out to 0 through 6, filling all seven slots; decimalFormat gets
        // 0x47 & 0x3f = 7 slots, filled the same way.
        decimalMasks = new String[7];
        decimalMasks[5 >> 3] = ArquivoRetornoProvedor.IiIIiiiiiiIiiI("");
        decimalMasks[-(-1)] = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
        decimalMasks[5 >> 1] = ArquivoRetornoProvedor.IiIIiiiiiiIiiI("");
        decimalMasks[-(-3)] = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
        decimalMasks[-(-4)] = ArquivoRetornoProvedor.IiIIiiiiiiIiiI("");
        decimalMasks[-(-5)] = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
        decimalMasks[0x6e & 0x17] = ArquivoRetornoProvedor.IiIIiiiiiiIiiI("");
        decimalFormat = new DecimalFormat[0x47 & 0x3f];
        decimalFormat[(3 ^ 3) ^ (3 ^ 3)] = new DecimalFormat(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        decimalFormat[1] = new DecimalFormat(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        decimalFormat[2] = new DecimalFormat(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        decimalFormat[-(-3)] = new DecimalFormat(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        decimalFormat[-(-4)] = new DecimalFormat(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        decimalFormat[-(-5)] = new DecimalFormat(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        decimalFormat[6] = new DecimalFormat(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
        // -(-5) is 5, one slot per level as in NUMERO_MAXIMO_NIVEIS.
        numeroColunas = new int[-(-5)];
        separador = "";
        // headerwidths is still null here, so level 0 maps to null until setHeaderwidths runs.
        mapaHeaderWidths.put(nivel, headerwidths);
        component = null;
        // 4 ^ 5 is 1, so the generated-by line is on by default.
        escreveGeradoPor = ((4 ^ 5) != 0);
    }

    // Keeps a clone in headerwidths and stores the column count in numeroColunas slot 0 (5 & 2 is
    // 0). It maps the current nivel to the array exactly as passed, so the map entry shares the
    // caller's array while the field does not. A null argument throws NullPointerException at
    // clone.
    public void setHeaderwidths(int[] headerwidths) {

        this.headerwidths = headerwidths.clone();
        numeroColunas[5 & 2] = headerwidths.length; // número de colunas do nível
        mapaHeaderWidths.put(nivel, headerwidths);
    }

    // The reference is stored even when null, but only a non-null component gets the wait cursor.
    public void setComponent(Component componente) {

        this.component = componente;

        if (componente != null) {
            component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public void setTitulo(String title) {

        titulo = title;
    }

    public void setNomeArquivo(String nome) {

        nomeArquivo = nome;
    }

    public void setSeparador(String separator) {

        separador = separator;
    }

    public void setFonte(com.lowagie.text.Font f) {

        this.fonte = f;
    }

    public Font getFonte() {

        return fonte;
    }

    // 0x59f6 & 0x268d is 132, so landscape gives 132 text columns and portrait 80. Any earlier
    // setColunasArquivoTexto value is overwritten, so call that setter after this one.
    public void setPaisagem(boolean horizontal) {

        paisagem = horizontal;
        colunasArquivoTexto = paisagem ? 0x59f6 & 0x268d : 80;
    }

    public void setZebrado(boolean value) {

        zebrado = value;
    }

    /**
     * 0 = preto; 1 = branco (padrão)
     * 
     * @param value
     */
    public void setGrauCinza(float value) {

        grauCinza = value;
    }

    /**
     * 0 = preto; 1 = branco
     * 
     * @param value
     */
    public void setGrauCinzaTexto(float value) {

        grauCinzaTexto = value;
    }

    /**
     * 0 = preto; 1 = branco
     * 
     * @param value
     */
    public void setGrauCinzaTitulo(float value) {

        grauCinzaTitulo = value;
    }

    /**
     * 0 = preto; 1 = branco
     * 
     * @param value
     */
    public void setGrauCinzaRodape(float value) {

        grauCinzaRodape = value;
    }

    /**
     * Percentual do tamanho do papel
     * 
     * @param value
     */
    public void setPercentual(int value) {

        percentual = value;
    }

    public void setGeradoPor(String value) {

        geradoPor = value;
    }

    // Replaces the width chosen by setPaisagem; a later setPaisagem call replaces it again.
    public void setColunasArquivoTexto(int colunasArquivoTexto) {

        this.colunasArquivoTexto = colunasArquivoTexto;
    }
    
    public void setEscreveGeradoPor(boolean escreveGeradoPor) {
    	this.escreveGeradoPor = escreveGeradoPor;
    }
    
    public boolean isEscreveGeradoPor() {
    	return escreveGeradoPor;
    }

    // Concrete writers implement every abstract operation below; the inicio and fim methods come
    // in pairs for report, level, row, title and footer.
    public abstract void inicioRelatorio() throws UnicoMensagemUsuarioException;

    public abstract void fimRelatorio() throws UnicoMensagemUsuarioException;

    public abstract void inicioNivel(int[] larguras);

    public abstract void fimNivel();

    public abstract void escreveColuna(String texto);
    
    // Strips bold tags through Util.removeTagsNegrito and writes the rest as an ordinary column;
    // writers able to render bold can override it.
    public void escreveColunaComNegrito(String texto) {
    	escreveColuna(Util.removeTagsNegrito(texto));
    }
    
    public abstract void escreveColuna(String texto, boolean upperCase);
    
    public abstract void escreveColunaComFundo(String texto);
    
    public abstract void escreveColunaComFundo(String texto, boolean upperCase);

    public abstract void escreveColuna(String texto, int espacoExtra);
    
    public abstract void escreveColunaComFundo(String texto, int espacoExtra);

    public abstract void escreveColuna(int valor);
    
    public abstract void escreveColunaComFundo(int valor);

    public abstract void escreveColunaCentro(String texto);
    
    public abstract void escreveColunaComFundoCentro(String texto);

    public abstract void escreveColuna(long valor);
    
    public abstract void escreveColunaComFundo(long valor);

    public abstract void escreveColuna(BigDecimal valor);
    
    public abstract void escreveColunaComFundo(BigDecimal valor);

    public abstract void escreveColuna(BigDecimal valor, int espacoExtra);
    
    public abstract void escreveColunaComFundo(BigDecimal valor, int espacoExtra);
    
    public abstract void escreveColuna(BigDecimal valor, boolean negrito);
    
    public abstract void escreveColunaComFundo(BigDecimal valor, boolean negrito);
    
    public abstract void escreveColuna(BigDecimal valor, int espacoExtra, boolean negrito);

    public abstract void escreveColunaComFundo(BigDecimal valor, int espacoExtra, boolean negrito);

    public abstract void escreveColuna(LocalDate data);
    
    public abstract void escreveColunaComFundo(LocalDate data);

    public abstract void escreveColuna(LocalDateTime dataHora);

    public abstract void inicioLinha();

    public abstract void fimLinha();

    public abstract void escreveTexto(String texto);
    
    public abstract void escreveTextoSemFundo(String texto);

    public abstract void saltaLinha();

    // Does nothing by default, so writers without page breaks need not override it.
    public void saltaPagina() {
    }

    public abstract void inicioTitulo();

    public abstract void inicioTitulo(Boolean embutido);

    public abstract void escreveTitulo(String tituloRelatorio, boolean firstPage, int separaTitulosBlocos);

    public abstract void escreveTituloSemFundo(String tituloRelatorio, boolean firstPage);

    public abstract void fimTitulo();

    /**
     * Escreve parâmetro.
     * 
     * @param descricao String
     * @param valor String
     */
    public abstract void escreveParametro(String descricao, String valor);

    /**
     * Escreve parâmetro.
     * 
     * @param descricao String
     * @param valor LocalDate
     */
    public abstract void escreveParametro(String descricao, LocalDate valor);

    public abstract void inicioRodape();

    public abstract void escreveRodape(int coluna, String texto);

    public abstract void escreveRodape(int coluna, String texto, boolean upperCase);

    public abstract void escreveRodape(int coluna, BigDecimal valor);

    public abstract void escreveRodape(int coluna, BigDecimal valor, int espacoExtra);
    
    public abstract void escreveRodape(int coluna, LocalDate data);
    
    public abstract void escreveRodape(int coluna, int valor);

    public abstract void escreveRodapeSemFundo(int coluna, String texto);

    public abstract void escreveRodapeSemFundo(int coluna, BigDecimal valor);
    
    public abstract void escreveRodapeSemFundo(int coluna, BigDecimal valor, int espacoExtra);
    
    public abstract void escreveRodapeSemFundo(int coluna, LocalDate data);
    
    public abstract void escreveRodapeSemFundo(int coluna, int valor);
    
    public abstract void fimRodape();

    public abstract Remessa getRemessa();
    
    abstract void posicionaColuna(int coluna);
    
    // Builds a fixed prefix plus the current date and time from DataHoraFactory, formatted with
    // dtfDataHora. A separator and geradoPor are appended only when geradoPor is not empty, so
    // with the default empty value the text ends at the timestamp.
    String getGeradoPor() {
    	
        String texto = ArquivoRetornoProvedor.IiIIiiiiiiIiiI("") + dtfDataHora.format(DataHoraFactory.getDataHora());
        
        if (!geradoPor.isEmpty()) {
            texto = texto + ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("") + geradoPor;
        }
        
        return texto;
    }
    
    // Normalizes on read: null or negative becomes 0 (3 & 4) and is stored back. Example:
    // setNumeroPaginaInicial(0) stores -1, which this getter turns into 0.
    public Integer getNumeroPaginaInicial() {
    	// Valor default
    	if (numeroPaginaInicial == null || numeroPaginaInicial < 0) {
    		numeroPaginaInicial = 3 & 4;
    	}
    	
		return numeroPaginaInicial;
	}
    
    // Stores one less than the argument, so setNumeroPaginaInicial(5) reads back as 4. A null
    // argument throws NullPointerException on unboxing.
    public void setNumeroPaginaInicial(Integer numeroInicial) {
    	numeroPaginaInicial = numeroInicial -1;
    }
    
    // -(-1) != 0 is true, so an unset value defaults to true and is stored; setting null brings
    // the default back on the next read.
    public Boolean isLogoVisible() {
    	if (logoVisible == null) {
    		logoVisible = -(-1) != 0;
    	}
    	
		return logoVisible;
	}
    
    public void setLogoVisible(Boolean logoVisible) {
		this.logoVisible = logoVisible;
	}
    
    // (3 >> 1) is 1, so an unset value defaults to true and is stored.
    public Boolean isGeradoEmVisible() {
        if (geradoEmVisible == null) {
            geradoEmVisible = (3 >> 1) != 0;
        }
        
        return geradoEmVisible;
    }
    
    public void setGeradoEmVisible(Boolean geradoEmVisible) {
        this.geradoEmVisible = geradoEmVisible;
    }
    
    public List<ColunaParametro> getColunasParametros() {
		return colunasParametros;
	}

    // Both values are set together; the list reference is kept as passed.
    public void setColunasParametros(List<ColunaParametro> colunasParametros, boolean escreveParametrosAcima) {
		this.colunasParametros = colunasParametros;
		this.escreveParametrosAcima = escreveParametrosAcima;
	}
    
    // Autoboxes a primitive, so unlike the lazily defaulted getters it cannot return null.
    public Boolean isParametrosAcima() {
    	return escreveParametrosAcima;
    }
    
    // (2 & 5) is 0, so an unset value defaults to false and is stored.
    public Boolean isApenasNumeroPagina() {
        if (apenasNumeroPagina == null) {
            apenasNumeroPagina = (2 & 5) != 0;
        }
        
        return apenasNumeroPagina;
    }

    public void setApenasNumeroPagina(boolean apenasNumeroPagina) {
        this.apenasNumeroPagina = apenasNumeroPagina;
    }

    public void setRefatorado(boolean refatorado) {
        this.refatorado = refatorado;
    }
    
    public boolean isRefatorado() {
        return refatorado;
    }

    public boolean isFilialVisible() {
        return filialVisible;
    }

    public void setFilialVisible(boolean filialVisible) {
        this.filialVisible = filialVisible;
    }
    
    public abstract void separaBloco();
    
    // Uses nomeArquivo as the path when set, ignoring extensao. Otherwise it creates an empty file
    // through File.createTempFile with extensao as suffix, where a null suffix means .tmp. The
    // IOException is wrapped in UnicoException, which this method throws without a throws clause.
    public File getArquivo(String extensao) {
        File arquivo = null;
        
        if (nomeArquivo != null) {
            arquivo = new File(nomeArquivo);
        } else {
            try {
                arquivo = File.createTempFile(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), extensao);
            } catch (IOException error) {
                throw new UnicoException(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), error);
            }
        }
        
        return arquivo;
    }
    
    // Reads the whole file named by temp into memory and closes the stream through
    // try-with-resources. Read failures come back wrapped in UnicoException, and a null temp fails
    // before any read.
    public byte[] getStream() {
        byte[] bts;
        
        try(BufferedInputStream bis = new BufferedInputStream(Files.newInputStream(temp.toPath()))) {
            bts = IOUtils.toByteArray(bis);
        } catch(IOException error) {
            throw new UnicoException(ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), error);
        }
        
        return bts;
    }

    // Starts with one label and switches to another when CPFCNPJ.isCPF accepts the number. It then
    // appends the number unchanged, so the result is always the chosen label followed by the raw
    // input.
    String getLabelCNPJCPF(String numeroDocumento) {

        String label = ArquivoRetornoProvedor.IiIIiiiiiiIiiI("");

        if (CPFCNPJ.isCPF(numeroDocumento)) {
            label = ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
        }

        label += numeroDocumento;

        return label;
    }
    
    public abstract void setSenha(String senha) throws UnicoMensagemUsuarioException;
    
    public abstract void escreveColunaDesbloqueadaExcel(String texto);

	public float getGrauCinza() {
		return grauCinza;
	}

	public float getGrauCinzaTitulo() {
		return grauCinzaTitulo;
	}

	public float getGrauCinzaRodape() {
		return grauCinzaRodape;
	}

	public float getGrauCinzaTexto() {
		return grauCinzaTexto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}


    // Each of these three static helpers returns its argument cast to String. A String passes
    // through unchanged, null returns null, and any other type throws ClassCastException.
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decode(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}
