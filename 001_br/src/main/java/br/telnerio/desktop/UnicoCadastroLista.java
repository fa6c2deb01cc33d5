/*
 * Shows a list of objects of type E in a table and edits them through a form that is attached
 * later with setFormCampos. Buttons and a double click on the table drive three flows: incluir
 * clears the form, alterar copies the selected row into the form, and the OK button runs
 * adicionar, which reads the form into an object, validates it, and then replaces or appends a
 * row. The shared field idxItemAlterado selects between replacing and appending, and every
 * successful add, edit or delete resets it through limparCampos. Optional listeners can change or
 * veto the new object, see edits and deletions, and get change code 0, 1 or 2. setFormCampos must
 * run before adicionar or getObjeto, because both use the form and panel it sets up.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

public class UnicoCadastroLista<E> extends UnicoPanel {

	private UnicoTable<E> table;
	private UnicoButton btnOk;
	private UnicoButton btnIncluir;
	private UnicoButton btnAlterar;
	private UnicoButton btnExcluir;
	private UnicoTableBotoesPanel tableBotoesPanel;
	private UnicoForm formCampos;
	private UnicoFormPanel panelGeral;
	private IncluirObjetoListener<E> incluirObjetoListener;
	private AlterarObjetoListener<E> alterarObjetoListener;
	private ExcluirObjetoListener<E> excluirObjetoListener;
	private AlterouCadastroListaListener<E> alterouCadastroListaListener;
	private Component primeiroComponente;
	private Class classe;
	
	/**
	 * Row limit that applies only to new inclusions. Zero or a negative value means no limit.
	 */
	private int quantidadeMaximaItens;

	/**
	 * Bean property read through BeanUtil to detect duplicate rows. Null or empty turns the check
	 * off.
	 */
	private String campoValidacaoDuplicado;
	
	/**
	 * Property of the conflicting row that is shown in the default duplicate message when
	 * mensagemValidacaoDuplicado is empty.
	 */
	private String campoMensagemValidacaoDuplicado;
    private String mensagemValidacaoDuplicado;
    
	/**
	 * Value of the duplicate-check property on the row being edited, stored by alterar so
	 * adicionar lets that row keep its own value.
	 */
	private Object objEditar;

	/**
	 * Index of the row being edited in the table's data source. -1 means the next adicionar
	 * appends instead of replacing.
	 */
	private int idxItemAlterado = -1;
	/**
	 * True only while alterar loads a row into the form, which lets form listeners tell loading
	 * apart from user input.
	 */
	private boolean carregandoObjetoParaAlterar;

	/**
	 * These flags are set only by the six-argument constructor and are read when the buttons and
	 * the form are built.
	 */
	private boolean exibeIncluir = true;
	private boolean exibeAlterar = true;
	private boolean exibeExcluir = true;
	private boolean exibeOkForm = true;

	private List<UnicoTableModelTwoColuna> colunas;

	/**
	 * Leaves colunas null, so the table gets whatever getColunas returns, and subclasses may
	 * override that method.
	 */
	public UnicoCadastroLista(Class classe) {
		this.classe = classe;
		initComponent();
	}

	public UnicoCadastroLista(Class classe, List<UnicoTableModelTwoColuna> colunas) {
		super();
		this.classe = classe;
		this.colunas = colunas;
		initComponent();
	}

	public UnicoCadastroLista(
			Class classe, 
			List<UnicoTableModelTwoColuna> colunas, 
			boolean exibeIncluir, 
			boolean exibeAlterar,
			boolean exibeExcluir,
			boolean exibeOk) {
		this.classe = classe;
		this.colunas = colunas;
		this.exibeIncluir = exibeIncluir;
		this.exibeAlterar = exibeAlterar;
		this.exibeExcluir = exibeExcluir;
		this.exibeOkForm = exibeOk;
		initComponent();
	}

	private void initComponent() {
		setLayout(new BorderLayout());
		table = criarTable();
		// A double click edits the selected row only while the edit button is enabled, so
		// setEnabled(false) also blocks editing by double click.
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					if (getBtnAlterar().isEnabled()) {
						try {
							alterar();
						} 
						catch (UnicoMensagemUsuarioException ex) {
							UnicoTratamentoExcecao.tratarErro(ex);
						}
					}
				}
			}
		});

		tableBotoesPanel = new UnicoTableBotoesPanel();
		tableBotoesPanel.setTable(table);
		// Button size comes from overridable getters, 50 by 40 by default.
		tableBotoesPanel.setLarguraPadraoBotao(getLarguraPadraoBotoes());
		tableBotoesPanel.setAlturaPadraoBotao(getAlturaPadraoBotoes());

		// Only the flagged buttons go into the bar, but all of them are still created on demand
		// elsewhere.
		if (exibeIncluir) tableBotoesPanel.addBotao(getBtnIncluir());
		if (exibeAlterar) tableBotoesPanel.addBotao(getBtnAlterar());
		if (exibeExcluir) tableBotoesPanel.addBotao(getBtnExcluir());

		adicionarTableBotoes(tableBotoesPanel);
	}

	/**
	 * Hook that lets subclasses place the button bar differently.
	 */
	protected void adicionarTableBotoes(UnicoTableBotoesPanel tblBotoes) {
		add(tblBotoes, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
	}

	protected int getLarguraPadraoBotoes() {
		return 50;
	}

	protected int getAlturaPadraoBotoes() {
		return 40;
	}

	protected List<UnicoTableModelTwoColuna> getColunas() {
		return colunas;
	}

	protected UnicoTable<E> criarTable() {
		return new UnicoTable<E>(getColunas());
	}

	/**
	 * Created lazily, because setEnabled calls this getter even when the button is not shown.
	 * Errors from incluir are shown to the user and not rethrown.
	 */
	public UnicoButton getBtnIncluir() {
		if (btnIncluir == null) {
			btnIncluir = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			btnIncluir.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			btnIncluir.addActionListener(e -> {
                try {
                    incluir();
                } 
                catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
		}
		return btnIncluir;
	}

	public UnicoButton getBtnAlterar() {
		if (btnAlterar == null) {
			btnAlterar = new UnicoButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			btnAlterar.setNomeAcao(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			btnAlterar.addActionListener(e -> {
                try {
                    alterar();
                } 
                catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });

		}
		return btnAlterar;
	}

	public UnicoButton getBtnExcluir() {
		if (btnExcluir == null) {
			btnExcluir = new UnicoButton(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
					ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			btnExcluir.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			btnExcluir.addActionListener(e -> {
                try {
                    excluir();
                } 
                catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
		}
		return btnExcluir;
	}

	/**
	 * The action listener runs adicionar. On mouse release the button also calls doClick while it
	 * is enabled.
	 */
	public UnicoButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new UnicoButton(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""),
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			btnOk.setNomeAcao(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
			btnOk.addMouseListener(new MouseListener() {

				@Override
				public void mouseClicked(MouseEvent e) {
				}

				@Override
				public void mousePressed(MouseEvent e) {
				}

				@Override
				public void mouseExited(MouseEvent e) {
				}

				@Override
				public void mouseEntered(MouseEvent e) {
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					if (btnOk.isEnabled()) {
						btnOk.doClick();
					}
				}
			});
			btnOk.addActionListener(e -> {
                try {
                    adicionar();
                } 
                catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
		}
		return btnOk;
	}

	/**
	 * Resets every form field to its default and clears the edit index, so the next adicionar
	 * appends a new row.
	 */
	public void limparCampos() {
		limparCampos(formCampos);
		idxItemAlterado = -1;
	}

	private void focoNoPrimeiroCampo() {
		if (this.primeiroComponente != null) {
			this.primeiroComponente.requestFocus();
		}
	}

	/**
	 * Walks the component tree recursively. Each UnicoFormComponent is reset and marked valid, and
	 * the first one found becomes the focus target unless one was already set. A null container
	 * does nothing.
	 */
	private void limparCampos(Container cont) {
		if (cont != null) {
			for (Component comp : cont.getComponents()) {
				if (comp instanceof UnicoFormComponent) {
					((UnicoFormComponent)comp).aplicaValorDefault();
					((UnicoFormComponent)comp).marcarValido();
					if (this.primeiroComponente == null) {
						this.primeiroComponente = comp;
					}
				} 	
				else if (comp instanceof Container) {
					limparCampos((Container) comp);
				}
			}
		}
	}

	public void adicionar() throws UnicoMensagemUsuarioException {
		adicionar(getObjeto());
	}

	/**
	 * validaForm runs first, so an invalid form stops the call before any listener or table
	 * change.
	 */
	public void adicionar(E objeto) throws UnicoMensagemUsuarioException {
		panelGeral.validaForm();
		if (this.incluirObjetoListener != null) {
			// The listener may replace the object, or return null to cancel silently. Its second
			// argument is true when a row is being edited.
			objeto = this.incluirObjetoListener.incluirObjeto(objeto, idxItemAlterado > -1);
		}
		if (objeto != null) {
			// Example: with a limit of 3 and 3 rows, adding a new row throws, but editing row 1
			// passes because idxItemAlterado is 1.
			if (quantidadeMaximaItens > 0 && idxItemAlterado <= -1 && table.getFonteDados().size() == quantidadeMaximaItens) {
				throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
						ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("") + quantidadeMaximaItens
								+ CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			}
			// Any match on the key throws when adding. When editing, a match is allowed only if
			// the new value equals objEditar. So keeping key "A" on the row loaded with "A"
			// passes, while changing it to "B" fails if another row already has "B".
			if (!Util.stringNullOrEmpty(campoValidacaoDuplicado)) {
				Object valor = BeanUtil.get(objeto, campoValidacaoDuplicado);
				if (valor != null) {
					for (E obj : getTable().getFonteDados()) {
						Object valorCampo = BeanUtil.get(obj, campoValidacaoDuplicado);
						if (valor.equals(valorCampo)) {
							if (idxItemAlterado <= -1 || !valor.equals(objEditar)) {
								String msg = mensagemValidacaoDuplicado;
								if (Util.stringNullOrEmpty(msg)) {
									// The default message uses the conflicting row's chosen
									// property, or the row itself when no property is set,
									// followed by a fixed suffix.
									msg = (campoMensagemValidacaoDuplicado != null ? BeanUtil.get(obj, campoMensagemValidacaoDuplicado).toString() : obj)
											+ ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii("");
								}
								throw new UnicoMensagemUsuarioException(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), msg);
							}
						}
					}
				}
			}
			// Replaces the row in place while editing, or appends it otherwise.
			if (idxItemAlterado > -1) {
				table.atualizar(idxItemAlterado, objeto);
			} 
			else {
				table.adicionar(objeto);
			}
			if (this.alterouCadastroListaListener != null) {
				// 1 = item alterado, 0 = item incluido
				this.alterouCadastroListaListener.alterouLista(objeto, idxItemAlterado > -1 ? 1 : 0);
			}
			// The reset runs only after success. Any exception above leaves the user's input and
			// the edit index as they were.
			limparCampos();
			focoNoPrimeiroCampo();
		}
	}

	public void incluir() throws UnicoMensagemUsuarioException {
		limparCampos();
		focoNoPrimeiroCampo();
	}

	/**
	 * Returns at once when the edit button is hidden, so a double click does nothing on a panel
	 * built without editing.
	 */
	public void alterar() throws UnicoMensagemUsuarioException {
		if (!getBtnAlterar().isVisible()) {
			return;
		}
		this.carregandoObjetoParaAlterar = true;
		E objeto = table.getObjetoSelecionado();
		if (objeto != null) {
			// Clears the form before populating it, which also resets idxItemAlterado. Fields the
			// object does not fill fall back to their defaults.
			limparCampos();
			if (!Util.stringNullOrEmpty(this.campoValidacaoDuplicado)) {
				objEditar = BeanUtil.get(objeto, campoValidacaoDuplicado);
			}
			populaForm(objeto);
			// indexOf returns the first equal element. If two rows are equal, the first one is the
			// row that gets replaced.
			idxItemAlterado = table.getFonteDados().indexOf(objeto);
			if (this.alterarObjetoListener != null) {
				this.alterarObjetoListener.alterarObjeto(objeto);
			}
			focoNoPrimeiroCampo();
		}
		this.carregandoObjetoParaAlterar = false;
	}

	/**
	 * The listener runs before the row is removed. Removal goes by equality, and
	 * fireTableDataChanged redraws the table.
	 */
	public void excluir() throws UnicoMensagemUsuarioException {
		E objeto = table.getObjetoSelecionado();
		if (objeto != null) {
			if (this.excluirObjetoListener != null) {
				this.excluirObjetoListener.excluirObjeto(objeto);
			}
			table.getFonteDados().remove(objeto);
			table.fireTableDataChanged();
			if (this.alterouCadastroListaListener != null) {
				// 2 = item excluido
				this.alterouCadastroListaListener.alterouLista(objeto, 2);
			}
			// Clears any pending edit so that no stale index remains after the rows shift.
			limparCampos();
			focoNoPrimeiroCampo();
		}
	}

	public void setIncluirObjetoListener(IncluirObjetoListener<E> incluirObjetoListener) {
		this.incluirObjetoListener = incluirObjetoListener;
	}

	public void setAlterarObjetoListener(AlterarObjetoListener<E> alterarObjetoListener) {
		this.alterarObjetoListener = alterarObjetoListener;
	}

	public void setExcluirObjetoListener(ExcluirObjetoListener<E> excluirObjetoListener) {
		this.excluirObjetoListener = excluirObjetoListener;
	}

	public void setAlterouCadastroListaListener(AlterouCadastroListaListener<E> alterouCadastroListaListener) {
		this.alterouCadastroListaListener = alterouCadastroListaListener;
	}

	public void setFormCampos(UnicoForm formCampos) {
		setFormCampos(formCampos, true);
	}

	/**
	 * When exibeOkForm is true, adds the OK button into the form itself before building and adding
	 * the surrounding panel.
	 */
	public void setFormCampos(UnicoForm formCampos, boolean packAll) {
		this.formCampos = formCampos;
		if (exibeOkForm) {
			this.formCampos.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), getBtnOk(), 10, false);
		}

		this.panelGeral = criarPanelGeral(formCampos, packAll);
		adicionarPanelGeral(this.panelGeral);
	}

	/**
	 * Adds this.formCampos, which setFormCampos has just assigned, so on that path the field and
	 * the parameter hold the same form.
	 */
	protected UnicoFormPanel criarPanelGeral(UnicoForm formCampos, boolean packAll) {
		UnicoFormPanel panelGeral = new UnicoFormPanel<>();
		panelGeral.add(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), this.formCampos, true);
		if (packAll) {
			panelGeral.packAllForms();
		}
		return panelGeral;
	}

	protected void adicionarPanelGeral(UnicoFormPanel panelGeral) {
		add(panelGeral, ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
	}

	public void setQuantidadeMaximaItens(int quantidadeMaximaItens) {
		this.quantidadeMaximaItens = quantidadeMaximaItens;
	}

	public void setCampoValidacaoDuplicado(String campoValidacaoDuplicado) {
		this.campoValidacaoDuplicado = campoValidacaoDuplicado;
	}

	/**
	 * Does nothing while no form has been attached.
	 */
	public void populaForm(E objeto) {
		if(formCampos != null)
			FormUtil.populaForm(formCampos.getListaFormItens(), objeto, false);
	}

	/**
	 * Passes getObjetoBase(), the form items and classe to FormUtil.getObjeto. Subclasses can
	 * override getObjetoBase to supply a starting instance instead of null.
	 */
	public E getObjeto() {
        E objetoBase = getObjetoBase();

		return (E) FormUtil.getObjeto(objetoBase, formCampos.getListaFormItens(), classe, false);
	}
    
    protected E getObjetoBase()
    {
        return null;
    }

	public UnicoTable<E> getTable() {
		return table;
	}

	public int getIdxItemAlterado() {
		return idxItemAlterado;
	}

	/**
	 * Setting an index of 0 or more makes the next adicionar replace that row instead of appending
	 * one.
	 */
	public void setIdxItemAlterado(int idxItemAlterado) {
		this.idxItemAlterado = idxItemAlterado;
	}

	public UnicoTableBotoesPanel getTableBotoesPanel() {
		return tableBotoesPanel;
	}

	public UnicoForm getFormCampos() {
		return formCampos;
	}

	public void setClasse(Class classe) {
		this.classe = classe;
	}

	public boolean isCarregandoObjetoParaAlterar() {
		return carregandoObjetoParaAlterar;
	}

	public String getCampoMensagemValidacaoDuplicado() {
		return campoMensagemValidacaoDuplicado;
	}

	public void setCampoMensagemValidacaoDuplicado(String campoMensagemValidacaoDuplicado) {
		this.campoMensagemValidacaoDuplicado = campoMensagemValidacaoDuplicado;
	}

	public String getMensagemValidacaoDuplicado() {
		return mensagemValidacaoDuplicado;
	}

	public void setMensagemValidacaoDuplicado(String mensagemValidacaoDuplicado) {
		this.mensagemValidacaoDuplicado = mensagemValidacaoDuplicado;
	}

	public void setPrimeiroComponente(Component primeiroComponente) 
	{
		this.primeiroComponente = primeiroComponente;
	}

	/**
	 * Also toggles all four buttons, creating any that do not exist yet.
	 */
	@Override
	public void setEnabled(boolean enabled) 
	{
		super.setEnabled(enabled);
		getBtnIncluir().setEnabled(enabled);
		getBtnAlterar().setEnabled(enabled);
		getBtnExcluir().setEnabled(enabled);
		getBtnOk().setEnabled(enabled);
	}

	public UnicoFormPanel<?> getPanelGeral() {
		return panelGeral;
	}
}
