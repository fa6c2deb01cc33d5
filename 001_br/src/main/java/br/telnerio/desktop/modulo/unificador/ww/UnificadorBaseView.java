/*
 * Provides a panel with two parts: a form pairing two extra-field combo boxes with reference text
 * fields, and a section for editing a list of host, port and base entries shown in a table. Every
 * component is created lazily by its getter, so initComponents and the action methods share the
 * same instances. The two combo getters fill their items from a database query on first call,
 * which happens while the panel is built. The field baseAtual holds the edit state for the table:
 * null means the next OK appends a new row. A row map held there means OK changes that row in
 * place. The include, alter, delete and OK buttons switch that state through limparCampos,
 * alterarBase, excluirBase and okBase.
 */
package br.telnerio.desktop.modulo.unificador.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnificadorBaseView extends UnicoFormPanel {

	/** Serial Version UID. */
	public static final long serialVersionUID = -1038466186638229364L;
    private UnicoTextField editCampoReferenciaEntidade;
    private UnicoTextField editCampoReferenciaProduto;
    private UnicoComboBox comboCampoExtraEntidade;
    private UnicoComboBox comboCampoExtraProduto;
    
	/**
	 * Each row is a HashMap, and the table's data source holds the same map objects that baseAtual
	 * points to, so writing into baseAtual changes the shown row directly.
	 */
	private UnicoTable<HashMap<String, Object>> tableBases;

	private UnicoButton botaoIncluir;
	private UnicoButton botaoAlterar;
	private UnicoButton botaoExcluir;
    private UnicoTextField editHost;
    private UnicoTextField editPorta;
    private UnicoTextField editBase;
    private UnicoButton botaoOkBase;
    
    /**
     * Edit state shared by okBase, alterarBase, excluirBase and limparCampos: null selects append
     * mode, a row map selects in-place edit of that row.
     */
    private HashMap<String, Object> baseAtual = null;
	
	/**
	 * Construtor padrão.
	 */
	public UnificadorBaseView() {
		// Calling the getters here creates every component, and so runs both combo queries before
		// the panel is shown.
		initComponents();

		this.setVisible(true);
	}

	public void initComponents() {
		// The two combo boxes and two reference fields go in this form; calling their getters here
		// builds and fills them on first use.
		UnicoForm formCampoUnificador = new UnicoForm(AtualizacaoBase.IIiiIiiiiIIii(""));
		formCampoUnificador.addFormComponente(Desconto.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getComboCampoExtraEntidade(), 0x3f & 0x5e, false, false);
		formCampoUnificador.addFormComponente(Desconto.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditCampoReferenciaEntidade(), 0x15 & 0x7e, false, true);
		formCampoUnificador.addFormComponente(Desconto.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getComboCampoExtraProduto(), 0x1f & 0x7e, false, false);
		formCampoUnificador.addFormComponente(Desconto.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditCampoReferenciaProduto(), 0x3e & 0x55, false, true);
		
        UnicoFormPanel quadroBasesEsquerda = new UnicoFormPanel();
        quadroBasesEsquerda.setTitulo("");

        UnicoForm formBase = new UnicoForm(Desconto.IIiiIiiiiIIii(""));
		formBase.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getEditHost(), 0x1e & 0x7f, false, false);
		formBase.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getEditPorta(), 0xe & 0x7b, false, false);
		formBase.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), getEditBase(), 0x1c & 0x77, false, false);
		// The OK button sits in the same form as the host, port and base fields whose values
		// okBase reads.
		formBase.addFormComponente(AtualizacaoBase.IIiiIiiiiIIii(""), getBotaoOkBase(), 0x4a & 0x3f, true);

        UnicoTableBotoesPanel painelCrud = new UnicoTableBotoesPanel();
		painelCrud.setTable(getTableBases());
        painelCrud.addBotao(getBotaoIncluir());
        painelCrud.addBotao(getBotaoAlterar());
        painelCrud.addBotao(getBotaoExcluir());

        quadroBasesEsquerda.add(Desconto.IIiiIiiiiIIii(""), formBase, true);
        quadroBasesEsquerda.add(AtualizacaoBase.IIiiIiiiiIIii(""), painelCrud, true);
		
		this.add(Desconto.IIiiIiiiiIIii(""), formCampoUnificador, true);
		// The final argument evaluates to true, matching the flag passed for the first block.
		this.add(AtualizacaoBase.IIiiIiiiiIIii(""), quadroBasesEsquerda, 1 > 0);
		
	}
	
    public UnicoTextField getEditCampoReferenciaEntidade() {
        // Created only on the first call; later calls return the same field, which the action
        // methods also rely on.
        if (editCampoReferenciaEntidade == null) {
        	editCampoReferenciaEntidade = new UnicoTextField(0x3e & 0x73, Desconto.IIiiIiiiiIIii(""));
        }
        return editCampoReferenciaEntidade;
    }

    public UnicoTextField getEditCampoReferenciaProduto() {
        if (editCampoReferenciaProduto == null) {
        	editCampoReferenciaProduto = new UnicoTextField((0x7e & 0x33), AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return editCampoReferenciaProduto;
    }

    public UnicoComboBox getComboCampoExtraEntidade() {
        if (comboCampoExtraEntidade == null) {
        	// The query below runs only once, when the combo is first created; later calls return
        	// the already filled combo.
        	comboCampoExtraEntidade = new UnicoComboBox(Desconto.IIiiIiiiiIIii(""));
        	
            USelect usexample = new USelect(AtualizacaoBase.IIiiIiiiiIIii(""));
            usexample.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(AtualizacaoBase.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(AtualizacaoBase.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(AtualizacaoBase.IIiiIiiiiIIii("")));

            // The reference names the source, and the condition keeps only rows that pass an
            // equality test.
            usexample.add(new Referencia(Desconto.IIiiIiiiiIIii("")));
            usexample.add(new Condicao(AtualizacaoBase.IIiiIiiiiIIii(""), Operador.IGUAL, Desconto.IIiiIiiiiIIii("")));

            Sql sqlExample = new Sql(usexample);
            sqlExample.executaQuery();

            // Only the first result row is read because this is an if, not a loop. If the query
            // returns no rows, the combo stays empty.
            if (sqlExample.next()) {
            	// Each item is a fixed prefix joined to one column value of that first row, giving
            	// six items in this order.
            	comboCampoExtraEntidade.addItem(AtualizacaoBase.IIiiIiiiiIIii("") + sqlExample.getString(Desconto.IIiiIiiiiIIii("")));
            	comboCampoExtraEntidade.addItem(AtualizacaoBase.IIiiIiiiiIIii("") + sqlExample.getString(Desconto.IIiiIiiiiIIii("")));
            	comboCampoExtraEntidade.addItem(AtualizacaoBase.IIiiIiiiiIIii("") + sqlExample.getString(Desconto.IIiiIiiiiIIii("")));
            	comboCampoExtraEntidade.addItem(AtualizacaoBase.IIiiIiiiiIIii("") + sqlExample.getString(Desconto.IIiiIiiiiIIii("")));
            	comboCampoExtraEntidade.addItem(AtualizacaoBase.IIiiIiiiiIIii("") + sqlExample.getString(Desconto.IIiiIiiiiIIii("")));
            	comboCampoExtraEntidade.addItem(AtualizacaoBase.IIiiIiiiiIIii("") + sqlExample.getString(Desconto.IIiiIiiiiIIii("")));
            }

            // Closes the query once the items are added, whether or not a row was found.
            sqlExample.close();
        }
        return comboCampoExtraEntidade;
    }

    public UnicoComboBox getComboCampoExtraProduto() {
        if (comboCampoExtraProduto == null) {
        	// Built the same way as the entity combo, with its own source, condition and six items
        	// taken from the first result row only.
        	comboCampoExtraProduto = new UnicoComboBox(AtualizacaoBase.IIiiIiiiiIIii(""));
        	
            USelect usexample = new USelect(Desconto.IIiiIiiiiIIii(""));
            usexample.add(new ColunaSQL(AtualizacaoBase.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(AtualizacaoBase.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(AtualizacaoBase.IIiiIiiiiIIii("")));
            usexample.add(new ColunaSQL(Desconto.IIiiIiiiiIIii("")));

            usexample.add(new Referencia(AtualizacaoBase.IIiiIiiiiIIii("")));
            usexample.add(new Condicao(Desconto.IIiiIiiiiIIii(""), Operador.IGUAL, AtualizacaoBase.IIiiIiiiiIIii("")));

            Sql sqlExample = new Sql(usexample);
            sqlExample.executaQuery();

            if (sqlExample.next()) {
            	comboCampoExtraProduto.addItem(Desconto.IIiiIiiiiIIii("") + sqlExample.getString(AtualizacaoBase.IIiiIiiiiIIii("")));
            	comboCampoExtraProduto.addItem(Desconto.IIiiIiiiiIIii("") + sqlExample.getString(AtualizacaoBase.IIiiIiiiiIIii("")));
            	comboCampoExtraProduto.addItem(Desconto.IIiiIiiiiIIii("") + sqlExample.getString(AtualizacaoBase.IIiiIiiiiIIii("")));
            	comboCampoExtraProduto.addItem(Desconto.IIiiIiiiiIIii("") + sqlExample.getString(AtualizacaoBase.IIiiIiiiiIIii("")));
            	comboCampoExtraProduto.addItem(Desconto.IIiiIiiiiIIii("") + sqlExample.getString(AtualizacaoBase.IIiiIiiiiIIii("")));
            	comboCampoExtraProduto.addItem(Desconto.IIiiIiiiiIIii("") + sqlExample.getString(AtualizacaoBase.IIiiIiiiiIIii("")));
            }
            sqlExample.close();
        }
        return comboCampoExtraProduto;
    }

    public UnicoTextField getEditBase() {
        if (editBase == null) {
        	editBase = new UnicoTextField(126 & 51, Desconto.IIiiIiiiiIIii(""));
        }
        return editBase;
    }

    public UnicoTextField getEditHost() {
        if (editHost == null) {
        	editHost = new UnicoTextField(0x77 & 58, AtualizacaoBase.IIiiIiiiiIIii(""));
        }
        return editHost;
    }

    public UnicoTextField getEditPorta() {
        if (editPorta == null) {
        	editPorta = new UnicoTextField(0x32 & 127, Desconto.IIiiIiiiiIIii(""));
        }
        return editPorta;
    }

	public UnicoButton getBotaoIncluir() {
		if (botaoIncluir == null) {
			// Including only clears the fields: limparCampos sets baseAtual to null, so the next
			// OK appends a new row.
			botaoIncluir = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			
			botaoIncluir.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					limparCampos();
				}
			});
		}
		return botaoIncluir;
	}

	public UnicoButton getBotaoAlterar() {
		if (botaoAlterar == null) {
			// Alter loads the selected row into the fields and makes it the target of the next OK.
			botaoAlterar = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			
			botaoAlterar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					alterarBase();
				}
			});
		}
		return botaoAlterar;
	}

	public UnicoButton getBotaoExcluir() {
		if (botaoExcluir == null) {
			// Delete removes the selected row and then clears the fields.
			botaoExcluir = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			
			botaoExcluir.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					excluirBase();
				}
			});
		}
		return botaoExcluir;
	}

	public UnicoButton getBotaoOkBase() {
		if (botaoOkBase == null) {
			// OK writes the field values into the current row, or into a new one when none is
			// being edited.
			botaoOkBase = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			
			botaoOkBase.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					okBase();
				}
			});
		}
		return botaoOkBase;
	}

	/**
	 * getTableBases
	 * 
	 * @return UnicoTable
	 */
	public UnicoTable<HashMap<String, Object>> getTableBases() {
		if (tableBases == null) {
			// The column definitions are read once, when the table is first created.
			tableBases = new UnicoTable<HashMap<String,Object>>(getColunas());
		}
		return tableBases;
	}

	/**
	 * Array List de colunas responsavel por montar informacoes das colunas de UnicoTableModel
	 * 
	 * @return lista de colunas
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		// Three column definitions, each built from a pair of strings.
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(AtualizacaoBase.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii("")));

		return colunas;
	}

	/**
	 * Saves the three field values. With no row under edit, it creates a map and appends it. For
	 * example, after Incluir on a 2-row table, OK leaves 3 rows. After Alterar on row 1, OK
	 * rewrites row 1's map and keeps 2 rows.
	 */
	public void okBase() {
		
		boolean novaBase = false;
		if (baseAtual == null) {
			baseAtual = new HashMap<String, Object>();
			novaBase = true;
		}
		
		baseAtual.put(AtualizacaoBase.IIiiIiiiiIIii(""), getEditHost().getValor());
		baseAtual.put(Desconto.IIiiIiiiiIIii(""), getEditPorta().getValor());
		baseAtual.put(AtualizacaoBase.IIiiIiiiiIIii(""), getEditBase().getValor());
		
		// An edited row is already in the data source, so only a new map is added; adding an
		// edited one again would list it twice.
		if (novaBase) {
			getTableBases().getFonteDados().add(baseAtual);
		}
		
		// The table is told to repaint because the data source was changed directly, not through
		// the table.
		getTableBases().fireTableDataChanged();
		// Clearing the fields also resets baseAtual, so the following OK adds a new row instead of
		// overwriting this one.
		limparCampos();

	}

	public void alterarBase() {
		// A negative index means no row is selected, and the method then does nothing.
		int indice = getTableBases().getSelectedRow();
		if (indice >= 0) {
			// The selected index is used directly as the index into the data source list. From
			// here on, baseAtual is that row's map, so OK edits it in place.
			baseAtual = getTableBases().getFonteDados().get(indice);
			if (baseAtual != null) {
				getEditHost().setValor(baseAtual.get(Desconto.IIiiIiiiiIIii("")));
				getEditPorta().setValor(baseAtual.get(AtualizacaoBase.IIiiIiiiiIIii("")));
				getEditBase().setValor(baseAtual.get(Desconto.IIiiIiiiiIIii("")));

				// Focus goes to the first field of the entry form for editing.
				getEditHost().grabFocus();
			}
		}
	}

	public void excluirBase() {
		int indice = getTableBases().getSelectedRow();
		if (indice >= 0) {
			// The row is taken from the data source by the selected index, the same way as in
			// alterarBase.
			baseAtual = getTableBases().getFonteDados().get(indice);
			if (baseAtual != null) {
				// Removes the map object from the data source list, then refreshes the table.
				getTableBases().getFonteDados().remove(baseAtual);
				getTableBases().fireTableDataChanged();
				// Resets baseAtual so a later OK cannot write into the map that was just removed.
				limparCampos();
			}
		}
	}

	public void limparCampos() {
		// Returns to append mode before the fields are emptied.
		baseAtual = null;
		getEditHost().setValor("");
		getEditPorta().setValor("");
		getEditBase().setValor("");

		// Focus goes to the host field so the next entry can be typed at once.
		getEditHost().grabFocus();
	}

}
