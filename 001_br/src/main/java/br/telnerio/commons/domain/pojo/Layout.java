/*
 * Holds the print settings of one document layout: the positioned variables, line and item counts,
 * compression and spacing, start and end strings, logo and service-order photo placement, and item
 * separators. Most members are plain accessors. Four methods derive their results. getIdSerie
 * falls back to the model's series, and isNumerodeItensIndeterminado forces true for the
 * non-fiscal printer type. getVariavelLayout finds a variable by code, and getLinhaItens finds the
 * row where items start. These four read tipoModelo, tipoImpressao or listVariavelLayout without a
 * null check, so those fields must be set before calling them.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.Comprimido;
import br.telnerio.commons.core.impressao.Espacamento;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.impressao.TipoVariavel;

import java.io.Serializable;
import java.util.List;

public class Layout implements Serializable {

	/**
	 * The explicit serialVersionUID keeps serialized instances readable while it stays the same.
	 * Changing it makes earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	public static final long serialVersionUID = -3418785483903118554L;

	// atributos
	private List<VariavelLayout> listVariavelLayout;
	/**
	 * The int and boolean settings default to 0 and false until a setter runs.
	 */
	private int numeroLinhasDocumento;
	private int numeroProdutos;
	private int numeroServicos;
	private Comprimido comprimido;
	private Espacamento espacamento;
	private String stringInicializacao;
	private String stringFinalizacao;
	private TipoImpressao tipoImpressao;
	private boolean suprimirLinhasBranco;
	private boolean numerodeItensIndeterminado;
	private boolean imprimirCabecalhoTodaPagina;
	private boolean separarProdutoServicoSubtotal;
	private boolean imprimirSegundaVia;
	private boolean imprimirEncargos;
	private boolean repetirTotalizadores;
	
	/**
	 * Separator settings: the flag turns the line between items on, and the two columns bound
	 * where it is drawn.
	 */
	private boolean imprimirSeparadorEntreItens;
	private int colunaInicialSeparadorItens;
	private int colunaFinalSeparadorItens;
	
	private TipoModelo tipoModelo;
	private Long idSerie;

	private int tamanhoLinhaCabNaoFiscal;

	/**
	 * Kept apart from listVariavelLayout. None of the lookup methods here read it.
	 */
	private List<VariavelLayoutSecundaria> variavelLayoutSecundaria;

	private String caminhoLogo;

	private int numeroPosicaoLogoX;

	private int numeroPosicaoLogoY;

	@SuppressWarnings("PMD.ImmutableField")
	private int alturaLogo;

	@SuppressWarnings("PMD.ImmutableField")
	private int larguraLogo;

	/**
	 * The second logo has its own path, position and size. These are stored apart from the first
	 * logo's and do not fall back to its values.
	 */
	private String caminhoLogo2;

	@SuppressWarnings("PMD.ImmutableField")
	private int numeroPosicaoLogoX2;

	@SuppressWarnings("PMD.ImmutableField")
	private int numeroPosicaoLogoY2;

	@SuppressWarnings("PMD.ImmutableField")
	private int alturaLogo2;

	@SuppressWarnings("PMD.ImmutableField")
	private int larguraLogo2;
	
	/**
	 * Service-order photo settings: whether photos are printed, their height and width, and the
	 * description size.
	 */
	@SuppressWarnings("PMD.ImmutableField")
	private boolean imprimirFotosOS;
	
	@SuppressWarnings("PMD.ImmutableField")
	private int alturaFotoOS;
	
	@SuppressWarnings("PMD.ImmutableField")
	private int larguraFotoOS;
	
	@SuppressWarnings("PMD.ImmutableField")
	private int tamanhoDescricaoFotoOS;
	
	/**
	 * Unlike the other booleans, this flag starts true, so the logo info prints unless a caller
	 * turns it off.
	 */
	@SuppressWarnings("PMD.ImmutableField")
	private boolean imprimirInfoLogo = true;

	// Referência da série; sem série própria, usa a do modelo.
	public Long getIdSerie() {
		// If no series of its own was set, the model's series is returned. In that case tipoModelo
		// must not be null, or a NullPointerException is thrown. Example: with idSerie null and a
		// model series of 7, this returns 7. After setIdSerie(3), it returns 3.
		return idSerie == null ? this.tipoModelo.getSerie() : idSerie;
	}
	
	public void setIdSerie(Long idSerie) {
		this.idSerie = idSerie;
	}

	// Referência ao modelo
	public TipoModelo getTipoModelo() {
		return tipoModelo;
	}

	public void setTipoModelo(TipoModelo tipoModelo) {
		this.tipoModelo = tipoModelo;
	}

	
	// configurações deste layout
	public Comprimido getComprimido() {
		return comprimido;
	}

	public void setComprimido(Comprimido comprimido) {
		this.comprimido = comprimido;
	}

	// idem ao do comprimido
	public Espacamento getEspacamento() {
		return espacamento;
	}

	public void setEspacamento(Espacamento espacamento) {
		this.espacamento = espacamento;
	}

	// repete o cabeçalho em todas as páginas
	public boolean isImprimirCabecalhoTodaPagina() {
		return imprimirCabecalhoTodaPagina;
	}

	public void setImprimirCabecalhoTodaPagina(
			boolean imprimirCabecalhoTodaPagina) {
		this.imprimirCabecalhoTodaPagina = imprimirCabecalhoTodaPagina;
	}

	// indica o numero de linhas que um documento odeve conter
	public int getNumeroLinhasDocumento() {
		return numeroLinhasDocumento;
	}

	public void setNumeroLinhasDocumento(int numeroLinhasDocumento) {
		this.numeroLinhasDocumento = numeroLinhasDocumento;
	}

	// indica o numero de produtos que um documento odeve conter
	public int getNumeroProdutos() {
		return numeroProdutos;
	}

	public void setNumeroProdutos(int numeroProdutos) {
		this.numeroProdutos = numeroProdutos;
	}

	// indica o numero de servicos que um documento odeve conter
	public int getNumeroServicos() {
		return numeroServicos;
	}

	public void setNumeroServicos(int numeroServicos) {
		this.numeroServicos = numeroServicos;
	}

	// indica se o documento pode conter um numero
	// indeterminado de detalhes(produtos/servicos)
	public boolean isNumerodeItensIndeterminado() {
		// For IMPRESSORA_NAO_FISCAL the result is always true, whatever was stored. Any other type
		// returns the stored flag. equals is called on tipoImpressao, so it must be set first.
		return tipoImpressao
				.equals(TipoImpressao.IMPRESSORA_NAO_FISCAL) ? true
				: numerodeItensIndeterminado;
	}

	/**
	 * The stored value is used only when the print type is not IMPRESSORA_NAO_FISCAL. For that
	 * type, setting false has no visible effect.
	 */
	public void setNumerodeItensIndeterminado(boolean numerodeItensIndeterminado) {
		this.numerodeItensIndeterminado = numerodeItensIndeterminado;
	}

	// string de finalização do layout
	public String getStringFinalizacao() {
		return stringFinalizacao;
	}

	public void setStringFinalizacao(String stringfinalizacao) {
		this.stringFinalizacao = stringfinalizacao;
	}

	// string de inicialização do layout
	public String getStringInicializacao() {
		return stringInicializacao;
	}

	public void setStringInicializacao(String stringInicializacao) {
		this.stringInicializacao = stringInicializacao;
	}

	// suprime as linhas em branco do layout?
	public boolean isSuprimirLinhasBranco() {
		return suprimirLinhasBranco;
	}

	public void setSuprimirLinhasBranco(boolean suprimirLinhasBranco) {
		this.suprimirLinhasBranco = suprimirLinhasBranco;
	}

	public TipoImpressao getTipoImpressao() {
		return tipoImpressao;
	}

	public void setTipoImpressao(TipoImpressao tipoImpressao) {
		this.tipoImpressao = tipoImpressao;
	}

	/**
	 * Returns the stored list itself, not a copy. A caller's changes to it change what
	 * getVariavelLayout, isEmpty and getLinhaItens see.
	 */
	public List<VariavelLayout> getListVariavelLayout() {
		return listVariavelLayout;
	}

	public void setListVariavelLayout(List<VariavelLayout> listVariavelLayout) {
		this.listVariavelLayout = listVariavelLayout;
	}

	/**
	 * Scans the list in order and returns the first non-SUBDIVISAO variable whose code matches
	 * regardless of case, so "total" finds "TOTAL". A SUBDIVISAO with the same code is skipped.
	 * The method returns null when nothing matches, and a null list throws.
	 */
	public VariavelLayout getVariavelLayout(String codigo) {

		for (VariavelLayout variavel : listVariavelLayout) {
			if (variavel.getTipoVariavel() != TipoVariavel.SUBDIVISAO) {
				if (variavel.getCodigo().equalsIgnoreCase(codigo)) {
					return variavel;
				}
			}
		}

		return null;
	}

	/**
	 * Checks only the main variable list, not the secondary list. The list must not be null.
	 */
	public boolean isEmpty() {
		return this.listVariavelLayout.isEmpty();
	}

	/**
	 * Returns the row of the first qualifying ITEM or SUB_ITEM in list order, not the smallest
	 * row. For [ITEM y=0 x=5, SUB_ITEM y=12 x=3, ITEM y=8 x=1] it returns 12. It returns 0 when
	 * none qualify.
	 */
	public int getLinhaItens() {
		// linha do primeiro item/subitem posicionado (y > 0 e x diferente de 0)
		for (VariavelLayout variavel : listVariavelLayout) {
			// The constants are on the left of equals, so a variable with a null type is passed
			// over instead of throwing.
			if (TipoVariavel.ITEM.equals(variavel.getTipoVariavel()) ||TipoVariavel.SUB_ITEM.equals(variavel.getTipoVariavel()) ) {
				// Any non-zero x counts, including a negative one. A y of zero or below
				// disqualifies the variable.
				if (variavel.getY() > 0 && variavel.getX() != 0) {
					return variavel.getY();
				}
			}
		}

		return 0;

	}

	public int getNumeroPosicaoLogoX() {
		return numeroPosicaoLogoX;
	}

	public void setNumeroPosicaoLogoX(int numeroPosicaoLogoX) {
		this.numeroPosicaoLogoX = numeroPosicaoLogoX;
	}

	public int getNumeroPosicaoLogoY() {
		return numeroPosicaoLogoY;
	}

	public void setNumeroPosicaoLogoY(int numeroPosicaoLogoY) {
		this.numeroPosicaoLogoY = numeroPosicaoLogoY;
	}

	public int getAlturaLogo() {
		return alturaLogo;
	}

	public void setAlturaLogo(int alturaLogo) {
		this.alturaLogo = alturaLogo;
	}

	public int getLarguraLogo() {
		return larguraLogo;
	}

	public void setLarguraLogo(int larguraLogo) {
		this.larguraLogo = larguraLogo;
	}

	public List<VariavelLayoutSecundaria> getVariavelLayoutSecundaria() {
		return variavelLayoutSecundaria;
	}

	public void setVariavelLayoutSecundaria(
			List<VariavelLayoutSecundaria> variavelLayoutSecundaria) {
		this.variavelLayoutSecundaria = variavelLayoutSecundaria;
	}

	public int getTamanhoLinhaCabNaoFiscal() {
		return tamanhoLinhaCabNaoFiscal;
	}

	public void setTamanhoLinhaCabNaoFiscal(int tamanhoLinhaCabNaoFiscal) {
		this.tamanhoLinhaCabNaoFiscal = tamanhoLinhaCabNaoFiscal;
	}

	public String getCaminhoLogo() {
		return caminhoLogo;
	}

	public void setCaminhoLogo(String caminhoLogo) {
		this.caminhoLogo = caminhoLogo;
	}

	public boolean isSepararProdutoServicoSubtotal() {
		return separarProdutoServicoSubtotal;
	}

	public void setSepararProdutoServicoSubtotal(boolean separarProdutoServicoSubtotal) {
		this.separarProdutoServicoSubtotal = separarProdutoServicoSubtotal;
	}

	public String getCaminhoLogo2() {
		return caminhoLogo2;
	}

	public void setCaminhoLogo2(String caminhoLogo2) {
		this.caminhoLogo2 = caminhoLogo2;
	}

	public int getNumeroPosicaoLogoX2() {
		return numeroPosicaoLogoX2;
	}

	public void setNumeroPosicaoLogoX2(int numeroPosicaoLogoX2) {
		this.numeroPosicaoLogoX2 = numeroPosicaoLogoX2;
	}

	public int getNumeroPosicaoLogoY2() {
		return numeroPosicaoLogoY2;
	}

	public void setNumeroPosicaoLogoY2(int numeroPosicaoLogoY2) {
		this.numeroPosicaoLogoY2 = numeroPosicaoLogoY2;
	}

	public int getAlturaLogo2() {
		return alturaLogo2;
	}

	public void setAlturaLogo2(int alturaLogo2) {
		this.alturaLogo2 = alturaLogo2;
	}

	public int getLarguraLogo2() {
		return larguraLogo2;
	}

	public void setLarguraLogo2(int larguraLogo2) {
		this.larguraLogo2 = larguraLogo2;
	}

	public boolean isImprimirSegundaVia() {
		return imprimirSegundaVia;
	}

	public void setImprimirSegundaVia(boolean imprimirSegundaVia) {
		this.imprimirSegundaVia = imprimirSegundaVia;
	}

	public boolean isImprimirEncargos() {
		return imprimirEncargos;
	}

	public void setImprimirEncargos(boolean imprimirEncargos) {
		this.imprimirEncargos = imprimirEncargos;
	}
	
	public boolean isImprimirSeparadorEntreItens() {
		return imprimirSeparadorEntreItens;
	}

	public void setImprimirSeparadorEntreItens(boolean imprimirSeparadorEntreItens) {
		this.imprimirSeparadorEntreItens = imprimirSeparadorEntreItens;
	}

	public int getColunaInicialSeparadorItens() {
		return colunaInicialSeparadorItens;
	}

	public void setColunaInicialSeparadorItens(int colunaInicialSeparadorItens) {
		this.colunaInicialSeparadorItens = colunaInicialSeparadorItens;
	}

	public int getColunaFinalSeparadorItens() {
		return colunaFinalSeparadorItens;
	}

	public void setColunaFinalSeparadorItens(int colunaFinalSeparadorItens) {
		this.colunaFinalSeparadorItens = colunaFinalSeparadorItens;
	}

	public boolean isImprimirFotosOS() {
		return imprimirFotosOS;
	}

	public void setImprimirFotosOS(boolean imprimirFotosOS) {
		this.imprimirFotosOS = imprimirFotosOS;
	}

	public int getAlturaFotoOS() {
		return alturaFotoOS;
	}

	public void setAlturaFotoOS(int alturaFotoOS) {
		this.alturaFotoOS = alturaFotoOS;
	}

	public int getLarguraFotoOS() {
		return larguraFotoOS;
	}

	public void setLarguraFotoOS(int larguraFotoOS) {
		this.larguraFotoOS = larguraFotoOS;
	}

	public boolean isImprimirInfoLogo() {
		return imprimirInfoLogo;
	}

	public void setImprimirInfoLogo(boolean imprimirInfoLogo) {
		this.imprimirInfoLogo = imprimirInfoLogo;
	}

	public int getTamanhoDescricaoFotoOS() {
		return tamanhoDescricaoFotoOS;
	}

	public void setTamanhoDescricaoFotoOS(int tamanhoDescricaoFotoOS) {
		this.tamanhoDescricaoFotoOS = tamanhoDescricaoFotoOS;
	}
	
	public boolean isRepetirTotalizadores() {
		return repetirTotalizadores;
	}

	public void setRepetirTotalizadores(boolean repetirTotalizadores) {
		this.repetirTotalizadores = repetirTotalizadores;
	}
	
}
