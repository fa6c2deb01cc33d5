/*
 * Describes a CADASTROS table to the Tabela base: the constructor fixes its names, API description
 * and primary key, then the overridden hooks declare four columns, one candidate key and the API
 * publication flag.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class EnquadramentoIPITB extends Tabela {

    public EnquadramentoIPITB() {

        // Both names passed to super come from IiIIiiiiiiIiiI calls rather than literals, so the
        // visible text here does not show them.
        super(Remessa.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setDescricaoTabelaApi(Remessa.IiIIiiiiiiIiiI(""));
        setChavePrimaria(TomadorIPM.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaColunas() {

        // Only the serial column gets notNull and notMostrarGrid; the three columns after it get
        // neither.
        serial("", "").notNull().notMostrarGrid();
        varChar("", Remessa.IiIIiiiiiiIiiI(""), 3);
        varChar(TomadorIPM.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""), 20);
        text(TomadorIPM.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(TomadorIPM.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // 6 - 5 is 1, which is not zero, so setPublicaApi always receives true.
        setPublicaApi(6 - 5!= 0);
    }
}
