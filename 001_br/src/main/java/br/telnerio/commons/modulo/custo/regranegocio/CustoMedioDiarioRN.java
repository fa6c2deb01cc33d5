/*
 * Manages per-branch average cost control records, each keyed by branch, year and fiscal month,
 * that move between PENDENTE and CONCLUIDO. reabrirCalculo and atualizaRegistroCustoMedio change a
 * record's state and save it with gravar. verificaInicializacaoRegistroCustoMedio creates any
 * missing PENDENTE record month by month. validarCustoMedio rejects an average-cost operation
 * while a month in its range still has pending records. popularRegistrosPorFilial rebuilds the
 * table, copying each company-level row to every branch of that company, and instances come from
 * the shared pool through getInstance.
 */
package br.telnerio.commons.modulo.custo.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorFuncionalidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioDiario;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensal;
import br.telnerio.commons.domain.regranegocio.ConfiguradorFuncionalidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.CustoMedioDiarioCommonRN;
import br.telnerio.commons.domain.regranegocio.FechamentoEstoqueRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.dao.CustoMedioDiarioDAO;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import java.time.LocalDate;
import java.time.Year;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CustoMedioDiarioRN extends CustoMedioDiarioCommonRN {
	
	public CustoMedioDiarioRN() { super(new CustoMedioDiarioDAO()); }

	/**
	 * Reopening month M is refused when the record for month M+1 is already CONCLUIDO, so a later
	 * concluded month must be reopened first. Otherwise the given record becomes PENDENTE, with
	 * the current user and time stored as its last opening, and is saved.
	 */
	public void reabrirCalculo(Sessao sessao, CustoMedioDiario custoMedioDiario) throws UnicoMensagemUsuarioException {
	
		LocalDate mesAnoReabrir = DataHoraFactory.of(Integer.parseInt(custoMedioDiario.getAno()),custoMedioDiario.getMes().getId().intValue(), 1);
		// plusMonths handles the year rollover: December 2023 gives January 2024, so the lookup
		// below uses the following month's own year instead of the record's year.
		LocalDate mesPosteriorReabrir = mesAnoReabrir.plusMonths(1);
		MesFiscal mesPosterior = EnumUtils.getPorId(MesFiscal.class, mesPosteriorReabrir.getMonthValue());
		

		// With stock closing enabled, the month being reopened is checked against the stock
		// closing before the next-month lookup.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMENTO_ESTOQUE)) {
			FechamentoEstoqueRN.getInstance().validarFechamento(custoMedioDiario.getIdFilial(), mesAnoReabrir);
		}
		
		
		CustoMedioDiario cmDiarioReabrir = buscaPorAnoMes(custoMedioDiario.getIdFilial(), String.valueOf(mesPosteriorReabrir.getYear()), mesPosterior);
		
		// A missing next-month record, or one that is not CONCLUIDO, lets the reopening go ahead.
		if ((cmDiarioReabrir != null) && (cmDiarioReabrir.getSituacao() == SituacaoCustoMedio.CONCLUIDO)) {
			throw new UnicoMensagemUsuarioException(
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 
					new StringBuilder()
						.append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).append(mesPosterior.getDescricao()).append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
						.append(mesPosteriorReabrir.getYear()).append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""))
						.toString());
		}
		
		custoMedioDiario.setDataUltimaAbertura(DataHoraFactory.getDataHora());
		custoMedioDiario.setIdUsuarioAbertura(sessao.getIdUsuario());
		custoMedioDiario.setSituacao(SituacaoCustoMedio.PENDENTE);
		
		// Updates of existing records here and in atualizaRegistroCustoMedio pass 1 to gravar,
		// while new records in verificaRegistroCustoMedioDiario pass 0.
		gravar(1, custoMedioDiario, sessao);
		
	}



	/**
	 * Sets the month to CONCLUIDO whatever sucesso is; sucesso only chooses which of two result
	 * texts is stored. Only the year and month of mesAno select the record. When no record exists,
	 * a user message is thrown and nothing is created.
	 */
	public void atualizaRegistroCustoMedio(Sessao sessao, Long idFilial, LocalDate mesAno, boolean sucesso) throws UnicoMensagemUsuarioException {

		CustoMedioDiario registro = buscaPorAnoMes(idFilial, String.valueOf(mesAno.getYear()), EnumUtils.getPorId(MesFiscal.class, mesAno.getMonthValue()));
		
		if (registro != null) {
			registro.setDataUltimoCalculo(DataHoraFactory.getDataHora());
			registro.setIdUsuarioUltimoCalculo(sessao.getIdUsuario());
			registro.setSituacao(SituacaoCustoMedio.CONCLUIDO);
			registro.setResultado(sucesso ? PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") : ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.gravar(1, registro, sessao);
		} else {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
		}
	
	}

	public boolean isExisteRegistrosPendentesDeCalculo(Long idFilial,String ano,MesFiscal mes) {
		// A null list and an empty list both count as no pending records.
		return !Util.listNullOrEmpty(getDao().getRegistrosPendentes(idFilial, ano, mes));
	}

	/**
	 * Makes sure one record exists for every month from the branch's start date up to the current
	 * month. With start 2024-01-15 and today 2024-03-10, dataLimite is 2024-03-31. The loop visits
	 * 01-15, 02-15 and 03-15 and stops at 04-15. A start on the 31st is clamped by plusMonths (Jan
	 * 31, Feb 29, Mar 29) but still gives one visit per month. A null start date creates nothing.
	 */
	public void verificaInicializacaoRegistroCustoMedio(Sessao sessao, Filial filial) throws UnicoMensagemUsuarioException {
		LocalDate hoje = DataHoraFactory.getData();
		// Year.isLeap makes February 29 days long in leap years, so dataLimite is always the real
		// last day of the current month.
		LocalDate dataLimite = DataHoraFactory.of(hoje.getYear(), hoje.getMonthValue(), hoje.getMonth().length(Year.isLeap(hoje.getYear())));

		LocalDate dataReferenciaCustoMedio = CustoMedioDiarioRN.getInstance().getDataInicioCustoMedio(filial);
		if (dataReferenciaCustoMedio != null) {
			LocalDate data = dataReferenciaCustoMedio;
			for(; data.isBefore(dataLimite); data = data.plusMonths(1)){
				verificaRegistroCustoMedioDiario(sessao, filial, data, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
		}
	}

	/**
	 * Checks only the start month's record. A branch without a start date counts as initialized.
	 */
	public boolean isCustoMedioInicializado(Filial filial){
		LocalDate dataReferenciaCustoMedio = CustoMedioDiarioRN.getInstance().getDataInicioCustoMedio(filial);

		if (dataReferenciaCustoMedio != null) {
			String ano = String.valueOf(dataReferenciaCustoMedio.getYear());
			MesFiscal mesFiscal = EnumUtils.getPorId(MesFiscal.class, dataReferenciaCustoMedio.getMonthValue());

			CustoMedioDiario registro = buscaPorAnoMes(filial.getId(), ano, mesFiscal);
			return registro  != null;
		} else {
			return true;
		}

	}
	
	
	
	/**
	 * Returns true and leaves the record untouched when the month already has one; otherwise it
	 * inserts a new PENDENTE record and returns false. The caller ignores the result.
	 */
	private boolean verificaRegistroCustoMedioDiario(Sessao sessao, Filial filial, LocalDate data, String observacao) throws UnicoMensagemUsuarioException {
		
		String ano = String.valueOf(data.getYear());
		MesFiscal mesFiscal = EnumUtils.getPorId(MesFiscal.class, data.getMonthValue());
		
		CustoMedioDiario registro = buscaPorAnoMes(filial.getId(), ano, mesFiscal);
		
		if(registro == null){
			registro = new CustoMedioDiario();
			registro.setIdEmpresa(filial.getIdEmpresa());
			registro.setIdFilial(filial.getId());
			registro.setIdUsuarioAbertura(sessao.getIdUsuario());
			registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
			registro.setObservacoes(observacao);
			registro.setAno(ano);
			registro.setMes(mesFiscal);
			registro.setSituacao(SituacaoCustoMedio.PENDENTE);
			
			gravar(0, registro, sessao);
			
			return false;
		}else{
			return true;
		}
	}
	
	public List<CustoMedioDiario> buscarListaPorEmpresaOrdenadaAnoMes(Long idEmpresa){
		return getDao().buscarListaPorEmpresaOrdenadaAnoMes(idEmpresa);
	}	
	
	
	public CustoMedioDiario buscarProximoMesPendente(Long idEmpresa){
		return getDao().buscarProximoMesPendente(idEmpresa);
	}
	
	public static CustoMedioDiarioRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CustoMedioDiarioRN.class);
	}
	
	/**
	 * The cast holds because the constructor always gives the parent a CustoMedioDiarioDAO.
	 */
	@Override
	public CustoMedioDiarioDAO getDao(){
		return (CustoMedioDiarioDAO)super.getDao();
	}
	

	/**
	 * Has two migration paths. When CUSTO_MEDIO_MENSAL is active, rows of the monthly table are
	 * copied here once per branch; then that table is truncated and the feature entry is deleted.
	 * Otherwise, when the DAO reports no migration yet, this table's own rows are read, the table
	 * is truncated, and each row is recreated once for every branch of its company. In both paths,
	 * multi-company licences without per-branch pricing first set property 588 to no replication
	 * and delete the PRECO_POR_FILIAL entry.
	 */
	public void popularRegistrosPorFilial(Sessao sessao) throws UnicoMensagemUsuarioException {
		
		if (ConfiguradorFuncionalidadeCommonRN.getInstance().isAtivo(Funcionalidade.CUSTO_MEDIO_MENSAL)) {
			
			if ((LicencaManager.getInstance().isMultiCNPJ() || 
					LicencaManager.getInstance().isEnterprise() || LicencaManager.getInstance().contemLicenca(ProdutoLicenca.MULTIEMPRESA)) && 
					!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)){
				// propriedade do tipo de replicação de preço/custo
				PropriedadeRN.getInstance().setPropriedade(sessao, 588, 
						TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId(), true);

				ConfiguradorFuncionalidade funcionalidade = ConfiguradorFuncionalidadeCommonRN.getInstance().buscarPorFuncionalidade(Funcionalidade.PRECO_POR_FILIAL);
				if(funcionalidade != null){
					ConfiguradorFuncionalidadeCommonRN.getInstance().excluir(funcionalidade, sessao);
				}
			}
			
			List<CustoMedioMensal> listaMigracao = CustoMedioMensalRN.getInstance().buscarListaRegistrosPorEmpresaCustoMedioDiario();
			if (!Util.listNullOrEmpty(listaMigracao)) {
			
				// This table is emptied before any insert, so the copied rows are the only content
				// afterwards.
				SGBDManager.getInstance().truncarTabela(getTabela());
				
				// LinkedHashMap keeps companies in the order the rows were returned. A company
				// with 2 branches and 3 monthly rows yields 6 new PENDENTE records, each with its
				// calculation user, date and observations cleared.
				for (Map.Entry<Long, List<CustoMedioMensal>> entry : listaMigracao.stream()
						.collect(Collectors.groupingBy(CustoMedioMensal::getIdEmpresa, LinkedHashMap::new, Collectors.toList())).entrySet()) {
				
					Long idEmpresa = entry.getKey();
					List<CustoMedioMensal> listaCusto = entry.getValue();
					
					List<Filial> listaFilial = FilialRN.getInstance().getFiliaisPorEmpresa(idEmpresa);
					for(Filial filial : listaFilial){
						for (Iterator<CustoMedioMensal> iterator = listaCusto.iterator(); iterator.hasNext();) {
							CustoMedioMensal custoMedioMensal = (CustoMedioMensal) iterator.next();
							
							CustoMedioDiario registro = new CustoMedioDiario();
							registro.setIdEmpresa(idEmpresa);
							registro.setIdFilial(filial.getId());
							registro.setIdUsuarioAbertura(sessao.getIdUsuario());
							registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
							registro.setIdUsuarioUltimoCalculo(null);
							registro.setDataUltimoCalculo(null);
							registro.setAno(custoMedioMensal.getAno());
							registro.setMes(custoMedioMensal.getMes());
							registro.setObservacoes(null);
							registro.setSituacao(SituacaoCustoMedio.PENDENTE);
							incluir(registro, sessao);
							
						}
					}
					
				}
				
				// The source monthly table is emptied only after every insert has been made.
				SGBDManager.getInstance().truncarTabela(CustoMedioMensalRN.getInstance().getTabela());
				
				ConfiguradorFuncionalidade funcionalidade = ConfiguradorFuncionalidadeCommonRN.getInstance().buscarPorFuncionalidade(Funcionalidade.CUSTO_MEDIO_MENSAL);
				if(funcionalidade != null){
					ConfiguradorFuncionalidadeCommonRN.getInstance().excluir(funcionalidade, sessao);
				}
			}
		} else if (!getDao().isMigracaoRealizada()) {
			if ((LicencaManager.getInstance().isMultiCNPJ() || 
					LicencaManager.getInstance().isEnterprise() || LicencaManager.getInstance().contemLicenca(ProdutoLicenca.MULTIEMPRESA)) && 
					!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)){
				// propriedade do tipo de replicação de preço/custo
				PropriedadeRN.getInstance().setPropriedade(sessao, 588, 
						TipoReplicacaoPrecoCusto.NAO_REPLICAR.getId(), true);

				ConfiguradorFuncionalidade funcionalidade = ConfiguradorFuncionalidadeCommonRN.getInstance().buscarPorFuncionalidade(Funcionalidade.PRECO_POR_FILIAL);
				if(funcionalidade != null){
					ConfiguradorFuncionalidadeCommonRN.getInstance().excluir(funcionalidade, sessao);
				}
			}
			
			// These rows stay in memory because the same table is truncated next and refilled from
			// them.
			List<CustoMedioDiario> lista = getDao().buscarListaPorEmpresaOrdenadaAnoMes(null);
			if (!Util.listNullOrEmpty(lista)) {				
				SGBDManager.getInstance().truncarTabela(getTabela());
				
				for (Map.Entry<Long, List<CustoMedioDiario>> entry : lista.stream()
						.collect(Collectors.groupingBy(CustoMedioDiario::getIdEmpresa, LinkedHashMap::new, Collectors.toList())).entrySet()) {
					
					Long idEmpresa = entry.getKey();
					List<CustoMedioDiario> listaCusto = entry.getValue();

				
					List<Filial> listaFilial = FilialRN.getInstance().getFiliaisPorEmpresa(idEmpresa);
					
					for(Filial filial : listaFilial){
						for (Iterator<CustoMedioDiario> iterator = listaCusto.iterator(); iterator.hasNext();) {
							CustoMedioDiario custoMedioMensal = (CustoMedioDiario) iterator.next();
							
							CustoMedioDiario registro = new CustoMedioDiario();
							registro.setIdEmpresa(idEmpresa);
							registro.setIdFilial(filial.getId());
							registro.setIdUsuarioAbertura(sessao.getIdUsuario());
							registro.setDataUltimaAbertura(DataHoraFactory.getDataHora());
							registro.setIdUsuarioUltimoCalculo(null);
							registro.setDataUltimoCalculo(null);
							registro.setAno(custoMedioMensal.getAno());
							registro.setMes(custoMedioMensal.getMes());
							registro.setObservacoes(null);
							registro.setSituacao(SituacaoCustoMedio.PENDENTE);
							incluir(registro, sessao);
							
						}
					}
				}
			}
			
		}
	}

	/**
	 * Applies only when GESTAO_CUSTO_PRECO is off and the cost type is one of the two average-cost
	 * types. It walks each month from the reference month to the final month, or to the current
	 * month when mesAnoFinal is null, with both ends included. It throws at the first branch that
	 * has pending records. Reference 2024-01-20 and final 2024-03-05 check January, February and
	 * March.
	 */
	public void validarCustoMedio(TipoCalculoCusto custo, LocalDate mesAnoReferencia, LocalDate mesAnoFinal, List<Filial> filiais) throws UnicoMensagemUsuarioException {
		if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
				&& (TipoCalculoCusto.CUSTO_MEDIO_DATA.equals(custo) || TipoCalculoCusto.CUSTO_MEDIO_ATUAL.equals(custo))) {
			
			if (mesAnoReferencia == null) {
				throw new UnicoMensagemUsuarioException(
						ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}

			// Moving both ends to day 1 makes the compareTo <= 0 test include the final month
			// whatever its day is.
			LocalDate mesAno = mesAnoReferencia.withDayOfMonth(1);
			LocalDate mesAnoSaida = (mesAnoFinal == null) ? DataHoraFactory.getData().withDayOfMonth(1) : mesAnoFinal.withDayOfMonth(1);
			for (; mesAno.compareTo(mesAnoSaida) <= 0; mesAno = mesAno.plusMonths(1)) {
				String ano = String.valueOf(mesAno.getYear());
				MesFiscal mesFiscal = EnumUtils.getPorId(MesFiscal.class, mesAno.getMonthValue());

				// An empty filiais list means nothing is checked.
				for (Filial filial : filiais) {
					if (CustoMedioDiarioRN.getInstance().isExisteRegistrosPendentesDeCalculo(filial.getId(), ano, mesFiscal)) {
						throw new UnicoMensagemUsuarioException(
								ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
					}
				}
			}
		}
	}
}
