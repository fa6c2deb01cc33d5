/*
 * Holds the settings for a label template: page and label sizes, margins, column layout, barcode
 * options, preview count, scripts, a logo and the list of label fields. Most members are plain
 * getters and setters, but some getters supply a default when the stored value is missing or
 * non-positive. The byte-array fields are cloned both when they are set and when they are read.
 * Equality and the hash code combine the superclass result with the id.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.CodigoBarraPosicaoTexto;
import br.telnerio.commons.core.impressao.TipoCodigoBarra;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.annotations.FileWeb;
import br.telnerio.commons.domain.pojo.enuns.LayoutEtiqueta;
import br.telnerio.commons.domain.pojo.enuns.TipoEtiqueta;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * Bean da entidade ModeloEtiqueta
 */
public class ModeloEtiqueta extends AbstractPojo {

    /**
     * serialVersionUID
     */

    public static final long serialVersionUID = -4561962350336621146L;

    /**
     * The id is the only field of this class that equals and hashCode use, so two models with the
     * same id are treated as the same model whatever their other settings.
     */
    private Long id;
    private String descricao;
    private TipoEtiqueta tipo;
    private LayoutEtiqueta tipoLayout;
    private BigDecimal alturaPagina;
    private BigDecimal larguraPagina;
    private BigDecimal alturaEtiqueta;
    private BigDecimal larguraEtiqueta;
    private BigDecimal margemSuperior;
    private BigDecimal margemInferior;
    private BigDecimal margemDireita;
    private BigDecimal margemEsquerda;
    private TipoCodigoBarra tipoCodigoBarra;
    private CodigoBarraPosicaoTexto posicaoTextoCodigoBarra;
    /**
     * As a primitive int, this defaults to 0 when never set, and its getter has no fallback,
     * unlike quantidadePreview.
     */
    private int numeroColunas;
    private BigDecimal espacoEntreColunas;
    private boolean gerarEmPdf;
    /**
     * The raw stored value may be 0 or negative; getQuantidadePreview maps any such value to 1.
     */
    private int quantidadePreview;
    private boolean formularioContinuo;
    private boolean alturaFixaCodigoBarra;
    /**
     * Only a private copy of the caller's array is kept here; see setJrxmlCompilado and
     * getJrxmlCompilado.
     */
    @BDTransient
    private byte[] jrxmlCompilado;
    private String scriptEtiqueta;
    private String scriptInicializacao;
    private String scriptFinalizacao;
    @FileWeb(ATRIBUTO = "caminhoLogo", IMAGEM = true)
    @BDLazy
    @BDTransient
    private byte[] logo;
    private String caminhoLogo;

    /**
     * The list is stored and returned by reference, so changes the caller makes to it after
     * setCampos, or to the list returned by getCampos, are seen by this bean.
     */
    @BDTransient
    private List<ModeloEtiquetaCampo> campos;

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

    public BigDecimal getAlturaEtiqueta() {
        return alturaEtiqueta;
    }

    public void setAlturaEtiqueta(BigDecimal alturaEtiqueta) {
        this.alturaEtiqueta = alturaEtiqueta;
    }

    public BigDecimal getAlturaPagina() {
        return alturaPagina;
    }

    public void setAlturaPagina(BigDecimal alturaPagina) {
        this.alturaPagina = alturaPagina;
    }

    public List<ModeloEtiquetaCampo> getCampos() {
        return campos;
    }

