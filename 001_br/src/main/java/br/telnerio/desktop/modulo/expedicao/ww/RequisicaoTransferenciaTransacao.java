/*
 * Manages transfer requisitions in a transaction window: it plugs a RequisicaoTransferenciaView
 * form and the RequisicaoTransferenciaRN rules into the JanelaTransacao base. When a record id is
 * bound, it refreshes the user combo for the current mode, lets the base class bind the id, then
 * loads that requisition's items. Saving is refused without items, and getObjeto attaches the
 * form's item list to the object the base class builds. Printing asks a dialog for ordering and
 * output, sorts a copy of the table rows and sizes the columns to the optional ones in use. It
 * then writes header lines, titles and one row per item to a UViewer.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ComplementoProdutoFilial;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.OrdenacaoImpressaoRequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RequisicaoTransferenciaTransacao extends JanelaTransacao<RequisicaoTransferenciaView> {

	/** serialVersionUID */
	public static final long serialVersionUID = -376174980497299157L;

	/** botão importar */
	private UnicoButton botaoImportar;

	/** Construtor padrao da classe. */
	public RequisicaoTransferenciaTransacao(String formGuid, String nomeMenuItem) {
		super(formGuid, nomeMenuItem);

		setTransacaoImprimivel(true);
		this.setFormPanel(new RequisicaoTransferenciaView());
		this.setRegraNegocio(RequisicaoTransferenciaRN.getInstance());
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.IMPORTAR_COLETOR_DADOS)) {
			this.addButtonAcao(getBotaoImportar());
		}
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		// The inactive flag and the combo refresh run before super.setIdBinding, so the user list
		// already follows the current mode when the base class binds the record's values.
		this.setMostrarInativos();
        super.setIdBinding(id);
        // The id must be a Long here, or the cast throws ClassCastException.
        this.getFormPanel().carregaItensRequisicaoTransferencia((Long) id);
	}

	private void setMostrarInativos() {
		// inativos aparecem em qualquer modo diferente de 0
		boolean mostrarInativos = this.getModo() != 0;
		this.getFormPanel().setMostrarInativos(mostrarInativos);
		// The combo is reloaded right after the flag changes, so its contents match the new
		// setting.
		this.getFormPanel().getComboUsuario().atualizaDados();
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// A missing form panel and an empty item list are handled the same way: an error message
		// is shown and super.verificaGravar is never reached, so nothing is saved.
		List<RequisicaoTransferenciaItem> itens = null;
		if (this.getFormPanel() != null) {
			itens = this.getFormPanel().getItens();
		}
		if (itens != null && itens.size() > 0) {
			super.verificaGravar();
		} else {
			MensagemSistema.showMensagemErro(
					ImportarPedidoRN.IIiiIiiiiIIii(""),
					CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		}
	}

	@Override
	protected RequisicaoTransferencia getObjeto()
	throws UnicoMensagemUsuarioException {
		// The base class builds the object from the form, and the item list is attached to it here
		// from the form panel's own list.
		RequisicaoTransferencia requisicaoTransferencia = (RequisicaoTransferencia) super.getObjeto();
		requisicaoTransferencia.setItens(this.getFormPanel().getItens());
		return requisicaoTransferencia;
	}

	/**
	 * Builds the text for the variation column from the item's variation string, parsed into
	 * code-to-quantity pairs. Each code is shown by its Variacao description, looked up by product
	 * id and code, or by the bare code if none is found, followed by its quantity. Entries after
	 * the first get a separator text in front. Example: pairs {3=2, 5=1}, where code 3 is
	 * described as "P" and 5 is not found, give "P2", then the separator, then "51". A null or
	 * empty map returns an empty string.
	 */
	private String TratamentoDaVariacao(RequisicaoTransferenciaItem item) {
		String obsItem = "";
		
		Map<Integer, Integer> variacoes;
		if ((variacoes = VariacaoCommonRN.getInstance().stringToMap(item.getVariacoes())) != null && variacoes.values().size() > 0 ){
			
			String obsVariacao = "";
			StringBuilder detalhesVar = new StringBuilder();
			for (Map.Entry<Integer, Integer> value : variacoes.entrySet()) {
				Variacao variacao = VariacaoRN.getInstance().buscarVariacaoPorIdProdutoCodigo(item.getIdProduto(), value.getKey());
				String desc_var = value.getKey().toString();
				if (variacao != null) {
					desc_var = variacao.getDescricao();
				}
				if (Util.stringNullOrEmpty(detalhesVar.toString())) {
					detalhesVar.append(desc_var + "" + value.getValue());
				} else {
					detalhesVar.append(ImportarPedidoRN.IIiiIiiiiIIii("") + desc_var + "" + value.getValue());
				}
			}
			if (detalhesVar.length() != 0) {
				obsVariacao = detalhesVar.toString();
			}	
			obsItem = obsItem + (obsItem.isEmpty() ? "" : Util.newLine()) + obsVariacao;				
		}
		return obsItem;				
	}
	
	@Override
	protected void imprimir() throws UnicoMensagemUsuarioException {
		// isOk is read after setVisible returns, and the report is built only when the dialog
		// reports ok.
		JanelaImpressaoRequisicaoTransferencia janela = new JanelaImpressaoRequisicaoTransferencia(this.getFormPanel());
		janela.setVisible(true);
		
		SaidaImpressaoPanel saida = janela.getSaidaImpressaoPanel();


		if (janela.isOk()) {
			String observacao = this.getFormPanel().getTextAreaObservacao().getText();

			boolean printAdicionalProduto = this.getFormPanel().isInformacaoAdicionalProduto();

			// A copy is sorted so the on-screen table's data source keeps its own order.
			List<RequisicaoTransferenciaItem> itens = new ArrayList<>(this.getFormPanel().getTableItens().getFonteDados());

			// Ordering by description compares lowercased text. Ordering by code compares both
			// codes after Util.zeroEsquerda with width 20. Any other selection keeps the table
			// order.
			if (janela.getComboBoxOrdenacao().getSelectedItem().equals(OrdenacaoImpressaoRequisicaoTransferencia.DESCRICAO_ITEM)) {
				Collections.sort(itens, new Comparator<RequisicaoTransferenciaItem>() {
					@Override
					public int compare(RequisicaoTransferenciaItem item1, RequisicaoTransferenciaItem item2) {
						return item1.getDescricao().toLowerCase().compareTo(item2.getDescricao().toLowerCase());
					}
				});
			} else if (janela.getComboBoxOrdenacao().getSelectedItem().equals(OrdenacaoImpressaoRequisicaoTransferencia.CODIGO_ITEM)) {
				Collections.sort(itens, new Comparator<RequisicaoTransferenciaItem>() {
				@Override
					public int compare(RequisicaoTransferenciaItem item1, RequisicaoTransferenciaItem item2) {
						return Util.zeroEsquerda(item1.getProduto(), 20).compareTo(Util.zeroEsquerda(item2.getProduto(), 20));
					}
				});
			}

			// A single item with a non-null variation string adds the variation column to every
			// row; other rows then get an empty cell from TratamentoDaVariacao.
			boolean isUtilizarVariacao = (itens.stream().filter(p -> p.getVariacoes() != null ? true : false).count()) > 0 ? true :false;

			// The six widths match the six columns always written. With variations there are
			// seven, and the additional-info option appends one more, width 10. Example: both
			// options give {15, 10, 30, 20, 10, 15, 12, 10}, eight widths for eight columns.
			int[] larguras = new int[] {15, 10, 30, 10, 15, 10};
			
			if (isUtilizarVariacao) {
				larguras = new int[] { 15, 10, 30, 20, 10, 15, 12 };
			}

			if (printAdicionalProduto) {
				larguras = Arrays.copyOf(larguras, larguras.length + 1);
				larguras[larguras.length - 1] = 10;
			}

			// The record's code is appended to the report title only when Util.longNullOuZero is
			// false for it.
			UViewer viewer = new UViewer(true, CockpitStatusEnvioWidget.IIiiIiiiiIIii("")
					+ (Util.longNullOuZero((Long) getFormPanel().getObjeto().getCodigo()) ? "" : getFormPanel().getObjeto().getCodigo().toString()), 
					saida.getSaida(), saida.getDelimitador(), larguras);

			
			viewer.inicioRelatorio();
			// The header lines show the requested branch and the user, looked up by their combo
			// ids, then the emission date if one is set. The observation follows only when it is
			// not empty, after two text replacements.
			viewer.escreveTextoSemFundo(ImportarPedidoRN.IIiiIiiiiIIii("") + FilialRN.getInstance().buscarPorId(
					(Long) this.getFormPanel().getComboFilialRequisitada().getValor()).toString());
			viewer.escreveTextoSemFundo(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") 
					+ UsuarioRN.getInstance().buscarPorId((Long)this.getFormPanel().getComboUsuario().getValor()).toString());
			viewer.escreveTextoSemFundo(ImportarPedidoRN.IIiiIiiiiIIii("") + 
					(this.getFormPanel().getEditDataEmissao().getValor() != null ? 
					Util.formataDataHora(DataHoraFactory.date2LocalDate(this.getFormPanel().getEditDataEmissao().getValor()), "") : ""));
			if (!Util.stringNullOrEmpty(observacao)) {
				viewer.escreveTextoSemFundo(CockpitStatusEnvioWidget.IIiiIiiiiIIii("") + observacao.replace(ImportarPedidoRN.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).replace(ImportarPedidoRN.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")));
			}
			
			// The titles must follow the same order as the columns in the row loop: three fixed
			// columns, the optional additional info, the optional variation, then three more fixed
			// columns.
			viewer.inicioTitulo();

			viewer.escreveTitulo(ImportarPedidoRN.IIiiIiiiiIIii(""), true);
			viewer.escreveTitulo("", true);
			viewer.escreveTitulo(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), false);
			if (printAdicionalProduto) {
				viewer.escreveTitulo(ImportarPedidoRN.IIiiIiiiiIIii(""), false);
			}

			if (isUtilizarVariacao) {
				viewer.escreveTitulo(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), false);
			}

			viewer.escreveTitulo(ImportarPedidoRN.IIiiIiiiiIIii(""), false);
			viewer.escreveTitulo(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), false);
			
			viewer.escreveTitulo(ImportarPedidoRN.IIiiIiiiiIIii(""), true);
			viewer.fimTitulo();

			if (!Util.listNullOrEmpty(itens)) {
				Iterator<RequisicaoTransferenciaItem> it = itens.iterator();
				while (it.hasNext()) {
					RequisicaoTransferenciaItem item = it.next();

					viewer.inicioLinha();
					// The first column is read from the value map that ProdutoRN returns for the
					// item's product id.
					viewer.escreveColuna(ProdutoRN.getInstance().buscarValoresPorID(item.getIdProduto(), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).get(ImportarPedidoRN.IIiiIiiiiIIii("")).toString(), true);
					viewer.escreveColuna(item.getProduto(), true);
					viewer.escreveColuna(item.getDescricao());

					if (printAdicionalProduto) {
						viewer.escreveColuna(item.getInformacaoAdicional());
					}

					if (isUtilizarVariacao) {
						viewer.escreveColuna(this.TratamentoDaVariacao(item));					
					} 

					viewer.escreveColuna(item.getUnidadeMedida());

					String endereco = "";

					// With per-branch stock active, the column holds the address from the first
					// ComplementoProdutoFilial whose branch equals the requested branch, or an
					// empty string if none matches. Otherwise it holds a value read from
					// ProdutoRN. Each branch writes exactly one column, so rows stay aligned with
					// the titles.
					if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {					
						List<ComplementoProdutoFilial> complementosProdutoFilial = ComplementoProdutoFilialRN.getInstance().buscarListaConfiguracaoEstoqueProduto(item.getIdProduto());
						Long idFilialDestino = (Long) this.getFormPanel().getComboFilialRequisitada().getValor();					

						endereco = complementosProdutoFilial.stream().filter(p -> p.getIdFilial().equals(idFilialDestino)).map(ComplementoProdutoFilial::getEndereco).findFirst().orElse("");
						
						viewer.escreveColuna(endereco);
					} else {
						viewer.escreveColuna(ProdutoRN.getInstance().buscarValorPorID(item.getIdProduto(), CockpitStatusEnvioWidget.IIiiIiiiiIIii("")).toString());
					}
					
					viewer.escreveColuna(item.getQuantidade());
					viewer.fimLinha();
				}
			}
			viewer.fimRelatorio();
			JanelaRelatorio2.visualizar(viewer.getRemessa());
			// The output choices are saved only after the report has been built and shown.
			saida.gravarPreferencias();
		}
		
	}

	private UnicoButton getBotaoImportar() {
		// The button is created once, on first use, and the same instance is returned on later
		// calls.
		if (botaoImportar == null) {
			botaoImportar = new UnicoButton(ImportarPedidoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			botaoImportar.setNomeAcao(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			botaoImportar.setText(ImportarPedidoRN.IIiiIiiiiIIii(""));
			botaoImportar.addActionListener(getFormPanel().getListenerImportacaoColetor());
		}
		return botaoImportar;
	}
	}
