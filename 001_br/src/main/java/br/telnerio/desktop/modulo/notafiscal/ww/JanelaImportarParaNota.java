/*
 * Dialog that lists documents of a given type so the user can pick them for import into an
 * invoice. The only type handled is 6, service orders, whose grid comes from OrdemServicoRN.
 * criarContentPanel builds the table panel from that grid. setIdCliente and setIdsExcecao narrow
 * the grid with conditions and refresh it. getListaIDS returns the selected ids after the
 * service-order rules check them.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import java.util.List;

import javax.swing.JPanel;

public class JanelaImportarParaNota extends UnicoDialog {
	public static final long serialVersionUID = 4295166265960394696L;
	private int tipo;
	private UnicoTablePanel tablePanel;
	/**
	 * Starts as true and is not changed anywhere in this class, so the same-client check is always
	 * requested.
	 */
	private boolean verificarSeMesmoCliente = true;

	/**
	 * 
	 * @param iTipo tipo do documento que sera importado para gerar uma nota
	 */
	public JanelaImportarParaNota(int iTipo) {
		super(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		this.tipo = iTipo;
		montaComponentesNaTela(null);
		setBounds(0, 0, 700, 400);
		this.setLocationRelativeTo(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		final JanelaImportarParaNota janela = this;
		janela.tablePanel = new UnicoTablePanel();

		GridControler grid = null;
		// tipo 6: ordem de servico
		if (janela.tipo == 6) {
			grid = OrdemServicoRN.getInstance().getGridImportarParaNota(Contexto.getInstance().getSessao());
		}

		// Sem grid quando o tipo informado nao e suportado
		if (grid == null) {
			// Any type other than 6 leaves the dialog with no content panel and no grid
			// controller.
			return null;
		}

		janela.tablePanel.setGridControler(grid);
		janela.tablePanel.createTable();
		return janela.tablePanel;
	}

	public void setIdCliente(Long idCliente) {
		final JanelaImportarParaNota janela = this;
		// A null or zero id adds no client filter, but the table is still refreshed.
		if (!Util.longNullOuZero(idCliente)) {
			// Uses getGridControler, so it relies on criarContentPanel having set a grid, which
			// only happens for type 6.
			janela.tablePanel.getGridControler().addCondicao(new Condicao(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), Operador.IGUAL, idCliente));
		}
		janela.tablePanel.atualizaTabela();
	}

	/**
	 * 
	 * @return lista de ids selecionados
	 */
	public List<Long> getListaIDS() throws UnicoMensagemUsuarioException {
		final JanelaImportarParaNota janela = this;
		List<Long> ids = janela.tablePanel.getIdsSelecionados("");

		if (janela.tipo == 6) {

			// Validation can throw a message exception, in which case no ids are returned.
			OrdemServicoRN.getInstance().validarListaIdsOrdensServico(ids, janela.verificarSeMesmoCliente);

		}
		return ids;
	}

	public void setIdsExcecao(List<Long> idsExcecao) {
		final JanelaImportarParaNota janela = this;
		// A null or empty list changes nothing and skips the refresh; for types other than 6 the
		// table is refreshed with no new condition.
		if (!Util.listNullOrEmpty(idsExcecao)) {
			if (janela.tipo == 6) {
				janela.tablePanel.getGridControler().addCondicao(new Condicao("", Operador.IGUAL, idsExcecao.toArray(new Long[idsExcecao.size()])));
			}
			janela.tablePanel.atualizaTabela();
		}
	}
}
