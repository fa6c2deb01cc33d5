/*
 * Defines a PAF_ECF table as a Tabela subclass. The constructor sets the table's identity and
 * primary key, and adicionaColunas lists its columns through inherited helpers such as serial,
 * bigInt, dominio, varChar, numeric and smallInt. Every name and description argument comes from
 * an IiIIiiiiiiIiiI call rather than a literal, so that text can't be read here.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

public class TrocaPdvItemTB extends Tabela {

    public TrocaPdvItemTB() {
        // Passes TipoTabela.PAF_ECF with the two computed strings to the three-argument Tabela
        // constructor.
        super(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
        setChavePrimaria(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // This serial column is the only one in this table marked notNull.
        serial("", WSUtils.IiIIiiiiiiIiiI("")).notNull();

        bigInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));
        bigInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""));

        dominio(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, WSUtils.IiIIiiiiiiIiiI(""));
        dominio(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, WSUtils.IiIIiiiiiiIiiI(""));

        // The third argument, 78 & 55, evaluates to 6.
        varChar(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), WSUtils.IiIIiiiiiiIiiI(""), 78 & 55);
        // This column and the next both use Dominio.QUANTIDADE.
        dominio("", Dominio.QUANTIDADE, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));

        // Both masks give 4096, because 0x540e & 0x3bf1 and 0x15c3 & 0x7a3c each leave only bit
        // 0x1000 set.
        varChar(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0x540e & 0x3bf1);
        varChar(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0x15c3 & 0x7a3c);
        bigInt(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));

        dominio(WSUtils.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));

        // Every numeric call below evaluates to the pair 12 and 2; for example, 0x1e & 0x6d is 12
        // and 5 >> 1 is 2.
        numeric(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 12 & 127, 5 >> 1);
        numeric(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0x1e & 0x6d, 5 >> 1);
        numeric(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0x7f & 12, -(-2));

        numeric(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0x3f & 76, 1 ^ 3);
        numeric(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0x7c & 15, 5 >> 1);
        numeric(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 0x3d & 78, 1 ^ 3);
        smallInt(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
        smallInt(WSUtils.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
    }
}
