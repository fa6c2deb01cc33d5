/*
 * Declares an OUTRAS table of fifteen columns with two foreign keys. Besides the hidden serial
 * key, it holds five unbounded text columns, one 255-character text column, two bigint columns,
 * two dateTime columns and four small integers. Three of the small integers are bound to enums
 * through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ArquivoRetornoProvedor;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.StatusJob;
import br.telnerio.commons.domain.pojo.enuns.TipoJob;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

public class JobExecutorTB extends Tabela {

    public JobExecutorTB() {

        super(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(PerfilIMendes.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required and hidden; every other column here is declared without
        // notNull.
        serial("", ArquivoRetornoProvedor.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        text(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        // The next two small integer columns are bound to TipoJob and StatusJob.
        smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoJob.class);
        smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusJob.class);
        text(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        // The only text column with a length limit, 255 characters; the other text columns are
        // unbounded.
        varChar(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), 255);
        bigInt(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        bigInt(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        // Two dateTime columns.
        dateTime(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        dateTime(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        text(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        text(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        // A small integer bound to EnumSimNao through classeEnum.
        smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
        text(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
        // Unlike the other three small integer columns, this one has no classeEnum, so it holds a
        // plain number.
        smallInt(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Both foreign keys are built from the same helper calls and leave their last two
        // arguments empty.
        addChaveEstrangeira(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRetornoProvedor.IiIIiiiiiiIiiI(""), "", "");
    }

}
