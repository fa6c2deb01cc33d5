/*
 * Keeps a per-month, per-branch record of the products listed in SPED Registro0200 entries.
 * gravarProdutos replaces a month's rows for a branch, deleting them first and then inserting the
 * new collection. buscarUltimaMovimentacaoProdutoSped asks the DAO for a product's last movement
 * month and falls back to the previous month.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoEnvioSped;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.ProdutoEnvioSpedDAO;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;

import java.time.LocalDate;
import java.util.Collection;

public class ProdutoEnvioSpedRN extends AbstractRegraNegocio<ProdutoEnvioSped, ProdutoEnvioSpedDAO> {

	public ProdutoEnvioSpedRN() {
		super(new ProdutoEnvioSpedDAO());
	}

	public static ProdutoEnvioSpedRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoEnvioSpedRN.class);
	}

	public void gravarProdutos(Sessao sessao, Filial filial, Collection<Registro0200> listaProdutosSPED, LocalDate dtInicial)
			throws UnicoMensagemUsuarioException {
		ProdutoEnvioSpedRN produtoEnvioSpedRN = this;
		// Normalizes to the first day of the month, so the 17th of a month becomes the 1st. Delete
		// and insert use this same date.
		LocalDate priMesAno = DataHoraFactory.of(dtInicial.getYear(), dtInicial.getMonth(), 1);
		// Deleting before inserting makes a rerun for the same month and branch replace the
		// earlier rows rather than add duplicates.
		produtoEnvioSpedRN.getDao().excluirPorPeriodoEFilial(sessao, priMesAno, filial);
		((ProdutoEnvioSpedDAO) produtoEnvioSpedRN.getDao()).incluirRegistros(filial, listaProdutosSPED, priMesAno);

	}

	public LocalDate buscarUltimaMovimentacaoProdutoSped(LocalDate mesAnoMovimentacao, Filial filial, Long idProduto) {
		LocalDate mesAnoPesquisaSaldoQtd = mesAnoMovimentacao;
		ProdutoEnvioSpedRN produtoEnvioSpedRN = this;
		// The DAO is always queried with the first day of the given month, whatever day was passed
		// in.
		mesAnoPesquisaSaldoQtd = DataHoraFactory.of(mesAnoPesquisaSaldoQtd.getYear(),
				mesAnoPesquisaSaldoQtd.getMonth(), 1);
		LocalDate mesAnoSaldoQtd = produtoEnvioSpedRN.getDao().buscarUltimaMovimentacaoProdutoSped(mesAnoPesquisaSaldoQtd, filial, idProduto);
		if (mesAnoSaldoQtd == null) {
			// With no result from the DAO, the answer is the first day of the month before the
			// normalized one.
			mesAnoSaldoQtd = mesAnoPesquisaSaldoQtd.minusMonths(1);
		}
		return mesAnoSaldoQtd;
	}
}
