/*
 * Business rules for MensagemMobile records that add grid and combo-box presentation on top of the
 * inherited persistence. getGrid builds a three-column list and hands it, together with this rule
 * object, to GridControler. getCombo wraps the DAO's combo select in a UnicoComboboxControler.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.MensagemMobileCommonDAO;
import br.telnerio.commons.domain.pojo.MensagemMobile;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import java.util.ArrayList;
import java.util.List;

public class MensagemMobileCommonRN extends AbstractRegraNegocio<MensagemMobile, MensagemMobileCommonDAO> {

    public MensagemMobileCommonRN() {
        super( new MensagemMobileCommonDAO() );
    }

    public MensagemMobileCommonRN(MensagemMobileCommonDAO dao) {
        super( dao );
    }

    public static MensagemMobileCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MensagemMobileCommonRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {

        // Columns are added in the order they are listed. The first column has an empty first
        // argument, 0 as its number and false as its flag. The other two use 40 and 80 with true.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();

        colunas.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 40, true));
        colunas.add(new ColunaSQL(MetaVendasMesWrapper.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), 80, true));

        // The grid receives this rule object along with the columns, and no default order or
        // condition is set, unlike grids that filter by a parent id.
        return new GridControler<>(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The query text comes entirely from the DAO, with no filter or ordering added here.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }
}
