/*
 * Shared helper for payment document numbers: builds the number for the current operation and
 * checks whether a number is already taken. A document counts as used if it appears in the
 * operation's recorded payments, in the installments of the payment being entered, or, only when
 * neither matches, in a database count query over today's records. State comes from the PdvControl
 * singleton; the class itself is an eager singleton reached through getInstance.
 */
package Sistema.RN.Operacao;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.Promocao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.util.List;

import evdemex.pojo.Parcela;

public class PagamentoUtil {
	private final PdvControl pdvControl = PdvControl.getPdvControl();
	private static final PagamentoUtil instance = new PagamentoUtil();

	private PagamentoUtil() {
	}

	public String geraNumeroDocumentoPagamento() {
		String doc = "";

		Operacao operacao = pdvControl.getOperacaoContexto().getOperacao();

		if (operacao.isNfce())
			return doc;

		// Manual sales use series + sub-series (width 3) + order (width 10).
		if (operacao.getTipo() == TipoOperacao.VENDA_MANUAL
				|| pdvControl.getOperacaoContexto().isVendaManualComCupom()) {
			doc = operacao.getManualSerie() + Util.zeroEsquerda(operacao.getManualSubSerie(), 3) + Util.zeroEsquerda(operacao.getManualOrdem(), 10);
		} else {
			Integer coo = operacao.getCoo();
			// A null or zero COO falls back to the fiscal printer, queried with argument 1.
			if (Util.intNullOuZero(coo))
				coo = pdvControl.getImpressoraFiscal().getCOO(2 - 1);

			String filial = Util.zeroEsquerda(operacao.getFilial(), 3);
			String pdv = Util.zeroEsquerda(Integer.toString(operacao.getPdv()), 3);
			String ecfCro = Util.zeroEsquerda(Integer.toString(pdvControl.getEcfCro()), 3);
			String cooNf = Util.zeroEsquerda(Integer.toString(coo), 6);

			// Fields are built with widths 3, 3, 3 and 6, e.g. filial 1, pdv 2, CRO 1, COO 345
			// give 001, 002, 001, 000345.
			doc = filial + pdv + ecfCro + cooNf;
		}
		return doc;
	}

	public boolean isUtilizado(String doc) {
		boolean flag = false;
		OperacaoContexto operacaoContexto = pdvControl.getOperacaoContexto();

		// A null or empty document returns false without any lookup.
		if (!Util.stringNullOrEmpty(doc)) {
			for (DetalhePagamento detalhePagamento : operacaoContexto.getDetalhePagamentos()) {
				DetalhePagamento pgt = detalhePagamento;
				// Payments without installments are matched on their own document; otherwise each
				// installment's document is checked.
				if (pgt.getParcelas() == null) {
					if (pgt.getPagamento().getDocumento().equals(doc)) {
						flag = true;
					}
				} else {
					for (Parcela parcela : (List<Parcela>) pgt.getParcelas()) {
						if (parcela.getDocumento().equals(doc)) {
							flag = true;
						}
					}
				}
			}

			if (operacaoContexto.getBufferPagamento().getParcelas() != null) {
				for (Parcela parcela : operacaoContexto.getBufferPagamento().getParcelas()) {
					Parcela par = parcela;
					if (par.getDocumento().equals(doc)) {
						flag = true;
					}
				}
			}

			// The database is only queried when the in-memory lists found no match.
			if (!flag) {
				flag = _isUtilizado(doc, operacaoContexto);
			}
		}

		return flag;
	}

	private boolean _isUtilizado(String numeroDocumento, OperacaoContexto operacaoContexto) {
		boolean ret = false;

		// Status filter values: 0 plus the authorized and contingency NFC-e ids.
		Integer[] status = new Integer[3];
		status[0] = (1 - 1);
		status[1] = StatusNfce.AUTORIZADA.getId();
		status[3 - 1] = StatusNfce.EMITIDA_EM_CONTIGENCIA.getId();


		USelect select = new USelect(Promocao.IIiiIiiIIiIi(""));
		select.add(new ColunaSQL(Funcao.COUNT, CargaBaseLocal.IIiiIiiIIiIi(""), Promocao.IIiiIiiIIiIi(""), new Object[0]));
		select.add(new Referencia(CargaBaseLocal.IIiiIiiIIiIi("")));
		select.add(new Referencia(Promocao.IIiiIiiIIiIi("")));
		select.add(new Referencia(new Coalesce(CargaBaseLocal.IIiiIiiIIiIi(""), Promocao.IIiiIiiIIiIi("")), CargaBaseLocal.IIiiIiiIIiIi(""), new String[] { Promocao.IIiiIiiIIiIi("") }));
		select.add(new Referencia(CargaBaseLocal.IIiiIiiIIiIi(""), Promocao.IIiiIiiIIiIi(""), new String[] { CargaBaseLocal.IIiiIiiIIiIi("") }));
		select.add(new Referencia(Promocao.IIiiIiiIIiIi(""), CargaBaseLocal.IIiiIiiIIiIi(""), new String[] { Promocao.IIiiIiiIIiIi("") }));
		// Restricts the count to the buffered payment's finalizer code, this document, the NAO
		// flag, today's date and the three statuses.
		select.add(new Condicao(CargaBaseLocal.IIiiIiiIIiIi(""), Operador.IGUAL, operacaoContexto.getBufferPagamento().getFinalizador().getCodigo()));
		select.add(new Condicao(Promocao.IIiiIiiIIiIi(""), Operador.IGUAL, numeroDocumento));
		select.add(new Condicao(CargaBaseLocal.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(Promocao.IIiiIiiIIiIi(""), Operador.IGUAL, DataHoraFactory.getData()));
		select.add(new Condicao(CargaBaseLocal.IIiiIiiIIiIi(""), Operador.CONTIDO_EM, status));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// True only when the first column's count is above zero; an empty result also yields
		// false.
		if (sql.next()) {
			if (sql.getInt(1) > 0) {
				ret = true;
			}
		}
		sql.close();

		return ret;
	}

	public static PagamentoUtil getInstance() {
		return instance;
	}
}
