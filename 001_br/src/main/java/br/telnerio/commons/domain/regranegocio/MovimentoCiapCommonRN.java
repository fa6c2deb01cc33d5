/*
 * Generates, validates and reverses the monthly CIAP movements for the fixed assets of a branch,
 * and builds two grids backed by this rule class, one filtered by calculation and one by asset.
 * gerarMovimentosCiap drives a run. It gathers the components and goods for the register's period
 * and computes each asset's parcel number from its entry month. It then validates the asset and
 * inserts one entry-type movement (IA, CI, MC, IM or SI) and at most one exit-type movement (AT,
 * OT or BA). Parcel values come from buscarValorParcela, which splits the asset's total ICMS over
 * getNumeroTotalParcelas, and estornarCiap undoes a run by deleting the register's movements and
 * reverting assets closed in it.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.MovimentoCiapCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Componente;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoCiap;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.SituacaoRegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoMovimentoCIAP;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.servidor.service.BlocoxServiceURL;

/**
 * Business rule for MovimentoCiap records; every insert goes through the inherited incluir, and
 * every query goes through getDao, which returns a MovimentoCiapCommonDAO.
 */
public class MovimentoCiapCommonRN extends AbstractRegraNegocio<MovimentoCiap, MovimentoCiapCommonDAO> {
	/**
	 * Default constructor wires a new DAO; the second constructor takes one supplied by the
	 * caller.
	 */
	public MovimentoCiapCommonRN() {
		super(new MovimentoCiapCommonDAO());
	}

	public MovimentoCiapCommonRN(MovimentoCiapCommonDAO dao) {
		super(dao);
	}

