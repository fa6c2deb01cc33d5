/*
 * Defines a small registration table with a serial id, a 30-character codigo, a 4-character filial
 * and a 6-character third column. The codigo and filial pair is both a unique key and a candidate
 * key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import evdemex.PafEcfConfig;

public class HierarquiaFilialTB extends Tabela {

    public HierarquiaFilialTB() {
        super(PafEcfConfig.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(PafEcfConfig.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // Neither codigo nor filial carries notNull; only the serial column is required.
        varChar("codigo", AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 30);
        varChar("filial", PafEcfConfig.IiIIiiiiiiIiiI(""), 4);
        varChar(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""), 6);
    }


    @Override
    public void adicionaChavesUnicas() {
        // Composite unique key: a codigo may repeat across different filial values, but not within
        // the same one.
        addChaveUnica(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), new String[]{"codigo", "filial"});
    }
    
    @Override
    public void adicionaChaveCandidata() {
    	// Candidate key on the same codigo and filial pair as the unique key above.
    	addChaveCandidata(PafEcfConfig.IiIIiiiiiiIiiI(""), new String[]{"codigo", "filial"});
    }
}
