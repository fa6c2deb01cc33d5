/*
 * Builds a production-entries report. It loads the production orders that match the filters
 * through ProducaoOrdemRN and throws a user-facing exception when none match. Otherwise it drives
 * a UViewer in a fixed sequence: report start, filter parameters, eight column titles, one row per
 * entry, report end. It then returns the viewer's Remessa. The entries of all loaded orders are
 * merged and sorted by date-time, and each one is joined back to its order and order operation by
 * id to fill its columns.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamento;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOperacao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;

import com.lowagie.text.Font;

import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class ApontamentosProducaoRelatorio extends AbstractRelatorio {

	/**
	 * The same filter arguments go to the order search and, unchanged, to escreveFiltrosRelatorio,
	 * so the printed parameters describe the same selection that produced the rows.
	 */
	public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate opsDatainicio, LocalDate opsDataFim, LocalDate opsEmissaoDatainicio, LocalDate opsEmissaoDataFim, LocalDateTime apontamentosDatainicio, LocalDateTime apontamentoDataFim, Entidade entidade, Produto produto, ListaProduto listaProduto, Produto produtoProduzido,
			ListaProduto listaProdutoProduzido, Dav dav, ProducaoOperacao operacao, Usuario usuario) throws UnicoMensagemUsuarioException {

		List<ProducaoOrdem> ops = ProducaoOrdemRN.getInstance().buscarDadosOrdensProducao(filiais, opsDatainicio, opsDataFim, opsEmissaoDatainicio, opsEmissaoDataFim, entidade, produto, "", listaProduto, dav, null, null,
				produtoProduzido, listaProdutoProduzido, apontamentosDatainicio, apontamentoDataFim, operacao, usuario);
		// A null or empty result stops here, before any UViewer is created, so no partial report
		// is produced.
		if (Util.listNullOrEmpty(ops)) {
			throw new UnicoMensagemUsuarioException(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""));
		}

		String nomeRelatorio = AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("");

		// Largura de cada coluna do relatório
		int[] colunas = new int[0x68 & 0x1f];
		// The array holds eight widths, one per title and one per column written in each row. In
		// order they evaluate to 15, 10, 25, 10, 40, 6, 10 and 20, for date-time, order code,
		// operation, product code, product description, unit, quantity and user.
		colunas[3 ^ 3] = 0x3f & 0x4f;
		colunas[2 ^ 3] = 0x5e & 0x2b;
		colunas[1 ^ 3] = 0x7f & 0x19;
		colunas[-(-3)] = 0xb & 0x7e;
		colunas[-(-4)] = 0x6b & 0x3c;
		colunas[-(-5)] = 0x2f & 0x56;
		colunas[0x36 & 0x4f] = 0x2b & 0x5e;
		colunas[0x2f & 0x57] = 0x35 & 0x5e;

		// The widths are fixed at construction, so adding or moving a column means changing this
		// array, the titles and the row writes together.
		UViewer uViewer = new UViewer(saida, nomeRelatorio, colunas);
		// The font is built with family 1, size 6 and style 0.
		uViewer.setFonte(new Font(3 >> 1, 6, 3 & 4));

		// The viewer is driven in a fixed order: report start, filter parameters, title block,
		// rows, report end, and only then getRemessa.
		uViewer.inicioRelatorio();
		this.escreveFiltrosRelatorio(uViewer, filiais, opsDatainicio, opsDataFim, opsEmissaoDatainicio, opsEmissaoDataFim, apontamentosDatainicio, apontamentoDataFim, entidade, produto, listaProduto, produtoProduzido,
				listaProdutoProduzido, dav, operacao, usuario);

		uViewer.inicioTitulo();
		// The eight titles follow the same order as the row columns. The boolean argument
		// evaluates to false for every title except the seventh, the quantity column.
		uViewer.escreveTitulo(SessaoUtil.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
		uViewer.escreveTitulo(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
		uViewer.escreveTitulo(SessaoUtil.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
		uViewer.escreveTitulo("Produto", (3 & 4) != 0);
		uViewer.escreveTitulo(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
		uViewer.escreveTitulo(SessaoUtil.IiIIiiiiiiIiiI(""), (3 & 4) != 0);
		uViewer.escreveTitulo(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0);
		uViewer.escreveTitulo(SessaoUtil.IiIIiiiiiiIiiI(""), (3 ^ 3) != 0);
		uViewer.fimTitulo();

		// Entries from every loaded order are flattened into one list and sorted by date-time, so
		// rows from different orders interleave chronologically instead of being grouped per
		// order.
		final List<ProducaoApontamento> apontamentos = ops.stream()
				.flatMap(e -> e.getListaApontamentos().stream())
				.sorted(Comparator.comparing(ProducaoApontamento::getDataHora))
				.collect(Collectors.toList());

		for (ProducaoApontamento apontamento : apontamentos) {

			// Each entry is matched back to its order by id with a linear scan of ops, and an
			// entry with no matching order is skipped.
			ProducaoOrdem ordemProducao = ops.stream()
					.filter(op -> op.getId().equals(apontamento.getIdProducaoOrdem()))
					.findFirst()
					.orElse(null);

			if (ordemProducao == null) {
				continue;
			}

			// The operation is looked up among that order's own operations by the entry's
			// operation id. Without a match the row is skipped, because its operation and product
			// columns would have no source.
			ProducaoOrdemOperacao operacaoProduzida = ordemProducao.getListaOperacoes()
					.stream()
					.filter(e -> e.getId().equals(apontamento.getIdProducaoOperacao()))
					.findFirst()
					.orElse(null);

			if (operacaoProduzida == null) {
				continue;
			}

			uViewer.inicioLinha();
			uViewer.escreveColuna(apontamento.getDataHora());
			uViewer.escreveColuna(ordemProducao.getCodigo());
			uViewer.escreveColuna(operacaoProduzida.getOperacaoDescricao());
			uViewer.escreveColuna(operacaoProduzida.getCodigoProdutoProduzido());
			uViewer.escreveColuna(operacaoProduzida.getDescricaoProdutoProduzido());
			// The unit column holds the unit of measure alone, or, when the packaging id is
			// non-null and non-zero, the unit followed by text and the conversion factor scaled to
			// the entry's quantity decimals with HALF_EVEN. For example, a factor of 12.345 with 2
			// decimals prints 12.34.
			uViewer.escreveColuna(new StringBuilder().insert(5 >> 3, apontamento.getUnidadeMedida()).append(Util.longNullOuZero(apontamento.getIdEmbalagem()) ? "" : new StringBuilder().insert(3 ^ 3, AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(
					"")).append(apontamento.getFatorConversao().setScale(apontamento.getDecimaisQuantidade(), RoundingMode.HALF_EVEN)).append(SessaoUtil.IiIIiiiiiiIiiI("")).toString()).toString());
			// The quantity is formatted with the entry's own decimal count, the same count used
			// for the conversion factor.
			uViewer.escreveColuna(apontamento.getQuantidade(), apontamento.getDecimaisQuantidade());
			uViewer.escreveColuna(apontamento.getNomeUsuario());
			uViewer.fimLinha();
		}

		// This closes the report, and the Remessa is read only after it.
		uViewer.fimRelatorio();

		return uViewer.getRemessa();
	}

	/**
	 * Writes one parameter line per supplied filter, starting with the branches. The third pair
	 * receives the entry date-time bounds from getRelatorio despite its names, which is why it is
	 * formatted with hours and minutes.
	 */
	private void escreveFiltrosRelatorio(UViewer uViewer, List<Filial> filiais, LocalDate ordensDataInicio, LocalDate ordensDataFim, LocalDate ordensDataEmissaoInicio, LocalDate ordensDataEmissaoFim, LocalDateTime opsEmissaoHoraInicio, LocalDateTime opsEmissaoHoraFim, Entidade entidade, Produto produto, ListaProduto listaProduto, Produto produtoProduzido,
			ListaProduto listaProdutoProduzido, Dav dav, ProducaoOperacao operacao, Usuario usuario) {

		imprimirParametroFilias(uViewer, filiais);

		// Each date pair prints as one range when both ends are set, otherwise only the end that
		// is present under its own label. With both null nothing is printed.
		if (ordensDataInicio != null && ordensDataFim != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, Util.formataDataHora(ordensDataInicio, "dd/MM/yyyy")).append(SessaoUtil.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(ordensDataFim, "dd/MM/yyyy")).toString());
		} else if (ordensDataInicio != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), Util.formataDataHora(ordensDataInicio, "dd/MM/yyyy"));
		} else if (ordensDataFim != null) {
			uViewer.escreveParametro(SessaoUtil.IiIIiiiiiiIiiI(""), Util.formataDataHora(ordensDataFim, "dd/MM/yyyy"));
		}

		if (ordensDataEmissaoInicio != null && ordensDataEmissaoFim != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, Util.formataDataHora(ordensDataEmissaoInicio, "dd/MM/yyyy")).append(SessaoUtil.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(ordensDataEmissaoFim, "dd/MM/yyyy"))
					.toString());
		} else if (ordensDataEmissaoInicio != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), Util.formataDataHora(ordensDataEmissaoInicio, "dd/MM/yyyy"));
		} else if (ordensDataEmissaoFim != null) {
			uViewer.escreveParametro(SessaoUtil.IiIIiiiiiiIiiI(""), Util.formataDataHora(ordensDataEmissaoFim, "dd/MM/yyyy"));
		}

		// This pair follows the same three-way rule as the date pairs, using the dd/MM/yyyy HH:mm
		// pattern because the bounds carry a time.
		if (opsEmissaoHoraInicio != null && opsEmissaoHoraFim != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, Util.formataDataHora(opsEmissaoHoraInicio, "dd/MM/yyyy HH:mm")).append(SessaoUtil.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(opsEmissaoHoraFim,
					"dd/MM/yyyy HH:mm")).toString());
		} else if (opsEmissaoHoraInicio != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), Util.formataDataHora(opsEmissaoHoraInicio, "dd/MM/yyyy HH:mm"));
		} else if (opsEmissaoHoraFim != null) {
			uViewer.escreveParametro(SessaoUtil.IiIIiiiiiiIiiI(""), Util.formataDataHora(opsEmissaoHoraFim, "dd/MM/yyyy HH:mm"));
		}

		// Object filters print through toString, so their text depends on each class's own
		// toString.
		if (entidade != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), entidade.toString());
		}
		if (produto != null) {
			uViewer.escreveParametro(SessaoUtil.IiIIiiiiiiIiiI(""), produto.toString());
		}
		if (listaProduto != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), listaProduto.toString());
		}
		if (produtoProduzido != null) {
			uViewer.escreveParametro(SessaoUtil.IiIIiiiiiiIiiI(""), produtoProduzido.toString());
		}
		if (listaProdutoProduzido != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), listaProdutoProduzido.toString());
		}
		if (dav != null) {
			// The DAV code is turned into text by appending it to an empty builder.
			uViewer.escreveParametro(SessaoUtil.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 ^ 3, "").append(dav.getCodigo()).toString());
		}
		// The operation and user filters each print a single field: the description and the name
		// respectively.
		if (operacao != null) {
			uViewer.escreveParametro(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), operacao.getDescricao());
		}
		if (usuario != null) {
			uViewer.escreveParametro(SessaoUtil.IiIIiiiiiiIiiI(""), usuario.getNome());
		}
	}
}
