/*
 * Defines another PAF_ECF table on Tabela. The constructor supplies the computed name strings and
 * the primary key, and adicionaColunas adds one non-null serial column, three bigInt columns and
 * four numeric columns.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

import evdemex.InicializacaoPDVUtil;

public class TrocaPdvTB extends Tabela {

    public TrocaPdvTB() {
        super(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
        setChavePrimaria(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", InicializacaoPDVUtil.IiIIiiiiiiIiiI("")).notNull();
        
        bigInt(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));
        bigInt(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));
        bigInt(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""));

        // All four numeric calls resolve to 12 and 2; for example, 0x4f & 60 is 12, 1 ^ 3 is 2 and
        // -(-2) is 2.
        numeric(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), 0x6f & 28, 5 >> 1);
        numeric(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), 0x4f & 60, 1 ^ 3);
        numeric(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), 0x7e & 13, -(-2));

        // Repeats the argument expressions of the first numeric call, so 0x6f & 28 again gives 12.
        numeric(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), InicializacaoPDVUtil.IiIIiiiiiiIiiI(""), 0x6f & 28, 5 >> 1);
    }
}
