/*
 * Business rules for Tag records, built on a TagDAO created once in the constructor, with callers
 * getting the shared instance from the rule pool. The lookups by id list, by name plus path and by
 * identifier go straight to the DAO with no checks added here. The same instance feeds a combo box
 * from the DAO's select and a grid set up from three column definitions.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcNfse2;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.b2c.TagDAO;
import br.telnerio.commons.domain.pojo.b2c.Tag;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.ArrayList;
import java.util.List;

public class TagRN extends AbstractRegraNegocio<Tag, TagDAO> {

    public TagRN() {
        super(new TagDAO());
    }

    public static TagRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TagRN.class);
    }

    @Override
    public List<Tag> buscarListaPorIds(List<Long> listaIds) {
        return getDao().buscarListaPorIds(listaIds);
    }

    public Tag buscarTag(String nameTag, String identificadorPath) {
        return getDao().buscarTag(nameTag, identificadorPath);
    }

    public Tag buscarTag(String identificador) {
        return getDao().buscarTag(identificador);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    @Override
    public GridControler<TagRN> getGrid(Sessao sessao) {
        List<ColunaSQL> lstColunas = new ArrayList<>();
        // Three columns are defined: the first has width 0 and false as its last argument, and the
        // other two use 50 and true. The order they are added here is the order handed to the
        // grid.
        lstColunas.add(new ColunaSQL("", TcNfse2.IiIIiiiiiiIiiI(""), 0, false));
        lstColunas.add(new ColunaSQL("", AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 50, true));
        lstColunas.add(new ColunaSQL(TcNfse2.IiIIiiiiiiIiiI(""), AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), 50, true));
        return new GridControler<TagRN>(sessao, this, lstColunas);
    }
}
