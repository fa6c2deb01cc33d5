/*
 * Business rule for service order items. Most methods pass straight to the DAO, and getInstance
 * hands out the pooled instance. The rest works in memory: getListaHorasServico turns a stored
 * string of date-times into numbered period rows, getCalculaHorasServicos adds those periods up
 * into an HH:mm total, buscarDadosProdutoServico fills product fields on the items through
 * ProdutoCommonRN, and atualizarContadorOrdemServicoItem renumbers items and saves the stored ones
 * whose number changed.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.OrdemServicoItemCommonDAO;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.core.sql.usql.USelect;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import br.telnerio.commons.domain.pojo.OrdemServicoItemDataHora;

public class OrdemServicoItemCommonRN extends AbstractRegraNegocio<OrdemServicoItem, OrdemServicoItemCommonDAO> {

	public OrdemServicoItemCommonRN() {
		super(new OrdemServicoItemCommonDAO());
	}

	public OrdemServicoItemCommonRN(OrdemServicoItemCommonDAO dao) {
		super(dao);
	}

	public static OrdemServicoItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoItemCommonRN.class);
	}

	public BigDecimal buscaPrevisaoOSPorProduto(List<Long> idsOrdemServicoIgnorar,
            Long idDavIgnorado,
            Integer idVariacao,
            List<Long> idsProdutos,
            Long idProduto,
            Long idLocalEstoque) {
		return getDao().buscaPrevisaoOSPorProduto(idsOrdemServicoIgnorar, idDavIgnorado, idVariacao, idsProdutos, idProduto, idLocalEstoque);
	}

	/**
	 * Same query as the overload above with idProduto first; only the argument order differs.
	 */
	public BigDecimal buscaPrevisaoOSPorProduto(Long idProduto, List<Long> idsOrdemServicoIgnorar, Long idDavIgnorado,
            Integer idVariacao, List<Long> idsProdutos, Long idLocalEstoque) {
		return buscaPrevisaoOSPorProduto(idsOrdemServicoIgnorar, idDavIgnorado, idVariacao, idsProdutos, idProduto, idLocalEstoque);
	}

	public USelect montaSelectOS(List<Long> idsProdutos, List<Long> idsComponentesKit, Long... idsOrdemServico) {
		return getDao().montaSelectOS(idsProdutos, idsComponentesKit, idsOrdemServico);
	}

	public void popularCampoIdUnidadeMedida(Long idOrdemServico) {
		getDao().popularCampoIdUnidadeMedida(idOrdemServico);
	}

	public void popularCampoFatorConversao() {
		getDao().popularCampoFatorConversao();
	}

	public boolean verificarProdutoFoiVendido(Long idProduto) {
		return getDao().verificarProdutoFoiVendido(idProduto);
	}

	/** A date-time as written by LocalDateTime.toString(). */
	private static final Pattern DATA_HORA_ISO = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}(:\\d{2}(\\.\\d+)?)?");

	/**
	 * Shows only the time of each end, so an end on a later day shows just its time; the date is
	 * kept only from the start.
	 */
	private static final DateTimeFormatter FORMATO_HORA = DateTimeFormatter.ofPattern("HH:mm");

	/**
	 * Splits the stored service periods (pairs of start and end date-times, in the order they were
	 * entered) into one row per period.
	 */
	public List<OrdemServicoItemDataHora> getListaHorasServico(String dataHoraServico) {
		List<OrdemServicoItemDataHora> lista = new ArrayList<>();
		if (dataHoraServico == null || dataHoraServico.isEmpty()) {
			return lista;
		}
		List<LocalDateTime> datas = new ArrayList<>();
		Matcher matcher = DATA_HORA_ISO.matcher(dataHoraServico);
		// find skips whatever text lies between matches, so any separator works; each match is in
		// a form LocalDateTime.parse reads, with or without seconds.
		while (matcher.find()) {
			datas.add(LocalDateTime.parse(matcher.group()));
		}
		// Takes the date-times two at a time; an odd last one has no end and is dropped, e.g.
		// three values give one period.
		for (int i = 0; i + 1 < datas.size(); i += 2) {
			LocalDateTime inicio = datas.get(i);
			LocalDateTime fim = datas.get(i + 1);
			OrdemServicoItemDataHora periodo = new OrdemServicoItemDataHora();
			// The counter starts at 1 and follows the rows built so far.
			periodo.setContador(lista.size() + 1);
			periodo.setDataServico(inicio.toLocalDate());
			periodo.setHoraInicialServico(inicio.format(FORMATO_HORA));
			periodo.setHoraFinalServico(fim.format(FORMATO_HORA));
			periodo.setDataHoraInicialServico(inicio);
			periodo.setDataHoraFinalServico(fim);
			lista.add(periodo);
		}
		return lista;
	}

	/**
	 * Total time of the service periods as hours and minutes (HH:mm, hours may pass 24); periods
	 * without both ends or ending before they start add nothing.
	 */
	public String getCalculaHorasServicos(List<OrdemServicoItemDataHora> periodos) {
		long minutos = 0;
		if (periodos != null) {
			for (OrdemServicoItemDataHora periodo : periodos) {
				LocalDateTime inicio = periodo.getDataHoraInicialServico();
				LocalDateTime fim = periodo.getDataHoraFinalServico();
				// A period with a missing end, or with an end equal to or before its start, adds
				// nothing, so the total never goes negative.
				if (inicio != null && fim != null && fim.isAfter(inicio)) {
					// toMinutes drops leftover seconds: 08:00 to 09:45:50 adds 105.
					minutos += java.time.Duration.between(inicio, fim).toMinutes();
				}
			}
		}
		// Hours are not wrapped at 24: 1500 minutes gives "25:00".
		return String.format("%02d:%02d", minutos / 60, minutos % 60);
	}

	/** Loads the product data shown on the service order items (type, code and name of the product). */
	public void buscarDadosProdutoServico(List<OrdemServicoItem> itens) {
		if (itens == null) {
			return;
		}
		for (OrdemServicoItem item : itens) {
			// Items without a product are left as they are; every other item costs one product
			// look-up.
			if (item.getIdProduto() == null) {
				continue;
			}
			br.telnerio.commons.domain.pojo.Produto produto = ProdutoCommonRN.getInstance().buscarPorId(item.getIdProduto());
			if (produto != null) {
				item.setTipoProduto(produto.getTipo());
				item.setCodigoProduto(produto.getCodigo());
				item.setNomeProduto(produto.getNome());
			}
		}
	}

	/** Numbers the items of the order 1, 2, 3... in list order and saves the stored items whose number changed. */
	public void atualizarContadorOrdemServicoItem(br.telnerio.commons.core.sistema.Sessao sessao, List<OrdemServicoItem> itens,
			br.telnerio.commons.domain.pojo.OrdemServico ordemServico) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		// itens and ordemServico must not be null. Each item gets the order id, but only items
		// already stored whose number changed are saved; new items get their number and order id
		// in memory only.
		int contador = 0;
		for (OrdemServicoItem item : itens) {
			contador++;
			item.setIdOrdemServico(ordemServico.getId());
			// An item's number is written only when it is unset or differs from its list position:
			// with numbers 1, 3, 4, the second item becomes 2 and the third 3.
			if (item.getContador() == null || item.getContador() != contador) {
				item.setContador(contador);
				if (item.getId() != null) {
					alterar(item, sessao);
				}
			}
		}
	}
}
