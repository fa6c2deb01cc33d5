/*
 * Describes one CADASTROS-type table to the Tabela base. The constructor supplies the table's
 * identifiers, sets the primary key and enables reset. adicionaColunas registers eleven typed
 * columns through inherited builders, and adicionaChavesEstrangeiras declares three foreign keys.
 * Every identifier that is not a literal empty string comes from an IiIIiiiiiiIiiI call on one of
 * two imported classes, so the actual names are only known at run time.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.EmpresaApuracaoCbs;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class PerguntasRespostasEcommerceTB extends Tabela {

    public PerguntasRespostasEcommerceTB() {
        super(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), "");
        // !(!true) evaluates to true, so reset is always enabled for this table.
        setPodeResetar(!(!true));
    }

    @Override
    protected void adicionaColunas() {
        // Each builder returns an object that accepts chained modifiers; the serial column is the
        // only one here marked notNull and the only one hidden from the grid.
        serial("", EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")).notMostrarGrid().notNull() ;
        bigInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")) ;
        bigInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")) ;
        dateTime(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        dateTime(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")) ;
        text(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")) ;
        text(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        smallInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""));
        smallInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI("")) ;
        // The third argument works out to 0x78 (120), because 0x7A & 0x7D keeps only the bits set
        // in both values.
        varChar(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), (0x7A & 0x7D)) ;
        // 0x7F & 0x78 also gives 0x78 (120), so both varChar columns get the same third argument.
        varChar(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), (0x7F & 0x78)) ;
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("") , EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""),AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), "" ) ;
        addChaveEstrangeira(EmpresaApuracaoCbs.IiIIiiiiiiIiiI("") , AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "" ) ;
        // Unlike the two keys above, this one passes a literal empty string as its third argument.
        addChaveEstrangeira(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("") , EmpresaApuracaoCbs.IiIIiiiiiiIiiI(""), "", "" ) ;
    }
}
