/*
 * Reads rows from a source database over JDBC and turns each row into a layout object `R` that is
 * returned for import. `importar` drives the whole run. It keeps the connection, runs the pre-read
 * hook, and builds the field list from the layout class `E` by reflection. It then takes the SQL
 * from the class annotations or, failing that, from `getSelectCustomizado`, and maps each row to
 * an `E` before a subclass turns it into an `R`. The field list must be built before
 * `getSelectPorObjeto` runs, because the select's column list is built from it.
 */
package br.telnerio.commons.modulo.importacao.sistema;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoCampo;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoConversor;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoTabela;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoTabelaOrderBy;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoTabelaWhere;
import br.telnerio.commons.modulo.importacao.conversor.InterfaceConversor;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayout;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unico.importacao.LayoutTabela;

/**
 * Classe que importa as informacoes de uma base/tabela para outra base/tabela
 */
@SuppressFBWarnings(value = { "DM_DEFAULT_ENCODING" }, justification = "Mantido por compatibilidade")
public abstract class ImportadorTabela<E, R extends LayoutTabela, P extends ProcessamentoLayout<R>> {

	// Set only by `importar` and reused by `executarComandoBaseOrigem`. Before the first
	// `importar` call it is null.
	private Connection connection;
	// Rebuilt from scratch on each `importar` call by `buscarDadosClasse`. It holds one entry per
	// non-static declared field of the layout class.
	private List<CampoImportacao> campos;
	// Optional; when null, no progress is reported.
	private ListenerProgresso listenerProgresso;
	
	/**
	 * Este metodo le os registros da base de origem, converte cada um para o
	 * layout e devolve uma lista de objetos <code>LayoutTabela</code> para
	 * serem importados.
	 * 
	 * @param connection
	 *            conexao com a base de origem dos dados
	 * @return lista de objetos <code>LayoutTabela</code> a serem importados
	 */
	public List<R> importar(Connection connection) throws UnicoMensagemUsuarioException {
		// The connection is stored before the hook runs, so an overriding
		// `executarScriptAntesLeituraOrigem` can already call `executarComandoBaseOrigem`.
		this.connection = connection;
		this.executarScriptAntesLeituraOrigem();
		// This must come before `getSelectPorObjeto`, which reads `campos` to list the selected
		// columns.
		this.buscarDadosClasse();
		// Vamos ver primeiro se foi montado o select por objeto, senao pegamos o select customizado
		String sql = this.getSelectPorObjeto();
		if (sql == null) {
			sql = this.getSelectCustomizado();
		}
		List<R> retorno = new ArrayList<>();
		try (PreparedStatement stmt = connection.prepareStatement(sql)) {
			int intContador = 0;
			try (ResultSet result = stmt.executeQuery()) {
				while (result.next()) {
					if (this.listenerProgresso != null) {
						// The counter is pre-incremented, so the first row reports 1, the second
						// 2, and so on.
						this.listenerProgresso.atualizaTitulo(this.getDescricao() + ResultadoSicoob.IiIIiiiiiiIiiI("") + ++intContador);
					}
					E objectOrigem = this.resultSetParaObjecto(result);
					R objectDestino = this.getRetorno(objectOrigem);
					// The hook sees the list built so far. A null result drops the row, which
					// allows a subclass to filter rows or skip duplicates.
					R objectValido = this.validarObjetoRetorno(objectDestino, retorno);
					if (objectValido != null) {
						retorno.add(objectValido);
					}
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			// User-facing exceptions from the conversion steps pass through unchanged; any other
			// failure is wrapped below.
			throw e;
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(Recursos.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), e);
		}
		return retorno;
	}

	// Default hook that accepts every converted object as is.
	protected R validarObjetoRetorno(R objectRetorno, List<R> lista) {
		return objectRetorno;
	}

	/**
	 * Este metodo utiliza de reflexao java para pegar os campos da classe de layout
	 * e atribuir a cada campo o valor correspondente do <code>resultSet</code>
	 * @param resultSet
	 * @return objeto <E> convertido
	 */
	protected E resultSetParaObjecto(ResultSet resultSet) throws UnicoMensagemUsuarioException {
		try {
			// `Class.newInstance` needs an accessible no-argument constructor on the layout class.
			E tabela = this.getClasseLayoutTabela().newInstance();
			for (CampoImportacao campo : this.campos) {
				Object valor = this.getValor(resultSet, campo);
				// This works on private fields because `buscarDadosClasse` already made each field
				// accessible.
				campo.getField().set(tabela, valor);
			}
			return tabela;
		} catch(UnicoMensagemUsuarioException e) {
			throw e;
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(Recursos.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), e);
		}
	}

