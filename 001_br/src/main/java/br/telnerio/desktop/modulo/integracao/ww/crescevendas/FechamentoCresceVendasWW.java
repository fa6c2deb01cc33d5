/*
 * Shows CresceVendas closing records and sends one selected closing on demand. The action checks
 * that a row is selected and reloads the record. It refuses the record unless it is still pending,
 * then asks for confirmation. It then hands the record and a grouping of branches to
 * EnvioFechamentoCresceVendas. Branches are grouped by two per-branch property values, so one send
 * can cover several branches that share them. The table is refreshed after every send attempt.
 */
package br.telnerio.desktop.modulo.integracao.ww.crescevendas;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.EnvioFechamentoCresceVendas;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoCresceVendas;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FechamentoCresceVendasRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FechamentoCresceVendasWW extends JanelaTrabalharCom<FechamentoCresceVendasRN>{

	private UnicoButton btnEnviarPendente;
	
	public FechamentoCresceVendasWW() {
		super(null, LicencaView.IIiiIiiiiIIii(""));
		// Registers the singleton as this window's business object before montaJanela runs.
		setRegraNegocio(FechamentoCresceVendasRN.getInstance());
		
		setBtnIncluirVisible(false);
		setBtnAlterarVisible(false);
		setBtnAuditoriaVisible(false);
		setBtnExcluirVisible(false);
		setBtnVisualizarVisible(false);
		montaJanela();
		addButtonAcao(getBtnEnviarPendente());
	}
	
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}
	
	public UnicoButton getBtnEnviarPendente() {
		if (btnEnviarPendente == null) {
			btnEnviarPendente = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
			btnEnviarPendente.addActionListener(evt -> enviarPendente());
		}
		return btnEnviarPendente;
	}
	
	private void enviarPendente() {
		// A null id means no row is selected, so nothing happens.
		Long id = getTablePanel().getValorFromLinhaSelecionadaLong("");
		if (id == null) {
			return;
		}
		// The record is reloaded by id so the pending check uses its stored state rather than the
		// grid row.
		FechamentoCresceVendas ecf = FechamentoCresceVendasRN.getInstance().buscarPorId(id);
		if (!ecf.isPendente()) {
			MensagemSistema.showMensagemAtencao(
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					LicencaView.IIiiIiiiiIIii(""));
			return;
		}
		// The confirmation text ends with today's date, formatted. Only a return value of 0
		// continues.
		if (MensagemSistema.showMensagemPerguntaYESNO(
				RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
				LicencaView.IIiiIiiiiIIii("") + Util.formataDataHora(DataHoraFactory.getData(),
						"")) != 0) {
			return;
		}
		try {
			setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
			// The branch grouping is recomputed on every send, so property changes take effect
			// without reopening the window.
			new EnvioFechamentoCresceVendas(getFiliais(), ecf).enviar();
		} catch (UnicoMensagemUsuarioException ex) {
			UnicoTratamentoExcecao.tratarErro(ex);
		} finally {
			// This runs whether sending succeeded or threw, restoring the cursor and reloading the
			// grid.
			setCursor(Cursor.getDefaultCursor());
			atualizaTabela();
		}
	}

	// Groups the branches by their pair of configured properties, skipping branches where either is empty
	private Map<DoubleKeyMap, List<Filial>> getFiliais() {
		Map<DoubleKeyMap, List<Filial>> filiais = new HashMap<>();
		List<Filial> list = FilialRN.getInstance().buscarLista();
		// Sorting by id first keeps each group's list in ascending id order. For example, with
		// branches 3, 1 and 2, where 1 and 3 share both values, that key gets the list [1, 3].
		list.sort(Comparator.comparing(Filial::getId));
		for (Filial filial : list) {
			String crescevendas = (String) PropriedadeRN.getInstance().getPropriedade(filial, 935);
			String chave = (String) PropriedadeRN.getInstance().getPropriedade(filial, 934);
			// A branch is kept only when both strings are non-empty.
			if (!crescevendas.isEmpty() &&
					!chave.isEmpty()) {
				// Branches whose key pairs compare equal share one list; the first of them creates
				// it.
				filiais.computeIfAbsent(new DoubleKeyMap<>(chave, crescevendas), k -> new ArrayList<>()).add(filial);
			}
		}
		return filiais;
	}
}
