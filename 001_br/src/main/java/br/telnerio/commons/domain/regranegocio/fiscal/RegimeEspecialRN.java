/*
 * Special-regime ICMS rules: a report of regime documents and the issuing of the monthly
 * credit-reversal note. gerarNotaEstornoCredito first validates its input and refuses a month that
 * was already reversed. It then runs the SPED fiscal note generator over that month to fill the
 * model's C100 records and keeps the output items that have a product record. Those items are
 * written to a UViewer report by gerarRelatorioDocumentosRegimeEspecial. A note is recorded
 * through NotaFiscalRN only when RegimeEspecialApuracao yields a positive amount, and the report's
 * remessa is returned either way.
 */
package br.telnerio.commons.domain.regranegocio.fiscal;

import br.telnerio.commons.domain.dao.fiscal.RegimeEspecialDAO;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.sped.fiscal.DocumentoRegimeEspecial;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEmissaoRegimeEspecial;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecialRetornoEstornoCredito;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofins;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscal;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalBlocoB;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalModel;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegimeEspecialApuracao;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

public class RegimeEspecialRN extends AbstractRegraNegocio<RegimeEspecial, RegimeEspecialDAO> {

	public RegimeEspecialRN() {
		super(new RegimeEspecialDAO());
	}

	public RegimeEspecialRN(RegimeEspecialDAO dao) {
		super(dao);
	}

