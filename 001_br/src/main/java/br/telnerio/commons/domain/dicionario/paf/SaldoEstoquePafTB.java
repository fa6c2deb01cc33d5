/*
 * Defines a stock table, in the ESTOQUE category, by subclassing Tabela. The constructor passes
 * identifying strings, a boolean flag and the category, then sets the primary key. The overridden
 * hooks declare columns, foreign keys, a candidate key and an index through inherited builder
 * methods. Every name and label comes from calls to the textoGrupo and textoItem helpers, so the
 * resulting schema depends on what those helpers return.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

public class SaldoEstoquePafTB extends Tabela {

    public SaldoEstoquePafTB() {
        // The third argument is a constant boolean expression evaluated at compile time, and the
        // last argument places the table in the ESTOQUE category.
        super(GrupoTotalIbsMunicipio.textoGrupo(""), ItemFeed.textoItem(""), 5 >> 2 != 0, GrupoTotalIbsMunicipio.textoGrupo(""), TipoTabela.ESTOQUE);
        // The key is given by name, as a string, so it must line up with a name produced for a
        // column in adicionaColunas.
        this.setChavePrimaria(ItemFeed.textoItem(""), "");
    }

    @Override
    public void adicionaColunas() {
        // Columns are declared in the order written, and notNull or notMostrarGrid acts on the
        // column object returned by the builder call it is chained to.
        this.serial("", GrupoTotalIbsMunicipio.textoGrupo("")).notNull();
        this.bigInt(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo("")).notNull();
        this.date("", ItemFeed.textoItem(""));
        this.bigInt(GrupoTotalIbsMunicipio.textoGrupo(""), ItemFeed.textoItem(""));
        this.integer(GrupoTotalIbsMunicipio.textoGrupo(""), ItemFeed.textoItem("")).notNull();
        // These three columns take their definition from shared Dominio entries for quantity,
        // product code and product name instead of an explicit type and size.
        this.dominio("", Dominio.QUANTIDADE, GrupoTotalIbsMunicipio.textoGrupo(""));
        this.dominio(ItemFeed.textoItem(""), Dominio.CODIGOPRODUTO, GrupoTotalIbsMunicipio.textoGrupo(""));
        this.dominio(ItemFeed.textoItem(""), Dominio.NOME_PRODUTO, GrupoTotalIbsMunicipio.textoGrupo(""));
        // Each varChar length is a constant bitwise expression folded at compile time, and only
        // the first and third of these four text columns carry notMostrarGrid.
        this.varChar(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""), 0x17 & 0x6e).notMostrarGrid();
        this.varChar(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""), 0x36 & 0x5b);
        this.varChar(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""), 0xf & 0x7a).notMostrarGrid();
        this.varChar(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""), 0x5f & 0x2a);
        this.bigInt(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""));
        this.bigInt(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The two foreign keys differ in their third argument, which is an empty string in the
        // first and a helper-derived string in the second.
        this.addChaveEstrangeira(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""), "", "");
        this.addChaveEstrangeira(ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""),
                ItemFeed.textoItem(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key is built from four helper-derived strings.
        this.addChaveCandidata(GrupoTotalIbsMunicipio.textoGrupo(""),
                ItemFeed.textoItem(""), GrupoTotalIbsMunicipio.textoGrupo(""), ItemFeed.textoItem(""));

    }

    @Override
    protected void adicionaIndices() {
        addIndice(GrupoTotalIbsMunicipio.textoGrupo(""), ItemFeed.textoItem(""));
    }

}