	/**
	 * Returns the instance held by PoolRegraNegocio; the other rule classes called in this class
	 * are reached the same way through their getInstance.
	 */
	public static MovimentoCiapCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MovimentoCiapCommonRN.class);
	}

	/**
	 * Builds a grid limited to one calculation: a default condition compares a column to idCalculo
	 * with IGUAL, three default references are added, and a primary order is set and then a second
	 * order is added.
	 */
	public GridControler getGridPorCalculo(Sessao sessao, Long idCalculo) {
		List<ColunaSQL> listaColunas = new ArrayList();

		// This first column differs from the later ones by an empty first argument, a zero width
		// and a false flag.
		listaColunas.add(new ColunaSQL("", BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, false));

		listaColunas.add(new ColunaSQL(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 0, false, new String[] { BlocoxServiceURL.IiIIiiiiiiIiiI("") }));

		listaColunas.add(new ColunaSQL(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 50, true, new String[] { BlocoxServiceURL.IiIIiiiiiiIiiI("") }));

		listaColunas.add(new ColunaSQL(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
				50, true));

		listaColunas.add(new ColunaSQL(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
				50, true));

		listaColunas.add(new ColunaSQL(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""),
				50, true));

		GridControler retorno = new GridControler(sessao, this, listaColunas,
				AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));

		retorno.addReferenciaDefault(new Referencia(BlocoxServiceURL.IiIIiiiiiiIiiI("")));
		retorno.addReferenciaDefault(new Referencia(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI("")));

		retorno.addReferenciaDefault(
				new Referencia(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

		retorno.addCodicaoDefault(
				new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCalculo));

		retorno.setOrdemDefault(
				new Ordem(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

		retorno.addOrdemDefault(
				new Ordem(BlocoxServiceURL.IiIIiiiiiiIiiI("")));

		return retorno;
	}

	/**
	 * Same construction as getGridPorCalculo, but the condition compares against idAtivo, there
	 * are more columns, and one of them is totalled.
	 */
	public GridControler getGridPorAtivo(Sessao sessao, Long idAtivo) {
		List<ColunaSQL> listaColunas = new ArrayList();

		listaColunas.add(new ColunaSQL("", AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 0, false));

		listaColunas.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, false, new String[] { AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") }));

		listaColunas.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				50, true));

		listaColunas.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				150, true));

		listaColunas.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				50, true));

		// Coluna com totalizador no rodapé da grade
		ColunaSQL colSomatorio = new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
				AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), 50, true);
		// Of all the columns built in this file, only this one is flagged for a total.
		colSomatorio.setTotalizar(true);
		listaColunas.add(colSomatorio);

		listaColunas.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				50, true));

		listaColunas.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				50, true));

		listaColunas.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				50, true));

		listaColunas.add(new ColunaSQL(BlocoxServiceURL.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				50, true));

		GridControler retorno = new GridControler(sessao, this, listaColunas,
				BlocoxServiceURL.IiIIiiiiiiIiiI(""));

		retorno.addReferenciaDefault(
				new Referencia(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

		retorno.addCodicaoDefault(
				new Condicao(BlocoxServiceURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAtivo));

		retorno.addReferenciaDefault(new Referencia(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI("")));

		retorno.addReferenciaDefault(new Referencia(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
				BlocoxServiceURL.IiIIiiiiiiIiiI("")));

		retorno.setOrdemDefault(
				new Ordem(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

		retorno.addOrdemDefault(
				new Ordem(BlocoxServiceURL.IiIIiiiiiiIiiI("")));

		return retorno;
	}

	/**
	 * Entry point for a monthly run. It loops over every asset returned for the register, then, in
	 * CONCLUSAO mode only, adds IA movements for components that entered in the period.
	 */
	public void gerarMovimentosCiap(Sessao sessao, RegistroAtivoImobilizado registro)
			throws UnicoMensagemUsuarioException {
		// Checked before the guard and before any insert, because a throw later in the loop comes
		// after earlier assets' movements have already gone through incluir.
		verificaInicioTransacao();

		// Só gera movimentos para registro pendente e sem movimentos no período
		if ((!registro.getSituacao().equals(SituacaoRegistroAtivoImobilizado.PENDENTE))
				|| (getDao().verificarSePossuiMovimentoParaPeriodo(registro.getMes(), registro.getAno(),
						sessao.getIdFilial()))) {
			// Raised when the register is not PENDENTE or when the DAO reports movements for its
			// month, year and the session branch, so a period can be generated only once per
			// branch.
			throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
					BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		}

		// Components are placed ahead of goods in this list, so their movements are inserted
		// first.
		List<AbstractAtivoImobilizado> listaAtivos = buscarListaDeAtivosParaCalculo(registro, sessao.getFilial());

		for (AbstractAtivoImobilizado ativo : listaAtivos) {
			// The parcel is counted from the entry month, not from the effectivation month; see
			// buscarNumeroParcela.
			Integer numeroParcela = buscarNumeroParcela(ativo.getDataEntrada(), registro.getAno(), registro.getMes());

			// getDataEfetivacao is dereferenced without a check, so every listed asset needs an
			// effectivation date. The register year is a string that is parsed here, and the month
			// is the id of the MesFiscal.
			boolean temMovimentoEfetivacao = (ativo.getDataEfetivacao().getYear() == Integer.parseInt(registro.getAno()))
					&& (ativo.getDataEfetivacao().getMonthValue() == registro.getMes().getId().intValue());

			// True only for a BEM whose construction date falls in the register month, so
			// components never reach the CI branch.
			boolean temMovimentoConstrucao = ((ativo.getDataConstrucao() != null) && (TipoAtivoImobilizado.BEM.equals(ativo.getTipoAtivo()))
					&& (ativo.getDataConstrucao().getYear() == Integer.parseInt(registro.getAno())) && (ativo.getDataConstrucao().getMonthValue() == registro.getMes().getId().intValue()));

			boolean isComponente = TipoAtivoImobilizado.COMPONENTE.equals(ativo.getTipoAtivo());

			boolean temMovimentoSaida = ((ativo.getDataSaida() != null) && (ativo.getDataSaida().getYear() == Integer.parseInt(registro.getAno())) && (ativo.getDataSaida().getMonthValue() == registro.getMes().getId().intValue()));

			// Reaching parcel 48 marks the final month. For example, an entry in January of year Y
			// gives 47 months to December of Y+3, which is parcel 48.
			boolean movimentoBaixa = numeroParcela.intValue() == getNumeroTotalParcelas();

			// The invoice lookups run only when the exit date falls in this period, because &&
			// short-circuits.
			boolean movimentoTransferencia = (temMovimentoSaida) && (isMovimentoTransferencia(ativo, sessao.getFilial()));
			boolean isAtivoCirculante = ativo.isAtivoCirculante();

			// Runs before this asset's inserts, but movements for earlier assets in the list have
			// already been included when it throws.
			validarAtivoParaCalculo(ativo, registro, numeroParcela);

			// In the effectivation month the first test that matches picks the movement: component
			// gives IA, construction in the period gives CI, a current asset gives MC, and
			// anything else gives IM. Every other month gets SI.
			if (temMovimentoEfetivacao) {
				if (isComponente) {
					incluirMovimentoIAComCalculo(sessao, ativo, registro, numeroParcela);
				} else if (temMovimentoConstrucao) {
					incluirMovimentoCI(sessao, ativo, registro, numeroParcela);
				} else if (isAtivoCirculante) {
					incluirMovimentoMC(sessao, ativo, registro, numeroParcela);
				} else {
					incluirMovimentoIM(sessao, ativo, registro, numeroParcela);
				}
			} else {
				incluirMovimentoSI(sessao, ativo, registro, numeroParcela);
			}

			// A transfer is checked before any other exit, and any exit in the period comes before
			// BA. An asset leaving in its 48th month therefore gets AT or OT, and never BA or the
			// BAIXADO status.
			if (movimentoTransferencia) {
				incluirMovimentoAT(sessao, ativo, registro);
			} else if (temMovimentoSaida) {
				incluirMovimentoOT(sessao, ativo, registro);
			} else if (movimentoBaixa) {
				incluirMovimentoBA(sessao, ativo, registro);
			}
		}

		// validarAtivoParaCalculo throws for any component in the calculation list under CONCLUSAO
		// mode. In that mode components only get movements here, as IA records without a parcel.
		if (registro.getModoApropriacaoCIAP().equals(ModoApropriacaoComponenteCIAP.CONCLUSAO)) {
			for (Componente componente : ComponenteCommonRN.getInstance().buscarComponentesEntraramPeriodo(registro,
					sessao.getFilial())) {
				// A component whose status is anything other than SEM_CALCULO aborts the whole
				// run, after earlier inserts have already been made.
				if (!componente.getStatusCiap().equals(StatusCIAP.SEM_CALCULO)) {
					throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
							BlocoxServiceURL.IiIIiiiiiiIiiI(""));
				}

				incluirMovimentoIASemCalculo(sessao, componente, registro);
			}

		}

	}

	/**
	 * Uncalculated IA: dated at the entry date, it carries only the four ICMS values, with no
	 * parcel number and no appropriable value.
	 */
	private void incluirMovimentoIASemCalculo(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro)
			throws UnicoMensagemUsuarioException {
		MovimentoCiap movimentoIA = new MovimentoCiap();
		movimentoIA.setIdAtivoImobilizado(ativo.getId());
		movimentoIA.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoIA.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoIA.setDataMovimentacao(ativo.getDataEntrada());
		movimentoIA.setTipoMovimento(TipoMovimentoCIAP.IA);
		movimentoIA.setValorIcms(ativo.getValorICMSOperacaoPropria());
		movimentoIA.setValorIcmsDiferencialAliquota(ativo.getValorICMSDiferencialAliquota());
		movimentoIA.setValorIcmsSubstituicao(ativo.getValorICMSST());
		movimentoIA.setValorIcmsFrete(ativo.getValorICMSFrete());

		incluir(movimentoIA, sessao);
	}

	/**
	 * Calculated IA for a component in its effectivation month. It is dated at effectivation and,
	 * unlike the uncalculated IA, adds the parcel number and the value from buscarValorParcela.
	 */
	private void incluirMovimentoIAComCalculo(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro,
			Integer numeroParcela) throws UnicoMensagemUsuarioException {
		MovimentoCiap movimentoIA = new MovimentoCiap();
		movimentoIA.setIdAtivoImobilizado(ativo.getId());
		movimentoIA.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoIA.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoIA.setDataMovimentacao(ativo.getDataEfetivacao());
		movimentoIA.setTipoMovimento(TipoMovimentoCIAP.IA);
		movimentoIA.setValorIcms(ativo.getValorICMSOperacaoPropria());
		movimentoIA.setValorIcmsDiferencialAliquota(ativo.getValorICMSDiferencialAliquota());
		movimentoIA.setValorIcmsSubstituicao(ativo.getValorICMSST());
		movimentoIA.setValorIcmsFrete(ativo.getValorICMSFrete());
		movimentoIA.setNumeroParcela(numeroParcela);
		movimentoIA.setValorPassivelApropriacao(buscarValorParcela(ativo, numeroParcela));

		incluir(movimentoIA, sessao);
	}

	/**
	 * CI is dated at the construction date. Validation guarantees that for a good with components
	 * this date equals the effectivation date.
	 */
	private void incluirMovimentoCI(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro,
			Integer numeroParcela) throws UnicoMensagemUsuarioException {
		MovimentoCiap movimentoCI = new MovimentoCiap();
		movimentoCI.setIdAtivoImobilizado(ativo.getId());
		movimentoCI.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoCI.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoCI.setDataMovimentacao(ativo.getDataConstrucao());
		movimentoCI.setTipoMovimento(TipoMovimentoCIAP.CI);
		movimentoCI.setValorIcms(ativo.getValorICMSOperacaoPropria());
		movimentoCI.setValorIcmsDiferencialAliquota(ativo.getValorICMSDiferencialAliquota());
		movimentoCI.setValorIcmsSubstituicao(ativo.getValorICMSST());
		movimentoCI.setValorIcmsFrete(ativo.getValorICMSFrete());
		movimentoCI.setNumeroParcela(numeroParcela);
		movimentoCI.setValorPassivelApropriacao(buscarValorParcela(ativo, numeroParcela));

		incluir(movimentoCI, sessao);
	}

	/**
	 * Inserts BA dated on the last day of the register month, e.g. month 2 of a leap year gives
	 * the 1st, plus one month, minus one day, which is the 29th. It then marks the asset BAIXADO
	 * with that date and saves it.
	 */
	private void incluirMovimentoBA(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro)
			throws UnicoMensagemUsuarioException {
		// Último dia do mês do registro
		LocalDate dataMovimento = DataHoraFactory.of(Integer.parseInt(registro.getAno()),
				registro.getMes().getId().intValue(), 1).plusMonths(1).minusDays(1);

		MovimentoCiap movimentoBA = new MovimentoCiap();
		movimentoBA.setIdAtivoImobilizado(ativo.getId());
		movimentoBA.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoBA.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoBA.setDataMovimentacao(dataMovimento);
		movimentoBA.setTipoMovimento(TipoMovimentoCIAP.BA);
		incluir(movimentoBA, sessao);

		// The status and date are set on the asset after the movement is included; estornarCiap
		// reverts them through estornarAtivosBaixadosCiapNoPeriodo.
		ativo.setStatusCiap(StatusCIAP.BAIXADO);
		ativo.setDataBaixaCiap(dataMovimento);

		// Any asset that is not a Bem is cast to Componente and saved through ComponenteCommonRN.
		if ((ativo instanceof Bem)) {
			BemCommonRN.getInstance().alterar((Bem) ativo, sessao);
		} else {
			ComponenteCommonRN.getInstance().alterar((Componente) ativo, sessao);
		}
	}

	/**
	 * AT and OT carry only the ids, the mode, the exit date and the type, with no ICMS values and
	 * no parcel.
	 */
	private void incluirMovimentoAT(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro)
			throws UnicoMensagemUsuarioException {
		MovimentoCiap movimentoAT = new MovimentoCiap();
		movimentoAT.setIdAtivoImobilizado(ativo.getId());
		movimentoAT.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoAT.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoAT.setDataMovimentacao(ativo.getDataSaida());
		movimentoAT.setTipoMovimento(TipoMovimentoCIAP.AT);

		incluir(movimentoAT, sessao);
	}

	/**
	 * Used for an exit in the period that isMovimentoTransferencia did not classify as a transfer.
	 */
	private void incluirMovimentoOT(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro)
			throws UnicoMensagemUsuarioException {
		MovimentoCiap movimentoOT = new MovimentoCiap();
		movimentoOT.setIdAtivoImobilizado(ativo.getId());
		movimentoOT.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoOT.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoOT.setDataMovimentacao(ativo.getDataSaida());
		movimentoOT.setTipoMovimento(TipoMovimentoCIAP.OT);

		incluir(movimentoOT, sessao);
	}

	/**
	 * SI covers the months outside effectivation and is dated on the first day of the register
	 * month, e.g. register month 7 gives the 1st of July.
	 */
	private void incluirMovimentoSI(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro,
			Integer numeroParcela) throws UnicoMensagemUsuarioException {
		LocalDate dataMovimento = DataHoraFactory.of(Integer.parseInt(registro.getAno()),
				registro.getMes().getId().intValue(), 1);

		MovimentoCiap movimentoSI = new MovimentoCiap();
		movimentoSI.setIdAtivoImobilizado(ativo.getId());
		movimentoSI.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoSI.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoSI.setDataMovimentacao(dataMovimento);
		movimentoSI.setTipoMovimento(TipoMovimentoCIAP.SI);
		movimentoSI.setValorIcms(ativo.getValorICMSOperacaoPropria());
		movimentoSI.setValorIcmsDiferencialAliquota(ativo.getValorICMSDiferencialAliquota());
		movimentoSI.setValorIcmsSubstituicao(ativo.getValorICMSST());
		movimentoSI.setValorIcmsFrete(ativo.getValorICMSFrete());
		movimentoSI.setNumeroParcela(numeroParcela);
		movimentoSI.setValorPassivelApropriacao(buscarValorParcela(ativo, numeroParcela));

		incluir(movimentoSI, sessao);
	}

	/**
	 * MC is used for current assets in the effectivation month; apart from the type, its fields
	 * match IM.
	 */
	private void incluirMovimentoMC(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro,
			Integer numeroParcela) throws UnicoMensagemUsuarioException {
		MovimentoCiap movimentoMC = new MovimentoCiap();
		movimentoMC.setIdAtivoImobilizado(ativo.getId());
		movimentoMC.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoMC.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoMC.setDataMovimentacao(ativo.getDataEfetivacao());
		movimentoMC.setTipoMovimento(TipoMovimentoCIAP.MC);
		movimentoMC.setValorIcms(ativo.getValorICMSOperacaoPropria());
		movimentoMC.setValorIcmsDiferencialAliquota(ativo.getValorICMSDiferencialAliquota());
		movimentoMC.setValorIcmsSubstituicao(ativo.getValorICMSST());
		movimentoMC.setValorIcmsFrete(ativo.getValorICMSFrete());
		movimentoMC.setNumeroParcela(numeroParcela);
		movimentoMC.setValorPassivelApropriacao(buscarValorParcela(ativo, numeroParcela));

		incluir(movimentoMC, sessao);
	}

	/**
	 * IM is the fallback entry movement for the effectivation month when none of IA, CI or MC
	 * applies.
	 */
	private void incluirMovimentoIM(Sessao sessao, AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro,
			Integer numeroParcela) throws UnicoMensagemUsuarioException {
		MovimentoCiap movimentoIM = new MovimentoCiap();
		movimentoIM.setIdAtivoImobilizado(ativo.getId());
		movimentoIM.setIdRegistroAtivoImobilizado(registro.getId());
		movimentoIM.setModoApropriacaoCIAP(registro.getModoApropriacaoCIAP());
		movimentoIM.setDataMovimentacao(ativo.getDataEfetivacao());
		movimentoIM.setTipoMovimento(TipoMovimentoCIAP.IM);
		movimentoIM.setValorIcms(ativo.getValorICMSOperacaoPropria());
		movimentoIM.setValorIcmsDiferencialAliquota(ativo.getValorICMSDiferencialAliquota());
		movimentoIM.setValorIcmsSubstituicao(ativo.getValorICMSST());
		movimentoIM.setValorIcmsFrete(ativo.getValorICMSFrete());
		movimentoIM.setNumeroParcela(numeroParcela);
		movimentoIM.setValorPassivelApropriacao(buscarValorParcela(ativo, numeroParcela));

		incluir(movimentoIM, sessao);
	}

	/**
	 * Splits the asset's total ICMS into 48 equal parcels rounded to cents, and may move the
	 * rounding remainder into the last parcel.
	 */
	private BigDecimal buscarValorParcela(AbstractAtivoImobilizado ativo, Integer numeroParcela) {
		boolean ultimaParcela = numeroParcela.intValue() == getNumeroTotalParcelas();

		// Each of the four ICMS values must be non-null here, because BigDecimal.add throws on
		// null.
		BigDecimal icmsTotal = ativo.getValorICMSOperacaoPropria().add(ativo.getValorICMSDiferencialAliquota())
				.add(ativo.getValorICMSFrete()).add(ativo.getValorICMSST());

		// Divides at scale 10 and then rounds to cents with HALF_EVEN, so 100.00 over 48 gives
		// 2.0833333333 and then 2.08.
		BigDecimal valorParcela = icmsTotal
				.divide(new BigDecimal(getNumeroTotalParcelas()), 10, RoundingMode.HALF_EVEN)
				.setScale(2, RoundingMode.HALF_EVEN);

		if (ultimaParcela) {
			// Na última parcela, ajusta a diferença de arredondamento
			BigDecimal valorCorrigido = valorParcela.multiply(new BigDecimal(getNumeroTotalParcelas()));
			BigDecimal diferenca = icmsTotal.subtract(valorCorrigido);

			if (diferenca.compareTo(new BigDecimal(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""))) <= 0) {
				valorParcela = valorParcela.add(diferenca);
			}
		}

		return valorParcela;
	}

	/**
	 * Counts whole months between the first days of the entry month and the register month, plus
	 * one. An entry on the 15th of March with a register for May of the same year gives 2 months,
	 * so parcel 3; the same month gives parcel 1.
	 */
	private int buscarNumeroParcela(LocalDate dataEntrada, String ano, MesFiscal mes) {
		LocalDate dataBase = DataHoraFactory.of(Integer.parseInt(ano), mes.getId().intValue(), 1);

		LocalDate dataEntradaPrimeiroDia = DataHoraFactory.of(dataEntrada.getYear(), dataEntrada.getMonth(), 1);

		// A register month before the entry month yields a negative count, so the parcel comes out
		// at zero or below.
		Long quantidadeMeses = Long.valueOf(ChronoUnit.MONTHS.between(dataEntradaPrimeiroDia, dataBase));

		return quantidadeMeses.intValue() + 1;
	}

	/**
	 * Concatenates the two rule lookups without further filtering, components first and then
	 * goods.
	 */
	private List<AbstractAtivoImobilizado> buscarListaDeAtivosParaCalculo(RegistroAtivoImobilizado registro, Filial filial) {
		List<Componente> listaComponentes = ComponenteCommonRN.getInstance().buscarAtivosParaCalculoCiap(registro,
				filial);
		List<Bem> listaBens = BemCommonRN.getInstance().buscarAtivosParaCalculoCiap(registro, filial);

		List<AbstractAtivoImobilizado> retorno = new ArrayList();
		retorno.addAll(listaComponentes);
		retorno.addAll(listaBens);

		return retorno;
	}

	/**
	 * Classifies an exit as a transfer when the asset's exit invoices go to a CNPJ with the
	 * branch's CNPJ root.
	 */
	private boolean isMovimentoTransferencia(AbstractAtivoImobilizado ativo, Filial filial) {

		boolean possuiTransferencia = false;

		if (ativo.getDataSaida() != null) {

			String raizCNPJFilial = CPFCNPJ.extrairRaizCnpj(filial.getCnpj());

			// Only SAIDA invoice links count; entry invoices attached to the asset are ignored.
			List<AtivoNotaFiscalItem> listaAtivosSaida = AtivoNotaFiscalItemCommonRN.getInstance()
					.buscarListaPorAtivo(ativo.getId()).stream()
					.filter((ativoNotaFiscal) -> ativoNotaFiscal.getTipoNotaFiscal().equals(TipoNotaFiscal.SAIDA))
					.collect(Collectors.toList());

			// Todas as notas de saída precisam ser para a mesma raiz de CNPJ da filial
			for (AtivoNotaFiscalItem ativoNotaFiscalItem : listaAtivosSaida) {
				// The flag keeps the result of the last invoice checked, and the loop stops at the
				// first non-transfer. It is true only when at least one exit invoice exists and
				// every one is a transfer; an empty list leaves it false.
				possuiTransferencia = verificaSeNotaTransferencia(ativoNotaFiscalItem, raizCNPJFilial);

				if (!possuiTransferencia) {
					break;
				}
			}
		}

		return possuiTransferencia;
	}

	/**
	 * Follows the link to its invoice item and then to the invoice; a missing item or invoice
	 * counts as not a transfer.
	 */
	private boolean verificaSeNotaTransferencia(AtivoNotaFiscalItem ativoNotaFiscalItem, String raizCNPJFilial) {
		boolean possuiTransferencia = false;

		NotaFiscalItem notaFiscalItem = NotaFiscalItemCommonRN.getInstance()
				.buscarPorId(ativoNotaFiscalItem.getIdNotaFiscalItem());

		if (notaFiscalItem != null) {

			NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(notaFiscalItem.getIdnotafiscal());

			if (notaFiscal != null) {
				// Masks are stripped before the prefix test. A CPF, or a CNPJ with another root,
				// fails.
				String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf());

				possuiTransferencia = (CPFCNPJ.isCNPJ(cnpj)) && (cnpj.startsWith(raizCNPJFilial));
			}
		}

		return possuiTransferencia;
	}

	/**
	 * Throws on the first rule an asset breaks, checking type-specific rules, then mode
	 * consistency, first-parcel history, ICMS amounts and implantation mode.
	 */
	private void validarAtivoParaCalculo(AbstractAtivoImobilizado ativo, RegistroAtivoImobilizado registro,
			Integer numeroParcela) throws UnicoMensagemUsuarioException {
		// Components are refused in CONCLUSAO mode, so a single component in the calculation list
		// aborts the run.
		if ((ativo instanceof Componente)) {
			if (registro.getModoApropriacaoCIAP().equals(ModoApropriacaoComponenteCIAP.CONCLUSAO)) {
				throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
						AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			}

		} else if ((ativo instanceof Bem)) {
			// For goods, having components and having a construction date must go together, and
			// when both are present the construction date must equal the effectivation date.
			boolean possuiComponente = BemCommonRN.getInstance().possuiComponentes((Bem) ativo);

			if ((possuiComponente) && (ativo.getDataConstrucao() == null)) {
				throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
						AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			}
			if ((!possuiComponente) && (ativo.getDataConstrucao() != null)) {
				throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
						AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			}

			if ((possuiComponente) && (ativo.getDataConstrucao().compareTo(ativo.getDataEfetivacao()) != 0)) {
				throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
						AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			}

		}

		// The DAO decides, from the asset id and the register's mode, whether the modes diverge.
		boolean divergenciaModoApropriacao = getDao().possuiModoApropriacaoInvalido(ativo.getId(),
				registro.getModoApropriacaoCIAP());

		if (divergenciaModoApropriacao) {
			throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
					AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}

		// Primeira parcela não pode ter movimento anterior
		boolean ativoPossuiMovimento = (numeroParcela.intValue() == 1)
				&& (getDao().verificaSeAtivoPossuiMovimento(ativo.getId()));

		// The DAO query runs only for parcel 1, because the && above short-circuits.
		if (ativoPossuiMovimento) {
			throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
					AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}

		// Null and zero are treated alike, so an asset whose four ICMS values are all missing or
		// zero is refused.
		boolean todosImpostosZerados = (Util.bigDecimalNullOrZero(ativo.getValorICMSDiferencialAliquota()))
				&& (Util.bigDecimalNullOrZero(ativo.getValorICMSFrete()))
				&& (Util.bigDecimalNullOrZero(ativo.getValorICMSOperacaoPropria()))
				&& (Util.bigDecimalNullOrZero(ativo.getValorICMSST()));

		if (todosImpostosZerados) {
			throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
					AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}

		// An asset flagged as implantation mode may not be at its first parcel in this run.
		if ((numeroParcela.intValue() == 1) && (ativo.isModoImplantacao())) {
			throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
					AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Reverses a run: it deletes every movement of the register, then reverts the goods and
	 * components closed in the period. Like generation, it first calls verificaInicioTransacao.
	 */
	public void estornarCiap(Sessao sessao, RegistroAtivoImobilizado registro)
			throws UnicoMensagemUsuarioException {
		verificaInicioTransacao();
		getDao().excluirPorRegistroAtivo(sessao, registro);
		BemCommonRN.getInstance().estornarAtivosBaixadosCiapNoPeriodo(sessao, registro);
		ComponenteCommonRN.getInstance().estornarAtivosBaixadosCiapNoPeriodo(sessao, registro);
	}

	/**
	 * This method and the next two pass straight through to the DAO with no added logic.
	 */
	public boolean verificaSePossuiMovimento(Long idNotaFiscal) {
		return getDao().verificaSePossuiMovimento(idNotaFiscal);
	}

	public BigDecimal buscarValorPassivelApropriacaoPorRegistroAtivo(RegistroAtivoImobilizado registro) {
		return getDao().buscarValorPassivelApropriacaoPorRegistroAtivo(registro);
	}

	public boolean verificaSeAtivoPossuiMovimento(Long idAtivo) {
		return getDao().verificaSeAtivoPossuiMovimento(idAtivo);
	}

	/**
	 * Adds a period check to the inherited validation: a movement's date must fall in its
	 * register's month and year.
	 */
	@Override
	public void validarObjeto(int tipo, MovimentoCiap movimento, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		super.validarObjeto(tipo, movimento, sessao);

		// 5 >> 1 is 2, and the shift binds tighter than !=, so the check is skipped only when tipo
		// is 2.
		if (tipo != 5 >> 1) {
			RegistroAtivoImobilizado registro = RegistroAtivoImobilizadoCommonRN.getInstance()
					.buscarPorId(movimento.getIdRegistroAtivoImobilizado());

			// A movement whose register is not found skips the period check.
			if (registro != null) {
				// A data do movimento deve estar no período do registro
				boolean periodoDiferente = (movimento.getDataMovimentacao().getMonthValue() != registro.getMes().getId()
						.intValue())
						|| (movimento.getDataMovimentacao().getYear() != Integer.parseInt(registro.getAno()));

				if (periodoDiferente) {
					throw new UnicoMensagemUsuarioException(BlocoxServiceURL.IiIIiiiiiiIiiI(""),
							AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
				}
			}

		}
	}

	/**
	 * Fixed at 48. buscarValorParcela divides by it, and a parcel equal to it triggers BA and the
	 * last-parcel rounding adjustment.
	 */
	public int getNumeroTotalParcelas() {
		return 48;
	}
}
