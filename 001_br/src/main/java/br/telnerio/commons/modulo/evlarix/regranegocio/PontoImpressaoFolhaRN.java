/*
 * Business rules for print points (PontoImpressao). It builds the management grid with default
 * filters and the selection list, and looks points up by code, print type or branch. buscarFolhas
 * expands a root point into its leaf points through PontoImpressaoRaizFolhaRN. A point that is not
 * a root stands for itself.
 */
package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.PontoImpressaoRaizFolha;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PontoImpressaoRaizFolhaRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.evlarix.dao.PontoImpressaoFolhaDAO;

import java.util.ArrayList;
import java.util.List;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

public class PontoImpressaoFolhaRN extends AbstractRegraNegocio<PontoImpressao, PontoImpressaoFolhaDAO> {

    public PontoImpressaoFolhaRN() {
        super(new PontoImpressaoFolhaDAO());
    }

    public static PontoImpressaoFolhaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PontoImpressaoFolhaRN.class);
    }

    @Override
    public PontoImpressaoFolhaDAO getDao() {
        return super.getDao();
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

        // Four grid columns. The last one uses the longer constructor, which also takes an array
        // of strings.
        colunas.add(new ColunaSQL("", LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), 0x72 & 0x3f, true));
        colunas.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), 0x3f & 0x72, true));
        colunas.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), 0x77 & 0x6c, true));
        colunas.add(new ColunaSQL(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), "", "", 0x6c & 0x77, true, new String[] { LeitorEtiquetaBalanca.IiIIiiiiiiIiiI("") }));
              
        GridControler gc = new GridControler(sessao, this, colunas);
        
        // The default conditions are wrapped in parentheses as a group of the form (column IS NULL
        // OR column = value). This keeps the OR from mixing with any other condition the grid
        // adds.
        gc.addCodicaoDefault(new Condicao(Separador.ABRE_PARENTESIS));
        gc.addCodicaoDefault(new Condicao(NfCancelamentoIPM.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        gc.addCodicaoDefault(new Condicao(OperadorLogico.OU));
        gc.addCodicaoDefault(new Condicao(LeitorEtiquetaBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL,3^3));
        gc.addCodicaoDefault(new Condicao(Separador.FECHA_PARENTESIS));
        // A default reference is also added, using a name from the same helper that supplies the
        // condition columns.
        gc.addReferenciaDefault(new Referencia(NfCancelamentoIPM.IiIIiiiiiiIiiI("")));
        
        return gc;
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {

        // Unlike CaptacaoRN, this list has no empty item, so the user must pick a point.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    /**
     * Null or zero codes return null without querying the DAO.
     */
    public PontoImpressao buscarPorCodigo(Long codigo) {
        if (Util.longNullOuZero(codigo)) {
            return null;
        }
        return getDao().buscarPorCodigo(codigo);
    }

    /**
     * For a root, each leaf code from the root-leaf links is resolved to its point. A link whose
     * leaf code is null or zero adds a null entry, and one with no matching point adds whatever
     * the DAO returns. With no links, the list is empty. For a non-root, the list holds just the
     * given point.
     */
    public List<PontoImpressao> buscarFolhas(PontoImpressao pontoImpressao) {
        List<PontoImpressao> listaImpressao = new ArrayList<PontoImpressao>();
        if (pontoImpressao.isRaiz()) {
            List<PontoImpressaoRaizFolha> raizFolhas = PontoImpressaoRaizFolhaRN.getInstance().buscarPorCodigoRaiz(pontoImpressao.getCodigo());
            for (PontoImpressaoRaizFolha pontoImpressaoRaizFolha : raizFolhas) {
                PontoImpressao folha = PontoImpressaoFolhaRN.getInstance().buscarPorCodigo(pontoImpressaoRaizFolha.getCodigoFolha());
                listaImpressao.add(folha);
            }
        } else {
            listaImpressao.add(pontoImpressao);
        }
        return listaImpressao;
    }

    /**
     * The parameter is passed unchanged as the print type code to filter on.
     */
    public List<PontoImpressao> buscarPorCodigoTipoImpressao(final Long codigoEvlarix) {
        return getDao().buscarPorCodigoTipoImpressao(codigoEvlarix);
    }
    
    /**
     * Returns the DAO's print points for the given branch id.
     */
    public List<PontoImpressao> buscarPorFilial(Long idFilial) {
        return getDao().buscarPorFilial(idFilial);
    }
}
