/*
 * Declares a database table through the Tabela model. The constructor passes two names and the
 * OUTRAS table type, then sets the primary key. The overridden hooks declare four columns and one
 * foreign key. Every identifier comes from a nome("") call on an imported class.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoRetornoEventoMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.sped.contribuicoes.IndicadorProcesso;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessoReferenciadoTB extends Tabela {


    public ProcessoReferenciadoTB() {
        super(Delivery.nome(""), InformacaoRetornoEventoMDFE.nome(""), TipoTabela.OUTRAS);
        setChavePrimaria(Delivery.nome(""), "");
    }

    @Override
    public void adicionaColunas() {
        // Serial column that is required and hidden from grids.
        serial("", InformacaoRetornoEventoMDFE.nome("")).notNull().notMostrarGrid();
    	varChar(Delivery.nome(""), InformacaoRetornoEventoMDFE.nome(""), 20).notNull().notMostrarGrid();
    	// Small integer column bound to the IndicadorProcesso enum class, so its values map to
    	// that enum.
    	smallInt(Delivery.nome(""), InformacaoRetornoEventoMDFE.nome("")).classeEnum(IndicadorProcesso.class);
    	bigInt(Delivery.nome(""), InformacaoRetornoEventoMDFE.nome(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Delivery.nome(""), InformacaoRetornoEventoMDFE.nome(""), Delivery.nome(""), "");
    }
}
