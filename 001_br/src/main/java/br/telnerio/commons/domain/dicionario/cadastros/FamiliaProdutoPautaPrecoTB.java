/*
 * Defines a resettable CADASTROS table through the Tabela base class. It has a serial key, two
 * bigInt columns, one column on the QUANTIDADE domain and two foreign keys, all declared in the
 * overridden hooks.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

public class FamiliaProdutoPautaPrecoTB extends Tabela {

    public FamiliaProdutoPautaPrecoTB() {
        super(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // As in EntidadePautaPrecoTB, the serial column is only notNull and is not hidden with
        // notMostrarGrid.
        serial("", PerfilIMendes.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
        bigInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""));
        // This is the only dominio call in these tables whose first argument is a literal rather
        // than a computed value.
        dominio("", Dominio.QUANTIDADE, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Both foreign keys pass computed values in their first three positions and a literal
        // last.
        addChaveEstrangeira(PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), "");
    }
}
