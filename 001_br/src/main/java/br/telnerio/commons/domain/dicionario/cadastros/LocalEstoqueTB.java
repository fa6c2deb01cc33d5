/*
 * Defines a stock-location table as a Tabela subclass in the CADASTROS category. The constructor
 * sets the table names, a one-column primary key and a reset flag. The overridden hooks add nine
 * columns, one unique key, one foreign key and one candidate key, and switch on API publishing.
 * resetar adds one native SQL statement to the inherited reset.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoLocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.fiscal.PosseItem;

import evdemex.PafEcfConfig;

public class LocalEstoqueTB extends Tabela {

    public LocalEstoqueTB() {
        super(GrupoIBSMunicipio.decodificarTexto(""), PafEcfConfig.decodificarTexto(""), TipoTabela.CADASTROS);
        setChavePrimaria(GrupoIBSMunicipio.decodificarTexto(""), new String[] { "" });
        // 4 ^ 5 is 1, so this always passes true and the table is marked resettable.
        this.setPodeResetar((4 ^ 5) != 0);
    }

    @Override
    public void adicionaColunas() {
        this.serial("", PafEcfConfig.decodificarTexto("")).notNull().notMostrarGrid();
        this.bigInt(GrupoIBSMunicipio.decodificarTexto(""), PafEcfConfig.decodificarTexto("")).notNull();
        // -(-5) evaluates to 5. On the next column, 0x37 & 0x7a keeps 0x32, which passes 50.
        this.varChar("", GrupoIBSMunicipio.decodificarTexto(""), -(-5));
        this.varChar(PafEcfConfig.decodificarTexto(""), GrupoIBSMunicipio.decodificarTexto(""), 0x37 & 0x7a);
        this.smallInt(PafEcfConfig.decodificarTexto(""), GrupoIBSMunicipio.decodificarTexto(""))
                .classeEnum(TipoLocalEstoque.class);
        // 2 ^ 3 is 1, so this enum-bound varchar gets a numeric argument of 1.
        this.varChar(PafEcfConfig.decodificarTexto(""), GrupoIBSMunicipio.decodificarTexto(""), 2 ^ 3)
                .classeEnum(PosseItem.class);
        // Three smallint flag columns follow, each bound to EnumSimNao. Only the third also sets a
        // default value.
        this.smallInt(PafEcfConfig.decodificarTexto(""), GrupoIBSMunicipio.decodificarTexto(""))
                .classeEnum(EnumSimNao.class);
        this.smallInt(PafEcfConfig.decodificarTexto(""), GrupoIBSMunicipio.decodificarTexto(""))
                .classeEnum(EnumSimNao.class);
        this.smallInt(PafEcfConfig.decodificarTexto(""), GrupoIBSMunicipio.decodificarTexto(""))
                .classeEnum(EnumSimNao.class).valorDefault("");
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(PafEcfConfig.decodificarTexto(""), new String[] { "" });
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GrupoIBSMunicipio.decodificarTexto(""), PafEcfConfig.decodificarTexto(""),
                "", "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(GrupoIBSMunicipio.decodificarTexto(""), new String[] { "" });
    }

    @Override
    public void resetar() {
        // The inherited reset runs first and the extra native statement runs after it, so that
        // statement acts on the table as the base reset left it.
        super.resetar();
        SqlNativo.executaComandoSql(PafEcfConfig.decodificarTexto(""));
    }

    @Override
    protected void adicionaPublicaApi() {
        // 3 & 5 is 1, so publishing is always switched on before the description is set.
        setPublicaApi((3 & 5) != 0);
        setDescricaoTabelaApi(GrupoIBSMunicipio.decodificarTexto(""));
    }

}
