/*
 * Holds the settings of one PontoImpressao. These are the identity fields id, codigo, idFilial and
 * descricao; modeloImpressora and impressora; conexaoRede with ip and porta; codigoTipoImpressao;
 * the separation mode; paper feed and line spacing; corteParcial; the raiz flag; and a list of
 * PontoImpressaoRaizFolha. Two getters fill in defaults lazily and toString shows descricao, while
 * the rest read and write fields directly.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.util.List;

import evlarix.pojo.ModoSeparacaoImpressaoProducao;

public class PontoImpressao extends AbstractPojo {

	private Long id;

	private Long codigo;

	private Long idFilial;

	private String descricao;

	private ModeloImpressoraNaoFiscal modeloImpressora;

	private String impressora;

	private boolean conexaoRede;

	private String ip;

	/**
	 * ip and porta are kept whatever conexaoRede says; porta defaults to 0 and nothing here checks
	 * its range.
	 */
	private int porta;

	private Long codigoTipoImpressao;
	
	private ModoSeparacaoImpressaoProducao imprimirItensSeparadamente;

	private int numLinhasAvancoPapel;

	private BigDecimal espacoEntreLinhas;

	private boolean corteParcial;

	private boolean raiz;

	/**
	 * Flagged BDTransient, unlike the other fields, and left null by every constructor, so callers
	 * must handle a null list until setRaizFolhas is called.
	 */
	@BDTransient
	private List<PontoImpressaoRaizFolha> raizFolhas;

	public PontoImpressao() {
		super();
	}

	/**
	 * Takes a primitive long that is boxed into the Long field, so a caller passing a null Long
	 * fails with NullPointerException at unboxing, before this body runs.
	 */
	public PontoImpressao(final long id, final String descricao) {
		super();
		this.id = id;
		this.descricao = descricao;
	}

	public PontoImpressao(final long id, final Long codigo, final String descricao) {
		super();
		this.id = id;
		this.codigo = codigo;
		this.descricao = descricao;
	}

	/**
	 * This is the only constructor that takes a boxed Long id, so it accepts null, and the only
	 * one that sets raiz and codigoTipoImpressao.
	 */
	public PontoImpressao(final Long id, final Long codigo, final String descricao, final boolean raiz,
	        final Long codigoTipoImpressao) {
		super();
		this.id = id;
		this.codigo = codigo;
		this.descricao = descricao;
		this.raiz = raiz;
		this.codigoTipoImpressao = codigoTipoImpressao;
	}

	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	public ModeloImpressoraNaoFiscal getModeloImpressora() {
		return this.modeloImpressora;
	}

	public void setModeloImpressora(final ModeloImpressoraNaoFiscal modeloImpressora) {
		this.modeloImpressora = modeloImpressora;
	}

	public String getImpressora() {
		return this.impressora;
	}

	public void setImpressora(final String impressora) {
		this.impressora = impressora;
	}

	public boolean isRaiz() {
		return this.raiz;
	}

	public void setRaiz(final boolean raiz) {
		this.raiz = raiz;
	}

	public String getIp() {
		return this.ip;
	}

	public void setIp(final String ip) {
		this.ip = ip;
	}

	public int getPorta() {
		return this.porta;
	}

	public void setPorta(final int porta) {
		this.porta = porta;
	}

	public boolean isConexaoRede() {
		return this.conexaoRede;
	}

	public void setConexaoRede(final boolean conexaoRede) {
		this.conexaoRede = conexaoRede;
	}

	/**
	 * Overrides a superclass getter, letting base-type code read codigo, which is null when the
	 * object was built with the no-arg or the two-argument constructor.
	 */
	@Override
	public Long getCodigo() {
		return this.codigo;
	}

	public void setCodigo(final Long codigo) {
		this.codigo = codigo;
	}

	public Long getCodigoTipoImpressao() {
		return this.codigoTipoImpressao;
	}

	public void setCodigoTipoImpressao(final Long codigoTipoImpressao) {
		this.codigoTipoImpressao = codigoTipoImpressao;
	}

	/**
	 * A null field is replaced with NAO_SEPARAR and written back, so the first read changes the
	 * object, and a later setImprimirItensSeparadamente(null) is undone by the next get.
	 */
	public ModoSeparacaoImpressaoProducao getImprimirItensSeparadamente() {
		if (this.imprimirItensSeparadamente == null) {
			this.imprimirItensSeparadamente = ModoSeparacaoImpressaoProducao.NAO_SEPARAR;
        }
		return this.imprimirItensSeparadamente;
	}

	public void setImprimirItensSeparadamente(final ModoSeparacaoImpressaoProducao imprimirItensSeparadamente) {
		this.imprimirItensSeparadamente = imprimirItensSeparadamente;
	}

	public List<PontoImpressaoRaizFolha> getRaizFolhas() {
		return this.raizFolhas;
	}

	public void setRaizFolhas(final List<PontoImpressaoRaizFolha> raizFolhas) {
		this.raizFolhas = raizFolhas;
	}

	public int getNumLinhasAvancoPapel() {
		return this.numLinhasAvancoPapel;
	}

	public void setNumLinhasAvancoPapel(final int numLinhasAvancoPapel) {
		this.numLinhasAvancoPapel = numLinhasAvancoPapel;
	}

	/**
	 * Uses the same lazy default as above: null becomes BigDecimal.ZERO and is stored, so callers
	 * never receive null from here.
	 */
	public BigDecimal getEspacoEntreLinhas() {
		if (this.espacoEntreLinhas == null) {
	        this.espacoEntreLinhas = BigDecimal.ZERO;
        }
		return this.espacoEntreLinhas;
	}

	public void setEspacoEntreLinhas(final BigDecimal espacoEntreLinhas) {
		this.espacoEntreLinhas = espacoEntreLinhas;
	}

	public boolean isCorteParcial() {
		return this.corteParcial;
	}

	public void setCorteParcial(final boolean corteParcial) {
		this.corteParcial = corteParcial;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(final Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * Returns descricao directly, so toString yields null for an object built without a
	 * description.
	 */
	@Override
	public String toString() {
		return getDescricao();
	}
}
