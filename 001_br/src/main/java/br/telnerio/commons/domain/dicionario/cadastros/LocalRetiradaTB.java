/*
 * Defines a CADASTROS-category table as a Tabela subclass. The constructor sets the names, a
 * one-column primary key and a reset flag. adicionaColunas declares eighteen columns that mix
 * Dominio-typed, enum-bound, varchar and bigint fields. adicionaChavesEstrangeiras declares four
 * foreign keys, and adicionaPublicaApi turns on publication with a description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

public class LocalRetiradaTB extends Tabela {

    public LocalRetiradaTB() {
        super(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), TipoTabela.CADASTROS);
        setChavePrimaria(CobrancaEmailWeb.decodificarTexto(""), new String[] { "" });
        // 3 & 5 is 1, so the table is always flagged resettable.
        setPodeResetar((3 & 5) != 0);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only column in this table declared notNull. All the others
        // accept null.
        this.serial("", AtributoMagentoEcommerce.decodificarTexto("")).notNull();
        // This column and the one three lines down both take their type from
        // Dominio.NOME_ENTIDADE, and the next one from Dominio.LOGRADOURO. Their types come from
        // those domain definitions rather than from a local size.
        this.dominio(CobrancaEmailWeb.decodificarTexto(""), Dominio.NOME_ENTIDADE, AtributoMagentoEcommerce.decodificarTexto(""));
        this.smallInt(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto("")).classeEnum(TipoPessoa.class);
        // 0x14 & 0x7f keeps every bit of 0x14, so the numeric argument is 20.
        this.varChar(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), 0x14 & 0x7f);
        this.dominio(CobrancaEmailWeb.decodificarTexto(""), Dominio.NOME_ENTIDADE, AtributoMagentoEcommerce.decodificarTexto(""));
        this.dominio(CobrancaEmailWeb.decodificarTexto(""), Dominio.LOGRADOURO, AtributoMagentoEcommerce.decodificarTexto(""));
        // 0x3d & 0x7e clears bit 0 of 0x3d and gives 0x3c, which is 60. The same expression gives
        // 60 for the next two columns as well.
        this.varChar(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), 0x3d & 0x7e);
        this.varChar(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), 0x3d & 0x7e);
        this.varChar(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), 0x3d & 0x7e);
        // 0x7f & 9 keeps all bits of 9, so the numeric argument is 9.
        this.varChar(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), 0x7f & 9);
        // These three consecutive bigint columns have no enum or domain binding. The last column
        // of the table is also a bigint.
        this.bigInt(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""));
        this.bigInt(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""));
        this.bigInt(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""));
        // The smallint here is bound to the TipoTelefone enum.
        this.smallInt(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto("")).classeEnum(TipoTelefone.class);
        // 0x6f & 0x38 gives 0x28, which is 40. On the next two lines, 0x7d & 0x3e gives 0x3c (60)
        // and 0x35 & 0x5e gives 0x14 (20).
        this.varChar(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), 0x6f & 0x38);
        this.varChar(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), 0x7d & 0x3e);
        this.varChar(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), 0x35 & 0x5e);
        this.bigInt(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each key's columns and target come only from these arguments. The first three calls take
        // their third argument from decodificarTexto, while the last passes a literal.
        addChaveEstrangeira(CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""),
                CobrancaEmailWeb.decodificarTexto(""), "");
        addChaveEstrangeira(AtributoMagentoEcommerce.decodificarTexto(""),
                CobrancaEmailWeb.decodificarTexto(""), AtributoMagentoEcommerce.decodificarTexto(""), "");
        addChaveEstrangeira(CobrancaEmailWeb.decodificarTexto(""),
                AtributoMagentoEcommerce.decodificarTexto(""), CobrancaEmailWeb.decodificarTexto(""), "");
        addChaveEstrangeira(AtributoMagentoEcommerce.decodificarTexto(""),
                CobrancaEmailWeb.decodificarTexto(""), "", "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // 4 ^ 5 is 1, so API publishing is always enabled.
        setPublicaApi((4 ^ 5) != 0);
        setDescricaoTabelaApi(AtributoMagentoEcommerce.decodificarTexto(""));
    }


}
