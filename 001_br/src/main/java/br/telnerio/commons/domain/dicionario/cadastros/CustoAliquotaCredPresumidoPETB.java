/*
 * Defines a resettable CADASTROS table with a serial key, a date, two percentage-domain columns
 * and a required bigInt. adicionaChavesEstrangeiras ties this table to another table through one
 * mandatory foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

public class CustoAliquotaCredPresumidoPETB extends Tabela {

    public CustoAliquotaCredPresumidoPETB() {
        super(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), "");
        // 1 == 1 is always true, so reset is allowed.
        setPodeResetar(1 == 1);
    }

    @Override
    protected void adicionaColunas() {
        serial("", CobrancaEmailWeb.IiIIiiiiiiIiiI("")).notNull();
        date(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
        // Dominio.PERCENTUAL supplies the type for this column and the next one, so no explicit
        // length is passed.
        dominio(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
        dominio(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, CobrancaEmailWeb.IiIIiiiiiiIiiI(""));
        // Only this bigInt and the serial column are declared notNull in this table.
        bigInt(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // obrigatoria(1 == 1) passes true, which makes the link mandatory.
        addChaveEstrangeira(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), "", "").descricao("").obrigatoria(1 == 1);
    }
}
