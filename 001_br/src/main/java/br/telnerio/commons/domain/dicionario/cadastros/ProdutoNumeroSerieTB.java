/*
 * Declares a cadastro table as a Tabela subclass, with a serial column, bigint and smallint
 * columns, a 40-character varchar and one foreign key. Unlike the other tables here, its
 * constructor uses the five-argument Tabela form with a true flag and a third generated string.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

/**
 * Representa a tabela de produto número série da base.
 */

public class ProdutoNumeroSerieTB extends Tabela {
	
    /**
     * Construtor da classe
     */
    public ProdutoNumeroSerieTB() {
        super(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), true, RegistroD4PafEcf.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GerarNfseEnvio.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

	@Override
	public void adicionaColunas() {
    	// Unlike the serial columns in the other tables here, this one is not flagged
    	// notMostrarGrid.
    	serial("", RegistroD4PafEcf.IiIIiiiiiiIiiI("")).notNull();
    	bigInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
    	// A length of 40 limits the stored text to 40 characters.
    	varChar(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 40);
    	bigInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
    	bigInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
    	// None of the three smallint columns is given a classeEnum, so no enum type is attached to
    	// them.
    	smallInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
    	smallInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
    	smallInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
    	// The one foreign key is built from generated names, like the columns.
    	addChaveEstrangeira(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), "");
	}

}
