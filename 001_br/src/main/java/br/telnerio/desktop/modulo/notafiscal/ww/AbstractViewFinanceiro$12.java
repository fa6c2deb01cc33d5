/*
 * Installment table: column 0 is the due date, column 1 the amount, and later columns carry cheque
 * data. setValueAt silently rejects an invalid date or amount. An accepted amount spreads the
 * remaining balance over the rows after it. In saída mode, an edit to row 0's cheque columns is
 * copied to the other rows. After each edit the invoice observation is regenerated where it
 * applies, and the view's total is refreshed.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

class AbstractViewFinanceiro$12 extends UnicoTable {
	
	final AbstractViewFinanceiro viewFinanceiro;
	/**
	 * Set while ratearParcelas writes through setValueAt, so amount validation and the post-edit
	 * steps are skipped and the spreading does not recurse.
	 */
	private boolean rateandoParcelas;
	
	AbstractViewFinanceiro$12(AbstractViewFinanceiro viewFinanceiro, List collection) {
		// set before the superclass constructor, which may already call setValueAt
		this.viewFinanceiro = Objects.requireNonNull(viewFinanceiro);
		super(collection);
	}

	@Override
	public void setValueAt(Object valor, int row, int col) {
		if (col == 0) {
			if (!validarVencimento(row, (LocalDate) valor, viewFinanceiro.getDataEmissao())) {
				return;
			}
		}
		if (col == 1) {
			if (!validarValorAteAPosicao((BigDecimal) valor, row)) {
				return;
			}
		}
		// Only reached after the column's validation passed; a rejected value leaves the cell
		// unchanged.
		super.setValueAt(valor, row, col);
		if (!rateandoParcelas) {
			if (col == 1) {
				ratearParcelas(row);
			} else if (viewFinanceiro.isSaida() && getRowCount() > 1 && col > 1 && row == 0) {
				gerarProximosCheques();
			}
			if (col >= 1 && viewFinanceiro.isSaida() && viewFinanceiro instanceof NotaFiscalViewFinanceiro) {
				try {
					((NotaFiscalViewFinanceiro) viewFinanceiro).getNotaFiscalView().gerarObservacaoNotaFiscal();
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			}
			viewFinanceiro.atualizarTotalParcelas();
		}
	}
	
	/**
	 * A date is rejected when null or before the issue date. On the first row it must not be after
	 * the next row's date; on the last row it must not be before the previous row's date; a middle
	 * row must lie between both neighbours. The year may exceed the compared year by at most
	 * maxDiff.
	 */
	private boolean validarVencimento(int row, LocalDate venc, LocalDate dataEmissao) {
		if (venc == null || venc.compareTo(dataEmissao) < 0) {
			return false;
		}
		// property 315: maximum difference in years between due dates
		int maxDiff = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 315);
		int anoVenc = venc.getYear();
		boolean valido = true;
		if (getRowCount() == 1) {
			// Single row: compared with the issue year. For example, with maxDiff 2 and an issue
			// year of 2024, a due date in 2027 gives 3 > 2 and is rejected.
			valido = (anoVenc - dataEmissao.getYear()) <= maxDiff;
		} else {
			LocalDate dataParcelaAnterior, dataParcelaPosterior;
			if (row == 0 && getRowCount() > 1) {
				dataParcelaAnterior = (LocalDate) getValueAt(row + 1, 0);
				if (dataParcelaAnterior == null) {
					return false;
				}
				valido = venc.compareTo(dataParcelaAnterior) <= 0;
				if ((anoVenc - dataParcelaAnterior.getYear()) > maxDiff && valido) {
					valido = false;
				}
			} else if (row >= getRowCount() - 1) {
				dataParcelaAnterior = (LocalDate) getValueAt(row - 1, 0);
				if (dataParcelaAnterior == null) {
					return false;
				}
				valido = venc.compareTo(dataParcelaAnterior) >= 0;
				if ((anoVenc - dataParcelaAnterior.getYear()) > maxDiff && valido) {
					valido = false;
				}
			} else {
				dataParcelaAnterior = (LocalDate) getValueAt(row - 1, 0);
				dataParcelaPosterior = (LocalDate) getValueAt(row + 1, 0);
				if (dataParcelaAnterior == null || dataParcelaPosterior == null) {
					return false;
				}
				valido = venc.compareTo(dataParcelaAnterior) >= 0 && venc.compareTo(dataParcelaPosterior) <= 0;
				int anoDataParcelaAnterior = dataParcelaAnterior.getYear();
				int anoDataParcelaPosterior = dataParcelaPosterior.getYear();
				if ((anoVenc - anoDataParcelaAnterior) > maxDiff && valido || (anoVenc - anoDataParcelaPosterior) > maxDiff && valido) {
					valido = false;
				}
			}
		}
		return valido;
	}
	
	/**
	 * Sums the amounts of rows 0 to posicaoUltima, using the new value for the edited row. Null or
	 * zero is rejected. Example with a term total of 300 and rows of 100 each: setting row 1 to
	 * 200 sums to 300, which is not below 300, so it is rejected. Setting the last row to 100 sums
	 * to 300 ≤ 300 and is accepted.
	 */
	private boolean validarValorAteAPosicao(BigDecimal valor, int posicaoUltima) {
		if (rateandoParcelas) {
			return true;
		}
		if (Util.bigDecimalNullOrZero(valor)) {
			return false;
		}
		BigDecimal ret = BigDecimal.ZERO;
		for (int i = 0; i <= posicaoUltima; i++) {
			if (i == posicaoUltima) {
				ret = ret.add(valor);
			} else {
				ret = ret.add((BigDecimal) getValueAt(i, 1));
			}
		}
		// Only the last row may bring the sum up to the full term total; earlier rows must stay
		// below it so the rows after them keep a balance.
		if (posicaoUltima == getRowCount() - 1) {
			return ret.compareTo(viewFinanceiro.getTxtValorAPrazo().getValor()) <= 0;
		}
		return ret.compareTo(viewFinanceiro.getTxtValorAPrazo().getValor()) < 0;
	}
	
	/**
	 * Spreads the term total, less the POS amount when that is set, minus the amounts up to the
	 * edited row, evenly over the rows after it. Editing the last row changes nothing.
	 */
	private void ratearParcelas(int posicaoAlterada) {
		if (posicaoAlterada < getRowCount() - 1) {
			rateandoParcelas = true;
			BigDecimal totalAnterior = BigDecimal.ZERO;
			for (int i = 0; i <= posicaoAlterada; i++) {
				totalAnterior = totalAnterior.add((BigDecimal) getValueAt(i, 1));
			}
			BigDecimal totalAPrazo = viewFinanceiro.getTxtValorAPrazo().getValor();
			if (!Util.bigDecimalNullOrZero(viewFinanceiro.getTxtValorPOSAPrazo().getValor())) {
				totalAPrazo = totalAPrazo.subtract(viewFinanceiro.getTxtValorPOSAPrazo().getValor());
			}
			BigDecimal saldoAnterior = totalAPrazo.subtract(totalAnterior);
			int qtdParcelas = getRowCount() - (posicaoAlterada + 1);
			// The mode 5 is BigDecimal's half-down rounding, and the result keeps the balance's
			// scale. For example, 100.00 over 3 rows gives 33.33 each, and 0.01 is left over for
			// the last row.
			BigDecimal valorDefault = saldoAnterior.divide(new BigDecimal(qtdParcelas), 5);
			for (int i = posicaoAlterada + 1; i < getRowCount(); i++) {
				if (valorDefault.compareTo(BigDecimal.ZERO) >= 0) {
					setValueAt(valorDefault, i, 1);
					totalAnterior = totalAnterior.add(valorDefault);
				} else {
					// A negative balance sets the following rows to zero and does not add to
					// totalAnterior.
					setValueAt(BigDecimal.ZERO, i, 1);
				}
			}
			// Rounding leftover goes onto the last row: in the example it becomes 33.34, so the
			// rows sum to exactly 100.00.
			if (totalAPrazo.compareTo(totalAnterior) != 0 && totalAnterior.compareTo(BigDecimal.ZERO) > 0) {
				BigDecimal saldo = totalAPrazo.subtract(totalAnterior);
				setValueAt(((BigDecimal) getValueAt(getRowCount() - 1, 1)).add(saldo), getRowCount() - 1, 1);
			}
		}
		// Reset outside the if, so the flag is also cleared when the last row was the one edited.
		rateandoParcelas = false;
	}
	
	/**
	 * Copies the bank, agency, account and issuer data from row 0 onto every following document.
	 * When row 0's cheque number parses to a positive number, the following rows get consecutive
	 * numbers; for example, 100 gives 101 and 102. These objects are changed directly, not through
	 * setValueAt.
	 */
	private void gerarProximosCheques() {
		AbstractDocumentoFinanceiro documentoFinanceiroBase = (AbstractDocumentoFinanceiro) getObjeto(0);
		int numero = Util.string2int(documentoFinanceiroBase.getNumeroCheque());
		for (int i = 1; i < getRowCount(); i++) {
			AbstractDocumentoFinanceiro documentoAtual = (AbstractDocumentoFinanceiro) getObjeto(i);
			documentoAtual.setAgencia(documentoFinanceiroBase.getAgencia());
			documentoAtual.setCpfCnpjEmitente(documentoFinanceiroBase.getCpfCnpjEmitente());
			documentoAtual.setCodigoBanco(documentoFinanceiroBase.getCodigoBanco());
			documentoAtual.setIdBanco(documentoFinanceiroBase.getIdBanco());
			documentoAtual.setNomeEmitente(documentoFinanceiroBase.getNomeEmitente());
			documentoAtual.setNumeroContaCorrente(documentoFinanceiroBase.getNumeroContaCorrente());
			if (numero > 0) {
				numero++;
				documentoAtual.setNumeroCheque(Util.all2Atring(numero));
			}
		}
	}
}
