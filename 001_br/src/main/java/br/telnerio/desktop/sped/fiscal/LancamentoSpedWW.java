/*
 * Lists SPED fiscal entries in a grid supplied by LancamentoSpedRN, built either per company or
 * per branch according to porEmpresa, and lets the user add, edit, view or delete them. The
 * inherited include button is hidden and replaced by a split button whose menu items each store a
 * record type in tipoRegistroSped and then call incluir(). alterar, visualizar and excluir first
 * load the selected entry and copy its record type into the same field. criaTransacaoFilha reads
 * that shared field to build LancamentoSpedTransacao, falling back to M211_M611 when nothing has
 * been stored yet.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateTableCellRenderer;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class LancamentoSpedWW extends JanelaTrabalharCom<LancamentoSpedRN> {

	/**
	 * Shared state: written by the menu handlers and by alterar, visualizar and excluir, and read
	 * in criaTransacaoFilha. It is not cleared afterwards, so it keeps the last type chosen.
	 */
	TipoRegistroSped tipoRegistroSped;
	private UnicoSplitButton botaoIncluir;
	private UnicoButton botaoIncluirM211M611;
	private UnicoButton botaoIncluirF700;
	private UnicoButton botaoIncluirE250;

	/**
	 * Fixed at construction. It selects the grid, the menu items offered, and is passed on to each
	 * child transaction.
	 */
	private final boolean porEmpresa;

	public LancamentoSpedWW(boolean porEmpresa) throws UnicoMensagemUsuarioException {
		super(null, ComprovanteVasilhame.IIiiIiiiiIIii("") + (porEmpresa ? FilialItem.IIiiIiiiiIIii("") : ComprovanteVasilhame.IIiiIiiiiIIii("")));
		this.porEmpresa = porEmpresa;
		// Per-company mode is refused when the license reports enterprise and Util.longNullOuZero
		// holds for the current branch's company id.
		if ((porEmpresa) && (LicencaManager.getInstance().isEnterprise() && (Util.longNullOuZero(Contexto.getInstance().getFilial().getIdEmpresa())))) {
			throw new UnicoMensagemUsuarioException(FilialItem.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""));
		}
		// The grid controller depends on both the session and porEmpresa.
		getTablePanel().setGridControler(LancamentoSpedRN.getInstance().getGrid(Contexto.getInstance().getSessao(), porEmpresa));
		getTablePanel().getMapRenderer().put(FilialItem.IIiiIiiiiIIii(""), new UnicoDateTableCellRenderer(ComprovanteVasilhame.IIiiIiiiiIIii("")));
		// Hidden because the split button from getBotaoIncluir takes over the include action.
		getBtnIncluir().setVisible(false);
		montaJanela();
		// 3 >> 2 evaluates to 0, so 0 is passed as the second argument.
		addButtonAcao(getBotaoIncluir(), 3 >> 2);
		setColunaDescricao(FilialItem.IIiiIiiiiIIii(""));

	}

	/**
	 * Created lazily, so its menu is fixed by porEmpresa on the first call. Company mode gets only
	 * the M211/M611 item, while branch mode gets E250 followed by F700.
	 */
	public UnicoSplitButton getBotaoIncluir() {
		if (botaoIncluir == null) {
			botaoIncluir = new UnicoSplitButton(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			botaoIncluir.setToolTipText(FilialItem.IIiiIiiiiIIii(""));
			botaoIncluir.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.INCLUIR));
			if (porEmpresa) {
				botaoIncluir.add(getBotaoIncluirM211());
			} else {
				botaoIncluir.add(getBotaoIncluirE250());
				botaoIncluir.add(getBotaoIncluirF700());
			}

		}
		return botaoIncluir;
	}

	public UnicoButton getBotaoIncluirM211() {
		if (botaoIncluirM211M611 == null) {
			botaoIncluirM211M611 = new UnicoButton(ComprovanteVasilhame.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirM211M611.setNomeAcao(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			// The type is set before incluir() so the child transaction opens for it. User-message
			// exceptions are handed to UnicoTratamentoExcecao instead of escaping the listener.
			botaoIncluirM211M611.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						tipoRegistroSped = TipoRegistroSped.M211_M611;
						incluir();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}

				}
			});
		}
		return botaoIncluirM211M611;
	}

	public UnicoButton getBotaoIncluirF700() {
		if (botaoIncluirF700 == null) {
			botaoIncluirF700 = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), ComprovanteVasilhame.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirF700.setNomeAcao(FilialItem.IIiiIiiiiIIii(""));
			botaoIncluirF700.addActionListener(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						tipoRegistroSped = TipoRegistroSped.F700;
						incluir();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}

				}
			});
		}
		return botaoIncluirF700;
	}

	public UnicoButton getBotaoIncluirE250() {
		if (botaoIncluirE250 == null) {
			botaoIncluirE250 = new UnicoButton(ComprovanteVasilhame.IIiiIiiiiIIii(""), FilialItem.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
			botaoIncluirE250.setNomeAcao(ComprovanteVasilhame.IIiiIiiiiIIii(""));
			botaoIncluirE250.addActionListener(new AbstractAction() {

				public static final long serialVersionUID = -1689366287810613436L;

				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						tipoRegistroSped = TipoRegistroSped.E250;
						incluir();
					} catch (UnicoMensagemUsuarioException e1) {
						UnicoTratamentoExcecao.tratarErro(e1);
					}

				}
			});
		}
		return botaoIncluirE250;
	}

	@Override
	protected void alterar() throws UnicoMensagemUsuarioException {
		// Aligns the record type with the selected entry before the base edit runs. With no
		// selection, the field keeps whatever value it held before.
		LancamentoSped lancamento = getLancamentoSelecionado();
		if (lancamento != null)
			tipoRegistroSped = lancamento.getTipoRegistroSped();
		super.alterar();
	}

	@Override
	protected void visualizar() throws UnicoMensagemUsuarioException {
		LancamentoSped lancamento = getLancamentoSelecionado();
		if (lancamento != null)
			tipoRegistroSped = lancamento.getTipoRegistroSped();
		super.visualizar();
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		LancamentoSped lancamento = getLancamentoSelecionado();
		if (lancamento != null)
			tipoRegistroSped = lancamento.getTipoRegistroSped();
		super.excluir();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Reached when no menu item or selection has set a type yet.
		if (tipoRegistroSped == null) {
			tipoRegistroSped = TipoRegistroSped.M211_M611;
		}

		return new LancamentoSpedTransacao(getId(), FilialItem.IIiiIiiiiIIii(""), tipoRegistroSped, porEmpresa);
	}

	/**
	 * Returns null when no row is selected or its id cell is empty. Otherwise it reloads the entry
	 * through LancamentoSpedRN on every call.
	 */
	private LancamentoSped getLancamentoSelecionado() {
		if (isLinhaSelecionada()) {
			Long idLancamento = getValorFromLinhaSelecionadaLong("");
			if (idLancamento != null)
				return LancamentoSpedRN.getInstance().buscarPorId(idLancamento);
		}
		return null;
	}
}
