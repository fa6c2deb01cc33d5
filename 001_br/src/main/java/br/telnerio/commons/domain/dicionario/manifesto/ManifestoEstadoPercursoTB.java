/*
 * Declares a NOTAS_FISCAIS table through Tabela with a serial key, two bigInt columns and two
 * foreign keys. Names are produced by IiIIiiiiiiIiiI calls on two classes. The constructor also
 * fixes the primary key and enables reset.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class ManifestoEstadoPercursoTB extends Tabela {

    public ManifestoEstadoPercursoTB() {
        super(OperatorMercafacil.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
        // 1 == 1 is a constant true, so reset is always enabled.
        setPodeResetar(1 == 1);
    }

    @Override
    public void adicionaColunas() {
        // Only the serial column carries notNull.
        serial("", "").notNull();
        bigInt(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
        bigInt(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys, with the class order of their arguments swapped between them.
        addChaveEstrangeira(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(OperatorMercafacil.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), "");
    }
}