	// Picks a JDBC getter by the field's declared type, always reading the column by its alias, so
	// column order in the select does not matter. When a converter class is set, it takes
	// precedence over the type-based getter.
	protected Object getValor(ResultSet resultSet, CampoImportacao campo) throws UnicoMensagemUsuarioException {
		try {
			if (campo.getConversor() == null) {
				if (campo.getTipo().equals(BigDecimal.class)) {
					return resultSet.getBigDecimal(campo.getAlias());

				}
				if (campo.getTipo().equals(Integer.class) || campo.getTipo().equals(int.class)) {
					// Per JDBC, `getInt` returns 0 for SQL NULL, so an `Integer` field receives 0
					// rather than null. `getLong` below behaves the same.
					return resultSet.getInt(campo.getAlias());
				}

				if (campo.getTipo().equals(Long.class) || campo.getTipo().equals(long.class)) {
					return resultSet.getLong(campo.getAlias());
				}
				if (campo.getTipo().equals(String.class)) {
					return resultSet.getString(campo.getAlias());
				}

				if (campo.getTipo().equals(LocalDate.class)) {
					return DataHoraFactory.date2LocalDate(resultSet.getDate(campo.getAlias()));
				}
				if (campo.getTipo().equals(LocalDateTime.class)) {
					return DataHoraFactory.date2LocalDateTime(resultSet.getDate(campo.getAlias()));
				}
				// Types not listed above receive whatever object the driver returns for the
				// column.
				return resultSet.getObject(campo.getAlias());
			} else {
				// A new converter instance is created for every value read. The converter class
				// therefore needs a no-argument constructor.
				InterfaceConversor conversor = campo.getConversor().newInstance();
				return conversor.converterValor(resultSet.getObject(campo.getAlias()));
			}
		} catch (UnicoMensagemUsuarioException e) {
			throw e;
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(Recursos.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), e);
		}
	}

	// Empty hook run at the start of `importar`, after the source connection is stored and before
	// the field list and select are built.
	protected void executarScriptAntesLeituraOrigem() throws UnicoMensagemUsuarioException {
	}
	
	// Empty public hook that is not called inside this class, so the caller decides when it runs.
	public void executarScriptAntesImportacaoDestino() throws UnicoMensagemUsuarioException {
	}

	protected void executarComandoBaseDestino(String sql) {
		SqlNativo.executaComandoSql(sql);
	}

	// Runs an update on the connection given to `importar`. If `importar` has not run yet, the
	// null connection fails inside the try and surfaces as the wrapped exception.
	protected void executarComandoBaseOrigem(String sql) throws UnicoMensagemUsuarioException {
		try (PreparedStatement stmt = this.connection.prepareStatement(sql)) {
			stmt.executeUpdate();
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(Recursos.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""), e);
		}
	}
	
	// Converts one source object into the layout type. Returning null is allowed, because
	// `validarObjetoRetorno` passes it on and null results are not added to the list.
	public abstract R getRetorno(E origem) throws UnicoMensagemUsuarioException;

	// Fallback query used only when `getSelectPorObjeto` returns null.
	protected String getSelectCustomizado() {
		return null;
	}

	// Builds the select from the layout class annotations: the column list comes from each field's
	// alias, the table comes from `ImportacaoTabela`, and the optional where and order-by texts
	// are appended when present. Without the `ImportacaoTabela` annotation it returns null.
	protected String getSelectPorObjeto() {
		String tabela = null;
		ImportacaoTabela annotationTabela = (ImportacaoTabela) this.getClasseLayoutTabela().getAnnotation(ImportacaoTabela.class);
		if (annotationTabela != null) {
			tabela = annotationTabela.nome();
		}

		if (tabela == null) {
			return null;
		}

		// Agora que temos a tabela vamos ver se tem um where
		String where = null;
		ImportacaoTabelaWhere annotationWhere = (ImportacaoTabelaWhere) this.getClasseLayoutTabela().getAnnotation(ImportacaoTabelaWhere.class);
		if (annotationWhere != null) {
			where = annotationWhere.where();
		}

		// E tem ordenacao??
		String orderby = null;
		ImportacaoTabelaOrderBy annotationOrderBy = (ImportacaoTabelaOrderBy) this.getClasseLayoutTabela().getAnnotation(ImportacaoTabelaOrderBy.class);
		if (annotationOrderBy != null) {
			orderby = annotationOrderBy.orderBy();
		}

		StringBuilder builder = new StringBuilder(Recursos.IiIIiiiiiiIiiI(""));

		// Aliases are joined in the order of `campos`, which follows `getDeclaredFields`.
		String campos = this.campos.stream().map(campo -> campo.getAlias()).collect(Collectors.joining(ResultadoSicoob.IiIIiiiiiiIiiI("")));
		builder.append(campos);
		builder.append(Recursos.IiIIiiiiiiIiiI("")).append(tabela);
		if (where != null) {
			builder.append(ResultadoSicoob.IiIIiiiiiiIiiI("")).append(where);
		}
		if (orderby != null) {
			builder.append(Recursos.IiIIiiiiiiIiiI("")).append(orderby);
		}
		return builder.toString();

	}

	// The resource is looked up relative to the runtime class, so a subclass in another package
	// resolves the name against its own package.
	@SuppressFBWarnings(value = { "UI_INHERITANCE_UNSAFE_GETRESOURCE" }, justification = "Melhor n\u00e3o corrigir este bug para evitar problemas posteriores")
	protected String getSelectPorArquivo(String nomeArquivo) {
		try {
			// A missing resource yields a null stream, which fails when the reader is built and is
			// rethrown as `UnicoException`.
			InputStream inStream = this.getClass().getResourceAsStream(nomeArquivo);
	        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inStream))) {
	        	String str = reader.lines().collect(Collectors.joining("\n"));
	        	// Line breaks become spaces, so a query written over several lines in the file
	        	// reaches the driver as one line.
	        	return str.replace("\n", " ").replace("\r", " ");
			}
		} catch (Throwable e) {
			throw new UnicoException(ResultadoSicoob.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Este metodo extrai os campos nao estaticos da classe de layout e cria a
	 * lista de {@code campos }
	 */
	private void buscarDadosClasse() {
		// para ficar mais facil para pegar os campos do select basta passar uma
		// classe customizada e o alias
		// vai ser o nome do campo
		Field[] fields = this.getClasseLayoutTabela().getDeclaredFields();
		// Only fields declared directly on the layout class are taken; inherited fields are
		// ignored.
		this.campos = new ArrayList<>();
		for (Field f : fields) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				CampoImportacao campo = new CampoImportacao();
				campo.setNome(f.getName());

				// vamos ver se foi informado um conversor de valor para ser utilizado
				ImportacaoConversor annotationConversor = (ImportacaoConversor) f.getAnnotation(ImportacaoConversor.class);
				if (annotationConversor != null) {
					campo.setConversor(annotationConversor.conversor());
				}

				// pegamos o nome correto do campo da base, pois ele pode ser diferente do nome do campo
				ImportacaoCampo annotation = f.getAnnotation(ImportacaoCampo.class);
				if (annotation != null) {
					// The `ImportacaoCampo` name overrides the field name as the column alias used
					// both in the select and in `getValor`.
					campo.setAlias(annotation.nome());
				} else {
					campo.setAlias(f.getName());
				}
				campo.setTipo(f.getType());
				campo.setField(f);
				this.campos.add(campo);
			}
		}
	}

	public void setListenerProgresso(ListenerProgresso listenerProgresso) {
		this.listenerProgresso = listenerProgresso;
	}

	/**
	 * Decodifica um texto aplicando XOR com duas chaves alternadas, do ultimo
	 * caractere para o primeiro
	 * @param valor texto codificado
	 * @return texto decodificado
	 */
	public static String decodificarTexto(Object valor) {
		// `k1` works out as (7 << 4) ^ 2 = 114, and `k2` below as (6 << 3) ^ 4 = 52.
		int k1 = ((2 ^ 5) << 4) ^ (1 << 1);
		int k2 = ((3 ^ 5) << 3) ^ 4;
		// A non-String argument throws `ClassCastException`, and null fails on `length()`.
		String textoCrypt = ((String) valor);
		int novoTamanho = textoCrypt.length();
		char[] primitiveCharArrayTexto = new char[novoTamanho];
		// Keys alternate from the end: for a 3-character text, index 2 uses `k1`, index 1 uses
		// `k2`, and index 0 uses `k1`. The check below stops the loop when an odd length has
		// consumed the first character.
		for(int i=novoTamanho-1;i>=0;) {
			primitiveCharArrayTexto[i] = (char)((int)textoCrypt.charAt(i--) ^ k1);
			if (i<0) {
				break;
			}
			primitiveCharArrayTexto[i] = (char)((int)textoCrypt.charAt(i--) ^ k2);
		}
		return new String(primitiveCharArrayTexto);
	}

	// Inner class holding the reflection metadata for one layout field: its name, column alias,
	// type, optional converter class and the accessible `Field`.
	class CampoImportacao {

		private String nome;
		private String alias;
		private Class tipo;
		private Class<? extends InterfaceConversor> conversor;
		private Field field;

		public String getNome() {
			return nome;
		}

		public void setNome(String nome) {
			this.nome = nome;
		}

		public String getAlias() {
			return alias;
		}

		public void setAlias(String alias) {
			this.alias = alias;
		}

		public Class getTipo() {
			return tipo;
		}

		public void setTipo(Class tipo) {
			this.tipo = tipo;
		}

		public Class<? extends InterfaceConversor> getConversor() {
			return conversor;
		}

		public void setConversor(Class<? extends InterfaceConversor> conversor) {
			this.conversor = conversor;
		}

		public Field getField() {
			return field;
		}

		public void setField(Field field) {
			this.field = field;
		}

	}

	public abstract String getDescricao();

	// Class instantiated for each source row and scanned for fields and table annotations.
	public abstract Class<E> getClasseLayoutTabela();

	public abstract Class<P> getClasseProcessamentoLayout();

	// Returns its argument cast to `String`. Null passes through, and any other type throws
	// `ClassCastException`.
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	// Same cast as `IiIIiiiiiiIiiI`.
	public static String nome(Object texto) {
		return (String) texto;
	}
}
