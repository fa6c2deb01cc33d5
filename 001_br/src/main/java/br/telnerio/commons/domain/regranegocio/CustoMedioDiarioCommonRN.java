/*
 * Tracks the average-cost recalculation status of each branch for each month, and drives that
 * recalculation. registraCalculoCustoMedioDiario reopens a month by marking it PENDENTE. It then
 * goes through verificaProximoMes to reopen every month from there up to the current date,
 * creating any records that are missing. iniciarCalculoJob groups pending records by year and
 * month, validates each one through verificaCalculoCustoMedio, and passes each month's branches to
 * CalcularCustoMedioDiario. It writes a single system event at the end. populaEmpresaRegistro
 * copies records that have no company onto company branches that still lack a record for that
 * month.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CustoMedioDiarioCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioDiario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import br.telnerio.commons.modulo.custo.patches.CalcularCustoMedioDiario;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;

import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Business rules for CustoMedioDiario records, persisted through CustoMedioDiarioCommonDAO; shared
 * instances come from getInstance.
 */
public class CustoMedioDiarioCommonRN extends AbstractRegraNegocio<CustoMedioDiario, CustoMedioDiarioCommonDAO> {

	public CustoMedioDiarioCommonRN() {
		super(new CustoMedioDiarioCommonDAO());

	}

	/**
	 * Uses the supplied DAO instead of building a new one.
	 */
	public CustoMedioDiarioCommonRN(CustoMedioDiarioCommonDAO dao) {
		super(dao);

	}

	/**
	 * For each pending record without a company, makes sure every branch of every company has a
	 * record for the same year and month. New records copy the source's users, dates, notes and
	 * situation; branches that already have a record are left untouched. Branches are re-queried
	 * per company for every source record, so the work grows with records times branches.
	 */
	public void populaEmpresaRegistro(Sessao sessao) throws UnicoMensagemUsuarioException{
		List<CustoMedioDiario> registrosPendentesSemEmpresa = getDao().getRegistrosPendentesSemEmpresa();
		if(!Util.listNullOrEmpty(registrosPendentesSemEmpresa)) {
			List<Long> idsEmpresas = EmpresaCommonRN.getInstance().getIdsEmpresas();
			
			// With no companies nothing is cloned, but the source records are still saved below.
			if(!Util.listNullOrEmpty(idsEmpresas)) {
				
				for(CustoMedioDiario custoMedioDiario : registrosPendentesSemEmpresa) {
					for(Long idEmpresa : idsEmpresas) {
						List<Filial> filiaisPorEmpresa = FilialRN.getInstance().getFiliaisPorEmpresa(idEmpresa);
						
						for(Filial filial : filiaisPorEmpresa) {
							
							CustoMedioDiario registro = buscaPorAnoMes(filial.getId(), custoMedioDiario.getAno(), custoMedioDiario.getMes());
							
							if(registro == null) {
								
								registro = new CustoMedioDiario();
								
								registro.setIdEmpresa(idEmpresa);
								registro.setIdFilial(filial.getId());
								registro.setIdUsuarioAbertura(custoMedioDiario.getIdUsuarioAbertura());
								registro.setDataUltimaAbertura(custoMedioDiario.getDataUltimaAbertura());
								registro.setIdUsuarioUltimoCalculo(custoMedioDiario.getIdUsuarioUltimoCalculo());
								registro.setDataUltimoCalculo(custoMedioDiario.getDataUltimoCalculo());
								registro.setAno(custoMedioDiario.getAno());
								registro.setMes(custoMedioDiario.getMes());
								registro.setObservacoes(custoMedioDiario.getObservacoes());
								registro.setSituacao(custoMedioDiario.getSituacao());
								
								incluir(registro, sessao);
							}
						}
					}
				}
			}
			
			// The source records are saved after the loops even when no clone was created.
			gravarLista(2, registrosPendentesSemEmpresa, sessao);
		}
	}

	/**
	 * Reopens the given month for the session's current branch.
	 */
	public void registraCalculoCustoMedioDiario(Sessao sessao, LocalDate data, String observacoes) throws UnicoMensagemUsuarioException {

		registraCalculoCustoMedioDiario(sessao, sessao.getFilial(), data, observacoes);
	}

