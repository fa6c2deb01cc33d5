package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.Janela;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * Tela para incluir títulos no endosso.
 *
 */
public class TrocaEndossoView extends UnicoDialog {

	public static final long serialVersionUID = 1L;

	/* TIPO DE FINANCEIRO (A PAGAR OU A RECEBER) */
	private static TipoFinanceiro tipoFinanceiro;

	/* ID DA ENTIDADE*/
	private final Long idEntidade;
	
	/* VALOR A SER TROCADO */
	private final BigDecimal valorBaixa;
	
	/* DATA DA BAIXA */
	private final LocalDate dataBaixa;
	
	private UnicoTextField txtCodigo;
	private UnicoTextField txtNome;
	
	private UnicoNumberField txtValorBaixa;
	private UnicoNumberField txtValorSelecionado;
	private UnicoNumberField txtValorDiferenca;
	
	private UnicoButton botaoIncluir;
	private UnicoButton botaoIncluirChequesPeloLeitor;
	private UnicoButton botaoExcluir;

	private UnicoTable<MapResultSet> table;

	public TrocaEndossoView(
		final TipoFinanceiro tipoFinanceiro,
		final Long idEntidade,
		final BigDecimal valorBaixa,
		final LocalDate dataBaixa
	) {
		super(getTitulo(tipoFinanceiro));
		this.idEntidade = idEntidade;
		this.valorBaixa = valorBaixa;
		this.dataBaixa = dataBaixa;
		
		Janela.configuraTeclaAtalho((JComponent)getContentPane(), KeyEvent.VK_F3, 0, getBotaoIncluir().getActionPerformed());
		Janela.configuraTeclaAtalho((JComponent)getContentPane(), KeyEvent.VK_F4, 0, getBotaoExcluir().getActionPerformed());
		Janela.configuraTeclaAtalho((JComponent)getContentPane(), KeyEvent.VK_F6, 0, getBotaoIncluirChequesPeloLeitor().getActionPerformed());

		// Busca a entidade no banco de dados.
		Entidade entidade = null;
		if((entidade = EntidadeRN.getInstance().buscarPorId(idEntidade)) != null) {
			getTxtCodigo().setValor(entidade.getCodigo());
			getTxtNome().setValor(entidade.getNome());
		}
		
		// Atualiza o valor da baixa e diferença.
		getTxtValorBaixa().setValor(valorBaixa);
		getTxtValorDiferenca().setValor(valorBaixa);
	}

