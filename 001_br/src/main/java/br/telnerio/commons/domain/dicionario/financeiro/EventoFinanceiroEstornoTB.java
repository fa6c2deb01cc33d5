/*
 * Defines another financial table through Tabela. The constructor sets the table's names, the type
 * TipoTabela.FINANCEIRO, a one-column primary key and the resettable flag. The overrides then
 * register six columns and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class EventoFinanceiroEstornoTB extends Tabela {

    public EventoFinanceiroEstornoTB() {
        super(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        // The serial column and the bigInt right after it are the only columns declared notNull.
        // The varChar is capped at 60 characters, and the date and dateTime columns differ in
        // whether a time of day is stored.
        serial("", ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI("")).notNull();
        varChar(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 60);
        date(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        dateTime(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
        numeric(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), 12, 2);
        text(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The table's single foreign key uses the four-argument form of addChaveEstrangeira and
        // sets no atributos.
        this.addChaveEstrangeira(ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), "");
    }
}