	/**
	 * Reopens the month containing data for the branch. It creates a PENDENTE record when none
	 * exists, or resets the existing one, stamping the session user, the current date-time and the
	 * notes. It then cascades to the later months.
	 */
	public void registraCalculoCustoMedioDiario(Sessao sessao, Filial filial, LocalDate data, String observacoes)
			throws UnicoMensagemUsuarioException {

		// Year and month are derived from data, so a null date is rejected before any lookup.
		if (data == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}

		CustoMedioDiario registro;

		String ano = String.valueOf(data.getYear());
		// MesFiscal is looked up by the calendar month number, for example month 3 of data gives
		// the MesFiscal with id 3.
		MesFiscal mes = EnumUtils.getPorId(MesFiscal.class, data.getMonthValue());

		if ((registro = buscaPorAnoMes(filial.getId(), ano, mes)) == null) {

			registro = new CustoMedioDiario();

			registro.setIdEmpresa(filial.getIdEmpresa());
			registro.setIdFilial(filial.getId());
			registro.setIdUsuarioAbertura(sessao.getUsuario().getId());
			registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
			registro.setObservacoes(observacoes);
			registro.setAno(ano);
			registro.setMes(mes);
			registro.setSituacao(SituacaoCustoMedio.PENDENTE);

			// A new record is saved with 0 and an existing one with 1; verificaProximoMes uses the
			// same pairing.
			gravar(0, registro, sessao);

		} else {

			registro.setIdUsuarioAbertura(sessao.getUsuario().getId());
			registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
			registro.setObservacoes(observacoes);
			registro.setSituacao(SituacaoCustoMedio.PENDENTE);

			gravar(1, registro, sessao);
		}

		// The cascade starts at offset 0, so this same month is fetched and saved a second time.
		verificaProximoMes(sessao, filial, data, observacoes);
	}

