/*
 * Keeps one shared instance that caches the preference definitions of every module, keyed by id,
 * together with the rows of the propriedade table. Defaults, type conversion and the per-filial
 * rule in setPropriedade all come from the definitions map, which starts empty, so carregaValores
 * must run before they work. A read tries the filial's row, then the global row, then the default,
 * and the typed getter turns that text into its result. A write deletes the old row or rows,
 * inserts the new one, and only then patches the cache the same way.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguradorModuloCommonRN;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the system preferences. Values are kept as text in the propriedade table, one row
 * per preference and filial (no filial for global preferences), and cached after the first read.
 * A preference without a stored value answers its default.
 */
public class PropriedadeRN {

	/**
	 * Reads every row in one query. A NULL idfilial marks the global value of that id.
	 */
	private static final String SQL_BUSCAR = "SELECT idfilial, id, valor FROM propriedade";
	private static final String SQL_EXCLUIR_FILIAL = "DELETE FROM propriedade WHERE id = ? AND idfilial = ?";
	private static final String SQL_EXCLUIR_GLOBAL = "DELETE FROM propriedade WHERE id = ? AND idfilial IS NULL";
	/**
	 * Removes both the global row and each filial's own row for the id, which is what a write for
	 * all filiais needs.
	 */
	private static final String SQL_EXCLUIR_TODAS_FILIAIS = "DELETE FROM propriedade WHERE id = ?";
	private static final String SQL_INCLUIR = "INSERT INTO propriedade (idfilial, id, valor) VALUES (?, ?, ?)";

	/**
	 * Key of the global values in the cache.
	 */
	private static final Long GLOBAL = 0L;

	/**
	 * Created once when the class loads. All callers share its cache through getInstance.
	 */
	private static final PropriedadeRN instance = new PropriedadeRN();

	/**
	 * Holds the definitions by preference id. carregaValores replaces the whole map, and the field
	 * is volatile so other threads see the new map without taking the lock.
	 */
	private volatile Map<Integer, Propriedade> definicoes = new HashMap<>();
	/**
	 * Holds stored texts by filial id, with GLOBAL for rows that have no filial, and then by
	 * preference id. It is null until the first read, and setPropriedade changes it in place.
	 */
	private Map<Long, Map<Integer, String>> valores;

	private PropriedadeRN() {
	}

	public static PropriedadeRN getInstance() {
		return instance;
	}

	public void carregaValores(Sessao sessao) throws UnicoMensagemUsuarioException {
		carregaValores(sessao, false);
	}

	/**
	 * Loads the preference definitions of every module and the stored values. Once loaded, a new
	 * call reads again only when forced.
	 */
	public synchronized void carregaValores(Sessao sessao, boolean forcar) throws UnicoMensagemUsuarioException {
		// Returns early only when both caches are filled. If no module supplied a definition,
		// every call reads again.
		if (!forcar && valores != null && !definicoes.isEmpty()) {
			return;
		}
		// Builds the new definitions aside and swaps them in with one assignment, so a reader
		// never sees a half-filled map.
		Map<Integer, Propriedade> novasDefinicoes = new HashMap<>();
		for (Propriedade propriedade : ModuloManager.getInstance().carregarTodasPreferencias(sessao).getList()) {
			novasDefinicoes.put(propriedade.getId(), propriedade);
		}
		definicoes = novasDefinicoes;
		try {
			// lerValores reports a failed query with an unchecked UnicoException, which is turned
			// into the checked user-message exception here. By then the definitions are already
			// replaced, while the old values stay.
			valores = lerValores();
		} catch (UnicoException e) {
			throw new UnicoMensagemUsuarioException("PropriedadeRN", e.getMessage(), e);
		}
	}

