/*
 * Swing form panel for editing a product's service price-list entries (ProdutoPautaPreco) with a
 * price field and a commission component, on top of AbstractPanelPautas. addComponents lays out
 * the inputs, populaFormAlteracao copies an entry into them, and getObjetoPautaEditado copies them
 * back. The inputs are created lazily by their getters and shared by these methods. Table columns
 * and the price-column index both depend on isUtilizaFiltroFilial, so the two methods must change
 * together.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PanelPautaServico extends AbstractPanelPautas<ProdutoPautaPreco> {

	/**
	 * Null until getTxtPreco first runs, so other code reads it only through that getter.
	 */
	private UnicoNumberField txtPreco;
	private UnicoComissaoComponente editComissao;

	@Override
	public UnicoForm addComponents(UnicoForm form) {
		PanelPautaServico instance = this;

		// The last argument follows GESTAO_CUSTO_PRECO, the same flag that decides below whether
		// the price field is added at all.
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), instance.getComboPauta(),
				30, false, FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO));

		// When the field is not added, getTxtPreco still creates it, so populaFormAlteracao and
		// getObjetoPautaEditado keep reading and writing a price that is not shown.
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
			form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), instance.getTxtPreco(),
					15, false, true);
		}

		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), instance.getEditComissao(),
				70, false, false);
		form.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), instance.getBotaoOkPauta(), 10,
				true);

		return form;
	}

	/**
	 * Lazily built on first call; later calls return the same instance.
	 */
	public UnicoNumberField getTxtPreco() {
		if (txtPreco == null) {

			txtPreco = new UnicoNumberField("", CPServidor.IIiiIiiiiIIii(""));
		}
		return txtPreco;
	}

	public UnicoComissaoComponente getEditComissao() {
		if (editComissao == null) {
			editComissao = new UnicoComissaoComponente(Boolean.FALSE);
		}
		return editComissao;
	}

	@Override
	public Dimension getTamanhoTable() {
		return new Dimension(650, 200);
	}

	@Override
	public List<UnicoTableModelTwoColuna> getColunasTable() {
		PanelPautaServico instance = this;
		boolean comissao = ModuloManager.getInstance().isAtivo(Modulo.COMISSAO);

		List<UnicoTableModelTwoColuna> lista = new ArrayList<UnicoTableModelTwoColuna>();
		// Widths always sum to 650, matching getTamanhoTable: with filter and commission
		// 50+240+80+70*3+70, with filter only 50+310+80+210, without filter and with commission
		// 290+80+210+70, with neither 360+80+210.
		int larguraPreco = comissao ? 240 : 310;
		if (instance.isUtilizaFiltroFilial()) {
			lista.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 50));
		} else {
			// Without the branch column its 50 pixels go to this column.
			larguraPreco += 50;
		}
		lista.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), larguraPreco));
		lista.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 80));
		lista.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(2)));
		lista.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(2)));

		lista.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(2)));
		if (comissao) {
			lista.add(new UnicoTableModelTwoColuna(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""), 70, new BigDecimalCellRenderer(2)));
		}

		return lista;
	}

	@Override
	public List<Integer> getColunasQuantidade() {
		// No column is treated as a quantity column.
		return new ArrayList<Integer>();
	}

	@Override
	public List<Integer> getColunasPreco() {
		// The branch column, when present, shifts the others right, so index 2 and index 1 both
		// point at the 80-wide column.
		return Arrays.asList(isUtilizaFiltroFilial() ? 2 : 1);
	}

	@Override
	protected void populaFormAlteracao(ProdutoPautaPreco pauta) {
		PanelPautaServico instance = this;

		instance.getComboPauta().setValor(pauta.getIdPauta());
		instance.getTxtPreco().setValor(pauta.getPreco());
		instance.getEditComissao().getEditComissao().setValor(pauta.getComissao());
		instance.getEditComissao().getEditComissaoAVista().setValor(pauta.getComissaoAVista());
		instance.getEditComissao().getEditComissaoAPrazo().setValor(pauta.getComissaoAPrazo());
		instance.getEditComissao().getEditComissaoQuitacao().setValor(pauta.getComissaoQuitacao());
		// Called only after all four commission values are set, so it sees the loaded entry.
		instance.getEditComissao().configuraCampos();
		instance.getComboPauta().requestFocus();
	}

	@Override
	protected ProdutoPautaPreco getObjetoPautaEditado(ProdutoPautaPreco pauta) {
		PanelPautaServico instance = this;

		// Branch data is set only when a new entry is created; an edited entry keeps its original
		// branch.
		if (pauta == null) {
			pauta = new ProdutoPautaPreco();
			Long idFilial = null;
			// idFilial is assigned inside the test, so it is stored below even when null or zero;
			// the branch code is set only when a branch is found for a nonzero id.
			if (!Util.longNullOuZero(idFilial = instance.getComboFilial().getComboFilial().getValorLong())) {
				Filial f = FilialRN.getInstance().buscarPorId(idFilial);
				if (f != null) {
					pauta.setCodigoFilial(f.getCodigo());
				}
			}
			pauta.setIdFilial(idFilial);
		}
		pauta.setNomePauta(instance.getNomePautaEscolhida());
		pauta.setIdPauta(instance.getComboPauta().getValorLong());
		pauta.setPreco(instance.getTxtPreco().getValor());
		pauta.setComissao(instance.getEditComissao().getEditComissao().getValor());
		pauta.setComissaoAVista(instance.getEditComissao().getEditComissaoAVista().getValor());
		pauta.setComissaoAPrazo(instance.getEditComissao().getEditComissaoAPrazo().getValor());
		pauta.setComissaoQuitacao(instance.getEditComissao().getEditComissaoQuitacao().getValor());

		return pauta;
	}

	@Override
	protected void setCasasDecimaisCampoPreco(int casasDecimais) {
		PanelPautaServico instance = this;

		instance.getTxtPreco().setCasasDecimais(casasDecimais);
		// Keeps the field and the parent's stored decimal count in step.
		instance.setCasasDecimaisPreco(casasDecimais);
	}

	@Override
	protected void setCasasDecimaisCampoQuantidade(int casasDecimais) {
		// Service price lists have no quantity field
	}

	@Override
	protected boolean isUtilizaFiltroFilial() {
		// Returns true only when per-branch pricing is active and the current branch's property
		// does not replicate sale prices to other branches.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)
				&& !PropriedadeRN.getInstance().isReplicarPrecoVendaFiliais(Contexto.getInstance().getFilial())) {
			return true;
		}
		return false;
	}

	@Override
	protected void limpaCampos() {
		PanelPautaServico instance = this;

		// Clears this panel's own inputs before the parent clears its shared ones.
		instance.getTxtPreco().setValor(BigDecimal.ZERO);
		instance.getEditComissao().limparCampos();
		super.limpaCampos();
	}

	@Override
	public List<ProdutoPautaPreco> getListaOrdenada(List<ProdutoPautaPreco> lstPautas) {
		if (!Util.listNullOrEmpty(lstPautas)) {
			// Sorts the given list in place by quantity, ascending; a null quantity makes the
			// comparator throw NullPointerException, and a null or empty list is returned
			// untouched.
			lstPautas.sort(Comparator.comparing(ProdutoPautaPreco::getQuantidade));
		}
		return lstPautas;
	}

	@Override
	public void validaPautaInformada(ProdutoPautaPreco segundaPauta) throws UnicoMensagemUsuarioException {
		super.validaPautaInformada(segundaPauta);
		// Runs after the parent's checks; a null or zero price is rejected with a user-facing
		// message exception.
		if (Util.bigDecimalNullOrZero(segundaPauta.getPreco())) {
			throw new UnicoMensagemUsuarioException(ParametrosLF.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii(""));
		}
	}

}
