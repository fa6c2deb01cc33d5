/*
 * Abstract base for table definitions that declares one serial column and two bigInt columns; each
 * subclass supplies the table name, description and TipoTabela through this constructor.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

public abstract class AbstractClassificacaoTributariaTB extends Tabela {

    public AbstractClassificacaoTributariaTB(String nome, String descricao, TipoTabela tipoTabela) {
        super(nome, descricao, tipoTabela);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is chained with notNull and notMostrarGrid; this class sets no primary
        // key of its own.
        serial("", DetalhePromocao.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""));
        bigInt(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), DetalhePromocao.IiIIiiiiiiIiiI(""));
    }
}
