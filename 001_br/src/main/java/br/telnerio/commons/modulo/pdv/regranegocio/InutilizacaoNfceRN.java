/*
 * Business rules for NFC-e number voids (InutilizacaoNfce): a grid of a branch's voids, DAO
 * lookups by number and period, recording an operation's number for voiding, and saving SEFAZ's
 * answer. gravarInutilizacao creates a record in AUTORIZANDO only when none matches the operation.
 * alterar later saves the answered record and copies its protocol and date onto the operations as
 * pending, or clears them once the record is CONCLUIDA. Saving those operations is left to the
 * caller.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.nfe.SituacaoInutilizacaoNfce;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.pafecf.InutilizacaoNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.InutilizacaoNfceDAO;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class InutilizacaoNfceRN extends AbstractRegraNegocio<InutilizacaoNfce, InutilizacaoNfceDAO> {

	public InutilizacaoNfceRN() {
		super(new InutilizacaoNfceDAO());
	}

	@Override
	protected InutilizacaoNfceDAO getDao() {
		return (InutilizacaoNfceDAO) super.getDao();
	}

	/** Numbering voids of the branch, within the period when given. */
	public GridControler getGrid(Sessao sessao, UnicoPeriodoModel periodo) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("data", "Data", 90, true));
		colunas.add(new ColunaSQL("serie", "Série", 50, true));
		colunas.add(new ColunaSQL("numero", "Número", 90, true));
		// The situation column is given the SituacaoInutilizacaoNfce enum class, unlike the other
		// columns.
		colunas.add(new ColunaSQL("situacaoinutilizacao", "Situação", 150, true, SituacaoInutilizacaoNfce.class));
		colunas.add(new ColunaSQL("numeroprotocolo", "Protocolo", 130, true));
		colunas.add(new ColunaSQL("mensagemretorno", "Retorno", 400, true));
		GridControler controle = new GridControler(sessao, this, colunas);
		// Always limited to the session's branch code, whatever the period.
		controle.addCodicaoDefault(new Condicao("filial", Operador.IGUAL, sessao.getCodigoFilial()));
		// Each bound applies on its own and is inclusive: with only an initial date, voids from
		// that day on are listed with no upper limit, and a null period lists every void of the
		// branch.
		if (periodo != null && periodo.getDataInicial() != null) {
			controle.addCodicaoDefault(new Condicao("data", Operador.MAIOR_IGUAL_QUE, periodo.getDataInicial()));
		}
		if (periodo != null && periodo.getDataFinal() != null) {
			controle.addCodicaoDefault(new Condicao("data", Operador.MENOR_IGUAL_QUE, periodo.getDataFinal()));
		}
		controle.addOrdemDefault(new Ordem("data"));
		return controle;
	}

	public InutilizacaoNfce buscarPorNumero(Operacao pOperacao) {
		return getDao().buscarPorNumero(pOperacao);
	}

	public InutilizacaoNfce buscarPorNumero(String pFilial, String pSerieNfce, String pNumeroNFCe, TipoAmbienteNfe pAmbienteNfe) {
		return getDao().buscarPorNumero(pFilial, pSerieNfce, pNumeroNFCe, pAmbienteNfe);
	}

	public boolean numeracaoNFCeInutilizada(String pFilial, String pNumero, Integer pSerie, TipoAmbienteNfe pAmbiente) {
		return getDao().numeracaoNFCeInutilizada(pFilial, pNumero, pSerie, pAmbiente);
	}

	public List<InutilizacaoNfce> buscarInutilizacoesFaixaNumeroUtilizada() {
		return getDao().buscarInutilizacoesFaixaNumeroUtilizada();
	}

	public List<InutilizacaoNfce> buscarNumeracoesInutilizadasPorPeriodo(LocalDate pDataInicial, LocalDate pDataFinal, String pFilial) {
		return getDao().buscarNumeracoesInutilizadasPorPeriodo(pDataInicial, pDataFinal, pFilial);
	}

	/**
	 * Records the number of the NFC-e operation as to be voided (inutilizada) at SEFAZ, unless it
	 * is already recorded.
	 */
	public void gravarInutilizacao(Operacao operacao, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Duplicate guard: a second call for the same operation finds the first record and adds
		// nothing.
		if (buscarPorNumero(operacao) != null) {
			return;
		}
		InutilizacaoNfce inutilizacao = new InutilizacaoNfce();
		inutilizacao.setFilial(operacao.getFilial());
		inutilizacao.setSerie(operacao.getSerieNfce());
		inutilizacao.setNumero(operacao.getNumeroNfce());
		// Model is fixed at 65 for every record made here.
		inutilizacao.setModelo("65");
		inutilizacao.setData(operacao.getData());
		// Two-digit year without padding: a year ending in 05 gives "5", and a null operation date
		// leaves ano null.
		inutilizacao.setAno(operacao.getData() != null ? String.valueOf(operacao.getData().getYear() % 100) : null);
		inutilizacao.setTipoAmbiente(operacao.getTipoAmbienteNfce());
		// New records start in AUTORIZANDO; alterar moves them on once SEFAZ answers.
		inutilizacao.setSituacaoInutilizacao(SituacaoInutilizacaoNfce.AUTORIZANDO);
		incluir(inutilizacao, sessao);
	}

	/**
	 * Saves the voiding as SEFAZ answered it. Its operations carry the voiding still pending (protocol and date)
	 * until it is concluded, when that is cleared; the caller saves the operations.
	 */
	public void alterar(InutilizacaoNfce inutilizacao, List<Operacao> operacoes) throws UnicoMensagemUsuarioException {
		// The cast selects the inherited Sessao overload with no session; a bare null would also
		// match this List overload.
		alterar(inutilizacao, (Sessao) null);
		// Any situation other than CONCLUIDA, including AUTORIZANDO, keeps the pending fields set.
		boolean concluida = inutilizacao.getSituacaoInutilizacao() == SituacaoInutilizacaoNfce.CONCLUIDA;
		// operacoes must be non-null, or the loop throws after the void is already saved; an empty
		// list just saves the void.
		for (Operacao operacao : operacoes) {
			operacao.setProtocoloInutilizacaoPendente(concluida ? null : inutilizacao.getNumeroProtocolo());
			operacao.setDataInutilizacaoPendente(concluida ? null : inutilizacao.getData());
		}
	}

	public static InutilizacaoNfceRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(InutilizacaoNfceRN.class);
	}
}