	public static RegimeEspecialRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RegimeEspecialRN.class);
	}

	/**
	 * Lists the items of the documents (one line per C170 item); with apenasRegimeEspecial only the
	 * items under the special regime.
	 */
	public void gerarRelatorioDocumentosRegimeEspecial(List<DocumentoRegimeEspecial> documentos, UViewer view,
			boolean apenasRegimeEspecial) {
		// Eight values, one per column titled and written below; adding a column means changing
		// this array, the titles and the row together.
		view.inicioNivel(new int[] { 12, 9, 10, 27, 12, 6, 10, 14 });
		view.inicioTitulo();
		view.escreveTituloSemFundo("Documento", true);
		view.escreveTituloSemFundo("Data", true);
		view.escreveTituloSemFundo("Codigo", true);
		view.escreveTituloSemFundo("Produto", true);
		view.escreveTituloSemFundo("NCM", true);
		view.escreveTituloSemFundo("CFOP", true);
		view.escreveTituloSemFundo("% ICMS", true);
		view.escreveTituloSemFundo("ICMS", true);
		view.fimTitulo();
		// A null list still produces the titles, with no rows.
		if (documentos != null) {
			for (DocumentoRegimeEspecial documento : documentos) {
				// With apenasRegimeEspecial false, every document is listed, whether it is flagged
				// or not.
				if (apenasRegimeEspecial && !documento.isRegimeEspecial()) {
					continue;
				}
				view.inicioLinha();
				view.escreveColuna(documento.getDocumento());
				view.escreveColuna(documento.getData());
				view.escreveColuna(documento.getCodigo());
				view.escreveColuna(documento.getProduto());
				view.escreveColuna(documento.getNcm());
				view.escreveColuna(documento.getCfop());
				// Only the ICMS percentage and the ICMS value get the extra argument 2.
				view.escreveColuna(documento.getPercentualIcms(), 2);
				view.escreveColuna(documento.getIcms(), 2);
				view.fimLinha();
			}
		}
		view.fimNivel();
		view.saltaLinha();
	}

	/**
	 * Pure delegation: which regime applies to the branch on the reference date is decided by the
	 * DAO query.
	 */
	public RegimeEspecial buscarRegimeEspecialSped(Long idFilial, LocalDate dataReferencia) {
		return getDao().buscarRegimeEspecialSped(idFilial, dataReferencia);
	}

	/**
	 * Issues the entry note that reverses the ICMS credit of the special regime in the month of the date: the
	 * month's notes are read as the SPED fiscal reads them in the credit-note mode, the taxed outputs give the
	 * regime's apportionment (debits transferred minus the ICMS due at the regime's rates), and a positive
	 * difference becomes the note. The report of the documents considered comes back with the note; a month that
	 * already has its reversal note is refused.
	 */
	public RegimeEspecialRetornoEstornoCredito gerarNotaEstornoCredito(Sessao sessao, SaidaRelatorio saida, Long idRegimeEspecial,
			LocalDate data) throws UnicoMensagemUsuarioException {
		RegimeEspecial regimeEspecial = buscarPorId(idRegimeEspecial);
		// One message covers all three cases: no id, an id with no record, and a null date.
		if (regimeEspecial == null || data == null) {
			throw new UnicoMensagemUsuarioException("Regime especial", "Informe o regime especial e a data de referencia.");
		}
		Filial filial = sessao.getFilial();
		// The lookup uses the session's branch. A non-null result identifies the existing note and
		// is shown in the refusal.
		String notaExistente = NotaFiscalRN.getInstance().buscarNotaFiscalEstornoCreditoRegimeEspecial(filial.getId(), data,
				TipoEmissaoRegimeEspecial.ESTORNO_CREDITO);
		if (notaExistente != null) {
			throw new UnicoMensagemUsuarioException("Regime especial", "O estorno de credito do mes ja foi emitido na nota " + notaExistente + ".");
		}

		GeradorSpedFiscalModel model = new GeradorSpedFiscalModel();
		model.setFilial(filial);
		model.setSessao(sessao);
		// The period is the whole calendar month containing data; for example, day 15 of a 30-day
		// month gives days 1 to 30.
		model.setDataInicial(data.with(TemporalAdjusters.firstDayOfMonth()));
		model.setDataFinal(data.with(TemporalAdjusters.lastDayOfMonth()));
		model.setRegimeEspecial(regimeEspecial);
		// The generator reads this flag, and the C100 records used below are whatever it leaves in
		// the model.
		model.setNotaCreditoRegimeEspecial(true);
		GeradorSpedFiscal geradorSpedFiscal = new GeradorSpedFiscal(1);
		geradorSpedFiscal.setModel(model);
		// gerar fills model.getRegistrosC100(); it must run before the loop below, which reads
		// only that map.
		new GeradorSpedFiscalNotaFiscal(geradorSpedFiscal, new GeradorSpedPisCofins(), 1, new GeradorSpedFiscalBlocoB(geradorSpedFiscal)).gerar();

		List<DocumentoRegimeEspecial> documentos = new ArrayList<>();
		RegimeEspecialApuracao apuracao = new RegimeEspecialApuracao();
		for (RegistroC100 registroC100 : model.getRegistrosC100().values()) {
			// Only C100 records that pass isValidoRegimeEspecial for SAIDA count; every other
			// record adds neither report rows nor apuracao.
			if (!registroC100.isValidoRegimeEspecial(TipoOperacao.SAIDA)) {
				continue;
			}
			for (RegistroC170 registroC170 : registroC100.getItens()) {
				// Items with no product id, or whose product yields no Registro0200, are left out
				// of both the report and the computed amount.
				Registro0200 registro0200 = registroC170.getIdProduto() == null ? null : geradorSpedFiscal.processarProdutos(registroC170.getIdProduto());
				if (registro0200 != null) {
					// Every kept item is flagged true, so the filtered report below lists all of
					// them.
					documentos.add(new DocumentoRegimeEspecial(registroC100, registroC170, registro0200, true));
					apuracao.processarItem(registroC170);
				}
			}
		}

		RegimeEspecialRetornoEstornoCredito retorno = new RegimeEspecialRetornoEstornoCredito();
		// The report is produced before the amount is checked, so it is returned even when no note
		// is issued.
		UViewer view = new UViewer(saida, "Estorno de credito - regime especial", 100);
		view.inicioRelatorio();
		gerarRelatorioDocumentosRegimeEspecial(documentos, view, true);
		view.fimRelatorio();
		retorno.setRemessa(view.getRemessa());

		BigDecimal valorEstorno = apuracao.getValorAjusteCredito();
		// When the amount is zero or negative, no note is issued: retorno carries only the report,
		// and the note and filtrarNota are left unset.
		if (valorEstorno.compareTo(BigDecimal.ZERO) > 0) {
			retorno.setNotaFiscal(NotaFiscalRN.getInstance().gravarNotaFiscalEstornoCreditoRegimeEspecial(sessao, filial, regimeEspecial,
					valorEstorno, data));
			// filtrarNota is true only when a note came back with an id.
			retorno.setFiltrarNota(retorno.getNotaFiscal() != null && retorno.getNotaFiscal().getId() != null);
		}
		return retorno;
	}
}