	/**
	 * Signals failure by throwing rather than returning. Stock closing must validate when
	 * FECHAMENTO_ESTOQUE is active. The previous month's record, if one exists, must not be
	 * PENDENTE. With PERIODO_CONTABIL active, the stock accounting periods of both the previous
	 * and the current month must be closed. If there is no previous record, its checks are
	 * skipped.
	 */
	public void verificaCalculoCustoMedio(Sessao sessao, CustoMedioDiario registroAtual)
			throws UnicoMensagemUsuarioException {

		LocalDate dataAtual = DataHoraFactory.of(Integer.parseInt(registroAtual.getAno()),
				registroAtual.getMes().getId().intValue(), 1);

		MesFiscal mesAtual = EnumUtils.getPorId(MesFiscal.class, dataAtual.getMonthValue());

		// minusMonths also rolls the year back, so month 1 yields month 12 of the prior year.
		LocalDate dataAnterior = dataAtual.minusMonths(1);
		MesFiscal mesAnterior = EnumUtils.getPorId(MesFiscal.class, dataAnterior.getMonthValue());
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE)) {
			FechamentoEstoqueRN.getInstance().validarFechamento(registroAtual.getIdFilial(), dataAtual);
		}

		CustoMedioDiario registroAnterior;
		if ((registroAnterior = buscaPorAnoMes(registroAtual.getIdFilial(),
				String.valueOf(dataAnterior.getYear()), mesAnterior)) != null) {

			if (registroAnterior.getSituacao() == SituacaoCustoMedio.PENDENTE) {
				throw new UnicoMensagemUsuarioException("",
						"" + mesAnterior.getDescricao() + "" + mesAtual.getDescricao());
			}

			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PERIODO_CONTABIL)) {
				if (!PeriodoContabilRN.getInstance().isPeriodoEstoqueFechado(String.valueOf(dataAnterior.getYear()),
						String.valueOf(mesAnterior.getId()))) {
					throw new UnicoMensagemUsuarioException("", "" + ModuloSistemaPeriodoContabil.ESTOQUE.getDescricao() + ""
							+ mesAnterior.getDescricao() + "");
				}
			}

		}

		// The current month's period check runs whether or not a previous record exists.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PERIODO_CONTABIL)) {
			if (!PeriodoContabilRN.getInstance().isPeriodoEstoqueFechado(String.valueOf(dataAtual.getYear()),
					String.valueOf(mesAtual.getId()))) {
				throw new UnicoMensagemUsuarioException("", "" + ModuloSistemaPeriodoContabil.ESTOQUE.getDescricao() + ""
						+ mesAtual.getDescricao() + "");
			}
		}
		
		
	}

	/**
	 * Marks PENDENTE every month from data through the current month, creating absent records on
	 * the way. If the month difference is n, the loop visits n + 1 months at offsets 0 to n from
	 * data. A negative difference skips the loop entirely.
	 */
	private void verificaProximoMes(Sessao sessao, Filial filial, LocalDate data, String observacoes)
			throws UnicoMensagemUsuarioException {

		LocalDate dataAtual = DataHoraFactory.getData();

		long qtdeMeses = Util.getDiferencaEmMeses(data, dataAtual);
		CustoMedioDiario registro;

		// reabre o mes informado e todos os seguintes ate o mes corrente
		for (int i = 0; i <= qtdeMeses; i++) {

			// Only the year and month of novaData are used, so plusMonths clamping the day never
			// changes which record is touched.
			LocalDate novaData = data.plusMonths(i);

			if ((registro = buscaPorAnoMes(filial.getId(), String.valueOf(novaData.getYear()),
					EnumUtils.getPorId(MesFiscal.class, novaData.getMonthValue()))) == null) {
				registro = new CustoMedioDiario();
				registro.setIdEmpresa(filial.getIdEmpresa());
				registro.setIdFilial(filial.getId());
				registro.setIdUsuarioAbertura(sessao.getUsuario().getId());
				registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
				registro.setObservacoes(observacoes);
				registro.setAno(String.valueOf(novaData.getYear()));
				registro.setMes(EnumUtils.getPorId(MesFiscal.class, novaData.getMonthValue()));
				registro.setSituacao(SituacaoCustoMedio.PENDENTE);
				
				gravar(0, registro, sessao);
			} else {
				registro.setIdUsuarioAbertura(sessao.getUsuario().getId());
				registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
				registro.setObservacoes(observacoes);
				registro.setSituacao(SituacaoCustoMedio.PENDENTE);

				gravar(1, registro, sessao);
			}

		}

		// When the difference is zero the loop touched only data's month. In that case the records
		// the DAO returns for this branch after that year and month are restamped with this user,
		// time and notes and set PENDENTE again.
		if (qtdeMeses == 0) {
			
			List<CustoMedioDiario> registros = getDao().buscarRegistrosPendentesAposData(filial.getId(),
					String.valueOf(data.getYear()),
					EnumUtils.getPorId(MesFiscal.class, data.getMonthValue()));
			
			if(!Util.listNullOrEmpty(registros)) {
				
				
				for (CustoMedioDiario registroAtualizar : registros) {
					
					registroAtualizar.setIdUsuarioAbertura(sessao.getUsuario().getId());
					registroAtualizar.setDataUltimaAbertura(DataHoraFactory.getDataHora());
					registroAtualizar.setObservacoes(observacoes);
					registroAtualizar.setSituacao(SituacaoCustoMedio.PENDENTE);
					
					gravar(1, registroAtualizar, sessao);
				}
				
			}

		}
	}

	/**
	 * Builds the listing grid with thirteen columns. When company mode is enabled and the session
	 * branch's company id is nonzero, it filters by that company; otherwise it uses a NOT IN
	 * subselect condition. Three setOrdemDefault calls follow, in sequence.
	 */
	@Override
	public GridControler getGrid(Sessao sessao) {

		List<ColunaSQL> listaColunas = new ArrayList<>();
		listaColunas.add(new ColunaSQL("", "", 0, false));
		listaColunas.add(new ColunaSQL("", "", 0, false));
		listaColunas.add(new ColunaSQL("", "", 0, false));
		listaColunas.add(new ColunaSQL("", "", "", 100, true, new String[] { "" }));
		listaColunas.add(new ColunaSQL("", "", 10, true));
		listaColunas.add(new ColunaSQL("", "", 30, true));
		listaColunas.add(new ColunaSQL("", "", "", 50, true, new String[] { "" }));
		listaColunas.add(new ColunaSQL("", "", 50, true));
		listaColunas.add(new ColunaSQL("", "", "", 50, true, new String[] { "" }));
		listaColunas.add(new ColunaSQL("", "", 50, true));
		listaColunas.add(new ColunaSQL("", "", 50, true));
		listaColunas.add(new ColunaSQL("", "", 30, true));
		listaColunas.add(new ColunaSQL("", "", 30, true));

		GridControler grid = new GridControler(sessao, this, listaColunas, false);

		if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema() && sessao.getFilial().getIdEmpresa() != 0) {
			grid.addCodicaoDefault(new Condicao("", Operador.IGUAL, sessao.getFilial().getIdEmpresa()));
		} else {
			USelect subWhere = new USelect("", "");
			subWhere.add(new ColunaSQL(""));
			subWhere.add(new Referencia(""));
			subWhere.add(new Condicao("", Operador.IGUAL,1));
			grid.addCodicaoDefault(new Condicao("", Operador.NAO_CONTIDO_EM, subWhere));
		}

		grid.setOrdemDefault(new Ordem(""));
		grid.setOrdemDefault(new Ordem("", true));
		grid.setOrdemDefault(new Ordem(""));

		return grid;
	}

	public CustoMedioDiario buscaPorAnoMes(Long idFilial, String ano, MesFiscal mes) {
		return getDao().buscaPorAnoMes(idFilial, ano, mes);
	}

	public List<CustoMedioDiario> buscarRegistrosPendentesEmpresaOrdenadaAnoMes(Long idEmpresa) {
		return getDao().buscarRegistrosPendentesEmpresaOrdenadaAnoMes(idEmpresa);
	}
	

	/**
	 * The start date is the control record's base import date, falling back to a date property of
	 * the branch when that is null.
	 */
	public LocalDate getDataInicioCustoMedio(Filial filial) {
		LocalDate data = ControleRN.getInstance().buscar().getDataImportacaoBase();

		if (data == null) {
			data = PropriedadeRN.getInstance().getPropriedadeDate(filial, 267);
		}
		
		return data;
	}

	/**
	 * Shared instance from PoolRegraNegocio; iniciarCalculoJob calls verificaCalculoCustoMedio
	 * through it rather than through this.
	 */
	public static CustoMedioDiarioCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CustoMedioDiarioCommonRN.class);
	}
	
	/**
	 * Creates the index only when it is missing, inside a transaction committed right after; an
	 * existing index leaves the connection untouched.
	 */
	public void verificaIndiceWeb() {
		
		if (!SGBDManager.getInstance().existeIndice("")) {
			ConnectionSql.inicioTransacao();

			SGBDManager.getInstance().criarIndice("",
					new Indice("", new String[] { "", "", "", 
							"", 
							"" }));
			
			ConnectionSql.commit();
		}
		
	}
	
	/**
	 * Groups the records by year and month in first-seen order through the LinkedHashMap. Every
	 * record of a month is validated before that month is calculated, and all its branches are
	 * then calculated together over the whole month. Months run in the order they first appear in
	 * lancamentos, so chronological processing depends on the caller's ordering. A validation
	 * exception ends the job after earlier months were already calculated, and no event is
	 * written.
	 */
	public void iniciarCalculoJob(List<CustoMedioDiario> lancamentos, Sessao sessao) throws UnicoMensagemUsuarioException {
		
		if (!Util.listNullOrEmpty(lancamentos)) {
			
			Map<String, List<CustoMedioDiario>> arvore = null;
			
			// The latest stock movement data is fetched once and shared by every monthly
			// calculation.
			Map<Long, java.util.HashMap<Long, java.time.LocalDateTime>> mapDataUltimaEntrada = MovimentoEstoqueRN.getInstance().buscaMaiorMovimentoEstoqueRecalculoCusto();
			
			arvore = lancamentos.stream().collect(Collectors.groupingBy(c -> c.getAno()
					.concat((""))
					.concat(c.getMes().getId().toString()), LinkedHashMap::new, Collectors.toList()));

			boolean deuErro = false;
			
			// otimizacaoInicial runs once before the loop, and otimizacaoMensal runs after each
			// month's calculation.
			CalcularCustoMedioDiario.otimizacaoInicial();
			
			for (Map.Entry<String, List<CustoMedioDiario>> item : arvore.entrySet()) {

				List<CustoMedioDiario> lancamentosMes = (List<CustoMedioDiario>) item.getValue();
				List<Long> idsFilial = new ArrayList<>();

				for (CustoMedioDiario registroMes : lancamentosMes) {
					
					getInstance().verificaCalculoCustoMedio(sessao, registroMes);
					idsFilial.add(registroMes.getIdFilial());
				}

				// The key is split back into year and month to build the first day of the month.
				String[] keys = item.getKey().split("");

				LocalDate dataInicio = DataHoraFactory.of(Integer.parseInt(keys[0]), Integer.parseInt(keys[1]), 1);
				// dataFim is the month's last day; Year.isLeap makes month 2 end on day 29 in a
				// leap year and on day 28 otherwise.
				LocalDate dataFim = DataHoraFactory.of(dataInicio.getYear(), dataInicio.getMonthValue(), dataInicio.getMonth().length(Year.isLeap(dataInicio.getYear())));

				boolean recalculou = CalcularCustoMedioDiario.getInstance().calcular(sessao, idsFilial, null, dataInicio, dataFim, false, mapDataUltimaEntrada);
				// deuErro latches: once a month fails it stays true, while later months are still
				// calculated.
				if(!deuErro) {
					deuErro = !recalculou;
				}
				
				CalcularCustoMedioDiario.otimizacaoMensal();
			}

			// One event covers the whole job: an error event if any month failed, otherwise an
			// information event.
			if(deuErro) {
				EventoSistemaCommonRN.getInstance().gravaEvento(sessao, true, CategoriaEventoSistema.ERRO,
						"");
			} else {
				EventoSistemaCommonRN.getInstance().gravaEvento(sessao, false, CategoriaEventoSistema.INFORMACAO,
						"");
			}
		}
		
		
	}

}
