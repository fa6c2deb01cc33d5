package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import java.util.Arrays;
import java.util.Map;
import java.util.List;
import br.telnerio.commons.domain.dao.NotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;

public class NotaFiscalItemCommonRN extends AbstractRegraNegocio<NotaFiscalItem, NotaFiscalItemCommonDAO> {

	public NotaFiscalItemCommonRN() {
		super(new NotaFiscalItemCommonDAO());
	}

	public NotaFiscalItemCommonRN(NotaFiscalItemCommonDAO dao) {
		super(dao);
	}

	public static NotaFiscalItemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemCommonRN.class);
	}

	public List<NotaFiscalItem> buscarListaByIdNotaFiscal(Long idNotaFiscal) {
		return getDao().buscarLista(new Ordem(AbstractDAO.COLUNA_ID), new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
	}

	public List<Map<String, Object>> buscarListaValoresByIdNotaFiscal(Long idNotaFiscal, String... campos) {
		return getDao().buscarListaValores(Arrays.asList(campos), new Ordem(AbstractDAO.COLUNA_ID),
				new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
	}

	/**
	 * The most decimal places the quantities of the items of the note use.
	 */
	public int getCasasDecimaisQuantidade(Long idNotaFiscal) {
		int casas = 0;
		for (NotaFiscalItem item : buscarListaByIdNotaFiscal(idNotaFiscal)) {
			casas = Math.max(casas, item.getDecimaisQuantidade());
		}
		return casas;
	}
}
