/*
 * Defines a table in the OUTRAS category as a Tabela subclass. The constructor sets the names, a
 * one-column primary key and a reset flag, and adicionaColunas adds a serial key, two bigints and
 * one varchar.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

public class LoteSMSTB extends Tabela {

    public LoteSMSTB() {
        super(InformacaoResponsavelTecnicoSEFAZ.decodificarTexto(""), CobrancaMercadoLivre.decodificarTexto(""), TipoTabela.OUTRAS);
        setChavePrimaria(InformacaoResponsavelTecnicoSEFAZ.decodificarTexto(""), new String[] { "" });
        // 2 ^ 3 is 1, so the table is always marked resettable.
        setPodeResetar((2 ^ 3) != 0);
    }

    @Override
    public void adicionaColunas() {
        this.serial("", "").notNull();
        this.bigInt(CobrancaMercadoLivre.decodificarTexto(""), InformacaoResponsavelTecnicoSEFAZ.decodificarTexto(""));
        this.bigInt(CobrancaMercadoLivre.decodificarTexto(""), InformacaoResponsavelTecnicoSEFAZ.decodificarTexto(""));
        // 0x6c & 0x3b leaves 0x28, so the numeric argument is 40.
        this.varChar(CobrancaMercadoLivre.decodificarTexto(""), InformacaoResponsavelTecnicoSEFAZ.decodificarTexto(""), 0x6c & 0x3b);
    }
}
