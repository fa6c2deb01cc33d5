/*
 * Declares a small table definition under TipoTabela.NOTAS_FISCAIS: a serial key column, one
 * bigint, one varchar of up to 20 characters and a single foreign key. The names come from the
 * IiIIiiiiiiIiiI helpers of ProcessaProducao and TcDadosServicoTecnos.
 */
package br.telnerio.commons.domain.dicionario.conhecimento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.processa.ProcessaProducao;

public class ConhecimentoTransporteLacreTB extends Tabela {

    public ConhecimentoTransporteLacreTB() {
        super(ProcessaProducao.IiIIiiiiiiIiiI(""),
                TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),
                TipoTabela.NOTAS_FISCAIS);

        setChavePrimaria(ProcessaProducao.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();

        bigInt(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""));

        // This column holds text of at most 20 characters, and the database rejects longer values
        // for a varchar(20).
        varChar(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""), 20);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), ProcessaProducao.IiIIiiiiiiIiiI(""), TcDadosServicoTecnos.IiIIiiiiiiIiiI(""), "");
    }
}
