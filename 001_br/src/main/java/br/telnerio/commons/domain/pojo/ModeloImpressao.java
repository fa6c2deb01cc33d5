package br.telnerio.commons.domain.pojo;

/**
 * Bean da entidade ModeloImpressao
 */
public class ModeloImpressao extends AbstractPojo {

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -5113113762158993550L;

    /**
     * Identificador do modelo impresso para a quantidade de linhas impressas no
     * documento
     */
    public static final String ID_NUMEROLINHASDOCUMENTO = "numerolinhasnotafiscal";

    /**
     * Identificador do modelo para a quantidade de produtos por página
     */
    public static final String ID_NUMEROPRODUTOS = "numeroprodutos";

    /**
     * Identificador do modelo para a quantidade de serviços por página
     */
    public static final String ID_NUMEROSERVICOS = "numeroservicos";

    /**
     * Identificador do modelo impresso para a opção de fonte comprimido
     */
    public static final String ID_COMPRIMIDO = "comprimido";

    /**
     * Identificador do modelo impresso para a opção de espaçamento entre linhas
     */
    public static final String ID_ESPACAMENTO = "espacamento";

    /**
     * Identificador do modelo impresso para a opção da String de inicialização
     */
    public static final String ID_STRINGINICIALIZACAO = "stringinicializacao";

    /**
     * Identificador do modelo impresso para a opção da String de finalização
     */
    public static final String ID_STRINGFINALIZACAO = "stringfinalizacao";

    /**
     * Identificador do modelo impresso para a opção do tipo de impressão(matriz
     * de pontos ou não)
     */
    public static final String ID_TIPOIMPRESSAO = "tipoimpressao";

    /**
     * Identificador do modelo impresso para a opção para suprimir linhas em
     * branco
     */
    public static final String ID_SUPRIMIRLINHASBRANCO = "suprimirlinhasbranco";

    /**
     * Identificador do modelo impresso para opção de quando não há um numero
     * fixo de itens a imprimir,
     */
    public static final String ID_NUMEROINDETERMINADOITENS = "numerodeitensindeterminado";

    /**
     * Identificador do modelo impresso para a opção de imprimir o cabeçalho em
     * todas as páginas do documento
     */
    public static final String ID_IMPRIMIRCABECALHOTODAPAGINA = "imprimircabecalhotodapagina";

    /**
     * Identificador do modelo impresso para imprimir um separador entre os
     * itens da página, quando não há posição fixa em que os itens são
     * apresentados.
     */
    public static final String ID_IMPRIMIRSEPARADORENTREITENS = "imprimirseparadorentreitens";

    /**
     * Identificador do modelo impresso para a posição inicial do separador de
     * itens.
     */
    public static final String ID_COLUNAINICIALSEPARADOR = "colunainicialseparador";

    /**
     * Identificador do modelo impresso para a posição final do separador de
     * itens.
     */
    public static final String ID_COLUNAFINALSEPARADOR = "colunafinalseparador";

    /**
     * Identificador do modelo impresso para a posição X do LOGO do documento
     * impresso.
     */
    public static final String ID_NUMEROPOSICAOLOGOX = "posicaologox";

    /**
     * Identificador do modelo impresso para a posição Y do LOGO do documento
     * impresso.
     */
    public static final String ID_NUMEROPOSICAOLOGOY = "posicaologoy";

    /**
     * Identificador do modelo impresso para a altura do LOGO do documento
     * impresso.
     */
    public static final String ID_ALTURALOGO = "alturalogo";

    /**
     * Identificador do modelo impresso para a largura do LOGO do documento
     * impresso.
     */
    public static final String ID_LARGURALOGO = "larguralogo";

    /**
     * Identificador do modelo impresso para o caminho do LOGO do documento
     * impresso.
     */
    public static final String ID_CAMINHOLOGO = "caminhologo";

    /**
     * Identificador do modelo impresso para a posição X do segundo LOGO do
     * documento impresso.
     */
    public static final String ID_NUMEROPOSICAOLOGOX2 = "posicaologox2";

    /**
     * Identificador do modelo impresso para a posição Y do segundo LOGO do
     * documento impresso.
     */
    public static final String ID_NUMEROPOSICAOLOGOY2 = "posicaologoy2";

    /**
     * Identificador do modelo impresso para a altura do segundo LOGO do
     * documento impresso.
     */
    public static final String ID_ALTURALOGO2 = "alturalogo2";

