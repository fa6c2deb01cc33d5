/*
 * Supplies a list of ItemComboBox entries for a combo box. The entries come from a USelect query
 * run through Sql, from an UnicoComboboxControllerCarga callback, or from arrays and lists given
 * to the constructors. getValores decides when to load: on every call when sempreCarregarValores
 * is set, or on the first call when loading was deferred and the list is still empty. Subclasses
 * override carregarValores to adjust the loaded list.
 */
package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnicoComboboxControler {

	private USelect select;
	private int indiceCampoValor;
	private List<Integer> listaCamposDescricao;
	private String separador;
	private boolean carregarValoresAoInicializar;
	private boolean sempreCarregarValores = false;

	private UnicoComboboxControllerCarga unicoComboboxControllerCarga;

	public List<ItemComboBox> getValores() {
		// Only the Carga constructor sets this flag, and the Carga branch of carregarValores
		// replaces the list, so repeated loads do not pile up entries.
		if (sempreCarregarValores) {
			carregarValores();
		} else if (carregarValoresAoInicializar == false && valores.isEmpty()) {
			carregarValores();
		}

		return valores;
	}

	protected List<ItemComboBox> valores = new ArrayList<ItemComboBox>();

	public UnicoComboboxControler() {
		carregarValoresAoInicializar = true;
	}

	public UnicoComboboxControler(USelect select) {
		// Defaults to column 1 for the value, column 2 for the description, no separator, and an
		// immediate load.
		this(select, 1, "", true, 2);
	}

	public UnicoComboboxControler(USelect select, boolean isCarregarValores) {
		this(select, 1, "", isCarregarValores, 2);
	}

	public UnicoComboboxControler(USelect select, int valor, String separador, boolean isCarregarValores, Integer... descricao) {
		this.select = select;
		indiceCampoValor = valor;
		// Arrays.asList returns a fixed-size list backed by the varargs array.
		listaCamposDescricao = Arrays.asList(descricao);
		this.separador = separador;
		this.carregarValoresAoInicializar = isCarregarValores;

		if (isCarregarValores) {
			carregarValores();
		}

	}

	protected void carregarValores() {

		if (unicoComboboxControllerCarga != null) {
			valores = unicoComboboxControllerCarga.carregarListaValores();
			return;
		}
		// Skips loading when there is no select or SGBDManager reports that its base table does
		// not exist, which leaves the list as it was.
		if (!(select == null || !SGBDManager.getInstance().existeTabela(select.getTabelaBase()))) {
			Sql sql = new Sql(select);
			sql.executaQuery();
			while (sql.next()) {
				Long idSerie = sql.getLong(indiceCampoValor);
				StringBuilder b = new StringBuilder();
				for (Integer i : listaCamposDescricao) {
					b.append(sql.getString(i));
					// Adds the separator after every description column except the last; with
					// columns (2, 3) and " - ", row values "a" and "b" give "a - b".
					if (!Util.stringNullOrEmpty(separador) && listaCamposDescricao.indexOf(i) != listaCamposDescricao.size() - 1) {
						b.append(separador);
					}
				}

				valores.add(new ItemComboBox(idSerie, b.toString()));
			}
			sql.close();
		}
	}

	/**
	 * Regarrega os valores do combox.
	 */
	public void recarregarValores() {
		// Does nothing for controllers built without a select, including the Carga and array
		// constructors.
		if (select != null) {
			this.valores.clear();
			carregarValores();
		}
	}

	public UnicoComboboxControler(String[] itens) {
		this();

		for (String c : itens) {
			// Each string serves as both the value and the label.
			this.valores.add(new ItemComboBox(c, c));
		}
	}

	public UnicoComboboxControler(Object[] itens) {
		this();

		for (Object c : itens) {
			// Throws NullPointerException when an element is null, because toString is called on
			// it.
			this.valores.add(new ItemComboBox(c, c.toString()));
		}
	}

	public UnicoComboboxControler(List<AbstractPojo> lista) {
		this();
		for (AbstractPojo pojo : lista) {
			this.valores.add(new ItemComboBox(pojo.getId(), pojo.toString()));
		}
	}

	public UnicoComboboxControler(UnicoComboboxControllerCarga unicoComboboxControllerCarga) {
		this();
		this.unicoComboboxControllerCarga = unicoComboboxControllerCarga;
		// Defers the callback until the first getValores call, which then finds an empty list and
		// loads it.
		this.carregarValoresAoInicializar = false;
	}

	public UnicoComboboxControler(UnicoComboboxControllerCarga unicoComboboxControllerCarga, boolean sempreCarregarValores) {
		this(unicoComboboxControllerCarga);
		this.sempreCarregarValores = sempreCarregarValores;
	}

	public void add(ItemComboBox valor) {
		valores.add(valor);
	}

	/**
	 * Replaces the list reference, so later add and load calls change the caller's list.
	 */
	public void setValores(List<ItemComboBox> valores) {
		this.valores = valores;
	}
}
