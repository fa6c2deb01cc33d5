package br.telnerio.commons.domain.regranegocio;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.FechamentoPdvCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import java.time.LocalDate;

public class FechamentoPdvCommonRN extends AbstractRegraNegocio<FechamentoPdv, FechamentoPdvCommonDAO> {

	public FechamentoPdvCommonRN() {
		super(new FechamentoPdvCommonDAO());
	}

	public FechamentoPdvCommonRN(FechamentoPdvCommonDAO dao) {
		super(dao);
	}

	public static FechamentoPdvCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FechamentoPdvCommonRN.class);
	}

	/**
	 * Cash balance of the closing: entries less withdrawals less change given.
	 */
	public BigDecimal getSaldo(FechamentoPdv fechamento) {
		if (fechamento == null) {
			return BigDecimal.ZERO;
		}
		return br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN.getInstance().getSaldoFechamento(fechamento.getId(), fechamento.isLocal());
	}

	public BigDecimal getSaldo(Long idFechamento) {
		return getSaldo(idFechamento != null ? buscarPorId(idFechamento) : null);
	}

	/**
	 * True when the cash of the PDV is run by the PDV closing (property 643 with the closing feature active):
	 * the supply then comes from the closing, and the point of sale refuses a manual one.
	 */
	public boolean isPermiteSuprimentoManual(Sessao sessao) {
		return br.telnerio.commons.core.sistema.PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 643)
				&& br.telnerio.commons.core.licenca.FuncionalidadeManager.getInstance().isAtiva(br.telnerio.commons.core.licenca.Funcionalidade.FECHAMETNO_PDV);
	}

	public FechamentoPdv buscarFechamentoAbertoOuPendente(Long idFilial, Long idUsuario, LocalDate data) {
		return getDao().buscarFechamentoAbertoOuPendente(idFilial, idUsuario, data);
	}

	/**
	 * The open cash session of the user, or null.
	 */
	public FechamentoPdv buscarFechamentoAbertoUsuario(Sessao sessao, long idUsuario) {
		return getDao().buscarFechamentoPorIdUsuarioStatus(sessao, idUsuario, StatusFechamentoPdv.ABERTO);
	}

	/**
	 * Opens and records a new cash session of the user at the point of sale.
	 */
	public FechamentoPdv criarMovimento(Sessao sessao, long idUsuario, int pdv, LocalDateTime dataHora)
			throws UnicoMensagemUsuarioException {
		FechamentoPdv fechamento = new FechamentoPdv();
		fechamento.setIdUsuario(idUsuario);
		fechamento.setPdv(pdv);
		fechamento.setDataHora(dataHora);
		fechamento.setData(dataHora.toLocalDate());
		fechamento.setIdFilial(sessao.getIdFilial());
		fechamento.setStatus(StatusFechamentoPdv.ABERTO);
		fechamento.setSuprimentoInicial(BigDecimal.ZERO);
		incluir(fechamento, sessao);
		return fechamento;
	}

	/**
	 * Checks the branch setting the PDV closing needs (default cash account, property 637); returns the problem or null.
	 */
	public String validarConfiguracaoBasicaFechamento(br.telnerio.commons.domain.pojo.Filial filial) {
		Long idCaixa = br.telnerio.commons.core.sistema.PropriedadeRN.getInstance().getPropriedadeLong(filial, 637);
		if (br.telnerio.commons.core.util.Util.longNullOuZero(idCaixa)) {
			return "Caixa padrao do fechamento do PDV nao configurado";
		}
		return null;
	}

	/** Traceability entry of the PDV closing that originated a financial document; null when not found. */
	public br.telnerio.commons.domain.pojo.RastreabilidadeDocumento toRastreabilidade(Long idFechamento) {
		FechamentoPdv fechamento = idFechamento != null ? buscarPorId(idFechamento) : null;
		return fechamento != null ? new br.telnerio.commons.domain.pojo.RastreabilidadeDocumento(fechamento,
				br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento.FECHAMENTO_PDV) : null;
	}

	/** Prompt of the PDV closings of the session's filial by code and date, the latest first. */
	public br.telnerio.commons.core.prompt.PromptControler<FechamentoPdv, FechamentoPdvCommonRN> getPrompt(br.telnerio.commons.core.sistema.Sessao sessao) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 60, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("data", "Data", 100, true));
		br.telnerio.commons.core.GridControler<FechamentoPdvCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idfilial", br.telnerio.commons.core.sql.usql.Operador.IGUAL, sessao.getIdFilial()));
		grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("data", true));
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("data"));
	}
}
