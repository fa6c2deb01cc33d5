package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.Alinhamento;
import br.telnerio.commons.core.impressao.Rotacao;

import java.util.Objects;
import java.util.UUID;

/**
 * Bean da entidade ModeloEtiquetaCampo
 */
public class ModeloEtiquetaCampo extends AbstractPojo{

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -3527315409852983001L;
    /**
     * Tipo de campo - texto
     */
    public static final int TIPO_TEXTO = 0;
    /**
     * Tipo de campo - texto livre
     */
    public static final int TIPO_TEXTO_LIVRE = 1;
    /**
     * Tipo de campo - número
     */
    public static final int TIPO_NUMERO = 2;
    /**
     * Tipo de campo - data
     */
    public static final int TIPO_DATA = 3;
    /**
     * Tipo de campo - código de barras
     */
    public static final int TIPO_CODIGO_BARRA = 4;
    
    /**
     * Tipo de campo - Imagem
     */
    public static final int TIPO_IMAGEM = 5;
    
    /**
     * Tipo de campo - data hora
     */
    public static final int TIPO_DATA_HORA = 6;
    
    /**
     * Tipo de campo - Moldura
     */
    public static final int TIPO_MOLDURA = 7;
    
    /**
     * Tipo de campo - cabeçalho
     */
    public static final int TIPO_CABECALHO = 99;
    
    private Long id;
    private Long idEtiqueta;
    private String descricaoCampo;
    private String nomeCampo;
    private String label;
    private String mascara;
    private Integer tipoCampo;
    private Integer linha;
    private Integer coluna;
    private Integer altura;
    private Integer largura;
    private Integer tamanhoFonte;
    private Integer sequencia;
    private Rotacao rotacao;
    private Alinhamento alinhamento;
    
    /**
     * Identificador para os campos dinâmicos
     */
    private UUID uuid;
    
    /**
     * Each expression evaluates to 0 (2 & 5 = 0, 3 >> 2 = 0, 5 >> 3 = 0), so a bean built this way
     * starts with size, position and sequence all zero, and a null tipoCampo.
     */
    public ModeloEtiquetaCampo() {
    	super();

    	this.tamanhoFonte = 2 & 5;
		this.largura = 2 & 5;
		this.altura = 3 >> 2;
		this.coluna = 3 >> 2;
		this.linha  = 5 >> 3;
		this.sequencia = 5 >> 3;
    }
    
    /**
	 * Construtor
	 * @param descricaoCampo
	 * @param nomeCampo
	 */
	public ModeloEtiquetaCampo(String descricaoCampo, String nomeCampo) {
		// 0x67 & 0x7b = 0x63 = 99, the value of TIPO_CABECALHO, with an empty mask; under the
		// rules below such a field gets font size 10 and zero height and width.
		this(descricaoCampo, nomeCampo, "", 0x67 & 0x7b);
	}
	

	/**
	 * Construtor
	 * @param descricaoCampo
	 * @param nomeCampo
	 * @param mascara
	 * @param tipoCampo
	 */
	public ModeloEtiquetaCampo(String descricaoCampo, String nomeCampo, String mascara, Integer tipoCampo) {		
    	super();

    	// All six start at 0, as in the no-argument constructor, before the type-based adjustments
    	// below.
    	this.tamanhoFonte = 5 >> 3;
		this.largura = 3 >> 2;
		this.altura = 3 >> 2;
		this.coluna = 2 & 5;
		this.linha  = 2 & 5;
		this.sequencia = 5 >> 3;
		
		this.descricaoCampo = descricaoCampo;
		this.nomeCampo = nomeCampo;
		this.mascara = mascara;
		this.tipoCampo = tipoCampo;
		
		// -(-4) and -(-5) are 4 and 5, TIPO_CODIGO_BARRA and TIPO_IMAGEM; those types get 0x7b &
		// 0x36 = 50 for height and width and keep font size 0. The comparison unboxes tipoCampo,
		// so a null type throws NullPointerException.
		if (this.tipoCampo == -(-4) || this.tipoCampo == -(-5)) {
			this.altura = 0x7b & 0x36;
			this.largura = 0x7b & 0x36;
		}
		
		// This is the exact complement of the test above, so each type gets exactly one
		// adjustment: every other type gets 0x3b & 0x4e = 10 as font size and keeps zero height
		// and width.
		if (this.tipoCampo != -(-4) && this.tipoCampo != -(-5)) {
			this.tamanhoFonte = 0x3b & 0x4e;
		}
	}	
    
    /**
     * Método que retorna o ID do campo
     *
     * @return {@link #id}
     */
    @Override
    public Long getId() {
        return this.id;
    }

    /**
     * Método que retorna o ID do modelo de etiqueta
     *
     * @return {@link #idEtiqueta}
     */
    public Long getIdEtiqueta() {
        return this.idEtiqueta;
    }

    /**
     * Método que retorna a descrição do campo
     *
     * @return {@link #descricaoCampo}
     */
    public String getDescricaoCampo() {
        return this.descricaoCampo;
    }

    /**
     * Método que retorna o nome do campo
     *
     * @return {@link #nomeCampo}
     */
    public String getNomeCampo() {
        return this.nomeCampo;
    }

    /**
     * Método que retorna o label do campo
     *
     * @return {@link #label}
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Método que retorna a máscara do campo
     *
     * @return {@link #mascara}
     */
    public String getMascara() {
        return this.mascara;
    }

    /**
     * Método que retorna um o tipo de campo
     *
     * @return {@link #tipoCampo}
     */
    public Integer getTipoCampo() {
        return this.tipoCampo;
    }

    /**
     * Método para retornar a posição na linha
     *
     * @return this.linha
     */
    public Integer getLinha() {
        return this.linha;
    }

