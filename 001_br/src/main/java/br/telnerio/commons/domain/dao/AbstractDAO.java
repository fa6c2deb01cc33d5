/*
 * Generic, reflection-driven data access for a pojo type E: it finds E from the subclass's type
 * argument, builds and caches the list of persistent fields, and turns that list into SQL for
 * select, insert, update and delete. Reads run through Sql or SqlNativo, gather each row into a
 * map of lower-case column label to value, and convert field by field with converterParaAtributo.
 * Writes convert each field with converterParaColuna and bind it as a positional parameter. The
 * cached clazz and atributos are filled on first use and never refreshed.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.UDelete;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.dao.annotations.BDColuna;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.dao.annotations.IgnoraColuna;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.PojoDetailList;
import br.telnerio.commons.domain.pojo.annotations.BDLazy;
import br.telnerio.commons.domain.pojo.annotations.BDReplicarBinario;
import br.telnerio.commons.domain.pojo.annotations.LimparAoDuplicar;
import br.telnerio.commons.domain.pojo.annotations.LimparLongAoDuplicar;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EEventos;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the DAOs: maps the pojo E to the table of the same name (lower case), each persistent field to the
 * column of the same name (lower case, or the name given by BDColuna) and the key to the column id.
 */
public abstract class AbstractDAO<E extends AbstractPojo> {

	/**
	 * Key column: always selected first, and skipped when a mapped field claims the same column
	 * name.
	 */
	public static final String COLUNA_ID = "id";

	/**
	 * Entity class; null until it is given to the constructor or found by getClazz.
	 */
	private Class<E> clazz;

	/**
	 * Mapped fields, built on the first getAtributos call and kept for the life of the DAO.
	 */
	private List<AtributoPojo> atributos;

	/**
	 * With this constructor, the entity class is taken from the subclass's type argument, e.g.
	 * class ClienteDAO extends AbstractDAO<Cliente> gives Cliente.
	 */
	public AbstractDAO() {
	}

	public AbstractDAO(Class<E> clazz) {
		this.clazz = clazz;
	}

	@SuppressWarnings("unchecked")
	public Class<E> getClazz() {
		// Walks up from the runtime class and takes the first type argument of the first
		// parameterized superclass; a parameterized argument like List<X> gives List, and a type
		// variable is skipped so the search continues. If no ancestor names a class, null is
		// returned.
		if (clazz == null) {
			Class<?> c = getClass();
			while (c != null && clazz == null) {
				Type t = c.getGenericSuperclass();
				if (t instanceof ParameterizedType) {
					Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
					if (arg instanceof Class) {
						clazz = (Class<E>) arg;
					} else if (arg instanceof ParameterizedType) {
						clazz = (Class<E>) ((ParameterizedType) arg).getRawType();
					}
				}
				c = c.getSuperclass();
			}
		}
		return clazz;
	}

	public String getTabela() {
		// The simple class name in lower case, e.g. NotaFiscal maps to table notafiscal.
		return getClazz().getSimpleName().toLowerCase();
	}

	/**
	 * No event type by default; subclasses may return one.
	 */
	public EEventos getTypeEvent() {
		return null;
	}

	// ---------------------------------------------------------------- mapeamento

	public List<AtributoPojo> getAtributos() {
		// Each field becomes an AtributoPojo holding its name, column name, type, whether it is an
		// AbstractEnum, and its BDLazy and BDReplicarBinario marks.
		if (atributos == null) {
			List<AtributoPojo> lista = new ArrayList<>();
			// Fields come in the order getCampos finds them, subclass first and then its
			// superclasses, which sets the column order of selects, inserts and updates.
			for (Field campo : getCampos(getClazz())) {
				AtributoPojo atributo = new AtributoPojo(campo.getName(), getNomeColuna(campo), campo.getType(),
						AbstractEnum.class.isAssignableFrom(campo.getType()), false);
				atributo.setBDLazy(campo.isAnnotationPresent(BDLazy.class));
				atributo.setReplicarBinario(campo.isAnnotationPresent(BDReplicarBinario.class));
				lista.add(atributo);
			}
			atributos = lista;
		}
		return atributos;
	}

	private static List<Field> getCampos(Class<?> classe) {
		List<Field> campos = new ArrayList<>();
		// Stops before AbstractPojo, so fields declared there are never mapped; the id is handled
		// on its own through getId and setId.
		for (Class<?> c = classe; c != null && c != AbstractPojo.class && c != Object.class; c = c.getSuperclass()) {
			for (Field campo : c.getDeclaredFields()) {
				// a field repeated in a subclass hides the superclass one
				if (isCampoPersistente(campo) && campos.stream().noneMatch(f -> f.getName().equals(campo.getName()))) {
					campos.add(campo);
				}
			}
		}
		return campos;
	}

