/*
 * Keeps credit balances carried from one tax assessment period into the next month's
 * ApuracaoImposto. Each write or removal looks up the assessment of the month after periodo and
 * the AjusteApuracaoImposto of the adjustment type, and it returns with no effect when either is
 * missing. Most of the public methods go through gravaSaldoCredor and removeSaldoCredor, which
 * locate the first item for the tax and adjustment through buscaItemSaldoCredor, so an existing
 * balance is overwritten in place. The PIS/COFINS pair works on the item list directly: its write
 * always inserts, and its clear deletes every match.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ApuracaoImpostoDAO;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ApuracaoImpostoRN extends AbstractRegraNegocio<ApuracaoImposto, ApuracaoImpostoDAO> {

	public ApuracaoImpostoRN() {
		super(new ApuracaoImpostoDAO());
	}

	@Override
	protected ApuracaoImpostoDAO getDao() {
		return (ApuracaoImpostoDAO) super.getDao();
	}

	/**
	 * Hands the date and id to the DAO as they are given; every caller in this class passes the
	 * month after the one being closed.
	 */
	public ApuracaoImposto buscaApuracaoPorPeriodo(LocalDate localDate, Long idTipoApuracaoImposto) {
		return getDao().buscaApuracaoPorPeriodo(localDate, idTipoApuracaoImposto);
	}

	/**
	 * Removes the PIS/COFINS credits carried into the period after the given one, so a new
	 * generation of the same period never keeps an old balance.
	 */
	public void limpaSaldoCredorPISCOFINS(Long idEmpresa, LocalDate periodo, Sessao sessao) throws UnicoMensagemUsuarioException {
		// The balance belongs to the following month: a periodo in March reads the April
		// assessment.
		ApuracaoImposto apuracao = buscaApuracaoPorPeriodo(periodo.plusMonths(1), idEmpresa);
		// The adjustment is looked up by type alone, with no state, and only items linked to it
		// are removed.
		AjusteApuracaoImposto ajuste = AjusteApuracaoImpostoRN.getInstance().buscaApuracaoPorTipo(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR);
		if (apuracao == null || ajuste == null) {
			return;
		}
		// Deletes every PIS or COFINS item under that adjustment, not just the first one, which
		// also clears the several items that repeated gravaSaldoCredorPISCOFINS calls leave
		// behind.
		for (ApuracaoImpostoItem item : ApuracaoImpostoItemRN.getInstance().buscaLista(apuracao.getId())) {
			if ((TipoImposto.PIS.equals(item.getImposto()) || TipoImposto.COFINS.equals(item.getImposto()))
					&& ajuste.getId().equals(item.getIdAjusteApuracaoImposto())) {
				ApuracaoImpostoItemRN.getInstance().excluir(item, sessao);
			}
		}
	}

	/**
	 * Stores a PIS/COFINS credit balance as a previous-period credit of the period after the given one.
	 */
	public void gravaSaldoCredorPISCOFINS(Long idEmpresa, LocalDate periodo, String codigoTipoCredito, BigDecimal saldoCredito,
			BigDecimal creditoDisponivel, TipoImposto tipoImposto, Sessao sessao, LocalDate dataCredito) throws UnicoMensagemUsuarioException {
		// This method always inserts a new item and never updates one, so call
		// limpaSaldoCredorPISCOFINS first when a period is generated again.
		ApuracaoImposto apuracao = buscaApuracaoPorPeriodo(periodo.plusMonths(1), idEmpresa);
		AjusteApuracaoImposto ajuste = AjusteApuracaoImpostoRN.getInstance().buscaApuracaoPorTipo(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR);
		TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscarPorCodigo(codigoTipoCredito);
		// An unknown credit type code also makes the call do nothing, and no error is raised.
		if (apuracao == null || ajuste == null || tipoCredito == null) {
			return;
		}
		ApuracaoImpostoItem item = new ApuracaoImpostoItem();
		item.setIdApuracaoImposto(apuracao.getId());
		item.setImposto(tipoImposto);
		item.setIdAjusteApuracaoImposto(ajuste.getId());
		item.setIdTipoCredito(tipoCredito.getId());
		// valorAjuste takes the balance and creditoApuradoAnterior takes the available credit; the
		// item date comes from the caller instead of being derived from periodo.
		item.setValorAjuste(saldoCredito);
		item.setCreditoApuradoAnterior(creditoDisponivel);
		item.setData(dataCredito);
		ApuracaoImpostoItemRN.getInstance().incluir(item, sessao);
	}

	/**
	 * Creates or updates the previous-period credit of the given tax (and state) in the period after
	 * the given one.
	 */
	public void gravaSaldoCredorPeriodoAnterior(BigDecimal saldoCredor, LocalDate periodo, TipoImposto tipoImposto, Long idFilial,
			Estado estado, String uf, Sessao sessao) throws UnicoMensagemUsuarioException {
		// With a non-null estado, the adjustment is looked up for that state's id (see
		// buscaAjuste); with a null estado, the lookup has no state.
		gravaSaldoCredor(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR, tipoImposto, saldoCredor, periodo, idFilial, estado, sessao);
	}

	public void removeSaldoCredorPeriodoAnterior(LocalDate periodo, TipoImposto tipoImposto, Long idFilial, Estado estado, String uf,
			Sessao sessao) throws UnicoMensagemUsuarioException {
		removeSaldoCredor(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR, tipoImposto, periodo, idFilial, estado, sessao);
	}

	/**
	 * Clears the IPI previous-period credit through the lookup without a state.
	 */
	public void limpaSaldoCredorIPI(Long idFilial, LocalDate periodo, Sessao sessao) throws UnicoMensagemUsuarioException {
		removeSaldoCredor(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR, TipoImposto.IPI, periodo, idFilial, null, sessao);
	}

	public void gravaSaldoCredorIPI(Long idFilial, LocalDate periodo, BigDecimal saldoCredor, TipoImposto tipoImposto, Sessao sessao)
			throws UnicoMensagemUsuarioException {
		// The item is written under whatever tipoImposto the caller passes, using the adjustment
		// lookup without a state.
		gravaSaldoCredor(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR, tipoImposto, saldoCredor, periodo, idFilial, null, sessao);
	}

	public void gravaSaldoCredorCreditoPresumidoPe(Sessao sessao, BigDecimal saldoCredor, LocalDate periodo, Long idFilial)
			throws UnicoMensagemUsuarioException {
		// Uses its own adjustment type, so this ICMS balance and an ICMS previous-period credit
		// can both exist in the same next-month assessment.
		gravaSaldoCredor(TipoAjusteApuracao.CREDITO_PRESUMIDO_SISTEMATICA_PE, TipoImposto.ICMS, saldoCredor, periodo, idFilial, null, sessao);
	}

	public void excluirSaldoCredorCreditoPresumidoPe(Sessao sessao, LocalDate periodo, Long idFilial) throws UnicoMensagemUsuarioException {
		removeSaldoCredor(TipoAjusteApuracao.CREDITO_PRESUMIDO_SISTEMATICA_PE, TipoImposto.ICMS, periodo, idFilial, null, sessao);
	}

	/**
	 * Creates or updates an item: it finds the item for this tax and adjustment in the next
	 * month's assessment, and if there is none it creates one dated the first day of that month;
	 * otherwise only valorAjuste is overwritten. For example, any periodo in March gives a new
	 * item dated April 1.
	 */
	private void gravaSaldoCredor(TipoAjusteApuracao tipoAjuste, TipoImposto tipoImposto, BigDecimal saldoCredor, LocalDate periodo,
			Long idFilial, Estado estado, Sessao sessao) throws UnicoMensagemUsuarioException {
		ApuracaoImposto apuracao = buscaApuracaoPorPeriodo(periodo.plusMonths(1), idFilial);
		AjusteApuracaoImposto ajuste = buscaAjuste(tipoAjuste, estado);
		if (apuracao == null || ajuste == null) {
			return;
		}
		ApuracaoImpostoItem item = buscaItemSaldoCredor(apuracao, ajuste, tipoImposto);
		if (item == null) {
			item = new ApuracaoImpostoItem();
			item.setIdApuracaoImposto(apuracao.getId());
			item.setImposto(tipoImposto);
			item.setIdAjusteApuracaoImposto(ajuste.getId());
			item.setValorAjuste(saldoCredor);
			item.setData(periodo.plusMonths(1).withDayOfMonth(1));
			ApuracaoImpostoItemRN.getInstance().incluir(item, sessao);
		} else {
			item.setValorAjuste(saldoCredor);
			ApuracaoImpostoItemRN.getInstance().alterar(item, sessao);
		}
	}

	/**
	 * Deletes only the first matching item that buscaItemSaldoCredor finds, and does nothing when
	 * the assessment, the adjustment or the item is missing.
	 */
	private void removeSaldoCredor(TipoAjusteApuracao tipoAjuste, TipoImposto tipoImposto, LocalDate periodo, Long idFilial, Estado estado,
			Sessao sessao) throws UnicoMensagemUsuarioException {
		ApuracaoImposto apuracao = buscaApuracaoPorPeriodo(periodo.plusMonths(1), idFilial);
		AjusteApuracaoImposto ajuste = buscaAjuste(tipoAjuste, estado);
		ApuracaoImpostoItem item;
		// The item lookup runs only after both the assessment and the adjustment are found,
		// because it needs their ids.
		if (apuracao != null && ajuste != null && (item = buscaItemSaldoCredor(apuracao, ajuste, tipoImposto)) != null) {
			ApuracaoImpostoItemRN.getInstance().excluir(item, sessao);
		}
	}

	/**
	 * A null estado picks the lookup without a state id; otherwise the state's id narrows the
	 * adjustment.
	 */
	private AjusteApuracaoImposto buscaAjuste(TipoAjusteApuracao tipoAjuste, Estado estado) {
		return estado != null ? AjusteApuracaoImpostoRN.getInstance().buscaApuracaoPorTipo(tipoAjuste, estado.getId())
				: AjusteApuracaoImpostoRN.getInstance().buscaApuracaoPorTipo(tipoAjuste);
	}

	/**
	 * Scans every item of the assessment and returns the first match in list order, or null.
	 * tipoImposto must not be null, because equals is called on it.
	 */
	private ApuracaoImpostoItem buscaItemSaldoCredor(ApuracaoImposto apuracao, AjusteApuracaoImposto ajuste, TipoImposto tipoImposto) {
		for (ApuracaoImpostoItem item : ApuracaoImpostoItemRN.getInstance().buscaLista(apuracao.getId())) {
			if (tipoImposto.equals(item.getImposto()) && ajuste.getId().equals(item.getIdAjusteApuracaoImposto())) {
				return item;
			}
		}
		return null;
	}

	public static ApuracaoImpostoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ApuracaoImpostoRN.class);
	}
}
