/*
 * Defines a CADASTROS-category table. Its adicionaColunas declares, in call order, a serial key, a
 * bigInt, a date, a dateTime, two varChar columns of lengths 250 and 20, and a smallInt bound to
 * the TipoMensagemVendedor enum.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoMensagemVendedor;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

public class MensagemVendedorTB extends Tabela {

    public MensagemVendedorTB() {
        super(PromocaoREST.IiIIiiiiiiIiiI(""), ErroRetornoEcommerce.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(PromocaoREST.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        // Only notNull is chained on this serial column, while the serial columns in
        // ImportacaoArquivoR2D2TB and IpAccessTB also add notMostrarGrid.
        serial("", "").notNull();
        bigInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""));
        date(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""));
        dateTime(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""));
        varChar(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""),
        		250);
        varChar(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""),
        		20);

        // Of all the columns in this table, only this smallInt has a classeEnum binding.
        smallInt(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoMensagemVendedor.class);
    }

}
