/*
 * Manages SaldoFiscalBaixa entries, each taking a quantity from a SaldoFiscal whose entry invoice
 * item caps the combined total. Deletion works from an invoice: for every item of the NotaFiscal,
 * the baixas tied to it as exit item are removed through the DAO. Before a save, validarObjeto
 * sums the other baixas of the same balance via getTotalBaixasPorSaldoFiscal. It rejects the entry
 * if adding its quantity would exceed the entry item's quantity.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.SaldoFiscalBaixaCommonDAO;
import br.telnerio.commons.domain.pojo.SaldoFiscal;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

import java.math.BigDecimal;
import java.util.List;

import evlarix.helper.PedidoUtil;

public class SaldoFiscalBaixaCommonRN extends AbstractRegraNegocio<SaldoFiscalBaixa, SaldoFiscalBaixaCommonDAO> {

	public SaldoFiscalBaixaCommonRN() {
		super(new SaldoFiscalBaixaCommonDAO());
	}

	public SaldoFiscalBaixaCommonRN(SaldoFiscalBaixaCommonDAO dao) {
		super(dao);
	}

	/**
	 * A null item list deletes nothing; otherwise one DAO delete runs per item id within the given
	 * sessao.
	 */
	public void excluiBaixasSaldoFiscal(Sessao sessao, NotaFiscal notaFiscal) {
		List<NotaFiscalItem> itens = NotaFiscalItemCommonRN.getInstance().buscarListaByIdNotaFiscal(notaFiscal.getId());
		if (itens != null) {
			for (NotaFiscalItem nfItem : itens) {
				getDao().excluirBaixasPorItemSaida(sessao, nfItem.getId());
			}
		}
	}

	public List<SaldoFiscalBaixa> buscaBaixasPorSaldoFiscal(SaldoFiscal saldoFiscal) {
		return getDao().buscaBaixasPorSaldoFiscal(saldoFiscal);
	}

	/**
	 * Checks only operations 0 and 1, and skips the check when the balance or its entry item
	 * cannot be found.
	 */
	@Override
	public void validarObjeto(int operacao, SaldoFiscalBaixa entidade, Sessao sessao) throws UnicoMensagemUsuarioException {
		// Validações da baixa
		if (operacao == 0 || operacao == 1) {
			SaldoFiscal sd = SaldoFiscalCommonRN.getInstance().buscarPorId(entidade.getIdSaldoFiscal());
			if (sd != null) {
				NotaFiscalItem nf = NotaFiscalItemCommonRN.getInstance().buscarPorId(sd.getIdNotaFiscalItemEntrada());
				// The current baixa is left out of the DAO total so an update does not count its
				// old quantity twice. With others at 7, this 4 against an item quantity of 10
				// gives 11 and throws, while 3 gives exactly 10 and passes.
				if(nf != null && 
						(getTotalBaixasPorSaldoFiscal(sd.getId(), entidade.getId()).add(entidade.getQuantidadeBaixada()).compareTo(nf.getQuantidade()) > 0)
				){
					throw new UnicoMensagemUsuarioException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),PedidoUtil.IiIIiiiiiiIiiI(""));
				}
			
			}
		}
	
	}

	public BigDecimal getTotalBaixasPorSaldoFiscal(Long codSaldoFiscal, Long codBaixaDesconsiderar) {
		return getDao().getTotalBaixasPorSaldoFiscal(codSaldoFiscal, codBaixaDesconsiderar);
	}

	public static SaldoFiscalBaixaCommonRN getInstance() {
		return (SaldoFiscalBaixaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(SaldoFiscalBaixaCommonRN.class);
	}
}