    /**
     * Identificador do modelo impresso para a largura do segundo LOGO do
     * documento impresso.
     */
    public static final String ID_LARGURALOGO2 = "larguralogo2";

    /**
     * Identificador do modelo impresso para o caminho do segundo LOGO do
     * documento impresso.
     */
    public static final String ID_CAMINHOLOGO2 = "caminhologo2";

    /**
     * Identifiador do modelo de impressão para a opção de imprimir a 2ª via
     */
    public static final String ID_IMPRIMIR_SEGUNDAVIA = "imprimirsegundavia";

    /**
     * Identifiador do modelo de impressão para a opção de repetir os
     * totalizadores
     */
    public static final String ID_REPETIR_TOTALIZADORES = "repetirtotalizadores";

    /**
     * Identifiador do modelo de impressão para a opção de 'Imprimir Fotos'
     */
    public static final String ID_IMPRIMIRFOTOOS = "imprimirfotoos";

    /**
     * Identifiador do modelo de impressão para a opção de 'Altura da Foto'
     */
    public static final String ID_ALTURAFOTOOS = "alturafotoos";

    /**
     * Identifiador do modelo de impressão para a opção de 'Largura da Foto'
     */
    public static final String ID_LARGURAFOTOOS = "largurafotoos";

    /**
     * Identifiador do modelo de impressão para a opção de 'Tamanho da Descrição
     * da Foto (OS)'
     */
    public static final String ID_TAMANHO_DESCRICAO_FOTOOS = "tamanhodescricaofotoos";

    /**
     * Identifiador do modelo de impressão para a opção de 'Imprimir Identificador do Logo'
     */
    public static final String ID_IMPRIMEINFOLOGO = "imprimirInfoLogo";

    /**
     * This class overrides neither equals nor hashCode, so instances compare and hash only through
     * AbstractPojo.
     */
    private Long id;
    private Long idSerie;
    private String codigo;
    private String mascara;
    private String comando;
    /**
     * x and y are boxed and start as null; reading them into int without a null check throws
     * NullPointerException.
     */
    private Integer x;
    private Integer y;
    /**
     * A primitive boolean, so a new bean reads false until set.
     */
    private boolean variavelSecundaria;
    /**
     * Boxed Long, so a model with no header link reads null.
     */
    private Long idModeloImpressaoCabecalho;

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Coloca o valor do atributo {@link #id} no bean
     *
     * @param id Inteiro longo que representa o atributo id
     */
    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * @return comando
     */
    public String getComando() {
        return comando;
    }

    /**
     * @param comando
     */
    public void setComando(String comando) {
        this.comando = comando;
    }

    /**
     * @return idSerie
     */
    public Long getIdSerie() {
        return idSerie;
    }

    /**
     * @param idSerie
     */
    public void setIdSerie(Long idSerie) {
        this.idSerie = idSerie;
    }

    /**
     * @return codigo
     */
    @Override
    public String getCodigo() {
        // Overrides the AbstractPojo accessor, so code holding this bean as an AbstractPojo reads
        // this field.
        return codigo;
    }

    /**
     * @param codigo
     */
    public void setCodigo(final String codigo) {
        this.codigo = codigo;
    }

    /**
     * @return mascara
     */
    public String getMascara() {
        return mascara;
    }

    /**
     * @param mascara
     */
    public void setMascara(String mascara) {
        this.mascara = mascara;
    }

    /**
     * @return x
     */
    public Integer getX() {
        return x;
    }

    /**
     * @param x
     */
    public void setX(Integer x) {
        this.x = x;
    }

    /**
     * @return y
     */
    public Integer getY() {
        return y;
    }

    /**
     * @param y
     */
    public void setY(Integer y) {
        this.y = y;
    }

    /**
     * Only these two of the identifier keys have static accessors; each returns the same string as
     * its constant.
     */
    public static String getIdAlturalogo() {
        return ID_ALTURALOGO;
    }

    public static String getIdLarguralogo() {
        return ID_LARGURALOGO;
    }

    public boolean isVariavelSecundaria() {
        return variavelSecundaria;
    }

    public void setVariavelSecundaria(boolean variavelSecundaria) {
        this.variavelSecundaria = variavelSecundaria;
    }

    public Long getIdModeloImpressaoCabecalho() {
        return idModeloImpressaoCabecalho;
    }

    public void setIdModeloImpressaoCabecalho(Long idModeloImpressaoCabecalho) {
        this.idModeloImpressaoCabecalho = idModeloImpressaoCabecalho;
    }
}
