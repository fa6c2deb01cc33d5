package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base of the reports: writes the parameters common to them (filiais, period, product group, models).
 */
public abstract class AbstractRelatorio {

	private static final DateTimeFormatter FORMATO_DATA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	/**
	 * Writes the filiais parameter as "codigo - nome" of each filial, separated by commas.
	 */
	protected void imprimirParametroFilias(UViewer viewer, List<Filial> filiais) {
		if (filiais == null || filiais.isEmpty()) {
			return;
		}
		viewer.escreveParametro(IiIIiiiiiiIiiI(""), getTextoFiliais(filiais));
	}

	/**
	 * Writes the filiais under the given parameter title.
	 */
	protected void imprimirParametroFilias(UViewer viewer, String titulo, List<Filial> filiais) {
		if (filiais == null || filiais.isEmpty()) {
			return;
		}
		viewer.escreveParametro(titulo, getTextoFiliais(filiais));
	}

	protected void imprimirTextoFiliais(UViewer viewer, List<Filial> filiais) {
		imprimirParametroFilias(viewer, filiais);
	}

	protected String getTextoFiliais(List<Filial> filiais) {
		return filiais.stream().filter(f -> f != null).map(f -> f.getCodigo() + " - " + f.getNome())
				.collect(Collectors.joining(", "));
	}

	/**
	 * "inicio a fim"; only one bound gives that date; no bound gives null.
	 */
	protected String getDataPeriodo(LocalDate dataInicial, LocalDate dataFinal) {
		if (dataInicial == null && dataFinal == null) {
			return null;
		}
		if (dataInicial == null) {
			return dataFinal.format(FORMATO_DATA);
		}
		if (dataFinal == null) {
			return dataInicial.format(FORMATO_DATA);
		}
		return dataInicial.format(FORMATO_DATA) + IiIIiiiiiiIiiI("") + dataFinal.format(FORMATO_DATA);
	}

	/** O periodo do filtro, pelas datas dele. */
	protected String getDataPeriodo(br.telnerio.commons.core.util.UnicoPeriodoModel periodo) {
		return periodo == null ? getDataPeriodo((LocalDate) null, (LocalDate) null) : getDataPeriodo(periodo.getDataInicial(), periodo.getDataFinal());
	}

	protected String getDataPeriodo(LocalDateTime dataInicial, LocalDateTime dataFinal) {
		return getDataPeriodo(dataInicial != null ? dataInicial.toLocalDate() : null,
				dataFinal != null ? dataFinal.toLocalDate() : null);
	}

	/**
	 * Like getDataPeriodo, with the times: "inicio a fim"; only one bound gives that moment; no
	 * bound gives null.
	 */
	protected String getDataHoraPeriodo(LocalDateTime dataInicial, LocalDateTime dataFinal) {
		if (dataInicial == null && dataFinal == null) {
			return null;
		}
		if (dataInicial == null) {
			return Util.formataDataHora(dataFinal, IiIIiiiiiiIiiI(""));
		}
		if (dataFinal == null) {
			return Util.formataDataHora(dataInicial, IiIIiiiiiiIiiI(""));
		}
		return Util.formataDataHora(dataInicial, IiIIiiiiiiIiiI("")) + IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, IiIIiiiiiiIiiI(""));
	}

	protected void imprimirParametroGrupoProduto(UViewer viewer, Long idGrupoProduto) {
		if (idGrupoProduto == null) {
			return;
		}
		HierarquiaGrupoProduto grupo = HierarquiaGrupoProdutoCommonRN.getInstance().buscarPorId(idGrupoProduto);
		if (grupo != null) {
			viewer.escreveParametro(IiIIiiiiiiIiiI(""), grupo.getCodigo() + " - " + grupo.getNome());
		}
	}

	protected void imprimirParametroModelosNotaFiscal(UViewer viewer, List<ModeloNotaFiscal> modelos) {
		if (modelos == null || modelos.isEmpty()) {
			return;
		}
		viewer.escreveParametro(IiIIiiiiiiIiiI(""), modelos.stream().map(ModeloNotaFiscal::getDescricao)
				.collect(Collectors.joining(", ")));
	}

	/*
	 * Formas de emissao dos relatorios: cada relatorio redefine a(s) que atende; as demais recusam a emissao.
	 */

	/** Relatorio de um documento (ex.: bordero), pelo id. */
	public Remessa getRelatorio(SaidaRelatorio saida, Long id) throws UnicoMensagemUsuarioException {
		throw relatorioNaoDisponivel();
	}

	/** Relatorio das filiais no periodo de datas. */
	public Remessa getRelatorio(Sessao sessao, SaidaRelatorio saida, List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal)
			throws UnicoMensagemUsuarioException {
		throw relatorioNaoDisponivel();
	}

	/** Relatorio da filial no periodo de data e hora. */
	public Remessa getRelatorio(SaidaRelatorio saida, LocalDateTime dataInicial, LocalDateTime dataFinal, Filial filial)
			throws UnicoMensagemUsuarioException {
		throw relatorioNaoDisponivel();
	}

	private UnicoMensagemUsuarioException relatorioNaoDisponivel() {
		return new UnicoMensagemUsuarioException("Relatório", getClass().getSimpleName() + ": relatório não disponível com estes parâmetros.");
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