	private Map<Long, Map<Integer, String>> lerValores() {
		Map<Long, Map<Integer, String>> lidos = new HashMap<>();
		// The statement and result set are closed when the block ends.
		try (PreparedStatement ps = ConnectionSql.getConnection().prepareStatement(SQL_BUSCAR);
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				// getLong returns 0 for SQL NULL, so wasNull is what tells a global row apart.
				// Example: row (NULL, 12, '1') goes to GLOBAL as {12='1'}, and row (5, 12, '0')
				// goes to key 5 as {12='0'}.
				long idFilial = rs.getLong(1);
				Long chave = rs.wasNull() ? GLOBAL : Long.valueOf(idFilial);
				// When two rows share the same filial and id, the one read last stays, because put
				// replaces the earlier value.
				lidos.computeIfAbsent(chave, k -> new HashMap<>()).put(rs.getInt(2), rs.getString(3));
			}
		} catch (SQLException e) {
			throw new UnicoException("PropriedadeRN", "Erro ao ler as preferências.", e);
		}
		return lidos;
	}

	/**
	 * Reads the table on first use if carregaValores never ran. It returns the same map that
	 * setPropriedade patches.
	 */
	private synchronized Map<Long, Map<Integer, String>> getValores() {
		if (valores == null) {
			valores = lerValores();
		}
		return valores;
	}

	/**
	 * The filial's own value wins over the global one.
	 */
	private String getValorTexto(Long idFilial, int id) {
		Map<Long, Map<Integer, String>> mapa = getValores();
		if (idFilial != null) {
			Map<Integer, String> daFilial = mapa.get(idFilial);
			// This uses containsKey rather than a null check, so a filial row stored with NULL
			// text hides the global value and the caller falls back to the default. Example:
			// filial 5 with 12='0' and global 12='1' gives '0', while filial 7 with no row gets
			// '1'.
			if (daFilial != null && daFilial.containsKey(id)) {
				return daFilial.get(id);
			}
		}
		// Also reached with a null filial, so such reads see only global values.
		Map<Integer, String> globais = mapa.get(GLOBAL);
		return globais != null ? globais.get(id) : null;
	}

	private static Long getIdFilial(Filial filial) {
		return filial != null ? filial.getId() : null;
	}

	private Object getValorDefault(int id) {
		// Null when the id has no definition, as happens before carregaValores.
		Propriedade propriedade = definicoes.get(id);
		return propriedade != null ? propriedade.getValorDefault() : null;
	}

	/**
	 * The stored text converted to the type of the preference definition, or the default value.
	 */
	public Object getPropriedade(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		Propriedade propriedade = definicoes.get(id);
		if (texto == null) {
			return getValorDefault(id);
		}
		// Without a definition or a declared type, the raw text is returned unconverted.
		if (propriedade == null || propriedade.getTipo() == null) {
			return texto;
		}
		return converter(texto, propriedade.getTipo());
	}

	/**
	 * Empty text gives null for Long, BigDecimal and the date types. Text that does not parse
	 * throws the parse exception of BigDecimal or java.time. Types not listed here return the raw
	 * text.
	 */
	private Object converter(String texto, Class<?> tipo) {
		if (tipo == Boolean.class || tipo == boolean.class) {
			return isVerdadeiro(texto);
		}
		if (tipo == Integer.class || tipo == int.class) {
			return Util.string2int(texto);
		}
		if (tipo == Long.class || tipo == long.class) {
			return Util.stringNullOrEmpty(texto) ? null : Long.valueOf(Util.string2Long(texto));
		}
		if (tipo == BigDecimal.class) {
			return Util.stringNullOrEmpty(texto) ? null : new BigDecimal(texto.trim());
		}
		if (tipo == LocalDate.class) {
			// LocalDate.parse and LocalDateTime.parse expect ISO text, which is the form toString
			// writes through paraTexto.
			return Util.stringNullOrEmpty(texto) ? null : LocalDate.parse(texto.trim());
		}
		if (tipo == LocalDateTime.class) {
			return Util.stringNullOrEmpty(texto) ? null : LocalDateTime.parse(texto.trim());
		}
		return texto;
	}

	private static boolean isVerdadeiro(String texto) {
		// True only for '1', 'true' in any case, or 'S'/'s' after trimming. Null, '0', 'N' and
		// anything else are false.
		return texto != null && (texto.trim().equals("1") || texto.trim().equalsIgnoreCase("true") || texto.trim().equalsIgnoreCase("S"));
	}

	public boolean getPropriedadeBoolean(Long idFilial, int id) {
		String texto = getValorTexto(idFilial, id);
		if (texto == null) {
			Object padrao = getValorDefault(id);
			// A Boolean default is used as it is. Any other default is read through its text, so a
			// default of '1' or 'S' also counts as true.
			return padrao instanceof Boolean ? (Boolean) padrao : isVerdadeiro(padrao != null ? padrao.toString() : null);
		}
		return isVerdadeiro(texto);
	}

	public boolean getPropriedadeBoolean(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		if (texto == null) {
			Object padrao = getValorDefault(id);
			return padrao instanceof Boolean ? (Boolean) padrao : isVerdadeiro(padrao != null ? padrao.toString() : null);
		}
		return isVerdadeiro(texto);
	}

	public int getPropriedadeInt(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		if (texto == null) {
			Object padrao = getValorDefault(id);
			// A Number default is narrowed with intValue; any other default is read as text.
			return padrao instanceof Number ? ((Number) padrao).intValue() : Util.string2int(padrao != null ? padrao.toString() : null);
		}
		return Util.string2int(texto);
	}

	public Long getPropriedadeLong(Long idFilial, int id) {
		String texto = getValorTexto(idFilial, id);
		if (texto == null) {
			Object padrao = getValorDefault(id);
			// Only a Number default counts here. Any other default gives null, and stored empty
			// text also gives null.
			return padrao instanceof Number ? Long.valueOf(((Number) padrao).longValue()) : null;
		}
		return Util.stringNullOrEmpty(texto) ? null : Long.valueOf(Util.string2Long(texto));
	}

	public Long getPropriedadeLong(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		if (texto == null) {
			Object padrao = getValorDefault(id);
			return padrao instanceof Number ? Long.valueOf(((Number) padrao).longValue()) : null;
		}
		return Util.stringNullOrEmpty(texto) ? null : Long.valueOf(Util.string2Long(texto));
	}

	public String getPropriedadeString(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		if (texto == null) {
			Object padrao = getValorDefault(id);
			// A default that is not a String gives an empty string, not null. Stored empty text is
			// returned as it is.
			return padrao instanceof String ? (String) padrao : "";
		}
		return texto;
	}

	public BigDecimal getPropriedadeBigDecimal(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		// Unlike the other getters, empty stored text also falls back to the default. A default
		// that is not a BigDecimal gives ZERO, so an Integer default of 5 reads as 0.
		if (Util.stringNullOrEmpty(texto)) {
			Object padrao = getValorDefault(id);
			return padrao instanceof BigDecimal ? (BigDecimal) padrao : BigDecimal.ZERO;
		}
		return new BigDecimal(texto.trim());
	}

	public LocalDate getPropriedadeDate(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		// No default applies here: absent or empty text gives null.
		return Util.stringNullOrEmpty(texto) ? null : LocalDate.parse(texto.trim());
	}

	public LocalDateTime getPropriedadeDateTime(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		return Util.stringNullOrEmpty(texto) ? null : LocalDateTime.parse(texto.trim());
	}

	public Object getPropriedadeEnum(Filial filial, int id) {
		return getPropriedadeEnum(getIdFilial(filial), id);
	}

	/**
	 * When the default value of the definition is an enum class, the stored id is turned into its
	 * constant; otherwise the stored text is returned.
	 */
	public Object getPropriedadeEnum(Long idFilial, int id) {
		String texto = getValorTexto(idFilial, id);
		Object padrao = getValorDefault(id);
		// Here the default is a Class object naming the enum type, not a value. Example: for an
		// enum with Integer ids and stored text '2', the text goes through string2int and then to
		// the constant with that id.
		if (padrao instanceof Class && AbstractEnum.class.isAssignableFrom((Class<?>) padrao) && ((Class<?>) padrao).isEnum()) {
			if (Util.stringNullOrEmpty(texto)) {
				return null;
			}
			Class<? extends AbstractEnum> classe = (Class<? extends AbstractEnum>) padrao;
			Object idEnum = texto;
			Class tipoId = AbstractEnum.getTipoGenerico(classe);
			if (tipoId == Integer.class) {
				idEnum = Util.string2int(texto);
			} else if (tipoId == Long.class) {
				idEnum = Util.string2Long(texto);
			}
			return EnumUtils.getPorId(classe, idEnum);
		}
		// For a default that is not an enum class, the stored text wins, and the default of
		// whatever type is the fallback.
		return texto != null ? texto : padrao;
	}

	/**
	 * Price changes are scheduled when the price-programming functionality is active.
	 */
	public boolean isProgramacaoReajustePreco(Filial filial) {
		// The filial argument is not read, so the answer is the same for every filial.
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROGRAMAR_PRECO);
	}

	/**
	 * DAV documents the branch works with, each enabled unless its preference turns it off: pre-sale (1136), quote
	 * (1137), order (1138) and service-order DAV (1139).
	 */
	public boolean isHabilitaPreVenda(Filial filial) {
		return isHabilitadoSalvoDesligado(filial, 1136);
	}

	public boolean isHabilitaOrcamento(Filial filial) {
		return isHabilitadoSalvoDesligado(filial, 1137);
	}

	public boolean isHabilitaPedido(Filial filial) {
		return isHabilitadoSalvoDesligado(filial, 1138);
	}

	public boolean isHabilitaDavOs(Filial filial) {
		return isHabilitadoSalvoDesligado(filial, 1139);
	}

	private boolean isHabilitadoSalvoDesligado(Filial filial, int id) {
		String texto = getValorTexto(getIdFilial(filial), id);
		// Empty text counts as unset here. Unset with no default means enabled, a default of false
		// or '0' disables, and a stored '0' or 'N' disables.
		if (Util.stringNullOrEmpty(texto)) {
			Object padrao = getValorDefault(id);
			return padrao == null || (padrao instanceof Boolean ? (Boolean) padrao : isVerdadeiro(padrao.toString()));
		}
		return isVerdadeiro(texto);
	}

	/**
	 * Only the salesmen tied to the branch are listed when preference 1135 (filter salesmen by branch) is set;
	 * all salesmen otherwise.
	 */
	public boolean isFiltrarVendedorPorFilial(Filial filial) {
		return getPropriedadeBoolean(filial, 1135);
	}

	/**
	 * The sale price is replicated to the other branches when preference 588 (cost/price
	 * replication) replicates the price.
	 */
	public boolean isReplicarPrecoVendaFiliais(Filial filial) {
		return TipoReplicacaoPrecoCusto.isReplicaPreco(filial);
	}

	/**
	 * Address of the Yoda server of the filial, built from preferences 696 (host) and 697 (port);
	 * null when no host is set.
	 */
	public String getEnderecoServidorYoda(Filial filial) {
		String host = getPropriedadeString(filial, 696);
		// getPropriedadeString returns '' when there is neither a value nor a String default, so
		// that case also returns null.
		if (Util.stringNullOrEmpty(host)) {
			return null;
		}
		host = host.trim();
		if (!host.contains("://")) {
			host = "http://" + host;
		}
		int porta = getPropriedadeInt(filial, 697);
		return porta > 0 ? host + ":" + porta : host;
	}

	/**
	 * The definition of the preference, as the mobile API lists it.
	 */
	public Propriedade getPropriedadeMobile(Filial filial, int id) {
		// The filial is not read. Returns null for an unknown id or before carregaValores.
		return definicoes.get(id);
	}

	public void setPropriedadeBoolean(Sessao sessao, int id, boolean valor) throws UnicoMensagemUsuarioException {
		// '1' and '0' are the forms isVerdadeiro reads back.
		setPropriedade(sessao, id, valor ? "1" : "0");
	}

	public void setPropriedade(Sessao sessao, int id, Object valor) throws UnicoMensagemUsuarioException {
		Propriedade propriedade = definicoes.get(id);
		try {
			// A defined preference that is not per filial is written globally; an id without a
			// definition goes to the session's filial. The catch covers the unchecked exception
			// that a first table read in getValores can raise.
			setPropriedade(sessao, id, valor, propriedade != null && !propriedade.isPorFilial());
		} catch (UnicoException e) {
			throw new UnicoMensagemUsuarioException("PropriedadeRN", e.getMessage(), e);
		}
	}

	/**
	 * Writes the value for the session's filial, or as global value replacing every filial's own
	 * value.
	 */
	public synchronized void setPropriedade(Sessao sessao, int id, Object valor, boolean todasFiliais) throws UnicoMensagemUsuarioException {
		String texto = paraTexto(valor);
		// A session whose filial is null also writes the global row, but in that case only the
		// global row is removed.
		Long idFilial = todasFiliais || sessao == null ? null : sessao.getIdFilial();
		Connection connection = ConnectionSql.getConnection();
		try {
			if (idFilial == null) {
				// Deleting before inserting keeps one row per filial and id. For all filiais, the
				// wider delete also drops each filial's own row.
				try (PreparedStatement ps = connection.prepareStatement(todasFiliais ? SQL_EXCLUIR_TODAS_FILIAIS : SQL_EXCLUIR_GLOBAL)) {
					ps.setInt(1, id);
					ps.executeUpdate();
				}
			} else {
				try (PreparedStatement ps = connection.prepareStatement(SQL_EXCLUIR_FILIAL)) {
					ps.setInt(1, id);
					ps.setLong(2, idFilial);
					ps.executeUpdate();
				}
			}
			try (PreparedStatement ps = connection.prepareStatement(SQL_INCLUIR)) {
				// A global value is inserted with NULL idfilial, which is how lerValores
				// recognises it when reading back.
				if (idFilial == null) {
					ps.setNull(1, Types.BIGINT);
				} else {
					ps.setLong(1, idFilial);
				}
				ps.setInt(2, id);
				ps.setString(3, texto);
				ps.executeUpdate();
			}
		} catch (SQLException e) {
			throw new UnicoMensagemUsuarioException("PropriedadeRN", "Erro ao gravar a preferência " + id + ".", e);
		}
		// The cache changes only after both statements succeed, so a SQLException leaves it
		// unchanged. If the cache was still unread, getValores loads it with the new row already
		// included.
		Map<Long, Map<Integer, String>> mapa = getValores();
		if (todasFiliais) {
			// Repeats SQL_EXCLUIR_TODAS_FILIAIS in memory. Example: id 12 with filial 5 '0' and
			// global '1', written as '2' for all filiais, leaves only GLOBAL 12='2'.
			mapa.values().forEach(porFilial -> porFilial.remove(id));
		}
		mapa.computeIfAbsent(idFilial == null ? GLOBAL : idFilial, k -> new HashMap<>()).put(id, texto);
	}

	private static String paraTexto(Object valor) {
		if (valor == null) {
			return null;
		}
		if (valor instanceof Boolean) {
			return ((Boolean) valor) ? "1" : "0";
		}
		if (valor instanceof AbstractEnum) {
			// An enum is stored by its id, the form getPropriedadeEnum turns back into the
			// constant.
			Object id = ((AbstractEnum) valor).getId();
			return id != null ? id.toString() : null;
		}
		if (valor instanceof BigDecimal) {
			// toPlainString avoids exponent notation, so 1E+3 is stored as '1000'.
			return ((BigDecimal) valor).toPlainString();
		}
		return valor.toString();
	}

	/**
	 * The preferences the user may edit, of the active modules and functionalities.
	 */
	public Propriedades getPropriedadesEdicao(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Values are loaded first; then the modules reload their preferences, and the editable
		// list is built from the module and functionality maps.
		carregaValores(sessao);
		ModuloManager.getInstance().recarregarPreferencias(sessao);
		return ModuloManager.getInstance().carregarPreferencias(sessao, ConfiguradorModuloCommonRN.getInstance().buscarMapModulos(),
				ConfiguradorFuncionalidadeCommonRN.getInstance().buscarMapFuncionalidades());
	}

	/**
	 * Writes the new value the user gave to the preference in the editing screen.
	 */
	public void gravarPropriedade(Sessao sessao, Propriedade propriedade, Propriedades propriedades) throws UnicoMensagemUsuarioException {
		Object novoValor = propriedades.getNovoValor(propriedade.getId());
		// A new value in the collection for this id wins over the definition's own new value. The
		// write is global when the preference is not per filial or when its category is marked to
		// be written globally.
		setPropriedade(sessao, propriedade.getId(), novoValor != null ? novoValor : propriedade.getNovoValor(),
				!propriedade.isPorFilial() || propriedades.isGrupoGravarGlobal(propriedade.getCategoria()));
	}

	/**
	 * Writes the default value of every preference that has none stored yet.
	 */
	public void gravarTodasPropriedades(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Forces a reload so the check below sees what the table holds now.
		carregaValores(sessao, true);
		for (Propriedade propriedade : definicoes.values()) {
			Object padrao = propriedade.getValorDefault();
			// Only the global value is checked, so a preference stored only for some filiais still
			// gets a global default. Class defaults, which mark enum types, are skipped, as are
			// types other than String, Number, Boolean and AbstractEnum.
			if (getValorTexto(null, propriedade.getId()) == null && padrao != null && !(padrao instanceof Class)
					&& (padrao instanceof String || padrao instanceof Number || padrao instanceof Boolean || padrao instanceof AbstractEnum)) {
				// A null session with false writes only the global row and leaves filial values in
				// place.
				setPropriedade(null, propriedade.getId(), padrao, false);
			}
		}
	}
}
