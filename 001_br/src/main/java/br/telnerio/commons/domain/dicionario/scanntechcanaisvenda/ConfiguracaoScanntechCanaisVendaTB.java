/*
 * Defines a table of type TipoTabela.CADASTROS. The constructor sets its two name strings, a
 * one-column primary key and reset permission. adicionaColunas adds a serial column hidden from
 * the grid, four varChar columns marked notNull and two smallInt columns without that flag.
 */
package br.telnerio.commons.domain.dicionario.scanntechcanaisvenda;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

public class ConfiguracaoScanntechCanaisVendaTB extends Tabela {

    public ConfiguracaoScanntechCanaisVendaTB() {

        super(AdditionalInfo.IiIIiiiiiiIiiI(""), ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setChavePrimaria(AdditionalInfo.IiIIiiiiiiIiiI(""), new String[] { "" });
        // !(false) evaluates to true.
        setPodeResetar(!(false));

    }

    @Override
    public void adicionaColunas() {

        super.serial("", ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // 0x59FF & 0x26FF keeps only the low byte, because the high bytes 0x59 and 0x26 share no
        // set bits, giving 255; the next and last varChar calls reduce to 255 the same way.
        super.varChar("", AdditionalInfo.IiIIiiiiiiIiiI(""), 0x59FF & 0x26FF).notNull();

        super.varChar(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
                0x67FF & 0x18FF)
                .notNull();
        // Unlike its neighbours this argument evaluates to 10, since 0x4B & 0x3E is 0x0A.
        super.varChar(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
                0x4B & 0x3E)
                .notNull();
        super.varChar(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""),
                0x6BFF & 0x14FF)
                .notNull();
        // The two smallInt columns carry no notNull call, so they are the only columns in this
        // table declared without it.
        super.smallInt(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""));

        super.smallInt(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""),
                AdditionalInfo.IiIIiiiiiiIiiI(""));

    }

}