	/**
	 * Static, transient, synthetic, BDTransient and IgnoraColuna fields are left out, as are
	 * collections, maps and nested pojos. What remains must be a primitive, enum, byte array,
	 * number, string, wrapper, java.time date or time, or AbstractEnum.
	 */
	private static boolean isCampoPersistente(Field campo) {
		int mod = campo.getModifiers();
		if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || campo.isSynthetic()
				|| campo.isAnnotationPresent(BDTransient.class) || campo.isAnnotationPresent(IgnoraColuna.class)) {
			return false;
		}
		Class<?> tipo = campo.getType();
		if (Collection.class.isAssignableFrom(tipo) || Map.class.isAssignableFrom(tipo)
				|| AbstractPojo.class.isAssignableFrom(tipo)) {
			return false;
		}
		return tipo.isPrimitive() || tipo.isEnum() || tipo == byte[].class || Number.class.isAssignableFrom(tipo)
				|| tipo == String.class || tipo == Boolean.class || tipo == Character.class || tipo == LocalDate.class
				|| tipo == LocalDateTime.class || tipo == LocalTime.class || AbstractEnum.class.isAssignableFrom(tipo);
	}

	private static String getNomeColuna(Field campo) {
		BDColuna coluna = campo.getAnnotation(BDColuna.class);
		// A BDColuna name is used exactly as written, while the default is the field name
		// lower-cased.
		return coluna != null ? coluna.nome() : campo.getName().toLowerCase();
	}

	/**
	 * Searches the class and then each superclass for a declared field of that name and makes it
	 * accessible; null when no class declares it.
	 */
	private static Field getCampo(Class<?> classe, String nome) {
		for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field campo = c.getDeclaredField(nome);
				campo.setAccessible(true);
				return campo;
			} catch (NoSuchFieldException e) {
				// procura na superclasse
			}
		}
		return null;
	}

	/**
	 * id comes first; BDLazy columns are added only when comLazy is true.
	 */
	private List<String> getColunas(boolean comLazy) {
		List<String> colunas = new ArrayList<>();
		colunas.add(COLUNA_ID);
		for (AtributoPojo atributo : getAtributos()) {
			if (!COLUNA_ID.equals(atributo.getColunaTabela()) && (comLazy || !atributo.isBDLazy())) {
				colunas.add(atributo.getColunaTabela());
			}
		}
		return colunas;
	}

	/**
	 * The field is looked up on the pojo's runtime class, which may be a subclass of E; an absent
	 * field reads as null.
	 */
	protected Object getValorAtributo(E pojo, AtributoPojo atributo) {
		try {
			Field campo = getCampo(pojo.getClass(), atributo.getNomeAtributo());
			return campo == null ? null : campo.get(pojo);
		} catch (IllegalAccessException e) {
			throw new UnicoException(e.getMessage(), e);
		}
	}

	protected void setValorAtributo(Object pojo, AtributoPojo atributo, Object valor) {
		try {
			Field campo = getCampo(pojo.getClass(), atributo.getNomeAtributo());
			if (campo != null) {
				Object convertido = converterParaAtributo(campo.getType(), valor);
				// A null for a primitive field is skipped, so the field keeps its current value
				// instead of Field.set throwing.
				if (convertido != null || !campo.getType().isPrimitive()) {
					campo.set(pojo, convertido);
				}
			}
		} catch (IllegalAccessException e) {
			throw new UnicoException(e.getMessage(), e);
		}
	}

	/**
	 * Converts a value read from the database to the type of the attribute.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static Object converterParaAtributo(Class<?> tipo, Object valor) {
		// Null stays null for every target type.
		if (valor == null) {
			return null;
		}
		// A value already of the target type is returned as is, except for AbstractEnum types,
		// which are always looked up by id.
		if (tipo.isInstance(valor) && !AbstractEnum.class.isAssignableFrom(tipo)) {
			return valor;
		}
		// AbstractEnum constants are matched by id, either equal or equal as trimmed text; e.g. a
		// column value of 2, as Integer or as "2", maps to the constant with id 2. No match gives
		// null.
		if (AbstractEnum.class.isAssignableFrom(tipo) && tipo.isEnum()) {
			for (Object constante : tipo.getEnumConstants()) {
				Object id = ((AbstractEnum) constante).getId();
				if (id != null && (id.equals(valor) || id.toString().equals(valor.toString().trim()))) {
					return constante;
				}
			}
			return null;
		}
		if (tipo.isEnum()) {
			// Plain enums are stored by ordinal: an out-of-range number gives null, and text is
			// read as the constant name.
			if (valor instanceof Number) {
				Object[] constantes = tipo.getEnumConstants();
				int ordinal = ((Number) valor).intValue();
				return ordinal >= 0 && ordinal < constantes.length ? constantes[ordinal] : null;
			}
			return Enum.valueOf((Class<Enum>) tipo, valor.toString());
		}
		if (tipo == Long.class || tipo == long.class) {
			// Numeric targets take the number's value, which may narrow (a Long 70000 read as
			// short becomes 4464), or parse trimmed text, which throws NumberFormatException when
			// it is not a number.
			return valor instanceof Number ? ((Number) valor).longValue() : Long.valueOf(valor.toString().trim());
		}
		if (tipo == Integer.class || tipo == int.class) {
			return valor instanceof Number ? ((Number) valor).intValue() : Integer.valueOf(valor.toString().trim());
		}
		if (tipo == Short.class || tipo == short.class) {
			return valor instanceof Number ? ((Number) valor).shortValue() : Short.valueOf(valor.toString().trim());
		}
		if (tipo == Double.class || tipo == double.class) {
			return valor instanceof Number ? ((Number) valor).doubleValue() : Double.valueOf(valor.toString().trim());
		}
		if (tipo == Float.class || tipo == float.class) {
			return valor instanceof Number ? ((Number) valor).floatValue() : Float.valueOf(valor.toString().trim());
		}
		if (tipo == BigDecimal.class) {
			return valor instanceof BigDecimal ? valor : new BigDecimal(valor.toString().trim());
		}
		if (tipo == Boolean.class || tipo == boolean.class) {
			if (valor instanceof Boolean) {
				return valor;
			}
			if (valor instanceof Number) {
				// Any number other than 1 reads as false; text 1, S or true, in any case, reads as
				// true.
				return ((Number) valor).intValue() == 1;
			}
			String texto = valor.toString().trim();
			return "1".equals(texto) || "S".equalsIgnoreCase(texto) || "true".equalsIgnoreCase(texto);
		}
		if (tipo == Character.class || tipo == char.class) {
			String texto = valor.toString();
			// Only the first character is kept; an empty string gives null, which a char field
			// then ignores.
			return texto.isEmpty() ? null : texto.charAt(0);
		}
		if (tipo == String.class) {
			return valor.toString();
		}
		if (tipo == LocalDate.class) {
			if (valor instanceof java.sql.Date) {
				return ((java.sql.Date) valor).toLocalDate();
			}
			if (valor instanceof Timestamp) {
				return ((Timestamp) valor).toLocalDateTime().toLocalDate();
			}
			if (valor instanceof LocalDateTime) {
				return ((LocalDateTime) valor).toLocalDate();
			}
			// Any other value is parsed from its ISO text form.
			return LocalDate.parse(valor.toString());
		}
		if (tipo == LocalDateTime.class) {
			if (valor instanceof Timestamp) {
				return ((Timestamp) valor).toLocalDateTime();
			}
			if (valor instanceof java.sql.Date) {
				return ((java.sql.Date) valor).toLocalDate().atStartOfDay();
			}
			if (valor instanceof LocalDate) {
				return ((LocalDate) valor).atStartOfDay();
			}
			// A space between date and time becomes T, so the usual database text form parses as
			// ISO.
			return LocalDateTime.parse(valor.toString().replace(' ', 'T'));
		}
		if (tipo == LocalTime.class) {
			if (valor instanceof java.sql.Time) {
				return ((java.sql.Time) valor).toLocalTime();
			}
			if (valor instanceof Timestamp) {
				return ((Timestamp) valor).toLocalDateTime().toLocalTime();
			}
			return LocalTime.parse(valor.toString());
		}
		// Any other type, such as byte[], passes through unchanged.
		return valor;
	}

	/**
	 * Converts an attribute value to the value written in the column.
	 */
	@SuppressWarnings("rawtypes")
	protected static Object converterParaColuna(Object valor) {
		if (valor == null) {
			return null;
		}
		// An AbstractEnum writes its id, with a Character id written as a one-letter string. Plain
		// enums write their ordinal, so reordering the constants changes what stored numbers mean.
		if (valor instanceof AbstractEnum) {
			Object id = ((AbstractEnum) valor).getId();
			return id instanceof Character ? id.toString() : id;
		}
		if (valor instanceof Enum) {
			return ((Enum) valor).ordinal();
		}
		if (valor instanceof Boolean) {
			// true is written as 1 and false as 0, which converterParaAtributo reads back.
			return ((Boolean) valor) ? 1 : 0;
		}
		if (valor instanceof Character) {
			return valor.toString();
		}
		// java.time values become the JDBC types Date, Timestamp and Time.
		if (valor instanceof LocalDate) {
			return java.sql.Date.valueOf((LocalDate) valor);
		}
		if (valor instanceof LocalDateTime) {
			return Timestamp.valueOf((LocalDateTime) valor);
		}
		if (valor instanceof LocalTime) {
			return java.sql.Time.valueOf((LocalTime) valor);
		}
		return valor;
	}

	// ---------------------------------------------------------------- leitura

	public USelect getSelect() {
		// Selects id and every non-lazy column; lazy columns are read later by
		// carregarAtributosLazy.
		USelect select = new USelect(getTabela());
		for (String coluna : getColunas(false)) {
			select.add(new ColunaSQL(coluna));
		}
		return select;
	}

	/**
	 * Select of one row by id: the id is the JDBC parameter 1.
	 */
	public String getSelectById() {
		// e.g. for table cliente with one column nome: select id, nome from cliente where id = ?
		return new StringBuilder("select ").append(String.join(", ", getColunas(false))).append(" from ")
				.append(getTabela()).append(" where ").append(COLUNA_ID).append(" = ?").toString();
	}

	public USelect getSelectCombo() {
		return getSelect();
	}

	/**
	 * Select of the combo of the table; DAOs that filter by the session override it.
	 */
	public USelect getSelectCombo(Sessao sessao) {
		// Defaults to the plain select and ignores the session.
		return getSelectCombo();
	}

	/**
	 * Builds the pojo from the current row of sql, filling the attributes whose column is in the row.
	 */
	protected E getObjeto(Sql sql) {
		// Labels are lower-cased so they meet the lower-case default column names in
		// transformarMapParaObjeto.
		Map<String, Object> linha = new HashMap<>();
		try {
			ResultSetMetaData meta = sql.getResultSet().getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				linha.put(meta.getColumnLabel(i).toLowerCase(), sql.getObject(i));
			}
		} catch (SQLException e) {
			throw new UnicoException(e.getMessage(), e);
		}
		return transformarMapParaObjeto(linha);
	}

	public E novaInstancia() {
		try {
			// E needs a no-argument constructor; a missing or failing one is rethrown as
			// UnicoException.
			return getClazz().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new UnicoException(e.getMessage(), e);
		}
	}

	public E transformarMapParaObjeto(Map<String, Object> map) {
		if (map == null) {
			return null;
		}
		E pojo = novaInstancia();
		// The id is set separately because it is not among the mapped attributes, and is converted
		// to Long from whatever numeric type the driver returns.
		Object id = map.get(COLUNA_ID);
		if (id != null) {
			pojo.setId((Long) converterParaAtributo(Long.class, id));
		}
		for (AtributoPojo atributo : getAtributos()) {
			// The column name is tried first and then the field name, so a map keyed either way
			// fills the field; attributes absent from the map keep the value novaInstancia gave
			// them.
			if (map.containsKey(atributo.getColunaTabela())) {
				setValorAtributo(pojo, atributo, map.get(atributo.getColunaTabela()));
			} else if (map.containsKey(atributo.getNomeAtributo())) {
				setValorAtributo(pojo, atributo, map.get(atributo.getNomeAtributo()));
			}
		}
		return pojo;
	}

	public List<E> transformarListaMapParaListObjeto(List<? extends Map<String, Object>> listagem) {
		List<E> lista = new ArrayList<>();
		if (listagem != null) {
			for (Map<String, Object> map : listagem) {
				lista.add(transformarMapParaObjeto(map));
			}
		}
		return lista;
	}

	public List<E> transformarListaMapResultParaListObjeto(List<? extends Map<String, Object>> listagem) {
		return transformarListaMapParaListObjeto(listagem);
	}

	/**
	 * Runs the select and gives each row as a map of column label (lower case) to value.
	 */
	@SuppressWarnings("unchecked")
	public <M extends Map<String, Object>> List<M> transformarSqlParaListaMap(USelect select) {
		List<M> lista = new ArrayList<>();
		// The Sql is closed when the loop ends, even on an exception; SQLExceptions are rethrown
		// as UnicoException.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			ResultSetMetaData meta = sql.getResultSet().getMetaData();
			int colunas = meta.getColumnCount();
			while (sql.next()) {
				MapResultSet registro = new MapResultSet(colunas + 1);
				for (int i = 1; i <= colunas; i++) {
					registro.put(meta.getColumnLabel(i).toLowerCase(), sql.getObject(i));
				}
				lista.add((M) registro);
			}
		} catch (SQLException e) {
			throw new UnicoException(e.getMessage(), e);
		}
		return lista;
	}

	/**
	 * Rows of an already executed query as maps of column label (lower case) to value; the caller closes it.
	 */
	@SuppressWarnings("unchecked")
	public <M extends Map<String, Object>> List<M> transformarSqlParaListaMap(Sql sql) {
		List<M> lista = new ArrayList<>();
		try {
			ResultSetMetaData meta = sql.getResultSet().getMetaData();
			int colunas = meta.getColumnCount();
			while (sql.next()) {
				MapResultSet registro = new MapResultSet(colunas + 1);
				for (int i = 1; i <= colunas; i++) {
					registro.put(meta.getColumnLabel(i).toLowerCase(), sql.getObject(i));
				}
				lista.add((M) registro);
			}
		} catch (SQLException e) {
			throw new UnicoException(e.getMessage(), e);
		}
		return lista;
	}

	/**
	 * Rows of an already executed query as maps, keeping only the given column labels (all when null).
	 */
	public <M extends Map<String, Object>> List<M> transformarSqlParaListaMap(Sql sql, java.util.Collection<String> colunas) {
		// Filters after reading: every column is fetched, then the ones not in colunas are dropped
		// from each map.
		List<M> lista = transformarSqlParaListaMap(sql);
		if (colunas != null) {
			lista.forEach(registro -> registro.keySet().removeIf(coluna -> !colunas.contains(coluna)));
		}
		return lista;
	}

	/**
	 * The pojo read from the first row of the select, or null when it returns none.
	 */
	public E transformarSqlParaObjeto(USelect select) {
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			// Only the first row is mapped; any further rows are left unread.
			return sql.next() ? getObjeto(sql) : null;
		}
	}

	public List<E> buscarLista(List<Ordem> ordens, Condicao... condicoes) {
		USelect select = getSelect();
		// Null conditions are skipped, so callers may pass optional filters as null.
		adicionarCondicoes(select, condicoes);
		if (ordens != null) {
			for (Ordem ordem : ordens) {
				select.add(ordem);
			}
		}
		return buscarLista(select);
	}

	/**
	 * Opens, runs and closes its own Sql, and turns every row into a new pojo.
	 */
	public List<E> buscarLista(USelect select) {
		List<E> lista = new ArrayList<>();
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			while (sql.next()) {
				lista.add(getObjeto(sql));
			}
		}
		return lista;
	}

	/**
	 * Runs the given SELECT and maps each row to the pojo.
	 */
	public List<E> buscarLista(String sqlNativo) {
		// The text runs as given, so its column labels must match column or field names to fill
		// the pojo.
		List<E> lista = new ArrayList<>();
		try (Sql sql = new SqlNativo(sqlNativo)) {
			sql.executaQuery();
			while (sql.next()) {
				lista.add(getObjeto(sql));
			}
		}
		return lista;
	}

	public List<E> buscarLista() {
		return buscarLista(new Condicao[0]);
	}

	public List<E> buscarLista(Condicao... condicoes) {
		USelect select = getSelect();
		adicionarCondicoes(select, condicoes);
		return buscarLista(select);
	}

	public List<E> buscarLista(Ordem ordem, Condicao... condicoes) {
		USelect select = getSelect();
		adicionarCondicoes(select, condicoes);
		if (ordem != null) {
			select.add(ordem);
		}
		return buscarLista(select);
	}

	/** Detail rows (kept in a PojoDetailList, which remembers removed rows) in id order. */
	public PojoDetailList<E> buscarListaDetail(Condicao... condicoes) {
		// Sorted by ascending id.
		return buscarListaDetail(new Ordem(COLUNA_ID), condicoes);
	}

	public PojoDetailList<E> buscarListaDetail(Ordem ordem, Condicao... condicoes) {
		PojoDetailList<E> lista = new PojoDetailList<>();
		lista.addAll(buscarLista(ordem, condicoes));
		return lista;
	}

	public List<E> buscarLista(Ordem ordem, int limite, int deslocamento, Condicao... condicoes) {
		USelect select = getSelect();
		adicionarCondicoes(select, condicoes);
		if (ordem != null) {
			select.add(ordem);
		}
		// A zero or negative limite or deslocamento means no limit or no offset.
		if (limite > 0) {
			select.setLimit(limite);
		}
		if (deslocamento > 0) {
			select.setOffset(deslocamento);
		}
		return buscarLista(select);
	}

	public PojoDetailList<E> buscarListaDetail(Ordem ordem, int limite, Condicao... condicoes) {
		PojoDetailList<E> lista = new PojoDetailList<>();
		lista.addAll(buscarLista(ordem, limite, condicoes));
		return lista;
	}

	public List<E> buscarLista(Ordem ordem, int limite, Condicao... condicoes) {
		USelect select = getSelect();
		adicionarCondicoes(select, condicoes);
		if (ordem != null) {
			select.add(ordem);
		}
		if (limite > 0) {
			select.setLimit(limite);
		}
		return buscarLista(select);
	}

	private static void adicionarCondicoes(USelect select, Condicao... condicoes) {
		if (condicoes != null) {
			for (Condicao condicao : condicoes) {
				if (condicao != null) {
					select.add(condicao);
				}
			}
		}
	}

	/**
	 * First object meeting the conditions, or null.
	 */
	public E buscarPor(Condicao... condicoes) {
		USelect select = getSelect();
		adicionarCondicoes(select, condicoes);
		// With limit 1 and no order, the database decides which matching row comes first.
		select.setLimit(1);
		List<E> lista = buscarLista(select);
		return lista.isEmpty() ? null : lista.get(0);
	}

	/**
	 * First object meeting the conditions in the given order, or null; limite caps the rows read.
	 */
	public E buscarPor(int limite, Condicao... condicoes) {
		// Casting null to Ordem selects the overload that takes a single Ordem, not the List one.
		return buscarPor(limite, (Ordem) null, condicoes);
	}

	/**
	 * First object meeting the conditions in the given orders, or null; limite caps the rows read.
	 */
	public E buscarPor(int limite, List<Ordem> ordens, Condicao... condicoes) {
		USelect select = getSelect();
		adicionarCondicoes(select, condicoes);
		if (ordens != null) {
			for (Ordem ordem : ordens) {
				select.add(ordem);
			}
		}
		// limite is set as given here, without the positive check used by buscarLista.
		select.setLimit(limite);
		List<E> lista = buscarLista(select);
		return lista.isEmpty() ? null : lista.get(0);
	}

	public E buscarPor(int limite, Ordem ordem, Condicao... condicoes) {
		List<E> lista = buscarLista(ordem, limite, condicoes);
		return lista.isEmpty() ? null : lista.get(0);
	}

	public E buscarPorId(Long id) {
		if (id == null) {
			return null;
		}
		// id is bound as parameter 1 of getSelectById, so the query text is the same for every id.
		try (SqlNativo sql = new SqlNativo(getSelectById())) {
			sql.setLong(1, id);
			sql.executaQuery();
			return sql.next() ? getObjeto(sql) : null;
		}
	}

	public E buscarPorCodigo(String codigo) {
		if (codigo == null) {
			return null;
		}
		// Matches a column named codigo, so the table must have one.
		return buscarPor(new Condicao("codigo", Operador.IGUAL, codigo));
	}

	public List<E> buscarListaPorIdsSqlUnico(List<Long> ids) {
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<>();
		}
		// One IN query for all the ids; rows come back in the database's order, not the list's.
		return buscarLista(new Condicao(COLUNA_ID, Operador.CONTIDO_EM, ids.toArray(new Long[0])));
	}

	public boolean possuiRegistros() {
		// Reads at most one id to test whether any row exists, without mapping it.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(COLUNA_ID));
		select.setLimit(1);
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			return sql.next();
		}
	}

	public List<Map<String, Object>> buscarListaValores(List<String> colunas, Ordem ordem, Condicao... condicoes) {
		USelect select = new USelect(getTabela());
		for (String coluna : colunas) {
			select.add(new ColunaSQL(coluna));
		}
		adicionarCondicoes(select, condicoes);
		if (ordem != null) {
			select.add(ordem);
		}
		return transformarSqlParaListaMap(select);
	}

	public Map<Long, Object> buscarMapaIdPojoCampo(String campo, Ordem ordem, Condicao... condicoes) {
		Map<Long, Object> mapa = new LinkedHashMap<>();
		for (Map<String, Object> linha : buscarListaValores(Arrays.asList(COLUNA_ID, campo), ordem, condicoes)) {
			// Values are fetched by the lower-cased campo because map keys are lower-cased labels;
			// LinkedHashMap keeps the query order.
			mapa.put((Long) converterParaAtributo(Long.class, linha.get(COLUNA_ID)), linha.get(campo.toLowerCase()));
		}
		return mapa;
	}

	public Object buscarValorPorCodigo(String codigo, String campo) {
		Map<String, Object> valores = buscarValoresPorCodigo(codigo, campo);
		return valores == null ? null : valores.get(campo.toLowerCase());
	}

	public Map<String, Object> buscarValoresPorCodigo(String codigo, String... campos) {
		List<Map<String, Object>> lista = buscarListaValores(Arrays.asList(campos), null,
				new Condicao("codigo", Operador.IGUAL, codigo));
		return lista.isEmpty() ? null : lista.get(0);
	}

	public Object buscarValorPorID(Long id, String campo) {
		Map<String, Object> valores = buscarValoresPorID(id, campo);
		return valores == null ? null : valores.get(campo.toLowerCase());
	}

	public Map<String, Object> buscarValoresPorID(Long id, String... campos) {
		if (id == null) {
			return null;
		}
		List<Map<String, Object>> lista = buscarListaValores(Arrays.asList(campos), null,
				new Condicao(COLUNA_ID, Operador.IGUAL, id));
		return lista.isEmpty() ? null : lista.get(0);
	}

	/**
	 * id is placed in front of the requested columns so each map can be matched to its row.
	 */
	public List<Map<String, Object>> buscarValoresPorIDs(Long[] ids, String... campos) {
		if (ids == null || ids.length == 0) {
			return new ArrayList<>();
		}
		List<String> colunas = new ArrayList<>();
		colunas.add(COLUNA_ID);
		colunas.addAll(Arrays.asList(campos));
		return buscarListaValores(colunas, null, new Condicao(COLUNA_ID, Operador.CONTIDO_EM, ids));
	}

	/**
	 * Reads the lazy attributes (BDLazy) of the object from its row.
	 */
	public E carregarAtributosLazy(E objeto) {
		// With no id or no lazy attributes there is nothing to load, and the object is returned
		// unchanged.
		if (objeto == null || objeto.getId() == null) {
			return objeto;
		}
		List<String> colunas = new ArrayList<>();
		for (AtributoPojo atributo : getAtributos()) {
			if (atributo.isBDLazy()) {
				colunas.add(atributo.getColunaTabela());
			}
		}
		if (colunas.isEmpty()) {
			return objeto;
		}
		// One query reads all the lazy columns of the row; the values are then set back by column
		// name.
		Map<String, Object> valores = buscarValoresPorID(objeto.getId(), colunas.toArray(new String[0]));
		if (valores != null) {
			for (AtributoPojo atributo : getAtributos()) {
				if (atributo.isBDLazy()) {
					setValorAtributo(objeto, atributo, valores.get(atributo.getColunaTabela()));
				}
			}
		}
		return objeto;
	}

	// ---------------------------------------------------------------- escrita

	public Long incluir(Sessao sessao, E pojo) {
		List<String> colunas = new ArrayList<>();
		List<Object> valores = new ArrayList<>();
		// A positive id is inserted explicitly; otherwise the id column is left out and the
		// generated key is read after the insert.
		if (pojo.getId() != null && pojo.getId() > 0) {
			colunas.add(COLUNA_ID);
			valores.add(pojo.getId());
		}
		for (AtributoPojo atributo : getAtributos()) {
			if (!COLUNA_ID.equals(atributo.getColunaTabela())) {
				colunas.add(atributo.getColunaTabela());
				valores.add(converterParaColuna(getValorAtributo(pojo, atributo)));
			}
		}
		// e.g. columns nome and ativo give: insert into t (nome, ativo) values (?, ?)
		StringBuilder comando = new StringBuilder("insert into ").append(getTabela()).append(" (")
				.append(String.join(", ", colunas)).append(") values (");
		for (int i = 0; i < colunas.size(); i++) {
			comando.append(i == 0 ? "?" : ", ?");
		}
		comando.append(")");
		try (SqlNativo sql = new SqlNativo(comando.toString())) {
			for (int i = 0; i < valores.size(); i++) {
				sql.setObject(i + 1, valores.get(i));
			}
			sql.executaUpdate();
			// The id is also written back into the pojo, so callers can read it from the object.
			Long id = pojo.getId() != null && pojo.getId() > 0 ? pojo.getId() : sql.getIdGerado();
			pojo.setId(id);
			return id;
		}
	}

	/**
	 * alterar leaves BDLazy columns untouched, so lazy fields that were never loaded are not
	 * overwritten with null; alterarComLazy writes them as well.
	 */
	public void alterar(Sessao sessao, E pojo) {
		atualizar(pojo, false);
	}

	public void alterarComLazy(Sessao sessao, E pojo) {
		atualizar(pojo, true);
	}

	private void atualizar(E pojo, boolean comLazy) {
		List<String> colunas = new ArrayList<>();
		List<Object> valores = new ArrayList<>();
		for (AtributoPojo atributo : getAtributos()) {
			if (!COLUNA_ID.equals(atributo.getColunaTabela()) && (comLazy || !atributo.isBDLazy())) {
				colunas.add(atributo.getColunaTabela());
				valores.add(converterParaColuna(getValorAtributo(pojo, atributo)));
			}
		}
		// With no columns to set, no valid update exists, so nothing is run.
		if (colunas.isEmpty()) {
			return;
		}
		StringBuilder comando = new StringBuilder("update ").append(getTabela()).append(" set ");
		for (int i = 0; i < colunas.size(); i++) {
			comando.append(i == 0 ? "" : ", ").append(colunas.get(i)).append(" = ?");
		}
		comando.append(" where ").append(COLUNA_ID).append(" = ?");
		try (SqlNativo sql = new SqlNativo(comando.toString())) {
			int i = 0;
			for (; i < valores.size(); i++) {
				sql.setObject(i + 1, valores.get(i));
			}
			// The id is bound after the last set value as the where parameter; the pojo must have
			// an id.
			sql.setLong(i + 1, pojo.getId());
			sql.executaUpdate();
		}
	}

	public void excluir(Sessao sessao, E pojo) {
		// An object without an id was never stored, so there is nothing to delete.
		if (pojo == null || pojo.getId() == null) {
			return;
		}
		// UDelete builds the delete from the table, the class and the id.
		try (Sql sql = new Sql(new UDelete(getTabela(), getClazz(), pojo.getId()))) {
			sql.executaUpdate();
		}
	}

	/**
	 * Deletes, one by one, every object meeting the conditions.
	 */
	public void excluir(Sessao sessao, Condicao... condicoes) {
		excluirLista(sessao, condicoes);
	}

	public void excluirLista(Sessao sessao, Condicao... condicoes) {
		// Reads the matching rows and deletes each one by id, one statement per row.
		for (E pojo : buscarLista(condicoes)) {
			excluir(sessao, pojo);
		}
	}

	public void excluirLista(Sessao sessao, List<E> lista) {
		if (lista != null) {
			for (E pojo : lista) {
				excluir(sessao, pojo);
			}
		}
	}

	/**
	 * Writes a detail list: deletes the removed items, then sets coluna (the reference to the master) to
	 * pIdInclude and includes the new items and alters the others.
	 */
	public void gravarDetail(Sessao sessao, PojoDetailList<E> list, Long pIdInclude, String coluna) {
		// Removed items are deleted first, before new and changed ones are written.
		for (E excluido : list.getExcluidos()) {
			excluir(sessao, excluido);
		}
		AtributoPojo referencia = null;
		for (AtributoPojo atributo : getAtributos()) {
			// The reference is found by column or field name, ignoring case; if several match, the
			// last one wins.
			if (atributo.getColunaTabela().equalsIgnoreCase(coluna) || atributo.getNomeAtributo().equalsIgnoreCase(coluna)) {
				referencia = atributo;
			}
		}
		for (E pojo : list) {
			if (referencia != null && pIdInclude != null) {
				setValorAtributo(pojo, referencia, pIdInclude);
			}
			// Ids of zero or below are cleared to null before incluir, so the database assigns a
			// new key.
			if (pojo.getId() == null || pojo.getId() <= 0) {
				pojo.setId(null);
				incluir(sessao, pojo);
			} else {
				alterar(sessao, pojo);
			}
		}
	}

	// ---------------------------------------------------------------- codigo unico

	public String getCampoSequenciador() {
		// Column holding the code used by getCodigoUnico and existeCodigoUnico; codigo unless
		// overridden.
		return "codigo";
	}

	public List<Referencia> getReferenciasSequenciador() {
		return new ArrayList<>();
	}

	public List<Condicao> getCondicoesSequenciador(Sessao sessao) {
		return new ArrayList<>();
	}

	/**
	 * Next free code: the highest numeric code of the table (within the sequencer conditions) plus one.
	 */
	public String getCodigoUnico(Sessao sessao, Object filtro) {
		// e.g. codes 7, 12 and A3 give 13, since A3 does not parse; an empty table gives 1.
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(getCampoSequenciador()));
		for (Referencia referencia : getReferenciasSequenciador()) {
			select.add(referencia);
		}
		// Without a session the sequencer conditions are skipped and the whole table counts.
		if (sessao != null) {
			select.addAll(getCondicoesSequenciador(sessao));
		}
		long maior = 0;
		for (Map<String, Object> linha : transformarSqlParaListaMap(select)) {
			Object valor = linha.get(getCampoSequenciador().toLowerCase());
			if (valor != null) {
				try {
					maior = Math.max(maior, Long.parseLong(valor.toString().trim()));
				} catch (NumberFormatException e) {
					// codigo nao numerico nao entra na sequencia
				}
			}
		}
		return String.valueOf(maior + 1);
	}

	public boolean existeCodigoUnico(Sessao sessao, Object filtro) {
		// A null code is reported as absent.
		if (filtro == null) {
			return false;
		}
		List<Condicao> condicoes = new ArrayList<>();
		// The code is compared as text, under the same session conditions as getCodigoUnico.
		condicoes.add(new Condicao(getCampoSequenciador(), Operador.IGUAL, filtro.toString()));
		if (sessao != null) {
			condicoes.addAll(getCondicoesSequenciador(sessao));
		}
		return buscarPor(condicoes.toArray(new Condicao[0])) != null;
	}

	// ---------------------------------------------------------------- utilitarios

	/**
	 * Clears the attributes marked LimparAoDuplicar (and LimparLongAoDuplicar, set to its value) and the id.
	 */
	public void limparCamposParaDuplicar(AbstractPojo objeto) {
		if (objeto == null) {
			return;
		}
		// The id is cleared so the copy is inserted as a new row.
		objeto.setId(null);
		// Walks every class up to Object, AbstractPojo included, unlike the mapping in getCampos.
		for (Class<?> c = objeto.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field campo : c.getDeclaredFields()) {
				try {
					// Primitive fields marked LimparAoDuplicar are left as they are, since they
					// cannot hold null.
					if (campo.isAnnotationPresent(LimparAoDuplicar.class) && !campo.getType().isPrimitive()) {
						campo.setAccessible(true);
						campo.set(objeto, null);
					} else if (campo.isAnnotationPresent(LimparLongAoDuplicar.class)) {
						campo.setAccessible(true);
						long valor = campo.getAnnotation(LimparLongAoDuplicar.class).valor();
						// The annotation value is stored raw in a long field and boxed for a Long
						// field.
						campo.set(objeto, campo.getType() == long.class ? valor : Long.valueOf(valor));
					}
				} catch (IllegalAccessException e) {
					throw new UnicoException(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * True when every BigDecimal attribute fits the scale of its column (at most 10 decimal places).
	 */
	public boolean validarTamanhoDecimalBigDecimal(E pojo) {
		for (AtributoPojo atributo : getAtributos()) {
			if (atributo.getTipo() == BigDecimal.class) {
				BigDecimal valor = (BigDecimal) getValorAtributo(pojo, atributo);
				// Trailing zeros are stripped first, so 1.50000000000 counts as scale 1, while
				// 0.00000000001 has scale 11 and fails.
				if (valor != null && valor.stripTrailingZeros().scale() > 10) {
					return false;
				}
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] lista2Array(Class<T> classe, List<T> lista) {
		// Array.newInstance gives an array of the exact element type, so the result is a real T[]
		// and not an Object[].
		return lista.toArray((T[]) Array.newInstance(classe, lista.size()));
	}
}
