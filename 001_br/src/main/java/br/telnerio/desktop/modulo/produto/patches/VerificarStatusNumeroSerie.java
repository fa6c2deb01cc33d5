/*
 * Recomputes the stock status of every serial number of a set of products from its movement
 * history. aplicar takes product ids from Util.carregaListaIdProdutosParaPatch, or from
 * ProdutoRN's list of serial-numbered products when that list is null or empty. It then loads each
 * product's serial numbers and each serial's movements. Movements whose origin document fails its
 * check are flagged cancelled and saved, and the rest are counted as entries or exits. That
 * balance decides whether the serial switches between EM_ESTOQUE and BAIXADO, and two private
 * queries, one per origin type, do the origin checks.
 */
package br.telnerio.desktop.modulo.produto.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MovimentoNumeroSerie;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.produto.regranegocio.MovimentoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;

import java.util.List;

public class VerificarStatusNumeroSerie extends AbstractPatch {

	private static VerificarStatusNumeroSerie instance;

	/**
	 * Lazily creates one shared instance on the first call and returns that same object on later
	 * calls.
	 */
	public static VerificarStatusNumeroSerie getInstance() {

		if (VerificarStatusNumeroSerie.instance == null) {

			VerificarStatusNumeroSerie.instance = new VerificarStatusNumeroSerie();
		}

		return VerificarStatusNumeroSerie.instance;
	}

	@Override
	public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {

		List<Long> idsProdutos;

		idsProdutos = Util.carregaListaIdProdutosParaPatch();

		if (Util.listNullOrEmpty(idsProdutos)) {

			idsProdutos = ProdutoRN.getInstance().buscaProdutosNumeroSerie();
		}

		for (Long idProduto : idsProdutos) {

			List<ProdutoNumeroSerie> listaNumeroSerie;

			listaNumeroSerie = ProdutoNumeroSerieRN.getInstance().buscarListaPorProduto(idProduto);

			for (ProdutoNumeroSerie produtoNumeroSerie : listaNumeroSerie) {

				// The counters are reset for each serial number, so each balance comes only from
				// that serial's own movements.
				int qtdeEntrada;
				int qtdeSaida;
				List<MovimentoNumeroSerie> listaMovimentos;

				qtdeEntrada = 0;
				qtdeSaida = 0;

				listaMovimentos = MovimentoNumeroSerieRN.getInstance().buscarPorIdProdutoNumeroSerie(idProduto, produtoNumeroSerie.getNumeroserie());

				for (MovimentoNumeroSerie movimento : listaMovimentos) {

					boolean exclusao;

					// A movement whose origin type is neither 2 nor 1 keeps exclusao false, so it
					// is always counted.
					exclusao = false;

					// tipo de origem 2 = nota fiscal, 1 = cupom fiscal
					if (movimento.getTipoOrigem().intValue() == 2) {

						exclusao = !this.existeNotaNaoCancelada(movimento.getIdOrigem());

					} else {

						if (movimento.getTipoOrigem().intValue() == 1) {

							exclusao = !this.existeCupomFiscalNaoCancelado(movimento.getIdOrigem());
						}
					}

					if (!exclusao) {

						// Any movement whose type is not ENTRADA counts as an exit.
						if (movimento.getTipoMovimento() == TipoMovimento.ENTRADA) {

							qtdeEntrada++;
						} else {

							qtdeSaida++;
						}

					} else {

						// A movement whose origin fails the check is saved as cancelled and left
						// out of both counters.
						movimento.setCancelado(true);
						MovimentoNumeroSerieRN.getInstance().alterar(movimento, sessao);
					}

				}

				// Example: two entries and one exit give 2 > 1, so a BAIXADO serial goes back to
				// EM_ESTOQUE. Equal counts, including a serial with no movements (0 and 0), take
				// the else branch and turn an EM_ESTOQUE serial into BAIXADO. Any other status is
				// left as it is, and a save happens only when the status changes.
				if (qtdeEntrada > qtdeSaida) {

					if (produtoNumeroSerie.getStatus() == StatusProdutoNumeroSerie.BAIXADO) {

						produtoNumeroSerie.setStatus(StatusProdutoNumeroSerie.EM_ESTOQUE);
						ProdutoNumeroSerieRN.getInstance().alterar(produtoNumeroSerie, sessao);
					}

				} else {

					if (produtoNumeroSerie.getStatus() == StatusProdutoNumeroSerie.EM_ESTOQUE) {

						produtoNumeroSerie.setStatus(StatusProdutoNumeroSerie.BAIXADO);
						ProdutoNumeroSerieRN.getInstance().alterar(produtoNumeroSerie, sessao);
					}
				}
			}
		}
	}

	/**
	 * Builds a select filtered by the given origin id and by a status column that differs from the
	 * id of StatusNotaFiscal.CANCELADA. It returns true if the query yields at least one row, and
	 * closes the Sql before returning.
	 */
	private boolean existeNotaNaoCancelada(Long idOrigem) {

		boolean existe;
		USelect uselect;
		Sql sql;

		existe = false;
		uselect = new USelect(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
		uselect.add(new ColunaSQL("", ""));
		uselect.add(new Referencia("", ""));
		uselect.add(new Referencia(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), new String[] { ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("") }));
		uselect.add(new Condicao("", Operador.IGUAL, idOrigem));
		uselect.add(new Condicao(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));

		sql = new Sql(uselect);
		sql.executaQuery();

		if (sql.next()) {

			existe = true;
		}

		sql.close();

		return existe;
	}

	/**
	 * Follows the same pattern as existeNotaNaoCancelada, but its second condition requires a
	 * column to equal 0 instead of excluding a cancelled status. True means at least one row
	 * matched.
	 */
	private boolean existeCupomFiscalNaoCancelado(Long idOrigem) {

		boolean existe;
		USelect uselect;
		Sql sql;

		existe = false;
		uselect = new USelect(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
		uselect.add(new ColunaSQL(""));
		uselect.add(new Referencia(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""), ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), new String[] { ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("") }));
		uselect.add(new Condicao("", Operador.IGUAL, idOrigem));
		uselect.add(new Condicao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""), Operador.IGUAL, 0));

		sql = new Sql(uselect);
		sql.executaQuery();

		if (sql.next()) {

			existe = true;
		}

		sql.close();

		return existe;
	}
}
