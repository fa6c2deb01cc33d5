/*
 * Abstract base for the price forms, with the whole layout built inside its constructor: a header
 * form, the price composition panel that the subclass supplies, and tables of derived prices.
 * Because initComponents runs in the base constructor, the subclass's abstract methods
 * (getPanelPreco, the column lists) are called before the subclass's own fields are assigned. Each
 * component is created on the first call to its getter and cached in a field, so later calls
 * return the same instance. A key listener made by getKeyListenerCalcular passes the bound object
 * to calcularPreco and then writes the result back to the fields. getCustoSelecionado looks up the
 * cost behind the current price again on every call.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.AnotacaoDecimalCustoPrecoProduto;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.domain.pojo.PrecoProdutoInterface;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFilialComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Base das telas de preco do produto (margem, markup e markdown): cabecalho com produto, filiais, liberacao e
 * programacao do preco, o painel de composicao do preco de cada modo de calculo, e as tabelas dos precos derivados
 * (pautas e embalagens). Os campos de valor recalculam o preco ao serem digitados.
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public abstract class PrecoProdutoView<E extends AbstractPojo> extends UnicoFormPanel<E>
		implements PrecoProdutoDesktop, GestaoCustoPrecoDesktop {

	/* modo da transacao que abriu a tela (0 = inclusao) */
	private final int modoTransacao;
	// Both pricing flags are read from PrecoProdutoRN once, in the constructor, so a change to
	// those settings is not seen by a form that is already open.
	private final boolean precificarPorLucroBruto;
	private final boolean precificacaoAntagonista;

	private UnicoDateTimeField editDataHora;
	private UnicoPromptTextFieldProduto editProduto;
	private UnicoFilialComboBox comboFilial;
	private UnicoEnumComboBox<StatusLiberacaoPreco> comboStatusLiberacaoPreco;
	private UnicoDateField editDataProgramacao;
	private UnicoEnumComboBox<ReplicacaoFamilia> comboReplicacaoFamilia;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 1)
	private UnicoNumberField editCusto;
	@AnotacaoDecimalCustoPrecoProduto(tipo = 1)
	private UnicoNumberField editCustoAnterior;
	private UnicoLabel labelAviso;
	private UnicoLabel labelTraco;
	private UnicoTable<PrecoProdutoDerivado> tablePauta;
	private UnicoTable<PrecoProdutoDerivado> tableEmbalagem;

	public PrecoProdutoView(int modoTransacao) {
		super();
		this.modoTransacao = modoTransacao;
		// The two flags are assigned before initComponents so that any component built during it
		// which calls isPrecificarPorLucroBruto or isPrecificacaoAntagonista gets the real value
		// and not the default false.
		this.precificarPorLucroBruto = PrecoProdutoRN.getInstance().isPrecificarPorLucroBruto();
		this.precificacaoAntagonista = PrecoProdutoRN.getInstance().isPrecificacaoAntagonista();
		this.initComponents();
	}

	private void initComponents() {
		this.setComponentDefault(this.getEditProduto());
		// getPanelPreco is called here, during the base constructor, so the subclass must build
		// its panel without relying on its own instance fields.
		this.add(NfeManagerView.decodeText(""), this.getFormSuperior(), true);
		this.add(NfeManagerView.decodeText(""), this.getPanelPreco(), true);
		// The derived-price tables are built last. Building them calls getColunasTableEmbalagem,
		// and getColunasTablePauta when pauta is active, which is again before the subclass
		// constructor body runs.
		this.adicionarPrecosDerivados();
	}

	/* composicao do preco do modo de calculo da tela */
	public abstract UnicoFormPanel getPanelPreco();

	// Called only once, the first time getTablePauta runs. The result becomes the fixed column
	// model of the pauta table.
	protected abstract List<UnicoTableModelTwoColuna> getColunasTablePauta();

	protected abstract List<UnicoTableModelTwoColuna> getColunasTableEmbalagem();

	// Model column indexes that accept editing. It is read again on every isCellEditable call, so
	// the set can change over time. Null makes every cell read-only.
	protected abstract Integer[] getColunasEditaveisPauta();

	protected abstract Integer[] getColunasEditaveisEmbalagem();

	public abstract void atualizarDecimaisPreco(int decimaisCusto, int decimaisPreco);

	protected UnicoPanel getFormSuperior() {
		final UnicoForm formSuperior = new UnicoForm();
		formSuperior.addFormComponente(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), this.getEditDataHora(), 22, true);
		formSuperior.addFormComponente(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), this.getEditProduto(), 22, false);
		formSuperior.addFormComponente(NfeManagerView.decodeText(""), null, this.getEditProduto().getTextDisplay(), 56, false, true);
		// The branch combo is shown only when prices are kept per branch for the session's current
		// branch.
		if (PrecoProdutoRN.getInstance().isPrecoPorFilial(Contexto.getInstance().getFilial())) {
			formSuperior.addFormComponente(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), this.getComboFilial(), 54, false, true);
		}
		formSuperior.addFormComponente(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), this.getComboStatusLiberacaoPreco(), 22, false);
		// The enabled state of this date field is driven by the listener on the release status
		// combo.
		formSuperior.addFormComponente(NfeManagerView.decodeText(""), "", this.getEditDataProgramacao(), 15, true);
		// The family replication combo appears only on insertion, and only when the branch's
		// replication setting is ADICIONAR_OPCAO.
		if (this.isInclusao() && ReplicacaoFamilia.ADICIONAR_OPCAO.equals(PrecoProdutoRN.getInstance().getReplicacaoFamilia(Contexto.getInstance().getFilial()))) {
			formSuperior.addFormComponente(NfeManagerView.decodeText(""), NfeManagerView.decodeText(""), this.getComboReplicacaoFamilia(), 22, false, false);
		}
		return formSuperior;
	}

	/* tabelas dos precos derivados: pautas (quando o sistema usa pauta) e embalagens */
	protected void adicionarPrecosDerivados() {
		final UnicoFormPanel panelDerivados = new UnicoFormPanel();
		// The pauta table and its column list are created only when pauta is active in the system.
		// The embalagem table is always added.
		if (this.isPautaAtivaSistema()) {
			panelDerivados.add(NfeManagerView.decodeText(""), new JScrollPane(this.getTablePauta()), true);
		}
		panelDerivados.add(NfeManagerView.decodeText(""), new JScrollPane(this.getTableEmbalagem()), true);
		this.add(NfeManagerView.decodeText(""), panelDerivados, true);
	}

	public void adicionarLabelAviso(UnicoForm form) {
		// The shared warning label is created empty and red, and the caller decides which form
		// holds it.
		form.addFormComponente(NfeManagerView.decodeText(""), null, this.getLabelAviso(), 250, false, true);
	}

	public UnicoDateTimeField getEditDataHora() {
		if (this.editDataHora == null) {
			this.editDataHora = new UnicoDateTimeField(NfeManagerView.decodeText(""));
			// Display only: the date and time can't be typed by the user.
			this.editDataHora.setEnabled(false);
		}
		return this.editDataHora;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (this.editProduto == null) {
			this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			// The product can be chosen only on insertion. This is set once, when the field is
			// first created.
			this.editProduto.setEnabled(this.isInclusao());
		}
		return this.editProduto;
	}

	public UnicoFilialComboBox getComboFilial() {
		if (this.comboFilial == null) {
			this.comboFilial = new UnicoFilialComboBox(null, "", null, false);
			this.comboFilial.setObrigatorio(true);
		}
		return this.comboFilial;
	}

	public UnicoEnumComboBox<StatusLiberacaoPreco> getComboStatusLiberacaoPreco() {
		if (this.comboStatusLiberacaoPreco == null) {
			this.comboStatusLiberacaoPreco = new UnicoEnumComboBox<>(StatusLiberacaoPreco.class, NfeManagerView.decodeText(""));
			// The programming date is enabled only while the selected status is PROGRAMADO.
			// Because this reacts to item events, the field's state follows the combo only after a
			// selection change.
			this.comboStatusLiberacaoPreco.addItemListener(evento -> this.getEditDataProgramacao()
					.setEnabled(StatusLiberacaoPreco.PROGRAMADO.equals(this.comboStatusLiberacaoPreco.getValor())));
		}
		return this.comboStatusLiberacaoPreco;
	}

	public UnicoDateField getEditDataProgramacao() {
		if (this.editDataProgramacao == null) {
			this.editDataProgramacao = new UnicoDateField(NfeManagerView.decodeText(""));
		}
		return this.editDataProgramacao;
	}

	public UnicoEnumComboBox<ReplicacaoFamilia> getComboReplicacaoFamilia() {
		if (this.comboReplicacaoFamilia == null) {
			this.comboReplicacaoFamilia = new UnicoEnumComboBox<>(ReplicacaoFamilia.class, NfeManagerView.decodeText(""));
		}
		return this.comboReplicacaoFamilia;
	}

	public UnicoNumberField getEditCusto() {
		if (this.editCusto == null) {
			this.editCusto = new UnicoNumberField("", NfeManagerView.decodeText(""));
		}
		return this.editCusto;
	}

	public UnicoNumberField getEditCustoAnterior() {
		if (this.editCustoAnterior == null) {
			this.editCustoAnterior = new UnicoNumberField("", NfeManagerView.decodeText(""));
			// The previous cost is shown for reference and is never editable.
			this.editCustoAnterior.setEnabled(false);
		}
		return this.editCustoAnterior;
	}

	public UnicoLabel getLabelAviso() {
		if (this.labelAviso == null) {
			this.labelAviso = new UnicoLabel("");
			this.labelAviso.setForeground(Color.RED);
		}
		return this.labelAviso;
	}

	public UnicoLabel getLabelTraco() {
		if (this.labelTraco == null) {
			this.labelTraco = new UnicoLabel(NfeManagerView.decodeText(""));
		}
		return this.labelTraco;
	}

	public UnicoTable<PrecoProdutoDerivado> getTablePauta() {
		if (this.tablePauta == null) {
			// Passing true makes isCellEditable consult getColunasEditaveisPauta for this table.
			this.tablePauta = this.criarTabelaDerivados(true);
			this.tablePauta.setModelo(new UnicoTableModelTwo<PrecoProdutoDerivado>(this.getColunasTablePauta()));
		}
		return this.tablePauta;
	}

	public UnicoTable<PrecoProdutoDerivado> getTableEmbalagem() {
		if (this.tableEmbalagem == null) {
			this.tableEmbalagem = this.criarTabelaDerivados(false);
			this.tableEmbalagem.setModelo(new UnicoTableModelTwo<PrecoProdutoDerivado>(this.getColunasTableEmbalagem()));
		}
		return this.tableEmbalagem;
	}

	/* so as colunas editaveis da tabela (pauta ou embalagem) aceitam edicao */
	private UnicoTable<PrecoProdutoDerivado> criarTabelaDerivados(final boolean pauta) {
		final UnicoTable<PrecoProdutoDerivado> tabela = new UnicoTable<PrecoProdutoDerivado>() {
			@Override
			public boolean isCellEditable(int row, int column) {
				final Integer[] editaveis = pauta ? PrecoProdutoView.this.getColunasEditaveisPauta()
						: PrecoProdutoView.this.getColunasEditaveisEmbalagem();
				// The view column is turned into a model index, so a user who drags columns around
				// doesn't change which ones are editable. For example, if model column 3 is
				// editable and is moved to view position 1, convertColumnIndexToModel(1) gives 3
				// and the cell stays editable.
				return editaveis != null && Arrays.asList(editaveis).contains(convertColumnIndexToModel(column));
			}
		};
		// Preferred viewport of 200 by 100 pixels, so each table opens small inside its scroll
		// pane.
		tabela.setPreferredScrollableViewportSize(new Dimension(200, 100));
		return tabela;
	}

	/* recalcula o preco a cada valor digitado no campo, pelo tipo de calculo dado */
	public KeyListener getKeyListenerCalcular(final AbstractEnum tipoCalculo) {
		return new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Tab and Enter are skipped so that moving focus or confirming doesn't start
				// another recalculation. Every other key release, arrows included, recalculates.
				if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) {
					return;
				}
				try {
					final E objeto = PrecoProdutoView.this.getObjeto();
					if (objeto instanceof PrecoProdutoInterface) {
						// Recalculates with atualizar false, and then populaView writes the new
						// values back to the fields. An object that doesn't implement
						// PrecoProdutoInterface is left alone.
						PrecoProdutoView.this.calcularPreco((PrecoProdutoInterface) objeto, tipoCalculo, false);
						PrecoProdutoView.this.populaView(objeto);
					}
				} catch (UnicoMensagemUsuarioException ex) {
					// The error is reported and not rethrown, so the listener stays attached and
					// the next keystroke tries again.
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			}
		};
	}

	public boolean isInclusao() {
		return this.modoTransacao == 0;
	}

	public boolean isPrecificarPorLucroBruto() {
		return this.precificarPorLucroBruto;
	}

	public boolean isPrecificacaoAntagonista() {
		return this.precificacaoAntagonista;
	}

	/* custo cadastrado de onde o preco em edicao foi gerado */
	@Override
	public CustoProduto getCustoSelecionado() {
		// Returns null when the object is not a PrecoProduto, when idCusto is null or zero, or
		// when the lookup throws (after the error is reported). Otherwise it queries
		// CustoProdutoRN on each call, so isCustoEditavel does one lookup per call as well.
		try {
			final E objeto = this.getObjeto();
			if (objeto instanceof br.telnerio.commons.domain.pojo.PrecoProduto) {
				final Long idCusto = ((br.telnerio.commons.domain.pojo.PrecoProduto) objeto).getIdCusto();
				if (!Util.longNullOuZero(idCusto)) {
					return CustoProdutoRN.getInstance().buscarPorId(idCusto);
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
		return null;
	}
}