	static String getTitulo(TipoFinanceiro tipoFinanceiro) {
		TrocaEndossoView.tipoFinanceiro = tipoFinanceiro;
		return ImportarPedidoRN.IIiiIiiiiIIii("")+(tipoFinanceiro.equals(TipoFinanceiro.PAGAR)?DicaDoDia.IIiiIiiiiIIii(""):ImportarPedidoRN.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.add(DicaDoDia.IIiiIiiiiIIii(""), getPanelTopo(), true);
		panel.add(ImportarPedidoRN.IIiiIiiiiIIii(""), getPanelTable(), true);
		return panel;
	}

	/**
	 * This method initializes panelTopo
	 *
	 * @return UnicoForm
	 */
	private UnicoForm getPanelTopo() {

		UnicoForm form = new UnicoForm("");

		form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), "", getTxtCodigo(), 15, false, false);
		form.addFormComponente(ImportarPedidoRN.IIiiIiiiiIIii(""), null, getTxtNome(), 50, false, true);
		form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtValorBaixa(), 15, false, false);
		form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtValorSelecionado(), 15, false, false);
		form.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), getTxtValorDiferenca(),15, false, false);

		return form;
	}

	/**
	 * This method initializes panelTable
	 *
	 * @return UnicoTableBotoesPanel
	 */
	private UnicoTableBotoesPanel getPanelTable() {
		UnicoTableBotoesPanel panel = new UnicoTableBotoesPanel();
		panel.setLarguraPadraoBotao(110);

		panel.setTable(getTable());
		panel.addBotao(getBotaoIncluir());
		if(TrocaEndossoView.tipoFinanceiro.equals(TipoFinanceiro.PAGAR)){
			getBotaoIncluirChequesPeloLeitor().setEnabled(true);
			panel.addBotao(getBotaoIncluirChequesPeloLeitor());
		}
		panel.addBotao(getBotaoExcluir());

		return panel;
	}

	/**
	 * This method initializes txtCodigo
	 *
	 * @return UnicoTextField
	 */
	private UnicoTextField getTxtCodigo() {
		if (this.txtCodigo == null) {
			this.txtCodigo = new UnicoTextField(20, "");
			this.txtCodigo.setEditable(false);
			this.txtCodigo.setFocusable(false);
		}
		return this.txtCodigo;
	}

	/**
	 * This method initializes txtNome
	 *
	 * @return UnicoTextField
	 */
	private UnicoTextField getTxtNome() {
		if (this.txtNome == null) {
			this.txtNome = new UnicoTextField(50, "");
			this.txtNome.setEditable(false);
			this.txtNome.setFocusable(false);
		}
		return this.txtNome;
	}

	/**
	 * This method initializes txtValorBaixa
	 *
	 * @return UnicoNumberField
	 */
	private UnicoNumberField getTxtValorBaixa() {
		if (this.txtValorBaixa == null) {
			this.txtValorBaixa = criarNumberField();
		}
		return this.txtValorBaixa;
	}

	/**
	 * This method initializes txtValorSelecionado
	 *
	 * @return UnicoNumberField
	 */
	private UnicoNumberField getTxtValorSelecionado() {
		if (this.txtValorSelecionado == null) {
			this.txtValorSelecionado = criarNumberField();
		}
		return this.txtValorSelecionado;
	}

	/**
	 * This method initializes txtValorDiferenca
	 *
	 * @return UnicoNumberField
	 */
	public UnicoNumberField getTxtValorDiferenca() {
		if (this.txtValorDiferenca == null) {
			this.txtValorDiferenca = criarNumberField();
		}
		return this.txtValorDiferenca;
	}

	/*
	 * Cria um componente para exibir valores monetários.
	 */
	private UnicoNumberField criarNumberField() {
		UnicoNumberField txt = new UnicoNumberField("", "");
		txt.setEditable(false);
		txt.setFocusable(false);
		txt.setValor(BigDecimal.ZERO);
		return txt;
	}
	
	/**
	 * This method initializes botaoIncluir
	 *
	 * @return UnicoButton
	 */
	private UnicoButton getBotaoIncluir() {
		if (this.botaoIncluir == null) {
			this.botaoIncluir = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			this.botaoIncluir.setText(ImportarPedidoRN.IIiiIiiiiIIii(""));
			this.botaoIncluir.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
			this.botaoIncluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					selecionarDuplicatas();
				}
			});
		}
		return this.botaoIncluir;
	}
	
	private UnicoButton getBotaoIncluirChequesPeloLeitor() {
		if (this.botaoIncluirChequesPeloLeitor == null) {
			this.botaoIncluirChequesPeloLeitor = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""),IconesFactory.Botoes.INCLUIR);
			this.botaoIncluirChequesPeloLeitor.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
			this.botaoIncluirChequesPeloLeitor.setText(ImportarPedidoRN.IIiiIiiiiIIii(""));
			this.botaoIncluirChequesPeloLeitor.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					selecionarCheques();
				}
			});
		}
		return this.botaoIncluirChequesPeloLeitor;
	}

	/**
	 * This method initializes botaoExcluir
	 *
	 * @return UnicoButton
	 */
	private UnicoButton getBotaoExcluir() {
		if (this.botaoExcluir == null) {
			this.botaoExcluir = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			this.botaoExcluir.setText(ImportarPedidoRN.IIiiIiiiiIIii(""));
			this.botaoExcluir.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
			this.botaoExcluir.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final int r = getTable().getSelectedRow();
					if (r > -1) {
						getTable().getModelo().remove(r);
						getTable().getModelo().fireTableDataChanged();
						atualizaDados();
					}
				}
			});
		}
		return this.botaoExcluir;
	}

	/**
	 * This method initializes table
	 *
	 * @return UnicoTable
	 */
	final UnicoTable<MapResultSet> getTable() {
		if (this.table == null) {
			this.table = new UnicoTable<>(getColunasTable());
			this.table.setPreferredScrollableViewportSize(new Dimension(600, 250));
			this.table.setFillsViewportHeight(true);
			this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.table.getColumnModel().getColumn(1).setWidth(100);
		}

		return this.table;
	}

	/**
	 * This method getColunasTable
	 *
	 * @return Lista de <code>UnicoTableModelTwoColuna</code>.
	 */
	private List<UnicoTableModelTwoColuna> getColunasTable() {

		/* RENDERIZADOR DOS VALORES MONETÁRIOS */
		final BigDecimalCellRenderer r = new BigDecimalCellRenderer(2);

		final List<UnicoTableModelTwoColuna> lista = new ArrayList<>(6);
		lista.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), DicaDoDia.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(ImportarPedidoRN.IIiiIiiiiIIii(""), ""));
		lista.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii("")));
		lista.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), new LocalDateCellRenderer("")));
		lista.add(new UnicoTableModelTwoColuna(DicaDoDia.IIiiIiiiiIIii(""), ImportarPedidoRN.IIiiIiiiiIIii(""), r));
		lista.add(new UnicoTableModelTwoColuna("", DicaDoDia.IIiiIiiiiIIii(""), r));
		return lista;
	}

	private void selecionarDuplicatas() {
		SelecaoDuplicataTrocaEndosso form = new SelecaoDuplicataTrocaEndosso(tipoFinanceiro, this.idEntidade, this.dataBaixa);
		form.setVisible(true);

		// Verifica se o usuário confirmou a operação.
		if (form.isOk()) {

			// Busca os ids dos documentos que já estão na grade.
			final Set<Long> idNotaFiscalInColecao = new HashSet<>(this.getTable().getModelo().getRowCount());
			for (MapResultSet obj : getTable().getModelo().getFonteDados()) {
				idNotaFiscalInColecao.add((Long) obj.get(ImportarPedidoRN.IIiiIiiiiIIii("")));
			}

			// Adiciona os documentos.
			for (MapResultSet duplicata : form.getDocumentosSelecionados()) {
				// Verifica se o documento já não foi adicionado.
				if (!idNotaFiscalInColecao.contains((Long) duplicata.get(DicaDoDia.IIiiIiiiiIIii("")))) {
					getTable().getModelo().add(duplicata);
				}
			}

			// Atualiza a grade e os valores da tela.
			this.getTable().getModelo().fireTableDataChanged();
			this.atualizaDados();
		}

	}

	private void selecionarCheques() {
		final SelecaoChequesEndosso form = new SelecaoChequesEndosso();
		form.setVisible(true);

		// Verifica se o usuário confirmou a operação.
		if (form.isOk()) {

			// Busca os ids dos documentos que já estão na grade.
			final Set<Long> ids = new HashSet<>(getTable().getModelo().getRowCount());
			for (final MapResultSet rs : getTable().getModelo().getFonteDados()) {
				ids.add((Long)rs.get(ImportarPedidoRN.IIiiIiiiiIIii("")));
			}

			// Adiciona os documentos.
			for (final MapResultSet rs : form.getTableCheques().getFonteDados()) {
				// Verifica se o documento já não foi adicionado.
				if (!ids.contains((Long)rs.get(DicaDoDia.IIiiIiiiiIIii("")))) {
					this.getTable().getModelo().add(rs);
				}
			}

			// Atualiza a grade e os valores da tela.

			getTable().getModelo().fireTableDataChanged();
			atualizaDados();
		}

	}

	/**
	 * ATUALIZA OS VALORES DE ACORDO COM AS REGRAS DE NEGÓCIO.
	 */
	final void atualizaDados() {

		/* TOTAIS DA GRADE*/
		BigDecimal totalValor = BigDecimal.ZERO;

		/* PERCORRE O MODELO DA TABELA E ACUMULA OS VALORES */
		for (final MapResultSet rs : this.getTable().getModelo().getFonteDados()) {
			final BigDecimal saldo = (BigDecimal) ((rs.get(ImportarPedidoRN.IIiiIiiiiIIii("")) != null) ? rs.get(DicaDoDia.IIiiIiiiiIIii("")) : rs.get(""));
			totalValor = totalValor.add(saldo);
		}

		/* CALCULA O SALDO */
		final BigDecimal diferenca = this.valorBaixa.subtract(totalValor);

		/* ATUALIZA OS VALORES */
		getTxtValorSelecionado().setValor(totalValor);
		getTxtValorDiferenca().setValor(diferenca.compareTo(BigDecimal.ZERO) < 0?BigDecimal.ZERO:diferenca);

	}

	/**
	 * MONTA UM LISTA DE DOCUMENTOS (DADOS FINANCEIROS) OS TÍTULOS SELECIONADOS.
	 *
	 * @return Lista de <code>FinanceiroDado</code>.
	 */
	public List<FinanceiroDado> getDocumentos() {

		/* LISTA A SER MONTADA */
		final List<FinanceiroDado> list = new ArrayList<>(this.getTable().getModelo().getRowCount());

		/* TOTAL PAGO */
		BigDecimal valorAcumulado = BigDecimal.ZERO;

		for (final MapResultSet rs : this.getTable().getModelo().getFonteDados()) {
			//FICA COM O IDFINANCEIRO.
			final Long idFinanceiro = (Long) rs.get(ImportarPedidoRN.IIiiIiiiiIIii(""));
			//BUSCA NO BANCO.
			final FinanceiroDado doc = FinanceiroDadoRN.getInstance().buscarPorId(idFinanceiro);
			//PARA QUANDO O VALOR DA BAIXA JÁ FOI ATINGIDO.
			if (valorAcumulado.compareTo(this.getTxtValorBaixa().getValor()) >= 0) {
				return list;
			}
			//SETA OS VALORES.
			doc.setMulta((BigDecimal) rs.get(DicaDoDia.IIiiIiiiiIIii("")));
			doc.setJuros((BigDecimal) rs.get(ImportarPedidoRN.IIiiIiiiiIIii("")));
			doc.setValorPago((BigDecimal) rs.get(DicaDoDia.IIiiIiiiiIIii("")));
			//ADICIONA
			list.add(doc);
			//ACUMULA O VALOR
			valorAcumulado = valorAcumulado.add(doc.getSaldo());
		}

		/* MONTA A LISTA DE DOCUMENTOS */
		return list;

	}

	/**
	 * BUSCA O VALOR DA BAIXA.
	 *
	 * @return Valor da baixa.
	 */
	public BigDecimal getValorPago() {
		if (this.valorBaixa.subtract(this.getTxtValorSelecionado().getValor()).compareTo(BigDecimal.ZERO) <= 0) {
			return this.valorBaixa;
		}
		return this.getTxtValorSelecionado().getValor();
	}

}
