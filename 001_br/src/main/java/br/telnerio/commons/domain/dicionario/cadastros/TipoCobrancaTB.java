/*
 * Defines a CADASTROS table on Tabela with a serial key, two varChar columns and a bigInt column.
 * It then overrides the base hooks to add one unique key, one foreign key, one candidate key and
 * its API publication settings. Each hook only registers definitions with the base class through
 * its add and set methods.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

public class TipoCobrancaTB extends Tabela {

    public TipoCobrancaTB() {
        super(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", UnicoIntegracaoFiscal.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 0x17 & 0x6e keeps only bits 1 and 2, which gives 6.
        varChar("", PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 0x17 & 0x6e);
        // 0x7b & 0x36 gives 0x32, so this column is declared with 50.
        varChar(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), 0x7b & 0x36);
        bigInt(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Six arguments are passed here, alternating between the two classes' calls, while the
        // foreign keys of the other tables in this package take four.
        addChaveEstrangeira(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), "", 
                PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // 3 & 5 is 1, so true is passed to setPublicaApi.
        setPublicaApi((3 & 5) != 0);
        setDescricaoTabelaApi(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
    }
}
