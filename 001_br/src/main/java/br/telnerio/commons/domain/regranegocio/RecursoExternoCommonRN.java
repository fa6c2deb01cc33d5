package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.dao.RecursoExternoCommonDAO;
import br.telnerio.commons.domain.pojo.RecursoExterno;
import br.telnerio.commons.domain.pojo.enuns.importacao.TipoArquivoRecursoExterno;

public class RecursoExternoCommonRN extends AbstractRegraNegocio<RecursoExterno, RecursoExternoCommonDAO> {

	public RecursoExternoCommonRN() {
		super(new RecursoExternoCommonDAO());
	}

	public RecursoExternoCommonRN(RecursoExternoCommonDAO dao) {
		super(dao);
	}

	public static RecursoExternoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RecursoExternoCommonRN.class);
	}

	public RecursoExterno buscarMaiorVersaoPorTipo(TipoArquivoRecursoExterno tipo, boolean teste) {
		return getDao().buscarMaiorVersaoPorTipo(tipo, teste);
	}

	/**
	 * Saves the resource in the central base the current connection points at: alters an existing (test) record,
	 * includes a new one otherwise, in its own transaction.
	 */
	public boolean gravarBaseTelnerio(RecursoExterno recursoExterno) throws UnicoMensagemUsuarioException {
		ConnectionSql.inicioTransacao();
		gravar(recursoExterno.getId() != null, recursoExterno, null);
		ConnectionSql.commit();
		return true;
	}
}
