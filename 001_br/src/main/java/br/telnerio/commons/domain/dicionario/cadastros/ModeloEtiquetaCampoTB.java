/*
 * Defines one table on top of Tabela. The constructor registers two names, the CADASTROS table
 * type and a one-column primary key. The overrides declare the columns and a single foreign key.
 * The first value given to the super constructor is the same call that is later passed to
 * setChavePrimaria.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

public class ModeloEtiquetaCampoTB extends Tabela {


    public ModeloEtiquetaCampoTB() {
        super(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // -(-1) is 1, so the key array has one slot, and 5>>3 is 0, so the next line fills that
        // only slot.
        String[] primarias = new String[-(-1)];
        primarias[5>>3] = "";
        setChavePrimaria(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), primarias);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked notNull in this table. The third arguments
        // below evaluate as follows: 0x64&0x7f and 0x75&0x6e both give 100, and 0x5dfc&0x2303
        // gives 256.
        serial("", "").notNull();
        bigInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
        varChar(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "", 0x64&0x7f);
        varChar(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "", 0x75&0x6e);
        varChar(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "", 0x5dfc&0x2303);
        integer(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
        varChar(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "", 0x7f&0x64);
        integer(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
        integer(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "");
        integer(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
        smallInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "");
        smallInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
        smallInt(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "");
        smallInt(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), "");
        // 0x76&0x2d evaluates to 36, the smallest third argument here.
        varChar(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), 0x76&0x2d);
        integer(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // -(-3) simply passes 3 to atributos.
        addChaveEstrangeira(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
    }
}
