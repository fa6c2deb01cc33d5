/*
 * Dialog that lists the fiscal coupons for a list of ids so the user can mark which ones to bring
 * into a nota fiscal. The coupon grid comes from OperacaoRN for the session in Contexto. The table
 * is first built with a grid for the id -1 and then reloaded with the real ids by carregarDados.
 * Each check-box change recomputes the sum of the marked rows and shows it in a bold footer label.
 * buscaIdsCuponsSelecionados returns the marked ids but refuses a mix of different non-empty CNPJ
 * values, and buscaValorTotalSelecionado supplies the total.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Dimension;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JPanel;

@SuppressWarnings("unchecked")
public class JanelaImportarCuponsParaNotaFiscal extends UnicoDialog {

	public static final long serialVersionUID = 1L;
	private UnicoTablePanel tableCupons;
	private UnicoFormPanel panel;
	private UnicoLabel labelValorSelecionado;
	/**
	 * Prefix written before the formatted total in the label. It is set when the label is first
	 * created.
	 */
	String descTotalizador;
	

	@SuppressWarnings("static-access")
	public JanelaImportarCuponsParaNotaFiscal(List<Long> idsCupons) {
		super(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		// Uses the tableCupons field directly, so getTableCupons must already have created the
		// table before this call.
		carregarDados(idsCupons);
		this.setPreferredSize(new Dimension(800, 400));
		// Modal, so the code that opens the dialog waits until it closes before reading the
		// selection.
		this.setModal(true);
	}

	private void carregarDados(List<Long> idsCupons) {
		tableCupons.setGridControler(OperacaoRN.getInstance().getGridCupomFiscal(Contexto.getInstance().getSessao(), idsCupons));
		tableCupons.atualizaTabela();
	
	}

	public UnicoTablePanel getTableCupons() {
		if (this.tableCupons == null) {
			this.tableCupons = new UnicoTablePanel(){
				// Runs on every check-box change and puts the new sum of the marked rows in the
				// footer, using the #,##0.00 pattern (for example, 1234.5 becomes 1,234.50). A
				// failure goes to UnicoTratamentoExcecao instead of escaping the listener.
				@Override
				public void executaListennerCheckBox() {
					try {
						getLabelValorSelecionado().setText(descTotalizador + Util.formataNumero(buscaValorTotalSelecionado(),"#,##0.00"));
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
					
				}
			};
			
			this.tableCupons.setPreferredSize(new Dimension(800, 400));
			// The initial grid holds only the id -1, which lets createTable build the table before
			// carregarDados loads the requested coupons.
			tableCupons.setGridControler(OperacaoRN.getInstance().getGridCupomFiscal(Contexto.getInstance().getSessao(), Arrays.asList(-1L)));
			tableCupons.createTable();
			this.tableCupons.addComponenteRodape(this.getLabelValorSelecionado());
		}
		return this.tableCupons;
	}
	
	public UnicoLabel getLabelValorSelecionado() {
		if(labelValorSelecionado == null){
			descTotalizador = "";
			this.labelValorSelecionado = new UnicoLabel(descTotalizador + LogCampoTab.IIiiIiiiiIIii(""), false);
			// Keeps the current font family but makes it bold at 12 points.
			labelValorSelecionado.setFont(new Font(labelValorSelecionado.getFont().getName(), Font.BOLD, 12));
		}
		return labelValorSelecionado;
	}

	@Override
	protected JPanel criarContentPanel() {
		panel = new UnicoFormPanel();

		panel.add(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), getTableCupons(), true);

		return panel;
	}

	
	public List<Long> buscaIdsCuponsSelecionados() throws UnicoMensagemUsuarioException {
		List<Long> idsCupons = new ArrayList<Long>();
		
		List<LinkedHashMap> linhas = getTableCupons().getLinhasMarcadas();
		String cnpjErrado = null;
	
		// Only the marked rows are checked, in table order, and each accepted row adds its id.
		for (LinkedHashMap linha : linhas) {
			String cnpj = (String) linha.get(LogCampoTab.IIiiIiiiiIIii(""));
			// Rows with no CNPJ are always accepted.
			if(Util.stringNullOrEmpty(cnpj)){
				idsCupons.add((Long) linha.get(""));	
			}else{
				// The first non-empty CNPJ becomes the reference, and later ones must match it,
				// ignoring case. For example, marked rows with CNPJ empty, X, x and Y add ids for
				// the first three rows and then throw at Y, so no list is returned.
				if(Util.stringNullOrEmpty(cnpjErrado) || cnpjErrado.equalsIgnoreCase(cnpj)){
					idsCupons.add((Long) linha.get(""));
					cnpjErrado = cnpj;
				}else{
					throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""));					
				}
			}
		}		
	
		return idsCupons;		
	}	
	

	/**
	 * Adds up the value column over the marked rows. With no rows marked, it returns ZERO.
	 */
	public BigDecimal buscaValorTotalSelecionado() throws UnicoMensagemUsuarioException {
		BigDecimal valorTotal = BigDecimal.ZERO;
		List<LinkedHashMap> linhasMarcadas = getTableCupons().getLinhasMarcadas();
		for (LinkedHashMap linha : linhasMarcadas) {
			valorTotal = valorTotal.add((BigDecimal) linha.get(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")));
		}
		return valorTotal;
	}

}
