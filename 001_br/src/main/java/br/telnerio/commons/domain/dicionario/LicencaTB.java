/*
 * Defines a table in the NAO_UTILIZADO_NO_CONCENTRADOR category with the same shape as
 * LicencaDesinstaladaTB: a serial key and a bytea column chained with notNull.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

public class LicencaTB extends Tabela {

    public LicencaTB() {
        super(Itens.IiIIiiiiiiIiiI(""), LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""),
                TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(Itens.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // The two helper values are passed in the reverse of their order in the super call, so the
        // one that opens the constructor call comes second here.
        bytea(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""))
                .notNull();
    }

}
