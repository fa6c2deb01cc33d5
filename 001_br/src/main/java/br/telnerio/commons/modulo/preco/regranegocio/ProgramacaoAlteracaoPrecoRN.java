/*
 * Business rules for price-change programmes, each holding items with new prices for one filial
 * and date, whose status is set here to AGENDADO, CONFERIDA or LIBERADA. programarReajustePreco
 * adds the affected kits and creates the programme through incluir, which writes the header before
 * its items so the items can carry its id. Conferring and releasing both validate the items first,
 * and releasing has ProgramacaoAlteracaoPrecoItemRN apply the item prices. A release can be
 * manual, per product, or automatic on the desktop at a daily cron time taken from preference 865;
 * the automatic path gives each programme its own transaction. isAlterouPrecoFilial compares
 * proposed filial and price-list prices with the recorded ones.
 */
package br.telnerio.commons.modulo.preco.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPrecoItem;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.regranegocio.ProgramacaoAlteracaoPrecoCommonRN;
import br.telnerio.commons.domain.dao.ProgramacaoAlteracaoPrecoCommonDAO;
import br.telnerio.commons.domain.pojo.ProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ProgramacaoAlteracaoPrecoRN extends ProgramacaoAlteracaoPrecoCommonRN {

	public ProgramacaoAlteracaoPrecoRN() {
		// The DAO is created here and handed to the parent, which is why the cast in getDao holds.
		super(new ProgramacaoAlteracaoPrecoCommonDAO());
	}

	@Override
	protected ProgramacaoAlteracaoPrecoCommonDAO getDao() {
		return (ProgramacaoAlteracaoPrecoCommonDAO) super.getDao();
	}

	public static ProgramacaoAlteracaoPrecoRN getInstance() {
		// Instances come from PoolRegraNegocio instead of new, so callers share the instance the
		// pool returns.
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProgramacaoAlteracaoPrecoRN.class);
	}

	/**
	 * Whether the product's prices per filial (or its price-list prices) differ from the ones recorded: a filial
	 * price, or a price-list price, changed.
	 */
	public boolean isAlterouPrecoFilial(java.util.List<br.telnerio.commons.domain.pojo.FormacaoPrecoProduto> precosFiliais, Long idProduto,
			java.math.BigDecimal preco, java.util.Map<Long, java.util.List<br.telnerio.commons.domain.pojo.ProdutoPautaPreco>> pautas) {
		// A product with no id has no recorded prices to compare against, so it counts as changed.
		if (idProduto == null) {
			return true;
		}
		if (precosFiliais != null) {
			for (br.telnerio.commons.domain.pojo.FormacaoPrecoProduto precoFilial : precosFiliais) {
				br.telnerio.commons.domain.pojo.FormacaoPrecoProduto gravado = PoolRegraNegocio.getInstance()
						.getRegraNegocio(br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN.class)
						.buscarFormacaoPrecoPorProdutoFilial(idProduto, precoFilial.getIdFilial());
				// A filial's proposed price falls back to the general preco when its own is null.
				java.math.BigDecimal novo = precoFilial.getPreco() != null ? precoFilial.getPreco() : preco;
				// A missing recorded formation, a null price on either side, or a different value
				// all count as a change and end the scan; compareTo ignores scale, so 10.0 against
				// 10.00 is equal.
				if (gravado == null || gravado.getPreco() == null || novo == null || gravado.getPreco().compareTo(novo) != 0) {
					return true;
				}
			}
		}
		// Price lists are checked only when some are given, and the recorded ones are loaded once
		// per call and looked up by the same map key.
		if (pautas != null && !pautas.isEmpty()) {
			java.util.Map<Long, java.util.List<br.telnerio.commons.domain.pojo.ProdutoPautaPreco>> gravadas = br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN
					.getInstance().buscarListaPorIdProduto(idProduto);
			for (java.util.Map.Entry<Long, java.util.List<br.telnerio.commons.domain.pojo.ProdutoPautaPreco>> entrada : pautas.entrySet()) {
				java.util.List<br.telnerio.commons.domain.pojo.ProdutoPautaPreco> anteriores = gravadas != null ? gravadas.get(entrada.getKey()) : null;
				for (br.telnerio.commons.domain.pojo.ProdutoPautaPreco pauta : entrada.getValue()) {
					// A proposed price-list price matches only when a recorded entry under the
					// same key has the same pauta, the same filial and an equal non-null price. A
					// key with no recorded list, or any unmatched entry, is a change. Recorded
					// entries missing from the proposal are never examined.
					boolean igual = anteriores != null && anteriores.stream().anyMatch(anterior -> java.util.Objects.equals(anterior.getIdPauta(), pauta.getIdPauta())
							&& java.util.Objects.equals(anterior.getIdFilial(), pauta.getIdFilial()) && anterior.getPreco() != null && pauta.getPreco() != null
							&& anterior.getPreco().compareTo(pauta.getPreco()) == 0);
					if (!igual) {
						return true;
					}
				}
			}
		}
		// Reached only when every given filial price and price-list price matched, or when none
		// were given.
		return false;
	}

	/**
	 * The automatic price release runs in the C3PO of the desktop when price scheduling is active.
	 */
	public boolean isLiberacaoAutomaticaPrecoHabilitada() {
		// Always false on the web; on the desktop the PROGRAMAR_PRECO functionality must also be
		// active.
		return !UnicoSistema.isWeb() && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROGRAMAR_PRECO);
	}

	/**
	 * Daily cron expression from the release time of preference 865 ("HH:mm"); midnight when not set or invalid.
	 */
	public String getExpressaoCronLiberacaoAutomaticaPreco(Sessao sessao) {
		String horario = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 865);
		int hora = 0;
		int minuto = 0;
		// Only two digits, a colon and two digits pass, so "9:30" or "09:30:00" fall back to
		// midnight; a value in range of the pattern but out of clock range, such as "25:10", also
		// resets both to 0.
		if (horario != null && horario.matches("\\d{2}:\\d{2}")) {
			hora = Integer.parseInt(horario.substring(0, 2));
			minuto = Integer.parseInt(horario.substring(3, 5));
			if (hora > 23 || minuto > 59) {
				hora = 0;
				minuto = 0;
			}
		}
		// Six fields with seconds first and ? for day of week: "14:05" gives "0 5 14 * * ?", once
		// a day at 14:05:00.
		return "0 " + minuto + " " + hora + " * * ?";
	}

	/**
	 * Programacoes of the date, of every filial, still to be released: scheduled or already conferred.
	 */
	public List<ProgramacaoAlteracaoPreco> buscarProgramacaoAlteracaoAutomatica(LocalDate data) {
		// The result of the date query is copied into a new ArrayList so that addAll can append
		// the CONFERIDA programmes of that single day without touching the list the DAO returned.
		List<ProgramacaoAlteracaoPreco> lista = new ArrayList<>(getDao().buscarProgramacaoPorData(data, null));
		lista.addAll(getDao().buscarProgramacaoPorPeriodo(data, data, StatusProgramacaoAlteracaoPreco.CONFERIDA, null));
		return lista;
	}

	/**
	 * Releases the prices of every programacao of the date, each one in its own transaction.
	 */
	public void aplicaAlteracaoPrecoAutomatica(Sessao sessao, LocalDate data) throws UnicoMensagemUsuarioException {
		// The candidate list is read once before any release, so programmes changed during the
		// loop are not re-read.
		for (ProgramacaoAlteracaoPreco programacao : buscarProgramacaoAlteracaoAutomatica(data)) {
			// Each programme gets its own transaction. A commit keeps the releases already done. A
			// failure rolls back only the current programme and rethrows, which stops the loop and
			// leaves later programmes unreleased.
			ConnectionSql.inicioTransacao();
			try {
				liberarPreco(sessao, programacao, true);
				ConnectionSql.commit();
			} catch (UnicoMensagemUsuarioException | RuntimeException e) {
				ConnectionSql.rollback();
				throw e;
			}
		}
	}

	public StatusProgramacaoAlteracaoPreco getStatus(Long idProgramacao) {
		ProgramacaoAlteracaoPreco programacao = buscarPorId(idProgramacao);
		// Null when no programme has that id.
		return programacao != null ? programacao.getStatus() : null;
	}

	/**
	 * Marks the programacao as conferred by the user of the session, once all its items have a price.
	 */
	public void mudarStatusParaConferido(Sessao sessao, ProgramacaoAlteracaoPreco programacao) throws UnicoMensagemUsuarioException {
		// Validation runs before any field is set, so a failure leaves the object unchanged.
		ProgramacaoAlteracaoPrecoItemRN.getInstance().validaItensConferencia(programacao.getId());
		programacao.setStatus(StatusProgramacaoAlteracaoPreco.CONFERIDA);
		programacao.setDataConferencia(DataHoraFactory.getData());
		programacao.setIdUsuarioConferencia(sessao.getIdUsuario());
		alterar(programacao, sessao);
	}

	/**
	 * Applies the prices of the items of the programacao and marks it as released.
	 */
	public void liberarPreco(Sessao sessao, ProgramacaoAlteracaoPreco programacao) throws UnicoMensagemUsuarioException {
		// A manual release passes false for the automatic flag, which is forwarded to
		// executaAlteracaoPreco.
		liberarPreco(sessao, programacao, false);
	}

	private void liberarPreco(Sessao sessao, ProgramacaoAlteracaoPreco programacao, boolean automatica) throws UnicoMensagemUsuarioException {
		ProgramacaoAlteracaoPrecoItemRN.getInstance().validaItensConferencia(programacao.getId());
		// A release without a prior conference fills in the conference date and user here; values
		// already set by mudarStatusParaConferido are kept.
		if (programacao.getDataConferencia() == null) {
			programacao.setDataConferencia(DataHoraFactory.getData());
		}
		if (programacao.getIdUsuarioConferencia() == null) {
			programacao.setIdUsuarioConferencia(sessao.getIdUsuario());
		}
		// Item prices are applied before the status becomes LIBERADA, so an exception here leaves
		// the programme unmarked, and the automatic path rolls it back.
		ProgramacaoAlteracaoPrecoItemRN.getInstance().executaAlteracaoPreco(sessao, programacao.getId(), programacao.getIdFilial(), automatica);
		programacao.setStatus(StatusProgramacaoAlteracaoPreco.LIBERADA);
		programacao.setDataPrecoAlterado(DataHoraFactory.getData());
		programacao.setIdUsuarioAlterouPreco(sessao.getIdUsuario());
		alterar(programacao, sessao);
	}

	/**
	 * Records the programacao and then its items (with their price-list and packaging prices).
	 */
	@Override
	public Long incluir(ProgramacaoAlteracaoPreco programacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The header is inserted first because its generated id links the items; items are written
		// only when the list is not empty.
		Long id = super.incluir(programacao, sessao);
		if (!Util.listNullOrEmpty(programacao.getItens())) {
			ProgramacaoAlteracaoPrecoItemRN.getInstance().incluirItens(sessao, programacao.getItens(), id, programacao.getDataProgramada(),
					programacao.getIdFilial());
		}
		return id;
	}

	/**
	 * Schedules the price readjustment of the items for the date at the filial of the session, together with the kits
	 * whose price follows their components. Returns whether kits were scheduled too.
	 */
	public boolean programarReajustePreco(Sessao sessao, LocalDate data, List<ProgramacaoAlteracaoPrecoItem> itens) throws UnicoMensagemUsuarioException {
		// With nothing to schedule, no programme is created and false is returned.
		if (Util.listNullOrEmpty(itens)) {
			return false;
		}
		Long idFilial = sessao.getFilial().getId();
		// Kits whose price follows the changed items are found for the session's filial and placed
		// after the given items in the same programme.
		List<ProgramacaoAlteracaoPrecoItem> kits = ProgramacaoAlteracaoPrecoItemRN.getInstance().getItensKitPaiAlterados(sessao, itens, idFilial);
		List<ProgramacaoAlteracaoPrecoItem> todos = new ArrayList<>(itens);
		todos.addAll(kits);

		ProgramacaoAlteracaoPreco programacao = new ProgramacaoAlteracaoPreco();
		programacao.setDataProgramada(data);
		programacao.setStatus(StatusProgramacaoAlteracaoPreco.AGENDADO);
		programacao.setIdUsuario(sessao.getIdUsuario());
		programacao.setIdFilial(idFilial);
		programacao.setItens(todos);
		incluir(programacao, sessao);
		// True only when at least one kit was added.
		return !kits.isEmpty();
	}

	/**
	 * Releases at once the programacoes of the date that hold the product.
	 */
	public void liberarPrecoProdutoData(Sessao sessao, Produto produto, LocalDate data) throws UnicoMensagemUsuarioException {
		// Without a product id there is nothing to match, so nothing is released.
		if (produto == null || produto.getId() == null) {
			return;
		}
		for (ProgramacaoAlteracaoPreco programacao : buscarProgramacaoAlteracaoAutomatica(data)) {
			// Each candidate programme's items are loaded to look for the product. A programme
			// that contains it is released whole, items of other products included, and no
			// transaction is started here.
			boolean contemProduto = ProgramacaoAlteracaoPrecoItemRN.getInstance().buscarListaPorIdProgramacao(programacao.getId()).stream()
					.anyMatch(item -> produto.getId().equals(item.getIdProduto()));
			if (contemProduto) {
				liberarPreco(sessao, programacao);
			}
		}
	}
}
