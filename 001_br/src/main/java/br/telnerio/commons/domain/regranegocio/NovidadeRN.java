/*
 * Business rules for Novidade records: a column layout for a grid of them, and a fetch of the
 * records for the licensed company. The constructors hand a NovidadeDAO to AbstractRegraNegocio,
 * and getInstance asks PoolRegraNegocio for the instance registered for this class.
 * buscarNovidades reads the CNPJ of the main license from LicencaManager, gets that CNPJ's records
 * from LogManager rather than from the DAO, and returns them ordered by id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.NovidadeDAO;
import br.telnerio.commons.domain.pojo.Novidade;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NovidadeRN extends AbstractRegraNegocio<Novidade, NovidadeDAO> {

	public NovidadeRN() {
		super(new NovidadeDAO());
	}
	
	public NovidadeRN(NovidadeDAO objectDAO) {
		super(objectDAO);
	}
	
	public static NovidadeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NovidadeRN.class);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		// The first column differs from the rest: an empty first argument, 0 and false. The eight
		// that follow all pass true, with 40, 60 or 200 as the number. The list is handed to the
		// GridControler in the order the columns are added.
		List<ColunaSQL> listaColuna = new ArrayList<ColunaSQL>();
		listaColuna.add(new ColunaSQL("", DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 0, false));
		listaColuna.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 40, true));
		listaColuna.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 200, true));
		listaColuna.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 200, true));
		listaColuna.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 40, true));
		listaColuna.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 40, true));
		listaColuna.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 60, true));
		listaColuna.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 200, true));
		listaColuna.add(new ColunaSQL(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""), 40, true));

		return new GridControler<NovidadeRN>(sessao, this, listaColuna);
	}

    public List<Novidade> buscarNovidades() {
        // This throws a NullPointerException if no main license is loaded, because
        // getLicencaPrincipal's result is dereferenced directly.
        final String cnpj = LicencaManager.getInstance().getLicencaPrincipal().getCnpj();
        List<Novidade> novidadeList = LogManager.getInstance().buscarNovidades(cnpj);
        
        // A null or empty result skips the sort and is returned as it came, so callers must handle
        // null. A non-empty list is sorted in place, so LogManager must return a mutable list, and
        // every Novidade must have a non-null id or Comparator.comparing throws.
        if (!Util.listNullOrEmpty(novidadeList)) {
            // ordenar por id
            novidadeList.sort(Comparator.comparing(Novidade::getId));
        }
        
        return novidadeList;
    }
}
