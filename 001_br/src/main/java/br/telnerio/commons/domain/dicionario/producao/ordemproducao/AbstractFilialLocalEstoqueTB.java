/*
 * Concrete column layout for a Tabela: one required serial key followed by two bigint columns,
 * each named through lookup helpers. There is no no-argument constructor, so callers must give a
 * name, alias and TipoTabela.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class AbstractFilialLocalEstoqueTB extends Tabela {

    public AbstractFilialLocalEstoqueTB(String nome, String apelido, TipoTabela tipoTabela) {
        super(nome, apelido, tipoTabela);
    }

    @Override
    protected void adicionaColunas() {
        // The key stays visible in the grid; only notNull is applied to it.
        serial("", GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")).notNull();
        bigInt(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
        bigInt(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
    }
}