    public void setCampos(List<ModeloEtiquetaCampo> campos) {
        this.campos = campos;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getEspacoEntreColunas() {
        return espacoEntreColunas;
    }

    public void setEspacoEntreColunas(BigDecimal espacoEntreColunas) {
        this.espacoEntreColunas = espacoEntreColunas;
    }

    public BigDecimal getLarguraEtiqueta() {
        return larguraEtiqueta;
    }

    public void setLarguraEtiqueta(BigDecimal larguraEtiqueta) {
        this.larguraEtiqueta = larguraEtiqueta;
    }

    public BigDecimal getLarguraPagina() {
        return larguraPagina;
    }

    public void setLarguraPagina(BigDecimal larguraPagina) {
        this.larguraPagina = larguraPagina;
    }

    public BigDecimal getMargemDireita() {
        return margemDireita;
    }

    public void setMargemDireita(BigDecimal margemDireita) {
        this.margemDireita = margemDireita;
    }

    public BigDecimal getMargemEsquerda() {
        return margemEsquerda;
    }

    public void setMargemEsquerda(BigDecimal margemEsquerda) {
        this.margemEsquerda = margemEsquerda;
    }

    public BigDecimal getMargemInferior() {
        return margemInferior;
    }

    public void setMargemInferior(BigDecimal margemInferior) {
        this.margemInferior = margemInferior;
    }

    public BigDecimal getMargemSuperior() {
        return margemSuperior;
    }

    public void setMargemSuperior(BigDecimal margemSuperior) {
        this.margemSuperior = margemSuperior;
    }

    public int getNumeroColunas() {
        return numeroColunas;
    }

    public void setNumeroColunas(int numeroColunas) {
        this.numeroColunas = numeroColunas;
    }

    public TipoCodigoBarra getTipoCodigoBarra() {
        return tipoCodigoBarra;
    }

    public void setTipoCodigoBarra(TipoCodigoBarra tipoCodigoBarra) {
        this.tipoCodigoBarra = tipoCodigoBarra;
    }

    public CodigoBarraPosicaoTexto getPosicaoTextoCodigoBarra() {
    	// The BOTTOM fallback is returned but not stored, so the field stays null and every read
    	// returns BOTTOM until a position is set.
    	if(posicaoTextoCodigoBarra != null){
    		return posicaoTextoCodigoBarra;
    	}
    	return CodigoBarraPosicaoTexto.BOTTOM;
    }

    /**
     * A null argument is accepted and makes the getter return BOTTOM again.
     */
    public void setPosicaoTextoCodigoBarra(
			CodigoBarraPosicaoTexto aposicaoTextoCodigoBarra) {
		this.posicaoTextoCodigoBarra = aposicaoTextoCodigoBarra;
	}

    public TipoEtiqueta getTipo() {
        return tipo;
    }

    public void setTipo(TipoEtiqueta tipo) {
        this.tipo = tipo;
    }

    public LayoutEtiqueta getTipoLayout() {
        return tipoLayout;
    }

    public void setTipoLayout(LayoutEtiqueta tipoLayout) {
        this.tipoLayout = tipoLayout;
    }

	/**
	 * Método getter para jrxmlCompilado
	 * @return byte[] cópia do atributo {@link #jrxmlCompilado}
	 */
	public byte[] getJrxmlCompilado() {
		// A new copy is returned on each call, so changing the returned array never alters the
		// bean. A null field yields null.
		if(this.jrxmlCompilado != null) {
			return this.jrxmlCompilado.clone();
		}
		return null;
	}

	/**
	 * Método setter para jrxmlCompilado
	 * @param jrxmlCompilado
	 */
	public void setJrxmlCompilado(byte[] jrxmlCompilado) {
		// The input is copied, so later writes to the caller's array do not reach the stored
		// bytes. Passing null clears the field.
		this.jrxmlCompilado = jrxmlCompilado != null ? jrxmlCompilado.clone() : null;
	}

	public String getScriptEtiqueta() {
		return scriptEtiqueta;
	}

	public void setScriptEtiqueta(String scriptEtiqueta) {
		this.scriptEtiqueta = scriptEtiqueta;
	}

	public String getScriptInicializacao() {
		return scriptInicializacao;
	}

	public void setScriptInicializacao(String scriptInicializacao) {
		this.scriptInicializacao = scriptInicializacao;
	}

	public String getScriptFinalizacao() {
		return scriptFinalizacao;
	}

	public void setScriptFinalizacao(String scriptFinalizacao) {
		this.scriptFinalizacao = scriptFinalizacao;
	}

	public boolean isGerarEmPdf() {
		return gerarEmPdf;
	}

	public void setGerarEmPdf(boolean gerarEmPdf) {
		this.gerarEmPdf = gerarEmPdf;
	}

	public int getQuantidadePreview() {
		// Example: a stored 0 (the default for an int) or -3 returns 1, while a stored 5 returns
		// 5.
		if(this.quantidadePreview > 0) {
			return this.quantidadePreview;
		}
    	return 1;
	}

	public void setQuantidadePreview(int quantidadePreview) {
		this.quantidadePreview = quantidadePreview;
	}

	/**
	 * @return the caminhoLogo
	 */
	public String getCaminhoLogo() {
		return this.caminhoLogo;
	}

	/**
	 * @param caminhoLogo the caminhoLogo to set
	 */
	public void setCaminhoLogo(String caminhoLogo) {
		this.caminhoLogo = caminhoLogo;
	}
	/**
	 * Método getter de imagem.
	 *
	 * @return the logo
	 */
	public byte[] getLogo() {
		// A null logo is returned as null rather than an empty array, so callers must check for
		// null before using the bytes.
		if(this.logo == null){
			return null;
		}
		// Each call returns a separate clone, like getJrxmlCompilado, so callers cannot change the
		// stored image through the result.
		return this.logo.clone();
	}

	/**
	 * Método setter de imagem.
	 *
	 * @param logo the logo to set
	 */
	public void setLogo(byte[] logo) {
		// The array is copied on the way in, so the bean owns its own image bytes.
		this.logo = logo == null ? null : logo.clone();
	}

	public boolean isFormularioContinuo() {
		return formularioContinuo;
	}

	public void setFormularioContinuo(boolean formularioContinuo) {
		this.formularioContinuo = formularioContinuo;
	}

	/**
	 * Método reponsavel por indicar se a altura da etiqueta é fixa. Utilizado
	 * para caso de codigo de barras
	 *
	 * @return boolean
	 */
	public boolean isAlturaFixaCodigoBarra() {
		return this.alturaFixaCodigoBarra;
	}

	/**
	 * Método reponsavel por indicar se a altura da etiqueta é fixa. Utilizado
	 * para caso de codigo de barras
	 *
	 * @param alturaFixaCodigoBarra
	 */
	public void setAlturaFixaCodigoBarra(boolean alturaFixaCodigoBarra) {
		this.alturaFixaCodigoBarra = alturaFixaCodigoBarra;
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
        // Objects.hash wraps the id in a one-element array, giving 31 plus the id's hash. Example:
        // for id 7 this is 31 + 7 = 38, so the result is 31 * super.hashCode() + 38. A null id
        // contributes 31.
        result = prime * super.hashCode() + Objects.hash(this.id);
        return result;
    }

    /**
     * Método para verificar a igualdade de {@link ModeloEtiqueta}
     *
     * @param obj {@link ModeloEtiqueta} utilizado na comparação
     * @return verdadeiro se {@link ModeloEtiqueta} é igual a este.
     */
    @Override
    public boolean equals(Object obj) {
        // The result stays false unless obj is this same instance, or super.equals accepts obj and
        // the classes and ids match.
        boolean result = Boolean.FALSE;
        if (this == obj) {
            result = Boolean.TRUE;
        } else if (super.equals(obj)) {
            // The exact class comparison means an instance of a subclass is never equal to a plain
            // ModeloEtiqueta, and it guarantees that the cast below succeeds.
            if (this.getClass() != obj.getClass()) {
                result = Boolean.FALSE;
            } else {
                ModeloEtiqueta other = (ModeloEtiqueta) obj;
                // Objects.equals treats two null ids as equal, so two models without ids are equal
                // whenever super.equals also holds.
                result = Objects.equals(this.id, other.id);
            }
        }
        return result;
    }

    /**
     * Método que retorna uma representação em String deste objeto
     *
     * @return Representação em String deste objeto
     */
    @Override
    public String toString() {
        // This returns the description as is, so it is null when no description has been set.
        return this.descricao;
    }
}