    /**
     * Método para retornar a posição na coluna
     *
     * @return this.coluna
     */
    public Integer getColuna() {
        return this.coluna;
    }

    /**
     * Método para retornar o tamanho da fonte
     *
     * @return {@link #tamanhoFonte}
     */
    public Integer getTamanhoFonte() {
        return this.tamanhoFonte;
    }
    
    /**
     * Método para retornar a rotação do campo
     * @return rotacao
     */
    public Rotacao getRotacao() {
    	// The getter writes the NORMAL default into the field, so after the first read the bean
    	// holds a non-null rotation even if none was ever set.
    	if(this.rotacao == null) {
    		this.rotacao = Rotacao.NORMAL;
    	}
		return rotacao;
	}

    /**
     * @return altura
     */
    public Integer getAltura() {
        return this.altura;
    }

    /**
     * @param altura
     */
    public void setAltura(Integer altura) {
        this.altura = altura;
    }

    /**
     * @return largura
     */
    public Integer getLargura() {
        return this.largura;
    }

    /**
     * @param largura
     */
    public void setLargura(Integer largura) {
        this.largura = largura;
    }

    /**
     * Método que seta {@link #id}
     *
     * @param id
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Método que seta {@link #idEtiqueta}
     *
     * @param idEtiqueta
     */
    public void setIdEtiqueta(Long idEtiqueta) {
        this.idEtiqueta = idEtiqueta;
    }

    /**
     * Método que seta {@link #descricaoCampo}
     *
     * @param descricaoCampo
     */
    public void setDescricaoCampo(String descricaoCampo) {
        this.descricaoCampo = descricaoCampo;
    }

    /**
     * Método que seta {@link #nomeCampo}
     *
     * @param nomeCampo
     */
    public void setNomeCampo(String nomeCampo) {
        this.nomeCampo = nomeCampo;
    }

    /**
     * Método que seta {@link #label}
     *
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Método que seta {@link #mascara}
     *
     * @param mascara
     */
    public void setMascara(String mascara) {
        this.mascara = mascara;
    }

    /**
     * Método que seta {@link #tipoCampo}
     *
     * @param tipoCampo
     */
    public void setTipoCampo(Integer tipoCampo) {
        // Changing the type after construction does not recompute the size and font defaults the
        // constructor derived from it.
        this.tipoCampo = tipoCampo;
    }

    /**
     * Método para setar a linha
     *
     * @param pLinha
     */
    public void setLinha(Integer pLinha) {
        this.linha = pLinha;
    }

    /**
     * Método para setar a coluna
     *
     * @param pColuna
     */
    public void setColuna(Integer pColuna) {
        this.coluna = pColuna;
    }

    /**
     * Método para retornar a sequencia em que o campo é exibido no modelo
     *
     * @return {@link #sequencia}
     */
	public Integer getSequencia() {
		return sequencia;
	}

	
	/**
	 * Método para setar a sequencia
	 * @param sequencia
	 */
	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}
	

    /**
     * Método para setar o tamanho da fonte
     *
     * @param pFonte
     */
    public void setTamanhoFonte(Integer pFonte) {
        this.tamanhoFonte = pFonte;
    }

    /**
     * Método para setar a rotação
     * @param rotacao
     */
    public void setRotacao(Rotacao rotacao) {
		this.rotacao = rotacao;
	}

    /**
     * Método para retornar o alinhamento do campo
     * @return alinhamento
     */
    public Alinhamento getAlinhamento() {
    	// Like getRotacao, the first read stores ESQUERDO in the field when none was set.
    	if(this.alinhamento == null) {
    		this.alinhamento = Alinhamento.ESQUERDO ;
    	}
		return alinhamento;
	}

    /**
     * Método para setar o alinhamento do campo
     * @param alinhamento
     */
	public void setAlinhamento(Alinhamento alinhamento) {
		this.alinhamento = alinhamento;
	}

	public UUID getUuid() {
		return uuid;
	}
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public String getIdentificador() {
		// With a uuid the result is nomeCampo, a hyphen, then the uuid text, so two fields sharing
		// a name but holding different uuids get different identifiers; without a uuid it is just
		// nomeCampo. A null nomeCampo alongside a uuid yields text starting with "null-".
		return this.uuid != null ? String.join("-", this.nomeCampo, this.uuid.toString()) : this.nomeCampo;
	}

	/**
     * Método que retorna a descrição do campo
     *
     * @return {@link #descricaoCampo}
     */
    @Override
    public String toString() {
        return this.descricaoCampo;
    }

    /**
     * Método para retornar o hashCode
     *
     * @return Inteiro que repsesenta o hashCode do objeto
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id feeds the hash, matching equals; a null id contributes Objects.hash(null) = 31.
        result = prime * super.hashCode() + Objects.hash(this.id);
        return result;
    }

    /**
     * Método para verificar a igualdade de {@link ModeloEtiquetaCampo}
     *
     * @param obj {@link ModeloEtiquetaCampo} utilizado na comparação
     * @return verdadeiro se {@link ModeloEtiquetaCampo} é igual a este.
     */
    @Override
    public boolean equals(Object obj) {
        // Same rule as ModeloEtiqueta: identity, then super.equals, then exact class and id.
        // Position, type and uuid are ignored, so two unsaved fields with null ids are equal
        // whenever super.equals accepts them.
        boolean result = Boolean.FALSE;
        if (this == obj) {
        	result = Boolean.TRUE;
		} else if (super.equals(obj)) {
			if (this.getClass() != obj.getClass()) {
                result = Boolean.FALSE;
            } else {
            	ModeloEtiquetaCampo other = (ModeloEtiquetaCampo) obj;
                result = Objects.equals(this.id, other.id);
            }
        }
        return result;
    }

}
