/*
 * Business rules for GNRE origin-document types, keyed by a revenue id and built on a
 * GnreTipoDocumentoOrigemDAO given to the superclass. The combo box takes its query from the DAO's
 * per-revenue select, while the grid declares three columns plus a default reference and a
 * condition on idReceita. getInstance hands out the pooled instance, and getDao narrows the
 * inherited DAO.
 */
package br.telnerio.commons.modulo.gnre.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.regranegocio.GnreTipoDocumentoOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.gnre.dao.GnreTipoDocumentoOrigemDAO;

import java.util.ArrayList;
import java.util.List;

public class GnreTipoDocumentoOrigemRN extends GnreTipoDocumentoOrigemCommonRN {

    public GnreTipoDocumentoOrigemRN() {
        // getDao casts back to the DAO type created here.
        super(new GnreTipoDocumentoOrigemDAO());
    }

    public UnicoComboboxControler getComboPorReceita(Long idReceita) {
        // The single-argument constructor is used, so the combo takes only the per-revenue select.
        return new UnicoComboboxControler(getDao().getSelectPorReceita(idReceita));
    }

    public GridControler<GnreTipoDocumentoOrigemRN> getGridPorReceita(Sessao sessao, Long idReceita) {
        List<ColunaSQL> colunas = new ArrayList<>();
        // The first column passes 2 & 5, which is 0, and false; the second passes 0x66 & 0x7d =
        // 100 and true; the third passes 0x177f & 0x69ac = 300 and true.
        colunas.add(new ColunaSQL("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 2 & 5, (2 & 5) != 0));
        colunas.add(new ColunaSQL("", IbsUfIPM.IiIIiiiiiiIiiI(""), 0x66 & 0x7d, -(-1) != 0));
        colunas.add(new ColunaSQL(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), IbsUfIPM.IiIIiiiiiiIiiI(""), 0x177f & 0x69ac, (3 & 5) != 0));

        GnreTipoDocumentoOrigemRN regraTmp = this;
        GridControler<GnreTipoDocumentoOrigemRN> retorno =
                new GridControler<>(sessao, regraTmp, colunas, (3 & 4) != 0);
        // A default reference is added along with a condition that keeps only rows whose column
        // equals idReceita.
        retorno.addReferenciaDefault(new Referencia(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI("")));
        retorno.addCodicaoDefault(new Condicao(IbsUfIPM.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceita));

        return retorno;
    }

    //Singleton
    public static GnreTipoDocumentoOrigemRN getInstance() {
        // Returns the pooled instance that PoolRegraNegocio keeps for this class.
        return PoolRegraNegocio.getInstance().getRegraNegocio(GnreTipoDocumentoOrigemRN.class);
    }

    /**
     * The cast matches the GnreTipoDocumentoOrigemDAO supplied by the constructor.
     */
    @Override
    public GnreTipoDocumentoOrigemDAO getDao() {
        return (GnreTipoDocumentoOrigemDAO) super.getDao();
    }

}
