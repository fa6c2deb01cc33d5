/*
 * Describes one table column: field name, header label, optional alias and sub-select, visibility,
 * width, flags for sorting, selection, totalling and model updates, plus an optional value type,
 * value list, enum class, cell editor and renderer. Every constructor ends in the twelve-argument
 * one, and a few then set alias, subSelect or classeEnum afterwards. Identity rests on nome alone,
 * since equals and hashCode both use it. A static decoder builds its key from its caller's stack
 * frame.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.UnicoTableCellRenderer;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.io.Serializable;

import javax.swing.table.TableCellEditor;

public class Coluna implements Cloneable, Serializable {

    public static final long serialVersionUID = 851562650295964153L;

    private String                nome;
    private String                alias;
    private String                label;
    private String                dica;
    private boolean               visible;
    private int                   tamanho;
    private boolean               ordenacao;
    private boolean               selecao;
    private Class<?>              tipo;
    private String                listaValores;
    private Class                 classeEnum;
    private boolean               totalizar;
    /**
     * Every constructor chains to the full one, which overwrites this initial value with its
     * argument, so the value always comes from the constructor call.
     */
    private boolean               alteraValorModel = true;
    private TableCellEditor       tableCellEditor;
    private UnicoTableCellRenderer tableCellRenderer;
    /**
     * Like alias, this is set only by the two constructors that take a subSelect argument or by
     * the setters. Every other constructor leaves both null, and toString then shows the label
     * alone.
     */
    private String                subSelect;

    public Coluna(final String nome, final String label, final boolean visible, final int tamanho) {
        // Shortest common form: sorting on, everything else off or null.
        this(nome, label, visible, tamanho, true, false, null, null, false, false, null, null);
    }
    
    public Coluna(final String nome, final String label,final String alias, final String subSelect,final boolean visible, final int tamanho) {
        this(nome, label, visible, tamanho, true, false, null, null, false, false, null, null);
        // Assigned after delegation because the full constructor has no alias or subSelect
        // parameter.
        this.subSelect = subSelect;
        this.alias = alias;
    }

    public Coluna(final String nome, final String label,final String alias, final String subSelect,final boolean visible, final int tamanho, final boolean totalizar) {
        this(nome, label, visible, tamanho, true, false, null, null, totalizar, false, null, null);
        this.subSelect = subSelect;
        this.alias = alias;
    }

    public Coluna(final String nome, final String label, final boolean selecao, final boolean visible, final int tamanho) {
        this(nome, label, visible, tamanho, true, selecao, null, null, false, false, null, null);
    }

    public Coluna(final String nome, final String label, final boolean visible) {
        this(nome, label, visible, 0, true, false, null, null, false, false, null, null);
    }

    public Coluna(final String nome, final String label, final boolean visible, final int tamanho, final TableCellEditor tableCellEditor, final UnicoTableCellRenderer tableCellRenderer) {
        // Unlike the other short forms, this one also turns totalizar on.
        this(nome, label, visible, tamanho, true, false, null, null, true, false, tableCellEditor, tableCellRenderer);
    }

    @SuppressWarnings("rawtypes")
    public Coluna(final String nome, final String label, final boolean visible, final int tamanho, final String listaValores, final boolean alteraValorModel) {
        this(nome, label, visible, tamanho, true, false, null, listaValores, false, alteraValorModel, null, null);
    }

    public Coluna(final String nome, final String label, final boolean visible, final int tamanho, final Class classeEnum, final boolean alteraValorModel) {
        this(nome, label, visible, tamanho, true, false, null, null, false, alteraValorModel, null, null);
        // The full constructor has no classeEnum parameter, so it is set here and tipo and
        // listaValores stay null.
        this.classeEnum = classeEnum;
    }

    public Coluna(final String nome, final String label, final boolean visible, final int tamanho, final boolean totalizar) {
        this(nome, label, visible, tamanho, true, false, null, null, totalizar, false, null, null);
    }

    public Coluna(final String nome, final String label, final boolean visible, final int tamanho, final Class<?> tipo) {
        this(nome, label, visible, tamanho, true, false, tipo, null, false, false, null, null);
    }

    /**
     * Assigns every field except alias, subSelect and classeEnum, which stay null unless a
     * delegating constructor sets them.
     */
    public Coluna(final String nome, final String label, final boolean visible, final int tamanho, final boolean ordenacao, final boolean selecao, final Class<?> tipo, final String listaValores, final boolean totalizar, final boolean alteraValorModel, final TableCellEditor tableCellEditor, final UnicoTableCellRenderer tableCellRenderer) {

        this.nome = nome;
        this.label = label;
        this.visible = visible;
        this.tamanho = tamanho;
        this.ordenacao = ordenacao;
        this.selecao = selecao;
        this.tipo = tipo;
        this.listaValores = listaValores;
        this.totalizar = totalizar;
        this.alteraValorModel = alteraValorModel;
        this.tableCellEditor = tableCellEditor;
        this.tableCellRenderer = tableCellRenderer;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(final String nome) {
        this.nome = nome;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public int getTamanho() {
        return tamanho;
    }

    public void setTamanho(final int tamanho) {
        this.tamanho = tamanho;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public String getListaValores() {
        return listaValores;
    }

    public void setListaValores(final String listaValores) {
        this.listaValores = listaValores;
    }

    /**
     * No setter exists, so tipo is fixed by the constructor that received it.
     */
    public Class<?> getTipo() {
        return tipo;
    }

    public boolean isTotalizar() {
        return totalizar;
    }

    public void setTotalizar(final boolean totalizar) {
        this.totalizar = totalizar;
    }

    public boolean isOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(final boolean ordenacao) {
        this.ordenacao = ordenacao;
    }

    public boolean isSelecao() {
        return selecao;
    }

    public Class getClasseEnum() {
        return classeEnum;
    }

    public void setClasseEnum(final Class classeEnum) {
        this.classeEnum = classeEnum;
    }

    public void setSelecao(final boolean selecao) {
        this.selecao = selecao;
    }

    public boolean isAlteraValorModel() {
        return alteraValorModel;
    }

    public void setAlteraValorModel(final boolean alteraValorModel) {
        this.alteraValorModel = alteraValorModel;
    }

    public TableCellEditor getTableCellEditor() {
        return tableCellEditor;
    }

    public void setTableCellEditor(final TableCellEditor tableCellEditor) {
        this.tableCellEditor = tableCellEditor;
    }

    public UnicoTableCellRenderer getTableCellRenderer() {
        return tableCellRenderer;
    }

    public void setTableCellRenderer(final UnicoTableCellRenderer tableCellRenderer) {
        this.tableCellRenderer = tableCellRenderer;
    }

	public String getSubSelect() {
		return subSelect;
	}

	public void setSubSelect(String subSelect) {
		this.subSelect = subSelect;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public String toString() {
		// Appends the alias between two strings returned by static helper calls, and only when the
		// alias is non-null. A null label becomes the text "null" through string concatenation.
		return label + (alias != null ? UnicoStatusBar.IIiiIiiiiIIii("") + alias + UnicoFocusTracker.IIiiIiiiiIIii("") : "");
	}

	@Override
	public int hashCode() {
		// nome must be non-null or this throws NullPointerException. Calling setNome while the
		// column is in a hash-based collection leaves it filed under the old hash.
		return nome.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj != null) {
			if (obj instanceof Coluna)
				return ((Coluna)obj).getNome().equals(this.nome);
			// Any other object matches when its toString equals nome, so the String "codigo"
			// equals a column named codigo.
			return obj.toString().equals(this.nome);
		}
		return false;
	}

	public Coluna clonar() {
		Coluna c = null;
		try {
			// Object.clone copies fields shallowly, so the copy shares the same editor, renderer
			// and Class references.
			c = (Coluna) clone();
		} catch (CloneNotSupportedException e) {
		}
		// Stays null only if clone throws, which Object.clone does not do for a Cloneable class.
		return c;
	}

	// Decodes a string XOR-ed with the caller's method name and class name
	public static  String decodificar(Object textoId) {
		// Index 1 of a fresh stack trace is the method that called decodificar, so the key depends
		// on the call site. Routing the call through a helper or a lambda changes the key.
		StackTraceElement elem = new LinkageError().getStackTrace()[1];
		StringBuffer sb = new StringBuffer(elem.getClassName());
		// Inserting at index 0 puts the method name before the class name.
		StringBuffer sel = sb.insert(0, elem.getMethodName());
		String pass = sel.toString();
		int max = pass.length() - 1;
		int out = 24, min = 114, now = max;
		// The argument must be a String. A null passes the cast but fails at length().
		String chars = (String) textoId;
		int THN = chars.length();
		char[] retorno = new char[THN];

		// Works from the last character backwards in pairs that share one key character. For
		// length 3: i=2 uses 24 with pass[max], i=1 uses 114 with pass[max] and moves now to
		// max-1, then i=0 uses 24 with pass[max-1] and the loop ends.
		for (int i = THN - 1; i >= 0; --i) {
            retorno[i] = (char)(out ^ (chars.charAt(i) ^ pass.charAt(now)));

            if (--i < 0) {
            	break;
            }
            
            retorno[i] = (char)(min ^ (chars.charAt(i) ^ pass.charAt(now--)));
            // Wraps the key index back to its end once the start of the key is passed.
            if (now < 0) {
            	now = max;
            }
		}

		return new String(retorno);
	}

}
