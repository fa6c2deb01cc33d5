/*
 * Describes a resettable CADASTROS table holding a serial key and two smallint columns, both
 * mapped to the Modulo enum, with one index. The first Modulo column is required and the second is
 * optional, a shape that ConfiguradorModuloTB repeats exactly.
 */
package br.telnerio.commons.domain.dicionario.configurador;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

import evdemex.geracaoarquivo.blocox.wsdl.response.ConsultaPendenciaDesenvolvedorEstabelecimento;

public class ConfiguradorModuloBackupTB extends Tabela {

    public ConfiguradorModuloBackupTB() {
        super(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")).notNull();
        // Both smallints use classeEnum(Modulo.class), but only this first one adds notNull, so
        // rows may leave the second one empty.
        smallInt(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")).notNull().classeEnum(Modulo.class);
        smallInt(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")).classeEnum(Modulo.class);
    }

    @Override
    public void adicionaIndices() {
        addIndice(ConsultaPendenciaDesenvolvedorEstabelecimento.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
    }
}
