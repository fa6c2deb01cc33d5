/*
 * Declares a sales table schema on Tabela: a serial column, five bigint columns, a numeric column
 * and a one-character enumerated column, plus five foreign keys. The constructor fixes the two
 * name arguments and TipoTabela.VENDAS, sets the primary key and calls setPodeResetar(true).
 * adicionaColunas and adicionaChavesEstrangeiras are the overridden hooks that supply the column
 * list and the key list.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.TipoVinculoMetaVendaItem;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

public class MetaVendasItemTB extends Tabela {

    public MetaVendasItemTB() {
        super(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", X509Data.IiIIiiiiiiIiiI("")).notNull();
        // Only this first bigint column is non-null; the other four accept null, so a row may
        // leave them empty.
        bigInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
        bigInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
        bigInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
        bigInt(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""));
        // Precision 12 and scale 2 allow ten integer digits and two decimals, so values range up
        // to 9999999999.99.
        numeric(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), 12, 2);
        // The one-character varchar holds TipoVinculoMetaVendaItem values through classeEnum, and
        // notNull makes a value mandatory in every row.
        varChar(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), 1).notNull().classeEnum(TipoVinculoMetaVendaItem.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Five foreign keys follow, and each one sets descricao on the object that
        // addChaveEstrangeira returns.
        addChaveEstrangeira(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "").descricao(X509Data.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "").descricao(X509Data.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "").descricao(X509Data.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "").descricao(X509Data.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), X509Data.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), "").descricao("");
    }
}
