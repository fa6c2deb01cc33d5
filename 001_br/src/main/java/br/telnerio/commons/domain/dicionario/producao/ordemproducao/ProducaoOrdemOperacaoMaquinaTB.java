/*
 * Declares a PRODUCAO-type table definition on top of AbstractProducaoMaquinaTB. The constructor
 * hands the superclass two IiIIiiiiiiIiiI results and TipoTabela.PRODUCAO, then sets the primary
 * key and enables reset. The overridden hooks add one bigint column, two numeric columns and two
 * foreign keys. Every identifier comes from a static IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

import evdemex.helper.ConsultaContaHelper;

public class ProducaoOrdemOperacaoMaquinaTB
        extends AbstractProducaoMaquinaTB {
    public ProducaoOrdemOperacaoMaquinaTB() {
        super(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                ConsultaContaHelper.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);

        setChavePrimaria(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "");

        // 0x3f & 0x35 keeps every bit of 0x35, giving 53, which is nonzero, so the reset flag is
        // true.
        setPodeResetar((0x3f & 0x35) != 0);
    }

    @Override
    protected void adicionaColunas() {
        // Inherited columns are registered before the three columns added here.
        super.adicionaColunas();

        bigInt(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));

        numeric(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                10, 2);
        // 1 ^ 3 is 2, so this numeric column gets the same trailing arguments, 10 and 2, as the
        // one above.
        numeric(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                10, 1 ^ 3);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                ConsultaContaHelper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "");
    }
}
