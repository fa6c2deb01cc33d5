/*
 * Describes one table of type TipoTabela.OUTRAS for the Tabela model. The constructor fixes the
 * table's identity and primary key, adicionaColunas declares six columns in order,
 * adicionaChavesEstrangeiras links two foreign keys and adicionaPublicaApi opts the table into API
 * publication. Every name and label is passed either as the result of an IiIIiiiiiiIiiI call or as
 * a literal.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class InformacaoAdicionalApuracaoTB extends Tabela {

    public InformacaoAdicionalApuracaoTB() {
        super(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial(
                "",
                TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        // This text column is capped at 100 characters and is required, like the date column below
        // it, while the two bigInt columns after that may be left empty.
        varChar(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), 100).notNull();

        date(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
             TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")).notNull();

        bigInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));

        bigInt(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "").notMostrarGrid();

        // Precision 12 with scale 2 leaves ten digits before the decimal point, so the largest
        // value is 9999999999.99.
        numeric("", TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""), 12, 2);

    }

    @Override
    public void adicionaChavesEstrangeiras() {

        addChaveEstrangeira(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
                            TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
                            LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""),
                            LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""),
                            "",
                            "").descricao("");

    }

    @Override
    protected void adicionaPublicaApi() {
        // Publishing is switched on unconditionally, and the description set next goes with it.
        setPublicaApi(true);
        setDescricaoTabelaApi(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
    }
}
