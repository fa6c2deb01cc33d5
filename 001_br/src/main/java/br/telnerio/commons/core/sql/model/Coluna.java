/*
 * Describes one column of a table model: its name, base SQL type or domain, size and scale,
 * nullability, grid label and visibility, an enum-backed value list and a default value. The
 * static factories build a column with the three-argument constructor and wrap it in a Builder,
 * whose chained calls set optional flags before get() returns the same object. Grid visibility is
 * worked out at read time from a supplier, a module or a feature, using ModuloManager and
 * FuncionalidadeManager. Equality, hashing and toString all use only the column name.
 */
package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Arrays;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class Coluna {

	private String nome;
	private String comentario;
	private TipoDadoBase tipoDado;
	private Dominio dominio;
	private int tamanho;
	private int decimal;
	private boolean notNull;
	private String nomeTabela;
	/**
	 * Jackson leaves this field out of serialization, as it does classeEnum. This one field holds
	 * either a before-action or an after-action listener.
	 */
	@JsonIgnore
	private ColunaListener listener;
	private boolean mostrarGrid;
	private String descricaoGrid;
	/**
	 * This is the stored list text. getListaValores overwrites it whenever an enum class is set
	 * and the system runs as web.
	 */
	private String listaValores;
	@JsonIgnore
	private Class<?> classeEnum;
	private Modulo modulo;
	private Funcionalidade funcionalidade;
	private boolean configuravel;
	private boolean virtual;
	private String valorDefault;
	/**
	 * When this is set, it takes precedence over the module, the feature and the plain flag in
	 * isMostrarGrid.
	 */
	private Supplier<Boolean> supplierMostrarGrid;

	/**
	 * This constructor leaves configuravel and notNull false and both sizes at zero. The shorter
	 * constructors, by contrast, pass configuravel as true.
	 */
	public Coluna() {
		mostrarGrid = true;
	}

	/**
	 * descricaoGrid is also used as the column comment. Size and scale start at zero here, so the
	 * sized factories set them afterwards.
	 */
	public Coluna(String nome, TipoDado tipoDado, String descricaoGrid) {
		this(nome, tipoDado, 0, 0, false, descricaoGrid, true, descricaoGrid, null, null, true);
	}

	public Coluna(String nome, TipoDado tipoDado, int tamanho, int decimal, String descricao) {
		this(nome, tipoDado, tamanho, decimal, false, descricao, true, descricao, null, null, true);
	}

	public Coluna(String nome, TipoDado tipoDado, int tamanho, String descricao) {
		this(nome, tipoDado, tamanho, 0, false, descricao, true, descricao, null, null, true);
	}

	/**
	 * descricao becomes comentario. The tamanho and decimal arguments are only kept for the types
	 * accepted below.
	 */
	public Coluna(String nome, TipoDado tipoDado, int tamanho, int decimal, boolean notNull, String descricao,
				  boolean mostrarGrid, String descricaoGrid, Modulo modulo, Funcionalidade funcionalidade, boolean configuravel) {
		this.mostrarGrid = true;
		this.nome = nome;
		this.notNull = notNull;
		this.comentario = descricao;
		this.mostrarGrid = mostrarGrid;
		this.descricaoGrid = descricaoGrid;
		this.modulo = modulo;
		this.funcionalidade = funcionalidade;
		this.configuravel = configuravel;

		// A domain replaces the given size and scale with its own. For example, a NUMERIC domain
		// of 12,4 yields tamanho 12 and decimal 4, whatever values were passed in.
		if (tipoDado instanceof Dominio) {
			this.dominio = (Dominio) tipoDado;
			this.tipoDado = this.dominio.getTipoDadoBase();
			tamanho = this.dominio.getTamanho();
			decimal = this.dominio.getDecimal();
		} else {
			this.tipoDado = (TipoDadoBase) tipoDado;
		}

		// Character types keep only tamanho, and NUMERIC keeps both values. For other types, such
		// as INT or DATE, both stay zero, so a tamanho of 50 passed with TEXT is dropped.
		if (this.tipoDado == TipoDadoBase.CHARACTER || this.tipoDado == TipoDadoBase.CHARACTER_VARYING) {
			this.tamanho = tamanho;
		} else if (this.tipoDado == TipoDadoBase.NUMERIC) {
			this.tamanho = tamanho;
			this.decimal = decimal;
		}
	}

	public String getComentario() {
		return comentario;
	}

	public void setComentario(String comentario) {
		this.comentario = comentario;
	}

	public int getDecimal() {
		return decimal;
	}

	public void setDecimal(int decimal) {
		this.decimal = decimal;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public boolean isNotNull() {
		return notNull;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	public int getTamanho() {
		return tamanho;
	}

	public void setTamanho(int tamanho) {
		this.tamanho = tamanho;
	}

	public TipoDadoBase getTipoDado() {
		return tipoDado;
	}

	/**
	 * Returns the value just assigned, so the call can be used inside an expression.
	 */
	public TipoDadoBase setTipoDado(TipoDadoBase tipoDado) {
		return this.tipoDado = tipoDado;
	}

	public Dominio getDominio() {
		return dominio;
	}

	public void setDominio(Dominio dominio) {
		this.dominio = dominio;
	}

	@JsonIgnore
	public boolean isDominio() {
		// True exactly when a domain is set. Jackson leaves this out of the JSON.
		return this.dominio != null ? true : false;
	}

	public String getNomeTabela() {
		return nomeTabela;
	}

	public void setNomeTabela(String nomeTabela) {
		this.nomeTabela = nomeTabela;
	}

	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}

	@JsonIgnore
	public ColunaListener getListener() {
		return listener;
	}

	/**
	 * Both typed setters write the one listener field, so a later call replaces whichever listener
	 * was set before it.
	 */
	public void setAfterActionListener(AfterActionColunaListener listener) {
		setListener(listener);
	}

	public void setBeforeActionListener(BeforeActionColunaListener listener) {
		setListener(listener);
	}

	public void setListener(ColunaListener listener) {
		this.listener = listener;
	}

	public String getDescricaoGrid() {
		return descricaoGrid;
	}

	public void setDescricaoGrid(String descricaoGrid) {
		this.descricaoGrid = descricaoGrid;
	}

	public boolean isMostrarGrid() {

		// The order of resolution is: a supplier wins first, then whether the module is active,
		// then whether the feature is active, and only then the stored flag. Builder.modulo and
		// funcionalidade also set the flag to false, so such a column falls back to hidden only if
		// the module or feature is cleared again.
		if (supplierMostrarGrid != null) {
			return supplierMostrarGrid.get();
		}

		if (modulo != null) {
			return ModuloManager.getInstance().isAtivo(modulo);
		}

		if (funcionalidade != null) {
			return FuncionalidadeManager.getInstance().isAtiva(funcionalidade);
		}

		return mostrarGrid;
	}

	public Modulo getModulo() {
		return modulo;
	}

	public void setModulo(Modulo modulo) {
		this.modulo = modulo;
	}

	public Funcionalidade getFuncionalidade() {
		return funcionalidade;
	}

	public void setFuncionalidade(Funcionalidade funcionalidade) {
		this.funcionalidade = funcionalidade;
	}

	public void setMostrarGrid(boolean mostrarGrid) {
		this.mostrarGrid = mostrarGrid;
	}

	public boolean isConfiguravel() {
		return configuravel;
	}

	public void setConfiguravel(boolean configuravel) {
		this.configuravel = configuravel;
	}

	@JsonIgnore
	public Class<?> getClasseEnum() {
		return classeEnum;
	}

	public void setClasseEnum(Class<?> classeEnum) {
		this.classeEnum = classeEnum;
	}

	public String getListaValores() {

		// The list is rebuilt on each call from the descriptions of the enum constants, skipping
		// any constant that is not an AbstractEnum. The descriptions are joined with the separator
		// string returned by GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI. Outside web, or when no
		// enum class is set, the stored text is returned unchanged.
		if (getClasseEnum() != null && UnicoSistema.isWeb()) {
			listaValores = Arrays.stream(getClasseEnum().getEnumConstants())
					.filter((constante) -> constante instanceof AbstractEnum)
					.map((constante) -> ((AbstractEnum) constante).getDescricao())
					.collect(Collectors.joining(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")));
		}

		return listaValores;
	}

	public void setListaValores(String listaValores) {
		this.listaValores = listaValores;
	}

	public String getValorDefault() {
		return valorDefault;
	}

	public void setValorDefault(String valorDefault) {
		this.valorDefault = valorDefault;
	}

	public void setSupplierMostrarGrid(Supplier<Boolean> supplierMostrarGrid) {
		this.supplierMostrarGrid = supplierMostrarGrid;
	}

	@JsonIgnore
	public Class getClasseDado() {
		// The base type of the domain takes precedence over tipoDado. Returns null when neither of
		// them gives a type.
		TipoDadoBase tdb = tipoDado;
		if (dominio != null) {
			tdb = dominio.getTipoDadoBase();
		}
		if (tdb != null) {
			return tdb.getClasseJava();
		}
		return null;
	}

	@Override
	public int hashCode() {
		// A column's identity is its name alone. Columns of different tables with the same name
		// are therefore equal and collide in sets and maps, so keep this consistent with equals.
		return getNome().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof Coluna) {
			Coluna outroObj = (Coluna) obj;
			// Names are compared case-sensitively, and nomeTabela plays no part in the comparison.
			return this.getNome().equals(outroObj.getNome());
		}
		return false;
	}

	@Override
	public String toString() {
		return getNome();
	}

	public static Builder serial(String nome, String descricaoGrid) {
		// Each factory builds through the three-argument constructor. This leaves notNull false,
		// configuravel true and the grid column shown until builder calls change them.
		return new Builder(new Coluna(nome, TipoDadoBase.SERIAL, descricaoGrid));
	}

	public static Builder integer(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.INT, descricaoGrid));
	}

	public static Builder smallInt(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.SMALLINT, descricaoGrid));
	}

	public static Builder bigInt(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.BIGINT, descricaoGrid));
	}

	public static Builder varChar(String nome, String descricaoGrid, int tamanho) {
		// The constructor stored a tamanho of zero, so the size is set here. For example,
		// varChar("nome", "Nome", 60) ends with tamanho 60.
		Coluna coluna = new Coluna(nome, TipoDadoBase.CHARACTER_VARYING, descricaoGrid);
		coluna.setTamanho(tamanho);
		return new Builder(coluna);
	}

	public static Builder arrayText(String nome, String descricaoGrid) {
		Coluna coluna = new Coluna(nome, TipoDadoBase.ARRAY_TEXT, descricaoGrid);
		return new Builder(coluna);
	}

	public static Builder character(String nome, String descricaoGrid, int tamanho) {
		Coluna coluna = new Coluna(nome, TipoDadoBase.CHARACTER, descricaoGrid);
		coluna.setTamanho(tamanho);
		return new Builder(coluna);
	}

	public static Builder numeric(String nome, String descricaoGrid, int tamanho, int decimal) {
		// For example, numeric("valor", "Valor", 15, 2) ends with tamanho 15 and decimal 2. The
		// overload without a decimal argument leaves decimal at 0.
		Coluna coluna = new Coluna(nome, TipoDadoBase.NUMERIC, descricaoGrid);
		coluna.setTamanho(tamanho);
		coluna.setDecimal(decimal);
		return new Builder(coluna);
	}

	public static Builder numeric(String nome, String descricaoGrid, int tamanho) {
		Coluna coluna = new Coluna(nome, TipoDadoBase.NUMERIC, descricaoGrid);
		coluna.setTamanho(tamanho);
		return new Builder(coluna);
	}

	public static Builder date(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.DATE, descricaoGrid));
	}

	public static Builder dateTime(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.DATETIME, descricaoGrid));
	}

	public static Builder time(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.TIME, descricaoGrid));
	}

	public static Builder text(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.TEXT, descricaoGrid));
	}

	public static Builder bytea(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.BYTE, descricaoGrid));
	}

	public static Builder json(String nome, String descricaoGrid) {
		return new Builder(new Coluna(nome, TipoDadoBase.JSON, descricaoGrid));
	}

	public static Builder dominio(String nome, Dominio dominio, String descricaoGrid) {
		// Size and scale come from the domain, because the constructor takes them from it.
		return new Builder(new Coluna(nome, dominio, descricaoGrid));
	}

	/**
	 * Changes the one wrapped column in place. get() returns that same instance, so builder calls
	 * made after get() still change it.
	 */
	public static class Builder {

		private final Coluna coluna;

		public Builder(Coluna coluna) {
			this.coluna = coluna;
		}

		public Builder classeEnum(Class<?> classeEnum) {
			this.coluna.setClasseEnum(classeEnum);
			return this;
		}

		public Builder grid(String descricaoGrid) {
			this.coluna.setDescricaoGrid(descricaoGrid);
			return this;
		}

		public Builder valorDefault(String valorDefault) {
			this.coluna.setValorDefault(valorDefault);
			return this;
		}

		public Builder notNull() {
			coluna.setNotNull(true);
			return this;
		}

		public Builder notMostrarGrid() {
			coluna.setMostrarGrid(false);
			return this;
		}

		/**
		 * Only meaningful for columns made by the factories, whose configuravel starts as true.
		 */
		public Builder notConfiguravel() {
			coluna.setConfiguravel(false);
			return this;
		}

		/**
		 * Setting the flag to false does not decide visibility. While the module is set,
		 * isMostrarGrid follows whether the module is active.
		 */
		public Builder modulo(Modulo modulo) {
			this.coluna.setModulo(modulo);
			this.coluna.setMostrarGrid(false);
			return this;
		}

		public Builder funcionalidade(Funcionalidade funcionalidade) {
			this.coluna.setFuncionalidade(funcionalidade);
			this.coluna.setMostrarGrid(false);
			return this;
		}

		public Builder virtual() {
			coluna.setVirtual(true);
			return this;
		}

		/**
		 * A supplier overrides any module or feature set on the column.
		 */
		public Builder supplierMostrarGrid(Supplier<Boolean> supplierMostrarGrid) {
			this.coluna.setSupplierMostrarGrid(supplierMostrarGrid);
			return this;
		}

		public Coluna get() {
			return coluna;
		}
	}
}
