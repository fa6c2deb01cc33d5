/*
 * Declares a table through Tabela's five-argument constructor and sets its primary key; the
 * overrides add a non-null serial, a varChar and a bigInt column, then one unique key and one
 * candidate key, each built from two names.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

public class Controle3TB extends Tabela {

    public Controle3TB() {
        super(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
                RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""),
                1 == 1, ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ResponseRotuloApiCorreios.IiIIiiiiiiIiiI("")).notNull();
        // 0x19b0 & 0x66cf keeps only bit 7, so the length is 128.
        varChar(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), 0x19b0 & 0x66cf);
        bigInt("", RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
    }

}
