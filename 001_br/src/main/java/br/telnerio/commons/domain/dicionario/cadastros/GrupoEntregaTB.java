/*
 * Defines a resettable CADASTROS table on Tabela with a primary key. It holds a required serial
 * column, a required smallint and a 40-character varchar, and adds one unique key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

public class GrupoEntregaTB extends Tabela {

    public GrupoEntregaTB() {
        super(TransmissorRemoto.IiIIiiiiiiIiiI(""), DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(TransmissorRemoto.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        smallInt("", TransmissorRemoto.IiIIiiiiiiIiiI("")).notNull();
        varChar(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), TransmissorRemoto.IiIIiiiiiiIiiI(""), 40);
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key lists a single column, so no two rows may hold the same value in it.
        addChaveUnica(DescricaoMercadoLivre.IiIIiiiiiiIiiI(""), new String[]{""});
    }

}
