/*
 * Shows a read-only dialog with the details of one financial event: the user who recorded it, its
 * history and observation text, and a table of the documents or payment forms it was settled with.
 * The constructor calls carregaDados, which loads the event by id and builds one HashMap row per
 * table line. Destinations that share document-type id, document and dates are merged into one row
 * with summed amounts through buscaMapTipoDocumento. Every component comes from a lazy getter, so
 * layout and data loading use the same instances whichever of them runs first.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.LocalDateCellRenderer;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

public class JanelaMostraFormaPagamento extends UnicoDialog {

	public static final long serialVersionUID = 8454341339392919326L;
	private UnicoFormPanel<?> panelUsuario;
	private UnicoFormPanel<?> panelGeral;
	private UnicoTable<HashMap<String, Object>> tableDocumentos;
	private UnicoTextField editUsuario;
	private UnicoTextField editHistorico;
	private UnicoTextArea editObservacao;

	public JanelaMostraFormaPagamento(Long idEvento, String obs, String histo, TipoFinanceiro tipoFinanceiro) {
		super(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

		carregaDados(idEvento, obs, histo, tipoFinanceiro);
	}

	@Override
	protected JPanel criarContentPanel() {
		// Only the cancel button stays visible and is relabelled, so the dialog has no confirm
		// action and can only be closed.
		getBotaoOk().setVisible(false);
		getBotaoCancelar().setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
		UnicoFormPanel panel = new UnicoFormPanel();
		panel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getPanelUsuario(), true);
		panel.add(UnicoFocusTracker.IIiiIiiiiIIii(""), getPanelGeral(), true);
		return panel;
	}

	public UnicoFormPanel<?> getPanelUsuario() {
		if (panelUsuario == null) {
			panelUsuario = new UnicoFormPanel();

			UnicoForm formUsuario = new UnicoForm();
			formUsuario.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditUsuario(), 50, false,
					true);
			formUsuario.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditHistorico(), 100, false,
					true);

			formUsuario.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getEditObservacao(), 100, 3,
					false, true);

			panelUsuario.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), formUsuario, true);
		}
		return panelUsuario;
	}

	@Override
	public UnicoFormPanel<?> getPanelGeral() {
		if (panelGeral == null) {
			panelGeral = new UnicoFormPanel();
			UnicoTableBotoesPanel tablePanel = new UnicoTableBotoesPanel();
			tablePanel.setPreferredSize(new Dimension(1024, 400));
			tablePanel.setTable(getTableDocumentos());

			panelGeral.add(UnicoFocusTracker.IIiiIiiiiIIii(""), tablePanel, true);
		}
		return panelGeral;
	}

	public UnicoTable<HashMap<String, Object>> getTableDocumentos() {
		if (tableDocumentos == null) {
			tableDocumentos = new UnicoTable<HashMap<String, Object>>(getColunas());
		}
		return tableDocumentos;
	}

	/**
	 * Defines seven columns with fixed widths; the third, fourth and fifth get date-time, date and
	 * two-decimal BigDecimal renderers, so values put into the row maps for them must be of those
	 * types.
	 */
	private List<UnicoTableModelTwoColuna> getColunas() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();

		colunas.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 134));
		colunas.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 120));
		colunas.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 100,
				new LocalDateTimeCellRenderer("")));
		colunas.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 100,
				new LocalDateCellRenderer("")));
		colunas.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), 120,
				new BigDecimalCellRenderer(2)));
		colunas.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), "", 300));
		colunas.add(new UnicoTableModelTwoColuna(UnicoFocusTracker.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), 170));

		return colunas;
	}

	/**
	 * True only when the event's origem equals 1 and its tipoevento equals the BAIXA id;
	 * carregaDados then swaps the event's destinations for payment forms fetched by the event's
	 * origin id.
	 */
	private boolean carregarPagamentosPdv(EventoFinanceiro financeiro) {

		if (financeiro.getOrigem() == 1 && financeiro.getTipoevento().equals(TipoEventoFinanceiro.BAIXA.getId())) {
			return true;
		}

		return false;
	}

	/**
	 * A null or zero idEvento leaves the fields and the table untouched. If no event is found for
	 * the id, the table is still reset to an empty list.
	 */
	public void carregaDados(Long idEvento, String obs, String histo, TipoFinanceiro tipoFinanceiro) {
		if ((idEvento != null) && (idEvento.longValue() != 0)) {
			getEditHistorico().setValor(histo);
			getEditObservacao().setValor(obs);
			EventoFinanceiro finEvento = (EventoFinanceiro) EventoFinanceiroRN.getInstance().buscarPorId(idEvento);

			List<HashMap<String, Object>> lista = new ArrayList<HashMap<String, Object>>();

			List<FinanceiroDado> listaDestinos = null;

			if (finEvento != null) {

				listaDestinos = finEvento.getListaDestinos();

				// tratamento para pegar o documento as formas de pagamentos
				if (carregarPagamentosPdv(finEvento)) {
					// From here on listaDestinos holds the fetched payment forms, while
					// finEvento.getListaDestinos() still returns the event's own destinations,
					// which are used for document lookup below.
					listaDestinos = OperacaoCommonRN.getInstance().buscarFormasPagamentoPdv(finEvento.getIdOrigem());
					for (FinanceiroDado dadoParcela : listaDestinos) {

						// Forms with a null or empty document are left as they are.
						if (Util.stringNullOrEmpty(dadoParcela.getDocumento()))
							continue;

						// Takes the first original destination whose document contains the form's
						// document. For example, form "45" and destination "NF45/1" give "NF45/1";
						// with no match the form keeps its own document.
						String documento = finEvento.getListaDestinos().stream().filter(dadoDestino -> {
							if (dadoDestino.getDocumento() != null && dadoDestino.getDocumento().contains(dadoParcela.getDocumento())) {
								return true;
							}
							return false;
						}).map(FinanceiroDado::getDocumento).findFirst().orElse(""); //$NON-NLS-1$

						dadoParcela.setDocumento(Util.stringNullOrEmpty(documento) ? dadoParcela.getDocumento() : documento);
					}
				}

				if (finEvento.getListaDestinos() != null) {

					Usuario user = (Usuario) UsuarioRN.getInstance().buscarPorId(finEvento.getIdUsuario());
					if (user != null) {
						// Shows the user as the code, then a separator string, then the name.
						getEditUsuario().setValor(new StringBuilder().insert(0, user.getCodigo()).append(UnicoFocusTracker.IIiiIiiiiIIii("")).append(user.getNome())
								.toString());
					}

					for (FinanceiroDado dadoFin : listaDestinos) {

						// verificacao de financeiro
						if (dadoFin.getTipo() != null && !dadoFin.getTipo().equals(finEvento.getTipo())) {
							continue;
						}

						TipoAcaoFinanceiro acaoTipoBaixa = (dadoFin.getTipoDocumento() != null) ? dadoFin.getTipoDocumento().getAcao() : null;

						// For an endorsement exchange, one row is built for each of the event's
						// documents rather than for the destination. These rows are never merged,
						// and they take their document type and action from the current
						// destination.
						if (TipoAcaoFinanceiro.TROCA_ENDOSSO.equals(acaoTipoBaixa)) {

							for (FinanceiroDado dado : finEvento.getListaDocumentos()) {
								// Documents whose tipo equals the tipoFinanceiro argument's id are
								// left out of the table.
								if (dado.getTipo().equals(tipoFinanceiro.getId())) {
									continue;
								}
								Entidade entidade = EntidadeRN.getInstance().buscarPorId(dado.getIdEntidade());
								HashMap<String, Object> mapValues = new HashMap<String, Object>();

								if (entidade != null) {
									// A legal-entity person shows its razao social; any other type
									// shows its nome.
									mapValues.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
											TipoPessoa.JURIDICA.equals(entidade.getTipoPessoa()) ? entidade.getRazaoSocial() : entidade.getNome());
								}

								mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""), dadoFin.getTipoDocumento() != null ? dadoFin.getTipoDocumento().getId() : null);
								mapValues.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
										dadoFin.getTipoDocumento() != null ? dadoFin.getTipoDocumento().getDescricao() : null);

								mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""), acaoTipoBaixa);
								mapValues.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), dado.getDocumento());

								mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""), dado.getRegistro());
								mapValues.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), dado.getVencimento());
								// Uses valorPago unless it is null or zero, in which case valor is
								// used; both are rounded to two decimals half-even.
								mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""),
										Util.bigDecimalNullOrZero(dado.getValorPago()) ? dado.getValor().setScale(2, RoundingMode.HALF_EVEN)
												: dado.getValorPago().setScale(2, RoundingMode.HALF_EVEN));
								lista.add(mapValues);
							}
						} else {
							// agrupa pelo tipo de documento, documento e datas; novos itens trazem a conta corrente
							Entidade entidade = EntidadeRN.getInstance().buscarPorId(dadoFin.getIdEntidade());
							// salvar marks a newly built row, so a row is added to lista only once
							// even when later destinations add to it.
							boolean salvar = false;
							Long idTipoDocumento = null;
							if (dadoFin.getTipoDocumento() != null) {
								idTipoDocumento = dadoFin.getTipoDocumento().getId();
							}
							HashMap<String, Object> mapValues = buscaMapTipoDocumento(lista, idTipoDocumento, dadoFin.getDocumento(), dadoFin.getEmissao(), dadoFin.getVencimento());
							if (mapValues == null) {
								mapValues = new HashMap<String, Object>();
								// This branch always shows the razao social, whatever the entity's
								// person type.
								mapValues.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), entidade != null ? entidade.getRazaoSocial() : null);
								mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""), dadoFin.getTipoDocumento() != null ? dadoFin.getTipoDocumento().getId() : null);
								mapValues.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), dadoFin.getTipoDocumento() != null ? dadoFin.getTipoDocumento().getDescricao() : null);

								mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""), acaoTipoBaixa);
								mapValues.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), dadoFin.getDocumento());

								mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""), dadoFin.getRegistro());
								mapValues.put(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), dadoFin.getVencimento());

								Long idContaCorrente = dadoFin.getIdContaCorrente();
								// When the destination has a nonzero current-account entry id and
								// that entry exists, the entry's account replaces the
								// destination's own idContaCorrente.
								if (!Util.longNullOuZero(dadoFin.getIdContaCorrenteLancamento())) {
									ContaCorrenteLancamento ccLanc = ContaCorrenteLancamentoRN.getInstance().buscarPorId(dadoFin.getIdContaCorrenteLancamento());
									if (ccLanc != null) {
										idContaCorrente = ccLanc.getIdcontacorrente();
									}
								}

								if (!Util.longNullOuZero(idContaCorrente)) {
									ContaCorrente cc = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
									if (cc != null) {
										mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""), cc.getDescricao());
									}
								}
								salvar = true;
							}

							// Reads a BigDecimal from the row, treating an absent value as zero.
							BigDecimal valorDocumento = (BigDecimal) mapValues.get(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

							if (valorDocumento == null) {
								valorDocumento = BigDecimal.ZERO;
							}
							// Adds valor when it is positive, otherwise valorPago, each rounded to
							// two decimals half-even: 10.005 becomes 10.00 and 10.015 becomes
							// 10.02.
							valorDocumento = valorDocumento
									.add(((dadoFin.getValor() != null)
											&& (dadoFin.getValor().compareTo(BigDecimal.ZERO) > 0)) ? dadoFin.getValor().setScale(2, RoundingMode.HALF_EVEN)
													: dadoFin.getValorPago().setScale(2, RoundingMode.HALF_EVEN));

							mapValues.put(UnicoFocusTracker.IIiiIiiiiIIii(""), valorDocumento);

							if (salvar)
								lista.add(mapValues);

						}
					}
				}
			}

			// The table shows lista only after the data-changed event fires on the next line.
			getTableDocumentos().setFonteDados(lista);
			getTableDocumentos().fireTableDataChanged();
		}
	}

	/**
	 * Returns the first row in lista that matches the document, emission and due date, and the
	 * type id, or null if lista is null or has no match.
	 */
	public HashMap<String, Object> buscaMapTipoDocumento(List<HashMap<String, Object>> lista, Long id, String documento, LocalDate emissao, LocalDate vencimento) {

		HashMap<String, Object> mapRetorno = null;
		if (lista != null) {

			// A null type id becomes 0 and rows lacking a type id default to 0, so a row without a
			// type matches a null id.
			if (id == null) {
				id = 0L;
			}

			for (HashMap<String, Object> hashMap : lista) {
				// Documents match when both are null or when they are equal; emission and due
				// dates are compared with Util.equals.
				if (((documento == null && hashMap.get(UnicoTratamentoExcecao.IIiiIiiiiIIii("")) == null)
						|| (documento != null && documento.equals(hashMap.get(UnicoFocusTracker.IIiiIiiiiIIii("")))))
						&& ((Util.equals(emissao, hashMap.get(UnicoTratamentoExcecao.IIiiIiiiiIIii("")))) && Util.equals(vencimento, hashMap.get(UnicoFocusTracker.IIiiIiiiiIIii(""))))) {
					if (id.equals(hashMap.getOrDefault(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), 0L))) {
						mapRetorno = hashMap;
						break;

					}
				}

			}
		}

		return mapRetorno;
	}

	public UnicoTextField getEditUsuario() {
		if (editUsuario == null) {
			editUsuario = new UnicoTextField(50, UnicoFocusTracker.IIiiIiiiiIIii("")); //$NON-NLS-1$
			// Disabled, like the other text fields, so the loaded values can be read but not
			// edited.
			editUsuario.setEnabled(false);
		}
		return editUsuario;
	}

	public UnicoTextField getEditHistorico() {
		if (editHistorico == null) {
			editHistorico = new UnicoTextField(150, UnicoTratamentoExcecao.IIiiIiiiiIIii("")); //$NON-NLS-1$
			editHistorico.setEnabled(false);
		}
		return editHistorico;
	}

	public UnicoTextArea getEditObservacao() {
		if (editObservacao == null) {
			// Sized at 20 columns by 5 rows; the form line that adds it is set to three.
			editObservacao = new UnicoTextArea(UnicoFocusTracker.IIiiIiiiiIIii("")); //$NON-NLS-1$
			editObservacao.setColumns(20);
			editObservacao.setRows(5);
			editObservacao.setEnabled(false);
		}
		return editObservacao;
	}

}
